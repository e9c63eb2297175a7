/*
 * Keeps plugin bookkeeping in the scenesdk_plugin preferences through SharedPrefsHelper. Each
 * plugin id maps to an int stored under a prefixed key. A separate string lists absolute file
 * paths queued for deletion, separated by commas. addDeletedFile appends to that string,
 * getDeleteList splits it, and clearDeletedList empties it. A lazily created singleton shares one
 * helper across callers.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class PluginConfig {
    public static final String PREF_NAME = "scenesdk_plugin";
    public static final String KEY_DELETE_LIST = "key_delete_list";
    public static final String SEPARATOR = ",";

    /**
     * Created on the first getInstance call with that caller's Context; later Context arguments
     * are ignored.
     */
    public static PluginConfig instance;
    public SharedPrefsHelper prefs;

    /**
     * Every per-plugin key is this prefix plus the id: id "p" gives "key_plugin_info_p".
     */
    public String keyPrefix = "key_plugin_info_";

    public PluginConfig(Context context) {
        this.prefs = new SharedPrefsHelper(context, PREF_NAME);
    }

    public static PluginConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginConfig.class) {
                if (instance == null)
                    instance = new PluginConfig(context);
            }
        }
        return instance;
    }

    private String buildKey(String pluginId) {
        return keyPrefix + pluginId;
    }

    /**
     * 获取需要删除的插件列表
     */
    public String[] getDeleteList() {
        // Returns null, not an empty array, when nothing is stored. split drops the trailing empty
        // piece, so "/a,/b," gives ["/a", "/b"].
        String deleteListStr = prefs.getString(KEY_DELETE_LIST);
        String[] deleteList = null;
        if (!TextUtils.isEmpty(deleteListStr)) {
            deleteList = deleteListStr.split(SEPARATOR);
        }
        return deleteList;
    }

    /**
     * 获取插件信息
     *
     * @param pluginId 插件包名
     */
    public int getPluginInfo(String pluginId) {
        // The key is the same one setPluginInfo writes, so a stored version is read back for the
        // same id.
        return prefs.getInt(buildKey(pluginId));
    }

    /**
     * 存储插件信息
     *
     * @param pluginId 插件包名
     */
    public void setPluginInfo(String pluginId, int version) {
        prefs.putInt(buildKey(pluginId), version);
    }

    /**
     * 添加需要删除的插件
     *
     * @param file 文件
     */
    public void addDeletedFile(File file) {
        String deleteListStr = prefs.getString(KEY_DELETE_LIST);
        StringBuilder builder = new StringBuilder().append(deleteListStr);
        // Path then separator, so the stored string always ends with a comma; getDeleteList relies
        // on split discarding the empty tail.
        builder.append(file.getAbsolutePath());
        builder.append(SEPARATOR);
        prefs.putString(KEY_DELETE_LIST, builder.toString());
    }

    /**
     * 清除需要删除的插件列表
     */
    public void clearDeletedList() {
        // Stores an empty string rather than removing the key; getDeleteList treats both as no
        // list.
        prefs.putString(KEY_DELETE_LIST, "");
    }
}
