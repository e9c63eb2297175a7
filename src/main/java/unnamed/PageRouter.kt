/*
 * Switches a MainTabActivity's tab bar to the tab titled page. Other activities and unknown titles
 * are ignored silently.
 */
package unnamed

import android.app.Activity
import com.base.base.MainTabActivity

object PageRouter {
    /**
     * Shows the tab whose title is page, when the activity is a tab screen that has it.
     */
    @JvmStatic
    fun goToPage(activity: Activity, page: String) {
        val tabActivity = activity as? MainTabActivity ?: return
        // Titles are compared exactly, and with duplicate titles the first match wins.
        val position = tabActivity.tabs.indexOfFirst { it.title == page }
        if (position >= 0) tabActivity.binding.tabBar.setPosition(position)
    }
}
