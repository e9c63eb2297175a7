/*
 * Loads a Kuaishou native ad through KsAdSDK once initialisation is done and wraps the first
 * returned ad in KsNativeAdData for rendering. A positive SDK ECPM is stored as the source price
 * divided by 100. doShow sends that price back multiplied by 100 as the bid ECPM before rendering.
 * getAdvertisersInformation reads a private field of the loaded ad, so it needs a finished load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手原生广告
 */
public class KsNativeAdWorker extends BaseAdWorker {

	public KsNativeAd ksNativeAd;

	public KsNativeAdWorker(Context context, AdSource sceneAdSource, PositionConfigBean.PositionConfigItem sceneAdPlace, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
		super(context, sceneAdSource, sceneAdPlace, adListener, adWorkerParams, sceneAdId);
	}

	@Override
	public void doShow(Activity activity) {
		// The bid is set only when a positive price exists and the data comes from this source;
		// otherwise rendering goes ahead without it.
		if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0 && nativeAdData instanceof KsNativeAdData) {
			KsNativeAd ad = ((KsNativeAdData) nativeAdData).getKsNativeAd();
			if (ad != null) {
				// This reverses the load-time scaling: a price of 12.34 becomes 1234, and the int
				// cast drops any fraction beyond that.
				ad.setBidEcpm((int) (curADSourceEcpmPrice * 100));
			}
		}
		renderNativeView();
	}

	@Override
	public boolean isSupportCalculateECPM() {
		return true;
	}

	@Override
	public Object getAdvertisersInformation() throws Throwable {
		// Reads a private field of ksNativeAd by reflection and casts it to AdInfo; this throws if
		// no ad has loaded or the field is absent.
		Field ksNativeAdF = ksNativeAd.getClass().getDeclaredField(StringDecoder.decode(""));
		ksNativeAdF.setAccessible(true);
		Object ksNativeAdObj = ksNativeAdF.get(ksNativeAd);
		return ((AdInfo) ksNativeAdObj);
	}

	@Override
	public void loadAfterInit() {
		KsAdSDK.getLoadManager().loadNativeAd(getKsScene(), new KsLoadManager.NativeAdListener() {

			@Override
			public void onError(int code, String msg) {
				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
				loadNext();
				loadFailStat(code + StringDecoder.decode("") + msg);
			}

			@Override
			public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAds) {
				// Only the first ad is used. A null list, an empty list or a null first entry
				// counts as a failed load.
				if (ksNativeAds != null && !ksNativeAds.isEmpty() && ksNativeAds.get(0) != null) {
					ksNativeAd = ksNativeAds.get(0);

					nativeAdData = new KsNativeAdData(ksNativeAd, adListener);

					if (ksNativeAd.getECPM() > 0) {
						// For example, an ECPM of 1234 is stored as 12.34. Zero or negative values
						// leave the previous price untouched.
						setCurADSourceEcpmPrice(Double.valueOf((ksNativeAd.getECPM() / 100.0)));
					}

					// onAdLoaded fires after the data and price are set, so listeners can show the
					// ad and read its price at once.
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
}
