package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * @brief ZwaveRoomSettingsPage page
 */
public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    public static int zwave_room_start;

    /**
     * Sized by the room's node id count, but only the first add_node_name_list.size() slots are
     * filled.
     */
    CheckBox[] add_node;
    List<Integer> add_node_id_list;
    List<String> add_node_name_list;
    Bundle bundle;
    CameraData cd;
    RadioButton[] choose_move_node;
    int choose_move_room_id;
    int device_all_count;
    AlertCustomDialog editRoomDialog;
    TextView edit_dialog_text;
    InputMethodManager imm;
    private boolean isFromGroup;
    private AlertCustomDialog moveDeviceDialog;
    AlertCustomDialog moveRoomDeviceDialog;
    CheckBox[] move_node;
    List<Integer> move_room_id_list;
    List<String> move_room_name_list;
    ZwaveParseData old_zData_get;
    /**
     * remove_node, remove_node_name_list and remove_node_id_list are read by the same index, as
     * are move_node and choose_move_node with their lists.
     */
    CheckBox[] remove_node;
    List<Integer> remove_node_id_list;
    List<String> remove_node_name_list;
    int room_count;
    ClearableEditText room_name;
    int room_node_id_count;
    LinearLayout scroll_add_view;
    LinearLayout scroll_choose_room_move_view;
    LinearLayout scroll_move_view;
    LinearLayout scroll_remove_view;
    List<Integer> set_add_remove_move_node_id_list;
    Button set_room_btn;
    ZwaveRoomInfoData temp_rd;
    private ZwaveRoomSettingsPageViewModel viewModel;
    ZwaveRoomInfoData zRoomData_get;
    /**
     * Number of devices checked in the move dialog. It is counted when OK is pressed and sent with
     * the move command.
     */
    int selete_count = 0;
    int single_id = 0;
    ZwaveShareData shareData = ZwaveShareData.instance();
    boolean is_save_change_finish = false;


    private void setBackButton() {
        Button back_btn = (Button) findViewById(R.id.zwave_back);
        back_btn.setSelected(true);
        back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                /// back event
                backEvent();
            }
        });
    }

    /**
     * Builds the room edit dialog, whose add, remove and move buttons each dismiss it before
     * opening their own dialog. The remove and move lists need room_node_id_count to be no larger
     * than remove_node_name_list.size(), since both are read at the same index.
     */
    private void showEditRoomDialog(){
        AlertCustomDialog alert;
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit, null);
        Button add_btn       = (Button) content.findViewById(R.id.room_add_bt);
        Button remove_btn    = (Button) content.findViewById(R.id.room_remove_bt);
        Button move_btn      = (Button) content.findViewById(R.id.room_move_bt);

        // Groups offer add and remove only; moving devices between rooms is for rooms.
        if(isFromGroup)
            move_btn.setVisibility(View.GONE);

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editRoomDialog != null && editRoomDialog.isShowing()) {
                    editRoomDialog.dismiss();
                }
                /// add device in this room
                if (scroll_add_view != null) {
                    scroll_add_view.removeAllViews();
                    // The candidates come from the last entry of temp_rd (index room_count - 1),
                    // not from the room being edited.
                    device_all_count = temp_rd.ZwaveRoomAllInfoDataArray.get(room_count - 1).room_node_id.length;
                    /// linked to add device dialog
                    int device_old_count = old_zData_get.ZwaveAllInfoDataArray.size();
                    add_node = new CheckBox[device_all_count];
                    add_node_name_list = new ArrayList<String>();
                    add_node_id_list = new ArrayList<Integer>();
                    // Only ids that match an entry in old_zData_get get a name and id, so the two
                    // lists stay paired by index and may be shorter than add_node. For example, if
                    // 5 ids give 3 matches, add_node[3] and add_node[4] stay null.
                    for (int i = 0; i < device_all_count; i++) {
                        for (int j = 0; j < device_old_count; j++) {
                            if (old_zData_get.ZwaveAllInfoDataArray.get(j).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(room_count - 1).room_node_id[i]) {
                                add_node_name_list.add(old_zData_get.ZwaveAllInfoDataArray.get(j).node_name);
                                add_node_id_list.add(old_zData_get.ZwaveAllInfoDataArray.get(j).node_id);
                            }
                        }
                    }
                    for (int j = 0; j < add_node_name_list.size(); j++) {
                        add_node[j] = new CheckBox(getActivity());
                        add_node[j].setText(add_node_name_list.get(j));
                        add_node[j].setTextColor(getResources().getColor(R.color.white));
                        scroll_add_view.addView(add_node[j]);
                    }
                    // No match means no checkboxes, so a message fills the list instead.
                    if (add_node_id_list.size() == 0) {
                        edit_dialog_text = new TextView(getActivity());
                        edit_dialog_text.setText(getResources().getString(R.string.zwave_room_all_zwave_device_are_assigned));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_add_view.addView(edit_dialog_text);
                    }
                }
                createDialog(10).show();
            }
        });

        remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editRoomDialog != null && editRoomDialog.isShowing()) {
                    editRoomDialog.dismiss();
                }
                if (scroll_remove_view != null) {
                    scroll_remove_view.removeAllViews();

                    // Each checkbox at index j stands for remove_node_name_list[j] and
                    // remove_node_id_list[j].
                    remove_node = new CheckBox[room_node_id_count];
                    for (int j = 0; j < room_node_id_count; j++) {
                        remove_node[j] = new CheckBox(getActivity());
                        remove_node[j].setText(remove_node_name_list.get(j));
                        remove_node[j].setTextColor(getResources().getColor(R.color.white));
                        scroll_remove_view.addView(remove_node[j]);
                    }
                    if (remove_node_name_list.size() == 0) {
                        edit_dialog_text = new TextView(getActivity());
                        if(isFromGroup)
                            edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
                        else
                            edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_remove_view.addView(edit_dialog_text);
                    }
                }
                createDialog(13).show();
            }
        });

        move_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editRoomDialog != null && editRoomDialog.isShowing()) {
                    editRoomDialog.dismiss();
                }
                if (scroll_move_view != null) {
                    scroll_move_view.removeAllViews();
                    device_all_count = zRoomData_get.ZwaveRoomAllInfoDataArray.get(room_count - 1).num_nodes;
                    move_node = new CheckBox[room_node_id_count];
                    for (int j = 0; j < room_node_id_count  ; j++) {
                        move_node[j] = new CheckBox(getActivity());
                        move_node[j].setText(remove_node_name_list.get(j));
                        move_node[j].setTextColor(getResources().getColor(R.color.white));
                        scroll_move_view.addView(move_node[j]);
                    }
                    if (remove_node_name_list.size() == 0) {
                        edit_dialog_text = new TextView(getActivity());
                        if(isFromGroup)
                            edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
                        else
                            edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_move_view.addView(edit_dialog_text);
                    }


                }
                showModeNodeDeviceRoomDialog();
            }
        });

        alert = new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.zwave_edit_room_name))
                .setView(content)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                }).create();
        // Kept in a field so the button handlers above can dismiss it.
        editRoomDialog = alert;
        alert.show();
    }

    /**
     * Builds the move dialog on a newly inflated layout. OK collects the checked devices, fills
     * scroll_choose_room_move_view with one choice per room, and opens the room picker.
     */
    private void showModeNodeDeviceRoomDialog() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        // From here on scroll_move_view points at this dialog's list, so later rebuilds land in it
        // and not in the edit dialog's copy.
        scroll_move_view = (LinearLayout) view.findViewById(R.id.scroll_layout);
        // room ends as the index of the first temp_rd room whose room_id is 0. That index is then
        // used to read zRoomData_get, so both room lists must be in the same order.
        int room = 0;
        for(ZwaveRoomInfoData zwaveRoomInfoData:temp_rd.ZwaveRoomAllInfoDataArray){
            if (zwaveRoomInfoData.room_id==0) {
                device_all_count = zwaveRoomInfoData.room_node_id.length;
                break;
            }
            room++;
        }
        device_all_count = zRoomData_get.ZwaveRoomAllInfoDataArray.get(room).num_nodes;
        move_node = new CheckBox[room_node_id_count];
        for (int j = 0; j < room_node_id_count; j++) {
            move_node[j] = new CheckBox(getActivity());
            move_node[j].setText(remove_node_name_list.get(j));
            move_node[j].setTextColor(Color.BLACK);
            scroll_move_view.addView(move_node[j]);
        }
        if (remove_node_name_list.size() == 0) {
            edit_dialog_text = new TextView(getActivity());
            if(isFromGroup)
                edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
            else
                edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));

            edit_dialog_text.setTextColor(Color.BLACK);
            scroll_move_view.addView(edit_dialog_text);
        }

        AlertCustomDialog alert = new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.setting_the_room_for_move_node))
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Reset on every OK so an earlier selection is not counted again.
                    selete_count = 0;
                    single_id = 0;
                    set_add_remove_move_node_id_list = new ArrayList<Integer>();
                    if (scroll_choose_room_move_view != null) {
                        scroll_choose_room_move_view.removeAllViews();
                        // Entry j maps to move_room_id_list[j] and to zRoomData_get room j, for
                        // all room_count rooms.
                        choose_move_node = new RadioButton[room_count];
                        move_room_name_list = new ArrayList<String>();
                        move_room_id_list = new ArrayList<Integer>();
                        if (remove_node_name_list.size() == 0) {
                            edit_dialog_text = new TextView(getActivity());
                            if(isFromGroup)
                                edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
                            else
                                edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                            edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                            scroll_choose_room_move_view.addView(edit_dialog_text);
                        } else {
                            for (int j = 0; j < room_count; j++) {
                                move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_name);
                                move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_id);
                                choose_move_node[j] = new RadioButton(getActivity());
                                choose_move_node[j].setText(move_room_name_list.get(j));
                                choose_move_node[j].setTextColor(getResources().getColor(R.color.white));
                                scroll_choose_room_move_view.addView(choose_move_node[j]);
                                // These buttons sit in a LinearLayout, not a RadioGroup, so
                                // several can stay checked. The checked one with the highest index
                                // sets choose_move_room_id, and showLoadingDialog runs once per
                                // checked button.
                                choose_move_node[j].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (remove_node_name_list.size() > 0) {
                                                for (int i = 0; i < room_count; i++) {
                                                    if (choose_move_node[i].isChecked()) {
                                                        choose_move_room_id = move_room_id_list.get(i);
                                                        showLoadingDialog();
                                                        Log.i("ZwaveRoomSettingsPage", "choose_move_room_id = " + choose_move_room_id);
                                                    }
                                                }
                                            if (moveDeviceDialog != null && moveDeviceDialog.isShowing()) {
                                                moveDeviceDialog.dismiss();
                                            }
                                            if (scroll_move_view != null) {
                                                scroll_move_view.removeAllViews();
                                                move_node = new CheckBox[room_node_id_count];
                                                for (int j = 0; j <room_node_id_count; j++) {
                                                    move_node[j] = new CheckBox(getActivity());
                                                    move_node[j].setText(remove_node_name_list.get(j));
                                                    move_node[j].setTextColor(getResources().getColor(R.color.white));
                                                    scroll_move_view.addView(move_node[j]);
                                                }
                                                if (remove_node_name_list.size() == 0) {
                                                    edit_dialog_text = new TextView(getActivity());
                                                    if(isFromGroup)
                                                        edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
                                                    else
                                                        edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                                                    edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                                                    scroll_move_view.addView(edit_dialog_text);
                                                }
                                            }
                                            // selete_count was already counted by the loop below
                                            // when OK was pressed, because this listener only runs
                                            // on a later click. Only the send depends on it; the
                                            // dismiss below always runs.
                                            if (selete_count > 0)
                                                send_zwave_cmd(15, 0, choose_move_room_id, 0, 0, 0, 0, 0, 0, selete_count);
                                                if (moveRoomDeviceDialog != null && moveRoomDeviceDialog.isShowing()) {
                                                    moveRoomDeviceDialog.dismiss();
                                                }
                                            }
                                    }
                                });

                            }
                        }
                    }

                        // move_node[i] lines up with remove_node_id_list[i]. Each checked device
                        // adds one to selete_count and its id to set_add_remove_move_node_id_list.
                        for (int i = 0; i < room_node_id_count; i++) {
                            if (move_node[i].isChecked()) {
                                selete_count++;
                                single_id = remove_node_id_list.get(i);
                                set_add_remove_move_node_id_list.add(single_id);
                            }
                        }
                    // The room picker opens only if at least one device is checked. It is stored
                    // so a room click can dismiss it.
                    if (selete_count > 0) {
                        moveDeviceDialog = createDialog(12);
                        moveDeviceDialog.show();
                    }
                }).create();
        // Stored so a room click in the picker can close this dialog.
        moveRoomDeviceDialog = alert;
        alert.show();
    }

    /**
     * Leaves the page. Shared device data is put back first, then either unsaved changes are
     * offered for saving or the room list is handed over and the page closes.
     */
    private void backEvent(){
        // The result carries cd under the key "CameraData".
        bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        Intent main2Cam = new Intent();
        main2Cam.putExtras(bundle);
        setResult(Activity.RESULT_OK, main2Cam);
        // A static field, so the reset applies to every instance of this fragment.
        zwave_room_start = 0;
        Log.e("ZwaveRoomSettingsPage", " cancal btn, old_zData_get.ZwaveAllInfoDataArray.size() = " + old_zData_get.ZwaveAllInfoDataArray.size());
        // Done before any branch, so the shared data is restored whether the user saves, discards
        // or had no changes.
        shareData.deviceData = old_zData_get; // restore the original device data

        // A visible set_room_btn marks unsaved edits, so the user is asked before leaving.
        if (set_room_btn.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity()).setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        //save room name
                        is_save_change_finish = true;
                        send_room_name();
                    }).setNegativeButton(R.string.no, (dialog, which) -> {
                // Hide the keyboard before finishing so it does not stay up over the next screen.
                imm.hideSoftInputFromWindow(room_name.getWindowToken(),0);
                    viewModel.deSelectRoomOrGroup();
                setResult(Activity.RESULT_OK);
                finish();
            })
                    .setCancelable(false).create().show();
        } else {
            // Only rooms hand zRoomData_get's list to the view model. Groups just set the result.
            if(!isFromGroup)
            viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
            else
                setResult(Activity.RESULT_OK);
            viewModel.deSelectRoomOrGroup();
            finish();
        }
    }

}
