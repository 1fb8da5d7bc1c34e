/*
 * Holds typed references to the views of the R.layout.hotkey_init_dialog layout, plus the
 * HouseModeWithHotkeyViewModel set on it. Static factories create a binding either by inflating
 * that layout or by wrapping a view that was already inflated from it. Each factory without a
 * component argument fetches DataBindingUtil.getDefaultComponent() and forwards it to the overload
 * that takes one. Every path therefore ends in ViewDataBinding.inflateInternal or the static
 * ViewDataBinding.bind, always with the same layout id. The class is abstract: a subclass locates
 * the views, hands them to the protected constructor and supplies setViewModel.
 */
package com.cydenex.mCamView2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavonor.gridviewpager.GridViewPager;
import com.cydenex.mCamView2.ColorPicker;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel;

/**
 * Suppresses the RestrictedApi lint check for the class, whose factories call
 * ViewDataBinding.inflateInternal and the protected static bind.
 */
@SuppressLint("RestrictedApi")
public abstract class HotkeyInitDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button applyBtn;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView chooseColor;

  @NonNull
  public final ImageView colorDisplay;

  @NonNull
  public final RelativeLayout colorLayout;

  @NonNull
  public final ColorPicker colorPicker;

  @NonNull
  public final TextView hotkeyDialogSubtitle;

  @NonNull
  public final TextView hotkeyDialogTitle;

  @NonNull
  public final EditText hotkeyNameEditText;

  @NonNull
  public final GridViewPager mGridViewPager;

  @NonNull
  public final Button neutralBtn;

  @NonNull
  public final LinearLayout systemLayout;

  /**
   * Holds the last value given to setViewModel and stays null until one is set; getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected HouseModeWithHotkeyViewModel mViewModel;

  /**
   * Stores each view the subclass found, and each field is set only here. The order of the
   * arguments matters because three are Buttons and three are TextViews, so a swap would still
   * compile but would bind the wrong view. _localFieldCount tells ViewDataBinding how many
   * observable fields to track.
   */
  protected HotkeyInitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button applyBtn, Button cancelBtn, TextView chooseColor, ImageView colorDisplay,
      RelativeLayout colorLayout, ColorPicker colorPicker, TextView hotkeyDialogSubtitle,
      TextView hotkeyDialogTitle, EditText hotkeyNameEditText, GridViewPager mGridViewPager,
      Button neutralBtn, LinearLayout systemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyBtn = applyBtn;
    this.cancelBtn = cancelBtn;
    this.chooseColor = chooseColor;
    this.colorDisplay = colorDisplay;
    this.colorLayout = colorLayout;
    this.colorPicker = colorPicker;
    this.hotkeyDialogSubtitle = hotkeyDialogSubtitle;
    this.hotkeyDialogTitle = hotkeyDialogTitle;
    this.hotkeyNameEditText = hotkeyNameEditText;
    this.mGridViewPager = mGridViewPager;
    this.neutralBtn = neutralBtn;
    this.systemLayout = systemLayout;
  }

  /**
   * Implemented by the subclass, which decides what happens beyond storing mViewModel.
   */
  public abstract void setViewModel(@Nullable HouseModeWithHotkeyViewModel viewModel);

  @Nullable
  public HouseModeWithHotkeyViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When a root is given, it supplies layout params for the new root view, and attachToRoot
   * decides whether the view is also added to it.
   */
  @NonNull
  public static HotkeyInitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.hotkey_init_dialog, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static HotkeyInitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HotkeyInitDialogBinding>inflateInternal(inflater, R.layout.hotkey_init_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static HotkeyInitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.hotkey_init_dialog, null, false, component)
   */
  @NonNull
  @Deprecated
  public static HotkeyInitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HotkeyInitDialogBinding>inflateInternal(inflater, R.layout.hotkey_init_dialog, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating a new one; the view must be the root of
   * R.layout.hotkey_init_dialog.
   */
  public static HotkeyInitDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static HotkeyInitDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the static bind resolves the binding for R.layout.hotkey_init_dialog,
    // which is of this type.
    return (HotkeyInitDialogBinding)bind(component, view, R.layout.hotkey_init_dialog);
  }
}
