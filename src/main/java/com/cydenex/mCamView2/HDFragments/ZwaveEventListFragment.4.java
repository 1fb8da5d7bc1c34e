package com.cydenex.mCamView2.HDFragments;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.mCamView2.AvIrExtenderLearn;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveAssociation.ZwaveAssociationFragment;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MasterCodeDialog;
import com.cydenex.utility.MULTICHANNEL_TYPE;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.ZmoteLearnPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import java.util.ArrayList;
import java.util.List;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
		ZwaveDeviceUpdateListener.UpdateListener {
	ArrayList<ZwaveAllInfoData> node_list;
	View functionView;
	CameraData cd;

	ListView list;
	TextView zwave_event_title;
	ClearableEditText device_name_text;
	Button update_btn;
	ToggleButton abusAyncStatus;
	LinearLayout removeDeviceLayout;

	public int parse_position;
	Bundle bundle;
	String get_node_name;
	public ZwaveAllInfoData z_Data;
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
	CmdClassInfo manufacturerCmdClass;

	ListAdapter listAdapter = new ListAdapter();
	public ZwaveParseData zData_get = new ZwaveParseData();
	boolean thread_done, rename, isWaitReName, isPushChanged,
			is_save_change_finish;
	int get_node_name_len;
	private ConfioListAdapter confioListAdapter;
	private boolean isConfio4R;

	private MULTICHANNEL_TYPE multichannelType;
	private ArrayList<DeviceDetailIFace> multichannelList;
	public int inputNodeId;
	private Handler airLearnHandler;
	private Handler msgParseHandler;
	private ZmoteLearnPanel zmoteLearnPanelDialog;
	private ZwaveEventListViewModel viewModel;
	private int delaySetpointValue;

	/**
	 * Counts the endpoints to show for a multichannel type. A zero extensionChannelNumbers mask
	 * means every channel counts. Otherwise only set bits below the channel count are counted; for
	 * example isMulti = 4 and mask 0b1010 gives 2, and mask bits at 4 and above are ignored. Any
	 * type other than SWITCH_BINARY or SWITCH_LEVEL gives 0.
	 */
	private int checkEndpointCounts(ZwaveAllInfoData data, MULTICHANNEL_TYPE type) {
		if (type == MULTICHANNEL_TYPE.SWITCH_BINARY) {
			int counter = 0;
			// The mask is read from z_Data, not from the data argument.
			if (z_Data.extensionChannelNumbers == 0) {
				return data.isMulti;
			} else {
				for (int i = 0; i < data.isMulti; i++) {
					if (((z_Data.extensionChannelNumbers >> i) & 1) > 0) {
						counter++;
					}
				}
			}
			return counter;
		}
		if (type == MULTICHANNEL_TYPE.SWITCH_LEVEL) {
			int counter = 0;
			if (z_Data.extensionChannelNumbers == 0) {
				return data.isMultiLevel;
			} else {
				for (int i = 0; i < data.isMultiLevel; i++) {
					if (((z_Data.extensionChannelNumbers >> i) & 1) > 0) {
						counter++;
					}
				}
			}
			return counter;
		}
		return 0;
	}

	/**
	 * Hides the keyboard and sets the result before any prompt, so both the yes path and the no
	 * path return CameraData. A visible update button means there are unsaved edits.
	 */
	private void backEvent() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView()
				.getRootView().getWindowToken(), 0);

		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		Log
				.i("mCamView-ZwaveEventList",
						"temperature = "
								+ cd.temperature_scale_is_Celsius);
		bundle.putSerializable("CameraData", cd);
		bundle.putInt("fromEvent", 1);
		intent.putExtras(bundle);

		setResult(Activity.RESULT_OK, intent);
		if (update_btn.getVisibility() == View.VISIBLE) {
			new AlertCustomDialog(getActivity())
					.setMessage(R.string.do_you_want_save)
					.setPositiveButton(R.string.yes, (dialog, which) -> checkAndUpdateDeviceInformation())
					.setNegativeButton(R.string.no, (dialog, which) -> finish()).create()
					.show();
		} else {
			dismissAllLoadingDialog();
			finish();
		}
	}

	private void createSelectChannelToLearn() {
		final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.multichannel_endpoint_layout, null);
		contentView.findViewById(R.id.choose_learn_channel_layout).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.multichannel_choose_layout).setVisibility(View.GONE);
		contentView.findViewById(R.id.learn_msg).setVisibility(View.GONE);
		final Spinner spinnerChannelResults = (Spinner) contentView.findViewById(R.id.spinner_channel);
		List<String> channelLists = new ArrayList<String>();
		final List<ZwaveAllInfoData.CmdStatus> cmdStatusLists = new ArrayList<ZwaveAllInfoData.CmdStatus>();
		// cmdStatusLists is filled in step with channelLists, so a spinner position indexes both
		// lists alike. Only cmd_class 0x60 entries whose parameters[2] is 0x43 or 0x94 are
		// offered.
		for (ZwaveAllInfoData.CmdStatus cmdStatus : z_Data.cmd_Status_list) {
			if (cmdStatus.cmd_class == 0x60) {
				if ((cmdStatus.parameters[2] & 0xFF) == 0x43) {
					// parameters[0] is the channel number in the label and the key for the
					// optional channel name.
					if (z_Data.multi_channel_name.get((int)cmdStatus.parameters[0]) != null) {
						channelLists.add(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int)cmdStatus.parameters[0] + "(" + z_Data.multi_channel_name.get((int)cmdStatus.parameters[0]) + ")");
                    } else {
						channelLists.add(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int)cmdStatus.parameters[0]);
                    }
					cmdStatusLists.add(cmdStatus);
				} else if ((cmdStatus.parameters[2] & 0xFF) == 0x94) {
					if (z_Data.multi_channel_name.get((int)cmdStatus.parameters[0]) != null) {
						channelLists.add("AV IR#" + (int)cmdStatus.parameters[0] + "(" + z_Data.multi_channel_name.get((int)cmdStatus.parameters[0]) + ")");
                    } else {
						channelLists.add("AV IR#" + (int)cmdStatus.parameters[0]);
                    }
					cmdStatusLists.add(cmdStatus);
				}
			}
		}

		ArrayAdapter<String> resultAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, channelLists);
		resultAdapter.setDropDownViewResource(R.layout.spinner_layout);
		spinnerChannelResults.setAdapter(resultAdapter);
		new AlertCustomDialog(getActivity())
				.setMessage(R.string.please_select_channel)
				.setView(contentView)
				.setPositiveButton(R.string.ok,
						(dialog, which) -> {
							// The spinner reports a negative position when nothing is selected,
							// such as when no channel matched.
							if (spinnerChannelResults.getSelectedItemPosition() < 0) {
								return;
							}
							ZwaveAllInfoData.CmdStatus cmdStatus = cmdStatusLists.get(spinnerChannelResults.getSelectedItemPosition());
							if (cmdStatus == null || cmdStatus.cmd_class != 0x60) {
								return;
							}
							if ((cmdStatus.parameters[2] & 0xFF) == 0x43) {
								zmoteLearnPanelDialog = new ZmoteLearnPanel(
										getActivity(),
										R.style.CustomProgressDialog_abus);
								// The channel handed on is the 1-based spinner position, not
								// parameters[0].
								zmoteLearnPanelDialog.setMultiChannel(spinnerChannelResults.getSelectedItemPosition() + 1, z_Data.device_type);
								zmoteLearnPanelDialog.setHandler(airLearnHandler);
								zmoteLearnPanelDialog.setCancelable(false);
								zmoteLearnPanelDialog.show();
							} else if ((cmdStatus.parameters[2] & 0xFF) == 0x94) {
								Bundle b = new Bundle();
								b.putSerializable("z_Data", z_Data);
								// Same 1-based spinner position as the learn panel above.
								b.putInt("channel", spinnerChannelResults.getSelectedItemPosition() + 1);
								startFragment(R.id.rightFrameLayout,
										AvIrExtenderLearn.newInstance(b));
							}

						}).setNegativeButton(R.string.cancel, null).setCancelable(false)
				.create().show();
	}

	/**
	 * Counts the 0x60 entries of kind 0x94 or 0x43. More may be added only while there are fewer
	 * than 4.
	 */
	private boolean checkCanAddChannel() {
		int count = 0;
		for (ZwaveAllInfoData.CmdStatus cmdStatus : z_Data.cmd_Status_list) {
			if (cmdStatus.cmd_class == 0x60) {
				if ((cmdStatus.parameters[2] & 0xFF) == 0x94 || (cmdStatus.parameters[2] & 0xFF) == 0x43) {
					count++;
				}
			}
		}
		return count < 4;
	}

	/**
	 * Sets the result first, so CameraData goes back to the caller whichever path below ends the
	 * screen. A changed name is validated and sent first. Push settings are then saved by the
	 * change-name observer, or at once when the name is unchanged.
	 */
	private void checkAndUpdateDeviceInformation() {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		Log
				.i("mCamView-ZwaveEventList",
						"temperature = "
								+ cd.temperature_scale_is_Celsius);
		bundle.putSerializable("CameraData", cd);
		bundle.putInt("fromEvent", 1);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		thread_done = true;
		Button_parse.interrupted();
		showLoadingDialog();
		get_node_name = device_name_text.getText().toString();
		// Only a name that differs from the stored one is checked and renamed.
		if (!get_node_name
				.equals((zData_get.ZwaveAllInfoDataArray.get(parse_position)).node_name)) {
			isWaitReName = true;
			// Length is taken from the encoded bytes, not the characters, so the limits below
			// apply to the encoded form.
			get_node_name_len = StringUtils.encodeNamebyGSSc(get_node_name).length;
			int size = zData_get.ZwaveAllInfoDataArray.size();
			for (int i = 0; i < size; i++) {
				if (parse_position == i) {
					continue;
				}
				// Duplicates are matched without regard to case, and the device's own entry is
				// skipped.
				if (get_node_name.equalsIgnoreCase((zData_get.ZwaveAllInfoDataArray
						.get(i)).node_name)) {
					isWaitReName = false;
					is_save_change_finish = false;
					dismissLoadingDialog();
					new AlertCustomDialog(getActivity())
							.setTitle(R.string.device_name_can_not_be_the_same)
							.setPositiveButton(R.string.ok, (dialog, which) -> { })
							.create().show();
					return;
				}
			}
			// An encoded length of 1, an empty name or an all-blank name is refused.
			if ((1 == get_node_name_len)
					|| (get_node_name.equalsIgnoreCase(""))
					|| (get_node_name.trim().equalsIgnoreCase(""))) {
				isWaitReName = false;
				is_save_change_finish = false;
				dismissLoadingDialog();
				new AlertCustomDialog(getActivity())
						.setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
						.setPositiveButton(R.string.ok, (dialog, which) -> { })
						.create().show();
				return;
			} else {
				// Encoded names longer than 20 are refused.
				if (20 < get_node_name_len) {
					isWaitReName = false;
					is_save_change_finish = false;
					dismissLoadingDialog();
					createDialog(5).show();
					return;
				}
				// rename is cleared only by a successful change-name response, so after a failure
				// the next save tries the rename again.
				rename = true;
			}
		}

		if (rename) {
			viewModel.changeNodeNameByNodeId(cd, inputNodeId, get_node_name);
		} else {
			saveZwaveEventData();
			new SetZwavePushSettingstatusTask().execute(cd.camId);
		}
	}

	private void onRefreshAbusClicked(View v) {
		showLoadingDialog();
		viewModel.setRefreshABUSDevice(cd);
	}

	private void onAbusAsynStatusChanged(CompoundButton buttonView, boolean isChecked) {
		showLoadingDialog();
		viewModel.setABUSAsynStatus(cd, isChecked);
	}

	/**
	 * Order matters: the extGateway check further down hides the configuration views again,
	 * whatever the device type check above it did.
	 */
	private void checkIsAddFromAnotherGateway() {
		if ((z_Data.device_type == AnotherGatewayType.NORMAL) || (z_Data.device_type == AnotherGatewayType.ZWAVE_IR_REPEATER)) {
			functionView.findViewById(R.id.configuration_layout).setVisibility(View.VISIBLE);
		} else {
			functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
			functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
		}
		if ((z_Data.device_type == AnotherGatewayType.NORMAL) || (z_Data.device_type == AnotherGatewayType.ZWAVE_IR_REPEATER)) {
			if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority())
					&& CameraUtils.isSupportUserManagement(cd)) {
				removeDeviceLayout.setVisibility(View.GONE);
			} else {
				// Removal and association are offered only while extGateway is shorter than 9
				// characters.
				if (z_Data.extGateway.length() < 9) {
					removeDeviceLayout.setVisibility(View.VISIBLE);
				} else {
					removeDeviceLayout.setVisibility(View.GONE);
				}
				if (CameraUtils.isSupportDeviceAssociation(cd.function_bits) && z_Data.extGateway.length() < 9) {
					functionView.findViewById(R.id.device_association_layout).setVisibility(View.VISIBLE);
					functionView.findViewById(R.id.device_association_layout).setOnClickListener(v -> {
						showLoadingDialog();
						viewModel.getDeviceAssociationInfos(cd, z_Data.node_id);
					});
				}
			}
		} else {
			removeDeviceLayout.setVisibility(View.GONE);
		}
		if (z_Data.extGateway.length() > 0) {
			functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
			functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
		}
		if (z_Data.device_type == AnotherGatewayType.NESS_DEVICE && DeviceUtil.isNessDevice(z_Data.manufacturerId)
				&& !DeviceUtil.isNessZone(z_Data.manufacturerId)) {
			functionView.findViewById(R.id.mastercode_layout).setVisibility(View.VISIBLE);
			// The device is reloaded from Realm before the new master code is applied, so z_Data
			// is replaced, not patched.
			functionView.findViewById(R.id.mastercode_layout).setOnClickListener(view -> new MasterCodeDialog(getActivity(), cd, z_Data, newCode -> {
				z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
				z_Data.nessMasterCode = newCode;
			}));
		}
	}

	private void initObserverEvents() {
		viewModel.getRefreshDeviceEvent().observe(this, refreshAbusDeviceStatus -> {
			dismissAllLoadingDialog();
			if (refreshAbusDeviceStatus.responseCode == 0) {
				new AlertCustomDialog(getActivity()).setMessage(R.string.abus_discover_devices_done).setPositiveButton(R.string.done, (dialog, which) -> {
					showLoadingDialog();
					viewModel.getFirstDevices(cd);
				}).setCancelButtonGone().create().show();
			} else {
				selete_show_dialog_type(5, refreshAbusDeviceStatus.failReason);
			}
		});
		viewModel.getGetAbusAsynStatusDoneEvent().observe(this, status -> {
			dismissAllLoadingDialog();
			if (status == 0) {
				abusAyncStatus.setChecked(false);
			} else {
				abusAyncStatus.setChecked(true);
			}
		});
		viewModel.getRefreshDeviceErrorEvent().observe(this, v -> dismissAllLoadingDialog());

		// manufacturerCmdClass must be reloaded before updateDeviceSignalStrength reads it. The
		// adapter counts must be set before refreshList so the list sizes match the reloaded data.
		viewModel.getRegetDeviceFinishEvent().observe(this, getDeviceResponseData -> {
			dismissAllLoadingDialog();
			manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);
			updateDeviceSignalStrength();
			z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
			cmd_Status_list = z_Data.cmd_Status_list;
			listAdapter.count = cmd_Status_list.size();
			// The split list and confioListAdapter are used only for Confio 4R or multichannel
			// devices, the same test refreshList uses.
			if (isConfio4R || multichannelType != MULTICHANNEL_TYPE.NONE) {
				multichannelList = viewModel.getSplitListForDevice();
				confioListAdapter.count = multichannelList.size();
			}
			device_name_text.setText(z_Data.node_name);
			refreshList();
			checkIsAddFromAnotherGateway();
			msgParseHandler.sendEmptyMessage(0);
		});

		viewModel.getGetDevicesDoneEvent().observe(this, response -> {
			dismissAllLoadingDialog();
			z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
			refreshList();
		});

		viewModel.getReceiveCurrentWakeupIntervalEvent().observe(this, wakeInterval -> {
			// -1 means no interval, so the wakeup check is skipped.
			if (wakeInterval != -1) {
				checkWakeupIntervalEnable(z_Data, wakeInterval);
			}
		});
		viewModel.getStopLoadingWheelEvent().observe(this, v -> {
			// When the loading wheel stops, the setpoint held in delaySetpointValue is written
			// back for thermostat devices on cameras with thermostat schedules.
			if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && isThermostatDevice(z_Data)) {
				z_Data.themostatSetpointTempValue = delaySetpointValue;
			}
			msgParseHandler.sendEmptyMessage(1);
		});

		viewModel.getUpdateWakeupIntervalEvent().observe(this, point -> {
			if (point == 0) {
				ToastUtil.getInstance().showToast(getActivity(), "Update WakeupInterval success.");
			} else {
				ToastUtil.getInstance().showToast(getActivity(), "Update WakeupInterval fail.");
			}
		});

		// The parse message is sent before the node check, so it goes out even for other nodes or
		// a null value.
		viewModel.getReceviceSetpointValueEvent().observe(this, setpointPoint -> {
			msgParseHandler.sendEmptyMessage(1);
			if (setpointPoint == null || z_Data.node_id != setpointPoint.getNodeId()) {
				return;
			}
			z_Data.themostatSetpointTempValue = setpointPoint.getTempValue();
			refreshList();
		});

		viewModel.getChangeNameEvent().observe(this, eventResponseData -> {
			// A null response is treated like a failure code. The loading dialog is dismissed and
			// the error dialog is shown.
			if (eventResponseData == null || eventResponseData.responseCode != 0) {
				dismissAllLoadingDialog();
				createDialog(3).show();
				return;
			}
			rename = false;
			// The new name goes into node_list, z_Data and the title before it is saved through
			// the view model.
			node_list.get(parse_position).node_name = get_node_name;
			z_Data.node_name = get_node_name;
			zwave_event_title.setText(get_node_name);

			viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
			// With push changes pending, the save continues here after the rename. Without them
			// the screen closes.
			if (isPushChanged) {
				saveZwaveEventData();
				new SetZwavePushSettingstatusTask().execute(cd.camId);
			} else {
				dismissAllLoadingDialog();
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				bundle.putSerializable("CameraData", cd);
				bundle.putInt("fromEvent", 1);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		viewModel.getAssociationDoneEvent.observe(this, v -> {
			dismissAllLoadingDialog();
			startChildFragment(R.id.frameLayout, new ZwaveAssociationFragment());
		});
	}

	/**
	 * Only the adapter that backs the current list layout is notified.
	 */
	private void refreshList() {
		if (isConfio4R || multichannelType != MULTICHANNEL_TYPE.NONE) {
			confioListAdapter.notifyDataSetChanged();
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * With no manufacturer command class the whole signal section stays hidden.
	 */
	private void updateDeviceSignalStrength() {
		if (manufacturerCmdClass == null) {
			functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.GONE);
			return;
		}
		DeviceSignalStrength deviceSignalStrength = DeviceUtil.parseDeviceSignalStrength(inputNodeId, manufacturerCmdClass.getParameters());
		if (deviceSignalStrength.isHasSignalStrength()) {
			functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.VISIBLE);
			if (deviceSignalStrength.isDoNotShowTime()) {
				functionView.findViewById(R.id.received_time_layout).setVisibility(View.GONE);
			} else {
				((TextView) functionView.findViewById(R.id.signalTime)).setText(deviceSignalStrength.getTime());
			}
			functionView.findViewById(R.id.received_time_layout).setVisibility(View.GONE);

			switch (deviceSignalStrength.getDbmOfSelf()) {
				// 127 falls through to 124, so both show "not used".
				case 127:
					//non use
				case 124:
					((TextView) functionView.findViewById(R.id.deviceSignal)).setText(getResources().getString(R.string.not_used));
					break;
				case 125:
					((TextView) functionView.findViewById(R.id.deviceSignal)).setText(getResources().getString(R.string.too_low));
					break;
				case 126:
					((TextView) functionView.findViewById(R.id.deviceSignal)).setText(getResources().getString(R.string.too_high));
					break;
				default:
					switch (deviceSignalStrength.getRating()) {
						case VERY_GOOD:
							((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_very_good);
							break;
						case GOOD:
							((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_good);
							break;
						case OK:
							((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_ok);
							break;
						case BAD:
							((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_bad);
							break;
						default:
							break;
					}
					break;
			}
			// The mesh suffix is skipped for 127 and 124, the values shown as "not used".
			if (deviceSignalStrength.getLen() > 1
					&& deviceSignalStrength.getDbmOfSelf() != 127
					&& deviceSignalStrength.getDbmOfSelf() != 124) {
				String value = "" + "  (" + getResources().getString(R.string.mesh) + ")";
				SpannableString msp = new SpannableString(value);
				// ARGB value with full alpha, so the suffix is drawn opaque.
				msp.setSpan(new ForegroundColorSpan(0xFF42FF55), 0, value.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

				((TextView) functionView.findViewById(R.id.deviceSignal)).append(msp);
			}
		} else {
			functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.GONE);
		}
	}
}
