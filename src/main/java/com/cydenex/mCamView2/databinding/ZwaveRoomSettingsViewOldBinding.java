package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of the older room settings page: title bar with back, save and schedule buttons
 * and the device list.
 */
public abstract class ZwaveRoomSettingsViewOldBinding extends ViewDataBinding {
  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final Button roomSchedule;

  @NonNull
  public final Button zwaveBack;

  @NonNull
  public final Button zwaveOkSettings;

  protected ZwaveRoomSettingsViewOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView list, LinearLayout relayout, TextView roomName, Button roomSchedule,
      Button zwaveBack, Button zwaveOkSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.relayout = relayout;
    this.roomName = roomName;
    this.roomSchedule = roomSchedule;
    this.zwaveBack = zwaveBack;
    this.zwaveOkSettings = zwaveOkSettings;
  }

  @NonNull
  public static ZwaveRoomSettingsViewOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveRoomSettingsViewOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZwaveRoomSettingsViewOldBinding>inflateInternal(inflater, R.layout.zwave_room_settings_view_old, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveRoomSettingsViewOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveRoomSettingsViewOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ZwaveRoomSettingsViewOldBinding>inflateInternal(inflater, R.layout.zwave_room_settings_view_old, null, false, component);
  }

  @NonNull
  public static ZwaveRoomSettingsViewOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveRoomSettingsViewOldBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.zwave_room_settings_view_old.
    return (ZwaveRoomSettingsViewOldBinding)bind(component, view, R.layout.zwave_room_settings_view_old);
  }
}
