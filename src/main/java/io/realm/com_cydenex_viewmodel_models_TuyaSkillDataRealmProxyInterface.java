package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.TuyaSkillData that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_TuyaSkillDataRealmProxyInterface {
    public String realmGet$skillKey();
    public void realmSet$skillKey(String value);
    public Integer realmGet$skillValue();
    public void realmSet$skillValue(Integer value);
}
