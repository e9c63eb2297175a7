/*
 * Loads one native express banner via NativeExpressAD and takes part in bidding through
 * GdtBiddingAdLoader. onNewBidRequest builds a listener and sizes the ad to the banner container's
 * content width. It then requests one ad, passing bidToken when one is set. A loaded view is kept
 * in expressAdView, and its eCPM goes to applyEcpmPrice. On exposure after a won bid, a win
 * notification with finalEcpm is sent, and onBidPriceReady sends the loss notification. doShow
 * renders the view and centres it in a wrapper FrameLayout added to the banner container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressBannerAdWorker extends GdtBiddingAdLoader {

    /**
     * Stays null until onADLoaded receives a non-empty list; doShow and the bidding notifications
     * check it first.
     */
    public NativeExpressADView expressAdView;

    public ExpressBannerAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adWorkerListener, params, positionId);
    }

    @Override
    public void onNewBidRequest() {
        NativeExpressAD.NativeExpressADListener expressAdListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // Tokens are replaced before moving on, and the failure stat with code and message
                // is recorded after loadNext.
                replaceTokens("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // An empty or null list moves on with loadNext but, unlike onNoAD, records no
                // failure stat.
                if(list != null && !list.isEmpty()) {
                    expressAdView = list.get(0);
                    AdData adData = expressAdView.getBoundData();
                    if(adData != null) {
                        // The price is applied only when the view has bound data; otherwise the
                        // load still succeeds without an eCPM.
                        applyEcpmPrice(adData.getECPM(), adData.getECPMLevel());
                    }
                    // The flag is set before onAdLoaded, so the listener already sees the worker
                    // as loaded.
                    loadSucceed = true;
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // 添加曝光Gdt返回ecpm上报流程
                if(biddingWon && expressAdView != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId +
                            StringDecoder.decode("") + finalEcpm);
                    // Only a worker that won bidding and holds a view reports the win. The same
                    // finalEcpm is sent to the SDK and then put into the token by
                    // replaceEcpmToken.
                    expressAdView.sendWinNotification(finalEcpm);
                    replaceEcpmToken(finalEcpm);
                }
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        };

        // The activity is preferred, and the application context is used when no activity is set.
        ContextWrapper adContext = activity != null?activity : application;
        // Width in dp defaults to 320. It is replaced only when the container reports a positive
        // content width, for example 1080 px minus 20 px padding on each side gives 1040 px,
        // converted to dp. A container not yet laid out reports 0 and keeps 320.
        int width = 320;
        if(params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int containerWidth = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if(containerWidth > 0) {
                width = PxUtils.px2dip(containerWidth);
            }
        }

        // The height follows the content. A null or empty bidToken selects the constructor without
        // a token.
        NativeExpressAD adLoader = TextUtils.isEmpty(bidToken) ? new NativeExpressAD(adContext, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, expressAdListener)
                : new NativeExpressAD(adContext, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, expressAdListener, bidToken);

        // Video ads autoplay muted, and only on Wi-Fi.
        adLoader.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());

        // Exactly one ad is requested, which matches keeping only the first view in onADLoaded.
        adLoader.loadAD(1);
    }

    @Override
    public void doShow(Activity activity) {
        // The parent check stops the same view from being added again on a second doShow.
        if(expressAdView != null && expressAdView.getParent() == null && this.params != null) {
            ViewGroup adContainer = this.params.getBannerContainer();
            if(adContainer != null) {
                // render is called before the view is attached to the container.
                expressAdView.render();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The wrapper spans the container's width and wraps its height, and the ad inside
                // wraps its own size. Both are centred, so an ad narrower than the container sits
                // in the middle.
                FrameLayout container = new FrameLayout(activity);
                layoutParams.gravity = Gravity.CENTER;
                adContainer.addView(container, layoutParams);
                FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                adLayoutParams.gravity = Gravity.CENTER;
                container.addView(expressAdView, adLayoutParams);
            }
        }
    }

    @Override
    public void onBidPriceReady(String originEcpm, int biddingLossReason) {
        if(expressAdView != null){
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + originEcpm + StringDecoder.decode("") + biddingLossReason);
            // The loss reason and the winning price string are passed through to the SDK, and
            // nothing is sent when no view was loaded.
            expressAdView.sendLossNotification(biddingLossReason, 1, originEcpm);
        }
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable{
        // Follows four reflective steps. First, a declared field of the view's runtime class.
        // Next, a field declared on the class two levels above that value's class. Then a field of
        // that value's class. Last, a declared no-argument method whose result is cast to
        // JSONObject. Null is returned only when the class two levels up is missing; other
        // failures are thrown to the caller.
        Class expressViewClass = expressAdView.getClass();
        Field outerField = expressViewClass.getDeclaredField(StringDecoder.decode(""));
        outerField.setAccessible(true);
        Object outerValue = outerField.get(expressAdView);

        Class grandSuperClass = outerValue.getClass().getSuperclass().getSuperclass();
        if (grandSuperClass == null) {
            return null;
        }
        Field innerField = grandSuperClass.getDeclaredField(StringDecoder.decode(""));
        innerField.setAccessible(true);
        Object innerValue =  innerField.get(outerValue);

        Class innerClass = innerValue.getClass();
        Field nestedField = innerClass.getDeclaredField(StringDecoder.decode(""));
        nestedField.setAccessible(true);
        Object nestedValue = nestedField.get(innerValue);
        Class nestedClass = nestedValue.getClass();
        Method jsonMethod = nestedClass.getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject)jsonMethod.invoke(nestedValue);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
