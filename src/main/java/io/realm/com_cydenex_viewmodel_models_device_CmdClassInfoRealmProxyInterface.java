package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.device.CmdClassInfo.
 */
public interface com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxyInterface {
    public int realmGet$cmdLen();
    public void realmSet$cmdLen(int value);
    public int realmGet$cmdLen_sensor();
    public void realmSet$cmdLen_sensor(int value);
    public int realmGet$cmd_class();
    public void realmSet$cmd_class(int value);
    public int realmGet$cmd();
    public void realmSet$cmd(int value);
    public byte[] realmGet$parameters();
    public void realmSet$parameters(byte[] value);
    public int realmGet$generic();
    public void realmSet$generic(int value);
    public int realmGet$specific();
    public void realmSet$specific(int value);
    public int realmGet$routing_sensor_binary();
    public void realmSet$routing_sensor_binary(int value);
    public int realmGet$device_support_type();
    public void realmSet$device_support_type(int value);
}
