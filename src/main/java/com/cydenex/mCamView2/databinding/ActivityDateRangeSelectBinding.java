package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the schedule page views: the method choice, the start and end rows and the weekday row.
 */
public abstract class ActivityDateRangeSelectBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton alwaysBtn;

    @NonNull
    public final Button backBtn;

    @NonNull
    public final RadioButton dayBtn;

    @NonNull
    public final RelativeLayout endLayout;

    @NonNull
    public final TextView endTimeText;

    @NonNull
    public final RadioButton fixedBtn;

    @NonNull
    public final LinearLayout relayout;

    @NonNull
    public final Button saveBtn;

    @NonNull
    public final RadioGroup scheduleGroup;

    @NonNull
    public final RelativeLayout startLayout;

    @NonNull
    public final TextView startTimeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RadioButton weekBtn;

    @NonNull
    public final LinearLayout weekLayout;

    protected ActivityDateRangeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadioButton alwaysBtn,
            Button backBtn,
            RadioButton dayBtn,
            RelativeLayout endLayout,
            TextView endTimeText,
            RadioButton fixedBtn,
            LinearLayout relayout,
            Button saveBtn,
            RadioGroup scheduleGroup,
            RelativeLayout startLayout,
            TextView startTimeText,
            TextView titleText,
            RadioButton weekBtn,
            LinearLayout weekLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alwaysBtn = alwaysBtn;
        this.backBtn = backBtn;
        this.dayBtn = dayBtn;
        this.endLayout = endLayout;
        this.endTimeText = endTimeText;
        this.fixedBtn = fixedBtn;
        this.relayout = relayout;
        this.saveBtn = saveBtn;
        this.scheduleGroup = scheduleGroup;
        this.startLayout = startLayout;
        this.startTimeText = startTimeText;
        this.titleText = titleText;
        this.weekBtn = weekBtn;
        this.weekLayout = weekLayout;
    }

    @NonNull
    public static ActivityDateRangeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDateRangeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDateRangeSelectBinding>inflateInternal(inflater, R.layout.activity_date_range_select, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDateRangeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDateRangeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityDateRangeSelectBinding>inflateInternal(inflater, R.layout.activity_date_range_select, null, false, component);
    }

    @NonNull
    public static ActivityDateRangeSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDateRangeSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.activity_date_range_select for this cast to hold.
        return (ActivityDateRangeSelectBinding)bind(component, view, R.layout.activity_date_range_select);
    }
}
