/*
 * Holds one type-length-value record and converts it to and from bytes. Version ONE uses a
 * one-byte type and length, and version TWO uses two-byte big-endian ones. The value constructors
 * derive the length from the value: a string becomes UTF-8 bytes plus a trailing zero, and an int
 * becomes four big-endian bytes, except that types 1 and 254 become a single byte. The parsing
 * constructor reads header and value from a byte array, with special cases for type 102 and for
 * version ONE records of length 8.
 */
package com.cydenex.GSSc;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class TLV {
    private int type;
    private int length;
    private byte[] buffer;
    private VERSION version;
    public enum VERSION {ONE, TWO} // version 1 mean type and length are one byte, version 2 mean type and length are two byte

    public void setType(int type) {
        this.type = type;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public void setVersion(VERSION version) {
        this.version = version;
    }

    /**
     * Leaves the type and length at 0 and the buffer and version null; setters must supply a
     * buffer before toByteArray. With no version set, toByteArray and getTotalTLVLength use the
     * two-byte layout.
     */
    public TLV() {
    }

    /**
     * The type must be positive and the value non-null; the length is the value's size and must
     * fit the header field (255 for ONE, 65535 for TWO) for the written header to match it.
     */
    public TLV(int type, byte[] buffer, VERSION version){
        if (type <= 0){
            throw new RuntimeException("TLV type cannot <= 0");
        }
        this.type = type;
        if (buffer == null){
            throw new RuntimeException("TLV value cannot be null");
        }
        this.buffer = buffer;
        length = buffer.length;
        this.version = version;
    }

    public TLV(int type, String buffer, VERSION version){
        if (type <= 0){
            throw new RuntimeException("TLV type cannot <= 0");
        }
        this.type = type;
        if (buffer == null){
            throw new RuntimeException("TLV value cannot be null");
        }
        // Example: "ab" becomes 61 62 00, with length 3.
        try {    // append a terminating zero byte
            this.buffer = buffer.getBytes("UTF-8");
            this.buffer = Arrays.copyOf(this.buffer, this.buffer.length + 1);
            this.buffer[this.buffer.length - 1] = 0x00;
            length = this.buffer.length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.version = version;
    }

    public TLV(int type, int buffer, VERSION version){
        if (type <= 0){
            throw new RuntimeException("TLV type cannot <= 0");
        }
        this.type = type;
        // Big-endian: 258 becomes 00 00 01 02, with length 4.
        this.buffer = ByteBuffer.allocate(4).putInt(buffer).array();
        length = this.buffer.length;
        this.version = version;
        // Runs last, so for types 1 and 254 it replaces the four-byte value set above.
        checkNeedInputV1(type, buffer);
    }

    /**
     * Reads type and then length from the start of the array, big-endian, and throws when either
     * is 0. If the array is shorter than the header plus the value, the limit call throws
     * IllegalArgumentException.
     */
    public TLV(byte[] buffer, VERSION version){
        this.version = version;
        ByteBuffer buf = ByteBuffer.wrap(buffer);
        if (version == VERSION.ONE) type = buf.get() & 0xff;
        else type = buf.getShort() & 0xffff;
        if (type <= 0){
            throw new RuntimeException("TLV type value error!");
        }
        if (version == VERSION.ONE) length = buf.get() & 0xff;
        else length = buf.getShort() & 0xffff;
        if (length <= 0){
            throw new RuntimeException("TLV length value error!");
        }
        // Counts bytes from the start of the whole array, header included, up to and including the
        // first zero, then subtracts 2. Example: 05 08 41 42 00 gives 5 - 2 = 3, so the value read
        // is 41 42 00.
        if (version == VERSION.ONE && length == 8 && type != 249) {
            // shrink the length to the data up to the first zero byte
            int j = 0;
            for (int i : buf.array()) {
                j++;
                if (i == 0) break;
            }
            j -= 2;
            if (j > 0) length = j;
        }
        // Type 102 always takes exactly two value bytes and keeps the header's length, so
        // getLength can differ from the buffer size.
        if (type == 102){
            ((Buffer) buf).limit(buf.position() + 2);
            this.buffer = new byte[buf.remaining()];
            buf.get(this.buffer, 0, this.buffer.length);    // no + 0x00
        }else {
            ((Buffer) buf).limit(buf.position() + length);
            this.buffer = new byte[buf.remaining()];
            buf.get(this.buffer, 0, this.buffer.length);    // no + 0x00
        }
    }

    /**
     * The header's length comes from the length field, not the buffer size, and the casts keep
     * only the low 8 or 16 bits of type and length.
     */
    public byte[] toByteArray(){
        ByteBuffer buffer = null;
        if (version == VERSION.ONE) {
            buffer = ByteBuffer.allocate(this.buffer.length + 2);
            buffer.put((byte) type);
            buffer.put((byte) length);
        }else {
            buffer = ByteBuffer.allocate(this.buffer.length + 4);
            buffer.putShort((short) type);
            buffer.putShort((short) length);
        }
        buffer.put(this.buffer);
        return buffer.array();
    }

    /**
     * Example: a version ONE record with a 3-byte value gives 5, and version TWO gives 7, matching
     * the size of the toByteArray result.
     */
    public int getTotalTLVLength(){
        int length = 0;

        if (version == VERSION.ONE) {
            length = this.buffer.length + 2;    // +2 means typex1 + length x 1
        }else {
            length = this.buffer.length + 4;    // +4 means type x 2 + length x2
        }

        return length;
    }

    public int getType() {
        return type;
    }

    public int getLength() {
        return length;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    /**
     * Maps ONE to 1 and TWO to 2; with no version set, this throws NullPointerException.
     */
    public int getVersion() {
        return version.ordinal() + 1;
    }





    /**
     * Type 1 keeps only the low byte of the int, so 258 is stored as 02. Type 254 always stores a
     * single 0 whatever the value.
     */
    private void checkNeedInputV1(int type, int value){
        if (type == 1){
            buffer = new byte[]{(byte)value};
            length = buffer.length;
        }else if (type == 254){
            buffer = new byte[]{(byte)0};
            length = buffer.length;
        }
    }

}
