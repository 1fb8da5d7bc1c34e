/*
 * Provides the concrete binding for the zwave_group_item_with_swipe_ui layout using the same slot
 * scheme. Seven ids fill slots 1 to 7, and the root SwipeHorizontalMenuLayout in slot 0 is exposed
 * as the field sml. With no variables declared, binding reduces to a pending-rebind flag.
 */
package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class ZwaveGroupItemWithSwipeUiBindingImpl extends ZwaveGroupItemWithSwipeUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.delete_img maps to 7, so bindings[7] becomes deleteImg.
        sViewsWithIds.put(R.id.smContentView, 1);
        sViewsWithIds.put(R.id.zwave_info_icon, 2);
        sViewsWithIds.put(R.id.zwave_room_name, 3);
        sViewsWithIds.put(R.id.room_power, 4);
        sViewsWithIds.put(R.id.forware_image, 5);
        sViewsWithIds.put(R.id.smMenuViewRight, 6);
        sViewsWithIds.put(R.id.delete_img, 7);
    }

    public ZwaveGroupItemWithSwipeUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are the root plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ZwaveGroupItemWithSwipeUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the dialog binding, the root in bindings[0] is itself a superclass field (sml),
        // so no private root field is needed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ToggleButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.tubb.smrv.SwipeHorizontalMenuLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's tag through sml, since sml is the root view.
        this.sml.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 marks one pending pass, and executeBindings resets it to 0.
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
        // Reports success for any id, yet keeps no value.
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
            // Only resets the flag, because nothing in this layout is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
