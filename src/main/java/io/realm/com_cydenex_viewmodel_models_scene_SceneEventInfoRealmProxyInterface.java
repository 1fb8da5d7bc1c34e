package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.scene.SceneEventInfo.
 */
public interface com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxyInterface {
    public int realmGet$node_id();
    public void realmSet$node_id(int value);
    public int realmGet$room_id();
    public void realmSet$room_id(int value);
    public int realmGet$and_or();
    public void realmSet$and_or(int value);
    public int realmGet$camera_value();
    public void realmSet$camera_value(int value);
    public int realmGet$remain_sec();
    public void realmSet$remain_sec(int value);
    public int realmGet$compare();
    public void realmSet$compare(int value);
    public int realmGet$cmdLen();
    public void realmSet$cmdLen(int value);
    public int realmGet$cmd_class();
    public void realmSet$cmd_class(int value);
    public int realmGet$cmd();
    public void realmSet$cmd(int value);
    public byte[] realmGet$parameters();
    public void realmSet$parameters(byte[] value);
}
