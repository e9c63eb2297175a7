/*
 * Sends a request for commerce information about one game id, as a JSON body built through the
 * inherited request builder. The result goes to the caller's success or error listener.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class CommerceApi extends BaseRequest {

    public final String tag = CommerceApi.class.getSimpleName();
    public CommerceApi(Context context) {
        super(context);
    }
    public Context getContext() {
        return this.mContext;
    }

    /**
     * 请求电商信息
     *
     * @param listener      请求成功回调
     * @param errorListener 请求失败回调
     */
    public void requestCommerceInfo(int gameId,
                                   Listeners.SuccessListener<JSONObject> listener,
                                   Listeners.ErrorListener errorListener) {
        // The base class combines this endpoint path with the commerce host.
        String url = getHostCommerceNew(StringDecoder.decode(""));
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put(StringDecoder.decode(""), gameId);
            // method(1) is passed to the builder as is; the builder decides its meaning.
            this.requestBuilder()
                    .url(url)
                    .json(requestJson)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build().request();
        } catch (Exception e) {
            // If building the JSON or the request throws, the failure is only logged and neither
            // listener is called.
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + e.getLocalizedMessage());
        }
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }
}
