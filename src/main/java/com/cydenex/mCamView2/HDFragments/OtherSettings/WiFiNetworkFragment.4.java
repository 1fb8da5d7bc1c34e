package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener{
    OtherSettingsNetworkWiFiScanData osnwsd;

    ListAdapter listAdapter = new ListAdapter();
    boolean needAddFixedIp = false;
    int fixedIp;


    View view;
    private void showScanSettingsDialog(View v){
        String msg = "SSID:" + osnwsd.wifi_ssid + "\nWEP:"+  osnwsd.wifi_wep_key+ "\nWPA:" + osnwsd.wifi_wpa_key
                +  "\nIP:" + osnwsd.wifi_ip_addr
                +  "\nMASK:" + osnwsd.wifi_netmask+ "\nGATEWAY:" + osnwsd.wifi_getway + "\nDHCP:" + osnwsd.wifi_dhcp +"\n";
        LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());
        View v2 = layoutInflater.inflate(R.layout.device_detail_layout, null);
        TextView infoText = (TextView) v2.findViewById(R.id.detailText);
        infoText.setText(msg);

        AlertCustomDialog alert = new AlertCustomDialog(this.view.getContext());
        alert.setTitle("Connect WiFi Info")
                .setView(v2)
                .setPositiveButton("OK", null)
                .create()
                .show();
    }

    TextView select_ap;
    ListView list;
    int count = 50;
    String wifi_select_ssid="";
    String[]  Admin_data  = new String[2];
    String[]  wifi_set = new String[2];
    int set_security_mode ,wifi_scan_state,set_wpa_encrypt,set_wep_encrypt;
    String set_wifi_ssid;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        lastItem = (firstVisibleItem + visibleItemCount) - 1;
        // Once the adapter holds count (50) items, the footer is removed.
        if(listAdapter.count >= count) {
            list.removeFooterView(view);
        }

    }
    int visibleItemCount;
    int scrollState;
    int lastItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Writes the least significant byte first: 0x0A000001 gives {0x01, 0x00, 0x00, 0x0A}.
     */
    public byte[] htonl(long value){
        byte[] res= new byte[4];
        for(int i=0;i<4;i++){
            res[i]=new Long((value >> (i<<3)) & 0xFF).byteValue();
        }
        Log.i("WiFiNetworkFragment", String.format("res 0x%x-0x%x-0x%x-0x%x",res[0],res[1],res[2],res[3]));
        return res;
    }
    /**
     * Reads a signed byte as 0 to 255, so (byte)0xF0 gives 240.
     */
    public static int unsignedToBytes(byte b) {
        return b & 0xFF;
    }

    private class SetOtherSettingsNetworkWifiTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {

            String uid = params[0];
            DatagramSocket client = null;
            try {
                client = new DatagramSocket();
                // 155 s timeout. A reply that never comes ends in SocketTimeoutException, which is
                // an IOException, so the task returns null.
                client.setSoTimeout(155000);
                byte[] uidBytes = uid.getBytes();
                // Both Admin_data entries must be set before the task runs. A null here throws an
                // exception that none of the catches below handle.
                byte[] admin_uid = Admin_data[0].getBytes();
                byte[] admin_pw = Admin_data[1].getBytes();
                // A null SSID clears both entries so getBytes works. An empty SSID is then sent as
                // length 1 with only its NUL.
                if(wifi_set[0] == null){
                    wifi_set[0] = "";
                    wifi_set[1] = "";
                }
                byte[] wifi_ssid = wifi_set[0].getBytes();
                byte[] wifi_pw = wifi_set[1].getBytes();
                int adminid_len = admin_uid.length;
                int adminpw_len = admin_pw.length;
                int wifi_ssid_len = wifi_ssid.length;
                int wifi_pw_len = wifi_pw.length;
                int packet_len;
                if(set_security_mode == 0){
                    // Fixed overhead for mode 0 is the header, the uid, every code, length and NUL
                    // byte, and the final 0xfe. Modes 1 and 2 add nine bytes: the key-type
                    // variable (code, 0x04, 4 value bytes) plus the key's code, length byte and
                    // NUL.
                    packet_len = adminid_len + adminpw_len + wifi_ssid_len + wifi_pw_len + 43;
                }else{
                    packet_len = adminid_len + adminpw_len + wifi_ssid_len + wifi_pw_len + 52;
                }
                byte[] pkt = new byte[packet_len];

                pkt[0] = (byte)0xAB;
                pkt[1] = (byte)0xCD;
                pkt[2] = 0x00;
                // Only the low byte of the length is written, and pkt[2] stays 0. So the header is
                // right only while packet_len - 4 is at most 255; a 60-byte packet carries 56.
                pkt[3] = (byte) (packet_len-4);
                pkt[4] = (byte)0x01;
                pkt[5] = (byte)0x66;
                pkt[6] = (byte)0x01;
                pkt[7] = (byte)0x01;
                pkt[8] = (byte)0x01;
                pkt[9] = (byte)0x02;
                pkt[10] = (byte)0x0a;
                // uid needs at least 9 bytes, and only the first 9 are sent. pkt[10] = 10 is their
                // length (9 + 1), and pkt[20] below is their NUL.
                pkt[11] = uidBytes[0];
                pkt[12] = uidBytes[1];
                pkt[13] = uidBytes[2];
                pkt[14] = uidBytes[3];
                pkt[15] = uidBytes[4];
                pkt[16] = uidBytes[5];
                pkt[17] = uidBytes[6];
                pkt[18] = uidBytes[7];
                pkt[19] = uidBytes[8];

                pkt[20] = 0x00;
                pkt[21] = 0x0e;
                // Each string variable is a code byte, a length byte of n + 1, the n bytes, then a
                // NUL, which is the next write. n must stay at most 254 to fit the length byte.
                pkt[22] = (byte)(adminid_len+1);
                for( int i = 0; i < admin_uid.length; i++) {
                    pkt[23+i] = admin_uid[i];
                }
                pkt[ 23 + admin_uid.length ] = 0x00;
                pkt[ 24 + admin_uid.length ] = 0x0f;
                pkt[ 25 + admin_uid.length ] =  (byte)(adminpw_len+1);
                for( int i = 0; i < admin_pw.length; i++) {
                    pkt[ 26 + admin_uid.length +i ] = admin_pw[i];
                }
                pkt[ 26 + admin_uid.length + admin_pw.length ] = 0x00;
                pkt[ 27 + admin_uid.length + admin_pw.length ] = 0x5a;
                pkt[ 28 + admin_uid.length + admin_pw.length ] = 0x04;

                // Integer variables are a code byte, length 0x04, then the value big-endian from
                // toByteArray.
                byte [] byte_wifi_scan_state = toByteArray(wifi_scan_state);
                pkt[ 29 + admin_uid.length + admin_pw.length ] = byte_wifi_scan_state[0];
                pkt[ 30 + admin_uid.length + admin_pw.length ] = byte_wifi_scan_state[1];
                pkt[ 31 + admin_uid.length + admin_pw.length ] = byte_wifi_scan_state[2];
                pkt[ 32 + admin_uid.length + admin_pw.length ] = byte_wifi_scan_state[3];
                pkt[ 33 + admin_uid.length + admin_pw.length ] = 0x5b;
                //wifi_ssid_length
                pkt[ 34 + admin_uid.length + admin_pw.length ] = (byte)(wifi_ssid_len+1);
                for( int i = 0; i < wifi_ssid.length; i++) {
                    pkt[ 35 + admin_uid.length + admin_pw.length + i ] = wifi_ssid[i];
                    Log.i("WiFiNetworkFragment", String.format("wifi ssid [%d] =  %s", i,wifi_ssid[i]));
                }
                pkt[ 35 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = 0x00;
                pkt[ 36 + admin_uid.length + admin_pw.length + wifi_ssid.length] = 0x5c;
                pkt[ 37 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = 0x04;
                byte [] byte_set_security_mode = toByteArray(set_security_mode);
                pkt[ 38 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = byte_set_security_mode[0];
                pkt[ 39 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = byte_set_security_mode[1];
                pkt[ 40 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = byte_set_security_mode[2];
                pkt[ 41 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = byte_set_security_mode[3];
                // next is the offset just past the security-mode value. The WEP and WPA cases
                // share this layout and differ only in their codes.
                int next = 42 + admin_uid.length + admin_pw.length + wifi_ssid.length;
                switch(set_security_mode){
                    case 1 : 	// WEP
                        pkt[ 0 +  next] = (byte)0x5d;
                        pkt[ 1 +  next] = 0x04;
                        byte [] byte_set_wep_encrypt = toByteArray(set_wep_encrypt);
                        pkt[ 2 +  next] = byte_set_wep_encrypt[0];
                        pkt[ 3 +  next] = byte_set_wep_encrypt[1];
                        pkt[ 4 +  next] = byte_set_wep_encrypt[2];
                        pkt[ 5 +  next] = byte_set_wep_encrypt[3];
                        pkt[ 6 +  next] = (byte)0x5e;
                        //wifi_pw_length
                        pkt[ 7 +  next] = (byte)(wifi_pw_len+1);
                        for( int i = 0; i < wifi_pw.length; i++) {
                            pkt[ 8 +  next + i] =  wifi_pw[i];
                        }
                        pkt[ 8 + next + wifi_pw.length ] = 0x00;
                        break;
                    case 2 : 	// WPA
                        pkt[ 0 +  next] = (byte)0x5f;
                        pkt[ 1 +  next] = 0x04;
                        byte [] byte_set_wpa_encrypt = toByteArray(set_wpa_encrypt);
                        pkt[ 2 +  next] = byte_set_wpa_encrypt[0];
                        pkt[ 3 +  next] = byte_set_wpa_encrypt[1];
                        pkt[ 4 +  next] = byte_set_wpa_encrypt[2];
                        pkt[ 5 +  next] = byte_set_wpa_encrypt[3];
                        pkt[ 6 +  next] = (byte)0x60;
                        //wifi_pw_length
                        pkt[ 7 +  next] = (byte)(wifi_pw_len+1);
                        for( int i = 0; i < wifi_pw.length; i++) {
                            pkt[ 8 +  next + i] =  wifi_pw[i];
                        }
                        pkt[ 8 + next + wifi_pw.length ] = 0x00;
                        break;
                }

                // end marker goes right after the last variable
                int end = admin_uid.length + admin_pw.length + wifi_ssid.length + wifi_pw.length;
                // The 0xfe marker lands on the last byte, packet_len - 1: index 42 + lengths in
                // mode 0 and 51 + lengths otherwise.
                if(set_security_mode ==  0){
                    end += 42;
                    pkt[ end ] = (byte)0xfe;
                }else{
                    end += 51;
                    pkt[ end ] = (byte)0xfe;
                }
                // This runs after the end marker, so addFixedIp gets the finished packet, and pkt
                // is replaced by its result.
                if(needAddFixedIp)
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                try {
                    InetAddress ipAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(pkt, pkt.length, ipAddr, 6037);
                    try {
                        client.send(sendPacket);
                        // The whole 1514-byte buffer is returned, not just the received length, so
                        // parseReply must stop by pktLen and pkt.length.
                        byte[] buf2 = new byte[1514];
                        DatagramPacket receivePacket = new DatagramPacket(buf2, buf2.length);
                        client.receive(receivePacket);
                        return buf2;
                    } catch (IOException ie) {
                        Log.e("WiFiNetworkFragment", "IOException, ie = " + ie.toString());
                        if(client != null) client.close();
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("WiFiNetworkFragment", "UnknownHostException, uhe = " + uhe.toString());
                    if(client != null) client.close();
                    return null;
                }
            } catch (SocketException se) {
                Log.e("WiFiNetworkFragment", "SocketException = " + se.toString());
                if (client != null) {
                    client.close();
                    return null;
                }
            } finally {
                if (client != null) {
                    client.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            dismissLoadingDialog();
            if(result != null) {
                int ret = parseReply(result);
                // Only a reply confirming success shows the new SSID and redraws the list to mark
                // it.
                if (ret == 0) {
                    select_ap.setText(set_wifi_ssid);
                    wifi_select_ssid = set_wifi_ssid;
                    listAdapter.notifyDataSetChanged();
                } else {
                    int errMsgId;
                    // Negative parse errors and any reason not listed here fall to the default
                    // message.
                    switch (ret) {
                        case 4:
                            errMsgId = R.string.settings_updated_failed;
                            break;
                        case 8:
                            errMsgId = R.string.error;
                            break;
                        case 5:
                            errMsgId = R.string.get_settings_failed;
                            break;

                        default:
                            errMsgId = R.string.setsettings_set_video_settings_failed;
                            break;
                    }
                    Log.e("WiFiNetworkFragment", "Faield reason = " + ret + ". errId = " + errMsgId);

                    // Pressing OK closes this screen. If the window is already gone, Show throws
                    // BadTokenException, which is only logged.
                    MsgDialog msg = new MsgDialog(getActivity(), R.string.error,
                            errMsgId , false,
                            R.string.ok,
                            (dialog, which) -> finish());
                    try {
                        msg.Show();
                    }catch (WindowManager.BadTokenException e) {
                        Log.i("WiFiNetworkFragment",e.toString() );
                    }
                }

            } else {
                MsgDialog msg = new MsgDialog(getActivity(), R.string.error,
                        R.string.settings_updated_failed , false,
                        R.string.ok,
                        (dialog, which) -> finish());
                try {
                    msg.Show();
                }catch (WindowManager.BadTokenException e) {
                }
            }
        }
        /**
         * Big-endian: 258 becomes {0x00, 0x00, 0x01, 0x02}.
         */
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];
            for(int i = 3; i > -1; --i) {
                ret[i] = new Integer(value & 0xff).byteValue();
                value >>= 8;
            }
            return ret;
        }


        /**
         * Returns -1, -2 or -3 for a bad magic, version or message type. It returns 0 when
         * variable 9 holds 0, and otherwise the value of variable 10, which stays 1 if that
         * variable is absent.
         */
        int parseReply(byte []pkt){
            int pktLen = 0;
            int i = 0;

            if( pkt[i] != (byte) 0xAB || pkt[i+1] != (byte)0xCD ) {
                Log.e("WiFiNetworkFragment", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",pkt[0],pkt[1]) );
                return -1;
            } else {
                i += 2;
            }
            // mgmt pkt info len
            pktLen = (Utility.toUnsigned(pkt[i++])<<8) + Utility.toUnsigned(pkt[i++]);

            // message format version
            byte msgFormatVersion = pkt[i++];
            if( 1 != msgFormatVersion ) {
                Log.e("WiFiNetworkFragment", String.format("message format version %d incorrect", msgFormatVersion) );
                return -2;
            }

            // message type
            byte msgType = pkt[i++];
            if( 103 != msgType ) {
                Log.e("WiFiNetworkFragment", String.format("message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)", msgType, 103) );
                return -3;
            }

            // Starts nonzero so a reply without variable 9 counts as a failure.
            byte responseCode = 1; // 0 = success
            byte wifiFailedReason = 1;

            // variables: code byte, length byte, value
            while( i < pktLen && i + 1 < pkt.length ) {
                byte varCode = pkt[i];

                switch(varCode) {
                    case 1:
                        break;

                    case 9:
                        if( i + 2 < pkt.length ) {
                            responseCode = pkt[i+2];
                        }
                        break;
                    case 10:
                        if( i + 2 < pkt.length ) {
                            wifiFailedReason = pkt[i+2];
                        }
                        break;

                    default:
                        Log.e("WiFiNetworkFragment", String.format("unknown variable 0x%x", varCode));
                }
                // Skips the code byte, the length byte and the value. A zero length still advances
                // by 2, so the loop always ends.
                i += Utility.toUnsigned(pkt[i+1]) + 2;
            }
            Log.d("WiFiNetworkFragment", "Parse done!" );
            if(responseCode == 0) {
                return 0;
            } else {
                Log.e("WiFiNetworkFragment", String.format("responseCode = %d, failedReason = %d", responseCode, wifiFailedReason) );
                return wifiFailedReason;
            }
        }
    }

}
