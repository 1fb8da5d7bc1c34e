package com.cydenex.viewmodel.models.device;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One command-class report of a Z-Wave node: length, class, command and parameter bytes.
 */
public class CmdClassInfo extends RealmObject
        implements com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxyInterface {

    private int cmdLen;
    private int cmdLen_sensor;
    private int cmd_class;
    private int cmd;
    private byte[] parameters;
    private int generic;
    private int specific;
    private int routing_sensor_binary;
    private int device_support_type;

    public CmdClassInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public int getCmdLen() {
        return realmGet$cmdLen();
    }

    public void setCmdLen(int cmdLen) {
        realmSet$cmdLen(cmdLen);
    }

    public int getCmdLen_sensor() {
        return realmGet$cmdLen_sensor();
    }

    public void setCmdLen_sensor(int cmdLen_sensor) {
        realmSet$cmdLen_sensor(cmdLen_sensor);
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

    public int getGeneric() {
        return realmGet$generic();
    }

    public void setGeneric(int generic) {
        realmSet$generic(generic);
    }

    public int getSpecific() {
        return realmGet$specific();
    }

    public void setSpecific(int specific) {
        realmSet$specific(specific);
    }

    public int getRouting_sensor_binary() {
        return realmGet$routing_sensor_binary();
    }

    public void setRouting_sensor_binary(int routing_sensor_binary) {
        realmSet$routing_sensor_binary(routing_sensor_binary);
    }

    public int getDevice_support_type() {
        return realmGet$device_support_type();
    }

    public void setDevice_support_type(int device_support_type) {
        realmSet$device_support_type(device_support_type);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$cmdLen() {
        return cmdLen;
    }

    @Override
    public void realmSet$cmdLen(int cmdLen) {
        this.cmdLen = cmdLen;
    }

    @Override
    public int realmGet$cmdLen_sensor() {
        return cmdLen_sensor;
    }

    @Override
    public void realmSet$cmdLen_sensor(int cmdLen_sensor) {
        this.cmdLen_sensor = cmdLen_sensor;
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

    @Override
    public int realmGet$generic() {
        return generic;
    }

    @Override
    public void realmSet$generic(int generic) {
        this.generic = generic;
    }

    @Override
    public int realmGet$specific() {
        return specific;
    }

    @Override
    public void realmSet$specific(int specific) {
        this.specific = specific;
    }

    @Override
    public int realmGet$routing_sensor_binary() {
        return routing_sensor_binary;
    }

    @Override
    public void realmSet$routing_sensor_binary(int routing_sensor_binary) {
        this.routing_sensor_binary = routing_sensor_binary;
    }

    @Override
    public int realmGet$device_support_type() {
        return device_support_type;
    }

    @Override
    public void realmSet$device_support_type(int device_support_type) {
        this.device_support_type = device_support_type;
    }
    //endregion
}
