/*
 * Declares the data-binding type for the white_light_fragment layout. It keeps one final reference
 * for each view the layout gives an ID, plus the root relayout, and offers static factories that
 * either inflate the layout or bind a view that is already inflated. Every factory ends in
 * ViewDataBinding with R.layout.white_light_fragment. The concrete subclass fills the fields once
 * by passing the mapped views to the protected constructor, and they never change afterwards.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public abstract class WhiteLightFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TableLayout TableLayoutTop;

  @NonNull
  public final TableRow TableRowTop;

  @NonNull
  public final View View03;

  @NonNull
  public final TextView alarmLoopTxt;

  @NonNull
  public final LinearLayout buttonlayout;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Spinner durationSpinner;

  @NonNull
  public final AppCompatCheckBox motionCB;

  @NonNull
  public final AppCompatCheckBox pirCB;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Root LinearLayout of the layout; the subclass fills it from slot 0 of its mapped views, not
   * from an ID entry.
   */
  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final AppCompatRadioButton scheduleRB;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final AppCompatCheckBox soundCB;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button update;

  @NonNull
  public final RelativeLayout whiteLightDurationLayout;

  @NonNull
  public final RelativeLayout whiteLightOptionLayout;

  @NonNull
  public final ToggleButton whiteTGBT;

  /**
   * Only the generated subclass calls this. _localFieldCount goes to ViewDataBinding, which uses
   * it to size its observable-field tracking, and each view argument is stored as given.
   */
  protected WhiteLightFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableLayout TableLayoutTop, TableRow TableRowTop, View View03, TextView alarmLoopTxt,
      LinearLayout buttonlayout, Button cancel, Spinner durationSpinner, AppCompatCheckBox motionCB,
      AppCompatCheckBox pirCB, RelativeLayout relativeLayout1, LinearLayout relayout,
      AppCompatRadioButton scheduleRB, ScrollView scrollView1, AppCompatCheckBox soundCB,
      TextView titleView, Button update, RelativeLayout whiteLightDurationLayout,
      RelativeLayout whiteLightOptionLayout, ToggleButton whiteTGBT) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TableLayoutTop = TableLayoutTop;
    this.TableRowTop = TableRowTop;
    this.View03 = View03;
    this.alarmLoopTxt = alarmLoopTxt;
    this.buttonlayout = buttonlayout;
    this.cancel = cancel;
    this.durationSpinner = durationSpinner;
    this.motionCB = motionCB;
    this.pirCB = pirCB;
    this.relativeLayout1 = relativeLayout1;
    this.relayout = relayout;
    this.scheduleRB = scheduleRB;
    this.scrollView1 = scrollView1;
    this.soundCB = soundCB;
    this.titleView = titleView;
    this.update = update;
    this.whiteLightDurationLayout = whiteLightDurationLayout;
    this.whiteLightOptionLayout = whiteLightOptionLayout;
    this.whiteTGBT = whiteTGBT;
  }

  /**
   * Uses the app-wide default DataBindingComponent. When attachToRoot is true the layout is added
   * to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static WhiteLightFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument inflate but with an explicit component, which may be null.
   */
  @NonNull
  @Deprecated
  public static WhiteLightFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WhiteLightFragmentBinding>inflateInternal(inflater, R.layout.white_light_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is not attached anywhere and gets no layout
   * parameters from a container.
   */
  @NonNull
  public static WhiteLightFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WhiteLightFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WhiteLightFragmentBinding>inflateInternal(inflater, R.layout.white_light_fragment, null, false, component);
  }

  /**
   * Builds the binding for a root view already inflated from white_light_fragment, using the
   * default component.
   */
  public static WhiteLightFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WhiteLightFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's lookup by layout ID and casts the returned binding to this
    // type.
    return (WhiteLightFragmentBinding)bind(component, view, R.layout.white_light_fragment);
  }
}
