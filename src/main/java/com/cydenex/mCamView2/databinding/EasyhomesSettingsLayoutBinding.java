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
 * Holds the views of easyhomes_settings_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class EasyhomesSettingsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.ExpandableListView expandableListView;

    @NonNull
    public final android.widget.RelativeLayout exportQrcodeLayout;

    @NonNull
    public final android.widget.EditText gatewayIdEditText;

    @NonNull
    public final android.widget.EditText gatewayNameEditText;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.RelativeLayout titleLayout;

    @NonNull
    public final android.widget.Button updateBtn;

    protected EasyhomesSettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBtn
        , android.widget.ExpandableListView expandableListView
        , android.widget.RelativeLayout exportQrcodeLayout
        , android.widget.EditText gatewayIdEditText
        , android.widget.EditText gatewayNameEditText
        , android.widget.RelativeLayout relayout
        , android.widget.RelativeLayout titleLayout
        , android.widget.Button updateBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.expandableListView = expandableListView;
        this.exportQrcodeLayout = exportQrcodeLayout;
        this.gatewayIdEditText = gatewayIdEditText;
        this.gatewayNameEditText = gatewayNameEditText;
        this.relayout = relayout;
        this.titleLayout = titleLayout;
        this.updateBtn = updateBtn;
    }

    @NonNull
    public static EasyhomesSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesSettingsLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_settings_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EasyhomesSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesSettingsLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_settings_layout, null, false, component);
    }

    public static EasyhomesSettingsLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EasyhomesSettingsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.easyhomes_settings_layout.
        return (EasyhomesSettingsLayoutBinding)bind(component, view, R.layout.easyhomes_settings_layout);
    }
}
