/*
 * Holds typed references to the views of the easyhomes_device_list_layout resource, plus the
 * static ways to obtain them. An instance comes from one of two sources: an inflate overload,
 * which builds the view tree from the layout, or bind, which wraps a view tree that already
 * exists. A concrete subclass assigns the four final fields once, in its constructor. The
 * overloads without a component argument pass DataBindingUtil's default component to the ones that
 * take it, so every path reaches ViewDataBinding through those two.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class EasyhomesDeviceListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addActionRelayout;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  /**
   * The parameters follow the field names in alphabetical order, not layout order, so a subclass
   * must pass its views in exactly this sequence.
   */
  protected EasyhomesDeviceListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addActionRelayout, ImageView addImage, Button backBtn,
      SwipeRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addActionRelayout = addActionRelayout;
    this.addImage = addImage;
    this.backBtn = backBtn;
    this.recyclerView = recyclerView;
  }

  /**
   * Following LayoutInflater rules, attachToRoot true adds the new view to root, while false only
   * borrows root's layout parameters.
   */
  @NonNull
  public static EasyhomesDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EasyhomesDeviceListLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_device_list_layout, root, attachToRoot, component);
  }

  /**
   * No parent is used here, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static EasyhomesDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EasyhomesDeviceListLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_device_list_layout, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static EasyhomesDeviceListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EasyhomesDeviceListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EasyhomesDeviceListLayoutBinding)bind(component, view, R.layout.easyhomes_device_list_layout);
  }
}
