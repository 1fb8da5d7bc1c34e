/*
 * Runs a background thread that binds a UDP socket to a fixed port, receives packets in a loop and
 * branches on the unsigned byte at offset 5. Depending on that type it reads a failed-reason field
 * from a reply, decodes a status update and merges it into the device list taken from
 * ZwaveParseData, or scans a variable chain for an error code. Each outcome is posted to the
 * Handler as a Message whose what is one of the public constants. The merge writes into the same
 * list object the ZwaveParseData instance holds, so those changes are visible through it. Call
 * start() to begin and closeListening() to stop.
 */
package com.cydenex.utility;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;

// Listens on UDP port 6038 for Z-Wave status updates and reconnect/error notices,
// and reports them to the handler.
public class ZWaveDevicesUpdateListener extends Thread {

    /**
     * Values posted as Message.what: UPDATE after a merge succeeds, RECONNECT for type 0xF2,
     * VIDEO_PW_ERROR for a reply status of 1 or a failed-reason value of 1.
     */
    public static final int UPDATE = 5566;
    public static final int RECONNECT = 1234;
    public static final int VIDEO_PW_ERROR = 5678;


    private final String _TAG = "ZWaveUpdateListener";

    /**
     * Holds the entry decoded from the most recent 0x51 packet; parseUpdateData clears it before
     * each add.
     */
    private ArrayList<ZwaveParseDataForLiveVideo> updateZDataSet;

    private Handler mHandler;
    private DatagramSocket socket = null;
    /**
     * Volatile so that setting it from closeListening on another thread is seen by the receive
     * loop.
     */
    private volatile boolean end = false;

    public ZWaveDevicesUpdateListener(Handler handler,
                                      ZwaveParseData parseData) {
        super();
        mHandler = handler;
        updateZDataSet = new ArrayList<ZwaveParseDataForLiveVideo>();
        // Replaces the empty list from the field initializer, which runs before this body, with
        // the list object held by parseData.
        zDataSet = parseData.ZwaveAllInfoDataArray;
    }

