package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo realmGet$selectSetPointInfo();
    public void realmSet$selectSetPointInfo(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo value);
}
