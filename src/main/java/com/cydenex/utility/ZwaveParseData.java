/*
 * Decodes a binary status message into lists of device nodes, rooms and scenes, and publishes
 * selected fields to the ZwaveShareData singleton. Parse checks a six-byte header and then walks
 * tag-length records. A 0x66 record sets an end offset, and a 0xf9 record carries a two-byte
 * sub-type that chooses which inner record types are scanned: nodes, rooms, scenes, totals or
 * house mode. Node decoding calls parseGenericType and parseCmdClass, which pass results back
 * through instance flag and counter fields, so one instance must not parse two messages at once.
 * Callers set the bytes with setRxMsg and a listener with setDeviceParseListener, then invoke run,
 * which stores Parse's code in failedReason and, on success, hands the three lists to the listener
 * and copies the totals and house mode into the shared object.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.GSSc.NativeGSSc;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatCodePointException;

/**
 * Holds all parse state as instance fields: the result lists, the record being built, running
 * counters, and the capability flags that parseGenericType and parseCmdClass set for the node
 * being decoded. It implements Runnable so that Parse can be started through run.
 */
public class ZwaveParseData implements Serializable ,Runnable {
    private static final long serialVersionUID = 1L;
    static final String _TAG = "mCamView-ZwaveData";
    public String parse_data_string;
    public byte adminAccount,adminPw,Ipcid,channelNum;
    public String currentIpAddr,currentNetworkType,macAddr,cam_id;
    public int num_nodes, temp_node_id, humi_node_id, lux_node_id, reserved, room_count;
    public int[] room_node_id;
    /**
     * next_value_len is cleared at the start of each Parse call; zwave_len only holds the last length field read.
     */
    int zwave_len, zwave_type, next_value_len = 0;
    /**
     * Goes up by one for each node added with at least one command slot. Parse does not reset it,
     * so it keeps counting across every message this instance parses.
     */
    public int node_count = 0;
    /**
     * These totals are read one byte each from a type-205 record. run copies them into
     * ZwaveShareData only after a successful parse with a listener set. A message without a 205
     * record leaves the values from the previous parse in place.
     */
    public int totalNodeCount = 0;
    public int totalRoomCount = 0;
    public int totalSceneCount = 0;
    /**
     * These counters are raised by parseCmdClass for each command slot whose class counts as a
     * switch or a sensor. Nothing in this class resets them, so they grow across nodes and across
     * messages.
     */
    public int cmd_count_switch = 0;
    public int cmd_count_sensor = 0;

    public int registrationStatus;
    public int roomCount;
    public int room_id;
    public String room_name;
    /**
     * Holds -1 until run finishes, and setRxMsg sets it back to -1. After run it holds Parse's
     * code: 0 for success, -1 for bad magic bytes, -2 for a bad version, -3 for the wrong message
     * type, and -4 for a message that is too short or was read past its end.
     */
    public int failedReason = -1;
    /**
     * Set by setRxMsg and read by run. The array is held by reference, so the caller must not
     * change it before run finishes.
     */
    byte[] rxMsg;
    /**
     * Parse replaces these with new empty lists at the start of every call, even a call that then
     * fails validation. A listener that kept the lists from an earlier call still holds those
     * older objects, which are not cleared. They are null until the first Parse.
     */
    public ArrayList<ZwaveAllInfoData> ZwaveAllInfoDataArray = null;
    public ArrayList<ZwaveRoomInfoData>ZwaveRoomAllInfoDataArray = null;
    public ArrayList<ZwaveSceneAllInfoData>ZwaveSceneAllInfoDataArray = null;
    public DeviceParseListener deviceParseListener;

    /**
     * These hold the record currently being filled. Each record branch assigns a fresh object
     * before filling it, because the previous object is already stored in a result list and must
     * not be overwritten.
     */
    ZwaveRoomInfoData rd;
    ZwaveAllInfoData zd;
    ZwaveSceneAllInfoData scene_data;

    /**
     * Makes sure a node adds a 0x33 command class to cmd_count_switch only once, even when several
     * of its slots carry that class. It is cleared after each node is added to the list.
     */
    boolean color_increase = false;
    /**
     * Holds the result of the latest parseCmdClass call. It is false for an unknown class, and the
     * caller also sets it false for a zero slot length. A false value makes the caller skip the
     * slot without logging or storing it.
     */
    boolean cmd_class_increase = true;
    public int GetInt(byte data[], int index)
    {
        byte b;
        int ret = 0;

        b = data[index];
        ret = (b << 24);

        b = data[index+1];
        ret |= (b << 16);

        b = data[index+2];
        ret |= (b << 8);

        b = data[index+3];
        ret |= (int) b;
        return ret;
    }
    public long Get6Int(byte data[], int index)
    {
        byte b;
        long ret;

        b = data[index];
        ret = ((long) (b & 0xff) << 40);

        b = data[index+1];
        ret |= ((long) (b & 0xff) << 32);

        b = data[index+2];
        ret |= ((long) (b & 0xff) << 24);

        b = data[index+3];
        ret |= ((b & 0xff) << 16);

        b = data[index+4];
        ret |= ((b & 0xff) << 8);

        b = data[index+5];
        ret |= (int) (b & 0xff);

        return ret;
    }

    /**
     * Capability flags use -1 for absent and 1 for present, and parseGenericType resets and sets
     * them from a node's generic and specific type bytes. Parse copies only
     * support_routing_sensor_binary from these groups into each node, together with three of the
     * category flags below. Parse also reads support_color_tunable_multilevel after the command
     * loop, though only a value set during that loop survives.
     */
    int support_satellite_receiver= -1, support_door_bell = -1, support_display_device = -1,
        support_door_lock = -1, support_remote_control = -1, support_meter = -1, support_meter_pulse = -1,
        support_non_interoperable = -1, support_repeater_slave = -1, support_security_panel = -1,
        support_energy_production = -1;
    int support_sensor = -1, support_smoke_sensor = -1, sensor_binary = -1, support_routing_sensor_binary = -1;
    int support_central_controller = -1, support_scene_controller = -1, support_installer_tool = -1,
        support_set_top_box = -1, support_sub_system_controller = -1, support_tv_device = -1, support_gateway_device = -1,
        support_power_switch_on_off = -1, support_binary_scene_switch = -1, support_power_strip_device = -1,
        support_siren_device = -1, support_open_close = -1, support_color_tunable_binary = -1;
    int support_motor_control = -1, support_light_dimmer = -1, support_multilevel_scene_switch = -1,
        support_fan_switch = -1, support_color_tunable_multilevel = -1, support_remote_switch = -1, support_toggle_switch = -1;
    int support_thermostat = -1, support_setpoint_thermostat = -1, support_garage = -1, support_residential_HRV = -1,
        support_window_covering = -1, support_zip = -1, support_wall_controller = -1, support_secure_extender = -1;
    int support_general_appliance = -1, support_kitchen_applance = -1, support_laundry_applance = -1;
    int suppor_wired_door_window_detector = -1;

    /**
     * Three of these are copied into each node right after parseGenericType runs.
     * support_other_type is only cleared here; the node's own support_other_type is decided from
     * its command slots instead.
     */
    int support_notification_type = -1, support_switch_type = -1, support_sensor_type = -1, support_other_type = -1;

    /**
     * parseCmdClass sets this to 1 when a 0x72 slot's first six parameter bytes match one of its
     * listed ids. Parse resets it to -1 before each node's command loop, and a value of 1 gives
     * the node support_other_type 1.
     */
    int support_wall_switch = -1;

