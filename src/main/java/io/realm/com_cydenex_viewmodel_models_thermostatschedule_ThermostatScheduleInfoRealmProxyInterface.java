package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.
 */
public interface com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxyInterface {
    public byte realmGet$enabled();
    public void realmSet$enabled(byte value);
    public byte realmGet$scheduleType();
    public void realmSet$scheduleType(byte value);
    public byte realmGet$setpointType();
    public void realmSet$setpointType(byte value);
    public byte realmGet$temperatureScale();
    public void realmSet$temperatureScale(byte value);
    public byte[] realmGet$houseMode();
    public void realmSet$houseMode(byte[] value);
    public RealmList<com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo> realmGet$dayScheduleInfos();
    public void realmSet$dayScheduleInfos(RealmList<com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo> value);
}
