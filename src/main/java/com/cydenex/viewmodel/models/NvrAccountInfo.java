package com.cydenex.viewmodel.models;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_NvrAccountInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Sign-in of an NVR reached through a gateway. Nothing in the app reads it yet; it is part of the
 * stored schema.
 */
public class NvrAccountInfo extends RealmObject
        implements com_cydenex_viewmodel_models_NvrAccountInfoRealmProxyInterface {

    private String camId;
    private String account;
    private String password;

    public NvrAccountInfo() {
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
    public String realmGet$account() {
        return account;
    }

    @Override
    public void realmSet$account(String account) {
        this.account = account;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }
    //endregion
}
