package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the gateway main page views: the top area with its four tabs and the two fragment
 * containers.
 */
public abstract class ConfioMainPageBinding extends ViewDataBinding {
    @NonNull
    public final Button backBtn;

    @NonNull
    public final ImageView deviceBtn;

    @NonNull
    public final LinearLayout deviceLayout;

    @NonNull
    public final TextView deviceText;

    @NonNull
    public final Button eventBtn;

    @NonNull
    public final FrameLayout fragmentLayout;

    @NonNull
    public final LinearLayout fragmentTopLayout;

    @NonNull
    public final ImageView groupBtn;

    @NonNull
    public final LinearLayout groupLayout;

    @NonNull
    public final TextView groupText;

    @NonNull
    public final ImageView homeBtn;

    @NonNull
    public final LinearLayout homeLayout;

    @NonNull
    public final TextView homeText;

    @NonNull
    public final FrameLayout rightFrameLayout;

    @NonNull
    public final ImageView roomBtn;

    @NonNull
    public final LinearLayout roomLayout;

    @NonNull
    public final TextView roomText;

    @NonNull
    public final Button settingBtn;

    protected ConfioMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button backBtn,
            ImageView deviceBtn,
            LinearLayout deviceLayout,
            TextView deviceText,
            Button eventBtn,
            FrameLayout fragmentLayout,
            LinearLayout fragmentTopLayout,
            ImageView groupBtn,
            LinearLayout groupLayout,
            TextView groupText,
            ImageView homeBtn,
            LinearLayout homeLayout,
            TextView homeText,
            FrameLayout rightFrameLayout,
            ImageView roomBtn,
            LinearLayout roomLayout,
            TextView roomText,
            Button settingBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.deviceBtn = deviceBtn;
        this.deviceLayout = deviceLayout;
        this.deviceText = deviceText;
        this.eventBtn = eventBtn;
        this.fragmentLayout = fragmentLayout;
        this.fragmentTopLayout = fragmentTopLayout;
        this.groupBtn = groupBtn;
        this.groupLayout = groupLayout;
        this.groupText = groupText;
        this.homeBtn = homeBtn;
        this.homeLayout = homeLayout;
        this.homeText = homeText;
        this.rightFrameLayout = rightFrameLayout;
        this.roomBtn = roomBtn;
        this.roomLayout = roomLayout;
        this.roomText = roomText;
        this.settingBtn = settingBtn;
    }

    @NonNull
    public static ConfioMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfioMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ConfioMainPageBinding>inflateInternal(inflater, R.layout.confio_main_page, root, attachToRoot, component);
    }

    @NonNull
    public static ConfioMainPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfioMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ConfioMainPageBinding>inflateInternal(inflater, R.layout.confio_main_page, null, false, component);
    }

    @NonNull
    public static ConfioMainPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfioMainPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.confio_main_page for this cast to hold.
        return (ConfioMainPageBinding)bind(component, view, R.layout.confio_main_page);
    }
}
