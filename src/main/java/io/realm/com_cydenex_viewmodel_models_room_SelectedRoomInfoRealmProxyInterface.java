package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.room.SelectedRoomInfo.
 */
public interface com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.room.RoomInfo realmGet$selectedRoomInfo();
    public void realmSet$selectedRoomInfo(com.cydenex.viewmodel.models.room.RoomInfo value);
}
