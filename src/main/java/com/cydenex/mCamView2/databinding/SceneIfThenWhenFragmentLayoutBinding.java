/*
 * Gives typed access to the three RecyclerViews of scene_if_then_when_fragment_layout, named for
 * if, then and when lists. Callers either inflate the layout with one of the inflate overloads or
 * wrap an existing root with bind, and each path ends in ViewDataBinding creating the concrete
 * subclass. That subclass passes the three located RecyclerViews to the protected constructor,
 * where they are stored once in final fields that callers then give adapters and layout managers.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

public abstract class SceneIfThenWhenFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView sceneIfRecyclerview;

  @NonNull
  public final RecyclerView sceneThenRecyclerview;

  @NonNull
  public final RecyclerView sceneWhenRecyclerview;

  /**
   * All three parameters have the same type, so the compiler cannot catch a swapped order. A
   * subclass has to pass the views in the order if, then, when, or each list would end up in the
   * wrong RecyclerView.
   */
  protected SceneIfThenWhenFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView sceneIfRecyclerview, RecyclerView sceneThenRecyclerview,
      RecyclerView sceneWhenRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sceneIfRecyclerview = sceneIfRecyclerview;
    this.sceneThenRecyclerview = sceneThenRecyclerview;
    this.sceneWhenRecyclerview = sceneWhenRecyclerview;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated tree becomes a child of root,
   * which a fragment's onCreateView normally avoids by passing false.
   */
  @NonNull
  public static SceneIfThenWhenFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneIfThenWhenFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.scene_if_then_when_fragment_layout and returns the binding
    // created for its root.
    return ViewDataBinding.<SceneIfThenWhenFragmentLayoutBinding>inflateInternal(inflater, R.layout.scene_if_then_when_fragment_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root has no layout parameters from a container yet.
   */
  @NonNull
  public static SceneIfThenWhenFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneIfThenWhenFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SceneIfThenWhenFragmentLayoutBinding>inflateInternal(inflater, R.layout.scene_if_then_when_fragment_layout, null, false, component);
  }

  /**
   * Wraps a root view that was already inflated from scene_if_then_when_fragment_layout, using the
   * default component.
   */
  public static SceneIfThenWhenFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SceneIfThenWhenFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is keyed by this layout's id, and the cast narrows its ViewDataBinding result
    // to this type.
    return (SceneIfThenWhenFragmentLayoutBinding)bind(component, view, R.layout.scene_if_then_when_fragment_layout);
  }
}
