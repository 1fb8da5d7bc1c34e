/*
 * Builds the concrete binding for the swipe row layout. A static table assigns each view id a slot
 * number, mapBindings walks the inflated tree and fills a 15-slot array, and the private
 * constructor passes those slots to the parent's fields. The layout declares no variables and no
 * observable fields, so a rebind pass only clears the dirty flag. Construction runs in a fixed
 * order: mapBindings, then field assignment, then setRootTag, then invalidateAll, which schedules
 * the first executeBindings.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class RoomSceneItemWithSwipeUiBindingImpl extends RoomSceneItemWithSwipeUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers start at 1 because slot 0 holds the root view. For example,
        // R.id.sceneNameText maps to 4, so the TextView with that id lands in bindings[4] and
        // becomes sceneNameText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sml, 1);
        sViewsWithIds.put(R.id.smContentView, 2);
        sViewsWithIds.put(R.id.sceneLayout, 3);
        sViewsWithIds.put(R.id.sceneNameText, 4);
        sViewsWithIds.put(R.id.pointsImg, 5);
        sViewsWithIds.put(R.id.toolsImg, 6);
        sViewsWithIds.put(R.id.sceneOnOffButton, 7);
        sViewsWithIds.put(R.id.roomRelayout, 8);
        sViewsWithIds.put(R.id.zwave_info_icon, 9);
        sViewsWithIds.put(R.id.zwave_room_name, 10);
        sViewsWithIds.put(R.id.room_power, 11);
        sViewsWithIds.put(R.id.forware_image, 12);
        sViewsWithIds.put(R.id.smMenuViewRight, 13);
        sViewsWithIds.put(R.id.delete_img, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public RoomSceneItemWithSwipeUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 15 is one root slot plus the 14 ids above. sIncludes is null, so no
        // included layouts are tracked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private RoomSceneItemWithSwipeUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable fields to watch. Each cast must match the view type
        // that the layout declares for that id, or a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ToggleButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ToggleButton) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.tubb.smrv.SwipeHorizontalMenuLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that marked the root during mapBindings. setRootTag then records this
        // binding on root so the view can later be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x1 and asks for the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which this method, hasPendingBindings and executeBindings
        // all read or write.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings returns false from the first pass onward
        // until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
