package com.cydenex.mCamView2;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.SceneSequencer.SceneSequencerDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData.CmdStatus;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.util.ArrayList;

/**
 * Edits one scene's if/then/when lists and rebuilds the three scroll rows from
 * scene_single_data_new. Changes stay local until the update button is used, which is why most
 * handlers make it visible.
 */
public class ZwaveSceneIfThenWhen extends FragmentActivity {
    ZwaveSceneAllInfoData scene_single_data_new;

    Intent intent;
    Bundle bundle;
    CameraData cd;

    HorizontalScrollView scroll_if;
    HorizontalScrollView scroll_then;
    HorizontalScrollView scroll_when;

    ArrayList<Button> logi_buttonList;
    Button update_btn;

    ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
    public CmdStatus remove_cmdData =null;
    ZwaveShareData shareData = ZwaveShareData.instance();
    int selectBtnNum =-1;

    private ZwaveSceneIfThenWhenViewModel viewModel;

    /**
     * Handles the and/or buttons placed between event entries. One click sets the joiner for every
     * event at once, not just for this pair.
     */
    private class LogicButtonClickListener implements View.OnClickListener{
        Button btn;
        CmdStatus cmd_data;

        public LogicButtonClickListener(Button btn, CmdStatus cmd_data) {
            this.btn = btn;
            this.cmd_data = cmd_data;
        }

        @Override
        public void onClick(View v) {
            int i;
            CmdStatus cmdStatus;

            update_btn.setVisibility(View.VISIBLE);
            int size = scene_single_data_new.event_cmd_Status_list.size();
            // The clicked entry's current value decides the new value for all events. A 0 turns
            // every event to 1 with the "and" image; anything else turns every event to 0 with the
            // "or" image.
            if( 0 == cmd_data.and_or) {
                for (i = 0; i < size; i++) {
                    cmdStatus = scene_single_data_new.event_cmd_Status_list.get(i);
                    cmdStatus.and_or = 1;
                    scene_single_data_new.event_cmd_Status_list.set(i, cmdStatus);
                    // There is one logic button fewer than events, so the last event gets no
                    // image. logi_buttonList must hold at least size - 1 buttons.
                    if (i < (size - 1))
                        logi_buttonList.get(i).setBackgroundResource(R.drawable.zwave_scene_and);
                }
            }else{
                for (i = 0; i < size; i++) {
                    cmdStatus = scene_single_data_new.event_cmd_Status_list.get(i);
                    cmdStatus.and_or = 0;
                    scene_single_data_new.event_cmd_Status_list.set(i, cmdStatus);
                    if (i < (size - 1))
                        logi_buttonList.get(i).setBackgroundResource(R.drawable.zwave_scene_or);
                }
            }
        }
    }

    private class DeviceButtonClickListener implements View.OnClickListener, View.OnLongClickListener {
        Button btn;
        int position;
        int btn_click_define;
        CmdStatus cmd_data;
        int btn_type;

        public DeviceButtonClickListener(Button btn, int position, int defineFlag, CmdStatus cmd_data, int btn_type){
            this.btn = btn;
            this.position = position;
            this.btn_click_define = defineFlag;
            // This writes the activity-wide selectBtnNum, so the listener created last sets its
            // value until a click overwrites it.
            selectBtnNum =btn_click_define;
            this.cmd_data = cmd_data;
            this.btn_type = btn_type;
        }

        @Override
        public boolean onLongClick(View v) {
            // The entry to delete is kept in the shared remove_cmdData field before the confirm
            // dialog opens.
            remove_cmdData = cmd_data;
            if( 1 == btn_click_define){
                AlertCustomDialog alertDialog =createDialog(1);
                alertDialog.show();
            }else if( 2 == btn_click_define){
                AlertCustomDialog alertDialog =createDialog(2);
                alertDialog.show();
            }
            // Returning true consumes the long press, so onClick is not fired as well.
            return true;
        }

