package com.cydenex.mCamView2.HDFragments;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.util.ArrayList;

public class SceneIfThenWhenFragment extends SVFragment {
    CameraData cd;
    Bundle bundle;
    BitmapFactory.Options bfoOptions;
    ZwaveShareData shareData = ZwaveShareData.instance();
    private ZwaveSceneIfThenWhenViewModel viewModel;
    Typeface font;
    String[] Admin_data = new String[2];
    ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
    ZwaveParseData zData_get = new ZwaveParseData();
    int smart_show = 0;
    ZwaveSceneAllInfoData scene_single_data_new;
    ZwaveSceneAllInfoData scene_single_data;

    int[] SCENE_REMOVE_DATA = {0x00, 0xDF, 0x00, 0x04, 0x00, 0x00, 0x00, 10};

    int[] SCENE_SET_NAME_DATA = {0x00, 0xE0, 0x00, 0x08, 0x00, 0x00, 0x00, 0x04, 0x45, 0x46, 0x47, 0x48};

    int[] SCENE_GET_INFO_DATA = {0x00, 0xE2, 0x00, 0x04, 0x00, 0x00, 0x00, 0};

    int[] SCENE_GET_ALL_INFO_DATA = {0x00, 0xE3, 0x00, 0x04, 0x00, 0x00, 0x00, 0};

    int[] SCENE_TOTAL_SCENES = {0x00, 0xE4, 0x00, 0x04, 0x00, 0x00, 0x00, 0};

    int[] req_type;
    int start_time_epoch;
    int end_time_epoch;
    int[] req_set_type = {1, 0, 0, 0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};
    Button update_btn;
    HorizontalScrollView scroll_if, scroll_then, scroll_when;
    int[] send_cmd_data;

    int send_zwave_type;

