/*
 * Holds typed references to the views of the camera list tab layout, plus two bindable variables,
 * a list adapter and a home page view model, for a subclass to bind. The protected constructor
 * receives every view from that subclass in a fixed order. The static inflate and bind methods
 * create the binding from R.layout.camera_list_tab_wave; the short overloads supply
 * DataBindingUtil's default component to the deprecated ones that take it explicitly.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

public abstract class CameraListTabWaveBinding extends ViewDataBinding {
    @NonNull
    public final Button CameraList;
    @NonNull
    public final Button addBt;
    @NonNull
    public final Button addCameraHalfScreen;
    @NonNull
    public final TextView addInfoTxt;
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final Button bigAddCamera;
    @NonNull
    public final android.widget.LinearLayout bigAddLayout;
    @NonNull
    public final RelativeLayout buttonlayout;
    @NonNull
    public final android.widget.LinearLayout cameraHalfScreenLayout;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final ListView list;
    @NonNull
    public final Button login;
    @NonNull
    public final Button logout;
    @NonNull
    public final android.widget.LinearLayout relayout;
    @NonNull
    public final Button removeBt;
    @NonNull
    public final Button removeCameraHalfScreen;
    @NonNull
    public final TextView textView1;
    /**
     * Both variables stay null until the subclass setters assign them; the getters return the
     * stored value without triggering any rebind.
     */
    @Bindable
    protected BaseAdapter mAdapter;
    @Bindable
    protected NewHomeMainPageViewModel mListdata;
    /**
     * The views arrive positionally and many share a type, so swapping two parameters would still
     * compile but bind the wrong view; the subclass call must stay in this order.
     */
    protected CameraListTabWaveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button CameraList
        , Button addBt
        , Button addCameraHalfScreen
        , TextView addInfoTxt
        , android.widget.ImageView backButton
        , Button bigAddCamera
        , android.widget.LinearLayout bigAddLayout
        , RelativeLayout buttonlayout
        , android.widget.LinearLayout cameraHalfScreenLayout
        , android.widget.FrameLayout frameLayout
        , ListView list
        , Button login
        , Button logout
        , android.widget.LinearLayout relayout
        , Button removeBt
        , Button removeCameraHalfScreen
        , TextView textView1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.CameraList = CameraList;
        this.addBt = addBt;
        this.addCameraHalfScreen = addCameraHalfScreen;
        this.addInfoTxt = addInfoTxt;
        this.backButton = backButton;
        this.bigAddCamera = bigAddCamera;
        this.bigAddLayout = bigAddLayout;
        this.buttonlayout = buttonlayout;
        this.cameraHalfScreenLayout = cameraHalfScreenLayout;
        this.frameLayout = frameLayout;
        this.list = list;
        this.login = login;
        this.logout = logout;
        this.relayout = relayout;
        this.removeBt = removeBt;
        this.removeCameraHalfScreen = removeCameraHalfScreen;
        this.textView1 = textView1;
    }
    public abstract void setAdapter(@Nullable BaseAdapter adapter);
    @Nullable
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setListdata(@Nullable NewHomeMainPageViewModel listdata);
    @Nullable
    public NewHomeMainPageViewModel getListdata() {
        return mListdata;
    }

    /**
     * Inflates using root's layout parameters; with attachToRoot false, the caller must add the
     * returned root view itself.
     */
    @NonNull
    public static CameraListTabWaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CameraListTabWaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because inflateInternal builds the binding registered for
        // R.layout.camera_list_tab_wave.
        return (CameraListTabWaveBinding)inflateInternal(inflater, R.layout.camera_list_tab_wave, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CameraListTabWaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CameraListTabWaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attachment, so the inflated root gets no layout parameters from a
        // container.
        return (CameraListTabWaveBinding)inflateInternal(inflater, R.layout.camera_list_tab_wave, null, false, bindingComponent);
    }
    @NonNull
    public static CameraListTabWaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CameraListTabWaveBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (CameraListTabWaveBinding)bind(bindingComponent, view, R.layout.camera_list_tab_wave);
    }
}
