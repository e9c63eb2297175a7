/*
 * Builds and sends ad statistics events. Each public report method fixes an action type and passes
 * its arguments to reportInternalWithExtra. That method assembles a JSONObject from the arguments,
 * the optional request, caller maps, the city and the stored show and click counts. uploadStat
 * then maps the action type to an action name, lifts one nested object's entries to the top level
 * and hands the result to UploadManager. reportToUploader is a separate path through
 * AdStatNetController whose outcome is only logged. The shared instance comes from getInstance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：广告埋点上传类
 */
public class AdStatReporter {

    /**
     * Sender used only by reportToUploader, built from the application context.
     */
    public AdStatNetController uploader;

    /**
     * Application context passed to the config service count lookups and to UploadManager on every
     * upload.
     */
    public Context appContext;

    /**
     * 单例
     */
    public static volatile AdStatReporter instance;

    /**
     * 获取单例
     */
    public static AdStatReporter getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked first read skip the lock
        // once the instance is set, and the second check inside the lock stops two threads from
        // both constructing one. Only the first caller's context is used, and later contexts are
        // ignored.
        if (instance == null) {
            synchronized (AdStatReporter.class) {
                if (instance == null) {
                    instance = new AdStatReporter(context);
                }
            }
        }

        return instance;
    }

    public AdStatReporter(Context context) {
        // The application context is kept rather than the given one, so the long-lived singleton
        // never holds on to a caller's Activity.
        this.appContext = context.getApplicationContext();
        this.uploader = new AdStatNetController(context.getApplicationContext());
    }

    /**
     * 通过 AdStatNetController 上报，结果只写日志
     */
    public void reportToUploader(int action, String styleType, String adPlatform, String adType, String adPositionId) {
        // The send is asynchronous, and both callbacks only write a log line, so the caller gets
        // no result or error back.
        this.uploader.sendAdStat(action, styleType, adPlatform, adType, adPositionId
                , response -> {
                    LogUtils.logd(null, StringDecoder.decode(""));
                }
                , error -> {
                    LogUtils.loge(null, StringDecoder.decode("") + error.getMessage());
                });
    }

    /**
     * 上报 actionType = 0，携带请求信息
     */
    public void reportRequestStart(SceneAdRequest request, String adStyleType, String adParam, int requestCountOnClickTime
            ,Map<String, Object> extra) {
        // Arguments are placed by position: the request's d() fills the style slot, the caller's
        // adStyleType and adParam shift into the param and power-type slots, and
        // requestCountOnClickTime takes the show-time slot, which is written only when above zero.
        reportInternal(request.d(), adStyleType, adParam
            , requestCountOnClickTime, 0, request, extra);
    }

    /**
     * 上报 actionType = 3
     * @param param 多参数（所有动态参数放这里）
     */
    public void reportTypeThree(String adStyleType, String adParam, String adPowerType, int requestCountOnClickTime, Map<String, Object> param) {
        reportInternal(adStyleType, adParam, adPowerType, requestCountOnClickTime, 3, null, param);
    }

    /**
     * 上报 actionType = 0，携带请求信息和额外参数
     * @param param 多参数（所有动态参数放这里）
     * @param extra1 额外参数，上报时合并到顶层
     */
    public void reportRequestStartWithExtra(SceneAdRequest request, String adStyleType, String adParam, int requestCountOnClickTime
            , Map<String, Object> param, Map<String, Object> extra1) {
        reportInternalWithExtra(request.d(), adStyleType, adParam, requestCountOnClickTime, 0, request, param, extra1);
    }

    /**
     * 上报 actionType = 2
     * @param param 多参数（所有动态参数放这里）
     */
    public void reportTypeTwo(String adStyleType, String adParam, String adPowerType, int requestCountOnClickTime, Map<String, Object> param) {
        reportInternal(adStyleType, adParam, adPowerType, requestCountOnClickTime, 2, null, param);
    }

    /**
     * 上报 actionType = 1，携带请求信息
     */
    public void reportRequestEnd(SceneAdRequest request, String adStyleType, String adParam, int requestCountOnClickTime, Map<String, Object> extra) {
        // Same positional shift as reportRequestStart, but with action type 1.
        reportInternal(request.d(), adStyleType, adParam, requestCountOnClickTime, 1, request, extra);
    }

    /**
     * 上报 actionType = 1，携带请求信息和额外参数
     * @param extra1 额外参数，上报时合并到顶层
     */
    public void reportRequestEndWithExtra(SceneAdRequest request, String adStyleType, String adParam, int requestCountOnClickTime
            , Map<String, Object> extra , Map<String, Object> extra1) {
        // Like reportRequestStartWithExtra but with action type 1: extra fills the params slot and
        // extra1 becomes the map that gets the city entry.
        reportInternalWithExtra(request.d(), adStyleType, adParam, requestCountOnClickTime, 1, request, extra,extra1);
    }

    /**
     * 上报 actionType = 4
     * @param param 多参数（所有动态参数放这里）
     */
    public void reportTypeFour(String adStyleType, String adParam, String adPowerType, int adShowTime, Map<String, Object> param) {
        // adShowTime is sent as a string only when positive, so passing 0 sends an empty string.
        reportInternal(adStyleType, adParam, adPowerType, adShowTime, 4, null, param);
    }

    /**
     * 上报 actionType = 5
     */
    public void reportTypeFive(String adStyleType, String adPowerType, int type5ReportTime,Map<String, Object> param) {
        // The param slot is filled with a fixed decoded string rather than a caller value.
        reportInternal(adStyleType, StringDecoder.decode(""), adPowerType, type5ReportTime, 5, null, param);
    }

    /**
     * 私有上报方法
     * @param adPosConfigInfo  可以null
     */
    private void reportInternal(String adStyleType, String adParam, String adPowerType, int adShowTime,
                                int actionType, SceneAdRequest adPosConfigInfo, Map<String, Object> params) {
        // Passing null for extra makes reportInternalWithExtra create its own map, so the city
        // entry is still added.
        reportInternalWithExtra(adStyleType,adParam,adPowerType,adShowTime, actionType, adPosConfigInfo, params ,null);
    }

    private void reportInternalWithExtra(String adStyleType, String adParam, String adPowerType, int adShowTime,
                                         int actionType, SceneAdRequest adPosConfigInfo, Map<String, Object> params , Map<String, Object> extra) {

        JSONObject extraJson;

        JSONObject upload = new JSONObject();

        try {
            upload.put(StringDecoder.decode(""), adStyleType);
            upload.put(StringDecoder.decode(""), adParam);
            upload.put(StringDecoder.decode(""), actionType);
            upload.put(StringDecoder.decode(""), adPowerType);
            // Non-positive times become an empty string: 15 gives "15", while 0 or -1 gives "".
            upload.put(StringDecoder.decode(""), adShowTime > 0 ? String.valueOf(adShowTime) : "");
            upload.put(StringDecoder.decode(""), StringDecoder.decode(TextUtils.equals(adParam, StringDecoder.decode("")) ? "" : ""));

            // Request fields are added only when a request is given, and the type 2 to 5 reporters
            // always pass null here.
            if (adPosConfigInfo != null) {
                upload.put(StringDecoder.decode(""), adPosConfigInfo.a());
                upload.put(StringDecoder.decode(""), adPosConfigInfo.b());
            }

            // Caller entries are written after the fixed fields, so a key equal to one of them
            // replaces that field, because JSONObject.put overwrites.
            if (params != null) {
                for (Map.Entry<String, Object> item : params.entrySet()) {
                    String key = item.getKey();
                    Object value = item.getValue();
                    upload.put(key, value);
                }
            }

            // When a map is supplied, the city entry is added to the caller's own map, so the
            // caller sees that entry afterwards.
            if (extra == null) {
                extra = new HashMap<>();
            }

            extra.put(StringDecoder.decode(""), ServiceLocator.getService(ISdkConfigService.class).getCity());
            // The JSONObject is built from the map's entries at this point, city included.
            extraJson = new JSONObject(extra);

            upload.put(StringDecoder.decode(""), extraJson);

            ISdkConfigService sdkConfigService = ServiceLocator.getService(ISdkConfigService.class);

            int adShowTimes = sdkConfigService.getAdShowTimes(appContext);
            // Counts of zero or less are left out rather than sent as zero, and the same holds for
            // the click count below.
            if (adShowTimes > 0) {
                upload.put(StringDecoder.decode(""), adShowTimes);
            }

            int adClickTimes = sdkConfigService.getAdClickTimes(appContext);
            if (adClickTimes > 0) {
                upload.put(StringDecoder.decode(""), adClickTimes);
            }

        } catch (JSONException e) {
            // A JSONException skips the remaining puts, but the partly filled object is still
            // uploaded below.
            e.printStackTrace();
        }

        uploadStat(upload, actionType);
    }

    /**
     * 根据 actionType 和 上传数据上报
     * @param data 上报的数据
     * @param actionType 上报类型
     */
    private void uploadStat(@NonNull JSONObject data, int actionType) {
        String action = "";
        // Only 0, 1, 3, 4 and 5 have cases here; any other value, 2 included, leaves action empty,
        // and the method returns before uploading.
        switch (actionType) {
            case 0:
                action = StringDecoder.decode("");
                break;

            case 1:
                action = StringDecoder.decode("");
                break;

            case 3:
                action = StringDecoder.decode("");
                break;

            case 4:
                action = StringDecoder.decode("");
                break;

            case 5:
                action = StringDecoder.decode("");
                break;
        }

        if (TextUtils.isEmpty(action)) {
            // action 为空，未命中
            return;
        }

        // If a nested object sits under this key, it is removed and its entries are copied to the
        // top level, overwriting same-named fields. The javadoc describes this as merging extra1
        // into the top level.
        JSONObject otherData = data.optJSONObject(StringDecoder.decode(""));
        if (otherData != null) {
            data.remove(StringDecoder.decode(""));
            try {
                Iterator<String> keys = otherData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    data.put(key, otherData.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 拿到 action 后上报
        UploadManager.getInstance().execUpload(appContext, action, data);
    }
}
