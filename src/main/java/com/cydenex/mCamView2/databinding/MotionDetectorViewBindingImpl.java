/*
 * Wraps the motion-detector screen's view tree. The static table gives 18 view ids the slots 1 to
 * 18, and mapBindings fills a 19-slot array from the inflated root, with the root itself in slot
 * 0. The private constructor then passes each slot, cast to its widget type, up to the superclass
 * fields. The layout binds no variables and watches no observable fields, so the dirty-flag
 * methods only record whether a rebind is pending: invalidateAll sets the single flag and
 * schedules a pass, and executeBindings clears it.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class MotionDetectorViewBindingImpl extends MotionDetectorViewBinding {

    /**
     * There are no included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot number is an index into the array that mapBindings returns, so the size 19
        // passed below must stay larger than the highest slot here, 18.
        sViewsWithIds.put(R.id.titleLayout, 1);
        sViewsWithIds.put(R.id.disconnect, 2);
        sViewsWithIds.put(R.id.camname, 3);
        sViewsWithIds.put(R.id.mainLayoutSubLive, 4);
        sViewsWithIds.put(R.id.livePlayer, 5);
        sViewsWithIds.put(R.id.snapshotView, 6);
        sViewsWithIds.put(R.id.titleLayoutLap, 7);
        sViewsWithIds.put(R.id.disconnectLap, 8);
        sViewsWithIds.put(R.id.cameraNameTextLap, 9);
        sViewsWithIds.put(R.id.loadingWheel, 10);
        sViewsWithIds.put(R.id.containerRectangleRelativeLayout, 11);
        sViewsWithIds.put(R.id.containerRectangleRelativeFor16Layout, 12);
        sViewsWithIds.put(R.id.bottomFrameLayout, 13);
        sViewsWithIds.put(R.id.description1, 14);
        sViewsWithIds.put(R.id.description2, 15);
        sViewsWithIds.put(R.id.description3, 16);
        sViewsWithIds.put(R.id.snapshotGet, 17);
        sViewsWithIds.put(R.id.motionSave, 18);
    }

    public MotionDetectorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before any field exists, so its result reaches the private constructor
        // as the array parameter.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MotionDetectorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, which matches onFieldChange returning
        // false. Each cast must match the widget type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (com.cydenex.utility.rectangleLayoutSeries.ContainerRectangleRelativeFor16Layout) bindings[12]
            , (com.cydenex.utility.rectangleLayoutSeries.ContainerRectangleRelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[18]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // Clears the root's binding tag, which mapBindings has already read. setRootTag then
        // stores this binding on the root so it can be found again from that view.
        this.relayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing with executeBindings clearing the flag.
        // requestRebind schedules the pass that clears it.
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
        // The layout declares no variables, so every id is reported as set and the value is
        // ignored.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
