package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityZ extends SVBaseActivity implements
		View.OnTouchListener, ViewPager.OnPageChangeListener,
		View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
		ZwaveDeviceUpdateListener.LiveUpdateListener
{
	ArrayList<ZwaveRoomInfoData> room_list;
	ArrayList<ZwaveAllInfoData> node_list;

	ZwaveParseData zData_get;
    ZwaveRoomInfoData zRoomData_get;
	int zwave_node_count = 0;
	int[] req_type = {0, 0, 0, 0, 0};
	int[] set_node_data;


    RelativeLayout zwave_x1;

	String[] Admin_data = new String[2];

	Handler mmHandler = null;
	int room_count = -1;
	int send_type = -1;

	View view;

	ZwaveShareData shareData = ZwaveShareData.instance();
	Map<Button, Long> btn_waittime_map = new HashMap<>();
	boolean is_wait_progress_btn = false;
	long room_progressBtn_wait_systime = 0;
	int[] send_room_cmd_multicast_data_for_multilevel = null;
	int[] send_room_cmd_multicast_data_for_binary = null;
	int resend_cmd_data = 0;

	ObjectAnimator scaleXDevice;

	private DatagramSocket sock_6037 = null;

    static public int settings_channel_number = 13;

	private Handler uiHandler;

	Button animCurrentBtn = null;

    /**
     * Sends one request to the GSS over UDP port 6037, waits for one reply, and in onPostExecute
     * routes the reply by send_type. Types 19, 5, 24 and 51 load rooms and nodes; type 22 sends a
     * room command.
     */
    private class zwave_binery_on_off extends AsyncTask<String, Void, byte []>
    {

        @Override
        protected byte [] doInBackground(String... params)
        {
            String camId = params[0];

            // The static list is replaced on every request, so each packet is built from an empty
            // list.
            ByteArrayList.list = new ArrayList<>();
            try {
                if (sock_6037 == null) return null;
                // receive() blocks for up to 43 s. A timeout returns null, which sends
                // onPostExecute down its null-response branch.
                sock_6037.setSoTimeout(43000);

                ByteArrayList.list.add(Byte.valueOf((byte) 0xab)); // Header
                ByteArrayList.list.add(Byte.valueOf((byte) 0xcd));

                // Placeholder bytes. Indices 2 and 3 are overwritten with the real length once the
                // whole packet is built.
                ByteArrayList.list.add((byte) 0); // length (MSB, LSB)
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 2); // TLV Format Version
                ByteArrayList.add2(253);

                ByteArrayList.add2(1, settings_channel_number);
                ByteArrayList.add2(2, camId);
                if (1 == req_type[0]) {
                    ByteArrayList.add2(14, getCurrentZwaveCameraData().save_account);
                    ByteArrayList.add2(15, getCurrentZwaveCameraData().save_password);
                } else {
                    ByteArrayList.add2(14, getCurrentZwaveCameraData().save_account);
                    ByteArrayList.add2(15, getCurrentZwaveCameraData().save_password);
                }
                // req_type is always five ints under tag 248. set_node_data must be non-null
                // before execute(), because its length is read here.
                ByteArrayList.add2(248, req_type, req_type.length);//設定取的資料種類
                ByteArrayList.add2(249, set_node_data, set_node_data.length);//設定set資料種類或要share的node資料
                ByteArrayList.list.add(Byte.valueOf((byte) 0xfe));
                int length2 = ByteArrayList.list.size();

                // The length excludes the two header bytes and the two length bytes. For example,
                // a 40-byte packet stores 36: MSB 0x00, LSB 0x24.
                ByteArrayList.list.set(2, (byte) ((length2 - 4) >> 8));//set length MSB
                ByteArrayList.list.set(3, (byte) ((length2 - 4) & 0x0FF));//set length LSB(寫入封包length)
                byte[] data = ByteArrayList.getByteArray();
                Log.i("LiveVideoActivityZ", "info camid  =" + camId);
                try {
                	// GSS is running locally on the phone
                    InetAddress local_ipadr = InetAddress.getByName("127.0.0.1");//設定要send到哪個ip
                    DatagramPacket dp1 = new DatagramPacket(data, length2, local_ipadr, 6037);//set socket
                    try {
                        sock_6037.send(dp1);//send data
                        // The whole 1 MiB buffer is returned, not just the received bytes. The
                        // parser bounds itself by the length field inside the packet.
                        byte[] response = new byte[1024 * 1024];//從GSS收到資料轉為byte[]
                        DatagramPacket dp2 = new DatagramPacket(response, response.length);//just for the max answer
                        sock_6037.setReceiveBufferSize(1024 * 1024);
                        sock_6037.receive(dp2);//receive data
                        return response;//回傳給onPostExecute以進入parse(把GSS回傳里面的東西去除)
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivityZ", "b sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    } catch (NullPointerException ne) {
                        Log.e("LiveVideoActivityZ", "NULL_Exception, ie = " + ne.toString());
                    } catch (ArrayIndexOutOfBoundsException ne) {
                        Log.e("LiveVideoActivityZ", "ArrayIndexOutOfBoundsException, ie = " + ne.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte [] resp)
        {
            // A null result means a timeout, a missing socket or a send/receive failure. Room and
            // node loads (19, 5) are retried unless the activity is finishing.
            if (resp == null)
            {
                // A room command can carry a second multilevel payload. That payload is still sent
                // even when the first one got no reply.
                if (22 == send_type && null != send_room_cmd_multicast_data_for_multilevel)
                {
                    set_node_data = send_room_cmd_multicast_data_for_multilevel;
                    send_room_cmd_multicast_data_for_multilevel = null;
                    resend_cmd_data = 0;
                    zwave_binery_on_off online = new zwave_binery_on_off();
                    online.execute(getCurrentZwaveCameraData().camId);
                    return;
                }
                else if (19 == send_type && !isFinishing()) {
                    send_zwave_cmd(19, 0, 0,0, 0, 0);//get room

                    Log.e("ED167", "null send 19");
                }
                else if (5 == send_type && !isFinishing()) {
                    send_zwave_cmd(5, 0, 0,0, 0, 0);//get node

                    Log.e("Eric", "null send 5");
                }

                // Both pending multicast payloads are dropped so a later reply cannot send stale
                // data.
                send_room_cmd_multicast_data_for_binary = null;
                send_room_cmd_multicast_data_for_multilevel = null;

                return;

            }

            int failedReason = Parse_zwave_single_data(resp);
            Log.e("ED167", "failedReason : " + failedReason);

            // On success, a queued multilevel payload is sent next. It clears itself and resets
            // the resend counter, so it goes out only once.
            if (failedReason == 0 && null != send_room_cmd_multicast_data_for_multilevel)
            {
                set_node_data = send_room_cmd_multicast_data_for_multilevel;
                send_room_cmd_multicast_data_for_multilevel = null;
                resend_cmd_data = 0;
                zwave_binery_on_off online = new zwave_binery_on_off();
                online.execute(getCurrentZwaveCameraData().camId);
            }
            else if(failedReason == 0 && 24 == send_type)
            {
                // Type 24 replies are parsed on a separate thread. The listener then requests 51
                // to fetch the remaining nodes.
                zData_get = new ZwaveParseData();
                zData_get.setRxMsg(resp);
                zData_get.setDeviceParseListener(new ZwaveParseData.DeviceParseListener() {
                    @Override
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> node_list, ArrayList<ZwaveRoomInfoData> room_list, ArrayList<ZwaveSceneAllInfoData> zData_get_Sce_List) {
                        if(zData_get.failedReason != 0) return;

                        shareData.deviceData = zData_get;

                        zRoomData_get = new ZwaveRoomInfoData();
                        zRoomData_get.ZwaveRoomAllInfoDataArray = zData_get.ZwaveRoomAllInfoDataArray;
                        int rSize = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
                        // move the "unassigned" room to the front
                        for (int rIdx = 0;rIdx < rSize;rIdx++) {
                            if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name != null && zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name.equalsIgnoreCase("unassigned")) {
                                zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name = getResources().getString(R.string.unassigned);
                                ZwaveRoomInfoData tempRoom = zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx);
                                zRoomData_get.ZwaveRoomAllInfoDataArray.remove(rIdx);
                                zRoomData_get.ZwaveRoomAllInfoDataArray.add(0,tempRoom);
                                break;
                            }
                        }
                        LiveVideoActivityZ.this.room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                        room_count = LiveVideoActivityZ.this.room_list.size();

                        send_zwave_cmd(51, 0, 0,0, 0, 0);//get node
                    }
                });
                new Thread(zData_get).start();
            }
            else if (null == node_list && failedReason == 0 && 5 == send_type)
            {
                Log.e("ED167", "第一次要資料");
                zData_get = new ZwaveParseData();
                zData_get.Parse(resp);

                shareData.deviceData = zData_get;

                send_zwave_cmd(51, 0, 0,0, 0, 0);
            }
            else if (null == node_list && failedReason == 0 && 51 == send_type)
            {
                Log.e("ED167", "第二次要資料");
                ZwaveParseData zData_get_sec = new ZwaveParseData();
                zData_get_sec.setRxMsg(resp);
                zData_get_sec.setDeviceParseListener(new ZwaveParseData.DeviceParseListener() {
                    @Override
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> node_list, ArrayList<ZwaveRoomInfoData> room_list, ArrayList<ZwaveSceneAllInfoData> zData_get_Sce_List) {
                        // Nodes from the second reply are appended, and node_count is recomputed
                        // from the combined list.
                        if (node_list.size() > 0) {
                            zData_get.ZwaveAllInfoDataArray.addAll(node_list);
                            zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
                        }
                        shareData.deviceData = zData_get;
                        LiveVideoActivityZ.this.node_list = zData_get.ZwaveAllInfoDataArray;
                        zwave_node_count = LiveVideoActivityZ.this.node_list.size();
                        // Signals the UI after 200 ms that node loading is done, unless the
                        // activity is closing.
                        if (!isFinishing()) uiHandler.sendEmptyMessageDelayed(-1, 200);
                    }

                });
                new Thread(zData_get_sec).start();

            }
            else if(room_list == null && failedReason == 0 && 19 == send_type)
            {
                Log.e("ED167", "19 == send_type");
                zRoomData_get = new ZwaveRoomInfoData();
                zRoomData_get.Parse(resp);
                int rSize = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
                for (int rIdx = 0;rIdx < rSize;rIdx++) {
                    if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name != null &&
                            zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name.equalsIgnoreCase("unassigned")) {
                        zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name = getResources().getString(R.string.unassigned);
                        break;
                    }
                }
                room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                room_count = room_list.size();
                Log.i("LiveVideoActivityZ", "Set Room size = " + room_count);

                send_zwave_cmd(5, 0, 0,0, 0, 0);//get node
            }
            else if (22 == send_type && 0 == failedReason)
            {
                // A successful room command ends the wait: the button animation stops and the
                // timeout task is cancelled.
                room_progressBtn_wait_systime = 0;
                stopRoomItemAnimation();

                zwaveTaskTimeout.cancel();
            }
            else {
                int set_error_type = parse_fail_code(resp);
                if (19 == send_type) {
                    send_zwave_cmd(19, 0, 0,0, 0, 0);//get room
                }

                // room_count stays -1 until a room list has been loaded, so a failure before that
                // also re-requests nodes.
                if (room_count < 0 || 5 == send_type) {
                    send_zwave_cmd(5, 0, 0,0, 0, 0);//get node
                }

                // A room command is resent after 500 ms when the device reports error type 5 or
                // the reply had the wrong message type (-3). The check runs before the increment,
                // so counter values 0 to 5 allow up to six resends.
                if (22 == send_type && 5 >= resend_cmd_data && (5 == set_error_type || -3 == failedReason)) {
                    resend_cmd_data++;
                    Log.i("LiveVideoActivityZ", "resend = " + resend_cmd_data);
                    mmHandler = new Handler();//resend
                    mmHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            zwave_binery_on_off online = new zwave_binery_on_off();
                            online.execute(getCurrentZwaveCameraData().camId);
                        }
                    }, 500);

                    return;
                }
                if (22 == send_type && null != send_room_cmd_multicast_data_for_multilevel)
                {
                    set_node_data = send_room_cmd_multicast_data_for_multilevel;
                    send_room_cmd_multicast_data_for_multilevel = null;
                    resend_cmd_data = 0;
                    zwave_binery_on_off online = new zwave_binery_on_off();
                    online.execute(getCurrentZwaveCameraData().camId);
                    return;
                }

                int id = R.string.setsettings_set_video_settings_failed;
                // Only failedReason 26 changes the dialog text. Every other reason keeps the
                // generic failure message.
                switch (failedReason) {
                    case 26:
                        id = R.string.usernameerror;
                        break;
                }

                if (set_error_type == 2 && send_type == 22){
                    stopRoomItemAnimation();

                    notifyRoomItem();

                    zwaveTaskTimeout.cancel();
                }

                switch (set_error_type)
                {
                    case 2:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_time_out, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_not_exist, Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_comfilicted_processing, Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        new MsgDialog(view.getContext(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, which) -> {
                        }).Show();
                        break;
                    case 26:
                        new MsgDialog(LiveVideoActivityZ.this, 
							R.string.error,
                                id,
                                false,
                                R.string.ok,
                                (dialog, which) -> Admin_data[0] = null).Show();
                        break;
                }
                // After any failure, waiting buttons whose scale animation is still running are
                // released, and the one inside zwave_x1 is recorded as animCurrentBtn.
                if(0!=failedReason)
                {
                    try
                    {
                        for (Button key:btn_waittime_map.keySet())
                        {
                            Long time = btn_waittime_map.get(key);
                            if (time != null && scaleXDevice!= null && scaleXDevice.isRunning())  {
                                if (zwave_x1 == key.getParent()) {
                                    animCurrentBtn = key;
                                }
                                // Removing from the map while iterating its keySet can throw
                                // ConcurrentModificationException. The catch below then only
                                // clears the wait flag.
                                btn_waittime_map.remove(key);
                                is_wait_progress_btn = false;
                            }
                        }
                    }
                    catch (ConcurrentModificationException cme)
                    {
                        is_wait_progress_btn = false;
                    }

                }

            }

        }

        /**
         * Returns 0 on success, -1, -2 or -3 for header errors, or else the failed-reason byte.
         * That byte defaults to 1 when tag 0xa is absent.
         */
        int Parse_zwave_single_data(byte [] pkt)
        {
            int pkt_len;
            int msb_name, msb_val2;
            int val2_len;
            int next_cmd;
            int responseCode = 1;
            int failedReason = 1;
            int next_value_len=0;

            if ((byte) 0xab != pkt[0] || (byte) 0xcd != pkt[1])
            {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            // In the reply, index 6 holds the format version, which must be 1, and index 5 holds
            // the message type, which must be 0xfe.
            if (1 != pkt[6])
            {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }

            if (0xfe != Utility.toUnsigned(pkt[5]))
            {
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xfe));
                return -3;
            }

            // Big-endian 16-bit length from bytes 2 and 3. For example, 0x01 0x2C gives 300.
            pkt_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            if (NewHomeListPage.Debug_only)
            {
                for (int i = 0; i < pkt_len; i++)
                    Log.i("LiveVideoActivityZ", String.format("data [%d] = 0x%x", i, pkt[i]));
            }

            next_cmd = 6;
            // Each record is laid out as tag byte, length byte, then that many value bytes. The
            // cursor skips length + 2 bytes per record.
            while (next_cmd < pkt_len)
            {
                // The tag is read as a signed byte, so tags of 0x80 and above never match a case
                // and are skipped.
                msb_name = pkt[next_cmd];
                msb_val2 = pkt[next_cmd + 1];
                val2_len = Utility.toUnsigned(msb_val2);

                switch (msb_name)
                {
                    case 0x9: // response code
                        // The response code and the failed reason are single signed bytes.
                        responseCode = pkt[next_cmd + 2];
                        break;

                    case 0xa: // failed reason
                        failedReason = pkt[next_cmd + 2];
                        break;
                    case 0x66: // next_value_len
                    	// Big-endian two-byte value. For example, 0x00 0x10 gives 16.
                    	next_value_len=(Utility.toUnsigned(pkt[next_cmd + 2])<<8)+Utility.toUnsigned(pkt[next_cmd + 3]);
                    	Log.i("LiveVideoActivityZ", "next_value_len"+next_value_len);
                    	break;

                    default:
                        break;
                }
                next_cmd += (val2_len + 2);
            }

            // A nonzero next_value_len is treated as success, overriding any response code or
            // failed reason seen earlier.
            if(0 != next_value_len){
            	responseCode=0;
            	failedReason=0;
            }
            Log.d("LiveVideoActivityZ", "Parse done!");

            if (0 == responseCode)
            {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", (byte) 0));

                return 0;
            }
            else
            {
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", (byte)responseCode, (byte)failedReason));
                return failedReason;
            }
        }
    }

}
