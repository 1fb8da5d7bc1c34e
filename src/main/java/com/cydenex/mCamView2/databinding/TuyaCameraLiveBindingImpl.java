package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for the tuya_camera_live layout. It declares no variables, so it never writes to the
 * views it holds; the live page drives them itself.
 */
public class TuyaCameraLiveBindingImpl extends TuyaCameraLiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 34 in layout order. Slot 0 is the root, the relayout RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_layout_sub_live, 1);
        sViewsWithIds.put(R.id.camera_video_view_layout, 2);
        sViewsWithIds.put(R.id.camera_video_view, 3);
        sViewsWithIds.put(R.id.maskView, 4);
        sViewsWithIds.put(R.id.blurview, 5);
        sViewsWithIds.put(R.id.loading, 6);
        sViewsWithIds.put(R.id.loading_wheel, 7);
        sViewsWithIds.put(R.id.camname, 8);
        sViewsWithIds.put(R.id.showtimer, 9);
        sViewsWithIds.put(R.id.fps_number, 10);
        sViewsWithIds.put(R.id.camera_quality, 11);
        sViewsWithIds.put(R.id.buttonlayout_landspace, 12);
        sViewsWithIds.put(R.id.camname_landspace, 13);
        sViewsWithIds.put(R.id.disconnect_landspace, 14);
        sViewsWithIds.put(R.id.LiveView_landspace, 15);
        sViewsWithIds.put(R.id.icon_and_seekbar_layout_landspace, 16);
        sViewsWithIds.put(R.id.icon_layout_landspace, 17);
        sViewsWithIds.put(R.id.mute_landspace, 18);
        sViewsWithIds.put(R.id.speak_landspace, 19);
        sViewsWithIds.put(R.id.photo_landspace, 20);
        sViewsWithIds.put(R.id.record_landspace, 21);
        sViewsWithIds.put(R.id.alarm_landspace, 22);
        sViewsWithIds.put(R.id.zoom_inout_landspace, 23);
        sViewsWithIds.put(R.id.TemperatureSupportLiveVideo_landspace, 24);
        sViewsWithIds.put(R.id.Celsius_Fahrenheit_landspace, 25);
        sViewsWithIds.put(R.id.seekbar_layout_landspace, 26);
        sViewsWithIds.put(R.id.volumeSeekBar_landspace, 27);
        sViewsWithIds.put(R.id.buttonlayout, 28);
        sViewsWithIds.put(R.id.disconnect, 29);
        sViewsWithIds.put(R.id.LiveView, 30);
        sViewsWithIds.put(R.id.center_layout, 31);
        sViewsWithIds.put(R.id.viewpager, 32);
        sViewsWithIds.put(R.id.dotLayout, 33);
        sViewsWithIds.put(R.id.function_layout, 34);
    }

    private long mDirtyFlags = -1L;

    public TuyaCameraLiveBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 slots: the root plus the 34 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private TuyaCameraLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow TuyaCameraLiveBinding's constructor order, not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[5]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.Button) bindings[11]
            , (com.cydenex.mCamView2.GLTextureView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[14]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[19]
            , (androidx.viewpager.widget.ViewPager) bindings[32]
            , (android.widget.SeekBar) bindings[27]
            , (android.widget.ImageView) bindings[23]
            );
        this.relayout.setTag(null);
        setRootTag(root);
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
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
