/*
 * Loads one feed ad from KsAdSDK and shows it inside the banner container held in the worker
 * params. loadAfterInit asks the SDK load manager for feed ads using getAdScene. On success it
 * keeps the first ad, wires that ad's click and show callbacks to adListener, records its eCPM as
 * the current price and reports onAdLoaded. An error or an empty result instead moves on to the
 * next source through loadNext and records a load failure. doShow relies on that load having set
 * feedAd and does nothing before it; the static helpers let the anonymous SDK listeners reach the
 * worker's fields and inherited methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdWorker extends BaseDrawAdWorker {

    /**
     * Set only in onFeedAdLoad or through setFeedAd, and null until a load succeeds.
     */
    public KsFeedAd feedAd;

    public KsFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, adSource, positionConfigItem, adListener, params, requestId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void doShow(Activity act) {
        // The parent check keeps the view from being added twice, since Android's
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent. A
        // null feedAd or a null activity turns the call into a no-op.
        if (feedAd != null && act != null && feedAd.getFeedView(act).getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                // The price was stored as getECPM divided by 100, so multiplying by 100 restores
                // the SDK's scale. The int cast truncates, so 15.257 becomes 1525. A null or
                // non-positive price skips the bid.
                if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0)
                    feedAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
                params.getBannerContainer().addView(feedAd.getFeedView(act));
            }
        }
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // The ad info is held in a private field of the feed ad, read it by reflection
        Field field = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        // Throws ClassCastException if the field holds anything other than an AdInfo.
        return (AdInfo) field.get(feedAd);
    }

    @Override
    public void loadAfterInit() {
        KsAdSDK.getLoadManager().loadFeedAd(
                getAdScene(),
                new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.loge(getLogTag(KsFeedAdWorker.this), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                        // Moves on to the next source first, then records failure text built from
                        // the error code and message.
                        loadNextAfterError(KsFeedAdWorker.this);
                        reportLoadFailError(KsFeedAdWorker.this,code + StringDecoder.decode("") + msg);
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                        LogUtils.loge(getLogTagForLoad(KsFeedAdWorker.this), StringDecoder.decode(""));
                        // A null list, an empty list and a null first element all count as no
                        // fill. Any ads after the first are ignored.
                        if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                            feedAd = adList.get(0);
                            feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {

                                @Override
                                public void onAdClicked() {
                                    LogUtils.logi(getLogTagForClick(KsFeedAdWorker.this), StringDecoder.decode(""));
                                    // adListener may be null, so it is checked before each
                                    // notification.
                                    if (getListenerForClick(KsFeedAdWorker.this) != null) {
                                        getListenerForClickNotify(KsFeedAdWorker.this).onAdClicked();
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    LogUtils.logi(getLogTagForShow(KsFeedAdWorker.this), StringDecoder.decode(""));
                                    if (getListenerForShowCheck(KsFeedAdWorker.this) != null) {
                                        getListenerForShow(KsFeedAdWorker.this).onAdShowed();
                                    }
                                }

                                @Override
                                public void onDislikeClicked() {

                                }
                            });

                            // A non-positive eCPM leaves the current price untouched, so doShow
                            // skips setBidEcpm if no price was ever set. For example, an eCPM of
                            // 1500 is stored as 15.0.
                            if (feedAd.getECPM() > 0) {
                                setCurPriceFromEcpm(KsFeedAdWorker.this,feedAd.getECPM() / 100.0);
                            }
                            if (getListenerForLoad(KsFeedAdWorker.this) != null) {
                                getListenerForLoaded(KsFeedAdWorker.this).onAdLoaded();
                            }
                        } else {
                            // No usable ad: try the next source, then record the failure.
                            loadNextAfterNoAd(KsFeedAdWorker.this);
                            reportLoadFailStat(KsFeedAdWorker.this,StringDecoder.decode(""));
                        }
                    }
                });
    }

    /**
     * reportLoadFailStat and reportLoadFailError both call loadFailStat, and loadNextAfterNoAd and
     * loadNextAfterError both call loadNext. The separate names only show which callback path made
     * the call.
     */
    public static void reportLoadFailStat(KsFeedAdWorker ksFeedAdWorker, String reason) {
        ksFeedAdWorker.loadFailStat(reason);
    }

    public static void setCurPriceFromEcpm(KsFeedAdWorker ksFeedAdWorker, Double price) {
        ksFeedAdWorker.setCurADSourceEcpmPrice(price);
    }

    public static void reportLoadFailError(KsFeedAdWorker ksFeedAdWorker, String reason) {
        ksFeedAdWorker.loadFailStat(reason);
    }

    /**
     * Each log-tag helper returns the same AD_LOG_TAG. Each listener helper returns the same
     * adListener field, read again on every call.
     */
    public static String getLogTagForShow(KsFeedAdWorker ksFeedAdWorker) {
        return ksFeedAdWorker.AD_LOG_TAG;
    }

    public static IAdListener getListenerForShow(KsFeedAdWorker ksFeedAdWorker) {
        return ksFeedAdWorker.adListener;
    }

    public static IAdListener getListenerForShowCheck(KsFeedAdWorker ksFeedAdWorker) {
        return ksFeedAdWorker.adListener;
    }

    public static String getLogTagForClick(KsFeedAdWorker ksFeedAdWorker) {
        return ksFeedAdWorker.AD_LOG_TAG;
    }

    public static IAdListener getListenerForClick(KsFeedAdWorker ksFeedAdWorker) {
        return ksFeedAdWorker.adListener;
    }

    public static IAdListener getListenerForClickNotify(KsFeedAdWorker ksFeedAdWorker) {
        return ksFeedAdWorker.adListener;
    }

    public static IAdListener getListenerForLoaded(KsFeedAdWorker ksFeedAdWorker) {
        return ksFeedAdWorker.adListener;
    }

    public static IAdListener getListenerForLoad(KsFeedAdWorker ksFeedAdWorker) {
        return ksFeedAdWorker.adListener;
    }

    /**
     * Returns the newly assigned ad, which is the value of the assignment expression.
     */
    public static KsFeedAd setFeedAd(KsFeedAdWorker ksFeedAdWorker, KsFeedAd ksFeedAd) {
        return ksFeedAdWorker.feedAd = ksFeedAd;
    }

    public static String getLogTag(KsFeedAdWorker ksFeedAdWorker) {
        return ksFeedAdWorker.AD_LOG_TAG;
    }

    public static String getLogTagForLoad(KsFeedAdWorker ksFeedAdWorker) {
        return ksFeedAdWorker.AD_LOG_TAG;
    }

    public static KsFeedAd getFeedAd(KsFeedAdWorker ksFeedAdWorker) {
        return ksFeedAdWorker.feedAd;
    }

    public static void loadNextAfterNoAd(KsFeedAdWorker ksFeedAdWorker) {
        ksFeedAdWorker.loadNext();
    }

    public static void loadNextAfterError(KsFeedAdWorker ksFeedAdWorker) {
        ksFeedAdWorker.loadNext();
    }
}
