package com.cydenex.viewmodel.models;

import com.cydenex.Fragments.IntegrationCameraList.CameraInterationType;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Random;

/**
 * One row of the integration camera list: a single camera or a camera group, ordered by
 * indexPosition. type holds the CameraInterationType name, so queries compare it with
 * CameraInterationType.X.toString().
 */
public class CameraIntegrationInfo extends RealmObject
        implements com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxyInterface {
    private static final Random ID_SOURCE = new Random();

    private int id;
    private String type;
    private CameraInfo cameraInfo;
    private CameraGroupInfo cameraGroupInfo;
    private int indexPosition;

    public CameraIntegrationInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // The id only has to tell the rows apart while they are reordered, so a random positive int
    // is enough.
    public CameraIntegrationInfo(CameraInfo cameraInfo, int indexPosition) {
        this();
        realmSet$id(ID_SOURCE.nextInt(Integer.MAX_VALUE));
        realmSet$type(CameraInterationType.CAMERA.toString());
        realmSet$cameraInfo(cameraInfo);
        realmSet$indexPosition(indexPosition);
    }

    public CameraIntegrationInfo(CameraGroupInfo cameraGroupInfo, int indexPosition) {
        this();
        realmSet$id(ID_SOURCE.nextInt(Integer.MAX_VALUE));
        realmSet$type(CameraInterationType.GROUP.toString());
        realmSet$cameraGroupInfo(cameraGroupInfo);
        realmSet$indexPosition(indexPosition);
    }

    public CameraInterationType getType() {
        return CameraInterationType.valueOf(realmGet$type());
    }

    //region getters and setters
    public int getId() {
        return realmGet$id();
    }

    public CameraInfo getCameraInfo() {
        return realmGet$cameraInfo();
    }

    public CameraGroupInfo getCameraGroupInfo() {
        return realmGet$cameraGroupInfo();
    }

    public int getIndexPosition() {
        return realmGet$indexPosition();
    }

    public void setIndexPosition(int indexPosition) {
        realmSet$indexPosition(indexPosition);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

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
    public CameraGroupInfo realmGet$cameraGroupInfo() {
        return cameraGroupInfo;
    }

    @Override
    public void realmSet$cameraGroupInfo(CameraGroupInfo cameraGroupInfo) {
        this.cameraGroupInfo = cameraGroupInfo;
    }

    @Override
    public int realmGet$indexPosition() {
        return indexPosition;
    }

    @Override
    public void realmSet$indexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }
    //endregion
}
