/*
 * Shows a camera's video settings, lets the user change them through child screens and two
 * toggles, and sends the whole set back in one UDP request. The VideoSettingsData from the launch
 * intent fills the rows, and every edit lands on that same object. A visible Update button doubles
 * as the unsaved-changes flag. Update, Cancel and Back all lead to one step: reuse the camera's
 * saved account if one is stored, otherwise ask for credentials, then run SetVideoSettingsTask.
 * The task builds a type-length-value packet, sends it to port 6037 on the loopback address, waits
 * up to 20 seconds for a reply, parses it, and then either finishes the screen or shows an error.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

/**
 * The activity is itself the click listener for the six selectable rows wired in registerOnClick.
 * Each row opens a child screen whose result comes back to onActivityResult.
 */
public class VideoSettingsVideo extends Activity implements View.OnClickListener {
	
	/**
	 * Labels for brightness levels, indexed by the device value itself, so valid values run from 1
	 * to 10. onCreate overwrites slots 1, 5 and 10 with a localised word added; for example slot 5
	 * becomes "5 (" plus the medium string plus ")". Slot 0 stays empty.
	 */
	static final String[] brightness = new String[] {"", "1", "2", "3", "4", "", "6", "7", "8", "9", ""};
	/**
	 * Same layout as brightness, indexed by the sharpness value from 1 to 10.
	 */
	static final String[] sharpness = new String[] {"", "1", "2", "3", "4", "", "6", "7", "8", "9", ""};
	/**
	 * Filled in onCreate as index 0 high, 1 normal and 2 very high, and indexed directly by the
	 * lowLightSensitivity byte.
	 */
	static final String[] lowLightSensitivity = new String[3];
	/**
	 * Filled in onCreate; the index is chosen from indoorMode and lightFrequency together, as the
	 * place logic in onCreate and onActivityResult shows.
	 */
	static final String[] place = new String[5];
	/**
	 * Filled only when a preference result arrives; onCreate sets the preference label from
	 * resources directly.
	 */
	static final String[] preference = new String[4];
	
	private static final String	_TAG = "VideoSettingsVideo";
	TextView				videocolor_tv, brightness_tv, sharpness_tv, lowlightsensitivity_tv, place_tv, preference_tv;
	ToggleButton			timedisplayonvideo_tb, videoflip_tb;
	Button					update_bt;
	int						preference_v;
	/**
	 * vsd and vsd_return refer to the same object taken from the intent. Toggle edits through vsd
	 * and child-screen edits through vsd_return therefore change one set of values. vsd_set is
	 * pointed at that object before sending, and the task serialises it.
	 */
	VideoSettingsData		vsd, vsd_return, vsd_get, vsd_set;
	Bundle					bundle;
	/**
	 * Camera record from the intent. Its save_admin flag and saved account decide whether a
	 * request can be sent without asking, and its camId addresses the request.
	 */
	CameraData				cd;	
	/**
	 * Shared singleton used here for fonts and for saving the camera record after a successful
	 * send.
	 */
	ZwaveShareData shareData	= ZwaveShareData.instance();

