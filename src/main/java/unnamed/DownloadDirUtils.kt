/*
 * Gives the download folder as an absolute path string. getExternalFilesDir returns null when
 * shared storage is unavailable, and that null triggers the fallback.
 */
package unnamed

import android.content.Context
import android.os.Environment

object DownloadDirUtils {
    /** The app's external Download folder, or its files folder when there is no external storage. */
    @JvmStatic
    fun getDownloadDir(context: Context): String =
        (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir).absolutePath
}
