/*
 * Builds JSON event payloads and hands each to StatisticsManager.getInstance(context).report under
 * an event name. Every method follows the same path. It creates a JSONObject and puts fields whose
 * keys, and some fixed values, come from StringDecoder.decode. It adds SdkInfo's version code or
 * name and Build.VERSION.SDK_INT, then reports. Numbers are stored as text through String.valueOf.
 * JSONException is caught and printed, so a failed put still reports the object with the fields
 * added before it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各类事件统计上报
 */
public class EventReporter {

    /**
     * Reports which together with the packages map. The map is copied into a nested JSONObject and
     * stored as its string form, so the payload carries JSON text in that field rather than a
     * nested object.
     */
    public static void reportSwitchStates(Context context, int which, Map<String, Boolean> packages) {
        JSONObject jsonObject = new JSONObject();
        try {
            // which is stored as text, for example 3 becomes "3".
            jsonObject.put(StringDecoder.decode(""), String.valueOf(which));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            JSONObject packagesJson = new JSONObject(packages);
            jsonObject.put(StringDecoder.decode(""), packagesJson.toString());
            // Unlike the other reports, this one carries the version name but not the version
            // code.
            jsonObject.put(StringDecoder.decode(""), SdkInfo.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context)
                .report(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Sends the caller's event string alongside version code, API level and version name.
     */
    public static void reportAppEvent(Context context, String event) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(SdkInfo.getVersionCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), SdkInfo.getVersionName());
            jsonObject.put(StringDecoder.decode(""), event);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context)
                .report(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Same fields as reportAppEvent, but carries the caller's info string in the last field.
     */
    public static void reportAppInfo(Context context, String info) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(SdkInfo.getVersionCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), SdkInfo.getVersionName());

            jsonObject.put(StringDecoder.decode(""), info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).report(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Besides version code and API level, this payload holds only fixed decoded values and no
     * caller data.
     */
    public static void reportStartup(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(SdkInfo.getVersionCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).report(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Like reportStartup, this carries only fixed decoded values besides version code and API
     * level, here in three fields.
     */
    public static void reportInstallState(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(SdkInfo.getVersionCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).report(StringDecoder.decode(""), jsonObject);
    }

    /**
     * The smallest payload: version code, API level and one fixed decoded value.
     */
    public static void reportDeviceState(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(SdkInfo.getVersionCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).report(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Joins every plugin URL, each followed by the same decoded separator, so the text ends with a
     * trailing separator. An empty list gives empty text, and a null list throws
     * NullPointerException in the loop.
     */
    public static void reportPluginUrls(Context context, List<PluginListBean> pluginInfos) {
        StringBuilder urls = new StringBuilder();

        for (PluginListBean pluginInfo : pluginInfos) {
            // A null URL is appended as the text "null".
            urls.append(pluginInfo.getUrl()).append(StringDecoder.decode(""));
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(SdkInfo.getVersionCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), urls.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).report(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 插件url列表统计（带前缀）
     */
    public static void reportPluginUrlsPrefixed(Context context, List<PluginListBean> pluginInfos) {
        // URLs are joined the same way as in reportPluginUrls, but the whole list goes into one
        // field after a decoded prefix.
        StringBuilder urls = new StringBuilder();

        for (PluginListBean pluginInfo : pluginInfos) {
            urls.append(pluginInfo.getUrl()).append(StringDecoder.decode(""));
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(SdkInfo.getVersionCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode("") + urls.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).report(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Formats both lists with formatList and puts them in one field, each preceded by its own
     * decoded label. A null or empty list adds empty text.
     */
    public static void reportTwoLists(Context context, List<String> assets, List<String> installed) {
        String assetsPacksStr = formatList(assets);
        String installedPacksStr = formatList(installed);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(SdkInfo.getVersionCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode("") + assetsPacksStr + StringDecoder.decode("") + installedPacksStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).report(StringDecoder.decode(""), jsonObject);
    }

    /**
     * A non-empty list returns its Arrays.toString form, for example [a, b]. A null or empty list
     * returns empty text, never "[]" or "null".
     */
    public static String formatList(List<String> assets) {
        String assetsPacksStr = "";
        if (assets != null && assets.size() > 0) {
            assetsPacksStr = Arrays.toString(assets.toArray(new String[]{}));
        }
        return assetsPacksStr;
    }

    /**
     * Joins the strings as the URL reports do, but a null list leaves the text empty instead of
     * throwing.
     */
    public static void reportStringList(Context context, List<String> assets, boolean isSerious) {
        StringBuilder urls = new StringBuilder();

        if (assets != null) {
            for (String pluginInfo : assets) {
                urls.append(pluginInfo).append(StringDecoder.decode(""));
            }
        }

        String assetsPacksStr = "";

        // The extra field gets a fixed decoded marker only when isSerious is false and assets is
        // non-empty. Otherwise it is empty text.
        if (!isSerious) {
            if (assets != null && assets.size() > 0) {
                assetsPacksStr = StringDecoder.decode("");
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(SdkInfo.getVersionCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), urls.toString());
            jsonObject.put(StringDecoder.decode(""), assetsPacksStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).report(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Carries two fixed decoded values and the caller's reason next to version code and API level.
     */
    public static void reportSimpleEvent(Context context, String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(SdkInfo.getVersionCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).report(StringDecoder.decode(""), jsonObject);
    }
}
