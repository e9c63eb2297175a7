/*
 * Sends permission and page events to SensorsDataAPI's shared instance, each with a JSONObject of
 * properties, and maps permission keys to display names.
 */
package unnamed

import com.obraren.callshow.ui.activity.FixToolActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Reports the app's events with their values to the analytics SDK.
 */
object StatsHelper {
    /**
     * Display names for the settings permissions; the keys match
     * PermissionUtil.getPermissionState.
     */
    private val names = mapOf(
        "float_window" to "悬浮窗",
        "write_settings" to "修改系统设置"
    )

    /** A permission's state; category 1 grouped, 2 other and special, 3 default app. */
    @JvmStatic
    fun report(name: String, category: Int, granted: Boolean) {
        // One event per permission, named by the caller; nameOf gives the reported name for a key.
        track("permission_state", JSONObject().put("name", name).put("category", category).put("granted", granted))
    }

    /** Whether every permission of the category is granted. */
    @JvmStatic
    fun reportStatus(category: Int, granted: Boolean) {
        track("permission_status", JSONObject().put("category", category).put("granted", granted))
    }

    /** The name a permission key is reported under; the key itself when it has none. */
    @JvmStatic
    fun nameOf(key: String): String = names[key] ?: FixToolActivity.getSpecialPermissions()[key] ?: key

    @JvmStatic
    fun reportAction(page: String, code: Int, text: String) {
        // Records a page, a numeric code and a text label as one page_action event.
        track("page_action", JSONObject().put("page", page).put("code", code).put("text", text))
    }

    private fun track(event: String, properties: JSONObject) {
        SensorsDataAPI.sharedInstance().track(event, properties)
    }
}
