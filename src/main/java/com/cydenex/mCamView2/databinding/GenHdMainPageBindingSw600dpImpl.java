package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for layout-sw600dp/gen_hd_main_page, whose root carries the tag "layout-sw600dp/gen_hd_main_page_0".
 * It binds deviceTxt, roomTxt and sceneTxt to the view model's device, room and scene counts.
 */
public class GenHdMainPageBindingSw600dpImpl extends GenHdMainPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backBtn, 1);
        sViewsWithIds.put(R.id.houseModeBtn, 2);
        sViewsWithIds.put(R.id.houseModeText, 3);
        sViewsWithIds.put(R.id.playbackBt, 4);
        sViewsWithIds.put(R.id.menuBtn, 5);
        sViewsWithIds.put(R.id.rightFrameLayout, 6);
        sViewsWithIds.put(R.id.cameraBtn, 7);
        sViewsWithIds.put(R.id.cameraTxt, 8);
        sViewsWithIds.put(R.id.deviceBtn, 9);
        sViewsWithIds.put(R.id.deviceTxt, 10);
        sViewsWithIds.put(R.id.roomBtn, 11);
        sViewsWithIds.put(R.id.roomTxt, 12);
        sViewsWithIds.put(R.id.sceneBtn, 13);
        sViewsWithIds.put(R.id.sceneTxt, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GenHdMainPageBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private GenHdMainPageBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: local fields 0-2 are viewmodel.deviceSize, roomSize and sceneSize.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (10 == variableId) {
            setViewmodel((com.cydenex.viewmodel.NewHomeMainPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(@Nullable com.cydenex.viewmodel.NewHomeMainPageViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field id 0 means the whole value was replaced
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        bindCounts(dirtyFlags);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.deviceSize
        flag 1 (0x2L): viewmodel.roomSize
        flag 2 (0x4L): viewmodel.sceneSize
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
