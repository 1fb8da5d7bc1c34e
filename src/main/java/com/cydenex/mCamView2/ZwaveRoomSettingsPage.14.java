package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * Z-Wave room settings page. The background tasks below send sign-in and
 * push-registration packets to the local camera service and parse its replies.
 */
public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    int push_resend_status;
    public LinkedList<ZwaveEventObject> push_event_list;
    ZwaveRoomInfoData zRoomData_get;
    Map<String, Integer[]> powerAlarmState_map = null;
    public Map<String,  LinkedList<ZwaveEventObject>> cmd_map;

    Map<String, String> disable_nodeID_map = null;
    String[] Admin_data = new String[2];
    CameraData cd;
    ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveShareData shareData = ZwaveShareData.instance();
    ListView list;

    char num_event = 0;
    int support_notification_type = -1;

    /**
     * Sends a sign-in packet to the local camera service and never waits for a reply, so every
     * path returns null and onPostExecute always starts the update handler, whether the send
     * worked or not.
     */
    private class SetupConnectWithCamera extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            Log.e("ZwaveRoomSettingsPage", "Start connect");

        }

        @Override
        protected byte[] doInBackground(String... cameras) {
            DatagramSocket client_sock = null;
            try {
                client_sock = new DatagramSocket();
            } catch (SocketException e1) {
                Log.e("ZwaveRoomSettingsPage", "SocketException = " + e1.toString());
                return null;
            }

            try {
                client_sock.setSoTimeout(60000);

                // The id must encode to at least 9 bytes; only the first 9 are copied into the
                // packet.
                String camera_id = cameras[0];

                byte[] cam_id = EncodingUtils.getBytes(camera_id, "UTF-8");

                byte[] pwd = EncodingUtils.getBytes(cd.password, "UTF-8");
                // This counts chars, and the loop below copies that many bytes from pwd.
                int pkt_pwd_len = cd.password.length();
                // 28 is every fixed byte: 7 header, 3 protocol TLV, 11 cam id, 3 for the pwd tag,
                // length and zero, 3 platform TLV and 1 end byte. A 6-char password gives 34.
                int pkt_len = pkt_pwd_len + 28;
                byte[] pkt_arry = new byte[pkt_len];

                byte pkt_id_1 = (byte) 0xAB;
                byte pkt_id_2 = (byte) 0xCD;
                byte pkt_len_1 = (byte) 0x00;
                // The length excludes the 2 magic and 2 length bytes and sits in the low byte
                // only, with a high byte of zero. A 6-char password gives 34 - 4 = 30.
                byte pkt_len_2 = (byte) (pkt_len - 4);
                byte pkt_ver = (byte) 0x01;
                byte pkt_type_1 = (byte) 0x4E; //'N'
                byte pkt_type_2 = (byte) 0x01;


                byte protocol_v_t = (byte) 0x01;
                byte protocol_v_l = (byte) 0x00;
                byte protocol_v_v = (byte) 0x02;

                byte cam_id_t = (byte) 0x0A;
                byte cam_id_l = (byte) 0x09;

                byte pwd_t = (byte) 0x03;
                // The length byte counts the terminating zero written after the password.
                byte pwd_l = (byte) (pkt_pwd_len + 1);


                int offset = 0;
                //magic word
                pkt_arry[offset++] = pkt_id_1;
                pkt_arry[offset++] = pkt_id_2;
                //pkt length
                pkt_arry[offset++] = pkt_len_1;
                pkt_arry[offset++] = pkt_len_2;
                //pkt ver
                pkt_arry[offset++] = pkt_ver;
                //pkt type
                pkt_arry[offset++] = pkt_type_1;
                pkt_arry[offset++] = pkt_type_2;


                //protocol version t ,l ,v
                pkt_arry[offset++] = protocol_v_t;
                pkt_arry[offset++] = protocol_v_l;
                pkt_arry[offset++] = protocol_v_v;

                //cam id: 0x0A, the 9 id bytes, then a terminating zero
                pkt_arry[offset++] = cam_id_t;
                for (int i = 0; i < cam_id_l; i++) {
                    pkt_arry[offset++] = cam_id[i];
                }
                pkt_arry[offset++] = 0x0;

                //pwd t ,l, v
                pkt_arry[offset++] = pwd_t;
                pkt_arry[offset++] = pwd_l;
                for (int i = 0; i < pkt_pwd_len; i++) {
                    pkt_arry[offset++] = pwd[i];
                }
                pkt_arry[offset++] = 0x0;
                //camera platform TLV
                byte camera_platform_type_T = (byte) 0x6A;
                byte camera_platform_length_L = (byte) 0x01;
                byte camera_platform_value_V = (byte) 0x9;

                pkt_arry[offset++] = camera_platform_type_T;
                pkt_arry[offset++] = camera_platform_length_L;
                pkt_arry[offset++] = camera_platform_value_V;

                //end magic word
                byte pkt_id_end = (byte) 0xFE;
                pkt_arry[offset++] = pkt_id_end;

                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");

                    // This goes to loopback port 6037, the same endpoint the push task uses.
                    DatagramPacket p = new DatagramPacket(pkt_arry, pkt_len, server_addr, 6037);
                    try {
                        client_sock.send(p);
                    } catch (InterruptedIOException iioe) {
                        Log.i("ZwaveRoomSettingsPage", "read sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e("ZwaveRoomSettingsPage", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                Log.e("ZwaveRoomSettingsPage", "SocketException = " + e.toString());
            } finally {
                if (client_sock != null)
                    client_sock.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] buffer) {
            startUpdateHandler();

        }
    }

    // AsyncTask that sends the push settings and receives the response
    private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {


        /**
         * Field initializers read these static values when the task is constructed, not when it
         * runs.
         */
        String push_register = SplashScreen.registrationId;
        String deviced_ID = SplashScreen.deviceId;
        String  igetui_app_key = NewHomeListPage.app_key;
        String  igetui_master_secret=  NewHomeListPage.master_secret;
        String  igetui_client_id= NewHomeListPage.client_id;

        @Override
        protected byte[] doInBackground(String... cameras) {

            // If the client id was never set, the camera's registerId is used instead.
            if (NewHomeListPage.support_igetui && igetui_client_id==null){
                igetui_client_id = cd.registerId;
            }

            String cmd = cameras[0];

            if(NewHomeListPage.Debug_only)
            {
                Log.i("ZwaveRoomSettingsPage","push_register ====="+push_register);
                Log.i("ZwaveRoomSettingsPage","push_deviced ====="+deviced_ID);
            }

            DatagramSocket client_sock = null;

            try {
                client_sock = new DatagramSocket();
            } catch (SocketException e1) {

                Log.e("ZwaveRoomSettingsPage", "SocketException = " +e1.toString());
                return null;
            }

            try {
                client_sock.setSoTimeout(35000);
                // The packet is built in the static ByteArrayList.list, which is replaced here for
                // each run.
                ByteArrayList.list = new ArrayList<Byte>();


                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                // These are placeholder length bytes, overwritten at the end once the full size is
                // known.
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);

                // parseReply accepts only replies whose version byte is 1.
                ByteArrayList.list.add((byte) 0x02);
                ByteArrayList.add2(164);


                ByteArrayList.add2(2, cmd);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);

                if (NewHomeListPage.support_igetui) {
                    ByteArrayList.add2(211, igetui_app_key);
                    ByteArrayList.add2(212, igetui_client_id);
                    ByteArrayList.add2(213, igetui_master_secret);
                }
                ByteArrayList.add2(165, push_register);
                ByteArrayList.add2(210, deviced_ID);

                ByteArrayList.add2(166, cd.push_event);
                ByteArrayList.add2(176, cd.name);

                disable_nodeID_map = new HashMap<String, String>();

                // Room states are kept under camId + "room", and per-node event lists under the
                // plain camId. A map created here is stored back, so later lookups share it.
                String key = cd.camId+"room";
                powerAlarmState_map = shareData.nodeID_map.get(key);
                if (powerAlarmState_map==null){
                    powerAlarmState_map = new HashMap<String, Integer[]>();
                    shareData.nodeID_map.put(key, powerAlarmState_map);
                }

                // This first pass collects every node of a disabled room, and the event pass below
                // skips those nodes.
                for (int i = 0; i < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); i++) {

                    ZwaveRoomInfoData roomData = zRoomData_get.ZwaveRoomAllInfoDataArray.get(i);

                    String room_id = ""+roomData.room_id;

                    Integer[] infoArray = powerAlarmState_map.get(room_id);

                    // nodes of rooms whose state is 0 get no push events
                    if (infoArray[1] == 0){
                        for (int ll = 0; ll <roomData.num_nodes ; ll++) {
                            disable_nodeID_map.put(""+roomData.room_node_id[ll],"disable");
                        }
                    }
                }

                String key2 = ""+cd.camId;
                cmd_map = shareData.nodeID_map.get(key2);

                // num_event is a field, so it is reset so that counts from an earlier run are not
                // carried over.
                num_event=(char)0;

                if (cmd_map!=null) {

                    ArrayList tmpArrayList = new ArrayList<>();
                    ArrayList<ZwaveAllInfoData> tmpArrayList2 = zData_get.ZwaveAllInfoDataArray;

                    for (int j = 0; j <zData_get.ZwaveAllInfoDataArray.size() ; j++) {

                        String nodeID_string = ""+zData_get.ZwaveAllInfoDataArray.get(j).node_id;

                        if (disable_nodeID_map.get(nodeID_string)==null){

                            push_event_list =  cmd_map.get(nodeID_string);

                            if (push_event_list !=null && push_event_list.size()>0) {

                                // Every event of an enabled node counts toward num_event,
                                // whichever array variant is chosen.
                                int num_F0_F1_events = push_event_list.size();

                                for (int i = 0; i < num_F0_F1_events ; i++) {

                                    num_event++;

                                    // Only for nodes with notification type 1 do events of classes
                                    // 0x30 and 0x71 use getEventArray(1). Every other event uses
                                    // getEventArray(0).
                                    if (1 == zData_get.ZwaveAllInfoDataArray.get(j).support_notification_type) {

                                        switch (push_event_list.get(i).cmd_class) {

                                            case 0x30:
                                            case 0x71:
                                                tmpArrayList.add(push_event_list.get(i).getEventArray(1));
                                                break;
                                            default:
                                                tmpArrayList.add(push_event_list.get(i).getEventArray(0));
                                                break;

                                        }

                                    } else
                                        tmpArrayList.add(push_event_list.get(i).getEventArray(0));

                                }

                            }
                        }


                    }


                    // Tag 215 is added only when at least one event was collected.
                    if (num_event >0)
                        ByteArrayList.add2(215, tmpArrayList);


                }

                // Tag 214 is always sent, holding 0 when cmd_map is null or every node is
                // disabled.
                ByteArrayList.add2(214, (char) num_event, 1);
                ByteArrayList.add2(217,(char) 0, 1);
                ByteArrayList.list.add((byte) 0xFE);

                int totalLength = ByteArrayList.list.size();
                // This is the same rule as the sign-in packet: magic and length bytes are
                // excluded. A 100-byte packet gives 96, written as 0x00 then 0x60.
                int payloadLength = totalLength - 4;

                ByteArrayList.list.set(2, (byte) (payloadLength >> 8));
                ByteArrayList.list.set(3, (byte) (payloadLength & 0xFF));

                byte[] pkt_arry = ByteArrayList.getByteArray();


                if(NewHomeListPage.Debug_only) {
                    Log.i("ZwaveRoomSettingsPage", "info camid  =" + cmd);
                    Log.i("ZwaveRoomSettingsPage", "info push_register" + "  =" + push_register);
                    Log.i("ZwaveRoomSettingsPage", "info deviced_ID Len" + " =" + deviced_ID);
                    Log.i("ZwaveRoomSettingsPage", "info push_trigger" + "  =" + cd.push_event);
                }
                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");

                    DatagramPacket p = new DatagramPacket(pkt_arry, totalLength, server_addr, 6037);
                    try {
                        client_sock.send(p);

                        // The whole buffer is returned rather than only dp's length, so readers
                        // must rely on the length in the reply header.
                        byte[] msg_buf = new byte[1514];
                        DatagramPacket dp = new DatagramPacket(msg_buf, 1514);
                        // The reply arrives on this socket's own port and waits up to the 35 s
                        // timeout. A timeout surfaces as InterruptedIOException and yields null.
                        client_sock.receive(dp);

                        return msg_buf;
                    } catch (InterruptedIOException iioe) {
                        return null;
                    } catch (IOException ie) {
                        Log.e("ZwaveRoomSettingsPage", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {

                Log.e("ZwaveRoomSettingsPage", "SocketException = " + e.toString());
            } finally {

                if (client_sock != null)
                    client_sock.close();
            }

            return null;
        }

        /**
         * Returns -1 for bad magic, -2 for a version other than 1, -3 for a type other than 136, 0
         * when responseCode is 0, and failedReason otherwise.
         */
        int parseReply(byte[] pkt) {

            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e("ZwaveRoomSettingsPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e("ZwaveRoomSettingsPage", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (136 != Utility.toUnsigned(pkt[5])) {
                Log.e("ZwaveRoomSettingsPage", String.format("message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)", pkt[5], 136));
                return -3;
            }

            // Clamping to pkt.length keeps a header length larger than the buffer from driving the
            // walk past its end.
            int length = Math.min((pkt[2] << 8) + pkt[3], pkt.length);
            byte responseCode = 1;
            // Both default to 1, so a reply without tag 0x09 counts as a failure with reason 1.
            byte failedReason = 1;
            byte modelID = 0;

            // This walks TLVs from offset 6, stepping by length + 2. The i + 2 check keeps the
            // value byte in bounds, and only the first value byte of each entry is read.
            for (int i = 6; i < length && i + 2 < pkt.length; i += Utility.toUnsigned(pkt[i + 1]) + 2) {
                switch (pkt[i]) {
                    case 0x01:
                        break;
                    case 0x09:
                        responseCode = pkt[i + 2];
                        break;
                    case 0x0A:
                        failedReason = pkt[i + 2];
                        break;
                    case 0x28:
                        modelID = pkt[i + 2];
                        break;
                    case (byte) 0xE2:
                        // The value is also copied into cd so that it outlives this task.
                        push_resend_status = pkt[i + 2];
                        cd.push_resend_status = push_resend_status;

                        if (NewHomeListPage.Debug_only)
                            Log.i("ZwaveRoomSettingsPage","push is OK ?" + push_resend_status);
                        break;
                    default:
                        Log.e("ZwaveRoomSettingsPage", String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }
            }

            Log.d("ZwaveRoomSettingsPage", "Parse done!");
            if (0x00 == responseCode) {
                Log.i("ZwaveRoomSettingsPage", String.format("Play success! modelID = %d", modelID));
                return 0;
            }

            Log.e("ZwaveRoomSettingsPage", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }


}
