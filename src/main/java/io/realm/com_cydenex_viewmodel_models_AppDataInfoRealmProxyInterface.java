package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.AppDataInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_AppDataInfoRealmProxyInterface {
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public RealmList<com.cydenex.viewmodel.models.CameraWithTuyaInfo> realmGet$cameraWithTuyaList();
    public void realmSet$cameraWithTuyaList(RealmList<com.cydenex.viewmodel.models.CameraWithTuyaInfo> value);
}
