/*
 * Typed view holder for the zicontrol_scene_item_ui layout: two LinearLayouts, one TextView and
 * five Buttons, each held in a public final field. It has no bindable variables, so callers only
 * read the views. The inflate overloads build the tree from the layout resource, and bind wraps a
 * tree that is already inflated. Both return the concrete binding through ViewDataBinding.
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

public abstract class ZicontrolSceneItemUiBinding extends ViewDataBinding {
  @NonNull
  public final Button actionBtn;

  @NonNull
  public final Button enableBtn;

  @NonNull
  public final Button pushBtn;

  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final Button removeBtn;

  @NonNull
  public final TextView sceneNameText;

  @NonNull
  public final Button settingBtn;

  @NonNull
  public final LinearLayout settingLayout;

  /**
   * relayout is passed in like the other views; the concrete subclass supplies the inflated root
   * for it.
   */
  protected ZicontrolSceneItemUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionBtn, Button enableBtn, Button pushBtn, LinearLayout relayout, Button removeBtn,
      TextView sceneNameText, Button settingBtn, LinearLayout settingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBtn = actionBtn;
    this.enableBtn = enableBtn;
    this.pushBtn = pushBtn;
    this.relayout = relayout;
    this.removeBtn = removeBtn;
    this.sceneNameText = sceneNameText;
    this.settingBtn = settingBtn;
    this.settingLayout = settingLayout;
  }

  @NonNull
  public static ZicontrolSceneItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZicontrolSceneItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.zicontrol_scene_item_ui and returns its binding, typed by
    // the explicit type argument.
    return ViewDataBinding.<ZicontrolSceneItemUiBinding>inflateInternal(inflater, R.layout.zicontrol_scene_item_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ZicontrolSceneItemUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZicontrolSceneItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is returned detached, without parent layout parameters.
    return ViewDataBinding.<ZicontrolSceneItemUiBinding>inflateInternal(inflater, R.layout.zicontrol_scene_item_ui, null, false, component);
  }

  public static ZicontrolSceneItemUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZicontrolSceneItemUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already on view or builds one. The cast assumes view is this layout's
    // root.
    return (ZicontrolSceneItemUiBinding)bind(component, view, R.layout.zicontrol_scene_item_ui);
  }
}
