package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for the house mode and hotkey page. The three mode buttons call changeHouseMode and
 * ignore taps while the view model reports a change loading; add and edit go to the view model.
 */
public class ActivityHouseModeWithHotkeyBindingImpl extends ActivityHouseModeWithHotkeyBinding implements com.cydenex.mCamView2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.exit_layout, 7);
        sViewsWithIds.put(R.id.exit, 8);
        sViewsWithIds.put(R.id.pushBtn, 9);
        sViewsWithIds.put(R.id.house_mode_layout, 10);
        sViewsWithIds.put(R.id.home_layout, 11);
        sViewsWithIds.put(R.id.home_mode_progress, 12);
        sViewsWithIds.put(R.id.house_mode_home_text, 13);
        sViewsWithIds.put(R.id.away_layout, 14);
        sViewsWithIds.put(R.id.away_mode_progress, 15);
        sViewsWithIds.put(R.id.house_mode_away_text, 16);
        sViewsWithIds.put(R.id.sleep_layout, 17);
        sViewsWithIds.put(R.id.sleep_mode_progress, 18);
        sViewsWithIds.put(R.id.house_mode_sleep_text, 19);
        sViewsWithIds.put(R.id.recycler_view, 20);
        sViewsWithIds.put(R.id.hotkey_viewpager, 21);
        sViewsWithIds.put(R.id.bigAddLayout, 22);
        sViewsWithIds.put(R.id.add_info_txt, 23);
        sViewsWithIds.put(R.id.home_mode_status, 24);
        sViewsWithIds.put(R.id.away_mode_status, 25);
        sViewsWithIds.put(R.id.sleep_mode_status, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ActivityHouseModeWithHotkeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityHouseModeWithHotkeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[23]
            , (android.widget.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (androidx.viewpager.widget.ViewPager) bindings[21]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[26]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.edithotkey.setTag(null);
        this.addhotkey.setTag(null);
        this.houseModeHome.setTag(null);
        this.houseModeAway.setTag(null);
        this.houseModeSleep.setTag(null);
        this.bigAddHotkey.setTag(null);
        setRootTag(root);
        mCallback1 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsHouseModeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsHouseModeLoading(androidx.databinding.ObservableBoolean ViewModelIsHouseModeLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsHouseModeLoading = null;
        boolean notLoading = false;
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.isHouseModeLoading
                viewModelIsHouseModeLoading = viewModel.isHouseModeLoading;
            }
            updateRegistration(0, viewModelIsHouseModeLoading);
            // read !(viewModel.isHouseModeLoading.get()): the mode buttons take taps only while no
            // change is loading; a null view model or field reads as not loading.
            notLoading = !(viewModelIsHouseModeLoading != null && viewModelIsHouseModeLoading.get());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.addhotkey.setOnClickListener(mCallback4);
            this.edithotkey.setOnClickListener(mCallback5);
            this.bigAddHotkey.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.houseModeAway, mCallback2, notLoading);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.houseModeHome, mCallback1, notLoading);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.houseModeSleep, mCallback3, notLoading);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewModel = mViewModel;
                // a click is dropped while viewModel is null
                if ((viewModel) != (null)) {
                    viewModel.changeHouseMode(com.cydenex.mCamView2.hotkey.HouseMode.HOME);
                }
                break;
            }
            case 2: {
                com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewModel = mViewModel;
                // a click is dropped while viewModel is null
                if ((viewModel) != (null)) {
                    viewModel.changeHouseMode(com.cydenex.mCamView2.hotkey.HouseMode.AWAY);
                }
                break;
            }
            case 3: {
                com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewModel = mViewModel;
                // a click is dropped while viewModel is null
                if ((viewModel) != (null)) {
                    viewModel.changeHouseMode(com.cydenex.mCamView2.hotkey.HouseMode.SLEEP);
                }
                break;
            }
            case 4: {
                com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewModel = mViewModel;
                // a click is dropped while viewModel is null
                if ((viewModel) != (null)) {
                    viewModel.addHotKeyItem();
                }
                break;
            }
            case 5: {
                com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewModel = mViewModel;
                // a click is dropped while viewModel is null
                if ((viewModel) != (null)) {
                    viewModel.enableEditMode();
                }
                break;
            }
            case 6: {
                com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewModel = mViewModel;
                // a click is dropped while viewModel is null
                if ((viewModel) != (null)) {
                    viewModel.addHotKeyItem();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isHouseModeLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
