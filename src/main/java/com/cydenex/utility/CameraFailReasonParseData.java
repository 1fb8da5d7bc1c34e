package com.cydenex.utility;

import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.Enumerations;

/**
 * The outcome fields of one GSS reply: message type, channel (tag 1), response code (tag 9, 0 is
 * success) and failure reason (tag 10). A fail code (tag 204) takes the place of the failure
 * reason and sets hasFailCode; it is then one of Enumerations.FAIL_CODE_*. The parsed message
 * and the raw bytes stay available for the caller's own items.
 */
public class CameraFailReasonParseData {
    public byte[] rxMsg;
    public com.cydenex.GSSc.GSScMessage GSScMessage;
    public int messageType = -1;
    public int channel = -1;
    /** -1 until a tag 9 is read, so a missing or broken reply never looks like success. */
    public int responseCode = -1;
    public int failReason = -1;
    public boolean hasFailCode = false;

    public CameraFailReasonParseData(byte[] data) {
        rxMsg = data;
        GSScMessage = new com.cydenex.GSSc.GSScMessage(data);
        if (data == null || data.length < 6 || data[0] != (byte) 0xAB || data[1] != (byte) 0xCD) {
            return;
        }
        messageType = data[5] & 0xff;
        failReason = 0;
        for (TLV tlv : GSScMessage.getTlvs()) {
            switch (tlv.getType()) {
                case Enumerations.GSS_VAR_CHANNEL:
                    channel = unsigned(tlv.getBuffer());
                    break;
                case Enumerations.GSS_VAR_RESPONSE_CODE:
                    responseCode = unsigned(tlv.getBuffer());
                    break;
                case Enumerations.GSS_VAR_FAILED_REASON:
                    if (!hasFailCode) failReason = unsigned(tlv.getBuffer());
                    break;
                case Enumerations.GSS_VAR_FAIL_CODE:
                    hasFailCode = true;
                    failReason = unsigned(tlv.getBuffer());
                    break;
            }
        }
    }

    /** Drops the reply bytes and items once the caller has used them. */
    public void cleanData() {
        rxMsg = null;
        GSScMessage.getTlvs().clear();
    }

    /** The value as an unsigned big-endian number; replies use 1 byte, some 4. */
    private static int unsigned(byte[] value) {
        int result = 0;
        for (int i = 0; i < value.length && i < 4; i++) {
            result = (result << 8) | (value[i] & 0xff);
        }
        return result;
    }
}
