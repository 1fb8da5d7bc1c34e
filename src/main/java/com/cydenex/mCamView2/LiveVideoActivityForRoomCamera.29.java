package com.cydenex.mCamView2;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

/**
 * Activity for a room camera that asks a local service over UDP for settings and support info. It
 * does this through the two background tasks below.
 */
public class LiveVideoActivityForRoomCamera extends Activity implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {
    /**
     * This is a one-time copy taken when the class is initialised. Later changes to the source
     * field are not seen here.
     */
    static int settings_channel_number = LiveVideoActivityZ.settings_channel_number;
    CameraData cd;
    MobileSettingsData msd_get;
    CameraData zwave_control_Camera;
    boolean zwave_used = false;
    int fps_camsetting = 0;
    String[] Admin_data = new String[2];
    Timer T = new Timer();
    MobileSettingsData msd_set = new MobileSettingsData();


    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String device_support = params[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // Receive waits at most 10 seconds. On timeout or any I/O error the task returns
                // null.
                sock.setSoTimeout(10000);

                // ByteArrayList.list is a static shared buffer. It is replaced here so that every
                // packet starts empty.
                ByteArrayList.list = new ArrayList<>();
                // Header: magic 0xab 0xcd, then two length bytes with the low one filled in later,
                // version 1, then the message type.
                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);

                ByteArrayList.list.add((byte) 0x01);

                ByteArrayList.list.add((byte) 0x58);
                // Entry with tag 1 and length 1, whose value is the channel number.
                ByteArrayList.list.add((byte) 0x01);


                ByteArrayList.list.add((byte) 1);

                ByteArrayList.list.add((byte)settings_channel_number);

                ByteArrayList.add(2, device_support);

                // Uses the Z-Wave camera's saved account only when zwave_used is set, and the
                // admin pair otherwise.
                if (zwave_used) {
                    ByteArrayList.add(0x0e, zwave_control_Camera.save_account);
                    ByteArrayList.add(0x0f, zwave_control_Camera.save_password);
                } else {
                    ByteArrayList.add(0x0e, Admin_data[0]);
                    ByteArrayList.add(0x0f, Admin_data[1]);
                }
                // The flag is reset after each use, so the next request falls back to Admin_data
                // unless it is set again.
                zwave_used = false;

                ByteArrayList.list.add((byte) 0xfe);

