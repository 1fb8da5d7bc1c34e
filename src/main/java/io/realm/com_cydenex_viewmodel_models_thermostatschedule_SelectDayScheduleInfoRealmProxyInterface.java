package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo realmGet$dayScheduleInfo();
    public void realmSet$dayScheduleInfo(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo value);
}
