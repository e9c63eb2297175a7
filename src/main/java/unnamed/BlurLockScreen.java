/*
 * Hands the current wallpaper to a registered IconCallback: first unchanged, then, where possible,
 * as a blurred copy made on a background thread. load() delivers either the WallpaperHelper bitmap
 * (bitmap mode) or the wallpaper drawable right away. A blur is run only when not in bitmap mode
 * and WallpaperHelper does not report the wallpaper as the same one. The result is posted to the
 * main thread and stored in WallpaperHelper along with its source. The callback field is read
 * again at each delivery, so clearCallback drops any blurred result still pending.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.x.s.ls.L;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class BlurLockScreen implements IconLoader {

    public static final String TAG = "LockScreen_BlurImpl";


    /**
     * Null-checked at every delivery, including inside the posted runnable, so a callback cleared
     * or replaced mid-blur decides who, if anyone, gets the blurred image.
     */
    public IconCallback callback;

    @Override
    public void load() {
        try {
            Drawable wallpaper = WallpaperHelper.getWallpaper();
            // In bitmap mode the helper's bitmap is wrapped in a new BitmapDrawable instead of
            // passing the drawable, and no blur task is started.
            boolean isBitmapMode = WallpaperHelper.isBitmapMode();
            if (isBitmapMode) {
                if (callback != null) {
                    callback.onDrawableLoaded(new BitmapDrawable(L.getContext().getResources(), WallpaperHelper.getWallpaperBitmap()));
                }
            } else {
                if (callback != null) {
                    callback.onDrawableLoaded(wallpaper);
                }
            }
            // The caller already has an unblurred image at this point, so returning here just
            // skips the blur work.
            boolean sameWallpaper = WallpaperHelper.isSameWallpaper(wallpaper);
            if (isBitmapMode || sameWallpaper) {
                return;
            }
            ThreadManager.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only BitmapDrawable wallpapers are blurred; any other drawable type gets
                        // no second callback and nothing is stored in WallpaperHelper.
                        if (wallpaper instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) wallpaper).getBitmap();
                            if (bitmap == null || bitmap.isRecycled()) {
                                return;
                            }
                            // The bitmap goes through scaleBitmap with 0.2f and then
                            // BlurUtils.blur; a null or recycled result at any step ends the task
                            // without a callback or caching.
                            Bitmap scaledBitmap = WallpaperHelper.scaleBitmap(bitmap, 0.2f);
                            if (scaledBitmap == null || scaledBitmap.isRecycled()) {
                                return;
                            }
                            final Bitmap blurredBitmap = BlurUtils.blur(scaledBitmap, 10);
                            if (blurredBitmap == null || blurredBitmap.isRecycled()) {
                                return;
                            }
                            // The recycled check is repeated on the main thread because the bitmap
                            // can be recycled between posting and running.
                            MainThreadPoster.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (blurredBitmap.isRecycled()) {
                                        return;
                                    }
                                    if (callback != null) {
                                        callback.onDrawableLoaded(new BitmapDrawable(L.getContext().getResources(), blurredBitmap));
                                    }
                                }
                            });
                            // These run right after posting, so the cache is updated even when no
                            // callback receives the image.
                            WallpaperHelper.setBlurredBitmap(blurredBitmap);
                            WallpaperHelper.setCachedWallpaper(wallpaper);
                        }
                    } catch (Throwable e) {
                        // Appending "" makes the logged text a String even when the message is
                        // null; errors are never rethrown to the caller.
                        LogUtils.loge(TAG, e.getMessage() + "");
                    }
                }
            });
        } catch (Throwable e) {
            LogUtils.loge(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void setIconCallback(IconCallback callback) {
        this.callback = callback;
    }

    @Override
    public void clearCallback() {
        // The null check changes nothing: the field ends up null either way.
        if (callback != null) {
            callback = null;
        }
    }
}
