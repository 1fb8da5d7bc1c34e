/*
 * Binds the house-mode and hotkey screen to a HouseModeWithHotkeyViewModel. setViewModel and the
 * isHouseModeLoading observable set bits in mDirtyFlags and request a rebind, and executeBindings
 * clears the bits and reapplies the affected listeners. The home, away and sleep buttons are
 * clickable only while isHouseModeLoading is false. Six click listeners route their source ids
 * through _internalCallbackOnClick to view model calls: switching house mode, adding a hotkey, or
 * entering edit mode.
 */
package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class HouseModeWithHotkeyFragmentBindingImpl extends HouseModeWithHotkeyFragmentBinding implements com.cydenex.mCamView2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7–26 belong to views with ids but no expressions. Slots 0–6 are the root and the
        // six buttons with bindings, found by their tags.
        sViewsWithIds = new SparseIntArray();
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
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public HouseModeWithHotkeyFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-seven slots, indices 0–26, one more than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private HouseModeWithHotkeyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used at index 0 for viewModel.isHouseModeLoading.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[23]
            , (android.widget.Button) bindings[4]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (androidx.viewpager.widget.ViewPager) bindings[21]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[26]
            );
        // The tags on the seven views in slots 0–6 are cleared once mapBindings has used them.
        this.addhotkey.setTag(null);
        this.bigAddHotkey.setTag(null);
        this.edithotkey.setTag(null);
        this.houseModeAway.setTag(null);
        this.houseModeHome.setTag(null);
        this.houseModeSleep.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 6);
        mCallback21 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 4);
        mCallback19 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 3);
        mCallback22 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 5);
        mCallback18 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 1);
        // Bit 0x4 makes the first pass attach every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits with 0x4. Every mask in executeBindings includes 0x4,
                // so nothing is lost.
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
        // Only variable id 9 (viewModel) is accepted. Other ids return false, and a value that is
        // not a HouseModeWithHotkeyViewModel throws at the cast.
        boolean variableSet = true;
        // 9: viewModel
        if (9 == variableId) {
            setViewModel((com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel ViewModel) {
        // The field is stored before bit 0x2 is set, so the rebind reads the new view model.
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
        // Field id 0 is the whole-value change sent by ObservableBoolean.set, recorded as bit 0x1.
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
            // Taken and cleared in one locked step, so changes made during this pass queue another
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsHouseModeLoading = false;
        androidx.databinding.ObservableBoolean viewModelIsHouseModeLoading = null;

        // 0x7 covers all three bits (loading change, view model change and full invalidation), so
        // any pending change recomputes the clickable state.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isHouseModeLoading
                    viewModelIsHouseModeLoading = viewModel.isHouseModeLoading;
                }
                // Moves the listener to the current observable. This drops the old view model's
                // observable when a new one is set, and unregisters the slot if it is null.
                updateRegistration(0, viewModelIsHouseModeLoading);


                // When the view model or its observable is null, the value stays false, and after
                // the negation below the buttons end up clickable.
                if (viewModelIsHouseModeLoading != null) {
                    // read viewModel.isHouseModeLoading.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsHouseModeLoading = viewModelIsHouseModeLoading.get();
                }

                // read !(viewModel.isHouseModeLoading.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsHouseModeLoading = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsHouseModeLoading;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // These three listeners never change, so they are set only on a full invalidation
            // (0x4).
            this.addhotkey.setOnClickListener(mCallback21);
            this.bigAddHotkey.setOnClickListener(mCallback23);
            this.edithotkey.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The negated loading flag is passed as the clickable argument, so the listener is set
            // and clickability follows loading. Example: while isHouseModeLoading is true the
            // value is false, so away, home and sleep ignore taps until loading ends.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.houseModeAway, mCallback19, androidxDatabindingViewDataBindingSafeUnboxViewModelIsHouseModeLoading);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.houseModeHome, mCallback18, androidxDatabindingViewDataBindingSafeUnboxViewModelIsHouseModeLoading);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.houseModeSleep, mCallback20, androidxDatabindingViewDataBindingSafeUnboxViewModelIsHouseModeLoading);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewModel = mViewModel;



        // The view model is read once into a local. Every case does nothing when it is null.
        switch(sourceId) {
            // bigAddHotkey (id 6) and addhotkey (id 4) both call the same addHotKeyItem.
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.addHotKeyItem();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.addHotKeyItem();
                }
                break;
            }
            // Away button, id 2.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.changeHouseMode(com.cydenex.mCamView2.hotkey.HouseMode.AWAY);
                }
                break;
            }
            // Sleep button, id 3.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.changeHouseMode(com.cydenex.mCamView2.hotkey.HouseMode.SLEEP);
                }
                break;
            }
            // edithotkey, id 5, switches the view model into edit mode.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.enableEditMode();
                }
                break;
            }
            // Home button, id 1.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.changeHouseMode(com.cydenex.mCamView2.hotkey.HouseMode.HOME);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
