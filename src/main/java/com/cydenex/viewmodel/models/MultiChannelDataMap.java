package com.cydenex.viewmodel.models;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One channel name of a multichannel Z-Wave device: channel number to name.
 */
public class MultiChannelDataMap extends RealmObject
        implements com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxyInterface {

    private Integer key;
    private String value;

    public MultiChannelDataMap() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public Integer getKey() {
        return realmGet$key();
    }

    public void setKey(Integer key) {
        realmSet$key(key);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public Integer realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(Integer key) {
        this.key = key;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
    //endregion
}
