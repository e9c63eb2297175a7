/*
 * Shows a short toast through AppCore's application context. It must be called on a thread that
 * has a Looper.
 */
package unnamed;

import android.widget.Toast;

import com.base.AppCore;

/**
 * Toast 工具类
 */
public final class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AppCore.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
