/*
 * Binds one hotkey list row to a HotkeyInfo item and the shared HouseModeWithHotkeyViewModel. The
 * setters and observable callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the lock and updates just the views they
 * cover. The view model's isEditMode observable switches the row between its edit controls and its
 * main item. Four click listeners, each tagged with a source id, route back through
 * _internalCallbackOnClick to a view model action that receives the row's current item.
 */
package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class HotkeyItemBindingImpl extends HotkeyItemBinding implements com.cydenex.mCamView2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that have no expressions (slots
        // 6–8). Slots 0–5 are views with bindings, and mapBindings finds those by their tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainHotkeyName, 6);
        sViewsWithIds.put(R.id.hotkeyRunningStatus, 7);
        sViewsWithIds.put(R.id.editHotkeyName, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;

    public HotkeyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0–8, matching the highest index put in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HotkeyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is later given viewmodel.isEditMode
        // through updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.cydenex.utility.RippleView) bindings[1]
            );
        // The tags that mapBindings used to find these views are cleared, so they no longer carry
        // binding markers.
        this.editMode.setTag(null);
        this.editRelayout.setTag(null);
        this.hotkeyDelete.setTag(null);
        this.mainItem.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 3);
        mCallback37 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 4);
        mCallback34 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 1);
        mCallback35 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x8, so the first executeBindings attaches the listeners and computes every
        // expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 is in every mask that executeBindings tests, so any
                // bits this drops would be redone anyway.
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
        // 5: item, 10: viewmodel
        if (5 == variableId) {
            setItem((com.cydenex.viewmodel.models.hotkey.HotkeyInfo) variable);
        }
        else if (10 == variableId) {
            setViewmodel((com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cydenex.viewmodel.models.hotkey.HotkeyInfo Item) {
        // The field is written before the dirty bit is set, so a pass started by requestRebind
        // reads the new item. Bit 0x2 is in none of the masks executeBindings tests, because the
        // item is only read when a click happens.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel Viewmodel) {
        // Bit 0x4 falls in mask 0xd (edit-mode visibility) and in mask 0xc (detail UI), so a new
        // view model refreshes both.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsEditMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelIsEditMode(androidx.databinding.ObservableBoolean ViewmodelIsEditMode, int fieldId) {
        // Field id 0 is the whole-object change that ObservableBoolean.set reports. It marks bit
        // 0x1, which only mask 0xd covers.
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
            // The bits are copied and cleared in one locked step. A change that arrives while this
            // pass runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydenex.viewmodel.models.hotkey.HotkeyInfo item = mItem;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelIsEditModeViewVISIBLEViewGONE = 0;
        boolean viewmodelIsEditMode = false;
        com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewmodel = mViewmodel;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelIsEditModeViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewmodelIsEditMode1 = null;

        // Example: after setViewmodel the flags are 0x4, and 0x4 & 0xd = 0x4, so the visibility is
        // recomputed. After setItem alone the flags are 0x2, and 0x2 & 0xd = 0, so this block is
        // skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.isEditMode
                    viewmodelIsEditMode1 = viewmodel.isEditMode;
                }
                // Moves the listener to the current observable and drops the old one when the view
                // model changes. Registering null just unregisters the slot.
                updateRegistration(0, viewmodelIsEditMode1);


                // With a null view model or observable, viewmodelIsEditMode stays false, so the
                // main item shows and the edit layout is gone.
                if (viewmodelIsEditMode1 != null) {
                    // read viewmodel.isEditMode.get()
                    viewmodelIsEditMode = viewmodelIsEditMode1.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewmodelIsEditMode) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
            // Example: if isEditMode is true, editMode gets VISIBLE and mainItem gets GONE. If it
            // is false, the reverse happens.
            androidxDatabindingViewDataBindingSafeUnboxViewmodelIsEditModeViewVISIBLEViewGONE = ((viewmodelIsEditMode) ? (View.VISIBLE) : (View.GONE));
            androidxDatabindingViewDataBindingSafeUnboxViewmodelIsEditModeViewGONEViewVISIBLE = ((viewmodelIsEditMode) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on a full invalidation (0x8). The callbacks are final
            // and read mItem and mViewmodel at click time, so item or view model changes need no
            // reattachment.
            this.editRelayout.setOnClickListener(mCallback36);
            this.hotkeyDelete.setOnClickListener(mCallback37);
            this.mainItem.setOnClickListener(mCallback34);
            this.mboundView2.setOnClickListener(mCallback35);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.editMode.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelIsEditModeViewVISIBLEViewGONE);
            this.mainItem.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelIsEditModeViewGONEViewVISIBLE);
        }
        // Mask 0xc is the view model bit or a full invalidation. An edit-mode toggle alone does
        // not rerun setDetailUI.
        if ((dirtyFlags & 0xcL) != 0) {

            // The view model may be null here if none has been set.
            com.cydenex.mCamView2.hotkey.HotkeyViewBinder.setDetailUI(this.mboundView2, viewmodel);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewmodel = mViewmodel;
        // item
        com.cydenex.viewmodel.models.hotkey.HotkeyInfo item = mItem;



        // Fields are read once into locals above, so a concurrent setter cannot swap them
        // mid-call. Every case ignores the click when the view model is null, but passes the item
        // through even if it is null.
        switch(sourceId) {
            // Source id 3, the edit layout.
            case 3: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.doEditHotkeyEvent(item);
                }
                break;
            }
            // Source id 4, the delete button.
            case 4: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.deleteHotkey(item);
                }
                break;
            }
            // Source id 1, the main item, which runs the hotkey action.
            case 1: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.doActionHotkeyEvent(item);
                }
                break;
            }
            // Source id 2, mboundView2, which opens the hotkey detail editing.
            case 2: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.editHotkeyDetail(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
