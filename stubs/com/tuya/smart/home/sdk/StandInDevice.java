// Stand-in for the Tuya SDK (library not served): a handle on one device of the signed-in user;
// changes go to the StandInCloud device and are reported to every handle's listener.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.enums.ModeEnum;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import static com.tuya.smart.home.sdk.StandInCloud.main;

final class StandInDevice implements ITuyaDevice {
    private final String devId;
    private IDevListener listener;

    StandInDevice(String devId) {
        this.devId = devId;
    }

    /** The device, or null after telling the callback it is not one of the user's. */
    private DeviceBean device(IResultCallback callback) {
        DeviceBean d = StandInCloud.ownedDevice(devId);
        if (d == null) {
            main(() -> callback.onError("DEVICE_NOT_FOUND", "The device is not in your homes"));
        }
        return d;
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        DeviceBean d = device(callback);
        if (d != null) {
            d.name = name;
            main(callback::onSuccess);
            StandInCloud.notifyDevice(devId, l -> l.onDevInfoUpdate(devId));
        }
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        if (device(callback) != null) {
            StandInCloud.removeDevice(devId);
            main(callback::onSuccess);
        }
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        unRegisterDevListener();
        this.listener = listener;
        StandInCloud.listeners(StandInCloud.devListeners, devId).add(listener);
    }

    @Override
    public void unRegisterDevListener() {
        if (listener != null) {
            StandInCloud.listeners(StandInCloud.devListeners, devId).remove(listener);
            listener = null;
        }
    }

    /** All DPs of a command are set, or none: each must be in the schema and writable. */
    @Override
    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        DeviceBean d = device(callback);
        if (d == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        try {
            JSONObject command = new JSONObject(dps);
            for (Iterator<String> it = command.keys(); it.hasNext(); ) {
                String key = it.next();
                SchemaBean schema = d.getSchemaMap().get(key);
                if (schema == null || ModeEnum.RO.getType().equals(schema.getMode())) {
                    main(() -> callback.onError("DP_NOT_WRITABLE", "DP " + key + " cannot be set"));
                    return;
                }
                values.put(key, command.get(key));
            }
        } catch (JSONException e) {
            main(() -> callback.onError("DP_FORMAT", "The command is not a JSON object"));
            return;
        }
        d.getDps().putAll(values);
        main(callback::onSuccess);
        // the camera reports the values it took, as a real one does after a command
        StandInCloud.notifyDevice(devId, l -> l.onDpUpdate(devId, dps));
    }
}
