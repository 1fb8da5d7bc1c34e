package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of the pairing-mode page: the back button and the button that goes on to the Wi-
 * Fi step.
 */
public abstract class TuyaAddCameraModeBinding extends ViewDataBinding {
  @NonNull
  public final Button backBt;

  @NonNull
  public final Button nextStep;

  protected TuyaAddCameraModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backBt, Button nextStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.nextStep = nextStep;
  }

  @NonNull
  public static TuyaAddCameraModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TuyaAddCameraModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TuyaAddCameraModeBinding>inflateInternal(inflater, R.layout.tuya_add_camera_mode, root, attachToRoot, component);
  }

  @NonNull
  public static TuyaAddCameraModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TuyaAddCameraModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TuyaAddCameraModeBinding>inflateInternal(inflater, R.layout.tuya_add_camera_mode, null, false, component);
  }

  @NonNull
  public static TuyaAddCameraModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TuyaAddCameraModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.tuya_add_camera_mode.
    return (TuyaAddCameraModeBinding)bind(component, view, R.layout.tuya_add_camera_mode);
  }
}
