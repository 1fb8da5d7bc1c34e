/*
 * Holds typed references to the views of the user detail screen and to the user detail view model
 * it displays, and provides the static entry points that create it. The inflate methods build the
 * activity_user_detail layout, and the bind methods attach to a view already inflated from it.
 * Both paths end in a library call that returns a ViewDataBinding, which is cast to this abstract
 * type. A subclass must implement setViewModel. getViewModel only reads the stored field, so it
 * returns null until a view model has been set.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.UserDetailActivityViewModel;

/**
 * Each public final field is assigned once in the constructor, so callers can keep a view
 * reference for the life of the binding.
 */
public abstract class ActivityUserDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView authorityDetailText;
    @NonNull
    public final RelativeLayout authorityLayout;
    @NonNull
    public final RelativeLayout controlDeviceLayout;
    @NonNull
    public final TextView controlledDevices;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final Button detailUpdate;
    @NonNull
    public final ImageView deviceItemArrow;
    @NonNull
    public final LinearLayout deviceNameList;
    @NonNull
    public final EditText nameEditText;
    @NonNull
    public final RelativeLayout nameLayout;
    @NonNull
    public final RelativeLayout passwordLayout;
    @NonNull
    public final EditText pwEditText;
    @NonNull
    public final LinearLayout relayout;
    @NonNull
    public final ImageView scheduleImage;
    @NonNull
    public final RelativeLayout scheduleLayout;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final ImageView userAuthArrow;
    @NonNull
    public final EditText userCodeEditText;
    @NonNull
    public final RelativeLayout userCodeIndexLayout;
    @NonNull
    public final RelativeLayout userCodeLayout;
    @NonNull
    public final ImageView userItemArrow;
    @NonNull
    public final TextView usercodeIndex;
    @NonNull
    public final Button zwaveBack;
    /**
     * Written by the subclass's setViewModel and marked bindable so a change can be announced to
     * property listeners; null means no view model is attached.
     */
    @Bindable
    protected UserDetailActivityViewModel mViewModel;

    /**
     * The view arguments must arrive in exactly this order, because each is copied into the field
     * of the same name. The binding component, root and _localFieldCount go to the base class
     * unchanged.
     */
    protected ActivityUserDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView authorityDetailText, RelativeLayout authorityLayout, RelativeLayout controlDeviceLayout, TextView controlledDevices, TextView dateText, Button detailUpdate, ImageView deviceItemArrow, LinearLayout deviceNameList, EditText nameEditText, RelativeLayout nameLayout, RelativeLayout passwordLayout, EditText pwEditText, LinearLayout relayout, ImageView scheduleImage, RelativeLayout scheduleLayout, TextView textView1, RelativeLayout titleLayout, ImageView userAuthArrow, EditText userCodeEditText, RelativeLayout userCodeIndexLayout, RelativeLayout userCodeLayout, ImageView userItemArrow, TextView usercodeIndex, Button zwaveBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authorityDetailText = authorityDetailText;
        this.authorityLayout = authorityLayout;
        this.controlDeviceLayout = controlDeviceLayout;
        this.controlledDevices = controlledDevices;
        this.dateText = dateText;
        this.detailUpdate = detailUpdate;
        this.deviceItemArrow = deviceItemArrow;
        this.deviceNameList = deviceNameList;
        this.nameEditText = nameEditText;
        this.nameLayout = nameLayout;
        this.passwordLayout = passwordLayout;
        this.pwEditText = pwEditText;
        this.relayout = relayout;
        this.scheduleImage = scheduleImage;
        this.scheduleLayout = scheduleLayout;
        this.textView1 = textView1;
        this.titleLayout = titleLayout;
        this.userAuthArrow = userAuthArrow;
        this.userCodeEditText = userCodeEditText;
        this.userCodeIndexLayout = userCodeIndexLayout;
        this.userCodeLayout = userCodeLayout;
        this.userItemArrow = userItemArrow;
        this.usercodeIndex = usercodeIndex;
        this.zwaveBack = zwaveBack;
    }

    /**
     * Implementations store the model and arrange for the bound views to be refreshed; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable UserDetailActivityViewModel viewModel);

    @Nullable
    public UserDetailActivityViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Uses the default binding component. When attachToRoot is true, the inflated layout is added
     * to root; otherwise root only supplies layout parameters.
     */
    public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The returned ViewDataBinding is cast to this type, so R.layout.activity_user_detail and this
     * class must stay paired for the cast to hold.
     */
    @Deprecated
    public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityUserDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_detail, root, attachToRoot, component);
    }

    /**
     * Use this form when no parent is known; it ends in inflateInternal with a null root and
     * attachToRoot false, so the result is detached.
     */
    public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityUserDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_detail, null, false, component);
    }

    /**
     * Binds a view that is already inflated, through the default component, instead of inflating a
     * new one; the view should be the root of activity_user_detail.
     */
    public static ActivityUserDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to the base class bind with the same layout id the inflate methods use, then casts
     * the result.
     */
    @Deprecated
    public static ActivityUserDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityUserDetailBinding) bind(component, view, R.layout.activity_user_detail);
    }
}
