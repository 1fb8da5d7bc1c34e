/*
 * Binds the camera group list layout to a NewCameraListPageViewModel and shows either the edit or
 * the remove button according to the view model's isDeleteMode ObservableBoolean. setViewModel, or
 * a change to that observable, sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * then reads and clears the flags, re-reads the observable, re-registers its listener and sets
 * both buttons' visibility, always opposite to each other. Bits: 0x1 means the observable changed,
 * 0x4 means the view model was replaced, and 0x8 asks for a full refresh.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class FragmentCameraGroupListBindingImpl extends FragmentCameraGroupListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without bound expressions are listed here. Slots 0, 1 and 2 (the root,
        // editBtn and removeBtn) are filled from the tags that the layout puts on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.groupBarLayout, 3);
        sViewsWithIds.put(R.id.groupScale, 4);
        sViewsWithIds.put(R.id.groupName, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCameraGroupListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 for the root, 1 and 2 for the two bound buttons, and 3 to 6 from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCameraGroupListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the one observable slot that executeBindings fills with isDeleteMode
        // through updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.CheckBox) bindings[2]
            );
        // Clears the tags that mapBindings used to find the bound views, so only setRootTag's tag
        // on the root stays meaningful.
        this.editBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.removeBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags is declared as all ones and then set to 0x8 here, at the end of the
                // constructor. 0x8 lies inside the 0xd mask in executeBindings, so the first pass
                // sets both buttons even before a view model exists.
                mDirtyFlags = 0x8L;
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
        // Id 5 goes to setItem and id 9 to setViewModel, the id that setViewModel also passes to
        // notifyPropertyChanged. Any other id returns false; a value of the wrong type fails in
        // the cast.
        if (5 == variableId) {
            setItem((com.cydenex.viewmodel.models.CameraGroupInfo) variable);
        }
        else if (9 == variableId) {
            setViewModel((com.cydenex.viewmodel.NewCameraListPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cydenex.viewmodel.models.CameraGroupInfo Item) {
        // Only stores the item: it sets no dirty bit, requests no rebind, and executeBindings in
        // this class never reads mItem.
        this.mItem = Item;
    }
    @Override
    public void setViewModel(@Nullable com.cydenex.viewmodel.NewCameraListPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a pass already running cannot wipe it.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isDeleteMode observable registered in executeBindings; no other id
        // is registered.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsDeleteMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsDeleteMode(androidx.databinding.ObservableBoolean ViewModelIsDeleteMode, int fieldId) {
        // fieldId 0 means the whole observable changed, which is what ObservableBoolean.set
        // reports. Setting 0x1 and returning true makes the base class schedule a rebind.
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
            // Because the flags are copied and cleared in one locked step, changes made during the
            // pass set fresh bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsDeleteModeGet = false;
        int viewModelIsDeleteModeEditBtnAndroidVisibilityViewGONEViewVISIBLE = 0;
        int viewModelIsDeleteModeRemoveBtnAndroidVisibilityViewVISIBLEViewGONE = 0;
        com.cydenex.viewmodel.NewCameraListPageViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsDeleteMode = null;

        // 0xd combines 0x1, 0x4 and 0x8, so an observable change, a new view model or a full
        // refresh each recompute the visibilities.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isDeleteMode
                    viewModelIsDeleteMode = viewModel.getIsDeleteMode();
                }
                // This runs even when the observable is null, which drops the listener on the
                // previous view model's observable so its changes no longer mark this binding.
                updateRegistration(0, viewModelIsDeleteMode);

                // With no view model or no observable, delete mode reads as false, so editBtn
                // shows and removeBtn hides.
                if (viewModelIsDeleteMode != null) {
                    // read ViewModel.isDeleteMode.get()
                    viewModelIsDeleteModeGet = viewModelIsDeleteMode.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelIsDeleteModeGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x50L;
                }
            }


                // read viewModel.isDeleteMode.get() ? View.GONE : View.VISIBLE
                viewModelIsDeleteModeEditBtnAndroidVisibilityViewGONEViewVISIBLE = ((viewModelIsDeleteModeGet) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.isDeleteMode.get() ? View.VISIBLE : View.GONE
                viewModelIsDeleteModeRemoveBtnAndroidVisibilityViewVISIBLEViewGONE = ((viewModelIsDeleteModeGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: isDeleteMode true gives editBtn GONE and removeBtn VISIBLE; false gives the
            // reverse.
            this.editBtn.setVisibility(viewModelIsDeleteModeEditBtnAndroidVisibilityViewGONEViewVISIBLE);
            this.removeBtn.setVisibility(viewModelIsDeleteModeRemoveBtnAndroidVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
