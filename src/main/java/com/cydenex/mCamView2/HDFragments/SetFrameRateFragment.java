/*
 * Shows a picker of ten frame rates (1 to 5, 10, 15, 20, 25 and 30) and returns the chosen rate as
 * an int result. onCreateView pre-checks the button that matches the frameRate of whichever
 * settings object came in the arguments, then makes this fragment the click listener for every
 * button and row. onClick keeps one button checked and records its rate in returned_framerate.
 * Both the cancel button and a back press go through backEvent, which puts that field under
 * "FrameRate" into a RESULT_OK intent and finishes.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

/**
 * Video Setting : set frame rate
 */
public class SetFrameRateFragment extends SVFragment implements View.OnClickListener{

	/**
	 * Arguments set through newInstance, read once in onCreateView; they may be null, in which
	 * case nothing is pre-checked and no listeners are attached.
	 */
	Bundle bundle;
	
	/**
	 * A button is pre-checked only when exactly one of vsd and msd is non-null; with both or
	 * neither present, every button starts unchecked.
	 */
	VideoSettingsData vsd;
	MobileSettingsData msd;	
	/**
	 * Each rate has a RadioButton and a matching RelativeLayout row, and the two share one case in
	 * onClick, so tapping either selects that rate.
	 */
	RadioButton button_1;
	RadioButton button_2;
	RadioButton button_3;
	RadioButton button_4;
	RadioButton button_5;
	RadioButton button_10;
	RadioButton button_15;
	RadioButton button_20;
	RadioButton button_25;
	RadioButton button_30;
	RelativeLayout relative_1;
	RelativeLayout relative_2;
	RelativeLayout relative_3;
	RelativeLayout relative_4;
	RelativeLayout relative_5;
	RelativeLayout relative_10;
	RelativeLayout relative_15;
	RelativeLayout relative_20;
	RelativeLayout relative_25;
	RelativeLayout relative_30;
	
	// returned value
	int returned_framerate = 0;

	// get zwave used values
	ZwaveShareData shareData = ZwaveShareData.instance();
	
