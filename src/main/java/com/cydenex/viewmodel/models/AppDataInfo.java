package com.cydenex.viewmodel.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_AppDataInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * App-wide list holder found by fileName; "soildCameraList" keeps the order of the camera list.
 */
public class AppDataInfo extends RealmObject
        implements com_cydenex_viewmodel_models_AppDataInfoRealmProxyInterface {

    private String fileName;
    private RealmList<CameraWithTuyaInfo> cameraWithTuyaList = new RealmList<>();

    public AppDataInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region accessors for Realm Object
    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public RealmList<CameraWithTuyaInfo> realmGet$cameraWithTuyaList() {
        return cameraWithTuyaList;
    }

    @Override
    public void realmSet$cameraWithTuyaList(RealmList<CameraWithTuyaInfo> cameraWithTuyaList) {
        this.cameraWithTuyaList = cameraWithTuyaList;
    }
    //endregion
}
