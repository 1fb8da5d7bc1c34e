/*
 * Declares the view fields for the add_id_password_page_gen layout and the static entry points
 * that create a binding for it. Each inflate overload inflates the layout through the library and
 * returns the binding built for it. Each bind overload attaches to a view tree that is already
 * inflated. The constructor only stores the views it is given, so a subclass that maps the layout
 * must pass them in the exact parameter order.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Abstract, so callers get an instance from inflate or bind rather than by construction; every
 * view field is final and set once in the constructor.
 */
public abstract class AddIdPasswordPageGenBinding extends ViewDataBinding {
  @NonNull
  public final Button addTuyaButton;

  @NonNull
  public final RelativeLayout addTuyaLayout;

  @NonNull
  public final Button cancelIdPasswd;

  @NonNull
  public final Button doorbellSetupButton;

  @NonNull
  public final RelativeLayout doorbellSetupLayout;

  @NonNull
  public final Button localSearchButton;

  @NonNull
  public final RelativeLayout localSearchLayout;

  @NonNull
  public final Button lteSetupButton;

  @NonNull
  public final RelativeLayout lteSetupLayout;

  @NonNull
  public final Button manualButton;

  @NonNull
  public final RelativeLayout manualLayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Root LinearLayout of the layout, which the Impl subclass takes from slot 0 of the mapped
   * views.
   */
  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final Button scanQrCodeButton;

  @NonNull
  public final RelativeLayout scanQrCodeLayout;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Button smartEasySetupButton;

  @NonNull
  public final RelativeLayout smartWifiLayout;

  @NonNull
  public final TextView titleTxt;

  /**
   * _localFieldCount sizes the library's tracking of observed fields, and
   * AddIdPasswordPageGenBindingImpl passes 0. The views arrive in alphabetical field order.
   */
  protected AddIdPasswordPageGenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addTuyaButton, RelativeLayout addTuyaLayout, Button cancelIdPasswd,
      Button doorbellSetupButton, RelativeLayout doorbellSetupLayout, Button localSearchButton,
      RelativeLayout localSearchLayout, Button lteSetupButton, RelativeLayout lteSetupLayout,
      Button manualButton, RelativeLayout manualLayout, RelativeLayout relativeLayout1,
      LinearLayout relayout, Button scanQrCodeButton, RelativeLayout scanQrCodeLayout,
      ScrollView scrollView1, Button smartEasySetupButton, RelativeLayout smartWifiLayout,
      TextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTuyaButton = addTuyaButton;
    this.addTuyaLayout = addTuyaLayout;
    this.cancelIdPasswd = cancelIdPasswd;
    this.doorbellSetupButton = doorbellSetupButton;
    this.doorbellSetupLayout = doorbellSetupLayout;
    this.localSearchButton = localSearchButton;
    this.localSearchLayout = localSearchLayout;
    this.lteSetupButton = lteSetupButton;
    this.lteSetupLayout = lteSetupLayout;
    this.manualButton = manualButton;
    this.manualLayout = manualLayout;
    this.relativeLayout1 = relativeLayout1;
    this.relayout = relayout;
    this.scanQrCodeButton = scanQrCodeButton;
    this.scanQrCodeLayout = scanQrCodeLayout;
    this.scrollView1 = scrollView1;
    this.smartEasySetupButton = smartEasySetupButton;
    this.smartWifiLayout = smartWifiLayout;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public static AddIdPasswordPageGenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default component; with attachToParent false, the parent only supplies
    // layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddIdPasswordPageGenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.add_id_password_page_gen and returns the binding the library maps to that
    // layout id.
    return ViewDataBinding.<AddIdPasswordPageGenBinding>inflateInternal(inflater, R.layout.add_id_password_page_gen, parent, attachToParent, component);
  }

  @NonNull
  public static AddIdPasswordPageGenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddIdPasswordPageGenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root gets no layout parameters from a container.
    return ViewDataBinding.<AddIdPasswordPageGenBinding>inflateInternal(inflater, R.layout.add_id_password_page_gen, null, false, component);
  }

  public static AddIdPasswordPageGenBinding bind(@NonNull View view) {
    // Binds an existing view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddIdPasswordPageGenBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library builds the binding for this layout; the cast assumes it
    // returns this type.
    return (AddIdPasswordPageGenBinding)bind(component, view, R.layout.add_id_password_page_gen);
  }
}
