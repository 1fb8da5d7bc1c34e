/*
 * Typed view holder for the user_management_item layout. Its views are a
 * SwipeHorizontalMenuLayout, three RelativeLayouts, a delete Button, three ImageViews and two
 * TextViews. It also carries two bindable variables: a UserAccountInfo item and a
 * UserManagementActivityViewModel. Their setters are abstract and implemented by the concrete
 * binding, while the getters only return the stored fields. The static inflate and bind methods
 * create or reuse the binding through ViewDataBinding; the item and view model are set on the
 * returned instance afterwards.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.UserManagementActivityViewModel;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

public abstract class UserManagementItemBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final ImageView scheduleImage;

  @NonNull
  public final RelativeLayout smContentView;

  @NonNull
  public final RelativeLayout smMenuViewRight;

  @NonNull
  public final SwipeHorizontalMenuLayout sml;

  @NonNull
  public final TextView timeRange;

  @NonNull
  public final RelativeLayout transitionsContainer;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final ImageView userItemArrow;

  @NonNull
  public final TextView userName;

  @Bindable
  protected UserAccountInfo mItem;

  /**
   * Holds the view model assigned by the concrete setViewModel, and stays null until then.
   */
  @Bindable
  protected UserManagementActivityViewModel mViewModel;

  /**
   * The ten views arrive in the parameter order below and are kept in final fields that are never
   * replaced.
   */
  protected UserManagementItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button deleteBtn, ImageView scheduleImage, RelativeLayout smContentView,
      RelativeLayout smMenuViewRight, SwipeHorizontalMenuLayout sml, TextView timeRange,
      RelativeLayout transitionsContainer, ImageView userImage, ImageView userItemArrow,
      TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBtn = deleteBtn;
    this.scheduleImage = scheduleImage;
    this.smContentView = smContentView;
    this.smMenuViewRight = smMenuViewRight;
    this.sml = sml;
    this.timeRange = timeRange;
    this.transitionsContainer = transitionsContainer;
    this.userImage = userImage;
    this.userItemArrow = userItemArrow;
    this.userName = userName;
  }

  /**
   * Abstract, so the concrete binding decides how a new item is stored and rebound. null is
   * allowed.
   */
  public abstract void setItem(@Nullable UserAccountInfo item);

  @Nullable
  public UserAccountInfo getItem() {
    // Returns the field as last assigned, so the result is null before any item is set.
    return mItem;
  }

  public abstract void setViewModel(@Nullable UserManagementActivityViewModel viewModel);

  @Nullable
  public UserManagementActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.user_management_item. With attachToRoot false, root only provides layout
    // parameters and the view is not added to it.
    return ViewDataBinding.<UserManagementItemBinding>inflateInternal(inflater, R.layout.user_management_item, root, attachToRoot, component);
  }

  @NonNull
  public static UserManagementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned detached.
    return ViewDataBinding.<UserManagementItemBinding>inflateInternal(inflater, R.layout.user_management_item, null, false, component);
  }

  public static UserManagementItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserManagementItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a binding already attached to view or creates one. The cast assumes view is the root
    // of this layout.
    return (UserManagementItemBinding)bind(component, view, R.layout.user_management_item);
  }
}
