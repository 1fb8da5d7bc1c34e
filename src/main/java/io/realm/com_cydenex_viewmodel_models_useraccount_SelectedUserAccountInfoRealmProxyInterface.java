package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.
 */
public interface com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.useraccount.UserAccountInfo realmGet$userAccountInfo();
    public void realmSet$userAccountInfo(com.cydenex.viewmodel.models.useraccount.UserAccountInfo value);
}
