/*
 * Gives typed access to the four named views of the easyhomes_group_list_layout resource, along
 * with the factories that produce them. The field names and view types match the device list
 * binding, except that recyclerView is a plain androidx RecyclerView rather than a
 * SwipeRecyclerView. Because of this, code written against the swipe list field cannot be reused
 * unchanged. Instances come from an inflate overload or from bind on an existing view tree, and
 * the concrete subclass assigns the fields once. Every overload without a component supplies
 * DataBindingUtil's default one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

public abstract class EasyhomesGroupListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addActionRelayout;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * All four parameters have different types, so passing them in the wrong order is caught at
   * compile time.
   */
  protected EasyhomesGroupListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addActionRelayout, ImageView addImage, Button backBtn,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addActionRelayout = addActionRelayout;
    this.addImage = addImage;
    this.backBtn = backBtn;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static EasyhomesGroupListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with the given component instead of the default one; the three-argument overload
   * forwards here.
   */
  @NonNull
  @Deprecated
  public static EasyhomesGroupListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EasyhomesGroupListLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_group_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EasyhomesGroupListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesGroupListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EasyhomesGroupListLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_group_list_layout, null, false, component);
  }

  /**
   * Attaches to existing views of this layout without inflating anything.
   */
  public static EasyhomesGroupListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EasyhomesGroupListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EasyhomesGroupListLayoutBinding)bind(component, view, R.layout.easyhomes_group_list_layout);
  }
}
