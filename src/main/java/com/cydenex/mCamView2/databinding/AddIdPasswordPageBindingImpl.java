/*
 * Collects the page's views into typed fields and runs the data-binding refresh cycle for a layout
 * with no variables or observed fields. The public constructor has the library gather the views
 * into a 19-slot array. The private constructor casts each slot and passes the views to the
 * superclass, then tags the root and schedules a first bind. The dirty flag is guarded by this
 * object's lock: invalidateAll raises it, executeBindings clears it and hasPendingBindings reads
 * it.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class AddIdPasswordPageBindingImpl extends AddIdPasswordPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its array slot; slot 0 is not listed because it holds the root
     * LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout1, 1);
        sViewsWithIds.put(R.id.cancel_idPasswd, 2);
        sViewsWithIds.put(R.id.title_txt, 3);
        sViewsWithIds.put(R.id.scrollView1, 4);
        sViewsWithIds.put(R.id.manual_layout, 5);
        sViewsWithIds.put(R.id.manual_button, 6);
        sViewsWithIds.put(R.id.local_search_layout, 7);
        sViewsWithIds.put(R.id.local_search_button, 8);
        sViewsWithIds.put(R.id.smart_wifi_layout, 9);
        sViewsWithIds.put(R.id.smart_easy_setup_button, 10);
        sViewsWithIds.put(R.id.scan_qr_code_layout, 11);
        sViewsWithIds.put(R.id.scan_qr_code_button, 12);
        sViewsWithIds.put(R.id.lte_setup_layout, 13);
        sViewsWithIds.put(R.id.lte_setup_button, 14);
        sViewsWithIds.put(R.id.add_tuya_layout, 15);
        sViewsWithIds.put(R.id.add_tuya_button, 16);
        sViewsWithIds.put(R.id.doorbell_setup_layout, 17);
        sViewsWithIds.put(R.id.doorbell_setup_button, 18);
    }

    public AddIdPasswordPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings stores each view listed in sViewsWithIds at its slot, so the length 19 must
        // exceed the highest slot, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AddIdPasswordPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the layout: R.id.manual_button maps to slot 6, so bindings[6] is cast
        // to Button and passed as the tenth view argument.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.Button) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.Button) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.Button) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Removes the inflation tag from the root; setRootTag then ties this binding to the root
        // view.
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
        // No variables exist, so nothing is stored and any id is reported as set.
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
            // Clearing the flag is the whole bind; hasPendingBindings stays false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
