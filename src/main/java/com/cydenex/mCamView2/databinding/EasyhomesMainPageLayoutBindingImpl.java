package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * No variables are declared, so this only locates the views of easyhomes_main_page_layout.
 */
public class EasyhomesMainPageLayoutBindingImpl extends EasyhomesMainPageLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 0 is the root; the id'd views follow.
        sViewsWithIds.put(R.id.alarmBtn, 1);
        sViewsWithIds.put(R.id.awayModeBtn, 2);
        sViewsWithIds.put(R.id.awayModeProgress, 3);
        sViewsWithIds.put(R.id.backBtn, 4);
        sViewsWithIds.put(R.id.deviceBtn, 5);
        sViewsWithIds.put(R.id.deviceLayout, 6);
        sViewsWithIds.put(R.id.deviceText, 7);
        sViewsWithIds.put(R.id.functionLayout, 8);
        sViewsWithIds.put(R.id.groupBtn, 9);
        sViewsWithIds.put(R.id.groupLayout, 10);
        sViewsWithIds.put(R.id.groupText, 11);
        sViewsWithIds.put(R.id.homeBtn, 12);
        sViewsWithIds.put(R.id.homeLayout, 13);
        sViewsWithIds.put(R.id.homeModeBtn, 14);
        sViewsWithIds.put(R.id.homeModeProgress, 15);
        sViewsWithIds.put(R.id.homeText, 16);
        sViewsWithIds.put(R.id.momentBtn, 17);
        sViewsWithIds.put(R.id.pushLayout, 18);
        sViewsWithIds.put(R.id.pushText, 19);
        sViewsWithIds.put(R.id.rightFrameLayout, 20);
        sViewsWithIds.put(R.id.roomBtn, 21);
        sViewsWithIds.put(R.id.roomLayout, 22);
        sViewsWithIds.put(R.id.roomText, 23);
        sViewsWithIds.put(R.id.settingsBtn, 24);
        sViewsWithIds.put(R.id.sleepModeBtn, 25);
        sViewsWithIds.put(R.id.sleepModeProgress, 26);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EasyhomesMainPageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private EasyhomesMainPageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[25]
            , (android.widget.ProgressBar) bindings[26]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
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
    private long mDirtyFlags = 0xffffffffffffffffL;
}
