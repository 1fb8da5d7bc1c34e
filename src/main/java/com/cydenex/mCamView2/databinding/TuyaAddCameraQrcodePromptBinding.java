/*
 * Declares typed handles for the views of the tuya_add_camera_qrcode_prompt layout, along with
 * static factories that inflate that layout or bind a view already inflated from it. Every factory
 * ends in the data binding library, which builds the concrete subclass and passes the found views
 * to the protected constructor. The overloads without a component parameter fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one.
 */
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.cydenex.mCamView2.R;

public abstract class TuyaAddCameraQrcodePromptBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * A spinner widget from the SpinKit library, and the only field here whose type does not come
   * from the Android framework.
   */
  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView titleTxt;

  /**
   * Assigns each view exactly once, and the fields are final, so the handles stay fixed for the
   * life of the binding.
   */
  protected TuyaAddCameraQrcodePromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, LinearLayout linearLayout1, SpinKitView loading, RelativeLayout relativeLayout1,
      TextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.linearLayout1 = linearLayout1;
    this.loading = loading;
    this.relativeLayout1 = relativeLayout1;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public static TuyaAddCameraQrcodePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers never handle one themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaAddCameraQrcodePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout parameters, and the caller must add the view itself.
    return ViewDataBinding.<TuyaAddCameraQrcodePromptBinding>inflateInternal(inflater, R.layout.tuya_add_camera_qrcode_prompt, root, attachToRoot, component);
  }

  @NonNull
  public static TuyaAddCameraQrcodePromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaAddCameraQrcodePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned views are detached, and layout parameters
    // from a parent are not applied.
    return ViewDataBinding.<TuyaAddCameraQrcodePromptBinding>inflateInternal(inflater, R.layout.tuya_add_camera_qrcode_prompt, null, false, component);
  }

  @NonNull
  public static TuyaAddCameraQrcodePromptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaAddCameraQrcodePromptBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding against this layout id, so the view passed should be the root inflated
    // from tuya_add_camera_qrcode_prompt for the cast to hold.
    return (TuyaAddCameraQrcodePromptBinding)bind(component, view, R.layout.tuya_add_camera_qrcode_prompt);
  }
}
