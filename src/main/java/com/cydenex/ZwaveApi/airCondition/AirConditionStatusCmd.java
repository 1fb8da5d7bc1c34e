package com.cydenex.ZwaveApi.airCondition;

/**
 * Thermostat Mode Set (class 0x40, command 0x01)
 */
public class AirConditionStatusCmd extends AirConditionCmd {
    public AirConditionStatusCmd(int tID, int status) {
        super(tID, status);
        buildFrame(0x40, 0x01);
    }

    @Override
    public AirConditionCmdType getAirConditionCmdType() {
        return AirConditionCmdType.Mode;
    }
}
