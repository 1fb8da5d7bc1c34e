package com.cydenex.mCamView2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfSeleteViewModel;
import java.util.ArrayList;
import java.util.Arrays;

public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity {

    private ZwaveSceneIfSeleteViewModel viewModel;

    ZwaveSceneAllInfoData scene_single_data;
    ZwaveSceneAllInfoData.CmdStatus current_cmd_data;
    ZwaveRoomInfoData current_room_data;
    AlertCustomDialog alertDialog;
    CameraData cd;
    Intent intent;
    Bundle bundle;
    PopupWindow popWindow;
    LinearLayout slide_up;
    boolean support_alarm = false;

    RelativeLayout relativeLayoutDevice, relativeLayoutRoom;
    TextView first_text, textView2;

    /**
     * btn_classify selects the action. 0 is room sensors, 1 to 4 are camera features, and 5 is a
     * Z-Wave device node.
     */
    private class SceneButtonOnclickListener implements View.OnClickListener {
        String node_name;
        Button btn;
        int nodeID, btn_classify;
        ZwaveAllInfoData.CmdStatus cmd_data;
        ZwaveRoomInfoData room_data;
        ZwaveSceneAllInfoData.CmdStatus scene_cmd_data;
        public SceneButtonOnclickListener(int btn_classify,Button btn, ZwaveRoomInfoData room_data, int nodeID, String node_name, ZwaveAllInfoData.CmdStatus cmd_data, int frd_support_alarm){
            this.btn_classify = btn_classify;
            this.btn = btn;
            this.nodeID = nodeID;
            this.cmd_data = cmd_data;
            this.node_name = node_name;
            this.room_data = room_data;
            // scene_cmd_data is built only when cmd_data is non-null. Case 5 of onClick relies on
            // it.
            if (this.cmd_data != null)
                this.scene_cmd_data = cmdDataCopy(null,cmd_data,frd_support_alarm);

        }


        @Override
        public void onClick(View view) {
            ZwaveSceneAllInfoData.CmdStatus new_cmd_data;

            switch (btn_classify){
                case 0://room sensor
                    // A room with no temperature, humidity or light node, meaning all three ids
                    // are 0, gets dialog 33 instead of the sensor dialog.
                    if(room_data.temp_node_id==0 && room_data.humi_node_id ==0 && room_data.lux_node_id ==0){
                        createDialog(33).show();
                    }else {
                        new_cmd_data = scene_single_data.createCmdStatusObj();
                        new_cmd_data.room_id = room_data.room_id;
                        alertDialog = room_sensor_setting_AlertDialog(new_cmd_data, room_data, btn);
                        if (alertDialog != null)
                            alertDialog.show();
                    }
                    break;
                case 1://motion detect
                    new_cmd_data = scene_single_data.createCmdStatusObj();
                    // Each camera button sets its own camera_value: 1, 4, 8 or 16. The duplicate
                    // check and the dialog text both key on this value.
                    new_cmd_data.camera_value = 1;
                    alertDialog = camera_feature_AlertDialog(new_cmd_data,room_data);
                    if (alertDialog != null)
                        alertDialog.show();
                    break;
                case 2://sound detect
                    new_cmd_data = scene_single_data.createCmdStatusObj();
                    new_cmd_data.camera_value = 4;
                    alertDialog = camera_feature_AlertDialog(new_cmd_data,room_data);
                    if (alertDialog != null)
                        alertDialog.show();
                    break;
                case 3:
                    new_cmd_data = scene_single_data.createCmdStatusObj();
                    new_cmd_data.camera_value = 8;
                    alertDialog = camera_feature_AlertDialog(new_cmd_data,room_data);
                    if (alertDialog != null)
                        alertDialog.show();
                    break;
                case 4: // temperature detect
                    new_cmd_data = scene_single_data.createCmdStatusObj();
                    new_cmd_data.camera_value = 16;
                    alertDialog = camera_feature_AlertDialog(new_cmd_data,room_data);
                    if (alertDialog != null)
                        alertDialog.show();
                    break;
                case 5:
                    scene_cmd_data.node_id = nodeID;
                    scene_cmd_data.node_name = node_name;
                    // support_alarm is only ever raised to 1 here and never cleared.
                    if (cmd_data.support_alarm == 1)
                        scene_cmd_data.support_alarm = 1;
                    alertDialog = update_button_image_and_show_diaLog(scene_cmd_data,btn, true);
                    if (alertDialog != null)
                        alertDialog.show();
                    break;
            }
        }
    }

    /**
     * Fills scene_cmd_data, or a new object from scene_single_data when it is null, from the
     * device command.
     */
    public ZwaveSceneAllInfoData.CmdStatus cmdDataCopy(ZwaveSceneAllInfoData.CmdStatus scene_cmd_data, ZwaveAllInfoData.CmdStatus cmd_data,int support_wall_switch){
        if (scene_cmd_data == null)
            scene_cmd_data = scene_single_data.createCmdStatusObj();

        scene_cmd_data.support_wall_switch = support_wall_switch;
        scene_cmd_data.device_support_type = cmd_data.device_support_type;
        scene_cmd_data.routing_sensor_binary = cmd_data.routing_sensor_binary;

        scene_cmd_data.generic = cmd_data.generic;
        scene_cmd_data.specific = cmd_data.specific;

        scene_cmd_data.cmd_on_off_status = cmd_data.cmd_on_off_status;
        scene_cmd_data.cmdLen = cmd_data.cmdLen;
        scene_cmd_data.cmd_class = cmd_data.cmd_class;
        scene_cmd_data.cmd = cmd_data.cmd;
        // The parameter array is copied, so changes to the scene copy do not reach the device's
        // array.
        scene_cmd_data.parameters = Arrays.copyOfRange(cmd_data.parameters, 0, cmd_data.parameters.length);
        // Must run after all fields above are copied, since it is called with the copied generic,
        // specific and type values.
        scene_cmd_data.parse_Parameters(scene_cmd_data.generic,scene_cmd_data.specific, scene_cmd_data.device_support_type, scene_cmd_data.routing_sensor_binary,false,false);
        return scene_cmd_data;
    }

    public AlertCustomDialog camera_feature_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmd_data,ZwaveRoomInfoData room_data){

        // Returns null for a camera feature that is already in the scene. Callers must check for
        // null before calling show().
        if (!checkSceneItemSelectedState(2, room_data,cmd_data,true))
            return null;
        LayoutInflater inflater = LayoutInflater.from(this);
        View AlertLayout = inflater.inflate(R.layout.zwave_scene_camera_feature_dialog, null);
        final EditText trigger_after_edit_text = AlertLayout.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(""+cmd_data.remain_sec);
        TextView view1 = AlertLayout.findViewById(R.id.change_parameter_text);
        view1.setText(getString(R.string.change_settings));

        CheckBox mChkBox = AlertLayout.findViewById(R.id.checkBox);
        // The field starts disabled, showing the stored remain_sec. Unchecking the box resets it
        // to 0, so a disabled field always submits 0.
        trigger_after_edit_text.setEnabled(false);
        mChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trigger_after_edit_text.setEnabled(true);
                } else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only camera values 1, 4 and 16 open the settings screen. For 8 this text is
                // hidden below.
                if (cmd_data.camera_value == 1 || cmd_data.camera_value == 4 || cmd_data.camera_value == 16) {
                    if (popWindow != null && popWindow.isShowing()) {
                        // These views are made visible again before the popup is dismissed, so the
                        // page is complete when this activity is returned to.
                        relativeLayoutDevice.setVisibility(View.VISIBLE);
                        relativeLayoutRoom.setVisibility(View.VISIBLE);
                        first_text.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.VISIBLE);
                        popWindow.dismiss();
                    }
                    alertDialog.dismiss();
                    Log.i("Clement", "showing change setting !");
                    // cmd_data and room_data are kept here so onActivityResult can rebuild this
                    // dialog once the settings screen returns.
                    current_cmd_data = cmd_data;
                    current_room_data = room_data;
                    Intent intent = new Intent();
                    intent.setClass(ZwaveSceneIfSeleteDeviceRoomCamera.this, NewHomeSensor.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("CameraData", cd);
                    mBundle.putBoolean("isFromSubcam",false);
                    intent.putExtras(mBundle);
                    // Request code 1 is the only code onActivityResult handles.
                    startActivityForResult(intent,1);
                }
            }
        });

        if (8 == cmd_data.camera_value ){
            view1.setVisibility(View.INVISIBLE);
        }
        String string_display = (getResources()).getString(R.string.set_trigger_push_notification);
        switch (cmd_data.camera_value) {
            case 1:
                string_display = (getResources()).getString(R.string.motion_detectio);
                break;
            case 4:
                string_display = (getResources()).getString(R.string.sound_detectio);
                break;
            case 16:
                string_display = (getResources()).getString(R.string.temperature_detectio);
                break;
            default:
                break;
        }
        return new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                    .setTitle(getResources().getString(R.string.zwave_room_for_name)+" "+getResources().getString(R.string.zwave_device_sensor) + "")
                    .setMessage(string_display)
                    .setView(AlertLayout)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        InputMethodManager imm = (InputMethodManager) AlertLayout.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);
                        String value = trigger_after_edit_text.getText().toString();

                        // An empty field is refused before parsing, because Integer.parseInt("")
                        // would throw.
                        if( value==null || value.equalsIgnoreCase("")) {
                            new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                                    .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(R.string.ok,
                                            (dialog1, which1) -> {
                                            })
                                    .setCancelButtonGone().create().show();
                            return;
                        }

                        // Trigger-after values above 3600 seconds are refused and the dialog stays
                        // open for correction.
                        if(3600 < Integer.parseInt(value)) {
                            new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                                    .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                    .setPositiveButton(R.string.ok,
                                            (dialog1, which1) -> {
                                            })
                                    .setCancelButtonGone().create().show();
                            return;
                        }else {
                            cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                        }

                        // The duplicate check runs again before the event is added. node_id is set
                        // to 1 for camera events. num_event is raised together with the list add
                        // so both stay in step.
                        if (checkSceneItemSelectedState(2, room_data,cmd_data,true)){
                            cmd_data.node_id = 1;
                            scene_single_data.event_cmd_Status_list.add(cmd_data);
                            scene_single_data.num_event += 1;
                            finishAndSendSceneData();
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            (dialog, which) -> {
                                InputMethodManager imm = (InputMethodManager) AlertLayout.getContext().
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);

                            })
                    .setCancelable(false)
                    .create();

    }

    /**
     * Pushes the edited scene to the view model and sets RESULT_OK before the activity closes.
     */
    public void finishAndSendSceneData(){

        Intent intent = new Intent();
        viewModel.updateSceneInfo(scene_single_data);
        setResult(RESULT_OK, intent);
        if (popWindow != null && popWindow.isShowing()) {
            // Errors raised while dismissing the popup are logged and ignored, so the result is
            // still delivered and the activity still finishes.
            try {
                if (slide_up != null)
                    slide_up.setVisibility(View.GONE);
                popWindow.dismiss();
            } catch (NullPointerException e) {
                Log.i("SceneIfThanWhen", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("SceneIfThanWhen", e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("SceneIfThanWhen", e.toString());
            }
        }
        // finish() runs 300 ms later instead of immediately.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(); // after 300 ms
            }
        }, 300);
    }

    /**
     * Returns false when an event equal to cmd_data is already in the scene's event list, and true
     * otherwise. When isShowDialog is set, dialog 32 is shown before returning false.
     * classify_selected is 0 for a room sensor, 1 for a Z-Wave device and 2 for a camera; any
     * other value always returns true.
     */
    public boolean checkSceneItemSelectedState(int classify_selected, ZwaveRoomInfoData room_data,ZwaveSceneAllInfoData.CmdStatus cmd_data,boolean isShowDialog){
        int sceneCount = scene_single_data.event_cmd_Status_list.size();
        ArrayList<ZwaveSceneAllInfoData.CmdStatus> event_status_list = scene_single_data.event_cmd_Status_list;

        ZwaveSceneAllInfoData.CmdStatus temp_event_cmd_status;

        switch (classify_selected){
            // Same room and a case-insensitive match of the sensor string. A null
            // sensor_compare_string never counts as a duplicate.
            case 0: // room sensor
                for (int i = 0; i < sceneCount; i++) {
                    temp_event_cmd_status = event_status_list.get(i);
                    if (cmd_data.room_id == temp_event_cmd_status.room_id
                            && cmd_data.sensor_compare_string != null
                            && cmd_data.sensor_compare_string.equalsIgnoreCase(temp_event_cmd_status.sensor_compare_string)){ //same sensor
                        if (isShowDialog)
                            createDialog(32).show();
                        return false;
                    }
                }
                break;
            // A device event can be a duplicate only when node_id, cmd_class, cmd and cmdLen all
            // match. The parameters compared after that depend on the command class.
            case 1: // zwave device
                for (int i = 0; i < sceneCount; i++) {
                    temp_event_cmd_status = event_status_list.get(i);
                    if (cmd_data.node_id == temp_event_cmd_status.node_id
                            && cmd_data.cmd_class == temp_event_cmd_status.cmd_class
                            && cmd_data.cmd == temp_event_cmd_status.cmd
                            && cmd_data.cmdLen == temp_event_cmd_status.cmdLen){
                        //node id and cmd is the same
                        boolean isSameItem;
                        // Same parameters[0], unless both sides have parameters[2] == 0x32 and
                        // their parameters[5] differ. Example: p0=1,p2=0x32,p5=2 against
                        // p0=1,p2=0x32,p5=3 is not a duplicate.
                        if (cmd_data.cmd_class == 0x60) {
                            isSameItem = cmd_data.parameters[0] == temp_event_cmd_status.parameters[0]
                                    && (cmd_data.parameters[2] != temp_event_cmd_status.parameters[2]
                                        || temp_event_cmd_status.parameters[2] != 0x32
                                        || cmd_data.parameters[5] == temp_event_cmd_status.parameters[5]);
                        } else if (cmd_data.cmd_class == 0x71) { // alarm system
                            isSameItem = (cmd_data.parameters[4] == temp_event_cmd_status.parameters[4]
                                        || cmd_data.parameters[5] == temp_event_cmd_status.parameters[5])
                                    && (cmd_data.parameters[4] != 0x07
                                        || temp_event_cmd_status.parameters[4] != 0x07
                                        || cmd_data.parameters[5] == temp_event_cmd_status.parameters[5]);
                        } else if (cmd_data.cmd_class == 0x31) {
                            isSameItem = cmd_data.parameters[0] == temp_event_cmd_status.parameters[0];
                        } else if (cmd_data.cmd_class == 0x9C || cmd_data.cmd_class == 0x32) {
                            isSameItem = cmd_data.parameters[1] == temp_event_cmd_status.parameters[1];
                        } else {
                            isSameItem = true;
                        }
                        if (isSameItem) {
                            if (isShowDialog)
                                createDialog(32).show();
                            return false;
                        }
                    }
                }
                break;
            // Two camera events are duplicates whenever their camera_value matches. Every event in
            // the list is compared, not only camera ones.
            case 2: // camera
                for (int i = 0; i < sceneCount; i++) {
                    temp_event_cmd_status = event_status_list.get(i);
                    if (cmd_data.camera_value == temp_event_cmd_status.camera_value){
                        if (isShowDialog)
                            createDialog(32).show();
                        return false;
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void onStop() {
        // The popup is dismissed here so it is not left showing after the activity stops.
        if (popWindow != null && popWindow.isShowing())
            popWindow.dismiss();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request code 1 comes from the settings screen opened in camera_feature_AlertDialog. The
     * camera dialog is rebuilt from the saved command and room data, whatever the result code.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                alertDialog = camera_feature_AlertDialog(current_cmd_data,current_room_data);
                alertDialog.show();
                break;
        }
    }
}
