/*
 * Drives MainActivity's exit dialog, EventBus events, new intents, permission requests and push
 * connect, reading the results from Robolectric shadows and log lines. Each test gets a fresh
 * SharedPrefsManager instance and a fully set-up activity. start() waits for the permission
 * request issued off the main thread, then clears the recorded started activities, so that each
 * test sees only what its own actions launch. Reported events are counted through events().
 */
package com.obraren.callshow

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.obraren.callshow.ui.activity.MainActivity
import com.obraren.callshow.ui.dialog.ExitSceneSdkDialog
import androidx.core.content.FileProvider
import org.greenrobot.eventbus.EventBus
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import unnamed.AppPrefs2
import unnamed.FeatureHelper
import unnamed.SharedPrefsManager
import unnamed.ValueHolder

@RunWith(RobolectricTestRunner::class)
class MainActivityRoutesTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @Before
    fun start() {
        SharedPrefsManager.setInstance(null)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // the start's permission request comes from a background thread; let it pass first
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(activity).lastRequestedPermission != null) break
            Thread.sleep(20)
        }
        shadowOf(activity).clearNextStartedActivities()
    }

    @After
    fun end() {
        controller.destroy()
    }

    /**
     * A plain substring match over one tag's messages, so JSON fragments and labels both work;
     * each matching line counts once.
     */
    private fun events(text: String) = ShadowLog.getLogsForTag("SensorsData").map { it.msg }.filter { it.contains(text) }

    /**
     * The cast throws if a dialog other than ExitSceneSdkDialog came up; the button is clicked
     * through its binding.
     */
    private fun pressBackAndClick(stay: Boolean): ExitSceneSdkDialog {
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as ExitSceneSdkDialog
        assertTrue(dialog.isShowing)
        (if (stay) dialog.binding.stayButton else dialog.binding.exitButton).performClick()
        return dialog
    }

    @Test
    fun backShowsTheExitDialogAndStayKeepsTheApp() {
        val dialog = pressBackAndClick(stay = true)
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        assertEquals(1, events("继续留下").size)
    }

    @Test
    fun firstExitOfTheDayRunsTheInstallOfferAndFinishes() {
        pressBackAndClick(stay = false)
        assertTrue(activity.isFinishing)
        // The first exit stamps the last install-offer time with now, so the stamp lies within the
        // last minute, and no exit event is reported.
        assertTrue(System.currentTimeMillis() - AppPrefs2.getLastShowGdtInstallTime() < 60_000)
        assertTrue(events("坚持退出").isEmpty())
    }

    @Test
    fun firstExitOffersToInstallAnApkAnAdDownloaded() {
        // FileProvider keeps the roots of the first app it served; each test has its own files dir
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // An 8-byte game.apk under gdt_apk turns the exit into an install offer whose intent
        // carries the package-archive MIME type.
        File(activity.getExternalFilesDir(null), "gdt_apk").apply { mkdirs() }.resolve("game.apk").writeBytes(ByteArray(8))
        pressBackAndClick(stay = false)
        assertEquals("application/vnd.android.package-archive", shadowOf(activity.application).nextStartedActivity.type)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterExitOpensSettingsReportsAndFinishes() {
        // A stamp of now before exiting moves the exit onto the settings path instead of the
        // install offer.
        AppPrefs2.setLastShowGdtInstallTime(System.currentTimeMillis())
        pressBackAndClick(stay = false)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals(1, events("坚持退出").size)
        // Expects two lines containing permission_status, and exactly one line anywhere that
        // mentions READ_CONTACTS.
        assertTrue(events("permission_status").size == 2 && events(Manifest.permission.READ_CONTACTS).size == 1)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun eventOneReportsEveryPermissionState() {
        EventBus.getDefault().post(ValueHolder<Any>(1))
        // 5 grouped permissions, the default app, 2 settings and 3 special permissions
        assertEquals(11, events("permission_state").size)
        // The 自启动 entry, category 2, must be reported as not granted, matched by its exact JSON
        // fragment.
        assertEquals(1, events("\"name\":\"自启动\",\"category\":2,\"granted\":false").size)
    }

    @Test
    fun eventTenToastsOnlyForTrue() {
        // Only a Boolean true toasts: a false Boolean and the String "true" must both leave no
        // toast.
        EventBus.getDefault().post(ValueHolder(10, false))
        EventBus.getDefault().post(ValueHolder(10, "true"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())
        EventBus.getDefault().post(ValueHolder(10, true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("添加成功", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)?.text)
    }

    @Test
    fun toolIntentRoutesHomeAndKeepsTheFlagWhileTheStoredFlagAloneIsCleared() {
        activity.binding.tabBar.getChildAt(2).performClick()
        AppPrefs2.putBoolean("isMainRequestAddAppWidget", true)
        // The toMainFromFitTool extra returns to tab 0 and keeps the stored flag set; the plain
        // intent afterwards clears it.
        controller.newIntent(Intent(activity, MainActivity::class.java).putExtra("toMainFromFitTool", true))
        assertEquals(0, activity.binding.tabBar.position)
        assertTrue(AppPrefs2.getBoolean("isMainRequestAddAppWidget", false))
        controller.newIntent(Intent(activity, MainActivity::class.java))
        assertFalse(AppPrefs2.getBoolean("isMainRequestAddAppWidget", false))
    }

    @Test
    fun permissionsAreRequestedAtStartAndWhenPendingOnResume() {
        val shadow = shadowOf(activity)
        assertEquals(54, shadow.lastRequestedPermission.requestCode)
        assertTrue(shadow.lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_PHONE_STATE))
        FeatureHelper.setPendingRequest(true)
        // A pause and resume with a pending request must consume it; 54 is the start's request
        // code.
        controller.pause().resume()
        assertFalse(FeatureHelper.hasPendingRequest())
    }

    @Test
    fun pushConnectsWhenOnline() {
        shadowOf(Looper.getMainLooper()).idle()
        // Idling lets the posted connect run; the test only looks for a log message ending in the
        // result 0.
        assertTrue(ShadowLog.getLogs().any { it.msg.endsWith("华为推送 connect = 0") })
    }
}
