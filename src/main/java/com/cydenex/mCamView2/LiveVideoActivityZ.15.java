package com.cydenex.mCamView2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {
    /**
     * Sent as byte 8 of the status request, so only its low 8 bits are used.
     */
    public static int settings_channel_number = 13;

    Handler mmmHandler = null;
    static DatagramSocket socket = null;

    /*
    return value:
    0 - the reply reports success
    -1, -2, -3 - bad magic id, format version or message type
    otherwise - the failed reason carried in the reply
    */
    int parseReply(byte[] pkt) {
        byte checksum = 0;

        int i, len;
        // Stays 1 unless a 0x09 entry appears. A reply without one is a failure, and reports
        // failedReason 1 when no 0x0a entry is present either.
        byte idVariable, responseCode = 1;
        byte failedReason = 1;

        if (pkt == null || pkt.length < 7) {
            Log.e("LiveVideoActivityZ", "packet too short");
            return -1;
        }

        if ((byte)0xAB != pkt[0] || (byte)0xCD != pkt[1]) {
            Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[6]) {
            Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        if (254 != Utility.toUnsigned(pkt[5])) {
            Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        // Caps the declared length at the bytes actually received, so the walk never reads past
        // the array.
        len = Math.min((pkt[2] << 8) + pkt[3], pkt.length);

        // Replies are walked as id, length, value entries starting at index 6: the id is at i, its
        // value length at i+1 and the value from i+2, so each step is length + 2. For example, an
        // 0x0a entry with length 1 moves i on by 3.
        for (i = 6; i + 1 < len; i += (Utility.toUnsigned(pkt[i + 1]) + 2)) {
            idVariable = pkt[i];

            switch (idVariable) {
                case (byte) 0x09: {
                    responseCode = 0;
                    break;
                }

                case (byte) 0x0a: {
                    if (i + 2 < len) {
                        failedReason = pkt[i + 2];
                    }
                    break;
                }

                default: {
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", idVariable));
                }
            }
        }

        Log.d("LiveVideoActivityZ", "Parse done!");
        if (0 == responseCode) {
            Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", checksum));
            return 0;
        }
        else {
            Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return (int) failedReason;
        }
    }

    public int sendCheckOneCamIDsOnlineStatusRequst(final String camid) {
        // Sending runs on a new thread, so the 0 returned below means only that the thread
        // started, not that the datagram was sent.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (camid == null || camid.length() != 9) {
                    Log.e("LiveVideoActivityZ", "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
                }

                // packethead = "ab" + "cd" + len
                byte[] packet = new byte[22];
                packet[0] = (byte)0xab;
                packet[1] = (byte)0xcd;
                packet[2] = 0;
                packet[3] = 18; // length of following 9 + 7 + 2
                // message = v + MsgType + DeviceIP + DeviceType + Channel + Prop

                // version
                packet[4] = 1;

                // message type
                packet[5] = 19;

                packet[6] = 1;
                packet[7] = 1;
                packet[8] = (byte) settings_channel_number;

                // device type
                packet[9] = 2;

                // property = propID + proplen + propContens
                packet[10] = 10;
                // Porp Content - cam id
                int j=11;
                // The cam id must encode to at least 9 bytes; only the first 9 are copied.
                byte[] camid_array = camid.getBytes();
                for (int i=0; i<9; i++, j++) {
                    packet[j] = camid_array[i];
                }

                // prop end
                packet[j]=0;j++;
                packet[j]=(byte)0xfe;j++;

                InetAddress address = null;
                try {
                    address = InetAddress.getByName("127.0.0.1");
                    try {
                        DatagramSocket socket = new DatagramSocket();
                        // Initialize a datagram packet with data and address
                        DatagramPacket packet_one = new DatagramPacket(packet, packet.length, address, 6037);
                        try {
                            // Send datagram packet to the server
                            socket.send(packet_one);
                        } catch (IOException ie) {
                            Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                        }
                    } catch (SocketException se) {
                        se.printStackTrace();
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }

            }
        });
        thread.start();
        return 0;
    }

    int isMicControl(byte[] pkt, int string_size){
        int i, len, idVariable;
        idVariable = -1;

        if (pkt == null || pkt.length < 4) {
            return idVariable;
        }

        len = Math.min((pkt[2] << 8) + pkt[3], pkt.length);
        for (i = 6; i + 1 < len; i += (Utility.toUnsigned(pkt[i + 1]) + 2)){
            switch (pkt[i]) {

                // Each 0xb1 entry posts its value as the message code to mmmHandler, which must
                // already be set. The method returns the last such value, or -1 when there is
                // none.
                case (byte) 0x0b1:{
                    if (i + 2 >= len) {
                        break;
                    }
                    // The byte is signed, so values 0x80 and up arrive as negative codes.
                    idVariable = pkt[i+2];
                    Log.i("ClementDebug","isMicControl: audio_command = "+ (int)idVariable);
                    Message m = mmmHandler.obtainMessage();
                    m.what = (int)idVariable;
                    m.sendToTarget();
                    break;
                }

                default: {
                    Log.i("ClementDebug","isMicControl: unknown variable");
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", pkt[i]));
                }
            }
        }

        return idVariable;
    }

    public FloatBuffer bufferUtil(float[] arr) {
        FloatBuffer mBuffer;
        // Initialize the buffers.
        ByteBuffer qbb = ByteBuffer.allocateDirect(arr.length * 4);
        qbb.order(ByteOrder.nativeOrder());
        mBuffer = qbb.asFloatBuffer();
        mBuffer.put(arr);
        // Rewinds so readers start at the first float.
        mBuffer.position(0);
        return mBuffer;
    }
}
