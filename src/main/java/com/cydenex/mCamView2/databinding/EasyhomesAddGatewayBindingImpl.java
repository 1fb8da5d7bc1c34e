/*
 * Binds the add-gateway layout by mapping five id-bearing views into slots 1 to 5, after the root
 * RelativeLayout in slot 0, and casting each slot to the parent's field type. No variables are
 * stored and no view is written. The single dirty bit therefore only records that a rebind is
 * pending until executeBindings clears it.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class EasyhomesAddGatewayBindingImpl extends EasyhomesAddGatewayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot order follows this table, while the parent constructor takes fields alphabetically, so
     * bottomView (slot 5) is passed as its second view argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backBtn, 1);
        sViewsWithIds.put(R.id.easyhomesName, 2);
        sViewsWithIds.put(R.id.easyhomesVersionText, 3);
        sViewsWithIds.put(R.id.viewPage, 4);
        sViewsWithIds.put(R.id.bottomView, 5);
    }
    /**
     * Slot 0 must be a RelativeLayout, or the cast in the constructor throws.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLeaf;

    public EasyhomesAddGatewayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EasyhomesAddGatewayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.cydenex.mCamView2.ViewPagerListen) bindings[4]
            );
        this.rootLeaf = (android.widget.RelativeLayout) bindings[0];
        this.rootLeaf.setTag(null);
        setRootTag(root);
        // Schedules the first rebind after all fields are set, replacing the all-ones initial flag
        // value with 0x1.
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
        // Reports every id as accepted and ignores the value.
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
            // Clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
