/*
 * Lets the user view and edit a camera's or gateway's sound and motion sensitivity and its
 * temperature alarm bounds and unit. The settings are exchanged with a service at port 6037 on the
 * local host over UDP. On start the activity checks for a push registration id and saved admin
 * credentials, asking for credentials first when none are saved. GetPushSettingsinfoTask then
 * fetches the current settings into psi, and showSupportType builds the screen from them. Any edit
 * reveals the update button, and saving validates the bounds before SetPushSettingsTask sends
 * them. Both tasks share Admin_data, cd and the temperature fields with the UI thread, and report
 * failures through dialogs or the activity result.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PushSettingsInfo;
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

public class NewHomeSensor extends Activity {

	static final String _TAG = "NewHomeSensor"; 
	final private static String UTF8 = "UTF-8";
	
	//Dialog	
	private static final int Authentication_dialog = 0;
	
	/**
	 * Index 0 holds the admin account and index 1 its password, either copied from cd or taken
	 * from the authentication dialog. Both tasks put them into every request.
	 */
	String[] Admin_data = new String[2];
	/**
	 * The *_alarm and temperature values are copied from psi in showSupportType. new_sound_alarm
	 * and new_motion_alarm hold the spinner choices (1 to 10), and those are what
	 * SetPushSettingsTask sends.
	 */
	int sensor_event, sound_alarm, motion_alarm, sensor_trigger, new_motion_alarm, new_sound_alarm, temperature_alarm, current_temperature;
	int high_temperature, low_temperature, temperature_type, push_resend_status;
	
	/**
	 * The camera record passed in through the "CameraData" extra. Its push_resend_status is set to
	 * 1 and it is returned in the activity result when a save fails.
	 */
	CameraData cd;
	RadioButton p_temp_unit_c, p_temp_unit_f;
	TextView montion_ui, sound_sen_ui, current_temp_ui, unit_ui, high_ui, low_ui, hight_scale, low_scale;
	TextView temp_ui, sound_ui;	
	Button sensor_update_bt;
	ZwaveShareData shareData = ZwaveShareData.instance();
	Bundle bundle, bundle_return;
	EditText higher,lower;
	/**
	 * Set after each spinner's first selection callback, so the selection made while the screen is
	 * built does not count as an edit.
	 */
	boolean is_first_motion_for_spinner = false, is_first_sound_for_spinner = false;
	/**
	 * is_init_finish turns true only after the first successful fetch has filled the screen. Until
	 * then a click on a unit radio button does not reveal the update button.
	 */
	boolean is_init_finish = false, isFromSubCam=false;
	
    /**
     * Set to 1 and returned under "set_gmail_account" when the user accepts the notification
     * warning.
     */
    public static int set_account;
    /**
     * Stays null until GetPushSettingsinfoTask parses a successful reply, so showSupportType must
     * not run before that.
     */
    PushSettingsInfo psi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.new_home_sensor);
		// Sets a static flag on NewHomeListPage before anything else runs.
		NewHomeListPage.skip_check_network = true;

		bundle = getIntent().getExtras();		
		sensor_trigger = 0;
		cd = (CameraData) bundle.getSerializable("CameraData");
		// A missing "isFromSubcam" extra counts as true. Only a false value changes the sensor
		// title.
		isFromSubCam=bundle.getBoolean("isFromSubcam", true);

		String push_id = SplashScreen.registrationId;

		// Continues only if the camera already has a registration id or the splash screen obtained
		// one. Otherwise the warning dialog below is shown.
		if ((cd.registerId != null && !cd.registerId.equals(""))||(push_id != null)) {

			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;
			// Falls back to the splash screen's id when the camera has none. The condition above
			// guarantees that id is non-null here.
			if (cd.registerId == null || cd.registerId.equals(""))
				cd.registerId = push_id;
	
			if (NewHomeListPage.Debug_only)
			{
				Log.i(_TAG, "save admin account === " + Admin_data[0]);
				Log.i(_TAG, "sensor_event === " + sensor_event);
				Log.i(_TAG, "sensor_registerID === " + cd.registerId);
			}
			
			// Asks for credentials when no account is saved, whether null or empty. Admin_data[0]
			// was just copied from cd.save_account, so the first clause adds nothing beyond that
			// case.
			if((Admin_data[0] == null && cd.save_admin == 1) || cd.save_account == null || cd.save_account.equals("")){
				
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Forces the soft keyboard open so the user can type into the authentication
				// dialog right away.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				createDialog(Authentication_dialog).show();
				return;
			}else{
				  // Credentials are already known, so the fetch starts directly. The returns above
				  // keep the dialog path from reaching this.
				  new GetPushSettingsinfoTask().execute(cd.camId);
				  Log.i(_TAG, "Admin_data[0] not null ");
			}		
		}else{
			
			// Not cancelable, so the user must choose. OK returns a result asking for an account
			// to be set up, and No just closes the activity.
			AlertCustomDialog dialog = new AlertCustomDialog(this);
			dialog.setTitle(R.string.warning);
			dialog.setMessage(R.string.notification_false);
			dialog.setCancelable(false);
	        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton){
	                try {
	                	
	                	set_account = 1;
	        			bundle = new Bundle();
	        			bundle.putInt("set_gmail_account", set_account);
	                    Intent resultIntent = new Intent();
	            		resultIntent.putExtras(bundle); 
	                    setResult(RESULT_OK, resultIntent);		
	                    finish();
	                    Log.i(_TAG, "set google account!!!");
	                } catch (Exception err) {
	                    Log.e(_TAG, err.toString());
	                }
	            }
	        });	
	        dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			});
	        dialog.create().show(); 
	        return;
            
		}
	}
	
	
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Populates the screen from psi and wires every control. It is called only from
	 * GetPushSettingsinfoTask.onPostExecute after a successful parse. The listeners use higher,
	 * lower and sensor_update_bt, which are assigned later in this method. That works only because
	 * user events arrive after it returns.
	 */
	public void showSupportType() {
	
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.linearLayout1);
		// Applies the custom typeface to every view under linearLayout1.
		shareData.setFont(viewGroup, AppUtils.getTypefaceByCustom(getAssets()));

		montion_ui = (TextView)findViewById(R.id.montion_txt);
		montion_ui.setSelected(true);
		sound_sen_ui=(TextView) findViewById(R.id.sound_sen_txt);
		sound_sen_ui.setSelected(true);
		current_temp_ui=(TextView) findViewById(R.id.current_txt);
		current_temp_ui.setSelected(true);
        unit_ui=(TextView) findViewById(R.id.unit_txt);
    	unit_ui.setSelected(true);
		high_ui=(TextView) findViewById(R.id.high_txt);
    	high_ui.setSelected(true);
		low_ui=(TextView) findViewById(R.id.low_txt);
    	low_ui.setSelected(true);
    	
    	hight_scale=(TextView) findViewById(R.id.hight_scale);
    	low_scale=(TextView) findViewById(R.id.low_scale); 
    	
    	if(!isFromSubCam) {
    		TextView sensor_title = (TextView) findViewById(R.id.sensor_title);
    		sensor_title.setText(R.string.gateway_sensor);
    	}
    	
    	// The fetched values become this activity's working copy. Later validation overwrites
    	// high_temperature and low_temperature.
    	sound_alarm = psi.sound_alarm;
    	motion_alarm = psi.motion_alarm;
    	current_temperature = psi.current_temperature;
    	high_temperature = psi.high_temperature;
    	low_temperature = psi.low_temperature;
    	temperature_type = psi.temperature_type;
    	
    	temperature_alarm = psi.temperature_alarm;
    	
    	Log.i(_TAG, "motion_alarm = "+motion_alarm);
    	Log.i(_TAG, "sound_alarm = "+sound_alarm);
    	Log.i(_TAG, "current_temperature = "+current_temperature);
    	
    	/** back**/
		Button previous = (Button) findViewById(R.id.back_bt);
		previous.setSelected(true);
		// A visible update button marks unsaved edits. In that case the user is asked to save
		// first, and otherwise the activity closes.
		previous.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(sensor_update_bt.getVisibility()==View.VISIBLE){
					 new AlertCustomDialog(NewHomeSensor.this)
							.setMessage(R.string.do_you_want_save)
							.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									if(cd != null)
									{
										// The same validation and save as the update button and
										// onBackPressed. On any rejected value a message is shown
										// and the activity stays open.
										cd.push_event = sensor_trigger;
										// check the value
										if(temperature_type == 0){
											// Empty fields are caught before parseBound.
											if(higher.getText().toString().equals("")){
												new MsgDialog(NewHomeSensor.this, R.string.C_higherandLowerBoundValueRange).Show(); 
												return ;
											}
											// Text that is not a whole number becomes
											// Integer.MIN_VALUE, which the range check below
											// always rejects.
											high_temperature = parseBound(higher.getText().toString());
											
											if(lower.getText().toString().equals("")){
												new MsgDialog(NewHomeSensor.this, R.string.C_higherandLowerBoundValueRange).Show(); 
												return ;
											}
											low_temperature = parseBound(lower.getText().toString());
											
											// Celsius bounds must lie in -40 to 115. For example,
											// a high bound of 116 or a non-numeric low bound shows
											// the range message and sends nothing.
											if(high_temperature < -40 || high_temperature > 115 || low_temperature < -40 || low_temperature > 115) {
												 new MsgDialog(NewHomeSensor.this, R.string.C_higherandLowerBoundValueRange).Show();  
												 return ;
											}
											
										}else{
											if(higher.getText().toString().equals("")){
												new MsgDialog(NewHomeSensor.this, R.string.F_higherandLowerBoundValueRange).Show(); 
												return ;
											}
											high_temperature = parseBound(higher.getText().toString());
											
											if(lower.getText().toString().equals("")){
												new MsgDialog(NewHomeSensor.this, R.string.F_higherandLowerBoundValueRange).Show(); 
												return ;
											}
											low_temperature = parseBound(lower.getText().toString());
											
											if(high_temperature < -40 || high_temperature > 239 || low_temperature < -40 || low_temperature > 239) {
												 new MsgDialog(NewHomeSensor.this, R.string.F_higherandLowerBoundValueRange).Show();  
												 return ;
											}
										}	
										// Equal bounds are accepted. Only a high bound strictly
										// below the low bound is refused.
										if(high_temperature < low_temperature){
											 new MsgDialog(NewHomeSensor.this, R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();  
											 return ;
										}
										// SetPushSettingsTask reads the validated fields when it
										// builds its packet, so they must be set before this call.
										new SetPushSettingsTask().execute(cd.camId);
										Log.i(_TAG, "push save trigger == " + cd.push_event);
									}else
										Log.e(_TAG, "Error - CameraData is NULL");
								}
							})
							.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									finish();
								}
							}).setCancelable(false).create().show();
					
				}else{
					finish();
				}
			}
		});
		
		/** update**/
		sensor_update_bt = (Button) findViewById(R.id.update_bt);
		sensor_update_bt.setSelected(true);
		// Hidden until the user edits something, so its visibility doubles as the unsaved-changes
		// flag.
		sensor_update_bt.setVisibility(View.INVISIBLE);
		sensor_update_bt.setOnClickListener(new View.OnClickListener() {
	
			public void onClick(View v) {
				if(cd != null)
				{
					// On success the task finishes the activity. On failure a dialog is shown and
					// the activity then closes.
					cd.push_event = sensor_trigger;
					// check the value
					if(temperature_type == 0){
						// Empty fields are caught before parseBound.
						if(higher.getText().toString().equals("")){
							new MsgDialog(NewHomeSensor.this, R.string.C_higherandLowerBoundValueRange).Show(); 
							return ;
						}
						high_temperature = parseBound(higher.getText().toString());
						
						if(lower.getText().toString().equals("")){
							new MsgDialog(NewHomeSensor.this, R.string.C_higherandLowerBoundValueRange).Show(); 
							return ;
						}
						low_temperature = parseBound(lower.getText().toString());
						
						if(high_temperature < -40 || high_temperature > 115 || low_temperature < -40 || low_temperature > 115) {
							 new MsgDialog(NewHomeSensor.this, R.string.C_higherandLowerBoundValueRange).Show();  
							 return ;
						}
						
					}else{
						if(higher.getText().toString().equals("")){
							new MsgDialog(NewHomeSensor.this, R.string.F_higherandLowerBoundValueRange).Show(); 
							return ;
						}
						high_temperature = parseBound(higher.getText().toString());
						
						if(lower.getText().toString().equals("")){
							new MsgDialog(NewHomeSensor.this, R.string.F_higherandLowerBoundValueRange).Show(); 
							return ;
						}
						low_temperature = parseBound(lower.getText().toString());
						
						if(high_temperature < -40 || high_temperature > 239 || low_temperature < -40 || low_temperature > 239) {
							 new MsgDialog(NewHomeSensor.this, R.string.F_higherandLowerBoundValueRange).Show();  
							 return ;
						}
					}	

					if(high_temperature < low_temperature){
						 new MsgDialog(NewHomeSensor.this, R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();  
						 return ;
					}
					// Reached only when both bounds are non-empty, within the unit's range and
					// ordered.
					new SetPushSettingsTask().execute(cd.camId);
					Log.i(_TAG, "push save trigger == " + cd.push_event);
				}else
					Log.e(_TAG, "Error - CameraData is NULL");
	
			}
		});


		
		/** temperature type setting**/
		p_temp_unit_c =(RadioButton) findViewById(R.id.p_c);
		// Switching units only changes the hints, the unit labels and temperature_type. The
		// numbers already typed are not converted.
		p_temp_unit_c.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The check keeps any unit click made before the first load finished from counting
				// as an edit.
				if(is_init_finish){
					sensor_update_bt.setVisibility(View.VISIBLE);
				}
				// 0 means Celsius and 1 means Fahrenheit, and it is sent as the unit setting when
				// saved.
				temperature_type = 0;
				higher.setHint("-40 ~ 115");
				lower.setHint("-40 ~ 115");
				hight_scale.setText(getResources().getString(R.string.c));
	        	low_scale.setText(getResources().getString(R.string.c));
			}
		});
		
		p_temp_unit_f =(RadioButton) findViewById(R.id.p_f);
		p_temp_unit_f.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(is_init_finish){
					sensor_update_bt.setVisibility(View.VISIBLE);
				}
				// Fahrenheit allows -40 to 239, so switching units also changes which range the
				// save check applies.
				temperature_type = 1;

				higher.setHint("-40 ~ 239");
				lower.setHint("-40 ~ 239");
				hight_scale.setText(getResources().getString(R.string.f));
	        	low_scale.setText(getResources().getString(R.string.f));
			}
		});
		
		/** selected sound****/
		final Spinner sound_spinner = (Spinner)findViewById(R.id.sound_sp);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this,R.array.sensitivity,R.layout.room_spinner_item);

		adapter.setDropDownViewResource(R.layout.spinner_layout);
		sound_spinner.setAdapter(adapter);
		// Stored levels run from 1 to 10 while spinner positions start at 0, so level 1 selects
		// position 0.
		sound_spinner.setSelection(sound_alarm-1);
		sound_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The selection made while the screen is built delivers the first callback. That
				// call only records the value, and later ones also reveal the update button.
				if(is_first_sound_for_spinner)
					sensor_update_bt.setVisibility(View.VISIBLE);
				 is_first_sound_for_spinner = true;
				// Each position p becomes level p + 1. For example, position 4 gives
				// new_sound_alarm 5, and a position outside 0 to 9 leaves the old value.
				switch (position) {
				case 0:
					new_sound_alarm = 1;
					break;
				case 1:
					new_sound_alarm = 2;
					break;
				case 2:
					new_sound_alarm = 3;
					break;
				case 3:
					new_sound_alarm = 4;
					break;
				case 4:
					new_sound_alarm = 5;
					break;
				case 5:
					new_sound_alarm = 6;
					break;
				case 6:
					new_sound_alarm = 7;
					break;
				case 7:
					new_sound_alarm = 8;
					break;
				case 8:
					new_sound_alarm = 9;
					break;
				case 9:
					new_sound_alarm = 10;
					break;
				}
				
				
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	
		/** selected motion****/
		final Spinner montion_spinner = (Spinner)findViewById(R.id.motion_sp);
		ArrayAdapter<CharSequence> m_adapter = ArrayAdapter.createFromResource(
				this,R.array.sensitivity,R.layout.room_spinner_item);

		m_adapter.setDropDownViewResource(R.layout.spinner_layout);
		montion_spinner.setAdapter(m_adapter);
		// Same 1-based to 0-based mapping as the sound spinner.
		montion_spinner.setSelection(motion_alarm-1);
		montion_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The first callback only records the motion level, as with the sound spinner.
				if(is_first_motion_for_spinner)
					sensor_update_bt.setVisibility(View.VISIBLE);
				 is_first_motion_for_spinner = true;
				switch (position) {
				case 0:
					new_motion_alarm = 1;
					break;
				case 1:
					new_motion_alarm = 2;
					break;
				case 2:
					new_motion_alarm = 3;
					break;
				case 3:
					new_motion_alarm = 4;
					break;
				case 4:
					new_motion_alarm = 5;
					break;
				case 5:
					new_motion_alarm = 6;
					break;
				case 6:
					new_motion_alarm = 7;
					break;
				case 7:
					new_motion_alarm = 8;
					break;
				case 8:
					new_motion_alarm = 9;
					break;
				case 9:
					new_motion_alarm = 10;
					break;
				}
	
				
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		TextView current_temp = (TextView) findViewById(R.id.sensor_current_temp);
	
		higher = (EditText) findViewById(R.id.sensor_higher_bound);
		// Setting the text programmatically fires no touch event, so filling the fields does not
		// reveal the update button.
		higher.setText(String.valueOf(high_temperature));
		lower = (EditText) findViewById(R.id.sensor_lower_bound);
		lower.setText(String.valueOf(low_temperature));
		
		// Any touch counts as an edit, even without typing. Returning false lets the field still
		// handle the touch for focus and cursor.
		higher.setOnTouchListener(new View.OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent event) {
				sensor_update_bt.setVisibility(View.VISIBLE);
				return false;
			}

		});
	
		lower.setOnTouchListener(new View.OnTouchListener(){

			public boolean onTouch(View v, MotionEvent event) {
				sensor_update_bt.setVisibility(View.VISIBLE);
				return false;
			}
			
		});
		
		LinearLayout temp_rl=(LinearLayout) findViewById(R.id.temp_rl);
		// A temperature_alarm of -1 hides the whole temperature section. Any other value shows it.
		if(-1==temperature_alarm){
			temp_rl.setVisibility(View.GONE);
		}else
			temp_rl.setVisibility(View.VISIBLE);
		
		// The saved unit picks the checked radio button and the labels. setChecked does not run
		// the onClick listeners above.
		if(temperature_type==0){
			p_temp_unit_c.setChecked(true);
			current_temp.setText(String.valueOf(current_temperature)+getResources().getString(R.string.c));
			hight_scale.setText(getResources().getString(R.string.c));
        	low_scale.setText(getResources().getString(R.string.c));
		}else{
			p_temp_unit_f.setChecked(true);
			current_temp.setText(String.valueOf(current_temperature)+getResources().getString(R.string.f));
			hight_scale.setText(getResources().getString(R.string.f));
        	low_scale.setText(getResources().getString(R.string.f));
		}
		
		// sensor_trigger is copied into cd.push_event when saving.
		sensor_trigger = sensor_event;
		Log.i(_TAG, "newmontionsen = " + new_sound_alarm);
	}
	
	 /** authentication dialog */
	private AlertCustomDialog createDialog(int id) {
		switch (id) {
		case Authentication_dialog:

			LayoutInflater inflater = LayoutInflater.from(NewHomeSensor.this);
            View textEntryView = inflater.inflate(R.layout.authentication_dialog, null);

            final EditText userNameedit = (EditText) textEntryView.findViewById(R.id.username_edit);
            final EditText passworededit= (EditText) textEntryView.findViewById(R.id.password_edit);
	        return new AlertCustomDialog(NewHomeSensor.this)
            .setTitle(R.string.authentication)
            .setView(textEntryView)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton){
                	// The typed name and password are passed through
                	// AESUtils.encryptDecryptString, and what it returns is what the requests
                	// carry.
                	Admin_data[0] = AESUtils.encryptDecryptString(userNameedit.getText().toString().getBytes());
	                Admin_data[1] = AESUtils.encryptDecryptString(passworededit.getText().toString().getBytes());

	                if(cd != null)
	    			{
	                	// An empty result shows an error whose OK reopens a fresh credential
	                	// dialog, so the user cannot move on without a name.
	                	if(Admin_data[0] == null || Admin_data[0].equals("")){
		                		
		                		new MsgDialog(NewHomeSensor.this, R.string.error, R.string.authnotnull, false, R.string.ok, new DialogInterface.OnClickListener(){

			                		public void onClick(DialogInterface dialog, int which) {
			                			createDialog(Authentication_dialog).show();
			                		}
		                			
		                		}).Show();
		                		
		                	}else
		                	{
								// If the server rejects these credentials with reason 26, the
								// fetch reopens this dialog.
								new GetPushSettingsinfoTask().execute(cd.camId);
		                	}
	                	
	    			}else
	    				Log.e(_TAG, "Error - CameraData is NULL");
	                

	                // The keyboard was forced open in onCreate, so it is hidden explicitly on both
	                // buttons.
	                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(userNameedit.getWindowToken(), 0);
                	
                }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton){

                        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(userNameedit.getWindowToken(), 0);
                        // Nothing is loaded without credentials, so cancelling leaves the screen.
                        finish();
                    }
            }).setCancelButtonGone()
	        .create();
		}

		// Only Authentication_dialog produces a dialog.
		return null;
	}
	
	/**
	 * Sends the edited settings in one UDP request and handles the reply on the UI thread. Success
	 * finishes the activity, and any failure shows a dialog that ends with the activity closing.
	 */
	private class SetPushSettingsTask extends AsyncTask<String, Void, byte[]> {
		
		private final CustomProgressDialog dialog;
		/**
		 * Set when the user backs out of the progress dialog, so onPostExecute ignores the late
		 * result.
		 */
		boolean cancelled = false;
		private SetPushSettingsTask()
		{         
			// Created on the UI thread in the constructor, since execute() is called from click
			// handlers.
			dialog = CustomProgressDialog.createDialog(NewHomeSensor.this);
        }

        @Override
        protected void onPreExecute()
        {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			   @Override
				 public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
				 {
				
					 // Acts only on the first back key event and ignores auto-repeats.
					 if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
					 {
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						cancelled = true;
						// Dismissing and finishing here leaves the background send running, and
						// the cancelled flag makes its result go unused.
						dialog.dismiss();
						finish();
						return true;
					 }
					return false;
				 }
			 });
	
			dialog.show();
	    }
	    
        @Override
        protected byte[] doInBackground(String... cams) {
     
        	byte[] pkt = null;
        	
        	DatagramSocket sock = null;
        	// receive blocks for up to 30 seconds before throwing a timeout.
        	final int TIMEOUT_TIME = 30 * 1000;
        	try {
        	    //Create socket
        		sock = new DatagramSocket();
        	    sock.setSoTimeout(TIMEOUT_TIME);

        	    //Create packet
        	    String camId = cams[0];
        	    byte[] camIdBytes = null;
        	    byte[] adminNameBytes = null;
        	    byte[] adminPWDBytes = null;
        	    

        	    // Both credential strings must be non-null, because their byte lengths size the
        	    // packet.
        	    camIdBytes = EncodingUtils.getBytes(camId, UTF8);
        	    adminNameBytes = EncodingUtils.getBytes(Admin_data[0], UTF8);
        	    adminPWDBytes = EncodingUtils.getBytes(Admin_data[1], UTF8);

        	    // 58 is the fixed part of the layout filled in below. For example, a 5-byte name
        	    // and an 8-byte password give 71 bytes.
        	    int len = 58+adminNameBytes.length+adminPWDBytes.length;
        	    pkt = new byte[len];

        	    int idx = 0;
        	    pkt[idx++] = (byte) 0xAB;
        	    pkt[idx++] = (byte) 0xCD;
        	    pkt[idx++] = 0x00;
        	    // Byte 3 holds the length minus the 4 leading bytes, 67 in the example above. Only
        	    // the low 8 bits fit, and byte 2 stays 0.
        	    pkt[idx++] = (byte) (len - 4);
        	    pkt[idx++] = 0x01;
        	    pkt[idx++] = (byte) 0x8C;
        	    
		       pkt[idx++] = 0x01;      //id
	            pkt[idx++] = 0x01;      
	            pkt[idx++] = 0x01;      //ver
	            pkt[idx++] = 0x02;
	            pkt[idx++] = 0x0A;      //len
	            // The camera id must encode to at least 9 bytes, and only the first nine are
	            // copied.
	            System.arraycopy(camIdBytes, 0, pkt, idx, 9);
	            idx+=9;     
	 
	            pkt[idx++] = 0x00;      //id
	            pkt[idx++] = 0x0E;      
	            // The length counts the name plus the zero byte written after it.
	            pkt[idx++] = (byte) (adminNameBytes.length+1);      //len
	            System.arraycopy(adminNameBytes, 0, pkt, idx, adminNameBytes.length);
	            idx+=adminNameBytes.length; 
	            
	            // Zero byte closing the name, which the length byte before the name includes.
	            pkt[idx++] = 0x00; 
	            
	            pkt[idx++] = 0x0F;      //id
	            pkt[idx++] = (byte) (adminPWDBytes.length+1);     //len
	            System.arraycopy(adminPWDBytes, 0, pkt, idx, adminPWDBytes.length);
	            idx+=adminPWDBytes.length;
	            
	            pkt[idx++] = 0x00;         

	            			// Each setting is an id byte, a length of 4, then the value as 4
	            			// big-endian bytes from toByteArray. The five blocks here add 30
	            			// bytes.
	            			pkt[idx++] = (byte) 0xA8;      //id
        				    pkt[idx++] = 0x04;
        				    
        				    byte[] bytes = toByteArray(new_sound_alarm);
        				    
        				    pkt[idx++] = bytes[0];
        				    pkt[idx++] = bytes[1];
        				    pkt[idx++] = bytes[2];
        				    pkt[idx++] = bytes[3];
        				    
	            			pkt[idx++] = (byte) 0xAB;      //id
        				    pkt[idx++] = 0x04;
        				    
        				    bytes = toByteArray( high_temperature);
        				    pkt[idx++] = bytes[0];
        				    pkt[idx++] = bytes[1];
        				    pkt[idx++] = bytes[2];
        				    pkt[idx++] = bytes[3];
        				    
            				pkt[idx++] = (byte) 0xAC;     
            				pkt[idx++] = 0x04;
            				
            				bytes = toByteArray( low_temperature);
            				pkt[idx++] = bytes[0];
            				pkt[idx++] = bytes[1];
            				pkt[idx++] = bytes[2];
            				pkt[idx++] = bytes[3];
            				         				
            				pkt[idx++] = (byte) 0xAD;     
            				pkt[idx++] = 0x04;
            				
            				bytes = toByteArray(temperature_type);
            				pkt[idx++] = bytes[0];
            				pkt[idx++] = bytes[1];
            				pkt[idx++] = bytes[2];        	            
            				pkt[idx++] = bytes[3];  
            				
            				pkt[idx++] = (byte) 0x86; 
            				pkt[idx++] = 0x04;
            
        				    bytes = toByteArray(new_motion_alarm);
        				    pkt[idx++] = bytes[0];
        				    pkt[idx++] = bytes[1];
        				    pkt[idx++] = bytes[2];
        				    pkt[idx++] = bytes[3];
        				    
            				// The closing byte is the last of the 58 fixed bytes, so idx now
            				// equals pkt.length.
            				pkt[idx++] = (byte) 0xFE;
            				
            	            // The request goes to port 6037 on the local host, and the reply is
            	            // read from the same socket.
            	            InetAddress destAddress = InetAddress.getByName("127.0.0.1");
            	            DatagramPacket out =
            	                    new DatagramPacket(pkt, pkt.length, destAddress, 6037);
	
            	       try{     
	            	            //Send the packet
	            	            sock.send(out);
	
	            	            //receive the packet
	            	            byte[] _pkt = new byte[1514];
	            	            // The reply buffer is 1514 bytes and starts zeroed, so parseReply
	            	            // sees zeros past the end of a short reply.
	            	            DatagramPacket in = new DatagramPacket(_pkt, _pkt.length);
	            	            sock.receive(in);
	
	            	            sock.close();
	
	            	            // The whole 1514-byte buffer is returned, not just the received
	            	            // length. parseReply finds its end from the length bytes in the
	            	            // header.
	            	            pkt = _pkt;
            	       }catch(InterruptedIOException ie)
            	       {
            	       		// A timeout, not just an I/O error, marks the camera for a resend in
            	       		// the result. The null return still shows the failure dialog.
            	       		pkt = null;
							cd.push_resend_status = 1;
							bundle = new Bundle();
				    		bundle.putSerializable("CameraData", cd);
				            Intent resultIntent = new Intent();
				    		resultIntent.putExtras(bundle); 
				            setResult(RESULT_OK, resultIntent);	  
	            	       	Log.i(_TAG, "a sock.receive timeout!!!");
            	       }catch(IOException ie)
            	       {
            	       	pkt = null;
            	       	Log.e(_TAG, "IOException, ie = "+ie.toString());
            	       }
	
	            	    } catch (UnknownHostException uhe) {
	            	    	pkt = null;
	            	    	Log.e(_TAG, "UnknownHostException, uhe = "+uhe.toString());
	            	    } catch (SocketException se) {
	            	    	pkt = null;
	            	    	Log.e(_TAG, "SocketException = "+se.toString());
	            	    } finally {
	            	    	// Closing a second time after the close inside the try has no effect.
	            	    	if(sock != null) sock.close();
	            	    }
	            	    return pkt;
        }
        
        @Override
        protected void onPostExecute(byte[] result)
        {
			// Does nothing if the user backed out or the dialog is already gone.
			if(!cancelled && dialog.isShowing())
			{
				dialog.dismiss();
				// On success the activity is finished below and nothing else happens; the result
				// stays whatever was set earlier.
				if(result == null)
				{
					new MsgDialog(NewHomeSensor.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok, new DialogInterface.OnClickListener(){

						public void onClick(DialogInterface dialog, int which) {
							cd.push_resend_status = 1;
							bundle = new Bundle();
				    		bundle.putSerializable("CameraData", cd);
				            Intent resultIntent = new Intent();
				    		resultIntent.putExtras(bundle); 
				            setResult(RESULT_OK, resultIntent);		
	            	       	finish();
						}
						
					}).Show();
				}else
				{
					// 0 means the server accepted the settings. Header errors come back as -1 to
					// -3, and other values are the server's failure reason.
					int failedReason = parseReply(result);
					// The activity finishes at once on success. With failedReason 0 the block
					// below is skipped.
					if(failedReason == 0)
						finish();
					int resId = -1;
					if(failedReason != 0)
					{
						// 4 and 5 have their own messages. Every other reason, including the
						// header errors -1 to -3, falls to the default message.
						switch(failedReason)
						{
						case 4:
							resId = R.string.settings_updated_failed;
							break;
						case 5:
							resId = R.string.get_settings_failed;
							break;
						default:
	
							resId = R.string.setsettings_set_video_settings_failed;
							break;
						}
						Log.e(_TAG, "Faield reason = "+failedReason+". errId = "+resId);
						new MsgDialog(NewHomeSensor.this, R.string.error, resId, false, R.string.ok, new DialogInterface.OnClickListener(){

							public void onClick(DialogInterface dialog, int which) {
								// Every failure ends the same way: the camera is returned with
								// push_resend_status 1 and the activity closes.
								cd.push_resend_status = 1;
							    bundle = new Bundle();
				    		    bundle.putSerializable("CameraData", cd);
				                Intent resultIntent = new Intent();
				    		    resultIntent.putExtras(bundle); 
				                setResult(RESULT_OK, resultIntent);		
	            	       	   finish();
							}
							
						}).Show();
					}
				}
			}
	    }

        /**
         * Checks the header of the set reply, then walks its entries of id, length and value. It
         * returns 0 when response code 0 is present, or else the failure reason. Message type must
         * be 141.
         */
        int parseReply(byte[] pkt)
        {
		   // The first two bytes must match the two bytes every request starts with.
		   if(pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD)
		   {
			   Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						 pkt[0], pkt[1]));
			return -1; 
		   }

		   // Byte 4 is the format version, and only 1 is accepted.
		   int verNum = pkt[4];
		   if(0x01 != verNum)
		   {
			   Log.e(_TAG, String.format("message format version %d incorrect", verNum));
			   return -2;
		   }
		   
		   int msgType = Utility.toUnsigned(pkt[5]);
		   if(141 != msgType)
		   {
			   Log.e(_TAG, String.format( "message type %d isn't GSS_MSG_SET_sensor_ALARM_SETTINGS_REP(%d)",
						 pkt[5], 141));
			return -3;
		   }

		   // Reply length from bytes 2 and 3, read as unsigned bytes.
		   int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
		   // Entries start right after the 6-byte header.
		   int idx = 6;
		   int modelID = 0;
		   // Both default to 1, so a reply without a 0x09 entry counts as a failure with reason 1.
		   int responseCode = 1;
		   int failedReason = 1;
		   // Each entry's value is read as one signed byte at idx + 2, whatever its length.
		   while(idx < len)
		   {
			  byte vid = pkt[idx];
			  switch(vid)
			  {
			  case 0x01:
				break;
			  case 0x09:
			 	 responseCode = pkt[idx+2];
				break;
			  case 0x0A:
				 failedReason = pkt[idx+2];
				break;
			  case 0x28:
					// modelID
				modelID = pkt[idx+2];
				break;
			  default:
				Log.e(_TAG, String.format("unknown variable 0x%x", vid));
				break;
			  }
		
			  // Advances past the id byte, the length byte and the value. For example, the entry
			  // 0x09 0x01 0x00 sets responseCode to 0 and moves idx on by 3.
			  idx += (Utility.toUnsigned(pkt[idx+1])+2); //jump
			}
			
			Log.d(_TAG, "Parse done!");
			// Only responseCode 0 counts as success. Any other code returns failedReason, which
			// may still be the default 1.
			if(responseCode == 0)
			{
			    Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
			    return 0;
			}
			else
			{
			    Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
		}
		
    	}
    	
	 /**
	  * Returns the bound typed in text, or a value below every allowed range when it is not a
	  * whole number that fits an int.
	  */
	 private static int parseBound(String text) {
		 try {
			 return Integer.parseInt(text);
		 } catch (NumberFormatException e) {
			 return Integer.MIN_VALUE;
		 }
	 }

	 /**
	  * Writes value as 4 bytes, most significant first, filling from index 3 down. For example,
	  * 300 gives 00 00 01 2C.
	  */
	 public byte[] toByteArray(int value) {
		  byte[] ret = new byte[4];
		  // The signed shift keeps the sign bits, so -40 becomes FF FF FF D8.
		  for (int i = 3 ; i > -1 ; i--) {
			  ret[i] = new Integer(value & 0xFF).byteValue();
		   value = (value >> 8);
		  }
		  return ret;
		 }
	 
	/**
	 * Fetches the current settings in one UDP request. On success it fills psi and builds the
	 * screen, and on failure it shows an error that either closes the activity or asks for
	 * credentials again.
	 */
	private class GetPushSettingsinfoTask extends AsyncTask<String, Void, byte[]> {
		
		private final CustomProgressDialog dialog;
		boolean cancelled;
		private GetPushSettingsinfoTask()
		{         
			dialog = CustomProgressDialog.createDialog(NewHomeSensor.this);
			cancelled = false;
        }

        @Override
        protected void onPreExecute()
        {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			   @Override
				 public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
				 {
				
					 if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
					 {
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					 }
					return false;
				 }
			 });
	
			dialog.show();
	    }
	    
        @Override
        protected byte[] doInBackground(String... cams) {
     
        	byte[] pkt = null;
        	
        	DatagramSocket sock = null;
        	final int TIMEOUT_TIME = 30 * 1000;
        	try {
        	    //Create socket
        		sock = new DatagramSocket();
        	    sock.setSoTimeout(TIMEOUT_TIME);

        	    //Create packet
        	    String camId = cams[0];
        	    byte[] camIdBytes = null;
        	    byte[] adminNameBytes = null;
        	    byte[] adminPWDBytes = null;
                

        	    camIdBytes = EncodingUtils.getBytes(camId, UTF8);
        	    adminNameBytes = EncodingUtils.getBytes(Admin_data[0], UTF8);
        	    adminPWDBytes = EncodingUtils.getBytes(Admin_data[1], UTF8);

        	    // The same 58-byte fixed layout as the set request, with the five 6-byte settings
        	    // replaced by ten 3-byte requests below.
        	    int len = 58+adminNameBytes.length+adminPWDBytes.length;
        	    pkt = new byte[len];

        	    int idx = 0;
        	    pkt[idx++] = (byte) 0xAB;
        	    pkt[idx++] = (byte) 0xCD;
        	    pkt[idx++] = 0x00;
        	    pkt[idx++] = (byte) (len - 4);
        	    pkt[idx++] = 0x01;
        	    pkt[idx++] = (byte) 0x8A;
        	    
		       pkt[idx++] = 0x01;      //id
	            pkt[idx++] = 0x01;      
	            pkt[idx++] = 0x01;      //ver
	            pkt[idx++] = 0x02;
	            pkt[idx++] = 0x0A;      //len
	            System.arraycopy(camIdBytes, 0, pkt, idx, 9);
	            idx+=9;     
	 
	            pkt[idx++] = 0x00;      //id
	            pkt[idx++] = 0x0E;      
	            pkt[idx++] = (byte) (adminNameBytes.length+1);      //len
	            System.arraycopy(adminNameBytes, 0, pkt, idx, adminNameBytes.length);
	            idx+=adminNameBytes.length; 
	            
	            pkt[idx++] = 0x00; 
	            
	            pkt[idx++] = 0x0F;      //id
	            pkt[idx++] = (byte) (adminPWDBytes.length+1);     //len
	            System.arraycopy(adminPWDBytes, 0, pkt, idx, adminPWDBytes.length);
	            idx+=adminPWDBytes.length;
	            
	            pkt[idx++] = 0x00;         

	            			// Each requested setting is sent as its id, a length of 1 and a single
	            			// zero byte. The ten blocks add 30 bytes in total.
	            			pkt[idx++] = (byte) 0x86;      //id
        				    pkt[idx++] = 0x01;

	            			pkt[idx++] = 0x00;
        				    
            				pkt[idx++] = (byte) 0x90;      //id
            				pkt[idx++] = 0x01;
            				
            				pkt[idx++] = 0x00;         				
            				pkt[idx++] = (byte) 0xA8;      //id
            				pkt[idx++] = 0x01;
        				    
            				pkt[idx++] = 0x00;
            				pkt[idx++] = (byte) 0xA9;      //id
            				pkt[idx++] = 0x01;
        				    
            				pkt[idx++] = 0x00;
            				pkt[idx++] = (byte) 0xAA;      //id
            				pkt[idx++] = 0x01;
        				    
            				pkt[idx++] = 0x00;
        				    
        				    pkt[idx++] = (byte) 0xAB;      //id
        				    pkt[idx++] = 0x01;
        				    // Load h-c
	            			pkt[idx++] = 0x00;
            				pkt[idx++] = (byte) 0xAC;     
            				pkt[idx++] = 0x01;
            				// Load l-c
	            			pkt[idx++] = 0x00;
            				pkt[idx++] = (byte) 0xAD;     
            				pkt[idx++] = 0x01;
            				// Load t-type
	            			pkt[idx++] = 0x00;
            				pkt[idx++] = (byte) 0xAE;     
            				pkt[idx++] = 0x01;
	            			pkt[idx++] = 0x00;
	            			pkt[idx++] = (byte) 0xB0;     
	            			pkt[idx++] = 0x01;
	            			pkt[idx++] = 0x00;
            				
            				// The closing byte fills the last slot, so idx ends at pkt.length.
            				pkt[idx++] = (byte) 0xFE;
            				
            	            InetAddress destAddress = InetAddress.getByName("127.0.0.1");
            	            DatagramPacket out =
            	                    new DatagramPacket(pkt, pkt.length, destAddress, 6037);
	
            	       try{     
	            	            //Send the packet
	            	            sock.send(out);
	
	            	            //receive the packet
	            	            byte[] _pkt = new byte[1514];
	            	            DatagramPacket in = new DatagramPacket(_pkt, _pkt.length);
	            	            sock.receive(in);
	
	            	            sock.close();
	
	            	            pkt = _pkt;
            	       }catch(InterruptedIOException ie)
            	       {
            	       		pkt = null;
							cd.push_resend_status = 1;
							bundle = new Bundle();
				    		bundle.putSerializable("CameraData", cd);
				            Intent resultIntent = new Intent();
				    		resultIntent.putExtras(bundle); 
				            setResult(RESULT_OK, resultIntent);	  
	            	       	Log.i(_TAG, "c sock.receive timeout!!!");
            	       }catch(IOException ie)
            	       {
            	       	pkt = null;
            	       	Log.e(_TAG, "IOException, ie = "+ie.toString());
            	       }
	
	            	    } catch (UnknownHostException uhe) {
	            	    	pkt = null;
	            	    	Log.e(_TAG, "UnknownHostException, uhe = "+uhe.toString());
	            	    } catch (SocketException se) {
	            	    	pkt = null;
	            	    	Log.e(_TAG, "SocketException = "+se.toString());
	            	    } finally {
	            	    	if(sock != null) sock.close();
	            	    }
	            	    return pkt;
        }
        
        @Override
        protected void onPostExecute(byte[] result)
        {
			// A cancelled fetch ignores its result because the activity is already finishing.
			if(!cancelled && dialog.isShowing())
			{
				dialog.dismiss();
				if(result == null)
				{
					// A timeout or socket failure leaves nothing to show, so OK closes the
					// activity.
					new MsgDialog(NewHomeSensor.this, R.string.error, R.string.get_settings_failed, false, R.string.ok, new DialogInterface.OnClickListener(){

						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
						
					}).Show();
					return;
				}else
				{
					// On success this parse has also saved the credentials into cd when save_admin
					// is 1.
					int failedReason = parseReply(result);
					int resId = -1;
					if(failedReason != 0)
					{
						// Reason 26 gets its own message and leads back to the credential prompt.
						// Every other reason ends by closing the activity.
						switch(failedReason)
						{
						case 4:
							resId = R.string.settings_updated_failed;
							break;
						case 5:
							resId = R.string.get_settings_failed;
							break;
						case 8:
							resId = R.string.error;
							break;
						case 26:
							resId = R.string.usernameerror;
				    		break;
						default:
							resId = R.string.get_settings_failed;
							break;
						}
						
						Log.e(_TAG, "Faield reason = "+failedReason+". errId = "+resId);
						// Unlike the other failures, this lets the user retry with new credentials
						// and does not close the activity.
						if(failedReason == 26){
							new MsgDialog(NewHomeSensor.this, R.string.error, resId, false, R.string.ok, new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which) {
									createDialog(Authentication_dialog).show();
								}
								
							}).Show();
						}
						else if(-1 != resId)
						{
							new MsgDialog(NewHomeSensor.this, R.string.error, resId, false, R.string.ok, new DialogInterface.OnClickListener(){

								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
								
							}).Show();
						}
						return;
					}
					
				}
				
				// Reached only when parseReply reported success; a failure has shown its dialog
				// and returned above.
				psi = new PushSettingsInfo();
				psi.Parse(result);
				// showSupportType runs before is_init_finish is set, so nothing done while
				// building the screen counts as an edit.
				showSupportType();
				is_init_finish = true;
			}
	    }

	    /**
	     * The same header and entry walk as the set reply, but message type must be 139. Unknown
	     * entry ids are skipped without logging.
	     */
	    int parseReply(byte[] pkt)
	    {
		   if(pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD)
		   {
			   Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						 pkt[0], pkt[1]));
			return -1; 
		   }

		   int verNum = pkt[4];
		   if(0x01 != verNum)
		   {
			   Log.e(_TAG, String.format("message format version %d incorrect", verNum));
			   return -2;
		   }
		   
		   int msgType = Utility.toUnsigned(pkt[5]);
		   if(139 != msgType)
		   {
			   Log.e(_TAG, String.format( "message type %d isn't GSS_MSG_GET_PUSH_ALARM_SETTINGS_REP(%d)",
						 pkt[5], 139));
			return -3;
		   }
	
		   int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
		   int idx = 6;
		   int modelID = 0;
		   int responseCode = 1;
		   int failedReason = 1;
		   while(idx < len)
		   {
			  int vid = pkt[idx];
			  switch(vid)
			  {
			  // Entry values are single signed bytes, so a reason above 127 reads as negative.
			  case 0x09:
				 responseCode = pkt[idx+2];
				break;
			  case 0x0A:
				 failedReason = pkt[idx+2];
				break;
			  case 0x28:
					// modelID
				modelID = pkt[idx+2];
				break;
			  }
	
			  idx += (Utility.toUnsigned(pkt[idx+1])+2); //jump
			}
			
			Log.d(_TAG, "Parse done!");
			if(responseCode == 0)
			{
				// Credentials are saved to the camera record only after the server accepts them,
				// and only when save_admin is 1.
				if(1 == cd.save_admin){
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
				}
			    Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
	
			    return 0;
			}
			else
			{
			    Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
		}
    }
	
	/**
	 * Mirrors the back button in showSupportType. With unsaved edits it asks to save, and
	 * otherwise it closes normally.
	 */
	public void onBackPressed()
	{
		Log.e(_TAG, "PushNotification-onBackPressed, get BACK key!!!");
		// The update button is null until a fetch succeeds, for example while the credential
		// dialog is showing, so the check must run first.
		if(sensor_update_bt != null && sensor_update_bt.getVisibility() == View.VISIBLE){
			 new AlertCustomDialog(NewHomeSensor.this)
				.setMessage(R.string.do_you_want_save)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if(cd != null)
						{
							// The same validation as the back and update buttons. Any rejected
							// value keeps the activity open with a message.
							cd.push_event = sensor_trigger;
						// check the value
						if(temperature_type == 0){
							if(higher.getText().toString().equals("")){
								new MsgDialog(NewHomeSensor.this, R.string.C_higherandLowerBoundValueRange).Show(); 
								return ;
							}
							high_temperature = parseBound(higher.getText().toString());
							
							if(lower.getText().toString().equals("")){
								new MsgDialog(NewHomeSensor.this, R.string.C_higherandLowerBoundValueRange).Show(); 
								return ;
							}
							low_temperature = parseBound(lower.getText().toString());
							
							if(high_temperature < -40 || high_temperature > 115 || low_temperature < -40 || low_temperature > 115) {
								 new MsgDialog(NewHomeSensor.this, R.string.C_higherandLowerBoundValueRange).Show();  
								 return ;
							}
							
						}else{
							if(higher.getText().toString().equals("")){
								new MsgDialog(NewHomeSensor.this, R.string.F_higherandLowerBoundValueRange).Show(); 
								return ;
							}
							high_temperature = parseBound(higher.getText().toString());
							
							if(lower.getText().toString().equals("")){
								new MsgDialog(NewHomeSensor.this, R.string.F_higherandLowerBoundValueRange).Show(); 
								return ;
							}
							low_temperature = parseBound(lower.getText().toString());
							
							if(high_temperature < -40 || high_temperature > 239 || low_temperature < -40 || low_temperature > 239) {
								 new MsgDialog(NewHomeSensor.this, R.string.F_higherandLowerBoundValueRange).Show(); 
								 return ;
							}
						}	
						if(high_temperature < low_temperature){
							 new MsgDialog(NewHomeSensor.this, R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();
							 return ;
						}
						// On success the task finishes the activity itself, so this handler does
						// not call finish.
						new SetPushSettingsTask().execute(cd.camId);
						Log.i(_TAG, "push save trigger == " + cd.push_event);
					}else
						Log.e(_TAG, "Error - CameraData is NULL");
						
					}
				})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				}).setCancelable(false).create().show();
		}else{
			// super.onBackPressed already finishes the activity, so the extra finish has no
			// further effect.
			super.onBackPressed();
			finish();
			return;
		}

	}

}
