/*
 * Decodes one scene packet into a Scene: fixed header bytes give the name, id, event and action
 * counts, flags and a start and end time, and the rest is read as 40-byte event records followed
 * by 32-byte action records. Each record goes through createEventActionObj, which builds a
 * CmdStatus and appends it to the event or action list. The CmdStatus constructor looks up the
 * room and node in the ZwaveShareData singleton maps, and parse_Parameters then dispatches on the
 * record's command class to set support flags, display strings and an on/off state, which the
 * constructor reduces to one sensor_type_value code. CmdStatus is an inner class and writes into
 * its Scene directly: the remove flag, the multi-channel arrays and counters, the temperature
 * strings, and the event list, from which some command classes delete earlier entries. Each record
 * is built before it is appended, so those list scans see only records parsed before it, in packet
 * order.
 */
package com.cydenex.models;

import com.cydenex.utility.StringUtils;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The final header fields are set exactly once, in the constructor, from fixed packet offsets; the
 * public mutable fields below are written later by CmdStatus instances while their records are
 * being parsed, so their values depend on which records the packet held and in what order.
 */
public class Scene implements Serializable {
    public final String sceneName;
    /**
     * sceneId, numEvent, numAction, disable and sceneStatus are each read from a single packet
     * byte at offsets 32 to 36 through Utility.toUnsigned; numEvent and numAction also set how
     * many record loops the constructor attempts.
     */
    public final int sceneId;
    public final int numEvent;
    public final int numAction;
    public final int disable;
    public final int sceneStatus;
    /**
     * airStatus is written from the first parameter byte of a report-mode record of command class
     * 0x40, and fanPower from one of class 0x44; both come from a Java byte, so stored bytes 0x80
     * to 0xFF arrive as negative numbers, for example 0xFF becomes -1.
     */
    public int airStatus;
    public int fanPower;
    /**
     * isMulti counts the multi-channel switch reports recorded into multi_status; the parser
     * writes slot endpoint minus one only for endpoints 1 to 7, so endpoint 3 reporting 0xFF sets
     * multi_status[2] to true and adds one to isMulti.
     */
    public int isMulti = 0;
    public boolean[] multi_status = new boolean[128];
    /**
     * isMultiLevel counts multi-channel level reports; multi_level_status keeps each level as the
     * signed value of the report byte, indexed the same way as multi_status, endpoint minus one
     * for endpoints 1 to 7.
     */
    public int isMultiLevel = 0;
    public int[] multi_level_status = new int[128];
    int remainSec;
    /**
     * temperature_str_air is copied from the temperature text that sensor_type produces for a
     * sensor of kind 0x01; the two thermostat strings start empty and are filled by
     * parseThermostatData with the decoded whole-number value and its °C or °F label.
     */
    public String temperature_str_air;
    public String temperature_str_Thermostat="";
    public String temperature_scale_Thermostat = "";
    byte[] parameters;
    int andOr;
    int cameraValue;
    int compare;
    String _TAG = "Scene ";

    /**
     * CmdStatus declares no field of this name, so every remove = true inside a CmdStatus writes
     * this one Scene-level flag; createEventActionObj sets it back to false around each record, so
     * at any moment it reflects only the record being built.
     */
    boolean remove = false;
    /**
     * CmdStatus declares its own curtain_support and switch_support, so assignments inside
     * CmdStatus reach those, not these; createEventActionObj reads these two, and when both are
     * true it clears them and drops the record it was about to add.
     */
    public boolean curtain_support = false;
    public boolean switch_support = false;

    /**
     * Both lists are filled in packet order by createEventActionObj; while a new record of command
     * class 0x5B or 0x60 is being built, its parser scans this event list and may remove one
     * earlier entry before the new record is appended.
     */
    public ArrayList<CmdStatus> eventCmdStatusList = new ArrayList<CmdStatus>();
    public ArrayList<CmdStatus> actionCmdStatusList = new ArrayList<CmdStatus>();


    /**
     * support_other_type starts at -1; a multi-channel record sets it to 1 for a switch endpoint,
     * to 0 for an endpoint of class 0x32, and back to -1 when the endpoint class is none of 0x25,
     * 0x26 or 0x32, so the last such record parsed decides it.
     */
    public int support_other_type = -1;
    /**
     * timeWeekdayFlag and scheduleMethod come from packet bytes 40 and 41; bytes 37 to 39 and 42
     * to 43 are not read by this constructor.
     */
    public final int timeWeekdayFlag;
    public final int scheduleMethod;
    /**
     * These arrays hold packet bytes 44 to 47 and 48 to 51 in reversed order, so fromByteArray,
     * which reads its first byte as the most significant, yields the value of a little-endian
     * field in the packet.
     */
    public final byte[] startTimeByte;
    public final byte[] endTimeByte;
    /**
     * startTime and endTime are the signed int from fromByteArray widened to long, so a field
     * whose top byte is 0x80 or more gives a negative time rather than a value above 2147483647.
     */
    public final long startTime;
    public final long endTime;
    /**
     * The packet array is kept by reference; the parameter arrays handed to each CmdStatus are
     * fresh copies made with Arrays.copyOfRange, so when a sensor-mode parse flips bytes in its
     * parameters, pkt is left unchanged.
     */
    public byte pkt[];

    /**
     * The header reads reach pkt[51], so a packet shorter than 52 bytes throws
     * ArrayIndexOutOfBoundsException here; records beyond the header are read only while the
     * bounds guards in each loop pass, so a truncated packet yields fewer records instead of an
     * exception.
     */
    public Scene(byte[] pkt) {
        this.pkt = pkt;
        // Twenty-five slots leave room for the 24 name bytes at offsets 8 to 31 plus one that
        // stays zero; j is the write position and i the read position, so a name with no zero byte
        // in range copies all 24 bytes.
        byte[] sceneNameArray = new byte[25];

        // Scene name occupies bytes 8..31 and ends at the first zero byte
        int i;
        int j = 0;
        for (i = 8; i < 32; i++) {
            if (pkt[i] == 0)
                break;
            sceneNameArray[j] = pkt[i];
            j++;
        }
        // sceneNameArray keeps zeros after the copied name bytes, and the whole 25-byte array is
        // handed to StringUtils.nameFormat, not just the copied prefix.
        sceneName = StringUtils.nameFormat(sceneNameArray);
        sceneId = Utility.toUnsigned(pkt[32]);
        numEvent = Utility.toUnsigned(pkt[33]);
        numAction = Utility.toUnsigned(pkt[34]);
        disable = Utility.toUnsigned(pkt[35]);
        sceneStatus = Utility.toUnsigned(pkt[36]);

        timeWeekdayFlag = Utility.toUnsigned(pkt[40]);
        scheduleMethod = Utility.toUnsigned(pkt[41]);
        startTimeByte = new byte[4];
        endTimeByte = new byte[4];
        // Start and end times are stored in reversed byte order
        startTimeByte[3] = pkt[44];
        startTimeByte[2] = pkt[45];
        startTimeByte[1] = pkt[46];
        startTimeByte[0] = pkt[47];
        endTimeByte[3] = pkt[48];
        endTimeByte[2] = pkt[49];
        endTimeByte[1] = pkt[50];
        endTimeByte[0] = pkt[51];
        // Worked example: packet bytes 44 to 47 of 0x10, 0x0E, 0x00, 0x00 become startTimeByte
        // {0x00, 0x00, 0x0E, 0x10}, which fromByteArray reads as 0x0E10, so startTime is 3600.
        startTime = fromByteArray(startTimeByte);
        endTime = fromByteArray(endTimeByte);


        // Event records (40 bytes each) and then action records (32 bytes each) follow byte 51
        int offset = 51;
        // These locals are declared once outside both loops, and action records carry no and_or,
        // remain, compare or trigger fields, so each action is built with the values left by the
        // last event parsed, or with 0 when the scene has no events.
        int roomID = 0, deviceID = 0, and_or = 0, camera_value = 0, remain_sec = 0, compareValue = 0, trigger_sec = 0, cmdLen = 0;
        int cmdClass = 0, cmd = 0;
        byte[] parameters;
        if (numEvent > 0) {
            for (i = 0; i < numEvent; i++) {
                // The guard only proves that offset+15 is inside the packet, which covers every
                // single-byte read in the record; when it fails the loop stops, offset is not
                // advanced, and the action loop then begins at that same offset.
                if (offset + 15 >= pkt.length)
                    break;
                deviceID 	    = Utility.toUnsigned(pkt[offset + 1]);
                roomID 		    = Utility.toUnsigned(pkt[offset + 2]);
                and_or  	    = Utility.toUnsigned(pkt[offset + 3]);
                camera_value  	= Utility.toUnsigned(pkt[offset + 4]);
                // remain_sec and trigger_sec are two-byte little-endian values: low byte first,
                // high byte shifted left by 8. For example bytes 0x2C and 0x01 give 0x012C, which
                // is 300, and the range is 0 to 65535.
                remain_sec     	= Utility.toUnsigned(pkt[offset + 5]) | (Utility.toUnsigned(pkt[offset + 6]) << 8);
                compareValue  	= Utility.toUnsigned(pkt[offset + 7]);
                trigger_sec     = Utility.toUnsigned(pkt[offset + 8]) | (Utility.toUnsigned(pkt[offset + 9]) << 8);
                // cmdLen sits at offset+13, so event bytes +10 to +12 are skipped; cmdLen is later
                // compared in parse_Parameters, where for command class 0x71 a value of 4 or more
                // than 4 picks the short or long notification layout.
                cmdLen 		    = Utility.toUnsigned(pkt[offset + 13]);
                cmdClass 	    = Utility.toUnsigned(pkt[offset + 14]);
                cmd 	        = Utility.toUnsigned(pkt[offset + 15]);
                // copyOfRange returns 24 bytes and pads with zeros when offset+40 runs past the
                // packet end; the guard keeps offset+16 within the array length, so the start
                // index is always valid and a short last record simply gets zero parameters.
                parameters 	    = Arrays.copyOfRange(pkt, offset + 16, offset + 40);
                // Event i starts at 51 + 40 * i, so with numEvent of 2 the events sit at offsets
                // 51 and 91 and the first action record begins at offset 131.
                offset = offset + 40;
                // The trailing 0 selects the event list in createEventActionObj; the record is
                // appended only after its CmdStatus has been fully built, so any list scans made
                // during that build see earlier events only.
                createEventActionObj(roomID, deviceID, and_or, camera_value, remain_sec, compareValue, trigger_sec, cmdLen, cmdClass, cmd, parameters, 0); //0: Event, 1: Action
            }
        }

        if (numAction > 0) {
            for (i = 0; i < numAction; i++) {
                // Action reads reach offset+7, so that is all this guard checks; the parameter
                // copy from offset+8 to offset+32 is again zero padded when the packet ends early.
                if (offset + 7 >= pkt.length)
                    break;
                // Action records use a shorter layout than events: device and room ids at +1 and
                // +2, camera value at +3, length at +5, command class at +6 instead of +14, and
                // parameters from +8 instead of +16; byte +4 is not read.
                deviceID 		= Utility.toUnsigned(pkt[offset + 1]);
                roomID 			= Utility.toUnsigned(pkt[offset + 2]);
                camera_value  	= Utility.toUnsigned(pkt[offset + 3]);
                cmdLen 			= Utility.toUnsigned(pkt[offset + 5]);
                cmdClass 		= Utility.toUnsigned(pkt[offset + 6]);
                cmd 			= Utility.toUnsigned(pkt[offset + 7]);
                parameters 		= Arrays.copyOfRange(pkt, offset + 8, offset + 32);
                // Each action advances by 32 bytes, so action k starts at 51 + 40 * numEvent + 32
                // * k when no event loop stopped early.
                offset = offset + 32;

                createEventActionObj(roomID, deviceID, and_or, camera_value, remain_sec, compareValue, trigger_sec, cmdLen, cmdClass, cmd, parameters, 1); //0: Event, 1: Action
            }
        }
    }


