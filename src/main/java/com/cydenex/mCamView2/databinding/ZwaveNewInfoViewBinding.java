package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of the device page: title bar buttons, half-screen buttons, the add and remove
 * buttons and the device list.
 */
public abstract class ZwaveNewInfoViewBinding extends ViewDataBinding {
  @NonNull
  public final Button addDeviceHalfScreen;

  @NonNull
  public final LinearLayout bigAddLayout;

  @NonNull
  public final LinearLayout deviceHalfScreenLayout;

  @NonNull
  public final Button deviceRemoveBt;

  @NonNull
  public final Button pwErrorWarning;

  @NonNull
  public final Button pwErrorWarningHalfScreen;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final Button removeDeviceHalfScreen;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final Button zwaveAdd;

  @NonNull
  public final Button zwaveBack;

  @NonNull
  public final Button zwaveRemove;

  protected ZwaveNewInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addDeviceHalfScreen, LinearLayout bigAddLayout, LinearLayout deviceHalfScreenLayout,
      Button deviceRemoveBt, Button pwErrorWarning, Button pwErrorWarningHalfScreen,
      RecyclerView recyclerView, LinearLayout relayout, Button removeDeviceHalfScreen,
      RelativeLayout titleLayout, Button zwaveAdd, Button zwaveBack, Button zwaveRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceHalfScreen = addDeviceHalfScreen;
    this.bigAddLayout = bigAddLayout;
    this.deviceHalfScreenLayout = deviceHalfScreenLayout;
    this.deviceRemoveBt = deviceRemoveBt;
    this.pwErrorWarning = pwErrorWarning;
    this.pwErrorWarningHalfScreen = pwErrorWarningHalfScreen;
    this.recyclerView = recyclerView;
    this.relayout = relayout;
    this.removeDeviceHalfScreen = removeDeviceHalfScreen;
    this.titleLayout = titleLayout;
    this.zwaveAdd = zwaveAdd;
    this.zwaveBack = zwaveBack;
    this.zwaveRemove = zwaveRemove;
  }

  @NonNull
  public static ZwaveNewInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewInfoViewBinding>inflateInternal(inflater, R.layout.zwave_new_info_view, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewInfoViewBinding>inflateInternal(inflater, R.layout.zwave_new_info_view, null, false, component);
  }

  @NonNull
  public static ZwaveNewInfoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewInfoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.zwave_new_info_view.
    return (ZwaveNewInfoViewBinding)bind(component, view, R.layout.zwave_new_info_view);
  }
}
