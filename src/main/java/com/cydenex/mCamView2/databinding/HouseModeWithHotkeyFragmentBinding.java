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
 * Holds the views of house_mode_with_hotkey_fragment that have ids and its variables.
 * The fields are set once, in the constructor.
 */
public abstract class HouseModeWithHotkeyFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView addInfoTxt;

    @NonNull
    public final android.widget.Button addhotkey;

    @NonNull
    public final android.widget.RelativeLayout awayLayout;

    @NonNull
    public final android.widget.ProgressBar awayModeProgress;

    @NonNull
    public final android.widget.TextView awayModeStatus;

    @NonNull
    public final android.widget.Button bigAddHotkey;

    @NonNull
    public final android.widget.LinearLayout bigAddLayout;

    @NonNull
    public final android.widget.Button edithotkey;

    @NonNull
    public final android.widget.Button exit;

    @NonNull
    public final android.widget.RelativeLayout exitLayout;

    @NonNull
    public final android.widget.RelativeLayout homeLayout;

    @NonNull
    public final android.widget.ProgressBar homeModeProgress;

    @NonNull
    public final android.widget.TextView homeModeStatus;

    @NonNull
    public final androidx.viewpager.widget.ViewPager hotkeyViewpager;

    @NonNull
    public final android.widget.Button houseModeAway;

    @NonNull
    public final android.widget.TextView houseModeAwayText;

    @NonNull
    public final android.widget.Button houseModeHome;

    @NonNull
    public final android.widget.TextView houseModeHomeText;

    @NonNull
    public final android.widget.LinearLayout houseModeLayout;

    @NonNull
    public final android.widget.Button houseModeSleep;

    @NonNull
    public final android.widget.TextView houseModeSleepText;

    @NonNull
    public final android.widget.Button pushBtn;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.RelativeLayout sleepLayout;

    @NonNull
    public final android.widget.ProgressBar sleepModeProgress;

    @NonNull
    public final android.widget.TextView sleepModeStatus;

    @Bindable
    protected com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel mViewModel;

    protected HouseModeWithHotkeyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView addInfoTxt
        , android.widget.Button addhotkey
        , android.widget.RelativeLayout awayLayout
        , android.widget.ProgressBar awayModeProgress
        , android.widget.TextView awayModeStatus
        , android.widget.Button bigAddHotkey
        , android.widget.LinearLayout bigAddLayout
        , android.widget.Button edithotkey
        , android.widget.Button exit
        , android.widget.RelativeLayout exitLayout
        , android.widget.RelativeLayout homeLayout
        , android.widget.ProgressBar homeModeProgress
        , android.widget.TextView homeModeStatus
        , androidx.viewpager.widget.ViewPager hotkeyViewpager
        , android.widget.Button houseModeAway
        , android.widget.TextView houseModeAwayText
        , android.widget.Button houseModeHome
        , android.widget.TextView houseModeHomeText
        , android.widget.LinearLayout houseModeLayout
        , android.widget.Button houseModeSleep
        , android.widget.TextView houseModeSleepText
        , android.widget.Button pushBtn
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout sleepLayout
        , android.widget.ProgressBar sleepModeProgress
        , android.widget.TextView sleepModeStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addInfoTxt = addInfoTxt;
        this.addhotkey = addhotkey;
        this.awayLayout = awayLayout;
        this.awayModeProgress = awayModeProgress;
        this.awayModeStatus = awayModeStatus;
        this.bigAddHotkey = bigAddHotkey;
        this.bigAddLayout = bigAddLayout;
        this.edithotkey = edithotkey;
        this.exit = exit;
        this.exitLayout = exitLayout;
        this.homeLayout = homeLayout;
        this.homeModeProgress = homeModeProgress;
        this.homeModeStatus = homeModeStatus;
        this.hotkeyViewpager = hotkeyViewpager;
        this.houseModeAway = houseModeAway;
        this.houseModeAwayText = houseModeAwayText;
        this.houseModeHome = houseModeHome;
        this.houseModeHomeText = houseModeHomeText;
        this.houseModeLayout = houseModeLayout;
        this.houseModeSleep = houseModeSleep;
        this.houseModeSleepText = houseModeSleepText;
        this.pushBtn = pushBtn;
        this.recyclerView = recyclerView;
        this.sleepLayout = sleepLayout;
        this.sleepModeProgress = sleepModeProgress;
        this.sleepModeStatus = sleepModeStatus;
    }

    public abstract void setViewModel(@Nullable com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewModel);

    @Nullable
    public com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static HouseModeWithHotkeyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HouseModeWithHotkeyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HouseModeWithHotkeyFragmentBinding>inflateInternal(inflater, R.layout.house_mode_with_hotkey_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static HouseModeWithHotkeyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HouseModeWithHotkeyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<HouseModeWithHotkeyFragmentBinding>inflateInternal(inflater, R.layout.house_mode_with_hotkey_fragment, null, false, component);
    }

    public static HouseModeWithHotkeyFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HouseModeWithHotkeyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.house_mode_with_hotkey_fragment.
        return (HouseModeWithHotkeyFragmentBinding)bind(component, view, R.layout.house_mode_with_hotkey_fragment);
    }
}
