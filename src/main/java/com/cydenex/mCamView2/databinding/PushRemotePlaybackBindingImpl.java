/*
 * Binds the push remote playback layout to typed view references. A static table assigns 66 view
 * ids to slots 1 through 66 of a 67-slot array. The public constructor lets mapBindings fill that
 * array from the inflated root. The private constructor then hands each slot, cast to its widget
 * type, to the superclass, tags the root and asks for a first binding pass. No variables or
 * observable fields are bound, so invalidateAll, hasPendingBindings and executeBindings only set,
 * test and clear one flag word under the object's lock.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class PushRemotePlaybackBindingImpl extends PushRemotePlaybackBinding {

    /**
     * Null because the layout declares no included layouts that need their own slots; mapBindings
     * receives it as is.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the array that mapBindings returns. No id here maps to
     * slot 0, yet the constructor reads bindings[0] as a LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id R.id.topFilenameLayout lands in bindings[1]. Renumbering a
        // slot here also needs the matching index and cast in the private constructor changed, or
        // a different view is wired in or the cast throws ClassCastException.
        sViewsWithIds.put(R.id.topFilenameLayout, 1);
        sViewsWithIds.put(R.id.filename_layout, 2);
        sViewsWithIds.put(R.id.disconnect, 3);
        sViewsWithIds.put(R.id.filename_text, 4);
        sViewsWithIds.put(R.id.player_snapshot, 5);
        sViewsWithIds.put(R.id.player_liveVideo_text, 6);
        sViewsWithIds.put(R.id.player_liveVideo, 7);
        sViewsWithIds.put(R.id.topView, 8);
        sViewsWithIds.put(R.id.localPlayer, 9);
        sViewsWithIds.put(R.id.snapImage, 10);
        sViewsWithIds.put(R.id.lap_filename_layout, 11);
        sViewsWithIds.put(R.id.lap_disconnect, 12);
        sViewsWithIds.put(R.id.lap_filename_text, 13);
        sViewsWithIds.put(R.id.lap_player_snapshot, 14);
        sViewsWithIds.put(R.id.lap_player_liveVideo_text, 15);
        sViewsWithIds.put(R.id.lap_player_liveVideo, 16);
        sViewsWithIds.put(R.id.loadingImage, 17);
        sViewsWithIds.put(R.id.lap_mainControlLayout, 18);
        sViewsWithIds.put(R.id.ic360_mode_vertical_layout, 19);
        sViewsWithIds.put(R.id.viewOneOVertBtn, 20);
        sViewsWithIds.put(R.id.viewFourRVertBtn, 21);
        sViewsWithIds.put(R.id.viewOnePVertBtn, 22);
        sViewsWithIds.put(R.id.viewTwoPVertBtn, 23);
        sViewsWithIds.put(R.id.viewWallVertBtn, 24);
        sViewsWithIds.put(R.id.viewGlobalVertBtn, 25);
        sViewsWithIds.put(R.id.lap_playerTimeLayout, 26);
        sViewsWithIds.put(R.id.lap_playTime, 27);
        sViewsWithIds.put(R.id.lap_playerProgressBar, 28);
        sViewsWithIds.put(R.id.lap_remainTime, 29);
        sViewsWithIds.put(R.id.lap_controlsLayout, 30);
        sViewsWithIds.put(R.id.lap_player_prev, 31);
        sViewsWithIds.put(R.id.lap_player_play, 32);
        sViewsWithIds.put(R.id.lap_player_next, 33);
        sViewsWithIds.put(R.id.lap_player_fast, 34);
        sViewsWithIds.put(R.id.lap_player_rewind, 35);
        sViewsWithIds.put(R.id.lapFastForwardLayout, 36);
        sViewsWithIds.put(R.id.lapFastModeText, 37);
        sViewsWithIds.put(R.id.ic360_mode_lap_layout, 38);
        sViewsWithIds.put(R.id.viewOneOLapBtn, 39);
        sViewsWithIds.put(R.id.viewFourRLapBtn, 40);
        sViewsWithIds.put(R.id.viewOnePLapBtn, 41);
        sViewsWithIds.put(R.id.viewTwoPLapBtn, 42);
        sViewsWithIds.put(R.id.viewWallLapBtn, 43);
        sViewsWithIds.put(R.id.viewGlobalLapBtn, 44);
        sViewsWithIds.put(R.id.bottomView, 45);
        sViewsWithIds.put(R.id.bottomControlLayout, 46);
        sViewsWithIds.put(R.id.mainControlLayout, 47);
        sViewsWithIds.put(R.id.ic360_mode_layout, 48);
        sViewsWithIds.put(R.id.viewOneOBtn, 49);
        sViewsWithIds.put(R.id.viewFourRBtn, 50);
        sViewsWithIds.put(R.id.viewOnePBtn, 51);
        sViewsWithIds.put(R.id.viewTwoPBtn, 52);
        sViewsWithIds.put(R.id.viewWallBtn, 53);
        sViewsWithIds.put(R.id.viewGlobalBtn, 54);
        sViewsWithIds.put(R.id.playerTimeLayout, 55);
        sViewsWithIds.put(R.id.playTime, 56);
        sViewsWithIds.put(R.id.playerProgressBar, 57);
        sViewsWithIds.put(R.id.remainTime, 58);
        sViewsWithIds.put(R.id.controlsLayout, 59);
        sViewsWithIds.put(R.id.player_prev, 60);
        sViewsWithIds.put(R.id.player_play, 61);
        sViewsWithIds.put(R.id.player_next, 62);
        sViewsWithIds.put(R.id.player_fast, 63);
        sViewsWithIds.put(R.id.player_rewind, 64);
        sViewsWithIds.put(R.id.fastForwardLayout, 65);
        sViewsWithIds.put(R.id.fastModeText, 66);
    }

    /**
     * Bit set of pending changes, read and written only inside synchronized(this). Starting at
     * -1L, with all 64 bits set, means hasPendingBindings reports true even before the
     * constructor's invalidateAll replaces it with 0x1L.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passes 67 as the array size, one more than the highest slot (66) in sViewsWithIds, so every
     * mapped index fits. The resulting array goes straight to the private constructor.
     */
    public PushRemotePlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 67, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 given to super is the count of observed local fields, which is why onFieldChange has
     * nothing to handle. Each cast must match the widget class the layout declares for that slot,
     * otherwise construction throws ClassCastException.
     */
    private PushRemotePlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[46]
            , (android.view.View) bindings[45]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[65]
            , (android.widget.TextView) bindings[66]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.Button) bindings[12]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageButton) bindings[34]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.SeekBar) bindings[28]
            , (android.widget.ImageButton) bindings[35]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ProgressBar) bindings[17]
            , (com.cydenex.svplayer.SVRemotePlaybackPlayer) bindings[9]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[56]
            , (android.widget.ImageButton) bindings[63]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[62]
            , (android.widget.ImageButton) bindings[61]
            , (android.widget.ImageButton) bindings[60]
            , (android.widget.SeekBar) bindings[57]
            , (android.widget.ImageButton) bindings[64]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.TextView) bindings[58]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[24]
            );
        // Clears mainlayout's tag once mapping is finished, so that view carries no tag
        // afterwards.
        this.mainlayout.setTag(null);
        // Records this binding on root, which lets later DataBindingUtil lookups on the same root
        // view return this instance.
        setRootTag(root);
        // Runs last so that every field is assigned before a binding pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x1 is used because there are no variables. Taking the lock pairs this write
        // with the reset in executeBindings, which may run on another thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; it asks the library to run executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1L. The method returns
            // false only after executeBindings has reset the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero observed local fields registered, no field change can require a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no views to update, so a pass only resets the flags to 0. hasPendingBindings
        // then returns false until invalidateAll sets 0x1L again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
