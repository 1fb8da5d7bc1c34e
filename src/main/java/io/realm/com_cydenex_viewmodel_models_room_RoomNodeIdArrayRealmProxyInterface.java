package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.room.RoomNodeIdArray that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxyInterface {
    public int realmGet$node_id();
    public void realmSet$node_id(int value);
}
