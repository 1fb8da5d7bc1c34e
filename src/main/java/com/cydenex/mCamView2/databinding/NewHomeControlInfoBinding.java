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
 * Views of the camera info page new_home_control_info that have ids, and its viewmodel variable
 * (NewHomeControlInfoViewModel: camName, camId and camVideoPw are bound).
 */
public abstract class NewHomeControlInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.Button cameraBt;

    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton chooseGallery;

    @NonNull
    public final android.widget.TextView chooseImageTxt;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView controlIconImageView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton dynamicIconUpdate;

    @NonNull
    public final android.widget.Button exportQrcodeBt;

    @NonNull
    public final android.widget.RelativeLayout exportQrcodeLayout;

    @NonNull
    public final android.widget.EditText fixedIpEdit;

    @NonNull
    public final android.widget.RelativeLayout fixedIpEditLayout;

    @NonNull
    public final android.widget.LinearLayout fixedIpLayout;

    @NonNull
    public final android.widget.ToggleButton fixedIpTb;

    @NonNull
    public final android.widget.Button geofenceBt;

    @NonNull
    public final android.widget.RelativeLayout geofenceLayout;

    @NonNull
    public final android.widget.TextView homeCamId;

    @NonNull
    public final com.cydenex.utility.ClearableEditText homeNameEt;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView imageView1;

    @NonNull
    public final android.view.View line;

    @NonNull
    public final com.cydenex.utility.ClearableEditText passwordEt;

    @NonNull
    public final android.widget.Button pushBt;

    @NonNull
    public final android.widget.RelativeLayout pushLayout;

    @NonNull
    public final android.widget.TextView pwTxt;

    @NonNull
    public final android.widget.RadioGroup radioGroup1;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout1;

    @NonNull
    public final android.widget.LinearLayout relayout;

    @NonNull
    public final android.widget.RelativeLayout saveAdminLayout;

    @NonNull
    public final android.widget.ToggleButton saveAdminTb;

    @NonNull
    public final android.widget.TextView saveAdminTxt;

    @NonNull
    public final android.widget.ScrollView scrollView1;

    @NonNull
    public final android.widget.Button streamBt;

    @NonNull
    public final android.widget.ToggleButton syncSpeakerBtn;

    @NonNull
    public final android.widget.RelativeLayout syncSpeakerLayout;

    @NonNull
    public final android.widget.TextView syncSpeakerTitle;

    @NonNull
    public final android.widget.Button temperatureBt;

    @NonNull
    public final android.widget.RelativeLayout temperatureLayout;

    @NonNull
    public final android.widget.TextView textView1;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    @NonNull
    public final android.widget.Button updateBtn;

    @NonNull
    public final android.widget.Button videoBt;

    @NonNull
    public final android.widget.RelativeLayout videoPwLayout;

    @Bindable
    protected com.cydenex.viewmodel.NewHomeControlInfoViewModel mViewmodel;

    protected NewHomeControlInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBtn
        , android.widget.Button cameraBt
        , androidx.appcompat.widget.AppCompatRadioButton chooseGallery
        , android.widget.TextView chooseImageTxt
        , de.hdodenhof.circleimageview.CircleImageView controlIconImageView
        , androidx.appcompat.widget.AppCompatRadioButton dynamicIconUpdate
        , android.widget.Button exportQrcodeBt
        , android.widget.RelativeLayout exportQrcodeLayout
        , android.widget.EditText fixedIpEdit
        , android.widget.RelativeLayout fixedIpEditLayout
        , android.widget.LinearLayout fixedIpLayout
        , android.widget.ToggleButton fixedIpTb
        , android.widget.Button geofenceBt
        , android.widget.RelativeLayout geofenceLayout
        , android.widget.TextView homeCamId
        , com.cydenex.utility.ClearableEditText homeNameEt
        , de.hdodenhof.circleimageview.CircleImageView imageView1
        , android.view.View line
        , com.cydenex.utility.ClearableEditText passwordEt
        , android.widget.Button pushBt
        , android.widget.RelativeLayout pushLayout
        , android.widget.TextView pwTxt
        , android.widget.RadioGroup radioGroup1
        , android.widget.RelativeLayout relativeLayout1
        , android.widget.LinearLayout relayout
        , android.widget.RelativeLayout saveAdminLayout
        , android.widget.ToggleButton saveAdminTb
        , android.widget.TextView saveAdminTxt
        , android.widget.ScrollView scrollView1
        , android.widget.Button streamBt
        , android.widget.ToggleButton syncSpeakerBtn
        , android.widget.RelativeLayout syncSpeakerLayout
        , android.widget.TextView syncSpeakerTitle
        , android.widget.Button temperatureBt
        , android.widget.RelativeLayout temperatureLayout
        , android.widget.TextView textView1
        , android.widget.RelativeLayout titleRelative
        , android.widget.Button updateBtn
        , android.widget.Button videoBt
        , android.widget.RelativeLayout videoPwLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.cameraBt = cameraBt;
        this.chooseGallery = chooseGallery;
        this.chooseImageTxt = chooseImageTxt;
        this.controlIconImageView = controlIconImageView;
        this.dynamicIconUpdate = dynamicIconUpdate;
        this.exportQrcodeBt = exportQrcodeBt;
        this.exportQrcodeLayout = exportQrcodeLayout;
        this.fixedIpEdit = fixedIpEdit;
        this.fixedIpEditLayout = fixedIpEditLayout;
        this.fixedIpLayout = fixedIpLayout;
        this.fixedIpTb = fixedIpTb;
        this.geofenceBt = geofenceBt;
        this.geofenceLayout = geofenceLayout;
        this.homeCamId = homeCamId;
        this.homeNameEt = homeNameEt;
        this.imageView1 = imageView1;
        this.line = line;
        this.passwordEt = passwordEt;
        this.pushBt = pushBt;
        this.pushLayout = pushLayout;
        this.pwTxt = pwTxt;
        this.radioGroup1 = radioGroup1;
        this.relativeLayout1 = relativeLayout1;
        this.relayout = relayout;
        this.saveAdminLayout = saveAdminLayout;
        this.saveAdminTb = saveAdminTb;
        this.saveAdminTxt = saveAdminTxt;
        this.scrollView1 = scrollView1;
        this.streamBt = streamBt;
        this.syncSpeakerBtn = syncSpeakerBtn;
        this.syncSpeakerLayout = syncSpeakerLayout;
        this.syncSpeakerTitle = syncSpeakerTitle;
        this.temperatureBt = temperatureBt;
        this.temperatureLayout = temperatureLayout;
        this.textView1 = textView1;
        this.titleRelative = titleRelative;
        this.updateBtn = updateBtn;
        this.videoBt = videoBt;
        this.videoPwLayout = videoPwLayout;
    }

    public abstract void setViewmodel(@Nullable com.cydenex.viewmodel.NewHomeControlInfoViewModel viewmodel);

    @Nullable
    public com.cydenex.viewmodel.NewHomeControlInfoViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static NewHomeControlInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewHomeControlInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewHomeControlInfoBinding>inflateInternal(inflater, R.layout.new_home_control_info, root, attachToRoot, component);
    }

    @NonNull
    public static NewHomeControlInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewHomeControlInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NewHomeControlInfoBinding>inflateInternal(inflater, R.layout.new_home_control_info, null, false, component);
    }

    @NonNull
    public static NewHomeControlInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewHomeControlInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.new_home_control_info.
        return (NewHomeControlInfoBinding)bind(component, view, R.layout.new_home_control_info);
    }
}
