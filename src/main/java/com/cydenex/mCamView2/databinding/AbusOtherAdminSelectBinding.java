package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the administrator menu: one clickable row per setting page.
 */
public abstract class AbusOtherAdminSelectBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout backupLayout;

    @NonNull
    public final Button cancelBt;

    @NonNull
    public final RelativeLayout ledLayout;

    @NonNull
    public final RelativeLayout loginLayout;

    @NonNull
    public final RelativeLayout rebootLayout;

    @NonNull
    public final LinearLayout relayout;

    @NonNull
    public final RelativeLayout resetLayout;

    @NonNull
    public final RelativeLayout timeLayout;

    @NonNull
    public final RelativeLayout upgradeLayout;

    protected AbusOtherAdminSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout backupLayout,
            Button cancelBt,
            RelativeLayout ledLayout,
            RelativeLayout loginLayout,
            RelativeLayout rebootLayout,
            LinearLayout relayout,
            RelativeLayout resetLayout,
            RelativeLayout timeLayout,
            RelativeLayout upgradeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backupLayout = backupLayout;
        this.cancelBt = cancelBt;
        this.ledLayout = ledLayout;
        this.loginLayout = loginLayout;
        this.rebootLayout = rebootLayout;
        this.relayout = relayout;
        this.resetLayout = resetLayout;
        this.timeLayout = timeLayout;
        this.upgradeLayout = upgradeLayout;
    }

    @NonNull
    public static AbusOtherAdminSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusOtherAdminSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AbusOtherAdminSelectBinding>inflateInternal(inflater, R.layout.abus_other_admin_select, root, attachToRoot, component);
    }

    @NonNull
    public static AbusOtherAdminSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusOtherAdminSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AbusOtherAdminSelectBinding>inflateInternal(inflater, R.layout.abus_other_admin_select, null, false, component);
    }

    @NonNull
    public static AbusOtherAdminSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusOtherAdminSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.abus_other_admin_select for this cast to hold.
        return (AbusOtherAdminSelectBinding)bind(component, view, R.layout.abus_other_admin_select);
    }
}
