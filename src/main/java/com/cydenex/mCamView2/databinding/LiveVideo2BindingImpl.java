/*
 * Builds the concrete binding for live_video2 by mapping view ids to slots in an array and then
 * casting each slot into the parent's typed fields. A static table pairs each R.id with a slot
 * from 1 to 93, mapBindings fills a 94-element array by walking the root, and the private
 * constructor hands the cast slots to the parent in the parent's field order. The layout declares
 * no variables and observes no fields, so the binding methods only track and clear one
 * pending-rebind flag in mDirtyFlags. The constructor stores the views, fixes the root tags, and
 * then calls invalidateAll to schedule the first pass.
 */
package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class LiveVideo2BindingImpl extends LiveVideo2Binding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps an R.id to its slot in the bindings array. Slot 0 is absent from the table, yet
     * bindings[0] is the root, which the constructor assigns to relayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, anim_pan_tilt goes to slot 1, and the constructor casts bindings[1] to
        // ImageView and stores it as animPanTilt.
        sViewsWithIds.put(R.id.anim_pan_tilt, 1);
        sViewsWithIds.put(R.id.buttonlayout, 2);
        sViewsWithIds.put(R.id.disconnect, 3);
        sViewsWithIds.put(R.id.LiveView, 4);
        sViewsWithIds.put(R.id.fps_number, 5);
        sViewsWithIds.put(R.id.camname, 6);
        sViewsWithIds.put(R.id.mainLayoutSubLive, 7);
        sViewsWithIds.put(R.id.leftLayout, 8);
        // Each camera block takes 12 consecutive slots. camera1 uses slots 9 to 20, running from
        // its Select and Relayout layouts through liveVideoView, fisheyeRenderView,
        // live1disconnect, showtimer, maskView, blurview and loading to player0Text. Camera 3
        // follows at 21 to 32, both of them after leftLayout at slot 8.
        sViewsWithIds.put(R.id.camera1Select, 9);
        sViewsWithIds.put(R.id.camera1Relayout, 10);
        sViewsWithIds.put(R.id.camera1_status, 11);
        sViewsWithIds.put(R.id.camera1_name, 12);
        sViewsWithIds.put(R.id.liveVideoView, 13);
        sViewsWithIds.put(R.id.fisheyeRenderView, 14);
        sViewsWithIds.put(R.id.live1disconnect, 15);
        sViewsWithIds.put(R.id.showtimer, 16);
        sViewsWithIds.put(R.id.maskView, 17);
        sViewsWithIds.put(R.id.blurview, 18);
        sViewsWithIds.put(R.id.loading, 19);
        sViewsWithIds.put(R.id.player0Text, 20);
        sViewsWithIds.put(R.id.camera3Select, 21);
        sViewsWithIds.put(R.id.camera3Relayout, 22);
        sViewsWithIds.put(R.id.camera3_status, 23);
        sViewsWithIds.put(R.id.camera3_name, 24);
        sViewsWithIds.put(R.id.liveVideoView3, 25);
        sViewsWithIds.put(R.id.fisheyeRenderView3, 26);
        sViewsWithIds.put(R.id.live3disconnect, 27);
        sViewsWithIds.put(R.id.showtimer3, 28);
        sViewsWithIds.put(R.id.maskView3, 29);
        sViewsWithIds.put(R.id.blurview3, 30);
        sViewsWithIds.put(R.id.loading3, 31);
        sViewsWithIds.put(R.id.player2Text, 32);
        // rightLayout at slot 33 is followed by the camera2 block (34 to 45, ending in
        // player1Text) and the camera4 block (46 to 57, ending in player3Text). The player text
        // index is therefore always one less than the camera number.
        sViewsWithIds.put(R.id.rightLayout, 33);
        sViewsWithIds.put(R.id.camera2Select, 34);
        sViewsWithIds.put(R.id.camera2Relayout, 35);
        sViewsWithIds.put(R.id.camera2_status, 36);
        sViewsWithIds.put(R.id.camera2_name, 37);
        sViewsWithIds.put(R.id.liveVideoView2, 38);
        sViewsWithIds.put(R.id.fisheyeRenderView2, 39);
        sViewsWithIds.put(R.id.live2disconnect, 40);
        sViewsWithIds.put(R.id.showtimer2, 41);
        sViewsWithIds.put(R.id.maskView2, 42);
        sViewsWithIds.put(R.id.blurview2, 43);
        sViewsWithIds.put(R.id.loading2, 44);
        sViewsWithIds.put(R.id.player1Text, 45);
        sViewsWithIds.put(R.id.camera4Select, 46);
        sViewsWithIds.put(R.id.camera4Relayout, 47);
        sViewsWithIds.put(R.id.camera4_status, 48);
        sViewsWithIds.put(R.id.camera4_name, 49);
        sViewsWithIds.put(R.id.liveVideoView4, 50);
        sViewsWithIds.put(R.id.fisheyeRenderView4, 51);
        sViewsWithIds.put(R.id.live4disconnect, 52);
        sViewsWithIds.put(R.id.showtimer4, 53);
        sViewsWithIds.put(R.id.maskView4, 54);
        sViewsWithIds.put(R.id.blurview4, 55);
        sViewsWithIds.put(R.id.loading4, 56);
        sViewsWithIds.put(R.id.player3Text, 57);
        sViewsWithIds.put(R.id.viewpager_layout, 58);
        sViewsWithIds.put(R.id.viewpager, 59);
        sViewsWithIds.put(R.id.icon_and_seekbar_layout, 60);
        sViewsWithIds.put(R.id.icon_layout, 61);
        sViewsWithIds.put(R.id.recording_normal, 62);
        sViewsWithIds.put(R.id.snapshot_liveVideo, 63);
        sViewsWithIds.put(R.id.goto_sd_playback, 64);
        sViewsWithIds.put(R.id.alarm, 65);
        sViewsWithIds.put(R.id.mute, 66);
        sViewsWithIds.put(R.id.mic, 67);
        sViewsWithIds.put(R.id.split_view, 68);
        sViewsWithIds.put(R.id.seekbarLayout, 69);
        sViewsWithIds.put(R.id.volumeSeekBar, 70);
        sViewsWithIds.put(R.id.dotLayout, 71);
        // Slots 72 to 93 hold the Landspace views, ending with zoom_inout_landspace at 93, the
        // highest slot.
        sViewsWithIds.put(R.id.buttonlayout_landspace, 72);
        sViewsWithIds.put(R.id.disconnect_landspace, 73);
        sViewsWithIds.put(R.id.LiveView_landspace, 74);
        sViewsWithIds.put(R.id.camname_landspace, 75);
        sViewsWithIds.put(R.id.icon_and_seekbar_layout_landspace, 76);
        sViewsWithIds.put(R.id.center_layout, 77);
        sViewsWithIds.put(R.id.Celsius_Fahrenheit_landspace, 78);
        sViewsWithIds.put(R.id.TemperatureSupport_liveVideo_landspace, 79);
        sViewsWithIds.put(R.id.battery_liveVideo_layout_landspace, 80);
        sViewsWithIds.put(R.id.battery_liveVideo_landspace, 81);
        sViewsWithIds.put(R.id.battery_status_landspace, 82);
        sViewsWithIds.put(R.id.battery_liveVideo_percent_landspace, 83);
        sViewsWithIds.put(R.id.seekbarLayout_landspace, 84);
        sViewsWithIds.put(R.id.volumeSeekBar_landspace, 85);
        sViewsWithIds.put(R.id.icon_layout_landspace, 86);
        sViewsWithIds.put(R.id.recording_normal_landspace, 87);
        sViewsWithIds.put(R.id.snapshot_liveVideo_landspace, 88);
        sViewsWithIds.put(R.id.goto_sd_playback_landspace, 89);
        sViewsWithIds.put(R.id.alarm_landspace, 90);
        sViewsWithIds.put(R.id.mute_landspace, 91);
        sViewsWithIds.put(R.id.mic_landspace, 92);
        sViewsWithIds.put(R.id.zoom_inout_landspace, 93);
    }

    public LiveVideo2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 94 is one more than the highest slot, 93. A newly mapped id needs both a
        // new slot and a larger count, or its index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 94, sIncludes, sViewsWithIds));
    }
    private LiveVideo2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: nothing is observed, which matches onFieldChange always
        // returning false. The slots are listed in parent-field order, not slot order, so the
        // first argument is bindings[78] (Celsius_Fahrenheit_landspace) because
        // CelsiusFahrenheitLandspace is the parent's first field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[78]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.TextView) bindings[79]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[81]
            , (android.widget.RelativeLayout) bindings[80]
            , (android.widget.TextView) bindings[83]
            , (android.widget.ImageView) bindings[82]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[18]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[43]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[30]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[55]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[72]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[49]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[75]
            , (android.widget.RelativeLayout) bindings[77]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[73]
            , (android.widget.LinearLayout) bindings[71]
            , (com.cydenex.svplayer.fisheye.HalfSphereView) bindings[14]
            , (com.cydenex.svplayer.fisheye.HalfSphereView) bindings[39]
            , (com.cydenex.svplayer.fisheye.HalfSphereView) bindings[26]
            , (com.cydenex.svplayer.fisheye.HalfSphereView) bindings[51]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[89]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.RelativeLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[86]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[52]
            , (android.view.TextureView) bindings[13]
            , (android.view.TextureView) bindings[38]
            , (android.view.TextureView) bindings[25]
            , (android.view.TextureView) bindings[50]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[19]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[44]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[31]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[56]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[92]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[91]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[57]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[87]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[69]
            , (android.widget.RelativeLayout) bindings[84]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[53]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[88]
            , (android.view.View) bindings[68]
            , (com.cydenex.mCamView2.ViewPagerListen) bindings[59]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.SeekBar) bindings[70]
            , (android.widget.SeekBar) bindings[85]
            , (android.widget.ImageView) bindings[93]
            );
        // relayout is bindings[0], the root. Its tag is cleared, and setRootTag then records this
        // binding on the root so later binding lookups on that view find this instance.
        this.relayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, narrowing it to the
        // single pending bit and scheduling the first bindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no variables. Any non-zero value means
                // a rebind is pending, which also covers the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        // The requested pass ends in executeBindings, which clears the flag again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings resets the flag. The lock keeps this
            // read consistent with writes made from other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and the method returns true
        // whatever variableId is given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, since the local field count is 0, so a field change never calls
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No binding expressions exist, so a pass does nothing but clear the pending flag, which
        // makes hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
