/*
 * Holds typed references to the views of the easyhomes_main_page_layout resource, along with the
 * static factories that produce an instance. The views fall into repeating groups. Device, group,
 * home and room each have an ImageView, a RelativeLayout and a TextView field, and push has a
 * RelativeLayout and a TextView. The away, home and sleep mode Buttons each sit beside a
 * ProgressBar field, and the rest are single buttons and containers. The inflate overloads build
 * the tree from the layout, while bind wraps an existing one. Overloads without a component pass
 * DataBindingUtil's default to the variants that take one.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public abstract class EasyhomesMainPageLayoutBinding extends ViewDataBinding {
  /**
   * This field is typed ImageView despite the Btn suffix, as are deviceBtn, groupBtn, homeBtn and
   * roomBtn, so methods specific to Button are not available on them.
   */
  @NonNull
  public final ImageView alarmBtn;

  @NonNull
  public final Button awayModeBtn;

  /**
   * Each mode Button has its own ProgressBar field, making three such pairs: away, home and sleep.
   */
  @NonNull
  public final ProgressBar awayModeProgress;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final ImageView deviceBtn;

  /**
   * deviceLayout, groupLayout, homeLayout, pushLayout and roomLayout are all RelativeLayout, so
   * one can be passed where another is expected without a compiler error.
   */
  @NonNull
  public final RelativeLayout deviceLayout;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final ImageView groupBtn;

  @NonNull
  public final RelativeLayout groupLayout;

  @NonNull
  public final TextView groupText;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final RelativeLayout homeLayout;

  @NonNull
  public final Button homeModeBtn;

  @NonNull
  public final ProgressBar homeModeProgress;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final Button momentBtn;

  @NonNull
  public final RelativeLayout pushLayout;

  @NonNull
  public final TextView pushText;

  @NonNull
  public final FrameLayout rightFrameLayout;

  @NonNull
  public final ImageView roomBtn;

  @NonNull
  public final RelativeLayout roomLayout;

  @NonNull
  public final TextView roomText;

  @NonNull
  public final Button settingsBtn;

  @NonNull
  public final Button sleepModeBtn;

  @NonNull
  public final ProgressBar sleepModeProgress;

  /**
   * Twenty-six views follow the local field count, in alphabetical order by name. Many parameters
   * share a type: six Buttons, five ImageViews, five RelativeLayouts, five TextViews and three
   * ProgressBars. A subclass that passes two of the same type in the wrong order still compiles
   * and binds the wrong view.
   */
  protected EasyhomesMainPageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView alarmBtn, Button awayModeBtn, ProgressBar awayModeProgress,
      Button backBtn, ImageView deviceBtn, RelativeLayout deviceLayout, TextView deviceText,
      LinearLayout functionLayout, ImageView groupBtn, RelativeLayout groupLayout,
      TextView groupText, ImageView homeBtn, RelativeLayout homeLayout, Button homeModeBtn,
      ProgressBar homeModeProgress, TextView homeText, Button momentBtn, RelativeLayout pushLayout,
      TextView pushText, FrameLayout rightFrameLayout, ImageView roomBtn, RelativeLayout roomLayout,
      TextView roomText, Button settingsBtn, Button sleepModeBtn, ProgressBar sleepModeProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmBtn = alarmBtn;
    this.awayModeBtn = awayModeBtn;
    this.awayModeProgress = awayModeProgress;
    this.backBtn = backBtn;
    this.deviceBtn = deviceBtn;
    this.deviceLayout = deviceLayout;
    this.deviceText = deviceText;
    this.functionLayout = functionLayout;
    this.groupBtn = groupBtn;
    this.groupLayout = groupLayout;
    this.groupText = groupText;
    this.homeBtn = homeBtn;
    this.homeLayout = homeLayout;
    this.homeModeBtn = homeModeBtn;
    this.homeModeProgress = homeModeProgress;
    this.homeText = homeText;
    this.momentBtn = momentBtn;
    this.pushLayout = pushLayout;
    this.pushText = pushText;
    this.rightFrameLayout = rightFrameLayout;
    this.roomBtn = roomBtn;
    this.roomLayout = roomLayout;
    this.roomText = roomText;
    this.settingsBtn = settingsBtn;
    this.sleepModeBtn = sleepModeBtn;
    this.sleepModeProgress = sleepModeProgress;
  }

  @NonNull
  public static EasyhomesMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflation path ends here or in the two-argument component variant. Both call
   * inflateInternal with this layout's resource id.
   */
  @NonNull
  @Deprecated
  public static EasyhomesMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EasyhomesMainPageLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_main_page_layout, root, attachToRoot, component);
  }

  /**
   * Creates the page without a parent, leaving the caller to attach getRoot() wherever the page is
   * shown.
   */
  @NonNull
  public static EasyhomesMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EasyhomesMainPageLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_main_page_layout, null, false, component);
  }

  public static EasyhomesMainPageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view tree of this layout, which is looked up through the layout's
   * resource id.
   */
  @Deprecated
  public static EasyhomesMainPageLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EasyhomesMainPageLayoutBinding)bind(component, view, R.layout.easyhomes_main_page_layout);
  }
}
