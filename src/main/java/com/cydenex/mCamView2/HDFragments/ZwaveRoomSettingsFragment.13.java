package com.cydenex.mCamView2.HDFragments;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ZwaveEventObject;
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

/**
 * Room settings page whose task sends Z-Wave push settings for the camera, leaving out nodes in
 * rooms with power alarm off.
 */
public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    CameraData cd;
    /**
     * Index 0 is sent as the admin value and index 1 as the user value.
     */
    String[] Admin_data = new String[2];

    ListView list;
    public LinkedList<ZwaveEventObject> push_event_list;
    public Map<String, LinkedList<ZwaveEventObject>> cmd_map;

    // check push is available or not from server
    int push_resend_status;
    ZwaveRoomInfoData zRoomData_get;
    ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveShareData shareData = ZwaveShareData.instance();
    Map<String, Integer[]> powerAlarmState_map = null;
    Map<String, String> disable_nodeID_map = null;
    char num_event = 0;

    // Notification Type mapping Report command class
    int support_notification_type = -1;

    /**
     * Sends one request to port 6037 on the loopback address and returns the raw reply, or null.
     */
    private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {

        private static final String TAG = "ZwaveRoomSettingsPage";

        private static final int IP_PORT = 6037;

        private static final char SSCD_MSG_HEADER_LEN = 4;

        private static final byte SSBP_MAGIC_H = (byte) 0xab;
        private static final byte SSBP_MAGIC_L = (byte) 0xcd;

        private static final byte SSBP_MSG_VERSION_1 = 1;
        private static final byte SSBP_MSG_VERSION_2 = 2;

        private static final int GSS_MSG_SET_ZWAVE_PUSH_SETTING = 0xa4;
        private static final int GSS_MSG_REGISTER_TOKEN_WITH_CAMID = 0x88;

        private static final byte GSS_PARAM_VALUE_CAM_ID = 2;
        private static final byte GSS_PARAM_VALUE_ADMIN = 14;
        private static final byte GSS_PARAM_VALUE_USER = 15;

        private static final int GSS_PARAM_VALUE_IGETUI_APPKEY = 0xd3;
        private static final int GSS_PARAM_VALUE_IGETUI_CLIENTID = 0xd4;
        private static final int GSS_PARAM_VALUE_IGETUI_MASTERSECRET = 0xd5;

        private static final int GSS_PARAM_VALUE_PUSH_TOKEN = 0xa5;
        private static final int GSS_PARAM_VALUE_DEVICED_ID = 0xd2;
        private static final int GSS_PARAM_VALUE_PUSH_EVENT = 0xa6;
        private static final int GSS_PARAM_VALUE_CAM_NAME = 0xb0;
        private static final int GSS_PARAM_VALUE_PUSH_ZWAVE_EVENT_NUM = 0xd6;
        private static final int GSS_PARAM_VALUE_PUSH_ZWAVE_NOTIFICATION = 0xd7;
        private static final int GSS_PARAM_VALUE_LOGIN_FROM_ANDROID = 0xd9;

        private static final byte GSS_PARAM_VALUE_MODEL_ID = 40;
        private static final byte ZW_PARAM_VALUE_RESPONSE_CODE = 9;
        private static final byte ZW_PARAM_VALUE_FAILED_REASON = 10;
        private static final byte GSS_PARAM_VALUE_PUSH_RESEND_STATUS = (byte) 0xe2;

        private static final int COMMAND_CLASS_SENSOR_BINARY = 0x30;
        private static final int COMMAND_CLASS_ALARM = 0x71;

        String push_register = SplashScreen.registrationId;
        String deviced_ID = SplashScreen.deviceId;
        
        String igetui_app_key = NewHomeListPage.app_key;
        String igetui_master_secret = NewHomeListPage.master_secret;
        String igetui_client_id = NewHomeListPage.client_id;
        
        @Override
        protected byte[] doInBackground(String... params) {

            byte[] pkt = null;
            // With igetui enabled and no client id, the camera's register id is sent in its place.
            if (NewHomeListPage.support_igetui && igetui_client_id == null) {
                igetui_client_id = cd.registerId;
            }

            String authToken = params[0];

            if (NewHomeListPage.Debug_only) Log.i(TAG, "push_register =====" + push_register);
            if (NewHomeListPage.Debug_only) Log.i(TAG, "push_deviced =====" + deviced_ID);

            DatagramSocket s = null;

            try {
                s = new DatagramSocket();
                s.setSoTimeout(35000);

            } catch (SocketException e1) {
                Log.e(TAG, "SocketException = " + e1.toString());
                if (s != null) {
                    s.close();
                }
                return pkt;
            }

            // The message is built in a static list that is replaced here, so each run starts from
            // an empty packet.
            ByteArrayList.list = new ArrayList<Byte>();

            /* header - magic id */
            ByteArrayList.list.add(SSBP_MAGIC_H);
            ByteArrayList.list.add(SSBP_MAGIC_L);

            /* header - msg len, add them later */
            ByteArrayList.list.add((byte) 0x00);
            // Placeholder length bytes at offsets 2 and 3, overwritten once the whole message is
            // built.
            ByteArrayList.list.add((byte) (0x00));

            /* header - msg version */
            ByteArrayList.list.add(SSBP_MSG_VERSION_2);

            /* msg body - msg type */
            ByteArrayList.add2(GSS_MSG_SET_ZWAVE_PUSH_SETTING);

            /* msg body - variables */
            ByteArrayList.add2(GSS_PARAM_VALUE_CAM_ID, authToken);
            ByteArrayList.add2(GSS_PARAM_VALUE_ADMIN, Admin_data[0]);
            ByteArrayList.add2(GSS_PARAM_VALUE_USER, Admin_data[1]);
            
            if (NewHomeListPage.support_igetui) {
                ByteArrayList.add2(GSS_PARAM_VALUE_IGETUI_APPKEY, igetui_app_key);
                ByteArrayList.add2(GSS_PARAM_VALUE_IGETUI_CLIENTID, igetui_client_id);
                ByteArrayList.add2(GSS_PARAM_VALUE_IGETUI_MASTERSECRET, igetui_master_secret);
            }
            
            ByteArrayList.add2(GSS_PARAM_VALUE_PUSH_TOKEN, push_register);
            ByteArrayList.add2(GSS_PARAM_VALUE_DEVICED_ID, deviced_ID);
            ByteArrayList.add2(GSS_PARAM_VALUE_PUSH_EVENT, cd.push_event);
            ByteArrayList.add2(GSS_PARAM_VALUE_CAM_NAME, cd.name);

            // Rebuilt on every run; only the presence of a node id key matters.
            disable_nodeID_map = new HashMap<String, String>();
            String room_cam_name = cd.camId +"room";         
            
            // Room states are kept under the camera id plus "room", separate from the per-node
            // event lists kept under the bare camera id.
            powerAlarmState_map = shareData.nodeID_map.get(room_cam_name);            
            if (powerAlarmState_map == null) {
            	powerAlarmState_map = new HashMap <String, Integer[]> ();
            	shareData.nodeID_map.put(room_cam_name, powerAlarmState_map);
            }            	
            	
            // nodes of rooms whose power alarm state is off get no push events
			for (int j = 0; j < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); j++) {
				ZwaveRoomInfoData room = zRoomData_get.ZwaveRoomAllInfoDataArray.get(j);
				String room_id = "" + room.room_id;
				// Every listed room must already have an entry in this map. Element 1 is its power
				// alarm state, and 0 removes all of that room's nodes from the push events.
				int powerAlarmState = powerAlarmState_map.get(room_id)[1];
				if (powerAlarmState == 0) {
					for (int i = 0; i < room.num_nodes; i++) {
						disable_nodeID_map.put("" + room.room_node_id[i], "disable");
					}
				}
			}
			
            String nodeID = "" + cd.camId;              
            cmd_map = shareData.nodeID_map.get(nodeID);
					
            // Reset so a rerun of the task does not add to the previous count.
            num_event = 0;            
            if (cmd_map != null ) {
            
            	ArrayList<byte[]> event_array = new ArrayList<byte[]> ();	            
            	int i;
	            ArrayList<ZwaveAllInfoData> updating_list = zData_get.ZwaveAllInfoDataArray;
	            for (int j = 0 ; j < zData_get.ZwaveAllInfoDataArray.size(); j ++) {
	            	                	
	                nodeID = "" + zData_get.ZwaveAllInfoDataArray.get(j).node_id;
	                
					if (disable_nodeID_map.get(nodeID) != null) {
						// do nothing
					} else {
						push_event_list = cmd_map.get(nodeID);
						if (push_event_list != null && push_event_list.size() > 0) {
							int array_size = push_event_list.size();
							for (i = 0; i < array_size; i++) {
								// Counts each event added for an enabled node. It is sent below as
								// the event count, so it must match event_array.
								num_event ++;
								// Only nodes that report notification type 1 get argument 1 for
								// binary sensor and alarm events. Every other event uses argument
								// 0.
								if (1 == zData_get.ZwaveAllInfoDataArray.get(j).support_notification_type) {
									int cmdClass = push_event_list.get(i).cmd_class;
									if (COMMAND_CLASS_SENSOR_BINARY == cmdClass || COMMAND_CLASS_ALARM == cmdClass) {
										event_array.add(push_event_list.get(i).getEventArray(1));												
									} else {
										event_array.add(push_event_list.get(i).getEventArray(0));	
									}
								} else {
									event_array.add(push_event_list.get(i).getEventArray(0));								
								}
							}
						} 
					}
					
				}
				
				// The notification variable is left out when no event was collected or the camera
				// has no event lists. The count is still sent, as 0.
				if (num_event > 0 ) {
	                ByteArrayList.add2(GSS_PARAM_VALUE_PUSH_ZWAVE_NOTIFICATION, event_array);
				}
				
            } 
            
            ByteArrayList.add2(GSS_PARAM_VALUE_PUSH_ZWAVE_EVENT_NUM, (char) num_event, 1);
            ByteArrayList.add2(GSS_PARAM_VALUE_LOGIN_FROM_ANDROID, (char) 0, 1);
            
            /* setting msg trailer - id */
            ByteArrayList.list.add((byte) 0xfe);

            /* calc msg len */
            char msg_len = (char) (ByteArrayList.list.size() - SSCD_MSG_HEADER_LEN);

            /* update msg len field */
            ByteArrayList.list.set(2, (byte) ((msg_len>>8) & 0xff));
            ByteArrayList.list.set(3, (byte) (msg_len & 0xff));

            pkt = ByteArrayList.getByteArray();
            if (NewHomeListPage.Debug_only) Log.i(TAG, "info camid  =" + authToken);
            if (NewHomeListPage.Debug_only) Log.i(TAG, "info push_register  =" + push_register);
            if (NewHomeListPage.Debug_only) Log.i(TAG, "info deviced_ID Len =" + deviced_ID);
            if (NewHomeListPage.Debug_only) Log.i(TAG, "info push_trigger  =" + cd.push_event);

            try {
                InetAddress ia = InetAddress.getByName("127.0.0.1");
                DatagramPacket playRst = new DatagramPacket(pkt, ByteArrayList.list.size(),
                        ia, IP_PORT);

                try {
                    // A receive timeout after 35 seconds is an InterruptedIOException and yields
                    // null without a log line.
                    s.send(playRst);
                } catch (InterruptedIOException iioe) {
                    pkt = null;
                } catch (IOException ie) {
                    Log.e(TAG, "IOException, ie = " + ie.toString());
                    pkt = null;
                }

                if (pkt != null) {
                    try {
                        DatagramPacket resp = new DatagramPacket(new byte[1514], 1514);
                        s.receive(resp);

                        // getData returns the whole 1514-byte buffer, so bytes past the reply are
                        // left as zero.
                        pkt = resp.getData();

                        s.close();
                    } catch (InterruptedIOException iioe) {
                        pkt = null;
                    } catch (IOException ie) {
                        Log.e(TAG, "IOException, ie = " + ie.toString());
                        pkt = null;
                    }
                }

            } catch (UnknownHostException uhe) {
                Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                pkt = null;
            } finally {
                s.close();
            }
            return pkt;
        }

        int parseReply(byte[] pkt) {

            byte responseCode = 1;


            // pkt must be non-null and hold at least the 6 header bytes. doInBackground returns
            // null on any socket failure.
            if (pkt[0] != SSBP_MAGIC_H || pkt[1] != SSBP_MAGIC_L) {
                Log.e(TAG, String.format(
                        "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0],
                        pkt[1]));
                return -1;
            }

            // Replies must be version 1 with the register-token message type, although the request
            // goes out as version 2 with the Z-Wave push setting type.
            if (SSBP_MSG_VERSION_1 != pkt[4]) {
                Log.e(TAG, String .format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (GSS_MSG_REGISTER_TOKEN_WITH_CAMID != Utility.toUnsigned(pkt[5])) {
                Log.e(TAG,
                        String .format(
                                "message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)",
                                pkt[5],
                                GSS_MSG_REGISTER_TOKEN_WITH_CAMID));
                return -3;
            }

            int index = 6;

            /* pkt[2] and pkt[3] hold the msg len */
            int len = (pkt[2] << 8) + pkt[3];

            byte variableCode = 0x00;
            byte variableLen = 0x00;

            byte modelID = 0x00;
            byte failedReasonCode = 1;

            while (index < len) {
                variableCode = pkt[index];
                variableLen = pkt[index + 1];

                switch (variableCode) {
                case 1:
                    // known variable, ignored
                    break;

                case GSS_PARAM_VALUE_MODEL_ID:
                    modelID = pkt[index + 2];
                    break;

                case ZW_PARAM_VALUE_RESPONSE_CODE:
                    responseCode = pkt[index + 2];
                    break;

                case ZW_PARAM_VALUE_FAILED_REASON:
                    failedReasonCode = pkt[index + 2];
                    break;
                    
                case GSS_PARAM_VALUE_PUSH_RESEND_STATUS:
                    push_resend_status = pkt[index + 2];
                    // Stored on the camera data so the status outlives this task.
                    cd.push_resend_status = push_resend_status;
                    if (NewHomeListPage.Debug_only) Log.i(TAG, "push is OK ?" + push_resend_status);                	
                	break;

                default:
                    Log.e(TAG, String.format("unknown variable 0x%x", variableCode));
                    break;
                }

                // Each reply variable is code, length, then length value bytes, so the next code
                // sits length + 2 bytes on. Only the first value byte of a known code is read.
                index += Utility.toUnsigned(variableLen) + 2;
            }

            Log.d(TAG, "Parse done!");

            if (0 == responseCode) {
                Log.i(TAG, String.format("Play success! modelID = %d", modelID));
                return 0; // success !
            } else {
                Log.e(TAG, String.format(
                        "responseCode = %d, failedReason = %d",
                        responseCode, failedReasonCode));
                // Returns 0 on success, -1 to -3 for a bad header, otherwise the reported failed
                // reason, which is 1 when the reply carries none.
                return failedReasonCode;
            }
        }
    }

}
