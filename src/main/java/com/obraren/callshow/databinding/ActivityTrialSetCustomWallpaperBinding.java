package com.obraren.callshow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.callshow.widget.VideoTextureView;

/**
 * Binding for activity_trial_set_custom_wallpaper: video preview, set button and loading overlay.
 */
public abstract class ActivityTrialSetCustomWallpaperBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LottieAnimationView lottieLoading;
    @NonNull
    public final VideoTextureView textureView;
    @NonNull
    public final TextView tvAdTip;
    @NonNull
    public final TextView tvSet;
    @NonNull
    public final View viewLoadingBg;

    protected ActivityTrialSetCustomWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                     ImageView ivBack, LottieAnimationView lottieLoading,
                                                     VideoTextureView textureView, TextView tvAdTip,
                                                     TextView tvSet, View viewLoadingBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.lottieLoading = lottieLoading;
        this.textureView = textureView;
        this.tvAdTip = tvAdTip;
        this.tvSet = tvSet;
        this.viewLoadingBg = viewLoadingBg;
    }
}
