package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.
 */
public interface com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxyInterface {
    public byte realmGet$hour();
    public void realmSet$hour(byte value);
    public byte realmGet$min();
    public void realmSet$min(byte value);
    public byte realmGet$houseMode();
    public void realmSet$houseMode(byte value);
    public byte realmGet$temperature();
    public void realmSet$temperature(byte value);
}
