package com.cydenex.viewmodel.models.hotkey;

import com.cydenex.viewmodel.models.scene.SceneCmdClass;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Arrays;

/**
 * One action of a hotkey: the node or room, the command and its parameters.
 */
public class HotkeyActionInfo extends RealmObject
        implements com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxyInterface {

    private int node_id;
    private int room_id;
    private int camera_value;
    private int remain_sec;
    private int cmdLen;
    private int cmd_class;
    private int cmd;
    private byte[] parameters;

    public HotkeyActionInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Decodes one 32-byte action, SceneCmdClass's "then" layout: 0 node id, 1 room id, 2 camera
     * value, 3 delay seconds, 4 length, 5 class, 6 command, 7-31 parameters.
     */
    public HotkeyActionInfo(byte[] action) {
        this();
        realmSet$node_id(action[0] & 0xFF);
        realmSet$room_id(action[1] & 0xFF);
        realmSet$camera_value(action[2] & 0xFF);
        realmSet$remain_sec(action[3] & 0xFF);
        realmSet$cmdLen(action[4] & 0xFF);
        realmSet$cmd_class(action[5] & 0xFF);
        realmSet$cmd(action[6] & 0xFF);
        realmSet$parameters(Arrays.copyOfRange(action, 7, 32));
    }

    //region getters and setters
    public int getNode_id() {
        return realmGet$node_id();
    }

    public void setNode_id(int node_id) {
        realmSet$node_id(node_id);
    }

    public int getRoom_id() {
        return realmGet$room_id();
    }

    public void setRoom_id(int room_id) {
        realmSet$room_id(room_id);
    }

    public int getCamera_value() {
        return realmGet$camera_value();
    }

    public void setCamera_value(int camera_value) {
        realmSet$camera_value(camera_value);
    }

    public int getRemain_sec() {
        return realmGet$remain_sec();
    }

    public void setRemain_sec(int remain_sec) {
        realmSet$remain_sec(remain_sec);
    }

    public int getCmdLen() {
        return realmGet$cmdLen();
    }

    public void setCmdLen(int cmdLen) {
        realmSet$cmdLen(cmdLen);
    }

    public int getCmd_class() {
        return realmGet$cmd_class();
    }

    public void setCmd_class(int cmd_class) {
        realmSet$cmd_class(cmd_class);
    }

    public int getCmd() {
        return realmGet$cmd();
    }

    public void setCmd(int cmd) {
        realmSet$cmd(cmd);
    }

    public byte[] getParameters() {
        return realmGet$parameters();
    }

    public void setParameters(byte[] parameters) {
        realmSet$parameters(parameters);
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
