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
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of the room page: title bar, the room and group tabs, add and remove buttons and
 * the two lists.
 */
public abstract class ZwaveNewRoomViewBinding extends ViewDataBinding {
  @NonNull
  public final Button addRoomHalfScreen;

  @NonNull
  public final LinearLayout bigAddGroup;

  @NonNull
  public final LinearLayout bigAddLayout;

  @NonNull
  public final LinearLayout buttonlayoutRoom;

  @NonNull
  public final TextView gotogroup;

  @NonNull
  public final TextView gotoroom;

  @NonNull
  public final Button pwErrorWarning;

  @NonNull
  public final Button pwErrorWarningHalfScreen;

  @NonNull
  public final RecyclerView recyclerGroupView;

  @NonNull
  public final RecyclerView recyclerRoomView;

  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final Button removeRoomHalfScreen;

  @NonNull
  public final LinearLayout roomHalfScreenLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final Button zwaveAddRoom;

  @NonNull
  public final Button zwaveBack;

  @NonNull
  public final Button zwaveRemoveRoom;

  protected ZwaveNewRoomViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addRoomHalfScreen, LinearLayout bigAddGroup, LinearLayout bigAddLayout,
      LinearLayout buttonlayoutRoom, TextView gotogroup, TextView gotoroom, Button pwErrorWarning,
      Button pwErrorWarningHalfScreen, RecyclerView recyclerGroupView,
      RecyclerView recyclerRoomView, LinearLayout relayout, Button removeRoomHalfScreen,
      LinearLayout roomHalfScreenLayout, TextView textView1, Button zwaveAddRoom, Button zwaveBack,
      Button zwaveRemoveRoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addRoomHalfScreen = addRoomHalfScreen;
    this.bigAddGroup = bigAddGroup;
    this.bigAddLayout = bigAddLayout;
    this.buttonlayoutRoom = buttonlayoutRoom;
    this.gotogroup = gotogroup;
    this.gotoroom = gotoroom;
    this.pwErrorWarning = pwErrorWarning;
    this.pwErrorWarningHalfScreen = pwErrorWarningHalfScreen;
    this.recyclerGroupView = recyclerGroupView;
    this.recyclerRoomView = recyclerRoomView;
    this.relayout = relayout;
    this.removeRoomHalfScreen = removeRoomHalfScreen;
    this.roomHalfScreenLayout = roomHalfScreenLayout;
    this.textView1 = textView1;
    this.zwaveAddRoom = zwaveAddRoom;
    this.zwaveBack = zwaveBack;
    this.zwaveRemoveRoom = zwaveRemoveRoom;
  }

  @NonNull
  public static ZwaveNewRoomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewRoomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewRoomViewBinding>inflateInternal(inflater, R.layout.zwave_new_room_view, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewRoomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewRoomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewRoomViewBinding>inflateInternal(inflater, R.layout.zwave_new_room_view, null, false, component);
  }

  @NonNull
  public static ZwaveNewRoomViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewRoomViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.zwave_new_room_view.
    return (ZwaveNewRoomViewBinding)bind(component, view, R.layout.zwave_new_room_view);
  }
}
