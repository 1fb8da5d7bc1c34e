package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.CameraIntegrationInfo.
 */
public interface com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public com.cydenex.viewmodel.models.CameraInfo realmGet$cameraInfo();
    public void realmSet$cameraInfo(com.cydenex.viewmodel.models.CameraInfo value);
    public com.cydenex.viewmodel.models.CameraGroupInfo realmGet$cameraGroupInfo();
    public void realmSet$cameraGroupInfo(com.cydenex.viewmodel.models.CameraGroupInfo value);
    public int realmGet$indexPosition();
    public void realmSet$indexPosition(int value);
}
