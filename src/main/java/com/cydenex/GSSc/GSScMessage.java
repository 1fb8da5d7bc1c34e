package com.cydenex.GSSc;

import java.nio.ByteBuffer;

/**
 * One GSS message: 0xAB 0xCD, a 2-byte big-endian length counting every byte after it, the TLV
 * format version (1 or 2), the message type, then the TLV items. Requests end their list with tag
 * 254 themselves; toByteArray adds nothing.
 */
public class GSScMessage {
    private static final int HEADER_SIZE = 6;

    private byte msgType;
    private TLV.VERSION version;
    private TLVArray tlvs;

    /**
     * Version TWO items, the form every Z-Wave and extension request uses.
     */
    public GSScMessage(byte msgType, TLVArray tlvs) {
        this(msgType, tlvs, TLV.VERSION.TWO);
    }

    public GSScMessage(byte msgType, TLVArray tlvs, TLV.VERSION version) {
        this.msgType = msgType;
        this.tlvs = tlvs == null ? new TLVArray() : tlvs;
        this.version = version;
    }

    /**
     * Reads a received frame. Receive buffers are often passed whole, so the walk ends at the
     * length field (or the buffer end, whichever is first) and at the first tag 254. A frame
     * without the 0xAB 0xCD mark gives an empty item list.
     */
    public GSScMessage(byte[] data) {
        tlvs = new TLVArray();
        version = TLV.VERSION.TWO;
        if (data == null || data.length < HEADER_SIZE) return;
        msgType = data[5];
        version = data[4] == 1 ? TLV.VERSION.ONE : TLV.VERSION.TWO;
        if (data[0] != (byte) 0xAB || data[1] != (byte) 0xCD) return;
        int end = Math.min(4 + (((data[2] & 0xff) << 8) | (data[3] & 0xff)), data.length);
        tlvs = new TLVArray(data, HEADER_SIZE, end, version, true);
    }

    /**
     * A reply handed on as Object by the untyped GSScSenderObservable; it must be a byte[].
     */
    public GSScMessage(Object data) {
        this((byte[]) data);
    }

    public byte getMsgType() {
        return msgType;
    }

    public TLVArray getTlvs() {
        return tlvs;
    }

    public byte[] toByteArray() {
        byte[] body = tlvs.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + body.length);
        buffer.putShort((short) 0xABCD);
        buffer.putShort((short) (body.length + 2));     // version, type and the items
        buffer.put((byte) (version == TLV.VERSION.ONE ? 1 : 2));
        buffer.put(msgType);
        buffer.put(body);
        return buffer.array();
    }
}
