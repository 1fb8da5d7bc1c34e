package com.cydenex.viewmodel.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_CameraGroupInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A user-made group of cameras in the integration camera list.
 */
public class CameraGroupInfo extends RealmObject
        implements com_cydenex_viewmodel_models_CameraGroupInfoRealmProxyInterface {

    private int cameraGroupId;
    private String name;
    private int indexPosition;
    private boolean gorupOpenStatus;
    private RealmList<CameraInfo> cameraInfos = new RealmList<>();

    public CameraGroupInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public int getCameraGroupId() {
        return realmGet$cameraGroupId();
    }

    public void setCameraGroupId(int cameraGroupId) {
        realmSet$cameraGroupId(cameraGroupId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getIndexPosition() {
        return realmGet$indexPosition();
    }

    public void setIndexPosition(int indexPosition) {
        realmSet$indexPosition(indexPosition);
    }

    public boolean getGorupOpenStatus() {
        return realmGet$gorupOpenStatus();
    }

    public void setGorupOpenStatus(boolean gorupOpenStatus) {
        realmSet$gorupOpenStatus(gorupOpenStatus);
    }

    public RealmList<CameraInfo> getCameraInfos() {
        return realmGet$cameraInfos();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$cameraGroupId() {
        return cameraGroupId;
    }

    @Override
    public void realmSet$cameraGroupId(int cameraGroupId) {
        this.cameraGroupId = cameraGroupId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$indexPosition() {
        return indexPosition;
    }

    @Override
    public void realmSet$indexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }

    @Override
    public boolean realmGet$gorupOpenStatus() {
        return gorupOpenStatus;
    }

    @Override
    public void realmSet$gorupOpenStatus(boolean gorupOpenStatus) {
        this.gorupOpenStatus = gorupOpenStatus;
    }

    @Override
    public RealmList<CameraInfo> realmGet$cameraInfos() {
        return cameraInfos;
    }

    @Override
    public void realmSet$cameraInfos(RealmList<CameraInfo> cameraInfos) {
        this.cameraInfos = cameraInfos;
    }
    //endregion
}
