/*
 * Maps the device header layout's four id-bearing views into slots 1 to 4 of a five-element array
 * and passes them to the parent constructor; slot 0 holds the root LinearLayout. The binding
 * stores no variables and updates no views, so its rebind cycle only sets and clears a single
 * dirty bit under the object's lock.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class DeviceHeaderLayoutBindingImpl extends DeviceHeaderLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here fix the indices the private constructor reads: subTitleText is 1, so
     * it arrives as bindings[1].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.subTitleText, 1);
        sViewsWithIds.put(R.id.addRemoveRelayout, 2);
        sViewsWithIds.put(R.id.removeDeviceBtn, 3);
        sViewsWithIds.put(R.id.addDeviceBtn, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootLeaf;

    public DeviceHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeviceHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLeaf = (android.widget.LinearLayout) bindings[0];
        // Removes the lookup tag from the root. setRootTag then links the root back to this
        // binding for later bind calls.
        this.rootLeaf.setTag(null);
        setRootTag(root);
        // Schedules the first rebind and replaces the all-ones initial flag value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means a rebind is pending.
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
            // Only clears the flag, because there is nothing to write to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
