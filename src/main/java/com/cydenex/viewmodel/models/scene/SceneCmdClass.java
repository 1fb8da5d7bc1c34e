/*
 * Maps one scene command row between byte arrays and Realm-stored fields. Its constructor parses
 * one of two layouts, chosen by supportWebServer. The two writers produce wire forms again.
 * toIFByteArray writes the 15-byte header that the web-server branch reads. toThenByteArray writes
 * the layout the other branch reads, with some bytes zeroed or replaced by node id and command
 * class. All three share the same fields, so a row parsed in one layout can be written out in
 * either.
 */
package com.cydenex.viewmodel.models.scene;

import io.realm.RealmObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Realm persists every private field here, so field names and types are part of the stored schema.
 */
public class SceneCmdClass extends RealmObject {

    /**
     * Starts at -1 in both constructors. toIFByteArray treats only values above 0 as a room row.
     */
    private int room_id;
    private int node_id;
    private int and_or;
    private int camera_value;
    /**
     * The two byte layouts give this different widths: one byte when parsed without web server,
     * uint16 with it. toIFByteArray writes 16 bits, toThenByteArray only the low 8.
     */
    private int remain_sec;
    private int compare;
    private int trigger_sec;
    private String node_name;
    private String room_name;
    /**
     * Taken as given from the buffer or setter; nothing here derives it from the length of
     * parameters.
     */
    private int cmdLen;
    private int cmdLen_sensor;
    private int cmd_class;
    private int cmd;
    /**
     * Its length is whatever follows the header in the parsed buffer and may be zero. Both writers
     * need it non-null on the paths that copy it.
     */
    private byte[] parameters;

