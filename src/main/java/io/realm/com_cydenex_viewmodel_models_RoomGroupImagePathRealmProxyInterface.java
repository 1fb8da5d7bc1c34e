package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.RoomGroupImagePath.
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
