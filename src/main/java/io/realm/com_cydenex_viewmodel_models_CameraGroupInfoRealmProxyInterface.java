package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.CameraGroupInfo.
 */
public interface com_cydenex_viewmodel_models_CameraGroupInfoRealmProxyInterface {
    public int realmGet$cameraGroupId();
    public void realmSet$cameraGroupId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$indexPosition();
    public void realmSet$indexPosition(int value);
    public boolean realmGet$gorupOpenStatus();
    public void realmSet$gorupOpenStatus(boolean value);
    public RealmList<com.cydenex.viewmodel.models.CameraInfo> realmGet$cameraInfos();
    public void realmSet$cameraInfos(RealmList<com.cydenex.viewmodel.models.CameraInfo> value);
}
