/*
 * Shows a room's sensor history as a line chart, switching between temperature, humidity,
 * luminance and power and between a 24-point day view and a 720-point month view. onCreate reads
 * the camera, room and node ids from the intent and the loaded records from ZwaveShareData, fills
 * the sensor buttons with current readings from the view model, and draws the first chart. showXY
 * copies the record list into the day and month arrays that the two chart builders plot, and a
 * sensor tap fetches new records through GetZwaveHistoryRecordTask and repeats that path.
 * Selecting a point, including the last point highlighted after each draw, writes its time and
 * value into the text line above the chart.
 */
package com.cydenex.mCamView2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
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
import com.cydenex.utility.CameraTask.GetZwaveHistoryRecordTask;
import com.cydenex.utility.CustomProgressDialog;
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

/**
 * The activity is its own click listener for the four sensor tiles and its own chart selection
 * listener, so onClick and onValueSelected receive those events directly.
 */
public class RoomSensorChart extends FragmentActivity implements View.OnClickListener,OnChartValueSelectedListener {
    private static final String TEMP_F = "\u00B0F";
    private static final String TEMP_C = "\u00B0C";

    LineChart chart;

    TextView sensorChartTextView;
    TextView displayText;

    CameraData cd;
    ZwaveHistoryRecordsData historyRecordsData;

    /**
     * Dialog id understood by createDialog; any other id makes createDialog return null.
     */
    private static final int NO_HISTORY_REOCRD_DATA = 9;

    /**
     * MONTH and DAY are only compared with each other to choose between the 720-point and 24-point
     * series, the X axis formatter mode and the zoom limit.
     */
    private static final int MONTH = 431;
    private static final int DAY = 663;

    CustomProgressDialog loadingDailog;
    private int mRoomId;
    private String mRoomName;

    RoomSensorChartViewModel viewModel;
    /**
     * Current readings as value and scale pairs: temperature at 0 and 1, humidity at 2 and 3,
     * luminance at 4 and 5, power at 6 and 7, with the text "null" marking a missing entry.
     */
    private String[] roomSensorArray;

    Button w_bt, temperature_bt, illumination_bt, humidity_bt;
    ImageView w_btn, temperature_btn, illumination_btn, humidity_btn;

    Button dayMonthBtn;
    ImageView temperature_image,humidity_image,illumination_image,w_image ;
    /**
     * Selected sensor: 0 temperature, 1 humidity, 2 luminance, 3 power. A tap changes it before
     * the fetch finishes, and a failed fetch sets it back to the type of the loaded records.
     */
    int recordType = 0;
    /**
     * Holds a color resource id, not a color, so every use resolves it through
     * getResources().getColor.
     */
    int chartColor ;


    String day_x_array[] = new String[24];
    String month_x_array[] = new String[7];
    int day_y_array[] = new int[10];
    int month_y_array[] = new int[10];
    int f_day_y_array[] = new int[10];
    int f_month_y_array[] = new int[10];

    /**
     * Plotted series: data_* are Celsius or raw sensor values and f_* are Fahrenheit. The month
     * arrays hold one slot per hour over 720 hours, and the day arrays hold the last 24 of them.
     */
    Double data_day [] = new Double[24];
    Double data_month [] = new Double[720];
    Double f_data_day [] = new Double[24];
    Double f_data_month [] = new Double[720];

    /**
     * false means the day view and true the month view. It is toggled by the day/month button and
     * read again when new records arrive.
     */
    boolean dayStatus = false;

