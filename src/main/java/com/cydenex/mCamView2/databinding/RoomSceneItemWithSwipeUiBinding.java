/*
 * Gives typed access to the views of the room_scene_item_with_swipe_ui layout: a
 * SwipeHorizontalMenuLayout, four RelativeLayout containers, two ToggleButtons, two TextViews,
 * four ImageViews and a Button. A caller gets an instance either by inflating the layout through
 * one of the inflate overloads or by wrapping an already inflated root with bind. Both paths go
 * through ViewDataBinding, which finds each view and passes it to the protected constructor of the
 * concrete subclass. Every field is final and set once there, so each one refers to the same view
 * object for the whole life of the binding.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

public abstract class RoomSceneItemWithSwipeUiBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteImg;

  @NonNull
  public final ImageView forwareImage;

  @NonNull
  public final ImageView pointsImg;

  @NonNull
  public final ToggleButton roomPower;

  @NonNull
  public final RelativeLayout roomRelayout;

  @NonNull
  public final RelativeLayout sceneLayout;

  @NonNull
  public final TextView sceneNameText;

  @NonNull
  public final ToggleButton sceneOnOffButton;

  @NonNull
  public final RelativeLayout smContentView;

  @NonNull
  public final RelativeLayout smMenuViewRight;

  @NonNull
  public final SwipeHorizontalMenuLayout sml;

  @NonNull
  public final ImageView toolsImg;

  @NonNull
  public final ImageView zwaveInfoIcon;

  @NonNull
  public final TextView zwaveRoomName;

  /**
   * Subclasses pass the located views in exactly this parameter order. Swapping two parameters of
   * the same type, such as roomRelayout and sceneLayout, would still compile but would silently
   * attach each field to the wrong view. _localFieldCount tells the base class how many observable
   * fields it has to track.
   */
  protected RoomSceneItemWithSwipeUiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button deleteImg, ImageView forwareImage, ImageView pointsImg,
      ToggleButton roomPower, RelativeLayout roomRelayout, RelativeLayout sceneLayout,
      TextView sceneNameText, ToggleButton sceneOnOffButton, RelativeLayout smContentView,
      RelativeLayout smMenuViewRight, SwipeHorizontalMenuLayout sml, ImageView toolsImg,
      ImageView zwaveInfoIcon, TextView zwaveRoomName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteImg = deleteImg;
    this.forwareImage = forwareImage;
    this.pointsImg = pointsImg;
    this.roomPower = roomPower;
    this.roomRelayout = roomRelayout;
    this.sceneLayout = sceneLayout;
    this.sceneNameText = sceneNameText;
    this.sceneOnOffButton = sceneOnOffButton;
    this.smContentView = smContentView;
    this.smMenuViewRight = smMenuViewRight;
    this.sml = sml;
    this.toolsImg = toolsImg;
    this.zwaveInfoIcon = zwaveInfoIcon;
    this.zwaveRoomName = zwaveRoomName;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true, the inflated row is added to
   * root. Otherwise root only supplies layout parameters, which suits RecyclerView or ListView
   * rows that the adapter attaches itself.
   */
  @NonNull
  public static RoomSceneItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomSceneItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.room_scene_item_with_swipe_ui and returns the binding
    // created for its root, typed through the explicit type argument.
    return ViewDataBinding.<RoomSceneItemWithSwipeUiBinding>inflateInternal(inflater, R.layout.room_scene_item_with_swipe_ui, root, attachToRoot, component);
  }

  /**
   * Without a parent, the row is inflated with a null root and attachToRoot false, so it gets no
   * layout parameters until some container adds it.
   */
  @NonNull
  public static RoomSceneItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomSceneItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RoomSceneItemWithSwipeUiBinding>inflateInternal(inflater, R.layout.room_scene_item_with_swipe_ui, null, false, component);
  }

  /**
   * view must be the root of a room_scene_item_with_swipe_ui layout, for example a row inflated
   * earlier with a plain LayoutInflater.
   */
  public static RoomSceneItemWithSwipeUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomSceneItemWithSwipeUiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the given layout id, and the cast narrows it to
    // this type.
    return (RoomSceneItemWithSwipeUiBinding)bind(component, view, R.layout.room_scene_item_with_swipe_ui);
  }
}
