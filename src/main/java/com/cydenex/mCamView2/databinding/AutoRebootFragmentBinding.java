package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the automatic reboot page views: the switches, the hour picker and the save and back buttons.
 */
public abstract class AutoRebootFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;

    @NonNull
    public final LinearLayout relayout;

    @NonNull
    public final ToggleButton tbAutoReboot;

    @NonNull
    public final ToggleButton tbKeepAlive;

    @NonNull
    public final RelativeLayout timeLayout;

    @NonNull
    public final Spinner timeSp;

    @NonNull
    public final Button update;

    protected AutoRebootFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button cancel,
            LinearLayout relayout,
            ToggleButton tbAutoReboot,
            ToggleButton tbKeepAlive,
            RelativeLayout timeLayout,
            Spinner timeSp,
            Button update) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.relayout = relayout;
        this.tbAutoReboot = tbAutoReboot;
        this.tbKeepAlive = tbKeepAlive;
        this.timeLayout = timeLayout;
        this.timeSp = timeSp;
        this.update = update;
    }

    @NonNull
    public static AutoRebootFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AutoRebootFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AutoRebootFragmentBinding>inflateInternal(inflater, R.layout.auto_reboot_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static AutoRebootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AutoRebootFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AutoRebootFragmentBinding>inflateInternal(inflater, R.layout.auto_reboot_fragment, null, false, component);
    }

    @NonNull
    public static AutoRebootFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AutoRebootFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.auto_reboot_fragment for this cast to hold.
        return (AutoRebootFragmentBinding)bind(component, view, R.layout.auto_reboot_fragment);
    }
}
