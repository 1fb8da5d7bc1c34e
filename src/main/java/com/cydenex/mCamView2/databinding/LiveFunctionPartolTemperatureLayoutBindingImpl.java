package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for layout/live_function_partol_temperature_layout, whose root carries the tag "layout/live_function_partol_temperature_layout_0".
 * It declares no variables, so it never writes to its views.
 */
public class LiveFunctionPartolTemperatureLayoutBindingImpl extends LiveFunctionPartolTemperatureLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.temperature_info, 1);
        sViewsWithIds.put(R.id.TemperatureSupport_liveVideo, 2);
        sViewsWithIds.put(R.id.Celsius_Fahrenheit, 3);
        sViewsWithIds.put(R.id.Temperature_chart_live, 4);
        sViewsWithIds.put(R.id.live_partol, 5);
        sViewsWithIds.put(R.id.battery_info, 6);
        sViewsWithIds.put(R.id.battery_status, 7);
        sViewsWithIds.put(R.id.battery_liveVideo, 8);
        sViewsWithIds.put(R.id.temp_chart, 9);
        sViewsWithIds.put(R.id.valueDisplayText, 10);
        sViewsWithIds.put(R.id.day_or_hour_live, 11);
        sViewsWithIds.put(R.id.temp_chart_leave, 12);
        sViewsWithIds.put(R.id.lineChart, 13);
        sViewsWithIds.put(R.id.patrol_panel, 14);
        sViewsWithIds.put(R.id.patrol_include, 15);
    }

    public LiveFunctionPartolTemperatureLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LiveFunctionPartolTemperatureLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (com.github.mikephil.charting.charts.LineChart) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.Button) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            );
        this.RelativeLayout1.setTag(null);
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
