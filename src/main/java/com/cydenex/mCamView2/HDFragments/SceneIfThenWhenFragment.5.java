package com.cydenex.mCamView2.HDFragments;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData.CmdStatus;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class SceneIfThenWhenFragment extends SVFragment {

    CameraData cd;

    ZwaveSceneAllInfoData scene_single_data_new;

    HorizontalScrollView scroll_when, scroll_if, scroll_then;
    Button update_btn;
    private ZwaveSceneIfThenWhenViewModel viewModel;

    int smart_show = 0;
    public ZwaveSceneAllInfoData.CmdStatus remove_cmdData = null;

    private void checkIsSetPointThermostat(int nodeId, CmdStatus cmdData) {
        // 67: thermostat setpoint command class
        if (cmdData.cmd_class == 67 && viewModel.isSetPointThermostat(nodeId)){
            // A setpoint command on a setpoint thermostat is flagged as setpoint-only, and
            // support_thermostat is set to -1.
            cmdData.support_setpoint_thermostat = 1;
            cmdData.support_thermostat = -1;
        }
    }

    private void checkEventAndActionSize() {
        Log.i("SamTest", "checkEventAndActionSize: event:"+scene_single_data_new.event_cmd_Status_list.size()+", action:"+scene_single_data_new.action_cmd_Status_list.size());
    }

    private void showColorOnBulb(Button btn, ImageView img, int color){
        img.setVisibility(View.VISIBLE);
        Drawable mask = SceneIfThenWhenFragment.this.getResources().getDrawable(R.drawable.zwave_colorful_info_s_mask);
        img.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
        btn.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
        // Multiplying by black zeroes the mask's color and then adds color, so the visible pixels
        // become that solid color while keeping the mask's alpha.
        final ColorFilter myColorFilter = new LightingColorFilter(Color.BLACK, color);
        // mutate() keeps the color filter from reaching other drawables that share the mask's
        // state.
        mask.mutate();
        mask.setColorFilter(myColorFilter);
        img.setImageDrawable(mask);
    }

    public String[] show_schedule_info(int schedule_type, long schedule_start, long schedule_end) {
        String[] time_string = new String[2];
        switch (schedule_type) {
            case 1://only day
                SimpleDateFormat time_format_id1 = new SimpleDateFormat("HH:mm");
                time_format_id1.setTimeZone(TimeZone.getTimeZone("GMT"));//+0 time zone
                // Stored values are seconds, so they are scaled to milliseconds; formatting in GMT
                // shows them without a local offset, e.g. 3600 gives "01:00".
                time_string[0] = time_format_id1.format(new Date(schedule_start * 1000L));
                time_string[1] = time_format_id1.format(new Date(schedule_end * 1000L));
                break;
            case 2://only time
                SimpleDateFormat time_format_id2 = new SimpleDateFormat("HH:mm");
                time_format_id2.setTimeZone(TimeZone.getTimeZone("GMT"));//+0 time zone
                time_string[0] = time_format_id2.format(new Date(schedule_start * 1000L));
                time_string[1] = time_format_id2.format(new Date(schedule_end * 1000L));
                break;
            case 4://start time~end time
                SimpleDateFormat time_format_id4 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                time_format_id4.setTimeZone(TimeZone.getTimeZone("GMT"));//+0 time zone
                // Same scaling with the date included, e.g. 86400 gives "1970/01/02 00:00".
                time_string[0] = time_format_id4.format(new Date(schedule_start * 1000L));
                time_string[1] = time_format_id4.format(new Date(schedule_end * 1000L));
                break;
            case 8://only sunrise~sunset
                // Sunrise and sunset carry no clock time, so both entries are "0"; any other
                // schedule_type leaves both entries null.
                time_string[0] = "0";
                time_string[1] = "0";
                break;
        }
        return time_string;
    }

    private void changeHouseModeStatus(CmdStatus status) {

        // Cycles the house mode 1 -> 4 -> 2 -> 1; other values stay as they are, but the UI is
        // still refreshed.
        switch (status.cmd) {
            case 1:
                status.cmd=4;
                break;
            case 2:
                status.cmd=1;
                break;
            case 4:
                status.cmd=2;
                break;
        }
        refreshAllUI();
    }

    /**
     * who 1 removes a condition (events first, then actions), 2 removes an action; any other value
     * returns null.
     */
    private AlertCustomDialog createDialog(int who){
        AlertCustomDialog dialog = null;
        switch (who){
            case 1:
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.remove))
                        .setMessage(getResources().getString(R.string.remove_condition))
                        .setPositiveButton(R.string.ok, (d, which) -> {
                            // stays true while remove_cmdData is not found among the events
                            boolean is_found = true;

                            update_btn.setVisibility(View.VISIBLE);
                            // All three rows are cleared before removal because create_if_than_ui
                            // rebuilds them from the lists.
                            scroll_if.removeAllViews();
                            scroll_then.removeAllViews();
                            scroll_when.removeAllViews();
                            ArrayList<CmdStatus> stringlist = new ArrayList<CmdStatus>();
                            ArrayList<CmdStatus> stringlist_action = new ArrayList<CmdStatus>();
                            // This replaces the new empty list with the scene's own list, so
                            // removals below change scene_single_data_new directly.
                            stringlist = scene_single_data_new.event_cmd_Status_list;
                            stringlist_action = scene_single_data_new.action_cmd_Status_list;
                            for (int i = 0, c = stringlist.size(); i < c; ++i) {
                                // Compares references, not equals, so only the exact CmdStatus
                                // instance the dialog was opened for is removed.
                                if (remove_cmdData == stringlist.get(i)) {
                                    is_found = false;
                                    int found_index = i;

                                    // The break is required: c was cached before the removal, so
                                    // continuing would read past the shortened list.
                                    stringlist.remove(found_index);
                                    scene_single_data_new.num_event--;
                                    break;
                                }
                            }

                            // re-check status of show smart device
                            boolean has_smart_device = false;
                            for (int i = 0; i < scene_single_data_new.event_cmd_Status_list.size(); i++) {
                                // stringlist is the same object as event_cmd_Status_list, so this
                                // bound is the size after the removal above and matches the
                                // indexes read.
                                if (stringlist.get(i).support_wall_controller == 1) {
                                    has_smart_device = true;
                                }
                            }
                            // smart_show is only cleared here, never set, once no wall controller
                            // event remains.
                            if (!has_smart_device)
                                smart_show = 0;

                            // not an event, so look for it among the actions
                            if (is_found) {
                                for (int i = 0, c = stringlist_action.size(); i < c; ++i) {
                                    if (remove_cmdData == stringlist_action.get(i)) {
                                        int found_index = i;

                                        stringlist_action.remove(found_index);
                                        scene_single_data_new.num_action--;
                                        break;
                                    }
                                }
                            }
                            create_if_than_ui();
                        })
                        .setNegativeButton(R.string.cancel, (d, which) -> {});
                dialog = dialog.create();
                break;
            case 2:
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.remove))
                        .setMessage(getResources().getString(R.string.remove_action))
                        .setPositiveButton(R.string.ok, (d, which) -> {

                            // stays true while remove_cmdData is not found among the actions
                            boolean is_found_action = true;
                            update_btn.setVisibility(View.VISIBLE);
                            scroll_if.removeAllViews();
                            scroll_then.removeAllViews();
                            scroll_when.removeAllViews();
                            ArrayList<CmdStatus> stringlist_action = new ArrayList<CmdStatus>();
                            stringlist_action = scene_single_data_new.action_cmd_Status_list;
                            if (scene_single_data_new.action_cmd_Status_list.contains(remove_cmdData)){
                                for (int i = 0, c = stringlist_action.size(); i < c; ++i) {
                                    if (remove_cmdData == stringlist_action.get(i)) {
                                        is_found_action = false;
                                        int found_index = i;

                                        stringlist_action.remove(found_index);
                                        scene_single_data_new.num_action--;
                                        break;
                                    }
                                }

                                // fall back to an action of the same node and command class
                                if (is_found_action) {
                                    // Runs when contains() found an equal entry but no identical
                                    // reference; it removes only the first action with the same
                                    // node and command class.
                                    for (int i = 0, c = stringlist_action.size(); i < c; ++i) {
                                        if (remove_cmdData.node_id == stringlist_action.get(i).node_id
                                                && remove_cmdData.cmd_class == stringlist_action.get(i).cmd_class) {
                                            int found_index = i;

                                            stringlist_action.remove(found_index);
                                            scene_single_data_new.num_action--;
                                            break;
                                        }
                                    }
                                }

                                // 96: multi channel command class
                                if (remove_cmdData.cmd_class == 96) {
                                    ZwaveAllInfoData dData = viewModel.getDeviceInfo(remove_cmdData.node_id);
                                    // Iterates a copy so entries can be removed from
                                    // stringlist_action without a ConcurrentModificationException.
                                    ArrayList<CmdStatus> newActions = new ArrayList<>(stringlist_action);
                                    for (CmdStatus c : newActions) {
                                        if (c.cmd_class == 96) {
                                            if (CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits)) {

                                                // With multi channel in a single command, every
                                                // multi channel action of the node is dropped unless
                                                // the removed cmd is 153; for an IR controller, only
                                                // those whose parameters[1] match.
                                                if (remove_cmdData.node_id == c.node_id && (remove_cmdData.cmd != 153)) {
                                                    if (dData != null && DeviceUtil.isIRController(dData.device_type)) {
                                                        if (c.parameters[1] == remove_cmdData.parameters[1]) {
                                                            stringlist_action.remove(c);
                                                        }
                                                    } else {
                                                        stringlist_action.remove(c);
                                                    }
                                                }
                                            } else {
                                                if (remove_cmdData.node_id == c.node_id) {
                                                    stringlist_action.remove(c);
                                                }
                                            }
                                        }
                                    }
                                    // Several entries may have been dropped, so the count is
                                    // resynced to the list size rather than decremented.
                                    scene_single_data_new.num_action = stringlist_action.size();
                                }

                                removeThermostatSeriesCmds(remove_cmdData, stringlist_action);
                                create_if_than_ui();
                            }

                        })
                        .setNegativeButton(R.string.cancel, (d, which) -> {});
                dialog = dialog.create();
                break;
        }
        return dialog;
    }

    private void checkIfNeedRemoveSmartvest() {
        if ((scene_single_data_new.event_cmd_Status_list.size() > 0)) {
            boolean isThereVesExist = true;
            for (CmdStatus c: scene_single_data_new.event_cmd_Status_list){
                // Returns early only when every event is room-only (room_id > 0, node_id 0), a
                // camera event, or accepted by checkIsAbusDevice; an empty event list always goes
                // on to the action cleanup.
                if ((c.room_id > 0 && c.node_id == 0) || c.camera_value > 0 || viewModel.checkIsAbusDevice(c.node_id)){
                    continue;
                }
                isThereVesExist = false;
                break;
            }
            if (isThereVesExist){
                return;
            }
        }

        if (scene_single_data_new.action_cmd_Status_list.size() > 0) {
            ArrayList<CmdStatus> newActions = new ArrayList<>(scene_single_data_new.action_cmd_Status_list);
            for (CmdStatus c : newActions) {
                // 38: multilevel switch command class
                if ((c.node_id > 0 && c.room_id == 0)
                        && (c.cmd_class == 38)) {

                    if (viewModel.checkIsAbusGateway(c.node_id)) {
                        scene_single_data_new.action_cmd_Status_list.remove(c);
                        scene_single_data_new.num_action = scene_single_data_new.action_cmd_Status_list.size();
                    }
                }
            }
        }
    }

    private void removeThermostatSeriesCmds(ZwaveSceneAllInfoData.CmdStatus removeCmd, ArrayList<CmdStatus> stringlist_action) {
        // 64: thermostat mode, 68: thermostat fan mode, 67: thermostat setpoint
        if ((removeCmd.cmd_class == 64) ||
                (removeCmd.cmd_class == 68) ||
                (removeCmd.cmd_class == 67)) {
            // Drops every mode, fan mode and setpoint action of the same node, so removing one of
            // them removes the whole set.
            ArrayList<CmdStatus> newActions = new ArrayList<>(stringlist_action);
            for (CmdStatus c : newActions) {
                if (removeCmd.node_id == c.node_id) {
                    if (c.cmd_class == 68) {
                        stringlist_action.remove(c);
                    } else if (c.cmd_class == 67) {
                        stringlist_action.remove(c);
                    } else if (c.cmd_class == 64) {
                        stringlist_action.remove(c);
                    }
                }
            }
            // Called with stringlist_action being action_cmd_Status_list itself, so this size
            // reflects the removals above.
            scene_single_data_new.num_action = scene_single_data_new.action_cmd_Status_list.size();
        }
    }
}
