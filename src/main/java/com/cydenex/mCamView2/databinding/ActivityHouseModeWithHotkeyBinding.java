package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel;

/**
 * Holds the house mode and hotkey page views. Its viewModel variable receives the mode, add and
 * edit clicks.
 */
public abstract class ActivityHouseModeWithHotkeyBinding extends ViewDataBinding {
    @NonNull
    public final TextView addInfoTxt;

    @NonNull
    public final Button addhotkey;

    @NonNull
    public final RelativeLayout awayLayout;

    @NonNull
    public final ProgressBar awayModeProgress;

    @NonNull
    public final TextView awayModeStatus;

    @NonNull
    public final Button bigAddHotkey;

    @NonNull
    public final LinearLayout bigAddLayout;

    @NonNull
    public final Button edithotkey;

    @NonNull
    public final Button exit;

    @NonNull
    public final RelativeLayout exitLayout;

    @NonNull
    public final RelativeLayout homeLayout;

    @NonNull
    public final ProgressBar homeModeProgress;

    @NonNull
    public final TextView homeModeStatus;

    @NonNull
    public final ViewPager hotkeyViewpager;

    @NonNull
    public final Button houseModeAway;

    @NonNull
    public final TextView houseModeAwayText;

    @NonNull
    public final Button houseModeHome;

    @NonNull
    public final TextView houseModeHomeText;

    @NonNull
    public final LinearLayout houseModeLayout;

    @NonNull
    public final Button houseModeSleep;

    @NonNull
    public final TextView houseModeSleepText;

    @NonNull
    public final Button pushBtn;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout sleepLayout;

    @NonNull
    public final ProgressBar sleepModeProgress;

    @NonNull
    public final TextView sleepModeStatus;

    @Bindable
    protected HouseModeWithHotkeyViewModel mViewModel;

    protected ActivityHouseModeWithHotkeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView addInfoTxt,
            Button addhotkey,
            RelativeLayout awayLayout,
            ProgressBar awayModeProgress,
            TextView awayModeStatus,
            Button bigAddHotkey,
            LinearLayout bigAddLayout,
            Button edithotkey,
            Button exit,
            RelativeLayout exitLayout,
            RelativeLayout homeLayout,
            ProgressBar homeModeProgress,
            TextView homeModeStatus,
            ViewPager hotkeyViewpager,
            Button houseModeAway,
            TextView houseModeAwayText,
            Button houseModeHome,
            TextView houseModeHomeText,
            LinearLayout houseModeLayout,
            Button houseModeSleep,
            TextView houseModeSleepText,
            Button pushBtn,
            RecyclerView recyclerView,
            RelativeLayout sleepLayout,
            ProgressBar sleepModeProgress,
            TextView sleepModeStatus) {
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

    public abstract void setViewModel(@Nullable HouseModeWithHotkeyViewModel viewModel);

    @Nullable
    public HouseModeWithHotkeyViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityHouseModeWithHotkeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHouseModeWithHotkeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityHouseModeWithHotkeyBinding>inflateInternal(inflater, R.layout.activity_house_mode_with_hotkey, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityHouseModeWithHotkeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHouseModeWithHotkeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityHouseModeWithHotkeyBinding>inflateInternal(inflater, R.layout.activity_house_mode_with_hotkey, null, false, component);
    }

    @NonNull
    public static ActivityHouseModeWithHotkeyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHouseModeWithHotkeyBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.activity_house_mode_with_hotkey for this cast to hold.
        return (ActivityHouseModeWithHotkeyBinding)bind(component, view, R.layout.activity_house_mode_with_hotkey);
    }
}
