package com.cydenex.mCamView2;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveShareData;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Part 2 of 29 of the LiveVideoActivityForRoomCamera class. This part declares the
// room-page widget references and their id arrays, the room camera state fields, and an animation
// handler. These members are used here but declared in other parts:
//   Button Room_main_progress_button_6
//   Button Room_main_progress_button_7
//   Button Room_main_progress_button_8
//   Button Room_main_progress_button_9
//   ObjectAnimator scaleXDevice
//   RelativeLayout zwave_x1
@SuppressWarnings("deprecation")
public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    Button Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3, Room_alarm_button_4, Room_alarm_button_5, Room_alarm_button_6, Room_alarm_button_7, Room_alarm_button_8, Room_alarm_button_9, Room_alarm_button_10, Room_alarm_button_11;

    Button Room_humidity_scale_1, Room_humidity_scale_2, Room_humidity_scale_3, Room_humidity_scale_4, Room_humidity_scale_5, Room_humidity_scale_6, Room_humidity_scale_7, Room_humidity_scale_8, Room_humidity_scale_9, Room_humidity_scale_10, Room_humidity_scale_11;

    TextView Room_humidity_text_1, Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4, Room_humidity_text_5, Room_humidity_text_6, Room_humidity_text_7, Room_humidity_text_8, Room_humidity_text_9, Room_humidity_text_10, Room_humidity_text_11;

    RelativeLayout Room_item_1, Room_item_2, Room_item_3, Room_item_4, Room_item_5, Room_item_6, Room_item_7, Room_item_8, Room_item_9, Room_item_10, Room_item_11;

    Button Room_luminance_scale_1, Room_luminance_scale_2, Room_luminance_scale_3, Room_luminance_scale_4, Room_luminance_scale_5, Room_luminance_scale_6, Room_luminance_scale_7, Room_luminance_scale_8, Room_luminance_scale_9, Room_luminance_scale_10, Room_luminance_scale_11;

    TextView Room_luminance_text_1, Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4, Room_luminance_text_5, Room_luminance_text_6, Room_luminance_text_7, Room_luminance_text_8, Room_luminance_text_9, Room_luminance_text_10, Room_luminance_text_11;

    Button Room_main_button_1, Room_main_button_2, Room_main_button_3, Room_main_button_4, Room_main_button_5, Room_main_button_6, Room_main_button_7, Room_main_button_8, Room_main_button_9, Room_main_button_10, Room_main_button_11;

    Button Room_main_progress_button_1, Room_main_progress_button_2, Room_main_progress_button_3, Room_main_progress_button_4, Room_main_progress_button_5, Room_main_progress_button_10, Room_main_progress_button_11;

    Button Room_power_button_1, Room_power_button_2, Room_power_button_3, Room_power_button_4, Room_power_button_5, Room_power_button_6, Room_power_button_7, Room_power_button_8, Room_power_button_9, Room_power_button_10, Room_power_button_11;

    Button Room_temperature_scale_1, Room_temperature_scale_2, Room_temperature_scale_3, Room_temperature_scale_4, Room_temperature_scale_5, Room_temperature_scale_6, Room_temperature_scale_7, Room_temperature_scale_8, Room_temperature_scale_9, Room_temperature_scale_10, Room_temperature_scale_11;

    TextView Room_temperature_text_1, Room_temperature_text_2, Room_temperature_text_3, Room_temperature_text_4, Room_temperature_text_5, Room_temperature_text_6, Room_temperature_text_7, Room_temperature_text_8, Room_temperature_text_9, Room_temperature_text_10, Room_temperature_text_11;

    /**
     * Pages are numbered 1 to 3, matching slots 1 to 3 of Zwave_room_page and id_room_page.
     */
    RelativeLayout Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3;

    // Placeholders for index 0 of the arrays below
    RelativeLayout reserved_0, reserved_1;
    /**
     * Each placeholder has the element type of the array it heads. None is assigned here, so slot
     * 0 of every view array is null.
     */
    Button reserved_2, reserved_3, reserved_4;
    TextView reserved_5, reserved_6, reserved_7;
    Button reserved_8, reserved_9, reserved_10, reserved_11;

    /**
     * Each view array is 1-based: slot n holds the widget whose name ends in _n, and slot 0 holds
     * a reserved placeholder. Field initializers run before any view is looked up, so every slot
     * starts null, and assigning a named field later does not change its slot.
     */
    RelativeLayout[] Zwave_room_page = {reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3};

    /**
     * There are twelve slots, with 1 to 11 in use, indexed the same way as id_room_item.
     */
    RelativeLayout[] Room_item = {reserved_1, Room_item_1, Room_item_2, Room_item_3, Room_item_4, Room_item_5, Room_item_6, Room_item_7, Room_item_8, Room_item_9, Room_item_10, Room_item_11};

    Button[] Room_main_button = {reserved_2, Room_main_button_1, Room_main_button_2, Room_main_button_3, Room_main_button_4, Room_main_button_5, Room_main_button_6, Room_main_button_7, Room_main_button_8, Room_main_button_9, Room_main_button_10, Room_main_button_11};

    Button[] Room_power_button = {reserved_3, Room_power_button_1, Room_power_button_2, Room_power_button_3, Room_power_button_4, Room_power_button_5, Room_power_button_6, Room_power_button_7, Room_power_button_8, Room_power_button_9, Room_power_button_10, Room_power_button_11};

    Button[] Room_alarm_button = {reserved_4, Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3, Room_alarm_button_4, Room_alarm_button_5, Room_alarm_button_6, Room_alarm_button_7, Room_alarm_button_8, Room_alarm_button_9, Room_alarm_button_10, Room_alarm_button_11};

    TextView[] Room_temperature_text = {reserved_5, Room_temperature_text_1, Room_temperature_text_2, Room_temperature_text_3, Room_temperature_text_4, Room_temperature_text_5, Room_temperature_text_6, Room_temperature_text_7, Room_temperature_text_8, Room_temperature_text_9, Room_temperature_text_10, Room_temperature_text_11};

    TextView[] Room_humidity_text = {reserved_6, Room_humidity_text_1, Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4, Room_humidity_text_5, Room_humidity_text_6, Room_humidity_text_7, Room_humidity_text_8, Room_humidity_text_9, Room_humidity_text_10, Room_humidity_text_11};

    TextView[] Room_luminance_text = {reserved_7, Room_luminance_text_1, Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4, Room_luminance_text_5, Room_luminance_text_6, Room_luminance_text_7, Room_luminance_text_8, Room_luminance_text_9, Room_luminance_text_10, Room_luminance_text_11};

    /**
     * This array is declared as TextView[] but its elements are Buttons. That compiles because
     * Button extends TextView, but Button-only calls need a cast.
     */
    TextView[] Room_temperature_scale = {reserved_8, Room_temperature_scale_1, Room_temperature_scale_2, Room_temperature_scale_3, Room_temperature_scale_4, Room_temperature_scale_5, Room_temperature_scale_6, Room_temperature_scale_7, Room_temperature_scale_8, Room_temperature_scale_9, Room_temperature_scale_10, Room_temperature_scale_11};

    Button[] Room_humidity_scale = {reserved_9, Room_humidity_scale_1, Room_humidity_scale_2, Room_humidity_scale_3, Room_humidity_scale_4, Room_humidity_scale_5, Room_humidity_scale_6, Room_humidity_scale_7, Room_humidity_scale_8, Room_humidity_scale_9, Room_humidity_scale_10, Room_humidity_scale_11};

    Button[] Room_luminance_scale = {reserved_10, Room_luminance_scale_1, Room_luminance_scale_2, Room_luminance_scale_3, Room_luminance_scale_4, Room_luminance_scale_5, Room_luminance_scale_6, Room_luminance_scale_7, Room_luminance_scale_8, Room_luminance_scale_9, Room_luminance_scale_10, Room_luminance_scale_11};

    Button[] Room_main_progress_button = {reserved_11, Room_main_progress_button_1, Room_main_progress_button_2, Room_main_progress_button_3, Room_main_progress_button_4, Room_main_progress_button_5, Room_main_progress_button_6, Room_main_progress_button_7, Room_main_progress_button_8, Room_main_progress_button_9, Room_main_progress_button_10, Room_main_progress_button_11};

    /**
     * The id arrays run parallel to the view arrays, so id_room_page[n] is the layout id for
     * Zwave_room_page[n]. Slot 0 holds 0 rather than a layout id, so loops over these arrays start
     * at 1.
     */
    int[] id_room_page = {0, R.id.Zwave_room_page_1, R.id.Zwave_room_page_2, R.id.Zwave_room_page_3};

    int[] id_room_item = {0, R.id.Room_item_1, R.id.Room_item_2, R.id.Room_item_3, R.id.Room_item_4, R.id.Room_item_5, R.id.Room_item_6, R.id.Room_item_7, R.id.Room_item_8, R.id.Room_item_9, R.id.Room_item_10, R.id.Room_item_11};

    int[] id_main_button = {0, R.id.Room_main_button_1, R.id.Room_main_button_2, R.id.Room_main_button_3, R.id.Room_main_button_4, R.id.Room_main_button_5, R.id.Room_main_button_6, R.id.Room_main_button_7, R.id.Room_main_button_8, R.id.Room_main_button_9, R.id.Room_main_button_10, R.id.Room_main_button_11};

    int[] id_power_button = {0, R.id.Room_power_button_1, R.id.Room_power_button_2, R.id.Room_power_button_3, R.id.Room_power_button_4, R.id.Room_power_button_5, R.id.Room_power_button_6, R.id.Room_power_button_7, R.id.Room_power_button_8, R.id.Room_power_button_9, R.id.Room_power_button_10, R.id.Room_power_button_11};

    int[] id_alarm_button = {0, R.id.Room_alarm_button_1, R.id.Room_alarm_button_2, R.id.Room_alarm_button_3, R.id.Room_alarm_button_4, R.id.Room_alarm_button_5, R.id.Room_alarm_button_6, R.id.Room_alarm_button_7, R.id.Room_alarm_button_8, R.id.Room_alarm_button_9, R.id.Room_alarm_button_10, R.id.Room_alarm_button_11};

    int[] id_temperature_text = {0, R.id.Room_temperature_text_1, R.id.Room_temperature_text_2, R.id.Room_temperature_text_3, R.id.Room_temperature_text_4, R.id.Room_temperature_text_5, R.id.Room_temperature_text_6, R.id.Room_temperature_text_7, R.id.Room_temperature_text_8, R.id.Room_temperature_text_9, R.id.Room_temperature_text_10, R.id.Room_temperature_text_11};

    int[] id_humidity_text = {0, R.id.Room_humidity_text_1, R.id.Room_humidity_text_2, R.id.Room_humidity_text_3, R.id.Room_humidity_text_4, R.id.Room_humidity_text_5, R.id.Room_humidity_text_6, R.id.Room_humidity_text_7, R.id.Room_humidity_text_8, R.id.Room_humidity_text_9, R.id.Room_humidity_text_10, R.id.Room_humidity_text_11};

    int[] id_luminance_text = {0, R.id.Room_luminance_text_1, R.id.Room_luminance_text_2, R.id.Room_luminance_text_3, R.id.Room_luminance_text_4, R.id.Room_luminance_text_5, R.id.Room_luminance_text_6, R.id.Room_luminance_text_7, R.id.Room_luminance_text_8, R.id.Room_luminance_text_9, R.id.Room_luminance_text_10, R.id.Room_luminance_text_11};

    int[] id_temperature_scale = {0, R.id.Room_temperature_scale_1, R.id.Room_temperature_scale_2, R.id.Room_temperature_scale_3, R.id.Room_temperature_scale_4, R.id.Room_temperature_scale_5, R.id.Room_temperature_scale_6, R.id.Room_temperature_scale_7, R.id.Room_temperature_scale_8, R.id.Room_temperature_scale_9, R.id.Room_temperature_scale_10, R.id.Room_temperature_scale_11};

    int[] id_humidity_scale = {0, R.id.Room_humidity_scale_1, R.id.Room_humidity_scale_2, R.id.Room_humidity_scale_3, R.id.Room_humidity_scale_4, R.id.Room_humidity_scale_5, R.id.Room_humidity_scale_6, R.id.Room_humidity_scale_7, R.id.Room_humidity_scale_8, R.id.Room_humidity_scale_9, R.id.Room_humidity_scale_10, R.id.Room_humidity_scale_11};

    int[] id_luminance_scale = {0, R.id.Room_luminance_scale_1, R.id.Room_luminance_scale_2, R.id.Room_luminance_scale_3, R.id.Room_luminance_scale_4, R.id.Room_luminance_scale_5, R.id.Room_luminance_scale_6, R.id.Room_luminance_scale_7, R.id.Room_luminance_scale_8, R.id.Room_luminance_scale_9, R.id.Room_luminance_scale_10, R.id.Room_luminance_scale_11};

    /**
     * There are twelve entries, so index n pairs with Room_main_progress_button[n] for n from 1 to
     * 11.
     */
    int[] id_Room_main_progress_button = {0, R.id.Room_main_progress_button_1, R.id.Room_main_progress_button_2, R.id.Room_main_progress_button_3, R.id.Room_main_progress_button_4,
            R.id.Room_main_progress_button_5, R.id.Room_main_progress_button_6, R.id.Room_main_progress_button_7, R.id.Room_main_progress_button_8, R.id.Room_main_progress_button_9, R.id.Room_main_progress_button_10, R.id.Room_main_progress_button_11};

    @SuppressWarnings("unused")
    int live_zwave_sum = 31;

    @SuppressWarnings("unused")
    int live_zwave_sum2 = 20;

    int live_zwave_control_c = 0; // 控制判斷Live多長時間後再傳送zwave

    private int bufferSize = 0;
    int audio_command_control = -1;
    int button_status = 1;
    @SuppressWarnings("unused")
    int recorder_status = -1;

    double vvv = 5.0;
    boolean volumeSeekBarBeingAdjusted = false;

    ZwaveShareData shareData = ZwaveShareData.instance();

    float down_e1_x = 0, down_e1_y = 0, up_e1_x = 0, up_e1_y = 0, x_delta = 0, y_delta = 0, x_delta_abs = 0, y_delta_abs = 0;

    int direction = 0;

    int OpticalZoom = 0;

    int speed = 0;

    // 用在溫溼度圖表
    String[] month_temp_value = new String[720];

    /**
     * These hold seven axis labels each for the day and month charts, and entries are null until
     * filled.
     */
    String[] day_x_array = new String[7];

    String[] month_x_array = new String[7];

    boolean day_status = false;

    boolean c_choose = false;

    boolean temperature_chart_firsttime = true;

    Map<String, Button> btn_map = new HashMap<>();

    Map<String, TextView> txt_map = new HashMap<>();

    // Room progress button 設置
    Map<String, Button> progress_btn_map = new HashMap<>();
    /**
     * The map is keyed by Button instance. View does not override equals or hashCode, so a lookup
     * matches only the same object.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    /**
     * Message 1 of animatorHandler sets this back to false.
     */
    boolean is_wait_progress_btn = false;
    boolean is_wait_main_room_progress_btn = false;
    long room_progressBtn_wait_systime = 0;
    Button current_room_progressBtn = null;

    TextView temp_tv = null;
    TextView temp_tv_landspace = null;
    TextView temp_uni = null;
    TextView temp_uni_landspace = null;

    // color picker 設置
    Button colorPicker_porgressBtnButton = null;
    /**
     * There is one flag per colour channel, each paired with the color_R, color_G or color_B value
     * below. All start false, and each value starts at 0.
     */
    boolean is_update_R = false;
    boolean is_update_G = false;
    boolean is_update_B = false;

    int color_R = 0;
    int color_G = 0;
    int color_B = 0;

    // 燈泡顏色設置
    Map<String, ImageView> color_img_map = new HashMap<>();

    boolean isAlarmBtn = false;

    /**
     * The entries are boxed, so an element can be null as well as the whole array, which stays
     * null until assigned.
     */
    Integer[] current_room_stateArray = null;

    Button current_room_alarmBtn = null;

    AlertDialog colorAlertDialog = null;

    Map<String, Integer> cmd_ack_node_id_map = new HashMap<>();

    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<>();

    boolean current_power_on_off = false;

    int resend_set_default_pw = 2;

    boolean show_change_pw = false;

    boolean show_disconnect_dialog = false;

    DatagramSocket socket_6666 = null;

    boolean is_upgrade = false;

    boolean record_close_status = false;

    // upgrade firmware version
    int skip_upgrade_version = 0;

    Handler make_Connection_Handler = null;

    boolean show_temperature_ui = false;

    boolean get_temperature_data = true;

    boolean needResendTemperatureData = false;

    boolean isWaitRecording = false;

    boolean is_reSend_cmd = false;

    int thermostatInitValue = -1;

    Button thermostat_porgressBtnButton = null;

    int multi_channel_switch_position = 0;

    private boolean isDoubleClick = false; // Room page 是否為double click


    /* -----MyAnim for room progress Button start---- */
    AnimatorSet setAnim = new AnimatorSet();

    /**
     * This is the button being animated. It stays non-null until message 1 of animatorHandler
     * clears it.
     */
    Button animCurrentBtn = null;

    Button currentProgressBtn = null;

    // Message 1 removes the animated button and ends the wait for the progress button
    @SuppressLint("HandlerLeak")
    private Handler animatorHandler = new Handler() {

        // The no-argument Handler constructor binds to the Looper of the thread that creates the
        // activity, so these messages run on that thread. As an inner class it holds the activity,
        // which stays reachable while messages are still queued.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what == 1 is handled, and any other message is ignored.
            switch (msg.what) {
                case 1:
                    if (animCurrentBtn != null) {
                        // The view is removed while the reference is still held, since it is
                        // nulled two steps later.
                        zwave_x1.removeView(animCurrentBtn);
                    }

                    // Dropping the listeners keeps scaleXDevice callbacks from reaching a button
                    // that is no longer in zwave_x1.
                    if (scaleXDevice != null) {
                        scaleXDevice.removeAllListeners();
                    }
                    animCurrentBtn = null;
                    // This flag is cleared last, only after the old animated button has been
                    // removed and its listeners dropped.
                    is_wait_progress_btn = false;
                    break;
            }

        }
    };
    /** -----MyAnim end----*/

    int mode = 0;
    float oldDist = 1f;
    float e1_x = 0;
    float e1_y = 0;
    float e2_x = 0;
    float e2_y = 0;

    float oneThirdOf_renderedWidth = 0, oneThirdOf_renderedHeight = 0; // 用來定義自動Fill,Fit, 100%三種尺寸

    @SuppressWarnings("unused")
    int f_size = 0;

    int lastAudioSupportedState = -1;
    @SuppressWarnings("FieldCanBeLocal")
    int no_data_count = 5;
}
