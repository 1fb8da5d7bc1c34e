package com.cydenex.viewmodel.models.thermostatschedule;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One set point of a day: from hour:min the room follows house mode houseMode (1 home, 2 sleep, 4
 * away, -1 manual at temperature); mode 0 marks a free slot.
 */
public class SetPointInfo extends RealmObject
        implements com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxyInterface, Comparable<SetPointInfo> {

    private byte hour;
    private byte min;
    private byte houseMode;
    private byte temperature;

    public SetPointInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Modes in use: home, sleep, away and manual (0xFF).
    public boolean checkUsefulMode(byte mode) {
        return mode == 1 || mode == 2 || mode == 4 || mode == -1;
    }

    /**
     * Used set points come first, by time of day (hour and minute read unsigned); free slots go
     * last, so the first numPoints entries are the day's schedule.
     */
    @Override
    public int compareTo(SetPointInfo other) {
        boolean used = checkUsefulMode(realmGet$houseMode());
        boolean otherUsed = other.checkUsefulMode(other.realmGet$houseMode());
        if (used != otherUsed) {
            return used ? -1 : 1;
        }
        int time = (realmGet$hour() & 0xFF) * 60 + (realmGet$min() & 0xFF);
        int otherTime = (other.realmGet$hour() & 0xFF) * 60 + (other.realmGet$min() & 0xFF);
        return Integer.compare(time, otherTime);
    }

    //region getters and setters
    public byte getHour() {
        return realmGet$hour();
    }

    public void setHour(byte hour) {
        realmSet$hour(hour);
    }

    public byte getMin() {
        return realmGet$min();
    }

    public void setMin(byte min) {
        realmSet$min(min);
    }

    public byte getHouseMode() {
        return realmGet$houseMode();
    }

    public void setHouseMode(byte houseMode) {
        realmSet$houseMode(houseMode);
    }

    public byte getTemperature() {
        return realmGet$temperature();
    }

    public void setTemperature(byte temperature) {
        realmSet$temperature(temperature);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public byte realmGet$hour() {
        return hour;
    }

    @Override
    public void realmSet$hour(byte hour) {
        this.hour = hour;
    }

    @Override
    public byte realmGet$min() {
        return min;
    }

    @Override
    public void realmSet$min(byte min) {
        this.min = min;
    }

    @Override
    public byte realmGet$houseMode() {
        return houseMode;
    }

    @Override
    public void realmSet$houseMode(byte houseMode) {
        this.houseMode = houseMode;
    }

    @Override
    public byte realmGet$temperature() {
        return temperature;
    }

    @Override
    public void realmSet$temperature(byte temperature) {
        this.temperature = temperature;
    }
    //endregion
}
