/*
 * Exposes the alarm layout's views and a bindable NewHomeMainPageViewModel that drives the push
 * toggle, along with static inflate and bind entry points for that layout. Callers set the view
 * model through the abstract setViewModel. The subclass implements it to store the value and
 * schedule a rebind, and getViewModel returns whatever was stored last. The convenience inflate
 * and bind overloads pass the default binding component to deprecated overloads that hand the
 * layout resource to ViewDataBinding.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

public abstract class EasyhomesAlarmLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  @NonNull
  public final RelativeLayout historyRelayout;

  @NonNull
  public final RelativeLayout notificationRelayout;

  @NonNull
  public final ToggleButton pushToggleBtn;

  /**
   * Stays null until setViewModel stores a value. Null is also accepted and leaves the toggle
   * unchecked at the next rebind.
   */
  @Bindable
  protected NewHomeMainPageViewModel mViewModel;

  /**
   * No view model is passed here, so it starts out null.
   */
  protected EasyhomesAlarmLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backBtn, RelativeLayout historyRelayout, RelativeLayout notificationRelayout,
      ToggleButton pushToggleBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.historyRelayout = historyRelayout;
    this.notificationRelayout = notificationRelayout;
    this.pushToggleBtn = pushToggleBtn;
  }

  /**
   * The subclass stores the value in mViewModel, marks it dirty and requests a rebind, so the
   * toggle changes later rather than at once.
   */
  public abstract void setViewModel(@Nullable NewHomeMainPageViewModel viewModel);

  @Nullable
  public NewHomeMainPageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component and passes the parent and attach flag as given.
   */
  @NonNull
  public static EasyhomesAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EasyhomesAlarmLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_alarm_layout, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static EasyhomesAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EasyhomesAlarmLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_alarm_layout, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout using the default component.
   */
  public static EasyhomesAlarmLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EasyhomesAlarmLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (EasyhomesAlarmLayoutBinding)bind(component, view, R.layout.easyhomes_alarm_layout);
  }
}
