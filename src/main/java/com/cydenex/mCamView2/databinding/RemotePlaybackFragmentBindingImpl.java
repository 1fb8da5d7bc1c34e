/*
 * Connects the remote-playback screen's layout to typed view fields. A static table gives each
 * view id a slot number. mapBindings fills an array of 65 views by walking the inflated tree, and
 * the private constructor hands those slots to RemotePlaybackFragmentBinding in its parameter
 * order. The layout has no variables and no observables, so the dirty flag only records whether a
 * binding pass is pending, and executeBindings just clears it. Construction must end with
 * invalidateAll so the first pass is scheduled.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for the layout. The fields it fills belong to RemotePlaybackFragmentBinding,
 * whose constructor takes the views in the fixed order used below.
 */
public class RemotePlaybackFragmentBindingImpl extends RemotePlaybackFragmentBinding {

    /**
     * No other layouts are included, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its index in the bindings array. The indices run from 1 to 64 with no
        // gaps, and index 0 is the root, passed below as mainlayout. That is why mapBindings is
        // asked for 65 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topFilenameLayout, 1);
        sViewsWithIds.put(R.id.filename_layout, 2);
        sViewsWithIds.put(R.id.disconnect, 3);
        sViewsWithIds.put(R.id.filename_text, 4);
        sViewsWithIds.put(R.id.player_snapshot, 5);
        sViewsWithIds.put(R.id.topView, 6);
        sViewsWithIds.put(R.id.localPlayer, 7);
        sViewsWithIds.put(R.id.snapImage, 8);
        sViewsWithIds.put(R.id.debugText, 9);
        sViewsWithIds.put(R.id.lap_filename_layout, 10);
        sViewsWithIds.put(R.id.lap_disconnect, 11);
        sViewsWithIds.put(R.id.lap_filename_text, 12);
        sViewsWithIds.put(R.id.lap_player_snapshot, 13);
        sViewsWithIds.put(R.id.blurview, 14);
        sViewsWithIds.put(R.id.loadingImage, 15);
        sViewsWithIds.put(R.id.lap_mainControlLayout, 16);
        sViewsWithIds.put(R.id.ic360_mode_vertical_layout, 17);
        sViewsWithIds.put(R.id.viewOneOVertBtn, 18);
        sViewsWithIds.put(R.id.viewFourRVertBtn, 19);
        sViewsWithIds.put(R.id.viewOnePVertBtn, 20);
        sViewsWithIds.put(R.id.viewTwoPVertBtn, 21);
        sViewsWithIds.put(R.id.viewWallVertBtn, 22);
        sViewsWithIds.put(R.id.viewGlobalVertBtn, 23);
        sViewsWithIds.put(R.id.lap_playerTimeLayout, 24);
        sViewsWithIds.put(R.id.lap_playTime, 25);
        sViewsWithIds.put(R.id.lap_playerProgressBar, 26);
        sViewsWithIds.put(R.id.lap_remainTime, 27);
        sViewsWithIds.put(R.id.lap_controlsLayout, 28);
        sViewsWithIds.put(R.id.lap_player_prev, 29);
        sViewsWithIds.put(R.id.lap_player_play, 30);
        sViewsWithIds.put(R.id.lap_player_next, 31);
        sViewsWithIds.put(R.id.lap_player_fast, 32);
        sViewsWithIds.put(R.id.lap_player_rewind, 33);
        sViewsWithIds.put(R.id.lapFastForwardLayout, 34);
        sViewsWithIds.put(R.id.lapFastModeText, 35);
        sViewsWithIds.put(R.id.ic360_mode_lap_layout, 36);
        sViewsWithIds.put(R.id.viewOneOLapBtn, 37);
        sViewsWithIds.put(R.id.viewFourRLapBtn, 38);
        sViewsWithIds.put(R.id.viewOnePLapBtn, 39);
        sViewsWithIds.put(R.id.viewTwoPLapBtn, 40);
        sViewsWithIds.put(R.id.viewWallLapBtn, 41);
        sViewsWithIds.put(R.id.viewGlobalLapBtn, 42);
        sViewsWithIds.put(R.id.bottomView, 43);
        sViewsWithIds.put(R.id.bottomControlLayout, 44);
        sViewsWithIds.put(R.id.mainControlLayout, 45);
        sViewsWithIds.put(R.id.ic360_mode_layout, 46);
        sViewsWithIds.put(R.id.viewOneOBtn, 47);
        sViewsWithIds.put(R.id.viewFourRBtn, 48);
        sViewsWithIds.put(R.id.viewOnePBtn, 49);
        sViewsWithIds.put(R.id.viewTwoPBtn, 50);
        sViewsWithIds.put(R.id.viewWallBtn, 51);
        sViewsWithIds.put(R.id.viewGlobalBtn, 52);
        sViewsWithIds.put(R.id.playerTimeLayout, 53);
        sViewsWithIds.put(R.id.playTime, 54);
        sViewsWithIds.put(R.id.playerProgressBar, 55);
        sViewsWithIds.put(R.id.remainTime, 56);
        sViewsWithIds.put(R.id.controlsLayout, 57);
        sViewsWithIds.put(R.id.player_prev, 58);
        sViewsWithIds.put(R.id.player_play, 59);
        sViewsWithIds.put(R.id.player_next, 60);
        sViewsWithIds.put(R.id.player_fast, 61);
        sViewsWithIds.put(R.id.player_rewind, 62);
        sViewsWithIds.put(R.id.fastForwardLayout, 63);
        sViewsWithIds.put(R.id.fastModeText, 64);
    }

    /**
     * Starts with every bit set, but the invalidateAll call at the end of the constructor replaces
     * it with 0x1 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public RemotePlaybackFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array indexed by the table above. An
        // id that is absent from the layout leaves its entry null, and the cast in the private
        // constructor then passes null on to that field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    private RemotePlaybackFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable slots, which fits an onFieldChange that never reports
        // a change. Each cast picks a slot by index, so the argument order must match the parent's
        // parameters: for example, bindings[14] becomes the blur view and bindings[7] the player.
        super(bindingComponent, root, 0
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[14]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.view.View) bindings[43]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[63]
            , (android.widget.TextView) bindings[64]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[15]
            , (com.cydenex.svplayer.SVRemotePlaybackPlayer) bindings[7]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[54]
            , (android.widget.ImageButton) bindings[61]
            , (android.widget.ImageButton) bindings[60]
            , (android.widget.ImageButton) bindings[59]
            , (android.widget.ImageButton) bindings[58]
            , (android.widget.SeekBar) bindings[55]
            , (android.widget.ImageButton) bindings[62]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.TextView) bindings[56]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[22]
            );
        // Clears the marker tag the root carried from the layout. setRootTag then stores this
        // binding on the root so the library can find it from the view.
        this.mainlayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass.
        invalidateAll();
    }

    /**
     * Overwrites the flags with the single bit instead of adding it, then asks the library to
     * schedule executeBindings. The flag is only touched under this object's lock, which
     * hasPendingBindings and executeBindings share.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or from any invalidateAll call until executeBindings has
     * reset the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored. The method returns true whatever id
     * is passed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is ever registered, so no change is reported and no rebind starts from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag, because there are no expressions to evaluate against the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
