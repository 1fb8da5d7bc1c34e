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
 * Holds the views of ingelec_main_page_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class IngelecMainPageLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.TextView cameraCount;

    @NonNull
    public final android.widget.RelativeLayout cameraCountLayout;

    @NonNull
    public final android.widget.RelativeLayout cameraLayout;

    @NonNull
    public final android.widget.TextView cameraText;

    @NonNull
    public final android.widget.ImageView deviceCircul;

    @NonNull
    public final android.widget.TextView deviceCount;

    @NonNull
    public final android.widget.RelativeLayout deviceCountLayout;

    @NonNull
    public final android.widget.RelativeLayout deviceLayout;

    @NonNull
    public final android.widget.TextView deviceText;

    @NonNull
    public final android.widget.FrameLayout fragmentLayout;

    @NonNull
    public final android.widget.LinearLayout fragmentTopLayout;

    @NonNull
    public final android.widget.Button gatewaySettingBtn;

    @NonNull
    public final android.widget.ImageView homeBtn;

    @NonNull
    public final android.widget.TextView homeTxt;

    @NonNull
    public final android.widget.ImageView houseModeImg;

    @NonNull
    public final android.widget.RelativeLayout houseModeRelayout;

    @NonNull
    public final android.widget.TextView houseModeText;

    @NonNull
    public final android.widget.Button playbackBtn;

    @NonNull
    public final android.widget.Button pushBtn;

    @NonNull
    public final android.widget.FrameLayout rightFrameLayout;

    @NonNull
    public final android.widget.ImageView roomCircul;

    @NonNull
    public final android.widget.TextView roomCount;

    @NonNull
    public final android.widget.RelativeLayout roomCountLayout;

    @NonNull
    public final android.widget.RelativeLayout roomLayout;

    @NonNull
    public final android.widget.TextView roomText;

    @NonNull
    public final android.widget.ImageView sceneCircul;

    @NonNull
    public final android.widget.TextView sceneCount;

    @NonNull
    public final android.widget.RelativeLayout sceneCountLayout;

    @NonNull
    public final android.widget.RelativeLayout sceneLayout;

    @NonNull
    public final android.widget.TextView sceneText;

    protected IngelecMainPageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBtn
        , android.widget.TextView cameraCount
        , android.widget.RelativeLayout cameraCountLayout
        , android.widget.RelativeLayout cameraLayout
        , android.widget.TextView cameraText
        , android.widget.ImageView deviceCircul
        , android.widget.TextView deviceCount
        , android.widget.RelativeLayout deviceCountLayout
        , android.widget.RelativeLayout deviceLayout
        , android.widget.TextView deviceText
        , android.widget.FrameLayout fragmentLayout
        , android.widget.LinearLayout fragmentTopLayout
        , android.widget.Button gatewaySettingBtn
        , android.widget.ImageView homeBtn
        , android.widget.TextView homeTxt
        , android.widget.ImageView houseModeImg
        , android.widget.RelativeLayout houseModeRelayout
        , android.widget.TextView houseModeText
        , android.widget.Button playbackBtn
        , android.widget.Button pushBtn
        , android.widget.FrameLayout rightFrameLayout
        , android.widget.ImageView roomCircul
        , android.widget.TextView roomCount
        , android.widget.RelativeLayout roomCountLayout
        , android.widget.RelativeLayout roomLayout
        , android.widget.TextView roomText
        , android.widget.ImageView sceneCircul
        , android.widget.TextView sceneCount
        , android.widget.RelativeLayout sceneCountLayout
        , android.widget.RelativeLayout sceneLayout
        , android.widget.TextView sceneText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.cameraCount = cameraCount;
        this.cameraCountLayout = cameraCountLayout;
        this.cameraLayout = cameraLayout;
        this.cameraText = cameraText;
        this.deviceCircul = deviceCircul;
        this.deviceCount = deviceCount;
        this.deviceCountLayout = deviceCountLayout;
        this.deviceLayout = deviceLayout;
        this.deviceText = deviceText;
        this.fragmentLayout = fragmentLayout;
        this.fragmentTopLayout = fragmentTopLayout;
        this.gatewaySettingBtn = gatewaySettingBtn;
        this.homeBtn = homeBtn;
        this.homeTxt = homeTxt;
        this.houseModeImg = houseModeImg;
        this.houseModeRelayout = houseModeRelayout;
        this.houseModeText = houseModeText;
        this.playbackBtn = playbackBtn;
        this.pushBtn = pushBtn;
        this.rightFrameLayout = rightFrameLayout;
        this.roomCircul = roomCircul;
        this.roomCount = roomCount;
        this.roomCountLayout = roomCountLayout;
        this.roomLayout = roomLayout;
        this.roomText = roomText;
        this.sceneCircul = sceneCircul;
        this.sceneCount = sceneCount;
        this.sceneCountLayout = sceneCountLayout;
        this.sceneLayout = sceneLayout;
        this.sceneText = sceneText;
    }

    @NonNull
    public static IngelecMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IngelecMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IngelecMainPageLayoutBinding>inflateInternal(inflater, R.layout.ingelec_main_page_layout, root, attachToRoot, component);
    }

    @NonNull
    public static IngelecMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IngelecMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IngelecMainPageLayoutBinding>inflateInternal(inflater, R.layout.ingelec_main_page_layout, null, false, component);
    }

    public static IngelecMainPageLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IngelecMainPageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.ingelec_main_page_layout.
        return (IngelecMainPageLayoutBinding)bind(component, view, R.layout.ingelec_main_page_layout);
    }
}
