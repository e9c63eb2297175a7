package com.base.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.base.R
import com.base.widget.BottomTabBar
import unnamed.TabItem

/**
 * A screen of tab pages over a bottom tab bar. The content comes from getLayoutId(), which holds
 * the page container (tab_container) and the bar (tab_bar); pressing a tab shows its fragment.
 */
abstract class MainTabActivity : AppCompatActivity() {
    lateinit var binding: Binding
        private set

    var tabs: List<TabItem> = emptyList()
        private set

    class Binding(root: View) {
        val tabBar: BottomTabBar = root.findViewById(R.id.tab_bar)!!
    }

    abstract fun getLayoutId(): Int

    abstract fun createTabs(): List<TabItem>

    abstract fun getDefaultTab(): Int

    abstract fun initData()

    open fun isBottomBarVisible(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        binding = Binding(window.decorView)
        initView(savedInstanceState)
        initData()
    }

    open fun initView(savedInstanceState: Bundle?) {
        tabs = createTabs()
        binding.tabBar.visibility = if (isBottomBarVisible()) View.VISIBLE else View.GONE
        binding.tabBar.setTabs(tabs) { position -> showTab(position) }
        binding.tabBar.setPosition(getDefaultTab())
    }

    fun setBottomBarColor(color: Int) {
        binding.tabBar.setBackgroundColor(color)
    }

    fun setStatusBarImmersive(immersive: Boolean) {
        if (immersive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    private fun showTab(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { index, tab ->
            if (index == position) {
                if (!tab.fragment.isAdded) transaction.add(R.id.tab_container, tab.fragment, tab.api)
                transaction.show(tab.fragment)
            } else if (tab.fragment.isAdded) {
                transaction.hide(tab.fragment)
            }
        }
        transaction.commitNowAllowingStateLoss()
    }
}
