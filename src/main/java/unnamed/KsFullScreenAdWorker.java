/*
 * Loads one full-screen video ad through the KsAdSDK load manager and shows it in portrait on an
 * activity. loadAfterInit requests with buildScene(). On an error or an empty result it calls
 * loadNext and records a load-failure stat. On success it keeps the first ad, routes that ad's
 * playback callbacks to adListener, stores its eCPM as a price and reports onAdLoaded. The
 * fullScreenAd field is shared by the load callback, doShow and getAdvertisersInformation, so both
 * of the latter need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenAdWorker extends BaseAdWorker{

    /**
     * Assigned only in the load callback; while it is null or not enabled, doShow does nothing.
     */
    public KsFullScreenVideoAd fullScreenAd;

    public KsFullScreenAdWorker(Context context, AdSource adSource,
                                PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, positionId);
    }


    @Override
    public void doShow(Activity activity) {
        if (fullScreenAd != null && fullScreenAd.isAdEnable() && activity != null) {
            // 默认竖屏
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();

            // A null price means the load saw an eCPM of zero or less, so no bid value is passed.
            // Otherwise the price is multiplied by 100 and truncated, reversing the division done
            // at load: 12.5 becomes 1250, and 0.015 becomes 1.
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                fullScreenAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }

            fullScreenAd.showFullScreenVideoAd(activity, playConfig);

        }

    }

    @Override
    public Object getAdvertisersInformation() throws Throwable  {
        // Needs a loaded ad, since fullScreenAd is dereferenced with no check.
        Class adClass = fullScreenAd.getClass();

        // getDeclaredField searches only the runtime class, not its superclasses. A missing field,
        // or a value that is not an AdInfo, throws out through the throws Throwable clause.
        Field field = adClass.getDeclaredField(StringLookup.a(""));
        field.setAccessible(true);


        return (AdInfo) field.get(fullScreenAd);
    }

    @Override
    public void loadAfterInit() {


        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.a("") + code + StringLookup.a("") + message);
                // Each error both falls through to the next source and records the code and
                // message as a load failure.
                loadNext();

                loadFailStat(code + StringLookup.a("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.a(""));

                // A null list, an empty list or a null first element counts as a failure, handled
                // the same way as onError.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();

                    loadFailStat(StringLookup.a(""));
                    return;
                }

                // Only the first ad is kept; any others in the list are ignored.
                fullScreenAd = list.get(0);
                // The interaction listener is attached before onAdLoaded is reported, so callbacks
                // are wired before any caller can show the ad.
                fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.a(""));

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.a(""));

                        // Every dismissal reports reward finish before close, whether or not
                        // onSkippedVideo ran earlier.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.a("")  + code + StringLookup.a("") + extra);
                        // A playback error is counted as a show failure, with its code and extra,
                        // before listeners hear onAdShowFailed.
                        showFailStat(code + StringLookup.a("") + extra);

                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.a(""));

                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.a(""));

                        if (adListener != null) {

                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.a(""));

                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });

                // The SDK eCPM is divided by 100 to get the stored price, e.g. 1250 becomes 12.5.
                // A value of zero or less leaves the price unset, which doShow then checks.
                if (fullScreenAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(Double.valueOf(fullScreenAd.getECPM()) / 100d);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    @Override
    public boolean isVideo() {
        // Marks this worker as a video ad for its callers.
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The price used for ranking comes from the SDK's eCPM, which is stored at load time.
        return true;
    }
}
