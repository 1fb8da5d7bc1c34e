/*
 * Lets the user choose one of three place options (outdoor, indoor, indoor with sunlight) and a 60
 * Hz or 50 Hz frequency, then hands the choice back to the calling activity. onCreate reads a
 * VideoSettingsData from the launching intent, seeds the two-slot returned_place array from it,
 * checks the matching buttons and shows the frequency rows only for the two indoor options. Each
 * button and its surrounding row share onClick, which checks the clicked option, unchecks its
 * siblings and rewrites returned_place. The cancel button sends returned_place back as the "Place"
 * extra with RESULT_OK and closes the screen.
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

public class SetPlace extends Activity implements View.OnClickListener{

	Bundle bundle;
	VideoSettingsData vsd;
	RadioButton button_outdoor;
	RadioButton button_indoor;
	RadioButton button_indoorSunlight;
	RadioButton button_60hz;
	RadioButton button_50hz;
	RelativeLayout relative_outdoor;
	RelativeLayout relative_indoor;
	RelativeLayout relative_indoorSunlight;
	RelativeLayout relative_60hz;
	RelativeLayout relative_50hz;
	View view_indoorSunlight;
	View view_60hz;
	

	// returned to previous page's values
	int[] returned_place=new int[2];
	/**
	 * Shared singleton, used here only to apply the custom typeface to the layout.
	 */
	ZwaveShareData shareData=com.cydenex.utility.ZwaveShareData.instance();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_place);

		Typeface tfBody = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		
		ViewGroup view =(ViewGroup)findViewById(R.id.relayout);
		
		shareData.setFont(view, AppUtils.getTypefaceByCustom(getAssets()));
		
		// The default uncaught exception handler is process-wide, so once this installs a
		// CrashHandler it stays in place for every thread after this screen closes; it is skipped
		// when SplashScreen.disable_chash_handle is set.
		if (!SplashScreen.disable_chash_handle)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(SetPlace.this));
		
		bundle = this.getIntent().getExtras();

		button_outdoor=(RadioButton)findViewById(R.id.RadioButton_outdoor);
		// setSelected changes only the selected drawable state; which option is chosen is tracked
		// separately through setChecked.
		button_outdoor.setSelected(true);

		button_indoor=(RadioButton)findViewById(R.id.RadioButton_indoor);
		button_indoor.setSelected(true);

		button_indoorSunlight=(RadioButton)findViewById(R.id.RadioButton_indoorSunlight);
		button_indoorSunlight.setSelected(true);

		button_60hz=(RadioButton)findViewById(R.id.RadioButton_60hz);
		button_60hz.setSelected(true);

		button_50hz=(RadioButton)findViewById(R.id.RadioButton_50hz);
		button_50hz.setSelected(true);

		relative_outdoor=(RelativeLayout)findViewById(R.id.RelativeLayout_outdoor);

		relative_indoor=(RelativeLayout)findViewById(R.id.RelativeLayout_indoor);

		relative_indoorSunlight=(RelativeLayout)findViewById(R.id.RelativeLayout_indoorSunlight);

		relative_60hz=(RelativeLayout)findViewById(R.id.RelativeLayout_60hz);

		relative_50hz=(RelativeLayout)findViewById(R.id.RelativeLayout_50hz);

		view_indoorSunlight=findViewById(R.id.View_indoorSunlight);
		view_60hz=findViewById(R.id.View_60hz);

		Button cancel_button=(Button)findViewById(R.id.cancel_videoSettings);

		cancel_button.setSelected(true);

		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				// Returns whatever returned_place holds at this moment: the stored values from
				// onCreate or the latest click. If no VideoSettingsData arrived, the array is
				// still {0, 0}.
				bundle.putIntArray("Place", returned_place);
				Intent myIntent = new Intent();
				myIntent.putExtras(bundle);
				setResult(RESULT_OK, myIntent);
				finish();
			}
		});

		// Option listeners are attached only when a VideoSettingsData is present, so without it
		// the options keep their layout defaults and don't respond, while cancel still works.
		if(bundle!=null){
			vsd=(VideoSettingsData) bundle.getSerializable("VideoSettingsData");

			if(vsd!=null){
				// Seeding the result from the stored settings means closing without a tap hands
				// back the same values, e.g. indoorMode 2 and lightFrequency 1 give {2, 1}.
				returned_place[0]=vsd.indoorMode;
				returned_place[1]=vsd.lightFrequency;
				// Mode values other than 0, 1 or 2 check no place button and leave the frequency
				// rows as the layout defines them, though returned_place still carries the raw
				// values.
				switch(vsd.indoorMode){
				case 0:
					button_outdoor.setChecked(true);
					checkStoredFrequency();
					setLightFrequencyVisibility(false);
					break;
				case 1:
					button_indoor.setChecked(true);
					checkStoredFrequency();
					setLightFrequencyVisibility(true);
					break;
				case 2:
					button_indoorSunlight.setChecked(true);
					checkStoredFrequency();
					setLightFrequencyVisibility(true);
					break;
				}

				button_outdoor.setOnClickListener(this);
				button_indoor.setOnClickListener(this);
				button_indoorSunlight.setOnClickListener(this);
				button_60hz.setOnClickListener(this);
				button_50hz.setOnClickListener(this);

				relative_outdoor.setOnClickListener(this);
				relative_indoor.setOnClickListener(this);
				relative_indoorSunlight.setOnClickListener(this);
				relative_60hz.setOnClickListener(this);
				relative_50hz.setOnClickListener(this);

			}
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// A radio button and its enclosing row map to the same case, so tapping anywhere on the
		// row acts like tapping the button.
		switch (v.getId()) {

		case R.id.RadioButton_outdoor:
		case R.id.RelativeLayout_outdoor:
			// Siblings are unchecked by hand so only outdoor stays checked. The frequency rows are
			// hidden, yet returned_place[1] is still refreshed from the 60 Hz button, e.g. with 50
			// Hz checked the result becomes {0, 1}.
			button_outdoor.setChecked(true);

			button_indoor.setChecked(false);
			button_indoorSunlight.setChecked(false);
			setLightFrequencyVisibility(false);
			returned_place[0]=0;
			if(button_60hz.isChecked())
				returned_place[1]=0;
			else
				returned_place[1]=1;
			break;

		case R.id.RadioButton_indoor:
		case R.id.RelativeLayout_indoor:
			button_outdoor.setChecked(false);
			button_indoor.setChecked(true);
			button_indoorSunlight.setChecked(false);
			setLightFrequencyVisibility(true);
			returned_place[0]=1;
			if(button_60hz.isChecked())
				returned_place[1]=0;
			else
				returned_place[1]=1;
			break;

		case R.id.RadioButton_indoorSunlight:
		case R.id.RelativeLayout_indoorSunlight:
			button_outdoor.setChecked(false);
			button_indoor.setChecked(false);
			button_indoorSunlight.setChecked(true);
			setLightFrequencyVisibility(true);
			returned_place[0]=2;
			if(button_60hz.isChecked())
				returned_place[1]=0;
			else
				returned_place[1]=1;
			break;

		case R.id.RadioButton_60hz:
		case R.id.RelativeLayout_60hz:
			// The place slot is re-derived from whichever place button is checked; if none is
			// checked it falls through to 2.
			button_60hz.setChecked(true);
			button_50hz.setChecked(false);
			returned_place[1]=0;
			if(button_outdoor.isChecked())
				returned_place[0]=0;
			else if(button_indoor.isChecked())
				returned_place[0]=1;
			else
				returned_place[0]=2;
			break;

		case R.id.RadioButton_50hz:
		case R.id.RelativeLayout_50hz:
			button_60hz.setChecked(false);
			button_50hz.setChecked(true);
			returned_place[1]=1;
			if(button_outdoor.isChecked())
				returned_place[0]=0;
			else if(button_indoor.isChecked())
				returned_place[0]=1;
			else
				returned_place[0]=2;
			break;

		default:
			break;
		}
	}

	/**
	 * Reads vsd, so it must only run after vsd is loaded. lightFrequency 0 checks 60 Hz; any other
	 * value checks 50 Hz.
	 */
	private void checkStoredFrequency() {
		button_60hz.setChecked(vsd.lightFrequency==0);
		button_50hz.setChecked(vsd.lightFrequency!=0);
	}

	/**
	 * GONE removes the two frequency rows and the View_indoorSunlight and View_60hz views from the
	 * layout rather than just hiding them, so the list closes up when outdoor is chosen.
	 */
	private void setLightFrequencyVisibility(boolean isVisible){
		if(!isVisible){
			view_indoorSunlight.setVisibility(View.GONE);
			relative_60hz.setVisibility(View.GONE);
			view_60hz.setVisibility(View.GONE);
			relative_50hz.setVisibility(View.GONE);
		}else{
			view_indoorSunlight.setVisibility(View.VISIBLE);
			relative_60hz.setVisibility(View.VISIBLE);
			view_60hz.setVisibility(View.VISIBLE);
			relative_50hz.setVisibility(View.VISIBLE);
		}
	}
}
