/*
 * Wraps a WebView as the H5 game view. attach styles the view and installs a page client and two
 * JavaScript bridges; later calls load pages, run scripts and pass on lifecycle events. The inner
 * client links page events to the host activity: it times each load from start to finish and
 * reports starts and errors. onDestroy tears the WebView down and nulls the field, and the methods
 * that check that field then do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.GameJs;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.RewardVideoJs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Method;

public class WebViewModule implements H5GameView {

    public WebView webView;

    public WebViewModule(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean canGoBack() {
        // Always reports that no back navigation is possible, whatever the WebView's history
        // holds.
        return false;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            try {
                // Teardown order: remove from the parent, stop loading, drop child views, destroy,
                // then null the field so later checks see no view.
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
                Log.d("gamesdk_WebViewModule", "destroyWebView finish");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("gamesdk_WebViewModule", "destroyWebView exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void clearCache() {

    }

    @Override
    public void onResume() {
        try {
            Method method;
            // Looks up onResume on the runtime class by reflection and invokes it. Any failure is
            // caught and printed, including the NullPointerException a null webView causes.
            method = webView.getClass().getMethod("onResume");
            method.invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeWebView() {
        if (webView != null) {
            // Unlike onResume, this calls the public methods directly and also resumes JavaScript
            // timers, which apply to all WebViews in the process.
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        try {
            Method method;
            // Same reflective pattern as onResume, with the same catch-all handling.
            method = webView.getClass().getMethod("onPause");
            method.invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        WebView curWebView = webView;
        curWebView.loadUrl(url);
        // The analytics helper gets the same URL after the real load.
        SensorsDataAutoTrackHelper.loadUrl2(curWebView, url);
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void setVisibility(int visible) {
        if (webView != null) {
            webView.setVisibility(visible);
        }
    }

    @Override
    public void attach(H5GameActivity activity) {
        if (webView == null) {
            return;
        }
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        // A new client is made on each attach and holds this activity for every page callback.
        webView.setWebViewClient(new GameWebViewClient(activity));

        RewardVideoJs rewardVideoJs = new RewardVideoJs(activity);
        // The bridges are exposed to page scripts under the names RewardVideo and GameJs. Pages
        // loaded after this call can see them.
        webView.addJavascriptInterface(rewardVideoJs.new RewardVideoJsInterface(), "RewardVideo");
        GameJs gameJs = new GameJs(activity);
        webView.addJavascriptInterface(gameJs.new GameJsInterface(), "GameJs");
        configureSettings(webView);
    }

    @Override
    public void androidCallJs(@NonNull String jsMethod) {
        Log.d("gamesdk_WebViewModule", "androidCallJs jsMethod: " + jsMethod);
        try {
            if (webView != null) {
                // From KitKat on, the script runs through evaluateJavascript with no result
                // callback. Older versions load the same string as a URL and also pass it to the
                // analytics helper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(jsMethod, null);
                } else {
                    WebView curWebView = webView;
                    curWebView.loadUrl(jsMethod);
                    SensorsDataAutoTrackHelper.loadUrl2(curWebView, jsMethod);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, and the call returns normally.
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, HTTP subresources on HTTPS pages are blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置私有数据目录
        String database;
        // JavaScript, DOM storage and the database path share one try block. If the files
        // directory or its parent is null, only the path step fails, and the earlier enables in
        // the block still apply. A files directory at <app>/files gives the path <app>/databases/.
        try {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            database = webView.getContext().getFilesDir().getParentFile().getPath() + "/databases/";
            webSettings.setDatabasePath(database);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // General file access is on, but from Jelly Bean on, file URLs may not read other files or
        // other origins.
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Built-in pinch zoom stays on, while the on-screen zoom buttons are hidden on versions
        // above Honeycomb.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setBuiltInZoomControls(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, Safe Browsing checks are turned off for this WebView.
            webSettings.setSafeBrowsingEnabled(false);
        }

    }


    /**
     * Page client bound to one activity. lastUrl keeps the activity's URL from the last finished
     * load, so timings and page-start reports are sent only when that URL has changed since then.
     */
    public class GameWebViewClient extends WebViewClient {

        public H5GameActivity activity;
        public String lastUrl;
        public PageLoadTimer loadTimer;

        public GameWebViewClient(H5GameActivity activity) {
            this.activity = activity;
            this.loadTimer = new PageLoadTimer();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Both interceptors return the default result, so no request is replaced.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (WebViewModule.this.webView == null) {
                return;
            }
            // The activity's refer id, or an empty string when it is null, becomes the report's
            // start id.
            String referId = activity.r() != null ? activity.r() : "";
            // Example: on the first load lastUrl is null, so with URL X the duration is reported.
            // A later finish while the URL is still X is not reported. The timer also skips the
            // report if no start was recorded.
            if (!TextUtils.equals(lastUrl, activity.o())) {
                loadTimer.reportDuration(activity.p(), referId, "pagefinish", false);
            }
            activity.e(true);
            if (!activity.K()) {
                activity.J();
            }
            Log.i("gamesdk_WebViewClientN", "onPageFinished is be called url is " + url);
            // Recorded after the comparison, so the next finish compares against this load.
            lastUrl = activity.o();
        }



        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("gamesdk_WebViewClientN", "onPageStarted");
            super.onPageStarted(view, url, favicon);
            Log.i("gamesdk_WebViewClientN", "onPageStarted is be called url is " + url);
            activity.f(false);
            // This is the enclosing module's setVisibility, so the WebView is hidden each time a
            // page starts.
            setVisibility(View.INVISIBLE);
            // Every start overwrites the start time, so a finish measures from the latest start.
            loadTimer.setStartTime(System.currentTimeMillis());
            // The page-start report is sent only when activity.x() is true and the URL has changed
            // since the last finish.
            if (activity.x() && !TextUtils.equals(lastUrl, activity.o())) {
                WebLoadReporter.reportPageStart(activity.p(), url, false);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d("gamesdk_WebViewClientN", "onReceivedError");
            // The error code and description need M or later; the request URL is logged from
            // Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.i("gamesdk_WebViewClientN", "onReceivedError request url: " + request.getUrl().toString() + " code: " + error.getErrorCode() + " desc: " + error.getDescription());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.i("gamesdk_WebViewClientN", "onReceivedError request url: " + request.getUrl().toString());
            }

            // Only when the device has no network does the refresh view, obtained through
            // activity.s(), get the network-error text and icon.
            if (!NetworkUtils.isNetworkAvailable(ApiConfig.getContext())) {
                activity.g(true);
                activity.s().setRefreshText(R.string.cmgame_sdk_net_error_text);
                activity.s().setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
            }
            // The error is reported whether or not the network is available.
            WebLoadReporter.reportError(request, error, activity.p(), false);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            WebLoadReporter.reportHttpError(request, errorResponse, activity.p(), false);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("gamesdk_WebViewClientN", "onReceivedSslError");
            // The default implementation cancels the load.
            super.onReceivedSslError(view, handler, error);
            // Reporting happens after the default handling has already cancelled the load.
            WebLoadReporter.reportSslError(view, error, activity.p(), false);
        }
    }

}
