/*
 * Loads one draw-style video feed ad through TTAdNative and plugs it into the AbstractFeedAdLoader
 * flow. On a successful load, the first ad goes into drawFeedAd, it is wrapped as nativeAdData in
 * a DrawFeedAdHolder, and adListener is told it loaded. On an error or an empty list, loadNext
 * runs and a failure is recorded. doShow and getAdvertisersInformation dereference drawFeedAd, so
 * they need a successful load first; destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.VideoDrawStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class DrawFeedAdLoader extends AbstractFeedAdLoader {

    public DrawFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String TAG) {
        super(context, adSource, positionConfigItem, adListener, params, TAG);
    }

    /**
     * Null until onDrawFeedAdLoad receives a non-empty list.
     */
    public TTDrawFeedAd drawFeedAd;

    @Override
    public void destroy() {
        // Guarded because destroy can run before any ad has loaded. The ad is released before the
        // base class cleans up.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        // setActivityForDownloadApp is only called with a non-null activity, as the SDK note
        // requires. drawFeedAd itself must already be loaded here.
        if (activity != null) {
            /**
             * 注意：请在确保 Activity 不为空的情况下设置
             */
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    @Override
    public void loadAfterInit() {
        getAdNative().loadDrawFeedAd(getAdSlot(), new TTAdNative.DrawFeedAdListener() {

            @Override
            public void onError(int errCode, String errMsg) {

                // Both failure paths call loadNext and then record the failure, so the loader
                // chain continues either way.
                loadNext();
                loadFailStat(errCode + StringDecoder.decode("") + errMsg);
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {

                if (list == null || list.isEmpty()) {
                    loadNext();

                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                // Only the first ad of the list is used; any others are ignored.
                drawFeedAd = list.get(0);
                // mediaExtraInfo
                setMediaExtraInfo(drawFeedAd.getMediaExtraInfo());

                // Allows the ad's video playback to be interrupted.
                drawFeedAd.setCanInterruptVideoPlay(true);
                // The holder receives this loader as well as the listener, so it can call back
                // into it.
                nativeAdData = new DrawFeedAdHolder(drawFeedAd, adListener, DrawFeedAdLoader.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

        });
    }

    @Override
    public INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
        // The base wrapper runs first. A render that is already a VideoDrawStyle is returned
        // untouched.
        nativeAdRender = super.wrapperRender(nativeAdRender);
        if (nativeAdRender instanceof VideoDrawStyle) {
            return nativeAdRender;
        }

        // A new VideoDrawStyle needs a container, so without params or a banner container the base
        // render is kept.
        ViewGroup adContainer = params == null ? null : params.getBannerContainer();
        if (adContainer == null) {
            return nativeAdRender;
        }
        VideoDrawStyle videoNativeAdRender = new VideoDrawStyle(application, adContainer);
        if (params.getDrawVideoBtnColors() != null) {
            videoNativeAdRender.setBtnBackgroundColors(params.getDrawVideoBtnColors());
        }
        // A text color of 0 is treated as unset and is never applied.
        if (params.getDrawVideoBtnTextColor() != 0) {
            videoNativeAdRender.setBtnTextColor(params.getDrawVideoBtnTextColor());
        }
        return videoNativeAdRender;
    }
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field declared two levels up the ad object's class hierarchy, named by a
        // StringDecoder constant. It then invokes a no-argument method on that field's value to
        // obtain the JSONObject. Any reflective failure propagates to the caller as Throwable.
        Class<?> adSuperSuperClzz = drawFeedAd.getClass().getSuperclass().getSuperclass();
        Field infoField = adSuperSuperClzz.getDeclaredField(StringDecoder.decode(""));
        infoField.setAccessible(true);
        Object info = infoField.get(drawFeedAd);

        Class<?> infoClass = info.getClass();
        Method infoMethod = infoClass.getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) infoMethod.invoke(info);
    }
}
