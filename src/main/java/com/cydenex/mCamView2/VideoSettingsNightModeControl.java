/*
 * Shows and edits a camera's night-mode settings: auto, schedule or manual day/night, plus an
 * optional IR LED count. On create it hides the form and runs GetNightModeinfoTask, which sends a
 * UDP request and parses the reply into nmd. It then calls show_get_info to bind the widgets and
 * sets is_init_finish. Any change after that makes the update button visible, and that visible
 * button acts as the unsaved-changes flag. Saving reads the radio buttons and the schedule label
 * into the *_v fields, asks for credentials if none are stored, then runs SetNightModeinfoTask.
 * That task writes every field into a tag/length/value UDP request and on success stores the
 * credentials back into the camera data.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NightModeData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class VideoSettingsNightModeControl extends Activity{
	/**
	 * Only id that createDialog handles; any other id makes it return null.
	 */
	private static final int Authentication_dialog = 0;
	RadioButton day_rb, night_rb, auto_rb, schedule_rb, manual_rb;
	RelativeLayout schedule_rl, ir_supported_rl, schedule_value_rl;
	LinearLayout manual_rl;
	Button update_bt;
	TextView current_status, auto_ui, schedule_ui, schedule_time, manual_ui,
	schedule_time_ui, manual_control_ui, ir_numbers_ui,current_ui;
	Spinner led_number;
	ScrollView parnentLayout;
	Bundle bundle, bundle_return;
	NightModeData nmd;
	CameraData cd;
	/**
	 * Values sent by SetNightModeinfoTask. ir_mode_v is 0 for auto, 1 for schedule and 2 for
	 * manual, matching the radio button handlers. ir_manual_status_v is 1 for night and 0 for day.
	 * ir_numbers_suppoted_v is 1 only when the reply reported LED-count support, and ir_numbers_v
	 * is the spinner position.
	 */
	int ir_mode_v, ir_suppoted, ir_manual_status_v, ir_numbers,ir_numbers_suppoted_v,ir_numbers_v;
	/**
	 * Stays false until the first reply has been bound to the widgets. Until then, clicks and
	 * selections do not reveal the update button.
	 */
	boolean is_init_finish = false;
	/**
	 * schedule_value holds the "HH : MM ~ HH : MM" text built from nmd. night_mode_schedule_time
	 * holds the text returned by the schedule picker.
	 */
	String night_mode_schedule_time, admin_account, admin_pw, schedule_value;
	/**
	 * Schedule start and end that go into the set request. They are filled only when a save runs
	 * with schedule selected; otherwise they keep their last values, which start at zero.
	 */
	int start_hour_v, start_min_v, end_hour_v, end_min_v,ir_start_hour_time_v,ir_start_min_time_v,ir_end_hour_time_v,ir_end_min_time_v;
	private static final String _TAG = "mCamView-VideoSettingsNightModeControl";
	/**
	 * Index 0 is the account and index 1 the password. Both are seeded from CameraData, replaced
	 * by the authentication dialog, written into the set request and copied back into the
	 * CameraData after a successful save.
	 */
	String[] Admin_data = new String[2];
	/**
	 * Shared singleton used here for fonts, the in-memory camera list and the camera DB update.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_settings_night_mode);
        // The typeface created first is not kept. The font actually applied to the layout comes
        // from AppUtils.getTypefaceByCustom.
        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");ViewGroup relayout = (ViewGroup) this
				.findViewById(R.id.relayout);
		shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()));
		if(!SplashScreen.disable_chash_handle){
		    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
    	parnentLayout = (ScrollView)findViewById(R.id.ScrollView01);
    	// Kept hidden until GetNightModeinfoTask has a reply, so the user never sees unbound
    	// widgets.
    	parnentLayout.setVisibility(View.INVISIBLE);
    	bundle = this.getIntent().getExtras();
    	// The launching intent must carry a serialized CameraData under "CameraData"; without it,
    	// the next lines fail on null.
    	cd = (CameraData) bundle.getSerializable("CameraData");
    	Admin_data[0] = cd.save_account;
    	Admin_data[1] = cd.save_password;
    	if(NewHomeListPage.Debug_only) {
    		Log.i(_TAG,"save admin account === " +Admin_data[0]);
    		Log.i(_TAG,"camid === " +cd.camId);
    	}
		// The task's onPostExecute creates nmd and calls show_get_info, so nothing may read nmd
		// before that callback runs.
		GetNightModeinfoTask task = new GetNightModeinfoTask();
		task.execute(cd.camId);
    }
    /**
     * Called only after nmd has been parsed. It looks up each widget, wires the listeners, then
     * sets the controls and the schedule label from nmd. Several listeners read fields such as
     * schedule_rl and manual_rl that are only assigned further down, which is fine because they
     * run later on user input.
     */
    public void show_get_info(){
    	parnentLayout.setVisibility(View.VISIBLE);
    	current_ui = (TextView)findViewById(R.id.current_status_lab);
    	current_ui.setSelected(true);
    	auto_ui = (TextView)findViewById(R.id.auto_txt);
    	auto_ui.setSelected(true);
    	schedule_ui = (TextView)findViewById(R.id.schedule_txt);
    	schedule_ui.setSelected(true);		    	
    	manual_ui = (TextView)findViewById(R.id.manual_ui);
    	manual_ui.setSelected(true);
    	schedule_time_ui = (TextView)findViewById(R.id.schedule_time_txt);
    	schedule_time_ui.setSelected(true);
    	manual_control_ui = (TextView)findViewById(R.id.manual_night_txt);
    	manual_control_ui.setSelected(true);
    	ir_numbers_ui = (TextView)findViewById(R.id.ir_number_txt);
    	ir_numbers_ui.setSelected(true);
    	Button cancel_btn = (Button)findViewById(R.id.cancel_videoSettings);
    	cancel_btn.setSelected(true);
    	cancel_btn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
		    	// A visible update button means the user changed something, so the user is offered
		    	// a save before leaving; otherwise the screen just closes.
		    	if(update_bt!= null && update_bt.getVisibility() == View.VISIBLE){
					AlertCustomDialog adBackup = new AlertCustomDialog(VideoSettingsNightModeControl.this);
					AlertCustomDialog ad2 = adBackup.setMessage(R.string.do_you_want_save)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// This is the same save sequence as the update button and
							// onBackPressed, so a change to one copy must be made in all three.
							if(auto_rb.isChecked()){
					    		ir_mode_v = 0;
					    	}
					    	if(schedule_rb.isChecked()){
					    		// The label is expected in the form "HH : MM ~ HH : MM". Only
					    		// ASCII digits 0-9 are kept, so "18 : 05 ~ 06 : 30" becomes
					    		// "18050630" and splits into 18, 5, 6 and 30. The label needs at
					    		// least eight digits for the substrings to exist.
					    		String schedule_after_Converttime = (String) schedule_time.getText();
					    		String schedule_only_number = "";
				        		for(int i = 0; i< schedule_after_Converttime.length(); i++){
				        			char c = schedule_after_Converttime.charAt(i);
				        			if(c >= 48 && c<= 57){
				        				System.out.println(schedule_after_Converttime.charAt(i));
				        				schedule_only_number = schedule_only_number + String.valueOf(schedule_after_Converttime.charAt(i));
				        			}					        			
				        		}
				        		start_hour_v = Integer.valueOf(schedule_only_number.substring(0, 2));
					    		start_min_v = Integer.valueOf(schedule_only_number.substring(2, 4));
					    		end_hour_v = Integer.valueOf(schedule_only_number.substring(4, 6));
					    		end_min_v = Integer.valueOf(schedule_only_number.substring(6, 8));
					    		ir_mode_v = 1;
					    	}		    	
					    	if(manual_rb.isChecked()){					    		
					    		ir_mode_v = 2;
					    	}
					    	if(night_rb.isChecked()){
					    		ir_manual_status_v = 1;
					    	}
					    	if(day_rb.isChecked()){
					    		ir_manual_status_v = 0;
					    	}
					    	// With no stored account, the soft keyboard is forced up and the
					    	// credential dialog opens; that dialog's OK button starts the task
					    	// itself.
					    	if(Admin_data[0] == null || Admin_data[0].equals("")) {
					    		InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					    		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 
					    		InputMethodManager.HIDE_IMPLICIT_ONLY);    		
					    		createDialog(Authentication_dialog).show();
					    	}else {
					    		SetNightModeinfoTask task = new SetNightModeinfoTask();
					    		task.execute(cd.camId);
					    		Log.i(_TAG, "Admin_data[0] not null ");
					    	}			
						}
					}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							VideoSettingsNightModeControl.this.finish();
						}
					}).setCancelable(false).create();
					ad2.show();
				}else {
					finish();
				}
			}
		});
    	update_bt = (Button)findViewById(R.id.night_mode_update_button);
    	update_bt.setSelected(true);
    	// Starts hidden. Each change handler below reveals it once is_init_finish is true.
    	update_bt.setVisibility(View.INVISIBLE);
    	update_bt.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
		    	// Saves directly, without the confirm prompt; the rest of this handler is the same
		    	// sequence as the cancel button's Yes path.
		    	if(auto_rb.isChecked()){
		    		ir_mode_v = 0;
		    	}
		    	if(schedule_rb.isChecked()){
		    		String schedule_after_Converttime = (String) schedule_time.getText();
		    		String schedule_only_number = "";
	        		for(int i = 0; i< schedule_after_Converttime.length(); i++){
	        			char c = schedule_after_Converttime.charAt(i);
	        			if(c >= 48 && c<= 57){
	        				System.out.println(schedule_after_Converttime.charAt(i));
	        				schedule_only_number = schedule_only_number + String.valueOf(schedule_after_Converttime.charAt(i));
	        			}					        			
	        		}
	        		start_hour_v = Integer.valueOf(schedule_only_number.substring(0, 2));
		    		start_min_v = Integer.valueOf(schedule_only_number.substring(2, 4));
		    		end_hour_v = Integer.valueOf(schedule_only_number.substring(4, 6));
		    		end_min_v = Integer.valueOf(schedule_only_number.substring(6, 8));
		    		ir_mode_v = 1;
		    	}		    	
		    	if(manual_rb.isChecked()){					    		
		    		ir_mode_v = 2;
		    	}
		    	if(night_rb.isChecked()){
		    		ir_manual_status_v = 1;
		    	}
		    	if(day_rb.isChecked()){
		    		ir_manual_status_v = 0;
		    	}
		    	if(Admin_data[0] == null || Admin_data[0].equals("")) {
		    		InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		    		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 
		    		InputMethodManager.HIDE_IMPLICIT_ONLY);    		
		    		createDialog(Authentication_dialog).show();
		    	}else {
		    		SetNightModeinfoTask task = new SetNightModeinfoTask();
		    		task.execute(cd.camId);
		    		Log.i(_TAG, "Admin_data[0] not null ");
		    	}			
			}
		});
    	auto_rb = (RadioButton)findViewById(R.id.night_mode_auto_rb);
    	// Each mode button records its mode code and shows only the panel for that mode. Auto
    	// removes the schedule panel from layout with GONE but only hides the manual panel with
    	// INVISIBLE.
    	auto_rb.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				if(is_init_finish == true){
					update_bt.setVisibility(View.VISIBLE);
				}			
				ir_mode_v = 0;
				schedule_rl.setVisibility(View.GONE);
				manual_rl.setVisibility(View.INVISIBLE);			
			}
		});
    	schedule_rb = (RadioButton)findViewById(R.id.night_mode_schedule_rb);
    	schedule_rb.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				if(is_init_finish == true){
					update_bt.setVisibility(View.VISIBLE);
				}
				ir_mode_v = 1;
				schedule_rl.setVisibility(View.VISIBLE);
				manual_rl.setVisibility(View.INVISIBLE);
				// Resets the label to the time read from the camera, which replaces any time
				// picked earlier in the schedule screen.
				schedule_time.setText(schedule_value);
			}
		});
    	manual_rb = (RadioButton)findViewById(R.id.night_mode_manual_rb);
    	manual_rb.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				if(is_init_finish == true){
					update_bt.setVisibility(View.VISIBLE);
				}
				ir_mode_v = 2;
				schedule_rl.setVisibility(View.GONE);
				manual_rl.setVisibility(View.VISIBLE);			
			}
		});
    	night_rb = (RadioButton)findViewById(R.id.night_mode_night);
    	// These day/night buttons only set the manual status code; the mode itself comes from the
    	// mode buttons.
    	night_rb.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				if(is_init_finish == true){
					update_bt.setVisibility(View.VISIBLE);
				}
				ir_manual_status_v = 1;
			}
		});
    	day_rb = (RadioButton)findViewById(R.id.night_mode_day);
    	day_rb.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				if(is_init_finish == true){
					update_bt.setVisibility(View.VISIBLE);
				}
				ir_manual_status_v = 0;
			}
		});
    	schedule_value_rl = (RelativeLayout)findViewById(R.id.night_mode_value_relativeLayout);
    	schedule_value_rl.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				if(is_init_finish == true){
					update_bt.setVisibility(View.VISIBLE);
				}
				// Opens the schedule picker with the current nmd. The reply arrives in
				// onActivityResult under the same request code.
				Intent nigth_mode_time_intend = new Intent();
				nigth_mode_time_intend.setClass(VideoSettingsNightModeControl.this, VideoSettingsNightModeScheduleingsTime.class);
				Bundle bundle = new Bundle();				
				bundle.putSerializable("NightModeData", nmd); 
				nigth_mode_time_intend.putExtras(bundle);	
				VideoSettingsNightModeControl.this.startActivityForResult(nigth_mode_time_intend, R.string.night_mode_control);
				VideoSettingsNightModeControl.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);			
			}
		});		
		led_number = (Spinner) findViewById(R.id.ir_number_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.number_ir_leds,
				R.layout.room_spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_layout);
		led_number.setAdapter(adapter);
		led_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> source, View view, int pos, long id) {
				// Comparing pos with ir_numbers_v keeps the selection that matches the value
				// loaded from the camera from counting as a change. Positions outside 0-2 leave
				// ir_numbers_v unchanged.
				if(is_init_finish == true && pos != ir_numbers_v){
					update_bt.setVisibility(View.VISIBLE);
				}
				switch (pos) {
				case 0:
					ir_numbers_v = 0;
					break;
				case 1:
					ir_numbers_v = 1;
					break;
				case 2:
					ir_numbers_v = 2;
					break;
				}	
			}
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		Log.i(_TAG,"ir_numbers_v = "+ ir_numbers_v);
		schedule_rl = (RelativeLayout)findViewById(R.id.schedule_relativeLayout);
		manual_rl = (LinearLayout)findViewById(R.id.manual_relativeLayout);
		ir_supported_rl = (RelativeLayout)findViewById(R.id.ir_numbers_relativeLayout);
		current_status = (TextView) findViewById(R.id.current_status_value);
		schedule_time = (TextView)findViewById(R.id.night_mode_shcedule_time);
		// Pads each part to two digits. For example 18:5 to 6:30 gives "18 : 05 ~ 06 : 30", the
		// format the save path later strips back to digits.
		int start_hour = nmd.ir_start_hour_time;
		int start_min = nmd.ir_start_min_time;
		int end_hour = nmd.ir_end_hour_time;
		int end_min = nmd.ir_end_min_time;
		String new_start_hour = start_hour < 10 ? "0"+start_hour :String.valueOf(start_hour) ;
		String new_start_min = start_min < 10 ? "0"+start_min :String.valueOf(start_min) ;
		String new_end_hour = end_hour < 10 ? "0"+end_hour :String.valueOf(end_hour) ;
		String new_end_min = end_min < 10 ? "0"+end_min :String.valueOf(end_min) ;
		schedule_value = new_start_hour + " : "+ new_start_min + " ~ "+ new_end_hour + " : "+ new_end_min;
		// check night mode status
		switch(nmd.ir_mode){
			// Manual mode checks the manual button and picks day when the status is 0 and night
			// for any other value. The manual panel keeps its layout visibility here.
			case 2:
				schedule_rl.setVisibility(View.GONE);
				manual_rb.setChecked(true);
				if(nmd.ir_manual_status == 0){
					day_rb.setChecked(true);
				}else {
					night_rb.setChecked(true);
				}
				break;
			case 1:
				manual_rl.setVisibility(View.INVISIBLE);
				schedule_rb.setChecked(true);
				schedule_time.setText(schedule_value);
				break;
			// For a mode value other than 0, 1 or 2, no mode button is checked and the panels keep
			// their layout defaults.
			case 0:
				schedule_rl.setVisibility(View.INVISIBLE);
				manual_rl.setVisibility(View.INVISIBLE);
				auto_rb.setChecked(true);
				break;
		}			
		// Any current-status value other than 1 is shown as day.
		if(nmd.ir_current_status == 1){
			current_status.setText(R.string.night);
		}	else {
			current_status.setText(R.string.day);
		}
		// The LED-count row appears only when support is exactly 1. Both the saved count and the
		// spinner are then set from nmd.ir_numbers, which must be a valid spinner position.
		if(nmd.ir_numbers_supported == 1){
			ir_supported_rl.setVisibility(View.VISIBLE);
			ir_numbers_suppoted_v = 1;
			ir_numbers = nmd.ir_numbers;
			ir_numbers_v = ir_numbers;
			led_number.setSelection(ir_numbers);
		}	else {
			ir_supported_rl.setVisibility(View.GONE);
			ir_numbers_suppoted_v = 0;
		}
    }
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// The request code is the string resource id passed to startActivityForResult. Only the
		// label changes here, so schedule_value and nmd keep the camera's original time.
		if (requestCode == R.string.night_mode_control && resultCode == RESULT_OK) {
			night_mode_schedule_time = data.getStringExtra("night_mode_time_show");
			schedule_time.setText(night_mode_schedule_time);
		}
	}
	/**********************************authentication_dialog*/
	private AlertCustomDialog createDialog(int id) {
		switch (id) {
		case Authentication_dialog:
			LayoutInflater factory = LayoutInflater.from(this);
			View authenticationView = factory.inflate(R.layout.authentication_dialog,null);
			final EditText username_edit = (EditText) authenticationView.findViewById(R.id.username_edit);
			final EditText passward_edit = (EditText) authenticationView.findViewById(R.id.password_edit);
			return new AlertCustomDialog(this).setTitle(R.string.authentication).setView(authenticationView)
			.setCancelable(false).setPositiveButton(R.string.ok, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Both entered values pass through AESUtils.encryptDecryptString
							// before being stored, and the empty check below applies to that
							// result.
							Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
							Admin_data[1] = AESUtils.encryptDecryptString(passward_edit.getText().toString().getBytes());
							if (cd != null) {
								if(Admin_data[0] == null || Admin_data[0].equals("")){
									// An empty account shows an error whose OK button reopens this
									// dialog, so the user stays in the loop until an account is
									// given or Cancel is pressed.
									MsgDialog dlg = new MsgDialog(VideoSettingsNightModeControl.this, R.string.error, R.string.authnotnull, false, R.string.ok, 
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													createDialog(Authentication_dialog).show();
												}
									});
									dlg.Show();	
								} else {
									SetNightModeinfoTask task = new SetNightModeinfoTask();
						    		task.execute(cd.camId);
								}
							}
							else
								Log.e(_TAG, "Error - CameraData is NULL");

							// Hides the keyboard that was forced open before the dialog was shown.
							InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
						}
			}).setNegativeButton(R.string.cancel, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling authentication closes the whole screen without saving.
							VideoSettingsNightModeControl.this.finish();
						}
			}).overrideCustomCancelListener(new AlertCustomDialog.customCancelClick() {
					public void customCancelClick(androidx.appcompat.app.AlertDialog dialog) {
						InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
					}
			}).create();
		default:
			return null;
		}
	}  	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void onBackPressed() {
		// Same unsaved-changes check as the cancel button, which gives the same prompt and save
		// path.
		if(update_bt!= null && update_bt.getVisibility() == View.VISIBLE){
			AlertCustomDialog adBackup = new AlertCustomDialog(VideoSettingsNightModeControl.this);
			AlertCustomDialog ad2 = adBackup.setMessage(R.string.do_you_want_save)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(auto_rb.isChecked()){
			    		ir_mode_v = 0;
			    	}
			    	if(schedule_rb.isChecked()){
			    		String schedule_after_Converttime = (String) schedule_time.getText();
			    		String schedule_only_number = "";
		        		for(int i = 0; i< schedule_after_Converttime.length(); i++){
		        			char c = schedule_after_Converttime.charAt(i);
		        			if(c >= 48 && c<= 57){
		        				System.out.println(schedule_after_Converttime.charAt(i));
		        				schedule_only_number = schedule_only_number + String.valueOf(schedule_after_Converttime.charAt(i));
		        			}					        			
		        		}
		        		start_hour_v = Integer.valueOf(schedule_only_number.substring(0, 2));
			    		start_min_v = Integer.valueOf(schedule_only_number.substring(2, 4));
			    		end_hour_v = Integer.valueOf(schedule_only_number.substring(4, 6));
			    		end_min_v = Integer.valueOf(schedule_only_number.substring(6, 8));
			    		ir_mode_v = 1;
			    	}		    	
			    	if(manual_rb.isChecked()){					    		
			    		ir_mode_v = 2;
			    	}
			    	if(night_rb.isChecked()){
			    		ir_manual_status_v = 1;
			    	}
			    	if(day_rb.isChecked()){
			    		ir_manual_status_v = 0;
			    	}
			    	
			    	if(Admin_data[0] == null || Admin_data[0].equals("")) {
			    		InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			    		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 
			    		InputMethodManager.HIDE_IMPLICIT_ONLY);    		
			    		createDialog(Authentication_dialog).show();
			    	}else {
			    		SetNightModeinfoTask task = new SetNightModeinfoTask();
			    		task.execute(cd.camId);						    	
			    		Log.i(_TAG, "Admin_data[0] not null ");
			    	}					
				}
				
			}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setCancelable(false).create();
			ad2.show();
		}else {
			super.onBackPressed();
			finish();
		}
	}
    /**
     * Sends the edited settings and credentials as one UDP request, waits for one reply, and turns
     * it into either a finish with the result or an error dialog.
     */
    private class SetNightModeinfoTask extends AsyncTask<String, Void, byte[]> 
    {
    	/**
    	 * This progress dialog is shown in onPreExecute and dismissed in onPostExecute. Whether it
    	 * is still showing is part of the check that lets the result be applied.
    	 */
    	private final CustomProgressDialog dialog =  CustomProgressDialog.createDialog(VideoSettingsNightModeControl.this);
    	/**
    	 * Set when the user backs out of the progress dialog. The activity then finishes, and
    	 * onPostExecute ignores any late reply.
    	 */
    	boolean cancelled=false;
        @Override
    	protected void onPreExecute() {
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
    			@Override
    			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    					Log.d("xxxx", "recvd keycode_back, ignore it!");
    					cancelled = true;
    					dialog.dismiss();
    					VideoSettingsNightModeControl.this.finish();
    					return true;   					
    				} else {
    					return false; 
    				}
    			}
    		});
    		dialog.show();
    	}
    	
    	protected byte[] doInBackground(String... camids){
            byte[] recvPkt = null;
            DatagramSocket sock = null;
    		
    		String camid = camids[0];
            // The request carries the first nine bytes of the camera id's UTF-8 encoding, so the
            // id must encode to at least nine bytes.
            byte[] camid_pw = EncodingUtils.getBytes(camid, "UTF-8");
            byte[] account = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
            byte[] pw = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
            // The terms add up to 76 + account length + password length. With a 5-byte account and
            // an 8-byte password that is 89 bytes, which matches the last index written below (75
            // + 13 = 88).
            int SearchZwaveNodesReqPktLen = (1+1+2+1+1+1+1+2+10+(3+account.length)+(3+pw.length)+(3+4)*7+1);
            byte[] SearchZwaveNodesReqPkt = new byte[SearchZwaveNodesReqPktLen];
            SearchZwaveNodesReqPkt[0] 			= (byte)0xAB;
            SearchZwaveNodesReqPkt[1] 			= (byte)0xCD;
            SearchZwaveNodesReqPkt[2] 			= 0x00;
            // The header length excludes the first four bytes; in the 89-byte example it is 85.
            // Byte 2 stays zero, so this field carries only the low eight bits of that length.
            SearchZwaveNodesReqPkt[3] 			= (byte)(SearchZwaveNodesReqPktLen-4); //payload content length
            SearchZwaveNodesReqPkt[4] 			= 0x01; // version
            SearchZwaveNodesReqPkt[5] 			= 0x29; // message type
            SearchZwaveNodesReqPkt[6] 			= 0x01; //  Original source
            SearchZwaveNodesReqPkt[7] 			= 0x01;	//  Original Token
            SearchZwaveNodesReqPkt[8] 			= 0x01; // Destination Token
            SearchZwaveNodesReqPkt[9] 			= 0x02; // Destination ZwaveNode ID
            SearchZwaveNodesReqPkt[10] 			= 0x0a; // Tag 0x0a:MAC
            // Bytes 11 to 19 copy the id bytes directly after the 0x0a tag with no length byte in
            // between, and byte 20 is a zero.
            SearchZwaveNodesReqPkt[11] 			= camid_pw[0]; 	//MAC
            SearchZwaveNodesReqPkt[12] 			= camid_pw[1]; 	//MAC
            SearchZwaveNodesReqPkt[13] 			= camid_pw[2]; 	//MAC
            SearchZwaveNodesReqPkt[14] 			= camid_pw[3]; 	//MAC
            SearchZwaveNodesReqPkt[15] 			= camid_pw[4]; 	//MAC
            SearchZwaveNodesReqPkt[16] 			= camid_pw[5]; 	//MAC
            SearchZwaveNodesReqPkt[17] 			= camid_pw[6]; 	//MAC
            SearchZwaveNodesReqPkt[18] 			= camid_pw[7]; 	//MAC
            SearchZwaveNodesReqPkt[19] 			= camid_pw[8]; 	//MAC
            SearchZwaveNodesReqPkt[20] 			= 0x00;
            SearchZwaveNodesReqPkt[21] 			= 0x0e; // Tag
            // The length counts the account bytes plus the zero written right after them.
            SearchZwaveNodesReqPkt[22] 			= (byte)(account.length+1); // Account Length
            for(int j=0;j<account.length;j++){
            	SearchZwaveNodesReqPkt[23+j]		= account[j];
            }
            SearchZwaveNodesReqPkt[23+account.length] = 0x00; // Tag
            SearchZwaveNodesReqPkt[24+account.length] = 0x0f; // Tag
            SearchZwaveNodesReqPkt[25+account.length] = (byte)(pw.length+1); //PW length
            for(int k=0;k<pw.length;k++){
            	SearchZwaveNodesReqPkt[26+account.length+k] = pw[k];
            }
            SearchZwaveNodesReqPkt[26+account.length+pw.length] = 0x00; // Tag
            SearchZwaveNodesReqPkt[27+account.length+pw.length] = 0x36; // Tag
            SearchZwaveNodesReqPkt[28+account.length+pw.length] = 0x04; // length
            // toByteArray returns the int most significant byte first, and writing index 3 down to
            // 0 puts it on the wire least significant byte first. Mode 1 is sent as 01 00 00 00.
            byte[] ir_mode_vint = toByteArray(ir_mode_v);
            SearchZwaveNodesReqPkt[29+account.length+pw.length] = ir_mode_vint[3]; 
            SearchZwaveNodesReqPkt[30+account.length+pw.length] = ir_mode_vint[2]; 
            SearchZwaveNodesReqPkt[31+account.length+pw.length] = ir_mode_vint[1]; 
            SearchZwaveNodesReqPkt[32+account.length+pw.length] = ir_mode_vint[0]; 
            SearchZwaveNodesReqPkt[33+account.length+pw.length] = 0x37; // Tag
            SearchZwaveNodesReqPkt[34+account.length+pw.length] = 0x04; // length
            byte[] start_hour_vint = toByteArray(start_hour_v);
            SearchZwaveNodesReqPkt[35+account.length+pw.length] = start_hour_vint[3]; 
            SearchZwaveNodesReqPkt[36+account.length+pw.length] = start_hour_vint[2]; 
            SearchZwaveNodesReqPkt[37+account.length+pw.length] = start_hour_vint[1]; 
            SearchZwaveNodesReqPkt[38+account.length+pw.length] = start_hour_vint[0]; 
            SearchZwaveNodesReqPkt[39+account.length+pw.length] = 0x38; // Tag
            SearchZwaveNodesReqPkt[40+account.length+pw.length] = 0x04; // length
            byte[] start_min_vint = toByteArray(start_min_v);
            SearchZwaveNodesReqPkt[41+account.length+pw.length] = start_min_vint[3]; 
            SearchZwaveNodesReqPkt[42+account.length+pw.length] = start_min_vint[2]; 
            SearchZwaveNodesReqPkt[43+account.length+pw.length] = start_min_vint[1]; 
            SearchZwaveNodesReqPkt[44+account.length+pw.length] = start_min_vint[0]; 
            SearchZwaveNodesReqPkt[45+account.length+pw.length] = 0x39; // Tag
            SearchZwaveNodesReqPkt[46+account.length+pw.length] = 0x04; // length
            byte[] end_hour_vint = toByteArray(end_hour_v);
            SearchZwaveNodesReqPkt[47+account.length+pw.length] = end_hour_vint[3]; 
            SearchZwaveNodesReqPkt[48+account.length+pw.length] = end_hour_vint[2]; 
            SearchZwaveNodesReqPkt[49+account.length+pw.length] = end_hour_vint[1]; 
            SearchZwaveNodesReqPkt[50+account.length+pw.length] = end_hour_vint[0]; 
            SearchZwaveNodesReqPkt[51+account.length+pw.length] = 0x3a; // Tag
            SearchZwaveNodesReqPkt[52+account.length+pw.length] = 0x04; // length
            byte[] end_min_vint = toByteArray(end_min_v);
            SearchZwaveNodesReqPkt[53+account.length+pw.length] = end_min_vint[3]; 
            SearchZwaveNodesReqPkt[54+account.length+pw.length] = end_min_vint[2]; 
            SearchZwaveNodesReqPkt[55+account.length+pw.length] = end_min_vint[1]; 
            SearchZwaveNodesReqPkt[56+account.length+pw.length] = end_min_vint[0]; 
            SearchZwaveNodesReqPkt[57+account.length+pw.length] = 0x3b; // Tag
            SearchZwaveNodesReqPkt[58+account.length+pw.length] = 0x04; // length
            byte[] ir_manual_status_vint = toByteArray(ir_manual_status_v);
            SearchZwaveNodesReqPkt[59+account.length+pw.length] = ir_manual_status_vint[3]; 
            SearchZwaveNodesReqPkt[60+account.length+pw.length] = ir_manual_status_vint[2]; 
            SearchZwaveNodesReqPkt[61+account.length+pw.length] = ir_manual_status_vint[1]; 
            SearchZwaveNodesReqPkt[62+account.length+pw.length] = ir_manual_status_vint[0];
            // The last two records carry the LED-count support flag and the selected spinner
            // position, in the same 4-byte little-endian form as the records before them.
            SearchZwaveNodesReqPkt[63+account.length+pw.length] = 0x54; // Tag
            SearchZwaveNodesReqPkt[64+account.length+pw.length] = 0x04; // length
            byte[] ir_numbers_suppoted_vint = toByteArray(ir_numbers_suppoted_v);
            SearchZwaveNodesReqPkt[65+account.length+pw.length] = ir_numbers_suppoted_vint[3]; 
            SearchZwaveNodesReqPkt[66+account.length+pw.length] = ir_numbers_suppoted_vint[2]; 
            SearchZwaveNodesReqPkt[67+account.length+pw.length] = ir_numbers_suppoted_vint[1]; 
            SearchZwaveNodesReqPkt[68+account.length+pw.length] = ir_numbers_suppoted_vint[0];
            SearchZwaveNodesReqPkt[69+account.length+pw.length] = 0x55; // Tag
            SearchZwaveNodesReqPkt[70+account.length+pw.length] = 0x04; // length
            byte[] ir_numbers_vint = toByteArray(ir_numbers_v);
            SearchZwaveNodesReqPkt[71+account.length+pw.length] = ir_numbers_vint[3]; 
            SearchZwaveNodesReqPkt[72+account.length+pw.length] = ir_numbers_vint[2]; 
            SearchZwaveNodesReqPkt[73+account.length+pw.length] = ir_numbers_vint[1]; 
            SearchZwaveNodesReqPkt[74+account.length+pw.length] = ir_numbers_vint[0];
            SearchZwaveNodesReqPkt[75+account.length+pw.length] = (byte)0xFE; // payload termination

            // Requests go to this fixed address and to port 6037 below, and the same pair is used
            // by the get task.
            String ipAddr = "127.0.0.1";
            try {
            	sock = new DatagramSocket();
                // receive blocks for at most 10 seconds. A timeout leaves recvPkt null, which
                // onPostExecute reports as a failed update.
                sock.setSoTimeout(10000);

                InetAddress SendTo_IPAddr = InetAddress.getByName(ipAddr);
            	DatagramPacket pkt = new DatagramPacket(SearchZwaveNodesReqPkt, SearchZwaveNodesReqPktLen, SendTo_IPAddr, 6037);
                try {
                	sock.send(pkt);
                    // One 1514-byte buffer holds the reply, and getData returns that whole buffer
                    // whatever the reply's length.
                    pkt = new DatagramPacket(new byte[1514], 1514);                    
                	sock.receive(pkt);
                	sock.close();
                	recvPkt = pkt.getData();
	                        
                } catch(InterruptedIOException e) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                }catch(IOException ie) {
                	Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch(UnknownHostException uhe) {
            	Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch(SocketException se) {
            	Log.e(_TAG, "SocketException = " + se.toString());
            } finally{
        		// After the close inside the try has run, calling close again here has no further
        		// effect.
        		if (sock != null)
        			sock.close();
    		}
            return recvPkt;
		}
        
        @Override
        protected void onPostExecute(byte[] replyPkt) {
            // The result is applied only if the user did not back out and the progress dialog is
            // still up.
            if(!cancelled && dialog.isShowing()) {
               dialog.dismiss();
                if(replyPkt == null) {
            		MsgDialog dlg = new MsgDialog(VideoSettingsNightModeControl.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok, 
        	            new DialogInterface.OnClickListener() {
        	            public void onClick(DialogInterface dialog, int which) {
        	            	VideoSettingsNightModeControl.this.finish();
        	                }
        	            });
        	        dlg.Show();
                    return;
                }
                
                // parseReply returns 0 on success, -1 to -3 for a bad header, or the failed-reason
                // byte from the reply.
                int failed_reason = parseReply(replyPkt);
                if(failed_reason == 0) {
                	// parseReply has already stored the credentials and written the DB for this
                	// case. This block also hands the updated CameraData back to the caller
                	// through setResult.
                	if(cd.save_admin == 1) { // update front-end & DB account/pw if set by admin before
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
        	        	shareData.updateCamera2DB(cd.camId, cd);
        	        	Bundle bundle2 = new Bundle(); 
        	  		  	bundle2.putSerializable("CameraData", cd); 
        	  		    Intent mIntent = new Intent(); 
        	  		    mIntent.putExtras(bundle2); 
        	  		    setResult(RESULT_OK, mIntent); 
                	}
                    VideoSettingsNightModeControl.this.finish();
                } else {
                	// Reasons 4 and 5 keep the generic message; only 26 gets its own text.
                	int errId = R.string.settings_updated_failed;

                    if(failed_reason == 4)
                    	errId = R.string.settings_updated_failed;
                    else if(failed_reason == 5)
                    	errId = R.string.settings_updated_failed;
                    else if(failed_reason == 26)
                    	errId = R.string.usernameerror;                    
                    
                    Log.e(_TAG, "Faield reason = " + failed_reason + ". errId = " + errId);
                    // Reason 26 gets a credential message whose OK button reopens the
                    // authentication dialog, which lets the user retry. Any other failure finishes
                    // the screen after OK.
                    if(failed_reason == 26){
                    	MsgDialog dlg = new MsgDialog(VideoSettingsNightModeControl.this, R.string.error, errId, false, R.string.ok, 
        	                    new DialogInterface.OnClickListener() {
        	                        public void onClick(DialogInterface dialog, int which) {
        	                        	createDialog(Authentication_dialog).show();
        	                        }
        	                    });
        	                dlg.Show();
                    }else {
	                    MsgDialog dlg = new MsgDialog(VideoSettingsNightModeControl.this, R.string.error, errId, false, R.string.ok, 
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {
	                        	VideoSettingsNightModeControl.this.finish();
	                        }
	                    });
	                    dlg.Show();
                    }
                }
                return;
            }
       	}
        
        /**
         * Checks the magic bytes, version 1 and reply type 42, then walks the tag/length/value
         * records for the response code, failed reason and model id. A reply is a success only
         * when a tag-9 record holds 0. On success with save_admin set, the credentials are pushed
         * into the shared camera list and the DB.
         */
        int parseReply(byte[] pkt) {
            if((pkt[0]&0xFF) != 0xAB || (pkt[1]&0xFF) != 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            
            if(1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            
            if(42 != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_IR_SETTINGS_REP(%d)", pkt[5], 42));
                return -3;
            }
            
            // Both start at 1, so a reply with no tag-9 record counts as a failure with reason 1.
            byte responseCode = 1, failedReason = 1, modelID=0x00;
            // msglen is read from bytes 2 and 3 of the reply and counts the bytes after the first
            // four, so records run up to msglen + 4.
            int i=6, msglen = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
            while(i < msglen + 4) {
                // Only the first value byte of tags 9, 10 and 40 is read. All other tags are
                // skipped.
                switch(pkt[i]) {
                    case 9:
                        responseCode= pkt[i+2];
                        break;
                    case 10:
                        failedReason= pkt[i+2];
                        break;
                    case 40:
                        modelID= pkt[i+2];
                        break;
                    default:
                        break;
                }
                // Skips the tag byte, the length byte and the value. For the record 09 01 00 at i
                // = 6, responseCode becomes 0 and i moves to 9.
                i = i + 2 + Utility.toUnsigned(pkt[i+1]);
            }
            Log.d(_TAG, "Parse done!");
            
            if(responseCode == 0) { //Success
	            // sync admin login info into frontend
	            if(cd.save_admin == 1) { // update front-end & DB account/pw if set by admin before
	                cd.save_account = Admin_data[0];
	                cd.save_password = Admin_data[1];
	                // Replaces every entry in the shared list with the same camId by this cd
	                // object.
	                int cameraSize = shareData.camDataArrayList.size();
					for(int i1=0;i1<cameraSize;i1++){
						if(cd.camId.equals(shareData.camDataArrayList.get(i1).camId)){
							shareData.camDataArrayList.set(i1, cd);    
						}
					}    	
	        		// cd.path is set to the camera's private-file path only if the DB update
	        		// reports true.
	        		if(shareData.updateCamera2DB(cd.camId, cd))
	                    cd.path = getFileStreamPath(cd.camId).toString();
	        	}
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }
        
        /**
         * Writes the int most significant byte first into four bytes by taking the low byte and
         * shifting right by 8 each pass. For example 258 gives {0, 0, 1, 2}.
         */
        public byte[] toByteArray(int iSource) {
            byte[] bLocalArr = new byte[4];
            for (int i = 3; (i < 0) == false; i--) {
                bLocalArr[i] = new Integer(iSource & 0xff).byteValue();
                iSource = iSource >> 8;
            }
            return bLocalArr;
        }
	}
    
    /**
     * Requests the camera's current night-mode settings over UDP. The reply is parsed into nmd and
     * then drives show_get_info, which builds the form.
     */
    private class GetNightModeinfoTask extends AsyncTask<String, Void, byte[]> 
    {
    	/**
    	 * The same cancellation handling as the set task: backing out of this dialog finishes the
    	 * screen and makes onPostExecute do nothing.
    	 */
    	private final CustomProgressDialog dialog =  CustomProgressDialog.createDialog(VideoSettingsNightModeControl.this);
    	boolean cancelled;
        
    	protected void onPreExecute() {
    		cancelled = false;
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
    			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    					cancelled = true;
    					dialog.dismiss();
    					VideoSettingsNightModeControl.this.finish();
    					return true;   					
    				} else {
    					return false; 
    				}
    			}
    		});
    		dialog.show();
    	}
    	
    	protected byte[] doInBackground(String... camids){
            byte[] recvPkt = null;
            DatagramSocket sock = null;
    		
    		String camid = camids[0];
            byte[] camid_pw = EncodingUtils.getBytes(camid, "UTF-8");
            // Fixed 22-byte request: header, message type 0x27, the nine id bytes, a zero and the
            // 0xFE terminator. The same nine-byte precondition on the camera id applies.
            byte[] SearchZwaveNodesReqPkt = new byte[22];
            SearchZwaveNodesReqPkt[0] 			= (byte)0xAB;
            SearchZwaveNodesReqPkt[1] 			= (byte)0xCD;
            SearchZwaveNodesReqPkt[2] 			= 0x00;
            // 18 is the 22-byte total minus the four header bytes that the length field does not
            // count.
            SearchZwaveNodesReqPkt[3] 			= (byte)18; //payload content length
            SearchZwaveNodesReqPkt[4] 			= 0x01; // version
            SearchZwaveNodesReqPkt[5] 			= 0x27; // message type
            SearchZwaveNodesReqPkt[6] 			= 0x01; //  Original source
            SearchZwaveNodesReqPkt[7] 			= 0x01;	//  Original Token
            SearchZwaveNodesReqPkt[8] 			= 0x01; // Destination Token
            SearchZwaveNodesReqPkt[9] 			= 0x02; // Destination ZwaveNode ID
            SearchZwaveNodesReqPkt[10] 			= 0x0a; // Tag 0x0a:MAC
            SearchZwaveNodesReqPkt[11] 			= camid_pw[0]; 	//MAC
            SearchZwaveNodesReqPkt[12] 			= camid_pw[1]; 	//MAC
            SearchZwaveNodesReqPkt[13] 			= camid_pw[2]; 	//MAC
            SearchZwaveNodesReqPkt[14] 			= camid_pw[3]; 	//MAC
            SearchZwaveNodesReqPkt[15] 			= camid_pw[4]; 	//MAC
            SearchZwaveNodesReqPkt[16] 			= camid_pw[5]; 	//MAC
            SearchZwaveNodesReqPkt[17] 			= camid_pw[6]; 	//MAC
            SearchZwaveNodesReqPkt[18] 			= camid_pw[7]; 	//MAC
            SearchZwaveNodesReqPkt[19] 			= camid_pw[8]; 	//MAC
            SearchZwaveNodesReqPkt[20] 			= 0x00;
            SearchZwaveNodesReqPkt[21] 			= (byte)0xFE; // payload termination

            String ipAddr = "127.0.0.1";
            try {
            	sock = new DatagramSocket();
                sock.setSoTimeout(10000);

                InetAddress SendTo_IPAddr = InetAddress.getByName(ipAddr);
            	// Same fixed address, port, timeout and 1514-byte reply buffer as the set request.
            	DatagramPacket pkt = new DatagramPacket(SearchZwaveNodesReqPkt, 22, SendTo_IPAddr, 6037);
                try {
                	sock.send(pkt);
                    pkt = new DatagramPacket(new byte[1514], 1514);                    
                	sock.receive(pkt);
                	sock.close();
                	recvPkt = pkt.getData();
	                        
                } catch(InterruptedIOException e) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                }catch(IOException ie) {
                	Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch(UnknownHostException uhe) {
            	Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch(SocketException se) {
            	Log.e(_TAG, "SocketException = " + se.toString());
            } finally{
        		if (sock != null)
        			sock.close();
    		}
            return recvPkt;
		}
        
        @Override
        protected void onPostExecute(byte[] replyPkt) {
            if(!cancelled && dialog.isShowing()) {
               dialog.dismiss();
                // No reply, whether from a timeout or a socket error, shows an error whose OK
                // button finishes the screen, so the form is never shown.
                if(replyPkt == null) {
            		MsgDialog dlg = new MsgDialog(VideoSettingsNightModeControl.this, R.string.error, R.string.get_settings_failed, false, R.string.ok, 
        	            new DialogInterface.OnClickListener() {
        	            public void onClick(DialogInterface dialog, int which) {
        	            	VideoSettingsNightModeControl.this.finish();
        	                }
        	            });
        	        dlg.Show();
                    return;
                }
                
                int failed_reason = parseReply(replyPkt);
                // A non-zero result only selects a message id for the log; no dialog is shown from
                // this branch.
                if(failed_reason != 0) {
                	int errId = 0;                    
                    if(failed_reason == 4)
                    	errId = R.string.settings_updated_failed;
                    else if(failed_reason == 5)
                    	errId = R.string.get_settings_failed;
                    else if(failed_reason == 26)
                    	errId = R.string.usernameerror;   
                    else
                    	errId = R.string.getsettings_get_Other_settings_failed;
                    
                    Log.e(_TAG, "Faield reason = " + failed_reason + ". errId = " + errId);
                }
                // The reply is parsed into nmd whatever parseReply returned, so the form is filled
                // from whatever this buffer holds.
                nmd = new NightModeData();
                nmd.Parse(replyPkt);
                // is_init_finish is set only after binding, so the programmatic checks and
                // selections made during binding do not reveal the update button.
                show_get_info();
                is_init_finish = true;
            }
       	}
        
        /**
         * Same checks and record walk as the set task's parser, except it expects reply type 40
         * and writes nothing back to the camera data.
         */
        int parseReply(byte[] pkt) {
            if((pkt[0]&0xFF) != 0xAB || (pkt[1]&0xFF) != 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            
            if(1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            
            // 40 is the value this reply type is checked against.
            if(40 != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ADMIN_LOGIN_INFO_REP(%d)", pkt[5], 125));
                return -3;
            }
            
            byte responseCode = 1, failedReason = 1, modelID=0x00;
            int i=6, msglen = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
            // Unlike the set parser, the bound here is msglen itself, so the scan covers offsets 6
            // up to msglen - 1.
            while(i < msglen) {
                switch(pkt[i]) {
                    case 9:
                        responseCode= pkt[i+2];
                        break;
                    case 10:
                        failedReason= pkt[i+2];
                        break;
                    case 40:
                        modelID= pkt[i+2];
                        break;
                    default:
                        break;
                }
                // Advances past the tag byte, the length byte and the value, just as in the set
                // parser.
                i = i + 2 + Utility.toUnsigned(pkt[i+1]);
            }
            Log.d(_TAG, "Parse done!");
            
            // Success needs a tag-9 record with value 0; otherwise the failed reason is returned,
            // and it defaults to 1.
            if(responseCode == 0) { //Success
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }
	}
}
