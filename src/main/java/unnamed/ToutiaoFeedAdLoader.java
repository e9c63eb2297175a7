/*
 * Loads a feed ad through the TTAdNative feed API and keeps the first result. It wraps that result
 * in a DrawFeedAdHolder as the native ad data, then notifies the listener; an error or empty
 * result moves to the next loader. Showing renders the native view, destroy releases the held ad,
 * and getAdvertisersInformation pulls advertiser JSON out of the ad object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoFeedAdLoader extends AbstractFeedAdLoader {
    public TTFeedAd feedAd;

    public ToutiaoFeedAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String extra) {
        super(context, source, positionConfigItem, listener, adWorkerParams, extra);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The field is cleared after destroying, so a second destroy does nothing.
        TTFeedAd ad = this.feedAd;
        if (ad != null) {
            ad.destroy();
            this.feedAd = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    public void loadAfterInit() {
        getAdNative().loadFeedAd(getSlotId(true), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // On an error it hands off to the next loader, then records the failure with the
                // code and message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                // A null or empty list moves on without recording a failure.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first ad is kept, and its media extra info is taken from that same
                // item.
                feedAd = list.get(0);
                nativeAdData = new DrawFeedAdHolder(feedAd, adListener, ToutiaoFeedAdLoader.this);
                setMediaExtraInfo(list.get(0).getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field declared on the ad's superclass, then calls a no-argument method on its
        // value to get the JSON. A null feedAd or a missing member throws, and the Throwable goes
        // to the caller.
        Field declaredField = this.feedAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        Object value = declaredField.get(this.feedAd);
        return (JSONObject) value.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(value);
    }
}