	/**
	 * Stores the bundle as the fragment's arguments, which onCreateView reads back with
	 * getArguments.
	 */
	public static SetFrameRateFragment newInstance(Bundle bundle) {
		SetFrameRateFragment fragment = new SetFrameRateFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

    @Override
    public void onBackPressed() {
        // The result is set before delegating to the superclass, so a back press returns the
        // current selection the same way cancel does.
        backEvent();
        super.onBackPressed();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.set_framerate, container, false);
        // The layout is registered with setSVFragmentView before the lookups below, which call the
        // fragment's own findViewById rather than view.findViewById.
        setSVFragmentView(view);

        ViewGroup group = (ViewGroup) view.findViewById(R.id.relayout);
        setupCustomTextFont(group);

		bundle = getArguments();
		
		button_1 = (RadioButton) findViewById(R.id.RadioButton_1);
		button_2 = (RadioButton) findViewById(R.id.RadioButton_2);
		button_3 = (RadioButton) findViewById(R.id.RadioButton_3);
		button_4 = (RadioButton) findViewById(R.id.RadioButton_4);
		button_5 = (RadioButton) findViewById(R.id.RadioButton_5);
		button_10 = (RadioButton) findViewById(R.id.RadioButton_10);
		button_15 = (RadioButton) findViewById(R.id.RadioButton_15);
		button_20 = (RadioButton) findViewById(R.id.RadioButton_20);
		button_25 = (RadioButton) findViewById(R.id.RadioButton_25);
		button_30 = (RadioButton) findViewById(R.id.RadioButton_30);
		relative_1 = (RelativeLayout) findViewById(R.id.RelativeLayout_1);
		relative_2 = (RelativeLayout) findViewById(R.id.RelativeLayout_2);
		relative_3 = (RelativeLayout) findViewById(R.id.RelativeLayout_3);
		relative_4 = (RelativeLayout) findViewById(R.id.RelativeLayout_4);
		relative_5 = (RelativeLayout) findViewById(R.id.RelativeLayout_5);
		relative_10 = (RelativeLayout) findViewById(R.id.RelativeLayout_10);
		relative_15 = (RelativeLayout) findViewById(R.id.RelativeLayout_15);
		relative_20 = (RelativeLayout) findViewById(R.id.RelativeLayout_20);
		relative_25 = (RelativeLayout) findViewById(R.id.RelativeLayout_25);
		relative_30 = (RelativeLayout) findViewById(R.id.RelativeLayout_30);
		
		
		// Cancel also goes through backEvent, so it returns the current selection rather than
		// discarding it.
		Button cancel = (Button) findViewById(R.id.cancel_videoSettings);
		cancel.setSelected(true);
		cancel.setOnClickListener(v -> backEvent());
		
		// Without arguments only cancel and back respond, and both return FrameRate 0.
		if(bundle!=null){
			vsd = (VideoSettingsData) bundle.getSerializable("VideoSettingsData");
			msd = (MobileSettingsData) bundle.getSerializable("MobileSettingsData");
			
			if(vsd!=null && msd==null){
				// A stored rate outside the ten offered values, for example 7, matches no case and
				// leaves every button unchecked.
				switch (vsd.frameRate) {
				case 30:
					button_30.setChecked(true);
					break;
				case 25:
					button_25.setChecked(true);
					break;
				case 20:
					button_20.setChecked(true);
					break;
				case 15:
					button_15.setChecked(true);
					break;
				case 10:
					button_10.setChecked(true);
					break;
				case 5:
					button_5.setChecked(true);
					break;
				case 4:
					button_4.setChecked(true);
					break;
				case 3:
					button_3.setChecked(true);
					break;
				case 2:
					button_2.setChecked(true);
					break;
				case 1:
					button_1.setChecked(true);
					break;

				default:
					break;
				}
			}
			else if(vsd==null && msd!=null){
				// Same value-to-button mapping as the VideoSettingsData branch, applied to the
				// mobile settings rate.
				switch (msd.frameRate) {
				case 30:
					button_30.setChecked(true);
					break;
				case 25:
					button_25.setChecked(true);
					break;
				case 20:
					button_20.setChecked(true);
					break;
				case 15:
					button_15.setChecked(true);
					break;
				case 10:
					button_10.setChecked(true);
					break;
				case 5:
					button_5.setChecked(true);
					break;
				case 4:
					button_4.setChecked(true);
					break;
				case 3:
					button_3.setChecked(true);
					break;
				case 2:
					button_2.setChecked(true);
					break;
				case 1:
					button_1.setChecked(true);
					break;

				default:
					break;
				}
			}
			
			// Listeners are attached whenever arguments exist, even if neither or both settings
			// objects were found.
			button_1.setOnClickListener(this);
			button_2.setOnClickListener(this);
			button_3.setOnClickListener(this);
			button_4.setOnClickListener(this);
			button_5.setOnClickListener(this);
			button_10.setOnClickListener(this);
			button_15.setOnClickListener(this);
			button_20.setOnClickListener(this);
			button_25.setOnClickListener(this);
			button_30.setOnClickListener(this);
			relative_1.setOnClickListener(this);
			relative_2.setOnClickListener(this);
			relative_3.setOnClickListener(this);
			relative_4.setOnClickListener(this);
			relative_5.setOnClickListener(this);
			relative_10.setOnClickListener(this);
			relative_15.setOnClickListener(this);
			relative_20.setOnClickListener(this);
			relative_25.setOnClickListener(this);
			relative_30.setOnClickListener(this);
		}
		
		return view;
	}
	
