/*
 * Lets the user read and change a camera's stream settings, either the mobile stream
 * (MobileSettingsData) or the normal stream (VideoSettingsData), by exchanging UDP datagrams with
 * a service on the local device at port 6037. onCreate takes CameraData from the intent, picks the
 * stream from the model's stream type and cd.streamingType, and starts a get task. That task's
 * reply fills both the get and the set object and then the form. Editor activities and toggles
 * change the set objects and make update_bt VISIBLE, which serves as the unsaved-changes flag.
 * Saving needs credentials in Admin_data, taken from the saved account or the authentication
 * dialog, before a set task sends the request; on success cd goes back as the activity result and
 * the activity finishes.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MobileSettingsData;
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

public class MobileSettings extends Activity implements OnClickListener
{
	private static final String _TAG = "mCamView-MobileSettings";
	/**
	 * This is the only id createDialog handles; for any other id it returns null.
	 */
	private static final int Authentication_dialog = 0;

	/**
	 * Labels for the mobile stream's bitrateIndex, 0 to 11; index 2 reads "128 Kbps". showSettings
	 * and onActivityResult index this table directly, so the index must stay inside it.
	 */
	static final String[] bitrate =
	{
			"32 Kbps","64 Kbps", "128 Kbps" , "192 Kbps" , "256 Kbps",
			"512Kbps", "768Kbps" , "1Mbps" , "1.2Mbps" , "1.5Mbps",
			"2Mbps", "3Mbps"
	};
	/**
	 * Labels for the normal stream's bitrateIndex, 0 to 9. The same index names a different rate
	 * than in bitrate: index 2 is "256 Kbps" here.
	 */
	static final String[] bitrate_normal =
	{
			"64 Kbps", "128 Kbps" , "256 Kbps",
			"512 Kbps", "768 Kbps" , "1 Mbps" , "1.2 Mbps" , "1.5 Mbps",
			"2 Mbps", "3 Mbps"
	};

	/**
	 * Camera record passed in under the "CameraData" extra. Its streamingType picks which settings
	 * object, editor extra and set request are used, and the record is handed back as the activity
	 * result.
	 */
	CameraData cd;
	/**
	 * Holds the incoming extras at first, then is replaced by each result bundle built for
	 * setResult.
	 */
	Bundle bundle;
	Bundle bundle_return;

	ToggleButton enable3GPP_tb, auto_tb, microphone_tb;
	TextView bitRate_tv, resolution_tv, frameRate_tv;

	/**
	 * Mobile settings as shown in the form. After a successful read, msd_set points to the same
	 * object, and onActivityResult also makes msd_get point at msd_set, so an edit through either
	 * name changes both.
	 */
	MobileSettingsData msd_get;
	/**
	 * Values sent by SetMobileSettingsTask. It starts empty and is replaced by the fetched object
	 * when a read succeeds.
	 */
	MobileSettingsData msd_set = new MobileSettingsData();

	TextView enable3g_ui,bandwidth_ui,auto_ui,
	resolution_ui,frame_ui,mic_ui;

	/**
	 * Credentials for the set requests: [0] is the user name and [1] the password. They are filled
	 * from the saved account or the authentication dialog just before each set task runs, and
	 * copied back into cd on success when save_admin is 1.
	 */
	String[]  Admin_data = new String[2];

	ZwaveShareData shareData = ZwaveShareData.instance();

	/**
	 * Retries left after a failed reply parse in either get task. Both tasks share this counter,
	 * so only one such retry is allowed in total.
	 */
	int resend_count = 1;
	//filled by GetNormalSettingsTask -> vsd_set , vsd_get
	VideoSettingsData vsd_set = new VideoSettingsData();
	VideoSettingsData vsd_get;

	/**
	 * Its visibility is the unsaved-changes flag. It starts INVISIBLE and each edit control makes
	 * it VISIBLE; the cancel and back handlers ask whether to save only when it is VISIBLE.
	 */
	Button update_bt;
	/**
	 * Allows one resend when GetNormalSettingsTask gets no reply at all; it is cleared before that
	 * resend.
	 */
	boolean check_camera_info_again = true;

	RelativeLayout streamingTypeLayout;
	RadioButton streamingTypeMobile;
	RadioButton streamingTypeNormal;


	/**
	 * Reads CameraData from the extras and finishes at once when the bundle or the camera is
	 * missing. Otherwise it starts the read that matches the model's stream type, wires the
	 * selector, update, cancel and microphone controls, and hides the 3GPP row for the listed
	 * models. The settings rows get their click handlers only later, from showSettings or
	 * showSettings_Normal.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.mobile_settings );

		TextView tv = (TextView) findViewById(R.id.title_View);
		tv.setText(R.string.conmenu_get_stream_settings);
		Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		//start Change Font
		ViewGroup customView = (ViewGroup) findViewById(R.id.relayout);
		shareData.setFont(customView,AppUtils.getTypefaceByCustom(this.getAssets()));
		//end Change Font
		if (!SplashScreen.disable_chash_handle)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		enable3g_ui = (TextView)findViewById(R.id.enable3GPP_label_mobileSettings);
		enable3g_ui.setSelected(true);

		bandwidth_ui = (TextView)findViewById(R.id.bandwidth_label_mobileSettings);
		bandwidth_ui.setSelected(true);

		auto_ui = (TextView)findViewById(R.id.auto_label_mobileSettings);
		auto_ui.setSelected(true);

		resolution_ui =(TextView)findViewById(R.id.resolution_label_mobileSettings);
		resolution_ui.setSelected(true);

		frame_ui = (TextView)findViewById(R.id.framerate_label_mobileSettings);
		frame_ui.setSelected(true);
		//StreamingType selector
		streamingTypeLayout = (RelativeLayout)findViewById(R.id.streaming_type_layout);
		streamingTypeNormal = (RadioButton) findViewById(R.id.streaming_type_normal);
		streamingTypeMobile = (RadioButton) findViewById(R.id.streaming_type_mobile);


		bundle = getIntent().getExtras();

		if( bundle != null )
		{
			cd = (CameraData)bundle.getSerializable( "CameraData" );
			if( cd != null )
			{
				// Models that support both streams show the radio selector and load whichever
				// stream cd.streamingType names. NORMAL-only models load the normal settings, and
				// any other stream type loads the mobile settings with the selector left as the
				// layout has it.
				if(CameraUtils.getStreamType(cd.model_id)==CameraUtils.streamType.NORMAL_AND_MOBILE){

					streamingTypeLayout.setVisibility(View.VISIBLE);
					// streamingType: 0 = mobile stream, 1 = normal stream
					if (cd.streamingType == 0 ){
						Log.e(_TAG, "ready to GetMobileSettingsTask !");
						streamingTypeNormal.setChecked(false);
						streamingTypeMobile.setChecked(true);
						new GetMobileSettingsTask().execute(cd.camId);
					}else {
						Log.e(_TAG, "ready to GetNormalSettingsTask !");
						streamingTypeNormal.setChecked(true);
						streamingTypeMobile.setChecked(false);
						new GetNormalSettingsTask().execute(cd.camId);
					}
				}else if(CameraUtils.getStreamType(cd.model_id)==CameraUtils.streamType.NORMAL ){
					Log.e(_TAG, "ready to GetNormalSettingsTask !");
					new GetNormalSettingsTask().execute(cd.camId);
				}else {
					Log.e(_TAG, "ready to GetMobileSettingsTask !");
					new GetMobileSettingsTask().execute(cd.camId);
				}


				// Switching stream marks the form dirty and loads that stream's values, from the
				// camera the first time and from vsd_get after that. update_bt is assigned further
				// down in onCreate, which returns before any click can run, so it is set by the
				// time this handler runs.
				streamingTypeNormal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						update_bt.setVisibility(View.VISIBLE);


						streamingTypeMobile.setChecked(false);

						cd.streamingType = 1;
						if (vsd_get == null) {
							//get value from Camera
							new GetNormalSettingsTask().execute(cd.camId);
						} else {
							//get value from cache
							showSettings_Normal();
						}
					}
				});

				// Mirror of the normal handler for the mobile stream, with msd_get as the cache.
				streamingTypeMobile.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						update_bt.setVisibility(View.VISIBLE);

						streamingTypeNormal.setChecked(false);
						cd.streamingType = 0;
						if (msd_get == null) {
							//get value from Camera
							new GetMobileSettingsTask().execute(cd.camId);
						} else {
							//get value from cache
							showSettings();
						}
					}
				});




				update_bt = (Button)findViewById(R.id.update_mobileSettings);
				update_bt.setSelected(true);
				update_bt.setVisibility( View.INVISIBLE );
				// shrink the texts when the title is longer than 15 characters
				if(tv.getText().length()>15){
					tv.setTextSize(14.0f);
					update_bt.setTextSize(12.0f);
				}

				// Set Advanced settings
				update_bt.setOnClickListener( new OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						// With save_admin 1 and a stored account, the stored credentials are used
						// directly and the set task for the current stream starts. Otherwise the
						// authentication dialog collects the credentials and starts the task
						// itself from its OK button.
						if( 1 == cd.save_admin )
						{
							if( cd.save_account == null || cd.save_account.equals( "" ) )
							{
								createDialog( Authentication_dialog ).show();
							}
							else
							{
								Admin_data[0] = cd.save_account;
								Admin_data[1] = cd.save_password;
								if(cd != null){
									if (cd.streamingType == 0) {
										new SetMobileSettingsTask().execute(cd.camId);
									} else {
										new SetNormalSettingsTask().execute(cd.camId);
									}
								}else{
									Log.e( _TAG, "Error - CameraData is NULL");
								}
							}
						}
						else
						{
							createDialog( Authentication_dialog ).show();
						}
					}
				} );

				Button cancel_bt = (Button)findViewById(R.id.cancel_mobileSettings);
				cancel_bt.setSelected(true);
				cancel_bt.setOnClickListener( new OnClickListener()
				{

					@Override
					public void onClick( View v )
					{
						// The result is set before the save prompt, so the caller gets cd even
						// when the user answers no and the activity finishes.
						bundle = new Bundle();
						bundle.putSerializable( "CameraData", cd );
						Intent mIntent = new Intent();
						mIntent.putExtras( bundle );
						setResult( RESULT_OK, mIntent );

						// VISIBLE means there are unsaved edits. "Yes" follows the same credential
						// path as the update button, and "no" just finishes.
						if( update_bt.getVisibility() == View.VISIBLE )
						{
							AlertDialog ad = new AlertDialogiOSLike(MobileSettings.this)
							.setMessage( R.string.do_you_want_save )
							.setPositiveButton( R.string.yes, new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick( DialogInterface dialog, int which )
								{
									if( 1 == cd.save_admin )
									{
										if( cd.save_account == null || cd.save_account.equals( "" ) )
										{
											createDialog( Authentication_dialog ).show();
										}
										else
										{
											Admin_data[0] = cd.save_account;
											Admin_data[1] = cd.save_password;
											if(cd != null){
												if (cd.streamingType == 0) {
													new SetMobileSettingsTask().execute(cd.camId);
												} else {
													new SetNormalSettingsTask().execute(cd.camId);
												}

											}else{
												Log.e( _TAG, "Error - CameraData is NULL");
											}
										}
									}
									else
									{
										createDialog( Authentication_dialog ).show();
									}
								}
							} )
							.setNegativeButton( R.string.no, new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick( DialogInterface arg0, int arg1 )
								{
									finish();
								}
							} )
							.setCancelable( false )
							.create();
							ad.show();
						}
						else
						{
							finish();
						}


					}
				} );

				microphone_tb = (ToggleButton)findViewById(R.id.microphone_ToggleButton);
				// only models with a microphone react to the toggle
				if(CameraUtils.supportMicModel(cd.model_id)){
					microphone_tb.setOnClickListener( new OnClickListener()
					{

						@Override
						public void onClick( View v )
						{
							update_bt.setVisibility( View.VISIBLE );
							// The toggle has already flipped when onClick runs, so isChecked gives
							// the new state. Mobile stores 0 or 1 and normal stores 1 or 2;
							// showSettings_Normal tests bit 0x02, so 2 shows as on and 1 as off.
							if(!microphone_tb.isChecked()){
								microphone_tb.setChecked(false);
								msd_set.micEnabled=0;
								vsd_set.micEnabled=1;
							}else{
								microphone_tb.setChecked(true);
								msd_set.micEnabled=1;
								vsd_set.micEnabled=2;
							}
						}
					} );
				}



				// The listed model ids hide the whole 3GPP row. set3GPPVisibility keeps a similar
				// list for its divider handling.
				if(	cd.model_id == 26 || cd.model_id == 113 ||
						cd.model_id == 25 || cd.model_id == 24 ||
						cd.model_id == 23 || cd.model_id == 132 ||
						cd.model_id == 131 || cd.model_id == 133 ||
						cd.model_id == 135 || cd.model_id == 136 ||
						cd.model_id == 151 || cd.model_id == 152 ||
						cd.model_id == 142 || cd.model_id == 141 ||
						cd.model_id == 111 || cd.model_id == 112 ||
						cd.model_id == 121 || cd.model_id == 110 ||
						cd.model_id == 201 || cd.model_id == 122 ||
						cd.model_id == 222 || cd.model_id == 202
						)
				{
					RelativeLayout rl = (RelativeLayout)findViewById( R.id.RelativeLayout_enable3GPP );
					rl.setVisibility( View.GONE  );
				}
			}
			else
			{
				Log.e( _TAG, "Error - CameraData is NULL" );
				this.finish();
			}
		}
		else
		{
			Log.e( _TAG, "Error - bundle is NULL" );
			this.finish();
		}

	}

	/**
	 * Gives the same save prompt as the cancel button. update_bt is null-checked because onCreate
	 * can finish before assigning it when the extras are missing. With no pending edits it falls
	 * back to the default back behaviour.
	 */
	@Override
	public void onBackPressed()
	{

		bundle = new Bundle();
		bundle.putSerializable( "CameraData", cd );
		Intent mIntent = new Intent();
		mIntent.putExtras( bundle );
		setResult( RESULT_OK, mIntent );

		if(update_bt != null && update_bt.getVisibility() == View.VISIBLE){
			AlertDialog ad = new AlertDialogiOSLike(MobileSettings.this)
			.setMessage( R.string.do_you_want_save )
			.setPositiveButton( R.string.yes, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick( DialogInterface dialog, int which )
				{
					if( 1 == cd.save_admin )
					{
						if( cd.save_account == null || cd.save_account.equals( "" ) )
						{
							createDialog( Authentication_dialog ).show();
						}
						else
						{
							Admin_data[0] = cd.save_account;
							Admin_data[1] = cd.save_password;
							if(cd != null){
								if (cd.streamingType == 0) {
									new SetMobileSettingsTask().execute(cd.camId);
								} else {
									new SetNormalSettingsTask().execute(cd.camId);
								}

							}else{
								Log.e( _TAG, "Error - CameraData is NULL");
							}
						}
					}
					else
					{
						createDialog( Authentication_dialog ).show();
					}
				}
			} )
			.setNegativeButton( R.string.no, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick( DialogInterface arg0, int arg1 )
				{
					finish();
				}
			} )
			.setCancelable( false )
			.create();
			ad.show();
		}else{
			super.onBackPressed();
			finish();
		}
	}



	/**
	 * Routes the icon, label and row of bandwidth, resolution and frame rate to onClick. It runs
	 * only after settings have loaded, so these rows do nothing before data exists; calling it
	 * again just replaces the same listeners.
	 */
	private void registerOnClick()
	{
		ImageView bandwidthImageView = (ImageView)findViewById(R.id.bandwidthMobileBtn);
		bandwidthImageView.setOnClickListener( this );
		bandwidth_ui = (TextView)findViewById(R.id.bandwidth_label_mobileSettings);
		bandwidth_ui.setOnClickListener( this );
		RelativeLayout rl = (RelativeLayout)findViewById( R.id.RelativeLayout_bandwidth_mobile );
		rl.setOnClickListener( this );

		ImageView resolutionImageView = (ImageView)findViewById(R.id.resolutionMobileBtn);
		resolutionImageView.setOnClickListener( this );
		resolution_ui = (TextView)findViewById(R.id.resolution_label_mobileSettings);
		resolution_ui.setOnClickListener( this );
		rl = (RelativeLayout)findViewById( R.id.RelativeLayout_resolution_mobile );
		rl.setOnClickListener( this );

		ImageView framerateImageView = (ImageView)findViewById(R.id.framerateMobileBtn);
		framerateImageView.setOnClickListener( this );
		frame_ui = (TextView)findViewById(R.id.framerate_label_mobileSettings);
		frame_ui.setOnClickListener( this );
		rl = (RelativeLayout)findViewById( R.id.RelativeLayout_framerate_mobile );
		rl.setOnClickListener( this );
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Each of the three rows opens its editor activity with the current stream's settings object
	 * (msd_get or vsd_get). The request code is a string resource id, which onActivityResult
	 * switches on. The form is marked dirty as soon as the editor opens, even if the user then
	 * backs out.
	 */
	@Override
	public void onClick( View v )
	{
		switch( v.getId() )
		{
		case R.id.resolutionMobileBtn:
		case R.id.resolution_label_mobileSettings:
		case R.id.RelativeLayout_resolution_mobile:
			update_bt.setVisibility( View.VISIBLE );
			{
				Intent intent = new Intent();
				intent.setClass( this, com.cydenex.mCamView2.SetResolution.class );
				Bundle mBundle = new Bundle();
				if(cd.streamingType == 0){
					mBundle.putSerializable( "MobileSettingsData", msd_get );
				}else{
					mBundle.putSerializable( "VideoSettingsData", vsd_get );
				}
				mBundle.putSerializable( "CameraData", cd );
				intent.putExtras( mBundle );
				startActivityForResult( intent, R.string.resolution );
			}
			break;
		case R.id.bandwidthMobileBtn:
		case R.id.bandwidth_label_mobileSettings:
		case R.id.RelativeLayout_bandwidth_mobile:
			update_bt.setVisibility( View.VISIBLE );
			{
				Intent intent = new Intent();
				intent.setClass( this, com.cydenex.mCamView2.SetBandwidth.class );
				Bundle mBundle = new Bundle();
				if(cd.streamingType == 0){
					mBundle.putSerializable( "MobileSettingsData", msd_get );
				}else{
					mBundle.putSerializable( "VideoSettingsData", vsd_get );
				}
				mBundle.putSerializable( "CameraData", cd );
				intent.putExtras( mBundle );
				startActivityForResult( intent, R.string.bandwidth );
				overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out );
			}
			break;
		case R.id.framerateMobileBtn:
		case R.id.framerate_label_mobileSettings:
		case R.id.RelativeLayout_framerate_mobile:
			update_bt.setVisibility( View.VISIBLE );
			{
				Intent intent = new Intent();
				intent.setClass( this, com.cydenex.mCamView2.SetFrameRate.class );
				Bundle mBundle = new Bundle();
				if(cd.streamingType == 0){
					mBundle.putSerializable( "MobileSettingsData", msd_get );
				}else{
					mBundle.putSerializable( "VideoSettingsData", vsd_get );
				}

				intent.putExtras( mBundle );
				startActivityForResult( intent, R.string.frame_rate );
			}
			break;
		}
	}

	/**
	 * Applies an editor's result to the set object of the current stream, then points the get
	 * object at it so later editors see the new value. A result other than RESULT_OK, or a missing
	 * extra (index -1, 0 fps), changes nothing.
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{

		switch( requestCode )
		{
		case R.string.bandwidth:
			if (resultCode == RESULT_OK)
			{
				int index = data.getIntExtra( "BandwidthIndex", -1 );
				if( index > -1 )
				{
					if(cd.streamingType == 0){
						// Example: index 2 shows "128 Kbps" in mobile mode but "256 Kbps" in
						// normal mode, because the two tables differ.
						msd_set.bitrateIndex = index;
						msd_get = msd_set;
						bitRate_tv.setText( bitrate[index] );
					}else{
						vsd_set.bitrateIndex = index;
						vsd_get = vsd_set;
						bitRate_tv.setText( bitrate_normal[index] );
					}
				}
			}
			break;
		case R.string.frame_rate:
			if (resultCode == RESULT_OK)
			{
				int fps = data.getIntExtra( "FrameRate", 0 );
				if( fps > 0 )
				{
					frameRate_tv.setText( fps + " fps" );
					if(cd.streamingType == 0){
						// The cast keeps only the low 8 bits. Rates above 127 are stored as
						// negative bytes but reach the packet with the same bit pattern.
						msd_set.frameRate = (byte)fps;
						msd_get = msd_set;
					}else{

						vsd_set.frameRate = (byte)fps;
						vsd_get = vsd_set;
					}

				}
			}
			break;
		case R.string.resolution:
			if (resultCode == RESULT_OK)
			{
				// Width is at index 0 and height at index 1. The label names only widths 160, 320
				// and 480; for example {320, 240} shows "320 x 240 (QVGA)".
				int[] resolution = data.getIntArrayExtra( "Resolution" );
				if( resolution.length > 0 )
				{
					String str = resolution[0] + " x " + resolution[1];
					if( resolution[0] == 160 )
						str += " (Q2VGA)";
					else if( resolution[0] == 320 )
						str += " (QVGA)";
					else if( resolution[0] == 480 )
						str += " (HVGA)";

					resolution_tv.setText( str );
					if(cd.streamingType == 0){
						msd_set.resolutionX = resolution[0];
						msd_set.resolutionY = resolution[1];
						msd_get = msd_set;
					}else{

						vsd_set.resolutionX = resolution[0];
						vsd_set.resolutionY = resolution[1];
						vsd_get = vsd_set;
					}

				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the credential prompt but does not show it; callers call show(). OK passes both
	 * fields through AESUtils.encryptDecryptString into Admin_data, then starts the set task for
	 * the current stream. A null or empty user-name result shows an error whose OK opens a fresh
	 * prompt. Cancel does nothing, leaving the activity open with its edits.
	 */
	private AlertCustomDialog createDialog( int id )
	{
		switch( id )
		{
		case Authentication_dialog:
			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			View authentication_view = mLayoutInflater.inflate(R.layout.authentication_dialog, null);
			final EditText username_et =(EditText)authentication_view.findViewById(R.id.username_edit);
			final EditText password_et =(EditText)authentication_view.findViewById(R.id.password_edit);

			return new AlertCustomDialog(this)
			.setTitle( R.string.authentication )
			.setView( authentication_view )
			.setCancelable( false )
			.setPositiveButton( R.string.ok, (dialog,which) -> {
				Admin_data[0] = AESUtils.encryptDecryptString(username_et.getText().toString().getBytes());
				Admin_data[1] = AESUtils.encryptDecryptString(password_et.getText().toString().getBytes());
				//If the user name is empty, ask for it again
				if(cd != null){
					if(Admin_data[0] == null || Admin_data[0].equals("")){
						MsgDialog msgDialog = new MsgDialog(MobileSettings.this, R.string.error, R.string.authnotnull,
								false, R.string.ok, (di, i) -> createDialog( Authentication_dialog ).show());
						msgDialog.Show();
					}else {
						// check streaming mode
						if (cd.streamingType == 0) {
							new SetMobileSettingsTask().execute(cd.camId);
						} else {
							new SetNormalSettingsTask().execute(cd.camId);
						}
					}
				}else{
					Log.e( _TAG, "Error - CameraData is NULL");
				}

			} )
			.setNegativeButton( R.string.cancel, (dialog,which) -> {} )
			.create();

		}
		// Reached for any id other than Authentication_dialog.
		return null;
	}

	/**
	 * Fills the form from msd_get, installs the 3GPP and auto toggle handlers, then shows the
	 * scroll view and wires the rows. It does nothing when msd_get is null. msd_get.bitrateIndex
	 * must lie within 0 to 11 for the bitrate table.
	 */
	public void showSettings()
	{
		ScrollView sv = (ScrollView)findViewById( R.id.scroll );

		if( msd_get != null )
		{

			enable3GPP_tb = (ToggleButton)findViewById(R.id.enable3GPP_ToggleButton);
			bitRate_tv = (TextView)findViewById( R.id.bandwidth_mobileSettings );
			auto_tb = (ToggleButton)findViewById(R.id.auto_mobile_ToggleButton);
			resolution_tv = (TextView)findViewById( R.id.resolution_value_mobileSettings );
			frameRate_tv = (TextView)findViewById( R.id.framerate_value_mobileSettings );

			// Only the mobile stream's mic value is applied here; the normal form sets the toggle
			// in showSettings_Normal.
			if(cd.streamingType == 0){
				//Set init micEnabled, when micEnabled=0, the microphone_tb uncheck
				if(msd_get.micEnabled==0){
					microphone_tb.setChecked(false);
				}else{
					microphone_tb.setChecked(true);
				}
			}

			// tgpp_disable 1 unchecks the toggle and hides the bandwidth and auto rows. auto_tb
			// still holds its earlier checked state at this point, because autoSelect is applied
			// only below, and set3GPPVisibility(false) reads that state.
			if( msd_get.tgpp_disable == 1 )
			{
				enable3GPP_tb.setChecked(false);
				set3GPPVisibility( false );
			}
			else
			{
				enable3GPP_tb.setChecked(true);
				set3GPPVisibility( true );
			}

			bitRate_tv.setText( bitrate[msd_get.bitrateIndex] );

			// A nonzero autoSelect checks the toggle and hides the manual resolution and
			// frame-rate rows; 0 shows them.
			if( msd_get.autoSelect == 0 )
			{
				auto_tb.setChecked(false);
				setAutoVisibility( false );
			}
			else
			{
				auto_tb.setChecked(true);
				setAutoVisibility( true );
			}

			String resolution = msd_get.resolutionX + " x " + msd_get.resolutionY;

			if( msd_get.resolutionX == 160 )
				resolution += " (Q2VGA)";
			else if( msd_get.resolutionX == 320 )
				resolution += " (QVGA)";
			else if( msd_get.resolutionX == 480 )
				resolution += " (HVGA)";

			resolution_tv.setText( resolution );

			String framerate = String.valueOf( msd_get.frameRate ) + " fps";

			frameRate_tv.setText( framerate );

			// These handlers write only msd_set. Nothing is sent until the update button or a save
			// prompt starts a set task.
			enable3GPP_tb.setOnClickListener( new OnClickListener()
			{

				@Override
				public void onClick( View arg0 )
				{
					update_bt.setVisibility( View.VISIBLE );
					if( enable3GPP_tb.isChecked() )
					{
						set3GPPVisibility( true );
						msd_set.tgpp_disable = 0;
					}
					else
					{
						set3GPPVisibility( false );
						msd_set.tgpp_disable = 1;
					}
				}
			} );

			auto_tb.setOnClickListener( new OnClickListener()
			{

				@Override
				public void onClick( View arg0 )
				{
					update_bt.setVisibility( View.VISIBLE );
					if( auto_tb.isChecked() )
					{
						setAutoVisibility( true );
						msd_set.autoSelect = 1;
					}
					else
					{
						setAutoVisibility( false );
						msd_set.autoSelect = 0;
					}
				}
			} );
			sv.setVisibility( View.VISIBLE );

			this.registerOnClick();
		}
	}
	/**
	 * Normal-stream counterpart of showSettings, filled from vsd_get. It has no 3GPP toggle and
	 * does not change the scroll view's visibility. It does nothing when vsd_get is null, and
	 * vsd_get.bitrateIndex must lie within 0 to 9.
	 */
	public void showSettings_Normal()
	{


		if( vsd_get != null )
		{

			bitRate_tv = (TextView)findViewById( R.id.bandwidth_mobileSettings );
			auto_tb = (ToggleButton)findViewById(R.id.auto_mobile_ToggleButton);
			resolution_tv = (TextView)findViewById( R.id.resolution_value_mobileSettings );
			frameRate_tv = (TextView)findViewById( R.id.framerate_value_mobileSettings );

			// bit 0x02 of micEnabled marks the microphone as on
			if((vsd_get.micEnabled & 2)>0){
				microphone_tb.setChecked(true);
			}else{
				microphone_tb.setChecked(false);
			}


			bitRate_tv.setText( bitrate_normal[vsd_get.bitrateIndex] );

			if( vsd_get.autoSelect == 0 )
			{
				auto_tb.setChecked(false);
				setAutoVisibility( false );
			}
			else
			{
				auto_tb.setChecked(true);
				setAutoVisibility( true );
			}

			String resolution = "";
			//doorbell models show X and Y swapped
			if(CameraUtils.isSupportDoorBell(cd.model_id)){
				resolution = vsd_get.resolutionY + " x " + vsd_get.resolutionX;
			}else{
				resolution = vsd_get.resolutionX + " x " + vsd_get.resolutionY;
			}
			// The suffix tests resolutionX even when the order is swapped, so a doorbell model
			// with X 320 and Y 240 shows "240 x 320 (QVGA)".
			if( vsd_get.resolutionX == 160 )
				resolution += " (Q2VGA)";
			else if( vsd_get.resolutionX == 320 )
				resolution += " (QVGA)";
			else if( vsd_get.resolutionX == 480 )
				resolution += " (HVGA)";

			resolution_tv.setText( resolution );

			String framerate = String.valueOf( vsd_get.frameRate ) + " fps";

			frameRate_tv.setText( framerate );

			// Only vsd_set changes here; the normal form has no 3GPP handler to install.
			auto_tb.setOnClickListener( new OnClickListener()
			{

				@Override
				public void onClick( View arg0 )
				{
					update_bt.setVisibility( View.VISIBLE );
					if( auto_tb.isChecked() )
					{
						setAutoVisibility( true );
						vsd_set.autoSelect = 1;
					}
					else
					{
						setAutoVisibility( false );
						vsd_set.autoSelect = 0;
					}
				}
			} );

			this.registerOnClick();
		}
	}

	/**
	 * false hides the bandwidth and auto rows with their dividers View01 and View02. When auto is
	 * off, it also hides resolution and frame rate through setAutoVisibility(true), so the whole
	 * section disappears. true reverses this, except that for the listed model ids it only hides
	 * View01 and leaves the rows as they are.
	 */
	private void set3GPPVisibility( boolean isShow )
	{
		RelativeLayout layout = (RelativeLayout)findViewById( R.id.RelativeLayout_bandwidth_mobile );
		RelativeLayout layout2 = (RelativeLayout)findViewById( R.id.RelativeLayout_auto_mobile );
		View v1 = findViewById( R.id.View01 );
		View v2 = findViewById( R.id.View02 );
		if( !isShow)
		{
			if( layout!= null)
				layout.setVisibility( View.GONE );
			if( layout2 != null)
				layout2.setVisibility( View.GONE );
			if( v1 != null)
				v1.setVisibility( View.GONE );
			if( v2 != null)
				v2.setVisibility( View.GONE );
			if( !auto_tb.isChecked() )
				setAutoVisibility( true );
		}
		else
		{
			//these models only hide the first divider
			if(	cd.model_id == 24 || cd.model_id == 25 ||
					cd.model_id == 26 || cd.model_id == 23 ||
					cd.model_id == 132 || cd.model_id == 133||
					cd.model_id == 113 || cd.model_id == 135 ||
					cd.model_id == 136 || cd.model_id == 151 ||
					cd.model_id == 152 || cd.model_id == 142 ||
					cd.model_id == 141 || cd.model_id == 111 ||
					cd.model_id == 112 || cd.model_id == 121 ||
					cd.model_id == 110
			){
				v1.setVisibility( View.GONE );
			}else{
				if( layout!= null)
					layout.setVisibility( View.VISIBLE );
				if( layout2 != null)
					layout2.setVisibility( View.VISIBLE );
				if( v1!= null)
					v1.setVisibility( View.VISIBLE );
				if( v2 != null)
					v2.setVisibility( View.VISIBLE );
				// With auto off the manual rows come back; with auto on they stay hidden.
				if( !auto_tb.isChecked() )
					setAutoVisibility( false );
			}
		}
	}


	/**
	 * The flag means auto is on. true hides the resolution and frame-rate rows and the dividers
	 * View03 and View04; false shows them. Views that are not found are skipped.
	 */
	private void setAutoVisibility( boolean isShow )
	{
		RelativeLayout layout = (RelativeLayout)findViewById( R.id.RelativeLayout_resolution_mobile );
		RelativeLayout layout2 = (RelativeLayout)findViewById( R.id.RelativeLayout_framerate_mobile );
		View v1 = findViewById( R.id.View03 );
		View v2 = findViewById( R.id.View04 );
		if( isShow)
		{
			auto_tb.isChecked();
			if( layout != null)
				layout.setVisibility( View.GONE );
			if( layout2 != null)
				layout2.setVisibility( View.GONE );
			if( v1 != null)
				v1.setVisibility( View.GONE );
			if( v2 != null)
				v2.setVisibility( View.GONE );
		}
		else
		{
			auto_tb.isChecked();
			if( layout != null)
				layout.setVisibility( View.VISIBLE );
			if( layout2 != null)
				layout2.setVisibility( View.VISIBLE );
			if( v1 != null)
				v1.setVisibility( View.VISIBLE );
			if( v2 != null)
				v2.setVisibility( View.VISIBLE );
		}
	}

	/**
	 * Sends the mobile settings in msd_set, together with Admin_data, to the local UDP service and
	 * reports the reply. onPreExecute shows a progress dialog, doInBackground builds the request,
	 * sends it and waits for one reply, and onPostExecute parses that reply and either finishes
	 * the activity or shows an error.
	 */
	private class SetMobileSettingsTask extends AsyncTask<String, Void, byte[]>
	{
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog( MobileSettings.this );
		/**
		 * Set by the back key on the progress dialog. onPostExecute then ignores the reply,
		 * because the activity is already finishing.
		 */
		boolean cancelled = false;


		@Override
		protected void onPreExecute()
		{

			dialog.setCanceledOnTouchOutside( false );
			dialog.setOnKeyListener( new OnKeyListener()
			{

				@Override
				public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
				{
					// Only the first press counts (repeat count 0). It dismisses the dialog and
					// finishes the activity instead of waiting out the 20-second timeout.
					if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
					{
						Log.d( "xxxx", "recvd keycode_back, ignore it!" );
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}
			} );
			dialog.show();
		}

		/**
		 * Returns the raw 1514-byte receive buffer, or null on a timeout, I/O, lookup or socket
		 * error. The buffer is not trimmed to the received length, so parseReply relies on the
		 * length field inside it. This method reads Admin_data, so the credentials must be set
		 * before execute, and the UID must encode to at least nine bytes.
		 */
		@Override
		protected byte[] doInBackground( String... sUID )
		{
			String strUID = sUID[0];
			try
			{
				DatagramSocket sock = new DatagramSocket();
				try
				{
					sock.setSoTimeout( 20000 );
					byte[] sUIDbuf = EncodingUtils.getBytes( strUID, "UTF-8" );
					byte[] username = EncodingUtils.getBytes( Admin_data[0], "UTF-8" );
					byte[] password = EncodingUtils.getBytes( Admin_data[1], "UTF-8" );

					// Size worked out from the fields below: 21 bytes of header and UID, user-name
					// and password fields of length plus 3 each, 23 bytes of settings fields and 1
					// end byte, giving 51 + user + password. A 5-byte name and an 8-byte password
					// give 64 bytes.
					byte[] pkt = new byte[ 51 + username.length + password.length ];

					pkt[0] = (byte) 0xAB; //magic id
					pkt[1] = (byte) 0xCD;
					pkt[2] = 0;
					// Bytes 2 and 3 hold the size after the 4-byte prefix, high byte first. Byte 2
					// stays 0 and only the low byte is written here, so a 64-byte packet carries
					// 60.
					pkt[3] = (byte) ( pkt.length - 4 );
					pkt[4] = 1; //message format version
					pkt[5] = 45; //message type
					pkt[6] = 1;
					pkt[7] = 1;
					pkt[8] = 1;
					//device UID: 9 bytes plus terminator
					pkt[9] = 2;
					// The length 10 counts the nine UID bytes plus the 0 at offset 20. Only the
					// first nine bytes of the encoded UID are copied.
					pkt[10] = 10;
					for( int i = 0; i < 9; ++i )
						pkt[11 + i] = sUIDbuf[i];
					pkt[20] = 0;

					//user name
					pkt[21] = 14;
					// Each field is written as tag, length, value, and the length counts the
					// trailing 0. A 5-byte name is sent as 14, 6, the five name bytes, 0.
					pkt[22] = (byte) ( username.length + 1 );
					for( int i = 0; i < username.length; ++i )
						pkt[23 + i] = username[i];

					pkt[ 23 + username.length ] = 0;

					//password
					pkt[ 24 + username.length ] = 15;
					pkt[ 25 + username.length ] = (byte) ( password.length + 1 );
					for( int i = 0; i < password.length; ++i )
						pkt[ 26 + username.length + i ] = password[i];

					pkt[ 26 + username.length + password.length ] = 0;

					//resolution X
					byte[] resolutionXByte = toByteArray(msd_set.resolutionX);
					// The two-byte value comes from the low bytes of toByteArray, high byte first;
					// 640 is sent as 0x02, 0x80. Bits above 16 are dropped.
					pkt[27 + username.length + password.length] = 4;
					pkt[28 + username.length + password.length] = 2;
					pkt[29 + username.length + password.length] = resolutionXByte[2];
					pkt[30 + username.length + password.length] = resolutionXByte[3];

					//resolution Y
					byte[] resolutionYByte = toByteArray(msd_set.resolutionY);
					pkt[31 + username.length + password.length] = 5;
					pkt[32 + username.length + password.length] = 2;
					pkt[33 + username.length + password.length] = resolutionYByte[2];
					pkt[34 + username.length + password.length] = resolutionYByte[3];

					//frame rate
					pkt[35 + username.length + password.length] = 7;
					pkt[36 + username.length + password.length] = 1;
					pkt[37 + username.length + password.length] = msd_set.frameRate;
					//bitrate index
					pkt[38 + username.length + password.length] = 6;
					pkt[39 + username.length + password.length] = 1;
					pkt[40 + username.length + password.length] = (byte)msd_set.bitrateIndex;

					//microphone
					pkt[41 + username.length + password.length] = 18;
					pkt[42 + username.length + password.length] = 1;
					pkt[43 + username.length + password.length] = msd_set.micEnabled;

					//auto select
					pkt[44 + username.length + password.length] = 19;
					pkt[45 + username.length + password.length] = 1;
					pkt[46 + username.length + password.length] = msd_set.autoSelect;

					//3GPP disable
					pkt[47 + username.length + password.length] = 66;
					pkt[48 + username.length + password.length] = 1;
					pkt[49 + username.length + password.length] = msd_set.tgpp_disable;
					pkt[50 + username.length + password.length] = (byte) 0xFE; //end of message

					try {
						// The request goes to a service on this device at UDP port 6037. Each call
						// is one datagram out and one reply in.
						InetAddress servAddr = InetAddress.getByName( "127.0.0.1" );

						DatagramPacket outPkt = new DatagramPacket( pkt, pkt.length, servAddr, 6037 );

						try
						{
							sock.send( outPkt );
							byte[] buf = new byte[1514];

							DatagramPacket inPkt = new DatagramPacket( buf, buf.length );
							// Blocks for up to the 20-second timeout set above. A timeout arrives
							// as SocketTimeoutException, a subclass of InterruptedIOException, and
							// leads to a null result.
							sock.receive( inPkt );

							return buf;
						}catch( InterruptedIOException iioe ){
							Log.i(_TAG, "sock.receive timeout!!!");
						}
						catch( IOException ie )
						{
							Log.e(_TAG, "IOException, ie = " + ie.toString());
						}
					} catch (UnknownHostException uhe){
						Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					}
				}catch (SocketException se){
					Log.e(_TAG, "SocketException = " + se.toString());
				}finally {
					// Runs on every path out of the inner try, including the early return of the
					// buffer.
					sock.close();
				}
			}catch (SocketException se){
				Log.e(_TAG, "SocketException = " + se.toString());
			}

			return null;
		}

		/**
		 * A null reply shows a generic failure whose OK finishes the activity. On success, cd gets
		 * the credentials when save_admin is 1, is set as the result, and the activity finishes,
		 * after a 5-second delay if the progress dialog is still showing. On failure the reason is
		 * mapped to a message: 26 reopens the credential prompt and keeps the edits, and any other
		 * reason finishes after OK.
		 */
		protected void onPostExecute(byte[] result)
		{
			if( cancelled ){//the user have cancelled
				return;
			}



			if( result == null )
			{
				if (dialog.isShowing())
					dialog.dismiss();

				int failReason = R.string.setsettings_set_video_settings_failed;

				MsgDialog msgDialog = new MsgDialog( MobileSettings.this,
													 R.string.error,
													 failReason,
													 false,
													 R.string.ok, (d, w) -> finish());
				msgDialog.Show();
				return;
			}

			// 0 means success. Negative values come from the header checks and fall through to the
			// generic message below.
			int failed_reason = parseReply( result );
			int errId = R.string.setsettings_set_video_settings_failed;

			if( failed_reason == 0 )
			{

				if( 1 == cd.save_admin )
				{
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
				}

				bundle = new Bundle();
				bundle.putSerializable( "CameraData", cd );
				Intent mIntent = new Intent();
				mIntent.putExtras( bundle );
				setResult( RESULT_OK, mIntent );

				if (dialog.isShowing())
				{
					new Handler().postDelayed( new Runnable()
						{

							@Override
							public void run()
							{
								dialog.dismiss();
								finish();
							}

						},5000 );
				}
				else {
					finish();
				}

			}
			else
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}

				// Reasons other than 4, 5 and 26, including the negative header codes, keep the
				// generic set-failed message.
				switch( failed_reason )
				{
				case 4:
					errId = R.string.setsettings_set_video_settings_failed;
					break;
				case 5:
					errId = R.string.getsettings_get_video_settings_failed;
					break;
				case 26:
					errId = R.string.usernameerror;
					break;
				}

				Log.e( _TAG, "Faield reason = "+ failed_reason + ". errId = " + errId );


				//wrong user name or password: ask for them again
				if(failed_reason==26)
				{
					MsgDialog msgDialog = new MsgDialog( MobileSettings.this,
												R.string.error,
												errId,
												false,
												R.string.ok, (d, w) -> createDialog(Authentication_dialog).show());
					msgDialog.Show();
					return;
				}
				else
				{
					MsgDialog msgDialog = new MsgDialog( MobileSettings.this,
							R.string.error,
							errId,
							false,
							R.string.ok, (d, w) -> finish());
					msgDialog.Show();
					return;
				}
			}
		}

		/**
		 * Checks the magic bytes, version 1 and reply type 46, then walks the tag-length-value
		 * fields. It returns 0 when tag 9 holds 0, otherwise the value of tag 10, or -1, -2 or -3
		 * for a failed header check. Missing tags keep their default of 1, so a reply without tag
		 * 9 counts as failed, with reason 1 unless tag 10 says otherwise.
		 */
		int parseReply( byte[] UDPPkt )
		{
			if( UDPPkt[0] != (byte) 0xAB || UDPPkt[1] != (byte) 0xCD )
			{
				Log.e(_TAG, String.format( "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", UDPPkt[0], UDPPkt[1] ) );
				return -1;
			}

			if( 1 != UDPPkt[4] )
			{
				Log.e(_TAG, String.format( "message format version %d incorrect", UDPPkt[4] ) );
				return -2;
			}

			if( 46 != UDPPkt[5] )
			{
				Log.e(_TAG, String.format( "message type %d isn't GSS_MSG_PLAY_REP(%d)", UDPPkt[5], 4 ) );
				return -3;
			}

			// Length comes from bytes 2 and 3, high byte first, each read unsigned; 0x00, 0x3C
			// gives 60.
			int pkt_len = (Utility.toUnsigned( UDPPkt[2] ) << 8) + Utility.toUnsigned( UDPPkt[3] );

			int responseCode = 1;
			int failedReason = 1;
			int modelID = 0;
			// From offset 6, each field is a tag at i, a length at i+1 and a value starting at
			// i+2, and only the first value byte is read, as a signed byte. Unknown tags are
			// skipped by their length. Example: bytes 9, 1, 0 at offset 6 set responseCode to 0
			// and move i to 9.
			for( int i = 6; i < pkt_len; )
			{
				int fieldLen;
				switch( UDPPkt[i] )
				{
				case 1:
					break;
				case 9:
					responseCode = UDPPkt[i + 2];
					break;
				case 10:
					failedReason = UDPPkt[i + 2];
					break;
				case 40:
					modelID = UDPPkt[i + 2];
					break;
				default:
					Log.e( _TAG, String.format( "unknown variable 0x%x", UDPPkt[i] ) );
					break;
				}

				fieldLen = Utility.toUnsigned( UDPPkt[i + 1] );
				i += 2 + fieldLen;
			}
			Log.d(_TAG, "Parse done!");
			if( responseCode == 0 )
			{
				// On success with save_admin 1, the credentials are written into cd and cd is
				// stored through updateCamera2DB here, before onPostExecute copies them again.
				// cd.path is set only when that update reports true.
				if( 1 == cd.save_admin )
				{
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
					if( shareData.updateCamera2DB( cd.camId, cd ) )
					{
						cd.path = getFileStreamPath( cd.camId ).toString();
					}
				}

				Log.i( _TAG, String.format( "Play success! modelID = %d", modelID) );
				return 0;
			}
			else
			{
				Log.e( _TAG, String.format( "responseCode = %d, failedReason = %d", responseCode, failedReason) );
			}

			return failedReason;
		}

		/**
		 * Big-endian split: the loop fills index 3 first with the lowest byte. 640 (0x280) gives
		 * {0, 0, 0x02, 0x80}. Negative values shift arithmetically, so -1 gives four 0xFF bytes.
		 */
		public byte[] toByteArray(int value) {
				byte[] ret = new byte[4];
				for(int x = 3; x > -1; --x) {
						ret[x] = new Integer(value & 0xFF).byteValue();
						value = value >> 8;
				}
				return ret;
		}
	}

	/**
	 * Same flow as SetMobileSettingsTask, but it sends vsd_set as message type 13 and expects
	 * reply type 14. Its settings fields drop 3GPP and add the time-on-video and remote-motor
	 * fields.
	 */
	private class SetNormalSettingsTask extends AsyncTask<String, Void, byte[]>
	{
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog( MobileSettings.this );
		boolean cancelled = false;


		@Override
		protected void onPreExecute()
		{

			dialog.setCanceledOnTouchOutside( false );
			dialog.setOnKeyListener( new OnKeyListener()
			{

				@Override
				public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
				{
					if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
					{
						Log.d( "xxxx", "recvd keycode_back, ignore it!" );
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}
			} );
			dialog.show();
		}

		@Override
		protected byte[] doInBackground( String... sUID )
		{
			String strUID = sUID[0];
			try
			{
				DatagramSocket sock = new DatagramSocket();
				try
				{
					sock.setSoTimeout( 20000 );
					byte[] sUIDbuf = EncodingUtils.getBytes( strUID, "UTF-8" );
					byte[] username = EncodingUtils.getBytes( Admin_data[0], "UTF-8" );
					byte[] password = EncodingUtils.getBytes( Admin_data[1], "UTF-8" );
					//length = 54 + username.length + password.length
					byte[] pkt = new byte[ 54 + username.length + password.length ];
					// idx advances with each write, so the write order here is the wire order. The
					// packet is full when idx reaches 54 + user + password: 21 header and UID
					// bytes, two credential fields of length plus 3, 26 settings bytes and the end
					// byte.
					int idx=0;
					pkt[idx++] = (byte) 0xAB; //magic id
					pkt[idx++] = (byte) 0xCD;
					pkt[idx++]= 0;
					// Same length rule as the mobile request: packet size minus 4, low byte only.
					pkt[idx++] = (byte) ( pkt.length - 4 );
					pkt[idx++] = 1; //message format version
					pkt[idx++] = 13; //message type
					pkt[idx++] = 1;
					pkt[idx++] = 1;
					pkt[idx++] = 1;
					//device UID: 9 bytes plus terminator
					pkt[idx++] = 2;
					pkt[idx++] = 10;
					for( int i = 0; i < 9; ++i )
						pkt[idx++] = sUIDbuf[i];
					pkt[idx++] = 0;

					//user name
					pkt[idx++] = 14;
					pkt[idx++] = (byte) ( username.length + 1 );
					for( int i = 0; i < username.length; ++i )
						pkt[idx++] = username[i];

					pkt[idx++] = 0;

					//password
					pkt[idx++] = 15;
					pkt[idx++] = (byte) ( password.length + 1 );
					for( int i = 0; i < password.length; ++i )
						pkt[idx++] = password[i];

					pkt[idx++] = 0;

					//resolution X
					byte[] resolutionXByte = toByteArray(vsd_set.resolutionX);
					pkt[idx++] = 4;
					pkt[idx++] = 2;
					pkt[idx++] = resolutionXByte[2];
					pkt[idx++] = resolutionXByte[3];


					//resolution Y
					byte[] resolutionYByte = toByteArray(vsd_set.resolutionY);
					pkt[idx++] = 5;
					pkt[idx++] = 2;
					pkt[idx++] = resolutionYByte[2];
					pkt[idx++] = resolutionYByte[3];


					//frame rate
					pkt[idx++] = 7;
					pkt[idx++] = 1;
					pkt[idx++] = vsd_set.frameRate;


					//bitrate index
					pkt[idx++] = 6;
					pkt[idx++] = 1;
					pkt[idx++] = (byte)vsd_set.bitrateIndex;
					//microphone
					pkt[idx++] = 18;
					pkt[idx++] = 1;
					pkt[idx++] = vsd_set.micEnabled;

					//auto select
					pkt[idx++] = 19;
					pkt[idx++] = 1;
					pkt[idx++] = vsd_set.autoSelect;



					//time on video
					pkt[idx++]= 37;
					pkt[idx++]= 1;
					pkt[idx++]= vsd_set.timeOnVideo;
					//remote motor control
					pkt[idx++]= 43;
					pkt[idx++]= 1;
					pkt[idx++]= vsd_set.remoteMotorControllable;

					pkt[idx++] = (byte) 0xFE; //end of message

					try {
						InetAddress servAddr = InetAddress.getByName( "127.0.0.1" );

						DatagramPacket outPkt = new DatagramPacket( pkt, pkt.length, servAddr, 6037 );

						try
						{
							sock.send( outPkt );
							byte[] buf = new byte[1514];

							DatagramPacket inPkt = new DatagramPacket( buf, buf.length );
							sock.receive( inPkt );

							return buf;
						}catch( InterruptedIOException iioe ){
							Log.i(_TAG, "sock.receive timeout!!!");
						}
						catch( IOException ie )
						{
							Log.e(_TAG, "IOException, ie = " + ie.toString());
						}
					} catch (UnknownHostException uhe){
						Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					}
				}catch (SocketException se){
					Log.e(_TAG, "SocketException = " + se.toString());
				}finally {
					sock.close();
				}
			}catch (SocketException se){
				Log.e(_TAG, "SocketException = " + se.toString());
			}

			return null;
		}

		/**
		 * Same handling as the mobile task: a null reply or a failure shows an error, reason 26
		 * reopens the credential prompt, and success returns cd and finishes, after the 5-second
		 * delay when the dialog is still up.
		 */
		protected void onPostExecute(byte[] result)
		{
			if( cancelled ){//the user have cancelled
				return;
			}



			if( result == null )
			{
				if (dialog.isShowing())
					dialog.dismiss();

				int failReason = R.string.setsettings_set_video_settings_failed;

				MsgDialog msgDialog = new MsgDialog( MobileSettings.this,
													 R.string.error,
													 failReason,
													 false,
													 R.string.ok,
													 (d, w) -> finish());
				msgDialog.Show();
				return;
			}

			int failed_reason = parseReply( result );
			int errId = R.string.setsettings_set_video_settings_failed;

			if( failed_reason == 0 )
			{

				if( 1 == cd.save_admin )
				{
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
				}
				bundle = new Bundle();
				bundle.putSerializable( "CameraData", cd );
				Intent mIntent = new Intent();
				mIntent.putExtras( bundle );
				setResult( RESULT_OK, mIntent );

				if (dialog.isShowing())
				{
					new Handler().postDelayed( new Runnable()
						{

							@Override
							public void run()
							{
								dialog.dismiss();
								finish();
							}

						},5000 );
				}
				else {
					finish();
				}

			}
			else
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}

				switch( failed_reason )
				{
				case 4:
					errId = R.string.setsettings_set_video_settings_failed;
					break;
				case 5:
					errId = R.string.getsettings_get_video_settings_failed;
					break;
				case 26:
					errId = R.string.usernameerror;
					break;
				}

				Log.e( _TAG, "Faield reason = "+ failed_reason + ". errId = " + errId );


				//wrong user name or password: ask for them again
				if(failed_reason==26)
				{
					MsgDialog msgDialog = new MsgDialog( MobileSettings.this,
												R.string.error,
												errId,
												false,
												R.string.ok, (d, w) -> createDialog(Authentication_dialog).show());
					msgDialog.Show();
					return;
				}
				else
				{
					MsgDialog msgDialog = new MsgDialog( MobileSettings.this,
							R.string.error,
							errId,
							false,
							R.string.ok, (d, w) -> finish());
					msgDialog.Show();
					return;
				}
			}
		}

		/**
		 * Same parser as the mobile set task, but it accepts reply type 14 instead of 46, and it
		 * also saves the credentials to cd and the database on success.
		 */
		int parseReply( byte[] UDPPkt )
		{
			if( UDPPkt[0] != (byte) 0xAB || UDPPkt[1] != (byte) 0xCD )
			{
				Log.e(_TAG, String.format( "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", UDPPkt[0], UDPPkt[1] ) );
				return -1;
			}

			if( 1 != UDPPkt[4] )
			{
				Log.e(_TAG, String.format( "message format version %d incorrect", UDPPkt[4] ) );
				return -2;
			}

			if( 14 != UDPPkt[5] )
			{
				Log.e(_TAG, String.format( "message type %d isn't GSS_MSG_SET_SETTINGS_REP(%d)", UDPPkt[5], 14 ) );
				return -3;
			}

			int pkt_len = (Utility.toUnsigned( UDPPkt[2] ) << 8) + Utility.toUnsigned( UDPPkt[3] );

			int responseCode = 1;
			int failedReason = 1;
			int modelID = 0;
			// A length byte is read unsigned, so one field can skip up to 255 value bytes before
			// the next tag.
			for( int i = 6; i < pkt_len; )
			{
				int fieldLen;
				switch( UDPPkt[i] )
				{
				case 1:
					break;
				case 9:
					responseCode = UDPPkt[i + 2];
					break;
				case 10:
					failedReason = UDPPkt[i + 2];
					break;
				case 40:
					modelID = UDPPkt[i + 2];
					break;
				default:
					Log.e( _TAG, String.format( "unknown variable 0x%x", UDPPkt[i] ) );
					break;
				}

				fieldLen = Utility.toUnsigned( UDPPkt[i + 1] );
				i += 2 + fieldLen;
			}
			Log.d(_TAG, "Parse done!");
			if( responseCode == 0 )
			{
				if( 1 == cd.save_admin )
				{
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
					if( shareData.updateCamera2DB( cd.camId, cd ) )
					{
						cd.path = getFileStreamPath( cd.camId ).toString();
					}
				}

				Log.i( _TAG, String.format( "Play success! modelID = %d", modelID) );
				return 0;
			}
			else
			{
				Log.e( _TAG, String.format( "responseCode = %d, failedReason = %d", responseCode, failedReason) );
			}

			return failedReason;
		}

		/**
		 * Identical to the mobile task's helper; each task keeps its own copy.
		 */
		public byte[] toByteArray(int value) {
				byte[] ret = new byte[4];
				for(int x = 3; x > -1; --x) {
						ret[x] = new Integer(value & 0xFF).byteValue();
						value = value >> 8;
				}
				return ret;
		}
	}
	/**
	 * Reads the mobile settings from the local service with a 25-byte request of type 43 and a
	 * 25-second timeout. It then checks for reply type 44 and parses the reply into msd_get to
	 * fill the form. Back on the progress dialog finishes the activity and makes onPostExecute do
	 * nothing.
	 */
	private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]>
	{
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog( MobileSettings.this );

		boolean cancelled = false;

		@Override
		protected void onPreExecute()
		{

			dialog.setCanceledOnTouchOutside( false );
			dialog.setOnKeyListener( new OnKeyListener()
			{

				@Override
				public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
				{
					if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
					{
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}
			} );
			dialog.show();
		}

		@Override
		protected byte[] doInBackground( String... sUID )
		{
			String strUID = sUID[0];
			try
			{
				DatagramSocket sock = new DatagramSocket();
				try
				{
					sock.setSoTimeout( 25000 );
					byte[] sUIDbuf = EncodingUtils.getBytes( strUID, "UTF-8" );
					// Fixed 25-byte request: the 9-byte header, the UID field, one more field with
					// tag 3, length 1 and value 0, and the end byte. Byte 3 is 21, the size minus
					// 4.
					byte[] pkt = new byte[ 25];

					pkt[0] = (byte) 0xAB; //magic id
					pkt[1] = (byte) 0xCD;
					pkt[2] = 0;
					pkt[3] = 21;
					pkt[4] = 1; //message format version
					pkt[5] = 43; //message type
					pkt[6] = 1;
					pkt[7] = 1;
					pkt[8] = 0;
					//device UID: 9 bytes plus terminator
					pkt[9] = 2;
					pkt[10] = 10;
					for( int i = 0; i < 9; ++i )
						pkt[11 + i] = sUIDbuf[i];
					pkt[20] = 0;
					pkt[21] = 3;
					pkt[22] = 1;
					pkt[23] = 0;
					pkt[24] = (byte) 0xFE; //end of message

					try {
						InetAddress servAddr = InetAddress.getByName( "127.0.0.1" );

						DatagramPacket outPkt = new DatagramPacket( pkt, 25, servAddr, 6037 );

						try
						{
							sock.send( outPkt );
							byte[] buf = new byte[1514];

							DatagramPacket inPkt = new DatagramPacket( buf, buf.length );
							sock.receive( inPkt );

							return buf;
						}catch( InterruptedIOException iioe ){
							Log.i(_TAG, "sock.receive timeout!!!");
						}
						catch( IOException ie )
						{
							Log.e(_TAG, "IOException, ie = " + ie.toString());

						}
					} catch (UnknownHostException uhe){
						Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					}
				}catch (SocketException se){
					Log.e(_TAG, "SocketException = " + se.toString());
				}finally {
					sock.close();
				}
			}catch (SocketException se){
				Log.e(_TAG, "SocketException = " + se.toString());
			}

			return null;
		}

		/**
		 * Acts only while the progress dialog is still showing. A null reply shows an error whose
		 * OK finishes, with no retry. A good reply is parsed into a new MobileSettingsData that
		 * becomes both msd_get and msd_set before showSettings runs. A failed parse retries once
		 * through resend_count, then shows an error that finishes.
		 */
		protected void onPostExecute(byte[] result)
		{

			if( cancelled )
				return;
			if( dialog.isShowing() )
			{
				dialog.dismiss();

				int failReason = R.string.getsettings_get_video_settings_failed;

				if( result == null )
				{
					AlertDialogiOSLike like = new AlertDialogiOSLike(MobileSettings.this);
					like.setMessage( R.string.getsettings_get_video_settings_failed );
					like.setCancelable( false );
					like.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick( DialogInterface dialog, int which )
						{
							finish();
						}
					} );

					AlertDialog ad = like.create();
					ad.setTitle( R.string.error );
					ad.show();
					return;
				}

				Button enable3GPP_bt = (Button)findViewById(R.id.enable3GPP_ToggleButton);
				enable3GPP_bt.setOnClickListener( MobileSettings.this );

				TextView bandwidth_bt = (TextView)findViewById(R.id.bandwidth_label_mobileSettings);
				TextView auto_bt = (TextView)findViewById(R.id.auto_label_mobileSettings);
				TextView resolution_bt = (TextView)findViewById(R.id.resolution_label_mobileSettings);
				TextView framerate_bt = (TextView)findViewById(R.id.framerate_label_mobileSettings);

				int failed_reason = parseReply( result );
				int errId = failReason;

				if( failed_reason == 0 )
				{
					msd_get = new MobileSettingsData();
					// Parse receives the whole 1514-byte buffer, after parseReply has already
					// checked its header and response code.
					msd_get.Parse( result );
					msd_set = msd_get;

					showSettings();

				}
				else
				{
					switch( failed_reason )
					{
					case 4:
						errId = R.string.setsettings_set_video_settings_failed;
						break;
					}

					Log.e( _TAG, "Faield reason = "+ failed_reason + ". errId = " + errId );

					MsgDialog msgDialog = new MsgDialog( MobileSettings.this,
														 R.string.error,
														 errId,
														 false,
														 R.string.ok,
														 (d, w) -> finish());
					//retry once before showing the error
					if(resend_count>0){
						new GetMobileSettingsTask().execute(cd.camId);
						// resend_count is shared with GetNormalSettingsTask, so a retry used by
						// one read is gone for the other.
						resend_count--;
					}else{
						msgDialog.Show();
						return;
					}
				}
			}
		}

		/**
		 * Same header checks as the set tasks, with reply type 44. Unlike them it stores no
		 * credentials; it only returns 0, a negative header code or the failure reason.
		 */
		int parseReply( byte[] UDPPkt )
		{
			if( UDPPkt[0] != (byte) 0xAB || UDPPkt[1] != (byte) 0xCD )
			{
				Log.e(_TAG, String.format( "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", UDPPkt[0], UDPPkt[1] ) );
				return -1;
			}

			if( 1 != UDPPkt[4] )
			{
				Log.e(_TAG, String.format( "message format version %d incorrect", UDPPkt[4] ) );
				return -2;
			}

			if( 44 != UDPPkt[5] )
			{
				Log.e(_TAG, String.format( "message type %d isn't GSS_MSG_PLAY_REP(%d)", UDPPkt[5], 4 ) );
				return -3;
			}

			int pkt_len = (Utility.toUnsigned( UDPPkt[2] ) << 8) + Utility.toUnsigned( UDPPkt[3] );

			int responseCode = 1;
			int failedReason = 1;
			int modelID = 0;
			for( int i = 6; i < pkt_len; )
			{
				int fieldLen;
				switch( UDPPkt[i] )
				{
				case 1:
					break;
				case 9:
					responseCode = UDPPkt[i + 2];
					break;
				case 10:
					failedReason = UDPPkt[i + 2];
					break;
				case 40:
					modelID = UDPPkt[i + 2];
					break;
				default:
					Log.e( _TAG, String.format( "unknown variable 0x%x", UDPPkt[i] ) );
					break;
				}

				fieldLen = Utility.toUnsigned( UDPPkt[i + 1] );
				i += 2 + fieldLen;
			}
			Log.d(_TAG, "Parse done!");
			if( responseCode == 0 )
			{
				Log.i( _TAG, String.format( "Play success! modelID = %d", modelID) );
				return 0;
			}
			else
			{
				Log.e( _TAG, String.format( "responseCode = %d, failedReason = %d", responseCode, failedReason) );
			}

			return failedReason;
		}
	}

	/**
	 * Normal-stream read: request type 11 with a 25-second timeout, reply type 12, and the result
	 * parsed into a new VideoSettingsData for showSettings_Normal. Cancellation by the back key
	 * works as in the mobile read.
	 */
	private class GetNormalSettingsTask extends AsyncTask<String, Void, byte[]>
	{
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog( MobileSettings.this );

		boolean cancelled = false;

		@Override
		protected void onPreExecute()
		{

			dialog.setCanceledOnTouchOutside( false );
			dialog.setOnKeyListener( new OnKeyListener()
			{

				@Override
				public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
				{
					if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
					{
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}
			} );
			dialog.show();
		}

		@Override
		protected byte[] doInBackground( String... sUID )
		{
			String strUID = sUID[0];
			try
			{
				DatagramSocket sock = new DatagramSocket();
				try
				{
					sock.setSoTimeout( 25000 );
					byte[] sUIDbuf = EncodingUtils.getBytes( strUID, "UTF-8" );
					// Same 25-byte layout as the mobile read, apart from the message type and the
					// value of byte 8.
					byte[] pkt = new byte[ 25];

					pkt[0] = (byte) 0xAB; //magic id
					pkt[1] = (byte) 0xCD;
					pkt[2] = 0;
					pkt[3] = 21;
					pkt[4] = 1; //message format version
					pkt[5] = 11; //message type
					pkt[6] = 1;
					pkt[7] = 1;
					pkt[8] = 1;
					//device UID: 9 bytes plus terminator
					pkt[9] = 2;
					pkt[10] = 10;
					for( int i = 0; i < 9; ++i )
						pkt[11 + i] = sUIDbuf[i];
					pkt[20] = 0;
					pkt[21] = 3;
					pkt[22] = 1;
					pkt[23] = 0;
					pkt[24] = (byte) 0xFE; //end of message

					try {
						InetAddress servAddr = InetAddress.getByName( "127.0.0.1" );

						DatagramPacket outPkt = new DatagramPacket( pkt, 25, servAddr, 6037 );

						try
						{
							sock.send( outPkt );
							byte[] buf = new byte[1514];

							DatagramPacket inPkt = new DatagramPacket( buf, buf.length );
							sock.receive( inPkt );

							return buf;
						}catch( InterruptedIOException iioe ){
							Log.i(_TAG, "sock.receive timeout!!!");
						}
						catch( IOException ie )
						{
							Log.e(_TAG, "IOException, ie = " + ie.toString());

						}
					} catch (UnknownHostException uhe){
						Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					}
				}catch (SocketException se){
					Log.e(_TAG, "SocketException = " + se.toString());
				}finally {
					sock.close();
				}
			}catch (SocketException se){
				Log.e(_TAG, "SocketException = " + se.toString());
			}

			return null;
		}

		protected void onPostExecute(byte[] result)
		{

			if( cancelled )
				return;
			if( dialog.isShowing() )
			{
				dialog.dismiss();

				int failReason = R.string.getsettings_get_video_settings_failed;

				// A missing reply is resent once while check_camera_info_again is true, and a
				// second miss shows the error. The dialog builder is prepared either way but shown
				// only on the second miss.
				if( result == null )
				{
					AlertDialogiOSLike like = new AlertDialogiOSLike(MobileSettings.this);
					like.setMessage( R.string.getsettings_get_video_settings_failed );
					like.setCancelable( false );
					like.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick( DialogInterface dialog, int which )
						{
							finish();
						}
					} );


					//retry once before showing the error
					if(check_camera_info_again){
						check_camera_info_again = false;
						new GetNormalSettingsTask().execute(cd.camId);
					}else{
						AlertDialog ad = like.create();
						ad.setTitle( R.string.error );
						ad.show();
					}
					return;
				}

				int failed_reason = parseReply( result );
				int errId = failReason;

				if( failed_reason == 0 )
				{
					// The new object becomes both vsd_get and vsd_set, so later edits are sent on
					// top of the camera's current values, including fields that no control here
					// changes.
					vsd_get = new VideoSettingsData();
					vsd_get.Parse( result );
					vsd_set = vsd_get;

					showSettings_Normal();

				}
				else
				{
					switch( failed_reason )
					{
					case 4:
						errId = R.string.setsettings_set_video_settings_failed;
						break;
					}

					Log.e( _TAG, "Faield reason = "+ failed_reason + ". errId = " + errId );

					MsgDialog msgDialog = new MsgDialog( MobileSettings.this,
														 R.string.error,
														 errId,
														 false,
														 R.string.ok,
														 (d, w) -> finish());
					//retry once before showing the error
					if(resend_count>0){
						new GetNormalSettingsTask().execute(cd.camId);
						// This counter is the same one GetMobileSettingsTask uses, so the two
						// reads share a single parse-failure retry.
						resend_count--;
					}else{
						msgDialog.Show();
						return;
					}
				}
			}
		}

		/**
		 * Same checks as GetMobileSettingsTask.parseReply, but with reply type 12.
		 */
		int parseReply( byte[] UDPPkt )
		{
			if( UDPPkt[0] != (byte) 0xAB || UDPPkt[1] != (byte) 0xCD )
			{
				Log.e(_TAG, String.format( "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", UDPPkt[0], UDPPkt[1] ) );
				return -1;
			}

			if( 1 != UDPPkt[4] )
			{
				Log.e(_TAG, String.format( "message format version %d incorrect", UDPPkt[4] ) );
				return -2;
			}

			if( 12 != UDPPkt[5] )
			{
				Log.e(_TAG, String.format( "message type %d isn't GSS_MSG_PLAY_REP(%d)", UDPPkt[5], 4 ) );
				return -3;
			}

			int pkt_len = (Utility.toUnsigned( UDPPkt[2] ) << 8) + Utility.toUnsigned( UDPPkt[3] );

			int responseCode = 1;
			int failedReason = 1;
			int modelID = 0;
			// Walks fields exactly as the other parsers do, stopping once the offset reaches the
			// length read from bytes 2 and 3.
			for( int i = 6; i < pkt_len; )
			{
				int fieldLen;
				switch( UDPPkt[i] )
				{
				case 1:
					break;
				case 9:
					responseCode = UDPPkt[i + 2];
					break;
				case 10:
					failedReason = UDPPkt[i + 2];
					break;
				case 40:
					modelID = UDPPkt[i + 2];
					break;
				default:
					Log.e( _TAG, String.format( "unknown variable 0x%x", UDPPkt[i] ) );
					break;
				}

				fieldLen = Utility.toUnsigned( UDPPkt[i + 1] );
				i += 2 + fieldLen;
			}
			Log.d(_TAG, "Parse done!");
			// The credentials are not touched here, because a read sends none.
			if( responseCode == 0 )
			{
				Log.i( _TAG, String.format( "Play success! modelID = %d", modelID) );
				return 0;
			}
			else
			{
				Log.e( _TAG, String.format( "responseCode = %d, failedReason = %d", responseCode, failedReason) );
			}

			return failedReason;
		}
	}

}
