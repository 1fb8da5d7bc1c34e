package com.cydenex.viewmodel.models.group;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single selection row naming the group being edited.
 */
public class SelectedGroupInfo extends RealmObject
        implements com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxyInterface {

    private GroupInfo selectedGroupInfo;

    public SelectedGroupInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public GroupInfo getSelectedGroupInfo() {
        return realmGet$selectedGroupInfo();
    }

    public void setSelectedGroupInfo(GroupInfo selectedGroupInfo) {
        realmSet$selectedGroupInfo(selectedGroupInfo);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public GroupInfo realmGet$selectedGroupInfo() {
        return selectedGroupInfo;
    }

    @Override
    public void realmSet$selectedGroupInfo(GroupInfo selectedGroupInfo) {
        this.selectedGroupInfo = selectedGroupInfo;
    }
    //endregion
}
