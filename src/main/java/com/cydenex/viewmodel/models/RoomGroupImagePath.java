package com.cydenex.viewmodel.models;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The picture chosen for a room (RoomOrGroup 0), a group (1) or a scene (3) of a gateway; roomId
 * holds the room, group or scene id.
 */
public class RoomGroupImagePath extends RealmObject
        implements com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxyInterface {

    private String camId;
    private int roomId;
    private int RoomOrGroup;
    private String imagePath;

    public RoomGroupImagePath() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public String getCamId() {
        return realmGet$camId();
    }

    public void setCamId(String camId) {
        realmSet$camId(camId);
    }

    public int getRoomId() {
        return realmGet$roomId();
    }

    public void setRoomId(int roomId) {
        realmSet$roomId(roomId);
    }

    public int getRoomOrGroup() {
        return realmGet$RoomOrGroup();
    }

    public void setRoomOrGroup(int RoomOrGroup) {
        realmSet$RoomOrGroup(RoomOrGroup);
    }

    public String getImagePath() {
        return realmGet$imagePath();
    }

    public void setImagePath(String imagePath) {
        realmSet$imagePath(imagePath);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public String realmGet$camId() {
        return camId;
    }

    @Override
    public void realmSet$camId(String camId) {
        this.camId = camId;
    }

    @Override
    public int realmGet$roomId() {
        return roomId;
    }

    @Override
    public void realmSet$roomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public int realmGet$RoomOrGroup() {
        return RoomOrGroup;
    }

    @Override
    public void realmSet$RoomOrGroup(int RoomOrGroup) {
        this.RoomOrGroup = RoomOrGroup;
    }

    @Override
    public String realmGet$imagePath() {
        return imagePath;
    }

    @Override
    public void realmSet$imagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    //endregion
}
