/*
 * Offers a choice between video colour 0 and 1 and pre-checks the value from the VideoSettingsData
 * in the arguments. onClick keeps the two radio buttons exclusive and records the tapped index.
 * backEvent is the single exit, used by both the cancel button and the back key, and it returns
 * that index under "VideoColor" with RESULT_OK.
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

public class SetVideoColorFragment extends SVFragment implements View.OnClickListener {
	RadioButton button_Color;
	RadioButton button_BlackWhite;
	RelativeLayout relative_Color;
	RelativeLayout relative_BlackWhite;
	/**
	 * -1 means nothing was tapped, so the caller gets -1 rather than the stored colour when the
	 * user leaves without choosing.
	 */
	int returned_videocolor_index = -1;
	Bundle bundle;
	VideoSettingsData vsd;
	ZwaveShareData shareData = ZwaveShareData.instance();

	public static SetVideoColorFragment newInstance(Bundle bundle) {
		SetVideoColorFragment fragment = new SetVideoColorFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onBackPressed() {
		// The result is set inside backEvent before the base back handling runs.
		backEvent();
		super.onBackPressed();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ret_view = inflater.inflate(R.layout.set_videocolor, container,
				false);
		setSVFragmentView(ret_view);
		setupCustomTextFont((ViewGroup) ret_view.findViewById(R.id.relayout));
		bundle = getArguments();
		button_Color = (RadioButton) findViewById(R.id.RadioButton_Color);
		button_Color.setSelected(true);
		button_BlackWhite = (RadioButton) findViewById(R.id.RadioButton_BlackWhite);
		button_BlackWhite.setSelected(true);
		relative_Color = (RelativeLayout) findViewById(R.id.RelativeLayout_Color);
		relative_BlackWhite = (RelativeLayout) findViewById(R.id.RelativeLayout_BlackWhite);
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
				// Any value other than 0 or 1 leaves both buttons unchecked.
				switch (vsd.videoColor) {
				case 0:
					button_Color.setChecked(true);
					break;
				case 1:
					button_BlackWhite.setChecked(true);
					break;
				}
				// These are wired only when settings data exists; otherwise the screen is
				// display-only and always returns -1.
				button_Color.setOnClickListener(this);
				button_BlackWhite.setOnClickListener(this);

				relative_Color.setOnClickListener(this);
				relative_BlackWhite.setOnClickListener(this);
			}
		}
		return ret_view;
	}

	private void backEvent() {
		Bundle result = new Bundle();
		result.putInt("VideoColor", returned_videocolor_index);
		Intent mIntent = new Intent();
		mIntent.putExtras(result);
		setResult(Activity.RESULT_OK, mIntent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A row and its button share each case, and the opposite button is cleared explicitly so
		// only one stays checked. For example, tapping the row for value 1 checks that button and
		// sets the index to 1.
		case R.id.RadioButton_Color:
		case R.id.RelativeLayout_Color:
			button_Color.setChecked(true);
			button_BlackWhite.setChecked(false);
			returned_videocolor_index = 0;
			break;
		case R.id.RadioButton_BlackWhite:
		case R.id.RelativeLayout_BlackWhite:
			button_Color.setChecked(false);
			button_BlackWhite.setChecked(true);
			returned_videocolor_index = 1;
			break;
		default:
			break;
		}
	}
}