    /**
     * Updated from byte 31 of a type-205 record or from a 241 sub-type record. run copies it into
     * ZwaveShareData together with the totals.
     */
    public int houseMode = 0;
    /**
     * Its node_info_map and room_info_map are written while Parse runs, not afterwards. Entries
     * therefore appear even when a later record makes Parse fail with -4. Keys are decimal node or
     * room ids, so a later record with the same id replaces the earlier entry.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Reads a big-endian 32-bit value. Byte 0 needs no 0xFF mask, because shifting it left by 24
     * pushes its sign-extended bits out of the int. For example, {0x00, 0x00, 0x01, 0x2C} gives
     * 300.
     */
    int  fromByteArray(byte[] bytes) {
        return  bytes[0] << 24 | (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | (bytes[3] & 0xFF);
    }
    /**
     * Returns 0 on success and a negative code otherwise, filling the three result lists and the
     * shared maps along the way. An IndexOutOfBoundsException raised anywhere in the record walk
     * is caught and returned as -4. A truncated message can therefore leave partly filled lists
     * and maps behind.
     */
    public int Parse(byte[] data)
    {

        // The lists are rebuilt before any check, so a call that fails validation leaves them
        // empty rather than holding the previous message's results.
        ZwaveAllInfoDataArray = new ArrayList<ZwaveAllInfoData>();
        ZwaveRoomAllInfoDataArray = new ArrayList<ZwaveRoomInfoData>();
        ZwaveSceneAllInfoDataArray = new ArrayList<ZwaveSceneAllInfoData>();
        next_value_len = 0;

        // The header is bytes 0 to 5: two magic bytes, two length bytes, a version byte and a type
        // byte. The record walk starts at byte 6, so fewer than 7 bytes cannot hold any record.
        if(data == null || data.length < 7)
        {
            Log.e(_TAG, "message too short");
            return -4;
        }

        // The constants are cast to byte because Java bytes are signed. Compared as an int, 0xAB
        // is 171 and could never equal a byte, which is read as -85.
        if(data[0]!=(byte)0xAB || data[1]!=(byte)0xCD)
        {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", data[0], data[1]));
            return -1;
        }

        // Only format version 1 is accepted; any other value in byte 4 returns -2 before anything
        // is decoded.
        if(1!=data[4])
        {

            Log.e(_TAG, String.format("message format version %d incorrect",  data[4]));
            return -2;
        }


        // Byte 5 is made unsigned before the comparison, because as a signed byte 254 reads as -2
        // and would never match.
        if(254!=Utility.toUnsigned(data[5]))
        {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", data[5], 254));

            return -3;
        }


        // The walk starts on byte 6, the first item.
        int msg_pos = 6;
        // The declared length is big-endian in bytes 2 and 3. It counts from the start of the
        // array, header included, and is capped at the real array size. For example, 0x01, 0x10
        // gives 272, and with a 200-byte array ourLen becomes 200.
        int ourLen = Math.min((Utility.toUnsigned( data[2])<<8) + Utility.toUnsigned( data[3]), data.length);

        try {
        // Each pass reads the tag at msg_pos and the one-byte length at msg_pos+1, then jumps
        // forward by length+2. For example, a 0xf9 record at 6 with length 48 is handled, and the
        // next tag is read at 56. The inner scans keep their own indexes, so msg_pos advances by
        // the outer length however far they read. Tags other than 0x66 and 0xf9 are only stepped
        // over.
        while(msg_pos < ourLen)
        {
            switch(data[msg_pos])
            {
                case (byte)0x66 :
                {
                    // The value is the big-endian pair at msg_pos+2 and msg_pos+3, because
                    // msg_pos+1 is this record's own length byte. For example, 0x01, 0x40 gives
                    // 320. The value stays in force for later records of the same message and
                    // bounds the 207 and 218 scans and every scene scan.
                    next_value_len = (Utility.toUnsigned( data[msg_pos+2])<<8) + Utility.toUnsigned( data[msg_pos+3]);
                    Log.i(_TAG, "next_value_len" + next_value_len);
                    break;
                }
                case (byte)0xf9 :
                {
                    // Declared here because the 207, 218 and 241 branches start from this
                    // position; the 205 and 240 branches set their own start in their for loops.
                    int i = msg_pos + 2;
                    // next_value_len is compared with absolute positions in data, so it works as
                    // an end offset, not a length. 0 means no 0x66 record has set it, and the
                    // message is then used up to ourLen. Parse clears it at the start of each
                    // message, so a value from an earlier message does not carry over.
                    if(0==next_value_len)
                    {
                        next_value_len = ourLen;
                    }
                    // The sub-type at msg_pos+2 and msg_pos+3 chooses the branch. Every branch
                    // begins scanning at msg_pos+2, so the same pair is read again as the type of
                    // the first inner record. For example, under sub-type 240 the first thing
                    // decoded is a 240 node record that starts at msg_pos+2.
                    zwave_type = (Utility.toUnsigned( data[msg_pos+2])<<8) + Utility.toUnsigned( data[msg_pos+3]);
                    Log.e(_TAG, "zwave_type = "+zwave_type);

                    // This branch scans one byte at a time from msg_pos+2 up to ourLen, reading a
                    // big-endian type pair at each position. It decodes 240 node, 218 room, 227
                    // scene and 205 totals records and passes over anything else. After a node or
                    // scene, the index is left on the record's last byte, so the loop's i++ lands
                    // on the next record.
                    if(205 == zwave_type)
                    {
                        for(i = msg_pos+2; i < ourLen; i++)
                        {
                            int type = (Utility.toUnsigned( data[i])<<8) + Utility.toUnsigned( data[i+1]);
                            // A 240 node starts at i with the type pair, then a length pair at i+2
                            // and i+3. The length is kept in zwave_len but not used to move the
                            // index. The header runs to the command count at i+35, and the command
                            // slots follow.
                            if(240 == type)
                            {
                                zd = new ZwaveAllInfoData();
                                zwave_len = (Utility.toUnsigned( data[i+2])<<8) + Utility.toUnsigned( data[i+3]);

                                zd.node_id = Utility.toUnsigned( data[i+4]) + Utility.toUnsigned( data[i+5]) + Utility.toUnsigned( data[i+6]) + Utility.toUnsigned( data[i+7]) ;
                                // These fields are one byte each: capability at i+8, security at
                                // i+9, inactive hours at i+10, basic at i+11, generic at i+12 and
                                // specific at i+13. node_id ends up holding the byte at i+14.
                                zd.capability = Utility.toUnsigned( data[i+8]);
                                zd.security = Utility.toUnsigned( data[i+9]);
                                zd.inactive_hours = Utility.toUnsigned( data[i+10]);
                                zd.basic = Utility.toUnsigned( data[i+11]);
                                zd.generic = Utility.toUnsigned( data[i+12]);
                                zd.specific = Utility.toUnsigned( data[i+13]);
                                zd.node_id = Utility.toUnsigned( data[i+14]);

                                // The 25-byte buffer receives at most 20 name bytes starting at
                                // i+15. Its tail therefore stays zero, and nameFormat always finds
                                // a zero after the name.
                                byte[] nameUTF8Bytes=new byte[25];
                                String jpName = null;
                                int nameIdx=0;
                                // Each byte is copied before it is tested, so the terminating zero
                                // is copied too. The loop stops at the first zero byte or after
                                // byte i+34.
                                for(int j = i + 15; j <i + 15+ 20; j++)
                                {
                                    nameUTF8Bytes[nameIdx++] = data[j];
                                    if(data[j]==0) {

                                        break;
                                    }

                                    if(i + 15==j) {
                                        try {
                                            zd.node_name = String.format("%c", data[j]);
                                        } catch (IllegalFormatCodePointException e)
                                        {
                                            zd.node_name = "";
                                        }
                                    }
                                    else
                                    {
                                        zd.node_name += (char) data[j];
                                    }
                                }

                                try {
                                    jpName = new String(nameUTF8Bytes, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The name kept on the node is whatever StringUtils.nameFormat
                                // returns for the zero-padded buffer.
                                zd.node_name = StringUtils.nameFormat(nameUTF8Bytes);
                                Log.e(_TAG, "jpname =" +jpName.trim());
                                // The command count is the header byte just before the first slot.
                                // After the loop it is replaced by the size of the node's
                                // cmd_Status_list.
                                zd.num_cmds = Utility.toUnsigned( data[i+35]);

                                // This must run before the copies below. It resets every flag to
                                // -1 and sets only those that match this node's generic and
                                // specific bytes, so the copied values belong to this node and not
                                // to the previous one.
                                parseGenericType(zd.generic, zd.specific);

                                zd.support_notification_type = support_notification_type;
                                zd.support_switch_type = support_switch_type;
                                zd.support_sensor_type = support_sensor_type;
                                zd.support_routing_sensor_binary = support_routing_sensor_binary;

                                Log.i(_TAG, "=====================================");
                                Log.i(_TAG, "node id = "+zd.node_id);
                                Log.i(_TAG, "node name = "+zd.node_name);
                                Log.i(_TAG, "capability = "+zd.capability);
                                Log.i(_TAG, "security = "+zd.security);
                                Log.i(_TAG, "inactive_hours = "+zd.inactive_hours);
                                Log.i(_TAG, "basic= "+zd.basic);
                                Log.i(_TAG, "generic= "+zd.generic);
                                Log.i(_TAG, "specific= "+zd.specific);
                                Log.i(_TAG, "support_sensor_type= "+zd.support_sensor_type);
                                Log.i(_TAG, "support_switch_type= "+zd.support_switch_type);

                                // command records start right after the node header, 28 bytes each
                                int j = i + 35;
                                // A node whose command count is 0 is not added to
                                // ZwaveAllInfoDataArray or node_info_map, and node_count does not
                                // change. Scanning still resumes after its 36-byte header.
                                if(0 < zd.num_cmds)
                                {
                                    Log.i(_TAG, "Cmd size = "+ zd.num_cmds);

                                    // These are reset before the slots because parseCmdClass only
                                    // ever sets them to 1. The reset also discards the
                                    // support_color_tunable_multilevel that parseGenericType set
                                    // for generic 0x11 with specific 0x02. support_other_type 2
                                    // therefore comes only from a 0x33 slot.
                                    support_wall_switch = -1;
                                    support_color_tunable_multilevel = -1;

                                    // Slot fields sit at fixed offsets from j: length at j+1,
                                    // class at j+2, action at j+3, and a 25-byte parameter copy
                                    // from j+4. For example, with the header at i=100, the first
                                    // slot has j=135, its fields at 136 to 138, its parameters at
                                    // 139 to 163, and the next slot has j=163.
                                    for(int z = 0; z < zd.num_cmds; z++)
                                    {

                                        int cmd_len = Utility.toUnsigned(data[j+1]);
                                        int cmd = Utility.toUnsigned(data[j+2]);
                                        int action = Utility.toUnsigned(data[j+3]);
                                        byte[] parameters = Arrays.copyOfRange(data, j+4, j+25+4);

                                        // parseCmdClass runs before the skip test, so a known
                                        // class with a zero length still raises a counter or fills
                                        // wake-up times before the slot is dropped.
                                        parseCmdClass(cmd, cmd_len, parameters, zd);
                                        // The zero-length test must come after parseCmdClass,
                                        // because that call sets cmd_class_increase back to true
                                        // when it starts.
                                        if(0==cmd_len)
                                        {
                                            cmd_class_increase = false;
                                        }
                                        if(false == cmd_class_increase)
                                        {
                                            j=j+28;
                                            continue;
                                        }
                                        Log.i(_TAG, "Command Class = "+ cmd);
                                        Log.i(_TAG, "Command Len = "+ cmd_len);
                                        Log.i(_TAG, "Command(1:set 3:get 5:report) = "+ action);
                                        Log.i(_TAG, "parameters[0] = 0x" + toHex(parameters[0]) + ", " + "parameters[1] = 0x"+ toHex(parameters[1]) + ", "+"parameters[2] = 0x"+ toHex(parameters[2])+", "+"parameters[3] = 0x"+ toHex(parameters[3])+", "+"parameters[4] = 0x"+ toHex(parameters[4])+", "+"parameters[5] = 0x"+ toHex(parameters[5]) );


                                        // Only slots that passed the skip test reach this point.
                                        // Each is handed to the node together with the node's type
                                        // bytes and the flags copied above.
                                        zd.create_CmdStatus_obj(cmd_len,cmd, action, parameters, zd.generic, zd.specific, zd.support_notification_type, zd.support_routing_sensor_binary);
                                        j=j+28;
                                    }
                                    Log.e(_TAG, "correctCmdSize=" + zd.cmd_Status_list.size());
                                    // From here on, num_cmds counts the entries in cmd_Status_list
                                    // instead of the header byte, so skipped slots are not
                                    // included.
                                    zd.num_cmds = zd.cmd_Status_list.size();

                                    // A wall switch takes priority: support_other_type becomes 1
                                    // when a 0x72 slot matched, otherwise 2 when a 0x33 slot was
                                    // seen. Otherwise the node's value is left as it was.
                                    if(1==support_wall_switch)
                                        zd.support_other_type = 1;
                                    else if(1==support_color_tunable_multilevel)
                                        zd.support_other_type = 2;

                                    Log.i(_TAG, "=====================================");
                                    ZwaveAllInfoDataArray.add(zd);
                                    node_count++;
                                    color_increase = false;

                                    // This rewrites node_info_map for every node parsed so far in
                                    // this message, not only the new one, keyed by decimal node
                                    // id. Each value holds six strings: name, notification type,
                                    // routing-sensor flag, generic, specific and other type. For
                                    // example, node 5 with generic 0x10 is stored under "5" with
                                    // "16" as its fourth element.
                                    int array_len = ZwaveAllInfoDataArray.size();

                                    for(int x = 0; x < array_len; x++)
                                    {
                                        int nodeid=ZwaveAllInfoDataArray.get(x).node_id;

                                        String sNodeName = ZwaveAllInfoDataArray.get(x).node_name ;
                                        String sNotificationType = ZwaveAllInfoDataArray.get(x).support_notification_type+"";
                                        String sRoutingSensor = ZwaveAllInfoDataArray.get(x).support_routing_sensor_binary+"";
                                        String sGeneric = ZwaveAllInfoDataArray.get(x).generic+"";
                                        String sSpecific = ZwaveAllInfoDataArray.get(x).specific+"";
                                        String sOtherType = ZwaveAllInfoDataArray.get(x).support_other_type+"";


                                        String[]s = new String[]{sNodeName,sNotificationType,sRoutingSensor,sGeneric,sSpecific,sOtherType};
                                        shareData.node_info_map.put(nodeid+"",s);
                                    }
                                }
                                i = j;
                            }
                            else if(218 == type)
                            {
                                // A 218 room has its name from i+8, room id at i+32, and three
                                // bytes at i+33 to i+35 that build cam_id. Sensor node ids sit at
                                // i+36 to i+38 and the reserved byte at i+39. A big-endian member
                                // count sits at i+42 and i+43, followed by one byte per member id
                                // from i+44.
                                rd = new ZwaveRoomInfoData();
                                byte[] maxname = new byte[24];
                                int j = i + 8, k = 0;

                                // Copies at most 23 name bytes, from i+8 to i+30, into the 24-byte
                                // buffer. The copy stops at the first zero, which is copied too.
                                for(j=i+8;j<i+31;j++)
                                {
                                    maxname[k++] = data[j];
                                    if(data[j]==0)
                                        break;
                                    if(i+8 == j)
                                    {
                                        try {
                                            rd.room_name = String.format("%c", data[j]);
                                        } catch (Exception e)
                                        {
                                            rd.room_name = "";
                                        }

                                    }
                                    else
                                    {
                                        rd.room_name += (char) data[j];
                                    }
                                }

                                rd.room_name = StringUtils.nameFormat(maxname);
                                // A null result from nameFormat becomes an empty string, so the
                                // unassigned check and the map writes below always see a non-null
                                // name.
                                if(null==rd.room_name)
                                    rd.room_name = "";
                                rd.room_name.replace(" ", "");

                                rd.room_id = Utility.toUnsigned( data[i+32]);
                                // cam_id is nine digits, three zero-padded digits per byte. If all
                                // three bytes are zero it is "000000000". Otherwise each byte is
                                // raised by one first, so 1, 2, 3 gives "002003004" and 0, 0, 255
                                // gives "001001256".
                                if(0 == Utility.toUnsigned( data[i+33]) && 0 == Utility.toUnsigned( data[i+34]) && 0 == Utility.toUnsigned( data[i+35]))
                                {

                                    rd.cam_id = String.format("%03d", Utility.toUnsigned( data[i+33]))+String.format("%03d", Utility.toUnsigned( data[i+34]))+String.format("%03d", Utility.toUnsigned( data[i+35]));
                                }
                                else
                                    rd.cam_id = String.format("%03d", Utility.toUnsigned( data[i+33])+1)+String.format("%03d", Utility.toUnsigned( data[i+34])+1)+String.format("%03d", Utility.toUnsigned( data[i+35])+1);

                                rd.temp_node_id = Utility.toUnsigned( data[i+36]);
                                rd.humi_node_id = Utility.toUnsigned( data[i+37]);
                                rd.lux_node_id = Utility.toUnsigned( data[i+38]);
                                rd.reserved = Utility.toUnsigned( data[i+39]);
                                // The member count sizes the array. With a count of 0 the array is
                                // empty and no member bytes are read.
                                rd.num_nodes = (Utility.toUnsigned( data[i+42]) <<8) + Utility.toUnsigned(data[i+43]);
                                rd.room_node_id = new int[rd.num_nodes];

                                for(j=0;j<rd.num_nodes;j++)
                                {
                                    rd.room_node_id[j] = Utility.toUnsigned( data[i+44+j]);
                                }
                                ZwaveRoomAllInfoDataArray.add(rd);

                                Log.i(_TAG, "==============Room================");
                                Log.i(_TAG, "room_id = "+rd.room_id);
                                Log.i(_TAG, "room_name = "+rd.room_name);
                                Log.i(_TAG, "temp_node_id = "+rd.temp_node_id);
                                Log.i(_TAG, "humi_node_id = "+rd.humi_node_id);
                                Log.i(_TAG, "lux_node_id = "+rd.lux_node_id);
                                Log.i(_TAG, "reserved = "+rd.reserved);
                                Log.i(_TAG, "num_nodes = "+rd.num_nodes);
                                Log.i(_TAG, "room_node_id= "+rd.room_node_id);

                                i = i + 8 + rd.num_nodes;


                                // Moves the first room named "unassigned" (in any letter case) to
                                // the end of the list and lowers its name. This runs after every
                                // room is added, so that room stays last as more rooms arrive. For
                                // example, [Unassigned, Kitchen] becomes [Kitchen, unassigned],
                                // and adding Bath then gives [Kitchen, Bath, unassigned].
                                int all_size =ZwaveRoomAllInfoDataArray.size();
                                for(int j1=0; j1<all_size; j1++) {
                                    if(ZwaveRoomAllInfoDataArray.get(j1).room_name!=null && ZwaveRoomAllInfoDataArray.get(j1).room_name.equalsIgnoreCase("unassigned")){
                                        ZwaveRoomAllInfoDataArray.get(j1).room_name = "unassigned";
                                        ZwaveRoomInfoData temp = ZwaveRoomAllInfoDataArray.get(j1);

                                        ZwaveRoomAllInfoDataArray.remove(j1);
                                        ZwaveRoomAllInfoDataArray.add(temp);
                                        break;
                                    }
                                }
                                String room_id  = "";
                                // room_info_map gets an entry for every room parsed so far in this
                                // message. The key is the decimal room id and the value holds
                                // name, temperature, humidity and light node ids as strings. Every
                                // node parsed so far that appears in any room's member list is
                                // then written to node_info_map again, with the same six-field
                                // layout used in the node branch.
                                if(ZwaveRoomAllInfoDataArray.size()>0)
                                {
                                    /**save room first.**/
                                    int node_size =ZwaveAllInfoDataArray.size();
                                    int room_size =ZwaveRoomAllInfoDataArray.size();
                                    for(int n = 0; n < room_size; n++)
                                    {
                                        room_id = ZwaveRoomAllInfoDataArray.get(n).room_id+"";
                                        String sRoomName = ZwaveRoomAllInfoDataArray.get(n).room_name ;
                                        String sTemp = ZwaveRoomAllInfoDataArray.get(n).temp_node_id+"";
                                        String sHumi = ZwaveRoomAllInfoDataArray.get(n).humi_node_id+"";
                                        String sLux = ZwaveRoomAllInfoDataArray.get(n).lux_node_id+"";

                                        String[]sroom = new String[]{sRoomName,sTemp,sHumi,sLux};
                                        shareData.room_info_map.put(room_id,sroom);
                                    }

                                    /**save node info**/
                                    for(int k1=0; k1<node_size; k1++)
                                    {
                                        int nodeid = ZwaveAllInfoDataArray.get(k1).node_id;
                                        for(int r1=0; r1<room_size; r1++)
                                        {
                                            int array_len = ZwaveRoomAllInfoDataArray.get(r1).room_node_id.length;
                                            for(int m1 = 0; m1 < array_len; m1++)
                                            {
                                                if(ZwaveRoomAllInfoDataArray.get(r1).room_node_id[m1] == nodeid)   //已經夾room了
                                                {
                                                    String sNodeName = ZwaveAllInfoDataArray.get(k1).node_name ;
                                                    String sNotificationType = ZwaveAllInfoDataArray.get(k1).support_notification_type+"";
                                                    String sRoutingSensor = ZwaveAllInfoDataArray.get(k1).support_routing_sensor_binary+"";
                                                    String sGeneric = ZwaveAllInfoDataArray.get(k1).generic+"";
                                                    String sSpecific = ZwaveAllInfoDataArray.get(k1).specific+"";
                                                    String sOtherType = ZwaveAllInfoDataArray.get(k1).support_other_type+"";


                                                    String[]s = new String[]{sNodeName,sNotificationType,sRoutingSensor,sGeneric,sSpecific,sOtherType};
                                                    shareData.node_info_map.put(nodeid+"",s);
                                                }
                                            }
                                        }
                                    }

                               }
                            }
                            else if(227 == type)
                            {
                                // This loop restarts at msg_pos+2 and scans up to next_value_len
                                // for every 227 pair, so it decodes all scenes in that range in
                                // one pass. When it ends, i is at or past next_value_len, and the
                                // outer 205 scan continues from the following byte.
                                for(i = msg_pos+2; i < next_value_len; i++)
                                {

                                    int scene_check =(Utility.toUnsigned( data[i])<<8) + Utility.toUnsigned( data[i+1]);
                                    if((227 != scene_check))
                                    {
                                        continue;
                                    }
                                    byte[] scene_start_time_t = new byte[4];
                                    byte[] scene_end_time_t = new byte[4];
                                    System.out.println("Parse Go!");
                                    scene_data = new ZwaveSceneAllInfoData();
                                    byte[] maxname = new byte[25];
                                    int k = 0;


                                    zwave_len = (Utility.toUnsigned( data[i+2])<<8) + Utility.toUnsigned( data[i+3]);


                                    // The scene name covers i+8 to i+31, at most 24 bytes, copied
                                    // into a 25-byte buffer so a zero always follows it.
                                    for(int j=i+8;j<i+32;j++)
                                    {
                                        maxname[k++] = data[j];

                                        if(data[j]==0)
                                            break;

                                        if(i+8 == j)
                                        {
                                            try {
                                                scene_data.sceneName = String.format("%c", data[j]);
                                            } catch (IllegalFormatCodePointException e) {
                                                scene_data.sceneName = "";
                                            }
                                        }
                                        else
                                            scene_data.sceneName += (char) data[j];
                                    }

                                    scene_data.sceneName = StringUtils.nameFormat(maxname);
                                    // The scene header uses one byte each: id at i+32, event count
                                    // at i+33, action count at i+34, disable at i+35, status at
                                    // i+36, weekday flags at i+40 and schedule method at i+41.
                                    scene_data.sceneID = Utility.toUnsigned( data[i+32]);
                                    scene_data.num_event = Utility.toUnsigned( data[i+33]);
                                    scene_data.num_action = Utility.toUnsigned( data[i+34]);
                                    scene_data.disable = Utility.toUnsigned( data[i+35]);
                                    scene_data.scene_status = Utility.toUnsigned( data[i+36]);
                                    scene_data.time_weekday_flag = Utility.toUnsigned( data[i+40]);
                                    scene_data.schedule_method = Utility.toUnsigned( data[i+41]);

                                    // The house mode at i+42 is read only when the schedule method
                                    // is 0x10; otherwise this code does not set houseMode on the
                                    // scene.
                                    if(scene_data.schedule_method == 0x10){
                                        scene_data.houseMode = Utility.toUnsigned( data[i+42]);
                                    }

                                    // Start and end times arrive least-significant byte first.
                                    // Filling the arrays from index 3 down makes them big-endian
                                    // for fromByteArray. For example, bytes 0x2C, 0x01, 0x00, 0x00
                                    // at i+44 to i+47 give start_time 300.
                                    scene_start_time_t[3] = data[i+44];
                                    scene_start_time_t[2] = data[i+45];
                                    scene_start_time_t[1] = data[i+46];
                                    scene_start_time_t[0] = data[i+47];

                                    scene_end_time_t[3] = data[i+48];
                                    scene_end_time_t[2] = data[i+49];
                                    scene_end_time_t[1] = data[i+50];
                                    scene_end_time_t[0] = data[i+51];
                                    // Moves i to the last header byte, so the event and action
                                    // fields below are read at offsets from i+1 onward.
                                    i = i + 51;
                                    scene_data.start_time = fromByteArray(scene_start_time_t);
                                    scene_data.end_time = fromByteArray(scene_end_time_t);

                                    Log.i(_TAG,
                                            "\nsceneName = "+ scene_data.sceneName+ "\n"+
                                                    "sceneID = "+ scene_data.sceneID+ "\n"+
                                                    "num_event = "+ scene_data.num_event+ "\n"+
                                                    "num_action = "+ scene_data.num_action+ "\n"+
                                                    "disable = "+ scene_data.disable+ "\n"+
                                                    "scene_status = "+ scene_data.scene_status+ "\n"+
                                                    "time_weekday_flag = "+ scene_data.time_weekday_flag+ "\n"+
                                                    "schedule_method = "+ scene_data.schedule_method);


                                    // Each event takes the 40 bytes after i: size at i+1, class at
                                    // i+2, report command at i+3 and target type at i+4. Wake-up
                                    // time is little-endian over i+5 and i+6, so 0x2C, 0x01 gives
                                    // 300. Scene id is at i+7, extra generic and specific at i+13
                                    // and i+14, notification type at i+15, and 24 parameter bytes
                                    // at i+16 to i+39.
                                    if(scene_data.num_event > 0)
                                    {
                                        for(int event_cnt = 0; event_cnt < scene_data.num_event; event_cnt++) {
                                            int byteNum = Utility.toUnsigned( data[i+1]);
                                            int cmd = Utility.toUnsigned( data[i+2]);
                                            int reportCmd = Utility.toUnsigned( data[i+3]);
                                            int targetType = Utility.toUnsigned( data[i+4]);
                                            int wakeUpTime = (data[i+5] & 0xff) + ((data[i+6] & 0xff)<<8);
                                            int sceneID = Utility.toUnsigned(data[i+7]);
                                            int exGeneric = Utility.toUnsigned( data[i+13]);
                                            int exSpecific = Utility.toUnsigned( data[i+14]);
                                            int notificationType = Utility.toUnsigned( data[i+15]);
                                            byte[] parameters = Arrays.copyOfRange(data, i+16, i+40);
                                            // A last argument of 0 marks an event. The seventh
                                            // argument is 0 here and in the action call below.
                                            scene_data.create_event_action_obj(cmd, byteNum, reportCmd, targetType, wakeUpTime, sceneID, 0, exGeneric, exSpecific, notificationType, parameters, 0);
                                            i = i+40;
                                        }
                                    }

                                    // Actions follow the events, 32 bytes each: size at i+1, class
                                    // at i+2, device id at i+3, input and output commands at i+4
                                    // and i+5, scene id at i+6, dimming duration at i+7, and 24
                                    // parameter bytes at i+8 to i+31.
                                    if(scene_data.num_action > 0)
                                    {
                                        for(int act_cnt = 0; act_cnt < scene_data.num_action; act_cnt++) {
                                            int byteNum = Utility.toUnsigned( data[i+1]);
                                            int cmd = Utility.toUnsigned( data[i+2]);
                                            int device_id = Utility.toUnsigned( data[i+3]);
                                            int in_cmd = Utility.toUnsigned( data[i+4]);
                                            int out_cmd = Utility.toUnsigned( data[i+5]);
                                            int scene_id = Utility.toUnsigned( data[i+6]);
                                            int dimming_duration = Utility.toUnsigned( data[i+7]);
                                            byte[] parameters = Arrays.copyOfRange(data, i+8, i+32);

                                            // A last argument of 1 marks an action. device_id,
                                            // in_cmd, out_cmd, scene_id and dimming_duration take
                                            // the argument positions that events use for target
                                            // type, wake-up time, extra generic, extra specific
                                            // and notification type. The report-command and
                                            // scene-id positions get 0.
                                            scene_data.create_event_action_obj(cmd, byteNum, 0, device_id, in_cmd, 0, 0, out_cmd, scene_id, dimming_duration, parameters, 1);
                                            i = i + 32;
                                        }
                                    }
                                    ZwaveSceneAllInfoDataArray.add(scene_data);
                                }


                            }else if(205 == type)
                            {
                                // The totals record gives one byte each at i+7, i+15, i+23 and
                                // i+31. The index is not moved past it, so scanning goes on with
                                // the next byte.
                                totalNodeCount = Utility.toUnsigned( data[i+7]);
                                totalRoomCount = Utility.toUnsigned( data[i+15]);
                                totalSceneCount = Utility.toUnsigned( data[i+23]);
                                houseMode = Utility.toUnsigned( data[i+31]);
                            }
                        }
                    }
                    else if(207 == zwave_type)
                    {
                        // The 207 sub-type scans with a while loop from msg_pos+2 up to
                        // next_value_len rather than ourLen, stepping one byte per pass through
                        // the i2++ at the end of the body. It decodes 207 and 240 nodes, 218
                        // rooms, 227 scenes and 205 totals, using the same offsets as the 205
                        // branch.
                        int i2 = i;
                        while(next_value_len > i2)
                        {

                            int type =(Utility.toUnsigned( data[i2])<<8) + Utility.toUnsigned( data[i2+1]);
                            if((207 == type))
                            {
                                // A 207 node uses the same layout and slot handling as a 240 node,
                                // but it is only added to ZwaveAllInfoDataArray. It reaches
                                // node_info_map only through the room step, if a later 218 room in
                                // this message lists it.
                                zd = new ZwaveAllInfoData();
                                zwave_len = (Utility.toUnsigned( data[i2+2])<<8) + Utility.toUnsigned( data[i2+3]);

                                zd.node_id = Utility.toUnsigned( data[i2+4]) + Utility.toUnsigned( data[i2+5]) + Utility.toUnsigned( data[i2+6]) + Utility.toUnsigned( data[i2+7]) ;
                                zd.capability = Utility.toUnsigned( data[i2+8]);
                                zd.security = Utility.toUnsigned( data[i2+9]);
                                zd.inactive_hours = Utility.toUnsigned( data[i2+10]);
                                zd.basic = Utility.toUnsigned( data[i2+11]);
                                zd.generic = Utility.toUnsigned( data[i2+12]);
                                zd.specific = Utility.toUnsigned( data[i2+13]);
                                zd.node_id = Utility.toUnsigned( data[i2+14]);

                                byte[] nameUTF8Bytes=new byte[25];
                                int nameIdx=0;
                                for(int j = i2 + 15; j <i2 + 15+ 20; j++)
                                {
                                    nameUTF8Bytes[nameIdx++] = data[j];

                                    if(data[j]==0) {

                                        break;
                                    }

                                    if(i2 + 15==j) {
                                        try {
                                            zd.node_name = String.format("%c", data[j]);
                                        } catch (IllegalFormatCodePointException e) {
                                            zd.node_name = "";
                                        }
                                    }
                                    else
                                    {
                                        zd.node_name += (char) data[j];
                                    }
                                }

                                try {

                                    new String(nameUTF8Bytes, "UTF-8");
                                } catch (UnsupportedEncodingException e) {

                                    e.printStackTrace();
                                }

                                zd.node_name = StringUtils.nameFormat(nameUTF8Bytes);
                                zd.num_cmds = Utility.toUnsigned( data[i2+35]);

                                parseGenericType(zd.generic, zd.specific);

                                zd.support_notification_type = support_notification_type;
                                zd.support_switch_type = support_switch_type;
                                zd.support_sensor_type = support_sensor_type;
                                zd.support_routing_sensor_binary = support_routing_sensor_binary;

                                Log.i(_TAG, "=====================================");
                                Log.i(_TAG, "node id = "+zd.node_id);
                                Log.i(_TAG, "node name = "+zd.node_name);
                                Log.i(_TAG, "capability = "+zd.capability);
                                Log.i(_TAG, "security = "+zd.security);
                                Log.i(_TAG, "inactive_hours = "+zd.inactive_hours);
                                Log.i(_TAG, "basic= "+zd.basic);
                                Log.i(_TAG, "generic= "+zd.generic);
                                Log.i(_TAG, "specific= "+zd.specific);
                                Log.i(_TAG, "support_sensor_type= "+zd.support_sensor_type);
                                Log.i(_TAG, "support_switch_type= "+zd.support_switch_type);

                                int j = i2 + 35;
                                if(0 < zd.num_cmds)
                                {
                                    Log.i(_TAG, "Cmd size = "+ zd.num_cmds);

                                    support_wall_switch = -1;
                                    support_color_tunable_multilevel = -1;

                                    for(int z = 0; z < zd.num_cmds; z++)
                                    {

                                        int cmd_len = Utility.toUnsigned(data[j+1]);
                                        int cmd = Utility.toUnsigned(data[j+2]);
                                        int action = Utility.toUnsigned(data[j+3]);

                                        byte[] parameters = Arrays.copyOfRange(data, j+4, j+25+4);

                                        parseCmdClass(cmd, cmd_len, parameters, zd);
                                        if(0==cmd_len)
                                        {
                                            cmd_class_increase = false;
                                        }
                                        if(false == cmd_class_increase)
                                        {
                                            j=j+28;
                                            continue;
                                        }
                                        Log.i(_TAG, "Command Class = "+ cmd);
                                        Log.i(_TAG, String.format("Command Class = 0x%x", cmd));
                                        Log.i(_TAG, "Command Len = "+ cmd_len);
                                        Log.i(_TAG, "Command(1:set 3:get 5:report) = "+ action);
                                        Log.i(_TAG, "par[0] = 0x" + toHex(parameters[0]) + ", par[1] = 0x" + toHex(parameters[1]) + ", par[2] = 0x" + toHex(parameters[2]) + ", par[3] = 0x" + toHex(parameters[3]) + ", par[4] = 0x" + toHex(parameters[4]) + ", par[5] = 0x" + toHex(parameters[5]));
                                        Log.i(_TAG, "parameters[0] = 0x" + toHex(parameters[0]) + ", " + "parameters[1] = 0x"+ toHex(parameters[1]) + ", "+"parameters[2] = 0x"+ toHex(parameters[2])+", "+"parameters[3] = 0x"+ toHex(parameters[3])+", "+"parameters[4] = 0x"+ toHex(parameters[4])+", "+"parameters[5] = 0x"+ toHex(parameters[5]) );


                                        zd.create_CmdStatus_obj(cmd_len,cmd, action, parameters, zd.generic, zd.specific, zd.support_notification_type, zd.support_routing_sensor_binary);

                                        j=j+28;
                                    }
                                    Log.e(_TAG, "correctCmdSize=" + zd.cmd_Status_list.size());
                                    zd.num_cmds = zd.cmd_Status_list.size();

                                    if(1==support_wall_switch)
                                        zd.support_other_type = 1;
                                    else if(1==support_color_tunable_multilevel)
                                        zd.support_other_type = 2;

                                    Log.i(_TAG, "=====================================");
                                    ZwaveAllInfoDataArray.add(zd);
                                    node_count++;
                                    color_increase = false;
                                }
                                // Leaves i2 on the node's last byte; the i2++ at the end of the
                                // while body then moves it to the next record.
                                i2 = j;
                            }
                            else if(240 == type)
                            {
                                // Handled exactly like the 240 record in the 205 branch, including
                                // refreshing node_info_map for every node parsed so far.
                                zd = new ZwaveAllInfoData();
                                zwave_len = (Utility.toUnsigned( data[i2+2])<<8) + Utility.toUnsigned( data[i2+3]);

                                zd.node_id = Utility.toUnsigned( data[i2+4]) + Utility.toUnsigned( data[i2+5]) + Utility.toUnsigned( data[i2+6]) + Utility.toUnsigned( data[i2+7]) ;
                                zd.capability = Utility.toUnsigned( data[i2+8]);
                                zd.security = Utility.toUnsigned( data[i2+9]);
                                zd.inactive_hours = Utility.toUnsigned( data[i2+10]);
                                zd.basic = Utility.toUnsigned( data[i2+11]);
                                zd.generic = Utility.toUnsigned( data[i2+12]);
                                zd.specific = Utility.toUnsigned( data[i2+13]);
                                zd.node_id = Utility.toUnsigned( data[i2+14]);

                                byte[] nameUTF8Bytes=new byte[25];
                                String jpName = null;
                                int nameIdx=0;
                                for(int j = i2 + 15; j <i2 + 15+ 20; j++)
                                {
                                    nameUTF8Bytes[nameIdx++] = data[j];

                                    if(data[j]==0) {

                                        break;
                                    }

                                    if(i2 + 15==j) {
                                        try {
                                            zd.node_name = String.format("%c", data[j]);
                                        } catch (IllegalFormatCodePointException e) {
                                            zd.node_name = "";
                                        }
                                    }
                                    else
                                    {
                                        zd.node_name += (char) data[j];
                                    }
                                }
                                try {

                                    jpName = new String(nameUTF8Bytes, "UTF-8");
                                } catch (UnsupportedEncodingException e) {

                                    e.printStackTrace();
                                }
                                zd.node_name = StringUtils.nameFormat(nameUTF8Bytes);
                                Log.e(_TAG, "jpname =" +jpName.trim());
                                zd.num_cmds = Utility.toUnsigned( data[i2+35]);

                                parseGenericType(zd.generic, zd.specific);

                                zd.support_notification_type = support_notification_type;
                                zd.support_switch_type = support_switch_type;
                                zd.support_sensor_type = support_sensor_type;
                                zd.support_routing_sensor_binary = support_routing_sensor_binary;

                                Log.i(_TAG, "=====================================");
                                Log.i(_TAG, "node id = "+zd.node_id);
                                Log.i(_TAG, "node name = "+zd.node_name);
                                Log.i(_TAG, "capability = "+zd.capability);
                                Log.i(_TAG, "security = "+zd.security);
                                Log.i(_TAG, "inactive_hours = "+zd.inactive_hours);
                                Log.i(_TAG, "basic= "+zd.basic);
                                Log.i(_TAG, "generic= "+zd.generic);
                                Log.i(_TAG, "specific= "+zd.specific);
                                Log.i(_TAG, "support_sensor_type= "+zd.support_sensor_type);
                                Log.i(_TAG, "support_switch_type= "+zd.support_switch_type);


                                int j = i2 + 35;
                                if(0 < zd.num_cmds)
                                {
                                    Log.i(_TAG, "Cmd size = "+ zd.num_cmds);

                                    support_wall_switch = -1;
                                    support_color_tunable_multilevel = -1;

                                    for(int z = 0; z < zd.num_cmds; z++)
                                    {

                                        int cmd_len = Utility.toUnsigned(data[j+1]);
                                        int cmd = Utility.toUnsigned(data[j+2]);
                                        int action = Utility.toUnsigned(data[j+3]);

                                        byte[] parameters = Arrays.copyOfRange(data, j+4, j+25+4);

                                        parseCmdClass(cmd, cmd_len, parameters, zd);
                                        if(0==cmd_len)
                                        {
                                            cmd_class_increase = false;
                                        }
                                        if(false == cmd_class_increase)
                                        {
                                            j=j+28;
                                            continue;
                                        }
                                        Log.i(_TAG, "Command Class = "+ cmd);
                                        Log.i(_TAG, "Command Len = "+ cmd_len);
                                        Log.i(_TAG, "Command(1:set 3:get 5:report) = "+ action);
                                        Log.i(_TAG, "parameters[0] = 0x" + toHex(parameters[0]) + ", " + "parameters[1] = 0x"+ toHex(parameters[1]) + ", "+"parameters[2] = 0x"+ toHex(parameters[2])+", "+"parameters[3] = 0x"+ toHex(parameters[3])+", "+"parameters[4] = 0x"+ toHex(parameters[4])+", "+"parameters[5] = 0x"+ toHex(parameters[5]) );


                                        zd.create_CmdStatus_obj(cmd_len,cmd, action, parameters, zd.generic, zd.specific, zd.support_notification_type, zd.support_routing_sensor_binary);

                                        j=j+28;
                                    }
                                    Log.e(_TAG, "correctCmdSize=" + zd.cmd_Status_list.size());
                                    zd.num_cmds = zd.cmd_Status_list.size();

                                    if(1==support_wall_switch)
                                        zd.support_other_type = 1;
                                    else if(1==support_color_tunable_multilevel)
                                        zd.support_other_type = 2;

                                    Log.i(_TAG, "=====================================");
                                    ZwaveAllInfoDataArray.add(zd);
                                    node_count++;
                                    color_increase = false;

                                    int array_len = ZwaveAllInfoDataArray.size();

                                    for(int x = 0; x < array_len; x++)
                                    {
                                        int nodeid=ZwaveAllInfoDataArray.get(x).node_id;

                                        String sNodeName = ZwaveAllInfoDataArray.get(x).node_name ;
                                        String sNotificationType = ZwaveAllInfoDataArray.get(x).support_notification_type+"";
                                        String sRoutingSensor = ZwaveAllInfoDataArray.get(x).support_routing_sensor_binary+"";
                                        String sGeneric = ZwaveAllInfoDataArray.get(x).generic+"";
                                        String sSpecific = ZwaveAllInfoDataArray.get(x).specific+"";
                                        String sOtherType = ZwaveAllInfoDataArray.get(x).support_other_type+"";


                                        String[]s = new String[]{sNodeName,sNotificationType,sRoutingSensor,sGeneric,sSpecific,sOtherType};
                                        shareData.node_info_map.put(nodeid+"",s);
                                    }
                                }
                                i2 = j;
                            }
                            else if(218 == type)
                            {
                                // Uses the same room layout and name copy as the 205 branch, but
                                // with a 25-byte buffer that is later passed whole to the native
                                // decode call.
                                rd = new ZwaveRoomInfoData();
                                byte[] maxname = new byte[25];
                                int j = i2 + 8, k = 0;

                                for(j=i2+8;j<i2+31;j++)
                                {
                                    maxname[k++] = data[j];
                                    if(data[j]==0)
                                        break;
                                    if(i2+8 == j)
                                    {

                                        try {
                                            rd.room_name = String.format("%c", data[j]);

                                        } catch (Exception e)
                                        {
                                            rd.room_name = "";
                                        }

                                    }
                                    else
                                    {
                                        rd.room_name += (char) data[j];
                                    }

                                }

                                // In this branch the raw name bytes go through the native decode
                                // call, with length 25, before StringUtils.nameFormat. The 205
                                // branch hands the raw buffer straight to nameFormat.
                                rd.room_name = StringUtils.nameFormat(NativeGSSc.native_decode_ourCodec_To_UTF8(maxname, 25));
                                if(null==rd.room_name)
                                    rd.room_name = "";
                                rd.room_name.replace(" ", "");

                                rd.room_id = Utility.toUnsigned( data[i2+32]);
                                if(0 == Utility.toUnsigned( data[i2+33]) && 0 == Utility.toUnsigned( data[i2+34]) && 0 == Utility.toUnsigned( data[i2+35]))
                                {

                                    rd.cam_id = String.format("%03d", Utility.toUnsigned( data[i2+33]))+String.format("%03d", Utility.toUnsigned( data[i2+34]))+String.format("%03d", Utility.toUnsigned( data[i2+35]));
                                }
                                else
                                    rd.cam_id = String.format("%03d", Utility.toUnsigned( data[i2+33])+1)+String.format("%03d", Utility.toUnsigned( data[i2+34])+1)+String.format("%03d", Utility.toUnsigned( data[i2+35])+1);

                                rd.temp_node_id = Utility.toUnsigned( data[i2+36]);
                                rd.humi_node_id = Utility.toUnsigned( data[i2+37]);
                                rd.lux_node_id = Utility.toUnsigned( data[i2+38]);
                                rd.reserved = Utility.toUnsigned( data[i2+39]);
                                rd.num_nodes = (Utility.toUnsigned( data[i2+42]) <<8) + Utility.toUnsigned(data[i2+43]);
                                rd.room_node_id = new int[rd.num_nodes];

                                for(j=0;j<rd.num_nodes;j++)
                                {
                                    rd.room_node_id[j] = Utility.toUnsigned( data[i2+44+j]);
                                }
                                ZwaveRoomAllInfoDataArray.add(rd);

                                Log.i(_TAG, "==============Room================");
                                Log.i(_TAG, "room_id = "+rd.room_id);
                                Log.i(_TAG, "room_name = "+rd.room_name);
                                Log.i(_TAG, "temp_node_id = "+rd.temp_node_id);
                                Log.i(_TAG, "humi_node_id = "+rd.humi_node_id);
                                Log.i(_TAG, "lux_node_id = "+rd.lux_node_id);
                                Log.i(_TAG, "reserved = "+rd.reserved);
                                Log.i(_TAG, "num_nodes = "+rd.num_nodes);
                                Log.i(_TAG, "room_node_id= "+rd.room_node_id);

                                i2 = i2 + 8 + rd.num_nodes;

                                int all_size =ZwaveRoomAllInfoDataArray.size();
                                for(int j1=0; j1<all_size; j1++) {
                                    if(ZwaveRoomAllInfoDataArray.get(j1).room_name!=null && ZwaveRoomAllInfoDataArray.get(j1).room_name.equalsIgnoreCase("unassigned")){
                                        ZwaveRoomAllInfoDataArray.get(j1).room_name = "unassigned";
                                        ZwaveRoomInfoData temp = ZwaveRoomAllInfoDataArray.get(j1);

                                        ZwaveRoomAllInfoDataArray.remove(j1);
                                        ZwaveRoomAllInfoDataArray.add(temp);
                                        break;
                                    }
                                }
                                String room_id  = "";
                                if(ZwaveRoomAllInfoDataArray.size()>0)
                                {
                                    /**save room first.**/
                                    int node_size =ZwaveAllInfoDataArray.size();
                                    int room_size =ZwaveRoomAllInfoDataArray.size();
                                    for(int n = 0; n < room_size; n++)
                                    {
                                        room_id = ZwaveRoomAllInfoDataArray.get(n).room_id+"";
                                        String sRoomName = ZwaveRoomAllInfoDataArray.get(n).room_name ;
                                        String sTemp = ZwaveRoomAllInfoDataArray.get(n).temp_node_id+"";
                                        String sHumi = ZwaveRoomAllInfoDataArray.get(n).humi_node_id+"";
                                        String sLux = ZwaveRoomAllInfoDataArray.get(n).lux_node_id+"";

                                        String[]sroom = new String[]{sRoomName,sTemp,sHumi,sLux};
                                        shareData.room_info_map.put(room_id,sroom);
                                    }

                                    /**save node info**/
                                    for(int k1=0; k1<node_size; k1++)
                                    {
                                        int nodeid = ZwaveAllInfoDataArray.get(k1).node_id;
                                        for(int r1=0; r1<room_size; r1++)
                                        {
                                            int array_len = ZwaveRoomAllInfoDataArray.get(r1).room_node_id.length;
                                            for(int m1 = 0; m1 < array_len; m1++)
                                            {
                                                if(ZwaveRoomAllInfoDataArray.get(r1).room_node_id[m1] == nodeid)   //已經夾room了
                                                {
                                                    String sNodeName = ZwaveAllInfoDataArray.get(k1).node_name ;
                                                    String sNotificationType = ZwaveAllInfoDataArray.get(k1).support_notification_type+"";
                                                    String sRoutingSensor = ZwaveAllInfoDataArray.get(k1).support_routing_sensor_binary+"";
                                                    String sGeneric = ZwaveAllInfoDataArray.get(k1).generic+"";
                                                    String sSpecific = ZwaveAllInfoDataArray.get(k1).specific+"";
                                                    String sOtherType = ZwaveAllInfoDataArray.get(k1).support_other_type+"";


                                                    String[]s = new String[]{sNodeName,sNotificationType,sRoutingSensor,sGeneric,sSpecific,sOtherType};
                                                    shareData.node_info_map.put(nodeid+"",s);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            else if(227 == type)
                            {
                                // Restarts at msg_pos+2 as in the 205 branch and leaves i2 at or
                                // past next_value_len. After the i2++ below, the surrounding while
                                // loop therefore ends.
                                for(i2 = msg_pos+2; i2 < next_value_len; i2++)
                                {

                                    int scene_check =(Utility.toUnsigned( data[i2])<<8) + Utility.toUnsigned( data[i2+1]);
                                    if((227 != scene_check))
                                    {
                                        continue;
                                    }
                                    byte[] scene_start_time_t = new byte[4];
                                    byte[] scene_end_time_t = new byte[4];
                                    System.out.println("Parse Go!");
                                    scene_data = new ZwaveSceneAllInfoData();
                                    byte[] maxname = new byte[25];
                                    int k = 0;


                                    zwave_len = (Utility.toUnsigned( data[i2+2])<<8) + Utility.toUnsigned( data[i2+3]);


                                    for(int j=i2+8;j<i2+32;j++)
                                    {
                                        maxname[k++] = data[j];

                                        if(data[j]==0)
                                            break;

                                        if(i2+8 == j)
                                        {
                                            try {

                                                scene_data.sceneName = String.format("%c", data[j]);

                                            } catch (IllegalFormatCodePointException e) {

                                                scene_data.sceneName = "";
                                            }
                                        }
                                        else
                                            scene_data.sceneName += (char) data[j];
                                    }

                                    scene_data.sceneName = StringUtils.nameFormat(maxname);
                                    scene_data.sceneID = Utility.toUnsigned( data[i2+32]);
                                    scene_data.num_event = Utility.toUnsigned( data[i2+33]);
                                    scene_data.num_action = Utility.toUnsigned( data[i2+34]);
                                    scene_data.disable = Utility.toUnsigned( data[i2+35]);
                                    scene_data.scene_status = Utility.toUnsigned( data[i2+36]);
                                    scene_data.time_weekday_flag = Utility.toUnsigned( data[i2+40]);
                                    scene_data.schedule_method = Utility.toUnsigned( data[i2+41]);

                                    if(scene_data.schedule_method == 0x10){
                                        scene_data.houseMode = Utility.toUnsigned( data[i2+42]);
                                    }

                                    scene_start_time_t[3] = data[i2+44];
                                    scene_start_time_t[2] = data[i2+45];
                                    scene_start_time_t[1] = data[i2+46];
                                    scene_start_time_t[0] = data[i2+47];

                                    scene_end_time_t[3] = data[i2+48];
                                    scene_end_time_t[2] = data[i2+49];
                                    scene_end_time_t[1] = data[i2+50];
                                    scene_end_time_t[0] = data[i2+51];
                                    i2 = i2 + 51;
                                    scene_data.start_time = fromByteArray(scene_start_time_t);
                                    scene_data.end_time = fromByteArray(scene_end_time_t);

                                    Log.i(_TAG,
                                            "\nsceneName = "+ scene_data.sceneName+ "\n"+
                                                    "sceneID = "+ scene_data.sceneID+ "\n"+
                                                    "num_event = "+ scene_data.num_event+ "\n"+
                                                    "num_action = "+ scene_data.num_action+ "\n"+
                                                    "disable = "+ scene_data.disable+ "\n"+
                                                    "scene_status = "+ scene_data.scene_status+ "\n"+
                                                    "time_weekday_flag = "+ scene_data.time_weekday_flag+ "\n"+
                                                    "schedule_method = "+ scene_data.schedule_method);


                                    if(scene_data.num_event > 0)
                                    {
                                        for(int event_cnt = 0; event_cnt < scene_data.num_event; event_cnt++) {
                                            int byteNum = Utility.toUnsigned( data[i2+1]);
                                            int cmd = Utility.toUnsigned( data[i2+2]);
                                            int reportCmd = Utility.toUnsigned( data[i2+3]);
                                            int targetType = Utility.toUnsigned( data[i2+4]);
                                            int wakeUpTime = (data[i2+5] & 0xff) + ((data[i2+6] & 0xff)<<8);
                                            int sceneID = Utility.toUnsigned(data[i2+7]);
                                            int exGeneric = Utility.toUnsigned( data[i2+13]);
                                            int exSpecific = Utility.toUnsigned( data[i2+14]);
                                            int notificationType = Utility.toUnsigned( data[i2+15]);
                                            byte[] parameters = Arrays.copyOfRange(data, i2+16, i2+40);
                                            scene_data.create_event_action_obj(cmd, byteNum, reportCmd, targetType, wakeUpTime, sceneID, 0, exGeneric, exSpecific, notificationType, parameters, 0);
                                            i2 = i2+40;
                                        }
                                    }

                                    if(scene_data.num_action > 0)
                                    {
                                        for(int act_cnt = 0; act_cnt < scene_data.num_action; act_cnt++) {
                                            int byteNum = Utility.toUnsigned( data[i2+1]);
                                            int cmd = Utility.toUnsigned( data[i2+2]);
                                            int device_id = Utility.toUnsigned( data[i2+3]);
                                            int in_cmd = Utility.toUnsigned( data[i2+4]);
                                            int out_cmd = Utility.toUnsigned( data[i2+5]);
                                            int scene_id = Utility.toUnsigned( data[i2+6]);
                                            int dimming_duration = Utility.toUnsigned( data[i2+7]);
                                            byte[] parameters = Arrays.copyOfRange(data, i2+8, i2+32);

                                            scene_data.create_event_action_obj(cmd, byteNum, 0, device_id, in_cmd, 0, 0, out_cmd, scene_id, dimming_duration, parameters, 1);
                                            i2 = i2 + 32;
                                        }
                                    }
                                    ZwaveSceneAllInfoDataArray.add(scene_data);
                                }

                            }
                            else if(205 == type)
                            {
                                // Same totals offsets as in the 205 branch. i2 is not moved past
                                // the record, so the scan goes on one byte later.
                                totalNodeCount = Utility.toUnsigned( data[i2+7]);
                                totalRoomCount = Utility.toUnsigned( data[i2+15]);
                                totalSceneCount = Utility.toUnsigned( data[i2+23]);
                                houseMode = Utility.toUnsigned( data[i2+31]);
                            }
                            // Provides the one-byte step for positions that matched no type, and
                            // the step past a node's last byte after i2 = j.
                            i2++;
                        }
                    }
                    else if(240 == zwave_type)
                    {
                        // The 240 sub-type scans byte by byte up to ourLen and decodes only 240
                        // node records. Rooms, scenes and totals inside this payload are not
                        // recognised here.
                        for(i = msg_pos+2; i < ourLen; i++)
                        {
                            int type = (Utility.toUnsigned( data[i])<<8) + Utility.toUnsigned( data[i+1]);
                            if(240 == type)
                            {
                                zd = new ZwaveAllInfoData();
                                zwave_len = (Utility.toUnsigned( data[i+2])<<8) + Utility.toUnsigned( data[i+3]);


                                zd.node_id = Utility.toUnsigned( data[i+4]) + Utility.toUnsigned( data[i+5]) + Utility.toUnsigned( data[i+6]) + Utility.toUnsigned( data[i+7]) ;
                                zd.capability = Utility.toUnsigned( data[i+8]);
                                zd.security = Utility.toUnsigned( data[i+9]);
                                zd.inactive_hours = Utility.toUnsigned( data[i+10]);
                                zd.basic = Utility.toUnsigned( data[i+11]);
                                zd.generic = Utility.toUnsigned( data[i+12]);
                                zd.specific = Utility.toUnsigned( data[i+13]);
                                zd.node_id = Utility.toUnsigned( data[i+14]);

                                byte[] nameUTF8Bytes=new byte[25];
                                String jpName = null;
                                int nameIdx=0;
                                for(int j = i + 15; j <i + 15+ 20; j++)
                                {
                                    nameUTF8Bytes[nameIdx++] = data[j];
                                    if(data[j]==0) {

                                        break;
                                    }

                                    if(i + 15==j) {
                                        try {
                                            zd.node_name = String.format("%c", data[j]);
                                        } catch (IllegalFormatCodePointException e)
                                        {
                                            zd.node_name = "";
                                        }
                                    }
                                    else
                                    {
                                        zd.node_name += (char) data[j];
                                    }
                                }

                                try {
                                    jpName = new String(nameUTF8Bytes, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                zd.node_name = StringUtils.nameFormat(nameUTF8Bytes);
                                Log.e(_TAG, "jpname =" +jpName.trim());
                                zd.num_cmds = Utility.toUnsigned( data[i+35]);

                                parseGenericType(zd.generic, zd.specific);

                                zd.support_notification_type = support_notification_type;
                                zd.support_switch_type = support_switch_type;
                                zd.support_sensor_type = support_sensor_type;
                                zd.support_routing_sensor_binary = support_routing_sensor_binary;

                                Log.i(_TAG, "=====================================");
                                Log.i(_TAG, "node id = "+zd.node_id);
                                Log.i(_TAG, "node name = "+zd.node_name);
                                Log.i(_TAG, "capability = "+zd.capability);
                                Log.i(_TAG, "security = "+zd.security);
                                Log.i(_TAG, "inactive_hours = "+zd.inactive_hours);
                                Log.i(_TAG, "basic= "+zd.basic);
                                Log.i(_TAG, "generic= "+zd.generic);
                                Log.i(_TAG, "specific= "+zd.specific);
                                Log.i(_TAG, "support_sensor_type= "+zd.support_sensor_type);
                                Log.i(_TAG, "support_switch_type= "+zd.support_switch_type);


                                int j = i + 35;
                                if(0 < zd.num_cmds)
                                {
                                    Log.i(_TAG, "Cmd size = "+ zd.num_cmds);

                                    support_wall_switch = -1;
                                    support_color_tunable_multilevel = -1;

                                    for(int z = 0; z < zd.num_cmds; z++)
                                    {

                                        int cmd_len = Utility.toUnsigned(data[j+1]);
                                        int cmd = Utility.toUnsigned(data[j+2]);
                                        int action = Utility.toUnsigned(data[j+3]);
                                        byte[] parameters = Arrays.copyOfRange(data, j+4, j+25+4);
                                        parseCmdClass(cmd, cmd_len, parameters, zd);
                                        if(0==cmd_len)
                                        {
                                            cmd_class_increase = false;
                                        }
                                        if(false == cmd_class_increase)
                                        {
                                            j=j+28;
                                            continue;
                                        }
                                        Log.i(_TAG, "Command Class = "+ cmd);
                                        Log.i(_TAG, "Command Len = "+ cmd_len);
                                        Log.i(_TAG, "Command(1:set 3:get 5:report) = "+ action);
                                        Log.i(_TAG, "parameters[0] = 0x" + toHex(parameters[0]) + ", " + "parameters[1] = 0x"+ toHex(parameters[1]) + ", "+"parameters[2] = 0x"+ toHex(parameters[2])+", "+"parameters[3] = 0x"+ toHex(parameters[3])+", "+"parameters[4] = 0x"+ toHex(parameters[4])+", "+"parameters[5] = 0x"+ toHex(parameters[5]) );


                                        zd.create_CmdStatus_obj(cmd_len,cmd, action, parameters, zd.generic, zd.specific, zd.support_notification_type, zd.support_routing_sensor_binary);

                                        j=j+28;
                                    }
                                    Log.e(_TAG, "correctCmdSize=" + zd.cmd_Status_list.size());
                                    zd.num_cmds = zd.cmd_Status_list.size();

                                    if(1==support_wall_switch)
                                        zd.support_other_type = 1;
                                    else if(1==support_color_tunable_multilevel)
                                        zd.support_other_type = 2;

                                    Log.i(_TAG, "=====================================");
                                    ZwaveAllInfoDataArray.add(zd);
                                    node_count++;
                                    color_increase = false;

                                    int array_len = ZwaveAllInfoDataArray.size();

                                    for(int x = 0; x < array_len; x++)
                                    {
                                        int nodeid=ZwaveAllInfoDataArray.get(x).node_id;

                                        String sNodeName = ZwaveAllInfoDataArray.get(x).node_name ;
                                        String sNotificationType = ZwaveAllInfoDataArray.get(x).support_notification_type+"";
                                        String sRoutingSensor = ZwaveAllInfoDataArray.get(x).support_routing_sensor_binary+"";
                                        String sGeneric = ZwaveAllInfoDataArray.get(x).generic+"";
                                        String sSpecific = ZwaveAllInfoDataArray.get(x).specific+"";
                                        String sOtherType = ZwaveAllInfoDataArray.get(x).support_other_type+"";


                                        String[]s = new String[]{sNodeName,sNotificationType,sRoutingSensor,sGeneric,sSpecific,sOtherType};
                                        shareData.node_info_map.put(nodeid+"",s);
                                    }
                                }
                                i = j;
                            }
                        }
                    }
                    else if(241 == zwave_type)
                    {
                        // The house mode is the byte 7 past the sub-type field, that is msg_pos+9.
                        // Bytes up to i+7 are read as long as i itself is below ourLen. If the
                        // array is shorter, the catch below turns the read into -4.
                        if(i<ourLen)
                        {
                            int ss = Utility.toUnsigned( data[i]);
                            int ee = Utility.toUnsigned( data[i+1]);
                            int tt = Utility.toUnsigned( data[i+2]);
                            int yy = Utility.toUnsigned( data[i+3]);
                            houseMode = Utility.toUnsigned( data[i+7]);
                        }
                    }
                    else if(zwave_type==218)
                    {
                        // The 218 sub-type decodes the same record types with the same offsets and
                        // bounds as the 207 branch, using next_value_len as the end and stepping
                        // with i2++.
                        int i2 = i;
                        while(next_value_len > i2)
                        {

                            int type =(Utility.toUnsigned( data[i2])<<8) + Utility.toUnsigned( data[i2+1]);
                            // A 207 node here behaves as in the 207 branch: it is added to the
                            // list without a node_info_map refresh.
                            if((207 == type))
                            {
                                zd = new ZwaveAllInfoData();
                                zwave_len = (Utility.toUnsigned( data[i2+2])<<8) + Utility.toUnsigned( data[i2+3]);


                                zd.node_id = Utility.toUnsigned( data[i2+4]) + Utility.toUnsigned( data[i2+5]) + Utility.toUnsigned( data[i2+6]) + Utility.toUnsigned( data[i2+7]) ;
                                zd.capability = Utility.toUnsigned( data[i2+8]);
                                zd.security = Utility.toUnsigned( data[i2+9]);
                                zd.inactive_hours = Utility.toUnsigned( data[i2+10]);
                                zd.basic = Utility.toUnsigned( data[i2+11]);
                                zd.generic = Utility.toUnsigned( data[i2+12]);
                                zd.specific = Utility.toUnsigned( data[i2+13]);
                                zd.node_id = Utility.toUnsigned( data[i2+14]);


                                byte[] nameUTF8Bytes=new byte[25];
                                String jpName = null;
                                int nameIdx=0;
                                for(int j = i2 + 15; j <i2 + 15+ 20; j++)
                                {
                                    nameUTF8Bytes[nameIdx++] = data[j];
                                    if(data[j]==0) {

                                        break;
                                    }

                                    if(i2 + 15==j) {
                                        try {
                                            zd.node_name = String.format("%c", data[j]);
                                        } catch (IllegalFormatCodePointException e) {
                                            zd.node_name = "";
                                        }
                                    }
                                    else
                                    {
                                        zd.node_name += (char) data[j];
                                    }
                                }
                                try {
                                    jpName = new String(nameUTF8Bytes, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                zd.node_name = StringUtils.nameFormat(nameUTF8Bytes);
                                Log.e(_TAG, "jpname =" +jpName.trim());

                                zd.num_cmds = Utility.toUnsigned( data[i2+35]);

                                parseGenericType(zd.generic, zd.specific);

                                zd.support_notification_type = support_notification_type;
                                zd.support_switch_type = support_switch_type;
                                zd.support_sensor_type = support_sensor_type;
                                zd.support_routing_sensor_binary = support_routing_sensor_binary;

                                Log.i(_TAG, "=====================================");
                                Log.i(_TAG, "node id = "+zd.node_id);
                                Log.i(_TAG, "node name = "+zd.node_name);
                                Log.i(_TAG, "capability = "+zd.capability);
                                Log.i(_TAG, "security = "+zd.security);
                                Log.i(_TAG, "inactive_hours = "+zd.inactive_hours);
                                Log.i(_TAG, "basic= "+zd.basic);
                                Log.i(_TAG, "generic= "+zd.generic);
                                Log.i(_TAG, "specific= "+zd.specific);
                                Log.i(_TAG, "support_sensor_type= "+zd.support_sensor_type);
                                Log.i(_TAG, "support_switch_type= "+zd.support_switch_type);

                                int j = i2 + 35;
                                if(0 < zd.num_cmds)
                                {
                                    Log.i(_TAG, "Cmd size = "+ zd.num_cmds);

                                    support_wall_switch = -1;
                                    support_color_tunable_multilevel = -1;

                                    for(int z = 0; z < zd.num_cmds; z++)
                                    {

                                        int cmd_len = Utility.toUnsigned(data[j+1]);
                                        int cmd = Utility.toUnsigned(data[j+2]);
                                        int action = Utility.toUnsigned(data[j+3]);
                                        byte[] parameters = Arrays.copyOfRange(data, j+4, j+25+4);
                                        parseCmdClass(cmd, cmd_len, parameters, zd);
                                        if(0==cmd_len)
                                        {
                                            cmd_class_increase = false;
                                        }
                                        if(false == cmd_class_increase)
                                        {
                                            j=j+28;
                                            continue;
                                        }

                                        Log.i(_TAG, "Command Class = "+ cmd);
                                        Log.i(_TAG, "Command Len = "+ cmd_len);
                                        Log.i(_TAG, "Command(1:set 3:get 5:report) = "+ action);
                                        Log.i(_TAG, "par[0] = 0x" + toHex(parameters[0]) + ", par[1] = 0x" + toHex(parameters[1]) + ", par[2] = 0x" + toHex(parameters[2]) + ", par[3] = 0x" + toHex(parameters[3]) + ", par[4] = 0x" + toHex(parameters[4]) + ", par[5] = 0x" + toHex(parameters[5]));

                                        zd.create_CmdStatus_obj(cmd_len,cmd, action, parameters, zd.generic, zd.specific, zd.support_notification_type, zd.support_routing_sensor_binary);
                                        j=j+28;
                                    }
                                    Log.e(_TAG, "correctCmdSize=" + zd.cmd_Status_list.size());
                                    zd.num_cmds = zd.cmd_Status_list.size();

                                    if(1==support_wall_switch)
                                        zd.support_other_type = 1;
                                    else if(1==support_color_tunable_multilevel)
                                        zd.support_other_type = 2;
                                    Log.i(_TAG, "=====================================");
                                    ZwaveAllInfoDataArray.add(zd);
                                    node_count++;
                                    color_increase = false;
                                }
                                i2 = j;
                            }
                            else if(240 == type)
                            {
                                zd = new ZwaveAllInfoData();
                                zwave_len = (Utility.toUnsigned( data[i2+2])<<8) + Utility.toUnsigned( data[i2+3]);

                                zd.node_id = Utility.toUnsigned( data[i2+4]) + Utility.toUnsigned( data[i2+5]) + Utility.toUnsigned( data[i2+6]) + Utility.toUnsigned( data[i2+7]) ;
                                zd.capability = Utility.toUnsigned( data[i2+8]);
                                zd.security = Utility.toUnsigned( data[i2+9]);
                                zd.inactive_hours = Utility.toUnsigned( data[i2+10]);
                                zd.basic = Utility.toUnsigned( data[i2+11]);
                                zd.generic = Utility.toUnsigned( data[i2+12]);
                                zd.specific = Utility.toUnsigned( data[i2+13]);
                                zd.node_id = Utility.toUnsigned( data[i2+14]);

                                byte[] nameUTF8Bytes=new byte[25];
                                String jpName = null;
                                int nameIdx=0;
                                for(int j = i2 + 15; j <i2 + 15+ 20; j++)
                                {
                                    nameUTF8Bytes[nameIdx++] = data[j];
                                    if(data[j]==0) {

                                        break;
                                    }

                                    if(i2 + 15==j) {
                                        try {
                                            zd.node_name = String.format("%c", data[j]);
                                        } catch (IllegalFormatCodePointException e) {
                                            zd.node_name = "";
                                        }
                                    }
                                    else
                                    {
                                        zd.node_name += (char) data[j];
                                    }
                                }
                                try {
                                    jpName = new String(nameUTF8Bytes, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                zd.node_name = StringUtils.nameFormat(nameUTF8Bytes);
                                Log.e(_TAG, "jpname =" +jpName.trim());
                                zd.num_cmds = Utility.toUnsigned( data[i2+35]);

                                parseGenericType(zd.generic, zd.specific);

                                zd.support_notification_type = support_notification_type;
                                zd.support_switch_type = support_switch_type;
                                zd.support_sensor_type = support_sensor_type;
                                zd.support_routing_sensor_binary = support_routing_sensor_binary;

                                Log.i(_TAG, "=====================================");
                                Log.i(_TAG, "node id = "+zd.node_id);
                                Log.i(_TAG, "node name = "+zd.node_name);
                                Log.i(_TAG, "capability = "+zd.capability);
                                Log.i(_TAG, "security = "+zd.security);
                                Log.i(_TAG, "inactive_hours = "+zd.inactive_hours);
                                Log.i(_TAG, "basic= "+zd.basic);
                                Log.i(_TAG, "generic= "+zd.generic);
                                Log.i(_TAG, "specific= "+zd.specific);
                                Log.i(_TAG, "support_sensor_type= "+zd.support_sensor_type);
                                Log.i(_TAG, "support_switch_type= "+zd.support_switch_type);


                                int j = i2 + 35;
                                if(0 < zd.num_cmds)
                                {
                                    Log.i(_TAG, "Cmd size = "+ zd.num_cmds);

                                    support_wall_switch = -1;
                                    support_color_tunable_multilevel = -1;

                                    for(int z = 0; z < zd.num_cmds; z++)
                                    {

                                        int cmd_len = Utility.toUnsigned(data[j+1]);
                                        int cmd = Utility.toUnsigned(data[j+2]);
                                        int action = Utility.toUnsigned(data[j+3]);
                                        byte[] parameters = Arrays.copyOfRange(data, j+4, j+25+4);
                                        parseCmdClass(cmd, cmd_len, parameters, zd);
                                        if(0==cmd_len)
                                        {
                                            cmd_class_increase = false;
                                        }
                                        if(false == cmd_class_increase)
                                        {
                                            j=j+28;
                                            continue;
                                        }

                                        Log.i(_TAG, "Command Class = "+ cmd);
                                        Log.i(_TAG, "Command Len = "+ cmd_len);
                                        Log.i(_TAG, "Command(1:set 3:get 5:report) = "+ action);
                                        Log.i(_TAG, "parameters[0] = 0x" + toHex(parameters[0]) + ", " + "parameters[1] = 0x"+ toHex(parameters[1]) + ", "+"parameters[2] = 0x"+ toHex(parameters[2])+", "+"parameters[3] = 0x"+ toHex(parameters[3])+", "+"parameters[4] = 0x"+ toHex(parameters[4])+", "+"parameters[5] = 0x"+ toHex(parameters[5]) );
                                        zd.create_CmdStatus_obj(cmd_len,cmd, action, parameters, zd.generic, zd.specific, zd.support_notification_type, zd.support_routing_sensor_binary);

                                        j=j+28;
                                    }
                                    Log.e(_TAG, "correctCmdSize=" + zd.cmd_Status_list.size());
                                    zd.num_cmds = zd.cmd_Status_list.size();

                                    if(1==support_wall_switch)
                                        zd.support_other_type = 1;
                                    else if(1==support_color_tunable_multilevel)
                                        zd.support_other_type = 2;

                                    Log.i(_TAG, "=====================================");
                                    ZwaveAllInfoDataArray.add(zd);
                                    node_count++;
                                    color_increase = false;

                                    int array_len = ZwaveAllInfoDataArray.size();

                                    for(int x = 0; x < array_len; x++)
                                    {
                                        int nodeid=ZwaveAllInfoDataArray.get(x).node_id;

                                        String sNodeName = ZwaveAllInfoDataArray.get(x).node_name ;
                                        String sNotificationType = ZwaveAllInfoDataArray.get(x).support_notification_type+"";
                                        String sRoutingSensor = ZwaveAllInfoDataArray.get(x).support_routing_sensor_binary+"";
                                        String sGeneric = ZwaveAllInfoDataArray.get(x).generic+"";
                                        String sSpecific = ZwaveAllInfoDataArray.get(x).specific+"";
                                        String sOtherType = ZwaveAllInfoDataArray.get(x).support_other_type+"";


                                        String[]s = new String[]{sNodeName,sNotificationType,sRoutingSensor,sGeneric,sSpecific,sOtherType};
                                        shareData.node_info_map.put(nodeid+"",s);
                                    }
                                }
                                i2 = j;
                            }
                            else if(218 == type)
                            {
                                // Same room handling as the 207 branch, with the name passed
                                // through the native decode call before nameFormat.
                                rd = new ZwaveRoomInfoData();
                                byte[] maxname = new byte[25];
                                int j = i2 + 8, k = 0;

                                for(j=i2+8;j<i2+31;j++)
                                {
                                    maxname[k++] = data[j];
                                    if(data[j]==0)
                                        break;
                                    if(i2+8 == j)
                                    {

                                        try {
                                            rd.room_name = String.format("%c", data[j]);

                                        } catch (Exception e)
                                        {
                                            rd.room_name = "";
                                        }

                                    }
                                    else
                                    {
                                        rd.room_name += (char) data[j];
                                    }

                                }

                                rd.room_name = StringUtils.nameFormat(NativeGSSc.native_decode_ourCodec_To_UTF8(maxname, 25));
                                if(null==rd.room_name)
                                    rd.room_name = "";
                                rd.room_name.replace(" ", "");

                                rd.room_id = Utility.toUnsigned( data[i2+32]);
                                if(0 == Utility.toUnsigned( data[i2+33]) && 0 == Utility.toUnsigned( data[i2+34]) && 0 == Utility.toUnsigned( data[i2+35]))
                                {

                                    rd.cam_id = String.format("%03d", Utility.toUnsigned( data[i2+33]))+String.format("%03d", Utility.toUnsigned( data[i2+34]))+String.format("%03d", Utility.toUnsigned( data[i2+35]));
                                }
                                else
                                    rd.cam_id = String.format("%03d", Utility.toUnsigned( data[i2+33])+1)+String.format("%03d", Utility.toUnsigned( data[i2+34])+1)+String.format("%03d", Utility.toUnsigned( data[i2+35])+1);

                                rd.temp_node_id = Utility.toUnsigned( data[i2+36]);
                                rd.humi_node_id = Utility.toUnsigned( data[i2+37]);
                                rd.lux_node_id = Utility.toUnsigned( data[i2+38]);
                                rd.reserved = Utility.toUnsigned( data[i2+39]);
                                rd.num_nodes = (Utility.toUnsigned( data[i2+42]) <<8) + Utility.toUnsigned(data[i2+43]);
                                rd.room_node_id = new int[rd.num_nodes];

                                for(j=0;j<rd.num_nodes;j++)
                                {
                                    rd.room_node_id[j] = Utility.toUnsigned( data[i2+44+j]);
                                }
                                ZwaveRoomAllInfoDataArray.add(rd);

                                Log.i(_TAG, "==============Room================");
                                Log.i(_TAG, "room_id = "+rd.room_id);
                                Log.i(_TAG, "room_name = "+rd.room_name);
                                Log.i(_TAG, "temp_node_id = "+rd.temp_node_id);
                                Log.i(_TAG, "humi_node_id = "+rd.humi_node_id);
                                Log.i(_TAG, "lux_node_id = "+rd.lux_node_id);
                                Log.i(_TAG, "reserved = "+rd.reserved);
                                Log.i(_TAG, "num_nodes = "+rd.num_nodes);
                                Log.i(_TAG, "room_node_id= "+rd.room_node_id);

                                i2 = i2 + 8 + rd.num_nodes;

                                int all_size =ZwaveRoomAllInfoDataArray.size();
                                for(int j1=0; j1<all_size; j1++) {
                                    if(ZwaveRoomAllInfoDataArray.get(j1).room_name!=null && ZwaveRoomAllInfoDataArray.get(j1).room_name.equalsIgnoreCase("unassigned")){
                                        ZwaveRoomAllInfoDataArray.get(j1).room_name = "unassigned";
                                        ZwaveRoomInfoData temp = ZwaveRoomAllInfoDataArray.get(j1);

                                        ZwaveRoomAllInfoDataArray.remove(j1);
                                        ZwaveRoomAllInfoDataArray.add(temp);
                                        break;
                                    }
                                }
                                String room_id  = "";
                                if(ZwaveRoomAllInfoDataArray.size()>0)
                                {
                                    /**save room first.**/
                                    int node_size =ZwaveAllInfoDataArray.size();
                                    int room_size =ZwaveRoomAllInfoDataArray.size();
                                    for(int n = 0; n < room_size; n++)
                                    {
                                        room_id = ZwaveRoomAllInfoDataArray.get(n).room_id+"";
                                        String sRoomName = ZwaveRoomAllInfoDataArray.get(n).room_name ;
                                        String sTemp = ZwaveRoomAllInfoDataArray.get(n).temp_node_id+"";
                                        String sHumi = ZwaveRoomAllInfoDataArray.get(n).humi_node_id+"";
                                        String sLux = ZwaveRoomAllInfoDataArray.get(n).lux_node_id+"";

                                        String[]sroom = new String[]{sRoomName,sTemp,sHumi,sLux};
                                        shareData.room_info_map.put(room_id,sroom);
                                    }

                                    /**save node info**/
                                    for(int k1=0; k1<node_size; k1++)
                                    {
                                        int nodeid = ZwaveAllInfoDataArray.get(k1).node_id;
                                        for(int r1=0; r1<room_size; r1++)
                                        {
                                            int array_len = ZwaveRoomAllInfoDataArray.get(r1).room_node_id.length;
                                            for(int m1 = 0; m1 < array_len; m1++)
                                            {
                                                if(ZwaveRoomAllInfoDataArray.get(r1).room_node_id[m1] == nodeid)   //已經夾room了
                                                {
                                                    String sNodeName = ZwaveAllInfoDataArray.get(k1).node_name ;
                                                    String sNotificationType = ZwaveAllInfoDataArray.get(k1).support_notification_type+"";
                                                    String sRoutingSensor = ZwaveAllInfoDataArray.get(k1).support_routing_sensor_binary+"";
                                                    String sGeneric = ZwaveAllInfoDataArray.get(k1).generic+"";
                                                    String sSpecific = ZwaveAllInfoDataArray.get(k1).specific+"";
                                                    String sOtherType = ZwaveAllInfoDataArray.get(k1).support_other_type+"";


                                                    String[]s = new String[]{sNodeName,sNotificationType,sRoutingSensor,sGeneric,sSpecific,sOtherType};
                                                    shareData.node_info_map.put(nodeid+"",s);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            else if(227 == type)
                            {
                                // Restarts at msg_pos+2 and decodes every 227 scene up to
                                // next_value_len. This leaves i2 at or past that bound, which ends
                                // the surrounding while loop.
                                for(i2 = msg_pos+2; i2 < next_value_len; i2++)
                                {

                                    int scene_check =(Utility.toUnsigned( data[i2])<<8) + Utility.toUnsigned( data[i2+1]);
                                    if((227 != scene_check))
                                    {
                                        continue;
                                    }
                                    byte[] scene_start_time_t = new byte[4];
                                    byte[] scene_end_time_t = new byte[4];
                                    System.out.println("Parse Go!");
                                    scene_data = new ZwaveSceneAllInfoData();
                                    byte[] maxname = new byte[25];
                                    int k = 0;


                                    zwave_len = (Utility.toUnsigned( data[i2+2])<<8) + Utility.toUnsigned( data[i2+3]);


                                    for(int j=i2+8;j<i2+32;j++)
                                    {
                                        maxname[k++] = data[j];

                                        if(data[j]==0)
                                            break;

                                        if(i2+8 == j)
                                        {
                                            try {

                                                scene_data.sceneName = String.format("%c", data[j]);

                                            } catch (IllegalFormatCodePointException e) {

                                                scene_data.sceneName = "";
                                            }
                                        }
                                        else
                                            scene_data.sceneName += (char) data[j];
                                    }

                                    scene_data.sceneName = StringUtils.nameFormat(maxname);
                                    scene_data.sceneID = Utility.toUnsigned( data[i2+32]);
                                    scene_data.num_event = Utility.toUnsigned( data[i2+33]);
                                    scene_data.num_action = Utility.toUnsigned( data[i2+34]);
                                    scene_data.disable = Utility.toUnsigned( data[i2+35]);
                                    scene_data.scene_status = Utility.toUnsigned( data[i2+36]);
                                    scene_data.time_weekday_flag = Utility.toUnsigned( data[i2+40]);
                                    scene_data.schedule_method = Utility.toUnsigned( data[i2+41]);

                                    if(scene_data.schedule_method == 0x10){
                                        scene_data.houseMode = Utility.toUnsigned( data[i2+42]);
                                    }

                                    scene_start_time_t[3] = data[i2+44];
                                    scene_start_time_t[2] = data[i2+45];
                                    scene_start_time_t[1] = data[i2+46];
                                    scene_start_time_t[0] = data[i2+47];

                                    scene_end_time_t[3] = data[i2+48];
                                    scene_end_time_t[2] = data[i2+49];
                                    scene_end_time_t[1] = data[i2+50];
                                    scene_end_time_t[0] = data[i2+51];
                                    i2 = i2 + 51;
                                    scene_data.start_time = fromByteArray(scene_start_time_t);
                                    scene_data.end_time = fromByteArray(scene_end_time_t);

                                    Log.i(_TAG,
                                            "\nsceneName = "+ scene_data.sceneName+ "\n"+
                                                    "sceneID = "+ scene_data.sceneID+ "\n"+
                                                    "num_event = "+ scene_data.num_event+ "\n"+
                                                    "num_action = "+ scene_data.num_action+ "\n"+
                                                    "disable = "+ scene_data.disable+ "\n"+
                                                    "scene_status = "+ scene_data.scene_status+ "\n"+
                                                    "time_weekday_flag = "+ scene_data.time_weekday_flag+ "\n"+
                                                    "schedule_method = "+ scene_data.schedule_method);


                                    if(scene_data.num_event > 0)
                                    {
                                        for(int event_cnt = 0; event_cnt < scene_data.num_event; event_cnt++) {
                                            int byteNum = Utility.toUnsigned( data[i2+1]);
                                            int cmd = Utility.toUnsigned( data[i2+2]);
                                            int reportCmd = Utility.toUnsigned( data[i2+3]);
                                            int targetType = Utility.toUnsigned( data[i2+4]);
                                            int wakeUpTime = (data[i2+5] & 0xff) + ((data[i2+6] & 0xff)<<8);
                                            int sceneID = Utility.toUnsigned(data[i2+7]);
                                            int exGeneric = Utility.toUnsigned( data[i2+13]);
                                            int exSpecific = Utility.toUnsigned( data[i2+14]);
                                            int notificationType = Utility.toUnsigned( data[i2+15]);
                                            byte[] parameters = Arrays.copyOfRange(data, i2+16, i2+40);
                                            scene_data.create_event_action_obj(cmd, byteNum, reportCmd, targetType, wakeUpTime, sceneID, 0, exGeneric, exSpecific, notificationType, parameters, 0);
                                            i2 = i2+40;
                                        }
                                    }

                                    if(scene_data.num_action > 0)
                                    {
                                        for(int act_cnt = 0; act_cnt < scene_data.num_action; act_cnt++) {
                                            int byteNum = Utility.toUnsigned( data[i2+1]);
                                            int cmd = Utility.toUnsigned( data[i2+2]);
                                            int device_id = Utility.toUnsigned( data[i2+3]);
                                            int in_cmd = Utility.toUnsigned( data[i2+4]);
                                            int out_cmd = Utility.toUnsigned( data[i2+5]);
                                            int scene_id = Utility.toUnsigned( data[i2+6]);
                                            int dimming_duration = Utility.toUnsigned( data[i2+7]);
                                            byte[] parameters = Arrays.copyOfRange(data, i2+8, i2+32);

                                            scene_data.create_event_action_obj(cmd, byteNum, 0, device_id, in_cmd, 0, 0, out_cmd, scene_id, dimming_duration, parameters, 1);
                                            i2 = i2 + 32;
                                        }
                                    }
                                    ZwaveSceneAllInfoDataArray.add(scene_data);
                                }

                            }
                            else if(205 == type)
                            {
                                // Same offsets as the other totals records; only this branch also
                                // logs the four values.
                                totalNodeCount = Utility.toUnsigned( data[i2+7]);
                                totalRoomCount = Utility.toUnsigned( data[i2+15]);
                                totalSceneCount = Utility.toUnsigned( data[i2+23]);
                                houseMode = Utility.toUnsigned( data[i2+31]);
                                Log.e(_TAG, "totalNodeCount = " + totalNodeCount);
                                Log.e(_TAG, "totalRoomCount = " + totalRoomCount);
                                Log.e(_TAG, "totalSceneCount = " + totalSceneCount);
                                Log.e(_TAG, "houseMode = " + houseMode);
                            }

                            i2++;
                        }
                    }
                    // Ends the 0xf9 case. msg_pos then advances by the outer record's own length
                    // byte, whatever position the inner scan reached.
                    break;
                }
            }
            // each record: tag byte, length byte, then the payload
            msg_pos += Utility.toUnsigned(data[msg_pos+1]) + 2;
        }
        } catch (IndexOutOfBoundsException e) {
            // Any read past the array end in the nested scans ends up here, after the records
            // already decoded have been added to the lists and shared maps. run then skips the
            // listener because the code is not 0.
            Log.e(_TAG, "message truncated, length = " + data.length);
            return -4;
        }

        Log.d(_TAG, "Parse done!");

        // Also returned when no record in the message matched any known tag or type, leaving the
        // lists empty.
        return 0;
    }

    private byte[] decodeToUTF8(byte[] r){
        ArrayList<Byte> str =new ArrayList<Byte>();
        int i;

        for(i = 0; i <r.length ; i++)
        {
            if ((r[0] & 0xF9) == 0xF9) {
                r[0] = (byte) 0x0E;
            }
        }
        // bytes come in pairs; the second byte is kept when the first one has the 0x0E bits set
        for ( i = 0; i < r.length; i+=2) {

            if( (r[i]&0x0E) == (byte)0x0E )
                str.add(r[i+1]);
        }

        byte[] strArray = new byte[str.size()];

        for( i = 0; i < str.size(); i++ )
            strArray[i] = (byte)str.get(i);

        return strArray;

    }

    /**
     * Classifies one command slot by its class byte. Most known classes raise cmd_count_sensor or
     * cmd_count_switch and return with cmd_class_increase true. The default case marks the slot
     * for skipping. A few classes set node-level state, such as wake-up times and the wall-switch
     * and colour flags, instead of counting. nLen is used only for class 0x30, and par only for
     * 0x72 and 0x84.
     */
    void parseCmdClass(int cmd, int nLen, byte[] par, ZwaveAllInfoData zd)
    {
        // Parse copied this value from support_notification_type just before the slot loop. It is
        // 1 only when the node's generic type is 0x07.
        int notification_type = zd.support_notification_type;

        // Set on entry so that a false from the previous slot does not carry over. Within this
        // method, only the default case turns it off.
        cmd_class_increase = true;



        switch(cmd)
        {
            // Class 0 counts nothing but keeps the slot: the flag stays true, so the caller still
            // stores a class-0 slot whose length is not zero.
            case 0:
                return;
            case 0x20: // Basic 0x20
                cmd_count_sensor++;
                return;
            case 0x25: // Switch Binary 0x25
                cmd_count_switch++;
                return;
            case 0x26: // Switch Multilevel 0x26
                cmd_count_switch++;
                return;
            case 0x2B:
                cmd_count_sensor++;
                return;
            case 0x30:
                // Class 0x30 is counted only for nodes whose notification type is not 1. It is
                // then counted when the slot length exceeds 3, or when the routing flag was set by
                // generic 0x20 with specific 0x01. For example, length 2 with generic 0x20 and
                // specific 0x02 is kept but not counted.
                if(1!=notification_type)
                {
                    if(nLen > 0x03)
                    {
                        cmd_count_sensor++;
                        return;
                    }
                    if(1==support_routing_sensor_binary)
                    {
                        cmd_count_sensor++;
                    }
                }
                return;
            case 0x31: // Sensor multilevel
                cmd_count_sensor++;
                return;
            case 0x32:
                cmd_count_sensor++;
                return;
            case 0x33: // support_color_tunable_multilevel
                support_color_tunable_multilevel = 1;
                // Every 0x33 slot sets the colour flag, but the switch counter rises only for the
                // first one of a node, until Parse clears color_increase after adding that node.
                if(!color_increase)
                {
                    color_increase = true;
                    cmd_count_switch++;
                }
                return;
            case 0x40: //Thermostat Mode
                cmd_count_sensor++;
                return;
            case 0x43: //Thermostat Setpoint
                cmd_count_sensor++;
                return;
            case 0x44: //Thermostat Fan Mode
                cmd_count_sensor++;
                return;
            case 0x5B: //Central Scene
                cmd_count_sensor++;
                return;
            case 0x5E: //Zwave Plus
                return;
            case 0x60: //Multi Channel command
                cmd_count_switch++;
                return;
            case 0x62: //Door Lock
                cmd_count_switch++;
                return;
            case 0x63: //User Code
                cmd_count_sensor++;
                return;
            case 0x66: //Barrier Operator
                cmd_count_switch++;
                return;
            case 0x71: // Notification
                cmd_count_sensor++;
                return;
            case 0x72: // Manufactor Specific
                // known manufacturer/product ids that are treated as wall switches
                if ((0x01 == par[0]) && (0x3C == par[1])&&(0x00 == par[2])
                        && (0x01 == par[3])&&(0x00 == par[4])) {
                    if ((0x06 == par[5]) || (0x15 == par[5]) || (0x0F == par[5])
                            || (0x03 == par[5]) || (0x12 == par[5]) || (0x13 == par[5])) {
                        // break, not return, leads to the code after the switch. The slot is kept,
                        // but it is not counted as a sensor.
                        support_wall_switch = 1;
                        break;
                    }
                }

                // par[1] is masked because 0x86 is outside the signed byte range: the unmasked
                // byte reads as -122 and would never equal 0x86. A 0x72 slot that matches neither
                // test counts as a sensor.
                if ((0x00 == par[0]) && (0x86 == (par[1]&0xff))&&(0x01 == par[2])
                        && (0x03 == par[3])&&(0x00 == par[4])&&(0x60 == par[5])) {
                    support_wall_switch = 1;
                    break;
                }

                cmd_count_sensor++;
                return;
            case 0x79: // sound switch
                cmd_count_sensor++;
                return;
            case 0x80: // Battery
                cmd_count_sensor++;
                return;
            case 0x84: // Wakeup
                // A wake-up slot fills the node's wake-up times and counts nothing.
                parseWakeupTime(par, zd);
                return;
            case 0x94:
                cmd_count_sensor++;
                return;
            case 0x9C: // Sensor alarm
                cmd_count_sensor++;
                return;
            default:
                // An unknown class is not counted, and the caller skips the slot.
                cmd_class_increase = false;
                return;
        }

        // Reached only through the break statements in the 0x72 case.
        cmd_class_increase = true;
    }




    /**
     * Splits the first 12 parameter bytes into four 3-byte big-endian values: minimum, maximum,
     * default and step. It then marks the node as supporting wake-up. The caller always passes a
     * 25-byte copy, so indexes 0 to 11 are in range.
     */
    private void parseWakeupTime(byte[] par, ZwaveAllInfoData zd)
    {

        byte[] tempMinByte = new byte[] {par[0],par[1],par[2]};
        byte[] tempMaxByte = new byte[] {par[3],par[4],par[5]};
        byte[] tempDefByte = new byte[] {par[6],par[7],par[8]};
        byte[] tempStepByte= new byte[] {par[9],par[10],par[11]};

        zd.minWakeupTime = convertWakeupTime(tempMinByte);
        zd.maxWakeupTime = convertWakeupTime(tempMaxByte);
        zd.defWakeupTime = convertWakeupTime(tempDefByte);
        zd.stepWakeupTime = convertWakeupTime(tempStepByte);

        zd.hasWakeupFunc = true;

    }

    /**
     * The three bytes are masked, then shifted into one big-endian value. For example, 0x00, 0x0E,
     * 0x10 gives 14*256+16 = 3600.
     */
    private int convertWakeupTime(byte[] time)
    {
        return ((time[0] & 0xff) << 16) + ((time[1] & 0xff) << 8) + (time[2] & 0xff);
    }

    /**
     * Clears the capability flags to -1, then sets those implied by the node's generic byte and,
     * for some generic values, its specific byte. An unknown generic value leaves every flag at
     * -1. support_wall_switch is not cleared here; Parse resets it before each command loop.
     */
    void parseGenericType(int generic_type, int specific_type)
    {
        support_satellite_receiver = -1; support_door_bell = -1; support_display_device = -1;
        support_door_lock = -1; support_remote_control = -1; support_meter = -1; support_meter_pulse = -1;
        support_non_interoperable = -1; support_repeater_slave = -1; support_security_panel = -1;
        support_energy_production = -1;
        support_sensor = -1; support_smoke_sensor = -1; sensor_binary = -1; support_routing_sensor_binary = -1;
        support_central_controller = -1; support_scene_controller = -1; support_installer_tool = -1;
        support_set_top_box = -1; support_sub_system_controller = -1; support_tv_device = -1; support_gateway_device = -1;
        support_power_switch_on_off = -1; support_binary_scene_switch = -1; support_power_strip_device = -1;
        support_siren_device = -1; support_open_close = -1; support_color_tunable_binary = -1;
        support_motor_control = -1; support_light_dimmer = -1; support_multilevel_scene_switch = -1;
        support_fan_switch = -1; support_color_tunable_multilevel = -1; support_remote_switch = -1; support_toggle_switch = -1;
        support_thermostat = -1; support_setpoint_thermostat = -1; support_garage = -1; support_residential_HRV = -1;
        support_window_covering = -1; support_zip = -1; support_wall_controller = -1; support_secure_extender = -1;
        support_general_appliance = -1; support_kitchen_applance = -1; support_laundry_applance = -1;

        // These are the category flags Parse copies into the node. Sensor type comes from generic
        // 0x01, 0x07, 0x0F, 0x20, 0x21, 0x31 and 0xA1. Switch type comes from 0x09, 0x10, 0x11,
        // 0x12, 0x13 and the listed 0x40 specific values. Notification type comes only from 0x07.
        support_notification_type = -1; support_switch_type = -1; support_sensor_type = -1; support_other_type = -1;

        switch (generic_type)
        {
            case 0x01:
                support_sensor_type = 1;
                if(1 == specific_type || 2 == specific_type || 3 == specific_type || 4 == specific_type|| 6 == specific_type)
                {
                    support_remote_control = 1;
                }
                else
                {
                    support_remote_control = 1;
                }
                return;
            case 0x02: //0x02/x  StaticControllerXX
                switch (specific_type)
                {
                    case 0x01:
                        support_central_controller = 1;
                        return;
                    case 0x02:
                        support_scene_controller = 1;
                        return;
                    case 0x03:
                        support_installer_tool = 1;
                        return;
                    case 0x04:
                        support_set_top_box = 1;
                        return;
                    case 0x05:
                        support_sub_system_controller = 1;
                        return;
                    case 0x06:
                        support_tv_device = 1;
                        return;
                    case 0x07:
                        support_gateway_device = 1;
                        return;
                    default:
                        support_central_controller = 1;
                        return;
                }
            case 0x03: //0x03/0x  AvControlXX
                if(4 == specific_type || 17 == specific_type)
                {
                    support_satellite_receiver = 1;
                }
                else if(18 == specific_type)
                {
                    support_door_bell = 1;
                }
                else
                {
                    support_satellite_receiver = 1;
                }
                return;
            case 0x04: //0x04/0x SimpleDisplayXX
                if(1 == specific_type )
                {
                    support_display_device = 1;
                }
                else
                {
                    support_display_device = 1;
                }
                return;
            case 0x05:
                support_secure_extender = 1;
                return;
            // For generic 0x06, a specific value other than 1 to 3 sets no flag.
            case 0x06:
                switch (specific_type)
                {
                    case 0x01:
                        support_general_appliance = 1;
                        return;
                    case 0x02:
                        support_kitchen_applance = 1;
                        return;
                    case 0x03:
                        support_laundry_applance = 1;
                        return;
                    default:
                        break;
                }
                return;
            case 0x07:
                support_sensor_type = 1;
                support_notification_type = 1;
                return;
            case 0x08: // ThermostatXX
                switch (specific_type)
                {
                    // Specific 0x43 sets the setpoint flag and falls through, so
                    // support_thermostat is set as well.
                    case 0x43:
                        support_setpoint_thermostat = 1;
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x06:
                        support_thermostat = 1;
                        return;
                    default:
                        support_thermostat = 1;
                        return;
                }
            case 0x09: //0x09/0x  WindowCoveringXX
                support_switch_type = 1;
                support_window_covering = 1;
                return;
            case 0x0F:
                if(1 == specific_type)
                {

                    support_repeater_slave = 1;

                }
                else
                {
                    support_repeater_slave = 1;
                }
                support_sensor_type = 1;
                return;
            case 0x10:
                support_switch_type = 1;
                switch (specific_type)
                {
                    case 0x01:
                        support_power_switch_on_off = 1;
                        return;
                    case 0x02:
                        support_color_tunable_binary = 1;
                        return;
                    case 0x03:
                        support_binary_scene_switch = 1;
                        return;
                    case 0x04:
                        support_power_strip_device = 1;
                        return;
                    case 0x05:
                        support_siren_device = 1;
                        return;
                    case 0x06:
                        support_open_close = 1;
                        return;
                    default:
                        support_power_switch_on_off = 1;
                        return;
                }
            case 0x11:
                support_switch_type = 1;
                switch (specific_type)
                {
                    case 0x01:
                        support_light_dimmer = 1;
                        return;
                    case 0x02:
                        support_color_tunable_multilevel = 1;
                        return;
                    case 0x03:
                    case 0x05:
                    case 0x06:
                    case 0x07:
                        support_motor_control = 1;
                        return;
                    case 0x04:
                        support_multilevel_scene_switch = 1;
                        return;
                    case 0x08:
                        support_fan_switch = 1;
                        return;
                    default:
                        support_motor_control = 1;
                        return;
                }
            case 0x12:
                support_switch_type = 1;
                if(1 == specific_type || 2 == specific_type || 3 == specific_type || 4 == specific_type)
                {
                    support_remote_switch = 1;
                }
                else
                {
                    support_remote_switch = 1;
                }
                return;
            case 0x13:
                support_switch_type = 1;
                if(1 == specific_type || 2 == specific_type)
                {
                    support_toggle_switch = 1;
                }
                else
                {
                    support_toggle_switch = 1;
                }
                return;
            case 0x15:
                support_zip = 1;
                return;
            case 0x16:
                support_residential_HRV = 1;
                return;
            case 0x17:
                support_security_panel = 1;
                return;
            case 0x18:
                support_wall_controller = 1;
                return;
            // Specific 0x01 sets the routing flag that parseCmdClass reads for class 0x30; every
            // other specific value sets sensor_binary.
            case 0x20: // BinarySensorXX
                support_sensor_type = 1;
                if(1 == specific_type)
                {

                    support_routing_sensor_binary = 1;

                }
                else if(0x20 != specific_type)
                {
                    sensor_binary = 1;
                }
                else
                {
                    sensor_binary = 1;
                }
                return;
            case 0x21: // MultilevelSensorXX
                support_sensor_type = 1;
                support_sensor = 1;
                return;
            case 0x30: // Pulse meter
                support_meter_pulse = 1;
                return;
            case 0x31: // Multilevel meter
                support_sensor_type = 1;
                support_meter = 1;
                return;
            // Specific 0x07 marks a garage with switch type. The other listed values mark a door
            // lock with switch type. Any value not listed marks a door lock without switch type.
            case 0x40: // EntryControlXX
                switch (specific_type)
                {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x06:
                    case 0x08:
                    case 0x09:
                    case 0x0a:
                        support_switch_type = 1;
                        support_door_lock = 1;
                        return;
                    case 0x07:
                        support_switch_type = 1;
                        support_garage = 1;
                        return;
                    default:
                        support_door_lock = 1;
                        return;
                }
            case 0x50:
                support_energy_production = 1;
                return;
            case 0xA1: // AlarmSensorXX
                support_sensor_type = 1;
                switch (specific_type)
                {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x0B:
                        support_sensor = 1;
                        return;
                    case 0x06:
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0A:
                        support_smoke_sensor = 1;
                        return;
                    default:
                        support_sensor = 1;
                        return;
                }
            case 0xFF: //NonInteroperable
                support_non_interoperable = 1;
                return;
            default:
                return;
        }
    }

    /**
     * Turns a byte into two uppercase hex digits. Masking each nibble after the arithmetic shift
     * also handles negative bytes. For example, (byte)0xA5 is -91: -91>>4 is -6, and -6&0xf is 10,
     * giving 'A'; then -91&0xf is 5, so the result is "A5".
     */
    public static String toHex(byte n) {
        String NIBBLE = "0123456789ABCDEF";
        StringBuilder sb = new StringBuilder();
        sb.append(NIBBLE.charAt((n>>4) & 0xf)).append(NIBBLE.charAt(n & 0xf));
        return sb.toString();
    }

    /**
     * Stores the message for the next run and sets failedReason back to -1, so a reader can tell a
     * pending parse from a finished one.
     */
    public void setRxMsg(byte[] data)
    {
        rxMsg = data;
        failedReason = -1;
    }

    /**
     * Parses rxMsg and records the code in failedReason. The listener is called and the totals are
     * shared only when the code is 0 and a listener is set.
     */
    @Override
    public void run() {
        failedReason = Parse(rxMsg);
        if(failedReason == 0 && ZwaveAllInfoDataArray != null && deviceParseListener != null)
        {
            deviceParseListener.onParseFinish(ZwaveAllInfoDataArray, ZwaveRoomAllInfoDataArray , ZwaveSceneAllInfoDataArray);
            // The listener has already been called when these copies happen. Code inside
            // onParseFinish that reads the totals or house mode from ZwaveShareData therefore
            // still sees the previous message's values.
            shareData.totalNodeCount = totalNodeCount;
            shareData.totalRoomCount = totalRoomCount;
            shareData.totalSceneCount = totalSceneCount;
            shareData.houseMode = houseMode;
        }
    }

    /**
     * Callback invoked by run after a successful parse, on the thread that calls run. It receives
     * the parser's own list objects, which the next Parse replaces rather than clears.
     */
    public interface DeviceParseListener
    {
        public void onParseFinish(ArrayList<ZwaveAllInfoData> ZwaveAllInfoDataArray,
                                  ArrayList<ZwaveRoomInfoData>ZwaveRoomAllInfoDataArray,
                                  ArrayList<ZwaveSceneAllInfoData>ZwaveSceneAllInfoDataArray);
    }

    /**
     * Must be set before run. Without a listener, run still parses and updates the shared maps,
     * but it neither notifies anyone nor copies the totals into ZwaveShareData.
     */
    public void setDeviceParseListener(DeviceParseListener d)
    {
        deviceParseListener = d;
    }

    private void exportByteArrayFile(byte[] rxJsonMsg, String filePath) throws IOException
    {
    }

    int toUnsigned(byte b) {
        return (b & 0x80) + (b & 0x7f);
    }
}
