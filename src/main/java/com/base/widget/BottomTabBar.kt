package com.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import unnamed.TabItem

/**
 * The bottom tab bar: one item a tab, its icon above its title. The selected tab shows its
 * selected icon and text colour; icons come from a URL (Glide) or a resource.
 */
class BottomTabBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var tabs: List<TabItem> = emptyList()
    private var onSelected: (Int) -> Unit = {}

    var position = -1
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setTabs(items: List<TabItem>, listener: (Int) -> Unit) {
        tabs = items
        onSelected = listener
        removeAllViews()
        items.forEachIndexed { index, item ->
            val icon = ImageView(context)
            val title = TextView(context).apply {
                text = item.title
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(0, item.topPadding, 0, item.bottomPadding)
            }
            val tab = FrameLayout(context).apply {
                addView(title, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                addView(icon, FrameLayout.LayoutParams(item.topPadding, item.topPadding, Gravity.CENTER_HORIZONTAL))
                setOnClickListener { setPosition(index) }
            }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setPosition(position: Int) {
        if (position !in tabs.indices) return
        this.position = position
        tabs.forEachIndexed { index, item ->
            val tab = getChildAt(index) as FrameLayout
            val selected = index == position
            (tab.getChildAt(0) as TextView).setTextColor(if (selected) item.itemTextAfterColor else item.itemTextbeforeColor)
            val icon = tab.getChildAt(1) as ImageView
            val url = if (selected) item.iconSelectedUrl else item.iconUnselectedUrl
            if (url.isNotEmpty()) {
                Glide.with(icon).load(url).into(icon)
            } else {
                icon.setImageResource(if (selected) item.iconSelectedRes else item.iconUnselectedRes)
            }
        }
        onSelected(position)
    }
}
