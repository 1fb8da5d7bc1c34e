package com.cydenex.viewmodel.models;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single selection row naming the Dropbox account in use.
 */
public class SelectDropBoxInfo extends RealmObject
        implements com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxyInterface {

    private DropBoxInfo dropBoxInfo;

    public SelectDropBoxInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public DropBoxInfo getDropBoxInfo() {
        return realmGet$dropBoxInfo();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public DropBoxInfo realmGet$dropBoxInfo() {
        return dropBoxInfo;
    }

    @Override
    public void realmSet$dropBoxInfo(DropBoxInfo dropBoxInfo) {
        this.dropBoxInfo = dropBoxInfo;
    }
    //endregion
}
