/*
 * Lets the user choose one of three place modes (outdoor, indoor, indoor sunlight) and, for the
 * indoor modes, a 60 Hz or 50 Hz light frequency, then returns both as a two-element int array.
 * returned_place is seeded from the stored VideoSettingsData, so leaving without a tap returns the
 * stored pair. onClick updates one element from the tapped row and re-derives the other from the
 * buttons' checked states. setLightFrequencyVisibility shows or hides the frequency rows as the
 * mode changes, and backEvent sends the array under "Place" with RESULT_OK.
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
 * Video Settings : set Place
 */
public class SetPlaceFragment extends SVFragment implements View.OnClickListener{
	Bundle bundle;
	VideoSettingsData vsd;

	/**
	 * Mode buttons map to returned_place[0] as outdoor 0, indoor 1 and indoor sunlight 2;
	 * frequency buttons map to returned_place[1] as 60 Hz 0 and 50 Hz 1.
	 */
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
	/**
	 * Shown and hidden together with the two frequency rows by setLightFrequencyVisibility.
	 */
	View view_indoorSunlight;
	View view_60hz;
	
	// returned value
	// {Indoormode, 60Hz / 50Hz flag}
	int[] returned_place = new int[2];
	
	// get zwave used values
	ZwaveShareData shareData = ZwaveShareData.instance();
	
