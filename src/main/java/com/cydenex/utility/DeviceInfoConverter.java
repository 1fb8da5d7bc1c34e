/*
 * Turns Realm DeviceInfo records into ZwaveAllInfoData objects by copying scalar fields and
 * passing each CmdClassInfo entry to create_CmdStatus_obj with the device's generic, specific and
 * two support values. deviceInfoConverter and SingleDeviceInfoConverter follow one flow. They copy
 * the fields, find the first entry whose cmd_class is 0x72, and let three DeviceUtil checks on its
 * parameters pick a channel mode. They then drop the cmd_class 0x60 entries that the matching
 * private check helper flags, while SingleMultiChannelDeviceInfoConverter copies fewer fields and
 * passes every entry through.
 */
package com.cydenex.utility;

import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

public class DeviceInfoConverter {
    /**
     * Builds one ZwaveAllInfoData per result, in the results' order; empty results give an empty
     * list.
     */
    public static ArrayList<ZwaveAllInfoData> deviceInfoConverter(RealmResults<DeviceInfo> deviceInfoArrayList) {
        ArrayList<ZwaveAllInfoData> zwaveAllInfoDataList = new ArrayList<>();
        for (DeviceInfo deviceInfo : deviceInfoArrayList) {
            ZwaveAllInfoData zwaveAllInfoData = new ZwaveAllInfoData();
            zwaveAllInfoData.capability = deviceInfo.getCapability();
            zwaveAllInfoData.security = deviceInfo.getNumber_of_end_point();

            zwaveAllInfoData.inactive_hours = deviceInfo.getInactive_hours();
            zwaveAllInfoData.basic = deviceInfo.getBasic();

            zwaveAllInfoData.generic = deviceInfo.getGeneric();
            zwaveAllInfoData.specific = deviceInfo.getSpecific();
            zwaveAllInfoData.node_id = deviceInfo.getNode_id();
            zwaveAllInfoData.node_name = deviceInfo.getNode_name();
            zwaveAllInfoData.num_cmds = deviceInfo.getNum_cmds();
            zwaveAllInfoData.support_notification_type = deviceInfo.getSupport_notification_type();
            zwaveAllInfoData.support_routing_sensor_binary = deviceInfo.getSupport_routing_sensor_binary();
            zwaveAllInfoData.support_switch_type = deviceInfo.getSupport_switch_type();
            zwaveAllInfoData.support_sensor_type = deviceInfo.getSupport_sensor_type();
            zwaveAllInfoData.support_other_type = deviceInfo.getSupport_other_type();

            // A colour value is copied only when it is non-negative; a negative one such as -1
            // leaves the field as ZwaveAllInfoData initialises it.
            if(deviceInfo.getIs_Red() >= 0) {
                zwaveAllInfoData.is_Red = deviceInfo.getIs_Red();
            }
            if(deviceInfo.getIs_Green() >= 0) {
                zwaveAllInfoData.is_Green = deviceInfo.getIs_Green();
            }
            if(deviceInfo.getIs_Blue() >= 0) {
                zwaveAllInfoData.is_Blue = deviceInfo.getIs_Blue();
            }

            zwaveAllInfoData.temperature_str = deviceInfo.getTemperature_str();
            zwaveAllInfoData.temperature_scale = deviceInfo.getTemperature_scale();
            zwaveAllInfoData.temperature_str_Thermostat = deviceInfo.getTemperature_str_Thermostat();
            zwaveAllInfoData.temperature_scale_Thermostat = deviceInfo.getTemperature_scale_Thermostat();
            zwaveAllInfoData.fanPower = deviceInfo.getFanPower();
            zwaveAllInfoData.airStatus = deviceInfo.getAirStatus();

            // wakeup config
            zwaveAllInfoData.hasWakeupFunc = deviceInfo.isHasWakeupFunc();
            zwaveAllInfoData.minWakeupTime = deviceInfo.getMinWakeupTime();
            zwaveAllInfoData.maxWakeupTime = deviceInfo.getMaxWakeupTime();
            zwaveAllInfoData.defWakeupTime = deviceInfo.getDefWakeupTime();
            zwaveAllInfoData.stepWakeupTime = deviceInfo.getStepWakeupTime();
            zwaveAllInfoData.wakeupTime = deviceInfo.getWakeupTime();

            zwaveAllInfoData.themostatSetpointTempValue = deviceInfo.getThemostatSetpointTempValue();

            RealmList<CmdClassInfo> cmdClassInfoList = deviceInfo.getCmdClassList();
            CmdClassInfo manufacturerInfo;
            // Channel mode: -1 means no filtering, while 0, 2 and 4 select check4CChannel,
            // check2RChannel and check4RChannel below.
            int channel = -1;
            // findFirst gives null when no entry has cmd_class 0x72, which keeps the mode at -1.
            manufacturerInfo = deviceInfo.getCmdClassList().where().equalTo("cmd_class", 0x72).findFirst();
            if(manufacturerInfo != null) {
               // The DeviceUtil checks run in this order and the first match wins, so parameters
               // that satisfy more than one take the earliest mode.
               if(DeviceUtil.isConfio4Contact(manufacturerInfo.getParameters())) {

                   channel = 0;
               }
               else if(DeviceUtil.isConfio2ChannelRelay(manufacturerInfo.getParameters())) {
                   channel = 2;
               }
               else if(DeviceUtil.isConfio4Channel(manufacturerInfo.getParameters())) {
                   channel = 4;
               }
            }

            for (final CmdClassInfo cmdClassInfo : cmdClassInfoList) {
                boolean isButtonNotShow = false;

                // The default case covers -1, leaving isButtonNotShow false so every entry is
                // kept.
                switch(channel) {
                    case 0:
                        isButtonNotShow = check4CChannel(cmdClassInfo);
                        break;
                    case 2:
                        isButtonNotShow = check2RChannel(cmdClassInfo);
                        break;
                    case 4:
                        isButtonNotShow = check4RChannel(cmdClassInfo);
                        break;
                    default:
                        break;
                }

                if(isButtonNotShow) {
                    continue;
                }

                // Only entries that survived the check reach create_CmdStatus_obj, in list order,
                // each with the device's generic, specific and two support values.
                zwaveAllInfoData.create_CmdStatus_obj(cmdClassInfo.getCmdLen(),
                        cmdClassInfo.getCmd_class(),
                        cmdClassInfo.getCmd(),
                        cmdClassInfo.getParameters(),
                        zwaveAllInfoData.generic,
                        zwaveAllInfoData.specific,
                        deviceInfo.getSupport_notification_type(),
                        deviceInfo.getSupport_routing_sensor_binary());
            }
            zwaveAllInfoDataList.add(zwaveAllInfoData);
        }
        return zwaveAllInfoDataList;
    }

