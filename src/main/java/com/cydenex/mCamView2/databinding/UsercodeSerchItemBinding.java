package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of one user-code search result row: its number and the code's name.
 */
public abstract class UsercodeSerchItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView positionText;

  protected UsercodeSerchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, TextView positionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.positionText = positionText;
  }

  @NonNull
  public static UsercodeSerchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsercodeSerchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UsercodeSerchItemBinding>inflateInternal(inflater, R.layout.usercode_serch_item, root, attachToRoot, component);
  }

  @NonNull
  public static UsercodeSerchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsercodeSerchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UsercodeSerchItemBinding>inflateInternal(inflater, R.layout.usercode_serch_item, null, false, component);
  }

  @NonNull
  public static UsercodeSerchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsercodeSerchItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.usercode_serch_item.
    return (UsercodeSerchItemBinding)bind(component, view, R.layout.usercode_serch_item);
  }
}
