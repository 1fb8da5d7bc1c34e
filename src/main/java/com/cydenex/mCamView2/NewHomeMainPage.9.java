package com.cydenex.mCamView2;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {

	private CustomProgressDialog get_info_dialog;
	
	int resend_count;
	private String[] Admin_data = new String[2];

	private NewHomeMainPageViewModel viewModel;
	private NewHomeMainPageZwaveBinding binding;
	
	private CustomProgressDialog loadingDialog;
	ZwaveShareData shareData  = ZwaveShareData.instance();
	private Handler handler;
	
	boolean is_wait_alarm_btn;
	int home_alarm_status;
	public static CameraData cd;
	int push_resend_status;
	private AnimationDrawable load_AnimationDrawable;
	
	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
		@Override
		protected byte[] doInBackground(String... params) {

			String camid = params[0];
			DatagramSocket socket = null;
			try {
				socket = new DatagramSocket();
				// When no reply comes within 10 s, receive throws an InterruptedIOException and
				// the task returns null, which starts the resend handling.
				socket.setSoTimeout(10000);// timeout in milliseconds, 10 sec = 10000
				// ByteArrayList.list is static, so it is rebuilt from scratch to keep bytes from
				// an earlier request out of this one.
				ByteArrayList.list = new ArrayList<>();
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);
				ByteArrayList.list.add((byte) 0x0);
				ByteArrayList.list.add((byte) 0x0);
				ByteArrayList.list.add((byte) 0x1);
				ByteArrayList.list.add((byte) 0x58);// GSS_MSG_GET_ALL_SUPPORTED_TYPES_REQ
				ByteArrayList.list.add((byte) 0x1);
				ByteArrayList.list.add((byte) 0x1);
				ByteArrayList.list.add((byte) 0x1);
				ByteArrayList.add(2, camid);
				ByteArrayList.add(14, Admin_data[0]);
				ByteArrayList.add(15, Admin_data[1]);
				ByteArrayList.list.add((byte) 0xfe);
				
				int len = ByteArrayList.list.size();
				// Only the low length byte is written; byte 2 stays 0 from the header, so the
				// request is sized as if its payload always fits in 255 bytes. Example: 30 bytes
				// in the list gives a length byte of 26.
				ByteArrayList.list.set(3, (byte)(len-4));
				byte[] data	= ByteArrayList.getByteArray();
				InetAddress group;
				try {
					group = InetAddress.getByName("127.0.0.1");
					DatagramPacket packet = new DatagramPacket(data, len, group, 6037);
					try {
						socket.send(packet);
						// A reply longer than 1514 bytes is cut to fit. The whole buffer is
						// returned, not just the bytes received.
						byte[] b = new byte[1514];
						DatagramPacket p = new DatagramPacket(b, 1514);
						socket.receive(p);
						// Closing again in finally does nothing more to an already closed
						// DatagramSocket.
						socket.close();

						return b;
					}
					catch (InterruptedIOException iie) {
						Log.i("NewHomeMainPage", "sock.receive timeout!!!");
					}
					catch (IOException ie) {
						Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
					}

				}
				catch (UnknownHostException uhe) {
					Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
			catch (SocketException se) {
				Log.e("NewHomeMainPage", "SocketException = " + se.toString());
			}
			finally {
				if (socket != null) {
					socket.close();
					socket = null;
				}
			}

			return null;
		}
		@Override
		protected void onPostExecute(byte[] result) {
			
			// Dialogs are not touched once the activity is finishing.
			if(!isFinishing()) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (result == null) {
					// With resend_count at 0 and the info dialog showing, the time-out dialog is
					// shown and resend_count is set to 1. In every other case the request is sent
					// again.
					if (get_info_dialog != null && get_info_dialog.isShowing() && resend_count == 0) {
						try {
							if (get_info_dialog.isShowing()) {
								get_info_dialog.dismiss();
								showDialog(8);// time out
								resend_count = 1;
							}
						}
						catch (IllegalArgumentException e) {
							// to catch : View not attached to window manager
							Log.i("NewHomeMainPage", e.toString());
						}
						catch (NullPointerException e) {
							Log.i("NewHomeMainPage", e.toString());
						}
						catch (WindowManager.BadTokenException e) {
							Log.i("NewHomeMainPage", e.toString());
						}
					}
					else {
						// On a missing reply the request is sent again whatever value resend_count
						// reaches.
						resend_count--;
						// re-send.
						new GetOtherSettingsSupportinfoTask().execute(cd.camId);
					}
				}
				else {
					int failedReason = parseReply(result);
					if (failedReason == 0) {
					    cd.save_account=Admin_data[0];
					    cd.save_password=Admin_data[1];
					    
					    // For gateway models the video password is kept equal to the admin
					    // password.
					    if(CameraUtils.isSupportGateway(cd.model_id)) {
	                        cd.password=Admin_data[1];
	                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
					    }
	                    // The camera is saved to the database and the map only when save_admin is
	                    // 1.
	                    if(1==cd.save_admin){
	                        shareData.updateCamera2DB(cd.camId, cd);
	                        shareData.home_info_map.put(cd.camId+"", cd);
	                    }
					}
					else {
						int errId;
						switch (failedReason) {
							case 26:// password incorrect
								errId = R.string.usernameerror;
								break;
							case 4:
								errId = R.string.settings_updated_failed;
								break;
							case 5:
								errId = R.string.get_zwave_info_failed;
								break;
							default:
								errId = R.string.getsettings_get_Other_settings_failed;
								break;
						}
						Log.e("NewHomeMainPage", "Faield reason = " + failedReason + ". errId = " + errId + ", on GetOtherSettingsSupportinfoTask");
						// A wrong password gets its own dialog and is never retried.
						if(failedReason==26) {
							showPasswordErrorDialog(errId);
						} else {
							if (get_info_dialog != null && get_info_dialog.isShowing() && resend_count == 0) {
								try {
									if (get_info_dialog.isShowing()) {
										get_info_dialog.dismiss();
										showDialog(8);// time
										// out
										resend_count = 1;
									}
								}
								catch (IllegalArgumentException e) {
									// to catch : View not attached to window manager
									Log.i("NewHomeMainPage", e.toString());
								}
								catch (NullPointerException e) {
									Log.i("NewHomeMainPage", e.toString());
								}
								catch (WindowManager.BadTokenException e) {
									Log.i("NewHomeMainPage", e.toString());
								}
							}
							else {
								resend_count--;
								// After a rejected reply, a resend happens only while resend_count
								// is still 0 or more after the decrement.
								if (resend_count >= 0) {
									// re-send.
									new GetOtherSettingsSupportinfoTask().execute(cd.camId);
								}
								else {
									try {
										showDialog(8);
									}
									catch (WindowManager.BadTokenException e) {
										// nothing to do: the activity window is no longer valid
									}
									if (get_info_dialog.isShowing()) {
										get_info_dialog.dismiss();
										resend_count = 1;
									}
								}
							}
						}
						
					}

				}
			}

		}
		/**
		 * Returns 0 on success, -1, -2 or -3 when the magic, version or type is wrong, or else the
		 * device's failed reason. With no failed-reason entry this is 1.
		 */
		int parseReply(byte[] pkt) {
			// header: magic(2), payload length(2), version(1), message type(1), then tag/length/value entries
			if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
				// The version byte must be 1, matching byte 4 of the request.
				if (1 != pkt[4]) {
					Log.e("NewHomeMainPage", String.format("message format version %d incorrect", pkt[4]));
					return -2;
				}
				// 5: message type
				int messageType = Utility.toUnsigned(pkt[5]);
				
				// The reply type must be 89, one above the request type 0x58 (88).
				if (89 != messageType) {
					{
						Log.e("NewHomeMainPage", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
						return -3;
					}
				}
				
				int pld_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
				int offset = 6;// 6: header size
				int responseCode = 1;
				int failedReason = 1;
				int modelID = 0;
				// offset counts from index 0, but pld_len counts from index 4, so entries starting
				// at index pld_len or later are not read.
				while (offset < pld_len) {
					byte t = pkt[offset];
					// Only the first value byte of each entry is used, read as a signed byte, so a
					// value of 200 comes back as -56.
					int len = Utility.toUnsigned(pkt[offset + 1]);
					switch (t) {
					case 40:// model id
						modelID = pkt[offset + 2];
						break;
					case 9:// response code
						responseCode = pkt[offset + 2];
						break;
					case 10:// failed reason
						failedReason = pkt[offset + 2];
						break;
					}
					// Skip the tag and length bytes plus the value, so an unknown tag is stepped
					// over rather than misread.
					offset += 2 + len;
				}
				Log.d("NewHomeMainPage","Parse done!");
				if (0 == responseCode) {
					Log.i("NewHomeMainPage", String.format("Play success! modelID = %d", modelID));					
					return 0;
				}
				else {
					Log.e("NewHomeMainPage", String.format("zwave responseCode = %d, failedReason = %d", responseCode, failedReason));
					return failedReason;
				}

			}
			else {
				Log.e("NewHomeMainPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
		}
	}
	private class SetPushNotification extends AsyncTask<String, Void, byte[]> {

		String push_register;
		String deviced_ID;
		String igetui_app_key = NewHomeListPage.app_key;
		String igetui_master_secret = NewHomeListPage.master_secret;
		String igetui_client_id = NewHomeListPage.client_id;

		SetPushNotification() {
			push_register = SplashScreen.registrationId;
			deviced_ID = SplashScreen.deviceId;
		}

		@Override
		protected byte[] doInBackground(String... params) {

			if (NewHomeListPage.support_igetui) {
				// When no client id is set, the camera's registerId is used.
				if (igetui_client_id == null) igetui_client_id = cd.registerId;
			}

			String camid = params[0];
			DatagramSocket socket = null;
			try {
				socket = new DatagramSocket();
				// This request waits up to 35 s for a reply, longer than the 10 s for the settings
				// request.
				socket.setSoTimeout(35000);// timeout in milliseconds
				ByteArrayList.list = new ArrayList<>();
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);
				ByteArrayList.list.add((byte) 0x0);
				ByteArrayList.list.add((byte) 0x0);
				ByteArrayList.list.add((byte) 0x2);
				ByteArrayList.add2(167);
				ByteArrayList.add2(2, camid);
				ByteArrayList.add2(14, Admin_data[0]);
				ByteArrayList.add2(15, Admin_data[1]);

				if(NewHomeListPage.support_igetui) {
					ByteArrayList.add2(211,igetui_app_key);
					ByteArrayList.add2(212,igetui_client_id);
					ByteArrayList.add2(213,igetui_master_secret);
				}
				else 
					ByteArrayList.add2(165, push_register);

				ByteArrayList.add2(210, deviced_ID);
				
				// multiple camera support
				ArrayList<CameraData> camlist_array = shareData.getCameraListForHome(cd.camId);
				// The current camera goes last, after the other cameras of the same home.
				camlist_array.add(cd);
				int list_size = camlist_array.size();
				
				String camID_str="";
				for(int i=0;i<list_size;i++){
					// IDs are joined with no separator. The count is sent separately under tag
					// 250.
					camID_str+=camlist_array.get(i).camId;
				}
				Log.i("Kiwi","camID_str = "+camID_str);
				
				// The count and the alarm status are cast to a single byte, so a count of 256
				// would be sent as 0.
				ByteArrayList.add2(250, (byte)list_size);
				ByteArrayList.add2(252, (byte)home_alarm_status);
				ByteArrayList.add2(251,camID_str);
				
				ByteArrayList.list.add((byte) 0xfe);
				int len = ByteArrayList.list.size();
				// payload length, big-endian, excluding the 4 header bytes
				ByteArrayList.list.set(2, (byte)((len - 4) >> 8));
				ByteArrayList.list.set(3, (byte)((len - 4) & 0xFF));
				byte[] data	= ByteArrayList.getByteArray();
				if (NewHomeListPage.Debug_only) {
					Log.i("NewHomeMainPage", "info camid  =" + camid);
					Log.i("NewHomeMainPage", "info push_register  =" + push_register);
					Log.i("NewHomeMainPage", "info deviced_ID Len =" + deviced_ID);
					Log.i("NewHomeMainPage", "info push_trigger  =" + cd.push_event);
				}
				InetAddress group;
				try {
					group = InetAddress.getByName("127.0.0.1");
					DatagramPacket packet = new DatagramPacket(data, len, group, 6037);
					try {
						socket.send(packet);
						byte[] b = new byte[1514];
						DatagramPacket p = new DatagramPacket(b, 1514);
						socket.receive(p);
						socket.close();
						return b;
					}
					catch (InterruptedIOException iie) {
					}
					catch (IOException ie) {
						Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
					}
				}
				catch (UnknownHostException uhe) {
					Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
			catch (SocketException se) {
				Log.e("NewHomeMainPage", "SocketException = " + se.toString());
			}
			finally {
				if (socket != null) {
					socket.close();
					socket = null;
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(byte[] result) {
			if (result == null) {
				// no reply: revert the alarm button and report the failure
				if (handler != null) handler.removeCallbacksAndMessages(null);
				// The alarm state is flipped back only while a button press is still waiting for
				// its answer.
				if (is_wait_alarm_btn) {
					is_wait_alarm_btn = false;
					if (1 == cd.home_alarm_status) {
						cd.home_alarm_status = 0;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
					}
					else {
						cd.home_alarm_status = 1;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					}
				}
				if (load_AnimationDrawable != null) {
					load_AnimationDrawable.stop();
				}
				showAlarmSettingStatusDialog(R.string.settings_updated_failed);
			}
			else {
				int faildReason = parseReply(result);//return 0: OK, Non-zero: errorID
				// The handler is cleared before the waiting flag drops, as in the no-reply path.
				if (handler != null) handler.removeCallbacksAndMessages(null);
				is_wait_alarm_btn = false;
				if (faildReason == 0) {
					//show alarm setting ok
					if (1 == cd.home_alarm_status) {
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					}
					else {
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
					}
					if (load_AnimationDrawable != null) {
						load_AnimationDrawable.stop();
					}
					if (1 == cd.home_alarm_status) {
						showAlarmSettingStatusDialog(R.string.alarm_notification_enabled);
					}
					else {
						showAlarmSettingStatusDialog(R.string.alarm_notification_disabled);
					}
					shareData.updateCamera2DB(cd.camId,cd);
				}
				else {
					// setting rejected: revert the alarm button
					if (1 == cd.home_alarm_status) {
						cd.home_alarm_status = 0;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
					}
					else {
						cd.home_alarm_status = 1;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					}
					if (load_AnimationDrawable != null) {
						load_AnimationDrawable.stop();
					}
					showAlarmSettingStatusDialog(R.string.alarm_notification_disabled);
				}
			}
		}
		/**
		 * Same return rule as the other parseReply, but any message type is accepted and a
		 * push-status entry also updates push_resend_status.
		 */
		int parseReply(byte[] pkt) {
			// header: magic(2), payload length(2), version(1), message type(1), then tag/length/value entries
			if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
				if (1 != pkt[4]) {
					Log.e("NewHomeMainPage", String.format("message format version %d incorrect", pkt[4]));
					return -2;
				}
				// 5: message type, not checked here
				Utility.toUnsigned(pkt[5]);
				int pld_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
				int offset = 6;// 6: header size
				int responseCode = 1;
				int failedReason = 1;
				int modelID = 0;
				while (offset < pld_len) {
					byte t = pkt[offset];
					int len = Utility.toUnsigned(pkt[offset + 1]);
					switch (t) {
					case 40:// model id
						modelID = pkt[offset + 2];
						break;
					// Tag 1 is accepted and ignored, so it is not logged as unknown.
					case 1:
						break;
					case 9:// response code
						responseCode = pkt[offset + 2];
						break;
					case 10:// failed reason
						failedReason = pkt[offset + 2];
						break;
					// t is a signed byte, so tag 0xE2 (226) compares as -30.
					case -30:// push update status
							byte Push_updated_info = pkt[offset + 2];
						    if (NewHomeListPage.Debug_only) {
								Log.i("NewHomeMainPage", "push is OK ?"  + Push_updated_info);
							}
							push_resend_status=Push_updated_info;
							cd.push_resend_status=push_resend_status;
						break;
					default:
						Log.e("NewHomeMainPage", String.format("unknown variable 0x%x", t));
						break;
					}
					offset += 2 + len;
				}
				Log.d("NewHomeMainPage","Parse done!");
				if (0 == responseCode) {
					Log.i("NewHomeMainPage", String.format("Play success! modelID = %d", modelID));					
					return 0;// no error
				}
				else {
					Log.e("NewHomeMainPage", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
					return failedReason;
				}

			}
			else {
				Log.e("NewHomeMainPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
		}
	}
}
