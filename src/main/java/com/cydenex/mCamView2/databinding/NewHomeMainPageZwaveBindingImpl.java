package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for layout/new_home_main_page_zwave. It shows viewmodel.camName in homeTxt, and picks the button
 * row: the gateway tabs when a view model is bound (the gateway page), the camera buttons otherwise (the camera
 * pages inflate this layout without binding, so their rows keep the layout's visibility).
 */
public class NewHomeMainPageZwaveBindingImpl extends NewHomeMainPageZwaveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_relative, 4);
        sViewsWithIds.put(R.id.back_btn, 5);
        sViewsWithIds.put(R.id.menu_btn, 6);
        sViewsWithIds.put(R.id.playback_bt, 7);
        sViewsWithIds.put(R.id.customfunction_btn, 8);
        sViewsWithIds.put(R.id.home_layout, 9);
        sViewsWithIds.put(R.id.home_top_layout, 10);
        sViewsWithIds.put(R.id.home_btn, 11);
        sViewsWithIds.put(R.id.home_center_layout, 12);
        sViewsWithIds.put(R.id.choose_house_mode_btn, 13);
        sViewsWithIds.put(R.id.show_house_mode_textview, 14);
        sViewsWithIds.put(R.id.house_mode_relative_layout, 15);
        sViewsWithIds.put(R.id.choose_home_mode_btn, 16);
        sViewsWithIds.put(R.id.show_home_mode_textview, 17);
        sViewsWithIds.put(R.id.choose_away_mode_btn, 18);
        sViewsWithIds.put(R.id.show_away_mode_textview, 19);
        sViewsWithIds.put(R.id.choose_sleep_mode_btn, 20);
        sViewsWithIds.put(R.id.show_sleep_mode_textview, 21);
        sViewsWithIds.put(R.id.progressBar, 22);
        sViewsWithIds.put(R.id.alarm_btn, 23);
        sViewsWithIds.put(R.id.tip_btn, 24);
        sViewsWithIds.put(R.id.fore_layout, 25);
        sViewsWithIds.put(R.id.fore_button_layout, 26);
        sViewsWithIds.put(R.id.camera_btn, 27);
        sViewsWithIds.put(R.id.camera_txt, 28);
        sViewsWithIds.put(R.id.device_circul, 29);
        sViewsWithIds.put(R.id.device_btn, 30);
        sViewsWithIds.put(R.id.device_txt, 31);
        sViewsWithIds.put(R.id.room_circul, 32);
        sViewsWithIds.put(R.id.room_btn, 33);
        sViewsWithIds.put(R.id.room_txt, 34);
        sViewsWithIds.put(R.id.scene_circul, 35);
        sViewsWithIds.put(R.id.scene_btn, 36);
        sViewsWithIds.put(R.id.scene_txt, 37);
        sViewsWithIds.put(R.id.sd_playback_btn, 38);
        sViewsWithIds.put(R.id.sd_playback_txt, 39);
        sViewsWithIds.put(R.id.local_playback_btn, 40);
        sViewsWithIds.put(R.id.local_playback_txt, 41);
        sViewsWithIds.put(R.id.schedule_btn, 42);
        sViewsWithIds.put(R.id.schedule_txt, 43);
        sViewsWithIds.put(R.id.settings_btn, 44);
        sViewsWithIds.put(R.id.settings_txt, 45);
        sViewsWithIds.put(R.id.add_schedule_btn, 46);
        sViewsWithIds.put(R.id.fragment_layout, 47);
        sViewsWithIds.put(R.id.fragment_top_layout, 48);
        sViewsWithIds.put(R.id.fragment_place, 49);
        sViewsWithIds.put(R.id.rightFrameLayout, 50);
        sViewsWithIds.put(R.id.protectView, 51);
    }

    public NewHomeMainPageZwaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private NewHomeMainPageZwaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local field 0 is viewmodel.camName.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[46]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[27]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[28]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[30]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.FrameLayout) bindings[49]
            , (android.view.View) bindings[48]
            , (android.widget.LinearLayout) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.Button) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.ProgressBar) bindings[22]
            , (android.view.View) bindings[51]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[50]
            , (android.widget.Button) bindings[33]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.Button) bindings[36]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.Button) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.Button) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.Button) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Button) bindings[24]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.relayout.setTag(null);
        this.homeTxt.setTag(null);
        this.gatewayButtonRow.setTag(null);
        this.cameraButtonRow.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 alone stands for a full refresh; it is in every mask of executeBindings.
                mDirtyFlags = 0x4L;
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
        // 10 is the id of the viewmodel variable; any other id is not taken.
        if (10 == variableId) {
            setViewmodel((com.cydenex.viewmodel.NewHomeMainPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.cydenex.viewmodel.NewHomeMainPageViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCamName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole value was replaced
    private boolean onChangeViewmodelCamName(androidx.databinding.ObservableField<java.lang.String> ViewmodelCamName, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydenex.viewmodel.NewHomeMainPageViewModel viewmodel = mViewmodel;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCamName = null;
        java.lang.String viewmodelCamNameGet = null;
        boolean viewmodelJavaLangObjectNull = false;

        // 0x7: the name changed, the view model was replaced, or a full refresh.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.camName
                    viewmodelCamName = viewmodel.camName;
                }
                // Moves the watch to the current field; a null field drops it.
                updateRegistration(0, viewmodelCamName);
                if (viewmodelCamName != null) {
                    viewmodelCamNameGet = viewmodelCamName.get();
                }
        }
        // 0x6: the view model was replaced or a full refresh.
        if ((dirtyFlags & 0x6L) != 0) {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeTxt, viewmodelCamNameGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.gatewayButtonRow.setVisibility(viewmodelJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE);
            this.cameraButtonRow.setVisibility(viewmodelJavaLangObjectNull ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.camName
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
