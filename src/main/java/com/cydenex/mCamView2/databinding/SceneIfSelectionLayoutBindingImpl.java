/*
 * Concrete binding for scene_if_selection_layout, whose root is a ScrollView. A static table gives
 * seven ids slots 1 to 7, mapBindings fills an 8-slot array from the tree, and the constructor
 * passes the casts to the parent. It then clears the root's tag, stores this binding on root and
 * schedules the first rebind. Since there are no variables, that rebind and any later one only
 * reset mDirtyFlags.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class SceneIfSelectionLayoutBindingImpl extends SceneIfSelectionLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the ScrollView root. For example, R.id.mGridViewPager maps to 7,
        // so bindings[7] becomes the mGridViewPager field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.functionText, 1);
        sViewsWithIds.put(R.id.deviceLayout, 2);
        sViewsWithIds.put(R.id.deviceIcon, 3);
        sViewsWithIds.put(R.id.RoomLayout, 4);
        sViewsWithIds.put(R.id.roomIcon, 5);
        sViewsWithIds.put(R.id.mainText, 6);
        sViewsWithIds.put(R.id.mGridViewPager, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public SceneIfSelectionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 8 is the seven table entries plus the root. The count and the table have to
        // change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SceneIfSelectionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameters are alphabetical, so the slots are passed out of numeric order:
        // 4, 3, 2, 1, 7, 6, 5.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.quavonor.gridviewpager.GridViewPager) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        // The root here is a ScrollView, unlike the RelativeLayout roots of the other item
        // layouts, so this cast depends on that root type.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs after setRootTag, so the rebind it schedules finds the fields and the
        // root tag already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is shared with hasPendingBindings and executeBindings, so a flag write never
        // overlaps a read.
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
        // The only rebind work is clearing the flag, because no view property depends on a
        // variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
