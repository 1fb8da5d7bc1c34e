/*
 * Concrete binding for new_camera_list_page. A static table assigns slots 1 to 13 to the layout's
 * view ids, mapBindings fills a 14-slot array from the root, and the private constructor hands
 * each slot to the abstract parent's final fields. It keeps the root RelativeLayout from slot 0 in
 * a private field. With no variables and no observed fields, binding work comes down to a dirty
 * flag that invalidateAll sets and executeBindings clears.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class NewCameraListPageBindingImpl extends NewCameraListPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers index the mapBindings array, and slot 0 is reserved for the root. The size
        // 14 passed below must exceed the largest slot, 13.
        sViewsWithIds.put(R.id.info_btn, 1);
        sViewsWithIds.put(R.id.camera_list_title, 2);
        sViewsWithIds.put(R.id.remove_camera_btn, 3);
        sViewsWithIds.put(R.id.add_camera_btn, 4);
        sViewsWithIds.put(R.id.selectFunction, 5);
        sViewsWithIds.put(R.id.camera_list, 6);
        sViewsWithIds.put(R.id.group_list, 7);
        sViewsWithIds.put(R.id.space, 8);
        sViewsWithIds.put(R.id.fargment_page, 9);
        sViewsWithIds.put(R.id.rightFrameLayout, 10);
        sViewsWithIds.put(R.id.protectView, 11);
        sViewsWithIds.put(R.id.camera_list_title_layout, 12);
        sViewsWithIds.put(R.id.group_list_title_layout, 13);
    }
    /**
     * Holds the root view, because the parent class declares no field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public NewCameraListPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private NewCameraListPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. For example,
        // bindings[4] becomes addCameraBtn and bindings[9] becomes fargmentPage.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Space) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's binding tag after mapBindings has read it. setRootTag then ties the
        // root back to this binding.
        this.mboundView0.setTag(null);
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
        // No variables are declared, so any id reports success and the value is dropped.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
