package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.SelectDropBoxInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.DropBoxInfo realmGet$dropBoxInfo();
    public void realmSet$dropBoxInfo(com.cydenex.viewmodel.models.DropBoxInfo value);
}
