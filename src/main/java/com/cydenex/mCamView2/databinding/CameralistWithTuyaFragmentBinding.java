/*
 * Holds typed references to every view with an id in the cameralist_with_tuya_fragment layout,
 * each one set exactly once by the constructor. Static inflate methods build a new view tree from
 * that layout, and bind wraps a tree that is already inflated. Both paths hand their work to the
 * ViewDataBinding base class, which returns the binding object. Each overload without a component
 * argument passes DataBindingUtil's default component to the overload that takes one. The class is
 * abstract, so callers get instances only through these factories.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public abstract class CameralistWithTuyaFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button addBt;
    @NonNull
    public final android.widget.Button addCameraHalfScreen;
    @NonNull
    public final android.widget.TextView addInfoTxt;
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.Button bigAddCamera;
    @NonNull
    public final android.widget.LinearLayout bigAddLayout;
    @NonNull
    public final android.widget.RelativeLayout buttonlayout;
    @NonNull
    public final android.widget.LinearLayout cameraHalfScreenLayout;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * The implementation class fills this from bindings[0], the slot that holds the layout's root
     * view.
     */
    @NonNull
    public final android.widget.RelativeLayout relayout;
    @NonNull
    public final android.widget.Button removeBt;
    @NonNull
    public final android.widget.Button removeCameraHalfScreen;
    @NonNull
    public final android.widget.TextView textView1;


    /**
     * Each parameter is assigned by position, so the argument order must match the
     * implementation's super call exactly. Swapping two Button arguments would still compile but
     * would put the wrong button in a field.
     */
    protected CameralistWithTuyaFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int index, @NonNull android.widget.Button addBt, @NonNull android.widget.Button addCameraHalfScreen,
        @NonNull android.widget.TextView addInfoTxt, @NonNull android.widget.ImageView backButton,
        @NonNull android.widget.Button bigAddCamera, @NonNull android.widget.LinearLayout bigAddLayout,
        @NonNull android.widget.RelativeLayout buttonlayout,
        @NonNull android.widget.LinearLayout cameraHalfScreenLayout,
        @NonNull android.widget.FrameLayout frameLayout,
        @NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
        @NonNull android.widget.RelativeLayout relayout, @NonNull android.widget.Button removeBt,
        @NonNull android.widget.Button removeCameraHalfScreen,
        @NonNull android.widget.TextView textView1) {
            // The implementation always passes 0 for index.
            super(_bindingComponent, _root, index);
            this.addBt = addBt;
            this.addCameraHalfScreen = addCameraHalfScreen;
            this.addInfoTxt = addInfoTxt;
            this.backButton = backButton;
            this.bigAddCamera = bigAddCamera;
            this.bigAddLayout = bigAddLayout;
            this.buttonlayout = buttonlayout;
            this.cameraHalfScreenLayout = cameraHalfScreenLayout;
            this.frameLayout = frameLayout;
            this.recyclerView = recyclerView;
            this.relayout = relayout;
            this.removeBt = removeBt;
            this.removeCameraHalfScreen = removeCameraHalfScreen;
            this.textView1 = textView1;
    }

    @NonNull
    public static CameralistWithTuyaFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new tree is added to root. When it is false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }    @NonNull
    @Deprecated
    public static CameralistWithTuyaFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is passed as a plain Object and goes straight to inflateInternal together
        // with this layout's resource id.
        return ViewDataBinding.<CameralistWithTuyaFragmentBinding>inflateInternal(inflater, R.layout.cameralist_with_tuya_fragment, root, attachToRoot, component);
    }



    @NonNull
    public static CameralistWithTuyaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }    @NonNull
    @Deprecated
    public static CameralistWithTuyaFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false means the root view gets no layout parameters until
        // something adds it to a parent.
        return ViewDataBinding.<CameralistWithTuyaFragmentBinding>inflateInternal(inflater, R.layout.cameralist_with_tuya_fragment, null, false, component);
    }





    /**
     * The view must have been inflated from cameralist_with_tuya_fragment, because the result is
     * cast to this type for that layout id.
     */
    public static CameralistWithTuyaFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }    @Deprecated
    public static CameralistWithTuyaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (CameralistWithTuyaFragmentBinding)bind(component, view, R.layout.cameralist_with_tuya_fragment);
    }
}
