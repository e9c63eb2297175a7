/*
 * Reads the tabs array from AppConfig's stored remote config and parses it into TopTab objects
 * with Gson. optJSONArray gives null when tabs is missing or not an array, and then the method
 * returns null.
 */
package unnamed

import com.google.gson.Gson
import com.obraren.callshow.data.model.TopTab

object TabConfig {
    /**
     * The tab list of the server's config as kept on the device; null when it has none.
     */
    @JvmStatic
    fun getTabs(): List<TopTab>? {
        val tabs = AppConfig.getRemoteConfig().optJSONArray("tabs") ?: return null
        return Gson().fromJson(tabs.toString(), Array<TopTab>::class.java).toList()
    }
}
