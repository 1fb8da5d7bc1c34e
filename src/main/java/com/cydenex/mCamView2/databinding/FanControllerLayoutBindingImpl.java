/*
 * Builds the fan controller binding by walking the inflated tree once and putting each widget with
 * a known id into an array slot. It then passes those slots to the parent constructor's fields. No
 * variable or observable is bound, so each pass only clears the dirty flag. invalidateAll, called
 * at the end of the constructor, sets that flag and schedules the first pass.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class FanControllerLayoutBindingImpl extends FanControllerLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so mapBindings gets null for them.
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is absent
        // because it holds the root. Example: the view with id speedFive lands in bindings[11],
        // which the constructor casts to RadioButton and passes as speedFive.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fanPowerLayout, 1);
        sViewsWithIds.put(R.id.fanPowerButton, 2);
        sViewsWithIds.put(R.id.speedLayout, 3);
        sViewsWithIds.put(R.id.speedOne, 4);
        sViewsWithIds.put(R.id.centerView1, 5);
        sViewsWithIds.put(R.id.speedTwo, 6);
        sViewsWithIds.put(R.id.centerView2, 7);
        sViewsWithIds.put(R.id.speedThree, 8);
        sViewsWithIds.put(R.id.speedFour, 9);
        sViewsWithIds.put(R.id.speedFiveLayout, 10);
        sViewsWithIds.put(R.id.speedFive, 11);
        sViewsWithIds.put(R.id.lightPowerLayout, 12);
        sViewsWithIds.put(R.id.lightPowerButton, 13);
        sViewsWithIds.put(R.id.trigger_after_layout, 14);
        sViewsWithIds.put(R.id.trigger_after_edit_text, 15);
        sViewsWithIds.put(R.id.textView1, 16);
        sViewsWithIds.put(R.id.textView2, 17);
        sViewsWithIds.put(R.id.checkBox, 18);
        sViewsWithIds.put(R.id.duration_layout, 19);
        sViewsWithIds.put(R.id.duration_checkbox, 20);
        sViewsWithIds.put(R.id.duration_textview, 21);
        sViewsWithIds.put(R.id.trigger_duration_edit_text, 22);
        sViewsWithIds.put(R.id.duration_textview_time, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FanControllerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 24 covers slot 0 plus the 23 ids in the table, slots 0 through 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FanControllerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order, so each slot number must
        // match the id given for it in the static table. The 0 tells ViewDataBinding that no
        // observables are watched.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ToggleButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ToggleButton) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.EditText) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings; setRootTag then records this
        // binding on the root so later lookups for the view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags is declared as all ones, and field initializers run once super
                // returns. This call at the end of the constructor then sets 0x1, the only bit
                // this class uses, and requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work; executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing; no field of this class holds a variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable registered, no change can concern this binding, and false tells the
        // base class nothing became dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the whole pass, after which hasPendingBindings
            // reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
