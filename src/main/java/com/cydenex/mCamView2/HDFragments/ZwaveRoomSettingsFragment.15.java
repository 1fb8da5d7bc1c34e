package com.cydenex.mCamView2.HDFragments;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    CameraData cd;
    private ZwaveRoomSettingsPageViewModel viewModel;

    ListView list;
    String Admin_data[] = new String[2];

    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]>
    {
        boolean cancelled = false;

        @Override
        protected void onPreExecute()
        {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params)
        {
            String cam_uid = params[0];

            DatagramSocket sock = null;
            try
            {
                sock = new DatagramSocket();
                // A reply missing for 10 s ends in the InterruptedIOException branch, and null
                // reaches onPostExecute.
                sock.setSoTimeout(10000);

                // The static list is shared, so it is replaced first to keep bytes from an earlier
                // request out of this packet.
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 88);

                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.add(2, cam_uid);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);

                ByteArrayList.list.add((byte) 0xfe);

                //update packet length
                int pkt_len = ByteArrayList.list.size();
                // Only the low length byte is written and byte 2 stays 0; the length excludes the
                // 4-byte header, e.g. a 40-byte packet stores 36. This must run after the last
                // byte is added.
                ByteArrayList.list.set(3, (byte)(pkt_len - 4));

                byte[] send_data = ByteArrayList.getByteArray();
                try
                {
                    InetAddress addr = InetAddress.getByName("127.0.0.1");

                    DatagramPacket packet = new DatagramPacket(send_data, pkt_len, addr, 6037);

                    sock.send(packet);

                    byte[] recv_data = new byte[1514];
                    DatagramPacket dp = new DatagramPacket(recv_data, recv_data.length);
                    sock.receive(dp);

                    sock.close();

                    return recv_data;
                }
                catch (UnknownHostException uhe)
                {
                    Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + uhe.toString());
                }
                catch (InterruptedIOException iioe)
                {
                    Log.i("ZwaveRoomSettingsPage", "sock.receive timeout!!!");

                }
                catch (IOException ie)
                {
                    Log.e("ZwaveRoomSettingsPage", "IOException, ie = " + ie.toString());
                }

            }
            catch (SocketException e)
            {
                Log.e("ZwaveRoomSettingsPage", "SocketException = " + e.toString());
            }
            finally
            {
                if(sock != null) {
                    sock.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] recv_data)
        {
            // A cancelled task shows no dialog and leaves the page open.
            if (cancelled) return;

            if(recv_data == null)
            {
                new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok, (dialog, which) -> {
                    viewModel.deSelectRoomOrGroup();
                    finish();
                }).Show();
                return;
            }

            int reason = parseReply(recv_data);
            if(reason == 0)
            {
                // Credentials are stored only after the reply reports success, so a rejected login
                // keeps the old saved values.
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];

                //send req to get other settings data
                send_zwave_cmd(5, 0, 0, 0, 0, 0, 0, 0, 0, 0);

            }
            else
            {
                int msg_id;
                switch (reason)
                {
                    case 4:
                        msg_id = R.string.settings_updated_failed;
                        break;
                    case 5:
                        msg_id = R.string.get_settings_failed;
                        break;
                    case 26:
                        msg_id = R.string.usernameerror;
                        break;
                    default:
                        msg_id = R.string.getsettings_get_Other_settings_failed;
                        break;
                }

                Log.e("ZwaveRoomSettingsPage", "Faield reason = " + reason + ". errId = " + msg_id);
                // Reason 26 reopens createDialog(3) instead of leaving, so the user can enter the
                // login again.
                if (reason == 26)
                    new MsgDialog(getActivity(), R.string.error, msg_id, false, R.string.ok, (dialog,id)->{
                        createDialog(3).show();
                    }).Show();
                else
                    new MsgDialog(getActivity(), R.string.error, msg_id, false, R.string.ok, (dialog,id)->{
                        viewModel.deSelectRoomOrGroup();
                        finish();
                    }).Show();
            }
        }

        int parseReply(byte[] buf)
        {
            if(buf[0] != (byte) 0xab || buf[1] != (byte) 0xcd)
            {
                Log.e("ZwaveRoomSettingsPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buf[0], buf[1]));
                // Negative codes mark a bad header and fall to the default message in
                // onPostExecute.
                return -1;
            }

            if(1 != buf[4])
            {
                Log.e("ZwaveRoomSettingsPage", String.format("message format version %d incorrect", buf[4]));
                return -2;
            }


            if(89 != Utility.toUnsigned(buf[5]))
            {
                Log.e("ZwaveRoomSettingsPage", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                        buf[5], 89));
                return -3;
            }

            // Stays 1 unless a type-9 entry says otherwise; without a type-10 entry the returned
            // reason is 1.
            byte result = 1;//0:success
            byte failedReason = 1;
            byte modelID = 0;
            // Big-endian 16-bit length from bytes 2 and 3; the end is capped at the buffer size so
            // a large value cannot run past the buffer.
            int length = (Utility.toUnsigned(buf[2]) << 8) + Utility.toUnsigned(buf[3]);
            int index = 6; // start index
            int end = Math.min(length, buf.length);
            // TLV entries: type, length, value
            while(index < end)
            {
                // Each entry is type, length, value; only the first value byte is read. E.g. entry
                // 9,1,0 at index 6 sets result from buf[8] and moves index to 9.
                byte type = buf[index++];
                if(index + 1 >= buf.length)
                {
                    break;
                }
                switch(type)
                {
                    case 9:
                        result = buf[index + 1];
                        break;

                    case 10:
                        failedReason = buf[index + 1];
                        break;

                    case 40:
                        modelID = buf[index + 1];
                        break;
                }

                index += Utility.toUnsigned(buf[index]) + 1;
            }

            Log.d("ZwaveRoomSettingsPage", "Parse done!");
            if(result == 0)
            {
                Log.i("ZwaveRoomSettingsPage", String.format("Play success! modelID = %d", modelID));
                return 0;
            }

            Log.e("ZwaveRoomSettingsPage", String.format("admin responseCode = %d, failedReason = %d", result, failedReason));
            return failedReason;
        }
    }

    class ConfioListAdapter extends BaseAdapter {
        int count = 0;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            // The position itself serves as the item.
            return i;
        }

    }
}
