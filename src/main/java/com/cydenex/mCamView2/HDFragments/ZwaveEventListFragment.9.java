package com.cydenex.mCamView2.HDFragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.realm.RealmList;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment
        implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
    CameraData cd;
    public ZwaveAllInfoData z_Data;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;

    ZwaveAllInfoData zd;
    String[] Admin_data = new String[2];


    int[] req_type;
    int[] req_set_type;
    int[] req_get_type;
    int[] ADD_NODE_DATA;
    int[] REMOVE_NODE_DATA;
    int[] GET_TOTAL_NODES_DATA;
    int[] GET_NODES_INFO_DATA;
    int[] REMOVE_ALL_NODES_DATA;
    int[] GET_BATTERY_STATUS_DATA;
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA;
    int[] GET_METER_DATA;
    int[] BASIC_GET_DATA;
    int[] BASIC_SET_ON_DATA;
    int[] BASIC_SET_OFF_DATA;
    int[] REMOVE_NODE_BY_NODE_ID;
    int[] GET_ALL_NODES_INFO_DATA_new;
    boolean is_z_Data;
    boolean is_zd;
    Boolean get_all_node_status;
    int[] send_cmd_data;
    int send_zwave_type;
    int set_cmd_node_id;
    int set_cmd_class;
    ObjectAnimator fadeInOutDevice;
    ObjectAnimator scaleYDevice;
    ObjectAnimator scaleXDevice;
    int support_thermostat;
    int support_setpoint_thermostat;
    AnimatorSet setAnim;
    ImageView currentProgressBtn;
    boolean is_wait_progress_btn;
    int[] set_node_data;
    private ZwaveEventListViewModel viewModel;

    private String parseDoorEvent(ZwaveAllInfoData.CmdStatus cmd_status) {
        StringBuilder text = new StringBuilder();
        // Masked to 0..255 so a negative stored byte does not turn into a negative code;
        // parameters needs at least two entries.
        int user_code = cmd_status.parameters[1] & 0xFF;
        switch (cmd_status.doorLockEventType) {
            case Unlocked_manually:
                text.append(getResources().getString(R.string.unlocked_manually));
                break;
            case Unlocked_by_button:
                text.append(getResources().getString(R.string.unlocked_by_button));
                break;
            case Unlocked_by_app:
                text.append(getResources().getString(R.string.unlocked_by_app));
                break;
            case Unlocked_by_user:
                text.append(getResources().getString(R.string.unlocked_by_user_pin));
                // Codes outside 1..30 show the label alone; the account name is added only when
                // the camera's function bits allow index lookup.
                if (user_code >= 1 && user_code <= 30) {
                    text.append(user_code);
                    if(CameraUtils.isSupportUserCodeIndex(cd.function_bits)){
                        text.append(convertManagementAccountByUserCodeIndex(viewModel.getCameraInfoByCamId(cd.camId), user_code));
                    }
                }

                break;
            case Unlocked_by_master:
                text.append(getResources().getString(R.string.unlocked_by_master_code));
                break;
            case Unlocked_by_card:
                text.append(getResources().getString(R.string.unlocked_by_card));
                if (user_code >= 1 && user_code <= 30) {
                    text.append(user_code);
                }

                break;
            case Unlocked_by_fingerprint:

                text.append(getResources().getString(R.string.unlocked_by_fingerprint));
                if (user_code >= 1 && user_code <= 30) {
                    text.append(user_code);
                }

                break;
            case Locked_manually:
                text.append(getResources().getString(R.string.locked_manually));
                break;
            case Locked_by_app:
                text.append(getResources().getString(R.string.locked_by_app));
                break;
            case Locked_by_button:
                text.append(getResources().getString(R.string.locked_by_button));
                break;
            case Relocked_automatically:
                text.append(getResources().getString(R.string.relocked_automatically));
                break;
            case Low_battery:
                text.append(getResources().getString(R.string.lowbattery));
                break;
            case Break_in_alarm:
                text.append(getResources().getString(R.string.break_in_alarm));
                break;
            // Event types not listed give an empty string.
            default:
                break;
        }
        return text.toString();
    }

    /**
     * Returns "(name)" for the first account whose index matches, or "" when none does or the list
     * is empty.
     */
    private String convertManagementAccountByUserCodeIndex(CameraInfo cameraInfo, int user_code_index) {
        RealmList<UserAccountInfo> userAccountInfoRealmList = cameraInfo.realmGet$userAccountList();
        for (UserAccountInfo userAccountInfo : userAccountInfoRealmList) {
            // Only the low 8 bits of the stored index are compared, so a stored -2 matches code
            // 254.
            if ((userAccountInfo.getUser_code_index() & 0xFF) == user_code_index)
                return "(" + userAccountInfo.getUserName() + ")";
        }
        return "";
    }

    /**
     * When is_zd is set, zd's list is used even if is_z_Data is also set; when neither is set the
     * button is returned unchanged.
     */
    public Button event_click_select(int i, Button button1, final ImageView img_delete_device){
        if(is_zd) {
            if (1 == zd.cmd_Status_list.get(i).isControllble) {
                button1.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(i), button1, zd, img_delete_device, i));
            } else if (1 == zd.cmd_Status_list.get(i).support_temperature) {
                button1.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(i), button1, zd, img_delete_device, i));
            } else if (1 == zd.cmd_Status_list.get(i).support_setpoint_thermostat) {
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
            } else
                button1.setClickable(false);
        }
        else if(is_z_Data) {
            // i must be a valid position in z_Data.cmd_Status_list.
            if (1 == z_Data.cmd_Status_list.get(i).isControllble) {
                if(1 == z_Data.cmd_Status_list.get(i).support_thermostat) {

                    button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));

                }
                else {
                    button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
                }
            } else if (1 == z_Data.cmd_Status_list.get(i).support_temperature) {
                button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
            } else if (1 == z_Data.cmd_Status_list.get(i).support_setpoint_thermostat) {
                button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
            } else if (1 == z_Data.cmd_Status_list.get(i).support_avir_extender && z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE) {
                button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
            } else if (1 == z_Data.cmd_Status_list.get(i).support_avir_extender && z_Data.device_type == AnotherGatewayType.WIFI_DEVICE) {
                button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
            } else if (1 == z_Data.cmd_Status_list.get(i).support_avir_extender && z_Data.device_type == AnotherGatewayType.ZWAVE_IR_REPEATER) {
                button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
            } else
                button1.setClickable(false);
        }

        return button1;
    }

    /**
     * Growing pulse: alpha 0 to 0.5 and scale 0.5 to 1.4, repeating until is_wait_progress_btn
     * turns false.
     */
    private void setFadeOutAnim(ImageView progress_btn){
        progress_btn.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(progress_btn, "alpha", 0.0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);
        scaleYDevice = ObjectAnimator.ofFloat(progress_btn, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);
        scaleXDevice = ObjectAnimator.ofFloat(progress_btn, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);
        // setAnim must already exist; its 900 ms applies to the alpha and scaleY animators, while
        // scaleX runs on its own with the same 900 ms so the three stay in step.
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                Log.v("Robin", "scaleXDevice - onStart");

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.v("Robin", "scaleXDevice - onEnd");
                // Hides currentProgressBtn rather than the progress_btn argument; both callers
                // here pass currentProgressBtn.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.v("Robin", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.v("Robin", "scaleXDevice - onRepeat");
                Log.v("Robin", "setAnim = " + setAnim.isRunning());
                Log.v("Robin", "is_wait_progress_btn = " + is_wait_progress_btn);
                if (is_wait_progress_btn == false){
                    Log.v("Robin", "into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }

        });
    }


    /**
     * Shrinking pulse: alpha 0.8 to 0 and scale 1.4 to 0.5, otherwise the same as setFadeOutAnim.
     */
    private void setFadeInAnim(ImageView progress_btn){
        progress_btn.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(progress_btn, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);
        scaleYDevice = ObjectAnimator.ofFloat(progress_btn, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);
        scaleXDevice = ObjectAnimator.ofFloat(progress_btn, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Robin", "scaleXDevice - onStart");

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Robin", "scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Robin", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Robin", "scaleXDevice - onRepeat");
                Log.e("Robin", "setAnim = " + setAnim.isRunning());
                Log.e("Robin", "is_wait_progress_btn = " + is_wait_progress_btn);
                if (is_wait_progress_btn == false){
                    Log.e("Robin", "into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }

        });
    }

    public void send_zwave_cmd(int type){
        // Reset on every call; only types 0x01, 0x02, 0x05 and 0x06 turn it back on.
        get_all_node_status = false;
        switch (type) {
            case 0x00:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            case 0x01:
                send_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 0x02:
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 0x03:
                send_cmd_data = GET_TOTAL_NODES_DATA;
                req_type = req_get_type;
                break;
            case 0x04:
                send_cmd_data = GET_NODES_INFO_DATA;
                req_type = req_get_type;
                break;
            case 0x05:
                send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            case 0x06:
                send_cmd_data = REMOVE_ALL_NODES_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 0x07:
                send_cmd_data = GET_BATTERY_STATUS_DATA;
                req_type = req_get_type;
                // send_cmd_data now refers to the field array itself, so these writes stay in that
                // template and later sends start from the last class and node id written here.
                send_cmd_data[6] = set_cmd_class;
                break;
            case 0x08:
                send_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                break;
            case 0x09:
                send_cmd_data = GET_METER_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;
            case 0x0a:
                send_cmd_data = BASIC_GET_DATA;
                req_type = req_get_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;
            case 0x0b:
                send_cmd_data = BASIC_SET_ON_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                // Only these three classes get byte 8 written (0xff, 0xff or 0x63); any other
                // class sends whatever byte 8 the shared template already holds, including a value
                // left by an earlier call.
                if(0x62 == set_cmd_class){//ZWave_CMD_CLASS_DOOR_LOCK
                    send_cmd_data[8] = 0xff;
                }
                else if(0x25 == set_cmd_class){
                    send_cmd_data[8] = 0xff;
                }
                else if(0x26 == set_cmd_class){
                    send_cmd_data[8] = 0x63;
                }
                break;
            case 0x0c:
                send_cmd_data = BASIC_SET_OFF_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;

            // The node id goes into index 7 here, not index 4 as in the per-node commands.
            case 0xa8:
                send_cmd_data = REMOVE_NODE_BY_NODE_ID;
                send_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                break;
        }
        // A type outside the cases leaves send_cmd_data and req_type from the previous call, but
        // send_zwave_type is still replaced and the task still runs.
        send_zwave_type = type;

        new zwave_binery_on_off().execute(cd.camId);
    }

    // Builds a switch command into set_node_data; val and second_val fill the value slots of the packet(s)
    public void send_zwave_cmd(int type, int val, int second_val) {
        // The stored admin credentials are copied onto cd before any packet is built, for every
        // type.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        get_all_node_status = false;
        int[] GET_SUPPORTED_SWITCH_DATA  = {0, 0xd3, 0, 4, 0, 0, 0, 1};
        int[] SWITCH_OFF_DATA =  {0,0xca,0,0x09,0x17,0x07,0x60,0x0d,0,0x01,0x25,0x01,0xff};
        int[] SWITCH_ON_DATA =   {0,0xca,0,0x09,0x17,0x07,0x60,0x0d,0,0x00,0x25,0x01,0x00};
        int[] SWITCH_OFF_ON_DATA = {0,0xca,0,0x09,0x17,0x07,0x60,0x0d,0,0x01,0x25,0x01,0xff,
                0,0xca,0,0x09,0x17,0x07,0x60,0x0d,0,0x00,0x25,0x01,0x00};


        Log.i("mCamView-ZwaveEventList", "CMD = " + type);
        switch (type) {
            case 0x23:
                set_node_data = GET_SUPPORTED_SWITCH_DATA;
                req_type = req_get_type;
                // This type takes its node id from z_Data.node_id at index 7, not from
                // set_cmd_node_id at index 4 like the switch commands.
                set_node_data[7] = z_Data.node_id;
                break;
            case 0x1e:
                // The pulse starts before the command is sent and expects currentProgressBtn to be
                // non-null.
                setFadeOutAnim(currentProgressBtn);
                set_node_data = SWITCH_OFF_DATA;
                req_type = req_set_type;
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = val;
                break;
            case 0x1f:
                setFadeInAnim(currentProgressBtn);
                set_node_data = SWITCH_ON_DATA;
                req_type = req_set_type;
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = val;
                break;
            case 0x20:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = SWITCH_OFF_ON_DATA;
                req_type = req_set_type;
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = val;
                set_node_data[17] = set_cmd_node_id;
                // SWITCH_OFF_ON_DATA is two 13-value packets back to back, so the second packet's
                // node id sits at 13 + 4 = 17 and its value at 13 + 9 = 22.
                set_node_data[22] = second_val;
                break;
        }
        // As above, an unmatched type keeps the previous set_node_data and req_type while the task
        // still runs.
        send_zwave_type = type;

        new zwave_binery_on_off().execute(cd.camId);
    }

}
