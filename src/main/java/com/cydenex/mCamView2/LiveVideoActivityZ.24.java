package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    CameraData cd = null;
    /**
     * Its byte from toByteArray goes into byte 23 of the recording packet.
     */
    int record_status = 0;
    /**
     * -1 until set; its byte from toByteArray goes into byte 11 of the two-way packet.
     */
    int audio_command_control = -1;
    String path = null;

    /**
     * When non-null, its camId replaces cd's in the pause packet.
     */
    private CameraData gatewayCameraData = null;

    /**
     * One socket shared by all three send tasks, all aimed at port 6037 on the loopback address;
     * it must exist before any task runs.
     */
    private DatagramSocket sock_6037 = null;

    private class support_two_way extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... strings) {
            try {
                DatagramPacket Z;
                // A 300 ms timeout on the shared socket; it stays set for later sends by other
                // tasks.
                sock_6037.setSoTimeout(300);
                byte CHL = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                // Thirteen bytes in all, so byte 3 is 0x09, the length minus four, as in the other
                // packets.
                byte[] ZNAME = new byte[]{(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 0x09, (byte) 0x01, (byte) 0x8E,
                        (byte) 0x01, (byte) 0x01, (byte) (CHL & 0xFF), (byte) 0xB1, (byte) 0x01,
                        (byte) (toByteArray(audio_command_control)[3] & 0xFF), (byte) 0xFE};
                try {
                    InetAddress aim = InetAddress.getByName("127.0.0.1");
                    Z = new DatagramPacket(ZNAME, ZNAME.length, aim, 6037);
                    try {
                        sock_6037.send(Z);
                        return null;
                    } catch (InterruptedIOException e) {
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
            } catch (NullPointerException e) {
                Log.e("LiveVideoActivityZ", "NullPointerException = " + e.toString());
                return null;
            } catch (SocketException e) {
                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
                return null;
            }
        }
    }

    private class support_recording extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... mode) {
            DatagramPacket Z;
            // These run before any try, so a null path or cd fails here uncaught.
            byte[] UserID = EncodingUtils.getAsciiBytes(path);
            byte[] host = EncodingUtils.getBytes(cd.name, "UTF-8");
            String status = mode[0];
            int UserIDSize = UserID.length;
            int hostSize = host.length;
            try {
                byte[] myData = null;
                try {
                    myData = EncodingUtils.getBytes(status, "UTF-8");
                    sock_6037.setSoTimeout(300);
                    // Layout is 26 header bytes, host, 3 bytes, path, terminator and 0xFE. For a
                    // 5-byte host and 10-byte path that is 46 bytes, with 42 in byte 3.
                    int totalLength = 31 + UserIDSize + hostSize;
                    byte[] ZNAME = new byte[totalLength];
                    // header: magic, payload length, fixed fields and channel
                    ZNAME[0] = (byte) 0xAB;
                    ZNAME[1] = (byte) 0xCD;
                    ZNAME[2] = (byte) 0x00;
                    // Byte 3 holds the packet length minus the four bytes before payload. Only
                    // values up to 255 fit in the single byte.
                    ZNAME[3] = (byte) (totalLength - 4);
                    ZNAME[4] = (byte) 0x01;
                    ZNAME[5] = (byte) 0x39;
                    ZNAME[6] = (byte) 0x01;
                    ZNAME[7] = (byte) 0x01;
                    ZNAME[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                    ZNAME[9] = (byte) 0x02;
                    ZNAME[10] = (byte) 0x0A;
                    // first nine bytes of the status argument
                    for (int i = 0; i < 9; i++) {
                        ZNAME[11 + i] = myData[i];
                    }
                    ZNAME[20] = (byte) 0x00;
                    ZNAME[21] = (byte) 0x14;
                    ZNAME[22] = (byte) 0x01;
                    ZNAME[23] = toByteArray(record_status)[3];
                    ZNAME[24] = (byte) 0xB0;
                    // The length counts the trailing 0x00 written after the host bytes.
                    ZNAME[25] = (byte) (host.length + 1);
                    for (int i = 0; i < host.length; i++) {
                        ZNAME[i + 26] = host[i];
                    }
                    ZNAME[26 + hostSize] = 0x00;
                    ZNAME[26 + hostSize + 1] = 0x44;
                    // As with the host, the length includes the 0x00 terminator written after the
                    // path.
                    ZNAME[26 + hostSize + 2] = (byte) (UserID.length + 1);
                    for (int i2 = 0; i2 < UserID.length; i2++) {
                        ZNAME[i2 + 26 + hostSize + 3] = UserID[i2];
                    }
                    ZNAME[29 + UserIDSize + hostSize] = 0x00;
                    ZNAME[30 + UserIDSize + hostSize] = (byte) 0xFE;
                    try {
                        InetAddress aim = InetAddress.getByName("127.0.0.1");
                        Z = new DatagramPacket(ZNAME, ZNAME.length, aim, 6037);
                        try {
                            sock_6037.send(Z);
                            return null;
                        } catch (InterruptedIOException e) {
                            return null;
                        } catch (IOException ie) {
                            Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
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
            } catch (NullPointerException e) {
                Log.e("LiveVideoActivityZ", "NullPointerException = " + e.toString());
                return null;
            }
        }
    }

    private class pauseConnection extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... mode) {
            // Status becomes PAUSE before sending, so it stays PAUSE even if the send fails.
            updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.PAUSE);
            Log.i("LiveVideoActivityZ", "pauseConnection");
            // The gateway's camId is used when present, but the channel still comes from cd. The
            // ID must be at least nine ASCII bytes.
            byte[] UserID = EncodingUtils.getAsciiBytes((gatewayCameraData != null ? gatewayCameraData : cd).camId);
            byte CHL = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
            // 25 bytes, so the length byte is 0x15 (25 - 4).
            byte[] data = new byte[]{(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 0x15, (byte) 0x01, (byte) 0x05,
                    (byte) 0x01, (byte) 0x01, (byte) (CHL & 0xFF), (byte) 0x02, (byte) 0x0A, UserID[0], UserID[1],
                    UserID[2], UserID[3], UserID[4], UserID[5], UserID[6], UserID[7], UserID[8], (byte) 0x00, (byte) 0x03,
                    (byte) 0x01, (byte) 0x00, (byte) 0xFE};

            DatagramPacket Z;

            try {
                InetAddress aim = InetAddress.getByName("127.0.0.1");
                // Unlike the other senders, this sets no timeout and has no NullPointerException
                // handler, so a null socket propagates.
                try {
                    Z = new DatagramPacket(data, data.length, aim, 6037);
                    sock_6037.send(Z);
                    Log.i("LiveVideoActivityZ", "pauseConnection sent!");
                } catch (IOException ie) {
                    Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    return null;
                }
                return null;
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                return null;
            }
        }
    }

    /**
     * Simple object for holding auto-upgrade info.
     */
    public class auto_upgrade_v {
        public int version;
        public String http_url;
        public String md5;
        public List<String> devices;
        public List<Integer> source;
        public int auto_upgrade_model;
        public String type;
        public String model;
        public int use_http;
        public String clientModelID;
        public String Config_version;
        public String Config_filename;
        public String FW_version;
        public String FW_filename;

    }

    /**
     * Button click listener allowing Switches to access the objects that they may need .
     */
    private class SwitchButtonClickListener implements View.OnClickListener {

        ZwaveAllInfoData.CmdStatus cmd_data;
        Button btn;
        int node_id;
        Button progress_btn;

        public SwitchButtonClickListener() {
        }

        public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus _cmd_data, Button btn1, int _node_id, Button _progress_btn) {
            cmd_data = _cmd_data;
            btn = btn1;
            node_id = _node_id;
            progress_btn = _progress_btn;
        }
    }
}
