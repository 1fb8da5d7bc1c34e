package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.
 */
public interface com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo realmGet$dayScheduleInfo();
    public void realmSet$dayScheduleInfo(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo value);
}
