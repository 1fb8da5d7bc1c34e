package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Views of the mesh signal strength page signal_strength_mesh that have ids. The layout declares no variables.
 */
public abstract class SignalStrengthMeshBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBt;

    @NonNull
    public final android.widget.LinearLayout relayout;

    @NonNull
    public final android.widget.ListView signalList;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    protected SignalStrengthMeshBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBt
        , android.widget.LinearLayout relayout
        , android.widget.ListView signalList
        , android.widget.RelativeLayout titleRelative) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBt = backBt;
        this.relayout = relayout;
        this.signalList = signalList;
        this.titleRelative = titleRelative;
    }

    @NonNull
    public static SignalStrengthMeshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SignalStrengthMeshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SignalStrengthMeshBinding>inflateInternal(inflater, R.layout.signal_strength_mesh, root, attachToRoot, component);
    }

    @NonNull
    public static SignalStrengthMeshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SignalStrengthMeshBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SignalStrengthMeshBinding>inflateInternal(inflater, R.layout.signal_strength_mesh, null, false, component);
    }

    @NonNull
    public static SignalStrengthMeshBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SignalStrengthMeshBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.signal_strength_mesh.
        return (SignalStrengthMeshBinding)bind(component, view, R.layout.signal_strength_mesh);
    }
}