	/**
	 * Account at index 0 and password at index 1, exactly as they go into the packet. They are
	 * filled from the saved camera record or from the authentication dialog before each task run.
	 */
	String Admin_data[] = new String[2];
	int resend_count = 1;
	/**
	 * The only dialog id that createDialog understands.
	 */
	private static final int Authentication_dialog	= 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_settings_video);
		
		Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup root = (ViewGroup)findViewById(R.id.relayout);
		shareData.setFont(root, AppUtils.getTypefaceByCustom(getAssets()));
		
		//catch crash
		if (!SplashScreen.disable_chash_handle) {
    		// Installed only when the splash screen's flag allows it, and it replaces the default
    		// handler for uncaught exceptions on every thread.
    		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));			
		}		
		
		((TextView) findViewById(R.id.titleView)).setText(R.string.conmenu_get_video_settings);
		videocolor_tv			= (TextView) findViewById(R.id.videocolor_videoSettingsVideo);
		brightness_tv			= (TextView) findViewById(R.id.brightness_videoSettingsVideo);
		sharpness_tv			= (TextView) findViewById(R.id.sharpness_videoSettingsVideo);
		lowlightsensitivity_tv	= (TextView) findViewById(R.id.lowlightsensitivity_videoSettingsVideo);
		place_tv				= (TextView) findViewById(R.id.place_videoSettingsVideo);
		preference_tv			= (TextView) findViewById(R.id.preference_videoSettingsVideo);
		
		timedisplayonvideo_tb = (ToggleButton)findViewById(R.id.timedisplayonvideo_ToggleButton);
		// A click has already flipped the toggle, so the handler only mirrors the new state into
		// vsd.timeOnVideo (1 checked, 0 unchecked). It also reveals Update to mark unsaved
		// changes.
		timedisplayonvideo_tb.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
				        update_bt.setVisibility(View.VISIBLE);
						if (!timedisplayonvideo_tb.isChecked()) {
							timedisplayonvideo_tb.setChecked(false);
							vsd.timeOnVideo = 0;
						}
						else {
							timedisplayonvideo_tb.setChecked(true);
							vsd.timeOnVideo = 1;
						}
				    }
				});
		
		Button cancel_bt = (Button) findViewById(R.id.cancel_videoSettings);				
		cancel_bt.setSelected(true);
		cancel_bt.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Points the send buffer at the edited settings before any branch below can start
				// the task.
				vsd_set = vsd_return;
                // A visible Update button means something was changed, so only then does it ask
                // whether to save; otherwise it simply closes.
                if(update_bt.getVisibility() == View.VISIBLE){
    			   new AlertCustomDialog(VideoSettingsVideo.this)
    			       .setMessage(R.string.do_you_want_save)			       
    			       .setPositiveButton(R.string.yes, (dialog, which) -> {
                     		// Saved credentials are reused only when save_admin is 1 and the
                     		// account is non-empty. In every other case the authentication dialog
                     		// opens, and its OK button starts the task itself.
                     		if (1 == cd.save_admin) {
                     			if(cd.save_account != null && !cd.save_account.equals("")){
                     				Admin_data[0] = cd.save_account;
                     				Admin_data[1] = cd.save_password;
    	                       		    if(null != cd)
    	               					new SetVideoSettingsTask().execute(cd.camId);
    	                    		else
    	                    			Log.e(_TAG, "Error - CameraData is NULL");
                     			}else{
                     				createDialog(Authentication_dialog).show();
                     			}                      			
                    		}else{
                    			createDialog(Authentication_dialog).show();
                    		} 			          
			        })
			        .setNegativeButton(R.string.no, (dialog, which) -> {
			        		// Declining discards the edits by closing without sending anything.
			        		finish();
			        })
			        .setCancelable(false)
			        .create()
			        .show();
                }else{
                	finish();
        		}      				
			}
		});
		
		// This is looked up after the cancel and time-toggle listeners are attached. Those
		// listeners read the field only when clicked, and by then it is set.
		update_bt = (Button) findViewById(R.id.update_videoSettings);				
		update_bt.setSelected(true);
		// Starts hidden. onClick and the toggles show it, and the success path in onPostExecute
		// hides it again.
		update_bt.setVisibility(View.INVISIBLE);
		
		update_bt.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				vsd_set = vsd_return;
					
                // Same credential decision as the Yes branch of the Cancel dialog, but without
                // asking first.
                if (1 == cd.save_admin) {
                	if(cd.save_account != null && !cd.save_account.equals("")){
	           	          Admin_data[0] = cd.save_account;
	           	          Admin_data[1] = cd.save_password;
		           	       if(null != cd)
		               		new SetVideoSettingsTask().execute(cd.camId);
		               	else
		               		Log.e(_TAG, "Error - CameraData is NULL");
                	}else{
                		createDialog(Authentication_dialog).show();
                	}
               }else{
            	   createDialog(Authentication_dialog).show();
               }               
			}
		});	
		
		videoflip_tb = (ToggleButton)findViewById(R.id.videoflip_ToggleButton);
		// Same pattern as the time toggle, writing 0 or 1 into vsd.imageFlip.
		videoflip_tb.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
				        update_bt.setVisibility(View.VISIBLE);
						if (!videoflip_tb.isChecked()) {
							videoflip_tb.setChecked(false);
							vsd.imageFlip = 0;
						}
						else {
							videoflip_tb.setChecked(true);
							vsd.imageFlip = 1;
						}
					}
				});
		
		// The label slots are rewritten on each onCreate so they follow the current locale. They
		// live in static arrays shared by every instance.
		bundle					= this.getIntent().getExtras();
		brightness[10]			= "10 (" + getString(R.string.bright) + ")";
		brightness[5]			= "5 (" + getString(R.string.medium) + ")";
		brightness[1]			= "1 (" + getString(R.string.dark) + ")";
		sharpness[10]			= "10 (" + getString(R.string.sharp) + ")";
		sharpness[5]			= "5 (" + getString(R.string.medium) + ")";
		sharpness[1]			= "1 (" + getString(R.string.less_sharp) + ")";
		lowLightSensitivity[0]	= getString(R.string.high);
		lowLightSensitivity[1]	= getString(R.string.normal);
		lowLightSensitivity[2]	= getString(R.string.very_high);
		place[0]				= getString(R.string.outdoor);
		place[1]				= getString(R.string.indoor) + " (60 Hz)";
		place[2]				= getString(R.string.indoor) + " (50 Hz)";
		place[3]				= getString(R.string.indoor_plus_sunlight) + " (60 Hz)";
		place[4]				= getString(R.string.indoor_plus_sunlight) + " (50 Hz)";
		
		if(null != bundle){			
			// Both extras are read as Serializable under these keys.
			cd = (CameraData) bundle.getSerializable("CameraData");
            vsd = (VideoSettingsData) bundle.getSerializable("VideoSettingsData");  
            
            // Without settings the rows stay blank and registerOnClick is never called, so no row
            // opens a child screen.
            if(null != vsd){
            	vsd_return = vsd;       
            	preference_v = vsd.preference;
            	// Values outside 0 to 3 leave the preference label as the layout defines it.
            	switch(preference_v){
            	  case 0: preference_tv.setText(R.string.video_motion);
            	    break;
            	  case 1: preference_tv.setText(R.string.image_quality);
            	    break;
            	  case 2: preference_tv.setText(R.string.better_quality);
            	    break;
            	  case 3: preference_tv.setText(R.string.best_quality);
            	    break;
            	  default:
            		 break;
            	}            	
            	            	
            	// 0 shows colour; any other value shows black and white.
            	if(vsd.videoColor == 0)
                  videocolor_tv.setText(R.string.color);
            	else
            	  videocolor_tv.setText(R.string.black_and_white);
            	
                // The byte is used directly as an array index, so it must lie within 0 to 10.
                brightness_tv.setText(brightness[vsd.brightness]);
                
                // A zero support flag hides both the row and its divider view; otherwise the value
                // labels the row.
                if(vsd.sharpnessSupported == 0){
                	RelativeLayout sharpnessllParam = (RelativeLayout) findViewById(R.id.RelativeLayout_sharpness);
                	View sharpnesslineParam =  findViewById(R.id.View02);
                	if(null != sharpnessllParam){
                	  sharpnessllParam.setVisibility(View.GONE); 
                	}
                	if(null != sharpnesslineParam){
                	  sharpnesslineParam.setVisibility(View.GONE);
                	}                	
                }else
                  sharpness_tv.setText(sharpness[vsd.sharpness]);
                
                if(vsd.lowLightSensitivitySupported == 0){
                	RelativeLayout lowllParam = (RelativeLayout) findViewById(R.id.RelativeLayout_lowlightsensitivity);
                	View llineParam =  findViewById(R.id.View03);
                	if(null != lowllParam){
                		lowllParam.setVisibility(View.GONE);
                	}
                	if(null != llineParam){
                	    llineParam.setVisibility(View.GONE); 
                	}                	
                }else
                  lowlightsensitivity_tv.setText(lowLightSensitivity[vsd.lowLightSensitivity]);
                
                // indoorMode 0 is outdoor, 1 is indoor, and anything else is indoor plus sunlight.
                // For the two indoor modes, lightFrequency 0 picks the 60 Hz label and any other
                // value the 50 Hz one. For example, indoorMode 2 with lightFrequency 1 shows
                // place[4].
                if(vsd.indoorMode == 0)
                  place_tv.setText(place[0]);
                else if(vsd.indoorMode == 1){
                  if(vsd.lightFrequency == 0)
                      place_tv.setText(place[1]);
                    else
                      place_tv.setText(place[2]);                	
                }else{
                  if(vsd.lightFrequency == 0)
                      place_tv.setText(place[3]);
                    else
                      place_tv.setText(place[4]);                	
                }
                
                if(vsd.timeOnVideo == 0)
                	timedisplayonvideo_tb.setChecked(false);
                else
                	timedisplayonvideo_tb.setChecked(true);
                
                if(vsd.imageFlipSupported == 0){
                	RelativeLayout videoflipllParam = (RelativeLayout) findViewById(R.id.RelativeLayout_videoflip);
                	View videoflipParam =  findViewById(R.id.View07);
                	if(null != videoflipllParam){
                		videoflipllParam.setVisibility(View.GONE);
                	}
                	if(null != videoflipParam){
                	    videoflipParam.setVisibility(View.GONE); 
                	}                	
                }else{
                   if(vsd.imageFlip == 0)
                  	 videoflip_tb.setChecked(false);
                   else
                     videoflip_tb.setChecked(true);       
                }
                
                // Rows become clickable only once settings are present.
                registerOnClick();				
            }
		}
	}		

	/**
	 * For each of the six settings, the arrow icon, the label and the whole row all send their
	 * clicks to onClick.
	 */
	private void registerOnClick() {
		((ImageView) findViewById(R.id.videocolorBtn)).setOnClickListener(this);
		TextView videocolorLabelParam = (TextView) findViewById(R.id.videocolor_label_videoSettingsVideo);
		videocolorLabelParam.setSelected(true);
		videocolorLabelParam.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.RelativeLayout_videocolor)).setOnClickListener(this);
		
		((ImageView) findViewById(R.id.brightnessBtn)).setOnClickListener(this);
		TextView brightnessLabelParam = (TextView) findViewById(R.id.brightness_label_videoSettingsVideo);
		brightnessLabelParam.setSelected(true);
		brightnessLabelParam.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.RelativeLayout_brightness)).setOnClickListener(this);
		
		((ImageView) findViewById(R.id.sharpnessBtn)).setOnClickListener(this);
		TextView sharpnessLabelParam = (TextView) findViewById(R.id.sharpness_label_videoSettingsVideo);
		sharpnessLabelParam.setSelected(true);
		sharpnessLabelParam.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.RelativeLayout_sharpness)).setOnClickListener(this);
		
		((ImageView) findViewById(R.id.lowlightsensitivityBtn)).setOnClickListener(this);
		TextView lowlightsensitivityLabelParam = (TextView) findViewById(R.id.lowlightsensitivity_label_videoSettingsVideo);
		lowlightsensitivityLabelParam.setSelected(true);
		lowlightsensitivityLabelParam.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.RelativeLayout_lowlightsensitivity)).setOnClickListener(this);
		
		((ImageView) findViewById(R.id.placeBtn)).setOnClickListener(this);
		TextView placeLabelParam = (TextView) findViewById(R.id.place_label_videoSettingsVideo);
		placeLabelParam.setSelected(true);
		placeLabelParam.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.RelativeLayout_place)).setOnClickListener(this);
		
		((ImageView) findViewById(R.id.preferenceBtn)).setOnClickListener(this);
		TextView preferenceLabelParam = (TextView) findViewById(R.id.preference_label_videoSettingsVideo);
		preferenceLabelParam.setSelected(true);
		preferenceLabelParam.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.RelativeLayout_preference)).setOnClickListener(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View view) {
		// Every case shows Update, even if the child screen later returns nothing. It then opens
		// the child with the current vsd and uses a string resource id as the request code, which
		// onActivityResult matches on.
		Intent intent = new Intent();
		Bundle mBundle;
		switch (view.getId()){
		case R.id.videocolorBtn:
		case R.id.videocolor_label_videoSettingsVideo:
		case R.id.RelativeLayout_videocolor:
			update_bt.setVisibility(View.VISIBLE);
		    intent.setClass(this, SetVideoColor.class);
		    mBundle = new Bundle();
		    mBundle.putSerializable("VideoSettingsData", vsd);
		    intent.putExtras(mBundle);
		    startActivityForResult(intent, R.string.video_color);
 			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		    break;
		case R.id.brightnessBtn:
		case R.id.brightness_label_videoSettingsVideo:
		case R.id.RelativeLayout_brightness:
			update_bt.setVisibility(View.VISIBLE);
			intent.setClass(this, SetBrightness.class);
		    mBundle = new Bundle();
		    mBundle.putSerializable("VideoSettingsData", vsd);
		    intent.putExtras(mBundle);
		    startActivityForResult(intent, R.string.brightness);
	        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		    break;
		case R.id.sharpnessBtn:
		case R.id.sharpness_label_videoSettingsVideo:
		case R.id.RelativeLayout_sharpness:
			update_bt.setVisibility(View.VISIBLE);
			intent.setClass(this, SetSharpness.class);
		    mBundle = new Bundle();
		    mBundle.putSerializable("VideoSettingsData", vsd);
		    intent.putExtras(mBundle);
		    startActivityForResult(intent, R.string.sharpness);
	        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		    break;
		case R.id.lowlightsensitivityBtn:
		case R.id.lowlightsensitivity_label_videoSettingsVideo:
		case R.id.RelativeLayout_lowlightsensitivity:
			update_bt.setVisibility(View.VISIBLE);
			intent.setClass(this, SetLowLightSensitivity.class);
		    mBundle = new Bundle();
		    mBundle.putSerializable("VideoSettingsData", vsd);
		    intent.putExtras(mBundle);
		    startActivityForResult(intent, R.string.low_light_sensitivity);
	        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		    break;
		case R.id.placeBtn:
		case R.id.place_label_videoSettingsVideo:
		case R.id.RelativeLayout_place:
			update_bt.setVisibility(View.VISIBLE);
			intent.setClass(this, SetPlace.class);
		    mBundle = new Bundle();
		    mBundle.putSerializable("VideoSettingsData", vsd);
		    intent.putExtras(mBundle);
		    startActivityForResult(intent, R.string.place);
	        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		    break;
		case R.id.preferenceBtn:
		case R.id.preference_label_videoSettingsVideo:
		case R.id.RelativeLayout_preference:
			update_bt.setVisibility(View.VISIBLE);
			intent.setClass(this, SetPreference.class);
		    mBundle = new Bundle();
		    mBundle.putSerializable("VideoSettingsData", vsd);
		    intent.putExtras(mBundle);
		    startActivityForResult(intent, R.string.preference);
	        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		    break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Each case accepts a result only when it comes with RESULT_OK and a value past its
		// sentinel. It then updates the row label and writes the byte into vsd_return, the same
		// object vsd refers to.
		switch(requestCode) {
		  case R.string.video_color:
			if(resultCode == RESULT_OK){
				// A missing extra yields -1 and is ignored; 0 means colour and anything else black
				// and white.
				int data_int = data.getIntExtra("VideoColor", -1);
				if(data_int > -1) {
					if(data_int == 0)
					   videocolor_tv.setText(R.string.color);
					else
					   videocolor_tv.setText(R.string.black_and_white);
					vsd_return.videoColor = (byte) data_int;
				}
			}
			break;
			
		  case R.string.brightness:
			if(resultCode == RESULT_OK){
				// The default of 0 counts as no answer because brightness levels start at 1.
				int data_int = data.getIntExtra("Brightness", 0);
				if(data_int > 0) {
				  brightness_tv.setText(brightness[data_int]);
				  vsd_return.brightness = (byte) data_int;
				}
			}
			break;
			
		  case R.string.sharpness:
			if(resultCode == RESULT_OK){
				int data_int = data.getIntExtra("Sharpness", 0);
				if(data_int > 0) {
				  sharpness_tv.setText(sharpness[data_int]);
				  vsd_return.sharpness = (byte) data_int;
				}
			}
			break;
			
		  case R.string.low_light_sensitivity:
			if(resultCode == RESULT_OK){
				// The -1 default is skipped; values 0 to 2 index the label array.
				int data_int = data.getIntExtra("LowLightSensitivity", -1);
				if(data_int > -1) {
				  lowlightsensitivity_tv.setText(lowLightSensitivity[data_int]);
				  vsd_return.lowLightSensitivity = (byte) data_int;
				}
			}
			break;
			
		  case R.string.place:
			if(resultCode == RESULT_OK){
				// Expects two ints, indoorMode then lightFrequency, which map to a label the same
				// way as in onCreate.
				int[] data_place = data.getIntArrayExtra("Place");
				Log.e(_TAG, "data_place[0] = " + data_place[0] + ", data_place[1] = " + data_place[1]);
				if(data_place.length > 1) {					
					if(data_place[0] == 0)
					   place_tv.setText(place[0]);
					else if(data_place[0] == 1){
						if(data_place[1] == 0)
						   place_tv.setText(place[1]);
						else
						   place_tv.setText(place[2]);
					}else{
						if(data_place[1] == 0)
						   place_tv.setText(place[3]);
						else
						   place_tv.setText(place[4]);						
					}
					// Both bytes are stored because the packet carries them as separate entries.
					vsd_return.indoorMode = (byte) data_place[0];
					vsd_return.lightFrequency = (byte) data_place[1];
				}
			}
			break;
			
		  case R.string.preference:
			if(resultCode == RESULT_OK){
				// The label array is filled here before use because onCreate never fills it; valid
				// indexes are 0 to 3.
				int data_int = data.getIntExtra("PreferenceIndex", -1);
				if(data_int > -1) {					
			      // _preference aliases the static array, so these writes fill preference itself.
			      String[] _preference = preference;
			      _preference[0] = getString(R.string.video_motion);
			      _preference[1] = getString(R.string.image_quality);
			      _preference[2] = getString(R.string.better_quality);
			      _preference[3] = getString(R.string.best_quality);
					
			      preference_tv.setText(_preference[data_int]);
				  vsd_return.preference = (byte) data_int;
				}
			}
			break;
			
		  default:
			break;
		}
	}

	/**
	 * Builds a new dialog on each call and returns null for any id other than
	 * Authentication_dialog; every caller in this class passes that id.
	 */
	private AlertCustomDialog createDialog(int id) {
		AlertCustomDialog dialog = null;
        View authentication_dialog = null;
		switch (id) {
		    case Authentication_dialog:
			   LayoutInflater factory = LayoutInflater.from(this);
			   authentication_dialog = factory.inflate(R.layout.authentication_dialog, null);
			   EditText username_et = (EditText)authentication_dialog.findViewById(R.id.username_edit);
			   EditText password_et = (EditText)authentication_dialog.findViewById(R.id.password_edit);
			   dialog = new AlertCustomDialog(this)
			            .setTitle(R.string.authentication)
			            .setView(authentication_dialog)
			            .setCancelable(false)
						.setPositiveButton(R.string.ok, (dialog1,	which) -> {
	                		// The typed account and password pass through
	                		// AESUtils.encryptDecryptString. The result is what the packet carries
	                		// and, after a successful send with save_admin set, what gets stored
	                		// on the camera record.
	                		Admin_data[0] = AESUtils.encryptDecryptString(username_et.getText().toString().getBytes());
	                		Admin_data[1] = AESUtils.encryptDecryptString(password_et.getText().toString().getBytes());
			                if(null != cd){
                              // An empty account shows an error whose OK button reopens this
                              // prompt. The user stays in the loop until they enter an account or
                              // press Cancel.
                              if(Admin_data[0] != null && !Admin_data[0].equals("")){                            	   
			            	    new SetVideoSettingsTask().execute(cd.camId);
                              }else{                        		  
                        	    new MsgDialog(this, R.string.error, R.string.authnotnull, false, R.string.ok,
                        	    		(dialog2,	which2) -> {
            	                	       createDialog(Authentication_dialog).show();
                        	    }).Show();
                              }
			                }
			                else
			            	    Log.e(_TAG, "Error - CameraData is NULL");
			            })
			            .setNegativeButton(		R.string.cancel, (dialog1,	which) -> {})
			            .create();
			   break;
		    default:
		       break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onBackPressed() {
        // Mirrors the Cancel button: unsaved edits trigger the save prompt, otherwise the default
        // back handling closes the screen.
        if(update_bt != null && update_bt.getVisibility() == View.VISIBLE){
		   new AlertCustomDialog(this)
		       .setMessage(R.string.do_you_want_save)
		       .setPositiveButton(R.string.yes, (dialog, which) -> {
                // Unlike the Cancel button, this assigns vsd_set only after the user answers Yes.
                vsd_set = vsd_return;
          		if (1 == cd.save_admin) {
          			if(cd.save_account != null && !cd.save_account.equals("")){
          				Admin_data[0] = cd.save_account;
          				Admin_data[1] = cd.save_password;
                       if(null != cd)
               			new SetVideoSettingsTask().execute(cd.camId);
                     else
               		    Log.e(_TAG, "Error - CameraData is NULL");
          			}else{
          				createDialog(Authentication_dialog).show();
          			}                      			
         		}else{
         			createDialog(Authentication_dialog).show();
         		}     		          
		       })
		       .setNegativeButton(R.string.no, (dialog, which) -> {
		            	finish();
		             })
		       .setCancelable(false)
		       .create()
		       .show();
        } else{
       	    super.onBackPressed();
		    finish();
		 }   
	}
	
	/**
	 * Sends vsd_set and Admin_data for the camera id passed to execute, with a progress dialog
	 * shown meanwhile. The reply is turned into a finish or an error dialog on the UI thread.
	 */
	private class SetVideoSettingsTask extends AsyncTask<String, Void, byte[]> {

		private final CustomProgressDialog dialog;
		/**
		 * Set when the user backs out of the progress dialog; onPostExecute then does nothing,
		 * since the activity is already finishing.
		 */
		boolean cancelled = false;

		private SetVideoSettingsTask() {
			dialog = CustomProgressDialog.createDialog(VideoSettingsVideo.this);
		}

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			// Back on the progress dialog ends the screen instead of waiting. The background send
			// still runs until its reply or timeout, and the cancelled flag drops its outcome.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						Log.d("xxxx", "recvd keycode_back, ignore it!");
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
		protected byte[] doInBackground(String... param) {
			String camId = param[0];
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				// receive blocks for at most 20 seconds. A timeout raises SocketTimeoutException,
				// which the InterruptedIOException branch below catches because it is the
				// superclass.
				sock.setSoTimeout(20000);

				/*
				 *  Compose the Video Settings msg
				 * 
				 */					
				byte[] camId_pkt = EncodingUtils.getBytes(camId, "UTF-8");
				// Both credentials are encoded as UTF-8, and their combined length auth_len sizes
				// the packet.
				byte[] admin_pkt = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] passwd_pkt = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				
				// Everything apart from the two credentials has a fixed size, so the packet is
				// auth_len + 93 bytes. For a 5-byte account and a 4-byte password, auth_len is 9,
				// the array is 102 bytes and byte 3 holds 98, the count of bytes after the 4-byte
				// header.
				int auth_len = admin_pkt.length + passwd_pkt.length;
				int j_src;			   
				byte[] Msg_Header = new byte[auth_len + 93];
				
				byte[] ResX_buffer;
				byte[] ResY_buffer;
					  
				// Bytes 0 and 1 are the same two-byte magic that parseReply checks on the reply.
				// Bytes 2 and 3 are a big-endian length, and byte 2 is always zero here.
				Msg_Header[0] = (byte) 0xab;
				Msg_Header[1] = (byte) 0xcd;
				Msg_Header[2] = 0x00;
				Msg_Header[3] = (byte) (auth_len + 89);
				
			    Msg_Header[4]	 = (byte) 0x01;	// version
			    Msg_Header[5]	 = (byte) 0x0d;	// cmd/msg type	- 13
			    // Bytes 6 to 8 form one type-length-value entry: type 0x01, length 1, value 1.
			    // This is the same layout parseReply walks.
			    Msg_Header[6]	 = (byte) 0x01;
			    Msg_Header[7]	 = (byte) 0x01;
			    Msg_Header[8]	 = (byte) 0x01;
			    // Entry type 0x02 with length 0x0a, which covers the nine camera id bytes plus the
			    // zero at byte 20.
			    Msg_Header[9]	 = (byte) 0x02;
			    Msg_Header[10]	 = (byte) 0x0a;
			    // camId must encode to at least nine UTF-8 bytes; only the first nine are sent.
			    Msg_Header[11]	 = camId_pkt[0];
			    Msg_Header[12]	 = camId_pkt[1];
			    Msg_Header[13]	 = camId_pkt[2];
			    Msg_Header[14]	 = camId_pkt[3];
			    Msg_Header[15]	 = camId_pkt[4];
			    Msg_Header[16]	 = camId_pkt[5];
			    Msg_Header[17]	 = camId_pkt[6];
			    Msg_Header[18]	 = camId_pkt[7];
			    Msg_Header[19]	 = camId_pkt[8];
			    Msg_Header[20]	 = 0x00;
			    // account: id(14) + len(account_length + 1) + account + 0x00
			    Msg_Header[21]	 = (byte) 0x0e;
			    // The length counts the account bytes plus the zero terminator written after them.
			    Msg_Header[22]	 = (byte) (admin_pkt.length + 1);
	            
			    // The account starts at byte 23, so everything after it is addressed relative to
			    // admin_pkt.length.
			    for(j_src = 0; j_src < admin_pkt.length; j_src++) {
			    	Msg_Header[j_src + 23] = admin_pkt[j_src];
			    }
			    	
				Msg_Header[admin_pkt.length + 23] = 0x00;			
				// password: id(15) + len(password_length + 1) + password + 0x00
				Msg_Header[admin_pkt.length + 24] = (byte) 0x0f;
				Msg_Header[admin_pkt.length + 25] = (byte) (passwd_pkt.length + 1);
			    // The password starts at admin_pkt.length + 26, so its terminator lands at
			    // auth_len + 26.
			    for (j_src = 0; j_src < passwd_pkt.length; j_src++) {
			    	Msg_Header[admin_pkt.length + 26 + j_src] = passwd_pkt[j_src];
			    }
				Msg_Header[auth_len + 26] = 0x00;
							
			    // From here on, offsets depend only on auth_len. Resolutions go out as two
			    // big-endian bytes taken from the low half of toByteArray's result; for example
			    // 1280 becomes 0x05 0x00, and any higher bits are dropped.
			    ResX_buffer = toByteArray(vsd_set.resolutionX);
			    Msg_Header[auth_len + 27] = 0x04;
			    Msg_Header[auth_len + 28] = 0x02;
			    Msg_Header[auth_len + 29] = ResX_buffer[2];
			    Msg_Header[auth_len + 30] = ResX_buffer[3];
			    
			    ResY_buffer = toByteArray(vsd_set.resolutionY);
			    Msg_Header[auth_len + 31] = 0x05;
			    Msg_Header[auth_len + 32] = 0x02;
			    Msg_Header[auth_len + 33] = ResY_buffer[2];
			    Msg_Header[auth_len + 34] = ResY_buffer[3];
			    
			    // Each remaining setting is a type byte, a length of 1 and a one-byte value from
			    // vsd_set. This includes fields this screen never edits, which are sent back as
			    // they arrived.
			    Msg_Header[auth_len + 35] = 0x07;
			    Msg_Header[auth_len + 36] = 0x01;
			    Msg_Header[auth_len + 37] = vsd_set.frameRate;
			    Msg_Header[auth_len + 38] = 0x06;
			    Msg_Header[auth_len + 39] = 0x01;
			    Msg_Header[auth_len + 40] = (byte) vsd_set.bitrateIndex;
			    Msg_Header[auth_len + 41] = 0x13;
			    Msg_Header[auth_len + 42] = 0x01;
			    Msg_Header[auth_len + 43] = vsd_set.autoSelect;
			    Msg_Header[auth_len + 44] = 0x16;
			    Msg_Header[auth_len + 45] = 0x01;
			    Msg_Header[auth_len + 46] = vsd_set.indoorMode;
			    Msg_Header[auth_len + 47] = 0x17;
			    Msg_Header[auth_len + 48] = 0x01;
			    Msg_Header[auth_len + 49] = vsd_set.lightFrequency;
			    Msg_Header[auth_len + 50] = 0x18;
			    Msg_Header[auth_len + 51] = 0x01;
			    Msg_Header[auth_len + 52] = vsd_set.ledMode;
			    Msg_Header[auth_len + 53] = 0x19;
			    Msg_Header[auth_len + 54] = 0x01;
			    Msg_Header[auth_len + 55] = vsd_set.brightness;
			    Msg_Header[auth_len + 56] = 0x24;
			    Msg_Header[auth_len + 57] = 0x01;
			    Msg_Header[auth_len + 58] = vsd_set.motionSensitivity;
			    Msg_Header[auth_len + 59] = 0x25;
			    Msg_Header[auth_len + 60] = 0x01;
			    Msg_Header[auth_len + 61] = vsd_set.timeOnVideo;
			    Msg_Header[auth_len + 62] = 0x2b;
			    Msg_Header[auth_len + 63] = 0x01;
			    Msg_Header[auth_len + 64] = vsd_set.remoteMotorControllable;
			    Msg_Header[auth_len + 65] = 0x34;
			    Msg_Header[auth_len + 66] = 0x01;
			    Msg_Header[auth_len + 67] = vsd_set.preferenceSupported;
			    Msg_Header[auth_len + 68] = 0x35;
			    Msg_Header[auth_len + 69] = 0x01;
			    Msg_Header[auth_len + 70] = vsd_set.preference;
			    Msg_Header[auth_len + 71] = 0x3d;
			    Msg_Header[auth_len + 72] = 0x01;
			    Msg_Header[auth_len + 73] = vsd_set.imageFlipSupported;
			    Msg_Header[auth_len + 74] = 0x3e;
			    Msg_Header[auth_len + 75] = 0x01;
			    Msg_Header[auth_len + 76] = vsd_set.imageFlip;
			    Msg_Header[auth_len + 77] = 0x3f;
			    Msg_Header[auth_len + 78] = 0x01;
			    Msg_Header[auth_len + 79] = vsd_set.lowLightSensitivitySupported;
			    Msg_Header[auth_len + 80] = 0x40;
			    Msg_Header[auth_len + 81] = 0x01;
			    Msg_Header[auth_len + 82] = vsd_set.lowLightSensitivity;
			    
			    Msg_Header[auth_len + 83] = 0x41;
			    Msg_Header[auth_len + 84] = 0x01;
			    Msg_Header[auth_len + 85] = vsd_set.videoColor;
			    
			    Msg_Header[auth_len + 86] = 0x56;
			    Msg_Header[auth_len + 87] = 0x01;
			    Msg_Header[auth_len + 88] = vsd_set.sharpnessSupported;
			    
			    Msg_Header[auth_len + 89] = 0x57;
			    Msg_Header[auth_len + 90] = 0x01;
			    Msg_Header[auth_len + 91] = vsd_set.sharpness;
			    // end of message
			    Msg_Header[auth_len + 92] = (byte) 0xfe;
					
				try {
					// Sends to port 6037 on the loopback address, and the same socket then waits
					// for the reply.
					InetAddress gresById = InetAddress.getByName("127.0.0.1");
		    		DatagramPacket dp = new DatagramPacket(Msg_Header, Msg_Header.length, gresById, 6037);	    		

					try {
						sock.send(dp);				
						// The reply buffer holds 1514 bytes. The whole buffer is returned, and
						// parseReply uses the length field inside it to find where the entries
						// end.
						byte[] reply_pkt = new byte[1514];
						DatagramPacket recv_dp = new DatagramPacket(reply_pkt, reply_pkt.length);	    		
			    		sock.receive(recv_dp);
			    		sock.close();				
			    		return reply_pkt;
					} catch (InterruptedIOException ie) {
						Log.i(_TAG, "sock.receive timeout!!!");				
						return null;
					} catch (IOException e) {
						Log.e(_TAG, "IOException, ie = " + e.toString());
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					return null;
				} 
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
				return null;
			} finally {
				// The finally block closes the socket on every path, including after the explicit
				// close on success.
				if (sock != null) {
					sock.close();
				}
			}
		}
		
		@Override
		protected void onPostExecute(byte[] result) {		
			if(cancelled){
			   return;
			}
            
			// A null result means a socket, send or receive error. The user sees the generic
			// failure, and pressing OK closes the screen.
			if (result == null) {
				if (dialog.isShowing())
					dialog.dismiss();
				new MsgDialog(VideoSettingsVideo.this, R.string.error,
					R.string.setsettings_set_video_settings_failed, false, R.string.ok, (dialog1, which) -> {
						finish();
					}).Show();
				return;
			}
					
			// 0 means success, negative values are failed header checks, and positive values are
			// the failed-reason byte from the reply.
			int reason = this.parseReply(result);
			if (reason == 0) {
				// Stores the sent object in both static fields of VideoSettings.
				VideoSettings.vsd_set = vsd_set;
				VideoSettings.vsd_get = vsd_set;  
				
            	update_bt.setVisibility(View.INVISIBLE);
            	
            	// With save_admin set, the credentials that just worked are stored on the camera
            	// record and saved. The record is also handed back to the caller through
            	// setResult.
            	if (1 == cd.save_admin) {
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
					shareData.updateCamera2DB(cd.camId, cd);

					Bundle mBundle = new Bundle();
					Intent intent = new Intent();
					mBundle.putSerializable("CameraData", cd);
					intent.putExtras(mBundle);
					setResult(RESULT_OK, intent);
				}
				// The progress dialog stays up 5 seconds after success before the screen closes.
				if (dialog.isShowing()) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							SetVideoSettingsTask.this.dialog.dismiss();
							finish();
						}
					}, 5000);
				} else {
					finish();
				}
				return;
			}
			// fail
			if (dialog.isShowing())
				dialog.dismiss();
			// Reasons 5 and 26 get specific messages. Anything else, including the negative parse
			// errors, shows the generic failure.
			int errId = R.string.setsettings_set_video_settings_failed;
			switch (reason) {
			case 5:
				errId = R.string.getsettings_get_video_settings_failed;
				break;
			case 26:
				errId = R.string.usernameerror;
				break;
			}
			Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
			// For reason 26, pressing OK reopens the authentication dialog so the user can retry
			// without losing the screen; other failures close it.
			if (reason == 26) {
				new MsgDialog(VideoSettingsVideo.this, R.string.error, errId, false, R.string.ok,
						(dialog1,	which) -> {
				createDialog(Authentication_dialog).show();
				}).Show();
			} else {
				new MsgDialog(VideoSettingsVideo.this, R.string.error, errId, false, R.string.ok,
						(dialog12,	which) -> {
								finish();
				}).Show();
			}
		}

		/**
		 * Validates the reply header, walks its entries and returns 0 on success. It returns -1 to
		 * -3 for a bad magic, version or message type, and otherwise the failed-reason byte.
		 */
		int parseReply(byte[] result) {
			byte[] pkt = result;

			if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}
			// The reply must be type 14, answering the type 13 request sent by doInBackground.
			if (14 != pkt[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
				return -3;
			}
			// Reads the big-endian unsigned length from bytes 2 and 3; for example 0x00 0x12 gives
			// 18. The entry loop below stops at this index.
			int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

			// Both start at 1, so a reply without a RESPONSE_CODE entry counts as failed. It then
			// returns reason 1 unless a FAILED_REASON entry says otherwise.
			byte responseCode = 1;
			byte failedReason = 1;
			byte modelId = 0;
			// each variable: type(1) + len(1) + value(len)
			for (int i = 6; i < len;) {
				// After reading type and length, i points at the value's first byte, which the
				// switch reads. i is then advanced by the unsigned length, so unknown entries are
				// skipped whole.
				byte type = pkt[i++];
				byte rlen = pkt[i++];
				switch (type) {
				case 0x01: // TRANS_NO_FAIL
					break;
				case 0x09: // RESPONSE_CODE
					responseCode = pkt[i];
					break;
				case 0x0a: // FAILED_REASON
					failedReason = pkt[i];
					break;
				case 0x28: // MODEL_ID
					modelId = pkt[i];
					break;
				default:
					Log.e(_TAG, String.format("unknown variable 0x%x", type));
					break;
				}
				i += Utility.toUnsigned(rlen);
			}
			Log.d(_TAG, "Parse done!");
			// On success with save_admin set, the camera record is saved again. If that save
			// reports success, its path is set to the app file named after the camera id.
			if (0 == responseCode) {
				if (1 == cd.save_admin) {
					if (shareData.updateCamera2DB(cd.camId, cd))
						cd.path = getFileStreamPath(cd.camId).toString();
				}

				Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			}
			Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}

		/**
		 * Splits an int into four bytes, most significant first, by writing the low byte into
		 * slots 3, 2, 1 and 0 while shifting right by 8 each time. For example, 1280 gives 0, 0,
		 * 5, 0.
		 */
		public byte[] toByteArray(int iSource) {
			byte[] bLocalArr = new byte[4];
			for (int i = 3; i > -1; i--) {
				bLocalArr[i] = (new Integer(iSource & 0xff)).byteValue();
				iSource = iSource >> 8;
			}

			return bLocalArr;
		}

	}
}
