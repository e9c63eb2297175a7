/*
 * Defines the permission sets the app checks and tests whether they are granted. Grouped runtime
 * permissions are checked with ContextCompat, and overlay and write-settings through Settings.
 * Special permissions are read from AppPrefs2 under permission_ plus each key from
 * FixToolActivity.getSpecialPermissions. FeatureHelper requests the grouped set, and StatsHelper
 * names the settings keys.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.base.AppCore
import com.obraren.callshow.ui.activity.FixToolActivity

object PermissionUtil {
    /**
     * The runtime permissions the call show needs, by group.
     */
    @JvmStatic
    fun getPermissionGroups(): Map<String, List<String>> = linkedMapOf(
        "电话" to listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS),
        "通话记录" to listOf(Manifest.permission.READ_CALL_LOG),
        "通讯录" to listOf(Manifest.permission.READ_CONTACTS)
    )

    @JvmStatic
    fun isGranted(permission: String, context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The permissions granted in the system's settings pages rather than by a request, by key.
     */
    @JvmStatic
    fun getPermissionState(context: Context): Map<String, Boolean> = linkedMapOf(
        "float_window" to Settings.canDrawOverlays(context),
        "write_settings" to Settings.System.canWrite(context)
    )

    /**
     * Whether every grouped, settings and special permission is granted.
     */
    @JvmStatic
    fun isAllGranted(): Boolean {
        val context = AppCore.getContext()
        // Short-circuits in order: grouped runtime permissions, then settings permissions, then
        // stored special flags. For example, special key x is read as permission_x.
        return getPermissionGroups().values.flatten().all { isGranted(it, context) } &&
            getPermissionState(context).values.all { it } &&
            FixToolActivity.getSpecialPermissions().keys.all { AppPrefs2.getBooleanDefaultFalse("permission_$it") }
    }
}
