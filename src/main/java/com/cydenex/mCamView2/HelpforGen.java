/*
 * Shows a six-page picture guide in a custom view flipper and switches the bottom controls to a
 * Continue button on the final page. onCreate reads the screen size and the "isFirst" extra before
 * building the first page, because createView sizes each image from those screen fields. As the
 * flipper's listener, the activity moves currentNumber within 0..5 in getNextView and
 * getPreviousView and returns a newly inflated page. Stepping past the last page goes through
 * finishHelpPage, which opens the camera list on a first install and otherwise finishes.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ZwaveShareData;

public class HelpforGen extends Activity implements DirctionsMyViewFlipper.OnViewFlipperListener {
	
	private DirctionsMyViewFlipper myViewFlipper;
	private int currentNumber;
	
	private static int[] ids = { R.drawable.howtouse_gen1,
		R.drawable.howtouse_gen2, R.drawable.howtouse_gen3, R.drawable.howtouse_gen4, R.drawable.howtouse_gen5,R.drawable.howtouse_gen6   };
	int screenWidth;
	int screenHeight;
    Button  next;
	int image_size;
	ZwaveShareData shareData = ZwaveShareData.instance();
	  boolean isFirstInstall;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			DisplayMetrics dm = new DisplayMetrics();        
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth=dm.widthPixels;
			screenHeight=dm.heightPixels;
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dirctions_gen);
			Bundle bd=getIntent().getExtras();
			// getExtras returns null when the intent has no extras, so this screen must be started
			// with a bundle; a missing "isFirst" key reads as false.
			isFirstInstall=bd.getBoolean("isFirst", false);
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
			ViewGroup mViewGroup = (ViewGroup) findViewById(R.id.relayout);
            shareData.setFont(mViewGroup, AppUtils.getTypefaceByCustom(getAssets()));
			currentNumber = 0;
		    myViewFlipper = (DirctionsMyViewFlipper) this.findViewById(R.id.dirctions_flipper);
	        myViewFlipper.setOnViewFlipperListener(this);
	        image_size = ids.length - 1;
	        myViewFlipper.addView(createView(currentNumber));
	        ((findViewById(R.id.skip_next_layout))).setVisibility(View.VISIBLE);
	        // On a first install the back control is hidden, leaving only the forward path.
	        if(isFirstInstall == true ){
	        	(findViewById(R.id.help_back)).setVisibility(View.GONE);
	           }
	        next = (Button) findViewById(R.id.next_btn);
	        next.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Finishes only when currentNumber equals ids.length, which is 6; any other
					// index asks the flipper for the next page.
					if(currentNumber == ids.length){
						finish();
					}else{
				        myViewFlipper.showNext();
					}
				}
	        	
	        });

			
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
		public void finishHelpPage(View v)
		{
			if(isFirstInstall == true){
				// The new screen is started without finishing this one.
				Intent  i=new Intent(HelpforGen.this,NewCameraListIntegrationPage.class);
				startActivity(i);
			}else{
				finish();
			}
		}

		@Override
		public View getNextView() {
			if(currentNumber<image_size) {
				++currentNumber;
				// Index 5 is the last page: the skip-and-next controls are swapped for
				// next_layout, and its end button is relabelled.
				if(currentNumber == (ids.length -1)){
					((findViewById(R.id.skip_next_layout))).setVisibility(View.GONE);
					((findViewById(R.id.next_layout))).setVisibility(View.VISIBLE);

			        Button end_btn = (Button) findViewById(R.id.end_btn);
			        end_btn.setText("Continue");
				}
			}else
				finishHelpPage(null);
	        Log.i("asmith ", "next currentNumber = "+currentNumber);
			return createView(currentNumber);
		}

		@Override
		public View getPreviousView() {
	        Log.i("asmith ", "pre currentNumber = "+currentNumber);
			if(currentNumber>0)
				--currentNumber;
			return createView(currentNumber);
		}

	    private View createView(int index) {
	        LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	        RelativeLayout view = (RelativeLayout)layoutInflater.inflate(R.layout.dirctions_flipper_view, null);
	        // imageView sits inside the inflated RelativeLayout, so it has layout params even
	        // though the root is inflated without a parent.
	        ImageView imageView = (ImageView)view.findViewById(R.id.imgView);
	        TypedValue mTypedValue = new TypedValue();
			// When the theme defines an action bar size, the image is shortened by half of it: a
			// height of 1920 and a bar of 168 give 1920 - 84 = 1836. Without that size the image
			// takes the full screen size.
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, mTypedValue, true)){
	        int mActionBarSize = TypedValue.complexToDimensionPixelSize(mTypedValue.data,
	        		getResources().getDisplayMetrics());
	        imageView.getLayoutParams().height = screenHeight - mActionBarSize/2;
	        imageView.getLayoutParams().width = screenWidth;
	        imageView.setBackgroundResource(ids[index]);
	        }else{
	        	imageView.getLayoutParams().height = screenHeight;
		        imageView.getLayoutParams().width = screenWidth;
		        imageView.setBackgroundResource(ids[index]);
	        }
	        return view;
	    }

    
		
}
