/*
 * Builds and sends JSON requests through a Volley RequestQueue. A Builder gathers the URL, a body
 * (object or array), listeners, method, retry settings and queue. build() substitutes an empty
 * object for a missing body and rejects a missing URL, and the constructor copies each builder
 * field. request() and requestOpen() both build a header string from base params, a timestamp and
 * a sign, wrap the body, and pass a JsonObjectRequest to the queue. They differ only in which
 * EncodeUtils method makes the sign. Response and error callbacks log the request details, then
 * forward to the caller's listeners when set.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestSender {

    /**
     * Like every log text in this class, the tag comes from StringDecoder.decode.
     */
    public static final String TAG = StringDecoder.decode("");
    /**
     * build() throws when the URL is null, so a sender made through it always has one.
     */
    @NonNull
    public String url;
    public Context context;
    public int method;
    /**
     * 用于重连的
     */
    public RetryPolicy retryPolicy;
    /**
     * Handed unchanged to the JsonObjectRequest constructor; the Builder default is 0.
     */
    public int retryCount;
    public JSONObject params;
    public Listeners.SuccessListener<JSONObject> successListener;
    public Listeners.ErrorListener errorListener;
    public RequestQueue requestQueue;
    /**
     * When non-empty, this array replaces params as the body (see transformJson).
     */
    public JSONArray jsonArray;

    public JsonRequestSender(Builder builder) {
        // Never null after Builder.build(), which replaces a missing object with an empty
        // JSONObject.
        this.params = Builder.getJson(builder);
        this.jsonArray = Builder.getJsonArray(builder);
        this.url = Builder.getUrl(builder);
        this.successListener = Builder.getSuccessListener(builder);
        this.errorListener = Builder.getErrorListener(builder);
        this.context = Builder.getContext(builder);
        this.retryPolicy = Builder.getRetryPolicy(builder);
        this.requestQueue = Builder.getRequestQueue(builder);
        this.method = Builder.getMethod(builder);
        this.retryCount = Builder.getRetryCount(builder);
    }

    /**
     * A JSONException while building the header is only printed: nothing is queued and neither
     * listener is called.
     */
    public final void request() {
        try {
            Request<?> request = createRequest(transformHeader(false), transformJson());
            requestQueue.a(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as request(), except the header's sign comes from EncodeUtils.a instead of
     * EncodeUtils.b.
     */
    public final void requestOpen() {
        try {
            Request<?> request = createRequest(transformHeader(true), transformJson());
            requestQueue.a(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the caller's listeners so each outcome is logged first; both are null-checked, so a
     * builder without listeners still yields a working request. header is final so the anonymous
     * listeners can log it.
     */
    public Request<?> createRequest(final String header, JSONObject body) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, header, new Listeners.SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logv(TAG,StringDecoder.decode(""));
                LogUtils.logv(TAG,StringDecoder.decode(""));
                LogUtils.logv(TAG,StringDecoder.decode("") + method);
                LogUtils.logv(TAG,StringDecoder.decode("") + url);
                LogUtils.logv(TAG,StringDecoder.decode("") + (params == null ? "" : params.toString()));
                LogUtils.logv(TAG,StringDecoder.decode("") + header);
                LogUtils.logv(TAG,StringDecoder.decode("") + (response == null ? "" : response.toString()));
                LogUtils.logv(TAG,StringDecoder.decode(""));
                if (successListener != null) {
                    successListener.onResponse(response);
                }
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.logv(TAG,StringDecoder.decode(""));
                LogUtils.logv(TAG,StringDecoder.decode(""));
                LogUtils.logv(TAG,StringDecoder.decode("") + method);
                LogUtils.logv(TAG,StringDecoder.decode("") + url);
                LogUtils.logv(TAG,StringDecoder.decode("") + (params == null ? "" : params.toString()));
                LogUtils.logv(TAG,StringDecoder.decode("") + header);
                LogUtils.logv(TAG,StringDecoder.decode("") + (error == null ? "" : error.getMessage()));
                LogUtils.logv(TAG,StringDecoder.decode(""));
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        }, retryCount);
        // With no policy from the builder, a fallback RetryPolicy built from fixed values is used
        // instead.
        if (retryPolicy != null) {
            request.a(retryPolicy);
        } else {
            request.a(new RetryPolicy(30000, 1, 1.0f));
        }

            // Logged once when the request is built, before it is handed to the queue, so this
            // appears even if no response ever arrives.
            LogUtils.logv(TAG,StringDecoder.decode(""));
            LogUtils.logv(TAG,StringDecoder.decode(""));
            LogUtils.logv(TAG,StringDecoder.decode("") + method);
            LogUtils.logv(TAG,StringDecoder.decode("") + url);
            if (jsonArray != null) {
                LogUtils.logv(TAG,StringDecoder.decode("") + jsonArray.toString());
            } else {
                LogUtils.logv(TAG,StringDecoder.decode("") + (params == null ? "" : params.toString()));
            }
            LogUtils.logv(TAG,StringDecoder.decode("") + header);
            LogUtils.logv(TAG,StringDecoder.decode(""));
        return request;
    }


    /**
     * Order matters: the timestamp is added before the sign is computed, and the sign and
     * SignatureHelper's fields come after. Moving a put changes what the sign covers. Any
     * JSONException from the puts goes to the caller.
     */
    public String transformHeader(boolean isEncode) throws JSONException {
        JSONObject header = AppUtils2.getBaseParams(context);
        header.put(StringDecoder.decode(""), System.currentTimeMillis());
        String sign;
        if (isEncode) {
            sign = EncodeUtils.a(header);
        } else {
            sign = EncodeUtils.b(header);
        }
        header.put(StringDecoder.decode(""), sign);
        SignatureHelper.addSignatureParams(header);
        return header.toString();
    }

    public JSONObject transformJson() {
        // A null or empty array falls back to params. For example, an empty JSONArray with params
        // {"a":1} sends the wrapped params.
        if (jsonArray != null && jsonArray.length() > 0) {
            return AppUtils2.toJsonBody(jsonArray);
        }
        return AppUtils2.toJsonBody(params);
    }


    /**
     * Fluent builder; each setter returns this so calls can be chained before build().
     */
    public static class Builder {
        public Context context;
        public String url;
        public JSONObject json;
        public JSONArray jsonArray;
        public Listeners.SuccessListener<JSONObject> successListener;
        public Listeners.ErrorListener errorListener;
        public RequestQueue requestQueue;
        public RetryPolicy retryPolicy;
        /**
         * POST and a retry count of 0 unless overridden; a null retryPolicy is replaced later in
         * createRequest.
         */
        public int method = Request.Method.POST;
        public int retryCount = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * The only method here that fills requestQueue. A builder from the plain constructor keeps
         * a null queue unless the public field is set directly.
         */
        public static Builder create(Context context, RequestQueue requestQueue) {
            Builder builder = new Builder(context);
            builder.requestQueue = requestQueue;
            return builder;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setJson(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder setJsonArray(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            return this;
        }

        public Builder setSuccessListener(Listeners.SuccessListener<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        public Builder setErrorListener(Listeners.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }


        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }


        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }


        /**
         * Validation happens only here; the sender's constructor itself checks nothing.
         */
        public JsonRequestSender build() {
            if (json == null) {
                json = new JSONObject();
            }
            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }

            return new JsonRequestSender(this);
        }

        /**
         * Static accessors used only by the sender's constructor to copy builder state.
         */
        public static JSONObject getJson(Builder builder) {
            return builder.json;
        }

        public static JSONArray getJsonArray(Builder builder) {
            return builder.jsonArray;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static Listeners.SuccessListener getSuccessListener(Builder builder) {
            return builder.successListener;
        }

        public static Listeners.ErrorListener getErrorListener(Builder builder) {
            return builder.errorListener;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static RetryPolicy getRetryPolicy(Builder builder) {
            return builder.retryPolicy;
        }

        public static RequestQueue getRequestQueue(Builder builder) {
            return builder.requestQueue;
        }

        public static int getMethod(Builder builder) {
            return builder.method;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }
    }

    /**
     * Preferred entry point: pairs the builder with the queue that RequestQueueProvider returns
     * for this context.
     */
    public static Builder newBuilder(Context context) {
        return Builder.create(context, RequestQueueProvider.getRequestQueue(context));
    }

}
