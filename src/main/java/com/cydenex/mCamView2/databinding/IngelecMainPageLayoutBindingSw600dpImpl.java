package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for layout-sw600dp/ingelec_main_page_layout, whose root carries the tag "layout-sw600dp/ingelec_main_page_layout_0".
 * It declares no variables, so it never writes to its views.
 */
public class IngelecMainPageLayoutBindingSw600dpImpl extends IngelecMainPageLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentTopLayout, 1);
        sViewsWithIds.put(R.id.backBtn, 2);
        sViewsWithIds.put(R.id.homeBtn, 3);
        sViewsWithIds.put(R.id.homeTxt, 4);
        sViewsWithIds.put(R.id.pushBtn, 5);
        sViewsWithIds.put(R.id.playbackBtn, 6);
        sViewsWithIds.put(R.id.gatewaySettingBtn, 7);
        sViewsWithIds.put(R.id.houseModeRelayout, 8);
        sViewsWithIds.put(R.id.houseModeImg, 9);
        sViewsWithIds.put(R.id.houseModeText, 10);
        sViewsWithIds.put(R.id.cameraLayout, 11);
        sViewsWithIds.put(R.id.cameraCountLayout, 12);
        sViewsWithIds.put(R.id.cameraCount, 13);
        sViewsWithIds.put(R.id.cameraText, 14);
        sViewsWithIds.put(R.id.deviceLayout, 15);
        sViewsWithIds.put(R.id.deviceCircul, 16);
        sViewsWithIds.put(R.id.deviceCountLayout, 17);
        sViewsWithIds.put(R.id.deviceCount, 18);
        sViewsWithIds.put(R.id.deviceText, 19);
        sViewsWithIds.put(R.id.roomLayout, 20);
        sViewsWithIds.put(R.id.roomCircul, 21);
        sViewsWithIds.put(R.id.roomCountLayout, 22);
        sViewsWithIds.put(R.id.roomCount, 23);
        sViewsWithIds.put(R.id.roomText, 24);
        sViewsWithIds.put(R.id.sceneLayout, 25);
        sViewsWithIds.put(R.id.sceneCircul, 26);
        sViewsWithIds.put(R.id.sceneCountLayout, 27);
        sViewsWithIds.put(R.id.sceneCount, 28);
        sViewsWithIds.put(R.id.sceneText, 29);
        sViewsWithIds.put(R.id.fragmentLayout, 30);
        sViewsWithIds.put(R.id.rightFrameLayout, 31);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public IngelecMainPageLayoutBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private IngelecMainPageLayoutBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[29]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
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
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
