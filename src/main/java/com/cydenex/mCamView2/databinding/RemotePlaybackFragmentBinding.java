/*
 * Declares the abstract data-binding type for the remote_playback_fragment layout. It has one
 * public final field per referenced view, and a protected constructor assigns each field exactly
 * once, with the views passed in a fixed order. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.remote_playback_fragment. Every bind overload ends
 * in ViewDataBinding.bind with that same layout id, so the data binding library chooses the
 * concrete instance it returns. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). This lets callers write inflate(inflater) or bind(view)
 * without naming a component.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.cydenex.svplayer.SVRemotePlaybackPlayer;

/**
 * Abstract, so callers obtain instances only through inflate or bind. The result is whatever the
 * library builds for this layout, cast to this type.
 */
public abstract class RemotePlaybackFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RealtimeBlurView blurview;

  @NonNull
  public final RelativeLayout bottomControlLayout;

  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final TextView debugText;

  @NonNull
  public final ImageView disconnect;

  @NonNull
  public final RelativeLayout fastForwardLayout;

  @NonNull
  public final TextView fastModeText;

  @NonNull
  public final RelativeLayout filenameLayout;

  @NonNull
  public final TextView filenameText;

  @NonNull
  public final LinearLayout ic360ModeLapLayout;

  @NonNull
  public final LinearLayout ic360ModeLayout;

  @NonNull
  public final LinearLayout ic360ModeVerticalLayout;

  @NonNull
  public final LinearLayout lapControlsLayout;

  @NonNull
  public final ImageView lapDisconnect;

  @NonNull
  public final RelativeLayout lapFastForwardLayout;

  @NonNull
  public final TextView lapFastModeText;

  @NonNull
  public final RelativeLayout lapFilenameLayout;

  @NonNull
  public final TextView lapFilenameText;

  @NonNull
  public final LinearLayout lapMainControlLayout;

  @NonNull
  public final TextView lapPlayTime;

  @NonNull
  public final ImageButton lapPlayerFast;

  @NonNull
  public final ImageButton lapPlayerNext;

  @NonNull
  public final ImageButton lapPlayerPlay;

  @NonNull
  public final ImageButton lapPlayerPrev;

  @NonNull
  public final SeekBar lapPlayerProgressBar;

  @NonNull
  public final ImageButton lapPlayerRewind;

  @NonNull
  public final ImageButton lapPlayerSnapshot;

  @NonNull
  public final RelativeLayout lapPlayerTimeLayout;

  @NonNull
  public final TextView lapRemainTime;

  /**
   * Typed as the SpinKit library's SpinKitView, so callers reach its API directly instead of
   * through a plain View.
   */
  @NonNull
  public final SpinKitView loadingImage;

  /**
   * Typed as SVRemotePlaybackPlayer rather than View, so the player's own methods can be called on
   * this field directly.
   */
  @NonNull
  public final SVRemotePlaybackPlayer localPlayer;

  @NonNull
  public final LinearLayout mainControlLayout;

  @NonNull
  public final LinearLayout mainlayout;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final ImageButton playerFast;

  @NonNull
  public final ImageButton playerNext;

  @NonNull
  public final ImageButton playerPlay;

  @NonNull
  public final ImageButton playerPrev;

  @NonNull
  public final SeekBar playerProgressBar;

  @NonNull
  public final ImageButton playerRewind;

  @NonNull
  public final ImageButton playerSnapshot;

  @NonNull
  public final RelativeLayout playerTimeLayout;

  @NonNull
  public final TextView remainTime;

  @NonNull
  public final ImageView snapImage;

  @NonNull
  public final RelativeLayout topFilenameLayout;

  @NonNull
  public final View topView;

  @NonNull
  public final ImageView viewFourRBtn;

  @NonNull
  public final ImageView viewFourRLapBtn;

  @NonNull
  public final ImageView viewFourRVertBtn;

  @NonNull
  public final ImageView viewGlobalBtn;

  @NonNull
  public final ImageView viewGlobalLapBtn;

  @NonNull
  public final ImageView viewGlobalVertBtn;

  @NonNull
  public final ImageView viewOneOBtn;

  @NonNull
  public final ImageView viewOneOLapBtn;

  @NonNull
  public final ImageView viewOneOVertBtn;

  @NonNull
  public final ImageView viewOnePBtn;

  @NonNull
  public final ImageView viewOnePLapBtn;

  @NonNull
  public final ImageView viewOnePVertBtn;

  @NonNull
  public final ImageView viewTwoPBtn;

  @NonNull
  public final ImageView viewTwoPLapBtn;

  @NonNull
  public final ImageView viewTwoPVertBtn;

  @NonNull
  public final ImageView viewWallBtn;

  @NonNull
  public final ImageView viewWallLapBtn;

  @NonNull
  public final ImageView viewWallVertBtn;

  /**
   * Arguments are matched purely by position. Swapping two arguments of the same type, such as two
   * ImageView buttons, still compiles but wires each field to the wrong view. _localFieldCount is
   * forwarded unchanged to ViewDataBinding.
   */
  protected RemotePlaybackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RealtimeBlurView blurview, RelativeLayout bottomControlLayout, View bottomView,
      LinearLayout controlsLayout, TextView debugText, ImageView disconnect,
      RelativeLayout fastForwardLayout, TextView fastModeText, RelativeLayout filenameLayout,
      TextView filenameText, LinearLayout ic360ModeLapLayout, LinearLayout ic360ModeLayout,
      LinearLayout ic360ModeVerticalLayout, LinearLayout lapControlsLayout, ImageView lapDisconnect,
      RelativeLayout lapFastForwardLayout, TextView lapFastModeText,
      RelativeLayout lapFilenameLayout, TextView lapFilenameText, LinearLayout lapMainControlLayout,
      TextView lapPlayTime, ImageButton lapPlayerFast, ImageButton lapPlayerNext,
      ImageButton lapPlayerPlay, ImageButton lapPlayerPrev, SeekBar lapPlayerProgressBar,
      ImageButton lapPlayerRewind, ImageButton lapPlayerSnapshot,
      RelativeLayout lapPlayerTimeLayout, TextView lapRemainTime, SpinKitView loadingImage,
      SVRemotePlaybackPlayer localPlayer, LinearLayout mainControlLayout, LinearLayout mainlayout,
      TextView playTime, ImageButton playerFast, ImageButton playerNext, ImageButton playerPlay,
      ImageButton playerPrev, SeekBar playerProgressBar, ImageButton playerRewind,
      ImageButton playerSnapshot, RelativeLayout playerTimeLayout, TextView remainTime,
      ImageView snapImage, RelativeLayout topFilenameLayout, View topView, ImageView viewFourRBtn,
      ImageView viewFourRLapBtn, ImageView viewFourRVertBtn, ImageView viewGlobalBtn,
      ImageView viewGlobalLapBtn, ImageView viewGlobalVertBtn, ImageView viewOneOBtn,
      ImageView viewOneOLapBtn, ImageView viewOneOVertBtn, ImageView viewOnePBtn,
      ImageView viewOnePLapBtn, ImageView viewOnePVertBtn, ImageView viewTwoPBtn,
      ImageView viewTwoPLapBtn, ImageView viewTwoPVertBtn, ImageView viewWallBtn,
      ImageView viewWallLapBtn, ImageView viewWallVertBtn) {
    // Java requires this call before any field assignment. It hands the component, root and field
    // count to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment only copies a reference; no view is inspected or changed here.
    this.blurview = blurview;
    this.bottomControlLayout = bottomControlLayout;
    this.bottomView = bottomView;
    this.controlsLayout = controlsLayout;
    this.debugText = debugText;
    this.disconnect = disconnect;
    this.fastForwardLayout = fastForwardLayout;
    this.fastModeText = fastModeText;
    this.filenameLayout = filenameLayout;
    this.filenameText = filenameText;
    this.ic360ModeLapLayout = ic360ModeLapLayout;
    this.ic360ModeLayout = ic360ModeLayout;
    this.ic360ModeVerticalLayout = ic360ModeVerticalLayout;
    this.lapControlsLayout = lapControlsLayout;
    this.lapDisconnect = lapDisconnect;
    this.lapFastForwardLayout = lapFastForwardLayout;
    this.lapFastModeText = lapFastModeText;
    this.lapFilenameLayout = lapFilenameLayout;
    this.lapFilenameText = lapFilenameText;
    this.lapMainControlLayout = lapMainControlLayout;
    this.lapPlayTime = lapPlayTime;
    this.lapPlayerFast = lapPlayerFast;
    this.lapPlayerNext = lapPlayerNext;
    this.lapPlayerPlay = lapPlayerPlay;
    this.lapPlayerPrev = lapPlayerPrev;
    this.lapPlayerProgressBar = lapPlayerProgressBar;
    this.lapPlayerRewind = lapPlayerRewind;
    this.lapPlayerSnapshot = lapPlayerSnapshot;
    this.lapPlayerTimeLayout = lapPlayerTimeLayout;
    this.lapRemainTime = lapRemainTime;
    this.loadingImage = loadingImage;
    this.localPlayer = localPlayer;
    this.mainControlLayout = mainControlLayout;
    this.mainlayout = mainlayout;
    this.playTime = playTime;
    this.playerFast = playerFast;
    this.playerNext = playerNext;
    this.playerPlay = playerPlay;
    this.playerPrev = playerPrev;
    this.playerProgressBar = playerProgressBar;
    this.playerRewind = playerRewind;
    this.playerSnapshot = playerSnapshot;
    this.playerTimeLayout = playerTimeLayout;
    this.remainTime = remainTime;
    this.snapImage = snapImage;
    this.topFilenameLayout = topFilenameLayout;
    this.topView = topView;
    this.viewFourRBtn = viewFourRBtn;
    this.viewFourRLapBtn = viewFourRLapBtn;
    this.viewFourRVertBtn = viewFourRVertBtn;
    this.viewGlobalBtn = viewGlobalBtn;
    this.viewGlobalLapBtn = viewGlobalLapBtn;
    this.viewGlobalVertBtn = viewGlobalVertBtn;
    this.viewOneOBtn = viewOneOBtn;
    this.viewOneOLapBtn = viewOneOLapBtn;
    this.viewOneOVertBtn = viewOneOVertBtn;
    this.viewOnePBtn = viewOnePBtn;
    this.viewOnePLapBtn = viewOnePLapBtn;
    this.viewOnePVertBtn = viewOnePVertBtn;
    this.viewTwoPBtn = viewTwoPBtn;
    this.viewTwoPLapBtn = viewTwoPLapBtn;
    this.viewTwoPVertBtn = viewTwoPVertBtn;
    this.viewWallBtn = viewWallBtn;
    this.viewWallLapBtn = viewWallLapBtn;
    this.viewWallVertBtn = viewWallVertBtn;
  }

  /**
   * Usual entry point when a parent is known. attachToRoot decides whether the inflated view is
   * added to root. With a null root there is nothing to attach it to.
   */
  @NonNull
  public static RemotePlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload below, so the layout id written there governs this
    // variant too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemotePlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.remote_playback_fragment through the data binding library
    // and returns the binding it creates, typed as this class.
    return ViewDataBinding.<RemotePlaybackFragmentBinding>inflateInternal(inflater, R.layout.remote_playback_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent at all, through the component-taking overload below.
   */
  @NonNull
  public static RemotePlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemotePlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<RemotePlaybackFragmentBinding>inflateInternal(inflater, R.layout.remote_playback_fragment, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from remote_playback_fragment, using the default
   * component.
   */
  public static RemotePlaybackFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RemotePlaybackFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for the binding of view under this layout id and casts it to this type. A
    // result of any other binding type fails at this cast.
    return (RemotePlaybackFragmentBinding)bind(component, view, R.layout.remote_playback_fragment);
  }
}
