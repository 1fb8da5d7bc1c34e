package com.cydenex.viewmodel.models.scene;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Per-room facts the scene pages look up by room id: name and sensor node ids.
 */
public class SceneRoomMap extends RealmObject
        implements com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxyInterface {

    private int room_id;
    private String room_name;
    private int temperature_nodeId;
    private int humi_nodeId;
    private int lux_nodeId;

    public SceneRoomMap() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public int getRoom_id() {
        return realmGet$room_id();
    }

    public void setRoom_id(int room_id) {
        realmSet$room_id(room_id);
    }

    public String getRoom_name() {
        return realmGet$room_name();
    }

    public void setRoom_name(String room_name) {
        realmSet$room_name(room_name);
    }

    public int getTemperature_nodeId() {
        return realmGet$temperature_nodeId();
    }

    public int getHumi_nodeId() {
        return realmGet$humi_nodeId();
    }

    public int getLux_nodeId() {
        return realmGet$lux_nodeId();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$room_id() {
        return room_id;
    }

    @Override
    public void realmSet$room_id(int room_id) {
        this.room_id = room_id;
    }

    @Override
    public String realmGet$room_name() {
        return room_name;
    }

    @Override
    public void realmSet$room_name(String room_name) {
        this.room_name = room_name;
    }

    @Override
    public int realmGet$temperature_nodeId() {
        return temperature_nodeId;
    }

    @Override
    public void realmSet$temperature_nodeId(int temperature_nodeId) {
        this.temperature_nodeId = temperature_nodeId;
    }

    @Override
    public int realmGet$humi_nodeId() {
        return humi_nodeId;
    }

    @Override
    public void realmSet$humi_nodeId(int humi_nodeId) {
        this.humi_nodeId = humi_nodeId;
    }

    @Override
    public int realmGet$lux_nodeId() {
        return lux_nodeId;
    }

    @Override
    public void realmSet$lux_nodeId(int lux_nodeId) {
        this.lux_nodeId = lux_nodeId;
    }
    //endregion
}