	/**
	 * Sends returned_framerate, which starts at 0 and changes only in onClick; the pre-checked
	 * value is not copied into it, so leaving without a tap returns FrameRate 0.
	 */
	private void backEvent() {
		Bundle bundle = new Bundle();
		bundle.putInt("FrameRate", returned_framerate);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		// The result code is RESULT_OK on every exit path, cancel included.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		// Each case checks its own button, clears the other nine by hand and stores the rate, so
		// exactly one button ends up checked. For example, tapping RelativeLayout_15 checks
		// button_15 and sets returned_framerate to 15. Ids not listed here are ignored.
		switch (view.getId()) {
		case R.id.RadioButton_1:
		case R.id.RelativeLayout_1:
			button_1.setChecked(true);
			button_2.setChecked(false);
			button_3.setChecked(false);
			button_4.setChecked(false);
			button_5.setChecked(false);
			button_10.setChecked(false);
			button_15.setChecked(false);
			button_20.setChecked(false);
			button_25.setChecked(false);
			button_30.setChecked(false);
			returned_framerate = 1;
			break;	
		case R.id.RadioButton_2:
		case R.id.RelativeLayout_2:
			button_1.setChecked(false);
			button_2.setChecked(true);
			button_3.setChecked(false);
			button_4.setChecked(false);
			button_5.setChecked(false);
			button_10.setChecked(false);
			button_15.setChecked(false);
			button_20.setChecked(false);
			button_25.setChecked(false);
			button_30.setChecked(false);
			returned_framerate = 2;
			break;
		case R.id.RadioButton_3:
		case R.id.RelativeLayout_3:
			button_1.setChecked(false);
			button_2.setChecked(false);
			button_3.setChecked(true);
			button_4.setChecked(false);
			button_5.setChecked(false);
			button_10.setChecked(false);
			button_15.setChecked(false);
			button_20.setChecked(false);
			button_25.setChecked(false);
			button_30.setChecked(false);
			returned_framerate = 3;
			break;
		case R.id.RadioButton_4:
		case R.id.RelativeLayout_4:
			button_1.setChecked(false);
			button_2.setChecked(false);
			button_3.setChecked(false);
			button_4.setChecked(true);
			button_5.setChecked(false);
			button_10.setChecked(false);
			button_15.setChecked(false);
			button_20.setChecked(false);
			button_25.setChecked(false);
			button_30.setChecked(false);
			returned_framerate = 4;
			break;
		case R.id.RadioButton_5:
		case R.id.RelativeLayout_5:
			button_1.setChecked(false);
			button_2.setChecked(false);
			button_3.setChecked(false);
			button_4.setChecked(false);
			button_5.setChecked(true);
			button_10.setChecked(false);
			button_15.setChecked(false);
			button_20.setChecked(false);
			button_25.setChecked(false);
			button_30.setChecked(false);
			returned_framerate = 5;
			break;
		case R.id.RadioButton_10:
		case R.id.RelativeLayout_10:
			button_1.setChecked(false);
			button_2.setChecked(false);
			button_3.setChecked(false);
			button_4.setChecked(false);
			button_5.setChecked(false);
			button_10.setChecked(true);
			button_15.setChecked(false);
			button_20.setChecked(false);
			button_25.setChecked(false);
			button_30.setChecked(false);
			returned_framerate = 10;
			break;
		case R.id.RadioButton_15:
		case R.id.RelativeLayout_15:
			button_1.setChecked(false);
			button_2.setChecked(false);
			button_3.setChecked(false);
			button_4.setChecked(false);
			button_5.setChecked(false);
			button_10.setChecked(false);
			button_15.setChecked(true);
			button_20.setChecked(false);
			button_25.setChecked(false);
			button_30.setChecked(false);
			returned_framerate = 15;
			break;
		case R.id.RadioButton_20:
		case R.id.RelativeLayout_20:
			button_1.setChecked(false);
			button_2.setChecked(false);
			button_3.setChecked(false);
			button_4.setChecked(false);
			button_5.setChecked(false);
			button_10.setChecked(false);
			button_15.setChecked(false);
			button_20.setChecked(true);
			button_25.setChecked(false);
			button_30.setChecked(false);
			returned_framerate = 20;
			break;
		case R.id.RadioButton_25:
		case R.id.RelativeLayout_25:
			button_1.setChecked(false);
			button_2.setChecked(false);
			button_3.setChecked(false);
			button_4.setChecked(false);
			button_5.setChecked(false);
			button_10.setChecked(false);
			button_15.setChecked(false);
			button_20.setChecked(false);
			button_25.setChecked(true);
			button_30.setChecked(false);
			returned_framerate = 25;
			break;
		case R.id.RadioButton_30:
		case R.id.RelativeLayout_30:
			button_1.setChecked(false);
			button_2.setChecked(false);
			button_3.setChecked(false);
			button_4.setChecked(false);
			button_5.setChecked(false);
			button_10.setChecked(false);
			button_15.setChecked(false);
			button_20.setChecked(false);
			button_25.setChecked(false);
			button_30.setChecked(true);
			returned_framerate = 30;
			break;
		}
		
	}
	
}
