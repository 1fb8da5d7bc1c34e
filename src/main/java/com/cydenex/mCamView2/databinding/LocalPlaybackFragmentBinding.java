/*
 * Defines the typed view holder for the local_playback_fragment layout. It has one public final
 * field per view that the layout gives an id, and each field is filled once through the protected
 * constructor. The static factories either inflate that layout or attach to a view already
 * inflated from it. They pass the layout resource to ViewDataBinding, which creates the concrete
 * binding and supplies the views. The overloads without a component argument fall back to the
 * default binding component.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.SVLocalPlaybackPlayer;

/**
 * Abstract so that a layout-specific subclass finds the views and hands them in. The fields are
 * final and marked non-null, so each one names the same view object for the life of the binding.
 */
public abstract class LocalPlaybackFragmentBinding extends ViewDataBinding {
  /**
   * Fields are listed alphabetically, and the constructor parameters follow the same order. The
   * lap-prefixed views and the Lap- and Vert-suffixed buttons are separate views from their
   * unprefixed namesakes, so updating one leaves the others as they were.
   */
  @NonNull
  public final RelativeLayout bottomControlLayout;

  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final Button disconnect;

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
  public final ImageButton lapPlayerSnapshot;

  @NonNull
  public final RelativeLayout lapPlayerTimeLayout;

  @NonNull
  public final TextView lapRemainTime;

  /**
   * A spinner view from the spinkit library, held with its own type so its library methods can be
   * called without a cast.
   */
  @NonNull
  public final SpinKitView loadingImage;

  /**
   * The playback view, typed as SVLocalPlaybackPlayer rather than View so its own API is reachable
   * directly through this field.
   */
  @NonNull
  public final SVLocalPlaybackPlayer localPlayer;

  @NonNull
  public final LinearLayout mainControlLayout;

  /**
   * In the subclass this comes from mapping slot 0, the layout root, while every other field is
   * looked up by view id.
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

  /**
   * The view-mode buttons form three sets of six (no suffix, Lap, Vert), all plain ImageViews, so
   * listeners and state must be applied to each set separately.
   */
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
   * Parameters are positional and many share a type, such as the eighteen ImageViews. Swapping two
   * arguments in a subclass call would still compile but would bind the wrong view to a field.
   */
  protected LocalPlaybackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomControlLayout, View bottomView, LinearLayout controlsLayout,
      Button disconnect, RelativeLayout filenameLayout, TextView filenameText,
      LinearLayout ic360ModeLapLayout, LinearLayout ic360ModeLayout,
      LinearLayout ic360ModeVerticalLayout, LinearLayout lapControlsLayout, Button lapDisconnect,
      RelativeLayout lapFilenameLayout, TextView lapFilenameText, LinearLayout lapMainControlLayout,
      TextView lapPlayTime, ImageButton lapPlayerNext, ImageButton lapPlayerPlay,
      ImageButton lapPlayerPrev, SeekBar lapPlayerProgressBar, ImageButton lapPlayerSnapshot,
      RelativeLayout lapPlayerTimeLayout, TextView lapRemainTime, SpinKitView loadingImage,
      SVLocalPlaybackPlayer localPlayer, LinearLayout mainControlLayout, LinearLayout mainlayout,
      TextView playTime, ImageButton playerNext, ImageButton playerPlay, ImageButton playerPrev,
      SeekBar playerProgressBar, ImageButton playerSnapshot, RelativeLayout playerTimeLayout,
      TextView remainTime, ImageView snapImage, RelativeLayout topFilenameLayout, View topView,
      ImageView viewFourRBtn, ImageView viewFourRLapBtn, ImageView viewFourRVertBtn,
      ImageView viewGlobalBtn, ImageView viewGlobalLapBtn, ImageView viewGlobalVertBtn,
      ImageView viewOneOBtn, ImageView viewOneOLapBtn, ImageView viewOneOVertBtn,
      ImageView viewOnePBtn, ImageView viewOnePLapBtn, ImageView viewOnePVertBtn,
      ImageView viewTwoPBtn, ImageView viewTwoPLapBtn, ImageView viewTwoPVertBtn,
      ImageView viewWallBtn, ImageView viewWallLapBtn, ImageView viewWallVertBtn) {
    // Must come first. The base stores the component and the root view, and it uses
    // _localFieldCount as the number of observable fields it tracks, which the subclass passes as
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is copied straight from its parameter with no null check, so the @NonNull promise
    // holds only if the caller supplies every view.
    this.bottomControlLayout = bottomControlLayout;
    this.bottomView = bottomView;
    this.controlsLayout = controlsLayout;
    this.disconnect = disconnect;
    this.filenameLayout = filenameLayout;
    this.filenameText = filenameText;
    this.ic360ModeLapLayout = ic360ModeLapLayout;
    this.ic360ModeLayout = ic360ModeLayout;
    this.ic360ModeVerticalLayout = ic360ModeVerticalLayout;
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
    this.lapPlayerSnapshot = lapPlayerSnapshot;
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

  @NonNull
  public static LocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but uses the component set globally through DataBindingUtil,
    // or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding created for that layout's root view.
    return ViewDataBinding.<LocalPlaybackFragmentBinding>inflateInternal(inflater, R.layout.local_playback_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent; goes on to the null-parent, non-attaching inflate below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the inflated root gets no layout params from a parent;
    // the caller must add the root view to the hierarchy itself.
    return ViewDataBinding.<LocalPlaybackFragmentBinding>inflateInternal(inflater, R.layout.local_playback_fragment, null, false, component);
  }

  public static LocalPlaybackFragmentBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalPlaybackFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding class by layout id and returns it as ViewDataBinding, so
    // the cast narrows it to this type.
    return (LocalPlaybackFragmentBinding)bind(component, view, R.layout.local_playback_fragment);
  }
}
