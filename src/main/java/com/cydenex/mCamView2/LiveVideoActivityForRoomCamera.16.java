package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

	public static Activity LiveVideoActivityZForRoomCamera;
	private static boolean isRecording = false;
	CameraData cd;
	Intent intent;
	Bundle bundle;
	boolean change_network_show_disconnect = false;
	Button disconnect;
	Handler gen_handler;
	String path;
	int status;
	View view;
	List<View> viewList;
	int record_status = 0;
	int resultCode = 0;
	int src_width = 0, src_height = 0;
	boolean start_rendering = false;
	boolean end = false;
	boolean end_6666 = false;
	int use_channel_number;
	int zwave_node_count = 0;
	/**
	 * -1 leaves every room slot on its own index; otherwise that slot shows room_list entry 0.
	 */
	int room_count = -1;
	int audio_command_control = -1;
	/**
	 * When 0, closing sends a two-way audio request with audio_command_control set to 0.
	 */
	int button_status = 1;
	boolean show_disconnect_dialog = false;
	boolean record_close_status = false;
	boolean isWaitRecording = false;

	/**
	 * True if any command class equals 0x33. An empty list gives false.
	 */
	private boolean isSuportMultiSwitchColorDimmer(ZwaveAllInfoData nodeData) {
		for (ZwaveAllInfoData.CmdStatus cmdStatus : nodeData.cmd_Status_list) {
			if (cmdStatus.cmd_class == 0x33) {
				return true;
			}
		}

		return false;
	}

	private void resumeConnection() {
		Log.i("Qoo", "resumeConnection camer = " + cd.camId);
		// send the command to the local daemon over UDP
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();

			// read camID
			byte mID[] = EncodingUtils.getBytes(cd.camId, "UTF-8");

			// Fixed 25-byte frame: 4 header bytes plus 21 body bytes, hence length 21. The camera
			// ID field is 10 bytes: the first 9 bytes of camId and a zero. camId must encode to at
			// least 9 bytes or building this array throws.
			byte[] start_cmd = {
					// cmd
					(byte) 0xAB, (byte) 0xCD,
					// length
					0, (byte) 21,
					1, 0x07, 0x01,
					0x01, (byte) use_channel_number,
					// CameraID, length, value
					0x02, 0x0A,
					mID[0], mID[1], mID[2], mID[3], mID[4], mID[5], mID[6], mID[7], mID[8], 0x00,
					// mDescription
					0x03, 0x01,
					0x00, -2 };

			try {
				InetAddress address = InetAddress.getByName("127.0.0.1");
				// Send all 25 bytes to the daemon on loopback port 6037. No reply is read here.
				DatagramPacket packet = new DatagramPacket(start_cmd, 25, address, 6037);
				try {
					socket.send(packet);
					// Closed and nulled on success so the finally block closes the socket only on
					// the failure paths.
					socket.close();
					socket = null;
				} catch (IOException ie) {
					Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException uhe) {
				Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
			}
		} catch (SocketException se) {
			Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	/**
	 * Index 0 is a placeholder so room slot i maps straight to index i. Slots are refilled from
	 * the page views on each update.
	 */
	TextView[] Room_temperature_text = { reserved_5,
			Room_temperature_text_1, Room_temperature_text_2, Room_temperature_text_3, Room_temperature_text_4,
			Room_temperature_text_5, Room_temperature_text_6, Room_temperature_text_7, Room_temperature_text_8,
			Room_temperature_text_9, Room_temperature_text_10, Room_temperature_text_11 };
	 TextView[] Room_humidity_text = { reserved_6,
			Room_humidity_text_1, Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4,
			Room_humidity_text_5, Room_humidity_text_6, Room_humidity_text_7, Room_humidity_text_8,
			Room_humidity_text_9, Room_humidity_text_10, Room_humidity_text_11 };
	 TextView[] Room_luminance_text = { reserved_7,
			Room_luminance_text_1, Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4,
			Room_luminance_text_5, Room_luminance_text_6, Room_luminance_text_7, Room_luminance_text_8,
			Room_luminance_text_9, Room_luminance_text_10, Room_luminance_text_11 };

	boolean isInitUI = false;

	/**
	 * The text is cleared first, so an unlisted type leaves it empty. Types 1 and 7 share one
	 * label, as do 2 and 4. Returns the same view.
	 */
	public TextView show_sensor_string(int type, TextView text) {
		text.setText("");
		switch (type) {

		case 0:
			text.setText(getResources().getString(R.string.zwave_device_curtain));
			break;
		case 1:
			text.setText(getResources().getString(R.string.dimmer_control));
			break;
		case 2:
			text.setText(getResources().getString(R.string.zwave_device_color_bulb));
			break;
		case 3:
			text.setText(getResources().getString(R.string.zwave_device_siren));
			break;
		case 4:
			text.setText(getResources().getString(R.string.zwave_device_color_bulb));
			break;
		case 5:
			text.setText(getResources().getString(R.string.zwave_device_door_lock));
			break;
		case 7:
			text.setText(getResources().getString(R.string.dimmer_control));
			break;
		case 100:
			text.setText(getResources().getString(R.string.zwave_device_smoke));
			break;
		case 101:
			text.setText(getResources().getString(R.string.zwave_device_motion));
			break;
		case 102:
			text.setText(getResources().getString(R.string.zwave_device_door_window));
			break;
		case 103:
			text.setText(getResources().getString(R.string.zwave_device_luminance));
			break;
		case 104:
			text.setText(getResources().getString(R.string.zwave_device_temperature));
			break;
		case 105:
			text.setText(getResources().getString(R.string.zwave_device_humidity));
			break;
		case 106:
			text.setText(getResources().getString(R.string.zwave_device_co));
			break;
		case 107:
			text.setText(getResources().getString(R.string.zwave_device_co2));
			break;
		case 108:
			text.setText(getResources().getString(R.string.zwave_device_heat));
			break;
		case 109:
			text.setText(getResources().getString(R.string.zwave_device_water));
			break;
		case 110:
			text.setText(getResources().getString(R.string.zwave_device_freeze));
			break;
		case 111:
			text.setText(getResources().getString(R.string.zwave_device_tamper));
			break;
		case 112:
			text.setText(getResources().getString(R.string.zwave_device_aux));
			break;
		case 113:
			text.setText(getResources().getString(R.string.zwave_device_tilt));
			break;
		case 114:
			text.setText(getResources().getString(R.string.zwave_device_glass_break));
			break;
		case 115:
			text.setText(getResources().getString(R.string.zwave_device_battery));
			break;
		case 116:
			text.setText(getResources().getString(R.string.zwave_device_power_meter));
			break;
		case 117:
			text.setText(getResources().getString(R.string.zwave_device_intrusion));
			break;
		}

		return text;
	}

	ArrayList<ZwaveAllInfoData> node_list;
	ArrayList<ZwaveRoomInfoData> room_list;

	Typeface font; // set UI font

	public void updateZwaveRoomSensorUI() {
		int count = 0;

		if (isInitUI == false) {
			return;
		}

		int room_list_size = room_list.size();
		String room_temper = null;
		String room_temper_scale = null;
		String room_humidity = null;
		String room_humidity_scale = null;
		String room_lux = null;
		String room_lux_scale = null;

		// Room slots are numbered from 1. Slot room_count shows room_list entry 0 and every other
		// slot i shows entry i.
		for (int i = 1; i <= room_list_size; i++) {
			if (i == room_count) {
				count = 0;
			} else {
				count = i;
			}
			ZwaveRoomInfoData room = room_list.get(count);
			View v;
			// Slots 1-4 go on page 1, 5-8 on page 2 and 9 and up on page 3. The text arrays hold
			// 12 entries, so slot 11 is the highest.
			if ((i != 0) && (i <= 4) && (viewList.size() >= 2)) {
				v = viewList.get(1);
			} else if ((i > 4) && (i <= 8) && (viewList.size() >= 3)) {
				v = viewList.get(2);
			} else if ((i > 8) && (viewList.size() >= 4)) {
				v = viewList.get(3);
			} else {
				v = null;
			}

			String sRoom_Temperature_Humidity_Luminance = getSensorValueForSingleRoom(room);
			String[] _Temperature_Humidity_Luminance = sRoom_Temperature_Humidity_Luminance
					.split(",");

			// A slot with no page ends the whole update, not just this room.
			if (v == null) {
				return;
			}

			// Fields are temperature, scale, humidity, scale, luminance, scale. A "-1" value means
			// no node matched, and both value and scale are blanked.
			if (_Temperature_Humidity_Luminance[0].contains("-1")) {
				room_temper = "";
				room_temper_scale = "";
			} else {
				room_temper = _Temperature_Humidity_Luminance[0];
				room_temper_scale = _Temperature_Humidity_Luminance[1];
			}

			if (_Temperature_Humidity_Luminance[2].contains("-1")) {
				room_humidity = "";
				room_humidity_scale = "";
			} else {
				room_humidity = _Temperature_Humidity_Luminance[2];
				room_humidity_scale = _Temperature_Humidity_Luminance[3];
			}

			if (_Temperature_Humidity_Luminance[4].contains("-1")) {
				room_lux = "";
				room_lux_scale = "";
			} else {
				room_lux = _Temperature_Humidity_Luminance[4];
				room_lux_scale = _Temperature_Humidity_Luminance[5];
			}
			font = AppUtils.getTypefaceByCustom(this.getAssets());
			Room_temperature_text[i] = (TextView) v
					.findViewById(id_temperature_text[i]);
			if (null != Room_temperature_text[i]) {

				// Converts to the user's scale with truncation toward zero. For example, 77 °F
				// gives (45*5)/9 = 25 °C and 25 °C gives 25*9/5+32 = 77 °F. The two checks need
				// opposite settings, so at most one fires.
				if (room_temper_scale.equals("°F")
						&& (cd.temperature_scale_is_Celsius == 1)) {
					Integer convert_room_temper_ = new Integer(
							(int) (((Double.parseDouble(room_temper) - 32) * 5) / 9));
					room_temper = convert_room_temper_.toString();
					room_temper_scale = "°C";
				}
				if (room_temper_scale.equals("°C")
						&& cd.temperature_scale_is_Celsius == 0) {
					Integer convert_room_temper_ = new Integer(
							(int) (Double.parseDouble(room_temper) * 9 / 5 + 32));
					room_temper = convert_room_temper_.toString();
				}
				Room_temperature_text[i].setText(room_temper);
				Room_temperature_text[i].setTypeface(font);
			}
			Room_humidity_text[i] = (TextView) v
					.findViewById(id_humidity_text[i]);
			if (null != Room_humidity_text[i]) {
				Room_humidity_text[i].setText(room_humidity);
				Room_humidity_text[i].setTypeface(font);
			}
			Room_luminance_text[i] = (TextView) v
					.findViewById(id_luminance_text[i]);
			if (null != Room_luminance_text[i]) {
				Room_luminance_text[i].setText(room_lux);
				Room_luminance_text[i].setTypeface(font);
			}

			Room_temperature_scale[i] = (TextView) v
					.findViewById(id_temperature_scale[i]);
			// The scale badge follows the user setting, not the scale the sensor reported.
			if (null != Room_temperature_scale[i]) {
				if (1 == cd.temperature_scale_is_Celsius) {
					Room_temperature_scale[i].setBackground(getResources()
							.getDrawable(
									R.drawable.zwave_room_temperature_c_scale));
				} else {
					Room_temperature_scale[i].setBackground(getResources()
							.getDrawable(
									R.drawable.zwave_room_temperature_f_scale));
				}
			}
		}
	}

	/**
	 * Builds "temp,scale,humidity,scale,lux,scale". A room with no matching nodes gives
	 * "-1.0,null,-1,null,-1,null". Temperature keeps its decimals, while humidity and luminance
	 * are cut to int. If several nodes match, the last one wins.
	 */
	public String getSensorValueForSingleRoom(ZwaveRoomInfoData room) {
		double room_temperature = -1;
		String room_temper_scale = "null";
		double room_humidity = -1;
		String room_humidity_scale = "null";
		double room_luminance = -1;
		String room_luminance_scale = "null";

		// Only the first zwave_node_count entries of node_list are scanned.
		for (int i = 0; i < zwave_node_count; i++) {
			ZwaveAllInfoData node = node_list.get(i);
			if (room.temp_node_id == node.node_id) {
				room_temperature = node.temperature_str;
				room_temper_scale = node.temperature_scale;
			}
			if (room.humi_node_id == node.node_id) {
				room_humidity = node.humidity_str;
				room_humidity_scale = node.humidity_scale;
			}
			if (room.lux_node_id == node.node_id) {
				room_luminance = node.luminance_str;
				room_luminance_scale = node.luminance_scale;
			}
		}
		return String.valueOf(room_temperature) + "," + room_temper_scale
				+ "," + String.valueOf((int) room_humidity) + ","
				+ room_humidity_scale + "," + String.valueOf((int) room_luminance)
				+ "," + room_luminance_scale;
	}

	/**
	 * Returns 0 on success, -1 on bad magic, -2 when the version byte at index 6 is not 1, and
	 * otherwise the failed-reason byte, which is 1 when absent.
	 */
	int parse_fail_code(byte data[]) {
		int length = 0;
		int offset = 4, i;

		if ((data[0] == ((byte) 0xAB)) && (data[1] == ((byte) 0xCD))) { // magic
			if (data[2 + 4] != 1) {
				Log.e("LiveVideoForRoom", String.format(
						"message format version %d incorrect", data[2 + 4]));
				return -2;
			}

			// Big-endian 16-bit length from bytes 2 and 3, e.g. 0x00,0x15 gives 21 and 0x01,0x00
			// gives 256.
			length = Utility.toUnsigned(data[2]);
			length <<= 8;
			length += Utility.toUnsigned(data[3]);
			offset += 2;

			if (NewHomeListPage.Debug_only) {
				for (i = 0; i < length; i++) {
					Log.i("LiveVideoForRoom",
							String.format("data [%d] = 0x%x", i, data[i]));
				}
			}

			// responseCode starts at 1, so a reply without tag 0x09 counts as a failure.
			byte modelId = 0, responseCode = 1, failedReason = 1;

			// Walk type/length/value entries from offset 6. Only the first value byte of tags 0x09
			// and 0x0a is read, and every entry is skipped by its own length byte.
			while (offset < length) {
				switch (data[offset]) {
				case 0x09:
					responseCode = data[offset + 2];
					break;
				case 0x0a:
					failedReason = data[offset + 2];
					break;
				default:
					break;
				}
				offset += 2;
				offset += (Utility.toUnsigned(data[offset - 1]));
			}
			Log.d("LiveVideoForRoom", "Parse done!");
			if (responseCode == 0) {
				Log.i("LiveVideoForRoom",
						String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e("Qoo",
						String.format(
								"responseCode = %d, failedReason = %d",
								responseCode, failedReason));
				return failedReason;
			}
		} else {
			Log.e("LiveVideoForRoom", String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
					data[0], data[1]));
			return -1;
		}
	}

	String push_play_status;
	LoadingDialog custom_dialog;

	@Override
	public void networkAvailable() {
		change_network_show_disconnect = false;
		// Any network change while rendering ends the session. start_rendering is cleared first so
		// repeated callbacks raise only one dialog.
		if (true == start_rendering) {
			start_rendering = false;
			change_network_show_disconnect = true;
			// Dismissing can throw once the window is gone; those errors are logged and the dialog
			// is still built.
			try {
				if ((this.custom_dialog != null)
						&& this.custom_dialog.isShowing()) {
					if (!isFinishing())
						this.custom_dialog.dismiss();
				}

			} catch (final NullPointerException e) {
				Log.i("LiveVideoForRoom", e.toString());
			} catch (final IllegalArgumentException e) {
				Log.i("LiveVideoForRoom", e.toString());
			} catch (final WindowManager.BadTokenException e) {
				Log.i("LiveVideoForRoom", e.toString());
			}

			MsgDialog msgdialog = new MsgDialog(LiveVideoActivityForRoomCamera.this,
					R.string.disconnect, R.string.error, false, R.string.ok,
					(dialog, which) -> {
					// While a recording close is in progress, OK does nothing.
					if (record_close_status == true)
						return;
					if (button_status == 0) {
						audio_command_control = 0;
						new support_two_way()
								.execute(new String[] { cd.camId });
					}
					// Asks to stop an active recording and marks the wait, so stopConnection and
					// finish are delayed 500 ms to let that request go out first.
					if (1 == record_status) {
						record_status = 0;
						path = getFileStreamPath(cd.camId).toString();
						new support_recording()
								.execute(new String[] { cd.camId });
						isWaitRecording = true;
					}
					disconnect.setPressed(true);
					if (isRecording) {
						stopRecording();
					}
					// The listener is removed and the end flags are set before the connection
					// stops.
					unRegisterUpdateListener();
					end_6666 = true;
					end = true;
	
					bundle = new Bundle();
					intent = new Intent();
	
					// The caller gets the camera data and source size back as the result.
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("width", src_width);
					bundle.putSerializable("height", src_height);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								stopConnection();
							}
						}, 500);
					} else {
						stopConnection();
					}
					if (push_play_status != null) {
						if (push_play_status.equals("open")) {
							Log.e("LiveVideoForRoom", "Screen turns ON!");
						}
					}
					if ((gen_handler != null)) {
						gen_handler.removeCallbacksAndMessages(null);
					}
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					if (isWaitRecording) {
						// Disabled so the button can't be used again during the 500 ms delay.
						disconnect.setEnabled(false);
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finish();
							}
						}, 500);
					} else {
						finish();
					}
				});
			// The dialog is shown only while the activity held in the static field is not
			// finishing.
			if (!LiveVideoActivityZForRoomCamera.isFinishing()){
				show_disconnect_dialog = true;
				msgdialog.Show();
			}
			Log.d("LiveVideoForRoom", "Check network again!!  "
					+ NetworkStateReceiver.connetced_name);
		}
	}

	@Override
	public void networkUnavailable() {
		change_network_show_disconnect = false;
		// Same teardown as networkAvailable, but the dialog uses an empty title string.
		if (true == start_rendering) {
			start_rendering = false;
			change_network_show_disconnect = true;
			try {
				if ((this.custom_dialog != null)
						&& this.custom_dialog.isShowing()) {
					if (!isFinishing())
						this.custom_dialog.dismiss();
				}
			} catch (final NullPointerException e) {
				Log.i("LiveVideoForRoom", e.toString());
			} catch (final IllegalArgumentException e) {
				Log.i("LiveVideoForRoom", e.toString());
			} catch (final WindowManager.BadTokenException e) {
				Log.i("LiveVideoForRoom", e.toString());
			}

			MsgDialog msgdialog = new MsgDialog(LiveVideoActivityForRoomCamera.this,
					R.string.disconnect, R.string.null_string, false,
					R.string.ok, (dialog, which) -> {
					if (record_close_status == true)
						return;
					if (button_status == 0) {
						audio_command_control = 0;
						new support_two_way()
								.execute(new String[] { cd.camId });
					}
					if (1 == record_status) {
						record_status = 0;
						path = getFileStreamPath(cd.camId).toString();
						new support_recording()
								.execute(new String[] { cd.camId });
						isWaitRecording = true;
					}
					disconnect.setPressed(true);
					if (isRecording) {
						stopRecording();
					}
					unRegisterUpdateListener();
	
					end_6666 = true;
					end = true;
	
					bundle = new Bundle();
					intent = new Intent();
	
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("width", src_width);
					bundle.putSerializable("height", src_height);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								stopConnection();
							}
						}, 500);
					} else {
						stopConnection();
					}
					if (push_play_status != null) {
						if (push_play_status.equals("open")) {
							Log.e("LiveVideoForRoom", "Screen turns ON!");
						}
					}
					if ((gen_handler != null)) {
						gen_handler.removeCallbacksAndMessages(null);
					}
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					if (isWaitRecording) {
						disconnect.setEnabled(false);
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finish();
							}
						}, 500);
					} else {
						finish();
					}
				});
			if (!LiveVideoActivityZForRoomCamera.isFinishing()){
				show_disconnect_dialog = true;
				msgdialog.Show();
			}
		}
		Log.d("LiveVideoForRoom", "network is disconnected");
	}
}
