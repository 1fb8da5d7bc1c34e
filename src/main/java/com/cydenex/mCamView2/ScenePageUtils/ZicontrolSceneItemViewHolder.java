/*
 * Fills one scene row from a SceneInfo and the view model's state: the name, the enable and push
 * icons, and which buttons show or accept taps. bind sets new click listeners on every call, so a
 * recycled holder acts on the scene it now shows, and each tap is passed to the view model. The
 * holder can also build a text dump of a scene's base fields and of each event and action command,
 * with bytes written as two hex digits by toHex, and show that dump in a dialog.
 */
package com.cydenex.mCamView2.ScenePageUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZicontrolSceneItemUiBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.NewScenePageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;
import com.cydenex.viewmodel.models.scene.SceneInfo;

public class ZicontrolSceneItemViewHolder extends AbstractDraggableItemViewHolder {
    private String TAG = "ZicontrolSceneItemViewHolder";
    /**
     * Holds the row's inflated views; the root is also handed to the superclass as the item view.
     */
    private ZicontrolSceneItemUiBinding binding;
    public ZicontrolSceneItemViewHolder(ZicontrolSceneItemUiBinding itemBinding) {
        super(itemBinding.getRoot());
        binding = itemBinding;
    }

    public void bind(SceneInfo item, NewScenePageViewModel model, String camId){

        binding.sceneNameText.setText(item.getSceneName());

        // A value of 1 marks the scene as disabled. Its action and setting controls turn INVISIBLE
        // rather than GONE, so the row keeps its layout, and the enable button shows the off
        // image.
        if(item.getDisable() == 1){
            binding.actionBtn.setVisibility(View.INVISIBLE);
            binding.settingLayout.setVisibility(View.INVISIBLE);
            binding.enableBtn.setBackgroundResource(R.drawable.new_home_btn_off);
        }else {
            binding.actionBtn.setVisibility(View.VISIBLE);
            binding.settingLayout.setVisibility(View.VISIBLE);
            binding.enableBtn.setBackgroundResource(R.drawable.new_home_btn_on);
            // The push icon is refreshed only for enabled scenes, using the view model's check for
            // this camera.
            if(model.checkPushStatus(item,camId)){
                binding.pushBtn.setBackgroundResource(R.drawable.camera_list_playback_status_push_on);
            }else {
                binding.pushBtn.setBackgroundResource(R.drawable.camera_list_playback_status_push_off);
            }

        }

        // The remove button follows the view model's remove mode; GONE frees its space when the
        // mode is off.
        if(model.getRemoveStatus()){
            binding.removeBtn.setVisibility(View.VISIBLE);
        }else {
            binding.removeBtn.setVisibility(View.GONE);
        }

        CameraInfo selectedCameraInfo = model.getSelectedCameraInfo();
        // The action button is disabled only when both conditions hold: the user lacks modify
        // rights and the camera supports user management. A camera without user management keeps
        // the button enabled whatever the authority is.
        if (!AuthorityUtils.isUserCanModify(selectedCameraInfo.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(selectedCameraInfo.getFunction_bits())) {
            binding.actionBtn.setEnabled(false);
        } else {
            binding.actionBtn.setEnabled(true);
        }

        initSceneTriggeredClickListener(model, item);
        initSceneActionClickListener(model, item);
        initSceneSettingClickListener(model, item);
        initSceneAlarmClickListener(model, item, camId);
        initDebugEvent(item);

        // A tap anywhere else on the row opens the scene's detail page.
        binding.getRoot().setOnClickListener(v -> { model.gotoSceneDetailPage(item); });
    }

    private void initSceneAlarmClickListener(NewScenePageViewModel model, SceneInfo scene, String camId) {
        binding.pushBtn.setOnClickListener(v->{
            // The scene's push setting is updated before the push click event is raised.
            model.setPushStatus(scene);
            model.callClickScenePushEvent();
        });
    }

    private void initSceneTriggeredClickListener(NewScenePageViewModel model, SceneInfo scene){
        binding.enableBtn.setOnClickListener(v -> {
            // The view model toggles the disabled state; the icons change only when the row is
            // bound again.
            model.setDisableScene(scene);
        });
    }

    private void initSceneActionClickListener(NewScenePageViewModel model, SceneInfo scene) {
        binding.actionBtn.setOnClickListener(v -> {
            model.setSceneAction(scene.getSceneID());
        });
    }

    private void initSceneSettingClickListener(NewScenePageViewModel model, SceneInfo scene) {
        binding.settingBtn.setOnClickListener(v -> { model.setOnClickSceneSetting(scene); });
        // In remove mode the remove button calls the same settings handler with the same scene.
        binding.removeBtn.setOnClickListener(v -> { model.setOnClickSceneSetting(scene); });
    }

    private boolean showInformationDialogOnLongClick(SceneInfo scene, View v) {
        createInformationDialog(scene, v);
        // Returning false marks a long click as not consumed, so the view's other long-click
        // handling still runs.
        return false;
    }

    private void createInformationDialog(SceneInfo scene, View view) {
        StringBuilder sf = new StringBuilder();
        // base info
        sf.append("sceneName:");sf.append(scene.getSceneName());sf.append("\n");
        sf.append("sceneID:");sf.append(scene.getSceneID());sf.append("\n");
        sf.append("num_event:");sf.append(scene.getNum_event());sf.append("\n");
        sf.append("num_action:");sf.append(scene.getNum_action());sf.append("\n");
        sf.append("disable:");sf.append(scene.getDisable());sf.append("\n");
        sf.append("scene_status:");sf.append(scene.getScene_status());sf.append("\n");
        sf.append("time_weekday_flag:");sf.append(scene.getTime_weekday_flag());sf.append("\n");
        sf.append("schedule_method:");sf.append(scene.getSchedule_method());sf.append("\n");
        sf.append("houseMode:");sf.append(scene.getHouseMode());sf.append("\n");
        sf.append("start_time:");sf.append(scene.getStart_time());sf.append("\n");
        sf.append("end_time:");sf.append(scene.getEnd_time());sf.append("\n");
        // event info
        if(scene.getNum_event() > 0){
            sf.append(">>>>>>>>>>>>>>>>>>>>>>");sf.append("\n");
            sf.append("Event:");sf.append("\n");
            // This assumes the event list holds at least getNum_event() entries; a shorter list
            // would throw on get(index).
            for(int index = 0; index < scene.getNum_event(); index ++){
                sf.append("======");sf.append(index+1);sf.append(".======");sf.append("\n");
                sf.append("node_id:");sf.append(scene.realmGet$event_cmd_Status_list().get(index).getNode_id());sf.append("\n");
                sf.append("room_id:");sf.append(scene.realmGet$event_cmd_Status_list().get(index).getRoom_id());sf.append("\n");
                sf.append("and_or:");sf.append(scene.realmGet$event_cmd_Status_list().get(index).getAnd_or());sf.append("\n");
                sf.append("camera_value:");sf.append(scene.realmGet$event_cmd_Status_list().get(index).getCamera_value());sf.append("\n");
                sf.append("remain_sec:");sf.append(scene.realmGet$event_cmd_Status_list().get(index).getRemain_sec());sf.append("\n");
                sf.append("compare:");sf.append(scene.realmGet$event_cmd_Status_list().get(index).getCompare());sf.append("\n");
                sf.append("cmdLen:");sf.append(scene.realmGet$event_cmd_Status_list().get(index).getCmdLen());sf.append("\n");
                // The byte cast keeps only the low eight bits of each value for toHex.
                sf.append("cmd_class:0x");sf.append(toHex((byte)scene.realmGet$event_cmd_Status_list().get(index).getCmd_class()));sf.append("\n");
                sf.append("cmd:0x");sf.append(toHex((byte)scene.realmGet$event_cmd_Status_list().get(index).getCmd()));sf.append("\n");
                sf.append("Parameters:"+"\n");
                for(int i = 0; i < scene.realmGet$event_cmd_Status_list().get(index).getParameters().length; i++) {
                    // Parameters are comma-separated with a line break after every fourth one. For
                    // six parameters this gives "[0]..[3]," on one line and "[4], [5]" on the
                    // next. When the count is a multiple of four, the final break plus the one
                    // after the loop leave a blank line.
                    sf.append("[");sf.append(i);sf.append("] = 0x");sf.append(toHex(scene.realmGet$event_cmd_Status_list().get(index).getParameters()[i]));
                    if(i != (scene.realmGet$event_cmd_Status_list().get(index).getParameters().length - 1)) {
                        sf.append(", ");
                    }
                    if (((i+1) % 4) == 0) {
                        sf.append("\n");
                    }
                }
                sf.append("\n");
            }
        }
        // Action info
        if(scene.getNum_action() > 0){
            sf.append(">>>>>>>>>>>>>>>>>>>>>>");sf.append("\n");
            sf.append("Action:");sf.append("\n");
            // This uses the same layout as the events but without and_or and compare, and assumes
            // the action list holds at least getNum_action() entries.
            for(int index = 0; index < scene.getNum_action(); index ++){
                sf.append("======");sf.append(index+1);sf.append(".======");sf.append("\n");
                sf.append("node_id:");sf.append(scene.realmGet$action_cmd_Status_list().get(index).getNode_id());sf.append("\n");
                sf.append("room_id:");sf.append(scene.realmGet$action_cmd_Status_list().get(index).getRoom_id());sf.append("\n");
                sf.append("camera_value:");sf.append(scene.realmGet$action_cmd_Status_list().get(index).getCamera_value());sf.append("\n");
                sf.append("remain_sec:");sf.append(scene.realmGet$action_cmd_Status_list().get(index).getRemain_sec());sf.append("\n");
                sf.append("cmdLen:");sf.append(scene.realmGet$action_cmd_Status_list().get(index).getCmdLen());sf.append("\n");
                sf.append("cmd_class:0x");sf.append(toHex((byte)scene.realmGet$action_cmd_Status_list().get(index).getCmd_class()));sf.append("\n");
                sf.append("cmd:0x");sf.append(toHex((byte)scene.realmGet$action_cmd_Status_list().get(index).getCmd()));sf.append("\n");
                sf.append("Parameters:"+"\n");
                for(int i = 0; i < scene.realmGet$action_cmd_Status_list().get(index).getParameters().length; i++) {
                    sf.append("[");sf.append(i);sf.append("] = 0x");sf.append(toHex(scene.realmGet$action_cmd_Status_list().get(index).getParameters()[i]));
                    if(i != (scene.realmGet$action_cmd_Status_list().get(index).getParameters().length - 1)) {
                        sf.append(", ");
                    }
                    if (((i+1) % 4) == 0) {
                        sf.append("\n");
                    }
                }
                sf.append("\n");
            }
        }

        String info = sf.toString();
        // The layout is inflated without a parent because the dialog supplies the container; the
        // OK button is given no handler.
        View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.device_detail_layout, null);
        ((TextView) dialogView.findViewById(R.id.detailText)).setText(info);
        new AlertCustomDialog(view.getContext())
                .setTitle("Scene detail")
                .setView(dialogView)
                .setPositiveButton("OK", null)
                .create()
                .show();
    }

    //convert byte to hex string
    private String toHex(byte from) {
        // The digits are indexed by nibble value from 0 to 15.
        final String HEX = "0123456789ABCDEF";
        // Shifting a negative byte right fills the top with sign bits, so the mask on the next
        // line keeps just the high nibble. For example, 0xA7 is -89, and -89 >> 4 is -6; -6 & 0x0f
        // is 10, which gives 'A'.
        int highPart = from >> 4;
        highPart = highPart & 0x0f;
        // Continuing the example, -89 & 0x0f is 7, so the result is "A7".
        int lowPart = from & 0x0f;
        return "" + HEX.charAt(highPart) + HEX.charAt(lowPart);
    }

    private void initDebugEvent(SceneInfo item) {
    }
}
