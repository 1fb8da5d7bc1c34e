/*
 * Lets the user pick one action to add to the hotkey scene being edited, in two steps on one
 * screen. A category grid (device, room, group, gateway, sequencer) comes first. Tapping a
 * category marks it, and the continue button then fills a second grid with matching items built
 * from data the view model reads from Realm, hiding the category grid. A second continue press
 * checks the tapped item, then opens the matching settings dialog or adds its command to the scene
 * through the view model. The sequencer category skips the item grid and opens its own dialog, and
 * any emission of the view model's showSceneIfThenWhen closes the screen with RESULT_OK.
 */
package com.cydenex.mCamView2.EasyHomes;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.quavonor.gridviewpager.GridItem;
import com.quavonor.gridviewpager.GridItemClickListener;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.EasyHomes.SceneFragments.ParseSceneIconAndValue;
import com.cydenex.mCamView2.EasyHomes.SceneFragments.SceneDataGridItem;
import com.cydenex.mCamView2.EasyHomes.SceneFragments.SceneGeneralMethod;
import com.cydenex.mCamView2.EasyHomes.SceneFragments.SceneThenDialogFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.HotkeyItemSelectActivityBinding;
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
import java.util.BitSet;

public class HotkeyItemSelectFragment extends SVFragment {

    HotkeyItemSelectActivityBinding binding;

    /**
     * None means no category has been tapped yet; the continue button ignores presses while
     * currentPage is None.
     */
    private enum PAGES {
        Device, Room, Group, Gateway, Sequencer, None
    }

    /**
     * Hotkey scene being edited: its name is the title, it creates the command objects for device
     * items, and it is checked for an existing sequencer.
     */
    private ZwaveSceneAllInfoData selectedSceneInfo;
    private ZwaveSceneThenSeleteViewModel viewModel;
    private ArrayList<ZwaveAllInfoData> deviceList;
    private ArrayList<ZwaveRoomInfoData> roomList;
    private ArrayList<ZwaveRoomInfoData> groupList;
    /**
     * Item last tapped in the item grid; it stays null until a tap, and the second continue press
     * does nothing while it is null.
     */
    private SceneDataGridItem dataGridItem;

    ArrayList<GridItem> functionItemLists = new ArrayList<>();
    /**
     * While false, device entries with command class 38 (0x26) on ABUS gateway devices are left
     * out of the device list.
     */
    boolean isOnlyHasABUSDeviceInIF = false;
    /**
     * Backing list of the item grid; setSelectPage clears and refills it whenever a category is
     * opened, and the grid's click listener indexes it by position.
     */
    private ArrayList<GridItem> gridItemLists = new ArrayList<>();
    private PAGES currentPage = PAGES.None;
    private Typeface itemTypeFace = Typeface.DEFAULT;