                int len = (int) ByteArrayList.list.size();
                // Byte 3 counts everything after the 4-byte header. A 30-byte list gives 26. Only
                // the low byte is written, so byte 2 stays 0.
                ByteArrayList.list.set(3, (byte) (len - 4));
                byte[] pkt = ByteArrayList.getByteArray();
                try {
                    InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pktSend = new DatagramPacket(pkt, len, serverAddr, 6037);
                    try {

                        sock.send(pktSend);
                        // 1514 bytes is the size of the reply buffer. Anything longer is cut off
                        // by receive.
                        byte[] resp = new byte[1514];
                        DatagramPacket response = new DatagramPacket(resp, resp.length);
                        sock.receive(response);


                        sock.close();
                        return resp;

                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
            } finally {
                // Runs on every path, including the early return after a reply. Closing an already
                // closed DatagramSocket has no effect.
                if (sock != null) {
                    sock.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] reply) {
            // A null reply means the request timed out or failed to send, and nothing is shown.
            if (reply == null) {
                return;
            }
            int rc = parseReply(reply);
            if(rc == 0) {

                // Only a zero result starts the Z-Wave on/off task for the controlled camera.
                new zwave_binery_on_off().execute(zwave_control_Camera.camId);
            }
            else
            {
                int errId = R.string.getsettings_get_Other_settings_failed;
                // Codes 4, 5 and 26 get their own message. Any other code, including the negative
                // header errors, keeps the generic one.
                switch (rc) {
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 26:
                        errId = R.string.usernameerror;
                        break;
                }
                Log.e("LiveVideoForRoom", "Faield reason = " + rc + ". errId = " + errId);
                if (rc == 26) {
                    new MsgDialog(
                            LiveVideoActivityForRoomCamera.this,
                            R.string.error,
                            errId,
                            false,
                            R.string.ok,
                            (dialogInterface, i) -> {
                                showDialog(8);    //username error
                            }
                    ).Show();
                } else {
                    new MsgDialog(
                            LiveVideoActivityForRoomCamera.this,
                            R.string.error,
                            errId,
                            false,
                            R.string.ok,
                            (dialogInterface, i) -> {
                            }
                    ).Show();
                }
            }
        }

        /**
         * Returns -1, -2 or -3 for a bad magic, version or type. Otherwise it returns 0 when tag 9
         * holds 0, else the tag 10 value, which is 1 when the tag is missing.
         */
        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte)0xab || pkt[1] != (byte)0xcd) {
                Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (89 != Utility.toUnsigned(pkt[5])) {
                Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
                return -3;
            }

            //payload size
            int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            // With i < len <= length - 2, the value byte pkt[i+2] always stays inside the buffer.
            len = Math.min(len, pkt.length - 2);
            byte model_name = 0;
            byte responseCode = 1;
            byte failedReason = 1;
            int offset = 6;

            // walk the tag/length/value entries of the reply
            for(int i = offset; i < len; i = i + Utility.toUnsigned(pkt[i+1])+2) {
                // Each entry is tag, length, value. An entry at 6 with length byte 1 moves the
                // next one to 9. Unknown tags are skipped.
                switch (pkt[i]) {

                    case 40:
                        model_name = pkt[i+2];
                        break;
                    case 9:
                        responseCode = pkt[i+2];
                        break;

                    case 10:
                        failedReason = pkt[i+2];
                        break;



                }
            }
            Log.d("LiveVideoForRoom", "Parse done!");
            if (responseCode == 0) {  // 0 means success
                Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", model_name));
                return 0;
            }
            Log.e("LiveVideoForRoom", String.format("admin responseCode = %d, failedReason = %d", responseCode, failedReason));
            return (int)failedReason;
        }
    }


    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String device_support = params[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);
                // The encoded string must have at least nine bytes, or building the packet below
                // throws.
                byte[] pkt = EncodingUtils.getBytes(device_support, "UTF-8");
                // Fixed 25-byte request, with byte 3 = 0x15 = 21 = 25 - 4. It has a tag 1 channel
                // entry and a tag 2 entry of ten bytes: nine from the string plus a trailing 0.
                // After that come a tag 3 entry holding 0 and the 0xfe end marker.
                byte[] pktSend =   {(byte)0xab, (byte)0xcd, (byte)0x00, (byte)0x15,
                        (byte)0x01, (byte)0x2b, (byte)0x01, (byte)0x01,
                        (byte)(VideoChannelManager.getInstance().getChanel(cd.camId)),
                        (byte)0x02,
                        (byte)0x0a,
                        pkt[0], pkt[1], pkt[2], pkt[3], pkt[4], pkt[5], pkt[6], pkt[7], pkt[8],
                        (byte)0x00, (byte)0x03, (byte)0x01, (byte)0x00, (byte)0xfe};


                try {
                    InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pkt_c = new DatagramPacket(pktSend, 25, serverAddr, 6037);
                    try {

                        sock.send(pkt_c);
                        byte[] msg = new byte[1514];
                        DatagramPacket dp = new DatagramPacket(msg, msg.length);
                        sock.receive(dp);


                        sock.close();
                        return msg;

                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] reply) {
            if (reply != null) {
                int uRc = parseReply(reply);

                // Settings are parsed and the frame rate is taken only when the reply reports
                // success.
                if (uRc == 0) {
                    msd_get = new MobileSettingsData();
                    msd_get.Parse(reply);
                    fps_camsetting = msd_get.frameRate;
                    Log.i("LiveVideoForRoom", "!!!sibo sibo fps = " + fps_camsetting);
                    msd_set = msd_get;

                    msd_get = new MobileSettingsData();
                    msd_get.Parse(reply);
                    fps_camsetting = msd_get.frameRate;
                    Log.i("LiveVideoForRoom", "sibo sibo fps = " + fps_camsetting);
                    msd_set = msd_get;
                }
            }
        }

        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte)0xab || pkt[1] != (byte)0xcd) {
                Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // Replies to this request must carry type 0x2C. Any other type returns -3.
            if (0x2C != pkt[5]) {
                Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
                return -3;
            }

            //payload size
            int len = (pkt[2] << 8) + pkt[3];
            len = Math.min(len, pkt.length - 2);
            byte model_name = 0;
            byte responseCode = 1;
            byte failedReason = 1;
            int offset = 6;

            // walk the tag/length/value entries of the reply
            for(int i = offset; i < len;) {
                switch (pkt[i]) {
                    case 1:
                        break;
                    case 9:
                        responseCode = pkt[i+2];
                        break;
                    case 10:
                        failedReason = pkt[i+2];
                        break;
                    case 40:
                        model_name = pkt[i+2];
                        break;
                    default:
                        Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }
                // The step is taken after the switch, so unknown tags are logged and then skipped
                // by their length byte.
                i = i + 2 + Utility.toUnsigned(pkt[i+1]);

            }
            Log.d("LiveVideoForRoom", "Parse done!");
            if (responseCode == 0) {  // 0 means success
                Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", model_name));
                return 0;
            } else {
                Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return (int)failedReason;
            }
        }
    }
}
