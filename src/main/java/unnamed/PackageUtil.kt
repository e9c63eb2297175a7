/*
 * Looks up an installed package's display label through PackageManager.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

object PackageUtil {
    /** The label of an installed package; null when it is not installed. */
    @JvmStatic
    fun getAppName(context: Context, packageName: String): String? {
        val pm = context.packageManager
        return try {
            // Flags of 0 ask for plain ApplicationInfo. A package that is not installed throws
            // NameNotFoundException, which becomes null.
            pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
