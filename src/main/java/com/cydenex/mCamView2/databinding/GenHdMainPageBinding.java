package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of gen_hd_main_page that have ids and its variables.
 * The fields are set once, in the constructor.
 */
public abstract class GenHdMainPageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.Button cameraBtn;

    @NonNull
    public final android.widget.TextView cameraTxt;

    @NonNull
    public final android.widget.Button deviceBtn;

    @NonNull
    public final android.widget.TextView deviceTxt;

    @NonNull
    public final android.widget.Button houseModeBtn;

    @NonNull
    public final android.widget.TextView houseModeText;

    @NonNull
    public final android.widget.Button menuBtn;

    @NonNull
    public final android.widget.Button playbackBt;

    @NonNull
    public final android.widget.FrameLayout rightFrameLayout;

    @NonNull
    public final android.widget.Button roomBtn;

    @NonNull
    public final android.widget.TextView roomTxt;

    @NonNull
    public final android.widget.Button sceneBtn;

    @NonNull
    public final android.widget.TextView sceneTxt;

    @Bindable
    protected com.cydenex.viewmodel.NewHomeMainPageViewModel mViewmodel;

    protected GenHdMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBtn
        , android.widget.Button cameraBtn
        , android.widget.TextView cameraTxt
        , android.widget.Button deviceBtn
        , android.widget.TextView deviceTxt
        , android.widget.Button houseModeBtn
        , android.widget.TextView houseModeText
        , android.widget.Button menuBtn
        , android.widget.Button playbackBt
        , android.widget.FrameLayout rightFrameLayout
        , android.widget.Button roomBtn
        , android.widget.TextView roomTxt
        , android.widget.Button sceneBtn
        , android.widget.TextView sceneTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.cameraBtn = cameraBtn;
        this.cameraTxt = cameraTxt;
        this.deviceBtn = deviceBtn;
        this.deviceTxt = deviceTxt;
        this.houseModeBtn = houseModeBtn;
        this.houseModeText = houseModeText;
        this.menuBtn = menuBtn;
        this.playbackBt = playbackBt;
        this.rightFrameLayout = rightFrameLayout;
        this.roomBtn = roomBtn;
        this.roomTxt = roomTxt;
        this.sceneBtn = sceneBtn;
        this.sceneTxt = sceneTxt;
    }

    /** Binds the device, room and scene counts that the dirty flags (the layout bindings' own) mark. */
    protected void bindCounts(long dirtyFlags) {
        com.cydenex.viewmodel.NewHomeMainPageViewModel viewmodel = mViewmodel;
        // each count when it changed, the view model was replaced (0x8) or on a full refresh (0x10)
        if ((dirtyFlags & 0x19L) != 0) {
            bindCount(0, viewmodel != null ? viewmodel.deviceSize : null, this.deviceTxt);
        }
        if ((dirtyFlags & 0x1AL) != 0) {
            bindCount(1, viewmodel != null ? viewmodel.roomSize : null, this.roomTxt);
        }
        if ((dirtyFlags & 0x1CL) != 0) {
            bindCount(2, viewmodel != null ? viewmodel.sceneSize : null, this.sceneTxt);
        }
    }

    /** A count not known yet (-1) shows "?", as on the phone's main page. */
    private void bindCount(int localFieldId, androidx.databinding.ObservableField<java.lang.Integer> size, android.widget.TextView view) {
        updateRegistration(localFieldId, size);
        int count = size != null ? safeUnbox(size.get()) : -1;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(view, count > -1 ? String.valueOf(count) : "?");
    }

    public abstract void setViewmodel(@Nullable com.cydenex.viewmodel.NewHomeMainPageViewModel viewmodel);

    @Nullable
    public com.cydenex.viewmodel.NewHomeMainPageViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static GenHdMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GenHdMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GenHdMainPageBinding>inflateInternal(inflater, R.layout.gen_hd_main_page, root, attachToRoot, component);
    }

    @NonNull
    public static GenHdMainPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GenHdMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GenHdMainPageBinding>inflateInternal(inflater, R.layout.gen_hd_main_page, null, false, component);
    }

    public static GenHdMainPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GenHdMainPageBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.gen_hd_main_page.
        return (GenHdMainPageBinding)bind(component, view, R.layout.gen_hd_main_page);
    }
}
