/*
 * Lets the user pick one of four options (video motion, image quality, better quality, best
 * quality) and returns the picked index to the calling activity. onCreate checks the button
 * matching the preference field of the VideoSettingsData passed in the intent, then routes clicks
 * on each button and its row to onClick. onClick checks that one option, unchecks the other three
 * and records its index, 0 to 3. The cancel button returns the recorded index as the
 * "PreferenceIndex" extra with RESULT_OK and finishes.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

public class SetPreference extends Activity implements View.OnClickListener{
	Bundle bundle;
	VideoSettingsData vsd;
	RadioButton button_VideoMotion;
	RadioButton button_ImageQuality;
	RadioButton button_Betterquality;
	RadioButton button_Bestquality;
	RelativeLayout relative_VideoMotion;
	RelativeLayout relative_ImageQuality;
	RelativeLayout relative_Betterquality;
	RelativeLayout relative_Bestquality;
	
	// returned to previous page's values
	int returned_preference_index=-1;
	/**
	 * Shared singleton, used here only to apply the custom typeface to the layout.
	 */
	ZwaveShareData shareData=com.cydenex.utility.ZwaveShareData.instance();	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_preference);
		
		Typeface tfBody = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

		ViewGroup view =(ViewGroup)findViewById(R.id.relayout);

		shareData.setFont(view, AppUtils.getTypefaceByCustom(getAssets()));

		// The default uncaught exception handler is process-wide, so the CrashHandler installed
		// here outlives this screen unless SplashScreen.disable_chash_handle is set.
		if (!SplashScreen.disable_chash_handle)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(SetPreference.this));

		bundle = this.getIntent().getExtras();

		button_VideoMotion=(RadioButton)findViewById(R.id.RadioButton_VideoMotion);
		// setSelected changes only the selected drawable state; the chosen option is tracked
		// through setChecked.
		button_VideoMotion.setSelected(true);
		
		button_ImageQuality=(RadioButton)findViewById(R.id.RadioButton_ImageQuality);
		button_ImageQuality.setSelected(true);
		
		button_Betterquality=(RadioButton)findViewById(R.id.RadioButton_BetterQuility);
		button_Betterquality.setSelected(true);
		
		button_Bestquality=(RadioButton)findViewById(R.id.RadioButton_BestQuality);
		button_Bestquality.setSelected(true);
		
		relative_VideoMotion=(RelativeLayout)findViewById(R.id.RelativeLayout_VideoMotion);
		
		relative_ImageQuality=(RelativeLayout)findViewById(R.id.RelativeLayout_ImageQuality);
		
		relative_Betterquality=(RelativeLayout)findViewById(R.id.RelativeLayout_BetteryQuality);
		
		relative_Bestquality=(RelativeLayout)findViewById(R.id.RelativeLayout_BestQuality);
		
		Button cancel_button=(Button)findViewById(R.id.cancel_videoSettings);

		cancel_button.setSelected(true);

		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				// The index starts at -1 and changes only in onClick, so closing without a tap
				// returns -1 even when the incoming settings held a preference.
				bundle.putInt("PreferenceIndex", returned_preference_index);
				Intent myIntent = new Intent();
				myIntent.putExtras(bundle);
				setResult(RESULT_OK, myIntent);
				finish();
			}
		});

		// Option listeners are attached only when a VideoSettingsData is present; otherwise only
		// cancel responds and it returns -1.
		if(bundle!=null){
			vsd=(VideoSettingsData) bundle.getSerializable("VideoSettingsData");

			if(vsd!=null){
				// Values outside 0 to 3 leave every option unchecked.
				switch(vsd.preference){
				case 0:
					button_VideoMotion.setChecked(true);
					break;
				case 1:
					button_ImageQuality.setChecked(true);
					break;
				case 2:
					button_Betterquality.setChecked(true);
					break;
				case 3:
					button_Bestquality.setChecked(true);
					break;
				}

				button_VideoMotion.setOnClickListener(this);
				button_ImageQuality.setOnClickListener(this);
				button_Betterquality.setOnClickListener(this);
				button_Bestquality.setOnClickListener(this);

				relative_VideoMotion.setOnClickListener(this);
				relative_ImageQuality.setOnClickListener(this);
				relative_Betterquality.setOnClickListener(this);
				relative_Bestquality.setOnClickListener(this);

			}
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// A radio button and its enclosing row share one case, so tapping anywhere on the row acts
		// like tapping the button.
		switch (v.getId()) {

		case R.id.RadioButton_VideoMotion:
		case R.id.RelativeLayout_VideoMotion:
			// All four states are set explicitly so only the tapped option stays checked,
			// whichever one was checked before.
			button_VideoMotion.setChecked(true);
			button_ImageQuality.setChecked(false);
			button_Betterquality.setChecked(false);
			button_Bestquality.setChecked(false);
			returned_preference_index=0;
			break;

		case R.id.RadioButton_ImageQuality:
		case R.id.RelativeLayout_ImageQuality:
			button_VideoMotion.setChecked(false);
			button_ImageQuality.setChecked(true);
			button_Betterquality.setChecked(false);
			button_Bestquality.setChecked(false);
			returned_preference_index=1;
			break;

		case R.id.RadioButton_BetterQuility:
		case R.id.RelativeLayout_BetteryQuality:
			button_VideoMotion.setChecked(false);
			button_ImageQuality.setChecked(false);
			button_Betterquality.setChecked(true);
			button_Bestquality.setChecked(false);
			// Indices follow the order of the cases: video motion 0, image quality 1, better 2,
			// best 3, the same numbering onCreate reads from vsd.preference.
			returned_preference_index=2;
			break;

		case R.id.RadioButton_BestQuality:
		case R.id.RelativeLayout_BestQuality:
			button_VideoMotion.setChecked(false);
			button_ImageQuality.setChecked(false);
			button_Betterquality.setChecked(false);
			button_Bestquality.setChecked(true);
			returned_preference_index=3;
			break;

		default:
			break;
		}
	}
}
