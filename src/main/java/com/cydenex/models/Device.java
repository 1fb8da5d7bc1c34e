/*
 * Builds a Device from a raw node record. Fixed header bytes give the node id, capability,
 * security and the generic/specific pair, a NUL-terminated name follows, and a count byte says how
 * many fixed-size command records come next. The constructor classifies the device from generic
 * and specific first, then builds one CmdStatus per record. Each CmdStatus decodes its own
 * parameter bytes and writes readings and the shared remove flag back into the enclosing Device.
 * createCmdStatus reads that flag to decide whether the entry joins cmd_Status_list, and later
 * entries can inspect or delete earlier ones there, so record order changes the result.
 */
package com.cydenex.models;

import com.cydenex.utility.StringUtils;
import com.cydenex.utility.Utility;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatCodePointException;
import java.util.Iterator;

public class Device {
    /**
     * Read unsigned from data[14]; the other header fields come from data[8] to data[13].
     */
    public final int nodeId;
    /**
     * Set to 1 whenever numCmds is above zero, even if no record fits in the array, and to 0
     * otherwise.
     */
    public final int nodeCount;
    /**
     * cmdLen, cmdClass, cmd and parameters keep the values of the last record the constructor
     * read, or 0 and null when it read none.
     */
    public final int cmdLen;
    public final int cmdClass;
    public final int cmd;
    public final byte[] parameters;

    /**
     * Written by CmdStatus for colour-switch entries and for nonzero 0x26 levels, where 0xFF has
     * already been turned into 100.
     */
    public int colorful_power_on_off_status = 0;
    /**
     * The three colour values stay at -1 until an 0x33 entry names component 2, 3 or 4, and then
     * hold 0 to 255.
     */
    public int is_Red = -1;
    public int is_Green = -1;
    public int is_Blue = -1;

    /**
     * The reading and scale string pairs are written by CmdStatus.sensor_type, so each pair holds
     * the last matching entry, even one later dropped from the list.
     */
    public String temperature_str = null;
    public String temperature_scale = null;

    public String humidity_str = null;
    public String humidity_scale = null;

    public String luminance_str = null;
    public String luminance_scale = null;

    public String ch4_str = null;
    public String ch4_scale = null;

    public String wallcontroller_str = null;
    public String wallcontroller_scale = null;

    /**
     * Holds entries in record order. While a new CmdStatus is being parsed it is not yet in this
     * list, but its parsing reads and removes earlier entries.
     */
    public final ArrayList<CmdStatus> cmd_Status_list = new ArrayList<>();

    /**
     * Both are set from a signed parameter byte, so 0xFF is stored as -1.
     */
    public int fanPower;
    public int airStatus;

    /**
     * Only generic 0x07 sets this to 1. It is handed to each CmdStatus as device_support_type,
     * where a value of 1 drops 0x30 entries.
     */
    public int support_notification_type = -1;
    public int support_routing_sensor_binary = -1;

