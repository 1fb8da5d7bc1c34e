/*
 * Concrete binding for the house-mode-with-hotkey layout: it finds every view once, hands them to
 * the parent constructor, and then tracks only whether a rebind is pending. The static table maps
 * each view id to a slot in the array that mapBindings fills, and slot 0 holds the root
 * LinearLayout. The binding stores no variables and writes nothing to its views, so
 * executeBindings only clears the dirty flag. invalidateAll, hasPendingBindings and
 * executeBindings coordinate through that one flag under the object's lock.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class ConfioActivityHouseModeWithHotkeyBindingImpl extends ConfioActivityHouseModeWithHotkeyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must run from 1 to 20 with no gaps and match the indices read in the private
     * constructor; for example, R.id.exit at slot 1 becomes the exit field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.exit, 1);
        sViewsWithIds.put(R.id.textView1, 2);
        sViewsWithIds.put(R.id.house_mode_layout, 3);
        sViewsWithIds.put(R.id.home_layout, 4);
        sViewsWithIds.put(R.id.house_mode_home, 5);
        sViewsWithIds.put(R.id.home_mode_progress, 6);
        sViewsWithIds.put(R.id.house_mode_home_text, 7);
        sViewsWithIds.put(R.id.away_layout, 8);
        sViewsWithIds.put(R.id.house_mode_away, 9);
        sViewsWithIds.put(R.id.away_mode_progress, 10);
        sViewsWithIds.put(R.id.house_mode_away_text, 11);
        sViewsWithIds.put(R.id.sleep_layout, 12);
        sViewsWithIds.put(R.id.house_mode_sleep, 13);
        sViewsWithIds.put(R.id.sleep_mode_progress, 14);
        sViewsWithIds.put(R.id.house_mode_sleep_text, 15);
        sViewsWithIds.put(R.id.recycler_view, 16);
        sViewsWithIds.put(R.id.hotkey_viewpager, 17);
        sViewsWithIds.put(R.id.home_mode_status, 18);
        sViewsWithIds.put(R.id.away_mode_status, 19);
        sViewsWithIds.put(R.id.sleep_mode_status, 20);
    }
    @NonNull
    private final android.widget.LinearLayout rootLeaf;

    public ConfioActivityHouseModeWithHotkeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size: slot 0 for the root plus the twenty id-mapped views. A null
        // sIncludes means no included layouts are expanded.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ConfioActivityHouseModeWithHotkeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 as the local field count registers no observable fields, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (androidx.viewpager.widget.ViewPager) bindings[17]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLeaf = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once it is mapped. setRootTag then stores this binding on
        // the root so that bind(view) can return it later.
        this.rootLeaf.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is scheduled only after every field is set. It also
        // replaces the all-ones initial flag value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this binding uses, and any non-zero value makes
                // hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it now.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 is all a rebind does here; hasPendingBindings then returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
