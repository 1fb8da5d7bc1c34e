package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.TuyaCameraInfo.
 */
public interface com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxyInterface {
    public String realmGet$camId();
    public void realmSet$camId(String value);
    public String realmGet$homeId();
    public void realmSet$homeId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$isOnline();
    public void realmSet$isOnline(int value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public String realmGet$localKey();
    public void realmSet$localKey(String value);
    public String realmGet$productId();
    public void realmSet$productId(String value);
    public String realmGet$productCategory();
    public void realmSet$productCategory(String value);
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public RealmList<com.cydenex.viewmodel.models.TuyaSkillData> realmGet$skills();
    public void realmSet$skills(RealmList<com.cydenex.viewmodel.models.TuyaSkillData> value);
}
