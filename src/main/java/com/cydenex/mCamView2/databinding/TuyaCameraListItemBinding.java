/*
 * Declares the typed handle for the one identified view of the tuya_camera_list_item layout, the
 * camera name label. It also declares the static factories that either inflate the layout or bind
 * a view already inflated from it. Each path runs through the data binding library, which picks
 * the concrete subclass and passes the label to the protected constructor.
 */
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

public abstract class TuyaCameraListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView cameraName;

  /**
   * Stores the single label passed in by a subclass.
   */
  protected TuyaCameraListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cameraName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraName = cameraName;
  }

  @NonNull
  public static TuyaCameraListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaCameraListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates tuya_camera_list_item, adding it to root only if attachToRoot is true.
    return ViewDataBinding.<TuyaCameraListItemBinding>inflateInternal(inflater, R.layout.tuya_camera_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TuyaCameraListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaCameraListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached item view that the caller must add or return to its container.
    return ViewDataBinding.<TuyaCameraListItemBinding>inflateInternal(inflater, R.layout.tuya_camera_list_item, null, false, component);
  }

  @NonNull
  public static TuyaCameraListItemBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaCameraListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from tuya_camera_list_item, or the cast fails.
    return (TuyaCameraListItemBinding)bind(component, view, R.layout.tuya_camera_list_item);
  }
}
