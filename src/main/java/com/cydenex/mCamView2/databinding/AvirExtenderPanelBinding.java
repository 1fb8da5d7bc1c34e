/*
 * Declares the view fields for the avir_extender_panel layout, two bindable view-model slots, and
 * static factories that inflate or bind the layout. The layout's 50 views are passed to the
 * constructor and kept in final fields. They include numbered and lettered key buttons, arrow,
 * transport, volume and channel controls, a channel spinner, a name field and message texts. The
 * two view models are read through getters on protected fields, while their setters are abstract,
 * so storing a model and rebinding are left to a concrete subclass.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.avirextenderseries.AvViewModelControl;
import com.cydenex.utility.avirextenderseries.AvViewModelLeaen;

public abstract class AvirExtenderPanelBinding extends ViewDataBinding {
  /**
   * Field names come from the layout's view ids, so renaming a field means renaming the id in the
   * layout as well.
   */
  @NonNull
  public final Button backBtn;

  /**
   * Some controls are ImageView rather than Button, as here and for channel up/down, mute, power
   * and the volume keys. The field type follows the view class in the layout, so code using these
   * fields must use the matching type.
   */
  @NonNull
  public final ImageView btAv;

  @NonNull
  public final Button btAv1;

  @NonNull
  public final Button btAv2;

  @NonNull
  public final Button btAv3;

  @NonNull
  public final ImageView btChannelDown;

  @NonNull
  public final ImageView btChannelUp;

  @NonNull
  public final Button btExit;

  @NonNull
  public final Button btFastforward;

  @NonNull
  public final Button btKey0;

  @NonNull
  public final Button btKey1;

  @NonNull
  public final Button btKey2;

  @NonNull
  public final Button btKey3;

  @NonNull
  public final Button btKey4;

  @NonNull
  public final Button btKey5;

  @NonNull
  public final Button btKey6;

  @NonNull
  public final Button btKey7;

  @NonNull
  public final Button btKey8;

  @NonNull
  public final Button btKey9;

  @NonNull
  public final Button btKeyA;

  @NonNull
  public final Button btKeyB;

  @NonNull
  public final Button btKeyC;

  @NonNull
  public final Button btKeyD;

  @NonNull
  public final Button btMenu;

  @NonNull
  public final ImageView btMute;

  @NonNull
  public final Button btNormalDown;

  @NonNull
  public final Button btNormalLeft;

  @NonNull
  public final Button btNormalRight;

  @NonNull
  public final Button btNormalUp;

  @NonNull
  public final Button btOk;

  @NonNull
  public final Button btPause;

  @NonNull
  public final Button btPlay;

  @NonNull
  public final ImageView btPower;

  @NonNull
  public final Button btRewind;

  @NonNull
  public final Button btRocord;

  @NonNull
  public final Button btStop;

  @NonNull
  public final Button btUsb;

  @NonNull
  public final ImageView btVolDown;

  @NonNull
  public final ImageView btVolUp;

  @NonNull
  public final EditText channelName;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final LinearLayout keyinLayout;

  @NonNull
  public final TextView leaenMsg;

  @NonNull
  public final RelativeLayout navigationRelayout;

  @NonNull
  public final RelativeLayout selectChannelLayout;

  @NonNull
  public final Spinner spinnerChannel;

  @NonNull
  public final TextView successMsg;

  @NonNull
  public final RelativeLayout successRelayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final RelativeLayout titleRelative;

  @Bindable
  protected AvViewModelControl mViewmodelControl;

  /**
   * A second model slot, independent of mViewmodelControl; either can be set without the other.
   */
  @Bindable
  protected AvViewModelLeaen mViewmodelLeaen;

  /**
   * Parameters follow alphabetical field order, and a subclass must pass each mapped view in this
   * position with this class.
   */
  protected AvirExtenderPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backBtn, ImageView btAv, Button btAv1, Button btAv2, Button btAv3,
      ImageView btChannelDown, ImageView btChannelUp, Button btExit, Button btFastforward,
      Button btKey0, Button btKey1, Button btKey2, Button btKey3, Button btKey4, Button btKey5,
      Button btKey6, Button btKey7, Button btKey8, Button btKey9, Button btKeyA, Button btKeyB,
      Button btKeyC, Button btKeyD, Button btMenu, ImageView btMute, Button btNormalDown,
      Button btNormalLeft, Button btNormalRight, Button btNormalUp, Button btOk, Button btPause,
      Button btPlay, ImageView btPower, Button btRewind, Button btRocord, Button btStop, Button btUsb,
      ImageView btVolDown, ImageView btVolUp, EditText channelName, TextView closeButton,
      LinearLayout keyinLayout, TextView leaenMsg, RelativeLayout navigationRelayout,
      RelativeLayout selectChannelLayout, Spinner spinnerChannel, TextView successMsg,
      RelativeLayout successRelayout, TextView textView1, RelativeLayout titleRelative) {
    // _localFieldCount is passed up unchanged for the library's observed-field bookkeeping.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.btAv = btAv;
    this.btAv1 = btAv1;
    this.btAv2 = btAv2;
    this.btAv3 = btAv3;
    this.btChannelDown = btChannelDown;
    this.btChannelUp = btChannelUp;
    this.btExit = btExit;
    this.btFastforward = btFastforward;
    this.btKey0 = btKey0;
    this.btKey1 = btKey1;
    this.btKey2 = btKey2;
    this.btKey3 = btKey3;
    this.btKey4 = btKey4;
    this.btKey5 = btKey5;
    this.btKey6 = btKey6;
    this.btKey7 = btKey7;
    this.btKey8 = btKey8;
    this.btKey9 = btKey9;
    this.btKeyA = btKeyA;
    this.btKeyB = btKeyB;
    this.btKeyC = btKeyC;
    this.btKeyD = btKeyD;
    this.btMenu = btMenu;
    this.btMute = btMute;
    this.btNormalDown = btNormalDown;
    this.btNormalLeft = btNormalLeft;
    this.btNormalRight = btNormalRight;
    this.btNormalUp = btNormalUp;
    this.btOk = btOk;
    this.btPause = btPause;
    this.btPlay = btPlay;
    this.btPower = btPower;
    this.btRewind = btRewind;
    this.btRocord = btRocord;
    this.btStop = btStop;
    this.btUsb = btUsb;
    this.btVolDown = btVolDown;
    this.btVolUp = btVolUp;
    this.channelName = channelName;
    this.closeButton = closeButton;
    this.keyinLayout = keyinLayout;
    this.leaenMsg = leaenMsg;
    this.navigationRelayout = navigationRelayout;
    this.selectChannelLayout = selectChannelLayout;
    this.spinnerChannel = spinnerChannel;
    this.successMsg = successMsg;
    this.successRelayout = successRelayout;
    this.textView1 = textView1;
    this.titleRelative = titleRelative;
  }

  /**
   * Abstract: the concrete subclass decides how the model is stored and when the layout rebinds;
   * the getter below only reads mViewmodelControl.
   */
  public abstract void setViewmodelControl(@Nullable AvViewModelControl viewmodelControl);

  @Nullable
  public AvViewModelControl getViewmodelControl() {
    return mViewmodelControl;
  }

  /**
   * Same split as the control model: the setter lives in the subclass, and the getter here returns
   * mViewmodelLeaen, or null if none was stored.
   */
  public abstract void setViewmodelLeaen(@Nullable AvViewModelLeaen viewmodelLeaen);

  @Nullable
  public AvViewModelLeaen getViewmodelLeaen() {
    return mViewmodelLeaen;
  }

  @NonNull
  public static AvirExtenderPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component; attachToParent true adds the inflated root to parent
    // at once.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvirExtenderPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The library inflates R.layout.avir_extender_panel and returns the binding tied to that
    // layout id, typed by the type argument.
    return ViewDataBinding.<AvirExtenderPanelBinding>inflateInternal(inflater, R.layout.avir_extender_panel, parent, attachToParent, component);
  }

  @NonNull
  public static AvirExtenderPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvirExtenderPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AvirExtenderPanelBinding>inflateInternal(inflater, R.layout.avir_extender_panel, null, false, component);
  }

  public static AvirExtenderPanelBinding bind(@NonNull View view) {
    // Wraps a view tree that is already inflated instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvirExtenderPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by layout id; the cast expects the view to come from
    // avir_extender_panel.
    return (AvirExtenderPanelBinding)bind(component, view, R.layout.avir_extender_panel);
  }
}
