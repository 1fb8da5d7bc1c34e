package com.cydenex.GSSc;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * An ordered list of TLV items of one version. toByteArray writes them back to back in list
 * order; the parsing constructor reads a nested list (for example the value of tag 249) to its
 * end. Tag 254 has no special meaning here: it ends a message, not a nested list.
 */
public class TLVArray extends ArrayList<TLV> {

    public TLVArray() {
    }

    /**
     * Reads items until the data ends. A type of 0 (zero padding) or an item whose declared
     * length runs past the end stops the walk; the items read so far are kept.
     */
    public TLVArray(byte[] buffer, TLV.VERSION version) {
        this(buffer, 0, buffer == null ? 0 : buffer.length, version, false);
    }

    /**
     * Walks [start, end). With stopAtEnd, tag 254 ends the walk (the message terminator, written
     * either as a bare FE or as a whole item).
     */
    TLVArray(byte[] buffer, int start, int end, TLV.VERSION version, boolean stopAtEnd) {
        if (buffer == null) return;
        int header = (version == TLV.VERSION.ONE) ? 2 : 4;
        int pos = start;
        while (pos < end) {
            int type;
            if (version == TLV.VERSION.ONE) {
                type = buffer[pos] & 0xff;
            } else {
                if (pos + 2 > end) break;
                type = ((buffer[pos] & 0xff) << 8) | (buffer[pos + 1] & 0xff);
            }
            if (type == 0 || (stopAtEnd && type == 254)) break;
            if (pos + header > end) break;
            int length = (version == TLV.VERSION.ONE) ? buffer[pos + 1] & 0xff
                    : ((buffer[pos + 2] & 0xff) << 8) | (buffer[pos + 3] & 0xff);
            int next = pos + header + length;
            if (next > end) break;
            if (length == 0) {
                // TLV refuses an empty value, so an empty item is assembled by hand
                TLV tlv = new TLV();
                tlv.setType(type);
                tlv.setLength(0);
                tlv.setBuffer(new byte[0]);
                tlv.setVersion(version);
                add(tlv);
            } else {
                try {
                    // Only this item's bytes are handed over, so TLV's own value rules (the
                    // 8-byte string trim, the 2-byte type 102) see nothing of the next item.
                    add(new TLV(Arrays.copyOfRange(buffer, pos, next), version));
                } catch (RuntimeException e) {
                    break;
                }
            }
            // Step by the declared length, whatever TLV kept of the value.
            pos = next;
        }
    }

    public byte[] toByteArray() {
        int size = 0;
        for (TLV tlv : this) {
            size += tlv.getTotalTLVLength();
        }
        ByteBuffer buffer = ByteBuffer.allocate(size);
        for (TLV tlv : this) {
            buffer.put(tlv.toByteArray());
        }
        return buffer.array();
    }
}
