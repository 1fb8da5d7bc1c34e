package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.group.SelectedGroupInfo.
 */
public interface com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.group.GroupInfo realmGet$selectedGroupInfo();
    public void realmSet$selectedGroupInfo(com.cydenex.viewmodel.models.group.GroupInfo value);
}
