package com.cydenex.ZwaveApi.airCondition;

/**
 * Thermostat Fan Mode Set (class 0x44, command 0x01)
 */
public class AirConditionFanCmd extends AirConditionCmd {
    public AirConditionFanCmd(int tID, int status) {
        super(tID, status);
        buildFrame(0x44, 0x01);
    }

    @Override
    public AirConditionCmdType getAirConditionCmdType() {
        return AirConditionCmdType.Fan;
    }
}
