package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.group.SelectedGroupInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.group.GroupInfo realmGet$selectedGroupInfo();
    public void realmSet$selectedGroupInfo(com.cydenex.viewmodel.models.group.GroupInfo value);
}
