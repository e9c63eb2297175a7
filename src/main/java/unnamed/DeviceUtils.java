package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

/**
 * Device information utility class.
 *
 * <p>Provides methods to retrieve device identification information (device ID)
 * and check runtime state (debuggable, activity lifecycle). Uses TelephonyManager
 * for IMEI-based IDs with fallback to Android ID and SharedPreferences-based UUID.</p>
 */
public class DeviceUtils {
    /**
     * Gets a device ID using a fallback chain.
     *
     * <p>Strategy order:
     * <ol>
     *   <li>TelephonyManager.getDeviceId()</li>
     *   <li>TelephonyManager.getImei()/getMeid() (API 26+)</li>
     *   <li>android_id setting</li>
     *   <li>random UUID persisted in SharedPreferences</li>
     * </ol>
     * </p>
     *
     * @param context application context
     * @return device ID string
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        String deviceId = null;
        TelephonyManager telephonyManager = null;

        // Strategy 1: TelephonyManager.getDeviceId()
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception ignored) {
        }

        // Strategy 2: TelephonyManager.getImei()/getMeid() (API 26+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null != telephonyManager) {
            if (StringUtils2.isEmpty(deviceId)) {
                try {
                    deviceId = telephonyManager.getImei();
                } catch (Exception ignored) {
                }
            }
            if (StringUtils2.isEmpty(deviceId)) {
                try {
                    deviceId = telephonyManager.getMeid();
                } catch (Exception ignored) {
                }
            }
        }

        // Strategy 3: Android ID
        if (StringUtils2.isEmpty(deviceId)) {
            try {
                deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
        }

        // Strategy 4: random UUID persisted in SharedPreferences
        if (StringUtils2.isEmpty(deviceId)) {
            SharedPreferences sp = context.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE);
            if (null != sp) {
                deviceId = sp.getString("deviceId", "");
                if (StringUtils2.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("deviceId", deviceId);
                    editor.apply();
                }
            }
        }
        return deviceId;
    }

    /**
     * Checks if the application is running in debuggable mode.
     *
     * <p>Reads {@code ApplicationInfo.FLAG_DEBUGGABLE} from the
     * application flags. Returns false on any error.</p>
     *
     * @param context application context
     * @return true if the app is debuggable; false otherwise
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable;
        try {
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ignored) {
            debuggable = false;
        }
        return debuggable;
    }

    /**
     * Checks whether an Activity is no longer usable (destroyed, finishing, or config-changing).
     *
     * <p>On API 17+ also checks {@code Activity.isDestroyed()}.</p>
     *
     * @param activity the activity to check
     * @return true if the activity should not receive interactions; false if safe to use
     */
    public static boolean isActivityUnusable(Activity activity) {
        if (null == activity || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isChangingConfigurations() || activity.isFinishing()) {
            Log.w("H5GameService", "activity is destroyed!");
            return true;
        } else {
            return false;
        }
    }
}
