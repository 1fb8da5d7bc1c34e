package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Views of the set point editor schedule_select_time_layout that have ids. The layout declares no variables.
 */
public abstract class ScheduleSelectTimeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBt;

    @NonNull
    public final android.widget.LinearLayout customTemperatureLayout;

    @NonNull
    public final android.widget.NumberPicker endHour;

    @NonNull
    public final android.widget.NumberPicker endMin;

    @NonNull
    public final android.widget.RadioButton modeAway;

    @NonNull
    public final android.widget.RadioButton modeCustom;

    @NonNull
    public final android.widget.RadioGroup modeGroup;

    @NonNull
    public final android.widget.RadioButton modeHome;

    @NonNull
    public final android.widget.RadioButton modeSleep;

    @NonNull
    public final android.widget.RadioButton modeWake;

    @NonNull
    public final android.widget.LinearLayout relayout;

    @NonNull
    public final android.widget.Button saveBt;

    @NonNull
    public final android.widget.NumberPicker startHour;

    @NonNull
    public final android.widget.NumberPicker startMin;

    @NonNull
    public final android.widget.Button temperatureAdd;

    @NonNull
    public final android.widget.Button temperatureLess;

    @NonNull
    public final android.widget.TextView temperatureValue;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    protected ScheduleSelectTimeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBt
        , android.widget.LinearLayout customTemperatureLayout
        , android.widget.NumberPicker endHour
        , android.widget.NumberPicker endMin
        , android.widget.RadioButton modeAway
        , android.widget.RadioButton modeCustom
        , android.widget.RadioGroup modeGroup
        , android.widget.RadioButton modeHome
        , android.widget.RadioButton modeSleep
        , android.widget.RadioButton modeWake
        , android.widget.LinearLayout relayout
        , android.widget.Button saveBt
        , android.widget.NumberPicker startHour
        , android.widget.NumberPicker startMin
        , android.widget.Button temperatureAdd
        , android.widget.Button temperatureLess
        , android.widget.TextView temperatureValue
        , android.widget.RelativeLayout titleRelative) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBt = backBt;
        this.customTemperatureLayout = customTemperatureLayout;
        this.endHour = endHour;
        this.endMin = endMin;
        this.modeAway = modeAway;
        this.modeCustom = modeCustom;
        this.modeGroup = modeGroup;
        this.modeHome = modeHome;
        this.modeSleep = modeSleep;
        this.modeWake = modeWake;
        this.relayout = relayout;
        this.saveBt = saveBt;
        this.startHour = startHour;
        this.startMin = startMin;
        this.temperatureAdd = temperatureAdd;
        this.temperatureLess = temperatureLess;
        this.temperatureValue = temperatureValue;
        this.titleRelative = titleRelative;
    }

    @NonNull
    public static ScheduleSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScheduleSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ScheduleSelectTimeLayoutBinding>inflateInternal(inflater, R.layout.schedule_select_time_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ScheduleSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScheduleSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ScheduleSelectTimeLayoutBinding>inflateInternal(inflater, R.layout.schedule_select_time_layout, null, false, component);
    }

    @NonNull
    public static ScheduleSelectTimeLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScheduleSelectTimeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.schedule_select_time_layout.
        return (ScheduleSelectTimeLayoutBinding)bind(component, view, R.layout.schedule_select_time_layout);
    }
}
