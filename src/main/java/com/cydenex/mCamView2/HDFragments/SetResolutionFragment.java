/*
 * Lets the user pick one video resolution for a camera from a list of radio-button rows, and
 * returns the choice as an activity result. The arguments bundle carries CameraData plus either
 * VideoSettingsData or MobileSettingsData. onCreateView reads whichever settings object is
 * present, checks the row that matches its stored resolution and seeds returned_resolution.
 * setResolutionItemVisibility then shows or hides rows by model id. Each tap on a button or its
 * row goes to onClick, which rewrites the width and height pair, and backEvent sends that pair
 * back under the key "Resolution" and finishes.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

/**
 * Acts as its own click listener, so one onClick serves every radio button and every enclosing
 * row.
 */
public class SetResolutionFragment extends SVFragment implements View.OnClickListener
{
	/**
	 * One radio button per offered resolution. The field name gives the pair the row stands for,
	 * but onCreateView rewrites some texts per model, and some rows return a height that depends
	 * on the model.
	 */
	RadioButton button_176x120, button_352x240, button_720x480;
	RadioButton button_160x120, button_320x240, button_640x480, button_480x320;
	RadioButton button_1024x768, button_1280x800;
	RadioButton button_1280x720, button_640x360;
	RadioButton button_1920x1080;
	RadioButton button_2304x1296;
	RadioButton button_2592x1944;
	RadioButton button_2688x1520;
	RadioButton button_736x736, button_1088x1088, button_1536x1536, button_1920x1920;
	/**
	 * Rows that enclose the buttons. Visibility is switched on these rows, and they also take
	 * clicks. The four square-resolution rows have no fields and are looked up by id wherever they
	 * are needed.
	 */
	RelativeLayout relative_176x120, relative_352x240, relative_720x480;
	RelativeLayout relative_160x120, relative_320x240, relative_640x480, relative_480x320;
	RelativeLayout relative_1024x768, relative_1280x800;
	RelativeLayout relative_1280x720, relative_640x360;
	RelativeLayout relative_1920x1080;
	RelativeLayout relative_2304x1296;
	RelativeLayout relative_2592x1944;
	RelativeLayout relative_2688x1520;
	/**
	 * Selection sent back to the caller: index 0 holds the width and index 1 the height. It stays
	 * {0, 0} until a stored resolution matches a switch case or the user taps a row.
	 */
	int[] returned_resolution = new int[2];
	VideoSettingsData vsd;
	MobileSettingsData msd;
	CameraData cd;
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * True when the screen is opened with VideoSettingsData only, and false with
	 * MobileSettingsData only. It also keeps its default of false when neither or both are given.
	 * It chooses the branch taken in setResolutionItemVisibility.
	 */
	boolean not3gppSettings;
	
	Bundle bundle;
	
	/**
	 * Builds the fragment with the bundle that onCreateView later reads for the keys
	 * VideoSettingsData, MobileSettingsData and CameraData.
	 */
	public static SetResolutionFragment newInstance(Bundle b) {
		SetResolutionFragment srf = new SetResolutionFragment();
		srf.setArguments(b);
		return srf;
	}
	
