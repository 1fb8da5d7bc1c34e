package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo realmGet$thermostatScheduleInfo();
    public void realmSet$thermostatScheduleInfo(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo value);
}
