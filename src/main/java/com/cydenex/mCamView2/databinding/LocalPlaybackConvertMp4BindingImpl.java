package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for layout/local_playback_convert_mp4, whose root carries the tag "layout/local_playback_convert_mp4_0".
 * It declares no variables, so it never writes to its views.
 */
public class LocalPlaybackConvertMp4BindingImpl extends LocalPlaybackConvertMp4Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonlayout, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.camname, 3);
        sViewsWithIds.put(R.id.textureView, 4);
        sViewsWithIds.put(R.id.seekbarlayout, 5);
        sViewsWithIds.put(R.id.rangeSeekbar, 6);
        sViewsWithIds.put(R.id.start_time_text, 7);
        sViewsWithIds.put(R.id.duration_text, 8);
        sViewsWithIds.put(R.id.end_time_text, 9);
        sViewsWithIds.put(R.id.file_text, 10);
        sViewsWithIds.put(R.id.convertlayout, 11);
        sViewsWithIds.put(R.id.convertimg, 12);
        sViewsWithIds.put(R.id.play_text, 13);
        sViewsWithIds.put(R.id.convert_text, 14);
        sViewsWithIds.put(R.id.playbackFrame, 15);
    }

    public LocalPlaybackConvertMp4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LocalPlaybackConvertMp4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[15]
            , (com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.cydenex.mCamView2.GLTextureView) bindings[4]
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
