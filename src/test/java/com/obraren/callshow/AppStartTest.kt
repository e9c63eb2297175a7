/*
 * Starts AppServer once for the whole class, on the port of the app's configured server address,
 * serving version 1.2.0 and two tabs. The test then checks that MainActivity builds its tabs from
 * that served config and shows the update dialog. waitFor runs the main looper and sleeps between
 * polls, because the config and update answers arrive from background work.
 */
package com.obraren.callshow

import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.obraren.callshow.server.AppServer
import com.obraren.callshow.ui.activity.MainActivity
import com.obraren.callshow.ui.fragment.HomeFragment
import com.obraren.callshow.ui.fragment.ShowMineFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfig
import java.io.File

/** The app's start against the server stand-in: the kept config and the update check. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        private var server: AppServer? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val apk = File.createTempFile("callshow", ".apk")
            // Template for one served tab: the name and jumpType are filled in for each tab, and
            // the colours are fixed.
            val tab = "{\"tabName\":\"%s\",\"jumpType\":%d,\"beforeFontColor\":\"#777777\",\"afterFontColor\":\"#FF0000\"}"
            // the app's setting of its server address (no application exists before the class)
            val url = Regex("name=\"server_base_url\"[^>]*>([^<]+)<").find(File("src/main/res/values/config.xml").readText())!!
            // Arguments as passed: port, latest version, update description, 0, the apk file to
            // serve and the config JSON. Here jumpType 7 and 12 become the two tabs.
            server = AppServer.start(Uri.parse(url.groupValues[1]).port, "1.2.0", "新的来电秀", 0, apk,
                "{\"tabs\":[" + tab.format("来电", 7) + "," + tab.format("推荐", 12) + "]}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        // At most 200 rounds of 20 ms, about 4 seconds. If the condition never holds, the method
        // returns quietly and the assertions that follow report the failure.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun startKeepsTheServersTabsAndShowsItsUpdate() {
        // App.onCreate fetched the config; the start after that uses it
        waitFor { AppConfig.getRemoteConfig().has("tabs") }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(listOf("来电", "推荐"), activity.tabs.map { it.title })
        // jumpType 7 must open HomeFragment and 12 must open ShowMineFragment.
        assertTrue(activity.tabs[0].fragment is HomeFragment && activity.tabs[1].fragment is ShowMineFragment)
        assertEquals(activity.getString(R.string.channel_id), AppConfig.channelId)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's version and description fields must show exactly the values the server was
        // started with.
        assertEquals("1.2.0", dialog.findViewById<TextView>(com.soldafen.R.id.tv_app_version_name)?.text.toString())
        assertEquals("新的来电秀", dialog.findViewById<TextView>(com.soldafen.R.id.tv_update_des)?.text.toString())
        controller.destroy()
    }
}
