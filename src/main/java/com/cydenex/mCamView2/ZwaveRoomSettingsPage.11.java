package com.cydenex.mCamView2;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    ListView list;
    int[] channel_number = {4, 0};

    int[] req_type;
    int[] send_room_cmd_data;
    boolean is_setting = false;
    String[] Admin_data = new String[2];

    /** Sends a room command to the local service over UDP and returns the raw reply buffer. */
    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... values) {
            String req = values[0];
            Byte pad = (byte) 0;

            byte[] recvData = null;
            DatagramSocket sock = null;
            try {
                is_setting = true;
                sock = new DatagramSocket();
                // A reply must arrive within 43 s. Otherwise the timeout branch returns null.
                sock.setSoTimeout(43000);
                // The shared static list is replaced with an empty one, so each request is built
                // from scratch.
                ByteArrayList.list = new ArrayList();
                ByteArrayList.list.add(Byte.valueOf((byte) -85));
                ByteArrayList.list.add(Byte.valueOf((byte) -51));
                // placeholders for the payload length, filled in below
                ByteArrayList.list.add(pad);
                ByteArrayList.list.add(pad);
                ByteArrayList.list.add(Byte.valueOf((byte) 2));
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, channel_number, 1);
                ByteArrayList.add2(2, req);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);
                ByteArrayList.add2(248, req_type, req_type.length);
                ByteArrayList.add2(249, send_room_cmd_data, send_room_cmd_data.length);
                ByteArrayList.list.add(Byte.valueOf((byte) -2));
                // listSize counts every byte, including the two leading bytes and the two length
                // slots.
                int listSize = ByteArrayList.list.size();
                // Big-endian length, excluding the first four bytes. For example, 300 bytes gives
                // 296, stored as 0x01 then 0x28. Values above 65535 keep only their low 16 bits.
                ByteArrayList.list.set(2, Byte.valueOf((byte) ((listSize - 4) >> 8)));
                ByteArrayList.list.set(3, Byte.valueOf((byte) ((listSize - 4) & 255)));
                byte[] sendData = ByteArrayList.getByteArray();
                try {
                    // Only the first listSize bytes of sendData go out.
                    DatagramPacket sendPacket = new DatagramPacket(sendData, listSize, InetAddress.getByName("127.0.0.1"), 6037);
                    try {
                        sock.send(sendPacket);
                        byte[] recvBuf = new byte[1048576];
                        DatagramPacket recvPacket = new DatagramPacket(recvBuf, recvBuf.length);
                        Log.i("Qoo", "B1");
                        sock.receive(recvPacket);
                        Log.i("Qoo", "B2");
                        // The whole 1 MiB buffer is returned, not trimmed to
                        // recvPacket.getLength(). Callers must find the reply's extent from its
                        // own contents.
                        recvData = recvBuf;
                        if (sock != null) {
                            sock.close();
                        }
                        return recvData;
                    } catch (InterruptedIOException e) {
                        Log.i("ZwaveRoomSettingsPage", "b sock.receive timeout!!!");
                        if (sock != null) {
                            sock.close();
                            return recvData;
                        }
                        return recvData;
                    } catch (IOException e2) {
                        Log.e("ZwaveRoomSettingsPage", "IOException, ie = " + e2.toString());
                        if (sock != null) {
                            sock.close();
                            return recvData;
                        }
                        return recvData;
                    }
                } catch (UnknownHostException e3) {
                    Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + e3.toString());
                    if (sock != null) {
                        sock.close();
                        return recvData;
                    }
                    return recvData;
                }
            } catch (SocketException e4) {
                Log.e("ZwaveRoomSettingsPage", "SocketException = " + e4.toString());
                if (sock != null) {
                    sock.close();
                }
                return null;
            } catch (Throwable th) {
                if (sock != null) {
                    sock.close();
                }
                throw rethrow$(th);
            }
        }
    }
}
