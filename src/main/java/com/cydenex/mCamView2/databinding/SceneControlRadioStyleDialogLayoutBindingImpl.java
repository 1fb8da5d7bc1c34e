/*
 * Concrete binding for the radio-style dialog layout. sViewsWithIds assigns 17 view ids to slots 1
 * through 17, and mapBindings walks the root's tree to fill an 18-slot array, with slot 0 holding
 * the root RelativeLayout. The private constructor casts each slot and passes it to the parent's
 * constructor, then tags the root and schedules one rebind. The layout has no variables or
 * observable fields, so invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear a single dirty bit.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class SceneControlRadioStyleDialogLayoutBindingImpl extends SceneControlRadioStyleDialogLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers follow the order of the views in the layout. For example, timesEditText
        // sits at 12, between pressedClickText1 at 11 and pressedClickText at 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.LinearLayout_quality, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.singleclickLayout, 3);
        sViewsWithIds.put(R.id.singleClickBox, 4);
        sViewsWithIds.put(R.id.singleClickText, 5);
        sViewsWithIds.put(R.id.doubleclickLayout, 6);
        sViewsWithIds.put(R.id.doubleClickBox, 7);
        sViewsWithIds.put(R.id.doubleClickText, 8);
        sViewsWithIds.put(R.id.pressedTimesLayout, 9);
        sViewsWithIds.put(R.id.pressedClickBox, 10);
        sViewsWithIds.put(R.id.pressedClickText1, 11);
        sViewsWithIds.put(R.id.timesEditText, 12);
        sViewsWithIds.put(R.id.pressedClickText, 13);
        sViewsWithIds.put(R.id.keyHoldLayout, 14);
        sViewsWithIds.put(R.id.keyHoldClickBox, 15);
        sViewsWithIds.put(R.id.keyReleaseLayout, 16);
        sViewsWithIds.put(R.id.keyReleaseClickBox, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SceneControlRadioStyleDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 18 is the 17 mapped ids plus root slot 0. If a view id is added to the
        // table, this count has to grow with it, or the new slot index would fall outside the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SceneControlRadioStyleDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to match the parent's alphabetical parameter list. For example,
        // bindings[1] becomes LinearLayoutQuality and bindings[17] becomes keyReleaseClickBox.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.EditText) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag that mapBindings relied on before setRootTag stores this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that requestRebind only fires once every field is set. The first
        // executeBindings then clears the 0x1 flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Taking the monitor on this keeps the flag consistent between the caller's thread and the
        // thread that runs executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero value counts as pending. Only executeBindings brings the flag back to zero.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
