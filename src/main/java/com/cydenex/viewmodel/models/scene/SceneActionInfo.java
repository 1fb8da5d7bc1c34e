package com.cydenex.viewmodel.models.scene;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One "then" command of a scene in record form. Nothing in the app reads it yet; it is part of the
 * stored schema.
 */
public class SceneActionInfo extends RealmObject
        implements com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxyInterface {

    private int node_id;
    private int room_id;
    private int camera_value;
    private int remain_sec;
    private int cmdLen;
    private int cmd_class;
    private int cmd;
    private byte[] parameters;

    public SceneActionInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region accessors for Realm Object
    @Override
    public int realmGet$node_id() {
        return node_id;
    }

    @Override
    public void realmSet$node_id(int node_id) {
        this.node_id = node_id;
    }

    @Override
    public int realmGet$room_id() {
        return room_id;
    }

    @Override
    public void realmSet$room_id(int room_id) {
        this.room_id = room_id;
    }

    @Override
    public int realmGet$camera_value() {
        return camera_value;
    }

    @Override
    public void realmSet$camera_value(int camera_value) {
        this.camera_value = camera_value;
    }

    @Override
    public int realmGet$remain_sec() {
        return remain_sec;
    }

    @Override
    public void realmSet$remain_sec(int remain_sec) {
        this.remain_sec = remain_sec;
    }

    @Override
    public int realmGet$cmdLen() {
        return cmdLen;
    }

    @Override
    public void realmSet$cmdLen(int cmdLen) {
        this.cmdLen = cmdLen;
    }

    @Override
    public int realmGet$cmd_class() {
        return cmd_class;
    }

    @Override
    public void realmSet$cmd_class(int cmd_class) {
        this.cmd_class = cmd_class;
    }

    @Override
    public int realmGet$cmd() {
        return cmd;
    }

    @Override
    public void realmSet$cmd(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public byte[] realmGet$parameters() {
        return parameters;
    }

    @Override
    public void realmSet$parameters(byte[] parameters) {
        this.parameters = parameters;
    }
    //endregion
}
