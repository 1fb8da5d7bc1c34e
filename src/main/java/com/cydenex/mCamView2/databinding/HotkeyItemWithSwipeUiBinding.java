/*
 * Holds typed references to the views of the R.layout.hotkey_item_with_swipe_ui layout. They
 * include a SwipeHorizontalMenuLayout, two Buttons, two ImageViews and a TextView. Static
 * factories create the binding by inflating that layout or by wrapping an inflated row. Overloads
 * without a component argument add DataBindingUtil.getDefaultComponent() and delegate. Every path
 * ends in ViewDataBinding.inflateInternal or the static ViewDataBinding.bind with the same layout
 * id. No bindable variable is declared, so callers work with the view fields directly.
 */
package com.cydenex.mCamView2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

/**
 * Suppresses the RestrictedApi lint check for this class, whose factories call
 * ViewDataBinding.inflateInternal and the protected static bind.
 */
@SuppressLint("RestrictedApi")
public abstract class HotkeyItemWithSwipeUiBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteImg;

  @NonNull
  public final Button editImg;

  @NonNull
  public final ImageView forwareImage;

  @NonNull
  public final ImageView hotkeyImg;

  @NonNull
  public final TextView hotkeyName;

  @NonNull
  public final RelativeLayout smContentView;

  @NonNull
  public final LinearLayout smMenuViewRight;

  /**
   * The subclass fills this from slot 0 of its bindings array, so it is the layout's root view.
   */
  @NonNull
  public final SwipeHorizontalMenuLayout sml;

  /**
   * Each final field is set once here. Arguments of the same type, the two Buttons and the two
   * ImageViews, must keep this order, because swapping them still compiles.
   */
  protected HotkeyItemWithSwipeUiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button deleteImg, Button editImg, ImageView forwareImage,
      ImageView hotkeyImg, TextView hotkeyName, RelativeLayout smContentView,
      LinearLayout smMenuViewRight, SwipeHorizontalMenuLayout sml) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteImg = deleteImg;
    this.editImg = editImg;
    this.forwareImage = forwareImage;
    this.hotkeyImg = hotkeyImg;
    this.hotkeyName = hotkeyName;
    this.smContentView = smContentView;
    this.smMenuViewRight = smMenuViewRight;
    this.sml = sml;
  }

  /**
   * Passing a parent with attachToRoot false gives the row that parent's layout params without
   * adding it to the parent.
   */
  @NonNull
  public static HotkeyItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.hotkey_item_with_swipe_ui, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static HotkeyItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HotkeyItemWithSwipeUiBinding>inflateInternal(inflater, R.layout.hotkey_item_with_swipe_ui, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout params are not applied until the row is added
   * somewhere.
   */
  @NonNull
  public static HotkeyItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.hotkey_item_with_swipe_ui, null, false, component)
   */
  @NonNull
  @Deprecated
  public static HotkeyItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HotkeyItemWithSwipeUiBinding>inflateInternal(inflater, R.layout.hotkey_item_with_swipe_ui, null, false, component);
  }

  /**
   * Wraps a row that was already inflated from R.layout.hotkey_item_with_swipe_ui.
   */
  public static HotkeyItemWithSwipeUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static HotkeyItemWithSwipeUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the static bind resolves the binding registered for this layout id.
    return (HotkeyItemWithSwipeUiBinding)bind(component, view, R.layout.hotkey_item_with_swipe_ui);
  }
}
