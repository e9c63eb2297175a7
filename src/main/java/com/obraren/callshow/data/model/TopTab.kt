package com.obraren.callshow.data.model

/**
 * A tab of the server's config: jumpType chooses the page, the icons are URLs and the colours
 * "#RRGGBB" strings.
 */
data class TopTab(
    val tabName: String = "",
    val jumpType: Int = 0,
    val selecteIcon: String = "",
    val unselecteIcon: String = "",
    val beforeFontColor: String = "",
    val afterFontColor: String = ""
)
