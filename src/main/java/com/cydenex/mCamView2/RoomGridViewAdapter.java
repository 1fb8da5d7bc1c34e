package com.cydenex.mCamView2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.cydenex.mCamView2.databinding.LiveRoomItemLayoutBinding;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page (up to four rooms) of the room tiles on the live page. A tile shows the room's name,
 * its sensor readings and power / alarm toggles. Taps go to the view model as room events; while
 * a power or alarm change is pending the tile shows a spinner and every tile stops taking taps,
 * until the page calls stopProgressAnimation and setClickable(true).
 */
public class RoomGridViewAdapter extends BaseAdapter implements RoomSquareStatusListener {
    private static final int ROOMS_PER_PAGE = 4;

    private final Context context;
    private final int page;
    private final LiveVideoActivityZViewModel viewModel;
    private final ObservableBoolean clickable = new ObservableBoolean(true);
    private List<ZwaveRoomInfoData> rooms = new ArrayList<>();
    // the room whose change is pending (-1: none)
    private int progressRoomId = -1;
    // the page's key of the rooms' stored {power, alarm} pairs in ZwaveShareData.nodeID_map
    private final String pairKey;

    public RoomGridViewAdapter(Context context, int page, LiveVideoActivityZViewModel viewModel, String pairKey) {
        this.context = context;
        this.page = page;
        this.viewModel = viewModel;
        this.pairKey = pairKey;
        loadRooms();
    }

    // This page's slice of the selected gateway's rooms.
    private void loadRooms() {
        List<ZwaveRoomInfoData> all = viewModel.getCurrentRoomInfoFromRealm();
        int from = Math.min(page * ROOMS_PER_PAGE, all.size());
        int to = Math.min(from + ROOMS_PER_PAGE, all.size());
        rooms = new ArrayList<>(all.subList(from, to));
    }

    @Override
    public void notifyDataSetChanged() {
        loadRooms();
        super.notifyDataSetChanged();
    }

    public ObservableBoolean getClickable() {
        return clickable;
    }

    public void setClickable(boolean enable) {
        clickable.set(enable);
    }

    public void stopProgressAnimation() {
        progressRoomId = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public ZwaveRoomInfoData getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return rooms.get(position).room_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveRoomItemLayoutBinding binding = convertView == null ? null : DataBindingUtil.getBinding(convertView);
        if (binding == null) binding = LiveRoomItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
        ZwaveRoomInfoData room = rooms.get(position);
        binding.setItem(room);
        binding.setAdapter(this);
        binding.setListener(this);
        binding.setSensor(new RoomSensorData(room, viewModel));
        binding.executePendingBindings();

        binding.roomName.setText(room.room_name);
        binding.RoomPowerButton1.setChecked(isRoomOn(room));
        // the room's stored alarm state: index 1 of its pair, on (1) until one is stored
        Map<String, Integer[]> pairs = ZwaveShareData.instance().nodeID_map == null ? null : ZwaveShareData.instance().nodeID_map.get(pairKey);
        Integer[] pair = pairs == null ? null : pairs.get("" + room.room_id);
        binding.RoomAlarmButton1.setChecked(pair == null || pair[1] == 1);

        if (room.room_id == progressRoomId) {
            binding.RoomMainProgressButton1.setVisibility(View.VISIBLE);
            RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(900);
            spin.setRepeatCount(Animation.INFINITE);
            binding.RoomMainProgressButton1.startAnimation(spin);
        } else {
            binding.RoomMainProgressButton1.clearAnimation();
            binding.RoomMainProgressButton1.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    // A room is "on" when any switch among its devices is on.
    private boolean isRoomOn(ZwaveRoomInfoData room) {
        if (viewModel.getZwaveParseData() == null || room.room_node_id == null) return false;
        for (int nodeId : room.room_node_id) {
            ZwaveAllInfoData device = viewModel.getDeviceDataById(nodeId);
            if (device == null || device.cmd_Status_list == null) continue;
            for (ZwaveAllInfoData.CmdStatus status : device.cmd_Status_list) {
                if (status.support_switch == 1 && status.cmd_on_off_status > 0) return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(ZwaveRoomInfoData room) {
        viewModel.onItemClick(room);
    }

    @Override
    public void onPowerChange(ZwaveRoomInfoData room, View view) {
        startProgress(room);
        viewModel.onPowerChange(room, ((CompoundButton) view).isChecked());
    }

    @Override
    public void onAlarmChange(ZwaveRoomInfoData room, View view) {
        boolean on = ((CompoundButton) view).isChecked();
        startProgress(room);
        viewModel.onAlarmChange(room, on);
    }

    private void startProgress(ZwaveRoomInfoData room) {
        progressRoomId = room.room_id;
        setClickable(false);
        super.notifyDataSetChanged();
    }
}
