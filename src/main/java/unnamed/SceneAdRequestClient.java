/*
 * Sends JSON requests to one server module through NetRequest, and every request uses method code
 * 1 and the same retry settings. Most methods choose a path by whether the SDK params support
 * group packages, then pass it to getNewUrl, which puts the host and getFunName in front.
 * requestGroupSupport and requestWithoutBody build their URLs from the host directly. Responses
 * and failures go to the listeners the caller supplies.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneAdRequestClient extends BaseRequest {
    public final static String BASE_FUNCTION_NAME = StringDecoder.decode("");

    public SceneAdRequestClient(Context context) {
        super(context);
    }

    /**
     * Puts the caller's JSON string in as one string field, not as parsed nested JSON, next to the
     * device ID.
     */
    public void requestWithParams(String json, Listeners.SuccessListener<JSONObject> successListener,
                                  Listeners.ErrorListener errorListener) {
        String url;
        // Both branches go through getNewUrl, so only the path depends on the group-package mode.
        if (SceneAdSdk.getParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), json);
            jsonObject.put(StringDecoder.decode(""), DeviceHelper.getInstance().getDeviceId());

            // 版本号不低于 220 时才添加该字段
            AppInfoHelper.AppInfo home = AppInfoHelper.getAppInfo(StringDecoder.decode(""));
            // Skips the flag when no app info comes back, which avoids a NullPointerException on
            // versionCode.
            if (home != null && home.versionCode >= 220) {
                jsonObject.put(StringDecoder.decode(""), true);
            }
            ((NetRequest) NetRequest.builder(SceneAdSdk.getApplication())
                    .url(url)
                    .json(jsonObject)
                    .success(successListener)
                    .fail(errorListener)
                    .method(1)
                    .retryPolicy(new RequestRetryPolicy(30 * 1000, 3, 1f))
                    .build())
                    .request();
        } catch (Exception e) {
            // Any exception thrown while building or sending the request reaches the caller as a
            // VolleyError through errorListener and does not propagate.
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * Sets the JSON body explicitly to null, while requestWithoutBody never calls json(); the path
     * does not depend on group-package support.
     */
    public void requestNoParams(Listeners.SuccessListener<JSONObject> successListener,
                                Listeners.ErrorListener errorListener) {
        String url = getNewUrl(StringDecoder.decode(""));
        ((NetRequest) NetRequest.builder(SceneAdSdk.getApplication())
                .url(url)
                .json((JSONObject) null)
                .success(successListener)
                .fail(errorListener)
                .method(1)
                .retryPolicy(new RequestRetryPolicy(30 * 1000, 3, 1f))
                .build())
                .request();
    }

    /**
     * Uses its own module segment instead of getFunName and reports the group-package flag. A
     * JSONException while adding the flag is ignored, so the request is still sent, possibly with
     * an empty object.
     */
    public void requestGroupSupport(Listeners.SuccessListener<JSONObject> successListener,
                                    Listeners.ErrorListener errorListener) {
        String url = AppUtils2.buildUrl(AppUtils2.getHost(), StringDecoder.decode(""),
                StringDecoder.decode(""));
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
        }
        ((NetRequest) NetRequest.builder(SceneAdSdk.getApplication())
                .url(url)
                .json(jsonObject)
                .success(successListener)
                .fail(errorListener)
                .method(1)
                .retryPolicy(new RequestRetryPolicy(30 * 1000, 3, 1f))
                .build())
                .request();
    }

    /**
     * Sends an empty JSON object, not null, to a path chosen by the group-package mode.
     */
    public void requestEmptyObject(Listeners.SuccessListener<JSONObject> successListener,
                                   Listeners.ErrorListener errorListener) {
        String url;
        if (SceneAdSdk.getParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }
        JSONObject jsonObject = new JSONObject();
        ((NetRequest) NetRequest.builder(SceneAdSdk.getApplication())
                .url(url)
                .json(jsonObject)
                .success(successListener)
                .fail(errorListener)
                .method(1)
                .retryPolicy(new RequestRetryPolicy(30 * 1000, 3, 1f))
                .build())
                .request();
    }

    /**
     * Built the same way as requestEmptyObject: an empty object sent to a path chosen by mode.
     */
    public void requestEmptyObjectAlt(Listeners.SuccessListener<JSONObject> successListener,
                                      Listeners.ErrorListener errorListener) {
        String url;
        if (SceneAdSdk.getParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }
        JSONObject jsonObject = new JSONObject();
        ((NetRequest) NetRequest.builder(SceneAdSdk.getApplication())
                .url(url)
                .json(jsonObject)
                .success(successListener)
                .fail(errorListener)
                .method(1)
                .retryPolicy(new RequestRetryPolicy(30 * 1000, 3, 1f))
                .build())
                .request();
    }

    /**
     * Sends only the device ID; unlike in requestGroupSupport, failures while building the body
     * reach errorListener.
     */
    public void requestWithDeviceId(Listeners.SuccessListener<JSONObject> successListener,
                                    Listeners.ErrorListener errorListener) {
        String url;
        if (SceneAdSdk.getParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), DeviceHelper.getInstance().getDeviceId());
            ((NetRequest) NetRequest.builder(SceneAdSdk.getApplication())
                    .url(url)
                    .json(jsonObject)
                    .success(successListener)
                    .fail(errorListener)
                    .method(1)
                    .retryPolicy(new RequestRetryPolicy(30 * 1000, 3, 1f))
                    .build())
                    .request();
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }


    @Override
    public String getNewUrl(String functionPath) {
        return AppUtils2.buildUrl(AppUtils2.getHost(), getFunName(), functionPath);
    }

    /**
     * Never sets a JSON body, and like requestGroupSupport it does not use getNewUrl.
     */
    public void requestWithoutBody(Listeners.SuccessListener<JSONObject> successListener,
                                   Listeners.ErrorListener errorListener) {
        String url = AppUtils2.buildUrl(AppUtils2.getHost(), StringDecoder.decode(""),
                StringDecoder.decode(""));
        ((NetRequest) NetRequest.builder(SceneAdSdk.getApplication())
                .url(url)
                .success(successListener)
                .fail(errorListener)
                .method(1)
                .retryPolicy(new RequestRetryPolicy(30 * 1000, 3, 1f))
                .build())
                .request();
    }
}
