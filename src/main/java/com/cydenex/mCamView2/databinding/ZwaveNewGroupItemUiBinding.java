package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of one group row of the room page: icon, name, colour picker, power toggle,
 * delete button.
 */
public abstract class ZwaveNewGroupItemUiBinding extends ViewDataBinding {
  @NonNull
  public final Button colorPicker;

  @NonNull
  public final Button deleteImg;

  @NonNull
  public final ImageView forwareImage;

  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final ToggleButton roomPower;

  @NonNull
  public final ImageView zwaveColorImage;

  @NonNull
  public final ImageView zwaveInfoIcon;

  @NonNull
  public final TextView zwaveRoomName;

  protected ZwaveNewGroupItemUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button colorPicker, Button deleteImg, ImageView forwareImage, LinearLayout relayout,
      ToggleButton roomPower, ImageView zwaveColorImage, ImageView zwaveInfoIcon,
      TextView zwaveRoomName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorPicker = colorPicker;
    this.deleteImg = deleteImg;
    this.forwareImage = forwareImage;
    this.relayout = relayout;
    this.roomPower = roomPower;
    this.zwaveColorImage = zwaveColorImage;
    this.zwaveInfoIcon = zwaveInfoIcon;
    this.zwaveRoomName = zwaveRoomName;
  }

  @NonNull
  public static ZwaveNewGroupItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewGroupItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewGroupItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_group_item_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewGroupItemUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewGroupItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewGroupItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_group_item_ui, null, false, component);
  }

  @NonNull
  public static ZwaveNewGroupItemUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewGroupItemUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.zwave_new_group_item_ui.
    return (ZwaveNewGroupItemUiBinding)bind(component, view, R.layout.zwave_new_group_item_ui);
  }
}
