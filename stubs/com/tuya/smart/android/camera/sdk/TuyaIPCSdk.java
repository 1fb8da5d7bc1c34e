// Stand-in for the Tuya SDK (library not served): entry to the camera calls.
package com.tuya.smart.android.camera.sdk;

import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDoorbell;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.home.sdk.StandInCloud;

public final class TuyaIPCSdk {
    private static final ITuyaIPCCore CORE = new ITuyaIPCCore() {
        @Override
        public ITuyaSmartCameraP2P createCameraP2P(String devId) {
            return new StandInCameraP2P(devId);
        }

        @Override
        public boolean isLowPowerDevice(String devId) {
            return StandInCloud.isLowPower(devId);
        }
    };
    private static final ITuyaIPCDoorbell DOORBELL = StandInCloud::wake;

    private TuyaIPCSdk() {
    }

    public static ITuyaIPCCore getCameraInstance() {
        return CORE;
    }

    public static ITuyaIPCDoorbell getDoorbell() {
        return DOORBELL;
    }
}
