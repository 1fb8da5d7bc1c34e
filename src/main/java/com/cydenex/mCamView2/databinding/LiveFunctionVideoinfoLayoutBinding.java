/*
 * Declares the typed binding for the live_function_videoinfo_layout layout, holding one final
 * reference to each of seven views so callers can use them without calling findViewById. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout resource, and bind
 * looks up the binding for a view already inflated from it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. A concrete
 * subclass resolves the views and passes them to the protected constructor in the declared
 * parameter order.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public abstract class LiveFunctionVideoinfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout connectionInfoLayout;

  @NonNull
  public final TextView debugTxt;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final TextView panTiltSupportLiveVideo;

  @NonNull
  public final TextView resolutionLiveVideo;

  @NonNull
  public final TextView videoFpsLiveVideo;

  @NonNull
  public final Button zoomFocusBtn;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. Each view argument is
   * stored once in a final field, so the parameter order must match the order the subclass passes
   * its resolved views.
   */
  protected LiveFunctionVideoinfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout connectionInfoLayout, TextView debugTxt, RelativeLayout layout2,
      TextView panTiltSupportLiveVideo, TextView resolutionLiveVideo, TextView videoFpsLiveVideo,
      Button zoomFocusBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectionInfoLayout = connectionInfoLayout;
    this.debugTxt = debugTxt;
    this.layout2 = layout2;
    this.panTiltSupportLiveVideo = panTiltSupportLiveVideo;
    this.resolutionLiveVideo = resolutionLiveVideo;
    this.videoFpsLiveVideo = videoFpsLiveVideo;
    this.zoomFocusBtn = zoomFocusBtn;
  }

  @NonNull
  public static LiveFunctionVideoinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any binding adapters set through DataBindingUtil still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveFunctionVideoinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<LiveFunctionVideoinfoLayoutBinding>inflateInternal(inflater, R.layout.live_function_videoinfo_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LiveFunctionVideoinfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveFunctionVideoinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the inflated tree is detached, so the root's XML
    // layout parameters are not resolved against any parent.
    return ViewDataBinding.<LiveFunctionVideoinfoLayoutBinding>inflateInternal(inflater, R.layout.live_function_videoinfo_layout, null, false, component);
  }

  public static LiveFunctionVideoinfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveFunctionVideoinfoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id producing this binding type.
    return (LiveFunctionVideoinfoLayoutBinding)bind(component, view, R.layout.live_function_videoinfo_layout);
  }
}
