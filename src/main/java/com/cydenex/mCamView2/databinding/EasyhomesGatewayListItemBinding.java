/*
 * Provides typed references to the four views of one gateway list row, along with the factories
 * that create an instance. The views are two images, the text view for the gateway id, and the
 * RelativeLayout that contains them. A row is obtained either by inflating the layout through an
 * inflate overload or by binding an existing view, and a subclass constructor sets the final
 * fields once. The overloads that lack a component argument supply DataBindingUtil's default and
 * delegate to the ones that take it.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public abstract class EasyhomesGatewayListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final TextView gatewayIdText;

  @NonNull
  public final ImageView gatewayImg;

  @NonNull
  public final RelativeLayout relayout;

  /**
   * The parameters are in alphabetical order. arrowImg and gatewayImg share the ImageView type, so
   * passing them swapped would compile without error.
   */
  protected EasyhomesGatewayListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrowImg, TextView gatewayIdText, ImageView gatewayImg,
      RelativeLayout relayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImg = arrowImg;
    this.gatewayIdText = gatewayIdText;
    this.gatewayImg = gatewayImg;
    this.relayout = relayout;
  }

  /**
   * Passing the parent with attachToRoot false gives the row the parent's layout parameters
   * without adding the row to it.
   */
  @NonNull
  public static EasyhomesGatewayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesGatewayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EasyhomesGatewayListItemBinding>inflateInternal(inflater, R.layout.easyhomes_gateway_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static EasyhomesGatewayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesGatewayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EasyhomesGatewayListItemBinding>inflateInternal(inflater, R.layout.easyhomes_gateway_list_item, null, false, component);
  }

  /**
   * Wraps an already inflated row view.
   */
  public static EasyhomesGatewayListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EasyhomesGatewayListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EasyhomesGatewayListItemBinding)bind(component, view, R.layout.easyhomes_gateway_list_item);
  }
}
