/*
 * Loads and shows a Kuaishou splash ad through the BaseAdWorker lifecycle. loadAfterInit asks the
 * Kuaishou load manager for an ad; on success it keeps the ad, its Fragment and its ECPM, then
 * reports loaded, and on failure it moves on to the next source. doShow then places the Fragment
 * into the banner container of an AppCompatActivity, which must come after a successful load. When
 * the ad ends or is skipped, removeFragment takes the Fragment out again through the activity
 * remembered by doShow. destroy clears the Fragment, which turns both doShow and removeFragment
 * into no-ops.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.kuaishoucore.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 快手开屏广告
 */

public class KuaishouSplashWorker extends BaseAdWorker {

    public Fragment fragment;

    /**
     * Held weakly so the worker does not keep a finished activity alive; it is set only by doShow,
     * which removeFragment depends on.
     */
    public WeakReference<Activity> activityRef;

    public KsSplashScreenAd splashScreenAd;

    public KuaishouSplashWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String tag) {
        super(context, source, positionConfigItem, adListener, params, tag);
    }

    @Override
    public void loadAfterInit() {

        KsLoadManager.SplashScreenAdListener splashScreenAdListener = new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + msg);
                // loadNext runs before the failure statistic is recorded, so the next source
                // starts loading without waiting on reporting.
                loadNext();
                //加载失败统计
                loadFailStat(errorCode + StringDecoder.decode("") + msg);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + ad);
                // A successful callback with a null ad counts as a load failure and takes the same
                // path as onError.
                if (ad == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }

                // The interaction listener passed here forwards click, show, show-error, end and
                // skip events to adListener; the three download-tip callbacks do nothing.
                fragment = ad.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShowError(int errorCode, String msg) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + msg);

                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                        //曝光失败统计
                        showFailStat(errorCode + StringDecoder.decode("") + msg);
                    }

                    @Override
                    public void onAdShowStart() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdShowEnd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                        if (adListener != null) {
                            adListener.onAdClosed();
                        }

                        // 处理广告结束显示，手动移除 fragment
                        removeFragment();
                    }

                    @Override
                    public void onSkippedAd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                        if (adListener != null) {
                            adListener.onAdClosed();
                        }

                        removeFragment();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {

                    }
                });
                splashScreenAd = ad;

                // The SDK ECPM is divided by 100 before storing, e.g. 1500 becomes 15.0; a zero or
                // negative ECPM leaves the stored price untouched.
                if (ad.getECPM() > 0) {
                    setCurADSourceEcpmPrice(ad.getECPM() / 100d);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        };

        KsAdSDK.getLoadManager().loadSplashScreenAd(buildScene(), splashScreenAdListener);
    }

    @Override
    public void doShow(Activity activity) {
        // Nothing is shown if loading never produced a Fragment, the worker was destroyed, or the
        // activity is missing, destroyed or not an AppCompatActivity.
        if (fragment != null && activity != null && !activity.isDestroyed()) {
            activityRef = new WeakReference<>(activity);
            if (activity instanceof AppCompatActivity) {
                if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0d && null != splashScreenAd) {
                    // Converts the stored price back to the SDK's unit, e.g. 15.0 × 100 gives a
                    // bid ECPM of 1500.
                    splashScreenAd.setBidEcpm((int) (curADSourceEcpmPrice * 100f));
                }

                int id = params.getBannerContainer().getId();
                // replace() needs a real view id, so a container without one is given a fixed
                // resource id first.
                if (id == View.NO_ID) {
                    params.getBannerContainer().setId(R.id.sceneadsdk_kuaishou_splash_id);
                    id = params.getBannerContainer().getId();
                }

                ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad by reflection and casts it to AdTemplate; a
        // missing field or a null ad makes this throw to the caller.
        Field templateField = splashScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        templateField.setAccessible(true);
        AdTemplate template = (AdTemplate) templateField.get(splashScreenAd);

        AdInfo adInfo = null;
        // Returns the first AdInfo of the template, or null when the template is null or its list
        // is empty.
        if (template != null && template.adInfoList.size() > 0) {
            adInfo = template.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public void destroy() {
        super.destroy();
        fragment = null;
    }

    /**
     * Uses commitAllowingStateLoss, as doShow does, so removal after the activity has saved its
     * state does not throw.
     */
    private void removeFragment() {
        if (fragment != null && activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            if (activity instanceof AppCompatActivity && !activity.isDestroyed()) {
                ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }
}
