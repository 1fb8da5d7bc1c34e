package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener
      {
    int use_channel_number;
    String path;

    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte [] >  {
        /**
         * Sends one play or resume request and waits for one reply. Returns the raw reply, or null
         * on timeout, on any socket error, or when the camera data is null.
         */
        @Override
        protected byte [] doInBackground(CameraData... cameradata) {
            DatagramSocket sock = null;
            Byte dummyByte = 0x00;
            CameraData recvCam = cameradata[0];

            try {

                // Timeout 30 seconds
                sock = new DatagramSocket();
                sock.setSoTimeout(30000);

                // Format play request message
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                // These are placeholders. The real length is written once the whole message is
                // built.
                ByteArrayList.list.add(dummyByte); // length byte0:
                ByteArrayList.list.add(dummyByte); // length byte1:
                ByteArrayList.list.add((byte) 0x01);
                Log.i("DevDebug", "doInBackground: LiveVideoActivityZ.room_index[use_channel_number] = " + LiveVideoActivityZ.room_index[use_channel_number]);
                Log.i("DevDebug", "doInBackground: use_channel_number = " + use_channel_number);
                Log.i("DevDebug", "roomCheck: CamId = " + recvCam.camId);
                // A paused channel is resumed with 0x07 instead of being restarted with play 0x03.
                if(VideoChannelManager.getInstance().getStatus(recvCam.camId) == VideoChannelManager.ChannelStatus.PAUSE){
                    Log.i("DevDebug", "sub controller: " + recvCam.camId+ " resume");
                    ByteArrayList.list.add((byte) 0x07);   //sub controller : pause _resume
                }else{
                    Log.i("DevDebug", "sub controller: " + recvCam.camId+ " play");
                    ByteArrayList.list.add((byte) 0x03);   //sub controller : play
                }
                Log.i("DevDebug", "sub channel: " + VideoChannelManager.getInstance().getChanel(recvCam.camId));
                ByteArrayList.list.add((byte) 0x01);     //Mode 1 = client sub controller live
                ByteArrayList.list.add((byte) 0x01);     //Range 1  = live
                // Only the low 8 bits of the channel number are sent.
                ByteArrayList.list.add((byte) VideoChannelManager.getInstance().getChanel(recvCam.camId));    //Channel

                ByteArrayList.add(2, recvCam.camId);    //camid
                ByteArrayList.add(3, recvCam.password); //channel password

                ByteArrayList.list.add((byte) 0xD1); // Stream type

                ByteArrayList.list.add((byte) 0x01); // Stream mode

                if(CameraUtils.getStreamType(recvCam.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                    if (recvCam.streamingType == 0) {
                        ByteArrayList.list.add((byte) 0x01); // Video stream type: 01: main stream, 00: sub stream
                    } else {
                        ByteArrayList.list.add(dummyByte);   // video stream
                    }
                }
                else if(CameraUtils.getStreamType(recvCam.model_id) == CameraUtils.streamType.NORMAL){
                    ByteArrayList.list.add(dummyByte);   // video stream type: sub stream.
                }
                else {
                    ByteArrayList.list.add((byte) 0x01);     //video stream type: main stream.
                }

                path = getFileStreamPath(recvCam.camId).toString();
                ByteArrayList.add(68, path);

                ByteArrayList.list.add((byte) 0xFE); // Destination address
                // Rewrite the length
                int send_len = ByteArrayList.list.size();
                // The length excludes the two header bytes and the two length bytes. A 40-byte
                // message gives 36.
                int command_len = send_len - 4;
                // The length is written little-endian with the low byte at index 2, so 36 becomes
                // 0x24 then 0x00. Only 16 bits fit, so lengths above 65535 cannot be encoded.
                ByteArrayList.list.set(2, (byte) (command_len & 0xFF));
                ByteArrayList.list.set(3, (byte) (command_len >> 8));

                byte[] play_buffer = ByteArrayList.getByteArray();
                try {

                    // The request goes over loopback to a local service on port 6037.
                    InetAddress serverAddr = InetAddress.getByName("127.0.0.1");

                    // Send play request
                    DatagramPacket outgoing = new DatagramPacket(play_buffer, send_len, serverAddr, 6037);
                    sock.send(outgoing);

                    // Receive play reply
                    byte[] incomingData = new byte[1514];
                    DatagramPacket incoming = new DatagramPacket(incomingData, incomingData.length);
                    sock.receive(incoming);

                    sock.close();
                    sock = null;
                    Log.i("LiveVideoForRoom", "live room Recv play reply!");

                    return incomingData;
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                } catch (InterruptedIOException ioe) {

                    // The 30-second receive timeout ends up here as a SocketTimeoutException.
                    Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    if (sock != null) {
                        if(!sock.isClosed()) {
                            sock.close();
                            sock = null;
                        }
                    }
                    return null;

                } catch (IOException ie) {
                    Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    return null;
                }
            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                return null;
            } catch (NullPointerException npe) {
                Log.e("LiveVideoForRoom", "NullException = " + npe.toString());
                return null;
            } finally {
                // Closes the socket on every path that has not already closed it.
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }
        }
    }


}
