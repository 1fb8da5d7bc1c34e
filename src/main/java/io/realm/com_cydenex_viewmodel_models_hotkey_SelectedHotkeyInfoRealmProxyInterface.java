package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo.
 */
public interface com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.hotkey.HotkeyInfo realmGet$selectedHotkeyInfo();
    public void realmSet$selectedHotkeyInfo(com.cydenex.viewmodel.models.hotkey.HotkeyInfo value);
}
