/*
 * Shows one Z-Wave status entry of a device on its detail page: a text label for the entry's
 * sensor type, and an icon, often with an overlaid reading, drawn on a Button. The device record
 * and the single status entry are fixed at construction, and every method reads them without
 * changing them. setCommandClassName picks the label from sensor_type_value, adding the channel
 * number and name for multi-channel (class 96) reports. setDetailIcon walks an ordered chain of
 * support_* flags to pick the background and text, handing scene, door-lock, colour-bulb and
 * stored air-con cases to private helpers. getOutsideSendPackage passes the device record to
 * DeviceCreater to build an outgoing action package.
 */
package com.cydenex.mCamView2.DevicePageUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.CharMatcher;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;

/**
 * Detail-page adapter for one status entry. Its getters fall back to fixed defaults (0, a zero
 * byte array, a FAILED package) when the device record or status entry is absent, so callers never
 * receive a null from them.
 */
public class DetailCommandInfo implements DeviceDetailIFace {

    /**
     * Whole-device record: node id, channel names, device type, colour values and the full status
     * list. It may be null, and the public methods check it before use.
     */
    private ZwaveAllInfoData zData = null;
    /**
     * The one status entry this instance renders. When it is null, setDetailIcon falls back to the
     * device-level icon instead of a per-entry icon.
     */
    private ZwaveAllInfoData.CmdStatus cmdStatus = null;

    /**
     * Stores both references as given, without copying or validating them; either may be null.
     */
    public DetailCommandInfo(ZwaveAllInfoData parameter , ZwaveAllInfoData.CmdStatus parameter1) {
        this.zData = parameter;
        this.cmdStatus = parameter1;
    }

    @Override
    public byte[] pushSetupData() {
        // Always returns a single zero byte. This matches hasSetupPush returning false, which
        // means there is no setup payload to send.
        return new byte[1];
    }

    @Override
    public ZwaveAllInfoData getzData() {
        return zData;
    }

    @Override
    public int getNodeId() {
        // Returns 0 when there is no device record.
        if (zData != null) {
            return zData.node_id;
        }
        return 0;
    }

    @Override
    public byte[] getParameters() {
        // Hands out the status entry's own array, not a copy, so a caller that writes to it
        // changes what later rendering reads.
        if (cmdStatus != null) {
            return cmdStatus.parameters;
        }
        // With no status entry, returns a fresh 25-byte array of zeros. A caller that reads
        // indexes 0 to 24 then gets zeros instead of a null.
        return new byte[25];
    }

    @Override
    public int getCommandClass() {
        // Returns 0 when there is no status entry. A multi-channel entry returns 96 here.
        if (cmdStatus != null) {
            return cmdStatus.cmd_class;
        }
        return 0;
    }

    @Override
    public boolean hasSetupPush() {
        return false;
    }

    @Override
    public DeviceSendPackage getOutsideSendPackage() {
        // Builds a new package on each call. Without a device record it is marked FAILED and
        // returned at once; otherwise it is marked IDEL, and DeviceCreater.parseDeviceAction fills
        // it from the device record and returns it.
        DeviceSendPackage dsp = new DeviceSendPackage();
        if(zData == null) {
            dsp.setControlEvent(ControlEvent.FAILED);
            return dsp;
        }
        dsp.setControlEvent(ControlEvent.IDEL);
        return DeviceCreater.parseDeviceAction(dsp, zData);
    }

    @Override
    public void setCommandClassName(TextView commandClassName) {
        // Both objects are needed below: the switch reads cmdStatus fields and, for channel names,
        // zData.multi_channel_name. If either is missing, the label shows the "unknown" string.
        if (null == zData || null == cmdStatus) {
            commandClassName.setText(R.string.unknown);
            return;
        }

        int sensorTypeValue = cmdStatus.sensor_type_value;

        // Clears the text first, so a sensor type that reaches the default branch shows an empty
        // label instead of whatever the view showed before.
        commandClassName.setText("");
        // cmd_class 96 is the multi channel command class
        switch(sensorTypeValue) {
            // The plain switch label is set first. A multi-channel switch then overwrites it with
            // a fan or multichannel label.
            case 1 : // switch
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_switch));

