package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.TuyaAccountInfo.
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
