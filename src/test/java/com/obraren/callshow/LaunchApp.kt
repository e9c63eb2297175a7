/*
 * Tries to start AppServer on the port of server_base_url; a BindException is taken to mean
 * something already listens there. The launcher activity is built twice, with the looper settled
 * after each build, so the second start sees whatever the first one kept. texts() collects visible
 * TextView text recursively for printing. The activity's decor view, and then any showing dialog,
 * are drawn onto one ARGB bitmap that is written as a PNG. The finally block stops only a server
 * this run started itself.
 */
package com.obraren.callshow

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obraren.callshow.server.AppServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.net.BindException

/**
 * Starts the app as a device would: the server stand-in (unless one already runs at the app's
 * server address), then the launcher activity from the launcher intent. Prints what the screen
 * shows and saves target/screenshot.png. Not a test: run it with -Dtest=LaunchApp (see README).
 * -Dserver.version (latest version on the server, default 1.1.0) and -Dserver.config (a JSON
 * file of the server's config) set up the server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // The server is given this 1024-byte file as its apk.
        val apk = File(app.cacheDir, "callshow.apk").apply { writeBytes(ByteArray(1024)) }
        // Without -Dserver.config this is null, and the null is passed to AppServer as it is.
        val config = System.getProperty("server.config")?.let { File(it).readText() }
        val server = try {
            AppServer.start(Uri.parse(app.getString(R.string.server_base_url)).port,
                System.getProperty("server.version", "1.1.0"), "修复已知问题", 0, apk, config)
        } catch (e: BindException) {
            null
        }
        try {
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(intent.component!!.className) as Class<Activity>
            // A first start fetches and keeps the server's config; the start shown uses it.
            Robolectric.buildActivity(launcher, intent).setup()
            settle()
            val activity = Robolectric.buildActivity(launcher, intent).setup().get()
            settle()
            println("Screen of ${launcher.simpleName}: " + texts(activity.window.decorView))
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            dialog?.let { println("Dialog: " + texts(it.window!!.decorView)) }
            val root = activity.window.decorView
            // Sized from the decor view, which setup() and settle() have laid out. Native graphics
            // mode makes draw() produce real pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            // The dialog is drawn after the activity, at the canvas origin, so it appears on top.
            dialog?.window?.decorView?.draw(canvas)
            val file = File("target/screenshot.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: " + file.absolutePath)
        } finally {
            server?.stop()
        }
    }

    private fun settle() {
        // Thirty rounds of idling plus 50 ms each, about 1.5 seconds, so that work posted from
        // background threads can reach the main looper.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * Walks the tree depth first. A hidden view hides its whole subtree, and blank texts are
     * dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
