package unnamed

import androidx.fragment.app.Fragment

/**
 * A tab of the main screen: its title, icons (URLs, else resources), text colours (unselected,
 * selected), page and paddings.
 */
class TabItem(
    val api: String,
    val title: String,
    val iconUnselectedUrl: String = "",
    val iconSelectedUrl: String = "",
    val iconUnselectedRes: Int = 0,
    val iconSelectedRes: Int = 0,
    val itemTextbeforeColor: Int,
    val itemTextAfterColor: Int,
    val fragment: Fragment,
    val bottomPadding: Int,
    val topPadding: Int
)