	/**
	 * Hides the fifteen rows held in fields. The square rows, the IC360 block and the numbered
	 * views keep their state. The model 131/135 step uses it so it can start from an empty list
	 * and show only its own rows.
	 */
	public void allRelativeLayoutGone()
	{
		relative_176x120.setVisibility(View.GONE);
		relative_352x240.setVisibility(View.GONE);
		relative_720x480.setVisibility(View.GONE);
		relative_160x120.setVisibility(View.GONE);
		relative_320x240.setVisibility(View.GONE);
		relative_640x480.setVisibility(View.GONE);
		relative_480x320.setVisibility(View.GONE);
		relative_1024x768.setVisibility(View.GONE);
		relative_1280x800.setVisibility(View.GONE);
		relative_1280x720.setVisibility(View.GONE);
		relative_640x360.setVisibility(View.GONE);
		relative_1920x1080.setVisibility(View.GONE);
		relative_2304x1296.setVisibility(View.GONE);
		relative_2592x1944.setVisibility(View.GONE);
		relative_2688x1520.setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed() {
		// Reports the current selection before the base back handling runs, so the result is set
		// on the system back path as well as on the on-screen back button.
		backEvent();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.set_resolution, container, false);
		// Hands the inflated view to the base class before any of the lookups below.
		setSVFragmentView(v);

		setupCustomTextFont((ViewGroup) v.findViewById(R.id.relayout));

		// Without arguments the whole setup block below is skipped: no row is checked, no click
		// listener is registered, and backing out returns {0, 0}.
		bundle = this.getArguments();
		
		button_176x120 = (RadioButton) findViewById(R.id.RadioButton176x120);
		button_352x240 = (RadioButton) findViewById(R.id.RadioButton_352_240);
		button_720x480 = (RadioButton) findViewById(R.id.RadioButton_720x480);
		
		button_160x120 = (RadioButton) findViewById(R.id.RadioButton_160x120);
		button_320x240 = (RadioButton) findViewById(R.id.RadioButton_320x240);
		button_640x480 = (RadioButton) findViewById(R.id.RadioButton_640x480);
		button_480x320 = (RadioButton) findViewById(R.id.RadioButton_480x320);
		
		button_1024x768 = (RadioButton) findViewById(R.id.RadioButton_1024x768);
		button_1280x800 = (RadioButton) findViewById(R.id.RadioButton_1280x800);
		button_1280x720 = (RadioButton) findViewById(R.id.RadioButton_1280x720);
		button_640x360 = (RadioButton) findViewById(R.id.RadioButton_640x360);
		button_1920x1080 = (RadioButton) findViewById(R.id.RadioButton_1920x1080);
		button_2304x1296 = 	(RadioButton) findViewById(R.id.RadioButton_2304x1296);	
		button_2592x1944 = 	(RadioButton) findViewById(R.id.RadioButton_2592x1944);
		button_2688x1520 = 	(RadioButton) findViewById(R.id.RadioButton_2688x1520);
		
		button_736x736 = (RadioButton) findViewById(R.id.RadioButton_736x736);
		button_1088x1088 = (RadioButton) findViewById(R.id.RadioButton_1088x1088);
		button_1536x1536 = (RadioButton) findViewById(R.id.RadioButton_1536x1536);
		button_1920x1920 = (RadioButton) findViewById(R.id.RadioButton_1920x1920);
		
		relative_176x120 = (RelativeLayout) findViewById(R.id.RelativeLayout_176x120);
		relative_352x240 = (RelativeLayout) findViewById(R.id.RelativeLayout_352x240);
		relative_720x480 = (RelativeLayout) findViewById(R.id.RelativeLayout_720x480);
		
		relative_160x120 = (RelativeLayout) findViewById(R.id.RelativeLayout_160x120);
		relative_320x240 = (RelativeLayout) findViewById(R.id.RelativeLayout_320x240);
		relative_640x480 = (RelativeLayout) findViewById(R.id.RelativeLayout_640x480);
		relative_480x320 = (RelativeLayout) findViewById(R.id.RelativeLayout_480x320);
		
		relative_1024x768 = (RelativeLayout) findViewById(R.id.RelativeLayout_1024x768);
		relative_1280x800 = (RelativeLayout) findViewById(R.id.RelativeLayout_1280x800);
		relative_1280x720 = (RelativeLayout) findViewById(R.id.RelativeLayout_1280x720);
		relative_640x360 = (RelativeLayout) findViewById(R.id.RelativeLayout_640x360);
		relative_1920x1080 = (RelativeLayout) findViewById(R.id.RelativeLayout_1920x1080);
		relative_2304x1296 = (RelativeLayout) findViewById(R.id.RelativeLayout_2304x1296);
		relative_2592x1944 = (RelativeLayout) findViewById(R.id.RelativeLayout_2592x1944);
		relative_2688x1520 = (RelativeLayout) findViewById(R.id.RelativeLayout_2688x1520);
		
		Button back = (Button) findViewById(R.id.cancel_videoSettings);
		back.setSelected(true);
		// The on-screen back button takes the same backEvent path as the system back, so both
		// return the current pair.
		back.setOnClickListener((v1) -> {
			backEvent();
		});
		
		if(bundle != null)
		{			
			// cd is dereferenced without a null check in every branch below, so the bundle must
			// hold CameraData.
			vsd = (VideoSettingsData) bundle.getSerializable("VideoSettingsData");
			msd = (MobileSettingsData) bundle.getSerializable("MobileSettingsData");
			cd = (CameraData) bundle.getSerializable("CameraData");
			
			// For these models the 480x320 and 640x480 buttons are relabelled. The msd 480 and 640
			// cases and the onClick 640 case use this same model list to return heights 360 and 400.
			if(cd.model_id == 132 || cd.model_id == 131 ||
				cd.model_id == 133 || cd.model_id == 134 ||
				cd.model_id == 135 || cd.model_id == 136 ||
				cd.model_id == 151 || cd.model_id == 152 ||
				cd.model_id == 113 || cd.model_id == 114 ||
				cd.model_id == 142 || cd.model_id == 141 ||
				cd.model_id == 111 || cd.model_id == 112 ||
				cd.model_id == 121 || cd.model_id == 110)
			{
				button_480x320.setText("480 x 360 (HVGA)");
				button_640x480.setText("640 x 400 (VGA)");
			}
			
			// Doorbell models get portrait texts on the three 16:9 rows. Only the text changes:
			// onClick still stores landscape pairs for these rows, e.g. 1280 then 720.
			if(CameraUtils.isSupportDoorBell(cd.model_id))
			{
				button_640x360.setText("360 x 640");
				button_1280x720.setText("720 x 1280");
				button_1920x1080.setText("1080 x 1920");
			}
			
			// Video settings path, taken only when VideoSettingsData is present and
			// MobileSettingsData is absent. The switch keys on the stored width alone, and the
			// height comes from the width and the model, except at 2688. A width with no case
			// leaves nothing checked and the pair at {0, 0}.
			if(vsd != null && msd == null)
			{
				Log.d("ResolutionTest", "vsd.resolutionX = " + vsd.resolutionX + " " + vsd.resolutionY);
				switch(vsd.resolutionX)
				{
					case 176:
						button_176x120.setChecked(true);
						returned_resolution[0] = 176;
						returned_resolution[1] = 120;
						break;
					case 352:
						button_352x240.setChecked(true);
						returned_resolution[0] = 352;
						returned_resolution[1] = 240;
						break;
					case 720:
						button_720x480.setChecked(true);
						returned_resolution[0] = 720;
						returned_resolution[1] = 480;
						break;
					case 160:
						button_160x120.setChecked(true);
						returned_resolution[0] = 160;
						returned_resolution[1] = 120;
						break;
					case 320:
						button_320x240.setChecked(true);
						returned_resolution[0] = 320;
						returned_resolution[1] = 240;
						break;
					case 640:
						button_640x480.setChecked(true);
						returned_resolution[0] = 640;
						// The height for width 640 is set first: the listed models get 400 and all
						// others 480. For example, model 110 gets 640x400 here, but if the test
						// below also matches, the pair becomes 640x360 instead.
						if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 135 || cd.model_id == 151 || cd.model_id == 142 || cd.model_id == 141 || cd.model_id == 111 || cd.model_id == 112 || cd.model_id == 121 || cd.model_id == 110)
							returned_resolution[1] = 400;
						else
							returned_resolution[1] = 480;
						
						// This second test decides the final check and pair for width 640. Listed
						// models and doorbells end on 640x360; all others end on the 640x480 row,
						// with the height set above.
						if(cd.model_id == 201 || cd.model_id == 221 || cd.model_id == 226 || cd.model_id == 203 || cd.model_id == 212 ||
						   cd.model_id == 217 || cd.model_id == 213 || cd.model_id == 216 || cd.model_id == 152 ||
						   cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 113 || cd.model_id == 114 || 
						   cd.model_id == 136 || cd.model_id == 122 ||
						   cd.model_id == 223 || cd.model_id == 224 || cd.model_id == 227 ||
						   cd.model_id == 222 || cd.model_id == 215 ||
						   cd.model_id == 202 || CameraUtils.isSupportDoorBell(cd.model_id) || cd.model_id == 160 || cd.model_id == 211)
						{
							button_640x480.setChecked(false);
							button_640x360.setChecked(true);
							returned_resolution[0] = 640;
							returned_resolution[1] = 360;
						}
						else
						{
							button_640x480.setChecked(true);
							returned_resolution[0] = 640;
						}
						
						break;
					case 1024:
						button_1024x768.setChecked(true);
						returned_resolution[0] = 1024;
						returned_resolution[1] = 768;
						break;
					case 1280:
						button_1280x800.setChecked(true);
						// Width 1280 can mean 1280x800 or 1280x720. Models in this list, doorbells
						// and models for which support180Camera is true end on 720; every other
						// model ends on 800. For example, model 218 gives 1280x720 and model 131
						// gives 1280x800 unless one of the CameraUtils checks matches it.
						if(cd.model_id == 201 || cd.model_id == 221 || cd.model_id == 226 || cd.model_id == 203 || cd.model_id == 212 ||
						   cd.model_id == 217 || cd.model_id == 213 || cd.model_id == 216 || cd.model_id == 152 ||
						   cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 113 || cd.model_id == 114 ||
						   cd.model_id == 136 || cd.model_id == 122 ||
						   cd.model_id == 222 || cd.model_id == 223 || cd.model_id == 224 || cd.model_id == 227 ||
						   cd.model_id == 218 || cd.model_id == 215 || cd.model_id == 202 || 
						   CameraUtils.isSupportDoorBell(cd.model_id) || CameraUtils.support180Camera(cd.model_id) || cd.model_id == 160 ||
						   cd.model_id == 211
						   )
						{
							button_1280x800.setChecked(false);
							button_1280x720.setChecked(true);
							returned_resolution[0] = 1280;
							returned_resolution[1] = 720;
						}
						else
						{
							button_1280x800.setChecked(true);
							returned_resolution[0] = 1280;
							returned_resolution[1] = 800;
						}
						break;
					case 1920:
						button_1920x1080.setChecked(true);
						returned_resolution[0] = 1920;
						returned_resolution[1] = 1080;
						break;
					case 2304:
						button_2304x1296.setChecked(true);
						returned_resolution[0] = 2304;
						returned_resolution[1] = 1296;
						break;
					case 2688:
						// Width 2688 is split by the stored height. Height 1520 checks the
						// 2688x1520 button. Height 1944 checks the 2592x1944 button but stores
						// width 2688, the same pair onClick stores for that row. Any other height
						// leaves the pair and the checks untouched.
						if(vsd.resolutionY == 1520)
						{
							button_2688x1520.setChecked(true);
							returned_resolution[0] = 2688;
							returned_resolution[1] = 1520;							
						}						
						else if(vsd.resolutionY == 1944)
						{
							button_2592x1944.setChecked(true);
							returned_resolution[0] = 2688;
							returned_resolution[1] = 1944;							
						}
						
						break;
				}
				
				// These rows are shown only for a non-MOBILE stream type, and the larger ones only
				// when the matching CameraUtils check passes. setResolutionItemVisibility runs
				// afterwards and can hide any of them again, e.g. through the model 131/135 reset.
				if(CameraUtils.getStreamType(cd.model_id) != CameraUtils.streamType.MOBILE)
				{
					relative_1920x1080.setVisibility(View.VISIBLE);
					
					if(CameraUtils.support5MResolution(cd.model_id))
					{					
						relative_2592x1944.setVisibility(View.VISIBLE);
						relative_2688x1520.setVisibility(View.VISIBLE);
					}
					
					if(CameraUtils.support180Camera(cd.model_id))
					{
						relative_2304x1296.setVisibility(View.VISIBLE);
					}
				}
				
				
				// Model 230 shows the IC360 block and hides three 16:9 buttons; only the buttons
				// are hidden, not their rows. This switch runs after the first one, so it
				// overrides a shared width: a stored width of 1920 first gives 1920x1080, then
				// 1920x1920 here. Widths 736, 1088 and 1536 are matched only by this switch.
				if(cd.model_id == 230)
				{
					findViewById(R.id.RelativeLayout_IC360).setVisibility(View.VISIBLE);
					button_640x360.setVisibility(View.GONE);
					button_1280x720.setVisibility(View.GONE);
					button_1920x1080.setVisibility(View.GONE);
					
					switch(vsd.resolutionX)
					{
						case 736:
							button_736x736.setChecked(true);
							returned_resolution[0] = 736;
							returned_resolution[1] = 736;
							break;
						case 1088:
							button_1088x1088.setChecked(true);
							returned_resolution[0] = 1088;
							returned_resolution[1] = 1088;
							break;
						case 1536:
							button_1536x1536.setChecked(true);
							returned_resolution[0] = 1536;
							returned_resolution[1] = 1536;
							break;
						case 1920:
							button_1920x1920.setChecked(true);
							returned_resolution[0] = 1920;
							returned_resolution[1] = 1920;
							break;
					}
				}
				
				not3gppSettings = true;
			}
			
			// Mobile settings path, taken only when MobileSettingsData is present and
			// VideoSettingsData is absent. It follows the same width-keyed pattern, but its 640
			// and 1280 lists differ from the video path: they include 135 and 210 and do not call
			// isSupportDoorBell.
			if(vsd == null && msd != null)
			{
				Log.d("ResolutionTest", "msd.resolutionX = " + msd.resolutionX + " " + msd.resolutionY);
				switch(msd.resolutionX)
				{
					case 176:
						button_176x120.setChecked(true);
						returned_resolution[0] = 176;
						returned_resolution[1] = 120;
						break;
					case 320:
						button_320x240.setChecked(true);
						returned_resolution[0] = 320;
						returned_resolution[1] = 240;
						break;
					case 352:
						button_352x240.setChecked(true);
						returned_resolution[0] = 352;
						returned_resolution[1] = 240;
						break;
					case 480:
						button_480x320.setChecked(true);
						returned_resolution[0] = 480;
						// The height for 480 follows the same model list that relabels the rows at
						// the top of this method. Model 113 gets 480x360, and any unlisted model
						// gets 480x320.
						if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 151 || cd.model_id == 152 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 142 || cd.model_id == 141 || cd.model_id == 111 || cd.model_id == 112 || cd.model_id == 121 || cd.model_id == 110)
							returned_resolution[1] = 360;
						else
							returned_resolution[1] = 320;
						break;
					case 640:
						// Models in this list get the 640x360 button. All others get the 640x480
						// button, with a height of 400 or 480 chosen below.
						if(cd.model_id == 201 || cd.model_id == 221 || cd.model_id == 226 || cd.model_id == 203 || cd.model_id == 212 ||
						   cd.model_id == 217 || cd.model_id == 213 || cd.model_id == 216 || cd.model_id == 152 ||
						   cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 113 || cd.model_id == 114 ||
						   cd.model_id == 136 || cd.model_id == 135 || cd.model_id == 122 || cd.model_id == 223 || cd.model_id == 224 || cd.model_id == 227 || cd.model_id == 222 || cd.model_id == 215 || cd.model_id == 202 || cd.model_id == 210 || cd.model_id == 160
						   || cd.model_id == 211)
						{
							button_640x360.setChecked(true);
							returned_resolution[0] = 640;
							returned_resolution[1] = 360;
						}
						else
						{
							button_640x480.setChecked(true);
							returned_resolution[0] = 640;
							// the rows relabelled "640 x 400" in onCreateView return 640x400
							if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 151 || cd.model_id == 152 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 142 || cd.model_id == 141 || cd.model_id == 111 || cd.model_id == 112 || cd.model_id == 121 || cd.model_id == 110)
								returned_resolution[1] = 400;
							else
								returned_resolution[1] = 480;
						}
						break;
					case 1024:
						button_1024x768.setChecked(true);
						returned_resolution[0] = 1024;
						returned_resolution[1] = 768;
						break;
					case 1280:
						if(cd.model_id == 201 || cd.model_id == 221 || cd.model_id == 226 || cd.model_id == 203 || cd.model_id == 212 ||
						   cd.model_id == 217 || cd.model_id == 213 || cd.model_id == 216 || cd.model_id == 152 ||
						   cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 113 || cd.model_id == 114 ||
						   cd.model_id == 136 || cd.model_id == 135 || cd.model_id == 122 || cd.model_id == 222 ||
						   cd.model_id == 223 || cd.model_id == 224 || cd.model_id == 227 || cd.model_id == 218 || cd.model_id == 215 || cd.model_id == 202 || CameraUtils.support180Camera(cd.model_id) 
						   || cd.model_id == 210 || cd.model_id == 160 || cd.model_id == 211
						   )
						{
							button_1280x720.setChecked(true);
							returned_resolution[0] = 1280;
							returned_resolution[1] = 720;
						}
						else
						{
							button_1280x800.setChecked(true);
							returned_resolution[0] = 1280;
							returned_resolution[1] = 800;
						}
						break;
					case 1920:
						button_1920x1080.setChecked(true);
						returned_resolution[0] = 1920;
						returned_resolution[1] = 1080;
						break;
					case 160:
						// A stored width of 160 on models 23 to 26 is shown and returned as
						// 320x240, so the pair sent back can differ from the stored value even if
						// the user changes nothing. This matches setResolutionItemVisibility,
						// which hides the 160x120 row for those models.
						if(cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 24 || cd.model_id == 23)
						{
							button_320x240.setChecked(true);
							returned_resolution[0] = 320;
							returned_resolution[1] = 240;
						}
						else
						{
							button_160x120.setChecked(true);
							returned_resolution[0] = 160;
							returned_resolution[1] = 120;
						}
						break;
				}
				
