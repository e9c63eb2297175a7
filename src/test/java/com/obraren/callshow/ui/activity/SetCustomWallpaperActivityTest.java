/*
 * Exercises SetCustomWallpaperActivity on a temporary 64-byte video that ShadowMediaPlayer is told
 * lasts 1000 ms. The tests cover preview playback on the TextureView, the way to the
 * live-wallpaper chooser with and without an ad first, and what happens when the ad fails or the
 * user leaves. launch() saves the remote config that switches ads on or off, then builds the
 * activity with the path extra. Every MediaPlayer created is collected, so a test can find the one
 * loaded with the video. AdWorker.failLoad is reset after each test.
 */
package com.obraren.callshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.TextureView;

import com.base.AppCore;
import com.obraren.callshow.R;
import com.obraren.callshow.service.VideoWallpaperService;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SetCustomWallpaperActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> players = new ArrayList<>();
    private String path;

    @Before
    public void setUp() throws Exception {
        AppCore.init(app);
        File video = File.createTempFile("video", ".mp4");
        Files.write(video.toPath(), new byte[64]);
        path = video.getAbsolutePath();
        // The shadow player needs registered info for a data source before it can load it. Here
        // the duration is 1000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Every player lands in players whatever its source, so the preview test picks the video's
        // player by data source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        AdWorker.failLoad = false;
    }

    private ActivityController<SetCustomWallpaperActivity> launch(boolean adEnabled) {
        AppConfig.INSTANCE.saveRemoteConfig("{\"is_ad_enabled\":" + adEnabled + "}");
        return Robolectric.buildActivity(SetCustomWallpaperActivity.class,
                new Intent(app, SetCustomWallpaperActivity.class).putExtra("path", path)).setup();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewPlaysVideoOnTextureAndFollowsPauseResume() {
        ActivityController<SetCustomWallpaperActivity> controller = launch(false);
        TextureView texture = controller.get().findViewById(R.id.texture_view);
        // The listener is called by hand with a new SurfaceTexture, and this is what starts the
        // preview.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        idle();
        // With zero preparation delay, the player reaches STARTED once the looper idles, and it
        // must then follow the activity's pause and resume.
        ShadowMediaPlayer video = players.stream().map(p -> shadowOf(p))
                .filter(s -> DataSource.toDataSource(path).equals(s.getDataSource())).findFirst().get();
        assertEquals(State.STARTED, video.getState());
        controller.pause();
        assertEquals(State.PAUSED, video.getState());
        controller.resume();
        assertEquals(State.STARTED, video.getState());
    }

    @Test
    public void setWithoutAdsOpensLiveWallpaperChooserAndToastsResult() throws Exception {
        SetCustomWallpaperActivity activity = launch(false).get();
        assertEquals(android.view.View.GONE, visibility(activity, R.id.tv_ad_tip));
        activity.findViewById(R.id.tv_set).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ComponentName service = new ComponentName(activity, VideoWallpaperService.class);
        assertEquals(1000, started.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
        assertEquals(service, started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The toast follows the wallpaper that is actually set, not the result code. RESULT_OK
        // with another wallpaper gives the failure toast; RESULT_CANCELED after this app's service
        // became the wallpaper gives the success toast.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("设置失败，请重试", ShadowToast.getTextOfLatestToast());
        // setWallpaperComponent needs this permission, so it is granted before the service is set.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(service);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWithAdsShowsLoadingThenSetsWallpaperAfterAdClosed() {
        SetCustomWallpaperActivity activity = launch(true).get();
        assertEquals(android.view.View.VISIBLE, visibility(activity, R.id.tv_ad_tip));
        activity.findViewById(R.id.tv_set).performClick();
        // With ads on, the click only shows the loading views and launches nothing. The chooser
        // with code 1000 starts only after the looper idles and the ad is done.
        assertEquals(android.view.View.VISIBLE, visibility(activity, R.id.lottie_loading));
        assertEquals(android.view.View.VISIBLE, visibility(activity, R.id.view_loading_bg));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        idle();
        assertEquals(android.view.View.GONE, visibility(activity, R.id.view_loading_bg));
        assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void failedAdRemovesLoadingAndSetsNothing() {
        // Set before launch, so the ad load fails; the loading views must disappear and no chooser
        // may start.
        AdWorker.failLoad = true;
        SetCustomWallpaperActivity activity = launch(true).get();
        activity.findViewById(R.id.tv_set).performClick();
        idle();
        assertEquals(android.view.View.GONE, visibility(activity, R.id.lottie_loading));
        assertEquals(android.view.View.GONE, visibility(activity, R.id.view_loading_bg));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void backFinishesAndAdLoadedAfterwardsSetsNothing() {
        SetCustomWallpaperActivity activity = launch(true).get();
        activity.findViewById(R.id.tv_set).performClick();
        // Back is pressed while the ad is still loading, so the ad result that arrives later must
        // not start the chooser.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
