/*
 * Declares final fields for the splash layout's views and static factories that either inflate
 * that layout or wrap a view already inflated from it. Each factory path ends in the library's
 * inflateInternal or bind call with R.layout.splash, and the shorter overloads supply the default
 * component. The fields are set once, from the slots a subclass maps.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cydenex.mCamView2.R;

/**
 * Abstract so that the library can return a concrete subclass for this layout, such as
 * SplashBindingImpl.
 */
public abstract class SplashBinding extends ViewDataBinding {
  public final ImageView animIcon;

  public final RelativeLayout customLogo;

  public final ImageView customLogoImg;

  public final RelativeLayout customLottie;

  public final ImageView customizationPic;

  public final LottieAnimationView lottieSplash;

  public final RelativeLayout mationLogo;

  public final RelativeLayout poppHomeLogo;

  /**
   * _localFieldCount goes straight to the library. The views arrive already cast by the subclass,
   * in exactly this parameter order.
   */
  protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animIcon, RelativeLayout customLogo, ImageView customLogoImg,
      RelativeLayout customLottie, ImageView customizationPic, LottieAnimationView lottieSplash,
      RelativeLayout mationLogo, RelativeLayout poppHomeLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animIcon = animIcon;
    this.customLogo = customLogo;
    this.customLogoImg = customLogoImg;
    this.customLottie = customLottie;
    this.customizationPic = customizationPic;
    this.lottieSplash = lottieSplash;
    this.mationLogo = mationLogo;
    this.poppHomeLogo = poppHomeLogo;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the app-wide default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot has the usual LayoutInflater meaning: when it is true, the new views are added
    // to root.
    return ViewDataBinding.<SplashBinding>inflateInternal(inflater, R.layout.splash, root, attachToRoot, component);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout's root layout parameters are not resolved against any container.
    return ViewDataBinding.<SplashBinding>inflateInternal(inflater, R.layout.splash, null, false, component);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The library checks the view's layout tag against R.layout.splash before it builds a binding,
    // and the cast then narrows the result.
    return (SplashBinding)bind(component, view, R.layout.splash);
  }
}
