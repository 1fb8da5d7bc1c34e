package com.cydenex.mCamView2.HDFragments;

import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ZwaveEventListFragment extends SVFragment implements
		AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

	ListView list;
	int[] toggle_button_status;
	ImageView colorImageview_array[];
	ImageView progressButton_array[];
	Button listview_array[];
	boolean support_colorful_switch;
	boolean support_multilevel_switch;
	Map<String, String> disable_nodeID_map;
	public Map<String, LinkedList<ZwaveEventObject>> cmd_map;
	public LinkedList<ZwaveEventObject> push_event_list;
	char num_event;
	public ZwaveParseData zData_get = new ZwaveParseData();
	boolean isPushChanged;
	LinearLayout aircLayout;
	String[] Admin_data = new String[2];
	int parse_count;
	int support_notification_type, support_thermostat;
	Button update_btn;
	public ZwaveAllInfoData z_Data;
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
	ZwaveAllInfoData zd;
	public int parse_position;
	ZwaveShareData shareData;
	boolean isShowUpdateBtn, is_save_change_finish, is_z_Data, is_zd;
	CameraData cd;

	/**
	 * count starts at 0, so the list is empty until it is set. Items are identified only by their
	 * position.
	 */
	class ListAdapter extends BaseAdapter {
		int count = 0;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With no zd, rows come from z_Data. Otherwise they come from zd, and zd's command
			// list is also stored into zData_get at parse_position.
			if (zd == null) {
				is_z_Data = true;
				cmd_Status_list = z_Data.cmd_Status_list;
				parse_count = z_Data.num_cmds;
			} else {
				is_zd = true;
				cmd_Status_list = zd.cmd_Status_list;
				parse_count = zd.num_cmds;
				zData_get.ZwaveAllInfoDataArray.get(parse_position).cmd_Status_list = zd.cmd_Status_list;
			}
			// A new row is inflated on every call and convertView is ignored, so the per-position
			// arrays below always point at the latest views.
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.zwave_event_item, null);
			final TextView temp_number = (TextView) view
					.findViewById(R.id.thermostat_temp_value);
			ToggleButton toggle_button = (ToggleButton) view
					.findViewById(R.id.zwave_togglebutton);
			final TextView event_name = (TextView) view
					.findViewById(R.id.zwave_event_name);
			event_name.setSelected(true);
			final ImageView event_icon_mask = (ImageView) view
					.findViewById(R.id.zwave_icon_mask);

			// The flag stays false while a row is being built and is set to true only after the
			// row is ready.
			isShowUpdateBtn = false;
			if (is_zd) {
				// The wall-switch check must come first. A row set to 0x06 here no longer equals
				// 1, so the 0x07 rule below cannot override it.
				if (1 == zd.cmd_Status_list.get(position).support_wall_switch) {
					zd.cmd_Status_list.get(position).sensor_type_value = 0x06;
				}
				if (1 == zd.cmd_Status_list.get(position).sensor_type_value
						&& 0x26 == zd.cmd_Status_list
								.get(position).cmd_class) {
					zd.cmd_Status_list.get(position).sensor_type_value = 0x07;
				}

				// These arrays are indexed by row position, so each must be at least as long as
				// getCount().
				colorImageview_array[position] = (ImageView) view
						.findViewById(R.id.zwave_color_image);
				progressButton_array[position] = (ImageView) view
						.findViewById(R.id.zwave_button_progress);
				listview_array[position] = (Button) view
						.findViewById(R.id.zwave_event_image);
				listview_array[position] = event_icon_select(position,
						listview_array[position], colorImageview_array[position],
						temp_number, event_icon_mask);
				listview_array[position] = event_click_select(position,
						listview_array[position], progressButton_array[position]);
				show_sensor_string(
						zd.cmd_Status_list.get(position),
						event_name);
				toggle_button = event_toggle_select(position, toggle_button);
			} else if (is_z_Data) {
				if (1 == z_Data.cmd_Status_list.get(position).support_wall_switch) {
					z_Data.cmd_Status_list.get(position).sensor_type_value = 0x06;
				}
				if (1 == z_Data.cmd_Status_list.get(position).sensor_type_value
						&& 0x26 == z_Data.cmd_Status_list.get(position).cmd_class) {
					z_Data.cmd_Status_list.get(position).sensor_type_value = 0x07;
				}

				// The air-conditioner layout appears only for a thermostat row on a NORMAL gateway
				// with an empty extGateway.
				if (1 == z_Data.cmd_Status_list.get(position).support_thermostat
						&& z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()
						&& 0 == z_Data.extGateway.length()) {
					aircLayout.setVisibility(View.VISIBLE);
				}
				// rows that must not be shown are collapsed to a 1px, invisible item
				if (support_colorful_switch && support_multilevel_switch) {
					if (1 == z_Data.cmd_Status_list.get(position).support_multilevel_switch) {
						view.setVisibility(View.GONE);
						AbsListView.LayoutParams param = new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 1);
						view.setLayoutParams(param);
					}
				}
				if (z_Data.cmd_Status_list.get(position).cmd_class == 0x72 && 1 != z_Data.cmd_Status_list.get(position).support_avir_extender) {
					view.setVisibility(View.GONE);
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1);
					view.setLayoutParams(param);
				}
				if (z_Data.cmd_Status_list.get(position).cmd_class == 0x63) {
					view.setVisibility(View.GONE);
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1);
					view.setLayoutParams(param);
				}
				if (z_Data.cmd_Status_list.get(position).cmd_class == 0x25
						&& z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
					view.setVisibility(View.GONE);
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1);
					view.setLayoutParams(param);
				}
				if (DeviceUtil.isConfioMultiChannel(z_Data)) {
					if (z_Data.cmd_Status_list.get(position).cmd_class == 0x25) {
						view.setVisibility(View.GONE);
						AbsListView.LayoutParams param = new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 1);
						view.setLayoutParams(param);
					}
	
					if (z_Data.cmd_Status_list.get(position).cmd_class == 0x26) {
						view.setVisibility(View.GONE);
						AbsListView.LayoutParams param = new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 1);
						view.setLayoutParams(param);
					}
				}
				
				colorImageview_array[position] = (ImageView) view
						.findViewById(R.id.zwave_color_image);
				progressButton_array[position] = (ImageView) view
						.findViewById(R.id.zwave_button_progress);
				listview_array[position] = (Button) view
						.findViewById(R.id.zwave_event_image);
				listview_array[position] = event_icon_select(position,
						listview_array[position], colorImageview_array[position],
						temp_number, event_icon_mask);
				listview_array[position] = event_click_select(position,
						listview_array[position], progressButton_array[position]);
				show_sensor_string(
						z_Data.cmd_Status_list.get(position), event_name);
				toggle_button = event_toggle_select(position, toggle_button);
			}
			// A row is checked only when its position is inside toggle_button_status and its entry
			// is 1. Any position past the end of the array stays unchecked.
			if ((toggle_button_status.length != position)
					&& (toggle_button_status.length > position)
					&& (1 == toggle_button_status[position])) {
				toggle_button.setChecked(true);
			} else {
				toggle_button.setChecked(false);
			}
			// Push toggles need Google services. Without them the toggle is hidden but still takes
			// up its space.
			if(!SplashScreen.hasGoogleService){
				toggle_button.setVisibility(View.INVISIBLE);
			}

			isShowUpdateBtn = true;
			return view;
		}

	}

	/**
	 * Builds the push-settings message for this camera and its Z-Wave nodes, sends it over UDP and
	 * handles the reply on the UI thread.
	 */
	private class SetZwavePushSettingstatusTask extends
			AsyncTask<String, Void, byte[]> {
		String push_register = SplashScreen.registrationId;
		String deviced_ID = SplashScreen.deviceId;
		String igetui_app_key = NewHomeListPage.app_key;
		String igetui_master_secret = NewHomeListPage.master_secret;
		String igetui_client_id = NewHomeListPage.client_id;

		@Override
		protected byte[] doInBackground(String... params) {
			// When the client id is missing and igetui is enabled, the camera's registerId is used
			// instead.
			if (NewHomeListPage.support_igetui && igetui_client_id == null) {
				igetui_client_id = cd.registerId;
			}
			String info = params[0];
			if (NewHomeListPage.Debug_only) {
				Log.i("mCamView-ZwaveEventList", "push_register ====="
						+ push_register);
				Log.i("mCamView-ZwaveEventList", "push_deviced ====="
						+ deviced_ID);
			}

			DatagramSocket client_socket = null;
			try {
				client_socket = new DatagramSocket();

				// If no reply comes within 35 seconds, receive throws SocketTimeoutException,
				// which the InterruptedIOException catch handles, and the task returns null.
				client_socket.setSoTimeout(35000);

				// header: magic bytes, two length bytes filled in below, version
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);
				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x02);
				ByteArrayList.add2(0xa4);
				ByteArrayList.add2(0x02, info);

				ByteArrayList.add2(0x0e, Admin_data[0]);
				ByteArrayList.add2(0x0f, Admin_data[1]);
				ByteArrayList.add2(0xA5, push_register);
				ByteArrayList.add2(0xD2, deviced_ID);

				ByteArrayList.add2(0xA6, cd.push_event);
				ByteArrayList.add2(0xB0, cd.name);

				disable_nodeID_map = new HashMap<String, String>();
				String camId_str = "" + cd.camId;
				cmd_map = shareData.nodeID_map.get(camId_str);
				// num_event is a char counter, reset for every send so counts from earlier runs do
				// not add up.
				num_event = 0;
				if (null != cmd_map) {
					ArrayList<byte[]> zwave_event_tuple_list;
					zwave_event_tuple_list = new ArrayList<byte[]>();
					int zlist_size = zData_get.ZwaveAllInfoDataArray.size();
					for (int ii = 0; ii < zlist_size; ++ii) {
						String nodeID_key = ""
								+ zData_get.ZwaveAllInfoDataArray.get(ii).node_id;
						push_event_list = cmd_map.get(nodeID_key);
						if (null != push_event_list) {
							if (push_event_list.size() > 0) {
								for (int j = 0; j < push_event_list.size(); ++j) {
									++num_event;
									// Nodes that support the notification type send events of
									// command class 0x30 or 0x71 with getEventArray(1); every
									// other event uses getEventArray(0).
									if (1 == zData_get.ZwaveAllInfoDataArray
											.get(ii).support_notification_type) {
										int cmd_class_temp = push_event_list
												.get(j).cmd_class;
										if (0x30 == cmd_class_temp
												|| 0x71 == cmd_class_temp) {
											zwave_event_tuple_list
													.add(push_event_list.get(j)
															.getEventArray(1));
										} else {
											zwave_event_tuple_list
													.add(push_event_list.get(j)
															.getEventArray(0));
										}

									} else {
										zwave_event_tuple_list
												.add(push_event_list.get(j)
														.getEventArray(0));
									}
								}
							}
						}
					}
					if (0 < num_event) {
						ByteArrayList.add2(0xD7, zwave_event_tuple_list);
					}
				}

				// The event count is always written, as 0 when this camera has no node map or no
				// queued events, while the 0xD7 tuples are added only when the count is above 0.
				ByteArrayList.add2(0xD6, num_event, 1);

				ByteArrayList.add2(0xD9, (char) 0, 1);
				ByteArrayList.list.add((byte) 0xFE);
				int length = ByteArrayList.list.size();
				// Bytes 2 and 3 hold the length minus the 4 header bytes before the version byte,
				// big-endian; a 100-byte message stores 96 as 0x00, 0x60. The size is read after
				// the closing 0xFE, so that byte is counted.
				ByteArrayList.list.set(2, (byte) ((length - 4) >> 8));
				ByteArrayList.list.set(3, (byte) ((length - 4) & 0xff));
				byte[] tmp = ByteArrayList.getByteArray();

				if (NewHomeListPage.Debug_only) {
					Log.i("mCamView-ZwaveEventList", "info camid  =" + info);
					Log.i("mCamView-ZwaveEventList", "info push_register  ="
							+ push_register);
					Log.i("mCamView-ZwaveEventList", "info deviced_ID Len ="
							+ deviced_ID);
					Log.i("mCamView-ZwaveEventList", "info push_trigger  ="
							+ cd.push_event);

				}
				DatagramPacket send_packet = null;
				InetAddress socket = null;
				try {
					// The request goes to port 6037 on the loopback address, not straight to the
					// camera.
					socket = InetAddress.getByName("127.0.0.1");
					send_packet = new DatagramPacket(tmp, length, socket,
							6037);

					try {
						client_socket.send(send_packet);

						// The reply buffer holds 1514 bytes, so any longer datagram is cut off.
						byte[] response_data = new byte[1514];
						DatagramPacket response_packet = new DatagramPacket(
								response_data, response_data.length);
						client_socket.receive(response_packet);
						client_socket.close();
						// The whole buffer is returned, not just the received length, so any bytes
						// past the reply stay zero.
						return response_data;
					} catch (InterruptedIOException e) {
						// no reply before the socket timeout
					} catch (IOException ie) {
						Log.e("mCamView-ZwaveEventList", "IOException, ie = "
								+ ie.toString());
					}

				} catch (UnknownHostException ue) {
					Log.e("mCamView-ZwaveEventList",
							"UnknownHostException, uhe = " + ue.toString());
				}
				client_socket.close();
				return null;
			} catch (SocketException e) {
				Log.e("mCamView-ZwaveEventList", "SocketException = "
						+ e.toString());
				return null;
			} finally {
				// This runs on every path. Closing a socket that is already closed has no effect.
				if (client_socket != null) {
					client_socket.close();
				}
			}
		}

		@Override
		protected void onPostExecute(final byte[] rxMsg) {
			dismissLoadingDialog();
			// A null result means nothing was received, so the update button is shown again to
			// allow a retry.
			if(rxMsg == null){
				is_save_change_finish = false;
				update_btn.setVisibility(View.VISIBLE);
				
				AppErrorReporter.reportLog("SetZwavePushSettingstatusTask"
						+ " failed, camId:" + cd.camId 
						+ ", rxMsg == null" 
						+ ", token:" + SplashScreen.registrationId
						+ ", udid:" + SplashScreen.deviceId
						+ ", isPushChanged:" + isPushChanged);
				AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());
				alertDialog.setTitle(R.string.error)
					.setMessage(R.string.fail_update_push_setting)
					.setPositiveButton(R.string.ok, null)
					.setCancelButtonGone().create().show();
				return;
			}
			
			CameraFailReasonParseData failReasonData = new CameraFailReasonParseData(
					rxMsg);
			// A response code of 0 means success. Only then is the change cleared and the settings
			// written to file.
			if (failReasonData.responseCode == 0) {
				AppErrorReporter.reportLog("SetZwavePushSettingstatusTask"
						+ " success, camId:" + cd.camId  
						+ ", token:" + SplashScreen.registrationId
						+ ", udid:" + SplashScreen.deviceId);
				Log.e("DevTest", "set push success....");
				update_btn.setVisibility(View.INVISIBLE);
				isPushChanged = false;
				is_save_change_finish = false;
				writeSettingsToFile();
				dismissLoadingDialog();
			} else {
				AppErrorReporter.reportLog("SetZwavePushSettingstatusTask"
						+ " failed, has receive rxMsg, camId:" + cd.camId  
						+ ", token:" + SplashScreen.registrationId
						+ ", udid:" + SplashScreen.deviceId
						+ ", failReason:" + failReasonData.failReason 
						+ ", hasFailCode:" + failReasonData.hasFailCode 
						+ ", isPushChanged:" + isPushChanged);
				Log.e("DevTest", "set push fail....");
				// An error dialog is shown only when the user actually changed a push setting.
				if (isPushChanged) {
					is_save_change_finish = false;
					update_btn.setVisibility(View.VISIBLE);
					AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());
					alertDialog.setTitle(R.string.error).setMessage(R.string.fail_update_push_setting)
						.setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
				}
				dismissLoadingDialog();
			}
		}

	}
}
