/*
 * Drives a GDT unified interstitial ad for the base worker. onNewBidRequest builds a listener,
 * creates the SDK ad (with or without a bid token) and starts an asynchronous load. The listener's
 * callbacks feed price, load, exposure, click, close and failure events into adListener and the
 * base class's fallback and statistics helpers. After a load, doShow displays the ad full screen
 * and destroy releases it. Bid results go back to the SDK as a win notice on exposure or a loss
 * notice from onBidPriceReady.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 广点通插屏
 */
public class GdtInterstitialAdWorker extends BaseAdWorker2 {

    /**
     * Stays null until onNewBidRequest creates it, which is why doShow, destroy and
     * onBidPriceReady check it first; getAdvertisersInformation expects it to be set.
     */
    public UnifiedInterstitialAD interstitialAd;
    public GdtInterstitialAdWorker(Context context, AdSource sceneAdSource, PositionConfigBean.PositionConfigItem sceneAdPlace, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sceneAdSource, sceneAdPlace, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad is released if one was ever created.
        super.destroy();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    public void onNewBidRequest() {
        // The SDK ad needs an Activity, so without one the request counts as a failed load: it
        // falls back to the next source and records the failure. In debug builds it also shows a
        // toast with sceneAdId and the message.
        if (activity == null) {
            String msg = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, StringDecoder.decode(""));

                // The price is stored before loadSucceed and onAdLoaded, so anything reacting to
                // the load already sees the ECPM.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only once an ad has arrived; of its callbacks,
                // only onVideoComplete is forwarded to adListener.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        LogUtils.logi(null, StringDecoder.decode("") + videoDuration);

                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        String msg = StringDecoder.decode("");
                        // When adError is null, the logged message is only the fixed prefix.
                        if (adError != null) {
                            msg += StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode();
                        }
                        LogUtils.logi(null, msg);
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, StringDecoder.decode(""));

                // The win notice goes out at exposure and only when this worker won the bid; the
                // same finalEcpm is then used to replace the ECPM token.
                if (biddingWon) {
                    if (interstitialAd != null) {
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + finalEcpm);
                        interstitialAd.sendWinNotification(finalEcpm);
                        replaceEcpmToken(finalEcpm);
                    }
                }

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    // Every close reports onRewardFinish before onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                replaceTokens("", 0, 3);
                LogUtils.logi(null, StringDecoder.decode("") + adError.getErrorMsg());
                // The fallback to the next source starts before the failure is recorded; the
                // statistic joins the error code and message.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }
        };

        // A null or empty bidToken uses the plain constructor; otherwise the bidding constructor
        // gets null as its fourth argument and the token.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener, null, bidToken);
        }
        // Returns at once; the result arrives through onADReceive or onNoAD.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void onBidPriceReady(String higherISUrl, int finalECPM) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + higherISUrl + StringDecoder.decode("") + finalECPM);
            // Reports the loss with the winning price, reason code 1 and the winner's URL; nothing
            // is sent if no ad was created.
            interstitialAd.sendLossNotification(finalECPM, 1, higherISUrl);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Walks private SDK fields by reflection: a field declared two superclasses up, then an
        // inner object whose boolean field picks one of two paths to the ad data object. A
        // no-argument method on that object then returns a JSONObject. A missing field or method
        // throws to the caller.
        Field delegateField = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        delegateField.setAccessible(true);
        Object delegateObject = delegateField.get(interstitialAd);

        Field innerField = delegateObject.getClass().getDeclaredField(StringDecoder.decode(""));
        innerField.setAccessible(true);
        Object innerObject = innerField.get(delegateObject);

        Field flagField = innerObject.getClass().getDeclaredField(StringDecoder.decode(""));
        flagField.setAccessible(true);
        boolean bool = (boolean) flagField.get(innerObject);
        Object adDataObj = null;
        if (bool) {
            Field fextraImage = innerObject.getClass().getDeclaredField(StringDecoder.decode(""));
            fextraImage.setAccessible(true);
            Object extraImageObj = fextraImage.get(innerObject);

            Field fimageObject = extraImageObj.getClass().getDeclaredField(StringDecoder.decode(""));
            fimageObject.setAccessible(true);
            adDataObj = fimageObject.get(extraImageObj);
        } else {
            Field fextraImage = innerObject.getClass().getDeclaredField(StringDecoder.decode(""));
            fextraImage.setAccessible(true);
            Object extraImageObj = fextraImage.get(innerObject);

            Field fadData = extraImageObj.getClass().getDeclaredField(StringDecoder.decode(""));
            fadData.setAccessible(true);
            adDataObj = fadData.get(extraImageObj);
        }
        // Null ad data returns null. Otherwise a class-name check decides whether the method is
        // looked up on the object's class or on its superclass.
        if (adDataObj == null) {
            return null;
        } else if (adDataObj.getClass().getName().contains(StringDecoder.decode(""))) {
            Method getJSONMethod = adDataObj.getClass().getDeclaredMethod(StringDecoder.decode(""));
            return (JSONObject) getJSONMethod.invoke(adDataObj);
        } else {
            Method getJSONMethod = adDataObj.getClass().getSuperclass().getDeclaredMethod(StringDecoder.decode(""));
            return (JSONObject) getJSONMethod.invoke(adDataObj);
        }
    }
}
