/*
 * Adapts the Tencent SplashAD to the bidding-aware BaseAdWorker2 lifecycle. onNewBidRequest
 * creates the ad and only fetches it. doShow then displays it in the banner container once the
 * container and the activity are usable. The listener's callbacks drive shared state. adLoaded
 * tells a failure after loading apart from a load failure, and loadSucceed is cleared on failure.
 * Bid results are reported to the SDK: a win when the ad is presented while bidding, and a loss
 * through handleBidLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 开屏广告适配类
 */
public class SplashAdWorker extends BaseAdWorker2 {

    /**
     * Set once the countdown first reaches 900 ms or less, so onVideoFinish is reported only once;
     * nothing shown resets it.
     */
    public boolean videoFinished;
    public SplashAD splashAd;
    /**
     * Set in onADLoaded; onNoAD reads it to decide between a show failure and a load failure.
     */
    public boolean adLoaded;

    public SplashAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String tag) {
        super(context, source, positionConfigItem, adListener, params, tag);
    }

    @Override
    public void onNewBidRequest() {
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Without an AdError, error code 500 and an empty message are reported.
                int errorCode = 500;
                String errorMessage = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMessage = adError.getErrorMsg();
                }

                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMessage);
                loadSucceed = false;
                // After a load, a no-ad callback is a show failure. Before a load, it is recorded
                // as a bid loss with reason 3 and a load failure, and then the next source is
                // tried.
                if (adLoaded) {
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                    //曝光失败统计
                    showFailStat(errorCode + StringDecoder.decode("") + errorMessage);
                } else {
                    reportBidLoss("", 0, 3);
                    //加载失败统计
                    loadFailStat(errorCode + StringDecoder.decode("") + errorMessage);
                    loadNext();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                // The win notice goes out only when a bidding ad is actually presented, using the
                // stored bidPrice.
                if (isBidding && splashAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidPrice);

                    splashAd.sendWinNotification(bidPrice);
                    reportBidWin(bidPrice);
                }

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // With ticks of 1900 and then 900 ms, onVideoFinish fires at 900 and is skipped on
                // every later tick.
                if (millisUntilFinished <= 900 && adListener != null && !videoFinished) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + millisUntilFinished);
                    adListener.onVideoFinish();
                    videoFinished = true;
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The ECPM and its level are recorded before adLoaded is set and listeners are
                // told, so the price is available to them.
                updateEcpm(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };

        // A non-empty bidToken selects the constructor that takes the token; in both cases 5000 is
        // passed as the fetch-delay argument.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000, null, null, bidToken);
        }
        // Only fetches the ad; display waits for showAd in showSplashAd.
        splashAd.fetchAdOnly();
    }

    @Override
    public void doShow(Activity activity) {
        showSplashAd(activity);
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {

        // Walks four private fields by reflection, starting from a field two superclasses above
        // SplashAD, then calls a no-argument method on the last object's superclass and casts the
        // result to JSONObject. Any missing link throws to the caller.
        Field firstField = splashAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        firstField.setAccessible(true);
        Object firstValue = firstField.get(splashAd);
        Field secondField = firstValue.getClass().getDeclaredField(StringDecoder.decode(""));
        secondField.setAccessible(true);
        Object secondValue = secondField.get(firstValue);

        Field thirdField = secondValue.getClass().getDeclaredField(StringDecoder.decode(""));
        thirdField.setAccessible(true);
        Object thirdValue = thirdField.get(secondValue);

        Field fourthField = thirdValue.getClass().getDeclaredField(StringDecoder.decode(""));
        fourthField.setAccessible(true);
        Object fourthValue = fourthField.get(thirdValue);

        Method getter = fourthValue.getClass().getSuperclass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getter.invoke(fourthValue);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void handleBidLoss(String winnerId, int price) {
        if (splashAd != null) {

            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winnerId + StringDecoder.decode("") + price);

            // Passes the winning price, reason code 1 and the winner id; this does nothing if no
            // ad was ever created.
            splashAd.sendLossNotification(price, 1, winnerId);
        }
    }

    private void showSplashAd(Activity activity) {
        boolean result = true;
        boolean bannerContainerNotNull = params != null && params.getBannerContainer() != null;
        boolean activityNotNull = activity != null && !activity.isFinishing();

        // The ad is shown only when the container exists and is attached to a window and the
        // activity exists and is not finishing.
        if (bannerContainerNotNull && params.getBannerContainer().isAttachedToWindow() && activityNotNull) {
            result = true;
        } else {
            result = false;
        }

        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + result);
        if (result) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            LogUtils.loge(null, StringDecoder.decode(""));
            // If showing is not possible, the load is marked unsuccessful and the next source is
            // tried instead.
            loadSucceed = false;
            loadNext();
        }
    }
}
