/*
 * Builds the concrete binding for the item-select screen: its constructor walks the inflated tree
 * once. It takes the root LinearLayout and seven identified views from the resulting array and
 * hands them to the base constructor. A dirty-flag word, read and written under the binding's own
 * lock, tells whether a rebind is pending. invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it. setVariable returns true for any id and stores nothing.
 */
package com.cydenex.mCamView2.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

@SuppressLint("RestrictedApi")
public class HotkeyItemSelectActivityBindingImpl extends HotkeyItemSelectActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot from 1 to 7, because slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backBtn, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.centerView, 3);
        sViewsWithIds.put(R.id.selectedMessageTextView, 4);
        sViewsWithIds.put(R.id.functionViewPager, 5);
        sViewsWithIds.put(R.id.mainViewPager, 6);
        sViewsWithIds.put(R.id.continueBtn, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HotkeyItemSelectActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is one root slot plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HotkeyItemSelectActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order: slot 1 (backBtn) first, then
        // slot 3 (centerView), down to slot 2 (titleText) last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.Button) bindings[7]
            , (com.quavonor.gridviewpager.GridViewPager) bindings[5]
            , (com.quavonor.gridviewpager.GridViewPager) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's existing tag before setRootTag marks the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so that the requested rebind finds every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit 0x1, replacing whatever was pending.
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
        // Accepts any id and drops the value, because this binding has no variable field to hold
        // it.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all pending bits; no view is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