    @Override
    public void run() {
        byte[] message;
        DatagramPacket packet;
        try {
            if (socket == null) {
                Log.e(_TAG, "Thread listen on " + LISTEN_ADDRESS + " start!");
                // An unbound socket is created first so address reuse can be enabled before bind,
                // since the option must be set before binding to take effect.
                socket = new DatagramSocket(null);
                socket.setReuseAddress(true);
                socket.setBroadcast(false);
                socket.bind(new InetSocketAddress(LISTEN_ADDRESS));
            }
            // One 1514-byte buffer is reused for every packet, so each receive overwrites it; the
            // parsers take their length from header bytes 2 and 3, not from the packet's received
            // length.
            message = new byte[1514];
            packet = new DatagramPacket(message, message.length);
            while (!end) {
                try {
                    socket.receive(packet);
                    // Read as unsigned so that cases such as 0xF2 and 0xe4 can match; a raw Java
                    // byte above 0x7f would be negative.
                    int msgType = Utility.toUnsigned(message[5]);
                    Log.e(_TAG,"msgType="+msgType);
                    switch (msgType) {
                        case 0x4f: {
                            // parsePlayReply returns the failed-reason byte, so only a value of 1
                            // raises VIDEO_PW_ERROR; -1 and -2 for a bad header are ignored.
                            if(parsePlayReply(message)==1){
                                Log.e(_TAG, "Connection close, recover");
                                Message msg = new Message();
                                msg.what = VIDEO_PW_ERROR;
                                mHandler.sendMessage(msg);
                            }
                        }break;
                        case 0x51:
                            parseUpdateData(message);
                            // UPDATE is posted only when the decoded entry matched a known node
                            // and command class and its fields were copied.
                            if(isUpdateStatus()){
                                Log.e(_TAG, "UPDATE GO");
                                Message msg = new Message();
                                msg.what = UPDATE;
                                mHandler.sendMessage(msg);}
                            break;
                        case 0xF2:
                            Log.e(_TAG, "Connection close, recover");
                            // This msg is declared in the switch block's scope, which is why the
                            // 0xe4/0xfe case can assign it without declaring it again.
                            Message msg = new Message();
                            msg.what = RECONNECT;
                            mHandler.sendMessage(msg);
                            break;
                        case 0xe4:
                        case 0xfe:
                            if(isVideoPasswordErrorWith4G(message)){
                                msg = new Message();
                                msg.what = VIDEO_PW_ERROR;
                                mHandler.sendMessage(msg);
                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.e(_TAG, "receive or parse failed", e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The thread was built without a Runnable, so Thread.run has no target to call here.
        super.run();
    }

    private boolean isVideoPasswordError(byte errCode){
        if(errCode == (byte) 0x01) return true;
        return false;
    }
    /**
     * Walks entries from offset 6 up to the header length, skipping each non-0x0a entry by 2 plus
     * its length byte. For example, after [0x09,0x01,0x00] the index moves from 6 to 9; if
     * [0x0a,0x01,0x01] sits there, 1 + 10 equals 0x0B and the result is true. The value byte is
     * signed, so values at or above 0x80 can never match. Only the first 0x0a entry is examined,
     * and the result is false if none occurs.
     */
    private boolean isVideoPasswordErrorWith4G(byte[] pkt){
        int pkt_len = (Utility.toUnsigned(pkt[2]) << 8 ) + Utility.toUnsigned(pkt[3]);
        int index = 6;
        boolean is_error = false;
        while(index < pkt_len) {
            if(pkt[index] != 0x0a){
                index += 2 + Utility.toUnsigned(pkt[index+1]);
                continue;
            }
            int alertNum = pkt[index+2] + 10;
            Log.i("ClementDebug","isVideoPasswordErrorWith4G: failedReason = "+alertNum);
            if(alertNum == 0x0B){
                is_error = true;
            }
            break;
        }
        return is_error;
    }
    /**
     * For each decoded entry it scans devices with the same node_id, then their command statuses
     * with the same cmd_class, and copies fields according to the class. A continue moves on to
     * the next status of that device, so a later status of the same class can still take the
     * update. The return value is the last value assigned to issuccess.
     */
    private boolean isUpdateStatus() {

        if (updateZDataSet.size() > 0)

        {
            boolean issuccess = false;
            for (ZwaveParseDataForLiveVideo zd : updateZDataSet) {
                for (ZwaveAllInfoData allZwaveInfoData : zDataSet) {
                    if (zd.node_id == allZwaveInfoData.node_id) {
                        int deviceCmdCount = allZwaveInfoData.cmd_Status_list.size();
                        for (int j = 0; j < deviceCmdCount; j++) {
                            if (zd.cmd_class == allZwaveInfoData.cmd_Status_list.get(j).cmd_class) {
                                // Every class except 0x71 and 0x32 gets its parameters array
                                // reference copied here, before the class branch; 0x32 copies it
                                // only on a match below, and 0x71 copies it inside
                                // updateForNotification.
                                if ((zd.cmd_class != 0x71) && (zd.cmd_class != 0x32)) {
                                    allZwaveInfoData.cmd_Status_list.get(j).parameters = zd.parameters;
                                }
                                if (zd.cmd_class == 0x32) {
                                    // Copies only when the first parameter byte matches; otherwise
                                    // the search continues with the next status.
                                    if (zd.parameters[0] == allZwaveInfoData.cmd_Status_list.get(j).parameters[0]) {
                                        allZwaveInfoData.cmd_Status_list.get(j).parameters = zd.parameters;
                                    } else {
                                        continue;
                                    }

                                } else if (zd.cmd_class == 0x71) {
                                    issuccess = updateForNotification(zd, allZwaveInfoData.cmd_Status_list.get(j));
                                    if(issuccess)break;
                                    else continue;
                                } else if (zd.cmd_class == 0x5b) {
                                    if ((allZwaveInfoData.cmd_Status_list.get(j)).support_scene_control == 2) {
                                        // Keeps only the low three bits of the second parameter
                                        // byte, e.g. 0x0D & 7 = 5.
                                        allZwaveInfoData.cmd_Status_list.get(j).live_str = zd.parameters[1] & 7;
                                    } else {
                                        allZwaveInfoData.cmd_Status_list.get(j).live_str = zd.live_str;
                                    }
                                } else if (zd.cmd_class == 0x2b) {
                                    allZwaveInfoData.cmd_Status_list.get(j).live_str = zd.live_str;
                                } else if (zd.cmd_class == 0x60) {
                                    allZwaveInfoData.cmd_Status_list.get(j).cmd_multi_status = zd.cmd_multi_status;
                                    // cmd_on_off_status is used as a 1-based channel number, so a
                                    // value of 3 writes slot 2 of both arrays; it must be at least
                                    // 1 and within the arrays' length.
                                    allZwaveInfoData.multi_status[zd.cmd_on_off_status - 1] = zd.multi_status[zd.cmd_on_off_status - 1];
                                    allZwaveInfoData.multi_level_status[zd.cmd_on_off_status - 1] = zd.multi_level_status[zd.cmd_on_off_status - 1];
                                    allZwaveInfoData.cmd_Status_list.get(j).live_str = zd.live_str;
                                    allZwaveInfoData.cmd_Status_list.get(j).scale_str = zd.scale_str;


                                } else if (zd.cmd_class == 0x44) {
                                    allZwaveInfoData.fanPower = zd.fanPower;
                                } else if (zd.cmd_class == 0x40) {
                                    allZwaveInfoData.airStatus = zd.airStatus;
                                } else if (zd.cmd_class == 0x43) {
                                    allZwaveInfoData.temperature_str_Thermostat = zd.live_str;
                                    allZwaveInfoData.temperature_scale_Thermostat = zd.scale_str;
                                    allZwaveInfoData.cmd_Status_list.get(j).live_str = zd.live_str;
                                    allZwaveInfoData.cmd_Status_list.get(j).scale_str = zd.scale_str;
                                    allZwaveInfoData.themostatSetpointTempValue = -1; //reset温度
                                } else if (zd.cmd_class == 0x31) {
                                    issuccess = updateForSensorMultiLevel(zd, allZwaveInfoData.cmd_Status_list.get(j));
                                    if(issuccess)break;
                                    else continue;
                                } else if (zd.cmd_class == 0x33) {
                                    // Only one colour is copied, checked in the order red, blue,
                                    // green; the first with a value of -1 or above wins.
                                    if (zd.is_Red > -1) {
                                        allZwaveInfoData.is_Red = zd.is_Red;
                                    } else if (zd.is_Blue > -1) {
                                        allZwaveInfoData.is_Blue = zd.is_Blue;
                                    } else if (zd.is_Green > -1) {
                                        allZwaveInfoData.is_Green = zd.is_Green;
                                    }
                                } else if (zd.cmd_class == 0x9c) {
                                    issuccess = updateForSensorAlarm(zd, allZwaveInfoData.cmd_Status_list.get(j));
                                    if(issuccess)break;
                                    else continue;
                                } else {
                                    // Fallback for any other matching class: copies the on/off
                                    // state to the device and to the status, along with the
                                    // reading and scale strings.
                                    allZwaveInfoData.colorful_power_on_off_status = zd.cmd_on_off_status;
                                    allZwaveInfoData.cmd_Status_list.get(j).cmd_on_off_status = zd.cmd_on_off_status;
                                    allZwaveInfoData.cmd_Status_list.get(j).live_str = zd.live_str;
                                    allZwaveInfoData.cmd_Status_list.get(j).scale_str = zd.scale_str;
                                }
                                // Reached by every branch above that does not continue; marks
                                // success and stops scanning this device's statuses.
                                issuccess = true;
                                break;
                            } else if (zd.cmd_class == 0) {
                                allZwaveInfoData.multi_channel_name.put(zd.cmd, zd.scale_str);
                                issuccess = true;
                                break;
                            }
                        }
                    }
                }
            }
            return issuccess;
        } else {
            return false;
        }
    }
    /**
     * Checks the flag pairs in a fixed order and applies only the first kind that both sides flag,
     * copying the on/off state and the parameters reference. A false result makes the caller try
     * the next status of the same class.
     */
    private boolean updateForNotification(ZwaveParseDataForLiveVideo src,ZwaveAllInfoData.CmdStatus des){
        boolean isDone = false;
        if (src.support_motion == 1 && des.support_motion == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            des.parameters = src.parameters;
            isDone = true;
        } else if (src.support_window_door == 1 && des.support_window_door == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            des.parameters = src.parameters;
            isDone = true;
        } else if (src.support_tamper == 1 && des.support_tamper == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            des.parameters = src.parameters;
            isDone = true;
        } else if (src.support_panic == 1 && des.support_panic == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            des.parameters = src.parameters;
            isDone = true;
        } else if (src.support_water == 1 && des.support_water == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            des.parameters = src.parameters;
            isDone = true;
        } else if (src.support_intrusion == 1
                && des.support_intrusion == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            des.parameters = src.parameters;
            isDone = true;
        } else if (src.support_smoke == 1 && des.support_smoke == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            des.parameters = src.parameters;
            isDone = true;
        } else if (src.support_co == 1 && des.support_co == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            des.parameters = src.parameters;
            isDone = true;
        }
        return isDone;
    }
    /**
     * Works like updateForNotification but copies only the on/off state, trying smoke, CO2, heat
     * and then water.
     */
    private boolean updateForSensorAlarm(ZwaveParseDataForLiveVideo src,ZwaveAllInfoData.CmdStatus des){
        boolean isDone = false;
        if (src.support_smoke == 1 && des.support_smoke == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            isDone = true;
        } else if (src.support_co2 == 1 && des.support_co2 == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            isDone = true;
        } else if (src.support_heat == 1 && des.support_heat == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            isDone = true;
        } else if (src.support_water == 1 && des.support_water == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            isDone = true;
        } else if (src.support_water == 1 // water再判斷一次
                && des.support_water == 1) {
            des.cmd_on_off_status = src.cmd_on_off_status;
            isDone = true;
        }
        return  isDone;
    }
    /**
     * Copies the reading and scale strings for the first sensor kind that both sides flag. Because
     * temperature is tested first, a status flagged for both temperature and luminance is updated
     * as temperature.
     */
    private boolean updateForSensorMultiLevel(ZwaveParseDataForLiveVideo src,ZwaveAllInfoData.CmdStatus des){
        boolean isDone = false;
        if (src.support_temperature == 1
                && des.support_temperature == 1) {
            des.live_str = src.live_str;
            des.scale_str = src.scale_str;
            isDone = true;
        } else if (src.support_luminance == 1
                && des.support_luminance == 1) {
            des.live_str = src.live_str;
            des.scale_str = src.scale_str;
            isDone = true;
        } else if (src.support_humidity == 1
                && des.support_humidity == 1) {
            des.live_str = src.live_str;
            des.scale_str = src.scale_str;
            isDone = true;
        } else if (src.support_ch4 == 1 && des.support_ch4 == 1) {
            des.live_str = src.live_str;
            des.scale_str = src.scale_str;
            isDone = true;
        } else if (src.support_multilevel_sensor == 1
                && des.support_multilevel_sensor == 1) {
            // only update when sensor type and scale match
            if(src.parameters[0]==des.parameters[0] && src.parameters[1]==des.parameters[1]){
                des.live_str = src.live_str;
                des.scale_str = src.scale_str;
                isDone = true;
            }
        }
        return  isDone;
    }

    /**
     * Parse fills zd_live, and the list is cleared before the add so isUpdateStatus sees only this
     * packet's entry.
     */
    private void parseUpdateData(byte[] message) {
        ZwaveParseDataForLiveVideo zw = new ZwaveParseDataForLiveVideo();
        zw.Parse(message);
        updateZDataSet.clear();
        updateZDataSet.add(zw.zd_live);
    }


    /**
     * Package-visible; the constructor replaces this empty list with the caller's list.
     */
    ArrayList<ZwaveAllInfoData> zDataSet = new ArrayList<ZwaveAllInfoData>();

    /**
     * Used as the port for InetSocketAddress(int), which binds the wildcard address.
     */
    private final int LISTEN_ADDRESS = 6038;

    /**
     * end is set before the socket is closed, so when the blocked receive throws, the loop sees
     * end on its next check and stops instead of receiving again.
     */
    public void closeListening() {
        end = true;
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Returns -1 when the magic bytes are wrong, -2 when the version is not 1, or otherwise the
     * value byte of the last 0x0a entry, which is 0 if there is none. For example, with a header
     * length of 9 and [0x0a,0x01,0x01] at offset 6, status becomes 1, i moves to 9 and the loop
     * ends, so the method returns 1.
     */
    int parsePlayReply(byte[] pkt) {
        final byte ID_H_VERSION = 0x01;

        final byte ID_V_PASSWORD = 0x01;
        final byte ID_V_SP_CMD_PORT = 0x28;
        final byte ID_V_FAILED_REASON = 0x0a;
        final byte ID_V_STATUS = 0x09;

        byte status = 0;
        // The casts are needed because Java bytes are signed, so 0xab and 0xcd must be narrowed
        // before they can equal the packet bytes.
        if ((byte) 0xab == pkt[0] && (byte) 0xcd == pkt[1]) {
            byte version = pkt[4];
            if (ID_H_VERSION != version) {
                Log.e(_TAG, String.format("message format version %d incorrect", version));
                return -2;
            }
            int pkt_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int i = 6;
            while (i < pkt_len) {
                byte id = pkt[i];
                switch (id) {
                    case ID_V_PASSWORD:
                        break;
                    case ID_V_SP_CMD_PORT: {
                        byte spCmdPort = pkt[i + 2];
                    }
                    break;
                    case ID_V_STATUS: {
                        byte zwStatus = pkt[i + 2];
                    }
                    break;
                    case ID_V_FAILED_REASON: {
                        status = pkt[i + 2];
                    }
                    break;
                    default:
                        // Unknown ids are only logged; the size step below still skips them, so
                        // parsing continues with the next entry.
                        Log.e(_TAG, String.format("unknown variable 0x%x", id));
                }
                // The size is read after the switch, so every entry, known or not, advances i by 2
                // plus its length byte.
                int var_size = Utility.toUnsigned(pkt[i + 1]);
                i = i + 2 + var_size;
            }
        } else {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }
        return status;
    }
}
