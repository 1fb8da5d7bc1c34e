package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.TuyaSkillData.
 */
public interface com_cydenex_viewmodel_models_TuyaSkillDataRealmProxyInterface {
    public String realmGet$skillKey();
    public void realmSet$skillKey(String value);
    public Integer realmGet$skillValue();
    public void realmSet$skillValue(Integer value);
}
