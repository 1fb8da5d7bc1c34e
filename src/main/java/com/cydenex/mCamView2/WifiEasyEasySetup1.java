/*
 * Runs the first step of a camera's Wi-Fi setup: when Next is tapped it makes sure location access
 * is granted, reads the phone's current SSID and IP address, and then asks for the Wi-Fi password
 * in a dialog. On OK, the dialog packs a random printable character, the last IP octet in hex, the
 * SSID and the password into one string. It passes that string, with the CameraData received at
 * launch, to WifiEasyEasySetup3. get_wifi_ssid fills the shared fields SSID_wifi, ip_addr and
 * wifi_addr, which both the click path and the permission-result path check before building the
 * dialog. When the next step returns a CameraData, this activity marks it and finishes with
 * RESULT_OK.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveShareData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

public class WifiEasyEasySetup1 extends FragmentActivity{
	
	static final String _TAG = "WifiEasyEasySetup1";
	/**
	 * Set true when the password dialog is opened and false again when it is cancelled.
	 */
	boolean dialog_show=false;
	String SSID_wifi;
	TextView SSID;
	Intent intent;
	Message msg;
	Bundle bundle;
	CameraData cd;
	Handler mHandler;
	/**
	 * Holds the one random character that prefixes the string sent to the next step.
	 */
	char []random_char;
	CustomProgressDialog custom_dialog;
	/**
	 * Stays -1 until get_wifi_ssid runs; 0 afterwards means the phone has no Wi-Fi address, which
	 * blocks the password dialog.
	 */
	int ip_addr = -1;
	/**
	 * Passed through unchanged to WifiEasyEasySetup3; Bundle.getInt gives 0 when the launcher set
	 * no "Home" value.
	 */
	int from_home = 0;
	String wifi_addr;
	ZwaveShareData shareData = ZwaveShareData.instance();
	private static final int wifi_set_dialog = 0;
	/**
	 * Static handle to the running instance of this page, set in onCreate.
	 */
	public static Activity wifi_page;
	boolean alwayCheckCameraStatus = true;
	int checkCameraCount=10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_easy_setup_all);

		Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup layout = findViewById(R.id.relayout);
		Typeface typeface=AppUtils.getTypefaceByCustom(this.getAssets());
		shareData.setFont(layout, typeface);
		if(!SplashScreen.disable_chash_handle){
				Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
		
		intent = getIntent();
		bundle = intent.getExtras();
		if(bundle != null){
			cd = (CameraData)bundle.getSerializable("CameraData");
			from_home = bundle.getInt("Home");
		}
		wifi_page = this;
		NewHomeListPage.skip_check_network = true;
		
		ImageView img1 = (ImageView) findViewById(R.id.img1);
		ImageView img2 = (ImageView) findViewById(R.id.img2);
		ImageView img3 = (ImageView) findViewById(R.id.img3);
		ImageView img4 = (ImageView) findViewById(R.id.img4);
		ImageView img5 = (ImageView) findViewById(R.id.img5);
		custom_dialog = CustomProgressDialog.createDialog(this);
		
		Button next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On API levels above O, the location permission is requested first; from Q on
				// only fine location can read the SSID. If it is granted,
				// onRequestPermissionsResult repeats this same SSID check and dialog flow.
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
					if (ActivityCompat.checkSelfPermission(WifiEasyEasySetup1.this, Manifest.permission.ACCESS_FINE_LOCATION)
							!= PackageManager.PERMISSION_GRANTED
							&& (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
							|| ActivityCompat.checkSelfPermission(WifiEasyEasySetup1.this, Manifest.permission.ACCESS_COARSE_LOCATION)
							!= PackageManager.PERMISSION_GRANTED)) {
						ActivityCompat.requestPermissions(
								WifiEasyEasySetup1.this,
								new String[]{Manifest.permission.ACCESS_FINE_LOCATION
										, Manifest.permission.ACCESS_COARSE_LOCATION},
								REQUEST_LOCATION
						);
						return;
					}
				}
				// Refreshes SSID_wifi, ip_addr and wifi_addr; the two checks below depend on those
				// values being current.
				get_wifi_ssid();
				if(SSID_wifi == null || ip_addr == 0){
					new MsgDialog(WifiEasyEasySetup1.this, R.string.error, R.string.device_need_to_connect_wifi, false,
							R.string.ok, (dialog, which) -> {}).Show();
				}
				else{
					dialog_show = true;
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					// Forces the soft keyboard up so the password field can be typed into as soon
					// as the dialog appears.
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
					
					AlertCustomDialog dialog = createDialog(wifi_set_dialog);
					dialog.show();
				}
				
			}
		});
		
		Button btn_back = (Button)findViewById(R.id.Btn_back);
		btn_back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Builds the password dialog for wifi_set_dialog and returns null for any other id, so callers
	 * must pass that constant. It also points the SSID field at the dialog's label so that
	 * get_wifi_ssid can update it later.
	 */
	private AlertCustomDialog createDialog(int id) {
		final LayoutInflater inflater = LayoutInflater.from(WifiEasyEasySetup1.this);
		final CheckBox show_pw;
		final EditText wifi_pw;
		View wifi_dialog;
		String dialog_title = null;
		
		switch (id) {
		case wifi_set_dialog:{
			dialog_title = getResources().getString(R.string.key_in_wifi_password);
			
			wifi_dialog=inflater.inflate(R.layout.wifi_info_dialog, null);
			SSID = (TextView)wifi_dialog.findViewById(R.id.SSID);
			wifi_pw = (EditText) wifi_dialog.findViewById(R.id.password_edit);
			show_pw = (CheckBox) wifi_dialog.findViewById(R.id.show_pw_checkBox);
			SSID.setText(SSID_wifi);
			show_pw.setOnClickListener(new CheckBox.OnClickListener() {
				
				public void onClick(View v) {
					// Removing the transformation method shows the password as plain text; a
					// PasswordTransformationMethod masks it again.
					if(show_pw.isChecked()){
						if(wifi_pw.getText().toString() != null)
							wifi_pw.setTransformationMethod(null);
					}
					else{
						if(wifi_pw.getText().toString() != null)
							wifi_pw.setTransformationMethod(new PasswordTransformationMethod());
					}
					
				}
			});
				
			AlertCustomDialog cusBuilder=new AlertCustomDialog(WifiEasyEasySetup1.this);
			cusBuilder.setCancelable(false);
			cusBuilder.setTitle(dialog_title);
			cusBuilder.setView(wifi_dialog);
			cusBuilder.setPositiveButton(R.string.ok, (dialog, which) -> {
			    int ijk;
				
			    while(true){
			    	// nextInt(93) gives 0 to 92, so ijk falls between 33 and 125 and the loop ends
			    	// on its first check; for example, 0 becomes 33, which is '!'.
			    	ijk = (((new Random()).nextInt(126-33))+33)%127;
			    	if(ijk>=33)
			    		break;
			    	else
			    		ijk = ijk + 33;
			    }
				random_char = Character.toChars(ijk);
				// wifi_addr always has two hex digits, so indexes 0 and 1 exist; an address ending
				// in .5 gives "05".
				char[] ip_addr_char = wifi_addr.toCharArray();
                String ssid_pw_to_server ;
				Log.i(_TAG, String.format("random_char[0] = %c", random_char[0]));
					
				String SSID_wifi_add_random = SSID_wifi;
				String pw = wifi_pw.getText().toString();
				// random printable char, two hex digits of the IP byte, SSID, separator, password
				ssid_pw_to_server = String.format("%c%c%c%s&!^~%s", random_char[0], ip_addr_char[0],ip_addr_char[1], SSID_wifi_add_random,pw);
				// The debug log prints the same layout but replaces the password with asterisks.
				if(NewHomeListPage.Debug_only)
					Log.i(_TAG, String.format("ssid and pw = %c%c%c%s&!^~%s", random_char[0], ip_addr_char[0],ip_addr_char[1], SSID_wifi_add_random,"******") );


				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("SSID_wifi", ssid_pw_to_server);
				bundle.putSerializable("CameraData", cd);
				bundle.putInt("Home", from_home);
				intent.putExtras(bundle);
				// FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as a user action,
				// so onUserLeaveHint is not called on this page.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.setClass(WifiEasyEasySetup1.this, WifiEasyEasySetup3.class);
				// Request code 0 is the one onActivityResult checks for.
				WifiEasyEasySetup1.this.startActivityForResult(intent, 0);
				
				InputMethodManager imm = (InputMethodManager) WifiEasyEasySetup1.this.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(wifi_pw.getWindowToken(), 0);
				
			
			});
			
			cusBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {
				InputMethodManager imm = (InputMethodManager) WifiEasyEasySetup1.this.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(wifi_pw.getWindowToken(), 0);
				dialog_show = false;
			});
			cusBuilder.overrideCustomCancelListener(dialog -> {
				InputMethodManager imm = (InputMethodManager) WifiEasyEasySetup1.this.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(wifi_pw.getWindowToken(), 0);
				dialog_show = false;
				dialog.dismiss();
			});
			return cusBuilder.create();
		}
		default:
			return null;
		}
	}

	/**
	 * Reads the current connection from WifiManager. On Q and later the SSID comes straight from
	 * the connection info; on older releases it is found by matching the connection's network id
	 * against the configured networks. In every case ip_addr becomes the high byte of the IP value
	 * and wifi_addr its two-digit uppercase hex form.
	 */
	public void get_wifi_ssid(){
		WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// The platform returns the SSID wrapped in double quotes, so the quotes are stripped
			// before it is shown or sent.
			SSID_wifi = mWifiManager.getConnectionInfo().getSSID().replace("\"", "");
			ip_addr = (mWifiManager.getConnectionInfo().getIpAddress()>>24)&0xFF;
			// Values below 16 give a single hex digit, so a leading zero keeps the field two
			// characters wide.
			if(ip_addr >=16)
				wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
			else
				wifi_addr = "0"+Integer.toHexString(ip_addr).toUpperCase();
		}else {
			WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
			// Looks up getWifiApConfiguration by name and only logs the SSID it returns; none of
			// the fields are changed here.
			for (Method method : mWifiManager.getClass().getDeclaredMethods()) {
				if (method.getName().equals("getWifiApConfiguration")) {
					try {
						WifiConfiguration info = (WifiConfiguration) method.invoke(mWifiManager);
						Log.i(_TAG, "get ssid = " + info.SSID);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}
			ip_addr = (mWifiInfo.getIpAddress() >> 24) & 0xFF;
			if (ip_addr >= 16)
				wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
			else
				wifi_addr = "0" + Integer.toHexString(ip_addr).toUpperCase();

			// The configured-network lookup runs only when there is an address, so with ip_addr 0
			// SSID_wifi keeps its previous value, which may be null.
			if (ip_addr != 0) {
				int wifiId = mWifiInfo.getNetworkId();
				for (WifiConfiguration wifiConfig : mWifiManager.getConfiguredNetworks()) {
					if (wifiConfig.networkId == wifiId) {
						SSID_wifi = wifiConfig.SSID.replace("\"", "");
						break;
					}
				}
			}
		}
		// SSID is set only after createDialog has run, so this refreshes the dialog label if one
		// has been built.
		if(SSID != null)
			SSID.setText(SSID_wifi);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// A result with data is expected to carry a CameraData from WifiEasyEasySetup3.
		if((requestCode == 0) && (requestCode == 0) && (data != null)){
			CameraData cd = (CameraData)data.getExtras().getSerializable("CameraData");
			// Asks NewHomeListPage to check this camera's online status before the updated data is
			// handed back.
			NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
			cd.camColor = 1;
			bundle = new Bundle();
			bundle.putSerializable("CameraData", cd);
			// Reuses the intent this activity was started with, so the caller receives its own
			// extras plus the updated CameraData.
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * Request code shared by both permission requests, so onRequestPermissionsResult treats them
	 * the same way.
	 */
	private static final int REQUEST_LOCATION = 17;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Every requested permission must be granted. Granting only coarse falls into the warning
		// branch.
		if (requestCode == REQUEST_LOCATION && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& (grantResults.length == 1
				|| grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

			get_wifi_ssid();
			if(SSID_wifi == null || ip_addr == 0){
				new MsgDialog(WifiEasyEasySetup1.this, R.string.error, R.string.device_need_to_connect_wifi, false,
						R.string.ok, (dialog, which) -> {}).Show();
			}
			else{
				dialog_show = true;
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

				AlertCustomDialog dialog = createDialog(wifi_set_dialog);
				dialog.show();
			}
		} else {
			// Denied or cancelled requests land here: a warning is shown, and Cancel or dismissing
			// it closes the page.
			LogUtils.e(_TAG, "onRequestPermissionsResult  WRITE_EXTERNAL_STORAGE = 不同意");
			new AlertCustomDialog(WifiEasyEasySetup1.this)
					.setTitle(R.string.warning)
					.setMessage(R.string.permission_msg)
					.setPositiveButton(R.string.ok,
						(dialog, which) -> {
							// While the system still allows a prompt, only fine location is asked
							// for again, which gives a single-entry grantResults array.
							if (ActivityCompat.shouldShowRequestPermissionRationale(
									WifiEasyEasySetup1.this,
									Manifest.permission.ACCESS_FINE_LOCATION)) {
								ActivityCompat.requestPermissions(
										WifiEasyEasySetup1.this,
										new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
										REQUEST_LOCATION);
							} else {
								new AlertCustomDialog(WifiEasyEasySetup1.this)
										.setTitle(R.string.warning)
										.setMessage(R.string.permission_intent_msg_location)
										.setPositiveButton(R.string.ok,
												(dialog1, which1) -> {
													// Once prompting is blocked, the only way forward is
													// the app's details page in system settings, and
													// this page then finishes.
													Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
															Uri.fromParts("package", "com.cydenex.mCamView.zwave", null));
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													startActivity(intent);
													finish();
												})
										.setCancelButtonGone()
										.create()
										.show();
							}
						})
					.setNegativeButton(R.string.cancel,
							(dialog, which) -> finish())
					.overrideCustomCancelListener(
							dialog -> {
								finish();
							})
					.create()
					.show();
		}
	}

	@Override
	protected void onPause() {
		Log.e(_TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Log.e(_TAG, "onBackPressed, get BACK key!!!");
		super.onBackPressed();
		
	}
	

}
