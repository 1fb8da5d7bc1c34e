package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.device.MultiChannelLevel.
 */
public interface com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxyInterface {
    public int realmGet$switchNo();
    public void realmSet$switchNo(int value);
    public int realmGet$level();
    public void realmSet$level(int value);
}
