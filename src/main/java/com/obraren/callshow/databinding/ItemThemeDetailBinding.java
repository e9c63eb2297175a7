/*
 * Holds typed, non-null references to the views of the item_theme_detail layout so callers reach
 * them without findViewById. The class is abstract: its generated implementation casts each mapped
 * view and passes it to the constructor, which assigns every final field exactly once. The static
 * inflate overloads create the layout through ViewDataBinding.inflateInternal with
 * R.layout.item_theme_detail, and bind wraps a view already inflated from that layout. The
 * overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones that take it.
 */
package com.obraren.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.callshow.R;
import com.obraren.callshow.ui.view.LoadingView;

/**
 * Fields are public and final, so callers read the views directly and can never reassign them
 * after construction.
 */
public abstract class ItemThemeDetailBinding extends ViewDataBinding {
  @NonNull
  public final View bottomBaseLine;

  @NonNull
  public final Guideline glMiddle;

  @NonNull
  public final ImageView ivTipAdShow;

  @NonNull
  public final ImageView ivTipAdShowPre;

  /**
   * Typed as the app's own LoadingView, so callers reach its methods without a cast.
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * Group is a ConstraintLayout helper; setting a group's visibility applies it to every view the
   * group references, so whole sections can be shown or hidden through one field.
   */
  @NonNull
  public final Group videoAdGroup;

  @NonNull
  public final ImageView answerIcon;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView authorAuditText;

  @NonNull
  public final Group authorGroup;

  @NonNull
  public final Group authorSimpleGroup;

  @NonNull
  public final Group authorSimpleAuditGroup;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final Group callGroup;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView hangupIcon;

  @NonNull
  public final TextView likeText;

  /**
   * A Lottie view, so it plays an animation file rather than only showing a static drawable.
   */
  @NonNull
  public final LottieAnimationView likeAnim;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView originText;

  @NonNull
  public final TextView originAuditText;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final TextView ringText;

  @NonNull
  public final TextView setShowText;

  @NonNull
  public final TextView setShowAuditText;

  @NonNull
  public final Group setShowGroup;

  @NonNull
  public final Group setShowGroupAudit;

  @NonNull
  public final LinearLayout setShowLayoutAudit;

  @NonNull
  public final TextView setShowPreviewText;

  @NonNull
  public final LinearLayout setShowPreviewContainer;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final FrameLayout videoParent;

  @NonNull
  public final ImageView voiceSwitchIcon;

  @NonNull
  public final TextView wallpaperText;

  /**
   * Parameter order is the contract with the implementation, which passes mapped array slots in
   * exactly this order; swapping two views of the same type silently puts the wrong view in a
   * field, while differing types fail with ClassCastException at the implementation's cast.
   */
  public ItemThemeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomBaseLine, Guideline glMiddle, ImageView ivTipAdShow, ImageView ivTipAdShowPre,
      LoadingView loadingView, Group videoAdGroup, ImageView answerIcon, TextView authorText,
      TextView authorAuditText, Group authorGroup, Group authorSimpleGroup,
      Group authorSimpleAuditGroup, ImageView backIcon, Group callGroup, ImageView coverImage,
      ImageView hangupIcon, TextView likeText, LottieAnimationView likeAnim, TextView nameText,
      TextView originText, TextView originAuditText, ImageView pauseIcon, TextView phoneNumberText,
      TextView ringText, TextView setShowText, TextView setShowAuditText, Group setShowGroup,
      Group setShowGroupAudit, LinearLayout setShowLayoutAudit, TextView setShowPreviewText,
      LinearLayout setShowPreviewContainer, TextView shareText, FrameLayout videoParent,
      ImageView voiceSwitchIcon, TextView wallpaperText) {
    // The local field count tells the base class how many observable fields to track; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBaseLine = bottomBaseLine;
    this.glMiddle = glMiddle;
    this.ivTipAdShow = ivTipAdShow;
    this.ivTipAdShowPre = ivTipAdShowPre;
    this.loadingView = loadingView;
    this.videoAdGroup = videoAdGroup;
    this.answerIcon = answerIcon;
    this.authorText = authorText;
    this.authorAuditText = authorAuditText;
    this.authorGroup = authorGroup;
    this.authorSimpleGroup = authorSimpleGroup;
    this.authorSimpleAuditGroup = authorSimpleAuditGroup;
    this.backIcon = backIcon;
    this.callGroup = callGroup;
    this.coverImage = coverImage;
    this.hangupIcon = hangupIcon;
    this.likeText = likeText;
    this.likeAnim = likeAnim;
    this.nameText = nameText;
    this.originText = originText;
    this.originAuditText = originAuditText;
    this.pauseIcon = pauseIcon;
    this.phoneNumberText = phoneNumberText;
    this.ringText = ringText;
    this.setShowText = setShowText;
    this.setShowAuditText = setShowAuditText;
    this.setShowGroup = setShowGroup;
    this.setShowGroupAudit = setShowGroupAudit;
    this.setShowLayoutAudit = setShowLayoutAudit;
    this.setShowPreviewText = setShowPreviewText;
    this.setShowPreviewContainer = setShowPreviewContainer;
    this.shareText = shareText;
    this.videoParent = videoParent;
    this.voiceSwitchIcon = voiceSwitchIcon;
    this.wallpaperText = wallpaperText;
  }

  @NonNull
  public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false root only supplies
    // layout params, and a null root gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding created for its root, typed
    // as this class.
    return ViewDataBinding.<ItemThemeDetailBinding>inflateInternal(inflater, R.layout.item_theme_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created without parent layout params and
    // stays detached.
    return ViewDataBinding.<ItemThemeDetailBinding>inflateInternal(inflater, R.layout.item_theme_detail, null, false, component);
  }

  public static ItemThemeDetailBinding bind(@NonNull View view) {
    // Uses the default component, so the binding is the same as from the deprecated overload given
    // that component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemThemeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the binding for view under this layout id; the cast holds only when
    // view is the root of item_theme_detail.
    return (ItemThemeDetailBinding)bind(component, view, R.layout.item_theme_detail);
  }
}
