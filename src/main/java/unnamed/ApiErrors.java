/*
 * Maps network failures to user-facing or coded errors, and picks the service base address.
 * getBaseUrl and getCommerceUrl read the net mode from the scene ad service found through
 * ServiceLocator. They return the test address when that mode is 0 and the production address
 * otherwise. withUserMessage rewrites connection-level Volley errors into errors carrying
 * localized strings from the content module's application context. toVolleyError turns any
 * exception into the SDK's server error type with a fixed negative code and message, or into null
 * for cancellation.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.obraren.content.base.R;
import com.obraren.content.module.IContentBaseModule;
import com.obraren.sceneadsdk.base.net.StarbabaServerError;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.concurrent.CancellationException;

import org.json.JSONException;

final public class ApiErrors {

    /**
     * Calling this constructor always throws, so the class is used only through its static
     * methods.
     */
    public ApiErrors() {
        throw new RuntimeException(ApiErrors.class.getSimpleName() + " should not be instantiated");
    }

    public static String getBaseUrl() {
        // Both address methods ask the service on every call, so a change of net mode takes effect
        // on the next lookup.
        return ServiceLocator.get(IModuleSceneAdService.class).getNetMode()
                == 0 ?
                "https://commerce-test.service.example/" : "https://commerce.service.example/";
    }

    public static String getCommerceUrl() {
        return ServiceLocator.get(IModuleSceneAdService.class).getNetMode()
                == 0 ?
                "https://commerce-test.service.example/" : "https://commerce.service.example/";
    }

    /**
     * 使网络回调的错误能有友好的提示信息
     */
    @NonNull
    public static VolleyError withUserMessage(VolleyError error) {
        // The context is fetched before any check, so even an error that passes through unchanged
        // needs the content module to be available.
        Context context = com.obraren.content.module.Module
                .get(IContentBaseModule.class)
                .getApplicationContent();
        VolleyError result;
        if (error == null) {
            result = new VolleyError(context.getString(R.string.content_sdk_error_message));
        } else if (error instanceof NoConnectionError) {
            // NoConnectionError is a subclass of NetworkError in Volley, so this branch must come
            // first or offline errors would get the generic network message.
            result = new VolleyError(context.getString(R.string.content_sdk_error_message_no_network));
        } else if (error instanceof NetworkError) {
            result = new VolleyError(context.getString(R.string.content_sdk_error_message_network_error));
        } else {
            // Any other error, including server errors, is returned unchanged with its own
            // message.
            result = error;
        }
        return result;
    }

    @Nullable
    public static VolleyError toVolleyError(Exception exception) {
        VolleyError error;

        // An exception that already is the server error type passes through with its code and
        // message intact.
        if (exception instanceof StarbabaServerError) {
            error = (VolleyError)exception;
        } else if (exception instanceof JSONException) {
            error = new StarbabaServerError();
            ((StarbabaServerError)error).setErrorCode(-11110002);
            ((StarbabaServerError)error).setMessage("解析错误");
        } else if (exception instanceof ConnectException) {
            // ConnectException extends SocketException, so this branch must stay above the socket
            // branch to keep its own code -11110003.
            error = new StarbabaServerError();
            ((StarbabaServerError)error).setErrorCode(-11110003);
            ((StarbabaServerError)error).setMessage("连接失败");
        } else if (exception instanceof SocketTimeoutException) {
            error = new StarbabaServerError();
            ((StarbabaServerError)error).setErrorCode(-11110004);
            ((StarbabaServerError)error).setMessage("连接超时");
        } else if (exception instanceof CancellationException) {
            // Cancellation is not treated as an error, so callers must handle the null result.
            error = null;
        } else if (exception instanceof UnknownHostException
                || exception instanceof UnknownServiceException
                || exception instanceof SocketException) {
            error = new StarbabaServerError();
            ((StarbabaServerError)error).setErrorCode(-11110005);
            ((StarbabaServerError)error).setMessage("网络错误");
        } else {
            // A null exception fails every instanceof test and lands here with code -11110001.
            error = new StarbabaServerError();
            ((StarbabaServerError)error).setErrorCode(-11110001);
            ((StarbabaServerError)error).setMessage("系统错误");
        }
        return error;
    }
}
