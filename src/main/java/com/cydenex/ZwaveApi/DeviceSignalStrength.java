package com.cydenex.ZwaveApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Radio signal of a node, read from the parameters of its Manufacturer Specific report (class
 * 0x72) as the gateway stores it: bytes 0-5 manufacturer, product type and product id, byte 6
 * the number of links on the route (0: no signal data), then one signed dBm byte per link (the
 * node's own link first), then a 4-byte big-endian epoch second of the measurement (0: none).
 * dBm 127 means not available and 124-126 are the gateway's "not used", "too low" and "too high"
 * codes.
 */
public class DeviceSignalStrength {
    public enum Rating {VERY_GOOD, GOOD, OK, BAD}

    private static final int HEADER = 6;

    private final int nodeId;
    private int len;
    private int[] dbm = new int[0];
    private long time;

    public DeviceSignalStrength(int nodeId, byte[] parameters) {
        this.nodeId = nodeId;
        if (parameters == null || parameters.length <= HEADER) return;
        int count = parameters[HEADER] & 0xff;
        if (count == 0 || HEADER + 1 + count > parameters.length) return;
        len = count;
        dbm = new int[count];
        for (int i = 0; i < count; i++) {
            dbm[i] = parameters[HEADER + 1 + i];
        }
        int at = HEADER + 1 + count;
        if (at + 4 <= parameters.length) {
            time = ((parameters[at] & 0xffL) << 24) | ((parameters[at + 1] & 0xff) << 16)
                    | ((parameters[at + 2] & 0xff) << 8) | (parameters[at + 3] & 0xff);
        }
    }

    public int getNodeId() {
        return nodeId;
    }

    public boolean isHasSignalStrength() {
        return len > 0;
    }

    /** Number of links on the route; more than one means the node is reached through the mesh. */
    public int getLen() {
        return len;
    }

    public int getDbmOfSelf() {
        return len > 0 ? dbm[0] : 127;
    }

    public boolean isDoNotShowTime() {
        return time == 0;
    }

    /** The measurement time as local date and time. */
    public String getTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date(time * 1000));
    }

    /** From the node's own link: -70 dBm and above very good, -80 good, -90 ok, below that or no valid value bad. */
    public Rating getRating() {
        int value = getDbmOfSelf();
        if (value >= 124) return Rating.BAD;
        if (value >= -70) return Rating.VERY_GOOD;
        if (value >= -80) return Rating.GOOD;
        if (value >= -90) return Rating.OK;
        return Rating.BAD;
    }
}