    /**
     * Returns true to skip. For cmd_class 0x60 an entry is kept only when parameters[0] is at most
     * 4 and parameters[2] is 0x71, and other command classes are always kept: {3, x, 0x71} stays,
     * while {3, x, 0x25} and {5, ...} are skipped. The && short-circuits, so parameters[2] is read
     * only when parameters[0] is at most 4, and such entries need at least three values.
     */
    private static boolean check4CChannel(CmdClassInfo cmdClassInfo) {
        if(cmdClassInfo.getCmd_class() == 0x60) {
            if (cmdClassInfo.getParameters()[0] <= 4 && cmdClassInfo.getParameters()[2] != 0x71) {
                return true;
            }
            if(cmdClassInfo.getParameters()[0] > 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as check4CChannel but requiring 0x25 at parameters[2]: {4, x, 0x25} is kept and
     * {4, x, 0x71} is skipped.
     */
    private static boolean check4RChannel(CmdClassInfo cmdClassInfo) {
        if(cmdClassInfo.getCmd_class() == 0x60) {
            if (cmdClassInfo.getParameters()[0] <= 4 && cmdClassInfo.getParameters()[2] != 0x25) {
                return true;
            }
            if(cmdClassInfo.getParameters()[0] > 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like check4RChannel with a limit of 2: {2, x, 0x25} is kept, and {3, x, 0x25} is skipped
     * because parameters[0] exceeds 2.
     */
    private static boolean check2RChannel(CmdClassInfo cmdClassInfo) {
        if(cmdClassInfo.getCmd_class() == 0x60) {
            if (cmdClassInfo.getParameters()[0] <= 2 && cmdClassInfo.getParameters()[2] != 0x25) {
                return true;
            }
            if(cmdClassInfo.getParameters()[0] > 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same conversion as one pass of the list converter's loop, with the same fields, colour rule,
     * 0x72 lookup and 0x60 filtering, returned on its own rather than in a list.
     */
    public static ZwaveAllInfoData SingleDeviceInfoConverter(DeviceInfo deviceInfoData) {
        ZwaveAllInfoData zwaveAllInfoData = new ZwaveAllInfoData();
        zwaveAllInfoData.capability = deviceInfoData.getCapability();
        zwaveAllInfoData.security = deviceInfoData.getNumber_of_end_point();

        zwaveAllInfoData.inactive_hours = deviceInfoData.getInactive_hours();
        zwaveAllInfoData.basic = deviceInfoData.getBasic();

        zwaveAllInfoData.generic = deviceInfoData.getGeneric();
        zwaveAllInfoData.specific = deviceInfoData.getSpecific();
        zwaveAllInfoData.node_id = deviceInfoData.getNode_id();
        zwaveAllInfoData.node_name = deviceInfoData.getNode_name();
        zwaveAllInfoData.num_cmds = deviceInfoData.getNum_cmds();
        zwaveAllInfoData.support_notification_type = deviceInfoData.getSupport_notification_type();
        zwaveAllInfoData.support_routing_sensor_binary = deviceInfoData.getSupport_routing_sensor_binary();
        zwaveAllInfoData.support_switch_type = deviceInfoData.getSupport_switch_type();
        zwaveAllInfoData.support_sensor_type = deviceInfoData.getSupport_sensor_type();
        zwaveAllInfoData.support_other_type = deviceInfoData.getSupport_other_type();
        zwaveAllInfoData.temperature_str = deviceInfoData.getTemperature_str();
        zwaveAllInfoData.temperature_scale = deviceInfoData.getTemperature_scale();

        zwaveAllInfoData.temperature_str_Thermostat = deviceInfoData.getTemperature_str_Thermostat();
        zwaveAllInfoData.temperature_scale_Thermostat = deviceInfoData.getTemperature_scale_Thermostat();
        zwaveAllInfoData.fanPower = deviceInfoData.getFanPower();
        zwaveAllInfoData.airStatus = deviceInfoData.getAirStatus();

        zwaveAllInfoData.hasWakeupFunc = deviceInfoData.isHasWakeupFunc();
        zwaveAllInfoData.minWakeupTime = deviceInfoData.getMinWakeupTime();
        zwaveAllInfoData.maxWakeupTime = deviceInfoData.getMaxWakeupTime();
        zwaveAllInfoData.defWakeupTime = deviceInfoData.getDefWakeupTime();
        zwaveAllInfoData.stepWakeupTime = deviceInfoData.getStepWakeupTime();
        zwaveAllInfoData.wakeupTime = deviceInfoData.getWakeupTime();

        zwaveAllInfoData.themostatSetpointTempValue = deviceInfoData.getThemostatSetpointTempValue();
        if(deviceInfoData.getIs_Red() >= 0) {
            zwaveAllInfoData.is_Red = deviceInfoData.getIs_Red();
        }
        if(deviceInfoData.getIs_Green() >= 0) {
            zwaveAllInfoData.is_Green = deviceInfoData.getIs_Green();
        }
        if(deviceInfoData.getIs_Blue() >= 0) {
            zwaveAllInfoData.is_Blue = deviceInfoData.getIs_Blue();
        }

        RealmList<CmdClassInfo> cmdClassInfoList = deviceInfoData.getCmdClassList();
        CmdClassInfo manufacturerInfo;

        int channel = -1;
        manufacturerInfo = deviceInfoData.getCmdClassList().where().equalTo("cmd_class", 0x72).findFirst();
        if(manufacturerInfo != null) {
            if(DeviceUtil.isConfio4Contact(manufacturerInfo.getParameters())) {
                channel = 0;
            }
            else if(DeviceUtil.isConfio2ChannelRelay(manufacturerInfo.getParameters())) {
                channel = 2;
            }
            else if(DeviceUtil.isConfio4Channel(manufacturerInfo.getParameters())) {
                channel = 4;
            }
        }

        for (final CmdClassInfo cmdClassInfo : cmdClassInfoList) {

            boolean isButtonNotShow = false;

            switch(channel) {
                case 0:
                    isButtonNotShow = check4CChannel(cmdClassInfo);
                    break;
                case 2:
                    isButtonNotShow = check2RChannel(cmdClassInfo);
                    break;
                case 4:
                    isButtonNotShow = check4RChannel(cmdClassInfo);
                    break;
                default:
                    break;
            }

            if(isButtonNotShow) {
                continue;
            }

            zwaveAllInfoData.create_CmdStatus_obj(cmdClassInfo.getCmdLen(),
                    cmdClassInfo.getCmd_class(),
                    cmdClassInfo.getCmd(),
                    cmdClassInfo.getParameters(),
                    zwaveAllInfoData.generic,
                    zwaveAllInfoData.specific,
                    deviceInfoData.getSupport_notification_type(),
                    deviceInfoData.getSupport_routing_sensor_binary());
        }

        return zwaveAllInfoData;
    }

    /**
     * Copies only identity and support fields, so temperature, fan, air, wakeup, setpoint and
     * colour fields are not set here. It passes every command class entry on, 0x60 ones included,
     * without the 0x72 lookup.
     */
    public static ZwaveAllInfoData SingleMultiChannelDeviceInfoConverter(DeviceInfo deviceInfoData) {
        ZwaveAllInfoData zwaveAllInfoData = new ZwaveAllInfoData();
        zwaveAllInfoData.capability = deviceInfoData.getCapability();
        zwaveAllInfoData.security = deviceInfoData.getNumber_of_end_point();

        zwaveAllInfoData.inactive_hours = deviceInfoData.getInactive_hours();
        zwaveAllInfoData.basic = deviceInfoData.getBasic();

        zwaveAllInfoData.generic = deviceInfoData.getGeneric();
        zwaveAllInfoData.specific = deviceInfoData.getSpecific();
        zwaveAllInfoData.node_id = deviceInfoData.getNode_id();
        zwaveAllInfoData.node_name = deviceInfoData.getNode_name();
        zwaveAllInfoData.num_cmds = deviceInfoData.getNum_cmds();
        zwaveAllInfoData.support_notification_type = deviceInfoData.getSupport_notification_type();
        zwaveAllInfoData.support_routing_sensor_binary = deviceInfoData.getSupport_routing_sensor_binary();
        zwaveAllInfoData.support_switch_type = deviceInfoData.getSupport_switch_type();
        zwaveAllInfoData.support_sensor_type = deviceInfoData.getSupport_sensor_type();
        zwaveAllInfoData.support_other_type = deviceInfoData.getSupport_other_type();

        // Entries go to create_CmdStatus_obj in list order; with an empty list it is never called.
        RealmList<CmdClassInfo> cmdClassInfoList = deviceInfoData.getCmdClassList();

        for (final CmdClassInfo cmdClassInfo : cmdClassInfoList) {
            zwaveAllInfoData.create_CmdStatus_obj(
                    cmdClassInfo.getCmdLen(),
                    cmdClassInfo.getCmd_class(),
                    cmdClassInfo.getCmd(),
                    cmdClassInfo.getParameters(),
                    zwaveAllInfoData.generic,
                    zwaveAllInfoData.specific,
                    deviceInfoData.getSupport_notification_type(),
                    deviceInfoData.getSupport_routing_sensor_binary()
            );
        }

        return zwaveAllInfoData;
    }
}