    public boolean is_save_change_finish = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zwave_scene_if_than_when, container, false);

        setSVFragmentView(view);
        final ViewGroup rootView = (ViewGroup) findViewById(R.id.relayout);
        setupCustomTextFont(rootView);
        font = AppUtils.getTypefaceByCustom(getActivity().getAssets());

        bundle = getArguments();

        bfoOptions = new BitmapFactory.Options();
        bfoOptions.inScaled = true;

        viewModel = new ViewModelProvider(this).get(ZwaveSceneIfThenWhenViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        zRoomData_get.ZwaveRoomAllInfoDataArray = viewModel.getCurrentRoomInfoFromRealm();
        shareData.node_info_map = viewModel.getDeviceInfoMap();
        shareData.room_info_map = viewModel.getRoomInfoMap();

        scene_single_data = viewModel.getSelectSceneInfoFromRealm();
        update_btn = (Button) findViewById(R.id.zwave_update);
        update_btn.setSelected(true);

        ViewGroup root_power = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(root_power, AppUtils.getTypefaceByCustom(getActivity().getAssets()));


        scroll_if = (HorizontalScrollView) findViewById(R.id.sv);
        scroll_then = (HorizontalScrollView) findViewById(R.id.sv2);
        scroll_when = (HorizontalScrollView) findViewById(R.id.sv3);
        scroll_if.setHorizontalScrollBarEnabled(false);
        scroll_then.setHorizontalScrollBarEnabled(false);
        scroll_when.setHorizontalScrollBarEnabled(false);

        // Edits are made on this working copy and copied back into scene_single_data on save.
        scene_single_data_new = new ZwaveSceneAllInfoData();
        scene_single_data_new.sceneID = scene_single_data.sceneID;
        scene_single_data_new.sceneName = scene_single_data.sceneName;
        scene_single_data_new.num_event = scene_single_data.num_event;
        scene_single_data_new.num_action = scene_single_data.num_action;
        scene_single_data_new.num_cmds = scene_single_data.num_cmds;
        // The lists are copied so that adding or removing entries in the working copy leaves the
        // stored scene's lists alone. The entries themselves are still the same objects.
        scene_single_data_new.event_cmd_Status_list = new ArrayList<>(scene_single_data.event_cmd_Status_list);
        scene_single_data_new.action_cmd_Status_list = new ArrayList<>(scene_single_data.action_cmd_Status_list);
        scene_single_data_new.schedule_method = scene_single_data.schedule_method;
        scene_single_data_new.start_time = scene_single_data.start_time;
        scene_single_data_new.end_time = scene_single_data.end_time;
        scene_single_data_new.time_weekday_flag = scene_single_data.time_weekday_flag;
        scene_single_data_new.houseMode = scene_single_data.houseMode;
        scene_single_data_new.fanPower = scene_single_data.fanPower;
        scene_single_data_new.airStatus = scene_single_data.airStatus;
        scene_single_data_new.temperature_str = scene_single_data.temperature_str;
        scene_single_data_new.temperature_str_Thermostat = scene_single_data.temperature_str_Thermostat;
        Log.e("Sam", "size:" + scene_single_data.event_cmd_Status_list.size());
        // smart_show becomes 1 when any event has support_wall_controller set to 1.
        for (int i = 0; i < scene_single_data.event_cmd_Status_list.size(); i++) {
            if (scene_single_data.event_cmd_Status_list.get(i).support_wall_controller == 1)
                smart_show = 1;
        }
        // For each action of class 0x60, count the later actions on the same node. Exactly one
        // match adds one to num_action, capped at 12. count is reset only after such a match, so
        // once it reaches 2 no later pair adds anything. For example, two 0x60 actions on node 5
        // with num_action 2 make it 3.
        for (int i = 0, count = 0; i < scene_single_data_new.action_cmd_Status_list.size(); i++) {
            if (scene_single_data_new.action_cmd_Status_list.get(i).cmd_class == 0x60) {
                if (count < 2)
                    for (int j = i + 1; j < scene_single_data_new.action_cmd_Status_list.size(); j++) {
                        if (scene_single_data_new.action_cmd_Status_list.get(i).node_id == scene_single_data_new.action_cmd_Status_list.get(j).node_id) {
                            count++;
                        }
                    }
            }
            if (count == 1 && scene_single_data_new.num_action < 12) {
                scene_single_data_new.num_action++;
                count = 0;
            }
        }
        create_if_than_ui();
        TextView scene_name = (TextView) findViewById(R.id.scene_name);
        scene_name.setText(scene_single_data.sceneName);
        scene_name.setTypeface(font);
        Button back = (Button) findViewById(R.id.zwave_back);
        back.setSelected(true);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backEvent();
            }
        });
        update_btn.setVisibility(View.INVISIBLE);
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                // A scene with no actions is refused with an error instead of being sent.
                if (scene_single_data_new.action_cmd_Status_list.size() > 0) {
                    // Copy the edited fields back before send_zwave_cmd(23), which builds the
                    // packet from scene_single_data. sceneName, start_time, end_time and the fan,
                    // air and temperature fields are not copied back.
                    scene_single_data.event_cmd_Status_list = scene_single_data_new.event_cmd_Status_list;
                    scene_single_data.action_cmd_Status_list = scene_single_data_new.action_cmd_Status_list;
                    scene_single_data.num_event = scene_single_data_new.num_event;
                    scene_single_data.num_action = scene_single_data_new.num_action;
                    scene_single_data.num_cmds = scene_single_data_new.num_cmds;
                    scene_single_data.schedule_method = scene_single_data_new.schedule_method;
                    scene_single_data.time_weekday_flag = scene_single_data_new.time_weekday_flag;
                    scene_single_data.houseMode = scene_single_data_new.houseMode;
                    send_zwave_cmd(23);
                    update_btn.setVisibility(View.INVISIBLE);
                } else {
                    dismissLoadingDialog();
                    new AlertCustomDialog(getActivity())
                            .setMessage(R.string.set_scene_error)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                dialogInterface.cancel();
                            })
                            .setCancelButtonGone()
                            .create()
                            .show();
                    update_btn.setVisibility(View.INVISIBLE);
                }
            }
        });
        return view;
    }

    private void backEvent() {
        bundle = new Bundle();
        // Credentials are restored only for admins and blanked otherwise. send_zwave_cmd writes
        // Admin_data back into cd before each send.
        if (Admin_data[0] != null) {
            if (1 == cd.save_admin) {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            } else {
                cd.save_account = "";
                cd.save_password = "";
            }
        }
        bundle.putSerializable("CameraData", cd);
        Intent result = new Intent();
        result.putExtras(bundle);

        setResult(Activity.RESULT_OK, result);

        // A visible update_btn is what marks unsaved changes here.
        if (update_btn.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                        // Same save path as the update button, but this branch does not finish the
                        // fragment.
                        if (scene_single_data_new.action_cmd_Status_list.size() > 0) {
                            is_save_change_finish = true;
                            showLoadingDialog();
                            scene_single_data.event_cmd_Status_list = scene_single_data_new.event_cmd_Status_list;
                            scene_single_data.action_cmd_Status_list = scene_single_data_new.action_cmd_Status_list;
                            scene_single_data.num_event = scene_single_data_new.num_event;
                            scene_single_data.num_action = scene_single_data_new.num_action;
                            scene_single_data.num_cmds = scene_single_data_new.num_cmds;
                            scene_single_data.schedule_method = scene_single_data_new.schedule_method;
                            scene_single_data.time_weekday_flag = scene_single_data_new.time_weekday_flag;
                            scene_single_data.houseMode = scene_single_data_new.houseMode;
                            send_zwave_cmd(23);
                        } else {
                            new AlertCustomDialog(getActivity())
                                    .setMessage(R.string.set_scene_error)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.ok, null)
                                    .setCancelButtonGone()
                                    .create()
                                    .show();
                        }
                    })
                    .setNegativeButton(R.string.no, (dialogInterface, i) -> {
                        setResult(Activity.RESULT_OK);
                        finish();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
    private void initClickListeners(){
        findViewById(R.id.add_if).setOnClickListener(view -> {
            // The working copy is handed to the view model before a selection fragment opens. 14
            // is the request code for both if and then selections.
            if(!isOverSizeOfSceneIf()) {
                viewModel.updateSceneInfo(scene_single_data_new);

                startFragmentForResult(R.id.rightFrameLayout, SceneIfSelectionFragment.newInstance(new Bundle()), 14);
            }
        });
        findViewById(R.id.scene_add_if).setOnClickListener(view -> {
            if(!isOverSizeOfSceneIf()) {
                viewModel.updateSceneInfo(scene_single_data_new);

                startFragmentForResult(R.id.rightFrameLayout, SceneIfSelectionFragment.newInstance(new Bundle()), 14);
            }
        });
        findViewById(R.id.add_then).setOnClickListener(view -> {
            if(!isOverSizeOfSceneThen()) {
                viewModel.updateSceneInfo(scene_single_data_new);

                startFragmentForResult(R.id.rightFrameLayout, new SceneThenSelectionFragment(), 14);
            }
        });

        findViewById(R.id.scene_add_then).setOnClickListener(view -> {
            if (!isOverSizeOfSceneThen()) {
                viewModel.updateSceneInfo(scene_single_data_new);

                startFragmentForResult(R.id.rightFrameLayout, new SceneThenSelectionFragment(), 14);
            }
        });
        // The when selection has no size check, uses request code 11 and gets the camera data in
        // its arguments.
        findViewById(R.id.scene_add_when).setOnClickListener(view -> {
            viewModel.updateSceneInfo(scene_single_data_new);

            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);
            startFragmentForResult(R.id.rightFrameLayout, SceneWhenSelectionFragment.newInstance(bundle), 11);
        });
    }


    public void send_zwave_cmd(int cmd) {
        // Restores the credentials before every command, because backEvent may have blanked them
        // in cd.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        int length_total;
        int length_scene_event, length_scene_action;
        byte[] tmp_start_time;
        byte[] tmp_end_time;
        switch (cmd) {
            case 24:
                // send_cmd_data refers to the template array itself, so any write to it also
                // changes the template for later sends.
                send_cmd_data = SCENE_GET_INFO_DATA;
                // Read commands use req_get_type. Write commands use req_set_type, which differs
                // from it only in the first element.
                req_type = req_get_type;
                break;
            case 25:
                send_cmd_data = SCENE_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            case 26:
                send_cmd_data = SCENE_TOTAL_SCENES;
                req_type = req_get_type;
                break;
            case 21:
                send_cmd_data = SCENE_REMOVE_DATA;
                send_cmd_data[7] = 10;
                req_type = req_set_type;
                break;
            case 22:
                send_cmd_data = SCENE_SET_NAME_DATA;
                req_type = req_set_type;
                break;
            // Command 20 leaves send_cmd_data as the previous command set it.
            case 20:
                req_type = req_set_type;
                break;
            case 23:
                // 27-byte header, 40 bytes per event, 32 bytes per action
                length_scene_event = scene_single_data.event_cmd_Status_list.size() * 40;
                length_scene_action = scene_single_data.action_cmd_Status_list.size() * 32;
                send_cmd_data = new int[27 + length_scene_event + length_scene_action];
                // The length field excludes the 4 bytes holding the command and the length itself.
                // With 1 event and 2 actions the array is 27 + 40 + 64 = 131 bytes and the length
                // is 127.
                length_total = send_cmd_data.length - 4;
                Log.i("SceneIfThenWhenFragment", "Total Packet size = " + length_total);
                // Bytes 4 to 6, 11 to 14 and 18 keep the 0 they got when the array was created.
                send_cmd_data[0] = 0x00;
                send_cmd_data[1] = 0xE1;
                // Length goes out high byte first, so a length of 127 is sent as 0x00 then 0x7F.
                send_cmd_data[2] = (byte) (length_total >> 8);
                send_cmd_data[3] = (byte) (length_total & 0xFF);
                send_cmd_data[7] = scene_single_data.sceneID;
                send_cmd_data[8] = scene_single_data.event_cmd_Status_list.size();
                send_cmd_data[9] = scene_single_data.action_cmd_Status_list.size();
                send_cmd_data[10] = scene_single_data.disable;
                send_cmd_data[15] = scene_single_data.time_weekday_flag;

                // An unset schedule method becomes 0x08, and this is written back into
                // scene_single_data, not just into the packet.
                if(scene_single_data.schedule_method == 0)
                    scene_single_data.schedule_method = 0x08;

                // Byte 17 carries houseMode only when the method is 16 and stays 0 otherwise.
                send_cmd_data[16] = scene_single_data.schedule_method;

                // house mode
                if(scene_single_data.schedule_method == 16)
                    send_cmd_data[17] = scene_single_data.houseMode;

                tmp_start_time = toByteArray(start_time_epoch);
                tmp_end_time = toByteArray(end_time_epoch);

                // The four bytes from toByteArray are written in reverse order, index 3 first. The
                // end time below follows the same order.
                send_cmd_data[19] = tmp_start_time[3];
                send_cmd_data[20] = tmp_start_time[2];
                send_cmd_data[21] = tmp_start_time[1];
                send_cmd_data[22] = tmp_start_time[0];

                send_cmd_data[23] = tmp_end_time[3];
                send_cmd_data[24] = tmp_end_time[2];
                send_cmd_data[25] = tmp_end_time[1];
                send_cmd_data[26] = tmp_end_time[0];

                // Each record starts at index + 1. The first event therefore begins at byte 27,
                // right after the header, and the last action ends on the last array element.
                int index = 26;
                for (int i = 0; i < send_cmd_data[8]; i++) {
                    int node_id = scene_single_data.event_cmd_Status_list.get(i).node_id;
                    int room_id = scene_single_data.event_cmd_Status_list.get(i).room_id;
                    int and_or = scene_single_data.event_cmd_Status_list.get(i).and_or;
                    int camera_value = scene_single_data.event_cmd_Status_list.get(i).camera_value;
                    int remain_sec = scene_single_data.event_cmd_Status_list.get(i).remain_sec;
                    int compare = scene_single_data.event_cmd_Status_list.get(i).compare;
                    int cmdLen = scene_single_data.event_cmd_Status_list.get(i).cmdLen;
                    int cmd_class = scene_single_data.event_cmd_Status_list.get(i).cmd_class;
                    int command_temp = scene_single_data.event_cmd_Status_list.get(i).cmd;
                    byte[] event_parameters = scene_single_data.event_cmd_Status_list.get(i).parameters;

                    // A room event is keyed by room alone. node_id is forced to 0 so the room
                    // branch below writes room_id and the command fields.
                    if (room_id > 0) {
                        send_cmd_data[index + 1] = 0; //node_id
                        node_id = 0;
                    } else {
                        send_cmd_data[index + 1] = node_id;
                    }

                    send_cmd_data[index + 3] = and_or;
                    // remain_sec goes out low byte first, the reverse of the length field in bytes
                    // 2 and 3.
                    send_cmd_data[index + 5] = (byte) (remain_sec & 0xFF);
                    send_cmd_data[index + 6] = (byte) (remain_sec >> 8);
                    send_cmd_data[index + 7] = compare;

                    if (node_id > 0) {
                        if (1 == node_id) {
                            send_cmd_data[index + 4] = camera_value;
                        } else {
                            //setup extra cmd
                            send_cmd_data[index + 13] = cmdLen; // command length
                            send_cmd_data[index + 14] = cmd_class; // command class
                            send_cmd_data[index + 15] = command_temp; // command
                            int j = index + 16;
                            // Parameters start at offset 16 of a 40-byte record, which leaves room
                            // for 25 bytes. A longer array runs into the next record, or past the
                            // end of the packet for the last one.
                            for (int offset = 0; offset < event_parameters.length; offset++) {
                                send_cmd_data[j + offset] = event_parameters[offset];
                            }
                        }
                    } else {
                        send_cmd_data[index + 2] = room_id; // room_id
                        send_cmd_data[index + 13] = cmdLen; // command length
                        send_cmd_data[index + 14] = cmd_class; // command class
                        send_cmd_data[index + 15] = command_temp; // command
                        int j = index + 16;
                        for (int offset = 0; offset < event_parameters.length; offset++) {
                            send_cmd_data[j + offset] = event_parameters[offset];
                        }
                    }
                    index += 40;
                }

                for (int i = 0; i < send_cmd_data[9]; i++) {
                    int node_id = scene_single_data.action_cmd_Status_list.get(i).node_id;
                    int room_id = scene_single_data.action_cmd_Status_list.get(i).room_id;
                    int camera_value = scene_single_data.action_cmd_Status_list.get(i).camera_value;

                    // without a trigger time, a time of 0xff is sent as 0
                    int remain_sec = scene_single_data.action_cmd_Status_list.get(i).remain_sec;
                    if(!checkWhenTriggerTime() && scene_single_data.action_cmd_Status_list.get(i).remain_sec == 255)
                    {
                        remain_sec = 0;
                    }

                    int compare = scene_single_data.action_cmd_Status_list.get(i).compare;
                    int cmdLen = scene_single_data.action_cmd_Status_list.get(i).cmdLen;
                    int cmd_class = scene_single_data.action_cmd_Status_list.get(i).cmd_class;
                    int command = scene_single_data.action_cmd_Status_list.get(i).cmd;
                    byte[] action_parameters = scene_single_data.action_cmd_Status_list.get(i).parameters;

                    send_cmd_data[index + 1] = node_id;

                    // Offset 7 is shared. Compare is written here first, and any command byte
                    // written below for the same record replaces it, so compare survives only in
                    // node 1 records that skip those writes.
                    send_cmd_data[index + 7] = compare; //compare data

                    // The wait time is sent only when the first flag from
                    // byteToBit(cd.function_bits[3]) is set. Otherwise offset 4 stays 0.
                    if(Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        send_cmd_data[index + 4] = remain_sec;
                    }

                    if (node_id > 0) {
                        if (1 == node_id) {
                            // Room 255 on node 1 clears offsets 6 and 7, which drops the compare
                            // byte written above.
                            if (255 == room_id) {
                                send_cmd_data[index + 2] = room_id;
                                send_cmd_data[index + 3] = camera_value;
                                send_cmd_data[index + 5] = cmdLen;
                                send_cmd_data[index + 6] = 0x00;
                                send_cmd_data[index + 7] = 0x00;
                                index += 32;
                            } else {
                                send_cmd_data[index + 3] = camera_value;
                                // 0x20 sends only the length. 0x40 adds class and command over
                                // compare. Any other camera value sends neither.
                                if (camera_value == 0x20) {
                                    send_cmd_data[index + 5] = cmdLen;
                                } else if (camera_value == 0x40) {
                                    send_cmd_data[index + 5] = cmdLen;
                                    send_cmd_data[index + 6] = cmd_class;
                                    send_cmd_data[index + 7] = command;
                                }
                                index += 32;
                            }
                        } else {
                            send_cmd_data[index + 5] = cmdLen; // command length
                            send_cmd_data[index + 6] = cmd_class; // command class
                            send_cmd_data[index + 7] = 1; // command

                            // Class 0x60 uses 0x0D unless multi-channel is supported and the
                            // stored command is 0x99. Class 0x71 always uses 5, 0xff uses the
                            // stored command, and any other class keeps 1.
                            if (cmd_class == 0x60) {
                                if (CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits)) {
                                    if (command == 0x99) {
                                        send_cmd_data[index + 7] = 0x99;
                                    } else {
                                        send_cmd_data[index + 7] = 0x0D; // command
                                    }
                                } else {
                                    send_cmd_data[index + 7] = 0x0D; // command
                                }
                            } else if (cmd_class == 0x71) {
                                send_cmd_data[index + 7] = 5;
                            } else if (cmd_class == 0xff) {
                                send_cmd_data[index + 7] = command; // command
                            }
                            int j = index + 8;
                            // Action parameters start at offset 8 of a 32-byte record, which
                            // leaves room for 25 bytes before the next record.
                            for (int offset = 0; offset < action_parameters.length; offset++) {
                                send_cmd_data[j + offset] = action_parameters[offset];
                            }
                            index += 32;
                        }
                    } else {
                        send_cmd_data[index + 2] = room_id; // room_id
                        send_cmd_data[index + 5] = cmdLen; //command length
                        send_cmd_data[index + 6] = cmd_class; // command class
                        send_cmd_data[index + 7] = 1; // command
                        // Room actions have no multi-channel check, so class 0x60 always uses
                        // 0x0D.
                        if (cmd_class == 0x60) {
                            send_cmd_data[index + 7] = 0x0D; // command
                        }
                        int j = index + 8;
                        for (int offset = 0; offset < action_parameters.length; offset++) {
                            send_cmd_data[j + offset] = action_parameters[offset];
                        }
                        index += 32;
                    }
                }
                req_type = req_set_type;
                break;
            default:
                break;
        }
        // send_zwave_type holds the number of the last command sent.
        send_zwave_type = cmd;
        new zwave_binery_on_off().execute(cd.camId);
    }
}
