package com.obraren.callshow.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.ui.activity.SetCustomWallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialWallpaperFragmentTest {
    private static final Uri CLIP = Uri.parse("file:///sdcard/DCIM/clip.mp4");

    private static FragmentActivity pickVideo(int resultCode, Intent data) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TrialWallpaperFragment()).commitNow();
        activity.findViewById(R.id.iv_trial_frg_custom_wallpaper).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        shadowOf(activity).receiveResult(pick, resultCode, data);
        return activity;
    }

    @Test
    public void pickedVideoOpensSetCustomWallpaperWithItsPath() {
        Intent started = shadowOf(pickVideo(Activity.RESULT_OK, new Intent().setData(CLIP))).getNextStartedActivity();
        assertEquals(SetCustomWallpaperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/clip.mp4", started.getStringExtra("path"));
    }

    @Test
    public void cancelledPickOpensNothing() {
        assertNull(shadowOf(pickVideo(Activity.RESULT_CANCELED, new Intent().setData(CLIP))).getNextStartedActivity());
    }
}