				// support_3gpp_resulution is treated as a bit mask, and only bit 0 is read. When
				// that bit is set, the 1920x1080 row and button are shown: a value of 3 shows
				// them, and a value of 2 does not.
				if(msd.support_3gpp_resulution != 0)
				{
					if((msd.support_3gpp_resulution & 1) == 1)
					{
						relative_1920x1080.setVisibility(View.VISIBLE);
						button_1920x1080.setVisibility(View.VISIBLE);						
					}
				}
				
				// Model 230 is handled as in the video path, but only the 736 and 1088 square rows
				// stay available. The 1536 and 1920 rows are hidden and have no case in this
				// switch, so a stored 1536 keeps whatever the first switch set.
				if(cd.model_id == 230)
				{
					findViewById(R.id.RelativeLayout_IC360).setVisibility(View.VISIBLE);
					button_640x360.setVisibility(View.GONE);
					button_1280x720.setVisibility(View.GONE);
					button_1920x1080.setVisibility(View.GONE);
					
					findViewById(R.id.RelativeLayout_1536x1536).setVisibility(View.GONE);
					findViewById(R.id.RelativeLayout_1920x1920).setVisibility(View.GONE);
					
					switch(msd.resolutionX)
					{
						case 736:
							button_736x736.setChecked(true);
							returned_resolution[0] = 736;
							returned_resolution[1] = 736;							
							break;
						case 1088:
							button_1088x1088.setChecked(true);
							returned_resolution[0] = 1088;
							returned_resolution[1] = 1088;
							break;
					}
				}
				
