package com.cydenex.viewmodel.models.device;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Level of one channel (switchNo, from 0) of a multichannel dimmer.
 */
public class MultiChannelLevel extends RealmObject
        implements com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxyInterface {

    private int switchNo;
    private int level;

    public MultiChannelLevel() {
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

    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {
        realmSet$level(level);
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
    public int realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }
    //endregion
}
