/*
 * Implements the camera_live_page binding with no variables and no observed fields. The
 * constructor finds the views, hands them to the base class and schedules one bind. Since there is
 * nothing to bind, the dirty-flag cycle only records that a pass is pending, and executeBindings
 * just clears it. All view updates are left to code that uses the public fields directly.
 */
package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class CameraLivePageBindingImpl extends CameraLivePageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, slots 1 to 47. Slot 0 is the root
        // RelativeLayout, which mapBindings places by its layout tag, and the size 48 covers slots
        // 0 to 47.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 1);
        sViewsWithIds.put(R.id.disconnect, 2);
        sViewsWithIds.put(R.id.fpsCountImg, 3);
        sViewsWithIds.put(R.id.fps_number, 4);
        sViewsWithIds.put(R.id.camname, 5);
        sViewsWithIds.put(R.id.mainLayoutSubLive, 6);
        sViewsWithIds.put(R.id.playerRelayout, 7);
        sViewsWithIds.put(R.id.livePlayer, 8);
        sViewsWithIds.put(R.id.titleLayoutLap, 9);
        sViewsWithIds.put(R.id.disconnectLap, 10);
        sViewsWithIds.put(R.id.cameraNameTextLap, 11);
        sViewsWithIds.put(R.id.fpsCountImgLap, 12);
        sViewsWithIds.put(R.id.controlFunctionLayoutLap, 13);
        sViewsWithIds.put(R.id.icon_layoutLap, 14);
        sViewsWithIds.put(R.id.recording_normalLap, 15);
        sViewsWithIds.put(R.id.snapshot_liveVideoLap, 16);
        sViewsWithIds.put(R.id.alarmLap, 17);
        sViewsWithIds.put(R.id.micLap, 18);
        sViewsWithIds.put(R.id.seekbarLayoutLap, 19);
        sViewsWithIds.put(R.id.volumeSeekBarLap, 20);
        sViewsWithIds.put(R.id.zoomFocusLapLayout, 21);
        sViewsWithIds.put(R.id.zoom_value_lap, 22);
        sViewsWithIds.put(R.id.zoomSeekBarLap, 23);
        sViewsWithIds.put(R.id.zoomLap, 24);
        sViewsWithIds.put(R.id.viewOneOBtn, 25);
        sViewsWithIds.put(R.id.viewFourRBtn, 26);
        sViewsWithIds.put(R.id.viewOnePBtn, 27);
        sViewsWithIds.put(R.id.viewTwoPBtn, 28);
        sViewsWithIds.put(R.id.viewWallBtn, 29);
        sViewsWithIds.put(R.id.viewGlobalBtn, 30);
        sViewsWithIds.put(R.id.valueLayout, 31);
        sViewsWithIds.put(R.id.Celsius_Fahrenheit, 32);
        sViewsWithIds.put(R.id.TemperatureSupport_liveVideo, 33);
        sViewsWithIds.put(R.id.battery_liveVideo_layout, 34);
        sViewsWithIds.put(R.id.battery_liveVideo, 35);
        sViewsWithIds.put(R.id.battery_status, 36);
        sViewsWithIds.put(R.id.battery_liveVideo_percent, 37);
        sViewsWithIds.put(R.id.seekbarGainLayoutLap, 38);
        sViewsWithIds.put(R.id.gainSeekBarLap, 39);
        sViewsWithIds.put(R.id.loadingWheel, 40);
        sViewsWithIds.put(R.id.maskView, 41);
        sViewsWithIds.put(R.id.blurview, 42);
        sViewsWithIds.put(R.id.containerRectangleRelativeLayout, 43);
        sViewsWithIds.put(R.id.loading, 44);
        sViewsWithIds.put(R.id.bottomFrameLayout, 45);
        sViewsWithIds.put(R.id.dotLayout, 46);
        sViewsWithIds.put(R.id.rightFrameLayout, 47);
    }

    /**
     * Public constructor: mapBindings walks the view tree under root once and fills 48 slots,
     * which the private constructor then unpacks.
     */
    public CameraLivePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 means no observed fields, so the base holds no change listeners. Each slot is cast to
     * the type of the matching base parameter by position; for example, slot 0 becomes relayout
     * and slot 32 becomes CelsiusFahrenheit. A layout view of another type throws
     * ClassCastException here.
     */
    private CameraLivePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (android.widget.ImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[36]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[42]
            , (android.widget.FrameLayout) bindings[45]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (com.cydenex.utility.rectangleLayoutSeries.ContainerRectangleRelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.SeekBar) bindings[39]
            , (android.widget.LinearLayout) bindings[14]
            , (com.cydenex.svplayer.SVLivePlayer) bindings[8]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[44]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.SeekBar) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.SeekBar) bindings[23]
            , (android.widget.TextView) bindings[22]
            );
        // relayout is the root, slot 0. Its layout tag is cleared, then setRootTag attaches this
        // binding to the root so later lookups from that view return it, and invalidateAll queues
        // the first pass.
        this.relayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One pending bit is enough because the only binding step is empty. Setting it
                // replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from the constructor until the first executeBindings clears the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the id and value are ignored and true is returned
        // for every call, with nothing stored.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so no change notice can arrive. Returning false tells the
        // base class not to request a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Only the pending bit is cleared under the lock. No view is written, so repeated passes
        // change nothing on screen.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Set to all ones before the constructor body runs; invalidateAll there replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
