package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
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
import java.util.Iterator;
import java.util.Map;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition {



    /**
     * Sent as field 1 of every command frame.
     */
    public static int settings_channel_number = 0x0D;



    View view;

    ArrayList<ZwaveAllInfoData> node_list;
    RelativeLayout zwave_x1;

    /******************Zwave parame********************/
    ZwaveParseData zData_get;

    ZwaveRoomInfoData zRoomData_get;
    /**
     * Sent as field 248. Element 0 is also checked when building the frame.
     */
    int[] req_type = {0,0,0,0,0};
    int[] set_node_data;

    int zwave_node_count = 0;
    String[] Admin_data = new String[2];
    ObjectAnimator scaleXDevice;
    Handler mmHandler = null;
    /**
     * -1 until a room list has been parsed.
     */
    int room_count = -1;
    ArrayList<ZwaveRoomInfoData> room_list;
    /**
     * Payload queued to be sent after the current room command completes or gets no reply.
     */
    int[] send_room_cmd_multicast_data_for_multilevel = null ;
    int[] send_room_cmd_multicast_data_for_binary = null ;
    /**
     * Resend count for command 22, reset whenever a queued payload is sent.
     */
    int resend_cmd_data = 0;
    /**
     * The command last sent, read when its reply arrives.
     */
    int send_type = -1;
    private DatagramSocket sock_6037 = null;
    ZwaveShareData shareData = ZwaveShareData.instance();
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    boolean is_wait_progress_btn = false;
    long room_progressBtn_wait_systime = 0L;

    Button animCurrentBtn = null;

    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]>
    {

        @Override
        protected byte[] doInBackground(String... params)
        {
            Byte zeroByte = Byte.valueOf((byte)0);
            String cid = (String)params[0];
            // The shared static list is replaced here, so every frame is built from empty. Bytes 2
            // and 3 are placeholders until the length is known.
            ByteArrayList.list = new ArrayList<>();
            try {
                DatagramPacket receivedPacket;
                if (TuyaLiveVideoActivityZ.this.sock_6037 == null) {
                    return null;
                }
                // A reply slower than 43 s ends in the InterruptedIOException branch and returns
                // null. onPostExecute treats null as no reply.
                TuyaLiveVideoActivityZ.this.sock_6037.setSoTimeout(43000);
                ByteArrayList.list.add(Byte.valueOf((byte) 171));
                ByteArrayList.list.add(Byte.valueOf((byte) 205));
                ByteArrayList.list.add(zeroByte);
                // size of payload
                ByteArrayList.list.add(zeroByte); /**length**/
                ByteArrayList.list.add(Byte.valueOf((byte) 2));
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, TuyaLiveVideoActivityZ.this.settings_channel_number);
                ByteArrayList.add2(2, cid);



                if (1 == TuyaLiveVideoActivityZ.this.req_type[0]) {
                    CameraData data = TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData();
                    String saveAccount = data.save_account;
                    String savePassword = data.save_password;

                    ByteArrayList.add2(14, saveAccount);
                    ByteArrayList.add2(15, savePassword);
                }else {
                    CameraData data = TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData();
                    String saveAccount = data.save_account;
                    String savePassword = data.save_password;

                    ByteArrayList.add2(14, saveAccount);
                    ByteArrayList.add2(15, savePassword);

                }

                ByteArrayList.add2(248, TuyaLiveVideoActivityZ.this.req_type, TuyaLiveVideoActivityZ.this.req_type.length);
                // set_node_data must be set before this task runs. It is read here with no null
                // check, outside the inner catches.
                ByteArrayList.add2(249, TuyaLiveVideoActivityZ.this.set_node_data, TuyaLiveVideoActivityZ.this.set_node_data.length);
                ByteArrayList.list.add(Byte.valueOf((byte) 254));

                // write the payload length into bytes 2 and 3
                int len = ByteArrayList.list.size();
                // The length field counts everything after the four header bytes (two marker bytes
                // and the two length bytes). For example, a 300-byte frame gives 296 = 0x128,
                // stored as 0x01 then 0x28. Only 16 bits are kept.
                int len_temp = len - 4;
                ByteArrayList.list.set(2, (byte) (len_temp >> 8));
                ByteArrayList.list.set(3, (byte) (len_temp & 0x0FF));
                byte[] command = ByteArrayList.getByteArray();
                Log.i("TuyaLiveVideoActivityZ", "info camid  =" + cid);

                try
                {
                    InetAddress  ipAddress    = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(command, len, ipAddress, 6037);
                    try
                    {
                        TuyaLiveVideoActivityZ.this.sock_6037.send(packet);
                        // The whole 1 MiB buffer is returned, not just receivedPacket.getLength()
                        // bytes. Parsers see zero padding after the reply.
                        byte[] responseBuffer = new byte[1024 * 1024]; //1M
                        receivedPacket = new DatagramPacket(responseBuffer, responseBuffer.length);

                        TuyaLiveVideoActivityZ.this.sock_6037.setReceiveBufferSize(1048576);
                        TuyaLiveVideoActivityZ.this.sock_6037.receive(receivedPacket);
                        return responseBuffer;
                    }
                    catch (InterruptedIOException iioe)
                    {
                        Log.i("TuyaLiveVideoActivityZ", "b sock.receive timeout!!!");
                        return null;
                    }
                    catch (IOException ie)
                    {
                        Log.e("TuyaLiveVideoActivityZ", "IOException, ie = " + ie.toString());
                        return null;
                    }
                    catch (NullPointerException nullPointerException)
                    {
                        Log.e("TuyaLiveVideoActivityZ", "NULL_Exception, ie = " + nullPointerException.toString());
                        return null;
                    }
                    catch (ArrayIndexOutOfBoundsException outOfBoundsException)
                    {
                        Log.e("TuyaLiveVideoActivityZ", "ArrayIndexOutOfBoundsException, ie = " + outOfBoundsException.toString());
                        return null;
                    }
                }
                catch (UnknownHostException uhe)
                {
                    Log.e("TuyaLiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            }
            catch (SocketException e)
            {
                Log.e("TuyaLiveVideoActivityZ", "SocketException = " + e.toString());
                return null;
            }
            // An UnknownHostException for the loopback address also ends here with null.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result)
        {

            if (result == null) {

                // Even with no reply, a queued multilevel payload for command 22 is still sent.
                if ((22 == send_type) && (TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel != null)) {
                    TuyaLiveVideoActivityZ.this.set_node_data = TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel;
                    TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel = null;
                    TuyaLiveVideoActivityZ.this.resend_cmd_data = 0;
                    new zwave_binery_on_off().execute(new String[]{TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData().camId});
                    return;
                }
                // Missing replies to 19 or 5 are requested again while the activity is still
                // alive. Both pending payloads are cleared afterwards.
                if ((19 == send_type) && !isFinishing()) {
                    TuyaLiveVideoActivityZ.this.send_zwave_cmd(19, 0, 0, 0, 0, 0);
                    Log.e("ED167", "null send 19");
                } else if ((5 == send_type) && !isFinishing()) {
                    TuyaLiveVideoActivityZ.this.send_zwave_cmd(5, 0, 0, 0, 0, 0);
                    Log.e("Eric", "null send 5");
                }

                // Nothing queued survives a missing reply, so the next command 22 starts a new
                // chain.
                TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_binary = null;
                TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel = null;
                return;
            }
            // Zero is taken as success in every branch below.
            int failedReason = Parse_zwave_single_data(result);
            Log.e("ED167", "failedReason : " + failedReason);

            // A queued multilevel payload is sent after the binary one succeeds. The field is
            // cleared first so it goes out once, with a fresh resend count.
            if ((failedReason == 0) && (TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel != null)) {
                TuyaLiveVideoActivityZ.this.set_node_data = TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel;
                TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel = null;
                TuyaLiveVideoActivityZ.this.resend_cmd_data = 0;
                new zwave_binery_on_off().execute(new String[]{TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData().camId});
                return;
            }


            // The type 24 reply is parsed on a background thread. On success the room list is
            // rebuilt with the unassigned room first, then 51 is requested.
            if ((failedReason == 0) && (24 == TuyaLiveVideoActivityZ.this.send_type))
            {

                TuyaLiveVideoActivityZ.this.zData_get = new ZwaveParseData();
                TuyaLiveVideoActivityZ.this.zData_get.setRxMsg(result);
                TuyaLiveVideoActivityZ.this.zData_get.setDeviceParseListener(new ZwaveParseData.DeviceParseListener()
                {
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> server,
                                              ArrayList<ZwaveRoomInfoData> server2,
                                              ArrayList<ZwaveSceneAllInfoData> server1)
                    {
                        if (TuyaLiveVideoActivityZ.this.zData_get.failedReason == 0)
                        {
                            TuyaLiveVideoActivityZ.this.shareData.deviceData = TuyaLiveVideoActivityZ.this.zData_get;
                            TuyaLiveVideoActivityZ.this.zRoomData_get = new ZwaveRoomInfoData();
                            TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray = TuyaLiveVideoActivityZ.this.zData_get.ZwaveRoomAllInfoDataArray;

                            // rename the "unassigned" room and move it to the front
                            for (int i = 0,size = TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.size(); i < size; i++) {
                                if ((TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null) && (TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned"))) {
                                    TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = TuyaLiveVideoActivityZ.this.getResources().getString(R.string.unassigned);
                                    ZwaveRoomInfoData unassignedRoom = (ZwaveRoomInfoData)TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i);
                                    TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.remove(i);
                                    TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.add(0, unassignedRoom);
                                    break;
                                }
                            }
                            TuyaLiveVideoActivityZ.this.room_list = TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray;
                            TuyaLiveVideoActivityZ.this.room_count = TuyaLiveVideoActivityZ.this.room_list.size();
                            TuyaLiveVideoActivityZ.this.send_zwave_cmd(51, 0, 0, 0, 0, 0);
                        }
                    }
                });
                new Thread(TuyaLiveVideoActivityZ.this.zData_get).start();
            }


            else if ((TuyaLiveVideoActivityZ.this.node_list == null) && (failedReason == 0) && (5 == TuyaLiveVideoActivityZ.this.send_type)) {
                Log.e("ED167", "第一次要資料");
                TuyaLiveVideoActivityZ.this.zData_get = new ZwaveParseData();
                TuyaLiveVideoActivityZ.this.zData_get.Parse(result);
                TuyaLiveVideoActivityZ.this.shareData.deviceData = TuyaLiveVideoActivityZ.this.zData_get;
                TuyaLiveVideoActivityZ.this.send_zwave_cmd(51, 0, 0, 0, 0, 0);
            }
            else if ((TuyaLiveVideoActivityZ.this.node_list == null) && (failedReason == 0) && (51 == TuyaLiveVideoActivityZ.this.send_type)) {
                Log.e("ED167", "第二次要資料");

                ZwaveParseData parseData = new ZwaveParseData();
                parseData.setRxMsg(result);
                parseData.setDeviceParseListener(new ZwaveParseData.DeviceParseListener()
                {
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> server, ArrayList<ZwaveRoomInfoData> server2, ArrayList<ZwaveSceneAllInfoData> server1)
                    {
                        // This runs on the parser thread and appends to the zData_get stored by
                        // the type 5 branch, so that branch must have run first. The UI learns of
                        // the new list only through the delayed uiHandler message.
                        if (server.size() > 0) {
                            TuyaLiveVideoActivityZ.this.zData_get.ZwaveAllInfoDataArray.addAll(server);
                            TuyaLiveVideoActivityZ.this.zData_get.node_count = TuyaLiveVideoActivityZ.this.zData_get.ZwaveAllInfoDataArray.size();
                        }
                        TuyaLiveVideoActivityZ.this.shareData.deviceData = TuyaLiveVideoActivityZ.this.zData_get;
                        TuyaLiveVideoActivityZ.this.node_list = TuyaLiveVideoActivityZ.this.zData_get.ZwaveAllInfoDataArray;
                        TuyaLiveVideoActivityZ.this.zwave_node_count = TuyaLiveVideoActivityZ.this.node_list.size();
                        if (!TuyaLiveVideoActivityZ.this.isFinishing()) {
                            TuyaLiveVideoActivityZ.this.uiHandler.sendEmptyMessageDelayed(-1, 200L);
                        }

                    }
                });

                new Thread(parseData).start();
            }


            else if ((TuyaLiveVideoActivityZ.this.room_list == null) && (failedReason == 0) && (19 == TuyaLiveVideoActivityZ.this.send_type)) {
                Log.e("ED167", "19 == send_type");
                TuyaLiveVideoActivityZ.this.zRoomData_get = new ZwaveRoomInfoData();
                TuyaLiveVideoActivityZ.this.zRoomData_get.Parse(result);
                int i = 0;
                // Here the unassigned room is only renamed, not moved to the front as in the type
                // 24 path.
                for (int j = TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.size(); i < j; i++) {
                    if ((TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null) && (TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned"))) {
                        TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = TuyaLiveVideoActivityZ.this.getResources().getString(R.string.unassigned);
                        break;
                    }
                }
                TuyaLiveVideoActivityZ.this.room_list = TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray;
                TuyaLiveVideoActivityZ.this.room_count = TuyaLiveVideoActivityZ.this.room_list.size();
                Log.i("TuyaLiveVideoActivityZ", "Set Room size = " + TuyaLiveVideoActivityZ.this.room_count);
                TuyaLiveVideoActivityZ.this.send_zwave_cmd(5, 0, 0, 0, 0, 0);
            }
            else if ((22 == TuyaLiveVideoActivityZ.this.send_type) && (failedReason == 0)) {

                // A successful room command stops its progress animation and cancels
                // zwaveTaskTimeout.
                TuyaLiveVideoActivityZ.this.room_progressBtn_wait_systime = 0;
                stopRoomItemAnimation();
                zwaveTaskTimeout.cancel();
            } else {

                int com_ret = parse_fail_code(result);

                if (19 == TuyaLiveVideoActivityZ.this.send_type) {
                    TuyaLiveVideoActivityZ.this.send_zwave_cmd(19, 0, 0, 0, 0, 0);
                }
                // While rooms have never loaded (room_count below zero), any failure requests 5
                // again.
                if ((TuyaLiveVideoActivityZ.this.room_count < 0) || (5 == TuyaLiveVideoActivityZ.this.send_type)) {
                    TuyaLiveVideoActivityZ.this.send_zwave_cmd(5, 0, 0, 0, 0, 0);
                }

                // resend the room command after a conflict
                if ((22 == TuyaLiveVideoActivityZ.this.send_type) && (5 >= TuyaLiveVideoActivityZ.this.resend_cmd_data) && ((5 == com_ret) || (-3 == failedReason))) {
                    TuyaLiveVideoActivityZ.this.resend_cmd_data++;
                    Log.i("TuyaLiveVideoActivityZ", "resend = " + TuyaLiveVideoActivityZ.this.resend_cmd_data);
                    // onPostExecute runs on the main thread, so this Handler posts the retry
                    // there, and the retry starts a new task.
                    TuyaLiveVideoActivityZ.this.mmHandler = new Handler();
                    TuyaLiveVideoActivityZ.this.mmHandler.postDelayed(new Runnable() {
                        public void run() {
                            new zwave_binery_on_off().execute(new String[]{TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData().camId});
                        }
                    }, 500);
                } else if ((22 == TuyaLiveVideoActivityZ.this.send_type) && (TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel != null)) {
                    TuyaLiveVideoActivityZ.this.set_node_data = TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel;
                    TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel = null;
                    TuyaLiveVideoActivityZ.this.resend_cmd_data = 0;
                    new zwave_binery_on_off().execute(new String[]{TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData().camId});
                } else {

                    int messageRes = R.string.setsettings_set_video_settings_failed;
                    // messageRes is only shown in case 26.
                    if (failedReason == 26) {
                        messageRes = R.string.usernameerror;
                    }

                    // A failed room command (com_ret 2) also stops the animation, refreshes the
                    // room item and cancels the timeout.
                    if ((com_ret == 2) && (TuyaLiveVideoActivityZ.this.send_type == 22)) {
                        stopRoomItemAnimation();
                        notifyRoomItem();
                        zwaveTaskTimeout.cancel();
                    }

                    switch (com_ret) {

                        case 2:

                            Toast.makeText(TuyaLiveVideoActivityZ.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                            break;
                        case 3:

                            Toast.makeText(TuyaLiveVideoActivityZ.this, R.string.zwave_time_out, Toast.LENGTH_SHORT).show();
                            break;
                        case 4:

                            Toast.makeText(TuyaLiveVideoActivityZ.this, R.string.zwave_not_exist, Toast.LENGTH_SHORT).show();
                            break;
                        case 5:

                            Toast.makeText(TuyaLiveVideoActivityZ.this, R.string.zwave_comfilicted_processing, Toast.LENGTH_SHORT).show();
                            break;
                        case 7:

                            MsgDialog ad_pass = new MsgDialog(TuyaLiveVideoActivityZ.this.view.getContext(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, which) -> {
                            });


                            ad_pass.Show();
                            break;
                        case 26:

                            // password or username error
                            new MsgDialog(TuyaLiveVideoActivityZ.this, R.string.error, messageRes, false, R.string.ok, (dialog, which) -> {
                                // On dismissal after a username or password error, Admin_data[0]
                                // is cleared.
                                TuyaLiveVideoActivityZ.this.Admin_data[0] = null;

                            }).Show();


                            break;
                    }

                    // Removing from the map inside the keySet loop makes the following next()
                    // throw ConcurrentModificationException. The catch ends the loop and still
                    // clears is_wait_progress_btn.
                    if (failedReason != 0) {
                        try {
                            Iterator iterator = TuyaLiveVideoActivityZ.this.btn_waittime_map.keySet().iterator();
                            while (iterator.hasNext()) {
                                Button button = (Button) iterator.next();
                                if ((Long) TuyaLiveVideoActivityZ.this.btn_waittime_map.get(button) != null) {

                                    if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                        // A button whose parent is zwave_x1 is remembered as
                                        // animCurrentBtn before its entry is removed.
                                        if (TuyaLiveVideoActivityZ.this.zwave_x1 == button.getParent()) {
                                            TuyaLiveVideoActivityZ.this.animCurrentBtn = button;
                                        }
                                        TuyaLiveVideoActivityZ.this.btn_waittime_map.remove(button);
                                        TuyaLiveVideoActivityZ.this.is_wait_progress_btn = false;
                                    }
                                }
                            }

                        } catch (ConcurrentModificationException e) {
                            TuyaLiveVideoActivityZ.this.is_wait_progress_btn = false;
                        }
                    }

                }
            }
        }
    }


}
