/*
 * Concrete binding for the video-info layout with no bound variables or observable fields. A
 * static table maps six view ids to slots in the array that mapBindings fills, with the root in
 * slot 0, and the constructor passes those slots to the superclass fields. Dirty tracking uses a
 * single bit, and executeBindings only clears it because there are no expressions to evaluate.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class LiveFunctionVideoinfoLayoutBindingImpl extends LiveFunctionVideoinfoLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its index in the bindings array. The root view is placed at index 0,
        // which is why it does not appear here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.zoomFocusBtn, 1);
        sViewsWithIds.put(R.id.connectionInfoLayout, 2);
        sViewsWithIds.put(R.id.videoFps_liveVideo, 3);
        sViewsWithIds.put(R.id.panTiltSupport_liveVideo, 4);
        sViewsWithIds.put(R.id.resolution_liveVideo, 5);
        sViewsWithIds.put(R.id.debug_txt, 6);
    }

    public LiveFunctionVideoinfoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses seven slots: the root plus the six ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LiveFunctionVideoinfoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses a local field count of 0 because nothing observable is registered. The root in
        // bindings[0] becomes layout2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[1]
            );
        // Clears the root's tag after mapping, then setRootTag stores this binding on the root so
        // bind() can find it later.
        this.layout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough to mean everything is stale, since no other flags exist.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for the next frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means an invalidation has not yet been handled by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag under the same lock used by invalidateAll, so hasPendingBindings
            // reports false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
