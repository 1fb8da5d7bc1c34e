/*
 * Binds the alarm layout and keeps its push ToggleButton checked exactly when the selected
 * camera's home alarm status is 1. setViewModel, or setVariable through it, records a new view
 * model and sets dirty bit 0x1, while invalidateAll sets bit 0x2. Either bit makes the next
 * executeBindings read the status through the view model and push the result to the toggle. Every
 * access to the dirty flags happens under the object's lock. executeBindings takes a snapshot and
 * clears the flags before touching views, so changes made during a rebind are kept for the next
 * one.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class EasyhomesAlarmLayoutBindingImpl extends EasyhomesAlarmLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 1 has no entry: pushToggleBtn is located through the tag that marks it as bound,
        // which is why its tag is cleared in the constructor.
        sViewsWithIds.put(R.id.backBtn, 2);
        sViewsWithIds.put(R.id.notificationRelayout, 3);
        sViewsWithIds.put(R.id.historyRelayout, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootLeaf;

    public EasyhomesAlarmLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, the tagged toggle in slot 1 and three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EasyhomesAlarmLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ToggleButton) bindings[1]
            );
        this.rootLeaf = (android.widget.LinearLayout) bindings[0];
        this.rootLeaf.setTag(null);
        // Clears the marker tag left on the bound toggle once it is mapped.
        this.pushToggleBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh. It is distinct from bit 0x1, which setViewModel
                // uses, but both fall inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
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
        // Only id 9, the same id setViewModel passes to notifyPropertyChanged, is accepted; any
        // other id returns false and stores nothing. A value of another type for id 9 throws
        // ClassCastException in the cast.
        if (9 == variableId) {
            setViewModel((com.cydenex.viewmodel.NewHomeMainPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydenex.viewmodel.NewHomeMainPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit from invalidateAll instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that the view model changed, before the rebind
        // is queued.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear inside the lock, so a setViewModel that arrives mid-rebind sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydenex.viewmodel.models.CameraInfo viewModelSelectedCameraInfo = null;
        int viewModelSelectedCameraInfoHomeAlarmStatus = 0;
        boolean viewModelSelectedCameraInfoHomeAlarmStatusOne = false;
        com.cydenex.viewmodel.NewHomeMainPageViewModel viewModel = mViewModel;

        // Example: after setViewModel, dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so the status
        // is read. When the flag value is 0, the method changes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.selectedCameraInfo
                viewModelSelectedCameraInfo = viewModel.getSelectedCameraInfo();
            }


            // A null view model or a null selected camera leaves the status at 0, so the toggle
            // ends up unchecked instead of the method failing.
            if (viewModelSelectedCameraInfo != null) {
                // read viewModel.selectedCameraInfo.home_alarm_status
                viewModelSelectedCameraInfoHomeAlarmStatus = viewModelSelectedCameraInfo.getHome_alarm_status();
            }


            // read (viewModel.selectedCameraInfo.home_alarm_status) == (1)
            viewModelSelectedCameraInfoHomeAlarmStatusOne = (viewModelSelectedCameraInfoHomeAlarmStatus) == (1);
        }
        // Status 1 checks the toggle; 0, 2 or any other value unchecks it.
        if ((dirtyFlags & 0x3L) != 0) {

            // CompoundButtonBindingAdapter.setChecked calls setChecked only when the state
            // differs, so an unchanged status does not refire the toggle's change listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pushToggleBtn, viewModelSelectedCameraInfoHomeAlarmStatusOne);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
