package com.cydenex.utility;

import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.Enumerations;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static byte builder for hand-made GSS frames. Callers replace {@link #list}, write the 0xAB 0xCD
 * mark, two length placeholders and the format version themselves, append items with add
 * (version 1: 1-byte tag and length) or add2 (version 2: 2-byte big-endian tag and length), close
 * with 0xFE, patch the length and take the bytes with getByteArray. The list is shared, so only one
 * frame may be built at a time.
 */
public class ByteArrayList {
    private static final String TAG = "ByteArrayList";

    public static ArrayList<Byte> list = new ArrayList<Byte>();

    public static byte[] getByteArray() {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    /** Version 1 string item: UTF-8 plus a closing zero, as TLV writes strings. */
    public static void add(int tag, String value) {
        byte[] data = stringValue(value);
        addHeader1(tag, data.length);
        addBytes(data);
    }

    /** Version 1 int item: 4 bytes big-endian; tag 1 (channel/origin) keeps one byte. */
    public static void add(int tag, int value) {
        byte[] data = new TLV(tag, value, TLV.VERSION.ONE).getBuffer();
        addHeader1(tag, data.length);
        addBytes(data);
    }

    public static void add(int tag, byte value) {
        addHeader1(tag, 1);
        list.add(value);
    }

    /** Version 1 item of length bytes holding the low bytes of value, big-endian. */
    public static void add(int tag, int value, int length) {
        addHeader1(tag, length);
        for (int i = length - 1; i >= 0; i--) {
            list.add((byte) (value >> (8 * i)));
        }
    }

    /** Version 1 char item: one byte when singleByte, else the 2-byte char big-endian. */
    public static void add(int tag, char value, boolean singleByte) {
        add(tag, value, singleByte ? 1 : 2);
    }

    /** The message type byte, written once right after the format version. */
    public static void add2(int msgType) {
        list.add((byte) msgType);
    }

    public static void add2(int tag, String value) {
        byte[] data = stringValue(value);
        addHeader2(tag, data.length);
        addBytes(data);
    }

    public static void add2(int tag, int value) {
        byte[] data = new TLV(tag, value, TLV.VERSION.TWO).getBuffer();
        addHeader2(tag, data.length);
        addBytes(data);
    }

    /** Item of length bytes, each taken from the low byte of one element of values. */
    public static void add2(int tag, int[] values, int length) {
        addHeader2(tag, length);
        for (int i = 0; i < length; i++) {
            list.add((byte) values[i]);
        }
    }

    /** Item of length bytes: the char's low byte, then zeros. */
    public static void add2(int tag, char value, int length) {
        addHeader2(tag, length);
        for (int i = 0; i < length; i++) {
            list.add(i == 0 ? (byte) value : (byte) 0);
        }
    }

    public static void add2(int tag, boolean value) {
        addHeader2(tag, 1);
        list.add((byte) (value ? 1 : 0));
    }

    /**
     * One item holding fixed-size records back to back: each element is a byte[] or a
     * Character[] (an unset slot counts as 0), as ZwaveEventObject.getEventArray builds them.
     */
    public static void add2(int tag, ArrayList<?> records) {
        ArrayList<Byte> data = new ArrayList<Byte>();
        for (Object record : records) {
            if (record instanceof byte[]) {
                for (byte b : (byte[]) record) data.add(b);
            } else if (record instanceof Character[]) {
                for (Character c : (Character[]) record) data.add(c == null ? 0 : (byte) c.charValue());
            }
        }
        addHeader2(tag, data.size());
        list.addAll(data);
    }

    /** Raw bytes with no header, one per element. */
    public static void add2(int[] raw) {
        for (int value : raw) {
            list.add((byte) value);
        }
    }

    /**
     * A bare 4-byte big-endian value inside an item the caller has already opened. The second
     * argument is not part of the written bytes.
     */
    public static void add2_int(int value, int reserved) {
        list.add((byte) (value >> 24));
        list.add((byte) (value >> 16));
        list.add((byte) (value >> 8));
        list.add((byte) value);
    }

    /**
     * Trace only: logs the bytes add2_int would write and adds nothing, so a fixed-size record
     * keeps its layout.
     */
    public static void add2_int_test(int value, int reserved) {
        LogUtils.d(TAG, String.format("add2_int_test: %02x %02x %02x %02x (list size %d)",
                (value >> 24) & 0xff, (value >> 16) & 0xff, (value >> 8) & 0xff, value & 0xff, list.size()));
    }

    /** A fixed field of size bytes: UTF-8, cut at size, the rest zero. */
    public static void add2_string(String value, int size) {
        byte[] data = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < size; i++) {
            list.add(i < data.length ? data[i] : (byte) 0);
        }
    }

    /**
     * The value of a nested "get" list (tag 249): one version 2 item per type with a zero value,
     * returned as one int per byte for add2(249, ...).
     */
    public static int[] createSendMsg(int[] types) {
        ArrayList<Integer> bytes = new ArrayList<Integer>();
        for (int type : types) {
            for (byte b : new TLV(type, 0, TLV.VERSION.TWO).toByteArray()) {
                bytes.add(b & 0xff);
            }
        }
        int[] result = new int[bytes.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = bytes.get(i);
        }
        return result;
    }

    /**
     * A GSS variable id (the version 1 tag, Enumerations.GSS_VAR_*) as its nested version 2 type
     * (the ordinal of Enumerations.Gss2Type with the same meaning): 134 motion sensitivity gives
     * 36, 155 registration status gives 57. Ids with no version 2 type come back unchanged.
     */
    public static int TlvGss2TlvType(int gssVar) {
        Integer type = GSS_TO_TLV_TYPE.get(gssVar);
        return type == null ? gssVar : type;
    }

    /** Gss2Type names whose GSS_VAR_ twin is spelled differently. */
    private static final String[][] GSS_VAR_ALIASES = {
            {"EMAIL_FTP_TRIGGER", "MOTION_TRIGGER_TYPE"}, {"SUPPORTED_TYPES", "GET_ALL_SUPPORTED_TYPES"},
            {"VIDEO_PLAY_PASSWORD", "IPC_PASSWD"}, {"DAYLIGHT_SAVING", "DAYLIGHT_SAVING_TIME"},
            {"WIRED_IP_ADDRESS", "WIRED_IP_ADDR"}, {"WIRED_NET_MASK", "WIRED_NETMASK"},
            {"WIRED_GATEWAY_IP", "WIRED_GATEWAY"}, {"WIRED_DNS_SERVER1", "WIRED_DNS1"},
            {"WIRED_DNS_SERVER2", "WIRED_DNS2"}, {"WIFI_ENABLE", "WIFI_ENABLED"},
            {"WIFI_IP_ADDRESS", "WIFI_IP_ADDR"}, {"WIFI_NET_MASK", "WIFI_NETMASK"},
            {"WIFI_GATEWAY_IP", "WIFI_GATEWAY"}, {"WIFI_DNS_SERVER1", "WIFI_DNS1"},
            {"WIFI_DNS_SERVER2", "WIFI_DNS2"}, {"SMTP_SERVER_PORT", "SMTP_PORT"},
            {"SD_SIZE_AVAILABLE", "SD_SIZE_AVAIALBLE"}, {"INFO_REGISTRATION_STATUS", "REGISTRATION_STATUS"},
            {"INFO_CURRENT_IP", "CURRENT_IP_ADDR"}, {"INFO_NETWORK_TYPE", "CURRENT_NETWORK_TYPE"},
            {"INFO_MAC_ADDRESS", "MAC_ADDR"}, {"INFO_WIFI_MAC_ADDRESS", "WIFI_MAC_ADDR"},
            {"INFO_NAT_TYPE", "NAT_TYPE"}};

    private static final HashMap<Integer, Integer> GSS_TO_TLV_TYPE = new HashMap<Integer, Integer>();

    static {
        HashMap<String, String> aliases = new HashMap<String, String>();
        for (String[] pair : GSS_VAR_ALIASES) aliases.put(pair[0], pair[1]);
        // Each Gss2Type constant TYPE_X pairs with the GSS_VAR_X constant (or its alias).
        for (Enumerations.Gss2Type type : Enumerations.Gss2Type.values()) {
            String name = type.name().substring("TYPE_".length());
            if (aliases.containsKey(name)) name = aliases.get(name);
            try {
                GSS_TO_TLV_TYPE.put(Enumerations.class.getField("GSS_VAR_" + name).getInt(null), type.ordinal());
            } catch (ReflectiveOperationException e) {
                // no version 1 variable for this type
            }
        }
    }

    /** Little-endian: {0x34, 0x12, 0, 0} gives 0x1234. Shorter arrays count as zero-padded. */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (int i = Math.min(bytes.length, 4) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    private static byte[] stringValue(String value) {
        byte[] text = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[text.length + 1];
        System.arraycopy(text, 0, data, 0, text.length);
        return data;
    }

    private static void addHeader1(int tag, int length) {
        list.add((byte) tag);
        list.add((byte) length);
    }

    private static void addHeader2(int tag, int length) {
        list.add((byte) (tag >> 8));
        list.add((byte) tag);
        list.add((byte) (length >> 8));
        list.add((byte) length);
    }

    private static void addBytes(byte[] data) {
        for (byte b : data) {
            list.add(b);
        }
    }
}
