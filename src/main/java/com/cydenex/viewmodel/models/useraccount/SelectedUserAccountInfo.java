package com.cydenex.viewmodel.models.useraccount;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single selection row naming the user account being edited.
 */
public class SelectedUserAccountInfo extends RealmObject
        implements com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxyInterface {

    private UserAccountInfo userAccountInfo;

    public SelectedUserAccountInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public UserAccountInfo getUserAccountInfo() {
        return realmGet$userAccountInfo();
    }

    public void setUserAccountInfo(UserAccountInfo userAccountInfo) {
        realmSet$userAccountInfo(userAccountInfo);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public UserAccountInfo realmGet$userAccountInfo() {
        return userAccountInfo;
    }

    @Override
    public void realmSet$userAccountInfo(UserAccountInfo userAccountInfo) {
        this.userAccountInfo = userAccountInfo;
    }
    //endregion
}
