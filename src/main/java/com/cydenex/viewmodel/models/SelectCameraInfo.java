package com.cydenex.viewmodel.models;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_SelectCameraInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single selection row naming the gateway or camera the pages currently work on.
 */
public class SelectCameraInfo extends RealmObject
        implements com_cydenex_viewmodel_models_SelectCameraInfoRealmProxyInterface {

    private CameraInfo cameraInfo;

    public SelectCameraInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public CameraInfo getCameraInfo() {
        return realmGet$cameraInfo();
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        realmSet$cameraInfo(cameraInfo);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public CameraInfo realmGet$cameraInfo() {
        return cameraInfo;
    }

    @Override
    public void realmSet$cameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }
    //endregion
}
