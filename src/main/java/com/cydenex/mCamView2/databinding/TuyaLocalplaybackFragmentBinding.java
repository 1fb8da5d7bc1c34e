/*
 * Exposes the views of one playback layout as final, typed fields, so callers reach the video
 * surface, filename bars, seek bars, time labels and control buttons without looking them up by
 * id. The static inflate overloads build a new view tree from the layout resource. The bind
 * overloads wrap a tree that already exists. Both paths go through ViewDataBinding, and a subclass
 * fills every field through the protected constructor. The fields come in two parallel sets, one
 * with a lap prefix and one without, each with its own filename bar, disconnect button, time
 * labels, seek bar and prev/play/next buttons.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public abstract class TuyaLocalplaybackFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomControlLayout;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TextureView cameraVideoView;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final Button disconnect;

  @NonNull
  public final RelativeLayout filenameLayout;

  @NonNull
  public final TextView filenameText;

  @NonNull
  public final LinearLayout lapControlsLayout;

  @NonNull
  public final Button lapDisconnect;

  @NonNull
  public final RelativeLayout lapFilenameLayout;

  @NonNull
  public final TextView lapFilenameText;

  @NonNull
  public final LinearLayout lapMainControlLayout;

  @NonNull
  public final TextView lapPlayTime;

  @NonNull
  public final ImageButton lapPlayerNext;

  @NonNull
  public final ImageButton lapPlayerPlay;

  @NonNull
  public final ImageButton lapPlayerPrev;

  @NonNull
  public final SeekBar lapPlayerProgressBar;

  @NonNull
  public final RelativeLayout lapPlayerTimeLayout;

  @NonNull
  public final TextView lapRemainTime;

  @NonNull
  public final ProgressBar loadingImage;

  @NonNull
  public final RelativeLayout localPlayer;

  @NonNull
  public final LinearLayout mainControlLayout;

  /**
   * The layout's root view; the subclass fills it from slot 0 of its mapped view array, the slot
   * kept for the root, not from an id.
   */
  @NonNull
  public final LinearLayout mainlayout;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final ImageButton playerNext;

  @NonNull
  public final ImageButton playerPlay;

  @NonNull
  public final ImageButton playerPrev;

  @NonNull
  public final SeekBar playerProgressBar;

  /**
   * Has no lap-prefixed counterpart, unlike every other player button.
   */
  @NonNull
  public final ImageButton playerSnapshot;

  @NonNull
  public final RelativeLayout playerTimeLayout;

  @NonNull
  public final TextView remainTime;

  /**
   * Along with topView, bottomView and bottomControlLayout, sits outside the lap/unprefixed
   * pairing and has no prefixed twin.
   */
  @NonNull
  public final RelativeLayout topFilenameLayout;

  @NonNull
  public final View topView;

  /**
   * Parameters are sorted by field name, not by layout order, and the subclass passes its casts
   * positionally in exactly this order. Adding, removing or renaming a field means editing both
   * lists together, or a view lands in the wrong field or fails its cast. The subclass passes 0
   * for _localFieldCount.
   */
  protected TuyaLocalplaybackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomControlLayout, View bottomView, TextureView cameraVideoView,
      LinearLayout controlsLayout, Button disconnect, RelativeLayout filenameLayout,
      TextView filenameText, LinearLayout lapControlsLayout, Button lapDisconnect,
      RelativeLayout lapFilenameLayout, TextView lapFilenameText, LinearLayout lapMainControlLayout,
      TextView lapPlayTime, ImageButton lapPlayerNext, ImageButton lapPlayerPlay,
      ImageButton lapPlayerPrev, SeekBar lapPlayerProgressBar, RelativeLayout lapPlayerTimeLayout,
      TextView lapRemainTime, ProgressBar loadingImage, RelativeLayout localPlayer,
      LinearLayout mainControlLayout, LinearLayout mainlayout, TextView playTime,
      ImageButton playerNext, ImageButton playerPlay, ImageButton playerPrev,
      SeekBar playerProgressBar, ImageButton playerSnapshot, RelativeLayout playerTimeLayout,
      TextView remainTime, RelativeLayout topFilenameLayout, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomControlLayout = bottomControlLayout;
    this.bottomView = bottomView;
    this.cameraVideoView = cameraVideoView;
    this.controlsLayout = controlsLayout;
    this.disconnect = disconnect;
    this.filenameLayout = filenameLayout;
    this.filenameText = filenameText;
    this.lapControlsLayout = lapControlsLayout;
    this.lapDisconnect = lapDisconnect;
    this.lapFilenameLayout = lapFilenameLayout;
    this.lapFilenameText = lapFilenameText;
    this.lapMainControlLayout = lapMainControlLayout;
    this.lapPlayTime = lapPlayTime;
    this.lapPlayerNext = lapPlayerNext;
    this.lapPlayerPlay = lapPlayerPlay;
    this.lapPlayerPrev = lapPlayerPrev;
    this.lapPlayerProgressBar = lapPlayerProgressBar;
    this.lapPlayerTimeLayout = lapPlayerTimeLayout;
    this.lapRemainTime = lapRemainTime;
    this.loadingImage = loadingImage;
    this.localPlayer = localPlayer;
    this.mainControlLayout = mainControlLayout;
    this.mainlayout = mainlayout;
    this.playTime = playTime;
    this.playerNext = playerNext;
    this.playerPlay = playerPlay;
    this.playerPrev = playerPrev;
    this.playerProgressBar = playerProgressBar;
    this.playerSnapshot = playerSnapshot;
    this.playerTimeLayout = playerTimeLayout;
    this.remainTime = remainTime;
    this.topFilenameLayout = topFilenameLayout;
    this.topView = topView;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the new tree is also added to
   * root, as with LayoutInflater.inflate.
   */
  @NonNull
  public static TuyaLocalplaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TuyaLocalplaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding for its root, typed by
    // the generic argument.
    return ViewDataBinding.<TuyaLocalplaybackFragmentBinding>inflateInternal(inflater, R.layout.tuya_localplayback_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * in a container itself.
   */
  @NonNull
  public static TuyaLocalplaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TuyaLocalplaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means no layout params are taken from a container.
    return ViewDataBinding.<TuyaLocalplaybackFragmentBinding>inflateInternal(inflater, R.layout.tuya_localplayback_fragment, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of creating one; view is expected
   * to be that tree's root.
   */
  public static TuyaLocalplaybackFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TuyaLocalplaybackFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the binding for this layout is produced, then casts the result to
    // this type.
    return (TuyaLocalplaybackFragmentBinding)bind(component, view, R.layout.tuya_localplayback_fragment);
  }
}
