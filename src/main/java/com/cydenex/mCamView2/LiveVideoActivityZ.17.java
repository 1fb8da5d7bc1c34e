package com.cydenex.mCamView2;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    CameraData cd;
    ImageView[] dotViews;
    private LiveVideoActivityZViewModel viewModel;
    public int temperature_scale_is_Celsius = -1;
    int thermostatInitValue = -1;

    private void setupSeekArc(final SeekArc thermometerSeekArc, final TextView thermometerTextView) {
        // -1 means no value has been set yet. Start at the lowest value of the scale.
        if (thermostatInitValue == -1){ // original value
            if(cd.temperature_scale_is_Celsius == 0){ // Fahrenheit degrees,  init with lowest value
                thermostatInitValue = 43;//ok, init value
            }
            else { // Celsius degrees,
                thermostatInitValue = 6;//ok, init value
            }
        }


        String temp_thermometerInitInt = String.valueOf(thermostatInitValue);

        changeThermostatProgress(thermometerSeekArc, thermostatInitValue);
        thermometerTextView.setText((cd.temperature_scale_is_Celsius == 0)?(temp_thermometerInitInt+"\u00b0F"):(temp_thermometerInitInt+"\u00b0C"));

        thermometerSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekArc thermometerSeekArc) {
            }

            @Override
            public void onStartTrackingTouch(SeekArc thermometerSeekArc) {
            }

            @Override
            public void onProgressChanged(SeekArc thermometerSeekArc, int progress, boolean fromUser) {
                String thermometerInputInt = String.valueOf(convertThermometerSeekArcProgressByScale(thermometerSeekArc.getProgress()));

                if(cd.temperature_scale_is_Celsius == 0) // Fahrenheit degrees
                    thermometerTextView.setText(thermometerInputInt + "\u00b0F");
                else // Celsius degrees
                    thermometerTextView.setText(thermometerInputInt + "\u00b0C");
            }
        });
    }

    private void changeThermostatProgress(final SeekArc _thermometerSeekArc, int _thermometerInputInt) {
        if(cd.temperature_scale_is_Celsius == 0) // Fahrenheit degrees
        {
            if(_thermometerInputInt < 43) // min range
                _thermometerInputInt = 43;
            else if(_thermometerInputInt > 82) // max range
                _thermometerInputInt = 82;
        }
        else if(cd.temperature_scale_is_Celsius == 1) // Celsius degrees
        {
            if(_thermometerInputInt < 6) // min range
                _thermometerInputInt = 6;
            else if(_thermometerInputInt > 28) // max range
                _thermometerInputInt = 28;
        }

        // step the arc forward until it shows the requested temperature
        while (convertThermometerSeekArcProgressByScale(_thermometerSeekArc.getProgress()) != _thermometerInputInt) {
            _thermometerSeekArc.setProgress(_thermometerSeekArc.getProgress()+1);
        }
    }

    private int convertThermometerSeekArcProgressByScale(int thermometerSeekArc_getProgress) {
        int output_temperature = 0;
        if (cd.temperature_scale_is_Celsius == 0) { // Fahrenheit
            final int max_temperature = 82;
            final int min_temperature = 43;
            // Progress 0..100 maps linearly onto 43..82. Example: progress 50 gives round(39 *
            // 0.5) = 20, plus 43, which is 63 °F.
            output_temperature = (int) ((float) (Math.round((max_temperature - min_temperature) * (thermometerSeekArc_getProgress / 100f)) + min_temperature));

        } else if (cd.temperature_scale_is_Celsius == 1) { // Celsius
            final int max_temperature = 28;
            final int min_temperature = 6;

            // Same mapping onto 6..28. Example: progress 50 gives round(22 * 0.5) = 11, plus 6,
            // which is 17 °C. Any other scale value returns 0.
            output_temperature = (int) ((float) (Math.round((max_temperature - min_temperature) * (thermometerSeekArc_getProgress / 100f)) + min_temperature));
        }

        return output_temperature;
    }


    int status;
    int percentage;
    int upgrade_failedReason = -1;
    int upgrade_responseCode;

    int showupgrade(byte[] message, int len)
    {
        status = 0;

        int tlvlen = 0;
        if (message == null || message.length < 4)
            return status;
        // Bytes 2 and 3 hold the data length, high byte first. Example: 0x01, 0x20 gives 288.
        int data_len = (Utility.toUnsigned(message[2]) << 8) + Utility.toUnsigned(message[3]);

        // TLV entries start at offset 6, each as type byte, length byte, then value. The loop
        // stops at data_len or at the end of the array, whichever comes first. The i + 2 bound
        // keeps the first value byte inside the array.
        for (int i = 6; i < data_len && i + 2 < message.length; i += tlvlen + 2) {
            tlvlen = Utility.toUnsigned(message[i + 1]);
            switch (message[i]) {
                case 0x9:
                    // Values are read as signed bytes, so 0x80..0xFF come out negative.
                    upgrade_responseCode = message[i + 2];
                    Log.i("LiveVideoActivityZ", "upgrade_responseCode == "+ upgrade_responseCode);
                    break;
                case 0xa:
                    upgrade_failedReason = message[i + 2];
                    Log.i("LiveVideoActivityZ", "upgrade_failedReason == "+ upgrade_failedReason);
                    break;
                case (byte) 0x1e:
                    // -1 means no status entry has been handled yet. On the first one, any nonzero
                    // status is reported as 5. Later status entries are taken as sent, and they
                    // reset percentage to -1.
                    if(-1 == upgrade_failedReason) { // first time
                        status = message[i + 2];
                        if (status != 0) status = 5;
                        upgrade_failedReason = 1;
                    }
                    else {
                        percentage = -1;
                        status = message[i+2];
                    }
                    Log.i("LiveVideoActivityZ", "upgrade_status == "+ status);
                    break;
                case (byte) 0x1f:
                    percentage = message[i+2];
                    Log.i("LiveVideoActivityZ", "percentage == "+ percentage);
                    break;
            }
        }
        Log.i("LiveVideoActivityZ", "upgrade status = "+ status);

        return status;
    }

    public static long byteArrayTolong(byte[] array)
    {
        // Reads the first 8 bytes, low byte first. Fewer than 8 bytes throws
        // BufferUnderflowException. Example: {1,0,0,0,0,0,0,0} gives 1.
        ByteBuffer buffer = ByteBuffer.wrap(array);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return (long)(buffer.getLong());
    }


    public byte[] toByteArray(int value) {
        // High byte first, which is the opposite order to byteArrayTolong. Example: 0x01020304
        // gives {1,2,3,4}.
        byte[] ret = new byte[4];
        for (int x = 3; x > -1; x--) {
            ret[x] = new Integer(value & 0xFF).byteValue();
            value = (value >> 8);
        }
        return ret;
    }

