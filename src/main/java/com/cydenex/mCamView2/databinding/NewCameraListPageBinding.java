/*
 * Declares the typed view holder for the new_camera_list_page layout. Thirteen final fields point
 * at the layout's buttons, titles, list labels, frames and spacer, and the constructor sets each
 * of them once when a concrete subclass calls it after mapping the view tree. The static inflate
 * overloads create the layout through ViewDataBinding.inflateInternal, while the bind overloads
 * attach to a view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() into the deprecated ones, which take the component as
 * Object.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * It is abstract, so an instance is always a subclass that does the view lookup and the rebinding.
 */
public abstract class NewCameraListPageBinding extends ViewDataBinding {
  @NonNull
  public final Button addCameraBtn;

  @NonNull
  public final TextView cameraList;

  @NonNull
  public final TextView cameraListTitle;

  @NonNull
  public final RelativeLayout cameraListTitleLayout;

  /**
   * Spelled as the layout id fargment_page, which the subclass maps to this field through slot 9.
   */
  @NonNull
  public final FrameLayout fargmentPage;

  @NonNull
  public final TextView groupList;

  @NonNull
  public final RelativeLayout groupListTitleLayout;

  @NonNull
  public final Button infoBtn;

  @NonNull
  public final RelativeLayout protectView;

  @NonNull
  public final Button removeCameraBtn;

  @NonNull
  public final FrameLayout rightFrameLayout;

  @NonNull
  public final LinearLayout selectFunction;

  @NonNull
  public final Space space;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass may register.
   * Every view argument must already be resolved, because the fields are final and are assigned
   * only here.
   */
  protected NewCameraListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addCameraBtn, TextView cameraList, TextView cameraListTitle,
      RelativeLayout cameraListTitleLayout, FrameLayout fargmentPage, TextView groupList,
      RelativeLayout groupListTitleLayout, Button infoBtn, RelativeLayout protectView,
      Button removeCameraBtn, FrameLayout rightFrameLayout, LinearLayout selectFunction,
      Space space) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCameraBtn = addCameraBtn;
    this.cameraList = cameraList;
    this.cameraListTitle = cameraListTitle;
    this.cameraListTitleLayout = cameraListTitleLayout;
    this.fargmentPage = fargmentPage;
    this.groupList = groupList;
    this.groupListTitleLayout = groupListTitleLayout;
    this.infoBtn = infoBtn;
    this.protectView = protectView;
    this.removeCameraBtn = removeCameraBtn;
    this.rightFrameLayout = rightFrameLayout;
    this.selectFunction = selectFunction;
    this.space = space;
  }

  @NonNull
  public static NewCameraListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. In both cases the returned
    // binding wraps the newly inflated layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.new_camera_list_page, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static NewCameraListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.new_camera_list_page and returns its binding. The explicit type argument
    // fixes the generic result to this class.
    return ViewDataBinding.<NewCameraListPageBinding>inflateInternal(inflater, R.layout.new_camera_list_page, root, attachToRoot, component);
  }

  @NonNull
  public static NewCameraListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.new_camera_list_page, null, false, component)
   */
  @NonNull
  @Deprecated
  public static NewCameraListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree stays detached and the root element's
    // layout parameters are not resolved against any parent.
    return ViewDataBinding.<NewCameraListPageBinding>inflateInternal(inflater, R.layout.new_camera_list_page, null, false, component);
  }

  /**
   * For a view inflated elsewhere. The view must be the root of this layout.
   */
  public static NewCameraListPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static NewCameraListPageBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id. The cast assumes the view
    // really comes from new_camera_list_page.
    return (NewCameraListPageBinding)bind(component, view, R.layout.new_camera_list_page);
  }
}
