/*
 * Builds the concrete binding for the zmote_air_scene_dialog layout. A static table gives 28 view
 * ids each a slot from 1 to 28, and slot 0 is the root LinearLayout. The public constructor has
 * mapBindings walk the root and fill a 29-slot array, and the private constructor casts each slot
 * into the matching superclass field. The layout has no variables or expressions, so binding only
 * sets and clears a dirty flag that tells whether a rebind is pending.
 */
package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class ZmoteAirSceneDialogBindingImpl extends ZmoteAirSceneDialogBinding  {

    /**
     * Stays null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an index into the bindings array and must be unique and below 29. For
        // example, R.id.air_apply maps to 28, so bindings[28] becomes airApply in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.RelativeLayout, 1);
        sViewsWithIds.put(R.id.air_bg, 2);
        sViewsWithIds.put(R.id.powerBox, 3);
        sViewsWithIds.put(R.id.air_on_off, 4);
        sViewsWithIds.put(R.id.customCancelBtn, 5);
        sViewsWithIds.put(R.id.air_fan_control, 6);
        sViewsWithIds.put(R.id.air_fan_down, 7);
        sViewsWithIds.put(R.id.air_fan_up, 8);
        sViewsWithIds.put(R.id.air_fan_status, 9);
        sViewsWithIds.put(R.id.fanBox, 10);
        sViewsWithIds.put(R.id.relativeLayout, 11);
        sViewsWithIds.put(R.id.air_thigh, 12);
        sViewsWithIds.put(R.id.air_tlow, 13);
        sViewsWithIds.put(R.id.air_set_temp, 14);
        sViewsWithIds.put(R.id.temperatureBox, 15);
        sViewsWithIds.put(R.id.air_now_temp, 16);
        sViewsWithIds.put(R.id.air_now_degree, 17);
        sViewsWithIds.put(R.id.air_mode_layout, 18);
        sViewsWithIds.put(R.id.modeBox, 19);
        sViewsWithIds.put(R.id.air_auto, 20);
        sViewsWithIds.put(R.id.air_cool, 21);
        sViewsWithIds.put(R.id.air_dry, 22);
        sViewsWithIds.put(R.id.air_fan, 23);
        sViewsWithIds.put(R.id.air_heat, 24);
        sViewsWithIds.put(R.id.fan_msg, 25);
        sViewsWithIds.put(R.id.system_layout, 26);
        sViewsWithIds.put(R.id.air_del_btn, 27);
        sViewsWithIds.put(R.id.air_apply, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The count 29 is root slot 0 plus the 28 id slots. A new id with a slot of 29 or more would
     * not fit the array.
     */
    public ZmoteAirSceneDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ZmoteAirSceneDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable fields. Each cast index must match the slot given to that
        // view's id in the static table.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[23]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.CheckBox) bindings[15]
            );
        // The root LinearLayout has no id field in the superclass, so it is kept only here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears whatever tag the root view carried from inflation.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, even though that pass only clears
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this lock, which is shared with
        // hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id and value but stores nothing, because this layout declares
        // no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole bind step, and no view is written to.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
