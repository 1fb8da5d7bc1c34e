/*
 * Collects an SSID and a security type for a new Wi-Fi access point and hands them back to the
 * calling activity as an activity result. The update button is made visible when the user touches
 * the SSID field or any security radio button. Pressing it runs setap, which reads the form into
 * fields. If the SSID holds text, those fields go into a result Intent and the activity closes;
 * otherwise an alert asks for an SSID. The keyboard is hidden before each exit path.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.ZwaveShareData;

public class OtherSettingsnetworkWifiAddAP extends Activity {

	private static final String _TAG = "mCamView-OtherSettingsnetworkWifiAddAP";
	
	ZwaveShareData shareData = ZwaveShareData.instance();
	
	CameraData cd;
	Bundle bundle,bundle_return;

	/**
	 * Security code sent back to the caller: 0 for none, 1 for WEP, 2 for WPA. If no radio button
	 * is checked, it keeps its previous value, which starts at 0.
	 */
	int wifi_security;
	/**
	 * Filled by setap and read by the update button's handler right after setap returns.
	 */
	String ssid_value;
	ClearableEditText ssid_set;
	RadioButton none,wep,wpa;
	Button update_bt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_settings_network_add_wifi);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup relayout=(ViewGroup) findViewById(R.id.relayout);
		shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()));
		if(SplashScreen.disable_chash_handle == false)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		bundle = getIntent().getExtras();
		cd=(CameraData) bundle.getSerializable("CameraData");

		ssid_set = (ClearableEditText) findViewById(R.id.network_wifi_ssid_et);
		ssid_set.editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// update_bt is assigned later in onCreate, but this listener only runs on a click,
				// after onCreate has finished.
				update_bt.setVisibility(View.VISIBLE);
			}
		});

		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard raised for the SSID field when the screen opens.
		imm.hideSoftInputFromWindow(ssid_set.editText.getWindowToken(), 0);
		
		none = (RadioButton) findViewById(R.id.network_wifi_none_rb);
		none.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update_bt.setVisibility(View.VISIBLE);
			}
		});
		wep = (RadioButton) findViewById(R.id.network_wifi_wep_rb);
		wep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update_bt.setVisibility(View.VISIBLE);
			}
		});
		wpa = (RadioButton) findViewById(R.id.network_wifi_wpa_rb);
		wpa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update_bt.setVisibility(View.VISIBLE);
			}
		});
		
		Button back = (Button) findViewById(R.id.other_settings_back);
		back.setSelected(true);
		back.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ssid_set.editText.getWindowToken(), 0);
		    	finish();
		    }
		});
		
		update_bt = (Button) findViewById(R.id.network_wifi_add_bt);
		update_bt.setSelected(true);
		update_bt.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// setap both validates and fills ssid_value and wifi_security, so it must run
		    	// before the bundle is built.
		    	if (setap())
		    	{
		             if (cd != null)
		             {
		                 // The caller reads the result under the keys "wifiaddAP_ssid" and
		                 // "wifiaddAP_security". When cd is null, no result is set and the
		                 // activity closes with the default canceled result.
		                 Bundle bundle = new Bundle();
		                 bundle.putString("wifiaddAP_ssid", ssid_value);
		                 bundle.putInt("wifiaddAP_security", wifi_security);
		                 Intent mIntent = new Intent();
		                 mIntent.putExtras(bundle);
		                 setResult(RESULT_OK, mIntent);
		             }
		             else
		             {
		                 Log.e(_TAG,"Error - CameraData is NULL");
		             }
		             finish();
		    	}else{
					AlertDialogiOSLike softBtnDialog = new AlertDialogiOSLike(OtherSettingsnetworkWifiAddAP.this);
					softBtnDialog.setTitle(R.string.ssid_cannot_empty).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// The alert's OK button only hides the keyboard, so the form stays
							// open for another try.
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(ssid_set.editText.getWindowToken(), 0);
							}
					}).show();
		    	}
		    }
		});
	}
	
	/**
	 * Returns false when the SSID is empty or only whitespace. The radio checks run in the order
	 * none, WEP, WPA, so if more than one were checked, WPA would win.
	 */
	public boolean setap()
	{
		ssid_value=ssid_set.editText.getText().toString();
		if(none.isChecked())
		{
			wifi_security=0;
		}
		if(wep.isChecked())
		{
			wifi_security=1;
		}
		if(wpa.isChecked())
		{
			wifi_security=2;
		}
		if (ssid_value.equalsIgnoreCase("") || ssid_value==null || ssid_value.trim().length() == 0)
		{
			return false;
		}else{
			return true;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard before the default back handling closes the screen.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ssid_set.editText.getWindowToken(), 0);
		super.onBackPressed();
	}
}
