package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.LTESettingActivityViewModel;

/**
 * Holds the LTE settings page views. Its viewModel variable supplies the texts the page shows
 * and edits.
 */
public abstract class ActivityLtesettingBinding extends ViewDataBinding {
    @NonNull
    public final EditText apnEdit;

    @NonNull
    public final Button backBtn;

    @NonNull
    public final EditText ltePasswordEdit;

    @NonNull
    public final EditText lteUsernameEdit;

    @NonNull
    public final EditText pinEdit;

    @NonNull
    public final LinearLayout relayout;

    @NonNull
    public final Button saveBtn;

    @NonNull
    public final TextView signalStatusText;

    @NonNull
    public final TextView simStatusText;

    @NonNull
    public final TextView titleText;

    @Bindable
    protected LTESettingActivityViewModel mViewModel;

    protected ActivityLtesettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText apnEdit,
            Button backBtn,
            EditText ltePasswordEdit,
            EditText lteUsernameEdit,
            EditText pinEdit,
            LinearLayout relayout,
            Button saveBtn,
            TextView signalStatusText,
            TextView simStatusText,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.apnEdit = apnEdit;
        this.backBtn = backBtn;
        this.ltePasswordEdit = ltePasswordEdit;
        this.lteUsernameEdit = lteUsernameEdit;
        this.pinEdit = pinEdit;
        this.relayout = relayout;
        this.saveBtn = saveBtn;
        this.signalStatusText = signalStatusText;
        this.simStatusText = simStatusText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable LTESettingActivityViewModel viewModel);

    @Nullable
    public LTESettingActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityLtesettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLtesettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLtesettingBinding>inflateInternal(inflater, R.layout.activity_ltesetting, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLtesettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLtesettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLtesettingBinding>inflateInternal(inflater, R.layout.activity_ltesetting, null, false, component);
    }

    @NonNull
    public static ActivityLtesettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLtesettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.activity_ltesetting for this cast to hold.
        return (ActivityLtesettingBinding)bind(component, view, R.layout.activity_ltesetting);
    }
}