    /**
     * Assembles four bytes most significant first. bytes[0] is not masked, but shifting it left by
     * 24 pushes every sign-extended bit out of the int, so the result equals the masked form; for
     * example {0x80, 0x00, 0x00, 0x01} gives -2147483647.
     */
    int fromByteArray(byte[] bytes) {
        return bytes[0] << 24 |
                (bytes[1] & 0xFF) << 16 |
                (bytes[2] & 0xFF) << 8 |
                (bytes[3] & 0xFF);
    }

    /**
     * All device lookup and classification happens inside the CmdStatus constructor; this method
     * only adds trigger_sec, applies the Scene-level curtain and switch check, and appends the
     * record to the event list when type is 0 and to the action list for any other value.
     */
    public void createEventActionObj(int roomID, int deviceID, int and_or, int camera_value, int remain_sec, int compareValue, int trigger_sec, int cmdLen, int cmdClass, int cmd, byte[] parameters, int type) {
        // The constructor may set the shared remove flag through its parser, so it is cleared both
        // before and after construction; the second clear discards whatever the new record set
        // before the next record is built.
        remove = false;
        CmdStatus cmdStatus = new CmdStatus(roomID, deviceID, and_or, camera_value, remain_sec, compareValue, cmdLen, cmdClass, cmd, parameters);
        // The CmdStatus constructor has no trigger parameter, so the value is assigned here, after
        // construction and before the record is appended to a list.
        cmdStatus.trigger_sec = trigger_sec;
        remove = false;
        // These are the Scene fields, not the CmdStatus fields of the same names; when both are
        // true they are reset to false and the method returns, so this record lands in neither
        // list.
        if (curtain_support && switch_support) {
            curtain_support = false;
            switch_support = false;
            return;
        }

        if (type == 0) {
            eventCmdStatusList.add(cmdStatus);
        } else {
            actionCmdStatusList.add(cmdStatus);
        }
    }


    /**
     * CmdStatus is a non-static inner class, so each instance holds a reference to its Scene and
     * its unqualified writes to remove, airStatus, fanPower and temperature_str_air, plus every
     * Scene.this access, change that Scene; serializing a CmdStatus therefore also serializes the
     * Scene that encloses it.
     */
    public class CmdStatus implements Serializable {
        private static final long serialVersionUID = 1L;

        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * room_id, node_id and the fields down to parameters hold the raw record values from the
         * constructor; node_id stays the record's device id even when a room lookup picks a
         * different node to classify.
         */
        public int room_id;
        public int node_id;
        public int and_or;
        public int camera_value;
        public int remain_sec;
        public int compare;
        public int trigger_sec;
        public int cmdLen;
        public int cmd_class;
        public int cmd;
        public int generic;
        public int specific;

        /**
         * parameters is the 24-byte copy from the packet; in sensor mode the parser rewrites some
         * of its bytes with the flipped state, so after parsing it can differ from what the packet
         * held.
         */
        public byte parameters[];
        /**
         * isControllble ends at 1 for switch, dimmer, siren, lock, barrier, thermostat and
         * multi-channel switch records, 0 for sensor, meter and notification records, and -1 when
         * a multi-channel record's endpoint class is none of 0x25, 0x26 or 0x32.
         */
        public int isControllble;
        /**
         * cmd_on_off_status is 0 or 1 for most classes, but holds a level for class 0x26 (0 to 100
         * in report mode, 99 or 0 in sensor mode), the endpoint number for multi-channel records,
         * and parameters[0] for a wall controller.
         */
        public int cmd_on_off_status;
        public int cmd_multi_status;
        /**
         * parse_str only grows: each parse step appends a label starting with a newline, so a
         * record classified more than once, for example through scene_room_selete and then the
         * constructor, carries every label that was appended.
         */
        public String parse_str = "";
        public String live_str = "";
        public String scale_str = "";
        /**
         * Most support_ flags start at -1 and the parser only ever sets them to 1; the exceptions
         * are support_temperature, support_scene_control and support_wall_controller, which some
         * branches set back to -1, and the multi-channel flags, which can also become 0.
         */
        public int support_temperature = -1;
        public int support_luminance = -1;
        public int support_curtain = -1;
        public int support_switch = -1;
        public int support_multilevel_switch = -1;
        public int support_smoke = -1;
        public int support_motion = -1;
        public int support_window_door = -1;
        public int support_alarm = -1;
        public int colorful_power_on_off_status = 0;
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
        public int is_support_input = -1;
        public int support_power_meter = -1;
        public int support_door_lock = -1;
        public int support_intrusion = -1;
        /**
         * sensor_type_value is chosen once at the end of the main constructor from the support
         * flags; it stays 0 when the node lookup fails and is -1 when no flag in the chain is 1.
         */
        public int sensor_type_value = 0;
        public int device_support_type = 0;
        public int routing_sensor_binary = 0;
        /**
         * dialog_setting_input_value is read only by the command class 0x31 branch when both
         * parserSensor and updateSetting are true, as the temperature to encode back into the
         * parameters.
         */
        public int dialog_setting_input_value = -1;
        public String node_name;
        public String support_sensor;
        public String sensor_compare_string;
        /**
         * In the class 0x31 update, this flag and scale_str pick the conversion: 0 with a scale of
         * °C converts the input from Fahrenheit to Celsius, and 1 with a scale of °F converts from
         * Celsius to Fahrenheit.
         */
        public int temperature_scale_is_Celsius = 0;// Fahrenheit
        public String temperature_str;
        public String temperature_scale;
        public String humidity_str;
        public String humidity_scale;
        public String luminance_str;
        public String luminance_scale;
        public String ch4_str;
        public String ch4_scale;
        /**
         * support_wall_switch is set from node info slot 5 holding 1, or by a command class 0x72
         * record whose first six parameter bytes match the wall-switch pattern.
         */
        public int support_wall_switch = 0;
        public int support_buzzer = -1;
        public int support_meter = -1;
        public int support_thermostat = -1;
        public int support_setpoint_thermostat = -1;
        public int support_panic = -1;
        public int support_garage = -1;
        public int support_remote_control = -1;
        public int support_scene_control = -1;
        public int support_wall_controller = -1;
        public int support_multichannal_switch = -1;
        public boolean alarm_switch = false;
        /**
         * cmdLen_sensor is read only when choosing sensor_type_value for a wired door or window
         * detector: below 3 gives code 125, otherwise 118.
         */
        public int cmdLen_sensor;
        /**
         * The first class 0x33 parse on this object sets color_increase and the colour flags; any
         * later class 0x33 parse on the same object sets the shared remove flag instead.
         */
        boolean color_increase = false;
        /**
         * is_Red, is_Green and is_Blue stay -1 until a class 0x33 record names that channel in
         * parameters[0]; they then hold the channel byte read as unsigned, 0 to 255.
         */
        public int is_Red = -1;
        public int is_Green = -1;
        public int is_Blue = -1;
        /**
         * These shadow the Scene fields of the same names; the class 0x25 parse sets this
         * switch_support, which the Scene-level check in createEventActionObj does not read.
         */
        public boolean curtain_support = false;
        public boolean switch_support = false;
        public String room_name;
        /**
         * shareData is the ZwaveShareData singleton; its room_info_map and node_info_map are keyed
         * by the decimal text of an id, such as "3" for room 3.
         */
        ZwaveShareData shareData;

        /**
         * No lookup or classification runs here, so every flag keeps its default and
         * sensor_type_value stays 0; only the shared data reference and the null measurement
         * strings are set.
         */
        public CmdStatus() {
            shareData = ZwaveShareData.instance();
            temperature_str = null;
            temperature_scale = null;
            humidity_str = null;
            humidity_scale = null;
            luminance_str = null;
            luminance_scale = null;
            ch4_str = null;
            ch4_scale = null;
        }

        /**
         * Order matters here: the raw fields are stored first, then the node is resolved, then
         * parse_Parameters sets flags from the record's command class and parameters, and only
         * then are the flags reduced to sensor_type_value.
         */
        public CmdStatus(int roomID, int deviceID, int and_or, int camera_value, int remain_sec, int compareValue, int cmdLen, int cmdClass, int cmd, byte parameters[]) {
            shareData = ZwaveShareData.instance();
            temperature_str = null;
            temperature_scale = null;
            humidity_str = null;
            humidity_scale = null;
            luminance_str = null;
            luminance_scale = null;
            ch4_str = null;
            ch4_scale = null;
            this.room_id = roomID;
            this.node_id = deviceID;
            this.and_or = and_or;
            this.camera_value = camera_value;
            this.remain_sec = remain_sec;
            this.compare = compareValue;
            this.trigger_sec = trigger_sec;
            this.cmdLen = cmdLen;
            this.cmd_class = cmdClass;
            this.cmd = cmd;
            this.parameters = parameters;


            // Both lookups use the id's decimal text as key, so room 3 is looked up as "3" and
            // device 12 as "12"; a missing key yields null rather than an exception.
            String[] selete_info = shareData.room_info_map.get(roomID + "");
            String[] node_info_seclete = shareData.node_info_map.get(deviceID + "");
            // When the room is known, the node to classify comes from scene_room_selete instead of
            // the record's device id; the type arguments passed are still at their default of 0
            // here, and that method does not read them.
            if (roomID > 0 && selete_info != null) {
                int node_id = scene_room_selete(selete_info, this.generic, this.specific, this.device_support_type, this.routing_sensor_binary);
                node_info_seclete = shareData.node_info_map.get(node_id + "");
            }
            // With no node info the constructor stops here, after setting the shared remove flag;
            // node_name stays null and sensor_type_value 0, and createEventActionObj still appends
            // the record.
            if (node_info_seclete == null) {
                remove = true;
                return;
            }
            // Node info slots: [0] name, [1] device support type, [2] routing sensor binary type,
            // [3] generic type, [4] specific type, [5] kind (1 wall switch, 2 colourful).
            // Non-numeric text in slots 1 to 5 throws NumberFormatException, and an array shorter
            // than 6 throws ArrayIndexOutOfBoundsException.
            this.node_name = node_info_seclete[0];
            this.generic = Integer.valueOf(node_info_seclete[3]);
            this.specific = Integer.valueOf(node_info_seclete[4]);
            this.device_support_type = Integer.valueOf(node_info_seclete[1]);
            this.routing_sensor_binary = Integer.valueOf(node_info_seclete[2]);
            if (1 == Integer.valueOf(node_info_seclete[5])) {
                this.support_wall_switch = 1;
            } else if (2 == Integer.valueOf(node_info_seclete[5])) {
                this.support_colorful = 1;
            }
            // Report mode: parserSensor and updateSetting are both false, so states are read as
            // they are and no parameter bytes are rewritten.
            parse_Parameters(this.generic, this.specific, this.device_support_type, this.routing_sensor_binary, false, false);
            // The first flag equal to 1 in this chain wins, so the order is the priority. For
            // example a class 0x25 record on a node whose kind slot is 2 has support_switch and
            // support_colorful both 1 and gets 4; a node flagged for both smoke and motion gets
            // 100. Code 125 is produced by two branches.
            if (1 == support_curtain) {
                sensor_type_value = 0;
            } else if (1 == support_switch) {
                sensor_type_value = 1;
                if (1 == support_colorful) {
                    sensor_type_value = 4;
                }
            } else if (1 == support_colorful_switch) {
                sensor_type_value = 2;
                // A colourful switch copies its on/off state into the colour power field and also
                // sets the shared remove flag.
                this.colorful_power_on_off_status = this.cmd_on_off_status;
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
                if (this.cmdLen_sensor < 3) {
                    sensor_type_value = 125;
                } else {
                    sensor_type_value = 118;
                }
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
                sensor_type_value = -1;
            }

        }

