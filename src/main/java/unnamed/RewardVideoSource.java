/*
 * Reward video ad source backed by the Meishu SDK (美数). loadAfterInit builds a RewardVideoLoader
 * for positionId with one listener. That listener stores the ready ad, wires clicks, sets the eCPM
 * price and reports the load, and it forwards exposure, close and reward events to adListener.
 * doShow sets showRequested before playing. showRequested decides whether a later onAdError counts
 * as a show failure or a load failure. onAdPlatformError only records errorCode and errorMessage,
 * which the load-failure stat in onAdError then reports.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * 美数sdk激励视频广告源
 */
public class RewardVideoSource extends BaseFullScreenSource {

    /**
     * Kept so destroy can release it and onAdReady can read its eCPM.
     */
    public RewardVideoLoader rewardLoader;
    public RewardVideoAd rewardVideoAd;
    /**
     * 记录是否请求调用播放广告
     */
    public boolean showRequested = false;

    public RewardVideoSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, workerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The loader is null if loadAfterInit never created it, for example when canLoad() was
        // false.
        if (rewardLoader != null) rewardLoader.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        // With no ready ad, a show failure with code -1 is reported at once instead of playing.
        if (rewardVideoAd != null) {
            showRequested = true;
            rewardVideoAd.showAd();
        } else onAdShowFailed(-1, "视屏展示失败");
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        // When canLoad() is false, no loader is created and no listener callback will follow.
        if (!canLoad()) return;

        RewardVideoAdListener rewardVideoAdListener = new RewardVideoAdListener() {
            @Override
            public void onAdError() {
                // Once doShow has run, any error counts as a show failure. Before that it counts
                // as a load failure, and the next source is tried.
                if (showRequested) {
                    onAdShowFailed(-1, "视屏展示失败");
                } else {
                    loadNext();
                    // errorCode and errorMessage hold whatever onAdPlatformError last stored, so
                    // the stat is only as current as that callback.
                    loadFailStat(errorCode, String.format("美数视屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
                }
            }

            @Override
            public void onAdReady(RewardVideoAd rewardVideoAd) {
                RewardVideoSource.this.rewardVideoAd = rewardVideoAd;
                RewardVideoSource.this.rewardVideoAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) adListener.onAdClicked();
                    }
                });

                // An empty or null eCPM becomes "0.0" so Double.valueOf does not fail on it. A
                // non-numeric value would still throw. For example, "250" gives 250.0 and sets the
                // price to 2.5. Zero or negative prices leave the price unset.
                String priceStr = TextUtils.isEmpty(rewardLoader.eCPM()) ? "0.0" : rewardLoader.eCPM();
                Double price = Double.valueOf(priceStr);
                if (price > 0) setCurADSourceEcpmPrice(price / 100);

                if (adListener != null) adListener.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) adListener.onAdClosed();
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) adListener.onAdShowed();
            }

            @Override
            public void onAdRenderFail(String codeid, int errorCode) {
                // A render failure is reported as a show failure, with codeid passed as the
                // message.
                onAdShowFailed(errorCode, codeid);
            }

            // Left empty; onAdReady does the load handling.
            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onReward() {
                // A reward fires onRewardFinish and then onStimulateSuccess, in that order.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only records the details; the failure itself is handled when onAdError runs.
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }
        };

        rewardLoader = new RewardVideoLoader(context, positionId, rewardVideoAdListener);
        rewardLoader.loadAd();
    }
}
