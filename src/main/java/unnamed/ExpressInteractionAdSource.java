/*
 * Requests one interaction express ad from the bytedance TTAdNative SDK, renders it and shows it
 * on a given activity. loadAfterInit sizes the request from the configured ad style; on load it
 * keeps the first ad, hands its media extra info to the base class, attaches download and
 * interaction listeners and starts rendering. adListener hears loaded only after rendering
 * succeeds, while an SDK error, an empty result or a render failure moves on with loadNext.
 * getAdvertisersInformation reads advertiser JSON from the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressInteractionAdSource extends AbstractFeedAdLoader {

    public TTNativeExpressAd expressAd;
    public int adStyle;

    public ExpressInteractionAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams params, String posId) {
        super(context, adSource, configItem, adListener, params, posId);
        // The style is read once at construction and decides the requested height in
        // scaleByAdStyle.
        adStyle = configItem.getAdStyle();
    }

    @Override
    public void doShow(Activity activity) {
        // Does nothing when no ad has loaded or no activity is given.
        if (expressAd != null && activity != null) {
            expressAd.showInteractionExpressAd(activity);
        }
    }

    @Override
    public void loadAfterInit() {
        // The express view is 350 wide with a height taken from the style, for example 525 for
        // style 53.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(this.positionId).setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(350, scaleByAdStyle(350))
                .setImageAcceptedSize(640, 320).build();

        getAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                loadFailStat(code + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result moves to the next source without recording a load
                // failure.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is kept, matching the request for a single ad.
                expressAd = list.get(0);

                ExpressInteractionAdSource.this.handleMediaExtraInfo(expressAd.getMediaExtraInfo());

                expressAd.setDownloadListener(new DownloadProgressListener(ExpressInteractionAdSource.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // Loaded is reported only here, so listeners hear about the ad only once
                        // it has rendered.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + msg);
                        // A render failure moves to the next source without a load-failure stat.
                        loadNext();
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });
                // Rendering starts after both listeners are attached, so its result reaches the
                // interaction listener set above.
                expressAd.render();
            }
        });
    }

    /**
     * 获取广告样式对应不同图片的缩放范围
     *
     * @param width 宽
     * @return 缩放后的大小
     */
    private int scaleByAdStyle(int width) {
        // Integer division runs before multiplying: style 52 gives 350, 53 gives 175 * 3 = 525, 54
        // gives 116 * 2 = 232, and any other style gives 0.
        switch (adStyle) {
            case 52:
                return width;
            case 53:
                return (width / 2) * 3;
            case 54:
                return (width / 3) * 2;
            default:
                return 0;
        }
    }

    /**
     * 获取广告商的信息
     *
     * @return 返回广告商的信息 {@link JSONObject}
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // 反射获取 广告商的信息
        Field field = this.expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Reads a named private field of the loaded ad, then calls a named no-argument method on
        // that value and casts the result to JSONObject; any reflection failure, or a null
        // expressAd, is thrown to the caller.
        field.setAccessible(true);
        Object nativeInterationAd = field.get(this.expressAd);
        Method callMethod = nativeInterationAd.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) callMethod.invoke(nativeInterationAd);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Setting the field to null after destroying it makes doShow and a repeated destroy do
        // nothing.
        if (this.expressAd != null) {
            this.expressAd.destroy();
            this.expressAd = null;
        }
    }
}
