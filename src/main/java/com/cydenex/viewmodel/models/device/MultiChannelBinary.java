package com.cydenex.viewmodel.models.device;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * On/off state of one channel (switchNo, from 0) of a multichannel switch.
 */
public class MultiChannelBinary extends RealmObject
        implements com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxyInterface {

    private int switchNo;
    private boolean status;

    public MultiChannelBinary() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public int getSwitchNo() {
        return realmGet$switchNo();
    }

    public void setSwitchNo(int switchNo) {
        realmSet$switchNo(switchNo);
    }

    public boolean getStatus() {
        return realmGet$status();
    }

    public void setStatus(boolean status) {
        realmSet$status(status);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$switchNo() {
        return switchNo;
    }

    @Override
    public void realmSet$switchNo(int switchNo) {
        this.switchNo = switchNo;
    }

    @Override
    public boolean realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(boolean status) {
        this.status = status;
    }
    //endregion
}
