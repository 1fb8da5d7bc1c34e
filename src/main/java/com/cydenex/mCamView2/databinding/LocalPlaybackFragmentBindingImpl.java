/*
 * Supplies the concrete binding for local_playback_fragment. A static table maps view ids to slots
 * in an array of 55 views, which the base class fills by walking the inflated tree. The private
 * constructor casts each slot into the matching field of the parent. A single dirty-flag word
 * tracks pending work: construction and invalidateAll set it and request a rebind, and
 * executeBindings clears it. The layout has no variables or observed fields, so a rebind only
 * resets the flag.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Created with the constructor taking a component and root view, which maps the views and then
 * delegates to the private constructor.
 */
public class LocalPlaybackFragmentBindingImpl extends LocalPlaybackFragmentBinding  {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has no nested bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the index its view gets in the bindings array. Index 0 is not listed
     * because mapping reserves it for the root view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view whose id is R.id.topFilenameLayout is stored at bindings[1], and the
        // constructor later passes that slot as the topFilenameLayout argument. Indices run from 1
        // to 54 without gaps.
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
        sViewsWithIds.put(R.id.ic360_mode_vertical_layout, 15);
        sViewsWithIds.put(R.id.viewOneOVertBtn, 16);
        sViewsWithIds.put(R.id.viewFourRVertBtn, 17);
        sViewsWithIds.put(R.id.viewOnePVertBtn, 18);
        sViewsWithIds.put(R.id.viewTwoPVertBtn, 19);
        sViewsWithIds.put(R.id.viewWallVertBtn, 20);
        sViewsWithIds.put(R.id.viewGlobalVertBtn, 21);
        sViewsWithIds.put(R.id.lap_playerTimeLayout, 22);
        sViewsWithIds.put(R.id.lap_playTime, 23);
        sViewsWithIds.put(R.id.lap_playerProgressBar, 24);
        sViewsWithIds.put(R.id.lap_remainTime, 25);
        sViewsWithIds.put(R.id.lap_controlsLayout, 26);
        sViewsWithIds.put(R.id.lap_player_prev, 27);
        sViewsWithIds.put(R.id.lap_player_play, 28);
        sViewsWithIds.put(R.id.lap_player_next, 29);
        sViewsWithIds.put(R.id.ic360_mode_lap_layout, 30);
        sViewsWithIds.put(R.id.viewOneOLapBtn, 31);
        sViewsWithIds.put(R.id.viewFourRLapBtn, 32);
        sViewsWithIds.put(R.id.viewOnePLapBtn, 33);
        sViewsWithIds.put(R.id.viewTwoPLapBtn, 34);
        sViewsWithIds.put(R.id.viewWallLapBtn, 35);
        sViewsWithIds.put(R.id.viewGlobalLapBtn, 36);
        sViewsWithIds.put(R.id.bottomView, 37);
        sViewsWithIds.put(R.id.bottomControlLayout, 38);
        sViewsWithIds.put(R.id.mainControlLayout, 39);
        sViewsWithIds.put(R.id.ic360_mode_layout, 40);
        sViewsWithIds.put(R.id.viewOneOBtn, 41);
        sViewsWithIds.put(R.id.viewFourRBtn, 42);
        sViewsWithIds.put(R.id.viewOnePBtn, 43);
        sViewsWithIds.put(R.id.viewTwoPBtn, 44);
        sViewsWithIds.put(R.id.viewWallBtn, 45);
        sViewsWithIds.put(R.id.viewGlobalBtn, 46);
        sViewsWithIds.put(R.id.playerTimeLayout, 47);
        sViewsWithIds.put(R.id.playTime, 48);
        sViewsWithIds.put(R.id.playerProgressBar, 49);
        sViewsWithIds.put(R.id.remainTime, 50);
        sViewsWithIds.put(R.id.controlsLayout, 51);
        sViewsWithIds.put(R.id.player_prev, 52);
        sViewsWithIds.put(R.id.player_play, 53);
        sViewsWithIds.put(R.id.player_next, 54);
    }

    /**
     * Starts at -1, with every bit set, so a binding is pending from construction. After that it
     * holds only 0x1 (all dirty) or 0 (clean).
     */
    private long mDirtyFlags = -1L;

    public LocalPlaybackFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 55 is the array size, root slot 0 plus slots 1 through 54. It must exceed the largest
        // index in sViewsWithIds, or the mapped views would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * The array comes from mapBindings, and each element is cast to the field type expected at its
     * position.
     */
    private LocalPlaybackFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 for the local field count because no observable fields exist. The arguments
        // follow the parent's alphabetical parameter order, not index order: the first,
        // bottomControlLayout, comes from bindings[38], and mainlayout comes from bindings[0].
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[38]
            , (android.view.View) bindings[37]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.Button) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.SeekBar) bindings[24]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[13]
            , (com.cydenex.svplayer.SVLocalPlaybackPlayer) bindings[7]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[48]
            , (android.widget.ImageButton) bindings[54]
            , (android.widget.ImageButton) bindings[53]
            , (android.widget.ImageButton) bindings[52]
            , (android.widget.SeekBar) bindings[49]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[20]
            );
        // Clears the root's tag, which mapping used to identify the root, so the tag is free for
        // app code.
        this.mainlayout.setTag(null);
        // Records this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags may be read or written off the thread that runs executeBindings, so every
        // access locks on this.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending until executeBindings
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing only marks the binding clean, and hasPendingBindings
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
