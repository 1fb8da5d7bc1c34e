package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.MultiChannelDataMap.
 */
public interface com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxyInterface {
    public Integer realmGet$key();
    public void realmSet$key(Integer value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
