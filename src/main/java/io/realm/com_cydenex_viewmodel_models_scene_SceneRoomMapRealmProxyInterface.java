package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.scene.SceneRoomMap.
 */
public interface com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxyInterface {
    public int realmGet$room_id();
    public void realmSet$room_id(int value);
    public String realmGet$room_name();
    public void realmSet$room_name(String value);
    public int realmGet$temperature_nodeId();
    public void realmSet$temperature_nodeId(int value);
    public int realmGet$humi_nodeId();
    public void realmSet$humi_nodeId(int value);
    public int realmGet$lux_nodeId();
    public void realmSet$lux_nodeId(int value);
}