/*Z-wave*/
    View view;
    View view2;
    RelativeLayout zwave_x1;
    RelativeLayout zwave_x2;
    HorizontalScrollView zwave_hs2_all_device;
    HorizontalScrollView zwave_hs_all_device;
    RelativeLayout zwave_rl_all_device_down;
    RelativeLayout zwave_rl_all_device_up;
    private boolean initRoomFinish = false;

    ViewPagerListen mViewPager;
    public void initDot(){

        // One dot per page. viewList must not be empty, or selecting dot 0 fails. Dots are
        // appended without clearing, so this runs once per setup.
        dotViews = new ImageView[viewList.size()];

        for(int i = 0;i<dotViews.length;i++){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.dot);
            imageView.setLayoutParams(params);
            dotLayout.addView(imageView);
            dotViews[i] = (ImageView) dotLayout.getChildAt(i);
            dotViews[i].setSelected(false);
            dotViews[i].setOnClickListener(this);
            // The tag holds the page index that onClick reads back.
            dotViews[i].setTag(i);
        }
        currentPage = 0;
        dotViews[currentPage].setSelected(true);
    }

    public void setCurrentPage(int position){
        // Out-of-range positions are ignored.
        if (position < 0 || position >= viewList.size())
            return;
        mViewPager.setCurrentItem(position);

        mViewPager.getAdapter().notifyDataSetChanged();
    }

    int currentPage = 0;
    LinearLayout dotLayout;
    View v2;
    List<View> viewList;
    public void setCurrentDot(int position){
        if(position < 0 || position > viewList.size() - 1 || currentPage == position){
            return;
        }
        // This must run before currentPage is updated, because the old dot is cleared through
        // currentPage.
        dotViews[position].setSelected(true);
        dotViews[currentPage].setSelected(false);
    }
    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
        currentPage = position;

    }

    //点击事件
    @Override
    public void onClick(View v) {
        Log.i("LiveVideoActivityZ", "onclick");
        int position = (Integer)v.getTag();

        setCurrentPage(position);
        setCurrentDot(position);
        currentPage = position;
    }

    public void setupRoom(){
        // Room pages are built only once. Later calls do nothing.
        if(!initRoomFinish) {
            // A single entry leaves only the unassigned page.
            if(zRoomData_get.ZwaveRoomAllInfoDataArray.size() == 1) { // only one room entry
                initRoomViewOnlyUnassigned();
            }else{
                initRoomView();
            }
            initRoomFinish = true;
        }
    }

