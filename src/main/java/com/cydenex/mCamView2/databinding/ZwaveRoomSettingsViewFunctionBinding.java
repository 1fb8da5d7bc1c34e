package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.ClearableEditText;

/**
 * Holds the views of the room settings header: room name field, edit button, camera and sensor
 * choices.
 */
public abstract class ZwaveRoomSettingsViewFunctionBinding extends ViewDataBinding {
  @NonNull
  public final Spinner camNameSpinner;

  @NonNull
  public final LinearLayout camNameSpinnerLayout;

  @NonNull
  public final Spinner humiSpinner;

  @NonNull
  public final TextView humiTxt;

  @NonNull
  public final Spinner lumiSpinner;

  @NonNull
  public final TextView lumiTxt;

  @NonNull
  public final LinearLayout relativeLayout3;

  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final Button roomEditBt;

  @NonNull
  public final ClearableEditText roomNameEt;

  @NonNull
  public final TextView roomNameTxt;

  @NonNull
  public final Button roomTemp;

  @NonNull
  public final Spinner tempSpinner;

  @NonNull
  public final TextView tempTxt;

  @NonNull
  public final Button warningPwError;

  protected ZwaveRoomSettingsViewFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner camNameSpinner, LinearLayout camNameSpinnerLayout, Spinner humiSpinner,
      TextView humiTxt, Spinner lumiSpinner, TextView lumiTxt, LinearLayout relativeLayout3,
      LinearLayout relayout, Button roomEditBt, ClearableEditText roomNameEt, TextView roomNameTxt,
      Button roomTemp, Spinner tempSpinner, TextView tempTxt, Button warningPwError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camNameSpinner = camNameSpinner;
    this.camNameSpinnerLayout = camNameSpinnerLayout;
    this.humiSpinner = humiSpinner;
    this.humiTxt = humiTxt;
    this.lumiSpinner = lumiSpinner;
    this.lumiTxt = lumiTxt;
    this.relativeLayout3 = relativeLayout3;
    this.relayout = relayout;
    this.roomEditBt = roomEditBt;
    this.roomNameEt = roomNameEt;
    this.roomNameTxt = roomNameTxt;
    this.roomTemp = roomTemp;
    this.tempSpinner = tempSpinner;
    this.tempTxt = tempTxt;
    this.warningPwError = warningPwError;
  }

  @NonNull
  public static ZwaveRoomSettingsViewFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveRoomSettingsViewFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZwaveRoomSettingsViewFunctionBinding>inflateInternal(inflater, R.layout.zwave_room_settings_view_function, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveRoomSettingsViewFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveRoomSettingsViewFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ZwaveRoomSettingsViewFunctionBinding>inflateInternal(inflater, R.layout.zwave_room_settings_view_function, null, false, component);
  }

  @NonNull
  public static ZwaveRoomSettingsViewFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveRoomSettingsViewFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.zwave_room_settings_view_function.
    return (ZwaveRoomSettingsViewFunctionBinding)bind(component, view, R.layout.zwave_room_settings_view_function);
  }
}
