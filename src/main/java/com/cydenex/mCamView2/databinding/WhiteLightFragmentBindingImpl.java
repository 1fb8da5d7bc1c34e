/*
 * Implements the white light binding. A static table gives each ID'd view a slot, and the
 * constructor maps the inflated tree into a 19-element array and passes the cast entries to the
 * parent constructor. It then tags the root and schedules a rebind. The layout has no variables or
 * expressions, so the dirty-flag methods only set, test and clear a single long.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class WhiteLightFragmentBindingImpl extends WhiteLightFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots 1 to 18 of the bindings array; slot 0 is left for the root, which
        // is why relayout is taken from bindings[0] below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonlayout, 1);
        sViewsWithIds.put(R.id.TableLayoutTop, 2);
        sViewsWithIds.put(R.id.TableRowTop, 3);
        sViewsWithIds.put(R.id.relativeLayout1, 4);
        sViewsWithIds.put(R.id.title_View, 5);
        sViewsWithIds.put(R.id.update, 6);
        sViewsWithIds.put(R.id.cancel, 7);
        sViewsWithIds.put(R.id.scrollView1, 8);
        sViewsWithIds.put(R.id.whiteTGBT, 9);
        sViewsWithIds.put(R.id.white_light_option_layout, 10);
        sViewsWithIds.put(R.id.scheduleRB, 11);
        sViewsWithIds.put(R.id.motionCB, 12);
        sViewsWithIds.put(R.id.pirCB, 13);
        sViewsWithIds.put(R.id.soundCB, 14);
        sViewsWithIds.put(R.id.white_light_duration_layout, 15);
        sViewsWithIds.put(R.id.duration_spinner, 16);
        sViewsWithIds.put(R.id.View03, 17);
        sViewsWithIds.put(R.id.alarm_loop_txt, 18);
    }

    public WhiteLightFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the 18 ID'd views plus the root; mapBindings walks the tree under root and fills
        // the array by these slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private WhiteLightFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TableLayout) bindings[2]
            , (android.widget.TableRow) bindings[3]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.Spinner) bindings[16]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[12]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ToggleButton) bindings[9]
            );
        // Clears the layout tag on the root once mapping is done; setRootTag then stores this
        // binding on the root view.
        this.relayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this layout uses; requestRebind then schedules
                // executeBindings.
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
        // No binding variables exist, so nothing is stored and true is returned for any
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1 and
     * executeBindings clears it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
