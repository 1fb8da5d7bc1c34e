package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.device.MultiChannelBinary.
 */
public interface com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxyInterface {
    public int realmGet$switchNo();
    public void realmSet$switchNo(int value);
    public boolean realmGet$status();
    public void realmSet$status(boolean value);
}
