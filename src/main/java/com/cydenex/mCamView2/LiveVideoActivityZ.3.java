package com.cydenex.mCamView2;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import io.reactivex.disposables.CompositeDisposable;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener
        , SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {


    /**
     * Container that the animated button is added to; animatorHandler removes that button from
     * here once message 1 arrives.
     */
    RelativeLayout zwave_x1;

    // View ids per room page; index 0 is unused, room pages start at 1.
    int[] id_main_button = {0, R.id.Room_main_button_1, R.id.Room_main_button_2, R.id.Room_main_button_3,
            R.id.Room_main_button_4, R.id.Room_main_button_5, R.id.Room_main_button_6, R.id.Room_main_button_7,
            R.id.Room_main_button_8, R.id.Room_main_button_9, R.id.Room_main_button_10, R.id.Room_main_button_11,
            R.id.Room_main_button_12, R.id.Room_main_button_13, R.id.Room_main_button_14, R.id.Room_main_button_15,
            R.id.Room_main_button_16, R.id.Room_main_button_17, R.id.Room_main_button_18, R.id.Room_main_button_19,
            R.id.Room_main_button_20, R.id.Room_main_button_21, R.id.Room_main_button_22, R.id.Room_main_button_23,
            R.id.Room_main_button_24};
    /**
     * Uses the same layout as id_main_button: 25 entries, index 0 unused, rooms 1 to 24. The id
     * arrays down to id_Room_main_progress_button follow the same rule, so one room index reads
     * matching views from every array.
     */
    int[] id_power_button = {0, R.id.Room_power_button_1, R.id.Room_power_button_2, R.id.Room_power_button_3,
            R.id.Room_power_button_4, R.id.Room_power_button_5, R.id.Room_power_button_6, R.id.Room_power_button_7,
            R.id.Room_power_button_8, R.id.Room_power_button_9, R.id.Room_power_button_10, R.id.Room_power_button_11,
            R.id.Room_power_button_12, R.id.Room_power_button_13, R.id.Room_power_button_14, R.id.Room_power_button_15,
            R.id.Room_power_button_16, R.id.Room_power_button_17, R.id.Room_power_button_18, R.id.Room_power_button_19,
            R.id.Room_power_button_20, R.id.Room_power_button_21, R.id.Room_power_button_22, R.id.Room_power_button_23,
            R.id.Room_power_button_24};
    int[] id_alarm_button = {0, R.id.Room_alarm_button_1, R.id.Room_alarm_button_2, R.id.Room_alarm_button_3,
            R.id.Room_alarm_button_4, R.id.Room_alarm_button_5, R.id.Room_alarm_button_6, R.id.Room_alarm_button_7,
            R.id.Room_alarm_button_8, R.id.Room_alarm_button_9, R.id.Room_alarm_button_10, R.id.Room_alarm_button_11,
            R.id.Room_alarm_button_12, R.id.Room_alarm_button_13, R.id.Room_alarm_button_14, R.id.Room_alarm_button_15,
            R.id.Room_alarm_button_16, R.id.Room_alarm_button_17, R.id.Room_alarm_button_18, R.id.Room_alarm_button_19,
            R.id.Room_alarm_button_20, R.id.Room_alarm_button_21, R.id.Room_alarm_button_22, R.id.Room_alarm_button_23,
            R.id.Room_alarm_button_24};
    int[] id_temperature_text = {0, R.id.Room_temperature_text_1, R.id.Room_temperature_text_2,
            R.id.Room_temperature_text_3, R.id.Room_temperature_text_4, R.id.Room_temperature_text_5,
            R.id.Room_temperature_text_6, R.id.Room_temperature_text_7, R.id.Room_temperature_text_8,
            R.id.Room_temperature_text_9, R.id.Room_temperature_text_10, R.id.Room_temperature_text_11,
            R.id.Room_temperature_text_12, R.id.Room_temperature_text_13, R.id.Room_temperature_text_14,
            R.id.Room_temperature_text_15, R.id.Room_temperature_text_16, R.id.Room_temperature_text_17,
            R.id.Room_temperature_text_18, R.id.Room_temperature_text_19, R.id.Room_temperature_text_20,
            R.id.Room_temperature_text_21, R.id.Room_temperature_text_22, R.id.Room_temperature_text_23,
            R.id.Room_temperature_text_24};
    int[] id_humidity_text = {0, R.id.Room_humidity_text_1, R.id.Room_humidity_text_2, R.id.Room_humidity_text_3,
            R.id.Room_humidity_text_4, R.id.Room_humidity_text_5, R.id.Room_humidity_text_6, R.id.Room_humidity_text_7,
            R.id.Room_humidity_text_8, R.id.Room_humidity_text_9, R.id.Room_humidity_text_10,
            R.id.Room_humidity_text_11, R.id.Room_humidity_text_12, R.id.Room_humidity_text_13,
            R.id.Room_humidity_text_14, R.id.Room_humidity_text_15, R.id.Room_humidity_text_16,
            R.id.Room_humidity_text_17, R.id.Room_humidity_text_18, R.id.Room_humidity_text_19,
            R.id.Room_humidity_text_20, R.id.Room_humidity_text_21, R.id.Room_humidity_text_22,
            R.id.Room_humidity_text_23, R.id.Room_humidity_text_24};
    int[] id_luminance_text = {0, R.id.Room_luminance_text_1, R.id.Room_luminance_text_2, R.id.Room_luminance_text_3,
            R.id.Room_luminance_text_4, R.id.Room_luminance_text_5, R.id.Room_luminance_text_6,
            R.id.Room_luminance_text_7, R.id.Room_luminance_text_8, R.id.Room_luminance_text_9,
            R.id.Room_luminance_text_10, R.id.Room_luminance_text_11, R.id.Room_luminance_text_12,
            R.id.Room_luminance_text_13, R.id.Room_luminance_text_14, R.id.Room_luminance_text_15,
            R.id.Room_luminance_text_16, R.id.Room_luminance_text_17, R.id.Room_luminance_text_18,
            R.id.Room_luminance_text_19, R.id.Room_luminance_text_20, R.id.Room_luminance_text_21,
            R.id.Room_luminance_text_22, R.id.Room_luminance_text_23, R.id.Room_luminance_text_24};
    int[] id_temperature_scale = {0, R.id.Room_temperature_scale_1, R.id.Room_temperature_scale_2,
            R.id.Room_temperature_scale_3, R.id.Room_temperature_scale_4, R.id.Room_temperature_scale_5,
            R.id.Room_temperature_scale_6, R.id.Room_temperature_scale_7, R.id.Room_temperature_scale_8,
            R.id.Room_temperature_scale_9, R.id.Room_temperature_scale_10, R.id.Room_temperature_scale_11,
            R.id.Room_temperature_scale_12, R.id.Room_temperature_scale_13, R.id.Room_temperature_scale_14,
            R.id.Room_temperature_scale_15, R.id.Room_temperature_scale_16, R.id.Room_temperature_scale_17,
            R.id.Room_temperature_scale_18, R.id.Room_temperature_scale_19, R.id.Room_temperature_scale_20,
            R.id.Room_temperature_scale_21, R.id.Room_temperature_scale_22, R.id.Room_temperature_scale_23,
            R.id.Room_temperature_scale_24};
    int[] id_humidity_scale = {0, R.id.Room_humidity_scale_1, R.id.Room_humidity_scale_2, R.id.Room_humidity_scale_3,
            R.id.Room_humidity_scale_4, R.id.Room_humidity_scale_5, R.id.Room_humidity_scale_6,
            R.id.Room_humidity_scale_7, R.id.Room_humidity_scale_8, R.id.Room_humidity_scale_9,
            R.id.Room_humidity_scale_10, R.id.Room_humidity_scale_11, R.id.Room_humidity_scale_12,
            R.id.Room_humidity_scale_13, R.id.Room_humidity_scale_14, R.id.Room_humidity_scale_15,
            R.id.Room_humidity_scale_16, R.id.Room_humidity_scale_17, R.id.Room_humidity_scale_18,
            R.id.Room_humidity_scale_19, R.id.Room_humidity_scale_20, R.id.Room_humidity_scale_21,
            R.id.Room_humidity_scale_22, R.id.Room_humidity_scale_23, R.id.Room_humidity_scale_24};
    int[] id_luminance_scale = {0, R.id.Room_luminance_scale_1, R.id.Room_luminance_scale_2,
            R.id.Room_luminance_scale_3, R.id.Room_luminance_scale_4, R.id.Room_luminance_scale_5,
            R.id.Room_luminance_scale_6, R.id.Room_luminance_scale_7, R.id.Room_luminance_scale_8,
            R.id.Room_luminance_scale_9, R.id.Room_luminance_scale_10, R.id.Room_luminance_scale_11,
            R.id.Room_luminance_scale_12, R.id.Room_luminance_scale_13, R.id.Room_luminance_scale_14,
            R.id.Room_luminance_scale_15, R.id.Room_luminance_scale_16, R.id.Room_luminance_scale_17,
            R.id.Room_luminance_scale_18, R.id.Room_luminance_scale_19, R.id.Room_luminance_scale_20,
            R.id.Room_luminance_scale_21, R.id.Room_luminance_scale_22, R.id.Room_luminance_scale_23,
            R.id.Room_luminance_scale_24};
    int[] id_Room_main_progress_button = {0, R.id.Room_main_progress_button_1, R.id.Room_main_progress_button_2,
            R.id.Room_main_progress_button_3, R.id.Room_main_progress_button_4, R.id.Room_main_progress_button_5,
            R.id.Room_main_progress_button_6, R.id.Room_main_progress_button_7, R.id.Room_main_progress_button_8,
            R.id.Room_main_progress_button_9, R.id.Room_main_progress_button_10, R.id.Room_main_progress_button_11,
            R.id.Room_main_progress_button_12, R.id.Room_main_progress_button_13, R.id.Room_main_progress_button_14,
            R.id.Room_main_progress_button_15, R.id.Room_main_progress_button_16, R.id.Room_main_progress_button_17,
            R.id.Room_main_progress_button_18, R.id.Room_main_progress_button_19, R.id.Room_main_progress_button_20,
            R.id.Room_main_progress_button_21, R.id.Room_main_progress_button_22, R.id.Room_main_progress_button_23,
            R.id.Room_main_progress_button_24};
    int live_zwave_sum = 31;
    int live_zwave_sum2 = 20;
    int live_zwave_control_c = 0;
    private int bufferSize = 0;
    int audio_command_control = -1;
    int button_status = 1;
    int recorder_status = -1;
    double vvv = 5.0;
    int volume = 0;
    int reconnect_count = 0;
    boolean volumeSeekBarBeingAdjusted = false;
    String[] month_temp_value = new String[720];
    String[] day_x_array = new String[7];
    String[] month_x_array = new String[7];
    boolean day_status = false;
    boolean c_choose = false;
    boolean temperature_chart_firsttime = true;
    Map<String, Button> btn_map = new HashMap<>();
    Map<String, TextView> txt_map = new HashMap<>();
    Map<String, Button> progress_btn_map = new HashMap<>();
    Map<String, ImageView> color_img_map = new HashMap<>();
    /**
     * Keyed by the Button instance itself, so each view on screen keeps its own wait time.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    /**
     * Cleared by animatorHandler on message 1, after the animated button has been removed.
     */
    boolean is_wait_progress_btn = false;
    boolean is_wait_main_room_progress_btn = false;
    long room_progressBtn_wait_systime = 0L;
    Button current_room_progressBtn = null;
    TextView temp_tv = null;
    TextView temp_tv_landspace = null;
    TextView temp_uni = null;
    TextView temp_uni_landspace = null;
    Button colorPicker_porgressBtnButton = null;
    boolean isAlarmBtn = false;
    Integer[] current_room_stateArray = null;
    Button current_room_alarmBtn = null;
    Map<String, Integer> cmd_ack_node_id_map = new HashMap<>();
    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<>();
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
    boolean show_temperature_ui = false;
    boolean get_temperature_data = true;
    boolean needResendTemperatureData = false;
    boolean isWaitRecording = false;
    int network_connection = 0;
    int thermostatInitValue = -1;
    Button thermostat_porgressBtnButton = null;
    boolean isDoubleClick = false;
    private boolean isFullScreen = false;
    private boolean fwUpdateThreadCancel = false;
    boolean auto_upgrade_http_parse_ok = false;
    AnimatorSet setAnim = new AnimatorSet();
    /**
     * Button currently animating inside zwave_x1. Null when no animation is pending, and set back
     * to null by animatorHandler.
     */
    Button animCurrentBtn = null;

    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Only the timer's ticks set this flag, not start() itself, so code that starts the timer and
     * reads the flag in the same step can still see false. Only onFinish clears it.
     * CountDownTimer.cancel() does not call onFinish, so after a cancel the flag keeps its last
     * value.
     */
    private boolean isTimerRunning = false;
    // Reports a failed Z-Wave operation when it is not finished within 10 seconds.
    private CountDownTimer zwaveTaskTimeout = new CountDownTimer(10000, 1000) {
        // Runs about once a second for the 10 second window, so the flag is true while the timeout
        // is pending.
        @Override
        public void onTick(long millisUntilFinished) {
            isTimerRunning = true;
        }

        @Override
        public void onFinish() {
            // The flag is cleared before the UI reset, so code run from stopRoomItemAnimation or
            // notifyRoomItem already sees the timer as stopped.
            isTimerRunning = false;
            Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
            // The animation is stopped before notifyRoomItem so the room items are redrawn without
            // a running animation.
            stopRoomItemAnimation();
            notifyRoomItem();
        }
    };

    ObjectAnimator scaleXDevice;
    /**
     * This Handler is built during field initialisation with no Looper argument, so it binds to
     * the thread that creates the activity, the main thread. That is why handleMessage may call
     * removeView on zwave_x1.
     */
    private Handler animatorHandler = new Handler() {
        @Override
        public void handleMessage(Message mesg) {
            super.handleMessage(mesg);
            // Only what == 1 is handled; other messages are ignored. scaleXDevice is used without
            // a null check, so it must be set before message 1 is sent, while animCurrentBtn may
            // already be null.
            if (mesg.what == 1) {
                if (animCurrentBtn != null) {
                    zwave_x1.removeView(animCurrentBtn);
                }
                // Drops every listener on the animator, so callbacks added for this run do not
                // fire when the same animator runs again.
                scaleXDevice.removeAllListeners();
                // The button reference is cleared only after the view has left zwave_x1, so a
                // repeated message 1 skips removeView.
                animCurrentBtn = null;
                is_wait_progress_btn = false;
            }
        }
    };

    private boolean isDrawStart = false;
    int mode = 0;
    float oldDist = 1.0F;
    float down_e1_x = 0.0F;
    float down_e1_y = 0.0F;
    float up_e1_x = 0.0F;
    float up_e1_y = 0.0F;
    float e1_x = 0.0F;
    float e1_y = 0.0F;
    float e2_x = 0.0F;
    float e2_y = 0.0F;
    float x_delta = 0.0F;
    float y_delta = 0.0F;
    float x_delta_abs = 0.0F;
    float y_delta_abs = 0.0F;
    int direction = 0;
    int OpticalZoom = 0;
    int speed = 0;
    float oneThirdOf_renderedWidth = 0.0F;
    float oneThirdOf_renderedHeight = 0.0F;
    int f_size = 0;
    int lastAudioSupportedState = -1;
    int no_data_count = 5;
}
