/*
 * Concrete binding for the scene item layout. It has no variables, so binding only tracks a dirty
 * flag. The constructor maps the inflated tree into an 8-slot array. Slot 0 is the root
 * LinearLayout, which becomes relayout, and slots 1–7 are the views in the id table. The
 * constructor then tags the root with this binding and calls invalidateAll. executeBindings later
 * clears the flag that hasPendingBindings reports.
 */
package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class ZicontrolSceneItemUiBindingImpl extends ZicontrolSceneItemUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 holds the root.
        sViewsWithIds.put(R.id.sceneNameText, 1);
        sViewsWithIds.put(R.id.settingLayout, 2);
        sViewsWithIds.put(R.id.pushBtn, 3);
        sViewsWithIds.put(R.id.settingBtn, 4);
        sViewsWithIds.put(R.id.enableBtn, 5);
        sViewsWithIds.put(R.id.actionBtn, 6);
        sViewsWithIds.put(R.id.removeBtn, 7);
    }
    /**
     * -1 marks the binding dirty until invalidateAll sets the flags to 1 and executeBindings sets
     * them to 0.
     */
    private long mDirtyFlags = -1L;

    public ZicontrolSceneItemUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ZicontrolSceneItemUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the parent constructor's parameters. For example, actionBtn
        // comes first and is slot 6.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            );
        // relayout is the root view, so its mapping tag is cleared here.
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
        // Any variable id is accepted without effect.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because the field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag under the lock; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
