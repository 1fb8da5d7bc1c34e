package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the Z-Wave reset page views: the title bar, the warning text and the reset button.
 */
public abstract class ActivityZwaveResetBinding extends ViewDataBinding {
    @NonNull
    public final Button backBtn;

    @NonNull
    public final LinearLayout relayout;

    @NonNull
    public final Button resetBtn;

    @NonNull
    public final TextView resetMsg;

    @NonNull
    public final TextView titleText;

    protected ActivityZwaveResetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button backBtn,
            LinearLayout relayout,
            Button resetBtn,
            TextView resetMsg,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.relayout = relayout;
        this.resetBtn = resetBtn;
        this.resetMsg = resetMsg;
        this.titleText = titleText;
    }

    @NonNull
    public static ActivityZwaveResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityZwaveResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityZwaveResetBinding>inflateInternal(inflater, R.layout.activity_zwave_reset, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityZwaveResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityZwaveResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityZwaveResetBinding>inflateInternal(inflater, R.layout.activity_zwave_reset, null, false, component);
    }

    @NonNull
    public static ActivityZwaveResetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityZwaveResetBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.activity_zwave_reset for this cast to hold.
        return (ActivityZwaveResetBinding)bind(component, view, R.layout.activity_zwave_reset);
    }
}
