/*
 * Tracks download tasks by download key and records every started key in a cache file as a JSON
 * array. startDownload builds a task through DownloadBuilder, stores it in downloadTasks, starts
 * it and then calls persistKey. persistKey adds the key to pendingKeys and posts a job that
 * rewrites the whole set to disk under a file lock. readPersistedKeys reads that JSON array back
 * into an ordered set. releaseAll pauses every task and sets both collections to null, and
 * startDownload and persistKey recreate them on their next use.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 下载队列
 */
public class DownloadQueue {

    /**
     * File name that readPersistedKeys reads under IConstants.y.b.
     */
    public static final String CACHE_FILE_NAME = StringDecoder.decode("");

    /**
     * Created on the first startDownload and set back to null by releaseAll, so every reader
     * checks for null first.
     */
    public Map<String, DownloadTask> downloadTasks;

    /**
     * Insertion-ordered keys with duplicates collapsed. persistKey writes the whole set on each
     * call, not just the newest key.
     */
    public Set<String> pendingKeys = new LinkedHashSet<>();

    /**
     * Returns the live set, not a copy. It is null after releaseAll until the next persistKey.
     */
    public static Set getPendingKeys(DownloadQueue queue) {
        return queue.pendingKeys;
    }

    /**
     * 启动下载
     *
     * @param uri          资源地址
     * @param saveDir      缓存目标路径
     * @param downloadKey  下载key
     * @param downListener 下载回调
     */
    public void startDownload(String uri, String saveDir, String downloadKey, DownloadListener2 downListener) {
        // 下载前检测资源与目标路径合法性
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(saveDir) || TextUtils.isEmpty(downloadKey)) {
            // With any empty argument nothing is built, stored or persisted, and the listener is
            // never attached.
            return;
        }

        // Asks for 100 progress callbacks and up to 5 automatic retries per task.
        DownloadTask downloadTask = DownloadBuilder.getInstance()
            .create(uri)
            .setPath(saveDir)
            .setTag(downloadKey)
            .setCallbackProgressTimes(100)
            //下载重试次数
            .setAutoRetryTimes(5)
            .setListener(downListener);
        // 缓存下载任务
        if (downloadTasks == null) {
            downloadTasks = new Hashtable<>();
        }

        // Reusing a key replaces the map entry, so later pause and release calls reach only the
        // newest task under that key.
        downloadTasks.put(downloadKey, downloadTask);

        downloadTask.start();

        // Persisting comes after start(), so a start() that throws leaves the key unrecorded.
        persistKey(downloadKey);
    }

    /**
     * 暂停下载
     *
     * @param downloadKey 下载key
     */
    public void pauseDownload(String downloadKey) {
        // 校验有效性并获取下载任务
        if (downloadTasks == null || TextUtils.isEmpty(downloadKey)) {
            // A no-op before any startDownload, after releaseAll, or when the key is empty.
            return;
        }

        DownloadTask downloadTask = downloadTasks.get(downloadKey);
        if (downloadTask == null) {
            // Unknown keys are ignored.
            return;
        }
        // 暂停下载任务
        downloadTask.pause();
    }

    /**
     * 读取缓存文件
     *
     * @param context 应用上下文
     */
    public Set<String> readPersistedKeys(Context context) {
        // 权限检测
        if (context == null || ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            // Returns null, not an empty set, when the context is null or the permission check
            // fails, so callers must handle null separately.
            return null;
        }
        Set<String> downloadKeys = new LinkedHashSet<>();
        File file = new File(IConstants.y.b, CACHE_FILE_NAME);
        boolean fileExists = file.exists() && file.isFile();
        if (fileExists) {
            String cacheJson = FileUtils2.readFile(file.getPath());
            try {
                // Malformed JSON throws here, before any element is added, so the result is an
                // empty set. For example, ["a","b","a"] yields {a, b}.
                JSONArray jsonArray = new JSONArray(cacheJson.trim());
                for (int i = 0; i < jsonArray.length(); i++) {
                    downloadKeys.add(jsonArray.optString(i));
                }
            } catch (JSONException je) {
                LogUtils.loge(StringDecoder.decode(""), je);
            }
        }

        // Also empty when the cache file does not exist.
        return downloadKeys;
    }

    /**
     * 释放下载资源
     */
    public void releaseAll() {
        if (downloadTasks != null) {
            for (DownloadTask downloadTask : downloadTasks.values()) {
                if (downloadTask != null) {
                    // Tasks are paused rather than discarded, and null entries are skipped.
                    downloadTask.pause();
                }
            }
            downloadTasks.clear();
            // The map is cleared before it is nulled, so anyone holding the old reference also
            // sees it empty.
            downloadTasks = null;
        }

        if (pendingKeys != null) {
            pendingKeys.clear();
            // The same applies to holders of the set returned by getPendingKeys.
            pendingKeys = null;
        }
    }

    /**
     * 入库缓存
     *
     * @param downloadKey 下载key
     */
    private void persistKey(final String downloadKey) {
        if (pendingKeys == null) {
            // Recreated here after releaseAll.
            pendingKeys = new LinkedHashSet<>();
        }
        pendingKeys.add(downloadKey);

        // The write runs later and reads pendingKeys at run time, so keys added between the post
        // and the run are written together.
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(IConstants.y.b, StringDecoder.decode(""));
                    RandomAccessFile raFile = new RandomAccessFile(file, StringDecoder.decode(""));
                    FileChannel channel = raFile.getChannel();
                    // Up to three tryLock attempts with a 500 ms sleep after each failure, about
                    // 1.5 s in total. If all three fail, nothing is written and the file keeps its
                    // previous contents. An IOException from tryLock counts as a failed attempt.
                    for (int attempt = 0; attempt < 3; attempt++) {
                        FileLock lock = null;
                        try {
                            lock = channel.tryLock();
                        } catch (IOException ie) {
                            LogUtils.loge(StringDecoder.decode(""), ie);
                        }
                        if (lock == null) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ie2) {
                                ie2.printStackTrace();
                            }
                            continue;
                        }

                        synchronized (this) {
                            // Truncates first so that a shorter array leaves no trailing bytes
                            // from the earlier content.
                            raFile.setLength(0);
                            // Serializes the full key set as UTF-8, in insertion order.
                            raFile.write(new JSONArray(pendingKeys).toString().getBytes(StandardCharsets.UTF_8.name()));
                        }

                        lock.release();
                        break;
                    }
                    // Closes the channel and file after the loop, whether or not a lock was ever
                    // taken.
                    channel.close();
                    raFile.close();
                } catch (IOException e) {
                    // IOExceptions from opening, writing or closing are only logged.
                    LogUtils.loge(StringDecoder.decode(""), e);
                }
            }
        });
    }
}
