/*
 * A lazily created singleton that queues file downloads with the system DownloadManager, installs
 * each finished file and can launch an app once its package is added. downloadAsync starts a new
 * thread, which runs enqueueDownload. That method queues the request and records the caller's id
 * under the download id, in downloadingNames and, for temp downloads, in tempNames. The two
 * broadcast receivers registered in the constructor do the rest. On a completed download the
 * matching receiver looks up the local file, installs it and drops the id from downloadingNames.
 * On a package event the other receiver launches the package if its name is in tempNames and then
 * removes it. After either event, if both lists are empty the receivers are unregistered, all
 * state is cleared and instance is nulled, so the next getInstance builds and registers a fresh
 * helper.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.sceneadsdk.base.common.IConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {

    /**
     * Created lazily on the first enqueue, and read by the completion receiver through
     * getDownloadManager.
     */
    public DownloadManager downloadManager;
    /**
     * Both receivers are registered in the constructor and unregistered together in
     * unregisterReceivers.
     */
    public BroadcastReceiver packageReceiver;
    public BroadcastReceiver downloadReceiver;

    /**
     * Holds ids whose package should be launched when a package event arrives. These are compared
     * with the package name, so a temp id must equal that package name. The list is synchronized
     * because the download thread and the receivers both touch it.
     */
    public List<String> tempNames;

    /**
     * Holds the application context, so the singleton keeps no Activity alive.
     */
    public Context context;

    /**
     * Maps a DownloadManager id to the caller's id. Entries are read on completion but not
     * removed, and the map is emptied only on release.
     */
    public ConcurrentHashMap<Long, String> idToName;
    /**
     * Ids whose download has been queued but whose completion has not yet been seen.
     */
    public List<String> downloadingNames;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built helper.
     */
    public static volatile DownloadHelper instance = null;

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two helpers. The context argument matters only for the call that
                // creates the helper.
                if (instance == null)
                    instance = new DownloadHelper(context);
            }
        }
        return instance;
    }

    /**
     * Registers the receivers as a side effect, so constructing a helper directly also listens for
     * broadcasts.
     */
    public DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
        downloadingNames = Collections.synchronizedList(new ArrayList<String>());
        tempNames = Collections.synchronizedList(new ArrayList<String>());
        idToName = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * Each call gets its own thread, so concurrent calls are queued in no fixed order.
     */
    public void downloadAsync(final String name, final String url, final String id, final boolean isTemp) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(DownloadHelper.this, name, url, id, isTemp);
            }
        }).start();
    }

    public static void startDownload(DownloadHelper helper, String name, String url, String id, boolean isTemp) {
        helper.enqueueDownload(name, url, id, isTemp);
    }

    private void enqueueDownload(final String name, final String url, String id, boolean isTemp) {
        // The manager is fetched on first use and reused afterwards.
        if (downloadManager == null)
            downloadManager = (DownloadManager) context.getSystemService(ct0.a(""));

        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // A null name falls back to the current time in milliseconds. The file name is given a
            // fixed suffix unless it already ends with it.
            String fileName = name == null ? System.currentTimeMillis() + "" : name;
            if (!fileName.endsWith(ct0.a("")))
                fileName += ct0.a("");

            // The file is saved under the shared public directory named by IConstants.y.e.
            request.setDestinationInExternalPublicDir(IConstants.y.e, fileName);
            request.setDescription((name != null ? name : "") + ct0.a(""));
            // The system notification stays visible during the download and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(ct0.a(""));

            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            // The returned id is what the completion broadcast carries, and it is the key used to
            // find the caller's id later.
            long downloadId = downloadManager.enqueue(request);

            // Only downloads with a non-empty id are tracked. Untracked ones are still installed
            // on completion but never keep the helper alive.
            if (!TextUtils.isEmpty(id)) {
                idToName.put(downloadId, id);
                downloadingNames.add(id);
                // A temp id also waits in tempNames for its package event, which keeps the
                // receivers registered after the download ends.
                if (isTemp)
                    tempNames.add(id);
            }

        } catch (Exception ignored) {
            // The failure toast is posted to the main looper, because this code runs on the worker
            // thread started by downloadAsync.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.makeText(getContext(DownloadHelper.this), name + ct0.a(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The scheme-specific part of the intent data is the name that is compared with
                // the temp ids.
                if (intent.getAction().equals(ct0.a(""))) {
                    String pkgName = intent.getData().getSchemeSpecificPart();
                    if (getTempNames(DownloadHelper.this).contains(pkgName)) {
                        // The package is launched once, then its id is dropped, and the helper may
                        // be released if nothing else is pending.
                        AppUtils.launchPackage(context, pkgName);
                        getTempNames(DownloadHelper.this).remove(pkgName);
                        releaseIfIdle(DownloadHelper.this);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ct0.a(""));
        filter.addDataScheme(ct0.a(""));
        context.registerReceiver(packageReceiver, filter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ct0.a(""))) {
                    // A missing extra yields -1, which matches no queued download, so the cursor
                    // comes back empty.
                    long downloadId = intent.getLongExtra(
                            ct0.a(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    String fileName = null;
                    Cursor cursor = null;
                    try {
                        cursor = getDownloadManager(DownloadHelper.this).query(query);
                        if (cursor.moveToFirst()) {
                            // From API 24 onward a URI column is read and turned into a path.
                            // Older versions read the path column directly.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String fileUri = cursor.getString(cursor.getColumnIndex(ct0.a("")));
                                if (fileUri != null) {
                                    fileName = Uri.parse(fileUri).getPath();
                                }
                            } else {//Android 7.0以下获取方式
                                int fileIdx = cursor.getColumnIndex(ct0.a(""));
                                fileName = cursor.getString(fileIdx);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed even when reading it throws.
                        if (cursor != null)
                            cursor.close();
                    }
                    // Installation is attempted only when a local path was found.
                    if (fileName != null)
                        AppUtils.installApk(getContext(DownloadHelper.this), new File(fileName));

                    // Clears the pending state for this download whether or not the install was
                    // started, then checks whether the helper can be released.
                    String id = (String) getIdToName(DownloadHelper.this).get(downloadId);
                    getDownloadingNames(DownloadHelper.this).remove(id);
                    releaseIfIdle(DownloadHelper.this);
                }
            }
        };
        context.registerReceiver(downloadReceiver, new IntentFilter(ct0.a("")));
    }

    /**
     * Besides unregistering, this nulls instance, so a later getInstance creates a new helper with
     * fresh receivers.
     */
    private void unregisterReceivers() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadReceiver);
        downloadingNames.clear();
        tempNames.clear();
        idToName.clear();
        instance = null;
    }

    private void tryRelease() {
        // Release happens only when no tracked download is pending and no temp package is still
        // awaited.
        if (downloadingNames.isEmpty() && tempNames.isEmpty())
            unregisterReceivers();
    }

    /**
     * Static accessors through which the anonymous receivers reach the helper's state.
     */
    public static List getTempNames(DownloadHelper helper) {
        return helper.tempNames;
    }

    public static void releaseIfIdle(DownloadHelper helper) {
        helper.tryRelease();
    }

    public static DownloadManager getDownloadManager(DownloadHelper helper) {
        return helper.downloadManager;
    }

    public static Context getContext(DownloadHelper helper) {
        return helper.context;
    }

    public static ConcurrentHashMap getIdToName(DownloadHelper helper) {
        return helper.idToName;
    }

    public static List getDownloadingNames(DownloadHelper helper) {
        return helper.downloadingNames;
    }

    /**
     * Releases the current helper even while downloads are pending. Does nothing when no helper
     * exists.
     */
    public static void destroy() {
        if (instance != null)
            instance.unregisterReceivers();
    }

}
