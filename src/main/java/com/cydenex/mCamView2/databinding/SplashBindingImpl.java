/*
 * Fills SplashBinding's view fields. A static table gives each view id a slot from 1 to 8,
 * mapBindings fills a 9-entry array with the root at slot 0, and the constructor passes slots 1 to
 * 8 to SplashBinding in its parameter order. The root is kept in a field of this class. With no
 * variables or observables, the dirty flag only tracks whether the first, empty pass is still
 * pending.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class SplashBindingImpl extends SplashBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customization_pic, 1);
        sViewsWithIds.put(R.id.popp_home_logo, 2);
        sViewsWithIds.put(R.id.animIcon, 3);
        sViewsWithIds.put(R.id.mation_logo, 4);
        sViewsWithIds.put(R.id.customLogo, 5);
        sViewsWithIds.put(R.id.customLogoImg, 6);
        sViewsWithIds.put(R.id.customLottie, 7);
        sViewsWithIds.put(R.id.lottieSplash, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * invalidateAll overwrites this with 0x1 at the end of construction.
     */
    private long mDirtyFlags = -1L;

    public SplashBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are used. As an example, slot 3, mapped from R.id.animIcon, becomes
        // the animIcon field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout marker tag, and setRootTag then ties this binding to the root
        // view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is kept. Every id is answered with true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flag, because there are no expressions to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
