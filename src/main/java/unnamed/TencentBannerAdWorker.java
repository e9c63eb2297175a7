/*
 * Loads a single banner through UnifiedBannerView in onNewBidRequest and later shows it by adding
 * the view to the banner container taken from params. A request needs an activity; without one it
 * fails over at once. The listener created per request handles the results: onNoAD fails over at
 * most once, guarded by adFailed. onADReceive passes the eCPM and its level to applyEcpmPrice, and
 * in bidding mode exposure sends a win notification at finalEcpm, while onBidPriceReady sends a
 * loss notification. When the shown view is detached from its window, the worker and the banner
 * are destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TencentBannerAdWorker extends BaseAdWorker2 {
    /**
     * Created anew by each bid request and used afterwards by doShow, destroy, the reflection
     * lookup and the loss notification.
     */
    public UnifiedBannerView bannerView;
    /**
     * Set after the first onNoAD, so later no-ad callbacks return early instead of calling
     * loadNext and loadFailStat again.
     */
    public boolean adFailed;

    public TencentBannerAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, positionId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void onNewBidRequest() {
        // The banner view is built from the inherited activity, so without one the request fails
        // over before any view exists.
        if (activity == null) {
            final String errorMsg = StringLookup.a("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);

            loadNext();
            loadFailStat(errorMsg);

            // The message is also shown as a toast, but only when the SDK runs in debug mode.
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringLookup.a("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }


        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.a("") + adError.getErrorCode());
                if (adFailed) {
                    return;
                }
                replaceTokens("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringLookup.a("") + adError.getErrorMsg());

                adFailed = true;
            }

            @Override
            public void onADReceive() {
                // bannerView is assigned before loadAD is called, so it is already set when this
                // callback reads its eCPM.
                applyEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                // Win notification is sent only for a bidding request with a live view. It happens
                // on exposure, before listeners hear onAdShowed, and it reports finalEcpm both to
                // the SDK and to replaceEcpmToken.
                if(isBidding && bannerView != null){
                    //对外竞胜
                    LogUtils.logd(AD_LOG_TAG, StringLookup.a("") + getSource().getSourceType() + StringLookup.a("") + positionId + StringLookup.a("") + finalEcpm);
                    bannerView.sendWinNotification(finalEcpm);

                    replaceEcpmToken(finalEcpm);
                }

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        };

        // A null or empty bidToken selects the plain constructor; otherwise the token is passed,
        // with null as the fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, listener);
        } else {
            
            bannerView = new UnifiedBannerView(activity, positionId, listener,null, bidToken);
        }
        //只请求广告数据，稍后再调用show方法
        bannerView.setRefresh(0);

        // Results arrive only through the listener above; nothing is attached to the screen here.
        bannerView.loadAD();
    }

    @Override
    public void doShow(Activity activity) {
        // A non-null parent means the view was already added, so a repeated doShow returns early;
        // adding a view that already has a parent throws on Android.
        if (bannerView == null || params == null || params.getBannerContainer() == null || bannerView.getParent() != null) {
            return;
        }

        params.getBannerContainer().addView(bannerView);

        // The listener removes itself before calling destroy, so the detach handling runs once,
        // when the container drops the banner.
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                bannerView.removeOnAttachStateChangeListener(this);
                destroy();
            }
        });
    }

    @Override
    public void destroy() {
        // The worker's own cleanup runs before the banner is destroyed; the field keeps its
        // reference afterwards.
        super.destroy();
        LogUtils.logi(null, StringLookup.a(""));

        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Follows a chain of private fields inside the banner's library objects. Two of the hops
        // look two superclasses up, because getDeclaredField searches only the class it is called
        // on. Needs a loaded bannerView.
        Field field = bannerView.getClass().getDeclaredField(StringLookup.a(""));
        field.setAccessible(true);
        Object field1 = field.get(bannerView);
        field = field1.getClass().getSuperclass().getSuperclass().getDeclaredField(StringLookup.a(""));
        field.setAccessible(true);
        field1 = field.get(field1);

        field = field1.getClass().getDeclaredField(StringLookup.a(""));
        field.setAccessible(true);
        Object field2 = field.get(field1);

        field = field2.getClass().getDeclaredField(StringLookup.a(""));
        field.setAccessible(true);
        Object field3 = field.get(field2);

        // Null at this link is the only case that returns null; a missing field or a null at any
        // other link throws to the caller.
        if (field3 == null) {
            return null;
        }

        field = field3.getClass().getDeclaredField(StringLookup.a(""));
        field.setAccessible(true);
        field3 = field.get(field3);

        field = field3.getClass().getSuperclass().getSuperclass().getDeclaredField(StringLookup.a(""));
        field.setAccessible(true);
        Object field4 = field.get(field3);

        field = field4.getClass().getDeclaredField(StringLookup.a(""));
        field.setAccessible(true);
        Object field5 = field.get(field4);

        // Invokes a no-argument method declared on the last object and casts its result to
        // JSONObject.
        Method method = field5.getClass().getDeclaredMethod(StringLookup.a(""));
        return (JSONObject) method.invoke(field5);
    }

    @Override
    public void onBidPriceReady(String biddingPrice, int ecpm) {
        // With no banner, the loss report is skipped. Otherwise the SDK receives the ecpm, reason
        // code 1 and the winning biddingPrice string.
        if(bannerView != null){
            LogUtils.logd(AD_LOG_TAG, StringLookup.a("") + getSource().getSourceType() + StringLookup.a("") + positionId + StringLookup.a("") + biddingPrice + StringLookup.a("") + ecpm);
            bannerView.sendLossNotification(ecpm, 1, biddingPrice);
        }
    }
}
