package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.device.MultiChannelLevel that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxyInterface {
    public int realmGet$switchNo();
    public void realmSet$switchNo(int value);
    public int realmGet$level();
    public void realmSet$level(int value);
}
