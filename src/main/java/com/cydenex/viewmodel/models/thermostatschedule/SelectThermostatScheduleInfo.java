package com.cydenex.viewmodel.models.thermostatschedule;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Selection row naming a thermostat schedule. Nothing in the app reads it yet; it is part of the
 * stored schema.
 */
public class SelectThermostatScheduleInfo extends RealmObject
        implements com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxyInterface {

    private ThermostatScheduleInfo thermostatScheduleInfo;

    public SelectThermostatScheduleInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region accessors for Realm Object
    @Override
    public ThermostatScheduleInfo realmGet$thermostatScheduleInfo() {
        return thermostatScheduleInfo;
    }

    @Override
    public void realmSet$thermostatScheduleInfo(ThermostatScheduleInfo thermostatScheduleInfo) {
        this.thermostatScheduleInfo = thermostatScheduleInfo;
    }
    //endregion
}
