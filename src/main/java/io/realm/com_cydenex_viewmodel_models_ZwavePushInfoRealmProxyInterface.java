package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.ZwavePushInfo.
 */
public interface com_cydenex_viewmodel_models_ZwavePushInfoRealmProxyInterface {
    public int realmGet$pushType();
    public void realmSet$pushType(int value);
    public int realmGet$pushId();
    public void realmSet$pushId(int value);
}
