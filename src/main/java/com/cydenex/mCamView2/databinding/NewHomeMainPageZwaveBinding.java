package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Views of the home page layout new_home_main_page_zwave, and its viewmodel variable. The gateway
 * page binds it; the camera pages inflate the same layout without binding and find views by id.
 */
public abstract class NewHomeMainPageZwaveBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button addScheduleBtn;

    @NonNull
    public final android.widget.Button alarmBtn;

    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.Button cameraBtn;

    @NonNull
    public final android.widget.LinearLayout cameraButtonRow;

    @NonNull
    public final android.widget.TextView cameraTxt;

    @NonNull
    public final android.widget.Button chooseAwayModeBtn;

    @NonNull
    public final android.widget.Button chooseHomeModeBtn;

    @NonNull
    public final android.widget.Button chooseHouseModeBtn;

    @NonNull
    public final android.widget.Button chooseSleepModeBtn;

    @NonNull
    public final android.widget.Button customfunctionBtn;

    @NonNull
    public final android.widget.Button deviceBtn;

    @NonNull
    public final android.widget.ImageView deviceCircul;

    @NonNull
    public final android.widget.TextView deviceTxt;

    @NonNull
    public final android.widget.RelativeLayout foreButtonLayout;

    @NonNull
    public final android.widget.RelativeLayout foreLayout;

    @NonNull
    public final android.widget.RelativeLayout fragmentLayout;

    @NonNull
    public final android.widget.FrameLayout fragmentPlace;

    @NonNull
    public final android.view.View fragmentTopLayout;

    @NonNull
    public final android.widget.LinearLayout gatewayButtonRow;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView homeBtn;

    @NonNull
    public final android.widget.RelativeLayout homeCenterLayout;

    @NonNull
    public final android.widget.RelativeLayout homeLayout;

    @NonNull
    public final android.widget.RelativeLayout homeTopLayout;

    @NonNull
    public final android.widget.TextView homeTxt;

    @NonNull
    public final android.widget.RelativeLayout houseModeRelativeLayout;

    @NonNull
    public final android.widget.Button localPlaybackBtn;

    @NonNull
    public final android.widget.TextView localPlaybackTxt;

    @NonNull
    public final android.widget.Button menuBtn;

    @NonNull
    public final android.widget.Button playbackBt;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final android.view.View protectView;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.FrameLayout rightFrameLayout;

    @NonNull
    public final android.widget.Button roomBtn;

    @NonNull
    public final android.widget.ImageView roomCircul;

    @NonNull
    public final android.widget.TextView roomTxt;

    @NonNull
    public final android.widget.Button sceneBtn;

    @NonNull
    public final android.widget.ImageView sceneCircul;

    @NonNull
    public final android.widget.TextView sceneTxt;

    @NonNull
    public final android.widget.Button scheduleBtn;

    @NonNull
    public final android.widget.TextView scheduleTxt;

    @NonNull
    public final android.widget.Button sdPlaybackBtn;

    @NonNull
    public final android.widget.TextView sdPlaybackTxt;

    @NonNull
    public final android.widget.Button settingsBtn;

    @NonNull
    public final android.widget.TextView settingsTxt;

    @NonNull
    public final android.widget.TextView showAwayModeTextview;

    @NonNull
    public final android.widget.TextView showHomeModeTextview;

    @NonNull
    public final android.widget.TextView showHouseModeTextview;

    @NonNull
    public final android.widget.TextView showSleepModeTextview;

    @NonNull
    public final android.widget.Button tipBtn;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    @Bindable
    protected com.cydenex.viewmodel.NewHomeMainPageViewModel mViewmodel;

    protected NewHomeMainPageZwaveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addScheduleBtn
        , android.widget.Button alarmBtn
        , android.widget.Button backBtn
        , android.widget.Button cameraBtn
        , android.widget.LinearLayout cameraButtonRow
        , android.widget.TextView cameraTxt
        , android.widget.Button chooseAwayModeBtn
        , android.widget.Button chooseHomeModeBtn
        , android.widget.Button chooseHouseModeBtn
        , android.widget.Button chooseSleepModeBtn
        , android.widget.Button customfunctionBtn
        , android.widget.Button deviceBtn
        , android.widget.ImageView deviceCircul
        , android.widget.TextView deviceTxt
        , android.widget.RelativeLayout foreButtonLayout
        , android.widget.RelativeLayout foreLayout
        , android.widget.RelativeLayout fragmentLayout
        , android.widget.FrameLayout fragmentPlace
        , android.view.View fragmentTopLayout
        , android.widget.LinearLayout gatewayButtonRow
        , de.hdodenhof.circleimageview.CircleImageView homeBtn
        , android.widget.RelativeLayout homeCenterLayout
        , android.widget.RelativeLayout homeLayout
        , android.widget.RelativeLayout homeTopLayout
        , android.widget.TextView homeTxt
        , android.widget.RelativeLayout houseModeRelativeLayout
        , android.widget.Button localPlaybackBtn
        , android.widget.TextView localPlaybackTxt
        , android.widget.Button menuBtn
        , android.widget.Button playbackBt
        , android.widget.ProgressBar progressBar
        , android.view.View protectView
        , android.widget.RelativeLayout relayout
        , android.widget.FrameLayout rightFrameLayout
        , android.widget.Button roomBtn
        , android.widget.ImageView roomCircul
        , android.widget.TextView roomTxt
        , android.widget.Button sceneBtn
        , android.widget.ImageView sceneCircul
        , android.widget.TextView sceneTxt
        , android.widget.Button scheduleBtn
        , android.widget.TextView scheduleTxt
        , android.widget.Button sdPlaybackBtn
        , android.widget.TextView sdPlaybackTxt
        , android.widget.Button settingsBtn
        , android.widget.TextView settingsTxt
        , android.widget.TextView showAwayModeTextview
        , android.widget.TextView showHomeModeTextview
        , android.widget.TextView showHouseModeTextview
        , android.widget.TextView showSleepModeTextview
        , android.widget.Button tipBtn
        , android.widget.RelativeLayout titleRelative) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addScheduleBtn = addScheduleBtn;
        this.alarmBtn = alarmBtn;
        this.backBtn = backBtn;
        this.cameraBtn = cameraBtn;
        this.cameraButtonRow = cameraButtonRow;
        this.cameraTxt = cameraTxt;
        this.chooseAwayModeBtn = chooseAwayModeBtn;
        this.chooseHomeModeBtn = chooseHomeModeBtn;
        this.chooseHouseModeBtn = chooseHouseModeBtn;
        this.chooseSleepModeBtn = chooseSleepModeBtn;
        this.customfunctionBtn = customfunctionBtn;
        this.deviceBtn = deviceBtn;
        this.deviceCircul = deviceCircul;
        this.deviceTxt = deviceTxt;
        this.foreButtonLayout = foreButtonLayout;
        this.foreLayout = foreLayout;
        this.fragmentLayout = fragmentLayout;
        this.fragmentPlace = fragmentPlace;
        this.fragmentTopLayout = fragmentTopLayout;
        this.gatewayButtonRow = gatewayButtonRow;
        this.homeBtn = homeBtn;
        this.homeCenterLayout = homeCenterLayout;
        this.homeLayout = homeLayout;
        this.homeTopLayout = homeTopLayout;
        this.homeTxt = homeTxt;
        this.houseModeRelativeLayout = houseModeRelativeLayout;
        this.localPlaybackBtn = localPlaybackBtn;
        this.localPlaybackTxt = localPlaybackTxt;
        this.menuBtn = menuBtn;
        this.playbackBt = playbackBt;
        this.progressBar = progressBar;
        this.protectView = protectView;
        this.relayout = relayout;
        this.rightFrameLayout = rightFrameLayout;
        this.roomBtn = roomBtn;
        this.roomCircul = roomCircul;
        this.roomTxt = roomTxt;
        this.sceneBtn = sceneBtn;
        this.sceneCircul = sceneCircul;
        this.sceneTxt = sceneTxt;
        this.scheduleBtn = scheduleBtn;
        this.scheduleTxt = scheduleTxt;
        this.sdPlaybackBtn = sdPlaybackBtn;
        this.sdPlaybackTxt = sdPlaybackTxt;
        this.settingsBtn = settingsBtn;
        this.settingsTxt = settingsTxt;
        this.showAwayModeTextview = showAwayModeTextview;
        this.showHomeModeTextview = showHomeModeTextview;
        this.showHouseModeTextview = showHouseModeTextview;
        this.showSleepModeTextview = showSleepModeTextview;
        this.tipBtn = tipBtn;
        this.titleRelative = titleRelative;
    }

    public abstract void setViewmodel(@Nullable com.cydenex.viewmodel.NewHomeMainPageViewModel viewmodel);

    @Nullable
    public com.cydenex.viewmodel.NewHomeMainPageViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static NewHomeMainPageZwaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewHomeMainPageZwaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewHomeMainPageZwaveBinding>inflateInternal(inflater, R.layout.new_home_main_page_zwave, root, attachToRoot, component);
    }

    @NonNull
    public static NewHomeMainPageZwaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewHomeMainPageZwaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NewHomeMainPageZwaveBinding>inflateInternal(inflater, R.layout.new_home_main_page_zwave, null, false, component);
    }

    @NonNull
    public static NewHomeMainPageZwaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewHomeMainPageZwaveBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.new_home_main_page_zwave.
        return (NewHomeMainPageZwaveBinding)bind(component, view, R.layout.new_home_main_page_zwave);
    }
}
