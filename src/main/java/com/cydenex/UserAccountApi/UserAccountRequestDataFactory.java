package com.cydenex.UserAccountApi;

import com.cydenex.GSSc.TLV;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * User accounts of a gateway. The account travels as the 114-byte record UserAccountInfo reads
 * (big-endian): 0-3 account id, 4 index, 5-36 name, 37-68 password, 69-76 user code, 77
 * authority, 78 user-code node count, 79-88 node ids, 89-98 enable flags, 99 weekday flags, 100
 * schedule method, 101-104 start, 105-108 end, 109 user code index, 110-113 reserved.
 */
public class UserAccountRequestDataFactory {
    private static final int CHANNEL = 9;
    private static final int RECORD_SIZE = 114;

    /** Item 0xFA with account id 0; the reply's 0xFD item holds the account as stored. */
    public static byte[] AddUserAccount(String camId, String account, String password, UserAccountInfo info) {
        return set(camId, account, password, Enumerations.TYPE_USER_ACCOUNT_ADD, record(info, 0));
    }

    /** Item 0xFC rewriting the account with the given id. */
    public static byte[] setUserAccountInfo(String camId, String account, String password, UserAccountInfo info, int accountId) {
        return set(camId, account, password, Enumerations.TYPE_USER_ACCOUNT_SET_PARAMETERS, record(info, accountId));
    }

    private static byte[] set(String camId, String account, String password, int type, byte[] value) {
        return ZwaveRequestDataFactory.transparentRequest(CHANNEL, camId, account, password, true,
                new TLV(type, value, TLV.VERSION.TWO).toByteArray());
    }

    private static byte[] record(UserAccountInfo info, int accountId) {
        ByteBuffer buffer = ByteBuffer.allocate(RECORD_SIZE);
        buffer.putInt(accountId);
        buffer.put((byte) info.getIndex());
        buffer.put(text(info.getUserName(), 32));
        buffer.put(text(info.getUserPassword(), 32));
        buffer.put(text(info.getUserCode(), 8));
        buffer.put((byte) info.getAuthority());
        buffer.put(info.getTotalUserCodeNodes());
        buffer.put(fixed(info.getUserCodeNodeId(), 10));
        buffer.put(fixed(info.getUserCodeEnable(), 10));
        buffer.put(info.getWeekdayFlag());
        buffer.put(info.getScheduleMethod());
        buffer.putInt(info.getStartTime());
        buffer.putInt(info.getEndTime());
        buffer.put(info.getUser_code_index());
        buffer.putInt(info.getReserved4());
        return buffer.array();
    }

    /** A text field of size bytes: UTF-8, cut to size, zero-filled. */
    private static byte[] text(String value, int size) {
        return fixed(value == null ? null : value.getBytes(StandardCharsets.UTF_8), size);
    }

    private static byte[] fixed(byte[] value, int size) {
        return value == null ? new byte[size] : Arrays.copyOf(value, size);
    }
}
