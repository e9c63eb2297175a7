package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Tencent X5 WebView helper.
 *
 * <p>Initialization and WebView creation are performed via reflection.</p>
 */
public class X5WebViewHelper {
    /** Whether X5 is initialized */
    public static boolean sInitialized = false;

    public static int sVersion = 0;

    public static String sChannel = "";

    /**
     * Initialize the X5 SDK via reflection.
     *
     * <p>Runs only when the Android API level is 22 or below OR
     * the {@code all_use_x5} config switch is on. Failures are logged.</p>
     *
     * @param application the application instance
     */
    public static void init(Application application) {
        boolean forceX5 = (Boolean) InteractionAdHelper.getAdConfigValue("", "all_use_x5", Boolean.valueOf(false));
        if (forceX5 || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                Class.forName("").getMethod("", Application.class).invoke(null, application);
            } catch (Exception e) {
                Logger2.log("X5Helper", e.getMessage());
            }
        }
    }

    /**
     * Check if X5 WebView has been initialized.
     *
     * @return true if X5 is initialized
     */
    public static boolean isInitialized() {
        return sInitialized;
    }

    /**
     * Create an X5 WebView ({@code com.tencent.smtt.sdk.WebView}) via reflection.
     *
     * @param context the Android context for creating the WebView
     * @return the created WebView instance as a View, or null on failure
     */
    public static View createWebView(Context context) {
        View webView = null;
        try {
            Class<?> clazz = Class.forName("com.tencent.smtt.sdk.WebView");
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            webView = (View) constructor.newInstance(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return webView;
    }

    /**
     * Create an {@link H5GameView} wrapping the given WebView.
     *
     * @param webView the WebView instance to wrap
     * @return the wrapped H5GameView, or null on failure
     */
    public static H5GameView createWrapper(View webView) {
        H5GameView result = null;
        if (null != webView) {
            try {
                Class<?> clazz = Class.forName("", false, webView.getClass().getClassLoader());
                Constructor<?> constructor = clazz.getConstructor(webView.getClass());
                result = (H5GameView) constructor.newInstance(webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Clear WebView cookies via reflection.
     *
     * <p>Only performs the cleanup if X5 has been initialized.</p>
     *
     * @return true if the cookie cleanup was successful; false otherwise
     *         (X5 not initialized or reflection failure)
     */
    public static boolean clearCookies() {
        boolean success = false;
        if (sInitialized) {
            try {
                Class<?> cleanerClass = Class.forName("");
                Method cleanup = cleanerClass.getMethod("cleanWebViewCookieAnd");
                success = ((Boolean) cleanup.invoke(null)).booleanValue();
            } catch (Exception e) {
                Logger2.log("X5Helper", e.getMessage());
            }
        }
        return success;
    }
}
