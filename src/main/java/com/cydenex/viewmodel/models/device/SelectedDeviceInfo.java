package com.cydenex.viewmodel.models.device;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single selection row naming the Z-Wave device being shown.
 */
public class SelectedDeviceInfo extends RealmObject
        implements com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface {

    private DeviceInfo deviceInfo;

    public SelectedDeviceInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public DeviceInfo getDeviceInfo() {
        return realmGet$deviceInfo();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public DeviceInfo realmGet$deviceInfo() {
        return deviceInfo;
    }

    @Override
    public void realmSet$deviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
    //endregion
}
