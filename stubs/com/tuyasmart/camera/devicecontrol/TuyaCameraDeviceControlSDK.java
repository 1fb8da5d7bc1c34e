// Stand-in for the Tuya SDK (library not served): direct control of one camera.
package com.tuyasmart.camera.devicecontrol;

import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

public final class TuyaCameraDeviceControlSDK {
    private final String devId;

    private TuyaCameraDeviceControlSDK(String devId) {
        this.devId = devId;
    }

    public static TuyaCameraDeviceControlSDK getCameraDeviceInstance(String devId) {
        return new TuyaCameraDeviceControlSDK(devId);
    }

    /** Wakes the camera; only a caller holding its local key is heard. */
    public void wirelessWake(String localKey, String devId) {
        DeviceBean device = StandInCloud.ownedDevice(this.devId);
        if (device != null && this.devId.equals(devId) && device.getLocalKey().equals(localKey)) {
            StandInCloud.wake(devId);
        }
    }
}
