package com.cydenex.mCamView2.HDFragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.common.primitives.Ints;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ColorPicker;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZwaveRoomSettingsFragment extends SVFragment implements
        AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener{

    CameraData cd;
    ZwaveRoomInfoData zRoomData_get, temp_rd;
    Handler handler;
    ListView list;
    private AlertCustomDialog moveDeviceDialog;
    ClearableEditText room_name;
    String get_room_name;
    /**
     * Filled by the rename dialog: four header values followed by the encoded room name.
     */
    int[] send_room_cmd_data;
    int get_room_name_len;
    InputMethodManager imm;
    ZwaveShareData shareData = ZwaveShareData.instance();
    Long systime;
    private boolean isFromGroup;
    private ZwaveRoomSettingsPageViewModel viewModel;
    boolean is_wait_progress_btn = false;
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ImageView currentProgressBtn = null;
    ImageView muti_switch_porgressBtnButton = null;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    int muti_switch_value;  // for multi switch
    int thermostatSetpointValue;
    boolean thread_done = false;
    boolean do_parse = false, is_click_button = false;
    boolean button_parse_done;
    boolean isDialogForCurtain;
    /**
     * isSiren: 1 to 3 select the siren or chime variant in dialog 16, and 0 means thermostat or
     * neither.
     */
    int isSiren = 0, thermostat_scale;
    int set_cmd_node_id, now_room_id, choose_move_room_id;
    int now_position = 0;
    /**
     * Index 0 holds the encoded username and index 1 the encoded password.
     */
    String[] Admin_data = new String[2];
    int selete_count = 0;
    LinearLayout scroll_add_view, scroll_remove_view, scroll_move_view, scroll_choose_room_move_view;
    CheckBox add_node[], remove_node[], move_node[];
    List<String> add_node_name_list, remove_node_name_list, move_room_name_list; //list of string
    List<Integer> add_node_id_list, remove_node_id_list, set_add_remove_move_node_id_list, move_room_id_list;
    int device_all_count;
    RadioButton choose_move_node[];
    TextView edit_dialog_text;
    int position, room_count, room_node_id_count;
    SeekBar switch_seek_bar;
    /**
     * Last known on/off state of each colour device, keyed by node id and updated by the colour
     * dialog.
     */
    private HashMap<Integer, Boolean> color_on_off_status = new HashMap<>();
    ToggleButton select_switch_change = null;
    ColorPicker colorPicker;

    // Builds the alert dialogs of the room settings screen, selected by a dialog type number.
    private AlertCustomDialog createDialog(int id) {
        AlertCustomDialog dialog;
        // Ids without a case, such as 8, 11 and 14, fall through to the default and return null.
        switch (id) {
            case 0:// for changeName
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View NewChangedNameLayout = inflater.inflate(R.layout.zwave_change_node_name, null);
                room_name = NewChangedNameLayout.findViewById(R.id.node_name);
                room_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextView support_type_name_txt = NewChangedNameLayout.findViewById(R.id.support_type_name_txt);
                support_type_name_txt.setText(getResources().getString(R.string.zwave_please_name_the_room));
                support_type_name_txt.setTextSize(24);

                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.add_room_name))
                        .setView(NewChangedNameLayout)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            get_room_name = room_name.getText().toString();
                            // The length is measured after encoding, so the limits below count
                            // encoded bytes, not typed characters.
                            get_room_name_len = StringUtils.encodeNamebyGSSc(get_room_name).length;
                            // A name that encodes to a single byte, an empty name or an
                            // all-whitespace name is rejected. The error's OK opens a newly built
                            // rename dialog, so the typed text is not kept.
                            if ((1 == get_room_name_len) || (get_room_name.equalsIgnoreCase("")) || (get_room_name.trim().equalsIgnoreCase(""))) {
                                AlertCustomDialog d = new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                        .setPositiveButton(R.string.ok, (dialog11, which1) -> {
                                            createDialog(0).show();
                                        });
                                d.create().show();
                            } else {
                                // Names of 24 or more encoded bytes get the too-long dialog
                                // instead of being sent, so 23 bytes is the longest accepted.
                                if (24 <= get_room_name_len) {
                                    createDialog(4).show();
                                } else {
                                    // The buffer is [0, 212, 0, length] followed by the encoded
                                    // name. For example, a 5-byte name gives 9 values, with the
                                    // name bytes at indexes 4 to 8.
                                    send_room_cmd_data = new int[4 + get_room_name_len];
                                    send_room_cmd_data[0] = 0;
                                    send_room_cmd_data[1] = 212;
                                    send_room_cmd_data[2] = 0;
                                    send_room_cmd_data[3] = get_room_name_len;
                                    send_room_cmd_data[4] = 0;
                                    send_room_cmd_data[5] = 0;
                                    send_room_cmd_data[6] = 0;
                                    send_room_cmd_data[7] = 0;
                                    byte[] get_node_name_data = StringUtils.encodeNamebyGSSc(get_room_name);
                                    // Bytes are copied as signed Java bytes, so an encoded byte
                                    // above 0x7F lands here as a negative int.
                                    for (int k = 4, j = 0; k < send_room_cmd_data.length; k++, j++) {
                                        send_room_cmd_data[k] = get_node_name_data[j];
                                    }
                                    // Command 13 carries no node or room id. The prepared name is
                                    // left in send_room_cmd_data.
                                    send_zwave_cmd(13, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog12, which) -> ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(room_name.getWindowToken(), 0));
                return dialog.create();

            case 1: // wait timeout
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.sd_wait_timeout)
                        .setPositiveButton(R.string.ok, (dialog13, which) -> {
                            // A null token makes the handler drop every pending runnable and
                            // message, not only one tied to this dialog. Dialogs 2, 5, 6 and 7 do
                            // the same.
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone();
                return dialog.create();

            case 2: // Zwave setting failed
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.set_zwave_failed)
                        .setPositiveButton(R.string.ok, (dialog14, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone();
                return dialog.create();

            case 3: // authentication
                LayoutInflater authinflater = LayoutInflater.from(getActivity());
                View AuthenticationLayout = authinflater.inflate(R.layout.authentication_dialog, null);
                EditText usernameEdit = AuthenticationLayout.findViewById(R.id.username_edit);
                EditText passwordEdit = AuthenticationLayout.findViewById(R.id.password_edit);

                dialog = new AlertCustomDialog(getActivity()).setTitle(R.string.authentication)
                        .setView(AuthenticationLayout)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog15, which) -> {
                            // Both fields go through AESUtils.encryptDecryptString before being
                            // stored. Only the username is checked for emptiness, and that check
                            // runs on the encoded value, so an empty password passes.
                            Admin_data[0] = AESUtils.encryptDecryptString(usernameEdit.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(passwordEdit.getText().toString().getBytes());

                            // A missing cd closes the page even when a username was entered. A
                            // blank username with cd present shows an error whose OK opens a fresh
                            // login dialog.
                            if ((cd != null) && ((Admin_data[0] != null) && (!Admin_data[0].equals("")))) {
                                new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                            } else if (cd == null) {
                                Log.e("ZwaveRoomSettingsPage", "Error - CameraData is NULL");
                                finish();
                            } else {
                                new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok,
                                        (dialog16, which1) -> createDialog(3).show()).Show();
                            }
                            //close the soft keyboard when finished login
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog17, which) -> {
                            //close the soft keyboard when cancel login
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
                            // Cancel clears the room or group selection in the view model before
                            // the page closes.
                            viewModel.deSelectRoomOrGroup();
                            finish();
                        });
                return dialog.create();

            case 4: // name length >= 24
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(isFromGroup ? R.string.group_name_exceeds_max_length :  R.string.room_name_exceeds_max_length)
                        .setPositiveButton(R.string.ok, (dialog18, which) -> {

                        })
                        .setCancelButtonGone();
                return dialog.create();

            case 5: // Zwave add failed
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_add_failed)
                        .setPositiveButton(R.string.ok, (dialog19, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone();
                return dialog.create();

            case 6: // Zwave remove failed
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_remove_failed)
                        .setPositiveButton(R.string.ok, (dialog110, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone();
                return dialog.create();

            case 7: // get Zwave Information failed
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.get_zwave_info_failed)
                        .setPositiveButton(R.string.ok, (dialog111, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone();
                return dialog.create();

            case 9: // zwave force to remove
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_force_to_remove_this_zwave_device)
                        .setPositiveButton(R.string.ok, (dialog112, which) -> {
                            // Loading is shown and the state changed before command 12 is sent for
                            // set_cmd_node_id.
                            showLoadingDialog();
                            changeForceRemoveState();
                            send_zwave_cmd(12, set_cmd_node_id, 0, 0, 0, 0, 0, 0, 0, 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog113, which) -> {
                        });
                return dialog.create();

            case 10: // choose node add  in room
                LayoutInflater addnode_inflater = LayoutInflater.from(getActivity());
                View addNodeLayout = addnode_inflater.inflate(R.layout.zwave_room_edit_settings_page, null);
                scroll_add_view = addNodeLayout.findViewById(R.id.scroll_layout);
                int temp_index = 0;
                // Finds the room with id 0, the "All devices" entry, and records its node count
                // and its index. The room add list is built from that entry.
                for (ZwaveRoomInfoData room : temp_rd.ZwaveRoomAllInfoDataArray) {
                    if (room.room_id == 0) {   //"All devices" group
                        device_all_count = room.room_node_id.length;
                        break;
                    }
                    temp_index++;
                }

                add_node_name_list = new ArrayList<>();
                add_node_id_list = new ArrayList<>();
                if (isFromGroup) {
                    add_node_name_list.clear();
                    add_node_id_list.clear();
                    // Group path: start from every device the view model holds and drop those
                    // already in the group at now_position.
                    List<ZwaveAllInfoData> dAll =  new ArrayList<>(viewModel.getCurrentDeviceInfoFromRealm());
                    for (int nodeId :temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id) {
                        // Iterating a copy lets dAll shrink inside the loop without a
                        // ConcurrentModificationException. Every entry with a matching node id is
                        // dropped.
                        for (ZwaveAllInfoData data : new ArrayList<>(dAll)) {
                            if (data.node_id == nodeId) {
                                dAll.remove(data);
                            }
                        }
                    }

                    add_node = new CheckBox[dAll.size()];
                    for (int i = 0; i < dAll.size(); i++) {
                        add_node_name_list.add(dAll.get(i).node_name);
                        add_node_id_list.add(dAll.get(i).node_id);
                    }
                }else {
                    // Room path: lists every node of "All devices" that is found in
                    // shareData.deviceData. The list is not filtered against the current room.
                    ZwaveParseData deviceData = shareData.deviceData;
                    int d_listSize = deviceData.ZwaveAllInfoDataArray.size();
                    // The array is sized by the "All devices" count. Nodes not found in deviceData
                    // leave trailing slots null, which the checkbox loop never reaches because it
                    // runs over the name list.
                    add_node = new CheckBox[device_all_count];
                    for (int i = 0; i < device_all_count; i++) {
                        for (int j = 0; j < d_listSize; j++) {
                            if (deviceData.ZwaveAllInfoDataArray.get(j).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(temp_index).room_node_id[i]) {
                                add_node_name_list.add(deviceData.ZwaveAllInfoDataArray.get(j).node_name);
                                add_node_id_list.add(deviceData.ZwaveAllInfoDataArray.get(j).node_id);
                            }
                        }
                    }
                }
                // Checkbox i, name i and id i share one index, and the OK handler relies on that
                // alignment.
                for (int i = 0; i < add_node_name_list.size(); i++) {
                    add_node[i] = new CheckBox(getActivity());
                    add_node[i].setText(add_node_name_list.get(i));
                    add_node[i].setTextColor(Color.BLACK);

                    scroll_add_view.addView(add_node[i]);
                }

                // With nothing left to add, a message replaces the checkboxes and OK sends
                // nothing.
                if (add_node_id_list.size() == 0) {
                    edit_dialog_text = new TextView(getActivity());
                    edit_dialog_text.setText(getResources().getString(R.string.zwave_room_all_zwave_device_are_assigned));
                    edit_dialog_text.setTextColor(Color.BLACK);

                    scroll_add_view.addView(edit_dialog_text);
                }

                dialog = new AlertCustomDialog(getActivity()).setTitle(getResources().getString(R.string.setting_the_room_for_add_node))
                        .setView(addNodeLayout)
                        .setPositiveButton(R.string.ok, (dialog114, which) -> {
                            // The selected ids go into a new list on each OK. Nothing is sent when
                            // no box is checked.
                            set_add_remove_move_node_id_list = new ArrayList<>();
                            int tempvalue = 0;
                            for (int k = 0; k < add_node_name_list.size(); k++) {
                                if (add_node[k].isChecked()) {
                                    tempvalue++;
                                    set_add_remove_move_node_id_list.add(add_node_id_list.get(k));
                                }
                            }
                            if (tempvalue > 0) {
                                if (isFromGroup) {
                                    // Groups change through the view model, using the room id at
                                    // index position.
                                    viewModel.addDeviceIntoGroup(
                                            temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id,
                                            Ints.toArray(set_add_remove_move_node_id_list));

                                    add_node_id_list.clear();
                                } else {
                                    // Rooms send command 15 with the current room id and the
                                    // number of checked nodes. The ids themselves stay in
                                    // set_add_remove_move_node_id_list.
                                    send_zwave_cmd(15, 0, now_room_id, 0, 0, 0, 0, 0, 0, tempvalue);
                                }
                            }
                        });
                return dialog.create();

            case 12: // choose room for move node
                LayoutInflater chooseNode_inflater = LayoutInflater.from(getActivity());
                View chooseRoomNodeLayout = chooseNode_inflater.inflate(R.layout.zwave_room_edit_settings_page, null);
                scroll_choose_room_move_view = chooseRoomNodeLayout.findViewById(R.id.scroll_layout);

                // There is one radio per room. Every room is listed, including the current one,
                // which starts checked.
                choose_move_node = new RadioButton[room_count];
                move_room_name_list = new ArrayList<>();
                move_room_id_list = new ArrayList<>();

                // With no device in the current room or group, only a message is shown and no
                // target can be picked.
                if (remove_node_name_list.size()== 0) {
                    edit_dialog_text = new TextView(getActivity());
                    edit_dialog_text.setText(getResources().getString(isFromGroup
                            ? R.string.zwave_room_no_zwave_device_in_the_group :
                            R.string.zwave_room_no_zwave_device_in_the_room));
                    edit_dialog_text.setTextColor(Color.BLACK);

                    scroll_choose_room_move_view.addView(edit_dialog_text);
                } else{
                    for (int i = 0; i < room_count; i++) {
                        move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name);
                        move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id);

                        choose_move_node[i] = new android.widget.RadioButton(getActivity());
                        choose_move_node[i].setText(move_room_name_list.get(i));
                        choose_move_node[i].setTextColor(Color.BLACK);

                        // The buttons are added to a plain LinearLayout, not a RadioGroup, so
                        // checking one does not uncheck the others. The current room can stay
                        // checked next to the newly tapped one.
                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(getActivity(), null);
                        lp.setMargins(0, 0, 0, 20);
                        choose_move_node[i].setLayoutParams(lp);

                        scroll_choose_room_move_view.addView(choose_move_node[i]);
                        if (now_room_id == zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id) {
                            choose_move_node[i].setChecked(true);
                        }
                        choose_move_node[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // -1 means "no other room chosen". The loop keeps the last checked
                                // room whose id differs from now_room_id, and calls
                                // showLoadingDialog once for each such match.
                                choose_move_room_id = -1;
                                if (remove_node_name_list.size() > 0) {
                                    for (int k = 0; k < room_count; k++) {
                                        if (choose_move_node[k].isChecked()) {
                                            if (move_room_id_list.get(k) != now_room_id) {
                                                choose_move_room_id = move_room_id_list.get(k);
                                                showLoadingDialog();
                                                Log.i("ZwaveRoomSettingsPage", "choose_move_room_id = " + choose_move_room_id);
                                            }
                                        }
                                    }
                                    // Tapping only the current room closes the move dialog without
                                    // sending anything.
                                    if (choose_move_room_id < 0) {
                                        if ((moveDeviceDialog != null) && (moveDeviceDialog.isShowing())) {
                                            moveDeviceDialog.dismiss();
                                        }
                                        return;
                                    } else {
                                        // Rebuilds the move list from remove_node_name_list in
                                        // white text. room_node_id_count must not exceed that
                                        // list's size.
                                        if (scroll_move_view != null) {
                                            scroll_move_view.removeAllViews();
                                            move_node = new CheckBox[room_node_id_count];
                                            for (int j = 0; j < room_node_id_count; j++) {
                                                move_node[j] = new CheckBox(getActivity());
                                                move_node[j].setText(remove_node_name_list.get(j));
                                                move_node[j].setTextColor(getResources().getColor(R.color.white));

                                                scroll_move_view.addView(move_node[j]);
                                            }
                                            if (remove_node_name_list.size() == 0) {
                                                edit_dialog_text = new TextView(getActivity());
                                                edit_dialog_text.setText(getResources().getString(isFromGroup
                                                        ? R.string.zwave_room_no_zwave_device_in_the_group :
                                                        R.string.zwave_room_no_zwave_device_in_the_room));
                                                edit_dialog_text.setTextColor(getResources().getColor(R.color.white));

                                                scroll_move_view.addView(edit_dialog_text);
                                            }
                                        }
                                        // Command 15 goes to the chosen room only when
                                        // selete_count is above zero.
                                        if (selete_count > 0) {
                                            send_zwave_cmd(15, 0, choose_move_room_id, 0, 0, 0, 0, 0, 0, selete_count);
                                        }

                                        if ((moveDeviceDialog != null) && (moveDeviceDialog.isShowing())) {
                                            moveDeviceDialog.dismiss();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
                // The single button only closes the dialog. A move is triggered by tapping a room.
                dialog = new AlertCustomDialog(getActivity()).setTitle(getResources().getString(R.string.zwave_room_choose_room))
                        .setView(chooseRoomNodeLayout)
                        .setPositiveButton(R.string.cancel, (dialog115, which) -> {
                        });
                return dialog.create();

            case 13: // choose node remove in room
                LayoutInflater removenode_inflater = LayoutInflater.from(getActivity());
                View removeNodeLayout = removenode_inflater.inflate(R.layout.zwave_room_edit_settings_page, null);
                scroll_remove_view = removeNodeLayout.findViewById(R.id.scroll_layout);
                // The array is sized by room_node_id_count. remove_node_name_list and
                // remove_node_id_list must hold at least that many entries, in the same order.
                remove_node = new CheckBox[room_node_id_count];
                for (int i = 0; i < room_node_id_count; i++) {
                    remove_node[i] = new CheckBox(getActivity());
                    remove_node[i].setText(remove_node_name_list.get(i));
                    remove_node[i].setTextColor(Color.BLACK);

                    scroll_remove_view.addView(remove_node[i]);
                }

                if (remove_node_name_list.size() == 0) {
                    edit_dialog_text = new TextView(getActivity());
                    edit_dialog_text.setText(getResources().getString(isFromGroup
                            ? R.string.zwave_room_no_zwave_device_in_the_group :
                            R.string.zwave_room_no_zwave_device_in_the_room));
                    edit_dialog_text.setTextColor(Color.BLACK);

                    scroll_remove_view.addView(edit_dialog_text);
                }

                dialog = new AlertCustomDialog(getActivity()).setTitle(getResources().getString(R.string.setting_the_room_for_remove_node))
                        .setView(removeNodeLayout)
                        .setPositiveButton(R.string.ok, (dialog116, which) -> {
                            set_add_remove_move_node_id_list = new ArrayList<>();

                            int tempvalue = 0;
                            // Index k picks the id from remove_node_id_list. Nothing is sent when
                            // no box is checked.
                            for (int k = 0; k < room_node_id_count; k++) {
                                if (remove_node[k].isChecked()) {
                                    tempvalue++;
                                    set_add_remove_move_node_id_list.add(remove_node_id_list.get(k));
                                }
                            }

                            if (tempvalue > 0) {
                                if (isFromGroup) {
                                    viewModel.removeDeviceFromGroup(
                                            temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id,
                                            Ints.toArray(set_add_remove_move_node_id_list));
                                } else {
                                    // Rooms send command 16 with the current room id and the
                                    // number of checked nodes.
                                    send_zwave_cmd(16, 0, now_room_id, 0, 0, 0, 0, 0, 0, tempvalue);
                                }
                            }
                        });
                return dialog.create();

            case 15: { // multilevel switch or curtain level
                LayoutInflater inflater_switch = LayoutInflater.from(getActivity());
                View SwitchLevelLayout = inflater_switch.inflate(R.layout.zwave_switch_muti_level_dialog, null);

                switch_seek_bar = SwitchLevelLayout.findViewById(R.id.switch_muti_level_seekbar);
                TextView muti_switch_txt = SwitchLevelLayout.findViewById(R.id.muti_switch_value_txt);
                TextView title_txt = (TextView) SwitchLevelLayout.findViewById(R.id.title_txt);

                // show_sensor_string sets the base title and a dimmer overrides it. Every title
                // then gets the control suffix appended.
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_txt);

                if (cmd_data_for_muti_switch.support_multilevel_switch == 1) {
                    title_txt.setText(getResources().getString(R.string.dimmer_control));
                }

                title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
                title_txt.setVisibility(View.VISIBLE);
                Button openButton = SwitchLevelLayout.findViewById(R.id.open_button);
                openButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bar runs from 0 to 100 but the device level tops out at 99, so a
                        // full setting stores 99.
                        switch_seek_bar.setProgress(100);
                        muti_switch_value = 99;
                    }
                });
                Button closeButton = SwitchLevelLayout.findViewById(R.id.close_button);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(0);
                        muti_switch_value = 0;
                    }
                });

                // Later status entries overwrite earlier ones, and within one entry a curtain flag
                // wins over colour or dimmer. If no entry matches, isDialogForCurtain keeps the
                // value left by an earlier dialog.
                for (int i = 0; i < currentZwaveAllInfoData.cmd_Status_list.size(); i++) {
                    if ((1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_colorful) ||
                            (1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_switch)) {
                        openButton.setText(R.string.on);
                        closeButton.setText(R.string.off);
                        isDialogForCurtain = false;
                    }
                    if (1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_curtain) {
                        openButton.setText(R.string.schedule_close_circuit);
                        closeButton.setText(R.string.schedule_open_circuit);
                        isDialogForCurtain = true;
                    }
                }

                // Curtains show an inverted scale: the bar and the text show 100 minus the
                // adjusted level.
                if (isDialogForCurtain) {
                    muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                    switch_seek_bar.setProgress(100 - muti_switch_value);
                    muti_switch_txt.setText(100 - muti_switch_value + " %");
                } else {
                    // For non-curtain devices, a device level of 99 is displayed as a full bar and
                    // "100 %".
                    if (muti_switch_value == 99) {
                        switch_seek_bar.setProgress(100);
                        muti_switch_txt.setText(100 + " %");
                    } else {
                        switch_seek_bar.setProgress(muti_switch_value);
                        muti_switch_txt.setText(muti_switch_value + " %");
                    }
                }


                switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (isDialogForCurtain) {
                            muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                            // Snaps the bar to tens on release, so 47 becomes 40. For curtains
                            // muti_switch_value is not taken from the bar here, because OK reads
                            // the bar itself.
                            seekBar.setProgress(seekBar.getProgress() / 10 * 10);
                            return;
                        }

                        muti_switch_value = seekBar.getProgress() / 10 * 10;
                        seekBar.setProgress(seekBar.getProgress() / 10 * 10);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (isDialogForCurtain) {
                            muti_switch_txt.setText(adjustSeekbarScaleForCurtains(progress) + " %");
                            // Calling setProgress inside this callback re-enters it whenever the
                            // adjusted value differs from the current progress.
                            switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                            return;
                        }
                        // While dragging, the text is truncated to tens, so 57 reads "50 %".
                        muti_switch_txt.setText((seekBar.getProgress()/10)*10 + " %");
                    }
                });

                dialog = new AlertCustomDialog(getActivity()).setView(SwitchLevelLayout)
                        .setPositiveButton(R.string.ok, (dialog118, which) -> {
                            // A bar at 100 is sent as device level 99.
                            muti_switch_value = switch_seek_bar.getProgress();
                            if (100 == muti_switch_value) {
                                muti_switch_value = 99;
                            }

                            if (isDialogForCurtain) {
                                // Curtains convert back from the inverted bar. Bar 30 gives level
                                // 69, a full bar (stored as 99) gives 0, and an empty bar gives
                                // 99.
                                muti_switch_value = 99 - muti_switch_value;
                                // No command is sent when the level equals the current status, and
                                // a status of 100 counts as equal to 99. The indicator is then
                                // hidden and cleared, so the block below starts no wait.
                                if ((cmd_data_for_muti_switch.cmd_on_off_status == muti_switch_value) ||
                                        ((cmd_data_for_muti_switch.cmd_on_off_status == 100) && (muti_switch_value == 99))) {
                                    is_click_button = false;
                                    muti_switch_porgressBtnButton.setVisibility(View.GONE);
                                    muti_switch_porgressBtnButton = null;
                                } else {
                                    // A level above zero uses command 11, and zero uses command
                                    // 12.
                                    if (muti_switch_value > 0) {
                                        send_zwave_cmd(11, currentZwaveAllInfoData.node_id,
                                                cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    } else {
                                        send_zwave_cmd(12, currentZwaveAllInfoData.node_id,
                                                cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    }
                                }
                            } else {
                                if (cmd_data_for_muti_switch.cmd_on_off_status == muti_switch_value) {
                                    is_click_button = false;
                                    muti_switch_porgressBtnButton.setVisibility(View.GONE);
                                    muti_switch_porgressBtnButton = null;
                                } else {
                                    if (muti_switch_value > 0) {
                                        send_zwave_cmd(11, currentZwaveAllInfoData.node_id,
                                                cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    } else {
                                        send_zwave_cmd(12, currentZwaveAllInfoData.node_id,
                                                cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    }
                                }
                            }

                            // A non-null indicator here means a command was sent. The indicator is
                            // shown, the start time recorded and Button_parse started.
                            if (muti_switch_porgressBtnButton != null) {
                                muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                                systime = java.lang.System.currentTimeMillis();
                                is_wait_progress_btn = true;
                                new Button_parse().start();
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog117, which) -> {
                            is_click_button = false;
                            is_wait_progress_btn = false;
                        })
                        .setCancelable(false);
                return dialog.create();
            }

            case 16: // siren, door chime or thermostat setpoint
                LayoutInflater siren_inflater = LayoutInflater.from(getActivity());
                View SirenButtonLayout = siren_inflater.inflate(R.layout.zwave_thermostat_dialog, null);
                final EditText editText = SirenButtonLayout.findViewById(R.id.temperature_edit);
                TextView siren_title = SirenButtonLayout.findViewById(R.id.title_txt);
                TextView message_txt = SirenButtonLayout.findViewById(R.id.message_txt);

                RelativeLayout sealCircularLayout = SirenButtonLayout.findViewById(R.id.seekArcLayout);
                final SeekArc sealSeekArc = SirenButtonLayout.findViewById(R.id.seekArc);
                final TextView seekProgressText = SirenButtonLayout.findViewById(R.id.progressText);

                final ImageView thermostatWheel = SirenButtonLayout.findViewById(R.id.thermostatBackground);
                final ImageView thermostatSwitch = SirenButtonLayout.findViewById(R.id.thermostat_on);

                final TextView leftDegree = SirenButtonLayout.findViewById(R.id.leftDegree);
                final TextView rightDegree = SirenButtonLayout.findViewById(R.id.rightDegree);
                // A temperature_scale_is_Celsius of 0 means Fahrenheit. Both label pairs show the
                // same range, 43°F to 82°F or 6°C to 28°C.
                leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");

                final TextView switchDegree = SirenButtonLayout.findViewById(R.id.switchDegree);
                switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");

                switchDegree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The unit flip is written into cd, so it lasts beyond this dialog.
                        if (cd.temperature_scale_is_Celsius == 0) {
                            cd.temperature_scale_is_Celsius = 1;
                        } else {
                            cd.temperature_scale_is_Celsius = 0;
                        }

                        // The arc position stays where it is. Only the displayed number is
                        // recomputed for the new unit.
                        int convertedProgress = convertThermometerSeekArcProgressByScale(sealSeekArc.getProgress());
                        String temperatureUnit = (cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                        seekProgressText.setText(String.valueOf(convertedProgress) + temperatureUnit);

                        leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                        rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                        switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                    }
                });

                // AtomicBoolean is used as a mutable holder that the click listener and the OK
                // handler can both capture. A plain local boolean could not be reassigned from
                // inside them. A nonzero airStatus counts as on.
                final AtomicBoolean checkIsAirOn = new AtomicBoolean(false);
                if (currentZwaveAllInfoData.airStatus == 0) {
                    checkIsAirOn.set(false);
                } else {
                    checkIsAirOn.set(true);
                }

                if (cmd_data_for_muti_switch != null) {
                    // These checks run in order and the first match wins. 1 is alarm + buzzer +
                    // multilevel switch (sound 1 to 6, command 11). 2 is access control 2 (sound 1
                    // to 6, command 225). 3 is access control 4, the door chime (sound 1 to 4,
                    // command 225).
                    if ((cmd_data_for_muti_switch.support_alarm == 1) && (cmd_data_for_muti_switch.support_buzzer == 1)
                            && (cmd_data_for_muti_switch.support_multilevel_switch == 1)) {
                        siren_title.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
                        editText.setHint("1~6");
                        editText.setText("");
                        isSiren = 1;
                    } else if ((cmd_data_for_muti_switch.support_access_control == 2) && (cmd_data_for_muti_switch.support_alarm == 1)
                            && (cmd_data_for_muti_switch.support_buzzer == 1)) {
                        siren_title.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
                        editText.setHint("1~6");
                        editText.setText("");
                        isSiren = 2;
                    } else if ((cmd_data_for_muti_switch.support_access_control == 4) && (cmd_data_for_muti_switch.support_alarm == 1)
                            && (cmd_data_for_muti_switch.support_buzzer == 1)) {
                        siren_title.setText(R.string.abus_doorchime_control);
                        message_txt.setText(R.string.abus_doorchime_choose_sound);
                        editText.setHint("1~4");
                        editText.setText("");
                        isSiren = 3;
                    } else if (cmd_data_for_muti_switch.support_setpoint_thermostat == 1) {
                        isSiren = 0;
                        if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                            thermostatSwitch.setVisibility(View.VISIBLE);
                            if (checkIsAirOn.get()) {
                                thermostatSwitch.setBackgroundResource(R.drawable.airc_on);
                            } else {
                                thermostatSwitch.setBackgroundResource(R.drawable.airc_off);
                                thermostatWheel.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                sealSeekArc.setVisibility(View.INVISIBLE);
                            }

                            thermostatSwitch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkIsAirOn.set(!checkIsAirOn.get());
                                    if (checkIsAirOn.get()) {
                                        thermostatSwitch.setBackgroundResource(R.drawable.airc_on);
                                        thermostatWheel.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                        sealSeekArc.setVisibility(View.VISIBLE);
                                    } else {
                                        thermostatSwitch.setBackgroundResource(R.drawable.airc_off);
                                        thermostatWheel.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                        sealSeekArc.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                        }
                        editText.setVisibility(View.GONE);
                        sealCircularLayout.setVisibility(View.VISIBLE);
                        setupSeekArc(sealSeekArc, seekProgressText);
                    } else {
                        isSiren = 0;
                    }
                }

                dialog = new AlertCustomDialog(getActivity()).setView(SirenButtonLayout)
                        .setPositiveButton(R.string.ok, (dialog119, which) -> {
                            int temp_siren_value = 0;
                            // Empty text counts as 0, which fails every sound range check.
                            if (editText.getText().length() > 0) {
                                temp_siren_value = Integer.valueOf(editText.getText().toString());
                            }

                            if (isSiren == 1) {
                                if ((temp_siren_value >= 1) && (temp_siren_value <= 6)) {
                                    muti_switch_value = temp_siren_value;
                                    is_wait_progress_btn = true;
                                    send_zwave_cmd(11, set_cmd_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    if (currentProgressBtn != null) {
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = java.lang.System.currentTimeMillis();
                                        new Button_parse().start();
                                    }
                                } else {
                                    new MsgDialog(getActivity(),
                                            R.string.error,
                                            R.string.siren_valueRange,
                                            false,
                                            R.string.ok,
                                            (dialog110, which1) -> {
                                                is_click_button = false;
                                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                            }).Show();
                                }
                            } else if(isSiren == 2) {
                                if ((temp_siren_value >= 1) && (temp_siren_value <= 6)) {
                                    muti_switch_value = temp_siren_value;
                                    is_wait_progress_btn = true;
                                    send_zwave_cmd(225, currentZwaveAllInfoData.node_id,
                                            cmd_data_for_muti_switch.cmd_class, temp_siren_value, 0, 0);
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    if (currentProgressBtn != null) {
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = java.lang.System.currentTimeMillis();
                                        new Button_parse().start();
                                    }
                                } else {
                                    new MsgDialog(getActivity(),
                                            R.string.error,
                                            R.string.philio_siren_valueRange,
                                            false,
                                            R.string.ok,
                                            (dialog111, which12) -> {
                                                is_click_button = false;
                                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                            }).Show();
                                }
                            }  else if(isSiren == 3) {
                                if ((temp_siren_value >= 1) && (temp_siren_value <= 4)) {
                                    muti_switch_value = temp_siren_value;
                                    is_wait_progress_btn = true;
                                    send_zwave_cmd(225, currentZwaveAllInfoData.node_id,
                                            cmd_data_for_muti_switch.cmd_class, temp_siren_value, 0, 0);
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    if (currentProgressBtn != null) {
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = java.lang.System.currentTimeMillis();
                                        new Button_parse().start();
                                    }
                                } else {
                                    new MsgDialog(getActivity(),
                                            R.string.error,
                                            R.string.abus_siren_valueRange,
                                            false,
                                            R.string.ok,
                                            (dialog112, which1) -> {
                                                is_click_button = false;
                                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                            }).Show();
                                }
                            } else {
                                // The setpoint is sent in Celsius when the display is Fahrenheit,
                                // rounded to the nearest degree. For example, 82°F gives 27.78 and
                                // is sent as 28, and 43°F is sent as 6.
                                thermostatSetpointValue = convertThermometerSeekArcProgressByScale(sealSeekArc.getProgress());

                                if (cd.temperature_scale_is_Celsius == 0) {
                                    thermostatSetpointValue = (int) Math.round(new TemperatureConverter(thermostatSetpointValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                                }

                                is_wait_progress_btn = true;
                                // Thermostats with on/off support use command 996 and carry the
                                // switch state. Others use command 995 with 0 in that slot.
                                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                                    send_zwave_cmd(996, currentZwaveAllInfoData.node_id, checkIsAirOn.get()?1:0, thermostat_scale, thermostatSetpointValue);
                                } else {
                                    send_zwave_cmd(995, currentZwaveAllInfoData.node_id, 0, thermostat_scale, thermostatSetpointValue);
                                }
                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                                if (currentProgressBtn != null) {
                                    currentProgressBtn.setVisibility(View.VISIBLE);
                                    systime = java.lang.System.currentTimeMillis();
                                    new Button_parse().start();
                                }
                            }
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog120, which) -> {
                            // Cancel hides the indicator and clears every wait and parse flag, so
                            // no pending state is left behind.
                            if (currentProgressBtn != null)
                                currentProgressBtn.setVisibility(View.GONE);
                            is_wait_progress_btn = false;
                            thread_done = false;
                            do_parse = false;
                            button_parse_done = false;
                            is_click_button = false;
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        })
                        .setCancelable(false);
                return dialog.create();


            case 17://Colorful Dialog
                LayoutInflater inflaterColor = LayoutInflater.from(getActivity());
                View colorLayout = inflaterColor.inflate(R.layout.act_picker_live, null);
                colorPicker = colorLayout.findViewById(R.id.colorPicker);
                float[] hsv = new float[3];
                Color.RGBToHSV(currentZwaveAllInfoData.is_Red, currentZwaveAllInfoData.is_Green, currentZwaveAllInfoData.is_Blue, hsv);
                Log.i("HSV_H", "Hue=" + hsv[0]);
                Log.i("HSV_H", "Saturation=" + hsv[1]);
                Log.i("HSV_H", "Value=" + hsv[2]);
                // Black (RGB 0,0,0) gives HSV (0, 0, 0). Raising the value to 1 opens the picker
                // on white instead of black.
                if (hsv[2] == 0) {
                    hsv[2] = 1f;
                }

                colorPicker.setColor(Color.HSVToColor(hsv));
                select_switch_change = colorLayout.findViewById(R.id.color_select_switch_change_bt);

                // The state from before the dialog is kept here. The indicator is started only if
                // OK changes the on/off state.
                boolean is_old_on_off = color_on_off_status.get(currentZwaveAllInfoData.node_id);
                if ((color_on_off_status.get(currentZwaveAllInfoData.node_id)) != null) {
                    if (color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                        select_switch_change.setChecked(true);
                    } else {
                        select_switch_change.setChecked(false);
                    }
                }

                dialog = new AlertCustomDialog(getActivity())
                        .setView(colorLayout)
                        .setPositiveButton(R.string.ok, (dialog121, which) -> {
                            // The light was on and stays on: the picked colour is stored on the
                            // device data and sent with command 4.
                            if ((select_switch_change.isChecked()) && (color_on_off_status.get(currentZwaveAllInfoData.node_id))) {
                                int color = colorPicker.getColor();
                                currentZwaveAllInfoData.is_Red = Color.red(color);
                                currentZwaveAllInfoData.is_Green = Color.green(color);
                                currentZwaveAllInfoData.is_Blue = Color.blue(color);

                                int r = Color.red(color);
                                int g = Color.green(color);
                                int b = Color.blue(color);


                                ArrayList<Integer> multi_all_node_id_data = new ArrayList<>();
                                ArrayList<Integer> multi_all_cmd_class_data = new ArrayList<>();

                                multi_all_node_id_data.add(new Integer(currentZwaveAllInfoData.node_id));
                                multi_all_cmd_class_data.add(new Integer(cmd_data_for_muti_switch.cmd_class));

                                multi_all_node_id_data.add(new Integer(currentZwaveAllInfoData.node_id));
                                multi_all_cmd_class_data.add(new Integer(38));

                                is_wait_progress_btn = true;

                                send_zwave_cmd(4, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, Color.red(color), Color.green(color), Color.blue(color));
                            } else if ((!select_switch_change.isChecked()) && (color_on_off_status.get(currentZwaveAllInfoData.node_id))) {
                                // The light goes from on to off: the colour is zeroed, command 12
                                // is sent on class 38, and the node is marked off.
                                currentZwaveAllInfoData.is_Red = 0;
                                currentZwaveAllInfoData.is_Green = 0;
                                currentZwaveAllInfoData.is_Blue = 0;

                                is_wait_progress_btn = true;
                                send_zwave_cmd(12, currentZwaveAllInfoData.node_id, 38, 0, 0, 0);
                                cmd_data_for_muti_switch.cmd_on_off_status = 0;
                                color_on_off_status.put(currentZwaveAllInfoData.node_id, false);
                            } else if ((select_switch_change.isChecked()) && (!color_on_off_status.get(currentZwaveAllInfoData.node_id))) {
                                // The light goes from off to on: command 43 is sent with the
                                // picked colour. Off staying off sends nothing.
                                int color = colorPicker.getColor();
                                ArrayList<Integer> multi_all_node_id_data = new ArrayList<>();
                                ArrayList<Integer> multi_all_cmd_class_data = new ArrayList<>();

                                multi_all_node_id_data.add(new Integer(currentZwaveAllInfoData.node_id));
                                multi_all_cmd_class_data.add(new Integer(cmd_data_for_muti_switch.cmd_class));

                                multi_all_node_id_data.add(new Integer(currentZwaveAllInfoData.node_id));
                                multi_all_cmd_class_data.add(new Integer(38));

                                is_wait_progress_btn = true;
                                send_zwave_cmd(43, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, Color.red(color), Color.green(color), Color.blue(color));
                                color_on_off_status.put(currentZwaveAllInfoData.node_id, true);
                            }

                            if (muti_switch_porgressBtnButton != null) {
                                // A colour change while the light stays on leaves the on/off state
                                // unchanged, so no wait starts for it.
                                if (is_old_on_off != color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                                    muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                                    systime = java.lang.System.currentTimeMillis();
                                    new Button_parse().start();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog122, which) -> {
                            is_wait_progress_btn = false;
                        });
                return dialog.create();

            case 18:// operation failed
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok, (dialog123, which) -> {
                            // Clears the wait and parse flags that were set while a command was
                            // pending.
                            is_wait_progress_btn = false;
                            thread_done = false;
                            do_parse = false;
                            button_parse_done = false;
                        })
                        .setCancelButtonGone();
                return dialog.create();

            default:
                return null;
        }
    }
}
