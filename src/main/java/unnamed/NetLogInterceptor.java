/*
 * OkHttp interceptor that edits the JSON carried in the Authorization header and logs each call
 * before and after it runs when ContentLog.isDebug() is true. When that JSON has a signatureD
 * field, deviceId is dropped and the request is rebuilt with the new header. Otherwise the request
 * goes out unchanged. Both log entries show the original request, so logged headers can still
 * contain deviceId.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.obraren.content.ContentLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：网络请求拦截器
 */
public final class NetLogInterceptor implements Interceptor {

    private static final String TAG = "NetRequest_OkHttp";

    @Override
    public Response intercept( Chain chain) throws IOException {

        Request request = chain.request();
        Headers oldHeaders = request.headers();
        String headerStr = oldHeaders.get("Authorization");

        // json heater 中 signatureD 字段，请求则将移除 deviceId 字段。
        Request updateRequest = null;
        try {
            // A missing or empty header is parsed as an empty object, so the request passes
            // through unchanged instead of failing to parse.
            if (headerStr == null || headerStr.isEmpty()) {
                headerStr = "{}";
            }
            JSONObject headerJSON = new JSONObject(headerStr);
            // Example: {"signatureD":"s","deviceId":"d"} is sent as {"signatureD":"s"}. A header
            // that is not a JSON object throws, is logged, and leaves the request as it was.
            if (headerJSON.has("signatureD")) {
                headerJSON.remove("deviceId");
                Headers headers = oldHeaders.newBuilder()
                        .set("Authorization", headerJSON.toString())
                        .build();
                updateRequest = request.newBuilder()
                        .headers(headers)
                        .build();
            }
        } catch (JSONException e) {
            ContentLog.e(TAG, e);
        }

        if (updateRequest == null) {
            updateRequest = request;
        }
        // Logs the request as received, then proceeds with the possibly rewritten one.
        logRequest(request);

        Response response = chain.proceed(updateRequest);
        logResponse(request, response);
        return response;
    }

    private void logRequest( Request request) {
        if (!ContentLog.isDebug()) {
            return;
        }
        HttpUrl url = request.url();
        String header = request.header("Authorization");
        String methodName = request.method();//请求方式
        String body = readRequestBody(request.body());
        ContentLog.d(TAG, " \n============================\n" +
                "     发起请求\n" +
                "     Method:" + methodName + "\n" +
                " RequestUrl:" + url + "\n" +
                "     Hearer:" + header + "\n" +
                "RequestData:" + body + "\n" +
                "============================");
    }

    private void logResponse( Request request,  Response response) {
        if (!ContentLog.isDebug()) {
            return;
        }
        HttpUrl url = request.url();
        String header = request.header("Authorization");
        String methodName = request.method();//请求方式
        String reqBody = readRequestBody(request.body());

        String body = readResponseBody(response.body());
        ContentLog.d(TAG, " \n============================\n" +
                "     请求结果\n" +
                "     Method:" + methodName + "\n" +
                " RequestUrl:" + url + "\n" +
                "     Hearer:" + header + "\n" +
                "RequestData:" + reqBody + "\n" +
                "   Response:" + body + "\n" +
                "============================");
    }

    private String readRequestBody( @Nullable RequestBody requestBody) {
        if (requestBody == null) {
            return "";
        }

        // The body is written into a fresh Buffer just for logging. An IOException is logged, and
        // whatever was written before it is still returned.
        Buffer bufferSink = new Buffer();
        try {
            requestBody.writeTo(bufferSink);
        } catch (IOException e) {
            ContentLog.e(TAG, e);
        }
        MediaType contentType = requestBody.contentType();
        // Uses the charset named by the content type, falling back to UTF-8 when there is no
        // content type or it names none.
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : null;
        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }

        return bufferSink.readString(charset);
    }

    private String readResponseBody( @Nullable ResponseBody responseBody) {
        if (responseBody == null) {
            return "";
        }

        BufferedSource source = responseBody.source();
        long contentLength = responseBody.contentLength();
        try {
            // Asks the source to buffer the whole body. A read failure is ignored, leaving
            // whatever already arrived in the buffer.
            source.request(Long.MAX_VALUE); // Request all data!
        } catch (IOException e) {
        }
        Buffer bufferSink = source.getBuffer();
        MediaType contentType = responseBody.contentType();
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : null;
        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }

        // A length of 0 logs nothing, while an unknown length (-1) still reads the buffer. Reading
        // from a clone leaves the source's buffer intact, so the body can still be consumed after
        // logging.
        if (contentLength != 0) {
            return bufferSink.clone().readString(charset);
        }
        return "";
    }

}
