/*
 * Gives typed access to the views of the scene_control_radio_style_dialog_layout layout: a
 * RecyclerView, an EditText, five RadioButtons, four TextViews, four LinearLayouts and two
 * RelativeLayouts. The static inflate overloads create the views from the layout, while bind wraps
 * a root view that already exists. In both cases ViewDataBinding builds the concrete subclass,
 * which locates every view once and hands it to the protected constructor. All fields are public,
 * final and @NonNull, so callers read the widgets directly and do not call findViewById. Because
 * the fields never change after construction, a binding must not be reused for a different
 * inflated tree.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

public abstract class SceneControlRadioStyleDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout LinearLayoutQuality;

  @NonNull
  public final RadioButton doubleClickBox;

  @NonNull
  public final TextView doubleClickText;

  @NonNull
  public final RelativeLayout doubleclickLayout;

  @NonNull
  public final RadioButton keyHoldClickBox;

  @NonNull
  public final LinearLayout keyHoldLayout;

  @NonNull
  public final RadioButton keyReleaseClickBox;

  @NonNull
  public final LinearLayout keyReleaseLayout;

  @NonNull
  public final RadioButton pressedClickBox;

  @NonNull
  public final TextView pressedClickText;

  /**
   * A separate TextView from pressedClickText with its own id. The two are mapped to different
   * slots and are not interchangeable.
   */
  @NonNull
  public final TextView pressedClickText1;

  @NonNull
  public final LinearLayout pressedTimesLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioButton singleClickBox;

  @NonNull
  public final TextView singleClickText;

  @NonNull
  public final RelativeLayout singleclickLayout;

  /**
   * The only EditText in the layout. Its text is read and written through this field, and nothing
   * here validates or parses the contents.
   */
  @NonNull
  public final EditText timesEditText;

  /**
   * Parameters arrive in alphabetical order of the field names, not in the order the views appear
   * in the layout. A subclass has to keep to this order when it passes the located views, and
   * several neighbours share a type, so a mix-up would not show up at compile time.
   */
  protected SceneControlRadioStyleDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout LinearLayoutQuality, RadioButton doubleClickBox,
      TextView doubleClickText, RelativeLayout doubleclickLayout, RadioButton keyHoldClickBox,
      LinearLayout keyHoldLayout, RadioButton keyReleaseClickBox, LinearLayout keyReleaseLayout,
      RadioButton pressedClickBox, TextView pressedClickText, TextView pressedClickText1,
      LinearLayout pressedTimesLayout, RecyclerView recyclerView, RadioButton singleClickBox,
      TextView singleClickText, RelativeLayout singleclickLayout, EditText timesEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LinearLayoutQuality = LinearLayoutQuality;
    this.doubleClickBox = doubleClickBox;
    this.doubleClickText = doubleClickText;
    this.doubleclickLayout = doubleclickLayout;
    this.keyHoldClickBox = keyHoldClickBox;
    this.keyHoldLayout = keyHoldLayout;
    this.keyReleaseClickBox = keyReleaseClickBox;
    this.keyReleaseLayout = keyReleaseLayout;
    this.pressedClickBox = pressedClickBox;
    this.pressedClickText = pressedClickText;
    this.pressedClickText1 = pressedClickText1;
    this.pressedTimesLayout = pressedTimesLayout;
    this.recyclerView = recyclerView;
    this.singleClickBox = singleClickBox;
    this.singleClickText = singleClickText;
    this.singleclickLayout = singleclickLayout;
    this.timesEditText = timesEditText;
  }

  /**
   * Inflates with the default component. When attachToRoot is false, root is used only to compute
   * layout parameters, which a dialog's content view normally needs.
   */
  @NonNull
  public static SceneControlRadioStyleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneControlRadioStyleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.scene_control_radio_style_dialog_layout ties this binding to one layout.
    // inflateInternal returns the instance created for that layout's root.
    return ViewDataBinding.<SceneControlRadioStyleDialogLayoutBinding>inflateInternal(inflater, R.layout.scene_control_radio_style_dialog_layout, root, attachToRoot, component);
  }

  /**
   * With no parent, the dialog content is inflated detached, with null root and attachToRoot
   * false, ready to be handed to a dialog builder or setContentView.
   */
  @NonNull
  public static SceneControlRadioStyleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneControlRadioStyleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SceneControlRadioStyleDialogLayoutBinding>inflateInternal(inflater, R.layout.scene_control_radio_style_dialog_layout, null, false, component);
  }

  /**
   * Expects the root of an already inflated scene_control_radio_style_dialog_layout and uses the
   * default component.
   */
  public static SceneControlRadioStyleDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SceneControlRadioStyleDialogLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by layout id through the base class and casts it to this abstract type.
    return (SceneControlRadioStyleDialogLayoutBinding)bind(component, view, R.layout.scene_control_radio_style_dialog_layout);
  }
}
