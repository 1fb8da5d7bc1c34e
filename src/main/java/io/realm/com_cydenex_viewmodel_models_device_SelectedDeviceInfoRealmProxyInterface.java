package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.device.SelectedDeviceInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.device.DeviceInfo realmGet$deviceInfo();
    public void realmSet$deviceInfo(com.cydenex.viewmodel.models.device.DeviceInfo value);
}
