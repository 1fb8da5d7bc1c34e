/*
 * Parses one fixed-layout binary record for an association group into header values, a name, a
 * list of node IDs and a list of command class/command pairs, all inside the constructor. No
 * method of the class changes those fields afterwards. The constructor reads a single ByteBuffer
 * from front to back: four one-byte header values, a 24-byte zero-padded name, a 20-byte node
 * area, then byte pairs for the commands. The header counts decide how much of the node area and
 * of the command tail is used. Each decoded pair becomes a CommandsData, whose getSpecialString
 * turns the numeric pair into a readable name that GroupAssociation.toString prints one per line.
 */
package com.cydenex.mCamView2.ZwaveAssociation;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds the decoded form of one group record; every field is filled by the constructor, and the
 * two lists are the only parts a caller can change, through the references the getters return.
 */
public class GroupAssociation {

    private int groupId;       //Z-Wave association group ID
    private int maxNodes;      //maximum number of nodes that can be stored in this association group
    /**
     * Besides its meaning, this header byte is the number of slots read from the 20-byte node
     * area, so a value above 20 makes the constructor fail with ArrayIndexOutOfBoundsException
     * when it indexes past the array. After a successful construction it always equals
     * nodeIds.size().
     */
    private int nodeCounts;      //current number of nodes that are stored in this association group
    /**
     * Halved with integer division to get the number of pairs to read, so an odd value drops its
     * last byte: 7 gives 3 pairs and 6 bytes read. The stored value is the raw header byte and can
     * be larger than commands.size().
     */
    private int cmdCounts;     //number of command bytes, read as command class / command pairs
    /**
     * Built from the name field up to its first zero byte; it is an empty string when the first
     * name byte is zero.
     */
    private String groupName;
    /**
     * One entry per counted node slot, in the order the slots appear, each in the range 0..255; a
     * zero byte inside the counted range is kept as node 0 rather than skipped.
     */
    private ArrayList<Integer> nodeIds = new ArrayList<>();
    /**
     * Pairs in buffer order, cut short at the first pair holding a zero byte, so its size can be
     * anywhere from 0 to cmdCounts/2.
     */
    private ArrayList<CommandsData> commands = new ArrayList<>();

    /**
     * Reads the record strictly in order, and each read moves the buffer position, so the order of
     * the steps below is the layout itself: offsets 0 to 3 are the header, 4 to 27 the name, 28 to
     * 47 the node area, and command pairs start at 48. A full record needs 48 + 2*(cmdCounts/2)
     * bytes, or fewer if a zero pair ends the list early. If model is shorter than what is read,
     * ByteBuffer.get throws BufferUnderflowException partway through. Any bytes after the last
     * pair read are ignored.
     */
    public GroupAssociation(byte[] model){
        // wrap shares the caller's array instead of copying it, and starts reading at index 0;
        // single-byte reads do not depend on the buffer's byte order.
        ByteBuffer buffer = ByteBuffer.wrap(model);

        // The & 0xFF mask turns the signed Java byte into an unsigned value, so a stored byte 0xC8
        // becomes 200 instead of -56; the same mask is applied to every single-byte value below.
        groupId = (int) buffer.get() & 0xFF;

        // Second header byte; it is only stored and reported, and nothing here checks nodeCounts
        // against it.
        maxNodes = (int) buffer.get() & 0xFF;

        // Third header byte; it sets how many node slots are read further down, not how many bytes
        // are consumed.
        nodeCounts = (int) buffer.get() & 0xFF;

        // Fourth header byte, a count of bytes rather than pairs; it is halved in the command
        // loop.
        cmdCounts = (int) buffer.get() & 0xFF;

        // The name always takes exactly 24 bytes, and all 24 are consumed even when the name is
        // shorter, so the node area that follows stays at offset 28.
        byte[] nameArr = new byte[24];
        buffer.get(nameArr, 0, 24);
        // cnt becomes the index of the first zero byte, or 24 if there is none. For the bytes
        // 'L','a','m','p',0,... the loop stops at index 4 and cnt is 4.
        int cnt = 0;
        for(int i=0; i<24; i++){
            if(nameArr[i] == 0x00) break;
            cnt++;
        }
        // Trims the array to the bytes before the terminator, so the 4-byte example yields a
        // 4-byte array; with no zero byte all 24 bytes stay.
        nameArr = Arrays.copyOfRange(nameArr, 0, cnt);
        // The String(byte[]) constructor decodes with the platform default charset, so bytes above
        // 0x7F can decode differently on different platforms.
        groupName = new String(nameArr);

        // The node area is a fixed 20-byte block that is consumed in full regardless of
        // nodeCounts; this keeps the command pairs at offset 48 even when fewer nodes are listed.
        byte[] nodeboxArr = new byte[20];
        buffer.get(nodeboxArr,0, 20);

        // Only the first nodeCounts slots are read, and the rest of the block is ignored. With
        // nodeCounts 3 and a block starting 5, 12, 0, 7, the list becomes [5, 12, 0].
        for(int i=0; i<nodeCounts; i++){
            // The mask is applied before widening, so a slot byte 0xE9 becomes node 233 rather
            // than a negative number.
            int nodeId = (int)nodeboxArr[i] & 0xFF;
            nodeIds.add(nodeId);
        }

        // Reads cmdCounts/2 pairs: with cmdCounts 6 it reads 3 pairs (6 bytes), and with 0 or 1 it
        // reads none, leaving commands empty.
        for(int i=0; i<cmdCounts/2; i++){
            // Within a pair the command class byte comes first and the command byte second;
            // swapping these reads would change every name getSpecialString returns.
            int cmdClass = (int)buffer.get() & 0xFF;
            int cmd = (int)buffer.get() & 0xFF;
            // Both bytes have already been consumed when this test runs, and the loop then ends,
            // so the pairs after the first zero pair are never read. With cmdCounts 6 and pairs
            // (37,1), (0,0), (38,2), only (37,1) is stored. The test also ends the list when only
            // one byte of a pair is zero, such as (37,0).
            if(cmdClass == 0 || cmd == 0) break;

            // CommandsData is a non-static inner class, so each instance created here is tied to
            // this GroupAssociation.
            commands.add(new CommandsData(cmdClass, cmd));
        }
    }

