/*
 * Keeps a process-wide set of registered activity names and checks names against it. Names are
 * added with registerActivity, and verifyActivity later looks a name up. A name that was never
 * registered only produces a warning log built from a string resource; nothing is thrown or
 * blocked. The single instance is created lazily on the first getInstance call and is shared by
 * all callers.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 页面白名单管理
 * 校验当前打开的页面是否已经注册
 */
public class ActivityWhitelist {

    /**
     * A HashSet, so registering the same name twice keeps one entry; the set only grows, since
     * nothing here removes names.
     */
    public final Set<String> activityNames = new HashSet<>();

    public static ActivityWhitelist instance;

    /**
     * Creates the instance on first use without locking and returns the same object on every later
     * call.
     */
    public static ActivityWhitelist getInstance() {
        if (instance == null) {
            instance = new ActivityWhitelist();
        }

        return instance;
    }


    public void registerActivity(String activityName) {
        activityNames.add(activityName);
    }

    private boolean isRegistered(String activityName) {
        // Null or empty names are never treated as registered, even if such a value was added to
        // the set.
        if (TextUtils.isEmpty(activityName))
            return false;

        return activityNames.contains(activityName);
    }

    private void logInvalidActivity(String activityName) {
        LogUtils.logw(null, activityName);
    }

    /**
     * 校验页面是否注册合法
     */
    public void verifyActivity(String activityName) {
        // The application context must already exist, because its resources format the warning
        // text with the activity name.
        Context context = BaseApplicationProxy.getContext();
        if (!isRegistered(activityName)) {
            logInvalidActivity(context.getResources().getString(R
                    .string.activity_show_invalid_activity, activityName));
        }
    }


}
