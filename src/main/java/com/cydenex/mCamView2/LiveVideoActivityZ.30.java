package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.OtherSettingApi.OtherSettingRequestFactory;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityZ extends SVBaseActivity implements
		View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
		ZwaveDeviceUpdateListener.LiveUpdateListener {
   public int temperature_scale_is_Celsius = -1;
	int record_status = 0;
	public static Activity mLiveVideoActivityZ;
	private static boolean isRecording = false;
	static DatagramSocket socket = null;
	private CameraData gatewayCameraData;
	LiveLoadingWheel dialog;
	
	private LiveVideoActivityZViewModel viewModel;

	int resultCode = -1;
	int src_width = 0, src_height = 0;
	boolean end = false;
	boolean end_6666 = false;
	String new_IPCPW = null;
	Timer T = new Timer();
	Bundle bundle;
	Intent intent;
	boolean isWaitRecording = false;


   class RoomButtonClickListener implements View.OnClickListener {
		int position, button_type;
		String roomName;

		private RoomButtonClickListener(int pos, int type, String roomName) {
			this.position = pos;
			this.button_type = type;
			this.roomName = roomName;
		}

		@Override
		public void onClick(View v) {

		}
	}

	private class RoomTempClickListener implements View.OnClickListener {
		int position;
		String text, scale;
		ZwaveRoomInfoData room_data;

		private RoomTempClickListener(int pos, String text, String scale,
				ZwaveRoomInfoData room_data) {
			this.position = pos;
			this.text = text;
			this.scale = scale;
			this.room_data = room_data;
		}

		@Override
		public void onClick(View v) {
			// sensor_data[0] is the reading and sensor_data[1] its unit. The text is formatted as
			// "value,unit".
			String sensor_data[] = getSensorValueForSingleRoom(room_data)
					.split(",");
			// Each click flips the room display between scales. Any other value, such as -1,
			// leaves the scale unchanged and only refreshes the UI.
			if (cd.temperature_scale_is_Celsius == 0) {
				cd.temperature_scale_is_Celsius = 1;
				if (sensor_data[1].equals("°C")) {
					Room_temperature_text[position].setText(sensor_data[0]);
				} else {
					double temp = Double.parseDouble(sensor_data[0]);
					scale = "°C";
					// Fahrenheit to Celsius, rounded to a whole number. For example, 77 becomes
					// (77 - 32) * 5 / 9 = 25.
					temp = (temp - 32) * 5 / 9;
					Room_temperature_text[position].setText(new Integer(
							(int) Math.round(temp)).toString());
				}
			} else if (cd.temperature_scale_is_Celsius == 1) {
				cd.temperature_scale_is_Celsius = 0;
				if (sensor_data[1].equals("°F")) {
					Room_temperature_text[position].setText(sensor_data[0]);
				} else {
					double temp = Double.parseDouble(sensor_data[0]);
					scale = "°F";
					// Celsius to Fahrenheit, rounded to a whole number. For example, 25 becomes 25
					// * 9 / 5 + 32 = 77.
					temp = temp * 9 / 5 + 32;
					Room_temperature_text[position].setText(new Integer(
							(int) Math.round(temp)).toString());
				}
			}
			updateZwaveRoomSensorUI();
		}

	}


   String path;

	CameraData cd;
	String[] Admin_data = new String[2]; // 0: account, 1: password
	private class SetOtherSettingsAdminlogTask extends
			AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;

		@Override
		protected byte[] doInBackground(String... params) {

			DatagramSocket sock = null;
			String password_string = params[0];
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(10000);

				byte[] passwd = null;
				passwd = EncodingUtils.getBytes(password_string, "UTF-8");

				byte[] ipcAcct = null;
				ipcAcct = EncodingUtils.getAsciiBytes("");

				byte[] ipcPwd = null;
				ipcPwd = EncodingUtils.getAsciiBytes("");

				byte[] ipcNewPwd = null;



				// new_IPCPW must be set before this task runs; a null value throws here, outside
				// the caught exceptions.
				ipcNewPwd = new_IPCPW.getBytes();


				String outString = AESUtils.encryptDecryptString(ipcNewPwd);
				ipcNewPwd = EncodingUtils.getAsciiBytes(outString);

				// 31 fixed bytes: 11 header, 9 password, and 11 more for the three field headers,
				// their trailing zeros and the 0xFE end marker. Empty account and password give 31
				// + ipcNewPwd.length.
				int pktLen = ipcAcct.length + ipcPwd.length
						+ ipcNewPwd.length + 31;
				byte[] cmd = new byte[pktLen];
				cmd[0] = (byte) 0xAB;
				cmd[1] = (byte) 0xCD;
				cmd[2] = 0;
				// The length excludes the 4-byte header and is written to the low byte only, with
				// cmd[2] fixed at 0, so pktLen must stay at or below 259.
				cmd[3] = (byte) (pktLen - 4);
				cmd[4] = 1;
				cmd[5] = 126;
				cmd[6] = 1;
				cmd[7] = 1;
				cmd[8] = 1;
				cmd[9] = 2;
				cmd[10] = 10;
				// Exactly the first 9 bytes of the password are copied, so params[0] must encode
				// to at least 9 UTF-8 bytes or the copy throws.
				for (int i = 0; i < 9; i++)
				{
					cmd[11+i] = passwd[i];
				}
				cmd[20] = 0;
				cmd[21] = 14;
				// Each field is type, length, value. The length counts the trailing zero written
				// after the value.
				cmd[22] = (byte) (ipcAcct.length + 1);
				for (int i = 0; i < ipcAcct.length; ++i) {
					cmd[23 + i] = ipcAcct[i];
				}
				cmd[23 + ipcAcct.length] = 0;
				cmd[24 + ipcAcct.length] = 15;
				cmd[25 + ipcAcct.length] = (byte) (ipcPwd.length + 1);
				for (int i = 0; i < ipcPwd.length; ++i) {
					cmd[26 + ipcAcct.length + i] = ipcPwd[i];
				}
				cmd[26 + ipcAcct.length + ipcPwd.length] = 0;
				cmd[27 + ipcAcct.length + ipcPwd.length] = 3;
				cmd[28 + ipcAcct.length + ipcPwd.length] = (byte) (ipcNewPwd.length + 1);
				for (int i = 0; i < ipcNewPwd.length; ++i) {
					cmd[29 + ipcAcct.length + ipcPwd.length + i] = ipcNewPwd[i];
				}
				cmd[29 + ipcAcct.length + ipcPwd.length + ipcNewPwd.length] = 0;
				cmd[30 + ipcAcct.length + ipcPwd.length + ipcNewPwd.length] = (byte) 0xFE;

				Log.i("DevDebug", "doInBackground: cd.save_account = " + cd.save_account);

				// Both packets are always built, but only one is sent, chosen by
				// isSupportUserManagement.
				byte[] packageData = OtherSettingRequestFactory.getChangePasswordPackage(cd.camId, cd.save_account,
						cd.save_password, AESUtils.encryptDecryptString(new_IPCPW));
				InetAddress server_ip = InetAddress.getByName("127.0.0.1");
				try {
					DatagramPacket dp;

					if (CameraUtils.isSupportUserManagement(cd)) {
						Log.i("DevDebug", "doInBackground: use new pw func");
						dp = new DatagramPacket(packageData, packageData.length, server_ip, 6037);
					}
					else
					{
						dp = new DatagramPacket(cmd, pktLen, server_ip, 6037);
					}
					sock.send(dp);
					
					// A reply longer than 1514 bytes is cut to this buffer size by receive.
					byte[] buf = new byte[1024 + 480 + 10];
					dp = new DatagramPacket(buf, buf.length);
					sock.receive(dp);
					sock.close();
					return buf;
				} catch (InterruptedIOException iioe) {
					Log.i("LiveVideoActivityZ", "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e("LiveVideoActivityZ",
							"IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException uhe) {
				Log.e("LiveVideoActivityZ",
						"UnknownHostException, uhe = " + uhe.toString());
			} catch (SocketException se) {
				Log.e("LiveVideoActivityZ",
						"SocketException = " + se.toString());
			} finally {
				if (sock != null)
					sock.close();
			}

			return null;
		}

		@Override
		protected void onPostExecute(byte[] get) {


			if (!cancelled) {
				if (get == null) {

					AlertCustomDialog.positiveClick negativeClick = (dialog, which) -> {
						System.runFinalization();
						Runtime.getRuntime().gc();
						System.gc();

						finish();
					};

					MsgDialog md = new MsgDialog(
							LiveVideoActivityZ.this,
							R.string.settings_updated_failed,
							R.string.null_string, false, R.string.ok,
							negativeClick);

					try {
						// The failure dialog is shown only while the loading wheel is still
						// visible and the activity is not finishing. Otherwise the activity stays
						// open with no message.
						if (dialog != null && dialog.isShowing()
								&& mLiveVideoActivityZ != null
								&& !mLiveVideoActivityZ.isFinishing()) {
							dialog.dismiss();
							md.Show();
						}
					} catch (NullPointerException e) {
						Log.i("LiveVideoActivityZ", e.toString());
					} catch (IllegalArgumentException e) {
						Log.i("LiveVideoActivityZ", e.toString());
					} catch (WindowManager.BadTokenException e) {
						Log.i("LiveVideoActivityZ", e.toString());
					}
				} else {
					int ret = -1;
					ret = parseReply(get);
					

					// handle error
					if (ret != 0) {
						Log.i("DevDebug", "onPostExecute: fail reason = " + ret);
						int errId = R.string.setsettings_set_video_settings_failed;
						// Negative results from parseReply (bad magic, version or type) fall to
						// default and keep the generic failure message.
						switch (ret) {
						case 2: {
							errId = R.string.lvideo_user_full;
						}
							break;

						case 3: {
							errId = R.string.lvideo_camera_offline;
						}
							break;

						case 15: {
							errId = R.string.lvideo_access_denied;
						}
							break;

						case 8: {
							errId = R.string.error;
						}
							break;

						case 7: {
							errId = R.string.lvideo_reject;
						}
							break;

						case 1: {
							errId = R.string.lvideo_password_error;
						}
							break;
						case 5: {
							errId = R.string.get_settings_failed;
						}
						break;
						case 4: {
							errId = R.string.settings_updated_failed;
						}
						break;
						
						// Code 26 clears the saved admin credentials and keeps the generic
						// message.
						case 26:
						{
                            cd.save_account = Admin_data[0] = null;
                            cd.save_password = Admin_data[1] = null;
						}
						break;

						default: {
							break;
						}
						}

						Log.e("LiveVideoActivityZ", "Faield reason = " + ret
								+ ". errId = " + errId);

						AlertCustomDialog.positiveClick negativeClick = (dialog, which) -> {
								unRegisterUpdateListener();
								end = true;
								end_6666 = true;
								System.runFinalization();
								Runtime.getRuntime().gc();
								System.gc();

								finish();
							};

						MsgDialog md = new MsgDialog(LiveVideoActivityZ.this,
								errId, R.string.null_string, false,
								R.string.ok, negativeClick);

						try {
							if (dialog != null && dialog.isShowing()
									&& !isFinishing()) {
								dialog.dismiss();
								md.Show();
							}
						} catch (NullPointerException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						} catch (IllegalArgumentException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						} catch (WindowManager.BadTokenException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						}

					} else {
						try {
							if (dialog != null && dialog.isShowing()
									&& mLiveVideoActivityZ != null
									&& !mLiveVideoActivityZ.isFinishing()) {
								dialog.dismiss();
							}
						} catch (NullPointerException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						} catch (IllegalArgumentException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						} catch (WindowManager.BadTokenException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						}

						// The stored password is the encrypted form of the new password, written
						// to cd and persisted by camera id.
						cd.password = AESUtils.encryptDecryptString(new_IPCPW.getBytes());
						viewModel.updateVideoPasswordByCamId(cd.camId,cd.password);

						bundle = new Bundle();
						intent = new Intent();
						// The result carries the gateway camera when one is set, otherwise cd.
						bundle.putSerializable("CameraData", (gatewayCameraData != null ? gatewayCameraData : cd));
						bundle.putString("change_default", "change_default");
						bundle.putSerializable("width", src_width);
						bundle.putSerializable("height", src_height);

						intent.putExtras(bundle);
						setResult(resultCode, intent);

						// A pending recording flag starts the support_recording task before the
						// connection is stopped.
						if (1 == record_status) {
							record_status = 0;

							path = getFileStreamPath(cd.camId)
									.toString();
							new support_recording()
									.execute(cd.camId);
							isWaitRecording = true;
						}

						if (isRecording) {
							LiveVideoActivityZ.stopRecording();
						}

						
						// When a recording task was just started, stopConnection and finish are
						// both posted 500 ms later instead of run at once.
						if (isWaitRecording) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									LiveVideoActivityZ.this.stopConnection();
								}
							}, 500);
						} else {
							stopConnection();
						}

						System.runFinalization();
						Runtime.getRuntime().gc();
						System.gc();
							if (isWaitRecording) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								}, 500);
							} else {
								finish();
							}

					}
				}

			}
		}

		/**
		 * Returns 0 on success, -1/-2/-3 for a bad magic id, version or message type, otherwise
		 * the fail reason from the reply.
		 */
		int parseReply(byte[] pkt) {
			// magic id check
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
				Log.e("LiveVideoActivityZ", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}

			// message format version check
			if (1 != pkt[4]) {
				Log.e("LiveVideoActivityZ",
						String.format("message format version %d incorrect",
								pkt[4]));

				return -2;
			}

			// message type check
			if (127 != pkt[5]) {
				Log.e("LiveVideoActivityZ", String.format(
						"message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)",
						pkt[5], 0x7f));
				return -3;
			}

			// Defaults make a reply without a response code count as failed, and one without a
			// fail reason report 1, the password error.
			byte modelID = 0;
			int ret = -1;
			byte reseponseCode = 1;
			byte failedReason = 1;
			int payloadLen = 0;
			payloadLen = (pkt[2] << 8) + pkt[3]; // pkt[2] = Length_hi, pkt[3] =
													// Length_lo
			for (int offset = 6; offset < payloadLen;) {
				// Each variable is type, length, value, so it takes 2 + length bytes. For example,
				// 0x09 0x01 0x00 is a responseCode of 0 and advances offset by 3.
				int varLen = 2 + Utility.toUnsigned(pkt[offset + 1]);

				// offset, offset+1 => Type, Length
				switch (pkt[offset]) {
				case 0x01: // skipped
					break;

				case 0x28: // modelID
					modelID = pkt[offset + 2];
					break;

				case 0x09: // responseCode
					reseponseCode = pkt[offset + 2];
					break;

				case 0x0a: // failReason
					failedReason = pkt[offset + 2];
					break;

				default:
					Log.e("LiveVideoActivityZ", String.format(
							"unknown variable 0x%x", pkt[offset]));
					break;
				}

				offset += varLen;
			}
			Log.d("LiveVideoActivityZ", "Parse done!");

			if (0 == reseponseCode) {
				ret = 0;
				Log.i("LiveVideoActivityZ", String.format(
						"Play success! modelID = %d", modelID));
			} else {

				Log.e("LiveVideoActivityZ", String.format(
						"responseCode = %d, failedReason = %d", reseponseCode,
						failedReason));
				ret = failedReason;
			}

			return ret;
		}
	}
}
