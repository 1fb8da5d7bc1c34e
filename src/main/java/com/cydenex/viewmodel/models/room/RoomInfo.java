package com.cydenex.viewmodel.models.room;

import com.cydenex.utility.StringUtils;
import com.cydenex.viewmodel.models.group.GroupInfo;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Arrays;

/**
 * Realm-persisted room of a gateway. The byte[] constructor decodes one room record.
 */
public class RoomInfo extends RealmObject
        implements com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface {

    private int room_id;
    private String room_name;
    private String cam_id;
    private int temp_node_id;
    private int humi_node_id;
    private int lux_node_id;
    private int reserved;
    private int num_nodes;
    private RealmList<RoomNodeIdArray> room_node_id = new RealmList<>();
    private int room_count;

    public RoomInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Decodes one room record (item 218). Offsets: 0-3 index, 4-27 name (ends at the first zero
     * byte), 28 room id, 29-31 camera id, 32/33/34 temperature, humidity and light node ids, 35
     * reserved, 38-39 node count (big-endian), 40 on one node id per byte. Fewer node bytes than
     * the count keep only those present; fewer than 40 bytes throw
     * ArrayIndexOutOfBoundsException.
     */
    public RoomInfo(byte[] record) {
        this();
        int nameLen = 0;
        while (nameLen < 24 && record[4 + nameLen] != 0) {
            nameLen++;
        }
        realmSet$room_name(StringUtils.nameFormat(Arrays.copyOfRange(record, 4, 4 + nameLen)));
        realmSet$room_id(record[28] & 0xFF);
        // The camera id is three 3-digit fields, each byte plus one, as in GroupInfo; all zero
        // bytes mean no camera and read "000000000".
        int b1 = record[29] & 0xFF, b2 = record[30] & 0xFF, b3 = record[31] & 0xFF;
        int add = (b1 == 0 && b2 == 0 && b3 == 0) ? 0 : 1;
        realmSet$cam_id(String.format("%03d%03d%03d", b1 + add, b2 + add, b3 + add));
        realmSet$temp_node_id(record[32] & 0xFF);
        realmSet$humi_node_id(record[33] & 0xFF);
        realmSet$lux_node_id(record[34] & 0xFF);
        realmSet$reserved(record[35] & 0xFF);
        realmSet$num_nodes(((record[38] & 0xFF) << 8) | (record[39] & 0xFF));
        for (int i = 40; i < 40 + realmGet$num_nodes() && i < record.length; i++) {
            RoomNodeIdArray node = new RoomNodeIdArray();
            node.setNode_id(record[i] & 0xFF);
            realmGet$room_node_id().add(node);
        }
    }

    //region getters and setters
    public int getRoom_id() {
        return realmGet$room_id();
    }

    public void setRoom_id(int room_id) {
        realmSet$room_id(room_id);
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

    public RealmList<RoomNodeIdArray> getRoom_node_id() {
        return realmGet$room_node_id();
    }

    public void setRoom_node_id(RealmList<RoomNodeIdArray> room_node_id) {
        realmSet$room_node_id(room_node_id);
    }

    public int getRoom_count() {
        return realmGet$room_count();
    }

    public void setRoom_count(int room_count) {
        realmSet$room_count(room_count);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$room_id() {
        return room_id;
    }

    @Override
    public void realmSet$room_id(int room_id) {
        this.room_id = room_id;
    }

    @Override
    public String realmGet$room_name() {
        return room_name;
    }

    @Override
    public void realmSet$room_name(String room_name) {
        this.room_name = room_name;
    }

    @Override
    public String realmGet$cam_id() {
        return cam_id;
    }

    @Override
    public void realmSet$cam_id(String cam_id) {
        this.cam_id = cam_id;
    }

    @Override
    public int realmGet$temp_node_id() {
        return temp_node_id;
    }

    @Override
    public void realmSet$temp_node_id(int temp_node_id) {
        this.temp_node_id = temp_node_id;
    }

    @Override
    public int realmGet$humi_node_id() {
        return humi_node_id;
    }

    @Override
    public void realmSet$humi_node_id(int humi_node_id) {
        this.humi_node_id = humi_node_id;
    }

    @Override
    public int realmGet$lux_node_id() {
        return lux_node_id;
    }

    @Override
    public void realmSet$lux_node_id(int lux_node_id) {
        this.lux_node_id = lux_node_id;
    }

    @Override
    public int realmGet$reserved() {
        return reserved;
    }

    @Override
    public void realmSet$reserved(int reserved) {
        this.reserved = reserved;
    }

    @Override
    public int realmGet$num_nodes() {
        return num_nodes;
    }

    @Override
    public void realmSet$num_nodes(int num_nodes) {
        this.num_nodes = num_nodes;
    }

    @Override
    public RealmList<RoomNodeIdArray> realmGet$room_node_id() {
        return room_node_id;
    }

    @Override
    public void realmSet$room_node_id(RealmList<RoomNodeIdArray> room_node_id) {
        this.room_node_id = room_node_id;
    }

    @Override
    public int realmGet$room_count() {
        return room_count;
    }

    @Override
    public void realmSet$room_count(int room_count) {
        this.room_count = room_count;
    }
    //endregion
}
