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
 * Holds the views of easyhomes_scene_selection_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class EasyhomesSceneSelectionLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.Button cancel;

    @NonNull
    public final android.view.View ifLine;

    @NonNull
    public final android.widget.TextView ifText;

    @NonNull
    public final android.widget.Button save;

    @NonNull
    public final android.widget.LinearLayout saveLayout;

    @NonNull
    public final android.widget.TextView selectedTextView;

    @NonNull
    public final android.view.View thenLine;

    @NonNull
    public final android.widget.TextView thenText;

    @NonNull
    public final android.widget.TextView titleTextView;

    @NonNull
    public final android.view.View whenLine;

    @NonNull
    public final android.widget.TextView whenText;

    protected EasyhomesSceneSelectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBtn
        , android.widget.Button cancel
        , android.view.View ifLine
        , android.widget.TextView ifText
        , android.widget.Button save
        , android.widget.LinearLayout saveLayout
        , android.widget.TextView selectedTextView
        , android.view.View thenLine
        , android.widget.TextView thenText
        , android.widget.TextView titleTextView
        , android.view.View whenLine
        , android.widget.TextView whenText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.cancel = cancel;
        this.ifLine = ifLine;
        this.ifText = ifText;
        this.save = save;
        this.saveLayout = saveLayout;
        this.selectedTextView = selectedTextView;
        this.thenLine = thenLine;
        this.thenText = thenText;
        this.titleTextView = titleTextView;
        this.whenLine = whenLine;
        this.whenText = whenText;
    }

    @NonNull
    public static EasyhomesSceneSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesSceneSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesSceneSelectionLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_scene_selection_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EasyhomesSceneSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesSceneSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesSceneSelectionLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_scene_selection_layout, null, false, component);
    }

    public static EasyhomesSceneSelectionLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EasyhomesSceneSelectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.easyhomes_scene_selection_layout.
        return (EasyhomesSceneSelectionLayoutBinding)bind(component, view, R.layout.easyhomes_scene_selection_layout);
    }
}
