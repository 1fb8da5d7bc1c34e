// Stand-in for the Tuya SDK (library not served): route of a DP command (the stand-in has only one).
package com.tuya.smart.sdk.enums;

public enum TYDevicePublishModeEnum {
    TYDevicePublishModeAuto
}
