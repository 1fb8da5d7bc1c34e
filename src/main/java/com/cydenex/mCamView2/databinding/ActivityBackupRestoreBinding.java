package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.BackupRestoreActivityViewModel;

/**
 * Holds the backup and restore page views. Its viewModel variable receives the two button
 * clicks.
 */
public abstract class ActivityBackupRestoreBinding extends ViewDataBinding {
    @NonNull
    public final Button backupBtn;

    @NonNull
    public final Button otherSettingsBack;

    @NonNull
    public final LinearLayout relayout;

    @NonNull
    public final Button restoreBtn;

    @Bindable
    protected BackupRestoreActivityViewModel mViewModel;

    protected ActivityBackupRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button backupBtn,
            Button otherSettingsBack,
            LinearLayout relayout,
            Button restoreBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backupBtn = backupBtn;
        this.otherSettingsBack = otherSettingsBack;
        this.relayout = relayout;
        this.restoreBtn = restoreBtn;
    }

    public abstract void setViewModel(@Nullable BackupRestoreActivityViewModel viewModel);

    @Nullable
    public BackupRestoreActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityBackupRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBackupRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBackupRestoreBinding>inflateInternal(inflater, R.layout.activity_backup_restore, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBackupRestoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBackupRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityBackupRestoreBinding>inflateInternal(inflater, R.layout.activity_backup_restore, null, false, component);
    }

    @NonNull
    public static ActivityBackupRestoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBackupRestoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.activity_backup_restore for this cast to hold.
        return (ActivityBackupRestoreBinding)bind(component, view, R.layout.activity_backup_restore);
    }
}