    /**
     * Node ids default to -1 when absent. setSensorLayout must run before showSelectBtn and the
     * click setup because both use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_layout);
        viewModel = new ViewModelProvider(this).get(RoomSensorChartViewModel.class);
        chartColor = R.color.white;
        loadingDailog = CustomProgressDialog.createDialog(this);
        Bundle extras = getIntent().getExtras();

        historyRecordsData = ZwaveShareData.instance().getHistoryRecordData();
        cd = (CameraData) extras.getSerializable("CameraData");
        mRoomId = extras.getInt("RoomID");
        mRoomName = extras.getString("RoomName");


        viewModel.setTemp_node_id(extras.getInt("temp_node_id",-1));
        viewModel.setHumi_node_id(extras.getInt("humi_node_id",-1));
        viewModel.setLux_node_id(extras.getInt("lux_node_id",-1));
        viewModel.setRoom_node_id(extras.getIntArray("room_node_id"));


        roomSensorArray = viewModel.getSensorArrayString(cd.camId);
        recordType = historyRecordsData.recordDataType;


        setSensorLayout();
        setupClickListeners();



        initLineChart();
        setSensorTextView();
        setBackBtn();
        showSelectBtn(recordType);




    }

    private void initLineChart() {
        // These image views are looked up before showXY, which sets the temperature or
        // illumination icon background on them.
        temperature_image = findViewById(R.id.temperature_image);
        humidity_image = findViewById(R.id.humidity_image);
        illumination_image = findViewById(R.id.illumination_image);
        w_image = findViewById(R.id.w_image);

        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText(mRoomName);
        titleTextView.setVisibility(View.VISIBLE);
        displayText = (TextView)findViewById(R.id.valueDisplayText);
        chart = (LineChart)findViewById(R.id.lineChart);

        // The arrays must be filled before either chart builder runs, because the builders read
        // every slot of the chosen array.
        showXY(recordType);
        if(recordType == 0 ){
            showTemperatureLineChart(cd.temperature_scale_is_Celsius, DAY);
        }else {
            showSensorLineChart(DAY, recordType);
        }

    }


    private void setBackBtn() {
        Button back_btn = (Button) findViewById(R.id.other_back);
        back_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Plots the Celsius arrays when scale is 1 and the Fahrenheit arrays otherwise, over 24 points
     * for DAY or 720 for MONTH. It then configures axes and legend, highlights the last point, and
     * redraws.
     */
    private void showTemperatureLineChart(int scale, int btnType) {
        List<Entry> entries= new ArrayList<>();
        Double data_entry[] = null;

        if(scale == 1) {
            if (btnType == MONTH)
                data_entry = data_month;
            else
                data_entry = data_day;
        }else {
            if (btnType == MONTH)
                data_entry = f_data_month;
            else
                data_entry = f_data_day;
        }
        for(int index = 0 ; index<data_entry.length;index++) {
            entries.add(new Entry(index, data_entry[index].floatValue()));
        }

        // The legend label follows the type stored in the loaded records, not the selected tile.
        LineDataSet lineDataSet = new LineDataSet(entries,getCurrentSensorString());


        lineDataSet.setColor(getResources().getColor(chartColor));
        lineDataSet.setValueTextColor(getResources().getColor(chartColor));

        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(this,R.drawable.fade_blue));

