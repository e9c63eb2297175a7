package unnamed

import android.content.Intent
import androidx.core.content.FileProvider
import com.base.AppCore
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkType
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
        val apk = File(context.getExternalFilesDir(null), APK_DIR)
            .listFiles { file -> file.name.endsWith(".apk") }?.firstOrNull()
        if (apk == null) {
            listener.onCancel(GdtApkType.Type.INSTALL)
            return
        }
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk)
        context.startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
        listener.onActivation(GdtApkType.Type.INSTALL)
    }
}
