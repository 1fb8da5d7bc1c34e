/*
 * Lets the user pick the trigger ("if" part) of a scene from either devices or rooms, shown in a
 * paged grid. Device, room and scene data are read once from the activity-scoped
 * ZwaveSceneThenSeleteViewModel in onCreateView. Tapping the device or room header clears
 * gridItemLists, refills it for that page or collapses to no page when tapped again, then rebuilds
 * the grid pager and header icons. A grid tap looks the item up in the same list and opens a
 * dialog from SceneIfDialogFactory, or a rejection dialog when a device entry is already part of
 * the scene.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.quavonor.gridviewpager.GridItem;
import com.quavonor.gridviewpager.GridItemClickListener;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.SceneIfSelectionLayoutBinding;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Snapshot;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;

import java.util.ArrayList;
import java.util.Arrays;

public class IfSelectionFragment extends Fragment {
    private SceneIfSelectionLayoutBinding binding;

    private ZwaveSceneThenSeleteViewModel viewModel;
    private ZwaveSceneAllInfoData selectedSceneInfo;

    /**
     * Which list the grid shows; None means both headers are collapsed and the grid is empty.
     */
    private enum PAGES{Device,Room,None};
    private PAGES currentPage = PAGES.None;
    private Typeface itemTypeFace = Typeface.DEFAULT;
    /**
     * Backs the grid; click positions index into this list, so it must only change right before
     * initGridViews rebuilds the pager.
     */
    private ArrayList<GridItem> gridItemLists = new ArrayList<>();
    private ArrayList<ZwaveAllInfoData> deviceList;
    private ArrayList<ZwaveRoomInfoData> roomList;

    public static IfSelectionFragment newInstance(@Nullable Bundle extras) {
        IfSelectionFragment fragment = new IfSelectionFragment();

        if (extras != null) {
            fragment.setArguments(extras);
        }

        return fragment;
    }

    /**
     * Returns a copy of the arguments and clears the originals, so a second call returns an empty
     * bundle.
     */
    public Bundle getFragmentBundle() {
        Bundle extras = (null != getArguments()) ? (Bundle) getArguments().clone() : new Bundle();
        if (null != getArguments()) {
            getArguments().clear();
        }
        return extras;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SceneIfSelectionLayoutBinding.inflate(inflater, container, false);

        // Scoped to the activity, so this fragment shares the view model with the other
        // scene-editing screens of that activity.
        viewModel = ViewModelProviders.of(getActivity())
                .get(ZwaveSceneThenSeleteViewModel.class);

        itemTypeFace = AppUtils.getEasyHomesFontType(0,getActivity().getAssets());
        // Loaded here and used later by cmdDataCopy, so device entries can only be built after the
        // view is created.
        selectedSceneInfo = viewModel.getSelectSceneInfoFromRealm();
        deviceList = viewModel.getCurrentDeviceInfoFromRealm();
        roomList = viewModel.getCurrentRoomInfoFromRealm();

        // Toggles the device page: from None or Room it fills the list and switches to Device;
        // tapping Device again leaves the list empty and returns to None. The grid is rebuilt
        // either way.
        binding.deviceLayout.setOnClickListener(view -> {
            gridItemLists.clear();
            if(currentPage == PAGES.Device){
                binding.functionText.setVisibility(View.VISIBLE);
                binding.mainText.setVisibility(View.GONE);
                currentPage = PAGES.None;
            }else{
                initDeviceDatas();
                binding.functionText.setVisibility(View.GONE);
                binding.mainText.setVisibility(View.VISIBLE);
                currentPage = PAGES.Device;
            }
            initGridViews();
            doChangeIconColor(currentPage);
        });

        // Same toggle as the device header, for the room page.
        binding.RoomLayout.setOnClickListener(view -> {
            gridItemLists.clear();
            if(currentPage == PAGES.Room){
                binding.functionText.setVisibility(View.VISIBLE);
                binding.mainText.setVisibility(View.GONE);
                currentPage = PAGES.None;
            }else{
                initRoomDatas();
                binding.functionText.setVisibility(View.GONE);
                binding.mainText.setVisibility(View.VISIBLE);
                currentPage = PAGES.Room;
            }
            initGridViews();
            doChangeIconColor(currentPage);
        });


        return binding.getRoot();
    }

    private void doChangeIconColor(PAGES page){
        if(page == PAGES.Device){
            binding.deviceIcon.setBackgroundResource(R.drawable.zwave_scene_device_s);
            binding.roomIcon.setBackgroundResource(R.drawable.zwave_scene_room);
        }else if(page == PAGES.Room){
            binding.deviceIcon.setBackgroundResource(R.drawable.zwave_scene_device);
            binding.roomIcon.setBackgroundResource(R.drawable.zwave_scene_room_s);
        }else{
            binding.deviceIcon.setBackgroundResource(R.drawable.zwave_scene_device);
            binding.roomIcon.setBackgroundResource(R.drawable.zwave_scene_room);
        }
    }

    /**
     * Turns every device's command statuses into grid entries. Each status passes a class filter
     * and per-gateway exclusions, master buttons are skipped, and the status is then expanded into
     * one entry per channel, each holding its own copy of the command.
     */
    private void initDeviceDatas (){
        for (ZwaveAllInfoData zInfo : deviceList) {
            SceneDataGridItem sDataTemp;
            for (ZwaveAllInfoData.CmdStatus cmdStatus : zInfo.cmd_Status_list) {
                if ((cmdStatus.cmd_class == 32 || // CMD_CLASS_BASIC
                        cmdStatus.cmd_class == 37 || // CMD_CLASS_SWITCH_BINARY
                        cmdStatus.cmd_class == 38 || // CMD_CLASS_SWITCH_MULTILEVEL
                        cmdStatus.cmd_class == 48 || // CMD_CLASS_SENSOR_BINARY
                        cmdStatus.cmd_class == 49 || // CMD_CLASS_SENSOR_MULTILEVEL
                        cmdStatus.cmd_class == 113 || // CMD_CLASS_ALARM_V2
                        cmdStatus.cmd_class == 98 || // CMD_CLASS_DOOR_LOCK
                        cmdStatus.cmd_class == 50 || // CMD_CLASS_METER
                        cmdStatus.cmd_class == 91 || // CMD_CLASS_CENTRAL_SCENE
                        cmdStatus.cmd_class == 102 || // CMD_CLASS_BARRIER_OPERATOR
                        cmdStatus.cmd_class == 156 || // CMD_CLASS_SENSOR_ALARM
                        cmdStatus.cmd_class == 96 || // CMD_CLASS_MULTI_CHANNEL
                        cmdStatus.cmd_class == 43 || // CMD_CLASS_SCENE_ACTIVATION
                        cmdStatus.cmd_class == 148 ||
                        cmdStatus.cmd_class == 254
                )) {


                } else {
                    Log.e(Snapshot._TAG, "^ filted name:" + zInfo.node_name + ", commandClass:" + cmdStatus.cmd_class);
                    continue;
                }

                // Some gateway types skip certain classes even though they pass the filter above:
                // ABUS gateways drop class 37, CONFIO_ZMOTE and WIFI_DEVICE drop class 96.
                if((zInfo.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) &&(cmdStatus.cmd_class==37)){
                    Log.e(Snapshot._TAG, "^ filted name:" + zInfo.node_name + ", commandClass:" + cmdStatus.cmd_class);
                    continue;
                }
                if((zInfo.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal()) &&(cmdStatus.cmd_class==96)){
                    Log.e(Snapshot._TAG, "^ filted name:" + zInfo.node_name + ", commandClass:" + cmdStatus.cmd_class);
                    continue;
                }
                if((zInfo.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal()) &&(cmdStatus.cmd_class==96)){
                    Log.e(Snapshot._TAG, "^ filted name:" + zInfo.node_name + ", commandClass:" + cmdStatus.cmd_class);
                    continue;
                }


                // First channel to emit. A class-96 status on a multi-channel device starts at
                // channel 1, skipping channel 0, unless its third parameter is 113 or 49.
                int cmdStatsFor = 0;
                int channelCount = 0;

                if (((zInfo.isMulti > 0) || (zInfo.isMultiLevel > 0))
                        && (cmdStatus.cmd_class == 96)
                        && (!(((cmdStatus.parameters[2] == 113) || (cmdStatus.parameters[2] == 49)))/*CMD_CLASS_ALARM_V2*//*CMD_CLASS_SENSOR_MULTILEVEL*/)) {
                    cmdStatsFor = 1;
                }

                // Master buttons produce no entry at all.
                boolean masterBtn = DeviceUtil.isMasterBtn(zInfo, zInfo.cmd_Status_list.indexOf(cmdStatus));
                // Channels span 0 to isMulti + isMultiLevel; for example isMulti 2 and
                // isMultiLevel 0 give 3, so a class-96 status starting at 1 emits channels 1 and
                // 2.
                channelCount = zInfo.isMulti + zInfo.isMultiLevel + 1;
                if (masterBtn) {
                    continue;
                }

                if ((cmdStatus.cmd_class == 96)) {
                    // A class-96 status whose third parameter is 49 gets only channel 0 (it also
                    // starts at 0, see above); every other class also gets a single pass on
                    // channel 0.
                    channelCount = ((cmdStatus.parameters[2] & 255) == 49 ? 1 : channelCount);
                } else {
                    channelCount = 1;
                }
                for (int channelCnt = cmdStatsFor; channelCnt < channelCount; channelCnt++) {
                    if (cmdStatus.cmd_class == 96) {
                        // For devices isABUSZuno accepts, entries with third parameter 37 keep
                        // channels 0 to 3 and all others keep channels 4 and up.
                        if (DeviceUtil.isABUSZuno(zInfo.manufacturerId)) {
                            if (cmdStatus.parameters[2] == 37) {
                                if (channelCnt > 3) {
                                    continue;
                                }
                            } else if (channelCnt < 4) {
                                continue;
                            }
                        }
                    }

                    ZwaveSceneAllInfoData.CmdStatus cmdStatuTemp;
                    try {
                        // A status that cannot be copied is logged and skipped rather than
                        // stopping the whole list.
                        cmdStatuTemp = cmdDataCopy(null, cmdStatus,zInfo.support_other_type);
                        cmdStatuTemp.node_id = zInfo.node_id;
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    if ((((zInfo.isMulti > 0) || (zInfo.isMultiLevel > 0))) && (cmdStatuTemp.support_multichannal_switch == 1)) {
                        // The channel is written into the copy's parameter array, which
                        // cmdDataCopy duplicated, so the device's own status is left unchanged.
                        // Channels the view model reports as invalid are dropped.
                        cmdStatuTemp.parameters[0] = (byte) channelCnt;
                        if (!viewModel.checkMultiChannelDataIsVaild(zInfo.node_id, channelCnt, cmdStatuTemp.parameters[2] & 0xff)) {
                            continue;
                        }
                    }

                    sDataTemp = new SceneDataGridItem(zInfo, cmdStatuTemp, "", R.drawable.transparent);

                    //setting be_selected icon
                    if(!SceneGeneralMethod.checkSceneItemSelectedState(viewModel,4,cmdStatuTemp)){
                        sDataTemp.setIconRes(ParseSceneIconAndValue.device_icon_be_seleted(zInfo,cmdStatus,viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius));
                        sDataTemp.setCheckImgResource(R.drawable.scene_checked_img);
                        sDataTemp.setShowChecked(true);
                    }else{
                        sDataTemp.setIconRes(ParseSceneIconAndValue.device_icon_select(zInfo,cmdStatus,viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius));
                    }

                    //setting text padding
                    int [] textPadding = ParseSceneIconAndValue.showTextPadding(zInfo,cmdStatus,viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius);
                    sDataTemp.setPadding(textPadding[0],textPadding[1],textPadding[2],textPadding[3]);
                    sDataTemp.setGravity(ParseSceneIconAndValue.showTextGravity(zInfo,cmdStatus));

                    //setting center text and text color
                    sDataTemp.setTextInIcon(ParseSceneIconAndValue.showCharSequence(zInfo,cmdStatus,viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius));
                    sDataTemp.setTextInIconColor(ParseSceneIconAndValue.showTextColor(zInfo,cmdStatus));
                    // Channel entries are named as node name plus "#" and the channel, with the
                    // channel's custom name in parentheses when one exists that differs from the
                    // bare number, e.g. "Lamp#2" or "Lamp#2(Desk)". Channels above 0 read the
                    // number from the copy's first parameter, channel 0 from the original status.
                    if (cmdStatus.cmd_class == 96) {
                        if (channelCnt > 0) {
                            int channelNo = cmdStatuTemp.parameters[0] & 255;
                            if (masterBtn) {
                                sDataTemp.setName(zInfo.node_name);
                            } else if (zInfo.multi_channel_name.get(channelNo) == null || zInfo.multi_channel_name.get(channelNo).equals(String.valueOf(channelNo))) {
                                sDataTemp.setName(zInfo.node_name + "#" + channelNo);
                            } else {
                                sDataTemp.setName(zInfo.node_name + "#" + channelNo + "(" + zInfo.multi_channel_name.get(channelNo) + ")");
                            }
                        } else {
                            int channelNo = cmdStatus.parameters[0] & 255;
                            if (zInfo.multi_channel_name.get(channelNo) == null || zInfo.multi_channel_name.get(channelNo).equals(String.valueOf(channelNo))) {
                                sDataTemp.setName(zInfo.node_name + "#" + channelNo);
                            } else {
                                sDataTemp.setName(zInfo.node_name + "#" + channelNo + "(" + zInfo.multi_channel_name.get(channelNo) + ")");
                            }
                        }
                    } else {
                        sDataTemp.setName(zInfo.node_name);
                    }

                    sDataTemp.setShowTextTypeface(itemTypeFace);
                    gridItemLists.add(sDataTemp);



                }
            }
        }
    }

    /**
     * Lists only rooms with a non-zero id that have at least one of a temperature, humidity or
     * light node set; each becomes a ROOM entry with a fixed icon.
     */
    private void initRoomDatas(){
        for(ZwaveRoomInfoData zRoomInfo : roomList){
            if(
                    zRoomInfo.room_id!=0 &&
                            !(zRoomInfo.temp_node_id == 0 && zRoomInfo.humi_node_id == 0 && zRoomInfo.lux_node_id == 0) ) {
                SceneDataGridItem sDataTemp = null;

                sDataTemp = new SceneDataGridItem(zRoomInfo, zRoomInfo.room_name, R.drawable.transparent,false);
                sDataTemp.setTextInIconColor(R.color.white);
                sDataTemp.setGravity(Gravity.CENTER);
                sDataTemp.setIconRes(R.drawable.zwave_room_trigger_scene_list);

                sDataTemp.setShowTextTypeface(itemTypeFace);
                gridItemLists.add(sDataTemp);
            }
        }
    }

    /**
     * Each page holds a 3-by-2 grid, six items. The click listener is attached before initWithData
     * hands over the current list.
     */
    private void initGridViews(){
        binding.mGridViewPager.setPageColumns(3).setPageRows(2).setSelectedColorId(R.color.confio_green).setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void onClick(int page, int position, String docType) {
                SceneDataGridItem selectItem =  (SceneDataGridItem)gridItemLists.get(position);
                if(selectItem.getGridType() == SceneDataGridItem.SceneType.DEVICE) {

                    // Device commands already in the scene are rejected with a dialog and no
                    // trigger dialog is opened; room entries have no such check.
                    if (!SceneGeneralMethod.checkSceneItemSelectedState(viewModel,4, selectItem.getCmdData())) {
                        AlertCustomDialog optionalDialog = new AlertCustomDialog(getActivity())
                                .setTitle(getResources().getString(R.string.scene_selete_failed))
                                .setMessage(getResources().getString(R.string.scene_item_repeated_selection))
                                .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> { });
                        optionalDialog.create().show();
                        return;
                    }

                    // The factory may return null, in which case the tap does nothing.
                    AlertCustomDialog optionalDialog = SceneIfDialogFactory.switchDeviceDialog(getActivity(),viewModel,selectItem.getzData(),selectItem.getCmdData(),null);
                    if (optionalDialog != null) {
                        optionalDialog.show();
                    }
                }else if(selectItem.getGridType() == SceneDataGridItem.SceneType.ROOM) {
                    AlertCustomDialog optionalDialog = SceneIfDialogFactory.switchRoomDialog(getActivity(),viewModel,selectItem.getzRoomData(),selectItem.getCmdData());
                    if (optionalDialog != null) {
                        optionalDialog.show();
                    }
                }
            }
        }).initWithData(gridItemLists);
    }

    /**
     * Builds a scene command from a device command: a new object from the selected scene when none
     * is passed in, otherwise the given one is overwritten. The parameter array is copied, not
     * shared, and parse_Parameters then runs on the copied values.
     */
    public ZwaveSceneAllInfoData.CmdStatus cmdDataCopy(ZwaveSceneAllInfoData.CmdStatus cmdDataStatus,ZwaveAllInfoData.CmdStatus tempCmdStatus,int support_wall_switch){

        ZwaveSceneAllInfoData.CmdStatus commandStatus = (cmdDataStatus == null) ? selectedSceneInfo.createCmdStatusObj() : cmdDataStatus;

        commandStatus.support_wall_switch = support_wall_switch;

        commandStatus.device_support_type = tempCmdStatus.device_support_type;
        commandStatus.routing_sensor_binary = tempCmdStatus.routing_sensor_binary;
        commandStatus.generic = tempCmdStatus.generic;
        commandStatus.specific = tempCmdStatus.specific;
        commandStatus.cmd_on_off_status = tempCmdStatus.cmd_on_off_status;
        commandStatus.cmdLen = tempCmdStatus.cmdLen;
        commandStatus.cmd_class = tempCmdStatus.cmd_class;
        commandStatus.cmd = tempCmdStatus.cmd;
        commandStatus.parameters = Arrays.copyOfRange(tempCmdStatus.parameters,0,tempCmdStatus.parameters.length);
        commandStatus.parse_Parameters(commandStatus.generic, commandStatus.specific, commandStatus.device_support_type, commandStatus.routing_sensor_binary, false,false);

        return commandStatus;
    }

}
