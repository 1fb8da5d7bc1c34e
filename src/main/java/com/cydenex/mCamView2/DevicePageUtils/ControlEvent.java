package com.cydenex.mCamView2.DevicePageUtils;

/**
 * What tapping a device in the lists does: send a ready command (NORMAL_/REVERSE_/CHANNEL_ ON and
 * OFF), open a control panel for the device kind, do nothing (IDEL) or refuse (FAILED).
 */
public enum ControlEvent {
    IDEL, FAILED,
    NORMAL_ON, NORMAL_OFF, REVERSE_ON, REVERSE_OFF,
    CHANNEL_ON, CHANNEL_OFF, CHANNEL_LEVEL_CONTROL, MULTICHANNEL,
    SEEKBAR_ON, COLOR_ON, SIREN_ON, SOUND_SWITCH, AIRCON_ON, THERMOSTAT_ON, FAN_CONTROLLER,
    AVIR_EXTENDER, ZWAVE_IR_REPEATER_CONTROL, CONFIO_ZMOTE_CONTROL, WIFI_DEVICE_CONTROL,
    ABUS_GATEWAY_CONTROL, ABUS_HOMETEC_PRO_LOCK
}
