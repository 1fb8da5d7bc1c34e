package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for layout-sw600dp/incoming_call_layout, whose root carries the tag "layout-sw600dp/incoming_call_layout_0".
 * It declares no variables, so it never writes to its views.
 */
public class IncomingCallLayoutBindingSw600dpImpl extends IncomingCallLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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
        sViewsWithIds.put(R.id.gainSeekBar, 13);
        sViewsWithIds.put(R.id.volumeSeekBar, 14);
        sViewsWithIds.put(R.id.showtimer, 15);
        sViewsWithIds.put(R.id.fargment_page, 16);
    }

    public IncomingCallLayoutBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private IncomingCallLayoutBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.SeekBar) bindings[13]
            , (android.view.TextureView) bindings[1]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.cydenex.svplayer.opengl.OpenGLView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[15]
            , (android.widget.SeekBar) bindings[14]
            );
        this.relayout.setTag(null);
        setRootTag(root);
        // listeners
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
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
