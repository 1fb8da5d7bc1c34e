// Stand-in for the Tuya SDK (library not served): the cloud request for a camera's P2P settings,
// answered on the SDK's worker thread.
package com.tuya.smart.camera.ipccamerasdk.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraBusiness extends Business {
    private static final String API = "camera.config.get";

    /** Only a camera in a home of the signed-in user has settings for this phone. */
    public void requestCameraInfo(String devId, ResultListener<CameraInfoBean> listener) {
        StandInCloud.worker(() -> {
            DeviceBean device = StandInCloud.ownedDevice(devId);
            if (device == null) {
                listener.onFailure(new BusinessResponse(false, "DEVICE_NOT_FOUND", "The device is not in your homes"), null, API);
            } else {
                listener.onSuccess(new BusinessResponse(true, null, null), new CameraInfoBean(device), API);
            }
        });
    }
}
