package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.CameraWithTuyaInfo.
 */
public interface com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public com.cydenex.viewmodel.models.CameraInfo realmGet$cameraInfo();
    public void realmSet$cameraInfo(com.cydenex.viewmodel.models.CameraInfo value);
    public com.cydenex.viewmodel.models.TuyaCameraInfo realmGet$tuyaCameraInfo();
    public void realmSet$tuyaCameraInfo(com.cydenex.viewmodel.models.TuyaCameraInfo value);
}
