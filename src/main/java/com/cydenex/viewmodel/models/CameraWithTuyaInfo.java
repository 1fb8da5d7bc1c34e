package com.cydenex.viewmodel.models;

import com.cydenex.mCamView2.TuyaSeries.CameraWithTuyaInfoType;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One entry of a camera list that mixes the app's own cameras and Tuya cameras. type holds the
 * CameraWithTuyaInfoType name, so queries compare it with CameraWithTuyaInfoType.X.toString().
 */
public class CameraWithTuyaInfo extends RealmObject
        implements com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxyInterface {

    private String type;
    private CameraInfo cameraInfo;
    private TuyaCameraInfo tuyaCameraInfo;

    public CameraWithTuyaInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public CameraWithTuyaInfo(CameraInfo cameraInfo) {
        this();
        realmSet$type(CameraWithTuyaInfoType.CYDENEX.toString());
        realmSet$cameraInfo(cameraInfo);
    }

    public CameraWithTuyaInfo(TuyaCameraInfo tuyaCameraInfo) {
        this();
        realmSet$type(CameraWithTuyaInfoType.TUYA.toString());
        realmSet$tuyaCameraInfo(tuyaCameraInfo);
    }

    public CameraWithTuyaInfoType getType() {
        return CameraWithTuyaInfoType.valueOf(realmGet$type());
    }

    // The id and name come from whichever camera this entry wraps.
    public String getCamId() {
        CameraInfo camera = realmGet$cameraInfo();
        return camera != null ? camera.getCamId() : realmGet$tuyaCameraInfo().getCamId();
    }

    public String getName() {
        CameraInfo camera = realmGet$cameraInfo();
        return camera != null ? camera.getName() : realmGet$tuyaCameraInfo().getName();
    }

    //region getters and setters
    public CameraInfo getCameraInfo() {
        return realmGet$cameraInfo();
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        realmSet$cameraInfo(cameraInfo);
    }

    public TuyaCameraInfo getTuyaCameraInfo() {
        return realmGet$tuyaCameraInfo();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public CameraInfo realmGet$cameraInfo() {
        return cameraInfo;
    }

    @Override
    public void realmSet$cameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @Override
    public TuyaCameraInfo realmGet$tuyaCameraInfo() {
        return tuyaCameraInfo;
    }

    @Override
    public void realmSet$tuyaCameraInfo(TuyaCameraInfo tuyaCameraInfo) {
        this.tuyaCameraInfo = tuyaCameraInfo;
    }
    //endregion
}
