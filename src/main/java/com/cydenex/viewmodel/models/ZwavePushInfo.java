package com.cydenex.viewmodel.models;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_ZwavePushInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A push subscription of a gateway: pushType 0 for a device (pushId = node id), 1 for a scene
 * (pushId = scene id).
 */
public class ZwavePushInfo extends RealmObject
        implements com_cydenex_viewmodel_models_ZwavePushInfoRealmProxyInterface {

    private int pushType;
    private int pushId;

    public ZwavePushInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public int getPushType() {
        return realmGet$pushType();
    }

    public void setPushType(int pushType) {
        realmSet$pushType(pushType);
    }

    public int getPushId() {
        return realmGet$pushId();
    }

    public void setPushId(int pushId) {
        realmSet$pushId(pushId);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$pushType() {
        return pushType;
    }

    @Override
    public void realmSet$pushType(int pushType) {
        this.pushType = pushType;
    }

    @Override
    public int realmGet$pushId() {
        return pushId;
    }

    @Override
    public void realmSet$pushId(int pushId) {
        this.pushId = pushId;
    }
    //endregion
}
