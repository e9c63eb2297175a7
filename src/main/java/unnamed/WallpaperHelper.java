/*
 * Saves the chosen video path and mute flag in private shared preferences, then opens the system
 * live-wallpaper screen with this app's VideoWallpaperService preselected. The wallpaper side
 * reads the same keys back through getVideoPath and isMute. isLiveWallpaperRunning compares the
 * active wallpaper's component with that service to tell whether the user's choice took effect.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.obraren.callshow.service.VideoWallpaperService;

/**
 * 视频动态壁纸：保存视频路径并打开系统动态壁纸设置页
 */
public final class WallpaperHelper {
    private static final String PREFS_NAME = "video_wallpaper";
    private static final String KEY_PATH = "path";
    private static final String KEY_MUTE = "mute";

    /**
     * 保存 VideoWallpaperService 要播放的视频，再打开系统设置页；结果回到 activity 的 onActivityResult(requestCode)
     */
    public static void setVideoWallpaper(String path, boolean mute, Activity activity, int requestCode, Bundle extra) {
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // getVideoPath sees the new path even before the write finishes.
        prefs(activity).edit().putString(KEY_PATH, path).putBoolean(KEY_MUTE, mute).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, VideoWallpaperService.class));
        if (extra != null) {
            intent.putExtras(extra);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 当前动态壁纸是否为本应用的视频壁纸
     */
    public static boolean isLiveWallpaperRunning(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // A static wallpaper has null info, which counts as not running.
        return info != null && new ComponentName(context, VideoWallpaperService.class).equals(info.getComponent());
    }

    public static String getVideoPath(Context context) {
        return prefs(context).getString(KEY_PATH, null);
    }

    public static boolean isMute(Context context) {
        // Before anything is saved, isMute answers true.
        return prefs(context).getBoolean(KEY_MUTE, true);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
