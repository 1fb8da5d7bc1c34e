package com.cydenex.mCamView2;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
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
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class MultiChannelLiveVideo extends FragmentActivity
        implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, SimpleOnGestureListener {

    ViewPagerListen mViewPager;
    List<View> viewList;
    boolean change_network_show_disconnect = false;
    int now_time;

    int currentPage = 0;

    /**
     * This is static, so every instance of this activity shares one recording flag.
     */
    private static boolean isRecording;

    Bundle bundle;
    Button disconnect;
    ImageView[] dotViews;
    Typeface font;
    Intent intent;
    TextView pan_tilt_control_status;
    TextView resolution_status;
    View v2;
    TextView video_audio_status;
    View view2;
    int resultCode = -1;
    int src_width = 0;
    int src_height = 0;
    /**
     * There is one rendering flag per channel, with four channels.
     */
    boolean[] start_rendering = new boolean[4];
    boolean end = false;
    String push_play_status = null;
    int audio_command_control = -1;
    int button_status = 1;
    boolean record_close_status = false;
    boolean isWaitRecording = false;


    public void setCurrentPage(int position) {
        Log.i("MultiChannelLiveVideo", "setCurrentPage position = " + position);
        // An index outside the page list is ignored without any message.
        if (position >= 0 && position < viewList.size()) {
            mViewPager.setCurrentItem(position);
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setCurrentDot(int position) {
        if (position > viewList.size() - 1 || position < 0 || currentPage == position) {
            return;
        }
        dotViews[position].setBackground(getResources().getDrawable(R.drawable.dot_on));
        // The old dot is found through currentPage, so this must run before currentPage is
        // updated. Callers set currentPage only after calling it.
        dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_off));
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        Log.i("MultiChannelLiveVideo", "onPageScrollStateChanged");
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("MultiChannelLiveVideo", "onpageselected = " + position);
        setCurrentDot(position);
        currentPage = position;
    }

    @Override
    public void onClick(View v) {
        Log.i("MultiChannelLiveVideo", "onclick");
        // The tag must be an Integer page index. A null tag throws when it is unboxed.
        int id = (int) v.getTag();
        setCurrentPage(id);
        setCurrentDot(id);
        // If setCurrentItem already fired onPageSelected for this id, currentPage equals id and
        // the setCurrentDot call above returns early without changing any dot.
        currentPage = id;


    }


    public void showZwaveRoomUI() {
        viewList.add(v2);
        // This assumes viewList held exactly one view before the add, so v2 lands at index 1.
        view2 = viewList.get(1);//在viewPager添加一个view
        mViewPager.getAdapter().notifyDataSetChanged();

        video_audio_status = (TextView) view2.findViewById(R.id.videoFps_liveVideo);
        pan_tilt_control_status = (TextView) view2.findViewById(R.id.panTiltSupport_liveVideo);
        resolution_status = (TextView) view2.findViewById(R.id.resolution_liveVideo);
        resolution_status.setText(getResources().getString(R.string.resolution) + " : ");

        font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        initDot();

    }

    private LoadingDialog dialog;

    @Override
    public void networkAvailable() {

        change_network_show_disconnect = false;

        // This runs only if some channel was rendering. Clearing all four flags first means a
        // later network callback returns here and does not stack a second disconnect dialog.
        if (!start_rendering[0] && !start_rendering[1] && !start_rendering[2] && !start_rendering[3]) {
            return;
        }
        start_rendering[0] = false;
        start_rendering[1] = false;
        start_rendering[2] = false;
        start_rendering[3] = false;

        change_network_show_disconnect = true;

        // The dialog field must be set before any network callback arrives. The lambda's own
        // dialog parameter below shadows it.
        if (dialog.isShowing())
            dialog.dismiss();

        MsgDialog msg = new MsgDialog(
                MultiChannelLiveVideo.this,
                R.string.disconnect,
                R.string.null_string, false, R.string.ok, (dialog, which) -> {
            // While record_close_status is true, pressing OK does nothing and the activity stays
            // open.
            if (!record_close_status) {
                if (button_status == 0) {
                    audio_command_control = 0;
                    new support_two_way().execute(cd.camId);
                }
                // This refreshes isRecording before it is read on the next line.
                checkRecordingStatus();

                if (isRecording) stopRecording();

                end = true;
                // Width and height are boxed to Integer to be stored as Serializable.
                bundle = new Bundle();
                intent = new Intent();
                bundle.putSerializable("CameraData", cd);
                bundle.putSerializable("width", src_width);
                bundle.putSerializable("height", src_height);
                intent.putExtras(bundle);
                // The result is set before finish so the caller receives the camera data and the
                // source size.
                MultiChannelLiveVideo.this.setResult(resultCode, intent);
                // When a recording is being waited on, teardown and finish are both delayed 500
                // ms. stopConnection is posted first with the same delay, so it still runs before
                // finish.
                if (isWaitRecording)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopConnection();
                        }
                    }, 500);
                else stopConnection();
                // This branch only logs.
                if (push_play_status != null) {
                    if (push_play_status.equals("open"))
                        Log.e("MultiChannelLiveVideo", "Screen turns ON!");
                }
                //釋放不用的記憶體
                System.runFinalization();
                // These calls only request a collection and do not guarantee one.
                Runtime.getRuntime().gc();
                System.gc();
                if (isWaitRecording) new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                else finish();
            }
        });

        // The dialog is skipped while finishing. BadTokenException covers a window that is already
        // gone.
        if (!isFinishing()) {
            show_disconnect_dialog = true;
            try {
                msg.Show();
            } catch (WindowManager.BadTokenException e) {
                Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
            }
        }
        Log.d("MultiChannelLiveVideo", "Check network again!!  " + NetworkStateReceiver.connetced_name);

    }

    @Override
    public void networkUnavailable() {

        change_network_show_disconnect = false;

        if (start_rendering[0] || start_rendering[1] || start_rendering[2] || start_rendering[3]) {
            start_rendering[0] = false;
            start_rendering[1] = false;
            start_rendering[2] = false;
            start_rendering[3] = false;

            change_network_show_disconnect = true;

            if (dialog.isShowing())
                dialog.dismiss();

            MsgDialog msg = new MsgDialog(
                    MultiChannelLiveVideo.this,
                    R.string.disconnect,
                    R.string.null_string, false, R.string.ok, (dialog, which) -> {
                if (!record_close_status) {
                    if (button_status == 0) {
                        audio_command_control = 0;
                        new support_two_way().execute(cd.camId);
                    }
                    checkRecordingStatus();

                    if (isRecording) stopRecording();

                    end = true;
                    bundle = new Bundle();
                    intent = new Intent();
                    bundle.putSerializable("CameraData", cd);
                    bundle.putSerializable("width", src_width);
                    bundle.putSerializable("height", src_height);
                    intent.putExtras(bundle);
                    MultiChannelLiveVideo.this.setResult(resultCode, intent);
                    if (isWaitRecording)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    else stopConnection();


                    if (push_play_status != null) {
                        if (push_play_status.equals("open"))
                            Log.e("MultiChannelLiveVideo", "Screen turns ON!");
                    }
                    //釋放不用的記憶體
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    if (isWaitRecording) new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                    else finish();
                }
            });

            if (!isFinishing()) {
                show_disconnect_dialog = true;
                try {
                    msg.Show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
                }
            }
        }
        Log.d("MultiChannelLiveVideo", "network is disconnected");
    }

    /*************************************
     * zwave_temperature_layout
     ************************************/

    CameraData cd;
    TemperatureData temp_data;
    String[] day_x_array = new String[7];
    String[] day_y_array;

    String[] month_x_array = new String[7];
    String[] month_y_array;

    String[] f_day_y_array;
    String[] f_month_y_array;

    int day_high_temp;
    int day_low_temp;
    int day_temp_range;
    int day_tmp_temp;
    int month_high_temp;
    int month_low_temp;
    int month_temp_range;
    int month_tmp_temp;

    int f_day_high_temp;
    int f_day_low_temp;
    int f_day_temp_range;
    int f_day_tmp_temp;
    int f_month_high_temp;
    int f_month_low_temp;
    int f_month_temp_range;
    int f_month_tmp_temp;


    Double[] data_day;
    Double[] data_month;

    Double[] f_data_day;
    Double[] f_data_month;

    LineChart chart;

    boolean show_disconnect_dialog = false;

    private void showTemperatureLineChart(int unit_type, int range_type) {
        List<Entry> entries = new ArrayList<Entry>();
        Double[] data;
        // Only 1 selects the Celsius arrays, and any other value selects Fahrenheit. 431 selects
        // the month arrays and anything else the day arrays.
        if (1 == unit_type) {//C
            if (431 == range_type) {//月
                data = data_month;
            } else {//day
                data = data_day;
            }
        } else {//F
            if (431 == range_type) {
                data = f_data_month;
            } else {
                data = f_data_day;
            }
        }

        // The chosen array must already be filled by day_graph_data. A null element throws on
        // floatValue.
        for (int i = 0; i < data.length; ++i) {
            // turn your data into Entry objects
            entries.add(new Entry(i, data[i].floatValue()));
        }

        LineDataSet dataSet = new LineDataSet(entries, getResources().getString(R.string.zwave_device_temperature)); // add entries to dataset
        dataSet.setColor(ContextCompat.getColor(this, R.color.black));
        dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.black)); // styling, ...

        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));

        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);
        chart.setData(lineData);


        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        if (431 == range_type) {
            // This sets the largest horizontal zoom: 5x for the month view, 3x for the day view.
            chart.getViewPortHandler().setMaximumScaleX((float) 5);
        } else {
            chart.getViewPortHandler().setMaximumScaleX((float) 3);
        }

        chart.setBorderColor(ContextCompat.getColor(this, R.color.black));
        chart.animateX(1000);
        chart.setOnChartValueSelectedListener(this);

        // styling, ...

        MyYAxisValueFormatter yf = new MyYAxisValueFormatter();
        // Only unit_type 0 gets Fahrenheit labels.
        yf.setScale(unit_type == 0 ? MyYAxisValueFormatter.SCALE.FAHRENHEIT : MyYAxisValueFormatter.SCALE.CELSIUS);
        YAxis yAxis_left = chart.getAxisLeft();
        yAxis_left.setGridColor(ContextCompat.getColor(this, R.color.transparent));
        yAxis_left.setValueFormatter(yf);
        yAxis_left.setTextColor(ContextCompat.getColor(this, R.color.black));
        yAxis_left.setTextSize(8);
        yAxis_left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);


        // Day-style x labels are used only for range_type 663. Any other value, including the day
        // branch above, gets month labels.
        MyXAxisValueFormatter xf = new MyXAxisValueFormatter(663 == range_type ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH,
                temp_data.camera_epoch_time);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xf);
        xAxis.setGridColor(ContextCompat.getColor(this, R.color.transparent));

        if (431 == range_type) {//month
            xAxis.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {//day
            xAxis.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis right_y = chart.getAxisRight();
        right_y.setDrawAxisLine(false);
        right_y.setTextColor(ContextCompat.getColor(this, R.color.transparent));
        right_y.setDrawGridLines(false);

        Legend l = chart.getLegend();
        l.setTextColor(ContextCompat.getColor(this, R.color.black));
        l.setForm(Legend.LegendForm.LINE);

        // This needs chart data holding at least one entry. With none, the index below is -1.
        selectChartHighlightTolastData();

        chart.invalidate(); // refresh


        // These colors are set after invalidate(). The redraws driven by animateX pick them up.
        if (AppUtils.checkIsInDarkMode(this)) {
            dataSet.setColor(ContextCompat.getColor(this, R.color.white));
            dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.white));
            chart.setBorderColor(ContextCompat.getColor(this, R.color.white));
            yAxis_left.setTextColor(ContextCompat.getColor(this, R.color.white));
            xAxis.setTextColor(ContextCompat.getColor(this, R.color.white));
            l.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

    }

    private void selectChartHighlightTolastData() {
        LineData data = chart.getLineData();

        ILineDataSet set = data.getDataSetByIndex(0);
        // The entry count covers all data sets. Only one set exists here, so this is the last
        // index of set 0.
        int index = data.getEntryCount() - 1;
        Entry entry = set.getEntryForIndex(index);
        Highlight highlight = new Highlight(entry.getX(), entry.getY(), 0);
        chart.highlightValue(highlight, true);
    }

    public void day_show_X_Y() {
        try {
            int day_count = temp_data.day_v_null;
            // A 24-value day makes 7 labels in the existing array, which must have at least 7
            // slots. Any other count gets a fresh array with one slot per value.
            if (day_count == 24) {//每四小時拿一點資料
                day_count = 7;
            } else {
                day_x_array = new String[temp_data.day_v_null];
            }
            now_time = Integer.valueOf(temp_data.now_time_v);
            day_y_array = new String[6];

            /******************************
             * C
             ******************************/

            day_low_temp = Integer.valueOf(temp_data.c_day_low_temp) - 5;
            day_high_temp = Integer.valueOf(temp_data.c_day_high_temp) + 5;
            // Integer division can leave the top label short of the padded high. For example, low
            // 20 and high 32 pad to 15..37 with step 4, so the labels run 15..35.
            day_temp_range = (day_high_temp - day_low_temp) / 5;
            day_tmp_temp = day_low_temp;
            month_low_temp = Integer.valueOf(temp_data.c_month_low_temp) - 5;
            month_high_temp = Integer.valueOf(temp_data.c_month_high_temp) + 5;
            month_temp_range = (month_high_temp - month_low_temp) / 5;
            month_tmp_temp = month_low_temp;


            /******************************
             * F
             ******************************/

            f_day_low_temp = Integer.valueOf(temp_data.f_day_low_temp) - 5;
            f_day_high_temp = Integer.valueOf(temp_data.f_day_high_temp) + 5;
            f_day_temp_range = (f_day_high_temp - f_day_low_temp) / 5;
            f_day_tmp_temp = f_day_low_temp;
            f_month_low_temp = Integer.valueOf(temp_data.f_month_low_temp) - 5;
            f_month_high_temp = Integer.valueOf(temp_data.f_month_high_temp) + 5;
            f_month_temp_range = (f_month_high_temp - f_month_low_temp) / 5;
            f_month_tmp_temp = f_month_low_temp;

            /******************************
             * day_x
             ******************************/
            for (int i = 0; i < day_count; i++) {

                // Labels fill from the last slot backwards, so index 0 holds the oldest hour. For
                // example, now_time 10 with 7 slots steps 4 hours and gives 10,14,18,22,2,6,10.
                if (i == 0) {
                    day_x_array[day_count - 1] = String.valueOf(now_time);
                } else {
                    // wrap a negative hour back into 0..23
                    if (now_time < 0) {
                        now_time = 24 + now_time;
                    }
                    day_x_array[day_count - 1 - i] = String.valueOf(now_time);
                }
                // The step is 4 hours whenever the count is above 6 and 1 hour otherwise.
                if (day_count > 6) {
                    now_time -= 4;
                } else {
                    now_time -= 1;
                }
            }

            /******************************
             * month_x empty string
             ******************************/
            for (int i = 0; i < 7; i++) {
                month_x_array[i] = "";
            }

            /******************************
             * day _y
             ******************************/
            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                    Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
                } else {
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                    Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
                }

                day_tmp_temp += day_temp_range;

            }
            Log.i("MultiChannelLiveVideo", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    day_high_temp, day_low_temp, day_temp_range));

            f_day_y_array = new String[6];
            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                    Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
                } else {
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                    Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
                }

                f_day_tmp_temp += f_day_temp_range;

            }
            Log.i("MultiChannelLiveVideo", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    f_day_high_temp, f_day_low_temp, f_day_temp_range));

            /******************************
             * month _y
             ******************************/
            month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    month_y_array[i] = String.valueOf(month_tmp_temp);
                    Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
                } else {
                    month_y_array[i] = String.valueOf(month_tmp_temp);
                    Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
                }

                month_tmp_temp += month_temp_range;

            }
            Log.i("MultiChannelLiveVideo", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",
                    month_high_temp, month_low_temp, month_temp_range));

            f_month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                    Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
                } else {
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                    Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
                }

                f_month_tmp_temp += f_month_temp_range;

            }
            Log.i("MultiChannelLiveVideo", String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d",
                    f_month_high_temp, f_month_low_temp, f_month_temp_range));

        } catch (NumberFormatException e) {
            Log.i("MultiChannelLiveVideo", e.toString());
        }

    }

    /**
     * Each source array must hold at least day_v_null or mom_v_null values. A count of 0 gives an
     * empty array.
     */
    public void day_graph_data() {
        int day_count = temp_data.day_v_null;
        int month_count = temp_data.mom_v_null;

        //C
        data_day = new Double[day_count];
        for (int i = 0; i < day_count; i++) {
            data_day[i] = new Double(temp_data.c_temp_day_value_array[i]);
        }

        data_month = new Double[month_count];
        for (int i = 0; i < month_count; i++) {
            data_month[i] = new Double(temp_data.c_temp_value_array[i]);

        }

        //F
        f_data_day = new Double[day_count];
        for (int i = 0; i < day_count; i++) {
            f_data_day[i] = new Double(temp_data.f_temp_day_value_array[i]);
        }

        f_data_month = new Double[month_count];
        for (int i = 0; i < month_count; i++) {
            f_data_month[i] = new Double(temp_data.f_temp_value_array[i]);
        }
    }


    /**
     * The input is in epoch seconds and is scaled to milliseconds in the device's default zone.
     * For example, 60 becomes 60000 ms, shown in UTC as 1970-01-01 00:01.
     */
    private String spilt_time(long record_time) {
        SimpleDateFormat sy = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TimeZone currentTimeZone = TimeZone.getDefault();
        sy.setTimeZone(currentTimeZone);
        return sy.format((long) record_time * 1000);
    }
}
