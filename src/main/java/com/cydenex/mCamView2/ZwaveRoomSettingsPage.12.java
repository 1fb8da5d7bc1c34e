package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;

import androidx.fragment.app.FragmentActivity;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import java.util.ArrayList;

/**
 * Activity for editing Z-Wave rooms. Replies to device commands arrive in zwave_binery_on_off,
 * which branches on send_zwave_type, the command that was last sent.
 */
public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
	/**
	 * Reset to 0 only when the page finishes after a save finishes (see the room-list case below).
	 */
	public static int zwave_room_start = 0;


	CustomProgressDialog custom_dialog;
	Handler handler;
	boolean button_parse_done;
	int send_zwave_type;
	int set_cmd_node_id;
	int now_room_id;
	int room_count;
	private DeviceSendPackage currectDevicePackage;
	private boolean isFromGroup;
	boolean is_first_cam;
	boolean is_first_hum;
	boolean is_first_lum;
	boolean is_first_temp;
	CameraData cd ;
	ZwaveRoomInfoData zRoomData_get ;
	Bundle bundle;
	ClearableEditText room_name;
	int position;
	ZwaveRoomInfoData temp_rd;

	private ZwaveRoomSettingsPageViewModel viewModel;

	ZwaveParseData zData_get = new ZwaveParseData();
	ZwaveParseData old_zData_get ;
	ZwaveShareData shareData = ZwaveShareData.instance();
	boolean is_save_change_finish = false;
	boolean is_wait_progress_btn = false;
	ZwaveAllInfoData currentZwaveAllInfoData = null;
	int resend_cmd_data_position = 0;
	ZwaveAllInfoData.CmdStatus resend_cmd_data = null;
	boolean thread_done = false;
	int failed_original_data_value = 0;
	boolean do_parse = false;
	boolean is_click_button = false;
	private int reconnectCount = 0;
	private boolean isForceRemoveMode = false;
	private ArrayList<Integer> setpointNodeIds = new ArrayList<>();

	/**
	 * onPostExecute runs on the UI thread. A null result means no reply arrived. A non-null result
	 * with a nonzero responseCode is a failure reported by the device. Any other reply is handled
	 * by send_zwave_type.
	 */
	private class zwave_binery_on_off extends
			AsyncTask<String, Void, byte[]> {

		@Override
		protected void onPostExecute(byte[] result) {
			if(result == null ){
				try {
					if (custom_dialog != null && custom_dialog.isShowing()) {
						custom_dialog.dismiss();
						selete_show_dialog_type(send_zwave_type);
					}

				}catch (NullPointerException e){
					Log.i("ZwaveRoomSettingsPage", e.toString());
				}catch (IllegalArgumentException  e){
					Log.i("ZwaveRoomSettingsPage", e.toString());
				}catch (WindowManager.BadTokenException  e){
					Log.i("ZwaveRoomSettingsPage", e.toString());
				}


				// Type 6 gets no rollback here. Its retry is handled through reSendCmd instead.
				if(6 != send_zwave_type) {
					if (currentZwaveAllInfoData.cmd_Status_list != null) {
						// Puts the on/off value that was sent back to its earlier value, so the
						// button shows the real state again.
						currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
						handler_button.sendEmptyMessage(1);
					}
					resend_cmd_data = null;
					thread_done = true;
					selete_show_dialog_type(send_zwave_type);
				}
			}else{
				CameraFailReasonParseData parseData = new CameraFailReasonParseData(result);
				if(parseData.responseCode != 0){
					try {
						if (custom_dialog != null && custom_dialog.isShowing())
							custom_dialog.dismiss();
					}catch (NullPointerException e){
						Log.i("ZwaveRoomSettingsPage", e.toString());
					}catch (IllegalArgumentException  e){
						Log.i("ZwaveRoomSettingsPage", e.toString());
					}catch (WindowManager.BadTokenException  e){
						Log.i("ZwaveRoomSettingsPage", e.toString());
					}

                    try {
                        if (parseData.hasFailCode) {
                            String title = getResources().getText(R.string.warning).toString();
                            String message = FailCodeConverter.toString(getResources(), parseData.failReason);
                            new MessageDialog(ZwaveRoomSettingsPage.this, title, message)
                                    .setCallback(dismiss -> {
                                    })
                                    .show();

                        } else {
                            selete_show_dialog_type(send_zwave_type, parseData.failReason);
                        }
                        // These flags are cleared so that the next button press or command starts
                        // from an idle state.
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;
                        reconnectCount = 0;
                    }catch (IllegalStateException | NullPointerException e){
                        // do nothing
                    }
				}else {
					// Cancels any follow-up still waiting on the last Handler, so an earlier
					// delayed room-list request cannot fire after this reply. Each delayed case
					// below replaces handler, so only the newest one is tracked.
					if (handler != null) {
						handler.removeCallbacksAndMessages(null);
					}
					switch (send_zwave_type) {
						case 5:
							// Parsed twice so that zData_get and old_zData_get are separate
							// objects. Changes to one do not reach the copy kept in shareData.
							zData_get = new ZwaveParseData();
							zData_get.Parse(result);
							old_zData_get = new ZwaveParseData();
							old_zData_get.Parse(result);
							shareData.deviceData = old_zData_get;
							Log.i("DeviceDebug", "onPostExecute: devices size = " + old_zData_get.ZwaveAllInfoDataArray.size());
							// Request the second part of the device list
							send_zwave_cmd(51, 0, 0, 0, 0, 0, 0, 0, 0, 0);
							break;
						case 6:
							Parse_zwave_single_data(result);
                            try {
                                if (custom_dialog != null && custom_dialog.isShowing())
                                    custom_dialog.dismiss();
                            }catch (NullPointerException e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (IllegalArgumentException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (WindowManager.BadTokenException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }
                            // reSendCmd(false) runs first. The button refresh only happens when
                            // that call returns false and a button is waiting for progress.
                            if(!reSendCmd(false) && is_wait_progress_btn) {
                                handler_button.sendEmptyMessage(1);
                            }
							break;
						case 4:
						case 11:
						case 12:
						case 30:
						case 31:
						case 32:
						case 33:
						case 43:
						case 225:
						case 994:
						case 995:
						case 999:
							// A forced removal (type 12) updates the local model right away for
							// the group or the device list, then switches force-remove mode off.
							if (isForceRemoveMode && send_zwave_type == 12) {
								changeForceRemoveState();
								int[] nodes = new int[]{set_cmd_node_id};
								if (isFromGroup) {
									viewModel.removeDeviceFromGroup(
											temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id, nodes);
									handler_button.sendEmptyMessage(2);
									thread_done = true;
									is_click_button = false;
								} else {
									viewModel.removeDeviceById(nodes[0]);
									handler_button.sendEmptyMessage(2);
									thread_done = true;
									is_click_button = false;
								}
								handler_button.sendEmptyMessage(3);

                                try {
                                    if (custom_dialog != null && custom_dialog.isShowing())
                                        custom_dialog.dismiss();
                                }catch (NullPointerException e){
                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                }catch (IllegalArgumentException  e){
                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                }catch (WindowManager.BadTokenException  e){
                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                }

							} else {
								viewModel.setDeviceStatus(currectDevicePackage);
								// Button flags are cleared only when the command came from a
								// button press. Commands sent without a click leave them
								// unchanged.
								if (is_click_button) {
									handler_button.sendEmptyMessage(2);
									thread_done = true;
									is_click_button = false;
								}

							}
							break;
						case 13:
						case 14:
                            try {
                                if (custom_dialog != null && !custom_dialog.isShowing())
                                    custom_dialog.show();
                            }catch (NullPointerException e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (IllegalArgumentException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (WindowManager.BadTokenException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }
							// Room-list changes are followed by a fresh room list (19). These
							// types wait 500 ms with the dialog kept open, while types 15, 16, 18
							// and 21 wait 100 ms.
							handler = new Handler();
							handler.postDelayed(new Runnable() {

								public void run() {

									send_zwave_cmd(19, 0, 0, 0, 0, 0, 0, 0, 0, 0);

								}
							}, 500);
							break;
						case 15:
						case 16:
							handler = new Handler();
							handler.postDelayed(new Runnable() {

								public void run() {

									// Only types 15 and 16 pass now_room_id with the room-list
									// request.
									send_zwave_cmd(19, 0, now_room_id, 0, 0, 0, 0, 0, 0, 0);

								}
							}, 100);

							break;
						case 17:
                            try {
                                if (custom_dialog != null && !custom_dialog.isShowing())
                                    custom_dialog.show();
                            }catch (NullPointerException e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (IllegalArgumentException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (WindowManager.BadTokenException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }
							handler = new Handler();
							handler.postDelayed(new Runnable() {

								public void run() {


									send_zwave_cmd(19, 0, 0, 0, 0, 0, 0, 0, 0, 0);

								}
							}, 500);
							break;
						case 19:
							zRoomData_get = new ZwaveRoomInfoData();
							zRoomData_get.Parse(result);

							int count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
							// Only the first room named "unassigned" (any case) gets the localized
							// name.
							for(int counter = 0; counter < count ; counter++) {
								if(zRoomData_get.ZwaveRoomAllInfoDataArray.get(counter).room_name != null &&
										zRoomData_get.ZwaveRoomAllInfoDataArray.get(counter).room_name.equalsIgnoreCase("unassigned")) {
									zRoomData_get.ZwaveRoomAllInfoDataArray.get(counter).room_name = getResources().getString(R.string.unassigned);
									break;
								}
							}

							room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
							// Move the first room to the end of the list
							temp_rd = zRoomData_get.ZwaveRoomAllInfoDataArray.get(0);
							zRoomData_get.ZwaveRoomAllInfoDataArray.remove(0);
							zRoomData_get.ZwaveRoomAllInfoDataArray.add(temp_rd);

							// temp_rd now holds the whole reordered room data. position indexes
							// into it.
							temp_rd = zRoomData_get;

							int nowSelectRoomId = viewModel.getSelectRoomId();

							// Runs after the reorder so that position matches the new list order
							// before the UI is built.
							resetCurrentRoomPositionByRoomId(nowSelectRoomId);

							is_first_cam = false;
							is_first_temp = false;
							is_first_lum = false;
							is_first_hum = false;
							create_UI(old_zData_get);
							viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
							viewModel.selectRoomInfo(nowSelectRoomId);
							shareData.updateNumberForDeviceRoomScene(2, room_count);
                            try {
                                if (custom_dialog != null && custom_dialog.isShowing())
                                    custom_dialog.dismiss();
                            }catch (NullPointerException e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (IllegalArgumentException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (WindowManager.BadTokenException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }
							// After a save, the CameraData is returned to the caller, the stored
							// room and device data are refreshed, the selection is cleared, and
							// the page closes.
							if(is_save_change_finish ){
								bundle = new Bundle();
								viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
								bundle.putSerializable("CameraData", cd);
								Intent mIntent = new Intent();
								mIntent.putExtras(bundle);
								setResult(RESULT_OK, mIntent);
								zwave_room_start = 0;
								viewModel.initDeviceInfosForRealm(old_zData_get.ZwaveAllInfoDataArray);
								viewModel.deSelectRoomOrGroup();
								finish();
							}
							break;
						case 18:
						case 21:
							handler = new Handler();
							handler.postDelayed(new Runnable() {

								public void run() {


									send_zwave_cmd(19, 0, 0, 0, 0, 0, 0, 0, 0, 0);

								}
							}, 100);
							break;

						case 51:

							ZwaveParseData tempDeviceData = new ZwaveParseData();
							tempDeviceData.Parse(result);
							Log.i("DeviceDebug", "onPostExecute: devices second size = " + tempDeviceData.ZwaveAllInfoDataArray.size());

							if(tempDeviceData.ZwaveAllInfoDataArray.size() > 0){
								// The second part of the device list is appended to both copies,
								// and node_count is recounted. For example, 30 devices from the
								// first reply plus 12 here gives node_count 42.
								zData_get.ZwaveAllInfoDataArray.addAll( tempDeviceData.ZwaveAllInfoDataArray);
								zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();

								old_zData_get.ZwaveAllInfoDataArray.addAll(tempDeviceData.ZwaveAllInfoDataArray);
								old_zData_get.node_count = old_zData_get.ZwaveAllInfoDataArray.size();

							}
							startUpdateHandler();

							// Code 1 reports the device count here. The room-list case reports
							// rooms with code 2.
							shareData.updateNumberForDeviceRoomScene(1, zData_get.ZwaveAllInfoDataArray.size());
							// setpoint device mode
							if(!isFromGroup) {
								setpointNodeIds = getThermostatDeviceIds();
							}
							boolean isThermostatSupported
									= CameraUtils.isSupportThermostatSchedule(cd.function_bits);
							// Only the first thermostat node is queried. When schedules are
							// unsupported or no thermostat is present, the UI is built here
							// instead.
							if(isThermostatSupported && setpointNodeIds.size() != 0){
								viewModel.getSetpointStatus(setpointNodeIds.get(0));
							}else{
								create_UI(old_zData_get);
							}
							break;
					}
				}

				// Every successful type-6 reply reaches this line as well. reSendCmd therefore
				// runs twice, first with false and then with true.
				if(6 == send_zwave_type){
					reSendCmd(true);
				}
			}
		}
	}
}
