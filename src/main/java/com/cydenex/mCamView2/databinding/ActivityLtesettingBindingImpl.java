package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for the LTE settings page. The four edit boxes show and write back the view model's
 * PIN, APN, user name and password fields; the two status lines follow the signal and SIM texts;
 * back asks the view model to finish.
 */
public class ActivityLtesettingBindingImpl extends ActivityLtesettingBinding implements com.cydenex.mCamView2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.save_btn, 9);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Two-way text: what the user types goes back into viewModel.getPinText().
    private androidx.databinding.InverseBindingListener pinEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = pinEdit.getText().toString();
            com.cydenex.viewmodel.LTESettingActivityViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getPinText() != null) {
                viewModel.getPinText().set(callbackArg_0);
            }
        }
    };
    // Two-way text: what the user types goes back into viewModel.getApnText().
    private androidx.databinding.InverseBindingListener apnEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = apnEdit.getText().toString();
            com.cydenex.viewmodel.LTESettingActivityViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getApnText() != null) {
                viewModel.getApnText().set(callbackArg_0);
            }
        }
    };
    // Two-way text: what the user types goes back into viewModel.getUsernameText().
    private androidx.databinding.InverseBindingListener lteUsernameEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = lteUsernameEdit.getText().toString();
            com.cydenex.viewmodel.LTESettingActivityViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getUsernameText() != null) {
                viewModel.getUsernameText().set(callbackArg_0);
            }
        }
    };
    // Two-way text: what the user types goes back into viewModel.getPasswordText().
    private androidx.databinding.InverseBindingListener ltePasswordEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = ltePasswordEdit.getText().toString();
            com.cydenex.viewmodel.LTESettingActivityViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getPasswordText() != null) {
                viewModel.getPasswordText().set(callbackArg_0);
            }
        }
    };

    public ActivityLtesettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLtesettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.relayout.setTag(null);
        this.backBtn.setTag(null);
        this.pinEdit.setTag(null);
        this.apnEdit.setTag(null);
        this.lteUsernameEdit.setTag(null);
        this.ltePasswordEdit.setTag(null);
        this.signalStatusText.setTag(null);
        this.simStatusText.setTag(null);
        setRootTag(root);
        mCallback1 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((com.cydenex.viewmodel.LTESettingActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cydenex.viewmodel.LTESettingActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPinText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId, 0x1L);
            case 1 :
                return onChangeViewModelApnText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId, 0x2L);
            case 2 :
                return onChangeViewModelUsernameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId, 0x4L);
            case 3 :
                return onChangeViewModelPasswordText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId, 0x8L);
            case 4 :
                return onChangeViewModelSignalStatusText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId, 0x10L);
            case 5 :
                return onChangeViewModelSimStatusText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId, 0x20L);
        }
        return false;
    }
    private boolean onChangeViewModelPinText(androidx.databinding.ObservableField<java.lang.String> ViewModelPinText, int fieldId, long flag) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelApnText(androidx.databinding.ObservableField<java.lang.String> ViewModelApnText, int fieldId, long flag) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsernameText(androidx.databinding.ObservableField<java.lang.String> ViewModelUsernameText, int fieldId, long flag) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordText(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordText, int fieldId, long flag) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignalStatusText(androidx.databinding.ObservableField<java.lang.String> ViewModelSignalStatusText, int fieldId, long flag) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSimStatusText(androidx.databinding.ObservableField<java.lang.String> ViewModelSimStatusText, int fieldId, long flag) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydenex.viewmodel.LTESettingActivityViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelPinText = null;
        java.lang.String viewModelPinTextGet = null;
        if ((dirtyFlags & 0xc1L) != 0) {
            if (viewModel != null) {
                // read viewModel.getPinText()
                viewModelPinText = viewModel.getPinText();
            }
            updateRegistration(0, viewModelPinText);
            if (viewModelPinText != null) {
                viewModelPinTextGet = viewModelPinText.get();
            }
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelApnText = null;
        java.lang.String viewModelApnTextGet = null;
        if ((dirtyFlags & 0xc2L) != 0) {
            if (viewModel != null) {
                // read viewModel.getApnText()
                viewModelApnText = viewModel.getApnText();
            }
            updateRegistration(1, viewModelApnText);
            if (viewModelApnText != null) {
                viewModelApnTextGet = viewModelApnText.get();
            }
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelUsernameText = null;
        java.lang.String viewModelUsernameTextGet = null;
        if ((dirtyFlags & 0xc4L) != 0) {
            if (viewModel != null) {
                // read viewModel.getUsernameText()
                viewModelUsernameText = viewModel.getUsernameText();
            }
            updateRegistration(2, viewModelUsernameText);
            if (viewModelUsernameText != null) {
                viewModelUsernameTextGet = viewModelUsernameText.get();
            }
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordText = null;
        java.lang.String viewModelPasswordTextGet = null;
        if ((dirtyFlags & 0xc8L) != 0) {
            if (viewModel != null) {
                // read viewModel.getPasswordText()
                viewModelPasswordText = viewModel.getPasswordText();
            }
            updateRegistration(3, viewModelPasswordText);
            if (viewModelPasswordText != null) {
                viewModelPasswordTextGet = viewModelPasswordText.get();
            }
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelSignalStatusText = null;
        java.lang.String viewModelSignalStatusTextGet = null;
        if ((dirtyFlags & 0xd0L) != 0) {
            if (viewModel != null) {
                // read viewModel.getSignalStatusText()
                viewModelSignalStatusText = viewModel.getSignalStatusText();
            }
            updateRegistration(4, viewModelSignalStatusText);
            if (viewModelSignalStatusText != null) {
                viewModelSignalStatusTextGet = viewModelSignalStatusText.get();
            }
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelSimStatusText = null;
        java.lang.String viewModelSimStatusTextGet = null;
        if ((dirtyFlags & 0xe0L) != 0) {
            if (viewModel != null) {
                // read viewModel.getSimStatusText()
                viewModelSimStatusText = viewModel.getSimStatusText();
            }
            updateRegistration(5, viewModelSimStatusText);
            if (viewModelSimStatusText != null) {
                viewModelSimStatusTextGet = viewModelSimStatusText.get();
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            this.backBtn.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pinEdit, null, null, null, pinEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.apnEdit, null, null, null, apnEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lteUsernameEdit, null, null, null, lteUsernameEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ltePasswordEdit, null, null, null, ltePasswordEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pinEdit, viewModelPinTextGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.apnEdit, viewModelApnTextGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lteUsernameEdit, viewModelUsernameTextGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ltePasswordEdit, viewModelPasswordTextGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signalStatusText, viewModelSignalStatusTextGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.simStatusText, viewModelSimStatusTextGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.cydenex.viewmodel.LTESettingActivityViewModel viewModel = mViewModel;
                // a click is dropped while viewModel is null
                if ((viewModel) != (null)) {
                    viewModel.callFinishEvent();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pinText
        flag 1 (0x2L): viewModel.apnText
        flag 2 (0x4L): viewModel.usernameText
        flag 3 (0x8L): viewModel.passwordText
        flag 4 (0x10L): viewModel.signalStatusText
        flag 5 (0x20L): viewModel.simStatusText
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
