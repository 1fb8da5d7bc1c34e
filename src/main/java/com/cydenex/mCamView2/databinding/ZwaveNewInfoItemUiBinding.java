package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of one device row: icon with its overlays, names, inactive note, temperature,
 * remove button.
 */
public abstract class ZwaveNewInfoItemUiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView forwareImage;

  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final TextView thermostatTempValue;

  @NonNull
  public final ImageView zwaveButtonProgress;

  @NonNull
  public final ImageView zwaveColorImage;

  @NonNull
  public final ImageView zwaveIconMask;

  @NonNull
  public final TextView zwaveInactive;

  @NonNull
  public final Button zwaveInfoIcon;

  @NonNull
  public final TextView zwaveName;

  @NonNull
  public final Button zwaveRemoveDeviceBt;

  @NonNull
  public final TextView zwaveRoomName;

  protected ZwaveNewInfoItemUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView forwareImage, LinearLayout relayout, TextView thermostatTempValue,
      ImageView zwaveButtonProgress, ImageView zwaveColorImage, ImageView zwaveIconMask,
      TextView zwaveInactive, Button zwaveInfoIcon, TextView zwaveName, Button zwaveRemoveDeviceBt,
      TextView zwaveRoomName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forwareImage = forwareImage;
    this.relayout = relayout;
    this.thermostatTempValue = thermostatTempValue;
    this.zwaveButtonProgress = zwaveButtonProgress;
    this.zwaveColorImage = zwaveColorImage;
    this.zwaveIconMask = zwaveIconMask;
    this.zwaveInactive = zwaveInactive;
    this.zwaveInfoIcon = zwaveInfoIcon;
    this.zwaveName = zwaveName;
    this.zwaveRemoveDeviceBt = zwaveRemoveDeviceBt;
    this.zwaveRoomName = zwaveRoomName;
  }

  @NonNull
  public static ZwaveNewInfoItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewInfoItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewInfoItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_info_item_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewInfoItemUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewInfoItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewInfoItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_info_item_ui, null, false, component);
  }

  @NonNull
  public static ZwaveNewInfoItemUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewInfoItemUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.zwave_new_info_item_ui.
    return (ZwaveNewInfoItemUiBinding)bind(component, view, R.layout.zwave_new_info_item_ui);
  }
}
