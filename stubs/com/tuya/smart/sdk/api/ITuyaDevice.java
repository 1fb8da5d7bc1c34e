// Stand-in for the Tuya SDK (library not served): operations on one device of the signed-in user.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

public interface ITuyaDevice {
    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    /** dps is a JSON object keyed by DP id, e.g. {"101":true}. */
    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback);
}
