package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.
 */
public interface com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxyInterface {
    public byte realmGet$numPoints();
    public void realmSet$numPoints(byte value);
    public RealmList<com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo> realmGet$setPoints();
    public void realmSet$setPoints(RealmList<com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo> value);
}
