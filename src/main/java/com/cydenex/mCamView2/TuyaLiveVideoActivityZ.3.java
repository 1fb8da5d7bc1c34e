package com.cydenex.mCamView2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;

import io.reactivex.disposables.CompositeDisposable;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Live video screen that also drives Z-Wave devices. Device commands arrive as Handler messages,
 * which set the request fields and then start zwave_binery_on_off for the current camera.
 */
public class TuyaLiveVideoActivityZ
        extends FragmentActivity
        implements ViewPager.OnPageChangeListener,
        View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener,
        TuyaLiveFunctionManager.SimpleOnGestureListener,
        TextureViewScaler.OnDoubleTapPosition {


    
    int[] set_node_data; 
    /**
     * Every handler path shown sets only slot 0 to 1 before starting zwave_binery_on_off; the
     * other four slots keep their initial 0.
     */
    int[] req_type = {0, 0, 0, 0, 0};
    /**
     * Stays -1 until a message picks a command. Values 30 and 32 go with the fade-out animation,
     * 31 with fade-in, and 33 with the multilevel data.
     */
    int send_type = -1;

    ObjectAnimator scaleXDevice;
    RelativeLayout zwave_x1;
    Button muti_switch_porgressBtnButton = null;


    Button currentProgressBtn = null;

    int switch_muti_node_id;



    /**
     * Each of these four lookup tables holds 25 entries with a 0 at index 0, so slot n maps
     * directly to room item n for n from 1 to 24.
     */
    int[] id_temperature_scale = {0, R.id.Room_temperature_scale_1, R.id.Room_temperature_scale_2, R.id.Room_temperature_scale_3, R.id.Room_temperature_scale_4, R.id.Room_temperature_scale_5, R.id.Room_temperature_scale_6, R.id.Room_temperature_scale_7, R.id.Room_temperature_scale_8, R.id.Room_temperature_scale_9, R.id.Room_temperature_scale_10, R.id.Room_temperature_scale_11, R.id.Room_temperature_scale_12, R.id.Room_temperature_scale_13, R.id.Room_temperature_scale_14, R.id.Room_temperature_scale_15, R.id.Room_temperature_scale_16, R.id.Room_temperature_scale_17, R.id.Room_temperature_scale_18, R.id.Room_temperature_scale_19, R.id.Room_temperature_scale_20, R.id.Room_temperature_scale_21, R.id.Room_temperature_scale_22, R.id.Room_temperature_scale_23, R.id.Room_temperature_scale_24};
    int[] id_humidity_scale = {0, R.id.Room_humidity_scale_1, R.id.Room_humidity_scale_2, R.id.Room_humidity_scale_3, R.id.Room_humidity_scale_4, R.id.Room_humidity_scale_5, R.id.Room_humidity_scale_6, R.id.Room_humidity_scale_7, R.id.Room_humidity_scale_8, R.id.Room_humidity_scale_9, R.id.Room_humidity_scale_10, R.id.Room_humidity_scale_11, R.id.Room_humidity_scale_12, R.id.Room_humidity_scale_13, R.id.Room_humidity_scale_14, R.id.Room_humidity_scale_15, R.id.Room_humidity_scale_16, R.id.Room_humidity_scale_17, R.id.Room_humidity_scale_18, R.id.Room_humidity_scale_19, R.id.Room_humidity_scale_20, R.id.Room_humidity_scale_21, R.id.Room_humidity_scale_22, R.id.Room_humidity_scale_23, R.id.Room_humidity_scale_24};
    int[] id_luminance_scale = {0, R.id.Room_luminance_scale_1, R.id.Room_luminance_scale_2, R.id.Room_luminance_scale_3, R.id.Room_luminance_scale_4, R.id.Room_luminance_scale_5, R.id.Room_luminance_scale_6, R.id.Room_luminance_scale_7, R.id.Room_luminance_scale_8, R.id.Room_luminance_scale_9, R.id.Room_luminance_scale_10, R.id.Room_luminance_scale_11, R.id.Room_luminance_scale_12, R.id.Room_luminance_scale_13, R.id.Room_luminance_scale_14, R.id.Room_luminance_scale_15, R.id.Room_luminance_scale_16, R.id.Room_luminance_scale_17, R.id.Room_luminance_scale_18, R.id.Room_luminance_scale_19, R.id.Room_luminance_scale_20, R.id.Room_luminance_scale_21, R.id.Room_luminance_scale_22, R.id.Room_luminance_scale_23, R.id.Room_luminance_scale_24};
    int[] id_Room_main_progress_button = {0, R.id.Room_main_progress_button_1, R.id.Room_main_progress_button_2, R.id.Room_main_progress_button_3, R.id.Room_main_progress_button_4, R.id.Room_main_progress_button_5, R.id.Room_main_progress_button_6, R.id.Room_main_progress_button_7, R.id.Room_main_progress_button_8, R.id.Room_main_progress_button_9, R.id.Room_main_progress_button_10, R.id.Room_main_progress_button_11, R.id.Room_main_progress_button_12, R.id.Room_main_progress_button_13, R.id.Room_main_progress_button_14, R.id.Room_main_progress_button_15, R.id.Room_main_progress_button_16, R.id.Room_main_progress_button_17, R.id.Room_main_progress_button_18, R.id.Room_main_progress_button_19, R.id.Room_main_progress_button_20, R.id.Room_main_progress_button_21, R.id.Room_main_progress_button_22, R.id.Room_main_progress_button_23, R.id.Room_main_progress_button_24};
    int live_zwave_sum = 31;
    int live_zwave_sum2 = 20;

    int reconnect_count = 0;

    Map<String, Button> btn_map = new HashMap<String, Button>();
    Map<String, TextView> txt_map = new HashMap<String, TextView>();
    Map<String, Button> progress_btn_map = new HashMap<String, Button>();
    Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();
    Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
    boolean is_wait_progress_btn = false;
    boolean is_wait_main_room_progress_btn = false;
    long room_progressBtn_wait_systime = 0L;

    boolean volumeSeekBarBeingAdjusted = false;


    Button current_room_progressBtn = null;


    Button colorPicker_porgressBtnButton = null;
    boolean isAlarmBtn = false;
    Integer[] current_room_stateArray = null;


    Button current_room_alarmBtn = null;

    Map<String, Integer> cmd_ack_node_id_map = new HashMap<String, Integer>();



    boolean show_temperature_ui = false;

    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<ZwaveParseDataForLiveVideo>();

    AlertDialog colorAlertDialog = null;
    boolean current_power_on_off = false;
    int resend_set_default_pw = 2;
    boolean show_change_pw = false;
    boolean show_disconnect_dialog = false;

    DatagramSocket socket_6666 = null;

    boolean is_upgrade = false;
    boolean record_close_status = false;
    int skip_upgrade_version = 0;


    int[] send_room_cmd_multicast_data_for_multilevel = null;
    int[] send_room_cmd_multicast_data_for_binary = null;

    int resend_cmd_data = 0;

    private DatagramSocket sock_6037 = null;


    int multi_channel_switch_position = 0;
    boolean get_temperature_data=true;
    boolean needResendTemperatureData=false;

    boolean isWaitRecording=false;


    int network_connection = 0;

    int thermostatInitValue=-1;
    Button thermostat_porgressBtnButton =null;

    boolean isDoubleClick=false;

    private boolean isFullScreen=false;

    AnimatorSet setAnim=new AnimatorSet();
    Button animCurrentBtn=null;

    private FirmwareUpgradeParser firmwareUpgradePaser = FirmwareUpgradeParser.getInstance();


    boolean isS2T=false;
    boolean isT2T=false;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    boolean doubleTap=false;

    private boolean isTimerRunning=false;
    // Reports a failed Z-Wave operation if it is not finished within 10 seconds.
    private CountDownTimer zwaveTaskTimeout=new CountDownTimer(10*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The flag is raised on each tick and cleared in onFinish. CountDownTimer.cancel()
            // does not call onFinish, so code that cancels this timer has to clear the flag
            // itself.
            isTimerRunning=true;
        }


        @Override
        public void onFinish() {
            // On timeout the flag is cleared first, then the failure is shown, the running room
            // item animation is stopped and the room items are refreshed.
            isTimerRunning=false;
            Toast.makeText(TuyaLiveVideoActivityZ.this,R.string.zwave_operation_failed,Toast.LENGTH_SHORT).show();
            stopRoomItemAnimation();
            notifyRoomItem();
        }
    };
    /**
     * Only what == 1 is handled: the animated button is taken off zwave_x1 and the wait flag is
     * cleared. scaleXDevice must already be set when this message arrives, because it is
     * dereferenced unconditionally.
     */
    private Handler animatorHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                if (animCurrentBtn!=null) {
                    zwave_x1.removeView(animCurrentBtn);
                }
                scaleXDevice.removeAllListeners();
                animCurrentBtn=null;
                is_wait_progress_btn = false;
            }
        }
    };

    /**
     * what 0 and 5 drop the pending progress button. What 1 to 4 send binary switch commands, and
     * 6 sends multilevel data taken from the "multiSwitch" or "multiLevel" bundle entry.
     */
    private Handler msgHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();

            switch(msg.what) {
                case 0:
                case 5:
                    muti_switch_porgressBtnButton = null;
                    break;
                case 1:
                    set_node_data = bundle.getIntArray("multiSwitch");;
                    req_type[0]=1;
                    send_type = 32;
                    setFadeOutAnim(currentProgressBtn);


                    // The command task starts before the progress button is shown, so the button
                    // appears after the request has been sent.
                    new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);

                    // ViewGroup.addView throws if the child already has a parent, so the button is
                    // added only once. Its start time in btn_waittime_map marks when the wait
                    // began.
                    if (muti_switch_porgressBtnButton != null)
                        if(muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long time_now = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                            is_wait_progress_btn=true;
                        }
                    break;
                case 2:
                    // arg2 selects on (1) or off (0); arg1 == -1 means there is no data
                    if(msg.arg2 == 1 && msg.arg1 != -1){
                        set_node_data = bundle.getIntArray("multiSwitch");
                        req_type[0]=1;
                        send_type = 30;
                        setFadeOutAnim(currentProgressBtn);

                        new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);
                    }
                    else if(msg.arg2 == 0 && msg.arg1 != -1){
                        set_node_data = bundle.getIntArray("multiSwitch");
                        req_type[0]=1;
                        send_type = 31;
                        setFadeInAnim(currentProgressBtn);

                        new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);
                    }else{
                        // If arg1 is -1 or arg2 is neither 0 nor 1, nothing is sent. Clearing the
                        // button here also skips the addView block below.
                        muti_switch_porgressBtnButton = null;
                    }
                    if (muti_switch_porgressBtnButton != null)
                        if(muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long time_now = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                            is_wait_progress_btn=true;
                        }
                    break;
                case 3:
                    set_node_data = bundle.getIntArray("multiSwitch");
                    req_type[0]=1;
                    send_type = 30;
                    setFadeOutAnim(currentProgressBtn);

                    new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);

                    if (muti_switch_porgressBtnButton != null)
                        if(muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long time_now = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                            is_wait_progress_btn=true;
                        }
                    break;
                case 4:
                    set_node_data = bundle.getIntArray("multiSwitch");
                    req_type[0]=1;
                    send_type = 31;
                    setFadeInAnim(currentProgressBtn);

                    new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);

                    if (muti_switch_porgressBtnButton != null)
                        if(muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long time_now = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                            is_wait_progress_btn=true;
                        }
                    break;
                // arg1 is the node count, and the array must hold at least 13 * arg1 ints. With
                // arg1 = 2, indexes 4 and 17 are overwritten.
                case 6:
                    set_node_data = bundle.getIntArray("multiLevel");
                    // every node entry takes 13 ints; index 4 of each gets the node id
                    for(int i=0;i<msg.arg1;i++){
                        set_node_data[13*i+4] = switch_muti_node_id;
                    }
                    req_type[0]=1;
                    send_type = 33;
                    new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);

                    if (muti_switch_porgressBtnButton != null)
                        if(muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long time_now = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                            is_wait_progress_btn=true;
                        }
                    break;
            }

            // Runs for every message, including what values the switch does not handle.
            Log.e("Eric", "case:" + msg.what);
        }
    };//end private Handler msgHandler



    //    air function start
    private Handler airHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            int newSetTemperature = bundle.getInt("newSetTemperature",0);
            int newAirStatus = bundle.getInt("newAirStatus",0);
            int newFanPower = bundle.getInt("newFanPower",0);
            ZwaveAllInfoData zwaveData = (ZwaveAllInfoData) bundle.getSerializable("zwaveData");

            // Any nonzero air status fades the current button out; a status of 0 fades it in.
            if (newAirStatus != 0)
            {
                setFadeOutAnim(currentProgressBtn);
            }
            else
            {
                setFadeInAnim(currentProgressBtn);
            }

            // The codes evaluate to 111, 222 and 333. Temperature, status and fan power are sent
            // in that order, followed by code 999 with value 0 after all three.
            send_air_cmd(100+11,zwaveData.node_id,newSetTemperature);
            send_air_cmd(200+22,zwaveData.node_id,newAirStatus);
            send_air_cmd(300+33,zwaveData.node_id,newFanPower);

            send_air_cmd(999, zwaveData.node_id,0);

            // Unlike msgHandler, this path does not check whether the button already has a parent
            // before adding it.
            if (muti_switch_porgressBtnButton != null) {
                zwave_x1.addView(muti_switch_porgressBtnButton);
                Long time_now = System.currentTimeMillis();
                btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                is_wait_progress_btn = true;
            }

        }
    };

    private int position =0;
    private boolean initRoomFinish=false;



}
