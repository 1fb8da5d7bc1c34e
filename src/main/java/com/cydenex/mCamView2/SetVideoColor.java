/*
 * Lets the user choose colour or black-and-white video and returns the choice to the calling
 * activity. onCreate checks the button matching videoColor in the passed VideoSettingsData and
 * wires both buttons and their rows to onClick. onClick checks one option, unchecks the other and
 * records 0 for colour or 1 for black and white. The cancel button returns that value under
 * "VideoColor" with RESULT_OK and finishes.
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

public class SetVideoColor extends Activity implements View.OnClickListener{

	Bundle bundle;
	VideoSettingsData vsd;
	RadioButton button_Color;
	RadioButton button_BlackWhite;
	RelativeLayout relative_Color;
	RelativeLayout relative_BlackWhite;

	// returned to previous page's value
	int returned_videocolor_index=-1;
		
	ZwaveShareData shareData=com.cydenex.utility.ZwaveShareData.instance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_videocolor);

		Typeface tfBody = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		
		ViewGroup view =(ViewGroup)findViewById(R.id.relayout);
		
		shareData.setFont(view, AppUtils.getTypefaceByCustom(getAssets()));
		
		// The default uncaught exception handler is process-wide, so the CrashHandler installed
		// here stays active after this screen closes unless SplashScreen.disable_chash_handle is
		// set.
		if (!SplashScreen.disable_chash_handle)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(SetVideoColor.this));
		
		bundle = this.getIntent().getExtras();

		button_Color=(RadioButton)findViewById(R.id.RadioButton_Color);
		// setSelected changes only the selected drawable state; the chosen option is tracked
		// through setChecked.
		button_Color.setSelected(true);

		button_BlackWhite=(RadioButton)findViewById(R.id.RadioButton_BlackWhite);
		button_BlackWhite.setSelected(true);

		relative_Color=(RelativeLayout)findViewById(R.id.RelativeLayout_Color);

		relative_BlackWhite=(RelativeLayout)findViewById(R.id.RelativeLayout_BlackWhite);

		Button cancel_button=(Button)findViewById(R.id.cancel_videoSettings);

		cancel_button.setSelected(true);

		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				// The value starts at -1 and changes only in onClick, so closing without a tap
				// returns -1 rather than the stored videoColor.
				bundle.putInt("VideoColor", returned_videocolor_index);
				Intent myIntent = new Intent();
				myIntent.putExtras(bundle);
				setResult(RESULT_OK, myIntent);
				finish();
			}
		});

		// Option listeners are attached only when a VideoSettingsData is present; otherwise only
		// cancel responds.
		if(bundle!=null){
			vsd=(VideoSettingsData) bundle.getSerializable("VideoSettingsData");

			if(vsd!=null){
				// A videoColor other than 0 or 1 leaves both options unchecked.
				switch(vsd.videoColor){
				case 0:
					button_Color.setChecked(true);
					break;
				case 1:
					button_BlackWhite.setChecked(true);
					break;
				}

				button_Color.setOnClickListener(this);
				button_BlackWhite.setOnClickListener(this);

				relative_Color.setOnClickListener(this);
				relative_BlackWhite.setOnClickListener(this);

			}
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// A radio button and its row share one case, so tapping anywhere on the row acts like
		// tapping the button.
		switch (v.getId()) {

		case R.id.RadioButton_Color:
		case R.id.RelativeLayout_Color:
			// Both states are set explicitly so exactly one option is checked after any tap.
			button_Color.setChecked(true);
			button_BlackWhite.setChecked(false);
			returned_videocolor_index=0;
			break;

		case R.id.RadioButton_BlackWhite:
		case R.id.RelativeLayout_BlackWhite:
			button_Color.setChecked(false);
			button_BlackWhite.setChecked(true);
			returned_videocolor_index=1;
			break;

		default:
			break;
		}
	}

}
