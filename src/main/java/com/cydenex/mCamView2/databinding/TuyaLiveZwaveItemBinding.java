package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of one Z-Wave item on the Tuya live page (tuya_live_zwave_item); zwaveLayout is
 * the root.
 */
public abstract class TuyaLiveZwaveItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final Button zwaveCmd;

  @NonNull
  public final RelativeLayout zwaveLayout;

  @NonNull
  public final TextView zwaveName;

  protected TuyaLiveZwaveItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView lockImageView, Button zwaveCmd, RelativeLayout zwaveLayout, TextView zwaveName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockImageView = lockImageView;
    this.zwaveCmd = zwaveCmd;
    this.zwaveLayout = zwaveLayout;
    this.zwaveName = zwaveName;
  }

  @NonNull
  public static TuyaLiveZwaveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TuyaLiveZwaveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TuyaLiveZwaveItemBinding>inflateInternal(inflater, R.layout.tuya_live_zwave_item, root, attachToRoot, component);
  }

  @NonNull
  public static TuyaLiveZwaveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TuyaLiveZwaveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TuyaLiveZwaveItemBinding>inflateInternal(inflater, R.layout.tuya_live_zwave_item, null, false, component);
  }

  @NonNull
  public static TuyaLiveZwaveItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TuyaLiveZwaveItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TuyaLiveZwaveItemBinding)bind(component, view, R.layout.tuya_live_zwave_item);
  }
}
