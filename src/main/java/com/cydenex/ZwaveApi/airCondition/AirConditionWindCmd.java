package com.cydenex.ZwaveApi.airCondition;

/**
 * Wind direction, sent as Thermostat Fan Mode Set (class 0x44, command 0x01)
 */
public class AirConditionWindCmd extends AirConditionCmd {
    public AirConditionWindCmd(int tID, int status) {
        super(tID, status);
        buildFrame(0x44, 0x01);
    }

    @Override
    public AirConditionCmdType getAirConditionCmdType() {
        return AirConditionCmdType.WindDirection;
    }
}
