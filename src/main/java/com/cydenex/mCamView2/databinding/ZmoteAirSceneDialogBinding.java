/*
 * Holds typed references to the views of the zmote_air_scene_dialog layout, one public final field
 * per view that has an id, so callers reach its buttons, checkboxes, images and text views without
 * calling findViewById. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.zmote_air_scene_dialog, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The bind overloads wrap a view that is already inflated
 * instead. A concrete subclass looks the views up and hands them to the protected constructor,
 * which fixes every field once.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Abstract because it only declares the view fields and factory methods, while a concrete subclass
 * does the view lookup and dirty-flag handling.
 */
public abstract class ZmoteAirSceneDialogBinding extends ViewDataBinding {
    /**
     * This field shares its name with its type and differs from relativeLayout only in case. The
     * two point at separate views, R.id.RelativeLayout and R.id.relativeLayout.
     */
    @NonNull
    public final RelativeLayout RelativeLayout;

    @NonNull
    public final Button airApply;

    @NonNull
    public final Button airAuto;

    @NonNull
    public final ImageView airBg;

    @NonNull
    public final Button airCool;

    @NonNull
    public final Button airDelBtn;

    @NonNull
    public final Button airDry;

    @NonNull
    public final Button airFan;

    @NonNull
    public final RelativeLayout airFanControl;

    @NonNull
    public final Button airFanDown;

    @NonNull
    public final ImageView airFanStatus;

    @NonNull
    public final Button airFanUp;

    @NonNull
    public final Button airHeat;

    @NonNull
    public final LinearLayout airModeLayout;

    @NonNull
    public final TextView airNowDegree;

    @NonNull
    public final TextView airNowTemp;

    @NonNull
    public final ImageView airOnOff;

    @NonNull
    public final TextView airSetTemp;

    @NonNull
    public final Button airThigh;

    @NonNull
    public final Button airTlow;

    @NonNull
    public final Button customCancelBtn;

    @NonNull
    public final CheckBox fanBox;

    @NonNull
    public final TextView fanMsg;

    @NonNull
    public final CheckBox modeBox;

    @NonNull
    public final CheckBox powerBox;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final LinearLayout systemLayout;

    @NonNull
    public final CheckBox temperatureBox;

    /**
     * Parameters follow the field names in sort order, with the upper-case RelativeLayout first.
     * Twelve of them are Buttons and several are CheckBoxes or TextViews, so two same-typed
     * arguments swapped in a call would still compile but would wire the wrong views.
     */
    protected ZmoteAirSceneDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout RelativeLayout, Button airApply, Button airAuto, ImageView airBg,
            Button airCool, Button airDelBtn, Button airDry, Button airFan, RelativeLayout airFanControl,
            Button airFanDown, ImageView airFanStatus, Button airFanUp, Button airHeat,
            LinearLayout airModeLayout, TextView airNowDegree, TextView airNowTemp, ImageView airOnOff,
            TextView airSetTemp, Button airThigh, Button airTlow, Button customCancelBtn,
            CheckBox fanBox, TextView fanMsg, CheckBox modeBox, CheckBox powerBox,
            RelativeLayout relativeLayout, LinearLayout systemLayout, CheckBox temperatureBox) {
        // The super call must come first. _localFieldCount is the number of observable fields the
        // binding tracks, and the concrete subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.RelativeLayout = RelativeLayout;
        this.airApply = airApply;
        this.airAuto = airAuto;
        this.airBg = airBg;
        this.airCool = airCool;
        this.airDelBtn = airDelBtn;
        this.airDry = airDry;
        this.airFan = airFan;
        this.airFanControl = airFanControl;
        this.airFanDown = airFanDown;
        this.airFanStatus = airFanStatus;
        this.airFanUp = airFanUp;
        this.airHeat = airHeat;
        this.airModeLayout = airModeLayout;
        this.airNowDegree = airNowDegree;
        this.airNowTemp = airNowTemp;
        this.airOnOff = airOnOff;
        this.airSetTemp = airSetTemp;
        this.airThigh = airThigh;
        this.airTlow = airTlow;
        this.customCancelBtn = customCancelBtn;
        this.fanBox = fanBox;
        this.fanMsg = fanMsg;
        this.modeBox = modeBox;
        this.powerBox = powerBox;
        this.relativeLayout = relativeLayout;
        this.systemLayout = systemLayout;
        this.temperatureBox = temperatureBox;
    }

    /**
     * With attachToRoot true, the inflated layout is added to root. With it false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static ZmoteAirSceneDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Routes to the four-argument overload so all inflate paths share one inflateInternal
        // call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object is used to avoid the
     * dependency to the support library. It can be null. When it is null, the default component
     * will be used.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zmote_air_scene_dialog, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static ZmoteAirSceneDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ZmoteAirSceneDialogBinding>inflateInternal(inflater, R.layout.zmote_air_scene_dialog, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the resulting root view.
     */
    @NonNull
    public static ZmoteAirSceneDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which passes null and false for parent and
        // attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object is used to avoid the
     * dependency to the support library. It can be null. When it is null, the default component
     * will be used.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zmote_air_scene_dialog, null, false, component)
     */
    @Deprecated
    @NonNull
    public static ZmoteAirSceneDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ZmoteAirSceneDialogBinding>inflateInternal(inflater, R.layout.zmote_air_scene_dialog, null, false, component);
    }

    /**
     * For a view tree that was inflated from this layout by other means.
     */
    public static ZmoteAirSceneDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object is used to avoid the
     * dependency to the support library. It can be null. When it is null, the default component
     * will be used.
     *
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ZmoteAirSceneDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of the inherited ViewDataBinding.bind is cast to this type, so it relies on
        // the view coming from zmote_air_scene_dialog.
        return (ZmoteAirSceneDialogBinding)bind(component, view, R.layout.zmote_air_scene_dialog);
    }
}