	public static SetPlaceFragment newInstance(Bundle bundle) {
		SetPlaceFragment fragment = new SetPlaceFragment();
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
		View view = inflater.inflate(R.layout.set_place, container, false);
        setSVFragmentView(view);

        ViewGroup group = (ViewGroup) view.findViewById(R.id.relayout);
        setupCustomTextFont(group);

		bundle = getArguments();

		button_outdoor = (RadioButton) findViewById(R.id.RadioButton_outdoor);
		// setSelected only sets each view's selected state; which option is chosen comes from
		// setChecked.
		button_outdoor.setSelected(true);
		button_indoor = (RadioButton) findViewById(R.id.RadioButton_indoor);
		button_indoor.setSelected(true);
		button_indoorSunlight = (RadioButton) findViewById(R.id.RadioButton_indoorSunlight);
		button_indoorSunlight.setSelected(true);
		button_60hz = (RadioButton) findViewById(R.id.RadioButton_60hz);
		button_60hz.setSelected(true);
		button_50hz = (RadioButton) findViewById(R.id.RadioButton_50hz);
		button_50hz.setSelected(true);
		
		relative_outdoor = (RelativeLayout) findViewById(R.id.RelativeLayout_outdoor);
		relative_indoor = (RelativeLayout) findViewById(R.id.RelativeLayout_indoor);
		relative_indoorSunlight = (RelativeLayout) findViewById(R.id.RelativeLayout_indoorSunlight);
		relative_60hz = (RelativeLayout) findViewById(R.id.RelativeLayout_60hz);
		relative_50hz = (RelativeLayout) findViewById(R.id.RelativeLayout_50hz);
		
		view_indoorSunlight = findViewById(R.id.View_indoorSunlight);
		view_60hz = findViewById(R.id.View_60hz);

		Button cancel = (Button) findViewById(R.id.cancel_videoSettings);
		cancel.setSelected(true);
		cancel.setOnClickListener(v -> backEvent());

        // Without arguments or stored settings, returned_place stays {0, 0}, nothing is checked
        // and no listeners are attached.
        if(bundle!=null){
			vsd = (VideoSettingsData) bundle.getSerializable("VideoSettingsData");

			if(vsd!=null){
				// Seeding both entries here means back or cancel without a tap returns the stored
				// mode and frequency unchanged.
				returned_place[0] = vsd.indoorMode;
				returned_place[1] = vsd.lightFrequency;
				
				// Outdoor hides both frequency buttons but still checks the stored one, so switching
				// to indoor afterwards keeps the stored frequency.
				switch (vsd.indoorMode) {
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

				// An unknown indoorMode checks no mode button and leaves the frequency rows as the
				// layout defines them.
				default:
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

		return view;
	}
	
	/**
	 * Sends the {mode, frequency} pair under "Place" and finishes.
	 */
	private void backEvent() {
		Bundle bundle = new Bundle();
		bundle.putIntArray("Place", returned_place);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.RadioButton_outdoor:
		case R.id.RelativeLayout_outdoor:
			button_outdoor.setChecked(true);
			button_indoor.setChecked(false);
			button_indoorSunlight.setChecked(false);
			
			setLightFrequencyVisibility(false);
			
			returned_place[0] = 0;
			
			// The frequency is read back from button_60hz: checked gives 0 and anything else gives
			// 1, so with neither frequency button checked the result is 50 Hz. For example, with
			// stored {1, 1}, tapping outdoor finds 60 Hz unchecked and returned_place becomes {0,
			// 1}.
			if(button_60hz.isChecked()){
				returned_place[1] = 0;
			}
			else
				returned_place[1] = 1;
			break;
		case R.id.RadioButton_indoor:
		case R.id.RelativeLayout_indoor:
			button_outdoor.setChecked(false);
			button_indoor.setChecked(true);
			button_indoorSunlight.setChecked(false);
			
			setLightFrequencyVisibility(true);
			
			returned_place[0] = 1;
			
			if(button_60hz.isChecked()){
				returned_place[1] = 0;
			}
			else
				returned_place[1] = 1;
			break;
		case R.id.RadioButton_indoorSunlight:
		case R.id.RelativeLayout_indoorSunlight:
			button_outdoor.setChecked(false);
			button_indoor.setChecked(false);
			button_indoorSunlight.setChecked(true);
			
			setLightFrequencyVisibility(true);
			
			returned_place[0] = 2;
			
			if(button_60hz.isChecked()){
				returned_place[1] = 0;
			}
			else
				returned_place[1] = 1;
			break;
		case R.id.RadioButton_60hz:
		case R.id.RelativeLayout_60hz:
			button_60hz.setChecked(true);
			button_50hz.setChecked(false);
			
			// The mode is re-derived from the checked mode buttons. If none is checked, as after
			// an unknown stored mode, it falls through to 2, indoor sunlight.
			returned_place[1] = 0;
			
			if(button_outdoor.isChecked()){
				returned_place[0] = 0;
			}
			else if(button_indoor.isChecked()){
				returned_place[0] = 1;
			}
			else
				returned_place[0] = 2;
			break;
		case R.id.RadioButton_50hz:
		case R.id.RelativeLayout_50hz:
			button_60hz.setChecked(false);
			button_50hz.setChecked(true);
			
			returned_place[1] = 1;
			
			if(button_outdoor.isChecked()){
				returned_place[0] = 0;
			}
			else if(button_indoor.isChecked()){
				returned_place[0] = 1;
			}
			else
				returned_place[0] = 2;
			break;
		}
		
	}
	
	/** Checks the stored frequency's button: 0 is 60 Hz, any other value 50 Hz. */
	private void checkStoredFrequency() {
		button_60hz.setChecked(vsd.lightFrequency==0);
		button_50hz.setChecked(vsd.lightFrequency!=0);
	}

	/**
	 * Switches the two frequency rows and the two extra views between VISIBLE and GONE. GONE also
	 * removes their space from the layout, and their checked state is left untouched.
	 */
	private void setLightFrequencyVisibility(boolean visible) {
		if (!visible) {
			view_indoorSunlight.setVisibility(View.GONE);
			relative_60hz.setVisibility(View.GONE);
			view_60hz.setVisibility(View.GONE);
			relative_50hz.setVisibility(View.GONE);
		}
		else {
			view_indoorSunlight.setVisibility(View.VISIBLE);
			relative_60hz.setVisibility(View.VISIBLE);
			view_60hz.setVisibility(View.VISIBLE);
			relative_50hz.setVisibility(View.VISIBLE);
		}
	}
}
