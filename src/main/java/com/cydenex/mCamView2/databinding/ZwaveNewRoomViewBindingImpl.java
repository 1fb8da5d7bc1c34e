package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for the zwave_new_room_view layout. It declares no variables: it finds the views by id and
 * never writes to them.
 */
public class ZwaveNewRoomViewBindingImpl extends ZwaveNewRoomViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zwave_back, 1);
        sViewsWithIds.put(R.id.textView1, 2);
        sViewsWithIds.put(R.id.zwave_add_room, 3);
        sViewsWithIds.put(R.id.zwave_remove_room, 4);
        sViewsWithIds.put(R.id.pw_error_warning, 5);
        sViewsWithIds.put(R.id.buttonlayout_room, 6);
        sViewsWithIds.put(R.id.gotoroom, 7);
        sViewsWithIds.put(R.id.gotogroup, 8);
        sViewsWithIds.put(R.id.room_half_screen_layout, 9);
        sViewsWithIds.put(R.id.add_room_half_screen, 10);
        sViewsWithIds.put(R.id.remove_room_half_screen, 11);
        sViewsWithIds.put(R.id.pw_error_warning_half_screen, 12);
        sViewsWithIds.put(R.id.big_add_layout, 13);
        sViewsWithIds.put(R.id.big_add_group, 14);
        sViewsWithIds.put(R.id.recycler_room_view, 15);
        sViewsWithIds.put(R.id.recycler_group_view, 16);
    }
    // Every bit set: the binding counts as pending until the first executeBindings.
    private long mDirtyFlags = -1L;

    public ZwaveNewRoomViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ZwaveNewRoomViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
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
