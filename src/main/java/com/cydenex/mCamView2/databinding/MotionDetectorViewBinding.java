/*
 * Provides the typed view holder for the motion_detector_view layout. The protected constructor
 * stores nineteen views, each once in a final field. The static inflate and bind factories pass
 * that layout resource to ViewDataBinding, which creates the concrete binding and supplies those
 * views. The overloads without a component argument use the default binding component.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.rectangleLayoutSeries.ContainerRectangleRelativeFor16Layout;
import com.cydenex.utility.rectangleLayoutSeries.ContainerRectangleRelativeLayout;

/**
 * Abstract so a layout-specific subclass can find the views and pass them to the constructor.
 * Fields are public, final and non-null.
 */
public abstract class MotionDetectorViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomFrameLayout;

  @NonNull
  public final TextView cameraNameTextLap;

  @NonNull
  public final TextView camname;

  /**
   * Both container fields keep their own custom layout types, so code using this binding can call
   * those classes' methods without casting.
   */
  @NonNull
  public final ContainerRectangleRelativeFor16Layout containerRectangleRelativeFor16Layout;

  @NonNull
  public final ContainerRectangleRelativeLayout containerRectangleRelativeLayout;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView description3;

  @NonNull
  public final Button disconnect;

  @NonNull
  public final Button disconnectLap;

  @NonNull
  public final RelativeLayout livePlayer;

  @NonNull
  public final ImageView loadingWheel;

  @NonNull
  public final LinearLayout mainLayoutSubLive;

  @NonNull
  public final Button motionSave;

  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final Button snapshotGet;

  @NonNull
  public final ImageView snapshotView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout titleLayoutLap;

  /**
   * The view arguments are positional and several share a type, such as five TextViews and four
   * Buttons. A subclass must pass them in exactly this alphabetical order, or views would land in
   * the wrong fields without a compile error.
   */
  protected MotionDetectorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomFrameLayout, TextView cameraNameTextLap, TextView camname,
      ContainerRectangleRelativeFor16Layout containerRectangleRelativeFor16Layout,
      ContainerRectangleRelativeLayout containerRectangleRelativeLayout, TextView description1,
      TextView description2, TextView description3, Button disconnect, Button disconnectLap,
      RelativeLayout livePlayer, ImageView loadingWheel, LinearLayout mainLayoutSubLive,
      Button motionSave, RelativeLayout relayout, Button snapshotGet, ImageView snapshotView,
      RelativeLayout titleLayout, RelativeLayout titleLayoutLap) {
    // Runs before the assignments and gives the base class the component, the root view and the
    // count of observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFrameLayout = bottomFrameLayout;
    this.cameraNameTextLap = cameraNameTextLap;
    this.camname = camname;
    this.containerRectangleRelativeFor16Layout = containerRectangleRelativeFor16Layout;
    this.containerRectangleRelativeLayout = containerRectangleRelativeLayout;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.disconnect = disconnect;
    this.disconnectLap = disconnectLap;
    this.livePlayer = livePlayer;
    this.loadingWheel = loadingWheel;
    this.mainLayoutSubLive = mainLayoutSubLive;
    this.motionSave = motionSave;
    this.relayout = relayout;
    this.snapshotGet = snapshotGet;
    this.snapshotView = snapshotView;
    this.titleLayout = titleLayout;
    this.titleLayoutLap = titleLayoutLap;
  }

  @NonNull
  public static MotionDetectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload below with the globally set default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MotionDetectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates motion_detector_view into root, attaching only when attachToRoot is true, and
    // returns the binding built for the inflated root.
    return ViewDataBinding.<MotionDetectorViewBinding>inflateInternal(inflater, R.layout.motion_detector_view, root, attachToRoot, component);
  }

  @NonNull
  public static MotionDetectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MotionDetectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attaching means the root gets no parent layout params, and the caller
    // adds the root view itself.
    return ViewDataBinding.<MotionDetectorViewBinding>inflateInternal(inflater, R.layout.motion_detector_view, null, false, component);
  }

  public static MotionDetectorViewBinding bind(@NonNull View view) {
    // Uses the default component to attach to a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MotionDetectorViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding class by this layout's id and narrows the ViewDataBinding it returns to
    // this type.
    return (MotionDetectorViewBinding)bind(component, view, R.layout.motion_detector_view);
  }
}
