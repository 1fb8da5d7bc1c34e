package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of the page shown when the camera gave no pairing prompt: the title bar with its
 * back button and the instructions.
 */
public abstract class TuyaAddCameraQrcodeNoPromptBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView titleTxt;

  protected TuyaAddCameraQrcodeNoPromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, LinearLayout linearLayout1, RelativeLayout relativeLayout1, TextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.linearLayout1 = linearLayout1;
    this.relativeLayout1 = relativeLayout1;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public static TuyaAddCameraQrcodeNoPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TuyaAddCameraQrcodeNoPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TuyaAddCameraQrcodeNoPromptBinding>inflateInternal(inflater, R.layout.tuya_add_camera_qrcode_no_prompt, root, attachToRoot, component);
  }

  @NonNull
  public static TuyaAddCameraQrcodeNoPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TuyaAddCameraQrcodeNoPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TuyaAddCameraQrcodeNoPromptBinding>inflateInternal(inflater, R.layout.tuya_add_camera_qrcode_no_prompt, null, false, component);
  }

  @NonNull
  public static TuyaAddCameraQrcodeNoPromptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TuyaAddCameraQrcodeNoPromptBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.tuya_add_camera_qrcode_no_prompt.
    return (TuyaAddCameraQrcodeNoPromptBinding)bind(component, view, R.layout.tuya_add_camera_qrcode_no_prompt);
  }
}
