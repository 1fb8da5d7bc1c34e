package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.
 */
public interface com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo realmGet$selectSetPointInfo();
    public void realmSet$selectSetPointInfo(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo value);
}
