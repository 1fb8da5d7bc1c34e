/*
 * Builds the concrete binding for the swipe row: its constructor walks the inflated tree once. The
 * root is itself the SwipeHorizontalMenuLayout, so it goes straight into the inherited sml field
 * and no separate root field exists. Seven identified views fill the other slots. A lock-guarded
 * dirty-flag word tracks whether a rebind is pending: invalidateAll sets it, and executeBindings
 * clears it. setVariable accepts any id without storing anything.
 */
package com.cydenex.mCamView2.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

@SuppressLint("RestrictedApi")
public class HotkeyItemWithSwipeUiBindingImpl extends HotkeyItemWithSwipeUiBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot from 1 to 7, with slot 0 left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smContentView, 1);
        sViewsWithIds.put(R.id.hotkeyImg, 2);
        sViewsWithIds.put(R.id.hotkeyName, 3);
        sViewsWithIds.put(R.id.forware_image, 4);
        sViewsWithIds.put(R.id.smMenuViewRight, 5);
        sViewsWithIds.put(R.id.edit_img, 6);
        sViewsWithIds.put(R.id.delete_img, 7);
    }

    public HotkeyItemWithSwipeUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is one root slot plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HotkeyItemWithSwipeUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameter order: slot 7 (deleteImg) comes first and slot 0,
        // the root, comes last as sml.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (com.tubb.smrv.SwipeHorizontalMenuLayout) bindings[0]
            );
        // Because sml is the root, the tag cleared here is on the same view that setRootTag then
        // marks with this binding.
        this.sml.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit 0x1, replacing any other pending bits.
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
        // Returns true for every id and discards the value.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all pending bits, so hasPendingBindings returns false until invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
