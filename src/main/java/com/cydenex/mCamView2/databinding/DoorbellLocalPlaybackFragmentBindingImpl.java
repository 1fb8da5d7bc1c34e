package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for layout/doorbell_local_playback_fragment, whose root carries the tag "layout/doorbell_local_playback_fragment_0".
 * It declares no variables, so it never writes to its views.
 */
public class DoorbellLocalPlaybackFragmentBindingImpl extends DoorbellLocalPlaybackFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filename_layout, 1);
        sViewsWithIds.put(R.id.disconnect, 2);
        sViewsWithIds.put(R.id.filename_text, 3);
        sViewsWithIds.put(R.id.player_snapshot, 4);
        sViewsWithIds.put(R.id.localPlayer, 5);
        sViewsWithIds.put(R.id.snapImage, 6);
        sViewsWithIds.put(R.id.loadingImage, 7);
        sViewsWithIds.put(R.id.mainControlLayout, 8);
        sViewsWithIds.put(R.id.playerTimeLayout, 9);
        sViewsWithIds.put(R.id.playTime, 10);
        sViewsWithIds.put(R.id.playerProgressBar, 11);
        sViewsWithIds.put(R.id.remainTime, 12);
        sViewsWithIds.put(R.id.player_prev, 13);
        sViewsWithIds.put(R.id.player_play, 14);
        sViewsWithIds.put(R.id.player_next, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DoorbellLocalPlaybackFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DoorbellLocalPlaybackFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[7]
            , (com.cydenex.svplayer.SVLocalPlaybackPlayer) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
