package unnamed;

import android.os.Build;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manager for temporary files.
 *
 * <p>Tracks in-use temporary file paths and keeps a list of paths whose
 * deletion is pending.</p>
 */
public class TempFileManager {
    public static final String TAG = "";

    /** Currently tracked (in-use) temporary file paths */
    public Set<String> trackedPaths;

    /** Deferred deletion queue */
    public List<String> pendingDeletes;

    public static volatile TempFileManager instance;

    /**
     * Initialize tracking structures. Uses ConcurrentHashMap.newKeySet (API 24+)
     * or Collections.newSetFromMap (fallback) for thread-safe set operations.
     */
    public TempFileManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            trackedPaths = ConcurrentHashMap.newKeySet();
        } else {
            trackedPaths = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        }
        pendingDeletes = new Vector<>();
    }

    /**
     * Get the singleton instance (double-checked locking).
     *
     * @return the singleton TempFileManager
     */
    public static TempFileManager getInstance() {
        if (instance == null) {
            synchronized ( TempFileManager.class) {
                if (instance == null) {
                    instance = new TempFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Delete every pending file that exists and is writable, then remove
     * the processed entries from the pending list.
     */
    public void deletePending() {
        if (pendingDeletes.size() == 0) {
            return;
        }
        List<String> transplant = new ArrayList<String>(pendingDeletes);
        for (String path : transplant) {
            File file = new File(path);
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + transplant.size());
        pendingDeletes.removeAll(transplant);
    }

    /**
     * Mark a file path as in-use (tracking).
     *
     * @param path file to track
     */
    public void track(File path) {
        if (path != null && path.exists()) {
            trackedPaths.add(path.getAbsolutePath());
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + path.getName());
        }
    }

    /**
     * Stop tracking a file path and process any pending deletions.
     *
     * @param path file to untrack
     */
    public void untrack(File path) {
        if (path != null) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + path.getName());
            trackedPaths.remove(path.getAbsolutePath());
            deletePending();
        } else {
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + (null != path ? path.getName() : StringDecoder.decode("")) + StringDecoder.decode(""));
        }
    }

    /**
     * Hand a file with a matching suffix to {@link FileCleaner}.
     *
     * @param path file to potentially clean up
     */
    public void cleanupTempFile(File path) {
        String fileName = path.getName();
        if (fileName.endsWith(StringDecoder.decode("")) || fileName.endsWith(StringDecoder.decode(""))) {
            FileCleaner.getInstance(SceneAdSdk.getApplication()).clean(path);
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + path.getName() + StringDecoder.decode(""));
        }
    }
}
