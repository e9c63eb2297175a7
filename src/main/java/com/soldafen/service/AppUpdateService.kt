package com.soldafen.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.soldafen.AppUpdateManager
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Downloads the extra download_url to file_path on a background thread and reports the progress
 * to the update dialog through AppUpdateManager.
 */
class AppUpdateService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("download_url") ?: return START_NOT_STICKY
        val path = intent.getStringExtra("file_path") ?: return START_NOT_STICKY
        thread {
            try {
                download(url, File(path))
                AppUpdateManager.downloadedApk = File(path)
                AppUpdateManager.updateProgress(100f)
            } catch (e: IOException) {
                AppUpdateManager.showDownloadPaused()
            }
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    private fun download(url: String, file: File) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val length = connection.contentLengthLong
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var percent = 0
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        done += count
                        // The last step, 100, is reported once the file is complete.
                        if (length > 0 && done * 100 / length > percent && done < length) {
                            percent = (done * 100 / length).toInt()
                            AppUpdateManager.updateProgress(percent.toFloat())
                        }
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    }
}
