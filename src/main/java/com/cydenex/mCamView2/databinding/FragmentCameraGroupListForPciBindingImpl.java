/*
 * Binds a camera group list variant to a CameraGroupInfo item, a NewCameraListPageViewModel and a
 * CameraIntegrationInfo. It shows the item's name in a clickable TextView, shows editBtn or
 * deleteBtn according to isDeleteMode, and passes clicks to the view model. Each setter, and the
 * observable's change callback, sets its own bit and requests a pass; executeBindings updates only
 * the views whose masks match. Bits: 0x1 observable, 0x2 item, 0x4 view model, 0x8 integration
 * info, 0x10 full refresh.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Implementing Listener lets both click listeners call _internalCallbackOnClick, each with its own
 * source id.
 */
public class FragmentCameraGroupListForPciBindingImpl extends FragmentCameraGroupListForPciBinding implements com.cydenex.mCamView2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 4 to 6 come from ids. Slots 0 to 3 hold the root, the name TextView and the
        // two bound buttons, found by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.groupScale, 4);
        sViewsWithIds.put(R.id.removeBtn, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * mCallback24 carries source id 1 for the name TextView, and mCallback25 carries source id 2
     * for deleteBtn. The ids, not the field names, pick the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public FragmentCameraGroupListForPciBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 through 6, where 6 is the highest slot in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCameraGroupListForPciBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observable slot, which executeBindings fills with
        // isDeleteMode.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.CheckBox) bindings[5]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.deleteBtn.setTag(null);
        this.editBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 2);
        // The listeners are created before invalidateAll, so the first pass, which installs them
        // on 0x10, finds them set.
        mCallback24 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags, declared as all ones, becomes 0x10 here at the end of the
                // constructor. 0x10 alone installs the listeners and lies inside both the 0x12 and
                // 0x15 masks, so the first pass also sets the name and the visibilities.
                mDirtyFlags = 0x10L;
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
        // Ids 5, 9 and 4 go to setItem, setViewModel and setCameraIntegrationInfo, the same ids
        // each setter passes to notifyPropertyChanged. Any other id returns false.
        if (5 == variableId) {
            setItem((com.cydenex.viewmodel.models.CameraGroupInfo) variable);
        }
        else if (9 == variableId) {
            setViewModel((com.cydenex.viewmodel.NewCameraListPageViewModel) variable);
        }
        else if (4 == variableId) {
            setCameraIntegrationInfo((com.cydenex.viewmodel.models.CameraIntegrationInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cydenex.viewmodel.models.CameraGroupInfo Item) {
        this.mItem = Item;
        // 0x2 only matches the name mask 0x12, so a new item rewrites the TextView without
        // touching the visibilities.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.cydenex.viewmodel.NewCameraListPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in the 0x15 mask, so a new view model makes the pass re-read and
            // re-register isDeleteMode.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setCameraIntegrationInfo(@Nullable com.cydenex.viewmodel.models.CameraIntegrationInfo CameraIntegrationInfo) {
        this.mCameraIntegrationInfo = CameraIntegrationInfo;
        // 0x8 lies in no mask in executeBindings, so this pass changes no view; the value is read
        // only when deleteBtn is clicked.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsDeleteMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsDeleteMode(androidx.databinding.ObservableBoolean ViewModelIsDeleteMode, int fieldId) {
        // fieldId 0 means the whole ObservableBoolean changed; bit 0x1 then reruns only the
        // visibility step.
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
            // Reading and clearing in one locked step means a setter that runs during the pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydenex.viewmodel.models.CameraGroupInfo item = mItem;
        java.lang.String ItemName = null;
        com.cydenex.viewmodel.NewCameraListPageViewModel viewModel = mViewModel;
        int viewModelIsDeleteModeDeleteBtnAndroidVisibilityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelIsDeleteMode = null;
        boolean viewModelIsDeleteModeGet = false;
        int viewModelIsDeleteModeEditBtnAndroidVisibilityViewGONEViewVISIBLE = 0;

        // A null item leaves ItemName null, which clears the TextView's text.
        if (((dirtyFlags & 0x12L) != 0)) {
            if (item != null) {
                // read Item.name
                ItemName = item.getName();
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isDeleteMode
                    viewModelIsDeleteMode = viewModel.getIsDeleteMode();
                }
                updateRegistration(0, viewModelIsDeleteMode);

                // With no view model or no observable, delete mode reads as false: editBtn is
                // VISIBLE and deleteBtn is GONE.
                if (viewModelIsDeleteMode != null) {
                    // read ViewModel.isDeleteMode.get()
                    viewModelIsDeleteModeGet = viewModelIsDeleteMode.get();
                }
            if((dirtyFlags & 0x15L) != 0) {
                if(viewModelIsDeleteModeGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x140L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0xa0L;
                }
            }


                // read viewModel.isDeleteMode.get() ? View.GONE : View.VISIBLE
                viewModelIsDeleteModeEditBtnAndroidVisibilityViewGONEViewVISIBLE = ((viewModelIsDeleteModeGet) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.isDeleteMode.get() ? View.VISIBLE : View.GONE
            viewModelIsDeleteModeDeleteBtnAndroidVisibilityViewVISIBLEViewGONE = ((viewModelIsDeleteModeGet) ? (View.VISIBLE) : (View.GONE));
        }
        // Only the full refresh installs the listeners. They read the fields at click time, so
        // later setter calls need not install them again.
        if ((dirtyFlags & 0x10L) != 0) {
            this.deleteBtn.setOnClickListener(mCallback25);
            this.mboundView1.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Example: isDeleteMode true shows deleteBtn and hides editBtn; false gives the
            // reverse.
            this.deleteBtn.setVisibility(viewModelIsDeleteModeDeleteBtnAndroidVisibilityViewVISIBLEViewGONE);
            this.editBtn.setVisibility(viewModelIsDeleteModeEditBtnAndroidVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ItemName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the two OnClickListener instances made in the constructor; any
        // other id does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel
                com.cydenex.viewmodel.NewCameraListPageViewModel viewModel = mViewModel;
                // cameraIntegrationInfo
                com.cydenex.viewmodel.models.CameraIntegrationInfo cameraIntegrationInfo = mCameraIntegrationInfo;

                // A click before setViewModel is ignored. cameraIntegrationInfo is passed as it
                // is, even when null.
                if (viewModel != null) {
                    viewModel.setDeleteIntegrationEvent(cameraIntegrationInfo);
                }
                break;
            }
            case 1: {
                // item
                com.cydenex.viewmodel.models.CameraGroupInfo item = mItem;
                // viewModel
                com.cydenex.viewmodel.NewCameraListPageViewModel viewModel = mViewModel;

                // Tapping the name passes the current item, which may be null, to setLive4ChEvent.
                if (viewModel != null) {
                    viewModel.setLive4ChEvent(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
