package com.cydenex.utility;

/**
 * Which family a device in a gateway's list belongs to: a plain Z-Wave node (NORMAL) or a device
 * reached through an extension gateway or bridge.
 */
public enum AnotherGatewayType {
    NORMAL, ABUS_GATEWAY, ABUS_DEVICE, ABUS_CHIME, NESS_DEVICE, DARKIN_AC, FERMAX_DARKIN_AC,
    CONFIO_ZMOTE, WIFI_DEVICE, ZWAVE_IR_REPEATER, SV_UNKNOWN_DEVICE
}
