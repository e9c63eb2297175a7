/*
 * Declares what an excitation-ad screen exposes to its controller: loading, showing, refreshing
 * and dismissing ads from an AdModuleExcitationBean, playback, style, mute and close settings,
 * back-press handling, a loading dialog, and the Activity and containers that hold ads.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

public interface ExcitationAdView{

    //如果设置了按钮文案就显示出来
    void setActionButtons(String actionButtons);

    void loadExcitationAd(AdModuleExcitationBean adModuleExcitationBean);

    void refreshAd();

    void setAutoPlay(boolean autoPlay);

    void setAdStyle(int adStyle);

    void setCloseable(boolean closeable);

    void setMuted(boolean muted);

    void notifyRewardGranted();

    void reload();

    void showExcitationAd(AdModuleExcitationBean adModuleExcitationBean);

    void hideLoadingDialog();

    void showLoadingDialog();

    void close();

    void onAdStarted();

    Activity getActivity();

    ViewGroup getBannerContainer();

    void dismissAd();

    void setBackPressEnabled(boolean enableBackPress);

    ViewGroup getNativeAdGroup();
}
