package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.SelectDropBoxInfo.
 */
public interface com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.DropBoxInfo realmGet$dropBoxInfo();
    public void realmSet$dropBoxInfo(com.cydenex.viewmodel.models.DropBoxInfo value);
}
