/*
 * Shows a list of bitrate rows, each a radio button inside a clickable row, and hands the picked
 * entry's index back in a BandwidthIndex extra. The arguments bundle carries CameraData and either
 * VideoSettingsData or MobileSettingsData. Which of the two is present sets not3gppSettings, and
 * that flag picks the index table used both to pre-check the current setting in onCreateView and
 * to turn clicks into indices in onClick. setBandwidthItemVisibility then shows or hides rows
 * based on CameraData's function_bits and model_id and on the settings object's limitBitRate and
 * codecType. onClick records the choice in returned_bandwidth_index, and backEvent, reached from
 * the back key or the cancel button, passes it with RESULT_OK to setResult and then calls finish.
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
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

/**
 * Acts as the click listener for all twenty-four radio buttons and rows; the cancel button uses a
 * lambda instead.
 */
public class SetBandwidthFragment extends SVFragment implements View.OnClickListener {

	/**
	 * One of vsd and msd is expected to be non-null. Both methods test the pair with (vsd != null
	 * && msd == null) or the reverse, so when both or neither arrive, no button is pre-checked and
	 * not3gppSettings keeps its default of false.
	 */
	VideoSettingsData vsd;
	MobileSettingsData msd;
	/**
	 * Supplies function_bits[0] and model_id, which choose between the twelve-entry and six-entry
	 * mobile tables and decide which rows are visible. It is dereferenced only while
	 * not3gppSettings is false.
	 */
	CameraData cd;
	Bundle bundle;

	/**
	 * There is one radio button per rate, and the same field stands for different indices
	 * depending on the table. For example, button_64k is index 0 in the video table but index 1 in
	 * both mobile tables.
	 */
	RadioButton button_64k;
	RadioButton button_128k;
	RadioButton button_256k;
	RadioButton button_512k;
	RadioButton button_768k;
	RadioButton button_1M;
	RadioButton button_12M;
	RadioButton button_15M;
	RadioButton button_2M;
	RadioButton button_3M;
	RadioButton button_32k;
	RadioButton button_192k;

	/**
	 * The clickable row around each radio button. A click on it is handled exactly like a click on
	 * its button, and setBandwidthItemVisibility removes a rate from the screen by changing this
	 * row's visibility.
	 */
	RelativeLayout relative_64k;
	RelativeLayout relative_128k;
	RelativeLayout relative_256k;
	RelativeLayout relative_512k;
	RelativeLayout relative_768k;
	RelativeLayout relative_1M;
	RelativeLayout relative_12M;
	RelativeLayout relative_15M;
	RelativeLayout relative_2M;
	RelativeLayout relative_3M;
	RelativeLayout relative_32k;
	RelativeLayout relative_192k;

	ZwaveShareData shareData;
	/**
	 * Index sent back by backEvent. It starts at -1 and changes only in onClick, so leaving the
	 * screen without tapping a row returns -1, even though onCreateView pre-checked the current
	 * setting.
	 */
	int  returned_bandwidth_index = -1;
	/**
	 * True for the video table (vsd only) and false for the mobile tables. onCreateView sets it
	 * and onClick reads it to decide how a clicked id maps to an index.
	 */
	boolean not3gppSettings;

	public SetBandwidthFragment(){
		shareData = ZwaveShareData.instance();
	}

	/**
	 * onCreateView reads the arguments as Serializables under the keys VideoSettingsData,
	 * MobileSettingsData and CameraData.
	 */
	public static SetBandwidthFragment newInstance(Bundle bundleArgs) {
		SetBandwidthFragment setBandwidthFragment = new SetBandwidthFragment();
		setBandwidthFragment.setArguments(bundleArgs);
		return setBandwidthFragment;
	}