    /**
     * Header value as read, in the range 0..255.
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * Returned as stored; it is never compared with the number of nodes actually read.
     */
    public int getMaxNodes() {
        return maxNodes;
    }

    /**
     * The header count, which after construction matches getNodeIds().size() because the node loop
     * adds exactly that many entries.
     */
    public int getNodeCounts() {
        return nodeCounts;
    }

    /**
     * The raw header byte count, not the number of decoded pairs; use getCommands().size() for
     * that, since an odd count or a zero pair makes the two differ.
     */
    public int getCmdCounts() {
        return cmdCounts;
    }

    /**
     * Never null after construction; it is empty when the name field starts with a zero byte.
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes entries changes this
     * object and the nodeIds size shown by toString.
     */
    public ArrayList<Integer> getNodeIds() {
        return nodeIds;
    }

    /**
     * Returns the internal list itself, so changes made by a caller also show up in toString,
     * which walks the same list.
     */
    public ArrayList<CommandsData> getCommands() {
        return commands;
    }

    /**
     * Reports counts and sizes side by side, so a mismatch between cmdCounts/2 and the commands
     * size is visible in the output.
     */
    @Override
    public String toString() {
        // Example: group 1, maxNodes 5, two nodes, cmdCounts 2, name "Lamp" and one pair (32,1)
        // give "GroupAssociation{groupId = 1, maxNodes = 5, nodeCounts = 2, cmdCounts = 2,
        // groupName = 'Lamp', nodeIds size = 2, commands size = 1, commands = BASIC_SET" followed
        // by a newline and "}". Node IDs are reported only by count, never listed.
        return "GroupAssociation{" +
                "groupId = " + groupId +
                ", maxNodes = " + maxNodes +
                ", nodeCounts = " + nodeCounts +
                ", cmdCounts = " + cmdCounts +
                ", groupName = '" + groupName + '\'' +
                ", nodeIds size = " + nodeIds.size() +
                ", commands size = " + commands.size() +
                ", commands = " + getCommandsString() +
                '}';
    }

