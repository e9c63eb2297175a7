/*
 * Static helpers built on the Android package manager, activity manager and intents. They look up
 * installed packages, versions, icons and labels, work out the current process name, check what is
 * running or in the foreground, and start activities, settings screens or install screens. Most
 * launch helpers go through startActivitySafely, so a target that cannot be started yields false
 * or nothing instead of an exception. Two static fields hold shared state: firstInstallTimeCache
 * memoizes getFirstInstallTime, and activityStarter is tried first by installApkWithFallback.
 * Service names, actions, categories and URIs all come from StringDecoder.decode calls.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class AppUtils {

    /**
     * installApkWithFallback uses this before any other route whenever isAvailable reports true,
     * so replacing it changes how install intents are launched.
     */
    public static ActivityStarter activityStarter = new ActivityStarter();

    /**
     * Zero means the value has not been loaded yet. A failed lookup in getFirstInstallTime leaves
     * it at zero, so the next call tries again.
     */
    public static long firstInstallTimeCache = 0;

    /**
     * Any exception from startActivity, such as no activity matching the intent, has its stack
     * trace printed and turns into false instead of reaching the caller.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public static String getExternalStoragePath() {
        // The storage state is compared, ignoring case, with a decoded constant; any other state
        // returns null.
        boolean sdCardExist = Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(""));
        if (sdCardExist) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return null;
        }
    }

    /**
     * Tries three sources in order: Application.getProcessName on API 28 and later, then the first
     * line of a file whose path is built around the pid, then the running app processes matched by
     * pid. getReflectedProcessName is used only when the activity manager returns a null list; a
     * non-null list with no matching pid returns null.
     */
    public static String getProcessName(Context context) {
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }
        try {
            int pid = android.os.Process.myPid();
            // The path is the pid between two decoded pieces. If readLine returns null, trim
            // throws, the catch below absorbs it, and the process list is tried next.
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode("") + pid + StringDecoder.decode(""))));
            processName = reader.readLine();
            processName = processName.trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List processInfoList = manager.getRunningAppProcesses();
        if (null != processInfoList) {
            Iterator iterator = processInfoList.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            }

            return null;
        } else {
            return getReflectedProcessName();
        }
    }

    /**
     * Loads a class named by a decoded constant through the Application class loader without
     * initializing it, then invokes a static no-argument method on it. Any Throwable, or a result
     * that is not a String, gives null.
     */
    public static String getReflectedProcessName() {
        String processName = null;

        try {
            ClassLoader classLoader = Application.class.getClassLoader();
            Class clazz = Class.forName(StringDecoder.decode(""), false, classLoader);
            Method method = clazz.getDeclaredMethod(StringDecoder.decode(""));
            method.setAccessible(true);
            Object object = method.invoke(null);
            if (object instanceof String) {
                processName = (String) object;
            }
        } catch (Throwable e) {
        }

        return processName;
    }

    /**
     * Returns 0 when the package is not found or the lookup fails.
     */
    public static int getVersionCode(Context context, String packageName) {
        int version = 0;

        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Returns an empty string when the lookup fails.
     */
    public static String getVersionName(Context context, String packageName) {
        String version = "";

        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Starts an activity for the parsed URI with a decoded action. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context do this. Returns false for null input or a failed launch.
     */
    public static boolean openUri(Context context, String uri) {
        if (uri == null) {
            return false;
        } else {
            Uri myUri = Uri.parse(uri);

            if (null == myUri) {
                return false;
            }
            Intent intent = new Intent(StringDecoder.decode(""), myUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Tries the link after a first decoded prefix. Only if no activity resolves does it try a
     * second prefix. If neither resolves, nothing is launched and the caller is not told.
     */
    public static void openLink(Context context, String link) {
        Uri uri = Uri.parse(StringDecoder.decode("") + link);
        Intent myIntent = new Intent(StringDecoder.decode(""));
        myIntent.setData(uri);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (myIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, myIntent);
        } else {
            myIntent.setData(Uri.parse(StringDecoder.decode("") + link));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (myIntent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, myIntent);
            }
        }
    }

    /**
     * Asks for the single top task. Any exception, including get(0) on an empty list, yields
     * false.
     */
    public static boolean isTopActivity(Context context, String activityName) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
            String className = cn.getClassName();
            if (className.equals(activityName)) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * A not-found exception leaves info null, so the method returns false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context != null && packageName != null) {
            PackageInfo info = null;

            try {
                info = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
            }

            return info != null;
        } else {
            return false;
        }
    }

    /**
     * Lists activities for a decoded action and URI with MATCH_DEFAULT_ONLY. It returns true and
     * logs at the first entry whose package equals packageName. hasViewerForPackage uses the same
     * logic.
     */
    public static boolean hasActivityForPackage(Context context, String packageName) {
        if (packageName == null) {
            return false;
        } else if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            Uri myUri = Uri.parse(StringDecoder.decode(""));
            Intent myIntent = new Intent(StringDecoder.decode(""), myUri);
            List infos = context.getPackageManager().queryIntentActivities(myIntent, PackageManager.MATCH_DEFAULT_ONLY);
            Iterator iterator = infos.iterator();

            while (iterator.hasNext()) {
                ResolveInfo info = (ResolveInfo) iterator.next();
                if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                    LogUtils.logd(StringDecoder.decode(""), info.activityInfo.packageName);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * True when at least one activity resolves the decoded action and URI.
     */
    public static boolean canResolveDefaultIntent(Context context) {
        Uri myUri = Uri.parse(StringDecoder.decode(""));
        Intent myIntent = new Intent(StringDecoder.decode(""), myUri);
        return myIntent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Checks for usage-stats data by asking for yearly buckets over the last calendar year. A call
     * at time T queries from T minus one year up to T. A null result (the service lookup or query
     * failed) or an empty one reads as false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasUsageStats(Context context) {
        Calendar beginCal = Calendar.getInstance();
        long endTime = beginCal.getTimeInMillis();
        beginCal.add(Calendar.YEAR, -1);
        long beginTime = beginCal.getTimeInMillis();
        List stats = queryUsageStats2(context, UsageStatsManager.INTERVAL_YEARLY, beginTime, endTime);
        return stats != null && stats.size() > 0;
    }

    public static boolean hasViewerForPackage(Context context, String packageName) {
        if (packageName == null) {
            return false;
        } else if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            Uri myUri = Uri.parse(StringDecoder.decode(""));
            Intent myIntent = new Intent(StringDecoder.decode(""), myUri);
            List infos = context.getPackageManager().queryIntentActivities(myIntent, PackageManager.MATCH_DEFAULT_ONLY);
            Iterator iterator = infos.iterator();

            while (iterator.hasNext()) {
                ResolveInfo info = (ResolveInfo) iterator.next();
                if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                    LogUtils.logd(StringDecoder.decode(""), info.activityInfo.packageName);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * An exception from either the launch-intent lookup or startActivity yields false.
     */
    public static boolean launchPackage(Context context, String packageName) {
        boolean ret = true;

        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * Works like startActivitySafely but goes through an activity, so the result returns to that
     * activity's onActivityResult with requestCode.
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The package name comes first in the arguments. The query uses a decoded category and action,
     * and the method checks whether any matching activity belongs to packageName.
     */
    public static boolean hasLauncherActivity(String packageName, Context context) {
        if (packageName == null) {
            return false;
        } else if (context == null) {
            return false;
        } else {
            Intent mQuery = new Intent();
            mQuery.addCategory(StringDecoder.decode(""));
            mQuery.setAction(StringDecoder.decode(""));
            List results = context.getPackageManager().queryIntentActivities(mQuery, 0);
            if (results != null) {
                Iterator iterator = results.iterator();

                while (iterator.hasNext()) {
                    ResolveInfo info = (ResolveInfo) iterator.next();
                    if (info.activityInfo != null && info.activityInfo.packageName != null && info.activityInfo.packageName.equals(packageName)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Failures are absorbed by startActivitySafely.
     */
    public static void openMainIntent(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /**
     * Checks the package of the top task's activity. The isEmpty check keeps get(0) from throwing,
     * and any other exception yields false.
     */
    public static boolean isTopPackage(Context context, String packageName) {
        if (context != null && packageName != null) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
                List taskList = activityManager.getRunningTasks(1);
                if (!taskList.isEmpty() && ((ActivityManager.RunningTaskInfo) taskList.get(0)).topActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            } catch (Exception e) {
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Only the first successful call queries the package manager and logs the install and
     * last-update times. Later calls return the cache, so context is used only until a lookup
     * succeeds.
     */
    public static long getFirstInstallTime(Context context) {
        if (firstInstallTimeCache != 0L) {
            return firstInstallTimeCache;
        } else {
            PackageManager pm = context.getPackageManager();

            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                long firstInstallTime = packageInfo.firstInstallTime;
                long lastUpdate = packageInfo.lastUpdateTime;
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + firstInstallTime + StringDecoder.decode("") + lastUpdate);
                firstInstallTimeCache = firstInstallTime;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return firstInstallTimeCache;
        }
    }

    /**
     * Failures are absorbed by startActivitySafely.
     */
    public static void openSettingsIntent(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /**
     * Unlike openSettingsIntent, this calls startActivity directly, so any exception reaches the
     * caller.
     */
    public static void openIntent(Context context) {
        Intent i = new Intent(StringDecoder.decode(""));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * If a permission named by a decoded constant is granted, it launches an intent. Otherwise it
     * requests the permission with request code 1001, but only when context is an Activity; from
     * any other context nothing happens. The answer arrives in that activity's
     * onRequestPermissionsResult with 1001.
     */
    public static void launchOrRequestPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(StringDecoder.decode(""));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (context instanceof Activity) {
            Activity a = (Activity) context;
            String permission = StringDecoder.decode("");
            int requestCode = 1001;
            ActivityCompat.requestPermissions(a, new String[]{permission}, requestCode);
        }
    }

    /**
     * Looks at up to 100 running services and compares each component's class name exactly with
     * serviceClass, so a fully qualified name is needed.
     */
    public static boolean isServiceRunning(Context context, String serviceClass) {
        Context appContext = context.getApplicationContext();
        ActivityManager manager = (ActivityManager) appContext.getSystemService(StringDecoder.decode(""));
        ArrayList services = (ArrayList) manager.getRunningServices(100);

        for (int i = 0; i < services.size(); ++i) {
            if (((ActivityManager.RunningServiceInfo) services.get(i)).service != null && ((ActivityManager.RunningServiceInfo) services.get(i)).service.getClassName().toString().equals(serviceClass)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Finds the first running process whose name equals the package name and reports true only
     * when its importance is exactly IMPORTANCE_FOREGROUND. A null service or list, no matching
     * entry, or any exception yields false.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            String processName = appContext.getPackageName();
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(StringDecoder.decode(""));
            if (activityManager == null) {
                return false;
            } else {
                List appProcesses = activityManager.getRunningAppProcesses();
                if (appProcesses == null) {
                    return false;
                } else {
                    Iterator iterator = appProcesses.iterator();

                    ActivityManager.RunningAppProcessInfo appProcess;
                    // The loop ends holding the matching entry, or returns false when the list
                    // runs out first.
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        appProcess = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    }
                    while (!appProcess.processName.equals(processName));

                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the package manager resolves an explicit intent for componentName to at least one
     * activity. Null input or any exception yields false.
     */
    public static boolean canResolveComponent(Context context, ComponentName componentName) {
        if (context != null && componentName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent();
                intent.setComponent(componentName);
                List resolveList = packageManager.queryIntentActivities(intent, 0);
                if (resolveList != null && !resolveList.isEmpty()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * OutOfMemoryError is caught too, so a very large icon gives null instead of ending the
     * process.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        if (context != null && packageName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                return info.loadIcon(packageManager);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Uses the same two-step resolve-then-launch pattern as openLink, with this app's package
     * name.
     */
    public static void openAppDetails(Context context) {
        Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent myIntent = new Intent(StringDecoder.decode(""));
        myIntent.setData(uri);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (myIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, myIntent);
        } else {
            myIntent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (myIntent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, myIntent);
            }
        }
    }

    /**
     * Returns null for null input, a lookup failure or OutOfMemoryError.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        if (context != null && componentName != null) {
            try {
                return context.getPackageManager().getActivityIcon(componentName);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns 0 for null input or a failed lookup, which is also the value of an unset resource
     * id.
     */
    public static int getAppIconResId(Context context, String packageName) {
        if (context != null && packageName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                return info.icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }

            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Returns null for null arguments, and also whenever the package manager has no launch intent
     * for the package.
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        return packageName != null && context != null ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
    }

    /**
     * Any failure, including a null context or an unknown package, gives an empty string.
     */
    public static String getAppLabel(Context context, String packageName) {
        String appName;

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            appName = packageManager.getApplicationLabel(info).toString();
        } catch (Exception e) {
            e.printStackTrace();
            appName = "";
        }

        return appName;
    }

    /**
     * Returns null when the service lookup or the query throws, so callers must check for null, as
     * hasUsageStats does.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<UsageStats> queryUsageStats2(Context context, int duration, long beginTime, long endTime) {
        List result = null;

        try {
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(StringDecoder.decode(""));
            result = mUsageStatsManager.queryUsageStats(duration, beginTime, endTime);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns an empty string for null arguments or a null label.
     */
    public static String getApplicationLabel(Context context, ApplicationInfo applicationInfo) {
        String label = "";
        if (context != null && applicationInfo != null) {
            CharSequence charSequence = applicationInfo.loadLabel(context.getPackageManager());
            if (charSequence != null) {
                label = charSequence.toString();
            }
        }

        return label;
    }

    /**
     * True as soon as a running app process has pid equal to id; false when the iterator runs out.
     */
    public static boolean isProcessRunning(Context context, int id) {
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List processInfoList = manager.getRunningAppProcesses();
        Iterator iterator = processInfoList.iterator();

        ActivityManager.RunningAppProcessInfo rpi;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            rpi = (ActivityManager.RunningAppProcessInfo) iterator.next();
        }
        while (rpi.pid != id);

        return true;
    }

    /**
     * The intent already carries FLAG_ACTIVITY_NEW_TASK, which it needs because it is started from
     * the application context.
     */
    public static boolean installApk(Context context, File apkFile) {
        Intent intent = createInstallIntent(context, apkFile);
        return startActivitySafely(context.getApplicationContext(), intent);
    }

    /**
     * Tries activityStarter first when it is available. Otherwise, on API 29 and later, it hands
     * the intent to AlarmScheduler2.scheduleLaunch; on older versions it starts the intent
     * directly. The outcome is never reported back.
     */
    public static void installApkWithFallback(Context context, File apkFile) {
        Intent intent = createInstallIntent(context, apkFile);

        if (activityStarter.isAvailable()) {
            activityStarter.startActivity(context.getApplicationContext(), intent);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AlarmScheduler2.scheduleLaunch(context.getApplicationContext(), intent);
        } else {
            startActivitySafely(context.getApplicationContext(), intent);
        }
    }

    /**
     * The first call stores the current time under a decoded key in a preferences file, and later
     * calls return that stored value. A stored 0 counts as missing: if the first call happens at
     * time T, every later call returns T.
     */
    public static long getOrCreateFirstLaunchTime(Context context) {
        long time;
        SharedPrefsHelper helper = new SharedPrefsHelper(context, StringDecoder.decode(""));
        time = helper.getLong(StringDecoder.decode(""));
        if (time == 0) {
            time = System.currentTimeMillis();
            helper.putLong(StringDecoder.decode(""), time);
        }

        return time;
    }

    /**
     * Returns true when the activity manager or its process list is unavailable. Otherwise it
     * compares the calling process's name with the package name, which is the name of an app's
     * default process.
     */
    public static boolean isMainProcess() {
        ActivityManager am = (ActivityManager) BaseApplicationProxy.getContext().getSystemService(StringDecoder.decode(""));
        boolean result = true;
        if (am != null) {
            String mainProcessName = BaseApplicationProxy.getContext().getPackageName();
            List processInfoList = am.getRunningAppProcesses();
            if (processInfoList == null) {
                return true;
            }

            Iterator iterator = processInfoList.iterator();

            // The entry for the calling process decides the result
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (info != null && info.pid == android.os.Process.myPid()) {
                    result = mainProcessName.equals(info.processName);
                }
            }
        }

        return result;
    }

    public static Drawable getAppIconByInfo(Context context, ApplicationInfo applicationInfo) {
        return context != null && applicationInfo != null ? applicationInfo.loadIcon(context.getPackageManager()) : null;
    }

    /**
     * The intent has a decoded action and grants URI read access in a new task. If context is null
     * or apkFile is not an existing regular file, it is returned with no data. When both the app's
     * target SDK and the device are API 24 or later, the data is a FileProvider content URI whose
     * authority is the package name plus a decoded suffix; otherwise it is a file URI.
     */
    public static Intent createInstallIntent(Context context, File apkFile) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context == null || !apkFile.exists() || !apkFile.isFile()) {
            return intent;
        }

        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), apkFile);
            intent.setDataAndType(contentUri, StringDecoder.decode(""));
        } else {
            Uri uri = Uri.fromFile(apkFile);
            intent.setDataAndType(uri, StringDecoder.decode(""));
        }

        return intent;
    }

    /**
     * Returns null for a null context. Otherwise it collects the names of packages whose flags
     * lack FLAG_SYSTEM, so updated system apps are still left out.
     */
    public static List<String> getNonSystemPackages(Context context) {
        if (context == null) {
            return null;
        }
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        List<String> packList = new ArrayList<>();
        for (PackageInfo pi : packageInfoList) {
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packList.add(pi.packageName);
            }
        }

        return packList;
    }
}
