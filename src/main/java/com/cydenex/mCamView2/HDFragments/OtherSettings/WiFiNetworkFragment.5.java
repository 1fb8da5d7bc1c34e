package com.cydenex.mCamView2.HDFragments.OtherSettings;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener {

    String[] Admin_data = new String[2];
    int wifi_scan_state;
    boolean needAddFixedIp = false;
    int fixedIp;

    private class SetOtherSettingsNetworkWifiStatusTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String ip = params[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // A reply can take up to 65 seconds before the receive times out and null is
                // returned.
                sock.setSoTimeout(65000);
                byte[] bIp = ip.getBytes();
                byte[] UserName = Admin_data[0].getBytes();
                byte[] Password = Admin_data[1].getBytes();
                int data_len = UserName.length + Password.length;
                // Length counts the bytes after the 4-byte header. For example, user "admin" (5
                // bytes) and password "1234" (4 bytes) give data_len 9, a 43-byte packet and
                // pkt[3] = 39.
                byte[] pkt = new byte[34 + data_len];
                pkt[0] = (byte) (0xAB);
                pkt[1] = (byte) (0xCD);
                pkt[2] = (byte) (0x00);
                // Only the low byte of the length is written here, and pkt[2] is always zero.
                pkt[3] = (byte) (30 + data_len);
                pkt[4] = (byte) (0x01); // Version
                pkt[5] = (byte) (0x66);
                pkt[6] = (byte) (0x01);
                pkt[7] = (byte) (0x01);
                pkt[8] = (byte) (0x01);
                // From here on, each variable is a name byte, a length byte and then the value.
                // Bytes 6 to 8 form variable 0x01 with length 1, and byte 9 names the next
                // variable, whose length is 0x0A.
                pkt[9] = (byte) (0x02);

                // Exactly 9 bytes of ip are copied, followed by a 0 terminator, which matches
                // length 10. An ip shorter than 9 bytes throws here, and anything past 9 bytes is
                // not sent.
                pkt[10] = (byte) (0x0A);
                pkt[11] = (byte) (bIp[0]);
                pkt[12] = (byte) (bIp[1]);
                pkt[13] = (byte) (bIp[2]);
                pkt[14] = (byte) (bIp[3]);
                pkt[15] = (byte) (bIp[4]);
                pkt[16] = (byte) (bIp[5]);
                pkt[17] = (byte) (bIp[6]);
                pkt[18] = (byte) (bIp[7]);
                pkt[19] = (byte) (bIp[8]);

                pkt[20] = (byte) (0x00);
                pkt[21] = (byte) (0x0E); // User name
                // String lengths include the trailing 0 terminator written after the bytes.
                pkt[22] = (byte) (UserName.length + 1);
                for (int i = 0; i < UserName.length; i++) {
                    pkt[23 + i] = UserName[i];
                }
                pkt[23 + UserName.length] = (byte) (0x00);
                pkt[24 + UserName.length] = (byte) (0x0F);
                pkt[25 + UserName.length] = (byte) (Password.length + 1);
                for (int i = 0; i < Password.length; i++) {
                    pkt[26 + UserName.length + i] = Password[i];
                }
                pkt[26 + UserName.length + Password.length] = (byte) (0x00);

                pkt[27 + UserName.length + Password.length] = (byte) (0x5A); // wifi_scan_state
                pkt[28 + UserName.length + Password.length] = (byte) (0x04);
                // The value is sent as a 4-byte big-endian int under variable 0x5A.
                byte[] bOption = toByteArray(wifi_scan_state);
                Log.i("WiFiNetworkFragment", "wifi_scan_state = " + wifi_scan_state);
                pkt[29 + UserName.length + Password.length] = (byte) (bOption[0]);
                pkt[30 + UserName.length + Password.length] = (byte) (bOption[1]);
                pkt[31 + UserName.length + Password.length] = (byte) (bOption[2]);
                pkt[32 + UserName.length + Password.length] = (byte) (bOption[3]);

                // This end marker is written before addFixedIp, which may return a different array
                // that is then sent.
                pkt[33 + UserName.length + Password.length] = (byte)(0xFE); // 254

                if(needAddFixedIp) {
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                }

                try {
                    InetAddress addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(pkt, pkt.length, addr, 6037);
                    try {
                        sock.send(packet);
                        // The reply is copied into this buffer, and bytes past the received length
                        // stay zero.
                        byte data[] = new byte[1514];
                        packet = new DatagramPacket(data, data.length);
                        sock.receive(packet);
                        return data;
                    } catch (InterruptedIOException iioe) {
                        Log.i("WiFiNetworkFragment", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("WiFiNetworkFragment", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("WiFiNetworkFragment", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("WiFiNetworkFragment", "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return null;
        }

        /*
                * 0: process success
                * -1: Magic Id 0xABCD incorrect
                * -2: GSS version incorrect
                * -3: GSS message type incorrect
                * 4:  set network info failed
                * 5:  get network info failed
                * */
        int parseReply(byte[] pkt) {
            // The 0x09 response code defaults to failure, so a reply without it is treated as
            // failed. The returned failure reason then defaults to 1 unless variable 0x0A is
            // present.
            int pkt_offs = 0;

            if ((byte) 0xAB != pkt[pkt_offs + 0] || (byte) 0xCD != pkt[pkt_offs + 1]) {
                Log.e("WiFiNetworkFragment", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[pkt_offs + 0], pkt[pkt_offs + 1]));
                return -1;
            }

            if (1 != pkt[pkt_offs + 4]) {
                Log.e("WiFiNetworkFragment", String.format("message format version %d incorrect", pkt[pkt_offs + 4]));
                return -2;
            }

            if (103 != pkt[pkt_offs + 5]) {
                Log.e("WiFiNetworkFragment", String.format("message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)", pkt[pkt_offs + 5], 103));
                return -3;
            }

            int data_len = (Utility.toUnsigned(pkt[pkt_offs + 2]) << 8) + Utility.toUnsigned(pkt[pkt_offs + 3]);
            int var_offs = pkt_offs + 6;
            byte clientId = 0x0;
            byte responseCode = 0x1;
            byte failedReason = 0x1;
            int var_len;

            // Each step moves past the name byte, the length byte and var_len value bytes. Unknown
            // names are skipped the same way.
            while (var_offs < data_len) {
                byte var_name = pkt[var_offs];

                switch (var_name) {
                    case 0x1:
                        break;
                    case 0x9:
                        responseCode = pkt[var_offs + 2];
                        break;
                    case 0xa:
                        failedReason = pkt[var_offs + 2];
                        break;
                    case 0x28:
                        clientId = pkt[var_offs + 2];
                        break;
                    default:
                        Log.e("WiFiNetworkFragment", String.format("unknown variable 0x%x", var_name));
                        break;
                }

                var_len = Utility.toUnsigned(pkt[var_offs + 1]);
                var_offs += 2 + var_len;
            }

            Log.d("WiFiNetworkFragment", "Parse done!");

            if (0 == responseCode) {
                Log.i("WiFiNetworkFragment", String.format("Play success! modelID = %d", clientId));
                return 0;
            } else {
                Log.e("WiFiNetworkFragment", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }

        @Override
        protected void onPostExecute(byte[] result) {
            int errId = R.string.settings_updated_failed;

            dismissLoadingDialog();

            // A null result means the socket could not be set up, the send failed or no reply
            // arrived before the timeout.
            if (result == null) {
                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false,
                        R.string.ok,
                        (dialog1, arg1) -> finish());
                // Show can throw BadTokenException if the activity window is already gone. This is
                // only logged.
                try {
                    dialog.Show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i("WiFiNetworkFragment", e.toString());
                }
            } else {
                int ret = parseReply(result);
                switch (ret) {
                    case 0:
                        // On success no dialog is shown and the fragment stays open.
                        return;
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    // Any other reason keeps the generic settings_updated_failed message.
                    default:
                        break;
                }
                Log.e("WiFiNetworkFragment", "Faield reason = " + ret + ". errId = " + errId);
                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false,
                        R.string.ok,
                        (dialog2, arg1) -> finish());
                try {
                    dialog.Show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i("WiFiNetworkFragment", e.toString());
                }
            }
        }

        /**
         * Big-endian, most significant byte first. For example, 0x01020304 gives {1, 2, 3, 4} and
         * -1 gives four 0xFF bytes.
         */
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];
            for (int i = 3; i > -1; i--) {
                ret[i] = new Integer(value & 0xFF).byteValue();
                value = value >> 8;
            }
            return ret;
        }
    }
}
