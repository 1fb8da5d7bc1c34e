package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.RoomGroupImagePath that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxyInterface {
    public String realmGet$camId();
    public void realmSet$camId(String value);
    public int realmGet$roomId();
    public void realmSet$roomId(int value);
    public int realmGet$RoomOrGroup();
    public void realmSet$RoomOrGroup(int value);
    public String realmGet$imagePath();
    public void realmSet$imagePath(String value);
}
