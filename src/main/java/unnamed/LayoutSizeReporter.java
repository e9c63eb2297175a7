/*
 * Layout listener that waits for a view to be laid out taller than 50 pixels. It then stores the
 * view's height in dp in a JSON params object, logs it, and loads the params into a WebView as a
 * script URL. After reporting, it detaches whatever layout listener is stored as the container's
 * tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.adcore.web.SceneSdkBaseWebInterface$24;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutSizeReporter implements View.OnLayoutChangeListener {

    public final SceneSdkBaseWebInterface$24 activity;
    public final JSONObject params;
    public final int minHeight;
    public final WebView webView;
    public final String url;
    public final ViewGroup container;

    public LayoutSizeReporter(SceneSdkBaseWebInterface$24 activity,
    int minHeight, JSONObject params, String url, WebView webView, ViewGroup container) {
        this.activity = activity;
        this.minHeight = minHeight;
        this.params = params;
        this.url = url;
        this.webView = webView;
        this.container = container;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Does nothing once the owning page's destroyed flag is set.
        if (activity.this$0.isDestory) {
            return;
        }
        int h = v.getHeight();
        // Both a positive minHeight and a measured height over 50 px are required. Otherwise
        // nothing is sent and the listener stays registered for later layouts.
        if (minHeight > 0 && h > 50) {
            try {
                params.put(StringDecoder.decode(""), PxUtils.px2dip(h));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + url + StringDecoder.decode("") + minHeight + StringDecoder.decode("") + h);
                if (webView != null) {
                    String contentJs = StringDecoder.decode("") + params.toString() + StringDecoder.decode("");
                    webView.loadUrl(contentJs);
                    // The same script URL is also passed to the analytics helper after the real
                    // load.
                    SensorsDataAutoTrackHelper.loadUrl2(webView, contentJs);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Detaching runs even if the JSON put threw, because that exception is caught above.
            Object listener = this.container.getTag();
            if (listener instanceof View.OnLayoutChangeListener) {
                this.container.removeOnLayoutChangeListener((View.OnLayoutChangeListener) listener);
                this.container.setTag(null);
            }
        }
    }
}
