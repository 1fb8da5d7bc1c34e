package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for layout/room_schedule_page_view. It declares no variables, so it never writes to its views.
 */
public class RoomSchedulePageViewBindingImpl extends RoomSchedulePageViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_relative, 1);
        sViewsWithIds.put(R.id.back_bt, 2);
        sViewsWithIds.put(R.id.room_name, 3);
        sViewsWithIds.put(R.id.update_bt, 4);
        sViewsWithIds.put(R.id.enable_toggle_button, 5);
        sViewsWithIds.put(R.id.control_schedule_layouts, 6);
        sViewsWithIds.put(R.id.temperature_hot, 7);
        sViewsWithIds.put(R.id.temperature_cool, 8);
        sViewsWithIds.put(R.id.temperature_scale_bt, 9);
        sViewsWithIds.put(R.id.home_less, 10);
        sViewsWithIds.put(R.id.home_temperature_value, 11);
        sViewsWithIds.put(R.id.home_add, 12);
        sViewsWithIds.put(R.id.sleep_less, 13);
        sViewsWithIds.put(R.id.sleep_temperature_value, 14);
        sViewsWithIds.put(R.id.sleep_add, 15);
        sViewsWithIds.put(R.id.away_less, 16);
        sViewsWithIds.put(R.id.away_temperature_value, 17);
        sViewsWithIds.put(R.id.away_add, 18);
        sViewsWithIds.put(R.id.wake_less, 19);
        sViewsWithIds.put(R.id.wake_temperature_value, 20);
        sViewsWithIds.put(R.id.wake_add, 21);
        sViewsWithIds.put(R.id.schedule_setting, 22);
        sViewsWithIds.put(R.id.schedule_setting_text, 23);
        sViewsWithIds.put(R.id.switch_mode_layout, 24);
        sViewsWithIds.put(R.id.auto_house_mode, 25);
        sViewsWithIds.put(R.id.auto_house_mode_text, 26);
        sViewsWithIds.put(R.id.check_auto, 27);
        sViewsWithIds.put(R.id.auto_schedule, 28);
        sViewsWithIds.put(R.id.check_schedule, 29);
        sViewsWithIds.put(R.id.guide_of_house_mode, 30);
        sViewsWithIds.put(R.id.timeline_total_layout, 31);
        sViewsWithIds.put(R.id.time_layout_sun, 32);
        sViewsWithIds.put(R.id.time_layout_mon, 33);
        sViewsWithIds.put(R.id.time_layout_tues, 34);
        sViewsWithIds.put(R.id.time_layout_wed, 35);
        sViewsWithIds.put(R.id.time_layout_thur, 36);
        sViewsWithIds.put(R.id.time_layout_fri, 37);
        sViewsWithIds.put(R.id.time_layout_sat, 38);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public RoomSchedulePageViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private RoomSchedulePageViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.TextView) bindings[30]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[9]
            , (com.selrivio.eric.CustomColorfulBar) bindings[37]
            , (com.selrivio.eric.CustomColorfulBar) bindings[33]
            , (com.selrivio.eric.CustomColorfulBar) bindings[38]
            , (com.selrivio.eric.CustomColorfulBar) bindings[32]
            , (com.selrivio.eric.CustomColorfulBar) bindings[36]
            , (com.selrivio.eric.CustomColorfulBar) bindings[34]
            , (com.selrivio.eric.CustomColorfulBar) bindings[35]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
        // This layout declares no variables, so no id is taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
