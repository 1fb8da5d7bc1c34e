package com.cydenex.viewmodel.models.hotkey;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single selection row naming the hotkey being edited.
 */
public class SelectedHotkeyInfo extends RealmObject
        implements com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxyInterface {

    private HotkeyInfo selectedHotkeyInfo;

    public SelectedHotkeyInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public HotkeyInfo getSelectedHotkeyInfo() {
        return realmGet$selectedHotkeyInfo();
    }

    public void setSelectedHotkeyInfo(HotkeyInfo selectedHotkeyInfo) {
        realmSet$selectedHotkeyInfo(selectedHotkeyInfo);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public HotkeyInfo realmGet$selectedHotkeyInfo() {
        return selectedHotkeyInfo;
    }

    @Override
    public void realmSet$selectedHotkeyInfo(HotkeyInfo selectedHotkeyInfo) {
        this.selectedHotkeyInfo = selectedHotkeyInfo;
    }
    //endregion
}
