package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of one association group row: the group name and the nodes in the group.
 */
public abstract class ZwaveAssociationItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView nodeList;

  @NonNull
  public final LinearLayout relayout;

  protected ZwaveAssociationItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView groupName, TextView nodeList, LinearLayout relayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupName = groupName;
    this.nodeList = nodeList;
    this.relayout = relayout;
  }

  @NonNull
  public static ZwaveAssociationItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveAssociationItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZwaveAssociationItemLayoutBinding>inflateInternal(inflater, R.layout.zwave_association_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveAssociationItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveAssociationItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ZwaveAssociationItemLayoutBinding>inflateInternal(inflater, R.layout.zwave_association_item_layout, null, false, component);
  }

  @NonNull
  public static ZwaveAssociationItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveAssociationItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.zwave_association_item_layout.
    return (ZwaveAssociationItemLayoutBinding)bind(component, view, R.layout.zwave_association_item_layout);
  }
}
