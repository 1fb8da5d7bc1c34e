/*
 * Gives typed access to the views of the tuya_refister_comfirm layout: two Buttons, two EditTexts,
 * three RelativeLayouts and four TextViews, each held in a public final field. The static inflate
 * overloads build the view tree from R.layout.tuya_refister_comfirm. The bind overloads wrap a
 * tree that is already inflated. All of them go through ViewDataBinding, which builds the concrete
 * subclass and passes each found view to the constructor. The fields never change after that, so
 * getting a different set of views means inflating or binding again.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public abstract class TuyaRefisterComfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView getValidateCode;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlValidate;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView tvValidateTip;

  @NonNull
  public final EditText validateCode;

  @NonNull
  public final TextView verificurationMsg;

  /**
   * Each view must already have been found in the inflated tree, because it is stored as-is in a
   * final field. _localFieldCount is the number of observable fields the binding tracks.
   */
  protected TuyaRefisterComfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, Button btConfirm, EditText etPassword, TextView getValidateCode,
      RelativeLayout relativeLayout1, RelativeLayout rlPassword, RelativeLayout rlValidate,
      TextView titleTxt, TextView tvValidateTip, EditText validateCode, TextView verificurationMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btConfirm = btConfirm;
    this.etPassword = etPassword;
    this.getValidateCode = getValidateCode;
    this.relativeLayout1 = relativeLayout1;
    this.rlPassword = rlPassword;
    this.rlValidate = rlValidate;
    this.titleTxt = titleTxt;
    this.tvValidateTip = tvValidateTip;
    this.validateCode = validateCode;
    this.verificurationMsg = verificurationMsg;
  }

  @NonNull
  public static TuyaRefisterComfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. With attachToRoot true, the inflated layout
    // is added to root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaRefisterComfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding, typed by the explicit
    // type argument.
    return ViewDataBinding.<TuyaRefisterComfirmBinding>inflateInternal(inflater, R.layout.tuya_refister_comfirm, root, attachToRoot, component);
  }

  @NonNull
  public static TuyaRefisterComfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuyaRefisterComfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<TuyaRefisterComfirmBinding>inflateInternal(inflater, R.layout.tuya_refister_comfirm, null, false, component);
  }

  public static TuyaRefisterComfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TuyaRefisterComfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup returns the binding already attached to view, or builds one. The cast assumes
    // view is the root of a tuya_refister_comfirm layout.
    return (TuyaRefisterComfirmBinding)bind(component, view, R.layout.tuya_refister_comfirm);
  }
}
