/*
 * Works out whether this device belongs to a nature channel or an activity channel by asking a
 * server, then keeps the answer in memory and in shared preferences. Two request paths, prejudge
 * and device activate, answer a queue of AttributionCallbacks through dispatchPrejudge. A third
 * path, attemptAttribution, answers one ActivateCallback, caches the parsed bean and starts
 * follow-up tasks. Requests wait on the agreed, permissionGranted and started flags, which
 * onAgreementChanged and onStatusChanged set. fetchAttribution marks pendingRequest when a request
 * must wait, and those two methods later send it. Each path has an in-flight guard and a single
 * retry.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributionManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AttributionManager instance;
    private SharedPrefsHelper prefs;

    /**
     * Gates for attemptAttribution: agreed is set only by onAgreementChanged(true),
     * permissionGranted by the constructor or status 1/2, and started by status 3/4.
     */
    private boolean agreed = false;
    private boolean permissionGranted = false;
    private boolean started = false;
    /**
     * In-flight guards, one per request path. Each stays set until its success or error listener
     * clears it, so repeated calls in between are dropped.
     */
    private boolean prejudgeRequesting;
    /**
     * Set when fetchAttribution has to wait and cleared by dispatchPrejudge. onStatusChanged and
     * onAgreementChanged read it to send the deferred request.
     */
    private boolean pendingRequest;
    /**
     * Copy-on-write, so dispatchPrejudge iterates over a snapshot while callers may still add to
     * the list.
     */
    private List<AttributionCallback> pendingCallbacks;
    private boolean attributionRequesting;
    /**
     * Set by markCached after a successful attemptAttribution. attemptAttribution clears it once
     * isSameDay no longer matches cacheTime.
     */
    private boolean cacheValid;
    private long cacheTime;
    /**
     * Last successful attemptAttribution response. activate returns it while the cache holds, and
     * reportEvent filters event codes against it.
     */
    private DeviceActivateBean activateBean;
    /**
     * Only one pending activate callback is held. Each path that delivers it then nulls it, so it
     * fires at most once.
     */
    private ActivateCallback callback;
    private String activityChannel;
    private boolean natureChannel;
    private int attributionStatus;
    /**
     * Set when the agreement is declined and never cleared here. While set, activate and the
     * non-prejudge fetch path answer -2 at once.
     */
    private boolean activateRejected;
    private boolean deviceRequesting;
    /**
     * Retry counters are never reset. Each path therefore retries only once over the instance's
     * lifetime, and every later failure goes straight to code 500.
     */
    private int prejudgeRetries = 0;
    private int deviceRetries = 0;
    private int attributionRetries = 0;
    private boolean loaded = false;

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    public AttributionManager() {
        // Permission is checked only once, here. A grant that comes later reaches this class
        // through onStatusChanged status 1 or 2.
        if (ContextCompat.checkSelfPermission(SceneAdSdk.getApplication(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
        prefs = new SharedPrefsHelper(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        pendingCallbacks = new CopyOnWriteArrayList<>();
        loadLocalState();
    }

    /**
     * Reads the stored values only once per instance. It pushes a non-empty channel to the SDK
     * params on every call, so calling it again after the params exist still applies the channel.
     */
    public void loadLocalState() {
        if (!loaded) {
            String channel = prefs.getString(StringDecoder.decode(""));
            // With nothing stored, the device counts as a nature channel.
            boolean natureChannelFlag = prefs.getBoolean(StringDecoder.decode(""), true);
            activityChannel = channel;
            natureChannel = natureChannelFlag;
            attributionStatus = prefs.getInt(StringDecoder.decode(""));
            loaded = true;
        }
        if (!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(activityChannel);
        }
    }

    public boolean isNatureChannel() {
        return natureChannel;
    }

    public boolean isPrefFlagSet() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public void markCached() {
        cacheValid = true;
        cacheTime = System.currentTimeMillis();
    }

    /**
     * Runs on the main thread. Status 1 or 2 records the permission once, and status 3 or 4
     * records startup once and sends any deferred fetch. Example: fetchAttribution before startup
     * with prejudge enabled queues the callback; a later status 3 then calls
     * requestPrejudgeNature. Other status values are ignored.
     */
    public void onStatusChanged(int status) {
        MainThreadPoster.post(() -> {
            switch (status) {
                case 1:
                case 2:
                    if (!permissionGranted) {
                        permissionGranted = true;
                        attemptAttribution();
                    }
                    break;
                case 3:
                case 4:
                    if (!started) {
                        started = true;
                        if (pendingRequest) {
                            if (PrivacyManager.getInstance().isPrejudgeEnabled()) {
                                requestPrejudgeNature();
                            } else {
                                // Without agreement the deferred device request keeps waiting
                                // until onAgreementChanged(true).
                                if (agreed) {
                                    requestDeviceActivate();
                                }
                            }
                        }
                        // Startup is one of attemptAttribution's gates, so it is tried again here.
                        attemptAttribution();
                    }
                    break;
            }
        });
    }

    /**
     * Returns early, in this order: inner attribution is disabled, a request is in flight, the
     * cache still matches the current time under isSameDay, or a gate is still closed. Otherwise
     * it requests activation and answers the single ActivateCallback.
     */
    public void attemptAttribution() {
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()) {
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        if (attributionRequesting) {
            return;
        }
        if (cacheValid) {
            if (isSameDay(System.currentTimeMillis(), cacheTime)) {
                return;
            }
            // Cache has expired, so fall through and request again.
            cacheValid = false;
        }
        // Requires agreement, permission state and startup before requesting
        if (!agreed || !permissionGranted || !started) {
            return;
        }
        // Set before the network call so that calls made while it runs return at the in-flight
        // check.
        attributionRequesting = true;
        DeviceActivateRequest request = new DeviceActivateRequest(SceneAdSdk.getApplication().getApplicationContext());
        request.request(new Listeners.SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                AttributionManager.getInstance().markCached();
                activateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                // The success listener always forces code 200, whatever the body says.
                activateBean.code = 200;
                AccountCancelManager.getInstance().handleActivateResponse(activateBean);
                // This path always persists, unlike the two prejudge-style paths, which persist
                // only non-nature results.
                saveAttribution(activateBean.activityChannel, activateBean.isNatureChannel, activateBean.attributionStatus, true);
                markNoticeShown();
                logAttribution(StringDecoder.decode(""), activateBean.activityChannel, activateBean.isNatureChannel, activateBean.attributionStatus);
                if (callback != null) {
                    callback.onResult(activateBean);
                    callback = null;
                }
                attributionRequesting = false;
                // Non-nature devices refresh the ad config, and the two start tasks below also do
                // nothing for nature devices.
                if (activateBean != null && !activateBean.isNatureChannel) {
                    SceneAdSdk.refreshOutAdConfig();
                }
                ActivateManager.getInstance().updateStatus(activateBean.status);
                startMainProcessTask();
                startParamsTask();
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                logActivation(StringDecoder.decode(""), error.getMessage());
                // Cleared before the retry so the recursive call gets past the in-flight check.
                // The retry runs every gate again.
                attributionRequesting = false;
                if (attributionRetries == 0) {
                    attributionRetries++;
                    LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                    attemptAttribution();
                } else {
                    if (callback != null) {
                        DeviceActivateBean bean = new DeviceActivateBean();
                        bean.code = 500;
                        callback.onResult(bean);
                        callback = null;
                    }
                }
            }
        });
    }

    /**
     * Answers 200 from memory when a channel is known and forceRequest is false, -1 without
     * network, -2 after a declined agreement (non-prejudge path only). Otherwise it queues the
     * callback for a request. The immediate answers call the callback directly, so it must be
     * non-null.
     */
    public void fetchAttribution(AttributionCallback callback, boolean forceRequest) {
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()) {
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        if (!forceRequest && !TextUtils.isEmpty(activityChannel)) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = 200;
            bean.activityChannel = activityChannel;
            bean.isNatureChannel = natureChannel;
            bean.attributionStatus = attributionStatus;
            // doAfterAgreed is true once the user has agreed or the device is not a nature
            // channel.
            bean.doAfterAgreed = PrivacyManager.getInstance().isAgreed() || !natureChannel;
            callback.onResult(bean);
            return;
        }
        if (!Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -1;
            callback.onResult(bean);
            return;
        }
        // The prejudge path needs only startup, while the device path needs both agreement and
        // startup.
        if (PrivacyManager.getInstance().isPrejudgeEnabled()) {
            addPendingCallback(callback);
            if (started) {
                requestPrejudgeNature();
            } else {
                pendingRequest = true;
            }
        } else {
            if (activateRejected) {
                PrejudgeNatureBean bean = new PrejudgeNatureBean();
                bean.code = -2;
                callback.onResult(bean);
                return;
            }
            addPendingCallback(callback);
            if (agreed && started) {
                requestDeviceActivate();
            } else {
                pendingRequest = true;
            }
        }
    }

    /**
     * Returns the cached bean while cacheValid is set, without checking its age; only
     * attemptAttribution expires it. Otherwise it stores the callback, feeds distributionCode
     * through onStatusChanged and posts an attempt.
     */
    public void activate(int distributionCode, ActivateCallback callback) {
        if (cacheValid) {
            callback.onResult(activateBean);
            return;
        }
        if (!Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -1;
            callback.onResult(bean);
            return;
        }
        if (activateRejected) {
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            callback.onResult(bean);
            return;
        }
        // Replaces any earlier callback, which is then never called.
        this.callback = callback;
        onStatusChanged(distributionCode);
        // 已启动且已授权时状态不再变化，需主动发起请求以回调 callback
        MainThreadPoster.post(() -> attemptAttribution());
    }

    /**
     * Acceptance opens the agreement gate and sends a deferred device request, but only after
     * startup. A deferred prejudge request does not depend on agreement, so it is not touched
     * here. Declining fails every queued callback and the activate callback with -2.
     */
    public void onAgreementChanged(boolean accepted) {
        if (accepted) {
            this.agreed = true;
            if (this.pendingRequest && this.started) {
                requestDeviceActivate();
            }
            attemptAttribution();
        } else {
            activateRejected = true;
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -2;
            dispatchPrejudge(bean);
            DeviceActivateBean deviceBean = new DeviceActivateBean();
            deviceBean.code = -2;
            if (this.callback != null) {
                this.callback.onResult(deviceBean);
                this.callback = null;
            }
        }
    }

    /**
     * Only filters when a bean with a non-empty customizeCodeList exists. Example: list ["101"]
     * with code 102 is logged and dropped, while with no bean or an empty list every code is
     * reported.
     */
    public void reportEvent(int code, String data) {
        Application application = SceneAdSdk.getApplication();
        if (application == null) {
            return;
        }
        if (activateBean != null && activateBean.customizeCodeList != null
                && !activateBean.customizeCodeList.isEmpty()
                && !activateBean.customizeCodeList.contains(String.valueOf(code))) {
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode(""));
            return;
        }
        EventReporter reporter = new EventReporter(application);
        reporter.report(code, data);
    }

    /**
     * Unlike reportEvent, this sends the code without checking customizeCodeList.
     */
    public void sendEvent(int code) {
        Application application = SceneAdSdk.getApplication();
        if (application == null) {
            return;
        }
        EventReporter reporter = new EventReporter(application);
        reporter.report(code);
    }

    /**
     * Formats both timestamps with the same pattern and compares the strings. A new formatter is
     * built on each call, so no SimpleDateFormat instance is shared between threads.
     */
    private boolean isSameDay(long first, long second) {
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
        return format.format(first).equals(format.format(second));
    }

    /**
     * Always updates memory. With persist, an empty channel is not written, so any stored channel
     * stays, while nature and status are always written.
     */
    private void saveAttribution(String channel, boolean nature, int status, boolean persist) {
        activityChannel = channel;
        natureChannel = nature;
        attributionStatus = status;
        if (!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(channel);
        }
        if (persist) {
            if (!TextUtils.isEmpty(channel)) {
                prefs.putString(StringDecoder.decode(""), channel);
            }
            prefs.putBoolean(StringDecoder.decode(""), nature);
            prefs.putInt(StringDecoder.decode(""), status);
        }
    }

    private void markNoticeShown() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    public DeviceActivateBean getActivateBean() {
        return activateBean;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    /**
     * Sends the prejudge request through EventReporter and parses the response into a
     * PrejudgeNatureBean. It saves the result and answers every queued callback through
     * dispatchPrejudge. One failure leads to one retry, and a second failure sends code 500.
     */
    private void requestPrejudgeNature() {
        if (prejudgeRequesting) {
            return;
        }
        prejudgeRequesting = true;
        EventReporter reporter = new EventReporter(SceneAdSdk.getApplication().getApplicationContext());
        reporter.request(new Listeners.SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                PrejudgeNatureBean bean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                bean.code = 200;
                bean.doAfterAgreed = PrivacyManager.getInstance().isAgreed() || !bean.isNatureChannel;
                String channel = bean.activityChannel;
                boolean nature = bean.isNatureChannel;
                // Nature results stay in memory only. After a restart, loadLocalState finds
                // whatever was stored before them.
                saveAttribution(channel, nature, bean.attributionStatus, !nature);
                logAttribution(StringDecoder.decode(""), channel, nature, bean.attributionStatus);
                dispatchPrejudge(bean);
                prejudgeRequesting = false;
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                logActivation(StringDecoder.decode(""), error.getMessage());
                if (prejudgeRetries == 0) {
                    prejudgeRetries++;
                    LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Cleared first so the recursive call passes the in-flight guard.
                    prejudgeRequesting = false;
                    requestPrejudgeNature();
                } else {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    dispatchPrejudge(bean);
                    prejudgeRequesting = false;
                }
            }
        });
    }

    /**
     * Parses the same response twice: as a DeviceActivateBean for account cancellation, and as a
     * PrejudgeNatureBean for the queued callbacks. Saving and retrying work as in
     * requestPrejudgeNature.
     */
    private void requestDeviceActivate() {
        if (deviceRequesting) {
            return;
        }
        deviceRequesting = true;
        DeviceActivateRequest request = new DeviceActivateRequest(SceneAdSdk.getApplication().getApplicationContext());
        request.request(new Listeners.SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                DeviceActivateBean deviceBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                deviceBean.code = 200;
                AccountCancelManager.getInstance().handleActivateResponse(deviceBean);
                PrejudgeNatureBean bean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                bean.code = 200;
                // Takes the nature flag from the device bean, where the prejudge path uses its own
                // bean.
                bean.doAfterAgreed = PrivacyManager.getInstance().isAgreed() || !deviceBean.isNatureChannel;
                String channel = bean.activityChannel;
                boolean nature = bean.isNatureChannel;
                markNoticeShown();
                saveAttribution(channel, nature, bean.attributionStatus, !nature);
                logAttribution(StringDecoder.decode(""), channel, nature, deviceBean.attributionStatus);
                dispatchPrejudge(bean);
                deviceRequesting = false;
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                logActivation(StringDecoder.decode(""), error.getMessage());
                if (deviceRetries == 0) {
                    deviceRetries++;
                    LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                    deviceRequesting = false;
                    requestDeviceActivate();
                } else {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    dispatchPrejudge(bean);
                    deviceRequesting = false;
                }
            }
        });
    }

    /**
     * Null callbacks are ignored. The list is rebuilt as a plain ArrayList only if the field has
     * been nulled.
     */
    private void addPendingCallback(AttributionCallback callback) {
        if (callback == null) {
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(callback);
    }

    /**
     * Clears pendingRequest whatever the result. A successful non-nature result updates
     * PrivacyManager before every queued callback is answered and the queue is emptied. The single
     * ActivateCallback is not touched here.
     */
    private void dispatchPrejudge(PrejudgeNatureBean bean) {
        pendingRequest = false;
        if (bean.code == 200 && !bean.isNatureChannel) {
            PrivacyManager.getInstance().update(false, true);
        }
        if (pendingCallbacks != null) {
            for (AttributionCallback item : pendingCallbacks) {
                item.onResult(bean);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * A null code is replaced by a fallback string. If a JSON put fails, only the stack trace is
     * printed and the partial params are still tracked.
     */
    private void logActivation(String result, String code) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), result);
            if (code == null) {
                code = StringDecoder.decode("");
            }
            params.put(StringDecoder.decode(""), code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + params.toString());
        StatisticsManager.getInstance(SceneAdSdk.getApplication()).track(StringDecoder.decode(""), params);
    }

    /**
     * Builds the attribution result, channel, nature flag and status into one JSON event for
     * StatisticsManager. A failed put leaves the params partly filled.
     */
    private void logAttribution(String result, String channel, boolean nature, int status) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), result);
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), channel);
            params.put(StringDecoder.decode(""), nature);
            params.put(StringDecoder.decode(""), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + params.toString());
        StatisticsManager.getInstance(SceneAdSdk.getApplication()).track(StringDecoder.decode(""), params);
    }

    /**
     * Starts ActivateManager only for non-nature devices, and only in the main process.
     */
    private void startMainProcessTask() {
        if (natureChannel) {
            return;
        }
        if (!SceneAdSdk.isMainProcess(SceneAdSdk.getApplication())) {
            return;
        }
        ActivateManager.getInstance().start();
    }

    /**
     * Starts the ad source manager only for non-nature devices and only when the SDK params exist.
     */
    private void startParamsTask() {
        if (natureChannel) {
            return;
        }
        if (SceneAdSdk.getParams() != null) {
            AdSourceManager.of(SceneAdSdk.getParams()).start();
        }
    }
}
