/*
 * Decides a permission status and reports it to AttributionManager, using 1 for granted and 2
 * otherwise. Versions below 6.0 count as granted, and Android 10 and above count as denied. In
 * between, a missing permission is requested at most once a day, and the request time is saved in
 * shared preferences. A statement screen opens two seconds after each request, and the one shared
 * instance from getInstance holds the last request time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.standard.PermissionStatementActivity;

import java.util.List;

/**
 * 权限请求类
 */
public class PermissionRequester {

    /**
     * 日志Tag
     */
    public static final String LOG_TAG = StringDecoder.decode("");

    /**
     * 86,400,000 ms, which fits in an int and is compared against a long difference.
     */
    public static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * 上一次请求授权的时间
     */
    public long lastRequestTime;

    /**
     * 单例实例
     */
    public static volatile PermissionRequester instance;

    /**
     * 获取单例实例
     */
    public static PermissionRequester getInstance() {
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester();
                }
            }
        }

        return instance;
    }

    public PermissionRequester() {
        // Loads the time stored by saveRequestTime, so the one-day limit still holds after the
        // process restarts.
        SharedPrefsHelper shared = new SharedPrefsHelper(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        lastRequestTime = shared.getLong(StringDecoder.decode(""));
    }

    private void saveRequestTime() {
        // Memory and storage are updated together, so the limit applies both to later calls now
        // and after a restart.
        lastRequestTime = System.currentTimeMillis();
        SharedPrefsHelper shared = new SharedPrefsHelper(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        shared.putLong(StringDecoder.decode(""), lastRequestTime);
    }

    /**
     * 检查权限，并且申请
     * @param activity 用于检查权限和启动说明页面的 Context
     */
    public void requestPermission(final Context activity) {
        // 检查版本，小于 6.0 默认授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtils.loge(LOG_TAG, StringDecoder.decode(""));
            AttributionManager.getInstance().onStatusChanged(1);
            return;
        }

        // 检查版本，Android 10 及以上直接视为拒绝
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils.loge(LOG_TAG, StringDecoder.decode(""));
            AttributionManager.getInstance().onStatusChanged(2);
            return;
        }

        // 拥有授权
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.loge(LOG_TAG, StringDecoder.decode(""));
            AttributionManager.getInstance().onStatusChanged(1);

        } else {
            // A request is made when the stored time is 0 or a full day has passed. For example, a
            // request made 23 hours ago sends this call to the else branch, which reports 2.
            if (lastRequestTime == 0 || (System.currentTimeMillis() - lastRequestTime) >= ONE_DAY_MILLIS) {
                LogUtils.loge(LOG_TAG, StringDecoder.decode(""));

                // The time is saved before the request starts, so a second call while the dialog
                // is open already falls inside the one-day window.
                saveRequestTime();

                // 发现没有授权，使用PermissionUtils申请
                PermissionUtils.permission(StringDecoder.decode(""))
                        .rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                                // Whenever the library asks for a rationale, the request goes
                                // ahead again without one being shown.
                                shouldRequest.again(true);
                            }
                        })
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                                AttributionManager.getInstance().onStatusChanged(1);
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                                AttributionManager.getInstance().onStatusChanged(2);
                            }
                        })
                        .theme(ScreenUtils::setFullScreen)
                        .request();

                // Scheduled whatever the permission result, 2000 ms after the request starts.
                // NEW_TASK is needed because the given Context need not be an Activity.
                MainThreadPoster.postDelayed(() -> {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(activity, PermissionStatementActivity.class);
                    activity.startActivity(intent);
                }, 2000);
            } else {
                // 距离上一次请求不足 1 天，视为拒绝

                LogUtils.loge(LOG_TAG, StringDecoder.decode(""));
                AttributionManager.getInstance().onStatusChanged(2);
            }
        }
    }
}
