package com.cydenex.mCamView2;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * One camera's online status as libGSSc pushes it on port 6039 (message 0x14, the reply to an
 * online-status request, or 0x17, a camera found on the LAN). Items: 2 camera id, 16 online
 * colour (1 byte, above 0 when online), 40 model id, 196 firmware version, 197 config version
 * (numbers, big-endian), 198 client model id (text), 107 function data: function version, function
 * usage, then the seven function bytes.
 */
public class CamIDOnlineStatusData {
    public String camID;
    public byte cam_color;
    public int Online_modelID;
    public byte[] function_bits;
    public int function_version;
    public int function_usage;
    public int firmware_version;
    public int config_version;
    public String clientModelID;

    /**
     * Returns 0 when a camera id was read, -1 for a missing 0xAB 0xCD mark, -2 for another
     * message type and -3 when the message names no camera.
     */
    public int Parse(byte[] data) {
        if (data == null || data.length < 6 || data[0] != (byte) 0xAB || data[1] != (byte) 0xCD) return -1;
        int type = data[5] & 0xff;
        if (type != Enumerations.GSS_MSG_GET_CAMID_ONLINE_STATUS_REP && type != Enumerations.GSS_MSG_ADD_ONE_LOCAL_IPCAM_IND) {
            return -2;
        }
        for (TLV tlv : new GSScMessage(data).getTlvs()) {
            byte[] value = tlv.getBuffer();
            switch (tlv.getType()) {
                case Enumerations.GSS_VAR_IPC_ID:
                    camID = text(value);
                    break;
                case Enumerations.GSS_VAR_CAMID_ONLINE_STATUS:
                    cam_color = value[0];
                    break;
                case Enumerations.GSS_VAR_IPCAM_MODEL_ID:
                    Online_modelID = number(value);
                    break;
                case Enumerations.GSS_VAR_FW_VERSION:
                    firmware_version = number(value);
                    break;
                case Enumerations.GSS_VAR_CONFIG_VERSION:
                    config_version = number(value);
                    break;
                case Enumerations.GSS_VAR_CLIENT_MODEL_ID:
                    clientModelID = text(value);
                    break;
                case Enumerations.GSS_VAR_SPECIAL_FEATURE:
                    if (value.length >= 2) {
                        function_version = value[0] & 0xff;
                        function_usage = value[1] & 0xff;
                        function_bits = Arrays.copyOfRange(value, 2, 9);  // zero-padded to 7 bytes
                    }
                    break;
            }
        }
        return camID == null ? -3 : 0;
    }

    /** Text up to the first zero byte. */
    private static String text(byte[] value) {
        int len = 0;
        while (len < value.length && value[len] != 0) len++;
        return new String(value, 0, len, StandardCharsets.UTF_8);
    }

    private static int number(byte[] value) {
        int result = 0;
        for (int i = 0; i < value.length && i < 4; i++) result = (result << 8) | (value[i] & 0xff);
        return result;
    }
}
