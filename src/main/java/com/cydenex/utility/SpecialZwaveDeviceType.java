package com.cydenex.utility;

/**
 * Z-Wave devices that need their own controls instead of the generic ones.
 */
public enum SpecialZwaveDeviceType {
    NORMAL, FAN_CONTROLLER
}
