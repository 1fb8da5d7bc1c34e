package com.cydenex.utility.ExtGatewayUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The result of an extension search (value of item 265, 0x0109, in the reply's tag 249). It
 * starts like the search request's value: the device type and 0x00, then the number of devices
 * found, then one entry per device: state (1 byte), id length (1 byte), id (ASCII; trailing NULs
 * ignored).
 */
public class ExtGatewayInfo {
    public int gatewayTotalCount = 0;
    public final ArrayList<GatewayInfo> gatewayList = new ArrayList<>();

    /**
     * A short or cut-off value keeps the entries read so far.
     */
    public ExtGatewayInfo(byte[] buffer) {
        if (buffer == null || buffer.length < 3) return;
        gatewayTotalCount = buffer[2] & 0xff;
        int pos = 3;
        for (int i = 0; i < gatewayTotalCount && pos + 2 <= buffer.length; i++) {
            int status = buffer[pos] & 0xff;
            int len = Math.min(buffer[pos + 1] & 0xff, buffer.length - pos - 2);
            int end = pos + 2 + len;
            while (end > pos + 2 && buffer[end - 1] == 0) end--;
            gatewayList.add(new GatewayInfo(new String(buffer, pos + 2, end - pos - 2, StandardCharsets.US_ASCII), status));
            pos += 2 + len;
        }
    }
}
