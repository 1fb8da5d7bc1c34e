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
 * Holds the views of the association page of a Z-Wave device: the title bar and the list of
 * association groups.
 */
public abstract class ZwaveAssociationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView associationList;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final TextView titleTxt;

  protected ZwaveAssociationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView associationList, Button backBtn, LinearLayout relayout, TextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.associationList = associationList;
    this.backBtn = backBtn;
    this.relayout = relayout;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public static ZwaveAssociationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveAssociationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZwaveAssociationLayoutBinding>inflateInternal(inflater, R.layout.zwave_association_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveAssociationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveAssociationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ZwaveAssociationLayoutBinding>inflateInternal(inflater, R.layout.zwave_association_layout, null, false, component);
  }

  @NonNull
  public static ZwaveAssociationLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveAssociationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.zwave_association_layout.
    return (ZwaveAssociationLayoutBinding)bind(component, view, R.layout.zwave_association_layout);
  }
}
