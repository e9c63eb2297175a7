/*
 * Loads one draw-style ad through KsAdSDK's load manager and places its view in the banner
 * container taken from the worker params. loadAfterInit requests ads. Its callback keeps the first
 * ad, forwards clicks and shows to adListener, records the eCPM and then reports onAdLoaded. An
 * empty result or an error instead calls loadNext and records a failure stat. doShow works only
 * after a successful load. getAdvertisersInformation reads a declared field of the ad object by
 * reflection and returns the first entry of its ad info list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class DrawAdWorker extends BaseDrawAdWorker {

    /**
     * Stays null until a load callback returns a usable ad, so doShow does nothing before that.
     */
    public KsDrawAd drawAd;

    public DrawAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adWorkerListener, params, positionId);
    }

    @Override
    public void loadAfterInit() {
        KsAdSDK.getLoadManager().loadDrawAd(buildKsScene(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                // A null list, an empty list or a null first element all count as failure.
                // loadNext runs first so the next source is tried, and then the failure is
                // recorded.
                if(list == null || list.size() <= 0 || list.get(0) == null){
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                // Only the first ad is kept; any further ads in the list are ignored.
                drawAd = list.get(0);
                // Only click and show events reach adListener; the video playback events are just
                // logged.
                drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }
                    @Override
                    public void onVideoPlayResume() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }
                    @Override
                    public void onVideoPlayPause() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }
                    @Override
                    public void onVideoPlayError() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }
                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }
                });
                // The SDK value is divided by 100, for example 1500 becomes 15.0. A zero or
                // negative eCPM leaves the current price untouched.
                if(drawAd.getECPM() > 0){
                    setCurADSourceEcpmPrice(drawAd.getECPM() / 100.0);
                }
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // Takes the same path as an empty result: move on to the next source, then record
                // code and message as the failure.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        // All guards must pass, and the view must not already have a parent. This makes a repeated
        // doShow after the view is attached a no-op instead of a second addView.
        if(drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null && params != null && params.getBannerContainer() != null){
            if(curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0){
                // The stored price is scaled back by 100 and truncated, for example 15.009 becomes
                // 1500 as the bid eCPM sent to the SDK.
                drawAd.setBidEcpm((int)(curADSourceEcpmPrice * 100));
            }
            params.getBannerContainer().addView(drawAd.getDrawView(activity));
        }
    }

    @Override
    public Object getAdvertisersInformation()throws Throwable{
        // drawAd must be loaded or this throws. getDeclaredField looks only at the runtime class
        // itself, not its superclasses, and reflection errors propagate as the declared Throwable.
        Class drawAdClass = drawAd.getClass();
        Field templateField = drawAdClass.getDeclaredField(StringDecoder.decode(""));
        templateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate)templateField.get(drawAd);
        // A missing template or an empty info list yields null instead of an entry.
        if(adTemplate == null || adTemplate.adInfoList.size() <= 0){
            return null;
        }
        return adTemplate.adInfoList.get(0);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
