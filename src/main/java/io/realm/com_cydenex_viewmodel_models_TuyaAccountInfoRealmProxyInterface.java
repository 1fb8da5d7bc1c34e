package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.TuyaAccountInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxyInterface {
    public String realmGet$tuyaCountryCode();
    public void realmSet$tuyaCountryCode(String value);
    public String realmGet$tuyaAccount();
    public void realmSet$tuyaAccount(String value);
    public String realmGet$tuyaPassword();
    public void realmSet$tuyaPassword(String value);
    public RealmList<com.cydenex.viewmodel.models.TuyaCameraInfo> realmGet$tuyaCameraInfoList();
    public void realmSet$tuyaCameraInfoList(RealmList<com.cydenex.viewmodel.models.TuyaCameraInfo> value);
}
