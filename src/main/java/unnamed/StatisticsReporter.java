/*
 * Builds analytics events for stages of an ad's life and stores each one through EventStore, also
 * passing two event names straight to UploadManager. A single shared instance builds a read-only
 * map of device and app values once, in its constructor. Every event starts from a copy of that
 * map in buildEventParams, which adds the channel, city, a timestamp and the caller's properties.
 * The static report methods copy fields from a StatisticsAdBean into a new JSONObject, most of
 * them through fillBaseFields (which begins with fillPositionFields), and then call uploadEvent.
 * reportSourceRequest checks failures against the static error table through shouldReport, and
 * events it holds back are only logged, in debug mode.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {

    /**
     * Tag for the debug output written by buildEventParams and reportSourceRequest.
     */
    public static String logTag = StringDecoder.decode("");
    /**
     * Maps an error code to the message or messages that shouldReport accepts for it. A value may
     * hold several alternatives joined by a separator, which shouldReport splits on. The static
     * block fills the map once when the class loads. It is a plain HashMap, so any later change is
     * seen by every later call.
     */
    public static final Map<Integer, String> errorCodeMessages = new HashMap<>();

    static {
        errorCodeMessages.put(310001, StringDecoder.decode(""));
        errorCodeMessages.put(40021, StringDecoder.decode(""));
        errorCodeMessages.put(40006, StringDecoder.decode(""));
        errorCodeMessages.put(40004, StringDecoder.decode(""));
        errorCodeMessages.put(40003, StringDecoder.decode(""));
        errorCodeMessages.put(20001, StringDecoder.decode(""));
        errorCodeMessages.put(6000, StringDecoder.decode(""));
        errorCodeMessages.put(5004, StringDecoder.decode(""));
        errorCodeMessages.put(200, "");
    }

    /**
     * Set once in the constructor and never replaced. buildEventParams builds each event from a
     * new JSONObject made from this map, so one event's extra keys never reach the shared map.
     */
    public final Map<String, Object> commonParams;

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first used. JVM class
     * initialisation makes that happen exactly once, even when several threads call getInstance at
     * the same time.
     */
    public static class InstanceHolder {
        public static final StatisticsReporter INSTANCE = new StatisticsReporter();

        public static StatisticsReporter getInstance() {
            return INSTANCE;
        }

    }

    public static StatisticsReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    public static String getUniqueId() {
        return UniqueIdUtils.generateUniqueId();
    }

    public StatisticsReporter() {
        this.commonParams = buildCommonParams();
    }

    /**
     * Gathers system version, brand, model, app version, screen size, Android ID and product id.
     * Each item is read once, so later changes on the device (rotation, app update) do not show up
     * in events until the process restarts. Most values are put twice in a row under two
     * separately decoded keys.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.a());
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.a());
        params.put(StringDecoder.decode(""), Build.BRAND);
        // An empty or null model gets a fixed fallback value. Otherwise surrounding whitespace is
        // trimmed, so a model such as " X1 " is stored as "X1".
        if (TextUtils.isEmpty(Build.MODEL)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), Build.MODEL.trim());
            params.put(StringDecoder.decode(""), Build.MODEL.trim());
        }

        // If the package lookup throws, the version keys are left out and the rest of the map is
        // still built.
        try {
            PackageInfo info = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(
                    SceneAdSdk.getApplication().getPackageName(), 0);

            params.put(StringDecoder.decode(""), info.versionName);
            params.put(StringDecoder.decode(""), info.versionCode);
            params.put(StringDecoder.decode(""), info.versionName);
        } catch (Exception e) {
        }

        // Starts from the resource display metrics. These values are sent as they are only if the
        // window manager block below throws.
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        try {
            WindowManager wm = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // On API 17 and above, getRealSize gives the full physical display size, system bars
            // included, and replaces the metrics values. On older levels the metrics values go
            // into the helpers unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                widthPixels = point.x;
                heightPixels = point.y;
            }
            int w = widthPixels;
            int h = heightPixels;
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.b(rotation, w, h));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.a(rotation, w, h));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.b(rotation, w, h));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.a(rotation, w, h));
        } catch (Exception e) {
            params.put(StringDecoder.decode(""), widthPixels);
            params.put(StringDecoder.decode(""), heightPixels);
            params.put(StringDecoder.decode(""), widthPixels);
            params.put(StringDecoder.decode(""), heightPixels);
        }


        // The ID keys are put only when the Android ID is non-empty, so consumers must allow for
        // these keys to be missing.
        String uuid = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        if (!TextUtils.isEmpty(uuid)) {
            params.put(StringDecoder.decode(""), uuid);
            params.put(StringDecoder.decode(""), uuid);
        }
        params.put(StringDecoder.decode(""), SceneAdSdk.getPrdid());
        params.put(StringDecoder.decode(""), 636);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // Read-only wrapper, so the shared map cannot be changed through commonParams after
        // construction.
        return Collections.unmodifiableMap(params);
    }


    /**
     * Order matters here. The copy of commonParams comes first, then channel, city and timestamp.
     * Next, StatisticsDataAUtils.a gets the caller's object and the merged object. The last three
     * puts run after that, so they replace any key of the same name that an earlier step set.
     * recordType is used only for the debug log.
     */
    private JSONObject buildEventParams(String recordType, JSONObject jsonObject) throws JSONException {
        JSONObject json = new JSONObject(commonParams);
        String channel = AppChannelProvider.getChannel(SceneAdSdk.getApplication());
        json.put(StringDecoder.decode(""), channel);
        json.put(StringDecoder.decode(""), ServiceLocator.getService(ISdkConfigService.class).getCity());

        // Timestamp.toString gives the JDBC form yyyy-mm-dd hh:mm:ss.fffffffff, taken from the
        // wall clock when the event is built.
        java.sql.Timestamp ts = new java.sql.Timestamp(System.currentTimeMillis());
        json.put(StringDecoder.decode(""), ts.toString());

        StatisticsDataAUtils.a(jsonObject, json);

        // The channel is dereferenced here, so AppChannelProvider.getChannel must return a
        // non-null value. Otherwise the NullPointerException escapes the JSONException handlers of
        // the callers.
        json.put(StringDecoder.decode(""), channel.equals(StringDecoder.decode("")));
        json.put(StringDecoder.decode(""), channel);
        json.put(StringDecoder.decode(""), true);

        // In debug mode, a record type that starts with the decoded prefix logs only the caller's
        // properties. Any other type logs the whole merged event. Either way the JSON is placed
        // under the record type name.
        if (SceneAdSdk.isDebug()) {
            JSONObject object = new JSONObject();
            if (recordType.startsWith(StringDecoder.decode(""))) {
                object.put(recordType, jsonObject);
            } else {
                object.put(recordType, json);
            }
            LogUtils.logd(logTag, JsonUtils.formatJson(object.toString()));
        }
        // A new object is returned on every call, so callers may change it freely.
        return json;
    }

    /**
     * Stores the event only. Unlike uploadEvent, it never starts an upload, whatever the event
     * name.
     */
    public static void reportEvent(String event, JSONObject properties) {
        getInstance().saveEvent(event, properties);
    }

    /**
     * Turns the bean into JSON, using a property filter built from the bean's runtime class. The
     * text is then parsed back into an org.json object that uploadEvent accepts. If parsing fails,
     * the stack trace is printed and no event is stored.
     */
    public static void reportEventBean(StatisticsEventBean eventBean) {
        String jsonString = JSON.toJSONString(eventBean, new StatisticsPropertyFilter(eventBean.getClass()), new SerializerFeature[0]);
        try {
            JSONObject props = new JSONObject(jsonString);
            getInstance().uploadEvent(StringDecoder.decode(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null ad returns without an event. reportAdLoad, reportAdRequest and reportAdFill follow
     * the same pattern and differ only in the decoded event name.
     */
    public static void reportAdBase(StatisticsAdBean ad) {
        if (ad == null) return;
        JSONObject props = new JSONObject();
        fillBaseFields(ad, props);

        getInstance().uploadEvent(StringDecoder.decode(""), props);
    }

    public static void reportAdLoad(StatisticsAdBean ad) {
        if (ad == null) return;
        JSONObject props = new JSONObject();
        fillBaseFields(ad, props);
        getInstance().uploadEvent(StringDecoder.decode(""), props);
    }

    public static void reportAdRequest(StatisticsAdBean ad) {
        if (ad == null) return;
        JSONObject props = new JSONObject();
        fillBaseFields(ad, props);
        getInstance().uploadEvent(StringDecoder.decode(""), props);
    }

    /**
     * The request times, duration and the given code are added after the base fields, so they
     * replace any base key of the same name.
     */
    public static void reportAdRequestWithCode(StatisticsAdBean ad, int code) {
        if (ad == null) return;
        JSONObject props = new JSONObject();
        try {
            fillBaseFields(ad, props);

            props.put(StringDecoder.decode(""), ad.getStartRequestTime());
            props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
            props.put(StringDecoder.decode(""), ad.getAdRequestTake());
            props.put(StringDecoder.decode(""), code);

            getInstance().uploadEvent(StringDecoder.decode(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdFill(StatisticsAdBean ad) {
        if (ad == null) return;
        JSONObject props = new JSONObject();
        fillBaseFields(ad, props);
        getInstance().uploadEvent(StringDecoder.decode(""), props);
    }

    /**
     * The adpool position id is skipped when null, and the winning cache ECPM is skipped when it
     * equals the -1.0 marker for "no value". A bean with ECPM -1.0 therefore sends no ECPM key at
     * all.
     */
    public static void reportAdImpression(StatisticsAdBean ad) {
        if (ad == null) return;
        JSONObject props = new JSONObject();
        try {
            fillBaseFields(ad, props);
            props.put(StringDecoder.decode(""), ad.getImpressionType());
            props.put(StringDecoder.decode(""), ad.getImpressionOrder());
            props.put(StringDecoder.decode(""), ad.getStartRequestTime());
            props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
            if (ad.getAdpoolAdposId() != null) {
                props.put(StringDecoder.decode(""), ad.getAdpoolAdposId());
            }
            props.put(StringDecoder.decode(""), ad.getAdImpressionTake());
            if (ad.getWinAdPoolCachePlacementEcpm() != -1.0) {
                props.put(StringDecoder.decode(""), ad.getWinAdPoolCachePlacementEcpm());
            }
            getInstance().uploadEvent(StringDecoder.decode(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the unit request count and type, the request times and the click duration to the base
     * fields. The adpool id is sent only when it is non-null.
     */
    public static void reportAdClick(StatisticsAdBean ad) {
        if (ad == null) return;
        JSONObject props = new JSONObject();
        try {
            fillBaseFields(ad, props);
            props.put(StringDecoder.decode(""), ad.getUnitRequestNum());
            props.put(StringDecoder.decode(""), ad.getUnitRequestType());
            props.put(StringDecoder.decode(""), ad.getStartRequestTime());
            props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
            if (ad.getAdpoolAdposId() != null) {
                props.put(StringDecoder.decode(""), ad.getAdpoolAdposId());
            }
            props.put(StringDecoder.decode(""), ad.getAdClickTake());
            getInstance().uploadEvent(StringDecoder.decode(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as reportAdRewardTake and reportAdRewardClose. Only the duration getter and the
     * event name differ.
     */
    public static void reportAdCloseTake(StatisticsAdBean ad) {
        if (ad == null) return;
        JSONObject props = new JSONObject();
        try {
            fillBaseFields(ad, props);
            props.put(StringDecoder.decode(""), ad.getUnitRequestNum());
            props.put(StringDecoder.decode(""), ad.getUnitRequestType());
            props.put(StringDecoder.decode(""), ad.getStartRequestTime());
            props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
            props.put(StringDecoder.decode(""), ad.getAdCloseTake());
            getInstance().uploadEvent(StringDecoder.decode(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdRewardTake(StatisticsAdBean ad) {
        if (ad == null) return;
        JSONObject props = new JSONObject();
        try {
            fillBaseFields(ad, props);
            props.put(StringDecoder.decode(""), ad.getUnitRequestNum());
            props.put(StringDecoder.decode(""), ad.getUnitRequestType());
            props.put(StringDecoder.decode(""), ad.getStartRequestTime());
            props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
            props.put(StringDecoder.decode(""), ad.getAdRewardTake());
            getInstance().uploadEvent(StringDecoder.decode(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdRewardClose(StatisticsAdBean ad) {
        if (ad == null) return;
        JSONObject props = new JSONObject();
        try {
            fillBaseFields(ad, props);
            props.put(StringDecoder.decode(""), ad.getUnitRequestNum());
            props.put(StringDecoder.decode(""), ad.getUnitRequestType());
            props.put(StringDecoder.decode(""), ad.getStartRequestTime());
            props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
            props.put(StringDecoder.decode(""), ad.getAdRewardCloseTake());
            getInstance().uploadEvent(StringDecoder.decode(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls fillPositionFields first, so any base key with the same name written later replaces
     * the position value. JSONException is caught here, so a failure leaves a partial object and
     * the caller still uploads it. Optional text fields are added only when non-empty, so events
     * may lack those keys.
     */
    public static void fillBaseFields(StatisticsAdBean ad, JSONObject properties) {
        fillPositionFields(ad, properties);
        try {
            properties.put(StringDecoder.decode(""), ad.getSourceId());
            properties.put(StringDecoder.decode(""), ad.getPlacementId());
            properties.put(StringDecoder.decode(""), ad.getMediation());
            properties.put(StringDecoder.decode(""), ad.getMediationId());
            properties.put(StringDecoder.decode(""), ad.getStgId());
            properties.put(StringDecoder.decode(""), ad.getStgName());
            properties.put(StringDecoder.decode(""), ad.getCrowdId());
            properties.put(StringDecoder.decode(""), ad.getAdModule());
            properties.put(StringDecoder.decode(""), ad.getAdModuleName());
            properties.put(StringDecoder.decode(""), ad.getStgType());
            // -1 marks that no stratify waiting time was recorded, and the key is then left out.
            long waitStratifyTimes = ad.getStratifyBestWaiting();
            if (waitStratifyTimes != -1L) {
                properties.put(StringDecoder.decode(""), waitStratifyTimes);
            }
            if (!TextUtils.isEmpty(ad.getAderIds())) {
                properties.put(StringDecoder.decode(""), ad.getAderIds());
            }
            if (!TextUtils.isEmpty(ad.getAdAppName())) {
                properties.put(StringDecoder.decode(""), ad.getAdAppName());
            }
            if (!TextUtils.isEmpty(ad.getAdAppPackageName())) {
                properties.put(StringDecoder.decode(""), ad.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(ad.getAdAppDeveloperName())) {
                properties.put(StringDecoder.decode(""), ad.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(ad.getAdReflectionAbnormalClassName())) {
                properties.put(StringDecoder.decode(""), ad.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(ad.getAdvertiser())) {
                properties.put(StringDecoder.decode(""), ad.getAdvertiser());
            }
            if (!TextUtils.isEmpty(ad.getAdTitle())) {
                properties.put(StringDecoder.decode(""), ad.getAdTitle());
            }
            if (!TextUtils.isEmpty(ad.getAdDesc())) {
                properties.put(StringDecoder.decode(""), ad.getAdDesc());
            }
            if (!TextUtils.isEmpty(ad.getAdIcon())) {
                properties.put(StringDecoder.decode(""), ad.getAdIcon());
            }
            if (!TextUtils.isEmpty(ad.getAdImage())) {
                properties.put(StringDecoder.decode(""), ad.getAdImage());
            }
            if (ad.getPromotionPrdEcpm() != null) {
                properties.put(StringDecoder.decode(""), ad.getPromotionPrdEcpm());
            }
            properties.put(StringDecoder.decode(""), ad.getAdEcpm());
            properties.put(StringDecoder.decode(""), ad.getAdEcpmReveal());
            properties.put(StringDecoder.decode(""), ad.getAdType());
            String adStyleName = ad.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                properties.put(StringDecoder.decode(""), adStyleName);
            }
            properties.put(StringDecoder.decode(""), ad.getAdStyle());
            properties.put(StringDecoder.decode(""), ad.getAdMode());
            properties.put(StringDecoder.decode(""), ad.getPriority());
            properties.put(StringDecoder.decode(""), ad.getWeight());
            properties.put(StringDecoder.decode(""), ad.getSessionId());
            // The version code is sent only when the version name is non-empty. A bean with a code
            // but no name sends neither key.
            if (!TextUtils.isEmpty(ad.getAdSdkVersionName())) {
                properties.put(StringDecoder.decode(""), ad.getAdSdkVersionCode());
                properties.put(StringDecoder.decode(""), ad.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the position fields that both fillBaseFields and the config and cache reports share.
     * It also adds the global config id and group package flag, which come from AdConfigHolder and
     * the SDK parameters rather than from the bean.
     */
    public static void fillPositionFields(StatisticsAdBean ad, JSONObject properties) {
        try {
            properties.put(StringDecoder.decode(""), ad.getPositionId());
            properties.put(StringDecoder.decode(""), ad.getAdPosId());
            properties.put(StringDecoder.decode(""), ad.getAdPosDbId());
            String vAdPosId = ad.getvAdPosId();
            // When the bean's virtual position id is empty, the same two keys get the real
            // position id and name. Otherwise they get the virtual id and name, so consumers see
            // one pair either way.
            if (TextUtils.isEmpty(vAdPosId)) {
                properties.put(StringDecoder.decode(""), ad.getAdPosId());
                properties.put(StringDecoder.decode(""), ad.getAdPosName());
            } else {
                properties.put(StringDecoder.decode(""), vAdPosId);
                properties.put(StringDecoder.decode(""), ad.getvAdPosName());
            }
            properties.put(StringDecoder.decode(""), ad.getAdPosName());
            properties.put(StringDecoder.decode(""), ad.getAdPositionType());
            properties.put(StringDecoder.decode(""), ad.getAdPositionTypeName());
            properties.put(StringDecoder.decode(""), ad.getShowLimit());
            properties.put(StringDecoder.decode(""), ad.getEcpmLimit());
            properties.put(StringDecoder.decode(""), AdConfigHolder.getInstance().getConfigId());
            properties.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());

            properties.put(StringDecoder.decode(""), ad.getLoadMode());

            // The IP and city keys are added only when the user service and its login result are
            // both non-null. Either value may still be null.
            IUserService userService = ServiceLocator.getService(IUserService.class);
            if (null != userService) {
                WxUserLoginResult userLoginResult = userService.getWxUserInfo();
                if (null != userLoginResult) {
                    String currentIp = userLoginResult.getCurrentIp();
                    String currentCity = userLoginResult.getCurrentCity();
                    properties.put(StringDecoder.decode(""), currentIp);
                    properties.put(StringDecoder.decode(""), currentCity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The bean is dereferenced without a null check, so callers must pass a non-null ad. The
     * upload runs after the catch block, so if a put fails, the fields added up to that point are
     * still stored.
     */
    public static void reportStrategyConfig(StatisticsAdBean ad) {
        JSONObject props = new JSONObject();
        try {
            fillPositionFields(ad, props);
            props.put(StringDecoder.decode(""), ad.getStgType());
            props.put(StringDecoder.decode(""), ad.getStgId());
            props.put(StringDecoder.decode(""), ad.getStgName());
            props.put(StringDecoder.decode(""), ad.getCrowdId());
            props.put(StringDecoder.decode(""), ad.getAdModule());
            props.put(StringDecoder.decode(""), ad.getAdModuleName());
            props.put(StringDecoder.decode(""), ad.getConfigResultCode());
            props.put(StringDecoder.decode(""), ad.getConfigResultMessage());
            props.put(StringDecoder.decode(""), ad.getStartRequestTime());
            props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
            props.put(StringDecoder.decode(""), ad.getAdRequestTake());
            props.put(StringDecoder.decode(""), ad.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().uploadEvent(StringDecoder.decode(""), props);
    }

    /**
     * Sends request timing and the result code together with the global config id and group
     * package flag. It has no position or strategy fields. The bean must be non-null.
     */
    public static void reportRequestConfig(StatisticsAdBean ad) {
        JSONObject props = new JSONObject();
        try {
            props.put(StringDecoder.decode(""), ad.getStartRequestTime());
            props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
            props.put(StringDecoder.decode(""), ad.getAdRequestTake());
            props.put(StringDecoder.decode(""), ad.getConfigResultCode());
            props.put(StringDecoder.decode(""), AdConfigHolder.getInstance().getConfigId());
            props.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().uploadEvent(StringDecoder.decode(""), props);
    }


    /**
     * Sends only the position id, session id and the two global config values. The upload runs
     * whether or not the puts succeeded.
     */
    public static void reportAdPosRequest(StatisticsAdBean ad) {
        JSONObject props = new JSONObject();
        try {
            props.put(StringDecoder.decode(""), ad.getAdPosId());
            props.put(StringDecoder.decode(""), ad.getSessionId());
            props.put(StringDecoder.decode(""), AdConfigHolder.getInstance().getConfigId());
            props.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().uploadEvent(StringDecoder.decode(""), props);
    }


    /**
     * Takes one of three paths. A bean not marked for upload is only logged, in debug mode. A
     * failure of one strategy type that shouldReport does not accept is also only logged. Any
     * other case is stored and passed to uploadEvent with the same fields.
     */
    public static void reportSourceRequest(StatisticsAdBean ad, int errorCode, String errorMsg) {
        if (ad == null) return;
        // Nothing is stored on this path. Without debug mode the call does nothing.
        if (!ad.isSourceRequestUpload()) {
            //直接打印到控制台
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject props = new JSONObject();
                    fillBaseFields(ad, props);
                    props.put(StringDecoder.decode(""), errorCode);
                    props.put(StringDecoder.decode(""), errorMsg);
                    props.put(StringDecoder.decode(""), ad.getStartRequestTime());
                    props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
                    props.put(StringDecoder.decode(""), ad.getAdRequestTake());

                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    object.put(StringDecoder.decode(""), props);
                    LogUtils.logd(logTag, JsonUtils.formatJson(object.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // getStgType must be non-null here. For other strategy types shouldReport is never called,
        // so every code and message is uploaded.
        if (ad.getStgType().equals(StringDecoder.decode("")) && !shouldReport(errorCode, errorMsg)) {
            //直接打印到控制台
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject props = new JSONObject();
                    fillBaseFields(ad, props);
                    props.put(StringDecoder.decode(""), errorCode);
                    props.put(StringDecoder.decode(""), errorMsg);
                    props.put(StringDecoder.decode(""), ad.getStartRequestTime());
                    props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
                    props.put(StringDecoder.decode(""), ad.getAdRequestTake());

                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    object.put(StringDecoder.decode(""), props);
                    LogUtils.logd(logTag, JsonUtils.formatJson(object.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Path for events that are stored: base fields, the error code and message, then request
        // timing.
        JSONObject props = new JSONObject();
        try {
            fillBaseFields(ad, props);
            props.put(StringDecoder.decode(""), errorCode);
            props.put(StringDecoder.decode(""), errorMsg);
            props.put(StringDecoder.decode(""), ad.getStartRequestTime());
            props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
            props.put(StringDecoder.decode(""), ad.getAdRequestTake());
            getInstance().uploadEvent(StringDecoder.decode(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a code that appears in the table. An empty entry accepts any message.
     * An entry without the separator needs an exact match. An entry with the separator accepts any
     * message equal to one of its parts. For example, an entry "P<sep>Q" gives true for "Q" and
     * false for "R". A code missing from the table always gives false.
     */
    public static boolean shouldReport(int errorCode, String errorMsg) {
        if (errorCodeMessages.containsKey(errorCode)) {
            String msg = errorCodeMessages.get(errorCode);
            if (TextUtils.isEmpty(msg)) {
                return true;
            }
            if (msg != null) {
                // equals and split compare case-sensitively. A null errorMsg never matches a
                // non-empty entry.
                if (!msg.contains(StringDecoder.decode(""))) {
                    return msg.equals(errorMsg);
                } else {
                    String[] splits = msg.split(StringDecoder.decode(""));
                    for (String split : splits) {
                        if (split.equals(errorMsg)) {
                            return true;
                        }
                    }
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Unlike reportAdImpression, this method reads getAdPoolCachePlacementEcpm rather than the
     * winning ECPM, and it adds today's and total impression counts.
     */
    public static void reportAdImpressionWithSource(StatisticsAdBean ad, int errorCode, String errorMsg) {
        if (ad == null) return;
        JSONObject props = new JSONObject();
        try {
            fillBaseFields(ad, props);
            props.put(StringDecoder.decode(""), errorCode);
            props.put(StringDecoder.decode(""), errorMsg);
            props.put(StringDecoder.decode(""), ad.getImpressionType());
            props.put(StringDecoder.decode(""), ad.getImpressionOrder());
            props.put(StringDecoder.decode(""), ad.getStartRequestTime());
            props.put(StringDecoder.decode(""), ad.getFinishRequestTime());
            if (ad.getAdpoolAdposId() != null) {
                props.put(StringDecoder.decode(""), ad.getAdpoolAdposId());
            }
            props.put(StringDecoder.decode(""), ad.getAdImpressionTake());
            if (ad.getAdPoolCachePlacementEcpm() != -1.0) {
                props.put(StringDecoder.decode(""), ad.getAdPoolCachePlacementEcpm());
            }
            props.put(StringDecoder.decode(""), ad.getTodayImpTimes());
            props.put(StringDecoder.decode(""), ad.getTotalImpTimes());
            // A code of exactly 200 chooses the first event name, and any other code, including
            // other success-like values, chooses the second. Both get the same properties.
            if (errorCode == 200) {
                getInstance().uploadEvent(StringDecoder.decode(""), props);
            } else {
                getInstance().uploadEvent(StringDecoder.decode(""), props);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds its own field set instead of calling fillBaseFields, so the optional text fields are
     * missing. The stratify waiting time is always sent, even when it is -1. The cacheTake
     * argument is always sent. The bean's own cache duration is added only when it is positive.
     */
    public static void reportCacheHit(StatisticsAdBean ad, long cacheTake) {
        JSONObject json = new JSONObject();
        try {
            fillPositionFields(ad, json);
            json.put(StringDecoder.decode(""), ad.getSourceId());
            json.put(StringDecoder.decode(""), ad.getPlacementId());
            json.put(StringDecoder.decode(""), ad.getStgId());
            json.put(StringDecoder.decode(""), ad.getStgName());
            json.put(StringDecoder.decode(""), ad.getCrowdId());
            json.put(StringDecoder.decode(""), ad.getAdModule());
            json.put(StringDecoder.decode(""), ad.getAdModuleName());
            json.put(StringDecoder.decode(""), ad.getStgType());
            json.put(StringDecoder.decode(""), ad.getAdEcpm());
            json.put(StringDecoder.decode(""), ad.getAdEcpmReveal());
            json.put(StringDecoder.decode(""), ad.getFillCount());
            json.put(StringDecoder.decode(""), ad.getUnitRequestNum());
            json.put(StringDecoder.decode(""), ad.getUnitRequestType());
            json.put(StringDecoder.decode(""), ad.getPriority());
            json.put(StringDecoder.decode(""), ad.getWeight());
            json.put(StringDecoder.decode(""), ad.getStratifyBestWaiting());
            json.put(StringDecoder.decode(""), ad.getStartRequestTime());
            json.put(StringDecoder.decode(""), ad.getFinishRequestTime());
            json.put(StringDecoder.decode(""), cacheTake);
            json.put(StringDecoder.decode(""), ad.getSessionId());
            json.put(StringDecoder.decode(""), ad.getCachePlacementId());
            json.put(StringDecoder.decode(""), ad.getCacheSourceId());
            // The cache and current ECPM values are each skipped when they are -1.0, but their
            // priorities are always sent.
            if (ad.getCachePlacementEcpm() != -1.0) {
                json.put(StringDecoder.decode(""), ad.getCachePlacementEcpm());
            }
            json.put(StringDecoder.decode(""), ad.getCachePlacementPriority());
            json.put(StringDecoder.decode(""), ad.getCurrentPlacementId());
            json.put(StringDecoder.decode(""), ad.getCurrentSourceId());
            if (ad.getCurrentPlacementEcpm() != -1.0) {
                json.put(StringDecoder.decode(""), ad.getCurrentPlacementEcpm());
            }
            json.put(StringDecoder.decode(""), ad.getCurrentPlacementPriority());
            if (ad.getCacheTake() > 0) {
                json.put(StringDecoder.decode(""), ad.getCacheTake());
            }
            getInstance().uploadEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the event through EventStore and never starts an upload. A JSONException from
     * building the event is dropped, so nothing is stored for that event.
     */
    public void saveEvent(String event, JSONObject properties) {
        try {
            JSONObject json = buildEventParams(event, properties);
            EventStore.getInstance(SceneAdSdk.getApplication()).save(event, json);
        } catch (JSONException e) {
        }
    }


    /**
     * Always stores first. Only the two decoded event names are also passed at once to
     * UploadManager, with the same JSON. All other events stay in the store. A build failure drops
     * the event before it is stored.
     */
    public void uploadEvent(String event, JSONObject properties) {
        try {
            JSONObject json = buildEventParams(event, properties);
            EventStore.getInstance(SceneAdSdk.getApplication()).save(event, json);
            if (event.equals(StringDecoder.decode("")) || event.equals(StringDecoder.decode(""))) {
                UploadManager.getInstance().execUpload(SceneAdSdk.getApplication(), event, json);
            }
        } catch (JSONException e) {
        }
    }

}
