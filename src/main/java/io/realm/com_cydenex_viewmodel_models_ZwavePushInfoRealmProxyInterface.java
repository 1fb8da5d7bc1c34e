package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.ZwavePushInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_ZwavePushInfoRealmProxyInterface {
    public int realmGet$pushType();
    public void realmSet$pushType(int value);
    public int realmGet$pushId();
    public void realmSet$pushId(int value);
}
