package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.hotkey.HotkeyInfo realmGet$selectedHotkeyInfo();
    public void realmSet$selectedHotkeyInfo(com.cydenex.viewmodel.models.hotkey.HotkeyInfo value);
}