    /**
     * Builds the command listing from getSpecialString, not from CommandsData.toString, so only
     * changes to getSpecialString affect this output. Every entry, including the last, is followed
     * by a newline, and an empty list yields an empty string.
     */
    private String getCommandsString(){
        StringBuilder builder = new StringBuilder();
        for(CommandsData command: commands){
            // For a pair whose class is not matched, this appends the "class, command" form, for
            // example "200, 1".
            builder.append(command.getSpecialString());
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * Holds one decoded command class/command pair and renders it as text. Because the class is
     * not static, code outside GroupAssociation must create it through an enclosing instance, as
     * in group.new CommandsData(37, 1).
     */
    public class CommandsData{
        /**
         * Already unsigned, 1..255 when built by the parser, because zero pairs end the list
         * before construction; a direct caller can pass any int.
         */
        private int commandClass;
        /**
         * Second byte of the pair; it selects the entry within the inner switch for its command
         * class.
         */
        private int command;

        public CommandsData(int commandClass, int command) {
            this.commandClass = commandClass;
            this.command = command;
        }

        public int getCommandClass() {
            return commandClass;
        }

        public int getCommand() {
            return command;
        }

        /**
         * Maps the pair with a two-level switch, first on the command class and then on the
         * command. There are three kinds of result: a symbolic name when both values are matched,
         * for example (37,3) gives SWITCH_BINARY_REPORT; usually just the command number when only
         * the class is matched; and "class, command" when the class is not matched.
         */
        public String getSpecialString(){
            // The outer switch has no default, so an unmatched class skips every case and reaches
            // the final return below.
            switch (commandClass){
                case 32:
                    // Every branch of each inner switch returns, including its default, so control
                    // never falls through from one command class case into the next.
                    switch (command){
                        // Traced example: commandClass 32 and command 1 match here and return
                        // BASIC_SET.
                        case 1:
                            return "BASIC_SET";
                        case 2:
                            return "BASIC_GET";
                        case 3:
                            return "BASIC_REPORT";
                        default:
                            // A matched class with an unlisted command returns only the command
                            // number as text, so (32,9) gives "9" and the class number does not
                            // appear.
                            return command+"";
                    }
                case 37:
                    switch (command){
                        case 1:
                            return "SWITCH_BINARY_SET";
                        case 2:
                            return "SWITCH_BINARY_GET";
                        case 3:
                            return "SWITCH_BINARY_REPORT";
                        default:
                            return command+"";
                    }
                case 38:
                    switch (command){
                        case 1:
                            return "SWITCH_MULTILEVEL_SET";
                        case 2:
                            return "SWITCH_MULTILEVEL_GET";
                        case 3:
                            return "SWITCH_MULTILEVEL_REPORT";
                        case 4:
                            return "SWITCH_MULTILEVEL_START_LEVEL_CHANGE";
                        case 5:
                            return "SWITCH_MULTILEVEL_STOP_LEVEL_CHANGE";
                        default:
                            return command+"";
                    }
                case 39:
                    switch (command){
                        case 1:
                            return "SWITCH_ALL_SET";
                        case 2:
                            return "SWITCH_ALL_GET";
                        case 3:
                            return "SWITCH_ALL_REPORT";
                        case 4:
                            return "SWITCH_ALL_ON";
                        case 5:
                            return "SWITCH_ALL_OFF";
                        default:
                            return command+"";
                    }
                case 43:
                    switch (command){
                        case 1:
                            return "SCENE_ACTIVATION_SET";
                        default:
                            return command+"";
                    }
                // Command numbering for this class starts at 2, so (48,1) takes the default and
                // returns "1".
                case 48:
                    switch (command){
                        case 2:
                            return "SENSOR_BINARY_GET";
                        case 3:
                            return "SENSOR_BINARY_REPORT";
                        default:
                            return command+"";
                    }
                case 49:
                    switch (command){
                        case 1:
                            return "SENSOR_MULTILEVEL_SUPPORTED_GET_SENSOR";
                        case 2:
                            return "SENSOR_MULTILEVEL_SUPPORTED_SENSOR_REPORT";
                        case 3:
                            return "SENSOR_MULTILEVEL_SUPPORTED_GET_SCALE";
                        case 4:
                            return "SENSOR_MULTILEVEL_GET";
                        case 5:
                            return "SENSOR_MULTILEVEL_REPORT";
                        case 6:
                            return "SENSOR_MULTILEVEL_SUPPORTED_SCALE_REPORT";
                        default:
                            return command+"";
                    }
                case 50:
                    switch (command){
                        case 1:
                            return "METER_GET";
                        case 2:
                            return "METER_REPORT";
                        case 3:
                            return "METER_SUPPORTED_GET";
                        case 4:
                            return "METER_SUPPORTED_REPORT";
                        case 5:
                            return "METER_RESET";
                        default:
                            return command+"";
                    }
                case 51:
                    switch (command){
                        case 1:
                            return "CAPABILITY_GET";
                        case 2:
                            return "CAPABILITY_REPORT";
                        case 3:
                            return "STATE_GET";
                        case 4:
                            return "STATE_REPORT";
                        case 5:
                            return "STATE_SET";
                        case 6:
                            return "START_CAPABILITY_LEVEL_CHANGE";
                        case 7:
                            return "STOP_STATE_CHANGE";
                        default:
                            return command+"";
                    }
                case 64:
                    switch (command){
                        case 1:
                            return "THERMOSTAT_MODE_SET";
                        case 2:
                            return "THERMOSTAT_MODE_GET";
                        case 3:
                            return "THERMOSTAT_MODE_REPORT";
                        case 4:
                            return "THERMOSTAT_MODE_SUPPORTED_GET";
                        case 5:
                            return "THERMOSTAT_MODE_SUPPORTED_REPORT";
                        default:
                            return command + "";
                    }
                // Class 66 lists only commands 2 and 3; any other command returns its number as
                // text.
                case 66:
                    switch (command){
                        case 2:
                            return "THERMOSTAT_OPERATING_STATE_GET";
                        case 3:
                            return "THERMOSTAT_OPERATING_STATE_REPORT";
                        default:
                            return command+"";
                    }
                case 67:
                    switch (command){
                        case 1:
                            return "THERMOSTAT_SETPOINT_SET";
                        case 2:
                            return "THERMOSTAT_SETPOINT_GET";
                        case 3:
                            return "THERMOSTAT_SETPOINT_REPORT";
                        case 4:
                            return "THERMOSTAT_SETPOINT_SUPPORTED_GET";
                        case 5:
                            return "THERMOSTAT_SETPOINT_SUPPORTED_REPORT";
                        case 9:
                            return "THERMOSTAT_SETPOINT_CAPABILITIES_GET";
                        case 10:
                            return "THERMOSTAT_SETPOINT_CAPABILITIES_REPORT";
                        default:
                            return command+"";
                    }
                case 68:
                    switch (command){
                        case 1:
                            return "THERMOSTAT_FAN_MODE_SET";
                        case 2:
                            return "THERMOSTAT_FAN_MODE_GET";
                        case 3:
                            return "THERMOSTAT_FAN_MODE_REPORT";
                        case 4:
                            return "THERMOSTAT_FAN_MODE_SUPPORTED_GET";
                        case 5:
                            return "THERMOSTAT_FAN_MODE_SUPPORTED_REPORT";
                        default:
                            return command+"";
                    }
                // The case labels are not in numeric order (102 comes before 94 and 90), which
                // does not matter because switch matching is by value, not by position.
                case 102:
                    switch (command){
                        case 1:
                            return "BARRIER_OPERATOR_SET";
                        case 2:
                            return "BARRIER_OPERATOR_GET";
                        case 3:
                            return "BARRIER_OPERATOR_REPORT";
                        case 4:
                            return "BARRIER_OPERATOR_SIGNAL_SUPPORTED_GET";
                        case 5:
                            return "BARRIER_OPERATOR_SIGNAL_SUPPORTED_REPORT";
                        case 6:
                            return "BARRIER_OPERATOR_SIGNAL_SET";
                        case 7:
                            return "BARRIER_OPERATOR_SIGNAL_GET";
                        case 8:
                            return "BARRIER_OPERATOR_SIGNAL_REPORT";
                        default:
                            return command+"";
                    }
                case 94:
                    switch (command){
                        case 1:
                            return "ZWAVEPLUS_INFO_GET";
                        case 2:
                            return "ZWAVEPLUS_INFO_REPORT";
                        default:
                            return command+"";
                    }
                case 90:
                    switch (command){
                        case 1:
                            return "RESET_LOCALLY_NOTIFICATION";
                        default:
                            return command+"";
                    }
                case 91:
                    switch (command){
                        case 1:
                            return "CENTRAL_SCENE_SUPPORTED_GET";
                        case 2:
                            return "CENTRAL_SCENE_SUPPORTED_REPORT";
                        case 3:
                            return "CENTRAL_SCENE_NOTIFICATION";
                        default:
                            return command+"";
                    }
                // Only commands 4 through 13 are named for class 96; (96,2) returns "2".
                case 96:
                    switch (command){
                        case 4:
                            return "MULTI_INSTANCE_GET";
                        case 5:
                            return "MULTI_INSTANCE_REPORT";
                        case 6:
                            return "MULTI_INSTANCE_CMD_ENCAP";
                        case 7:
                            return "MULTI_CHANNEL_END_POINT_GET";
                        case 8:
                            return "MULTI_CHANNEL_END_POINT_REPORT";
                        case 9:
                            return "MULTI_CHANNEL_CAPABILITY_GET";
                        case 10:
                            return "MULTI_CHANNEL_CAPABILITY_REPORT";
                        case 11:
                            return "MULTI_CHANNEL_END_POINT_FIND";
                        case 12:
                            return "MULTI_CHANNEL_END_POINT_FIND_REPORT";
                        case 13:
                            return "MULTI_CHANNEL_CMD_ENCAP";
                        default:
                            return command+"";
                    }
                case 98:
                    switch (command){
                        case 1:
                            return "DOOR_LOCK_OPERATION_SET";
                        case 2:
                            return "DOOR_LOCK_OPERATION_GET";
                        case 3:
                            return "DOOR_LOCK_OPERATION_REPORT";
                        case 4:
                            return "DOOR_LOCK_CONFIGURATION_SET";
                        case 5:
                            return "DOOR_LOCK_CONFIGURATION_GET";
                        case 6:
                            return "DOOR_LOCK_CONFIGURATION_REPORT";
                        default:
                            return command+"";
                    }
                case 99:
                    switch (command){
                        case 1:
                            return "USER_CODE_SET";
                        case 2:
                            return "USER_CODE_GET";
                        case 3:
                            return "USER_CODE_REPORT";
                        case 4:
                            return "USERS_NUMBER_GET";
                        case 5:
                            return "USERS_NUMBER_REPORT";
                        // Commands 6 to 13 of class 99 are not listed, so they fall to the
                        // default; 14 to 16 are named again.
                        case 14:
                            return "MASTER_CODE_SET";
                        case 15:
                            return "MASTER_CODE_GET";
                        case 16:
                            return "MASTER_CODE_REPORT";
                        default:
                            return command+"";
                    }
                // For this class the named commands start at 4, so (112,1) through (112,3) return
                // their bare numbers.
                case 112:
                    switch (command){
                        case 4:
                            return "CONFIGURATION_SET";
                        case 5:
                            return "CONFIGURATION_GET";
                        case 6:
                            return "CONFIGURATION_REPORT";
                        case 7:
                            return "CONFIGURATION_BULK_SET_V2";
                        case 8:
                            return "CONFIGURATION_BULK_GET_V2";
                        case 9:
                            return "CONFIGURATION_BULK_REPORT_V2";
                        default:
                            return command+"";
                    }
                case 113:
                    switch (command){
                        case 1:
                            return "EVENT_SUPPORTED_GET";
                        case 2:
                            return "EVENT_SUPPORTED_REPORT";
                        case 4:
                            return "NOTIFICATION_GET";
                        case 5:
                            return "NOTIFICATION_REPORT";
                        case 6:
                            return "NOTIFICATION_SET";
                        case 7:
                            return "NOTIFICATION_SUPPORTED_GET";
                        case 8:
                            return "NOTIFICATION_SUPPORTED_REPORT";
                        default:
                            return command+"";
                    }
                case 114:
                    switch (command){
                        case 4:
                            return "MANUFACTURER_SPECIFIC_GET";
                        case 5:
                            return "MANUFACTURER_SPECIFIC_REPORT";
                        case 6:
                            return "DEVICE_SPECIFIC_GET";
                        case 7:
                            return "DEVICE_SPECIFIC_REPORT";
                        default:
                            return command+"";
                    }
                case 121:
                    switch (command){
                        case 1:
                            return "SOUND_SWITCH_TONES_NUMBER_GET";
                        case 2:
                            return "SOUND_SWITCH_TONES_NUMBER_REPORT";
                        case 3:
                            return "SOUND_SWITCH_TONE_INFO_GET";
                        case 4:
                            return "SOUND_SWITCH_TONE_INFO_REPORT";
                        case 5:
                            return "SOUND_SWITCH_CONFIGURATION_SET";
                        case 6:
                            return "SOUND_SWITCH_CONFIGURATION_GET";
                        case 7:
                            return "SOUND_SWITCH_CONFIGURATION_REPORT";
                        case 8:
                            return "SOUND_SWITCH_TONE_PLAY_SET";
                        case 9:
                            return "SOUND_SWITCH_TONE_PLAY_GET";
                        case 10:
                            return "SOUND_SWITCH_TONE_PLAY_REPORT";
                        default:
                            return command+"";
                    }
                // Class 128 names only commands 2 and 3, so (128,1) returns "1".
                case 128:
                    switch (command){
                        case 2:
                            return "BATTERY_GET";
                        case 3:
                            return "BATTERY_REPORT";
                        default:
                            return command+"";
                    }
                case 130:
                    switch (command){
                        case 1:
                            return "HAIL";
                        default:
                            return "";
                    }
                case 132:
                    switch (command){
                        case 1:
                            return "WAKE_UP_VERSION";
                        case 2:
                            return "WAKE_UP_VERSION_V2";
                        case 4:
                            return "WAKE_UP_INTERVAL_SET";
                        case 5:
                            return "WAKE_UP_INTERVAL_GET";
                        case 6:
                            return "WAKE_UP_INTERVAL_REPORT";
                        case 7:
                            return "WAKE_UP_NOTIFICATION";
                        case 8:
                            return "WAKE_UP_NO_MORE_INFORMATION";
                        case 9:
                            return "WAKE_UP_INTERVAL_CAPABILITIES_GET_V2";
                        case 10:
                            return "WAKE_UP_INTERVAL_CAPABILITIES_REPORT_V2";
                        default:
                            return command+"";
                    }
                // Classes above 127 arrive here intact because the parser masked each byte to
                // 0..255; without the mask the byte for 148 would be negative and match no case.
                case 148:
                    switch (command){
                        case 1:
                            return "SIMPLE_AV_CONTROL_SET";
                        case 2:
                            return "SIMPLE_AV_CONTROL_GET";
                        case 3:
                            return "SIMPLE_AV_CONTROL_REPORT";
                        case 4:
                            return "SIMPLE_AV_CONTROL_SUPPORTED_GET";
                        case 5:
                            return "SIMPLE_AV_CONTROL_SUPPORTED_REPORT";
                        default:
                            return command+"";
                    }
                case 156:
                    switch (command){
                        case 1:
                            return "SENSOR_ALARM_GET";
                        case 2:
                            return "SENSOR_ALARM_REPORT";
                        case 3:
                            return "SENSOR_ALARM_SUPPORTED_GET";
                        case 4:
                            return "SENSOR_ALARM_SUPPORTED_REPORT";
                        default:
                            return command+"";
                    }
            }

            // Reached only when no case matched the class, for example (200,1) returns "200, 1",
            // the one form that keeps both numbers.
            return commandClass+", "+command;
        }

        /**
         * Uses the same nested-switch scheme and fallback forms as getSpecialString, but
         * GroupAssociation.toString does not call it, so it matters only where a CommandsData is
         * turned into a string directly, such as in string concatenation or logging of the object.
         */
        @Override
        public String toString() {
            // No default here either; an unmatched class falls past the switch to the combined
            // "class, command" return at the end.
            switch (commandClass){
                case 32:
                    // Every branch returns, so for example (32,2) stops here with BASIC_GET and
                    // never reaches the later cases.
                    switch (command){
                        case 1:
                            return "BASIC_SET";
                        case 2:
                            return "BASIC_GET";
                        case 3:
                            return "BASIC_REPORT";
                        default:
                            // Known class with an unknown command yields only the command number,
                            // so (32,7) prints "7".
                            return command+"";
                    }
                case 37:
                    switch (command){
                        case 1:
                            return "SWITCH_BINARY_SET";
                        case 2:
                            return "SWITCH_BINARY_GET";
                        case 3:
                            return "SWITCH_BINARY_REPORT";
                        default:
                            return command+"";
                    }
                case 38:
                    switch (command){
                        case 1:
                            return "SWITCH_MULTILEVEL_SET";
                        case 2:
                            return "SWITCH_MULTILEVEL_GET";
                        case 3:
                            return "SWITCH_MULTILEVEL_REPORT";
                        case 4:
                            return "SWITCH_MULTILEVEL_START_LEVEL_CHANGE";
                        case 5:
                            return "SWITCH_MULTILEVEL_STOP_LEVEL_CHANGE";
                        default:
                            return command+"";
                    }
                case 39:
                    switch (command){
                        case 1:
                            return "SWITCH_ALL_SET";
                        case 2:
                            return "SWITCH_ALL_GET";
                        case 3:
                            return "SWITCH_ALL_REPORT";
                        case 4:
                            return "SWITCH_ALL_ON";
                        case 5:
                            return "SWITCH_ALL_OFF";
                        default:
                            return command+"";
                    }
                case 43:
                    switch (command){
                        case 1:
                            return "SCENE_ACTIVATION_SET";
                        default:
                            return command+"";
                    }
                case 48:
                    switch (command){
                        case 2:
                            return "SENSOR_BINARY_GET";
                        case 3:
                            return "SENSOR_BINARY_REPORT";
                        default:
                            return command+"";
                    }
                case 49:
                    switch (command){
                        case 1:
                            return "SENSOR_MULTILEVEL_SUPPORTED_GET_SENSOR";
                        case 2:
                            return "SENSOR_MULTILEVEL_SUPPORTED_SENSOR_REPORT";
                        case 3:
                            return "SENSOR_MULTILEVEL_SUPPORTED_GET_SCALE";
                        case 4:
                            return "SENSOR_MULTILEVEL_GET";
                        case 5:
                            return "SENSOR_MULTILEVEL_REPORT";
                        case 6:
                            return "SENSOR_MULTILEVEL_SUPPORTED_SCALE_REPORT";
                        default:
                            return command+"";
                    }
                case 50:
                    switch (command){
                        case 1:
                            return "METER_GET";
                        case 2:
                            return "METER_REPORT";
                        case 3:
                            return "METER_SUPPORTED_GET";
                        case 4:
                            return "METER_SUPPORTED_REPORT";
                        case 5:
                            return "METER_RESET";
                        default:
                            return command+"";
                    }
                case 51:
                    switch (command){
                        case 1:
                            return "CAPABILITY_GET";
                        case 2:
                            return "CAPABILITY_REPORT";
                        case 3:
                            return "STATE_GET";
                        case 4:
                            return "STATE_REPORT";
                        case 5:
                            return "STATE_SET";
                        case 6:
                            return "START_CAPABILITY_LEVEL_CHANGE";
                        case 7:
                            return "STOP_STATE_CHANGE";
                        default:
                            return command+"";
                    }
                case 64:
                    switch (command){
                        case 1:
                            return "THERMOSTAT_MODE_SET";
                        case 2:
                            return "THERMOSTAT_MODE_GET";
                        case 3:
                            return "THERMOSTAT_MODE_REPORT";
                        case 4:
                            return "THERMOSTAT_MODE_SUPPORTED_GET";
                        case 5:
                            return "THERMOSTAT_MODE_SUPPORTED_REPORT";
                        default:
                            return command + "";
                    }
                case 67:
                    switch (command){
                        case 1:
                            return "THERMOSTAT_SETPOINT_SET";
                        case 2:
                            return "THERMOSTAT_SETPOINT_GET";
                        case 3:
                            return "THERMOSTAT_SETPOINT_REPORT";
                        case 4:
                            return "THERMOSTAT_SETPOINT_SUPPORTED_GET";
                        case 5:
                            return "THERMOSTAT_SETPOINT_SUPPORTED_REPORT";
                        case 9:
                            return "THERMOSTAT_SETPOINT_CAPABILITIES_GET";
                        case 10:
                            return "THERMOSTAT_SETPOINT_CAPABILITIES_REPORT";
                        default:
                            return command+"";
                    }
                case 68:
                    switch (command){
                        case 1:
                            return "THERMOSTAT_FAN_MODE_SET";
                        case 2:
                            return "THERMOSTAT_FAN_MODE_GET";
                        case 3:
                            return "THERMOSTAT_FAN_MODE_REPORT";
                        case 4:
                            return "THERMOSTAT_FAN_MODE_SUPPORTED_GET";
                        case 5:
                            return "THERMOSTAT_FAN_MODE_SUPPORTED_REPORT";
                        default:
                            return command+"";
                    }
                case 102:
                    switch (command){
                        case 1:
                            return "BARRIER_OPERATOR_SET";
                        case 2:
                            return "BARRIER_OPERATOR_GET";
                        case 3:
                            return "BARRIER_OPERATOR_REPORT";
                        case 4:
                            return "BARRIER_OPERATOR_SIGNAL_SUPPORTED_GET";
                        case 5:
                            return "BARRIER_OPERATOR_SIGNAL_SUPPORTED_REPORT";
                        case 6:
                            return "BARRIER_OPERATOR_SIGNAL_SET";
                        case 7:
                            return "BARRIER_OPERATOR_SIGNAL_GET";
                        case 8:
                            return "BARRIER_OPERATOR_SIGNAL_REPORT";
                        default:
                            return command+"";
                    }
                case 94:
                    switch (command){
                        case 1:
                            return "ZWAVEPLUS_INFO_GET";
                        case 2:
                            return "ZWAVEPLUS_INFO_REPORT";
                        default:
                            return command+"";
                    }
                case 90:
                    switch (command){
                        case 1:
                            return "RESET_LOCALLY_NOTIFICATION";
                        default:
                            return command+"";
                    }
                case 91:
                    switch (command){
                        case 1:
                            return "CENTRAL_SCENE_SUPPORTED_GET";
                        case 2:
                            return "CENTRAL_SCENE_SUPPORTED_REPORT";
                        case 3:
                            return "CENTRAL_SCENE_NOTIFICATION";
                        default:
                            return command+"";
                    }
                // As in getSpecialString, class 96 names commands 4 to 13 only.
                case 96:
                    switch (command){
                        case 4:
                            return "MULTI_INSTANCE_GET";
                        case 5:
                            return "MULTI_INSTANCE_REPORT";
                        case 6:
                            return "MULTI_INSTANCE_CMD_ENCAP";
                        case 7:
                            return "MULTI_CHANNEL_END_POINT_GET";
                        case 8:
                            return "MULTI_CHANNEL_END_POINT_REPORT";
                        case 9:
                            return "MULTI_CHANNEL_CAPABILITY_GET";
                        case 10:
                            return "MULTI_CHANNEL_CAPABILITY_REPORT";
                        case 11:
                            return "MULTI_CHANNEL_END_POINT_FIND";
                        case 12:
                            return "MULTI_CHANNEL_END_POINT_FIND_REPORT";
                        case 13:
                            return "MULTI_CHANNEL_CMD_ENCAP";
                        default:
                            return command+"";
                    }
                case 98:
                    switch (command){
                        case 1:
                            return "DOOR_LOCK_OPERATION_SET";
                        case 2:
                            return "DOOR_LOCK_OPERATION_GET";
                        case 3:
                            return "DOOR_LOCK_OPERATION_REPORT";
                        case 4:
                            return "DOOR_LOCK_CONFIGURATION_SET";
                        case 5:
                            return "DOOR_LOCK_CONFIGURATION_GET";
                        case 6:
                            return "DOOR_LOCK_CONFIGURATION_REPORT";
                        default:
                            return command+"";
                    }
                case 99:
                    switch (command){
                        case 1:
                            return "USER_CODE_SET";
                        case 2:
                            return "USER_CODE_GET";
                        case 3:
                            return "USER_CODE_REPORT";
                        case 4:
                            return "USERS_NUMBER_GET";
                        case 5:
                            return "USERS_NUMBER_REPORT";
                        case 14:
                            return "MASTER_CODE_SET";
                        case 15:
                            return "MASTER_CODE_GET";
                        case 16:
                            return "MASTER_CODE_REPORT";
                        default:
                            return command+"";
                    }
                case 112:
                    switch (command){
                        case 4:
                            return "CONFIGURATION_SET";
                        case 5:
                            return "CONFIGURATION_GET";
                        case 6:
                            return "CONFIGURATION_REPORT";
                        case 7:
                            return "CONFIGURATION_BULK_SET_V2";
                        case 8:
                            return "CONFIGURATION_BULK_GET_V2";
                        case 9:
                            return "CONFIGURATION_BULK_REPORT_V2";
                        default:
                            return command+"";
                    }
                case 113:
                    switch (command){
                        case 1:
                            return "EVENT_SUPPORTED_GET";
                        case 2:
                            return "EVENT_SUPPORTED_REPORT";
                        case 4:
                            return "NOTIFICATION_GET";
                        case 5:
                            return "NOTIFICATION_REPORT";
                        case 6:
                            return "NOTIFICATION_SET";
                        case 7:
                            return "NOTIFICATION_SUPPORTED_GET";
                        case 8:
                            return "NOTIFICATION_SUPPORTED_REPORT";
                        default:
                            return command+"";
                    }
                case 114:
                    switch (command){
                        case 4:
                            return "MANUFACTURER_SPECIFIC_GET";
                        case 5:
                            return "MANUFACTURER_SPECIFIC_REPORT";
                        case 6:
                            return "DEVICE_SPECIFIC_GET";
                        case 7:
                            return "DEVICE_SPECIFIC_REPORT";
                        default:
                            return command+"";
                    }
                case 121:
                    switch (command){
                        case 1:
                            return "SOUND_SWITCH_TONES_NUMBER_GET";
                        case 2:
                            return "SOUND_SWITCH_TONES_NUMBER_REPORT";
                        case 3:
                            return "SOUND_SWITCH_TONE_INFO_GET";
                        case 4:
                            return "SOUND_SWITCH_TONE_INFO_REPORT";
                        case 5:
                            return "SOUND_SWITCH_CONFIGURATION_SET";
                        case 6:
                            return "SOUND_SWITCH_CONFIGURATION_GET";
                        case 7:
                            return "SOUND_SWITCH_CONFIGURATION_REPORT";
                        case 8:
                            return "SOUND_SWITCH_TONE_PLAY_SET";
                        case 9:
                            return "SOUND_SWITCH_TONE_PLAY_GET";
                        case 10:
                            return "SOUND_SWITCH_TONE_PLAY_REPORT";
                        default:
                            return command+"";
                    }
                // (128,3) returns BATTERY_REPORT here; commands other than 2 and 3 return their
                // number as text.
                case 128:
                    switch (command){
                        case 2:
                            return "BATTERY_GET";
                        case 3:
                            return "BATTERY_REPORT";
                        default:
                            return command+"";
                    }
                case 130:
                    switch (command){
                        case 1:
                            return "HAIL";
                        default:
                            return "";
                    }
                case 132:
                    switch (command){
                        case 1:
                            return "WAKE_UP_VERSION";
                        case 2:
                            return "WAKE_UP_VERSION_V2";
                        case 4:
                            return "WAKE_UP_INTERVAL_SET";
                        case 5:
                            return "WAKE_UP_INTERVAL_GET";
                        case 6:
                            return "WAKE_UP_INTERVAL_REPORT";
                        case 7:
                            return "WAKE_UP_NOTIFICATION";
                        case 8:
                            return "WAKE_UP_NO_MORE_INFORMATION";
                        case 9:
                            return "WAKE_UP_INTERVAL_CAPABILITIES_GET_V2";
                        case 10:
                            return "WAKE_UP_INTERVAL_CAPABILITIES_REPORT_V2";
                        default:
                            return command+"";
                    }
                case 148:
                    switch (command){
                        case 1:
                            return "SIMPLE_AV_CONTROL_SET";
                        case 2:
                            return "SIMPLE_AV_CONTROL_GET";
                        case 3:
                            return "SIMPLE_AV_CONTROL_REPORT";
                        case 4:
                            return "SIMPLE_AV_CONTROL_SUPPORTED_GET";
                        case 5:
                            return "SIMPLE_AV_CONTROL_SUPPORTED_REPORT";
                        default:
                            return command+"";
                    }
                case 156:
                    switch (command){
                        case 1:
                            return "SENSOR_ALARM_GET";
                        case 2:
                            return "SENSOR_ALARM_REPORT";
                        case 3:
                            return "SENSOR_ALARM_SUPPORTED_GET";
                        case 4:
                            return "SENSOR_ALARM_SUPPORTED_REPORT";
                        default:
                            return command+"";
                    }
            }

            // Fallback for unmatched classes, producing text such as "200, 1".
            return commandClass+", "+command;
        }
    }
}
