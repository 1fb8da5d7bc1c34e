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
 * Views of the room thermostat schedule page room_schedule_page_view that have ids. The layout declares no
 * variables.
 */
public abstract class RoomSchedulePageViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout autoHouseMode;

    @NonNull
    public final android.widget.TextView autoHouseModeText;

    @NonNull
    public final android.widget.RelativeLayout autoSchedule;

    @NonNull
    public final android.widget.Button awayAdd;

    @NonNull
    public final android.widget.Button awayLess;

    @NonNull
    public final android.widget.TextView awayTemperatureValue;

    @NonNull
    public final android.widget.Button backBt;

    @NonNull
    public final android.widget.ImageView checkAuto;

    @NonNull
    public final android.widget.ImageView checkSchedule;

    @NonNull
    public final android.widget.LinearLayout controlScheduleLayouts;

    @NonNull
    public final android.widget.ToggleButton enableToggleButton;

    @NonNull
    public final android.widget.TextView guideOfHouseMode;

    @NonNull
    public final android.widget.Button homeAdd;

    @NonNull
    public final android.widget.Button homeLess;

    @NonNull
    public final android.widget.TextView homeTemperatureValue;

    @NonNull
    public final android.widget.TextView roomName;

    @NonNull
    public final android.widget.RelativeLayout scheduleSetting;

    @NonNull
    public final android.widget.TextView scheduleSettingText;

    @NonNull
    public final android.widget.Button sleepAdd;

    @NonNull
    public final android.widget.Button sleepLess;

    @NonNull
    public final android.widget.TextView sleepTemperatureValue;

    @NonNull
    public final android.widget.LinearLayout switchModeLayout;

    @NonNull
    public final android.widget.Button temperatureCool;

    @NonNull
    public final android.widget.Button temperatureHot;

    @NonNull
    public final android.widget.Button temperatureScaleBt;

    @NonNull
    public final com.selrivio.eric.CustomColorfulBar timeLayoutFri;

    @NonNull
    public final com.selrivio.eric.CustomColorfulBar timeLayoutMon;

    @NonNull
    public final com.selrivio.eric.CustomColorfulBar timeLayoutSat;

    @NonNull
    public final com.selrivio.eric.CustomColorfulBar timeLayoutSun;

    @NonNull
    public final com.selrivio.eric.CustomColorfulBar timeLayoutThur;

    @NonNull
    public final com.selrivio.eric.CustomColorfulBar timeLayoutTues;

    @NonNull
    public final com.selrivio.eric.CustomColorfulBar timeLayoutWed;

    @NonNull
    public final android.widget.LinearLayout timelineTotalLayout;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    @NonNull
    public final android.widget.Button updateBt;

    @NonNull
    public final android.widget.Button wakeAdd;

    @NonNull
    public final android.widget.Button wakeLess;

    @NonNull
    public final android.widget.TextView wakeTemperatureValue;

    protected RoomSchedulePageViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout autoHouseMode
        , android.widget.TextView autoHouseModeText
        , android.widget.RelativeLayout autoSchedule
        , android.widget.Button awayAdd
        , android.widget.Button awayLess
        , android.widget.TextView awayTemperatureValue
        , android.widget.Button backBt
        , android.widget.ImageView checkAuto
        , android.widget.ImageView checkSchedule
        , android.widget.LinearLayout controlScheduleLayouts
        , android.widget.ToggleButton enableToggleButton
        , android.widget.TextView guideOfHouseMode
        , android.widget.Button homeAdd
        , android.widget.Button homeLess
        , android.widget.TextView homeTemperatureValue
        , android.widget.TextView roomName
        , android.widget.RelativeLayout scheduleSetting
        , android.widget.TextView scheduleSettingText
        , android.widget.Button sleepAdd
        , android.widget.Button sleepLess
        , android.widget.TextView sleepTemperatureValue
        , android.widget.LinearLayout switchModeLayout
        , android.widget.Button temperatureCool
        , android.widget.Button temperatureHot
        , android.widget.Button temperatureScaleBt
        , com.selrivio.eric.CustomColorfulBar timeLayoutFri
        , com.selrivio.eric.CustomColorfulBar timeLayoutMon
        , com.selrivio.eric.CustomColorfulBar timeLayoutSat
        , com.selrivio.eric.CustomColorfulBar timeLayoutSun
        , com.selrivio.eric.CustomColorfulBar timeLayoutThur
        , com.selrivio.eric.CustomColorfulBar timeLayoutTues
        , com.selrivio.eric.CustomColorfulBar timeLayoutWed
        , android.widget.LinearLayout timelineTotalLayout
        , android.widget.RelativeLayout titleRelative
        , android.widget.Button updateBt
        , android.widget.Button wakeAdd
        , android.widget.Button wakeLess
        , android.widget.TextView wakeTemperatureValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoHouseMode = autoHouseMode;
        this.autoHouseModeText = autoHouseModeText;
        this.autoSchedule = autoSchedule;
        this.awayAdd = awayAdd;
        this.awayLess = awayLess;
        this.awayTemperatureValue = awayTemperatureValue;
        this.backBt = backBt;
        this.checkAuto = checkAuto;
        this.checkSchedule = checkSchedule;
        this.controlScheduleLayouts = controlScheduleLayouts;
        this.enableToggleButton = enableToggleButton;
        this.guideOfHouseMode = guideOfHouseMode;
        this.homeAdd = homeAdd;
        this.homeLess = homeLess;
        this.homeTemperatureValue = homeTemperatureValue;
        this.roomName = roomName;
        this.scheduleSetting = scheduleSetting;
        this.scheduleSettingText = scheduleSettingText;
        this.sleepAdd = sleepAdd;
        this.sleepLess = sleepLess;
        this.sleepTemperatureValue = sleepTemperatureValue;
        this.switchModeLayout = switchModeLayout;
        this.temperatureCool = temperatureCool;
        this.temperatureHot = temperatureHot;
        this.temperatureScaleBt = temperatureScaleBt;
        this.timeLayoutFri = timeLayoutFri;
        this.timeLayoutMon = timeLayoutMon;
        this.timeLayoutSat = timeLayoutSat;
        this.timeLayoutSun = timeLayoutSun;
        this.timeLayoutThur = timeLayoutThur;
        this.timeLayoutTues = timeLayoutTues;
        this.timeLayoutWed = timeLayoutWed;
        this.timelineTotalLayout = timelineTotalLayout;
        this.titleRelative = titleRelative;
        this.updateBt = updateBt;
        this.wakeAdd = wakeAdd;
        this.wakeLess = wakeLess;
        this.wakeTemperatureValue = wakeTemperatureValue;
    }

    @NonNull
    public static RoomSchedulePageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RoomSchedulePageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RoomSchedulePageViewBinding>inflateInternal(inflater, R.layout.room_schedule_page_view, root, attachToRoot, component);
    }

    @NonNull
    public static RoomSchedulePageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RoomSchedulePageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RoomSchedulePageViewBinding>inflateInternal(inflater, R.layout.room_schedule_page_view, null, false, component);
    }

    @NonNull
    public static RoomSchedulePageViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RoomSchedulePageViewBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.room_schedule_page_view.
        return (RoomSchedulePageViewBinding)bind(component, view, R.layout.room_schedule_page_view);
    }
}
