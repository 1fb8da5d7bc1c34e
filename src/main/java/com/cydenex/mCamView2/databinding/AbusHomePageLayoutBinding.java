package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the gateway home page views: the top area with the house mode, the device, room and
 * scene tabs, and the two fragment containers.
 */
public abstract class AbusHomePageLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button backBtn;

    @NonNull
    public final TextView deviceCount;

    @NonNull
    public final LinearLayout deviceLayout;

    @NonNull
    public final TextView deviceText;

    @NonNull
    public final FrameLayout fragmentLayout;

    @NonNull
    public final LinearLayout fragmentTopLayout;

    @NonNull
    public final Button gatewaySettingBtn;

    @NonNull
    public final Button historyBtn;

    @NonNull
    public final ImageView houseModeImg;

    @NonNull
    public final RelativeLayout houseModeRelayout;

    @NonNull
    public final TextView houseModeText;

    @NonNull
    public final Button pushBtn;

    @NonNull
    public final FrameLayout rightFrameLayout;

    @NonNull
    public final TextView roomCount;

    @NonNull
    public final LinearLayout roomLayout;

    @NonNull
    public final TextView roomText;

    @NonNull
    public final TextView sceneCount;

    @NonNull
    public final LinearLayout sceneLayout;

    @NonNull
    public final TextView sceneText;

    protected AbusHomePageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button backBtn,
            TextView deviceCount,
            LinearLayout deviceLayout,
            TextView deviceText,
            FrameLayout fragmentLayout,
            LinearLayout fragmentTopLayout,
            Button gatewaySettingBtn,
            Button historyBtn,
            ImageView houseModeImg,
            RelativeLayout houseModeRelayout,
            TextView houseModeText,
            Button pushBtn,
            FrameLayout rightFrameLayout,
            TextView roomCount,
            LinearLayout roomLayout,
            TextView roomText,
            TextView sceneCount,
            LinearLayout sceneLayout,
            TextView sceneText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.deviceCount = deviceCount;
        this.deviceLayout = deviceLayout;
        this.deviceText = deviceText;
        this.fragmentLayout = fragmentLayout;
        this.fragmentTopLayout = fragmentTopLayout;
        this.gatewaySettingBtn = gatewaySettingBtn;
        this.historyBtn = historyBtn;
        this.houseModeImg = houseModeImg;
        this.houseModeRelayout = houseModeRelayout;
        this.houseModeText = houseModeText;
        this.pushBtn = pushBtn;
        this.rightFrameLayout = rightFrameLayout;
        this.roomCount = roomCount;
        this.roomLayout = roomLayout;
        this.roomText = roomText;
        this.sceneCount = sceneCount;
        this.sceneLayout = sceneLayout;
        this.sceneText = sceneText;
    }

    @NonNull
    public static AbusHomePageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusHomePageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AbusHomePageLayoutBinding>inflateInternal(inflater, R.layout.abus_home_page_layout, root, attachToRoot, component);
    }

    @NonNull
    public static AbusHomePageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusHomePageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AbusHomePageLayoutBinding>inflateInternal(inflater, R.layout.abus_home_page_layout, null, false, component);
    }

    @NonNull
    public static AbusHomePageLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusHomePageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.abus_home_page_layout for this cast to hold.
        return (AbusHomePageLayoutBinding)bind(component, view, R.layout.abus_home_page_layout);
    }
}