	/**
	 * Builds a new Bundle instead of reusing the field of the same name, which holds the
	 * fragment's arguments. The choice goes out as the BandwidthIndex int extra, and the result
	 * code is RESULT_OK whatever the user did.
	 */
	private void backEvent() {
		Bundle bundle = new Bundle();
		bundle.putInt("BandwidthIndex", returned_bandwidth_index);
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(Activity.RESULT_OK, mIntent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The back key and the cancel button both go through backEvent, so both report the same
		// result; no separate cancelled result exists.
		backEvent();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The lookups below use the fragment's own findViewById rather than view.findViewById, and
		// the inflated view is passed to setSVFragmentView before any of them.
		View view = inflater.inflate(R.layout.set_bandwidth, container, false);
		setSVFragmentView(view);
		setupCustomTextFont((ViewGroup)view.findViewById(R.id.relayout));

		bundle = getArguments();

		button_64k  = (RadioButton)findViewById(R.id.RadioButton_64K);
		button_128k = (RadioButton)findViewById(R.id.RadioButton_128K);
		button_256k = (RadioButton)findViewById(R.id.RadioButton_256K);
		button_512k = (RadioButton)findViewById(R.id.RadioButton_512K);
		button_768k = (RadioButton)findViewById(R.id.RadioButton_768K);
		button_1M   = (RadioButton)findViewById(R.id.RadioButton_1M);
		button_12M  = (RadioButton)findViewById(R.id.RadioButton_12M);
		button_15M  = (RadioButton)findViewById(R.id.RadioButton_15M);
		button_2M   = (RadioButton)findViewById(R.id.RadioButton_2M);
		button_3M   = (RadioButton)findViewById(R.id.RadioButton_3M);
		button_32k   = (RadioButton)findViewById(R.id.RadioButton_32K);
		button_192k = (RadioButton)findViewById(R.id.RadioButton_192K);

		relative_64k  = (RelativeLayout)findViewById(R.id.RelativeLayout_64K);
		relative_128k = (RelativeLayout)findViewById(R.id.RelativeLayout_128K);
		relative_256k = (RelativeLayout)findViewById(R.id.RelativeLayout_256K);
		relative_512k = (RelativeLayout)findViewById(R.id.RelativeLayout_512K);
		relative_768k = (RelativeLayout)findViewById(R.id.RelativeLayout_768K);
		relative_1M   = (RelativeLayout)findViewById(R.id.RelativeLayout_1M);
		relative_12M  = (RelativeLayout)findViewById(R.id.RelativeLayout_12M);
		relative_15M  = (RelativeLayout)findViewById(R.id.RelativeLayout_15M);
		relative_2M   = (RelativeLayout)findViewById(R.id.RelativeLayout_2M);
		relative_3M   = (RelativeLayout)findViewById(R.id.RelativeLayout_3M);
		relative_32k   = (RelativeLayout)findViewById(R.id.RelativeLayout_32K);
		relative_192k = (RelativeLayout)findViewById(R.id.RelativeLayout_192K);

		// Cancel does not discard a choice made on this screen: it runs backEvent too, which
		// returns whatever index onClick last stored.
		final Button cancel = (Button)findViewById(R.id.cancel_videoSettings);
		cancel.setSelected(true);
		cancel.setOnClickListener(v -> backEvent());
		// A rate's radio button and its row both route to onClick, whose cases list the two ids
		// together, so tapping either has the same effect.
		button_64k.setOnClickListener(this);
		button_128k.setOnClickListener(this);
		button_256k.setOnClickListener(this);
		button_512k.setOnClickListener(this);
		button_768k.setOnClickListener(this);
		button_1M.setOnClickListener(this);
		button_12M.setOnClickListener(this);
		button_15M.setOnClickListener(this);
		button_2M.setOnClickListener(this);
		button_3M.setOnClickListener(this);
		button_32k.setOnClickListener(this);
		button_192k.setOnClickListener(this);

		relative_64k.setOnClickListener(this);
		relative_128k.setOnClickListener(this);
		relative_256k.setOnClickListener(this);
		relative_512k.setOnClickListener(this);
		relative_768k.setOnClickListener(this);
		relative_1M.setOnClickListener(this);
		relative_12M.setOnClickListener(this);
		relative_15M.setOnClickListener(this);
		relative_2M.setOnClickListener(this);
		relative_3M.setOnClickListener(this);
		relative_32k.setOnClickListener(this);
		relative_192k.setOnClickListener(this);

		// Without arguments, nothing is pre-checked and setBandwidthItemVisibility is skipped, so
		// every row keeps its layout visibility.
		if(bundle!=null){
			vsd = (VideoSettingsData)bundle.getSerializable("VideoSettingsData");
			msd = (MobileSettingsData)bundle.getSerializable("MobileSettingsData");
			cd = (CameraData)bundle.getSerializable("CameraData");
			// Video table: indices 0 to 9 map to 64k, 128k, 256k, 512k, 768k, 1M, 12M, 15M, 2M and
			// 3M, so bitrateIndex 8 checks the 2M button. Any other value hits default and leaves
			// every button unchecked.
			if(vsd!=null && msd == null) {
				switch(vsd.bitrateIndex) {
					case 0: button_64k.setChecked(true);
						break;
					case 1: button_128k.setChecked(true);
						break;
					case 2: button_256k.setChecked(true);
						break;
					case 3: button_512k.setChecked(true);
						break;
					case 4: button_768k.setChecked(true);
						break;
					case 5: button_1M.setChecked(true);
						break;
					case 6: button_12M.setChecked(true);
						break;
					case 7: button_15M.setChecked(true);
						break;
					case 8: button_2M.setChecked(true);
						break;
					case 9: button_3M.setChecked(true);
						break;
					default: break;
				}

				not3gppSettings = true;
			}

			if(msd!=null && vsd == null) {
				// The twelve-entry table applies when the low three bits of function_bits[0] are
				// all set. A value of 0x0F gives 0x0F & 7 = 7 and selects it, while 0x05 gives 5
				// and falls to the six-entry table. Mobile indices start at 32k, so index 3 is
				// 192k here, not 512k as in the video table.
				if(7 == (cd.function_bits[0] & 7)) {
					switch(msd.bitrateIndex) {
						case 0: button_32k.setChecked(true);
							break;
						case 1: button_64k.setChecked(true);
							break;
						case 2: button_128k.setChecked(true);
							break;
						case 3: button_192k.setChecked(true);
							break;
						case 4: button_256k.setChecked(true);
							break;
						case 5: button_512k.setChecked(true);
							break;
						case 6: button_768k.setChecked(true);
							break;
						case 7: button_1M.setChecked(true);
							break;
						case 8: button_12M.setChecked(true);
							break;
						case 9: button_15M.setChecked(true);
							break;
						case 10: button_2M.setChecked(true);
							break;
						case 11: button_3M.setChecked(true);
							break;
						default: break;
					}
				} else {
					// Only indices 0 to 5 (32k through 512k) are recognised, so a stored index of
					// 6 or more leaves every button unchecked.
					switch(msd.bitrateIndex) {
						case 0: button_32k.setChecked(true);
							break;
						case 1: button_64k.setChecked(true);
							break;
						case 2: button_128k.setChecked(true);
							break;
						case 3: button_192k.setChecked(true);
							break;
						case 4: button_256k.setChecked(true);
							break;
						case 5: button_512k.setChecked(true);
							break;
						default: break;
					}
				}

				not3gppSettings = false;
			}

			// Called only after not3gppSettings is settled. When both or neither settings object
			// is present, it still runs, using the default value of false.
			setBandwidthItemVisibility(not3gppSettings);
		}

		return view;
	}

	/**
	 * Works in two passes. First, not3gppSettings and CameraData pick a base set of rows; then a
	 * final block keyed on which settings object is present overrides some of them, so the later
	 * block wins wherever the two disagree. Each rate row has a separator View that is shown or
	 * hidden with it, paired as in the code: View03 to View11 go with 512k, 768k, 1M, 12M, 15M,
	 * 32k, 192k, 2M and 3M. Rows the code never touches keep their layout visibility.
	 */
	private void setBandwidthItemVisibility(boolean not3gppSettings) {
		final View View03 = findViewById(R.id.View03);
		final View View04 = findViewById(R.id.View04);
		final View View05 = findViewById(R.id.View05);
		final View View06 = findViewById(R.id.View06);
		final View View07 = findViewById(R.id.View07);
		final View View08 = findViewById(R.id.View08);
		final View View09 = findViewById(R.id.View09);
		final View View10 = findViewById(R.id.View10);
		final View View11 = findViewById(R.id.View11);

		// Video base: the 512k to 15M rows appear and the 32k and 192k rows are removed. The 2M
		// and 3M rows are hidden here too, but the final vsd block shows them again.
		if(not3gppSettings) {
			View03.setVisibility(View.VISIBLE);
			relative_512k.setVisibility(View.VISIBLE);
			View04.setVisibility(View.VISIBLE);
			relative_768k.setVisibility(View.VISIBLE);
			View05.setVisibility(View.VISIBLE);
			relative_1M.setVisibility(View.VISIBLE);
			View06.setVisibility(View.VISIBLE);
			relative_12M.setVisibility(View.VISIBLE);
			View07.setVisibility(View.VISIBLE);
			relative_15M.setVisibility(View.VISIBLE);
			relative_32k.setVisibility(View.GONE);
			View08.setVisibility(View.GONE);
			relative_192k.setVisibility(View.GONE);
			View09.setVisibility(View.GONE);
			relative_2M.setVisibility(View.GONE);
			View10.setVisibility(View.GONE);
			relative_3M.setVisibility(View.GONE);
			View11.setVisibility(View.GONE);
		} else {
			// A low nibble of 15 also has its low three bits set. So this branch runs exactly when
			// (function_bits[0] & 7) != 7, which is the same test that sends onClick to the
			// six-entry table.
			if(7 != (cd.function_bits[0] & 7) && 15 != (cd.function_bits[0] & 0xf)) {
				// Models outside the list get the shortest set: the 512k through 15M, 2M and 3M
				// rows are removed and the 32k and 192k rows are shown. The 64k to 256k rows are
				// left as the layout has them.
				if(cd.model_id != 26 && cd.model_id != 25 && cd.model_id != 24 && cd.model_id != 23
						&& cd.model_id != 132 && cd.model_id != 131 && cd.model_id != 133 && cd.model_id != 134
						&& cd.model_id != 135 && cd.model_id != 136 && cd.model_id != 151 && cd.model_id != 152
						&& cd.model_id != 111 && cd.model_id != 113 && cd.model_id != 114 && cd.model_id != 112
						&& cd.model_id != 121 && cd.model_id != 110) {
					View03.setVisibility(View.GONE);
					relative_512k.setVisibility(View.GONE);
					View04.setVisibility(View.GONE);
					relative_768k.setVisibility(View.GONE);
					View05.setVisibility(View.GONE);
					relative_1M.setVisibility(View.GONE);
					View06.setVisibility(View.GONE);
					relative_12M.setVisibility(View.GONE);
					View07.setVisibility(View.GONE);
					relative_15M.setVisibility(View.GONE);
					relative_32k.setVisibility(View.VISIBLE);
					View08.setVisibility(View.VISIBLE);
					relative_192k.setVisibility(View.VISIBLE);
					View09.setVisibility(View.VISIBLE);
					relative_2M.setVisibility(View.GONE);
					View10.setVisibility(View.GONE);
					relative_3M.setVisibility(View.GONE);
					View11.setVisibility(View.GONE);

					if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 134
							|| cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 151 || cd.model_id == 152
							|| cd.model_id == 111 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 112
							|| cd.model_id == 121 || cd.model_id == 110) {
						relative_2M.setVisibility(View.INVISIBLE);
						View10.setVisibility(View.INVISIBLE);
						relative_3M.setVisibility(View.INVISIBLE);
						View11.setVisibility(View.INVISIBLE);
					}
				} else {
					// Listed models on the six-entry table keep the 512k row, which this branch
					// does not touch. The 768k to 15M rows are removed and 32k and 192k are shown,
					// while 2M and 3M are left to the final block.
					View04.setVisibility(View.GONE);
					relative_768k.setVisibility(View.GONE);
					View05.setVisibility(View.GONE);
					relative_1M.setVisibility(View.GONE);
					View06.setVisibility(View.GONE);
					relative_12M.setVisibility(View.GONE);
					View07.setVisibility(View.GONE);
					relative_15M.setVisibility(View.GONE);
					relative_32k.setVisibility(View.VISIBLE);
					View08.setVisibility(View.VISIBLE);
					relative_192k.setVisibility(View.VISIBLE);
					View09.setVisibility(View.VISIBLE);
				}
			} else {
				// On the twelve-entry table, models 23 to 26 lose 2M and 3M, the other listed
				// models lose only 3M, and any other model is left as laid out. For example, model
				// 131 with function_bits[0] = 0x07 takes the second arm and hides 3M.
				if(cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 24 || cd.model_id == 23) {
					relative_2M.setVisibility(View.GONE);
					View10.setVisibility(View.GONE);
					relative_3M.setVisibility(View.GONE);
					View11.setVisibility(View.GONE);
				} else if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 134
						|| cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 151 || cd.model_id == 152
						|| cd.model_id == 111 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 112
						|| cd.model_id == 121 || cd.model_id == 110) {
					relative_3M.setVisibility(View.GONE);
					View11.setVisibility(View.GONE);
				}
			}
		}

