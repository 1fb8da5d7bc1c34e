/*
 * Builds the concrete binding for the hotkey dialog: its constructor walks the inflated tree once.
 * It puts the root LinearLayout and twelve identified views into an array and passes them to the
 * base constructor. A dirty-flag word, read and written only under the binding's own lock, records
 * whether a rebind is pending. invalidateAll sets it and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports it. setVariable sends the view-model id to
 * setViewModel and reports any other id as not set.
 */
package com.cydenex.mCamView2.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel;

@SuppressLint("RestrictedApi")
public class HotkeyInitDialogBindingImpl extends HotkeyInitDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // these slots run from 1 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hotkeyDialogTitle, 1);
        sViewsWithIds.put(R.id.hotkeyDialogSubtitle, 2);
        sViewsWithIds.put(R.id.hotkeyNameEditText, 3);
        sViewsWithIds.put(R.id.color_layout, 4);
        sViewsWithIds.put(R.id.chooseColor, 5);
        sViewsWithIds.put(R.id.colorDisplay, 6);
        sViewsWithIds.put(R.id.colorPicker, 7);
        sViewsWithIds.put(R.id.mGridViewPager, 8);
        sViewsWithIds.put(R.id.neutralBtn, 9);
        sViewsWithIds.put(R.id.system_layout, 10);
        sViewsWithIds.put(R.id.cancelBtn, 11);
        sViewsWithIds.put(R.id.applyBtn, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HotkeyInitDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 is one root slot plus the twelve ids in sViewsWithIds. mapBindings puts root
        // in slot 0 and the view whose id maps to n in slot n.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HotkeyInitDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order of the base constructor's parameters, not the slot order:
        // slot 12 (applyBtn) comes first and slot 10 (systemLayout) last. A local field count of 0
        // means no observable field is tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.cydenex.mCamView2.ColorPicker) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (com.quavonor.gridviewpager.GridViewPager) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root layout carried. setRootTag then marks root with this binding so
        // the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs only after every final field is assigned, so the rebind it requests sees all views
        // in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole word with bit 0x2, dropping any other pending bits.
                mDirtyFlags = 0x2L;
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
        // 9 is the id of the viewModel variable
        if (9 == variableId) {
            // A non-null value of another type passed under id 9 makes this cast throw
            // ClassCastException.
            setViewModel((HouseModeWithHotkeyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable HouseModeWithHotkeyViewModel ViewModel) {
        // Only stores the reference, which getViewModel later returns.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered no observable fields, so there is no change to handle and
        // false is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending bit without touching any view, so hasPendingBindings stays
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
