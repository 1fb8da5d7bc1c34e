package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.useraccount.UserAccountInfo realmGet$userAccountInfo();
    public void realmSet$userAccountInfo(com.cydenex.viewmodel.models.useraccount.UserAccountInfo value);
}
