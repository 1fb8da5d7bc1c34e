package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of the scene page: title bar buttons, half-screen buttons, the big add button
 * and the scene list.
 */
public abstract class ZwaveNewSceneViewBinding extends ViewDataBinding {
  @NonNull
  public final Button addSceneHalfScreen;

  @NonNull
  public final LinearLayout bigAddLayout;

  @NonNull
  public final Button pwErrorWarning;

  @NonNull
  public final Button pwErrorWarningHalfScreen;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final Button removeSceneHalfScreen;

  @NonNull
  public final Button sceneAddButton;

  @NonNull
  public final Button sceneBackButton;

  @NonNull
  public final LinearLayout sceneHalfScreenLayout;

  @NonNull
  public final Button sceneRemoveButton;

  @NonNull
  public final RelativeLayout sceneTitleLayout;

  protected ZwaveNewSceneViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addSceneHalfScreen, LinearLayout bigAddLayout, Button pwErrorWarning,
      Button pwErrorWarningHalfScreen, RecyclerView recyclerView, LinearLayout relayout,
      Button removeSceneHalfScreen, Button sceneAddButton, Button sceneBackButton,
      LinearLayout sceneHalfScreenLayout, Button sceneRemoveButton, RelativeLayout sceneTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneHalfScreen = addSceneHalfScreen;
    this.bigAddLayout = bigAddLayout;
    this.pwErrorWarning = pwErrorWarning;
    this.pwErrorWarningHalfScreen = pwErrorWarningHalfScreen;
    this.recyclerView = recyclerView;
    this.relayout = relayout;
    this.removeSceneHalfScreen = removeSceneHalfScreen;
    this.sceneAddButton = sceneAddButton;
    this.sceneBackButton = sceneBackButton;
    this.sceneHalfScreenLayout = sceneHalfScreenLayout;
    this.sceneRemoveButton = sceneRemoveButton;
    this.sceneTitleLayout = sceneTitleLayout;
  }

  @NonNull
  public static ZwaveNewSceneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewSceneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewSceneViewBinding>inflateInternal(inflater, R.layout.zwave_new_scene_view, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewSceneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewSceneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewSceneViewBinding>inflateInternal(inflater, R.layout.zwave_new_scene_view, null, false, component);
  }

  @NonNull
  public static ZwaveNewSceneViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewSceneViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.zwave_new_scene_view.
    return (ZwaveNewSceneViewBinding)bind(component, view, R.layout.zwave_new_scene_view);
  }
}
