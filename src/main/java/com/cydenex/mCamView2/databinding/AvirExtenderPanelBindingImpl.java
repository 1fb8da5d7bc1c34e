/*
 * Connects the views of the extender panel layout to typed fields and accepts two view-model
 * variables, but runs no binding expressions. The static table gives each view id a slot in the
 * array that mapBindings fills from the inflated tree. The public constructor builds that array,
 * and the private one casts each slot into the matching parameter of the superclass constructor,
 * tags the root and schedules a first pass. Pending work is tracked by a single bit: invalidateAll
 * sets it, hasPendingBindings reports it and executeBindings clears it.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class AvirExtenderPanelBindingImpl extends AvirExtenderPanelBinding  {

    /**
     * Null because this layout includes no other binding layouts; it is passed straight to
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
     * LinearLayout, and the highest slot, 50, is why the array is sized 51.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_relative, 1);
        sViewsWithIds.put(R.id.back_btn, 2);
        sViewsWithIds.put(R.id.textView1, 3);
        sViewsWithIds.put(R.id.select_channel_layout, 4);
        sViewsWithIds.put(R.id.leaen_Msg, 5);
        sViewsWithIds.put(R.id.spinner_channel, 6);
        sViewsWithIds.put(R.id.channel_name, 7);
        sViewsWithIds.put(R.id.bt_power, 8);
        sViewsWithIds.put(R.id.btVolUp, 9);
        sViewsWithIds.put(R.id.btVolDown, 10);
        sViewsWithIds.put(R.id.bt_normalUp, 11);
        sViewsWithIds.put(R.id.bt_ok, 12);
        sViewsWithIds.put(R.id.bt_normalDown, 13);
        sViewsWithIds.put(R.id.bt_normalRight, 14);
        sViewsWithIds.put(R.id.bt_normalLeft, 15);
        sViewsWithIds.put(R.id.bt_mute, 16);
        sViewsWithIds.put(R.id.bt_av, 17);
        sViewsWithIds.put(R.id.btChannelUp, 18);
        sViewsWithIds.put(R.id.btChannelDown, 19);
        sViewsWithIds.put(R.id.bt_rewind, 20);
        sViewsWithIds.put(R.id.bt_stop, 21);
        sViewsWithIds.put(R.id.bt_pause, 22);
        sViewsWithIds.put(R.id.bt_play, 23);
        sViewsWithIds.put(R.id.bt_fastforward, 24);
        sViewsWithIds.put(R.id.bt_rocord, 25);
        sViewsWithIds.put(R.id.keyin_layout, 26);
        sViewsWithIds.put(R.id.bt_key1, 27);
        sViewsWithIds.put(R.id.bt_key2, 28);
        sViewsWithIds.put(R.id.bt_key3, 29);
        sViewsWithIds.put(R.id.bt_key4, 30);
        sViewsWithIds.put(R.id.bt_key5, 31);
        sViewsWithIds.put(R.id.bt_key6, 32);
        sViewsWithIds.put(R.id.bt_key7, 33);
        sViewsWithIds.put(R.id.bt_key8, 34);
        sViewsWithIds.put(R.id.bt_key9, 35);
        sViewsWithIds.put(R.id.bt_menu, 36);
        sViewsWithIds.put(R.id.bt_key0, 37);
        sViewsWithIds.put(R.id.bt_exit, 38);
        sViewsWithIds.put(R.id.successRelayout, 39);
        sViewsWithIds.put(R.id.successMsg, 40);
        sViewsWithIds.put(R.id.navigationRelayout, 41);
        sViewsWithIds.put(R.id.closeButton, 42);
        sViewsWithIds.put(R.id.bt_av1, 43);
        sViewsWithIds.put(R.id.bt_av2, 44);
        sViewsWithIds.put(R.id.bt_av3, 45);
        sViewsWithIds.put(R.id.bt_usb, 46);
        sViewsWithIds.put(R.id.btKeyA, 47);
        sViewsWithIds.put(R.id.btKeyB, 48);
        sViewsWithIds.put(R.id.btKeyC, 49);
        sViewsWithIds.put(R.id.btKeyD, 50);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root's view tree and returns 51 slots indexed by the values in
     * sViewsWithIds, which the private constructor then unpacks.
     */
    public AvirExtenderPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private AvirExtenderPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the views must match the superclass parameters exactly, because each cast
        // reads a fixed slot. For example, R.id.back_btn was put at slot 2, so bindings[2] becomes
        // the first view argument, cast to Button. The leading 0 is the count of observable local
        // fields, since nothing here is observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[44]
            , (android.widget.Button) bindings[45]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.Button) bindings[38]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[33]
            , (android.widget.Button) bindings[34]
            , (android.widget.Button) bindings[35]
            , (android.widget.Button) bindings[47]
            , (android.widget.Button) bindings[48]
            , (android.widget.Button) bindings[49]
            , (android.widget.Button) bindings[50]
            , (android.widget.Button) bindings[36]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[23]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[46]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[42]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.TextView) bindings[40]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Slot 0 is the root view, and clearing its tag removes the marker used to find it.
        // setRootTag then records this binding on root so it can be looked up from the view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must come after every field is assigned, because it schedules a binding pass over these
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this class sets; any nonzero value keeps hasPendingBindings
                // true until executeBindings resets it to 0.
                mDirtyFlags = 0x4L;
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
        if (12 == variableId) {
            setViewmodelLeaen((com.cydenex.utility.avirextenderseries.AvViewModelLeaen) variable);
        }
        else if (11 == variableId) {
            setViewmodelControl((com.cydenex.utility.avirextenderseries.AvViewModelControl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; it sets no dirty bit and requests no rebind.
     */
    public void setViewmodelLeaen(@Nullable com.cydenex.utility.avirextenderseries.AvViewModelLeaen ViewmodelLeaen) {
        this.mViewmodelLeaen = ViewmodelLeaen;
    }
    public void setViewmodelControl(@Nullable com.cydenex.utility.avirextenderseries.AvViewModelControl ViewmodelControl) {
        this.mViewmodelControl = ViewmodelControl;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
