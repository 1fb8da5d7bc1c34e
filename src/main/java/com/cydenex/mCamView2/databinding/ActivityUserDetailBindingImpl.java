/*
 * Connects the user detail view model to the screen's fields in both directions. executeBindings
 * copies the model's name, password, user code and code index strings into four views, and text
 * watchers send edits in the three EditTexts back to the model's setters. A long of dirty flags
 * records what needs refreshing: bit 1 is set by setViewModel and bit 2 by invalidateAll.
 * executeBindings reads and clears those flags under a lock before touching any view. Listener
 * objects are created once in the constructor with integer source ids that route each text or
 * click event back through the two _internalCallback methods, which forward to the current model
 * only when it is non-null.
 */
package com.cydenex.mCamView2.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.generated.callback.AfterTextChanged;
import com.cydenex.mCamView2.generated.callback.OnClickListener;
import com.cydenex.viewmodel.UserDetailActivityViewModel;

public class ActivityUserDetailBindingImpl extends ActivityUserDetailBinding implements AfterTextChanged.Listener, OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6 to 23 of the bindings array. Slots 0 to 5 hold the six views whose
     * tags the private constructor clears, and the casts in the super call depend on these slot
     * numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means the view model changed and bit 2 means everything must be rebound;
     * executeBindings tests mask 3 to catch either. Every read and write happens inside
     * synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * The four callbacks are built once with source ids 4, 1, 3 and 2, and those ids are what the
     * callback methods switch on.
     */
    private final TextViewBindingAdapter.AfterTextChanged mCallback11;
    private final TextViewBindingAdapter.AfterTextChanged mCallback8;
    private final View.OnClickListener mCallback10;
    private final TextViewBindingAdapter.AfterTextChanged mCallback9;

    static {
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.title_layout, 6);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.zwave_back, 7);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.textView1, 8);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.detailUpdate, 9);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.nameLayout, 10);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.passwordLayout, 11);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.authorityDetailText, 12);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.userAuthArrow, 13);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.userCodeLayout, 14);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.controlDeviceLayout, 15);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.controlled_devices, 16);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.deviceNameList, 17);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.deviceItemArrow, 18);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.userCodeIndexLayout, 19);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.scheduleLayout, 20);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.scheduleImage, 21);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.dateText, 22);
        ActivityUserDetailBindingImpl.sViewsWithIds.put(R.id.userItemArrow, 23);
    }

    public ActivityUserDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 24 slots, one for each index cast below, with no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, ActivityUserDetailBindingImpl.sIncludes, ActivityUserDetailBindingImpl.sViewsWithIds));
    }

    private ActivityUserDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[12],
                (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[22],
                (Button) bindings[9],
                (ImageView) bindings[18],
                (LinearLayout) bindings[17],
                (EditText) bindings[1],
                (RelativeLayout) bindings[10],
                (RelativeLayout) bindings[11],
                (EditText) bindings[2],
                (LinearLayout) bindings[0],
                (ImageView) bindings[21],
                (RelativeLayout) bindings[20],
                (TextView) bindings[8],
                (RelativeLayout) bindings[6],
                (ImageView) bindings[13],
                (EditText) bindings[4],
                (RelativeLayout) bindings[19],
                (RelativeLayout) bindings[14],
                (ImageView) bindings[23],
                (TextView) bindings[5],
                (Button) bindings[7]);
        // This value of all ones is replaced at once by invalidateAll, so the first bind sees only
        // bit 2.
        this.mDirtyFlags = -1L;
        this.authorityLayout.setTag(null);
        this.nameEditText.setTag(null);
        this.pwEditText.setTag(null);
        this.relayout.setTag(null);
        this.userCodeEditText.setTag(null);
        this.usercodeIndex.setTag(null);
        this.setRootTag(root);
        // The callbacks must exist before invalidateAll runs, because the rebind it requests is
        // what attaches them to the views.
        this.mCallback11 = new AfterTextChanged(this, 4);
        this.mCallback8 = new AfterTextChanged(this, 1);
        this.mCallback10 = new OnClickListener(this, 3);
        this.mCallback9 = new AfterTextChanged(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending bit 1 is dropped. Nothing is lost,
            // since bit 2 also passes the mask-3 test that refreshes the texts.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is accepted as the view model, the same id setViewModel passes to
        // notifyPropertyChanged; any other id changes nothing and returns false.
        if (9 == variableId) {
            this.setViewModel((UserDetailActivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserDetailActivityViewModel ViewModel) {
        // The field is written outside the lock, and only the dirty bit is synchronized. With a
        // null model, the next bind skips the getters and sets the four texts from null values.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(9);
        // This only requests a rebind; the views change when executeBindings next runs, not during
        // this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding was created with zero local fields, so there is
        // nothing observed here to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a setViewModel call that
            // arrives mid-bind sets a fresh bit and gets its own later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UserDetailActivityViewModel viewModel = this.mViewModel;
        String viewModelUserPassword = null;
        String viewModelUserName = null;
        String viewModelUserCode = null;
        String viewModelUserCodeIndex = null;
        // Values are read only when a bit is set and a model exists; with a null model the four
        // strings stay null.
        if ((dirtyFlags & 3L) != 0L && viewModel != null) {
            viewModelUserPassword = viewModel.getUserPassword();
            viewModelUserName = viewModel.getUserName();
            viewModelUserCode = viewModel.getUserCode();
            viewModelUserCodeIndex = viewModel.getUserCodeIndex();
        }
        // Runs on bit 2 only, so listeners are attached on the first bind and after invalidateAll
        // but not on a plain model change. The same callback objects stay installed and read
        // mViewModel when an event fires.
        if ((dirtyFlags & 2L) != 0L) {
            this.authorityLayout.setOnClickListener(this.mCallback10);
            // Only the after-text-changed slot is filled; the before and on-changed slots are
            // passed null.
            TextViewBindingAdapter.setTextWatcher(this.nameEditText, null, null, this.mCallback8, null);
            TextViewBindingAdapter.setTextWatcher(this.pwEditText, null, null, this.mCallback9, null);
            TextViewBindingAdapter.setTextWatcher(this.userCodeEditText, null, null, this.mCallback11, null);
        }
        // Example: after setViewModel alone the flags are 1, and 1 & 3 is nonzero, so the texts
        // refresh while the listener block above is skipped.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameEditText, viewModelUserName);
            TextViewBindingAdapter.setText(this.pwEditText, viewModelUserPassword);
            TextViewBindingAdapter.setText(this.userCodeEditText, viewModelUserCode);
            // usercodeIndex is a TextView with no watcher, so this value flows to the screen only.
            TextViewBindingAdapter.setText(this.usercodeIndex, viewModelUserCodeIndex);
        }
    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        // Source ids 1, 2 and 4 match mCallback8, mCallback9 and mCallback11. Any other id,
        // including the click id 3, does nothing.
        switch (sourceId) {
            case 1: {
                // The model is read when the event fires, so edits go to whichever model is
                // current and are dropped while none is set.
                UserDetailActivityViewModel viewModel = this.mViewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setUserName(callbackArg_0);
                    break;
                }
                break;
            }
            case 2: {
                UserDetailActivityViewModel viewModel = this.mViewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setUserPassword(callbackArg_0);
                    break;
                }
                break;
            }
            case 4: {
                UserDetailActivityViewModel viewModel = this.mViewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setUserCode(callbackArg_0);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because mCallback10, id 3, is the only click callback this class
        // creates, and it is attached to authorityLayout.
        UserDetailActivityViewModel ViewModel = this.mViewModel;
        boolean JavaLangObjectNull = ViewModel != null;
        if (JavaLangObjectNull) {
            ViewModel.callAuthorityEvent();
        }
    }
}
