package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.
    NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    static DatagramSocket            socket= null;
       private int currentAuthority;
    String[] Admin_data = new String[2];
    String path;

    /**
     * Starts a live video session by sending a command packet to the local native
     * service and waiting for its reply.
     */
    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {

        @Override
        protected byte[] doInBackground(CameraData... par) {
            String ip_addr = "127.0.0.1";

            int port = 6037;
            boolean authorize;
            byte[] sendData, recv_data2;

            NativeGSSc.native_start_callback();
            Log.e("ClementDebug", "run: native_start_callback");
            Log.i("ClementDebug", "SetupConnectionTask: camID = " + par[0].camId);
            CameraData  camera_data = par[0];
            try{
                // This local socket hides the static `socket` field and is closed when the block
                // exits.
                try (DatagramSocket socket = new DatagramSocket()) {
                    // If no reply arrives within 20 seconds, receive throws a
                    // SocketTimeoutException. That is an InterruptedIOException, so it is logged
                    // below as a timeout.
                    socket.setSoTimeout(20000);

                    // ByteArrayList.list is a static list that every packet is built in. It is
                    // replaced here so no bytes from an earlier packet are sent.
                    ByteArrayList.list = new ArrayList<Byte>();

                    ByteArrayList.list.add((byte) 0xAB);
                    ByteArrayList.list.add((byte) 0xCD);
                    // Placeholder for the length field. The real value is written here once the
                    // whole packet is built.
                    ByteArrayList.list.add((byte) 0x00); // tmp "length"
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 1);  // param 1 = command type
                    // Sends a play command when the default channel is in the NORMAL state, and a
                    // resume command otherwise.
                    if (VideoChannelManager.getInstance().getDefaultChannelStatus() == VideoChannelManager.ChannelStatus.NORMAL) {
                        Log.i("ClementDebug", "main controller: play");
                        ByteArrayList.list.add((byte) 3);
                    } else {
                        Log.i("ClementDebug", "main controller: resume");
                        ByteArrayList.list.add((byte) 7);
                    }
                    Log.i("ClementDebug", "main channel: " + VideoChannelManager.getInstance().getChanel(camera_data.camId));
                    ByteArrayList.list.add((byte) 1);
                    ByteArrayList.list.add((byte) 1);
                    ByteArrayList.list.add((byte) (VideoChannelManager.getInstance().getChanel(camera_data.camId)));

				/* Generate user name parameter */
                    ByteArrayList.add(2, camera_data.camId);
				/* Generate password parameter */
                    ByteArrayList.add(3, camera_data.password);
                    ByteArrayList.list.add((byte) 0xD1);
                    ByteArrayList.list.add((byte) 1);
				/* Stream selection parameter */
                    if (CameraUtils.getStreamType(camera_data.model_id)== CameraUtils.streamType.NORMAL_AND_MOBILE) {
                        // On cameras with both streams, streamingType 0 sends 1 and any other
                        // value sends 0.
                        if(camera_data.streamingType ==0)
                            ByteArrayList.list.add((byte) 1);
                        else
                            ByteArrayList.list.add((byte) 0);
                    }
                    else if(CameraUtils.getStreamType(camera_data.model_id)== CameraUtils.streamType.NORMAL)
                        ByteArrayList.list.add((byte) 0);
                    else
                        ByteArrayList.list.add((byte) 1);

				/* Generate store path parameter */

                    path = getFileStreamPath(camera_data.camId).toString();

                    ByteArrayList.add(68, path);

				/* Set administrator authority parameter */
                    if(CameraUtils.isSupportUserManagement(camera_data)){
                        // The flag is set only when the camera supports user management and the
                        // current user lacks admin authority.
                        authorize = !AuthorityUtils.hasAdminAuthority(currentAuthority);
                    }else{
                        authorize = false;
                    }
                    ByteArrayList.list.add((byte) 0xCB);
                    ByteArrayList.list.add((byte) 1);
                    if (authorize)
                        ByteArrayList.list.add((byte) 1);
                    else
                        ByteArrayList.list.add((byte) 0);

                    ByteArrayList.add(14, Admin_data[0]);
                    ByteArrayList.add(15, Admin_data[1]);

				/* Generate end field */
                    ByteArrayList.list.add((byte) 0xFE);

				/* Fill the property length */
                    int length = ByteArrayList.list.size();

                    // The length field is little-endian and excludes the 4-byte header (two marker
                    // bytes and the two length bytes). For example, a 100-byte list gives 96,
                    // which is written as 0x60 then 0x00.
                    ByteArrayList.list.set(2, (byte) ((length - 4) & 0xFF));
                    ByteArrayList.list.set(3, (byte) ((length - 4) >> 8));


                    sendData = ByteArrayList.getByteArray();
                    /* UDP communication */
                    try {
                        InetAddress serverAddress = InetAddress.getByName(ip_addr);
                        // Sends `length` bytes, the size of the list after the end marker, so the
                        // whole packet goes out.
                        DatagramPacket dpSend = new DatagramPacket(sendData, length, serverAddress, port);
                        try {
                            socket.send(dpSend);
                            // Replies longer than 1514 bytes are cut off. The full buffer is
                            // returned whatever the real reply length was.
                            recv_data2 = new byte[1514];
                            DatagramPacket recvPacket2 = new DatagramPacket(recv_data2, recv_data2.length);

                            socket.receive(recvPacket2);
                            Log.i("LiveVideoActivityZ", "live Recv play reply!");
                            return recv_data2;
                        } catch (NullPointerException ne) {
                            Log.i("LiveVideoActivityZ", "1 sock.receive NullPointerException!!!");

                        } catch (InterruptedIOException e) {
                            Log.i("LiveVideoActivityZ", "1 sock.receive timeout!!!");

                        } catch (IOException e) {
                            Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());

                        }

                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                    }
                }



            }catch(SocketException se)
            {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
            }

            // Returns null on timeout, I/O error or socket failure, so callers must handle null.
            return null;
        }
    }

}
