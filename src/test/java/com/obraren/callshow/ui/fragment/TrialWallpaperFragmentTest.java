package com.obraren.callshow.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;


import com.obraren.callshow.R;
import com.obraren.callshow.ui.activity.MainActivity;
import com.obraren.callshow.ui.activity.SetCustomWallpaperActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppConfig;
import unnamed.SharedPrefsManager;

@RunWith(RobolectricTestRunner.class)
public class TrialWallpaperFragmentTest {
    private static final Uri CLIP = Uri.parse("file:///sdcard/DCIM/clip.mp4");

    private ActivityController<MainActivity> controller;

    @After
    public void end() {
        controller.destroy();
    }

    /** In audit mode: the wallpaper tab, its image, then the picker's answer. */
    private MainActivity pickVideo(int resultCode, Intent data) throws InterruptedException {
        // The store reset and the audit config come before the activity is built, so the tab bar
        // gets the audit tabs.
        SharedPrefsManager.Companion.setInstance(null);
        AppConfig.INSTANCE.saveRemoteConfig("{\"is_market_audit\":true}");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // the start's permission request comes from a background thread; let it pass first
        for (int i = 0; i < 100 && shadowOf(activity).getLastRequestedPermission() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Clearing here means getNextStartedActivity returns the pick intent, and after that the
        // activity the result opens.
        shadowOf(activity).clearNextStartedActivities();
        activity.getBinding().getTabBar().getChildAt(1).performClick();
        activity.findViewById(R.id.iv_trial_frg_custom_wallpaper).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        shadowOf(activity).receiveResult(pick, resultCode, data);
        return activity;
    }

    @Test
    public void pickedVideoOpensSetCustomWallpaperWithItsPath() throws InterruptedException {
        Intent started = shadowOf(pickVideo(Activity.RESULT_OK, new Intent().setData(CLIP))).getNextStartedActivity();
        assertEquals(SetCustomWallpaperActivity.class.getName(), started.getComponent().getClassName());
        // For a file URI the extra is the URI's path, /sdcard/DCIM/clip.mp4, without the scheme.
        assertEquals("/sdcard/DCIM/clip.mp4", started.getStringExtra("path"));
    }

    @Test
    public void cancelledPickOpensNothing() throws InterruptedException {
        // A cancelled result opens nothing, even though data carries a URI.
        assertNull(shadowOf(pickVideo(Activity.RESULT_CANCELED, new Intent().setData(CLIP))).getNextStartedActivity());
    }

    /** The picker's media provider: one row with the file's path; keeps the cursor it hands out. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can reach the last cursor after the activity has queried; each query
         * replaces it.
         */
        static MatrixCursor cursor;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs one value per column, so this single-value row fits only a one-column
            // projection.
            cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/clip.mp4"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedMediaVideoOpensItsFilePathAndClosesTheQuery() throws InterruptedException {
        Robolectric.setupContentProvider(MediaProvider.class, "test.media");
        Uri video = Uri.parse("content://test.media/video/12");
        Intent started = shadowOf(pickVideo(Activity.RESULT_OK, new Intent().setData(video))).getNextStartedActivity();
        assertEquals("/sdcard/DCIM/clip.mp4", started.getStringExtra("path"));
        // The path comes from the provider's row, and the cursor must be closed after it was read.
        assertTrue(MediaProvider.cursor.isClosed());
    }
}