		// Video overrides: 2M and 3M come back with their separators, and 192k and View09 are
		// removed. When limitBitRate is true and codecType is 2, the 2M and 3M rows go again,
		// along with View11 and View12.
		if(vsd!=null && msd == null){
			View11.setVisibility(View.VISIBLE);
			relative_3M.setVisibility(View.VISIBLE);
			View10.setVisibility(View.VISIBLE);
			relative_2M.setVisibility(View.VISIBLE);
			View09.setVisibility(View.GONE);
			relative_192k.setVisibility(View.GONE);
			if(vsd.limitBitRate == true && vsd.codecType == 2) {
				relative_2M.setVisibility(View.GONE);
				View11.setVisibility(View.GONE);
				relative_3M.setVisibility(View.GONE);
				findViewById(R.id.View12).setVisibility(View.GONE);
			}
		} else if(vsd == null && msd != null){
			View11.setVisibility(View.GONE);
			relative_3M.setVisibility(View.GONE);
			if(cd.model_id != 131 && cd.model_id != 135) {
				View10.setVisibility(View.GONE);
				relative_2M.setVisibility(View.GONE);
			}
			// With limitBitRate true and codecType 2, the 12M, 15M, 2M and 3M rows are hidden
			// along with View07, View10, View11 and View12. This comes on top of anything the
			// earlier steps removed.
			if(msd.limitBitRate == true && msd.codecType == 2) {
				relative_12M.setVisibility(View.GONE);
				View07.setVisibility(View.GONE);
				relative_15M.setVisibility(View.GONE);
				View10.setVisibility(View.GONE);
				relative_2M.setVisibility(View.GONE);
				View11.setVisibility(View.GONE);
				relative_3M.setVisibility(View.GONE);
				findViewById(R.id.View12).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each case checks its own button, unchecks the others itself, and stores that rate's index in
	 * the active table. Ids with no case in the active table, such as the 32k and 192k rows on the
	 * video path, change nothing.
	 */
	@Override
	public void onClick(View v) {
		// Video table: indices 0 to 9, in the same order that onCreateView uses to pre-check from
		// vsd.bitrateIndex.
		if(not3gppSettings) {
			switch(v.getId()){
				case R.id.RadioButton_64K:
				case R.id.RelativeLayout_64K:
					button_64k.setChecked(true);
					button_128k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index = 0;
					break;
				case R.id.RadioButton_128K:
				case R.id.RelativeLayout_128K:
					button_64k.setChecked(false);
					button_128k.setChecked(true);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index = 1;
					break;
				case R.id.RadioButton_256K:
				case R.id.RelativeLayout_256K:
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_256k.setChecked(true);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index = 2;
					break;
				case R.id.RadioButton_512K:
				case R.id.RelativeLayout_512K:
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(true);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index = 3;
					break;
				case R.id.RadioButton_768K:
				case R.id.RelativeLayout_768K:
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(true);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index = 4;
					break;
				case R.id.RadioButton_1M:
				case R.id.RelativeLayout_1M:
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(true);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index = 5;
					break;
				case R.id.RadioButton_12M:
				case R.id.RelativeLayout_12M:
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(true);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index = 6;
					break;
				case R.id.RadioButton_15M:
				case R.id.RelativeLayout_15M:
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(true);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index = 7;
					break;
				case R.id.RadioButton_2M:
				case R.id.RelativeLayout_2M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(true);
					button_3M.setChecked(false);
					returned_bandwidth_index = 8;
					break;
				case R.id.RadioButton_3M:
				case R.id.RelativeLayout_3M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(true);
					returned_bandwidth_index = 9;
					break;
			}
		} else {
			// Uses the same function_bits test as onCreateView, so a click maps through the same
			// table that pre-checked the current value. For example, tapping the 192k row stores
			// 3, and the pre-check reads 3 back as 192k.
			if(7 == (cd.function_bits[0] & 7)) {
				switch(v.getId()){
					case R.id.RadioButton_32K:
					case R.id.RelativeLayout_32K:
						button_32k.setChecked(true);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 0;
						break;
					case R.id.RadioButton_64K:
					case R.id.RelativeLayout_64K:
						button_32k.setChecked(false);
						button_64k.setChecked(true);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 1;
						break;
					case R.id.RadioButton_128K:
					case R.id.RelativeLayout_128K:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(true);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 2;
						break;
					case R.id.RadioButton_192K:
					case R.id.RelativeLayout_192K:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(true);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 3;
						break;
					case R.id.RadioButton_256K:
					case R.id.RelativeLayout_256K:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(true);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 4;
						break;
					case R.id.RadioButton_512K:
					case R.id.RelativeLayout_512K:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(true);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 5;
						break;
					case R.id.RadioButton_768K:
					case R.id.RelativeLayout_768K:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(true);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 6;
						break;
					case R.id.RadioButton_1M:
					case R.id.RelativeLayout_1M:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(true);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 7;
						break;
					case R.id.RadioButton_12M:
					case R.id.RelativeLayout_12M:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(true);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 8;
						break;
					case R.id.RadioButton_15M:
					case R.id.RelativeLayout_15M:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(true);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 9;
						break;
					// 2M and 3M take indices 10 and 11 in the mobile tables but 8 and 9 in the
					// video table, so the same row yields a different index depending on
					// not3gppSettings.
					case R.id.RadioButton_2M:
					case R.id.RelativeLayout_2M:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(true);
						button_3M.setChecked(false);
						returned_bandwidth_index = 10;
						break;
					case R.id.RadioButton_3M:
					case R.id.RelativeLayout_3M:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(true);
						returned_bandwidth_index = 11;
						break;
				}
			} else {
				// The short table uses the same indices as the full one. Only the 32k to 512k
				// cases differ, and they clear just the first six buttons and 2M.
				switch(v.getId()){
					case R.id.RadioButton_32K:
					case R.id.RelativeLayout_32K:
						button_32k.setChecked(true);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_2M.setChecked(false);
						returned_bandwidth_index = 0;
						break;
					case R.id.RadioButton_64K:
					case R.id.RelativeLayout_64K:
						button_32k.setChecked(false);
						button_64k.setChecked(true);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_2M.setChecked(false);
						returned_bandwidth_index = 1;
						break;
					case R.id.RadioButton_128K:
					case R.id.RelativeLayout_128K:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(true);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_2M.setChecked(false);
						returned_bandwidth_index = 2;
						break;
					case R.id.RadioButton_192K:
					case R.id.RelativeLayout_192K:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(true);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_2M.setChecked(false);
						returned_bandwidth_index = 3;
						break;
					case R.id.RadioButton_256K:
					case R.id.RelativeLayout_256K:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(true);
						button_512k.setChecked(false);
						button_2M.setChecked(false);
						returned_bandwidth_index = 4;
						break;
					case R.id.RadioButton_512K:
					case R.id.RelativeLayout_512K:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(true);
						button_2M.setChecked(false);
						returned_bandwidth_index = 5;
						break;
					case R.id.RadioButton_768K:
					case R.id.RelativeLayout_768K:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(true);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 6;
						break;
					case R.id.RadioButton_1M:
					case R.id.RelativeLayout_1M:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(true);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 7;
						break;
					case R.id.RadioButton_12M:
					case R.id.RelativeLayout_12M:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(true);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 8;
						break;
					case R.id.RadioButton_15M:
					case R.id.RelativeLayout_15M:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(true);
						button_2M.setChecked(false);
						button_3M.setChecked(false);
						returned_bandwidth_index = 9;
						break;
					case R.id.RadioButton_2M:
					case R.id.RelativeLayout_2M:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(true);
						button_3M.setChecked(false);
						returned_bandwidth_index = 10;
						break;
					case R.id.RadioButton_3M:
					case R.id.RelativeLayout_3M:
						button_32k.setChecked(false);
						button_64k.setChecked(false);
						button_128k.setChecked(false);
						button_192k.setChecked(false);
						button_256k.setChecked(false);
						button_512k.setChecked(false);
						button_768k.setChecked(false);
						button_1M.setChecked(false);
						button_12M.setChecked(false);
						button_15M.setChecked(false);
						button_2M.setChecked(false);
						button_3M.setChecked(true);
						returned_bandwidth_index = 11;
						break;
				}
			}
		}
	}
}
