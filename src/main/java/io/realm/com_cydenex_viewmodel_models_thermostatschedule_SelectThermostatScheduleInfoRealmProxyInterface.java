package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.
 */
public interface com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo realmGet$thermostatScheduleInfo();
    public void realmSet$thermostatScheduleInfo(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo value);
}
