package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.device.MultiChannelBinary that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxyInterface {
    public int realmGet$switchNo();
    public void realmSet$switchNo(int value);
    public boolean realmGet$status();
    public void realmSet$status(boolean value);
}
