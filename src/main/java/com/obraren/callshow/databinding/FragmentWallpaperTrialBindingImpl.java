/*
 * Binds the wallpaper-trial fragment layout, whose root ConstraintLayout holds four views with ids
 * and has no binding expressions. The static id table tells mapBindings which slot of a five-entry
 * array each view goes into, and the constructor passes slots 1 to 4 to the parent's fields while
 * keeping slot 0 as the root. The dirty flag starts with all bits set, is set to 1 by
 * invalidateAll and is cleared to 0 by executeBindings, so hasPendingBindings is true only between
 * those steps.
 */
package com.obraren.callshow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obraren.callshow.R;

public class FragmentWallpaperTrialBindingImpl extends FragmentWallpaperTrialBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 待处理的绑定标记
    public long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array; slot 0 is the root, so the four ids take 1
        // to 4 and the array length passed to mapBindings is 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_trial_set_wallpaper_title, 1);
        sViewsWithIds.put(R.id.tv_trial_set_wallpaper_title_line, 2);
        sViewsWithIds.put(R.id.iv_trial_frg_custom_wallpaper, 3);
        sViewsWithIds.put(R.id.iv_trial_frg_custom_wallpaper_tip, 4);
    }

    /**
     * Constructor
     *
     * @param bindingComponent Binding components
     * @param root             Root view
     */
    public FragmentWallpaperTrialBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5,
                        sIncludes,
                        sViewsWithIds));
    }

    public FragmentWallpaperTrialBindingImpl(
            DataBindingComponent bindingComponent,
            View root, Object[] bindings
    ) {
        // The local field count is 0 because nothing is observed; the slot order must match the
        // parent constructor's parameter order, e.g. slot 3, from iv_trial_frg_custom_wallpaper,
        // is the ImageView argument.
        super(bindingComponent, root,
                0,
                (android.widget.ImageView) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[1],
                (android.view.View) bindings[2]);
        // 根布局位于 bindings[0]
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root returns it
        // instead of mapping again.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * 布局中没有绑定表达式，只需清除脏标记
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resets the flag, so hasPendingBindings reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
