/*
 * Holds process-wide flags for foreground and pending-request state, reads the tips switch from
 * AppConfig, and requests the grouped runtime permissions listed by PermissionUtil. The flags are
 * plain fields with no synchronization, set and read by callers elsewhere.
 */
package unnamed

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * The app's feature switches and its permission request.
 */
object FeatureHelper {
    private var foreground = false
    private var pendingRequest = false

    /**
     * Asks the system for the grouped permissions not granted yet; with none missing, callback
     * gets true at once.
     */
    @JvmStatic
    fun requestPermission(requestCode: Int, activity: Activity, callback: (Boolean) -> Unit) {
        // Flattens all groups, for example three phone permissions plus call log and contacts, and
        // keeps only those the activity lacks.
        val missing = PermissionUtil.getPermissionGroups().values.flatten()
            .filter { !PermissionUtil.isGranted(it, activity) }
        // With nothing missing, callback gets true synchronously. Otherwise callback is never
        // called here, and the outcome arrives through the activity's onRequestPermissionsResult
        // for requestCode.
        if (missing.isEmpty()) {
            callback(true)
            return
        }
        // The request is posted to the UI thread, so callers may start it from any thread.
        activity.runOnUiThread {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }

    /** The server's switch for the app's tips, on unless the config turns it off. */
    @JvmStatic
    fun isToastEnabled(): Boolean = AppConfig.getBoolean("is_toast_enabled", true)

    @JvmStatic
    fun setForeground(isForeground: Boolean) {
        foreground = isForeground
    }

    @JvmStatic
    fun hasPendingRequest(): Boolean = pendingRequest

    @JvmStatic
    fun setPendingRequest(pending: Boolean) {
        pendingRequest = pending
    }
}
