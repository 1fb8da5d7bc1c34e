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
 * Holds the views of live_function_fragment_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class LiveFunctionFragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView CelsiusFahrenheit;

    @NonNull
    public final android.widget.TextView TemperatureSupportLiveVideo;

    @NonNull
    public final android.widget.ImageView alarmLap;

    @NonNull
    public final android.widget.TextView batteryLiveVideo;

    @NonNull
    public final android.widget.RelativeLayout batteryLiveVideoLayout;

    @NonNull
    public final android.widget.ImageView batteryStatus;

    @NonNull
    public final android.widget.LinearLayout dotLayout;

    @NonNull
    public final android.widget.SeekBar gainSeekBarLap;

    @NonNull
    public final android.widget.FrameLayout injectedLayout;

    @NonNull
    public final android.widget.ImageView micLap;

    @NonNull
    public final android.widget.FrameLayout parallel2viewpagerLayout;

    @NonNull
    public final android.widget.ImageView recordingNormalLap;

    @NonNull
    public final android.widget.LinearLayout seekbarLayoutLap;

    @NonNull
    public final android.widget.RelativeLayout valueLayout;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewpager;

    @NonNull
    public final android.widget.SeekBar volumeSeekBarLap;

    @NonNull
    public final android.widget.RelativeLayout zoomFocusLapLayout;

    @NonNull
    public final android.widget.SeekBar zoomSeekBarLap;

    @NonNull
    public final android.widget.TextView zoomValueLap;

    protected LiveFunctionFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView CelsiusFahrenheit
        , android.widget.TextView TemperatureSupportLiveVideo
        , android.widget.ImageView alarmLap
        , android.widget.TextView batteryLiveVideo
        , android.widget.RelativeLayout batteryLiveVideoLayout
        , android.widget.ImageView batteryStatus
        , android.widget.LinearLayout dotLayout
        , android.widget.SeekBar gainSeekBarLap
        , android.widget.FrameLayout injectedLayout
        , android.widget.ImageView micLap
        , android.widget.FrameLayout parallel2viewpagerLayout
        , android.widget.ImageView recordingNormalLap
        , android.widget.LinearLayout seekbarLayoutLap
        , android.widget.RelativeLayout valueLayout
        , androidx.viewpager.widget.ViewPager viewpager
        , android.widget.SeekBar volumeSeekBarLap
        , android.widget.RelativeLayout zoomFocusLapLayout
        , android.widget.SeekBar zoomSeekBarLap
        , android.widget.TextView zoomValueLap) {
        super(_bindingComponent, _root, _localFieldCount);
        this.CelsiusFahrenheit = CelsiusFahrenheit;
        this.TemperatureSupportLiveVideo = TemperatureSupportLiveVideo;
        this.alarmLap = alarmLap;
        this.batteryLiveVideo = batteryLiveVideo;
        this.batteryLiveVideoLayout = batteryLiveVideoLayout;
        this.batteryStatus = batteryStatus;
        this.dotLayout = dotLayout;
        this.gainSeekBarLap = gainSeekBarLap;
        this.injectedLayout = injectedLayout;
        this.micLap = micLap;
        this.parallel2viewpagerLayout = parallel2viewpagerLayout;
        this.recordingNormalLap = recordingNormalLap;
        this.seekbarLayoutLap = seekbarLayoutLap;
        this.valueLayout = valueLayout;
        this.viewpager = viewpager;
        this.volumeSeekBarLap = volumeSeekBarLap;
        this.zoomFocusLapLayout = zoomFocusLapLayout;
        this.zoomSeekBarLap = zoomSeekBarLap;
        this.zoomValueLap = zoomValueLap;
    }

    @NonNull
    public static LiveFunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionFragmentLayoutBinding>inflateInternal(inflater, R.layout.live_function_fragment_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LiveFunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionFragmentLayoutBinding>inflateInternal(inflater, R.layout.live_function_fragment_layout, null, false, component);
    }

    public static LiveFunctionFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveFunctionFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.live_function_fragment_layout.
        return (LiveFunctionFragmentLayoutBinding)bind(component, view, R.layout.live_function_fragment_layout);
    }
}
