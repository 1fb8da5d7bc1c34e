/*
 * Holds typed references to the seven views of the R.layout.hotkey_item_select_activity layout,
 * two of them GridViewPager instances. Static factories create the binding by inflating that
 * layout or by wrapping an inflated view. Overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and delegate. Every path therefore ends in
 * ViewDataBinding.inflateInternal or the static ViewDataBinding.bind with that one layout id. No
 * bindable variable is declared, so the binding only exposes views.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavonor.gridviewpager.GridViewPager;
import com.cydenex.mCamView2.R;

public abstract class HotkeyItemSelectActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  /**
   * Typed as a plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final Button continueBtn;

  /**
   * Two fields share the GridViewPager type, so code must pick functionViewPager or mainViewPager
   * by name.
   */
  @NonNull
  public final GridViewPager functionViewPager;

  @NonNull
  public final GridViewPager mainViewPager;

  @NonNull
  public final TextView selectedMessageTextView;

  @NonNull
  public final TextView titleText;

  /**
   * A subclass passes the views it located, and each final field is set once here. The two
   * GridViewPagers, two Buttons and two TextViews must not be swapped, because a swap would still
   * compile.
   */
  protected HotkeyItemSelectActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backBtn, View centerView, Button continueBtn,
      GridViewPager functionViewPager, GridViewPager mainViewPager,
      TextView selectedMessageTextView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.centerView = centerView;
    this.continueBtn = continueBtn;
    this.functionViewPager = functionViewPager;
    this.mainViewPager = mainViewPager;
    this.selectedMessageTextView = selectedMessageTextView;
    this.titleText = titleText;
  }

  /**
   * A given root supplies layout params for the new view, and attachToRoot decides whether the
   * view is also added to it.
   */
  @NonNull
  public static HotkeyItemSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.hotkey_item_select_activity, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static HotkeyItemSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HotkeyItemSelectActivityBinding>inflateInternal(inflater, R.layout.hotkey_item_select_activity, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout params of the root element are not applied, and the caller must add
   * getRoot() to a view tree.
   */
  @NonNull
  public static HotkeyItemSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.hotkey_item_select_activity, null, false, component)
   */
  @NonNull
  @Deprecated
  public static HotkeyItemSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HotkeyItemSelectActivityBinding>inflateInternal(inflater, R.layout.hotkey_item_select_activity, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from R.layout.hotkey_item_select_activity rather than
   * inflating again.
   */
  public static HotkeyItemSelectActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static HotkeyItemSelectActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the static bind resolves the binding registered for this layout id.
    return (HotkeyItemSelectActivityBinding)bind(component, view, R.layout.hotkey_item_select_activity);
  }
}
