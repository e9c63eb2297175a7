/*
 * Tracks app downloads started from ads and mirrors their state in notifications and install
 * reminders. startOrInstall records a bean for the id and, the first time, hooks a
 * DownloadStateListener into DownloadHelper and registers a broadcast receiver. It then opens the
 * app if it is installed, installs the file if it is already downloaded, or starts the download.
 * DownloadHelper callbacks then redraw or cancel that download's notification, and the
 * notification's button broadcasts back to the receiver to pause or resume. downloadBatch runs a
 * list of downloads one after another, with each finish callback starting the next. The shared
 * downloadBeans map is locked on itself while registering, throttling progress and drawing a
 * notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdDownloadManager {
    /**
     * Action of the broadcast sent by the notification button; registerListeners filters on this
     * action plus the package name as category, so only intents built by createPauseIntent match.
     */
    public static final String clickAction = StringDecoder.decode("");
    /**
     * Extra key under which createPauseIntent stores the download id.
     */
    public static final String extraKey = StringDecoder.decode("");

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    public static volatile AdDownloadManager instance;
    public final Context appContext;
    /**
     * Set once registerListeners has added the listener and receiver, so later downloads do not
     * register them a second time.
     */
    public volatile boolean receiverRegistered;

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * ctx.
     */
    public static AdDownloadManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by download id. The first registration of an id wins, because registerDownload ignores
     * repeats.
     */
    public final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();
    /**
     * 需要通知安装的数据
     */
    public Set<String> pendingInstallIds = new HashSet<>();
    /**
     * Each callback looks the id up in downloadBeans. Ids that were never registered still get
     * their notification shown or cancelled, but no event is reported for them.
     */
    public DownloadStateListener downloadListener = new DownloadStateListener() {
        @Override
        public void onDownloadSuccess(String id) {
            // Cancelled before the lookup, so the progress notification disappears even when no
            // bean is found.
            cancelDownloadNotification(id);
            ZhikeDownloadBean bean = downloadBeans.get(id);
            if (bean != null) {
                onAdPlanEvent(StringDecoder.decode(""), bean.getPackageName());
                InstallAppData installAppData = new InstallAppData();
                installAppData.setAdSource(StringDecoder.decode(""));
                installAppData.setPackageName(bean.getPackageName());
                // The file path is derived from the bean's download URL, and the same path is
                // checked again below.
                installAppData.setFilePath(DownloadHelper.getFilePath(bean.getDownloadUrl()));
                //需要扫描文件安装提醒
                InstallReminderManager.getInstance().scan(installAppData);

                File apkFile = new File(DownloadHelper.getFilePath(bean.getDownloadUrl()));
                // The update is reported only when the path exists and is a regular file, not a
                // directory.
                if (appContext != null && apkFile.exists() && apkFile.isFile()) {
                    onAdPlanUpdate(StringDecoder.decode(""), bean.getPackageName());
                }
            }
        }

        @Override
        public void onDownloadFailed(String id) {
            cancelDownloadNotification(id);
            ZhikeDownloadBean bean = downloadBeans.get(id);
            if (bean != null) {
                onAdPlanEvent(StringDecoder.decode(""), bean.getPackageName());
            }
        }

        @Override
        public void onDownloadPaused(String id) {
            // Redrawn on pause so the notification shows the paused state and button text.
            showDownloadNotification(id);
            ZhikeDownloadBean bean = downloadBeans.get(id);
            if (bean != null) {
                onAdPlanEvent(StringDecoder.decode(""), bean.getPackageName());
            }
        }

        @Override
        public void onDownloadStarted(String id) {
            showDownloadNotification(id);
            ZhikeDownloadBean bean = downloadBeans.get(id);
            if (bean != null) {
                onAdPlanEvent(StringDecoder.decode(""), bean.getPackageName());
            }
        }

        @Override
        public void onDownloadProgress(String id, int progress, long speed) {
            // Holding the lock makes the time check and the timestamp update one step for this
            // bean.
            synchronized (downloadBeans) {
                ZhikeDownloadBean bean = downloadBeans.get(id);
                if (bean == null) {
                    return;
                }
                // Throttles redraws to about one per second. For example, with the last update at
                // 10000 ms, a tick at 10800 ms is skipped and one at 11001 ms redraws and stores
                // 11001.
                if (System.currentTimeMillis() - bean.getLastUpdateTime() > 1000) {
                    showDownloadNotification(id);
                    bean.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }
    };

    /**
     * The application context is kept, not the caller's, because the singleton outlives any single
     * screen.
     */
    public AdDownloadManager(Context ctx) {
        appContext = ctx.getApplicationContext();
    }

    /**
     * Builds the button's broadcast. The category matches the receiver's filter, and
     * FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
     */
    private PendingIntent createPauseIntent(String id) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, id);
        intent.setAction(clickAction);
        intent.addCategory(appContext.getPackageName());
        // The request code is the download id shifted right by two; for example, id 4100 gives
        // 1025.
        int code = DownloadHelper.getDownloadId(id) >> 2;
        return PendingIntent.getBroadcast(appContext, code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Draws or redraws the custom progress notification for one download. Ids not added with
     * listenInstall return early, so startDownload alone never shows a notification.
     */
    private void showDownloadNotification(String id) {
        synchronized (downloadBeans) {
            //这里只更新需要安装的通知
            if (!pendingInstallIds.contains(id)) {
                return;
            }
            final ZhikeDownloadBean bean = downloadBeans.get(id);
            if (null == bean) {
                return;
            }
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, StringDecoder.decode(""));
                RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                // The later setAutoCancel(true) overrides the earlier false. setWhen uses the
                // manager's creation time, so the timestamp stays the same across redraws.
                builder.setAutoCancel(false).setCustomContentView(remoteViews)
                        .setWhen(createdAt).setOngoing(false).setAutoCancel(true)
                        .setChannelId(StringDecoder.decode("")).setSmallIcon(android.R.drawable.stat_sys_download);

                remoteViews.setTextViewText(R.id.download_name, bean.getAppName());
                long total = DownloadHelper.getTotalBytes(id);
                long current = DownloadHelper.getSoFarBytes(id);
                // Byte counts come from DownloadHelper for the id and are formatted with one
                // decimal place before filling the format string.
                remoteViews.setTextViewText(R.id.download_size_info, String.format(StringDecoder.decode(""), NumberUtils.formatByteSize(current, 1),
                        NumberUtils.formatByteSize(total, 1)));
                int progress = DownloadHelper.getProgress(id);
                // A determinate bar on a 0 to 100 scale, fed directly by DownloadHelper's progress
                // value.
                remoteViews.setProgressBar(R.id.download_notification_progressbar,
                        100, progress, false);
                int status = DownloadHelper.getStatus(id);
                String pauseState = StringDecoder.decode("");
                String state = StringDecoder.decode("");
                // -2：已暂停
                if (status == -2) {
                    pauseState = StringDecoder.decode("");
                    state = StringDecoder.decode("");
                }
                remoteViews.setTextViewText(R.id.download_state, state);
                remoteViews.setTextViewText(R.id.pause_btn, pauseState);
                // The button gets a fresh PendingIntent on every redraw, so the id extra always
                // matches this download.
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createPauseIntent(id));

                Notification notification = builder.build();
                NotificationManager notificationManager = (NotificationManager)
                        appContext.getSystemService(StringDecoder.decode(""));
                // Channels exist only from API 26. Creating a channel that already exists does not
                // change its importance, so repeating this on every redraw does no harm.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                }
                // The DownloadHelper download id is the notification id, so
                // cancelDownloadNotification removes this exact notification.
                notificationManager.notify(DownloadHelper.getDownloadId(id), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelDownloadNotification(String id) {
        try {
            NotificationManager manager = (NotificationManager)
                    appContext.getSystemService(StringDecoder.decode(""));
            // Uses the same id mapping as notify above.
            manager.cancel(DownloadHelper.getDownloadId(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a bean for a new id and, when asked, marks it for notifications. A duplicate id
     * returns inside the lock, so its listenInstall flag is ignored and the package registry is
     * not touched again.
     */
    private void registerDownload(String id, String url, String packageName, boolean listenInstall) {
        synchronized (downloadBeans) {
            if (downloadBeans.containsKey(id)) {
                return;
            }
            ZhikeDownloadBean bean = new ZhikeDownloadBean(id, url, packageName);
            downloadBeans.put(id, bean);
            if (listenInstall) {
                pendingInstallIds.add(id);
            }

        }
        // Runs outside the lock, after the bean has been stored.
        DownloadPackageRegistry.getInstance().add(packageName);
    }

    /**
     * Fixed at construction; every notification shows this time.
     */
    public long createdAt = System.currentTimeMillis();
    /**
     * Handles notification button taps. A paused download (status -2) is resumed through
     * startDownload with only the id, which is already registered, so registerDownload returns
     * early. Any other status pauses the download and redraws the notification.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(StringDecoder.decode(""))) {
                String id = intent.getStringExtra(StringDecoder.decode(""));
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                int status = DownloadHelper.getStatus(id);
                boolean isPaused = status == -2;
                if (isPaused) {
                    startDownload(id, null, null);
                } else {
                    DownloadHelper.getInstance(context).pause(id);
                    //暂停
                    showDownloadNotification(id);
                }
            }
        }
    };

    /**
     * Not repeated once receiverRegistered is set. The receiver is registered on the application
     * context and is never unregistered in this class.
     */
    private void registerListeners() {
        if (!receiverRegistered) {
            DownloadHelper.getInstance(appContext).addListener(downloadListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(clickAction);
            filter.addCategory(appContext.getPackageName());
            appContext.registerReceiver(actionReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Passes listenInstall as false, so no notification is drawn for an id that was not already
     * registered with true.
     */
    public void startDownload(String id, String url, String pkg) {
        startOrInstall(id, url, pkg, false);
    }

    /**
     * The order matters: the bean is registered before the listener is attached, so callbacks that
     * fire right after start can find it. An installed package is opened and the method returns
     * without downloading.
     */
    public void startOrInstall(String id, String url, String packageName, boolean listenInstall) {
        LogUtils.logi(null, StringDecoder.decode("") + packageName + StringDecoder.decode("") + id);
        registerDownload(id, url, packageName, listenInstall);
        registerListeners();
        if (AppUtils.isPackageInstalled(appContext, packageName)) {
            AppUtils.launchPackage(appContext, packageName);
            onAdPlanEvent(StringDecoder.decode(""), packageName);
            return;
        }

        // Not yet downloaded: start it and show a short toast. Otherwise install the existing file
        // right away and register it for install reminders.
        if (!DownloadHelper.isDownloaded(id)) {
            DownloadHelper.getInstance(appContext).start(id, url, false);
            ToastUtils2.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(DownloadHelper.getFilePath(id));
            AppUtils.installApk(appContext, file);
            onAdPlanUpdate(StringDecoder.decode(""), packageName);
            InstallAppData installAppData = new InstallAppData();
            installAppData.setAdSource(StringDecoder.decode(""));
            installAppData.setPackageName(packageName);
            installAppData.setFilePath(DownloadHelper.getFilePath(id));
            InstallReminderManager.getInstance().scan(installAppData);
        }
    }

    /**
     * 批量下载
     *
     * @param maxDownloadCount 最大下载数量
     */
    public void downloadBatch(List<BatchDownloadData> dataList, int maxDownloadCount) {
        // Picks at most maxDownloadCount items that are not tracked, not installed and not
        // downloaded, keeping list order. For example, with max 2 and four items where the second
        // is installed, it takes the first and third; the fourth is skipped because the batch is
        // full.
        final List<BatchDownloadData> batch = new ArrayList<>();
        StringBuilder allIds = new StringBuilder();
        StringBuilder downloadIds = new StringBuilder();
        for (BatchDownloadData data : dataList) {
            allIds.append(StringDecoder.decode(""));
            allIds.append(data.getPackageName());
            allIds.append(StringDecoder.decode(""));
            if (batch.size() < maxDownloadCount && !downloadBeans.containsKey(data.getDownloadUrl()) && !AppUtils.isPackageInstalled(appContext, data.getPackageName()) && !DownloadHelper.isDownloaded(data.getDownloadUrl())) {
                batch.add(data);
                downloadIds.append(StringDecoder.decode(""));
                downloadIds.append(data.getPackageName());
                downloadIds.append(StringDecoder.decode(""));
                downloadIds.append(data.getDownloadUrl());
                downloadIds.append(StringDecoder.decode(""));
            } else {
                LogUtils.logw(null, StringDecoder.decode("") + data.getPackageName());
            }
        }
        LogUtils.logw(null, StringDecoder.decode("") + maxDownloadCount + StringDecoder.decode("") + allIds.toString());
        // Nothing qualified, so no download is started and no callback is created.
        if (batch.size() == 0) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        LogUtils.logi(null, StringDecoder.decode("") + batch.size() + StringDecoder.decode("") + downloadIds.toString());
        // Runs the batch one item at a time: index points at the item whose download just
        // finished. This same callback object is passed to each next start, so index carries
        // across calls. For a batch of three, the start below finishes at index 0 and starts item
        // 1, then item 2, and then logs completion at index 3.
        i60.a_2 callback = new i60.a_2() {
            private int index = 0;

            @Override
            public void a(i60 task) {
                task.a(this);
                task.a((t60) null);
                // A non-null result from f(999) selects the error log and the first event name;
                // otherwise the success log and the second name are used.
                if (task.f(999) != null) {
                    LogUtils.loge(null, StringDecoder.decode("") + index + StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + task.getPath());
                    BatchDownloadData data = batch.get(index);
                    reportDownloadEvent(StringDecoder.decode(""), data);
                } else {
                    LogUtils.logi(null, StringDecoder.decode("") + index + StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + task.getPath());
                    BatchDownloadData data = batch.get(index);
                    reportDownloadEvent(StringDecoder.decode(""), data);
                }
                index++;
                // Before each next download starts, an event is reported for that item.
                if (index < batch.size()) {
                    BatchDownloadData next = batch.get(index);
                    LogUtils.logi(null, StringDecoder.decode("") + index + StringDecoder.decode("") + next.getPackageName() + StringDecoder.decode("") + next.getDownloadUrl());
                    reportDownloadEvent(StringDecoder.decode(""), next);
                    DownloadHelper.getInstance(appContext).startWithFinishListener(next.getDownloadUrl(), next.getPackageName(), this);
                } else {
                    LogUtils.logi(null, StringDecoder.decode("") + index + StringDecoder.decode(""));
                }
            }
        };
        // Only the first item is started here; the callback starts the rest.
        BatchDownloadData data = batch.get(0);
        LogUtils.logi(null, StringDecoder.decode("") + data.getPackageName() + StringDecoder.decode("") + data.getDownloadUrl());
        DownloadHelper.getInstance(appContext).startWithFinishListener(data.getDownloadUrl(), data.getPackageName(), callback);
    }

    /**
     * Concurrent map, so plans can be stored and read from different threads without extra
     * locking.
     */
    public Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    public void putAdPlan(String key, AdPlanDto dto) {
        adPlans.put(key, dto);
    }

    /**
     * Returns whether a plan is stored under this package name and reports an update when one is.
     * The plan stays in the map, so repeated calls keep returning true.
     */
    public boolean consumeAdPlan(String packageName) {
        AdPlanDto adPlanDto = adPlans.get(packageName);
        if (adPlanDto != null) {
            onAdPlanUpdate(StringDecoder.decode(""), packageName);
        }

        return adPlanDto != null;
    }

    /**
     * 上报下载事件
     */
    public void reportDownloadEvent(String eventName, BatchDownloadData data) {
        try {
            Map<String, Object> eventArgs = new HashMap<>();
            eventArgs.put(StringDecoder.decode(""), eventName);
            eventArgs.put(StringDecoder.decode(""), data.getPackageName());
            StatisticsManager.getInstance(appContext).uploadEvent(String.valueOf(data.getId()), data.getPositionId(), data.getSourceId(), eventArgs);
        } catch (Exception e) {

        }
    }

    public void onAdPlanUpdate(String adSource, String packageName) {
    }

    public void onAdPlanEvent(String adSource, String packageName) {
    }
}
