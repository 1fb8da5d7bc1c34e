/*
 * Declares typed handles for the two identified views of the tuya_camera_list layout: a button and
 * a list. It also declares the static factories that produce them. inflate builds a fresh view
 * tree from the layout. bind attaches to a tree that already exists. Both reach the data binding
 * library, which creates the concrete subclass and feeds the views to the protected constructor.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public abstract class TuyaCameraListBinding extends ViewDataBinding {
  @NonNull
  public final Button gotoCamera;

  @NonNull
  public final ListView listView;

  /**
   * Receives the views from a subclass in field order and stores them in final fields.
   */
  protected TuyaCameraListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button gotoCamera, ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gotoCamera = gotoCamera;
    this.listView = listView;
  }

  @NonNull
  public static TuyaCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates tuya_camera_list into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<TuyaCameraListBinding>inflateInternal(inflater, R.layout.tuya_camera_list, root, attachToRoot, component);
  }

  @NonNull
  public static TuyaCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Leaves the result without a parent, so the caller must add binding.getRoot() to its own
    // container.
    return ViewDataBinding.<TuyaCameraListBinding>inflateInternal(inflater, R.layout.tuya_camera_list, null, false, component);
  }

  @NonNull
  public static TuyaCameraListBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaCameraListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of a tuya_camera_list tree.
    return (TuyaCameraListBinding)bind(component, view, R.layout.tuya_camera_list);
  }
}
