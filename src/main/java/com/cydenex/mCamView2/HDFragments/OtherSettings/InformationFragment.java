/*
 * Shows a camera's network and recording information as read-only text, loaded in two stages.
 * onCreateView takes the CameraData from the arguments, hides the scroll view and starts
 * OtherSettingInfoTask with msgHandler. The handler receives the network result (message 55). It
 * then starts OtherSettingVideoInfoTask with this camera's fixed-IP options, and on the video
 * result (message 88) it passes both results to showSettings. Messages 44, 66 and 99 show the
 * loading dialog or an error dialog whose OK button finishes the fragment. The first-stage result
 * is held in a field of the handler until the second message arrives.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.OtherSettingInfoTask;
import com.cydenex.utility.CameraTask.OtherSettingVideoInfoTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.VideoSettingsData;

public class InformationFragment extends SVFragment {
	private static final String _TAG = "Information";
	/**
	 * These views are looked up only in showSettings, so they stay null until both loads have
	 * succeeded.
	 */
	TextView registration, currentIpAddr, wifiAddr, network_type, macAddr,
		connection_ui, registration_ui, current_ui, network_ui,
		macaddr_ui,wifiaddr_ui,model_ui,nas_ui,sd_card_ui,connectedUser_tv,modelIndex_tv,nasRecording_tv,sdCardRecording_tv,timelapseRecording_tv,fwVersion_tv,firmware_ui,
		time_lapse_ui;
	/**
	 * Kept invisible from onCreateView until showSettings runs, so the layout's placeholder values
	 * are not shown while loading.
	 */
	ScrollView parnentLayout;
	RelativeLayout RelativeLayout_nas_recording, RelativeLayout_sd_card_recording, RelativeLayout_time_lapse_recording, wifi_addr_layout,mac_addr_layout,RelativeLayout_connected_user;
	/**
	 * Stays null when the arguments carry no "modleData"; showSettings then hides the Wi-Fi MAC
	 * row.
	 */
	SupportModelData smd = null;
	CameraData cd;
	Bundle bundle;
	String admin_account;

	/**
	 * Read per camera in onCreateView and handed unchanged to the second-stage task when message
	 * 55 arrives.
	 */
	private int fixedIp;
	private boolean needAddFixedIp = false;

	public static InformationFragment newInstance(Bundle args) {
		InformationFragment fragment = new InformationFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onBackPressed() {
		// Finishes first, then lets the base class handle the back press.
		finish();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.other_settings_information, container, false);
		setSVFragmentView(view);

		ViewGroup mainViewGroup = view.findViewById(R.id.relayout);
		setupCustomTextFont(mainViewGroup);

		bundle = getArguments();
		// Without a bundle or CameraData, the fragment logs, finishes and returns the inflated
		// view without starting any task.
		if (bundle != null) {
				cd = (CameraData) bundle.getSerializable("CameraData");
				if (cd == null) {
					Log.e(_TAG, "Error - CameraData is NULL");
					finish();
					return view;
				}
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
			return view;
		}

		// Any option value above zero enables the fixed IP; for example, 0 gives false and 1 gives
		// true.
		needAddFixedIp = AppUtils.getFixedIpfunOption(view.getContext(), cd.camId) > 0 ? true : false;
		fixedIp = (int) AppUtils.getFixedIpfunIntValue(view.getContext(), cd.camId);

		if (bundle.getSerializable("modleData") != null) {
			smd = (SupportModelData) bundle.getSerializable("modleData");
		}

		parnentLayout = findViewById(R.id.scrollView1);
		// Made visible again only in showSettings, which runs after both stages have returned.
		parnentLayout.setVisibility(View.INVISIBLE);

		// Only the first stage starts here; msgHandler chains the second stage when the first one
		// succeeds.
		OtherSettingInfoTask task = new OtherSettingInfoTask();
		task.setHandler(msgHandler);
		task.execute(cd);

		return view;
	}

	/**
	 * Called only from the handler's message 88. It looks up every view and fills it from both
	 * results, then hides rows by camera model. A null osd finishes the fragment. A null vsd
	 * leaves the recording, model and firmware rows with their layout values.
	 */
	public void showSettings(OtherSettingsData osd, VideoSettingsData vsd) {
		parnentLayout.setVisibility(View.VISIBLE);

		registration = findViewById(R.id.registration_tv);
		currentIpAddr = findViewById(R.id.currentIP_tv);
		network_type = findViewById(R.id.networkType_tv);
		macAddr = findViewById(R.id.macAdd_tv);

		registration_ui = findViewById(R.id.regis_lable);
		registration_ui.setSelected(true);

		current_ui = findViewById(R.id.current_ip_lable);
		current_ui.setSelected(true);
		network_ui = findViewById(R.id.network_type_lable);
		network_ui.setSelected(true);
		macaddr_ui = findViewById(R.id.mac_addr_lable);
		macaddr_ui.setSelected(true);
		wifiaddr_ui = findViewById(R.id.wifi_addr_lable);
		wifiaddr_ui.setSelected(true);
		wifiAddr = findViewById(R.id.wifimacAdd_tv);

		model_ui = findViewById(R.id.modelindex_label_videoSettingsCameraInfo);
		model_ui.setSelected(true);
		connection_ui = findViewById(R.id.connected_user_label_videoSettingsCameraInfo);
		connection_ui.setSelected(true);
		nas_ui = findViewById(R.id.nas_recording_label_videoSettingsCameraInfo);
		nas_ui.setSelected(true);
		sd_card_ui = findViewById(R.id.sd_card_recording_label_videoSettingsCameraInfo);
		sd_card_ui.setSelected(true);
		time_lapse_ui = findViewById(R.id.time_lapse_recording_videoSettingsCameraInfo);
		time_lapse_ui.setSelected(true);
		firmware_ui = findViewById(R.id.firmwareversion_label_videoSettingsCameraInfo);
		firmware_ui.setSelected(true);
		modelIndex_tv = findViewById(R.id.modelindex_videoSettingsCameraInfo);
		connectedUser_tv = findViewById(R.id.connected_user_videoSettingsCameraInfo);
		nasRecording_tv = findViewById(R.id.nas_recording_videoSettingsCameraInfo);
		sdCardRecording_tv = findViewById(R.id.sd_card_recording_videoSettingsCameraInfo);
		timelapseRecording_tv = findViewById(R.id.time_lapse_recording_videoSettingsCameraInfo);
		fwVersion_tv = findViewById(R.id.firmwareversion_videoSettingsCameraInfo);
		RelativeLayout_nas_recording = findViewById(R.id.RelativeLayout_nas_recording);
		RelativeLayout_sd_card_recording = findViewById(R.id.RelativeLayout_sd_card_recording);
		RelativeLayout_time_lapse_recording = findViewById(R.id.RelativeLayout_time_lapse_recording);
		wifi_addr_layout = findViewById(R.id.wifi_addr_layout);
		mac_addr_layout = findViewById(R.id.mac_addr_layout);
		RelativeLayout_connected_user = findViewById(R.id.RelativeLayout_connected_user);

		// The on-screen back button finishes directly, without going through onBackPressed.
		Button back = findViewById(R.id.other_settings_back);
		back.setSelected(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (osd != null) {
			String SWVersion = osd.configVer.trim();
			String UIVersion = osd.ubootVer.trim();
			if (false == (SWVersion.equals(""))) {
			}
			if (false == (UIVersion.equals(""))) {
			}
			// Only the value 1 counts as registered; 0 or any other value shows the not-registered
			// text.
			if (1 == osd.registrationStatus)
				registration.setText(R.string.info_regis);
			else
				registration.setText(R.string.info_regis_no);

			currentIpAddr.setText(osd.currentIpAddr);
			Log.i(_TAG, "NETWORK Type = " + osd.currentNetworkType);

			// networkTypeStringParse throws when the string has no "(", because strings[1] does
			// not exist; the catch then shows fixed text instead.
			try
			{
				String networkType = networkTypeStringParse(osd.currentNetworkType);
				network_type.setText(networkType);
			}
			catch (Exception e)
			{
				network_type.setText("Wird(DHCP)");
			}

			macAddr.setText(osd.macAddr);

			// The Wi-Fi MAC address is shown only when the model data reports support_WIFI == 1,
			// and the row is hidden when smd is null.
			if (null != smd && smd.support_WIFI == 1) {
				wifiAddr.setText(osd.wifiMacAddr);
			} else {
				findViewById(R.id.wifi_addr_layout).setVisibility(View.GONE);
			}
			if (vsd != null) {
				modelIndex_tv.setText(String.valueOf(vsd.modelId));
				connectedUser_tv.setText(String.valueOf(vsd.connected_user));
				// Only 0 means not recording; any other value shows the recording text.
				if (vsd.nas_recording == 0) {
					nasRecording_tv.setText(R.string.not_recording);
				} else {
					nasRecording_tv.setText(R.string.schedule_disable_record);
				}
				// 0 means not recording and 2 means not supported; any other value shows the
				// recording text.
				if (vsd.sd_card_recording == 0) {
					sdCardRecording_tv.setText(R.string.not_recording);
				} else if (2 == vsd.sd_card_recording) {
					sdCardRecording_tv.setText(R.string.lvideo_not_supported);
				} else {
					sdCardRecording_tv.setText(R.string.schedule_disable_record);
				}
				// 2 means time-lapse recording is not supported
				if(2 != vsd.timeLapseRecording){
					// The row becomes visible only for supported values. getTimeLapseText returns
					// a string resource id, not text.
					findViewById(R.id.RelativeLayout_time_lapse_recording).setVisibility(View.VISIBLE);
					time_lapse_ui.setText(getTimeLapseText(vsd));
				}
				fwVersion_tv.setText(vsd.firmwareVersion);
			}
			// The branches run after the values are set and are checked in order, so a gateway
			// model hides most rows, including a time-lapse row made visible above. A doorbell
			// without cloud keeps its SD card row, while the plain doorbell branch hides that row
			// too.
			if (CameraUtils.isSupportGateway(cd.model_id)) {
				RelativeLayout_nas_recording.setVisibility(View.GONE);
				RelativeLayout_sd_card_recording.setVisibility(View.GONE);
				RelativeLayout_time_lapse_recording.setVisibility(View.GONE);
				wifi_addr_layout.setVisibility(View.GONE);
				mac_addr_layout.setVisibility(View.GONE);
				RelativeLayout_connected_user.setVisibility(View.GONE);
			} else if (CameraUtils.isDoorBellWithOutCloud(cd.model_id)) {
				RelativeLayout_nas_recording.setVisibility(View.GONE);
				RelativeLayout_time_lapse_recording.setVisibility(View.GONE);
				mac_addr_layout.setVisibility(View.GONE);
			} else if (CameraUtils.isSupportDoorBell(cd.model_id)) {
				RelativeLayout_nas_recording.setVisibility(View.GONE);
				RelativeLayout_sd_card_recording.setVisibility(View.GONE);
				RelativeLayout_time_lapse_recording.setVisibility(View.GONE);
				mac_addr_layout.setVisibility(View.GONE);
			}
		} else {
			// No network settings means nothing can be shown, so the fragment closes.
			Log.e(_TAG, "Error - osd is NULL");
			finish();
			return;
		}
	}

	/**
	 * Maps 0 to not recording and any other value to recording; showSettings never calls it for
	 * the value 2.
	 */
	private int getTimeLapseText(VideoSettingsData vsd) {
		int resId = -1;
		if (vsd.timeLapseRecording == 0) {
			resId = R.string.not_recording;
		} else {
			resId = R.string.schedule_disable_record;
		}
		return resId;
	}

	/**
	 * Splits on "(" and checks the second piece for "DHCP)". For example, "Wireless(DHCP)" splits
	 * into "Wireless" and "DHCP)" and gives the localized wireless label plus "(" + DHCP label +
	 * ")". Any other suffix gives the static label. Input that contains neither "Wireless" nor
	 * "Wired" is returned unchanged.
	 */
	private String networkTypeStringParse(String strInput)
	{
		String strRet = strInput;
		String strIp = "";
		Log.i(_TAG, "NETWORK Type = " + strInput);
		String[] strings = strInput.split("\\(");
		if (strings[1].equals("DHCP)"))
		{
			strIp = getResources().getString(R.string.network_DHCP);
		}
		else
		{
			strIp = getResources().getString(R.string.network_Static);
		}
		if (strInput.contains("Wireless"))
		{
			strRet = getResources().getString(R.string.network_wireless);
			strRet += "(" + strIp + ")";
		}
		else if (strInput.contains("Wired"))
		{
			strRet = getResources().getString(R.string.network_wired);
			strRet += "(" + strIp + ")";
		}
		return strRet;
	}

	/**
	 * Thin wrappers so the handler can show and hide the base class's loading dialog.
	 */
	private void showDialog() {
		showLoadingDialog();
	}

	private void dimissDialog() {
		dismissLoadingDialog();
	}

	private void getOtherSettingError(int reason) {
		int errId;
		// Reason 5 is the one the handler passes when message 55 carries no data; reason 4 maps to
		// the update-failed text, and any other reason to the generic message.
		switch (reason) {
			case 5:
				errId = R.string.get_settings_failed;
				break;
			case 4:
				errId = R.string.settings_updated_failed;
				break;
			default:
				errId = R.string.getsettings_get_Other_settings_failed;
				break;
		}

		Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
		// Not cancelable; OK is the only way out and it closes the fragment.
		MsgDialog dialog = new MsgDialog(this.getActivity(),
				R.string.error,errId, false,
				R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		dialog.Show();
	}

	private void getVideoSettingError(int reason) {
		// The errId chosen here appears only in the log; the dialog below always shows
		// get_settings_failed.
		int errId;
		switch (reason) {
			case 4:
				errId = R.string.setsettings_set_video_settings_failed;
				break;
			default:
				errId = R.string.getsettings_get_video_settings_failed;
				break;
		}

		Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
		MsgDialog dialog = new MsgDialog(this.getActivity(),
				R.string.error,R.string.get_settings_failed, false,
				R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		dialog.Show();
	}

	/**
	 * The no-argument Handler delivers messages on the looper of the thread that builds the
	 * fragment, so showSettings and the dialogs run there. Its two fields keep the first-stage
	 * result until message 88 arrives.
	 */
	private Handler msgHandler = new Handler() {
		OtherSettingsData osd_get = new OtherSettingsData();
		VideoSettingsData vsd_get = new VideoSettingsData();

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 55: // other settings loaded
					osd_get = (OtherSettingsData) msg.getData()
							.getSerializable("osd_get");
					// A success message without data is treated as a failure with reason 5, and
					// the second stage is not started.
					if(osd_get == null){
						dimissDialog();
						getOtherSettingError(5);
					}else{
						OtherSettingVideoInfoTask storageTask = new OtherSettingVideoInfoTask();
						// The fixed-IP options must be set before execute so the second task can
						// use them.
						storageTask.setFixedIpData(needAddFixedIp, fixedIp);
						storageTask.setHandler(msgHandler);
						storageTask.execute(cd);
					}
					break;
				case 88: // video settings loaded
					dimissDialog();
					vsd_get = (VideoSettingsData) msg.getData().getSerializable("vsd_get");
					// Uses the osd_get kept from message 55; if 88 arrived first, this would be
					// the empty instance the field starts with.
					showSettings(osd_get,vsd_get);
					break;
				case 66: // loading other settings failed
					dimissDialog();
					// arg1 carries the failure reason, which selects the error text.
					getOtherSettingError(msg.arg1);
					break;
				case 99: // loading video settings failed
					dimissDialog();
					getVideoSettingError(msg.arg1);
					break;
				case 44: // loading started
					showDialog();
					break;
				default:
					break;
			}
		}
	};

}
