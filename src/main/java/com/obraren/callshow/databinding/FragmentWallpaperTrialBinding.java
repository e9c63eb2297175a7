package com.obraren.callshow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_wallpaper_trial: the views of the audit-mode wallpaper tab.
 */
public abstract class FragmentWallpaperTrialBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivTrialFrgCustomWallpaper;
    @NonNull
    public final TextView ivTrialFrgCustomWallpaperTip;
    @NonNull
    public final TextView tvTrialSetWallpaperTitle;
    @NonNull
    public final View tvTrialSetWallpaperTitleLine;

    protected FragmentWallpaperTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ImageView ivTrialFrgCustomWallpaper,
                                            TextView ivTrialFrgCustomWallpaperTip,
                                            TextView tvTrialSetWallpaperTitle,
                                            View tvTrialSetWallpaperTitleLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTrialFrgCustomWallpaper = ivTrialFrgCustomWallpaper;
        this.ivTrialFrgCustomWallpaperTip = ivTrialFrgCustomWallpaperTip;
        this.tvTrialSetWallpaperTitle = tvTrialSetWallpaperTitle;
        this.tvTrialSetWallpaperTitleLine = tvTrialSetWallpaperTitleLine;
    }
}
