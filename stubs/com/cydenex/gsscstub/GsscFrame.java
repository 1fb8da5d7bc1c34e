// Stands in for the message codec inside libGSSc (the native camera/gateway client): reads the
// "GSS" frames the app sends to 127.0.0.1:6037 and writes the frames libGSSc answers with. It is
// the device side's own codec and uses none of the app's classes.
package com.cydenex.gsscstub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One frame: AB CD | length (2) | format version (1) | message type (1) | TLV items | end.
 * Version 1 items have a 1-byte tag and length, version 2 items 2-byte big-endian ones. The end
 * is tag 254 (a bare FE byte or a full TLV).
 */
final class GsscFrame {
    static final int TAG_END = 254;

    final int version;
    final int type;
    final List<Tlv> tlvs;

    static final class Tlv {
        final int tag;
        final byte[] value;

        Tlv(int tag, byte[] value) {
            this.tag = tag;
            this.value = value;
        }
    }

    private GsscFrame(int version, int type, List<Tlv> tlvs) {
        this.version = version;
        this.type = type;
        this.tlvs = tlvs;
    }

    /**
     * Parses a request. The length field is not trusted (the app writes it in either byte
     * order), so items are read up to the end tag or the end of the datagram. Returns null for
     * anything that is not a frame.
     */
    static GsscFrame parse(byte[] d, int n) {
        if (n < 6 || d[0] != (byte) 0xAB || d[1] != (byte) 0xCD) return null;
        int version = d[4] & 0xff;
        int type = d[5] & 0xff;
        int start = 6;
        // Hand-built version 2 frames may carry the message type in two bytes (00 FD).
        if (version == 2 && type == 0 && n > 6) {
            type = d[6] & 0xff;
            start = 7;
        }
        return new GsscFrame(version, type, parseTlvs(d, start, n, version == 2, true));
    }

    /** Items of [pos, end); a frame's list ends at tag 254, a nested (tag 249) list does not. */
    static List<Tlv> parseTlvs(byte[] d, int pos, int end, boolean two, boolean stopAtEnd) {
        List<Tlv> out = new ArrayList<>();
        int head = two ? 4 : 2;
        while (pos < end) {
            int tag = two ? (pos + 1 < end ? ((d[pos] & 0xff) << 8) | (d[pos + 1] & 0xff) : -1) : d[pos] & 0xff;
            if ((stopAtEnd && tag == TAG_END) || tag < 0 || pos + head > end) break;
            int len = two ? ((d[pos + 2] & 0xff) << 8) | (d[pos + 3] & 0xff) : d[pos + 1] & 0xff;
            int from = pos + head;
            // A value cut short by the datagram keeps what arrived.
            int to = Math.min(end, from + len);
            byte[] v = new byte[to - from];
            System.arraycopy(d, from, v, 0, v.length);
            out.add(new Tlv(tag, v));
            pos = from + len;
        }
        return out;
    }

    Tlv find(int tag) {
        for (Tlv t : tlvs) if (t.tag == tag) return t;
        return null;
    }

    /** The NUL-terminated string value of the first item with this tag, or null. */
    String string(int tag) {
        Tlv t = find(tag);
        return t == null ? null : text(t.value, 0);
    }

    static String text(byte[] v, int from) {
        int end = from;
        while (end < v.length && v[end] != 0) end++;
        return new String(v, from, Math.max(0, end - from), StandardCharsets.UTF_8).trim();
    }

    /** A 4-byte value is a big-endian int; shorter values are read as one unsigned byte. */
    static int number(byte[] v) {
        if (v.length >= 4) return ((v[0] & 0xff) << 24) | ((v[1] & 0xff) << 16) | ((v[2] & 0xff) << 8) | (v[3] & 0xff);
        return v.length == 0 ? 0 : v[0] & 0xff;
    }

    static byte[] intBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    static byte[] cString(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[b.length + 1];
        System.arraycopy(b, 0, out, 0, b.length);
        return out;
    }

    /** Builds version 2 items, the form nested inside tag 249; each item is kept whole. */
    static final class Items {
        final List<byte[]> records = new ArrayList<>();

        Items put(int tag, byte[] v) {
            // The app's TLV class refuses a length of 0, so an empty value goes as one zero byte.
            if (v.length == 0) v = new byte[1];
            byte[] r = new byte[4 + v.length];
            r[0] = (byte) (tag >> 8);
            r[1] = (byte) tag;
            r[2] = (byte) (v.length >> 8);
            r[3] = (byte) v.length;
            System.arraycopy(v, 0, r, 4, v.length);
            records.add(r);
            return this;
        }

        Items putInt(int tag, int v) {
            return put(tag, intBytes(v));
        }

        Items putAll(Items other) {
            records.addAll(other.records);
            return this;
        }

        byte[] bytes() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] r : records) out.write(r, 0, r.length);
            return out.toByteArray();
        }
    }

    /**
     * Builds a reply frame. Replies use version 1 (the app's hand-written parsers check byte 4
     * and the first item for 1) unless an item cannot be written in it.
     */
    static final class Writer {
        private final List<Tlv> items = new ArrayList<>();
        private Items nested;
        /** A record longer than a version 1 item holds, written last with the low byte of its length. */
        private Tlv last;

        Writer put(int tag, byte[] v) {
            items.add(new Tlv(tag, v.length == 0 ? new byte[1] : v));
            return this;
        }

        Writer putByte(int tag, int v) {
            return put(tag, new byte[]{(byte) v});
        }

        /** Sets the record written last (the temperature history), as the device writes it. */
        Writer putLast(int tag, byte[] v) {
            last = new Tlv(tag, v);
            return this;
        }

        /** The tag 249 items, written after the others. */
        Writer nested(Items payload) {
            nested = payload;
            return this;
        }

        Items nested() {
            return nested;
        }

        List<Tlv> items() {
            return items;
        }

        byte[] build(int type) {
            boolean two = false;
            for (Tlv t : items) two |= t.tag > 255 || t.value.length > 255;
            // the tag 249 items go in one tag 249, so one longer than 255 bytes needs version 2 too
            byte[] inner = nested == null ? new byte[0] : nested.bytes();
            two |= inner.length > 255;
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(0xAB);
            o.write(0xCD);
            o.write(0);
            o.write(0);
            o.write(two ? 2 : 1);
            o.write(type);
            for (Tlv t : items) writeItem(o, t.tag, t.value, two);
            if (inner.length > 0) writeItem(o, 249, inner, two);
            if (last != null) writeItem(o, last.tag, last.value, false);
            writeItem(o, TAG_END, new byte[1], two);
            byte[] f = o.toByteArray();
            int len = f.length - 4;
            f[2] = (byte) (len >> 8);
            f[3] = (byte) len;
            return f;
        }

        private static void writeItem(ByteArrayOutputStream o, int tag, byte[] v, boolean two) {
            if (two) {
                o.write(tag >> 8);
                o.write(tag);
                o.write(v.length >> 8);
            } else {
                o.write(tag);
            }
            o.write(v.length);
            o.write(v, 0, v.length);
        }
    }
}
