/*
 * Robolectric tests of the in-app update flow against a local AppServer on the port of the
 * configured base URL. RemoteSource asks the server whether an update exists, AppUpdateManager
 * shows the dialog, and the dialog's update button starts AppUpdateService to fetch the APK; after
 * the download, a second click asks the system to install it. setUp resets shared state before
 * each test, startServer writes a seeded APK and serves it, and tearDown stops the server.
 * Main-looper work runs only when idle() drains it, so each step that posts to the UI is followed
 * by idle().
 */
package com.soldafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.base.AppCore;
import com.google.gson.JsonObject;
import com.obraren.callshow.R;
import com.obraren.callshow.data.model.CheckUpdateData;
import com.obraren.callshow.data.model.UpdateConfig;
import com.obraren.callshow.server.AppServer;
import com.soldafen.service.AppUpdateService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiResponse;
import unnamed.AppConfig;
import unnamed.DownloadDirUtils;
import unnamed.RemoteSource;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * 300,000 bytes refilled with the same seeded content in setUp, so the downloaded file can be
     * compared byte for byte with what the server sent.
     */
    private final byte[] apkBytes = new byte[300_000];
    /**
     * Null until startServer runs; a test that stops the server itself sets this back to null so
     * tearDown does not stop it twice.
     */
    private AppServer server;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // FileProvider keeps the roots of the first app it served; each test has its own files dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of FileProvider, so reflection must open it before it
        // can be read.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppCore.init(app);
        // startServer later binds to the port of this same URL, so the app's requests and the test
        // server meet at one address.
        AppConfig.INSTANCE.setBaseUrl(app.getString(R.string.server_base_url));
        // Seed 1 gives the same bytes on every run.
        new Random(1).nextBytes(apkBytes);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private void startServer(String version, int forceUpdate) throws IOException {
        // The name callshow-VERSION.apk is both the path the server answers for the download and
        // the file name the tests expect in the download dir.
        File apk = new File(app.getCacheDir(), "callshow-" + version + ".apk");
        Files.write(apk.toPath(), apkBytes);
        // The config JSON carries is_market_audit true, which
        // sameVersionHasNoUpdateAndConfigIsServed reads back through fetchConfig.
        server = AppServer.start(Uri.parse(AppConfig.INSTANCE.getBaseUrl()).getPort(), version, "修复已知问题",
                forceUpdate, apk, "{\"is_market_audit\":true}");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T call(Function2<CoroutineScope, Continuation<Object>, Object> block) throws InterruptedException {
        // The lambda gets the coroutine's continuation and passes it to the suspend function,
        // which lets Java call it; T is unchecked, so a wrong expected type fails only where the
        // caller uses the result.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) block);
    }

    private static void idle() {
        // Runs every task queued on the main looper so far; without this, posted UI work such as
        // showing the dialog or updating the button never runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        // The id must name a TextView inside the dialog, otherwise the cast or the null view fails
        // the test.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Asks the server, then shows what it offers the way MainActivity.checkUpdate does. */
    private Dialog showUpdate() throws InterruptedException {
        // The cast to Success fails if the fetch came back as an error, and the assert fails
        // unless the server's version is newer than the app's; the no-update case is tested
        // without this helper.
        ApiResponse.Success<CheckUpdateData> update = call((s, c) -> new RemoteSource().fetchUpdate(c));
        assertTrue(update.getData().getData().getUpdateFlag());
        UpdateConfig config = update.getData().getData().getConfig();
        // A freshly built and set-up activity hosts the dialog, so no state leaks between tests.
        AppUpdateManager.INSTANCE.showUpdate(Robolectric.buildActivity(AppCompatActivity.class).setup().get(),
                R.mipmap.ic_launcher, "幸运来电", config.getVersionName(), config.getDescription(),
                config.getDownUrl(), config.getForceUpdate());
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the update button, runs the service it starts and waits for the button to read buttonText. */
    private void download(Dialog dialog, String buttonText) throws InterruptedException {
        dialog.findViewById(R.id.btn_update).performClick();
        // Robolectric only records the started service, so the test builds it from the recorded
        // intent and runs startCommand by hand.
        Robolectric.buildService(AppUpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Polls at most 200 times with 25 ms sleeps, about five seconds, idling each time so
        // results posted to the main thread reach the button.
        for (int i = 0; i < 200 && !text(dialog, R.id.btn_update).equals(buttonText); i++) {
            Thread.sleep(25);
            idle();
        }
        // On timeout this fails showing the last button text rather than looping on.
        assertEquals(buttonText, text(dialog, R.id.btn_update));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        startServer("1.1.0", 0);
        Dialog dialog = showUpdate();
        assertEquals("1.1.0", text(dialog, R.id.tv_app_version_name));
        assertEquals("修复已知问题", text(dialog, R.id.tv_update_des));
        // forceUpdate 0 leaves the close button visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_close).getVisibility());

        download(dialog, "立即安装");
        assertEquals("下载中   100%", text(dialog, R.id.tv_update_text));
        File apk = new File(DownloadDirUtils.getDownloadDir(app), "callshow-1.1.0.apk");
        assertArrayEquals(apkBytes, Files.readAllBytes(apk.toPath()));

        // After a finished download the same button starts no new service and launches the
        // installer instead.
        dialog.findViewById(R.id.btn_update).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI comes from the app's FileProvider, which is why setUp clears its cached
        // roots.
        assertEquals("com.obraren.callshow.fileprovider", install.getData().getAuthority());
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        startServer("1.1.0", 1);
        // forceUpdate 1 hides the close button, so the dialog offers no way out.
        assertEquals(View.GONE, showUpdate().findViewById(R.id.btn_close).getVisibility());
    }

    @Test
    public void failedDownloadOffersToContinue() throws Exception {
        startServer("1.1.0", 0);
        Dialog dialog = showUpdate();
        // Stopping the server after the dialog is shown makes the download URL unreachable while
        // the update check has already succeeded.
        server.stop();
        server = null;
        download(dialog, "继续下载");
        assertEquals("网络繁忙，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressBarFillsByPercentage() throws Exception {
        startServer("1.1.0", 0);
        Dialog dialog = showUpdate();
        // Progress goes straight to the manager; 40f shows as 40%.
        AppUpdateManager.INSTANCE.updateProgress(40f);
        idle();
        assertEquals("下载中   40%", text(dialog, R.id.tv_update_text));
        View bar = dialog.findViewById(R.id.progress_bar);
        // Lays the bar out 200 px wide and 8 px high so the drawn rectangles have a known width.
        bar.layout(0, 0, 200, 8);
        List<Float> rights = new ArrayList<>();
        // The Canvas subclass records only the right edge of each rectangle drawn instead of
        // painting it.
        bar.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                rights.add(right);
            }
        });
        // The first rectangle spans the full 200 px track and the second is the fill: 40% of 200
        // is 80.
        assertEquals(List.of(200f, 80f), rights);
    }

    @Test
    public void sameVersionHasNoUpdateAndConfigIsServed() throws Exception {
        // Version 1.0.0 equals the app's, so the server's compareVersions gives 0 and updateFlag
        // is false.
        startServer("1.0.0", 0);
        ApiResponse.Success<CheckUpdateData> update = call((s, c) -> new RemoteSource().fetchUpdate(c));
        assertFalse(update.getData().getData().getUpdateFlag());
        ApiResponse.Success<JsonObject> config = call((s, c) -> new RemoteSource().fetchConfig(c));
        assertTrue(config.getData().get("is_market_audit").getAsBoolean());
    }

    @Test
    public void failuresComeBackAsApiResponse() throws Exception {
        // No server is running yet, so the request fails and comes back as ApiResponse.Exception
        // instead of throwing.
        assertTrue(call((s, c) -> new RemoteSource().fetchUpdate(c)) instanceof ApiResponse.Exception);
        startServer("1.1.0", 0);
        // The extra segment turns the config path into /none/api/config, which the server answers
        // with 404, returned as ApiResponse.Error.
        AppConfig.INSTANCE.setBaseUrl(AppConfig.INSTANCE.getBaseUrl() + "none/");
        ApiResponse.Error<JsonObject> error = call((s, c) -> new RemoteSource().fetchConfig(c));
        assertEquals(404, error.getCode());
    }
}
