/*
 * Implements the local playback binding by mapping the inflated view tree into a 33-slot array and
 * handing each slot, cast to its view type, to the parent constructor. sViewsWithIds gives each
 * view with an id a fixed slot from 1 to 32, and slot 0 holds the root. No variables or observed
 * fields are bound, so the rebind cycle only moves a dirty flag. invalidateAll sets it,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class TuyaLocalplaybackFragmentBindingImpl extends TuyaLocalplaybackFragmentBinding {

    /**
     * There are no included layouts, so mapBindings resolves only this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, and these numbers are what the private
     * constructor indexes. For example, R.id.bottomControlLayout goes to slot 22, and bindings[22]
     * becomes the first argument to the parent constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topFilenameLayout, 1);
        sViewsWithIds.put(R.id.filename_layout, 2);
        sViewsWithIds.put(R.id.disconnect, 3);
        sViewsWithIds.put(R.id.filename_text, 4);
        sViewsWithIds.put(R.id.topView, 5);
        sViewsWithIds.put(R.id.localPlayer, 6);
        sViewsWithIds.put(R.id.camera_video_view, 7);
        sViewsWithIds.put(R.id.lap_filename_layout, 8);
        sViewsWithIds.put(R.id.lap_disconnect, 9);
        sViewsWithIds.put(R.id.lap_filename_text, 10);
        sViewsWithIds.put(R.id.loadingImage, 11);
        sViewsWithIds.put(R.id.lap_mainControlLayout, 12);
        sViewsWithIds.put(R.id.lap_playerTimeLayout, 13);
        sViewsWithIds.put(R.id.lap_playTime, 14);
        sViewsWithIds.put(R.id.lap_playerProgressBar, 15);
        sViewsWithIds.put(R.id.lap_remainTime, 16);
        sViewsWithIds.put(R.id.lap_controlsLayout, 17);
        sViewsWithIds.put(R.id.lap_player_prev, 18);
        sViewsWithIds.put(R.id.lap_player_play, 19);
        sViewsWithIds.put(R.id.lap_player_next, 20);
        sViewsWithIds.put(R.id.bottomView, 21);
        sViewsWithIds.put(R.id.bottomControlLayout, 22);
        sViewsWithIds.put(R.id.mainControlLayout, 23);
        sViewsWithIds.put(R.id.playerTimeLayout, 24);
        sViewsWithIds.put(R.id.playTime, 25);
        sViewsWithIds.put(R.id.playerProgressBar, 26);
        sViewsWithIds.put(R.id.remainTime, 27);
        sViewsWithIds.put(R.id.controlsLayout, 28);
        sViewsWithIds.put(R.id.player_prev, 29);
        sViewsWithIds.put(R.id.player_play, 30);
        sViewsWithIds.put(R.id.player_next, 31);
        sViewsWithIds.put(R.id.player_snapshot, 32);
    }

    public TuyaLocalplaybackFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array size: slot 0 for the root plus the 32 slots listed above. A new view
        // with an id needs a new map entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent constructor's field order, not slot order. Each cast must match
     * the view's type in the layout, or construction throws ClassCastException.
     */
    private TuyaLocalplaybackFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[22]
            , (android.view.View) bindings[21]
            , (android.view.TextureView) bindings[7]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.Button) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[5]
            );
        // Clears the root view's tag after mapBindings has read it. setRootTag then stores this
        // binding on the root, so a later lookup on that view finds it.
        mainlayout.setTag(null);
        setRootTag(root);
        // The dirty flag starts as all ones; this narrows it to 0x1 and schedules the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit in use, and any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports it as set, though nothing is stored, because this
        // binding has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change callback never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, since there are no expressions to evaluate, so views keep
            // whatever state fragment code gives them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
