package com.cydenex.viewmodel.models;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_NvrCameraInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One channel of an NVR reached through a gateway. Nothing in the app reads it yet; it is part of
 * the stored schema.
 */
public class NvrCameraInfo extends RealmObject
        implements com_cydenex_viewmodel_models_NvrCameraInfoRealmProxyInterface {

    private String camId;
    private int channel;
    private String name;

    public NvrCameraInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region accessors for Realm Object
    @Override
    public String realmGet$camId() {
        return camId;
    }

    @Override
    public void realmSet$camId(String camId) {
        this.camId = camId;
    }

    @Override
    public int realmGet$channel() {
        return channel;
    }

    @Override
    public void realmSet$channel(int channel) {
        this.channel = channel;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
    //endregion
}
