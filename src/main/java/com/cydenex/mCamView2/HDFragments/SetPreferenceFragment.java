/*
 * Shows four mutually exclusive video preference rows, numbered 0 to 3, and pre-checks the one
 * stored in the VideoSettingsData passed in the arguments. Taps on a row or on its radio button go
 * through onClick, which updates the checks and the pending index. The cancel button and the back
 * key both go through backEvent, which puts that index under "PreferenceIndex", sets RESULT_OK and
 * closes the fragment.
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

public class SetPreferenceFragment extends SVFragment implements View.OnClickListener {
	RadioButton button_VideoMotion;
	RadioButton button_ImageQuality;
	RadioButton button_Betterquality;
	RadioButton button_Bestquality;
	RelativeLayout relative_VideoMotion;
	RelativeLayout relative_ImageQuality;
	RelativeLayout relative_Betterquality;
	RelativeLayout relative_Bestquality;
	/**
	 * Stays -1 until a row is tapped, so leaving without a choice returns -1 rather than the
	 * stored preference.
	 */
	int returned_preference_index = -1;
	Bundle bundle;

	ZwaveShareData shareData = ZwaveShareData.instance();
	VideoSettingsData vsd;

	public static SetPreferenceFragment newInstance(Bundle bundle) {
		SetPreferenceFragment fragment = new SetPreferenceFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * backEvent sets the result and finishes before the base back handling runs.
	 */
	@Override
	public void onBackPressed() {
		backEvent();
		super.onBackPressed();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ret_view = inflater.inflate(R.layout.set_preference, container,
				false);
		setSVFragmentView(ret_view);
		setupCustomTextFont((ViewGroup) ret_view.findViewById(R.id.relayout));
		bundle = getArguments();

		button_VideoMotion = (RadioButton) findViewById(R.id.RadioButton_VideoMotion);
		button_VideoMotion.setSelected(true);
		button_ImageQuality = (RadioButton) findViewById(R.id.RadioButton_ImageQuality);
		button_ImageQuality.setSelected(true);
		button_Betterquality = (RadioButton) findViewById(R.id.RadioButton_BetterQuility);
		button_Betterquality.setSelected(true);
		button_Bestquality = (RadioButton) findViewById(R.id.RadioButton_BestQuality);
		button_Bestquality.setSelected(true);

		relative_VideoMotion = (RelativeLayout) findViewById(R.id.RelativeLayout_VideoMotion);
		relative_ImageQuality = (RelativeLayout) findViewById(R.id.RelativeLayout_ImageQuality);
		relative_Betterquality = (RelativeLayout) findViewById(R.id.RelativeLayout_BetteryQuality);
		relative_Bestquality = (RelativeLayout) findViewById(R.id.RelativeLayout_BestQuality);

		Button btc = (Button) findViewById(R.id.cancel_videoSettings);
		btc.setSelected(true);
		btc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backEvent();
			}
		});

		if (bundle != null) {
			vsd = (VideoSettingsData) bundle.getSerializable("VideoSettingsData");
			if (vsd != null) {
				// Any value outside 0..3 leaves every button unchecked.
				switch (vsd.preference) {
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

				// Listeners are attached only when settings data arrived; without it, taps change
				// nothing and the result stays -1.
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
		return ret_view;
	}

	/**
	 * Reached from both the cancel button and onBackPressed, and it always reports RESULT_OK, so
	 * the caller has to read -1 as "nothing chosen".
	 */
	private void backEvent() {
		Bundle result = new Bundle();
		result.putInt("PreferenceIndex", returned_preference_index);
		Intent mIntent = new Intent();
		mIntent.putExtras(result);
		SetPreferenceFragment.this.setResult(Activity.RESULT_OK, mIntent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A row and its radio button share a case, so tapping either does the same thing. The
		// other three buttons are unchecked explicitly so that only one shows checked. For
		// example, tapping the better-quality row checks only that button and sets the index to 2.
		case R.id.RelativeLayout_VideoMotion:
		case R.id.RadioButton_VideoMotion:
			button_VideoMotion.setChecked(true);
			button_ImageQuality.setChecked(false);
			button_Betterquality.setChecked(false);
			button_Bestquality.setChecked(false);
			returned_preference_index = 0;
			break;
		case R.id.RelativeLayout_ImageQuality:
		case R.id.RadioButton_ImageQuality:
			button_VideoMotion.setChecked(false);
			button_ImageQuality.setChecked(true);
			button_Betterquality.setChecked(false);
			button_Bestquality.setChecked(false);
			returned_preference_index = 1;
			break;
		case R.id.RelativeLayout_BetteryQuality:
		case R.id.RadioButton_BetterQuility:
			button_VideoMotion.setChecked(false);
			button_ImageQuality.setChecked(false);
			button_Betterquality.setChecked(true);
			button_Bestquality.setChecked(false);
			returned_preference_index = 2;
			break;
		case R.id.RelativeLayout_BestQuality:
		case R.id.RadioButton_BestQuality:
			button_VideoMotion.setChecked(false);
			button_ImageQuality.setChecked(false);
			button_Betterquality.setChecked(false);
			button_Bestquality.setChecked(true);
			returned_preference_index = 3;
			break;
		default:
			break;
		}
	}
}
