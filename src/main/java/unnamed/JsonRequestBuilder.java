/*
 * Builds Volley requests that send a JSON object as an encoded string body and unwrap a JSON
 * envelope from the reply. The factory checks url and params before creating the builder.
 * buildRequest wraps the builder's listeners with optional logging, creates a JsonRequest and sets
 * a retry policy. Inside JsonRequest, a(NetResponse) decodes the raw bytes with EncodeUtils.a.
 * a(String) then checks the envelope code against successCode, and the constructor's listener
 * parses its string into a JSONObject.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.StarbabaServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json请求构建器
 *
 */
public final class JsonRequestBuilder extends BaseRequestBuilder<JsonRequestBuilder, JSONObject> {

    public JsonRequestBuilder(BaseRequestBuilder.Factory<JsonRequestBuilder, JSONObject> builder) {
        super(builder);
        // Starts with the default success code 0, so a reply whose code field is 0 counts as
        // success unless successCode is changed.
        successCode = JsonRequest.DEFAULT_FLAG;
    }

    public static BaseRequestBuilder.Factory<JsonRequestBuilder, JSONObject> newFactory( Context context) {
        return new JsonRequestBuilderFactory(context, RequestQueueHolder.getRequestQueue(context));
    }

    public static class JsonRequestBuilderFactory extends BaseRequestBuilder.Factory<JsonRequestBuilder, JSONObject> {
        public JsonRequestBuilderFactory( Context context,  RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public JsonRequestBuilder create() {
            // Missing params become an empty JSONObject, so the builder never carries null params.
            // A missing url fails with IllegalArgumentException before any builder exists.
            if (this.params == null) {
                params = new JSONObject();
            }
            if (this.url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new JsonRequestBuilder(this);
        }
    }

    @Override
    public Request<?> buildRequest( String authBody,  JSONObject requestParams) {
        // When logging is on, prints the method, url, builder params, auth body and response. It
        // then forwards the response to the caller's listener only if one was set; otherwise the
        // result is dropped.
        Listeners.SuccessListener<JSONObject> successListener = response -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode(""));

                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + method);
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + url);
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") +
                        (JsonRequestBuilder.this.params != null ? JsonRequestBuilder.this.params.toString() : ""));
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + authBody);

                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + (response != null ? response.toString() : ""));

                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode(""));
            }
            if (JsonRequestBuilder.this.successListener != null) {
                JsonRequestBuilder.this.successListener.onResponse(response);
            }
        };
        // Error counterpart of the success wrapper: logs the same request details plus the error
        // message, then forwards the error if the caller supplied an error listener.
        Listeners.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode(""));

                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + method);
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + url);
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") +
                        (JsonRequestBuilder.this.params != null ? JsonRequestBuilder.this.params.toString() : ""));
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + authBody);

                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + (error != null ? error.getMessage() : ""));

                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode(""));
            }
            if (JsonRequestBuilder.this.errorListener != null) {
                JsonRequestBuilder.this.errorListener.onErrorResponse(error);
            }
        };
        // The body comes from the requestParams argument, while the logs print the builder's own
        // params field. The builder's successCode is passed along so JsonRequest judges replies by
        // it.
        Request<String> request = new JsonRequest(method, url, requestParams, authBody, successListener, errorListener,successCode);
        // A retry policy set on the builder wins; otherwise a new RetryPolicy(30000, 1, 1F) is
        // handed to request.a.
        if (retryPolicy != null) {
            request.a(retryPolicy);
        } else {
            request.a(new RetryPolicy(30000, 1, 1F));
        }

        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + method);
            LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + url);
             // When extra is present, it is logged in place of the params.
             if (extra != null) {
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + extra.toString());
            } else {
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") +
                        (JsonRequestBuilder.this.params != null ? JsonRequestBuilder.this.params.toString() : ""));
            }
            LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + authBody);
            LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode(""));
        }
        return request;
    }

    public static class JsonRequest extends StringBodyRequest<String> {

        /**
         * 默认的返回成功的标志
         */
        public static final int DEFAULT_FLAG = 0;

        /**
         * 后台返回数据中判断请求成功的标志
         */
        public int successCode = DEFAULT_FLAG;

        /**
         * 用来接收请求头里面的体
         */
        public String authBody;

        /**
         * @param successListener success listener
         * @param errorListener   error listener
         */
        public JsonRequest(int method, String url,  JSONObject params,
                              String authBody,Listeners.SuccessListener<JSONObject> successListener,
                               Listeners.ErrorListener errorListener,int successCode) {
            // The body is EncodeUtils.b applied to the params' JSON text, so params must not be
            // null. The listener turns its string into a JSONObject. Text that is not valid JSON
            // reaches errorListener as a VolleyError wrapping the JSONException. With no success
            // listener, the text is ignored.
            super(method, url, EncodeUtils.b(params.toString()), responseString -> {
                if (successListener != null) {
                    try {
                         JSONObject json = new JSONObject(responseString);
                        successListener.onResponse(json);
                    } catch (final JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
            }, errorListener);
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode("") + EncodeUtils.b(params.toString())
                );
            }
            this.successCode = successCode;

            this.authBody = authBody;
            // If the auth body parses as a JSON object containing a certain key, that key is
            // removed and the object is re-serialized into authBody. A body that does not parse as
            // a JSON object is kept exactly as given.
            try {
                 JSONObject signatureBody = new JSONObject(authBody);
                if (signatureBody.has(StringDecoder.decode(""))) {
                    signatureBody.remove(StringDecoder.decode(""));
                    this.authBody = signatureBody.toString();
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public String c() {
            return StringDecoder.decode("");
        }

        @Override
        public void a(String response) {
            LogUtils.logi(StringDecoder.decode(""),StringDecoder.decode("") + response);

            // Reads an integer code with optInt, so a missing or non-numeric code reads as 0 and
            // matches the default successCode. On a match, only one string field of the envelope
            // goes on to super.a. Any other code becomes a server error carrying that code and the
            // envelope's message, passed to a(serverError).
            try {
                JSONObject responseJsonObject = new JSONObject(response);
                int errorCode = responseJsonObject.optInt(StringDecoder.decode(""));
                if (errorCode == successCode) {
                    super.a(responseJsonObject.optString(StringDecoder.decode("")));
                } else {
                    String errorMessage = responseJsonObject.optString(StringDecoder.decode(""));
                     StarbabaServerError serverError = new StarbabaServerError();
                    serverError.setErrorCode(errorCode);
                    serverError.setMessage(errorMessage);
                    a(serverError);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                 ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                a(parseError);
            }
        }

        @Override
        public Map<String, String> g() throws AuthFailureError {
            // A non-empty auth body yields a new map holding just that one header, which replaces
            // rather than adds to what super.g() would return. A null or empty one falls back to
            // super.g().
            if (!TextUtils.isEmpty(authBody)) {
                 Map<String, String> headers = new HashMap<String, String>();
                headers.put(StringDecoder.decode(""),authBody);
                return headers;
            }
            return super.g();
        }

        @Override
        public Listeners<String> a( NetResponse response) {
            // Bytes become text in the platform default charset, are decoded by EncodeUtils.a, and
            // are paired with cache data from CacheHeaderParser. Any exception is returned as an
            // error wrapping a ParseError instead of being thrown.
            try {
                String json = new String(response.data);
                json = EncodeUtils.a(json);

                return Listeners.success(
                        json,
                        CacheHeaderParser.parse(response));
            } catch (Exception e) {
                return Listeners.error(new ParseError(e));
            }
        }

    }

}
