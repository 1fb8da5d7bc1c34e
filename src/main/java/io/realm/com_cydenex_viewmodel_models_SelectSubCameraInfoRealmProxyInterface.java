package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.SelectSubCameraInfo.
 */
public interface com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.CameraInfo realmGet$cameraInfo();
    public void realmSet$cameraInfo(com.cydenex.viewmodel.models.CameraInfo value);
}
