package com.cydenex.mCamView2;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.triggertrap.seekarc.SeekArc;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener{


	List<View> viewList;
    int percentage;
    int status;
    int upgrade_failedReason = -1;
    int upgrade_responseCode;
	int currentPage = 0;
	LinearLayout dotLayout;
    View v2;
    View view;
    ImageView[] dotViews;
    CameraData cd;
    ViewPagerListen mViewPager;
    boolean isInitUI = false;

    View view2;
    Typeface font;
    RelativeLayout zwave_room_rl_up_1;
    RelativeLayout zwave_room_rl_down_1;
    HorizontalScrollView zwave_room_hs_up_1;
    HorizontalScrollView zwave_room_hs_down_1;
    RelativeLayout zwave_room_page_x1_page1;
    RelativeLayout zwave_room_page_x2_page1;
    TextView zwave_roomname_inside_1;
    RelativeLayout[] Zwave_room_page = { reserved_0 ,Zwave_room_page_1 ,Zwave_room_page_2 , Zwave_room_page_3};
    int thermostatInitValue = -1;


	/**
	 * Clamps the target into the scale's range, then raises the arc's progress one step at a time
	 * until its converted value equals the target. Progress only increases, so the target must not
	 * be below the arc's current value.
	 */
	private void changeThermostatProgress(SeekArc thermometerSeekArc, int initValue){

		if(cd.temperature_scale_is_Celsius == 0){
			// fahrenheit scale
			if(initValue < 43)
				initValue = 43;
			else if(initValue > 82)
				initValue = 82;

		}else if(cd.temperature_scale_is_Celsius == 1){
			if(initValue < 6)
				initValue = 6;
			else if(initValue > 28)
				initValue = 28;
		}

		// step the arc forward until its scaled value reaches the target
		int realTimeInitvalue = 0;
		while(true){
			realTimeInitvalue = convertThermometerSeekArcProgressByScale(thermometerSeekArc.getProgress());
			if(realTimeInitvalue == initValue)
				break;
			else{
				thermometerSeekArc.setProgress(thermometerSeekArc.getProgress()  +  1  );
			}

		}
	}


	private   void setupSeekArc(final SeekArc thermometerSeekArc,final TextView tv_thermometer)  {


        // no value chosen yet: start at the lowest value of the scale
        if(thermostatInitValue == -1){
            if(cd.temperature_scale_is_Celsius == 0){
                // fahrenheit scale
                thermostatInitValue = 43;

            }else{
                thermostatInitValue = 6;
            }
        }
		int initValue = thermostatInitValue;
        String initValueString = String.valueOf(initValue);
		changeThermostatProgress(thermometerSeekArc, initValue);

		if(cd.temperature_scale_is_Celsius == 0)
             tv_thermometer.setText(initValueString + "°F");
        else
            tv_thermometer.setText(initValueString + "°C");

		thermometerSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {

			}

			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {

			}

			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
										  boolean fromUser) {
				String str = "";
				int formatProgress = 0;

				formatProgress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
				if(cd.temperature_scale_is_Celsius == 0)
					str = "°F";
				else
					str = "°C";

				String progressStr = String.valueOf(formatProgress) + str;
				tv_thermometer.setText(progressStr);

			}
		});
	}

	/**
	 * Maps progress 0..100 linearly onto the scale's range, rounded. Fahrenheit at 50 gives 39 *
	 * 0.5 = 19.5, which rounds to 20, so the result is 63. Celsius at 50 gives 22 * 0.5 = 11, so
	 * 17. Any other scale value leaves min and max at 0 and always returns 0.
	 */
	private int convertThermometerSeekArcProgressByScale(int progress){

		int tempSeekArcProgress = 0;
		int initValue = 0;
		int maxValue = 0;
		int minValue = 0;
		if (cd.temperature_scale_is_Celsius == 0) {//fahrenheit
			maxValue = 82;
			minValue = 43;
		} else if(cd.temperature_scale_is_Celsius == 1 ) {//celsius
			maxValue = 28;
			minValue = 6;
		}

		float range = maxValue - minValue;
		float every1Progress = (float) progress/100;
		tempSeekArcProgress = Math.round(range * every1Progress);

		initValue = (int)(initValue+tempSeekArcProgress + minValue);

		return initValue;
	}

	/**
	 * Big-endian: 0x01020304 becomes {1, 2, 3, 4}.
	 */
	public byte[] toByteArray(int value) {
		byte[] targets = new byte[4];
		for (int i = 3; i > -1; --i) {
			int pos = value & 0xFF;
			targets[i] = new Integer(pos).byteValue();
			value >>= 8;
		}
		return targets;
	}

	/**
	 * Parses type-length-value records that start at offset 6: a type byte, an unsigned length
	 * byte, then the value. Bytes 2 and 3 give the overall length. Input shorter than 4 bytes
	 * returns status 0.
	 */
	int showupgrade(byte[] data, int size) {
		status = 0;
		if (data.length < 4)
			return status;
		int length = (data[2] << 8) + data[3]; //short int

		// Each step skips 2 header bytes plus the record length. The i + 2 bound keeps data[i + 2]
		// inside the array, so a truncated tail is ignored.
		for (int i = 6; i < length && i + 2 < data.length; i += 2 + Utility.toUnsigned(data[i + 1])) {
			switch (data[i]) {
				case 30: // upgrade status
					// A fail reason of -1 means none has been seen yet. The first status record
					// then collapses any nonzero value to 5 and sets the reason to 1, so later
					// status records take the other branch, which clears percentage to -1.
					if(-1 == upgrade_failedReason){
						status = data[i + 2];
						if(status != 0)
							status = 5;
						upgrade_failedReason = 1;
					}else{
						percentage = -1;
						status = data[i + 2];
					}


					Log.i("LiveVideoForRoom", "upgrade_status"+" == " +status);
					break;
				case 31: // upgrade percentage
					percentage = data[i + 2];
					Log.i("LiveVideoForRoom", "percentage"+" == " +percentage);
					break;
				case 10: // upgrade fail reason
					upgrade_failedReason = (int) data[i + 2];
					Log.i("LiveVideoForRoom", "upgrade_failedReason"+" == " +upgrade_failedReason);
					break;
				case 9: // upgrade response code
					upgrade_responseCode = (int) data[i + 2];
					Log.i("LiveVideoForRoom", "upgrade_responseCode"+" == " +upgrade_responseCode);
					break;
				default:
					break;
			}
		}

		Log.i("LiveVideoForRoom", "upgrade status = "+ status);

		return status;
	}

	/**
	 * Reads only the first 8 bytes, little-endian. Fewer than 8 throws BufferUnderflowException.
	 */
	public static long byteArrayTolong(byte[] b)
		{
			ByteBuffer buffer = ByteBuffer.wrap(b);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return buffer.getLong();
		}

	/**
	 * Creates one dot per page and tags it with its index for onClick. getChildAt(i) assumes
	 * dotLayout starts empty.
	 */
	public void initDot(){
		dotViews = new ImageView[viewList.size()];
		for(int i = 0;i<dotViews.length;i++){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.dot);
			imageView.setLayoutParams(params);
			dotLayout.addView(imageView);
			dotViews[i] = (ImageView) dotLayout.getChildAt(i);
			dotViews[i].setSelected(false);
			dotViews[i].setOnClickListener(this);
			dotViews[i].setTag(i);
		}

		currentPage = 0;
		dotViews[currentPage].setSelected(true);
	}



	/**
	 * Any page after the first opens the Z-Wave device screen instead of moving the pager.
	 */
	public void setCurrentPage(int position){
		if(position < 0 ||position >= viewList.size()){
			return;
		}
		if(position > 0)
			show_zwave_device_ui();
		else
			mViewPager.setCurrentItem(position);

	}

	
	/**
	 * Ignores out-of-range positions and the page already shown, so the current dot is never
	 * deselected.
	 */
	public void setCurrentDot(int position){
		if(position < 0 || position > viewList.size()-1 || currentPage == position){
			return;
		}

		dotViews[position].setSelected(true);
		dotViews[currentPage].setSelected(false);

	
	}

	@Override
	public void onPageSelected(int position) {
		// Must run before currentPage is updated, because setCurrentDot clears the dot at the old
		// currentPage.
		setCurrentDot(position);
		currentPage = position;
		if(position > 0)
			show_zwave_device_ui();
		else
			mViewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View view) {
		int pos=(Integer) view.getTag();
		Log.i("LiveVideoForRoom", "onclick "+pos);
		if(pos > 0)
			show_zwave_device_ui();
		else
			mViewPager.setCurrentItem(pos);
	}

	public void showZwaveRoomUI(int zwave_room_count) {
		viewList.add(v2);
		// The adapter must be told about the added page before the pager shows it.
		mViewPager.getAdapter().notifyDataSetChanged();

		font = AppUtils.getTypefaceByCustom(getAssets());
		// Page 1, the dots and isInitUI are set up only when more than one room exists.
		if (1 < zwave_room_count) {
			view2 = viewList.get(1);
			Zwave_room_page[1] = (RelativeLayout) view2
					.findViewById(R.id.Zwave_room_page_1);
			zwave_room_rl_up_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_1);
			zwave_room_rl_down_1 = (RelativeLayout) view2
					.findViewById(R.id.zwave_relative_down_1);
			zwave_roomname_inside_1 = (TextView) view2.findViewById(R.id.zwave_roomname_inside_1);
			zwave_room_hs_up_1 = new HorizontalScrollView(this);
			zwave_room_hs_down_1 = new HorizontalScrollView(this);
			zwave_room_page_x1_page1 = new RelativeLayout(this);
			zwave_room_page_x2_page1 = new RelativeLayout(this);
			zwave_room_hs_up_1.addView(zwave_room_page_x1_page1);
			zwave_room_hs_down_1.addView(zwave_room_page_x2_page1);
			zwave_room_rl_up_1.addView(zwave_room_hs_up_1);
			zwave_room_rl_down_1.addView(zwave_room_hs_down_1);
			Zwave_room_page[1].setVisibility(View.VISIBLE);
			zwave_room_rl_up_1.setVisibility(View.VISIBLE);
			zwave_room_rl_down_1.setVisibility(View.VISIBLE);

			initDot();
			isInitUI = true;
		}
	}
}
