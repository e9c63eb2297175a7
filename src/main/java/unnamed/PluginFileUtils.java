package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * This provides a set of utility functions: - Locate the plugin asset directory in external/internal
 * storage. - Locate the plugin download directory in external/internal storage. - Download
 * plugins. - Extract assets into the plugin asset directory.
 */
public class PluginFileUtils {
    public static final String ASSET_DIR = StringDecoder.decode("");
    public static final String PLUGIN_DIR = StringDecoder.decode("");

    public static final String TEMP_SUFFIX = StringDecoder.decode("");
    public static final String PLUGIN_EXTENSION = StringDecoder.decode("");

    /**
     * Returns the storage list of the application.
     * <p>
     * The storage list contains two storage directories:
     * <p>
     * One is the external storage directory which is provided by {@link Context#getExternalFilesDir(String)},
     * and its type is Environment.DIRECTORY_DOWNLOADS
     * <p>
     * The other is the internal storage directory which is provided by {@link Context#getFilesDir()}
     * <p>
     * If the external storage directory is not available, the first element is an empty string.
     *
     * @return the return array always has two elements
     */
    public static String[] getStorageRoots(Context context) {
        String[] storageRoot = new String[2];
        // external storage
        File externalRoot = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalRoot == null) {
            storageRoot[0] = "";
        } else {
            storageRoot[0] = externalRoot.getAbsolutePath();
        }
        // internal storage
        storageRoot[1] = context.getFilesDir().getAbsolutePath();
        return storageRoot;
    }

    /**
     * Returns the plugin directory, and creates it the first time.
     * <p>
     * The directory is in the external storage when available, otherwise under the
     * application's internal storage.
     *
     * @return Return internal storage or external storage automatically.
     */
    public static String getPluginDirectory(Context context) {
        String[] storageRoots = getStorageRoots(context);
        // external storage
        String dir = storageRoots[0];
        // internal storage
        if (TextUtils.isEmpty(dir)) {
            dir = storageRoots[1];
        }
        String startPluginDir = dir + File.separator + PLUGIN_DIR;
        File startPluginDirFile = new File(startPluginDir);
        if (!startPluginDirFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            startPluginDirFile.mkdir();
        }
        if (!startPluginDirFile.canRead()) {
            // can not read
            dir = storageRoots[1];
            startPluginDir = dir + File.separator + PLUGIN_DIR;
            startPluginDirFile = new File(startPluginDir);
            if (!startPluginDirFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                startPluginDirFile.mkdir();
            }
        }
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + startPluginDir);
        return startPluginDir;
    }

    /**
     * Returns the plugin asset directory, and creates it the first time.
     * <p>
     * The directory is in the external storage when available, otherwise under the
     * application's internal storage.
     *
     * @return Return internal storage or external storage automatically.
     */
    public static String getAssetDirectory(Context context) {
        String[] storageRoots = getStorageRoots(context);
        // external storage
        String dir = storageRoots[0];
        // internal storage
        if (TextUtils.isEmpty(dir)) {
            dir = storageRoots[1];
        }
        String startPluginDir = dir + File.separator + ASSET_DIR;
        File startPluginDirFile = new File(startPluginDir);
        if (!startPluginDirFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            startPluginDirFile.mkdir();
        }
        if (!startPluginDirFile.canRead()) {
            // can not read
            dir = storageRoots[1];
            startPluginDir = dir + File.separator + ASSET_DIR;
            startPluginDirFile = new File(startPluginDir);
            if (!startPluginDirFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                startPluginDirFile.mkdir();
            }
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + startPluginDir);
        return startPluginDir;
    }

    /**
     * Determines the current process is the main process of the current application.
     *
     * @return Return true if the current process is running in the main process.
     */
    public static boolean isMainProcess(Context context) {
        String mainProcess = context.getPackageName();
        String curProcess = AppUtils.getProcessName(context);
        return TextUtils.equals(curProcess, mainProcess);
    }

    public static String computeMd5(File file) {
        FileInputStream fis = null;
        try {
            byte[] buffer = new byte[8192];
            int len;
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            fis = new FileInputStream(file);
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] byteArray = digest.digest();
            StringBuilder builder = new StringBuilder(byteArray.length * 2);
            for (byte b : byteArray) {
                int tmp = (b & 0xFF);
                if (tmp < 0x10) {
                    builder.append(StringDecoder.decode(""));
                }
                builder.append(Integer.toHexString(tmp));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return "";
    }

    public static String getFinalPath(String path) {
        return renameTempFile(path);
    }

    public static String renameTempFile(String path) {
        File f = new File(path);
        if (f.exists() && f.canWrite()) {
            String fileName = path.replace(TEMP_SUFFIX, "");
            File newFile = new File(fileName);
            f.renameTo(newFile);
            f = newFile;
        }
        return f.getAbsolutePath();
    }

    /**
     * Download a plugin file.
     *
     * @param context  Application context.
     * @param bean     Plugin whose file you want to download to local.
     * @param callback Callback to handle downloading result.
     */
    public static void downloadPlugin(final Context context, final PluginListBean bean, final PluginDownloadCallback callback) {
        String url = bean.getUrl();
        final String md5 = bean.getMd5();
        final String id = bean.getId();
        int index = url.lastIndexOf('/');
        String fileName = url.substring(index + 1);
        if (TextUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.onFailure(StringDecoder.decode(""));
            }
            return;
        }
        if (fileName.indexOf(StringDecoder.decode("")) == -1) {
            fileName += PLUGIN_EXTENSION;
        } else if (fileName.endsWith(StringDecoder.decode(""))) {
            fileName = fileName.replace(StringDecoder.decode(""), PLUGIN_EXTENSION);
        }
        String downloadDir = getAssetDirectory(context);
        final String path = downloadDir + File.separator + fileName;
        final File downloadedFile = new File(path);
        if (downloadedFile.exists()) {
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + downloadedFile.getName());
            String downloadedMd5 = computeMd5(downloadedFile);
            if (!md5.toLowerCase().equals(downloadedMd5.toLowerCase())) {
                LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + downloadedFile.getName());
                //noinspection ResultOfMethodCallIgnored
                downloadedFile.delete();
            } else {
                if (callback != null) {
                    LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + downloadedFile.getName());
                    callback.onSuccess(id, path, false);
                }
                return;
            }
        }
        final String tempPath = path + TEMP_SUFFIX;
        File tempFile = new File(tempPath);
        if (tempFile.exists() && tempFile.canWrite()) {
            //noinspection ResultOfMethodCallIgnored
            tempFile.delete();
        }

        DownloadTask2 downloadTask = DownloadTaskFactory.create(context, bean, tempPath);
        downloadTask.setListener(new DownloadListener() {
            @Override
            public void onSuccess(String pluginId, String localFile) {
                File localFileObj = new File(localFile);
                String localMd5 = computeMd5(localFileObj);
                if (!md5.toLowerCase().equals(localMd5.toLowerCase())) {
                    //noinspection ResultOfMethodCallIgnored
                    localFileObj.delete();
                    if (callback != null) {
                        callback.onFailure("md5 mismatch: " + localFileObj.getName());
                    }
                    return;
                }
                String finalPath = getFinalPath(localFile);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + finalPath);
                if (callback != null) {
                    callback.onSuccess(pluginId, finalPath, true);
                }
            }

            @Override
            public void onFailure(String failReason) {
                if (callback != null) {
                    callback.onFailure(failReason);
                }
            }
        });
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + bean.getUrl());
        downloadTask.start();
    }

    public interface PluginDownloadCallback {
        /**
         * @param pluginId             The id of the plugin you want to download.
         * @param path                 The file path of the plugin in local storage.
         * @param isDownloadCompleted  The flag represents the local file is downloaded completed by this process or not.
         *                             If you call the {@link #downloadPlugin(Context, PluginListBean, PluginDownloadCallback)} method,
         *                             and it can find the local plugin file at the proper location, the isDownloadCompleted parameter will be false
         *                             to indicate the file was not downloaded by this process. Otherwise, the isDownloadCompleted parameter will be true.
         */
        void onSuccess(String pluginId, String path, boolean isDownloadCompleted);

        void onFailure(String failReason);
    }

    /**
     * Extracts assets that the APK file packaged in its 'assets' directory into your plugin
     * asset directory configured in {@link #getPluginDirectory(Context)}
     *
     * @param context The application context.
     */
    public static void extractAssets(final Context context) {
        extractAssetsAsync(context, null);
    }

    /**
     * Extracts assets that the APK file packaged in its 'assets' directory into your plugin
     * asset directory configured in {@link #getPluginDirectory(Context)}
     *
     * @param context  The application context.
     * @param callback The Runnable instance will be posted when the assets are extracted;
     *                 it is not posted when the current process is not the main process.
     */
    public static void extractAssetsAsync(final Context context, final Runnable callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isMainProcess(context)) {
                    return;
                }
                AssetManager assetManager = context.getAssets();
                InputStream is = null;
                FileOutputStream fos = null;
                File partialFile = null;
                try {
                    String[] files = assetManager.list(ASSET_DIR);
                    cleanStaleFiles(context, files);
                    if (files != null) {
                        String pluginDir = getPluginDirectory(context);
                        for (String filename : files) {
                            File newFile = new File(pluginDir + File.separator + filename);
                            if (!newFile.exists()) {
                                //noinspection ResultOfMethodCallIgnored
                                newFile.createNewFile();
                                partialFile = newFile;
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + newFile.getAbsolutePath());
                                is = assetManager.open(ASSET_DIR + File.separator + filename);
                                fos = new FileOutputStream(newFile);
                                byte[] buffer = new byte[1024];
                                int readBytesLength;
                                while ((readBytesLength = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, readBytesLength);
                                }
                                fos.flush();
                                closeQuietly(fos);
                                closeQuietly(is);
                                partialFile = null;
                            } else {
                                LogUtils.logi(StringDecoder.decode(""),
                                        StringDecoder.decode("") + newFile.getAbsolutePath() + StringDecoder.decode(""));
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (partialFile != null) {
                        //noinspection ResultOfMethodCallIgnored
                        partialFile.delete();
                    }
                } finally {
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (callback != null) {
                        MainThreadPoster.post(callback);
                    }
                }
            }
        });
    }

    public static void cleanStaleFiles(final Context context, final String[] filesInAssets) {
        String assetDir = getPluginDirectory(context);
        File dirFile = new File(assetDir);
        if (!dirFile.exists() || !dirFile.isDirectory() || !dirFile.canWrite() || dirFile.list().length == 0) {
            return;
        }
        File[] files = dirFile.listFiles();
        if (filesInAssets == null || filesInAssets.length == 0) {
            for (File f : files) {
                f.delete();
            }
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        List<File> extraFiles = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (File f : files) {
            boolean isExtraFile = true;
            for (String assetName : filesInAssets) {
                if (StringDecoder.decode("").equals(f.getName()) || f.getName().equals(assetName)) {
                    isExtraFile = false;
                    break;
                }
            }
            if (isExtraFile) {
                extraFiles.add(f);
            }
        }
        for (File file : extraFiles) {
            builder.append(file.getName()).append(StringDecoder.decode(""));
            file.delete();
        }
        if (extraFiles.size() > 0) {
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + builder.toString());
        } else {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
