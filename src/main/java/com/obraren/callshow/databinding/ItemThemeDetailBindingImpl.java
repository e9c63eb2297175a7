/*
 * Concrete binding for item_theme_detail: its static table gives 35 view ids fixed slots,
 * mapBindings walks the inflated tree into a 36-entry array, and the second constructor casts each
 * slot and passes it to the parent in its parameter order, keeping slot 0 as the root
 * ConstraintLayout. The layout has no binding expressions, so the only state is a dirty flag
 * guarded by the instance lock: all bits set at creation, 1 after invalidateAll, 0 after
 * executeBindings. hasPendingBindings simply reports whether that flag is nonzero.
 */
package com.obraren.callshow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obraren.callshow.R;

public class ItemThemeDetailBindingImpl extends ItemThemeDetailBinding  {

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
        // Slot numbers are the indices used by the constructor casts; e.g. R.id.bottom_base_line
        // maps to 15 and bindings[15] becomes bottomBaseLine, while
        // R.id.view_video_item_video_parent maps to 1 and becomes videoParent. Changing a number
        // here without changing the matching cast moves a view into another field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_video_item_video_parent, 1);
        sViewsWithIds.put(R.id.view_video_item_cover, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.view_video_item_back, 4);
        sViewsWithIds.put(R.id.view_video_item_voice_switch, 5);
        sViewsWithIds.put(R.id.view_video_item_author_audit, 6);
        sViewsWithIds.put(R.id.view_video_item_origin_audit, 7);
        sViewsWithIds.put(R.id.view_video_item_author, 8);
        sViewsWithIds.put(R.id.view_video_item_origin, 9);
        sViewsWithIds.put(R.id.view_video_item_set_show_layout_audit, 10);
        sViewsWithIds.put(R.id.iv_tip_ad_show_pre, 11);
        sViewsWithIds.put(R.id.view_video_item_set_show_audit, 12);
        sViewsWithIds.put(R.id.view_video_item_set_show, 13);
        sViewsWithIds.put(R.id.gl_middle, 14);
        sViewsWithIds.put(R.id.bottom_base_line, 15);
        sViewsWithIds.put(R.id.view_video_item_like, 16);
        sViewsWithIds.put(R.id.view_video_item_ring, 17);
        sViewsWithIds.put(R.id.view_video_item_wallpaper, 18);
        sViewsWithIds.put(R.id.view_video_item_share, 19);
        sViewsWithIds.put(R.id.view_video_ad_group, 20);
        sViewsWithIds.put(R.id.view_video_item_author_group, 21);
        sViewsWithIds.put(R.id.view_video_item_author_simple, 22);
        sViewsWithIds.put(R.id.view_video_item_author_simple_audit, 23);
        sViewsWithIds.put(R.id.view_video_item_set_show_group, 24);
        sViewsWithIds.put(R.id.view_video_item_set_show_group_audit, 25);
        sViewsWithIds.put(R.id.view_video_item_name, 26);
        sViewsWithIds.put(R.id.view_video_item_phone_number, 27);
        sViewsWithIds.put(R.id.view_video_item_hangup, 28);
        sViewsWithIds.put(R.id.view_video_item_answer, 29);
        sViewsWithIds.put(R.id.view_video_item_set_show_preview_contianer, 30);
        sViewsWithIds.put(R.id.iv_tip_ad_show, 31);
        sViewsWithIds.put(R.id.view_video_item_set_show_preview, 32);
        sViewsWithIds.put(R.id.view_video_item_call_group, 33);
        sViewsWithIds.put(R.id.view_video_item_pause, 34);
        sViewsWithIds.put(R.id.view_video_item_like_anim, 35);
    }

    /**
     * Constructor
     *
     * @param bindingComponent Binding components
     * @param root             Root view
     */
    public ItemThemeDetailBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        // 36 is the array length: slot 0 for the root plus the 35 ids above, numbered 1 to 35.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 36,
                        sIncludes,
                        sViewsWithIds));
    }

    public ItemThemeDetailBindingImpl(
            DataBindingComponent bindingComponent,
            View root, Object[] bindings
    ) {
        // Local field count 0 means no observable objects are registered, so field changes never
        // mark this binding dirty.
        super(bindingComponent, root,
                0,
                (android.view.View) bindings[15],
                (androidx.constraintlayout.widget.Guideline) bindings[14],
                (android.widget.ImageView) bindings[31],
                (android.widget.ImageView) bindings[11],
                (com.obraren.callshow.ui.view.LoadingView) bindings[3],
                (androidx.constraintlayout.widget.Group) bindings[20],
                (android.widget.ImageView) bindings[29],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[6],
                (androidx.constraintlayout.widget.Group) bindings[21],
                (androidx.constraintlayout.widget.Group) bindings[22],
                (androidx.constraintlayout.widget.Group) bindings[23],
                (android.widget.ImageView) bindings[4],
                (androidx.constraintlayout.widget.Group) bindings[33],
                (android.widget.ImageView) bindings[2],
                (android.widget.ImageView) bindings[28],
                (android.widget.TextView) bindings[16],
                (com.airbnb.lottie.LottieAnimationView) bindings[35],
                (android.widget.TextView) bindings[26],
                (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[7],
                (android.widget.ImageView) bindings[34],
                (android.widget.TextView) bindings[27],
                (android.widget.TextView) bindings[17],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[12],
                (androidx.constraintlayout.widget.Group) bindings[24],
                (androidx.constraintlayout.widget.Group) bindings[25],
                (android.widget.LinearLayout) bindings[10],
                (android.widget.TextView) bindings[32],
                (android.widget.LinearLayout) bindings[30],
                (android.widget.TextView) bindings[19],
                (android.widget.FrameLayout) bindings[1],
                (android.widget.ImageView) bindings[5],
                (android.widget.TextView) bindings[18]);
        // 根布局位于 bindings[0]
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag the root carries from the layout for mapping, which is no longer
        // needed once the slots are filled.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so bind on the same view finds it rather than
        // mapping again.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is set, since with no variables there is nothing to track per bit; any
            // nonzero value counts as pending.
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a rebind, which later runs executeBindings and clears
        // the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock the writers use, so a flag set on another thread is seen
            // here; sIncludes is null, so there are no included bindings to check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and stores nothing, so the call never changes what is
        // shown.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, returns false so no rebind is requested from a field change.
        return false;
    }

    /**
     * 布局中没有绑定表达式，只需清除脏标记
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resets the flag to 0, making hasPendingBindings false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
