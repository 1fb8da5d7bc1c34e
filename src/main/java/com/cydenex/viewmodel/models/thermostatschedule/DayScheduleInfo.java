package com.cydenex.viewmodel.models.thermostatschedule;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One day of a thermostat schedule: numPoints used set points, kept first in setPoints.
 */
public class DayScheduleInfo extends RealmObject
        implements com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxyInterface {

    private byte numPoints;
    private RealmList<SetPointInfo> setPoints = new RealmList<>();

    public DayScheduleInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public byte getNumPoints() {
        return realmGet$numPoints();
    }

    public void setNumPoints(byte numPoints) {
        realmSet$numPoints(numPoints);
    }

    public RealmList<SetPointInfo> getSetPoints() {
        return realmGet$setPoints();
    }

    public void setSetPoints(RealmList<SetPointInfo> setPoints) {
        realmSet$setPoints(setPoints);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public byte realmGet$numPoints() {
        return numPoints;
    }

    @Override
    public void realmSet$numPoints(byte numPoints) {
        this.numPoints = numPoints;
    }

    @Override
    public RealmList<SetPointInfo> realmGet$setPoints() {
        return setPoints;
    }

    @Override
    public void realmSet$setPoints(RealmList<SetPointInfo> setPoints) {
        this.setPoints = setPoints;
    }
    //endregion
}
