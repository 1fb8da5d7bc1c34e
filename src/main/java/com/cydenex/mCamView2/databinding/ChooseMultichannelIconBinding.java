/*
 * Holds typed references for the choose_multichannel_icon layout, a LinearLayout root that
 * contains a GridViewPager. The inflate methods create the tree, bind wraps an existing one, and
 * each overload without a component argument forwards DataBindingUtil's default component. The
 * ViewDataBinding base class then returns the binding.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Only two views are exposed, the root linearLayout and the pager. Views without an id in the
 * layout get no field.
 */
public abstract class ChooseMultichannelIconBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final com.quavonor.gridviewpager.GridViewPager mGridViewPager;


    /**
     * linearLayout receives bindings[0], the root, and mGridViewPager receives bindings[1].
     */
    protected ChooseMultichannelIconBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int index, @NonNull android.widget.LinearLayout linearLayout,
        @NonNull com.quavonor.gridviewpager.GridViewPager mGridViewPager) {
            super(_bindingComponent, _root, index);
            this.linearLayout = linearLayout;
            this.mGridViewPager = mGridViewPager;
    }

    @NonNull
    public static ChooseMultichannelIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root still supplies layout parameters to the new tree.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }    @NonNull
    @Deprecated
    public static ChooseMultichannelIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ChooseMultichannelIconBinding>inflateInternal(inflater, R.layout.choose_multichannel_icon, root, attachToRoot, component);
    }



    @NonNull
    public static ChooseMultichannelIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }    @NonNull
    @Deprecated
    public static ChooseMultichannelIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the tree unattached, with no layout parameters from a
        // parent.
        return ViewDataBinding.<ChooseMultichannelIconBinding>inflateInternal(inflater, R.layout.choose_multichannel_icon, null, false, component);
    }





    public static ChooseMultichannelIconBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }    @Deprecated
    public static ChooseMultichannelIconBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from choose_multichannel_icon.
        return (ChooseMultichannelIconBinding)bind(component, view, R.layout.choose_multichannel_icon);
    }
}
