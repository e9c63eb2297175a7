/*
 * Checks how MainActivity builds its bottom tabs: three built-in tabs by default, different titles
 * in audit mode, and server tabs from the saved remote config, where jumpType picks each tab's
 * fragment. Every test resets SharedPrefsManager before starting, and every started controller is
 * destroyed afterwards. titles() reads the TextView that is the first child of each FrameLayout in
 * the tab bar.
 */
package com.obraren.callshow

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obraren.callshow.ui.activity.MainActivity
import com.obraren.callshow.ui.fragment.CustomSettingFragment
import com.obraren.callshow.ui.fragment.HomeFragment
import com.obraren.callshow.ui.fragment.MineFragment
import com.obraren.callshow.ui.fragment.ShowMineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import unnamed.AppConfig
import unnamed.SharedPrefsManager

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun freshStore() {
        SharedPrefsManager.setInstance(null)
    }

    /**
     * Every controller that start() creates is kept here, so end() destroys it even when an
     * assertion fails partway through.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun end() {
        started.forEach { it.destroy() }
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }.get()

    private fun titles(activity: MainActivity) = (0 until activity.binding.tabBar.childCount).map {
        ((activity.binding.tabBar.getChildAt(it) as FrameLayout).getChildAt(0) as TextView).text.toString()
    }

    @Test
    fun builtInTabsShowTheirPagesWhenTapped() {
        val activity = start()
        assertEquals(listOf("首页", "个性化", "我的"), titles(activity))
        val pages = activity.tabs.map { it.fragment }
        assertTrue(pages[0] is HomeFragment && pages[1] is CustomSettingFragment && pages[2] is MineFragment)
        activity.binding.tabBar.getChildAt(1).performClick()
        // After tapping tab 1, its fragment is attached and visible while the first fragment is
        // hidden, so tabs switch by hiding rather than by replacing.
        assertTrue(pages[1].isAdded && !pages[1].isHidden && pages[0].isHidden)
    }

    @Test
    fun auditModeShowsTrialTabs() {
        // Saved before start(), so the activity reads audit mode while it builds its tabs.
        AppConfig.saveRemoteConfig("{\"is_market_audit\":true}")
        val activity = start()
        assertEquals(listOf("首页", "设壁纸", "我的"), titles(activity))
        val selected = (activity.binding.tabBar.getChildAt(0) as FrameLayout).getChildAt(0) as TextView
        assertEquals(ContextCompat.getColor(activity, R.color.cl_499BF3), selected.currentTextColor)
    }

    @Test
    fun serverTabsChooseTheirPagesByJumpType() {
        val tab = "{\"tabName\":\"%s\",\"jumpType\":%d,\"beforeFontColor\":\"%s\",\"afterFontColor\":\"#FF0000\"}"
        // The assertions map jumpType 7 to HomeFragment, 9 to MineFragment, 104 to
        // CustomSettingFragment and 5 to ShowMineFragment.
        AppConfig.saveRemoteConfig("{\"tabs\":[" + listOf(tab.format("来电", 7, "#00FF00"), tab.format("我的", 9, "#0000FF"),
            tab.format("设置", 104, "#0000FF"), tab.format("秀", 5, "#0000FF")).joinToString(",") + "]}")
        val activity = start()
        assertEquals(listOf("来电", "我的", "设置", "秀"), titles(activity))
        val pages = activity.tabs.map { it.fragment }
        assertTrue(pages[0] is HomeFragment && pages[1] is MineFragment && pages[2] is CustomSettingFragment && pages[3] is ShowMineFragment)
        // the first tab gives every tab its colours
        assertTrue(activity.tabs.all { it.itemTextbeforeColor == 0xFF00FF00.toInt() && it.itemTextAfterColor == 0xFFFF0000.toInt() })
    }

    @Test
    fun serverTabsTakeTheirColoursFromTheFirstTabThatGivesOne() {
        // The first tab gives no colours, so the second tab's are used. Each #RRGGBB value becomes
        // an opaque ARGB int, for example 0xFF00FF00.
        AppConfig.saveRemoteConfig("{\"tabs\":[{\"tabName\":\"来电\",\"jumpType\":7},{\"tabName\":\"我的\",\"jumpType\":9," +
            "\"beforeFontColor\":\"#00FF00\",\"afterFontColor\":\"#FF0000\"}]}")
        val activity = start()
        assertEquals(listOf("来电", "我的"), titles(activity))
        assertTrue(activity.tabs.all { it.itemTextbeforeColor == 0xFF00FF00.toInt() && it.itemTextAfterColor == 0xFFFF0000.toInt() })
    }
}
