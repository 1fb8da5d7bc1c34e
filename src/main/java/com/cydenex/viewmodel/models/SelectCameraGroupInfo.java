package com.cydenex.viewmodel.models;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single selection row naming the camera group being edited.
 */
public class SelectCameraGroupInfo extends RealmObject
        implements com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxyInterface {

    private CameraGroupInfo selectCameraGroupInfo;

    public SelectCameraGroupInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public CameraGroupInfo getSelectCameraGroupInfo() {
        return realmGet$selectCameraGroupInfo();
    }

    public void setSelectCameraGroupInfo(CameraGroupInfo selectCameraGroupInfo) {
        realmSet$selectCameraGroupInfo(selectCameraGroupInfo);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public CameraGroupInfo realmGet$selectCameraGroupInfo() {
        return selectCameraGroupInfo;
    }

    @Override
    public void realmSet$selectCameraGroupInfo(CameraGroupInfo selectCameraGroupInfo) {
        this.selectCameraGroupInfo = selectCameraGroupInfo;
    }
    //endregion
}
