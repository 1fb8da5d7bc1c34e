/*
 * Holds typed references to the widgets of the fan_controller_layout resource and offers static
 * methods that either inflate that layout or attach to a view that already holds it. Every inflate
 * and bind call goes through ViewDataBinding, which builds the concrete subclass and passes its
 * constructor the widgets it found in the view tree. Each field is final and set once in that
 * constructor, so callers read the widgets directly instead of looking them up. The overloads that
 * take no component use DataBindingUtil's default component.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Instances come only from the static inflate and bind methods below; the subclass for this layout
 * supplies the binding logic that ViewDataBinding leaves abstract.
 */
public abstract class FanControllerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View centerView1;

  @NonNull
  public final View centerView2;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CheckBox durationCheckbox;

  @NonNull
  public final RelativeLayout durationLayout;

  @NonNull
  public final TextView durationTextview;

  @NonNull
  public final TextView durationTextviewTime;

  @NonNull
  public final ToggleButton fanPowerButton;

  @NonNull
  public final RelativeLayout fanPowerLayout;

  @NonNull
  public final ToggleButton lightPowerButton;

  @NonNull
  public final RelativeLayout lightPowerLayout;

  @NonNull
  public final RadioButton speedFive;

  @NonNull
  public final RelativeLayout speedFiveLayout;

  @NonNull
  public final RadioButton speedFour;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final RadioButton speedOne;

  @NonNull
  public final RadioButton speedThree;

  @NonNull
  public final RadioButton speedTwo;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final EditText triggerAfterEditText;

  @NonNull
  public final RelativeLayout triggerAfterLayout;

  @NonNull
  public final EditText triggerDurationEditText;

  /**
   * The first three arguments go to ViewDataBinding, where _localFieldCount is the number of
   * observable fields the subclass will watch. Each remaining argument is stored unchanged in the
   * field of the same name, so a subclass that passes its views in the wrong order puts a widget
   * in the wrong field.
   */
  protected FanControllerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View centerView1, View centerView2, CheckBox checkBox, CheckBox durationCheckbox,
      RelativeLayout durationLayout, TextView durationTextview, TextView durationTextviewTime,
      ToggleButton fanPowerButton, RelativeLayout fanPowerLayout, ToggleButton lightPowerButton,
      RelativeLayout lightPowerLayout, RadioButton speedFive, RelativeLayout speedFiveLayout,
      RadioButton speedFour, LinearLayout speedLayout, RadioButton speedOne,
      RadioButton speedThree, RadioButton speedTwo, TextView textView1, TextView textView2,
      EditText triggerAfterEditText, RelativeLayout triggerAfterLayout,
      EditText triggerDurationEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerView1 = centerView1;
    this.centerView2 = centerView2;
    this.checkBox = checkBox;
    this.durationCheckbox = durationCheckbox;
    this.durationLayout = durationLayout;
    this.durationTextview = durationTextview;
    this.durationTextviewTime = durationTextviewTime;
    this.fanPowerButton = fanPowerButton;
    this.fanPowerLayout = fanPowerLayout;
    this.lightPowerButton = lightPowerButton;
    this.lightPowerLayout = lightPowerLayout;
    this.speedFive = speedFive;
    this.speedFiveLayout = speedFiveLayout;
    this.speedFour = speedFour;
    this.speedLayout = speedLayout;
    this.speedOne = speedOne;
    this.speedThree = speedThree;
    this.speedTwo = speedTwo;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.triggerAfterEditText = triggerAfterEditText;
    this.triggerAfterLayout = triggerAfterLayout;
    this.triggerDurationEditText = triggerDurationEditText;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters for the inflated view, as with
   * LayoutInflater.inflate.
   */
  @NonNull
  public static FanControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FanControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // inflateInternal inflates the layout resource and returns the binding that DataBindingUtil's
    // mapper creates for it, typed to this class.
    return ViewDataBinding.<FanControllerLayoutBinding>inflateInternal(inflater, R.layout.fan_controller_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container until
   * the caller adds it to one.
   */
  @NonNull
  public static FanControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FanControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false attaches nothing, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<FanControllerLayoutBinding>inflateInternal(inflater, R.layout.fan_controller_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, for example by a fragment or an
   * adapter, using the default component.
   */
  @NonNull
  public static FanControllerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FanControllerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind asks DataBindingUtil's mapper for the binding of fan_controller_layout and
    // builds it on view. The cast depends on view having come from that layout.
    return (FanControllerLayoutBinding)bind(component, view, R.layout.fan_controller_layout);
  }
}
