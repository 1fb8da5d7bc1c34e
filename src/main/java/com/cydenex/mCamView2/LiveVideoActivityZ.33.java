package com.cydenex.mCamView2;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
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

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityZ extends SVBaseActivity implements
        View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    public static int settings_channel_number = 13;

    LiveLoadingWheel dialog;

    int fps_camsetting = 0;

    String[] Admin_data = new String[2];

    MobileSettingsData msd_get;
    Handler mHandler = null;
    MobileSettingsData msd_set = new MobileSettingsData();

    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String camID = params[0];
            byte[] pkt_send;
            byte[] pkt_recv;
            byte[] id;
            InetAddress inetAddress;
            DatagramPacket getsend_packet;

            try {

                // The 10 s timeout is set on the shared socket, so it also applies to any other
                // task using it. A receive that expires throws a SocketTimeoutException, which is
                // an InterruptedIOException, and the task returns null.
                sock_6037.setSoTimeout(10000);

                id = EncodingUtils.getBytes(camID, "UTF-8");

                // The length field is the packet size minus the 4-byte header: 25 bytes in all, so
                // 0x15 = 21. The reply to type 0x2b is expected as type 0x2c. camID must encode to
                // at least 9 UTF-8 bytes, and only the first 9 are sent.
                pkt_send = new byte[] {
                        (byte) 0xab,
                        (byte) 0xcd,
                        (byte) 0x00,
                        (byte) 0x15,// length

                        (byte) 0x01,
                        (byte) 0x2b,

                        (byte) 0x01,
                        (byte) 0x01,
                        (byte) VideoChannelManager.getInstance().getChanel(
                                camID), // channel

                        (byte) 0x02, (byte) 0x0a,
                        (byte) id[0], (byte) id[1], (byte) id[2], (byte) id[3],
                        (byte) id[4], (byte) id[5], (byte) id[6], (byte) id[7],
                        (byte) id[8],

                        (byte) 0x00, (byte) 0x03, (byte) 0x01,

                        (byte) 0x00,

                        (byte) 0xfe };

                try {

                    inetAddress = InetAddress.getByName("127.0.0.1");

                    getsend_packet = new DatagramPacket(pkt_send,
                            pkt_send.length, inetAddress, 6037);
                    try {

                        sock_6037.send(getsend_packet);

                        // 1514 bytes is the largest reply read, and anything longer is dropped.
                        // The whole buffer is returned, not just the received length, so
                        // parseReply relies on the length field inside the packet.
                        pkt_recv = new byte[1514];
                        getsend_packet = new DatagramPacket(pkt_recv,
                                pkt_recv.length);
                        sock_6037.receive(getsend_packet);
                        return pkt_recv;

                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivityZ", "6 sock.receive timeout!!!");
                    } catch (IOException e) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());

                    }

                } catch (NullPointerException e) {
                    Log.e("LiveVideoActivityZ", "NullPointerException, e = " + e.toString());
                } catch (UnknownHostException e) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + e.toString());
                }
            } catch (NullPointerException e) {
                Log.e("LiveVideoActivityZ", "NullPointerException, e = " + e.toString());
            } catch (SocketException e) {

                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] pkt) {

            if (pkt != null) {
                int reason = parseReply(pkt);
                if (reason == 0) {
                    // This runs off the UI thread. msd_set is set to the same object as msd_get,
                    // not a copy, so later edits to msd_set also change msd_get.
                    Thread thread = new Thread(() -> {
                        msd_get = new MobileSettingsData();
                        msd_get.Parse(pkt);

                        fps_camsetting = msd_get.frameRate;

                        Log.i("LiveVideoActivityZ", "sibo sibo fps = " + fps_camsetting);

                        msd_set = msd_get;

                        // Pending callbacks are cleared first so that only one connection-info
                        // update is queued. Nothing new is posted once the activity is finishing.
                        // mHandler must already be assigned when a valid reply arrives.
                        mHandler.removeCallbacksAndMessages(null);
                        if (!isFinishing()) {
                            mHandler.postDelayed(mUpdateConnectionInfoTask, 500);
                        }
                    });
                    thread.start();
                }
            }
        }

        /**
         * Returns -1 for bad magic, -2 for bad version and -3 for an unexpected type. Otherwise it
         * returns 0 on success or the device's failedReason, which defaults to 1 if the reply
         * carries none.
         */
        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("LiveVideoActivityZ", String.format(
                        "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            } else {
                byte responseCode = 1;
                byte failedReason = 1;
                byte modelID = 0;
                if (1 != pkt[4]) {
                    Log.e("LiveVideoActivityZ", String.format(
                            "message format version %d incorrect", pkt[4]));
                    return -2;
                }
                // 0x2c: GSS_MSG_GET_3GPP_SETTINGS_REP
                if (0x2c != pkt[5]) {
                    // A type-4 reply counts as success without reading any items.
                    if (4 != pkt[5]) {
                        Log.e("LiveVideoActivityZ", String.format(
                                "message type %d isn't "
                                        + "GSS_MSG_GET_3GPP_SETTINGS_REP(%d)",
                                pkt[5], 0x2c));
                        return -3;
                    }
                    return 0;
                }
                // This is a big-endian 16-bit length: bytes 0x00 0x15 give 21.
                int message_len = Utility.toUnsigned(pkt[2]) << 8;
                message_len += Utility.toUnsigned(pkt[3]);
                int i = 6;
                // Items start at byte 6 as tag, length, value, and only the first value byte is
                // read. For example, an item at 6 with length 1 moves i to 9.
                while (i < message_len) {
                    byte myBop = pkt[i];
                    int item_len = Utility.toUnsigned(pkt[i + 1]);
                    switch (myBop) {
                        case 0x09:
                            responseCode = pkt[i + 2];
                            break;

                        case 0x0a:
                            failedReason = pkt[i + 2];
                            break;

                        case 0x28:
                            modelID = pkt[i + 2];
                            break;

                        case 0x01:
                            break;
                        default:
                            Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x",
                                    myBop));
                            break;
                    }

                    // The item length comes from an unsigned byte, so i always advances by at
                    // least 2 and the loop ends.
                    i += item_len + 2;
                }
                Log.d("LiveVideoActivityZ", "Parse done!");
                if(responseCode == 0){
                    Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", modelID));
                    return 0;
                }
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                return failedReason;
            }
        }
    }

    private class GetOtherSettingsSupportinfoTask extends
            AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            String Other_settings_camID = params[0];
            byte[] pkt_send_other_settings;
            byte[] pkt_recv_other_settings;
            InetAddress inetAddress_other_settings;
            DatagramPacket getsend_packet_other_settings;
            try {
                sock_6037.setSoTimeout(10000);
                // The request is built in a static shared list, which is replaced on every run.
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                ByteArrayList.list.add((byte) 0x00);
                // Only this low byte of the length is written and byte 2 stays 0. The finished
                // packet must therefore stay under 260 bytes, so that size - 4 fits in one byte.
                ByteArrayList.list.add((byte) 0x00); // length, filled in below
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x58);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                // The channel byte comes from the static settings_channel_number instead of
                // VideoChannelManager.
                ByteArrayList.list.add((byte) settings_channel_number);
                // The camera ID and both Admin_data entries are appended as items tagged 2, 14 and
                // 15.
                ByteArrayList.add(2, Other_settings_camID);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                ByteArrayList.list.add((byte) 0xfe);
                int size = ByteArrayList.list.size();
                ByteArrayList.list.set(3, (byte) (size - 4));

                pkt_send_other_settings = ByteArrayList.getByteArray();
                try {
                    inetAddress_other_settings = InetAddress.getByName("127.0.0.1");
                    // size is taken before getByteArray, so the packet length matches the list at
                    // the moment the length byte was set.
                    getsend_packet_other_settings = new DatagramPacket(
                            pkt_send_other_settings, size,
                            inetAddress_other_settings, 6037);
                    try {
                        sock_6037.send(getsend_packet_other_settings);
                        pkt_recv_other_settings = new byte[1514];
                        getsend_packet_other_settings = new DatagramPacket(
                                pkt_recv_other_settings, pkt_recv_other_settings.length);
                        sock_6037.receive(getsend_packet_other_settings);
                        return pkt_recv_other_settings;
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivityZ", "4 sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
            } catch (Throwable e) {
                throw e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] pkt_recv_other_settings) {
            if (pkt_recv_other_settings == null)
                return;

            int resultCode = parseReply(pkt_recv_other_settings);
            // On success the Z-Wave on/off request follows for the current camera.
            if (resultCode == 0) {
                new LiveVideoActivityZ.zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);

            } else {
                int failReason = 0;
                // Device failure codes 4, 5 and 26 get their own messages. Any other code,
                // including the negative framing errors from parseReply, gets the generic one.
                switch (resultCode) {
                    case 4:
                        failReason = R.string.settings_updated_failed;
                        break;
                    case 5:
                        failReason = R.string.get_settings_failed;
                        break;
                    case 26:
                        failReason = R.string.usernameerror;
                        break;
                    default:
                        failReason = R.string.getsettings_get_Other_settings_failed;
                        break;
                }

                Log.e("LiveVideoActivityZ", "Faield reason = " + resultCode + ". errId = " + failReason);

                // Code 26 is a user name error, so after OK the dialog with id 8 is opened.
                if (resultCode == 26) {
                    final MsgDialog dlg = new MsgDialog(LiveVideoActivityZ.this, R.string.error, failReason, false, R.string.ok, (dialog, which) -> {
                        showDialog(8);
                    });
                    try {
                        dlg.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                    }
                } else {
                    final MsgDialog dlg = new MsgDialog(LiveVideoActivityZ.this, R.string.error, failReason, false, R.string.ok, (dialog, which) -> {
                    });
                    try {
                        dlg.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                    }
                }
            }
        }

        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("LiveVideoActivityZ",
                        String.format("magic id incorrect, pkt[0] = 0x%x, "
                                + "pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            } else {
                byte responseCode = 1;
                byte failedReason = 1;
                byte modelID = 0;
                if (1 != pkt[4]) {
                    Log.e("LiveVideoActivityZ",
                            String.format("message format version %d incorrect",
                                    pkt[4]));
                    return -2;
                }
                // 0x59: GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP
                if (0x59 != Utility.toUnsigned(pkt[5])) {
                    Log.e("LiveVideoActivityZ",
                            String.format("message type %d isn't "
                                            + "GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                                    pkt[5], 0x59));
                    return -3;
                }
                int message_len = Utility.toUnsigned(pkt[2]) << 8;
                message_len += Utility.toUnsigned(pkt[3]);
                int i = 6;

                while (i < message_len) {
                    byte myBop = pkt[i];
                    int item_len = Utility.toUnsigned(pkt[i + 1]);

                    switch (myBop) {
                        case 0x09:
                            responseCode = pkt[i + 2];
                            break;

                        case 0x0a:
                            failedReason = pkt[i + 2];
                            break;

                        case 0x28:
                            modelID = pkt[i + 2];
                            break;
                        // Unknown tags are skipped silently here, while the first task logs them.
                        default:
                            break;
                    }
                    i += item_len + 2;
                }
                Log.d("LiveVideoActivityZ", "Parse done!");
                if (responseCode == 0) {
                    Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d",
                            modelID));
                    return 0;
                } else {
                    Log.e("LiveVideoActivityZ", String.format("admin responseCode = %d,"
                                    + " failedReason = %d", responseCode,
                            failedReason));

                }
                return failedReason;
            }
        }
    }

    /**
     * Both tasks send and receive on this one socket to port 6037 on 127.0.0.1. It starts null, so
     * it must be opened before either task runs.
     */
    private DatagramSocket sock_6037 = null;

}
