package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.MultiChannelDataMap that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxyInterface {
    public Integer realmGet$key();
    public void realmSet$key(Integer value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