    /**
     * Builds the fragment with the given bundle set as its arguments.
     */
    public static HotkeyItemSelectFragment newInstance(Bundle bundle) {
        HotkeyItemSelectFragment fragment = new HotkeyItemSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HotkeyItemSelectActivityBinding.inflate(inflater);

        // Font given to every item created in the init methods below.
        this.itemTypeFace = AppUtils.getEasyHomesFontType(0, getActivity().getAssets());

        // The ViewModel is scoped to this fragment, so every Realm read and every added selection
        // below goes through this one instance; it must exist before the title and lists are read.
        viewModel = new ViewModelProvider(this).get(ZwaveSceneThenSeleteViewModel.class);
        selectedSceneInfo = viewModel.getSelectHotkeyInfoFromRealm();
        deviceList = viewModel.getCurrentDeviceInfoFromRealm();
        roomList = viewModel.getCurrentRoomInfoFromRealm();
        groupList = viewModel.getAllGroupInfo().ZwaveRoomAllInfoDataArray;

        binding.titleText.setText(selectedSceneInfo.sceneName);

        binding.backBtn.setOnClickListener(v -> {
            finish();
        });

        // Tied to the view lifecycle, so it stops observing when the view is destroyed; any
        // emitted value sets RESULT_OK and closes the screen.
        viewModel.showSceneIfThenWhen.observe(getViewLifecycleOwner(), o -> {
            setResult(Activity.RESULT_OK);
            finish();
        });

        // Five categories, which fit on the first page of the 3 by 2 grid below. Their display
        // names also act as keys: the click listener and changeIconColor map items back to PAGES
        // by comparing these same strings.
        functionItemLists.add(new GridItem(getResources().getString(R.string.log_mask_device), R.drawable.zwave_scene_device).setSelectedImgResource(R.drawable.scene_checked_img).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.log_mask_room), R.drawable.zwave_scene_room).setSelectedImgResource(R.drawable.scene_checked_img).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.group), R.drawable.zwave_scene_group).setSelectedImgResource(R.drawable.scene_checked_img).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.gateway), R.drawable.zwave_scene_camera).setSelectedImgResource(R.drawable.scene_checked_img).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.sequencer), R.drawable.zwave_scene_sequencer).setSelectedImgResource(R.drawable.scene_checked_img).setScale(0.7f));

        binding.functionViewPager
                .setPageColumns(3)
                .setPageRows(2)
                .setGridItemClickListener(new GridItemClickListener() {
                    @Override
                    public void onClick(final int page, int position, String name) {
                        // position indexes functionItemLists directly and page is ignored, which
                        // works while all five items sit on the first page.
                        GridItem item = functionItemLists.get(position);
                        // Clears every flag first, so only the tapped category shows the check
                        // image.
                        for (GridItem i : functionItemLists) {
                            i.setSelected(false);
                        }
                        item.setSelected(true);

                        binding.functionViewPager.notifyAllPageAdapter();

                        // A name that matches none of these strings leaves currentPage at its
                        // previous value.
                        if (item.getName().equals(getResources().getString(R.string.log_mask_device))) {
                            currentPage = PAGES.Device;
                        } else if (item.getName().equals(getResources().getString(R.string.log_mask_room))) {
                            currentPage = PAGES.Room;
                        } else if (item.getName().equals(getResources().getString(R.string.group))) {
                            currentPage = PAGES.Group;
                        } else if (item.getName().equals(getResources().getString(R.string.gateway))) {
                            currentPage = PAGES.Gateway;
                        } else if (item.getName().equals(getResources().getString(R.string.sequencer))) {
                            currentPage = PAGES.Sequencer;
                        }
                        changeIconColor(item, currentPage);
                    }
                })
                .initWithData(functionItemLists);

        // One button serves both steps, told apart by visibility: while the category grid is shown
        // it opens the chosen category, and once that grid is GONE it acts on the tapped item.
        // Presses with no category or no item chosen are ignored.
        binding.continueBtn.setOnClickListener(v -> {
            if (binding.functionViewPager.getVisibility() != View.GONE) {
                if (currentPage == PAGES.None) return;
                setSelectPage(currentPage);
            } else {
                if (binding.mainViewPager.getVisibility() == View.VISIBLE) {
                    if (dataGridItem == null) return;
                    showDialogForChoose(dataGridItem);
                }
            }
        });

        // A clickable root consumes taps on empty areas, so they do not fall through to views
        // beneath this fragment.
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    /**
     * Gives the chosen category its "_s" icon and resets every other category to its plain icon by
     * matching display names, then reloads the grid so the new icons appear. Example: choosing
     * Room sets zwave_scene_room_s on Room and zwave_scene_device on Device.
     */
    private void changeIconColor(GridItem item, PAGES page) {
        if (page == PAGES.Device) {
            item.setIconRes(R.drawable.zwave_scene_device_s);
        }else if (page == PAGES.Room) {
            item.setIconRes(R.drawable.zwave_scene_room_s);
        }else if (page == PAGES.Group) {
            item.setIconRes(R.drawable.zwave_scene_group_s);
        }else if (page == PAGES.Gateway) {
            item.setIconRes(R.drawable.zwave_scene_camera_s);
        }else if (page == PAGES.Sequencer) {
            item.setIconRes(R.drawable.zwave_scene_sequencer_s);
        }

        for (GridItem i: functionItemLists) {
            if (i != item) {
                if (i.getName().equals(getResources().getString(R.string.log_mask_device))) {
                    i.setIconRes(R.drawable.zwave_scene_device);
                }else if (i.getName().equals(getResources().getString(R.string.log_mask_room))) {
                    i.setIconRes(R.drawable.zwave_scene_room);
                }else if (i.getName().equals(getResources().getString(R.string.group))) {
                    i.setIconRes(R.drawable.zwave_scene_group);
                }else if (i.getName().equals(getResources().getString(R.string.gateway))) {
                    i.setIconRes(R.drawable.zwave_scene_camera);
                }else if (i.getName().equals(getResources().getString(R.string.sequencer))) {
                    i.setIconRes(R.drawable.zwave_scene_sequencer);
                }
            }
        }

        binding.functionViewPager.initWithData(functionItemLists);
    }

    /**
     * Handles the second continue press for the tapped item, branching on its grid type. Device,
     * room and group items open a settings dialog from SceneThenDialogFactory. Gateway items are
     * added to the scene directly. Failed checks show an alert with an OK button that only closes
     * it.
     */
    private void showDialogForChoose(SceneDataGridItem dataGridItem) {
        if (dataGridItem.getGridType() == SceneDataGridItem.SceneType.DEVICE) {
            // Category code 1 is used for device commands here and in initDeviceDatas; a false
            // result blocks the choice with the repeated-selection alert.
            if (!SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 1, dataGridItem.getCmdData())) {
                new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                        .setMessage(getResources().getString(R.string.scene_item_repeated_selection))
                        .setPositiveButton(getResources().getString(R.string.ok), (arg0, arg1) -> {

                        })
                        .create()
                        .show();
                return;
            }
            AlertCustomDialog alertDialog;
            alertDialog = SceneThenDialogFactory.switchDeviceDialog(getActivity(), viewModel,
                    dataGridItem.getzData(), dataGridItem.getCmdData(), null);
            // switchDeviceDialog may return null, and then nothing is shown.
            if (alertDialog != null) {
                alertDialog.show();
            }
        }
        else if (dataGridItem.getGridType() == SceneDataGridItem.SceneType.ROOM){
            ZwaveRoomInfoData room = dataGridItem.getzRoomData();
            // Rooms that cannot control devices are refused before the selected-state check runs.
            if (!viewModel.checkRoomCanControlDevices(room.room_id)){
                new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                        .setMessage(getResources().getString(R.string.scene_room_selete_noswitch))
                        .setPositiveButton(getResources().getString(R.string.ok), (arg0, arg1) -> {
                        })
                        .create()
                        .show();
                return;
            }
            // Category code 0 is used for rooms and groups; when this check is false the branch
            // returns silently, unlike the device branch, which shows an alert.
            if (SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 0, dataGridItem.getCmdData())){
                SceneThenDialogFactory.room_power_control_setting_AlertDialog(getActivity(), viewModel, room, false,
                        dataGridItem.getCmdData(), null).show();
            }
        }
        else if (dataGridItem.getGridType() == SceneDataGridItem.SceneType.GROUP) {
            // Same flow as the room branch, but checked with checkGroupCanControlDevices and
            // passing true to the power dialog.
            ZwaveRoomInfoData group = dataGridItem.getzRoomData();
            if (!viewModel.checkGroupCanControlDevices(group.room_id)) {
                new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                        .setMessage(getResources().getString(R.string.scene_room_selete_noswitch))
                        .setPositiveButton(getResources().getString(R.string.ok), (arg0, arg1) -> {
                        })
                        .create()
                        .show();
                return;
            }
            if (SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 0, dataGridItem.getCmdData())) {
                SceneThenDialogFactory.room_power_control_setting_AlertDialog(getActivity(), viewModel, group, true,
                        dataGridItem.getCmdData(), null).show();
            }
        }
        else if (dataGridItem.getGridType() == SceneDataGridItem.SceneType.CAMERA) {
            ZwaveSceneAllInfoData.CmdStatus cmdData = dataGridItem.getCmdData();

            // When the check passes, node_id is set to 1 on the command and it is added to the
            // scene without any dialog.
            if (SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 2, dataGridItem.getCmdData())) {
                cmdData.node_id = 1;
                viewModel.addThenSelectionToSceneInfo(dataGridItem.getCmdData());
            }
            else {
                // Command class 153 is the value initGatewayDatas gives to items 16 to 18, and
                // those get their own repeated-selection message.
                if (cmdData.cmd_class == 153) {
                    new AlertCustomDialog(getActivity())
                            .setTitle(getResources().getString(R.string.scene_selete_failed))
                            .setMessage(getResources().getString(R.string.scene_housemode_repeated_selection))
                            .setPositiveButton(getResources().getString(R.string.ok), (arg0, arg1) -> {

                            })
                            .create()
                            .show();
                }
                else {
                    new AlertCustomDialog(getActivity())
                            .setTitle(getResources().getString(R.string.scene_selete_failed))
                            .setMessage(getResources().getString(R.string.scene_item_repeated_selection))
                            .setPositiveButton(getResources().getString(R.string.ok), (arg0, arg1) -> {

                            })
                            .create()
                            .show();
                }
            }
        }
    }

    /**
     * Fills gridItemLists for the chosen category and switches from the category grid to the item
     * grid. The list is cleared first so items from a previously opened category never mix in.
     */
    private void setSelectPage(PAGES page) {
        gridItemLists.clear();

        if (page == PAGES.Device) {
            // 获取Devices信息
            initDeviceDatas();
        }
        else if (page == PAGES.Room) {
            // 获取Room信息
            initRoomDatas();
        }
        else if (page == PAGES.Group) {
            initGroupDatas();
        }
        else if (page == PAGES.Gateway) {
            initGatewayDatas(viewModel.getCurrentCameraDataFromRealm());
        }
        else if (page == PAGES.Sequencer) {
            // Only one sequencer is allowed per scene; this branch, like the rest of the sequencer
            // path, returns before the grids are swapped, so the category grid stays visible.
            if (SceneGeneralMethod.isSequencerExited(selectedSceneInfo)) {
                ToastUtil.getInstance().showToast(getActivity(), "Sequencer already exists.");
                return;
            }
            // The command object is created once per dialog, and the callback fills it through
            // getSequencerCmd before adding it to the scene.
            ZwaveSceneAllInfoData.CmdStatus cmdData = new ZwaveSceneAllInfoData().createCmdStatusObj();
            SceneSequencerDialog sequencerDialog = new SceneSequencerDialog(getActivity(), null);
            sequencerDialog.setDialogCallback(data ->
                    viewModel.addThenSelectionToSceneInfo(getSequencerCmd(cmdData, data)));
            sequencerDialog.show();
            return;
        }
        // The item grid becomes visible here, and that is the state the continue button checks for
        // its second step.
        binding.functionViewPager.setVisibility(View.GONE);
        binding.mainViewPager.setVisibility(View.VISIBLE);
        binding.mainViewPager
                .setPageColumns(3)
                .setPageRows(2)
                .setSelectedColorId(R.color.transparent)
                .setUnselectedColorId(R.color.transparent)
                .setGridItemClickListener(new GridItemClickListener() {
                    @Override
                    public void onClick(final int page, int position, String name) {

                        // The cast holds because every init method adds only SceneDataGridItem
                        // objects to gridItemLists.
                        dataGridItem = (SceneDataGridItem) gridItemLists.get(position);
                        for (GridItem i : gridItemLists) {
                            i.setSelected(false);
                        }
                        dataGridItem.setSelected(true);

                        binding.mainViewPager.notifyAllPageAdapter();
                    }
                })
                .initWithData(gridItemLists);
    }

    /**
     * Builds one grid item per eligible command entry of each device, so a device with several
     * entries can appear several times.
     */
    private void initDeviceDatas() {
        for (ZwaveAllInfoData data : deviceList) {
            for(ZwaveAllInfoData.CmdStatus iterator: data.cmd_Status_list){
                // only command classes that can be controlled from a scene are listed
                if (!((iterator.cmd_class != 0x25) && (iterator.cmd_class != 0x26) && (iterator.cmd_class != 0x62)
                        && (iterator.cmd_class != 0x43) && (iterator.cmd_class != 0x40) && (iterator.cmd_class != 0x60)
                        && (iterator.cmd_class != 0x44) && (iterator.cmd_class != 0x79) && (iterator.cmd_class != 0x66)
                        && !(iterator.cmd_class == 0x72 && DeviceUtil.isZXT310(data.manufacturerId)))){

                    if ((iterator.support_multichannal_switch == 1) && DeviceUtil.isNessZone(data.manufacturerId))
                        continue;

                    // Reads parameters[2], so a 0x60 entry must carry at least three parameters;
                    // entries with 0x71 or 0x31 there are skipped.
                    if (iterator.cmd_class == 0x60 && ((iterator.parameters[2] & 0xFF) == 0x71 || (iterator.parameters[2] & 0xFF) == 0x31)) {
                        continue;
                    }

                    if (data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal() &&
                             iterator.cmd_class == 38 && !isOnlyHasABUSDeviceInIF) {
                        continue;
                    }

                    // Class 96 is 0x60, so 0x60 entries flagged for power metering are left out as
                    // well.
                    if (iterator.support_power_meter == 1 && iterator.cmd_class == 96){
                        continue;
                    }

                    ZwaveSceneAllInfoData.CmdStatus cmdStatus = null;
                    if(data != null){
                        // Copies the device entry into a new scene command, passing the device's
                        // support_other_type as the wall-switch value, then stamps it with the
                        // device's node id.
                        cmdStatus = cmdDataCopy(null, iterator,data.support_other_type);
                        cmdStatus.node_id = data.node_id;
                        checkIsSetPointThermostat(data.node_id, cmdStatus);
                        if (DeviceUtil.isZXT310(data.manufacturerId)) {
                            adjustSceneDataForZXT310(cmdStatus);
                        }

                        // For these two device types, parameters[2] equal to 0x43 marks the
                        // command as a thermostat (setpoint flag -1, thermostat flag 1); any other
                        // value gets the same flags as a ZXT310.
                        if (data.device_type == AnotherGatewayType.CONFIO_ZMOTE
                                || data.device_type == AnotherGatewayType.WIFI_DEVICE) {
                            if ((iterator.parameters[2] & 0xFF) == 0x43) {
                                cmdStatus.support_setpoint_thermostat = -1;
                                cmdStatus.support_thermostat = 1;
                            }else {
                                adjustSceneDataForZXT310(cmdStatus);
                            }
                        }
                    }
                    // Set to 1 for multi-channel 0x60 entries, which are then named by endpoint
                    // below. parameters[2] is compared without masking here, which gives the same
                    // result as the masked test above because 0x71 and 0x31 are below 0x80.
                    int endPoit_index = 0;
                    if (((data.isMulti > 0 || data.isMultiLevel > 0) &&
                            iterator.cmd_class == 0x60
                        && iterator.parameters[2] != 0x71 && iterator.parameters[2] != 0x31)
                      ) {
                        endPoit_index = 1;
                    }

                    // The entry's position in cmd_Status_list is passed to isMasterBtn, and
                    // entries it reports as a master button are skipped.
                    boolean isMasterBtn = DeviceUtil.isMasterBtn(data, data.cmd_Status_list.indexOf(iterator));
                    if(isMasterBtn) {
                        continue;
                    }

                    SceneDataGridItem item = new SceneDataGridItem(data, cmdStatus, "", R.drawable.transparent)
                            .setSelectedImgResource(R.drawable.scene_checked_img);
                    // The icon reflects whether the same category-1 check used in
                    // showDialogForChoose passes for this command.
                    if (!SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 1, cmdStatus)) {
                        item.setIconRes(ParseSceneIconAndValue.device_icon_be_seleted(data, iterator,
                                viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius));
                    } else {
                        item.setIconRes(ParseSceneIconAndValue.device_icon_select(data, iterator,
                                viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius));
                    }

                    // showTextPadding returns four values, applied in left, top, right, bottom
                    // order as setPadding takes them.
                    int[] padding = ParseSceneIconAndValue.showTextPadding(data, iterator,
                            viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius);
                    item.setPadding(padding[0], padding[1], padding[2], padding[3]);

                    int gravity = ParseSceneIconAndValue.showTextGravity(data, iterator);
                    item.setGravity(gravity);

                    item.setTextInIcon(ParseSceneIconAndValue.showCharSequence(data, iterator,
                            viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius));

                    item.setTextInIconColor(ParseSceneIconAndValue.showTextColor(data, iterator));

                    if (iterator.cmd_class == 0x60){
                        if (endPoit_index > 0){
                            // Endpoint names: for node "Lamp" at index 2, a stored channel name
                            // "Left" gives "Lamp#2(Left)", while a missing name, or one equal to
                            // "2", gives "Lamp#2". cmdStatus.parameters[0] is a copy of the device
                            // entry's value, so both branches read the same index.
                            int index = cmdStatus.parameters[0] & 0xFF;
                            if (isMasterBtn){
                                item.setName(data.node_name);
                            }else if (data.multi_channel_name.get(index) != null &&
                                    !data.multi_channel_name.get(index).equals(String.valueOf(index)))
                                item.setName(data.node_name + "#" + index + "("+ data.multi_channel_name.get(index)+")");
                            else
                                item.setName(data.node_name + "#" + index);
                        }else {
                            int index = iterator.parameters[0] & 0xFF;

                            if (data.multi_channel_name.get(index) != null &&
                                    !data.multi_channel_name.get(index).equals(String.valueOf(index)))
                                item.setName(data.node_name + "#" + index + "("+ data.multi_channel_name.get(index)+")");
                            else
                                item.setName(data.node_name + "#" + index);
                        }
                    }else {
                        item.setName(data.node_name);
                    }
                    item.setShowTextTypeface(itemTypeFace);
                    gridItemLists.add(item);
                }
            }
        }
    }

    /**
     * Adds one item per room, skipping room_id 0 and rooms the view model reports as unable to
     * control devices, which is the same check showDialogForChoose repeats.
     */
    private void initRoomDatas() {
        for (ZwaveRoomInfoData data : roomList) {
            if (data.room_id == 0) continue;

            if (!viewModel.checkRoomCanControlDevices(data.room_id)) continue;

            SceneDataGridItem item = new SceneDataGridItem(data, data.room_name, R.drawable.transparent, false)
                    .setSelectedImgResource(R.drawable.scene_checked_img);

            ZwaveSceneAllInfoData.CmdStatus cmdStatus = item.getCmdData();
            // A false category-0 check gives the "_s" icon; otherwise the plain room icon is used.
            if (!SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 0, cmdStatus)) {
                item.setIconRes(R.drawable.zwave_room_trigger_scene_list_s);
            } else {
                item.setIconRes(R.drawable.zwave_room_trigger_scene_list);
            }
            item.setShowTextTypeface(itemTypeFace);

            gridItemLists.add(item);
        }
    }

    /**
     * Same as initRoomDatas but over groupList, passing true to the item and using the group check
     * and group icons.
     */
    private void initGroupDatas() {
        for (ZwaveRoomInfoData data : groupList) {
            if (data.room_id == 0) continue;

            if (!viewModel.checkGroupCanControlDevices(data.room_id)) continue;

            SceneDataGridItem item = new SceneDataGridItem(data, data.room_name, R.drawable.transparent, true)
                    .setSelectedImgResource(R.drawable.scene_checked_img);

            ZwaveSceneAllInfoData.CmdStatus cmdStatus = item.getCmdData();
            // room_id is set on the command before the selected-state check, so the check sees the
            // group's id.
            cmdStatus.room_id = data.room_id;
            if (!SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 0, cmdStatus)) {
                item.setIconRes(R.drawable.zwave_group_trigger_scene_list_s);
            } else {
                item.setIconRes(R.drawable.zwave_group_trigger_scene_list);
            }
            item.setShowTextTypeface(itemTypeFace);

            gridItemLists.add(item);
        }
    }

    /**
     * Picks the list of gateway item codes from the camera data. Each later rule that matches
     * replaces the list, so the last one wins. Example: a model that passes both isSupportGateway
     * and isSupportDoorBell ends with {4, 8, 16, 17, 18}.
     */
    private void initGatewayDatas(CameraData cameraData) {
        int[] cameras = new int[]{ 1, 2, 4, 8 };
        if (CameraUtils.isSupportUserManagement(cameraData))
            cameras = new int[]{ 1, 2, 4, 8, 16, 17, 18 };
        // Bit 0 of function_bits[3], together with model 0x97 or 0x98, adds code 32 to the list.
        BitSet bitSet = Utility.byteToBit(cameraData.function_bits[3]);

        if (bitSet.get(0) && (cameraData.model_id == 0x97 || cameraData.model_id == 0x98)) {
            cameras = new int[]{ 1, 2, 4, 8, 32 };
        }

        // When user management also applies, the 32 list is extended with 16, 17 and 18.
        if (Utility.byteToBit(cameraData.function_bits[3]).get(0) && CameraUtils.isSupportUserManagement(cameraData)
                && (cameraData.model_id == 0x97 || cameraData.model_id == 0x98)) {
            cameras = new int[]{ 1, 2, 4, 8, 32, 16, 17, 18 };
        }

        if (CameraUtils.isSupportGateway(cameraData.model_id)) {
            cameras = new int[]{ 8, 16, 17, 18 };
        }

        if (CameraUtils.isSupportDoorBell(cameraData.model_id)) {
            cameras = new int[]{ 4, 8, 16, 17, 18 };
        }

        for (int i=0; i<cameras.length; i++) {
            SceneDataGridItem item = new SceneDataGridItem(cameras[i], "", R.drawable.transparent)
                    .setSelectedImgResource(R.drawable.scene_checked_img);

            ZwaveSceneAllInfoData.CmdStatus cmdStatus = item.getCmdData();
            cmdStatus.camera_value = cameras[i];
            // Codes 16, 17 and 18 become class 153 commands with camera_value 64 and cmd 1, 4 and
            // 2 respectively; other codes keep camera_value equal to the code and are not changed
            // here.
            if (cmdStatus.camera_value >= 16 && cmdStatus.camera_value <= 18){
                cmdStatus.cmd_class= 153;
                cmdStatus.camera_value = 64;
                switch (cameras[i]){
                    case 16:
                        cmdStatus.cmd = 1;
                        break;
                    case 17:
                        cmdStatus.cmd = 4;
                        break;
                    case 18:
                        cmdStatus.cmd = 2;
                        break;
                    default:
                        break;
                }
            }

            // The two checks have opposite polarity: for class 153 a true house-mode check picks
            // seleted_camera_bt_icon, while for other codes a false category-2 check picks it.
            // Icon and name lookups still use the code before this mapping.
            if (cmdStatus.cmd_class == 153){
                if(viewModel.checkSceneItemSelectedStateForHouseMode(cmdStatus.cmd_class, cmdStatus.cmd, cmdStatus.camera_value)){
                    item.setIconRes(ParseSceneIconAndValue.seleted_camera_bt_icon(cameras[i]));
                }else{
                    item.setIconRes(ParseSceneIconAndValue.camera_bt_icon_setting(cameras[i]));
                }
            }else {
                if (!SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 2, cmdStatus)) {
                    item.setIconRes(ParseSceneIconAndValue.seleted_camera_bt_icon(cameras[i]));
                }else {
                    item.setIconRes(ParseSceneIconAndValue.camera_bt_icon_setting(cameras[i]));
                }
            }

            item.setName(ParseSceneIconAndValue.camera_bt_name_setting(getActivity(), cameras[i]));
            item.setShowTextTypeface(itemTypeFace);

            gridItemLists.add(item);
        }
    }

    /**
     * Creates a scene command from the hotkey scene when the first argument is null, otherwise
     * fills the given one. It copies the device entry's fields, then calls parse_Parameters with
     * the copied generic, specific, support type and sensor-routing values and two false flags.
     */
    public ZwaveSceneAllInfoData.CmdStatus cmdDataCopy(ZwaveSceneAllInfoData.CmdStatus cmdStatus_sec, ZwaveAllInfoData.CmdStatus cmdStatus_fir, int support_wall_switch){

        if(cmdStatus_sec == null){
            cmdStatus_sec = this.selectedSceneInfo.createCmdStatusObj();
        }
        cmdStatus_sec.support_wall_switch = support_wall_switch;
        cmdStatus_sec.device_support_type = cmdStatus_fir.device_support_type;
        cmdStatus_sec.routing_sensor_binary = cmdStatus_fir.routing_sensor_binary;
        cmdStatus_sec.generic = cmdStatus_fir.generic;
        cmdStatus_sec.specific = cmdStatus_fir.specific;
        cmdStatus_sec.cmd_on_off_status = cmdStatus_fir.cmd_on_off_status;
        cmdStatus_sec.cmdLen = cmdStatus_fir.cmdLen;
        cmdStatus_sec.cmd_class = cmdStatus_fir.cmd_class;
        cmdStatus_sec.cmd = cmdStatus_fir.cmd;
        // copyOfRange over the full length gives the scene command its own array, so later edits
        // to it do not touch the device list's data.
        cmdStatus_sec.parameters = Arrays.copyOfRange(cmdStatus_fir.parameters , 0, cmdStatus_fir.parameters.length);
        cmdStatus_sec.parse_Parameters(cmdStatus_sec.generic,
                cmdStatus_sec.specific,
                cmdStatus_sec.device_support_type,
                cmdStatus_sec.routing_sensor_binary,
                false,
                false);

        return cmdStatus_sec;
    }

    /**
     * 0x43 and 67 are the same class. The thermostat flags are taken from the first class-67 entry
     * of the device fetched again by node id, and are left unchanged when it has none.
     */
    private void checkIsSetPointThermostat(int node_id, ZwaveSceneAllInfoData.CmdStatus cmdStatus) {
        if (cmdStatus.cmd_class == 0x43) {
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfoById(node_id);

            for (ZwaveAllInfoData.CmdStatus status : deviceInfo.cmd_Status_list) {
                if (status.cmd_class == 67) {
                    cmdStatus.support_setpoint_thermostat = status.support_setpoint_thermostat;
                    cmdStatus.support_thermostat = status.support_thermostat;
                    break;
                }
            }
        }
    }

    /**
     * Sets the two flags that device entries on ZXT310 devices receive, and that CONFIO_ZMOTE and
     * WIFI_DEVICE devices receive for entries other than 0x43.
     */
    private void adjustSceneDataForZXT310(ZwaveSceneAllInfoData.CmdStatus cmdStatus) {
        cmdStatus.isControllble = 1;
        cmdStatus.support_avir_extender = 1;
    }

    /**
     * Fills the sequencer command: node_id 1 and room_id 255, cmdLen set to the dialog's loop
     * count and remain_sec set to its delay. Example: 3 loops with a 5 delay gives cmdLen 3 and
     * remain_sec 5.
     */
    private ZwaveSceneAllInfoData.CmdStatus getSequencerCmd(ZwaveSceneAllInfoData.CmdStatus cmdData, SceneSequencerDialog.SequencerData data) {
        cmdData.node_id = 1;
        cmdData.room_id = 255;
        cmdData.cmdLen = data.getLoopTimes();
        cmdData.remain_sec = data.getDelayTime();

        return cmdData;
    }

    /**
     * Back closes the screen the same way as the back button, then passes the event on to the base
     * class.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
