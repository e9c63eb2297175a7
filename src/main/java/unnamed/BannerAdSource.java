/*
 * Loads a banner through the Meishu BannerAdLoader and shows it by adding its view to the banner
 * container from the worker params. loadAfterInit builds one listener that keeps the ready ad,
 * records its price and forwards click, exposure and close events to adListener. Platform errors
 * only record errorCode and errorMessage, which onAdError then reports while moving on with
 * loadNext. doShow needs both a loaded ad and a container, and destroy releases the loader after
 * the base class cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * Banner
 */
public class BannerAdSource extends BaseFullScreenSource {

    public IBannerAd bannerAd;
    public BannerAdLoader adLoader;

    public BannerAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams params, String posId) {
        super(context, adSource, configItem, adListener, params, posId);
    }

    @Override
    public void doShow(final Activity activity) {

        // Showing fails with code -1 when no ad is ready yet, or when there are no params or no
        // container.
        if (this.bannerAd == null || this.params == null || this.params.getBannerContainer() == null) {
            reportShowFailure(-1, "");
            return;
        }

        //添加到ViewGroup
        ViewGroup container = this.params.getBannerContainer();
        this.bannerAd.setCloseButtonVisible(true);
        // The ad takes the container's measured size, which is 0 by 0 if the container has not
        // been measured yet.
        this.bannerAd.setWidthAndHeight(container.getMeasuredWidth(), container.getMeasuredHeight());
        container.addView(this.bannerAd.getAdView());
    }

    @Override
    public void loadAfterInit() {
        // When canLoad is false no request is made and no listener method ever fires.
        if (!canLoad()) {
            return;
        }
        BannerAdListener bannerListener = new BannerAdListener() {
            @Override
            public void onAdReady(final IBannerAd bannerAd) {
                BannerAdSource.this.bannerAd = bannerAd;
                BannerAdSource.this.bannerAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (BannerAdSource.this.adListener != null) {
                            BannerAdSource.this.adListener.onAdClicked();
                        }
                    }
                });
                // An empty eCPM becomes "0.0"; a positive value is divided by 100, so "1500" sets
                // a price of 15.0, while zero or less leaves the price unset.
                String eCPM = TextUtils.isEmpty(adLoader.eCPM()) ? "0.0" : adLoader.eCPM();
                Double price = Double.valueOf(eCPM);
                if (price > 0) {
                    double truePrice = price / 100;
                    setCurADSourceEcpmPrice(truePrice);
                }

                // Loaded is reported from onAdReady; the loader's onAdLoaded callback below does
                // nothing.
                if (BannerAdSource.this.adListener != null) {
                    BannerAdSource.this.adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoaded(IBannerAd IBannerAd) {

            }

            @Override
            public void onAdError() {
                // The failure stat uses the code and message kept by the last onAdPlatformError;
                // if none arrived, the fields keep their earlier values.
                loadNext();
                loadFailStat(BannerAdSource.this.errorCode, String.format("", BannerAdSource.this.errorCode, BannerAdSource.this.errorMessage));
            }

            @Override
            public void onAdExposure() {
                if (BannerAdSource.this.adListener != null) {
                    BannerAdSource.this.adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClosed() {
                if (BannerAdSource.this.adListener != null) {
                    BannerAdSource.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
                BannerAdSource.this.errorCode = error.getCode();
                BannerAdSource.this.errorMessage = error.getMessage();
            }

            @Override
            public void onAdRenderFail(String msg, int code) {
                // A render failure is reported as a show failure with the SDK's code and message.
                reportShowFailure(code, msg);
            }
        };
        // The loader uses the base class activity field, not the Activity later passed to doShow.
        this.adLoader = new BannerAdLoader(this.activity, positionId, bannerListener);
        this.adLoader.loadAd();
    }


    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

}
