package com.cydenex.viewmodel.models.room;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One member node id of a room.
 */
public class RoomNodeIdArray extends RealmObject
        implements com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxyInterface {

    private int node_id;

    public RoomNodeIdArray() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public int getNode_id() {
        return realmGet$node_id();
    }

    public void setNode_id(int node_id) {
        realmSet$node_id(node_id);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$node_id() {
        return node_id;
    }

    @Override
    public void realmSet$node_id(int node_id) {
        this.node_id = node_id;
    }
    //endregion
}
