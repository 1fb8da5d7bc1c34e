/*
 * Holds the two widgets of fragment_trans_info, a QRCodeReaderView and a TextView, and offers
 * inflate and bind methods that go through ViewDataBinding to build the concrete binding. Both
 * fields are final and set once, from the views the subclass finds in the inflated tree.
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

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.cydenex.mCamView2.R;

public abstract class FragmentTransInfoBinding extends ViewDataBinding {
  @NonNull
  public final QRCodeReaderView s2QrCode;

  @NonNull
  public final TextView scanText;

  /**
   * The first three arguments go to ViewDataBinding, where _localFieldCount is the number of
   * observables the subclass watches; the two views are stored as given.
   */
  protected FragmentTransInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QRCodeReaderView s2QrCode, TextView scanText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.s2QrCode = s2QrCode;
    this.scanText = scanText;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentTransInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // inflateInternal inflates the resource and returns the mapper's binding for it, typed to this
    // class.
    return ViewDataBinding.<FragmentTransInfoBinding>inflateInternal(inflater, R.layout.fragment_trans_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTransInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Nothing is attached, so the caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<FragmentTransInfoBinding>inflateInternal(inflater, R.layout.fragment_trans_info, null, false, component);
  }

  @NonNull
  public static FragmentTransInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view having been inflated from fragment_trans_info.
    return (FragmentTransInfoBinding)bind(component, view, R.layout.fragment_trans_info);
  }
}
