/*
 * Holds typed references to the views of the add_id_password_page layout and supplies static
 * inflate and bind methods that create it. It declares no bindable variable, so it only gives
 * direct access to the option buttons, their container layouts, a scroll view, a title text and a
 * cancel button. Any click handling has to be attached by callers through these fields. Each
 * factory casts the library's returned ViewDataBinding to this type.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * The fields are final and set once in the constructor from arguments given in the same order as
 * the parameter list.
 */
public abstract class AddIdPasswordPageBinding extends ViewDataBinding {
    @NonNull
    public final Button addTuyaButton;
    @NonNull
    public final RelativeLayout addTuyaLayout;
    @NonNull
    public final Button cancelIdPasswd;
    @NonNull
    public final Button doorbellSetupButton;
    @NonNull
    public final RelativeLayout doorbellSetupLayout;
    @NonNull
    public final Button localSearchButton;
    @NonNull
    public final RelativeLayout localSearchLayout;
    @NonNull
    public final Button lteSetupButton;
    @NonNull
    public final RelativeLayout lteSetupLayout;
    @NonNull
    public final Button manualButton;
    @NonNull
    public final RelativeLayout manualLayout;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final LinearLayout relayout;
    @NonNull
    public final Button scanQrCodeButton;
    @NonNull
    public final RelativeLayout scanQrCodeLayout;
    @NonNull
    public final ScrollView scrollView1;
    @NonNull
    public final Button smartEasySetupButton;
    @NonNull
    public final RelativeLayout smartWifiLayout;
    @NonNull
    public final TextView titleTxt;

    /**
     * The base class receives the component, root and local field count unchanged, and each view
     * argument is stored without checks.
     */
    protected AddIdPasswordPageBinding(Object _bindingComponent, View _root, int _localFieldCount, Button addTuyaButton, RelativeLayout addTuyaLayout, Button cancelIdPasswd, Button doorbellSetupButton, RelativeLayout doorbellSetupLayout, Button localSearchButton, RelativeLayout localSearchLayout, Button lteSetupButton, RelativeLayout lteSetupLayout, Button manualButton, RelativeLayout manualLayout, RelativeLayout relativeLayout1, LinearLayout relayout, Button scanQrCodeButton, RelativeLayout scanQrCodeLayout, ScrollView scrollView1, Button smartEasySetupButton, RelativeLayout smartWifiLayout, TextView titleTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addTuyaButton = addTuyaButton;
        this.addTuyaLayout = addTuyaLayout;
        this.cancelIdPasswd = cancelIdPasswd;
        this.doorbellSetupButton = doorbellSetupButton;
        this.doorbellSetupLayout = doorbellSetupLayout;
        this.localSearchButton = localSearchButton;
        this.localSearchLayout = localSearchLayout;
        this.lteSetupButton = lteSetupButton;
        this.lteSetupLayout = lteSetupLayout;
        this.manualButton = manualButton;
        this.manualLayout = manualLayout;
        this.relativeLayout1 = relativeLayout1;
        this.relayout = relayout;
        this.scanQrCodeButton = scanQrCodeButton;
        this.scanQrCodeLayout = scanQrCodeLayout;
        this.scrollView1 = scrollView1;
        this.smartEasySetupButton = smartEasySetupButton;
        this.smartWifiLayout = smartWifiLayout;
        this.titleTxt = titleTxt;
    }

    /**
     * Uses the default component; when attachToRoot is true, the inflated views are added to root.
     */
    public static AddIdPasswordPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The inflate methods that take an explicit component both pass R.layout.add_id_password_page,
     * so that id and this class must stay paired for the cast to hold.
     */
    @Deprecated
    public static AddIdPasswordPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AddIdPasswordPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.add_id_password_page, root, attachToRoot, component);
    }

    /**
     * With no parent given, the layout is inflated detached, with a null root and attachToRoot
     * false.
     */
    public static AddIdPasswordPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddIdPasswordPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AddIdPasswordPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.add_id_password_page, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating one; the view should come from the same layout.
     */
    public static AddIdPasswordPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Routes through the base bind with the explicit component and the same layout id the inflate
     * methods use.
     */
    @Deprecated
    public static AddIdPasswordPageBinding bind(@NonNull View view, @Nullable Object component) {
        return (AddIdPasswordPageBinding) bind(component, view, R.layout.add_id_password_page);
    }
}
