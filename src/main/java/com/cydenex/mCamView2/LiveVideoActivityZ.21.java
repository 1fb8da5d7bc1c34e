package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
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
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@SuppressWarnings("deprecation")
public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    /**
     * This static reference is checked with isFinishing before dialogs are shown or dismissed.
     */
    public static Activity mLiveVideoActivityZ = null;
    SVideoPlayer2 livePlayer;
    int record_status = 0;
    int resultCode = -1;
    int src_width = 0, src_height = 0;
    private CameraData gatewayCameraData;

    Intent intent;
    Bundle bundle;

    String path;
    /**
     * Static, so the flag is shared across instances of this activity.
     */
    private static boolean isRecording = false;
    ImageView isnapshot, isnapshot_landspace;

    boolean end = false;
    boolean end_6666 = false;
    CameraData cd;
    Handler gen_handler;
    int button_status = 1;


    int audio_command_control = -1;

    LineChart chart;
    TemperatureData temp_data;
    LiveLoadingWheel dialog;
    String[] day_y_array;
    int day_high_temp;
    int day_low_temp;
    int day_temp_range;
    int day_tmp_temp;
    int f_day_high_temp;
    int f_day_low_temp;
    int f_day_temp_range;
    int f_day_tmp_temp;
    String[] f_day_y_array;
    String[] f_month_y_array;
    int f_month_high_temp;
    int f_month_low_temp;
    int f_month_temp_range;
    int f_month_tmp_temp;


    int month_high_temp;
    int month_low_temp;

    int month_temp_range;
    int month_tmp_temp;
    Double[] data_day;

    Double[] data_month;
    Double[] f_data_day;
    Double[] f_data_month;
    int now_time;
    String[] month_y_array;

    /**
     * The size 7 is relied on when the day series has 24 values, since the array is not
     * reallocated then.
     */
    String[] day_x_array = new String[7];

    String[] month_x_array = new String[7];
    Button disconnect;
    String push_play_status;
    boolean show_disconnect_dialog = false;
    boolean record_close_status = false;

    boolean isWaitRecording = false;

    boolean change_network_show_disconnect = false;
    boolean start_rendering = false;

    @Override
    public void networkUnavailable() {
        change_network_show_disconnect = false;
        // start_rendering is cleared here, so repeated network-loss callbacks show the disconnect
        // dialog only once per rendering session.
        if (start_rendering) {
            start_rendering = false;
            change_network_show_disconnect = true;
            try {
                if (dialog != null && dialog.isShowing()) {
                    // The dialog is dismissed and shown only while the activity is not finishing.
                    // Doing this on a dead window throws BadTokenException, which is also caught
                    // below.
                    if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }

            MsgDialog disconnectDialog = new MsgDialog(this, R.string.disconnect, R.string.null_string, false, R.string.ok,
                    (dialogInterface, which) -> {
                        // The dialog callback does nothing once record_close_status is set.
                        if (!record_close_status) {
                            // These teardown steps run before the result is set and the connection
                            // is stopped. A two-way session gets an audio_command_control 0
                            // request, and an active record_status 1 gets a support_recording
                            // request.
                            if (button_status == 0) {
                                audio_command_control = 0;
                                new support_two_way().execute(new String[]{cd.camId});
                            }
                            if (1 == record_status) {
                                record_status = 0;
                                path = getFileStreamPath(cd.camId).toString();
                                new support_recording().execute(new String[]{cd.camId});
                                isWaitRecording = true;
                            }
                            if (isRecording) {
                                stopRecording();
                            }
                            unRegisterUpdateListener();
                            end_6666 = true;
                            end = true;
                            bundle = new Bundle();
                            intent = new Intent();
                            // The gateway camera is reported back in preference to cd when one is
                            // set.
                            bundle.putSerializable("CameraData", gatewayCameraData == null ? cd : gatewayCameraData);
                            bundle.putSerializable("width", src_width);
                            bundle.putSerializable("height", src_height);
                            intent.putExtras(bundle);
                            setResult(resultCode, intent);
                            // give the recording task time to finish before closing the connection
                            if (isWaitRecording) {
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        LiveVideoActivityZ.this.stopConnection();
                                    }
                                }, 500);
                            } else {
                                stopConnection();
                            }
                            if (push_play_status != null && push_play_status.equals("open")) {
                                Log.e("LiveVideoActivityZ", "Screen turns ON!");
                            }
                            if (gen_handler != null) {
                                gen_handler.removeCallbacksAndMessages(null);
                            }
                            // These are only requests, and the runtime may ignore them.
                            System.runFinalization();
                            Runtime.getRuntime().gc();
                            System.gc();
                            if (isWaitRecording) {
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        LiveVideoActivityZ.this.finish();
                                    }
                                }, 500);
                                // The return keeps the immediate finish below from running when
                                // finish has been posted with a delay.
                                return;
                            }
                            finish();
                        }
                    });
            if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                show_disconnect_dialog = true;
                try {
                    disconnectDialog.Show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                }
            }
        }
        Log.d("LiveVideoActivityZ", "network is disconnected");
    }

    // temp_scale_choose: 1 selects Celsius data, otherwise Fahrenheit;
    // temp_time_choose: 431 selects the month period, 663 the day period
    private void showTemperatureLineChart(int temp_scale_choose, int temp_time_choose) {


        Double[] tempTemperatureTmpData;
        if (temp_scale_choose == 1) {
            // 431 selects the month series, and every other value selects the day series. The
            // x-axis formatter below instead tests for 663 to pick DAY.
            if (temp_time_choose == 431) {
                tempTemperatureTmpData = data_month;
            } else {
                tempTemperatureTmpData = data_day;
            }
        } else {

            if (temp_time_choose == 431) {
                tempTemperatureTmpData = f_data_month;
            } else {
                tempTemperatureTmpData = f_data_day;
            }

        }

        List<Entry> entries = new ArrayList<Entry>();

        // The x value is the array index, so the x formatter maps positions 0..n-1 to times.
        for (int i = 0; i < tempTemperatureTmpData.length; i++)
            entries.add(new Entry(i, tempTemperatureTmpData[i].floatValue()));

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(entries, "" + getResources().getString(R.string.zwave_device_temperature));
        set1.setColor(getResources().getColor(R.color.black));
        set1.setValueTextColor(getResources().getColor(R.color.black));
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setFillDrawable(ContextCompat.getDrawable(LiveVideoActivityZ.this, R.drawable.fade_blue));

        LineData data = new LineData(set1);
        data.setDrawValues(false);
        chart.setData(data);

        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        // The month view can zoom to 5x horizontally and the day view to 3x. Vertical zoom stays
        // disabled.
        if (temp_time_choose == 431) {
            chart.getViewPortHandler().setMaximumScaleX(5);
        } else {
            chart.getViewPortHandler().setMaximumScaleX(3);
        }
        chart.setBorderColor(getResources().getColor(R.color.black));


        chart.animateX(1000);

        chart.setOnChartValueSelectedListener(this);


        MyYAxisValueFormatter yformatter = new MyYAxisValueFormatter();
        if (temp_scale_choose == 0) {
            yformatter.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);
        } else {
            yformatter.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);
        }

        YAxis leftAxis = chart.getAxisLeft();


        leftAxis.setGridColor(getResources().getColor(R.color.transparent));
        leftAxis.setValueFormatter(yformatter);
        leftAxis.setTextColor(getResources().getColor(R.color.black));
        leftAxis.setTextSize(8f);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);


        MyXAxisValueFormatter formatter = new MyXAxisValueFormatter(
                (temp_time_choose == 663) ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH,
                temp_data.camera_epoch_time);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(formatter);
        xAxis.setGridColor(getResources().getColor(R.color.transparent));

        if (temp_time_choose == 431)
            xAxis.setTextColor(getResources().getColor(R.color.black));
        else
            xAxis.setTextColor(getResources().getColor(R.color.black));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis rightAxis = chart.getAxisRight();

        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(getResources().getColor(R.color.transparent));

        rightAxis.setDrawGridLines(false);

        Legend l = chart.getLegend();
        l.setTextColor(getResources().getColor(R.color.black));
        l.setForm(Legend.LegendForm.LINE);

        // This must run after chart.setData, because it reads the entries just set.
        selectChartHighlightTolastData();
        chart.invalidate(); // refresh

    }

    private void selectChartHighlightTolastData() {

        LineData lineData = chart.getLineData();
        int dataSetCount = lineData.getEntryCount();
        ILineDataSet iLineDataSet = lineData.getDataSetByIndex(0); //choose index dataset
        // getEntryCount counts entries across all datasets. It matches dataset 0 only while the
        // chart has that single dataset. An empty series gives index -1 here.
        Entry lastEntry = iLineDataSet.getEntryForIndex(dataSetCount - 1);
        float x = lastEntry.getX();
        float y = lastEntry.getY();
        Highlight highlight = new Highlight(x, y, 0);
        // Passing true fires onValueSelected, as if the user had tapped the newest point.
        chart.highlightValue(highlight, true);
    }

    public void day_show_X_Y() {
        try {
            int day_v_null = temp_data.day_v_null;
            // A 24-value day series gets only 7 labels spaced four hours apart, and reuses the
            // size-7 array built at field init. Any other count gets one label per value, spaced
            // one hour apart.
            if (temp_data.day_v_null == 24) {
                day_v_null = 7;
            } else {
                day_x_array = new String[temp_data.day_v_null];
            }

            now_time = Integer.valueOf(temp_data.now_time_v);
            day_y_array = new String[6];

            // The axis range is padded by 5 degrees on each side of the reported low and high.
            day_low_temp = Integer
                    .valueOf(temp_data.c_day_low_temp) - 5;
            day_high_temp = Integer
                    .valueOf(temp_data.c_day_high_temp) + 5;

            // Integer division, so the step truncates. For a low of 18 and a high of 29, the
            // padded bounds are 13 and 34 and the step is 21/5 = 4. The labels are then 13, 17,
            // 21, 25, 29, 33, and the top label can fall short of the padded high.
            day_temp_range = (day_high_temp - day_low_temp)
                    / 5;
            day_tmp_temp = day_low_temp;

            month_low_temp = Integer
                    .valueOf(temp_data.c_month_low_temp) - 5;
            month_high_temp = Integer
                    .valueOf(temp_data.c_month_high_temp) + 5;

            month_temp_range = (month_high_temp - month_low_temp)
                    / 5;
            month_tmp_temp = month_low_temp;

            f_day_low_temp = Integer
                    .valueOf(temp_data.f_day_low_temp) - 5;
            f_day_high_temp = Integer
                    .valueOf(temp_data.f_day_high_temp) + 5;

            f_day_temp_range = (f_day_high_temp - f_day_low_temp)
                    / 5;
            f_day_tmp_temp = f_day_low_temp;

            f_month_low_temp = Integer
                    .valueOf(temp_data.f_month_low_temp) - 5;
            f_month_high_temp = Integer
                    .valueOf(temp_data.f_month_high_temp) + 5;

            f_month_temp_range = (f_month_high_temp - f_month_low_temp)
                    / 5;
            f_month_tmp_temp = f_month_low_temp;

            //name of block of X
            for (int i = 0; i < day_v_null; i++) {
                if (i == 0) {
                    day_x_array[day_v_null - 1] = String
                            .valueOf(now_time);
                } else {
                    if (now_time < 0)
                        now_time = now_time + 24;
                    day_x_array[day_v_null - 1 - i] = String
                            .valueOf(now_time);
                }
                if (day_v_null > 6) {
                    now_time = now_time - 4;
                } else {
                    now_time = now_time - 1;
                }
            }


            // Month x labels are blanked, so only the day axis gets hour labels from this method.
            for (int i = 0; i < 7; i++) {
                month_x_array[i] = "";
            }

            //name of block of Y
            for (int y_count = 5; y_count > -1; y_count--) {
                if (5 == y_count) {
                    day_y_array[y_count] = String
                            .valueOf(day_tmp_temp);
                    Log.e("devtrace", String.format("day_y_array[ %s ]= %s ", y_count, day_y_array[y_count]));
                } else {
                    day_y_array[y_count] = String
                            .valueOf(day_tmp_temp);
                    Log.e("devtrace", String.format("day_y_array[ %s ]= %s ", y_count, day_y_array[y_count]));
                }
                day_tmp_temp += day_temp_range;

            }
            Log.i("LiveVideoActivityZ", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d", day_high_temp, day_low_temp, day_temp_range));


            f_day_y_array = new String[6];
            for (int y_count = 5; y_count > -1; y_count--) {
                if (5 == y_count) {
                    f_day_y_array[y_count] = String
                            .valueOf(f_day_tmp_temp);
                    Log.e("devtrace", String.format("f_day_y_array[ %s ]= %s ", y_count, f_day_y_array[y_count]));
                } else {
                    f_day_y_array[y_count] = String
                            .valueOf(f_day_tmp_temp);
                    Log.e("devtrace", String.format("f_day_y_array[ %s ]= %s ", y_count, f_day_y_array[y_count]));
                }
                f_day_tmp_temp += f_day_temp_range;
            }
            Log.i("LiveVideoActivityZ", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d", f_day_high_temp, f_day_low_temp, f_day_temp_range));

            month_y_array = new String[6];
            for (int y_count = 5; y_count > -1; y_count--) {
                if (5 == y_count) {
                    month_y_array[y_count] = String
                            .valueOf(month_tmp_temp);
                    Log.e("devtrace", String.format("month_y_array[ %s ]= %s ", y_count, month_y_array[y_count]));
                } else {
                    month_y_array[y_count] = String
                            .valueOf(month_tmp_temp);
                    Log.e("devtrace", String.format("month_y_array[ %s ]= %s ", y_count, month_y_array[y_count]));
                }
                month_tmp_temp += month_temp_range;

            }
            Log.i("LiveVideoActivityZ", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d", month_high_temp, month_low_temp, month_temp_range));


            f_month_y_array = new String[6];
            for (int y_count = 5; y_count > -1; y_count--) {
                if (5 == y_count) {
                    f_month_y_array[y_count] = String
                            .valueOf(f_month_tmp_temp);
                    Log.e("devtrace", String.format("f_month_y_array[ %s ]= %s ", y_count, f_month_y_array[y_count]));
                } else {
                    f_month_y_array[y_count] = String
                            .valueOf(f_month_tmp_temp);
                    Log.e("devtrace", String.format("f_month_y_array[ %s ]= %s ", y_count, f_month_y_array[y_count]));
                }
                f_month_tmp_temp += f_month_temp_range;

            }
            Log.i("LiveVideoActivityZ", String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d", f_month_high_temp, f_month_low_temp, f_month_temp_range));
        } catch (NumberFormatException e) {
            Log.i("LiveVideoActivityZ", e.toString());
        }
    }

    /**
     * Array sizes come from day_v_null and mom_v_null. The source value arrays must hold at least
     * that many entries, or the loops throw.
     */
    public void day_graph_data() {
        int day_v_null = temp_data.day_v_null;
        int mom_v_null = temp_data.mom_v_null;
        data_day = new Double[day_v_null];
        for (int i = 0; i < day_v_null; i++) {
            data_day[i] = Double
                    .valueOf(temp_data.c_temp_day_value_array[i]);
        }
        //write for month period
        data_month = new Double[mom_v_null];
        for (int i = 0; i < mom_v_null; i++) {
            data_month[i] = Double
                    .valueOf(temp_data.c_temp_value_array[i]);
        }

        f_data_day = new Double[day_v_null];
        for (int i = 0; i < day_v_null; i++) {
            f_data_day[i] = Double
                    .valueOf(temp_data.f_temp_day_value_array[i]);
        }

        //write for month period

        f_data_month = new Double[mom_v_null];

        for (int i = 0; i < mom_v_null; i++) {
            f_data_month[i] = Double
                    .valueOf(temp_data.f_temp_value_array[i]);
        }

    }

    public static String spilt_time(long time_in) {

        String time = "";
        SimpleDateFormat sdr = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        sdr.setTimeZone(TimeZone.getDefault());

        // The input is epoch seconds, so it is scaled to milliseconds. An input of 60 is 00:01 on
        // 1970-01-01 UTC, printed in the device's zone as yyyy-MM-dd HH:mm.
        time = sdr.format(new Date(time_in * 1000L));
        return time;

    }

    private void pauseConnection() {
        // THREAD_POOL_EXECUTOR lets this run in parallel. Plain execute(), used by the other tasks
        // here, queues each task behind the earlier ones on one serial thread.
        new pauseConnection().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public void save_image_for_local_playback() {
        // Both snapshot buttons are disabled for 500 ms so rapid taps don't start overlapping
        // captures.
        isnapshot.setClickable(false);
        isnapshot_landspace.setClickable(false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                isnapshot.setClickable(true);
                isnapshot_landspace.setClickable(true);
            }
        }, 500);
        // The file name is fixed, so each capture replaces the previous image in cd.path.
        String loacl_image_path = cd.path + "/loacl_image.png";
        livePlayer.takeLocalIcon(loacl_image_path);
    }

}
