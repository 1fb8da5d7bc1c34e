package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.device.PageSetting that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_device_PageSettingRealmProxyInterface {
    public String realmGet$sceneThenPageSouse();
    public void realmSet$sceneThenPageSouse(String value);
}
