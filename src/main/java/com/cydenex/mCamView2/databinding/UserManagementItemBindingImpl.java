/*
 * Binds one row of the user-management list to a UserAccountInfo item and to the screen's view
 * model. Setting either variable, or a change in the view model's isDeleteMode or isRefreshing
 * observable, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the bits under the lock and updates only the views whose inputs changed. Three click
 * listeners share one dispatch method, which reads the current item and view model at click time
 * and forwards the click to the view model.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Implements Listener so that the three OnClickListener instances created in the constructor call
 * back into _internalCallbackOnClick with their own ids.
 */
public class UserManagementItemBindingImpl extends UserManagementItemBinding implements com.cydenex.mCamView2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 and the root at 0 are not in this table. mapBindings finds them through
        // tags in the layout, which the constructor clears afterwards.
        sViewsWithIds.put(R.id.userItemArrow, 5);
        // Slots 6 to 9: the swipe-row views UserManagementItemBinding also holds.
        sViewsWithIds.put(R.id.schedule_image, 6);
        sViewsWithIds.put(R.id.smContentView, 7);
        sViewsWithIds.put(R.id.smMenuViewRight, 8);
        sViewsWithIds.put(R.id.sml, 9);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    /**
     * Source ids and actions: 1 on transitionsContainer calls editUserDetail, 2 on userImage calls
     * editUserImage, and 3 on deleteBtn calls doRemoveEvent.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;

    /**
     * The bits mean: 0x1 isDeleteMode changed, 0x2 isRefreshing changed, 0x4 item set, 0x8 view
     * model set, and 0x10 full rebind from invalidateAll. The starting value of -1 is replaced by
     * 0x10 at the end of construction.
     */
    private long mDirtyFlags = -1L;

    public UserManagementItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private UserManagementItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: slot 0 is isDeleteMode and slot 1 is isRefreshing,
        // and these are the ids that updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.tubb.smrv.SwipeHorizontalMenuLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate these views, now that the views are held in
        // fields.
        this.deleteBtn.setTag(null);
        this.timeRange.setTag(null);
        this.transitionsContainer.setTag(null);
        this.userImage.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 2);
        mCallback40 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 3);
        mCallback38 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 1);
        // Must run after the listeners exist, because the first pass attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x10. Every mask tested in executeBindings
                // includes 0x10, so the next pass refreshes every view.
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
        if (5 == variableId) {
            setItem((com.cydenex.viewmodel.models.useraccount.UserAccountInfo) variable);
        }
        else if (9 == variableId) {
            setViewModel((com.cydenex.viewmodel.UserManagementActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cydenex.viewmodel.models.useraccount.UserAccountInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.cydenex.viewmodel.UserManagementActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsDeleteMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsRefreshing((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsDeleteMode(androidx.databinding.ObservableBoolean ViewModelIsDeleteMode, int fieldId) {
        // fieldId 0 is the whole-object change id that ObservableBoolean sends when its value is
        // set. Any other id leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.databinding.ObservableBoolean ViewModelIsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step, so a change that arrives during the
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read into locals once, so the whole pass sees a single item and a single
        // view model.
        com.cydenex.viewmodel.models.useraccount.UserAccountInfo item = mItem;
        boolean viewModelIsDeleteModeGet = false;
        java.lang.String itemUserName = null;
        int viewModelIsDeleteModeViewVISIBLEViewGONE = 0;
        int viewModelIsDeleteModeViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewModelIsRefreshing = null;
        androidx.databinding.ObservableBoolean viewModelIsDeleteMode = null;
        boolean viewModelIsRefreshingViewTransitionsEnabledViewTransitionsDisabled = false;
        com.cydenex.viewmodel.UserManagementActivityViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x14L) != 0) {
                if (item != null) {
                    // read item.userName
                    itemUserName = item.getUserName();
                }
        }
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isDeleteMode
                        viewModelIsDeleteMode = viewModel.getIsDeleteMode();
                    }
                    // Registering even a null observable drops the listener on the previous one,
                    // so slot 0 follows the current view model.
                    updateRegistration(0, viewModelIsDeleteMode);


                    if (viewModelIsDeleteMode != null) {
                        // read viewModel.isDeleteMode.get()
                        viewModelIsDeleteModeGet = viewModelIsDeleteMode.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsDeleteModeGet) {
                            dirtyFlags |= 0x140L;
                    }
                    else {
                            dirtyFlags |= 0xa0L;
                    }
                }
                    // Example: when isDeleteMode is true, deleteBtn is VISIBLE and timeRange is
                    // GONE. When it is false, or the view model or the observable is null, the
                    // result is reversed, because the value starts as false.
                    viewModelIsDeleteModeViewVISIBLEViewGONE = ((viewModelIsDeleteModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelIsDeleteModeViewGONEViewVISIBLE = ((viewModelIsDeleteModeGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshing
                        viewModelIsRefreshing = viewModel.getIsRefreshing();
                    }
                    // As with slot 0, this moves slot 1's listener to the current isRefreshing
                    // observable, or drops it when that observable is null.
                    updateRegistration(1, viewModelIsRefreshing);


                    if (viewModelIsRefreshing != null) {
                        // read viewModel.isRefreshing.get()
                        viewModelIsRefreshingViewTransitionsEnabledViewTransitionsDisabled = viewModelIsRefreshing.get();
                    }

                    // read !viewModel.isRefreshing.get()
                    viewModelIsRefreshingViewTransitionsEnabledViewTransitionsDisabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRefreshingViewTransitionsEnabledViewTransitionsDisabled) ? false : true;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.deleteBtn.setVisibility(viewModelIsDeleteModeViewVISIBLEViewGONE);
            this.timeRange.setVisibility(viewModelIsDeleteModeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only invalidateAll sets bit 0x10, so these two listeners are attached on the first
            // pass and after each full invalidation, not on variable changes.
            this.deleteBtn.setOnClickListener(mCallback40);
            this.userImage.setOnClickListener(mCallback39);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // setOnClick attaches the listener and also sets clickable from the flag, so taps on
            // the container are ignored while refreshing.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.transitionsContainer, mCallback38, viewModelIsRefreshingViewTransitionsEnabledViewTransitionsDisabled);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs whenever the item, the view model or a full rebind is pending. Either argument
            // may be null here.
            com.cydenex.mCamView2.UserManagement.UserItemViewBinder.setEditing(this.userImage, viewModel, item);
        }
        // A null item leaves itemUserName null, which the adapter shows as empty text. The adapter
        // skips the call when the text is unchanged.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, itemUserName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.cydenex.viewmodel.models.useraccount.UserAccountInfo item = mItem;
        // viewModel
        com.cydenex.viewmodel.UserManagementActivityViewModel viewModel = mViewModel;



        // sourceId is the id given to each OnClickListener in the constructor. Because the item is
        // read at click time, a row that is rebound to another item forwards the new one. Without
        // a view model, the click does nothing.
        switch(sourceId) {
            case 1: {
                    if (viewModel != null) {
                        viewModel.editUserDetail(item);
                    }
                break;
            }
            case 2: {
                    if (viewModel != null) {
                        viewModel.editUserImage(item);
                    }
                break;
            }
            case 3: {
                    if (viewModel != null) {
                        viewModel.doRemoveEvent(item);
                    }
                break;
            }
        }
    }
}
