package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of the Z-Wave frequency page: back and save buttons and the list of frequency
 * codes.
 */
public abstract class ZwaveFrequencyPageBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  @NonNull
  public final ListView frequencyList;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Button updateBtn;

  protected ZwaveFrequencyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backBtn, ListView frequencyList, LinearLayout linearLayout1, Button updateBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.frequencyList = frequencyList;
    this.linearLayout1 = linearLayout1;
    this.updateBtn = updateBtn;
  }

  @NonNull
  public static ZwaveFrequencyPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveFrequencyPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZwaveFrequencyPageBinding>inflateInternal(inflater, R.layout.zwave_frequency_page, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveFrequencyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveFrequencyPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ZwaveFrequencyPageBinding>inflateInternal(inflater, R.layout.zwave_frequency_page, null, false, component);
  }

  @NonNull
  public static ZwaveFrequencyPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveFrequencyPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.zwave_frequency_page.
    return (ZwaveFrequencyPageBinding)bind(component, view, R.layout.zwave_frequency_page);
  }
}
