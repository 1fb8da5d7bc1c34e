/*
 * Drives one camera list row from two variables, the list view model and a camera entry. The
 * setters mark dirty bits and request a rebind. executeBindings then picks among three updates:
 * the name text, the settings button's visibility from the view model's delete-mode flag, and a
 * one-time attachment of three click listeners. Delete-mode is an ObservableBoolean registered as
 * local field 0, so its own changes come back through onFieldChange without any variable being set
 * again. Each click listener carries a source id that _internalCallbackOnClick turns into an event
 * call on the view model with the current camera entry.
 */
package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class CameraListItemBindingImpl extends CameraListItemBinding implements com.cydenex.mCamView2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists only slots 5 to 9. Slots 1 to 4, the views that carry expressions, are found through
     * binding tags, which the constructor clears afterwards.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_online_status, 5);
        sViewsWithIds.put(R.id.name_layout, 6);
        sViewsWithIds.put(R.id.camera_sd_status, 7);
        sViewsWithIds.put(R.id.camera_nas_status, 8);
        sViewsWithIds.put(R.id.camera_push, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each wrapper hands its source id back to _internalCallbackOnClick: 1 for the camera image, 2
     * for the settings button and 3 for the delete button, matching where executeBindings attaches
     * them.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public CameraListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CameraListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single delete-mode
        // registration in executeBindings.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            );
        // These four views and the root were located by their tags, so the tags are reset to null
        // once the views are captured.
        this.cameraImage.setTag(null);
        this.cameraName.setTag(null);
        this.cameraSetting.setTag(null);
        this.deleteBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 2);
        mCallback33 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 3);
        mCallback31 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings, so a full invalidation refreshes
                // the name, the visibility and the listeners together.
                mDirtyFlags = 0x8L;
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
        // 9 is the view model and 3 the camera info, the same ids the setters pass to
        // notifyPropertyChanged; any other id returns false.
        if (9 == variableId) {
            setViewModel((com.cydenex.viewmodel.NewCameraListPageViewModel) variable);
        }
        else if (3 == variableId) {
            setCameraInfo((com.cydenex.viewmodel.models.CameraWithTuyaInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * 0x2 falls inside mask 0xb, so the next pass re-reads isDeleteMode from the new model and
     * moves the observer registration to it.
     */
    public void setViewModel(@Nullable com.cydenex.viewmodel.NewCameraListPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * 0x4 only falls inside mask 0xc, so a new camera recomputes just the name text; the click
     * handlers read mCameraInfo when clicked, so they need no rebind.
     */
    public void setCameraInfo(@Nullable com.cydenex.viewmodel.models.CameraWithTuyaInfo CameraInfo) {
        this.mCameraInfo = CameraInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableBoolean registered in executeBindings; any other id
        // leaves nothing to update.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsDeleteMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsDeleteMode(androidx.databinding.ObservableBoolean ViewModelIsDeleteMode, int fieldId) {
        // 0 is the id notifyChange reports for the whole object, which is what
        // ObservableBoolean.set sends. Setting 0x1 makes the next pass recompute the visibility,
        // and returning true lets the base class schedule that pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydenex.viewmodel.NewCameraListPageViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsDeleteMode = null;
        com.cydenex.viewmodel.models.CameraWithTuyaInfo cameraInfo = mCameraInfo;
        java.lang.String cameraInfoName = null;
        boolean viewModelIsDeleteModeGet = false;
        int viewModelIsDeleteModeCameraSettingAndroidViewVisibi = 0;

        // 0xb combines delete-mode (0x1), view model (0x2) and full invalidation (0x8).
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isDeleteMode
                    viewModelIsDeleteMode = viewModel.getIsDeleteMode();
                }
                // Registering null when there is no view model drops any earlier observer, so an
                // old model's flag stops triggering rebinds.
                updateRegistration(0, viewModelIsDeleteMode);


                // With no view model or no flag, viewModelIsDeleteModeGet stays false and the
                // settings button gets VISIBLE; only a true flag yields GONE.
                if (viewModelIsDeleteMode != null) {
                    // read viewModel.isDeleteMode.get()
                    viewModelIsDeleteModeGet = viewModelIsDeleteMode.get();
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelIsDeleteModeGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.isDeleteMode.get() ? View.GONE : View.VISIBLE
                viewModelIsDeleteModeCameraSettingAndroidViewVisibi = ((viewModelIsDeleteModeGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0xc is camera info (0x4) or full invalidation (0x8). With a null camera info, the name
        // handed to setText is null.
        if ((dirtyFlags & 0xcL) != 0) {



                if (cameraInfo != null) {
                    // read cameraInfo.getName()
                    cameraInfoName = cameraInfo.getName();
                }
        }
        // Only invalidateAll sets 0x8, so the listeners are attached on the first pass and not
        // again when either variable changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.cameraImage.setOnClickListener(mCallback31);
            this.cameraSetting.setOnClickListener(mCallback32);
            this.deleteBtn.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cameraName, cameraInfoName);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.cameraSetting.setVisibility(viewModelIsDeleteModeCameraSettingAndroidViewVisibi);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both variables are read when the click happens, not when the listener was attached, so a
        // click acts on whatever was set last.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.cydenex.viewmodel.NewCameraListPageViewModel viewModel = mViewModel;
                // cameraInfo
                com.cydenex.viewmodel.models.CameraWithTuyaInfo cameraInfo = mCameraInfo;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A click before any view model is set does nothing; the camera info is passed on
                // even when it is null.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setGotoWithTuyaPlayLiveVideoEvent(cameraInfo);
                }
                break;
            }
            case 2: {
                // viewModel
                com.cydenex.viewmodel.NewCameraListPageViewModel viewModel = mViewModel;
                // cameraInfo
                com.cydenex.viewmodel.models.CameraWithTuyaInfo cameraInfo = mCameraInfo;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setGotoCameraWithTuyaMainPageEvent(cameraInfo);
                }
                break;
            }
            case 3: {
                // viewModel
                com.cydenex.viewmodel.NewCameraListPageViewModel viewModel = mViewModel;
                // cameraInfo
                com.cydenex.viewmodel.models.CameraWithTuyaInfo cameraInfo = mCameraInfo;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setDeleteCameraWithTuyaEvent(cameraInfo);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isDeleteMode
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): cameraInfo
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isDeleteMode.get() ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.isDeleteMode.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
