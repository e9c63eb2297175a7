/*
 * Keeps identifier values in a singleton, saved as a gzip-compressed Java-serialized HashMap in
 * ".msas" under the app's files directory. The constructor loads that file into values once.
 * saveInfo writes a new map over the file but does not change values in memory, so values keep
 * what was loaded at construction until the process restarts. Read errors leave the map empty, and
 * write errors make saveInfo return false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class SettingsStore {
    /**
     * Created by the first getInstance call; the context passed to later calls is ignored.
     */
    public static SettingsStore instance;
    public Context context;
    public HashMap<String, Object> values;

    public SettingsStore(Context context) {
        this.context = context;
        this.values = new HashMap<>();
        // A missing, corrupt or non-HashMap file is swallowed here and leaves values empty.
        try {
            Object initData = readObject(getCacheFile(context, ".msas"));
            if (initData != null) {
                HashMap settings = (HashMap) initData;
                if (settings != null && settings.size() > 0) {
                    this.values.putAll(settings);
                }
            }
        } catch (Throwable th) {
        }
    }

    public static synchronized SettingsStore getInstance(Context context) {
        synchronized (SettingsStore.class) {
            if (instance == null) {
                instance = new SettingsStore(context);
            }
            return instance;
        }
    }

    public static String ensureFilesDir(Context context) {
        StringBuilder pathBuilder = new StringBuilder();
        String dirPath = context.getFilesDir().getAbsolutePath();
        File filesDir = new File(pathBuilder.append(dirPath).append("").toString());
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Returns the internal map itself, so callers share and can change the store's state.
     */
    public synchronized HashMap<String, Object> getValues() {
        return this.values;
    }

    /**
     * Null or empty identifiers are left out of the map, isLastVer is always stored, and keys come
     * from StringTable. The whole file is replaced, so an identifier left out now is lost from the
     * file.
     */
    public synchronized boolean saveInfo(String OAID, String AndroidID, String UDID, String Serial, boolean isLastVer) {
        boolean saved;
        try {
            HashMap<String, Object> settingsMap = new HashMap<>();
            if (!TextUtils.isEmpty(OAID)) {
                settingsMap.put(StringTable.get(69), OAID);
            }
            if (!TextUtils.isEmpty(AndroidID)) {
                settingsMap.put(StringTable.get(75), AndroidID);
            }
            if (!TextUtils.isEmpty(UDID)) {
                settingsMap.put(StringTable.get(70), UDID);
            }
            if (!TextUtils.isEmpty(Serial)) {
                settingsMap.put(StringTable.get(71), Serial);
            }
            settingsMap.put(StringTable.get(74), Boolean.valueOf(isLastVer));
            saved = writeObject(getCacheFile(this.context, ".msas"), settingsMap);
        } catch (Throwable t) {
            saved = false;
        }
        return saved;
    }

    /**
     * Returns a File in the files directory without creating it, or null if any step throws.
     */
    public static File getCacheFile(Context context, String name) {
        File result = null;
        try {
            String dirPath = ensureFilesDir(context);
            if (dirPath != null) {
                File cacheFile = new File(dirPath, name);
                if (!cacheFile.getParentFile().exists()) {
                    cacheFile.getParentFile().mkdirs();
                }
                result = cacheFile;
            }
            return result;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Returns null when the file is null, absent or cannot be deserialized.
     */
    public static Object readObject(File filePath) {
        if (filePath != null) {
            try {
                if (filePath.exists()) {
                    try (FileInputStream fis = new FileInputStream(filePath);
                         GZIPInputStream gis = new GZIPInputStream(fis);
                         ObjectInputStream objectInputStream = new ObjectInputStream(gis)) {
                        return objectInputStream.readObject();
                    }
                }
            } catch (Throwable t) {
            }
        }
        return null;
    }

    /**
     * An existing file is deleted and written again from scratch. Any throwable, including a null
     * path, gives false.
     */
    public static boolean writeObject(File filePath, Object obj) {
        try {
            if (!filePath.exists()) {
                if (!filePath.getParentFile().exists()) {
                    filePath.getParentFile().mkdirs();
                }
                filePath.createNewFile();
            } else {
                filePath.delete();
            }
            try (FileOutputStream fos = new FileOutputStream(filePath);
                 GZIPOutputStream gos = new GZIPOutputStream(fos);
                 ObjectOutputStream objectOutputStream = new ObjectOutputStream(gos)) {
                objectOutputStream.writeObject(obj);
                objectOutputStream.flush();
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
