/*
 * Binds a camera-list layout to two variables, a list adapter and a NewHomeMainPageViewModel, and
 * keeps the list view in step with the model's subCameraArrayList. Setters and list-change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, then pushes the adapter and the items into the list.
 * Observation of subCameraArrayList is re-registered whenever the model changes or the whole
 * binding is invalidated, so later list mutations keep setting flag 0.
 */
package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class CameraListTabWaveBindingImpl extends CameraListTabWaveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1 are absent because
        // mapBindings places those views by their binding tags, and the size 13 covers indexes 0
        // to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonlayout, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.textView1, 4);
        sViewsWithIds.put(R.id.remove_bt, 5);
        sViewsWithIds.put(R.id.add_bt, 6);
        sViewsWithIds.put(R.id.camera_half_screen_layout, 7);
        sViewsWithIds.put(R.id.add_camera_half_screen, 8);
        sViewsWithIds.put(R.id.remove_camera_half_screen, 9);
        sViewsWithIds.put(R.id.bigAddLayout, 10);
        sViewsWithIds.put(R.id.bigAddCamera, 11);
        sViewsWithIds.put(R.id.add_info_txt, 12);
    }

    public CameraListTabWaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CameraListTabWaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields. Local field 0 is subCameraArrayList.
        // The layout has no CameraList button (first argument), frameLayout, login or logout views: null.
        super(bindingComponent, root, 1
            , null
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , null
            , (android.widget.ListView) bindings[1]
            , null
            , null
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags that let mapBindings find these views. The root then gets this
        // binding as its tag, and invalidateAll queues the first full pass.
        this.list.setTag(null);
        this.relayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 is in both executeBindings masks, 0xd and 0xa, so this one bit forces
                // every step. It also replaces the all-ones start value.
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
        // Variable ids 2 and 6 go to the typed setters, and any other id returns false. A value of
        // the wrong type throws ClassCastException at the cast.
        if (2 == variableId) {
            setAdapter((android.widget.BaseAdapter) variable);
        }
        else if (6 == variableId) {
            setListdata((com.cydenex.viewmodel.NewHomeMainPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable android.widget.BaseAdapter Adapter) {
        // The field is stored before the bit is set, so the next executeBindings reads the new
        // adapter. Flag 1 re-runs only setAdapter on the list, not setItems.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setListdata(@Nullable com.cydenex.viewmodel.NewHomeMainPageViewModel Listdata) {
        // Flag 2 is in mask 0xd, so a new model re-reads its subCameraArrayList, moves the
        // observer to it and reloads the items, but leaves the adapter alone.
        this.mListdata = Listdata;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, registered by updateRegistration in
        // executeBindings. Only fieldId 0 sets flag 0; anything else reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeListdataSubCameraArrayList((androidx.databinding.ObservableArrayList<com.cydenex.mCamView2.CameraData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListdataSubCameraArrayList(androidx.databinding.ObservableArrayList<com.cydenex.mCamView2.CameraData> ListdataSubCameraArrayList, int fieldId) {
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
        // Copying and clearing under the lock means a change that arrives while the views update
        // sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.widget.BaseAdapter Adapter = mAdapter;
        com.cydenex.viewmodel.NewHomeMainPageViewModel listdata = mListdata;
        androidx.databinding.ObservableArrayList<com.cydenex.mCamView2.CameraData> listdataSubCameraArrayList = null;

        // Example: after setListdata the flags are 0x4. Since 0x4 & 0xd is nonzero, the list is
        // re-read; since 0x4 & 0xa is 0, the adapter is skipped. With a null model, null is
        // registered, which drops the old observer, and null items are passed on.
        if ((dirtyFlags & 0xdL) != 0) {
                if (listdata != null) {
                    listdataSubCameraArrayList = listdata.subCameraArrayList;
                }
                updateRegistration(0, listdataSubCameraArrayList);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // This runs before setItems in the same pass, so when both flags are set the list
            // already has its new adapter when the items arrive.
            this.list.setAdapter(Adapter);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.cydenex.utility.BindingListView.setItems(this.list, listdataSubCameraArrayList);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listdata.subCameraArrayList
        flag 1 (0x2L): Adapter
        flag 2 (0x4L): listdata
        flag 3 (0x8L): null
    flag mapping end*/
}
