package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of one scene row: icon, name, IF and THEN icons, run, alarm and triggered
 * buttons.
 */
public abstract class ZwaveNewSceneItemUiBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteImg;

  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final Button sceneActionButton;

  @NonNull
  public final Button sceneAlarmButton;

  @NonNull
  public final Button sceneTriggeredBtn;

  @NonNull
  public final TextView zwaveIFText;

  @NonNull
  public final Button zwaveSceneEditButton;

  @NonNull
  public final ImageView zwaveSceneInfoIcon;

  @NonNull
  public final ImageView zwaveSceneInfoIconLeft;

  @NonNull
  public final TextView zwaveSceneInfoIconLeftTxt;

  @NonNull
  public final ImageView zwaveSceneInfoIconRight;

  @NonNull
  public final TextView zwaveSceneInfoIconRightTxt;

  @NonNull
  public final TextView zwaveSceneName;

  @NonNull
  public final TextView zwaveTHENText;

  protected ZwaveNewSceneItemUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button deleteImg, LinearLayout relayout, Button sceneActionButton, Button sceneAlarmButton,
      Button sceneTriggeredBtn, TextView zwaveIFText, Button zwaveSceneEditButton,
      ImageView zwaveSceneInfoIcon, ImageView zwaveSceneInfoIconLeft,
      TextView zwaveSceneInfoIconLeftTxt, ImageView zwaveSceneInfoIconRight,
      TextView zwaveSceneInfoIconRightTxt, TextView zwaveSceneName, TextView zwaveTHENText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteImg = deleteImg;
    this.relayout = relayout;
    this.sceneActionButton = sceneActionButton;
    this.sceneAlarmButton = sceneAlarmButton;
    this.sceneTriggeredBtn = sceneTriggeredBtn;
    this.zwaveIFText = zwaveIFText;
    this.zwaveSceneEditButton = zwaveSceneEditButton;
    this.zwaveSceneInfoIcon = zwaveSceneInfoIcon;
    this.zwaveSceneInfoIconLeft = zwaveSceneInfoIconLeft;
    this.zwaveSceneInfoIconLeftTxt = zwaveSceneInfoIconLeftTxt;
    this.zwaveSceneInfoIconRight = zwaveSceneInfoIconRight;
    this.zwaveSceneInfoIconRightTxt = zwaveSceneInfoIconRightTxt;
    this.zwaveSceneName = zwaveSceneName;
    this.zwaveTHENText = zwaveTHENText;
  }

  @NonNull
  public static ZwaveNewSceneItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewSceneItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewSceneItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_scene_item_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewSceneItemUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewSceneItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewSceneItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_scene_item_ui, null, false, component);
  }

  @NonNull
  public static ZwaveNewSceneItemUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewSceneItemUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.zwave_new_scene_item_ui.
    return (ZwaveNewSceneItemUiBinding)bind(component, view, R.layout.zwave_new_scene_item_ui);
  }
}
