package com.cydenex.groupApi;

import com.cydenex.GSSc.TLV;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.StringUtils;

/**
 * Rooms and groups of a gateway. A group is a room the gateway lists apart (items 0xF4), so both
 * are added by name (room 0xD4, group 0xF3, the name in the gateway's name codec) and removed by
 * id with the room-remove item 0xD5. Add replies carry the new entry as a room record (0xD9).
 */
public class GroupRoomRequestDataFactory {
    private static final int CHANNEL = 9;

    public static byte[] addRoom(String camId, String account, String password, String roomName) {
        return set(camId, account, password,
                new TLV(Enumerations.TYPE_ZWAVE_ROOM_ADD, StringUtils.encodeNamebyGSSc(roomName), TLV.VERSION.TWO));
    }

    public static byte[] removeRoom(String camId, String account, String password, int roomId) {
        return set(camId, account, password, new TLV(Enumerations.TYPE_ZWAVE_ROOM_REMOVE, roomId, TLV.VERSION.TWO));
    }

    public static byte[] addGroup(String camId, String account, String password, String groupName) {
        return set(camId, account, password,
                new TLV(Enumerations.TYPE_ZWAVE_GROUP_ADD, StringUtils.encodeNamebyGSSc(groupName), TLV.VERSION.TWO));
    }

    public static byte[] removeGroup(String camId, String account, String password, int groupId) {
        return set(camId, account, password, new TLV(Enumerations.TYPE_ZWAVE_ROOM_REMOVE, groupId, TLV.VERSION.TWO));
    }

    /** All groups: one 0xF4 item per group in the reply. */
    public static byte[] getGroupAllInfo(String camId, String account, String password) {
        return ZwaveRequestDataFactory.transparentRequest(CHANNEL, camId, account, password, false,
                new TLV(Enumerations.TYPE_ZWAVE_GROUP_GET_ALL_INFO, 0, TLV.VERSION.TWO).toByteArray());
    }

    private static byte[] set(String camId, String account, String password, TLV item) {
        return ZwaveRequestDataFactory.transparentRequest(CHANNEL, camId, account, password, true, item.toByteArray());
    }
}
