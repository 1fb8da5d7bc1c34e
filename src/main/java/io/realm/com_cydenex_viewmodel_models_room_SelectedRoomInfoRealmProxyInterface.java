package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.room.SelectedRoomInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.room.RoomInfo realmGet$selectedRoomInfo();
    public void realmSet$selectedRoomInfo(com.cydenex.viewmodel.models.room.RoomInfo value);
}
