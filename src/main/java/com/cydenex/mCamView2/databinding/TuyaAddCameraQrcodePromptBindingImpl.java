/*
 * Ties the views of an inflated layout to the fields of its abstract parent, which adds a spinner
 * to the set used by the prompt screen. A static table gives five view ids their slots.
 * mapBindings fills an array of six from the view tree, and the private constructor casts the
 * slots into the parent's fields. With no variables or expressions declared, binding work reduces
 * to raising and clearing a single dirty bit.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class TuyaAddCameraQrcodePromptBindingImpl extends TuyaAddCameraQrcodePromptBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 to 5 because slot 0 is the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout1, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title_txt, 3);
        sViewsWithIds.put(R.id.linearLayout1, 4);
        sViewsWithIds.put(R.id.loading, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TuyaAddCameraQrcodePromptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the root slot plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TuyaAddCameraQrcodePromptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order: slot 2 (back), 4, 5 (loading), 1,
        // then 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on it, so a later bind
        // lookup on root returns this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 as the only pending marker and requests a rebind on the binding's
                // schedule.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings take, so
            // a concurrent reset is not half-seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Reports success for every variable id even though nothing is kept.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change callback never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to zero is the whole pass, as there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
