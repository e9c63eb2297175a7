/*
 * Shows an update prompt with a version name and a description. Its update button either installs
 * an APK already held by AppUpdateManager or starts AppUpdateService with the download URL, a
 * target path in the download directory and the other constructor values as intent extras.
 * onCreate must inflate the layout before initViews looks up the views and wires the listeners.
 * updateProgress and showDownloadPaused post their work to the main dispatcher and only touch
 * views while the dialog is showing.
 */
package com.soldafen.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import com.soldafen.AppUpdateManager
import com.soldafen.R
import com.soldafen.service.AppUpdateService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.DownloadDirUtils

/**
 * A layoutId of 0 selects the default layout in onCreate, and a forceUpdate of 1 hides the close
 * button.
 */
internal class AppUpdateDialog(
    context: Activity, private val icon: Int,
    private val title: String, private val versionName: String,
    private val description: String, private val downUrl: String,
    private val forceUpdate: Int, private var layoutId: Int = 0
) : AppCompatDialog(context), CoroutineScope by MainScope() {

    /**
     * These view fields stay null until initViews runs from onCreate, so the update methods
     * null-check them before use.
     */
    private var versionNameView: TextView? = null
    private var descriptionView: TextView? = null
    private var updateButton: TextView? = null
    private var closeButton: ImageView? = null
    private var progressBar: HorizontalProgress? = null
    private var updateTextView: TextView? = null
    private var updatingView: View? = null

    private fun initViews() {
        versionNameView = findViewById(R.id.tv_app_version_name)
        descriptionView = findViewById(R.id.tv_update_des)
        descriptionView?.movementMethod = ScrollingMovementMethod()
        updateButton = findViewById(R.id.btn_update)
        closeButton = findViewById(R.id.btn_close)
        progressBar = findViewById(R.id.progress_bar)
        updateTextView = findViewById(R.id.tv_update_text)
        updatingView = findViewById(R.id.view_updating)
        updateButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // If an APK is already known to AppUpdateManager, it is installed instead of being
                // downloaded again, and the return leaves onClick.
                AppUpdateManager.downloadedApk?.let { AppUpdateManager.install(context, it); return }
                if (!TextUtils.isEmpty(downUrl)) {
                    val cacheDir = DownloadDirUtils.getDownloadDir(context)
                    val dir = File(cacheDir)
                    // The directory is created if missing, so the service receives a path whose
                    // parent exists.
                    if (!dir.exists()) dir.mkdirs()
                    val url = downUrl
                    if (TextUtils.isEmpty(url)) return
                    // The APK file name is the last path segment of the URL
                    val index = url.lastIndexOf("/") + 1
                    val fileName = url.substring(index)
                    // A URL ending in ".../app" gives "app.apk", one ending in ".../app.apk" keeps
                    // its name, and a URL ending in "/" gives just ".apk".
                    val apkPath = if (!fileName.endsWith(".apk")) "$fileName.apk" else fileName
                    val intent = Intent(context, AppUpdateService::class.java).apply {
                        putExtra("download_url", downUrl)
                        putExtra("download_icon", icon)
                        // The task id is the constant 100 for every download started here.
                        putExtra("download_task_id", 100)
                        putExtra("download_title", title)
                        putExtra(
                            "file_path",
                            cacheDir + File.separator + apkPath
                        )
                        putExtra("force_update", forceUpdate)
                    }
                    context.startService(intent)
                }
            }
        })
        closeButton?.setOnClickListener {
            dismiss()
        }
        versionNameView?.text = versionName
        descriptionView?.text = description
        // Together with the non-cancelable settings below, a forced update leaves the user no
        // close control in this dialog.
        closeButton?.visibility =
            if (forceUpdate == 1) View.GONE else View.VISIBLE
    }

    private fun setWindowAttributes() {
        val window = window
        if (null != window) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.dimAmount = 0.5f
            window.attributes = layoutParams
        }
        // Back presses and outside touches never dismiss the dialog, so only the close button or
        // code can.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun showDownloadPaused() {
        // Launching on the main dispatcher lets callers on any thread report a pause while the
        // views are changed on the UI thread.
        launch(Dispatchers.Main) {
            val button = updateButton
            val updating = updatingView
            if (isShowing
                && null != button
                && null != updating
            ) {
                button.visibility = View.VISIBLE
                // The update button comes back with a resume label so that a click starts the
                // service again, and a short toast is shown.
                button.text = "继续下载"
                updating.visibility = View.GONE
                Toast.makeText(
                    context, "网络繁忙，请重试", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(progress: Float) {
        // The progress is a percentage from 0 to 100, not a fraction.
        launch(Dispatchers.Main) {
            val bar = progressBar
            val text = updateTextView
            if (isShowing
                && null != bar
                && null != text
            ) {
                val button = updateButton!!
                val updating = updatingView!!
                // At 99 or more, the download is shown as finished: the text reads 100% and the
                // button returns with an install label, and a click then installs the APK if
                // AppUpdateManager holds one.
                if (progress >= 99) {
                    button.visibility = View.VISIBLE
                    button.text = "立即安装"
                    updating.visibility = View.GONE
                    text.text = "下载中   100%"
                } else {
                    button.visibility = View.GONE
                    updating.visibility = View.VISIBLE
                    // The bar takes a fraction, so 42.7 becomes 0.427, while the text truncates it
                    // to 42%.
                    bar.setProgress(progress / 100)
                    text.text = "下载中   ${progress.toInt()}%"
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only an unset layoutId falls back to the default layout, and the choice is stored back
        // into the field.
        if (0 == layoutId) layoutId = R.layout.dialog_app_update_layout
        setContentView(layoutId)
        setWindowAttributes()
        // initViews must come after setContentView, because findViewById returns null before the
        // layout is inflated.
        initViews()
    }

}
