/*
 * Sets up and manages the app's WebViews through static helpers. configureWebView applies one
 * settings profile and records the view in a shared list of weak references, which
 * setBlockNetworkImage later walks to toggle network image loading on every live view. The other
 * helpers route URLs out of the WebView, POST a JSON wrapper, run or test JavaScript, splice
 * arguments into script text, and post WebViewEvent objects to the default EventBus.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    /**
     * Weak references let discarded WebViews be collected while still listed; created lazily by
     * registerWebView and guarded in this class by the WebViewHelper.class lock.
     */
    public static ArrayList<WeakReference<WebView>> webViews;

    /**
     * 配置WebView，允许JS执行
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void configureWebView(Context context, WebView webView, boolean isDebug) {
        // Does nothing for a null context or WebView.
        if (webView == null || context == null) {
            return;
        }

        // Used only for the getDir call below.
        Context applicationContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This switch applies to every WebView in the process, not just this one, and stays
            // off unless isDebug is true.
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        // Returning here leaves the view with the chrome client and debugging flag already set,
        // but unregistered and otherwise unconfigured.
        if (webSettings == null) {
            return;
        }

        //1. 启用了网页脚本JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //2. 启用网页所有缓存
        webSettings.setAppCacheEnabled(true);

        //3. 启用DOM缓存,提高对某些问题缓存的支持
        webSettings.setDomStorageEnabled(true);

        //4.1 启用「将图片调整到适合WebView的大小」
        webSettings.setUseWideViewPort(true);

        //4.2 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);


        //5. 文件访问
        webSettings.setAllowFileAccess(true);
        //6. 加载图片
        webSettings.setLoadsImagesAutomatically(true);

        //7. 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //8. 禁止multiple windows
        webSettings.setSupportMultipleWindows(false);

        //9. Database storage API
        webSettings.setDatabaseEnabled(true);
        // getDir creates the named private directory if absent and returns it; its path becomes
        // the WebView database location.
        final String dbPath = applicationContext.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);

        //10. GeoLocation开启
        webSettings.setGeolocationEnabled(true);

        // 配置字体
        webSettings.setTextZoom(100);

        //10. 禁止file URL中的javascript跨域访问任意来源，保留同源策略检查
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Registration happens only once settings have been applied, so setBlockNetworkImage can
        // reach this view later.
        registerWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above a secure page may not load insecure subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Runs last; on API 17 and above it does nothing.
        removeJavascriptInterfaces(webView);
    }

    /**
     * Detaches the view from its parent before destroy so the view hierarchy no longer holds it; a
     * null view is ignored. The view stays in webViews until its weak reference clears.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }

            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 清除添加过的所有JavascriptInterface
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        // Only runs below API 17, removing three interface names taken from StringDecoder.decode.
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        }
    }

    /**
     * 记录下所有的WebView对象，用来做统一处理用
     */
    public static void registerWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }

            // Dead entries are collected and removed after the walk, because removing from the
            // list during the iteration would throw ConcurrentModificationException.
            List<WeakReference<WebView>> deleteRefs = new ArrayList<>();
            Iterator<WeakReference<WebView>> itr = webViews.iterator();
            while (itr.hasNext()) {
                WeakReference<WebView> ref = itr.next();
                if (ref == null) {
                    deleteRefs.add(ref);
                } else if (ref.get() == null) {
                    deleteRefs.add(ref);
                } else if (ref.get() == webView) {
                    return;
                }
            }
            webViews.removeAll(deleteRefs);

            webViews.add(new WeakReference<>(webView));
        }
    }

    public static void setBlockNetworkImage(boolean block) {
        // No-op until some WebView has been registered; otherwise every live view gets the flag
        // and dead references are dropped in the same pass.
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                return;
            }

            List<WeakReference<WebView>> deleteRefs = new ArrayList<>();
            Iterator<WeakReference<WebView>> itr = webViews.iterator();
            while (itr.hasNext()) {
                WeakReference<WebView> ref = itr.next();
                if (ref == null) {
                    deleteRefs.add(ref);
                } else {
                    WebView webView = ref.get();
                    if (webView == null) {
                        deleteRefs.add(ref);
                    } else {
                        WebSettings settings = webView.getSettings();
                        if (settings != null) {
                            // true stops images from network URLs loading; false lets them load
                            // again.
                            settings.setBlockNetworkImage(block);
                        }
                    }
                }
            }
            webViews.removeAll(deleteRefs);
        }
    }

    /**
     * Returns false for URLs with either of the first two decoded prefixes and true for everything
     * else; only non-special URLs reach startActivity, with a decoded intent action and the parsed
     * Uri. Expects a non-null url.
     */
    public static boolean openExternalUrl(Context context, String url) {
        if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
            return false;
        }
        if (isSpecialUrl(url)) {
            return true;
        }
        try {
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
            // A failure such as no activity to handle the intent is swallowed, and the method
            // still returns true.
            context.startActivity(intent);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Null counts as special, as does any of four decoded prefixes.
     */
    public static boolean isSpecialUrl(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }


    public static void postJsonData(final WebView webView, final String url,final JSONObject jsonData){
        // Wrapper with two decoded keys set to 0 and jsonData under a third; its text becomes the
        // request body.
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), 0);
            object.put(StringDecoder.decode(""), 0);
            object.put(StringDecoder.decode(""), jsonData);
        } catch (Exception e1) {
            // If a put throws, the partly filled wrapper is still posted.
            e1.printStackTrace();
        }

        // getBytes with no charset uses the platform default encoding.
        byte[] postData = object.toString().getBytes();
        // WebView有自己的方式发送post请求
        webView.postUrl(url,postData);

        //同时也需要神策的JS SDK发送请求
        SensorsDataAutoTrackHelper.postUrl2(webView,url,postData);
    }

    /**
     * 调用JavaScript
     */
    public static void callJs(final DWebView webView, final String script) {
        try {
            // Skips a null WebView and a null, empty or whitespace-only script; any exception from
            // the call is printed and swallowed.
            if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.a(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断JavaScript条件是否成立
     */
    public static void checkJsCondition(WebView webView, String jsCondition, final ValueCallback<Boolean> resultCallback) {
        // An empty or null condition reports false at once, but only when there is a callback to
        // receive it.
        if (TextUtils.isEmpty(jsCondition) && resultCallback != null) {
            resultCallback.onReceiveValue(false);
            return;
        }

        // Below API 19 evaluateJavascript is unavailable, so the else branch reports true without
        // evaluating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // replaceAll treats both decoded patterns as regular expressions; the cleaned
                // script is then placed twice into a decoded format string.
                String script = jsCondition.replaceAll(StringDecoder.decode(""), "")
                        .replaceAll(StringDecoder.decode(""), "");
                // The result arrives asynchronously; the callback gets true only when the returned
                // string equals a decoded constant exactly.
                webView.evaluateJavascript(String.format(StringDecoder.decode(""),
                        script, script), value -> {
                    if (resultCallback != null) {
                        resultCallback.onReceiveValue(TextUtils.equals(StringDecoder.decode(""), value));
                    }
                });
            } catch (Exception e) {
                // Any exception while building or starting the evaluation reports true, the same
                // as the old-API branch.
                if (resultCallback != null) {
                    //由于解析错误，因此为了程序顺利，就此略过
                    resultCallback.onReceiveValue(true);
                }
            }
        } else {
            if (resultCallback != null) {
                //低版本无法执行判断，因此为了程序顺利，就此略过
                resultCallback.onReceiveValue(true);
            }
        }
    }

    /**
     * 将值插入到字符串中
     */
    public static String insertArgument(String text, Object value) {
        // Returns text unchanged when it is null or blank, when value is null, or when the decoded
        // marker is not found.
        if (text != null && !TextUtils.isEmpty(text.trim()) && value != null) {
            final int pos = text.indexOf(StringDecoder.decode(""));
            if (pos != -1) {
                if (value instanceof String) {
                    // String values are wrapped in a decoded prefix and suffix; other types are
                    // appended through toString.
                    value = StringDecoder.decode("") + value + StringDecoder.decode("");
                }

                // The value goes right after the first character of the first match: with pos 3,
                // characters 0..3 come first, then the value, then everything from index 4.
                text = text.substring(0, pos + 1) + value + text.substring(pos + 1, text.length());
            }
        }
        return text;
    }

    /**
     * 按顺序将值(s)插入到字符串中
     */
    public static String insertArguments(String text, Object... values) {
        if (text != null && !TextUtils.isEmpty(text.trim()) && values != null) {
            // Same marker and insertion point as insertArgument.
            final int pos = text.indexOf(StringDecoder.decode(""));
            if (pos != -1) {
                StringBuffer sb = new StringBuffer();
                sb.append(text.substring(0, pos + 1));
                int count = 0;
                for (Object value : values) {
                    // Null values are skipped and count only advances for written values, so (1,
                    // null, 2) becomes 1, separator, 2 with no doubled separator.
                    if (value != null) {
                        if (value instanceof String) {
                            value = StringDecoder.decode("") + value + StringDecoder.decode("");
                        }
                        if (count == 0) {
                            sb.append(value);
                        } else {
                            sb.append(StringDecoder.decode(""));
                            sb.append(value);
                        }
                        count++;
                    }
                }
                sb.append(text.substring(pos + 1, text.length()));
                text = sb.toString();
            }
        }
        return text;
    }

    /**
     * 通过EventBus发布消息
     */
    public static void postEvent(int key, String value) {
        // A null value posts nothing.
        if (value == null) {
            return;
        }
        WebViewEvent event = new WebViewEvent(key, value);
        // Delivered to subscribers registered on the default EventBus for WebViewEvent.
        EventBus.getDefault().post(event);
    }
}
