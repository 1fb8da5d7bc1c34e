/*
 * Gives typed access to the five views of the add-gateway layout, including a ViewPagerListen
 * pager, and supplies static inflate and bind entry points for that layout. Each convenience
 * overload fetches the default binding component and forwards to a deprecated overload that passes
 * the layout resource to ViewDataBinding. The concrete subclass locates the views and sets these
 * final fields once through the protected constructor.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ViewPagerListen;

public abstract class EasyhomesAddGatewayBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  @NonNull
  public final ImageView bottomView;

  @NonNull
  public final TextView easyhomesName;

  @NonNull
  public final TextView easyhomesVersionText;

  /**
   * Typed as the app's ViewPagerListen, so the view under this id must be that class or the cast
   * in the subclass throws.
   */
  @NonNull
  public final ViewPagerListen viewPage;

  /**
   * Views come in alphabetical field order; the subclass maps backBtn from slot 1 and bottomView
   * from slot 5.
   */
  protected EasyhomesAddGatewayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backBtn, ImageView bottomView, TextView easyhomesName, TextView easyhomesVersionText,
      ViewPagerListen viewPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bottomView = bottomView;
    this.easyhomesName = easyhomesName;
    this.easyhomesVersionText = easyhomesVersionText;
    this.viewPage = viewPage;
  }

  /**
   * Uses the default component, and attachToRoot decides whether the new root joins root.
   */
  @NonNull
  public static EasyhomesAddGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesAddGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EasyhomesAddGatewayBinding>inflateInternal(inflater, R.layout.easyhomes_add_gateway, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent.
   */
  @NonNull
  public static EasyhomesAddGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EasyhomesAddGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EasyhomesAddGatewayBinding>inflateInternal(inflater, R.layout.easyhomes_add_gateway, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout.
   */
  public static EasyhomesAddGatewayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EasyhomesAddGatewayBinding bind(@NonNull View view, @Nullable Object component) {
    return (EasyhomesAddGatewayBinding)bind(component, view, R.layout.easyhomes_add_gateway);
  }
}
