/*
 * Supplies the concrete view wiring for AddIdPasswordPageGenBinding and a refresh cycle for a
 * layout that has no variables or observed fields. The public constructor lets the library collect
 * the views into a 19-slot array. The private constructor casts each slot and hands the views over
 * in the parent's parameter order, then tags the root and schedules one bind. A single dirty flag,
 * locked on this object, links the steps: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings tests it.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class AddIdPasswordPageGenBindingImpl extends AddIdPasswordPageGenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot number for each view id; slot 0 is the root LinearLayout, and every cast in the
     * constructor below must follow this exact numbering.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings sets up no child bindings.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout1, 1);
        sViewsWithIds.put(R.id.cancel_idPasswd, 2);
        sViewsWithIds.put(R.id.title_txt, 3);
        sViewsWithIds.put(R.id.scrollView1, 4);
        sViewsWithIds.put(R.id.smart_wifi_layout, 5);
        sViewsWithIds.put(R.id.smart_easy_setup_button, 6);
        sViewsWithIds.put(R.id.manual_layout, 7);
        sViewsWithIds.put(R.id.manual_button, 8);
        sViewsWithIds.put(R.id.local_search_layout, 9);
        sViewsWithIds.put(R.id.local_search_button, 10);
        sViewsWithIds.put(R.id.scan_qr_code_layout, 11);
        sViewsWithIds.put(R.id.scan_qr_code_button, 12);
        sViewsWithIds.put(R.id.lte_setup_layout, 13);
        sViewsWithIds.put(R.id.lte_setup_button, 14);
        sViewsWithIds.put(R.id.add_tuya_layout, 15);
        sViewsWithIds.put(R.id.add_tuya_button, 16);
        sViewsWithIds.put(R.id.doorbell_setup_layout, 17);
        sViewsWithIds.put(R.id.doorbell_setup_button, 18);
    }

    public AddIdPasswordPageGenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 19 is one past the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AddIdPasswordPageGenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0. For example, R.id.local_search_button maps to slot 10, so
        // bindings[10] is cast to Button and passed as localSearchButton, the sixth view argument.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.Button) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.Button) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Button) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Drops the root's inflation tag before setRootTag attaches this binding to it.
        this.relayout.setTag(null);
        setRootTag(root);
        // The first bind is requested here rather than run, so executeBindings happens later
        // through requestRebind.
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
            // Read under the same lock that invalidateAll and executeBindings use.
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
        // Returns false because no observable field is registered.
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
}
