/*
 * Turns a stored Z-Wave device record into either a control request or a device-list icon. Both
 * control entry points refuse to work while their view model reports a control in progress,
 * convert the DeviceInfo to ZwaveAllInfoData, and hand it to parseDeviceAction. That method picks
 * the command-status entry to act on and lets parseDeviceControlCommand fill in the send type, a
 * nine-value parameter array and a ControlEvent. The icon side resets the passed views and gives
 * gateway-style device types fixed drawables. Other devices go through parseZwaveIconForList,
 * which scans every command-status entry into flags and then walks a priority chain to choose one
 * background and optional text. Every method is static and the class has no fields, so the only
 * shared state is the views and data objects passed in.
 */
package com.cydenex.mCamView2.DevicePageUtils;

import android.content.res.Resources;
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

import com.cydenex.Confio.ZwaveItemData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import java.math.BigDecimal;

/**
 * Holds only static methods plus the nested DeviceType enum and declares no fields, so concurrent
 * callers share nothing through the class itself.
 */
public class DeviceCreater {
    /**
     * Passed to setMaskType to classify the mask view: the sensor path of parseZwaveIconForList
     * passes SENSOR, and the switch path, some sensor cases (thermostat, remote, AV/IR extender)
     * and the gateway icons pass SWITCH.
     */
    public enum DeviceType{
        SENSOR,
        SWITCH

    }

    /**
     * Entry point used by the device page: it returns null instead of a package while
     * isDoingControl holds TRUE. Otherwise it converts the record and lets parseDeviceAction
     * choose the package, so a device with no controllable entry comes back as the IDEL package
     * created here.
     */
    public static DeviceSendPackage praseDeviceControlEvent(DeviceInfo device, NewDevicePageViewModel viewModel) {
        DeviceSendPackage sendPackage = new DeviceSendPackage();
        sendPackage.setControlEvent(ControlEvent.IDEL);

        // The flag is read through get() and compared with Boolean.TRUE, so a FALSE or unset value
        // lets the control through.
        if(viewModel.isDoingControl.get() == Boolean.TRUE){
            // Callers receive null, not this FAILED package, so they must null-check the result
            // before using it.
            sendPackage.setControlEvent(ControlEvent.FAILED);
            return null;
        }


        // The converter flattens the DeviceInfo record into ZwaveAllInfoData, whose
        // cmd_Status_list is what parseDeviceAction walks.
        ZwaveAllInfoData DeviceData = DeviceInfoConverter.SingleDeviceInfoConverter(device);
        return parseDeviceAction(sendPackage,DeviceData);

    }

    /**
     * Same flow as the device-page overload, taking the room-settings view model's isDoingControl
     * flag as the guard instead.
     */
    public static DeviceSendPackage praseDeviceControlEvent(DeviceInfo device, ZwaveRoomSettingsPageViewModel viewModel) {
        DeviceSendPackage sendPackage = new DeviceSendPackage();
        sendPackage.setControlEvent(ControlEvent.IDEL);

        if(viewModel.isDoingControl.get() == Boolean.TRUE){
            sendPackage.setControlEvent(ControlEvent.FAILED);
            return null;
        }
        // Conversion happens only after the busy check, so a refused control does no conversion
        // work.
        ZwaveAllInfoData DeviceData = DeviceInfoConverter.SingleDeviceInfoConverter(device);
        return parseDeviceAction(sendPackage,DeviceData);

    }



    /**
     * Chooses which command-status entry to control and returns the package built for it. Matching
     * entries replace sendPackage, so the last match wins unless a break stops the scan. Certain
     * gateway device types and one manufacturer check then override the scan result entirely. The
     * incoming package is returned unchanged when nothing matches.
     */
    public static DeviceSendPackage parseDeviceAction(DeviceSendPackage sendPackage,ZwaveAllInfoData deviceData){
        // The size is read once before the loops; the list is expected to be non-null, and an
        // empty list skips both scans and leaves the incoming package in place.
        int device_list_size = deviceData.cmd_Status_list.size();

        // A support_switch_type of zero or below selects the sensor path, where only thermostat,
        // setpoint-thermostat and AV/IR-extender entries produce a package.
        if(deviceData.support_switch_type<=0) { //sensor

            for (int i = 0; i < device_list_size; i++) {

                // Multilevel sensor entries never produce a package themselves. The else-if order
                // means an entry flagged as both multilevel sensor and thermostat is treated only
                // as a sensor.
                if( deviceData.cmd_Status_list.get(i).support_multilevel_sensor >0){
                    // parameters must hold at least one value here. A value of 6 ends the whole
                    // scan, so thermostat entries listed after such a sensor are never considered.
                    if(deviceData.cmd_Status_list.get(i).parameters[0] == 6){
                        break;
                    }

                }else if(deviceData.cmd_Status_list.get(i).support_thermostat>0){
                    // Each matching entry builds a fresh package keyed by node id and that entry's
                    // cmd_class. With a thermostat at index 1 and a setpoint thermostat at index
                    // 3, the package from index 3 is returned.
                    sendPackage= new DeviceSendPackage(deviceData.node_id,deviceData.cmd_Status_list.get(i).cmd_class);
                    ControlEvent event = parseDeviceControlCommand(sendPackage,deviceData, deviceData.cmd_Status_list.get(i));
                    sendPackage.setControlEvent(event);
                }else if(deviceData.cmd_Status_list.get(i).support_setpoint_thermostat>0){
                    sendPackage= new DeviceSendPackage(deviceData.node_id,deviceData.cmd_Status_list.get(i).cmd_class);
                    ControlEvent event = parseDeviceControlCommand(sendPackage,deviceData, deviceData.cmd_Status_list.get(i));
                    sendPackage.setControlEvent(event);
                }else if(deviceData.cmd_Status_list.get(i).support_avir_extender>0){
                    sendPackage= new DeviceSendPackage(deviceData.node_id,deviceData.cmd_Status_list.get(i).cmd_class);
                    ControlEvent event = parseDeviceControlCommand(sendPackage,deviceData, deviceData.cmd_Status_list.get(i));
                    sendPackage.setControlEvent(event);
                }
            }
        }else {

            // Markers for the switch path: -1 means the feature has not been seen; smoke_index and
            // repeater_index, once set to 1, block every later package in the loop.
            int multi_channel_index = -1;
            int smoke_index = -1;
            int repeater_index = -1;
            int curtain_index = -1;
            // Counts switch entries seen so far; after the first switch, only the first one or
            // entries on a multi-channel device can still build packages.
            int switch_cnt = 0;

            for (int i = 0; i < device_list_size; i++) {
                int switch_index;

                // Entries with support_switch are checked first, so a switch that also reports
                // colour, curtain or lock support is handled only as a switch here.
                if(deviceData.cmd_Status_list.get(i).support_switch>0){
                    switch_cnt++;
                    if(deviceData.cmd_Status_list.get(i).support_multilevel_switch >0) {
                        // A dimmer entry that also carries the repeater flag sets repeater_index,
                        // which stops this and every later entry from producing a package.
                        if(deviceData.cmd_Status_list.get(i).support_repeater  == 1) {
                            repeater_index = 1;
                        }
                    }
                    else if(deviceData.cmd_Status_list.get(i).support_multichannal_switch >0){
                        // The stored value is the entry's own support_multichannal_switch number;
                        // the package condition below only treats a value of exactly 1 as
                        // multi-channel.
                        multi_channel_index = deviceData.cmd_Status_list.get(i).support_multichannal_switch;
                        boolean[] cal_multi_channal = deviceData.multi_status;

                        if(deviceData.isMulti >= deviceData.isMultiLevel) {
                            for (int j = 0; j < (deviceData.isMulti); j++) {
                                if (cal_multi_channal[j]) {
                                    break;
                                }
                            }
                        }
                        else {
                            //--> for not master device(multi channel)
                            for(int j = 0;j<(deviceData.isMultiLevel);j++) {
                                if(deviceData.multi_level_status[j]>0) {
                                    break;
                                }
                            }
                        }
                    }
                    // Any switch entry becomes a package candidate by recording its index; -1
                    // marks entries that cannot be controlled.
                    switch_index = i;
                }
                else if(deviceData.cmd_Status_list.get(i).support_colorful>0){
                    switch_index = i;
                }

                else if(deviceData.cmd_Status_list.get(i).support_curtain>0){
                    switch_index = i;
                    // Remembers that a curtain exists so the post-pass below can redirect a
                    // multi-channel curtain device to its curtain entry.
                    curtain_index = 1;
                }
                else if(deviceData.cmd_Status_list.get(i).support_door_lock>0){
                    switch_index = i;
                }
                else if(deviceData.cmd_Status_list.get(i).support_buzzer>0){
                    switch_index = i;
                }
                else if(deviceData.cmd_Status_list.get(i).support_garage>0){
                    switch_index = i;
                }else if(deviceData.cmd_Status_list.get(i).support_power_meter > 0) {
                    //--> control not support
                    switch_index = -1;
                }else if(deviceData.cmd_Status_list.get(i).support_smoke > 0) {
                    //--> control not support
                    switch_index = -1;
                    // Smoke detectors are not controllable, and the flag also suppresses packages
                    // for all entries after this one.
                    smoke_index = 1;
                }else if(deviceData.cmd_Status_list.get(i).support_repeater > 0) {
                    //--> control not support
                    switch_index = -1;
                    // Like smoke, a repeater entry suppresses packages for itself and for every
                    // later entry.
                    repeater_index = 1;
                }else if(deviceData.cmd_Status_list.get(i).support_sound_switch > 0) {
                    switch_index = i;
                }else if(deviceData.cmd_Status_list.get(i).support_avir_extender > 0) {
                    switch_index = i;
                }else {
                    switch_index = -1;
                }

                // An entry builds a package only when it is not a tamper entry, is a candidate, no
                // smoke or repeater was seen, and either at most one switch has been counted or
                // the device is multi-channel. Example: a switch at index 0 and a colour entry at
                // index 1 both pass (switch_cnt stays 1), so the colour package replaces the
                // switch package.
                if(deviceData.cmd_Status_list.get(i).support_tamper != 1
                        && (switch_cnt <= 1 || multi_channel_index == 1)
                        && switch_index != -1 && smoke_index != 1 && repeater_index != 1) {
                    // The package is tied to this entry's cmd_class, and parseDeviceControlCommand
                    // stores the entry on it and fills in send type and parameters.
                    sendPackage = new DeviceSendPackage(deviceData.node_id,deviceData.cmd_Status_list.get(i).cmd_class);
                    ControlEvent event = parseDeviceControlCommand(sendPackage,deviceData, deviceData.cmd_Status_list.get(i));
                    sendPackage.setControlEvent(event);
                    // A garage door package is final: breaking here keeps later entries from
                    // replacing it.
                    if(deviceData.cmd_Status_list.get(i).support_garage > 0) {
                        break;
                    }
                }

            }

            // On a multi-channel device that also has a curtain, the first entry whose cmd_class
            // is 38 (0x26) with curtain support takes over the package, regardless of what the
            // scan chose.
            if(curtain_index > 0 && multi_channel_index > 0) {
                int index = 0;
                // index advances in step with the for-each, so get(index) returns the same entry
                // as item.
                for (ZwaveAllInfoData.CmdStatus item: deviceData.cmd_Status_list) {
                    if (item.cmd_class == 38)  {
                        if(item.support_curtain > 0) {

                            sendPackage = new DeviceSendPackage(deviceData.node_id,deviceData.cmd_Status_list.get(index).cmd_class);
                            ControlEvent event = parseDeviceControlCommand(sendPackage,deviceData, deviceData.cmd_Status_list.get(index));
                            sendPackage.setControlEvent(event);
                            break;
                        }
                    }
                    index++;
                }

            }

        }



        // Gateway-style device types ignore the scan and return their own package. ABUS gateways
        // use class 0x26; the zmote, WiFi device and IR repeater types use 0x43, each with a
        // dedicated ControlEvent. These returns also skip the manufacturer check below.
        if(deviceData.device_type.ordinal()== AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
            //show abus gateway icon
            DeviceSendPackage sendPackage_for_ABus = new DeviceSendPackage(deviceData.node_id,0x26);
            sendPackage_for_ABus.setControlEvent(ControlEvent.ABUS_GATEWAY_CONTROL);
            return sendPackage_for_ABus;
        }else if(deviceData.device_type.ordinal()== AnotherGatewayType.CONFIO_ZMOTE.ordinal()){
            //show confio ir_card icon
            DeviceSendPackage sendPackage_for_zmote = new DeviceSendPackage(deviceData.node_id,0x43);
            sendPackage_for_zmote.setControlEvent(ControlEvent.CONFIO_ZMOTE_CONTROL);
            return sendPackage_for_zmote;
        }else if (deviceData.device_type.ordinal()== AnotherGatewayType.WIFI_DEVICE.ordinal()) {
            DeviceSendPackage sendPackage_for_wifi_device = new DeviceSendPackage(deviceData.node_id,0x43);
            sendPackage_for_wifi_device.setControlEvent(ControlEvent.WIFI_DEVICE_CONTROL);
            return sendPackage_for_wifi_device;
        }else if( deviceData.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()) {
            DeviceSendPackage sendPackage_for_ir_repeater = new DeviceSendPackage(deviceData.node_id,0x43);
            sendPackage_for_ir_repeater.setControlEvent(ControlEvent.ZWAVE_IR_REPEATER_CONTROL);
            return sendPackage_for_ir_repeater;
        }
        // Runs last, so for a manufacturer id accepted by isFibaroMultiChLED it discards whatever
        // the scan built and returns a class-0x33 COLOR_ON package. No cmd status or parameters
        // are set on it here.
        if(true==DeviceUtil.isFibaroMultiChLED(deviceData.manufacturerId)) {
            {
                sendPackage = new DeviceSendPackage(deviceData.node_id,0x33);
                sendPackage.setControlEvent(ControlEvent.COLOR_ON);
            }

        }
        return sendPackage;
    }





