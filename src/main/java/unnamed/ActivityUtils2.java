/*
 * Finishes live activities of one named class and launches the H5 game screen, either directly or
 * after a permission screen. finishRewardVideoActivities reaches the activity records by
 * reflection through private framework fields, from Application.mLoadedApk to its mActivityThread
 * and then to that object's mActivities map. launchGameWithPermission chooses its route from
 * PermissionChecker.check(), and the two methods share no state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.model.ReportParams;

import java.lang.reflect.Field;
import java.util.Map;

public class ActivityUtils2 {

    /**
     * 通过反射遍历当前所有 Activity，关闭激励视频广告页面
     *
     * @param application
     * @return 是否找到并关闭了激励视频页面
     */
    public static boolean finishRewardVideoActivities(Application application) {
        // Becomes true once any entry matches. One catch wraps the whole walk, so a later failure
        // still returns true if an earlier match was already finished.
        boolean isRewardVideo = false;
        try {
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(application);
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);
            if (mActivities instanceof Map<?, ?>) {
                @SuppressWarnings("unchecked")
                Map<Object, Object> activities = (Map<Object, Object>) mActivities;
                for (Map.Entry<Object, Object> entry : activities.entrySet()) {
                    Object activityRecord = entry.getValue();
                    Field activityField = activityRecord.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    // Each map value is a framework record whose private activity field holds the
                    // live Activity. A missing field or a null value ends the loop through the
                    // catch below.
                    Activity activity = (Activity) activityField.get(activityRecord);
                    Log.d("TTReward", "activity name = " + activity.getPackageName() + "," + activity.getLocalClassName());
                    // getLocalClassName keeps the full name for classes outside the app's package,
                    // so the full name is compared here. Every matching entry is finished, not
                    // only the first.
                    if (TextUtils.equals("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity", activity.getLocalClassName())) {
                        isRewardVideo = true;
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRewardVideo;
    }

    public static void launchGameWithPermission(final Context context, final GameInfo gameInfo, final ReportParams params) {
        if (!PermissionChecker.check()) {
            PermissionRequestActivity.start(context, new PermissionRequestActivity.Callback() {
                @Override
                public void onResult() {
                    // Runs only when PermissionRequestActivity calls onResult back.
                    H5GameActivity.launch(context, gameInfo, params);
                }
            }, 1);
            // Returning here keeps the direct launch below from also running.
            return;
        }
        H5GameActivity.launch(context, gameInfo, params);

    }
}