                if (1 == cmdStatus.support_multichannal_switch) { //Multi-channel
                    if(zData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                        // For a fan controller, parameters[0] holds the channel. Channel 1 is
                        // labelled as the fan and every other channel as a relay. The name is
                        // added only when one is stored and it differs from the channel number as
                        // text. For example, channel 2 named "2" gives "relay#2", while channel 2
                        // named "Kitchen" gives "relay#2" followed by "(Kitchen)" on a new line.
                        if((cmdStatus.parameters[0] & 0xff) == 1){
                            if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) == null || zData.multi_channel_name.get((int) cmdStatus.parameters[0]).equalsIgnoreCase(String.valueOf(cmdStatus.parameters[0]))){
                                commandClassName.setText(commandClassName.getResources().getString(R.string.fan_air) + "#" + cmdStatus.parameters[0]);
                            }else{
                                commandClassName.setText(commandClassName.getResources().getString(R.string.fan_air) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                            }
                        }else{
                            if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) == null || zData.multi_channel_name.get((int) cmdStatus.parameters[0]).equalsIgnoreCase(String.valueOf(cmdStatus.parameters[0]))){
                                commandClassName.setText(commandClassName.getResources().getString(R.string.fan_control_relay) + "#" + cmdStatus.parameters[0]);
                            }else{
                                commandClassName.setText(commandClassName.getResources().getString(R.string.fan_control_relay) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                            }
                        }
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_multichannel));
                    }
                }
                break;
            case 101 : // motion
                // This is the pattern shared by most sensor cases below. A class-96 report becomes
                // "label#channel", plus a second line "(name)" when multi_channel_name has an
                // entry for that channel. Unlike the fan case, a stored name equal to the channel
                // number is still shown. Any other command class gets only the bare label.
                if (cmdStatus.cmd_class == 96) {
                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_motion) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_motion) + "#" + cmdStatus.parameters[0]);
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_motion));
                }
                break;
            case 100 : // smoke
                if (cmdStatus.cmd_class == 96) {
                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_smoke) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_smoke) + "#" + cmdStatus.parameters[0]);
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_smoke));
                }
                break;
            case 127 : // multichannel
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_multichannel));
                break;
            case 103 : // luminance
                if (cmdStatus.cmd_class == 96) {
                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_luminance) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_luminance) + "#" + cmdStatus.parameters[0]);
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_luminance));
                }
                break;
            case 104 : // temperature
                if (cmdStatus.cmd_class == 96) {
                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_temperature) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_temperature) + "#" + cmdStatus.parameters[0]);
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_temperature));
                }
                break;
            case 105 : // humidity
                if (cmdStatus.cmd_class == 96) {
                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_humidity) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_humidity) + "#" + cmdStatus.parameters[0] );
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_humidity));
                }
                break;

            // Sensor types 2 and 4 share the colour-bulb label.
            case 2 : // color bulb
            case 4 :
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_color_bulb));
                break;

            case 3 : // siren
                // Compares the device type with the gateway enum constant by ordinal. A chime
                // device of that type gets its own label; every other siren type gets the generic
                // siren text.
                if (zData != null && zData.device_type.ordinal() == AnotherGatewayType.ABUS_CHIME.ordinal() ) {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_abus_chime));
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_siren));
                }
                break;

            case 102 : // door / window
            // Types 102 and 118 both use the door/window label and the same channel-suffix rule.
            case 118 :
                if (cmdStatus.cmd_class == 96) {
                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_door_window) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_door_window) + "#" + cmdStatus.parameters[0] );
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_door_window));
                }
                break;

            case 134: // door lock event
                // The label here is the event text that parseDoorEvent builds from
                // doorLockEventType, not a fixed device name.
                commandClassName.setText(parseDoorEvent(cmdStatus, commandClassName.getContext()));
                break;

            case 106 : // CO
                if (cmdStatus.cmd_class == 96) {
                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_co) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_co) + "#" + cmdStatus.parameters[0] );
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_co));
                }
                break;

            case 107 : // CO2
                if (cmdStatus.cmd_class == 96) {
                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_co2) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_co2) + "#" + cmdStatus.parameters[0] );
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_co2));
                }
                break;

            case 108 : // heat
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_heat));
                break;

            case 109 : // water
                if (cmdStatus.cmd_class == 96) {
                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_water) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_water) + "#" + cmdStatus.parameters[0] );
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_water));
                }
                break;

            case 110 : // freeze
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_freeze));
                break;

            case 6 : // water valve
                // Sensor type 6 reuses the generic switch label.
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_switch));
                break;

            case 111 : // tamper
                if (cmdStatus.cmd_class == 96) {
                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_tamper) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_tamper) + "#" + cmdStatus.parameters[0] );
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_tamper));
                }
                break;

            case 112 : // aux
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_aux));
                break;

            case 113 : // tilt
            // Types 113 and 135 share the tilt label, with no channel suffix.
            case 135 :
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_tilt));
                break;

            case 7: // dimmer
                commandClassName.setText(commandClassName.getResources().getString(R.string.dimmer_control));
                break;

            case 125: // air condition
                if (cmdStatus.cmd_class == 96) {
                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_air_condition) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    }else{
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_air_condition) + "#" + cmdStatus.parameters[0] );
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_air_condition));
                }
                break;

            case 119: { // panic
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_panic));
                break;
            }

            case 120: // thermostat
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_thermostat));
                break;

            case 129: { // AV IR extender
                if (cmdStatus.cmd_class == 96) {
                    // The localized AV IR extender string is the default prefix. Devices that
                    // DeviceUtil reports as IR controllers use the literal "AV IR" instead, and
                    // either prefix gets the usual channel suffix.
                    String pre = commandClassName.getResources().getString(R.string.avirextender);

                    if (DeviceUtil.isIRController(zData.device_type)) {
                        pre = "AV IR";
                    }

                    if (zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null) {
                        commandClassName.setText(pre + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                    } else {
                        commandClassName.setText(pre + "#" + cmdStatus.parameters[0]);
                    }
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.avirextender));
                }
                break;
            }

            case 116: { // power / water meter
                // parse_str decides between power and non-power meters. In the power path, the
                // generic power label is set first, and each scale check below overwrites it when
                // scale_str matches. For example, "kWh" or "kVAh" gives the energy label, "V"
                // gives volt and "A" gives ampere, while any other scale keeps the power label. A
                // non-power meter is a water meter if parse_str contains "Water" and a power meter
                // otherwise.
                if (cmdStatus.parse_str.contains("Power")) { // power
                    if (cmdStatus.cmd_class == 96) {
                        if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                            commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_power) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                        }else{
                            commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_power) + "#" + cmdStatus.parameters[0]);
                        }
                    } else {
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_power));
                    }
                    if (cmdStatus.scale_str.equals("kWh") || cmdStatus.scale_str.equals("kVAh")) {

                        if (cmdStatus.cmd_class == 96) {
                            if (zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null) {
                                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_energy) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                            } else {
                                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_energy) + "#" + cmdStatus.parameters[0]);
                            }
                        } else {
                            commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_energy));
                        }
                    }

                    if (cmdStatus.scale_str.equals("W")) {
                        if (cmdStatus.cmd_class == 96) {
                            if (zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null) {
                                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_power) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                            } else {
                                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_power) + "#" + cmdStatus.parameters[0]);
                            }
                        } else {
                            commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_power));
                        }
                    }

                    if (cmdStatus.scale_str.equals("V")) {
                        if (cmdStatus.cmd_class == 96) {
                            if (zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null) {
                                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_volt) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                            } else {
                                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_volt) + "#" + cmdStatus.parameters[0]);
                            }
                        } else {
                            commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_volt));
                        }
                    }

                    if (cmdStatus.scale_str.equals("A")) {
                        if (cmdStatus.cmd_class == 96) {
                            if (zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null) {
                                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_ampere) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                            } else {
                                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_ampere) + "#" + cmdStatus.parameters[0]);
                            }
                        } else {
                            commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_ampere));
                        }
                    }
                } else {
                    if (cmdStatus.parse_str.contains("Water")) {
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_water_meter));
                    } else {
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_power_meter));
                    }
                }
                break;
            }

            case 133: { // mold
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_mold_detector));
                break;
            }

            case 117: { // intrusion, event 6 is vibration
                if (cmdStatus.cmd_class == 96) {
                    // The event byte is at index 9 in a class-96 (multi-channel) report and at
                    // index 5 otherwise. In either layout, event 6 selects the vibration label
                    // instead of the intrusion one.
                    if (cmdStatus.parameters[9] == 6) {
                        if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                            commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_vibration) + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                        }else{
                            commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_vibration)+ "#" + cmdStatus.parameters[0]);
                        }
                    } else {
                        if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                            commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_intrusion)  + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")");
                        }else{
                            commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_intrusion) + "#" + cmdStatus.parameters[0]);
                        }
                    }
                } else {
                    if (cmdStatus.parameters[5] == 6) {
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_vibration));
                    } else {
                        commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_intrusion));
                    }
                }
                break;
            }

            case 126: { // CH4
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_ch4));
                break;
            }

            case 114: { // glass break
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_glass_break));
                break;
            }

            case 121: { // remote control
                if (zData != null && zData.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal() ) {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_abus_scene));
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_remote_control));
                }
                break;
            }

            case 122: { // remote scene
                if (zData != null && zData.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal() ) {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_abus_scene));
                } else if (zData != null && zData.device_type.ordinal() == AnotherGatewayType.NESS_DEVICE.ordinal()) {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_abus_scene));
                } else {
                    commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_remote_control));
                }
                break;
            }

            case 123: { // barrier
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_barrier));
                break;
            }

            case 124: { // wall controller
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_specific_wall_controller));
                break;
            }

            case 115: // battery
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_battery));
                break;
            case 128: { // smart tag, parse_str carries a string resource id
                String text = "";
                String typeString = "";

                // A wired door/window detector normally shows parse_str as it is. For that
                // detector with generic 0xA1 and specific 0x02, and for every other smart tag,
                // only the digits of parse_str are kept and parsed as a string resource id, so
                // "res:2131" becomes id 2131. If parse_str has no digits, Integer.valueOf("")
                // throws a NumberFormatException.
                if (cmdStatus.suppor_wired_door_window_detector == 1) {
                    typeString = cmdStatus.parse_str;
                    if (cmdStatus.generic == 0xA1 && cmdStatus.specific == 0x02) {
                        typeString = commandClassName.getResources().getString(Integer.valueOf(CharMatcher.inRange('0', '9').retainFrom(cmdStatus.parse_str)));
                    }
                } else {
                    typeString = commandClassName.getResources().getString(Integer.valueOf(CharMatcher.inRange('0', '9').retainFrom(cmdStatus.parse_str)));
                }

                text = typeString;
                // The channel suffix follows the same rule as the sensor cases, applied to the
                // resolved type text.
                if (cmdStatus.cmd_class == 96 &&
                        null != text) {

                    if(zData.multi_channel_name.get((int) cmdStatus.parameters[0]) != null ){
                        text = text + "#" + cmdStatus.parameters[0] + "\n(" + zData.multi_channel_name.get((int) cmdStatus.parameters[0]) + ")";
                    }else {
                        text = typeString + "#" + cmdStatus.parameters[0];
                    }
                }
                commandClassName.setText(text);
                break;
            }

            case 136: // inactive alarm
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_inactive_alarm));
                break;

            case 0: // curtain
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_curtain));
                break;

            case 5: // door lock
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_door_lock));
                break;

            case 132: // ABUS gateway
                commandClassName.setText(commandClassName.getResources().getString(R.string.abus_gateway_name));
                break;

            case 139: // sound switch
                commandClassName.setText(commandClassName.getResources().getString(R.string.zwave_device_sound_switch));
                break;

            // Any sensor type not listed keeps the empty text set before the switch.
            default :
                break;
        }
    }

    /**
     * Looks up the stored air-con state for one channel of a multi-channel device in the default
     * Realm. It finds the camera by camId, then the device with that node_id whose cmdClassList
     * contains class 96. It scans that device's command classes and returns true only when the
     * first entry for the channel that has 64 in byte 2 has a nonzero byte 4. If no device or no
     * such entry is found, it returns false.
     */
    private boolean checkAirconStatusByAndChannel(String camId, int nodeId, int channel) {
        Realm realm = Realm.getDefaultInstance();
        try {
            CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            DeviceInfo deviceInfo = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).equalTo("cmdClassList.cmd_class", 96).findFirst();

            if (deviceInfo != null) {
                for (CmdClassInfo cmdClassInfo : deviceInfo.realmGet$cmdClassList()) {
                    byte[] parameters = cmdClassInfo.getParameters();

                    // the first thermostat mode entry of this channel decides
                    if (parameters != null && (parameters[0] & 0xff) == channel) {
                        // Entries for the same channel with any other value in byte 2 are skipped,
                        // and the scan continues. For example, with channel 2, parameters {2, x,
                        // 64, x, 1} returns true and {2, x, 64, x, 0} returns false.
                        if ((parameters[2] & 0xff) == 64) {
                            return parameters[4] != (byte) 0x00;
                        }
                    }
                }
            }
            return false;
        } finally {
            // The finally block closes the Realm instance on every exit: the early return inside
            // the loop, the false return, and any exception thrown by the queries.
            realm.close();
        }
    }

    /**
     * Sets the button background from the door-lock event type. Several events share one drawable,
     * for example Unlocked_by_user and Unlocked_by_master use the PIN image. An event type not
     * listed leaves the background unchanged.
     */
    private void parseDoorEventImage(ZwaveAllInfoData.CmdStatus status, Button mainButton) {
        switch (status.doorLockEventType) {

            case Unlocked_manually:
                mainButton.setBackgroundResource(R.drawable.zwave_locked_manually);
                break;
            case Unlocked_by_button:
                mainButton.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
                break;
            case Unlocked_by_app:
                mainButton.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
                break;
            case Unlocked_by_user:
                mainButton.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
                break;
            case Unlocked_by_master:
                mainButton.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
                break;
            case Unlocked_by_card:
                mainButton.setBackgroundResource(R.drawable.zwave_unlocked_by_card);
                break;
            case Unlocked_by_fingerprint:
                mainButton.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint);
                break;
            case Locked_manually:
                mainButton.setBackgroundResource(R.drawable.zwave_locked_manually);
                break;
            case Locked_by_app:
                mainButton.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
                break;
            case Locked_by_button:
                mainButton.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
                break;
            case Relocked_automatically:
                mainButton.setBackgroundResource(R.drawable.zwave_relocked_automatically);
                break;
            case Low_battery:
                mainButton.setBackgroundResource(R.drawable.zwave_door_low_battery);
                break;
            case Break_in_alarm:
                mainButton.setBackgroundResource(R.drawable.zwave_door_break_in_alarm);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the door-lock event label from the event type. For user-PIN, card and fingerprint
     * unlocks, the user slot number is appended when it is between 1 and 30. An unlisted event
     * type returns an empty string, which setCommandClassName then shows as the label.
     */
    private String parseDoorEvent(ZwaveAllInfoData.CmdStatus status, Context context) {
        StringBuilder builder = new StringBuilder();
        // The slot is the second parameter byte, read as unsigned. A raw byte of 0xC8 is therefore
        // 200, not -56, and falls outside 1 to 30, so no number is appended. A value of 5 appended
        // to the "unlocked by user" text gives that text followed by 5.
        int userCode = status.parameters[1] & 0xff;
        switch (status.doorLockEventType) {

            case Unlocked_manually:
                builder.append(context.getResources().getString(R.string.unlocked_manually));
                break;

            case Unlocked_by_button:
                builder.append(context.getResources().getString(R.string.unlocked_by_button));
                break;

            case Unlocked_by_app:
                builder.append(context.getResources().getString(R.string.unlocked_by_app));
                break;

            case Unlocked_by_user:
                builder.append(context.getResources().getString(R.string.unlocked_by_user_pin));
                if (userCode >= 1 && userCode <= 30) {
                    builder.append(userCode);
                }
                break;

            case Unlocked_by_master:
                builder.append(context.getResources().getString(R.string.unlocked_by_master_code));
                break;

            case Unlocked_by_card:
                builder.append(context.getResources().getString(R.string.unlocked_by_card));
                if (userCode >= 1 && userCode <= 30) {
                    builder.append(userCode);
                }
                break;

            case Unlocked_by_fingerprint:
                builder.append(context.getResources().getString(R.string.unlocked_by_fingerprint));
                if (userCode >= 1 && userCode <= 30) {
                    builder.append(userCode);
                }
                break;

            case Locked_manually:
                builder.append(context.getResources().getString(R.string.locked_manually));
                break;

            case Locked_by_app:
                builder.append(context.getResources().getString(R.string.locked_by_app));
                break;

            case Locked_by_button:
                builder.append(context.getResources().getString(R.string.locked_by_button));
                break;

            case Relocked_automatically:
                builder.append(context.getResources().getString(R.string.relocked_automatically));
                break;

            case Low_battery:
                builder.append(context.getResources().getString(R.string.lowbattery));
                break;

            case Break_in_alarm:
                builder.append(context.getResources().getString(R.string.break_in_alarm));
                break;
            default:
                break;
        }
        return builder.toString();
    }

    /**
     * Chooses the icon and any overlaid reading for this status entry. The else-if chain is
     * ordered, and the first support_* flag that matches decides the result. An entry that sets
     * several flags therefore gets the earliest branch, and moving a branch changes which icon
     * such entries show.
     */
    @Override
    public void setDetailIcon(Button mainButton, ImageView colorButton, ImageView colorful, TextView row7_content, CameraData cameraData) {

        // Resets the secondary views and the button text, so every branch starts blank. Only the
        // colour-bulb branch shows the colorful overlay again, and only the setpoint branch shows
        // row7_content again.
        colorButton.setVisibility(View.GONE);
        colorful.setVisibility(View.GONE);
        row7_content.setVisibility(View.GONE);
        mainButton.setText("");
        // With neither a device record nor a status entry, the unknown-device icon is used.
        if ((zData == null) && (cmdStatus == null)) {
            mainButton.setBackgroundResource(R.drawable.zwave_unknow_device);
            return;
        }
        if (cmdStatus == null) {
            // With a device record but no status entry, DeviceCreater draws the device-level list
            // icon, using the camera's Celsius/Fahrenheit setting.
            DeviceCreater.parseZwaveIconForList(mainButton, colorful, row7_content, colorButton, zData, cameraData.temperature_scale_is_Celsius);
            return;
        }

        // The device-level alarm flag is read once here and used only by the alarm-switch branch
        // further down.
        boolean alarm = zData.alarm_switch;
        if (1 == cmdStatus.support_abus_gateway) {
            // An ABUS gateway entry maps status 0 to disarmed, 1 to armed and 2 to part-armed. Any
            // other value also shows the disarmed icon.
            switch (cmdStatus.cmd_on_off_status) {
                case 0:
                    mainButton.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
                    break;
                case 1:
                    mainButton.setBackgroundResource(R.drawable.abus_gateway_icon_arm_device);
                    break;
                case 2:
                    mainButton.setBackgroundResource(R.drawable.abus_gateway_icon_partarm_device);
                    break;
                default:
                    mainButton.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
                    break;

            }

        } else if (1 == cmdStatus.support_mold_detection) {
            // Mold and tilt treat any nonzero status as triggered, while the smoke, motion and
            // window branches below require exactly 1.
            if (cmdStatus.cmd_on_off_status != 0) {
                mainButton.setBackgroundResource(R.drawable.zwave_mold_on_info);
            } else {
                mainButton.setBackgroundResource(R.drawable.zwave_mold_off_info);
            }
        } else if (1 == cmdStatus.support_tilt_detection) {
            if (cmdStatus.cmd_on_off_status != 0) {
                mainButton.setBackgroundResource(R.drawable.zwave_tilt_on_info);
            } else {
                mainButton.setBackgroundResource(R.drawable.zwave_tilt_off_info);
            }
        } else if (1 == cmdStatus.support_door_lock_security) {
            // Door-lock security entries take their icon from the event type, through
            // parseDoorEventImage.
            parseDoorEventImage(cmdStatus, mainButton);
        } else if (1 == cmdStatus.support_avir_extender) {
            mainButton.setBackgroundResource(R.drawable.avir_extender);
        } else if (1 == cmdStatus.support_smoke) {
            if (1 == cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.zwave_smoke_on_info);
            } else {
                mainButton.setBackgroundResource(R.drawable.zwave_smoke_off_info);
            }
        } else if (1 == cmdStatus.support_motion) {
            if (1 == cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
            } else {
                mainButton.setBackgroundResource(R.drawable.zwave_motion_normal_info);
            }
        } else if (1 == cmdStatus.support_wall_controller) {
            mainButton.setBackgroundResource(R.drawable.zwave_wall_controller);

            // The wall-controller icon shows the status number as large centred text. A negative
            // status is shown as 99, so -1 becomes "99".
            int number = cmdStatus.cmd_on_off_status;
            if (cmdStatus.cmd_on_off_status < 0) {
                number = 99;
            }
            String text = "" + number;
            SpannableString content = new SpannableString(text);
            mainButton.setPadding(0, 0, 0, 0);
            mainButton.setGravity(Gravity.CENTER);
            content.setSpan(new RelativeSizeSpan(2.3f), 0, content.length(), 0);
            mainButton.setText(content);
            mainButton.setTextColor(mainButton.getResources().getColor(R.color.deepskyblue));
        } else if (1 == cmdStatus.support_window_door) {
            if (1 == cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.zwave_window_open_info);
            } else {
                mainButton.setBackgroundResource(R.drawable.zwave_window_close_info);
            }
        } else if (1 == cmdStatus.support_luminance) {

            // A "Lux" scale selects a different luminance background than any other scale.
            if (cmdStatus.scale_str.equals("Lux")) {
                mainButton.setBackgroundResource(R.drawable.new_home_lux_t);
            } else {
                mainButton.setBackgroundResource(R.drawable.new_home_lux);
            }

            // live_str is a number; the cast drops the fraction, so 123.9 shows as "123". The text
            // gets a 3.0 size span. Three- to five-character values get a second span, and
            // RelativeSizeSpans on the same range multiply, so "1234" ends up at 3.0 × 0.5 = 1.5
            // times normal size with right padding 55.
            String text = String.valueOf((int)(cmdStatus.live_str));
            SpannableString content = new SpannableString(text);
            content.setSpan(new RelativeSizeSpan(3.0f), 0, content.length(), 0);
            mainButton.setPadding(0, 0, 20, 0);
            if (content.length() >= 3) {
                mainButton.setPadding(0, 0, 55, 0);
                if (3 == content.length()) {
                    content.setSpan(new RelativeSizeSpan(0.8f), 0, content.length(), 0);
                } else if (4 == content.length()) {
                    content.setSpan(new RelativeSizeSpan(0.5f), 0, content.length(), 0);
                } else if (5 == content.length()) {
                    content.setSpan(new RelativeSizeSpan(0.4f), 0, content.length(), 0);
                }
            }

            CharSequence unit = Html.fromHtml("<font face=\"arial\"><big></big>");
            mainButton.setText(TextUtils.concat(content, unit));
            mainButton.setTextColor(mainButton.getResources().getColor(R.color.white));
        } else if (1 == cmdStatus.support_temperature) {
            // The reading is shown in the camera's chosen scale and picks the matching C or F
            // background. It is converted only when scale_str names the other scale, and a
            // converted value is rounded and then floored at 0, so a conversion that rounds to -3
            // shows as 0. An unconverted reading is only rounded, with no floor.
            double temperature = cmdStatus.live_str;
            SpannableString content;
            SpannableString unit;
            if (1 == cameraData.temperature_scale_is_Celsius) {
                mainButton.setBackgroundResource(R.drawable.new_home_c);
                // Any scale_str containing "F" counts as Fahrenheit. Every other scale is shown as
                // it is, with scale_str kept as its unit.
                if (cmdStatus.scale_str.contains("F")) {    //current is F, need trasfer and show C
                    TemperatureConverter tc = new TemperatureConverter(temperature, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                    int temperatureShow = (int) Math.round(tc.toCelsius());
                    if (temperatureShow < 0)
                        temperatureShow = 0;
                    String text = new Integer(temperatureShow).toString();
                    content = new SpannableString(text);
                    unit = new SpannableString("C");
                } else {
                    String text = String.valueOf(Math.round(temperature));
                    content = new SpannableString(text);
                    unit = new SpannableString(cmdStatus.scale_str);
                }
            } else {
                mainButton.setBackgroundResource(R.drawable.new_home_f);
                if (cmdStatus.scale_str.contains("C")) {    //current is C, need trasfer and show F
                    TemperatureConverter tc = new TemperatureConverter(temperature, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                    int temperatureShow = (int) Math.round(tc.toFahrenheit());
                    if (temperatureShow < 0)
                        temperatureShow = 0;
                    String text = new Integer(temperatureShow).toString();
                    content = new SpannableString(text);
                    unit = new SpannableString("F");
                } else {
                    String text = String.valueOf(Math.round(temperature));
                    content = new SpannableString(text);
                    unit = new SpannableString(cmdStatus.scale_str);
                }
            }

            content.setSpan(new RelativeSizeSpan(3.0f), 0, content.length(), 0);
            mainButton.setPadding(0, 0, 20, 0);
            // Three-character readings such as "100" or "-12" shrink to 3.0 × 0.8 = 2.4 times
            // size, with right padding 55 instead of 20.
            if (3 == content.length()) {
                mainButton.setPadding(0, 0, 55, 0);
                content.setSpan(new RelativeSizeSpan(0.8f), 0, content.length(), 0);
            }
            unit.setSpan(new RelativeSizeSpan(2.3f), 0, unit.length(), 0);
            CharSequence unitCharSequence = Html.fromHtml("<font face=\"arial\"><big></big>");
            mainButton.setText(TextUtils.concat(content, unitCharSequence));
            mainButton.setTextColor(mainButton.getResources().getColor(R.color.white));
        } else if (1 <= cmdStatus.support_scene_control) {
            // The scene value is live_str truncated to an int. support_scene_control is passed on
            // as the layout type, and the graphic flag comes from the manufacturer id;
            // SceneControlForVariousDevice then draws both the text and the background.
            int sceneValue = (int) cmdStatus.live_str;
            boolean isGraphicScene = DeviceUtil.isGraphicSceneCOntrol(zData.manufacturerId);
            SceneControlForVariousDevice(cmdStatus.parameters, cmdStatus.support_scene_control, sceneValue, mainButton, isGraphicScene);
        } else if (1 <= cmdStatus.support_inactive_alarm) {//NESS inactive alarm
            // For the inactive alarm, a positive status selects the inactive_off drawable, and
            // zero or below selects inactive_on.
            if (cmdStatus.cmd_on_off_status > 0) {
                mainButton.setBackgroundResource(R.drawable.zwave_ness_inactive_off);
            } else {
                mainButton.setBackgroundResource(R.drawable.zwave_ness_inactive_on);
            }
        } else if (1 == cmdStatus.support_humidity) {
            mainButton.setBackgroundResource(R.drawable.new_home_humidity);
            // Humidity uses the same sizing as temperature: 3.0 times for the value, shrunk to 2.4
            // times with right padding 55 when the value has three characters.
            String text = String.valueOf((int)(cmdStatus.live_str));
            SpannableString content = new SpannableString(text);
            SpannableString unit = new SpannableString(cmdStatus.scale_str);
            content.setSpan(new RelativeSizeSpan(3.0f), 0, content.length(), 0);
            mainButton.setPadding(0, 0, 20, 0);
            if (3 == content.length()) {
                mainButton.setPadding(0, 0, 55, 0);
                content.setSpan(new RelativeSizeSpan(0.8f), 0, content.length(), 0);
            }
            unit.setSpan(new RelativeSizeSpan(2.3f), 0, unit.length(), 0);
            CharSequence unitCharSequence = Html.fromHtml("<font face=\"arial\"><big></big>");
            mainButton.setText(TextUtils.concat(content, unitCharSequence));
            mainButton.setTextColor(mainButton.getResources().getColor(R.color.white));
        } else if (1 == cmdStatus.support_panic) {
            if (cmdStatus.cmd_on_off_status == 0) {
                mainButton.setBackgroundResource(R.drawable.panic_off);
            } else {
                mainButton.setBackgroundResource(R.drawable.panic_on);
            }
        } else if (1 == cmdStatus.support_remote_control) {
            // Remote status 1 and 2 have their own images; every other value shows the idle
            // remote.
            if (cmdStatus.cmd_on_off_status == 1) {
                mainButton.setBackgroundResource(R.drawable.zwave_remote_1);
            } else if (cmdStatus.cmd_on_off_status == 2) {
                mainButton.setBackgroundResource(R.drawable.zwave_remote_2);
            } else {
                mainButton.setBackgroundResource(R.drawable.zwave_remote_idle);
            }
        } else if (1 == cmdStatus.support_ch4) {
            mainButton.setBackgroundResource(R.drawable.mol);
            // CH4 readings use a smaller 2.0 span and 10 top and 90 right padding. A
            // three-character value resets the padding to right 55 only and shrinks to 1.6 times.
            String text = String.valueOf((int)(cmdStatus.live_str));
            SpannableString content = new SpannableString(text);
            SpannableString unit = new SpannableString(cmdStatus.scale_str);
            content.setSpan(new RelativeSizeSpan(2.0f), 0, content.length(), 0);
            mainButton.setPadding(0, 10, 90, 0);
            if (3 == content.length()) {
                mainButton.setPadding(0, 0, 55, 0);
                content.setSpan(new RelativeSizeSpan(0.8f), 0, content.length(), 0);
            }
            unit.setSpan(new RelativeSizeSpan(2.3f), 0, unit.length(), 0);
            CharSequence unitCharSequence = Html.fromHtml("<font face=\"arial\"><big></big>");
            mainButton.setText(TextUtils.concat(content, unitCharSequence));
            mainButton.setTextColor(mainButton.getResources().getColor(R.color.white));
        } else if (1 == cmdStatus.support_battery) {
            mainButton.setTextColor(mainButton.getResources().getColor(R.color.white));
            // The battery branch formats the same way as humidity, but sets its background after
            // the text.
            String text = String.valueOf((int)(cmdStatus.live_str));
            SpannableString content = new SpannableString(text);
            SpannableString unit = new SpannableString(cmdStatus.scale_str);
            content.setSpan(new RelativeSizeSpan(3.0f), 0, content.length(), 0);
            mainButton.setPadding(0, 0, 20, 0);
            if (3 == content.length()) {
                mainButton.setPadding(0, 0, 55, 0);
                content.setSpan(new RelativeSizeSpan(0.8f), 0, content.length(), 0);
            }
            unit.setSpan(new RelativeSizeSpan(2.3f), 0, unit.length(), 0);
            CharSequence unitCharSequence = Html.fromHtml("<font face=\"arial\"><big></big>");
            mainButton.setText(TextUtils.concat(content, unitCharSequence));
            mainButton.setBackgroundResource(R.drawable.new_home_battery);
        } else if ((1 == cmdStatus.support_alarm) && (0 == cmdStatus.isControllble)) {
            if (1 == cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
            } else {
                mainButton.setBackgroundResource(R.drawable.buzzer_d);
            }
        } else if (1 == cmdStatus.support_co) {
            if (1 == cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.co_on);
            } else {
                mainButton.setBackgroundResource(R.drawable.co_off);
            }
        } else if (1 == cmdStatus.support_co2) {
            if (1 == cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.co_on);
            } else {
                mainButton.setBackgroundResource(R.drawable.co_off);
            }
        } else if (1 == cmdStatus.support_heat) {
            mainButton.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmdStatus.support_water) {
            if (1 == cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.zwave_flooded_info);
            } else {
                mainButton.setBackgroundResource(R.drawable.housenoflooding);
            }
        } else if (1 == cmdStatus.support_freeze) {
            mainButton.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmdStatus.support_tamper) {
            if (1 == cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.tamper_on);
            } else {
                mainButton.setBackgroundResource(R.drawable.tamper_off);
            }
        } else if (1 == cmdStatus.support_aux) {
            mainButton.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmdStatus.support_tilt) {
            mainButton.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmdStatus.support_multilevel_sensor) {

            // Unlike the other sensor branches, this one puts scale_str in the displayed text, at
            // half size after the value. For example, 21.6 with "°C" shows a large "21" followed
            // by a small "°C", centred on the empty icon.
            String text = String.valueOf((int)(cmdStatus.live_str));
            SpannableString content = new SpannableString(text);
            SpannableString unit = new SpannableString(cmdStatus.scale_str);
            mainButton.setPadding(5, 0, 20, 10);
            mainButton.setGravity(Gravity.CENTER);
            content.setSpan(new RelativeSizeSpan(2.0f), 0, content.length(), 0);
            unit.setSpan(new RelativeSizeSpan(0.5f), 0, unit.length(), 0);
            CharSequence unitCharSequence = TextUtils.concat(Html.fromHtml("<font face=\"arial\">"), unit);
            mainButton.setText(TextUtils.concat(content, unitCharSequence));
            mainButton.setTextColor(mainButton.getResources().getColor(R.color.white));
            mainButton.setBackgroundResource(R.drawable.device_icon_empty);
        } else if (1 == cmdStatus.support_glass_break) {
            mainButton.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmdStatus.support_curtain) {
            // Curtain position: above 90 shows the open image, 31 to 90 the half image, and -1 or
            // 0 the closed image. Anything else, such as 1 to 30 or other negative values, shows
            // the quarter image.
            if (cmdStatus.cmd_on_off_status > 90) {
                mainButton.setBackgroundResource(R.drawable.zwave_curtain_on_info);
            } else if (cmdStatus.cmd_on_off_status <= 90 && cmdStatus.cmd_on_off_status > 30) {
                mainButton.setBackgroundResource(R.drawable.zwave_curtain_off50_info);
            } else if (cmdStatus.cmd_on_off_status == -1 || cmdStatus.cmd_on_off_status == 0 || cmdStatus.cmd_on_off_status == 99) {
                mainButton.setBackgroundResource(R.drawable.zwave_curtain_off_info);
            } else {
                mainButton.setBackgroundResource(R.drawable.zwave_curtain_off25_info);
            }
        } else if ((1 == cmdStatus.isControllble) && (1 == cmdStatus.support_alarm)) {
            if (0 < cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
            } else {
                mainButton.setBackgroundResource(R.drawable.buzzer_d);
            }
        } else if ((alarm) && (1 == cmdStatus.support_switch)) {
            if (1 == zData.support_other_type) {
                if (cmdStatus.cmd_on_off_status > 0) {
                    mainButton.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                } else {
                    mainButton.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                }
            } else {
                if (1 == cmdStatus.cmd_on_off_status) {
                    mainButton.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                } else {
                    mainButton.setBackgroundResource(R.drawable.buzzer_d);
                }
            }
        } else if (1 == cmdStatus.support_panic) {
            mainButton.setBackgroundResource(R.drawable.panic_off);
        } else if (1 == cmdStatus.support_thermostat) {
            // For a multi-channel thermostat, an IR-controller device always shows the off icon.
            // Any other device looks up that channel's stored state in the Realm through
            // checkAirconStatusByAndChannel. A single-channel thermostat instead uses airStatus
            // from the device record, where 0 means off.
            if (cmdStatus.cmd_class == 96) {
                if (DeviceUtil.isIRController(zData.device_type)) {
                    mainButton.setBackgroundResource(R.drawable.airconditioner_off);
                } else {
                    // The channel byte is passed as unsigned, so the Realm comparison against
                    // parameters[0] & 0xff sees the same value.
                    boolean isAirconStatusON = checkAirconStatusByAndChannel(cameraData.camId, zData.node_id, cmdStatus.parameters[0] & 0xff);

                    if (isAirconStatusON) {
                        mainButton.setBackgroundResource(R.drawable.airconditioner);
                    } else {
                        mainButton.setBackgroundResource(R.drawable.airconditioner_off);
                    }
                }
            } else {
                if (zData.airStatus == 0) {
                    mainButton.setBackgroundResource(R.drawable.airconditioner_off);
                } else {
                    mainButton.setBackgroundResource(R.drawable.airconditioner);
                }
            }
        } else if (1 == cmdStatus.support_switch) {
            boolean isColorfulDevice = false;
            // The device counts as colourful if any status entry in its list has support_colorful
            // above 0, not only the entry being drawn. The loop has no early exit, but the result
            // is the same.
            for (int i = 0; i < zData.cmd_Status_list.size(); i++) {
                if (zData.cmd_Status_list.get(i).support_colorful > 0) {
                    isColorfulDevice = true;
                }
            }

            if (isColorfulDevice) {
                SpannableString content;
                SpannableString unit;
                if (cmdStatus.cmd_on_off_status > 0) {
                    mainButton.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                } else {
                    mainButton.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                }

                // A status of 99 is shown as 100. Other values are shown as they are, so 45 gives
                // a small "45%" at the bottom right over the dimmer icon.
                if (99 == cmdStatus.cmd_on_off_status) {
                    String a = String.format("%d", 100);
                    content = new SpannableString(a);
                } else {
                    String a = String.format("%d", cmdStatus.cmd_on_off_status);
                    content = new SpannableString(a);
                }
                unit = new SpannableString("%");
                mainButton.setPadding(0, 0, 5, 10);
                mainButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                content.setSpan(new RelativeSizeSpan(1.0f), 0, content.length(), 0);
                unit.setSpan(new RelativeSizeSpan(0.5f), 0, unit.length(), 0);
                CharSequence unitCharSequence = TextUtils.concat(Html.fromHtml("<font face=\"arial\">"), unit);
                mainButton.setText(TextUtils.concat(content, unitCharSequence));
                mainButton.setTextColor(mainButton.getResources().getColor(R.color.dimmer_text));
            } else if ((1 == cmdStatus.support_multilevel_switch) && (zData.basic != 3)) {
                // Multi-level switches from manufacturers that DeviceUtil marks as 5-fan
                // controllers get the fan on/off icons and no percentage text.
                if (DeviceUtil.is5FanController(zData.manufacturerId)) {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        mainButton.setBackgroundResource(R.drawable.fan_controller_on);
                    } else {
                        mainButton.setBackgroundResource(R.drawable.fan_controller_off);
                    }
                } else {
                    SpannableString content;
                    SpannableString unit;
                    if (cmdStatus.cmd_on_off_status > 0) {
                        mainButton.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                    } else {
                        mainButton.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                    }

                    if (99 == cmdStatus.cmd_on_off_status) {
                        String a = String.format("%d", 100);
                        content = new SpannableString(a);
                    } else {
                        String a = String.format("%d", cmdStatus.cmd_on_off_status);
                        content = new SpannableString(a);
                    }
                    unit = new SpannableString("%");
                    mainButton.setPadding(0, 0, 5, 10);
                    mainButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    content.setSpan(new RelativeSizeSpan(1.0f), 0, content.length(), 0);
                    unit.setSpan(new RelativeSizeSpan(0.5f), 0, unit.length(), 0);
                    CharSequence unitCharSequence = TextUtils.concat(Html.fromHtml("<font face=\"arial\">"), unit);
                    mainButton.setText(TextUtils.concat(content, unitCharSequence));
                    mainButton.setTextColor(mainButton.getResources().getColor(R.color.dimmer_text));
                }
            } else {
                // Computed before the branches below, but read only by the final plug-icon branch.
                boolean is4ChannelConfio = DeviceUtil.isConfio4Channel(zData);
                // Single-channel devices with support_other_type set, and any entry with power
                // management, use the wall on/off icons; for these, any positive status counts as
                // on.
                if ((1 == zData.support_other_type && 1 != cmdStatus.support_multichannal_switch) || cmdStatus.support_power_management == 1) {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        mainButton.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                    } else {
                        mainButton.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                    }
                } else if (1 == cmdStatus.support_multichannal_switch) {
                    // command class 37 is the binary switch
                    boolean is128channel = (cmdStatus.parameters[2] & 0xff) == 37;
                    // On/off comes from parameter byte 4, read as unsigned, so a raw 0xFF still
                    // counts as on. Byte 2 being class 37 marks the channel as a binary switch,
                    // which switches the icon from fan or dimmer images to wall images.
                    boolean isOn = (cmdStatus.parameters[4] & 0xff) > 0;

                    if (zData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                        if(isOn){
                            if(!is128channel){
                                mainButton.setBackgroundResource(R.drawable.fan_controller_on);
                            }else{
                                mainButton.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                            }
                        }else{
                            if(!is128channel) {
                                mainButton.setBackgroundResource(R.drawable.fan_controller_off);
                            }else{
                                mainButton.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                            }
                        }
                    } else {
                        if (DeviceUtil.isConfio2Curtain(zData)) {
                            if (isOn) {
                                mainButton.setBackgroundResource(R.drawable.zwave_curtain_on_info);
                            } else {
                                mainButton.setBackgroundResource(R.drawable.zwave_curtain_off_info);
                            }
                        } else {
                            if (isOn) {
                                if (!is128channel) {
                                    mainButton.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                                } else {
                                    mainButton.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                                }
                            } else {
                                if (!is128channel) {
                                    mainButton.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                                } else {
                                    mainButton.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                                }
                            }
                        }
                    }

                    // For NESS devices this runs after the icon chosen above and replaces it. Zone
                    // devices get the zone image, and all other NESS devices get the d16 image.
                    if(DeviceUtil.isNessDevice(zData.manufacturerId)){
                        if(DeviceUtil.isNessZone(zData.manufacturerId)){
                            mainButton.setBackgroundResource(R.drawable.zwave_ness_d16_zone);
                        }else{
                            mainButton.setBackgroundResource(R.drawable.zwave_ness_d16);
                        }
                    }
                } else if (DeviceUtil.isGarageSwitch(zData.cmd_Status_list)) {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        mainButton.setBackgroundResource(R.drawable.basicset_on);
                    } else {
                        mainButton.setBackgroundResource(R.drawable.basicset_off);
                    }
                } else if (cmdStatus.support_wall_switch == 1) {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        mainButton.setBackgroundResource(R.drawable.water_valve_on);
                    } else {
                        mainButton.setBackgroundResource(R.drawable.water_valve_off);
                    }
                } else {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        mainButton.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
                    } else {
                        mainButton.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
                    }
                    // Four-channel Confio devices replace the plug icon just set with the wall
                    // on/off icons.
                    if (is4ChannelConfio) {
                        if (cmdStatus.cmd_on_off_status > 0) {
                            mainButton.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                        } else {
                            mainButton.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                        }
                    }
                }
            }
        } else if (1 == cmdStatus.support_setpoint_thermostat) {
            // The setpoint comes from the device record, and -1 means no setpoint. It is converted
            // only when scale_str equals "°F" or "°C" ignoring case, which is stricter than the
            // contains() test in the temperature branch. For example, a 72 °F setpoint shown in
            // Celsius becomes round((72 − 32) × 5 / 9) = round(22.2) = 22.
            int setupTemperature = zData.themostatSetpointTempValue;

            double temperature = 0;
            try {
                temperature = cmdStatus.live_str;
            } catch (NumberFormatException num) {
            }

            SpannableString content;
            int temperatureShow = 0;
            if (1 == cameraData.temperature_scale_is_Celsius) {//目前是C
                if (cmdStatus.scale_str.equalsIgnoreCase("°F")) {//是F
                    if (setupTemperature != -1)
                        setupTemperature = (int) Math.round((setupTemperature - 32.0) * 5.0 / 9.0);
                    TemperatureConverter tc = new TemperatureConverter(temperature, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                    temperatureShow = (int) Math.round(tc.toCelsius());
                    if (temperatureShow < 0)
                        temperatureShow = 0;
                    String text = new Integer(temperatureShow).toString();
                    content = new SpannableString(text);
                } else {//不明不知道，就show 傳過來值
                    // An unconverted reading is only rounded, with no floor at 0. temperatureShow
                    // holds the same number as the text, so it can be compared with the setpoint
                    // below.
                    temperatureShow = (int) Math.round(temperature);
                    String text = String.valueOf(Math.round(temperature));
                    content = new SpannableString(text);
                }
            } else {
                if (cmdStatus.scale_str.equalsIgnoreCase("°C")) {//是C，轉F
                    // The setpoint is converted whenever the reading's scale differs from the
                    // display. For example, a setpoint of 22 becomes round(22 × 9 / 5 + 32) =
                    // round(71.6) = 72.
                    if (setupTemperature != -1)
                        setupTemperature = (int) Math.round(((setupTemperature * 9.0) / 5.0) + 32.0);
                    TemperatureConverter tc = new TemperatureConverter(temperature, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                    temperatureShow = (int) Math.round(tc.toFahrenheit());
                    if (temperatureShow < 0)
                        temperatureShow = 0;
                    String text = new Integer(temperatureShow).toString();
                    content = new SpannableString(text);
                } else {
                    temperatureShow = (int) Math.round(temperature);
                    String text = String.valueOf(Math.round(temperature));
                    content = new SpannableString(text);
                }
            }

            // A setpoint is shown in row7_content only when it exists and differs from the
            // displayed reading. For example, a reading of 21 with setpoint 22 shows "22" and the
            // two-value background, while a setpoint of 21 keeps the single-value icon. Whenever a
            // setpoint exists, the padding is 45 right and 20 bottom.
            String text = "" + setupTemperature;
            SpannableString setupTemperatureSP = new SpannableString(text);
            int paddingBottom = 0;
            int paddingRight = 20;
            boolean showTwoValue = false;
            if (setupTemperature != -1) {
                if (setupTemperature != temperatureShow) {
                    row7_content.setText(setupTemperatureSP);
                    row7_content.setVisibility(View.VISIBLE);
                    showTwoValue = true;
                } else {
                    row7_content.setVisibility(View.GONE);
                }
                paddingRight = 45;
                paddingBottom = 20;
            }
            mainButton.setPadding(0, 0, paddingRight, paddingBottom);
            mainButton.setGravity(Gravity.CENTER);
            content.setSpan(new RelativeSizeSpan(1.7f), 0, content.length(), 0);
            mainButton.setText(content);
            mainButton.setTextColor(mainButton.getResources().getColor(android.R.color.white));

            if (1 == cameraData.temperature_scale_is_Celsius) {//目前是C
                if (showTwoValue)
                    mainButton.setBackgroundResource(R.drawable.thermostat_two_value_c_icon);
                else
                    mainButton.setBackgroundResource(R.drawable.thermostat_c);
            } else {
                if (showTwoValue)
                    mainButton.setBackgroundResource(R.drawable.thermostat_two_value_f_icon);
                else
                    mainButton.setBackgroundResource(R.drawable.thermostat_f);
            }

        } else if (1 == cmdStatus.support_colorful) {
            // While the bulb is powered, pure white-channel colours (red, green and blue all 0,
            // with warm or cool white above 0) are drawn as white; any other mix is drawn as the
            // RGB values. A bulb that is off is drawn black.
            if (0 < zData.colorful_power_on_off_status) {
                if ((0 == zData.is_Red) && (0 == zData.is_Green) && (0 == zData.is_Blue) && ((0 < zData.is_WarmWhite) || (0 < zData.is_CoolWhite))) {
                    showColorOnBulb(mainButton, colorful, Color.rgb(255, 255, 255));
                } else {
                    showColorOnBulb(mainButton, colorful, Color.rgb(zData.is_Red, zData.is_Green, zData.is_Blue));
                }
            } else {
                showColorOnBulb(mainButton, colorful, Color.BLACK);
            }
        } else if ((1 == cmdStatus.support_switch) && (1 == cmdStatus.support_alarm)) {
            if (1 == cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
            } else {
                mainButton.setBackgroundResource(R.drawable.buzzer_d);
            }
        } else if (1 == cmdStatus.support_power_meter) {
            // The plain power background is the default. It is overridden by "kWh" in the scale,
            // then "Water" in parse_str, then an exact "V", "A" or "kVAh" scale, in that order. A
            // water entry with a "kWh" scale therefore gets the kWh image.
            mainButton.setBackgroundResource(R.drawable.new_home_power);
            if (cmdStatus.scale_str.contains("kWh")) {
                mainButton.setBackgroundResource(R.drawable.new_home_power_kwh);
            } else if (cmdStatus.parse_str.contains("Water")) {
                mainButton.setBackgroundResource(R.drawable.new_home_water_m3);
            } else if (cmdStatus.scale_str.equals("V")) {
                mainButton.setBackgroundResource(R.drawable.new_home_volt);
            } else if (cmdStatus.scale_str.equals("A")) {
                mainButton.setBackgroundResource(R.drawable.new_home_ampere);
            } else if (cmdStatus.scale_str.equals("kVAh")) {
                mainButton.setBackgroundResource(R.drawable.zwave_power_kvah_info);
            }

            Log.e("Dana", "meter: " + cmdStatus.scale_str + "," + cmdStatus.parse_str);
            // The formatted reading sets its own size. Three characters or more get right padding
            // 45 and a span of 1.6, 1.4, 1.2 or 1.0 for lengths 3 to 6, and 0.8 above that.
            // Shorter text gets 2.5 times size with padding 20. For example, "1234" is drawn at
            // 1.4 times.
            String text = DeviceUtil.convertDoubleValueforPowerMeter(cmdStatus.live_str);

            SpannableString content = new SpannableString(text);
            if (content.length() >= 3) {
                mainButton.setPadding(0, 0, 45, 0);
                if (content.length() == 3)
                    content.setSpan(new RelativeSizeSpan(1.6f), 0, content.length(), 0);
                else if (content.length() == 4)
                    content.setSpan(new RelativeSizeSpan(1.4f), 0, content.length(), 0);
                else if (content.length() == 5)
                    content.setSpan(new RelativeSizeSpan(1.2f), 0, content.length(), 0);
                else if (content.length() == 6)
                    content.setSpan(new RelativeSizeSpan(1.0f), 0, content.length(), 0);
                else
                    content.setSpan(new RelativeSizeSpan(0.8f), 0, content.length(), 0);
            } else {
                content.setSpan(new RelativeSizeSpan(2.5f), 0, content.length(), 0);
                mainButton.setPadding(0, 0, 20, 0);
                if (3 == content.length()) {
                    mainButton.setPadding(0, 0, 55, 0);
                    content.setSpan(new RelativeSizeSpan(0.8f), 0, content.length(), 0);
                }
            }

            CharSequence unit = Html.fromHtml("<font face=\"arial\"><big></big>");
            mainButton.setText(TextUtils.concat(content, unit));
            mainButton.setTextColor(mainButton.getResources().getColor(R.color.white));
        } else if (1 == cmdStatus.support_door_lock) {
            // Door-lock status 1 shows the closed image; every other value shows the open image.
            if (1 == cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
            } else {
                mainButton.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
            }
        } else if (1 == cmdStatus.support_garage) {
            if (1 == cmdStatus.cmd_on_off_status) {
                mainButton.setBackgroundResource(R.drawable.garage_door_open);
            } else {
                mainButton.setBackgroundResource(R.drawable.garage_door_close);
            }
        } else if (1 == cmdStatus.support_intrusion) {
            // Whether the entry is a vibration sensor is decided from its parameter bytes by
            // DeviceUtil. Status 1 shows the triggered vibration or motion image, and any other
            // value the idle one.
            boolean isVibrationDevice = DeviceUtil.isVibration(cmdStatus.parameters);
            if (1 == cmdStatus.cmd_on_off_status) {
                if(isVibrationDevice){
                    mainButton.setBackgroundResource(R.drawable.zwave_vibration_on);
                }else{
                    mainButton.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
                }
            } else {
                if(isVibrationDevice){
                    mainButton.setBackgroundResource(R.drawable.zwave_vibration_off);
                }else{
                    mainButton.setBackgroundResource(R.drawable.zwave_motion_normal_info);
                }
            }
        } else if (1 == cmdStatus.support_repeater) {
            mainButton.setBackgroundResource(R.drawable.zwave_repeater);
        } else if (1 == cmdStatus.suppor_wired_door_window_detector) {
            // Wired detectors with cmdLen below 3 use the sensorc images, and longer reports use
            // the window images; in both, status 1 means open.
            if (cmdStatus.cmdLen < 3) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    mainButton.setBackgroundResource(R.drawable.sensorc_on);
                } else {
                    mainButton.setBackgroundResource(R.drawable.sensorc_off);
                }
            } else {
                if (1 == cmdStatus.cmd_on_off_status) {
                    mainButton.setBackgroundResource(R.drawable.zwave_window_open_info);
                } else {
                    mainButton.setBackgroundResource(R.drawable.zwave_window_close_info);
                }
            }
        } else if (1 == cmdStatus.support_sound_switch) {
            mainButton.setBackgroundResource(R.drawable.zwave_sound_switch);
        } else {
            // Fallback for entries with none of the flags above: only the generic scene-list
            // background is set.
            mainButton.setBackgroundResource(R.drawable.zwave_info_scene_list);
            String onText;
            SpannableString content;
            if (1 == cmdStatus.cmd_on_off_status) {
                onText = mainButton.getResources().getString(R.string.on);
                content = new SpannableString(onText);
                content.setSpan(new RelativeSizeSpan(2.5f), 0, content.length(), 0);
            } else {
                onText = mainButton.getResources().getString(R.string.off);
                content = new SpannableString(onText);
                content.setSpan(new RelativeSizeSpan(2.5f), 0, content.length(), 0);
            }
        }
    }

    /**
     * Draws scene or alarm events. ABUS gateways and NESS devices return early with their own
     * images for scene values 1 to 4 and a default image for anything else, with the text cleared.
     * For all other devices, the first block sets the text by layout type, and the final switch
     * then sets the background and may overwrite the text or padding.
     */
    private void SceneControlForVariousDevice(byte[] parameters, int alarmType, int sceneValue, Button mainButton, boolean isGraphic) {
        if (zData != null && zData.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal() ) {
            switch (sceneValue) {
                case 1:
                    mainButton.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
                    break;
                case 2:
                    mainButton.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
                    break;
                case 3:
                    mainButton.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
                    break;
                case 4:
                    mainButton.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
                    break;
                default:
                    mainButton.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
                    break;
            }
            mainButton.setText("");
            return;
        } else if (zData != null && zData.device_type.ordinal() == AnotherGatewayType.NESS_DEVICE.ordinal()) {
            switch (sceneValue) {
                case 1:
                    mainButton.setBackgroundResource(R.drawable.zwave_ness_status_fire);
                    break;
                case 2:
                    mainButton.setBackgroundResource(R.drawable.zwave_ness_status_panic);
                    break;
                case 3:
                    mainButton.setBackgroundResource(R.drawable.zwave_ness_status_medical);
                    break;
                case 4:
                    mainButton.setBackgroundResource(R.drawable.zwave_ness_status_duress);
                    break;
                default:
                    mainButton.setBackgroundResource(R.drawable.zwave_ness_status_default);
                    break;
            }
            mainButton.setText("");
            return;
        }

        if (2 != alarmType) {
            mainButton.setPadding(0, 30, 0, 0);

            SpannableString content_sp;
            if (isGraphic) {
                // The scene value is shown as a DeviceUtil graphic string or as plain digits. A
                // value of 0 always shows blank.
                content_sp = new SpannableString(DeviceUtil.convertSceneValueToGraphic(sceneValue, mainButton.getResources()));
            } else {
                content_sp = new SpannableString(String.valueOf(sceneValue));
            }
            if (0 == sceneValue) {
                content_sp = new SpannableString("");
            }
            mainButton.setGravity(Gravity.CENTER);
            content_sp.setSpan(new RelativeSizeSpan(2f), 0, content_sp.length(), 0);
            mainButton.setText(content_sp);
            mainButton.setTextColor(mainButton.getResources().getColor(android.R.color.white));
        } else {
            // In the type-2 layout, values map as 0→1, 1 or 2→blank and n→n−1, so 5 shows "4". Any
            // result of 0 or below, including negative scene values, leaves the text empty.
            mainButton.setPadding(0, 25, 0, 0);

            int sceneShow;
            if (0 == sceneValue) {
                sceneShow = 1;
            } else if ((1 <= sceneValue) && (2 >= sceneValue)) {
                sceneShow = 0;
            } else {
                sceneShow = sceneValue - 1;
            }

            SpannableString content_sp = new SpannableString(String.valueOf(sceneShow));
            if(sceneShow <= 0){
                content_sp = new SpannableString("");
            }
            mainButton.setGravity(Gravity.CENTER);
            content_sp.setSpan(new RelativeSizeSpan(2f), 0, content_sp.length(), 0);
            mainButton.setText(content_sp);
            mainButton.setTextColor(mainButton.getResources().getColor(android.R.color.white));
        }

        switch (alarmType) {
            case 2: // button pressed / held down
                // Type 2 pushes the text up with 165 bottom padding. Value 1 shows the release
                // image, 2 the held-down image, and any other value the plain button.
                mainButton.setPadding(0, 0, 0, 165);
                if (1 == sceneValue) {
                    mainButton.setBackgroundResource(R.drawable.sceneremote_button_release);
                } else if (2 == sceneValue) {
                    mainButton.setBackgroundResource(R.drawable.sceneremote_button_held_down);
                } else {
                    mainButton.setBackgroundResource(R.drawable.sceneremote_button);
                }
                break;
            case 3: // swipe
                // Swipe directions use values 0 to 6. Any other value keeps the background the
                // button already had, and the text is always cleared.
                switch (sceneValue) {
                    case 0:
                        mainButton.setBackgroundResource(R.drawable.sceneremote_swipe_d4);
                        break;
                    case 1:
                        mainButton.setBackgroundResource(R.drawable.sceneremote_swipe_up);
                        break;
                    case 2:
                        mainButton.setBackgroundResource(R.drawable.sceneremote_swipe_down);
                        break;
                    case 3:
                        mainButton.setBackgroundResource(R.drawable.sceneremote_swipe_l);
                        break;
                    case 4:
                        mainButton.setBackgroundResource(R.drawable.sceneremote_swipe_r);
                        break;
                    case 5:
                        mainButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r);
                        break;
                    case 6:
                        mainButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l);
                        break;
                    default:
                        break;
                }
                mainButton.setText("");
                break;
            case 4: // keypad
                mainButton.setPadding(0, 0, 0, 0);
                mainButton.setTextColor(mainButton.getResources().getColor(android.R.color.black));
                mainButton.setBackgroundResource(R.drawable.sceneremote_keypad);
                break;
            case 8: // multi tap
                // Multi-tap values above 8 are shown as double taps of (value − 8), so 11 shows
                // "3x2". Values up to 8 keep the text set in the first part of the method.
                if (sceneValue > 8) {
                    mainButton.setText((sceneValue - 8) + "x2");
                }
                mainButton.setBackgroundResource(R.drawable.sceneremote);
                break;
            case 13:
                // Type 13 marks a double tap with parameter byte 1 equal to 3, and then shows the
                // scene value with "x2".
                if (3 == parameters[1]) {
                    mainButton.setText(sceneValue + "x2");
                }
                mainButton.setBackgroundResource(R.drawable.sceneremote);
                break;
            case 10:
            case 11:
                // For types 10 and 11, parameter byte 1 equal to 1 shows the up image and 2 the
                // down image. Anything else shows the plain remote.
                switch (parameters[1]) {
                    case 1:
                        mainButton.setBackgroundResource(R.drawable.sceneremote_up);
                        break;
                    case 2:
                        mainButton.setBackgroundResource(R.drawable.sceneremote_down);
                        break;
                    default:
                        mainButton.setBackgroundResource(R.drawable.sceneremote);
                        break;
                }
                break;
            default: {
                // Byte 1 is read as unsigned for the range check, so every raw byte of 7 or more,
                // and every negative byte, gets the plain remote image before the signed switch
                // below sees it. Values 1 and 2 return right after setting the arrow image. Values
                // 3 to 6 add a tap count of x2 to x5 after byte 2 read as unsigned, when that byte
                // is nonzero; level 4 with byte 2 = 2 shows "2x3".
                byte level = parameters[1];
                if ((level & 0xff) >= 7) {
                    mainButton.setBackgroundResource(R.drawable.sceneremote);
                    break;
                }
                switch (level) {
                    case 1:
                        mainButton.setBackgroundResource(R.drawable.sceneremote_up);
                        return;
                    case 2:
                        mainButton.setBackgroundResource(R.drawable.sceneremote_down);
                        return;
                    case 3:
                        if (0 != parameters[2])
                            mainButton.setText((parameters[2] & 0xff) + "x2");
                        break;
                    case 4:
                        if (0 != parameters[2])
                            mainButton.setText((parameters[2] & 0xff) + "x3");
                        break;
                    case 5:
                        if (0 != parameters[2])
                            mainButton.setText((parameters[2] & 0xff) + "x4");
                        break;
                    case 6:
                        if (0 != parameters[2])
                            mainButton.setText((parameters[2] & 0xff) + "x5");
                        break;
                    default:
                        break;
                }
                mainButton.setBackgroundResource(R.drawable.sceneremote);
                break;
            }
        }
    }

    /**
     * Shows the colour overlay view and a hollow bulb background, then tints the mask drawable.
     * LightingColorFilter computes each channel as original × multiply / 255 + add. With a black
     * multiply the original colour drops out, so the mask's pixels take exactly color_value while
     * keeping their own alpha.
     */
    private void showColorOnBulb(Button mainButton, ImageView colorButton, int color_value) {
        colorButton.setVisibility(View.VISIBLE);
        mainButton.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);

        Drawable drawable = mainButton.getResources().getDrawable(R.drawable.zwave_colorful_info_mask);
        LightingColorFilter lightingColorFilter_1 = new LightingColorFilter(Color.BLACK, color_value);
        // mutate() gives this drawable its own state. Without it, the colour filter could also
        // change other drawables loaded from the same resource.
        drawable.mutate();
        drawable.setColorFilter(lightingColorFilter_1);
        colorButton.setImageDrawable(drawable);
    }
}
