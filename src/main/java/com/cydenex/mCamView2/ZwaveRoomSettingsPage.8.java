package com.cydenex.mCamView2;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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

import androidx.fragment.app.FragmentActivity;

import com.google.common.primitives.Ints;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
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

/**
 * Room settings screen. With isFromGroup set, the same add and remove dialogs edit a group through
 * the view model instead of sending Z-Wave commands.
 */
public class ZwaveRoomSettingsPage extends FragmentActivity implements
        AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    CameraData cd;
    InputMethodManager imm;
    Handler handler;
    CustomProgressDialog custom_dialog;
    int position;
    int now_position = 0;
    /**
     * Index 0 holds the user name and index 1 the password, both after passing through AESUtils.
     */
    String[] Admin_data = new String[2];
    ZwaveRoomInfoData zRoomData_get;
    String get_room_name;
    int get_room_name_len;
    int[] send_room_cmd_data;
    private boolean isFromGroup;
    ZwaveRoomInfoData temp_rd;
    List<String> add_node_name_list;
    boolean isDialogForCurtain;
    List<Integer> add_node_id_list;
    int device_all_count;
    int selete_count = 0;
    CheckBox[] add_node;
    LinearLayout scroll_add_view;
    ZwaveShareData shareData = ZwaveShareData.instance();
    TextView edit_dialog_text;
    CheckBox[] remove_node;
    LinearLayout scroll_remove_view;
    List<String> remove_node_name_list;
    List<Integer> remove_node_id_list;
    boolean is_wait_progress_btn = false;
    SeekBar switch_seek_bar;
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ImageView currentProgressBtn = null;
    ImageView muti_switch_porgressBtnButton = null;
    int muti_switch_value;
    /**
     * Start time of the current wait, set just before a Button_parse thread is started.
     */
    Long systime;
    boolean thread_done = false;
    boolean do_parse = false;
    boolean button_parse_done;
    boolean is_click_button = false;
    int isSiren = 0;
    int now_room_id;
    ClearableEditText room_name;
    private AlertCustomDialog moveDeviceDialog;
    LinearLayout scroll_move_view;
    int room_count;
    RadioButton[] choose_move_node;
    LinearLayout scroll_choose_room_move_view;
    List<String> move_room_name_list;
    List<Integer> move_room_id_list;
    int choose_move_room_id;
    int room_node_id_count;
    ListView list;
    CheckBox[] move_node;
    List<Integer> set_add_remove_move_node_id_list;
    int thermostatSetpointValue;
    int thermostat_scale;
    int set_cmd_node_id;
    /**
     * On/off state of colour lights, keyed by node id. The colour dialog reads it and updates it
     * when the user turns a light on or off.
     */
    private HashMap<Integer, Boolean> color_on_off_status = new HashMap<>();
    ColorPicker colorPicker;
    ToggleButton select_switch_change = null;
    private ZwaveRoomSettingsPageViewModel viewModel;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;

    /**
     * dialog_id
     * 0 : Enter Room Name Dialog
     * 1 : Command wait timeout Dialog
     * 2 : Set Zwave Failed Dialog
     * 3 : Authentication Dialog
     * 4 : room name length exceeds (24 bytes max) dialog
     * 5 : Zwave Add Fail Dialog
     * 6 : Zwave Remove Fail Dialog
     * 7 : Zwave Get Info Fail Dialog
     * 9 : Zwave Force Remove Confirm Dialog
     * 10 : Add Node Dialog
     * 12 : Move Room Node Dialog
     * 13 : Remove Room Node Dialog
     * 15 : Muti Switch Level Dialog
     * 16 : Thermostat / Siren Dialog
     * 17 : Live Color Bulb Change Dialog
     * 18 : zwave operation failed dialog
     */
    private AlertCustomDialog createDialog(int dialog_id) {
        // Returns null for an unlisted id. Each call inflates a new view, and several cases
        // overwrite fields (room_name, add_node, switch_seek_bar, colorPicker) that their button
        // handlers read later. Only the most recently built dialog of each kind reads correctly.
        View v;
        AlertCustomDialog dialog = null;
        switch (dialog_id) {

            case 0:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_change_node_name, null);
                room_name = v.findViewById(R.id.node_name);
                room_name.setInputType(32);
                TextView supportTypeText = v.findViewById(R.id.support_type_name_txt);
                supportTypeText.setText(getResources().getString(R.string.zwave_please_name_the_room));
                supportTypeText.setTextSize(24);
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.add_room_name))
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {

                                    get_room_name = room_name.getText().toString();
                                    // The length is measured on the encoded bytes, not on
                                    // characters, because the encoded bytes are what go into the
                                    // command.
                                    get_room_name_len = StringUtils.encodeNamebyGSSc(get_room_name).length;

                                    // Name cannot be null
                                    if (1 == get_room_name_len ||
                                            get_room_name.equalsIgnoreCase("") ||
                                            get_room_name.trim().equalsIgnoreCase("")) {
                                        new AlertCustomDialog(this)
                                                .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                                .setPositiveButton(R.string.ok, (dialog1p, which1) -> createDialog(0).show())
                                                .create().show();
                                        return;
                                    }

                                    // Names that encode to 24 bytes or more are refused, so at
                                    // most 23 name bytes are sent.
                                    if (24 <= get_room_name_len) {
                                        /* room name length exceeds (24 bytes max) */
                                        createDialog(4).show();
                                        return;
                                    }
                                    // The buffer holds four leading entries and then the name
                                    // bytes. Entry 3 carries the encoded length.
                                    send_room_cmd_data = new int[4 + get_room_name_len];
                                    int i = 0;
                                    int j = 4;

                                    send_room_cmd_data[i++] = 0x0;
                                    send_room_cmd_data[i++] = 0xD4;
                                    send_room_cmd_data[i++] = 0x0;
                                    send_room_cmd_data[i++] = get_room_name_len;
                                    send_room_cmd_data[i++] = 0x0;
                                    send_room_cmd_data[i++] = 0x0;
                                    send_room_cmd_data[i++] = 0x0;
                                    send_room_cmd_data[i++] = 0x0;
                                    // The name is encoded again here; it gives the same bytes that
                                    // were measured above.
                                    final byte[] nameBuffer = StringUtils.encodeNamebyGSSc(get_room_name);
                                    i = 0;
                                    while (j < get_room_name_len + 4) {
                                        send_room_cmd_data[j++] = nameBuffer[i++];
                                    }
                                    // Command 13 takes the name from send_room_cmd_data rather
                                    // than from its arguments.
                                    send_zwave_cmd(13, 0, 0, 0, 0, 0, 0, 0, 0, 0);

                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
                                }).create();
                break;
            case 1:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.sd_wait_timeout)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    // Clearing with a null token drops every queued callback and
                                    // message on handler, so nothing waiting there runs after the
                                    // user acknowledges the timeout.
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            case 2:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.set_zwave_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .setCancelButtonGone()
                        .create();

                break;
            case 3:

                v = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);

                EditText username_edit = v
                        .findViewById(R.id.username_edit);
                EditText password_edit = v
                        .findViewById(R.id.password_edit);

                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.authentication)
                        .setView(v)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {

                                    String adminuser = username_edit.getText().toString();
                                    // Both fields go through AESUtils before they are stored. Only
                                    // the user name is checked for being empty, so an empty
                                    // password is let through.
                                    adminuser = AESUtils.encryptDecryptString(adminuser.getBytes());
                                    Admin_data[0] = adminuser;
                                    String adminpwd = password_edit.getText().toString();
                                    adminpwd = AESUtils.encryptDecryptString(adminpwd.getBytes());
                                    Admin_data[1] = adminpwd;

                                    // Without camera data there is nothing to authenticate
                                    // against, so the page closes.
                                    if (cd == null) {
                                        Log.e("ZwaveRoomSettingsPage", "Error - CameraData is NULL");
                                        finish();
                                    } else if (Admin_data[0] == null || Admin_data[0].equals("")) {
                                        MsgDialog Msg = new MsgDialog(this,
                                                R.string.error,
                                                R.string.authnotnull,
                                                false,
                                                R.string.ok,
                                                (dialog12, which12) -> createDialog(3).show());
                                        Msg.Show();
                                    } else {
                                        // Only this branch sends the credentials on. The
                                        // empty-name error reopens this dialog, because it cannot
                                        // be dismissed any other way (not cancelable).
                                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                    }

                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);

                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                                    // Cancelling authentication also drops the room or group
                                    // selection in the view model before the page closes.
                                    viewModel.deSelectRoomOrGroup();
                                    finish();
                                })
                        .create();

                break;
            case 4:

                int titleId = isFromGroup ? R.string.group_name_exceeds_max_length : R.string.room_name_exceeds_max_length;
                dialog = new AlertCustomDialog(this)
                        .setTitle(titleId)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            case 5:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.zwave_add_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            case 6:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.zwave_remove_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            case 7:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.get_zwave_info_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            case 9:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.zwave_force_to_remove_this_zwave_device)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    try {
                                        // The three catches let the command below still be sent
                                        // when the progress dialog cannot be shown, for example
                                        // after the window is gone.
                                        if (custom_dialog != null && !custom_dialog.isShowing()) {
                                            custom_dialog.show();
                                        }
                                    } catch (NullPointerException e) {
                                        Log.i("ZwaveRoomSettingsPage", e.toString());
                                    } catch (IllegalArgumentException e) {
                                        Log.i("ZwaveRoomSettingsPage", e.toString());
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i("ZwaveRoomSettingsPage", e.toString());
                                    }
                                    // The force-remove state is set before command 12 goes out, so
                                    // any reply finds the page already in that state.
                                    changeForceRemoveState();
                                    send_zwave_cmd(12, set_cmd_node_id, 0, 0, 0, 0, 0, 0, 0, 0);
                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> {
                                })
                        .create();
                break;
            case 10:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);

                scroll_add_view = v.findViewById(R.id.scroll_layout);

                int k_i = 0;
                // Room 0 holds the devices not assigned to any room; its node count sizes the
                // non-group list. k_i is left at its index. If no room has id 0, device_all_count
                // keeps its earlier value.
                for (ZwaveRoomInfoData TempRoomData : temp_rd.ZwaveRoomAllInfoDataArray) {
                    final int first_room = TempRoomData.room_id;
                    if (first_room == 0) {
                        device_all_count = TempRoomData.room_node_id.length;
                        break;
                    }
                    k_i++;
                }
                add_node_name_list = new ArrayList<>();
                add_node_id_list = new ArrayList<>();
                if (isFromGroup) {
                    add_node_name_list.clear();
                    add_node_id_list.clear();
                    // Group mode starts from every device in Realm and drops those already in the
                    // group at now_position.
                    List<ZwaveAllInfoData> mCurrentFilteredDeviceList = new ArrayList<>(
                            viewModel.getCurrentDeviceInfoFromRealm());

                    for (int nodeId : temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id) {
                        // The inner loop walks a copy so that removing from the filtered list does
                        // not break iteration over it.
                        List<ZwaveAllInfoData> tempList = new ArrayList<>(mCurrentFilteredDeviceList);
                        for (ZwaveAllInfoData data : tempList) {
                            if (data.node_id == nodeId) {
                                mCurrentFilteredDeviceList.remove(data);
                            }
                        }
                    }
                    add_node = new CheckBox[mCurrentFilteredDeviceList.size()];
                    for (int j = 0; j < mCurrentFilteredDeviceList.size(); j++) {
                        String camName = mCurrentFilteredDeviceList.get(j).node_name;
                        add_node_name_list.add(camName);
                        int camId = mCurrentFilteredDeviceList.get(j).node_id;
                        add_node_id_list.add(camId);
                    }
                } else {
                    ZwaveParseData tempParseData = shareData.deviceData;
                    int temp_count = tempParseData.ZwaveAllInfoDataArray.size();
                    // The array is sized for every node in room 0, but a box is made only for ids
                    // also found in deviceData. The name and id lists therefore stay
                    // index-aligned, and both can be shorter than the array.
                    add_node = new CheckBox[device_all_count];

                    for (int j = 0; j < device_all_count; j++) {
                        for (int k = 0; k < temp_count; k++) {

                            final int tempId = tempParseData.ZwaveAllInfoDataArray.get(k).node_id;
                            final int comparedId = temp_rd.ZwaveRoomAllInfoDataArray.get(k_i).room_node_id[j];
                            if (tempId == comparedId) {
                                String camName = tempParseData.ZwaveAllInfoDataArray.get(k).node_name;
                                add_node_name_list.add(camName);
                                int camId = tempParseData.ZwaveAllInfoDataArray.get(k).node_id;
                                add_node_id_list.add(camId);
                            }
                        }
                    }
                }

                for (int j = 0; j < add_node_name_list.size(); j++) {
                    add_node[j] = new CheckBox(this);
                    add_node[j].setText(add_node_name_list.get(j));
                    add_node[j].setTextColor(Color.BLACK);
                    scroll_add_view.addView(add_node[j]);

                }
                // An empty list means every device already sits in some room, and the dialog shows
                // that instead of boxes.
                if (add_node_id_list.size() == 0) {
                    edit_dialog_text = new TextView(this);
                    edit_dialog_text.setText(getResources().getString(R.string.zwave_room_all_zwave_device_are_assigned));
                    edit_dialog_text.setTextColor(Color.BLACK);
                    scroll_add_view.addView(edit_dialog_text);
                }
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.setting_the_room_for_add_node))
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    set_add_remove_move_node_id_list = new ArrayList<>();
                                    int add_limite_count = 0;
                                    // Checked boxes are collected in list order, so the ids line
                                    // up with add_node_id_list.
                                    for (int i = 0; i < add_node_name_list.size(); i++) {
                                        if (add_node[i].isChecked()) {
                                            set_add_remove_move_node_id_list.add(add_node_id_list.get(i));
                                            add_limite_count++;
                                        }
                                    }
                                    if (add_limite_count > 0) {
                                        if (isFromGroup) {
                                            // Group changes go through the view model using the
                                            // entry at position. Room changes send command 15 with
                                            // only the count as an argument; the ids stay in
                                            // set_add_remove_move_node_id_list.
                                            viewModel.addDeviceIntoGroup(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id, Ints.toArray(set_add_remove_move_node_id_list));
                                            add_node_id_list.clear();
                                        } else {
                                            send_zwave_cmd(15, 0, now_room_id, 0, 0, 0, 0, 0, 0, add_limite_count);
                                        }
                                    }
                                })
                        .create();
                break;
            case 12:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);

                scroll_choose_room_move_view = v.findViewById(R.id.scroll_layout);
                // Each room gets one radio button, and the current room starts checked. A move is
                // really an add (command 15) into the chosen room.
                choose_move_node = new RadioButton[room_count];
                move_room_name_list = new ArrayList<>();
                move_room_id_list = new ArrayList<>();

                if (remove_node_name_list.size() == 0) {

                    edit_dialog_text = new TextView(this);
                    int messageId = isFromGroup ? R.string.zwave_room_no_zwave_device_in_the_group : R.string.zwave_room_no_zwave_device_in_the_room;
                    edit_dialog_text.setText(getResources().getString(messageId));
                    edit_dialog_text.setTextColor(Color.BLACK);
                    scroll_choose_room_move_view.addView(edit_dialog_text);

                } else {
                    for (int i = 0; i < room_count; i++) {
                        move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name);
                        move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id);
                        choose_move_node[i] = new RadioButton(this);
                        choose_move_node[i].setText(move_room_name_list.get(i));

                        choose_move_node[i].setTextColor(Color.BLACK);
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(this, null);
                        layoutParams.setMargins(0, 0, 0, 20);
                        choose_move_node[i].setLayoutParams(layoutParams);

                        scroll_choose_room_move_view.addView(choose_move_node[i]);

                        if (now_room_id == zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id) {
                            choose_move_node[i].setChecked(true);
                        }

                        choose_move_node[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // -1 marks "no other room chosen". Picking the current room leaves
                                // it there, and the dialog just closes.
                                choose_move_room_id = -1;
                                if (remove_node_name_list.size() > 0) {
                                    for (int i = 0; i < room_count; i++) {
                                        if (choose_move_node[i].isChecked()) {
                                            if (move_room_id_list.get(i) != now_room_id) {
                                                choose_move_room_id = move_room_id_list.get(i);
                                                try {
                                                    if (custom_dialog != null && !custom_dialog.isShowing()) {
                                                        custom_dialog.show();
                                                    }
                                                } catch (NullPointerException e) {
                                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                                } catch (IllegalArgumentException e) {
                                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                                } catch (WindowManager.BadTokenException e) {
                                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                                }
                                                Log.i("ZwaveRoomSettingsPage", "choose_move_room_id = " + choose_move_room_id);
                                            }
                                        }
                                    }
                                    if (choose_move_room_id < 0) {
                                        if (moveDeviceDialog != null && moveDeviceDialog.isShowing()) {
                                            moveDeviceDialog.dismiss();
                                        }
                                        return;
                                    }

                                    if (scroll_move_view != null) {
                                        scroll_move_view.removeAllViews();
                                        // The move list is rebuilt from the room's node names each
                                        // time a target is picked, with white text to match that
                                        // view.
                                        move_node = new CheckBox[room_node_id_count];

                                        for (int j = 0; j < room_node_id_count; j++) {
                                            move_node[j] = new CheckBox(ZwaveRoomSettingsPage.this);
                                            move_node[j].setText(remove_node_name_list.get(j));
                                            move_node[j].setTextColor(getResources().getColor(R.color.white));
                                            scroll_move_view.addView(move_node[j]);
                                        }

                                        if (remove_node_name_list.size() == 0) {
                                            edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                                            int messageId = isFromGroup ? R.string.zwave_room_no_zwave_device_in_the_group : R.string.zwave_room_no_zwave_device_in_the_room;
                                            edit_dialog_text.setText(getResources().getString(messageId));
                                            edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                                            scroll_move_view.addView(edit_dialog_text);
                                        }
                                    }

                                    // A command is sent only when some nodes were selected.
                                    // Nothing is sent for zero.
                                    if (selete_count > 0) {
                                        send_zwave_cmd(15, 0, choose_move_room_id, 0, 0, 0, 0, 0, 0, selete_count);
                                    }
                                    if (moveDeviceDialog != null && moveDeviceDialog.isShowing()) {
                                        moveDeviceDialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }

                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.zwave_room_choose_room))
                        .setView(v)
                        .setPositiveButton(R.string.cancel,
                                (dialog1, which) -> {
                                })
                        .create();
                break;
            case 13:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);
                scroll_remove_view = v.findViewById(R.id.scroll_layout);
                // One box per node in the room. remove_node_name_list and remove_node_id_list are
                // read by the same index.
                remove_node = new CheckBox[room_node_id_count];
                for (int i = 0; i < room_node_id_count; i++) {
                    remove_node[i] = new CheckBox(this);
                    remove_node[i].setText(remove_node_name_list.get(i));
                    remove_node[i].setTextColor(Color.BLACK);
                    scroll_remove_view.addView(remove_node[i]);
                }
                if (remove_node_name_list.size() == 0) {

                    edit_dialog_text = new TextView(this);
                    int messageId = isFromGroup ? R.string.zwave_room_no_zwave_device_in_the_group : R.string.zwave_room_no_zwave_device_in_the_room;
                    edit_dialog_text.setText(getResources().getString(messageId));
                    edit_dialog_text.setTextColor(Color.BLACK);
                    scroll_remove_view.addView(edit_dialog_text);
                }
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.setting_the_room_for_remove_node))
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    int remove_limite_count = 0;
                                    set_add_remove_move_node_id_list = new ArrayList<>();
                                    for (int i = 0; i < room_node_id_count; i++) {
                                        if (remove_node[i].isChecked()) {
                                            set_add_remove_move_node_id_list.add(remove_node_id_list.get(i));
                                            remove_limite_count++;
                                        }
                                    }

                                    if (remove_limite_count > 0) {
                                        if (isFromGroup) {
                                            // As with adding, groups change through the view model
                                            // while rooms send command 16 with the count.
                                            viewModel.removeDeviceFromGroup(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id, Ints.toArray(set_add_remove_move_node_id_list));
                                        } else {
                                            send_zwave_cmd(16, 0, now_room_id, 0, 0, 0, 0, 0, 0, remove_limite_count);
                                        }
                                    }

                                })
                        .create();
                break;
            case 15:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_switch_muti_level_dialog, null);
                switch_seek_bar = v
                        .findViewById(R.id.switch_muti_level_seekbar);
                TextView muti_switch_val = v.findViewById(R.id.muti_switch_value_txt);
                TextView titleText = v.findViewById(R.id.title_txt);
                // The sensor title is set first, and dimmers then overwrite it. The control suffix
                // is appended in both cases.
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, titleText);
                if (cmd_data_for_muti_switch.support_multilevel_switch == 1) {
                    titleText.setText(getResources().getString(R.string.dimmer_control));
                }
                titleText.setText(titleText.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
                titleText.setVisibility(View.VISIBLE);
                Button openButton = v.findViewById(R.id.open_button);
                openButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Open fills the bar, but the pending level is 99, the highest level a
                        // device takes.
                        switch_seek_bar.setProgress(100);
                        muti_switch_value = 99;
                    }
                });
                Button closeButton = v.findViewById(R.id.close_button);
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(0);
                        muti_switch_value = 0;
                    }
                });

                // Every status entry is checked and a later entry wins. A node with a curtain
                // entry after a colour or dimmer entry ends up in curtain mode, with the button
                // labels swapped.
                for (int i = 0; i < currentZwaveAllInfoData.cmd_Status_list.size(); i++) {
                    if ((1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_colorful) || (1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_switch)) {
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
                if (isDialogForCurtain) {
                    // For curtains the bar shows 100 minus the level, so level 70 sits at progress
                    // 30.
                    muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                    switch_seek_bar.setProgress(100 - muti_switch_value);
                    muti_switch_val.setText((100 - muti_switch_value) + " %");
                } else {
                    // A stored 99 is shown as 100 %, matching the 100-to-99 mapping used when the
                    // value is sent.
                    if (muti_switch_value == 99) {
                        switch_seek_bar.setProgress(100);
                        muti_switch_val.setText(100 + " %");
                    } else {
                        switch_seek_bar.setProgress(muti_switch_value);
                        muti_switch_val.setText(muti_switch_value + " %");
                    }
                }

                switch_seek_bar
                        .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                if (isDialogForCurtain) {
                                    muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                                    // Snaps the bar to the nearest lower ten: progress 47 becomes
                                    // 40. Outside curtain mode the snapped value is also kept as
                                    // the pending level.
                                    seekBar.setProgress((seekBar.getProgress() / 10) * 10);
                                } else {
                                    muti_switch_value = ((seekBar.getProgress() / 10) * 10);
                                    seekBar.setProgress((seekBar.getProgress() / 10) * 10);
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onProgressChanged(SeekBar seekBar,
                                                          int progress, boolean fromUser) {
                                if (isDialogForCurtain) {
                                    muti_switch_val.setText(adjustSeekbarScaleForCurtains(progress) + " %");
                                    switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                                } else {
                                    // The label shows the snapped value (47 shows 40 %) even while
                                    // the thumb sits between steps.
                                    muti_switch_val.setText(seekBar.getProgress() / 10 * 10 + " %");
                                }
                            }
                        });

                dialog = new AlertCustomDialog(this)
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {

                                    // The bar runs 0 to 100 but a level tops out at 99, so full
                                    // travel is sent as 99. In curtain mode it is then inverted:
                                    // progress 30 gives 99 - 30 = 69, and progress 100 gives 99 -
                                    // 99 = 0.
                                    muti_switch_value = switch_seek_bar.getProgress();
                                    if (100 == muti_switch_value)
                                        muti_switch_value = 99;

                                    if (isDialogForCurtain) {
                                        // Curtain levels are shown inverted (the bar shows 100 -
                                        // level), so this turns bar progress back into a device
                                        // level before comparing it with the current status.
                                        muti_switch_value = 99 - muti_switch_value;
                                        if (cmd_data_for_muti_switch.cmd_on_off_status != muti_switch_value) {
                                            // A status of 100 with a chosen level of 99 counts as
                                            // no change. The spinner is hidden and cleared so the
                                            // check below does not start polling.
                                            if ((cmd_data_for_muti_switch.cmd_on_off_status == 100) && (muti_switch_value == 99)) {
                                                is_click_button = false;
                                                // The spinner reference is set to null here on
                                                // purpose: the block after the branches only starts
                                                // Button_parse when it is still set.
                                                muti_switch_porgressBtnButton.setVisibility(View.GONE);
                                                muti_switch_porgressBtnButton = null;
                                            } else if (muti_switch_value > 0) {
                                                send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            } else {
                                                send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            }
                                        } else {
                                            is_click_button = false;
                                            muti_switch_porgressBtnButton.setVisibility(View.GONE);
                                            muti_switch_porgressBtnButton = null;
                                        }
                                    } else {
                                        if (cmd_data_for_muti_switch.cmd_on_off_status == muti_switch_value) {
                                            is_click_button = false;
                                            muti_switch_porgressBtnButton.setVisibility(View.GONE);
                                            muti_switch_porgressBtnButton = null;
                                        } else {
                                            if (muti_switch_value > 0) {
                                                send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            } else {
                                                send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            }
                                        }
                                    }

                                    // Polling starts only when a command actually went out. The
                                    // no-change branches above cleared the spinner, so they skip
                                    // this. systime marks when the wait began for Button_parse.
                                    if (muti_switch_porgressBtnButton != null) {
                                        muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                                        systime = System.currentTimeMillis();
                                        is_wait_progress_btn = true;
                                        new Button_parse().start();
                                    }

                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> {
                                    // Cancel leaves the level unsent and clears the wait flags.
                                    is_click_button = false;
                                    is_wait_progress_btn = false;
                                })
                        .setCancelable(false)
                        .create();
                break;
            case 16:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);

                EditText temperature_edit = v.findViewById(R.id.temperature_edit);
                TextView Title_txt = v.findViewById(R.id.title_txt);
                TextView Message_txt = v.findViewById(R.id.message_txt);

                final RelativeLayout seekArcLayout = v.findViewById(R.id.seekArcLayout);
                final SeekArc seekArc = v.findViewById(R.id.seekArc);
                final TextView seekProgressText = v.findViewById(R.id.progressText);
                final ImageView thermostatBackground = v.findViewById(R.id.thermostatBackground);
                final ImageView airOnOffProgressText = v.findViewById(R.id.thermostat_on);
                final TextView leftDegree = v.findViewById(R.id.leftDegree);
                final TextView rightDegree = v.findViewById(R.id.rightDegree);
                // The scale labels mark the ends of the dial: 43 to 82 in Fahrenheit, 6 to 28 in
                // Celsius.
                leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                final TextView switchDegreeCorF = v.findViewById(R.id.switchDegree);
                switchDegreeCorF.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");

                switchDegreeCorF.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Flipping the scale changes cd, so it also affects later dialogs
                                // and the value sent on OK. The arc's progress is only shown again
                                // in the new scale; it is not moved.
                                if (cd.temperature_scale_is_Celsius == 0) {
                                    cd.temperature_scale_is_Celsius = 1;
                                } else {
                                    cd.temperature_scale_is_Celsius = 0;
                                }
                                int progress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                String degree = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";

                                seekProgressText.setText(String.valueOf(progress) + degree);
                                leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                                switchDegreeCorF.setText(cd.temperature_scale_is_Celsius != 0 ? "°C" : "°F");
                            }
                        });

                // The power toggle starts from the node's airStatus: any nonzero value counts as
                // on. It is held in an AtomicBoolean so the click listener and the OK handler can
                // both change and read it from lambdas.
                final AtomicBoolean airThermostatControl = new AtomicBoolean(false);
                if (currentZwaveAllInfoData.airStatus == 0) {
                    airThermostatControl.set(false);
                } else {
                    airThermostatControl.set(true);
                }
                // The capability checks run in order, and the first match picks the mode. A node
                // with alarm, buzzer and multilevel switch gets mode 1 even if its access-control
                // value would also match mode 2 or 3.
                if (cmd_data_for_muti_switch != null) {
                    if (cmd_data_for_muti_switch.support_alarm == 1
                            && cmd_data_for_muti_switch.support_buzzer == 1
                            && cmd_data_for_muti_switch.support_multilevel_switch == 1) {
                        Title_txt.setText(R.string.siren_control);
                        Message_txt.setText(R.string.choose_alarm_sound);
                        temperature_edit.setHint("1~6");
                        temperature_edit.setText("");
                        isSiren = 1;

                    } else if (cmd_data_for_muti_switch.support_access_control == 2
                            && cmd_data_for_muti_switch.support_alarm == 1
                            && cmd_data_for_muti_switch.support_buzzer == 1) {
                        Title_txt.setText(R.string.siren_control);
                        Message_txt.setText(R.string.choose_alarm_sound);
                        temperature_edit.setHint("1~6");
                        temperature_edit.setText("");
                        isSiren = 2;

                    } else if (cmd_data_for_muti_switch.support_access_control == 4
                            && cmd_data_for_muti_switch.support_alarm == 1
                            && cmd_data_for_muti_switch.support_buzzer == 1) {
                        Title_txt.setText(R.string.abus_doorchime_control);
                        Message_txt.setText(R.string.abus_doorchime_choose_sound);
                        temperature_edit.setHint("1~4");
                        temperature_edit.setText("");
                        isSiren = 3;

                    } else if (cmd_data_for_muti_switch.support_setpoint_thermostat == 1) {

                        // isSiren 0 means the OK handler takes the thermostat path. Modes 1 and 2
                        // take sounds 1 to 6 and mode 3 takes 1 to 4.
                        isSiren = 0;

                        if (true == DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                            airOnOffProgressText.setVisibility(View.VISIBLE);
                            if (airThermostatControl.get())
                                airOnOffProgressText.setBackgroundResource(R.drawable.airc_on);
                            else {
                                airOnOffProgressText.setBackgroundResource(R.drawable.airc_off);
                                thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                seekArc.setVisibility(View.INVISIBLE);
                            }

                            airOnOffProgressText.setOnClickListener(v1 -> {

                                airThermostatControl.set(!airThermostatControl.get());
                                if (airThermostatControl.get()) {
                                    airOnOffProgressText.setBackgroundResource(R.drawable.airc_on);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                    seekArc.setVisibility(View.VISIBLE);
                                } else {
                                    airOnOffProgressText.setBackgroundResource(R.drawable.airc_off);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                    seekArc.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                        temperature_edit.setVisibility(View.GONE);
                        seekArcLayout.setVisibility(View.VISIBLE);

                        setupSeekArc(seekArc, seekProgressText);
                    } else {
                        isSiren = 0;
                    }
                }

                dialog = new AlertCustomDialog(this)
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    int alarmSound = 0;
                                    // An empty field leaves alarmSound at 0, which is outside
                                    // every siren range, so the error dialog is shown instead of a
                                    // command.
                                    if (temperature_edit.getText().length() > 0) {

                                        alarmSound = Integer.valueOf(temperature_edit.getText().toString());
                                    }
                                    if (isSiren == 1) {

                                        if (alarmSound >= 1 && alarmSound <= 6) {

                                            muti_switch_value = alarmSound;
                                            is_wait_progress_btn = true;
                                            // Mode 1 sends the sound through muti_switch_value
                                            // with command 11. Modes 2 and 3 pass the sound
                                            // directly as an argument of command 225.
                                            send_zwave_cmd(11, set_cmd_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                            if (currentProgressBtn != null) {
                                                currentProgressBtn.setVisibility(View.VISIBLE);
                                                systime = System.currentTimeMillis();
                                                new Button_parse().start();
                                            }

                                        } else {
                                            MsgDialog Msg = new MsgDialog(this,
                                                    R.string.error,
                                                    R.string.siren_valueRange,
                                                    false,
                                                    R.string.ok,
                                                    (dialog12, which12) -> {
                                                        is_click_button = false;
                                                        imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                                    });
                                            Msg.Show();
                                        }

                                    } else if (isSiren == 2) {

                                        if (alarmSound >= 1 && alarmSound <= 6) {

                                            this.muti_switch_value = alarmSound;
                                            is_wait_progress_btn = true;
                                            send_zwave_cmd(225, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, alarmSound, 0, 0);

                                            imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                            if (currentProgressBtn != null) {
                                                currentProgressBtn.setVisibility(View.VISIBLE);
                                                systime = System.currentTimeMillis();
                                                new Button_parse().start();
                                            }

                                        } else {
                                            MsgDialog Msg = new MsgDialog(this,
                                                    R.string.error,
                                                    R.string.philio_siren_valueRange,
                                                    false,
                                                    R.string.ok,
                                                    (dialog12, which12) -> {
                                                        is_click_button = false;
                                                        imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                                    });
                                            Msg.Show();
                                        }
                                    } else if (isSiren == 3) {

                                        if (alarmSound >= 1 && alarmSound <= 4) {

                                            this.muti_switch_value = alarmSound;
                                            is_wait_progress_btn = true;
                                            send_zwave_cmd(225, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, alarmSound, 0, 0);

                                            imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                            if (currentProgressBtn != null) {
                                                currentProgressBtn.setVisibility(View.VISIBLE);
                                                systime = System.currentTimeMillis();
                                                new Button_parse().start();
                                            }

                                        } else {
                                            MsgDialog Msg = new MsgDialog(this,
                                                    R.string.error,
                                                    R.string.abus_siren_valueRange,
                                                    false,
                                                    R.string.ok,
                                                    (dialog12, which12) -> {
                                                        is_click_button = false;
                                                        imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                                    });
                                            Msg.Show();
                                        }
                                    } else {

                                        // The arc's progress is turned into a temperature in the
                                        // current scale. In Fahrenheit it is then converted to
                                        // Celsius and rounded, so 72 °F (about 22.2 °C) is sent as
                                        // 22.
                                        thermostatSetpointValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                        if (cd.temperature_scale_is_Celsius == 0) {
                                            double d = new TemperatureConverter(thermostatSetpointValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius();
                                            thermostatSetpointValue = (int) Math.round(d);
                                        }

                                        // Thermostat
                                        is_wait_progress_btn = true;
                                        // Thermostats that also switch on and off get command 996,
                                        // which carries the power toggle (1 on, 0 off). All others
                                        // get 995 with 0 in that place.
                                        if (true == DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                                            send_zwave_cmd(996, currentZwaveAllInfoData.node_id,
                                                    airThermostatControl.get() ? 1 : 0, thermostat_scale,
                                                    thermostatSetpointValue);
                                        } else {
                                            send_zwave_cmd(995, currentZwaveAllInfoData.node_id, 0, thermostat_scale, thermostatSetpointValue);
                                        }

                                        imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                        if (currentProgressBtn != null) {
                                            currentProgressBtn.setVisibility(View.VISIBLE);
                                            systime = System.currentTimeMillis();
                                            new Button_parse().start();
                                        }
                                    }
                                    imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> {
                                    // Cancel clears every polling flag so no leftover wait treats
                                    // a later reply as this command's result.
                                    if (currentProgressBtn != null)
                                        currentProgressBtn.setVisibility(View.GONE);
                                    is_wait_progress_btn = false;
                                    thread_done = false;
                                    do_parse = false;
                                    button_parse_done = false;
                                    is_click_button = false;
                                    imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                })
                        .setCancelable(false)
                        .create();
                break;
            case 17:

                v = LayoutInflater.from(this).inflate(
                        R.layout.act_picker_live, null);
                colorPicker = v.findViewById(R.id.colorPicker);
                float[] hsv = new float[3];
                Color.RGBToHSV(currentZwaveAllInfoData.is_Red, currentZwaveAllInfoData.is_Green, currentZwaveAllInfoData.is_Blue, hsv);
                Log.i("HSV_H", "Hue=" + hsv[0] + "");
                Log.i("HSV_H", "Saturation=" + hsv[1] + "");
                Log.i("HSV_H", "Value=" + hsv[2] + "");

                // A stored black has HSV value 0 and would open the picker on black. Forcing value
                // to 1 keeps hue and saturation and shows the colour at full brightness.
                if (hsv[2] == 0) {
                    hsv[2] = 1.0F;
                }
                int vaule = Color.HSVToColor(hsv);
                colorPicker.setColor(vaule);

                select_switch_change = v.findViewById(R.id.color_select_switch_change_bt);

                boolean tempStatus = color_on_off_status.get(currentZwaveAllInfoData.node_id);
                if (color_on_off_status.get(currentZwaveAllInfoData.node_id) != null) {
                    if (color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                        select_switch_change.setChecked(true);
                    } else {
                        select_switch_change.setChecked(false);
                    }
                }

                dialog = new AlertCustomDialog(this)
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    // Three transitions are handled: on to on sends the new colour
                                    // (command 4), on to off sends command 12 on class 0x26 and
                                    // zeroes the stored RGB, and off to on sends command 43 with
                                    // the picked colour. Off to off sends nothing.
                                    if (select_switch_change.isChecked() && color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                                        int color = colorPicker.getColor();
                                        currentZwaveAllInfoData.is_Red = Color.red(color);
                                        currentZwaveAllInfoData.is_Green = Color.green(color);
                                        currentZwaveAllInfoData.is_Blue = Color.blue(color);
                                        int red = Color.red(color);
                                        int green = Color.green(color);
                                        int blue = Color.blue(color);
                                        List<Integer> groupNodeIdList = new ArrayList<>();
                                        List<Integer> groupCmdClassList = new ArrayList<>();
                                        groupNodeIdList.add(new Integer(currentZwaveAllInfoData.node_id));
                                        groupCmdClassList.add(new Integer(cmd_data_for_muti_switch.cmd_class));
                                        groupNodeIdList.add(new Integer(currentZwaveAllInfoData.node_id));
                                        groupCmdClassList.add(new Integer(0x26));
                                        is_wait_progress_btn = true;
                                        send_zwave_cmd(4, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, Color.red(color), Color.green(color), Color.blue(color));

                                    } else if (!select_switch_change.isChecked() && color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                                        currentZwaveAllInfoData.is_Blue = 0;
                                        currentZwaveAllInfoData.is_Green = 0;
                                        currentZwaveAllInfoData.is_Red = 0;

                                        is_wait_progress_btn = true;
                                        send_zwave_cmd(12, currentZwaveAllInfoData.node_id, 0x26, 0, 0, 0);
                                        // The cached status and on/off map are updated before any
                                        // reply arrives, so the next dialog opens showing the
                                        // light as off.
                                        cmd_data_for_muti_switch.cmd_on_off_status = 0;
                                        color_on_off_status.put(currentZwaveAllInfoData.node_id, false);
                                    } else if (select_switch_change.isChecked() && (!color_on_off_status.get(currentZwaveAllInfoData.node_id))) {
                                        int color = colorPicker.getColor();
                                        List<Integer> groupNodeIdList = new ArrayList<>();
                                        List<Integer> groupCmdClassList = new ArrayList<>();
                                        groupNodeIdList.add(new Integer(currentZwaveAllInfoData.node_id));
                                        groupCmdClassList.add(new Integer(cmd_data_for_muti_switch.cmd_class));
                                        groupNodeIdList.add(new Integer(currentZwaveAllInfoData.node_id));
                                        groupCmdClassList.add(new Integer(0x26));
                                        is_wait_progress_btn = true;
                                        send_zwave_cmd(43, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, Color.red(color), Color.green(color), Color.blue(color));
                                        color_on_off_status.put(currentZwaveAllInfoData.node_id, true);
                                    }
                                    if (muti_switch_porgressBtnButton != null) {
                                        // Polling starts only when the on/off state changed. A
                                        // colour change on a light that stays on does not show the
                                        // spinner.
                                        if (tempStatus != color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                                            muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                                            systime = System.currentTimeMillis();
                                            new Button_parse().start();
                                        }
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> is_wait_progress_btn = false)
                        .create();
                break;
            // zwave operation failed dialog
            case 18:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    // The failure dialog clears all polling state so the next
                                    // command starts a fresh wait.
                                    is_wait_progress_btn = false;
                                    thread_done = false;
                                    do_parse = false;
                                    button_parse_done = false;
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            default:
                break;
        }

        return dialog;
    }
}
