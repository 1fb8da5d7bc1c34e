package com.cydenex.viewmodel.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The signed-in Tuya account and the Tuya cameras of its home.
 */
public class TuyaAccountInfo extends RealmObject
        implements com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxyInterface {

    private String tuyaCountryCode;
    private String tuyaAccount;
    private String tuyaPassword;
    private RealmList<TuyaCameraInfo> tuyaCameraInfoList = new RealmList<>();

    public TuyaAccountInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public String getTuyaCountryCode() {
        return realmGet$tuyaCountryCode();
    }

    public void setTuyaCountryCode(String tuyaCountryCode) {
        realmSet$tuyaCountryCode(tuyaCountryCode);
    }

    public String getTuyaAccount() {
        return realmGet$tuyaAccount();
    }

    public void setTuyaAccount(String tuyaAccount) {
        realmSet$tuyaAccount(tuyaAccount);
    }

    public String getTuyaPassword() {
        return realmGet$tuyaPassword();
    }

    public void setTuyaPassword(String tuyaPassword) {
        realmSet$tuyaPassword(tuyaPassword);
    }

    public RealmList<TuyaCameraInfo> getTuyaCameraInfoList() {
        return realmGet$tuyaCameraInfoList();
    }

    public void setTuyaCameraInfoList(RealmList<TuyaCameraInfo> tuyaCameraInfoList) {
        realmSet$tuyaCameraInfoList(tuyaCameraInfoList);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public String realmGet$tuyaCountryCode() {
        return tuyaCountryCode;
    }

    @Override
    public void realmSet$tuyaCountryCode(String tuyaCountryCode) {
        this.tuyaCountryCode = tuyaCountryCode;
    }

    @Override
    public String realmGet$tuyaAccount() {
        return tuyaAccount;
    }

    @Override
    public void realmSet$tuyaAccount(String tuyaAccount) {
        this.tuyaAccount = tuyaAccount;
    }

    @Override
    public String realmGet$tuyaPassword() {
        return tuyaPassword;
    }

    @Override
    public void realmSet$tuyaPassword(String tuyaPassword) {
        this.tuyaPassword = tuyaPassword;
    }

    @Override
    public RealmList<TuyaCameraInfo> realmGet$tuyaCameraInfoList() {
        return tuyaCameraInfoList;
    }

    @Override
    public void realmSet$tuyaCameraInfoList(RealmList<TuyaCameraInfo> tuyaCameraInfoList) {
        this.tuyaCameraInfoList = tuyaCameraInfoList;
    }
    //endregion
}
