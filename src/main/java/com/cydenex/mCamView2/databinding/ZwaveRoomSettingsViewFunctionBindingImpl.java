package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for the zwave_room_settings_view_function layout. It declares no variables: it finds the views by id and
 * never writes to them.
 */
public class ZwaveRoomSettingsViewFunctionBindingImpl extends ZwaveRoomSettingsViewFunctionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.room_name_txt, 1);
        sViewsWithIds.put(R.id.room_name_et, 2);
        sViewsWithIds.put(R.id.room_edit_bt, 3);
        sViewsWithIds.put(R.id.warning_pw_error, 4);
        sViewsWithIds.put(R.id.relativeLayout3, 5);
        sViewsWithIds.put(R.id.cam_name_spinner_layout, 6);
        sViewsWithIds.put(R.id.cam_name_spinner, 7);
        sViewsWithIds.put(R.id.temp_txt, 8);
        sViewsWithIds.put(R.id.temp_spinner, 9);
        sViewsWithIds.put(R.id.humi_txt, 10);
        sViewsWithIds.put(R.id.humi_spinner, 11);
        sViewsWithIds.put(R.id.lumi_txt, 12);
        sViewsWithIds.put(R.id.lumi_spinner, 13);
        sViewsWithIds.put(R.id.room_temp, 14);
    }
    // Every bit set: the binding counts as pending until the first executeBindings.
    private long mDirtyFlags = -1L;

    public ZwaveRoomSettingsViewFunctionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ZwaveRoomSettingsViewFunctionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[3]
            , (com.cydenex.utility.ClearableEditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[14]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[4]
            );
        this.relayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