    /**
     * Shared by all entries of the device: each entry that sets it overwrites it, and an entry
     * that appends it without setting it appends the previous entry's text.
     */
    public String support_sensor;
    public int support_switch_type = -1;
    public int support_sensor_type = -1;
    public int support_other_type = -1;
    /**
     * Set when an 0x30 entry has parameters[1] equal to 0x01, and never cleared here.
     */
    public boolean alarm_switch = false;
    /**
     * switch_support is set by the default branch of 0x25 entries; createCmdStatus clears both
     * flags and drops the entry when both are true at once.
     */
    public boolean curtain_support = false;
    public boolean switch_support = false;
    /**
     * Counts 0x60 switch-endpoint updates. multi_status is indexed by endpoint minus one, and only
     * indexes 0 to 6 are written.
     */
    public int isMulti = 0;
    public boolean[] multi_status = new boolean[128];
    /**
     * Counts 0x60 level-endpoint updates that were stored into multi_level_status, which follows
     * the same endpoint-minus-one indexing.
     */
    public int isMultiLevel = 0;
    public int[] multi_level_status = new int[128];
    /**
     * Written by parseThermostatData for 0x43 entries.
     */
    public String temperature_str_Thermostat = null;
    public String temperature_scale_Thermostat = null;
    /**
     * data[10] minus one, so a raw 0 gives -1 and a raw 255 gives 254.
     */
    public final int inactiveHours;
    public final int security;
    public final int basic;
    public final int generic;
    public final int specific;
    public final String nodeName;
    public final int capability;
    public final int numCmds;
    /**
     * One-shot flag set while a CmdStatus is being built and consumed by createCmdStatus, which
     * then skips that entry and resets the flag to false.
     */
    boolean remove = false;
    /**
     * Only ever set to true, by the first 0x33 entry, so each later 0x33 entry of the same device
     * is dropped.
     */
    boolean color_increase = false;
    /**
     * The record must hold at least 36 bytes, since data[35] is read unconditionally. Each command
     * record then takes 28 bytes starting at offset 35.
     */
    public Device(byte[] data) {
        byte[] tmp = new byte[25];
        int i = 0;
        String ascii_str = null;
        nodeId = Utility.toUnsigned(data[14]);
        capability = Utility.toUnsigned(data[8]);
        security = Utility.toUnsigned(data[9]);
        inactiveHours = Utility.toUnsigned(data[10]) - 1;
        basic = Utility.toUnsigned(data[11]);
        generic = Utility.toUnsigned(data[12]);
        specific = Utility.toUnsigned(data[13]);

        // Copies at most 20 name bytes from data[15] to data[34]. The NUL byte is copied before
        // the loop stops, and the unused tail of the 25-byte tmp stays zero.
        for (int j = 15; j < 35; ++j) {
            tmp[i++] = data[j];
            if (data[j] == '\0')
                break;
            if (15 == j) {
                ascii_str = "";
                try {
                    ascii_str.format("%c", data[j]);
                    ascii_str = String.format("%c", data[j]);
                } catch (IllegalFormatCodePointException e) {
                }
            } else {
                ascii_str += (char)data[j];
                ascii_str += (char)data[j];
            }
        }

        try {
            ascii_str = (new String(tmp, "UTF-8")).intern();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The name is derived from the raw bytes in tmp, not from any string built above.
        nodeName = StringUtils.nameFormat(tmp);
        // This call must come before the record loop, because it sets support_notification_type,
        // which is read when each createCmdStatus call's arguments are evaluated.
        setSwtichOrSensorType(generic, specific);

        numCmds = Utility.toUnsigned(data[35]);

        int tmpNodeCount = 0;
        int tmpCmdLen = 0, tmpCmdClass = 0, tmpCmd = 0;
        byte[] tmpParameters = null;

        if (numCmds > 0) {
            // Starting at 35, the first record's length, class and command bytes are data[36] to
            // data[38] and its parameters are data[39] to data[63]. The next record then starts at
            // 63.
            int index = 35;
            for (int i2 = 0; i2 < numCmds; ++i2) {
                // Stops once the three header bytes cannot all exist, so copyOfRange's start index
                // never passes the end. Example: with length 70 the second record, at 63, still
                // runs because 67 is not above 70.
                if (index + 4 > data.length)
                    break;
                tmpCmdLen = Utility.toUnsigned(data[index + 1]);
                tmpCmdClass = Utility.toUnsigned(data[index + 2]);
                tmpCmd = Utility.toUnsigned(data[index + 3]);
                // Always copies 25 bytes. Arrays.copyOfRange pads with zeros past the end of data,
                // so in the example above the bytes past index 69 read as 0.
                tmpParameters = Arrays.copyOfRange(data, index + 4, index + 29);
                createCmdStatus(tmpCmdLen, tmpCmdClass, tmpCmd, tmpParameters,generic,specific, support_notification_type, support_routing_sensor_binary);
                // Advances by 28, so the last parameter byte copied for one record is also the
                // unread first byte of the next record.
                index += 28;
            }
            tmpNodeCount = 1;
        }

        nodeCount = tmpNodeCount;
        cmdLen = tmpCmdLen;
        cmdClass = tmpCmdClass;
        cmd = tmpCmd;
        parameters = tmpParameters;
    }

    /**
     * The CmdStatus constructor does all the parsing and its side effects before the checks below,
     * so a dropped entry has already updated Device fields such as fanPower or temperature_str.
     */
    private void createCmdStatus(int cmdLen, int cmdClass, int cmd, byte[] parameters, int generic, int specific, int device_support_type, int routing_sensor_binary){
        CmdStatus cmdStatus = new CmdStatus(cmdLen,cmdClass,cmd,parameters,generic,specific,device_support_type,routing_sensor_binary);
        // This path returns without reading or resetting remove, so a remove flag set by this
        // entry stays pending and causes the next entry to be skipped.
        if (curtain_support && switch_support) {
            curtain_support = false;
            switch_support = false;
            return;
        }
        // Each entry either joins the list or clears the flag, so one remove request drops exactly
        // one entry.
        if (remove == false)
            cmd_Status_list.add(cmdStatus);
        else
            remove = false;
    }

    /**
     * Only raises support_sensor_type, support_switch_type or support_notification_type to 1.
     * Generic values that are not listed, and listed ones whose specific is not accepted, leave
     * them at -1. Example: generic 0x07 sets both the sensor and the notification type.
     */
    void setSwtichOrSensorType(int generic, int specific) {

        switch (generic) {
            case 0x01: {
                // Under generic 0x01, only specifics 1, 2, 3, 4 and 6 count as sensors; specific
                // 5, for example, sets nothing.
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x06: {
                        support_sensor_type = 1;
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            case 0x02: {
                support_switch_type = 1;
            }
            break;

            case 0x20: {
                support_sensor_type = 1;
            }
            break;

            case 0x21: {
                support_sensor_type = 1;
            }
            break;

            case 0x30: {
                support_sensor_type = 1;
            }
            break;

            case 0x31: {
                // Under generic 0x31, only specifics 1 to 3 count as sensors.
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x03: {
                        support_sensor_type = 1;
                    }
                    break;
                    default:
                        break;
                }
            }
            break;

            case 0x50:
                support_sensor_type = 1;
                break;
            case 0xA1:
                support_sensor_type = 1;
                break;
            case 0xFF:
                support_sensor_type = 1;
                break;

            case 0x05:
                support_sensor_type = 1;
                break;
            case 0x06:
                support_sensor_type = 1;
                break;
            case 0x07: {
                support_sensor_type = 1;
                support_notification_type = 1;
            }
            break;
            case 0x08:
                support_sensor_type = 1;
                break;
            case 0x09:
                support_switch_type = 1;
                break;

            case 0x0F: {
                support_sensor_type = 1;
            }
            break;
            case 0x10:
                support_switch_type = 1;
                break;
            case 0x11: {
                support_switch_type = 1;
            }
            break;
            case 0x12:
                support_switch_type = 1;
                break;
            case 0x13:
                support_switch_type = 1;
                break;

            case 0x15:
                support_sensor_type = 1;
                break;
            case 0x16:
                support_sensor_type = 1;
                break;
            case 0x17:
                support_sensor_type = 1;
                break;
            case 0x18:
                support_sensor_type = 1;
                break;

            case 0x40: {
                // Under generic 0x40, specifics 1 to 10 count as switches. This case has no break
                // of its own and continues into default, which does nothing.
                switch (specific) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10: {
                        support_switch_type = 1;
                    }
                    break;

                    default:
                        break;
                }
            }
            default:
                break;
        }

    }


    /**
     * Needs a non-empty array. The value is taken as a signed byte, so 0x80 becomes -128.
     */
    public void parseFanData(byte[] parameters) {
        byte value = parameters[0];
        fanPower = Integer.valueOf((int) (value));
    }

    /**
     * Same decoding as parseFanData, but it stores the result in airStatus.
     */
    public void parseAirStatusData(byte[] parameters) {
        byte value = parameters[0];
        airStatus = Integer.valueOf((int) (value));
    }

    /**
     * A non-static inner class, so its parsing reads and writes the enclosing Device's fields
     * directly, among them remove, cmd_Status_list, support_sensor, the colour values and the
     * reading strings.
     */
    public class CmdStatus {
        /**
         * Collects display labels, each preceded by a newline; some paths append the same label
         * twice, for example " Switch" from switch_multilevel_type and again from the 0x25 branch.
         */
        public String parse_str = "";
        public String live_str = "";
        public String scale_str = "";
        /**
         * The support_ flags use -1 for not set and 1 for set. A few paths reset them to 0 or -1
         * to cancel an earlier setting.
         */
        public int support_temperature = -1;
        public String sensor_compare_string;
        public int support_luminance = -1;
        /**
         * Holds an on/off state for most classes, a 0 to 100 level for 0x26, and the endpoint
         * number for 0x60 entries.
         */
        public int cmd_on_off_status;
        public int support_curtain = -1;
        public int support_switch = -1;
        public int support_multichannal_switch = -1;
        public int cmd_multi_status;
        public int support_multilevel_switch = -1;
        public int support_wall_controller = -1;
        public int support_smoke = -1;
        public int support_motion = -1;
        public int support_window_door = -1;
        public int support_alarm = -1;
        public int support_color_switch = -1;
        public int support_co = -1;
        public int support_co2 = -1;
        public int support_heat = -1;
        public int support_water = -1;
        public int support_freeze = -1;
        public int support_tamper = -1;
        public int support_aux = -1;
        public int support_tilt = -1;
        public int support_glass_break = -1;
        public int support_humidity = -1;
        public int support_ch4 = -1;
        public int support_colorful = -1;
        public int support_colorful_switch = -1;
        public int support_battery = -1;
        public int suppor_wired_door_window_detector = -1;
        public int support_access_control = -1;
        public int support_home_security = -1;
        public int support_power_management = -1;
        public int support_system = -1;
        public int support_emergency = -1;
        public int support_clock = -1;
        public int support_appiance = -1;
        public int support_home_health = -1;
        /**
         * Set to 1 by entries that carry a reading, such as meters, battery, thermostat and
         * multilevel sensor values.
         */
        public int is_support_input = -1;
        public int routing_sensor_binary = -1;

        public int cmdLen;
        public int cmd_class;
        public int cmd;
        public byte[] parameters;
        public int generic;
        public int specific;
        /**
         * Set to 1 for controllable entries, 0 for sensor and meter entries, and -1 for 0x60
         * entries whose embedded class is not handled. It stays 0 where no branch sets it.
         */
        public int isControllble;
        /**
         * Written only in the short-form 0x30 branch, and only when cmdLen is below 3.
         */
        public int cmdLen_sensor;
        public int device_support_type;
        /**
         * Chosen once by the priority chain in the constructor: 0 to 8 for actuators, 100 to 128
         * for sensors, and -1 for entries that matched nothing.
         */
        public int sensor_type_value = 0;
        public int support_power_meter = -1;
        public int support_door_lock = -1;
        /**
         * The byte count taken from the low three bits of the meter header.
         */
        public int power_meter_value_size = 0;
        public int support_intrusion = -1;
        public int support_wall_switch = -1;
        public int support_buzzer = -1;
        public int support_meter = -1;
        public int support_thermostat = -1;
        public int support_setpoint_thermostat = -1;
        public int support_panic = -1;
        public int support_garage = -1;
        public int support_remote_control = -1;
        public int support_scene_control = -1;

        /**
         * Runs no parsing, so every field keeps its declared default.
         */
        public CmdStatus() {
        }

        public CmdStatus(int cmdLen, int cmdClass, int cmd, byte[] parameters, int generic, int specific, int device_support_type, int routing_sensor_binary) {
            this.cmdLen = cmdLen;
            this.cmd_class = cmdClass;
            this.cmd = cmd;
            this.parameters = parameters;
            this.generic = generic;
            this.specific = specific;
            this.device_support_type = device_support_type;
            this.routing_sensor_binary = routing_sensor_binary;
            // Parsing must run first, because the chain below only reads flags that
            // parse_Parameters set.
            parse_Parameters(generic, specific, device_support_type, routing_sensor_binary);
            // Marks the whole device, not only this entry, once any entry is a wall switch.
            if (1 == support_wall_switch)
                support_other_type = 1;

            // The first flag equal to 1 wins, so the order of this chain sets the priority.
            // Example: a curtain entry that also has support_switch set gets 0, and an alarm whose
            // support_switch was reset to 0 falls through to 3.
            if (1 == support_curtain) {
                sensor_type_value = 0;
            } else if (1 == support_switch) {
                sensor_type_value = 1;
            } else if (1 == support_colorful_switch) {
                // Colour-switch entries are reported through the Device's
                // colorful_power_on_off_status and are always dropped from the list.
                sensor_type_value = 2;
                colorful_power_on_off_status = cmd_on_off_status;
                remove = true;
            } else if (1 == support_alarm) {
                sensor_type_value = 3;
            } else if (1 == support_colorful) {
                sensor_type_value = 4;

            } else if (1 == support_door_lock) {
                sensor_type_value = 5;

            } else if (1 == support_wall_switch) {
                sensor_type_value = 6;

            } else if (1 == support_multilevel_switch) {
                sensor_type_value = 7;
            } else if (1 == support_buzzer) {
                sensor_type_value = 8;
            } else if (1 == support_smoke) {
                sensor_type_value = 100;
            } else if (1 == support_motion) {
                sensor_type_value = 101;
            } else if (1 == support_window_door) {
                sensor_type_value = 102;
            } else if (1 == support_luminance) {
                sensor_type_value = 103;
            } else if (1 == support_temperature) {
                sensor_type_value = 104;
            } else if (1 == support_humidity) {
                sensor_type_value = 105;
            } else if (1 == support_co) {
                sensor_type_value = 106;
            } else if (1 == support_co2) {
                sensor_type_value = 107;
            } else if (1 == support_heat) {
                sensor_type_value = 108;
            } else if (1 == support_water) {
                sensor_type_value = 109;
            } else if (1 == support_freeze) {
                sensor_type_value = 110;
            } else if (1 == support_tamper) {
                sensor_type_value = 111;
            } else if (1 == support_aux) {
                sensor_type_value = 112;
            } else if (1 == support_tilt) {
                sensor_type_value = 113;
            } else if (1 == support_glass_break) {
                sensor_type_value = 114;
            } else if (1 == support_battery) {
                sensor_type_value = 115;
            } else if (1 == support_power_meter) {
                sensor_type_value = 116;
            } else if (1 == support_intrusion) {
                sensor_type_value = 117;
            } else if (1 == suppor_wired_door_window_detector) {
                // cmdLen_sensor is only assigned a cmdLen below 3 and is 0 otherwise, so this test
                // sees that stored value and not the entry's cmdLen.
                if (this.cmdLen_sensor < 3)
                    sensor_type_value = 128;
                else
                    sensor_type_value = 118;
            } else if (1 == support_panic) {
                sensor_type_value = 119;
            } else if (1 == support_setpoint_thermostat) {
                sensor_type_value = 120;
            } else if (1 == support_remote_control) {
                sensor_type_value = 121;
            } else if (1 == support_scene_control) {
                sensor_type_value = 122;
            } else if (1 == support_garage) {
                sensor_type_value = 123;
            } else if (1 == support_wall_controller) {
                sensor_type_value = 124;
            } else if (1 == support_thermostat) {
                sensor_type_value = 125;
            } else if (1 == support_ch4) {
                sensor_type_value = 126;
            } else {
                // An entry with no recognised flag is dropped, and createCmdStatus resets the
                // flag.
                remove = true;
                sensor_type_value = -1;
            }
        }


        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Dispatches on the command class. Each branch sets support flags, labels and readings
         * from the 25 parameter bytes, and unknown classes set remove.
         */
        public void parse_Parameters(int generic, int specific, int device_support_type, int routing_sensor_binary) {
            switch (cmd_class) {
                case 0x20:
                    // remove takes the returned value directly: false only for generic 0x18 with
                    // specific 1, and true otherwise.
                    boolean remove_support = manufacturer_specific(generic, specific);
                    remove = remove_support;
                    break;

                case 0x25:
                    switch_multilevel_type(generic, specific);

                    // For generic 0x10 with specific 0x01, only the first earlier 0x71 entry is
                    // checked. If it is a smoke sensor, this entry becomes an alarm and its switch
                    // flag is cleared to 0.
                    if ((generic == 0x10) && (specific == 0x01)) {
                        for (CmdStatus cmdStatus : cmd_Status_list) {
                            if (cmdStatus.cmd_class == 0x71) {
                                if (1 == cmdStatus.support_smoke) {
                                    support_alarm = 1;
                                    support_switch = 0;
                                }
                                break;
                            }
                        }
                    }

                    // The buzzer and alarm branches give the same result: the label "Siren", state
                    // 0 for a zero byte and 1 for any other value.
                    if (1 == support_buzzer) {
                        support_sensor = "Siren";
                        if (parameters[0] == 0x00) {
                            parse_str = parse_str + "\n" + support_sensor;
                            cmd_on_off_status = 0x00;
                        } else {
                            parse_str = parse_str + "\n" + support_sensor;
                            cmd_on_off_status = 0x01;
                        }
                    } else if (1 == support_alarm) {
                        support_sensor = "Siren";
                        if (parameters[0] == 0x00) {
                            parse_str = parse_str + "\n" + support_sensor;
                            cmd_on_off_status = 0x00;
                        } else {
                            parse_str = parse_str + "\n" + support_sensor;
                            cmd_on_off_status = 0x01;
                        }
                    } else if (1 == support_curtain) {
                        // Curtain entries built from this class are always dropped.
                        remove = true;
                    } else {
                        // parameters[0] is a signed byte: 0x00 means off, and 0xFF or 0x01 to 0x7F
                        // means on. Values 0x80 to 0xFE match neither test, so the state stays 0
                        // and no label is added.
                        support_switch = 1;
                        switch_support = true;
                        if (parameters[0] == 0x00) {
                            parse_str = parse_str + "\n Switch";
                            cmd_on_off_status = 0x00;
                        } else if ((parameters[0] == (byte) 0xFF) || (parameters[0] > 0)) {
                            parse_str = parse_str + "\n Switch";
                            cmd_on_off_status = 0x01;
                        }
                    }

                    isControllble = 1;
                    break;

                // The level byte is kept as a signed value. Example: 0x63 gives 99, and 0xFF, read
                // as -1, is turned into 100 before it is copied to colorful_power_on_off_status.
                case 0x26:
                    switch_multilevel_type(generic, specific);

                    if (parameters[0] == 0x00) {
                        parse_str = parse_str + "\n";
                        cmd_on_off_status = 0x00;
                    } else {
                        parse_str = parse_str + "\n";
                        cmd_on_off_status = parameters[0];
                        if ((byte) 0xFF == cmd_on_off_status)
                            cmd_on_off_status = 100;
                        colorful_power_on_off_status = cmd_on_off_status;
                    }
                    // If any earlier entry reports water, the buzzer and alarm flags that
                    // switch_multilevel_type may have set are cleared.
                    for (CmdStatus cmdStatus : cmd_Status_list) {
                        if (1 == cmdStatus.support_water) {
                            support_buzzer = -1;
                            support_alarm = -1;
                            break;
                        }
                    }
                    isControllble = 1;
                    break;

                case 0x30:
                    // device_support_type is 1 only for generic 0x07 devices, and their
                    // binary-sensor entries are always dropped.
                    if (1 != device_support_type) {
                        // With cmdLen above 3, parameters[1] selects the sensor kind and
                        // parameters[0] holds the state.
                        if (3 < cmdLen) {
                            switch (parameters[1]) {
                                case 0x01:
                                    // Sets the Device-wide alarm_switch and lets
                                    // switch_multilevel_type decide whether the device is a siren.
                                    // A siren entry is dropped here, because its state is reported
                                    // by its 0x25 or 0x26 entry.
                                    alarm_switch = true;
                                    switch_multilevel_type(generic, specific);
                                    if (1 == support_alarm) {
                                        support_sensor = "Siren";
                                        remove = true;
                                    } else {
                                        support_sensor = "General purpose";
                                    }
                                    break;
                                case 0x02:
                                    support_smoke = 1;
                                    support_sensor = "Smoke";
                                    break;
                                case 0x03:
                                    support_co = 1;
                                    support_sensor = "CO";
                                    break;
                                case 0x04:
                                    support_co2 = 1;
                                    support_sensor = "CO2";
                                    break;
                                case 0x05:
                                    support_heat = 1;
                                    support_sensor = "Heat";
                                    break;
                                case 0x06:
                                    support_water = 1;
                                    support_sensor = "Water";
                                    break;
                                case 0x07:
                                    support_freeze = 1;
                                    support_sensor = "Freeze";
                                    break;
                                case 0x08:
                                    support_tamper = 1;
                                    support_sensor = "Tamper";
                                    break;
                                case 0x09:
                                    support_aux = 1;
                                    support_sensor = "Aux";
                                    break;
                                case 0x0A:
                                    support_window_door = 1;
                                    support_sensor = "Door/Window";
                                    break;
                                case 0x0B:
                                    support_tilt = 1;
                                    support_sensor = "Tilt";
                                    break;
                                case 0x0C:
                                    support_motion = 1;
                                    support_sensor = "Motion";
                                    break;
                                case 0x0D:
                                    support_glass_break = 1;
                                    support_sensor = "Glass Break";
                                    break;
                                // An unmatched kind sets no flag, and the label appended below is
                                // whatever support_sensor already holds.
                                default:
                                    break;
                            }
                            // Only 0x00 and 0xFF count as states. Any other byte leaves the state
                            // at 0 and appends no label.
                            if (parameters[0] == 0x00) {
                                parse_str = parse_str + "\n" + support_sensor;
                                cmd_on_off_status = 0x00;
                            } else if (parameters[0] == (byte) 0xFF) {
                                parse_str = parse_str + "\n" + support_sensor;
                                cmd_on_off_status = 0x01;
                            }
                        } else {
                            // Short form: cmdLen of 3 or less carries only the state byte.
                            if (cmdLen < 3)
                                cmdLen_sensor = cmdLen;
                            if (1 == routing_sensor_binary) {
                                if (parameters[0] == 0x00) {
                                    parse_str = parse_str + "\nDevice idle";
                                    cmd_on_off_status = 0x00;
                                } else if (parameters[0] == (byte) 0xFF) {
                                    parse_str = parse_str + "\nDevice triggered";
                                    cmd_on_off_status = 0x01;
                                }
                                support_sensor = "Common Sensor";
                                suppor_wired_door_window_detector = 1;
                            } else if (cmdLen == 3) {
                                if ((generic == 0xA1) && (specific == 0x02))
                                    suppor_wired_door_window_detector = 1;
                            } else {
                                remove = true;
                            }
                        }
                        isControllble = 0;
                    } else {
                        remove = true;
                    }
                    break;

                case 0x31:
                    // Value decoding happens in sensor_type, which also writes the Device's
                    // reading strings.
                    sensor_type(parameters);
                    isControllble = 0;
                    break;

                // parameters[0] holds the scale's high bit, two rate bits and a five-bit type;
                // parameters[1] holds three precision bits, two scale bits and three size bits.
                // Example: 0x21 and 0x54 give type 1, rate 1, precision 2, scale 2 and size 4.
                case 0x32: {
                    is_support_input = 1;
                    support_power_meter = 1;
                    String bit1_binary = String.format("%8s", Integer.toBinaryString(parameters[0] & 0xFF)).replace(' ', '0');
                    String bit2_binary = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
                    // The scale joins the top bit of parameters[0] with bits 4 and 3 of
                    // parameters[1]. Example: 0x21 and 0x44 give "0"+"00", which is scale 0.
                    int scale_value = Integer.valueOf(bit1_binary.substring(0, 1) + bit2_binary.substring(3, 5), 2);
                    int rate_type = Integer.valueOf(bit1_binary.substring(1, 3), 2);
                    int type_value = Integer.valueOf(bit1_binary.substring(3, 8), 2);
                    int prec_value = Integer.valueOf(bit2_binary.substring(0, 3), 2);
                    int size_value = Integer.valueOf(bit2_binary.substring(5, 8), 2);
                    // The first value byte is shifted into the highest position: 24 bits for size
                    // 4, or 8 for size 2.
                    int mul_val = (size_value - 1) * 8;
                    long value = 0;
                    double delvisor = Math.pow(10, (double) prec_value);
                    power_meter_value_size = size_value;
                    // meter value is size_value bytes, most significant first
                    for (int j = 2; j < (2 + size_value); j++) {
                        // Each byte is masked to 0 to 255, shifted, then turned into a binary
                        // string and parsed back to the same int. Example: bytes 00 00 04 D2 add
                        // up to 1234.
                        String bit3_binary = String.format("%32s", Integer.toBinaryString((parameters[j] & 0xFF) << mul_val)).replace(' ', '0');
                        value += Integer.valueOf(bit3_binary, 2);
                        mul_val -= 8;
                    }
                    // Precision divides by a power of ten. Example: 1234 with precision 2 gives
                    // 12.34, and rounding gives final_value 12.
                    double calc_value = (double) value / delvisor;
                    int final_value = (int) Math.round(calc_value);

                    // The 16-bit field after the value is read big-endian. When it is nonzero, a
                    // second value of the same size that follows it is summed into delta_value the
                    // same way.
                    String bit4_binary = String.format("%16s", Integer.toBinaryString((parameters[2 + size_value] & 0xFF) << 8)).replace(' ', '0');
                    String bit5_binary = String.format("%16s", Integer.toBinaryString((parameters[3 + size_value] & 0xFF))).replace(' ', '0');
                    long tmp_value = Integer.valueOf(bit4_binary, 2) + Integer.valueOf(bit5_binary, 2);

                    String bit6_binary;
                    long delta_value = 0;

                    if (0 != tmp_value) {
                        mul_val = (size_value - 1) * 8;
                        for (int j1 = 4 + size_value; j1 < (4 + size_value + size_value); j1++) {
                            bit6_binary = String.format("%32s", Integer.toBinaryString((parameters[j1] & 0xFF) << mul_val)).replace(' ', '0');
                            delta_value += Integer.valueOf(bit6_binary, 2);
                            mul_val -= 8;
                        }
                    }

                    // NumberFormat uses the default locale, so live_str can contain grouping
                    // separators, and it keeps at most two fraction digits.
                    NumberFormat nf = NumberFormat.getInstance();
                    nf.setMaximumFractionDigits(2);
                    live_str = String.valueOf(nf.format(final_value));
                    // Types 1, 2 and 3 add a label. Any other type keeps the formatted final_value
                    // with an empty scale_str and no label.
                    switch (type_value) {
                        case 1:
                            switch (scale_value) {
                                case 0:
                                    scale_str = "kWh";
                                    // Energy keeps the fraction by formatting calc_value instead:
                                    // 12.34 stays "12.34".
                                    live_str = String.valueOf(nf.format(calc_value));
                                    break;
                                case 1:
                                    scale_str = "kVAh";
                                    break;
                                case 2:
                                    scale_str = "W";
                                    // The test uses the length of the formatted text. Example: 999
                                    // stays "999" W, while 1500, shown as "1,500" where a comma is
                                    // the grouping separator, becomes kW.
                                    if (live_str.length() >= 4) {
                                        scale_str = "kW";
                                        // Rounds to one decimal place: 1560 gives 15.6, which
                                        // rounds to 16 and is shown as 1.6 kW.
                                        double round_value = (double) Math.round(final_value / 1000.0 * 10);
                                        live_str = String.valueOf(nf.format(round_value / 10));
                                    }
                                    break;
                                case 3:
                                    scale_str = "Pulse";
                                    break;
                                case 4:
                                    scale_str = "V";
                                    break;
                                case 5:
                                    scale_str = "A";
                                    break;
                                case 6:
                                    scale_str = "P.F";
                                    break;
                                default:
                                    break;
                            }
                            parse_str = parse_str + "\nPower meter";
                            break;

                        case 2:
                            switch (scale_value) {
                                case 0:
                                    scale_str = "C.M";
                                    break;
                                case 1:
                                    scale_str = "C.F";
                                    break;
                                // Gas scale 2 has no unit here, so scale_str stays empty for it.
                                case 3:
                                    scale_str = "Pulse";
                                    break;
                            }

                            parse_str = parse_str + "\nGas meter";
                            break;

                        case 3:
                            switch (scale_value) {
                                case 0:
                                    scale_str = "C.M";
                                    break;
                                case 1:
                                    scale_str = "C.F";
                                    break;
                                case 2:
                                    scale_str = "US gallons";
                                    break;
                                case 3:
                                    scale_str = "Pulse";
                                    break;
                            }
                            parse_str = parse_str + "\nWater meter";
                            break;
                    }
                    isControllble = 0;
                    break;
                }

                // The first 0x33 entry of the device becomes the colour bulb entry, and later ones
                // are dropped, but each still updates the colour component it names.
                case (byte) 0x33:
                    if (color_increase == false) {
                        color_increase = true;
                        support_colorful = 1;
                        isControllble = 1;
                        parse_str = parse_str + "\nColor Bulb";
                    } else remove = true;

                    // parameters[0] picks the component and parameters[1] the value. Formatter
                    // prints a negative Byte with %x as its unsigned value, so 0xC8 gives "c8" and
                    // then 200.
                    switch (parameters[0]) {
                        case 2:
                            String hexString = String.format("0x%x", parameters[1]).replace("0x", "");
                            is_Red = Integer.parseInt(hexString, 16);
                            break;
                        case 3:
                            hexString = String.format("0x%x", parameters[1]).replace("0x", "");
                            is_Green = Integer.parseInt(hexString, 16);
                            break;
                        case 4:
                            hexString = String.format("0x%x", parameters[1]).replace("0x", "");
                            is_Blue = Integer.parseInt(hexString, 16);
                            break;
                        default:
                            break;
                    }
                    break;

                // Calls sensor_multilevel_type, then parses the thermostat reading from this
                // entry's parameters.
                case 0x43:
                    sensor_multilevel_type(generic, specific);
                    parseThermostatData(parameters);
                    isControllble = 1;
                    break;

                case 0x44:
                    sensor_multilevel_type(generic, specific);
                    // The call passes this entry's parameters field to the Device method, which
                    // updates the Device-wide fanPower.
                    parseFanData(parameters);
                    isControllble = 1;
                    break;


                case 0x40:
                    sensor_multilevel_type(generic, specific);
                    // Same pattern as 0x44, but it updates airStatus.
                    parseAirStatusData(parameters);
                    isControllble = 1;
                    break;

                case 0x94:
                    support_scene_control = 1;
                    // Shown as the signed decimal value of parameters[5], so 0xFF is shown as
                    // "-1".
                    live_str = String.valueOf(parameters[5]);
                    break;

                case 0x5B:

                    // A value of 0x01 in parameters[2] leaves no flag set, so the constructor's
                    // chain drops the entry.
                    if (parameters[2] == 0x01) {
                        support_scene_control = -1;

                    } else {
                        support_scene_control = 1;
                        support_wall_controller = -1;
                        int i = 0;

                        // Removes only the earliest wall-controller entry. The break right after
                        // remove ends the for-each before the next step of its iterator, which
                        // would otherwise throw ConcurrentModificationException.
                        for (CmdStatus cmdStatus : cmd_Status_list) {
                            if (1 == cmdStatus.support_wall_controller) {
                                cmd_Status_list.remove(i);
                                break;
                            }
                            i++;
                        }
                        live_str = String.valueOf(parameters[2]);
                    }
                    break;

                case 0x60: {
                    // drop an earlier entry that this multi channel entry replaces
                    int index = 0;
                    // The loop stops at the first entry it acts on. A 0x25 entry is always
                    // removed; otherwise the first earlier 0x60 entry not carrying 0x32 is handled
                    // below.
                    for (CmdStatus cmdStatus : cmd_Status_list) {
                        if (cmdStatus.cmd_class == 0x25) {
                            cmd_Status_list.remove(index);
                            break;
                        }
                        // Entries that are not 0x60, and 0x60 entries carrying a meter, are
                        // stepped over and keep index in step with the list.
                        if ((cmdStatus.cmd_class != 0x60) || (cmdStatus.parameters[2] == 0x32)) {
                            index++;
                            continue;
                        }
                        // A matching entry at position 0 is always removed. A later one is removed
                        // only if it is a switch whose stored endpoint is lower than this entry's
                        // endpoint.
                        if (index != 0) {
                            if ((1 == cmdStatus.support_switch) && (cmdStatus.cmd_on_off_status < parameters[0]))
                                cmd_Status_list.remove(index);
                        } else {
                            cmd_Status_list.remove(index);
                        }
                        break;
                    }

                    // Generic 0x10 with specific 0 or 1 makes a multi-channel switch and marks the
                    // whole device through support_other_type. Generic 0x31 with specific 1 only
                    // enables the multi-channel decode.
                    if ((0x10 == generic) && ((1 == specific) || (0 == specific))) {
                        support_switch = 1;
                        support_other_type = 1;
                        support_multichannal_switch = 1;
                    } else if ((0x31 == generic) && (1 == specific)) {
                        support_multichannal_switch = 1;
                    }

                    if (1 == support_multichannal_switch) {
                        support_sensor = "Multi channel";
                        // parameters[0] is the endpoint, parameters[2] the embedded class and
                        // parameters[4] the value.
                        if (parameters[2] == 0x25) {
                            isControllble = 1;
                            cmd_on_off_status = parameters[0];
                            // Only endpoints 1 to 7 update the shared arrays. Example: endpoint 3
                            // with 0xFF sets multi_status[2] to true and increases isMulti. A
                            // value other than 0x00 or 0xFF stores nothing.
                            if ((cmd_on_off_status < 8) && (cmd_on_off_status > 0)) {
                                if (parameters[4] == 0x00) {
                                    multi_status[cmd_on_off_status - 1] = false;
                                    isMulti++;
                                } else if (parameters[4] == (byte) 0xFF) {
                                    multi_status[cmd_on_off_status - 1] = true;
                                    isMulti++;
                                }
                            }
                            // The clamp runs after the array step, so endpoint 8 is stored as 7
                            // but writes no array slot.
                            if (cmd_on_off_status == 8)
                                cmd_on_off_status = 7;
                        } else if (parameters[2] == 0x26) {
                            isControllble = 1;
                            cmd_multi_status = parameters[0];
                            if ((cmd_multi_status < 8) && (cmd_multi_status > 0)) {
                                // The level is stored as a signed byte, so 0x63 gives 99 and 0xFF
                                // gives -1.
                                multi_level_status[cmd_multi_status - 1] = parameters[4];
                                isMultiLevel++;
                            }
                            if (cmd_multi_status == 8)
                                cmd_multi_status = 7;
                        } else if (parameters[2] == 0x32) {
                            support_switch = 0;
                            support_other_type = 0;
                            support_multichannal_switch = 0;
                            is_support_input = 1;
                            support_power_meter = 1;
                            isControllble = 0;
                            parseMultiMeterData(parameters);
                        }
                    }

                    // Any other embedded class clears the flags, so the constructor's chain finds
                    // nothing and drops the entry.
                    if ((parameters[2] != 0x32) && (parameters[2] != 0x25) && (parameters[2] != 0x26)) {
                        isControllble = -1;
                        support_switch = -1;
                        support_other_type = -1;
                        support_multichannal_switch = -1;
                    }
                    break;
                }

                case 0x62:
                    support_door_lock = 1;
                    isControllble = 1;
                    parse_str = parse_str + "\nDoor Lock";
                    // Any nonzero parameters[0] counts as 1.
                    if (parameters[0] == 0x00) {
                        cmd_on_off_status = 0;
                    } else {
                        cmd_on_off_status = 1;
                    }
                    break;

                case 0x66:
                    // Only generic 0x40 with specific 7 sets a flag. Other barrier devices match
                    // nothing in the chain and are dropped.
                    check_barrier_operator(generic, specific);

                    if (parameters[0] == 0x00) {
                        cmd_on_off_status = 0;
                    } else {
                        cmd_on_off_status = 1;
                    }
                    isControllble = 1;
                    break;

                case 0x71:
                    // cmdLen above 4 carries the full notification layout that notification_sensor
                    // reads.
                    if (cmdLen > 4) {
                        notification_sensor(parameters);
                        isControllble = 0;
                    } else if ((cmdLen == 4) && (routing_sensor_binary == 1)) {
                        // Case 0 has no break: after its own check it also runs the 0x11 test of
                        // case 1. Values other than 0, 1 and 3 set nothing.
                        switch (parameters[0]) {
                            case 0:
                                if (parameters[1] == 0x00) {
                                    remove = true;
                                }
                            case 1:
                                if (0x11 == parameters[1]) {
                                    remove = true;

                                }
                                break;
                            case 3:
                                // A 0xFF event byte skips the tamper setting; 1 means active, and
                                // any other value means inactive.
                                if ((byte) 0xFF != parameters[1]) {
                                    support_tamper = 1;
                                    support_sensor = "Tamper";
                                    if (1 == parameters[1]) {
                                        cmd_on_off_status = 1;
                                    } else {
                                        cmd_on_off_status = 0;
                                    }
                                }
                                break;
                        }
                        isControllble = 0;
                    } else if ((cmdLen == 4) && (routing_sensor_binary == 0))
                        remove = true;
                    else
                        remove = true;

                    // Heat notifications are dropped whatever path set them.
                    if (1 == support_heat)
                        remove = true;
                    break;

                case 0x80:
                    support_battery = 1;
                    is_support_input = 1;
                    // The battery level is a signed byte: 0x64 gives "100" and 0xFF gives "-1".
                    live_str = String.valueOf(parameters[0]);
                    scale_str = "%";
                    parse_str = parse_str + "\nBattery";
                    sensor_compare_string = "Battery";
                    break;

                case 0x9C:
                    // parameters[1] picks the alarm kind and parameters[2] its state, where any
                    // nonzero byte counts as active. Kind 0x00 only sets the label and no flag, so
                    // the chain drops it.
                    switch (parameters[1]) {
                        case 0x00:
                            support_sensor = "Grneral Propose Alarm";
                            break;
                        case 0x01:
                            support_smoke = 1;
                            support_sensor = "Smoke";
                            if (parameters[2] == 0x00) {
                                cmd_on_off_status = 0;
                            } else {
                                cmd_on_off_status = 1;
                            }
                            break;
                        case 0x03:
                            support_co2 = 1;
                            support_sensor = "CO2";
                            if (parameters[2] == 0x00) {
                                cmd_on_off_status = 0;
                            } else {
                                cmd_on_off_status = 1;
                            }
                            break;
                        case 0x04:
                            support_heat = 1;
                            support_sensor = "Heat";
                            if (parameters[2] == 0x00) {
                                cmd_on_off_status = 0;
                            } else {
                                cmd_on_off_status = 1;
                            }
                            break;
                        case 0x05:
                            support_water = 1;
                            support_sensor = "Water";
                            if (parameters[2] == 0x00) {
                                cmd_on_off_status = 0;
                            } else {
                                cmd_on_off_status = 1;
                            }
                            break;
                        default:
                            break;
                    }
                    isControllble = 0;
                    break;

                case 0x72:
                    // Each test compares the first six parameter bytes with a fixed pattern. Only
                    // the first pattern sets a flag that the chain ranks.
                    byte[] bytes = parameters;
                    if ((1 == bytes[0]) && (0x3C == bytes[1]) && (0x00 == bytes[2]) && (0x01 == bytes[3]) && (0x00 == bytes[4]) && ((0x03 == bytes[5]) || (0x12 == bytes[5]))) {
                        support_wall_switch = 1;
                    } else if ((0x00 == bytes[0]) && ((byte) 0x86 == bytes[1]) && (0x00 == bytes[2]) && (0x01 == bytes[3]) && (0x00 == bytes[4]) && (0x03 == bytes[5])) {
                        // The returned value is ignored here, so remove is left as it was.
                        manufacturer_specific(generic, specific);
                    } else if ((0x00 == bytes[0]) && ((byte) 0x86 == bytes[1]) && (0x00 == bytes[2]) && (0x01 == bytes[3]) && (0x00 == bytes[4]) && (0x26 == bytes[5])) {
                        manufacturer_specific(generic, specific);
                    } else if ((0x01 == bytes[0]) && (0x3C == bytes[1]) && (0x00 == bytes[2]) && (0x09 == bytes[3]) && (0x00 == bytes[4]) && (0x22 == bytes[5])) {
                        // Removing through the iterator lets every earlier 0x5B entry be deleted
                        // in one pass without a ConcurrentModificationException.
                        Iterator<CmdStatus> iterator = cmd_Status_list.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().cmd_class == 0x5B)
                                iterator.remove();
                        }
                    }
                    isControllble = 0;
                    break;
                default:
                    // Unknown classes are dropped, and the entry's flags stay at -1.
                    remove = true;
                    break;
            }
        }

