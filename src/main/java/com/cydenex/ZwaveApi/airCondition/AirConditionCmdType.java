package com.cydenex.ZwaveApi.airCondition;

/**
 * What an air-conditioner command changes; the control panels keep one queued command per kind.
 */
public enum AirConditionCmdType {
    Temperature, Mode, Fan, WindDirection
}
