/*
 * Binds a room-grid item layout to four variables (item, listener, adapter and sensor) and one
 * observable, adapter.clickable. Each setter stores its value, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes a copy of the flags and clears them, reads the
 * adapter's ObservableBoolean and the sensor readings, and updates button clickability, texts and
 * visibilities. Three click callbacks share this object and route through _internalCallbackOnClick
 * by source id, which reads mItem and mListener at click time. Registering adapter.clickable in
 * slot 0 means toggling it calls onFieldChange, which marks the bindings dirty again.
 */
package com.cydenex.mCamView2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public class LiveRoomItemLayoutBindingImpl extends LiveRoomItemLayoutBinding implements com.cydenex.mCamView2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the two views without expressions are listed, at slots 10 and 11. mapBindings fills
        // the other slots, 1 to 9 and the root at 0, from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.roomName, 10);
        sViewsWithIds.put(R.id.Room_main_progress_button_1, 11);
    }
    /**
     * Each callback wraps this binding with a fixed source id: 1 for the main button, 2 for power
     * and 3 for alarm. The ids must match the cases in _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;

    public LiveRoomItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses twelve slots: the root plus eleven child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LiveRoomItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves registration slot 0 for adapter.clickable.
        super(bindingComponent, root, 1
            , (android.widget.ToggleButton) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.ToggleButton) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        // The views are resolved, so the tags used to locate them are cleared.
        this.RoomAlarmButton1.setTag(null);
        this.RoomHumidityScale1.setTag(null);
        this.RoomHumidityText1.setTag(null);
        this.RoomItem1.setTag(null);
        this.RoomLuminanceScale1.setTag(null);
        this.RoomLuminanceText1.setTag(null);
        this.RoomMainButton1.setTag(null);
        this.RoomPowerButton1.setTag(null);
        this.RoomTemperatureScale1.setTag(null);
        this.RoomTemperatureText1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.cydenex.mCamView2.generated.callback.OnClickListener(this, 1);
        // Runs after the callbacks are created, because the first executeBindings passes them to
        // setOnClick.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls inside both masks that executeBindings tests, 0x29 and 0x30, so a
                // full invalidation refreshes both click state and sensor views.
                mDirtyFlags = 0x20L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The numeric ids match those each setter passes to notifyPropertyChanged. Any other id
        // sets nothing and returns false.
        if (5 == variableId) {
            setItem((com.cydenex.utility.ZwaveRoomInfoData) variable);
        }
        else if (7 == variableId) {
            setListener((com.cydenex.mCamView2.RoomSquareStatusListener) variable);
        }
        else if (2 == variableId) {
            setAdapter((com.cydenex.mCamView2.RoomGridViewAdapter) variable);
        }
        else if (8 == variableId) {
            setSensor((com.cydenex.mCamView2.RoomSensorData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 is in neither mask that executeBindings tests, so setting item alone changes no
     * view. The click callbacks read mItem when a click happens.
     */
    public void setItem(@Nullable com.cydenex.utility.ZwaveRoomInfoData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Like item, bit 0x4 triggers no view update. The listener is only read at click time.
     */
    public void setListener(@Nullable com.cydenex.mCamView2.RoomSquareStatusListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in mask 0x29, so a new adapter makes executeBindings re-read its clickable flag
     * and move the slot 0 registration to it.
     */
    public void setAdapter(@Nullable com.cydenex.mCamView2.RoomGridViewAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is in mask 0x30, which refreshes all sensor texts and visibilities.
     */
    public void setSensor(@Nullable com.cydenex.mCamView2.RoomSensorData Sensor) {
        this.mSensor = Sensor;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, adapter.clickable, is the only registered observable.
        switch (localFieldId) {
            case 0 :
                return onChangeAdapterClickable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdapterClickable(androidx.databinding.ObservableBoolean AdapterClickable, int fieldId) {
        // ObservableBoolean reports value changes with field id 0. Setting bit 0x1, part of mask
        // 0x29, and returning true causes a rebind of the click state.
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
        // Takes a copy of the flags and clears them in one locked step, so a setter that runs
        // during binding sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydenex.utility.ZwaveRoomInfoData item = mItem;
        java.lang.String humidityValueView = null;
        com.cydenex.mCamView2.RoomSquareStatusListener listener = mListener;
        java.lang.String luminanceValueView = null;
        int sensorViewHasLuminance = 0;
        com.cydenex.mCamView2.RoomGridViewAdapter adapter = mAdapter;
        java.lang.String temperatureValueView = null;
        boolean sensorViewHasLuminance1 = false;
        com.cydenex.mCamView2.RoomSensorData sensor = mSensor;
        int sensorViewHasHumidity = 0;
        int sensorViewHasTemperature = 0;
        androidx.databinding.ObservableBoolean adapterClickable = null;
        boolean sensorViewHasTemperature1 = false;
        boolean sensorViewHasHumidity1 = false;
        boolean adapterClickableGet = false;

        // 0x29 combines adapter.clickable (0x1), adapter (0x8) and full invalidation (0x20).
        if ((dirtyFlags & 0x29L) != 0) {


                // With a null adapter, adapterClickable stays null and adapterClickableGet stays
                // false, so all three buttons are bound as not clickable.
                if (adapter != null) {
                    // read adapter.clickable
                    adapterClickable = adapter.getClickable();
                }
                // Replaces whatever was observed in slot 0, so only the current adapter's flag can
                // trigger onFieldChange. Passing null drops the old observer.
                updateRegistration(0, adapterClickable);


                if (adapterClickable != null) {
                    // read adapter.clickable.get()
                    adapterClickableGet = adapterClickable.get();
                }
        }
        // 0x30 combines sensor (0x10) and full invalidation (0x20).
        if ((dirtyFlags & 0x30L) != 0) {


                // With a null sensor, every text stays null and every has-flag stays false, so all
                // scale and text views become GONE.
                if (sensor != null) {
                    // read sensor.hasLuminance
                    sensorViewHasLuminance1 = sensor.isHasLuminance();
                    // read sensor.humidityValue
                    humidityValueView = sensor.humidityValue;
                    // read sensor.hasTemperature
                    sensorViewHasTemperature1 = sensor.isHasTemperature();
                    // read sensor.luminanceValue
                    luminanceValueView = sensor.luminanceValue;
                    // read sensor.hasHumidity
                    sensorViewHasHumidity1 = sensor.isHasHumidity();
                    // read sensor.temperatureValue
                    temperatureValueView = sensor.temperatureValue;
                }
            if((dirtyFlags & 0x30L) != 0) {
                if(sensorViewHasLuminance1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x30L) != 0) {
                if(sensorViewHasTemperature1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x30L) != 0) {
                if(sensorViewHasHumidity1) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read sensor.hasLuminance ? View.VISIBLE : View.GONE
                sensorViewHasLuminance = ((sensorViewHasLuminance1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read sensor.hasTemperature ? View.VISIBLE : View.GONE
                sensorViewHasTemperature = ((sensorViewHasTemperature1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read sensor.hasHumidity ? View.VISIBLE : View.GONE
                sensorViewHasHumidity = ((sensorViewHasHumidity1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Uses the same mask as the read above, so adapterClickableGet is fresh whenever it is
        // applied.
        if ((dirtyFlags & 0x29L) != 0) {

            // All three buttons get their listener and share one clickable value. For example,
            // clickable false keeps the listeners attached but makes the views not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.RoomAlarmButton1, mCallback7, adapterClickableGet);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.RoomMainButton1, mCallback5, adapterClickableGet);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.RoomPowerButton1, mCallback6, adapterClickableGet);
        }
        // Each reading's scale view and text view share one visibility. For example, hasHumidity
        // false hides both humidity views while temperature and luminance follow their own flags.
        if ((dirtyFlags & 0x30L) != 0) {

            this.RoomHumidityScale1.setVisibility(sensorViewHasHumidity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.RoomHumidityText1, humidityValueView);
            this.RoomHumidityText1.setVisibility(sensorViewHasHumidity);
            this.RoomLuminanceScale1.setVisibility(sensorViewHasLuminance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.RoomLuminanceText1, luminanceValueView);
            this.RoomLuminanceText1.setVisibility(sensorViewHasLuminance);
            this.RoomTemperatureScale1.setVisibility(sensorViewHasTemperature);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.RoomTemperatureText1, temperatureValueView);
            this.RoomTemperatureText1.setVisibility(sensorViewHasTemperature);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // item
                com.cydenex.utility.ZwaveRoomInfoData item = mItem;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.cydenex.mCamView2.RoomSquareStatusListener listener = mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    // A null listener makes the click do nothing. Otherwise the main button passes
                    // only the item.
                    listener.onItemClick(item);
                }
                break;
            }
            case 2: {
                // item
                com.cydenex.utility.ZwaveRoomInfoData item = mItem;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.cydenex.mCamView2.RoomSquareStatusListener listener = mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    // The power button also passes the clicked view to the listener.
                    listener.onPowerChange(item, callbackArg_0);
                }
                break;
            }
            case 3: {
                // item
                com.cydenex.utility.ZwaveRoomInfoData item = mItem;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.cydenex.mCamView2.RoomSquareStatusListener listener = mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    // The alarm button passes the item and the clicked view to the listener in the
                    // same way.
                    listener.onAlarmChange(item, callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter.clickable
        flag 1 (0x2L): item
        flag 2 (0x4L): listener
        flag 3 (0x8L): adapter
        flag 4 (0x10L): sensor
        flag 5 (0x20L): null
        flag 6 (0x40L): sensor.hasTemperature ? View.VISIBLE : View.GONE
        flag 7 (0x80L): sensor.hasTemperature ? View.VISIBLE : View.GONE
        flag 8 (0x100L): sensor.hasLuminance ? View.VISIBLE : View.GONE
        flag 9 (0x200L): sensor.hasLuminance ? View.VISIBLE : View.GONE
        flag 10 (0x400L): sensor.hasHumidity ? View.VISIBLE : View.GONE
        flag 11 (0x800L): sensor.hasHumidity ? View.VISIBLE : View.GONE
    flag mapping end*/
}
