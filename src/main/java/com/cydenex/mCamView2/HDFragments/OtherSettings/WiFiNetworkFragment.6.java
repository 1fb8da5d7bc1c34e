package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;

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

public class WiFiNetworkFragment extends SVFragment implements
		AbsListView.OnScrollListener {

	String[] Admin_data = new String[2];
	String[] wifi_set = new String[2];

	int set_security_mode;
	int set_wpa_encrypt;
	int set_wep_encrypt;
	String set_wifi_ssid;
	CameraData cd;
	int fixedIp;
	Bundle bundle;

	/**
	 * Retries left, shared by the timeout path and the error path, so at most two requests go out
	 * in total.
	 */
	int scan_resend = 1;

	boolean isParseData = false;
	boolean needAddFixedIp = false;

	OtherSettingsNetworkWiFiScanData osnwsd;

	private class OtherSettingsWifiScaninfoTask extends
			AsyncTask<String, Void, byte[]> {

		/**
		 * Returns 0 on success, -1 to -3 for a bad header, and otherwise the failed reason from
		 * the reply.
		 */
		int parseReply(byte[] rcvBuf) {
			// check magic id is correct or not
			if ((byte) 0xAB != rcvBuf[0] || (byte) 0xCD != rcvBuf[1]) {
				Log.e("WiFiNetworkFragment", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						rcvBuf[0], rcvBuf[1]));
				return -1;
			}

			// check message format version is correct or not
			if (1 != rcvBuf[4]) {
				Log.e("WiFiNetworkFragment", String.format(
						"message format version %d incorrect", rcvBuf[4]));
				return -2;
			}

			// check message type is correct or not
			if (101 != rcvBuf[5]) {
				Log.e("WiFiNetworkFragment",
						String.format(
								"message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)",
								rcvBuf[5],
								101));
				return -3;
			}

			// rcvBuf length indicator
			int dataLen = ((Utility.toUnsigned(rcvBuf[2]) << 8) + Utility
					.toUnsigned(rcvBuf[3]));
			int i = 0;

			Log.i("WiFiNetworkFragment", String.format("dataLen = %d i = %d ", dataLen, i));

			// skip magic id, packet length, version and message type
			int j = 6;
			byte responseCode, failedReason, modelID;
			// A reply with no response code counts as a failure, and one with no failed reason
			// reports 1.
			responseCode = failedReason = 1;
			modelID = 0;

			// The j + 2 bound keeps the value byte read below inside the buffer, because inBuf is
			// the whole 1514-byte array, not just the received bytes.
			while (j < dataLen && j + 2 < rcvBuf.length) {
				switch (rcvBuf[j]) {

				// response code (9)
				case 9:
					responseCode = rcvBuf[j + 2];
					break;

				// failed reason (10)
				case 10:
					failedReason = rcvBuf[j + 2];
					break;

				// model id (40)
				case 40:
					modelID = rcvBuf[j + 2];
					break;

				default:
					break;

				} // end of switch

				// Each entry is type, length, value, so a length byte of 2 moves j forward by 4.
				j += (2 + Utility.toUnsigned(rcvBuf[j + 1]));
			} // end of while

			Log.d("WiFiNetworkFragment", "Parse done!");

			if (0 == responseCode) {
				Log.i("WiFiNetworkFragment", String.format("Play success! modelID = %d", modelID));
				return 0;
			}

			Log.e("WiFiNetworkFragment", String.format(
					"responseCode = %d, failedReason = %d", responseCode,
					failedReason));

			return failedReason;
		}

		@Override
		protected void onPreExecute() {

			showLoadingDialog();

		}

		@Override
		protected byte[] doInBackground(String... strings) {

			final int LISTEN_PORT = 6037;
			final int UDP_DATA_MAX_LENGTH = 1514;
			final int TIMEOUT = 30000; // millisecond

			// A missing key yields null here, and getBytes below then throws.
			Admin_data[0] = (String) bundle.getSerializable("admin_account");
			Admin_data[1] = (String) bundle.getSerializable("admin_pw");

			// get camId for this task
			String camId = strings[0];

			DatagramSocket sock = null;

			try {
				// create socket
				sock = new DatagramSocket();

				// set time-out for socket receive
				sock.setSoTimeout(TIMEOUT);

				// get camId hex byte array
				byte camId_hex[] = camId.getBytes();
				byte Admin_Account[] = Admin_data[0].getBytes();
				byte Admin_PassWord[] = Admin_data[1].getBytes();

				int add_step = Admin_Account.length + Admin_PassWord.length;
				// declare message object
				byte outBuf[] = new byte[80 + add_step];

				/* fill in message */
				int idx = 0;
				// magic id
				outBuf[idx++] = (byte) 0xAB;
				outBuf[idx++] = (byte) 0xCD;

				// length of the message after the first 4 bytes
				outBuf[idx++] = 0;
				// Only the low byte carries the length, so the value is right only while account
				// and password total at most 179 bytes; for an 89-byte message it is 85.
				outBuf[idx++] = (byte) (80 + add_step - 4);

				// message format version
				outBuf[idx++] = 1;

				// message type : get wifi network info request
				outBuf[idx++] = 100;

				// Send code
				outBuf[idx++] = 1;

				outBuf[idx++] = 1;
				outBuf[idx++] = 1;

				// data type : camera id(2), length(10), value
				outBuf[idx++] = 2;
				outBuf[idx++] = 10; // 0x0A
				// camId must have at least 9 bytes, or this throws outside the caught exceptions;
				// any bytes past the ninth are dropped.
				outBuf[idx++] = camId_hex[0];
				outBuf[idx++] = camId_hex[1];

				outBuf[idx++] = camId_hex[2];
				outBuf[idx++] = camId_hex[3];
				outBuf[idx++] = camId_hex[4];
				outBuf[idx++] = camId_hex[5];
				outBuf[idx++] = camId_hex[6];
				outBuf[idx++] = camId_hex[7];
				outBuf[idx++] = camId_hex[8];
				outBuf[idx++] = 0; // null

				// data type : admin account(14), length, value
				outBuf[idx++] = 14; // 0x0E
				outBuf[idx++] = (byte) (Admin_Account.length + 1);

				for (int j = 0; j < Admin_Account.length; j++) {
					outBuf[idx++] = Admin_Account[j];
				}
				outBuf[idx++] = 0; // null

				// data type : admin password(15), length, value
				outBuf[idx++] = 15; // 0x0F
				outBuf[idx++] = (byte) (Admin_PassWord.length + 1);

				for (int j = 0; j < Admin_PassWord.length; j++) {
					outBuf[idx++] = Admin_PassWord[j];
				}
				outBuf[idx++] = 0; // null

				// data type : 123, length, value
				outBuf[idx++] = 123; // 0x7B
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 91, length, value
				outBuf[idx++] = 91;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 92, length, value
				outBuf[idx++] = 92;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 93, length, value
				outBuf[idx++] = 93;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 94, length, value
				outBuf[idx++] = 94;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 95, length, value
				outBuf[idx++] = 95;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 96, length, value
				outBuf[idx++] = 96;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 125, length, value
				outBuf[idx++] = 125;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 126, length, value
				outBuf[idx++] = 126;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 127, length, value
				outBuf[idx++] = 127;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 128, length, value
				outBuf[idx++] = (byte) 128; // 0x80
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 129, length, value
				outBuf[idx++] = (byte) 129; // 0x81
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 130, length, value
				outBuf[idx++] = (byte) 130; // 0x82
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// message body end (254)
				outBuf[idx++] = (byte) 0xFE;

				byte[] iOutBuf;
				if (needAddFixedIp) {
					iOutBuf = AppUtils.addFixedIp(false, outBuf, fixedIp);
				} else {
					iOutBuf = outBuf;
				}

				InetAddress server = InetAddress.getByName("127.0.0.1");

				DatagramPacket pktOut = new DatagramPacket(iOutBuf,
						iOutBuf.length, server, LISTEN_PORT);

				try {
					/** send WiFi information request. */
					sock.send(pktOut);

					// receive response from Settings Server
					byte inBuf[] = new byte[UDP_DATA_MAX_LENGTH];
					// A datagram longer than 1514 bytes is cut to the buffer size.
					DatagramPacket pktIn = new DatagramPacket(inBuf,
							inBuf.length);

					sock.receive(pktIn);
					sock.close();
					return inBuf;
				} catch (InterruptedIOException e) {
					Log.i("WiFiNetworkFragment", "sock.receive timeout!!!");
				} catch (IOException e) {
					Log.e("WiFiNetworkFragment",
							"IOException, ie = " + e.toString());
				}

			} catch (SocketException e) {
				Log.e("WiFiNetworkFragment",
						"SocketException = " + e.toString());
			} catch (UnknownHostException e) {
				Log.e("WiFiNetworkFragment",
						"UnknownHostException, uhe = " + e.toString());
			} finally {
				if (sock != null) {
					sock.close();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(final byte[] buf) {
			dismissLoadingDialog();
			if (!isFinishing()) {
				if (getActivity() != null) {
					if (null == buf) {
						// A null buffer means a socket error or no reply within the 30 second
						// receive timeout.
						if (scan_resend > 0) {
							new OtherSettingsWifiScaninfoTask()
									.execute(cd.camId);
							scan_resend--;
						} else {
							MsgDialog dialog = new MsgDialog(
									getActivity(),
									R.string.error,
									R.string.get_settings_failed,
									false,
									R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									});
							try {
								dialog.Show();
							} catch (WindowManager.BadTokenException e) {
								Log.i("WiFiNetworkFragment", e.toString());
							}
						}
					} else {
						int errId = parseReply(buf);
						switch (errId) {
						case 0:
							osnwsd = new OtherSettingsNetworkWiFiScanData();

							osnwsd.Parse(buf);

							/**
							 * Show setting data
							 */
							show_scan_settings();

							String ssid = "";
							String pa_key = "";

							wifi_set[0] = osnwsd.wifi_ssid; // ssid
							set_security_mode = osnwsd.wifi_sercurity_mode; // Wifi
																			// Security

							set_wifi_ssid = wifi_set[0];

							/**
							 * Parsing Wi-Fi Encrypt
							 */
							switch (set_security_mode) {
							case 0: // None
								ssid = set_wifi_ssid;
								pa_key = "";

								wifi_set[0] = ssid;
								wifi_set[1] = pa_key;

								break;

							case 1: // WEP
								pa_key = osnwsd.wifi_wep_key;
								wifi_set[1] = pa_key;

								// WEP keys of 5 or 13 characters are ASCII keys and 10 or 26 are
								// hex keys, for 64-bit and 128-bit WEP. Any other length keeps the
								// previous set_wep_encrypt and only shows an error.
								if (wifi_set[1].length() == 5) {
									set_wep_encrypt = 63;
								} else if (wifi_set[1].length() == 10) {
									set_wep_encrypt = 64;
								} else if (wifi_set[1].length() == 13) {
									set_wep_encrypt = 127;
								} else if (wifi_set[1].length() == 26) {
									set_wep_encrypt = 128;
								} else {
									MsgDialog dialog = new MsgDialog(
											getActivity(),
											R.string.error,
											R.string.network_wifi_encrypt_error,
											false, R.string.ok,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											});
									try {
										dialog.Show();
									} catch (WindowManager.BadTokenException e) {
										Log.i("WiFiNetworkFragment", e.toString());
									}
								}
								break;

							case 2: // WPA
								pa_key = osnwsd.wifi_wpa_key;
								wifi_set[1] = pa_key;

								set_wpa_encrypt = 1;
								break;
							}

							if (isParseData) {
								// The Handler binds to the main looper, since onPostExecute runs
								// on that thread.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										new SetOtherSettingsNetworkWifiTask()
												.execute(cd.camId);
									}
								}, 100);
							}

							break;

						default:

							int messageId = 0;
							// Header errors, the negative values, fall through to the generic
							// message.
							switch (errId) {
							case 4:
								messageId = R.string.settings_updated_failed;
								break;
							case 5:
								messageId = R.string.get_settings_failed;
								break;
							case 8:
								messageId = R.string.error;
								break;
							default:
								messageId = R.string.getsettings_get_Other_settings_failed;
								break;
							}
							Log.e("WiFiNetworkFragment",
									"Faield reason = " + errId
											+ ". errId = " + messageId);

							if (scan_resend > 0) {
								new OtherSettingsWifiScaninfoTask()
										.execute(new String[] { cd.camId });
								scan_resend--;
							} else {
								MsgDialog msgDialog = new MsgDialog(
										getActivity(),
										R.string.error,
										messageId,
										false,
										R.string.ok,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										});

								try {
									msgDialog.Show();
								} catch (WindowManager.BadTokenException e) {
									Log.i("WiFiNetworkFragment",
											e.toString());
								}
							}
							break;
						}
					}
				}
			}
		}
	}
}
