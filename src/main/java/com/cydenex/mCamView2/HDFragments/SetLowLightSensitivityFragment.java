/*
 * Lets the user pick one of three low-light sensitivity levels and returns its index as an int
 * result. onCreateView pre-checks the button for the stored VideoSettingsData value and attaches
 * click listeners. onClick moves the check and records the index. backEvent, reached from cancel
 * or back, sends the index under "LowLightSensitivity" with RESULT_OK.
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
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

/**
 * Video Settings : set Low Light Sensitivity
 */
public class SetLowLightSensitivityFragment extends SVFragment implements View.OnClickListener{
	Bundle bundle;
	VideoSettingsData vsd;
	
	RadioButton button_veryHigh;
	RadioButton button_high;
	RadioButton button_normal;
	RelativeLayout relative_veryHigh;
	RelativeLayout relative_high;
	RelativeLayout relative_normal;

	/**
	 * -1 means no level was tapped on this screen; it stays -1 until onClick runs, even though the
	 * stored level is shown pre-checked.
	 */
	int returned_lowLightSensitivityIndex = -1;
	
	// get zwave used values
	ZwaveShareData shareData = ZwaveShareData.instance();
	
	public static SetLowLightSensitivityFragment newInstance(Bundle bundle) {
		SetLowLightSensitivityFragment fragment = new SetLowLightSensitivityFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.set_lowlightsensitivity, container, false);
        setSVFragmentView(view);

        ViewGroup group = (ViewGroup) view.findViewById(R.id.relayout);
        setupCustomTextFont(group);

		bundle = getArguments();

		button_veryHigh = (RadioButton) findViewById(R.id.RadioButton_veryHigh);
		// setSelected only sets the view's selected state; the level shown comes from setChecked
		// below.
		button_veryHigh.setSelected(true);
		button_high = (RadioButton) findViewById(R.id.RadioButton_high);
		button_high.setSelected(true);
		button_normal = (RadioButton) findViewById(R.id.RadioButton_normal);
		button_normal.setSelected(true);

		relative_veryHigh = (RelativeLayout) findViewById(R.id.RelativeLayout_veryHigh);
		relative_high = (RelativeLayout) findViewById(R.id.RelativeLayout_high);
		relative_normal = (RelativeLayout) findViewById(R.id.RelativeLayout_normal);
		

		Button cancel = (Button) findViewById(R.id.cancel_videoSettings);
		cancel.setSelected(true);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				backEvent();
			}
		});
		// Listeners are attached only when a VideoSettingsData is present, so without one the
		// screen accepts no selection and returns -1.
		if(bundle!=null){
			vsd = (VideoSettingsData) bundle.getSerializable("VideoSettingsData");

			if(vsd!=null){
				// Index mapping, the same as in onClick: 2 is very high, 0 is high and 1 is
				// normal. Any other value checks nothing.
				switch (vsd.lowLightSensitivity) {
				case 2:
					button_veryHigh.setChecked(true);
					break;
				case 0:
					button_high.setChecked(true);
					break;
				case 1:
					button_normal.setChecked(true);
					break;

				default:
					break;
				}
			
				button_veryHigh.setOnClickListener(this);
				button_high.setOnClickListener(this);
				button_normal.setOnClickListener(this);
				relative_veryHigh.setOnClickListener(this);
				relative_high.setOnClickListener(this);
				relative_normal.setOnClickListener(this);
			}
		}
		return view;
	}
	
	/**
	 * Sends the current index, or -1 if nothing was tapped, then finishes with RESULT_OK.
	 */
	private void backEvent() {
		Bundle bundle = new Bundle();
		bundle.putInt("LowLightSensitivity", returned_lowLightSensitivityIndex);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		// Each case checks one button, clears the other two and stores its index. For example,
		// tapping the normal row sets the index to 1.
		switch (view.getId()) {
		case R.id.RadioButton_veryHigh:
		case R.id.RelativeLayout_veryHigh:
			button_veryHigh.setChecked(true);
			button_high.setChecked(false);
			button_normal.setChecked(false);
			
			returned_lowLightSensitivityIndex = 2;
			break;
		case R.id.RadioButton_high:
		case R.id.RelativeLayout_high:
			button_veryHigh.setChecked(false);
			button_high.setChecked(true);
			button_normal.setChecked(false);
			
			returned_lowLightSensitivityIndex = 0;
			break;
		case R.id.RadioButton_normal:
		case R.id.RelativeLayout_normal:
			button_veryHigh.setChecked(false);
			button_high.setChecked(false);
			button_normal.setChecked(true);
			
			returned_lowLightSensitivityIndex = 1;
			break;
		}
		
	}
}
