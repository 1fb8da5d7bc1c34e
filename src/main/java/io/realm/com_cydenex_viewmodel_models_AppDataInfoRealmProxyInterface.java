package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.AppDataInfo.
 */
public interface com_cydenex_viewmodel_models_AppDataInfoRealmProxyInterface {
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public RealmList<com.cydenex.viewmodel.models.CameraWithTuyaInfo> realmGet$cameraWithTuyaList();
    public void realmSet$cameraWithTuyaList(RealmList<com.cydenex.viewmodel.models.CameraWithTuyaInfo> value);
}