        private void check_barrier_operator(int generic, int specific) {
            //barrier-operator
            if (0x40 == generic) {
                switch (specific) {
                    case 7:
                        support_garage = 1;
                        break;
                }
            }
        }

        /**
         * Returns true unless generic 0x18 with specific 1 matched. That case copies
         * parameters[0], read as a signed byte, into the state and live_str, so 0xFE is shown as
         * "-2".
         */
        public boolean manufacturer_specific(int generic, int specific) {
            boolean remove_support = true;
            switch (generic) {
                case 0x07:
                    switch (specific) {
                        case 1:
                            support_panic = 1;
                    }
                    break;
                case 0x01:
                    switch (specific) {
                        case 1:
                            support_remote_control = 1;
                            break;
                    }
                    break;
                case 0x18:
                    switch (specific) {
                        case 1:
                            support_wall_controller = 1;
                            cmd_on_off_status = parameters[0];
                            live_str = Byte.valueOf((byte) cmd_on_off_status).toString();
                            remove_support = false;
                    }
                    break;
            }

            return remove_support;
        }

        /**
         * Only generic 0x08 is handled. Specific 4 always means setpoint, and specific 6 depends
         * on parameters[1].
         */
        public void sensor_multilevel_type(int generic, int specific) {
            if (0x08 == generic) {
                switch (specific) {
                    case 4:
                        support_setpoint_thermostat = 1;
                        break;
                    case 6:
                        // Any parameters[1] outside the three listed values marks a thermostat and
                        // clears support_temperature; one of those three marks a setpoint
                        // thermostat.
                        if ((parameters[1] != 0x42) && (parameters[1] != 0x2A) && (parameters[1] != 0x22)) {
                            support_thermostat = 1;
                            support_temperature = -1;
                        } else {
                            support_setpoint_thermostat = 1;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Sets flags and appends a label from the generic/specific pair. Callers may append their
         * own label afterwards, so one entry can carry the same word twice.
         */
        public void switch_multilevel_type(int generic, int specific) {
            // This guard also reads parameters[5], while the generic 0x07 case below sets the same
            // two flags for specific 1 whatever that byte holds.
            if ((0x07 == generic) && (specific == 1) && (parameters[5] != (byte) 0x8E)) {
                support_buzzer = 1;
                support_alarm = 1;
            }

            switch (generic) {
                case 0x10:
                    switch (specific) {
                        case 0:
                            support_switch = 1;
                            parse_str = parse_str + "\n Switch";
                            break;
                        case 5:
                            support_buzzer = 1;
                            support_alarm = 1;
                            break;
                    }
                    break;
                case 0x11:
                    switch (specific) {
                        case 0:
                            support_buzzer = 1;
                            support_alarm = 1;
                            support_multilevel_switch = 1;
                            parse_str = parse_str + "\n Siren";
                            break;
                        case 1:
                            support_switch = 1;
                            support_multilevel_switch = 1;
                            parse_str = parse_str + "\n Switch";
                            break;
                        case 2:
                            support_colorful_switch = 1;
                            parse_str = parse_str + "\n Switch";
                            break;
                        case 4:
                            support_switch = 1;
                            support_multilevel_switch = 1;
                            parse_str = parse_str + "\n Dimmer";
                            break;
                        case 5:
                        case 6:
                        case 7:
                            support_curtain = 1;
                            parse_str = parse_str + "\n Curtain";
                            break;
                    }
                    break;
                case 0x07:
                    if (specific == 1) {
                        support_buzzer = 1;
                        support_alarm = 1;
                        parse_str = parse_str + "\n Siren";
                    }
                    break;
                case 0x09:
                    if (specific == 1) {
                        support_curtain = 1;
                        parse_str = parse_str + "\n Curtain";
                    }
                    break;
            }
        }

        /**
         * bytes[3] is read as the status, bytes[4] as the notification type and bytes[5] as the
         * event. Some types take their state from the status byte, others from the event byte.
         */
        public void notification_sensor(byte[] bytes) {
            switch (bytes[4]) {
                case 0x01:
                    support_smoke = 1;
                    support_sensor = "Smoke";
                    if (bytes[3] != 0) {
                        cmd_on_off_status = 1;
                    } else {
                        cmd_on_off_status = 0;
                    }
                    break;
                case 0x02:
                    support_co = 1;
                    support_sensor = "CO";
                    break;
                case 0x03:
                    support_co2 = 1;
                    support_sensor = "CO2";
                    break;
                case 0x04:
                    support_heat = 1;
                    support_sensor = "Heat";
                    break;
                case 0x05:
                    support_water = 1;
                    support_sensor = "Water";
                    if (1 == bytes[5]) {
                        cmd_on_off_status = 1;
                    } else {
                        cmd_on_off_status = 0;
                    }
                    break;
                case 0x06:
                    support_access_control = 1;
                    // Only events 0x16 and 0x17 mark a door/window sensor: 0x16 gives state 1 and
                    // 0x17 gives 0.
                    if ((0x16 == bytes[5]) || (0x17 == bytes[5])) {
                        support_window_door = 1;
                        if (0x16 == bytes[5]) {
                            cmd_on_off_status = 1;
                        } else {
                            cmd_on_off_status = 0;
                        }
                        support_sensor = "Door/Window";
                    }
                    break;
                case 0x07:
                    support_home_security = 1;
                    // Event 3 sets tamper, and the chain that follows does not match 3, so the
                    // label stays "Tamper". A zero status byte then forces the state to 0.
                    // Example: event 8 with status 0 gives motion with state 0.
                    if (3 == bytes[5]) {
                        support_tamper = 1;
                        cmd_on_off_status = 1;
                        support_sensor = "Tamper";
                    }
                    if (7 == bytes[5]) {
                        support_motion = 1;
                        cmd_on_off_status = 1;
                        support_sensor = "Motion";
                    } else if (8 == bytes[5]) {
                        support_motion = 1;
                        cmd_on_off_status = 1;
                        support_sensor = "Motion";
                    } else if ((1 == bytes[5]) || (2 == bytes[5])) {
                        support_intrusion = 1;
                        cmd_on_off_status = 1;
                        support_sensor = "Intrusion";
                    }
                    if (bytes[3] == 0)
                        cmd_on_off_status = 0;
                    break;
                case 0x08:
                    // Power-management notifications are always dropped, though their flag and
                    // label are still recorded.
                    remove = true;
                    support_power_management = 1;
                    support_sensor = "Power management";
                    break;
                case 0x09:
                    support_system = 1;
                    support_sensor = "System";
                    break;
                case 0x0A:
                    support_panic = 1;
                    support_sensor = "Emergency";
                    if (bytes[3] == 0) {
                        cmd_on_off_status = 0;
                    } else {
                        cmd_on_off_status = 1;
                    }
                    break;
                case 0x0B:
                    support_clock = 1;
                    support_sensor = "Clock";
                    break;
                case 0x0C:
                    support_appiance = 1;
                    support_sensor = "Appiance";
                    break;
                case 0x0D:
                    support_home_health = 1;
                    support_sensor = "Home health";
                    break;
            }
            // Always appended. When no type matched, this is the label left by an earlier entry in
            // the shared support_sensor, or null, which concatenation writes as "null".
            parse_str = parse_str + "\n" + support_sensor;
        }

        /**
         * bytes[1] packs three precision bits, two scale bits and three size bits. Example: 0x22
         * gives precision 1, scale 0 and size 2, and bytes 00 E7 then give 231, which becomes 23
         * °C.
         */
        public void parseThermostatData(byte[] bytes) {
            String bit1_binary = String.format("%8s", Integer.toBinaryString(bytes[1] & 0xFF)).replace(' ', '0');
            int prec_value = Integer.valueOf(bit1_binary.substring(0, 3), 2);
            int scale_value = Integer.valueOf(bit1_binary.substring(3, 5), 2);
            int size_value = Integer.valueOf(bit1_binary.substring(5, 8), 2);
            // bytes[2] is masked before the shift, and a two-byte sum is taken as a signed 16-bit
            // value. A one-byte size uses bytes[2] as signed, so 0xFB reads as -5.
            String bit2_binary = String.format("%16s", Integer.toBinaryString((bytes[2] & 0xFF) << 8)).replace(' ', '0');
            String bit3_binary = String.format("%16s", Integer.toBinaryString(bytes[3] & 0xFF)).replace(' ', '0');
            long tmp_value = 0, tmp1_value = 0;

            try {
                tmp_value = Integer.valueOf(bit2_binary, 2);
                tmp1_value = Integer.valueOf(bit3_binary, 2);
            } catch (NumberFormatException e) {
                tmp_value = 0;
            }
            long value;
            // Sizes above 1 read only bytes[2] and bytes[3], so a four-byte size uses the first
            // two bytes alone.
            if (1 < size_value) {
                value = (short) (tmp_value + tmp1_value);
            } else
                value = bytes[2];

            is_support_input = 1;
            int final_value;
            // Integer division truncates toward zero: -205 with precision 1 gives -20, not -21.
            if (0 != prec_value) {
                double multi_value = Math.pow(10, (double) prec_value);
                final_value = (int) (value / multi_value);
            } else {
                final_value = (int) value;
            }


            // Scale 0 means Celsius, and any other scale value is shown as Fahrenheit.
            if (0 == scale_value) {
                parse_str = parse_str + "\nTemperature ";
                live_str = String.valueOf(final_value);
                scale_str = "°C";
            } else {
                parse_str = parse_str + "\nTemperature ";
                live_str = String.valueOf(final_value);
                scale_str = "°F";
            }
            temperature_str_Thermostat = live_str;
            temperature_scale_Thermostat = scale_str;
        }

        /**
         * The header and value are decoded exactly as in parseThermostatData. bytes[0] then picks
         * temperature, luminance, humidity or CH4, and any other type sets no flag, so the
         * constructor's chain drops the entry.
         */
        public void sensor_type(byte[] bytes) {
            String bit1_binary = String.format("%8s", Integer.toBinaryString(bytes[1] & 0xFF)).replace(' ', '0');
            int prec_value = Integer.valueOf(bit1_binary.substring(0, 3), 2);
            int scale_value = Integer.valueOf(bit1_binary.substring(3, 5), 2);
            int size_value = Integer.valueOf(bit1_binary.substring(5, 8), 2);

            String bit2_binary = String.format("%16s", Integer.toBinaryString((bytes[2] & 0xFF) << 8)).replace(' ', '0');
            String bit3_binary = String.format("%16s", Integer.toBinaryString(bytes[3] & 0xFF)).replace(' ', '0');
            long tmp_value = 0, tmp1_value = 0;

            try {
                tmp_value = Integer.valueOf(bit2_binary, 2);
                tmp1_value = Integer.valueOf(bit3_binary, 2);
            } catch (NumberFormatException e) {
                tmp_value = 0;
            }

            long value;
            if (1 < size_value) {
                value = (short) (tmp_value + tmp1_value);
            } else
                value = bytes[2];

            switch (bytes[0]) {
                case 0x01:
                    int final_value1;
                    support_temperature = 1;
                    is_support_input = 1;

                    if (0 != prec_value) {
                        double multi_value = Math.pow(10, (double) prec_value);
                        final_value1 = (int) (value / multi_value);
                    } else {
                        final_value1 = (int) value;
                    }

                    // As with the thermostat, only scale 0 gives Celsius.
                    if (0 == scale_value) {
                        parse_str = parse_str + "\nTemperature ";
                        live_str = String.valueOf(final_value1);
                        scale_str = "°C";
                    } else {
                        parse_str = parse_str + "\nTemperature ";
                        live_str = String.valueOf(final_value1);
                        scale_str = "°F";
                    }
                    sensor_compare_string = "Temperature";
                    temperature_str = live_str;
                    temperature_scale = scale_str;
                    break;

                case 0x03:
                    int final_value2;
                    support_luminance = 1;
                    is_support_input = 1;
                    if (0 != prec_value) {
                        double multi_value1 = Math.pow(10, (double) prec_value);
                        final_value2 = (int) (value / multi_value1);
                    } else {
                        final_value2 = (int) value;
                    }

                    // Luminance scale 0 is shown as a percentage, and any other scale as Lux.
                    if (0 == scale_value) {
                        parse_str = parse_str + "\nLuminance ";
                        live_str = String.valueOf(final_value2);
                        scale_str = "%";
                    } else {
                        parse_str = parse_str + "\nLuminance ";
                        live_str = String.valueOf(final_value2);
                        scale_str = "Lux";
                    }
                    sensor_compare_string = "Luminance";
                    luminance_str = live_str;
                    luminance_scale = scale_str;
                    break;

                case 0x05:
                    int final_value3;
                    support_humidity = 1;
                    is_support_input = 1;
                    if (0 != prec_value) {
                        double multi_value2 = Math.pow(10, (double) prec_value);
                        final_value3 = (int) (value / multi_value2);

                    } else {
                        final_value3 = (int) value;
                    }
                    // Humidity scale 0 is shown as a percentage, and any other scale as g/m³.
                    if (0 == scale_value) {
                        parse_str = parse_str + "\nHumidity ";
                        live_str = String.valueOf(final_value3);
                        scale_str = "%";
                    } else {
                        parse_str = parse_str + "\nHumidity ";
                        live_str = String.valueOf(final_value3);
                        scale_str = "g/m³";
                    }
                    sensor_compare_string = "Humidity";
                    humidity_str = live_str;
                    humidity_scale = scale_str;
                    break;

                case 0x26:
                    double multi;
                    int final_value;
                    support_ch4 = 1;
                    is_support_input = 1;
                    // Both branches print a whole number: with precision 0 the long value is
                    // printed directly, which gives the same digits as the int conversion.
                    if (0 != prec_value) {
                        multi = Math.pow(10, (double) prec_value);
                        final_value = (int) (value / multi);
                        live_str = String.valueOf(final_value);
                    } else {
                        live_str = String.valueOf(value);
                    }

                    if (0 == scale_value) {
                        parse_str = parse_str + "\nCH4 ";
                        scale_str = "%";
                    } else {

                        parse_str = parse_str + "\nCH4 ";
                        scale_str = "Lux";
                    }
                    sensor_compare_string = "CH4";
                    ch4_str = live_str;
                    ch4_scale = scale_str;
                    break;
            }

        }

        /**
         * Uses the same header and value layout as the 0x32 branch, shifted four bytes on, because
         * parameters[0] is the endpoint and parameters[2] the embedded class. Unlike that branch
         * it uses no NumberFormat, so live_str has no grouping separators and can have more
         * fraction digits.
         */
        private void parseMultiMeterData(byte[] bytes) {
            String bit1_binary = String.format("%8s", Integer.toBinaryString(bytes[4] & 0xFF)).replace(' ', '0');
            String bit2_binary = String.format("%8s", Integer.toBinaryString(bytes[5] & 0xFF)).replace(' ', '0');
            int scale_value = Integer.valueOf(bit1_binary.substring(0, 1) + bit2_binary.substring(3, 5), 2);
            int rate_type = Integer.valueOf(bit1_binary.substring(1, 3), 2);
            int type_value = Integer.valueOf(bit1_binary.substring(3, 8), 2);
            int prec_value = Integer.valueOf(bit2_binary.substring(0, 3), 2);
            int size_value = Integer.valueOf(bit2_binary.substring(5, 8), 2);
            int mul_val = (size_value - 1) * 8;
            long value = 0;
            double delvisor = Math.pow(10, (double) prec_value);
            power_meter_value_size = size_value;
            // Reads size_value bytes starting at bytes[6], most significant first. Example: size 2
            // with 05 DC gives 1500.
            for (int i = 6; i < (6 + size_value); i++) {
                String bit3_binary = String.format("%32s", Integer.toBinaryString((bytes[i] & 0xFF) << mul_val)).replace(' ', '0');
                value += Integer.valueOf(bit3_binary, 2);
                mul_val -= 8;
            }
            double calc_value = (double) value / delvisor;
            int final_value = (int) Math.round(calc_value);

            String bit4_binary = String.format("%16s", Integer.toBinaryString((bytes[6 + size_value] & 0xFF) << 8)).replace(' ', '0');
            String bit5_binary = String.format("%16s", Integer.toBinaryString((bytes[7 + size_value] & 0xFF))).replace(' ', '0');
            long tmp_value = Integer.valueOf(bit4_binary, 2) + Integer.valueOf(bit5_binary, 2);

            String bit6_binary;
            long delta_value = 0;

            if (0 != tmp_value) {
                mul_val = (size_value - 1) * 8;
                for (int i1 = 8 + size_value; i1 < (8 + size_value + size_value); i1++) {
                    bit6_binary = String.format("%32s", Integer.toBinaryString((bytes[i1] & 0xFF) << mul_val)).replace(' ', '0');
                    delta_value += Integer.valueOf(bit6_binary, 2);
                    mul_val -= 8;
                }
            }

            live_str = String.valueOf(final_value);
            switch (type_value) {
                case 1:
                    switch (scale_value) {
                        case 0:
                            scale_str = "kWh";
                            // String.valueOf on the double keeps a trailing ".0", so 12 kWh is
                            // shown as "12.0".
                            live_str = String.valueOf(calc_value);
                            break;
                        case 1:
                            scale_str = "kVAh";
                            break;
                        case 2:
                            scale_str = "W";
                            // Without grouping, 1500 is "1500", which has four characters, so it
                            // turns into "1.5" kW.
                            if (live_str.length() >= 4) {
                                scale_str = "kW";
                                double round_value = (double) Math.round(final_value / 1000.0 * 10);
                                live_str = String.valueOf(round_value / 10);
                            }
                            break;
                        case 3:
                            scale_str = "Pulse";
                            break;
                        case 4:
                            scale_str = "V";
                            break;
                        case 5:
                            scale_str = "A";
                            break;
                        case 6:
                            scale_str = "P.F";
                            break;
                        default:
                            break;
                    }
                    parse_str = parse_str + "\nPower meter";
                    break;

                case 2:
                    switch (scale_value) {
                        case 0:
                            scale_str = "C.M";
                            break;
                        case 1:
                            scale_str = "C.F";
                            break;
                        case 3:
                            scale_str = "Pulse";
                            break;
                    }

                    parse_str = parse_str + "\nGas meter";
                    break;

                case 3:
                    switch (scale_value) {
                        case 0:
                            scale_str = "C.M";
                            break;
                        case 1:
                            scale_str = "C.F";
                            break;
                        case 2:
                            scale_str = "US gallons";
                            break;
                        case 3:
                            scale_str = "Pulse";
                            break;
                    }
                    parse_str = parse_str + "\nWater meter";
                    break;
            }
        }
    }
}
