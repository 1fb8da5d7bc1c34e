package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for layout/dropbox_playback_fragment, whose root carries the tag "layout/dropbox_playback_fragment_0".
 * It declares no variables, so it never writes to its views.
 */
public class DropboxPlaybackFragmentBindingImpl extends DropboxPlaybackFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topFilenameLayout, 1);
        sViewsWithIds.put(R.id.filename_layout, 2);
        sViewsWithIds.put(R.id.disconnect, 3);
        sViewsWithIds.put(R.id.filename_text, 4);
        sViewsWithIds.put(R.id.player_snapshot, 5);
        sViewsWithIds.put(R.id.topView, 6);
        sViewsWithIds.put(R.id.localPlayer, 7);
        sViewsWithIds.put(R.id.lap_filename_layout, 8);
        sViewsWithIds.put(R.id.lap_disconnect, 9);
        sViewsWithIds.put(R.id.lap_filename_text, 10);
        sViewsWithIds.put(R.id.lap_player_snapshot, 11);
        sViewsWithIds.put(R.id.snapImage, 12);
        sViewsWithIds.put(R.id.loadingImage, 13);
        sViewsWithIds.put(R.id.lap_mainControlLayout, 14);
        sViewsWithIds.put(R.id.lap_playerTimeLayout, 15);
        sViewsWithIds.put(R.id.lap_playTime, 16);
        sViewsWithIds.put(R.id.lap_playerProgressBar, 17);
        sViewsWithIds.put(R.id.lap_remainTime, 18);
        sViewsWithIds.put(R.id.lap_player_prev, 19);
        sViewsWithIds.put(R.id.lap_player_play, 20);
        sViewsWithIds.put(R.id.lap_player_next, 21);
        sViewsWithIds.put(R.id.bottomView, 22);
        sViewsWithIds.put(R.id.bottomControlLayout, 23);
        sViewsWithIds.put(R.id.mainControlLayout, 24);
        sViewsWithIds.put(R.id.playerTimeLayout, 25);
        sViewsWithIds.put(R.id.playTime, 26);
        sViewsWithIds.put(R.id.playerProgressBar, 27);
        sViewsWithIds.put(R.id.remainTime, 28);
        sViewsWithIds.put(R.id.player_prev, 29);
        sViewsWithIds.put(R.id.player_play, 30);
        sViewsWithIds.put(R.id.player_next, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DropboxPlaybackFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private DropboxPlaybackFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[23]
            , (android.view.View) bindings[22]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[13]
            , (com.cydenex.svplayer.SVDropboxPlaybackPlayer) bindings[7]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.SeekBar) bindings[27]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[6]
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