    private int generic;
    private int specific;
    private int device_support_type;
    private int routing_sensor_binary;

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getNode_id() {
        return node_id;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public int getAnd_or() {
        return and_or;
    }

    public void setAnd_or(int and_or) {
        this.and_or = and_or;
    }

    public int getCamera_value() {
        return camera_value;
    }

    public void setCamera_value(int camera_value) {
        this.camera_value = camera_value;
    }

    public int getRemain_sec() {
        return remain_sec;
    }

    public void setRemain_sec(int remain_sec) {
        this.remain_sec = remain_sec;
    }

    public int getCompare() {
        return compare;
    }

    public void setCompare(int compare) {
        this.compare = compare;
    }

    public int getTrigger_sec() {
        return trigger_sec;
    }

    public void setTrigger_sec(int trigger_sec) {
        this.trigger_sec = trigger_sec;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public int getCmdLen() {
        return cmdLen;
    }

    public void setCmdLen(int cmdLen) {
        this.cmdLen = cmdLen;
    }

    public int getCmdLen_sensor() {
        return cmdLen_sensor;
    }

    public void setCmdLen_sensor(int cmdLen_sensor) {
        this.cmdLen_sensor = cmdLen_sensor;
    }

    public int getCmd_class() {
        return cmd_class;
    }

    public void setCmd_class(int cmd_class) {
        this.cmd_class = cmd_class;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public byte[] getParameters() {
        return parameters;
    }

    public void setParameters(byte[] parameters) {
        this.parameters = parameters;
    }

    public int getGeneric() {
        return generic;
    }

    public void setGeneric(int generic) {
        this.generic = generic;
    }

    public int getSpecific() {
        return specific;
    }

    public void setSpecific(int specific) {
        this.specific = specific;
    }

    public int getDevice_support_type() {
        return device_support_type;
    }

    public void setDevice_support_type(int device_support_type) {
        this.device_support_type = device_support_type;
    }

    public int getRouting_sensor_binary() {
        return routing_sensor_binary;
    }

    public void setRouting_sensor_binary(int routing_sensor_binary) {
        this.routing_sensor_binary = routing_sensor_binary;
    }

    /**
     * Default constructor.
     */
    public SceneCmdClass() {
        // -1 marks a row with no room, which sends toIFByteArray down its node branch.
        this.room_id = -1;
        this.device_support_type = 0;
        this.routing_sensor_binary = 0;
    }

    /**
     * The buffer must hold the whole header for the chosen layout: 7 bytes without web server, 15
     * with it. A shorter one throws BufferUnderflowException.
     */
    public SceneCmdClass(byte[] buffer, boolean supportWebServer) {
        this.room_id = -1;
        this.device_support_type = 0;
        this.routing_sensor_binary = 0;

        if (!supportWebServer) {
            // In this layout every header byte is masked with 0xFF, so all seven fields come out
            // in 0..255.
            ByteBuffer byebuffer = ByteBuffer.wrap(buffer);
            // 0:0 get node id
            node_id = byebuffer.get() & 0xFF;

            // 0:1 get room id
            room_id = byebuffer.get() & 0xFF;

            // 0:2 get camera value
            camera_value = byebuffer.get() & 0xFF;

            // 0:3 get delay time
            remain_sec = byebuffer.get() & 0xFF;

            // 0:4 get cmd len
            cmdLen = byebuffer.get() & 0xFF;

            // 0:5 get cmd class
            cmd_class = byebuffer.get() & 0xFF;

            // 0:6 get cmd
            cmd = byebuffer.get() & 0xFF;

            // 0:7~31 get parameters
            parameters = new byte[byebuffer.remaining()];
            // Takes every byte left after the 7-byte header, so a 7-byte buffer yields an empty
            // array.
            byebuffer.get(parameters, 0, parameters.length);
        } else {
            // In this layout and_or, camera_value and compare are read without a 0xFF mask, so a
            // byte such as 0x80 becomes -128. node_id and room_id stay unsigned.
            ByteBuffer byebuffer = ByteBuffer.wrap(buffer);
            // 0:0 get node id
            node_id = byebuffer.get() & 0xFF;

            // 0:1 get room id
            room_id = byebuffer.get() & 0xFF;

            // 0:2 get and_or
            and_or = byebuffer.get();

            // 0:3 get camera value
            camera_value = byebuffer.get();

            // 1:0 get delay time, uint16 little endian
            int low = byebuffer.get() & 0xFF;
            // Low byte first: bytes 0x2C then 0x01 give (0x01 << 8) + 0x2C = 300.
            remain_sec = ((byebuffer.get() & 0xFF) << 8) + low;

            // 1:1 get cmp_mark
            compare = byebuffer.get();

            // 1:2 get device_mark
            byebuffer.get();

            // skip 4 bytes
            byebuffer.getInt();

            // 1:6 get cmd len
            cmdLen = byebuffer.get() & 0xFF;

            // 1:7 get cmd_class
            cmd_class = byebuffer.get() & 0xFF;

            // get cmd
            cmd = byebuffer.get() & 0xFF;

            // remaining bytes are parameters
            parameters = new byte[byebuffer.remaining()];
            // Parameters start at byte 15, after the two skipped fields (device_mark and the 4
            // skipped bytes).
            byebuffer.get(parameters, 0, parameters.length);
        }
    }

    /**
     * Builds the 15-byte header that the web-server constructor parses: node, room, and_or,
     * camera, 16-bit delay, compare, five zero bytes, then cmdLen, cmd_class, cmd and 24 parameter
     * bytes.
     */
    public byte[] toIFByteArray() {

        // A fresh buffer is all zeros, so skipped bytes and byte 39, which nothing writes, stay 0.
        ByteBuffer bytebuffer = ByteBuffer.allocate(40);

        // If this rows is room, that put room_id into byte1 and byte0 becomes 0
        // if put node_id into byte0, room_id becomes 0
        if (this.room_id > 0) {
            // byte0
            bytebuffer.put((byte) 0);
            // byte1
            bytebuffer.put((byte) this.room_id);
        } else {
            // byte0
            bytebuffer.put((byte) this.node_id);
            // byte1
            bytebuffer.put((byte) 0);
        }

        // byte2
        bytebuffer.put((byte) this.and_or);

        // byte3
        bytebuffer.put((byte) this.camera_value);

        // byte4~byte5
        bytebuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Only this putShort depends on byte order: remain_sec 300 (0x012C) becomes 0x2C, 0x01.
        // Values above 65535 keep only their low 16 bits.
        bytebuffer.putShort((short) this.remain_sec);

        // byte6
        bytebuffer.order(ByteOrder.BIG_ENDIAN);
        // Restoring big-endian order has no effect on the single-byte puts that follow.
        bytebuffer.put((byte) this.compare);

        // Node 1 leaves bytes 7..39 zero. Every other node_id, including 0 and negatives, writes
        // the command tail. That tail needs non-null parameters, which Arrays.copyOf pads with
        // zeros or cuts to exactly 24 bytes.
        if (this.getNode_id() > 1) {
            // byte7~byte11
            bytebuffer.put(new byte[5]);

            // byte12
            bytebuffer.put((byte) this.cmdLen);

            // byte13
            bytebuffer.put((byte) this.cmd_class);

            // byte14
            bytebuffer.put((byte) this.cmd);

            // byte15~byte38
            bytebuffer.put (Arrays.copyOf (this.getParameters(), 24));
        } else if (this.getNode_id() == 1){
                // node 1 writes nothing more
        } else {
            // byte7~byte11
            bytebuffer.put(new byte[5]);

            // byte12
            bytebuffer.put((byte) this.cmdLen);

            // byte13
            bytebuffer.put((byte) this.cmd_class);

            // byte14
            bytebuffer.put((byte) this.cmd);

            // byte15~byte38
            bytebuffer.put (Arrays.copyOf (this.getParameters(), 24));
        }

        // Returns the whole 40-byte backing array, not just the bytes written.
        return bytebuffer.array();
    }

    /**
     * Writes the 7-byte header that the constructor parses when supportWebServer is false, then
     * parameters from byte 7. Which fields are kept or zeroed depends on node_id, room_id and
     * camera_value.
     */
    public byte[] toThenByteArray() {

        // 32 bytes: 7 header bytes plus 25 for parameters.
        ByteBuffer bytebuffer = ByteBuffer.allocate(32);

        // byte0
        bytebuffer.put((byte) this.node_id);

        // Node 1 with room 0xFF writes only bytes 1..4 and leaves bytes 5..31 zero. remain_sec is
        // cut to its low byte, so 300 becomes 0x2C.
        if (1 == this.getNode_id() && 0xff == this.getRoom_id()) {
            // byte1
            bytebuffer.put((byte) this.room_id);
            // byte2
            bytebuffer.put((byte) this.camera_value);
            // byte3
            bytebuffer.put((byte) this.remain_sec);

            // byte4
            bytebuffer.put((byte) this.cmdLen);
        } else {
            // The two tests together reduce to node_id == 0. Only then is room_id written, so the
            // default -1 goes out as 0xFF.
            if (1 != this.getNode_id() && 0 == this.getNode_id()) {
                // byte1
                bytebuffer.put((byte) this.room_id);
            } else {
                // Node 1 and every nonzero node get 0 in byte 1.
                bytebuffer.put((byte) 0);
            }

            if (1 == this.getNode_id()) {
                // Camera value 0x40 adds cmd_class and cmd in bytes 5 and 6; any other value stops
                // after cmdLen. Neither branch copies parameters.
                if (0x40 == this.getCamera_value()) {
                    // byte2
                    bytebuffer.put((byte) this.camera_value);
                    // byte3
                    bytebuffer.put((byte) this.remain_sec);
                    // byte4
                    bytebuffer.put((byte) this.cmdLen);
                    // byte5
                    bytebuffer.put((byte) this.cmd_class);
                    // byte6
                    bytebuffer.put((byte) this.cmd);
                } else {
                    // byte2
                    bytebuffer.put((byte) this.camera_value);
                    // byte3
                    bytebuffer.put((byte) this.remain_sec);
                    // byte4
                    bytebuffer.put((byte) this.cmdLen);
                }

            } else {
                // byte2
                bytebuffer.put((byte) 0);

                // byte3
                bytebuffer.put((byte) this.remain_sec);

                // byte4
                bytebuffer.put((byte) this.cmdLen);

                // byte5
                bytebuffer.put((byte) this.cmd_class);

                // byte6
                if (this.cmd_class == 0x60) {
                    // Byte 6 is derived from cmd_class, not copied from cmd. For class 0x60 it is
                    // 0x99 only when cmd is 0x99, else 0x0D. For example, cmd 0x05 goes out as
                    // 0x0D.
                    if (this.cmd == 0x99)
                        bytebuffer.put((byte) 0x99);
                    else
                        bytebuffer.put((byte) 0x0d);
                } else if (this.cmd_class == 0x71) {
                    // Class 0x71 always sends 0x05 whatever cmd holds.
                    bytebuffer.put((byte) 0x05);
                } else if (this.cmd_class == 0xff) {
                    // Class 0xFF is the only case that passes cmd through unchanged.
                    bytebuffer.put((byte) this.cmd);
                } else {
                    // Every other class sends 0x01.
                    bytebuffer.put((byte) 0x01);
                }

                // byte7~byte31
                bytebuffer.put(this.parameters);
            }
        }

        // Parameters land at byte 7 with 25 bytes left. More than 25 throws
        // BufferOverflowException, fewer leave trailing zeros, and null throws
        // NullPointerException.
        return bytebuffer.array();
    }
}
