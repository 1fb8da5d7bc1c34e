/*
 * Gives typed access to the views of the scene_if_selection_layout layout: two LinearLayouts, two
 * ImageViews, two TextViews and a GridViewPager. The inflate overloads create a fresh view tree,
 * while bind attaches to a tree that already exists. Either way, ViewDataBinding creates the
 * concrete subclass, which locates the views and passes them to the protected constructor, where
 * each final field is set exactly once.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavonor.gridviewpager.GridViewPager;
import com.cydenex.mCamView2.R;

public abstract class SceneIfSelectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout RoomLayout;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final LinearLayout deviceLayout;

  @NonNull
  public final TextView functionText;

  /**
   * The only view in this layout that comes from the com.quavonor.gridviewpager library rather
   * than from the Android framework.
   */
  @NonNull
  public final GridViewPager mGridViewPager;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final ImageView roomIcon;

  /**
   * The views arrive in the order of this parameter list. Both LinearLayouts, both ImageViews and
   * both TextViews share a type, so a swapped argument would compile and bind the wrong view.
   */
  protected SceneIfSelectionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout RoomLayout, ImageView deviceIcon,
      LinearLayout deviceLayout, TextView functionText, GridViewPager mGridViewPager,
      TextView mainText, ImageView roomIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.RoomLayout = RoomLayout;
    this.deviceIcon = deviceIcon;
    this.deviceLayout = deviceLayout;
    this.functionText = functionText;
    this.mGridViewPager = mGridViewPager;
    this.mainText = mainText;
    this.roomIcon = roomIcon;
  }

  /**
   * Inflates using the default component. attachToRoot decides whether root becomes the parent or
   * only supplies layout parameters.
   */
  @NonNull
  public static SceneIfSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneIfSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.scene_if_selection_layout and returns the binding created
    // for it.
    return ViewDataBinding.<SceneIfSelectionLayoutBinding>inflateInternal(inflater, R.layout.scene_if_selection_layout, root, attachToRoot, component);
  }

  /**
   * Inflates the layout on its own, with a null parent and attachToRoot false.
   */
  @NonNull
  public static SceneIfSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneIfSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SceneIfSelectionLayoutBinding>inflateInternal(inflater, R.layout.scene_if_selection_layout, null, false, component);
  }

  /**
   * The view must be the root of a scene_if_selection_layout tree.
   */
  public static SceneIfSelectionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SceneIfSelectionLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup is keyed by layout id, and the cast narrows the result to this abstract
    // type.
    return (SceneIfSelectionLayoutBinding)bind(component, view, R.layout.scene_if_selection_layout);
  }
}