//Z-wave
    ZwaveRoomInfoData zRoomData_get;

    private void initRoomViewOnlyUnassigned(){
        viewList.add(v2);
        mViewPager.getAdapter().notifyDataSetChanged();

        // This relies on viewList holding exactly one page before v2 is added, so that v2 lands at
        // index 1.
        view2 = viewList.get(1);
        Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);
        zwave_rl_all_device_up = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_all_device);
        zwave_rl_all_device_down = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_all_device);
        zwave_rl_all_device_up.setVisibility(View.VISIBLE);
        zwave_rl_all_device_down.setVisibility(View.VISIBLE);


        zwave_hs_all_device = new HorizontalScrollView(this);
        zwave_hs2_all_device = new HorizontalScrollView(this);
        zwave_x1 = new RelativeLayout(this);
        zwave_x2 = new RelativeLayout(this);

        zwave_hs_all_device.addView(zwave_x1);
        zwave_rl_all_device_up.addView(zwave_hs_all_device);
        zwave_hs2_all_device.addView(zwave_x2);
        zwave_rl_all_device_down.addView(zwave_hs2_all_device);

        initDot();
        Zwave_room_page[1].setVisibility(View.GONE);
        zwave_rl_all_device_up.setVisibility(View.VISIBLE);
        zwave_rl_all_device_down.setVisibility(View.VISIBLE);
    }

    /**
     * Slot 0 is left unused so that the index matches the page number. The array copies the field
     * values when the object is built. Storing into an element later does not change the named
     * fields.
     */
    RelativeLayout[] Zwave_room_page = {reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3, Zwave_room_page_4, Zwave_room_page_5, Zwave_room_page_6};
    private void initRoomView(){
        /*one grid page for every 4 rooms*/
        ArrayList<ZwaveRoomInfoData> getZwaveRoomAllInfoDataArray = zRoomData_get.ZwaveRoomAllInfoDataArray;
        // One 2x2 grid page per 4 rooms, rounded up. Example: 9 rooms gives 2 full pages plus 1,
        // so 3 pages.
        int notScrollItemPerRow = getZwaveRoomAllInfoDataArray.size()%4;
        int notScrollRow = getZwaveRoomAllInfoDataArray.size()/4;
        if(notScrollItemPerRow != 0)
            notScrollRow = notScrollRow + 1;

        for(int row = 0; row < notScrollRow; row++)
        {
            GridView zwGrid=new GridView(this); //Create a InstanceGridView
            // The page index is passed to the adapter for each page.
            zwGrid.setAdapter(new RoomGridViewAdapter(LiveVideoActivityZ.this, row , viewModel)); //CreateAdpter
            zwGrid.setClickable(true);
            zwGrid.setFocusable(true);
            zwGrid.setNumColumns(2); // each page 4 items (2x2 GridView matrix (2 nums for the row and 2 nums for the column)

            viewList.add(zwGrid);
        }

        mViewPager.getAdapter().notifyDataSetChanged();

        initDot();
    }

}