        // The generic type is taken from this.generic; only the specific type is taken from the arguments
        public void switch_multilevel_type(int generic, int specific) {
            // Independent of the chain below: generic 0x07 with specific 0x01 sets both siren
            // flags, and the generic 0x10 and 0x11 tests that follow can still add more flags.
            if (0x07 == this.generic && 0x01 == specific) {
                this.support_buzzer = 1;
                this.support_alarm = 1;
            }
            // Mapping used by the parser: generic 0x10 gives a switch for specific 0 and siren
            // flags for 5; generic 0x11 gives a siren for 0, switch plus multilevel for 1 and 4,
            // colourful switch for 2, curtain for 5 to 7. Other specifics change nothing, and the
            // labels are appended on every call.
            if (0x10 == this.generic) {
                if (0x00 == specific) {
                    this.support_switch = 1;
                    this.parse_str += "\n Switch";
                } else if (0x05 == specific) {
                    this.support_buzzer = 1;
                    this.support_alarm = 1;
                }
            } else if (0x11 == this.generic) {
                if (0x00 == specific) {
                    this.support_buzzer = 1;
                    this.support_alarm = 1;
                    this.parse_str += "\n Siren";
                } else if (0x01 == specific) {
                    this.support_switch = 1;
                    this.support_multilevel_switch = 1;
                    this.parse_str += "\n Switch";
                } else if (0x02 == specific) {
                    this.support_colorful_switch = 1;
                    this.parse_str += "\n Switch";
                } else if (0x04 == specific) {
                    this.support_switch = 1;
                    this.support_multilevel_switch = 1;
                    this.parse_str += "\n Dimmer";
                } else if (0x05 == specific || 0x06 == specific || 0x07 == specific) {
                    this.support_curtain = 1;
                    this.parse_str += "\n Curtain";
                }
            }
        }

