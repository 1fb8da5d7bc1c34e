package com.cydenex.mCamView2;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    CameraData cd;

    LiveLoadingWheel dialog;

    ZwaveParseData zData_get;
    int config_open = 0, use_auto_upgrade;
    boolean upgrade_syn = false,
            use_http_auto_upgrade = false;

    String[] Admin_data = new String[2];

    Map<String, String> disable_nodeID_map = null;
    ZwaveShareData shareData = ZwaveShareData.instance();

    boolean is_wait_main_room_progress_btn = false;
    long room_progressBtn_wait_systime = 0;
    Button current_room_progressBtn = null;
    boolean is_upgrade = false;
    private List<auto_upgrade_v> auto_upgrade_list;
    private List<auto_upgrade_v> auto_upgrade_list_http;

    private String ftp_server,
            ftp_username,
            ftp_password;

    private DatagramSocket sock_6037 = null;

    private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... args) {
            String camid = args[0];
            try {
                if (sock_6037 == null) {
                    sock_6037 = new DatagramSocket();
                }
                sock_6037.setSoTimeout(20000);
                byte[] camid_bytes = EncodingUtils.getBytes(camid, "UTF-8");
                byte channel = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                byte[] level = toByteArray(1);

                // Fixed-size message: header, channel, the first 9 bytes of the camera id, level, end marker
                byte[] pkt = {-85, -51, 0, (byte) 24, 1, -108, 1, 1, channel, 2, 10,
                        camid_bytes[0], camid_bytes[1], camid_bytes[2], camid_bytes[3], camid_bytes[4],
                        camid_bytes[5], camid_bytes[6], camid_bytes[7], camid_bytes[8], 0,
                        -73, 4, level[0], level[1], level[2], level[3], -2};
                try {
                    InetAddress ipAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(pkt, pkt.length, ipAddress, 6037);
                    try {
                        sock_6037.send(sendPacket);
                    } catch (java.io.InterruptedIOException e) {
                        Log.i("LiveVideoActivityZ", "2 sock.receive timeout!!!");
                        return null;
                    } catch (IOException e) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }
            return null;
        }
    }

    private class SetUpgradeTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            is_upgrade = true;
            String camid = params[0];
            String fw_url = null;

            try {
                sock_6037.setSoTimeout(150000);

                Log.i("LiveVideoActivityZ", "upgrade_syn funtion =" + upgrade_syn);
                if (!use_http_auto_upgrade) {
                    if (upgrade_syn) {
                        fw_url = auto_upgrade_list.get(use_auto_upgrade).Config_filename;
                        config_open = 1;
                    } else
                        fw_url = (config_open == 0) ? auto_upgrade_list.get(use_auto_upgrade).FW_filename : auto_upgrade_list.get(use_auto_upgrade).Config_filename;

                }

                // Header: magic id, length placeholder, version, message type
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) -85);
                ByteArrayList.list.add((byte) -51);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 25);

                ByteArrayList.add(1, 5);
                ByteArrayList.add(2, camid);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                if (!use_http_auto_upgrade) {
                    ByteArrayList.add(26, ftp_server);
                    ByteArrayList.add(27, ftp_username);
                    ByteArrayList.add(28, ftp_password);
                    ByteArrayList.add(29, fw_url);
                    ByteArrayList.add(247, 0);
                } else {
                    if (config_open == 1) {
                        ByteArrayList.add(246, auto_upgrade_list_http.get(use_auto_upgrade).Config_filename);
                    } else {
                        ByteArrayList.add(246, auto_upgrade_list_http.get(use_auto_upgrade).http_url);
                    }
                    ByteArrayList.add(247, '\u0001', true);
                    Log.i("LiveVideoActivityZ", "used url = " + auto_upgrade_list_http.get(use_auto_upgrade).http_url);
                }
                ByteArrayList.add(30, 0);
                if (upgrade_syn) {
                    ByteArrayList.add(32, 1, 1);
                }
                ByteArrayList.list.add((byte) -2);
                int msg_len = ByteArrayList.list.size();
                // Only the low length byte is written for this message
                ByteArrayList.list.set(3, (byte) (msg_len - 4));

                byte[] pkt = ByteArrayList.getByteArray();
                try {
                    InetAddress ipAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(pkt, msg_len, ipAddress, 6037);
                    try {
                        sock_6037.send(sendPacket);
                    } catch (java.io.InterruptedIOException e) {
                        Log.i("LiveVideoActivityZ", "3 sock.receive timeout!!!");
                        return null;
                    } catch (IOException e) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
            }
            return null;
        }
    }

    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            try {
                if (null != dialog) {
                    if (!dialog.isShowing()) dialog.show();
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }
        }
    }

    private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {
        String push_register = SplashScreen.registrationId;
        String deviced_ID = SplashScreen.deviceId;
        String igetui_app_key = NewHomeListPage.app_key;
        String igetui_master_secret = NewHomeListPage.master_secret;
        String igetui_client_id = NewHomeListPage.client_id;

        @Override
        protected byte[] doInBackground(String... params) {

            if (NewHomeListPage.support_igetui) {
                if (igetui_client_id == null) {
                    igetui_client_id = cd.registerId;
                }
            }

            String camid = params[0];
            int event_count = 0;
            if (NewHomeListPage.Debug_only) {
                Log.i("LiveVideoActivityZ", "push_register =====" + push_register);
                Log.i("LiveVideoActivityZ", "push_deviced =====" + deviced_ID);
            }
            try {
                sock_6037.setSoTimeout(35000);

                // Header: magic id, length placeholder, version, message type
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) -85);
                ByteArrayList.list.add((byte) -51);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 2);
                ByteArrayList.add2(164);

                ByteArrayList.add2(2, camid);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);

                if (NewHomeListPage.support_igetui) {
                    ByteArrayList.add(211, igetui_app_key);
                    ByteArrayList.add(212, igetui_client_id);
                    ByteArrayList.add(213, igetui_master_secret);
                } else {
                    ByteArrayList.add2(165, push_register);
                }

                ByteArrayList.add2(210, deviced_ID);

                ByteArrayList.add2(166, cd.push_event);
                ByteArrayList.add2(176, cd.name);

                ArrayList<byte[]> event_list = null;
                Map<String, LinkedList<ZwaveEventObject>> tmpmap = shareData.nodeID_map.get("" + cd.camId);
                if (tmpmap != null) {
                    event_list = new ArrayList<byte[]>();
                    for (int i = 0; i < zData_get.node_count; i++) {
                        int tmp_nodeid = zData_get.ZwaveAllInfoDataArray.get(i).node_id;
                        String str_nodeID = "" + tmp_nodeid;
                        if (disable_nodeID_map.get(str_nodeID) == null) {
                            LinkedList<ZwaveEventObject> tmplist = tmpmap.get(str_nodeID);

                            if ((tmplist != null) && (tmplist.size() > 0)) {
                                int len_ret = tmplist.size();

                                for (int j = 0; j < len_ret; j++) {
                                    event_count = (char) (event_count + 1);
                                    if (1 == zData_get.ZwaveAllInfoDataArray.get(i).support_notification_type) {
                                        if (tmplist.get(j).cmd_class != 48) {

                                            event_list.add(tmplist.get(j).getEventArray(0));
                                        } else {

                                            event_list.add(tmplist.get(j).getEventArray(1));
                                        }
                                    } else {
                                        event_list.add(tmplist.get(j).getEventArray(0));
                                    }
                                }
                            }
                        }
                    }
                    if (event_count > 0) {
                        ByteArrayList.add2(215, event_list);
                    }
                }

                ByteArrayList.add2(214, (char) event_count, 1);

                ByteArrayList.list.add((byte) -2);
                int msg_len = ByteArrayList.list.size();
                ByteArrayList.list.set(2, (byte) ((msg_len - 4) >> 8));
                ByteArrayList.list.set(3, (byte) ((msg_len - 4) & 0xFF));

                byte[] pkt = ByteArrayList.getByteArray();

                Log.i("LiveVideoActivityZ", "info camid  =" + camid);
                Log.i("LiveVideoActivityZ", "info push_register  =" + push_register);
                Log.i("LiveVideoActivityZ", "info deviced_ID Len =" + deviced_ID);
                Log.i("LiveVideoActivityZ", "info push_trigger  =" + cd.push_event);
                try {
                    InetAddress ipAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(pkt, msg_len, ipAddress, 6037);
                    try {
                        sock_6037.send(sendPacket);
                        byte[] data = new byte[1514];
                        DatagramPacket receivePacket = new DatagramPacket(data, data.length);
                        sock_6037.receive(receivePacket);
                        return data;
                    } catch (java.io.InterruptedIOException e) {
                        return null;
                    } catch (IOException e) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
            } catch (SocketException e) {
                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(byte[] aByteArray) {
            if (null != aByteArray) {
                int errId = parseReply(aByteArray);
                stopRoomItemAnimation();
                if (0 != errId) {
                    Log.e("LiveVideoActivityZ", "Faield reason = " + errId + ". errId = " + ((errId == 4) ? R.string.settings_updated_failed :
                            ((errId == 5) ? R.string.get_settings_failed :
                                    ((errId == 26) ? R.string.usernameerror : R.string.getsettings_get_Other_settings_failed))));
                    return;
                }
            }
        }

        int parseReply(byte[] pkt) {
            byte magicId1 = pkt[0];
            byte magicId2 = pkt[1];
            if (magicId1 != -85 || magicId2 != -51) {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magicId1, magicId2));
                return -1;
            }

            byte protoVersion = pkt[4];
            final int PROTOCOL_VERSION = 1;
            if (PROTOCOL_VERSION != protoVersion) {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", protoVersion));
                return -2;
            }

            final int GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID = 164;
            if (GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID != Utility.toUnsigned(pkt[5])) {
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID(%d)", pkt[5],
                        GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID));
                return -3;
            }

            final int msg_len = Math.min((pkt[2] << 8) + pkt[3], pkt.length);
            final int var_pos = 6;
            int response = 1, errCode = 1, model = 0;
            // Variables are encoded as tag, length, value
            for (int i = var_pos; i < msg_len; ) {
                if (i + 2 >= pkt.length) {
                    break;
                }
                switch (pkt[i]) {

                    case 1:
                        break;
                    case 9:
                        response = pkt[i + 2];
                        break;
                    case 10:
                        errCode = pkt[i + 2];
                        break;
                    case 0x28:
                        model = pkt[i + 2];
                        break;
                    case (byte) 0xe2:
                        Log.i("LiveVideoActivityZ", "push is OK ?" + (int) pkt[i + 2]);

                        if (current_room_progressBtn != null) {
                            room_progressBtn_wait_systime = 0;
                            is_wait_main_room_progress_btn = false;
                            AnimationDrawable sync_up_animation_drawable = (AnimationDrawable) current_room_progressBtn.getBackground();
                            if (sync_up_animation_drawable.isRunning()) {
                                sync_up_animation_drawable.stop();
                                current_room_progressBtn.setVisibility(View.GONE);
                                current_room_progressBtn = null;
                            }
                        }

                        break;
                    default:
                        Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }

                i += ((Utility.toUnsigned(pkt[i + 1]) + 2));
            }

            Log.d("LiveVideoActivityZ", "Parse done!");
            if (0 == response) {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", model));
                return 0;
            } else {
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", response, errCode));
                return errCode;
            }


        }

    }

}
