/*
 * Opens this app's details page in system settings through a package: URI. It is started from the
 * given activity, so no new-task flag is added.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object SystemSettings {
    /** Opens the system's settings page of this app, where its permissions are granted. */
    @JvmStatic
    fun openSettings(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
