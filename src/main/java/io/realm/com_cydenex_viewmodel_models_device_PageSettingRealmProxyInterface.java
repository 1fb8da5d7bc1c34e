package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.device.PageSetting.
 */
public interface com_cydenex_viewmodel_models_device_PageSettingRealmProxyInterface {
    public String realmGet$sceneThenPageSouse();
    public void realmSet$sceneThenPageSouse(String value);
}
