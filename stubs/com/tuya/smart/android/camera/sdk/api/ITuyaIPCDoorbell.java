// Stand-in for the Tuya SDK (library not served): doorbell and battery camera calls.
package com.tuya.smart.android.camera.sdk.api;

public interface ITuyaIPCDoorbell {
    void wirelessWake(String devId);
}
