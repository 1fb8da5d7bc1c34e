/*
 * Binds the home control info screen: the view-model's camVideoPw, camName and camId observable
 * strings are written into the password field, the name field and the id text view. setViewmodel
 * or invalidateAll marks dirty bits and schedules a rebind. When one of the three observables
 * changes, onFieldChange uses its registration slot to pick a handler, which sets that field's
 * bit. executeBindings then snapshots and clears the bits under the lock, re-registers listeners
 * for the fields it reads, and updates only the views whose bits are set.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class NewHomeControlInfoBindingImpl extends NewHomeControlInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 to 3 are not in this table, so mapBindings finds the root and the three
        // text-bound views by their binding tags. Slots 4 to 39 come from these ids, and the size
        // 40 passed below must exceed the largest slot.
        sViewsWithIds.put(R.id.title_relative, 4);
        sViewsWithIds.put(R.id.update_btn, 5);
        sViewsWithIds.put(R.id.back_btn, 6);
        sViewsWithIds.put(R.id.textView1, 7);
        sViewsWithIds.put(R.id.relativeLayout1, 8);
        sViewsWithIds.put(R.id.control_icon_imageView, 9);
        sViewsWithIds.put(R.id.imageView1, 10);
        sViewsWithIds.put(R.id.scrollView1, 11);
        sViewsWithIds.put(R.id.radioGroup1, 12);
        sViewsWithIds.put(R.id.choose_gallery, 13);
        sViewsWithIds.put(R.id.dynamicIconUpdate, 14);
        sViewsWithIds.put(R.id.choose_image_txt, 15);
        sViewsWithIds.put(R.id.video_pw_layout, 16);
        sViewsWithIds.put(R.id.pw_txt, 17);
        sViewsWithIds.put(R.id.save_admin_layout, 18);
        sViewsWithIds.put(R.id.save_admin_txt, 19);
        sViewsWithIds.put(R.id.save_admin_tb, 20);
        sViewsWithIds.put(R.id.sync_speaker_layout, 21);
        sViewsWithIds.put(R.id.sync_speaker_title, 22);
        sViewsWithIds.put(R.id.sync_speaker_btn, 23);
        sViewsWithIds.put(R.id.fixed_ip_layout, 24);
        sViewsWithIds.put(R.id.fixed_ip_tb, 25);
        sViewsWithIds.put(R.id.fixed_ip_edit_layout, 26);
        sViewsWithIds.put(R.id.fixed_ip_edit, 27);
        sViewsWithIds.put(R.id.export_qrcode_layout, 28);
        sViewsWithIds.put(R.id.export_qrcode_bt, 29);
        sViewsWithIds.put(R.id.push_layout, 30);
        sViewsWithIds.put(R.id.push_bt, 31);
        sViewsWithIds.put(R.id.geofence_layout, 32);
        sViewsWithIds.put(R.id.geofence_bt, 33);
        sViewsWithIds.put(R.id.stream_bt, 34);
        sViewsWithIds.put(R.id.video_bt, 35);
        sViewsWithIds.put(R.id.camera_bt, 36);
        sViewsWithIds.put(R.id.temperature_layout, 37);
        sViewsWithIds.put(R.id.temperature_bt, 38);
        sViewsWithIds.put(R.id.line, 39);
    }

    public NewHomeControlInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private NewHomeControlInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can register, matching the
        // registration slots 0, 1 and 2 that updateRegistration and onFieldChange use.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[36]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[14]
            , (android.widget.Button) bindings[29]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.EditText) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ToggleButton) bindings[25]
            , (android.widget.Button) bindings[33]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[2]
            , (com.cydenex.utility.ClearableEditText) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.view.View) bindings[39]
            , (com.cydenex.utility.ClearableEditText) bindings[3]
            , (android.widget.Button) bindings[31]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ToggleButton) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.Button) bindings[34]
            , (android.widget.ToggleButton) bindings[23]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[38]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[35]
            , (android.widget.RelativeLayout) bindings[16]
            );
        // These four views carried binding tags that let mapBindings find them, so the tags are
        // cleared once mapping is done. setRootTag then stores this binding on the root.
        this.homeCamId.setTag(null);
        this.homeNameEt.setTag(null);
        this.passwordEt.setTag(null);
        this.relayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 (0x10) has no source of its own. Every mask in executeBindings includes
                // it, so setting it forces all three views to refresh.
                mDirtyFlags = 0x10L;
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
        // 10 is the id of the viewmodel variable
        if (10 == variableId) {
            // A value of another type throws ClassCastException here. Any id other than 10 leaves
            // the binding untouched and returns false.
            setViewmodel((com.cydenex.viewmodel.NewHomeControlInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.cydenex.viewmodel.NewHomeControlInfoViewModel Viewmodel) {
        // Written outside the lock and read once per pass in executeBindings. Bit 3 (0x8) is in
        // every mask there, so a new view-model rereads all three fields and moves the listeners
        // onto its own observables.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that variable 10 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration: 0 for camVideoPw, 1 for
        // camName and 2 for camId. Returning true tells the base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCamVideoPw((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelCamName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelCamId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    private boolean onChangeViewmodelCamVideoPw(androidx.databinding.ObservableField<java.lang.String> ViewmodelCamVideoPw, int fieldId) {
        // Only whole-value changes mark bit 0. Any other field id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCamName(androidx.databinding.ObservableField<java.lang.String> ViewmodelCamName, int fieldId) {
        // Bit 1 (0x2) appears only in the 0x1a mask, so a camName change refreshes homeNameEt
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCamId(androidx.databinding.ObservableField<java.lang.String> ViewmodelCamId, int fieldId) {
        // Bit 2 (0x4) appears only in the 0x1c mask, so a camId change refreshes homeCamId alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing under the lock means a change that arrives mid-pass sets fresh
        // bits and gets a later pass of its own instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelCamVideoPwGet = null;
        java.lang.String viewmodelCamNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCamVideoPw = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCamName = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCamId = null;
        java.lang.String viewmodelCamIdGet = null;
        com.cydenex.viewmodel.NewHomeControlInfoViewModel viewmodel = mViewmodel;

        // 0x1f covers every bit. If none are set, nothing is read and each view update below is
        // skipped as well.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is bits 0, 3 and 4: a camVideoPw change, a new view-model, or invalidateAll.
            // For example, dirtyFlags 0x2 from a camName change gives 0x2 & 0x19 = 0, so the
            // password is neither read nor set.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.camVideoPw
                        viewmodelCamVideoPw = viewmodel.camVideoPw;
                    }
                    // Passing null, when the view-model is null, drops the listener in slot 0. A
                    // non-null field gets a listener whose changes arrive at onFieldChange with
                    // localFieldId 0.
                    updateRegistration(0, viewmodelCamVideoPw);


                    // If the observable is null, the value stays null, and setText(null) below
                    // shows empty text.
                    if (viewmodelCamVideoPw != null) {
                        // read viewmodel.camVideoPw.get()
                        viewmodelCamVideoPwGet = viewmodelCamVideoPw.get();
                    }
            }
            // 0x1a is bits 1, 3 and 4, and it runs the same read-and-register sequence for camName
            // in slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.camName
                        viewmodelCamName = viewmodel.camName;
                    }
                    updateRegistration(1, viewmodelCamName);


                    if (viewmodelCamName != null) {
                        // read viewmodel.camName.get()
                        viewmodelCamNameGet = viewmodelCamName.get();
                    }
            }
            // 0x1c is bits 2, 3 and 4, for camId in slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.camId
                        viewmodelCamId = viewmodel.camId;
                    }
                    updateRegistration(2, viewmodelCamId);


                    if (viewmodelCamId != null) {
                        // read viewmodel.camId.get()
                        viewmodelCamIdGet = viewmodelCamId.get();
                    }
            }
        }
        // The view updates reuse the masks from the reads, so each view is set only when its value
        // was just read.
        if ((dirtyFlags & 0x1cL) != 0) {

            // The adapter skips the update when the shown text already equals the new value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeCamId, viewmodelCamIdGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.homeNameEt.setText(viewmodelCamNameGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.passwordEt.setText(viewmodelCamVideoPwGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.camVideoPw
        flag 1 (0x2L): viewmodel.camName
        flag 2 (0x4L): viewmodel.camId
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
