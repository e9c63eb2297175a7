/*
 * Makes the status bar transparent and lays content out behind it, optionally switching its icons
 * to dark.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏工具类
 */
public final class StatusBarUtils {

    /**
     * 透明状态栏，内容延伸到状态栏下
     *
     * @param darkText true 时状态栏文字为深色
     */
    public static void setStatusBar(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN draws the layout under the status bar, and LAYOUT_STABLE keeps insets
        // steady as bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists from API 23. Below that, the icons stay light whatever
        // darkText is.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Setting these flags replaces every earlier system UI flag on the decor view.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
