package com.cydenex.mCamView2;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.util.ArrayList;
import java.util.List;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener,
        TextureViewScaler.OnDoubleTapPosition {

    private CameraData gatewayCameraData;

    private LiveVideoActivityZViewModel viewModel;

    List<View> viewList;

    ViewPagerListen mViewPager;

    View view;
    View view2;
    View v2;

    ImageView[] dotViews;
    int currentPage = 0;

    LinearLayout dotLayout;

    private boolean initRoomFinish = false;

    ZwaveRoomInfoData zRoomData_get;
    ArrayList<ZwaveAllInfoData> node_list;

    int zwave_node_count = 0;

    HorizontalScrollView  zwave_hs_all_device, zwave_hs2_all_device;
    RelativeLayout zwave_rl_all_device_up, zwave_rl_all_device_down;
    RelativeLayout zwave_x1, zwave_x2;

    RelativeLayout[] Zwave_room_page = new RelativeLayout[]{reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3, Zwave_room_page_4, Zwave_room_page_5, Zwave_room_page_6};

    public void onTemperatureScaleToggle(SeekArc seekArc, TextView text_temperature_high, TextView temp_range_min_textView, TextView temp_humi_high_textView, TextView temp_unit_Text, View clickedView) {
        // The scale is flipped before the progress is converted, so the conversion and every label
        // below use the new scale. A value of 0 means Fahrenheit.
        if (gatewayCameraData.temperature_scale_is_Celsius == 0) {
            gatewayCameraData.temperature_scale_is_Celsius = 1;
        } else {
            gatewayCameraData.temperature_scale_is_Celsius = 0;
        }

        int progress = seekArc.getProgress();

        int RealTemperatureValue = convertThermometerSeekArcProgressByScale(progress);

        String showText = "";
        if (gatewayCameraData.temperature_scale_is_Celsius == 0) {
            showText = "\u00b0F";
        } else {
            showText = "\u00b0C";
        }

        text_temperature_high.setText(String.valueOf(RealTemperatureValue) + showText);
        // These fixed range labels change only with the scale. They do not depend on the arc
        // progress.
        temp_range_min_textView.setText((gatewayCameraData.temperature_scale_is_Celsius == 0) ? "43\u00b0F" : "6\u00b0C");

        temp_humi_high_textView.setText(gatewayCameraData.temperature_scale_is_Celsius == 0 ? "82" : "28");
        temp_unit_Text.setText((gatewayCameraData.temperature_scale_is_Celsius != 0) ? "\u00b0C" : "\u00b0F");

    }

    public void initDot() {

        // This needs at least one page in viewList, or the dotViews[currentPage] call below
        // throws. It also expects dotLayout to start empty, so that child i is the dot just added.
        dotViews = new ImageView[viewList.size()];
        for (int i = 0; i < dotViews.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageview = new ImageView(this);
            imageview.setBackgroundResource(R.drawable.dot);
            imageview.setLayoutParams(lp);
            dotLayout.addView(imageview);
            dotViews[i] = (ImageView) dotLayout.getChildAt(i);
            dotViews[i].setSelected(false);
            dotViews[i].setOnClickListener(this);
            // The tag holds the page index that onClick reads back as an Integer.
            dotViews[i].setTag(i);
        }

        currentPage = 0;
        dotViews[currentPage].setSelected(true);
    }

    public void setCurrentPage(int position) {
        if (position < 0 || position >= viewList.size()) {
            return;
        }

        mViewPager.setCurrentItem(position);
        mViewPager.getAdapter().notifyDataSetChanged();
    }


    public void setCurrentDot(int position) {
        // currentPage must still hold the previous page here, which is why callers update it only
        // after this call. The new dot is selected before the old one is cleared.
        if (position < 0 || position > viewList.size() - 1 || currentPage == position) {
            return;
        }

        dotViews[position].setSelected(true);
        dotViews[currentPage].setSelected(false);
    }


    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
        currentPage = position;
    }


    @Override
    public void onClick(View v) {
        Log.i("TuyaLiveVideoActivityZ", "onclick");
        // This works only for the dots tagged in initDot. A view with no Integer tag would fail
        // this cast.
        int position = (Integer) v.getTag();
        setCurrentPage(position);
        setCurrentDot(position);
        currentPage = position;
    }

    public void setupRoom() {
        // This runs once. A single room list shows only the unassigned page, and any other count
        // builds room grid pages.
        if (!initRoomFinish) {
            if (zRoomData_get.ZwaveRoomAllInfoDataArray.size() == 1)
                initRoomViewOnlyUnassigned();
            else
                initRoomView();
            initRoomFinish = true;
        }
    }


    private void initRoomViewOnlyUnassigned() {
        // This assumes one page is already in viewList, so that v2 lands at index 1.
        viewList.add(v2);

        mViewPager.getAdapter().notifyDataSetChanged();

        view2 = viewList.get(1);
        Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

        zwave_rl_all_device_up = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_all_device);
        zwave_rl_all_device_down = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_all_device);

        zwave_rl_all_device_up.setVisibility(View.VISIBLE);
        zwave_rl_all_device_down.setVisibility(View.VISIBLE);

        // A HorizontalScrollView takes a single child, so each one wraps a RelativeLayout that can
        // hold many device views.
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


    private void initRoomView() {

        ArrayList<ZwaveRoomInfoData> Rooms = zRoomData_get.ZwaveRoomAllInfoDataArray;

        // four rooms per page, rounded up
        int roomSize = Rooms.size() % 4;
        // For example, 9 rooms gives 9 / 4 = 2 with remainder 1, so 3 pages. An empty room list
        // gives no pages.
        int pageSize = Rooms.size() / 4;

        if (roomSize != 0)
            pageSize += 1;

        for (int i = 0; i < pageSize; ++i) {
            GridView gridView = new GridView(this);
            // The adapter gets the page index i to pick its slice of rooms.
            gridView.setAdapter(new RoomGridViewAdapter(this,i, viewModel));
            gridView.setClickable(true);
            gridView.setFocusable(true);
            gridView.setNumColumns(2);

            viewList.add(gridView);
        }

        mViewPager.getAdapter().notifyDataSetChanged();
        initDot();
    }


    public String getSensorValueForSingleRoom(ZwaveRoomInfoData room_item) {
        String temperature_scale = "null", humidity_scale = "null", luminance_scale = "null";
        // A reading that matches no node keeps -1 and the scale "null". If several nodes match,
        // the last one wins.
        double temperature_value = -1, humidity_value = -1, luminance_value = -1;

        // zwave_node_count must not exceed node_list.size().
        for (int i = 0; i < zwave_node_count; i++) {
            ZwaveAllInfoData z_item_node = node_list.get(i);

            if (room_item.temp_node_id == z_item_node.node_id) {
                temperature_value = z_item_node.temperature_str;
                temperature_scale = z_item_node.temperature_scale;
            }

            if (room_item.humi_node_id == z_item_node.node_id) {
                humidity_value = z_item_node.humidity_str;
                humidity_scale = z_item_node.humidity_scale;
            }

            if (room_item.lux_node_id == z_item_node.node_id) {
                luminance_value = z_item_node.luminance_str;
                luminance_scale = z_item_node.luminance_scale;
            }
        }

        // Humidity and luminance are truncated to int, while temperature keeps its fraction. For
        // example, 21.5 and 45.8 give "21.5,…,45,…".
        return String.valueOf(temperature_value) + ',' + temperature_scale + ',' + String.valueOf((int) humidity_value)
                + ',' + humidity_scale + ',' + String.valueOf((int) luminance_value) + ',' +luminance_scale;
    }

    
}
