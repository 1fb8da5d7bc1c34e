package com.cydenex.viewmodel.models.room;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single selection row naming the room being shown.
 */
public class SelectedRoomInfo extends RealmObject
        implements com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxyInterface {

    private RoomInfo selectedRoomInfo;

    public SelectedRoomInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public RoomInfo getSelectedRoomInfo() {
        return realmGet$selectedRoomInfo();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public RoomInfo realmGet$selectedRoomInfo() {
        return selectedRoomInfo;
    }

    @Override
    public void realmSet$selectedRoomInfo(RoomInfo selectedRoomInfo) {
        this.selectedRoomInfo = selectedRoomInfo;
    }
    //endregion
}
