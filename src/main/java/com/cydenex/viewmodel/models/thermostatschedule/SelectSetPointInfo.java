package com.cydenex.viewmodel.models.thermostatschedule;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single selection row naming the set point being edited.
 */
public class SelectSetPointInfo extends RealmObject
        implements com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxyInterface {

    private SetPointInfo selectSetPointInfo;

    public SelectSetPointInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public SetPointInfo getSelectSetPointInfo() {
        return realmGet$selectSetPointInfo();
    }

    public void setSelectSetPointInfo(SetPointInfo selectSetPointInfo) {
        realmSet$selectSetPointInfo(selectSetPointInfo);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public SetPointInfo realmGet$selectSetPointInfo() {
        return selectSetPointInfo;
    }

    @Override
    public void realmSet$selectSetPointInfo(SetPointInfo selectSetPointInfo) {
        this.selectSetPointInfo = selectSetPointInfo;
    }
    //endregion
}
