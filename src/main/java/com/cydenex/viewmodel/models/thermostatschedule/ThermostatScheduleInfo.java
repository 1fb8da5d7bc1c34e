package com.cydenex.viewmodel.models.thermostatschedule;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Arrays;

/**
 * Realm-persisted weekly thermostat schedule of a room. The byte[] constructor decodes one schedule
 * record.
 */
public class ThermostatScheduleInfo extends RealmObject
        implements com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxyInterface {
    // Seven days, Sunday first, each with eight set-point slots.
    static final int DAYS = 7;
    static final int SLOTS = 8;

    private byte enabled;
    private byte scheduleType;
    private byte setpointType;
    private byte temperatureScale;
    private byte[] houseMode;
    private RealmList<DayScheduleInfo> dayScheduleInfos = new RealmList<>();

    public ThermostatScheduleInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Decodes one schedule record (the value of the 0xF9 item's entry). Offsets: 0 enabled, 1
     * schedule type, 2 set-point type (heat 0, cool 1), 3 temperature scale (Celsius 0), 4-7 the
     * home, sleep, away and wake temperatures, then 33 bytes per day: the set-point count and
     * eight slots of hour, minute, house mode and temperature. A day or slot missing from a
     * short record stays a free slot (mode 0), so every day always has eight slots.
     */
    public ThermostatScheduleInfo(byte[] record) {
        this();
        realmSet$enabled(record[0]);
        realmSet$scheduleType(record[1]);
        realmSet$setpointType(record[2]);
        realmSet$temperatureScale(record[3]);
        realmSet$houseMode(Arrays.copyOfRange(record, 4, 8));
        for (int day = 0; day < DAYS; day++) {
            int at = 8 + 33 * day;
            DayScheduleInfo info = new DayScheduleInfo();
            info.setNumPoints(at < record.length ? record[at] : 0);
            for (int slot = 0; slot < SLOTS; slot++) {
                int p = at + 1 + 4 * slot;
                SetPointInfo point = new SetPointInfo();
                if (p + 4 <= record.length) {
                    point.setHour(record[p]);
                    point.setMin(record[p + 1]);
                    point.setHouseMode(record[p + 2]);
                    point.setTemperature(record[p + 3]);
                }
                info.getSetPoints().add(point);
            }
            realmGet$dayScheduleInfos().add(info);
        }
    }

    //region getters and setters
    public byte getEnabled() {
        return realmGet$enabled();
    }

    public void setEnabled(byte enabled) {
        realmSet$enabled(enabled);
    }

    public byte getScheduleType() {
        return realmGet$scheduleType();
    }

    public void setScheduleType(byte scheduleType) {
        realmSet$scheduleType(scheduleType);
    }

    public byte getSetpointType() {
        return realmGet$setpointType();
    }

    public void setSetpointType(byte setpointType) {
        realmSet$setpointType(setpointType);
    }

    public byte getTemperatureScale() {
        return realmGet$temperatureScale();
    }

    public void setTemperatureScale(byte temperatureScale) {
        realmSet$temperatureScale(temperatureScale);
    }

    public byte[] getHouseMode() {
        return realmGet$houseMode();
    }

    public void setHouseMode(byte[] houseMode) {
        realmSet$houseMode(houseMode);
    }

    public RealmList<DayScheduleInfo> getDayScheduleInfos() {
        return realmGet$dayScheduleInfos();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public byte realmGet$enabled() {
        return enabled;
    }

    @Override
    public void realmSet$enabled(byte enabled) {
        this.enabled = enabled;
    }

    @Override
    public byte realmGet$scheduleType() {
        return scheduleType;
    }

    @Override
    public void realmSet$scheduleType(byte scheduleType) {
        this.scheduleType = scheduleType;
    }

    @Override
    public byte realmGet$setpointType() {
        return setpointType;
    }

    @Override
    public void realmSet$setpointType(byte setpointType) {
        this.setpointType = setpointType;
    }

    @Override
    public byte realmGet$temperatureScale() {
        return temperatureScale;
    }

    @Override
    public void realmSet$temperatureScale(byte temperatureScale) {
        this.temperatureScale = temperatureScale;
    }

    @Override
    public byte[] realmGet$houseMode() {
        return houseMode;
    }

    @Override
    public void realmSet$houseMode(byte[] houseMode) {
        this.houseMode = houseMode;
    }

    @Override
    public RealmList<DayScheduleInfo> realmGet$dayScheduleInfos() {
        return dayScheduleInfos;
    }

    @Override
    public void realmSet$dayScheduleInfos(RealmList<DayScheduleInfo> dayScheduleInfos) {
        this.dayScheduleInfos = dayScheduleInfos;
    }
    //endregion
}
