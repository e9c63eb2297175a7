/*
 * Loads and shows an interaction (插屏) ad through the TTAdNative SDK. loadAfterInit asks for an ad
 * with the base class's slot. On error it logs, moves on with loadNext and records a failure stat.
 * On success it stores the ad, handles its media extra info, attaches download and interaction
 * listeners, and only then calls onAdLoaded. The interaction listener forwards clicks, shows and
 * dismissals to adListener. doShow depends on this order, because interactionAd stays null until a
 * load succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 插屏广告加载类，提供插屏广告以及相关能力接口
 */
public class InteractionAdSource extends AbstractFeedAdLoader{

    /**
     * 穿山甲插屏广告
     */
    public TTInteractionAd interactionAd;

    public InteractionAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, workerParams, sceneAdId);
    }

    @Override
    public void doShow(Activity activity) {
        // If nothing has loaded or no activity is given, the call does nothing and no show-failure
        // callback fires.
        if (interactionAd != null && activity != null){
            interactionAd.showInteractionAd(activity);
        }
    }

    @Override
    public void loadAfterInit() {
        TTAdNative ttAdNative = getAdNative();
        ttAdNative.loadInteractionAd(getAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // The next source is requested before the failure stat is recorded, with code and
                // message joined into one string.
                InteractionAdSource.this.loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                // The ad is stored first so doShow and the listener setup below both use the same
                // instance.
                interactionAd = ttInteractionAd;
                handleMediaExtraInfo(interactionAd.getMediaExtraInfo());
                // Download progress is reported through a listener bound to this source.
                interactionAd.setDownloadListener(new DownloadProgressListener(InteractionAdSource.this));
                ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        // adListener may be null, so each forwarded callback checks it first.
                        if (adListener != null){
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });

                // onAdLoaded fires only after both listeners are attached, so a show started from
                // this callback already has its events wired.
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

}
