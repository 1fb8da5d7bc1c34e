package com.cydenex.viewmodel.models.thermostatschedule;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single selection row naming the day being edited.
 */
public class SelectDayScheduleInfo extends RealmObject
        implements com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxyInterface {

    private DayScheduleInfo dayScheduleInfo;

    public SelectDayScheduleInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public DayScheduleInfo getDayScheduleInfo() {
        return realmGet$dayScheduleInfo();
    }

    public void setDayScheduleInfo(DayScheduleInfo dayScheduleInfo) {
        realmSet$dayScheduleInfo(dayScheduleInfo);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public DayScheduleInfo realmGet$dayScheduleInfo() {
        return dayScheduleInfo;
    }

    @Override
    public void realmSet$dayScheduleInfo(DayScheduleInfo dayScheduleInfo) {
        this.dayScheduleInfo = dayScheduleInfo;
    }
    //endregion
}
