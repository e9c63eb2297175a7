/*
 * Offers static ways to find an Activity. findResumedActivity reads the framework's ActivityThread
 * record map by reflection, getTopActivity delegates to Utils, isTopActivityMatching scans running
 * tasks through ActivityManager, and getValidActivity filters out finishing or destroyed
 * activities. No state is kept between calls. The reflective and task-scanning methods catch their
 * exceptions and return null or false instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.test.rommatch.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public final class ActivityHelper {

    /**
     * 查找当前运行（未暂停）的 activity
     */
    public static Activity findResumedActivity() {
        // Stays null if no unpaused record exists or any reflective step throws one of the caught
        // exceptions, so callers must handle null.
        Activity activity = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);

            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            // mActivities is not public, so setAccessible must come before get; otherwise
            // IllegalAccessException ends the search with null.
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);

            // The first record whose paused flag is false wins, so the map's iteration order
            // decides the result when several are unpaused.
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return activity;
    }

    /**
     * 获取栈顶activity
     *
     */
    public static Activity getTopActivity() {
        return Utils.getInstance().getTopActivity();
    }

    /**
     * Returns true when the top activity of any reported task has a short class name containing
     * matchingActivityName, so ".ui.MainActivity" matches "MainActivity". This is a substring
     * test, not equality.
     */
    public static boolean isTopActivityMatching(Context context, String matchingActivityName) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // Integer.MAX_VALUE asks for every task the system will report; newer platforms limit
            // this list to the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(Integer.MAX_VALUE);

            for (ActivityManager.RunningTaskInfo info : runningTasks) {
                String activityName = info.topActivity.getShortClassName();
                if (activityName.contains(matchingActivityName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * activity 未结束、未销毁时返回它本身，否则返回 null
     */
    public static Activity getValidActivity(Activity activity) {
        // The null check must come first, because the two lifecycle calls would throw on a null
        // activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }
}
