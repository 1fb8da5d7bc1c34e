/*
 * Holds typed references to the twenty views of the house-mode-with-hotkey layout and supplies the
 * static entry points that either inflate that layout or attach to a view already inflated from
 * it. The inflate and bind overloads without a component argument fetch the default binding
 * component and forward to the deprecated overloads. Those overloads hand the layout resource to
 * ViewDataBinding. The concrete subclass finds the views and passes each one to the protected
 * constructor. The constructor stores them once in final fields, which callers then read directly.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydenex.mCamView2.R;

public abstract class ConfioActivityHouseModeWithHotkeyBinding extends ViewDataBinding {
  /**
   * The home, away and sleep modes each get the same group of five views: a RelativeLayout
   * container, a Button, a ProgressBar, a text label and a status TextView.
   */
  @NonNull
  public final RelativeLayout awayLayout;

  @NonNull
  public final ProgressBar awayModeProgress;

  @NonNull
  public final TextView awayModeStatus;

  @NonNull
  public final Button exit;

  @NonNull
  public final RelativeLayout homeLayout;

  @NonNull
  public final ProgressBar homeModeProgress;

  @NonNull
  public final TextView homeModeStatus;

  @NonNull
  public final ViewPager hotkeyViewpager;

  @NonNull
  public final Button houseModeAway;

  @NonNull
  public final TextView houseModeAwayText;

  @NonNull
  public final Button houseModeHome;

  @NonNull
  public final TextView houseModeHomeText;

  @NonNull
  public final LinearLayout houseModeLayout;

  @NonNull
  public final Button houseModeSleep;

  @NonNull
  public final TextView houseModeSleepText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout sleepLayout;

  @NonNull
  public final ProgressBar sleepModeProgress;

  @NonNull
  public final TextView sleepModeStatus;

  @NonNull
  public final TextView textView1;

  /**
   * Parameters arrive in alphabetical order of field name, not in layout order, so the subclass
   * must line each one up with its slot in the mapped bindings array; for example, awayLayout
   * comes from slot 8. _localFieldCount goes to ViewDataBinding as the number of observable fields
   * the binding tracks.
   */
  protected ConfioActivityHouseModeWithHotkeyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout awayLayout, ProgressBar awayModeProgress,
      TextView awayModeStatus, Button exit, RelativeLayout homeLayout,
      ProgressBar homeModeProgress, TextView homeModeStatus, ViewPager hotkeyViewpager,
      Button houseModeAway, TextView houseModeAwayText, Button houseModeHome,
      TextView houseModeHomeText, LinearLayout houseModeLayout, Button houseModeSleep,
      TextView houseModeSleepText, RecyclerView recyclerView, RelativeLayout sleepLayout,
      ProgressBar sleepModeProgress, TextView sleepModeStatus, TextView textView1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awayLayout = awayLayout;
    this.awayModeProgress = awayModeProgress;
    this.awayModeStatus = awayModeStatus;
    this.exit = exit;
    this.homeLayout = homeLayout;
    this.homeModeProgress = homeModeProgress;
    this.homeModeStatus = homeModeStatus;
    this.hotkeyViewpager = hotkeyViewpager;
    this.houseModeAway = houseModeAway;
    this.houseModeAwayText = houseModeAwayText;
    this.houseModeHome = houseModeHome;
    this.houseModeHomeText = houseModeHomeText;
    this.houseModeLayout = houseModeLayout;
    this.houseModeSleep = houseModeSleep;
    this.houseModeSleepText = houseModeSleepText;
    this.recyclerView = recyclerView;
    this.sleepLayout = sleepLayout;
    this.sleepModeProgress = sleepModeProgress;
    this.sleepModeStatus = sleepModeStatus;
    this.textView1 = textView1;
  }

  /**
   * Uses the process-wide default DataBindingComponent. When attachToRoot is true the new root is
   * added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ConfioActivityHouseModeWithHotkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the real work for the inflate overloads: ViewDataBinding inflates the layout resource and
   * returns the binding for its root, typed by the explicit type argument.
   */
  @NonNull
  @Deprecated
  public static ConfioActivityHouseModeWithHotkeyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ConfioActivityHouseModeWithHotkeyBinding>inflateInternal(inflater, R.layout.confio_activity_house_mode_with_hotkey, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ConfioActivityHouseModeWithHotkeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfioActivityHouseModeWithHotkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConfioActivityHouseModeWithHotkeyBinding>inflateInternal(inflater, R.layout.confio_activity_house_mode_with_hotkey, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout, using the same default component as inflate.
   */
  public static ConfioActivityHouseModeWithHotkeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inherited bind takes the component first and the layout id last, the reverse of this
   * method's own argument order, and returns a plain ViewDataBinding that is cast here.
   */
  @Deprecated
  public static ConfioActivityHouseModeWithHotkeyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ConfioActivityHouseModeWithHotkeyBinding)bind(component, view, R.layout.confio_activity_house_mode_with_hotkey);
  }
}
