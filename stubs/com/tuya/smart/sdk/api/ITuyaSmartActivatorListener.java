// Stand-in for the Tuya SDK (library not served): progress of a Wi-Fi pairing run, on the main thread.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean devResp);

    /** step is "device_find" (data: the device id) or "device_bind_success" (data: the device). */
    void onStep(String step, Object data);
}
