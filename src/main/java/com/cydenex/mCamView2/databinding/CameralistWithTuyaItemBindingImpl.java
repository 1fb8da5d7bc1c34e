/*
 * Builds the concrete binding for one camera-list row. mapBindings collects the row's views into a
 * seven-slot array, and the constructor casts each slot into the matching parent field. A single
 * dirty bit is set by invalidateAll and cleared by executeBindings. That is all the binding work
 * the row needs, because the layout binds no variables.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class CameralistWithTuyaItemBindingImpl extends CameralistWithTuyaItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each id its slot in the bindings array. Slot 0 is reserved for the root, which
        // becomes cameraListLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camPic, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.zwave_icon_camlist, 3);
        sViewsWithIds.put(R.id.camName, 4);
        sViewsWithIds.put(R.id.ic_forward, 5);
        sViewsWithIds.put(R.id.delete_btn, 6);
    }

    public CameralistWithTuyaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is six id slots plus the root, and it must grow with any new entry in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CameralistWithTuyaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow sViewsWithIds. For example, R.id.camName is in slot 4, so
        // bindings[4] fills the camName position.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.cameraListLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so one binding pass runs after construction.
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
            // Any nonzero flag counts as pending, including the initial all-ones value before the
            // first pass.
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
            // With no expressions in the layout, the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
