/*
 * Lets the user add one trigger to a scene: a device status, a room sensor reading or a camera
 * event. onCreate loads the camera record, device list, room list and scene through the view
 * model, then ui_create wires three category buttons, and each one builds a popup of icons in
 * popup_window_scene. Tapping an icon runs SceneButtonOnclickListener, which opens a dialog for
 * that kind of trigger; the dialogs refuse repeats through checkSceneItemSelectedState. Confirming
 * fills the status's parameters, appends it to the scene's event list and calls
 * finishAndSendSceneData, which saves the scene and finishes shortly after.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusGatewaySceneAlarmDialog;
import com.cydenex.utility.Dialog.AbusGatewaySceneDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.Dialog.NessAlarmStatusDialog;
import com.cydenex.utility.Dialog.YaleDoorLockSceneDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.SceneSupportType;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneIfSeleteViewModel;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;


public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity {
    final private static String _TAG = "SceneIfThanWhen";
    /**
     * Source of the camera record, device list, room list and scene loaded in onCreate, and target
     * of updateSceneInfo when a trigger is saved. It also answers two lookups made by the dialogs:
     * whether a multi-channel entry is valid for a node, and the device record for a node id.
     */
    private ZwaveSceneIfSeleteViewModel viewModel;

	/**
	 * Scene being edited. Its event_cmd_Status_list holds the triggers chosen so far. Every
	 * confirm path appends one status there and increments num_event, and
	 * checkSceneItemSelectedState scans the same list to refuse a trigger that is already present,
	 * so the list and num_event must be changed together.
	 */
	ZwaveSceneAllInfoData scene_single_data;
    /**
     * Room and status of the camera dialog whose change-settings link started the sensor screen.
     * onActivityResult rebuilds the camera dialog from these two values, so the link stores them
     * before calling startActivityForResult.
     */
    ZwaveRoomInfoData current_room_data;
    ZwaveSceneAllInfoData.CmdStatus current_cmd_data;

    /**
     * Holders whose list fields onCreate replaces with view model data. The popups, the dispatcher
     * and several dialogs search ZwaveAllInfoDataArray by node_id, and the room popup walks
     * ZwaveRoomAllInfoDataArray in order.
     */
    ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
    ZwaveParseData zData_get = new ZwaveParseData();

    Intent intent;
    Button[] devices;
    Button[] carera;
    Button[] rooms;
    TextView choose_one, textView2, textView3, a_first_text, first_text;
    HorizontalScrollView options_Layout, options_Layout_2;
    LinearLayout pop_linear, slide_up, scene_add_room, scene_add_sensor, scene_add_actors;
    ScrollView scrollView1;
    ScrollView test;
    Bundle bundle;

	/**
	 * Trigger count read once in onCreate and not updated as triggers are added. In the
	 * wall-controller branch of update_button_image_and_show_diaLog, a value above 0 refuses the
	 * controller unless all_no_show is 1.
	 */
	int confirmed_divece_quantity;
    /**
     * The one popup listing trigger icons. Each category button toggles it: a click while it shows
     * dismisses it and restores the hidden categories, otherwise a new popup is built.
     * finishAndSendSceneData, onStop and the camera dialog's change-settings link also dismiss it.
     */
    PopupWindow popWindow;
    Animation animSlide_up, animSlide_down;
    Button zwave_device_button, zwave_room_button, zwave_camera_button;
    RelativeLayout relativeLayoutDevice, relativeLayoutRoom, relativeLayoutCamera, for_layout;
    /**
     * Channel read from the tapped button's tag in the multi-channel branch of the dispatcher. The
     * two-option and level dialogs later write it into parameters[0] of multi-channel (0x60)
     * statuses, so it must be set by that tap before those dialogs confirm.
     */
    int multi_num;
    /**
     * Level held by the level dialog. Being a field, it starts at 0 and keeps the last confirmed
     * or dragged value, so the next level dialog opened on this screen starts from it.
     */
    int muti_switch_value;
    SeekBar switch_seek_bar;
    /**
     * Camera record loaded in onCreate. model_id decides which camera options are hidden,
     * temperature_scale_is_Celsius selects the temperature scale and is flipped by the scale
     * buttons in the dialogs, and bit 0 of function_bits[3] enables custom channel names in device
     * captions.
     */
    CameraData cd;
    Typeface font;
    AlertDialog dismissDialog;
    private static final int Authentication_dialog = 0;
    /**
     * Scratch flags that device_icon_be_seleted and device_icon_select clear at entry and set in
     * the branch they take, so they only ever describe the last icon drawn.
     */
    boolean alarm_switch = false, support_alarm = false, support_curtain = false, support_switch = false, support_multilevel_switch = false, isControllable = false;
    int routing_sensor_binary = -1;
    /**
     * Category codes. The values 32, 33 and 34 of SELECT_ITEM_FAILED, ROOM_NO_SENSOR and
     * ROOM_NO_SWITCH_DEVICE are the ids createDialog switches on, passed there as plain literals.
     */
    final int ROOM_BT = 0, CAMERA_MOTION = 1, CAMERA_SOUND = 2, CAMERA_PIR = 3, CAMERA_TEMPERATURE = 4,
            DEVICE_TEST = 5, SMOKE = 6, MOTION = 7, WINDOW_DOOR = 8, LUMINANCE = 9, TEMPERATURE = 10, HUMIDITY = 11, BATTERY = 12, ALARM_SWITCH = 13, SUPPORT_CO = 14
            , SUPPORT_CO2 = 15, SUPPORT_HEAT = 16, SUPPORT_WATER = 17, SUPPORT_FREEZE = 18, SUPPORT_TAMPER = 19, SUPPORT_AUX = 20, SUPPORT_TILT = 21
            , GLASS_BREAK = 22, CURTAIN = 23, ALARM_CONTROLLALBE = 24, SWITCH = 25, COLORFUL = 26, COLORFUL_SWITCH = 27, POWER_METER = 28
            , DOOR_LOCK = 29, INTRUSION = 30, ROUTING_SENSOR_BINARY = 31, SELECT_ITEM_FAILED = 32, ROOM_NO_SENSOR = 33, ROOM_NO_SWITCH_DEVICE = 34;
    boolean need_layout = false, need_layout_2 = false;

    ZwaveShareData shareData = ZwaveShareData.instance();
    DisplayMetrics dm;
    /**
     * Popup height in pixels. Each category click sets it to scrollView1's current height, and
     * popup_window_scene then reduces it in place before creating the window, so it must be
     * refreshed before every popup.
     */
    int height;
    /**
     * temp_value_C and temp_value_F keep the last pair produced by a scale toggle (-1 until the
     * first toggle), so toggling back reuses it instead of converting again. smart_show and
     * all_no_show are 0/1 flags computed in onCreate from the scene's actions and triggers.
     */
    int temp_value_C = -1, temp_value_F = -1, smart_show = 0, all_no_show = 0, vWidth, vHeight;
    final int NEW_HOME_SENESOR = 1;
    /**
     * Height of the device button plus the first caption, measured at click time and subtracted
     * from the popup height so the popup fits below them.
     */
    private int first_text_y = 0;
    /**
     * Dialog most recently shown from a popup cell, or rebuilt by onActivityResult. The camera
     * dialog's change-settings link dismisses it through this field, so it must hold the dialog
     * that is on screen.
     */
    AlertCustomDialog alertDialog;
    /**
     * support_scene_control value of the matching scene entry, reset to 0 each time
     * switch_multilevel_AlertDialog runs. When it is still 0 after the entry scan, the node's
     * supported-counts range and key attributes configure the input instead.
     */
    int sceneType = 0;
    /**
     * Hold and release choices for scene-control triggers, toggled with compareAndSet in
     * initHitBtnAction and set by checkboxes in initNormalHitBtnAction. The listeners clear one
     * when they set the other; both false means a pressed count is used instead.
     */
    private AtomicBoolean isStatusHold = new AtomicBoolean(false);
    private AtomicBoolean isStatusRelease = new AtomicBoolean(false);
    /**
     * parameters[1] code saved for a key whose attributes allow exactly one press count; computed
     * in switch_multilevel_AlertDialog and used when the press-count row stays hidden.
     */
    private int singlePressedCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Typeface used for every caption and popup label created later in this activity.
        font = AppUtils.getTypefaceByCustom(getAssets());
        super.onCreate(savedInstanceState);
        NewHomeListPage.skip_check_network = true;
        // Raises a static flag on NewHomeListPage; nothing in this activity clears it again.
        setContentView(R.layout.zwave_scene_if_selete_device_room_camera);
        // The view model is scoped to this activity, so the data loads below and the scene update
        // in finishAndSendSceneData go through one instance.
        viewModel = new ViewModelProvider(this).get(ZwaveSceneIfSeleteViewModel.class);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup layout = (ViewGroup)findViewById(R.id.relayout);
        shareData.setFont(layout, AppUtils.getTypefaceByCustom(getAssets()));
        TextView textView = (TextView) findViewById(R.id.title_txt);
        textView.setTypeface(typeface, Typeface.BOLD);
        // Title size depends on its length: fewer than 5 characters use 38sp, anything longer
        // 24sp. Example: a 4-letter title gets 38sp, a 5-letter one 24sp.
        if (5 > textView.getText().length()) {
            textView.setTextSize(38);
        } else {
            textView.setTextSize(24);
        }
        // scrollView1 and test reference the same ScrollView; scrollView1's height is what sizes
        // the popup.
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        choose_one = (TextView) findViewById(R.id.choose_one);
        choose_one.setTypeface(font);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setTypeface(font);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView3.setTypeface(font);

        test = (ScrollView) findViewById(R.id.scrollView1);
        first_text = (TextView) findViewById(R.id.first_txt);
        first_text.setTypeface(font);
        bundle = getIntent().getExtras();
        // The camera record, device list, room list and scene must be loaded before ui_create,
        // because the category buttons, popups and dialogs read these fields directly and never
        // reload them.
        cd = viewModel.getCurrentCameraDataFromRealm();
        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        zRoomData_get.ZwaveRoomAllInfoDataArray = viewModel.getCurrentRoomInfoFromRealm();
        scene_single_data = viewModel.getSelectSceneInfoFromRealm();
        // smart_show becomes 1 when any action of the scene supports setpoint thermostat; the
        // dispatcher then refuses wall-controller triggers with a message. The loop never resets
        // it, so one matching action is enough.
        for(int i = 0; i < scene_single_data.action_cmd_Status_list.size(); i++) {
            if(scene_single_data.action_cmd_Status_list.get(i).support_setpoint_thermostat == 1) {
                Log.e("eddie", "very good!!!!!");
                smart_show = 1;
            }
        }
        // Snapshot of the existing trigger count; together with all_no_show it decides whether a
        // wall-controller trigger may still be added.
        confirmed_divece_quantity = scene_single_data.event_cmd_Status_list.size();

        // all_no_show becomes 1 when an existing trigger is a wall controller; the dispatcher then
        // refuses every status that is not a wall controller, so such a scene keeps only
        // controller triggers.
        for(int i = 0; i< scene_single_data.event_cmd_Status_list.size(); i++) {
            if(scene_single_data.event_cmd_Status_list.get(i).support_wall_controller == 1) {
                Log.e("eddie", "very good!!!!!");
                all_no_show = 1;
            }
        }

        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setTypeface(font);
        title_textView.setText(scene_single_data.sceneName);

        Button go_back_button = (Button) findViewById(R.id.zwave_back);
        go_back_button.setSelected(true);
        go_back_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Handler handler = new Handler();
                // A back click finishes the activity 300 ms later, without saving anything.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
            }
        });
        // Builds the category buttons only once the data above is in place.
        ui_create();
    }

    /**
     * Hides the camera category when CameraUtils.isSupportGateway accepts the camera's model_id.
     * The device and room handlers call it again after changing visibilities, so the camera
     * section stays hidden while they show or hide the other categories.
     */
    private void CheckGatewayCameraOption(){
        if (CameraUtils.isSupportGateway(cd.model_id)) {
            if (relativeLayoutCamera != null) {
                relativeLayoutCamera.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Measures the screen, looks up the three category buttons and their containers, and installs
     * toggle handlers. A first click hides the other categories and posts popup_window_scene with
     * 1 (devices), 2 (rooms) or 3 (camera); a click while the popup shows dismisses it and
     * restores what was hidden.
     */
    public void ui_create() {
        dm = new DisplayMetrics();
        LinearLayout touch = (LinearLayout) findViewById(R.id.touch_view);
        // Screen size saved in vWidth and vHeight; the popup itself is sized from scrollView1 at
        // click time.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        vWidth = dm.widthPixels;
        vHeight = dm.heightPixels;
        first_text = (TextView) findViewById(R.id.first_txt);
        zwave_device_button = (Button) findViewById(R.id.zwave_device_button);
        zwave_room_button = (Button) findViewById(R.id.zwave_room_button);
        zwave_camera_button = (Button) findViewById(R.id.zwave_camera_button);
        relativeLayoutDevice = (RelativeLayout) findViewById(R.id.relativeLayout_device);
        relativeLayoutRoom = (RelativeLayout) findViewById(R.id.relativeLayout5);
        relativeLayoutCamera = (RelativeLayout) findViewById(R.id.relativeLayout_camera);
        CheckGatewayCameraOption();

        zwave_device_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sizes are read on every click, after layout has run, since views report zero
                // height before they are measured.
                height = scrollView1.getHeight();
                first_text_y = zwave_device_button.getHeight() + first_text.getHeight();
                // Second click on the device category: close the popup and bring the other
                // categories back.
                if (popWindow != null && popWindow.isShowing()) {
                    Handler handler = new Handler();
                    // Posting with no delay runs the dismiss on a later pass of the main loop,
                    // after this click has been handled.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popWindow.dismiss();
                            zwave_room_button.setVisibility(View.VISIBLE);
                            zwave_camera_button.setVisibility(View.VISIBLE);
                            textView2.setVisibility(View.VISIBLE);
                            textView3.setVisibility(View.VISIBLE);
                            CheckGatewayCameraOption();
                        }
                    }, 0);
                    return;
                }

                // Hide the other categories first so the popup opens over the device row alone.
                zwave_room_button.setVisibility(View.INVISIBLE);
                zwave_camera_button.setVisibility(View.INVISIBLE);
                textView2.setVisibility(View.INVISIBLE);
                textView3.setVisibility(View.INVISIBLE);
                CheckGatewayCameraOption();
                Handler handler = new Handler();
                // popup_window_scene runs on a later pass of the main loop, after the visibility
                // changes above are queued.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popup_window_scene(1);
                    }
                }, 0);
            }
        });
        zwave_room_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                height = scrollView1.getHeight();
                first_text_y = zwave_device_button.getHeight() + first_text.getHeight();
                // When the popup is open, the room click closes it and restores the device and
                // camera categories immediately, without posting.
                if (popWindow != null && popWindow.isShowing()) {
                    relativeLayoutDevice.setVisibility(View.VISIBLE);
                    zwave_camera_button.setVisibility(View.VISIBLE);
                    first_text.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.VISIBLE);
                    popWindow.dismiss();
                    CheckGatewayCameraOption();

                    return;
                }
                // GONE removes the device section from layout, unlike the INVISIBLE used for the
                // camera button, which keeps its space.
                relativeLayoutDevice.setAnimation(animSlide_down);
                relativeLayoutDevice.setVisibility(View.GONE);
                zwave_camera_button.setVisibility(View.INVISIBLE);
                first_text.setVisibility(View.GONE);
                textView3.setVisibility(View.INVISIBLE);
                CheckGatewayCameraOption();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popup_window_scene(2);
                    }
                }, 0);
            }
        });
        zwave_camera_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                height = scrollView1.getHeight();
                first_text_y = zwave_device_button.getHeight() + first_text.getHeight();
                // Closing path of the camera popup; it restores the device and room sections and
                // captions.
                if (popWindow != null && popWindow.isShowing()) {
                    relativeLayoutDevice.setVisibility(View.VISIBLE);
                    relativeLayoutRoom.setVisibility(View.VISIBLE);
                    first_text.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    popWindow.dismiss();
                    Log.i("Clement", "dismiss camera window");
                    return;
                }
                // The device and room sections and their captions leave the layout with GONE
                // before the camera popup opens.
                relativeLayoutDevice.setVisibility(View.GONE);
                relativeLayoutRoom.setVisibility(View.GONE);
                first_text.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popup_window_scene(3);
                        Log.i("Clement", "pop camera window");
                    }
                }, 0);
            }
        });
    }


    /**
     * Fills a new popup for one category: 1 lists device statuses, 2 lists rooms that have a
     * sensor, 3 lists the four camera triggers. The height field is consumed here: it drops by
     * first_text_y and 10 px, and by 15 dp more for rooms and camera. Example: a 1200 px scroll
     * view with first_text_y 300 gives 890 px for devices, or 845 px for rooms at a density of 3.
     */
    public void popup_window_scene(int status) {
        // Inflated without a parent; the rows built below are added to pop_linear inside it.
        final View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_window_scene, null);
        pop_linear = view.findViewById(R.id.pop_linear);
        final BitmapDrawable bg = (BitmapDrawable) zwave_device_button.getBackground();

        if (status != 1) {
            this.height = (this.height - this.first_text_y) - 10;
            this.height -= AppUtils.convertDpToPixel(15.0f, this);
        } else {
            this.height = (this.height - this.first_text_y) - 10;
        }
        // The popup spans the full width and only its height is
        // computed.
        this.popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, this.height);
        this.popWindow.setContentView(view);
        this.popWindow.setAnimationStyle(R.style.popwindow);
        this.popWindow.update();
        this.popWindow.setBackgroundDrawable(new BitmapDrawable());
        // The anchor view only supplies the window to
        // attach to; the offsets are 0.
        this.popWindow.showAtLocation((View) findViewById(R.id.zwave_device_button), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

        // Branch by category: 1 runs the device builder in the final else, 2 the room builder and
        // 3 the camera builder; any other value leaves the popup empty.
        if (status != 1) {
            if (status != 2) {
                if (status == 3) {
                    this.popWindow.showAtLocation(this.zwave_camera_button, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

                    // Two horizontal scrollers: the first holds the motion, sound and PIR cells,
                    // the second the temperature cell.
                    HorizontalScrollView horizontalScrollView_h = new HorizontalScrollView(this);
                    HorizontalScrollView horizontalScrollView_h2 = new HorizontalScrollView(this);

                    FrameLayout.LayoutParams h_params_h = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);

                    horizontalScrollView_h.setLayoutParams(h_params_h);
                    horizontalScrollView_h2.setLayoutParams(h_params_h);

                    // 管理以上合起來的Layout
                    LinearLayout.LayoutParams linerLayout_h_params_h = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // One params object is shared by both rows, so both get the same 60 px top
                    // margin.
                    linerLayout_h_params_h.topMargin = 60;

                    // For 上面 row zwave device
                    LinearLayout toplinerLayout_h = new LinearLayout(this);
                    toplinerLayout_h.setOrientation(LinearLayout.HORIZONTAL);
                    toplinerLayout_h.setGravity(Gravity.CENTER);
                    toplinerLayout_h.setLayoutParams(linerLayout_h_params_h);

                    // For 下面 row zwave device
                    LinearLayout bottomlinerLayout_h = new LinearLayout(this);
                    bottomlinerLayout_h.setOrientation(LinearLayout.HORIZONTAL);
                    bottomlinerLayout_h.setGravity(Gravity.CENTER);
                    bottomlinerLayout_h.setLayoutParams(linerLayout_h_params_h);

                    // Index i picks the camera trigger: 0 motion, 1 sound, 2 PIR, 3 temperature,
                    // with camera_value codes 1, 4, 8 and 16 taken from temp_ButtonType at the
                    // same index.
                    for (int i = 0; i < 4; i++) {
                        LinearLayout layout_h = new LinearLayout(this);
                        LinearLayout.LayoutParams h_params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                1);
                        h_params.leftMargin = 40;

                        layout_h.setOrientation(LinearLayout.VERTICAL);
                        layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
                        layout_h.setLayoutParams(h_params);

                        LayoutInflater li = LayoutInflater.from(this);
                        View contain = li.inflate(R.layout.scene_if_select_layout, null);
                        Button checkButton = (Button) contain.findViewById(R.id.scene_node_button);
                        TextView name_text = (TextView) contain.findViewById(R.id.scene_node_name_text);
                        ImageView color_image = (ImageView) contain.findViewById(R.id.zwave_color_image);
                        ImageView mask_image = (ImageView) contain.findViewById(R.id.zwave_icon_mask);

                        ZwaveSceneAllInfoData.CmdStatus cmdStatus;
                        // A probe status built only to test whether this camera_value is already a
                        // trigger; it is never added to the scene.
                        cmdStatus = scene_single_data.createCmdStatusObj();

                        int temp_ButtonType[] = {1, 4, 8, 16};
                        cmdStatus.camera_value = temp_ButtonType[i];
                        // isShowDialog is false, so no message appears while drawing. A false
                        // result means the trigger is already in the scene: the overlay shows and
                        // the selected-style drawable is used; otherwise the unselected one. Both
                        // paths attach the same listener, so tapping a used trigger still reaches
                        // the dialog, which then reports the repeat.
                        boolean isSelected = checkSceneItemSelectedState(2, null, cmdStatus, false);
                        if (!isSelected) {
                            contain.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
                            seleted_camera_bt_icon(checkButton, i);
                        } else {
                            contain.findViewById(R.id.zwave_select_view).setVisibility(View.GONE);
                            camera_bt_icon_setting(checkButton, i);
                        }

                        // Camera cells use the square switch mask.
                        DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SWITCH);
                        camera_bt_name_setting(name_text, i);

                        name_text.setGravity(Gravity.CENTER);
                        name_text.setBackgroundResource(R.drawable.test_empty);
                        name_text.setFocusable(true);
                        // Single-line marquee with unlimited repeats; setSelected(true) lets the
                        // marquee scroll without the view holding focus.
                        name_text.setSingleLine();
                        name_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        name_text.setMarqueeRepeatLimit(-1);
                        name_text.setSelected(true);
                        name_text.setFocusableInTouchMode(true);
                        name_text.setHorizontalScrollBarEnabled(true);
                        name_text.setTextColor(getResources().getColor(R.color.white));
                        name_text.setTypeface(font);
                        layout_h.addView(contain);

                        // Cells 0 to 2 go to the top row, cell 3 (temperature) to the bottom row.
                        if (i < 3) {
                            toplinerLayout_h.addView(layout_h);
                        } else {
                            bottomlinerLayout_h.addView(layout_h);
                        }

                        // 隱藏8及16系列鈕
                        if((cd.model_id == 151 || cd.model_id == 152 || cd.model_id == 201)&& (i > 1)){
                            layout_h.setVisibility(View.GONE);
                            bottomlinerLayout_h.setVisibility(View.GONE);
                            Log.i("Bastian", "block is GONE");
                        }
                    }

                    horizontalScrollView_h.addView(toplinerLayout_h);
                    horizontalScrollView_h2.addView(bottomlinerLayout_h);

                    // 將滑動的 device 加入
                    pop_linear.addView(horizontalScrollView_h);
                    pop_linear.addView(horizontalScrollView_h2);
                }
            } else {
                PopupWindow popupWindow2 = this.popWindow;
                popupWindow2.showAtLocation((View) findViewById(R.id.zwave_device_button), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                // With no rooms the popup is shown empty.
                if (this.zRoomData_get.ZwaveRoomAllInfoDataArray.size() > 0) {
                    int count_temp = this.zRoomData_get.ZwaveRoomAllInfoDataArray.size();

                    // Rooms are visited three at a time: k steps 0, 3, 6 and the inner loop covers
                    // k to k+2, stopping at count_temp. All cells land in the same single row, so
                    // the grouping only shapes the iteration; for example 7 rooms are read as 0-2,
                    // 3-5 and 6.
                    int k = 0;
                    HorizontalScrollView horizontalScrollView_h = new HorizontalScrollView(this);
                    FrameLayout.LayoutParams h_params_h = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    horizontalScrollView_h.setLayoutParams(h_params_h);
                    // 管理以上合起來的Layout
                    LinearLayout linerLayout_h = new LinearLayout(this);

                    // 將上述物件裝進里
                    while (k < count_temp) {
                        LinearLayout.LayoutParams linerLayout_h_params_h = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        linerLayout_h_params_h.topMargin = 50;
                        linerLayout_h.setOrientation(LinearLayout.HORIZONTAL);
                        linerLayout_h.setGravity(Gravity.CENTER);
                        linerLayout_h.setLayoutParams(linerLayout_h_params_h);
                        for (int i = k; i < k + 3 && i < count_temp; i++) {
                            // 一欄3個 roomn
                            ZwaveRoomInfoData zwaveRoomInfoData = this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i);
                            // A room gets a cell only with a non-zero room_id and at least one of
                            // the temperature, humidity or lux node ids set; other rooms are
                            // skipped without a placeholder.
                            if (zwaveRoomInfoData.room_id != 0 && (zwaveRoomInfoData.temp_node_id != 0 || zwaveRoomInfoData.humi_node_id != 0 || zwaveRoomInfoData.lux_node_id != 0)) {
                                LinearLayout layout_h = new LinearLayout(this);
                                LinearLayout.LayoutParams h_params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1);
                                h_params.leftMargin = 40;

                                layout_h.setOrientation(LinearLayout.VERTICAL);
                                layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
                                layout_h.setLayoutParams(h_params);

                                LayoutInflater li = LayoutInflater.from(this);
                                View contain = li.inflate(R.layout.scene_if_select_layout, null);

                                Button checkButton = (Button) contain.findViewById(R.id.scene_node_button);
                                TextView name_text = (TextView) contain.findViewById(R.id.scene_node_name_text);
                                ImageView mask_image = (ImageView) contain.findViewById(R.id.zwave_icon_mask);
                                DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SWITCH);

                                checkButton.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list);
                                // Classify 0 with the room data: tapping opens the room sensor
                                // dialog through SceneButtonOnclickListener.
                                checkButton.setOnClickListener(new SceneButtonOnclickListener(0, checkButton, zwaveRoomInfoData, 0, null, null, 0));

                                name_text.setText(zwaveRoomInfoData.room_name);
                                name_text.setGravity(Gravity.CENTER);
                                name_text.setBackgroundResource(R.drawable.test_empty);
                                name_text.setFocusable(true);
                                name_text.setSingleLine();
                                name_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                name_text.setMarqueeRepeatLimit(-1);
                                name_text.setSelected(true);
                                name_text.setFocusableInTouchMode(true);
                                name_text.setHorizontalScrollBarEnabled(true);
                                name_text.setTextColor(getResources().getColor(R.color.white));
                                name_text.setTypeface(font);

                                layout_h.addView(contain);
                                linerLayout_h.addView(layout_h);
                            }
                        }
                        k += 3;
                    }
                    horizontalScrollView_h.addView(linerLayout_h);
                    pop_linear.addView(horizontalScrollView_h);
                    return;
                }
                return;
            }
        } else {
            // Devices: every node's command statuses are filtered by command class and device
            // type; each surviving status yields one cell, or one per channel for multi-channel
            // entries. Controllable statuses go to the top row and sensor statuses to the bottom
            // row.
            int k2 = 0;
            if (this.zData_get.ZwaveAllInfoDataArray.size() > 0) {
                // 儲存一般設備的水平捲軸
                HorizontalScrollView horizontalScrollView_h = new HorizontalScrollView(this);
                HorizontalScrollView horizontalScrollView_h2 = new HorizontalScrollView(this);

                FrameLayout.LayoutParams h_params_h = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                horizontalScrollView_h.setLayoutParams(h_params_h);
                horizontalScrollView_h2.setLayoutParams(h_params_h);

                // For 上面 row zwave device
                LinearLayout toplinerLayout_h = new LinearLayout(this);
                // For 下面 row zwave device
                LinearLayout bottomlinerLayout_h = new LinearLayout(this);

                // Loop over nodes with k2; the else branch attaches both rows and leaves. The size
                // is re-read on each pass.
                while (true) {
                    int sizeOfSensor = this.zData_get.ZwaveAllInfoDataArray.size();
                    if (k2 < sizeOfSensor) {
                        LinearLayout.LayoutParams linerLayout_h_params_h = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (k2 == 0) {
                            linerLayout_h_params_h.topMargin = 20;
                        }

                        // For 上面 row zwave device
                        toplinerLayout_h.setOrientation(LinearLayout.HORIZONTAL);
                        toplinerLayout_h.setGravity(Gravity.CENTER);
                        toplinerLayout_h.setLayoutParams(linerLayout_h_params_h);

                        // For 下面 row zwave device
                        bottomlinerLayout_h.setOrientation(LinearLayout.HORIZONTAL);
                        bottomlinerLayout_h.setGravity(Gravity.CENTER);
                        bottomlinerLayout_h.setLayoutParams(linerLayout_h_params_h);

                        // Each status of this node is tested separately, so one node can add cells
                        // to both rows.
                        ZwaveAllInfoData zwaveAllInfoData = this.zData_get.ZwaveAllInfoDataArray.get(k2);
                        Log.e("harold", "===========================");
                        Log.e("harold", "zData.name = " + zwaveAllInfoData.node_name);
                        for(int i = 0; i < zwaveAllInfoData.cmd_Status_list.size(); i++){
                            Log.e("harold", "zData.cmd_Status_list.get(i).cmdClass =" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_class);
                            // Only statuses whose command class is in this fixed list go on; any
                            // other class is logged and skipped.
                            if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x20
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x25
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x26
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x30
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x31
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x71
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x62
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x32
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x5B
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x66
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x9C
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x60
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x2B
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x94
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0xFE) {
                                Log.e("SceneIfThanWhen", "^ filted name:" + zwaveAllInfoData.node_name + ", commandClass:" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_class);
                                continue;
                            } else if (zwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x25) {
                                Log.e("SceneIfThanWhen", "^ filted name:" + zwaveAllInfoData.node_name + ", commandClass:" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_class);
                                continue;
                            }
                            else if (zwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal()
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) {
                                Log.e("SceneIfThanWhen", "^ filted name:" + zwaveAllInfoData.node_name + ", commandClass:" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_class);
                                continue;

                            }else if (zwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal()
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) {
                                Log.e("SceneIfThanWhen", "^ filted name:" + zwaveAllInfoData.node_name + ", commandClass:" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_class);
                                continue;

                            }
                            else {
                                // multi-channel nodes (other than sensor channels) skip channel 0
                                boolean hasMultiChannalNode = true;
                                // Example: a multi node whose multi-channel status wraps class
                                // 0x25 in parameters[2] starts its channel loop at 1, while one
                                // wrapping 0x31 or 0x71 starts at 0.
                                if ((zwaveAllInfoData.isMulti > 0 || zwaveAllInfoData.isMultiLevel > 0) && (zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) && (zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] != 0x71 && zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] != 0x31)) {
                                    hasMultiChannalNode = false;
                                }
                                // Statuses reported by DeviceUtil.isMasterBtn get no cell, since
                                // the channel loop below only runs when is1Btn is false.
                                boolean is1Btn = DeviceUtil.isMasterBtn(zwaveAllInfoData, i);

                                // Channel count for multi-channel entries is isMulti plus
                                // isMultiLevel plus one. Example: isMulti 3 and isMultiLevel 0
                                // give 4, so j runs 1 to 3 when channel 0 is skipped.
                                // Multi-channel sensor entries (0x31 or 0x71) outside DeviceUtil's
                                // four-channel contact devices, and all other classes, use 1,
                                // which gives a single cell with j = 0.
                                int channel_total = zwaveAllInfoData.isMulti+zwaveAllInfoData.isMultiLevel + 1;
                                if (!is1Btn) {
                                    if ((zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) && (!DeviceUtil.is4ChannelContactDevice(zwaveAllInfoData.manufacturerId))) {
                                        int channel = (zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] & 0xFF);
                                        if (channel == 0x31 || channel == 0x71) {
                                            channel_total = 1;
                                        }
                                    }
                                    if(zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x60){
                                        channel_total = 1;
                                    }
                                    for (int j = hasMultiChannalNode ? 0 : 1; j < channel_total ; j++) {
                                        LinearLayout layout_h = new LinearLayout(this);
                                        LinearLayout.LayoutParams h_params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                1);
                                        layout_h.setOrientation(LinearLayout.VERTICAL);
                                        layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
                                        h_params.leftMargin = 40;
                                        layout_h.setLayoutParams(h_params);

                                        LayoutInflater li = LayoutInflater.from(this);
                                        View contain = li.inflate(R.layout.scene_if_select_layout, null);
                                        Button checkButton = (Button) contain.findViewById(R.id.scene_node_button);
                                        TextView name_text = (TextView) contain.findViewById(R.id.scene_node_name_text);
                                        ImageView color_image = (ImageView) contain.findViewById(R.id.zwave_color_image);
                                        ImageView mask_image = (ImageView) contain.findViewById(R.id.zwave_icon_mask);

                                        // The channel j rides on the button tag; the dispatcher
                                        // reads it back as an Integer into multi_num when a
                                        // multi-channel switch is tapped.
                                        if ((zwaveAllInfoData.isMulti > 0) || zwaveAllInfoData.isMultiLevel > 0) {
                                            checkButton.setTag(j);
                                        }

                                        // 4通道多功能開關比較特殊須分開
                                        if ((zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) && (DeviceUtil.isABUSZuno(zwaveAllInfoData.manufacturerId))) {
                                            if (zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] == 0x25) {
                                                if (j > 3) {   // 4通道多功能開關只顯示前四個按鈕
                                                    continue;
                                                }
                                            } else {
                                                if (j < 4) {   // 4通道多功能開關只顯示第5個按鈕
                                                    continue;
                                                }
                                            }
                                        }

                                        ZwaveSceneAllInfoData.CmdStatus cmdStatus;
                                        try {
                                            // The cell works on a scene copy of the status; the
                                            // device's support_other_type is stored as the copy's
                                            // support_wall_switch. A copy that throws skips this
                                            // cell only, not the rest of the node.
                                            cmdStatus = cmdDataCopy(null, zwaveAllInfoData.cmd_Status_list.get(i), zwaveAllInfoData.support_other_type);
                                            cmdStatus.node_id = zwaveAllInfoData.node_id;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                        // Each channel cell gets its own copy with parameters[0]
                                        // set to the channel; channels the view model reports as
                                        // invalid for this node and wrapped class are skipped.
                                        if ((zwaveAllInfoData.isMulti > 0 || zwaveAllInfoData.isMultiLevel > 0) && cmdStatus.support_multichannal_switch ==1) {
                                            cmdStatus.parameters[0] = (byte) j;
                                            if (!viewModel.checkMultiChannelDataIsVaild(zwaveAllInfoData.node_id,j,cmdStatus.parameters[2]&0xFF)){
                                                continue;
                                            }
                                        }

                                        // No message while drawing. A false result means this
                                        // status and channel are already a trigger, so the
                                        // selected-look icon and the overlay are shown; otherwise
                                        // the plain icon.
                                        if (!checkSceneItemSelectedState(1, null, cmdStatus, false)) {
                                            device_icon_be_seleted(i, checkButton, color_image, zwaveAllInfoData, cmdStatus);
                                            contain.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);

                                        } else {
                                            device_icon_select(i, checkButton, color_image, zwaveAllInfoData, cmdStatus);
                                            contain.findViewById(R.id.zwave_select_view).setVisibility(View.GONE);
                                        }

                                        // 解析CH#
                                        if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) {
                                            if (j > 0) {
                                                // Channel cells (j > 0) take the channel from the
                                                // copy's parameters[0], which was set to j above;
                                                // the j = 0 cell reads the raw status's own
                                                // parameters[0].
                                                int channel_text = cmdStatus.parameters[0] & 0xFF;
                                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

                                                    if (is1Btn) {
                                                        name_text.setText(zwaveAllInfoData.node_name);
                                                    } else {

                                                        if (zwaveAllInfoData.multi_channel_name.get(channel_text) != null && !zwaveAllInfoData.multi_channel_name.get(channel_text).equals(String.valueOf(channel_text))) {
                                                            name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text + "(" + zwaveAllInfoData.multi_channel_name.get(channel_text) + ")");
                                                        } else {
                                                            name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text);
                                                        }
                                                    }
                                                } else {

                                                    name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text);
                                                }
                                            } else {
                                                int channel_text = zwaveAllInfoData.cmd_Status_list.get(i).parameters[0] & 0xFF;  // <-- 解析 channel
                                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

                                                    if (zwaveAllInfoData.multi_channel_name.get(channel_text) != null) {
                                                        if (!zwaveAllInfoData.multi_channel_name.get(channel_text).equals(String.valueOf(channel_text))) {
                                                            name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text + "(" + zwaveAllInfoData.multi_channel_name.get(channel_text) + ")");
                                                        } else {
                                                            name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text);
                                                        }
                                                    } else {
                                                        name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text);
                                                    }
                                                } else {

                                                    name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text);
                                                }
                                            }
                                        } else {

                                            name_text.setText(zwaveAllInfoData.node_name);
                                        }

                                        name_text.setGravity(Gravity.CENTER);
                                        name_text.setBackgroundResource(R.drawable.test_empty);
                                        name_text.setFocusable(true);
                                        name_text.setSingleLine();
                                        name_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                        name_text.setMarqueeRepeatLimit(-1);
                                        name_text.setSelected(true);
                                        name_text.setFocusableInTouchMode(true);
                                        name_text.setHorizontalScrollBarEnabled(true);
                                        name_text.setTextColor(getResources().getColor(R.color.white));
                                        name_text.setTypeface(font);

                                        layout_h.addView(contain);

                                        // Placement: controllable statuses go to the top row with
                                        // the switch mask and a square frame. Multi-channel
                                        // entries wrapping 0x71, entries whose parameters[0]
                                        // equals j or whose class is not 0x60, and single-channel
                                        // 0x31 entries go to the bottom row with the sensor mask
                                        // and a round frame. A cell matching none of these is
                                        // built but never attached.
                                        if (this.zData_get.ZwaveAllInfoDataArray.get(k2).cmd_Status_list.get(i).isControllble == 1) {
                                            DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SWITCH);
                                            contain.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                                            toplinerLayout_h.addView(layout_h); // <-- 加至串接上層
                                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60
                                                && zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] == 0x71) {
                                            DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SENSOR);
                                            contain.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
                                            bottomlinerLayout_h.addView(layout_h); // <-- 加至串接下層
                                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).parameters[0] == j
                                                || zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x60) {
                                            DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SENSOR);
                                            contain.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
                                            bottomlinerLayout_h.addView(layout_h); // <-- 加至串接下層
                                        }else if( channel_total==1 && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60 &&
                                                zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] == 0x31){
                                            DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SENSOR);
                                            contain.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
                                            bottomlinerLayout_h.addView(layout_h); // <-- 加至串接下層

                                        }else{

                                            Log.d("OscarTest", "popup_window_scene: else...");
                                        }
                                    }

                                }
                            }
                        }
                        k2++;
                    } else {
                        // All nodes done: each row goes into its own horizontal scroller, top row
                        // first, and both scrollers into the popup.
                        horizontalScrollView_h.addView(toplinerLayout_h);
                        horizontalScrollView_h2.addView(bottomlinerLayout_h);

                        // 將滑動的 device 加入
                        pop_linear.addView(horizontalScrollView_h);
                        pop_linear.addView(horizontalScrollView_h2);

                        // Scrolls the bottom row back to its start 100 ms later, after the
                        // scroller has laid out its content.
                        new Handler().postDelayed(() -> horizontalScrollView_h2.scrollTo(0, 0), 100);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Writes the caption of camera cell x: 0 motion, 1 sound, 2 PIR, 3 temperature; other indexes
     * leave the text unchanged. Returns the same view.
     */
    public TextView camera_bt_name_setting(TextView _selectedName, int x) {
        switch (x) {
            case 3:
                _selectedName.setText(getResources().getString(R.string.temperature));
                return _selectedName;

            case 2:
                _selectedName.setText(getResources().getString(R.string.pir));
                return _selectedName;

            case 1:
                _selectedName.setText(getResources().getString(R.string.sound_sensor));
                return _selectedName;

            case 0:
                _selectedName.setText(getResources().getString(R.string.motion));
                return _selectedName;

            default:
                return _selectedName;

        }
    }

    /**
     * Selected-look drawable for camera cell x, used when that camera trigger already exists. The
     * listener classify is x + 1, which SceneButtonOnclickListener turns into camera_value 1, 4, 8
     * or 16.
     */
    public Button seleted_camera_bt_icon(Button btid, int x) {
        switch (x) {
            case 3:
                btid.setBackgroundResource(R.drawable.temp_scene_bt);
                btid.setOnClickListener(new SceneButtonOnclickListener(4, btid, null, 0, null, null, 0));
                return btid;

            case 2:
                btid.setBackgroundResource(R.drawable.pir_scene_bt);
                btid.setOnClickListener(new SceneButtonOnclickListener(3, btid, null, 0, null, null, 0));
                return btid;

            case 1:
                btid.setBackgroundResource(R.drawable.sound_scene_bt);
                btid.setOnClickListener(new SceneButtonOnclickListener(2, btid, null, 0, null, null, 0));
                return btid;

            case 0:
                btid.setBackgroundResource(R.drawable.motion_scene_bt);
                btid.setOnClickListener(new SceneButtonOnclickListener(1, btid, null, 0, null, null, 0));
                return btid;

            default:
                return btid;
        }
    }

    /**
     * Unselected counterpart of seleted_camera_bt_icon: same index mapping and listeners, plain
     * drawables.
     */
    public Button camera_bt_icon_setting(Button btid, int x) {
        switch (x) {
            case 3:
                btid.setBackgroundResource(R.drawable.temp_scene_bt_unselete);
                btid.setOnClickListener(new SceneButtonOnclickListener(4, btid, null, 0, null, null, 0));
                return btid;

            case 2:
                btid.setBackgroundResource(R.drawable.pir_scene_bt_unselete);
                btid.setOnClickListener(new SceneButtonOnclickListener(3, btid, null, 0, null, null, 0));
                return btid;

            case 1:
                btid.setBackgroundResource(R.drawable.sound_scene_bt_unselete);
                btid.setOnClickListener(new SceneButtonOnclickListener(2, btid, null, 0, null, null, 0));
                return btid;

            case 0:
                btid.setBackgroundResource(R.drawable.motion_scene_bt_unselete);
                btid.setOnClickListener(new SceneButtonOnclickListener(1, btid, null, 0, null, null, 0));
                return btid;

            default:
                return btid;
        }
    }

    /**
     * Draws a colour bulb: the ImageView shows the bulb background and a mask tinted with the
     * given colour, while the button gets an empty icon so the tint shows through. selected picks
     * the _s assets used for triggers already chosen.
     */
    private void showColorOnBulb(Button colorbt, ImageView colorImageview, int channel_r, boolean selected) {
        colorImageview.setVisibility(View.VISIBLE);
        final Drawable layer_bg;
        if (selected) {
            colorImageview.setBackground(getResources().getDrawable(R.drawable.zwave_colorful_info_off_s));
            layer_bg = getResources().getDrawable(R.drawable.zwave_colorful_info_s_mask);
        } else {
            colorImageview.setBackground(getResources().getDrawable(R.drawable.zwave_colorful_info_off));
            layer_bg = getResources().getDrawable(R.drawable.zwave_colorful_info_mask);
        }
        colorbt.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
        // The filter multiplies each RGB channel by 0, from the low 24 bits of 0xFF000000, and
        // adds channel_r, so the mask takes exactly the given colour; passing 0xFF000000 gives
        // black for an off bulb.
        LightingColorFilter lighting = new LightingColorFilter(0xFF000000, channel_r);
        // mutate gives this drawable its own state, so the colour filter does not spread to other
        // views using the same resource.
        layer_bg.mutate();
        layer_bg.setColorFilter(lighting);
        colorImageview.setImageDrawable(layer_bg);

    }


    /**
     * Draws the selected-look (_s) icon for a device status that is already a trigger, and
     * attaches a classify-5 listener so a tap still opens the device dialog. The loop runs once,
     * for device_number. Its if-chain tests support flags in a fixed order and the first match
     * wins; for example a status flagged for both smoke and motion shows the smoke icon. Several
     * branches also write the live value as sized text.
     */
    public Button device_icon_be_seleted(int device_number, Button device_button, ImageView mcolor_bulb, ZwaveAllInfoData zwaveAllInfoData, ZwaveSceneAllInfoData.CmdStatus cmdStatus) {
        // Local alarm_switch is the device-wide flag read in the alarm-switch branch below; the
        // field of the same name is cleared here and set only by the non-controllable alarm
        // branch.
        boolean alarm_switch = zwaveAllInfoData.alarm_switch;
        this.alarm_switch = false;
        support_alarm = false;
        support_curtain = false;
        support_switch = false;
        support_multilevel_switch = false;
        isControllable = false;

        int node_id = zwaveAllInfoData.node_id;
        String node_name = zwaveAllInfoData.node_name;
        ZwaveAllInfoData.CmdStatus s_cmdStatus = zwaveAllInfoData.cmd_Status_list.get(device_number);

        // support_wall_switch of the scene copy holds the device's support_other_type, set by
        // cmdDataCopy; it goes to the listener as its last argument, which passes it back into
        // cmdDataCopy.
        int node_state = cmdStatus.support_wall_switch;

        device_button.setOnClickListener(new SceneButtonOnclickListener(5, device_button, null, node_id, node_name, s_cmdStatus, node_state));

        for (int i = device_number; i < (device_number + 1); i++) {
            // Gateway-style status of class 0x26: cmd_on_off_status 0, 1 and 2 pick disarm, arm
            // and part-arm icons; any other value falls back to disarm.
            if (zwaveAllInfoData.cmd_Status_list.get(i).support_abus_gateway == 1 && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x26) {
                switch (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    case 0:
                        device_button.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                        break;
                    case 1:
                        device_button.setBackgroundResource(R.drawable.abus_gateway_icon_arm);
                        break;
                    case 2:
                        device_button.setBackgroundResource(R.drawable.abus_gateway_icon_partarm);
                        break;
                    default:
                        device_button.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                        break;
                }
            } else if (zwaveAllInfoData.cmd_Status_list.get(i).support_multichannal_switch == 1) {
                //detecting whether the device is a NESS device or zone.
                if (DeviceUtil.isNessDevice(zwaveAllInfoData.manufacturerId)) {
                    // Manufacturer checks in DeviceUtil choose between the zone icon and the panel
                    // icon.
                    if (DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)) {
                        device_button.setBackgroundResource(R.drawable.zwave_ness_d16_zone_s);
                    } else {
                        device_button.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                    }
                } else if ((zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] & 0xff) == 0x26) {
                    // Other multi-channel entries: a wrapped class 0x26 in parameters[2] shows the
                    // dimmer icon, anything else the wall-switch icon.
                    device_button.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    //Check for CONFIO 4 channel.
                    DeviceUtil.isConfio4Channel(zwaveAllInfoData);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_inactive_alarm) {
                // Inactive alarm: a non-zero status shows the off image and 0 the on image.
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_ness_inactive_off_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_ness_inactive_on_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_mold_detection) {
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_mold_on_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_mold_off_info_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_tilt_detection) {
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_tilt_on_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_tilt_off_info_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_door_lock_security) {
                parseDoorEventImageSelect(zwaveAllInfoData.cmd_Status_list.get(i), device_button);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_smoke) {
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    device_button.setBackgroundResource(R.drawable.zwave_smoke_on_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_smoke_off_info_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_motion) {
                device_button.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);

            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_window_door) {
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    device_button.setBackgroundResource(R.drawable.zwave_window_open_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_window_close_info_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_luminance) {
                // Luminance: the live value is cast to int and drawn at 3x. Three to five digits
                // add 55 px right padding and a second span of 0.8, 0.5 or 0.4; relative size
                // spans multiply, so 1234 (four digits) ends at 1.5x.
                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));
                SpannableString spannable_live_string_data = new SpannableString(string_data);
                String unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_unit_data = new SpannableString(unit_data);

                spannable_live_string_data.setSpan(new RelativeSizeSpan(3f), 0, spannable_live_string_data.length(), 0);

                // A % scale selects the percentage icon, any other scale the lux icon.
                if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("%")) {
                    device_button.setBackgroundResource(R.drawable.new_home_lux_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.new_home_lux_t_s);
                }
                device_button.setPadding(0, 0, 20, 0);

                if (spannable_live_string_data.length() >= 3) {
                    device_button.setPadding(0, 0, 55, 0);
                    if (3 == spannable_live_string_data.length()) {
                        spannable_live_string_data.setSpan(new RelativeSizeSpan(0.8f), 0, spannable_live_string_data.length(), 0);

                    } else if (4 == spannable_live_string_data.length()) {
                        spannable_live_string_data.setSpan(new RelativeSizeSpan(0.5f), 0, spannable_live_string_data.length(), 0);

                    } else if (5 == spannable_live_string_data.length()) {
                        spannable_live_string_data.setSpan(new RelativeSizeSpan(0.4f), 0, spannable_live_string_data.length(), 0);

                    }
                }

                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));
                device_button.setTextColor(getResources().getColor(R.color.white));

            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_sensor) {
                // Multilevel sensor: values of four or more characters draw at 1x, shorter ones at
                // 2x, with the unit after a space at 0.3x, centred on a round background.
                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));
                String unit_data = " " + zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_live_string_data = new SpannableString(string_data);
                SpannableString spannable_unit_data = new SpannableString(unit_data);
                if (string_data.length() >= 4) {
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(1f), 0, spannable_live_string_data.length(), 0);
                    spannable_unit_data.setSpan(new RelativeSizeSpan(0.3f), 0, spannable_unit_data.length(), 0);
                } else {
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(2f), 0, spannable_live_string_data.length(), 0);
                    spannable_unit_data.setSpan(new RelativeSizeSpan(0.3f), 0, spannable_unit_data.length(), 0);
                }
                device_button.setPadding(0, 0, 20, 10);
                device_button.setGravity(Gravity.CENTER);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\">"), spannable_unit_data));
                device_button.setTextColor(getResources().getColor(R.color.white));
                device_button.setBackgroundResource(R.drawable.round_s);

            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_temperature) {
                // Temperature is shown in the scale chosen on the camera record. Conversion
                // happens only when the sensor's scale differs: 68 °F on a Celsius display gives 5
                // × 36 / 9 = 20, and 20 °C on a Fahrenheit display gives 9 × 20 / 5 + 32 = 68.
                // Otherwise the live value is only rounded.
                double dTemperature = zwaveAllInfoData.cmd_Status_list.get(i).live_str;

                String celsius_data = null;
                String celsius_unit_data = null;

                String string_f_data = null;
                String string_c_data = null;

                if (1 == cd.temperature_scale_is_Celsius) {
                    device_button.setBackgroundResource(R.drawable.new_home_c_s);
                    if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°F")) {
                        double dCelsius = 0.0;
                        dCelsius = 5.0 * (dTemperature - 32.0);
                        dCelsius /= 9.0;
                        int iCelsius = (int) Math.round(dCelsius);
                        Integer celsiusObject = new Integer(iCelsius);

                        string_c_data = celsiusObject.toString();
                        celsius_data = string_c_data;
                        celsius_unit_data = "°C";
                    } else {
                        string_c_data = String.valueOf(Math.round(dTemperature));
                        celsius_data = string_c_data;

                        celsius_unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                    }
                } else {
                    device_button.setBackgroundResource(R.drawable.new_home_f_s);
                    if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°C")) {
                        double dFahreneit = 0.0;
                        dFahreneit = 9.0 * dTemperature;
                        dFahreneit /= 5.0;
                        dFahreneit += 32.0;
                        int iFahreneit = (int) Math.round(dFahreneit);
                        Integer fahreneitObject = new Integer(iFahreneit);

                        string_f_data = fahreneitObject.toString();
                        celsius_data = string_f_data;
                        celsius_unit_data = "°F";
                    } else {
                        string_f_data = String.valueOf(Math.round(dTemperature));
                        celsius_data = string_f_data;

                        celsius_unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                    }
                }
                SpannableString spannable_live_string_data = new SpannableString(celsius_data);
                spannable_live_string_data.setSpan(new RelativeSizeSpan(3f), 0, spannable_live_string_data.length(), 0);

                SpannableString spannable_unit_data = new SpannableString(celsius_unit_data);
                device_button.setPadding(0, 0, 20, 0);
                // Three-character numbers shrink to 0.85 of the 3x span, 2.55x overall, and get 55
                // px right padding; examples are 100 or -12.
                if (3 == spannable_live_string_data.length()) {
                    device_button.setPadding(0, 0, 55, 0);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(0.85f), 0, spannable_live_string_data.length(), 0);
                }

                spannable_unit_data.setSpan(new RelativeSizeSpan(2.3f), 0, spannable_unit_data.length(), 0);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));
                device_button.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_humidity) {
                device_button.setBackgroundResource(R.drawable.new_home_humidity_s);

                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));

                SpannableString spannable_live_string_data = new SpannableString(string_data);
                String unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_unit_data = new SpannableString(unit_data);

                spannable_live_string_data.setSpan(new RelativeSizeSpan(3f), 0, spannable_live_string_data.length(), 0);
                device_button.setPadding(0, 0, 20, 0);

                if (3 == spannable_live_string_data.length()) {
                    device_button.setPadding(0, 0, 55, 0);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(0.85f), 0, spannable_live_string_data.length(), 0);
                }
                spannable_unit_data.setSpan(new RelativeSizeSpan(2.3f), 0, spannable_unit_data.length(), 0);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));
                device_button.setTextColor(getResources().getColor(R.color.white));

            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_battery) {
                device_button.setTextColor(getResources().getColor(R.color.white));

                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));

                SpannableString spannable_live_string_data = new SpannableString(string_data);
                String unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_unit_data = new SpannableString(unit_data);

                spannable_live_string_data.setSpan(new RelativeSizeSpan(3f), 0, spannable_live_string_data.length(), 0);
                device_button.setPadding(0, 0, 20, 0);

                if (3 == spannable_live_string_data.length()) {
                    device_button.setPadding(0, 0, 55, 0);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(0.85f), 0, spannable_live_string_data.length(), 0);
                }
                spannable_unit_data.setSpan(new RelativeSizeSpan(2.3f), 0, spannable_unit_data.length(), 0);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));

                // Battery icon by level, cast from the live value: 100, 75-99, 50-74, 25-49 and
                // 0-24 each pick a drawable; values below 0 or above 100 also replace the text
                // with the low-power string at 2.5x.
                int mbattery = (int) zwaveAllInfoData.cmd_Status_list.get(i).live_str;
                if (mbattery == 100) {
                    device_button.setBackgroundResource(R.drawable.zwave_battery_100_info);
                } else if ((mbattery >= 75) && (mbattery < 100)) {
                    device_button.setBackgroundResource(R.drawable.zwave_battery_80_info);
                } else if ((mbattery >= 50) && (mbattery < 75)) {
                    device_button.setBackgroundResource(R.drawable.zwave_battery_40_info);
                } else if ((mbattery >= 25) && (mbattery < 50)) {
                    device_button.setTextColor(getResources().getColor(R.color.white));
                    device_button.setBackgroundResource(R.drawable.zwave_battery_20_info);
                } else if ((mbattery >= 0) && (mbattery < 25)) {
                    device_button.setTextColor(getResources().getColor(R.color.white));
                    device_button.setBackgroundResource(R.drawable.zwave_battery_0_info);
                } else {
                    device_button.setTextColor(getResources().getColor(R.color.white));
                    device_button.setBackgroundResource(R.drawable.zwave_battery_0_info);
                    String power_low = getResources().getString(R.string.zwave_power_low);
                    SpannableString spannable_power_low = new SpannableString(power_low);
                    spannable_power_low.setSpan(new RelativeSizeSpan(2.5f), 0, spannable_power_low.length(), 0);
                    device_button.setText(TextUtils.concat(spannable_power_low));
                }
                device_button.setBackgroundResource(R.drawable.new_home_battery_s);
            } else if (((1 == zwaveAllInfoData.cmd_Status_list.get(i).support_alarm) ||
                    (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_buzzer)) &&
                    (0 == zwaveAllInfoData.cmd_Status_list.get(i).isControllble)) {
                // Non-controllable alarm or buzzer: marks this.alarm_switch and shows the active
                // or idle alarm icon depending on whether the status is above 0.
                this.alarm_switch = true;
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.buzzer_d_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_co) {
                // CO: any status above 0 shows the alert image.
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.co_on_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.co_off_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_co2) {
                device_button.setBackgroundResource(R.drawable.co_off);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_sensor) {
                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));
                String unit_data = " " + zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_live_string_data = new SpannableString(string_data);
                SpannableString spannable_unit_data = new SpannableString(unit_data);
                if (string_data.length() >= 4) {
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(1f), 0, spannable_live_string_data.length(), 0);
                    spannable_unit_data.setSpan(new RelativeSizeSpan(0.3f), 0, spannable_unit_data.length(), 0);
                } else {
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(2f), 0, spannable_live_string_data.length(), 0);
                    spannable_unit_data.setSpan(new RelativeSizeSpan(0.3f), 0, spannable_unit_data.length(), 0);
                }
                device_button.setPadding(0, 0, 20, 10);
                device_button.setGravity(Gravity.CENTER);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\">"), spannable_unit_data));
                device_button.setTextColor(getResources().getColor(R.color.white));
                device_button.setBackgroundResource(R.drawable.round_1);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_heat) {
                device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_water) {
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    device_button.setBackgroundResource(R.drawable.zwave_flooded_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.housenoflooding_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_freeze) {
                device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_tamper) {
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    device_button.setBackgroundResource(R.drawable.tamper_on_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.tamper_off_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_tamper) {
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    device_button.setBackgroundResource(R.drawable.tamper_on_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.tamper_off_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_aux) {
                device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_tilt) {
                device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_glass_break) {
                device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_curtain) {
                // Curtain: marks support_curtain and shows open or closed by whether the status is
                // above 0.
                support_curtain = true;
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                }
            } else if ((1 == zwaveAllInfoData.cmd_Status_list.get(i).isControllble) &&
                    ((1 == zwaveAllInfoData.cmd_Status_list.get(i).support_alarm) ||
                            (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_buzzer))) {
                // Controllable alarm or buzzer: both flags are set, and the icon is the active
                // alarm image whatever the state.
                support_alarm = true;
                isControllable = true;
                device_button.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else if (alarm_switch && (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_switch)) {
                // A plain switch on a node whose device-wide alarm_switch flag is set is drawn as
                // an alarm.
                device_button.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_switch) {
                // Switch: support_switch is set and support_multilevel_switch copied from the
                // status; the icon is then chosen by colour support, wall-switch marker, dimmer
                // level, garage detection, power management, or finally a power plug, in that
                // order.
                support_switch = true;
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_switch) {
                    support_multilevel_switch = true;
                }

                // Colour is a node-wide property here: if any status of this node supports colour,
                // this switch is drawn as a coloured bulb.
                int size = zwaveAllInfoData.cmd_Status_list.size();
                int support_colorful = -1;
                for (int k = 0; k < size; k++) {
                    if (zwaveAllInfoData.cmd_Status_list.get(k).support_colorful > 0) {
                        support_colorful = 1;
                    }
                }
                //only for z-wave color bulb use.
                if (support_colorful > 0) {
                    // An on bulb takes the node's is_Red, is_Green and is_Blue mix; an off bulb is
                    // drawn black.
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                        showColorOnBulb(device_button, mcolor_bulb, Color.rgb(zwaveAllInfoData.is_Red, zwaveAllInfoData.is_Green, zwaveAllInfoData.is_Blue), true);
                    } else {
                        showColorOnBulb(device_button, mcolor_bulb, 0xFF000000, true);
                    }
                } else if (1 == cmdStatus.support_wall_switch) {
                    // support_other_type 1 selects wall icons: a class 0x26 status shows the
                    // dimmer icon with its level in percent at the lower right, other classes show
                    // on/off wall icons. Other values pick the valve icons.
                    if (zwaveAllInfoData.support_other_type == 1) {
                        if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x26) {
                            if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                                device_button.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                            } else {
                                device_button.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                            }
                            //when cmd_on_off_status is 0x63, change it as 0x64(100%);
                            if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status == 0x63) {
                                // This writes into the status of the shared device list, so the
                                // level stays 100 for any later drawing in this activity.
                                zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status = 0x64;
                            }
                            String string_data = String.format("%d",
                                    zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status);
                            SpannableString spannable_live_string_data = new SpannableString(string_data);
                            SpannableString spannable_unit_data = new SpannableString("%");
                            device_button.setPadding(0, 0, 5, 10);
                            device_button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                            spannable_live_string_data.setSpan(new RelativeSizeSpan(1f), 0, spannable_live_string_data.length(), 0);
                            spannable_unit_data.setSpan(new RelativeSizeSpan(0.5f), 0, spannable_unit_data.length(), 0);
                            device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\">"), spannable_unit_data));
                            device_button.setTextColor(getResources().getColor(R.color.dimmer_text));
                        } else {
                            if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                                device_button.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                            } else {
                                device_button.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                            }
                        }
                    } else {
                        if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                            device_button.setBackgroundResource(R.drawable.water_valve_on_s);
                        } else {
                            device_button.setBackgroundResource(R.drawable.water_valve_off_s);
                        }
                    }
                } else if (support_multilevel_switch && (zwaveAllInfoData.basic != 0x03)) {
                    // Multilevel switch, when the node's basic value is not 0x03: dimmer icon plus
                    // the level as percent, e.g. 45 shows 45 with a half-size % sign, in the
                    // dimmer text colour.
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                        device_button.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                    } else {
                        device_button.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    }
                    //when cmd_on_off_status is 0x63, change it as 0x64(100%);
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status == 0x63) {
                        zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status = 0x64;
                    }
                    String string_data = String.format("%d", zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status);
                    SpannableString spannable_live_string_data = new SpannableString(string_data);
                    SpannableString spannable_unit_data = new SpannableString("%");
                    device_button.setPadding(0, 0, 5, 10);
                    device_button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(1f), 0, spannable_live_string_data.length(), 0);
                    spannable_unit_data.setSpan(new RelativeSizeSpan(0.5f), 0, spannable_unit_data.length(), 0);
                    device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\">"), spannable_unit_data));
                    device_button.setTextColor(getResources().getColor(R.color.dimmer_text));
                } else if (DeviceUtil.isGarageSwitch(zwaveAllInfoData.cmd_Status_list)) {
                    //when cmd_on_off_status is greater than 0, it is open..
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                        // isGarageSwitch looks at the whole status list of the node, not only this
                        // status.
                        device_button.setBackgroundResource(R.drawable.basicset_on_s);
                    } else {
                        device_button.setBackgroundResource(R.drawable.basicset_off_s);
                    }
                } else if (zwaveAllInfoData.cmd_Status_list.get(i).support_power_management == 1) {
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                        device_button.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    } else {
                        device_button.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }
                } else {
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                        device_button.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                    } else {
                        device_button.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                    }
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_wall_controller) {
                // Wall controller: the status value appears as a large number centred on the
                // controller button in deep sky blue.
                device_button.setBackgroundResource(R.drawable.smart_color_button_n_s);

                String string_data = "" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status;
                SpannableString spannable_live_string_data = new SpannableString(string_data);
                device_button.setPadding(0, 0, 0, 0);
                device_button.setGravity(Gravity.CENTER);
                spannable_live_string_data.setSpan(new RelativeSizeSpan(2.3f), 0, spannable_live_string_data.length(), 0);
                device_button.setText(spannable_live_string_data);
                device_button.setTextColor(getResources().getColor(R.color.deepskyblue));
            } else if (zwaveAllInfoData.cmd_Status_list.get(i).support_scene_control > 0) {
                // Scene control: the support_scene_control value selects the button style and the
                // live value the number or graphic; the manufacturer check decides whether
                // DeviceUtil turns the value into a graphic.
                boolean is_Zwave = DeviceUtil.isGraphicSceneCOntrol(zwaveAllInfoData.manufacturerId);
                SceneControlforVariousDeviceSelected(
                        zwaveAllInfoData.device_type,
                        zwaveAllInfoData.cmd_Status_list.get(i).parameters,
                        zwaveAllInfoData.cmd_Status_list.get(i).support_scene_control,
                        (int) zwaveAllInfoData.cmd_Status_list.get(i).live_str,
                        device_button,
                        is_Zwave
                );
            } else if (1 == cmdStatus.support_ch4) {
                // CH4 is read from the scene copy rather than the raw status; the live value shows
                // at 2x with 90 px right padding, or 0.85 of that with 55 px for three characters.
                device_button.setBackgroundResource(R.drawable.mol_s);

                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));

                SpannableString spannable_live_string_data = new SpannableString(string_data);
                String unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_unit_data = new SpannableString(unit_data);

                spannable_live_string_data.setSpan(new RelativeSizeSpan(2f), 0, spannable_live_string_data.length(), 0);
                device_button.setPadding(0, 10, 90, 0);

                if (3 == spannable_live_string_data.length()) {
                    device_button.setPadding(0, 0, 55, 0);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(0.85f), 0, spannable_live_string_data.length(), 0);
                }
                spannable_unit_data.setSpan(new RelativeSizeSpan(2.3f), 0, spannable_unit_data.length(), 0);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));
                device_button.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_panic) {
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.panic_on_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.panic_off_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_thermostat) {
                device_button.setBackgroundResource(R.drawable.airconditioner);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_garage) {
                //when cmd_on_off_status is greater than 0, it is open..
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.garage_door_open_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.garage_door_close_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_setpoint_thermostat) {
                // Setpoint thermostat: the target is shown in °C. A °F setting is converted and
                // clamped at 0, e.g. 50 °F gives 10 and 20 °F gives -7, shown as 0. Other scales
                // are only rounded.
                double dTemperature = 0.0;
                try {
                    dTemperature = zwaveAllInfoData.cmd_Status_list.get(i).live_str;
                } catch (NumberFormatException e) {
                    dTemperature = 0.0;
                }
                if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°F")) {
                    double dCelsius = 0.0;
                    dCelsius = 5.0 * (dTemperature - 32.0);
                    dCelsius /= 9.0;
                    int iCelsius = (int) Math.round(dCelsius);
                    if (iCelsius < 0) {
                        iCelsius = 0;
                    }
                    Integer celsiusObject = new Integer(iCelsius);
                    String celsius_data = celsiusObject.toString();

                    SpannableString spannable_live_string_data = new SpannableString(celsius_data);
                    device_button.setPadding(0, 0, 20, 0);
                    device_button.setGravity(Gravity.CENTER);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(1.6f), 0, spannable_live_string_data.length(), 0);

                    device_button.setText(spannable_live_string_data);
                    device_button.setTextColor(getResources().getColor(android.R.color.white));
                    device_button.setBackgroundResource(R.drawable.thermostat_c);
                } else {
                    String string_data = String.valueOf(Math.round(dTemperature));
                    SpannableString spannable_live_string_data = new SpannableString(string_data);
                    device_button.setPadding(0, 0, 20, 0);
                    device_button.setGravity(Gravity.CENTER);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(1.6f), 0, spannable_live_string_data.length(), 0);

                    device_button.setText(spannable_live_string_data);
                    device_button.setTextColor(getResources().getColor(android.R.color.white));
                    device_button.setBackgroundResource(R.drawable.thermostat_c);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_colorful) {
                // Colour statuses use the coloured icon when on and the off icon otherwise.
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_colorful_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_colorful_switch) {
                // colorful switches keep their current background.
            } else {
                // Fallback chain for statuses no earlier flag matched: switch with alarm, power
                // meter, door lock, remote control, intrusion, routing sensor binary, wired
                // door/window, then a generic icon.
                if ((1 == zwaveAllInfoData.cmd_Status_list.get(i).support_switch) &&
                        ((1 == zwaveAllInfoData.cmd_Status_list.get(i).support_alarm) ||
                                (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_buzzer))) {
                    device_button.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                } else {
                    if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_power_meter) {
                        // Power meter icon by scale text: contains kWh, contains Water, exactly V,
                        // exactly A, exactly kVAh, otherwise the watt icon.
                        if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.contains("kWh")) {
                            device_button.setBackgroundResource(R.drawable.new_home_power_kwh_s);
                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.contains("Water")) {
                            device_button.setBackgroundResource(R.drawable.new_home_water_m3);
                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equals("V")) {
                            device_button.setBackgroundResource(R.drawable.new_home_volt_s);
                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equals("A")) {
                            device_button.setBackgroundResource(R.drawable.new_home_ampere_s);
                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equals("kVAh")) {
                            device_button.setBackgroundResource(R.drawable.zwave_power_kvah_info_s);
                        } else {
                            device_button.setBackgroundResource(R.drawable.new_home_power_s);
                        }

                        String string_data = DeviceUtil.convertDoubleValueforPowerMeter(zwaveAllInfoData.cmd_Status_list.get(i).live_str);
                        SpannableString spannable_live_string_data = new SpannableString(string_data);

                        // Size by text length: 3 gives 1.6x, 4 gives 1.4x, 5 gives 1.2x, 6 gives
                        // 1.0x and longer 0.8x, all with 45 px right padding; one or two
                        // characters draw at 2.5x. Example: the text 12.5 is four characters and
                        // draws at 1.4x.
                        if (spannable_live_string_data.length() >= 3) {
                            device_button.setPadding(0, 0, 45, 0);
                            if (spannable_live_string_data.length() == 3) {
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(1.6f), 0, spannable_live_string_data.length(), 0);
                            } else if (spannable_live_string_data.length() == 4) {
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(1.4f), 0, spannable_live_string_data.length(), 0);
                            } else if (spannable_live_string_data.length() == 5) {
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(1.2f), 0, spannable_live_string_data.length(), 0);
                            } else if (spannable_live_string_data.length() == 6) {
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(1.0f), 0, spannable_live_string_data.length(), 0);
                            } else {
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(0.8f), 0, spannable_live_string_data.length(), 0);
                            }
                        } else {
                            spannable_live_string_data.setSpan(new RelativeSizeSpan(2.5f), 0, spannable_live_string_data.length(), 0);
                            device_button.setPadding(0, 0, 20, 0);
                            if (3 == spannable_live_string_data.length()) {
                                device_button.setPadding(0, 0, 55, 0);
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(0.8f), 0, spannable_live_string_data.length(), 0);
                            }
                        }
                        device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));
                        device_button.setTextColor(getResources().getColor(R.color.white));
                    } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_door_lock) {
                        device_button.setBackgroundResource(R.drawable.zwave_door_open_scene_list_s);
                    } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_remote_control) {
                        // Remote control status 1 and 2 have their own icons; anything else shows
                        // idle.
                        if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status == 1) {
                            device_button.setBackgroundResource(R.drawable.zwave_remote_1_s);
                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status == 2) {
                            device_button.setBackgroundResource(R.drawable.zwave_remote_2_s);
                        } else {
                            device_button.setBackgroundResource(R.drawable.zwave_remote_idle_s);
                        }
                    } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_intrusion) {
                        // DeviceUtil.isVibration inspects the parameters to choose vibration or
                        // motion icons; status 1 is the triggered look.
                        boolean isVibrationDevice = DeviceUtil.isVibration(zwaveAllInfoData.cmd_Status_list.get(i).parameters);
                        if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status == 1) {
                            if (true == isVibrationDevice) {
                                device_button.setBackgroundResource(R.drawable.zwave_vibration_on_select);
                            } else {
                                device_button.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
                            }
                        } else {
                            if (true == isVibrationDevice) {
                                device_button.setBackgroundResource(R.drawable.zwave_vibration_off_select);
                            } else {
                                device_button.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
                            }
                        }
                    } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).routing_sensor_binary) {
                        // Routing sensor binary marks isControllable and uses the window icons,
                        // open for status 1.
                        isControllable = true;
                        if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                            device_button.setBackgroundResource(R.drawable.zwave_window_open_info_s);
                        } else {
                            device_button.setBackgroundResource(R.drawable.zwave_window_close_info_s);
                        }
                    } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).suppor_wired_door_window_detector) {
                        // Wired door/window detector: status 1 is open, anything else closed.
                        if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                            device_button.setBackgroundResource(R.drawable.sensorc_on_s);
                        } else {
                            device_button.setBackgroundResource(R.drawable.sensorc_off_s);
                        }
                    } else {
                        device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    }
                }
            }
        }
        // Returns the same button it received.
        return device_button;
    }

	
	
	/**
	 * Selected-look (_s) styling of a scene-controller button. deviceType is the status's
	 * support_scene_control, i the live value, SecurityStatusAlarm the parameters and
	 * bolIsTestUnit whether DeviceUtil draws the value as a graphic. The gateway type only picks
	 * an alarm-event background and returns; other devices get centred text first and then a
	 * background chosen by deviceType.
	 */
	private void SceneControlforVariousDeviceSelected(AnotherGatewayType anotherGatewayType, byte SecurityStatusAlarm[],int deviceType, int i,
			Button btn, boolean bolIsTestUnit) {
		if (anotherGatewayType.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
			// Gateway alarm events: values 1 to 4 each have their own icon, anything else is idle.
			switch(i){
			case 1:
				
					btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
					
					break;
				case 2:
					
					btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
					break;
				case 3:
					
					btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
					break;
				case 4:
					
					btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
					break;
				default:
					btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
					break;
			}
			return;


		} else {

			if(deviceType==2 ){
				
				
				btn.setPadding(0, 25, 0, 0);
				
				
				 int iValue;
				 // Button-style controllers (deviceType 2) show i - 1, and nothing for i from 0 to
				 // 2: i = 5 shows 4, while a negative i gives a negative number that is blanked as
				 // well.
				 if(i<=2 && i>=0)
					 iValue=0;
				 else
					 iValue=i-1;
				 
					SpannableString sb = new SpannableString(String.valueOf(iValue));
					
							if (iValue <= 0) {

								sb = new SpannableString("");
							}
				 btn.setGravity(android.view.Gravity.CENTER);
				sb.setSpan(new RelativeSizeSpan(2.0f), 0, sb.length(), 0);
				btn.setText(sb);
				btn.setTextColor(getResources()
						.getColor(android.R.color.white));
				
				
			}
		else {

			SpannableString sb;

			btn.setPadding(0, 30, 0, 0);

			// Other controllers show the scene number, or DeviceUtil's graphic for it; 0 is
			// blanked.
			if (bolIsTestUnit) {

				Resources res = this.getResources();
				sb = new SpannableString(
						DeviceUtil.convertSceneValueToGraphic(i, res));
			}

			else
				sb = new SpannableString(String.valueOf(i));

			if (i == 0) {

				sb = new SpannableString("");
			}
			btn.setGravity(android.view.Gravity.CENTER);
			sb.setSpan(new RelativeSizeSpan(2.0f), 0, sb.length(), 0);
			btn.setText(sb);
			btn.setTextColor(getResources().getColor(android.R.color.white));
	
			}
		}

		// Background by controller type; types without a case use the generic remote icon.
		switch (deviceType) {

		case 1:
			btn.setBackgroundResource(R.drawable.sceneremote_s);
			break;
		case 2:
			// Button type: the 165 px bottom padding moves the text up; i = 1 and 2 pick the
			// release and held icons.
			btn.setPadding(0, 0, 0, 165);
			if (i == 1)
				btn.setBackgroundResource(R.drawable.sceneremote_button_release_s);
			else if (i == 2)
				btn.setBackgroundResource(R.drawable.sceneremote_button_held_down_s);
			else
				btn.setBackgroundResource(R.drawable.sceneremote_button_s);

			break;
		case 3:
			// Swipe type: i from 0 to 6 each pick a direction icon and the text is cleared; other
			// values clear only the text.
			switch (i) {
			case 0:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_d4_s);
				btn.setText("");
				break;
			case 1:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_up_s);
				btn.setText("");
				break;

			case 2:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_down_s);
				btn.setText("");
				break;
			case 3:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_l_s);
				btn.setText("");
				break;
			case 4:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_r_s);
				btn.setText("");
				break;
			case 5:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s);
				btn.setText("");
				break;
			case 6:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s);
				btn.setText("");
				break;
			default:
				btn.setText("");
				break;
			}
			break;
		case 4: // Keypad
			// Keypad keeps its text, with no padding, in dark holo blue.
			btn.setPadding(0, 0, 0, 0);
			btn.setTextColor(getResources().getColor(
					android.R.color.holo_blue_dark));
			btn.setBackgroundResource(R.drawable.sceneremote_keypad_s);

			break;
		case 9:
			// Status type: values 1 to 4 each pick an icon, others the default; the number text is
			// removed.
			switch (i) {
			case 1:
				btn.setBackgroundResource(R.drawable.zwave_ness_status_fire_s);
				break;
			case 2:
				btn.setBackgroundResource(R.drawable.zwave_ness_status_panic_s);
				break;
			case 3:
				btn.setBackgroundResource(R.drawable.zwave_ness_status_medical_s);
				break;
			case 4:
				btn.setBackgroundResource(R.drawable.zwave_ness_status_duress_s);
				break;

			default:
				btn.setBackgroundResource(R.drawable.zwave_ness_status_default_s);
				break;
			}
			btn.setText("");
			break;
		case 13:
			// For type 13 with parameters[1] equal to 3 the text becomes i followed by x2, e.g.
			// 2x2.
			if (SecurityStatusAlarm[1] == 3)
				btn.setText(i + "x2");

			btn.setBackgroundResource(R.drawable.sceneremote_s);
			break;
		case 10:
		case 11:
			// Types 10 and 11: parameters[1] 1 and 2 pick up and down arrows, anything else the
			// plain remote.
			switch (SecurityStatusAlarm[1]) {
			case 1:
				btn.setBackgroundResource(R.drawable.sceneremote_s_up);
				break;
			case 2:
				btn.setBackgroundResource(R.drawable.sceneremote_s_down);
				break;
			default:
				btn.setBackgroundResource(R.drawable.sceneremote_s);
				break;
			}
			break;
		default:
			btn.setBackgroundResource(R.drawable.sceneremote_s);
			break;
		}

	}

    // Scene device selection screen. This part works out the background, text and colour of a
    // device's scene-list button from its command status.
	
	public Button device_icon_select(int i, Button btn, ImageView imgTemp, ZwaveAllInfoData zwave_all_info_data, ZwaveSceneAllInfoData.CmdStatus cmdStatus)
	{
		// the device's own alarm switch flag; the field is reset and set again below
		boolean alarm_switch = zwave_all_info_data.alarm_switch;
		// Unselected counterpart of device_icon_be_seleted, used for statuses that are not yet
		// triggers: same listener and one-pass loop, but plain drawables and a slightly different
		// test order, where curtains also mark isControllable and colour switches get colour
		// icons.
		this.alarm_switch = false;
		support_alarm = false;
		support_curtain = false;
		support_switch = false;
		support_multilevel_switch = false;
		isControllable = false;

		final Button device_icon = btn;
		final int node_id = zwave_all_info_data.node_id;
		final String node_id_name = zwave_all_info_data.node_name;
		final ZwaveAllInfoData.CmdStatus controll = zwave_all_info_data.cmd_Status_list.get(i); //use for onclicklistener
		final int wall_switch = cmdStatus.support_wall_switch;

		// The listener makes its own scene copy now, from the raw status and the wall-switch
		// marker of the scene copy.
		device_icon.setOnClickListener(new SceneButtonOnclickListener(5, device_icon,
				null, node_id, node_id_name, controll, wall_switch));

		for(int z = i; z < i + 1; z++)
		{
			// Gateway-style class 0x26: values 0, 1 and 2 pick disarm, arm and part-arm; other
			// values disarm.
			if (zwave_all_info_data.cmd_Status_list.get(z).support_abus_gateway == 1 && zwave_all_info_data.cmd_Status_list.get(z).cmd_class == 0x26)
			{
				switch (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
				{
				case 0:
					device_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm));
					break;
				case 1:
					device_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm));
					break;
				case 2:
					device_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm));
					break;
				default:
					device_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm));
				}
			}
			else
			{
				if(zwave_all_info_data.cmd_Status_list.get(z).support_multichannal_switch == 1)
				{
					if(DeviceUtil.isNessDevice(zwave_all_info_data.manufacturerId)){
						if(DeviceUtil.isNessZone(zwave_all_info_data.manufacturerId))
							device_icon.setBackgroundResource(R.drawable.zwave_ness_d16_zone);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_ness_d16);
					}else{
						// A wrapped class 0x26 in parameters[2] shows the dimmer icon; other
						// multi-channel entries the wall-switch icon.
						if((zwave_all_info_data.cmd_Status_list.get(z).parameters[2] & 0xFF) == 0x26){
							device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
						}else{
							device_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
							DeviceUtil.isConfio4Channel(zwave_all_info_data);
						}
					}
				}else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_inactive_alarm) {

					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status != 0)
						device_icon.setBackgroundResource(R.drawable.zwave_ness_inactive_off);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_ness_inactive_on);

				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_mold_detection) {
					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status != 0)
						device_icon.setBackgroundResource(R.drawable.zwave_mold_on_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_mold_off_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_tilt_detection) {
					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status != 0)
						device_icon.setBackgroundResource(R.drawable.zwave_tilt_on_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_tilt_off_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_door_lock_security) {
					parseDoorEventImage(zwave_all_info_data.cmd_Status_list.get(z), device_icon);
				}else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_smoke) {
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_smoke_on_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_smoke_off_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_motion) {
					device_icon.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_window_door) {
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_window_close_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_luminance) {

					// Luminance text follows the selected variant: 3x, then 0.8, 0.5 or 0.4 more
					// for three to five digits with 55 px padding.
					int tmp = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;

					String str2 = String.valueOf(tmp);
					SpannableString str2F = new SpannableString(str2);

					if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.equalsIgnoreCase("%")){
			            device_icon.setBackgroundResource(R.drawable.new_home_lux);
					}else{
						device_icon.setBackgroundResource(R.drawable.luxt);
					}

					str2F.setSpan(new RelativeSizeSpan(3.0f), 0, str2F.length(), 0);
					device_icon.setPadding(0, 0, 20, 0);

					if(str2F.length()>= 3){
						device_icon.setPadding(0, 0, 55, 0);
						if(3 == str2F.length()){
							str2F.setSpan(new RelativeSizeSpan(0.8f), 0, str2F.length(), 0);
						}else if(4 == str2F.length()){
							str2F.setSpan(new RelativeSizeSpan(0.5f), 0, str2F.length(), 0);
						}else if(5 == str2F.length()){
							str2F.setSpan(new RelativeSizeSpan(0.4f), 0, str2F.length(), 0);
						}
					}

					CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
					device_icon.setText(con);
					device_icon.setTextColor(getResources().getColor(R.color.white));

				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_temperature) {

					double degree = zwave_all_info_data.cmd_Status_list.get(z).live_str;
					int tmp;

					SpannableString str2F;
					SpannableString str3F;

					if (1 == cd.temperature_scale_is_Celsius) {
						device_icon.setBackgroundResource(R.drawable.new_home_c);

						if (zwave_all_info_data.cmd_Status_list.get(z).scale_str.equalsIgnoreCase("°F")) {
							// Same conversion as the selected variant; for example 77 °F becomes
							// (77 - 32) × 5 / 9 = 25 on a Celsius display.
							tmp = (int) Math.round((degree - 32 ) * 5 / 9);
							String str2 = new Integer(tmp).toString();
							str2F = new SpannableString(str2);

							str3F = new SpannableString("°C");
						} else {
							String str2 = String.valueOf(Math.round(degree));
							str2F = new SpannableString(str2);

							String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
							str3F = new SpannableString(str3);
						}
					} else {
						device_icon.setBackgroundResource(R.drawable.new_home_f);

						if (zwave_all_info_data.cmd_Status_list.get(z).scale_str.equalsIgnoreCase("°C")) {
							tmp = (int) Math.round( degree * 9 / 5 + 32);
    						String str2 = new Integer(tmp).toString();
							str2F = new SpannableString(str2);

							str3F = new SpannableString("°F");
						} else {
							String str2 = String.valueOf(Math.round(degree));
							str2F = new SpannableString(str2);

							String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
							str3F = new SpannableString(str3);
						}
					}

					str2F.setSpan(new RelativeSizeSpan(3.0f), 0, str2F.length(), 0);

					device_icon.setPadding(0, 0, 20, 0);
					if(3 == str2F.length()){
						device_icon.setPadding(0, 0, 55, 0);
						str2F.setSpan(new RelativeSizeSpan(0.85f), 0, str2F.length(), 0);
					}
					str3F.setSpan(new RelativeSizeSpan(2.3f), 0, str3F.length(), 0);


					CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
					device_icon.setText(con);
					device_icon.setTextColor(getResources().getColor(R.color.white));

				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_multilevel_sensor) {
					// Multilevel sensor: four or more characters at 1x, shorter at 2x, unit at
					// 0.3x on the round background.
					int tmp = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;
					String str2 = String.valueOf(tmp);
					String str3 = " " + zwave_all_info_data.cmd_Status_list.get(z).scale_str;

					SpannableString str2F = new SpannableString(str2);
					SpannableString str3F = new SpannableString(str3);
					if(str2.length() >= 4){
						str2F.setSpan(new RelativeSizeSpan(1.0f), 0, str2F.length(), 0);
						str3F.setSpan(new RelativeSizeSpan(0.3f), 0, str3F.length(), 0);
					}else{
						str2F.setSpan(new RelativeSizeSpan(2.0f), 0, str2F.length(), 0);
						str3F.setSpan(new RelativeSizeSpan(0.3f), 0, str3F.length(), 0);
					}

					device_icon.setPadding(0, 0, 20, 10);
					device_icon.setGravity(Gravity.CENTER);

					CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\">"), str3F);
					device_icon.setText(con);
					device_icon.setTextColor(getResources().getColor(R.color.white));
					device_icon.setBackgroundResource(R.drawable.round_1);

		        } else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_humidity) {
		            device_icon.setBackgroundResource(R.drawable.new_home_humidity);

		            int tmp = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;
		            String str2 = String.valueOf(tmp);
		            SpannableString str2F = new SpannableString(str2);

		            String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
		            SpannableString str3F = new SpannableString(str3);

		            str2F.setSpan(new RelativeSizeSpan(3.0f), 0, str2F.length(), 0);

		            device_icon.setPadding(0, 0, 20, 0);
		            if(3 == str2F.length()){
		                device_icon.setPadding(0, 0, 55, 0);
		                str2F.setSpan(new RelativeSizeSpan(0.85f), 0, str2F.length(), 0);
		            }
		            str3F.setSpan(new RelativeSizeSpan(2.3f), 0, str3F.length(), 0);

		            CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
		            device_icon.setText(con);
		            device_icon.setTextColor(getResources().getColor(R.color.white));
		        } else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_battery) {
					device_icon.setTextColor(getResources().getColor(R.color.white));

					int tmp = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;


					String str2 = String.valueOf(tmp);
					SpannableString str2F = new SpannableString(str2);

					String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
					SpannableString str3F = new SpannableString(str3);

					str2F.setSpan(new RelativeSizeSpan(3.0f), 0, str2F.length(), 0);

					device_icon.setPadding(0, 0, 20, 0);
					if(3 == str2F.length()){
			            device_icon.setPadding(0, 0, 55, 0);
						str2F.setSpan(new RelativeSizeSpan(0.85f), 0, str2F.length(), 0);
					}
					str3F.setSpan(new RelativeSizeSpan(2.3f), 0, str3F.length(), 0);

					CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
					device_icon.setText(con);
				
					// Level thresholds: 100, 75-99, 50-74, 25-49 and 0-24; anything else shows the
					// low-power text.
					int bat_level = 0;
					bat_level = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;
					
					if (bat_level == 100)
						device_icon.setBackgroundResource(R.drawable.zwave_battery_100_info);
					else if ((bat_level >= 75) && (bat_level < 100))
						device_icon.setBackgroundResource(R.drawable.zwave_battery_80_info);
					else if ((bat_level >= 50) && (bat_level < 75))
						device_icon.setBackgroundResource(R.drawable.zwave_battery_40_info);
					else if ((bat_level >= 25) && (bat_level < 50))
					{
						device_icon.setTextColor(getResources().getColor(R.color.white));
						device_icon.setBackgroundResource(R.drawable.zwave_battery_20_info);
					}
		            else if ((bat_level >= 0) && (bat_level < 25))
					{
				    	device_icon.setTextColor(getResources().getColor(R.color.white));			    	
						device_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);
					}
					else
					{
				    	device_icon.setTextColor(getResources().getColor(R.color.white));
						device_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);			    	
					
			    		String info2 = getResources().getString(R.string.zwave_power_low);
			    		SpannableString Spannable_info2 = new SpannableString(info2);
			    		Spannable_info2.setSpan(new RelativeSizeSpan(2.5f), 0, Spannable_info2.length(), 0);
			    		CharSequence Text = TextUtils.concat(Spannable_info2);   		
				    		
			    		device_icon.setText(Text);		    	
					}

		            device_icon.setBackgroundResource(R.drawable.new_home_battery);
		        } else if ((1 == zwave_all_info_data.cmd_Status_list.get(z).support_alarm ||
		                1 == zwave_all_info_data.cmd_Status_list.get(z).support_buzzer) &&
		                0 == zwave_all_info_data.cmd_Status_list.get(z).isControllble) {

					this.alarm_switch = true;
						
					// Only a status of exactly 1 shows the sounding buzzer; other values,
					// including 2, show idle.
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_idle);
				
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_co) {
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.co_on);
					else
						device_icon.setBackgroundResource(R.drawable.co_off);			
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_co2) {
					device_icon.setBackgroundResource(R.drawable.co_off);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_heat) {
					device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_water) {
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_flooded_info);
					else
						device_icon.setBackgroundResource(R.drawable.housenoflooding);			
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_freeze) {
					device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);							
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_tamper) {
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.tamper_on);
					else
						device_icon.setBackgroundResource(R.drawable.tamper_off);						
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_aux) {
					device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);							
				}else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_tilt) {
					device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);							
				}else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_glass_break) {
					device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);							
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_curtain) {
					// Curtains mark both support_curtain and isControllable here, and only status
					// 1 is drawn open.
					support_curtain = true;							
					isControllable = true;						
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_curtain_on_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_curtain_off_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_co2) {
					device_icon.setBackgroundResource(R.drawable.co_off);
				} else if ( 1 == zwave_all_info_data.cmd_Status_list.get(z).isControllble
						&& (1 == zwave_all_info_data.cmd_Status_list.get(z).support_alarm ||
		                1 == zwave_all_info_data.cmd_Status_list.get(z).support_buzzer)	) {
					// Controllable alarm: exactly 1 shows the sounding icon, anything else the
					// idle buzzer.
					support_alarm = true;
					isControllable = true;
	
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					else
						device_icon.setBackgroundResource(R.drawable.buzzer_d);
					
				}  else if (alarm_switch && 1 == zwave_all_info_data.cmd_Status_list.get(z).support_switch) {
					device_icon.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
					
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_switch) {
					support_switch = true;
		
					if ( 1 == zwave_all_info_data.cmd_Status_list.get(z).support_multilevel_switch) {
						support_multilevel_switch = true;
					}

					// mark the status colorful if any status of the device supports colour
					int length = zwave_all_info_data.cmd_Status_list.size();
					// The write lands in the shared device list, so the colour flag persists for
					// later drawing; data records whether any status of the node supports colour.
					int data = -1;
					for (int ix = 0; ix < length; ix ++) {
						if (zwave_all_info_data.cmd_Status_list.get(ix).support_colorful > 0) {
							zwave_all_info_data.cmd_Status_list.get(z).support_colorful = 1;
							data = 1;
						}
					}

					// Colour bulbs use the unselected assets: on shows the node's RGB mix, off
					// shows black.
					if ((data > 0)) {
						if(zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
				    		showColorOnBulb(device_icon, imgTemp, Color.rgb(zwave_all_info_data.is_Red, zwave_all_info_data.is_Green, zwave_all_info_data.is_Blue), false);
						else {
							showColorOnBulb(device_icon, imgTemp, Color.BLACK, false);
						}
					} else if (1 == cmdStatus.support_wall_switch) {
						if (zwave_all_info_data.support_other_type == 1){
							if(zwave_all_info_data.cmd_Status_list.get(z).cmd_class == 0x26){
								if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
									device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
								else
									device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);

								// 99 is shown as 100 and written back to the shared status, as in
								// the selected variant.
								if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status == 99)
									zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status = 100;

								String str2 = String.format("%d", zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status);
								SpannableString str2F = new SpannableString(str2);

								String str3 = "%";
								SpannableString str3F = new SpannableString(str3);

								device_icon.setPadding(0, 0, 5, 10);
								// Gravity.BOTTOM | Gravity.RIGHT puts the
								// percentage in the lower right corner.
								device_icon.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

								str2F.setSpan(new RelativeSizeSpan(1.0f), 0, str2F.length(), 0);
								str3F.setSpan(new RelativeSizeSpan(0.5f), 0, str3F.length(), 0);

								CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\">"), str3F);
								device_icon.setText(con);
								device_icon.setTextColor(getResources().getColor(R.color.dimmer_text));
							}else {
								if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
									device_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
								else
									device_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
							}
						} else {
							if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
								device_icon.setBackgroundResource(R.drawable.water_valve_on);
							else
								device_icon.setBackgroundResource(R.drawable.water_valve_off);
						}
			
					} else if (support_multilevel_switch && zwave_all_info_data.basic != 3) {
						
						// Dimmer: the level appears as percent at the lower right in the dimmer
						// text colour.
						if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
							device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
						
						if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status == 99)
							zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status = 100;
		
						String str2 = String.format("%d", zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status);
						SpannableString str2F = new SpannableString(str2);
						
						String str3 = "%";
						SpannableString str3F = new SpannableString(str3);
						
						device_icon.setPadding(0, 0, 5, 10);
						device_icon.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			
						str2F.setSpan(new RelativeSizeSpan(1.0f), 0, str2F.length(), 0);
						str3F.setSpan(new RelativeSizeSpan(0.5f), 0, str3F.length(), 0);
						
						CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\">"), str3F);
						device_icon.setText(con);
						device_icon.setTextColor(getResources().getColor(R.color.dimmer_text));
						
			
					} else if (DeviceUtil.isGarageSwitch(zwave_all_info_data.cmd_Status_list)) {						
						if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
							device_icon.setBackgroundResource(R.drawable.basicset_on);
						else
							device_icon.setBackgroundResource(R.drawable.basicset_off);
					} else if (zwave_all_info_data.cmd_Status_list.get(z).support_power_management == 1) {
						if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
							device_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					} else {							
						// Plain switch fallback: power-plug icons, on when the status is above 0.
						if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
							device_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
					}
					
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_colorful) {
					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
						device_icon.setBackgroundResource(R.drawable.zwave_colorful_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_colorful_info_off);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_colorful_switch) {
					// Colour switches get the same on/off colour icons as colour statuses.
					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
						device_icon.setBackgroundResource(R.drawable.zwave_colorful_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_colorful_info_off);
				} else if ((1 == zwave_all_info_data.cmd_Status_list.get(z).support_switch)
							&&  ( 1 == zwave_all_info_data.cmd_Status_list.get(z).support_alarm ||
								      1 == zwave_all_info_data.cmd_Status_list.get(z).support_buzzer)) {
					device_icon.setBackgroundResource(R.drawable.zwave_alarm_sensor_off_info);
		        } else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_wall_controller) {
		   
			    		device_icon.setBackgroundResource(R.drawable.zwave_wall_controller);
			    		
			    		// Wall controller shows its raw status value as a 2.3x number in deep sky
			    		// blue.
			    		int tmp = zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status;
						String str2 = "" + tmp;
						SpannableString str2F = new SpannableString(str2);

						device_icon.setPadding(0, 0, 0, 0);
						device_icon.setGravity(Gravity.CENTER);

						str2F.setSpan(new RelativeSizeSpan(2.3f), 0, str2F.length(), 0);

						device_icon.setText(str2F);
			    		
			    		device_icon.setTextColor(getResources().getColor(R.color.deepskyblue));
			    		
		   
				} else if (zwave_all_info_data.cmd_Status_list.get(z).support_scene_control > 0) {	
	    		
					boolean is_graphic_scene = DeviceUtil.isGraphicSceneCOntrol(zwave_all_info_data.manufacturerId);

					// Delegates to the unselected scene-control styling; support_scene_control
					// chooses the style and the live value the content.
					SceneControlforVariousDevice(zwave_all_info_data.device_type,
													zwave_all_info_data.cmd_Status_list.get(z).parameters,
													zwave_all_info_data.cmd_Status_list.get(z).support_scene_control,
													(int) zwave_all_info_data.cmd_Status_list.get(z).live_str,
													device_icon, is_graphic_scene);
					
				}else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_ch4){
		            // CH4 here is read from the raw status; the text sizing matches the selected
		            // variant.
		            device_icon.setBackgroundResource(R.drawable.mol);

					int tmp = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;
					String str2 = String.valueOf(tmp);
					SpannableString str2F = new SpannableString(str2);

					String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
					SpannableString str3F = new SpannableString(str3);

		            str2F.setSpan(new RelativeSizeSpan(2.0f), 0, str2F.length(), 0);

					device_icon.setPadding(0, 10, 90, 0);
					if(3 == str2F.length()){
						device_icon.setPadding(0, 0, 55, 0);
						str2F.setSpan(new RelativeSizeSpan(0.85f), 0, str2F.length(), 0);
					}
					str3F.setSpan(new RelativeSizeSpan(2.3f), 0, str3F.length(), 0);

					CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
					device_icon.setText(con);
					device_icon.setTextColor(getResources().getColor(R.color.white));
					
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_panic) {

					if(zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
						device_icon.setBackgroundResource(R.drawable.panic_on);
					else
						device_icon.setBackgroundResource(R.drawable.panic_off);	
					
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_thermostat) {

					device_icon.setBackgroundResource(R.drawable.airconditioner);

					
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_garage) {
					
					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
						device_icon.setBackgroundResource(R.drawable.garage_door_open);
					else
						device_icon.setBackgroundResource(R.drawable.garage_door_close);
				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).support_setpoint_thermostat)) {

					SpannableString str2F; 
					int tmp;
					double value = 0;

					try
					{
						value = zwave_all_info_data.cmd_Status_list.get(z).live_str;
					}
					catch (NumberFormatException ex) {
                        value = 0;
                    }

					if (zwave_all_info_data.cmd_Status_list.get(z).scale_str.equalsIgnoreCase("°F")) {
                        // °F setpoints are shown in °C and clamped at 0; for example 68 °F shows
                        // 20.
                        tmp = (int) Math.round((value - 32 ) * 5 / 9);
						if(tmp < 0)
							tmp = 0;

						String str2 = new Integer(tmp).toString();

						str2F = new SpannableString(str2);

						device_icon.setPadding(0, 0, 20, 0);
						device_icon.setGravity(Gravity.CENTER);

						str2F.setSpan(new RelativeSizeSpan(1.6f), 0, str2F.length(), 0);
						device_icon.setText(str2F);
		            	device_icon.setTextColor(getResources().getColor(android.R.color.white));
						device_icon.setBackgroundResource(R.drawable.thermostat_c);
					} else {
						String str2 = String.valueOf(Math.round(value));

						str2F = new SpannableString(str2);

						device_icon.setPadding(0, 0, 20, 0);
						device_icon.setGravity(Gravity.CENTER);

						str2F.setSpan(new RelativeSizeSpan(1.6f), 0, str2F.length(), 0);
						device_icon.setText(str2F);
		            	device_icon.setTextColor(getResources().getColor(android.R.color.white));
						device_icon.setBackgroundResource(R.drawable.thermostat_c);						
					}
				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).support_power_meter)) {
					
					if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.contains("kWh")){
						device_icon.setBackgroundResource(R.drawable.new_home_power_kwh);
            		}else if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.contains("Water")){
            			device_icon.setBackgroundResource(R.drawable.new_home_water_m3);
            		}else if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.equals("V")){
            			device_icon.setBackgroundResource(R.drawable.new_home_volt);
            		}else if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.equals("A")){
            			device_icon.setBackgroundResource(R.drawable.new_home_ampere);
            		}else if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.equals("kVAh")){
            			device_icon.setBackgroundResource(R.drawable.zwave_power_kvah_info);
            		}else{
            			device_icon.setBackgroundResource(R.drawable.new_home_power);
            		}
		            
		            String str2 = DeviceUtil.convertDoubleValueforPowerMeter(zwave_all_info_data.cmd_Status_list.get(z).live_str);
		            SpannableString str2F = new SpannableString(str2);

		            String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
		            SpannableString str3F = new SpannableString(str3);
		            
		        	
		        	// Same length-based sizes as the selected variant, e.g. a three-character
		        	// value at 1.6x with 45 px padding.
		        	if(str2F.length()>=3){
		        		device_icon.setPadding(0, 0, 45, 0);
		        		if(str2F.length() == 3)
							str2F.setSpan(new RelativeSizeSpan(1.6f), 0, str2F.length(), 0);
						else if(str2F.length() == 4)
							str2F.setSpan(new RelativeSizeSpan(1.4f), 0, str2F.length(), 0);
						else if(str2F.length() == 5)
							str2F.setSpan(new RelativeSizeSpan(1.2f), 0, str2F.length(), 0);
						else if(str2F.length() == 6)
							str2F.setSpan(new RelativeSizeSpan(1.0f), 0, str2F.length(), 0);
						else
							str2F.setSpan(new RelativeSizeSpan(0.8f), 0, str2F.length(), 0);
					}else{		        		
						str2F.setSpan(new RelativeSizeSpan(2.5f), 0, str2F.length(), 0);
						device_icon.setPadding(0, 0, 20, 0);
					    if(3 == str2F.length()){
							device_icon.setPadding(0, 0, 55, 0);
					        str2F.setSpan(new RelativeSizeSpan(0.8f), 0, str2F.length(), 0);
					    }
		        	}

		            CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
		            device_icon.setText(con);
					device_icon.setTextColor(getResources().getColor(R.color.white));

				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).support_door_lock)) {
					
					device_icon.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
					
				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).support_remote_control)) {

					// Remote control status 1 and 2 pick their own icons; anything else idle.
					if(zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status == 1)
						device_icon.setBackgroundResource(R.drawable.zwave_remote_1);
					else if(zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status == 2)
						device_icon.setBackgroundResource(R.drawable.zwave_remote_2);
					else
	                    device_icon.setBackgroundResource(R.drawable.zwave_remote_idle);
				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).support_intrusion)) {
					
					boolean is_vibration = DeviceUtil.isVibration(zwave_all_info_data.cmd_Status_list.get(z).parameters);

					if(zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status == 1){
						if(is_vibration)
							device_icon.setBackgroundResource(R.drawable.zwave_vibration_on);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_motion_trigger_info);	
					}else{
						if(is_vibration)
							device_icon.setBackgroundResource(R.drawable.zwave_vibration_off);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_motion_normal_info);
					}				

				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).suppor_wired_door_window_detector)) {

					if (1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.sensorc_on_scene);
					else
						device_icon.setBackgroundResource(R.drawable.sensorc_off_scene);

				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).routing_sensor_binary) {
					// Routing sensor binary: open icon for status 1, sensor-off icon otherwise,
					// and isControllable set.
					isControllable = true;	
		        	if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
		        		device_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
		        	else
		        		device_icon.setBackgroundResource(R.drawable.sensorc_off);
	        	} else {
	        		// Generic icon when no flag matched.
	        		device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);
	        	}

			}
		}
		// Returns btn, the same object as device_icon.
		return btn;
	}

    /**
     * Selected-look door-lock icon by event type. Several events share images: unlocked and locked
     * manually share one, user and master unlocks share one, and app and button events share the
     * unlock images. Event types without a case keep the current background.
     */
    private void parseDoorEventImageSelect(ZwaveAllInfoData.CmdStatus status, Button button) {
        switch (status.doorLockEventType) {
            case Unlocked_manually:
                button.setBackgroundResource(R.drawable.zwave_locked_manually_s);
                break;
            case Unlocked_by_button:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
                break;
            case Unlocked_by_app:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
                break;
            case Unlocked_by_user:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
                break;
            case Unlocked_by_master:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
                break;
            case Unlocked_by_card:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_card_s);
                break;
            case Unlocked_by_fingerprint:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_s);
                break;
            case Locked_manually:
                button.setBackgroundResource(R.drawable.zwave_locked_manually_s);
                break;
            case Locked_by_app:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
                break;
            case Locked_by_button:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
                break;
            case Relocked_automatically:
                button.setBackgroundResource(R.drawable.zwave_relocked_automatically_s);
                break;
            case Low_battery:
                button.setBackgroundResource(R.drawable.zwave_door_low_battery_s);
                break;
            case Break_in_alarm:
                button.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_s);
                break;
        }
    }

    /**
     * Unselected version of parseDoorEventImageSelect, with the same event-to-image pairing.
     */
    private void parseDoorEventImage(ZwaveAllInfoData.CmdStatus status, Button button) {
        switch (status.doorLockEventType) {
            case Unlocked_manually:
                button.setBackgroundResource(R.drawable.zwave_locked_manually);
                break;
            case Unlocked_by_button:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
                break;
            case Unlocked_by_app:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
                break;
            case Unlocked_by_user:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
                break;
            case Unlocked_by_master:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
                break;
            case Unlocked_by_card:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_card);
                break;
            case Unlocked_by_fingerprint:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint);
                break;
            case Locked_manually:
                button.setBackgroundResource(R.drawable.zwave_locked_manually);
                break;
            case Locked_by_app:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
                break;
            case Locked_by_button:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
                break;
            case Relocked_automatically:
                button.setBackgroundResource(R.drawable.zwave_relocked_automatically);
                break;
            case Low_battery:
                button.setBackgroundResource(R.drawable.zwave_door_low_battery);
                break;
            case Break_in_alarm:
                button.setBackgroundResource(R.drawable.zwave_door_break_in_alarm);
                break;
        }
    }


    /**
     * Unselected styling of a scene-controller button. command_class is the support_scene_control
     * value, devContent the live value, buffer the parameters and supported whether DeviceUtil
     * draws the value as a graphic. The gateway type takes an alarm-event background and returns
     * early; other devices get text first and a background by type.
     */
    private void SceneControlforVariousDevice(AnotherGatewayType anotherGatewayType, byte[] buffer, int command_class, int devContent, Button button, boolean supported) {
        if(anotherGatewayType.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
        {
            switch (devContent){
                case 1:
                    button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
                    break;
                case 2:
                    button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
                    break;
                case 3:
                    button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
                    break;
                case 4:
                    button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
                    break;
                default:
                    button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
                    break;
            }

            return;
        }
        // Non-button types show the number, or its graphic, centred at 2x; 0 is blanked.
        if (command_class != 2) {
            button.setPadding(0, 30, 0, 0);
            SpannableString contents;
            if (supported) {
                contents = new SpannableString(DeviceUtil.convertSceneValueToGraphic(devContent, getResources()));
            } else {
                contents = new SpannableString(String.valueOf(devContent));
            }
            if (devContent == 0) {
                contents = new SpannableString("");
            }
            button.setGravity(Gravity.CENTER);
            contents.setSpan(new RelativeSizeSpan(2.0f), 0, contents.length(), 0);
            button.setText(contents);
            button.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            // Button type (2): the shown count is 1 for devContent 0, blank for 1 and 2, and
            // devContent - 1 otherwise; e.g. 5 shows 4 and -1 shows -2, which is blanked. Unlike
            // the selected variant, 0 shows 1 here.
            button.setPadding(0, 25, 0, 0);
            // shown count; devContent itself stays unchanged for the background below
            int displayValue;
            if (devContent == 0) {
                displayValue = 1;
            } else if (devContent < 1 || devContent > 2) {
                displayValue = devContent - 1;
            } else {
                displayValue = 0;
            }
            SpannableString contents2 = new SpannableString(String.valueOf(displayValue));
            if (displayValue <= 0) {
                contents2 = new SpannableString("");
            }
            button.setGravity(Gravity.CENTER);
            contents2.setSpan(new RelativeSizeSpan(2.0f), 0, contents2.length(), 0);
            button.setText(contents2);
            button.setTextColor(getResources().getColor(android.R.color.white));
        }
        // Background by type. The default label sits between the cases, but Java still jumps to
        // the matching case wherever it is written, so default only handles types without a case.
        switch (command_class) {



            // Status type 9: values 1 to 4 each pick an icon, others the default, and the text is
            // cleared.
            case 9: {
                if (devContent == 1) {
                    button.setBackgroundResource(R.drawable.zwave_ness_status_fire);
                } else if (devContent == 2) {
                    button.setBackgroundResource(R.drawable.zwave_ness_status_panic);
                } else if (devContent == 3) {
                    button.setBackgroundResource(R.drawable.zwave_ness_status_medical);
                } else if (devContent == 4) {
                    button.setBackgroundResource(R.drawable.zwave_ness_status_duress);
                } else {
                    button.setBackgroundResource(R.drawable.zwave_ness_status_default);
                }
                button.setText("");
            }
            break;

            case 10:
            case 11:
                    // Types 10 and 11: parameters[1] 1 and 2 pick up and down arrows, other values
                    // the plain icon.
                    if (buffer[1] == 1) {
                        button.setBackgroundResource(R.drawable.sceneremote_up);
                    } else if (buffer[1] == 2) {
                        button.setBackgroundResource(R.drawable.sceneremote_down);
                    } else {
                        button.setBackgroundResource(R.drawable.sceneremote);
                    }
                    break;
            case 13: {
                // Type 13: when parameters[1] is 3 the text becomes devContent followed by x2.
                if (buffer[1] == 3) {
                    button.setText(devContent + "x2");
                }
                button.setBackgroundResource(R.drawable.sceneremote);
            }
            break;

            default: {
                button.setBackgroundResource(R.drawable.sceneremote);
            }
            break;

            case 1:
                button.setBackgroundResource(R.drawable.sceneremote);
                break;

            case 2:
                // Button type: 165 px bottom padding lifts the text; devContent 1 and 2 pick the
                // release and held icons.
                button.setPadding(0, 0, 0, 165);
                if (devContent == 1) {
                    button.setBackgroundResource(R.drawable.sceneremote_button_release);
                } else if (devContent == 2) {
                    button.setBackgroundResource(R.drawable.sceneremote_button_held_down);
                } else {
                    button.setBackgroundResource(R.drawable.sceneremote_button);
                }
                break;
            case 4: {

                button.setPadding(0, 0, 0, 0);
                // Keypad text is black on the keypad icon, with no padding.
                button.setTextColor(getResources().getColor(android.R.color.black));
                button.setBackgroundResource(R.drawable.sceneremote_keypad);


            }
            break;
            case 3: {
                // Swipe: values 0 to 6 each choose a direction icon; other values keep the
                // previous background. The text is cleared either way.
                switch (devContent) {
                    case 0:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_d4);
                        break;
                    case 1:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_up);
                        break;
                    case 2:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_down);
                        break;
                    case 3:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_l);
                        break;
                    case 4:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_r);
                        break;
                    case 5:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r);
                        break;
                    case 6:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l);
                        break;
                }
                button.setText("");

            }
            break;
        }
    }


    /**
     * Builds, but does not show, the failure dialog for id 32 (item already chosen), 33 (room
     * without a sensor) or 34 (room without a switch); any other id returns null. The OK handlers
     * do nothing else.
     */
    private AlertCustomDialog createDialog(int id)
    {
        AlertCustomDialog dialog = null;
        switch (id)
        {
            case 32:
            {
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                        .setMessage(getResources().getString(R.string.scene_item_repeated_selection))
                        .setPositiveButton(getResources().getString(R.string.ok), (dialog12, which) -> {

                        })
                        .create();

            }
            break;
            case 33:
            {
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                        .setMessage(getResources().getString(R.string.scene_room_selete_nosensor))
                        .setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {

                        })
                        .create();
            }
            break;
            case 34:
            {
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                        .setMessage(getResources().getString(R.string.scene_room_selete_noswitch))
                        .setPositiveButton(getResources().getString(R.string.ok), (dialog2, which) -> {

                        })
                        .create();
            }
            break;
        }
        return dialog;
    }


	/**
	 * Dispatcher for a tapped device status. With is_event true, which is how
	 * SceneButtonOnclickListener calls it, it returns the dialog to show, opens a device-specific
	 * dialog itself and returns null, or saves the trigger at once. With is_event false only
	 * mainButton is repainted. The order of the support tests decides the dialog a status with
	 * several flags gets; statuses that reach no case return null.
	 */
	public AlertCustomDialog update_button_image_and_show_diaLog(
			ZwaveSceneAllInfoData.CmdStatus tempCmdData,
			Button mainButton, boolean is_event) {

		// While a wall-controller trigger exists, any other status is refused with a message and
		// nothing is returned.
		if (all_no_show == 1 && tempCmdData.support_wall_controller != 1) {
			new AlertCustomDialog(this)
					.setMessage(R.string.smart_button_no_choose_for_others_device)
					.setPositiveButton(R.string.ok, null).create().show();
			return null;
		}

		// Smoke sensor image
		else if (1 == tempCmdData.support_smoke) {
			// Smoke, like most binary sensors below, goes to the two-option dialog on event.
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
			else {
				if (1 == tempCmdData.cmd_on_off_status) {
					mainButton
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.zwave_smoke_on_info));
				} else
					mainButton
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.zwave_smoke_off_info));
			}

		}
		// 0x30 general purpose image
		else if (1 == tempCmdData.support_general_purpose) {
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
			else {
				ZwaveAllInfoData zAllInfoData = null;
				ZwaveAllInfoData.CmdStatus CmdData = null;
				// Non-event path: finds the node and shows the mold icons when the status is class
				// 0x30 and the node has a mold-detection entry; the outer break stops after the
				// first node with a matching id.
				ListIterator<ZwaveAllInfoData> itZwaveInfo = zData_get.ZwaveAllInfoDataArray
						.listIterator(0);
				while (itZwaveInfo.hasNext()) {
					zAllInfoData = itZwaveInfo.next();
					if (zAllInfoData.node_id == tempCmdData.node_id) {
						ListIterator<ZwaveAllInfoData.CmdStatus> itCmdStatus = zAllInfoData.cmd_Status_list
								.listIterator(0);
						while (itCmdStatus.hasNext()) {
							CmdData = itCmdStatus.next();
							if (tempCmdData.cmd_class == 0x30
									&& CmdData.support_mold_detection > 0) {
								if (tempCmdData.cmd_on_off_status != 0)
									mainButton
											.setBackgroundResource(R.drawable.zwave_mold_on_info);
								else
									mainButton
											.setBackgroundResource(R.drawable.zwave_mold_off_info);
								break;
							}
						}
						break;
					}
				}
			}
		}
		// Inactive alarm
		else if (tempCmdData.cmd_class == 0xFE
				&& tempCmdData.support_inactive_alarm > 0) {
			// Inactive-alarm statuses of class 0xFE only have an event dialog; nothing is drawn
			// otherwise.
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
		}
		else if (1 == tempCmdData.support_tilt_detection) {
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
			else {
				// tilt_detector
				if (tempCmdData.cmd_on_off_status != 0)
					mainButton
							.setBackgroundResource(R.drawable.zwave_tilt_on_info);
				else
					mainButton
							.setBackgroundResource(R.drawable.zwave_tilt_off_info);
			}
		} else if (1 == tempCmdData.support_notification_v4) {
			if (is_event) {
				// The repeat check runs before the device's own dialog is created; its callback
				// appends and saves, and null is returned so the caller shows nothing more.
				if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
					new YaleDoorLockSceneDialog(
							ZwaveSceneIfSeleteDeviceRoomCamera.this,
							tempCmdData, new YaleDoorLockSceneDialog.Callback() {
								@Override
								public void onFinish() {
									// Add destination device data.
									scene_single_data.event_cmd_Status_list.add(tempCmdData);
									scene_single_data.num_event++;
									finishAndSendSceneData();
								}
							});
				}
			}
		}
		else if (1 == tempCmdData.support_motion) {
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
			else {
				if (1 == tempCmdData.cmd_on_off_status)
					mainButton
							.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				else
					mainButton
							.setBackgroundResource(R.drawable.zwave_motion_normal_info);
			}
		} else if (1 == tempCmdData.support_window_door) {
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
			else {
				if (1 == tempCmdData.cmd_on_off_status)
					mainButton
							.setBackgroundResource(R.drawable.zwave_window_open_info);
				else
					mainButton
							.setBackgroundResource(R.drawable.zwave_window_close_info);
			}
		} else if (1 == tempCmdData.support_luminance) {

			// Luminance uses the threshold dialog. A null from it means a repeat, and the button
			// is left untouched; otherwise the button is repainted with the copy's live text
			// before the dialog is returned.
			AlertCustomDialog dialog = switch_multilevel_AlertDialog(
					tempCmdData, mainButton);
			if (dialog == null)
				return null;

			SpannableString se1 = null;
			SpannableString se2 = null;
			se1 = new SpannableString(tempCmdData.live_str);
			se2 = new SpannableString(tempCmdData.scale_str);
			se1.setSpan(new RelativeSizeSpan((float) 3), 0, se1.length(), 0);

			if (tempCmdData.scale_str.equalsIgnoreCase("%"))
				mainButton.setBackgroundResource(R.drawable.new_home_lux);
			else
				mainButton.setBackgroundResource(R.drawable.luxt);
			mainButton.setPadding(0, 0, 20, 0);

			if (3 == se1.length()) {
				mainButton.setPadding(0, 0, 55, 0);
				se1.setSpan(new RelativeSizeSpan((float) 0.85), 0, se1.length(),
						0);
			}

			se2.setSpan(new RelativeSizeSpan((float) 2.3), 0, se2.length(), 0);
			mainButton.setText(TextUtils.concat(
					se1,
					(Html.fromHtml("<font face=\"arial\"><big></big>"))
			));
			return dialog;
		} else if (1 == tempCmdData.support_multilevel_sensor) {
			AlertCustomDialog dialog = switch_multilevel_AlertDialog(
					tempCmdData, mainButton);
			if (dialog == null)
				return null;

				SpannableString se1 = null;
				SpannableString se2 = null;
				// Multilevel sensor: live text of four or more characters at 1x, shorter at 2x,
				// unit at 0.3x.
				String temperature_str = tempCmdData.live_str;
				String scale_str = " " + tempCmdData.scale_str;
				se1 = new SpannableString(temperature_str);
				se2 = new SpannableString(scale_str);
				if (temperature_str.length() >= 4) {
					se1.setSpan(new RelativeSizeSpan((float) 1), 0,
							se1.length(), 0);
					se2.setSpan(new RelativeSizeSpan((float) 0.3), 0,
							se2.length(), 0);
				} else {
					se1.setSpan(new RelativeSizeSpan((float) 2), 0,
							se1.length(), 0);
					se2.setSpan(new RelativeSizeSpan((float) 0.3), 0,
							se2.length(), 0);
					
				}

				mainButton.setPadding(0, 0, 20, 10);
				mainButton.setGravity(Gravity.CENTER);
				mainButton.setText(TextUtils.concat(
						se1,
						Html.fromHtml("<font face=\"arial\">"), se2
				));

			mainButton.setBackgroundResource(R.drawable.round_1);

			return dialog;

		} 
		 else if(1 == tempCmdData.support_temperature
				 ){

			// Temperature returns the threshold dialog without repainting the button.
			AlertCustomDialog dialog = switch_multilevel_AlertDialog(
					tempCmdData, mainButton);
			if (dialog == null)
				return null;

			return dialog;

		} else if(tempCmdData.support_scene_control > 0){
			
			// Scene controllers: the node's first 0x5B status decides the dialog. A graphic
			// controller gets the shape dialog, support_scene_control 3 the swipe dialog, the
			// gateway type its alarm dialog, a manufacturer-flagged panel its status dialog, and
			// everything else the numeric threshold dialog.
			boolean isNessDev = false;
			boolean onSceneSwipe = false;
			boolean onStaterSceneControl = false;
			boolean onAbusGateway = false;
			ZwaveAllInfoData TempZwaveData = null;
  			// Only the first node with a matching node_id is examined, and within it only the
  			// first 0x5B status.
  			ListIterator<ZwaveAllInfoData> itZwaveData = zData_get.ZwaveAllInfoDataArray.listIterator(0);
  			while (itZwaveData.hasNext()) {
				TempZwaveData = itZwaveData.next();

				if(TempZwaveData.node_id == tempCmdData.node_id){
		  			ListIterator<ZwaveAllInfoData.CmdStatus> itAllStatus = TempZwaveData.cmd_Status_list.listIterator(0);
		  			
		  			while(itAllStatus.hasNext()){
		  				ZwaveAllInfoData.CmdStatus tempAllCmdData = itAllStatus.next();
		  				if(tempAllCmdData.cmd_class == 0x5B){
		  					
		  					// Graphic controllers take precedence over swipe; the gateway and
		  					// panel flags are recorded independently and are tested afterwards in
		  					// that order.
		  					if(DeviceUtil.isGraphicSceneCOntrol(TempZwaveData.manufacturerId))
		  						onStaterSceneControl = true;
		  					else if (tempAllCmdData.support_scene_control == 3)
		  						onSceneSwipe = true;
		  					
		  					if(TempZwaveData.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
		  						onAbusGateway = true;
		  					
		  					if(DeviceUtil.isNessDevice(TempZwaveData.manufacturerId))
		  						isNessDev = true;
		  					
		  					break;
		  				}
		  			}
		  			break;
	  			}
  			}

			AlertCustomDialog dialog;
  			if(onStaterSceneControl)
	  			dialog = for_sceneShape_AlertDialog(tempCmdData);
  			else if(onSceneSwipe)
				dialog = for_sceneSwipe_AlertDialog(tempCmdData);
  			else if(onAbusGateway){
  				// Gateway controllers: repeat check, then the gateway dialog, whose callback
  				// appends and saves; dialog is set to null so the caller shows nothing.
  				if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
  					new AbusGatewaySceneAlarmDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this,
  					tempCmdData, new AbusGatewaySceneAlarmDialog.dialog_complete() {

  						@Override
  						public void complete_event() {
  							// Add destination device data.
  							scene_single_data.event_cmd_Status_list.add(tempCmdData);
  							scene_single_data.num_event++;
  							finishAndSendSceneData();
  						}
  					});
  				}
  				dialog = null;
  			}
  			else{
  				if(!isNessDev)
  					dialog = switch_multilevel_AlertDialog(tempCmdData,
					mainButton);
  				else{ // Ness alarm
  					// Panel controllers: repeat check, then the status dialog, whose callback
  					// appends and saves; null is returned directly.
  					if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
							new NessAlarmStatusDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this,
							tempCmdData, new NessAlarmStatusDialog.Callback() {
								
								@Override
								public void onFinish() {
									// Add destination device data.
									scene_single_data.event_cmd_Status_list.add(tempCmdData);
									scene_single_data.num_event++;
									finishAndSendSceneData();
								}
							});
						}
  					return null;
  				}
  			}

			if (dialog == null)
				return null;

			return dialog;

		} else if (1==tempCmdData.support_ch4){
			// CH4 threshold dialog; both states use the same icon.
			AlertCustomDialog dialog = switch_multilevel_AlertDialog(
					tempCmdData, mainButton);
			if (dialog == null)
				return null;

			
			if (1 == tempCmdData.cmd_on_off_status)
				mainButton
						.setBackgroundResource(R.drawable.mol);
			else
				mainButton.setBackgroundResource(R.drawable.mol);
			return dialog;
		}else{
			if(1==tempCmdData.support_humidity){
				// Humidity: threshold dialog, then the humidity icon and live text at 3x, or 2.55x
				// with 55 px padding for three characters.
				AlertCustomDialog dialog = switch_multilevel_AlertDialog(
						tempCmdData, mainButton);
				if (dialog == null)
					return null;
				
				 
				mainButton.setBackgroundResource(R.drawable.new_home_humidity);
				 
				SpannableString se1 = null;
				SpannableString se2 = null;
				se1 = new SpannableString(tempCmdData.live_str);
				se2 = new SpannableString(tempCmdData.scale_str); 
				se1.setSpan(new RelativeSizeSpan((float)3), 0, se1.length(), 0);
				mainButton.setPadding(0, 0, 20, 0 );
				
				if(3 == se1.length()){
					mainButton.setPadding(0, 0, 55, 0 );
					se1.setSpan(new RelativeSizeSpan((float)0.85), 0, se1.length(), 0);
				} 
				
				se2.setSpan(new RelativeSizeSpan((float)2.3), 0, se2.length(), 0);
				mainButton.setText(TextUtils.concat( 
						se1,   
						(Html.fromHtml("<font face=\"arial\"><big></big>"))
						));
				return dialog;
				}
			else if(1 ==  tempCmdData.support_battery ){
				// Battery: threshold dialog plus the battery text and icon on the button.
				AlertCustomDialog dialog = switch_multilevel_AlertDialog(
						tempCmdData, mainButton);

				 mainButton.setTextColor(getResources().getColor(R.color.white));
				 
				SpannableString se1 = null;
				SpannableString se2 = null;
				se1 = new SpannableString(tempCmdData.live_str);
				se2 = new SpannableString(tempCmdData.scale_str); 
				se1.setSpan(new RelativeSizeSpan((float)3), 0, se1.length(), 0);
				mainButton.setPadding(0, 0, 20, 0 );
				
				if(3 == se1.length()){
					mainButton.setPadding(0, 0, 55, 0 );
					se1.setSpan(new RelativeSizeSpan((float)0.85), 0, se1.length(), 0);
				} 
				
				se2.setSpan(new RelativeSizeSpan((float)2.3), 0, se2.length(), 0);
				mainButton.setText(TextUtils.concat( 
						se1,   
						(Html.fromHtml("<font face=\"arial\"><big></big>"))
						));
				/*
				 * Battery icon by level: 100 full, 75-99, 50-74, 25-49, 0-24;
				 * any other value shows the low power text.
				 */
				int bat=Integer.parseInt(tempCmdData.live_str);
				// The live text must hold an integer here; Integer.parseInt throws
				// NumberFormatException on text such as 87.5.
				if (bat ==100)
					mainButton.setBackgroundResource(R.drawable.zwave_battery_100_info);
				else if (75 <= bat && 100 > bat)
					mainButton.setBackgroundResource(R.drawable.zwave_battery_80_info);
				else if (50 <= bat && 75 > bat)
					mainButton.setBackgroundResource(R.drawable.zwave_battery_40_info);
				else if (25 <= bat && 50 > bat)
					mainButton.setBackgroundResource(R.drawable.zwave_battery_20_info);
				else if(0 <= bat && 25 > bat)
					mainButton.setBackgroundResource(R.drawable.zwave_battery_0_info);
				else {
					mainButton.setBackgroundResource(R.drawable.zwave_battery_0_info);
					SpannableString powerlow = new SpannableString(getResources().getString(R.string.zwave_power_low));
					powerlow.setSpan(new RelativeSizeSpan(2.5f), 0, powerlow.length(), 0);
					mainButton.setText(TextUtils.concat(powerlow));
				}
				mainButton.setBackgroundResource(R.drawable.new_home_battery);
				return dialog;
				}
			else if ((1 == tempCmdData.support_alarm || 1 == tempCmdData.support_buzzer) 
					&& (0 == tempCmdData.isControllble)) {

				// Non-controllable alarm or buzzer goes to the two-option dialog.
				if (is_event)
					return switch_binary_AlertDialog(tempCmdData);
				else {
					if (1 == tempCmdData.cmd_on_off_status)
						mainButton
								.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
					else
						mainButton
								.setBackgroundResource(R.drawable.scene_buzzer_d);
				}
			} else if (1 == tempCmdData.support_co) {

				if (is_event)
					return switch_binary_AlertDialog(tempCmdData);
				}
			else if (1 == tempCmdData.support_co2) {
					// CO2, heat, freeze, aux, tilt and glass break only set an icon; they reach
					// the final return null, so no trigger is created from them here.
					mainButton.setBackgroundResource(R.drawable.co_off);
				} else if (1 == tempCmdData.support_heat) {
					mainButton
							.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else if (1 == tempCmdData.support_water) {
					if (is_event){
						return switch_binary_AlertDialog(tempCmdData); 
					}
				// Water: status 1 is flooded, anything else dry.
				switch (tempCmdData.cmd_on_off_status) {
					case 1:
						mainButton
								.setBackgroundResource(R.drawable.zwave_flooded_info);
						break;
					default:
						mainButton
						.setBackgroundResource(R.drawable.housenoflooding);
						break;
					}
						
				} else if (1 == tempCmdData.support_freeze) {
					mainButton
							.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else if (1 == tempCmdData.support_wall_controller) {
					// Wall controllers are refused while the scene has a setpoint-thermostat
					// action, or when other triggers exist that are not controllers.
					if (smart_show == 1) {
						new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
								.setPositiveButton(
										R.string.thermostat_no_choose_for_smart_button,
										null).create().show();
						return null;
					} else if (confirmed_divece_quantity > 0 && all_no_show != 1) {
						new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
								.setPositiveButton(
										R.string.others_device_no_choose_for_smart_button,
										null).create().show();
						return null;
					} else {
						if (is_event) {
							// On event, the status is rewritten to a fixed three-byte command
							// (class 0x20, command 1, parameters[0] 99) before the repeat check,
							// so the check compares those values; a new one is saved at once
							// without a dialog.
							tempCmdData.cmdLen = 3;
							tempCmdData.cmd_class = 0x20;
							tempCmdData.cmd = 1;
							tempCmdData.parameters[0] = 99; 
							
							if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
								// Add destination device data.
								scene_single_data.event_cmd_Status_list.add(tempCmdData);
								scene_single_data.num_event++;
								finishAndSendSceneData();
							}
						}
						mainButton.setBackgroundResource(R.drawable.smart_color_button_n_s);
						int currentValue = tempCmdData.cmd_on_off_status; 
						SpannableString se1 = new SpannableString(""+ currentValue);
						mainButton.setPadding(0, 0, 0, 0 );
						mainButton.setGravity(Gravity.CENTER);
						se1.setSpan(new RelativeSizeSpan((float)2.3), 0, se1.length(), 0);
						mainButton.setText(se1); 
						mainButton.setTextColor(getResources().getColor(R.color.deepskyblue));
						}
				} else if (1 == tempCmdData.support_panic) {
					if (is_event) {
						// Panic on event: the status becomes a nine-byte class 0x71 command 5 with
						// parameters[3] set to 0xFF, and is saved immediately when it is not a
						// repeat.
						tempCmdData.cmdLen = 9;
						tempCmdData.cmd_class = 0x71;
						tempCmdData.cmd = 5;
						tempCmdData.parameters[3] = (byte) -1;
							if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
								scene_single_data.event_cmd_Status_list.add(tempCmdData);
								scene_single_data.num_event++;
								finishAndSendSceneData();
							}
					}						
					mainButton.setBackgroundResource(R.drawable.panic_on_s);
				} else if (1 == tempCmdData.support_garage) {
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton.setBackgroundResource(R.drawable.garage_door_open_s);
						else
							mainButton.setBackgroundResource(R.drawable.garage_door_close_s);
					}
				} else if (1 == tempCmdData.support_tamper) {
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton.setBackgroundResource(R.drawable.tamper_on);
						else
							mainButton.setBackgroundResource(R.drawable.tamper_off);
					}
				} else if (1 == tempCmdData.support_aux) {
					mainButton
							.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else if (1 == tempCmdData.support_tilt) {
					mainButton
							.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else if (1 == tempCmdData.support_glass_break) {
					mainButton
							.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else
				if (1 == tempCmdData.support_curtain) {

					// Curtains open the level dialog.
					if (is_event)
						return switch_seekbar_AlertDialog(tempCmdData);
					else {
						if (tempCmdData.cmd_on_off_status > 0)
							mainButton
									.setBackgroundResource(R.drawable.zwave_curtain_on_info);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_curtain_off_info);
					}
				}
				else if ((1 == tempCmdData.isControllble)
						&& (1 == tempCmdData.support_alarm || 1 == tempCmdData.support_buzzer)
						&& (1 != tempCmdData.support_multilevel_switch)) {
					// Controllable alarm or buzzer without multilevel support uses the two-option
					// dialog.
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton
									.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
						else
							mainButton
									.setBackgroundResource(R.drawable.buzzer_d);
					}
				} else if ((1 == tempCmdData.isControllble)
						&& 1 == tempCmdData.support_alarm
						&& 1 == tempCmdData.support_buzzer
						&& 1 == tempCmdData.support_multilevel_switch) {
					// Ends as the position of the node's last access-control entry, or as 10 once
					// an entry with multilevel switch value 10 is found. A result of -1 sends event
					// selection to the siren dialog. There is no break, so the last matching entry
					// decides.
					int TempZwaveDate_index = -1;
					// Index of the device with access control (anti theft lock), or 10 for a multilevel switch
					for (int h = 0; h < zData_get.ZwaveAllInfoDataArray.size(); h++) {
						// For each matching node, an access-control entry records its index h,
						// while a multilevel value of 10 re-flags the tapped status as a plain
						// switch (alarm and buzzer set to -1) and records 10, so later support
						// tests on this status see a switch.
						if (tempCmdData.node_id == zData_get.ZwaveAllInfoDataArray
								.get(h).node_id) {
							for (int g = 0; g < zData_get.ZwaveAllInfoDataArray
									.get(h).cmd_Status_list.size(); g++) {
								if (zData_get.ZwaveAllInfoDataArray.get(h).cmd_Status_list
										.get(g).support_access_control == 1)
									TempZwaveDate_index = h;
								else if (zData_get.ZwaveAllInfoDataArray.get(h).cmd_Status_list
										.get(g).support_multilevel_switch ==10 ){
									tempCmdData.support_alarm = -1;
									tempCmdData.support_buzzer = -1;																		
									tempCmdData.support_switch = 1;
									TempZwaveDate_index = 10;
								}									
									
							}
						}
					}
					
					// On event selection, an access-control node gives the on/off dialog, the 10
					// sentinel the slider, and -1 the siren dialog.
					if (is_event && TempZwaveDate_index >= 0 && TempZwaveDate_index!=10)
						return switch_binary_AlertDialog(tempCmdData);
					else if (is_event && TempZwaveDate_index == 10){
						return switch_seekbar_AlertDialog(tempCmdData);
					}						
					else if (is_event && TempZwaveDate_index == -1){					
						return for_philioSiren_AlertDialog(tempCmdData);
						}
					else {
						if (tempCmdData.cmd_on_off_status > 0)
							mainButton
									.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
						else
							mainButton
									.setBackgroundResource(R.drawable.buzzer_d);
					}
				} else if (1 == tempCmdData.support_multichannal_switch) {
					if (is_event) {
						// The button's tag carries the channel set by the device popup;
						// parameters[2] equal to 0x26 picks the level dialog, anything else the
						// two-option dialog.
						multi_num = (Integer) mainButton.getTag();
						tempCmdData.parameters[0] = (byte) multi_num;
						if (tempCmdData.parameters[2] == 0x26)
							return switch_seekbar_AlertDialog(tempCmdData);
						else
							return switch_binary_AlertDialog(tempCmdData);
					}

				} else if ((1 == tempCmdData.support_switch)) {
					if (1 == tempCmdData.support_multilevel_switch) {
						
						// Searches the device list for this node to see whether it is the gateway
						// type; the loop stops at the first gateway match.
						int listIdx = 0;
						boolean onAbusGateway = false;
						for(; listIdx < zData_get.ZwaveAllInfoDataArray.size(); listIdx++){
							if (tempCmdData.node_id == zData_get.ZwaveAllInfoDataArray
									.get(listIdx).node_id) {
								if(zData_get.ZwaveAllInfoDataArray.get(listIdx).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){
									onAbusGateway = true;
									break;
								}	
							}
						}
						if(onAbusGateway && is_event){
							if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
								new AbusGatewaySceneDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this,
								tempCmdData, new AbusGatewaySceneDialog.dialog_complete() {
									
									@Override
									public void complete_event() {
										// Add destination device data.
										scene_single_data.event_cmd_Status_list.add(tempCmdData);
										scene_single_data.num_event++;
										finishAndSendSceneData();
									}
								});

							}
							return null;
						}else if(onAbusGateway){
							// Non-event gateway status: 0, 1 and 2 pick disarm, arm and part-arm;
							// other values disarm.
							switch (tempCmdData.cmd_on_off_status){
								case 0:
									mainButton
									.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm));
									break;
									
								case 1:
									mainButton
									.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm));
									break;
									
								case 2:
									mainButton
									.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm));
									break;
									
								default:
									mainButton
									.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm));
									break;							
							}

						}else if (is_event)
							return switch_seekbar_AlertDialog(tempCmdData);
						else
							if (tempCmdData.cmd_on_off_status > 0)
								mainButton
										.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
							else
								mainButton
										.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
					} else {
						// Non-multilevel switches use the two-option dialog on event.
						if (is_event)
							return switch_binary_AlertDialog(tempCmdData);
						else {
							// m ends past the list. The index keeps the last node position holding
							// a power-management entry, and a value of 0 or more picks the wall-switch
							// icons.
							int m, TempZwaveDate_index = -1;
							{
								for (m = 0; m < zData_get.ZwaveAllInfoDataArray
										.size(); m++) {
									if (tempCmdData.node_id == zData_get.ZwaveAllInfoDataArray
											.get(m).node_id) {
										for (int f = 0; f < zData_get.ZwaveAllInfoDataArray
												.get(m).cmd_Status_list.size(); f++) {
											if (zData_get.ZwaveAllInfoDataArray
													.get(m).cmd_Status_list
													.get(f).support_power_management == 1)
												TempZwaveDate_index = m;

										}
									}
								}
							}
							if (TempZwaveDate_index >= 0) {
								if (tempCmdData.cmd_on_off_status > 0)
									mainButton
											.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
								else
									mainButton
											.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
							} else {
								if (tempCmdData.cmd_on_off_status > 0)
									mainButton
											.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
								else
									mainButton
											.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
								
							}

						}
					}
				} else if (1 == tempCmdData.support_colorful) {
					// Colour statuses open the level dialog.
					if (is_event)
						return switch_seekbar_AlertDialog(tempCmdData);
					else {
						if (tempCmdData.cmd_on_off_status > 0)
							mainButton
									.setBackgroundResource(R.drawable.zwave_colorful_info);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_colorful_info_off);
					}
				}
				else if (1 == tempCmdData.support_colorful_switch) {
					// Colour switches get no image or dialog here.
				}
				else if (1 == tempCmdData.support_switch
						&& (1 == tempCmdData.support_alarm || 1 == tempCmdData.support_buzzer)) {
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton
									.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_off);
					}
				}
				else if (1 == tempCmdData.support_power_meter) {
					// Power meters open the threshold dialog; nothing is drawn on the non-event
					// path.
					if (is_event) {
						return switch_multilevel_AlertDialog(tempCmdData,
								mainButton);
					}
				}
				else if (1 == tempCmdData.support_remote_control) {
					// Remote controls open the two-option dialog, whose radios read click and
					// held.
					if (is_event) {
						if (is_event)
							return switch_binary_AlertDialog(tempCmdData);
					}

				} else if (1 == tempCmdData.support_door_lock) {
					// Door locks open the two-option dialog, whose radios read unlock and lock.
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton
									.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
					}
				} else if (1 == tempCmdData.support_intrusion) {
					// Intrusion
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton
									.setBackgroundResource(R.drawable.zwave_vibration_on);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_vibration_off);
					}
				} else if (1 == tempCmdData.routing_sensor_binary) {
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton
									.setBackgroundResource(R.drawable.zwave_window_open_info);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_window_close_info);
					}
				}
				// Wired door/window detector
				else {
					int h, TempZwaveDate_index = -1;
					{
						// Wired door/window: the node needs a detector entry that is not also a
						// water sensor; the last matching node index is kept. Without one, nothing
						// is drawn and null is returned.
						for (h = 0; h < zData_get.ZwaveAllInfoDataArray.size(); h++) {
							if (tempCmdData.node_id == zData_get.ZwaveAllInfoDataArray
									.get(h).node_id) {
								for (int g = 0; g < zData_get.ZwaveAllInfoDataArray
										.get(h).cmd_Status_list.size(); g++) {

									if (zData_get.ZwaveAllInfoDataArray
											.get(h).cmd_Status_list
											.get(g).suppor_wired_door_window_detector == 1 &&
											zData_get.ZwaveAllInfoDataArray
											.get(h).cmd_Status_list
											.get(g).support_water != 1)

										TempZwaveDate_index = h;
								}
							}
						}
					}
					if (TempZwaveDate_index >= 0) {
						if (is_event)
							return switch_binary_AlertDialog(tempCmdData);
						else {
							if (1 == tempCmdData.cmd_on_off_status)
								mainButton
										.setBackgroundResource(R.drawable.sensorc_on_scene);
							else
								mainButton
										.setBackgroundResource(R.drawable.sensorc_off_scene);
						}
					}
				}
		}
		// Reached by statuses that only set an icon, by paths that handled the trigger themselves,
		// or by statuses matching no branch.
		return null;
	}


    /**
     * Two-option trigger dialog with a trigger-after delay. After the repeat check it sets radio
     * labels and the title by status kind. On OK the delay must be non-empty and at most 3600
     * seconds; then the chosen option is written into cmd_data.parameters at the position its
     * command class uses, and the status is appended and saved.
     */
    public AlertCustomDialog switch_binary_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data) {
        if(false == checkSceneItemSelectedState(1, null, cmd_data, true))
            return null;

        String title_str;

        LayoutInflater factory = LayoutInflater.from(this);
        // The layout supplies the title text, two radios, the trigger-after row and its checkbox.
        final View view = factory.inflate(R.layout.zwave_switch_condition_push, null);
        TextView title_str_txt = (TextView) view.findViewById(R.id.textView);
        title_str_txt.setText(getResources().getString(R.string.set_trigger_push_notification));
        RadioButton switch_on_radio = (RadioButton)view.findViewById(R.id.switch_on_radio);
        RadioButton switch_off_radio = (RadioButton)view.findViewById(R.id.switch_off_radio);
        if(1 == cmd_data.support_window_door) {
            switch_on_radio.setText(getString(R.string.schedule_open_circuit));
            switch_off_radio.setText(getString(R.string.schedule_close_circuit));
        }
        else if(1 == cmd_data.support_curtain) {
            switch_on_radio.setText(getString(R.string.schedule_open_circuit));
            switch_off_radio.setText(getString(R.string.close));
        }
        else if(1 == cmd_data.support_door_lock) {
            switch_on_radio.setText(R.string.unlock);
            switch_off_radio.setText(R.string.lock);
        }
        else if(1 == cmd_data.support_remote_control) {
            switch_on_radio.setText(R.string.click);
            switch_off_radio.setText(R.string.held);
        }
        else if(1 == cmd_data.support_multichannal_switch) {
            // Multi-channel entries relabel the radios only for manufacturer-flagged zone devices,
            // looked up by node id in the view model.
            if(DeviceUtil.isNessZone(viewModel.getDeviceInfo(cmd_data.node_id).manufacturerId)) {
                switch_on_radio.setText(R.string.unsealed);
                switch_off_radio.setText(R.string.sealed);
            }
        }

        RelativeLayout trigger_after_layout = (RelativeLayout) view.findViewById(R.id.trigger_after_layout);
        trigger_after_layout.setVisibility(View.VISIBLE);
        // The delay starts as remain_sec, but the field stays disabled until the checkbox is
        // ticked; unticking resets it to 0.
        final EditText trigger_after_edit_text = (EditText) view.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText("" + cmd_data.remain_sec);


        // Title: switches, door locks, sirens, multi-channel entries and barriers share a switch
        // title with specific overrides; remote controls get the scene activation title;
        // everything else a sensor title refined by the first matching flag.
        if(1 == cmd_data.support_switch || 1 == cmd_data.support_door_lock || 1 == cmd_data.support_alarm
                || 1 == cmd_data.support_buzzer || 1 == cmd_data.support_multichannal_switch || 1 == cmd_data.support_garage) {
            title_str = getResources().getString(R.string.zwave_device_switch);
            if(1 == cmd_data.support_door_lock)
                title_str = getResources().getString(R.string.zwave_device_door_lock);
            else if(1 == cmd_data.support_alarm || 1 == cmd_data.support_buzzer)
                title_str = getResources().getString(R.string.zwave_device_siren);
            else if(1 == cmd_data.support_garage)
                title_str = getResources().getString(R.string.zwave_device_barrier);
        }
        else
        if(1 == cmd_data.support_remote_control)
            title_str = getResources().getString(R.string.scene_activation);
        else {
            title_str = getResources().getString(R.string.zwave_device_sensor);
            if(1 == cmd_data.support_tamper)
                title_str = getResources().getString(R.string.zwave_device_tamper);
            else if(1 == cmd_data.support_battery)
                title_str = getResources().getString(R.string.zwave_device_battery);
            else if(1 == cmd_data.support_temperature)
                title_str = getResources().getString(R.string.zwave_device_temperature);
            else if(1 == cmd_data.support_humidity)
                title_str = getResources().getString(R.string.zwave_device_humidity);
            else if(1 == cmd_data.support_luminance)
                title_str = getResources().getString(R.string.zwave_device_luminance);
            else if(1 == cmd_data.support_power_meter)
                title_str = getResources().getString(R.string.zwave_device_power_meter);
            else if(1 == cmd_data.support_window_door)
                title_str = getResources().getString(R.string.zwave_device_door_window);
            else if(1 == cmd_data.support_smoke)
                title_str = getResources().getString(R.string.zwave_device_smoke);
            else if(1 == cmd_data.support_motion)
                title_str = getResources().getString(R.string.zwave_device_motion);
            else if(1 == cmd_data.support_water)
                title_str = getResources().getString(R.string.zwave_device_water);
            else if(1 == cmd_data.support_panic)
                title_str = getResources().getString(R.string.zwave_device_panic);
            else if(1 == cmd_data.support_intrusion)
                title_str = getResources().getString(R.string.zwave_device_intrusion);
            else if(1 == cmd_data.support_co)
                title_str = getResources().getString(R.string.zwave_device_co);
            else if(1 == cmd_data.support_tilt_detection)
                title_str = getResources().getString(R.string.zwave_device_tilt);
            else if(1 == cmd_data.support_general_purpose) {
                // only the first node with a matching id is inspected
                for (ZwaveAllInfoData data_tmp : zData_get.ZwaveAllInfoDataArray) {
                    if(data_tmp.node_id == cmd_data.node_id) {
                        for(ZwaveAllInfoData.CmdStatus cmdData_tmp : data_tmp.cmd_Status_list) {
                            if(cmd_data.cmd_class == 0x30 && cmdData_tmp.support_mold_detection > 0) {
                                title_str = getResources().getString(R.string.zwave_device_mold_detector);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            else if(1 == cmd_data.support_inactive_alarm)
                title_str = getResources().getString(R.string.zwave_device_inactive_alarm);
        }

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        trigger_after_edit_text.setEnabled(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    trigger_after_edit_text.setEnabled(true);
                }
                else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }

            }
        });

        final String finalTitle_str = title_str;

        return new AlertCustomDialog(this)
                .setTitle(finalTitle_str)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
            ((InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);

            // Empty delay text is refused with a message and the status is not saved.
            if(null != trigger_after_edit_text.getText().toString() && ! trigger_after_edit_text.getText().toString().equalsIgnoreCase("")) {
                // Example: 4000 seconds shows the over-limit message and nothing is saved; 3600 is
                // accepted.
                if(3600 < Integer.parseInt(trigger_after_edit_text.getText().toString())) {
                    new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                            .setTitle(R.string.trigger_after_value_over_than_limit_value).setPositiveButton(R.string.ok, (dialog2, which2) -> {}).setCancelButtonGone().show();
                } else {
                    cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                    // setting_val is 0 for off and 255 (byte -1) for on.
                    byte setting_val = 0;
                    // a door lock is "on" when its second option is selected
                    boolean checked;
                    if (1 == cmd_data.support_door_lock) {
                        checked = switch_off_radio.isChecked();
                    } else {
                        checked = switch_on_radio.isChecked();
                    }
                    if (checked)
                        setting_val = (byte) 255;
                    // Encoding per class: 0x25 stores 0 or 255 in parameters[0]; 0x26 stores 0 or
                    // 99; 0x2b stores 1 for the first radio and 2 for the second; 0x30 and 0xFE
                    // store 255 or 0 from the first radio; 0x66 stores 255 when the first radio is
                    // chosen; 0x62 stores setting_val; 0x9C writes parameters[2].
                    switch (cmd_data.cmd_class) {
                        case 0x25://37
                            cmd_data.parameters[0] = setting_val;
                            break;
                        // For 0x26 the final value is 99 when on and 0 when off; the repeated
                        // writes all lead to that result.
                        case 0x26://38
                            cmd_data.parameters[0] = setting_val;
                            if(checked) {
                                setting_val = (byte)99;
                                cmd_data.parameters[0] = setting_val;
                            }
                            cmd_data.parameters[0] = setting_val;
                            break;
                        case 0x2b://43
                            if (switch_on_radio.isChecked())
                                cmd_data.parameters[0] = 1;
                            else
                                cmd_data.parameters[0] = 2;
                            break;
                        case 0x30://48
                            if (switch_on_radio.isChecked())
                                cmd_data.parameters[0] = (byte) 255;
                            else
                                cmd_data.parameters[0] = 0;
                            break;
                        // 0x33 stores 0 or 99 and is then rewritten to class 0x26, command 3,
                        // length 3.
                        case 0x33://51
                            if (checked)
                                setting_val = (byte)99;
                            cmd_data.parameters[0] = setting_val;
                            // sent on as a switch level command
                            cmd_data.cmdLen = 3;
                            cmd_data.cmd_class = 0x26;//38
                            cmd_data.cmd = 3;
                            break;
                        case 0x60://96
                            if (switch_on_radio.isChecked())
                                checked = true;
                            // Multi-channel entries wrapping 113 (0x71): parameters[8] holds the
                            // type. Types 1, 2, 5, 7 and 18 put 255 or 0 in parameters[7]; type 6
                            // puts 22 or 23 in parameters[9]; other types change nothing.
                            if(113 == cmd_data.parameters[2]) {
                                switch (cmd_data.parameters[8]) {
                                    case 1:
                                    case 2:
                                    case 5:
                                        if(checked)
                                            cmd_data.parameters[7] = (byte)255;
                                        else
                                            cmd_data.parameters[7] = 0;
                                        break;
                                    case 6:
                                        if(checked)
                                            cmd_data.parameters[9] = (byte)22;
                                        else
                                            cmd_data.parameters[9] = (byte)23;
                                        break;
                                    case 7:
                                    case 18:
                                        if(checked)
                                            cmd_data.parameters[7] = (byte)255;
                                        else
                                            cmd_data.parameters[7] = 0;
                                        break;
                                }
                            }
                            else
                            {
                                // Other multi-channel entries: channel multi_num in parameters[0],
                                // 0 in [1], 3 in [3], and the level in [4], which is 99 when on
                                // for a wrapped class 38, 255 when on for others, and 0 when off.
                                if (cmd_data.parameters[2] == 38) {
                                    // switch level
                                    if (checked)
                                        setting_val = (byte) 99;
                                }
                                else {
                                    if (checked)
                                        setting_val = (byte) 0xff;
                                }
                                cmd_data.parameters[0] = (byte) multi_num;
                                cmd_data.parameters[1] = 0x0;
                                cmd_data.parameters[3] = 3;
                                cmd_data.parameters[4] = setting_val;
                            }
                            break;
                        case 0x71://113
                            // Class 0x71 uses the same rules four bytes earlier: parameters[4] is
                            // the type, and [3] or [5] receives the value.
                            switch (cmd_data.parameters[4]) {
                                case 1:
                                case 2:
                                case 5:
                                    if(checked)
                                        cmd_data.parameters[3] = (byte)255;
                                    else
                                        cmd_data.parameters[3] = 0;
                                    break;
                                case 6:
                                    if(checked)
                                        cmd_data.parameters[5] = (byte)22;
                                    else
                                        cmd_data.parameters[5] = (byte)23;
                                    break;
                                case 7:
                                case 18:
                                    if(checked)
                                        cmd_data.parameters[3] = (byte)255;
                                    else
                                        cmd_data.parameters[3] = 0;
                                    break;
                            }
                            break;
                        case 0x62://98
                            cmd_data.parameters[0] = setting_val;
                            break;
                        case 0x66://102
                            if (switch_on_radio.isChecked())
                                setting_val =  (byte)255;
                            cmd_data.parameters[0] = setting_val;
                            break;
                        case 0x9c://156
                            cmd_data.parameters[2] = setting_val;
                            break;
                        case 0xfe://254
                            if (switch_on_radio.isChecked())
                                cmd_data.parameters[0] = (byte) 255;
                            else
                                cmd_data.parameters[0] = 0;
                            break;
                    }
                    // Multi-channel statuses are appended directly. All others are checked again
                    // and re-parsed after parse_str is cleared, so the stored text follows the new
                    // parameters.
                    if (cmd_data.cmd_class == 0x60 /* 96 */)
                    {
                        scene_single_data.event_cmd_Status_list.add(cmd_data);
                        scene_single_data.num_event++;
                        finishAndSendSceneData();
                    }
                    else if(checkSceneItemSelectedState(1, null, cmd_data, true)) {
                        cmd_data.parse_str = "";
                        cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, false, false);
                        scene_single_data.event_cmd_Status_list.add(cmd_data);
                        scene_single_data.num_event++;
                        finishAndSendSceneData();
                    }
                }
            } else {
                new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                        .setTitle(R.string.trigger_after_value_can_not_be_empty).setPositiveButton(R.string.ok, (dialog2, which2) -> {}).setCancelButtonGone().show();
            }
        })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
            ((InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);
        })
                .setCancelable(false)
                .create();
    }

    /**
     * Level trigger dialog with a comparison spinner, a 0-100 slider, on/off shortcuts and a
     * trigger-after delay. Curtains use an inverted scale and snap to tens. On OK the level is
     * capped at 99 and written to the multi-channel fields or to parameters[0], then the status is
     * appended and saved.
     */
    public AlertCustomDialog switch_seekbar_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data) {
        if(false == checkSceneItemSelectedState(1, null, cmd_data, true))
            return null;

        String title_str;

        LayoutInflater factory = LayoutInflater.from(this);
        final View switch_seekbar_view = factory.inflate(R.layout.zwave_switch_muti_level_dialog, null);
        TextView title_str_txt = (TextView) switch_seekbar_view.findViewById(R.id.textView);
        Spinner contidion_spinner = (Spinner) switch_seekbar_view.findViewById(R.id.zwave_spinner);
        ArrayAdapter <CharSequence> c_spinner_adapter = ArrayAdapter.createFromResource(this, R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
        c_spinner_adapter.setDropDownViewResource(R.layout.spinner_layout);
        contidion_spinner.setAdapter(c_spinner_adapter);
        contidion_spinner.setVisibility(View.VISIBLE);

        contidion_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Spinner position 0 stores compare -1, any other position 1.
                if(0 == pos) {
                    cmd_data.compare = -1;
                }
                else {
                    cmd_data.compare = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Stored in a field so the button and drag listeners share the same slider.
        switch_seek_bar = (SeekBar)switch_seekbar_view.findViewById(R.id.switch_muti_level_seekbar);
        TextView muti_switch_value_txt = (TextView) switch_seekbar_view.findViewById(R.id.muti_switch_value_txt);
        TextView title_txt = (TextView) switch_seekbar_view.findViewById(R.id.title_txt);

        RelativeLayout trigger_after_layout = (RelativeLayout) switch_seekbar_view.findViewById(R.id.trigger_after_layout);
        trigger_after_layout.setVisibility(View.VISIBLE);
        final EditText trigger_after_edit_text = (EditText) switch_seekbar_view.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText("" + cmd_data.remain_sec);
        CheckBox checkBox = (CheckBox) switch_seekbar_view.findViewById(R.id.checkBox);
        RelativeLayout dimming_time_layout = (RelativeLayout) switch_seekbar_view.findViewById(R.id.dimming_time_layout);

        final EditText dimming_time_edit_text = (EditText) switch_seekbar_view.findViewById(R.id.dimming_time_edit_text);
        trigger_after_edit_text.setEnabled(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    trigger_after_edit_text.setEnabled(true);
                }
                else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }

            }
        });

        // Adds the control suffix to the layout's title text, although the title view is hidden
        // further down.
        title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
        Button open_button = (Button) switch_seekbar_view.findViewById(R.id.open_button);

        open_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On sets the slider to 100 but the stored level to 99; Off sets both to 0.
                switch_seek_bar.setProgress(100);
                muti_switch_value = 99;
            }
        });

        Button close_button = (Button) switch_seekbar_view.findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_seek_bar.setProgress(0);
                muti_switch_value = 0;
            }
        });
        // Curtain labels are swapped: the on button reads close and the off button open.
        if(1 == cmd_data.support_curtain) {
            open_button.setText(R.string.schedule_close_circuit);
            close_button.setText(R.string.schedule_open_circuit);
        }
        else {
            open_button.setText(R.string.on);
            close_button.setText(R.string.off);
        }
        // curtains show the level on an inverted scale
        if(1 == cmd_data.support_curtain) {
            // Example: a stored level of 30 puts the curtain slider at 70 and stores 70; a stored
            // 1 becomes 99, which shows as 100 % with the slider at 100.
            switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100));
            muti_switch_value = Math.abs(muti_switch_value - 100);
            if(99 == muti_switch_value) {
                muti_switch_value_txt.setText("100 %");
                switch_seek_bar.setProgress(100);
            }
            else
                muti_switch_value_txt.setText(muti_switch_value + " %");
        }
        else {
            // Non-curtain: 99 displays as 100 % with the slider full, other levels as themselves.
            if(99 == muti_switch_value) {
                switch_seek_bar.setProgress(100);
                muti_switch_value_txt.setText("100 %");
            }
            else {
                switch_seek_bar.setProgress(muti_switch_value);
                muti_switch_value_txt.setText(muti_switch_value + " %");
            }
        }
        switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
                if(1 == cmd_data.support_curtain) {
                    // Curtain positions snap to the nearest ten; calling setProgress with the
                    // snapped value re-enters this listener once with a multiple of ten, which
                    // snaps to itself and ends there.
                    muti_switch_value_txt.setText(adjustSeekbarScaleForCurtains(progress) + " %");
                    switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                }
                else
                    muti_switch_value_txt.setText(v.getProgress() + " %");

            }

            @Override
            public void onStartTrackingTouch(SeekBar v) {}

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                // Dropping the thumb stores the level; curtains round down to a ten, e.g. 47
                // becomes 40.
                muti_switch_value = v.getProgress();
                if(1 == cmd_data.support_curtain)
                    muti_switch_value = (v.getProgress() / 10 ) * 10;
                v.setProgress(muti_switch_value);
            }
            // rounds the progress to the nearest multiple of 10
            public int adjustSeekbarScaleForCurtains(int progress) {
                if(progress == 0) {
                    return 0;
                } else {
                    // Example: 34 gives (int)(3.4 + 0.5) × 10 = 30, and 35 gives 40.
                    return (int)(progress / 10.0F + 0.5) * 10;
                }
            }
        });
        if(1 == cmd_data.support_curtain) {
            title_str = getResources().getString(R.string.zwave_device_curtain);
        }
        else {
            title_str = getResources().getString(R.string.dimmer_control);
        }


        // Only the trigger-condition part of the layout is used; its control part and title are
        // hidden.
        switch_seekbar_view.findViewById(R.id.triggerCondition).setVisibility(View.VISIBLE);
        switch_seekbar_view.findViewById(R.id.controlLayout).setVisibility(View.GONE);
        title_txt.setVisibility(View.GONE);

        return new AlertCustomDialog(this)
                .setTitle(title_str)
                .setView(switch_seekbar_view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
            ((InputMethodManager) switch_seekbar_view.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);

            if(null != trigger_after_edit_text.getText().toString() && ! trigger_after_edit_text.getText().toString().equalsIgnoreCase("")) {
                if(3600 < Integer.parseInt(trigger_after_edit_text.getText().toString())) {
                    new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                            .setTitle(R.string.trigger_after_value_over_than_limit_value).setPositiveButton(R.string.ok, (dialog2, which2) -> {}).create().show();
                } else {
                    cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                    // Curtains are inverted back before saving; 99 is first raised to 100 so it
                    // maps to 0, and a slider value of 70 is stored as 30.
                    if (1 == cmd_data.support_curtain) {
                        if (muti_switch_value == 99) {
                            muti_switch_value = 100;
                        }
                        muti_switch_value = Math.abs(muti_switch_value - 100);
                    }
                    // A level of 100 is stored as 99, so on saves as 99.
                    if (100 == muti_switch_value)
                        muti_switch_value = 99;
                    if (cmd_data.cmd_class == 0x60 /* 96 */) {
                        // Multi-channel: channel multi_num, 0 and 3 go into parameters 0, 1 and 3;
                        // the level goes into [4] only when the wrapped class is 38. The status is
                        // appended without another check or re-parse.
                        cmd_data.parameters[0] = (byte) multi_num;
                        cmd_data.parameters[1] = 0x0;
                        cmd_data.parameters[3] = 3;
                        if (cmd_data.parameters[2] == 38) {
                            if (muti_switch_value >= 100)
                                cmd_data.parameters[4] = 99;
                            else
                                cmd_data.parameters[4] = (byte) muti_switch_value;
                        }
                        scene_single_data.event_cmd_Status_list.add(cmd_data);
                        scene_single_data.num_event++;
                        finishAndSendSceneData();
                    } else if (checkSceneItemSelectedState(1, null, cmd_data, true)) {
                        // Other classes store the level as the input value and in parameters[0],
                        // then re-parse and append.
                        cmd_data.dialog_setting_input_value = muti_switch_value;
                        cmd_data.parse_str = "";
                        cmd_data.parameters[0] = (byte) muti_switch_value;

                        cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, false, false);
                        scene_single_data.event_cmd_Status_list.add(cmd_data);
                        scene_single_data.num_event++;
                        finishAndSendSceneData();
                    }
                }
            } else {
                new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                        .setTitle(R.string.trigger_after_value_can_not_be_empty).setPositiveButton(R.string.ok, (dialog2, which2) -> {}).create().show();
            }
        })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {})
                .setCancelable(false)
                .create();
    }


	/**
	 * Asks for a sound number from 1 to 6 on the thermostat dialog layout. An empty field counts
	 * as 0 and gets the range message. On success the number goes to dialog_setting_input_value
	 * and parameters[0], the status is re-parsed, appended and saved.
	 */
	public AlertCustomDialog for_philioSiren_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus status) {
		if (checkSceneItemSelectedState(1, null, status, true) == false) {
			return null;
		}
		View setBright_layout = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
		final EditText temperature_editview = (EditText) setBright_layout.findViewById(R.id.temperature_edit);
		final TextView title_txt = (TextView) setBright_layout.findViewById(R.id.title_txt);
		final TextView message_txt = (TextView) setBright_layout.findViewById(R.id.message_txt);
		title_txt.setText(R.string.siren_control);
		message_txt.setText(R.string.choose_alarm_sound);
		temperature_editview.setHint("1~6");
		temperature_editview.setText("");
		AlertCustomDialog siren_setting_alerm = new AlertCustomDialog(this).setView(setBright_layout)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					int thermostat_int_value = 0;
					if (temperature_editview.getText().length() > 0) {
						thermostat_int_value = Integer.valueOf(temperature_editview.getText().toString());
					}
					if (thermostat_int_value >= 1 && thermostat_int_value <= 6) {
							// The repeat check is made again at confirm time against the current
							// list.
							if (checkSceneItemSelectedState(1, null, status, true) == false) {
								return;
							}
							status.dialog_setting_input_value = Integer.parseInt(temperature_editview.getText().toString());
							status.parse_str = "";
							status.parameters[0] = (byte) thermostat_int_value;
							status.parse_Parameters(status.generic, status.specific, status.device_support_type, status.routing_sensor_binary, false, false);

							scene_single_data.event_cmd_Status_list.add(status);
							scene_single_data.num_event++;

							finishAndSendSceneData();
					} else {
						AlertCustomDialog trigger_after_limit = new AlertCustomDialog(
								ZwaveSceneIfSeleteDeviceRoomCamera.this).setTitle(R.string.scene_siren_valueRange)
								.setPositiveButton(R.string.ok,(dialog1, which1)->{});
						trigger_after_limit.setCancelButtonGone().show();
						return;
					}
				}).setNegativeButton(R.string.cancel, (dialog, which) -> {
				}).setCancelable(false).create();

		return siren_setting_alerm;
	}

	/**
	 * Trigger dialog for a graphic scene controller: six shape buttons and a trigger-after delay.
	 * The choice lives in a one-element array so the click lambdas can change it. On OK the delay
	 * must be set and at most 3600; the choice goes into parameters[2] and live_str, compare and
	 * isControllble become 0, and the status is appended and saved.
	 */
	public AlertCustomDialog for_sceneShape_AlertDialog(ZwaveSceneAllInfoData.CmdStatus status) {

		if (checkSceneItemSelectedState(1, null, status, true) == false) {
			return null;
		}

		View setBright_layout = LayoutInflater.from(this).inflate(R.layout.scene_shape_layout, null);
		((RelativeLayout) setBright_layout.findViewById(R.id.trigger_after_layout)).setVisibility(View.VISIBLE);
		final EditText trigger_after_edit_text = (EditText) setBright_layout.findViewById(R.id.trigger_after_edit_text);
		trigger_after_edit_text.setText(status.remain_sec + "");
		Button triangleButton;
		Button crossButton;
		Button circleButton;
		Button squareButton;
		Button minusButton;
		Button plusButton;
		// Starts from the status's parameters[2], masked to 0-255. A value outside 1 to 6
		// highlights no button and is saved unchanged if the user picks nothing.
		int[] selectedValue = {(status.parameters[2] & 0xFF)};// 1 ~ 6

		squareButton = (Button) setBright_layout.findViewById(R.id.square);
		circleButton = (Button) setBright_layout.findViewById(R.id.circle);
		crossButton = (Button) setBright_layout.findViewById(R.id.cross);
		triangleButton = (Button) setBright_layout.findViewById(R.id.triangle);
		minusButton = (Button) setBright_layout.findViewById(R.id.minus);
		plusButton = (Button) setBright_layout.findViewById(R.id.plus);

		// Codes: square 1, circle 2, cross 3, triangle 4, minus 5, plus 6. Each click marks its
		// own button and clears the other five.
		crossButton.setOnClickListener(v -> {
			selectedValue[0] = 0x03;
			crossButton.setBackgroundResource(R.drawable.circle_selected);
			triangleButton.setBackgroundResource(R.drawable.circle_not_select);
			circleButton.setBackgroundResource(R.drawable.circle_not_select);
			squareButton.setBackgroundResource(R.drawable.circle_not_select);
			minusButton.setBackgroundResource(R.drawable.circle_not_select);
			plusButton.setBackgroundResource(R.drawable.circle_not_select);
		});

		triangleButton.setOnClickListener(v -> {
			selectedValue[0] = 0x04;
			crossButton.setBackgroundResource(R.drawable.circle_not_select);
			triangleButton.setBackgroundResource(R.drawable.circle_selected);
			circleButton.setBackgroundResource(R.drawable.circle_not_select);
			squareButton.setBackgroundResource(R.drawable.circle_not_select);
			minusButton.setBackgroundResource(R.drawable.circle_not_select);
			plusButton.setBackgroundResource(R.drawable.circle_not_select);
		});

		circleButton.setOnClickListener(v -> {

			selectedValue[0] = 0x02;

			crossButton.setBackgroundResource(R.drawable.circle_not_select);
			triangleButton.setBackgroundResource(R.drawable.circle_not_select);
			circleButton.setBackgroundResource(R.drawable.circle_selected);
			squareButton.setBackgroundResource(R.drawable.circle_not_select);
			minusButton.setBackgroundResource(R.drawable.circle_not_select);
			plusButton.setBackgroundResource(R.drawable.circle_not_select);
		});
		squareButton.setOnClickListener(v -> {

			selectedValue[0] = 0x01;

			crossButton.setBackgroundResource(R.drawable.circle_not_select);
			triangleButton.setBackgroundResource(R.drawable.circle_not_select);
			circleButton.setBackgroundResource(R.drawable.circle_not_select);
			squareButton.setBackgroundResource(R.drawable.circle_selected);
			minusButton.setBackgroundResource(R.drawable.circle_not_select);
			plusButton.setBackgroundResource(R.drawable.circle_not_select);
		});

		minusButton.setOnClickListener(v -> {
			selectedValue[0] = 0x05;
			crossButton.setBackgroundResource(R.drawable.circle_not_select);
			triangleButton.setBackgroundResource(R.drawable.circle_not_select);
			circleButton.setBackgroundResource(R.drawable.circle_not_select);
			squareButton.setBackgroundResource(R.drawable.circle_not_select);
			minusButton.setBackgroundResource(R.drawable.circle_selected);
			plusButton.setBackgroundResource(R.drawable.circle_not_select);
		});

		plusButton.setOnClickListener(v -> {
			selectedValue[0] = 0x06;
			crossButton.setBackgroundResource(R.drawable.circle_not_select);
			triangleButton.setBackgroundResource(R.drawable.circle_not_select);
			circleButton.setBackgroundResource(R.drawable.circle_not_select);
			squareButton.setBackgroundResource(R.drawable.circle_not_select);
			minusButton.setBackgroundResource(R.drawable.circle_not_select);
			plusButton.setBackgroundResource(R.drawable.circle_selected);
		});

		// Highlights the starting choice before the dialog opens.
		switch (selectedValue[0]) {
			case 0x01:
				squareButton.setBackgroundResource(R.drawable.circle_selected);
				break;
			case 0x02:
				circleButton.setBackgroundResource(R.drawable.circle_selected);
				break;
			case 0x03:
				crossButton.setBackgroundResource(R.drawable.circle_selected);
				break;
			case 0x04:
				triangleButton.setBackgroundResource(R.drawable.circle_selected);
				break;
			case 0x05:
				minusButton.setBackgroundResource(R.drawable.circle_selected);
				break;
			case 0x06:
				plusButton.setBackgroundResource(R.drawable.circle_selected);
				break;
		}
		final CheckBox checkBox = (CheckBox) setBright_layout.findViewById(R.id.checkBox);

		// The delay stays read-only until the checkbox is ticked; unticking writes 0.
		trigger_after_edit_text.setEnabled(false);

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					trigger_after_edit_text.setEnabled(true);
				else {
					trigger_after_edit_text.setText("" + 0);
					trigger_after_edit_text.setEnabled(false);
				}
			}
		});

		AlertCustomDialog alert_played = new AlertCustomDialog(this).setTitle(R.string.zwave_specific_remote_control)
				.setView(setBright_layout).setPositiveButton(R.string.ok, (dialog, which) -> {

					String str = trigger_after_edit_text.getText().toString();
					if (str != null && !str.equalsIgnoreCase("")) {
						// trigger-after delay is limited to 3600 seconds
						if (3600 < Integer.parseInt(str)) {
							new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_over_than_limit_value)
									.setPositiveButton(R.string.ok, (dialog1, which1) -> {

									}).setCancelButtonGone().show();

						} else
						{
							// Repeat check right before saving; a repeat shows dialog 32 and
							// leaves without saving.
							if (checkSceneItemSelectedState(1, null, status, true) == false) {
								return;
							}
							status.parameters[2] = (byte) selectedValue[0];
							status.remain_sec = Integer.parseInt(str);
							status.live_str = String.valueOf(selectedValue[0]);
							status.compare = 0;
							status.isControllble = 0;
							scene_single_data.event_cmd_Status_list.add(status);
							scene_single_data.num_event++;
							finishAndSendSceneData();
						}
					} else {

						new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_can_not_be_empty)
								.setPositiveButton(R.string.ok, (dialog1, which1) -> {
								}).setCancelButtonGone().show();
					}

				}).setNegativeButton(R.string.cancel, (dialog, which) -> {

				}).setCancelable(false).create();
		return alert_played;
	}

	/**
	 * Same flow as the shape dialog, for swipe controllers: up 1, down 2, left 3, right 4, circle
	 * right 5, circle left 6.
	 */
	public AlertCustomDialog for_sceneSwipe_AlertDialog(ZwaveSceneAllInfoData.CmdStatus status) {
		if (checkSceneItemSelectedState(1, null, status, true) == false) {
			return null;
		}
		View setBright_layout = LayoutInflater.from(this).inflate(R.layout.scene_swipe_layout, null);

		((RelativeLayout) setBright_layout.findViewById(R.id.trigger_after_layout)).setVisibility(View.VISIBLE);

		final EditText trigger_after_edit_text = (EditText) setBright_layout.findViewById(R.id.trigger_after_edit_text);
		trigger_after_edit_text.setText(status.remain_sec + "");
		Button rightSwipeButton;
		Button leftSwipeButton;
		Button upSwipeButton;
		Button downSwipeButton;
		Button angleLeftSwipeButton;
		Button angleRightSwipeButton;

		// Starts from parameters[2], masked to 0-255; the switch below highlights it when it is 1
		// to 6.
		int[] selectedValue = {(status.parameters[2] & 0xFF)};// 1 ~ 6

		rightSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_r);
		leftSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_l);
		upSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_up);
		downSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_down);
		angleRightSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_cr);
		angleLeftSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_cl);

		upSwipeButton.setOnClickListener(v -> {
			selectedValue[0] = 0x01;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});

		downSwipeButton.setOnClickListener(v -> {
			selectedValue[0] = 0x02;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});

		leftSwipeButton.setOnClickListener(v -> {
			selectedValue[0] = 0x03;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});

		rightSwipeButton.setOnClickListener(v -> {
			selectedValue[0] = 0x04;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});

		angleRightSwipeButton.setOnClickListener(v -> {
			selectedValue[0] = 0x05;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});

		angleLeftSwipeButton.setOnClickListener(v -> {
			selectedValue[0] = 0x06;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
		});

		switch (selectedValue[0]) {
			case 0x01:
				upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
				break;
			case 0x02:
				downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
				break;
			case 0x03:
				leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
				break;
			case 0x04:
				rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
				break;
			case 0x05:
				angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
				break;
			case 0x06:
				angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
				break;
		}

		final CheckBox checkBox = (CheckBox) setBright_layout.findViewById(R.id.checkBox);

		trigger_after_edit_text.setEnabled(false);

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					trigger_after_edit_text.setEnabled(true);
				else {
					trigger_after_edit_text.setText("" + 0);
					trigger_after_edit_text.setEnabled(false);
				}
			}
		});
			AlertCustomDialog alert_played = new AlertCustomDialog(this).setTitle(R.string.zwave_specific_remote_control)
					.setView(setBright_layout).setPositiveButton(R.string.ok, (dialog, which) -> {

				String str = trigger_after_edit_text.getText().toString();
				if (str != null && !str.equalsIgnoreCase("")) {
					// trigger-after delay is limited to 3600 seconds
					if (3600 < Integer.parseInt(str)) {
						new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_over_than_limit_value)
								.setPositiveButton(R.string.ok,(dialog1, which1)->{

								}).setCancelButtonGone().create().show();

					} else
					{
						// Repeat check right before saving; a repeat leaves without saving.
						if (checkSceneItemSelectedState(1, null, status, true) == false) {
							return;
						}
						// The choice is stored in parameters[2] and as text in live_str; compare
						// and isControllble are cleared.
						status.parameters[2] = (byte) selectedValue[0];
						status.remain_sec = Integer.parseInt(str);
						status.live_str = String.valueOf(selectedValue[0]);
						status.compare = 0;
						status.isControllble = 0;
						scene_single_data.event_cmd_Status_list.add(status);
						scene_single_data.num_event++;
						finishAndSendSceneData();
					}
				} else {
					new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_can_not_be_empty)
							.setPositiveButton(R.string.ok, (dialog1, which1) -> {
					}).setCancelButtonGone().create().show();
				}

			}).setNegativeButton(R.string.cancel, (dialog, which) -> {

			}).setCancelable(false).create();
			return alert_played;

	}


    /**
     * Numeric threshold dialog for sensors, scene controllers and power meters. It resets
     * sceneType and picks the input range, hint and unit by status kind; for scene controllers it
     * also reveals hold/release or press-count controls. On OK it validates the input and delay,
     * encodes the value per command class and saves the status.
     */
    public AlertCustomDialog switch_multilevel_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmd_data, Button btn_temp_value)
	{
		if(!checkSceneItemSelectedState(1, null, cmd_data, true))
			return null;
		sceneType = 0;
		final View view = LayoutInflater.from(this).inflate(R.layout.zwave_push_temperature_dialog, null);
		final EditText input_edit_view = view.findViewById(R.id.temp_edit);
		final TextView text_view = view.findViewById(R.id.textView);
		// A three-character limit until a branch below replaces the filter array; setFilters
		// replaces the filters, it does not add to them.
		input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

		Spinner spinner = view.findViewById(R.id.zwave_spinner);
		ArrayAdapter<CharSequence> Adapter = ArrayAdapter.createFromResource(this, R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
		Adapter.setDropDownViewResource(R.layout.spinner_layout);
		spinner.setAdapter(Adapter);

		final RelativeLayout layout = view.findViewById(R.id.trigger_after_layout);
		layout.setVisibility(View.VISIBLE);

		final EditText trigger_after_edit_text = view.findViewById(R.id.trigger_after_edit_text);
		trigger_after_edit_text.setText(cmd_data.remain_sec+"");

		final TextView txv_temperature_scale_btn = view.findViewById(R.id.temperature_scale_tb);
		final TextView remoteControl = view.findViewById(R.id.for_scene_remote_control);
		final CheckBox checkBox = view.findViewById(R.id.checkBox);

		final EditText keyPressedTimesEditText = view.findViewById(R.id.timesEditText);
		final CheckBox doubleClickBox = view.findViewById(R.id.doubleClickBox);
		final TextView doubleClickText = view.findViewById(R.id.doubleClickText);

		// The trigger-after field is editable only while its checkbox is ticked; unticking writes
		// 0.
		trigger_after_edit_text.setEnabled(false);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if(isChecked){
					trigger_after_edit_text.setEnabled(true);
				}else{
					trigger_after_edit_text.setText("0");
					trigger_after_edit_text.setEnabled(false);
				}
			}
		});

		if(1==cmd_data.support_temperature)
		{
			if( 1 == cd.temperature_scale_is_Celsius)
			{
				txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_c);
			}
			else
			{
				txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_f);
			}
			// The scale button flips cd.temperature_scale_is_Celsius, the shared camera setting,
			// and converts any typed value: 25 °C becomes round(25 × 1.8 + 32) = 77 °F, limited to
			// 0-255; 77 °F becomes round(45 × 5 / 9) = 25 °C, limited to 0-124.
			txv_temperature_scale_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String str_temperature = input_edit_view.getText().toString();
					if (0 < str_temperature.length()) {
						double input_temperature = Double.parseDouble(str_temperature);

						if (1 == cd.temperature_scale_is_Celsius) {
							cd.temperature_scale_is_Celsius = 0;

							txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_f);

							// When the typed number equals the last Celsius value, the stored pair
							// is reused, so a round trip returns the original number.
							if (temp_value_C != input_temperature) {
								temp_value_C = (int) Math.round(input_temperature);
								temp_value_F = (int) Math.round(input_temperature * 1.8 + 32);
							}

							if (temp_value_F < 0)
								temp_value_F = 0;
							if (temp_value_F > 255)
								temp_value_F = 255;

							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(255))});
							input_edit_view.setText(temp_value_F + "");
						} else {
							cd.temperature_scale_is_Celsius = 1;
							txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_c);

							if (temp_value_F != input_temperature) {
								temp_value_F = (int) Math.round(input_temperature);
								temp_value_C = (int) Math.round((input_temperature - 32) * 5 / 9);
							}

							if (temp_value_C < 0)
								temp_value_C = 0;
							if (temp_value_C > 124)
								temp_value_C = 124;
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(124))});
							input_edit_view.setText(temp_value_C + "");
						}
					} else
					{
						// With no input only the scale and its icon change.
						if (1 == cd.temperature_scale_is_Celsius)
						{
							cd.temperature_scale_is_Celsius = 0;
							txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_f);
						}
						else
						{
							cd.temperature_scale_is_Celsius = 1;
							txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_c);
						}
					}
				}
			});
		}
		else if(1==cmd_data.support_multilevel_sensor)
		{
			// Range from the byte in parameters[1]: the top three bits are used as scale and the
			// low three as precision, the value size. Sizes 4 and 2 allow 0x7FFFFFFF and 0x7FFF,
			// others 0x7F; a non-zero scale divides by 10 to that power. Example 0x22: scale 1,
			// size 2, maximum 32767 / 10 = 3276.
			int scale = cmd_data.parameters[1]>>5 & 0x07;
			scale = scale & 0xff;
			int precision = cmd_data.parameters[1]&0x7;
			int max_value = 0;
			switch (precision)
			{
				case 4:
					max_value = 0x7FFFFFFF;
					break;
				case 2:
					max_value = 0x7FFF;
					break;
				case 1:
				default:
					max_value = 0x7F;
			}

			if(0!=scale)
				max_value = (int)(max_value / Math.pow(10, scale));

			input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(max_value))});
			txv_temperature_scale_btn.setText("");
		}
		else if(1==cmd_data.support_luminance)
		{
			// Luminance: a % scale allows 0-100, others 0-999 in lux.
			if(cmd_data.scale_str.equalsIgnoreCase("%"))
			{
				input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(100))});
				txv_temperature_scale_btn.setText("%");
			}
			else
			{
				input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(999))});
				txv_temperature_scale_btn.setText("LUX");
			}
		}
		else if(1<=cmd_data.support_scene_control)
		{
		    // Scene controllers hide the delay row and the comparison spinner; 0-255 applies until
		    // the node's entries narrow it.
		    layout.setVisibility(View.GONE);
			input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(255))});
			txv_temperature_scale_btn.setText("");
			spinner.setVisibility(View.GONE);
			for(int i=0;i<zData_get.ZwaveAllInfoDataArray.size();i++)
			{
				if(zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmd_data.node_id)
				{
				    // Nodes flagged for eight channels take 1 to 8 and stop the scan.
				    if(1 == zData_get.ZwaveAllInfoDataArray.get(i).isSceneControllerSupportCH8)
				    {
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(8))});
                        input_edit_view.setHint("1~8");
                        break;
                    }
					// Every status of the node is scanned; for class 91 the support_scene_control
					// value sets range and hint, and later matches overwrite earlier ones.
					// sceneType records the value for most types, but not for 8, for the generic
					// class 91 case or for class 148.
					for(ZwaveAllInfoData.CmdStatus cmd_status : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list)
					{
						if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 2)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(5))});
							input_edit_view.setHint("1~5");
							txv_temperature_scale_btn.setTextColor(ContextCompat.getColor(this, R.color.black));
							txv_temperature_scale_btn.setText("times");
							// Type 2 shows the hold and release buttons, with nothing preselected.
							initHitBtnLayout(view);
							initHitBtnAction(view, input_edit_view, -1);
							sceneType = cmd_status.support_scene_control;
						}
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 3)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(6))});
							input_edit_view.setHint("1~6");
							sceneType = cmd_status.support_scene_control;
						}
                        else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 4)
                        {
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(255))});
							sceneType = cmd_status.support_scene_control;
                        }
                        else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 5)
                        {
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(2))});
                            input_edit_view.setHint("1~2");
							sceneType = cmd_status.support_scene_control;
                        }
                        else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 6)
                        {
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(6))});
                            input_edit_view.setHint("1~6");
							sceneType = cmd_status.support_scene_control;
                        }
                        else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 7)
                        {
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(6))});
                            input_edit_view.setHint("1~6");
							sceneType = cmd_status.support_scene_control;
                        }
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 8)
						{
							// Type 8 also shows the double-click row.
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(8))});
							input_edit_view.setHint("1~8");
							view.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
						}
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 10)
						{
							// Types 10 and 11 reuse the double-click row as a long-press option.
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(4))});
							input_edit_view.setHint("1~4");
							doubleClickText.setText(R.string.long_pressed);
							view.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
							sceneType = cmd_status.support_scene_control;
						}
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 11)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(2))});
							input_edit_view.setHint("1~2");
							doubleClickText.setText(R.string.long_pressed);
							view.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
							sceneType = cmd_status.support_scene_control;
						}
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 13)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(8))});
							input_edit_view.setHint("1~8");
							view.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
							sceneType = cmd_status.support_scene_control;
						}
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 12)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(2), String.valueOf(5))});
							input_edit_view.setHint("2~5");
							sceneType = cmd_status.support_scene_control;
						}
                        else if(cmd_status.cmd_class == 91 && zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
                        {
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(4))});
                            input_edit_view.setHint("1~4");
							sceneType = cmd_status.support_scene_control;
                        }
						else if(cmd_status.cmd_class == 91)
						{
							// Other class 91 entries: a manufacturer-flagged sensor takes 1 to 7,
							// everything else 0-255.
							if (DeviceUtil.checkIsPOPPHomeDoorWindowSensorWithTilt(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId)) {
								input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(7))});
								input_edit_view.setHint("1~7");
							} else {
								input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(255))});
							}
                        }
						else if(cmd_status.cmd_class == 148)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(8))});
							input_edit_view.setHint("1~8");
						}

					}
					// sceneType still 0: a supported count of n gives range 1 to n, with hint 1
					// when n is 1; a value of -1 leaves the earlier range.
					if (sceneType == 0) {
						if (zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts > -1) {
							int range = zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts;
							input_edit_view.setFilters(new InputFilter[]{
									new InputFilterMinMax(String.valueOf(1), String.valueOf(range))});
							if (range > 1) {
								input_edit_view.setHint("1~" + range);
							} else {
								input_edit_view.setHint("1");
							}
							// Identical-key nodes read key attributes from sceneSupportActions:
							// bit 0 allows one press and bits 3 to 6 allow 2 to 5 presses, setting
							// the smallest and largest count. Example: bits 0, 3 and 6 give 1 to
							// 5; bits 3 and 4 give 2 to 3.
							boolean hasIdentical = zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportType == SceneSupportType.HAS_IDENTICAL;
							if (hasIdentical) {
								int sceneSupportActions = zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportActions;
								// Held/release support adds the hold and release checkboxes.
								if (SceneUtil.isSupportHeldAndRelease(sceneSupportActions)) {
									initNormalHitBtnAction(view, input_edit_view, -1);
								}
								int minKeyPressedTimes = 0;
								int maxKeyPressedTimes = 0;
								if ((sceneSupportActions & (1)) == (1)) {
									minKeyPressedTimes = 1;
									maxKeyPressedTimes = 1;
								}
								if ((sceneSupportActions & (1 << 3)) == (1 << 3)) {
									if (minKeyPressedTimes == 0) {
										minKeyPressedTimes = 2;
										maxKeyPressedTimes = 2;
									} else {
										maxKeyPressedTimes = 2;
									}
								}
								if ((sceneSupportActions & (1 << 4)) == (1 << 4)) {
									if (minKeyPressedTimes == 0) {
										minKeyPressedTimes = 3;
										maxKeyPressedTimes = 3;
									} else {
										maxKeyPressedTimes = 3;
									}
								}
								if ((sceneSupportActions & (1 << 5)) == (1 << 5)) {
									if (minKeyPressedTimes == 0) {
										minKeyPressedTimes = 4;
										maxKeyPressedTimes = 4;
									} else {
										maxKeyPressedTimes = 4;
									}
								}
								if ((sceneSupportActions & (1 << 6)) == (1 << 6)) {
									if (minKeyPressedTimes == 0) {
										minKeyPressedTimes = 5;
										maxKeyPressedTimes = 5;
									} else {
										maxKeyPressedTimes = 5;
									}
								}
								Log.i("EricTest", "minKeyPressedTimes:" + minKeyPressedTimes + ",maxKeyPressedTimes:" + maxKeyPressedTimes);
								// Press codes for counts 2–5 are 3–6; a single count is saved with its code.
								singlePressedCode = maxKeyPressedTimes > 1 ? maxKeyPressedTimes + 1 : 0;
								// With more than one count the press-count row appears with that
								// range; with one count it stays hidden and singlePressedCode is
								// saved instead, so only bit 4 gives count 3 and code 4, and only
								// bit 0 gives 0.
								if (minKeyPressedTimes != maxKeyPressedTimes) {
									view.findViewById(R.id.pressedTimesLayout).setVisibility(View.VISIBLE);
									keyPressedTimesEditText.setHint(minKeyPressedTimes + "~" + maxKeyPressedTimes);
									keyPressedTimesEditText.setFilters(new InputFilter[]
											{new InputFilterMinMax(String.valueOf(minKeyPressedTimes), String.valueOf(maxKeyPressedTimes))});
								}
							}
						}
					}
					// Only the first node with a matching id is configured.
					break;
				}
			}
		}
		else if(1==cmd_data.support_power_meter)
		{
			// Power meter: precision and scale come from parameters[1], or from parameters[5] for
			// multi-channel entries. Sizes 2 and 4 allow 32767 and 20000000, others 127, divided
			// by 10 to the scale power with integer arithmetic; size 4 with scale 2 gives 200000.
			int precision = cmd_data.parameters[1]&0x7;
			int scale = (cmd_data.parameters[1]>>5) &0x7;

			if (cmd_data.cmd_class == 0x60) {
				precision = cmd_data.parameters[5]&0x7;
				scale = (cmd_data.parameters[5]>>5) &0x7;
			}

			int max_value = 0;
			switch (precision)
			{
				case 2:
					max_value = 0x7FFF;
					break;
				case 4:
					max_value = 20000000;
					break;
				case 1:
				default:
					max_value = 0x7F;
					break;
			}

			max_value = max_value / (int) Math.pow(10, scale);

			input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(max_value))});
			txv_temperature_scale_btn.setText(cmd_data.scale_str);
		}
		else
		{
			// Everything else is a 0-100 percentage.
			input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(100))});
			txv_temperature_scale_btn.setText("%");
		}

		// Position 0 stores compare -1, any other position 1.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id)
			{
				if(0 == position)
					cmd_data.compare = -1;
				else
					cmd_data.compare = 1;
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		String zwave_type_str = "";
		String zwave_trigger_msg = "";
		// Title by kind; scene controllers with support_scene_control 1 also get the
		// remote-control message.
		if(1==cmd_data.support_switch)
		{
			zwave_type_str = getResources().getString(R.string.zwave_device_switch);
			zwave_trigger_msg = getResources().getString(R.string.set_trigger_push_notification);
		}
		else
		{
			zwave_type_str = getResources().getString(R.string.zwave_device_sensor);
			zwave_trigger_msg = getResources().getString(R.string.set_trigger_push_notification);
			if(1 == cmd_data.support_scene_control)
			{
				zwave_type_str = getResources().getString(R.string.zwave_specific_remote_control);
				zwave_trigger_msg = getResources().getString(R.string.set_remote_control_push_notification);
			}
			else if(1 == cmd_data.support_tamper)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_tamper);
			}
			else if(1 == cmd_data.support_battery)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_battery);
			}
			else if(1 == cmd_data.support_temperature)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_temperature);
			}
			else if(1 == cmd_data.support_humidity)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_humidity);
			}
			else if(1 == cmd_data.support_luminance)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_luminance);
			}
			else if(1 == cmd_data.support_power_meter)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_power_meter);
			}
			else if(1 == cmd_data.support_window_door)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_door_window);
			}
			else if(1 == cmd_data.support_smoke)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_smoke);
			}
			else if(1 == cmd_data.support_motion)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_motion);
			}
			else if(1 == cmd_data.support_water)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_water);
			}
			else if(1 == cmd_data.support_panic)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_panic);
			}
		}
		// Type 1 scene controllers show a separate scene message; others show the text view with
		// the trigger message.
		if(cmd_data.support_scene_control == 1){
			view.findViewById(R.id.sceneMessage).setVisibility(View.VISIBLE);
		} else {
			text_view.setVisibility(View.VISIBLE);
		}
		text_view.setText(zwave_trigger_msg);

		final EditText keyPressedTimesEditText2 = keyPressedTimesEditText;
        final EditText inputEditView = input_edit_view;

		return new AlertCustomDialog(this)
				.setTitle( zwave_type_str )
				.setView(view)
				.setPositiveButton( R.string.ok, (dialog, which) -> { //確認後做動作
					InputMethodManager imm = (InputMethodManager) (view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
					imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
					String str_trigger_after = trigger_after_edit_text.getText().toString();
                    // Empty input is allowed only when hold or release is selected; scene
                    // controllers get the scene-number message instead of the sensor one.
                    if ((inputEditView.getText().toString().equalsIgnoreCase("")) && !isSelectHitBtn()){
                        String msg = getResources().getString(R.string.sensor_value_can_not_be_empty);
                        if (cmd_data.support_scene_control >= 1) {
                            msg = getResources().getString(R.string.scene_number_can_not_be_empty);
                        }
						new AlertCustomDialog(this)
								.setTitle(msg)
								.setPositiveButton( R.string.ok, (dialog1, which1) ->{
								})
								.setCancelButtonGone()
								.create()
								.show();

                    }else if(str_trigger_after.equalsIgnoreCase(""))
					{
						new AlertCustomDialog(this)
								.setTitle(R.string.trigger_after_value_can_not_be_empty)
								.setPositiveButton( R.string.ok, (dialog1, which1) ->{
								})
								.setCancelButtonGone()
								.create()
								.show();
					}
					else if(3600 < Integer.parseInt(str_trigger_after))
					{
						// A delay above 3600 seconds is refused and nothing is saved.
						new AlertCustomDialog(this)
								.setTitle( R.string.trigger_after_value_over_than_limit_value)
								.setPositiveButton( R.string.ok, (dialog1, which1) ->{
								})
								.setCancelButtonGone()
								.create()
								.show();
					}
					else
					{
						cmd_data.remain_sec = Integer.parseInt(str_trigger_after);
						// Repeat check before anything is encoded.
						if(checkSceneItemSelectedState(1, null, cmd_data, true))
						{
							// Empty input, allowed with hold or release, becomes 0.
							try {
								cmd_data.dialog_setting_input_value = Integer.parseInt(inputEditView.getText().toString());
							} catch (NumberFormatException e) {
								cmd_data.dialog_setting_input_value = 0;
								e.printStackTrace();
							}
							// The trigger keeps the scale that was active on the camera record
							// when OK was pressed.
							cmd_data.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
							cmd_data.parse_str = "";

							if(cmd_data.cmd_class == 91)
							{
								for(int i=0;i<zData_get.ZwaveAllInfoDataArray.size();i++)
								{
									if(zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmd_data.node_id)
									{
										for(ZwaveAllInfoData.CmdStatus cmd_status : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list)
										{
											if(cmd_status.cmd_class == 91)
											{
												// Type 2: hold stores 0x82 and release 0x81 in both
												// the input value and parameters[1]; otherwise a
												// count of 1 stores 0x80 and a count n stores n +
												// 0x81, so 3 stores 0x84.
												if(cmd_status.support_scene_control == 2) //selete hold_ch
												{
													if(isStatusHold.get() && !isStatusRelease.get()){
														cmd_data.dialog_setting_input_value =  0x82;
														cmd_data.parameters[1] = (byte) 0x82;
													}else if (!isStatusHold.get() && isStatusRelease.get()) {
														cmd_data.dialog_setting_input_value =  0x81;
														cmd_data.parameters[1] = (byte) 0x81;
													}else {
														if (cmd_data.dialog_setting_input_value==1)
															cmd_data.parameters[1] = (byte) 0x80;
														else
															cmd_data.parameters[1] = (byte)(cmd_data.dialog_setting_input_value+0x81);
													}

												}
												else if(cmd_status.support_scene_control == 8) // selete CH8
												{
													// Types 8 and 13: parameters[1] is 3 with double
													// click, else 0; parameters[2] holds the number.
													if (doubleClickBox.isChecked()){
														cmd_data.parameters[1] = (byte)0x3;
													}else {
														cmd_data.parameters[1] = (byte)0x0;
													}
													cmd_data.parameters[2] = (byte)cmd_data.dialog_setting_input_value;
												}
												else if(cmd_status.support_scene_control == 12)
												{
													// Type 12: counts 1 to 5 map to 0, 3, 4, 5 and 6 in
													// parameters[1], and parameters[2] is 1.
													switch (cmd_data.dialog_setting_input_value) {
														case 1:
															cmd_data.parameters[1] = (byte) 0x0;
															break;
														case 2:
															cmd_data.parameters[1] = (byte) 0x3;
															break;
														case 3:
															cmd_data.parameters[1] = (byte) 0x4;
															break;
														case 4:
															cmd_data.parameters[1] = (byte) 0x5;
															break;
														case 5:
															cmd_data.parameters[1] = (byte) 0x6;
															break;
													}
													cmd_data.parameters[2] = (byte)1;
												}
												else if(cmd_status.support_scene_control == 10 || cmd_status.support_scene_control == 11) // selete CH10 or 11
												{
													// Types 10 and 11: parameters[1] is 2 when the
													// long-press box is ticked, else 0.
													if (doubleClickBox.isChecked()) {
														cmd_data.parameters[1] = (byte)0x2;
													}else {
														cmd_data.parameters[1] = (byte)0x0;
													}
													cmd_data.parameters[2] = (byte)cmd_data.dialog_setting_input_value;
												}
	                                            else if (cmd_status.support_scene_control == 13) // selecte CH13
	                                            {
	                                                if (doubleClickBox.isChecked()) {
	                                                    cmd_data.parameters[1] = (byte)0x3;
	                                                }else {
	                                                    cmd_data.parameters[1] = (byte)0x0;
	                                                }
	                                                cmd_data.parameters[2] = (byte)cmd_data.dialog_setting_input_value;
	                                            }
	                                            else{
													// Other types with key attributes: hold 2, release
													// 1; otherwise a ticked press count 1-5 maps to 0,
													// 3, 4, 5, 6, a hidden count row uses
													// singlePressedCode, and an empty or unticked count
													// aborts with a message. Without key attributes
													// parameters[1] is 0.
													if (isSupportKeyAttributes(view)) {
														if (isSelectHitBtn()){
															if(isStatusHold.get() && !isStatusRelease.get()){
																cmd_data.parameters[1] = 0x02;
															}else if (!isStatusHold.get() && isStatusRelease.get()){
																cmd_data.parameters[1] = 0x01;
															}
														} else {
															if (view.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE) {
																if (((CheckBox)view.findViewById(R.id.pressedClickBox)).isChecked()){
																	try {
																		int times = Integer.parseInt(keyPressedTimesEditText2.getText().toString());
																		switch (times) {
																			case 1:
																				cmd_data.parameters[1] = (byte) 0x0;
																				break;
																			case 2:
																				cmd_data.parameters[1] = (byte) 0x3;
																				break;
																			case 3:
																				cmd_data.parameters[1] = (byte) 0x4;
																				break;
																			case 4:
																				cmd_data.parameters[1] = (byte) 0x5;
																				break;
																			case 5:
																				cmd_data.parameters[1] = (byte) 0x6;
																				break;
																		}
																	} catch (NumberFormatException e) {
																		e.printStackTrace();
																		new AlertCustomDialog(this)
																				.setTitle(R.string.field_cannot_be_empty)
																				.setPositiveButton( R.string.ok, null)
																				.setCancelButtonGone()
																				.create()
																				.show();
																		return;
																	}
																} else {
																	new AlertCustomDialog(this)
																			.setTitle(R.string.please_choose_an_action)
																			.setPositiveButton( R.string.ok, null)
																			.setCancelButtonGone()
																			.create()
																			.show();
																	return;
																}
															} else {
																cmd_data.parameters[1] = (byte) singlePressedCode;
															}

														}
													}else {
														cmd_data.parameters[1] = (byte) 0x0;
	                                                }
													cmd_data.parameters[2] = (byte)cmd_data.dialog_setting_input_value;
												}
												// live_str mirrors the input value; compare and
												// isControllble are cleared. The scan stops at the
												// first class 91 status.
												cmd_data.live_str = String.valueOf(cmd_data.dialog_setting_input_value);
												cmd_data.compare = 0;
												cmd_data.isControllble = 0;
												break;
											}
										}
									}
								}
							}
							else if(cmd_data.cmd_class == 96) //COMMAND_CLASS_MULTI_CHANNEL
							{
								// Multi-channel sensors wrapping 0x31: the threshold is converted
								// to the sensor's own scale when it differs from the display, then
								// scaled and written big-endian from parameters[6].
								if((cmd_data.parameters[2]&0xFF) == 0x31) //COMMAND_CLASS_SENSOR_MULTILEVEL
								{
									int sensor_value_tmp = cmd_data.dialog_setting_input_value;
									int scale = cmd_data.parameters[5]>>5 & 0x07;
									scale = scale & 0xFF;
									int precision = 0xff & cmd_data.parameters[5] & 0x7;
									if(1 == cmd_data.parameters[4]) //Temperature Sensor
									{
										// Fahrenheit input for a Celsius sensor: the truncated
										// conversion is corrected by one when converting back
										// misses the input. Example: 78 gives 46 × 5 / 9 = 25.55,
										// truncated to 25; 25 × 1.8 + 32 = 77 is below 78, so 26
										// is used. 77 gives 25 exactly.
										if(cmd_data.scale_str.equalsIgnoreCase("°C") && (0==cd.temperature_scale_is_Celsius)) // setting dailog F to live api C
										{
											sensor_value_tmp = sensor_value_tmp - 32;
											sensor_value_tmp = (int) (sensor_value_tmp * 5 / 9.0);
											double  compensation = sensor_value_tmp * 1.8 + 32;

											if ((int) (compensation) <= cmd_data.dialog_setting_input_value) {
												if ((int) (compensation) < cmd_data.dialog_setting_input_value) {
													sensor_value_tmp++;
												}
											} else {
												sensor_value_tmp--;
											}
										}
										else if(cmd_data.scale_str.equalsIgnoreCase("°F") &&
												(1==cd.temperature_scale_is_Celsius)) // setting dailog C to live api F
										{
											// Celsius input for a Fahrenheit sensor: 21 gives
											// (int)69.8 = 69; converting back gives 20.56,
											// truncated 20, below 21, so 70 is used.
											sensor_value_tmp = (int) (sensor_value_tmp * 1.8 + 32);
											double compensation = (sensor_value_tmp - 32) * 5 / 9.0;
											if ((int) compensation <= cmd_data.dialog_setting_input_value) {
												if ((int) compensation < cmd_data.dialog_setting_input_value) {
													sensor_value_tmp++;
												}
											} else {
												sensor_value_tmp--;
											}
										}
									}
									// ByteBuffer.wrap writes straight into cmd_data.parameters, so
									// buffer.array() is the same array. The cast to Buffer calls
									// position(int) through the base class, which stays valid on
									// runtimes where ByteBuffer lacks its own override.
									ByteBuffer buffer = ByteBuffer.wrap(cmd_data.parameters);
									// Value times 10 to the scale power, so 26 with scale 1 is
									// 260.
									int sensor_value = sensor_value_tmp * (int)(Math.pow(10, scale) );
									((Buffer) buffer).position(6);
									// Size 4 writes an int, 2 a short, 1 a byte, from index 6 in
									// big-endian order; other sizes write nothing. 260 as a short
									// is the bytes 0x01 0x04.
									switch (precision) {
										case 4:
											buffer.putInt(sensor_value);
											break;
										case 2:
											buffer.putShort((short) sensor_value);
											break;
										case 1:
											buffer.put((byte) sensor_value);
											break;
									}
									cmd_data.parameters = buffer.array();
								}
							}
							else
							{
								// Other classes are re-parsed with both final flags true, unlike
								// the dialogs that pass false.
								cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, true, true);
							}

							// Every confirm path that reaches here appends the status and saves.
							scene_single_data.event_cmd_Status_list.add(cmd_data);
							scene_single_data.num_event++;
							finishAndSendSceneData();
						}
					}
				})
				.setNegativeButton( R.string.cancel, (dialog, which) -> { //取消後做動作
					InputMethodManager imm = (InputMethodManager) (view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
					imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
				})
				.setCancelable( false )
				.create();
	}


    /**
     * True when the press-count row or the key-hold row is visible, as set up by the
     * supported-counts path.
     */
    private boolean isSupportKeyAttributes(View view){
        return (view.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE ||
                view.findViewById(R.id.keyHoldLayout).getVisibility() == View.VISIBLE);

    }

    /**
     * True when hold or release is selected.
     */
    private boolean isSelectHitBtn(){
        return (isStatusHold.get() || isStatusRelease.get());

    }

    private boolean isNoIdentical(ZwaveSceneAllInfoData.CmdStatus cmd_data){
        boolean result = false;

        // true if the node carries this particular manufacturer/product id
        for (ZwaveAllInfoData in_data_get2:zData_get.ZwaveAllInfoDataArray) {
            if (in_data_get2.node_id == cmd_data.node_id) {
                if (in_data_get2.manufacturerId[0] == 0x01 &&
                        in_data_get2.manufacturerId[1] == 0x0f &&
                        in_data_get2.manufacturerId[2] == 0x0f &&
                        in_data_get2.manufacturerId[3] == 0x01 &&
                        in_data_get2.manufacturerId[4] == -96 &&
                        in_data_get2.manufacturerId[5] == 0x00){
                        result = true;
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Wires the hold and release image buttons for type 2 controllers. Both states start cleared;
     * a tap toggles its state with compareAndSet, clearing the other and disabling the count field
     * while set. Ticking the press checkbox clears both and disables the buttons. button_state 1
     * or 2 preselects release or hold; the only call here passes -1.
     */
    private void initHitBtnAction(View dialogView, EditText timesEditText, int button_state){
        isStatusHold.set(false);
        isStatusRelease.set(false);
        ImageButton holdBtn = (ImageButton)dialogView.findViewById(R.id.holdBtn);
        ImageButton releaseBtn = (ImageButton)dialogView.findViewById(R.id.releaseBtn);
        CheckBox clickBox = dialogView.findViewById(R.id.pressedClickBox);
        clickBox.setOnCheckedChangeListener((checkbox, isCheck)->{
            if (isCheck){
                isStatusRelease.set(false);
                isStatusHold.set(false);
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                releaseBtn.setEnabled(false);
                holdBtn.setEnabled(false);
            }else{
                holdBtn.setEnabled(true);
                releaseBtn.setEnabled(true);
            }
        });

        if(button_state == 1){
            isStatusRelease.set(true);
            releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            timesEditText.setEnabled(false);
            timesEditText.setText("");
        }else if(button_state == 2){
            isStatusHold.set(true);
            holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            timesEditText.setEnabled(false);
            timesEditText.setText("");
        }

        holdBtn.setOnClickListener(v -> {
            // Any hold tap unticks the press checkbox first, which re-enables both buttons.
            clickBox.setChecked(false);
            // compareAndSet(false, true) succeeds only when hold was off; otherwise the second
            // compareAndSet turns it off and re-enables the count field.
            if(isStatusHold.compareAndSet(false, true)){
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
                isStatusRelease.set(false);
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                timesEditText.setEnabled(false);
            }else if(isStatusHold.compareAndSet(true, false)){
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                timesEditText.setEnabled(true);
            }
        });

        releaseBtn.setOnClickListener(v -> {
            clickBox.setChecked(false);
            // Mirror of the hold toggle for release.
            if(isStatusRelease.compareAndSet(false, true)){
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
                isStatusHold.set(false);
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                timesEditText.setEnabled(false);
            }else if(isStatusRelease.compareAndSet(true, false)){
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                timesEditText.setEnabled(true);
            }
        });
    }

    private void initHitBtnLayout(View view){
        RelativeLayout hitLayout = view.findViewById(R.id.hitBtnLayout);
        hitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the key hold and release rows and makes the hold, release and pressed checkboxes
     * mutually exclusive: ticking one unticks the others, whose listeners clear their states.
     * Ticking pressed enables the count field; unticking it clears and disables the field.
     */
    private void initNormalHitBtnAction(View dialogView, EditText editText, int button_state){
        isStatusHold.set(false);
        isStatusRelease.set(false);
        CheckBox pressedCheckBox = dialogView.findViewById(R.id.pressedClickBox);
        CheckBox keyHoldCheckBox = dialogView.findViewById(R.id.keyHoldClickBox);
        CheckBox keyReleaseCheckBox = dialogView.findViewById(R.id.keyReleaseClickBox);
        EditText pressedTimesEdit = dialogView.findViewById(R.id.timesEditText);

        View keyHoldLayout = dialogView.findViewById(R.id.keyHoldLayout);
        View keyReleaseLayout = dialogView.findViewById(R.id.keyReleaseLayout);
        keyHoldLayout.setVisibility(View.VISIBLE);
        keyReleaseLayout.setVisibility(View.VISIBLE);

        keyHoldCheckBox.setOnCheckedChangeListener((checkBox, isCheck)->{
            if(isCheck){
                keyReleaseCheckBox.setChecked(false);
                pressedCheckBox.setChecked(false);
                isStatusHold.set(true);
            }else{
                isStatusHold.set(false);
            }
        });
        keyReleaseCheckBox.setOnCheckedChangeListener((checkBox, isCheck)->{
            if(isCheck){
                keyHoldCheckBox.setChecked(false);
                pressedCheckBox.setChecked(false);
                isStatusRelease.set(true);
            }else{
                isStatusRelease.set(false);
            }
        });
        pressedCheckBox.setOnCheckedChangeListener((checkBox, isCheck)->{
            if(isCheck){
                isStatusRelease.set(false);
                isStatusHold.set(false);
                keyHoldCheckBox.setChecked(false);
                keyReleaseCheckBox.setChecked(false);
                pressedTimesEdit.setEnabled(true);
            }else{
                pressedTimesEdit.setText("");
                pressedTimesEdit.setEnabled(false);
            }

        });
    }

    /**
     * Room sensor trigger: pick temperature, humidity or luminance of the room, a comparison and a
     * value. On OK the value and delay are checked, temperatures also through SceneUtil's range,
     * the chosen sensor's status is copied into cmd_data, and the trigger is saved with node_id 0
     * so that room_id identifies it.
     */
    public AlertCustomDialog room_sensor_setting_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data, final ZwaveRoomInfoData room_data, final Button button) {
        if(!checkSceneItemSelectedState(0,room_data,cmd_data,true)) return null;

        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.zwave_scene_room_sensor_setting_dialog, null);

        final EditText input_edit_view =  view.findViewById(R.id.temp_edit);
        // 0-189 until a radio is chosen; each radio replaces the filter.
        input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "189")});
        Spinner sp_inType = view.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> inAdapter = ArrayAdapter.createFromResource(this, R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
        inAdapter.setDropDownViewResource(R.layout.spinner_layout);
        sp_inType.setAdapter(inAdapter);
        final EditText trigger_after_edit_text = view.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(""+cmd_data.remain_sec);
        final RadioButton temp_radio = view.findViewById(R.id.temperature_radio_btn);
        final RadioButton humi_radio = view.findViewById(R.id.humidity_radio_btn);
        final RadioButton lux_radio = view.findViewById(R.id.luminance_radio_btn);
        CheckBox template_checkBox = view.findViewById(R.id.checkBox);
        trigger_after_edit_text.setEnabled(false);
        template_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton bt, boolean on) {
                if(on){
                    trigger_after_edit_text.setEnabled(true);
                }else
                {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });
        // Radios for sensors the room does not have are disabled.
        if(room_data.temp_node_id==0) temp_radio.setEnabled(false);
        if(room_data.humi_node_id==0) humi_radio.setEnabled(false);
        if(room_data.lux_node_id==0) lux_radio.setEnabled(false);

        final TextView scale_btn = (TextView)view.findViewById(R.id.temperature_scale_tb);
        if(1 == cd.temperature_scale_is_Celsius)
            scale_btn.setBackgroundResource(R.drawable.dialogue_c);
        else
            scale_btn.setBackgroundResource(R.drawable.dialogue_f);

        // Same scale toggle as the threshold dialog, but without upper limits; negative results
        // are raised to 0.
        scale_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = input_edit_view.getText().toString();
                if(temp.length()>0) {
                    double temp_value = Double.parseDouble(temp);
                    if(1==cd.temperature_scale_is_Celsius) {
                        //change to F
                        cd.temperature_scale_is_Celsius = 0;
                        scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                        if(temp_value_C!=temp_value) {
                            temp_value_C = (int) Math.round(temp_value);
                            temp_value = temp_value * 1.8 + 32;
                            temp_value_F = (int) Math.round(temp_value);
                        }

                        if(temp_value_F<0) temp_value_F=0;
                        input_edit_view.setText(""+temp_value_F);
                    }else{
                        //change to C
                        cd.temperature_scale_is_Celsius = 1;
                        scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                        if(temp_value_F!=temp_value) {
                            temp_value_F = (int) Math.round(temp_value);
                            temp_value = (temp_value - 32) * 5 / 9;
                            temp_value_C = (int) Math.round(temp_value);
                        }
                        if(temp_value_C<0) temp_value_C=0;

                        input_edit_view.setText(""+temp_value_C);
                    }
                }else {
                    if (1 == cd.temperature_scale_is_Celsius) {
                        cd.temperature_scale_is_Celsius = 0;
                        scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                    } else {
                        cd.temperature_scale_is_Celsius = 1;
                        scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                    }
                }
            }
        });


        temp_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean select) {
                if(select) {
                    scale_btn.setEnabled(true);
                    if (1 == cd.temperature_scale_is_Celsius)
                        scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                    else
                        scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                    // Temperature input is limited to three characters only, not to a range.
                    input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    scale_btn.setText("");
                }
            }
        });

        humi_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean select) {
                if(select) {
                    scale_btn.setEnabled(false);
                    scale_btn.setBackgroundResource(R.color.transparent);
                    input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    // The second setFilters replaces the first, so only the 0-100 range applies.
                    input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
                    scale_btn.setText("%");
                }
            }
        });

        lux_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean select) {
                if(select) {
                    scale_btn.setEnabled(false);
                    scale_btn.setBackgroundResource(R.color.transparent);

                    String scale_str="";
                    ArrayList<ZwaveAllInfoData> d1 = zData_get.ZwaveAllInfoDataArray;
                    // Finds the room's lux node and its first luminance status of class 0x31 to
                    // choose % or lux ranges; without one the scale text stays empty and lux
                    // limits apply.
                    for (ZwaveAllInfoData d : d1) {
                        if (d.node_id == room_data.lux_node_id) {
                            ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = d.cmd_Status_list;
                            for (ZwaveAllInfoData.CmdStatus c : cmd_Status_list) {
                                if (c.cmd_class == 0x31 && 1 == c.support_luminance) {
                                    scale_str = c.scale_str;
                                    break;
                                }
                            }
                            break;
                        }
                    }

                    if(scale_str.equalsIgnoreCase("%")){
                        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
                        scale_btn.setText("%");
                    }else{
                        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});
                        scale_btn.setText("LUX");
                    }
                }
            }
        });
        // compare 255 or -1 preselects the first spinner entry, any other value the second.
        if(255 == cmd_data.compare || -1 == cmd_data.compare)
            sp_inType.setSelection(0);
        else
            sp_inType.setSelection(1);


        // Initial value: a temperature status is converted to the display scale, with negative
        // results shown as 0; other statuses show live_str as is.
        if(1==cmd_data.support_temperature){
            double temp_value = 0;
            if(cmd_data.live_str!=null) temp_value = Double.parseDouble(cmd_data.live_str);

            if(1==cd.temperature_scale_is_Celsius){//to Celsius
                scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                if(cmd_data.scale_str.equalsIgnoreCase("°F")){
                    temp_value = (temp_value - 32) * 5 / 9;
                    int i_temp_value = (int) Math.round(temp_value);
                    if(i_temp_value<0) i_temp_value=0;

                    input_edit_view.setText(""+i_temp_value);
                }else{
                    long long_data = Math.round(temp_value);
                    input_edit_view.setText(String.valueOf(long_data));
                }

            }else{ //to Fahrenheit
                scale_btn.setBackgroundResource(R.drawable.dialogue_f);

                if(cmd_data.scale_str.equalsIgnoreCase("°C")) {
                    temp_value = temp_value * 1.8 + 32;
                    int i_temp_value = (int) Math.round(temp_value);
                    if(i_temp_value<0) i_temp_value=0;

                    input_edit_view.setText("" + i_temp_value);
                }else{
                    long long_data = Math.round(temp_value);
                    input_edit_view.setText(String.valueOf(long_data));
                }
            }

        }else {
            input_edit_view.setText(cmd_data.live_str);
        }

        sp_inType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, final View view1, int position, long id) {
                if (position == 0) {
                    cmd_data.compare = -1;
                }else{
                    cmd_data.compare = 1;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        AlertCustomDialog alertDialog_input = new AlertCustomDialog(this)
                .setTitle(getResources().getString(R.string.zwave_room) + " " + getResources().getString(R.string.zwave_device_sensor))
                .setMessage(getResources().getString(R.string.set_trigger_push_notification))
                .setView(view)
                .setPositiveButton(R.string.ok,(dialog1, which) -> {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);
                    String trigger_after_value_str = trigger_after_edit_text.getText().toString();
                    String sensor_value_str = input_edit_view.getText().toString();
                    // Empty value and empty delay are refused, as is a delay above 3600.
                    if(sensor_value_str==null || sensor_value_str.equalsIgnoreCase(""))
                        new AlertCustomDialog(this)
                                .setTitle(R.string.sensor_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok,(dialog2, which2) -> { })
                                .setCancelButtonGone()
                                .show();
                    else if(trigger_after_value_str==null || trigger_after_value_str.equalsIgnoreCase(""))
                        new AlertCustomDialog(this)
                                .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok,(dialog2, which2) -> { })
                                .setCancelButtonGone()
                                .show();
                    else if(3600 < Integer.parseInt(trigger_after_value_str)){
                        AlertCustomDialog alertDialog2 = new AlertCustomDialog(this)
                                .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                .setPositiveButton(R.string.ok,(dialog2, which2) -> { })
                                .setCancelButtonGone();
                        alertDialog2.show();
                    }
                    else
                    {
                        int value  = Integer.parseInt(input_edit_view.getText().toString());
                        boolean isCelsius = cd.temperature_scale_is_Celsius == 1;

                        // With temperature chosen, SceneUtil.isTemperatureOutOfRange checks the
                        // value for the current scale, and a warning is shown instead of saving.
                        if (temp_radio.isChecked() && SceneUtil.isTemperatureOutOfRange(value, isCelsius)) {
                            int ToastStrID = isCelsius ? R.string.C_higherandLowerBoundValueRange_scene : R.string.F_higherandLowerBoundValueRange_scene;
                            String title = getResources().getString(R.string.warning);
                            String message = getResources().getString(ToastStrID);
                            MessageDialog dialog = new MessageDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this, title, message);
                            dialog.setCallback(result -> {
                            });
                            dialog.show();
                        } else {
                            cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                            // node_id is set to the chosen sensor so the copy below finds it; if
                            // no radio is checked the lux node is used.
                            if (temp_radio.isChecked())
                                cmd_data.node_id = room_data.temp_node_id;
                            else if (humi_radio.isChecked())
                                cmd_data.node_id = room_data.humi_node_id;
                            else
                                cmd_data.node_id = room_data.lux_node_id;

                            // Copies class, command, parameters and parse data from the first
                            // matching status of that node, with support_wall_switch 0;
                            // cmdDataCopy does not assign room_id or remain_sec.
                            for (ZwaveAllInfoData d : zData_get.ZwaveAllInfoDataArray) {
                                if (cmd_data.node_id == d.node_id) {
                                    int cmd_Status_list_len = d.cmd_Status_list.size();
                                    for (int j = 0; j < cmd_Status_list_len; j++) {
                                        ZwaveAllInfoData.CmdStatus c = d.cmd_Status_list.get(j);
                                        if ((1 == c.support_temperature) && temp_radio.isChecked()) {
                                            cmdDataCopy(cmd_data, c, 0);
                                            break;
                                        } else if ((1 == c.support_humidity) && humi_radio.isChecked()) {
                                            cmdDataCopy(cmd_data, c, 0);
                                            break;
                                        } else if ((1 == c.support_luminance) && lux_radio.isChecked()) {
                                            cmdDataCopy(cmd_data, c, 0);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }

                            cmd_data.dialog_setting_input_value = Integer.parseInt(input_edit_view.getText().toString());
                            cmd_data.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
                            cmd_data.parse_str = "";
                            // Re-parsing with both flags true builds the trigger text from the new
                            // value and scale.
                            cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, true,true);
                            // The room check compares room_id and sensor text; node_id is then
                            // cleared and the button background restored.
                            if(checkSceneItemSelectedState(0,room_data,cmd_data,true)){
                                cmd_data.node_id=0;
                                button.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list);
                                scene_single_data.event_cmd_Status_list.add(cmd_data);
                                scene_single_data.num_event++;
                                finishAndSendSceneData();
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel,(dialog1, which) -> {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);})
                .setCancelable(false)
                .create();

        return alertDialog_input;
    }

    /**
     * Click handler for every popup cell; btn_classify selects the action: 0 room, 1 to 4 camera
     * triggers with camera_value 1, 4, 8 and 16, 5 device status. For devices the constructor
     * makes one scene copy, so repeated taps reuse the same copy, including changes the dialogs
     * wrote into it.
     */
    private class SceneButtonOnclickListener implements View.OnClickListener {
        String node_name;
        Button btn;
        int nodeID, btn_classify;
        ZwaveAllInfoData.CmdStatus cmd_data;
        ZwaveRoomInfoData room_data;
        ZwaveSceneAllInfoData.CmdStatus scene_cmd_data;
        /**
         * frd_support_alarm is passed to cmdDataCopy as the copy's support_wall_switch.
         */
        public SceneButtonOnclickListener(int btn_classify,Button btn, ZwaveRoomInfoData room_data, int nodeID, String node_name, ZwaveAllInfoData.CmdStatus cmd_data, int frd_support_alarm){
            this.btn_classify = btn_classify;
            this.btn = btn;
            this.nodeID = nodeID;
            this.cmd_data = cmd_data;
            this.node_name = node_name;
            this.room_data = room_data;
            if (this.cmd_data != null)
                this.scene_cmd_data = cmdDataCopy(null,cmd_data,frd_support_alarm);

        }


        @Override
        public void onClick(View view) {
            ZwaveSceneAllInfoData.CmdStatus new_cmd_data;

            switch (btn_classify){
                case 0://room sensor
                    // A room with no sensor ids shows dialog 33; otherwise a fresh status carrying
                    // only room_id goes to the room dialog.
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
                // Device tap: node id and name are set on the copy, a device alarm flag of 1 is
                // carried over, and the dispatcher runs in event mode; a null result means it
                // handled or refused the tap itself.
                case 5:
                    scene_cmd_data.node_id = nodeID;
                    scene_cmd_data.node_name = node_name;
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
     * Copies one device status into a scene status, creating one when scene_cmd_data is null: the
     * wall-switch marker, support type, routing flag, generic and specific values, state, class,
     * command, length and a fresh copy of parameters, then re-parses. This method does not assign
     * node_id, room_id, remain_sec or compare.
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
        // Arrays.copyOfRange gives the copy its own array, so later writes into the trigger's
        // parameters leave the device list unchanged.
        scene_cmd_data.parameters = Arrays.copyOfRange(cmd_data.parameters, 0, cmd_data.parameters.length);
        scene_cmd_data.parse_Parameters(scene_cmd_data.generic,scene_cmd_data.specific, scene_cmd_data.device_support_type, scene_cmd_data.routing_sensor_binary,false,false);
        return scene_cmd_data;
    }

    /**
     * Camera trigger dialog with a trigger-after delay. Motion, sound and temperature
     * (camera_value 1, 4, 16) also get a change-settings link that opens NewHomeSensor; PIR (8)
     * hides it. On OK the delay must be set and at most 3600, and the trigger is saved with
     * node_id 1.
     */
    public AlertCustomDialog camera_feature_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmd_data,ZwaveRoomInfoData room_data){

        if (!checkSceneItemSelectedState(2, room_data,cmd_data,true))
            return null;
        LayoutInflater inflater = LayoutInflater.from(this);
        View AlertLayout = inflater.inflate(R.layout.zwave_scene_camera_feature_dialog, null);
        final EditText trigger_after_edit_text = AlertLayout.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(""+cmd_data.remain_sec);
        TextView view1 = AlertLayout.findViewById(R.id.change_parameter_text);
        view1.setText(getString(R.string.change_settings));

        CheckBox mChkBox = AlertLayout.findViewById(R.id.checkBox);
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
                // The link closes the popup and this dialog, remembers the status and room, and
                // starts the sensor screen with request code 1; onActivityResult rebuilds this
                // dialog from them.
                if (cmd_data.camera_value == 1 || cmd_data.camera_value == 4 || cmd_data.camera_value == 16) {
                    if (popWindow != null && popWindow.isShowing()) {
                        relativeLayoutDevice.setVisibility(View.VISIBLE);
                        relativeLayoutRoom.setVisibility(View.VISIBLE);
                        first_text.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.VISIBLE);
                        popWindow.dismiss();
                    }
                    // alertDialog is the dialog on screen, because the listener or
                    // onActivityResult stored it there before showing.
                    alertDialog.dismiss();
                    Log.i("Clement", "showing change setting !");
                    current_cmd_data = cmd_data;
                    current_room_data = room_data;
                    Intent intent = new Intent();
                    intent.setClass(ZwaveSceneIfSeleteDeviceRoomCamera.this, NewHomeSensor.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("CameraData", cd);
                    mBundle.putBoolean("isFromSubcam",false);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent,1);
                }
            }
        });

        if (8 == cmd_data.camera_value ){
            view1.setVisibility(View.INVISIBLE);
        }
        String string_display = (getResources()).getString(R.string.set_trigger_push_notification);
        // Message by camera_value; PIR keeps the generic trigger text.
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

                        if( value==null || value.equalsIgnoreCase("")) {
                            new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                                    .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(R.string.ok,
                                            (dialog1, which1) -> {
                                            })
                                    .setCancelButtonGone().create().show();
                            return;
                        }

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

                        // Repeat check by camera_value at confirm time.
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
     * Saves the scene through the view model, sets RESULT_OK with an empty intent, closes the
     * popup and finishes 300 ms later.
     */
    public void finishAndSendSceneData(){

        Intent intent = new Intent();
        viewModel.updateSceneInfo(scene_single_data);
        setResult(RESULT_OK, intent);
        if (popWindow != null && popWindow.isShowing()) {
            // Errors that dismiss can raise when the popup's window is already gone are logged and
            // ignored, so saving still ends in finish.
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
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(); // after 300 ms
            }
        }, 300);
    }

    /**
     * Returns false when an equivalent trigger is already in the scene, showing dialog 32 when
     * isShowDialog is true. 0 compares rooms by room_id and sensor text, 1 devices by node, class,
     * command, length and class-specific bytes, 2 cameras by camera_value; any other value returns
     * true.
     */
    public boolean checkSceneItemSelectedState(int classify_selected, ZwaveRoomInfoData room_data,ZwaveSceneAllInfoData.CmdStatus cmd_data,boolean isShowDialog){
        int sceneCount = scene_single_data.event_cmd_Status_list.size();
        ArrayList<ZwaveSceneAllInfoData.CmdStatus> event_status_list = scene_single_data.event_cmd_Status_list;

        ZwaveSceneAllInfoData.CmdStatus temp_event_cmd_status;

        switch (classify_selected){
            case 0: // room sensor
                for (int i = 0; i < sceneCount; i++) {
                    temp_event_cmd_status = event_status_list.get(i);
                    // Room triggers match only with the same room_id and a non-null sensor text
                    // equal ignoring case; a null text never matches.
                    if (cmd_data.room_id == temp_event_cmd_status.room_id
                            && cmd_data.sensor_compare_string != null
                            && cmd_data.sensor_compare_string.equalsIgnoreCase(temp_event_cmd_status.sensor_compare_string)){ //same sensor
                        if (isShowDialog)
                            createDialog(32).show();
                        return false;
                    }
                }
                break;
            case 1: // zwave device
                for (int i = 0; i < sceneCount; i++) {
                    temp_event_cmd_status = event_status_list.get(i);
                    // Device triggers first match node, class, command and length; the bytes below
                    // then decide.
                    if (cmd_data.node_id == temp_event_cmd_status.node_id
                            && cmd_data.cmd_class == temp_event_cmd_status.cmd_class
                            && cmd_data.cmd == temp_event_cmd_status.cmd
                            && cmd_data.cmdLen == temp_event_cmd_status.cmdLen){
                        //node id and cmd is the same
                        boolean isSameItem;
                        // Multi-channel: the same channel in parameters[0] is a repeat, except
                        // when both wrap class 0x32 and differ in parameters[5]. Example: two 0x32
                        // entries on channel 1 with different parameters[5] are both allowed.
                        if (cmd_data.cmd_class == 0x60) {
                            isSameItem = cmd_data.parameters[0] == temp_event_cmd_status.parameters[0]
                                    && (cmd_data.parameters[2] != temp_event_cmd_status.parameters[2]
                                        || temp_event_cmd_status.parameters[2] != 0x32
                                        || cmd_data.parameters[5] == temp_event_cmd_status.parameters[5]);
                        } else if (cmd_data.cmd_class == 0x71) { // alarm system
                            // Class 0x71: a repeat when parameters[4] or [5] match, except when
                            // both have parameters[4] = 7 with different parameters[5]. Example:
                            // 7/3 and 7/8 are allowed; 6/2 and 6/5 are a repeat.
                            isSameItem = (cmd_data.parameters[4] == temp_event_cmd_status.parameters[4]
                                        || cmd_data.parameters[5] == temp_event_cmd_status.parameters[5])
                                    && (cmd_data.parameters[4] != 0x07
                                        || temp_event_cmd_status.parameters[4] != 0x07
                                        || cmd_data.parameters[5] == temp_event_cmd_status.parameters[5]);
                        } else if (cmd_data.cmd_class == 0x31) {
                            // 0x31 compares parameters[0]; 0x9C and 0x32 compare parameters[1];
                            // any other class is a repeat on the first match.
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
            case 2: // camera
                for (int i = 0; i < sceneCount; i++) {
                    temp_event_cmd_status = event_status_list.get(i);
                    // Camera triggers are unique per camera_value.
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

    /**
     * Dismisses the popup before stopping, so it is not left attached when the activity leaves the
     * screen.
     */
    @Override
    public void onStop() {
        if (popWindow != null && popWindow.isShowing())
            popWindow.dismiss();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Request 1 is the sensor screen started from the camera dialog; the result code is
        // ignored, and the camera dialog is rebuilt from the saved status and room and shown
        // again.
        switch (requestCode) {
            case 1:
                alertDialog = camera_feature_AlertDialog(current_cmd_data,current_room_data);
                alertDialog.show();
                break;
        }
    }
}
