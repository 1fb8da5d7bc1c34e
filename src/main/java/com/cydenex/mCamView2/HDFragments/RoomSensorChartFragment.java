/*
 * Shows a room's sensor history (temperature, humidity, luminance, power) as a line chart and the
 * current readings on four selectable buttons. onCreateView reads the arguments and the shared
 * history-records object, fills the buttons from a string array the view model builds, then
 * initLineChart runs showXY to split the record list into a 720-point month series and a 24-point
 * day series before drawing. Tapping a sensor starts GetZwaveHistoryRecordTask; its callback swaps
 * in the new records and redraws through showXY and then a chart method. The day/month button
 * flips dayStatus and redraws from the arrays already filled. recordType, dayStatus and the data
 * arrays are shared state, and showXY must run before either chart method because those read only
 * what it stored.
 */
package com.cydenex.mCamView2.HDFragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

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
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.MyXAxisValueFormatter;
import com.cydenex.mCamView2.MyXAxisValueFormatter.DateType;
import com.cydenex.mCamView2.MyYAxisValueFormatter;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraTask.GetZwaveHistoryRecordTask;
import com.cydenex.utility.CameraTask.GetZwaveHistoryRecordTask.SensorType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveHistoryRecordsData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.RoomSensorChartViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RoomSensorChartFragment extends SVFragment implements View.OnClickListener, OnChartValueSelectedListener {

    /**
     * These two values are only compared with == to choose the day or month chart; all that
     * matters is that they differ.
     */
    private static final int DAY = 663;
    private static final int MONTH = 431;
    private static final String TEMP_C = "°C";
    private static final String TEMP_F = "°F";

    /**
     * The only id createDialog answers with a dialog; any other id gives null.
     */
    private static final int NO_HISTORY_REOCRD_DATA = 9;

    /**
     * Values sit at even indexes and their units at the following odd index (0/1 temperature, 2/3
     * humidity, 4/5 luminance, 6/7 power); the literal text "null" marks a missing reading.
     */
    private String[] roomSensorArray;
    private int mRoomId;
    private String mRoomName;

    @Override
    public void onBackPressed() {
        // finish() runs before the base class handles back, so the fragment is closed first.
        finish();
        super.onBackPressed();
    }

    RoomSensorChartViewModel viewModel;

    public static RoomSensorChartFragment newInstance(Bundle bundle) {
        RoomSensorChartFragment fragment = new RoomSensorChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.chart_layout, container, false);
        setSVFragmentView(v);
        setupCustomTextFont((ViewGroup) v.findViewById(R.id.record_layout));
        // The view model is scoped to this fragment, so it only carries the node ids and builds
        // the sensor strings for this screen.
        viewModel = new ViewModelProvider(this).get(RoomSensorChartViewModel.class);
        chartColor = R.color.white;
        Bundle bundle = getArguments();
        // The first chart shows whatever records were stored in the shared singleton before this
        // screen opened, and recordType is taken from them so the selected button matches the
        // drawn data.
        historyRecordsData = ZwaveShareData.instance().getHistoryRecordData();
        cd = (CameraData) bundle.getSerializable("CameraData");
        mRoomId = bundle.getInt("RoomID");
        mRoomName = bundle.getString("RoomName");
        // Missing node-id arguments become -1.
        viewModel.setTemp_node_id(bundle.getInt("temp_node_id", -1));
        viewModel.setHumi_node_id(bundle.getInt("humi_node_id", -1));
        viewModel.setLux_node_id(bundle.getInt("lux_node_id", -1));
        viewModel.setRoom_node_id(bundle.getIntArray("room_node_id"));
        // Must come before setSensorLayout, whose four layout methods index straight into this
        // array.
        roomSensorArray = viewModel.getSensorArrayString(cd.camId);
        recordType = historyRecordsData.recordDataType;
        // Order matters: setSensorLayout binds the buttons and sensorChartTextView that
        // showSelectBtn uses, and initLineChart binds the chart and images that showXY and the
        // chart methods need.
        setSensorLayout();
        setupClickListeners();
        initLineChart();
        setSensorTextView();
        setBackBtn();
        showSelectBtn(recordType);
        return v;
    }

    /**
     * Binds the chart views, fills the series with showXY, then draws the day chart: the
     * temperature chart for type 0, the generic sensor chart for any other type.
     */
    private void initLineChart() {
        temperature_image = (ImageView) findViewById(R.id.temperature_image);
        humidity_image = (ImageView) findViewById(R.id.humidity_image);
        illumination_image = (ImageView) findViewById(R.id.illumination_image);
        w_image = (ImageView) findViewById(R.id.w_image);
        TextView title = (TextView) findViewById(R.id.titleTextView);
        title.setText(mRoomName);
        title.setVisibility(View.VISIBLE);
        displayText = (TextView) findViewById(R.id.valueDisplayText);
        chart = (LineChart) findViewById(R.id.lineChart);
        showXY(recordType);
        if (recordType == 0) {
            showTemperatureLineChart(cd.temperature_scale_is_Celsius, DAY);
        } else {
            showSensorLineChart(DAY, recordType);
        }
    }

    private void setBackBtn() {
        Button back = (Button) findViewById(R.id.other_back);
        back.setOnClickListener(v -> finish());
    }

    /**
     * scale 1 picks the Celsius series (data_*) and any other value the Fahrenheit ones
     * (f_data_*); the array index becomes the x value, so x runs 0 to 23 for a day and 0 to 719
     * for a month.
     */
    private void showTemperatureLineChart(int scale, int date_type) {
        List<Entry> list = new ArrayList<>();
        Double[] data;
        if (scale == 1) {
            if (date_type == MONTH) {
                data = data_month;
            } else {
                data = data_day;
            }
        } else {
            if (date_type == MONTH) {
                data = f_data_month;
            } else {
                data = f_data_day;
            }
        }
        for (int i = 0; i < data.length; i++) {
            // Every slot of the chosen array is read, so showXY must have filled all of them; an
            // empty slot would be a null Double here.
            list.add(new Entry(i, data[i].floatValue()));
        }

        // The legend label follows the type of the loaded records, not recordType.
        LineDataSet set = new LineDataSet(list, getCurrentSensorString());
        set.setColor(getResources().getColor(chartColor));
        set.setValueTextColor(getResources().getColor(chartColor));
        set.setDrawFilled(true);
        set.setDrawCircles(false);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_blue);
        set.setFillDrawable(drawable);

        LineData lineData = new LineData(set);
        lineData.setDrawValues(false);
        // Setting new data replaces whatever series the chart showed before.
        chart.setData(lineData);

        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        // Only horizontal zoom is allowed, and double tap does not zoom.
        chart.setScaleYEnabled(false);
        if (date_type == MONTH) {
            // The x zoom is capped so at least 720 / 5 = 144 hourly points of a month, or 24 / 3 =
            // 8 points of a day, stay visible.
            chart.getViewPortHandler().setMaximumScaleX((float) ((1.0 * 720) / 144));
        } else {
            chart.getViewPortHandler().setMaximumScaleX((float) ((1.0 * 24) / 8));
        }
        chart.setBorderColor(getResources().getColor(chartColor));
        chart.animateX(1000);
        chart.setOnChartValueSelectedListener(this);

        MyYAxisValueFormatter formatter = new MyYAxisValueFormatter();
        // Scale 0 labels the y axis in Fahrenheit; every other value is treated as Celsius,
        // matching the series choice above.
        if (scale == 0) {
            formatter.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);
        } else {
            formatter.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);
        }

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGridColor(getResources().getColor(R.color.transparent));
        leftAxis.setValueFormatter(formatter);
        leftAxis.setTextColor(getResources().getColor(chartColor));
        leftAxis.setTextSize(8f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // The temperature axis may start below zero, so its minimum is left automatic.
        leftAxis.resetAxisMinimum();

        DateType dateType = date_type == DAY ? DateType.DAY : DateType.MONTH;
        // The x labels come from the camera's epoch time in the loaded records, while the day
        // readout in onValueSelected uses the phone clock.
        MyXAxisValueFormatter xTimeFormatter = new MyXAxisValueFormatter(dateType, historyRecordsData.camera_epoch_time);
        XAxis xTimeAxis = chart.getXAxis();
        xTimeAxis.setDrawGridLines(false);
        xTimeAxis.setValueFormatter(xTimeFormatter);
        xTimeAxis.setGridColor(getResources().getColor(R.color.transparent));
        if (date_type == MONTH) {
            xTimeAxis.setTextColor(getResources().getColor(chartColor));
        } else {
            xTimeAxis.setTextColor(getResources().getColor(chartColor));
        }
        xTimeAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        // The right axis stays but its labels are drawn in the transparent color, so only the left
        // axis shows values.
        rightAxis.setTextColor(getResources().getColor(R.color.transparent));
        rightAxis.setDrawGridLines(false);

        Legend legend = chart.getLegend();
        legend.setTextColor(getResources().getColor(chartColor));
        legend.setForm(Legend.LegendForm.LINE);

        // Highlights the newest point, which also fires onValueSelected and fills displayText with
        // the latest reading.
        selectChartHighlightTolastData();

        chart.invalidate();
    }

    /**
     * Same layout as the temperature chart but with one series: data_month or data_day, whatever
     * sensor showXY stored in them.
     */
    private void showSensorLineChart(int date_type, int sensorType) {

        List<Entry> list = new ArrayList<>();
        Double[] data;
        if (date_type == MONTH) {
            data = data_month;
        } else {
            data = data_day;
        }
        for (int i = 0; i < data.length; i++) {
            list.add(new Entry(i, data[i].floatValue()));
        }

        LineDataSet set = new LineDataSet(list, getCurrentSensorString());
        set.setColor(getResources().getColor(chartColor));
        set.setValueTextColor(getResources().getColor(chartColor));
        set.setDrawFilled(true);
        set.setDrawCircles(false);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_blue);
        set.setFillDrawable(drawable);

        LineData lineData = new LineData(set);
        lineData.setDrawValues(false);
        chart.setData(lineData);

        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        if (date_type == MONTH) {
            chart.getViewPortHandler().setMaximumScaleX((float) ((1.0 * 720) / 144));
        } else {
            chart.getViewPortHandler().setMaximumScaleX((float) ((1.0 * 24) / 8));
        }
        chart.setBorderColor(getResources().getColor(chartColor));
        chart.animateX(1000);
        chart.setOnChartValueSelectedListener(this);

        MyYAxisValueFormatter formatter = new MyYAxisValueFormatter();
        // Type 3 is power and gets watt labels; humidity and luminance both use percent labels.
        if (sensorType == 3) {
            formatter.setScale(MyYAxisValueFormatter.SCALE.WATT);
        } else {
            formatter.setScale(MyYAxisValueFormatter.SCALE.PERCENT);
        }

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGridColor(getResources().getColor(R.color.transparent));
        leftAxis.setValueFormatter(formatter);
        leftAxis.setTextColor(getResources().getColor(chartColor));
        leftAxis.setTextSize(8f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        if (sensorType == 3) {
            // Power values are clamped at 0 in showXY, so its axis is pinned to start at 0.
            leftAxis.setAxisMinimum(0f);
        } else {
            leftAxis.resetAxisMinimum();
        }

        DateType dateType = date_type == DAY ? DateType.DAY : DateType.MONTH;
        MyXAxisValueFormatter xTimeFormatter = new MyXAxisValueFormatter(dateType, historyRecordsData.camera_epoch_time);
        XAxis xTimeAxis = chart.getXAxis();
        xTimeAxis.setDrawGridLines(false);
        xTimeAxis.setValueFormatter(xTimeFormatter);
        xTimeAxis.setGridColor(getResources().getColor(R.color.transparent));
        if (date_type == MONTH) {
            xTimeAxis.setTextColor(getResources().getColor(chartColor));
        } else {
            xTimeAxis.setTextColor(getResources().getColor(chartColor));
        }
        xTimeAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(getResources().getColor(R.color.transparent));
        rightAxis.setDrawGridLines(false);

        Legend legend = chart.getLegend();
        legend.setTextColor(getResources().getColor(chartColor));
        legend.setForm(Legend.LegendForm.LINE);

        selectChartHighlightTolastData();

        chart.invalidate();
    }

    /**
     * Highlights the last entry of the first data set with callListener true, so displayText shows
     * the newest value after each redraw; it expects that set to have at least one entry.
     */
    private void selectChartHighlightTolastData() {
        LineData lineData = chart.getLineData();
        int lastIndex = lineData.getEntryCount() - 1;
        ILineDataSet set = lineData.getDataSetByIndex(0);
        Entry e = set.getEntryForIndex(lastIndex);
        Highlight h = new Highlight(e.getX(), e.getY(), 0);
        chart.highlightValue(h, true);
    }

    /**
     * Binds the value buttons and the marker images, fills each button from roomSensorArray, then
     * wires the day/month button.
     */
    public void setSensorLayout() {
        temperature_bt = (Button) findViewById(R.id.temperature_bt);
        humidity_bt = (Button) findViewById(R.id.humidity_bt);
        illumination_bt = (Button) findViewById(R.id.illumination_bt);
        w_bt = (Button) findViewById(R.id.w_bt);
        temperature_btn = (ImageView) findViewById(R.id.temperature_btn);
        humidity_btn = (ImageView) findViewById(R.id.humidity_btn);
        illumination_btn = (ImageView) findViewById(R.id.illumination_btn);
        w_btn = (ImageView) findViewById(R.id.w_btn);
        sensorChartTextView = (TextView) findViewById(R.id.room_temp_txt);

        setTemperatureLayout();
        setHumidityLayout();
        setLuminacenlayout();
        setPowerlayout();
        setDayMonthBtn();
    }

    /**
     * dayStatus false means the day chart is shown and true the month chart; each press switches
     * to the other mode and redraws the current sensor from the arrays already filled, with no new
     * request.
     */
    private void setDayMonthBtn() {
        dayMonthBtn = (Button) findViewById(R.id.room_chart_day_or_hour_live);
        dayMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean monthStatus = dayStatus;

                if (dayStatus) {
                    dayStatus = false;
                    // The old highlight text is cleared before redrawing; the new highlight then
                    // writes fresh text.
                    resetLineChart();
                    if (recordType == 0)
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, DAY);
                    else {
                        showSensorLineChart(DAY, recordType);

                    }
                } else {
                    dayStatus = true;
                    resetLineChart();
                    if (recordType == 0)
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, MONTH);
                    else {
                        showSensorLineChart(MONTH, recordType);

                    }
                }
                // The label is updated after the redraw, whichever way the mode changed.
                onDayMonthStatusChange();
            }
        });
    }

    /**
     * Posted to a Handler so the label change runs after the click handler returns; the label
     * names the mode now shown, month when dayStatus is true, day otherwise.
     */
    private void onDayMonthStatusChange() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int resDayMonth = dayStatus ? R.string.month : R.string.soild_nas_day;
                dayMonthBtn.setText(resDayMonth);
            }
        });
    }

    /**
     * Picks the legend text from the type of the loaded records; an unknown type gives an empty
     * label.
     */
    private String getCurrentSensorString() {
        String sensorString = "";
        switch (historyRecordsData.recordDataType) {
            case 0:
                sensorString = getResources().getString(R.string.zwave_device_temperature);
                break;
            case 1:
                sensorString = getResources().getString(R.string.zwave_device_humidity);
                break;
            case 2:
                sensorString = getResources().getString(R.string.zwave_device_luminance);
                break;
            case 3:
                sensorString = getResources().getString(R.string.zwave_device_power);
                break;
            default:
                sensorString = "";
                break;
        }
        return sensorString;
    }

    /**
     * Unit text appended to the highlighted value: temperature follows the camera's Celsius
     * setting, humidity and luminance use " %", power uses " Watt", and an unknown type adds
     * nothing.
     */
    private String getCurrentSensorScale() {
        String sensorScale;
        switch (historyRecordsData.recordDataType) {
            case 0:
                if (cd.temperature_scale_is_Celsius == 1) {
                    sensorScale = TEMP_C;
                } else {
                    sensorScale = TEMP_F;
                }
                break;
            case 1:
                sensorScale = " %";
                break;
            case 2:
                sensorScale = " %";
                break;
            case 3:
                sensorScale = " Watt";
                break;
            default:
                sensorScale = "";
                break;
        }
        return sensorScale;
    }

    /**
     * Posted, so it runs after onCreateView returns and after the first showSelectBtn call; its
     * text is the one left on screen at start. Types outside 0 to 3 leave the text unchanged.
     */
    public void setSensorTextView() {
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                switch (recordType) {
                    case 0:
                        sensorChartTextView.setText(R.string.zwave_device_temperature);
                        break;
                    case 1:
                        sensorChartTextView.setText(R.string.zwave_device_humidity);
                        break;
                    case 2:
                        sensorChartTextView.setText(R.string.zwave_device_luminance);
                        break;
                    case 3:
                        sensorChartTextView.setText(R.string.zwave_device_power);
                        break;
                }
            }
        });
    }

    /**
     * The reading is cut to a whole number before any conversion. Example: 72.6 with unit °F on a
     * Celsius camera becomes 72, then (72 - 32) * 5 / 9 = 22.2, rounded to 22; 22 °C on a
     * Fahrenheit camera gives 22 * 9 / 5 + 32 = 71.6, rounded to 72.
     */
    public void setTemperatureLayout() {
        // The unit slot being "null" means no temperature reading; the button then keeps its
        // layout text.
        if (!roomSensorArray[1].equalsIgnoreCase("null")) {
            String temp_value = String.valueOf((int) Double.parseDouble(roomSensorArray[0]));
            String temp_tem = roomSensorArray[1];
            // Only one of the two conversions can apply, because the first one sets the unit to
            // Celsius, which fails the second test on a Celsius camera.
            if (temp_tem.equals(TEMP_F) && cd.temperature_scale_is_Celsius == 1) {
                temp_value = String
                        .valueOf((int) Math.round(((Double.parseDouble(temp_value) - 32) * 5 / 9)));
                temp_tem = TEMP_C;
            }
            if (temp_tem.equals(TEMP_C) && cd.temperature_scale_is_Celsius == 0) {
                temp_value = String
                        .valueOf((int) Math.round((Double.parseDouble(temp_value) * 9 / 5) + 32));
                temp_tem = TEMP_F;
            }
            temperature_bt.setText(temp_value);
        }
    }

    /**
     * Shows the humidity value text unchanged; only the unit slot decides whether it is present.
     */
    public void setHumidityLayout() {
        if (!roomSensorArray[3].equalsIgnoreCase("null")) {
            String hum_value = roomSensorArray[2];
            String hum_tem = roomSensorArray[3];
            humidity_bt.setText(hum_value);
        }
    }

    public void setLuminacenlayout() {
        if (!roomSensorArray[5].equalsIgnoreCase("null")) {
            String lux_value = roomSensorArray[4];
            // With a percent unit, any value longer than two characters is shown as 100, so 100
            // and above all read 100, while 99 stays 99.
            if (roomSensorArray[5].equalsIgnoreCase("%")) {
                if (lux_value.length() > 2) {
                    lux_value = "100";
                }
                illumination_bt.setText(lux_value);
            } else {
                // Any other unit is treated as a raw lux integer and converted to a percentage;
                // the value must parse as a whole number here or Integer.valueOf throws.
                lux_value = String.valueOf(DeviceUtil.parseLuxToPercentage(Integer.valueOf(lux_value)));
                illumination_bt.setText(lux_value);
            }
        }
    }

    /**
     * Unlike the other three, this checks the value slot (index 6) for "null", not the unit slot;
     * the value is shown as given.
     */
    public void setPowerlayout() {
        if (!roomSensorArray[6].equalsIgnoreCase("null")) {
            String power_value = roomSensorArray[6];
            String power_tem = roomSensorArray[7];
            w_bt.setText(power_value);
        }
    }

    /**
     * Clears the readout and the chart's child views; the plotted series itself is replaced by the
     * next setData call.
     */
    private void resetLineChart() {
        displayText.setText("");
        chart.removeAllViews();
    }

    CameraData cd;
    LineChart chart;
    /**
     * Holds a color resource id, resolved through getResources each time it is used.
     */
    int chartColor;
    TextView displayText;
    int recordType = 0; // 0- Temperature 1- Humidity 2- Illumination 3- Power

    ZwaveHistoryRecordsData historyRecordsData;

    String day_x_array[] = new String[24];
    String month_x_array[] = new String[7];
    int day_y_array[] = new int[10];
    int month_y_array[] = new int[10];
    int f_day_y_array[] = new int[10];
    int f_month_y_array[] = new int[10];

    /**
     * Day series are 24 hourly points and month series 720; the f_ arrays hold the Fahrenheit
     * copies and are only filled for temperature.
     */
    Double data_day[] = new Double[24];
    Double data_month[] = new Double[720];
    Double f_data_day[] = new Double[24];
    Double f_data_month[] = new Double[720];
    /**
     * false means the day chart is shown, true the month chart.
     */
    boolean dayStatus = false;

    // Layout
    Button temperature_bt;
    Button humidity_bt;
    Button illumination_bt;
    Button w_bt;
    ImageView temperature_btn;
    ImageView humidity_btn;
    ImageView illumination_btn;
    ImageView w_btn;
    ImageView temperature_image;
    ImageView humidity_image;
    ImageView illumination_image;
    ImageView w_image;
    Button dayMonthBtn;

    TextView sensorChartTextView;

    /**
     * Rebuilds every array first so no values from the previous sensor survive a switch. The
     * record list is expected to hold 720 hourly values: all go into the month series, and indexes
     * 696 to 719 (i > 695) become day slots 0 to 23. A longer list would overrun the 720-slot
     * arrays, and a shorter one leaves slots empty.
     */
    public void showXY(int type) {
        // Default
        day_x_array = new String[24];
        month_x_array = new String[7];
        day_y_array = new int[10];
        month_y_array = new int[10];
        f_day_y_array = new int[10];
        f_month_y_array = new int[10];
        data_day = new Double[24];
        data_month = new Double[720];
        f_data_day = new Double[24];
        f_data_month = new Double[720];

        int month_len = historyRecordsData.dataArrayList.size();
        switch (type) {
            case 0:
                // Each temperature value is stored in both scales. Example: 25 in a °C record
                // gives data 25 and f_data 25 * 9 / 5 + 32 = 77; 77 in a record with any other
                // scale gives f_data 77 and data (77 - 32) * 5 / 9 = 25.
                if (historyRecordsData.scaleString.equals(TEMP_C)) {
                    int j = 0;
                    for (int i = 0; i < month_len; i++) {
                        f_data_month[i] = (double) ((historyRecordsData.dataArrayList.get(i) * 9 / 5) + 32);
                        data_month[i] = (double) historyRecordsData.dataArrayList.get(i);
                        if (i > 695) {
                            f_data_day[j] = (double) ((historyRecordsData.dataArrayList.get(i) * 9 / 5) + 32);
                            data_day[j] = (double) (historyRecordsData.dataArrayList.get(i));
                            j++;
                        }
                    }

                } else {
                    int j = 0;
                    for (int i = 0; i < month_len; i++) {
                        f_data_month[i] = (double) (historyRecordsData.dataArrayList.get(i));
                        data_month[i] = (double) ((historyRecordsData.dataArrayList.get(i) - 32) * 5 / 9);
                        if (i > 695) {
                            f_data_day[j] = (double) (historyRecordsData.dataArrayList.get(i));
                            data_day[j] = (double) ((historyRecordsData.dataArrayList.get(i) - 32) * 5 / 9);
                            j++;
                        }
                    }
                }

                // The unit image follows the camera's setting, not the scale of the records.
                if (1 == cd.temperature_scale_is_Celsius) {
                    temperature_image.setImageResource(R.drawable.room_control_log_info_c);
                } else {
                    temperature_image.setImageResource(R.drawable.room_control_log_info_f);
                }
                break;
            case 1:
                int j = 0;
                for (int i = 0; i < month_len; i++) {
                    data_month[i] = (double) historyRecordsData.dataArrayList.get(i);
                    if (i > 695) {
                        data_day[j] = (double) (historyRecordsData.dataArrayList.get(i));
                        j++;
                    }
                }
                break;
            case 2:
                int l = 0;
                for (int i = 0; i < month_len; i++) {
                    data_month[i] = (double) historyRecordsData.dataArrayList.get(i);
                    if (i > 695) {
                        data_day[l] = (double) (historyRecordsData.dataArrayList.get(i));
                        l++;
                    }
                }
                // Both branches set the same image, so the scale text does not change what is
                // shown.
                if (historyRecordsData.scaleString.equals("%")) {
                    illumination_image.setImageResource(R.drawable.room_control_log_info_illumination);
                } else {
                    illumination_image.setImageResource(R.drawable.room_control_log_info_illumination);
                }
                break;
            case 3:
                int k = 0;
                for (int i = 0; i < month_len; i++) {
                    data_month[i] = (double) (historyRecordsData.dataArrayList.get(i));
                    if (i > 695) {
                        // Negative power readings are clamped to 0 here for the day slot, and
                        // below for the month slot.
                        data_day[k] = Math.max(0d, (double) (historyRecordsData.dataArrayList.get(i)));
                        k++;
                    }
                    // Both the DAY and MONTH values are cut to 0.
                    if (data_month[i] < 0) {
                        data_month[i] = (double) 0;
                    }
                }
                break;
            default:
                break;
        }
        // Builds 24 hour labels ending at the current hour from nowTimeValue; a missing or
        // non-numeric value counts as hour 0.
        int day_len = day_x_array.length;
        int history_temp = 0;
        try {
            history_temp = Integer.valueOf(historyRecordsData.nowTimeValue);
        } catch (NullPointerException | NumberFormatException e) {
        }
        // Slot 23 gets the current hour and each earlier slot one hour less, wrapping below 0 by
        // adding 24. Example: now 2 gives slots 23, 22, 21 as 2, 1, 0 and slot 20 as 23.
        for (int i = 0; i < day_len; i++) {
            if (i == 0) {
                day_x_array[(day_len - 1)] = String.valueOf(history_temp);
            } else {
                if (history_temp < 0) {
                    history_temp = history_temp + 24;
                }
                day_x_array[(day_len - 1) - i] = String.valueOf(history_temp);
            }
            history_temp--;
        }
    }

    /**
     * Builds a no-data alert whose OK button only closes it; every caller here passes
     * NO_HISTORY_REOCRD_DATA, so null is never returned to them.
     */
    private AlertCustomDialog createDialog(int id) {
        if (id == NO_HISTORY_REOCRD_DATA) {
            return new AlertCustomDialog(getActivity()).setTitle(R.string.no_data)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    }).setCancelButtonGone().create();
        } else
            return null;
    }

    /**
     * The row layout, its value button and its image all route to onClick, so a tap anywhere on a
     * sensor row selects it.
     */
    private void setupClickListeners() {
        findViewById(R.id.temperature_layout).setOnClickListener(this);
        findViewById(R.id.temperature_bt).setOnClickListener(this);
        findViewById(R.id.temperature_image).setOnClickListener(this);
        findViewById(R.id.humidity_layout).setOnClickListener(this);
        findViewById(R.id.humidity_bt).setOnClickListener(this);
        findViewById(R.id.humidity_image).setOnClickListener(this);
        findViewById(R.id.illumination_layout).setOnClickListener(this);
        findViewById(R.id.illumination_bt).setOnClickListener(this);
        findViewById(R.id.illumination_image).setOnClickListener(this);
        findViewById(R.id.w_layout).setOnClickListener(this);
        findViewById(R.id.w_bt).setOnClickListener(this);
        findViewById(R.id.w_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are found again and compared by identity on each click.
        if (v == findViewById(R.id.temperature_layout) || v == findViewById(R.id.temperature_bt) || v == findViewById(R.id.temperature_image)) {
            // A value button still showing "  -  " means no current reading, so the no-data dialog
            // is shown and no request is made.
            if (temperature_bt.getText().equals("  -  ")) {
                createDialog(NO_HISTORY_REOCRD_DATA).show();
            } else {
                recordType = 0;
                showSelectBtn(recordType);
                getHistoryRecord(SensorType.TEMPERATURE);
            }
        } else if (v == findViewById(R.id.humidity_layout) || v == findViewById(R.id.humidity_bt) || v == findViewById(R.id.humidity_image)) {
            if (humidity_bt.getText().equals("  -  ")) {
                createDialog(NO_HISTORY_REOCRD_DATA).show();
            } else {
                recordType = 1;
                showSelectBtn(recordType);
                getHistoryRecord(SensorType.HUMIDITY);
            }
        } else if (v == findViewById(R.id.illumination_layout) || v == findViewById(R.id.illumination_bt) || v == findViewById(R.id.illumination_image)) {
            if (illumination_bt.getText().equals("  -  ")) {
                createDialog(NO_HISTORY_REOCRD_DATA).show();
            } else {
                recordType = 2;
                showSelectBtn(recordType);
                getHistoryRecord(SensorType.LUMINANCE);
            }
        } else if (v == findViewById(R.id.w_layout) || v == findViewById(R.id.w_bt) || v == findViewById(R.id.w_image)) {

            // The power row has no placeholder check and always requests history.
            recordType = 3;
            showSelectBtn(recordType);
            getHistoryRecord(SensorType.POWER);

        }
    }

    /**
     * Sets the heading and shows only the selected sensor's marker image; recordType is already
     * set before the request, so the marker moves before any data arrives.
     */
    private void showSelectBtn(int recordType) {
        switch (recordType) {
            case 0:
                sensorChartTextView.setText(getString(R.string.temperature));
                temperature_btn.setVisibility(View.VISIBLE);
                humidity_btn.setVisibility(View.INVISIBLE);
                illumination_btn.setVisibility(View.INVISIBLE);
                w_btn.setVisibility(View.INVISIBLE);
                break;
            case 1:
                sensorChartTextView.setText(getString(R.string.zwave_device_humidity));
                temperature_btn.setVisibility(View.INVISIBLE);
                humidity_btn.setVisibility(View.VISIBLE);
                illumination_btn.setVisibility(View.INVISIBLE);
                w_btn.setVisibility(View.INVISIBLE);
                break;
            case 2:
                sensorChartTextView.setText(getString(R.string.zwave_device_luminance));
                temperature_btn.setVisibility(View.INVISIBLE);
                humidity_btn.setVisibility(View.INVISIBLE);
                illumination_btn.setVisibility(View.VISIBLE);
                w_btn.setVisibility(View.INVISIBLE);
                break;
            case 3:
                sensorChartTextView.setText(getString(R.string.zwave_device_power));
                temperature_btn.setVisibility(View.INVISIBLE);
                humidity_btn.setVisibility(View.INVISIBLE);
                illumination_btn.setVisibility(View.INVISIBLE);
                w_btn.setVisibility(View.VISIBLE);
                break;
        }
        changeBackground(recordType);
    }
    
    /**
     * Shows the loading dialog, then requests this room's history for one sensor type with the
     * camera data; both callbacks dismiss the dialog before anything else.
     */
    private void getHistoryRecord(SensorType type){
        showLoadingDialog();
        GetZwaveHistoryRecordTask task = new GetZwaveHistoryRecordTask(type, mRoomId, new GetZwaveHistoryRecordTask.Callback() {
            @Override
            public void onComplete(ZwaveHistoryRecordsData historyRecordsData) {
                dismissLoadingDialog();
                // An empty result keeps the old records and chart; only a non-empty one replaces
                // historyRecordsData.
                if (historyRecordsData.dataArrayList.size() > 0) {
                    RoomSensorChartFragment.this.historyRecordsData = historyRecordsData;
                    resetLineChart();
                    // recordType was set by onClick before the request, so showXY splits the new
                    // data as that type, and the chart keeps the current day or month mode.
                    showXY(recordType);
                    if (recordType == 0) {
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, !dayStatus ? DAY : MONTH);
                    } else {
                        showSensorLineChart(!dayStatus ? DAY : MONTH, recordType);
                    }
                } else {
                    // The selection goes back to the type of the data still shown.
                    recordType = RoomSensorChartFragment.this.historyRecordsData.recordDataType;
                    showSelectBtn(recordType);
                    AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
                    dialog.setMessage(R.string.no_data);
                    dialog.setCancelable(true);
                    dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                    });
                    dialog.create().show();
                }
            }

            @Override
            public void onError(int error) {
                dismissLoadingDialog();
                // On error the selection returns to the type of the records still shown, as in the
                // empty case, and the no-data dialog appears.
                recordType = RoomSensorChartFragment.this.historyRecordsData.recordDataType;
                showSelectBtn(recordType);
                createDialog(NO_HISTORY_REOCRD_DATA).show();
            }
        });
        task.execute(cd);
    }

    /**
     * Labels a DAY point from the phone clock: slot 23 is the current hour. Example: at 10:xx,
     * slot 23 is 10:00 today, slot 13 is 00:00, and slot 12 is 23:00 the day before.
     */
    private String getSelectedXAxisDayValue(float f) {
        int y_array_24[] = new int[24];
        int d_array_24[] = new int[24];
        int m_array_24[] = new int[24];

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        // The previous day comes from a cloned calendar moved back one day, so month and year
        // boundaries are handled by Calendar.
        Calendar prevCalendar = (Calendar) calendar.clone();
        prevCalendar.add(Calendar.DAY_OF_MONTH, -1);
        int prevDate = prevCalendar.get(Calendar.DAY_OF_MONTH);
        int prevMonth = prevCalendar.get(Calendar.MONTH);

        int central_hour = hour;
        int index = 23 - central_hour;
        for (int i = 23; i >= 0; i--) {
            // With index = 23 - hour, slot i maps to hour i - index today, and negative results
            // wrap to the previous day by adding 24.
            int x = i - index;
            if (x >= 0) {
                y_array_24[i] = Integer.valueOf(x).intValue();
                d_array_24[i] = date;
                m_array_24[i] = month;
            } else {
                y_array_24[i] = Integer.valueOf(x + 24).intValue();
                d_array_24[i] = prevDate;
                m_array_24[i] = prevMonth;
            }
        }

        // The x value is cut to an int slot index, so it must lie between 0 and 23.
        String hour_str = String.format("%02d", y_array_24[(int) f]);
        String date_str = String.valueOf(d_array_24[(int) f]);
        // Calendar months are zero-based, so one is added; the day of month is not zero-padded,
        // giving text such as 03/7 10:00 followed by two spaces.
        return String.format("%02d", m_array_24[(int) f] + 1) + "/" + date_str + " " + hour_str + ":00" + "  ";
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        String temp_str;
        // In day mode the label comes from the phone clock; in month mode it is derived from the
        // records' epoch time.
        if (!dayStatus) {
            temp_str = getSelectedXAxisDayValue(e.getX()) + (e.getY()) + getCurrentSensorScale();
            displayText.setText(temp_str);
        } else {
            // Each month point is one hour earlier than the next, counted back from the camera
            // epoch time. Example: x = 719 gives 3600 seconds before it and x = 0 gives 720 hours,
            // 30 days, before it.
            long showTime = historyRecordsData.camera_epoch_time - ((720 - ((int) e.getX())) * (60 * 60)); // 720 is the number of hourly history records
            SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat("MM/dd HH:00");
            // Formatted in UTC, with seconds turned into milliseconds for Date.
            simpleDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            temp_str = simpleDateTimeFormat.format(new Date(showTime * 1000)) + "  " + e.getY() + getCurrentSensorScale();

            displayText.setText(temp_str);
        }
    }

    @Override
    public void onNothingSelected() {

    }

    private void changeBackground(int index) {

    }
}
