/*
 * Connects a KsAdSDK reward video ad to the ad worker flow. loadAfterInit requests an ad; on
 * success it keeps the first result, records its eCPM and signals onAdLoaded, and otherwise it
 * moves on with loadNext and records a failure. doShow needs that loaded ad: it attaches a
 * listener that turns SDK playback events into IAdListener callbacks, passes the stored eCPM back
 * as the bid, then shows the video. getAdvertisersInformation reads the loaded ad's internal ad
 * info by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoAdapter extends BaseDrawAdWorker {

    /**
     * Set only by a successful load and null until then; doShow does nothing while it is null.
     */
    public KsRewardVideoAd rewardVideoAd;

    public KsRewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener, AdWorkerParams adWorkerParams, String adStyleType) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adStyleType);
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void loadAfterInit() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(createKsScene(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // Moves on to the next source first, then records the failure with the code and
                // message joined.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));

                // Only the first ad in the list is used, and a null or empty list, or a null first
                // item, counts as a failed load.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    rewardVideoAd = adList.get(0);

                    if (rewardVideoAd.getECPM() > 0) {
                        // The SDK eCPM is divided by 100 for storage, so 1550 becomes 15.5; doShow
                        // multiplies it back for the bid. A non-positive eCPM leaves the stored
                        // price as it was.
                        setCurADSourceEcpmPrice(rewardVideoAd.getECPM() / 100d);
                    }

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        // Does nothing when no ad is loaded, when the ad reports itself not enabled, or when no
        // activity is given.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {

            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();

            // The listener is set before showRewardVideoAd, so playback events from this show
            // reach adListener.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    if (adListener != null) {
                        // Dismissal reports the reward finish and then the close, in that order,
                        // whether or not the video ended or the reward was verified.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                    showFailStat(code + StringDecoder.decode("") + extra);
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    if (adListener != null) {
                        // The start of playback, not the show call, is what reports onAdShowed.
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onRewardVerify() {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onStimulateSuccess();
                    }
                }
            });

            Double curADSourceEcpmPrice = this.curADSourceEcpmPrice;
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                // Only a positive stored price is sent, and the cast truncates after scaling, so a
                // stored 15.5 gives a bid of 1550.
                rewardVideoAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }
            rewardVideoAd.showRewardVideoAd(activity, playConfig);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Must run after a successful load. A null rewardVideoAd makes getClass throw, and a missing
     * field throws NoSuchFieldException; both reach the caller through the throws clause.
     */
    @Override
    public Object getAdvertisersInformation() throws Throwable {
        //1.获取目标对象的字节码对象
        Class rewardVideoAdClazz = rewardVideoAd.getClass();

        //2.获取声明的属性
        Field adInfoField = rewardVideoAdClazz.getDeclaredField(StringDecoder.decode(""));

        //3.设置可见属性，将私有变为可见
        adInfoField.setAccessible(true);

        //4.读取属性值
        return (AdInfo) adInfoField.get(rewardVideoAd);
    }
}
