/*
 * Static helpers that classify Z-Wave devices and decode their raw report bytes. Most methods
 * compare a six-byte manufacturer or OEM id against fixed byte patterns. Others scan a device's
 * ZwaveAllInfoData command-status list for command classes and flags, finding the device by node
 * id in ZwaveParseData or through a room's node list in ZwaveRoomInfoData. A few decoders turn
 * bytes into a lock event type, a two-character error code, a light percentage or a power reading
 * string. The class keeps no fields, but checkNeedToSendPush loads persisted push settings into
 * the shared ZwaveShareData singleton once and reuses them on later calls.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;

import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.models.Device;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.RealmResults;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class DeviceUtil {

    /**
     * Parsing is left entirely to the DeviceSignalStrength constructor; this wrapper only passes
     * the node id and raw parameter bytes through.
     */
    public static DeviceSignalStrength parseDeviceSignalStrength(final int device_node_id, final byte[] parameters)
    {
        return new DeviceSignalStrength(device_node_id, parameters);
    }

    /**
     * Builds a two-character code from the lowest byte of error_code: the high nibble indexes the
     * first table and the low nibble the second. For example 0x1A gives first-table index 1 ('A')
     * and second-table index 10 ('A'), so "AA". Bits above the lowest byte are masked away. The
     * first table holds 14 characters, so a high nibble of 14 or 15 makes charAt throw
     * StringIndexOutOfBoundsException; callers must keep it at 13 or below.
     */
    public static String parseDaiKinErrorCode(final int error_code) {
        String prefix = "OACEHFJLPUM689";
        String suffix = "0123456789AHCJEF";

        // The empty string between the two chars forces string concatenation; adding two chars
        // directly would sum their code points into an int.
        return (prefix.charAt((error_code >> 4) & 0xF) + "" + suffix.charAt((error_code & 0xF)));
    }

    /***
     * Translates the lux into percentage.
     *
     * @param luxInput
     * @return the percentage value
     */
    public static int parseLuxToPercentage(final int luxInput) {
        int result = 0;

        // Maps lux onto a percentage with two integer parabolas, with integer division truncating
        // each step. Above 1300 the result is fixed at 100. At 1000 lux: 93 + (1000 * 1600) /
        // 260000 = 93 + 6 = 99. At 1300 the same formula still gives 99, so 100 is reached only
        // from 1301.
        if (luxInput > 1300) {
            result = 100;
        } else {
            // The lower branch covers 150 and below, including 0 and negatives: 0 lux gives 20,
            // 150 lux gives 20 + (150 * 273) / 550 = 20 + 74 = 94, and -10 lux gives 20 + (-4330 /
            // 550) = 20 - 7 = 13.
            if (luxInput > 150)
                result = 93 + (luxInput * (2600 - luxInput)) / 260000;
            else
                result = 20 + (luxInput * (423 - luxInput)) / 550;
        }

        return result;
    }

    public static boolean isAbusCFA3010W(final byte[] manufacturerId)
    {
        if(manufacturerId == null)
            return false;
        // An exact six-byte match, so the array must hold at least six bytes or indexing throws.
        // This id starts with 04 09, so the broader gateway-or-devices check further down accepts
        // it as well.
        if(manufacturerId[0] == 0x04 && manufacturerId[1] == 0x09 && manufacturerId[2] == 0x00 &&
                manufacturerId[3] == 0x05 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x03)
            return true;
        return false;
    }

    public static boolean isABUSGateway(final byte[] manufacturerId) {

        if (manufacturerId == null)
            return false;
        // The (byte) cast is needed because Java bytes are signed: a stored 0xAA reads as -86,
        // while the literal 0xAA is the int 170, so an uncast comparison would never match.
        if (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 && manufacturerId[2] == (byte) 0xAA &&
                manufacturerId[3] == 0x03 && manufacturerId[4] == 0x01 && manufacturerId[5] == 0x00)
            return true;

        return false;
    }

    public static boolean isAirconPAC03(final byte[] manufacturerId) {
        if (manufacturerId == null)
            return false;

        if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x3C && manufacturerId[2] == 0x00 &&
                manufacturerId[3] == 0x01 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x59) {
            return true;
        }

        return false;
    }

    public static boolean isABUSGatewayOrDevices(final byte[] manufacturerId) {
        if (manufacturerId == null)
            return false;

        // Only the first two bytes are tested here and in the next check, so an id starting 04 03
        // or 04 09 returns true before bytes 2 to 5 are read.
        if ((manufacturerId[0] == 0x04 && manufacturerId[1] == 0x03))
            return true;

        if ((manufacturerId[0] == 0x04 && manufacturerId[1] == 0x09))
            return true;

        // ABUS gateway
        if ((manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 && manufacturerId[2] == (byte) 0xAA &&
                manufacturerId[3] == 0x03 && manufacturerId[4] == 0x01 && manufacturerId[5] == 0x00))
            return true;

        // The byte-5 test is true for every value except 0x21, because 0x12 already satisfies the
        // second half. For example 02 65 AA 03 02 00 and 02 65 AA 03 02 12 both match, while 02 65
        // AA 03 02 21 falls through to the remaining patterns.
        if (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 && manufacturerId[2] == (byte) 0xAA &&
                manufacturerId[3] == 0x03 && manufacturerId[4] == 0x02 && (manufacturerId[5] == 0x12 || manufacturerId[5] != 0x21)) {
            return true;
        }

        // Each remaining pattern is an exact six-byte match; if none matches, the method returns
        // false.
        if (manufacturerId[0] == 0x03 && manufacturerId[1] == 0x00 && manufacturerId[2] == 0x02 && manufacturerId[3] == 0x00 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x09) {
            return true;
        }

        if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x76 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 &&
                manufacturerId[4] == 0x00 && manufacturerId[5] == 0x03) {
            return true;
        }

        return false;
    }

    public static boolean isYaleDevice(final byte[] manufacturerId) {
        if(manufacturerId == null)
            return false;

        // Only the first two bytes are compared, so any id with either prefix counts as a match
        // whatever its remaining bytes.
        if ((manufacturerId[0] == 0x02 && manufacturerId[1] == 0x12)) {
            return true;
        }

        if ((manufacturerId[0] == 0x01 && manufacturerId[1] == 0x29)) {
            return true;
        }

        return false;
    }

    public static boolean is4ChannelContactDevice(final byte[] manufacturerId)
    {
        if(manufacturerId == null)
            return false;

        // The same six bytes are tested by the multi-channel sensor check further down, so both
        // methods return the same answer for any array.
        if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x5a &&
                manufacturerId[2] == 0x30 && manufacturerId[3] == 0x08 &&
                manufacturerId[4] == 0x00 && manufacturerId[5] == 0x09)
        {
            return true;
        }

        return false;
    }

    public static YaleDoorLockEventType parseYaleEventTypes(final byte[] parameters) {
        // The two bytes are masked to 0..255 so that cases such as 0xA7 and 0x90 can be matched;
        // without the mask those bytes would read as negative. The array needs at least two bytes.
        // Any pairing not listed below leaves the result as Unknown.
        int event_source = parameters[0] & 0xFF;
        int event_data = parameters[1] & 0xFF;

        YaleDoorLockEventType result_type = YaleDoorLockEventType.Unknown;
        switch (event_source) {
            case 0xA7:
                if (event_data == 0x01) {
                    result_type = YaleDoorLockEventType.Low_battery;
                }
                break;
            case 0x15:
                if (event_data == 0x01) {
                    result_type = YaleDoorLockEventType.Locked_manually;
                } else if (event_data == 0x03) {
                    result_type = YaleDoorLockEventType.Locked_by_button;
                }
                break;
            case 0x18:
                if (event_data == 0x01) {
                    result_type = YaleDoorLockEventType.Locked_by_app;
                }
                break;
            case 0x90:
                // Data values 1 to 30 inclusive are accepted. For example source 0x90 with data 5
                // yields Unlocked_by_card, while data 0 or 31 stays Unknown.
                if (event_data >= 1 && event_data <= 30) {
                    result_type = YaleDoorLockEventType.Unlocked_by_card;
                }
                break;
            case 0xA1:
                if (event_data == 0x03) {
                    result_type = YaleDoorLockEventType.Break_in_alarm;
                }
                break;
            case 0x91:
                if (event_data >= 1 && event_data <= 30) {
                    result_type = YaleDoorLockEventType.Unlocked_by_fingerprint;
                }
                break;
            case 0x1B:
                if (event_data == 0x01) {
                    result_type = YaleDoorLockEventType.Relocked_automatically;
                }
                break;
            case 0x19:
                if (event_data == 0x01) {
                    result_type = YaleDoorLockEventType.Unlocked_by_app;
                }
                break;
            case 0x16:
                if (event_data == 0x01) {
                    result_type = YaleDoorLockEventType.Unlocked_manually;
                } else if (event_data == 0x02) {
                    result_type = YaleDoorLockEventType.Unlocked_by_button;
                }
                break;
            case 0x13:
                // Source 0x13 has two outcomes: data 1..30 gives Unlocked_by_user and data 0xFB
                // gives Unlocked_by_master. The comparison works only because event_data was
                // masked to an unsigned value above.
                if (event_data >= 1 && event_data <= 30) {
                    result_type = YaleDoorLockEventType.Unlocked_by_user;
                } else if (event_data == 0xFB) {
                    result_type = YaleDoorLockEventType.Unlocked_by_master;
                }
                break;
        }

        return result_type;
    }


    public static boolean isGarageSwitch(final ArrayList<ZwaveAllInfoData.CmdStatus> cmd_status_list) {
        boolean result = false;
        // The whole list is scanned without an early exit, and any one entry with support_garage
        // equal to 1 makes the result true. An empty list returns false.
        for (ZwaveAllInfoData.CmdStatus c : cmd_status_list) {
            if (c.support_garage == 1) {
                result = true;
            }
        }

        return result;
    }

    public static boolean isColorBlub(final int device_node_id, final ZwaveParseData wrapper_data) {
        // The first entry whose node_id matches decides the answer, and later entries with the
        // same node id are never examined. An unknown node id returns false.
        for (ZwaveAllInfoData all_info_data : wrapper_data.ZwaveAllInfoDataArray) {
            if (all_info_data.node_id == device_node_id) {
                for (ZwaveAllInfoData.CmdStatus cmd_status : all_info_data.cmd_Status_list) {
                    if (cmd_status.support_colorful == 1)
                        return true;
                }

                return false;
            }
        }

        return false;
    }

    public static boolean isSupportSpecialStrip(final byte[] manufacturerId) {
        if (manufacturerId == null)
            return false;


        // Unlike most checks in this class, this pattern compares only four bytes, so bytes 4 and
        // 5 can be anything. The second pattern is an exact six-byte match.
        if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F &&
                manufacturerId[2] == 0x09 && manufacturerId[3] == 0x00) {
            return true;
        }

        // goodway strip
        if (manufacturerId[0] == 0x00 && manufacturerId[1] == 0x68 &&
                manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x0B) {
            return true;
        }

        return false;
    }

    public static boolean isColorSupportWarm(final int device_node_id, final ZwaveParseData wrapper_data) {
        for (ZwaveAllInfoData all_info_data : wrapper_data.ZwaveAllInfoDataArray) {
            if (all_info_data.node_id == device_node_id) {
                // A value of zero or more in either field counts as support, so a negative value
                // marks an absent channel. Only the first entry with a matching node id is
                // consulted.
                if (all_info_data.is_WarmWhite >= 0 || all_info_data.is_CoolWhite >= 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    public static boolean isGoodwayColorStrip(final int device_node_id, final ZwaveParseData wrapper_data) {
        for (ZwaveAllInfoData all_info_data : wrapper_data.ZwaveAllInfoDataArray) {
            if (all_info_data.node_id == device_node_id) {
                // Finding the node but with a null manufacturer id gives false rather than an
                // exception.
                if (all_info_data.manufacturerId != null) {
                    if (all_info_data.manufacturerId[0] == 0x00 && all_info_data.manufacturerId[1] == 0x68 &&
                            all_info_data.manufacturerId[2] == 0x00 && all_info_data.manufacturerId[3] == 0x03 && all_info_data.manufacturerId[4] == 0x00 && all_info_data.manufacturerId[5] == 0x0B) {
                        return true;
                    }
                }

                return false;
            }
        }
        return false;
    }


    /**
     * Walks the given devices without converting them; the returned list is always empty.
     */
    public static ArrayList<ZwaveAllInfoData> transformDeviceDataToOldType(final HashMap<Integer, Device> cam_info_array) {
        ArrayList<ZwaveAllInfoData> tempZwaveAllInfoDataArray = new ArrayList<ZwaveAllInfoData>();

        Iterator<Map.Entry<Integer, Device>> it = cam_info_array.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Device> entry = it.next();
        }

        return tempZwaveAllInfoDataArray;
    }

    public static boolean hasColorBlubForSceneRoom(final int room_id, final ZwaveRoomInfoData room_info_data, final ZwaveParseData parse_data) {
        boolean isColor = false;

        int[] nodeList = null;
        // The loop has no break, so if several rooms share room_id the node list of the last one
        // is used. When no room matches, the method returns false without touching parse_data.
        for (ZwaveRoomInfoData room_datas : room_info_data.ZwaveRoomAllInfoDataArray) {
            if (room_datas.room_id == room_id) {
                nodeList = room_datas.room_node_id;
            }
        }

        if (nodeList == null) {
            return false;
        }

        // Every node of the room is checked against every device entry. One entry with
        // support_colorful equal to 1 on any matching device makes the room count as having a
        // color bulb.
        for (final int node_id : nodeList) {
            for (ZwaveAllInfoData all_info_data_n : parse_data.ZwaveAllInfoDataArray) {
                if (all_info_data_n.node_id == node_id) {
                    for (ZwaveAllInfoData.CmdStatus cmds : all_info_data_n.cmd_Status_list) {
                        if (cmds.support_colorful == 1)
                            isColor = true;
                    }
                }
            }
        }

        return isColor;
    }


    public static boolean hasSupportColorBlubWithWarm(final int room_id, final ZwaveRoomInfoData room_info_data, final ZwaveParseData parse_data) {
        boolean isSupportColorWarn = false;

        int[] nodeList = null;
        for (ZwaveRoomInfoData room_datas : room_info_data.ZwaveRoomAllInfoDataArray) {
            if (room_datas.room_id == room_id) {
                nodeList = room_datas.room_node_id;
            }
        }

        if (nodeList == null) {
            return false;
        }

        for (final int node_id : nodeList) {
            for (final ZwaveAllInfoData all_info_data : parse_data.ZwaveAllInfoDataArray) {
                if (all_info_data.node_id == node_id) {
                    // Zero or more in either white field counts as support. The break below leaves
                    // only the inner device loop; the outer node loop keeps running, but the
                    // result can no longer go back to false.
                    if (all_info_data.is_WarmWhite >= 0 || all_info_data.is_CoolWhite >= 0) {
                        isSupportColorWarn = true;
                        break;
                    }
                }
            }
        }

        return isSupportColorWarn;
    }

    public static boolean checkIsSetpointThermostatAndSupportOnOff(final ZwaveAllInfoData zwaveAllInfoData) {
        if(zwaveAllInfoData != null) {
            // The thermostatHasOnOff flag wins on its own. Otherwise the id must match one of five
            // six-byte patterns, the same five as the byte[] overload below. Because && binds
            // tighter than ||, each group of six comparisons is one complete pattern.
            if(zwaveAllInfoData.thermostatHasOnOff) {
                return true;
            } else if(zwaveAllInfoData.manufacturerId != null){
                if (zwaveAllInfoData.manufacturerId != null) {
                    if(zwaveAllInfoData.manufacturerId[0] == 0x01 && zwaveAllInfoData.manufacturerId[1] == 0x48 &&
                            zwaveAllInfoData.manufacturerId[2] == 0x00 && zwaveAllInfoData.manufacturerId[3] == 0x03 &&
                            zwaveAllInfoData.manufacturerId[4] == 0x00 && zwaveAllInfoData.manufacturerId[5] == 0x01
                            || zwaveAllInfoData.manufacturerId[0] == 0x01 && zwaveAllInfoData.manufacturerId[1] == (byte) 0x9b &&
                            zwaveAllInfoData.manufacturerId[2] == 0x00 && zwaveAllInfoData.manufacturerId[3] == 0x01 &&
                            zwaveAllInfoData.manufacturerId[4] == 0x00 && zwaveAllInfoData.manufacturerId[5] == 0x01
                            || zwaveAllInfoData.manufacturerId[0] == 0x01 && zwaveAllInfoData.manufacturerId[1] == (byte) 0x9b &&
                            zwaveAllInfoData.manufacturerId[2] == 0x00 && zwaveAllInfoData.manufacturerId[3] == 0x03 &&
                            zwaveAllInfoData.manufacturerId[4] == 0x02 && zwaveAllInfoData.manufacturerId[5] == 0x02
                            || zwaveAllInfoData.manufacturerId[0] == 0x01 && zwaveAllInfoData.manufacturerId[1] == (byte) 0x5f &&
                            zwaveAllInfoData.manufacturerId[2] == 0x07 && zwaveAllInfoData.manufacturerId[3] == 0x12 &&
                            zwaveAllInfoData.manufacturerId[4] == 0x51 && zwaveAllInfoData.manufacturerId[5] == 0x02
                            || zwaveAllInfoData.manufacturerId[0] == 0x00 && zwaveAllInfoData.manufacturerId[1] == (byte) 0x60 &&
                            zwaveAllInfoData.manufacturerId[2] == 0x00 && zwaveAllInfoData.manufacturerId[3] == 0x15 &&
                            zwaveAllInfoData.manufacturerId[4] == 0x00 && zwaveAllInfoData.manufacturerId[5] == 0x01) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same five patterns as the ZwaveAllInfoData overload, but with no on/off flag to consult; a
     * null array returns false.
     */
    public static boolean checkIsSetpointThermostatAndSupportOnOff(final byte[] manufacturerId) {
        if(manufacturerId != null) {
            if(manufacturerId[0] == 0x01 && manufacturerId[1] == 0x48 &&
                    manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 &&
                    manufacturerId[4] == 0x00 && manufacturerId[5] == 0x01
                    || manufacturerId[0] == 0x01 && manufacturerId[1] == (byte) 0x9b &&
                    manufacturerId[2] == 0x00 && manufacturerId[3] == 0x01 &&
                    manufacturerId[4] == 0x00 && manufacturerId[5] == 0x01
                    || manufacturerId[0] == 0x01 && manufacturerId[1] == (byte) 0x9b &&
                    manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 &&
                    manufacturerId[4] == 0x02 && manufacturerId[5] == 0x02
                    || manufacturerId[0] == 0x01 && manufacturerId[1] == (byte) 0x5f &&
                    manufacturerId[2] == 0x07 && manufacturerId[3] == 0x12 &&
                    manufacturerId[4] == 0x51 && manufacturerId[5] == 0x02
                    || manufacturerId[0] == 0x00 && manufacturerId[1] == (byte) 0x60 &&
                    manufacturerId[2] == 0x00 && manufacturerId[3] == 0x15 &&
                    manufacturerId[4] == 0x00 && manufacturerId[5] == 0x01) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkIsPOPPHomeDoorWindowSensorWithTilt(final byte[] manufacturerId) {
        if(manufacturerId != null) {
            //PoppHome Door Window Sensor
            if(manufacturerId[0] == 0x01 && manufacturerId[1] == 0x54 &&
                    manufacturerId[2] == 0x00 && manufacturerId[3] == 0x04 &&
                    manufacturerId[4] == 0x00 && manufacturerId[5] == 0x07) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasBatteryCmd(ZwaveAllInfoData zwaveAllInfoData) {
        // No null check on the argument or its list. The scan stops at the first entry with
        // command class 0x80.
        for (ZwaveAllInfoData.CmdStatus cmdStatus : zwaveAllInfoData.cmd_Status_list) {
            if (cmdStatus.cmd_class == 0x80) {
                return true;
            }
        }
        return false;
    }

    public static boolean is4MultiChannelSensorDevice(final byte[] manufacturerId)
    {
        if(manufacturerId == null)
            return false;

        // The same six bytes as the 4-channel contact check above, so both methods accept exactly
        // the same arrays.
        if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x5a &&
                manufacturerId[2] == 0x30 && manufacturerId[3] == 0x08 &&
                manufacturerId[4] == 0x00 && manufacturerId[5] == 0x09)    {
            return true;
        }

        return false;
    }


    public static boolean isNessDevice(final byte[] manufacturerId) {
        if (manufacturerId == null)
            return false;
        // Only five bytes are compared, so byte 5 may hold any value.
        if (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 && manufacturerId[2] == (byte) 0xAA &&
                manufacturerId[3] == 0x03 && manufacturerId[4] == 0x05)
            return true;

        return false;
    }


    public static boolean isNessZone(final byte[] manufacturerId) {
        if (manufacturerId == null)
            return false;
        // Shares the five-byte prefix of the previous check and excludes byte 5 equal to 0x01.
        // Every id accepted here is therefore also accepted by the previous check, but not the
        // reverse.
        if (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 && manufacturerId[2] == (byte) 0xAA && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x05 && manufacturerId[5] != 0x01)
            return true;

        return false;
    }

    public static boolean isGraphicSceneCOntrol(final byte[] parameters) {
        if (parameters == null)
            return false;

        // Only the first four bytes of parameters are compared; the array needs at least four
        // bytes.
        if (parameters[0] == 0x01 && parameters[1] == 0x0f &&
                parameters[2] == 0x10 && parameters[3] == 0x01)
            return true;

        return false;
    }

    public static String convertSceneValueToGraphic(final int scene_val, final Resources res) {
        String result = "";

        // Scene values 1 to 6 map to localized shape names from the resources. Any other value,
        // including 0, returns the empty string set above.
        switch (scene_val) {
            case 1:
                result = res.getString(R.string.scene_control_square);
                break;
            case 2:
                result = res.getString(R.string.scene_control_circle);
                break;
            case 3:
                result = res.getString(R.string.scene_control_cross);
                break;
            case 4:
                result = res.getString(R.string.scene_control_triangle);
                break;
            case 5:
                result = res.getString(R.string.scene_control_minus);
                break;
            case 6:
                result = res.getString(R.string.scene_control_plus);
                break;
        }

        return result;
    }

    public static boolean isVibration(final byte[] parameters)
    {
        // There is no null check here, and the array must hold at least six bytes because bytes 4
        // and 5 are read.
        if(parameters[4] == 0x07 && parameters[5] == 0x06)
            return true;
        return false;
    }

    public static boolean isSpecificStrip(final byte[] manufacturerId)
    {
        if(manufacturerId == null)
            return false;
        // This is the same four-byte test as the first pattern of the special-strip check above.
        if(manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F &&
                manufacturerId[2] == 0x09 && manufacturerId[3] == 0x00)
            return true;
        return false;
    }

    public static int getSpecificProgressByHSV(final int color) {
        // colorToHSV fills hue, saturation and value. Only value, which runs from 0 to 1, is used,
        // scaled to a 0..100 progress. For example grey 0xFF808080 has value 128/255 ≈ 0.502,
        // giving 50.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        return Math.round(hsv[2] * 100);
    }

    public static boolean isConfioCurtain(final ZwaveAllInfoData cur_info_data) {
        // A null argument throws; only a null manufacturer id returns false.
        if (cur_info_data.manufacturerId != null) {
            return cur_info_data.manufacturerId[0] == 0x01 && cur_info_data.manufacturerId[1] == 0x39 && cur_info_data.manufacturerId[2] == 0x22 && cur_info_data.manufacturerId[3] == 0x22 && cur_info_data.manufacturerId[4] == 0x22 && cur_info_data.manufacturerId[5] == 0x22;
        }

        return false;
    }

    public static boolean isSomfyCurtain(final byte[] manufacturerId) {
        if(manufacturerId == null) {
            return false;
        }
        // An exact six-byte comparison; the two bytes above 0x7F that would need a cast are absent
        // from this pattern.
        return manufacturerId[0] == 0x00 && manufacturerId[1] == 0x47 && manufacturerId[2] == 0x30 && manufacturerId[3] == 0x01 && manufacturerId[4] == 0x0b && manufacturerId[5] == 0x01;
    }

    public static boolean checkChannelIsValid(ZwaveAllInfoData all_info_data, ZwaveSceneAllInfoData.CmdStatus channel_cmd_status) {
        // Entries of any command class other than 0x60 are always valid. For fan controllers,
        // channel 1 (parameters[0]) must carry type 0x26 and channel 2 must carry 0x25 in
        // parameters[2]. Other channels, or non-fan devices, pass. parameters needs at least three
        // bytes.
        if(channel_cmd_status.cmd_class != 0x60) {
            return true;
        } else if(all_info_data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
            final int channel = channel_cmd_status.parameters[0] & 0xFF;
            final int sensor_type = channel_cmd_status.parameters[2] & 0xFF;
            if(channel == 1) {
                if(sensor_type != 0x26) {
                    return false;
                }
            } else if(channel == 2) {
                if(sensor_type != 0x25) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean checkChannelIsValid(ZwaveAllInfoData all_info_data, ZwaveAllInfoData.CmdStatus channel_cmd_status) {
        // Starts with the same fan-controller rule as the scene overload above, but an entry of
        // class 0x60 that survives it must also carry one of the twelve accepted types below.
        if(channel_cmd_status.cmd_class != 0x60) {
            return true;
        } else if(all_info_data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
            final int channel = channel_cmd_status.parameters[0] & 0xFF;
            final int sensor_type = channel_cmd_status.parameters[2] & 0xFF;
            if(channel == 1) {
                if(sensor_type != 0x26) {
                    return false;
                }
            } else if(channel == 2) {
                if(sensor_type != 0x25) {
                    return false;
                }
            }
        }

        // This whitelist applies to every 0x60 entry, not only fan controllers. For example a
        // normal device with type 0x25 is valid, while type 0x30 returns false. A fan channel 1
        // with 0x26 passes both stages.
        int sensor_type = channel_cmd_status.parameters[2] & 0xFF;
        boolean is_valid_sensor_type = false;
        if(sensor_type ==0x20 || sensor_type == 0x25 || sensor_type == 0x26 ||
            sensor_type == 0x31 || sensor_type == 0x32 || sensor_type == 0x33 ||
            sensor_type == 0x40 || sensor_type == 0x43 || sensor_type == 0x44 ||
            sensor_type == 0x71 || sensor_type == 0x94 || sensor_type == 0xA0) {
            is_valid_sensor_type = true;
        }

        return is_valid_sensor_type;
    }

    public static boolean checkChannelIsValid(ZwaveAllInfoData all_info_data, final CmdClassInfo channel_cmd_status) {
        // Same rule as the ZwaveAllInfoData.CmdStatus overload, read through CmdClassInfo getters
        // instead of public fields.
        if(channel_cmd_status.getCmd_class() != 0x60) {
            return true;
        } else if(all_info_data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
            final int channel = channel_cmd_status.getParameters()[0] & 0xFF;
            final int sensor_type = channel_cmd_status.getParameters()[2] & 0xFF;
            if(channel == 1) {
                if(sensor_type != 0x26) {
                    return false;
                }
            } else if(channel == 2) {
                if(sensor_type != 0x25) {
                    return false;
                }
            }
        }

        int sensor_type = channel_cmd_status.getParameters()[2] & 0xFF;
        boolean is_valid_sensor_type = false;
        if(sensor_type ==0x20 || sensor_type == 0x25 || sensor_type == 0x26 ||
                sensor_type == 0x31 || sensor_type == 0x32 || sensor_type == 0x33 ||
                sensor_type == 0x40 || sensor_type == 0x43 || sensor_type == 0x44 ||
                sensor_type == 0x71 || sensor_type == 0x94 || sensor_type == 0xA0) {
            is_valid_sensor_type = true;
        }

        return is_valid_sensor_type;
    }

    public static MULTICHANNEL_TYPE checkMultiChannelType(final ZwaveAllInfoData all_info_data) {
        MULTICHANNEL_TYPE result = MULTICHANNEL_TYPE.NONE;
        // Only NORMAL devices are examined; every special device type returns NONE immediately.
        if(all_info_data.zwaveDeviceType != SpecialZwaveDeviceType.NORMAL) {
            return result;
        }
        for (ZwaveAllInfoData.CmdStatus cmd_status : all_info_data.cmd_Status_list) {
            if(cmd_status.cmd_class != 0x60) {
                continue;
            } else {
                // parameters[0] is a signed byte, so channel numbers 0x80 to 0xFF read as negative
                // and are skipped along with channel 0. The loop stops at the first 0x60 entry
                // whose type decides the result. Entries with other types are skipped and the scan
                // goes on.
                if(cmd_status.parameters[0] > 0) {
                    int sensor_type = cmd_status.parameters[2] & 0xFF;
                    if(sensor_type == 0x25 || sensor_type == 0x26) {
                        // Ties go to SWITCH_BINARY: with isMulti 2 and isMultiLevel 2 the result
                        // is binary, and only when isMultiLevel is the larger value is it
                        // SWITCH_LEVEL.
                        if(all_info_data.isMulti >= all_info_data.isMultiLevel) {
                            result = MULTICHANNEL_TYPE.SWITCH_BINARY;
                        } else {
                            result = MULTICHANNEL_TYPE.SWITCH_LEVEL;
                        }
                        break;
                    } else if(sensor_type == 0x71) {
                        result = MULTICHANNEL_TYPE.NOTIFICATION_V4;
                        break;
                    }
                }

            }
        }

        return result;
    }


    public static boolean isConfioMultiChannel(final ZwaveAllInfoData all_info_data) {
        boolean result = false;
        if (all_info_data == null)
            return false;

        if(all_info_data.manufacturerId == null)
            return false;

        // Each of the three tests can only set result to true, so the order does not matter. The
        // two helper calls cover the four-channel and two-channel-relay id families.
        if (all_info_data.manufacturerId[0] == 0x04 && all_info_data.manufacturerId[1] == 0x19 &&
            all_info_data.manufacturerId[2] == 0x00 && all_info_data.manufacturerId[3] == 0x04 &&
            all_info_data.manufacturerId[4] == 0x00 && all_info_data.manufacturerId[5] == 0x05)
            result = true;

        if (isConfio4Channel(all_info_data))
            result = true;

        if (isConfio2ChannelRelay(all_info_data))
            result = true;

        return result;
    }


    public static boolean isConfio4Channel(final ZwaveAllInfoData all_info_data) {
        if (all_info_data == null)
            return false;

        return isConfio4Channel(all_info_data.manufacturerId);
    }

        public static boolean isConfio4Channel(final byte[] manufacturerId) {
        boolean result = false;
        if (manufacturerId == null)
            return false;

        // Several patterns can match the same id; result simply stays true once set.
        if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x39 &&
                manufacturerId[2] == 0x55 && manufacturerId[3] == 0x55 && manufacturerId[4] == 0x55 && manufacturerId[5] == 0x55)
            result = true;

        if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 &&
                manufacturerId[2] == 0x40 && manufacturerId[3] == 0x00 &&
                manufacturerId[4] == (byte) 0xC0 && manufacturerId[5] == 0x01)
            result = true;

        if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 &&
                manufacturerId[2] == 0x00 && manufacturerId[3] == 0x04 &&
                manufacturerId[4] == (byte) 0xC0 && manufacturerId[5] == 0x11)
            result = true;

        if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 &&
                manufacturerId[2] == 0x00 && manufacturerId[3] == 0x04 &&
                manufacturerId[4] == (byte) 0xC0 && manufacturerId[5] == 0x0A)
            result = true;

        // This pattern and the next leave bytes 2 and 3 unchecked, so any id of the form 04 19 xx
        // xx C0 01 or 04 19 xx xx C0 0A matches.
        if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 &&
                manufacturerId[4] == (byte) 0xC0 && manufacturerId[5] == 0x01)
            result = true;

        if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 &&
                manufacturerId[4] == (byte) 0xC0 && manufacturerId[5] == 0x0A)
            result = true;

        return result;
    }

    public static boolean isConfio2ChannelRelay(final ZwaveAllInfoData all_info_data) {
        if (all_info_data == null)
            return false;

        return isConfio2ChannelRelay(all_info_data.manufacturerId);
    }

    public static boolean isConfio2ChannelRelay(final byte[] manufacturerId) {
        boolean result = false;
        if (manufacturerId == null)
            return false;

        if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 &&
                manufacturerId[2] == 0x00 && manufacturerId[3] == 0x04 &&
                manufacturerId[4] == (byte) 0xC0 && manufacturerId[5] == 0x06)
            result = true;         // 2 channel relay

        // This pattern leaves bytes 2 and 3 unchecked, so 04 19 xx xx C0 06 matches with any
        // middle bytes.
        if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 &&
                manufacturerId[4] == (byte) 0xC0 && manufacturerId[5] == 0x06)
            result = true;        // 2 channel relay

        return result;
    }

    public static boolean isConfio4Contact(final ZwaveAllInfoData all_info_data) {
        if (all_info_data == null)
            return false;

        return isConfio4Contact(all_info_data.manufacturerId);
    }

    public static boolean isConfio4Contact(final byte[] manufacturerId) {
        boolean result = false;
        if (manufacturerId == null)
            return false;

        // The id 04 19 00 03 C0 06 also fits the wildcard pattern of the two-channel-relay check
        // above, so one id can satisfy both methods. Callers that branch on both must choose which
        // to test first.
        if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 &&
                manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 &&
                manufacturerId[4] == (byte) 0xC0 && manufacturerId[5] == 0x06)
            result = true;          // 4 contact

        // As in the relay check, bytes 2 and 3 are not compared here.
        if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 &&
                manufacturerId[4] == (byte) 0xC0 && manufacturerId[5] == 0x13)
            result = true;         // 4 contact

        return result;
    }

    public static boolean isConfio2Channel(final ZwaveAllInfoData all_info_data) {
        boolean result = false;
        if (all_info_data == null)
            return false;

        if(all_info_data.manufacturerId == null)
            return false;
        // Either of two exact six-byte patterns sets result to true.
        if (all_info_data.manufacturerId[0] == 0x01 && all_info_data.manufacturerId[1] == 0x39 &&
                all_info_data.manufacturerId[2] == 0x12 && all_info_data.manufacturerId[3] == 0x34 && all_info_data.manufacturerId[4] == 0x56 && all_info_data.manufacturerId[5] == 0x78)
            result = true;

        if (all_info_data.manufacturerId[0] == 0x04 && all_info_data.manufacturerId[1] == 0x19 &&
                all_info_data.manufacturerId[2] == 0x40 && all_info_data.manufacturerId[3] == 0x00 &&
                all_info_data.manufacturerId[4] == (byte) 0xC0 && all_info_data.manufacturerId[5] == 0x02)
            result = true;

        return result;
    }

    public static boolean isConfio2Curtain(final ZwaveAllInfoData all_info_data) {
        if (all_info_data == null)
            return false;

        if(all_info_data.manufacturerId == null)
            return false;

        // The byte[] overload repeats the null check, so both guards lead to false for a null id.
        return isConfio2Curtain(all_info_data.manufacturerId);
    }

    public static boolean is5FanController(final byte[] manufacturerId) {
        if (manufacturerId != null) {
            // A single exact six-byte pattern, with the lowercase 0xc0 cast to byte like the other
            // high values.
            if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x04 &&
                    manufacturerId[4] == (byte) 0xc0 && manufacturerId[5] == 0x14) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFibaroMultiChLED(final byte[] manufacturerId) {
        if (manufacturerId != null) {
            // A single exact six-byte pattern.
            if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F && manufacturerId[2] == 0x09 && manufacturerId[3] == 0x02 &&
                    manufacturerId[4] == 0x10 && manufacturerId[5] == 0x00) {
                return true;
            }
        }
        return false;
    }


    public static boolean isConfio2Curtain(final byte[] manufacturerId) {
        if (manufacturerId != null) {
            // A single exact six-byte pattern, sharing its first five bytes with the
            // fan-controller check and differing only in byte 5 (0x12 against 0x14).
            if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x04 &&
                    manufacturerId[4] == (byte) 0xc0 && manufacturerId[5] == 0x12) {
                return true;
            }
        }
        return false;
    }

    public static boolean isABUSZuno(final byte[] manufacturerId)
    {
        if(manufacturerId == null)
            return false;
        // A single exact six-byte pattern.
        if ((manufacturerId[0] == 0x01 && manufacturerId[1] == 0x15 &&
                manufacturerId[2] == 0x01 && manufacturerId[3] == 0x10 &&
                manufacturerId[4] == 0x00 && manufacturerId[5] == 0x01))
            return true;

        return false;
    }

    public static boolean isQubinoStrip(final byte[] manufacturerId) {
        if (manufacturerId != null) {
            // A single exact six-byte pattern.
            if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x59 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x01 &&
                    manufacturerId[4] == 0x00 && manufacturerId[5] == 0x54) {
                return true;
            }
        }

        return false;
    }

    public static boolean isZXT800(final byte[] oem) {
        if (oem != null) {
            // A single exact six-byte OEM pattern; bytes 4 and 5 need casts because they exceed
            // 0x7F.
            if (oem[0] == 0x52 && oem[1] == 0x54 && oem[2] == 0x00 && oem[3] == 0x04 &&
                    oem[4] == (byte) 0x84 && oem[5] == (byte) 0x92) {
                return true;
            }
        }
        return false;
    }

    public static boolean isZXT600(final byte[] oem) {
        if (oem != null) {
            // Accepts two patterns that differ only in byte 3 (0x01 or 0x03), and also every id
            // the check directly above accepts.
            if (oem[0] == 0x52 && oem[1] == 0x54 && oem[2] == 0x01 && oem[3] == 0x01 &&
                    oem[4] == (byte) 0x84 && oem[5] == (byte) 0x90) {
                return true;
            } else if (oem[0] == 0x52 && oem[1] == 0x54 && oem[2] == 0x01 && oem[3] == 0x03 &&
                    oem[4] == (byte) 0x84 && oem[5] == (byte) 0x90) {
                return true;
            } else if (DeviceUtil.isZXT800(oem)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isZXT310(final byte[] oem) {
        if (oem == null) {
            return false;
        }

        // Byte 3 may be any of 0x00 to 0x03, so four ids of the form 52 54 01 0n 83 71 match.
        if (oem[0] == 0x52 && oem[1] == 0x54 && oem[2] == 0x01) {
            if (oem[3] == 0x01 || oem[3] == 0x00 || oem[3] == 0x02 || oem[3] == 0x03) {
                if (oem[4] == (byte) 0x83 && oem[5] == (byte) 0x71) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isDoorbellPIR(final byte[] manufacturerId)
    {
        if(manufacturerId == null)
            return false;
        // This pattern and the next share their first five bytes and differ only in byte 5 (0x04
        // here, 0x26 below).
        if ((manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 &&
                manufacturerId[2] == (byte) 0xAA && manufacturerId[3] == 0x03 &&
                manufacturerId[4] == 0x08 && manufacturerId[5] == 0x04))
            return true;

        return false;
    }

    public static boolean isDoorbellPress(final byte[] manufacturerId)
    {
        if(manufacturerId == null)
            return false;

        if ((manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 &&
                manufacturerId[2] == (byte) 0xAA && manufacturerId[3] == 0x03 &&
                manufacturerId[4] == 0x08 && manufacturerId[5] == 0x26))
            return true;

        return false;
    }

    public static boolean isPSK01(final byte[] manufacturerId) {
        if (manufacturerId == null)
            return false;
        // A single exact six-byte pattern.
        if ((manufacturerId[0] == 0x01 && manufacturerId[1] == 0x3C &&
                manufacturerId[2] == 0x00 && manufacturerId[3] == 0x0A &&
                manufacturerId[4] == 0x00 && manufacturerId[5] == 0x6F))
            return true;

        return false;
    }

    public static boolean isIRController(final AnotherGatewayType device_type) {
        boolean result = false;
        // Only these three gateway types count; every other AnotherGatewayType value, and null,
        // gives false.
        if (device_type == AnotherGatewayType.CONFIO_ZMOTE ||
                device_type == AnotherGatewayType.WIFI_DEVICE ||
                device_type == AnotherGatewayType.ZWAVE_IR_REPEATER)
            result = true;

        return result;
    }


    public static boolean isTwoByteAirCon(final byte[] manufacturerId) {
        boolean result = false;
        if (manufacturerId == null)
            return false;

        // Any of three exact six-byte patterns sets result to true.
        if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x3c &&
                manufacturerId[2] == 0x00 && manufacturerId[3] == 0x01 &&
                manufacturerId[4] == 0x00 && manufacturerId[5] == 0x59)
            result = true;

        if ((manufacturerId[0] == (byte) 0x90) && (manufacturerId[1] == (byte) 0x84) &&
                (manufacturerId[2] == 0x01) && (manufacturerId[3] == 0x01) &&
                (manufacturerId[4] == 0x36) && (manufacturerId[5] == 0x34))
            result = true;

        if ((manufacturerId[0] == (byte) 0x52) && (manufacturerId[1] == (byte) 0x54) &&
                (manufacturerId[2] == 0x01) && (manufacturerId[3] == 0x01) &&
                (manufacturerId[4] == (byte) 0x84) && (manufacturerId[5] == (byte) 0x90))
            result = true;

        return result;
    }

    public static boolean isMasterBtn(final ZwaveAllInfoData cam_info_data, int position) {
        // This guard also covers a null argument, so cmd_Status_list is never read for null.
        // position must be a valid index into the list, or get throws IndexOutOfBoundsException.
        if (!DeviceUtil.isConfioMultiChannel(cam_info_data))
            return false;

        boolean result = false;

        if (cam_info_data.cmd_Status_list.get(position).cmd_class == 0x25)
            result = true;

        if (cam_info_data.cmd_Status_list.get(position).cmd_class == 0x26)
            result = true;

        if (cam_info_data.cmd_Status_list.get(position).cmd_class == 0x71)
            result = true;

        return result;
    }

    public static boolean hasMultiChannel(final ZwaveAllInfoData all_info_data) {
        boolean result = false;

        // Unlike the multi-channel type check, this ignores the device type and type 0x71. It
        // reports true if any 0x60 entry with a positive (signed) channel byte carries type 0x25
        // or 0x26.
        for (ZwaveAllInfoData.CmdStatus cmd_status : all_info_data.cmd_Status_list) {
            if(cmd_status.cmd_class != 0x60)
                continue;
            else {
                if(cmd_status.parameters[0] > 0) {
                    int sensor_type = cmd_status.parameters[2] & 0xFF;
                    if(sensor_type == 0x25 || sensor_type == 0x26) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    public static boolean checkNeedToSendPush(final CameraInfo cur_info, final Context context) {
        boolean result = false;
        // The settings map lives on the shared singleton, so it is loaded from SharedPreferences
        // only on the first call while nodeID_map is null. Later calls reuse the cached map and do
        // not reread the preferences.
        ZwaveShareData share_data = ZwaveShareData.instance();
        final String YAlE_CAPTURE_CAMERA_ID_STRING = cur_info.getCamId() + "";

        if (share_data.nodeID_map == null) {
            SharedPreferences sp = context.getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", context.MODE_PRIVATE);
            try {
                // When nothing is stored yet, the default passed to getString is a serialized
                // empty map, so deserialization then yields an empty map rather than null.
                share_data.nodeID_map = (Map) ObjectSerializer.
                        deserialize(sp.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<String, LinkedList<ZwaveEventObject>>())));
            } catch (IOException e) {
                e.printStackTrace();
                // If loading fails, the method reports that a push is needed.
                return true;
            }
        }

        // Keys are the camera id and node ids converted to decimal strings, so a camera with id 42
        // is looked up under "42".
        Map<String, LinkedList<ZwaveEventObject>> push_node_data = share_data.nodeID_map.get(YAlE_CAPTURE_CAMERA_ID_STRING);

        if (push_node_data == null) {
            // A camera with no stored settings gets a push.
            return true;
        }

        if (cur_info.realmGet$deviceInfoList().size() > 0) {
            RealmResults<DeviceInfo> get_doorlock_device = cur_info.realmGet$deviceInfoList().
                    where().equalTo("cmdClassList.cmd_class", 0xFE).findAll();
            if (get_doorlock_device.size() > 0) {
                for (DeviceInfo push_device_info : get_doorlock_device) {
                    final String push_node_id = push_device_info.getNode_id() + "";
                    LinkedList<ZwaveEventObject> zeo_list = push_node_data.get(push_node_id);
                    // For each such device, a missing event list or a list without a 0xFE event
                    // ends the scan with true. Only when every device has a 0xFE event does result
                    // end as false. With no devices, or none carrying 0xFE, result keeps its
                    // initial false.
                    if (zeo_list == null)
                    {
                        result = true;
                        break;
                    }

                    boolean find = false;
                    for (ZwaveEventObject cur_zeo : zeo_list) {
                        if (cur_zeo.cmd_class == 0xFE) {
                            find = true;
                            break;
                        }
                    }

                    if (!find) {
                        result = true;
                        break;
                    } else {
                        result = false;
                    }
                }
            }
        }

        return result;
    }

    public static String convertDoubleValueforPowerMeter(double data)
    {
        String result="";

        // Fewer decimals as the value grows, each rounded half-up: 3.14159 gives "3.14", 12.345
        // gives "12.3" and 123.5 gives "124". Any value below 10, negatives included, gets up to
        // two decimals. The '#' digits drop trailing zeros, so 2.50 becomes "2.5".
        DecimalFormat form = new DecimalFormat("#.##");
        DecimalFormat form1 = new DecimalFormat("#.#");
        DecimalFormat form2 = new DecimalFormat("#");

        form.setRoundingMode(RoundingMode.HALF_UP);
        form1.setRoundingMode(RoundingMode.HALF_UP);
        form2.setRoundingMode(RoundingMode.HALF_UP);

        if (data < 10.0) {
            result = form.format(data);
        } else if (data < 100.0) {
            result = form1.format(data);
        } else {
            result = form2.format(data);
        }

        // DecimalFormat uses the default locale's decimal separator, so in locales that use a
        // comma, 3.14 would come out as "3,14". The patterns have no grouping, so the only comma
        // possible is the decimal one, and replacing it always yields a dot.
        result = result.replace(",", ".");

        return result;
    }

    public static boolean isDoorLockDevice(final ZwaveAllInfoData zwaveAllInfoData) {
        boolean result = false;
        if (zwaveAllInfoData != null) {
            // A null argument or an empty list gives false. Otherwise any entry with command class
            // 0x62 marks the device as a door lock; the loop does not stop early but the result
            // can only stay true.
            if (zwaveAllInfoData.cmd_Status_list.size() > 0) {
                for (ZwaveAllInfoData.CmdStatus zcs : zwaveAllInfoData.cmd_Status_list) {
                    if (zcs.cmd_class == 0x62) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }
}
