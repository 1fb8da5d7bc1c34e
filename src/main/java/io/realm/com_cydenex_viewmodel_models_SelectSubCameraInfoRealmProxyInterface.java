package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.SelectSubCameraInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.CameraInfo realmGet$cameraInfo();
    public void realmSet$cameraInfo(com.cydenex.viewmodel.models.CameraInfo value);
}
