package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.opengl.OpenGLView;

/**
 * Holds the 17 views of incoming_call_layout as fields. The layout declares no variables, so the
 * binding only gives access to views.
 */
public abstract class IncomingCallLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RealtimeBlurView blurview;

  @NonNull
  public final ImageView callLeave;

  @NonNull
  public final ImageView callMic;

  @NonNull
  public final ImageView callRecording;

  @NonNull
  public final ImageView callSnapshot;

  @NonNull
  public final LinearLayout controlPanelLayout;

  @NonNull
  public final ImageView deviceLoading;

  @NonNull
  public final ImageView doorLockBtn;

  @NonNull
  public final FrameLayout fargmentPage;

  @NonNull
  public final SeekBar gainSeekBar;

  @NonNull
  public final TextureView liveVideoView;

  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final RelativeLayout maskView;

  @NonNull
  public final OpenGLView openGLView;

  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final TextView showtimer;

  @NonNull
  public final SeekBar volumeSeekBar;

  /**
   * The arguments are already cast views from the bindings array. Each one is assigned to the
   * field of the same name.
   */
  protected IncomingCallLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RealtimeBlurView blurview, ImageView callLeave, ImageView callMic, ImageView callRecording,
      ImageView callSnapshot, LinearLayout controlPanelLayout, ImageView deviceLoading,
      ImageView doorLockBtn, FrameLayout fargmentPage, SeekBar gainSeekBar,
      TextureView liveVideoView, SpinKitView loading, RelativeLayout maskView,
      OpenGLView openGLView, RelativeLayout relayout, TextView showtimer, SeekBar volumeSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurview = blurview;
    this.callLeave = callLeave;
    this.callMic = callMic;
    this.callRecording = callRecording;
    this.callSnapshot = callSnapshot;
    this.controlPanelLayout = controlPanelLayout;
    this.deviceLoading = deviceLoading;
    this.doorLockBtn = doorLockBtn;
    this.fargmentPage = fargmentPage;
    this.gainSeekBar = gainSeekBar;
    this.liveVideoView = liveVideoView;
    this.loading = loading;
    this.maskView = maskView;
    this.openGLView = openGLView;
    this.relayout = relayout;
    this.showtimer = showtimer;
    this.volumeSeekBar = volumeSeekBar;
  }

  @NonNull
  public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. This is the same as passing it to the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is same as
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   * @deprecated
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.incoming_call_layout and returns its binding. With attachToRoot false,
    // root only supplies layout params.
    return ViewDataBinding.<IncomingCallLayoutBinding>inflateInternal(inflater, R.layout.incoming_call_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is same as
   * {@link #inflate(LayoutInflater)}.
   * @deprecated
   * Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncomingCallLayoutBinding>inflateInternal(inflater, R.layout.incoming_call_layout, null, false, component);
  }

  @NonNull
  public static IncomingCallLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is same as
   * {@link #bind(View)}.
   * @deprecated
   * Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static IncomingCallLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated incoming_call_layout, because the result is cast
    // to this binding type.
    return (IncomingCallLayoutBinding)bind(component, view, R.layout.incoming_call_layout);
  }
}
