package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for layout/live_function_fragment_layout, whose root carries the tag "layout/live_function_fragment_layout_0".
 * It declares no variables, so it never writes to its views.
 */
public class LiveFunctionFragmentLayoutBindingImpl extends LiveFunctionFragmentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.valueLayout, 1);
        sViewsWithIds.put(R.id.TemperatureSupport_liveVideo, 2);
        sViewsWithIds.put(R.id.Celsius_Fahrenheit, 3);
        sViewsWithIds.put(R.id.battery_liveVideo_layout, 4);
        sViewsWithIds.put(R.id.battery_status, 5);
        sViewsWithIds.put(R.id.battery_liveVideo, 6);
        sViewsWithIds.put(R.id.viewpager, 7);
        sViewsWithIds.put(R.id.parallel2viewpagerLayout, 8);
        sViewsWithIds.put(R.id.dotLayout, 9);
        sViewsWithIds.put(R.id.injectedLayout, 10);
        sViewsWithIds.put(R.id.zoomFocusLapLayout, 11);
        sViewsWithIds.put(R.id.zoomSeekBarLap, 12);
        sViewsWithIds.put(R.id.zoomValueLap, 13);
        sViewsWithIds.put(R.id.seekbarLayoutLap, 14);
        sViewsWithIds.put(R.id.volumeSeekBarLap, 15);
        sViewsWithIds.put(R.id.gainSeekBarLap, 16);
        sViewsWithIds.put(R.id.recordingNormalLap, 17);
        sViewsWithIds.put(R.id.alarmLap, 18);
        sViewsWithIds.put(R.id.micLap, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LiveFunctionFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LiveFunctionFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.SeekBar) bindings[16]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.SeekBar) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
