package com.cydenex.mCamView2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.iOSStringParser;
import com.cydenex.viewmodel.AllNewAddDeviceSettingViewModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pager listener itself, so onPageSelected can set the step label and the cancel
 * button's visibility for each page index.
 */
public class AllNewAddDeviceSetting extends FragmentActivity implements ViewPager.OnPageChangeListener {

    private static final String UTF8 = "UTF-8";
    private static final int S2_ADDING = 0x01;
    static final String _TAG = "AddDeviceCustom";

    /**
     * Socket of the most recent request task. Cancel paths close it from the main thread to end a
     * pending receive, and a finished task clears it only while it still holds that task's own
     * socket.
     */
    private DatagramSocket sock = null;

    /**
     * Set to true when a request task starts. The add timeout posted by startAddDevice acts only
     * while this is true.
     */
    boolean is_setting = false;
    /**
     * Dialog ids passed to createDialog. An id without a case there, such as
     * Authentication_dialog, makes createDialog return null, so only ids it builds may be shown.
     */
    private static final int Change_NODE_NAME = 0x0;
    private static final int Time_Out = 0x1;
    private static final int SETTING_FAILED_DIALOG = 0x3;
    private static final int Authentication_dialog = 0x4;
    private static final int MODIFY_NODE_NAME_DIALOG = 0x5;
    private static final int ADD_FAILED_DIALOG = 0x6;
    private static final int REMOVE_FAILED_DIALOG = 0x7;
    private static final int GETTING_FAILED_DIALOG = 0x8;
    private static final int FORCE_TO_REMOVE_DEVICE_DIALOG = 0x9;
    private static final int ADD_NODE_MAX_ERROR = 0xA;
    private static final int NODE_NOT_EXIST_ERROR = 0xB;
    private static final int CONFILICTED_PROCESSING = 0xC;
    private static final int OPERATION_FAILED = 0xD;
    /**
     * Gateway camera record loaded from Realm in onCreate. Its camId is the task parameter, and
     * send_zwave_cmd resets its credentials from Admin_data before each send.
     */
    CameraData cd;
    /**
     * Node record built while parsing a 0xD3 reply in Parse_zwave_single_data, holding the node's
     * type bytes, support flags and command entries.
     */
    ZwaveAllInfoData zd;
    /**
     * Command block placed in field 0xF9 of the next request. send_zwave_cmd points it at a preset
     * array, except for type 2, which sends the array the naming dialog built just before.
     */
    int send_cmd_data[] ;
    /**
     * Request type of the latest send_zwave_cmd call. The task reads this field when it runs and
     * again when its reply arrives, so a later call changes how an earlier pending reply is
     * handled.
     */
    int send_zwave_type;
    /**
     * Device-class flags, -1 when unset. parseGenericType resets every one of them to -1, then
     * sets the ones matching a node's generic and specific type to 1.
     */
    int support_satellite_receiver = -1;
    int support_door_bell = -1;
    int support_display_device = -1;
    int support_door_lock = -1;
    int support_remote_control = -1;
    int support_meter = -1;
    int support_power_meter = -1;
    int support_meter_pulse = -1;
    int support_non_interoperable = -1;
    int support_repeater_slave = -1;
    int support_security_panel = -1;
    int support_energy_production = -1;
    int support_sensor = -1;
    int support_smoke_sensor = -1;
    int sensor_binary = -1;
    int routing_sensor_binary = -1;
    int support_central_controller = -1;
    int support_scene_controller = -1;
    int support_installer_tool = -1;
    int support_set_top_box = -1;
    int support_sub_system_controller = -1;
    int support_tv_device = -1;
    int support_gateway_device = -1;
    int support_power_switch_on_off = -1;
    int support_binary_scene_switch = -1;
    int support_power_strip_device = -1;
    int support_siren_device = -1;
    int support_open_close = -1;
    int support_color_tunable_binary = -1;
    int support_motor_control = -1;
    int support_light_dimmer = -1;
    int support_multilevel_scene_switch = -1;
    int support_fan_switch = -1;
    int support_color_tunable_multilevel = -1;
    int support_remote_switch = -1;
    int support_toggle_switch = -1;
    int support_thermostat = -1;
    int support_residential_HRV = -1;
    int support_window_covering = -1;
    int support_zip = -1;
    int support_wall_controller = -1;
    int support_secure_extender = -1;
    int support_general_appliance = -1;
    int support_kitchen_applance = -1;
    int support_laundry_applance = -1;
    /**
     * Group flags set with the device flags: notification for generic 0x07, switch for 0x10 to
     * 0x13, sensor for 0x07, 0x20, 0x21 and 0xA1. They are copied into the ZwaveAllInfoData built
     * for a 0xD3 reply.
     */
    int support_notification_type = -1;
    int support_switch_type = -1;
    int support_sensor_type = -1;
    /**
     * Views of the currently open naming dialog. createDialog(Change_NODE_NAME) replaces them on
     * each call, and a parsed 0xC8 reply refreshes the type text and clears the name while they
     * are set.
     */
    TextView device_type_name = null;
    EditText node_name = null;
    /**
     * Passed with a count of 1 as field 1 of each message the task builds itself.
     */
    int channel_number[] = {0,0};
    /**
     * Command blocks share one layout: bytes 0 and 1 hold the command code, bytes 2 and 3 the
     * length of what follows, then that many data bytes. This add block and STOP_ADD_NODE_DATA
     * have the same code and length and differ only in the last byte, 1 versus 0.
     */
    int ADD_NODE_DATA[]={0, 0xc8, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01};
    /**
     * Five-byte request-type blocks sent in field 0xF8. send_zwave_cmd points req_type at the set
     * form, whose first byte is 0x01, or at the get form, whose first byte is 0x00.
     */
    int req_set_type[] = {0x01,0x00,0x00,0x00,0x00};
    int req_get_type[] = {0x00,0x00,0x00,0x00,0x00};
    int req_type[] = {0x00,0x00,0x00,0x00,0x00};
    /**
     * Node fields from the last parsed add or node-detail reply. single_data_node_id is the target
     * of the rename block. A nonzero single_data_node_name_have_data makes onPostExecute show the
     * stored name and go to the failure page instead of asking for a name.
     */
    int single_data_node_id;
    int single_data_basic;
    int single_data_generic;
    int single_data_specific;
    int single_data_capability;
    int single_data_node_name_have_data;
    String single_data_node_name;
    int single_data_node_index;
    int single_data_num_cmds;
    int single_data_reserved;
    int single_data_security;
    /**
     * Values of the command entry most recently parsed from a 0xD3 reply, handed to
     * ZwaveAllInfoData.create_CmdStatus_obj one entry at a time.
     */
    public int single_cmdLen;
    public int single_cmd_class;
    public int single_cmd;
    public int single_Parameters_single;
    public byte[] single_Parameters;
    /**
     * Readable type name chosen by parseSingleGenericType and shown as the device type in the
     * naming dialog.
     */
    String single_support_device_name;
    /**
     * Name typed in the naming dialog and its byte length after StringUtils.encodeNamebyGSSc. That
     * length is validated against 1 and 20 and sizes the rename block.
     */
    int get_node_name_len;
    String get_node_name;
    /**
     * Sent as type 88 to stop an add in progress. It has the same code as ADD_NODE_DATA with a
     * last byte of 0.
     */
    int STOP_ADD_NODE_DATA[]={0, 0xc8, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    /**
     * Two command blocks in one request, codes 0xCF and 0xCD, each declaring four zero data bytes.
     * This is sent as type 5, and its reply goes to viewModel.initDevice with true.
     */
    int GET_ALL_NODES_INFO_DATA_new[]={0, 0xcf, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0xcd, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    /**
     * Sent as type 51 right after a successful type 5 reply. Its reply goes to
     * viewModel.initDevice with false before the command check.
     */
    int GET_SECOND_NODE_ALL_INFO[]= {0x00, 0xF0, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    /**
     * Remaining extra 5-then-51 rounds while the new name has no commands. When it reaches 0, the
     * next 51 reply ends the activity anyway, so at most six rounds run.
     */
    int retryCount = 5;
    TextView edit,deviceStep;
    Button cancel;
    /**
     * Pager with swiping turned off. Pages change only through the button handlers and timeout
     * dialogs calling setCurrentItem.
     */
    ViewPagerListen mViewPager;
    List<View> viewList;
    View view1,view2,view3,v1,v2,v3;
    /**
     * Main-thread handler for the add timeout and the delayed rename send. Exit paths clear all
     * its callbacks with removeCallbacksAndMessages(null), so a pending timeout cannot fire after
     * the flow has moved on.
     */
    Handler handler;
    /**
     * Progress dialog shown from the rename OK until the node refresh ends. It is dismissed just
     * before the activity finishes after a 51 reply.
     */
    CustomProgressDialog custom_dialog;
    /**
     * Waiting dialog opened by the trigger page's yes button. It is dismissed when any reply
     * arrives or when the add timeout fires.
     */
    public AlertCustomDialog alertDialogWaiting;
    /**
     * Holds the node list loaded from Realm in onCreate. checkNewDeviceHasCmd scans it.
     */
    public ZwaveParseData zData_get = new ZwaveParseData();
    /**
     * Name sent with the type 2 rename. The check after each 51 reply looks up this name.
     */
    String addedDeviceName;
    /**
     * Account and password captured from cd in onCreate. They are written into each message the
     * task builds and copied back into cd by send_zwave_cmd.
     */
    String[] Admin_data = new String[2];
    /**
     * Last failure code passed to selete_show_dialog_type. The setting, add, remove and getting
     * dialogs change their title when it is 5.
     */
    int fail_number = 0x0;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Request code for the remove-device screen opened from the link on the failure page.
     */
    final int REQUEST_REMOVE_DEVICE = 0x1;
    /**
     * Set when the user stops the add. A null reply for a non-add request type then shows no
     * dialog.
     */
    private boolean isCancel;
    /**
     * Brand-to-model table read from R.raw.myjsonfile. Each model entry holds its trigger text
     * under add and its picture name under step2PicName.
     */
    JSONObject mainObject;
    private String selectBrand;
    private String modelName;
    /**
     * True when the launch extras carry s2Code. The add then uses type 1, a 100 s timeout, and the
     * S2 request built by ZwaveRequestDataFactory instead of the task's own message.
     */
    private boolean isS2Adding = false;
    private String s2Code;
    private AllNewAddDeviceSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_add_device);
        // The view model supplies the Realm-stored node list and gateway record, parses node-list
        // replies, and checks names for duplicates and commands.
        viewModel = new ViewModelProvider(this).get(AllNewAddDeviceSettingViewModel.class);
        custom_dialog = CustomProgressDialog.createDialog(this,"");
        Bundle bundle = this.getIntent().getExtras();
        // Extras carry the brand, model and optional S2 code. An empty brand or model later
        // selects the generic trigger layout.
        if (null != bundle) {
            selectBrand = bundle.getString("selectBrand");
            modelName = bundle.getString("modelName");
            s2Code = bundle.getString("s2Code");
            // Any non-null S2 code, whatever its value, switches the add to the S2 request.
            if (null != s2Code){
                this.isS2Adding = true;
            }
            Log.e("Jordan","selectBrand = "+selectBrand+"  modelName = "+modelName);
        }
        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        cd = viewModel.getCurrentCameraDataFromRealm();
        // Credentials are captured once here. Each send_zwave_cmd restores them into cd before
        // building a request.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        deviceStep = findViewById(R.id.add_device_step);
        LayoutInflater mInflater = getLayoutInflater();
        mInflater = LayoutInflater.from(this);
        v1 = mInflater.inflate(R.layout.new_add_device_camera, null);
        // The first page's picture follows the gateway model. A model matching none of the three
        // checks keeps the layout's own picture.
        if(CameraUtils.isSupportGateway(cd.model_id)){
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_wifi_g1_a);
        }else if(CameraUtils.isSupportDoorBell(cd.model_id)){
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_d1);
        }else if(CameraUtils.isIC731(cd.model_id)){
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_731z);
        }

        // An empty brand or model uses the layout for unknown devices, with generic trigger text
        // in place of model steps.
        if (selectBrand.equals("") || modelName.equals("")) {//add unknown device

            v2 = mInflater.inflate(R.layout.new_add_device_model_other, null);
            ((TextView) v2.findViewById(R.id.repeat_above_action)).setText(R.string.add_device_gateway_trigger_the_device_msg2);
            ((TextView) v2.findViewById(R.id.did_di_sounds)).setText(R.string.add_device_gateway_trigger_the_device_msg3);

        } else {
            v2 = mInflater.inflate(R.layout.new_add_device_model, null);
        }

        v3 = mInflater.inflate(R.layout.new_add_device_fail, null);

        // gateway
        ((TextView) v1.findViewById(R.id.add_device_ready_text)).setText(R.string.add_device_is_gateway_ready_msg);
        ((TextView) v1.findViewById(R.id.textView16)).setText(R.string.add_device_gateway_make_beep_sound);
        ((TextView) v2.findViewById(R.id.add_device_repeat_camera)).setText(R.string.add_device_gateway_trigger_the_device_msg2);
        ((TextView) v2.findViewById(R.id.make_di_sound)).setText(R.string.add_device_gateway_trigger_the_device_msg3);
        ((TextView) v3.findViewById(R.id.add_failed_msg1)).setText(R.string.add_device_gateway_failed_msg1);

        // Page order is fixed: 0 readiness, 1 trigger instructions, 2 failure. onPageSelected, the
        // cancel button and the timeout dialog's OK rely on these indexes.
        viewList = new ArrayList<View>();
        viewList.add(v1);
        viewList.add(v2);
        viewList.add(v3);

        // view1 to view3 are the same objects as v1 to v3. The button lookups below go through
        // them.
        view1 = viewList.get(0);
        view2 = viewList.get(1);
        view3 = viewList.get(2);

        mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        mViewPager.setCurrentItem(0);
        // Swiping is off, so page changes come only from the handlers in this class.
        mViewPager.setScrollble(false);

        // The add request and its timeout start as soon as the wizard opens, while page 0 is still
        // showing.
        startAddDevice();
        cancel = (Button)findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // On the readiness and failure pages, cancel stops the add. It drops pending
                // callbacks, sets isCancel to suppress the error dialog, closes sock to end the
                // pending receive, and sends type 88 before finishing.
                if (mViewPager.getCurrentItem()==0) {
                    if (handler != null && handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    isCancel = true;
                    if (sock != null)
                        sock.close();
                    send_zwave_cmd(88);
                    finish();
                } else if (mViewPager.getCurrentItem()==1){
                    // stay on the current page
                } else if (mViewPager.getCurrentItem()==2){
                    if (handler != null && handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    isCancel = true;
                    if (sock != null)
                        sock.close();
                    send_zwave_cmd(88);
                    finish();
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
                }
            }
        });

        Button add_camera_no = (Button)view1.findViewById(R.id.add_camera_no);
        Button add_camera_yes = (Button)view1.findViewById(R.id.add_camera_yes);
        // No on the readiness page drops pending callbacks, marks the stop as user-initiated, then
        // leaves through noSoundFinish, which stops the add from page 0.
        add_camera_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                isCancel = true;
                noSoundFinish();
            }
        });

        // Yes only moves to the trigger page, because the add request has been running since
        // onCreate.
        add_camera_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                mViewPager.setCurrentItem(1);
            }
        });

        Button add_device_no = (Button)view2.findViewById(R.id.add_device_no);
        Button add_device_yes = (Button)view2.findViewById(R.id.add_device_yes);
        // No on the trigger page stops the add and shows the failure page, where retry can start a
        // new add.
        add_device_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                isCancel = true;
                mViewPager.setCurrentItem(2);
                if (sock != null)
                    sock.close();
                send_zwave_cmd(88);
            }
        });

        // Yes on the trigger page opens a waiting dialog with a frame animation. A reply or the
        // add timeout dismisses it. Its single button, labelled cancel, stops the add and finishes
        // with R.id.back.
        add_device_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                LayoutInflater mInflater_1 = LayoutInflater.from(AllNewAddDeviceSetting.this);
                View view_1 = mInflater_1.inflate(R.layout.zwave_add_loading, null);
                ImageView add_node_img = (ImageView)view_1.findViewById(R.id.node_img);
                AlertCustomDialog builder= new AlertCustomDialog(AllNewAddDeviceSetting.this);
                add_node_img.setImageResource(R.drawable.anim_adddevice_waiting);
                AnimationDrawable animationDrawable = (AnimationDrawable) add_node_img.getDrawable();
                // Starts the frame animation only if the drawable is not already running.
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
                builder.setTitle(getResources().getString(R.string.new_add_wifi_connecting_title))
                        .setMessage(getResources().getString(R.string.add_device_gateway_connecting_msg1))
                        .setView(view_1)
                        .setPositiveButton(R.string.cancel, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            isCancel = true;
                            if (sock != null)
                                sock.close();
                            send_zwave_cmd(88);
                            setResult(R.id.back);
                            finish();
                        })
                        .setCancelButtonGone();
                alertDialogWaiting = builder.create();
                alertDialogWaiting.show();
            }
        });

        TextView deviceStepText = (TextView) view2.findViewById(R.id.device_step_str);
        ImageView deviceStepImg = (ImageView) view2.findViewById(R.id.device_step_img);
        // Loads the per-model instruction table. A read or parse failure finishes the activity.
        try {
            mainObject = new JSONObject(loadJSONFromRaw());
        } catch (JSONException e) {
            finish();
            Log.e("Jordan", "Json parsing error: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            finish();
            Log.e("Jordan", "Json loadJSONFromRaw error: " + e.getMessage());
            e.printStackTrace();
        }
        // Trigger text for the chosen model, or an empty string when the brand, model or key is
        // missing. An empty text leaves the layout's default wording.
        String add = getDeviceStopStr(selectBrand, modelName);
        if(!add.equals("")){
            Log.i("MorganTest", "onCreate: Locale.getDefault().getDisplayLanguage():"+Locale.getDefault().getDisplayLanguage());
            // The display language picks a translation table keyed by the English text. A missing
            // key or any load error falls back to the English text. A found translation and the
            // default branch turn the literal \n sequences into line breaks.
            if (Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
                // German is matched by equals on the display-language name, while the other
                // languages below use contains. The name is in the locale's own language, for
                // example Deutsch.
                try{
                    iOSStringParser dobj = new iOSStringParser();
                    dobj.loadStringFile(getResources().openRawResource(R.raw.rde_device));
                    HashMap<String, String> hMap = dobj.getStringSet();
                    String rValue = hMap.get(add);
                    if (rValue != null) {
                        rValue = rValue.replace("\\n","\n");
                        deviceStepText.setText(rValue);
                    } else {
                        deviceStepText.setText(add);
                    }
                } catch (Exception e) {
                    // Unlike the other languages, the German fallback also turns literal \n
                    // sequences into line breaks.
                    deviceStepText.setText(add.replace("\\n","\n"));
                }
            } else if (Locale.getDefault().getDisplayLanguage().contains("日本")) {
                // Japanese, Spanish and French follow the same pattern with their own raw tables.
                // Their fallbacks show the English text unchanged.
                try{
                    iOSStringParser dobj = new iOSStringParser();
                    dobj.loadStringFile(getResources().openRawResource(R.raw.rjp_device));
                    HashMap<String, String> hMap = dobj.getStringSet();
                    String rValue = hMap.get(add);
                    if (rValue != null) {
                        deviceStepText.setText(rValue.replace("\\n","\n"));
                    } else {
                        deviceStepText.setText(add);
                    }
                } catch (Exception e) {
                    deviceStepText.setText(add);
                }
            } else if (Locale.getDefault().getDisplayLanguage().contains("español")) {
                try{
                    iOSStringParser dobj = new iOSStringParser();
                    dobj.loadStringFile(getResources().openRawResource(R.raw.res_device));
                    HashMap<String, String> hMap = dobj.getStringSet();
                    String rValue = hMap.get(add);
                    if (rValue != null) {
                        deviceStepText.setText(rValue.replace("\\n","\n"));
                    } else {
                        deviceStepText.setText(add);
                    }
                } catch (Exception e) {
                    deviceStepText.setText(add);
                }
            } else if (Locale.getDefault().getDisplayLanguage().contains("français")) {
                try{
                    iOSStringParser dobj = new iOSStringParser();
                    dobj.loadStringFile(getResources().openRawResource(R.raw.rfr_device));
                    HashMap<String, String> hMap = dobj.getStringSet();
                    String rValue = hMap.get(add);
                    if (rValue != null) {
                        deviceStepText.setText(rValue.replace("\\n","\n"));
                    } else {
                        deviceStepText.setText(add);
                    }
                } catch (Exception e) {
                    deviceStepText.setText(add);
                }
            } else {
                add = add.replace("\\n","\n");
                deviceStepText.setText(add);
            }

        }
        // A model with a step2PicName gets that drawable on the trigger page. getIdentifier
        // returns 0 when no drawable has the derived name.
        if(!getDeviceStepPicName(selectBrand, modelName).equals("")){
            deviceStepImg.setImageResource(getResources().getIdentifier(getDeviceStepPicName(selectBrand, modelName), "drawable", getPackageName()));
        }
        Button add_fail_try = (Button)view3.findViewById(R.id.add_fail_try);
        Button add_fail_cancel = (Button)view3.findViewById(R.id.add_fail_cancel);
        // Retry returns to the readiness page and sends a fresh add request with a new timeout
        // through startAddDevice.
        add_fail_try.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                mViewPager.setCurrentItem(0);
                startAddDevice();
            }
        });

        // Cancel on the failure page sends the stop request and returns R.id.back to the caller
        // without closing sock.
        add_fail_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                setResult(R.id.back);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                send_zwave_cmd(88);
                finish();
            }
        });

        // Appends a link built from add_device_failed_msg4 to the failure text. LinkMovementMethod
        // makes the span clickable, and the span opens the remove-device screen.
        TextView tvRemoveDevice = (TextView) view3.findViewById(R.id.tv_removeDevice);
        String sSetText = getResources().getString(R.string.add_device_failed_msg4);
        SpannableString spannableStrings = new SpannableString(sSetText);
        spannableStrings.setSpan(new CustomizedClickableSpan(sSetText), 0, sSetText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRemoveDevice.append(spannableStrings);
        tvRemoveDevice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void startAddDevice() {
        // Clears any earlier timeout or delayed send, so a retry does not inherit the previous
        // attempt's timer.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Type 1 and type 0 carry the same command block. Only doInBackground treats them
        // differently: type 1 swaps in the S2 message and a longer receive timeout.
        if (isS2Adding) {
            send_zwave_cmd(1);
        } else {
            send_zwave_cmd(0);
        }
        handler = new Handler();
        // Add timeout of 100 s for S2 and 75 s otherwise, one second longer than the socket
        // timeout. If is_setting is true, it shows the timeout dialog, closes the waiting dialog
        // and sends the stop request.
        handler.postDelayed(() -> {
            if (is_setting) {
                createDialog(Time_Out).show();
                if (null != alertDialogWaiting && alertDialogWaiting.isShowing()) {
                    alertDialogWaiting.dismiss();
                }
                send_zwave_cmd(88);
            }
        }, isS2Adding ? 100 * 1000 : 75 * 1000);
    }

    @Override
    public void onPageSelected(int arg0) {
        Log.i("Jordan","onPageSelected = "+arg0);
        // Page 0 shows step 1 of 2 with cancel, page 1 shows step 2 of 2 without cancel, and page
        // 2 hides both.
        switch (arg0) {
            case 0:
                cancel.setVisibility(View.VISIBLE);
                deviceStep.setVisibility(View.VISIBLE);
                deviceStep.setText(getResources().getString(R.string.Step_1_2));
                break;

            case 1:
                cancel.setVisibility(View.INVISIBLE);
                deviceStep.setVisibility(View.VISIBLE);
                deviceStep.setText(getResources().getString(R.string.Step_2_2));
                break;
            case 2:
                cancel.setVisibility(View.INVISIBLE);
                deviceStep.setVisibility(View.INVISIBLE);
                deviceStep.setText(getResources().getString(R.string.Step_1_2));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        Log.i(_TAG, "onPageScrollStateChanged");
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.i(_TAG, "onPageScrollStateChanged");

    }

    @Override
    public void onBackPressed() {
        // Back runs the cancel handler even while the button is hidden, so back on the trigger
        // page does nothing and back on the other pages stops the add.
        cancel.performClick();
    }

    public void send_zwave_cmd(int no) {
        // Restores cd's credentials to those captured in onCreate. The S2 request factory reads
        // them from cd.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        Log.i("TaylorDebug", "send_zwave_cmd: no = " + no);
        // Picks the command block and request type. For example, type 5 uses
        // GET_ALL_NODES_INFO_DATA_new with req_get_type. Type 2 keeps the block the naming dialog
        // built, and an unknown type keeps both from the previous call.
        switch (no) {
            case 0:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            case 1:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            case 2:
                req_type = req_set_type;
                break;
            case 5:
                send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
                req_type = req_get_type;
                break;
            case 51:
                send_cmd_data = GET_SECOND_NODE_ALL_INFO;
                req_type = req_get_type;
                break;
            case 88:
                send_cmd_data = STOP_ADD_NODE_DATA;
                req_type = req_set_type;
                break;

            default:
                break;
        }
        // Stored before the task starts. The task and its onPostExecute read this field, not a
        // copy, so it always reflects the latest call.
        this.send_zwave_type = no;
        zwave_binery_on_off zwavebineryonoff=new zwave_binery_on_off();
        // Each request runs on the shared thread pool, so a stop request can go out while an add
        // is still waiting for its reply.
        zwavebineryonoff.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
    }

    /**
     * Whether the last node named addedDeviceName has any command status.
     */
    private boolean checkNewDeviceHasCmd() {
        boolean result = false;
        // With no node of that name, or an empty list, the result stays false.
        for (ZwaveAllInfoData data : zData_get.ZwaveAllInfoDataArray) {
            if (data.node_name.equals(addedDeviceName)) {
                if (data.cmd_Status_list.size() != 0) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        Log.i("TaylorDebug", "checkNewDeviceHasCmd: result = " + result);
        return result;
    }

    /**
     * Sends one request datagram and waits for one reply. doInBackground returns the raw reply
     * buffer or null, and onPostExecute on the main thread routes it by send_zwave_type.
     */
    public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {


        @Override
        protected byte[] doInBackground(String... params) {
            byte[] rxMsg = null;
            // Camera id passed by send_zwave_cmd, written as field 2 of the message.
            String username = params[0];
            DatagramSocket taskSock = null;
            try {
                // Set before the socket opens, so the add timeout knows a request has been made.
                is_setting = true;
                taskSock = new DatagramSocket();
                // Shared through sock, so cancel handlers can close it from the main thread and
                // end the blocking receive.
                sock = taskSock;
                // For non-S2 adds and every other request type the receive timeout is 74 s, one
                // second below the handler timeout from startAddDevice. An unanswered add
                // therefore normally ends here with a null reply first.
                if (isS2Adding
                        && send_zwave_type == 1) {
                    taskSock.setSoTimeout((100-1) * 1000);
                } else {
                    taskSock.setSoTimeout((75-1) * 1000);
                }
                // The message is built in the static ByteArrayList.list, reset for each request.
                // It holds magic 0xAB 0xCD, two length bytes filled in below, 0x02, the fields
                // written by ByteArrayList.add2, and 0xFE as the final byte.
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);

                ByteArrayList.list.add((byte) 0x02);

                ByteArrayList.add2(0xFD);
                ByteArrayList.add2(1, channel_number, 1);
                ByteArrayList.add2(2, username);

                //	msg_account
                ByteArrayList.add2(0x0e, Admin_data[0]);

                //	msg_password
                ByteArrayList.add2(0x0f, Admin_data[1]);

                // Field 0xF8 carries the request type and 0xF9 carries the command block, both
                // chosen by send_zwave_cmd.
                ByteArrayList.add2(0xf8, req_type, req_type.length);
                ByteArrayList.add2(0xf9, send_cmd_data, send_cmd_data.length);
                ByteArrayList.add2(259, true);

                ByteArrayList.list.add((byte) 0xFE);

                // The length counts every byte after the first four and is stored high byte first
                // at offsets 2 and 3. For a 60-byte message sz is 56, so bytes 2 and 3 become 0x00
                // and 0x38.
                int size = ByteArrayList.list.size();
                int sz = size - 4;
                ByteArrayList.list.set(2, (byte) (sz >> 8));
                ByteArrayList.list.set(3, (byte) (sz));

                byte[] msg = ByteArrayList.getByteArray();
                //if is S2 add cmd
                if (isS2Adding && send_zwave_type == 1) {
                    msg = ZwaveRequestDataFactory.getS2AddDeviceRequest(cd.camId, cd.save_account, cd.save_password, s2Code);
                    size = msg.length;
                    Log.i("MorganTest", "doInBackground: is S2 add package");
                }
                InetAddress host;
                try {
                    // The loopback host and port 6037 send the request to a service on the same
                    // device.
                    host = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dp =  new DatagramPacket(msg, size, host, 6037);
                    try {
                        taskSock.send(dp);
                        // The reply buffer is 64 KiB and is passed on whole, not trimmed to the
                        // received length.
                        int recvbuflen = 1024*64;
                        rxMsg =  new byte[recvbuflen];
                        DatagramPacket rp = new DatagramPacket(rxMsg, recvbuflen);
                        // Blocks until a reply arrives, the socket timeout passes, or the main
                        // thread closes sock.
                        taskSock.receive(rp);
                        taskSock.close();
                        // Clears sock only if no newer task has replaced it, so a cancel can still
                        // close the newer socket.
                        if (sock == taskSock) {
                            sock = null;
                        }
                    } catch (InterruptedIOException iioe) {
                        Log.e(_TAG, "b sock.receive timeout!!!");
                        rxMsg = null;
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        rxMsg = null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    rxMsg = null;
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                Log.e("Morgan","Add device sock 6037 close");
                if (taskSock != null) {
                    taskSock.close();
                }
            }

            return rxMsg;
        }

        @Override
        protected void onPostExecute(byte[] rxMsg) {
            Log.i("TaylorDebug", "onPostExecute: ");
            // A reply or a null result cancels the add timeout and closes the waiting dialog
            // before any routing.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            boolean is_show_name_dialog = true;
            if (null != alertDialogWaiting && alertDialogWaiting.isShowing()) {
                alertDialogWaiting.dismiss();
            }
            // With no reply, an add (type 0 or 1) is reported as code 3, which sends the stop
            // request and shows the timeout dialog. Other types show the getting-failed dialog
            // unless the user stopped the flow.
            if (null == rxMsg) {
                Log.i("TaylorDebug", "onPostExecute: rxMsg = null");
                try {
                    if (send_zwave_type == 0 ||
                            send_zwave_type == 1) {
                        selete_show_dialog_type(send_zwave_type, 3);
                    } else if (!isCancel) {//cancel, no need dialog
                        selete_show_dialog_type(send_zwave_type, 0);
                    }
                } catch (final WindowManager.BadTokenException ignored) {
                    // the activity window is gone, nothing to show
                }
            } else {
                // CameraFailReasonParseData reads the failure code from the reply. A code of 0
                // means success, and the next step follows from send_zwave_type.
                CameraFailReasonParseData fail_data=new CameraFailReasonParseData(rxMsg);
                int failedReason = fail_data.failReason;
                Log.e(_TAG, "failedReason = " + failedReason+", send_zwave_type = "+send_zwave_type);
                if (0 == failedReason) {

                    switch (send_zwave_type) {
                        case 0:
                        case 1:
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            // Fills the single_data fields and single_support_device_name from the
                            // add reply before the naming dialog reads them.
                            Parse_zwave_single_data(rxMsg);
                            // A node that already has a name is not renamed. The user sees that
                            // name, and OK goes to the failure page.
                            if (single_data_node_name_have_data != 0) {
                                String node_name_Alarm = getResources().getString(R.string.setting_node_name_alarm) + " " + single_data_node_name;
                                new AlertCustomDialog(AllNewAddDeviceSetting.this)
                                        .setTitle(node_name_Alarm)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> mViewPager.setCurrentItem(2)).create().show();
                                is_show_name_dialog = false;
                            }
                            // Skipped while the activity is finishing, because the dialog needs a
                            // live window.
                            if (!isFinishing() && is_show_name_dialog) {
                                createDialog(Change_NODE_NAME).show();
                            }
                            break;
                        // Rename accepted. Node lists are now fetched, starting with type 5.
                        case 2:
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            send_zwave_cmd(5);
                            break;
                        // The type 5 reply is parsed with true and is immediately followed by type
                        // 51, whose reply is parsed with false.
                        case 5: {
                            viewModel.initDevice(rxMsg, true);
                            send_zwave_cmd(51);
                            break;
                        }
                        case 51: {
                            viewModel.initDevice(rxMsg, false);
                            // Finishes once the view model finds commands for the new name, or
                            // when the retries are used up. retryCount goes 5, 4, 3, 2, 1, 0 over
                            // five 3 s retries, so the sixth 51 reply ends the activity whatever
                            // it holds.
                            if (viewModel.checkHasCmds(addedDeviceName) || retryCount == 0) {
                                // The 100 ms delay runs on a new main-thread handler, not the
                                // handler field, so clearing that field's callbacks does not
                                // cancel it.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The progress dialog may be gone or its window
                                            // detached. Those failures are logged, and the result
                                            // and finish still happen.
                                            if (custom_dialog != null && custom_dialog.isShowing()){
                                                custom_dialog.dismiss();
                                            }
                                        } catch (final NullPointerException exception) {
                                            Log.i(_TAG, exception.toString());
                                        } catch (final IllegalArgumentException ex) {
                                            Log.i(_TAG, ex.toString());
                                        } catch (final WindowManager.BadTokenException e) {
                                            Log.i(_TAG, e.toString());
                                        }
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                },100L);
                            } else {
                                // Waits 3 s, then repeats the 5 and 51 pair with one fewer retry
                                // left.
                                new Handler().postDelayed(() -> {
                                    retryCount--;
                                    send_zwave_cmd(5);
                                }, 3000L);
                            }
                            break;
                        } case 88 : {
                            Log.i("TaylorDebug", "onPostExecute: 88 back");
                            break;
                        }
                    }

                } else {
                    // A nonzero failure code picks its dialog through selete_show_dialog_type,
                    // skipped once the activity is destroyed.
                    Log.i("TaylorDebug", "onPostExecute: failreason != 0");
                    try {
                        if (!isDestroyed()) {
                            selete_show_dialog_type(send_zwave_type, failedReason);
                        }
                    } catch (IllegalStateException ignored) {
                    }
                }
            }
        }

        int Parse_zwave_single_data(byte[] pkt){
            // Checks magic 0xAB 0xCD, format version 1 at offset 6 and message type 254 at offset
            // 5. It returns -1, -2 or -3 on the first mismatch and 0 after a full scan.
            if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[6]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }

            if (Utility.toUnsigned(pkt[5]) != 254) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            // Walks tag-length-value fields from offset 6: the tag at cur, a one-byte value length
            // at cur+1, and the value from cur+2. For a length byte of 0x10 the next tag sits 18
            // bytes later. The walk stops once cur reaches the length stored at offsets 2 and 3.
            int cur = 6;
            int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int nodeInfo = 0;
            while (cur < len) {
                switch (pkt[cur]) {
                    case (byte) 0xF9:
                        // Inside field 0xF9, the command code is the two bytes after the length
                        // byte, high byte first.
                        int cmd   = (Utility.toUnsigned(pkt[cur+2]) << 8) + Utility.toUnsigned(pkt[cur+3]);
                        int cmdInfo = cur + 3;
                        switch (cmd) {
                            // Add reply: node fields sit at fixed offsets from the 0xF9 tag,
                            // cur+17 to cur+25. A 20-byte name span starts at cur+25, and the
                            // command count is at cur+45.
                            case 0x0C8:
                                if (NewHomeListPage.Debug_only) {
                                    for (int ii=0; ii<nodeInfo; ii++) {
                                        Log.i("Qoo", String.format("ii[%d] = 0x%x", ii, pkt[ii]));
                                    }
                                }
                                single_data_node_index = Utility.toUnsigned(pkt[cur + 17]);
                                single_data_capability = Utility.toUnsigned(pkt[cur + 18]);
                                single_data_security = Utility.toUnsigned(pkt[cur + 19]);
                                single_data_reserved = Utility.toUnsigned(pkt[cur + 20]);
                                single_data_basic = Utility.toUnsigned(pkt[cur + 21]);
                                single_data_generic = Utility.toUnsigned(pkt[cur + 22]);
                                single_data_specific = Utility.toUnsigned(pkt[cur + 23]);
                                single_data_node_id = Utility.toUnsigned(pkt[cur + 24]);
                                single_data_node_name_have_data = Utility.toUnsigned(pkt[cur + 25]);
                                // new String decodes the 20 bytes with the platform default
                                // charset and strips none of them.
                                single_data_node_name = new String(Arrays.copyOfRange(pkt, cur + 25, cur + 45));
                                single_data_num_cmds = Utility.toUnsigned(pkt[cur + 45]);
                                // Only the readable name is derived here. The support flags keep
                                // their previous values.
                                parseSingleGenericType(single_data_generic, single_data_specific);
                                // Refreshes an already open naming dialog with the new type text
                                // and an empty name field.
                                if (null != device_type_name) {
                                    device_type_name.setText(getResources().getString(R.string.zwave_device_type) +" "+ single_support_device_name);
                                    node_name.setText("");
                                }
                                break;
                            // Node-detail reply: the same fields sit eight bytes earlier, from
                            // cur+9 to cur+17, with the name span from cur+17 to cur+37 and the
                            // count at cur+37. Each value is stored both in zd and in the
                            // single_data fields.
                            case 0x0D3:
                                zd = new ZwaveAllInfoData();
                                single_data_node_index = Utility.toUnsigned(pkt[cur + 9]);
                                zd.capability = single_data_capability = Utility.toUnsigned(pkt[cur + 10]);
                                zd.security = single_data_security = Utility.toUnsigned(pkt[cur + 11]);
                                zd.reserved = single_data_reserved = Utility.toUnsigned(pkt[cur + 12]);
                                zd.basic = single_data_basic = Utility.toUnsigned(pkt[cur + 13]);
                                zd.generic = single_data_generic = Utility.toUnsigned(pkt[cur + 14]);
                                zd.specific = single_data_specific = Utility.toUnsigned(pkt[cur + 15]);
                                zd.node_id = single_data_node_id = Utility.toUnsigned(pkt[cur + 16]);
                                single_data_node_name_have_data = Utility.toUnsigned(pkt[cur + 17]);
                                zd.node_name = single_data_node_name = new String(Arrays.copyOfRange(pkt, cur + 17, cur + 37));
                                zd.num_cmds = single_data_num_cmds = Utility.toUnsigned(pkt[cur + 37]);
                                // Sets the support flags that are copied into zd and passed to
                                // each command entry. routing_sensor_binary is among them.
                                parseGenericType(single_data_generic, single_data_specific);
                                zd.support_notification_type = support_notification_type;
                                zd.support_switch_type = support_switch_type;
                                zd.support_sensor_type = support_sensor_type;
                                // each command entry takes 28 bytes
                                for (int i = 0; i < single_data_num_cmds; i++) {
                                    // cmdInfo starts at cur+3, so the first entry's length byte is
                                    // at cur+38 and its 25 parameter bytes run from cur+41 to
                                    // cur+65. The second entry's length byte is at cur+66.
                                    // single_Parameters_single equals the first parameter byte.
                                    single_cmdLen = Utility.toUnsigned(pkt[cmdInfo + 35]);
                                    single_cmd_class = Utility.toUnsigned(pkt[cmdInfo + 36]);
                                    single_cmd = Utility.toUnsigned(pkt[cmdInfo + 37]);
                                    single_Parameters_single = Utility.toUnsigned(pkt[cmdInfo + 38]);
                                    single_Parameters = Arrays.copyOfRange(pkt, cmdInfo + 38, cmdInfo + 63);
                                    zd.create_CmdStatus_obj(single_cmdLen, single_cmd_class, single_cmd, single_Parameters,
                                            zd.generic, zd.specific, zd.support_notification_type, routing_sensor_binary);
                                    cmdInfo += 28;
                                }
                                break;
                        }
                        break;
                    // Field 0x66 carries a two-byte node info value. Here it only bounds the debug
                    // dump.
                    case 0x66:
                        nodeInfo = (Utility.toUnsigned(pkt[cur+2]) << 8) + Utility.toUnsigned(pkt[cur+3]);
                        break;
                }
                // Advances past the tag byte, the length byte and the value.
                cur += Utility.toUnsigned(pkt[cur+1]) + 2;
            }
            Log.i(_TAG, "Parse zwave single data done!");
            return 0;


        }

        /**
         * Maps a generic and specific type to a readable string in single_support_device_name. An
         * unlisted generic value, or generic 0x06 with a specific outside 1 to 3, leaves the
         * previous name, which is null before any match. For example, generic 0x11 with specific
         * 0x08 gives the fan switch string.
         */
        void parseSingleGenericType(int generic_type, int specific_type)  {
            switch (generic_type) {
                case 0x01:
                    switch (specific_type) {
                        case 0x01:
                        case 0x02:
                        case 0x03:
                        case 0x04:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                            break;
                        case 0x06:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                            break;
                    }
                    break;
                case 0x02:
                    switch (specific_type) {
                        case 0x01:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                        case 0x02:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_scene_controller);
                            break;
                        case 0x03:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_installer_tool);
                            break;
                        case 0x04:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_set_top_box_device);
                            break;
                        case 0x05:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sub_system_controller_device);
                            break;
                        case 0x06:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_tv_device);
                            break;
                        case 0x07:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_gatewary_device);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                    }
                    break;
                case 0x03:
                    switch (specific_type) {
                        case 0x11:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_satellite_receiver);
                            break;
                        case 0x04:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_satellite_receiver);
                            break;
                        case 0x12:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_door_bell);
                            break;
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_satellite_receiver);
                            break;
                    }
                    break;
                case 0x04:
                    switch (specific_type) {
                        case 0x01:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_display_device);
                            break;
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_display_device);
                            break;
                    }
                    break;
                case 0x05:
                    single_support_device_name =getResources().getString(R.string.zwave_specific_secure_extender);
                    break;
                case 0x06:
                    switch (specific_type) {
                        case 0x01:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_general_appliance);
                            break;
                        case 0x02:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_kitchen_appliance);
                            break;
                        case 0x03:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_laundry_appliance);
                            break;
                    }
                    break;
                case 0x07:
                    single_support_device_name =getResources().getString(R.string.zwave_specific_notification_sensor);
                    break;
                case 0x08:
                    switch (specific_type) {
                        case 0x01:
                        case 0x02:
                        case 0x03:
                        case 0x04:
                        case 0x05:
                        case 0x06:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_thermostat);
                            break;
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_thermostat);
                            break;
                    }
                    break;
                case 0x09:
                    single_support_device_name =getResources().getString(R.string.zwave_specific_window_covering);
                    break;
                case 0x10:
                    switch (specific_type) {
                        case 0x01:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                        case 0x02:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_color_tunable_binary);
                            break;
                        case 0x03:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_binary_scene_switch);
                            break;
                        case 0x04:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_power_strip_device);
                            break;
                        case 0x05:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_siren_device);
                            break;
                        case 0x06:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_open_close_device);
                            break;
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                    }
                    break;
                case 0x11:
                    switch (specific_type) {
                        case 0x01:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_light_dimmer);
                            break;
                        case 0x02:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
                            break;
                        case 0x03:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_motor_control);
                            break;
                        case 0x04:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
                            break;
                        case 0x05:
                        case 0x06:
                        case 0x07:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_motor_control);
                            break;
                        case 0x08:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_fan_switch);
                            break;
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_motor_control);
                            break;
                    }
                    break;
                case 0x15:
                    single_support_device_name =getResources().getString(R.string.zwave_specific_zip);
                    break;
                case 0x12:
                    switch (specific_type) {
                        case 0x01:
                        case 0x02:
                        case 0x03:
                        case 0x04:

                            single_support_device_name =getResources().getString(R.string.zwave_specific_remote_switch);
                            break;
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_remote_switch);
                            break;
                    }
                    break;
                case 0x13:
                    switch (specific_type) {
                        case 0x01:
                        case 0x02:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_toggle_switch);
                            break;
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_toggle_switch);
                            break;
                    }
                    break;
                case 0x16:
                    single_support_device_name =getResources().getString(R.string.zwave_specific_residential_HRV);
                    break;
                case 0x18:
                    single_support_device_name =getResources().getString(R.string.zwave_specific_wall_controller);
                    break;
                case 0x17:
                    single_support_device_name =getResources().getString(R.string.zwave_specific_security_panel);
                    break;
                case 0x20:
                    switch (specific_type) {
                        case 0x01:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_routing_sensor_binary);
                            break;
                        case 0x20:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_sensor_binary);
                            break;
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_sensor_binary);
                            break;
                    }
                    break;
                case 0x40:
                    switch (specific_type) {
                        case 0x01:
                        case 0x02:
                        case 0x03:
                        case 0x04:
                        case 0x05:
                        case 0x06:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_door_lock);
                            break;
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_door_lock);
                            break;
                    }
                    break;
                case 0x0F:
                    switch (specific_type) {
                        case 0x01:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_repeater_slave);
                            break;
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_repeater_slave);
                            break;
                    }
                    break;
                case 0x31:
                    switch (specific_type) {
                        case 0x01:
                        case 0x02:
                        case 0x03:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_meter);
                            break;
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_meter);
                            break;
                    }
                    break;
                case 0x21:
                    single_support_device_name =getResources().getString(R.string.zwave_specific_sensor_multilevel);
                    break;
                case 0x30:
                    single_support_device_name =getResources().getString(R.string.zwave_specific_meter_pulse);
                    break;
                case 0x50:
                    single_support_device_name =getResources().getString(R.string.zwave_specific_energy_production);
                    break;
                case 0xFF:
                    single_support_device_name =getResources().getString(R.string.zwave_specific_non_interoperable);
                    break;
                case 0xA1:
                    switch (specific_type) {
                        case 0x06:
                        case 0x07:
                        case 0x08:
                        case 0x09:
                        case 0x0A:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_smoke_sensor);
                            break;
                        case 0x01:
                        case 0x02:
                        case 0x03:
                        case 0x04:
                        case 0x05:
                        case 0x0B:
                        default:
                            single_support_device_name =getResources().getString(R.string.zwave_specific_sensor_alarm_device);
                            break;
                    }
                    break;
            }
        }

        /**
         * Runs the same header checks as Parse_zwave_single_data, then reads the response code
         * from field 0x09 and the failure code from field 0x0A, both defaulting to 1. It returns 0
         * on success and otherwise the failure code. A reply with 0x09 = 1, 0x0A = 5 and no 0x66
         * field returns 5, and one with neither field returns 1.
         */
        int parseReply(byte[] pkt) {
            if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[6]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }

            if (Utility.toUnsigned(pkt[5]) != 254) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            int cur = 6;
            int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            // While NewHomeListPage.Debug_only is set, logs every byte up to the stored length.
            if (NewHomeListPage.Debug_only) {
                for (int ii=0; ii<len; ii++) {
                    Log.i(_TAG, String.format("data [%d] = 0x%x", ii, pkt[ii]));
                }
            }
            int nodeInfo = 0;
            byte responseCode = 1;
            byte failedReason = 1;
            while (cur < len) {
                switch (pkt[cur]) {
                    case 0x09:
                        responseCode = pkt[cur+2];
                        break;
                    case 0x0A:
                        failedReason = pkt[cur+2];
                        break;
                    case 0x66:
                        nodeInfo = (Utility.toUnsigned(pkt[cur+2]) << 8) + Utility.toUnsigned(pkt[cur+3]);
                        break;
                }
                cur += Utility.toUnsigned(pkt[cur+1]) + 2;
            }
            // a node info block means the request succeeded
            if (nodeInfo != 0) {
                responseCode = 0;
                failedReason = 0;
            }
            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", (byte) 0));
                return 0;
            }
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }

    };

    /**
     * Resets every support flag to -1, then sets the flags for the given generic and specific type
     * to 1. Generic 0x20 with specific 0x01 sets routing_sensor_binary and support_sensor_type,
     * while any other specific sets sensor_binary. An unlisted generic leaves all flags at -1.
     */
    void parseGenericType(int generic_type, int specific_type) {
        support_satellite_receiver = -1;
        support_door_bell = -1;
        support_display_device = -1;
        support_door_lock = -1;
        support_remote_control = -1;
        support_meter = -1;
        support_power_meter = -1;
        support_meter_pulse = -1;
        support_non_interoperable = -1;
        support_repeater_slave = -1;
        support_security_panel = -1;
        support_energy_production = -1;
        support_sensor = -1;
        support_smoke_sensor = -1;
        sensor_binary = -1;
        routing_sensor_binary = -1;
        support_central_controller = -1;
        support_scene_controller = -1;
        support_installer_tool = -1;
        support_set_top_box = -1;
        support_sub_system_controller = -1;
        support_tv_device = -1;
        support_gateway_device = -1;
        support_power_switch_on_off = -1;
        support_binary_scene_switch = -1;
        support_power_strip_device = -1;
        support_siren_device = -1;
        support_open_close = -1;
        support_color_tunable_binary = -1;
        support_motor_control = -1;
        support_light_dimmer = -1;
        support_multilevel_scene_switch = -1;
        support_fan_switch = -1;
        support_color_tunable_multilevel = -1;
        support_remote_switch = -1;
        support_toggle_switch = -1;
        support_thermostat = -1;
        support_residential_HRV = -1;
        support_window_covering = -1;
        support_zip = -1;
        support_wall_controller = -1;
        support_secure_extender = -1;
        support_general_appliance = -1;
        support_kitchen_applance = -1;
        support_laundry_applance = -1;
        support_notification_type = -1;
        support_switch_type = -1;
        support_sensor_type = -1;
        // Generic 0x10 to 0x13 also set support_switch_type, and 0x07, 0x20, 0x21 and 0xA1 also
        // set support_sensor_type.
        switch (generic_type) {
            case 0x01:
                switch (specific_type) {
                    case 0x01:
                        support_remote_control = 1;
                        break;
                    case 0x02:
                        support_remote_control = 1;
                        break;
                    case 0x03:
                        support_remote_control = 1;
                        break;
                    case 0x04:
                        support_remote_control = 1;
                        break;
                    case 0x06:
                        support_remote_control = 1;
                        break;
                    default:
                        support_remote_control = 1;
                        break;
                }
                break;
            case 0x02:
                switch (specific_type) {
                    case 0x01:
                        support_central_controller = 1;
                        break;
                    case 0x02:
                        support_scene_controller = 1;
                        break;
                    case 0x03:
                        support_installer_tool = 1;
                        break;
                    case 0x04:
                        support_set_top_box = 1;
                        break;
                    case 0x05:
                        support_sub_system_controller = 1;
                        break;
                    case 0x06:
                        support_tv_device = 1;
                        break;
                    case 0x07:
                        support_gateway_device = 1;
                        break;
                    default:
                        support_central_controller = 1;
                        break;
                }
                break;
            case 0x03:
                switch (specific_type) {
                    case 0x11:
                        support_satellite_receiver = 1;
                        break;
                    case 0x04:
                        support_satellite_receiver = 1;
                        break;
                    case 0x12:
                        support_door_bell = 1;
                        break;
                    default:
                        support_satellite_receiver = 1;
                        break;
                }
                break;
            case 0x04:
                switch (specific_type) {
                    case 0x01:
                        support_display_device = 1;
                        break;
                    default:
                        support_display_device = 1;
                        break;
                }
                break;
            case 0x05:
                support_secure_extender = 1;
                break;
            case 0x06:
                switch (specific_type) {
                    case 0x01:
                        support_general_appliance = 1;
                        break;
                    case 0x02:
                        support_kitchen_applance = 1;
                        break;
                    case 0x03:
                        support_laundry_applance = 1;
                        break;
                }
                break;
            case 0x07:
                support_notification_type = 1;
                support_sensor_type = 1;
                break;
            // Generic 0xA1 splits by specific type: 6 to 10 mark a smoke sensor, and every other
            // value a general sensor.
            case 0xA1:
                support_sensor_type = 1;
                switch (specific_type) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x0B:
                        support_sensor = 1;
                        break;
                    case 0x06:
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0A:
                        support_smoke_sensor = 1;
                        break;
                    default:
                        support_sensor = 1;
                        break;
                }
                break;
            case 0x08:
                switch (specific_type) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x06:
                        support_thermostat = 1;
                        break;
                    default:
                        support_thermostat = 1;
                        break;
                }
                break;
            case 0x09:
                support_window_covering = 1;
                break;
            case 0x11:
                support_switch_type = 1;
                switch (specific_type) {
                    case 0x01:
                        support_light_dimmer = 1;
                        break;
                    case 0x02:
                        support_color_tunable_multilevel = 1;
                        break;
                    case 0x03:
                    case 0x05:
                    case 0x06:
                    case 0x07:
                        support_motor_control = 1;
                        break;
                    case 0x04:
                        support_multilevel_scene_switch = 1;
                        break;
                    case 0x08:
                        support_fan_switch = 1;
                        break;
                    default:
                        support_motor_control = 1;
                        break;
                }
                break;
            case 0x12:
                support_switch_type = 1;
                switch (specific_type) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:

                        support_remote_switch = 1;
                        break;
                    default:
                        support_remote_switch = 1;
                        break;
                }
                break;
            case 0x13:
                support_switch_type = 1;
                switch (specific_type) {
                    case 0x01:
                    case 0x02:
                        support_toggle_switch = 1;
                        break;
                    default:
                        support_toggle_switch = 1;
                        break;
                }
                break;
            case 0x15:
                support_zip = 1;
                break;
            case 0x16:
                support_residential_HRV = 1;
                break;
            case 0x17:
                support_security_panel = 1;
                break;
            case 0x18:
                support_wall_controller = 1;
                break;
            case 0x40:
                switch (specific_type) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x06:
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0A:
                        support_door_lock = 1;
                        break;
                    default:
                        support_door_lock = 1;
                        break;
                }

                break;
            case 0x10:
                support_switch_type = 1;
                switch (specific_type) {
                    case 0x01:
                        support_power_switch_on_off = 1;
                        break;
                    case 0x02:
                        support_color_tunable_binary = 1;
                        break;
                    case 0x03:
                        support_binary_scene_switch = 1;
                        break;
                    case 0x04:
                        support_power_strip_device = 1;
                        break;
                    case 0x05:
                        support_siren_device = 1;
                        break;
                    case 0x06:
                        support_open_close = 1;
                        break;
                    default:
                        support_power_switch_on_off = 1;
                        break;
                }
                break;
            case 0x50:
                support_energy_production = 1;
                break;
            case 0x31:
                switch (specific_type) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                        support_meter = 1;
                        break;
                    default:
                        support_meter = 1;
                        break;
                }
                break;
            case 0x30:
                support_meter_pulse = 1;
                break;
            case 0xFF:
                support_non_interoperable = 1;
                break;
            case 0x21:
                support_sensor_type = 1;
                support_sensor = 1;
                break;
            case 0x20:
                support_sensor_type = 1;
                switch (specific_type) {
                    case 0x01:
                        routing_sensor_binary = 1;
                        break;
                    case 0x20:
                        sensor_binary = 1;
                        break;
                    default:
                        sensor_binary = 1;
                        break;
                }
                break;
            case 0x0F:
                switch (specific_type) {
                    case 0x01:
                        support_repeater_slave = 1;
                        break;
                    default:
                        support_repeater_slave = 1;
                        break;
                }
                break;
        }
    }

    /**
     * Builds the dialog for one of the id constants without showing it; callers show it.
     * Authentication_dialog, and ids without a case, return null.
     */
    private AlertCustomDialog createDialog(final int id) {
        AlertCustomDialog dialog = null;
        AlertCustomDialog builder;
        switch (id) {
            // Timeout dialog. OK moves to the failure page, where the user can retry or cancel.
            case Time_Out:
                builder = new AlertCustomDialog(this);
                builder.setCancelable(false)
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> mViewPager.setCurrentItem(2));
                dialog = builder.setCancelButtonGone().create();

                break;
            // Failed rename. Code 5 adds the conflicted-processing note, and OK finishes with
            // R.id.back.
            case SETTING_FAILED_DIALOG:
                builder = new AlertCustomDialog(this);
                String message_SETTING = getResources().getString(R.string.set_zwave_failed);
                if (5 == fail_number) {
                    message_SETTING = getResources().getString(R.string.set_zwave_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }
                builder.setTitle(message_SETTING)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(R.id.back);
                            finish();
                        });
                dialog = builder.setCancelButtonGone().create();

                break;
            case Authentication_dialog:
                break;
            // Naming dialog, rebuilt on each call so the error dialogs can reopen a fresh copy.
            // Each build also replaces the node_name and device_type_name fields.
            case Change_NODE_NAME:
                LayoutInflater mInflater = LayoutInflater.from(this);
                View view = mInflater.inflate(R.layout.zwave_change_node_name, null);
                node_name = view.findViewById(R.id.node_name);
                // The name field uses the email-address text variation, and its watcher is given a
                // limit of 20.
                node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                node_name.addTextChangedListener(new EditTextLimitWatcher(this, 20,node_name));
                device_type_name = view.findViewById(R.id.support_type_name_txt);
                device_type_name.setText(getResources().getString(R.string.zwave_device_type) +" "+ single_support_device_name);

                builder = new AlertCustomDialog(this);
                builder.setTitle(getResources().getString(R.string.the_device_is_included_please_name_the_device))
                        .setView(view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            // The typed name is checked in order: a duplicate of an existing node
                            // name, then empty, blank or an encoded length of 1, then an encoded
                            // length above 20. Each failure shows a message whose OK reopens the
                            // naming dialog.
                            get_node_name = node_name.getText().toString();
                            get_node_name_len = StringUtils.encodeNamebyGSSc(get_node_name).length;
                            if (viewModel.checkHasTheSameDeviceName(get_node_name)) {
                                new AlertCustomDialog(this)
                                        .setCancelable(false)
                                        .setTitle(R.string.device_name_can_not_be_the_same)
                                        .setPositiveButton(R.string.ok, (dialog11, which1) -> createDialog(Change_NODE_NAME).show()).create().show();
                            } else if ((1 == get_node_name_len)
                                    || (get_node_name.equalsIgnoreCase(""))
                                    || get_node_name.trim().equalsIgnoreCase("")) {
                                AlertCustomDialog node_name_null_builder = new AlertCustomDialog(this);
                                node_name_null_builder.setCancelable(false)
                                        .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                        .setPositiveButton(R.string.ok, (dialog11, which12) -> createDialog(Change_NODE_NAME).show())
                                        .create().show();
                            } else if (20 < get_node_name_len) {
                                createDialog(MODIFY_NODE_NAME_DIALOG).show();
                            } else {
                                // Builds the rename block: code 0xD1, a length of four data bytes
                                // plus the name, the node id in byte 7, then the encoded name. A
                                // name that encodes to 6 bytes gives a 14-byte array with byte 3
                                // set to 10.
                                send_cmd_data = new int[8 + get_node_name_len];
                                send_cmd_data[0] = 0;
                                send_cmd_data[1] = 0xD1;
                                send_cmd_data[2] = 0;
                                send_cmd_data[3] = get_node_name_len + 4;
                                send_cmd_data[4] = 0;
                                send_cmd_data[5] = 0;
                                send_cmd_data[6] = 0;
                                send_cmd_data[7] = single_data_node_id;
                                byte[] node_name_byte = StringUtils.encodeNamebyGSSc(get_node_name);
                                // Copies the encoded name after the 8-byte header. Each int
                                // receives the signed byte value, so bytes above 0x7F become
                                // negative ints.
                                for (int i = 0, j = 8; j < send_cmd_data.length; i++, j++) {
                                    send_cmd_data[j] = node_name_byte[i];
                                }
                                try {
                                    // The progress dialog and the delayed send run only if the
                                    // dialog is not already showing, so a second OK while it is
                                    // open sends nothing.
                                    if (custom_dialog != null && !custom_dialog.isShowing()) {
                                        custom_dialog.show();
                                        handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                // addedDeviceName is set just before the send, 500
                                                // ms after OK, and is the name the later 51 reply
                                                // looks up.
                                                addedDeviceName = get_node_name;
                                                send_zwave_cmd(2);
                                            }
                                        }, 500);
                                    }
                                } catch (final NullPointerException exception) {
                                    Log.i(_TAG, exception.toString());
                                } catch (final IllegalArgumentException ex) {
                                    Log.i(_TAG, ex.toString());
                                } catch (final WindowManager.BadTokenException e) {
                                    Log.i(_TAG, e.toString());
                                }
                            }

                        });
                dialog = builder.setCancelButtonGone().create();

                break;
            // Add failure. Code 5 changes the title to the controller-busy message, and OK
            // finishes with R.id.back.
            case ADD_FAILED_DIALOG:
                builder = new AlertCustomDialog(this);
                String message_SETTING1 = getResources().getString(R.string.zwave_add_failed);
                if (5 == fail_number) {
                    message_SETTING1 = getResources().getString(R.string.zwave_controller_busy);
                }
                builder.setCancelable(false)
                        .setTitle(message_SETTING1)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(R.id.back);
                            finish();
                        });
                dialog = builder.setCancelButtonGone().create();
                break;
            // Remove failure. OK only clears callbacks and leaves the activity open.
            case REMOVE_FAILED_DIALOG:
                builder = new AlertCustomDialog(this);
                String message_SETTING2 = getResources().getString(R.string.zwave_remove_failed);
                if (5 == fail_number) {
                    message_SETTING2 = getResources().getString(R.string.zwave_controller_busy);
                }
                builder.setTitle(message_SETTING2)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        });
                dialog = builder.setCancelButtonGone().create();
                break;
            // Getting failure, also used for unknown failure codes and for null replies to non-add
            // requests. Code 5 adds the conflicted-processing note.
            case GETTING_FAILED_DIALOG:
                builder = new AlertCustomDialog(this);
                String message_SETTING3 = getResources().getString(R.string.get_zwave_info_failed);
                if (5 == fail_number) {
                    message_SETTING3 = getResources().getString(R.string.get_zwave_info_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }
                builder.setTitle(message_SETTING3)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(R.id.back);
                            finish();
                        });
                dialog = builder.setCancelButtonGone().create();
                break;
            // Name too long. OK reopens the naming dialog.
            case MODIFY_NODE_NAME_DIALOG:
                builder = new AlertCustomDialog(this);
                builder.setTitle(R.string.nodeNameExceedsMaxLength)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> createDialog(Change_NODE_NAME).show());
                dialog = builder.setCancelButtonGone().create();
                break;
            // Node limit reached. OK finishes with R.id.back.
            case ADD_NODE_MAX_ERROR:
                builder = new AlertCustomDialog(this);
                builder.setTitle(R.string.zwave_exceeded_the_maximum_number_of_node)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(R.id.back);
                            finish();
                        });
                dialog = builder.setCancelButtonGone().create();
                break;
            // Failure code 2. OK finishes with R.id.back.
            case OPERATION_FAILED:
                builder = new AlertCustomDialog(this);
                builder.setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(R.id.back);
                            finish();
                        });
                dialog = builder.setCancelButtonGone().create();
                break;
            // Node not found. Unlike the other failure dialogs, it finishes with RESULT_OK.
            case NODE_NOT_EXIST_ERROR:
                builder = new AlertCustomDialog(this);
                builder.setTitle(R.string.zwave_not_exist)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            setResult(RESULT_OK);
                            finish();
                        });
                dialog = builder.setCancelButtonGone().create();
                break;
        }
        return dialog;
    }

    /**
     * Stores the failure code in fail_number for the dialogs' title choice, then shows the
     * matching dialog. For example, code 5 after a rename (send type 2) shows the setting-failed
     * dialog with the conflicted-processing note.
     */
    public void selete_show_dialog_type(int send_type, int failedReason) {
        Log.i(_TAG, String.format("show error msg -> cmd = %d, fail code = %d", send_type, failedReason));
        fail_number = failedReason;
        switch (failedReason) {
            case 1:
                createDialog(ADD_NODE_MAX_ERROR).show();
                break;
            case 2:
                createDialog(OPERATION_FAILED).show();
                break;
            // Codes 3 and 29 both stop the add and show the timeout dialog. A missing reply to an
            // add arrives here as 3.
            case 3:
                send_zwave_cmd(88);
                createDialog(Time_Out).show();
                break;
            case 4:
                createDialog(NODE_NOT_EXIST_ERROR).show();
                break;
            // Code 5 depends on the request: add types give the add-failed dialog, type 2 the
            // setting-failed dialog, and types 5 and 19 the getting-failed dialog. Any other type
            // shows nothing.
            case 5:
                switch (send_type) {
                    case 0:
                        createDialog(ADD_FAILED_DIALOG).show();
                        break;
                    case 1:
                        createDialog(ADD_FAILED_DIALOG).show();
                        break;
                    case 2:
                        createDialog(SETTING_FAILED_DIALOG).show();
                        break;
                    case 5:
                    case 19:
                        createDialog(GETTING_FAILED_DIALOG).show();
                        break;
                }
                break;
            case 29:
                send_zwave_cmd(88);
                createDialog(Time_Out).show();
                break;
            // Code 0, code 23 and any unlisted code show the getting-failed dialog.
            case 0:
            case 23:
            default:
                createDialog(GETTING_FAILED_DIALOG).show();
                break;
        }
    }

    /**
     * On the readiness page, stops the add and finishes; on other pages, steps back one page. It
     * does not set isCancel, so the readiness page's no button sets it before calling.
     */
    public void noSoundFinish(){
        if (mViewPager.getCurrentItem()==0) {
            if (handler != null && handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (sock != null)
                sock.close();
            send_zwave_cmd(88);
            finish();
        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A RESULT_OK or R.id.back from the remove-device screen is passed on to this activity's
        // caller and ends the wizard. Any other result keeps the wizard open.
        switch(requestCode)
        {
            case REQUEST_REMOVE_DEVICE:
            {
                if(resultCode==RESULT_OK)
                {
                    this.setResult(resultCode);
                    finish();
                }
                if (resultCode==R.id.back){
                    setResult(resultCode);
                    finish();
                }
            }
        }
    }

    /**
     * Link span for the failure page. It draws blue and underlined, and on click opens
     * AllNewRemoveDeviceSetting with the same brand and model, using request code
     * REQUEST_REMOVE_DEVICE.
     */
    class CustomizedClickableSpan extends ClickableSpan {

        String text;

        public CustomizedClickableSpan(String str) {
            text = str;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(Color.BLUE);
            textPaint.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("selectBrand", selectBrand);
            bundle.putString("modelName", modelName);
            intent.putExtras(bundle);
            intent.setClass(AllNewAddDeviceSetting.this, AllNewRemoveDeviceSetting.class);
            startActivityForResult(intent, REQUEST_REMOVE_DEVICE);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up the add text at mainObject, then brand, then model. A missing brand, model or key
     * is logged and returns an empty string.
     */
    private String getDeviceStopStr(String selectBrand, String modelName) {
        try {
            JSONObject object = mainObject.getJSONObject(selectBrand).getJSONObject(modelName);
            return object.getString("add");
        } catch (JSONException e) {
            Log.e("Jordan", "Json parsing error: " + e.getMessage());
            return "";
        }
    }

    /**
     * Turns the model's step2PicName into a drawable resource name, or returns an empty string
     * when it is missing.
     */
    private String getDeviceStepPicName(String selectBrand, String modelName) {
        try {
            JSONObject object = mainObject.getJSONObject(selectBrand).getJSONObject(modelName);
            String sValue =object.getString("step2PicName");
            // Replaces hyphens, spaces and slashes with underscores, drops the png suffix, then
            // lowercases, so Door-Sensor 01.png becomes door_sensor_01. replaceAll reads ".png" as
            // a pattern, so any one character before png is removed with it.
            return sValue.replaceAll("-", "_").replaceAll(" ","_").replaceAll("/","_").replaceAll(".png","").toLowerCase();
        } catch (JSONException e) {
            Log.e("Jordan", "Json parsing error: " + e.getMessage());
            return "";
        }
    }

    /**
     * Reads R.raw.myjsonfile as UTF-8 text in 1024-char chunks into one string. An IOException
     * from reading passes to the caller, which finishes the activity.
     */
    public String loadJSONFromRaw() throws IOException {
        InputStream is = getResources().openRawResource(R.raw.myjsonfile);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            is.close();
        }
        is.close();
        return writer.toString();
    }

}
