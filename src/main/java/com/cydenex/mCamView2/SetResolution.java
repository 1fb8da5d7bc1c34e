/*
 * Shows a screen of twelve resolution rows, each a radio button inside a clickable row, and hands
 * the chosen width and height back to the caller as an int array. onCreate reads
 * VideoSettingsData, MobileSettingsData and CameraData from the launching intent. It relabels some
 * buttons by camera model, preselects the row matching the current width, and then calls
 * setResolutionItemVisibility to hide the rows the model does not offer. Clicks on a button or on
 * its row both reach onClick, which checks one button, clears the rest and rewrites the shared
 * returned_resolution array. The cancel button puts that array into the result under "Resolution"
 * with RESULT_OK and finishes.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

public class SetResolution extends Activity implements View.OnClickListener {
	
	/**
	 * Extras from the launching intent. When null, the whole preselection, visibility and listener
	 * setup in onCreate is skipped.
	 */
	Bundle bundle;
	VideoSettingsData vsd;
	MobileSettingsData msd;
	CameraData cd;
	/**
	 * True when only VideoSettingsData arrived and false when only MobileSettingsData arrived.
	 * When both or neither are present it stays at the Java default false, and it chooses the
	 * branch taken in setResolutionItemVisibility.
	 */
	boolean not3gppSettings;
	
	/**
	 * Row containers that the visibility logic shows and hides; each is also clickable and selects
	 * its own button.
	 */
	RelativeLayout  relative_176x120, relative_352x240, relative_720x480,
					relative_160x120, relative_320x240, relative_640x480, 
					relative_480x320, relative_1024x768, relative_1280x800,
					relative_1280x720, relative_640x360, relative_1920x1080
	;

	/**
	 * No code here groups these buttons, so onClick keeps exactly one of them checked by setting
	 * every one of them explicitly.
	 */
	RadioButton button_176x120, button_352x240, button_720x480,
				button_160x120, button_320x240, button_640x480,
				button_480x320, button_1024x768, button_1280x800,
				button_1280x720, button_640x360, button_1920x1080;
	
	/**
	 * Holds {width, height}. It starts as {0, 0} and stays that way if the incoming width matches
	 * no switch case and the user clicks nothing, so the caller can receive zeros.
	 */
	int[] returned_resolution = new int[2];
	/**
	 * Shared singleton, used in this class only to apply the custom typeface to the layout.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_resolution);
        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		// Applies the custom typeface to every view under the root layout before the individual
		// views are looked up.
		ViewGroup layout = (ViewGroup)this.findViewById(R.id.relayout);
		shareData.setFont(layout, AppUtils.getTypefaceByCustom(getAssets()));

        // Installs a process-wide default handler, replacing any earlier one, unless the splash
        // screen flag disables it.
        if (true != SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

		// May be null. In that case only the cancel button gets a listener, and it returns {0, 0}.
		bundle = getIntent().getExtras();
		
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
		
		
		// The cancel listener is registered before the extras check, so this exit works even when
		// no extras were passed.
		final Button cancel = (Button)findViewById(R.id.cancel_videoSettings);
		cancel.setSelected(true);
        cancel.setOnClickListener(new View.OnClickListener() {
			            			
			@Override
            public void onClick(View v) {
				// This local bundle shadows the field; it only carries the result back.
				Bundle bundle = new Bundle();
				bundle.putIntArray("Resolution", returned_resolution);
				Intent resultIntent = new Intent();
				resultIntent.putExtras(bundle);
				// The result is RESULT_OK whether or not the selection changed, and it carries the
				// array as it stands at the moment of the click.
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		});
        
        if (null != bundle){
	        vsd = (VideoSettingsData) bundle.getSerializable("VideoSettingsData");
	     	msd = (MobileSettingsData) bundle.getSerializable("MobileSettingsData");
	     	// cd.model_id is read below without a null check, so the extras must include
	     	// CameraData whenever they exist.
	     	cd = (CameraData)bundle.getSerializable("CameraData");
	     	
	     	// these models use 480x360 and 640x400 instead of 480x320 and 640x480
	     	if (cd.model_id == 132 ||
	     			cd.model_id == 131 ||
	     			cd.model_id == 133 ||
	     			cd.model_id == 135 ||
	     			cd.model_id == 136 ||
	     			cd.model_id == 151 ||
	     			cd.model_id == 152 ||
	     			cd.model_id == 113 ||
	     			cd.model_id == 142 ||
	     			cd.model_id == 141 ||
	     			cd.model_id == 111 ||
	     			cd.model_id == 112 ||
	     			cd.model_id == 121 ||
	     			cd.model_id == 110
	     	)
	     	{
	     		// Only the labels change. The stored heights come from the model checks in the
	     		// switches and in onClick; for example, model 131 clicking this row stores {480,
	     		// 360}.
	     		button_480x320.setText("480 x 360 (HVGA)");
	     		button_640x480.setText("640 x 400 (VGA)");
	     	}
	     	
	     	// Doorbell models get portrait labels, but the stored pair stays width-first; the
	     	// 640x360 row still stores {640, 360}.
	     	if (true == CameraUtils.isSupportDoorBell(cd.model_id)) {
	     		button_640x360.setText("360 x 640");
	     		button_1280x720.setText("720 x 1280");
	     		button_1920x1080.setText("1080 x 1920");
	     	}

	        // Video-settings branch. It runs only when VideoSettingsData is present and
	        // MobileSettingsData is absent.
	        if(vsd != null && msd == null){
				// Preselects by width alone and derives the height from the model. A width with no
				// case here, such as 480, leaves every button unchecked.
				switch(vsd.resolutionX){
					case 160:
						button_160x120.setChecked(true);
						returned_resolution[0] = 160;
						returned_resolution[1] = 120;
						break;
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
					case 640:
						button_640x480.setChecked(true);
						returned_resolution[0] = 640;

						// First height guess for 640. The four alternate-resolution ids missing
						// from this list (133, 136, 152, 113) all appear in the next list and end
						// at 640x360 anyway.
						if (cd.model_id == 132 ||
								cd.model_id == 131 ||
								cd.model_id == 135 ||
								cd.model_id == 151 ||
								cd.model_id == 142 ||
								cd.model_id == 141 ||
								cd.model_id == 111 ||
								cd.model_id == 112 ||
								cd.model_id == 121 ||
								cd.model_id == 110
						) {
							returned_resolution[1] = 400;
						} else {
							returned_resolution[1] = 480;
						}

                        // These models switch to the 16:9 row. For example, model 133 gives {640,
                        // 360}, model 131 gives {640, 400} and model 50 gives {640, 480}.
                        if (cd.model_id == 201 ||
								cd.model_id == 212 ||
								cd.model_id == 213 ||
								cd.model_id == 152 ||
								cd.model_id == 113 ||
								cd.model_id == 133 ||
								cd.model_id == 136 ||
								cd.model_id == 122 ||
								cd.model_id == 202 ||
								cd.model_id == 210 ||
								cd.model_id == 211) {
                            button_640x480.setChecked(false);
                            button_640x360.setChecked(true);
                            returned_resolution[0] = 640;
                            returned_resolution[1] = 360;
                        } else {
                            // Re-checks 640x480 and keeps the height chosen in the block above.
                            button_640x480.setChecked(true);
                            returned_resolution[0] = 640;
                        }
						break;
					case 720:
						button_720x480.setChecked(true);
						returned_resolution[0] = 720;
						returned_resolution[1] = 480;
						break;
					case 1024:
						button_1024x768.setChecked(true);
						returned_resolution[0] = 1024;
						returned_resolution[1] = 768;
						break;
					case 1280:
						button_1280x800.setChecked(true);
						// The same 16:9 model list picks 1280x720 over 1280x800 for a stored width
						// of 1280.
						if (201 == cd.model_id ||
							212 == cd.model_id ||
							213 == cd.model_id ||
							152 == cd.model_id ||
							133 == cd.model_id ||
							113 == cd.model_id ||
							136 == cd.model_id ||
							122 == cd.model_id ||
							202 == cd.model_id ||
							210 == cd.model_id ||
							211 == cd.model_id) {
							button_1280x800.setChecked(false);
							button_1280x720.setChecked(true);
							returned_resolution[0] = 1280;
							returned_resolution[1] = 720;
						} else {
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
				}
				
				// Shows the 1080p row for non-MOBILE stream types. setResolutionItemVisibility
				// runs afterwards and sets this row again.
				if (CameraUtils.getStreamType(cd.model_id) != CameraUtils.streamType.MOBILE){
					relative_1920x1080.setVisibility(View.VISIBLE);	
				}
				
				not3gppSettings = true;
			}
			
			// Mobile-settings branch. It has no case for 720 or 1920, so those widths leave
			// nothing checked.
			if(vsd == null && msd != null){
				switch(msd.resolutionX){
				case 160:
                     // Models 23 to 26 are moved from 160x120 to 320x240; their 160x120 row is
                     // also hidden later, so the preselection always lands on a row that stays
                     // shown.
                     if(cd.model_id == 26 ||
						cd.model_id == 26 ||
						cd.model_id == 25 ||
						cd.model_id == 24 ||
						cd.model_id == 23){
						button_320x240.setChecked(true);
						returned_resolution[0] = 320;
						returned_resolution[1] = 240;
                    } else {
                        button_160x120.setChecked(true);
                        returned_resolution[0] = 160;
                        returned_resolution[1] = 120;
                    }
				break;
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
					// Same model list as the relabelling above; for example, model 110 stores
					// {480, 360}, while other models store {480, 320}.
					if (cd.model_id == 132 ||
							cd.model_id == 131 ||
							cd.model_id == 133 ||
							cd.model_id == 135 ||
							cd.model_id == 136 ||
							cd.model_id == 151 ||
							cd.model_id == 152 ||
							cd.model_id == 113 ||
							cd.model_id == 142 ||
							cd.model_id == 141 ||
							cd.model_id == 111 ||
							cd.model_id == 112 ||
							cd.model_id == 121 ||
							cd.model_id == 110
					) {
		                returned_resolution[1] = 360;
					} else {
						returned_resolution[1] = 320;
					}
				break;
				case 640:
					// The 16:9 models are tested first. Otherwise the height comes from
					// usesAltResolutions; for example, 131 gives {640, 400} and 50 gives {640,
					// 480}.
					if (201 == cd.model_id ||
						212 == cd.model_id ||
						213 == cd.model_id ||
						152 == cd.model_id ||
						133 == cd.model_id ||
						113 == cd.model_id ||
						136 == cd.model_id ||
						122 == cd.model_id ||
						202 == cd.model_id ||
						210 == cd.model_id ||
						211 == cd.model_id) {
						button_640x360.setChecked(true);
						returned_resolution[0] = 640;
						returned_resolution[1] = 360;
					} else {
						button_640x480.setChecked(true);
						returned_resolution[0] = 640;
						returned_resolution[1] = usesAltResolutions(cd.model_id) ? 400 : 480;
					}
				break;
				case 1024:
					button_1024x768.setChecked(true);
					returned_resolution[0] = 1024;
					returned_resolution[1] = 768;
				break;
				case 1280:
					// Same 16:9 model list as for 640: those models get {1280, 720}, and all
					// others get {1280, 800}.
					if(201 == cd.model_id ||
						212 == cd.model_id ||
						213 == cd.model_id ||
						152 == cd.model_id ||
						113 == cd.model_id ||
						133 == cd.model_id ||
						136 == cd.model_id ||
						122 == cd.model_id ||
						202 == cd.model_id ||
						210 == cd.model_id ||
						211 == cd.model_id) {
						button_1280x720.setChecked(true);
						returned_resolution[0] = 1280;
						returned_resolution[1] = 720;
					} else {
						button_1280x800.setChecked(true);
						returned_resolution[0] = 1280;
						returned_resolution[1] = 800;
					}
				break;
				}
				not3gppSettings = false;
			}
			
			// Runs after the preselection. Hiding a row does not uncheck its button, so a
			// preselected value can remain in the array even if its row ends up hidden.
			setResolutionItemVisibility(not3gppSettings);
			
		    // Both the button and its row use this activity as listener; onClick handles each pair
		    // of ids in a shared case.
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
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * Only sets visibility, starting from whatever the layout declares; rows a branch does not
	 * touch keep their previous state. The mode branch runs first and the model-list block at the
	 * end runs last, so that block overrides both modes.
	 */
	private void setResolutionItemVisibility(boolean not3gppSettings) {

		View line01;
		View line02;
		View line03;
		View line04;
		View line05;
		View line06;
		View line07;
		View line08;
		View line09;
		View line10;

		// Divider views View01 to View10 are toggled together with rows; which divider sits beside
		// which row is fixed by the layout.
		line01 = findViewById(R.id.View01);
		line02 = findViewById(R.id.View02);
		line03 = findViewById(R.id.View03);
		line04 = findViewById(R.id.View04);
		line05 = findViewById(R.id.View05);
		line06 = findViewById(R.id.View06);
		line07 = findViewById(R.id.View07);
		line08 = findViewById(R.id.View08);
		line09 = findViewById(R.id.View09);
		line10 = findViewById(R.id.View10);

		// Video mode starts by showing the 640x480 row and hiding the 480x320 row.
		if(not3gppSettings){
			line02.setVisibility(View.GONE);
			relative_480x320.setVisibility(View.GONE);
			line03.setVisibility(View.VISIBLE);
			relative_640x480.setVisibility(View.VISIBLE);

			// This check uses the model id from VideoSettingsData, while the other checks use
			// CameraData. Models 7, 10, 11 and 12 keep the 176/352/720 family and hide the others;
			// every other model hides that family.
			if(vsd.modelId == 7 || vsd.modelId == 10 || vsd.modelId == 11 || vsd.modelId == 12){
				line01.setVisibility(View.GONE);
				line02.setVisibility(View.GONE);
				line03.setVisibility(View.GONE);
				line04.setVisibility(View.GONE);
				line05.setVisibility(View.GONE);
				relative_160x120.setVisibility(View.GONE);
				relative_320x240.setVisibility(View.GONE);
				relative_640x480.setVisibility(View.GONE);
				relative_480x320.setVisibility(View.GONE);
				relative_1024x768.setVisibility(View.GONE);
				relative_1280x800.setVisibility(View.GONE);
			}else{
				line06.setVisibility(View.GONE);
				line07.setVisibility(View.GONE);
				line08.setVisibility(View.GONE);
				relative_176x120.setVisibility(View.GONE);
				relative_352x240.setVisibility(View.GONE);
				relative_720x480.setVisibility(View.GONE);
			}

			// Model ids above 100 get the 1024x768 and 1280x800 rows; all lower ids lose them.
			if(vsd.modelId > 100){
				line04.setVisibility(View.VISIBLE);
				line05.setVisibility(View.VISIBLE);
				relative_1024x768.setVisibility(View.VISIBLE);
				relative_1280x800.setVisibility(View.VISIBLE);
			}else{
				line04.setVisibility(View.GONE);
				line05.setVisibility(View.GONE);
				relative_1024x768.setVisibility(View.GONE);
				relative_1280x800.setVisibility(View.GONE);
			}

			// Non-MOBILE streams hide every row and then show only the three 16:9 rows. The final
			// block may still hide 1280x720 and 640x360; for example, a non-MOBILE model outside
			// that block's list ends with only 1920x1080 visible.
			if (CameraUtils.getStreamType(cd.model_id) != CameraUtils.streamType.MOBILE){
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

				line01.setVisibility(View.GONE);
				line02.setVisibility(View.GONE);
				line03.setVisibility(View.GONE);
				line04.setVisibility(View.GONE);
				line05.setVisibility(View.GONE);
				line06.setVisibility(View.GONE);
				line07.setVisibility(View.GONE);
				line08.setVisibility(View.GONE);

				line09.setVisibility(View.VISIBLE);
				line10.setVisibility(View.VISIBLE);
				relative_1920x1080.setVisibility(View.VISIBLE);
				relative_1280x720.setVisibility(View.VISIBLE);
				relative_640x360.setVisibility(View.VISIBLE);
			}


		}else{
    		// Mobile mode. 101 and 102 are tested before the general "above 100" case, so they
    		// never reach it.
    		if(cd.model_id == 102 || cd.model_id == 101) {
    			// A special feature value of 1 adds the 480x320 row for these two models.
    			if(msd.specialFeature == 1){
    				line02.setVisibility(View.VISIBLE);
    		    	relative_480x320.setVisibility(View.VISIBLE);
    		    }
    			line04.setVisibility(View.GONE);
    			line05.setVisibility(View.GONE);
    			line06.setVisibility(View.GONE);
    			line07.setVisibility(View.GONE);
    			line08.setVisibility(View.GONE);
    		    relative_1024x768.setVisibility(View.GONE);
    			relative_1280x800.setVisibility(View.GONE);
    			relative_176x120.setVisibility(View.GONE);
    			relative_352x240.setVisibility(View.GONE);
    			relative_720x480.setVisibility(View.GONE);
    		}else if (cd.model_id == 26 || cd.model_id == 26 ||cd.model_id == 25 ||cd.model_id == 24 ||cd.model_id == 23){
    			line01.setVisibility(View.GONE);
    			line03.setVisibility(View.GONE);
    			line04.setVisibility(View.GONE);
    			line05.setVisibility(View.GONE);
    			line06.setVisibility(View.GONE);
    			line07.setVisibility(View.GONE);
    			line08.setVisibility(View.GONE);
    			
    			relative_160x120.setVisibility(View.GONE);
    			relative_480x320.setVisibility(View.GONE);
    		    relative_1024x768.setVisibility(View.GONE);
    			relative_1280x800.setVisibility(View.GONE);
    			
    			relative_176x120.setVisibility(View.GONE);
    			relative_352x240.setVisibility(View.GONE);
    			relative_720x480.setVisibility(View.GONE);
    			
    		}else if ((cd.model_id > 100)){
    			line01.setVisibility(View.GONE);
    			line06.setVisibility(View.GONE);
    			line07.setVisibility(View.GONE);
    			
            relative_160x120.setVisibility(View.GONE);
    		    if(1 != cd.support_1280_800){
    		    	line08.setVisibility(View.GONE);
    		        relative_1280x800.setVisibility(View.GONE);
    		    }
    			
    			relative_176x120.setVisibility(View.GONE);
    			relative_352x240.setVisibility(View.GONE);
    			relative_720x480.setVisibility(View.GONE);
    			
		    }else if((cd.model_id == 7) || (cd.model_id == 10) || (cd.model_id == 11) || (cd.model_id == 12)){
    			line01.setVisibility(View.GONE);
    			line02.setVisibility(View.GONE);
    			line03.setVisibility(View.GONE);
    			line04.setVisibility(View.GONE);
    			line05.setVisibility(View.GONE);
    			line08.setVisibility(View.GONE);
    			
    			relative_720x480.setVisibility(View.GONE);
    			
    			relative_160x120.setVisibility(View.GONE);
    			relative_320x240.setVisibility(View.GONE);
    			relative_640x480.setVisibility(View.GONE);
    			relative_480x320.setVisibility(View.GONE);
    			relative_1024x768.setVisibility(View.GONE);
    			relative_1280x800.setVisibility(View.GONE);
    			
    		}else{
    			line02.setVisibility(View.GONE);
    			line03.setVisibility(View.GONE);
    			line04.setVisibility(View.GONE);
    			line05.setVisibility(View.GONE);
    			line06.setVisibility(View.GONE);
    			line07.setVisibility(View.GONE);
    			line08.setVisibility(View.GONE);
    			
    			relative_480x320.setVisibility(View.GONE);
    			relative_640x480.setVisibility(View.GONE);
    		    relative_1024x768.setVisibility(View.GONE);
    			relative_1280x800.setVisibility(View.GONE);
    			
    			relative_176x120.setVisibility(View.GONE);
    			relative_352x240.setVisibility(View.GONE);
    			relative_720x480.setVisibility(View.GONE);
    		}
		    
		    // Debug log of the special feature value, cast to int for printing.
		    Log.i("aaaaaa", "sf = " + (int) msd.specialFeature);
		}


		// these models keep only the 640x360, 1280x720 and 1920x1080 items
		if (cd.model_id == 201 ||
				cd.model_id == 152 ||
				cd.model_id == 113 ||
				cd.model_id == 133 ||
				cd.model_id == 136 ||
				cd.model_id == 122 ||
				cd.model_id == 202 ||
				cd.model_id == 213 ||
				cd.model_id == 209 ||
				cd.model_id == 214 ||
				cd.model_id == 212 ||
				cd.model_id == 210)
		{
			// Runs in both modes after the branches above, so it overrides them. It only hides
			// rows; the visibility of the three kept rows comes from earlier code or the layout.
			// This list is not the same as the 16:9 preselection list (it has 209 and 214 but not
			// 211), so edits to one list are not applied to the other.
			relative_176x120.setVisibility(View.GONE);
			relative_352x240.setVisibility(View.GONE);
			relative_720x480.setVisibility(View.GONE);
			relative_160x120.setVisibility(View.GONE);
			relative_320x240.setVisibility(View.GONE);
			relative_640x480.setVisibility(View.GONE);
			relative_480x320.setVisibility(View.GONE);
			relative_1024x768.setVisibility(View.GONE);
			relative_1280x800.setVisibility(View.GONE);
			line01.setVisibility(View.GONE);
			line02.setVisibility(View.GONE);
			line03.setVisibility(View.GONE);
			line04.setVisibility(View.GONE);
			line05.setVisibility(View.GONE);
			line06.setVisibility(View.GONE);
			line07.setVisibility(View.GONE);
			line08.setVisibility(View.GONE);
		} else {
			// All other models lose the 1280x720 and 640x360 rows and dividers 9 and 10, which
			// also undoes what the non-MOBILE branch above showed.
			relative_1280x720.setVisibility(View.GONE);
			relative_640x360.setVisibility(View.GONE);
			line09.setVisibility(View.GONE);
			line10.setVisibility(View.GONE);
		}

	}

	// same model list as the 480 x 360 and 640 x 400 relabelling in onCreate
	private boolean usesAltResolutions(int modelId) {
		// Returns true for the same 14 ids that the 640x480 case in onClick tests inline; for
		// example, 131 yields a height of 400 for width 640 and 360 for width 480.
		return modelId == 132 || modelId == 131 || modelId == 133 || modelId == 135 ||
				modelId == 136 || modelId == 151 || modelId == 152 || modelId == 113 ||
				modelId == 142 || modelId == 141 || modelId == 111 || modelId == 112 ||
				modelId == 121 || modelId == 110;
	}
	
	/**
	 * Called for both the radio buttons and the rows. Each case leaves exactly one button checked
	 * and overwrites both entries of returned_resolution, which the cancel button later returns.
	 */
	public void onClick(View v) {
		// A button and its row share one case. An id with no case changes neither the checks nor
		// the array.
		switch (v.getId()) {
		case R.id.RadioButton176x120:
		case R.id.RelativeLayout_176x120:
			// Every button's state is set explicitly, so adding a new resolution means adding a
			// setChecked(false) line to every case.
			button_176x120.setChecked(true);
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
			
			returned_resolution[0] = 176;
			returned_resolution[1] = 120;
			break;
		case R.id.RadioButton_352_240:
		case R.id.RelativeLayout_352x240:
			button_176x120.setChecked(false);
			button_352x240.setChecked(true);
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
			
			returned_resolution[0] = 352;
			returned_resolution[1] = 240;
			break;
		case R.id.RadioButton_720x480:
		case R.id.RelativeLayout_720x480:
			button_176x120.setChecked(false);
			button_352x240.setChecked(false);
			button_720x480.setChecked(true);
			button_160x120.setChecked(false);
			button_320x240.setChecked(false);
			button_480x320.setChecked(false);
			button_640x480.setChecked(false);
			button_1024x768.setChecked(false);
			button_1280x800.setChecked(false);
			button_1280x720.setChecked(false);
			button_640x360.setChecked(false);
			button_1920x1080.setChecked(false);
			
			returned_resolution[0] = 720;
			returned_resolution[1] = 480;
			break;
		case R.id.RadioButton_160x120:
		case R.id.RelativeLayout_160x120:
			button_176x120.setChecked(false);
			button_352x240.setChecked(false);
			button_720x480.setChecked(false);
			button_160x120.setChecked(true);
			button_320x240.setChecked(false);
			button_480x320.setChecked(false);
			button_640x480.setChecked(false);
			button_1024x768.setChecked(false);
			button_1280x800.setChecked(false);
			button_1280x720.setChecked(false);
			button_640x360.setChecked(false);
			button_1920x1080.setChecked(false);
			
			returned_resolution[0] = 160;
			returned_resolution[1] = 120;
			break;
		case R.id.RadioButton_320x240:
		case R.id.RelativeLayout_320x240:
			button_176x120.setChecked(false);
			button_352x240.setChecked(false);
			button_720x480.setChecked(false);
			button_160x120.setChecked(false);
			button_320x240.setChecked(true);
			button_480x320.setChecked(false);
			button_640x480.setChecked(false);
			button_1024x768.setChecked(false);
			button_1280x800.setChecked(false);
			button_1280x720.setChecked(false);
			button_640x360.setChecked(false);
			button_1920x1080.setChecked(false);
			
			returned_resolution[0] = 320;
			returned_resolution[1] = 240;
			break;
		case R.id.RadioButton_640x480:
		case R.id.RelativeLayout_640x480:
			button_176x120.setChecked(false);
			button_352x240.setChecked(false);
			button_720x480.setChecked(false);
			button_160x120.setChecked(false);
			button_320x240.setChecked(false);
			button_480x320.setChecked(false);
			button_640x480.setChecked(true);
			button_1024x768.setChecked(false);
			button_1280x800.setChecked(false);
			button_1280x720.setChecked(false);
			button_640x360.setChecked(false);
			button_1920x1080.setChecked(false);
			
			returned_resolution[0] = 640;

			// The same list as usesAltResolutions: those models store {640, 400}, and all others
			// store {640, 480}.
			if (cd.model_id == 132 ||
					cd.model_id == 131 ||
					cd.model_id == 133 ||
					cd.model_id == 135 ||
					cd.model_id == 136 ||
					cd.model_id == 151 ||
					cd.model_id == 152 ||
					cd.model_id == 113 ||
					cd.model_id == 142 ||
					cd.model_id == 141 ||
					cd.model_id == 111 ||
					cd.model_id == 112 ||
					cd.model_id == 121 ||
					cd.model_id == 110
			)
			{
                returned_resolution[1] = 400;
            } else {
                returned_resolution[1] = 480;
            }
			break;
			case R.id.RadioButton_480x320:
			case R.id.RelativeLayout_480x320:
				button_176x120.setChecked(false);
				button_352x240.setChecked(false);
				button_720x480.setChecked(false);
				button_160x120.setChecked(false);
				button_320x240.setChecked(false);
				button_480x320.setChecked(true);
				button_640x480.setChecked(false);
				button_1024x768.setChecked(false);
				button_1280x800.setChecked(false);
				button_1280x720.setChecked(false);
				button_640x360.setChecked(false);
				button_1920x1080.setChecked(false);
				
				returned_resolution[0] = 480;
				// For example, model 110 stores {480, 360}, and model 50 stores {480, 320}.
				returned_resolution[1] = usesAltResolutions(cd.model_id) ? 360 : 320;
			break;
			case R.id.RadioButton_1024x768:
			case R.id.RelativeLayout_1024x768:
				button_176x120.setChecked(false);
				button_352x240.setChecked(false);
				button_720x480.setChecked(false);
				button_160x120.setChecked(false);
				button_320x240.setChecked(false);
				button_480x320.setChecked(false);
				button_640x480.setChecked(false);
				button_1024x768.setChecked(true);
				button_1280x800.setChecked(false);
				button_1280x720.setChecked(false);
				button_640x360.setChecked(false);
				button_1920x1080.setChecked(false);
				
				returned_resolution[0] = 1024;
				returned_resolution[1] = 768;
			break;
			case R.id.RadioButton_1280x720:
			case R.id.RelativeLayout_1280x720:
				button_176x120.setChecked(false);
				button_352x240.setChecked(false);
				button_720x480.setChecked(false);
				button_160x120.setChecked(false);
				button_320x240.setChecked(false);
				button_480x320.setChecked(false);
				button_640x480.setChecked(false);
				button_1024x768.setChecked(false);
				button_1280x800.setChecked(false);
				button_1280x720.setChecked(true);
				button_640x360.setChecked(false);
				button_1920x1080.setChecked(false);

				// Always {1280, 720}. Doorbell models show a portrait label but still store width
				// first.
				returned_resolution[0] = 1280;
				returned_resolution[1] = 720;
			break;
			case R.id.RadioButton_640x360:
			case R.id.RelativeLayout_640x360:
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
				button_640x360.setChecked(true);
				button_1920x1080.setChecked(false);

				returned_resolution[0] = 640;
				returned_resolution[1] = 360;
			break;
			case R.id.RadioButton_1280x800:
			case R.id.RelativeLayout_1280x800:
				button_176x120.setChecked(false);
				button_352x240.setChecked(false);
				button_720x480.setChecked(false);
				button_160x120.setChecked(false);
				button_320x240.setChecked(false);
				button_480x320.setChecked(false);
				button_640x480.setChecked(false);
				button_1024x768.setChecked(false);
				button_1280x800.setChecked(true);
				button_1280x720.setChecked(false);
				button_640x360.setChecked(false);
				button_1920x1080.setChecked(false);

				// Always {1280, 800}. In mobile mode this row is shown for ids above 100 only when
				// support_1280_800 is 1.
				returned_resolution[0] = 1280;
				returned_resolution[1] = 800;
			break;
			case R.id.RadioButton_1920x1080:
			case R.id.RelativeLayout_1920x1080:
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
				button_1920x1080.setChecked(true);

				// Always {1920, 1080}. Doorbell models show the label 1080 x 1920 but get the same
				// stored pair.
				returned_resolution[0] = 1920;
				returned_resolution[1] = 1080;
			break;
		}
	}
}
