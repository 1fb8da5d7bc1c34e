package com.cydenex.utility;

import com.cydenex.GSSc.TLV;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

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
     * A GSS version 1 tag number as a nested version 2 type: the tag's unsigned byte value, so a
     * tag held in a signed byte maps to the same type as its int form.
     */
    public static int TlvGss2TlvType(int gssTag) {
        return gssTag & 0xff;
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
