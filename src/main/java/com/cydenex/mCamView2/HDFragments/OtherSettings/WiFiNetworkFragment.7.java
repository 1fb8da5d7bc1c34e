package com.cydenex.mCamView2.HDFragments.OtherSettings;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener {

	Bundle bundle;
	CameraData cd;
	OtherSettingsNetworkWiFiScanData osnwsd;
	boolean needAddFixedIp = false;
	int fixedIp;
	int wifi_scan_state;

	
	class ListAdapter extends BaseAdapter {
		int count=0;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

	}

	int count = 50;

	private class OtherSettingsNetworkinfoTask extends AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() { 
			showLoadingDialog();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;
			try {
				String aa = (String) bundle
						.getSerializable("admin_account");
				String ap = (String) bundle.getSerializable("admin_pw");
				Admin_data[0] = aa;
				Admin_data[1] = ap;
				
				byte[] data;
				InetAddress host;
				String camId = params[0];

	            try 
	            {
	                sock = new DatagramSocket();
	                sock.setSoTimeout(30 * 1000);
	            } 
	            catch (SocketException e) 
	            {
					Log.e("WiFiNetworkFragment", 
							"SocketException = "+e.toString());
					if(sock != null)
						sock.close();
	                return null;
	            }

				byte[] camIDBuffer = camId.getBytes();
				byte[] adminAccountBuffer = Admin_data[0].getBytes();
				byte[] adminPasswordBuffer = Admin_data[1].getBytes();

				int credentialsLen = adminAccountBuffer.length + adminPasswordBuffer.length;
				
				// Buffer size is 32 fixed bytes plus the credentials. For example, account "admin"
				// (5 bytes) and password "1234" (4 bytes) give credentialsLen 9, a 41-byte packet,
				// and data[3] = 37.
				data = new byte[credentialsLen + 32];
	            
				data[0] = (byte) 0xAB;
				data[1] = (byte) 0xCD;
				data[2] = 0;
				// Bytes 2-3 hold the big-endian length of everything after the 4-byte header. Only
				// the low byte is set, so credentialsLen + 28 must stay below 256.
				data[3] = (byte) (credentialsLen + 28);
				data[4] = (byte) 0x01;
				data[5] = (byte) 100;	// GSS_MSG_GET_WIFI_NETWORK_INFO_REQ		= 100
				data[6] = 1;
				data[7] = 1;
				data[8] = 1;
						
				// Exactly the first 9 bytes of camId are copied, followed by a zero, giving length
				// 10. camId must encode to at least 9 bytes.
				data[ 9] = 2;						// camera id TLV
				data[10] = 10;
				data[11] = camIDBuffer[0];
				data[12] = camIDBuffer[1];
				data[13] = camIDBuffer[2];
				data[14] = camIDBuffer[3];
				data[15] = camIDBuffer[4];
				data[16] = camIDBuffer[5];
				data[17] = camIDBuffer[6];
				data[18] = camIDBuffer[7];
				data[19] = camIDBuffer[8];
				data[20] = 0;

				data[21] = 14;						// account TLV
				// Each string TLV length counts the trailing zero byte, hence the +1.
				data[22] = (byte) (adminAccountBuffer.length + 1);
				for (int i = 0; i < adminAccountBuffer.length; ++i) {
					data[23 + i] = adminAccountBuffer[i];
				}
				data[23 + adminAccountBuffer.length] = 0;

				// The password TLV starts right after the account's terminating zero, so every
				// offset below shifts by the account length.
				data[24 + adminAccountBuffer.length] = 15;		// password TLV
				data[25 + adminAccountBuffer.length] = (byte) (adminPasswordBuffer.length + 1);
				for (int i = 0; i < adminPasswordBuffer.length; ++i) {
					data[26 + adminAccountBuffer.length + i] = adminPasswordBuffer[i];
				}
				// This is the password's terminating zero, at 26 + account length + password
				// length.
				data[credentialsLen + 26] = 0;
				
				data[ credentialsLen + 27]   = (byte) 0x5a;		// TAG
				data[ credentialsLen + 28]   = (byte) 0x02;		// length
				data[ credentialsLen + 29]   = (byte) 0;		
				data[ credentialsLen + 30]   = (byte) 0;
				
				data[ credentialsLen + 31] = (byte)0xfe;		// done tag.
            	// The fixed-IP data is added only after the packet has been closed with the 0xfe
            	// tag.
            	if(needAddFixedIp) {
            		data = AppUtils.addFixedIp(false, data, fixedIp);
            	}
				try {
					host = InetAddress.getByName("127.0.0.1");
					DatagramPacket pkt = new DatagramPacket(data, data.length,
							host, 6037);
					try {
						sock.send(pkt);
						// The whole 1514-byte buffer is returned, whatever the received length.
						// parseReply is bounded by the length field and the array size.
						byte[] buffer = new byte[1514];
						pkt = new DatagramPacket(buffer, buffer.length);
						sock.receive(pkt);
						sock.close();
						return buffer;

					} catch (InterruptedIOException ex) {
						Log.i("WiFiNetworkFragment", "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("WiFiNetworkFragment", "IOException, ie = "
								+ ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("WiFiNetworkFragment", "UnknownHostException, uhe = "
							+ uhe.toString());
				}

		         
				if(sock != null)
					sock.close();
			} finally {
				if(sock != null)
					sock.close();
			}

			return null;
		}

		@Override
		protected void onPostExecute(byte[] res) {

			dismissLoadingDialog();

			// The fragment may be gone by the time the reply arrives, so no UI is touched in that
			// case.
			if (isFinishing() || getActivity()==null) {
				return;
			}

			int errId;
			if (res != null) {
				int failedReason = parseReply(res);
				if (failedReason == 0) {
					osnwsd = new OtherSettingsNetworkWiFiScanData();
					osnwsd.Parse(res);
					
					wifi_scan_state = osnwsd.wifi_enabled;
					
					showsettings();

				} else {

					switch (failedReason) {
					case 4:
						errId = R.string.settings_updated_failed;
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					case 8:
						errId = R.string.error;
						break;
					default:
						errId = R.string.getsettings_get_Other_settings_failed;
					}
					Log.e("WiFiNetworkFragment", "Faield reason = "+ failedReason+". errId = "+errId);
					
					// The retry counter is shared by both failure paths and starts at 1. Nothing
					// here resets it, so at most one automatic retry is made.
					if(get_wifi_info_resend > 0) {
						OtherSettingsNetworkinfoTask task = new OtherSettingsNetworkinfoTask();
						String[] info = new String[1];
						info[0] = cd.camId;				
						task.execute(info);
						get_wifi_info_resend--;
						
						return;
					}
					
					MsgDialog dialog = new MsgDialog(getActivity(),
							R.string.error, errId, false, R.string.ok,
							(arg0, arg1) -> finish());
					try {
						dialog.Show();
					} catch (WindowManager.BadTokenException e) {
						Log.i("WiFiNetworkFragment", e.toString());
					}
				}
			} else { // no data
				
				if(get_wifi_info_resend > 0) {
					OtherSettingsNetworkinfoTask task = new OtherSettingsNetworkinfoTask();
					String[] info = new String[1];
					info[0] = cd.camId;				
					task.execute(info);
					get_wifi_info_resend--;
					return;
				}
				
				MsgDialog dialog = new MsgDialog(getActivity(),
						R.string.error,
						R.string.get_settings_failed, false,
						R.string.ok, (dlg, which) -> finish());
				try {
					dialog.Show();
				} catch (WindowManager.BadTokenException e) {
					Log.i("WiFiNetworkFragment", e.toString());
				}
			}
		}

		/**
		 * Returns 0 on success, -1 to -3 for header mismatches, or else the failed-reason TLV
		 * value. Negative results fall into the default error message.
		 */
		int parseReply(byte[] res) {
			if (((byte) 0xAB != res[0]) || ((byte) 0xCD != res[1])) {
				Log.e("WiFiNetworkFragment",
						String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", res[0], res[1]));
				return -1;
			}

			if (0x01 != res[4]) {
				Log.e("WiFiNetworkFragment",
						String.format("message format version %d incorrect",
								res[4]));
				return -2;
			}

			if (101 != res[5]) {
				Log.e("WiFiNetworkFragment",
						String.format(
								"message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)",
								res[5], 101));
				return -3;
			}
			
			int dataLen = (Utility.toUnsigned(res[2]) << 8) + Utility.toUnsigned(res[3]);

			Log.i("WiFiNetworkFragment",String.format("dataLen = %d i = %d ", dataLen , 0));
			// A reply with no response-code TLV counts as a failure with reason 1.
			byte responseCode = 1;
			byte failedReason = 1;
			
			byte modelId = 0;			
			// TLVs are tag, length, value. Requiring i + 2 < res.length keeps the value byte in
			// range when the length field overstates the data.
			for (int i = 6; i < dataLen && i + 2 < res.length; ) {	
				switch (res[i]) {
				case 0x28:				// model id
					modelId = res[i+2];
					break;
				case 0x09:				// response code
					responseCode = res[i+2];
					break;
				case 0x0A:				// failed reason
					failedReason = res[i+2];
					break;
				default:
					break;
				}
				i = i + 2 + Utility.toUnsigned(res[i+1]);						
			}
			
			Log.d("WiFiNetworkFragment", "Parse done!");

			if (responseCode == 0) {

				Log.i("WiFiNetworkFragment", String.format("Play success! modelID = %d", modelId));
				
				return 0;
			} else {
				Log.e("WiFiNetworkFragment",
						String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;	
			}
		} // parseReply
	}

	String[] Admin_data = new String[2];
	
	int get_wifi_info_resend = 1;
}
