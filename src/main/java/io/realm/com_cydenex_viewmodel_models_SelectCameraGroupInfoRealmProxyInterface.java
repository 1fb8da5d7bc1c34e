package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.SelectCameraGroupInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.CameraGroupInfo realmGet$selectCameraGroupInfo();
    public void realmSet$selectCameraGroupInfo(com.cydenex.viewmodel.models.CameraGroupInfo value);
}
