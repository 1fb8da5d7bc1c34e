package com.cydenex.mCamView2;

import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;

/**
 * Reads a gateway's stored Z-Wave devices for the control panels and dialogs. It holds its own
 * Realm instance of the creating thread from construction until close(), so it must be used and
 * closed on that thread.
 */
public class ZwaveRealmRepo {
    private final Realm realm;

    public ZwaveRealmRepo() {
        realm = Realm.getDefaultInstance();
    }

    // Null when the camera or the node is not stored.
    public DeviceInfo getDeviceInfoByNodeId(String camId, int nodeId) {
        CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (camera == null) {
            return null;
        }
        return camera.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
    }

    // The stored device in the form the panels draw from; null when it is not stored.
    public ZwaveAllInfoData getDeviceDataByNodeId(CameraData cameraData, int nodeId) {
        DeviceInfo deviceInfo = getDeviceInfoByNodeId(cameraData.camId, nodeId);
        return deviceInfo == null ? null : DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
    }

    public String getDeviceNameByNodeId(String camId, int nodeId) {
        DeviceInfo deviceInfo = getDeviceInfoByNodeId(camId, nodeId);
        return deviceInfo == null ? null : deviceInfo.getNode_name();
    }

    public void close() {
        realm.close();
    }
}
