package com.obraren.callshow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obraren.callshow.R;

/**
 * Binding for a layout with no variables or expressions. It only hands out the root and the six
 * views listed below.
 */
public class ActivityTrialSetCustomWallpaperBindingImpl extends ActivityTrialSetCustomWallpaperBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    public long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so slots run 1 to 6 and mapBindings needs an array of 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.texture_view, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_ad_tip, 3);
        sViewsWithIds.put(R.id.tv_set, 4);
        sViewsWithIds.put(R.id.view_loading_bg, 5);
        sViewsWithIds.put(R.id.lottie_loading, 6);
    }

    public ActivityTrialSetCustomWallpaperBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7,
                        sIncludes,
                        sViewsWithIds));
    }

    public ActivityTrialSetCustomWallpaperBindingImpl(
            DataBindingComponent bindingComponent,
            View root, Object[] bindings
    ) {
        super(bindingComponent, root,
                0,
                (android.widget.ImageView) bindings[2],
                (com.airbnb.lottie.LottieAnimationView) bindings[6],
                (com.obraren.callshow.widget.VideoTextureView) bindings[1],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.view.View) bindings[5]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
