/*
 * An activity that fetches one camera's push-alarm settings from a UDP service on the loopback
 * address, shows them as toggles, spinners and temperature-bound fields, and sends the user's
 * changes back. onCreate either runs GetPushSettingsinfoTask with the admin credentials stored in
 * CameraData or first asks for them in an authentication dialog. A good reply is parsed into psi,
 * and showSupportType then builds the form. Edits set bits in push_trigger and reveal the update
 * button. Saving checks the bounds and the name length, then runs GetPushSettingstatusTask, which
 * sends the token, device id, alarm bitmap and name. If any sensitivity, bound or unit differs
 * from what was loaded, its success chains to SetPushSettingsTask. The field cd, Admin_data and
 * push_trigger are shared by all three tasks, and the updated cd goes back to the caller through
 * setResult.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PushSettingsInfo;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.PushNotificationViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

/**
 * Fields hold three kinds of values: those copied from the parsed settings reply, those the user
 * is editing, and the views they are bound to. Each view field stays null until showSupportType
 * runs after a successful fetch.
 */
public class PushNotification extends FragmentActivity {

	/**
	 * Supplies this camera's CameraInfo and reads and stores the doorbell push flag; it is created
	 * in onCreate before anything uses it.
	 */
	private PushNotificationViewModel viewModel;

	/**
	 * The only id createDialog understands; any other id makes it return null.
	 */
	private static final int Authentication_dialog = 0;
	private static final String _TAG = "PushNotification";
	/**
	 * Alarm bitmap loaded from CameraData, used by setBtnStatus to pre-check the toggles and later
	 * copied into push_trigger.
	 */
	int push_event;
	String push_camera_name;
	/**
	 * UTF-8 byte count of the camera name; a save is refused when it reaches 40.
	 */
	int push_camera_name_len;
	/**
	 * Bitmap the toggles edit and the registration request sends; it is 0 until showSupportType
	 * sets it to push_event at its very end.
	 */
	int push_trigger;
	int temperature_type;
	Button push_update_bt;
	/**
	 * Index 0 holds the admin account and index 1 the password, taken from CameraData or from the
	 * authentication dialog; all three requests send both.
	 */
	String[] Admin_data = new String[2];
	CameraData cd ;
	int temperature_alarm;
	int pir_status;
	int di_current;
	/**
	 * Becomes 1 when the user accepts the warning about a missing registration id, and is returned
	 * to the caller under "set_gmail_account".
	 */
	public static int set_account ;
	CameraInfo cameraInfo;
	private static final String UTF8 = "UTF-8";
	
	TextView camname_ui;
	TextView montion_ui;
	TextView di_ui;
	TextView sound_ui;
	TextView sound_sen_ui;//sound sensitivity
	TextView pir_ui;
	TextView temp_ui;
	TextView current_temp_ui; 
	TextView unit_ui;
	TextView high_ui;//high
	TextView low_ui;//low
	EditText camName_et;
	EditText higher;
	EditText lower;
	TextView hight_scale;
	TextView low_scale;
	TextView push_title_ui;
	
	ToggleButton p_motion_tb;
	ToggleButton p_sound_tb;
	ToggleButton sd_stop_tb, sd_restart_tb;
	ToggleButton nas_stop_tb, nas_restart_tb;
	ToggleButton online_tb;
	ToggleButton p_di_tb;
	ToggleButton p_pir_tb;
	ToggleButton p_temp_tb;
	ToggleButton incomingCall_tb;
	
	RadioButton p_temp_unit_c;
	RadioButton p_temp_unit_f;
	/**
	 * The loaded sound and motion sensitivities; the new_ fields hold the spinner choices, and
	 * GetPushSettingstatusTask compares the two pairs to decide whether SetPushSettingsTask must
	 * run.
	 */
	int sound_alarm;//sensitivity
	int motion_alarm;//sensitivity
	int new_motion_alarm;
	int new_sound_alarm;
	/**
	 * Bounds start as the loaded values and are overwritten with the parsed field text on each
	 * save attempt, so these are what SetPushSettingsTask sends.
	 */
	int high_temperature;
	int low_temperature;
	int current_temperature;
	/**
	 * Set from reply variable 0xE2 in GetPushSettingstatusTask.parseReply and mirrored into cd.
	 */
	int push_resend_status;
	
