/*
 * Exposes typed references to the five named views of the easyhomes_gateway_layout resource, along
 * with the static factories that create them. The views are a back button, a logout button with
 * its own RelativeLayout, a list and a text view. Callers either inflate the layout through an
 * inflate overload or wrap an existing tree with bind, and a subclass sets the final fields once
 * in its constructor. Overloads without a component forward DataBindingUtil's default component to
 * the component-taking variants, which are the only ones that call ViewDataBinding.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class EasyhomesGatewayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button logoutBtn;

  @NonNull
  public final RelativeLayout logoutLayout;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final TextView textView1;

  /**
   * The views arrive in alphabetical field order. backBtn and logoutBtn are both Buttons, so
   * swapping them would still compile and would silently mix them up.
   */
  protected EasyhomesGatewayLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backBtn, Button logoutBtn, RelativeLayout logoutLayout,
      SwipeRecyclerView recyclerView, TextView textView1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.logoutBtn = logoutBtn;
    this.logoutLayout = logoutLayout;
    this.recyclerView = recyclerView;
    this.textView1 = textView1;
  }

  @NonNull
  public static EasyhomesGatewayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesGatewayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EasyhomesGatewayLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_gateway_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, leaving the caller to place getRoot() in a
   * container.
   */
  @NonNull
  public static EasyhomesGatewayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesGatewayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EasyhomesGatewayLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_gateway_layout, null, false, component);
  }

  /**
   * Binds to views that already exist rather than creating new ones.
   */
  public static EasyhomesGatewayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EasyhomesGatewayLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EasyhomesGatewayLayoutBinding)bind(component, view, R.layout.easyhomes_gateway_layout);
  }
}
