/*
 * Holds typed references to the sixteen views of the R.layout.local_playback_convert_mp4 layout.
 * They include a GLTextureView, a CrystalRangeSeekbar, a FrameLayout and text views for start
 * time, end time and duration. Static factories create the binding by inflating that layout or by
 * wrapping a view already inflated from it. Overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and delegate. Each path reaches
 * ViewDataBinding.inflateInternal or the static ViewDataBinding.bind with the same layout id. The
 * class is abstract and declares no variable, so a subclass supplies the views and callers use the
 * fields directly.
 */
package com.cydenex.mCamView2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.cydenex.mCamView2.GLTextureView;
import com.cydenex.mCamView2.R;

/**
 * Suppresses the RestrictedApi lint check for this class, whose factories call
 * ViewDataBinding.inflateInternal and the protected static bind.
 */
@SuppressLint("RestrictedApi")
public abstract class LocalPlaybackConvertMp4Binding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final RelativeLayout buttonlayout;

  @NonNull
  public final TextView camname;

  @NonNull
  public final TextView convertText;

  @NonNull
  public final ImageView convertimg;

  @NonNull
  public final RelativeLayout convertlayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView fileText;

  @NonNull
  public final TextView playText;

  @NonNull
  public final FrameLayout playbackFrame;

  @NonNull
  public final CrystalRangeSeekbar rangeSeekbar;

  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final RelativeLayout seekbarlayout;

  @NonNull
  public final TextView startTimeText;

  /**
   * Declared with the app's GLTextureView type, so that class's own methods are reachable without
   * a cast.
   */
  @NonNull
  public final GLTextureView textureView;

  /**
   * A subclass must pass the views in exactly this order. Seven are TextViews and four are
   * RelativeLayouts, so a swapped argument would compile and bind the wrong view, for example
   * endTimeText where startTimeText belongs. Each final field is assigned once here.
   */
  protected LocalPlaybackConvertMp4Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button back, RelativeLayout buttonlayout, TextView camname,
      TextView convertText, ImageView convertimg, RelativeLayout convertlayout,
      TextView durationText, TextView endTimeText, TextView fileText, TextView playText,
      FrameLayout playbackFrame, CrystalRangeSeekbar rangeSeekbar, RelativeLayout relayout,
      RelativeLayout seekbarlayout, TextView startTimeText, GLTextureView textureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.buttonlayout = buttonlayout;
    this.camname = camname;
    this.convertText = convertText;
    this.convertimg = convertimg;
    this.convertlayout = convertlayout;
    this.durationText = durationText;
    this.endTimeText = endTimeText;
    this.fileText = fileText;
    this.playText = playText;
    this.playbackFrame = playbackFrame;
    this.rangeSeekbar = rangeSeekbar;
    this.relayout = relayout;
    this.seekbarlayout = seekbarlayout;
    this.startTimeText = startTimeText;
    this.textureView = textureView;
  }

  /**
   * A given root supplies layout params for the new view, and attachToRoot decides whether the
   * view is also added to it.
   */
  @NonNull
  public static LocalPlaybackConvertMp4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.local_playback_convert_mp4, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LocalPlaybackConvertMp4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocalPlaybackConvertMp4Binding>inflateInternal(inflater, R.layout.local_playback_convert_mp4, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place getRoot() in a view tree
   * itself.
   */
  @NonNull
  public static LocalPlaybackConvertMp4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.local_playback_convert_mp4, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LocalPlaybackConvertMp4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocalPlaybackConvertMp4Binding>inflateInternal(inflater, R.layout.local_playback_convert_mp4, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from R.layout.local_playback_convert_mp4 rather than
   * inflating a new one.
   */
  public static LocalPlaybackConvertMp4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LocalPlaybackConvertMp4Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the static bind resolves the binding registered for this layout id.
    return (LocalPlaybackConvertMp4Binding)bind(component, view, R.layout.local_playback_convert_mp4);
  }
}
