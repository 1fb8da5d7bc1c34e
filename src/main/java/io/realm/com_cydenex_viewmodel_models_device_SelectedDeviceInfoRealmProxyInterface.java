package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.device.SelectedDeviceInfo.
 */
public interface com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.device.DeviceInfo realmGet$deviceInfo();
    public void realmSet$deviceInfo(com.cydenex.viewmodel.models.device.DeviceInfo value);
}
