package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxyInterface {
    public byte realmGet$numPoints();
    public void realmSet$numPoints(byte value);
    public RealmList<com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo> realmGet$setPoints();
    public void realmSet$setPoints(RealmList<com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo> value);
}