    /**
     * Fills the package for one command-status entry and returns the event the caller stores on
     * it. Checks run in a fixed order: some return at once, while others only assign event and can
     * be overwritten by later checks. Parameters already set stay on the package even when a later
     * check changes the event. FAILED is returned when nothing matches.
     */
    static private ControlEvent parseDeviceControlCommand(DeviceSendPackage sendPackage,ZwaveAllInfoData deviceData,ZwaveAllInfoData.CmdStatus cmdStatus){
        ControlEvent event = ControlEvent.FAILED;
        // The entry is attached before any branch runs, so even early returns such as AIRCON_ON
        // carry the command status.
        sendPackage.setCmdStatus(cmdStatus);

        // Garage door toggles to the opposite of its current state. When on, send type 12 with a
        // final value 0x00 and REVERSE_OFF; when off, type 11 with 0xFF and REVERSE_ON. In every
        // parameter array here only node_id, cmd_class and the last value vary.
        if(1 == cmdStatus.support_garage) {
            if(cmdStatus.cmd_on_off_status > 0) {
                sendPackage.setSend_cmd_type(12);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0x00
                });
                event = ControlEvent.REVERSE_OFF;
            }
            else {
                sendPackage.setSend_cmd_type(11);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0xFF
                });
                event = ControlEvent.REVERSE_ON;
            }


        }
        // Thermostat and setpoint entries return before any send type or parameters are set,
        // leaving the package with only its cmd status.
        if(1 == cmdStatus.support_thermostat){
            return ControlEvent.AIRCON_ON;
        }
        if(1 == cmdStatus.support_setpoint_thermostat){
            return ControlEvent.THERMOSTAT_ON;
        }

        // Siren entries with access control 1 toggle with an on value of 99 instead of 0xFF and
        // return right away. Both branches return, so entries reaching the next check never have
        // this full combination.
        if(1== cmdStatus.support_buzzer && 1== cmdStatus.support_alarm && 1== cmdStatus.support_multilevel_switch && 1 == cmdStatus.support_access_control){
            if(cmdStatus.cmd_on_off_status > 0) {
                sendPackage.setSend_cmd_type(12);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0x00
                });
                return ControlEvent.NORMAL_OFF;
            }
            else {
                sendPackage.setSend_cmd_type(11);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,99
                });
                return ControlEvent.NORMAL_ON;
            }

        }
        // When this siren is on, the off parameters are prepared but event is only assigned, so
        // later checks such as the switch/multilevel SEEKBAR_ON branch may still replace it. When
        // it is off, SIREN_ON returns without parameters.
        if(1== cmdStatus.support_buzzer && 1== cmdStatus.support_alarm && 1== cmdStatus.support_multilevel_switch ){

            if(cmdStatus.cmd_on_off_status > 0) {
                sendPackage.setSend_cmd_type(12);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0x00
                });
                event = ControlEvent.NORMAL_OFF;
            }else {
                return ControlEvent.SIREN_ON;
            }
        }
        // Access control values 2 and 4 follow the same rule: turn off by parameters when on,
        // otherwise return SIREN_ON with none.
        if(1== cmdStatus.support_buzzer && 1== cmdStatus.support_alarm && (2 == cmdStatus.support_access_control || 4 == cmdStatus.support_access_control )){
            if(cmdStatus.cmd_on_off_status > 0) {
                sendPackage.setSend_cmd_type(12);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0x00
                });
                event = ControlEvent.NORMAL_OFF;
            }
            else {
                return ControlEvent.SIREN_ON;
            }
        }
        // COLOR_ON is provisional: any later matching branch, including the plain switch branch,
        // overwrites it.
        if(1== cmdStatus.support_colorful ) {
            event = ControlEvent.COLOR_ON;
        }
        // For the five-fan controller manufacturer, FAN_CONTROLLER is returned whatever the entry
        // is, after any garage or siren parameters set above.
        if(DeviceUtil.is5FanController(deviceData.manufacturerId)){
            return  ControlEvent.FAN_CONTROLLER;
        }
        // A multi-channel switch reports MULTICHANNEL; on a NORMAL device type that the converter
        // marked as a fan controller it becomes FAN_CONTROLLER instead.
        if(1 == cmdStatus.support_switch && 1 == cmdStatus.support_multichannal_switch){
            event = ControlEvent.MULTICHANNEL;
            if(deviceData.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()){
                if(deviceData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                    event = ControlEvent.FAN_CONTROLLER;
                }
            }
        }else if(1 == cmdStatus.support_curtain || 1 == cmdStatus.support_switch &&  1 == cmdStatus.support_multilevel_switch){
            event = ControlEvent.SEEKBAR_ON;
        }
        else if(1 == cmdStatus.support_alarm && 1 == cmdStatus.isControllble && 1 != cmdStatus.support_multilevel_switch && 2 != cmdStatus.support_access_control){

            if(cmdStatus.cmd_on_off_status > 0) {
                sendPackage.setSend_cmd_type(12);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0x00
                });
                event = ControlEvent.NORMAL_OFF;
            }
            else {
                sendPackage.setSend_cmd_type(11);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0xFF
                });
                event = ControlEvent.NORMAL_ON;
            }
        }
        else if(1 == cmdStatus.support_switch && deviceData.alarm_switch) {
            if(cmdStatus.cmd_on_off_status > 0) {
                sendPackage.setSend_cmd_type(12);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0x00
                });
                event = ControlEvent.NORMAL_OFF;
            }
            else {
                sendPackage.setSend_cmd_type(11);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0xFF
                });
                event = ControlEvent.NORMAL_ON;
            }
        }
        else if(1 == cmdStatus.support_switch && 1 != cmdStatus.support_multichannal_switch){

            if(cmdStatus.cmd_on_off_status > 0) {
                sendPackage.setSend_cmd_type(12);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0x00
                });
                event = ControlEvent.NORMAL_OFF;
            }
            else {
                sendPackage.setSend_cmd_type(11);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0xFF
                });
                event = ControlEvent.NORMAL_ON;
            }
        }
        else if(1 == cmdStatus.support_door_lock && 1 == cmdStatus.isControllble ) {
            if(cmdStatus.cmd_on_off_status > 0) {
                sendPackage.setSend_cmd_type(12);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0x00
                });
                event = ControlEvent.REVERSE_OFF;
            }
            else {
                sendPackage.setSend_cmd_type(11);
                sendPackage.setParameters(new int[]{
                        0,0xCA,0x00,0x05,
                        deviceData.node_id,0x03,cmdStatus.cmd_class,0x01,0xFF
                });
                event = ControlEvent.REVERSE_ON;
            }

        }
        // These late checks override whatever event was chosen above while keeping any parameters
        // already set.
        if(1 == cmdStatus.support_avir_extender){
            event = ControlEvent.AVIR_EXTENDER;
        }
        if(1 == cmdStatus.support_sound_switch){
            event = ControlEvent.SOUND_SWITCH;
        }
        // Checked last, so this manufacturer id always yields ABUS_HOMETEC_PRO_LOCK regardless of
        // the entry.
        if(DeviceUtil.isAbusCFA3010W(deviceData.manufacturerId)){
            return ControlEvent.ABUS_HOMETEC_PRO_LOCK;
        }

        return event;
    }


    /**
     * Resets the passed views, then draws gateway-style device types directly. Every other device
     * type goes to parseZwaveIconForList with the selected camera's temperature-scale setting.
     */
    public static void parseDeviceIcon(Button device_icon, ImageView small_icon, TextView txt_node_id, ImageView mask, DeviceInfo deviceInfo, NewDevicePageViewModel viewModel, String selectedCameraID) {
        ZwaveAllInfoData data = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
        device_icon.setText("");
        small_icon.setVisibility(View.GONE);
        mask.setVisibility(View.INVISIBLE);
        txt_node_id.setVisibility(View.GONE);

        if(data.device_type.ordinal()== AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
            //show abus gateway icon
            CmdClassInfo cmdClassInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class",0x26).findFirst();
            if(null != cmdClassInfo){
                // Masking keeps the low eight bits, so a stored -1 becomes 255 and falls to the
                // default disarmed icon; 1 and 2 select the armed and part-armed drawables.
                int status = 0x00FF & cmdClassInfo.getParameters()[0];
                switch (status){
                    case 1:
                        device_icon.setBackgroundResource(R.drawable.abus_gateway_icon_arm_device);
                        break;
                    case 2:
                        device_icon.setBackgroundResource(R.drawable.abus_gateway_icon_partarm_device);
                        break;
                    case 0:
                    default:
                        device_icon.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
                        break;
                }
            }else{
                device_icon.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
            }
        }else if(data.device_type.ordinal()== AnotherGatewayType.CONFIO_ZMOTE.ordinal()){
            //show confio ir_card icon
            device_icon.setBackgroundResource(R.drawable.zwave_confio_zmote);
            setMaskType(mask,DeviceType.SWITCH);
        }else if (data.device_type.ordinal()== AnotherGatewayType.WIFI_DEVICE.ordinal()) {
            device_icon.setBackgroundResource(R.drawable.wifi_ir_controller);
            setMaskType(mask,DeviceType.SWITCH);
        }else if( data.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()) {
            device_icon.setBackgroundResource(R.drawable.zwave_confio_ir_repeater);
            setMaskType(mask,DeviceType.SWITCH);
        }else {
            // getSelectedCameraInfo must find the camera for selectedCameraID. Its scale value is
            // compared with 1 downstream, where 1 means Celsius and anything else Fahrenheit.
            parseZwaveIconForList(device_icon, small_icon, txt_node_id, mask,data,viewModel.getSelectedCameraInfo(selectedCameraID).getTemperature_scale_is_Celsius());
        }

    }

    public static void setMaskType(ImageView mask,DeviceType type){
        switch(type) {
            case SENSOR:
                break;
            case SWITCH:
                break;

        }
    }





    /**
     * Draws one device icon from the converted data. big_icon carries the colour-bulb overlay,
     * districe_name shows a thermostat setpoint, and mouldHintTxt is the mask. Gateway types and
     * fan controllers are handled first. Other devices split into a sensor path (scan entries into
     * flags, then a priority chain) and a switch path (scan into indexes, then pick one icon).
     */
    public static void parseZwaveIconForList(Button device_icon,ImageView big_icon, TextView districe_name, ImageView mouldHintTxt, ZwaveAllInfoData data, int has_temperature_scale_Celsius) {
        device_icon.setText("");
        big_icon.setVisibility(View.GONE);
        mouldHintTxt.setVisibility(View.INVISIBLE);
        districe_name.setVisibility(View.GONE);

        if(data.device_type.ordinal()== AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
            //show abus gateway icon
            device_icon.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
            for(ZwaveAllInfoData.CmdStatus cmdstatus : data.cmd_Status_list) {
                if(cmdstatus.cmd_class == 0x26){
                    int status = 0x00FF & cmdstatus.parameters[0];
                    switch (status){
                        case 1:
                            device_icon.setBackgroundResource(R.drawable.abus_gateway_icon_arm_device);
                            break;
                        case 2:
                            device_icon.setBackgroundResource(R.drawable.abus_gateway_icon_partarm_device);
                            break;
                        case 0:
                        default:
                            device_icon.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
                            break;
                    }
                }
            }
        }else if(data.device_type.ordinal()== AnotherGatewayType.CONFIO_ZMOTE.ordinal()){
            //show confio ir_card icon
            device_icon.setBackgroundResource(R.drawable.zwave_confio_zmote);
        }else if (data.device_type.ordinal()== AnotherGatewayType.WIFI_DEVICE.ordinal()) {
            device_icon.setBackgroundResource(R.drawable.wifi_ir_controller);
        }else if( data.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()) {
            device_icon.setBackgroundResource(R.drawable.zwave_confio_ir_repeater);
        }else if(data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
            // The five-fan controller shows on when any 0x26 entry has a positive status. Other
            // fan controllers look at multi_level_status for the first isMultiLevel channels.
            if(DeviceUtil.is5FanController(data.manufacturerId)){
                device_icon.setBackgroundResource(R.drawable.fan_controller_off);
                for(ZwaveAllInfoData.CmdStatus cmdStatus: data.cmd_Status_list) {
                    if(cmdStatus.cmd_class == 0x26) {
                        if(cmdStatus.cmd_on_off_status > 0) {
                            device_icon.setBackgroundResource(R.drawable.fan_controller_on);
                            break;
                        }
                    }
                }
            }
            else {
                device_icon.setBackgroundResource(R.drawable.fan_controller_off);
                //--> for not master device(multi channel)
                for(int j = 0;j<(data.isMultiLevel);j++) {
                    if(data.multi_level_status[j]>0) {
                        device_icon.setBackgroundResource(R.drawable.fan_controller_on);
                        break;
                    }
                }
            }
        }
        else {
            int device_list_size = data.cmd_Status_list.size();
            // Sensor path. The loop records one flag per entry kind, and some kinds draw text on
            // the button immediately. The chain after the loop then chooses the background, so
            // text drawn in the loop stays unless a later branch clears or replaces it.
            if(data.support_switch_type<=0) { //sensor
                setMaskType(mouldHintTxt,DeviceType.SENSOR);
                // each value stays -1 until the matching sensor type is found
                int is_thermostat = -1;
                int is_wallButton = -1;
                int is_multi_level_sensor = -1;
                int is_vibration = -1;
                int is_setpoint_thermostat = -1;
                int is_smoke = -1;
                int is_motion = -1;
                int is_window_door = -1;
                int isWiredDoorWindow = -1;
                int is_rainSensor = -1;
                int is_temperature = -1;
                int is_panic = -1;
                int is_remote_control_button = -1;
                int is_scene = -1;
                int is_co = -1;
                int is_gas = -1;
                int is_power_meter = -1;
                int is_avir_extender = -1;
                int is_repeater = -1;
                int is_luminance = -1;
                int is_tamper = -1;
                int luminance_type = -1;
                int is_doorbell_h02 = -1;
                // Set by the setpoint-thermostat branch when the setpoint differs from the shown
                // reading; the chain uses it to pick the two-value thermostat icon.
                boolean showSetpointTemp = false;

                for(int i = 0;i<device_list_size;i++) {
                    // The else-if order gives precedence inside one entry: an entry flagged for
                    // both smoke and motion counts only as smoke. Each flag keeps the last
                    // matching entry's status.
                    if(data.cmd_Status_list.get(i).support_smoke>0) {
                        is_smoke = data.cmd_Status_list.get(i).cmd_on_off_status;
                    }else if(data.cmd_Status_list.get(i).support_window_door>0 && data.cmd_Status_list.get(i).cmd_class != 0x60){
                        is_window_door = data.cmd_Status_list.get(i).cmd_on_off_status;
                    }else if(data.cmd_Status_list.get(i).support_water>0){
                        is_rainSensor = data.cmd_Status_list.get(i).cmd_on_off_status;
                    }else if(data.cmd_Status_list.get(i).support_motion>0){
                        is_motion = data.cmd_Status_list.get(i).cmd_on_off_status;
                    }else if(data.cmd_Status_list.get(i).support_intrusion>0) {
                        // Intrusion entries are split by DeviceUtil.isVibration on their
                        // parameters, so one entry feeds either the vibration flag or the motion
                        // flag.
                        if(DeviceUtil.isVibration(data.cmd_Status_list.get(i).parameters)) {
                            is_vibration = data.cmd_Status_list.get(i).cmd_on_off_status;
                        }
                        else {
                            is_motion = data.cmd_Status_list.get(i).cmd_on_off_status;
                        }

                    }else if(data.cmd_Status_list.get(i).support_humidity>0) {
                        // humidity has no icon of its own
                    }else if(data.cmd_Status_list.get(i).support_ch4>0) {
                        is_gas = data.cmd_Status_list.get(i).cmd_on_off_status;
                    }else if(data.cmd_Status_list.get(i).support_power_meter>0 && is_multi_level_sensor != 1 && is_vibration < 0 && is_setpoint_thermostat < 0) {
                        is_power_meter = data.cmd_Status_list.get(i).support_power_meter;
                        // A "Water" meter first asks checkPowerMeterOrder whether some entry
                        // mentions "Power"; only when none does is the water value drawn on the m3
                        // background.
                        if(data.cmd_Status_list.get(i).parse_str.contains("Water")) {
                            if(checkPowerMeterOrder(data,device_icon) == false) {
                                SpannableString numberString;

                                device_icon.setBackgroundResource(R.drawable.new_home_water_m3);
                                String ShowNumber;
                                // The raw live value is concatenated as text, so a reading of 12.5
                                // shows "12.5" at 1.7 times size with 90 pixels of right padding.
                                ShowNumber = "" +data.cmd_Status_list.get(i).live_str;
                                numberString = new SpannableString( ShowNumber);
                                numberString.setSpan(new RelativeSizeSpan(1.7f),0,numberString.length(), 0);
                                device_icon.setPadding(0,0,90,0);
                                device_icon.setText(numberString);
                                device_icon.setTextColor(device_icon.getContext().getResources().getColor(R.color.white));
                            }
                        }
                        else {
                            SpannableString numberString;

                            device_icon.setBackgroundResource(R.drawable.new_home_power_kwh);
                            String ShowNumber;
                            // The converted value is passed through BigDecimal to drop trailing
                            // zeros. "12.50" becomes "12.5", and "100" stays "100" because
                            // toPlainString avoids the "1E+2" form that stripTrailingZeros alone
                            // would print.
                            ShowNumber = "" +DeviceUtil.convertDoubleValueforPowerMeter(data.cmd_Status_list.get(i).live_str);
                            ShowNumber = "" +new BigDecimal(ShowNumber).stripTrailingZeros().toPlainString();

                            numberString = new SpannableString( ShowNumber);
                            numberString.setSpan(new RelativeSizeSpan(1.7f),0,numberString.length(), 0);
                            device_icon.setPadding(0,0,90,0);
                            device_icon.setText(numberString);
                            device_icon.setTextColor(device_icon.getContext().getResources().getColor(R.color.white));
                            // The scale string then chooses the background: W and kW use the power
                            // drawable, V the volt drawable, any scale containing A the ampere
                            // drawable, and other scales keep the kWh background.
                            if(data.cmd_Status_list.get(i).scale_str.equals("W") ){
                                device_icon.setBackgroundResource(R.drawable.new_home_power);
                            }
                            else if(data.cmd_Status_list.get(i).scale_str.equals("kW") ) {
                                device_icon.setBackgroundResource(R.drawable.new_home_power);
                                // kW values gain a " k" suffix. "1.5 k" has five characters, so it
                                // gets the 1.2 size with padding 10/60, while "2 k" keeps 1.7 and
                                // right padding 90.
                                ShowNumber = "" + new BigDecimal(ShowNumber).stripTrailingZeros().toPlainString() + " k";
                                numberString = new SpannableString( ShowNumber);
                                if(numberString.length()>3)
                                    numberString.setSpan(new RelativeSizeSpan(1.2f),0,numberString.length(), 0);
                                else
                                    numberString.setSpan(new RelativeSizeSpan(1.7f),0,numberString.length(), 0);
                                device_icon.setPadding(numberString.length()>3?10:0,0,numberString.length()>3?60:90,0);
                                device_icon.setText(numberString);

                            }
                            else if(data.cmd_Status_list.get(i).scale_str.equals("V") ) {
                                device_icon.setBackgroundResource(R.drawable.new_home_volt);
                            }
                            else if(data.cmd_Status_list.get(i).scale_str.contains("A") ) {
                                device_icon.setBackgroundResource(R.drawable.new_home_ampere);
                            }
                        }


                    }else if(data.cmd_Status_list.get(i).support_multilevel_sensor >0) {
                        // A multilevel sensor is drawn unless its parameters[0] is 11 or a
                        // thermostat or setpoint thermostat was already seen. The int cast
                        // truncates, so 23.9 shows "23" with the unit at 0.3 size.
                        if (data.cmd_Status_list.get(i).parameters[0] != 11 && is_setpoint_thermostat != 1 && is_thermostat != 1) {
                            String ShowNumber = String.valueOf((int) data.cmd_Status_list.get(i).live_str);
                            SpannableString numberString = new SpannableString(ShowNumber);
                            SpannableString numberUnit = new SpannableString(" " +data.cmd_Status_list.get(i).scale_str);
                            device_icon.setPadding(0,0,20,10);
                            device_icon.setGravity(Gravity.CENTER);
                            numberString.setSpan(new RelativeSizeSpan(2f), 0, numberString.length(), 0);
                            numberUnit.setSpan(new RelativeSizeSpan(0.3f), 0, numberUnit.length(), 0);
                            device_icon.setText(TextUtils.concat(numberString, Html.fromHtml("<font face=\"arial\">"), numberUnit));
                            device_icon.setTextColor(device_icon.getContext().getResources().getColor(R.color.white));
                            device_icon.setBackgroundResource(R.drawable.device_icon_empty);
                            // Marking the multilevel sensor keeps later power-meter entries from
                            // overwriting this value and routes the chain to its "value already
                            // shown" branch.
                            is_multi_level_sensor = 1;
                            // A parameters[0] of 6 ends the whole scan, so flags for entries after
                            // it stay -1.
                            if(data.cmd_Status_list.get(i).parameters[0] == 6) {
                                break;
                            }

                        }

                    }
                    else if(data.cmd_Status_list.get(i).support_temperature >0) {
                        SpannableString numberString;
                        SpannableString numberUnit;

                        // Temperature is skipped once a setpoint thermostat has been seen, because
                        // that branch already drew the thermostat reading.
                        if( is_setpoint_thermostat != 1 ) {
                            double live_value = data.cmd_Status_list.get(i).live_str;
                            is_temperature = data.cmd_Status_list.get(i).cmd_on_off_status;
                            String ShowNumber;

                            // Only the value 1 selects Celsius display; the reading is converted
                            // only when its own scale string names the other scale.
                            if(1 == has_temperature_scale_Celsius) {
                                device_icon.setBackgroundResource(R.drawable.new_home_c);
                                if(data.cmd_Status_list.get(i).scale_str.contains("F")) {
                                    // Converted readings are rounded and clamped at zero, so a
                                    // converted -2.4 shows "0" while 21.5 shows "22".
                                    int f_1 = (int) Math.round(new TemperatureConverter(live_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                                    // if temperature < 0 show 0
                                    if( f_1< 0)
                                        f_1 = 0;
                                    ShowNumber =new Integer(f_1).toString();

                                    numberString = new SpannableString(ShowNumber);
                                    numberUnit = new SpannableString("°C");
                                }
                                else {
                                    // Readings already in the display scale are rounded but not
                                    // clamped: -3.7 shows "-4" and 21.5 shows "22".
                                    ShowNumber = String.valueOf(Math.round(live_value));
                                    numberString = new SpannableString(ShowNumber);
                                    numberUnit = new SpannableString(data.cmd_Status_list.get(i).scale_str);
                                }
                            }
                            else {
                                device_icon.setBackgroundResource(R.drawable.new_home_f);
                                if(data.cmd_Status_list.get(i).scale_str.contains("C")) {
                                    int c_1 = (int) Math.round(new TemperatureConverter(live_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                                    // if temperature < 0 show 0
                                    if( c_1< 0)
                                        c_1 = 0;
                                    ShowNumber =new Integer(c_1).toString();

                                    numberString = new SpannableString(ShowNumber);
                                    numberUnit = new SpannableString("°F");
                                }
                                else {
                                    ShowNumber = String.valueOf(Math.round(live_value));
                                    numberString = new SpannableString(ShowNumber);
                                    numberUnit = new SpannableString(data.cmd_Status_list.get(i).scale_str);
                                }
                            }


                            // The number gets a size of 3. For a three-character value such as
                            // "100" a second 0.85 span covers the same range, shrinking it, and
                            // right padding grows from 20 to 55.
                            numberString.setSpan(new RelativeSizeSpan(3f), 0, numberString.length(), 0);
                            device_icon.setPadding(0,0,20,0);
                            if(3 == numberString.length()){
                                device_icon.setPadding(0,0,55,0);
                                numberString.setSpan(new RelativeSizeSpan(0.85f), 0, numberString.length(), 0);
                            }
                            numberUnit.setSpan(new RelativeSizeSpan(2.3f), 0, numberUnit.length(), 0);
                            device_icon.setText(TextUtils.concat(numberString, Html.fromHtml("<font face=\"arial\"><big>"+"</big>")));
                            device_icon.setTextColor(device_icon.getContext().getResources().getColor(R.color.white));

                        }
                    }
                    else if(data.cmd_Status_list.get(i).support_thermostat >0) {
                        is_thermostat = 1;
                    }
                    else if(data.cmd_Status_list.get(i).support_setpoint_thermostat >0) {
                        // The thermostat reading comes from the device-level
                        // temperature_str_Thermostat, not from this entry; it starts at 0 in case
                        // it cannot be read.
                        double live_value_thermostat = 0;
                        try {
                            live_value_thermostat = data.temperature_str_Thermostat;

                        }
                        catch (NumberFormatException e) {
                        }
                        // The setpoint comes from themostatSetpointTempValue, where -1 means no
                        // setpoint; that sentinel is never converted and hides the label below.
                        int live_cmd_on_off_status_value_thermostat = data.themostatSetpointTempValue;
                        int shown_temperature;
                        String ShowNumber;

                        SpannableString numberString_Thermostat;
                        if(1 == has_temperature_scale_Celsius) {
                            if(data.temperature_scale_Thermostat.equalsIgnoreCase("°F")) {
                                // Fahrenheit setpoints are converted to Celsius unless they are
                                // -1. Example: 70 gives round((70 − 32) × 5 / 9) = round(21.1) =
                                // 21.
                                if(live_cmd_on_off_status_value_thermostat != -1)
                                    live_cmd_on_off_status_value_thermostat = (int) Math.round((live_cmd_on_off_status_value_thermostat - 32.0) * 5.0 / 9.0);
                                // Converted readings are clamped at zero, like the temperature
                                // branch; the setpoint itself is not clamped.
                                shown_temperature = (int) Math.round(new TemperatureConverter(live_value_thermostat, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                                // if temperature < 0 show 0
                                if( shown_temperature< 0)
                                    shown_temperature = 0;
                                ShowNumber =new Integer(shown_temperature).toString();

                                numberString_Thermostat = new SpannableString(ShowNumber);
                            }
                            else
                            {
                                ShowNumber = String.valueOf(Math.round(live_value_thermostat));
                                numberString_Thermostat = new SpannableString(ShowNumber);
                                // The rounded reading is kept as an int so it can be compared with
                                // the setpoint below.
                                shown_temperature = (int) Math.round(live_value_thermostat);
                            }
                        }
                        else {
                            // This Fahrenheit background is temporary; the chain after the loop
                            // replaces it with a thermostat drawable.
                            device_icon.setBackgroundResource(R.drawable.new_home_f);
                            if(data.temperature_scale_Thermostat.equalsIgnoreCase("°C")) {
                                // The setpoint is converted only when it is not -1. Example: 21
                                // becomes round(21 × 9 / 5 + 32) =
                                // round(69.8) = 70.
                                if(live_cmd_on_off_status_value_thermostat != -1)
                                    live_cmd_on_off_status_value_thermostat = (int) Math.round(live_cmd_on_off_status_value_thermostat * 9.0 / 5.0 + 32.0);
                                shown_temperature = (int) Math.round(new TemperatureConverter(live_value_thermostat, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                                if( shown_temperature< 0)
                                    shown_temperature = 0;
                                ShowNumber =new Integer(shown_temperature).toString();

                                numberString_Thermostat = new SpannableString(ShowNumber);
                            }
                            else {
                                ShowNumber = String.valueOf(Math.round(live_value_thermostat));
                                numberString_Thermostat = new SpannableString(ShowNumber);
                                shown_temperature = (int) Math.round(live_value_thermostat);
                            }
                        }



                        // The label text is the setpoint after any conversion above, for example
                        // "21".
                        ShowNumber = "" + live_cmd_on_off_status_value_thermostat;
                        SpannableString numberString = new SpannableString( ShowNumber);
                        int bot = 0;
                        int right = 20;
                        final int na_value = -1;
                        // With a setpoint present the reading moves up and left (right 45, bottom
                        // 20). Without one, padding stays right 20 and bottom 0 and the label
                        // stays hidden from the initial reset.
                        if(live_cmd_on_off_status_value_thermostat != na_value) {
                            right = 45;
                            // A setpoint that differs from the shown reading gets the separate
                            // setpoint label and the two-value icon.
                            if(live_cmd_on_off_status_value_thermostat != shown_temperature) {
                                districe_name.setText(numberString);
                                districe_name.setVisibility(View.VISIBLE);
                                bot = 20;
                                showSetpointTemp = true;
                            }
                            else {
                                // An equal setpoint hides the label and selects the single-value
                                // thermostat icon later; a reading of 22 with a setpoint of 22
                                // takes this path.
                                districe_name.setVisibility(View.GONE);
                                showSetpointTemp = false;
                                bot = 20;
                            }
                        }
                        device_icon.setPadding(0,0,right,bot);
                        device_icon.setGravity(Gravity.CENTER);
                        numberString_Thermostat.setSpan(new RelativeSizeSpan(1.7f),0,numberString_Thermostat.length(), 0);
                        device_icon.setText(numberString_Thermostat);
                        device_icon.setTextColor(device_icon.getContext().getResources().getColor(R.color.white));
                        // Marking the setpoint thermostat stops later temperature, multilevel
                        // sensor and power-meter entries from redrawing the text.
                        is_setpoint_thermostat = 1;

                    }//support_setpoint_thermostat

                    else if (data.cmd_Status_list.get(i).support_remote_control > 0) {
                        is_remote_control_button = data.cmd_Status_list.get(i).cmd_on_off_status;
                    }

                    else if (data.cmd_Status_list.get(i).support_panic > 0) {
                        is_panic = data.cmd_Status_list.get(i).cmd_on_off_status;
                    }
                    else if (data.cmd_Status_list.get(i).support_scene_control > 0) {
                        // The support_scene_control value is the scene type (2, 3, 4, 8, 10, 11,
                        // 13 or other) that SceneControlforVariousDevice switches on. live_str
                        // truncated to int is the scene value it shows.
                        is_scene = data.cmd_Status_list.get(i).support_scene_control;
                        int final_scene_value_from_parameter_1;
                        final_scene_value_from_parameter_1 = (int) data.cmd_Status_list.get(i).live_str;

                        // Manufacturers accepted by isGraphicSceneCOntrol show the scene value as
                        // a graphic string instead of a number.
                        boolean is_auxiliary_support = DeviceUtil.isGraphicSceneCOntrol(data.manufacturerId);
                        SceneControlforVariousDevice(data.cmd_Status_list.get(i).parameters,is_scene,final_scene_value_from_parameter_1,device_icon,is_auxiliary_support);

                    }
                    else if(-1 < data.cmd_Status_list.get(i).support_wall_controller) {
                        is_wallButton = data.cmd_Status_list.get(i).cmd_on_off_status;
                        // A negative status is replaced by 99 so the chain's -1 < is_wallButton
                        // test still selects the wall-controller icon and shows "99".
                        if(is_wallButton<0)
                            is_wallButton = 99;
                    }
                    else if(data.cmd_Status_list.get(i).support_avir_extender >0) {
                        is_avir_extender = 1;
                    }
                    else if(data.cmd_Status_list.get(i).support_repeater >0) {
                        is_repeater = 1;
                    }
                    else if(data.cmd_Status_list.get(i).support_co >0) {
                        is_co = data.cmd_Status_list.get(i).cmd_on_off_status;
                    }else if(data.cmd_Status_list.get(i).support_tamper >0) {
                        is_tamper = data.cmd_Status_list.get(i).cmd_on_off_status;
                    }
                    else if(data.cmd_Status_list.get(i).support_mold_detection >0) {
                        // mold detection has no icon of its own
                    }
                    else if(data.cmd_Status_list.get(i).support_luminance >0) {
                        // The luminance value comes from the device-level luminance_str, rounded.
                        // The type is bits 3 and 4 of parameters[1]: 0x0A >> 3 = 1, and 1 & 3 = 1,
                        // which selects the lux_t background.
                        is_luminance = (int) Math.round(data.luminance_str);
                        luminance_type = ((data.cmd_Status_list.get(i).parameters[1])>>3) & 3;
                    }
                    else if(DeviceUtil.is4MultiChannelSensorDevice(data.manufacturerId)){
                        if(is_window_door != 1) {
                            is_window_door = data.cmd_Status_list.get(i).cmd_on_off_status;
                        }
                    }
                    else if(data.cmd_Status_list.get(i).support_doorbell_click_alarm >0){
                        is_doorbell_h02 = data.cmd_Status_list.get(i).cmd_on_off_status;
                    }
                    else if(data.cmd_Status_list.get(i).suppor_wired_door_window_detector > 0){
                        isWiredDoorWindow = data.cmd_Status_list.get(i).cmd_on_off_status;
                    }

                }
                // When a binary sensor state was found and no scene controller was seen, any
                // number drawn during the scan is cleared so the state icon shows without text.
                if(-1 == is_scene && (-1 < is_window_door || -1 < is_smoke || -1 < is_rainSensor || -1 < is_motion)) {
                    SpannableString numberString = new SpannableString("");
                    SpannableString numberString1 = new SpannableString("");
                    device_icon.setText(numberString);
                    device_icon.setText(numberString1);

                }
                // Priority chain: each branch runs only when every branch above it failed. The
                // wired door/window detector wins over smoke, then rain, window/door, scene,
                // motion, vibration, panic and so on down to the unknown-device fallback.
                if(-1 < isWiredDoorWindow) {
                    device_icon.setText("");
                    if(isWiredDoorWindow > 0) {
                        device_icon.setBackgroundResource(R.drawable.sensorc_on);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.sensorc_off);
                    }
                }
                else if(-1 < is_smoke) {
                    device_icon.setText("");
                    if(is_smoke > 0) {
                        device_icon.setBackgroundResource(R.drawable.zwave_smoke_on_info);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.zwave_smoke_off_info);
                    }
                }

                else if(-1 < is_rainSensor && -1 == is_smoke) {
                    device_icon.setText("");
                    if(is_rainSensor > 0) {
                        device_icon.setBackgroundResource(R.drawable.zwave_flooded_info);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.housenoflooding);
                    }
                }
                else if(-1 < is_window_door && -1 == is_smoke && -1 == is_rainSensor) {
                    device_icon.setText("");
                    // Only statuses 0 and 1 change the window icon; any other value leaves the
                    // background as it was.
                    if(is_window_door == 0) {
                        device_icon.setBackgroundResource(R.drawable.zwave_window_close_info);
                    }
                    else if(is_window_door == 1) {
                        device_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
                    }
                }
                else if(-1 < is_scene) {
                    // icon already set by SceneControlforVariousDevice
                }
                else if(-1 < is_motion && -1 == is_window_door && -1 == is_smoke && -1 == is_rainSensor) {
                    device_icon.setText("");
                    // The trigger icon shows when either motion or vibration equals 1, so a
                    // vibration event also lights a motion sensor's icon.
                    if(1 != is_motion && 1 != is_vibration) {
                        device_icon.setBackgroundResource(R.drawable.zwave_motion_normal_info);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
                    }
                }
                else if(-1 < is_vibration) {
                    device_icon.setText("");
                    if(1 == is_vibration) {
                        device_icon.setBackgroundResource(R.drawable.zwave_vibration_on);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.zwave_vibration_off);
                    }
                }
                else if(-1 < is_panic) {
                    device_icon.setText("");
                    if(is_panic == 0) {
                        device_icon.setBackgroundResource(R.drawable.panic_off);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.panic_on);
                    }
                }
                else if(-1 < is_temperature && -1 == is_thermostat && -1 == is_setpoint_thermostat) {
                    // temperature value already shown
                }
                else if(-1 < is_thermostat) {
                    // Thermostat icons are switch-like; the icon depends on the device-level
                    // airStatus, with 0 meaning off.
                    device_icon.setText("");
                    setMaskType(mouldHintTxt,DeviceType.SWITCH);
                    if(data.airStatus == 0) {
                        device_icon.setBackgroundResource(R.drawable.airconditioner_off);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.airconditioner);
                    }

                }
                else if(-1 < is_setpoint_thermostat && -1 == is_thermostat) {
                    // The background follows the display scale and whether the setpoint label is
                    // visible. A reading of 22 with setpoint 21 in Celsius gives the two-value
                    // Celsius icon.
                    if(1 == has_temperature_scale_Celsius) {
                        if(true == showSetpointTemp ) {
                            device_icon.setBackgroundResource(R.drawable.thermostat_two_value_c_icon);
                        }
                        else {
                            device_icon.setBackgroundResource(R.drawable.thermostat_c);
                        }

                    }
                    else {
                        if(true == showSetpointTemp ) {
                            device_icon.setBackgroundResource(R.drawable.thermostat_two_value_f_icon);
                        }
                        else {
                            device_icon.setBackgroundResource(R.drawable.thermostat_f);
                        }

                    }
                    device_icon.setTextColor(device_icon.getContext().getResources().getColor(R.color.white));
                }
                else if(-1 < is_remote_control_button) {
                    setMaskType(mouldHintTxt,DeviceType.SWITCH);
                    // Remote button states 1 and 2 have their own drawables; every other status
                    // shows the idle remote.
                    if(is_remote_control_button == 1)
                        device_icon.setBackgroundResource(R.drawable.zwave_remote_1);
                    else if(is_remote_control_button == 2)
                        device_icon.setBackgroundResource(R.drawable.zwave_remote_2);
                    else
                        device_icon.setBackgroundResource(R.drawable.zwave_remote_idle);
                }
                else if(-1 < is_wallButton) {
                    // The wall controller shows its status number, including the 99 substituted
                    // for negative values, in deep sky blue with no padding.
                    device_icon.setBackgroundResource(R.drawable.zwave_wall_controller);
                    String ShowNumber;

                    ShowNumber = "" + is_wallButton;
                    SpannableString numberString = new SpannableString( ShowNumber);
                    device_icon.setPadding(0,0,0,0);
                    device_icon.setGravity(Gravity.CENTER);
                    numberString.setSpan(new RelativeSizeSpan(2.3f),0,numberString.length(), 0);
                    device_icon.setText(numberString);
                    device_icon.setTextColor(device_icon.getContext().getResources().getColor(R.color.deepskyblue));
                }
                else if(-1 < is_co) {
                    if(is_co > 0) {
                        device_icon.setBackgroundResource(R.drawable.co_on);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.co_off);
                    }
                    device_icon.setText("");
                }
                else if(-1 < is_gas) {
                    // The gas sensor shows its status as a number over the gas background.
                    device_icon.setBackgroundResource(R.drawable.mol);
                    String ShowNumber = "" + is_gas;
                    SpannableString numberString = new SpannableString( ShowNumber);
                    device_icon.setPadding(0,10,90,0);
                    numberString.setSpan(new RelativeSizeSpan(2f),0,numberString.length(), 0);
                    device_icon.setText(numberString);
                    device_icon.setTextColor(device_icon.getContext().getResources().getColor(R.color.white));
                }
                else if(-1 < is_power_meter || -1 < is_multi_level_sensor) {
                    // value already shown
                }
                else if(-1 < is_avir_extender) {
                    setMaskType(mouldHintTxt,DeviceType.SWITCH);
                    device_icon.setBackgroundResource(R.drawable.avir_extender);
                }
                else if(-1 < is_repeater) {
                    device_icon.setBackgroundResource(R.drawable.zwave_repeater);
                }
                else if(-1 < is_luminance) {
                    // Luminance follows the temperature layout: size 3, with a three-character
                    // value shrunk by a second 0.8 span and padded further from the right.
                    String l_string;
                    if(luminance_type==1) {
                        device_icon.setBackgroundResource(R.drawable.new_home_lux_t);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.new_home_lux);
                    }
                    l_string = String.valueOf(is_luminance);
                    SpannableString numberString = new SpannableString(l_string);
                    numberString.setSpan(new RelativeSizeSpan(3f), 0, numberString.length(), 0);
                    device_icon.setPadding(0,0,20,0);
                    if(3 == numberString.length()){
                        device_icon.setPadding(0,0,55,0);
                        numberString.setSpan(new RelativeSizeSpan(0.8f), 0, numberString.length(), 0);
                    }
                    device_icon.setText(TextUtils.concat(numberString, Html.fromHtml("<font face=\"arial\"><big>"+"</big>")));
                    device_icon.setTextColor(device_icon.getContext().getResources().getColor(R.color.white));
                }
                else if(-1 < is_tamper) {
                    if(1 == is_tamper) {
                        device_icon.setBackgroundResource(R.drawable.tamper_on);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.tamper_off);
                    }
                }
                else if(-1 < is_doorbell_h02) {
                    if(1 == is_doorbell_h02) {
                        device_icon.setBackgroundResource(R.drawable.zwave_doorbell_trigger);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.zwave_doorbell_idle);
                    }
                }
                else {
                    // Reached when no flag was set, for example when the list is empty or holds
                    // only humidity or mold entries.
                    Log.e("DeviceCreater", "normal Sensor!!!");
                    device_icon.setBackgroundResource(R.drawable.zwave_unknow_device);
                }
            }
            else {
                // Switch path. The loop records which kinds of control entries exist and the
                // on/off value to show; the chain after it picks one icon, with colour bulbs
                // first, then dimmers, multi-channel, wall switch, plug, curtain, lock, buzzer,
                // garage and the non-controllable kinds.
                int switch_cnt = 0;
                int multi_channel_index = -1;
                int curtain_index = -1;
                int repeater_index = -1;
                int colorful_index = -1;
                int garage_index = -1;
                // The state shown by the icon; -1 means no state was found, and both 0 and -1
                // count as off in the branches below.
                int live_cmd_on_off_status_value = -1;
                int wallButton_index = -1;
                int dimmer_index = -1;
                int key_lock_index = -1;
                int buzzer_index = -1;
                int switch_index = -1;
                int power_management_index = -1;
                int smoke_index = -1;
                int sound_switch_index = -1;
                int avir_extender_index = -1;

                for(int i = 0;i<device_list_size;i++) {
                    if(data.cmd_Status_list.get(i).support_switch>0){
                        switch_cnt++;
                        if(data.cmd_Status_list.get(i).support_multilevel_switch >0) {
                            // A device whose basic value is 3 is not treated as a dimmer, so it
                            // falls through to the multi-channel or plug icons instead.
                            dimmer_index = data.basic == 3 ? -1 : 1;
                            if(data.cmd_Status_list.get(i).support_repeater == 1) {
                                repeater_index = 1;
                            }
                        }
                        else if(data.cmd_Status_list.get(i).support_multichannal_switch >0){
                            multi_channel_index = data.cmd_Status_list.get(i).support_multichannal_switch;
                            boolean[] cal_multi_channal = data.multi_status;
                            boolean has_channel_on = false;

                            // Whichever of isMulti and isMultiLevel is larger decides whether the
                            // boolean or the level array is scanned; the chosen array must hold at
                            // least that many channels.
                            if(data.isMulti >= data.isMultiLevel) {
                                for (int j = 0; j < (data.isMulti); j++) {
                                    if (cal_multi_channal[j]) {
                                        has_channel_on = true;
                                        break;
                                    }
                                }
                            }
                            else {
                                //--> for not master device(multi channel)
                                for(int j = 0;j<(data.isMultiLevel);j++) {
                                    if(data.multi_level_status[j]>0) {
                                        has_channel_on = true;
                                        break;
                                    }
                                }
                            }
                            // Any active channel makes the whole device show as on.
                            if(has_channel_on) {
                                live_cmd_on_off_status_value = 1;
                            }
                        }
                        switch_index = i;
                    }
                    else if(data.cmd_Status_list.get(i).support_colorful>0){
                        switch_index = i;
                        colorful_index = 1;
                    }
                    else if(data.cmd_Status_list.get(i).support_curtain>0){
                        switch_index = i;
                        curtain_index = 1;
                    }
                    else if(data.cmd_Status_list.get(i).support_door_lock>0){
                        // A lock's status is copied as-is, so the chain can compare it with 1 or
                        // 0.
                        live_cmd_on_off_status_value = data.cmd_Status_list.get(i).cmd_on_off_status;
                        switch_index = i;
                        key_lock_index = 1;
                    }
                    else if(data.cmd_Status_list.get(i).support_buzzer>0){
                        switch_index = i;
                        buzzer_index = 1;
                    }
                    else if(data.cmd_Status_list.get(i).support_garage>0){
                        switch_index = i;
                        garage_index = 1;
                    }
                    else if(data.cmd_Status_list.get(i).support_power_meter <= 0) {
                        if(data.cmd_Status_list.get(i).support_smoke > 0) {
                            smoke_index = 1;
                        }
                        else if(data.cmd_Status_list.get(i).support_repeater > 0) {
                            repeater_index = 1;
                        }
                        else if(data.cmd_Status_list.get(i).support_sound_switch > 0) {
                            sound_switch_index = 1;
                        }
                        else if(data.cmd_Status_list.get(i).support_avir_extender > 0) {
                            avir_extender_index = 1;
                        }
                    }

                    // Wall-switch and power-management flags are checked for every entry, outside
                    // the else-if chain, so they combine with any other kind.
                    if(data.cmd_Status_list.get(i).support_wall_switch>0){
                        wallButton_index = 1;
                    }

                    if(data.cmd_Status_list.get(i).support_power_management>0){
                        power_management_index = 1;
                    }
                    // For non-tamper entries after a second switch has been counted, switch_index
                    // steps back by one. With switch entries at 1 and 2, i = 2 drops it from 2 to
                    // 1, so the dimmer level is read from entry 1. Before that, with one switch or
                    // none counted, any entry's positive status becomes the shown state unless the
                    // device is multi-channel or has a lock.
                    if(data.cmd_Status_list.get(i).support_tamper != 1) {
                        if(switch_cnt > 1) {
                            if(switch_index > 0) {
                                switch_index--;
                            }
                        }
                        else if(data.cmd_Status_list.get(i).cmd_on_off_status > 0 && -1 == multi_channel_index && key_lock_index != 1) {
                            live_cmd_on_off_status_value = data.cmd_Status_list.get(i).cmd_on_off_status;
                        }
                    }
                }

                // A multi-channel device with a curtain shows the first cmd_class 38 curtain
                // entry. switch_cnt = -1 makes every switch_cnt > 0 branch fail, and
                // multi_channel_index is cleared, so the chain reaches the curtain branch.
                if(multi_channel_index > 0 && curtain_index > 0) {
                    switch_index = 0;
                    for (ZwaveAllInfoData.CmdStatus item : data.cmd_Status_list) {
                        if (item.cmd_class == 38 && item.support_curtain > 0) {
                            live_cmd_on_off_status_value = item.cmd_on_off_status;
                            curtain_index = 1;
                            switch_cnt = -1;
                            break;
                        }
                        switch_index++;
                    }
                    multi_channel_index = -1;
                }

                // Colour bulbs are tinted. When powered with red, green and blue all 0 but a white
                // channel above 0, the bulb is drawn white; otherwise it shows the RGB mix, and a
                // bulb that is off is drawn black.
                if(switch_cnt > 0 && colorful_index > 0) {
                    if(data.colorful_power_on_off_status > 0) {
                        if(data.is_Red == 0 && data.is_Green == 0 && data.is_Blue == 0
                                && (data.is_WarmWhite > 0 || data.is_CoolWhite > 0)) {
                            showColorOnBulb(device_icon, big_icon, Color.rgb(255, 255, 255));
                        }
                        else {
                            showColorOnBulb(device_icon, big_icon, Color.rgb(data.is_Red, data.is_Green, data.is_Blue));
                        }
                    }
                    else {
                        showColorOnBulb(device_icon, big_icon, Color.BLACK);
                    }
                }
                else if(switch_cnt > 0 && dimmer_index > 0 && multi_channel_index != 1) {
                    if(repeater_index != 1) {
                        if(live_cmd_on_off_status_value > 0) {
                            device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                        }
                        else {
                            device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                        }
                        String ShowNumber;

                        // level 99 is the dimmer's maximum and is shown as 100
                        if(switch_index > 0) {
                            // The level comes from switch_index when that is above 0, else from
                            // entry 0; a level of 45 shows "45" with the "%" at half size.
                            ShowNumber = String.format("%d", data.cmd_Status_list.get(switch_index).cmd_on_off_status);
                            if(data.cmd_Status_list.get(switch_index).cmd_on_off_status == 99)
                                ShowNumber = String.format("%d", 100);
                        }
                        else {
                            ShowNumber = String.format("%d", data.cmd_Status_list.get(0).cmd_on_off_status);
                            if(data.cmd_Status_list.get(0).cmd_on_off_status == 99)
                                ShowNumber = String.format("%d", 100);
                        }
                        SpannableString ShowNumber_c = new SpannableString(ShowNumber);

                        SpannableString ShowNumber_c_F = new SpannableString("%");
                        device_icon.setPadding(0,0,5,10);
                        // Gravity.BOTTOM | Gravity.RIGHT puts the level in the corner.
                        device_icon.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        ShowNumber_c.setSpan(new RelativeSizeSpan(1f),0,ShowNumber_c.length(), 0);
                        ShowNumber_c_F.setSpan(new RelativeSizeSpan(0.5f), 0, ShowNumber_c_F.length(), 0);
                        device_icon.setText(TextUtils.concat(ShowNumber_c, Html.fromHtml("<font face=\"arial\">"), ShowNumber_c_F));
                        device_icon.setTextColor(device_icon.getContext().getResources().getColor(R.color.dimmer_text));
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.zwave_repeater);
                    }
                }
                else if(multi_channel_index > 0 && switch_cnt > 0) {
                    // Ness devices get a fixed drawable, the zone variant for ids accepted by
                    // isNessZone, regardless of state.
                    if(DeviceUtil.isNessDevice(data.manufacturerId)){
                        if(DeviceUtil.isNessZone(data.manufacturerId)){
                            device_icon.setBackgroundResource(R.drawable.zwave_ness_d16_zone);
                        }else{
                            device_icon.setBackgroundResource(R.drawable.zwave_ness_d16);
                        }
                    }
                    else {
                        if(live_cmd_on_off_status_value>0) {
                            // Devices with multilevel channels and no plain channels use dimmer
                            // icons, replaced by curtain icons for isConfio2Curtain devices; all
                            // others use the wall scene icons.
                            if(data.isMultiLevel>0 && data.isMulti <1) {
                                device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                                if(DeviceUtil.isConfio2Curtain(data)) {
                                    device_icon.setBackgroundResource(R.drawable.zwave_curtain_on_info);
                                }

                            }else {
                                device_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                            }
                        }
                        else {
                            if(data.isMultiLevel>0 && data.isMulti <1) {
                                device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                                if(DeviceUtil.isConfio2Curtain(data)) {
                                    device_icon.setBackgroundResource(R.drawable.zwave_curtain_off_info);
                                }
                            }else {
                                device_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                            }
                        }
                    }
                }
                else if(switch_cnt > 0 && wallButton_index > 0 && (-1==garage_index && multi_channel_index <0)) {
                    if(live_cmd_on_off_status_value>0) {
                        device_icon.setBackgroundResource(R.drawable.water_valve_on);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.water_valve_off);
                    }
                }
                else if (switch_cnt > 0 && (-1==garage_index && multi_channel_index <0)) {
                    // Plain switches show a plug, unless support_other_type is 1 or a
                    // power-management entry exists, which select the wall scene icons. A lock
                    // entry then overrides either choice, with status 1 showing the closed door.
                    if ((1 != data.support_other_type) && (1 != power_management_index)) {
                        if (live_cmd_on_off_status_value > 0) {
                            device_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
                        } else {
                            device_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
                        }
                    }
                    else if (live_cmd_on_off_status_value > 0) {
                        device_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                    }
                    if (key_lock_index > 0) {
                        if (1 == live_cmd_on_off_status_value) {
                            device_icon.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
                        } else {
                            device_icon.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
                        }
                    }
                }

                else if (curtain_index > 0) {
                    // Curtain position ranges: above 90 fully open, 31 to 90 half, 0 or -1 closed,
                    // anything else the quarter drawable. A position of 50 shows half and 20 shows
                    // the quarter icon.
                    if(live_cmd_on_off_status_value > 90) {
                        device_icon.setBackgroundResource(R.drawable.zwave_curtain_on_info);
                    }
                    else if(live_cmd_on_off_status_value <= 90 && live_cmd_on_off_status_value > 30) {
                        device_icon.setBackgroundResource(R.drawable.zwave_curtain_off50_info);
                    }
                    else if(live_cmd_on_off_status_value == 0 || live_cmd_on_off_status_value == -1 || live_cmd_on_off_status_value == 99) {
                        device_icon.setBackgroundResource(R.drawable.zwave_curtain_off_info);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.zwave_curtain_off25_info);
                    }
                } else if (key_lock_index > 0) {
                    if (live_cmd_on_off_status_value > 0) {
                        device_icon.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
                    } else {
                        device_icon.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
                    }
                } else if (buzzer_index > 0) {
                    if (live_cmd_on_off_status_value > 0) {
                        device_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                    } else {
                        device_icon.setBackgroundResource(R.drawable.buzzer_d);
                    }
                } else if (1 == garage_index) {
                    if (live_cmd_on_off_status_value > 0) {
                        device_icon.setBackgroundResource(R.drawable.garage_door_open);
                    } else {
                        device_icon.setBackgroundResource(R.drawable.garage_door_close);
                    }
                } else if((-1 < smoke_index)) {
                    // Smoke uses the shown state, which the loop may have taken from a positive
                    // status on any entry.
                    if (live_cmd_on_off_status_value > 0) {
                        device_icon.setBackgroundResource(R.drawable.zwave_smoke_on_info);
                    } else {
                        device_icon.setBackgroundResource(R.drawable.zwave_smoke_off_info);
                    }

                } else if(repeater_index == 1) {
                    device_icon.setBackgroundResource(R.drawable.zwave_repeater);
                } else if(sound_switch_index == 1) {
                    device_icon.setBackgroundResource(R.drawable.zwave_sound_switch);
                } else if((-1 < avir_extender_index)) {
                    device_icon.setBackgroundResource(R.drawable.avir_extender);
                }

                else {
                    Log.e("DeviceCreater", "control device no define!!!");
                    device_icon.setBackgroundResource(R.drawable.zwave_unknow_device);
                }

                setMaskType(mouldHintTxt,DeviceType.SWITCH);
            }
        }
    }

    /**
     * Draws one channel of a multi-channel device from raw state bytes. With a master type,
     * states[0] is the state; with NON, states[2] selects dimmer versus switch and states[4] is
     * the state, so the array needs at least five bytes in that case.
     */
    static public void parseMultiChannelIconForList(Button device_icon,ImageView big_icon, TextView districe_name ,byte states[],ZwaveItemData.masterType type) {
        big_icon.setVisibility(View.GONE);
        districe_name.setVisibility(View.GONE);
        device_icon.setText("");

        if(type != ZwaveItemData.masterType.NON)
        {
            switch(type) {
                case NON:
                    break;
                case MULTILEVEL:
                    // states holds signed bytes, so values of 0x80 and above are negative and show
                    // the dimmer as off, while the SWITCH case treats any non-zero byte as on.
                    if(states[0] > 0) {
                        device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                    }

                    break;
                case SWITCH:
                    if(states[0] != 0) {
                        device_icon.setBackgroundResource(R.drawable.zwave_confio_multichannel_info);
                    }
                    else {
                        device_icon.setBackgroundResource(R.drawable.zwave_confio_multichannel_info_off);
                    }
                    break;
                default:
                    break;
            }
        }
        else
        {
            // With no master type, a class byte of 0x26 means the channel is drawn as a dimmer;
            // any other value uses the multi-channel switch icons.
            if(states[2] == 0x26) {
                if(states[4] > 0) {
                    device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                }
                else {
                    device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                }
            }
            else {
                if(states[4] != 0) {
                    device_icon.setBackgroundResource(R.drawable.zwave_confio_multichannel_info);
                }
                else {
                    device_icon.setBackgroundResource(R.drawable.zwave_confio_multichannel_info_off);
                }
            }
        }
    }


    /**
     * Shows a colour bulb by tinting the mask drawable on big_icon over an empty button
     * background. The LightingColorFilter multiplies each RGB channel by black (zero) and adds the
     * colour, so every visible pixel becomes that colour while alpha, and so the bulb shape, is
     * kept.
     */
    private static void showColorOnBulb(Button icon, ImageView big_icon, int color) {
        icon.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
        big_icon.setVisibility(View.VISIBLE);
        Drawable d = icon.getContext().getResources().getDrawable(R.drawable.zwave_colorful_info_mask);
        LightingColorFilter filter = new LightingColorFilter(Color.BLACK, color);
        // mutate() gives this drawable its own state, so the colour filter does not spread to
        // other views that load the same resource.
        d.mutate();
        d.setColorFilter(filter);
        big_icon.setImageDrawable(d);
    }

    /**
     * Returns true after drawing the first entry whose parse_str contains "Power", truncated to an
     * int on the power background; the water-meter caller then skips its own value. Returns false,
     * drawing nothing, when no entry matches.
     */
    private static boolean checkPowerMeterOrder(ZwaveAllInfoData data,Button icon) {
        for(ZwaveAllInfoData.CmdStatus item : data.cmd_Status_list) {
            if(item.parse_str.contains("Power")) {
                String ShowNumber = "";
                ShowNumber = ShowNumber +String.valueOf((int)item.live_str) ;
                SpannableString numberString = new SpannableString( ShowNumber);
                numberString.setSpan(new RelativeSizeSpan(1.7f),0,numberString.length(), 0);
                icon.setPadding(0,0,90,0);
                icon.setText(numberString);
                icon.setTextColor( icon.getContext().getResources().getColor(R.color.white));

                icon.setBackgroundResource(R.drawable.new_home_power);

                return true;
            }
        }
        return false;
    }


    /**
     * Draws a scene controller in two steps. First the text and top padding are set from the scene
     * value, then the background is chosen by scene type. Types 3 and 4 then change the text or
     * padding set in the first step.
     */
    private static void SceneControlforVariousDevice(byte []parameters,int sceneControlType, int final_scene_value_from_parameter_1,Button device_icon,boolean is_auxiliary_support) {


        // For types other than 2 the scene value is shown as a number, or as the graphic string
        // for auxiliary-supporting devices. A value of 0 shows nothing.
        if(sceneControlType != 2) {
            device_icon.setPadding(0,30,0,0);
            SpannableString numberString = new SpannableString( String.valueOf(final_scene_value_from_parameter_1));
            if(is_auxiliary_support == true) {
                Resources res = device_icon.getContext().getResources();
                numberString = new SpannableString( DeviceUtil.convertSceneValueToGraphic(final_scene_value_from_parameter_1,res));
            }
            if(final_scene_value_from_parameter_1 == 0) {
                numberString = new SpannableString("");
            }

            device_icon.setGravity(Gravity.CENTER);

            numberString.setSpan(new RelativeSizeSpan(2f),0,numberString.length(), 0);
            device_icon.setText(numberString);
            device_icon.setTextColor(device_icon.getContext().getResources().getColor(android.R.color.white));
        }
        else { //sceneControlType == 2
            device_icon.setPadding(0,25,0,0);
            int show_scene_value = 0;
            // Type 2 remaps the value: 0 shows 1, 1 and 2 show nothing, and n from 3 upward shows
            // n − 1, so 5 shows "4".
            if(final_scene_value_from_parameter_1 == 0) {
                show_scene_value = 1;
            }
            else if((final_scene_value_from_parameter_1 == 1) || (final_scene_value_from_parameter_1 == 2)){
                show_scene_value = 0;
            }
            else {
                show_scene_value = final_scene_value_from_parameter_1 - 1;
            }

            SpannableString numberString = new SpannableString( String.valueOf(show_scene_value));
            if(show_scene_value <= 0) {
                numberString = new SpannableString("");
            }

            device_icon.setGravity(Gravity.CENTER);

            numberString.setSpan(new RelativeSizeSpan(2f),0,numberString.length(), 0);
            device_icon.setText(numberString);
            device_icon.setTextColor(device_icon.getContext().getResources().getColor(android.R.color.white));
        }



        if(sceneControlType == 2) {
            // This bottom padding of 165 replaces the top padding of 25 set above for type 2.
            // Values 1 and 2 choose the release and held-down drawables.
            device_icon.setPadding(0,0,0,165);
            if(final_scene_value_from_parameter_1 == 1) {
                device_icon.setBackgroundResource(R.drawable.sceneremote_button_release);
            }
            else if(final_scene_value_from_parameter_1 == 2) {
                device_icon.setBackgroundResource(R.drawable.sceneremote_button_held_down);
            }
            else {
                device_icon.setBackgroundResource(R.drawable.sceneremote_button);
            }

        }
        else if(sceneControlType == 3) {
            // Swipe gestures 0 to 6 each have a drawable; any other value keeps the previous
            // background. The text is cleared for every type 3 value.
            switch (final_scene_value_from_parameter_1){
                case 0:
                    device_icon.setBackgroundResource(R.drawable.sceneremote_swipe_d4);
                    break;
                case 1:
                    device_icon.setBackgroundResource(R.drawable.sceneremote_swipe_up);
                    break;
                case 2:
                    device_icon.setBackgroundResource(R.drawable.sceneremote_swipe_down);
                    break;
                case 3:
                    device_icon.setBackgroundResource(R.drawable.sceneremote_swipe_l);
                    break;
                case 4:
                    device_icon.setBackgroundResource(R.drawable.sceneremote_swipe_r);
                    break;
                case 5:
                    device_icon.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r);
                    break;
                case 6:
                    device_icon.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l);
                    break;
                default:
                    break;
            }
            device_icon.setText("");
        }
        else {

            if(sceneControlType == 4) {
                // The keypad type removes the padding and recolours the number drawn above in dark
                // holo blue.
                device_icon.setPadding(0,0,0,0);
                device_icon.setTextColor(device_icon.getContext().getResources().getColor(android.R.color.holo_blue_dark));
                device_icon.setBackgroundResource(R.drawable.sceneremote_keypad);
            }
            else if(sceneControlType == 8) {
                // For type 8, values above 8 are shown as the key with a double press, so 11 shows
                // "3x2"; smaller values keep the number drawn above.
                if(final_scene_value_from_parameter_1 > 8) {
                    String KeyString = "";
                    KeyString = KeyString + (final_scene_value_from_parameter_1-8) +"x2";
                    device_icon.setText(KeyString);
                }
                device_icon.setBackgroundResource(R.drawable.sceneremote);
            }
            else if(sceneControlType == 10 || sceneControlType == 11) {

                // Types 10 and 11 choose up or down drawables from parameters[1]; any other value
                // uses the plain remote.
                switch (parameters[1]){
                    case 1:
                        device_icon.setBackgroundResource(R.drawable.sceneremote_up);
                        break;
                    case 2:
                        device_icon.setBackgroundResource(R.drawable.sceneremote_down);
                        break;
                    default:
                        device_icon.setBackgroundResource(R.drawable.sceneremote);
                        break;
                }

            }
            else if(sceneControlType == 13) {
                // Type 13 shows the scene value with "x2" only when parameters[1] is 3, for
                // example "4x2".
                if(parameters[1] == 3) {
                    String KeyString = "";
                    KeyString = KeyString + final_scene_value_from_parameter_1 +"x2";
                    device_icon.setText(KeyString);
                }
                device_icon.setBackgroundResource(R.drawable.sceneremote);

            }
            else {
                // For the remaining types parameters[1] is the key attribute. Unsigned values of 7
                // or more give the plain remote, and 1 and 2 give up and down.
                byte key_attribute = parameters[1];
                if((key_attribute & 0xFF) >= 7) {
                    device_icon.setBackgroundResource(R.drawable.sceneremote);
                }
                else if(key_attribute == 1) {
                    device_icon.setBackgroundResource(R.drawable.sceneremote_up);
                }
                else if(key_attribute == 2) {
                    device_icon.setBackgroundResource(R.drawable.sceneremote_down);
                }
                else {
                    // key pressed several times: show the scene number with the press count
                    if(parameters[2] != 0) {
                        // The scene number is read unsigned from parameters[2]: attribute 4 with a
                        // scene byte of 5 shows "5x3". Attributes 0 and 6 and up reuse the plain
                        // remote, and 0 keeps the text from the first step.
                        int scene_number = parameters[2] & 0xFF;
                        if(key_attribute == 3) {
                            device_icon.setText(scene_number + "x2");
                        }
                        else if(key_attribute == 4) {
                            device_icon.setText(scene_number + "x3");
                        }
                        else if(key_attribute == 5) {
                            device_icon.setText(scene_number + "x4");
                        }
                        else if(key_attribute == 6) {
                            device_icon.setText(scene_number + "x5");
                        }
                    }
                    device_icon.setBackgroundResource(R.drawable.sceneremote);
                }
            }

        }
    }
}