        LineData lineData = new LineData(lineDataSet);
        lineData.setDrawValues(false);
        chart.setData(lineData);
        //备注信息
        Description description = chart.getDescription();
        description.setEnabled(false);
        //设置触摸状态
        chart.setTouchEnabled(true);
        //禁止双击缩放功能
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);

        // The month view's 720 points allow up to 5x horizontal zoom and the day view's 24 points
        // up to 3x, while vertical zoom stays off.
        if(btnType== MONTH) {
            chart.getViewPortHandler().setMaximumScaleX(5f);
        }else {
            chart.getViewPortHandler().setMaximumScaleX(3f);
        }
        //设置边界线条颜色
        chart.setBorderColor(getResources().getColor(chartColor));
        chart.animateX(1000);
        // Set again on each draw so the highlight made at the end of this method reaches
        // onValueSelected.
        chart.setOnChartValueSelectedListener(this);

        MyYAxisValueFormatter myYAxisValueFormatter = new MyYAxisValueFormatter();
        // The label scale is keyed on 0 for Fahrenheit, while the data choice above is keyed on 1
        // for Celsius.
        if(scale==0) {
            myYAxisValueFormatter.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);
        }else {
            myYAxisValueFormatter.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);
        }

        //左侧Y轴网格线颜色
        YAxis yAxisLeft = chart.getAxisLeft();
        //设置网格线颜色的
        yAxisLeft.setGridColor(getResources().getColor(R.color.transparent));
        yAxisLeft.setValueFormatter(myYAxisValueFormatter);
        yAxisLeft.setTextColor(getResources().getColor(chartColor));//设置坐标显示轴文字颜色
        yAxisLeft.setTextSize(8);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.resetAxisMinimum();

        // X labels come from the formatter, anchored on the camera's epoch time from the loaded
        // records.
        MyXAxisValueFormatter myXAxisValueFormatter =
                new MyXAxisValueFormatter((btnType== DAY)?
                        MyXAxisValueFormatter.DateType.DAY: MyXAxisValueFormatter.DateType.MONTH, historyRecordsData.camera_epoch_time);

        // 设置x轴
        XAxis xAxis = chart.getXAxis();

        //设置x轴是否绘制网格线
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(myXAxisValueFormatter);

        //设置x轴网格线颜色
        xAxis.setGridColor(getResources().getColor(R.color.transparent));
        if(btnType==MONTH)
            xAxis.setTextColor(getResources().getColor(chartColor));
        else
            xAxis.setTextColor(getResources().getColor(chartColor));
        //设置x轴位置垂直坐标线保持在下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The right axis stays present but is hidden by transparent text and no axis line or grid.
        YAxis yAxis = chart.getAxisRight();
        //隐藏右侧坐标轴线，可成为默认
        yAxis.setDrawAxisLine(false);
        yAxis.setTextColor(getResources().getColor(R.color.transparent));
        yAxis.setDrawGridLines(false);

        Legend legend = chart.getLegend();
        legend.setTextColor(getResources().getColor(chartColor));
        legend.setForm(Legend.LegendForm.LINE);

        // Highlighting the newest point fills the value text line as soon as the chart appears.
        selectChartHighlightTolastData();

        chart.invalidate();

    }

    /**
     * Plots humidity, luminance or power from the Celsius-free data arrays. Type 3 is labelled in
     * watts with a Y axis floor of 0, and any other type is labelled as a percentage with an
     * automatic minimum.
     */
    private void showSensorLineChart(int dateType, int sensorType) {
        List<Entry> entries= new ArrayList<>();
        Double data_entry[] = null;

        if(dateType == MONTH)
            data_entry = data_month;
        else
            data_entry = data_day;

        for(int index = 0 ; index<data_entry.length;index++) {
            entries.add(new Entry(index, data_entry[index].floatValue()));
        }

        LineDataSet lineDataSet = new LineDataSet(entries,getCurrentSensorString());


        lineDataSet.setColor(getResources().getColor(chartColor));
        lineDataSet.setValueTextColor(getResources().getColor(chartColor));

        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(this,R.drawable.fade_blue));

        LineData lineData = new LineData(lineDataSet);
        lineData.setDrawValues(false);
        chart.setData(lineData);
        //备注信息
        Description description = chart.getDescription();
        description.setEnabled(false);
        //设置触摸状态
        chart.setTouchEnabled(true);
        //禁止双击缩放功能
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);

        if(dateType== MONTH) {
            chart.getViewPortHandler().setMaximumScaleX(5f);
        }else {
            chart.getViewPortHandler().setMaximumScaleX(3f);
        }
        //设置边界线条颜色
        chart.setBorderColor(getResources().getColor(chartColor));
        chart.animateX(1000);
        chart.setOnChartValueSelectedListener(this);

        MyYAxisValueFormatter myYAxisValueFormatter = new MyYAxisValueFormatter();
        if(sensorType==3) {
            myYAxisValueFormatter.setScale(MyYAxisValueFormatter.SCALE.WATT);
        }else {
            myYAxisValueFormatter.setScale(MyYAxisValueFormatter.SCALE.PERCENT);
        }


        //左侧Y轴网格线颜色
        YAxis yAxisLeft = chart.getAxisLeft();
        //设置网格线颜色的
        yAxisLeft.setGridColor(getResources().getColor(R.color.transparent));
        yAxisLeft.setValueFormatter(myYAxisValueFormatter);
        yAxisLeft.setTextColor(getResources().getColor(chartColor));//设置坐标显示轴文字颜色
        yAxisLeft.setTextSize(8);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Only power pins the axis at zero; the other types reset any minimum left by an earlier
        // power chart.
        if(sensorType==3) {
            yAxisLeft.setAxisMinimum(0);
        }else {
            yAxisLeft.resetAxisMinimum();
        }

        MyXAxisValueFormatter myXAxisValueFormatter =
                new MyXAxisValueFormatter((dateType== DAY)?
                        MyXAxisValueFormatter.DateType.DAY: MyXAxisValueFormatter.DateType.MONTH, historyRecordsData.camera_epoch_time);

        // 设置x轴
        XAxis xAxis = chart.getXAxis();

        //设置x轴是否绘制网格线
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(myXAxisValueFormatter);
        //设置x轴网格线颜色
        xAxis.setGridColor(getResources().getColor(R.color.transparent));
        if(dateType==MONTH)
            xAxis.setTextColor(getResources().getColor(chartColor));
        else
            xAxis.setTextColor(getResources().getColor(chartColor));
        //设置x轴位置垂直坐标线保持在下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis yAxis = chart.getAxisRight();
        //隐藏右侧坐标轴线，可成为默认
        yAxis.setDrawAxisLine(false);
        yAxis.setTextColor(getResources().getColor(R.color.transparent));
        yAxis.setDrawGridLines(false);

        Legend legend = chart.getLegend();
        legend.setTextColor(getResources().getColor(chartColor));
        legend.setForm(Legend.LegendForm.LINE);

        selectChartHighlightTolastData();

        chart.invalidate();
    }

    /**
     * Highlights the last entry of the first data set and passes true so the selection listener
     * fires. The chart must hold at least one entry, since index cnt-1 is read.
     */
    private void selectChartHighlightTolastData() {
        LineData lineData = chart.getLineData();
        int cnt = lineData.getEntryCount();
        ILineDataSet lineDataSet = (ILineDataSet) lineData.getDataSetByIndex(0);
        Entry entryFroIndex = lineDataSet.getEntryForIndex(cnt-1);
        Highlight highlight = new Highlight(entryFroIndex.getX(),entryFroIndex.getY(),0);
        chart.highlightValue(highlight,true);
    }

    /**
     * Looks up the tile buttons, the selection indicators and the title text, then fills each tile
     * from roomSensorArray and wires the day/month toggle.
     */
    public void setSensorLayout() {

        temperature_bt=(Button)findViewById(R.id.temperature_bt);
        humidity_bt=(Button)findViewById(R.id.humidity_bt);
        illumination_bt=(Button)findViewById(R.id.illumination_bt);
        w_bt=(Button)findViewById(R.id.w_bt);

        temperature_btn=(ImageView) findViewById(R.id.temperature_btn);
        humidity_btn=(ImageView) findViewById(R.id.humidity_btn);
        illumination_btn=(ImageView) findViewById(R.id.illumination_btn);
        w_btn=(ImageView) findViewById(R.id.w_btn);

        sensorChartTextView=(TextView)findViewById(R.id.room_temp_txt);

        setTemperatureLayout();
        setHumidityLayout();
        setLuminacenlayout();
        setPowerlayout();
        setDayMonthBtn();
    }

    /**
     * Each press flips dayStatus, clears the chart, and redraws the selected sensor over the other
     * period before updating the button label.
     */
    private void setDayMonthBtn() {
        dayMonthBtn = findViewById(R.id.room_chart_day_or_hour_live);
        dayMonthBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                boolean isDay = dayStatus;
                if(dayStatus){
                    dayStatus = false;
                    resetLineChart();
                    if(recordType == 0 ){
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,DAY);
                    }else {
                        showSensorLineChart(DAY,recordType);
                    }

                }else{
                    dayStatus = true;
                    resetLineChart();
                    if(recordType == 0 ){
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,MONTH);
                    }else {
                        showSensorLineChart(MONTH,recordType);
                    }

                }
                onDayMonthStatusChange();
            }
        });
    }

    /**
     * The label is set in a posted runnable, so it changes after the current click handling
     * returns. It shows the month string while in the month view.
     */
    private void onDayMonthStatusChange(){
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int textStrId = dayStatus? R.string.month:R.string.soild_nas_day;
                dayMonthBtn.setText(textStrId);
            }
        });
    }

    /**
     * Maps the loaded records' type 0 to 3 to the sensor name string, and any other type to an
     * empty name.
     */
    private String getCurrentSensorString() {
        String name;
        switch(historyRecordsData.recordDataType){
            case 0:
                name = getResources().getString(R.string.zwave_device_temperature);
                break;
            case 1:
                name = getResources().getString(R.string.zwave_device_humidity);
                break;
            case 2:
                name = getResources().getString(R.string.zwave_device_luminance);
                break;
            case 3:
                name = getResources().getString(R.string.zwave_device_power);
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Gives the unit appended to a selected value: °C or °F from the camera's temperature flag (1
     * means Celsius), " %" for humidity and luminance, and " Watt" for power.
     */
    private String getCurrentSensorScale() {
        String str;
        switch(historyRecordsData.recordDataType){
            case 0:
                if(cd.temperature_scale_is_Celsius ==1){
                    str = TEMP_C;
                }else {
                    str = TEMP_F;
                }
                break;
            case 1:
                str = " %";
                break;
            case 2:
                str = " %";
                break;
            case 3:
                str = " Watt";
                break;
            default:
                str = "";
                break;
        }
        return str;
    }

    /**
     * Runs as a posted runnable after onCreate returns, so its text replaces the one showSelectBtn
     * set during onCreate. A type outside 0 to 3 leaves the text unchanged.
     */
    public void setSensorTextView(){
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                switch(recordType){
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
     * Truncates the reading to an int before any conversion. For example, "72.9" in °F with
     * Celsius wanted becomes 72, then (72-32)*5/9 = 22.2, which rounds to 22. "21.6" in °C with
     * Fahrenheit wanted becomes 21, then 21*9/5+32 = 69.8, which rounds to 70.
     */
    public void setTemperatureLayout() {
        if(!roomSensorArray[1].equalsIgnoreCase("null")){
            String temperature_string = String.valueOf((int)Double.parseDouble(roomSensorArray[0]));

            String temperature_scale_string = roomSensorArray[1];

            if (temperature_scale_string.equals(TEMP_F)){
                if(cd.temperature_scale_is_Celsius ==1){
                    temperature_string = String.valueOf((int) Math.round(((Double.parseDouble(temperature_string) - 32) * 5) / 9));
                    temperature_scale_string =TEMP_C;
                }
            }else if (temperature_scale_string.equals(TEMP_C)){
                if(cd.temperature_scale_is_Celsius ==0){
                    temperature_string = String.valueOf((int) Math.round(((Double.parseDouble(temperature_string) * 9) / 5) + 32));

                }
            }
            temperature_bt.setText(temperature_string);
        }
    }

    /**
     * The humidity value is shown as received. Its scale string is read but not displayed.
     */
    public void setHumidityLayout(){
        if(!roomSensorArray[3].equalsIgnoreCase("null")){
            String humidity_string = roomSensorArray[2];
            String humidity_scale_string = roomSensorArray[3];

            humidity_bt.setText(humidity_string);
        }
    }

    /**
     * A reading already in "%" is capped at 100. Any other reading is parsed as an integer lux
     * value and turned into a percentage by DeviceUtil.parseLuxToPercentage.
     */
    public void setLuminacenlayout() {
        if(!roomSensorArray[5].equalsIgnoreCase("null")) {
            String lumiance_string = roomSensorArray[4];
            String lumiance_scale_string = roomSensorArray[5];
            if (lumiance_scale_string.equalsIgnoreCase("%")) {

                // A percentage that rounds to 100 or more, such as "100" or "99.5", is shown as
                // 100.
                if (Math.round(Double.parseDouble(lumiance_string)) >= 100) {
                    lumiance_string = "100";
                }

            }else{

                int lux = DeviceUtil.parseLuxToPercentage(Integer.valueOf(lumiance_string));

                lumiance_string = String.valueOf(lux);
            }

            illumination_bt.setText(lumiance_string);
        }
    }

    /**
     * Unlike the other tiles, power is skipped when its value, not its scale, is "null".
     */
    public void setPowerlayout() {
        if(!roomSensorArray[6].equalsIgnoreCase("null")){
            String power_string = roomSensorArray[6];
            String power_scale_string = roomSensorArray[7];

            w_bt.setText(power_string);
        }
    }

    /**
     * Clears the selected value text and the chart's child views. The plotted data itself is
     * replaced by the next setData call.
     */
    private void resetLineChart(){
        displayText.setText("");
        chart.removeAllViews();
    }


    /**
     * Recreates every array so no values from an earlier sensor or fetch remain, then copies the
     * records in order. Index i goes to month slot i, and indices 696 to 719 also fill day slots 0
     * to 23.
     */
    public void showXY(int recordType) {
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

        int size = historyRecordsData.dataArrayList.size();



        switch (recordType){
            case 0:
                // Temperature fills both unit series from the unit the records were stored in. For
                // example, 20 °C also stores 9*20/5+32 = 68 °F, and 68 °F also stores (68-32)*5/9
                // = 20 °C.
                if(historyRecordsData.scaleString.equals(TEMP_C)){
                    int index = 0;
                    for (int i = 0; i < size; i++) {
                        f_data_month[i] = (double)((9*historyRecordsData.dataArrayList.get(i)/5)+32);
                        data_month[i] = (double)(historyRecordsData.dataArrayList.get(i));
                        if(i>695){
                            f_data_day[index] = (double)((9*historyRecordsData.dataArrayList.get(i)/5)+32);
                            data_day[index] = (double)(historyRecordsData.dataArrayList.get(i));
                            index++;
                        }
                    }
                }else{
                    int index = 0;
                    for (int i = 0; i < size; i++) {
                        f_data_month[i] = (double)(historyRecordsData.dataArrayList.get(i));
                        data_month[i] = (double)(((historyRecordsData.dataArrayList.get(i)-32)*5)/9);

                        if(i>695){
                            f_data_day[index] = (double)(historyRecordsData.dataArrayList.get(i));
                            data_day[index] = (double)(((historyRecordsData.dataArrayList.get(i)-32)*5)/9);
                            index++;
                        }
                    }
                }

                // The temperature icon follows the camera's display unit, not the unit of the
                // records.
                if(1 == cd.temperature_scale_is_Celsius){
                    temperature_image.setBackgroundResource(R.drawable.room_control_log_info_c);
                }else{
                    temperature_image.setBackgroundResource(R.drawable.room_control_log_info_f);
                }

                break;
            case 1:

                int index = 0;
                for (int i = 0; i < size; i++) {
                    data_month[i] = (double)(historyRecordsData.dataArrayList.get(i));

                    if(i>695){
                        data_day[index] = (double)(historyRecordsData.dataArrayList.get(i));
                        index++;
                    }
                }

                break;
            case 2:

                index = 0;
                for (int i = 0; i < size; i++) {
                    data_month[i] = (double)(historyRecordsData.dataArrayList.get(i));

                    if(i>695){
                        data_day[index] = (double)(historyRecordsData.dataArrayList.get(i));
                        index++;
                    }
                }
                if(historyRecordsData.scaleString.equals("%")){
                    illumination_image.setBackgroundResource(R.drawable.room_control_log_info_illumination);
                }else{
                    illumination_image.setBackgroundResource(R.drawable.room_control_log_info_illumination);
                }
                break;
            case 3:

                index = 0;
                for (int i = 0; i < size; i++) {
                    data_month[i] = (double)(historyRecordsData.dataArrayList.get(i));

                    if(i>695){
                        data_day[index] = (double)(historyRecordsData.dataArrayList.get(i));
                        index++;
                    }
                    // Negative power readings are clamped to zero in the month series only.
                    if(data_month[i]< 0){
                        data_month[i]= 0.0;
                    }
                }
        }


        // Builds 24 hour labels ending at the current hour from nowTimeValue, with temp staying 0
        // if that value is null or not a number.
        int len = day_x_array.length;

        int temp = 0;
        try {
            temp = Integer.valueOf(historyRecordsData.nowTimeValue);
        }catch (NullPointerException e){
        }catch (NumberFormatException e){
        }
        // hour labels counting back from the current hour, wrapping past midnight
        for (int i=0;i<len;i++){
            // Example with current hour 2: slot 23 gets "2", 22 gets "1", 21 gets "0". Then temp
            // becomes -1, wraps to 23, and slot 20 gets "23".
            if(i==0){
                day_x_array[len-1]=String.valueOf(temp);
            }else {
                if(temp<0)
                    temp+=len;
                day_x_array[len-1-i]=String.valueOf(temp);
            }
            temp--;
        }
    }

    /**
     * Builds the "no data" alert with a single OK button. An unknown id returns null.
     */
    private AlertCustomDialog createDialog(int id) {
        switch (id) {
            case NO_HISTORY_REOCRD_DATA:
                return new AlertCustomDialog(this).setTitle(R.string.no_data)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {})
                        .setCancelButtonGone()
                        .create();
        }
        return null;
    }

    /**
     * Each sensor row's layout, button and image all route to onClick, which compares the view
     * against the same three ids.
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
    public void onClick(View v)
    {

        // A tile still showing the "  -  " placeholder opens the no-data dialog instead of
        // fetching. Power has no such check.
        if((v==findViewById(R.id.temperature_layout))||(v==findViewById(R.id.temperature_bt))||(v==findViewById(R.id.temperature_image))){
            if (temperature_bt.getText().equals("  -  ")) {
                createDialog(NO_HISTORY_REOCRD_DATA).show();
            }
            else {
                // recordType and the indicator change now, before the fetch; the chart changes
                // only when records arrive.
                this.recordType = 0;
                showSelectBtn(0);
                getHistoryRecord(GetZwaveHistoryRecordTask.SensorType.TEMPERATURE);
            }
        }
        else if((v==findViewById(R.id.humidity_layout))||(v==findViewById(R.id.humidity_bt))||(v==findViewById(R.id.humidity_image))){
            if (humidity_bt.getText().equals("  -  ")) {
                createDialog(NO_HISTORY_REOCRD_DATA).show();
            }
            else {
                this.recordType = 1;
                showSelectBtn(1);
                getHistoryRecord(GetZwaveHistoryRecordTask.SensorType.HUMIDITY);
            }
        }
        else if((v==findViewById(R.id.illumination_layout))||(v==findViewById(R.id.illumination_bt))||(v==findViewById(R.id.illumination_image))){
            if (illumination_bt.getText().equals("  -  ")) {
                createDialog(NO_HISTORY_REOCRD_DATA).show();
            }
            else {
                this.recordType = 2;
                showSelectBtn(2);
                getHistoryRecord(GetZwaveHistoryRecordTask.SensorType.LUMINANCE);
            }
        }
        else if((v==findViewById(R.id.w_layout))||(v==findViewById(R.id.w_bt))||(v==findViewById(R.id.w_image))){
            this.recordType = 3;
            showSelectBtn(3);
            getHistoryRecord(GetZwaveHistoryRecordTask.SensorType.POWER);

        }
    }

    /**
     * Sets the title text and makes only the selected sensor's indicator visible. A type outside 0
     * to 3 changes neither.
     */
    private void showSelectBtn(int type){

        switch (type){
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
        changeBackground(type);
    }

    private void changeBackground(int type) {

    }


    /**
     * Shows the loading dialog and runs the fetch for the camera. Both callbacks dismiss the
     * dialog first.
     */
    private void getHistoryRecord(GetZwaveHistoryRecordTask.SensorType sensorType) {
        loadingDailog.show();
        GetZwaveHistoryRecordTask task = new GetZwaveHistoryRecordTask(
                sensorType, mRoomId, new GetZwaveHistoryRecordTask.Callback() {
            @Override
            public void onComplete(ZwaveHistoryRecordsData data) {
                loadingDailog.dismiss();
                // Only a non-empty result replaces the shared records and is redrawn, keeping the
                // current day or month view.
                if(data.dataArrayList.size() > 0){
                    historyRecordsData = data;

                    resetLineChart();
                    showXY(recordType);
                    if(recordType == 0 ){
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,dayStatus?MONTH:DAY);
                    }else {
                        showSensorLineChart(dayStatus?MONTH:DAY,recordType);
                    }

                }else{
                    AlertCustomDialog dialog = new AlertCustomDialog(RoomSensorChart.this);

                    dialog.setMessage(R.string.no_data);
                    dialog.setCancelable(true);
                    dialog.setPositiveButton(R.string.ok, (dialogInterface, i) ->{
                        // On an empty result, pressing OK sets the selection back to the sensor
                        // whose records are still loaded.
                        recordType = historyRecordsData.recordDataType;
                        showSelectBtn(recordType);
                    });
                    dialog.create().show();
                }
            }

            @Override
            public void onError(int statusCode) {
                loadingDailog.dismiss();
                // On failure the selection is restored at once, before the no-data alert appears.
                recordType = historyRecordsData.recordDataType;
                showSelectBtn(recordType);
                AlertCustomDialog dialog = createDialog(NO_HISTORY_REOCRD_DATA);

                dialog.show();
            }
        });
        task.execute(cd);


    }

    /**
     * Maps a day-view index to "MM/d HH:00" using the device's clock, with index 23 as the current
     * hour. For example, at 14:00, hour becomes 9, so index 9 maps to 00:00 today and index 8
     * wraps to 23:00 on the previous date.
     */
    private String getSelectedXAxisDayValue(float x) {

        int[] day_array= new int[24];
        int[] date_array = new int[24];
        int[] month_array = new int[24];

        Calendar c= Calendar.getInstance();
        Calendar prev = (Calendar) c.clone();
        prev.add(Calendar.DATE, -1);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int date = c.get(Calendar.DATE);
        int month=c.get(Calendar.MONTH);
        hour = 23-hour;

        for(int index= day_array.length-1;index>=0;index--){
            int tmpH = index - hour;
            if(tmpH>=0) {
                day_array[index] = Integer.valueOf(tmpH);
                date_array[index] = date;
                month_array[index] = month;
            }else{
                tmpH = (tmpH+24);
                day_array[index] = Integer.valueOf(tmpH);
                date_array[index] = prev.get(Calendar.DATE);
                month_array[index] = prev.get(Calendar.MONTH);
            }
         }
        // Calendar months are zero-based, hence the +1 before padding. The date itself is not
        // zero-padded.
        String hourStr = String.format("%02d",day_array[(int)x]);
        String dateStr = String.valueOf(date_array[(int)x]);
        return String.format("%02d",month_array[(int)x]+1)+"/"+dateStr+" "+hourStr+":00  ";
    }


    /**
     * The day view labels the point from the device clock. The month view counts back whole hours
     * from the camera epoch in UTC: x = 719 is 3600 seconds before it, and x = 0 is 720 hours, or
     * 30 days, before it.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        String tmp = "";
        if(!dayStatus) {
            tmp = getSelectedXAxisDayValue(e.getX()) + e.getY() + getCurrentSensorScale();
            displayText.setText(tmp);
        }else {
            // Epoch values are in seconds here, so the hour offset is multiplied by 3600 and the
            // result by 1000 for Date.
            long epochTime = historyRecordsData.camera_epoch_time - ((720 - (int)e.getX())*60*60);
            SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd HH:00");
            sdf3.setTimeZone(TimeZone.getTimeZone("UTC"));
            tmp = sdf3.format(new Date(epochTime*1000L)) + "  " +e.getY() + getCurrentSensorScale();
            displayText.setText(tmp);
        }

    }

    @Override
    public void onNothingSelected() {

    }
}
