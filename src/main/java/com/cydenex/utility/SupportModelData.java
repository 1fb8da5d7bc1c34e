/*
 * Parses a reply that lists the features a camera supports and keeps the results as public fields.
 * Parse checks a six-byte header: two magic bytes, a big-endian total length, version 1 and
 * message type 89. It then walks tagged entries up to the smaller of that length and the buffer
 * size. Along the way it turns feature type codes into support_* flags and reads two WAN addresses
 * and a camera ID. GetInt and Get6Int are separate big-endian readers that Parse does not call.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.mCamView2.NewHomeListPage;

import java.io.Serializable;

public class SupportModelData implements Serializable {
    final static String _TAG = "SupportModelData";

    private static final long serialVersionUID = 1L;

    /**
     * count, support_SD and support_night_mode start at 0 rather than -1. Parse only ever sets
     * flags to 1 and never resets them, so parsing twice keeps flags from the first reply.
     */
    public int count;
    public int support_SD;
    public int support_night_mode;

	/*
	 * negative value means not set yet.
	 * positive value means supports
	 */
    public int support_speaker = -1;
    public int support_DI = -1;
    public int support_DO = -1;
    public int support_WIFI = -1;
    public int support_PIR = -1;
    public int support_3G = -1;
    public int support_temperature = -1;
    public int support_auto_reboot = -1;
    public int support_config_version = -1;
    public int support_uboot_version = -1;
    public int support_daily_version = -1;
    public int support_sendFTP = -1;
    public int support_periodicTrigger = -1;
    public int support_zwave_frequency = -1;
    public int support_auto_wifi_reboot = -1;
    public int support_specify_image_file_name = -1;
    public int support_shadow_sensitivity = -1;
    public int support_http_fw_upgrade_and_alarm = -1;
    public int support_sftp = -1;
    
    public int support_new_sftp_length = -1;    //type 0x16B
	
	public int support_sound_detection = -1;
    
    /**
     * Stays null until a tag-2 entry is parsed.
     */
    public String support_camID;
    
    public String self_wan_ip;
    public String ip_cam_wan_ip;
    
    public boolean camera_on_lan = false;

    public SupportModelData() {
    }


    /**
     * Reads four bytes big-endian. For example, 00 00 01 02 gives 258, and a top byte of 0x80 or
     * more makes the result negative.
     */
    public int GetInt(byte[] input, int offset) {
        int high = (input[offset] & 0xff) << 24 | (input[offset + 1] & 0xff) << 16 | (input[offset + 2] & 0xff) << 8;
        return (input[offset + 3] & 0xff) | high;
    }

    /**
     * Reads six bytes big-endian into a long. For example, 00 00 00 00 01 00 gives 256.
     */
    public long Get6Int(byte[] input, int offset) {
        long high = (long) (input[offset] & 0xff) << 40 | (long) (input[offset + 1] & 0xff) << 32 | (long) (input[offset + 2] & 0xff) << 24
                | (input[offset + 3] & 0xff) << 16 | (input[offset + 4] & 0xff) << 8;
        return (input[offset + 5] & 0xff) | high;
    }

    /**
     * Returns 0 on success, -1 for a null, short or wrongly tagged buffer, -2 for a wrong version
     * and -3 for a wrong message type.
     */
    public int Parse(byte[] buf) {
        if (buf == null || buf.length < 6) {
            Log.e(_TAG, "message too short");
            return -1;
        }
        byte magic = buf[0];
        if (magic == -85 && buf[1] == -51) {
            byte version = buf[4];
            if (1 != version) {
                Log.e(_TAG, String.format("message format version %d incorrect", Byte.valueOf(version)));
                return -2;
            }
            byte msgType = buf[5];
            if (89 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                        Byte.valueOf(msgType), Integer.valueOf(89)));
                return -3;
            }
            // Big-endian from bytes 2 and 3, so 0x01 and 0x20 give 288. A length above buf.length
            // is cut to the buffer size on the next line.
            int totalLength = (Utility.toUnsigned(buf[2]) << 8) + Utility.toUnsigned(buf[3]);
            int end = Math.min(totalLength, buf.length);
            int pos = 6;
            // each entry: tag byte, length byte, then payload
            while (pos < end) {
                if (pos + 1 >= buf.length) {
                    Log.e(_TAG, "entry header exceeds message length");
                    break;
                }
                byte tag = buf[pos];
                // needed is the number of bytes this entry's branch reads, counted from the tag.
                // It is checked first so a truncated buffer ends the loop instead of throwing
                // ArrayIndexOutOfBoundsException.
                int needed;
                if (tag == -92) {
                    needed = (buf[pos + 1] == 2) ? 4 : 3;
                } else if (tag == -56 || tag == -31) {
                    needed = 6;
                } else if (tag == 2) {
                    needed = 11;
                } else {
                    needed = 2;
                }
                if (pos + needed > buf.length) {
                    Log.e(_TAG, "entry exceeds message length");
                    break;
                }
                if (tag == -92) {
                    int type;
                    // With a length byte of 2 the type is 16-bit big-endian, so bytes 0x01 and
                    // 0x3D give 317, which sets support_auto_reboot.
                    if (buf[pos + 1] == 2) {
                        type = (Utility.toUnsigned(buf[pos + 2]) << 8) + Utility.toUnsigned(buf[pos + 3]);
                    } else {
                        // Any other length reads one type byte as a signed Java byte.
                        type = buf[pos + 2];
                    }
                    if (type == 66) {
                        support_PIR = 1;
                    }
                    // Several codes can map to one flag, and a code matching none of the checks
                    // sets nothing and is only logged.
                    if (type == 50 || type == 51 || type == 52) {
                        support_SD = 1;
                    }
                    if (type == 74) {
                        support_speaker = 1;
                    }
                    if (type == 75) {
                        support_night_mode = 1;
                    }
                    if (type == 45 || type == 46) {
                        support_DI = 1;
                    }
                    if (type == 49) {
                        support_DO = 1;
                    }
                    if (type == 18 || type == 19) {
                        support_WIFI = 1;
                    }
                    if (type == 79) {
                        support_3G = 1;
                    }
                    if (type == 72) {
                        support_temperature = 1;
                    }
                    if (type == 317) {
                        support_auto_reboot = 1;
                    }
                    if (type == 338) {
                        support_auto_wifi_reboot = 1;
                    }
                    if (type == 321) {
                        support_config_version = 1;
                    }
                    if (type == 322) {
                        support_uboot_version = 1;
                    }
                    if (type == 324) {
                        support_daily_version = 1;
                    }
                    if (type == 327) {
                        support_sendFTP = 1;
                    }
                    if (type == 332) {
                        support_periodicTrigger = 1;
                    }
                    if (type == 363) {
                        support_new_sftp_length = 1;
                    }
                    if (type == 313) {
                        support_zwave_frequency = 1;
                    }
                    if (type == 351) {
                        support_specify_image_file_name = 1;
                    }
                    if (type == 130) {
                        support_shadow_sensitivity = 1;
                    }
                    if (type == 361) {
                        support_sftp = 1;
                    }
                    if (type == 362) {
                        support_sound_detection = 1;
                    }
                    Log.i(_TAG, "support types parse == " + type);
                } else if (tag == -56) {
                    ip_cam_wan_ip = String.format(toUnsigned(buf[pos + 2]) + "." + toUnsigned(buf[pos + 3]) + "."
                            + toUnsigned(buf[pos + 4]) + "." + toUnsigned(buf[pos + 5]));
                    if (ip_cam_wan_ip.equals("0.0.0.1")) {
                        camera_on_lan = true;
                        Log.i(_TAG, "camera_on_lan true");
                    }
                    if (NewHomeListPage.Debug_only) {
                        Log.i(_TAG, "ip_cam_wan_ip =" + ip_cam_wan_ip);
                    }
                } else if (tag == -31) {
                    self_wan_ip = String.format(toUnsigned(buf[pos + 2]) + "." + toUnsigned(buf[pos + 3]) + "."
                            + toUnsigned(buf[pos + 4]) + "." + toUnsigned(buf[pos + 5]));
                    if (NewHomeListPage.Debug_only) {
                        Log.i(_TAG, "self_wan_ip =" + self_wan_ip);
                    }
                } else if (tag == 2) {
                    // Takes nine characters from pos+2 to pos+10, each byte cast directly to a
                    // char.
                    int idStart = pos + 2;
                    for (int k = 0; k < 9; k++) {
                        if (k == 0) {
                            try {
                                support_camID = String.format("%c", Byte.valueOf(buf[idStart]));
                            } catch (Exception e) {
                                support_camID = "";
                            }
                        } else {
                            support_camID = support_camID + (char) buf[idStart + k];
                        }
                    }
                    Log.d(_TAG, String.format("support_camID = %s", support_camID));
                    // Advances a fixed 12 bytes instead of using the length byte, and continue
                    // skips the general advance below.
                    pos += 12;
                    continue;
                }
                // Skips tag, length byte and payload, so a length of 1 moves 3 bytes on. A length
                // of 0 still moves 2, so the loop always makes progress.
                pos += Utility.toUnsigned(buf[pos + 1]) + 2;
            }
            Log.d(_TAG, "Parse done!");
            return 0;
        }
        Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                Byte.valueOf(magic), Byte.valueOf(buf[1])));
        return -1;
    }

    /**
     * Equals b & 0xff. For example, byte -1 gives 128 + 127 = 255.
     */
    int toUnsigned(byte b) {
        return (b & 0x80) + (b & 0x7f);
    }

}
