package com.cydenex.viewmodel.models;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_TuyaSkillDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One skill (capability) a Tuya camera reports, as key and value.
 */
public class TuyaSkillData extends RealmObject
        implements com_cydenex_viewmodel_models_TuyaSkillDataRealmProxyInterface {

    private String skillKey;
    private Integer skillValue;

    public TuyaSkillData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public String getSkillKey() {
        return realmGet$skillKey();
    }

    public void setSkillKey(String skillKey) {
        realmSet$skillKey(skillKey);
    }

    public Integer getSkillValue() {
        return realmGet$skillValue();
    }

    public void setSkillValue(Integer skillValue) {
        realmSet$skillValue(skillValue);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public String realmGet$skillKey() {
        return skillKey;
    }

    @Override
    public void realmSet$skillKey(String skillKey) {
        this.skillKey = skillKey;
    }

    @Override
    public Integer realmGet$skillValue() {
        return skillValue;
    }

    @Override
    public void realmSet$skillValue(Integer skillValue) {
        this.skillValue = skillValue;
    }
    //endregion
}
