/*
 * Fetches and shows a read-only information page for one camera: network, registration, model,
 * recording state and firmware. onCreate takes the CameraData from the launching Intent, hides the
 * page and starts OtherSettingInfoTask with msgHandler. The handler then runs a fixed sequence.
 * Code 44 shows the progress dialog. Code 55 keeps the general settings and starts
 * OtherSettingVideoInfoTask. Code 88 hands both results to showSettings. Codes 66 and 99 open an
 * error dialog whose OK button closes the activity. The general settings must arrive before the
 * video settings, because the handler holds them in its own field until both are ready.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.OtherSettingInfoTask;
import com.cydenex.utility.CameraTask.OtherSettingVideoInfoTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

public class OtherSettingsinformation extends Activity{

	private static final String _TAG = "Information";
	Bundle bundle,bundle_return;
	CameraData cd;
	ZwaveShareData shareData = ZwaveShareData.instance();
	TextView registration , currentIpAddr , network_type , macAddr , connection_ui
			,network_ui,macaddr_ui, wifiAddr, wifiaddr_ui, firmware_ui, sd_card_ui
			,nas_ui, registration_ui, model_ui, current_ui, modelIndex_tv, connectedUser_tv
			, nasRecording_tv, sdCardRecording_tv, fwVersion_tv, timelapseRecording_tv, time_lapse_ui;
	ScrollView parnentLayout;
	CustomProgressDialog dialog;
	SupportModelData smd = null;

	String admin_account;
	
	/**
	 * Runs on the main thread, so the UI calls in each case are made on the thread that owns the
	 * views. Only message codes 44, 55, 66, 88 and 99 are acted on; any other code is ignored.
	 */
	private Handler msgHandler = new Handler() {
		// Holds the general settings between message 55 and message 88; it starts as an empty
		// object and is replaced when 55 arrives.
		OtherSettingsData osd_get = new OtherSettingsData();
		VideoSettingsData vsd_get = new VideoSettingsData();
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what)
			{
				// other settings request started
				case 44:
					showDialog();
					break;
				// other settings received, request video settings next
				case 55:
					Bundle b = msg.getData();
					osd_get = (OtherSettingsData) b.getSerializable("osd_get");
					// A missing payload is handled like a failure with reason 5, which
					// getOtherSettingError maps to the get_settings_failed text.
					if (osd_get == null)
					{
						dimissDialog();
						getOtherSettingError(5);
						return;
					}
					// The video request is chained here rather than started in onCreate, so
					// osd_get is already set by the time message 88 reaches showSettings.
					OtherSettingVideoInfoTask ogit = new OtherSettingVideoInfoTask();
					ogit.setHandler(msgHandler);
					ogit.execute(cd);
					break;	
				// other settings request failed
				case 66:
					dimissDialog();
					getOtherSettingError(msg.arg1);
					break;	
				// video settings received
				case 88:
					dimissDialog();
					Bundle b_2 = msg.getData();
					vsd_get = (VideoSettingsData) b_2.getSerializable("vsd_get");
					// vsd_get may be null here; showSettings then skips every field that comes
					// from the video settings.
					showSettings(osd_get,vsd_get);
					break;	
				// video settings request failed
				case 99:
					dimissDialog();
					getVideoSettingError(msg.arg1);
					break;			
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		if(bundle != null)
		{
			// The CameraData is the camera handle that both settings tasks receive through
			// execute; without it the activity logs the problem and closes at once.
			cd = (CameraData) bundle.getSerializable("CameraData");
			if(cd != null)
			{
				setContentView(R.layout.other_settings_information);

				Typeface font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
				ViewGroup relayout=(ViewGroup) findViewById(R.id.relayout);
				shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()));
				// The crash handler is installed unless the SplashScreen flag turns it off.
				if(SplashScreen.disable_chash_handle == false)
					Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
				// The model data is optional. When it is absent, smd stays null and the Wi-Fi MAC
				// row is hidden later in showSettings.
				if(bundle.getSerializable("modleData") != null)
					smd = (SupportModelData) bundle.getSerializable("modleData");

				parnentLayout=(ScrollView)findViewById(R.id.scrollView1);
				// The page stays invisible until showSettings runs, so empty fields are never on
				// screen while the request is pending.
				parnentLayout.setVisibility(View.INVISIBLE);
				// The dialog is created before the task starts, so message 44 finds a dialog to
				// show.
				dialog = CustomProgressDialog.createDialog(this);
				OtherSettingInfoTask oit = new OtherSettingInfoTask();
				oit.setHandler(msgHandler);
				oit.execute(cd);
			}else
			{
				Log.e(_TAG,"Error - CameraData is NULL");
				finish();
			}
		}else
		{
			Log.e(_TAG,"Error - bundle is NULL");
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	/**
	 * Looks up the views each time it is called and fills them from both results. A null osd
	 * closes the activity; a null vsd leaves the video fields as the layout has them. The row
	 * visibility for gateway and battery models is applied last, so it overrides anything set
	 * earlier in this method.
	 */
	public void showSettings(OtherSettingsData osd, VideoSettingsData vsd)
	{
		parnentLayout.setVisibility(View.VISIBLE);
		registration = (TextView) findViewById(R.id.registration_tv);
		currentIpAddr = (TextView) findViewById(R.id.currentIP_tv);
		network_type = (TextView) findViewById(R.id.networkType_tv);
		macAddr = (TextView) findViewById(R.id.macAdd_tv);
		registration_ui = (TextView) findViewById(R.id.regis_lable);
		registration_ui.setSelected(true);
		current_ui = (TextView) findViewById(R.id.current_ip_lable);
		current_ui.setSelected(true);
		network_ui = (TextView) findViewById(R.id.network_type_lable);
		network_ui.setSelected(true);
		macaddr_ui = (TextView) findViewById(R.id.mac_addr_lable);
		macaddr_ui.setSelected(true);
		wifiaddr_ui = (TextView) findViewById(R.id.wifi_addr_lable);
		wifiaddr_ui.setSelected(true);
		wifiAddr = (TextView) findViewById(R.id.wifimacAdd_tv);
		model_ui = (TextView) findViewById(R.id.modelindex_label_videoSettingsCameraInfo);
		model_ui.setSelected(true);
		connection_ui = (TextView) findViewById(R.id.connected_user_label_videoSettingsCameraInfo);
		connection_ui.setSelected(true);
		nas_ui = (TextView) findViewById(R.id.nas_recording_label_videoSettingsCameraInfo);
		nas_ui.setSelected(true);
		sd_card_ui = (TextView) findViewById(R.id.sd_card_recording_label_videoSettingsCameraInfo);
		sd_card_ui.setSelected(true);
		time_lapse_ui = (TextView) findViewById(R.id.time_lapse_recording_videoSettingsCameraInfo);
		time_lapse_ui.setSelected(true);
		firmware_ui = (TextView) findViewById(R.id.firmwareversion_label_videoSettingsCameraInfo);
		firmware_ui.setSelected(true);
		modelIndex_tv = (TextView) findViewById(R.id.modelindex_videoSettingsCameraInfo);
		connectedUser_tv = (TextView) findViewById(R.id.connected_user_videoSettingsCameraInfo);
		nasRecording_tv = (TextView) findViewById(R.id.nas_recording_videoSettingsCameraInfo);
		sdCardRecording_tv = (TextView) findViewById(R.id.sd_card_recording_videoSettingsCameraInfo);
		timelapseRecording_tv = (TextView) findViewById(R.id.time_lapse_recording_videoSettingsCameraInfo);
		fwVersion_tv = (TextView) findViewById(R.id.firmwareversion_videoSettingsCameraInfo);
		
		RelativeLayout_nas_recording = (RelativeLayout)findViewById(R.id.RelativeLayout_nas_recording);
		RelativeLayout_sd_card_recording = (RelativeLayout)findViewById(R.id.RelativeLayout_sd_card_recording);
		RelativeLayout_time_lapse_recording = (RelativeLayout)findViewById(R.id.RelativeLayout_time_lapse_recording);
		wifi_addr_layout = (RelativeLayout)findViewById(R.id.wifi_addr_layout);
		mac_addr_layout = (RelativeLayout)findViewById(R.id.mac_addr_layout);
		RelativeLayout_connected_user = (RelativeLayout)findViewById(R.id.RelativeLayout_connected_user);
		
		Button back = (Button) findViewById(R.id.other_settings_back);
		back.setSelected(true);
		back.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	finish();
		    }
		});

		// Registration counts as done only when registrationStatus equals 1; every other value
		// shows the not-registered text.
		if(osd != null)
		{
			if(1 == osd.registrationStatus)
				registration.setText(R.string.info_regis);
			else 
				registration.setText(R.string.info_regis_no);
			
			currentIpAddr.setText(osd.currentIpAddr);
			
			Log.i(_TAG, "NETWORK Type = "+osd.currentNetworkType);
			try
			{
				// Any exception from parsing, such as a string without "(" or a null string, falls
				// through to the fixed text in the catch block.
				network_type.setText(networkTypeStringParse(osd.currentNetworkType));
			}catch(Exception e) {
				network_type.setText("Wird(DHCP)" );
			}

			macAddr.setText(osd.macAddr);
			// The Wi-Fi MAC row is shown only when model data was passed in and its support_WIFI
			// flag is 1.
			if((smd != null) && (smd.support_WIFI == 1)){
				wifiAddr.setText(osd.wifiMacAddr);
			}else{
				findViewById(R.id.wifi_addr_layout).setVisibility(View.GONE);
			}

			if(vsd != null)
			{
				modelIndex_tv.setText(String.valueOf(vsd.modelId));
				connectedUser_tv.setText(String.valueOf(vsd.connected_user));
				if(vsd.nas_recording == 0){
					nasRecording_tv.setText(R.string.not_recording);
				}else{
					nasRecording_tv.setText(R.string.schedule_disable_record);
				}
				// The SD card value is read as three cases: 0 shows not_recording, 2 shows
				// lvideo_not_supported, and any other value shows schedule_disable_record.
				if(vsd.sd_card_recording == 0){
					sdCardRecording_tv.setText(R.string.not_recording);
				}else{
					if(2 == vsd.sd_card_recording)	
						sdCardRecording_tv.setText(R.string.lvideo_not_supported);
					else
						sdCardRecording_tv.setText(R.string.schedule_disable_record);
				}
				// A time-lapse value of 2 keeps the row in its layout state. Any other value makes
				// the row visible and sets its text through getTimeLapseText.
				if(vsd.timeLapseRecording != 2)
				{
					findViewById(R.id.RelativeLayout_time_lapse_recording).setVisibility(View.VISIBLE);
					time_lapse_ui.setText(getTimeLapseText(vsd));
				}
				fwVersion_tv.setText(vsd.firmwareVersion);		
			}
			// Gateway models hide six rows: NAS, SD card, time lapse, Wi-Fi MAC, MAC and connected
			// users. This hides the time-lapse row even when it was made visible just above.
			if(CameraUtils.isSupportGateway(cd.model_id)){
				RelativeLayout_nas_recording.setVisibility(View.GONE);
				RelativeLayout_sd_card_recording.setVisibility(View.GONE);
				RelativeLayout_time_lapse_recording.setVisibility(View.GONE);
				wifi_addr_layout.setVisibility(View.GONE);
				mac_addr_layout.setVisibility(View.GONE);
				RelativeLayout_connected_user.setVisibility(View.GONE);
			}
			// Battery camera models hide only the NAS recording row.
			if(CameraUtils.isSupportBatteryCamera(cd.model_id)){
				RelativeLayout_nas_recording.setVisibility(View.GONE);
			}
		}else
		{
			Log.e(_TAG,"Error - osd is NULL");
			finish();
		}
	}	

	/**
	 * Returns a string resource id, not text. A value of 0 gives not_recording and any other value
	 * gives schedule_disable_record.
	 */
	private int getTimeLapseText(VideoSettingsData vsd) {
		if (vsd.timeLapseRecording == 0) {
			return R.string.not_recording;
		} else {
			return R.string.schedule_disable_record;
		}
	}

	/**
	 * Splits the camera's type string at the first "(". The part after it decides DHCP or static,
	 * and the length of the part before it decides wired or wireless. For example, "Wired(DHCP)"
	 * splits into "Wired" and "DHCP)". "DHCP)" selects the DHCP text, and "Wired" has 5
	 * characters, fewer than 8, so the result is the wired label followed by "(DHCP text)".
	 */
	private String networkTypeStringParse(String networkType) {
		Log.i(_TAG, "NETWORK Type = "+networkType);
		String input[] = networkType.split("\\(");
		String type;
		if(input[1].equals("DHCP)"))
			type = getResources().getString(R.string.network_DHCP);
		else
			type = getResources().getString(R.string.network_Static);
		// A prefix of exactly 8 characters matches neither branch, so the raw input string is
		// returned unchanged.
		if(input[0].length() > 8){
			return getResources().getString(R.string.network_wireless)+"("+type+")";
		}else if(input[0].length() < 8){
			return getResources().getString(R.string.network_wired)+"("+type+")";
		}else
			return networkType;

	}
	private void showDialog()
	{
		// 顯示ProgressDialog
		try{
			if (dialog != null)
			{
				// Making the dialog non-cancelable keeps the user on the spinner until message 88,
				// 66 or 99 dismisses it. The isShowing check stops a second show call.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				if(!dialog.isShowing())
					dialog.show();
			}
		}catch (NullPointerException e) {
			Log.i(_TAG,e.toString());
		} catch (IllegalArgumentException e){
			Log.i(_TAG,e.toString());
		} catch (WindowManager.BadTokenException e) {
			Log.i(_TAG,e.toString());
		}
		
	}
	private void dimissDialog()
	{
		// dimiss ProgressDialog
		try{
			if(dialog != null)
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
			}
		} catch (NullPointerException e) {
			Log.i(_TAG,e.toString());
		} catch (IllegalArgumentException e){
			Log.i(_TAG,e.toString());
		} catch (WindowManager.BadTokenException e) {
			Log.i(_TAG,e.toString());
		}
	}

	/**
	 * These row containers are assigned only in showSettings and stay null until it has run.
	 */
	RelativeLayout RelativeLayout_nas_recording;
	RelativeLayout RelativeLayout_sd_card_recording;
	RelativeLayout RelativeLayout_time_lapse_recording;
	RelativeLayout wifi_addr_layout;
	RelativeLayout mac_addr_layout;
	RelativeLayout RelativeLayout_connected_user;
	/**
	 * Maps the failure reason to a message: 5 gives get_settings_failed, 4 gives
	 * settings_updated_failed, and any other value keeps the default. The dialog's OK button
	 * closes the activity.
	 */
	private void getOtherSettingError(int reason_id)
	{
		int errorId = R.string.getsettings_get_Other_settings_failed;

		if (reason_id == 5)
			errorId = R.string.get_settings_failed;

		if (reason_id == 4)
			errorId = R.string.settings_updated_failed;
		
		Log.e(_TAG, "Faield reason = " + reason_id + ". errId = " + errorId);
		
		// The dialog is passed false, and its only button finishes the activity, so the user
		// leaves the page after reading the error.
		MsgDialog cdlg = new MsgDialog(OtherSettingsinformation.this, R.string.error, errorId, false, R.string.ok,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		cdlg.Show();
	}

	private void getVideoSettingError(int reason_id)
	{
		int errorId = R.string.getsettings_get_video_settings_failed;

		if (reason_id == 4)
			errorId = R.string.setsettings_set_video_settings_failed;
		
		// The log line records both the raw reason code and the string id chosen for it.
		Log.e(_TAG, "Faield reason = " + reason_id + ". errId = " + errorId);
		
		// As with the other-settings error, pressing OK finishes the activity.
		MsgDialog cdlg = new MsgDialog(OtherSettingsinformation.this, R.string.error, R.string.get_settings_failed, false, R.string.ok,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		cdlg.Show();
	}
	
}
