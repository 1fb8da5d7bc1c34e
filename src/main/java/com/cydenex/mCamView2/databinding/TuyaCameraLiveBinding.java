/*
 * Declares typed handles for the identified views of the tuya_camera_live layout, along with
 * static factories that inflate that layout or bind a view already inflated from it. The fields
 * cover 35 views: framework widgets, a ViewPager from androidx, a blur view and a spinner from
 * third-party libraries, and a GLTextureView from the app's own package. Every factory reaches the
 * data binding library, which builds the concrete subclass and passes all the views to the
 * protected constructor in one call. Several views come in pairs, one plain and one with the
 * Landspace suffix, such as camname and camnameLandspace or disconnect and disconnectLandspace.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.github.mmin18.widget.RealtimeBlurView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.cydenex.mCamView2.GLTextureView;
import com.cydenex.mCamView2.R;

public abstract class TuyaCameraLiveBinding extends ViewDataBinding {
  /**
   * Fields are sorted by character code, so names starting with a capital, like this one, come
   * before lowercase names such as alarmLandspace.
   */
  @NonNull
  public final TextView CelsiusFahrenheitLandspace;

  /**
   * LiveView and LiveViewLandspace are separate ImageViews, so code changing one must also handle
   * the other where both are shown.
   */
  @NonNull
  public final ImageView LiveView;

  @NonNull
  public final ImageView LiveViewLandspace;

  @NonNull
  public final TextView TemperatureSupportLiveVideoLandspace;

  @NonNull
  public final ImageView alarmLandspace;

  /**
   * A RealtimeBlurView from the mmin18 library.
   */
  @NonNull
  public final RealtimeBlurView blurview;

  @NonNull
  public final RelativeLayout buttonlayout;

  @NonNull
  public final RelativeLayout buttonlayoutLandspace;

  @NonNull
  public final Button cameraQuality;

  /**
   * Typed as the app's own GLTextureView, not a framework TextureView, so callers get its extra
   * methods without casting.
   */
  @NonNull
  public final GLTextureView cameraVideoView;

  @NonNull
  public final RelativeLayout cameraVideoViewLayout;

  @NonNull
  public final TextView camname;

  @NonNull
  public final TextView camnameLandspace;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final Button disconnect;

  @NonNull
  public final Button disconnectLandspace;

  @NonNull
  public final LinearLayout dotLayout;

  @NonNull
  public final TextView fpsNumber;

  @NonNull
  public final RelativeLayout functionLayout;

  @NonNull
  public final RelativeLayout iconAndSeekbarLayoutLandspace;

  @NonNull
  public final LinearLayout iconLayoutLandspace;

  /**
   * Two loading indicators exist: this SpinKitView and the plain ImageView loadingWheel.
   */
  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final ImageView loadingWheel;

  @NonNull
  public final LinearLayout mainLayoutSubLive;

  @NonNull
  public final RelativeLayout maskView;

  @NonNull
  public final ImageView muteLandspace;

  @NonNull
  public final ImageView photoLandspace;

  @NonNull
  public final ImageView recordLandspace;

  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final RelativeLayout seekbarLayoutLandspace;

  @NonNull
  public final TextView showtimer;

  @NonNull
  public final ImageView speakLandspace;

  /**
   * An androidx ViewPager, and the only paging widget among the fields.
   */
  @NonNull
  public final ViewPager viewpager;

  /**
   * The only SeekBar here, so it is the one slider control in the layout.
   */
  @NonNull
  public final SeekBar volumeSeekBarLandspace;

  @NonNull
  public final ImageView zoomInoutLandspace;

  /**
   * All 35 views arrive in one call, in the same order as the fields. A subclass that passes them
   * in a different order would assign views to the wrong fields, or fail at a cast where the types
   * differ.
   */
  protected TuyaCameraLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView CelsiusFahrenheitLandspace, ImageView LiveView, ImageView LiveViewLandspace,
      TextView TemperatureSupportLiveVideoLandspace, ImageView alarmLandspace,
      RealtimeBlurView blurview, RelativeLayout buttonlayout,
      RelativeLayout buttonlayoutLandspace, Button cameraQuality, GLTextureView cameraVideoView,
      RelativeLayout cameraVideoViewLayout, TextView camname, TextView camnameLandspace,
      RelativeLayout centerLayout, Button disconnect, Button disconnectLandspace,
      LinearLayout dotLayout, TextView fpsNumber, RelativeLayout functionLayout,
      RelativeLayout iconAndSeekbarLayoutLandspace, LinearLayout iconLayoutLandspace,
      SpinKitView loading, ImageView loadingWheel, LinearLayout mainLayoutSubLive,
      RelativeLayout maskView, ImageView muteLandspace, ImageView photoLandspace,
      ImageView recordLandspace, RelativeLayout relayout, RelativeLayout seekbarLayoutLandspace,
      TextView showtimer, ImageView speakLandspace, ViewPager viewpager,
      SeekBar volumeSeekBarLandspace, ImageView zoomInoutLandspace) {
    // The superclass is set up before any field is assigned, and each final field is then written
    // once.
    super(_bindingComponent, _root, _localFieldCount);
    this.CelsiusFahrenheitLandspace = CelsiusFahrenheitLandspace;
    this.LiveView = LiveView;
    this.LiveViewLandspace = LiveViewLandspace;
    this.TemperatureSupportLiveVideoLandspace = TemperatureSupportLiveVideoLandspace;
    this.alarmLandspace = alarmLandspace;
    this.blurview = blurview;
    this.buttonlayout = buttonlayout;
    this.buttonlayoutLandspace = buttonlayoutLandspace;
    this.cameraQuality = cameraQuality;
    this.cameraVideoView = cameraVideoView;
    this.cameraVideoViewLayout = cameraVideoViewLayout;
    this.camname = camname;
    this.camnameLandspace = camnameLandspace;
    this.centerLayout = centerLayout;
    this.disconnect = disconnect;
    this.disconnectLandspace = disconnectLandspace;
    this.dotLayout = dotLayout;
    this.fpsNumber = fpsNumber;
    this.functionLayout = functionLayout;
    this.iconAndSeekbarLayoutLandspace = iconAndSeekbarLayoutLandspace;
    this.iconLayoutLandspace = iconLayoutLandspace;
    this.loading = loading;
    this.loadingWheel = loadingWheel;
    this.mainLayoutSubLive = mainLayoutSubLive;
    this.maskView = maskView;
    this.muteLandspace = muteLandspace;
    this.photoLandspace = photoLandspace;
    this.recordLandspace = recordLandspace;
    this.relayout = relayout;
    this.seekbarLayoutLandspace = seekbarLayoutLandspace;
    this.showtimer = showtimer;
    this.speakLandspace = speakLandspace;
    this.viewpager = viewpager;
    this.volumeSeekBarLandspace = volumeSeekBarLandspace;
    this.zoomInoutLandspace = zoomInoutLandspace;
  }

  @NonNull
  public static TuyaCameraLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaCameraLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates tuya_camera_live and adds it to root only when attachToRoot is true. Otherwise root
    // just supplies layout parameters.
    return ViewDataBinding.<TuyaCameraLiveBinding>inflateInternal(inflater, R.layout.tuya_camera_live, root, attachToRoot, component);
  }

  @NonNull
  public static TuyaCameraLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaCameraLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is detached, and the caller must add
    // getRoot() to a container.
    return ViewDataBinding.<TuyaCameraLiveBinding>inflateInternal(inflater, R.layout.tuya_camera_live, null, false, component);
  }

  @NonNull
  public static TuyaCameraLiveBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaCameraLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by this layout id, so the view should be the root inflated from
    // tuya_camera_live for the cast to hold.
    return (TuyaCameraLiveBinding)bind(component, view, R.layout.tuya_camera_live);
  }
}
