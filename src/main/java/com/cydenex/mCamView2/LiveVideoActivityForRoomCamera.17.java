package com.cydenex.mCamView2;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LiveVideoActivityForRoomCamera extends Activity implements
									ViewPager.OnPageChangeListener , 
									View.OnClickListener , NetworkStateReceiver.NetworkStateReceiverListener,
						    		SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
						            	 ZwaveDeviceUpdateListener.LiveUpdateListener {

	int now_time;
	int day_low_temp; 
	int day_high_temp;
	int day_temp_range;
	int day_tmp_temp;
	int month_low_temp;
	int month_high_temp;
	int month_temp_range;
	int month_tmp_temp;
	int f_day_low_temp;
	int f_day_high_temp;
	int f_day_temp_range;
	int f_day_tmp_temp;
	int f_month_low_temp;
	int f_month_high_temp;
	int f_month_temp_range;
	int f_month_tmp_temp;

	String[] day_x_array = new String[7], day_y_array;
	String[] month_x_array = new String[7], month_y_array;
	String[] f_day_y_array;
	String[] f_month_y_array;
	
	 LineChart chart;
	 
	 Double[] data_day;
     Double[] data_month;
     Double[] f_data_day;
     Double[] f_data_month;
     TemperatureData temp_data;
	 
	/**
	 * tempType 1 plots Celsius and any other value Fahrenheit; dateRangeType 431 plots the month
	 * series and any other value the day series. day_graph_data must have filled the series arrays
	 * first.
	 */
	private void showTemperatureLineChart(int tempType, int dateRangeType) {

		List<Entry> entries = new ArrayList<>();

		Double [] values = null;
		
		if( tempType == 1 ) {		/* Degree => Celsius */
			if( dateRangeType == 431) {
				values = data_month;
			} else {
				values = data_day;
			}
		} else {
			if( dateRangeType == 431) {
				values = f_data_month;
			} else {
				values = f_data_day;
			}
		}

		for (int i = 0; i < values.length; i++) {
			entries.add(new Entry(i, values[i].floatValue()));
		}
		LineDataSet lineDataSet = new LineDataSet(entries, getResources().getString(R.string.zwave_device_temperature));
		lineDataSet.setColor(getResources().getColor(R.color.black));
		lineDataSet.setValueTextColor(getResources().getColor(R.color.black));		/* Data Point Value Color */
		lineDataSet.setDrawFilled(true);
		lineDataSet.setDrawCircles(false);
		lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));
		
		LineData lineData = new LineData(lineDataSet);
		lineData.setDrawValues(false);
		chart.setData(lineData);

		Description description = chart.getDescription();
		description.setEnabled(false);

		chart.setTouchEnabled(true);
		chart.setDoubleTapToZoomEnabled(false);
		// Only the X axis can be zoomed; the maximum is set per range below.
		chart.setScaleYEnabled(false);
		
		if( dateRangeType == 431) {
			chart.getViewPortHandler().setMaximumScaleX(5.0f);			/* Month Chart allows more zoom */
		} else {
			chart.getViewPortHandler().setMaximumScaleX(3.0f);
		}

		/* Chart Border Line Color */
		chart.setBorderColor(getResources().getColor(R.color.black) );

		chart.animateX(1000);
		
		/* Chart Data Point Value Selected Listener */
		chart.setOnChartValueSelectedListener(this);
		
		/* Create a Y-axis value formatter instance and set the scale */
		MyYAxisValueFormatter formatter = new MyYAxisValueFormatter();
		if( tempType == 0) { /* 0 = Fahrenheit, 1 = Celsius */
			formatter.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);
		}
		else {
			formatter.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);
		}

		/* Y-Axis Temperature Display */
		YAxis yLeft = chart.getAxisLeft();
		yLeft.setGridColor(getResources().getColor(R.color.transparent) );
		yLeft.setValueFormatter(formatter);
		yLeft.setTextColor(getResources().getColor(R.color.black) );
		yLeft.setTextSize(8.0f);
		
		yLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

		/* Create a X-axis value formatter for the Date/Day Display */
		MyXAxisValueFormatter xFormatter = new MyXAxisValueFormatter(
				(dateRangeType == 663) ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH,
				temp_data.camera_epoch_time);
		XAxis xAxis = chart.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setValueFormatter(xFormatter);
		xAxis.setGridColor(getResources().getColor(R.color.transparent) );

		if( dateRangeType == 431 ) {
			xAxis.setTextColor(getResources().getColor(R.color.black));		/* Month */
		}
		else {
			xAxis.setTextColor(getResources().getColor(R.color.black));		/* Day */
		}
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		/* Hide the right Y-axis */
		YAxis rYAxis = chart.getAxisRight();
		rYAxis.setDrawAxisLine(false);
		rYAxis.setTextColor(getResources().getColor(R.color.transparent));
		rYAxis.setDrawGridLines(false);

		/* Chart Legend Display */
		Legend legend = chart.getLegend();
		legend.setTextColor(getResources().getColor(R.color.black) );
		legend.setForm(Legend.LegendForm.LINE);

		/* Highlight the last data point */
		selectChartHighlightTolastData();
		
		chart.invalidate(); 
		
	}
	
	/**
	 * Assumes the chart holds exactly one data set, so the data's total entry count equals that
	 * set's size and count - 1 is its last entry.
	 */
	private void selectChartHighlightTolastData() {
		LineData lineData = chart.getLineData();
		int entryCount = lineData.getEntryCount();
		ILineDataSet set = (ILineDataSet) lineData.getDataSetByIndex(0);
		Entry entry = set.getEntryForIndex(entryCount - 1);
		Highlight highlight = new Highlight(entry.getX(), entry.getY(), 0);
		// Passing true also fires this activity's onValueSelected, as if the user had tapped the
		// last point.
		chart.highlightValue(highlight, true);
	}

	/*************** Temperature Chart Axis Label Computation ***************/
	public void day_show_X_Y()			
	{
		// A NumberFormatException anywhere in this block skips every step after it, leaving those
		// fields at their earlier values.
		try
		{
		    int data_day_v = temp_data.day_v_null;
            // A 24-value day keeps the existing 7-slot label array and builds only 7 labels; any
            // other count gets one label per value.
            if (data_day_v == 24) {
                data_day_v = 7;
            }
            else {
                day_x_array = new String[temp_data.day_v_null];
            }

            now_time = Integer.valueOf(temp_data.now_time_v).intValue();

			/* Degree => Celsius Temperature Creation for Day */
			day_y_array = new String[6];
			
			// Pads the range by 5 on each side and splits it into five integer steps. Low 20 and
			// high 30 give 15 to 35 with step 4, so labels 15, 19, 23, 27, 31, 35. Integer
			// division can leave the top label below the padded high: 20 and 31 give 15 to 36 with
			// step 4, still topping out at 35.
			day_low_temp = temp_data.c_day_low_temp;
			day_low_temp -= 5;
			day_high_temp = temp_data.c_day_high_temp;
			day_high_temp += 5;
			day_temp_range = (day_high_temp - day_low_temp) / 5;
			day_tmp_temp = day_low_temp;
			
			/* Degree => Celsius Temperature Creation for Month */
			month_low_temp = temp_data.c_month_low_temp;
			month_low_temp -= 5;
			month_high_temp = temp_data.c_month_high_temp;
			month_high_temp += 5;
			month_temp_range = (month_high_temp - month_low_temp) / 5;
			month_tmp_temp = month_low_temp;
			
			/* Degree => Fahrenheit Temperature Creation for Day */
			f_day_low_temp = temp_data.f_day_low_temp;
			f_day_low_temp -= 5;
			f_day_high_temp = temp_data.f_day_high_temp;
			f_day_high_temp += 5;
			f_day_temp_range = (f_day_high_temp - f_day_low_temp) / 5;
			f_day_tmp_temp = f_day_low_temp;
			
			/* Degree => Fahrenheit Temperature Creation for Month */
			f_month_low_temp = temp_data.f_month_low_temp;
			f_month_low_temp -= 5;
			f_month_high_temp = temp_data.f_month_high_temp;
			f_month_high_temp += 5;
			f_month_temp_range = (f_month_high_temp - f_month_low_temp) / 5;
			f_month_tmp_temp = f_month_low_temp;

			/* Wrap around the hours from current time and populate the x-axis current time array */
			for (int i = 0; i < data_day_v; i++) {
				if (i==0) {
					day_x_array[data_day_v-1] = String.valueOf(now_time);
				} else {
					// Only the first label skips this wrap; it still shows now_time as given.
					if (now_time < 0) {
                        now_time += 24;
					}
					day_x_array[data_day_v-1 - i] = String.valueOf(now_time);
                }
				/* Step back four hours per label when there are more than six values, otherwise one hour */
				if ( data_day_v > 6) {
					now_time -= 4;
				} else {
					now_time -= 1;
				}
			}
			
			/* Clear the X-Axis Month Dates */
			for (int i = 0; i < 7; i++) {
				// month_x_array is never reallocated, so it always has 7 slots.
				month_x_array[i] = "";
			}
			
			/*  Celsius */
			for (int i = 5; i>-1; --i) {
				if (5==i) {
					day_y_array[i] = String.valueOf(day_tmp_temp) ;
				} else {
					day_y_array[i] = String.valueOf(day_tmp_temp) ;
				}
				day_tmp_temp += day_temp_range;
			}
	        
			Log.i("LiveVideoForRoom",
					String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d",day_high_temp,day_low_temp,day_temp_range)
				) ;  
		
			/*  Fahr */
			f_day_y_array = new String[6];
			for (int i = 5; i>-1; --i) {
				if (5==i) {
					f_day_y_array[i] = String.valueOf(f_day_tmp_temp) ;
				} else {
					f_day_y_array[i] = String.valueOf(f_day_tmp_temp) ;
				}
				f_day_tmp_temp += f_day_temp_range;
			}
	        
			Log.i("LiveVideoForRoom",
					String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d",f_day_high_temp,f_day_low_temp,f_day_temp_range)
				) ;  

			/*  Celsius */
			month_y_array = new String[6];
			for (int i = 5; i>-1; --i) {
				if (5==i) {
					month_y_array[i] = String.valueOf(month_tmp_temp) ;
				} else {
					month_y_array[i] = String.valueOf(month_tmp_temp) ;
				}
				month_tmp_temp += month_temp_range;
			}
	        
			Log.i("LiveVideoForRoom",
					String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",month_high_temp,month_low_temp,month_temp_range)
				) ;  
		
			/*  Fahr */
			f_month_y_array = new String[6];
			for (int i = 5; i>-1; --i) {
				if (5==i) {
					f_month_y_array[i] = String.valueOf(f_month_tmp_temp) ;
				} else {
					f_month_y_array[i] = String.valueOf(f_month_tmp_temp) ;
				}
				f_month_tmp_temp += f_month_temp_range;
			}
	        
			Log.i("LiveVideoForRoom",
					String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d",f_month_high_temp,f_month_low_temp,f_month_temp_range)
				) ;  

		}
		catch (NumberFormatException e) 
		{
			Log.i("LiveVideoForRoom",e.toString());
		}
	}
	
	/*************** Place Values in the Arrays ***************/
	public void day_graph_data() 
	{
		// Each source array must hold at least day_v_null or mom_v_null values.
		int data_day_v = temp_data.day_v_null;
		int data_month_v = temp_data.mom_v_null;

        /* Day Data */
		this.data_day = new Double[data_day_v];
		for (int i = 0; i < data_day_v; i++) {
			this.data_day[i] = new Double(temp_data.c_temp_day_value_array[i]);
		}
        /* Month Data*/
		this.data_month = new Double[data_month_v];
		for (int i = 0; i < data_month_v; i++) {
			this.data_month[i] = new Double(temp_data.c_temp_value_array[i]);
		}

		/* Fahrenheit */
		/* Day Data */
		this.f_data_day = new Double[data_day_v];
		for (int i = 0; i < data_day_v; i++) {
			this.f_data_day[i] = new Double(temp_data.f_temp_day_value_array[i]);
		}
		/* Month Data*/
		this.f_data_month = new Double[data_month_v];
		for (int i = 0; i < data_month_v; i++) {
			this.f_data_month[i] = new Double(temp_data.f_temp_value_array[i]);
		}
	}
	
	public static String spilt_time(long c_time)
	{
		String format1 = "yyyy-MM-dd HH:mm";
		SimpleDateFormat formatterc = new SimpleDateFormat(format1);
		TimeZone timeZoneCurrent = TimeZone.getDefault();
		formatterc.setTimeZone(timeZoneCurrent);
		// c_time is in seconds; formatted in the device's default time zone as "yyyy-MM-dd HH:mm".
		String strDateFormatc = formatterc.format(new Date(c_time*1000L));
		return strDateFormatc;
	}
	
}
