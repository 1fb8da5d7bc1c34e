/*
 * Exposes the four views of the device header layout, which are a subtitle text, a LinearLayout
 * container and add and remove buttons, as final fields. It also provides inflate and bind entry
 * points for that layout. Overloads without a component argument pass the default binding
 * component to the deprecated overloads, which call ViewDataBinding with the layout resource. The
 * concrete subclass fills the fields through the protected constructor.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public abstract class DeviceHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button addDeviceBtn;

  @NonNull
  public final LinearLayout addRemoveRelayout;

  @NonNull
  public final Button removeDeviceBtn;

  @NonNull
  public final TextView subTitleText;

  /**
   * Arguments come in alphabetical field order, and the subclass reads each one from its mapped
   * slot; for example, addDeviceBtn comes from slot 4.
   */
  protected DeviceHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addDeviceBtn, LinearLayout addRemoveRelayout, Button removeDeviceBtn,
      TextView subTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceBtn = addDeviceBtn;
    this.addRemoveRelayout = addRemoveRelayout;
    this.removeDeviceBtn = removeDeviceBtn;
    this.subTitleText = subTitleText;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the returned root view is not
   * added to it.
   */
  @NonNull
  public static DeviceHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceHeaderLayoutBinding>inflateInternal(inflater, R.layout.device_header_layout, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static DeviceHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceHeaderLayoutBinding>inflateInternal(inflater, R.layout.device_header_layout, null, false, component);
  }

  /**
   * Expects view to be the root of this layout and supplies the default component.
   */
  public static DeviceHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceHeaderLayoutBinding)bind(component, view, R.layout.device_header_layout);
  }
}
