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
 * Holds the views of live_function_partol_temperature_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class LiveFunctionPartolTemperatureLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView CelsiusFahrenheit;

    @NonNull
    public final android.widget.RelativeLayout RelativeLayout1;

    @NonNull
    public final android.widget.Button TemperatureChartLive;

    @NonNull
    public final android.widget.TextView TemperatureSupportLiveVideo;

    @NonNull
    public final android.widget.RelativeLayout batteryInfo;

    @NonNull
    public final android.widget.TextView batteryLiveVideo;

    @NonNull
    public final android.widget.ImageView batteryStatus;

    @NonNull
    public final android.widget.ImageView dayOrHourLive;

    @NonNull
    public final com.github.mikephil.charting.charts.LineChart lineChart;

    @NonNull
    public final android.widget.Button livePartol;

    @NonNull
    public final android.view.View patrolInclude;

    @NonNull
    public final android.widget.RelativeLayout patrolPanel;

    @NonNull
    public final android.widget.RelativeLayout tempChart;

    @NonNull
    public final android.widget.Button tempChartLeave;

    @NonNull
    public final android.widget.RelativeLayout temperatureInfo;

    @NonNull
    public final android.widget.TextView valueDisplayText;

    protected LiveFunctionPartolTemperatureLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView CelsiusFahrenheit
        , android.widget.RelativeLayout RelativeLayout1
        , android.widget.Button TemperatureChartLive
        , android.widget.TextView TemperatureSupportLiveVideo
        , android.widget.RelativeLayout batteryInfo
        , android.widget.TextView batteryLiveVideo
        , android.widget.ImageView batteryStatus
        , android.widget.ImageView dayOrHourLive
        , com.github.mikephil.charting.charts.LineChart lineChart
        , android.widget.Button livePartol
        , android.view.View patrolInclude
        , android.widget.RelativeLayout patrolPanel
        , android.widget.RelativeLayout tempChart
        , android.widget.Button tempChartLeave
        , android.widget.RelativeLayout temperatureInfo
        , android.widget.TextView valueDisplayText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.CelsiusFahrenheit = CelsiusFahrenheit;
        this.RelativeLayout1 = RelativeLayout1;
        this.TemperatureChartLive = TemperatureChartLive;
        this.TemperatureSupportLiveVideo = TemperatureSupportLiveVideo;
        this.batteryInfo = batteryInfo;
        this.batteryLiveVideo = batteryLiveVideo;
        this.batteryStatus = batteryStatus;
        this.dayOrHourLive = dayOrHourLive;
        this.lineChart = lineChart;
        this.livePartol = livePartol;
        this.patrolInclude = patrolInclude;
        this.patrolPanel = patrolPanel;
        this.tempChart = tempChart;
        this.tempChartLeave = tempChartLeave;
        this.temperatureInfo = temperatureInfo;
        this.valueDisplayText = valueDisplayText;
    }

    @NonNull
    public static LiveFunctionPartolTemperatureLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionPartolTemperatureLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionPartolTemperatureLayoutBinding>inflateInternal(inflater, R.layout.live_function_partol_temperature_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LiveFunctionPartolTemperatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionPartolTemperatureLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionPartolTemperatureLayoutBinding>inflateInternal(inflater, R.layout.live_function_partol_temperature_layout, null, false, component);
    }

    public static LiveFunctionPartolTemperatureLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveFunctionPartolTemperatureLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.live_function_partol_temperature_layout.
        return (LiveFunctionPartolTemperatureLayoutBinding)bind(component, view, R.layout.live_function_partol_temperature_layout);
    }
}
