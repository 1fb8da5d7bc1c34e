/*
 * Concrete binding for incoming_call_layout, which has no variables and no observables. It only
 * finds the 17 views and hands them to the base class fields. The dirty flag exists only to show a
 * pending pass: invalidateAll sets it, and executeBindings clears it without touching any view.
 */
package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class IncomingCallLayoutBindingImpl extends IncomingCallLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1–16 are found by id. Slot 0, the root relayout, is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.liveVideoView, 1);
        sViewsWithIds.put(R.id.openGLView, 2);
        sViewsWithIds.put(R.id.maskView, 3);
        sViewsWithIds.put(R.id.blurview, 4);
        sViewsWithIds.put(R.id.loading, 5);
        sViewsWithIds.put(R.id.control_panel_layout, 6);
        sViewsWithIds.put(R.id.call_recording, 7);
        sViewsWithIds.put(R.id.call_snapshot, 8);
        sViewsWithIds.put(R.id.call_leave, 9);
        sViewsWithIds.put(R.id.call_mic, 10);
        sViewsWithIds.put(R.id.doorLockBtn, 11);
        sViewsWithIds.put(R.id.deviceLoading, 12);
        sViewsWithIds.put(R.id.fargment_page, 13);
        sViewsWithIds.put(R.id.gainSeekBar, 14);
        sViewsWithIds.put(R.id.volumeSeekBar, 15);
        sViewsWithIds.put(R.id.showtimer, 16);
    }

    public IncomingCallLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots, indices 0–16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private IncomingCallLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.SeekBar) bindings[14]
            , (android.view.TextureView) bindings[1]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.cydenex.svplayer.opengl.OpenGLView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.SeekBar) bindings[15]
            );
        // Clears the tag that mapBindings used to find the root layout.
        this.relayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules a pass. Until that pass runs, hasPendingBindings reports
        // true.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the pass only clears the flag, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