	Bundle bundle;
	/**
	 * Parsed settings reply; it is null until GetPushSettingsinfoTask succeeds, and
	 * showSupportType reads it without a check, so it must run only after that.
	 */
	PushSettingsInfo psi;
	Bundle bundle_return;

	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Each spinner's first onItemSelected call only records the value, so the update button stays
	 * hidden; these flags become true after that call.
	 */
	boolean is_first_motion_sensitivity = false;
	boolean is_first_sound_sensitivity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_notification);
		Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.linearLayout1);
		shareData.setFont(viewGroup, AppUtils.getTypefaceByCustom(getAssets()));
		// Installs CrashHandler as the process-wide uncaught-exception handler unless
		// SplashScreen's flag disables it.
		if (!SplashScreen.disable_chash_handle)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		bundle = this.getIntent().getExtras();
		push_trigger = 0x00;

		viewModel = new ViewModelProvider(this).get(PushNotificationViewModel.class);
		// The launching intent must carry a CameraData under "CameraData"; nothing here checks for
		// its absence.
		cd = (CameraData)bundle.getSerializable("CameraData");	
		cameraInfo = viewModel.getCurrentCameraInfoByCamId(cd.camId);

		String push_register = SplashScreen.registrationId;

		AppErrorReporter.reportLog("PushNotification onCreate: registerId:" + SplashScreen.registrationId +
				", cd.registerId:" + cd.registerId);
		// The dialog appears only when both the camera's id and the global registration id are
		// null. OK returns set_gmail_account=1 to the caller and closes; No just closes.
		if((cd.registerId == null) && ( push_register == null))
		{
			AlertCustomDialog alertDlg = new AlertCustomDialog(this);

			alertDlg.setTitle(R.string.warning);
			alertDlg.setMessage(R.string.notification_false);
			alertDlg.setCancelable(false);
			alertDlg.setPositiveButton(R.string.ok, (dialog, which) -> {
				try {
					set_account = 1;
					bundle = new Bundle();
					bundle.putInt("set_gmail_account", set_account);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					PushNotification.this.finish();
					android.util.Log.i(_TAG,"set google account!!!");
				} catch (Exception e) {
					android.util.Log.e(_TAG, e.toString());
				}
			});
			alertDlg.setNegativeButton(R.string.no, (dialog, which) -> PushNotification.this.finish());
			alertDlg.show();
		}
		else
		{
			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;
			// An empty stored id is replaced by the global one. A null id is left as is here, and
			// GetPushSettingstatusTask falls back to the global id when it sends.
			if (cd.registerId != null)
			{	
				if (cd.registerId.equals(""))
				{	
					cd.registerId = SplashScreen.registrationId;
				}
			}

			push_event = cd.push_event;
			if(NewHomeListPage.Debug_only)
			{
				android.util.Log.i(_TAG, "save admin account === " + Admin_data[0]);
				android.util.Log.i(_TAG, "push_event === " + push_event);
				android.util.Log.i(_TAG, "push_registerID === " + cd.registerId);
			}

			// A stored, non-empty account with save_admin set lets the fetch start at once.
			// Otherwise the keyboard is forced open and the credentials dialog is shown, and that
			// dialog starts the fetch.
			if((Admin_data[0] != null) && (cd.save_account != null) && !cd.save_account.equals("") && (cd.save_admin != 0)) {
				new GetPushSettingsinfoTask().execute(cd.camId);
				android.util.Log.i(_TAG, "Admin_data[0] not null ");
			}
			else
			{
				InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				createDialog(Authentication_dialog).show();
			}
		}
	}
	
	//Checks the toggle buttons whose bits are set in push_event
	public void setBtnStatus()
	{
		// Each bit is tested separately, so any mix can be pre-checked; for example 0x15 checks
		// motion, sound and temperature. A clear bit leaves its toggle as the layout made it.
		if((push_event & 0x01) > 0x00)
			p_motion_tb.setChecked(true);
		if((push_event & 0x02) > 0x00)
			p_di_tb.setChecked(true);
		if((push_event & 0x04) > 0x00)
			p_sound_tb.setChecked(true);
		if((push_event & 0x08) > 0x00)
			p_pir_tb.setChecked(true);
		if((push_event & 0x10) > 0x00)
			p_temp_tb.setChecked(true);
		if((push_event & 0x20) > 0x00)
			sd_stop_tb.setChecked(true);
		if((push_event & 0x40) > 0x00)
			sd_restart_tb.setChecked(true);
		if((push_event & 0x200) > 0x00)
			nas_stop_tb.setChecked(true);
		if((push_event & 0x400) > 0x00)
			nas_restart_tb.setChecked(true);
		// Online uses two bits, and the toggle is checked if either is set, so 0x2000 alone counts
		// as on.
		if((push_event & 0x6000) > 0x00)
			online_tb.setChecked(true);
	}
	
	/**
	 * Called only from GetPushSettingsinfoTask.onPostExecute after psi is filled. It binds views,
	 * copies psi into fields, wires listeners and finally reveals the scroll view. The order
	 * inside matters: toggles are pre-checked before their listeners are attached, and
	 * push_trigger is seeded last.
	 */
	public void showSupportType() 
	{
		ScrollView scrollview = (ScrollView) findViewById(R.id.scrollView1);
		
		push_title_ui = (TextView) findViewById(R.id.push_title);
		push_title_ui.setSelected(true);
		camname_ui = (TextView) findViewById(R.id.push_name_txt);
		camname_ui.setSelected(true);
		montion_ui = (TextView) findViewById(R.id.montion_txt);
		montion_ui.setSelected(true);
		di_ui = (TextView) findViewById(R.id.di_txt);
		di_ui.setSelected(true);
		sound_ui = (TextView) findViewById(R.id.sound_txt);
		sound_ui.setSelected(true);
		sound_sen_ui = (TextView) findViewById(R.id.sound_sen_txt);
		sound_sen_ui.setSelected(true);
		pir_ui = (TextView) findViewById(R.id.pir_txt);
		pir_ui.setSelected(true);
		temp_ui = (TextView) findViewById(R.id.temp_txt);   
		temp_ui.setSelected(true);
		current_temp_ui = (TextView) findViewById(R.id.current_txt);   
		current_temp_ui.setSelected(true);
		unit_ui = (TextView) findViewById(R.id.unit_txt);   
		unit_ui.setSelected(true);
		high_ui = (TextView) findViewById(R.id.high_txt);
		high_ui.setSelected(true);
		low_ui = (TextView) findViewById(R.id.low_txt);
		low_ui.setSelected(true);
		hight_scale = (TextView) findViewById(R.id.hight_scale);
		low_scale = (TextView) findViewById(R.id.low_scale);
		incomingCall_tb = findViewById(R.id.push_doorbell_tb);
		// SD-card and NAS rows are hidden when the function bits lack that support or the model is
		// a doorbell, so their toggles keep whatever setBtnStatus gave them but cannot be touched.
		if (!CameraUtils.isSupportSDcardNasNotification(cameraInfo.getFunction_bits()) || CameraUtils.isSupportDoorBell(cameraInfo.getModel_id())) {
            RelativeLayout sdCardTriggerLayout = findViewById(R.id.sdCardTriggerLayout);
            RelativeLayout sdCardStopLayout = findViewById(R.id.sdcardStopLayout);
            RelativeLayout sdCardRestartLayout = findViewById(R.id.sdcardRestartLayout);
            RelativeLayout nasTriggerLayout = findViewById(R.id.nasTriggerLayout);
            RelativeLayout nasStopLayout = findViewById(R.id.nasStopLayout);
            RelativeLayout nasRestartLayout = findViewById(R.id.nasRestartLayout);
            sdCardTriggerLayout.setVisibility(View.GONE);
            sdCardStopLayout.setVisibility(View.GONE);
            sdCardRestartLayout.setVisibility(View.GONE);
            nasTriggerLayout.setVisibility(View.GONE);
            nasStopLayout.setVisibility(View.GONE);
            nasRestartLayout.setVisibility(View.GONE);
        }
		// Doorbell models get an incoming-call row, checked when the view model holds 1. Its click
		// only reveals the update button; the checked state is stored only after a successful save
		// in GetPushSettingstatusTask.
		if (CameraUtils.isSupportDoorBell(cameraInfo.getModel_id())) {
			View doorbellTriggerLayout = findViewById(R.id.doorbell_trigger_layout);
			doorbellTriggerLayout.setVisibility(View.VISIBLE);
			if (viewModel.getCameraInfoDoorbellPushEvent(cd.camId) == 1) {
				incomingCall_tb.setChecked(true);
			} else {
				incomingCall_tb.setChecked(false);
			}
			// push_update_bt is assigned further down, but the lambda reads the field when
			// clicked, so the later assignment is in place by then.
			incomingCall_tb.setOnClickListener(v -> push_update_bt.setVisibility(View.VISIBLE));
		}
		View onlineLayout = findViewById(R.id.onlineLayout);
		onlineLayout.setVisibility(View.VISIBLE);
		// Copies the parsed reply into fields, so the edits and later comparisons work on these
		// copies while psi keeps the loaded values.
		sound_alarm = psi.sound_alarm;
		motion_alarm = psi.motion_alarm;
		current_temperature = psi.current_temperature;
		high_temperature = psi.high_temperature;
		low_temperature = psi.low_temperature;
		di_current = psi.di_current;
		pir_status = psi.pir_startus;
		temperature_type = psi.temperature_type;
		temperature_alarm = psi.temperature_alarm;
		push_camera_name = psi.push_camera_name;
		
		android.util.Log.i(_TAG, "sound_alarm = " + sound_alarm);
		android.util.Log.i(_TAG, "current_temperature = " + current_temperature);
		android.util.Log.i(_TAG, "di_current = " + di_current);
		android.util.Log.i(_TAG, "pir_status = " + pir_status);
		android.util.Log.i(_TAG, "push_camera_name = " +push_camera_name);
		
		Button back = (Button) findViewById(R.id.push_settings_back);	
		back.setSelected(true);
		
		// A visible update button means something was edited, so Back asks whether to save; with
		// nothing edited it returns cd unchanged and closes.
		back.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(push_update_bt.getVisibility() == View.VISIBLE)
				{
					AlertCustomDialog alertDlg = new AlertCustomDialog(PushNotification.this);
					alertDlg.setMessage(R.string.do_you_want_save)
							.setPositiveButton(R.string.yes, (dialog, which) -> {
								if(cd != null)
								{
									// The name comes from cd, not from the reply or the hidden
									// name field, so the length check and the request use the
									// camera's own name.
									push_camera_name = cd.name;
									android.util.Log.i(_TAG, "cam name = "+push_camera_name);
									if(temperature_type == 0)
									{
										// An empty field or a lone "-" is rejected before
										// parseBound sees it.
										if(higher.getText().toString().equals("") || higher.getText().toString().equals("-"))
										{
											new MsgDialog(PushNotification.this, R.string.C_higherandLowerBoundValueRange).Show();
											return;
										}
										else
											high_temperature = parseBound(higher.getText().toString());
										
										if(lower.getText().toString().equals("") || lower.getText().toString().equals("-"))
										{
											new MsgDialog(PushNotification.this, R.string.C_higherandLowerBoundValueRange).Show();
											return;
										}
										else
											low_temperature = parseBound(lower.getText().toString());
										
										// Celsius bounds must lie in -40..115. parseBound turns
										// non-numeric text into Integer.MIN_VALUE, so "12a" or
										// "--5" fails here and shows the range message.
										if((high_temperature < -40) || (high_temperature > 115) || (low_temperature < -40) || (low_temperature > 115))
										{
											new MsgDialog(PushNotification.this, R.string.C_higherandLowerBoundValueRange).Show();
											return;
										}
									}
									else
									{
										if(higher.getText().toString().equals("") || higher.getText().toString().equals("-"))
										{
											new MsgDialog(PushNotification.this, R.string.F_higherandLowerBoundValueRange).Show();
											return;
										}
										else
											high_temperature = parseBound(higher.getText().toString());
										
										if(lower.getText().toString().equals("") || lower.getText().toString().equals("-"))
										{
											new MsgDialog(PushNotification.this, R.string.F_higherandLowerBoundValueRange).Show();
											return;
										}
										else
											low_temperature = parseBound(lower.getText().toString());
										
										// Fahrenheit bounds must lie in -40..239, the same rule
										// with the wider upper limit.
										if((high_temperature < -40) || (high_temperature > 239) || (low_temperature < -40) || (low_temperature > 239))
										{
											new MsgDialog(PushNotification.this, R.string.F_higherandLowerBoundValueRange).Show();
											return;
										}
									}
										
									try {
										// Counts UTF-8 bytes rather than characters; twenty
										// three-byte characters give 60 and are rejected below.
										push_camera_name_len = push_camera_name.getBytes(UTF8).length;
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									
									android.util.Log.i(_TAG, "push_camera_name_len =="+push_camera_name_len);
									// Equal bounds pass; only a high bound below the low bound is
									// refused.
									if(high_temperature < low_temperature)
									{
										new MsgDialog(PushNotification.this, R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();
										return;
									}
									if(push_camera_name_len >= 40)
									{ 
										new MsgDialog(PushNotification.this, R.string.cameraNameExceedsMaxLength).Show();	
										return;
									}
										
									// push_trigger is copied into cd before the request, so the
									// returned cd carries the new bitmap even if the user leaves
									// before the reply.
									cd.push_event = push_trigger; 
									// The request is sent only while
									// NewHomeListPage.device_push_status is null. The activity
									// closes from GetPushSettingstatusTask's result handling.
									if (NewHomeListPage.device_push_status == null)
										new GetPushSettingstatusTask().execute(cd.camId);
									android.util.Log.i(_TAG, "push save trigger == " + cd.push_event);
									
								}
								else
									android.util.Log.e(_TAG, "Error - CameraData is NULL");
					 
							})
							.setNegativeButton(R.string.no, (dialog, which) -> {
								// No discards the edits and returns cd as loaded.
								bundle = new Bundle();
								bundle.putSerializable("CameraData", cd);
								Intent intent = new Intent();
								intent.putExtras(bundle);
								setResult(RESULT_OK, intent);
								PushNotification.this.finish();
							})
							.setCancelable(false)
							.create()
							.show();
				}
				else
				{
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					android.util.Log.e("william", "cd.save_account  = "+cd.save_account);
					PushNotification.this.finish();
				}
			}

		});
		
		
		push_update_bt = (Button) findViewById(R.id.push_update);
		push_update_bt.setSelected(true);
		// Kept invisible until an edit; its visibility is the only "unsaved changes" signal Back
		// and onBackPressed check.
		push_update_bt.setVisibility(View.INVISIBLE);
		
						
		// The same checks as the save path of the Back dialog. Here cd.push_event is not set
		// beforehand; GetPushSettingstatusTask copies push_trigger into cd once the reply
		// succeeds.
		push_update_bt.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(cd != null)
				{
					push_camera_name = cd.name;
					android.util.Log.i(_TAG, "cam name = "+push_camera_name);
					if(temperature_type == 0)
					{
						if(higher.getText().toString().equals("") || higher.getText().toString().equals("-"))
						{
							new MsgDialog(PushNotification.this, R.string.C_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							high_temperature = parseBound(higher.getText().toString());
						
						if(lower.getText().toString().equals("") || lower.getText().toString().equals("-"))
						{
							new MsgDialog(PushNotification.this, R.string.C_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							low_temperature = parseBound(lower.getText().toString());
						
						if((high_temperature < -40) || (high_temperature > 115) || (low_temperature < -40) || (low_temperature > 115))
						{
							new MsgDialog(PushNotification.this, R.string.C_higherandLowerBoundValueRange).Show();
							return;
						}
					}
					else
					{
						if(higher.getText().toString().equals("") || higher.getText().toString().equals("-"))
						{
							new MsgDialog(PushNotification.this, R.string.F_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							high_temperature = parseBound(higher.getText().toString());
						
						if(lower.getText().toString().equals("") || lower.getText().toString().equals("-"))
						{
							new MsgDialog(PushNotification.this, R.string.F_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							low_temperature = parseBound(lower.getText().toString());
						
						if((high_temperature < -40) || (high_temperature > 239) || (low_temperature < -40) || (low_temperature > 239))
						{
							new MsgDialog(PushNotification.this, R.string.F_higherandLowerBoundValueRange).Show();
							return;
						}
					}
						
					try {
						push_camera_name_len = push_camera_name.getBytes(UTF8).length;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					android.util.Log.i(_TAG, "push_camera_name_len =="+push_camera_name_len);
					if(high_temperature < low_temperature)
					{
						new MsgDialog(PushNotification.this, R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();
						return;
					}
					if(push_camera_name_len >= 40)
					{ 
						new MsgDialog(PushNotification.this, R.string.cameraNameExceedsMaxLength).Show();	
						return;
					}
						
					if (NewHomeListPage.device_push_status == null)
						new GetPushSettingstatusTask().execute(cd.camId);
					android.util.Log.i(_TAG, "push save trigger == "+cd.push_event);
					
				}
				else
					android.util.Log.e(_TAG, "Error - CameraData is NULL");
				
												
			}
						
		}); 
							
		camName_et = (EditText) findViewById(R.id.push_camera_name);
		TextView temp_et = (TextView) findViewById(R.id.push_current_temp);
		
		RelativeLayout rl_cam_name = (RelativeLayout) findViewById(R.id.cam_name_rl);
		// The name row is hidden, so camName_et is filled but cannot be edited; the name sent is
		// cd.name.
		rl_cam_name.setVisibility(View.GONE);
		
		p_temp_unit_c = (RadioButton)findViewById(R.id.p_c);
		p_temp_unit_f = (RadioButton)findViewById(R.id.p_f);
		
		p_motion_tb = (ToggleButton) findViewById(R.id.push_motion_tb);
		p_sound_tb = (ToggleButton) findViewById(R.id.push_sound_tb);
		sd_stop_tb = (ToggleButton) findViewById(R.id.sdcardStopBtn);
		sd_restart_tb = (ToggleButton) findViewById(R.id.sdcardRestartBtn);
		nas_stop_tb = (ToggleButton) findViewById(R.id.nasStopBtn);
		nas_restart_tb = (ToggleButton) findViewById(R.id.nasRestartBtn);
		online_tb = (ToggleButton) findViewById(R.id.push_online_tb);
		p_di_tb = (ToggleButton) findViewById(R.id.push_di_tb);
		p_pir_tb = (ToggleButton) findViewById(R.id.push_pir_tb);
		p_temp_tb = (ToggleButton) findViewById(R.id.push_temp_tb);
		
		// Type 0 is shown with the R.string.c unit and any other type with R.string.f, for the
		// current reading and both bound labels.
		if(temperature_type == 0)
		{
			p_temp_unit_c.setChecked(true);
			temp_et.setText(String.valueOf(current_temperature) + getResources().getString(R.string.c));
			hight_scale.setText(getResources().getString(R.string.c));
			low_scale.setText(getResources().getString(R.string.c));
		}
		else
		{
			p_temp_unit_f.setChecked(true);
			temp_et.setText(String.valueOf(current_temperature) + getResources().getString(R.string.f));
			hight_scale.setText(getResources().getString(R.string.f));
			low_scale.setText(getResources().getString(R.string.f));
		}	
		// Runs before the change listeners are attached, so pre-checking neither alters
		// push_trigger nor reveals the update button.
		setBtnStatus();
		
		// Switching units changes only the type, hints and labels; bound text is not converted, so
		// 100 typed in Celsius stays 100 and is then checked against the Fahrenheit range.
		p_temp_unit_c.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				push_update_bt.setVisibility(Button.VISIBLE);									
				temperature_type = 0;
				higher.setHint("-40 ~ 115");
				lower.setHint("-40 ~ 115");
				hight_scale.setText(getResources().getString(R.string.c));
				low_scale.setText(getResources().getString(R.string.c));
			}
		});	
		
		p_temp_unit_f.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				push_update_bt.setVisibility(Button.VISIBLE);									
				temperature_type = 1;
				higher.setHint("-40 ~ 239");
				lower.setHint("-40 ~ 239");
				hight_scale.setText(getResources().getString(R.string.f));	
				low_scale.setText(getResources().getString(R.string.f));
			}
		});
		
		
		p_motion_tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {	
				push_update_bt.setVisibility(Button.VISIBLE);
			    if (isChecked)
			    {
			    	push_trigger = push_trigger | 0x01;
			    }
			    else
			    {
			    	// The listener fires only on a change, so unchecking follows a checked state
			    	// and the XOR clears the bit: 0x05 becomes 0x04.
			    	push_trigger = push_trigger ^ 0x01;
			    }	  	    
			}
		});
		sd_stop_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
			push_update_bt.setVisibility(Button.VISIBLE);
			if (isChecked)
			{
				push_trigger = push_trigger | 0x20;
			}
			else
			{
				push_trigger = push_trigger ^ 0x20;
			}
		});
		sd_restart_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
			push_update_bt.setVisibility(Button.VISIBLE);
			if (isChecked)
			{
				push_trigger = push_trigger | 0x40;
			}
			else
			{
				push_trigger = push_trigger ^ 0x40;
			}
		});
		nas_stop_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
			push_update_bt.setVisibility(Button.VISIBLE);
			if (isChecked)
			{
				push_trigger = push_trigger | 0x200;
			}
			else
			{
				push_trigger = push_trigger ^ 0x200;
			}
		});
		nas_restart_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
			push_update_bt.setVisibility(Button.VISIBLE);
			if (isChecked)
			{
				push_trigger = push_trigger | 0x400;
			}
			else
			{
				push_trigger = push_trigger ^ 0x400;
			}
		});
		online_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
			push_update_bt.setVisibility(Button.VISIBLE);
			if (isChecked)
			{
				// Checking sets both online bits even if only one was loaded; 0x2000 becomes
				// 0x6000.
				push_trigger = push_trigger | 0x6000;
			}
			else
			{
				// Both online bits are cleared together.
				push_trigger = push_trigger & ~0x6000;
			}
		});
		p_di_tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {	
				push_update_bt.setVisibility(Button.VISIBLE);
			    if (isChecked)
			    {
			    	push_trigger = push_trigger | 0x02;
			    }
			    else
			    {
			    	push_trigger = push_trigger ^ 0x02;
			    }
			 
			}
		});
		p_sound_tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {	
				push_update_bt.setVisibility(Button.VISIBLE);
			    if (isChecked)
			    {
			    	push_trigger = push_trigger | 0x04;
			    }
			    else
			    {
			    	push_trigger = push_trigger ^ 0x04;
			    }
			}
		});
		p_pir_tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {	
				push_update_bt.setVisibility(Button.VISIBLE);
			    if (isChecked)
			    {
			    	push_trigger = push_trigger | 0x08;
			    }
			    else
			    {
			    	push_trigger = push_trigger ^ 0x08;
			    }
			}
		});
		p_temp_tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				push_update_bt.setVisibility(Button.VISIBLE);
			    if (isChecked)
			    {
			    	push_trigger = push_trigger | 0x10;
			    }
			    else
			    {
			    	push_trigger = push_trigger ^ 0x10;
			    }
			}
		});
		
		//motion Sensitivity
					Spinner spinner = (Spinner)findViewById(R.id.motion_sp);
					   
					ArrayAdapter<CharSequence> adapter;   
				    adapter = ArrayAdapter.createFromResource(this, R.array.sensitivity, R.layout.room_spinner_item);
				    adapter.setDropDownViewResource(R.layout.spinner_layout);
				    spinner.setAdapter(adapter);  
				    // Spinner positions 0..9 stand for values 1..10, so a loaded value of 3
				    // selects position 2.
				    spinner.setSelection(motion_alarm-1);
				    spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					    
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							// The first callback, which the spinner delivers for its initial
							// selection, sets new_motion_alarm to the loaded value. An untouched
							// spinner therefore compares equal in GetPushSettingstatusTask.
							if(is_first_motion_sensitivity)
	                        {
								push_update_bt.setVisibility(Button.VISIBLE);
	                        }
							is_first_motion_sensitivity = true;
							// Position p maps to p+1. A position outside 0..9 leaves
							// new_motion_alarm as it was.
							switch(position){
					    	
							case 0:// 1
								new_motion_alarm = 1;
								break;
							case 1:// 2
								new_motion_alarm = 2;
								break;
							case 2:// 3
								new_motion_alarm = 3;
								break;
							case 3:// 4
								new_motion_alarm = 4;
								break;
							case 4:// 5
								new_motion_alarm = 5;
								break;
							case 5:// 6
								new_motion_alarm = 6;
								break;
							case 6:// 7
								new_motion_alarm = 7;
								break;
							case 7:// 8
								new_motion_alarm = 8;
								break;
							case 8:// 9
								new_motion_alarm = 9;
								break;
							case 9:// 10
								new_motion_alarm = 10;
								break;
							default:
								break;
							}
						}
							

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					}); 
				    
				   //Sound Sensitivity
				    Spinner spinner1 = (Spinner)findViewById(R.id.sound_sp);  
					   
					ArrayAdapter<CharSequence> adapter1;   
				    adapter1 = ArrayAdapter.createFromResource(this, R.array.sensitivity, R.layout.room_spinner_item);
				    adapter1.setDropDownViewResource(R.layout.spinner_layout);
				    spinner1.setAdapter(adapter1);  
				    // Same 1..10 mapping as the motion spinner, from the same array resource.
				    spinner1.setSelection(sound_alarm-1);
				    spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
								int position, long id) {
							// As with motion, only the first, initial callback leaves the update
							// button hidden; any later selection reveals it.
							if(is_first_sound_sensitivity)
	                        {
								push_update_bt.setVisibility(Button.VISIBLE);
	                        }
							is_first_sound_sensitivity = true;
							switch(position){
					    	case 0:// 1
								new_sound_alarm = 1;					
								break;
							case 1:// 2
								new_sound_alarm = 2;
								break;
							case 2:// 3
								new_sound_alarm = 3;
								break;
							case 3:// 4
								new_sound_alarm = 4;
								break;
							case 4:// 5
								new_sound_alarm = 5;
								break;
							case 5:// 6
								new_sound_alarm = 6;
								break;
							case 6:// 7
								new_sound_alarm = 7;
								break;
							case 7:// 8
								new_sound_alarm = 8;
								break;
							case 8:// 9
								new_sound_alarm = 9;
								break;
							case 9:// 10
								new_sound_alarm = 10;
								break;
							default:
								break;
							}
							
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
				    	
				    }); 	   
					
					
			// The bound fields are bound here, after the save handlers that read them are
			// attached. That works because the handlers run only on a click, after this method has
			// finished.
			higher = (EditText) findViewById(R.id.push_higher_bound);
			camName_et.setText(push_camera_name);
			lower = (EditText) findViewById(R.id.push_lower_bound);
					
			higher.setText(String.valueOf(high_temperature));
			lower.setText(String.valueOf(low_temperature));	
			
			// Returning false lets the EditText still take focus and the cursor; touching a bound
			// counts as an edit even if nothing is typed.
			higher.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					push_update_bt.setVisibility(Button.VISIBLE);
					return false;
				}
			});
			
			lower.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					push_update_bt.setVisibility(Button.VISIBLE);
					return false;
				}
			});
				
			LinearLayout temp_ui = (LinearLayout) findViewById(R.id.temp_rl);
			// A value of -1 from the reply hides that feature's row; the DI row is also hidden on
			// doorbell models.
			if(-1 == temperature_alarm)
				temp_ui.setVisibility(View.GONE);
			RelativeLayout pir_ui = (RelativeLayout) findViewById(R.id.pir_rl);
			if(-1 == pir_status)
				pir_ui.setVisibility(View.GONE);
			RelativeLayout di_ui = (RelativeLayout) findViewById(R.id.di_rl);
			if(-1 == di_current || CameraUtils.isSupportDoorBell(cd.model_id))
				di_ui.setVisibility(View.GONE);
			
			// The form stays hidden until this point, so the user never sees the default layout
			// values before the loaded ones.
			scrollview.setVisibility(View.VISIBLE);
			// Seeded only after setBtnStatus and the listeners, so edits start from the loaded
			// bitmap rather than from 0.
			push_trigger = push_event;
			android.util.Log.i(_TAG, "newmontionsen = "+new_sound_alarm);
	}
	
	/**
	 * Builds the credentials dialog for Authentication_dialog. OK stores the converted input and
	 * starts the fetch, and Cancel closes the activity.
	 */
	private AlertCustomDialog createDialog(int id)
	{
		switch(id)
		{
			case Authentication_dialog:
			{
				LayoutInflater inflater = LayoutInflater.from(this);
				View authView = inflater.inflate(R.layout.authentication_dialog, null);
				
				final EditText username_et=(EditText)authView.findViewById(R.id.username_edit);
				final EditText password_et=(EditText)authView.findViewById(R.id.password_edit);
				
				return new AlertCustomDialog(this)
							.setTitle(R.string.authentication)
							.setView(authView)
							.setCancelable(false)
							.setPositiveButton(R.string.ok, (dialog, which) -> {

								// Both fields go through AESUtils.encryptDecryptString before
								// being stored, so the requests carry the converted strings, not
								// the raw input.
								Admin_data[0] =  AESUtils.encryptDecryptString(username_et.getText().toString().getBytes());
								Admin_data[1] =  AESUtils.encryptDecryptString(password_et.getText().toString().getBytes());
								
     							if(cd != null)
								{
									// An empty account shows an error whose OK reopens a fresh
									// credentials dialog instead of sending a request.
									if((Admin_data[0] != null) && !Admin_data[0].equals(""))
									{
										new GetPushSettingsinfoTask().execute(cd.camId);
									}
									else
									{
										new MsgDialog(this, R.string.error, R.string.authnotnull, false, R.string.ok, (dialog1, which1) -> createDialog(Authentication_dialog).show()).Show();
									}
								}	
								else
									android.util.Log.e(_TAG, "Error - CameraData is NULL");
								
								// Hides the keyboard that onCreate forced open before this dialog.
								InputMethodManager inputMgr = (InputMethodManager) PushNotification.this.getSystemService(Context.INPUT_METHOD_SERVICE);
								inputMgr.hideSoftInputFromWindow(username_et.getWindowToken(), 0);
							})
							.setNegativeButton(R.string.cancel, (dialog, which) -> {
								InputMethodManager inputMgr = (InputMethodManager) PushNotification.this.getSystemService(Context.INPUT_METHOD_SERVICE);
								inputMgr.hideSoftInputFromWindow(username_et.getWindowToken(), 0);
								PushNotification.this.finish();
							})
						    .create();
				
			}
		}
		return null;
	}
	

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    	/**
    	 * Mirrors the back button: it asks to save when the update button shows and otherwise
    	 * returns cd and closes. push_update_bt is null before settings load, which is why it is
    	 * tested first.
    	 */
    	@Override
		public void onBackPressed() {
			if((push_update_bt != null) && (push_update_bt.getVisibility() == Button.VISIBLE))
			{
				AlertCustomDialog alertDlg = new AlertCustomDialog(PushNotification.this);
				alertDlg.setMessage(R.string.do_you_want_save)
						.setPositiveButton(R.string.yes, (dialog, which) -> {
							// The same validation as the Back button's save path, with the same
							// Celsius and Fahrenheit ranges, the 40-byte name limit and the
							// device_push_status condition.
							if(cd != null)
							{
								push_camera_name = cd.name;
								android.util.Log.i(_TAG, "cam name = "+push_camera_name);
								if(temperature_type == 0)
								{
									if(higher.getText().toString().equals("") || higher.getText().toString().equals("-"))
									{
										new MsgDialog(this, R.string.C_higherandLowerBoundValueRange).Show();
										return;
									}
									else
										high_temperature = parseBound(higher.getText().toString());

									if(lower.getText().toString().equals("") || lower.getText().toString().equals("-"))
									{
										new MsgDialog(this, R.string.C_higherandLowerBoundValueRange).Show();
										return;
									}
									else
										low_temperature = parseBound(lower.getText().toString());

									if((high_temperature < -40) || (high_temperature > 115) || (low_temperature < -40) || (low_temperature > 115))
									{
										new MsgDialog(this, R.string.C_higherandLowerBoundValueRange).Show();
										return;
									}
								}
								else
								{
									if(higher.getText().toString().equals("") || higher.getText().toString().equals("-"))
									{
										new MsgDialog(this, R.string.F_higherandLowerBoundValueRange).Show();
										return;
									}
									else
										high_temperature = parseBound(higher.getText().toString());

									if(lower.getText().toString().equals("") || lower.getText().toString().equals("-"))
									{
										new MsgDialog(this, R.string.F_higherandLowerBoundValueRange).Show();
										return;
									}
									else
										low_temperature = parseBound(lower.getText().toString());

									if((high_temperature < -40) || (high_temperature > 239) || (low_temperature < -40) || (low_temperature > 239))
									{
										new MsgDialog(this, R.string.F_higherandLowerBoundValueRange).Show();
										return;
									}
								}

								try {
									push_camera_name_len = push_camera_name.getBytes(UTF8).length;
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}

								android.util.Log.i(_TAG, "push_camera_name_len =="+push_camera_name_len);
								if(high_temperature < low_temperature)
								{
									new MsgDialog(this, R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();
									return;
								}
								if(push_camera_name_len >= 40)
								{
									new MsgDialog(this, R.string.cameraNameExceedsMaxLength).Show();
									return;
								}

								cd.push_event = push_trigger; 
								if (NewHomeListPage.device_push_status == null)
									new GetPushSettingstatusTask().execute(cd.camId);
								android.util.Log.i(_TAG, "push save trigger == "+cd.push_event);

							}
							else
								android.util.Log.e(_TAG, "Error - CameraData is NULL");

						})
						.setNegativeButton(R.string.no, (dialog, which) -> {
							bundle = new Bundle();
							bundle.putSerializable("CameraData", cd);
							Intent intent = new Intent();
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
							PushNotification.this.finish();
						})
						.setCancelable(false)
						.create()
						.show();

			}
			else
			{
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				Intent intent_mg = new Intent();
				intent_mg.putExtras(bundle);
				setResult(RESULT_OK, intent_mg);
				super.onBackPressed();
				PushNotification.this.finish();
			}
			android.util.Log.e(_TAG, "PushNotification-onBackPressed, get BACK key!!!");
		}    
        
	
	/**
	 * Writes the value big-endian into four bytes by taking the low byte and shifting right eight
	 * bits each round. For example, 10 gives 00 00 00 0A and -40 gives FF FF FF D8, since the
	 * arithmetic shift keeps the sign.
	 */
	public byte[] toByteArray(int iSource)
	{
		byte[] bLocalArr = new byte[4];
		for (int i = 3; i > -1; i--)
		{
			Integer a = new Integer(iSource & 0xFF);
			bLocalArr[i] = a.byteValue();
			iSource = iSource >> 8;
		}
		return bLocalArr;
	}
	
	/**
	 * Returns the bound typed in text, or a value below every allowed range when it is not a
	 * whole number that fits an int.
	 */
	private static int parseBound(String text)
	{
		try
		{
			return Integer.parseInt(text);
		}
		catch (NumberFormatException e)
		{
			return Integer.MIN_VALUE;
		}
	}
	
	
	/////////////////////////////////////AsyncTask for GetPushSettingsinfoTask///////////////////////////////////////////
	private class GetPushSettingsinfoTask extends AsyncTask<String, Void, byte []>
    {
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(PushNotification.this);
		boolean cancelled = false;
		
		public void onPreExecute()
        {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
            {    
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back while waiting marks the task cancelled and closes the activity, so a
                    // late reply is ignored in onPostExecute.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                    {   
                        cancelled = true;
                        dialog.dismiss();    
						PushNotification.this.finish();
                        return true;
                    }

                     return false;
                }
            });
            dialog.show();
        }
        
		@Override
		protected byte[] doInBackground(String... arg0) {
			
			String ID =  arg0[0];
			DatagramSocket IOSocket = null;
			try{
				IOSocket = new DatagramSocket();
				// receive waits at most 30 seconds before throwing the timeout handled below.
				IOSocket.setSoTimeout(30000);
				
				byte[] id = EncodingUtils.getBytes(ID, UTF8);
				byte[] password = EncodingUtils.getBytes(Admin_data[0], UTF8);
				byte[] password2 = EncodingUtils.getBytes(Admin_data[1], UTF8);
				// The writes below fill exactly size+4 bytes: 9 header bytes, 12 for the camera
				// id, 3 plus each credential length, 30 for ten requested ids, and the closing
				// 0xFE. A 5-byte account and 8-byte password give size 67 and a 71-byte buffer.
				int size=password.length+password2.length;
				size+=54;

				int count=0;

				byte[] sendBuf = new byte[size+4];
				
				sendBuf[count++]=(byte)0xAB;
				sendBuf[count++]=(byte)0xCD;
				sendBuf[count++]=(byte)0;
				// Only the low byte of size is written and byte 2 stays 0, so the length field
				// holds size mod 256.
				sendBuf[count++]=(byte)((size)&0xFF);
				sendBuf[count++]=(byte)1;   	//version
				
				sendBuf[count++]=(byte)((0x80|0x0A)&0xFF);						// GSS_MSG_GET_PUSH_ALARM_SETTINGS_REQ
				
				sendBuf[count++]=(byte)1;   	//alias channel id
				
				sendBuf[count++]=(byte)1;   	//model id
				
				sendBuf[count++]=(byte)1;   //sensor type
				
				sendBuf[count++]=(byte)2;   	//id: camId
				sendBuf[count++]=(byte)10;   	//len

				// Exactly the first 9 id bytes are copied and followed by a zero, matching the
				// declared length 10; the id must be at least 9 bytes long.
				for (int i = 0; i < 9; i++)   	 	//user accont: camId, first 9 bytes
				{
					sendBuf[count++]=id[i];
				}
				sendBuf[count++]=0;

				sendBuf[count++]=(byte)(14);   		//id: admin account
				// Each credential length counts its trailing zero byte, which the code writes
				// after the copy.
				sendBuf[count++]=(byte)((password.length+1)&0xFF);

				for (int i = 0; i < password.length; i++)  	 	//admin account
				{
					sendBuf[count++]=password[i];
				}

				sendBuf[count++]=0;
				sendBuf[count++]=(byte)(15);   		//id: admin password
				sendBuf[count++]=(byte)((password2.length+1)&0xFF);

				for (int i = 0; i < password2.length; i++)  	 	//admin password
				{
					sendBuf[count++]=password2[i];
				}
	
				sendBuf[count++]=0x00;

				// requested settings, each sent with a one-byte zero value
				sendBuf[count++]=(byte)0x86;
				sendBuf[count++]=0x01;
				sendBuf[count++]=0x00;
				sendBuf[count++]=(byte)0x90;
				sendBuf[count++]=0x01;
				sendBuf[count++]=0x00;
				sendBuf[count++]=(byte)0xA8;
				sendBuf[count++]=0x01;
				sendBuf[count++]=0x00;
				sendBuf[count++]=(byte)0xA9;
				sendBuf[count++]=0x01;
				sendBuf[count++]=0x00;
				sendBuf[count++]=(byte)0xAA;
				sendBuf[count++]=0x01;
				sendBuf[count++]=0x00;
				sendBuf[count++]=(byte)0xAB;
				sendBuf[count++]=0x01;
				sendBuf[count++]=0x00;
				sendBuf[count++]=(byte)0xAC;
				sendBuf[count++]=0x01;
				sendBuf[count++]=0x00;
				sendBuf[count++]=(byte)0xAD;
				sendBuf[count++]=0x01;
				sendBuf[count++]=0x00;
				sendBuf[count++]=(byte)0xAE;
				sendBuf[count++]=0x01;
				sendBuf[count++]=0x00;
				sendBuf[count++]=(byte)0xB0;
				sendBuf[count++]=0x01;
				sendBuf[count++]=0x00;

				sendBuf[count++]=(byte)(0xFE);
                
				final InetAddress addr = InetAddress.getByName("127.0.0.1");
				// The request goes to UDP port 6037 on the loopback address, so a local service
				// must be listening there.
				DatagramPacket pkt = new DatagramPacket(sendBuf,sendBuf.length, addr, 6037);
				try{
					IOSocket.send(pkt);
					// The full 1514-byte buffer is returned whatever the reply's size; parseReply
					// bounds its walk by the length in the header.
					byte[] bys = new byte[1514];
					DatagramPacket rPkt = new DatagramPacket(bys,bys.length);
					
					IOSocket.receive(rPkt);
					IOSocket.close();
					return bys;
				}catch(InterruptedIOException e){
					// Timeout occure
					cd.push_resend_status = 1;
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					Intent intent_mg = new Intent();
					intent_mg.putExtras(bundle);
					setResult(RESULT_OK, intent_mg);
					android.util.Log.i(_TAG, "c sock.receive timeout!!!");
				} catch (IOException ie) {
					android.util.Log.e(_TAG, "IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException uhe){
				android.util.Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			} catch (SocketException e1) {
                android.util.Log.e(_TAG, "SocketException = " + e1.toString());
            }finally {
				if(IOSocket != null)
					IOSocket.close();
			}

			return null;
			
		}
		
		protected void onPostExecute(byte[] result) {
			// Skips a reply that arrives after Back cancelled the task or after the progress
			// dialog was dismissed.
			if (cancelled || !dialog.isShowing())
                return;
            dialog.dismiss();
			
			  if (result == null)
				{ 
					int errId = R.string.get_settings_failed;
					new MsgDialog(PushNotification.this, R.string.error, errId, false, R.string.ok, (dialog1, which) -> PushNotification.this.finish()).Show();
					return;
				}
				// parseReply gives 0 for success, -1 to -3 for a bad magic, version or type, and
				// otherwise the camera's failure byte.
				int failedReason = parseReply(result);
				if (failedReason == 0)
				{ 
					// Credentials are written back into cd only when save_admin is 1.
					if(1 == cd.save_admin)
					{
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
					}
					
					// psi must be set before showSupportType, which reads it straight away.
					psi = new PushSettingsInfo();
					psi.Parse(result);
					showSupportType();
					
					return;
				}
				int errId;
				switch (failedReason)
				{
					
					case 8:
						errId = R.string.error;
						break;
					case 4:
						errId = R.string.settings_updated_failed;
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					case 23:
						errId = R.string.get_settings_failed;
						break;
		            case 26:
						errId = R.string.usernameerror;
						break;
					
					default:
						errId = R.string.get_settings_failed;
				}
				android.util.Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errId);
				// Reason 26 maps to the username error and reopens the credentials dialog; every
				// other failure closes the activity after its message.
				if (failedReason == 26)
				{
					new MsgDialog(PushNotification.this, R.string.error, errId, false, R.string.ok, (dialog1, which) -> createDialog(Authentication_dialog).show()).Show();
					return;
				}
				new MsgDialog(PushNotification.this, R.string.error, errId, false, R.string.ok, (dialog1, which) -> PushNotification.this.finish()).Show();
		}
		
		/**
		 * Checks the magic bytes, version 1 and reply type 139, then walks variables from offset
		 * 6, each an id byte, a length byte and a value. For example, 09 01 00 at offset 6 sets
		 * responseCode to 0 and moves i to 9. Only the value's first byte is read. responseCode
		 * starts at 1, so a reply without variable 9 counts as failure with reason 1.
		 */
		int parseReply(byte[] pkt) {
			byte responseCode = 1;
			byte failedReason = 1;
			byte modelId = 0;
			int i;
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD)
			{
				android.util.Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1; 
			}
			if (1 != pkt[4])
			{
				android.util.Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}
			if (139 != Utility.toUnsigned(pkt[5]))
			{
				android.util.Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_PUSH_ALARM_SETTINGS_REP(%d)", pkt[5], 139));
				return -3;
			}
			// Bytes 2 and 3 form a big-endian length, capped at the buffer size so the walk cannot
			// run past the array.
			int size = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
			for (i = 6; i < size; )
			{
				i++;	// skip variable id
				// Stops when the length byte would lie outside the buffer.
				if (i + 1 >= pkt.length)
					break;
				int value_len = Utility.toUnsigned(pkt[i]);
				i++;
				switch (pkt[i - 2])
				{
					case 9:
						responseCode = pkt[i];
						break;
					case 10:
						failedReason = pkt[i];
						break;
					case 40:
						modelId = pkt[i];
						break;
					default:
						break;
				}
				i += value_len;
			}
			android.util.Log.d(_TAG, "Parse done!");
			if (0 == responseCode)
			{
				if(1 == cd.save_admin)
				{
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
				}
				android.util.Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			}
			android.util.Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}
		
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////		
	private class SetPushSettingsTask extends AsyncTask<String, Void, byte []>
    {
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(PushNotification.this);
		boolean cancelled = false;
		
		public void onPreExecute()
        {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
            {    
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                    {   
                        android.util.Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        dialog.dismiss();   
						PushNotification.this.finish();
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }
        
		@Override
		protected byte[] doInBackground(String... arg0) {
			
			String ID =  arg0[0];
			DatagramSocket IOSocket = null;
			
			try{
				IOSocket = new DatagramSocket();
				IOSocket.setSoTimeout(30000);
				
				byte[] id = EncodingUtils.getBytes(ID, UTF8);
				byte[] password = EncodingUtils.getBytes(Admin_data[0], UTF8);
				byte[] password2 = EncodingUtils.getBytes(Admin_data[1], UTF8);
				// The writes fill exactly size+4 bytes: 9 header, 12 for the camera id, 3 plus
				// each credential length, five 6-byte settings and the closing 0xFE. A 5-byte
				// account and 8-byte password give a 71-byte buffer.
				int size=password.length+password2.length;
				size+=54;
								
				int count=0;

				byte[] sendBuf = new byte[size+4];
				
				sendBuf[count++]=(byte)0xAB;
				sendBuf[count++]=(byte)0xCD;
				sendBuf[count++]=(byte)0;
				sendBuf[count++]=(byte)((size)&0xFF);
				sendBuf[count++]=(byte)1;   	//version
				
				sendBuf[count++]=(byte)((0x80|0x0C)&0xFF);						// GSS_MSG_SET_PUSH_ALARM_SETTINGS_REQ
				sendBuf[count++]=(byte)1;   //alias channel id
				sendBuf[count++]=(byte)1;   	//model id
				sendBuf[count++]=(byte)1;   //sensor type
				
				sendBuf[count++]=(byte)2;   	//id: camId
				sendBuf[count++]=(byte)10;   	//len
				for (int i = 0; i < 9; i++)   	 	//user accont: camId, first 9 bytes
				{
					sendBuf[count++]=id[i];
				}
				sendBuf[count++]=0;

				sendBuf[count++]=(byte)(14);   		//id: admin account
				sendBuf[count++]=(byte)((password.length+1)&0xFF);
				for (int i = 0; i < password.length; i++)  	 	//admin account
				{
					sendBuf[count++]=password[i];
				}

				sendBuf[count++]=0;
				sendBuf[count++]=(byte)(15);   		//id: admin password
				sendBuf[count++]=(byte)((password2.length+1)&0xFF);
				for (int i = 0; i < password2.length; i++)  	 	//admin password
				{
					sendBuf[count++]=password2[i];
				}
				sendBuf[count++]=0;
				
				//sound sensitivity
				sendBuf[count++]=(byte)(0xA8);   		//id
				sendBuf[count++]=4;   					//len
				// Sends the spinner choice (1..10) rather than the loaded sound_alarm.
				byte[] send_new_sound_alarm=toByteArray(new_sound_alarm);
				sendBuf[count++]=send_new_sound_alarm[0];
				sendBuf[count++]=send_new_sound_alarm[1];
				sendBuf[count++]=send_new_sound_alarm[2];
				sendBuf[count++]=send_new_sound_alarm[3];
		
				
			    //temperature high bound
				sendBuf[count++]=(byte)(0xAB);   		//id
				sendBuf[count++]=4;   					//len
				// Bounds are sent as the last parsed values, so negative numbers go out in two's
				// complement, for example -40 as FF FF FF D8.
				byte[] send_high_tem=toByteArray(high_temperature);
				sendBuf[count++]=send_high_tem[0];
				sendBuf[count++]=send_high_tem[1];
				sendBuf[count++]=send_high_tem[2];
				sendBuf[count++]=send_high_tem[3];
								
				//temperature low bound
				sendBuf[count++]=(byte)(0xAC);   		//id
				sendBuf[count++]=4;   					//len
				byte[] send_low_tem=toByteArray(low_temperature);
				sendBuf[count++]=send_low_tem[0];
				sendBuf[count++]=send_low_tem[1];
				sendBuf[count++]=send_low_tem[2];
				sendBuf[count++]=send_low_tem[3];
				
				//temperature unit
				sendBuf[count++]=(byte)(0xAD);   		//id
				sendBuf[count++]=4;   					//len
				byte[] send_temperature_type=toByteArray(temperature_type);
				sendBuf[count++]=send_temperature_type[0];
				sendBuf[count++]=send_temperature_type[1];
				sendBuf[count++]=send_temperature_type[2];
				sendBuf[count++]=send_temperature_type[3];
				
				//motion sensitivity
				sendBuf[count++]=(byte)(0x86);   		//id
				sendBuf[count++]=4;   					//len
				byte[] send_new_motion_alarm=toByteArray(new_motion_alarm);
				sendBuf[count++]=send_new_motion_alarm[0];
				sendBuf[count++]=send_new_motion_alarm[1];
				sendBuf[count++]=send_new_motion_alarm[2];
				sendBuf[count++]=send_new_motion_alarm[3];
				
				sendBuf[count++]=(byte)(0xFE);
								
               
				final InetAddress addr = InetAddress.getByName("127.0.0.1");
				DatagramPacket pkt = new DatagramPacket(sendBuf,sendBuf.length, addr, 6037);
				try{
					IOSocket.send(pkt);
					byte[] bys = new byte[1514];
					DatagramPacket rPkt = new DatagramPacket(bys,bys.length);
					
					IOSocket.receive(rPkt);
					IOSocket.close();
					return bys;
				}catch(InterruptedIOException e){
					// Timeout occure
					cd.push_resend_status = 1;
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					Intent intent_mg = new Intent();
					intent_mg.putExtras(bundle);
					setResult(RESULT_OK, intent_mg);
					android.util.Log.i(_TAG, "a sock.receive timeout!!!");
				} catch (IOException ie) {
					android.util.Log.e(_TAG, "IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException uhe){
				android.util.Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			} catch (SocketException e1) {
               android.util.Log.e(_TAG, "SocketException = " + e1.toString());
            }finally {
				if(IOSocket != null)
					IOSocket.close();
			}
			return null;
		}
		
		protected void onPostExecute(byte[] result) {
			if (cancelled || !dialog.isShowing()) return;
            dialog.dismiss();
			// The reply is examined before the activity is finished. The error dialogs below set
			// the result for the caller.
			 
			if (result == null)
			{ 
				new MsgDialog(PushNotification.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog1, which) -> {
					cd.push_resend_status = 1;
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					PushNotification.this.finish();
				}).Show();
				return;
			}
			int failedReason = parseReply(result);
			if (failedReason == 0)
			{
				{
					// Type 1 records Fahrenheit in cd as 0 and anything else as 1. The activity
					// then closes, leaving in place the result intent set by
					// GetPushSettingstatusTask.
					if(1 == temperature_type)							
						cd.temperature_scale_is_Celsius = 0;
					else
						cd.temperature_scale_is_Celsius = 1;
				}
					PushNotification.this.finish();
					return;
			}
			int errId;
			// Reason 5 shows the get-settings message; every other non-zero reason, including -1
			// to -3, shows the update failure. The OK button marks push_resend_status=1 before
			// closing.
			switch (failedReason)
			{
				case 4:
					errId = R.string.settings_updated_failed;
					break;
				case 5:
					errId = R.string.get_settings_failed;
					break;
				default:
					errId = R.string.settings_updated_failed;
			}
			android.util.Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errId);
			new MsgDialog(PushNotification.this, R.string.error, errId, false, R.string.ok, (dialog1, which) -> {
				cd.push_resend_status = 1;
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				PushNotification.this.finish();
			}).Show();
		}
		
		
		/**
		 * The same variable walk as the fetch task but expecting reply type 141; id 1 is skipped
		 * quietly and unknown ids are logged.
		 */
		int parseReply(byte[] pkt) {
			byte responseCode = 1;
			byte failedReason = 1;
			byte modelId = 0;
			int i;
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD)
			{
				android.util.Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1; 
			}
			if (1 != pkt[4])
			{
				android.util.Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}
			if (141 != Utility.toUnsigned(pkt[5]))
			{
				android.util.Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_PUSH_ALARM_SETTINGS_REP(%d)", pkt[5], 141));
				return -3;
			}
			int size = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
			for (i = 6; i < size; )
			{
				i++;	// skip variable id
				if (i + 1 >= pkt.length)
					break;
				int value_len = Utility.toUnsigned(pkt[i]);
				i++;
				switch (pkt[i - 2])
				{
					case 1:
						break;
					case 9:
						responseCode = pkt[i];
						break;
					case 10:
						failedReason = pkt[i];
						break;
					case 40:
						modelId = pkt[i];
						break;
					default:
						android.util.Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i-2]));
				}
				i += value_len;
			}
			android.util.Log.d(_TAG, "Parse done!");
			if (0 == responseCode)
			{
				android.util.Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			}
			android.util.Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}
		
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	
	
	//set push status
	
	private class GetPushSettingstatusTask extends AsyncTask<String, Void, byte []> 
	{
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(PushNotification.this);
		boolean cancelled = false;

		/**
		 * These values are read when the task object is created on the UI thread, not when the
		 * request is built.
		 */
		String deviced_ID= SplashScreen.deviceId;
		String igetui_app_key = NewHomeListPage.app_key;			
		String igetui_master_secret =NewHomeListPage.master_secret; 
		String igetui_client_id =NewHomeListPage.client_id;

		public void onPreExecute()
		{
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
			{    
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
					{   
						cancelled = true;
						dialog.dismiss();    
                        PushNotification.this.finish();
						return true;
					}
					return false;
				}
			});
			dialog.show();
		}

		@Override
		protected byte[] doInBackground(String... arg0) {
			String registerid = cd.registerId;
			// A null or empty id on the camera falls back to the global registration id, which may
			// itself be null.
			if(registerid == null || registerid.equalsIgnoreCase(""))
			{
				registerid = SplashScreen.registrationId;
			}

			String ID =  arg0[0];	

			if(NewHomeListPage.Debug_only)
			{
				android.util.Log.i(_TAG, "push_register ====="+registerid);
				android.util.Log.i(_TAG, "push_deviced ====="+deviced_ID);
			}
			DatagramSocket IOSocket = null;
			try{
				IOSocket = new DatagramSocket();
				// Waits up to 35 seconds for the reply, longer than the other two tasks.
				IOSocket.setSoTimeout(35000);
				// The static list is replaced for each message, so it holds only this request; two
				// of these tasks running at once would share it.
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte)0xAB);
				ByteArrayList.list.add((byte)0xCD);
				ByteArrayList.list.add((byte)0x00);
				ByteArrayList.list.add((byte)0x00);
				ByteArrayList.list.add((byte)0x01);	// 1
				ByteArrayList.list.add((byte)(136));
				ByteArrayList.add(2, ID); //CamID
				ByteArrayList.add(14, Admin_data[0]);
				ByteArrayList.add(15, Admin_data[1]);
				
				// With support_igetui set, three key fields (211 to 213) are sent instead of the
				// registration token 165.
				if (NewHomeListPage.support_igetui)
				{
					ByteArrayList.add(211, igetui_app_key);
					ByteArrayList.add(212, igetui_client_id);
					ByteArrayList.add(213, igetui_master_secret);
				}
				else
					ByteArrayList.add(165, registerid); //push register token
				ByteArrayList.add(210,deviced_ID); //device id
				ByteArrayList.add(166, push_trigger); //alarm bitmap
				ByteArrayList.add(176,push_camera_name); //camera name
				ByteArrayList.list.add((byte)(0xFE)); 
		        
				// Bytes 2 and 3 hold the length big-endian. For example, a 60-byte list gives 0
				// and 56.
				int size= ByteArrayList.list.size();
				// length excludes the 4-byte header prefix
				ByteArrayList.list.set(2, (byte)((size-4)>>8));
				ByteArrayList.list.set(3, (byte)(size-4));
				byte[] sendBuf=ByteArrayList.getByteArray();
				android.util.Log.i(_TAG, "info camid  ="+ID);
				android.util.Log.i(_TAG, "info push_register  ="+registerid);
				android.util.Log.i(_TAG, "info deviced_ID Len ="+deviced_ID);
				android.util.Log.i(_TAG, "info push_trigger  ="+push_trigger);
				android.util.Log.i(_TAG, "info push_camera_name  ="+push_camera_name);
			    
				final InetAddress addr = InetAddress.getByName("127.0.0.1");
				// Sends exactly size bytes of the list's array, header and terminator included.
				DatagramPacket pkt = new DatagramPacket(sendBuf,size, addr, 6037);
				try{
					IOSocket.send(pkt);
					byte[] bys = new byte[1514];
					DatagramPacket rPkt = new DatagramPacket(bys,bys.length);

					IOSocket.receive(rPkt);
					IOSocket.close();
					return bys;
				}catch(InterruptedIOException e){
					// Timeout occure
					cd.push_resend_status = 1;
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					Intent intent_mg = new Intent();
					intent_mg.putExtras(bundle);
					setResult(RESULT_OK, intent_mg);
					android.util.Log.i(_TAG, "b sock.receive timeout!!!");
				} catch (IOException ie) {
					android.util.Log.e(_TAG, "IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException uhe){
				android.util.Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			} catch (SocketException e1) {
                android.util.Log.e(_TAG, "SocketException = " + e1.toString());
            }finally {
				if(IOSocket != null)
					IOSocket.close();
			}
			return null;	    
		}	

		protected void onPostExecute(byte[] result) {
			if (cancelled || !dialog.isShowing())
                return;
            dialog.dismiss();

			if (result == null)
			{ 
				new MsgDialog(PushNotification.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok,(dialog1, which) -> {
					cd.push_resend_status = 1;
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					PushNotification.this.finish();
				}).Show();
				return;
			}
			int failedReason = parseReply(result);
			if (failedReason == 0)
			{
				// Only a successful reply stores the incoming-call flag, the new bitmap and the
				// credentials in cd, and sets the result intent.
				viewModel.setCameraInfoDoorbellPushEvent(cd.camId, incomingCall_tb.isChecked() ? 1 : 0);
				cd.push_event = push_trigger; 
				cd.save_account = Admin_data[0];
				cd.save_password = Admin_data[1];
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);

				// If every sensitivity, bound and unit matches the loaded values, the activity
				// closes. If a spinner moved from motion 3 to position 4, new_motion_alarm is 5
				// and SetPushSettingsTask runs.
				if( (sound_alarm == new_sound_alarm) 
						&& (motion_alarm == new_motion_alarm)
						&& (current_temperature == psi.current_temperature)
						&& (high_temperature == psi.high_temperature) 
						&& (low_temperature == psi.low_temperature)
						&& (temperature_type == psi.temperature_type)
				)
				{
					PushNotification.this.finish();
					android.util.Log.i(_TAG, "don't settings");
					return;
				}

				new SetPushSettingsTask().execute(cd.camId);
				return;
			}
			android.util.Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + R.string.settings_updated_failed);
			// Any non-zero result shows one update-failure message, and its OK marks
			// push_resend_status=1 before returning cd.
			new MsgDialog(PushNotification.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog1, which) -> {
				cd.push_resend_status = 1;
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				PushNotification.this.finish();
			}).Show();
		}


		/**
		 * The same variable walk with reply type 136. Variable 0xE2 also carries the push status,
		 * copied into push_resend_status and cd.
		 */
		int parseReply(byte[] pkt) {
			byte responseCode = 1;
			byte failedReason = 1;
			byte modelId = 0;
			int i;
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD)
			{
				android.util.Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1; 
			}
			if (1 != pkt[4])
			{
				android.util.Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}
			if (136 != Utility.toUnsigned(pkt[5]))
			{
				android.util.Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)", pkt[5], 136));
				return -3;
			}
			int size = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
			for (i = 6; i < size; )
			{
				i++;	// skip variable id
				if (i + 1 >= pkt.length)
					break;
				int value_len = Utility.toUnsigned(pkt[i]);
				i++;
				switch (pkt[i - 2])
				{
				case 1:
					break;
				case 9:
					responseCode = pkt[i];
					break;
				case 10:
					failedReason = pkt[i];
					break;
				case 40:
					modelId = pkt[i];
					break;
				case (byte) 0xE2:
					// The first value byte is stored as is, so its sign follows Java's signed
					// byte.
					push_resend_status =pkt[i]; 
					cd.push_resend_status = push_resend_status;	
					android.util.Log.i(_TAG, "push is OK ?"+pkt[i]);
					break;
				default:
					android.util.Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i-2]));
				}
				i += value_len;
			}
			android.util.Log.d(_TAG, "Parse done!");
			if (0 == responseCode)
			{
				android.util.Log.i(_TAG,String.format("Play success! modelID = %d", modelId));
				return 0;
			}
			android.util.Log.e(_TAG,String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}
	}

}
