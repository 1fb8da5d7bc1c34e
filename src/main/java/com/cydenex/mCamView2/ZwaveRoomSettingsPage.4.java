package com.cydenex.mCamView2;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for editing the Z-Wave devices of a room or group: adding devices, removing them, or
 * moving them to another room.
 */
public class ZwaveRoomSettingsPage
        extends FragmentActivity
        implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    private AlertCustomDialog moveDeviceDialog;
    CheckBox[] add_node;
    /**
     * Names and ids of devices offered for adding, kept at matching indexes.
     */
    List<String> add_node_name_list;
    List<Integer> add_node_id_list;
    /**
     * Ids and names of devices in this room, at matching indexes; used by both the remove and move
     * lists.
     */
    List<Integer> remove_node_id_list;
    List<String> remove_node_name_list;
    List<Integer> move_room_id_list;
    List<String> move_room_name_list;
    TextView edit_dialog_text;
    AlertCustomDialog editRoomDialog;
    AlertCustomDialog moveRoomDeviceDialog;
    ClearableEditText room_name;
    LinearLayout scroll_add_view;
    LinearLayout scroll_remove_view;
    LinearLayout scroll_move_view;
    LinearLayout scroll_choose_room_move_view;
    CheckBox[] remove_node;
    CheckBox[] move_node;
    RadioButton[] choose_move_node;
    /**
     * Room id chosen as the move target; set from the clicked radio button.
     */
    int choose_move_room_id;
    CustomProgressDialog custom_dialog;
    int room_count;
    int room_node_id_count;
    int device_all_count;
    ZwaveParseData old_zData_get;
    ZwaveRoomInfoData temp_rd;
    ZwaveRoomInfoData zRoomData_get;
    /**
     * Number of devices checked for moving in the latest OK press.
     */
    int selete_count = 0;
    int single_id = 0;
    /**
     * Ids of the devices checked for moving, in list order.
     */
    List<Integer> set_add_remove_move_node_id_list;
    private boolean isFromGroup;

    /**
     * Shows the edit dialog with add, remove and move buttons; each button closes it first so only
     * one dialog is open at a time.
     */
    private void showEditRoomDialog(){
        View add_room_instance_view = LayoutInflater.from(ZwaveRoomSettingsPage.this).inflate(R.layout.zwave_room_edit, null);
        Button add_btn = add_room_instance_view.findViewById(R.id.room_add_bt);
        Button set_remove_node_btn = add_room_instance_view.findViewById(R.id.room_remove_bt);
        Button move_device_room_btn = add_room_instance_view.findViewById(R.id.room_move_bt);
        // Groups get no move option, so only add and remove are offered.
        if(isFromGroup) {
            move_device_room_btn.setVisibility(View.GONE);
        }
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editRoomDialog != null && editRoomDialog.isShowing()){
                    editRoomDialog.dismiss();
                }
                if(scroll_add_view != null){
                    scroll_add_view.removeAllViews();
                    // Takes the last entry, index room_count - 1, which needs room_count to be at
                    // least 1.
                    device_all_count = temp_rd.ZwaveRoomAllInfoDataArray.get(room_count-1).room_node_id.length;
                    int zwave_info_device_count = old_zData_get.ZwaveAllInfoDataArray.size();
                    add_node  = new CheckBox[device_all_count];
                    add_node_name_list = new ArrayList<String>();
                    add_node_id_list = new ArrayList<Integer>();
                    for(int i = 0; i < device_all_count; i++){
                        for(int j = 0; j < zwave_info_device_count; j++){
                            // Only room node ids that match a node in old_zData_get are listed, so
                            // the name list can be shorter than device_all_count; checkboxes are
                            // built from the list size.
                            if(old_zData_get.ZwaveAllInfoDataArray.get(j).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(room_count-1).room_node_id[i]){
                                add_node_name_list.add(old_zData_get.ZwaveAllInfoDataArray.get(j).node_name);
                                add_node_id_list.add(old_zData_get.ZwaveAllInfoDataArray.get(j).node_id);
                            }
                        }
                    }
                    for(int k = 0; k < add_node_name_list.size(); k++){
                        add_node[k] = new CheckBox(ZwaveRoomSettingsPage.this);
                        add_node[k].setText(add_node_name_list.get(k));
                        add_node[k].setTextColor(getResources().getColor(R.color.white));
                        scroll_add_view.addView(add_node[k]);
                    }
                    // With no matching devices a message replaces the empty checkbox list.
                    if(add_node_id_list.size() == 0){
                        edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                        edit_dialog_text.setText(ZwaveRoomSettingsPage.this.getResources().getString(R.string.zwave_room_all_zwave_device_are_assigned));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_add_view.addView(edit_dialog_text);
                    }
                }
                AlertCustomDialog exit_edit_dialog = createDialog(10);
                exit_edit_dialog.show();
            }
        });
        set_remove_node_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editRoomDialog != null && editRoomDialog.isShowing()){
                    editRoomDialog.dismiss();
                }
                if(scroll_remove_view != null){
                    scroll_remove_view.removeAllViews();
                    // One checkbox per room node, named from remove_node_name_list by index.
                    remove_node = new CheckBox[room_node_id_count];
                    for(int i = 0; i < room_node_id_count; i++){
                        remove_node[i] = new CheckBox(ZwaveRoomSettingsPage.this);
                        remove_node[i].setText(remove_node_name_list.get(i));
                        remove_node[i].setTextColor(getResources().getColor(R.color.white));
                        scroll_remove_view.addView(remove_node[i]);
                    }
                    // With no devices in the room or group a message replaces the empty list.
                    if(remove_node_name_list.size() == 0){
                        edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                        edit_dialog_text.setText(isFromGroup? getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group): getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_remove_view.addView(edit_dialog_text);
                    }
                }
                AlertCustomDialog exit_edit_dialog = createDialog(13);
                exit_edit_dialog.show();
            }
        });
        move_device_room_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editRoomDialog != null && editRoomDialog.isShowing()){
                    editRoomDialog.dismiss();
                }
                if(scroll_move_view != null){
                    scroll_move_view.removeAllViews();
                    device_all_count = zRoomData_get.ZwaveRoomAllInfoDataArray.get(room_count-1).num_nodes;
                    move_node = new CheckBox[room_node_id_count];
                    for(int i = 0; i < room_node_id_count; i++){
                        move_node[i] = new CheckBox(ZwaveRoomSettingsPage.this);
                        move_node[i].setText(remove_node_name_list.get(i));
                        move_node[i].setTextColor(getResources().getColor(R.color.white));
                        scroll_move_view.addView(move_node[i]);
                    }
                    if(remove_node_name_list.size() == 0){
                        edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                        edit_dialog_text.setText(isFromGroup? getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group): getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_move_view.addView(edit_dialog_text);
                    }
                }
                showModeNodeDeviceRoomDialog();
            }
        });
        // The only button is cancel, whose empty handler just closes the dialog.
        editRoomDialog = new
                AlertCustomDialog(this)
                .setTitle(ZwaveRoomSettingsPage.this.getResources().getString(R.string.zwave_edit_room_name))
                .setView(add_room_instance_view)
                .setPositiveButton(R.string.cancel, (dialogInterface, i) -> {
                })
                .create();
        editRoomDialog.show();

    }

    /**
     * Shows the list of devices to move; OK counts the checked ones and, if any, opens a dialog to
     * choose the target room.
     */
    private void showModeNodeDeviceRoomDialog(){
        View move_room_instance_view = LayoutInflater.from(ZwaveRoomSettingsPage.this).inflate(R.layout.zwave_room_edit_settings_page, null);
        // Replaces the shared scroll_move_view, so later rebuilds fill this dialog's list, not the
        // one from the edit dialog.
        scroll_move_view = move_room_instance_view.findViewById(R.id.scroll_layout);
        int move_from_room_id = 0;
        // Finds the index of the first room whose room_id is 0; if none matches, the index ends
        // equal to the list size.
        for(ZwaveRoomInfoData tmp_zRoomData : temp_rd.ZwaveRoomAllInfoDataArray){
            if(tmp_zRoomData.room_id == 0){
                device_all_count = tmp_zRoomData.room_node_id.length;
                break;
            }
            else{
                move_from_room_id++;
            }
        }
        // The index found in temp_rd is used on zRoomData_get, so both lists must hold rooms in
        // the same order.
        device_all_count = zRoomData_get.ZwaveRoomAllInfoDataArray.get(move_from_room_id).num_nodes;
        move_node = new CheckBox[room_node_id_count];
        for(int i = 0; i < room_node_id_count; i++){
            move_node[i] = new CheckBox(ZwaveRoomSettingsPage.this);
            move_node[i].setText(remove_node_name_list.get(i));
            move_node[i].setTextColor(Color.BLACK);
            scroll_move_view.addView(move_node[i]);
        }
        if(remove_node_name_list.size() == 0){
            edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
            edit_dialog_text.setText(isFromGroup? getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group): getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
            edit_dialog_text.setTextColor(Color.BLACK);
            scroll_move_view.addView(edit_dialog_text);
        }
        moveRoomDeviceDialog = new AlertCustomDialog(this)
            .setTitle(ZwaveRoomSettingsPage.this.getResources().getString(R.string.setting_the_room_for_move_node))
            .setView(move_room_instance_view) //set alertDialog object body layout
            .setPositiveButton(R.string.ok, (dialog, which) -> {
                // Reset on every OK press so selections from an earlier pass do not add up.
                selete_count = 0;
                single_id = 0;
                set_add_remove_move_node_id_list = new ArrayList<>();
                if(scroll_choose_room_move_view != null){
                    scroll_choose_room_move_view.removeAllViews();
                    // One radio button per room, at the same index as move_room_id_list and
                    // move_room_name_list.
                    choose_move_node = new RadioButton[room_count];
                    move_room_name_list = new ArrayList<>();
                    move_room_id_list = new ArrayList<>();
                    if(remove_node_name_list.size() == 0){
                        edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                        edit_dialog_text.setText(isFromGroup? getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group): getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_choose_room_move_view.addView(edit_dialog_text);
                    }
                    else {
                        for (int i = 0; i < room_count; i++) {
                            move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name);
                            move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id);
                            choose_move_node[i] = new RadioButton(ZwaveRoomSettingsPage.this);
                            choose_move_node[i].setText(move_room_name_list.get(i));
                            choose_move_node[i].setTextColor(getResources().getColor(R.color.white));
                            scroll_choose_room_move_view.addView(choose_move_node[i]);

                            choose_move_node[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With no devices in the room a click does nothing.
                                    if (remove_node_name_list.size() > 0) {
                                        // Every checked radio overwrites choose_move_room_id, so
                                        // if several are checked the later one in the list wins.
                                        for (int j = 0; j < room_count; j++) {
                                            if (choose_move_node[j].isChecked()) {
                                                choose_move_room_id = move_room_id_list.get(j);
                                                // Showing the progress dialog can throw if the
                                                // window is gone; each failure is only logged, so
                                                // the move still goes on.
                                                try {
                                                    if (custom_dialog != null && !custom_dialog.isShowing())
                                                        custom_dialog.show();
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
                                        if(moveDeviceDialog != null && moveDeviceDialog.isShowing()){
                                            moveDeviceDialog.dismiss();
                                        }
                                        // Rebuilds the device list with fresh unchecked boxes so a
                                        // later move starts with no selection.
                                        if (scroll_move_view != null) {
                                            scroll_move_view.removeAllViews();
                                            move_node = new CheckBox[room_node_id_count];
                                            for (int k = 0; k < room_node_id_count; k++) {
                                                move_node[k] = new CheckBox(ZwaveRoomSettingsPage.this);
                                                move_node[k].setText(remove_node_name_list.get(k));
                                                move_node[k].setTextColor(getResources().getColor(R.color.white));
                                                scroll_move_view.addView(move_node[k]);
                                            }
                                            if (remove_node_name_list.size() == 0) {
                                                edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                                                edit_dialog_text.setText(isFromGroup? getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group): getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                                                edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                                                scroll_move_view.addView(edit_dialog_text);
                                            }
                                        }
                                        // The move command is sent only when at least one device
                                        // was checked in the OK pass that built these buttons.
                                        if (selete_count > 0) {
                                            send_zwave_cmd(15,0,choose_move_room_id,0,0,0,0,0,0,selete_count);
                                        }
                                        if(moveRoomDeviceDialog != null && moveRoomDeviceDialog.isShowing()){
                                            moveRoomDeviceDialog.dismiss();
                                        }
                                    }
                                }
                            });

                        }
                    }
                }
                // This count runs when OK is pressed, before any room radio button can be clicked,
                // so the room click handler below always sees the final selete_count and id list
                // for this press.
                for (int i = 0; i < room_node_id_count; i++) {
                    if (move_node[i].isChecked()) {
                        selete_count++;
                        // Index i is shared by remove_node_id_list and remove_node_name_list, so
                        // the two lists must stay parallel and hold at least room_node_id_count
                        // entries.
                        single_id = remove_node_id_list.get(i);
                        set_add_remove_move_node_id_list.add(single_id);
                    }
                }
                // With nothing checked, OK only closes this dialog and no room chooser is shown.
                if(selete_count > 0){
                    moveDeviceDialog = createDialog(12);
                    moveDeviceDialog.show();
                }
            })
            .create();

        moveRoomDeviceDialog.show();
    }
}