        /**
         * Dispatches on this.cmd_class, not on an argument. With parserSensor true the stored
         * state is flipped and written back into parameters, with cmd_on_off_status following the
         * new value; with it false the state is only read. Most classes return from their own
         * block, while 0x30 to 0x33 fall into the switch at the end. updateSetting matters only
         * for 0x31 in sensor mode.
         */
        public void parse_Parameters(int generic, int specific, int support_type, int route_binary_support_type, boolean parserSensor, boolean updateSetting) {
            if (parserSensor) { // the stored state in parameters is inverted
                // In sensor mode class 0x20 does nothing except set the shared remove flag.
                if (0x20 == this.cmd_class) {
                    remove = true;
                    return;
                }
                if (0x43 == this.cmd_class) {
                    sensor_multilevel_type(generic, specific);
                    parseThermostatData(parameters);
                    isControllble = 1;
                    return;
                }
                if (0x62 == this.cmd_class) {
                    support_door_lock = 1;
                    isControllble = 1;
                    parse_str += "\nDoor Lock";
                    // Lock state flip: 0 becomes 1 and any other byte becomes 0, with
                    // cmd_on_off_status set to the new byte.
                    if (0 == parameters[0]) {
                        parameters[0] = 0x01;
                        cmd_on_off_status = 1;
                    } else {
                        parameters[0] = 0x00;
                        cmd_on_off_status = 0;
                    }
                    return;
                }
                if (0x71 == this.cmd_class) {
                    // Class 0x71 length rules: cmdLen above 4 uses the long layout in
                    // notification_sensor; exactly 4 with routing type 1 uses the short layout
                    // here; exactly 4 with routing type 0, or any other combination, sets remove.
                    if (4 < cmdLen) {
                        notification_sensor(parameters, parserSensor);
                        isControllble = 0;
                    } else if (4 == cmdLen && 1 == route_binary_support_type) {
                        byte notificationTypeVal = parameters[0];
                        // Short layout: parameters[0] is the type and parameters[1] the event.
                        // Type 3 is tamper, and its event byte 1 is flipped to 0 and anything else
                        // to 1; for types 0 and 1 the record is only marked for removal, when type
                        // 0 has event 0 or the event byte is 17.
                        if (notificationTypeVal == 3) {
                            support_tamper = 1;
                            support_sensor = "Tamper";
                            if (1 == parameters[1]) {
                                parameters[1] = 0x00;
                                cmd_on_off_status = 0;
                            } else {
                                parameters[1] = (byte) 0x01;
                                cmd_on_off_status = 1;
                            }
                        } else if (notificationTypeVal == 0 || notificationTypeVal == 1) {
                            if (notificationTypeVal == 0 && parameters[1] == 0)
                                remove = true;
                            if (17 == parameters[1])
                                remove = true;
                        }
                        isControllble = 0;
                    } else if (4 == cmdLen && route_binary_support_type == 0) {
                        remove = true;
                    } else
                        remove = true;
                    return;
                }
                if (0x80 == this.cmd_class) {
                    support_battery = 1;
                    is_support_input = 1;
                    // Battery level is the signed parameter byte as text with a % scale, so 0x64
                    // gives "100" and 0xFF gives "-1"; this block is the same in both modes and
                    // flips nothing.
                    live_str = String.valueOf(parameters[0]);
                    scale_str = "%";
                    parse_str += "\nBattery";
                    sensor_compare_string = "Battery";
                    return;
                }
                if (0x9C == this.cmd_class) {
                    // parameters[1] picks the alarm kind, 1 to 5 setting smoke, CO, CO2, heat or
                    // water, and parameters[2] holds its state, flipped 0 to 1 and nonzero to 0;
                    // kind 0 only sets the label, and other kinds leave support_sensor as it was.
                    switch (parameters[1]) {
                        case 0x00:
                            support_sensor = "Grneral Propose Alarm";
                            break;
                        case 0x01:
                            this.support_smoke = 1;
                            support_sensor = "Smoke";
                            if (0 == parameters[2]) {
                                parameters[2] = 0x01;
                                cmd_on_off_status = 1;
                            } else {
                                parameters[2] = 0x00;
                                cmd_on_off_status = 0;
                            }
                            break;
                        case 0x02:
                            this.support_co = 1;
                            support_sensor = "CO";
                            if (0 == parameters[2]) {
                                parameters[2] = 0x01;
                                cmd_on_off_status = 1;
                            } else {
                                parameters[2] = 0x00;
                                cmd_on_off_status = 0;
                            }
                            break;
                        case 0x03:
                            this.support_co2 = 1;
                            support_sensor = "CO2";
                            if (0 == parameters[2]) {
                                parameters[2] = 0x01;
                                cmd_on_off_status = 1;
                            } else {
                                parameters[2] = 0x00;
                                cmd_on_off_status = 0;
                            }
                            break;
                        case 0x04:
                            this.support_heat = 1;
                            support_sensor = "Heat";
                            if (0 == parameters[2]) {
                                parameters[2] = 0x01;
                                cmd_on_off_status = 1;
                            } else {
                                parameters[2] = 0x00;
                                cmd_on_off_status = 0;
                            }
                            break;
                        case 0x05:
                            this.support_water = 1;
                            support_sensor = "Water";
                            if (0 == parameters[2]) {
                                parameters[2] = 0x01;
                                cmd_on_off_status = 1;
                            } else {
                                parameters[2] = 0x00;
                                cmd_on_off_status = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    isControllble = 0;
                    return;
                }
                if (0x25 == this.cmd_class) {
                    // Siren flags are tested before the curtain and switch paths;
                    // switch_multilevel_type always sets the buzzer and alarm flags together, so
                    // the two siren branches behave alike. A curtain record is only marked for
                    // removal.
                    switch_multilevel_type(generic, specific);
                    if (1 == support_buzzer) {
                        support_sensor = "Siren";
                        if (0 == parameters[0]) {
                            parameters[0] = (byte) 0xFF;
                            parse_str += "\n" + support_sensor;
                            cmd_on_off_status = 1;
                        } else {
                            parameters[0] = (byte) 0x00;
                            parse_str += "\n" + support_sensor;
                            cmd_on_off_status = 0;
                        }
                    } else if (1 == support_alarm) {
                        support_sensor = "Siren";
                        if (0 == parameters[0]) {
                            parameters[0] = (byte) 0xFF;
                            parse_str += "\n" + support_sensor;
                            cmd_on_off_status = 1;
                        } else {
                            parameters[0] = (byte) 0x00;
                            parse_str += "\n" + support_sensor;
                            cmd_on_off_status = 0;
                        }
                    } else if (1 == support_curtain) {
                        remove = true;
                    } else {
                        support_switch = 1;
                        switch_support = true;
                        // Flip rule: 0 becomes 0xFF with state 1, while 0xFF or 1 to 127 becomes 0
                        // with state 0; bytes 0x80 to 0xFE match neither test, so parameters[0]
                        // and the state stay as they were.
                        if (0 == parameters[0]) {
                            parameters[0] = (byte) 0xFF;
                            parse_str += "\n Switch";
                            cmd_on_off_status = 1;
                        } else if ((byte) 0xFF == parameters[0] || 0 < parameters[0]) {
                            parameters[0] = 0x00;
                            parse_str += "\n Switch";
                            cmd_on_off_status = 0;
                        }
                    }
                    isControllble = 1;
                    return;
                }
                if (0x26 == this.cmd_class) {
                    switch_multilevel_type(generic, specific);
                    parse_str += "\n";
                    // Level flip: 0 becomes 99 and any other level becomes 0, and both state
                    // fields take the new byte, so they end at 99 or 0.
                    if (0 == parameters[0]) {
                        parameters[0] = 99;
                    } else {
                        parameters[0] = 0x00;
                    }
                    cmd_on_off_status = parameters[0];
                    colorful_power_on_off_status = cmd_on_off_status;
                    isControllble = 1;
                    return;
                }
                switch (this.cmd_class) {
                    case 0x30:
                        // With support type 1 the whole case is skipped, leaving flags, labels and
                        // isControllble untouched; otherwise a cmdLen above 3 means parameters[1]
                        // names the sensor kind and parameters[0] holds its state.
                        if (1 != support_type) {
                            if (cmdLen > 3) {
                                switch (parameters[1]) {
                                    case 0x01:
                                        // Kind 0x01 checks the node's siren flags: a siren is
                                        // marked for removal, anything else is labelled as general
                                        // purpose.
                                        alarm_switch = true;
                                        switch_multilevel_type(generic, specific);
                                        if (1 == this.support_alarm) {
                                            support_sensor = "Siren";
                                            remove = true;
                                        } else {
                                            support_sensor = "General purpose";
                                        }
                                        break;
                                    case 0x02:
                                        this.support_smoke = 1;
                                        support_sensor = "Smoke";
                                        break;
                                    case 0x03:
                                        this.support_co = 1;
                                        support_sensor = "CO";
                                        break;
                                    case 0x04:
                                        this.support_co2 = 1;
                                        support_sensor = "CO2";
                                        break;
                                    case 0x05:
                                        this.support_heat = 1;
                                        support_sensor = "Heat";
                                        break;
                                    case 0x06:
                                        this.support_water = 1;
                                        support_sensor = "Water";
                                        break;
                                    case 0x07:
                                        this.support_freeze = 1;
                                        support_sensor = "Freeze";
                                        break;
                                    case 0x08:
                                        this.support_tamper = 1;
                                        support_sensor = "Tamper";
                                        break;
                                    case 0x09:
                                        this.support_aux = 1;
                                        support_sensor = "Aux";
                                        break;
                                    case 0x0A:
                                        this.support_window_door = 1;
                                        support_sensor = "Door/Window";
                                        break;
                                    case 0x0B:
                                        this.support_tilt = 1;
                                        support_sensor = "Tilt";
                                        break;
                                    case 0x0C:
                                        this.support_motion = 1;
                                        support_sensor = "Motion";
                                        break;
                                    case 0x0D:
                                        this.support_glass_break = 1;
                                        support_sensor = "Glass Break";
                                        break;
                                    default:
                                        break;
                                }
                                // Only 0 and 0xFF are flipped, 0 to 0xFF with state 1 and 0xFF to
                                // 0 with state 0; any other byte leaves parameters, state and
                                // label as they were, even though the kind flag above is already
                                // set.
                                if (0 == parameters[0]) {
                                    parameters[0] = (byte) 0xFF;
                                    parse_str += "\n" + support_sensor;
                                    cmd_on_off_status = 1;
                                } else if ((byte) 0xFF == parameters[0]) {
                                    parameters[0] = (byte) 0x00;
                                    parse_str += "\n" + support_sensor;
                                    cmd_on_off_status = 0;
                                }
                            } else {
                                if (0 == parameters[0]) {
                                    parameters[0] = (byte) 0xFF;
                                    parse_str += "\nDevice triggered";
                                    cmd_on_off_status = 1;
                                } else if ((byte) 0xFF == parameters[0]) {
                                    parameters[0] = (byte) 0x00;
                                    parse_str += "\nDevice idle";
                                    cmd_on_off_status = 0;
                                }
                            }
                            isControllble = 0;
                        }
                        break;
                    case 0x31:
                        // Encodes dialog_setting_input_value into the parameters before decoding;
                        // scale_str is read as left by an earlier parse of this object, since
                        // sensor_type sets it only afterwards.
                        if (updateSetting) {
                            int local_temperature = dialog_setting_input_value;
                            if (0x01 == parameters[0]) {
                                if (scale_str.equalsIgnoreCase("°C") && 0 == temperature_scale_is_Celsius) {
                                    // Fahrenheit to Celsius with rounding correction: input 78
                                    // gives (78 - 32) * 5 / 9.0 = 25.55, truncated to 25; 25 * 1.8
                                    // + 32 = 77 is below 78, so the result is 26. Input 0 gives
                                    // -17, whose check value 1 is above 0, so it becomes -18.
                                    local_temperature -= 32;
                                    local_temperature = (int) (local_temperature * 5 / 9.0);
                                    int different_value = (int) (local_temperature * 1.8 + 32.0);
                                    if (different_value <= dialog_setting_input_value) {
                                        if (different_value < dialog_setting_input_value) {
                                            local_temperature++;
                                        }
                                    } else {
                                        local_temperature--;
                                    }
                                } else if (scale_str.equalsIgnoreCase("°F") && 1 == temperature_scale_is_Celsius) {
                                    // Celsius to Fahrenheit with the same correction: input 25
                                    // gives 25 * 1.8 + 32 = 77, and converting 77 back gives 25,
                                    // equal to the input, so 77 is kept.
                                    local_temperature = (int) (local_temperature * 1.8 + 32.0);
                                    int different_value = (int) (5 * (local_temperature - 32) / 9.0);
                                    if (different_value <= dialog_setting_input_value) {
                                        if (different_value < dialog_setting_input_value) {
                                            local_temperature++;

                                        }
                                    } else {
                                        local_temperature--;
                                    }
                                }
                            }
                            // parameters[1] packs precision in bits 7 to 5 and size in bits 2 to
                            // 0; bits 4 and 3 are not changed. For 0x22 (00100010) precision is 1
                            // and size 2, so 25 becomes 250, hex "fa", padded to "00fa", written
                            // as parameters[2] = 0x00 and parameters[3] = 0xFA.
                            String level_str = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
                            int precision_int = Integer.valueOf(level_str.substring(0, 3), 2);
                            int size_int = Integer.valueOf(level_str.substring(5, 8), 2);
                            String read_str = Integer.toHexString((local_temperature * (int) Math.pow(10, (double) precision_int)));
                            int len = 0;
                            if (0 < (len = (size_int) * 2 - read_str.length())) {
                                for (int i = 0; i < len; i++) {
                                    read_str = "0" + read_str;
                                }
                            }
                            // Keeping only the last size * 2 hex digits gives two's complement for
                            // negatives: -180 is "ffffff4c", cut to "ff4c" for size 2; a positive
                            // value too large for the size loses its high digits the same way.
                            if (read_str.length() > size_int * 2) {
                                read_str = read_str.substring(read_str.length() - size_int * 2);
                            }

                            // Writes size bytes most significant first starting at parameters[2];
                            // size 0 writes nothing, and the largest size, 7, reaches
                            // parameters[8], inside the 24-byte copy.
                            for (int i = 0; i < size_int; i++) {
                                String sub_str = read_str.substring(2 * i, 2 * i + 2);
                                parameters[2 + i] = (byte) (Integer.parseInt(sub_str, 16));
                            }
                        }
                        // Decoding after the optional encode makes live_str and the scale reflect
                        // the value just written.
                        sensor_type(parameters);
                        isControllble = 0;
                        break;
                    case 0x32: {
                        support_power_meter = 1;
                        // Bit layout: bit 7 of parameters[0] plus bits 4 and 3 of parameters[1]
                        // form the 3-bit scale, the low five bits of parameters[0] are the meter
                        // type, and parameters[1] also holds precision in bits 7 to 5 and size in
                        // bits 2 to 0.
                        String type_str = String.format("%8s", Integer.toBinaryString(parameters[0] & 0xFF)).replace(' ', '0');
                        String level_str = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
                        int meter_scale = Integer.parseInt(type_str.substring(0, 1) + level_str.substring(3, 5), 2);
                        Integer.parseInt(type_str.substring(1, 3), 2);
                        int meter_type = Integer.parseInt(type_str.substring(3, 8), 2);
                        int precision_int = Integer.parseInt(level_str.substring(0, 3), 2);
                        int size_int = Integer.parseInt(level_str.substring(5, 8), 2);

                        // Worked example: 0x21 and 0x14 give meter type 1, scale 2, precision 0
                        // and size 4; value bytes 0x00 0x00 0x04 0xD2 are shifted by 24, 16, 8 and
                        // 0 and summed to 1234.
                        int iCount = 8 * (size_int - 1);
                        double precision_divisor = Math.pow(10, (double) precision_int);
                        double read_double = 0;
                        int shift = iCount;
                        for (int i = 2; i < size_int + 2; i++) {
                            // With size 4 and a first value byte of 0x80 or more, the shifted int
                            // is negative, and it is read back as that signed int, so a four-byte
                            // value is signed. Size 0 reads no bytes and yields 0.
                            read_double += (double) (int) Long.parseLong(String.format("%32s", Integer.toBinaryString(((parameters[i] & 0xFF) << shift))).replace(' ', '0'), 2);
                            shift -= 8;
                        }
                        // The reading is the integer value divided by ten to the precision, so
                        // 1234 with precision 3 becomes 1.234 and rounds to 1; only the kWh scale
                        // shows the unrounded reading.
                        double meter_reading = read_double / precision_divisor;
                        int rounded_reading = (int) Math.round(meter_reading);

                        // The two bytes after the value form a 16-bit field; with the 24-byte
                        // parameters from the constructor, every index this block reads, at most
                        // 17 for size 7, stays inside the array.
                        int value_form_int = Integer.parseInt(String.format("%16s", Integer.toBinaryString(((parameters[2 + size_int] & 0xFF) << 8))).replace(' ', '0'), 2);
                        int value_read_int = Integer.parseInt(String.format("%16s", Integer.toBinaryString(parameters[3 + size_int] & 0xFF)).replace(' ', '0'), 2);
                        if (value_form_int + value_read_int != 0) {
                            // the following value is parsed but not used
                            for (int i = 4 + size_int; i < 4 + size_int + size_int; i++) {
                                Long.parseLong(String.format("%32s", Integer.toBinaryString(((parameters[i] & 0xFF) << iCount))).replace(' ', '0'), 2);
                                iCount -= 8;
                            }
                        }
                        // The rounded reading becomes the default text, and each meter-type and
                        // scale branch may then set the unit or replace the text.
                        live_str = String.valueOf(rounded_reading);
                        if (0x01 == meter_type) {
                            switch (meter_scale) {
                                case 0:
                                    this.scale_str = "kWh";
                                    this.live_str = String.valueOf(meter_reading);
                                    break;
                                case 1:
                                    this.scale_str = "kVAh";
                                    break;
                                case 2:
                                    this.scale_str = "W";
                                    // The kW test is on the length of the rounded text: 1234 W
                                    // becomes round(12.34) / 10 = 1.2 kW, while 999 stays in W; a
                                    // negative reading such as -100 also has four characters and
                                    // becomes -0.1 kW.
                                    if (4 <= this.live_str.length()) {
                                        this.scale_str = "kW";
                                        this.live_str = String.valueOf(Math.round(rounded_reading / 1000.0 * 10.0) / 10.0);
                                    }
                                    break;
                                case 3:
                                    this.scale_str = "Pulse";
                                    break;
                                case 4:
                                    this.scale_str = "V";
                                    break;
                                case 5:
                                    this.scale_str = "A";
                                    break;
                                case 6:
                                    this.scale_str = "P.F";
                                    break;
                                default:
                                    break;
                            }
                            this.parse_str += "\nPower meter";
                        } else if (0x02 == meter_type) {
                            switch (meter_scale) {
                                case 0:
                                    this.scale_str = "C.M";
                                    break;
                                case 1:
                                    this.scale_str = "C.F";
                                    break;
                                case 3:
                                    this.scale_str = "Pulse";
                                    break;
                                default:
                                    break;
                            }
                            this.parse_str += "\nGas meter";
                        } else if (0x03 == meter_type) {
                            switch (meter_scale) {
                                case 0:
                                    this.scale_str = "C.M";
                                    break;
                                case 1:
                                    this.scale_str = "C.F";
                                    break;
                                case 2:
                                    this.scale_str = "US gallons";
                                    break;
                                case 3:
                                    this.scale_str = "Pulse";
                                    break;
                                default:
                                    break;
                            }
                            this.parse_str += "\nWater meter";
                        }
                        isControllble = 0;
                        break;
                    }
                    case 0x33:
                        // The first class 0x33 parse on this object labels it a colour bulb and
                        // makes it controllable; later ones set the shared remove flag, but the
                        // channel value below is still read.
                        if (!color_increase) {
                            color_increase = true;
                            support_colorful = 1;
                            this.isControllble = 1;
                            this.parse_str += "\nColor Bulb";
                        } else {
                            remove = true;
                        }
                        // parameters[0] names the colour channel, 2 red, 3 green, 4 blue; the hex
                        // formatting of a byte treats it as unsigned, so (byte) 0xC8 formats as
                        // "0xc8", is trimmed to "c8" and parses to 200.
                        switch (parameters[0]) {
                            case 0x02:
                                is_Red = Integer.parseInt(String.format("0x%x", parameters[1]).replace("0x", ""), 16);
                                break;
                            case 0x03:
                                is_Green = Integer.parseInt(String.format("0x%x", parameters[1]).replace("0x", ""), 16);
                                break;
                            case 0x04:
                                is_Blue = Integer.parseInt(String.format("0x%x", parameters[1]).replace("0x", ""), 16);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                if (0x20 == this.cmd_class) {
                    // remove takes the result of manufacturer_specific, which is false only for a
                    // remote control (generic 0x01, specific 0x01) or a wall controller (generic
                    // 0x18, specific 0x01), so every other class 0x20 record is marked for
                    // removal.
                    remove = manufacturer_specific(generic, specific);
                    return;
                }
                if (0x40 == this.cmd_class) {
                    sensor_multilevel_type(generic, specific);
                    // airStatus is a Scene field, so the last class 0x40 record parsed sets it for
                    // the whole scene.
                    airStatus = parameters[0];
                    isControllble = 1;
                    return;
                }
                if (0x5B == this.cmd_class) {
                    // parameters[2] equal to 1 only clears the scene-control flag and stops; any
                    // other value sets the flag, drops one earlier wall-controller event, and
                    // shows parameters[2] as the live value.
                    if (parameters[2] == 1) {
                        support_scene_control = -1;
                        return;
                    }
                    support_scene_control = 1;
                    support_wall_controller = -1;
                    // remove the first wall controller event from the list
                    int index = 0;
                    // The loop removes at most one element and breaks at once, so the list
                    // iterator is never advanced after the list changes and no
                    // ConcurrentModificationException is raised; the record being built is not in
                    // the list yet.
                    for (CmdStatus status : Scene.this.eventCmdStatusList) {
                        if (status.support_wall_controller == 1) {
                            Scene.this.eventCmdStatusList.remove(index);
                            break;
                        }
                        index++;
                    }
                    live_str = String.valueOf(parameters[2]);
                    return;
                }
                if (0x60 == this.cmd_class) {
                    // When parameters[3] is 3 the record is taken as a multi-channel switch
                    // straight away, with no list scan and no endpoint handling.
                    if (parameters[3] == 3) {
                        Scene.this.support_other_type = 1;
                        support_multichannal_switch = 1;
                        isControllble = 1;
                        support_sensor = "Multi channel";
                        // parameters[4] is signed, so any byte from 0x80 to 0xFF counts as on and
                        // 0x00 to 0x7F as off.
                        if (parameters[4] < 0) {
                            cmd_on_off_status = 1;
                        } else {
                            cmd_on_off_status = 0;
                        }
                        return;
                    }
                    // remove an earlier switch or multi channel event from the list
                    int index = 0;
                    // Scan rules: entries whose parameters[3] is 3 are passed over; the first
                    // class 0x25 entry met is removed; entries that are not class 0x60, or whose
                    // parameters[2] is 0x32, are passed over; the first remaining class 0x60 entry
                    // ends the scan, removed only under the tests below.
                    for (CmdStatus status : Scene.this.eventCmdStatusList) {
                        if (status.parameters[3] == 3) {
                            index++;
                            continue;
                        }
                        if (0x25 == status.cmd_class) {
                            Scene.this.eventCmdStatusList.remove(index);
                            break;
                        }
                        if (0x60 != status.cmd_class || status.parameters[2] == 0x32) {
                            index++;
                            continue;
                        }
                        // That entry is removed outright when it is first in the list; elsewhere
                        // only when it is a switch whose stored endpoint number is below this
                        // record's parameters[0], so an entry for endpoint 2 gives way to a record
                        // for endpoint 3.
                        if (index == 0) {
                            Scene.this.eventCmdStatusList.remove(index);
                        } else if (status.support_switch == 1 && status.cmd_on_off_status < parameters[0]) {
                            Scene.this.eventCmdStatusList.remove(index);
                        }
                        break;
                    }
                    // Uses the generic and specific arguments, not the fields: generic 0x10 with
                    // specific 0 or 1 marks this record as a multi-channel switch.
                    if (0x10 == generic && (0x01 == specific || 0x00 == specific)) {
                        support_switch = 1;
                        Scene.this.support_other_type = 1;
                        support_multichannal_switch = 1;
                    }
                    if (1 == support_multichannal_switch) {
                        support_sensor = "Multi channel";
                        byte endpoint_cmd_class = parameters[2];
                        // parameters[2] is the endpoint's command class and parameters[0] the
                        // endpoint number; for example {3, x, 0x25, x, 0xFF} sets multi_status[2]
                        // to true and adds one to isMulti, while a state byte other than 0 or 0xFF
                        // records nothing.
                        if (0x25 == endpoint_cmd_class) {
                            isControllble = 1;
                            cmd_on_off_status = parameters[0];
                            if (cmd_on_off_status < 8 && cmd_on_off_status > 0) {
                                if (0x25 == parameters[2]) {
                                    if (0 == parameters[4]) {
                                        Scene.this.multi_status[cmd_on_off_status - 1] = false;
                                        Scene.this.isMulti++;
                                    } else if ((byte) 0xFF == parameters[4]) {
                                        Scene.this.multi_status[cmd_on_off_status - 1] = true;
                                        Scene.this.isMulti++;
                                    }
                                }
                            }
                            // Endpoint 8 is clamped to 7 only after the recording step, so an
                            // endpoint 8 report updates neither multi_status nor isMulti.
                            if (cmd_on_off_status == 8) {
                                cmd_on_off_status = 7;
                            }
                        } else if (0x26 == endpoint_cmd_class) {
                            isControllble = 1;
                            cmd_multi_status = parameters[0];
                            if (cmd_multi_status < 8 && cmd_multi_status > 0 && 0x26 == parameters[2]) {
                                // The level is stored as a signed byte, so 0x63 is kept as 99 and
                                // 0xFF as -1; endpoints outside 1 to 7 are not recorded.
                                Scene.this.multi_level_status[cmd_multi_status - 1] = parameters[4];
                                Scene.this.isMultiLevel++;
                            }
                            if (cmd_multi_status == 8) {
                                cmd_multi_status = 7;
                            }
                        } else if (0x32 == endpoint_cmd_class) {
                            // An endpoint of class 0x32 turns the record into a meter: switch
                            // flags drop to 0 and parseMultiMeterData decodes the reading starting
                            // at parameters[4].
                            support_switch = 0;
                            Scene.this.support_other_type = 0;
                            support_multichannal_switch = 0;
                            is_support_input = 1;
                            support_power_meter = 1;
                            isControllble = 0;
                            parseMultiMeterData(parameters);
                        }
                    }
                    // This test runs for every record reaching this point, including those that
                    // skipped the block above, so an endpoint class other than 0x25, 0x26 or 0x32
                    // always leaves the multi-channel flags and isControllble at -1.
                    byte endpoint_cmd_class = parameters[2];
                    if (endpoint_cmd_class != 0x25 && endpoint_cmd_class != 0x26 && endpoint_cmd_class != 0x32) {
                        isControllble = -1;
                        support_switch = -1;
                        Scene.this.support_other_type = -1;
                        support_multichannal_switch = -1;
                    }
                    return;
                }
                if (0x62 == this.cmd_class) {
                    support_door_lock = 1;
                    isControllble = 1;
                    parse_str += "\nDoor Lock";
                    // Report mode reads the lock byte without rewriting it: 0 gives state 0 and
                    // any other byte state 1.
                    if (0 == parameters[0]) {
                        cmd_on_off_status = 0;
                    } else {
                        cmd_on_off_status = 1;
                    }
                    return;
                }
                if (0x66 == this.cmd_class) {
                    // The garage flag is set only for generic 0x40 with specific 0x07, but the
                    // open or closed state from parameters[0] and the controllable mark apply to
                    // every class 0x66 record.
                    checkBarrierOperator(generic, specific);
                    if (parameters[0] == 0x00) {
                        cmd_on_off_status = 0;
                    } else {
                        cmd_on_off_status = 1;
                    }
                    isControllble = 1;
                    return;
                }
                if (0x80 == this.cmd_class) {
                    support_battery = 1;
                    is_support_input = 1;
                    live_str = String.valueOf(parameters[0]);
                    scale_str = "%";
                    parse_str += "\nBattery";
                    sensor_compare_string = "Battery";
                    return;
                }
                if (0x94 == this.cmd_class) {
                    support_scene_control = 1;
                    // The scene number shown is the signed byte parameters[5].
                    live_str = String.valueOf(parameters[5]);
                    return;
                }
                if (0x9C == this.cmd_class) {
                    // Same kinds as the sensor-mode block, but parameters[2] is only read: 0 gives
                    // state 0 and any other byte state 1.
                    switch (parameters[1]) {
                        case 0x00:
                            support_sensor = "Grneral Propose Alarm";
                            break;
                        case 0x01:
                            this.support_smoke = 1;
                            support_sensor = "Smoke";
                            if (0 == parameters[2]) {
                                cmd_on_off_status = 0;
                            } else {
                                cmd_on_off_status = 1;
                            }
                            break;
                        case 0x02:
                            this.support_co = 1;
                            support_sensor = "CO";
                            if (0 == parameters[2]) {
                                cmd_on_off_status = 0;
                            } else {
                                cmd_on_off_status = 1;
                            }
                            break;
                        case 0x03:
                            this.support_co2 = 1;
                            support_sensor = "CO2";
                            if (0 == parameters[2]) {
                                cmd_on_off_status = 0;
                            } else {
                                cmd_on_off_status = 1;
                            }
                            break;
                        case 0x04:
                            this.support_heat = 1;
                            support_sensor = "Heat";
                            if (0 == parameters[2]) {
                                cmd_on_off_status = 0;
                            } else {
                                cmd_on_off_status = 1;
                            }
                            break;
                        case 0x05:
                            this.support_water = 1;
                            support_sensor = "Water";
                            if (0 == parameters[2]) {
                                cmd_on_off_status = 0;
                            } else {
                                cmd_on_off_status = 1;
                            }
                            break;
                        default:
                            break;
                    }
                    isControllble = 0;
                    return;
                }
                if (0x25 == this.cmd_class) {
                    switch_multilevel_type(generic, specific);
                    // Only the alarm flag is tested here; switch_multilevel_type always sets the
                    // buzzer flag together with it, so sirens still take this branch.
                    if (1 == support_alarm) {
                        support_sensor = "Siren";
                        if (0 == parameters[0]) {
                            parse_str += "\n" + support_sensor;
                            cmd_on_off_status = 0;
                        } else {
                            parse_str += "\n" + support_sensor;
                            cmd_on_off_status = 1;
                        }
                    } else if (1 == support_curtain) {
                        remove = true;
                    } else {
                        support_switch = 1;
                        switch_support = true;
                        if (0 == parameters[0]) {
                            parse_str += "\n Switch";
                            cmd_on_off_status = 0;
                        } else if ((byte) 0xFF == parameters[0] || 0 < parameters[0]) {
                            parse_str += "\n Switch";
                            cmd_on_off_status = 1;
                        }
                    }
                    isControllble = 1;
                    return;
                }
                if (0x26 == this.cmd_class) {
                    switch_multilevel_type(generic, specific);
                    // Level report: 0 gives state 0, 0xFF gives 100, and other bytes give their
                    // signed value, so 0x32 gives 50 and 0x80 to 0xFE give negatives; the colour
                    // power state is updated only for nonzero levels.
                    if (0 == parameters[0]) {
                        parse_str += "\n";
                        cmd_on_off_status = 0;
                    } else {
                        parse_str += "\n";
                        if ((byte) 0xFF == parameters[0]) {
                            cmd_on_off_status = 100;
                        } else {
                            cmd_on_off_status = parameters[0];
                        }
                        colorful_power_on_off_status = cmd_on_off_status;
                    }
                    isControllble = 1;
                    return;
                }
                if (0x43 == this.cmd_class) {
                    sensor_multilevel_type(generic, specific);
                    parseThermostatData(parameters);
                    isControllble = 1;
                    return;
                }
                if (0x44 == this.cmd_class) {
                    sensor_multilevel_type(generic, specific);
                    fanPower = parameters[0];
                    isControllble = 1;
                    return;
                }
                if (0x71 == this.cmd_class) {
                    // Same length rules and short layout as the sensor-mode block, but nothing is
                    // flipped: a tamper event byte of 1 gives state 1 and anything else 0.
                    if (4 < cmdLen) {
                        notification_sensor(parameters, parserSensor);
                        isControllble = 0;
                    } else if (4 == cmdLen && 1 == route_binary_support_type) {
                        byte notificationTypeVal = parameters[0];
                        if (notificationTypeVal == 3) {
                            support_tamper = 1;
                            support_sensor = "Tamper";
                            if (1 == parameters[1]) {
                                cmd_on_off_status = 1;
                            } else {
                                cmd_on_off_status = 0;
                            }
                        } else if (notificationTypeVal == 0 || notificationTypeVal == 1) {
                            if (notificationTypeVal == 0 && parameters[1] == 0)
                                remove = true;
                            if (17 == parameters[1])
                                remove = true;
                        }
                        isControllble = 0;
                    } else if (4 == cmdLen && route_binary_support_type == 0) {
                        remove = true;
                    } else
                        remove = true;
                    return;
                }
                if (0x72 == this.cmd_class) {
                    // Compares parameters[0] to parameters[5] with fixed byte patterns; the first
                    // pattern with a last byte of 0x03 or 0x12 marks a wall switch and returns
                    // before the other checks.
                    if (0x01 == parameters[0] && 0x3C == parameters[1] && 0x00 == parameters[2] && 0x01 == parameters[3] && 0x00 == parameters[4]) {
                        if (0x03 == parameters[5] || 0x12 == parameters[5]) {
                            support_wall_switch = 1;
                            isControllble = 0;
                            return;
                        }
                    }
                    // The two remaining patterns differ only in parameters[5]; each calls
                    // manufacturer_specific for the flags it sets, and the boolean it returns is
                    // not kept here.
                    if (0x00 == parameters[0] && (byte) 0x86 == parameters[1] && 0x00 == parameters[2] && 0x01 == parameters[3]
                            && 0x00 == parameters[4] && 0x03 == parameters[5]) {
                        manufacturer_specific(generic, specific);
                    } else if (0x00 == parameters[0] && (byte) 0x86 == parameters[1] && 0x00 == parameters[2] && 0x01 == parameters[3]
                            && 0x00 == parameters[4] && 0x26 == parameters[5]) {
                        manufacturer_specific(generic, specific);
                    }
                    isControllble = 0;
                    return;
                }

                switch (this.cmd_class) {
                    // Same decoding as the sensor-mode case without the write-back: state 0 reads
                    // as idle or off and 0xFF as triggered or on, and other bytes leave the state
                    // unchanged.
                    case 0x30:
                        if (1 != support_type) {
                            if (cmdLen > 3) {
                                switch (parameters[1]) {
                                    case 0x01:
                                        alarm_switch = true;
                                        switch_multilevel_type(generic, specific);
                                        if (1 == this.support_alarm) {
                                            support_sensor = "Siren";
                                            remove = true;
                                        } else {
                                            support_sensor = "General purpose";
                                        }
                                        break;
                                    case 0x02:
                                        this.support_smoke = 1;
                                        support_sensor = "Smoke";
                                        break;
                                    case 0x03:
                                        this.support_co = 1;
                                        support_sensor = "CO";
                                        break;
                                    case 0x04:
                                        this.support_co2 = 1;
                                        support_sensor = "CO2";
                                        break;
                                    case 0x05:
                                        this.support_heat = 1;
                                        support_sensor = "Heat";
                                        break;
                                    case 0x06:
                                        this.support_water = 1;
                                        support_sensor = "Water";
                                        break;
                                    case 0x07:
                                        this.support_freeze = 1;
                                        support_sensor = "Freeze";
                                        break;
                                    case 0x08:
                                        this.support_tamper = 1;
                                        support_sensor = "Tamper";
                                        break;
                                    case 0x09:
                                        this.support_aux = 1;
                                        support_sensor = "Aux";
                                        break;
                                    case 0x0A:
                                        this.support_window_door = 1;
                                        support_sensor = "Door/Window";
                                        break;
                                    case 0x0B:
                                        this.support_tilt = 1;
                                        support_sensor = "Tilt";
                                        break;
                                    case 0x0C:
                                        this.support_motion = 1;
                                        support_sensor = "Motion";
                                        break;
                                    case 0x0D:
                                        this.support_glass_break = 1;
                                        support_sensor = "Glass Break";
                                        break;
                                    default:
                                        break;
                                }
                                if (0 == parameters[0]) {
                                    parse_str += "\n" + support_sensor;
                                    cmd_on_off_status = 0;
                                } else if ((byte) 0xFF == parameters[0]) {
                                    parse_str += "\n" + support_sensor;
                                    cmd_on_off_status = 1;
                                }
                            } else {
                                if (0 == parameters[0]) {
                                    parse_str += "\nDevice idle";
                                    cmd_on_off_status = 0;
                                } else if ((byte) 0xFF == parameters[0]) {
                                    parse_str += "\nDevice triggered";
                                    cmd_on_off_status = 1;
                                }
                            }
                            isControllble = 0;
                        }
                        break;
                    case 0x31:
                        // In report mode class 0x31 only decodes; dialog_setting_input_value is
                        // not read.
                        sensor_type(parameters);
                        isControllble = 0;
                        break;
                    // Same layout and examples as the sensor-mode meter case; a four-byte value is read as signed.
                    case 0x32: {
                        support_power_meter = 1;
                        String type_str = String.format("%8s", Integer.toBinaryString(parameters[0] & 0xFF)).replace(' ', '0');
                        String level_str = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
                        int meter_scale = Integer.parseInt(type_str.substring(0, 1) + level_str.substring(3, 5), 2);
                        Integer.parseInt(type_str.substring(1, 3), 2);
                        int meter_type = Integer.parseInt(type_str.substring(3, 8), 2);
                        int precision_int = Integer.parseInt(level_str.substring(0, 3), 2);
                        int size_int = Integer.parseInt(level_str.substring(5, 8), 2);

                        int iCount = 8 * (size_int - 1);
                        double precision_divisor = Math.pow(10, (double) precision_int);
                        double read_double = 0;
                        int shift = iCount;
                        for (int i = 2; i < size_int + 2; i++) {
                            read_double += (double) (int) Long.parseLong(String.format("%32s", Integer.toBinaryString(((parameters[i] & 0xFF) << shift))).replace(' ', '0'), 2);
                            shift -= 8;
                        }
                        double meter_reading = read_double / precision_divisor;
                        int rounded_reading = (int) Math.round(meter_reading);

                        int value_form_int = Integer.parseInt(String.format("%16s", Integer.toBinaryString(((parameters[2 + size_int] & 0xFF) << 8))).replace(' ', '0'), 2);
                        int value_read_int = Integer.parseInt(String.format("%16s", Integer.toBinaryString(parameters[3 + size_int] & 0xFF)).replace(' ', '0'), 2);
                        if (value_form_int + value_read_int != 0) {
                            // the following value is parsed but not used
                            for (int i = 4 + size_int; i < 4 + size_int + size_int; i++) {
                                Long.parseLong(String.format("%32s", Integer.toBinaryString(((parameters[i] & 0xFF) << iCount))).replace(' ', '0'), 2);
                                iCount -= 8;
                            }
                        }
                        live_str = String.valueOf(rounded_reading);
                        if (0x01 == meter_type) {
                            switch (meter_scale) {
                                case 0:
                                    this.scale_str = "kWh";
                                    this.live_str = String.valueOf(meter_reading);
                                    break;
                                case 1:
                                    this.scale_str = "kVAh";
                                    break;
                                case 2:
                                    this.scale_str = "W";
                                    if (4 <= this.live_str.length()) {
                                        this.scale_str = "kW";
                                        this.live_str = String.valueOf(Math.round(rounded_reading / 1000.0 * 10.0) / 10.0);
                                    }
                                    break;
                                case 3:
                                    this.scale_str = "Pulse";
                                    break;
                                case 4:
                                    this.scale_str = "V";
                                    break;
                                case 5:
                                    this.scale_str = "A";
                                    break;
                                case 6:
                                    this.scale_str = "P.F";
                                    break;
                                default:
                                    break;
                            }
                            this.parse_str += "\nPower meter";
                        } else if (0x02 == meter_type) {
                            switch (meter_scale) {
                                case 0:
                                    this.scale_str = "C.M";
                                    break;
                                case 1:
                                    this.scale_str = "C.F";
                                    break;
                                case 3:
                                    this.scale_str = "Pulse";
                                    break;
                                default:
                                    break;
                            }
                            this.parse_str += "\nGas meter";
                        } else if (0x03 == meter_type) {
                            switch (meter_scale) {
                                case 0:
                                    this.scale_str = "C.M";
                                    break;
                                case 1:
                                    this.scale_str = "C.F";
                                    break;
                                case 2:
                                    this.scale_str = "US gallons";
                                    break;
                                case 3:
                                    this.scale_str = "Pulse";
                                    break;
                                default:
                                    break;
                            }
                            this.parse_str += "\nWater meter";
                        }
                        isControllble = 0;
                        break;
                    }
                    case 0x33:
                        // Same colour handling as in sensor mode: only the first class 0x33 parse
                        // on this object sets the colour flags, and the channel value is read
                        // every time.
                        if (!color_increase) {
                            color_increase = true;
                            support_colorful = 1;
                            this.isControllble = 1;
                            this.parse_str += "\nColor Bulb";
                        } else {
                            remove = true;
                        }
                        switch (parameters[0]) {
                            case 0x02:
                                is_Red = Integer.parseInt(String.format("0x%x", parameters[1]).replace("0x", ""), 16);
                                break;
                            case 0x03:
                                is_Green = Integer.parseInt(String.format("0x%x", parameters[1]).replace("0x", ""), 16);
                                break;
                            case 0x04:
                                is_Blue = Integer.parseInt(String.format("0x%x", parameters[1]).replace("0x", ""), 16);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Only generic 0x40 with specific 0x07 sets the garage flag; other combinations change
         * nothing.
         */
        private void checkBarrierOperator(int generic, int specific) {
            if (0x40 == generic) {
                if (0x07 == specific) {
                    this.support_garage = 1;
                }
            }
        }

        /**
         * Long notification layout: parameters[4] is the type, parameters[5] the event and
         * parameters[3] the state. With report true the water, door or window and security states
         * are flipped and written back; with it false they are only read. Types 1 to 4 and 8 to 13
         * just set flags, and other types set nothing.
         */
        public void notification_sensor(byte[] parameters, boolean report) {
            if (report) {
                switch (parameters[4]) {
                    case 0x01:
                        this.support_smoke = 1;
                        support_sensor = "Smoke";
                        break;
                    case 0x02:
                        this.support_co = 1;
                        support_sensor = "CO";
                        break;
                    case 0x03:
                        this.support_co2 = 1;
                        support_sensor = "CO2";
                        break;
                    case 0x04:
                        this.support_heat = 1;
                        support_sensor = "Heat";
                        break;
                    case 0x05:
                        this.support_water = 1;
                        support_sensor = "Water";
                        // Water: events 1 and 2 are rewritten to 0 with state 0, and any other
                        // event to 1 with state 1.
                        if (0x01 == parameters[5] || 0x02 == parameters[5]) {
                            parameters[5] = 0x00;
                            cmd_on_off_status = 0;
                        } else {
                            parameters[5] = 0x01;
                            cmd_on_off_status = 1;
                        }
                        break;
                    case 0x06:
                        this.support_access_control = 1;
                        // Door or window: event 0x16 is rewritten to 0x17 with state 0 and 0x17 to
                        // 0x16 with state 1; other access-control events set no window flag and
                        // leave support_sensor unchanged.
                        if (0x16 == parameters[5] || 0x17 == parameters[5]) {
                            this.support_window_door = 1;
                            if (0x16 == parameters[5]) {
                                parameters[5] = (byte) 0x17;
                                cmd_on_off_status = 0;
                            } else {
                                parameters[5] = (byte) 0x16;
                                cmd_on_off_status = 1;
                            }
                            support_sensor = "Door/Window";
                        }
                        break;
                    case 0x07:
                        this.support_home_security = 1;
                        if (0x03 == parameters[5]) {
                            this.support_tamper = 1;
                            cmd_on_off_status = 1;
                            support_sensor = "Tamper";
                        } else if (0x04 == parameters[5]) {
                            this.support_tamper = 1;
                            cmd_on_off_status = 0;
                            support_sensor = "Tamper";
                        } else if (0x07 == parameters[5]) {
                            this.support_motion = 1;
                            cmd_on_off_status = 1;
                            support_sensor = "Motion";
                        } else if (0x08 == parameters[5]) {
                            this.support_motion = 1;
                            cmd_on_off_status = 1;
                            support_sensor = "Motion";
                        } else if (0x01 == parameters[5] || 0x02 == parameters[5]) {
                            this.support_intrusion = 1;
                            cmd_on_off_status = 1;
                            support_sensor = "Intrusion";
                        }
                        // With report true the state byte always overrides the event's state: 0
                        // becomes 0xFF with state 1 and nonzero becomes 0 with state 0, so the
                        // per-event states above are always replaced.
                        if (0 == parameters[3]) {
                            parameters[3] = (byte) 0xFF;
                            cmd_on_off_status = 1;
                        } else {
                            parameters[3] = 0x00;
                            cmd_on_off_status = 0;
                        }
                        break;
                    case 0x08:
                        this.support_power_management = 1;
                        support_sensor = "Power management";
                        break;
                    case 0x09:
                        this.support_system = 1;
                        support_sensor = "System";
                        break;
                    case 0x0A:
                        this.support_panic = 1;
                        this.support_emergency = 1;
                        support_sensor = "Emergency";
                        // Emergency state is read from parameters[3] in both modes and is not
                        // written back.
                        if (0 == parameters[3]) {
                            cmd_on_off_status = 0;
                        } else {
                            cmd_on_off_status = 1;
                        }
                        break;
                    case 0x0B:
                        this.support_clock = 1;
                        support_sensor = "Clock";
                        break;
                    case 0x0C:
                        this.support_appiance = 1;
                        support_sensor = "Appiance";
                        break;
                    case 0x0D:
                        this.support_home_health = 1;
                        support_sensor = "Home health";
                        break;
                }
            } else {
                switch (parameters[4]) {
                    case 0x01:
                        this.support_smoke = 1;
                        support_sensor = "Smoke";
                        break;
                    case 0x02:
                        this.support_co = 1;
                        support_sensor = "CO";
                        break;
                    case 0x03:
                        this.support_co2 = 1;
                        support_sensor = "CO2";
                        break;
                    case 0x04:
                        this.support_heat = 1;
                        support_sensor = "Heat";
                        break;
                    case 0x05:
                        this.support_water = 1;
                        support_sensor = "Water";
                        // Without flipping, water events 1 and 2 read as state 1 and any other
                        // event as 0.
                        if (0x01 == parameters[5] || 0x02 == parameters[5]) {
                            cmd_on_off_status = 1;
                        } else {
                            cmd_on_off_status = 0;
                        }
                        break;
                    case 0x06:
                        this.support_access_control = 1;
                        if (0x16 == parameters[5] || 0x17 == parameters[5]) {
                            this.support_window_door = 1;
                            if (0x16 == parameters[5]) {
                                cmd_on_off_status = 1;
                            } else {
                                cmd_on_off_status = 0;
                            }
                            support_sensor = "Door/Window";
                        }
                        break;
                    case 0x07:
                        this.support_home_security = 1;
                        if (0x03 == parameters[5]) {
                            this.support_tamper = 1;
                            cmd_on_off_status = 1;
                            support_sensor = "Tamper";
                        } else if (0x04 == parameters[5]) {
                            this.support_tamper = 1;
                            cmd_on_off_status = 0;
                            support_sensor = "Tamper";
                        } else if (0x07 == parameters[5]) {
                            this.support_motion = 1;
                            cmd_on_off_status = 1;
                            support_sensor = "Motion";
                        } else if (0x08 == parameters[5]) {
                            this.support_motion = 1;
                            cmd_on_off_status = 1;
                            support_sensor = "Motion";
                        } else if (0x01 == parameters[5] || 0x02 == parameters[5]) {
                            this.support_intrusion = 1;
                            cmd_on_off_status = 1;
                            support_sensor = "Intrusion";
                        }
                        // Without flipping, only a state byte of 0 overrides to 0; otherwise the
                        // event's own state stands, so event 0x07 with state 0xFF reads as 1, and
                        // event 0x04 stays 0.
                        if (0 == parameters[3]) {
                            cmd_on_off_status = 0;
                        }
                        break;
                    case 0x08:
                        this.support_power_management = 1;
                        support_sensor = "Power management";
                        break;
                    case 0x09:
                        this.support_system = 1;
                        support_sensor = "System";
                        break;
                    case 0x0A:
                        this.support_panic = 1;
                        this.support_emergency = 1;
                        support_sensor = "Emergency";
                        if (0 == parameters[3]) {
                            cmd_on_off_status = 0;
                        } else {
                            cmd_on_off_status = 1;
                        }
                        break;
                    case 0x0B:
                        this.support_clock = 1;
                        support_sensor = "Clock";
                        break;
                    case 0x0C:
                        this.support_appiance = 1;
                        support_sensor = "Appiance";
                        break;
                    case 0x0D:
                        this.support_home_health = 1;
                        support_sensor = "Home health";
                        break;
                }
            }
            // Runs for every type, so a type matched by no case appends whatever support_sensor
            // already held.
            this.parse_str += "\n" + support_sensor;
        }

        /**
         * Returns false only for a remote control or a wall controller; the wall controller also
         * takes its state from parameters[0]. Every other combination returns true, which in
         * report-mode class 0x20 marks the record for removal.
         */
        public boolean manufacturer_specific(int generic, int specific) {
            boolean value_change = false;
            // Generic 0x07 returns true whatever the specific type, setting the panic flag only
            // when specific is 0x01.
            if (0x07 == generic) {
                if (0x01 == specific) {
                    this.support_panic = 1;
                }
                return true;
            }
            if (0x01 == generic) {
                if (0x01 == specific) {
                    this.support_remote_control = 1;
                    return value_change;
                }
            } else if (0x18 == generic) {
                if (0x01 == specific) {
                    this.support_wall_controller = 1;
                    cmd_on_off_status = parameters[0];
                    return value_change;
                }
            }

            return true;
        }

        public void sensor_multilevel_type(int generic, int specific) {
            // Only generic 0x08 is handled: specific 0x04 is a setpoint thermostat, and specific
            // 0x06 is split by parameters[1]; other values change nothing.
            if (0x08 == generic) {
                switch (specific) {
                    case 0x04:
                        this.support_setpoint_thermostat = 1;
                        break;
                    case 0x06:
                        // parameters[1] is compared as a signed byte against 66, 42 and 34; those
                        // make a setpoint thermostat, and any other value makes a thermostat and
                        // clears the temperature flag to -1.
                        int value_type = parameters[1];
                        if (66 == value_type || 42 == value_type || 34 == value_type) {
                            this.support_setpoint_thermostat = 1;
                        } else {
                            this.support_thermostat = 1;
                            this.support_temperature = -1;
                        }
                        break;
                }
            }
        }

        public void parseThermostatData(byte[] data) {
            // data[1] packs precision in bits 7 to 5, scale in bits 4 and 3 and size in bits 2 to
            // 0. For data {x, 0x22, 0x00, 0xFA} precision is 1, scale 0 and size 2, so 0x00FA =
            // 250 becomes 25 °C.
            String level_str = String.format("%8s", Integer.toBinaryString(data[1] & 0xFF)).replace(' ', '0');
            int precision_int = Integer.valueOf(level_str.substring(0, 3), 2);
            int scale_int = Integer.valueOf(level_str.substring(3, 5), 2);
            int size_int = Integer.valueOf(level_str.substring(5, 8), 2);
            // data[2] is masked before shifting and the high part is taken as a signed 16-bit
            // value, so a two-byte reading of 0xFFFF gives -1.
            String high_str = String.format("%16s", Integer.toBinaryString((data[2] & 0xFF) << 8)).replace(' ', '0');
            String low_str = String.format("%16s", Integer.toBinaryString(data[3] & 0xFF)).replace(' ', '0');
            long thermostat_value_low = 0;
            long thermostat_value_high;
            try {
                thermostat_value_high = (short) Integer.parseInt(high_str, 2);
                thermostat_value_low = Integer.parseInt(low_str, 2);
            } catch (NumberFormatException n) {
                thermostat_value_high = 0;
            }
            long temperate_rtt;
            // Sizes 0 and 1 use data[2] alone as a signed byte, so 0xF6 reads as -10; sizes above
            // 1 combine only data[2] and data[3].
            if (1 < size_int) {
                temperate_rtt = thermostat_value_high + thermostat_value_low;
            } else {
                temperate_rtt = data[2];
            }
            is_support_input = 1;
            int temperature;
            if (0 != precision_int) {
                // The cast truncates toward zero, so 255 with precision 1 gives 25 and -255 gives
                // -25.
                temperature = (int) (temperate_rtt / Math.pow(10, precision_int));
            } else {
                temperature = (int) temperate_rtt;
            }
            if (0 == scale_int) {
                this.parse_str += "\nTemperature ";
                this.live_str = String.valueOf(temperature);
                this.scale_str = "°C";
            } else {
                this.parse_str += "\nTemperature ";
                this.live_str = String.valueOf(temperature);
                this.scale_str = "°F";
            }
            // These Scene fields take the last thermostat reading parsed in the scene.
            Scene.this.temperature_str_Thermostat = live_str;
            Scene.this.temperature_scale_Thermostat = scale_str;

        }

        /**
         * Shares the decoding of parseThermostatData, and data[0] picks the kind: 0x01
         * temperature, 0x03 luminance, 0x05 humidity, 0x26 CH4. Any other kind leaves every field
         * unchanged.
         */
        public void sensor_type(byte[] data) {
            String level_str = String.format("%8s", Integer.toBinaryString(data[1] & 0xFF)).replace(' ', '0');

            int precision_int = Integer.valueOf(level_str.substring(0, 3), 2);
            int scale_int = Integer.valueOf(level_str.substring(3, 5), 2);
            int size_int = Integer.valueOf(level_str.substring(5, 8), 2);

            // As in parseThermostatData the high byte is read signed: data[2] = 0xFF and data[3] =
            // 0x38 with size 2 give -256 + 56 = -200.
            String high_str = String.format("%16s", Integer.toBinaryString((data[2] & 0xFF) << 8)).replace(' ', '0');
            String low_str = String.format("%16s", Integer.toBinaryString(data[3] & 0xFF)).replace(' ', '0');
            long thermostat_value_low = 0;
            long thermostat_value_high;
            try {
                thermostat_value_high = (short) Integer.parseInt(high_str, 2);
                thermostat_value_low = Integer.parseInt(low_str, 2);
            } catch (NumberFormatException n) {
                thermostat_value_high = 0;
            }
            long temperate_rtt;
            if (1 < size_int) {
                temperate_rtt = thermostat_value_high + thermostat_value_low;
            } else {
                temperate_rtt = data[2];
            }

            switch (data[0]) {
                case 0x01:
                    support_temperature = 1;
                    is_support_input = 1;
                    int temperature;
                    if (0 != precision_int) {
                        temperature = (int) (temperate_rtt / Math.pow(10, precision_int));
                    } else {
                        temperature = (int) temperate_rtt;
                    }
                    if (0 == scale_int) {
                        this.parse_str += "\nTemperature ";
                        this.live_str = String.valueOf(temperature);
                        this.scale_str = "°C";
                    } else {
                        this.parse_str += "\nTemperature ";
                        this.live_str = String.valueOf(temperature);
                        this.scale_str = "°F";
                    }
                    sensor_compare_string = "Temperature";
                    temperature_str = live_str;
                    temperature_scale = scale_str;
                    temperature_str_air = temperature_str;
                    break;
                case 0x03:
                    support_luminance = 1;
                    is_support_input = 1;
                    // Example: data {0x03, 0x0A, 0x01, 0x2C} has precision 0, scale 1 and size 2,
                    // so the text is "300" with unit Lux; with a nonzero precision the value is
                    // divided and truncated to a whole number.
                    if (0 != precision_int) {
                        live_str = String.valueOf((int) (temperate_rtt / Math.pow(10, precision_int)));
                    } else {
                        live_str = String.valueOf(temperate_rtt);
                    }
                    if (0 == scale_int) {
                        this.parse_str += "\nLuminance ";
                        this.scale_str = "%";
                    } else {
                        this.parse_str += "\nLuminance ";
                        this.scale_str = "Lux";
                    }
                    sensor_compare_string = "Luminance";
                    luminance_str = live_str;
                    luminance_scale = scale_str;
                    break;
                case 0x05:
                    support_humidity = 1;
                    is_support_input = 1;
                    if (0 != precision_int) {
                        live_str = String.valueOf((int) (temperate_rtt / Math.pow(10, precision_int)));
                    } else {
                        live_str = String.valueOf(temperate_rtt);
                    }
                    if (0 == scale_int) {
                        this.parse_str += "\nHumidity ";
                        this.scale_str = "%";
                    } else {
                        this.parse_str += "\nHumidity ";
                        this.scale_str = "g/m³";
                    }
                    sensor_compare_string = "Humidity";
                    humidity_str = live_str;
                    humidity_scale = scale_str;
                    break;
                case 0x26:
                    support_ch4 = 1;
                    is_support_input = 1;
                    if (0 != precision_int) {
                        live_str = String.valueOf((int) (temperate_rtt / Math.pow(10, precision_int)));
                    } else {
                        live_str = String.valueOf(temperate_rtt);
                    }
                    if (0 == scale_int) {
                        this.parse_str += "\nCH4 ";
                        this.scale_str = "%";
                    } else {
                        this.parse_str += "\nCH4 ";
                        this.scale_str = "Lux";
                    }
                    sensor_compare_string = "CH4";
                    ch4_str = live_str;
                    ch4_scale = scale_str;
                    break;
            }
        }

        /**
         * temp holds node ids as decimal strings; temp[1], temp[2] and temp[3] are taken as the
         * temperature, humidity and luminance sensor. Integer.valueOf throws NumberFormatException
         * on any other text. The nodes for temp[1..3] that exist in node_info_map are parsed into
         * this object. The first of temperature, humidity and luminance whose flag is then set
         * picks the id; the result is 0 when none is set. The generic, specific and type arguments
         * are not read.
         */
        public int scene_room_selete(String temp[], int generic, int specific, int support_type, int route_binary_support_type) {

            int temperature_sensor_nodeid = Integer.valueOf(temp[1]);
            int humidity_sensor_nodeid = Integer.valueOf(temp[2]);
            int luminance_sensor_nodeid = Integer.valueOf(temp[3]);
            int ai_send_mode = 0;

            String[] node_info_updata;
            // Each sensor found is classified with its own generic, specific and type values but
            // with this record's own command class and parameters; flags and labels pile up on
            // this object, and an id absent from node_info_map is skipped.
            for (int i = 1; i < 4; i++) {
                node_info_updata = shareData.node_info_map.get(temp[i] + "");
                if (node_info_updata != null) {
                    parse_Parameters(Integer.valueOf(node_info_updata[3]), Integer.valueOf(node_info_updata[4]), Integer.valueOf(node_info_updata[1]), Integer.valueOf(node_info_updata[2]), false, false);
                }

            }
            // Temperature beats humidity, and humidity beats luminance, so a temperature flag set
            // by any of the three parses picks temp[1] even when a later sensor set other flags.
            if (1 == support_temperature) {
                ai_send_mode = temperature_sensor_nodeid;
            } else if (1 == support_humidity) {
                ai_send_mode = humidity_sensor_nodeid;
            } else if (1 == support_luminance) {
                ai_send_mode = luminance_sensor_nodeid;
            }
            return ai_send_mode;
        }

        /**
         * Same meter decoding as the class 0x32 cases but four bytes further on: the type byte is
         * data[4], the level byte data[5], and the value starts at data[6]. With the 24-byte
         * parameters, the highest index read, 21 for size 7, stays inside the array.
         */
        private void parseMultiMeterData(byte[] data) {
            String type_str = String.format("%8s", Integer.toBinaryString(data[4] & 0xFF)).replace(' ', '0');
            String level_str = String.format("%8s", Integer.toBinaryString(data[5] & 0xFF)).replace(' ', '0');
            int meter_scale = Integer.parseInt(type_str.substring(0, 1) + level_str.substring(3, 5), 2);
            Integer.parseInt(type_str.substring(1, 3), 2);
            int meter_type = Integer.parseInt(type_str.substring(3, 8), 2);
            int precision_int = Integer.parseInt(level_str.substring(0, 3), 2);
            int size_int = Integer.parseInt(level_str.substring(5, 8), 2);

            int iCount = 8 * (size_int - 1);
            double precision_divisor = Math.pow(10, (double) precision_int);
            double read_double = 0;
            int shift = iCount;
            // As in the single-channel meter, a four-byte value with a first byte of 0x80 or more
            // is summed as a negative int. Example: 0x21, 0x12 with bytes 0x03, 0xE8 give 1000 W,
            // whose four-character text becomes 1.0 kW.
            for (int i = 6; i < size_int + 6; i++) {
                read_double += (double) (int) Long.parseLong(String.format("%32s", Integer.toBinaryString(((data[i] & 0xFF) << shift))).replace(' ', '0'), 2);
                shift -= 8;
            }
            double meter_reading = read_double / precision_divisor;
            int rounded_reading = (int) Math.round(meter_reading);

            int value_form_int = Integer.parseInt(String.format("%16s", Integer.toBinaryString(((data[6 + size_int] & 0xFF) << 8))).replace(' ', '0'), 2);
            int value_read_int = Integer.parseInt(String.format("%16s", Integer.toBinaryString(data[7 + size_int] & 0xFF)).replace(' ', '0'), 2);
            if (value_form_int + value_read_int != 0) {
                // the following value is parsed but not used
                for (int i = 8 + size_int; i < 8 + size_int + size_int; i++) {
                    Long.parseLong(String.format("%32s", Integer.toBinaryString(((data[i] & 0xFF) << iCount))).replace(' ', '0'), 2);
                    iCount -= 8;
                }
            }
            live_str = String.valueOf(rounded_reading);
            if (0x01 == meter_type) {
                switch (meter_scale) {
                    case 0:
                        this.scale_str = "kWh";
                        this.live_str = String.valueOf(meter_reading);
                        break;
                    case 1:
                        this.scale_str = "kVAh";
                        break;
                    case 2:
                        this.scale_str = "W";
                        if (4 <= this.live_str.length()) {
                            this.scale_str = "kW";
                            this.live_str = String.valueOf(Math.round(rounded_reading / 1000.0 * 10.0) / 10.0);
                        }
                        break;
                    case 3:
                        this.scale_str = "Pulse";
                        break;
                    case 4:
                        this.scale_str = "V";
                        break;
                    case 5:
                        this.scale_str = "A";
                        break;
                    case 6:
                        this.scale_str = "P.F";
                        break;
                    default:
                        break;
                }
                this.parse_str += "\nPower meter";
            } else if (0x02 == meter_type) {
                switch (meter_scale) {
                    case 0:
                        this.scale_str = "C.M";
                        break;
                    case 1:
                        this.scale_str = "C.F";
                        break;
                    case 3:
                        this.scale_str = "Pulse";
                        break;
                    default:
                        break;
                }
                this.parse_str += "\nGas meter";
            } else if (0x03 == meter_type) {
                switch (meter_scale) {
                    case 0:
                        this.scale_str = "C.M";
                        break;
                    case 1:
                        this.scale_str = "C.F";
                        break;
                    case 2:
                        this.scale_str = "US gallons";
                        break;
                    case 3:
                        this.scale_str = "Pulse";
                        break;
                    default:
                        break;
                }
                this.parse_str += "\nWater meter";
            }
        }
    }
}
