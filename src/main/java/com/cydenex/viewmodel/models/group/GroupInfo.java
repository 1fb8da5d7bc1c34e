/*
 * Decodes one fixed-layout binary group record into a Realm object and exposes its fields through
 * getters and setters. The byte[] constructor reads a big-endian index from bytes 0 to 3 and a
 * zero-terminated name from bytes 4 to 27. From byte 28 it reads a group id, three camera bytes,
 * the temp, humi and lux node ids, four skipped bytes and a node count, then takes every remaining
 * byte as node ids. The getters and setters wrap the realmGet$/realmSet$ accessors, which a proxy
 * subclass can override. devices starts as an empty list and is not filled here.
 */
package com.cydenex.viewmodel.models.group;

import android.util.Log;

import com.cydenex.utility.StringUtils;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_group_GroupInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class GroupInfo extends RealmObject implements com_cydenex_viewmodel_models_group_GroupInfoRealmProxyInterface {
    private static final String     TAG = "GroupInfo";

    private byte[] node_id;     //the node_id is composed with the nodes which the group contain.
    private int index;
    private boolean device_on;
    private String room_name;
    private String cam_id;      //group_cam_id.
    private int temp_node_id;       // temperature
    private int humi_node_id;
    private int lux_node_id;
    private int reserved;
    private int num_nodes;       // node ids   number
    /**
     * Public, and set to a new empty RealmList by the byte[] constructor, since the record itself
     * carries no device objects.
     */
    public RealmList<DeviceInfo> devices;
    private int room_count;
    private int group_id;


    /**
     * Leaves every field at its Java default; a Realm proxy also gets its object context injected.
     */
    public GroupInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * parseData needs at least 40 (0x28) bytes, otherwise a read runs past its end and throws.
     * device_on, room_count and reserved are never set by this constructor.
     */
    public GroupInfo(byte[] parseData) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        ByteBuffer payload_buffer = ByteBuffer.wrap(parseData);

        // Copying from the backing array leaves the buffer position at 0, so the getInt below
        // still reads bytes 0 to 3 as the index.
        byte[] name_buffer = Arrays.copyOfRange(payload_buffer.array(), 0x04, 0x1C);

        // name_len counts bytes up to the first zero, or all 24 if there is none; three non-zero
        // bytes followed by a zero give 3.
        int name_len = 0;
        for(byte temp: name_buffer) {

            if(temp != 0) name_len++;
            else break;
        }

        // Only the bytes before the terminator are passed to StringUtils.nameFormat.
        setRoom_name(StringUtils.nameFormat(Arrays.copyOfRange(name_buffer,0,name_len)));

        Log.e(TAG, "name:" + getRoom_name());
        // ByteBuffer is big-endian by default, so bytes 00 00 01 02 give an index of 258.
        setIndex(payload_buffer.getInt());

        ((Buffer) payload_buffer).position(0x1C);
        // The Buffer cast binds the call to Buffer.position(int), which also links on runtimes
        // where ByteBuffer has no override of its own. The jump skips the name field to byte 0x1C.
        realmSet$group_id(payload_buffer.get() & 0xFF);
        // Masking with 0xFF reads each byte as 0 to 255 instead of a signed value.
        int cancam_b1 = payload_buffer.get() & 0xFF;
        int cancam_b2 = payload_buffer.get() & 0xFF;
        int cancam_b3  = payload_buffer.get() & 0xFF;
        // Three zero bytes give 000000000. Otherwise each byte is raised by one before three-digit
        // formatting, so 0x00, 0x05, 0xFF give 001006256.
        if(cancam_b1 == 0x00 && cancam_b2 == 0x00 && cancam_b3 == 0x00) {
            setCam_id(String.format("%03d",cancam_b1 ) + String.format("%03d",cancam_b2) + String.format("%03d", cancam_b3));
        }else{
            cancam_b1 = cancam_b1 + 1;
            cancam_b2  = cancam_b2 + 1;
            cancam_b3 = cancam_b3 + 1;
            setCam_id(String.format("%03d",cancam_b1) + String.format("%03d",cancam_b2) + String.format("%03d", cancam_b3));
        }
        setTemp_node_id(payload_buffer.get() & 0xFF);
        setHumi_node_id(payload_buffer.get() & 0xFF);
        setLux_node_id(payload_buffer.get() & 0xFF);
        // These four bytes are read only to move the position to the node count; the local
        // reserved hides the field, which stays unset.
        byte reserved = payload_buffer.get();

        byte reserved2 = payload_buffer.get();
        short reserved3 = payload_buffer.getShort();

        // num_nodes comes from byte 0x27 and is not checked against how many node id bytes follow.
        setNum_nodes(payload_buffer.get() & 0xff);
        setDevices(new RealmList<>());
        // node_id takes every byte from 0x28 to the end, so a 40-byte record gives an empty array.
        setNode_id(new byte[payload_buffer.remaining()]);
        payload_buffer.get(getNode_id(), 0, getNode_id().length);

    }

    //region Getters for Group.
    public byte[] getNode_id() {
        // Each getter and setter goes through the realmGet$/realmSet$ accessor rather than the
        // field.
        return realmGet$node_id();
    }

    public void setNode_id(byte[] node_id) {
        realmSet$node_id(node_id);
    }

    public int getIndex() {
        return realmGet$index();
    }

    public void setIndex(int index) {
        realmSet$index(index);
    }

    public boolean getDevice_on() {
        return realmGet$device_on();
    }

    public void setDevice_on(boolean device_on) {
        realmSet$device_on(device_on);
    }

    public String getRoom_name() {
        return realmGet$room_name();
    }

    public void setRoom_name(String room_name) {
        realmSet$room_name(room_name);
    }

    public String getCam_id() {
        return realmGet$cam_id();
    }

    public void setCam_id(String cam_id) {
        realmSet$cam_id(cam_id);
    }

    public int getTemp_node_id() {
        return realmGet$temp_node_id();
    }

    public void setTemp_node_id(int temp_node_id) {
        realmSet$temp_node_id(temp_node_id);
    }

    public int getHumi_node_id() {
        return realmGet$humi_node_id();
    }

    public void setHumi_node_id(int humi_node_id) {
        realmSet$humi_node_id(humi_node_id);
    }

    public int getLux_node_id() {
        return realmGet$lux_node_id();
    }

    public void setLux_node_id(int lux_node_id) {
        realmSet$lux_node_id(lux_node_id);
    }

    public int getReserved() {
        return realmGet$reserved();
    }

    public void setReserved(int reserved) {
        realmSet$reserved(reserved);
    }

    public int getNum_nodes() {
        return realmGet$num_nodes();
    }

    public void setNum_nodes(int num_nodes) {
        realmSet$num_nodes(num_nodes);
    }

    public RealmList<DeviceInfo> getDevices() {
        return realmGet$devices();
    }

    public void setDevices(RealmList<DeviceInfo> devices) {
        realmSet$devices(devices);
    }

    public int getRoom_count() {
        return realmGet$room_count();
    }

    public void setRoom_count(int room_count) {
        realmSet$room_count(room_count);
    }

    /**
     * No plain setter exists; the byte[] constructor writes group_id through realmSet$group_id.
     */
    public int getGroup_id() {
        return realmGet$group_id();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public String realmGet$cam_id() {
        // These accessors read and write the Java fields directly and back the getters and setters
        // above.
        return cam_id;
    }

    @Override
    public boolean realmGet$device_on() {
        return device_on;
    }

    @Override
    public RealmList<DeviceInfo> realmGet$devices() {
        return devices;
    }

    @Override
    public int realmGet$group_id() {
        return group_id;
    }

    @Override
    public int realmGet$humi_node_id() {
        return humi_node_id;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public int realmGet$lux_node_id() {
        return lux_node_id;
    }

    @Override
    public byte[] realmGet$node_id() {
        return node_id;
    }

    @Override
    public int realmGet$num_nodes() {
        return num_nodes;
    }

    @Override
    public int realmGet$reserved() {
        return reserved;
    }

    @Override
    public int realmGet$room_count() {
        return room_count;
    }

    @Override
    public String realmGet$room_name() {
        return room_name;
    }

    @Override
    public int realmGet$temp_node_id() {
        return temp_node_id;
    }

    @Override
    public void realmSet$cam_id(String cam_id) {
        this.cam_id = cam_id;
    }

    @Override
    public void realmSet$device_on(boolean device_on) {
        this.device_on = device_on;
    }

    @Override
    public void realmSet$devices(RealmList<DeviceInfo> devices) {
        this.devices = devices;
    }

    @Override
    public void realmSet$group_id(int group_id) {
        this.group_id = group_id;
    }

    @Override
    public void realmSet$humi_node_id(int humi_node_id) {
        this.humi_node_id = humi_node_id;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$lux_node_id(int lux_node_id) {
        this.lux_node_id = lux_node_id;
    }

    @Override
    public void realmSet$node_id(byte[] node_id) {
        // Stores the given array reference; the byte[] constructor passes in a freshly allocated
        // array sized to the remaining bytes.
        this.node_id = node_id;
    }

    @Override
    public void realmSet$num_nodes(int num_nodes) {
        this.num_nodes = num_nodes;
    }

    @Override
    public void realmSet$reserved(int reserved) {
        this.reserved = reserved;
    }

    @Override
    public void realmSet$room_count(int room_count) {
        this.room_count = room_count;
    }

    @Override
    public void realmSet$room_name(String room_name) {
        this.room_name = room_name;
    }

    @Override
    public void realmSet$temp_node_id(int temp_node_id) {
        this.temp_node_id = temp_node_id;
    }
    //endregion

}
