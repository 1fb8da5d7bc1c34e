package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.SelectCameraGroupInfo.
 */
public interface com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.CameraGroupInfo realmGet$selectCameraGroupInfo();
    public void realmSet$selectCameraGroupInfo(com.cydenex.viewmodel.models.CameraGroupInfo value);
}
