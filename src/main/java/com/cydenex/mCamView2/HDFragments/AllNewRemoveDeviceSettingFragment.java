/*
 * Guides the user through removing a Z-wave device from a gateway camera over three pager pages:
 * confirm the camera is ready, trigger the device, and a failure page with retry. While the view
 * is built it sends a remove request and arms a 47-second handler timer. send_zwave_cmd records
 * the option in shared fields and starts an AsyncTask that sends one UDP request to loopback port
 * 6037 and waits up to 45 seconds for a reply. onPostExecute checks the reply status and either
 * finishes with RESULT_OK or maps the failure reason to a dialog. The back, stop and no paths
 * clear the handler, close the pending socket and send the stop command (option 88).
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScreenPagerAdapter;
import com.cydenex.mCamView2.ViewPagerListen;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.iOSStringParser;
import com.cydenex.viewmodel.AllNewRemoveDeviceSettingViewModel;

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

public class AllNewRemoveDeviceSettingFragment extends SVFragment implements ViewPager.OnPageChangeListener {
    /**
     * onPostExecute dismisses this dialog when it is set and showing, before it handles the reply.
     */
    public AlertCustomDialog alertDialogWaiting;
    final static String _TAG = "AddDeviceCustom";

    //dialog type
    private static final int Change_NODE_NAME = 0;
    /**
     * Dialog ids passed to createDialog, which returns null for an id that has no case there, so a
     * caller must pass only ids that createDialog handles before it calls show().
     */
    private static final int Time_Out = 1;
    private static final int SET_PUSH_NODE_DIALOG = 2;
    private static final int SETTING_FAILED_DIALOG = 3;
    private static final int Authentication_dialog = 4;
    private static final int MODIFY_NODE_NAME_DIALOG = 5;
    private static final int ADD_FAILED_DIALOG = 6;
    private static final int REMOVE_FAILED_DIALOG = 7;
    private static final int GETTING_FAILED_DIALOG = 8;
    private static final int FORCE_TO_REMOVE_DEVICE_DIALOG = 9;
    private static final int ADD_NODE_MAX_ERROR = 10;
    private static final int NODE_NOT_EXIST_ERROR = 11;
    private static final int CONFILICTED_PROCESSING = 12;
    private static final int OPERATION_FAILED = 13;
    /**
     * Shared timer handler, created on the UI thread so its runnables run there. startRemoveDevice
     * and the node-name dialog each replace it. The cancel, dialog and destroy paths remove its
     * callbacks so that a pending 47-second timeout or 500-ms delayed send does not fire after the
     * user has left or the reply has arrived.
     */
    Handler handler;

    /**
     * Node record built by Parse_zwave_single_data for a 0xD3 entry; each such entry replaces it
     * with a new object.
     */
    ZwaveAllInfoData zd;
    Button cancel;
    /**
     * Pager for the three pages in viewList order: 0 camera check, 1 trigger the device, 2 removal
     * failed.
     */
    ViewPagerListen mViewPager;

    /**
     * Step indicator that onPageSelected updates; inside onCreateView a local String with the same
     * name shadows it after the instruction lookup.
     */
    TextView deviceStep;

    /**
     * Page views in pager order; v1 to v3 and view1 to view3 point to the same three views, and
     * the list index 0, 1 or 2 is the page number that backEvent, onPageSelected and the buttons
     * use.
     */
    List<View> viewList;
    View v1;
    View v2;
    View v3;

    View view1;
    View view2;
    View view3;

    TextView edit;

    /**
     * Current camera from the view model; its camId is the request parameter and its model_id
     * picks the page-0 picture.
     */
    CameraData cd;

    /**
     * Set by the user cancel paths before the socket is closed. For a null reply to any command
     * other than add or remove, onPostExecute then shows no getting-failed dialog, so the abort
     * the user caused is not reported as an error.
     */
    private boolean isCancel;

    /**
     * Parsed myjsonfile, indexed by brand and then by model; getDeviceStopStr and
     * getDeviceStepPicName read the removal text and the picture name from it.
     */
    JSONObject mainObject;

    /**
     * Command frame that send_zwave_cmd picks from the fixed arrays below, or that the node-name
     * dialog builds for option 2.
     */
    int send_cmd_data[];
    /**
     * Fields of the most recent node record, written by Parse_zwave_single_data and read by the
     * node-name dialogs; a later parse overwrites them.
     */
    public int single_cmd_class;
    public int single_cmd;
    public int single_cmdLen;
    public byte[] single_Parameters;
    public int single_Parameters_single;
    int single_data_node_id;
    int single_data_node_index;
    int single_data_capability;
    int single_data_security;
    int single_data_reserved;
    int single_data_basic;
    int single_data_generic;
    int single_data_specific;
    String single_data_node_name;
    int single_data_node_name_have_data;
    int single_data_num_cmds;
    String single_support_device_name;

    /**
     * Set to true when a request task starts; the 47-second timer in startRemoveDevice cancels and
     * shows the timeout only while this is true.
     */
    boolean is_setting = false;

    /**
     * Type flags for the last parsed node: -1 means not matched and 1 means matched.
     * parseGenericType resets every one to -1 and then sets those that its generic and specific
     * codes select.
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
    int support_notification_type = -1;
    int support_switch_type = -1;
    int support_sensor_type = -1;

    /**
     * Views of the newest Change_NODE_NAME dialog. They stay null until that dialog is first
     * built, and the 0xC8 parse updates them only when they are set.
     */
    TextView device_type_name = null;
    EditText node_name = null;
    int[] channel_number = {0, 0};

    /**
     * Fixed eight-value command frames that send_zwave_cmd stores in send_cmd_data for options 0,
     * 1 and 88; the remove and stop-remove frames differ only in their last value.
     */
    int[] ADD_NODE_DATA = {0x00, 0xc8, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01};
    /**
     * send_zwave_cmd points req_type at one of these two arrays by reference: the set array for
     * options 0, 1, 2 and 88, and the get array for options 5 and 51.
     */
    int req_set_type[] = {1, 0, 0, 0, 0};
    int req_get_type[] = {0, 0, 0, 0, 0};
    int req_type[] = {0, 0, 0, 0, 0};
    /**
     * Name typed in the node-name dialog with a NUL appended, and its length in UTF-8 bytes with
     * that NUL included.
     */
    String get_node_name;
    int get_node_name_len;

    int[] REMOVE_NODE_DATA = {0x00, 0xc9, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01};
    int[] STOP_REMOVE_NODE_DATA = {0x00, 0xc9, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    /**
     * Its device list is replaced in onCreateView with the stored devices, and the node-name
     * dialog rejects a name that matches any of them.
     */
    public ZwaveParseData zData_get = new ZwaveParseData();

    /**
     * Option of the latest send_zwave_cmd call. doInBackground reads it after its socket opens,
     * and onPostExecute reads it when the task ends. So a later call, such as the stop command 88
     * sent while a remove task still waits, changes how that earlier task's result is handled.
     */
    int send_zwave_type;
    int[] GET_ALL_NODES_INFO_DATA_new = {0x00, 0xcf, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0xcd, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    int[] GET_SECOND_NODE_ALL_INFO = {0x00, 0xf0, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};

    /**
     * Account and password copied from the camera in onCreateView; send_zwave_cmd writes them back
     * to cd before each send, and the task passes them to the request factory.
     */
    String[] Admin_data = new String[2];

    /**
     * Failure reason that selete_show_dialog_type stores before it builds a dialog; a value of 5
     * changes the title of the getting, add, remove and setting failure dialogs.
     */
    int fail_number = 0;

    /**
     * Brand and model from the arguments. An empty value picks the generic page-1 layout, and both
     * values key the instruction-text and picture lookups.
     */
    private String modelName;
    private String selectBrand;
    private AllNewRemoveDeviceSettingViewModel viewModel;
    private static final String UTF8 = "UTF-8";
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Socket of the most recent request task, published so that the UI-thread cancel paths can
     * close it and end a blocked receive early; the task clears it after a successful reply.
     */
    DatagramSocket sock = null;

    /**
     * Stores the bundle as arguments; onCreateView reads its selectBrand and modelName strings.
     */
    public static AllNewRemoveDeviceSettingFragment newInstance(Bundle in) {
        AllNewRemoveDeviceSettingFragment obj = new AllNewRemoveDeviceSettingFragment();
        obj.setArguments(in);
        return obj;
    }

    /**
     * backEvent runs first, and super.onBackPressed() still runs when backEvent returns early on
     * page 1.
     */
    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    /**
     * Builds the three pages, sets their texts and buttons, loads the instruction data and starts
     * the remove request. The remove request is sent before the user answers page 0, and its
     * 47-second timer starts at the same time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_add_device, container, false);
        setSVFragmentView(view);
        setupCustomTextFont((ViewGroup) findViewById(R.id.faceLayout));
        // Clears any reason left from an earlier view, so the failure dialogs start with their
        // default titles.
        fail_number = 0;

        viewModel = new ViewModelProvider(this).get(AllNewRemoveDeviceSettingViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectBrand = bundle.getString("selectBrand");
            modelName = bundle.getString("modelName");
        }

        // The stored device list feeds the duplicate-name check, and the camera supplies the
        // request target and the credentials.
        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        cd = viewModel.getCurrentCameraDataFromRealm();
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        deviceStep = (TextView) findViewById(R.id.add_device_step);

        getLayoutInflater();
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        v1 = inflater1.inflate(R.layout.new_remove_device_camera, null);
        // An empty brand or model selects the generic layout for page 1.
        if (selectBrand.equals("") || modelName.equals("")) {
            v2 = inflater1.inflate(R.layout.new_remove_device_model_other, null);
        } else {
            v2 = inflater1.inflate(R.layout.new_remove_device_model, null);
        }
        v3 = inflater1.inflate(R.layout.new_remove_device_fail, null);

        // Page-0 picture: the model checks run in order and the first match wins; a model that
        // matches none of them keeps the layout's own image.
        if(CameraUtils.isSupportGateway(cd.model_id)){
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_wifi_g1_a);

        }else if(CameraUtils.isSupportDoorBell(cd.model_id)){
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_d1);

        }else if(CameraUtils.isIC731(cd.model_id)){
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_731z);
        }


        TextView device_step1_number = (TextView) v1.findViewById(R.id.remove_device_camera_text);
        TextView device_step2_number = (TextView) v1.findViewById(R.id.remove_device_camera_beep);
        device_step1_number.setText(R.string.remove_device_is_gateway_ready_msg);
        device_step2_number.setText(R.string.add_device_gateway_make_beep_sound);

        TextView device_step3_number = (TextView) v2.findViewById(R.id.remove_device_text);
        device_step3_number.setText(R.string.remove_device_gateway_trigger_the_device_msg2);

        TextView device_remove_failed = (TextView) v3.findViewById(R.id.textView15);
        device_remove_failed.setText(R.string.remove_device_gateway_failed_msg2);

        viewList = new ArrayList<>();// 将要分页显示的View装入数组中

        viewList.add(v1);
        viewList.add(v2);
        viewList.add(v3);

        this.view1 = viewList.get(0);
        this.view2 = viewList.get(1);
        this.view3 = viewList.get(2);

        mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(this);
        // ScreenPagerAdapter serves the three views in list order.
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        mViewPager.setCurrentItem(0);
        mViewPager.setScrollble(false);
        // startRemoveDevice runs each time this view is built, and again from Try again on the
        // failure page; Yes on page 0 only moves to page 1 and sends nothing.
        startRemoveDevice();
        TextView mTitle = (TextView) findViewById(R.id.top_title);
        Resources resources = getResources();
        String rdt = resources.getString(R.string.remove_device_tilte);
        mTitle.setText(rdt);

        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backEvent();
            }
        });

        Button removeCameraNo = view1.findViewById(R.id.remove_camera_no);
        Button removeCameraYes = view1.findViewById(R.id.remove_camera_yes);
        // No on page 0 clears the timers, and noSoundFinish on page 0 then closes the socket,
        // sends the stop command and finishes.
        removeCameraNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                noSoundFinish();
            }
        });

        removeCameraYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });

        Button addDeviceStop = view2.findViewById(R.id.remove_device_cancel);
        // Stop on page 1. isCancel is set before the socket is closed, so the pending receive
        // fails and the task returns null. Because send_zwave_cmd(88) has just set send_zwave_type
        // to 88, onPostExecute takes the non-add/remove branch, where isCancel keeps the failure
        // dialog from showing.
        addDeviceStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                isCancel = true; //zwave setting stop
                if (sock != null) sock.close();

                //controller cancel
                send_zwave_cmd(88);

                // Result code 35 is handed to the host on this path and the other abort paths,
                // while a successful remove sets RESULT_OK instead.
                setResult(35);
                finish();
            }
        });

        TextView addDeviceStep = view2.findViewById(R.id.device_step_str);
        ImageView addDeviceStepPic = view2.findViewById(R.id.device_step_img);
        // On a read or parse error the fragment is finished and the error is logged, but the rest
        // of this method still runs.
        try {
            mainObject = new JSONObject(loadJSONFromRaw());
        } catch (JSONException e) {
            finish();
            Log.e("william", "Json parsing error: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            finish();
            Log.e("william", "Json loadJSONFromRaw error: " + e.getMessage());
            e.printStackTrace();
        }

        // Removal text for this brand and model, or an empty string when the lookup fails, in
        // which case the page keeps its layout text.
        String deviceStep = getDeviceStopStr(selectBrand, modelName);
        if (!deviceStep.equals("")) {
            // The language is chosen by the display name of the default locale, which Locale gives
            // in that language, e.g. Deutsch for German. German, Japanese, Spanish and French load
            // a translation table from a raw resource keyed by the English text, and other
            // languages show the English text.
            if (Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
                //Do something if device language is Deutsch
                iOSStringParser p = new iOSStringParser();
                String strOne = "";
                try {
                    p.loadStringFile(getResources().openRawResource(R.raw.rde_device));
                    HashMap<String, String> stringDict = p.getStringSet();

                    // A key missing from the table falls back to the English text, and any
                    // exception while loading falls back as well.
                    strOne = stringDict.get(deviceStep);
                    if (strOne != null) {
                        // Turns each literal backslash-n pair stored in the text into a real line
                        // break.
                        strOne = strOne.replace("\\n", "\n");
                        addDeviceStep.setText(strOne);
                    } else {
                        addDeviceStep.setText(deviceStep);
                    }
                } catch (Exception e) {
                    addDeviceStep.setText(deviceStep.replace("\\n", "\n"));
                }
            } else if (Locale.getDefault().getDisplayLanguage().contains("日本")) {
                //Do something if device language is Japanese
                iOSStringParser p = new iOSStringParser();
                String strOne = "";
                try {
                    p.loadStringFile(getResources().openRawResource(R.raw.rjp_device));
                    HashMap<String, String> stringDict = p.getStringSet();

                    strOne = stringDict.get(deviceStep);
                    if (strOne != null) {
                        addDeviceStep.setText(strOne.replace("\\n", "\n"));
                    } else {
                        addDeviceStep.setText(deviceStep.replace("\\n", "\n"));
                    }
                } catch (Exception e) {
                    addDeviceStep.setText(deviceStep.replace("\\n", "\n"));
                }
            } else if (Locale.getDefault().getDisplayLanguage().contains("español")) {
                //Do something if device language is Spanish
                iOSStringParser p = new iOSStringParser();
                String strOne = "";
                try {
                    p.loadStringFile(getResources().openRawResource(R.raw.res_device));
                    HashMap<String, String> stringDict = p.getStringSet();

                    strOne = stringDict.get(deviceStep);
                    if (strOne != null) {
                        addDeviceStep.setText(strOne.replace("\\n", "\n"));
                    } else {
                        addDeviceStep.setText(deviceStep.replace("\\n", "\n"));
                    }
                } catch (Exception e) {
                    addDeviceStep.setText(deviceStep.replace("\\n", "\n"));
                }
            } else if (Locale.getDefault().getDisplayLanguage().contains("français")) {
                //Do something if device language is French
                iOSStringParser p = new iOSStringParser();
                String strOne = "";
                try {
                    p.loadStringFile(getResources().openRawResource(R.raw.rfr_device));
                    HashMap<String, String> stringDict = p.getStringSet();

                    strOne = stringDict.get(deviceStep);
                    if (strOne != null) {
                        addDeviceStep.setText(strOne.replace("\\n", "\n"));
                    } else {
                        addDeviceStep.setText(deviceStep.replace("\\n", "\n"));
                    }
                } catch (Exception e) {
                    addDeviceStep.setText(deviceStep.replace("\\n", "\n"));
                }
            } else {
                addDeviceStep.setText(deviceStep.replace("\\n", "\n"));
            }
        }

        // The picture name becomes a drawable id at run time through getIdentifier, so it must
        // match a drawable resource name in this package.
        if (!getDeviceStepPicName(selectBrand, modelName).equals("")) {
            addDeviceStepPic.setImageResource(getResources().getIdentifier(getDeviceStepPicName(selectBrand, modelName), "drawable", getActivity().getPackageName()));
        }

        Button remove_fail_try = view3.findViewById(R.id.remove_fail_try);
        Button remove_fail_cancel = view3.findViewById(R.id.remove_fail_cancel);
        // Try again returns to page 0 and sends a new remove request; startRemoveDevice first
        // drops the old timer.
        remove_fail_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
                startRemoveDevice();
            }
        });

        // Cancel on the failure page finishes with result 35 and does not send the stop command.
        remove_fail_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(35);
                finish();
            }
        });
        return view;
    }

    /**
     * Back handling per page. On page 2 and page 0 it clears the timers, marks the session
     * cancelled, closes the pending socket, sends the stop command and finishes. On page 1 it does
     * nothing, which leaves the page's own stop button as the way out.
     */
    private void backEvent() {
        if (mViewPager.getCurrentItem() != 0) {
            if (mViewPager.getCurrentItem() == 2) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                isCancel = true; //zwave setting stop
                if (sock != null) sock.close();

                //controller cancel
                send_zwave_cmd(88);

                finish();
            } else if (mViewPager.getCurrentItem() == 1) {
                return;
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                return;
            }
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            isCancel = true; //zwave setting stop
            if (sock != null) sock.close();

            //controller cancel
            send_zwave_cmd(88);


            finish();
        }
    }

    /**
     * Sends the remove request and arms a 47-second timer, two seconds past the 45-second socket
     * timeout. If no reply comes, the receive times out first, and onPostExecute removes this
     * timer before it reports reason 3, so the timer acts only when onPostExecute has not run by
     * then.
     */
    private void startRemoveDevice() {
        // Drops pending runnables from an earlier attempt, so a retry does not leave two timers
        // armed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        send_zwave_cmd(1);
        handler = new Handler();
        handler.postDelayed(new Runnable() {   //使用handler的postDelayed实现延时跳转
            public void run() {
                // still waiting for the controller: cancel and report a timeout
                if (is_setting == true) {
                    send_zwave_cmd(88);
                    createDialog(Time_Out).show();
                }
            }
        }, 47000);
    }


    /**
     * The scroll callbacks only log; page changes are handled in onPageSelected.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        Log.i(_TAG, "onPageScrollStateChanged");
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.i(_TAG, "onPageScrollStateChanged");
    }

    /**
     * Updates the header for the new page: the cancel button is shown on page 0 and hidden on
     * pages 1 and 2, and the step indicator reads step 1 or step 2 and is hidden on the failure
     * page.
     */
    @Override
    public void onPageSelected(int arg0) {
        Log.i("william", "onPageSelected = " + arg0);
        switch (arg0) {
            case 0:
                cancel.setVisibility(View.VISIBLE);
                deviceStep.setVisibility(View.VISIBLE);
                deviceStep.setText(R.string.Step_1_2);
                break;
            case 1:
                cancel.setVisibility(View.INVISIBLE);
                deviceStep.setVisibility(View.VISIBLE);
                deviceStep.setText(R.string.Step_2_2);

                break;
            case 2:
                cancel.setVisibility(View.INVISIBLE);
                deviceStep.setVisibility(View.INVISIBLE);
                deviceStep.setText(R.string.Step_1_2);
                break;
        }
    }

    /**
     * Selects the command frame and request kind for an option, records the option in
     * send_zwave_type and starts a request task. An option without a case, such as 2, keeps the
     * frame already in send_cmd_data. The task runs on THREAD_POOL_EXECUTOR rather than the serial
     * default, so a stop command can go out while a remove task is still blocked in its 45-second
     * receive.
     */
    public void send_zwave_cmd(int option) {
        // Restores the credentials on cd before each send, from the copy taken in onCreateView.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        switch (option) {
            case 0:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            case 1:
                send_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                break;
            case 2://push_node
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
                send_cmd_data = STOP_REMOVE_NODE_DATA;
                req_type = req_set_type;
                break;
        }
        send_zwave_type = option;
        new zwave_binery_on_off().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
    }

    /**
     * One UDP request and reply per execution. The parameter is the camera id, and the result is
     * the raw receive buffer, or null after a timeout, a socket error or a closed socket.
     */
    public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        /**
         * Each task opens its own socket and publishes it in sock so that a cancel path can close
         * it. Option 1 builds a remove request and option 88 builds a cancel request from the
         * camera id and the stored credentials.
         */
        @Override
        protected byte[] doInBackground(String... params) {
            byte[] ret = null;
            DatagramSocket taskSock = null;
            try {
                // Marks a request as in flight for the 47-second timer.
                is_setting = true;
                taskSock = new DatagramSocket();
                sock = taskSock;
                // The 45-second receive timeout is shorter than the 47-second UI timer, so a
                // silent controller is normally reported through onPostExecute.
                taskSock.setSoTimeout(45000);
                try {
                    InetAddress ia = null;
                    byte[] reqData = null;
                    if (send_zwave_type == 1) {
                        reqData = ZwaveRequestDataFactory.removeDeviceRequest(params[0], Admin_data[0], Admin_data[1]);
                    } else if (send_zwave_type == 88) {
                        reqData = ZwaveRequestDataFactory.cancelAddRemoveDeviceRequest(params[0], Admin_data[0], Admin_data[1]);
                    }

                    // The request goes to a service on the same device, on loopback port 6037.
                    ia = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dp = new DatagramPacket(reqData, reqData.length, ia, 6037);

                    try {
                        taskSock.send(dp);
                        // A 1 MiB buffer. getData returns the whole buffer and not just the
                        // received bytes, so the parsers take the message length from its header
                        // rather than from the packet.
                        byte[] rcv_data = new byte[1048576];
                        DatagramPacket pkt = new DatagramPacket(rcv_data, rcv_data.length);
                        taskSock.setReceiveBufferSize(1048576);
                        taskSock.receive(pkt);
                        ret = pkt.getData();
                        // The socket is closed and the field cleared on success if it still
                        // holds this socket, so the UI-thread close paths see null.
                        taskSock.close();
                        if (sock == taskSock) sock = null;

                    } catch (InterruptedIOException i) {
                        // A receive that waits past 45 seconds throws a subclass of
                        // InterruptedIOException, and the task returns null.
                        Log.i(_TAG, "b sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        // Closing the socket from a cancel path makes the blocked receive throw
                        // here, so the task returns null.
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        return null;
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException s) {
                // A socket that cannot be created leaves ret null.
                Log.e(_TAG, "SocketException = " + s.toString());

            } finally {
                Log.e("Eric", "Remove device sock 6037 close");
                // Runs on every exit, including the early returns from the inner catch blocks.
                if (taskSock != null) taskSock.close();
            }
            return ret;
        }

        /**
         * Reads node details from a reply to an add request. After the same header checks that
         * parseReply makes, it walks type-length-value entries from offset 6. Each entry has a
         * type byte, a length byte and a value, and pos moves by 2 plus the length; a length byte
         * of 4 at pos 6 moves pos to 12. It returns 0 after the walk, or -1, -2 or -3 for a header
         * mismatch.
         */
        int Parse_zwave_single_data(byte[] pkt) {
            if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
                // magic id ok
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            // The format version byte at offset 6 must be 1. The TLV walk also starts at offset 6,
            // so this byte is read again as the first entry's type.
            if (1 != pkt[6]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            //Parse TLV
            //GSS_MSG_TRANSPARENT_REP == 0xFE
            int type = Utility.toUnsigned(pkt[5]);
            // Read unsigned so that the byte 0xFE compares equal to 254.
            if (254 != type) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            // The TLV walk starts at offset 6 and runs until pos reaches the big-endian length in
            // pkt[2..3] plus the 4 header bytes. For example, pkt[2] = 0x01 and pkt[3] = 0x20 give
            // len = 288.
            int len, pos = 6, option = 0;
            len = Utility.toUnsigned(pkt[2]) << 8;
            len += Utility.toUnsigned(pkt[3]);
            int data = 0;
            while (pos < len + 4) {
                // type holds the sign-extended byte here, so the 0xF9 label is written as (byte)
                // 0xF9, which is -7, in order to match; 0x66 is below 0x80 and needs no cast.
                type = pkt[pos];
                switch (type) {
                    case 0x66:
                        // Keeps the 16-bit big-endian value; the 0xC8 debug dump uses it as its
                        // byte count.
                        data = Utility.toUnsigned(pkt[pos + 2]) << 8;
                        data += Utility.toUnsigned(pkt[pos + 3]);
                        break;
                    case (byte) 0xF9:
                        // The 16-bit record kind that follows an 0xF9 entry selects one of two
                        // node record layouts.
                        option = Utility.toUnsigned(pkt[pos + 2]) << 8;
                        option += Utility.toUnsigned(pkt[pos + 3]);
                        switch (option) {
                            case 0xD3: {
                                // Full node record: its fields are read at fixed offsets from pos
                                // and copied both into the single_ fields and into a new
                                // ZwaveAllInfoData.
                                zd = new ZwaveAllInfoData();
                                single_data_node_index = Utility.toUnsigned(pkt[pos + 9]);
                                zd.capability = single_data_capability = Utility.toUnsigned(pkt[pos + 10]);
                                zd.security = single_data_security = Utility.toUnsigned(pkt[pos + 11]);
                                zd.reserved = single_data_reserved = Utility.toUnsigned(pkt[pos + 12]);
                                zd.basic = single_data_basic = Utility.toUnsigned(pkt[pos + 13]);
                                zd.generic = single_data_generic = Utility.toUnsigned(pkt[pos + 14]);
                                zd.specific = single_data_specific = Utility.toUnsigned(pkt[pos + 15]);
                                zd.node_id = single_data_node_id = Utility.toUnsigned(pkt[pos + 16]);
                                // A non-zero flag means the node already has a name; onPostExecute
                                // then shows that name instead of the naming prompt.
                                single_data_node_name_have_data = Utility.toUnsigned(pkt[pos + 17]);
                                // The 20 bytes from pos+17 to pos+36, starting with the byte read
                                // as the have-name flag, become the name, decoded with the
                                // platform default charset.
                                zd.node_name = single_data_node_name = new String(Arrays.copyOfRange(pkt, pos + 17, pos + 37));

                                zd.num_cmds = single_data_num_cmds = Utility.toUnsigned(pkt[pos + 37]);

                                // Sets the type flags before they are copied into zd and passed to
                                // each command entry.
                                parseGenericType(single_data_generic, single_data_specific);

                                zd.support_notification_type = support_notification_type;
                                zd.support_switch_type = support_switch_type;
                                zd.support_sensor_type = support_sensor_type;

                                if (single_data_num_cmds > 0) {
                                    // command entries start at pos + 38, 28 bytes each
                                    for (int i = 0; i < single_data_num_cmds; i++) {
                                        // Each command entry is 28 bytes and starts at pos+38:
                                        // length, class, command, then 25 parameter bytes copied
                                        // from offset 41, which include the first-parameter byte.
                                        // Entry 1 therefore spans pos+66 to pos+93.
                                        single_cmdLen = Utility.toUnsigned(pkt[pos + i * 28 + 38]);
                                        single_cmd_class = Utility.toUnsigned(pkt[pos + i * 28 + 39]);
                                        single_cmd = Utility.toUnsigned(pkt[pos + i * 28 + 40]);
                                        single_Parameters_single = Utility.toUnsigned(pkt[pos + i * 28 + 41]);
                                        single_Parameters = Arrays.copyOfRange(pkt, pos + i * 28 + 41, pos + i * 28 + 66);
                                        // Each entry goes to zd with the node's generic and
                                        // specific codes, its notification flag and the routing
                                        // binary sensor flag that parseGenericType has just set.
                                        zd.create_CmdStatus_obj(single_cmdLen, single_cmd_class, single_cmd, single_Parameters, zd.generic, zd.specific, zd.support_notification_type, routing_sensor_binary);
                                    }
                                }
                            }
                            break;
                            // Second node record layout, with every field eight bytes further in
                            // than in the 0xD3 record. It fills the single_ fields, picks a
                            // display name and refreshes an open name dialog, and it builds no
                            // ZwaveAllInfoData.
                            case 0xC8: {
                                // The debug dump covers the first data bytes, where data is the
                                // last 0x66 value seen, so it prints nothing when no 0x66 entry
                                // came before.
                                if (NewHomeListPage.Debug_only) {
                                    for (int i = 0; i < data; i++) {
                                        Log.i("Qoo", String.format("ii[%d] = 0x%x", i, pkt[i]));
                                    }
                                }
                                single_data_node_index = Utility.toUnsigned(pkt[pos + 17]);
                                single_data_capability = Utility.toUnsigned(pkt[pos + 18]);
                                single_data_security = Utility.toUnsigned(pkt[pos + 19]);
                                single_data_reserved = Utility.toUnsigned(pkt[pos + 20]);
                                single_data_basic = Utility.toUnsigned(pkt[pos + 21]);
                                single_data_generic = Utility.toUnsigned(pkt[pos + 22]);
                                single_data_specific = Utility.toUnsigned(pkt[pos + 23]);
                                single_data_node_id = Utility.toUnsigned(pkt[pos + 24]);
                                single_data_node_name_have_data = Utility.toUnsigned(pkt[pos + 25]);
                                single_data_node_name = new String(Arrays.copyOfRange(pkt, pos + 25, pos + 45));

                                single_data_num_cmds = Utility.toUnsigned(pkt[pos + 45]);

                                // Only the display name is derived here; the type flags stay as
                                // the last parseGenericType call left them.
                                parseSingleGenericType(single_data_generic, single_data_specific);

                                // onPostExecute calls this parser on the UI thread, so the dialog
                                // views can be changed directly.
                                if (device_type_name != null) {
                                    device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);

                                    node_name.setText("");
                                }
                            }
                            break;
                            default:
                                break;
                        }
                        break;
                }
                // Advances past the entry; the length byte is read unsigned, so the step is at
                // least 2 and the loop always moves forward.
                pos += 2 + Utility.toUnsigned(pkt[pos + 1]);

            }
            Log.i("AddDeviceCustom", "Parse zwave single data done!");
            return 0;
        }

        /**
         * Maps generic and specific codes to a localized device name in
         * single_support_device_name. A generic code with no case, or generic 0x06 with a specific
         * code other than 1 to 3, leaves the name from the previous call, which is null before the
         * first call.
         */
        void parseSingleGenericType(int generic, int specific) {
            switch (generic) {
                case 0x01:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                    break;
                case 0x02:
                    switch (specific) {
                        case 1:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                        case 2:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_scene_controller);
                            break;
                        case 3:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_installer_tool);
                            break;
                        case 4:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_set_top_box_device);
                            break;
                        case 5:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sub_system_controller_device);
                            break;
                        case 6:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_tv_device);
                            break;
                        case 7:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_gatewary_device);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                    }
                    break;
                case 0x03:
                    switch (specific) {
                        case 18:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_door_bell);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
                            break;
                    }
                    break;
                case 0x04:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
                    break;
                case 0x05:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_secure_extender);
                    break;
                case 0x06:
                    switch (specific) {
                        case 1:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_general_appliance);
                            break;
                        case 2:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_kitchen_appliance);
                            break;
                        case 3:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_laundry_appliance);
                            break;
                        default:
                            break;
                    }
                    break;
                case 0x07:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_notification_sensor);
                    break;
                case 0x08:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
                    break;
                case 0x09:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_window_covering);
                    break;
                case 0x0f:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
                    break;
                case 0x10:
                    switch (specific) {
                        case 1:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                        case 2:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_binary);
                            break;
                        case 3:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_binary_scene_switch);
                            break;
                        case 4:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_power_strip_device);
                            break;
                        case 5:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_siren_device);
                            break;
                        case 6:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_open_close_device);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                    }
                    break;
                case 0x11:
                    switch (specific) {
                        case 1:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_light_dimmer);
                            break;
                        case 2:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
                            break;
                        case 4:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
                            break;
                        case 8:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_fan_switch);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_motor_control);
                            break;
                    }
                    break;
                case 0x12:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
                    break;
                case 0x13:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
                    break;
                case 0x15:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_zip);
                    break;
                case 0x16:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_residential_HRV);
                    break;
                case 0x17:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_security_panel);
                    break;
                case 0x18:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_wall_controller);
                    break;
                case 0x20:
                    // For generic 0x20 only specific code 1 selects the routing name; any other
                    // specific code gives the plain binary sensor name.
                    if (specific == 1) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
                    } else {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
                    }
                    break;
                case 0x21:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_multilevel);
                    break;
                case 0x30:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter_pulse);
                    break;
                case 0x31:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
                    break;
                case 0x40:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_door_lock);
                    break;
                case 0x50:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_energy_production);
                    break;
                case 0xa1:
                    switch (specific) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_smoke_sensor);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
                            break;
                    }
                    break;
                case 0xff:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_non_interoperable);
                    break;
            }
        }

        /**
         * Reads the status of a reply. It applies the same header checks as
         * Parse_zwave_single_data and uses the same negative codes. It returns 0 on success;
         * otherwise it returns failedReason, or the response code when failedReason is 0, which
         * selete_show_dialog_type maps to a dialog.
         */
        int parseReply(byte[] pkt) {
            // failedReason starts at 1, so a failing reply without an 0x0A entry reports 1.
            int failedReason = 1;

            if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
                // magic id ok
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[6]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            //Parse TLV
            //GSS_MSG_TRANSPARENT_REP == 0xFE
            int type = Utility.toUnsigned(pkt[5]);
            if (254 != type) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            // Same length rule as Parse_zwave_single_data: the walk ends at the header length plus
            // the 4 header bytes.
            int len, pos = 6;
            len = Utility.toUnsigned(pkt[2]) << 8;
            len += Utility.toUnsigned(pkt[3]);

            // The dump covers the first len bytes of the packet.
            if (NewHomeListPage.Debug_only) {
                for (int i = 0; i < len; i++) {
                    Log.i(_TAG, String.format("data [%d] = 0x%x", i, pkt[i]));
                }
            }

            int data = 0;
            // responseCode starts at 1, so a reply with no 0x09 entry and no non-zero 0x66 value
            // counts as failed, and with failedReason also still 1 the method returns 1.
            byte responseCode = 1;

            while (pos < len + 4) {
                type = pkt[pos];
                switch (type) {
                    case 0x66:
                        data = Utility.toUnsigned(pkt[pos + 2]) << 8;
                        data += Utility.toUnsigned(pkt[pos + 3]);
                        break;

                    // Both codes are read as signed bytes, so a value of 0x80 or above becomes
                    // negative and lands in the catch-all branch of selete_show_dialog_type.
                    case 0x09:
                        responseCode = pkt[pos + 2];
                        break;
                    case 0x0A:
                        failedReason = pkt[pos + 2];
                        break;
                }
                pos += 2 + Utility.toUnsigned(pkt[pos + 1]);
            }
            // A non-zero 0x66 value overrides both codes and makes the reply a success. For
            // example, 0x09 = 1 and 0x0A = 5 with no 0x66 value return 5, which for a remove shows
            // the remove-failed dialog; 0x09 = 2 and 0x0A = 0 return 2.
            if (0 != data) {
                responseCode = 0;
                failedReason = 0;
            }

            Log.d(_TAG, "Parse done!");
            if (0 == responseCode) {
                Log.i(_TAG, String.format("Play success! modelID = %d", 0));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason != 0 ? failedReason : responseCode;
            }
        }

        /**
         * Runs on the UI thread with the task's result. It returns at once if the host is
         * finishing or detached. Otherwise it drops the pending timers and the waiting dialog,
         * then routes a null result, a failure reason or a success according to the current
         * send_zwave_type.
         */
        @Override
        protected void onPostExecute(byte[] result) {

            if (isFinishing() || getActivity() == null) {
                return;
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            if (alertDialogWaiting != null && alertDialogWaiting.isShowing()) {
                alertDialogWaiting.dismiss();
            }

            if (result == null) {
                try {
                    // A missing reply to an add or remove is reported as reason 3, which sends the
                    // stop command and shows the timeout dialog. For other commands a missing
                    // reply shows the getting-failed dialog unless the user cancelled.
                    if (send_zwave_type == 0 || send_zwave_type == 1) { //no reply to add/remove
                        selete_show_dialog_type(send_zwave_type, 3);
                    } else {
                        //wrong in client
                        if (!isCancel)
                            selete_show_dialog_type(send_zwave_type, 0);
                    }
                } catch (WindowManager.BadTokenException e) {
                }
                return;
            }

            int failedReason = parseReply(result);

            Log.e(_TAG, "failedReason = " + failedReason);
            if (failedReason == 0) {
                switch (send_zwave_type) {
                    // The add succeeded and the reply carries the new node, which is parsed before
                    // either dialog uses its name or type.
                    case 0: {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        Parse_zwave_single_data(result);
                        boolean askNodeName = true;
                        // A node that reports a stored name gets an alert with that name whose OK
                        // moves to page 2, and the rename prompt is skipped.
                        if (single_data_node_name_have_data != 0) {
                            // the node already carries a name
                            String title = getResources().getString(R.string.setting_node_name_alarm) + " " + single_data_node_name;
                            new AlertCustomDialog(getActivity())
                                    .setTitle(title)
                                    .setPositiveButton(R.string.ok, (dialog, which) -> mViewPager.setCurrentItem(2))
                                    .show();
                            askNodeName = false;
                        }
                        if (!isFinishing() && askNodeName) {
                            createDialog(Change_NODE_NAME).show();
                        }
                    }
                    break;
                    // The remove succeeded: after 100 ms the loading dialogs are dismissed and the
                    // fragment finishes with RESULT_OK. Other options, such as 88, do nothing on
                    // success.
                    case 1://remove
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dismissAllLoadingDialog();
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }, 100);
                        break;
                }


            } else {
                // Failure dialogs are shown only while the fragment is visible, and an
                // IllegalStateException from a fragment that is being torn down is ignored.
                try {
                    if (isVisible()) selete_show_dialog_type(send_zwave_type, failedReason);
                } catch (IllegalStateException e) {
                }
            }
        }

    }

    /**
     * Builds the dialog for an id without showing it; the caller calls show(). Most failure
     * dialogs clear the timers and finish with result 35 when OK is pressed.
     */
    private AlertCustomDialog createDialog(int id) {
        View layout = null;
        switch (id) {
            //modify node name
            case MODIFY_NODE_NAME_DIALOG:
                // Shown for a name of 20 UTF-8 bytes or more; its OK reopens a fresh naming
                // dialog.
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.nodeNameExceedsMaxLength)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> createDialog(Change_NODE_NAME).show())
                        .create();

            case Change_NODE_NAME:
                // Each call inflates a new layout and points node_name and device_type_name at it,
                // so they always refer to the newest naming dialog.
                layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_change_node_name, null);
                node_name = (EditText) layout.findViewById(R.id.node_name);
                node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                device_type_name = (TextView) layout.findViewById(R.id.support_type_name_txt);
                device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);
                return new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.the_device_is_included_please_name_the_device))
                        .setView(layout)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // On OK the checks run in order: duplicate name, then empty name, then
                            // length. Each rejection shows an alert whose OK reopens a fresh
                            // naming dialog.
                            get_node_name = node_name.getText().toString();
                            // The appended NUL is counted in the byte length below and is matched
                            // by the NUL added to each stored name in the duplicate check.
                            get_node_name += "\0";

                            try {
                                get_node_name_len = get_node_name.getBytes(UTF8).length;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            boolean check = false;
                            // Case-insensitive comparison against every stored device name, each
                            // with a NUL appended in the same way.
                            for (int i = 0, len = zData_get.ZwaveAllInfoDataArray.size(); i < len; i++) {
                                String tempName = zData_get.ZwaveAllInfoDataArray.get(i).node_name + "\0";
                                if (get_node_name.equalsIgnoreCase(tempName)) {
                                    check = true;
                                    break;
                                }
                            }

                            if (check) {
                                new AlertCustomDialog(getActivity())
                                        .setCancelable(false)
                                        .setTitle(R.string.device_name_can_not_be_the_same)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) -> createDialog(Change_NODE_NAME).show())
                                        .create()
                                        .show();
                            } else {
                                // Empty input gives a length of 1, the lone NUL. trim() removes
                                // NUL along with spaces, since both are at or below the space
                                // character, so input made only of whitespace is also rejected.
                                if (1 == get_node_name_len || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")) {
                                    new AlertCustomDialog(getActivity())
                                            .setCancelable(false)
                                            .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                            .setPositiveButton(R.string.ok, (dialog1, which1) -> createDialog(Change_NODE_NAME).show())
                                            .create()
                                            .show();
                                } else {
                                    // The limit counts UTF-8 bytes including the NUL. An ASCII
                                    // name of 19 characters makes 20 bytes and is refused, and a
                                    // character such as é counts as two bytes.
                                    if (20 <= get_node_name_len) {
                                        createDialog(MODIFY_NODE_NAME_DIALOG).show();

                                    } else {
                                        // Frame layout: eight header values, then the name bytes
                                        // with their NUL. For Lamp the length is 5, so the array
                                        // holds 13 values, index 3 holds 9, and indexes 8 to 12
                                        // hold L, a, m, p and 0.
                                        send_cmd_data = new int[8 + get_node_name_len];
                                        send_cmd_data[0] = 0;
                                        send_cmd_data[1] = 0xd1;
                                        send_cmd_data[2] = 0;
                                        send_cmd_data[3] = 4 + get_node_name_len;
                                        send_cmd_data[4] = 0;
                                        send_cmd_data[5] = 0;
                                        send_cmd_data[6] = 0;
                                        send_cmd_data[7] = single_data_node_id;
                                        byte[] get_buf = null;
                                        try {
                                            get_buf = get_node_name.getBytes(UTF8);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        // Copies the name bytes from index 8 onward; the loop
                                        // stops at the array length, so all get_node_name_len
                                        // bytes are copied.
                                        for (int c = 0, i = 8; i < send_cmd_data.length; i++, c++) {
                                            send_cmd_data[i] = get_buf[c];
                                        }

                                        // If showing the loading dialog throws because the window
                                        // is gone, the exception is logged and the delayed send is
                                        // not scheduled.
                                        try {
                                            showLoadingDialog();

                                            // The send runs 500 ms later on a new handler, after
                                            // the loading dialog is up; option 2 keeps the
                                            // send_cmd_data frame just built.
                                            handler = new Handler();
                                            handler.postDelayed(new Runnable() {   //使用handler的postDelayed实现延时跳转
                                                public void run() {
                                                    send_zwave_cmd(2);
                                                }
                                            }, 500);

                                        } catch (NullPointerException ex) {
                                            Log.i("AddDeviceCustom", ex.toString());
                                        } catch (IllegalArgumentException ex) {
                                            Log.i("AddDeviceCustom", ex.toString());
                                        } catch (WindowManager.BadTokenException ex) {
                                            Log.i("AddDeviceCustom", ex.toString());
                                        }

                                    }
                                }
                            }
                        })
                        .create();
            // A fail_number of 5 adds the conflict note to the title.
            case GETTING_FAILED_DIALOG: {
                String but_text = getResources().getString(R.string.get_zwave_info_failed);
                if (5 == this.fail_number) {
                    but_text = getResources().getString(R.string.get_zwave_info_failed);
                    but_text += " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }
                return new AlertCustomDialog(getActivity())
                        .setTitle(but_text)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(35);
                            finish();
                        })
                        .create();
            }
            // With fail_number 5 the title reports a busy controller instead.
            case ADD_FAILED_DIALOG: {
                String but_text = getResources().getString(R.string.zwave_add_failed);
                if (5 == this.fail_number) {
                    but_text = getResources().getString(R.string.zwave_controller_busy);
                }
                return new AlertCustomDialog(getActivity())
                        .setCancelable(false)
                        .setTitle(but_text)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                finish();
                            }
                        })
                        .create();

            }
            case NODE_NOT_EXIST_ERROR: {
                String but_text = getResources().getString(R.string.zwave_not_exist);

                return new AlertCustomDialog(getActivity())
                        .setTitle(but_text)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(35);
                            finish();
                        })
                        .create();
            }
            case ADD_NODE_MAX_ERROR: {
                String but_text = getResources().getString(R.string.zwave_exceeded_the_maximum_number_of_node);

                return new AlertCustomDialog(getActivity())
                        .setTitle(but_text)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(35);
                            finish();
                        })
                        .create();
            }
            case REMOVE_FAILED_DIALOG: {
                String but_text = getResources().getString(R.string.zwave_remove_failed);
                if (5 == this.fail_number) {
                    but_text = getResources().getString(R.string.zwave_controller_busy);
                }

                return new AlertCustomDialog(getActivity())
                        .setTitle(but_text)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(35);
                            finish();
                        })
                        .create();
            }
            case OPERATION_FAILED: {
                String but_text = getResources().getString(R.string.zwave_operation_failed);

                return new AlertCustomDialog(getActivity())
                        .setTitle(but_text)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(35);
                            finish();
                        })
                        .create();
            }
            case SETTING_FAILED_DIALOG: {
                String but_text = getResources().getString(R.string.set_zwave_failed);
                if (5 == this.fail_number) {
                    but_text = getResources().getString(R.string.set_zwave_failed);
                    but_text += " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }

                return new AlertCustomDialog(getActivity())
                        .setTitle(but_text)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(35);
                            finish();
                        })
                        .create();

            }
            // The timeout dialog is not cancelable; OK moves to the failure page, where the user
            // can retry or cancel.
            case Time_Out: {
                return new AlertCustomDialog(getActivity())
                        .setCancelable(false)
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            mViewPager.setCurrentItem(2);
                        })
                        .create();
            }


        }
        // Ids with no case above return null.
        return null;
    }


    /**
     * Maps a failure reason to a dialog, storing fail_number first because several dialogs take
     * their title from it. Reason 1 shows the node-limit error, 2 operation failed, 3 the stop
     * command plus timeout, 4 node not found, and 5 a dialog chosen by the command. Reason 0, 23
     * and any other value show the getting-failed dialog.
     */
    public void selete_show_dialog_type(int option, int reason) {
        Log.i("AddDeviceCustom", String.format("show error msg -> cmd = %d, fail code = %d", option, reason));
        this.fail_number = reason;
        if (reason == 0) {
            createDialog(GETTING_FAILED_DIALOG).show();
        } else if (reason == 1) {
            createDialog(ADD_NODE_MAX_ERROR).show();
        } else if (reason == 2) {
            createDialog(OPERATION_FAILED).show();
        } else if (reason == 3) {
            // Reason 3 sends the stop command before the timeout dialog is shown, so the command
            // goes out whether or not the user presses OK.
            send_zwave_cmd(88);
            createDialog(Time_Out).show();
        } else if (reason == 4) {
            createDialog(NODE_NOT_EXIST_ERROR).show();
        } else if (reason == 5) {
            // For reason 5 the command picks the dialog; options without a case here, such as 51
            // or 88, show nothing.
            switch (option) {
                case 0:
                    createDialog(ADD_FAILED_DIALOG).show();
                    break;
                case 1:
                    createDialog(REMOVE_FAILED_DIALOG).show();
                    break;
                case 2:
                    createDialog(SETTING_FAILED_DIALOG).show();
                    break;
                case 5:
                case 19:
                    createDialog(GETTING_FAILED_DIALOG).show();
                    break;
            }
        } else if (reason == 23) {
            createDialog(GETTING_FAILED_DIALOG).show();
        } else {
            createDialog(GETTING_FAILED_DIALOG).show();
        }
    }

    /**
     * Removes pending timers, so neither the 47-second timeout nor a delayed send runs against a
     * destroyed view.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Called from the No button on page 0. On page 0 it clears the timers, marks the session
     * cancelled, closes the socket, sends the stop command and finishes; on any other page it
     * steps back one page.
     */
    public void noSoundFinish() {
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            isCancel = true; //zwave setting stop
            if (sock != null) sock.close();

            //controller cancel
            send_zwave_cmd(88);

            finish();
        }
    }

    /**
     * Resets every type flag to -1, so nothing from a previously parsed node carries over, then
     * sets the flags that its generic and specific codes select. Category flags are set alongside:
     * switch for generic 0x10 to 0x13, sensor for 0x07, 0x20, 0x21 and 0xa1, and notification for
     * 0x07. For example, generic 0x20 with specific 1 sets support_sensor_type and
     * routing_sensor_binary.
     */
    void parseGenericType(int generic, int specific) {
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
        // A generic code with no case, and generic 6 with a specific code other than 1 to 3, leave
        // every flag at -1.
        switch (generic) {
            case 1: //0x01
                switch (specific) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    default:
                        support_remote_control = 1;
                }
                break;
            case 2: //0x02
                switch (specific) {
                    case 1:
                        support_central_controller = 1;
                        break;
                    case 2:
                        support_scene_controller = 1;
                        break;
                    case 3:
                        support_installer_tool = 1;
                        break;
                    case 4:
                        support_set_top_box = 1;
                        break;
                    case 5:
                        support_sub_system_controller = 1;
                        break;
                    case 6:
                        support_tv_device = 1;
                        break;
                    case 7:
                        support_gateway_device = 1;
                        break;
                    default:
                        support_central_controller = 1;
                        break;
                }
                break;
            case 3: //0x03
                switch (specific) {
                    case 4:
                    case 17:
                        support_satellite_receiver = 1;
                        break;
                    case 18:
                        support_door_bell = 1;
                        break;
                    default:
                        support_satellite_receiver = 1;
                        break;
                }
                break;
            case 4: //0x04
                switch (specific) {
                    case 1:
                        support_display_device = 1;
                        break;
                    default:
                        support_display_device = 1;
                        break;
                }
                break;
            case 5: //0x05
                support_secure_extender = 1;
                break;
            case 6: //0x06
                switch (specific) {
                    case 1:
                        support_general_appliance = 1;
                        break;
                    case 2:
                        support_kitchen_applance = 1;
                        break;
                    case 3:
                        support_laundry_applance = 1;
                        break;
                    default:
                        break;
                }
                break;
            case 7: //0x07
                support_sensor_type = 1;
                support_notification_type = 1;
                break;
            case 8: //0x08
                support_thermostat = 1;
                break;
            case 9: //0x09
                support_window_covering = 1;
                break;
            case 0x0f: //0x0f
                switch (specific) {
                    case 1:
                        support_repeater_slave = 1;
                        break;
                    case 2://0x02
                        support_repeater_slave = 1;
                        break;
                    default:
                        support_repeater_slave = 1;
                        break;
                }
                break;
            case 0x10: //0x10
                // Each generic switch code from 0x10 to 0x13 sets the switch category before the
                // specific code picks the kind.
                support_switch_type = 1;
                switch (specific) {
                    case 1://0x01
                        support_power_switch_on_off = 1;
                        break;
                    case 2://0x02
                        support_color_tunable_binary = 1;
                        break;
                    case 3://0x03
                        support_binary_scene_switch = 1;
                        break;
                    case 4://0x04
                        support_power_strip_device = 1;
                        break;
                    case 5://0x05
                        support_siren_device = 1;
                        break;
                    case 6://0x06
                        support_open_close = 1;
                        break;
                    default:
                        support_power_switch_on_off = 1;
                        break;
                }
                break;
            case 0x11: //0x11
                support_switch_type = 1;
                switch (specific) {
                    case 1://0x01
                        support_light_dimmer = 1;
                        break;
                    case 2://0x02
                        support_color_tunable_multilevel = 1;
                        break;
                    case 3://0x03
                    case 5://0x05
                    case 6://0x06
                    case 7://0x07
                        support_motor_control = 1;
                        break;
                    case 4://0x04
                        support_multilevel_scene_switch = 1;
                        break;
                    case 8://0x08
                        support_fan_switch = 1;
                        break;
                    default:
                        support_motor_control = 1;
                        break;
                }
                break;
            case 0x12: //0x12
                support_switch_type = 1;
                switch (specific) {
                    case 1://0x01
                        support_remote_switch = 1;
                        break;
                    case 2://0x02
                        support_remote_switch = 1;
                        break;
                    case 3://0x03
                        support_remote_switch = 1;
                        break;
                    case 4://0x04
                        support_remote_switch = 1;
                        break;
                    default:
                        support_remote_switch = 1;
                        break;
                }
                break;
            case 0x13: //0x13
                support_switch_type = 1;
                switch (specific) {
                    case 1://0x01
                        support_toggle_switch = 1;
                        break;
                    case 2://0x02
                        support_toggle_switch = 1;
                        break;
                    default:
                        support_toggle_switch = 1;
                        break;
                }
                break;

            case 0x15: //0x15
                support_zip = 1;
                break;
            case 0x16: //0x16
                support_residential_HRV = 1;
                break;
            case 0x17: //0x17
                support_security_panel = 1;
                break;
            case 0x18: //0x18
                support_wall_controller = 1;
                break;
            case 0x20: //0x20
                support_sensor_type = 1;
                switch (specific) {
                    case 1://0x01
                        routing_sensor_binary = 1;
                        break;
                    default:
                        sensor_binary = 1;
                        break;
                }
                break;
            case 0x21: //0x21
                support_sensor_type = 1;
                support_sensor = 1;
                break;
            case 0x30: //0x30
                support_meter_pulse = 1;
                break;
            case 0x31: //0x31
                support_meter = 1;
                break;
            // Specific codes 6 to 10 mark a smoke sensor, and every other code, listed or not,
            // marks a general sensor.
            case 0xa1: //0xa1
                support_sensor_type = 1;
                switch (specific) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 0x0b:
                        support_sensor = 1;
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        support_smoke_sensor = 1;
                        break;
                    default:
                        support_sensor = 1;
                        break;
                }
                break;
            case 0x40: //0x40
                support_door_lock = 1;
                break;
            case 0x50: //0x50
                support_energy_production = 1;
                break;
            case 0xff: //0xff
                support_non_interoperable = 1;
                break;
        }

    }

    /**
     * Reads the remove entry under the brand and then the model in mainObject, using the
     * selectBrand and modelName fields. A missing brand, model or key throws JSONException, which
     * is logged, and the result is then an empty string.
     */
    private String getDeviceStopStr(String brand, String model) {
        String ret = "";
        try {
            ret = mainObject.getJSONObject(selectBrand).getJSONObject(modelName).getString("remove");
        } catch (JSONException e) {
            Log.e("william", "Json parsing error: " + e.getMessage());
        }
        return ret;
    }

    /**
     * Uses step2RemovePicName when the model entry has a non-empty one and step2PicName otherwise;
     * optString gives an empty string for a missing key. The name is then made into a drawable
     * name: hyphen, space and slash become underscores, .png is cut and the result is lower-cased,
     * so Door-Sensor 2.png becomes door_sensor_2. A missing brand or model gives an empty string.
     */
    private String getDeviceStepPicName(String brand, String model) {
        String stepPicName = "";
        String remove_pic_name = "";

        try {
            JSONObject picObj = mainObject.getJSONObject(brand).getJSONObject(model);
            stepPicName = picObj.optString("step2PicName");
            remove_pic_name = picObj.optString("step2RemovePicName");

            if (remove_pic_name != null && remove_pic_name.length() > 0)
                stepPicName = remove_pic_name;

            stepPicName = stepPicName.replaceAll("-", "_");
            stepPicName = stepPicName.replaceAll(" ", "_");
            stepPicName = stepPicName.replaceAll("/", "_");
            stepPicName = stepPicName.replaceAll(".png", "");
            stepPicName = stepPicName.toLowerCase();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return stepPicName;
    }

    /**
     * Reads the raw JSON resource as UTF-8 in 1024-character chunks into a StringWriter and
     * returns the whole text; a read error is passed on to the caller.
     */
    public String loadJSONFromRaw() throws IOException {

        String json = null;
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
        json = writer.toString();

        return json;

    }
}
