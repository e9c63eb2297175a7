/*
 * Finds the first APK in the app's external files folder, hands it to AppUpdateManager.install and
 * reports the result to a GdtApkListener.
 */
package unnamed

import com.base.AppCore
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkType
import com.soldafen.AppUpdateManager
import java.io.File

/**
 * Offers to install an APK that an ad downloaded and that is not installed yet.
 */
object GdtApkManager {
    /** Where the ad SDK keeps the APKs its ads download. */
    private const val APK_DIR = "gdt_apk"

    @JvmStatic
    fun start(listener: GdtApkListener) {
        val context = AppCore.getContext()
        // listFiles returns null when the folder is missing or unreadable, which leads to onCancel
        // just like an empty folder. With several APKs, only the first in listFiles order is used,
        // and that order is unspecified.
        val apk = File(context.getExternalFilesDir(null), APK_DIR)
            .listFiles { file -> file.name.endsWith(".apk") }?.firstOrNull()
        if (apk == null) {
            listener.onCancel(GdtApkType.Type.INSTALL)
            return
        }
        AppUpdateManager.install(context, apk)
        // Called right after install returns.
        listener.onActivation(GdtApkType.Type.INSTALL)
    }
}