				not3gppSettings = false;
			}
			
			// Visibility is decided after the checks above and does not look at which row was
			// checked.
			setResolutionItemVisibility(not3gppSettings);

			// Each button and its enclosing row both send clicks to onClick, which matches the
			// clicked view by reference against these fields. The square rows are registered by id
			// further down.
			button_176x120.setOnClickListener(this);
			button_352x240.setOnClickListener(this);
			button_720x480.setOnClickListener(this);

			button_160x120.setOnClickListener(this);
			button_320x240.setOnClickListener(this);
			button_640x480.setOnClickListener(this);
			button_480x320.setOnClickListener(this);

			button_1024x768.setOnClickListener(this);
			button_1280x800.setOnClickListener(this);
			button_1280x720.setOnClickListener(this);
			button_640x360.setOnClickListener(this);
			button_1920x1080.setOnClickListener(this);
			button_2304x1296.setOnClickListener(this);
			button_2592x1944.setOnClickListener(this);
			button_2688x1520.setOnClickListener(this);

			relative_176x120.setOnClickListener(this);
			relative_352x240.setOnClickListener(this);
			relative_720x480.setOnClickListener(this);

			relative_160x120.setOnClickListener(this);
			relative_320x240.setOnClickListener(this);
			relative_640x480.setOnClickListener(this);
			relative_480x320.setOnClickListener(this);

			relative_1024x768.setOnClickListener(this);
			relative_1280x800.setOnClickListener(this);
			relative_1280x720.setOnClickListener(this);
			relative_640x360.setOnClickListener(this);
			relative_1920x1080.setOnClickListener(this);
			relative_2304x1296.setOnClickListener(this);
			relative_2592x1944.setOnClickListener(this);
			relative_2688x1520.setOnClickListener(this);
	
			button_736x736.setOnClickListener(this);
			button_1088x1088.setOnClickListener(this);
			button_1536x1536.setOnClickListener(this);
			button_1920x1920.setOnClickListener(this);
			
			findViewById(R.id.RelativeLayout_736x736).setOnClickListener(this);
			findViewById(R.id.RelativeLayout_1088x1088).setOnClickListener(this);
			findViewById(R.id.RelativeLayout_1536x1536).setOnClickListener(this);
			findViewById(R.id.RelativeLayout_1920x1920).setOnClickListener(this);
		}		

		return v;
	}
	
	/**
	 * Wraps returned_resolution in a fresh bundle under "Resolution" and finishes with RESULT_OK.
	 * This method sets no other result code, so leaving through it returns the current pair, or
	 * {0, 0} if nothing was ever set.
	 */
	private void backEvent()
	{
		Bundle bundle = new Bundle();
		bundle.putIntArray("Resolution", returned_resolution);
		Intent returnIntent = new Intent();
		returnIntent.putExtras(bundle);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}
	
	/**
	 * Decides which rows and numbered views stay visible, in steps where later steps override
	 * earlier ones. First comes a branch by settings type and model, then the model list that
	 * picks 16:9 rows over the others, then the 131/135 reset, and last the model 230 step that
	 * hides the numbered views. Views View01 to View11 are switched together with the rows they
	 * accompany.
	 */
	private void setResolutionItemVisibility(boolean not3gppSettings) 
	{
		View view01 = findViewById(R.id.View01);
		View view02 = findViewById(R.id.View02);
		View view03 = findViewById(R.id.View03);
		View view04 = findViewById(R.id.View04);
		View view05 = findViewById(R.id.View05);
		View view06 = findViewById(R.id.View06);
		View view07 = findViewById(R.id.View07);
		View view08 = findViewById(R.id.View08);
		
		View view09 = findViewById(R.id.View09);
		View view10 = findViewById(R.id.View10);
		View view11 = findViewById(R.id.View11);
		
		// Mobile settings branch. It tests cd.model_id, while the video branch below tests
		// vsd.modelId instead.
		if (!not3gppSettings) {
			if (cd.model_id == 102 || cd.model_id == 101) {
				// Models 101 and 102 get the 480x320 row and view 02 only when msd.specialFeature
				// is exactly 1. Otherwise those keep the visibility they already had.
				if (msd.specialFeature == 1) {
					view02.setVisibility(View.VISIBLE);
					relative_480x320.setVisibility(View.VISIBLE);
				}

				view04.setVisibility(View.GONE);
				view05.setVisibility(View.GONE);
				view06.setVisibility(View.GONE);
				view07.setVisibility(View.GONE);

				view08.setVisibility(View.GONE);
				relative_1024x768.setVisibility(View.GONE);
				relative_1280x800.setVisibility(View.GONE);

				relative_176x120.setVisibility(View.GONE);
				relative_352x240.setVisibility(View.GONE);
				relative_720x480.setVisibility(View.GONE);
			} else if (cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 24 || cd.model_id == 23) {
				view01.setVisibility(View.GONE);
				view03.setVisibility(View.GONE);
				view04.setVisibility(View.GONE);
				view05.setVisibility(View.GONE);
				view06.setVisibility(View.GONE);
				view07.setVisibility(View.GONE);

				view08.setVisibility(View.GONE);
				relative_160x120.setVisibility(View.GONE);
				relative_480x320.setVisibility(View.GONE);
				relative_1024x768.setVisibility(View.GONE);
				relative_1280x800.setVisibility(View.GONE);

				relative_176x120.setVisibility(View.GONE);
				relative_352x240.setVisibility(View.GONE);
				relative_720x480.setVisibility(View.GONE);
			} else {
				// Models above 100 keep the 1280x800 row only when cd.support_1280_800 is exactly
				// 1; any other value, including 0, hides it.
				if (cd.model_id > 100) {
					view01.setVisibility(View.GONE);
					view06.setVisibility(View.GONE);
					view07.setVisibility(View.GONE);
					relative_160x120.setVisibility(View.GONE);

					if (1 != cd.support_1280_800) {
						view08.setVisibility(View.GONE);
						relative_1280x800.setVisibility(View.GONE);
					}

					relative_176x120.setVisibility(View.GONE);
					relative_352x240.setVisibility(View.GONE);
					relative_720x480.setVisibility(View.GONE);
				} else {
					if (cd.model_id == 7 || cd.model_id == 10 || cd.model_id == 11 || cd.model_id == 12) {
						view01.setVisibility(View.GONE);
						view02.setVisibility(View.GONE);
						view03.setVisibility(View.GONE);
						view04.setVisibility(View.GONE);
						view05.setVisibility(View.GONE);
						view08.setVisibility(View.GONE);
						relative_720x480.setVisibility(View.GONE);
						relative_160x120.setVisibility(View.GONE);
						relative_320x240.setVisibility(View.GONE);
						relative_640x480.setVisibility(View.GONE);
						relative_480x320.setVisibility(View.GONE);
						relative_1024x768.setVisibility(View.GONE);
						relative_1280x800.setVisibility(View.GONE);
					} else {
						view02.setVisibility(View.GONE);
						view03.setVisibility(View.GONE);
						view04.setVisibility(View.GONE);
						view05.setVisibility(View.GONE);
						view06.setVisibility(View.GONE);
						view07.setVisibility(View.GONE);
						view08.setVisibility(View.GONE);
						relative_480x320.setVisibility(View.GONE);
						relative_640x480.setVisibility(View.GONE);
						relative_1024x768.setVisibility(View.GONE);
						relative_1280x800.setVisibility(View.GONE);
						relative_176x120.setVisibility(View.GONE);
						relative_352x240.setVisibility(View.GONE);
						relative_720x480.setVisibility(View.GONE);
					}
				}
			}
		}
		else
		{
			// Video settings branch. It first forces 640x480 visible and 480x320 hidden, then
			// narrows the list by vsd.modelId. For example, model 7 keeps 176x120, 352x240 and
			// 720x480 at this point, while model 150 loses those three and gets 1024x768 and
			// 1280x800 shown.
			view02.setVisibility(View.GONE);
			relative_480x320.setVisibility(View.GONE);
			view03.setVisibility(View.VISIBLE);
			relative_640x480.setVisibility(View.VISIBLE);
			
			if (vsd.modelId == 7 || vsd.modelId == 10 || vsd.modelId == 11 || vsd.modelId == 12)
			{
				view01.setVisibility(View.GONE);
				view02.setVisibility(View.GONE);
				view03.setVisibility(View.GONE);
				view04.setVisibility(View.GONE);
				view05.setVisibility(View.GONE);
				
				relative_160x120.setVisibility(View.GONE);
				relative_320x240.setVisibility(View.GONE);
				relative_640x480.setVisibility(View.GONE);
				relative_480x320.setVisibility(View.GONE);
				relative_1024x768.setVisibility(View.GONE);
				relative_1280x800.setVisibility(View.GONE);
			}
			else
			{
				view06.setVisibility(View.GONE);
				view07.setVisibility(View.GONE);
				view08.setVisibility(View.GONE);
				relative_176x120.setVisibility(View.GONE);
				relative_352x240.setVisibility(View.GONE);
				relative_720x480.setVisibility(View.GONE);
			}
			if (vsd.modelId > 100) {
				view04.setVisibility(View.VISIBLE);
				view05.setVisibility(View.VISIBLE);
				relative_1024x768.setVisibility(View.VISIBLE);
				relative_1280x800.setVisibility(View.VISIBLE);
			} 
			else 
			{
				view04.setVisibility(View.GONE);
				view05.setVisibility(View.GONE);
				relative_1024x768.setVisibility(View.GONE);
				relative_1280x800.setVisibility(View.GONE);
			}
			
			// For a non-MOBILE stream type, every legacy row is hidden and the three 16:9 rows are
			// shown with views 09 and 10. The model test that follows can hide 1280x720 and
			// 640x360 again. For example, a non-MOBILE model outside that list keeps 1920x1080
			// alone among these three.
			if(CameraUtils.getStreamType(cd.model_id) != CameraUtils.streamType.MOBILE)
			{
				relative_176x120.setVisibility(View.GONE);
				relative_352x240.setVisibility(View.GONE);
				relative_720x480.setVisibility(View.GONE);

				relative_160x120.setVisibility(View.GONE);
				relative_320x240.setVisibility(View.GONE);
				relative_640x480.setVisibility(View.GONE);
				relative_480x320.setVisibility(View.GONE);

				relative_1024x768.setVisibility(View.GONE);
				relative_1280x800.setVisibility(View.GONE);
				
				relative_1280x720.setVisibility(View.GONE);
				relative_640x360.setVisibility(View.GONE);
				
				relative_1920x1080.setVisibility(View.GONE);
				
				view01.setVisibility(View.GONE);
				view02.setVisibility(View.GONE);
				view03.setVisibility(View.GONE);
				view04.setVisibility(View.GONE);
				view05.setVisibility(View.GONE);
				view06.setVisibility(View.GONE);
				view07.setVisibility(View.GONE);
				view08.setVisibility(View.GONE);
								
				// Resolution
				view09.setVisibility(View.VISIBLE);
				view10.setVisibility(View.VISIBLE);
				relative_1920x1080.setVisibility(View.VISIBLE);
				relative_1280x720.setVisibility(View.VISIBLE);
				relative_640x360.setVisibility(View.VISIBLE);	
							
			}
			
		}
		
		// Runs for both settings types. Listed models lose every row from 176x120 through 1280x800
		// along with views 01 to 08. All other models lose 1280x720, 640x360 and views 09 and 10.
		if (cd.model_id == 201 || cd.model_id == 152 || cd.model_id == 221 || cd.model_id == 226 || cd.model_id == 203 || 
			cd.model_id == 133 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 136 || cd.model_id == 135 || cd.model_id == 122 || 
			cd.model_id == 222 || cd.model_id == 215 || cd.model_id == 202 || cd.model_id == 213 || cd.model_id == 216 || cd.model_id == 209 || 
			cd.model_id == 214 || cd.model_id == 212 || cd.model_id == 217 || cd.model_id == 134 || cd.model_id == 160 || cd.model_id == 210) 
		{
			relative_176x120.setVisibility(View.GONE);
			relative_352x240.setVisibility(View.GONE);
			relative_720x480.setVisibility(View.GONE);
			relative_160x120.setVisibility(View.GONE);
			relative_320x240.setVisibility(View.GONE);
			relative_640x480.setVisibility(View.GONE);
			relative_480x320.setVisibility(View.GONE);
			relative_1024x768.setVisibility(View.GONE);
			relative_1280x800.setVisibility(View.GONE);

			view01.setVisibility(View.GONE);
			view02.setVisibility(View.GONE);
			view03.setVisibility(View.GONE);
			view04.setVisibility(View.GONE);
			view05.setVisibility(View.GONE);
			view06.setVisibility(View.GONE);
			view07.setVisibility(View.GONE);
			view08.setVisibility(View.GONE);
		}
		else
		{
			relative_1280x720.setVisibility(View.GONE);
			relative_640x360.setVisibility(View.GONE);
			
			view09.setVisibility(View.GONE);
			view10.setVisibility(View.GONE);			
		}
		
		// Models 131 and 135 override all steps before this one. Every field-held row is hidden,
		// then exactly 320x240, 480x320, 640x480, 1024x768 and 1280x800 come back with views 02 to
		// 05.
		if(cd.model_id == 135 || cd.model_id == 131) {
			allRelativeLayoutGone();
			
		    relative_320x240.setVisibility(View.VISIBLE);
	        view02.setVisibility(View.VISIBLE);
	        relative_480x320.setVisibility(View.VISIBLE);
	        view03.setVisibility(View.VISIBLE);
	        relative_640x480.setVisibility(View.VISIBLE);
	        view04.setVisibility(View.VISIBLE);
	        relative_1024x768.setVisibility(View.VISIBLE);
	        view05.setVisibility(View.VISIBLE);
	        relative_1280x800.setVisibility(View.VISIBLE);
		}
		
		// Model 230 hides all eleven numbered views. Which rows remain was already settled by the
		// earlier steps and by the IC360 block shown in onCreateView.
		if(cd.model_id == 230)
		{
			view01.setVisibility(View.GONE);
			view02.setVisibility(View.GONE);
			view03.setVisibility(View.GONE);
			view04.setVisibility(View.GONE);
			view05.setVisibility(View.GONE);
			view06.setVisibility(View.GONE);
			view07.setVisibility(View.GONE);
			view08.setVisibility(View.GONE);
			
			view09.setVisibility(View.GONE);
			view10.setVisibility(View.GONE);
			view11.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Unchecks all nineteen buttons first and then checks only the matched one, so at most one
	 * stays checked across the separate rows. A tap on a button and a tap on its row give the same
	 * result, and a view that matches no branch leaves everything unchecked and the pair
	 * unchanged.
	 */
	@Override
	public void onClick(View v) 
	{
		button_176x120.setChecked(false);
		button_352x240.setChecked(false);
		button_720x480.setChecked(false);
		button_160x120.setChecked(false);
		button_320x240.setChecked(false);
		button_480x320.setChecked(false);
		button_640x480.setChecked(false);
		button_1024x768.setChecked(false);
		button_1280x800.setChecked(false);
		button_1280x720.setChecked(false);
		button_640x360.setChecked(false);
		button_1920x1080.setChecked(false);
		
		button_2304x1296.setChecked(false);
		button_2592x1944.setChecked(false);
		button_2688x1520.setChecked(false);
		
		button_736x736.setChecked(false);
		button_1088x1088.setChecked(false);
		button_1536x1536.setChecked(false);
		button_1920x1920.setChecked(false);
		
		if(v == button_176x120 || v == relative_176x120)
		{
			if(cd.model_id == 201 || cd.model_id == 152 || cd.model_id == 221 || 
		       cd.model_id == 226 || cd.model_id == 203 || cd.model_id == 212 || 
			   cd.model_id == 217 || cd.model_id == 213 || cd.model_id == 216
			   ||
			   cd.model_id == 133 || cd.model_id == 113 || cd.model_id == 114 ||
			   cd.model_id == 136 || 
			   cd.model_id == 135 ||
			   cd.model_id == 122 || cd.model_id == 222 || 
			   cd.model_id == 215 || cd.model_id == 202 || cd.model_id == 134
			   )
			{
				button_176x120.setChecked(true);
				returned_resolution[0] = 176;
				returned_resolution[1] = 120;
			}
			else
			{
				button_176x120.setChecked(true);
				returned_resolution[0] = 176;
				returned_resolution[1] = 120;
			}
		}
		else if(v == button_352x240 || v == relative_352x240)
		{
			if(cd.model_id == 201 || cd.model_id == 152 || 
			   cd.model_id == 133 || cd.model_id == 113 || cd.model_id == 114 || 
			   cd.model_id == 136 || 
			   cd.model_id == 135 ||
			   cd.model_id == 122)
			{
				button_352x240.setChecked(true);
				returned_resolution[0] = 352;
				returned_resolution[1] = 240;
			}
			else
			{
				button_352x240.setChecked(true);
				returned_resolution[0] = 352;
				returned_resolution[1] = 240;

			}
		}
		else if(v == button_720x480 || v == relative_720x480) 
		{
			if(cd.model_id == 201 || cd.model_id == 152 || 
			   cd.model_id == 133 || cd.model_id == 113 || cd.model_id == 114 || 
			   cd.model_id == 136 || 
			   cd.model_id == 135 ||
			   cd.model_id == 122)
			{
				button_720x480.setChecked(true);
				returned_resolution[0] = 720;
				returned_resolution[1] = 480;
			}
			else
			{
				button_720x480.setChecked(true);
				returned_resolution[0] = 720;
				returned_resolution[1] = 480;
			}
		}
		else if(v == button_160x120 || v == relative_160x120) 
		{
			button_160x120.setChecked(true);
			returned_resolution[0] = 160;
			returned_resolution[1] = 120;
		}
		else if(v == button_320x240 || v == relative_320x240) 
		{
			button_320x240.setChecked(true);
			returned_resolution[0] = 320;
			returned_resolution[1] = 240;
		}
		else if(v == button_640x480 || v == relative_640x480)
		{
			button_640x480.setChecked(true);
			returned_resolution[0] = 640;
			// Uses the same model list that relabels this row in onCreateView: model 121 gets
			// 640x400, and any unlisted model gets 640x480. The separate 640x360 row returns
			// 640x360 for every model.
			if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 151 || cd.model_id == 152 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 142 || cd.model_id == 141 || cd.model_id == 111 || cd.model_id == 112 || cd.model_id == 121 || cd.model_id == 110)
				returned_resolution[1] = 400;
			else
				returned_resolution[1] = 480;

		}
		else if(v == button_480x320 || v == relative_480x320)
		{
			button_480x320.setChecked(true);
			returned_resolution[0] = 480;
			// Uses the same model list as the 640 case: listed models get 480x360 and all others
			// 480x320.
			if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 151 || cd.model_id == 152 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 142 || cd.model_id == 141 || cd.model_id == 111 || cd.model_id == 112 || cd.model_id == 121 || cd.model_id == 110)
				returned_resolution[1] = 360;
			else
				returned_resolution[1] = 320;
		}
		else if(v == button_1024x768 || v == relative_1024x768)
		{
			button_1024x768.setChecked(true);
			returned_resolution[0] = 1024;
			returned_resolution[1] = 768;
		}
		else if(v == button_1280x800 || v == relative_1280x800)
		{
			button_1280x800.setChecked(true);
			returned_resolution[0] = 1280;
			returned_resolution[1] = 800;
		}
		else if(v == button_1280x720 || v == relative_1280x720)
		{
			button_1280x720.setChecked(true);
			returned_resolution[0] = 1280;
			returned_resolution[1] = 720;
		}
		else if(v == button_640x360 || v == relative_640x360)
		{
			button_640x360.setChecked(true);
			returned_resolution[0] = 640;
			returned_resolution[1] = 360;
		}
		else if(v == button_1920x1080 || v == relative_1920x1080)
		{
			button_1920x1080.setChecked(true);
			returned_resolution[0] = 1920;
			returned_resolution[1] = 1080;
		}
		else if(v == button_2304x1296 || v == relative_2304x1296)
		{			
			button_2304x1296.setChecked(true);
			returned_resolution[0] = 2304;
			returned_resolution[1] = 1296;
		}
		else if(v == button_2592x1944 || v == relative_2592x1944)
		{
			// This row stores width 2688, the same pair the video path reads back for a stored
			// 2688 with height 1944, so that stored value checks this row again.
			button_2592x1944.setChecked(true);
			returned_resolution[0] = 2688;
			returned_resolution[1] = 1944;
		}
		else if(v == button_2688x1520 || v == relative_2688x1520)
		{
			button_2688x1520.setChecked(true);
			returned_resolution[0] = 2688;
			returned_resolution[1] = 1520;
		}
		else if(v == button_736x736 || v == findViewById(R.id.RelativeLayout_736x736))
		{
			button_736x736.setChecked(true);
			returned_resolution[0] = 736;
			returned_resolution[1] = 736;			
		}
		else if(v == button_1088x1088 || v == findViewById(R.id.RelativeLayout_1088x1088))
		{
			button_1088x1088.setChecked(true);
			returned_resolution[0] = 1088;
			returned_resolution[1] = 1088;
		}
		else if(v == button_1536x1536 || v == findViewById(R.id.RelativeLayout_1536x1536))
		{
			button_1536x1536.setChecked(true);
			returned_resolution[0] = 1536;
			returned_resolution[1] = 1536;
		}
		else if(v == button_1920x1920 || v == findViewById(R.id.RelativeLayout_1920x1920))
		{
			button_1920x1920.setChecked(true);
			returned_resolution[0] = 1920;
			returned_resolution[1] = 1920;			
		}
		
	}

}
