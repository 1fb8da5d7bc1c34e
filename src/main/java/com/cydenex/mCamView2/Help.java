/*
 * Shows a five-page picture guide in a custom view flipper, with one drawable per page. The
 * activity registers itself as the flipper's listener, so getNextView and getPreviousView move the
 * shared page index currentNumber within 0..4 and return a page freshly built by createView. The
 * Next button finishes on the last page and otherwise asks the flipper for the next page. The
 * large button acts only on the first page, and the link text only on the last.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.widget.TextView;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ZwaveShareData;

public class Help extends Activity implements DirctionsMyViewFlipper.OnViewFlipperListener {
	
	private DirctionsMyViewFlipper myViewFlipper;
	private int currentNumber;
	
	/**
	 * Page images in display order; currentNumber indexes this array.
	 */
	private static final int[] ids = { R.drawable.howtouse_1,
		R.drawable.howtouse_2, R.drawable.howtouse_3, R.drawable.howtouse_4, R.drawable.howtouse_5   };
	int screenWidth;
	int screenHeight;
    ImageView skip;
    Button next;
	int image_size;
	ZwaveShareData shareData = ZwaveShareData.instance();
	  /**
	   * Starts as true and is replaced only when the launching intent carries extras; a bundle
	   * without the "isFirst" key yields false.
	   */
	  boolean isFirstInstall =true ;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			DisplayMetrics dm = new DisplayMetrics();        
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth=dm.widthPixels;
			screenHeight=dm.heightPixels;
			super.onCreate(savedInstanceState);

			setContentView(R.layout.dirctions_ui);
			Bundle bd=getIntent().getExtras();
			if(bd!=null)
				isFirstInstall = bd.getBoolean("isFirst");
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

			ViewGroup mViewGroup = (ViewGroup) findViewById(R.id.relayout);
            shareData.setFont(mViewGroup, AppUtils.getTypefaceByCustom(getAssets()));
			currentNumber = 0;
		    myViewFlipper = (DirctionsMyViewFlipper) this.findViewById(R.id.dirctions_flipper);
	        myViewFlipper.setOnViewFlipperListener(this);
	        // Highest valid page index: 5 images give 4, the upper bound checked in getNextView.
	        image_size = ids.length - 1;
	        myViewFlipper.addView(createView(currentNumber));
	        next = (Button) findViewById(R.id.next_btn);
	        next.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Log.e("jdoe", "currentNumber"+currentNumber);
					// Index 4 is the last page, and both branches finish the activity, so
					// isFirstInstall does not change the outcome here.
					if(currentNumber == 4) {
						if(isFirstInstall) {
							finish();
						} else {
							finish();
						}
					} else {
				        myViewFlipper.showNext();
					}
				}
	        	
	        });
			findViewById(R.id.next_btn_big).setOnClickListener(v -> {
				// The large button forwards to the Next button only on the first page; on later
				// pages it does nothing.
				if (currentNumber == 0) {
					next.performClick();
				}
			});
	        TextView qa_url = (TextView)findViewById(R.id.qa_url);
	        qa_url.setOnClickListener(new View.OnClickListener(){
	
				@Override
				public void onClick(View v) {
					// The external page opens only while the last page is showing.
					if(currentNumber == 4){
						Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.vendor.example/")); 
						startActivity(webIntent);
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
			if(isFirstInstall) {
				finish();
			} else {
				finish();
			}
		}

		@Override
		public View getNextView() {
			// From 3 the index moves to 4 and the fifth image is returned. At 4 the help page is
			// closed but page 4 is still returned, so ids is never indexed past its end.
			if(currentNumber<image_size) 
				++currentNumber;
			else 
				finishHelpPage(null);
	        Log.i("asmith ", "next currentNumber = "+currentNumber);
			return createView(currentNumber);
		}

		@Override
		public View getPreviousView() {
	        Log.i("asmith ", "pre currentNumber = "+currentNumber);
			// Clamped at 0, so going back from the first page rebuilds page 0.
			if(currentNumber>0)
				--currentNumber;
			return createView(currentNumber);
		}

	    /**
	     * Inflates a new page layout without a parent on each call and sets ids[index] as the
	     * image background; index must be in 0..4.
	     */
	    private View createView(int index) {
	        LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	        RelativeLayout view = (RelativeLayout)layoutInflater.inflate(R.layout.dirctions_flipper_view, null);
	        ImageView imageView = (ImageView)view.findViewById(R.id.imgView);
	        TypedValue mTypedValue = new TypedValue();
            imageView.setBackgroundResource(ids[index]);
	        return view;
	    }
	    

		
}
