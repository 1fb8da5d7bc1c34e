/*
 * Builds the "then" (action) side of a scene editor from two grids. The top grid is a menu of five
 * categories: device, room, group, gateway and sequencer. The second grid lists the items of the
 * open category. onCreateView loads the scene, devices, rooms and groups from the activity-scoped
 * view model and shows the menu. A category tap collapses the menu to one row, refills
 * gridItemLists through one of the init*Datas methods and rebuilds the second grid with
 * initGridViews. An item tap there shows a refusal dialog, opens a settings dialog, or adds the
 * command straight to the scene through the view model. currentPage, functionItemLists and
 * gridItemLists are shared state that both click listeners read and rewrite in place.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.quavonor.gridviewpager.GridItem;
import com.quavonor.gridviewpager.GridItemClickListener;
import com.quavonor.gridviewpager.GridItemLongClickListener;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.SceneThenSelectionLayoutBinding;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.SceneSequencer.SceneSequencerDialog;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;

import java.util.ArrayList;
import java.util.Arrays;

public class ThenSelectionFragment extends Fragment {

    /**
     * Set in onCreateView; both grids and the two header texts are reached through it, so every
     * other method assumes the view has been created.
     */
    private SceneThenSelectionLayoutBinding binding;
    /**
     * Obtained with the activity as owner, so fragments of the same activity get the same instance
     * and see the same scene being edited.
     */
    private ZwaveSceneThenSeleteViewModel viewModel;
    private ArrayList<ZwaveAllInfoData> deviceList;//All Zwave Device information
    private ArrayList<ZwaveRoomInfoData> roomList;//All Zwave Room information
    private ArrayList<ZwaveRoomInfoData> groupList;// All Zwave Group information
    /**
     * Serves as the template that cmdDataCopy asks for new scene command objects, and is checked
     * for an existing sequencer before another one is offered.
     */
    private ZwaveSceneAllInfoData selectedSceneInfo;

    /**
     * While this is false, initDeviceDatas drops multilevel switch entries of ABUS gateway
     * devices.
     */
    boolean isOnlyHasABUSDeviceInIF = false;

    /**
     * Holds the five category items in the order set by resetFunctionItemLists; the menu's click
     * position indexes straight into this list.
     */
    ArrayList<GridItem> functionItemLists = new ArrayList<>();

    /**
     * None means no category is open, which is also the state after the sequencer is chosen or an
     * open category is tapped again.
     */
    private enum PAGES {Device, Room, Group, Gateway, None};
    private PAGES currentPage = PAGES.None;
    private Typeface itemTypeFace = Typeface.DEFAULT;
    /**
     * Cleared on every menu tap and refilled by one init*Datas method; initGridViews casts each
     * entry to SceneDataGridItem, so only that type may be added.
     */
    private ArrayList<GridItem> gridItemLists = new ArrayList<>();

    /**
     * Stores the given bundle as the fragment arguments unchanged.
     */
    public static ThenSelectionFragment newInstance(Bundle arguments) {
        ThenSelectionFragment thenSelectionFragment = new ThenSelectionFragment();
        thenSelectionFragment.setArguments(arguments);
        return thenSelectionFragment;
    }

    /**
     * Returns a copy of the arguments and then empties the originals, so a second call yields an
     * empty bundle; with no arguments a new empty bundle is returned.
     */
    public Bundle getFragmentBundle() {
        if (getArguments() != null) {
            Bundle bundle = (Bundle) getArguments().clone();
            getArguments().clear();
            return bundle;
        } else
            return new Bundle();
    }

    /**
     * Loads all data before the menu is built, because the menu listener and the init*Datas
     * methods read these fields without reloading them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SceneThenSelectionLayoutBinding.inflate(inflater, container, false);

        viewModel = ViewModelProviders.of(getActivity()).get(ZwaveSceneThenSeleteViewModel.class);
        selectedSceneInfo = viewModel.getSelectSceneInfoFromRealm();
        deviceList = viewModel.getCurrentDeviceInfoFromRealm();
        roomList = viewModel.getCurrentRoomInfoFromRealm();
        // Groups share the room data type, so the group list is taken from the array inside the
        // result of getAllGroupInfo.
        groupList = viewModel.getAllGroupInfo().ZwaveRoomAllInfoDataArray;

        // Font index 0 is applied to every menu and item label built later.
        itemTypeFace = AppUtils.getEasyHomesFontType(0, getActivity().getAssets());

        // The menu list must be filled before initWithData at the end of this chain shows it.
        resetFunctionItemLists();
        // Three columns by two rows gives six slots, so all five categories fit on one page in
        // this expanded state.
        binding.functionViewPager.setPageColumns(3).
                setPageRows(2).
                setSelectedColorId(R.color.confio_green).
                setGridItemClickListener(new GridItemClickListener() {
                    @Override
                    public void onClick(int page, int position, String title) {

                        // The position is used directly as an index into functionItemLists, which
                        // relies on the pager numbering items across pages.
                        GridItem gridItem = functionItemLists.get(position);

                        // Cleared before any branch runs, so a repeated tap on the open category
                        // or a sequencer tap leaves the second grid empty when it is rebuilt.
                        gridItemLists.clear();
                        // Collapses the menu to a single row of three unless it is already one row
                        // or the sequencer was tapped, and swaps the two header texts.
                        if (binding.functionViewPager.getPageRows() != 1 && !gridItem.getName().equals(getResources().getString(R.string.sequencer))){
                            binding.functionViewPager.setPageColumns(3).setPageRows(1).initWithData(functionItemLists);
                            binding.functionText.setVisibility(View.GONE);
                            binding.mainText.setVisibility(View.VISIBLE);
                        }

                        // Tapping the open category again restores the two-row menu and closes it.
                        // reShowD4status also rebuilds the now empty second grid.
                        if (gridItem.getName().equals(getResources().getString(R.string.log_mask_device))) {
                            if (currentPage == PAGES.Device) {
                                reShowD4status();
                                return;
                            }
                            initDeviceDatas();
                            currentPage = PAGES.Device;
                        } else if (gridItem.getName().equals(getResources().getString(R.string.log_mask_room))) {
                            if (currentPage == PAGES.Room) {
                                reShowD4status();
                                return;
                            }
                            initRoomDatas();
                            currentPage = PAGES.Room;
                        } else if (gridItem.getName().equals(getResources().getString(R.string.group))) {
                            if (currentPage == PAGES.Group) {
                                reShowD4status();
                                return;
                            }
                            initGroupDatas();
                            currentPage = PAGES.Group;
                        } else if (gridItem.getName().equals(getResources().getString(R.string.gateway))) {
                            if (currentPage == PAGES.Gateway) {
                                reShowD4status();
                                return;
                            }
                            // The gateway item codes depend on the stored camera data, so the
                            // current record is fetched at tap time.
                            initGatewayDatas(viewModel.getCurrentCameraDataFromRealm());
                            // With three columns and one row, gateway (index 3) falls on the
                            // second page, index 1, so the pager is moved there to keep it in
                            // view.
                            binding.functionViewPager.setCurIndex(1);
                            currentPage = PAGES.Gateway;
                        } else if (gridItem.getName().equals(getResources().getString(R.string.sequencer))){

                            // When the scene already has a sequencer, a toast is shown and the
                            // second grid is rebuilt from the list just cleared, leaving it empty
                            // while currentPage keeps its value.
                            if (SceneGeneralMethod.isSequencerExited(selectedSceneInfo)){
                                ToastUtil.getInstance().showToast(getActivity(), "Sequencer already exists.");
                                initGridViews();
                                return;
                            }

                            // Restores the two-row menu before the dialog opens; the new command
                            // is made from a fresh scene object, not from selectedSceneInfo as
                            // cmdDataCopy does.
                            reShowD4status();
                            ZwaveSceneAllInfoData.CmdStatus cmdStatus = new ZwaveSceneAllInfoData().createCmdStatusObj();

                            SceneSequencerDialog dialog = new SceneSequencerDialog(getActivity(),null);
                            // When the dialog reports its data, getSequencerCmd fills loop count
                            // and delay into the blank command, which is then added to the scene.
                            dialog.setDialogCallback(obj -> viewModel.addThenSelectionToSceneInfo(getSequencerCmd(cmdStatus, obj)));
                            dialog.show();
                            // With None, changeIconColor highlights nothing and only resets icons.
                            currentPage = PAGES.None;
                        }

                        // Runs for every branch that did not return: highlights the chosen
                        // category and shows the freshly built items.
                        changeIconColor(gridItem, currentPage);
                        initGridViews();
                    }
                }).
                initWithData(functionItemLists);

        return binding.getRoot();
    }

    /**
     * Appends one item per accepted command entry of every device; it does not clear
     * gridItemLists, which the menu listener does first.
     */
    private void initDeviceDatas() {
        for (ZwaveAllInfoData zwaveAllInfoData : deviceList) {

            for (ZwaveAllInfoData.CmdStatus cmdStatus : zwaveAllInfoData.cmd_Status_list) {
                // Logs every entry's class before filtering.
                Log.e("william", "cmdStatus.cmdClass =" + cmdStatus.cmd_class); // just for check log

                //Only check specific cmdstatus
                if (cmdStatus.cmd_class != 0x25    //Binary Switch
                        && cmdStatus.cmd_class != 0x26  //Multilevel Switch
                        && cmdStatus.cmd_class != 0x62  //Door Lock
                        && cmdStatus.cmd_class != 0x43  //Thermostat Setpoint
                        && cmdStatus.cmd_class != 0x40  //Thermostat Mode
                        && cmdStatus.cmd_class != 0x60
                        && cmdStatus.cmd_class != 0x44
                        && cmdStatus.cmd_class != 0x79  //Sound Switch
                        && cmdStatus.cmd_class != 0x66) {

                    Log.e("william", "^ filted");

                    // 0x72 entries are only kept for ZXT310 devices
                    if (cmdStatus.cmd_class != 0x72 || !DeviceUtil.isZXT310(zwaveAllInfoData.manufacturerId)) {
                        continue;
                    }
                }
                /*
                Exclude Ness zone devices
                 */
                if (cmdStatus.support_multichannal_switch == 1 && DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)) {
                    continue;
                }
                /*
                Exclude multi channel (0x60) entries that carry class 0x71 or 0x31
                 */
                if (cmdStatus.cmd_class == 0x60 && ((cmdStatus.parameters[2] & 0xff) == 0x71 || (cmdStatus.parameters[2] & 0xff) == 0x31)) {
                    continue;
                }
                /*
                Exclude ABUS gateway multilevel switches unless only ABUS devices are used
                 */
                if (zwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal() && cmdStatus.cmd_class == 0x26) {
                    if (!isOnlyHasABUSDeviceInIF) {
                        continue;
                    }
                }

                /*
                Exclude multi channel entries of devices that support the power meter function
                 */
                if (cmdStatus.support_power_meter == 1 && cmdStatus.cmd_class == 0x60) {
                    continue;
                }

                /*
                 *Convert ZwaveAllInfoData.CmdStatus to ZwaveSceneAllInfoData.CmdStatus
                 */
                ZwaveSceneAllInfoData.CmdStatus showCmdStatus = null;
                if (zwaveAllInfoData != null) {
                    // Passing null makes cmdDataCopy create a new object from the selected scene;
                    // the device's support_other_type is stored as support_wall_switch.
                    showCmdStatus = cmdDataCopy(null, cmdStatus, zwaveAllInfoData.support_other_type);

                    // cmdDataCopy does not copy the node id, so it is set here before the
                    // thermostat lookup, which needs it.
                    showCmdStatus.node_id = zwaveAllInfoData.node_id;

                    /*
                     * Take the thermostat support flags from the device's setpoint entry
                     */
                    checkIsSetPointThermostat(zwaveAllInfoData.node_id, showCmdStatus);

                    /*
                     * Adjust the control flags for ZXT310
                     */
                    if (DeviceUtil.isZXT310(zwaveAllInfoData.manufacturerId)) {
                        adjustSceneDataForZXT310(showCmdStatus);
                    }

                    /*
                     * ZMote and WiFi devices: thermostat setpoint entries become thermostat controls, others get the ZXT310 flags
                     */
                    if (zwaveAllInfoData.device_type == AnotherGatewayType.CONFIO_ZMOTE || zwaveAllInfoData.device_type == AnotherGatewayType.WIFI_DEVICE) {
                        // For these device types, byte 2 equal to 0x43 marks a setpoint entry,
                        // which is turned into a thermostat control with the setpoint flag set to
                        // -1.
                        if ((cmdStatus.parameters[2] & 0xFF) == 0x43) {
                            showCmdStatus.support_setpoint_thermostat = -1;
                            showCmdStatus.support_thermostat = 1;
                        } else {
                            adjustSceneDataForZXT310(showCmdStatus);
                        }
                    }
                }

                if (zwaveAllInfoData.isMulti > 0 || zwaveAllInfoData.isMultiLevel > 0) {
                    if (cmdStatus.cmd_class == 0x60 && cmdStatus.parameters[2] != 0x71) {
                        byte reportedClass = cmdStatus.parameters[2];
                    }
                }

                /*
                 * Discard multi channel master button
                 */
                if (DeviceUtil.isMasterBtn(zwaveAllInfoData, zwaveAllInfoData.cmd_Status_list.indexOf(cmdStatus))) {
                    continue;
                }

                // Created with an empty title and a transparent icon; the real icon, text and name
                // are set below.
                SceneDataGridItem item = new SceneDataGridItem(zwaveAllInfoData, showCmdStatus, "", R.drawable.transparent);

                // A false result means the command is already in the scene (the item listener
                // treats it as a repeated selection), so the item gets the selected icon and a
                // check badge.
                if (!SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 1, showCmdStatus)){
                    int tempIconRes = ParseSceneIconAndValue.device_icon_be_seleted(zwaveAllInfoData, cmdStatus, viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius);
                    item.setIconRes(tempIconRes);
                    item.setCheckImgResource(R.drawable.scene_checked_img);
                    item.setShowChecked(true);
                } else {
                    int tempIconRes = ParseSceneIconAndValue.device_icon_select(zwaveAllInfoData, cmdStatus, viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius);
                    item.setIconRes(tempIconRes);
                }

                // The four padding values are passed on in array order, together with the gravity,
                // text and color drawn inside the icon; the temperature text follows the camera's
                // Celsius setting.
                int[] textPadding = ParseSceneIconAndValue.showTextPadding(zwaveAllInfoData, cmdStatus, viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius);
                item.setPadding(textPadding[0], textPadding[1], textPadding[2], textPadding[3]);
                item.setGravity(ParseSceneIconAndValue.showTextGravity(zwaveAllInfoData, cmdStatus));
                item.setTextInIcon(ParseSceneIconAndValue.showCharSequence(zwaveAllInfoData, cmdStatus, viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius));
                item.setTextInIconColor(ParseSceneIconAndValue.showTextColor(zwaveAllInfoData, cmdStatus));

                // Labels the item with the device's node name, not the command.
                item.setName(zwaveAllInfoData.node_name);
                item.setShowTextTypeface(itemTypeFace);

                gridItemLists.add(item);
            }
        }
    }

    /**
     * Adds a room item for every room except id 0 that the view model reports as able to control
     * devices; the false flag marks it as a room rather than a group.
     */
    private void initRoomDatas() {
        for (ZwaveRoomInfoData zwaveRoomInfoData : roomList) {
            if (zwaveRoomInfoData.room_id == 0x00) {
                continue;
            }

            if (viewModel.checkRoomCanControlDevices(zwaveRoomInfoData.room_id)) {
                SceneDataGridItem item = new SceneDataGridItem(zwaveRoomInfoData, zwaveRoomInfoData.room_name, R.drawable.transparent, false);
                // Both cases use the same icon; only the check badge shows that the room command
                // is already in the scene.
                ZwaveSceneAllInfoData.CmdStatus tempData = item.getCmdData();

                if (!SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 0, tempData)){
                    item.setIconRes(R.drawable.zwave_room_trigger_scene_list);
                    item.setCheckImgResource(R.drawable.scene_checked_img);
                    item.setShowChecked(true);
                } else {
                    item.setIconRes(R.drawable.zwave_room_trigger_scene_list);
                }

                item.setShowTextTypeface(itemTypeFace);
                gridItemLists.add(item);
            }
        }
    }

    /**
     * Same as initRoomDatas but for groups, built with the group flag set to true.
     */
    private void initGroupDatas() {
        for (ZwaveRoomInfoData tempGroupInfo : groupList) {
            if (tempGroupInfo.room_id == 0x00) {
                continue;
            }
            if (viewModel.checkGroupCanControlDevices(tempGroupInfo.room_id)) {
                SceneDataGridItem item = new SceneDataGridItem(tempGroupInfo, tempGroupInfo.room_name, R.drawable.transparent, true);
                ZwaveSceneAllInfoData.CmdStatus tempData = item.getCmdData();
                // The group id is written into the command data before the selected-state check
                // reads it.
                tempData.room_id = tempGroupInfo.room_id;

                if (!SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 0, tempData)){
                    item.setIconRes(R.drawable.zwave_group_trigger_scene_list);
                    item.setCheckImgResource(R.drawable.scene_checked_img);
                    item.setShowChecked(true);
                } else {
                    item.setIconRes(R.drawable.zwave_group_trigger_scene_list);
                }
                item.setShowTextTypeface(itemTypeFace);
                gridItemLists.add(item);
            }
        }
    }

    /**
     * Picks a list of gateway item codes, then adds one item per code. Each later matching
     * condition replaces the list, so the last match wins: a doorbell model gives {0x04, 0x08,
     * 0x10, 0x11, 0x12} even if a model 151 list was chosen above.
     */
    private void initGatewayDatas(CameraData cameraData) {
        int[] itemArray = {0x01, 0x02, 0x04, 0x08};
        if (CameraUtils.isSupportUserManagement(cameraData)){
            itemArray = new int[]{0x01, 0x02, 0x04, 0x08, 0x10, 0x11, 0x12};
        }

        // Tests bit 0 of byte 3 of the function bits as converted by Utility.byteToBit.
        if (Utility.byteToBit(cameraData.function_bits[3]).get(0) && (cameraData.model_id == 151 || cameraData.model_id == 152)) {
            itemArray = new int[]{0x01, 0x02, 0x04, 0x08, 0x20};
        }
        // Model 151 or 152 with both that bit and user management gets all eight codes, replacing
        // both earlier lists.
        if (Utility.byteToBit(cameraData.function_bits[3]).get(0) && CameraUtils.isSupportUserManagement(cameraData) && (cameraData.model_id == 151 || cameraData.model_id == 152)){
            itemArray = new int[]{0x01, 0x02, 0x04, 0x08, 0x20, 0x10, 0x11, 0x12};
        }

        if (CameraUtils.isSupportGateway(cameraData.model_id)) {
            itemArray = new int[]{ 0x08, 0x10, 0x11, 0x12};
        }
        if (CameraUtils.isSupportDoorBell(cameraData.model_id)) {
            itemArray = new int[]{  0x04, 0x08, 0x10, 0x11, 0x12 };
        }
        for (int i = 0; i < itemArray.length; i++) {
            SceneDataGridItem item = new SceneDataGridItem(itemArray[i], "", R.drawable.transparent);
            ZwaveSceneAllInfoData.CmdStatus tempData = item.getCmdData();
            // The code is stored as camera_value first so the range check below can read it.
            tempData.camera_value = itemArray[i];

            /*
             * Values 0x10 to 0x12 are converted to house mode commands (class 0x99)
             */
            if (tempData.camera_value >= 0x10 && tempData.camera_value <= 0x12) {
                tempData.cmd_class = 153;
                tempData.camera_value = 64;

                switch (itemArray[i]) {
                    case 0x10:
                        tempData.cmd = 1;
                        break;
                    case 0x11:
                        tempData.cmd = 4;
                        break;
                    case 0x12:
                        tempData.cmd = 2;
                        break;
                }

            }

            // House mode items never get a check badge; their icon follows the view model's house
            // mode check on class, cmd and value.
            if (tempData.cmd_class == 0x99) {
                if (viewModel.checkSceneItemSelectedStateForHouseMode(tempData.cmd_class, tempData.cmd, tempData.camera_value)) {
                    item.setIconRes(ParseSceneIconAndValue.seleted_camera_bt_icon(itemArray[i]));
                } else {
                    item.setIconRes(ParseSceneIconAndValue.camera_bt_icon_setting(itemArray[i]));
                }
            } else {
                if (!SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 2, tempData)){
                    item.setIconRes(ParseSceneIconAndValue.seleted_camera_bt_icon(itemArray[i]));
                    item.setCheckImgResource(R.drawable.scene_checked_img);
                    item.setShowChecked(true);
                } else {
                    item.setIconRes(ParseSceneIconAndValue.camera_bt_icon_setting(itemArray[i]));
                }
            }

            // Names and icons use the original code from itemArray, because camera_value may have
            // been replaced with 64 above.
            item.setName(ParseSceneIconAndValue.camera_bt_name_setting(getActivity(), itemArray[i]));

            item.setShowTextTypeface(itemTypeFace);
            gridItemLists.add(item);
        }
    }

    /**
     * Rebuilds the second grid, three by two, from gridItemLists and attaches the item tap
     * handlers; it is called after every change to that list.
     */
    private void initGridViews(){
        binding.mGridViewPager.setPageColumns(3).
                setPageRows(2).
                setSelectedColorId(R.color.confio_green).
                setGridItemClickListener(new GridItemClickListener(){
                    @Override
                    public void onClick(int page, int position, String title) {
                        // The position indexes gridItemLists, and the action depends on the item's
                        // type.
                        SceneDataGridItem gridItem = (SceneDataGridItem) gridItemLists.get(position);

                        if (gridItem.getGridType() == SceneDataGridItem.SceneType.DEVICE){

                            // A device command already in the scene gets a refusal dialog;
                            // otherwise the factory builds a settings dialog, which may be null
                            // and is then not shown.
                            if (!SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 1, gridItem.getCmdData())){
                                new AlertCustomDialog(getActivity())
                                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                                        .setMessage(getResources().getString(R.string.scene_item_repeated_selection))
                                        .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {})
                                        .create()
                                        .show();

                                return;
                            }
                            AlertCustomDialog dialog = SceneThenDialogFactory.switchDeviceDialog(getActivity(), viewModel, gridItem.getzData(), gridItem.getCmdData(), null);
                            if (dialog != null)
                                dialog.show();
                        } else if (gridItem.getGridType() == SceneDataGridItem.SceneType.ROOM){
                            ZwaveRoomInfoData tempRoomData = gridItem.getzRoomData();
                            // Room control ability is checked again at tap time, before any dialog
                            // opens.
                            if (!viewModel.checkRoomCanControlDevices(tempRoomData.room_id)){
                                new AlertCustomDialog(getActivity())
                                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                                        .setMessage(getResources().getString(R.string.scene_room_selete_noswitch))
                                        .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {})
                                            .create()
                                            .show();
                                return;
                            }
                            // The room settings dialog opens only when the check passes; otherwise
                            // the tap does nothing.
                            if (SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 0, gridItem.getCmdData())){
                                boolean isGroup = false;

                                AlertCustomDialog dialog = SceneThenDialogFactory.room_power_control_setting_AlertDialog(getActivity(), viewModel, tempRoomData, isGroup, gridItem.getCmdData(), null);
                                dialog.show();
                            }

                        } else if (gridItem.getGridType() == SceneDataGridItem.SceneType.GROUP){
                            ZwaveRoomInfoData tempRoomData = gridItem.getzRoomData();
                            if (!viewModel.checkGroupCanControlDevices(tempRoomData.room_id)){
                                new AlertCustomDialog(getActivity())
                                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                                        .setMessage(getResources().getString(R.string.scene_room_selete_noswitch))
                                        .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {})
                                        .create()
                                        .show();
                                return;
                            }
                            if (SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 0, gridItem.getCmdData())){
                                boolean isGroup = true;

                                AlertCustomDialog dialog = SceneThenDialogFactory.room_power_control_setting_AlertDialog(getActivity(), viewModel, tempRoomData, isGroup, gridItem.getCmdData(), null);
                                dialog.show();
                            }
                        } else if (gridItem.getGridType() == SceneDataGridItem.SceneType.CAMERA){
                            ZwaveSceneAllInfoData.CmdStatus tempCmdStatus = gridItem.getCmdData();
                            // A gateway command not yet in the scene is added right away with node
                            // id 1 and no dialog; otherwise house mode items get their own refusal
                            // message.
                            if (SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 2, tempCmdStatus)){
                                tempCmdStatus.node_id = 0x01;
                                viewModel.addThenSelectionToSceneInfo(gridItem.getCmdData());
                            }else if (tempCmdStatus.cmd_class == 0x99){
                                new AlertCustomDialog(getActivity())
                                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                                        .setMessage(getResources().getString(R.string.scene_housemode_repeated_selection))
                                        .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {})
                                        .create()
                                        .show();
                            }else {

                                new AlertCustomDialog(getActivity())
                                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                                        .setMessage(getResources().getString(R.string.scene_item_repeated_selection))
                                        .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {})
                                        .create()
                                        .show();
                            }
                        }
                    }
                }).setGridItemLongClickListener(new GridItemLongClickListener() {
            @Override
            public void onLongClick(int page, int position, String title) {
                // Shows the tapped position and title as a short toast.
                Toast.makeText(getActivity(), "position=" + position + ",title=" + title, Toast.LENGTH_SHORT).show();
            }
        }).
                initWithData(gridItemLists);
    }



    //copy a device CmdStatus into a scene CmdStatus (created from the selected scene when d is null) and return it
    public ZwaveSceneAllInfoData.CmdStatus cmdDataCopy(ZwaveSceneAllInfoData.CmdStatus d, ZwaveAllInfoData.CmdStatus s, int cmd_support) {
        if (d == null)
            d = selectedSceneInfo.createCmdStatusObj();
        d.support_wall_switch = cmd_support;
        d.device_support_type = s.device_support_type;
        d.routing_sensor_binary = s.routing_sensor_binary;
        d.generic = s.generic;
        d.specific = s.specific;
        d.cmd_on_off_status = s.cmd_on_off_status;
        d.cmdLen = s.cmdLen;
        d.cmd_class = s.cmd_class;
        d.cmd = s.cmd;
        // The parameters are copied into a new array, so later edits on the scene command leave
        // the device entry unchanged.
        d.parameters = Arrays.copyOfRange(s.parameters, 0, s.parameters.length);
        // Runs after every field above has been set, since it is handed generic, specific, support
        // type and routing values from the destination.
        d.parse_Parameters(d.generic, d.specific, d.device_support_type, d.routing_sensor_binary, false, false);
        return d;
    }

    /**
     * For setpoint commands only, fetches the device by node id and copies both thermostat flags
     * from its first class 0x43 entry; with no such entry the command is left unchanged.
     */
    private void checkIsSetPointThermostat(int nodeId, ZwaveSceneAllInfoData.CmdStatus temp) {
        if (temp.cmd_class == 0x43) {
            ZwaveAllInfoData zwaveAllInfoData = viewModel.getDeviceInfoById(nodeId);

            for (ZwaveAllInfoData.CmdStatus cmdStatus : zwaveAllInfoData.cmd_Status_list) {
                if (cmdStatus.cmd_class == 0x43) {
                    temp.support_setpoint_thermostat = cmdStatus.support_setpoint_thermostat;
                    temp.support_thermostat = cmdStatus.support_thermostat;
                    return;
                }
            }
        }
    }

    /*
     * Set the control flags used for ZXT310 entries
     */
    private void adjustSceneDataForZXT310(ZwaveSceneAllInfoData.CmdStatus temp) {
        // Only these two flags change; every other field stays as cmdDataCopy set it.
        temp.isControllble = 1;
        temp.support_avir_extender = 1;
    }

    /**
     * Reuses command fields to carry the sequencer settings: cmdLen holds the loop count and
     * remain_sec the delay, with node 1 and room 255. The same object is returned.
     */
    private ZwaveSceneAllInfoData.CmdStatus getSequencerCmd(ZwaveSceneAllInfoData.CmdStatus dst, SceneSequencerDialog.SequencerData src){
        dst.node_id = 1;
        dst.room_id = 255;
        dst.cmdLen = src.getLoopTimes();
        dst.remain_sec = src.getDelayTime();

        return dst;
    }

    /**
     * Brings back the two-row menu built from fresh items, so all highlighted icons are gone. It
     * swaps the header texts back, marks no category open, and rebuilds the second grid from
     * gridItemLists, which the menu listener has just emptied.
     */
    private void reShowD4status(){
        resetFunctionItemLists();
        binding.functionViewPager.setPageColumns(3).
                setPageRows(2).
                setSelectedColorId(R.color.confio_green).
                initWithData(functionItemLists);

        binding.functionText.setVisibility(View.VISIBLE);
        binding.mainText.setVisibility(View.GONE);

        currentPage = PAGES.None;
        initGridViews();
    }

    /**
     * Creates new item objects every time, in a fixed order; that order sets the click positions
     * and puts gateway on the second page when the menu has one row.
     */
    private void resetFunctionItemLists(){
        functionItemLists.clear();
        functionItemLists.add(new GridItem(getResources().getString(R.string.log_mask_device), R.drawable.zwave_scene_device).setShowTextTypeface(itemTypeFace).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.log_mask_room), R.drawable.zwave_scene_room).setShowTextTypeface(itemTypeFace).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.group), R.drawable.zwave_scene_group).setShowTextTypeface(itemTypeFace).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.gateway), R.drawable.zwave_scene_camera).setShowTextTypeface(itemTypeFace).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.sequencer), R.drawable.zwave_scene_sequencer).setShowTextTypeface(itemTypeFace).setScale(0.7f));
    }

    /**
     * The parameter hides the field of the same name. The tapped item gets the highlighted icon
     * for the open category, and every other menu item is reset by name. After a sequencer tap,
     * reShowD4status has already replaced the list, so the tapped item is no longer in it and all
     * five are reset.
     */
    private void changeIconColor(GridItem gridItem, PAGES currentPage){

        if (currentPage == PAGES.Device){
            gridItem.setIconRes(R.drawable.zwave_scene_device_s);
        }
        else if (currentPage == PAGES.Room){
            gridItem.setIconRes(R.drawable.zwave_scene_room_s);
        }
        else if (currentPage == PAGES.Group){
            gridItem.setIconRes(R.drawable.zwave_scene_group_s);
        }
        else if (currentPage == PAGES.Gateway){
            gridItem.setIconRes(R.drawable.zwave_scene_camera_s);
        }

        for (GridItem itemLists : functionItemLists){
            if (itemLists != gridItem){
                if (itemLists.getName().equals(getResources().getString(R.string.log_mask_device)))
                    itemLists.setIconRes(R.drawable.zwave_scene_device);
                else if (itemLists.getName().equals(getResources().getString(R.string.log_mask_room)))
                    itemLists.setIconRes(R.drawable.zwave_scene_room);
                else if (itemLists.getName().equals(getResources().getString(R.string.group)))
                    itemLists.setIconRes(R.drawable.zwave_scene_group);
                else if (itemLists.getName().equals(getResources().getString(R.string.gateway)))
                    itemLists.setIconRes(R.drawable.zwave_scene_camera);
                else if (itemLists.getName().equals(getResources().getString(R.string.sequencer)))
                    itemLists.setIconRes(R.drawable.zwave_scene_sequencer);
            }
        }
        // The menu is shown again so the icon changes appear; it keeps the row count set earlier.
        binding.functionViewPager.initWithData(functionItemLists);

        if (currentPage == PAGES.Gateway)
            binding.functionViewPager.setCurIndex(1);
    }
}
