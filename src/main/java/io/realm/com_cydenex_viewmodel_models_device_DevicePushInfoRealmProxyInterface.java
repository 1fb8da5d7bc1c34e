package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.device.DevicePushInfo.
 */
public interface com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxyInterface {
    public int realmGet$cmd();
    public void realmSet$cmd(int value);
    public int realmGet$cmdLen();
    public void realmSet$cmdLen(int value);
    public int realmGet$cmd_class();
    public void realmSet$cmd_class(int value);
    public int realmGet$compare();
    public void realmSet$compare(int value);
    public int realmGet$input_value();
    public void realmSet$input_value(int value);
    public int realmGet$is_Celsius();
    public void realmSet$is_Celsius(int value);
    public int realmGet$node_id();
    public void realmSet$node_id(int value);
    public byte[] realmGet$parameters();
    public void realmSet$parameters(byte[] value);
    public String realmGet$parse_str();
    public void realmSet$parse_str(String value);
    public String realmGet$sensor_compare_string();
    public void realmSet$sensor_compare_string(String value);
}