        @Override
        public void onClick(View v) {
            Log.i("ZwaveSceneIfThenWhen", String.format("position = %d", position));
            // Position -1 marks the add button. A defineFlag of 1 opens the "if" device picker and
            // 2 opens the "then" picker, each only while its list is under its size limit.
            if( -1 == position ){
                Intent intent2 = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("CameraData", cd);
                intent2.putExtras(mBundle);
                switch (btn_click_define) {
                    case 1:
                        if (!isOverSizeOfSceneIf()) {
                            // The scene being edited is pushed to the view model before this
                            // screen is left.
                            viewModel.updateSceneInfo(scene_single_data_new);
                            intent2.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneIfSeleteDeviceRoomCamera.class);
                            // Both pickers use request code 14, so a result cannot be told apart
                            // by code alone.
                            startActivityForResult(intent2, 14);
                        }
                        break;
                    case 2:
                        if (!isOverSizeOfSceneThen()) {
                            viewModel.updateSceneInfo(scene_single_data_new);
                            intent2.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneThenSeleteDeviceRoomCamera.class);
                            startActivityForResult(intent2, 14);
                        }
                        break;
                }
            }else if(  0 == btn_type) {
                boolean exist_room_flag=false;
                // This only decides whether the power dialog below is flagged as room-missing; the
                // condition branch does not use it.
                for( int i=0 ;i < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); i++) {
                    if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id == cmd_data.room_id) {
                        exist_room_flag = true;
                        break;
                    }
                }
                if( 1 == btn_click_define) {
                    AlertCustomDialog alertDialog;
                    alertDialog = update_button_image_and_show_diaLog(cmd_data, btn, false);
                    if ( alertDialog != null ){
                        alertDialog.show();
                    }else{
                        btn.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list);
                        AlertCustomDialog mBuilder = new AlertCustomDialog(ZwaveSceneIfThenWhen.this);
                        mBuilder.setMessage(R.string.zwave_room_not_exist);
                        mBuilder.setCancelable(false);
                        mBuilder.setPositiveButton(R.string.ok, (dialog, id) -> {
                            remove_cmdData = cmd_data;
                            // All three rows are cleared because create_if_than_ui rebuilds them
                            // from the lists.
                            scroll_if.removeAllViews();
                            scroll_then.removeAllViews();
                            scroll_when.removeAllViews();
                            boolean find_flag = true;
                            int index = 0;
                            int j;
                            ArrayList<CmdStatus> list = scene_single_data_new.event_cmd_Status_list;
                            int size = list.size();
                            // Matching is by reference, so only this exact object is removed, even
                            // if an equal entry exists. Events are searched first and actions only
                            // if nothing matched. The num_event and num_action counters are
                            // decremented to stay in step with the list sizes.
                            for (j = 0; j < size; j++) {
                                if (remove_cmdData == list.get(j)) {
                                    find_flag = false;
                                    index = j;
                                    break;
                                }
                            }
                            if (false == find_flag) {
                                list.remove(index);
                                scene_single_data_new.num_event--;
                            }

                            if (true == find_flag) {
                                list = scene_single_data_new.action_cmd_Status_list;
                                size = list.size();
                                for (j = 0; j < size; j++) {
                                    if (remove_cmdData == list.get(j)) {
                                        find_flag = false;
                                        index = j;
                                        break;
                                    }
                                }
                                if (false == find_flag) {
                                    list.remove(index);
                                    scene_single_data_new.num_action--;
                                }
                            }

                            update_btn.setVisibility(View.VISIBLE);/* Enable update btn image*/
                            create_if_than_ui();
                        });
                        mBuilder.setNegativeButton(R.string.cancel, null);
                        mBuilder.create().show();
                    }
                }else {
                    room_power_control_setting_AlertDialog(cmd_data, btn, !exist_room_flag).show();
                }
            }else if( 1 == btn_type){
                if( 1 == btn_click_define) {
                    camera_feature_AlertDialog(cmd_data, btn_click_define).show();
                }else if( 2 == btn_click_define) {
                    // Either value changes the house mode directly, without the feature dialog.
                    if( cmd_data.cmd_class ==0x99 || cmd_data.camera_value== 0x40 ){
                        changeHouseModeStatus(cmd_data);
                    }else{
                        // For this value on a model that supports a gateway, the click does
                        // nothing and the update button stays as it was.
                        if( cmd_data.camera_value== 0x08 && CameraUtils.isSupportGateway(cd.model_id)) {
                            return;
                        }else {
                            camera_feature_AlertDialog(cmd_data, btn_click_define).show();
                        }
                    }
                }
                // The update button is shown even if the dialog is cancelled.
                update_btn.setVisibility(View.VISIBLE);/* Enable update btn image*/
            }else if(  2 == btn_type) {
                AlertCustomDialog alertDialog;

                if( 1 == btn_click_define) {
                    selectBtnNum =0;//trigger
                    alertDialog = update_button_image_and_show_diaLog(cmd_data, btn, true);
                }else {
                    // Bit 0 of function_bits[3] chooses between the status picker and a forced
                    // re-parse of the command.
                    if (Utility.byteToBit(cd.function_bits[3]).get(0) ){
                        selectBtnNum =2;//status
                        alertDialog = update_button_image_and_show_diaLog(cmd_data, btn, true);
                    }else{
                        // parse_str is emptied so parse_Parameters rebuilds it instead of keeping
                        // the old text.
                        cmd_data.parse_str="";
                        cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, true,false);/*Force update parsestr,cmd*/
                        alertDialog = update_button_image_and_show_diaLog(cmd_data, btn, false);
                    }
                }
                if (alertDialog != null) {
                    alertDialog.show();
                }else{
                    // node_info_map is keyed by the node id as a decimal string. A missing entry
                    // means the device is gone. If the entry exists but no dialog was built,
                    // nothing is shown.
                    String str_node_info[]=(String[])shareData.node_info_map.get(cmd_data.node_id+"");
                    if( null == str_node_info){
                        btn.setBackgroundResource(R.drawable.zwave_info_scene_list);
                        AlertCustomDialog mBuilder = new AlertCustomDialog(ZwaveSceneIfThenWhen.this);
                        mBuilder.setMessage(R.string.zwave_device_not_exist);
                        mBuilder.setCancelable(false);
                        mBuilder.setPositiveButton(R.string.ok, (dialog, id) -> {
                            remove_cmdData = cmd_data;
                            scroll_if.removeAllViews();
                            scroll_then.removeAllViews();
                            scroll_when.removeAllViews();
                            boolean find_flag =true;
                            int index=0;
                            int j;
                            ArrayList<CmdStatus> list = scene_single_data_new.event_cmd_Status_list;
                            int size = list.size();
                            for (j = 0; j < size; j++) {
                                if( remove_cmdData == list.get(j)){
                                    find_flag = false;
                                    index=j;
                                    break;
                                }
                            }
                            if( false== find_flag ){
                                list.remove(index);
                                scene_single_data_new.num_event--;
                            }

                            if( true == find_flag ) {
                                list = scene_single_data_new.action_cmd_Status_list;
                                size = list.size();
                                for (j = 0; j < size; j++) {
                                    if( remove_cmdData == list.get(j)){
                                        find_flag=false;
                                        index=j;
                                        break;
                                    }
                                }
                                if( false== find_flag ){
                                    list.remove(index);
                                    scene_single_data_new.num_action--;
                                }
                            }
                            create_if_than_ui();
                        });
                        mBuilder.setNegativeButton(R.string.cancel, null);
                        mBuilder.create().show();
                    }
                }
            }else if(  3 == btn_type) {
                /* Open the scene sequencer dialog */
                SceneSequencerDialog dialog = new SceneSequencerDialog(ZwaveSceneIfThenWhen.this, cmd_data);

                // The callback runs only on OK. cmdLen is reused here to hold the loop count.
                dialog.setDialogCallback(data -> {
                    // after click ok
                    /*set delay time*/
                    cmd_data.remain_sec = data.getDelayTime();
                    cmd_data.cmdLen = data.getLoopTimes();
                    update_btn.setVisibility(View.VISIBLE);
                });
                dialog.show();
            }
        }
    }
}
