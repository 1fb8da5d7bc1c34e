// Stand-in for the Tuya SDK (library not served): entry to a camera's P2P session.
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;

public interface ITuyaIPCCore {
    ITuyaSmartCameraP2P createCameraP2P(String devId);

    boolean isLowPowerDevice(String devId);
}
