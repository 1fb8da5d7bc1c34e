/*
 * Runs a three-page wizard that asks a gateway to remove a Z-Wave device, then reports success or
 * failure. onCreate fills the pages from the JSON and string resources and at once calls
 * startRemoveDevice, which arms a 47-second watchdog and launches the zwave_binery_on_off task.
 * That task sends one UDP request to a local service on port 6037, waits for the reply and parses
 * it on the main thread. A zero result closes the activity with RESULT_OK, and any other result
 * picks an error dialog through selete_show_dialog_type and createDialog. The fields handler,
 * sock, isCancel, is_setting and send_zwave_type are shared between the UI callbacks and the task,
 * so every cancel path clears the handler, sets isCancel, closes the socket and then sends the
 * stop command (88), in that order.
 */
package com.cydenex.mCamView2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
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
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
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

/**
 * Removal wizard activity that listens for page changes so the step label and the cancel button
 * follow the current page.
 */
public class AllNewRemoveDeviceSetting extends FragmentActivity implements ViewPager.OnPageChangeListener{
    /**
     * Supplies the stored node list and the current camera record, both read once in onCreate.
     */
    private AllNewRemoveDeviceSettingViewModel viewModel;

	/**
	 * Root of the raw JSON resource, keyed first by brand and then by model; getDeviceStopStr and
	 * getDeviceStepPicName read from it.
	 */
	JSONObject mainObject;
	/* Debug */ static final String _TAG = "AddDeviceCustom";
	/**
	 * Dialog ids passed to createDialog, which builds a dialog only for ids it has a case for and
	 * returns null for any other.
	 */
	private static final int Change_NODE_NAME = 0;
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
	
	private static final String UTF8 = "UTF-8";

    /**
     * Set by the cancel paths; when a command other than 0 or 1 gets no reply, onPostExecute shows
     * no error dialog while this is true.
     */
    private boolean isCancel = false;
	/**
	 * Set to true by each task as it starts; the watchdog in startRemoveDevice acts only while it
	 * is true.
	 */
	boolean is_setting = false;
	/**
	 * Number of the most recent command; both task threads read it, and onPostExecute reads its
	 * value at the time it runs, not the value when the task started.
	 */
	int send_zwave_type;
	/**
	 * Holds the watchdog and the delayed rename send; each cancel path clears all of its callbacks
	 * so neither can fire after the user leaves.
	 */
	Handler handler;
	CustomProgressDialog custom_dialog;
	Button cancel;
	TextView deviceStep;
	CameraData cd;
	
	ZwaveAllInfoData zd;
	
	// support device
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
	
	TextView device_type_name=null;
	
	EditText node_name = null;
	ViewPagerListen  mViewPager;
	String get_node_name;
	int get_node_name_len;
	
	int[] channel_number = {0x00, 0x00};
	/**
	 * Command tables that send_zwave_cmd selects into send_cmd_data by command number; the rename
	 * dialog builds its own table instead.
	 */
	int[] ADD_NODE_DATA = {0x00, 0xc8, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01};
	/**
	 * Set and get templates; send_zwave_cmd points req_type at one of them depending on the
	 * command.
	 */
	int[] req_set_type = {0x01,0x00,0x00,0x00,0x00};
	int[] req_get_type = {0x00,0x00,0x00,0x00,0x00};
	int[] req_type ={0x00,0x00,0x00,0x00,0x00};
	int[] send_cmd_data;
	int[] REMOVE_NODE_DATA = {0x00, 0xc9, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01};
	int[] STOP_REMOVE_NODE_DATA = {0x00, 0xc9, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	/**
	 * Holds the existing node list loaded in onCreate, which the rename dialog checks new names
	 * against.
	 */
	public ZwaveParseData zData_get = new ZwaveParseData();
	
	int[] GET_ALL_NODES_INFO_DATA_new = {0x00, 0xcf, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00 , 0xcd, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	int[] GET_SECOND_NODE_ALL_INFO = {0x00, 0xf0, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	/**
	 * Account and password copied from cd in onCreate; send_zwave_cmd writes them back into cd
	 * before every command and the task passes them to the request factory.
	 */
	String[] Admin_data = new String[2];
	/**
	 * Last failure code given to selete_show_dialog_type; the failure dialogs check it for 5 to
	 * pick the busy or conflicted wording.
	 */
	int fail_number = 0;


	ZwaveShareData shareData = ZwaveShareData.instance();
	
	//zwave single data
	int single_data_node_index;
	int single_data_capability;
	int single_data_security;
	int single_data_reserved;
	int single_data_basic;
	int single_data_generic;
	int single_data_specific;
	int single_data_node_id;
	int single_data_num_cmds;
	
	//single_data_num_cmds
	public int single_cmdLen;
	public int single_cmd_class;
	public int single_cmd;
	public int single_Parameters_single;
	public byte[] single_Parameters;
	String  single_support_device_name;
	
	String single_data_node_name;
	/**
	 * First byte of the reported 20-byte node name; non-zero means the node already has a name,
	 * which makes onPostExecute skip the rename dialog.
	 */
	int single_data_node_name_have_data = 0;
	
	//new add_device
    TextView       edit;
    View view1,view2,view3;
    List<View> viewList;
    View v1,v2,v3;
    /**
     * Builds the three pages, loads the credentials and the JSON, wires the buttons and starts the
     * removal request before the user confirms anything.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_add_device);
        fail_number =0;
        viewModel = new ViewModelProvider(this).get(AllNewRemoveDeviceSettingViewModel.class);

        custom_dialog = CustomProgressDialog.createDialog(AllNewRemoveDeviceSetting.this, "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectBrand = bundle.getString("selectBrand");
            modelName = bundle.getString("modelName");
            Log.e("alex", "selectBrand = " + selectBrand
                    + "  modelName = " + modelName);
        }
        // This list is what the rename dialog compares new names against for duplicates.
        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        cd = viewModel.getCurrentCameraDataFromRealm();
        // Credentials are captured once here so that send_zwave_cmd can restore them into cd
        // before each request.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        deviceStep = findViewById(R.id.add_device_step);
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        v1 = inflater.inflate(R.layout.new_remove_device_camera, null);
        // The model-specific second page is used only when both brand and model are non-empty;
        // otherwise the generic layout is shown.
        if (!selectBrand.equals("") && !modelName.equals("")) {
            v2 = inflater.inflate(R.layout.new_remove_device_model, null);
        } else {
            v2 = inflater.inflate(R.layout.new_remove_device_model_other, null);
        }
        v3 = inflater.inflate(R.layout.new_remove_device_fail, null);

        // Picks the camera picture by model id; when no check matches, the layout's own image
        // stays.
        if (CameraUtils.isSupportGateway(cd.model_id))
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_wifi_g1_a);
        else if (CameraUtils.isSupportDoorBell(cd.model_id))
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_d1);
        else if (CameraUtils.isIC731(cd.model_id))
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_731z);

        ((TextView)v1.findViewById(R.id.remove_device_camera_text)).setText(R.string.remove_device_is_gateway_ready_msg);
        ((TextView)v1.findViewById(R.id.remove_device_camera_beep)).setText(R.string.add_device_gateway_make_beep_sound);
        ((TextView)v2.findViewById(R.id.remove_device_text)).setText(R.string.remove_device_gateway_trigger_the_device_msg2);
        ((TextView)v3.findViewById(R.id.textView15)).setText(R.string.remove_device_gateway_failed_msg2);

        viewList = new ArrayList<View>();//将要分页显示的View装入数组中
        viewList.add(v1);
        viewList.add(v2);
        viewList.add(v3);

        view1 = viewList.get(0);
        view2 = viewList.get(1);
        view3 = viewList.get(2);

        // Scrolling is turned off, so pages change only through setCurrentItem calls in this
        // class.
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        mViewPager.setCurrentItem(0);
        mViewPager.setScrollble(false);

        // Removal starts as soon as the screen opens, so the gateway is already waiting while page
        // 0 asks whether it is ready.
        startRemoveDevice();


        ((TextView) findViewById(R.id.top_title)).setText(getResources().getString(R.string.remove_device_tilte));

        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages 0 and 2 share one teardown. Callbacks are cleared first so the watchdog
                // cannot fire, isCancel is set before the socket is closed so the interrupted task
                // shows no dialog, and closing the socket wakes the blocked receive before the
                // stop command is sent.
                if (mViewPager.getCurrentItem() == 0) {
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                    isCancel = true;

                    if (sock != null)
                        sock.close();

                    send_zwave_cmd(88);
                    finish();
                } else if (mViewPager.getCurrentItem() == 2) {
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                    isCancel = true;

                    if (sock != null)
                        sock.close();

                    send_zwave_cmd(88);
                    finish();
                } else if (mViewPager.getCurrentItem() == 1)
                    return;
                else
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        });

        Button btn = v1.findViewById(R.id.remove_camera_no);
        Button btn1 = v1.findViewById(R.id.remove_camera_yes);
        // "No" on page 0 ends through noSoundFinish, which on page 0 runs the same teardown as
        // cancel.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                noSoundFinish();
            }
        });

        // "Yes" only moves to the trigger page; the removal request is already running.
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mViewPager.setCurrentItem(1);
            }
        });

        Button btn_cancel = (Button) v2.findViewById(R.id.remove_device_cancel);
        // Same teardown as cancel, but it returns R.id.back as the result code.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                isCancel = true;

                if (sock != null)
                    sock.close();

                send_zwave_cmd(88);
                setResult(R.id.back);
                finish();
            }
        });

        final TextView str_view = (TextView) v2.findViewById(R.id.device_step_str);
        final ImageView img_view = (ImageView) v2.findViewById(R.id.device_step_img);

        // If the JSON cannot be loaded, finish() is requested but onCreate still runs to its end.
        try {
            mainObject = new JSONObject(loadJSONFromRaw());
        } catch (JSONException e) {
            finish();
            Log.e("alex", "Json parsing error: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            finish();
            Log.e("alex", "Json loadJSONFromRaw error: " + e.getMessage());
            e.printStackTrace();
        }

        // The instruction text from the JSON is in English; for a few display languages it is used
        // as a key into a translated strings table, and the English text is kept when the lookup
        // fails or throws.
        String str = getDeviceStopStr(selectBrand, modelName);
        if (!str.equals(""))
        {
            // getDisplayLanguage names the language in the default locale itself, so a German
            // locale yields "Deutsch" and the branches compare against those native names.
            if (Locale.getDefault().getDisplayLanguage().equals("Deutsch"))
            {
                iOSStringParser  deStrPar = new iOSStringParser();
                try {
                    deStrPar.loadStringFile(getResources().openRawResource(R.raw.rde_device));
                    HashMap<String, String> str_map = deStrPar.getStringSet();
                    // A missing key leaves the English text in place.
                    if(str_map.get(str) != null)
                    {
                        str_view.setText(str_map.get(str));
                    }
                    else
                    {
                        str_view.setText(str);
                    }
                }catch(Exception ex)
                {
                    str_view.setText(str);
                }
            }
            else if (Locale.getDefault().getDisplayLanguage().contains("日本") )
            {
                iOSStringParser  jpStrPar = new iOSStringParser();
                try {
                    jpStrPar.loadStringFile(getResources().openRawResource(R.raw.rjp_device));
                    HashMap<String, String> str_map = jpStrPar.getStringSet();
                    if(str_map.get(str) != null)
                    {
                        // The Japanese, Spanish and French tables store line breaks as the two
                        // characters backslash and n, which are turned into real newlines here;
                        // the German branch sets the text without this step.
                        str_view.setText(str_map.get(str).replace("\\n","\n"));
                    }
                    else
                    {
                        str_view.setText(str);
                    }
                }catch(Exception ex)
                {
                    str_view.setText(str);
                }

            }
            else if (Locale.getDefault().getDisplayLanguage().contains("español"))
            {
                iOSStringParser  spStrPar = new iOSStringParser();
                try {
                    spStrPar.loadStringFile(getResources().openRawResource(R.raw.res_device));
                    HashMap<String, String> str_map = spStrPar.getStringSet();
                    if(str_map.get(str) != null)
                    {
                        str_view.setText(str_map.get(str).replace("\\n","\n"));
                    }
                    else
                    {
                        str_view.setText(str);
                    }
                }catch(Exception ex)
                {
                    str_view.setText(str);
                }
            }
            else if (Locale.getDefault().getDisplayLanguage().contains("français"))
            {
                iOSStringParser  frStrPar = new iOSStringParser();
                try {
                    frStrPar.loadStringFile(getResources().openRawResource(R.raw.rfr_device));
                    HashMap<String, String> str_map = frStrPar.getStringSet();
                    if(str_map.get(str) != null)
                    {
                        str_view.setText(str_map.get(str).replace("\\n","\n"));
                    }
                    else
                    {
                        str_view.setText(str);
                    }
                }catch(Exception ex)
                {
                    str_view.setText(str);
                }
            }
            else
            {
                str_view.setText(str);
            }
        }

        // The picture name is turned into a drawable id by name; getIdentifier returns 0 when no
        // such drawable exists.
        if (!getDeviceStepPicName(selectBrand, modelName).equals(""))
            img_view.setImageResource(getResources().getIdentifier(getDeviceStepPicName(selectBrand, modelName), "drawable", getPackageName()));

        Button btn_failed_try = (Button) v3.findViewById(R.id.remove_fail_try);
        Button btn_failed_cancel = (Button) v3.findViewById(R.id.remove_fail_cancel);
        // Retry returns to page 0 and starts a new removal cycle; startRemoveDevice clears any
        // earlier callbacks first.
        btn_failed_try.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mViewPager.setCurrentItem(0);
                startRemoveDevice();
            }
        });
        btn_failed_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setResult(R.id.back);
                finish();
            }
        });
    }

    /**
     * Sends the remove command and arms a watchdog that sends the stop command and shows the
     * timeout dialog if no reply has been handled after 47 seconds.
     */
    private void startRemoveDevice() {
        if(handler!=null)
            handler.removeCallbacksAndMessages(null);
        send_zwave_cmd(1);
        handler = new Handler();
        // The 47-second delay is 2 seconds longer than the socket's 45-second receive timeout, and
        // onPostExecute clears this callback, so it fires only when the task has not finished by
        // then.
        handler.postDelayed(new Runnable() {
            public void run() {
                if(is_setting)
                {
                    send_zwave_cmd(88);
                    createDialog(Time_Out).show();
                }
            }
        }, 47000);
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("alex","onPageSelected = "+position);
        switch (position) {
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
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        Log.i(_TAG ,"onPageScrollStateChanged");

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.i(_TAG ,"onPageScrollStateChanged");

    }


	@Override
	public void onBackPressed() {
		cancel.performClick();
	}

	/**
	 * Maps a command number to a table and a request template, records it in send_zwave_type and
	 * starts a new task on the thread pool.
	 */
	public void send_zwave_cmd(int cmd)
	{
		// Restores the credentials captured in onCreate so that cd carries them when the request
		// is sent.
		cd.save_account = Admin_data[0];
		cd.save_password = Admin_data[1];
		// Case 2 changes only req_type and keeps the send_cmd_data that the rename dialog built;
		// unknown numbers keep both earlier selections.
		switch (cmd) {
		case 0:
			send_cmd_data = ADD_NODE_DATA;
			req_type = req_set_type;
			break;
		case 1:
			send_cmd_data = REMOVE_NODE_DATA;
			req_type = req_set_type;
			break;
		case 88:
			send_cmd_data = STOP_REMOVE_NODE_DATA;
			req_type = req_set_type;
			break;
		case 51:
			send_cmd_data = GET_SECOND_NODE_ALL_INFO;
			req_type = req_get_type;
		    break;
		case 2:
			req_type = req_set_type;
			break;
		case 5:
			send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
			req_type = req_get_type;
			break;
		default:
			break;
		}
		// Must be set before the task starts, because doInBackground reads it to choose the
		// request.
		send_zwave_type = cmd;
        // The thread pool executor lets a stop command (88) run while the removal task is still
        // blocked in receive; AsyncTask's default serial executor would queue it behind that task.
        new zwave_binery_on_off().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,cd.camId);
	}

	/**
	 * Turns a generic and specific device class into the support flags, where 1 means the node is
	 * of that kind and -1 means it is not.
	 */
	void parseGenericType(int generic, int specific)
	{
		// Every flag is reset first, so flags left from an earlier node never carry over; an
		// unknown generic value leaves all of them at -1.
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
		// For example, generic 0x11 with specific 0x08 sets support_switch_type and
		// support_fan_switch, and 0x11 with 0x05 falls to motor control.
		switch (generic) {
		case 0x01:
			support_remote_control = 1;
			break;
		case 0x02:
			switch (specific) {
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
			// Under generic 0x03 only specific 0x12 counts as a door bell; any other specific
			// counts as a satellite receiver.
			if(specific == 0x12)
				support_door_bell = 1;
			else
				support_satellite_receiver = 1;
			break;
		case 0x04:
			support_display_device = 1;
			break;
		case 0x05:
			support_secure_extender = 1;
			break;
		case 0x06:
			switch (specific) {
			case 0x01:
				support_general_appliance = 1;
				break;
			case 0x02:
				support_kitchen_applance = 1;
				break;
			case 0x03:
				support_laundry_applance = 1;
				break;
			// Generic 0x06 with an unlisted specific sets no flag at all.
			default:
				break;
			}
			break;
		// Generic 0x07 is marked both as a sensor type and as a notification type.
		case 0x07:
			support_sensor_type = 1;
			support_notification_type = 1;
			break;
		case 0x08:
			support_thermostat = 1;
			break;
		case 0x09:
			support_window_covering = 1;
			break;
		case 0x0F:
			support_repeater_slave = 1;
			break;
		case 0x10:
			support_switch_type = 1;
			switch (specific) {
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
			case 0x01:
			default:
				support_power_switch_on_off = 1;
				break;
			}
			break;
		case 0x11:
			support_switch_type = 1;
			switch (specific) {
			case 0x01:
				support_light_dimmer = 1;
				break;
			case 0x02:
				support_color_tunable_multilevel = 1;
				break;
			case 0x04:
				support_multilevel_scene_switch = 1;
				break;
			case 0x08:
				support_fan_switch = 1;
				break;
			case 0x03:
			case 0x05:
			case 0x06:
			case 0x07:
			default:
				support_motor_control = 1;
				break;
			}
			break;
		case 0x12:
			support_switch_type = 1;
			support_remote_switch = 1;
			break;
		case 0x13:
			support_switch_type = 1;
			support_toggle_switch = 1;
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
		case 0x20:
			support_sensor_type = 1;
			if(specific == 0x01)
				routing_sensor_binary = 1;
			else
				sensor_binary = 1;
			break;
		case 0x21:
			support_sensor_type = 1;
			support_sensor = 1;
			break;
		case 0x30:
			support_meter_pulse = 1;
			break;
		case 0x31:
			support_meter = 1;
			break;
		case 0x40:
			support_door_lock = 1;
			break;
		case 0x50:
			support_energy_production = 1;
			break;
		case 0xA1:
			support_sensor_type = 1;
			switch (specific) {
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
		case 0xFF:
			support_non_interoperable = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Background task that sends one request, waits for one UDP reply, and hands the raw buffer,
	 * or null, to onPostExecute on the main thread.
	 */
	public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]>{

        /**
         * Returns the reply buffer, or null on timeout, a closed socket or any socket error.
         */
        protected byte[] doInBackground(String... params) {
        	byte[] sock_data=null;
			byte[] buf=null;
			byte[] receivedData = null;
        	String devid = params[0];
        	DatagramSocket taskSock = null;
        	try {
				is_setting = true;
				// The socket is published in the shared sock field so that a cancel on the main
				// thread can close it and wake the blocking receive.
				sock = taskSock = new DatagramSocket();
				taskSock.setSoTimeout(45000);

				try {
					// Only commands 1 and 88 produce a request buffer here, built from the device
					// id and the stored credentials.
					if(send_zwave_type == 1)
						buf = ZwaveRequestDataFactory.removeDeviceRequest(devid, Admin_data[0], Admin_data[1]);
                    else if(send_zwave_type == 88)
                    	buf = ZwaveRequestDataFactory.cancelAddRemoveDeviceRequest(devid, Admin_data[0], Admin_data[1]);
					// The request goes to a local service on the loopback address at port 6037.
					InetAddress rem = InetAddress.getByName("127.0.0.1");
					DatagramPacket data = new DatagramPacket(buf,buf.length,rem,6037);
					try {
						taskSock.send(data);
						// A 1 MiB buffer is returned whole rather than trimmed to the packet, so
						// the parsers rely on the length field in the reply header to know where
						// the data ends.
						sock_data = new byte[1048576];
						DatagramPacket receivedPacket = new DatagramPacket(sock_data, sock_data.length);
						taskSock.setReceiveBufferSize(1048576);
						taskSock.receive(receivedPacket);
						receivedData = sock_data;
						taskSock.close();
						// The shared field is cleared only if it still points at this task's
						// socket, so a newer task's socket reference is left alone.
						if(sock == taskSock)
							sock = null;
					}
					catch(InterruptedIOException iioe){
						Log.i(_TAG, "b sock.receive timeout!!!");
					}
					catch (IOException e) {
						Log.e(_TAG,"IOException, ie = " + e.toString());
					}
				} catch (UnknownHostException e) {
					Log.e(_TAG,"UnknownHostException, uhe = " + e.toString());
				}
			} catch (SocketException e) {
				Log.e(_TAG,"SocketException = "+ e.toString());
            }finally {
				Log.e("robin","Remove device sock 6037 close");
        		if(taskSock!=null)
        			taskSock.close();
			}
        	return receivedData;
		}

        /**
         * Clears the watchdog and the waiting dialog, then chooses between an error dialog and the
         * success path by the parsed reply code.
         */
        protected void onPostExecute(byte[] result) {
        	boolean is_show = true;
        	if(handler!=null)
        		handler.removeCallbacksAndMessages(null);
        	if(alertDialogWaiting != null && alertDialogWaiting.isShowing())
        		alertDialogWaiting.dismiss();
        	// No reply: for add (0) or remove (1), code 3 leads to the timeout dialog and a stop
        	// command; for any other command an error dialog appears only if the user did not
        	// cancel.
        	if(result == null){
        		try{
					if(send_zwave_type == 0 || send_zwave_type == 1)
						selete_show_dialog_type(send_zwave_type,3);
					else{    		
						if(isCancel == false)
							selete_show_dialog_type(send_zwave_type,0);
					}
        		}catch(WindowManager.BadTokenException bte){
        		}
        	}
        	else
        	{
				// 0 means success; negative values are header errors and positive values are the
				// gateway's failure reason.
				int ret = parseReply(result);
				Log.e("AddDeviceCustom", "failedReason = " + ret);
				if(ret == 0)
				{
					switch(send_zwave_type)
					{
						// Add path: the node's data is parsed, and a node that already reports a
						// name gets a notice that leads to the failure page instead of the rename
						// dialog.
						case 0:{
						    if (handler != null)
                                handler.removeCallbacksAndMessages(null);
							Parse_zwave_single_data(result);//single node data

							if(single_data_node_name_have_data != 0) {
								String str = getResources().getString(R.string.setting_node_name_alarm)+" ";
								str = str + single_data_node_name;
								new AlertCustomDialog(AllNewRemoveDeviceSetting.this).setTitle(str).setPositiveButton(R.string.ok, (dialog, id) -> {
                                    mViewPager.setCurrentItem(2);
                                }).show();
								is_show = false;

							}
							// The rename dialog appears only while the activity is not finishing
							// and no name notice was shown.
							if(!isFinishing() && is_show)
							{
								createDialog(Change_NODE_NAME).show();
							}
						break;
						}
						// Remove succeeded: after 100 ms the progress dialog is dismissed,
						// ignoring errors from a window that is already gone, and the activity
						// closes with RESULT_OK.
						case 1:{
							new Handler().postDelayed(new Runnable() {
								public void run() {
									try {
										if (custom_dialog != null && custom_dialog.isShowing())
											custom_dialog.dismiss();
									} catch (NullPointerException ex) {
										Log.i(_TAG, ex.toString());
									} catch (IllegalArgumentException iex) {
										Log.i(_TAG, iex.toString());
									} catch (WindowManager.BadTokenException bte) {
										Log.i(_TAG, bte.toString());
									}
									setResult(RESULT_OK);
									finish();
								}
							}, 100);
							break;
						}
						default:
							break;
					}
				}
				else{
					try{
						// Failure dialogs are skipped once the activity is destroyed, since
						// showing one then would need a window that no longer exists.
						if(!AllNewRemoveDeviceSetting.this.isDestroyed())
							selete_show_dialog_type(send_zwave_type,ret);
					}catch(IllegalStateException ise){}
				}
        	}
        }
		
		/**
		 * Checks the reply header the same way parseReply does, then walks its tag-length-value
		 * records and fills the single_data fields and zd from the node record; it returns 0 or a
		 * negative header error.
		 */
		int Parse_zwave_single_data(byte[] sock_data)
		{
			int n=0, data_len=0, device_type=0;
			int current_offset;
  
            // Bytes 0 and 1 must match the magic pair, byte 6 must be version 1 and byte 5 must be
            // message type 0xfe.
            if(sock_data[0]!=(byte)0xAB || sock_data[1]!=(byte)0xCD)
            {
    			Log.e("AddDeviceCustom",String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", sock_data[0], sock_data[1]));
            	return -1;
            }
            n = 6;
            if(1!=sock_data[n])
            {
    			Log.e("AddDeviceCustom",String.format("message format version %d incorrect", sock_data[n]));
            	return -2;
            }
            if(0xfe!=Utility.toUnsigned(sock_data[5]))
            {
    			Log.e("AddDeviceCustom",String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", sock_data[5], 0xfe));
            	return -3;
            }
            
            // check if we get wanted info
            int length = (Utility.toUnsigned(sock_data[2])<<8) + Utility.toUnsigned(sock_data[3]);
            // Each record is a tag byte, a length byte and that many value bytes, so the next
            // record starts at n + length + 2; a record at 10 with length 4 is followed by one at
            // 16.
            for(; n<length;n=n+Utility.toUnsigned(sock_data[n+1])+2)
            {
                switch (sock_data[n]) {
                case (byte)0xF9:

                	// The record's first two value bytes form a big-endian 16-bit kind, which
                	// picks one of two field layouts.
                	device_type = (Utility.toUnsigned(sock_data[n+2])<<8) + Utility.toUnsigned(sock_data[n+3]);
                	switch (device_type) {
                	// Layout 211 puts the node fields at offsets 9 to 16 past the tag, a 20-byte
                	// name from 17, and the command count at 37.
                	case 211:
						zd= new ZwaveAllInfoData();
						single_data_node_index = Utility.toUnsigned(sock_data[n+9]);
						zd.capability = single_data_capability = Utility.toUnsigned(sock_data[n+10]);
						zd.security = single_data_security = Utility.toUnsigned(sock_data[n+11]);
						zd.reserved = single_data_reserved = Utility.toUnsigned(sock_data[n+12]);
						zd.basic = single_data_basic = Utility.toUnsigned(sock_data[n+13]);
						zd.generic = single_data_generic = Utility.toUnsigned(sock_data[n+14]);
						zd.specific = single_data_specific = Utility.toUnsigned(sock_data[n+15]);
						zd.node_id = single_data_node_id = Utility.toUnsigned(sock_data[n+16]);
						// This byte is also the first byte of the name copied next, so it is
						// non-zero exactly when the name is not empty.
						single_data_node_name_have_data = Utility.toUnsigned(sock_data[n+17]);
						// The name copies bytes n+17 to n+36 with the platform charset, so
						// trailing NUL bytes stay in the string.
						zd.node_name = single_data_node_name = new String(Arrays.copyOfRange(sock_data, n+17, n+37));
						zd.num_cmds = single_data_num_cmds = Utility.toUnsigned(sock_data[n+37]);
						
						parseGenericType(single_data_generic, single_data_specific);
						zd.support_notification_type = support_notification_type;
						zd.support_switch_type = support_switch_type;
						zd.support_sensor_type = support_sensor_type;
						if(single_data_num_cmds > 0)
						{
							for(int j=0; j<single_data_num_cmds; j++)
							{
								// Command records are 28 bytes each: a length, class and command
								// byte, then 25 parameter bytes; for j = 0 they sit at n+38, n+39,
								// n+40 and n+41 to n+65, and record 1 starts at n+66.
								current_offset = n+41+28*j;
								single_cmdLen = Utility.toUnsigned(sock_data[current_offset-3]);
								single_cmd_class = Utility.toUnsigned(sock_data[current_offset-2]);
								single_cmd = Utility.toUnsigned(sock_data[current_offset-1]);
								single_Parameters_single = Utility.toUnsigned(sock_data[current_offset]);
								single_Parameters = Arrays.copyOfRange(sock_data, current_offset, current_offset+25);
								
					    		zd.create_CmdStatus_obj(single_cmdLen, single_cmd_class, single_cmd, single_Parameters, zd.generic, zd.specific, zd.support_notification_type, routing_sensor_binary);
							}
						}
                		break;
                	// Layout 200 shifts the same fields 8 bytes later, with the name at n+25 to
                	// n+44 and the count at n+45, and it parses no command records.
                	case 200:
                		if(NewHomeListPage.Debug_only)
                		{
                			for(int ii = 0; ii < data_len; ii++)
                				Log.i("Qoo",String.format("ii[%d] = 0x%x", ii, sock_data[ii]));
                		}
						single_data_node_index = Utility.toUnsigned(sock_data[n+17]);
						single_data_capability = Utility.toUnsigned(sock_data[n+18]);
						single_data_security = Utility.toUnsigned(sock_data[n+19]);
						single_data_reserved = Utility.toUnsigned(sock_data[n+20]);
						single_data_basic = Utility.toUnsigned(sock_data[n+21]);
						single_data_generic = Utility.toUnsigned(sock_data[n+22]);
						single_data_specific = Utility.toUnsigned(sock_data[n+23]);
						single_data_node_id = Utility.toUnsigned(sock_data[n+24]);
						single_data_node_name_have_data = Utility.toUnsigned(sock_data[n+25]);
						single_data_node_name = new String(Arrays.copyOfRange(sock_data, n+25, n+45));
						single_data_num_cmds = Utility.toUnsigned(sock_data[n+45]);
						
						parseSingleGenericType(single_data_generic, single_data_specific);
						// If the rename dialog has already been built, its type label is refreshed
						// and the name box cleared.
						if(device_type_name != null)//single mode show step02
						{
							device_type_name.setText(getResources().getString(R.string.zwave_device_type)+" "+single_support_device_name);
							node_name.setText("");
						}
						break;
                	default:
                		break;
                	}
                	
                    
                    break;
                // Tag 102 carries a 16-bit big-endian length that is kept in data_len.
                case 102:
                	data_len = (Utility.toUnsigned(sock_data[n+2])<<8) + Utility.toUnsigned(sock_data[n+3]);
                	break;
                default:
                    break;    
                }
            }
			Log.i("AddDeviceCustom","Parse zwave single data done!");
			return 0;
		}
		
		/**
		 * Sets single_support_device_name to a readable device-type label; an unknown generic, or
		 * generic 0x06 with an unlisted specific, leaves the previous label unchanged.
		 */
		void parseSingleGenericType(int generic, int specific)
		{
			switch (generic) {
        	case 0x01:
				// Every specific value under generic 0x01 gets the remote-control label.
				if(specific == 0x01 || specific == 0x02 || specific == 0x03 || specific == 0x04 || specific == 6)
					single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
				else
					single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
	            break;
        	case 0x02:
        		switch(specific) {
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
        		// Under generic 0x03 only specific 0x12 gets the door-bell label; everything else
        		// is a satellite receiver.
        		if(specific == 0x04 || specific == 0x11) {
        			single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
        		}
        		else if(specific == 0x12){
        			single_support_device_name = getResources().getString(R.string.zwave_specific_door_bell);
        		}
        		else{
        			single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
        		}
	            break;
    	    case 0x04:
    	    	if(specific == 0x01)
    	    	{
    	    		single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
    	    	}
    	    	else{
						single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
				}
	            break;
			case 0x05:
				single_support_device_name = getResources().getString(R.string.zwave_specific_secure_extender);
				break;
			case 0x06:
				switch (specific) {
				case 0x01:
					single_support_device_name = getResources().getString(R.string.zwave_specific_general_appliance);
					break;
				case 0x02:
					single_support_device_name = getResources().getString(R.string.zwave_specific_kitchen_appliance);
					break;
				case 0x03:
					single_support_device_name = getResources().getString(R.string.zwave_specific_laundry_appliance);
					break;
				default:
					break;
				} 
				break;
    	    case 0x0F:
    	    	if(specific == 0x01)
    	    	{
    	    		single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
    	    	}	
    	    	else{
					single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
				}
	            break;
	        case 0x11:
	        	switch(specific)
	        	{
	        	case 0x01:
					single_support_device_name = getResources().getString(R.string.zwave_specific_light_dimmer);
	        		break;
				case 0x02:
					single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
					break;
				case 0x08:
					single_support_device_name = getResources().getString(R.string.zwave_specific_fan_switch);
					break;
				case 0x04:
					single_support_device_name = getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
					break;
				case 0x05:
				case 0x06:
				case 0x07:
				case 0x03:
				default:
					single_support_device_name = getResources().getString(R.string.zwave_specific_motor_control);
				    break;
	        	}
	        	break;
        	case 0x12:
        		if(specific == 0x01 || specific == 0x02 || specific == 0x03 || specific == 0x04){
					single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
				}
				else{
					single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
				}
	            break;
        	case 0x13:
        		if(specific == 0x01 || specific == 0x02)
				{
					single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
				}
				else{
					single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
				}
	            break;
			case 0x10:
				switch(specific)
				{
				case 0x01:
					single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
					break;
				case 0x02:
					single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_binary);
					break;
				case 0x03:
					single_support_device_name = getResources().getString(R.string.zwave_specific_binary_scene_switch);
					break;
				case 0x04:
					single_support_device_name = getResources().getString(R.string.zwave_specific_power_strip_device);
					break;
				case 0x05:
					single_support_device_name = getResources().getString(R.string.zwave_specific_siren_device);
					break;
				case 0x06:
					single_support_device_name = getResources().getString(R.string.zwave_specific_open_close_device);
					break;
				default:
					single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
					break;
				}
				break;
			case 0x18:
				single_support_device_name = getResources().getString(R.string.zwave_specific_wall_controller);
				break;
			case 0x15:
				single_support_device_name = getResources().getString(R.string.zwave_specific_zip);
				break;
			case 0x16:
				single_support_device_name = getResources().getString(R.string.zwave_specific_residential_HRV);
				break;
			case 0x08:
				switch(specific)
				{
				case 0x01:
				case 0x02:
				case 0x03:
				case 0x04:
				case 0x05:
				case 0x06:
					single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
					break;
				default:
					single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
					break;
				}
				break;
			case 0x09:
				single_support_device_name = getResources().getString(R.string.zwave_specific_window_covering);
				break;
			case 0x17:
				single_support_device_name = getResources().getString(R.string.zwave_specific_security_panel);
				break;
			case 0x07:  //notification sensor
				single_support_device_name = getResources().getString(R.string.zwave_specific_notification_sensor);
				break;
			case 0x20:
				if(specific == 0x01)
					single_support_device_name = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
				else
					single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
				break;
			case 0x21:
				single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_multilevel);
				break;
			case 0x31:
				if(specific == 0x02 || specific == 0x01 || specific == 0x03)
					single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
				else
					single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
				break;
			case 0x30:
				single_support_device_name = getResources().getString(R.string.zwave_specific_meter_pulse);
				break;
			// Specifics 0x06 to 0x0A get the smoke-sensor label; all other specifics get the
			// alarm-sensor label.
			case 0xA1:
				switch(specific)
				{
					case 0x01:
					case 0x02:
					case 0x03:
					case 0x04:
					case 0x05:
					case 0x0B:
						single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
					  break;
					case 0x06:
					case 0x07:
					case 0x08:
					case 0x09:
					case 0x0A:
						single_support_device_name = getResources().getString(R.string.zwave_specific_smoke_sensor);
						break;
					default:
						single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
						break;
				}
				break;
			case 0x40:
				switch(specific)
				{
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
					default:
						single_support_device_name = getResources().getString(R.string.zwave_specific_door_lock);
					  break;
				}
				break;
			case 0x50:
				single_support_device_name = getResources().getString(R.string.zwave_specific_energy_production);
				break;
			case 0xFF:
				single_support_device_name = getResources().getString(R.string.zwave_specific_non_interoperable);
				break;
	        default:
	            break;
			}
		}

		/**
		 * Checks the header, then walks the tag-length-value records to find the response code
		 * (tag 9), the failure reason (tag 10) and the 16-bit value of tag 102.
		 */
		int parseReply(byte[] sock_data)
		{
			int n=0;
			int length;
			int error=0;
			// Both start at 1, so a reply with neither tag 9 nor tag 102 counts as a failure with
			// reason 1.
			byte responseCode = 1;
			byte failedReason = 1;

			if(sock_data[n]!=(byte)0xAB || sock_data[n+1]!=(byte)0xCD)
			{
				Log.e("AddDeviceCustom",String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", sock_data[n], sock_data[n+1]));
				return -1;
			}
			// The walk starts at offset 6, so the version byte is read as the first tag; no case
			// matches it, and it is skipped by its own length byte.
			n = 6;
			if(1!=sock_data[n])
			{
				Log.e("AddDeviceCustom",String.format("message format version %d incorrect", sock_data[n]));
				return -2;
			}
			if(0xfe!=Utility.toUnsigned(sock_data[5]))
			{
				Log.e("AddDeviceCustom",String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", sock_data[5], 0xfe));
				return -3;
			}

			// check if we get wanted info
			length = (Utility.toUnsigned(sock_data[2])<<8) + Utility.toUnsigned(sock_data[3]);
			if(NewHomeListPage.Debug_only)
			{
				for(int j = 0; j < length; j++)
					Log.i("AddDeviceCustom", String.format("data [%d] = 0x%x", j, sock_data[j]));
			}
			for(; n<length;n=n+Utility.toUnsigned(sock_data[n+1])+2)
			{
				switch (sock_data[n]) {
					case 9:
						responseCode = sock_data[n+2];
						break;
					case 10:
						failedReason = sock_data[n+2];
						break;
                    case 102:
						// Big-endian: bytes 0x01 and 0x2C give 300.
						error = (Utility.toUnsigned(sock_data[n+2])<<8) + Utility.toUnsigned(sock_data[n+3]);
                        break;
					default:
						break;
				}
			}
			// a non-zero value in sub-message 102 counts as success
			if(error != 0)
			{
				responseCode = 0;
				failedReason = 0;
			}
			Log.d("AddDeviceCustom", "Parse done!");
			if (responseCode==0) {
				Log.i("AddDeviceCustom",String.format("Play success! modelID = %d", (byte) 0));
				return 0;
			} else {
				Log.e("AddDeviceCustom",String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				// failedReason is a signed byte, so a raw 0xF0 comes back as -16 and is treated
				// like a header error by the dialog mapping.
				return failedReason;
			}

		}
	}

	/**
	 * Maps a command number and a failure code to an error dialog and shows it; code 3 also sends
	 * the stop command.
	 */
	public void selete_show_dialog_type(int type, int code)
	{
		int error_code = 0;

		Log.i(_TAG, String.format("show error msg -> cmd = %d, fail code = %d", type, code));
		// Stored so the failure dialogs can switch to the busy or conflicted wording when the code
		// is 5.
		this.fail_number = code;
		if(code != 0)
		{
			switch(code)
			{
				case 1: error_code = ADD_NODE_MAX_ERROR; break;
				case 2: error_code = OPERATION_FAILED; break;
				// Code 3 means a timeout, and the gateway is told to stop the add or remove mode
				// before the dialog shows.
				case 3: error_code = Time_Out; send_zwave_cmd(88); break;
				case 4: error_code = NODE_NOT_EXIST_ERROR; break;
				// The meaning of code 5 depends on the command; for commands 88 and 51 the method
				// returns without showing anything.
				case 5:
					switch(type)
					{
						case 0: error_code = ADD_FAILED_DIALOG; break;
						case 1: error_code = REMOVE_FAILED_DIALOG; break;
						case 2: error_code = SETTING_FAILED_DIALOG; break;
						case 5: error_code = GETTING_FAILED_DIALOG; break; 
						case 19:error_code = GETTING_FAILED_DIALOG; break;
						default: return;
					}
					break;
				// Codes 6 and above, and the negative header errors from the parsers, all end in
				// the generic getting-failed dialog.
				default:
					error_code = GETTING_FAILED_DIALOG;
					break;
			}
		}
		else
			error_code = GETTING_FAILED_DIALOG;
		// Code 0 reaches here only when the reply is missing and the user did not cancel, and it
		// also uses the getting-failed dialog.
		createDialog(error_code).show();
	}

	/**
	 * Builds, but does not show, the dialog for an id; each dialog's OK button either moves the
	 * pager, reopens the rename dialog or closes the activity with R.id.back.
	 */
	private AlertCustomDialog createDialog(int id) {
		switch (id) {
		// Timeout can't be dismissed by touch; its OK button moves to the failure page, which
		// offers a retry.
		case Time_Out: {
			return new AlertCustomDialog(this)
			.setCancelable(false)
			.setTitle(R.string.zwave_time_out)
			.setPositiveButton(R.string.ok, (dialog, id1) -> {
				mViewPager.setCurrentItem(2);
			}).create();	
		}
		// Rename dialog for a newly added node. Its OK handler checks the name and either reopens
		// this dialog or builds the rename table and sends it.
		case Change_NODE_NAME: {
	         LayoutInflater layout_inflater = LayoutInflater.from(this);
	         final View change_node_name = layout_inflater.inflate(R.layout.zwave_change_node_name,null);

	         node_name = (EditText) change_node_name.findViewById(R.id.node_name);
	         // The email-address variation is set without the text class flag.
	         node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	         device_type_name= (TextView) change_node_name.findViewById(R.id.support_type_name_txt);
	         device_type_name.setText(getResources().getString(R.string.zwave_device_type)+" "+single_support_device_name);
	         return new AlertCustomDialog(this)
	         .setTitle(getResources().getString(R.string.the_device_is_included_please_name_the_device))
	         .setView(change_node_name)
	         .setCancelable(false)
	         .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
				 // A NUL is appended, so the byte length includes a terminator: "Lamp" becomes 5
				 // bytes.
				 get_node_name = node_name.getText().toString();
				 get_node_name = get_node_name + "\0";

				 try {
					 get_node_name_len = get_node_name.getBytes(UTF8).length;
				 } catch (UnsupportedEncodingException e) {
					 e.printStackTrace();
				 }

				 // Stored names get the same NUL appended and are compared ignoring case, so
				 // "lamp" clashes with a stored "Lamp".
				 for(int nop=0;nop<zData_get.ZwaveAllInfoDataArray.size();nop++)
				 {
					 String zwave_item_string = zData_get.ZwaveAllInfoDataArray.get(nop).node_name + "\0";
					 if(get_node_name.equalsIgnoreCase(zwave_item_string))
					 {
						 new AlertCustomDialog(this).setCancelable(false).setTitle(R.string.device_name_can_not_be_the_same)
								 .setPositiveButton(R.string.ok, (dialog1, id1) -> {
									 createDialog(Change_NODE_NAME).show();
								 }).create().show();
						 return;
					 }
				 }

				 // A length of 1 means only the NUL was entered; blank or whitespace-only names
				 // are also refused.
				 if(1==get_node_name_len || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")) {
					 new AlertCustomDialog(this).setCancelable(false).setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
							 .setPositiveButton(R.string.ok, (dialog1, id1) -> {
								 createDialog(Change_NODE_NAME).show();
							 }).create().show();
				 }
				 else if(20 <= get_node_name_len)
				 {
				 	// 20 or more bytes counts as too long, so the longest accepted name is 18
				 	// ASCII characters plus the NUL.
				 	createDialog(MODIFY_NODE_NAME_DIALOG).show();
                 }
                 else {
					 // The table is 8 header bytes followed by the name bytes; for "Lamp" len is
					 // 13, byte 3 is 9 and bytes 8 to 12 hold the name and its NUL.
					 int len = get_node_name_len + 8;
					 send_cmd_data = new int[len];
					 send_cmd_data[0] = 0x00;
					 send_cmd_data[1] = 209;
					 send_cmd_data[2] = 0x00;
					 send_cmd_data[3] = get_node_name_len + 4;
					 send_cmd_data[4] = 0x00;
					 send_cmd_data[5] = 0x00;
					 send_cmd_data[6] = 0x00;
					 send_cmd_data[7] = single_data_node_id;
					 byte[] str_buf = null;
					 try {
						 str_buf = get_node_name.getBytes(UTF8);
					 } catch (UnsupportedEncodingException e) {
						 e.printStackTrace();
					 }
					 int k = 0;
					 for (int j = 8; j < len; j++) {
						 send_cmd_data[j] = str_buf[k];
						 k++;
					 }
					 try {
						 if (custom_dialog != null) {
							 custom_dialog.setMessage(getString(R.string.setting_node_name));
							 if (!custom_dialog.isShowing()) {
								 custom_dialog.show();
								 // A new handler sends command 2 500 ms after the progress dialog
								 // appears; it is posted only if the dialog was not already
								 // showing.
								 handler = new Handler();
								 handler.postDelayed(new Runnable() {
									 public void run() {
										 send_zwave_cmd(2);
									 }
								 }, 500);
							 }
						 }
					 } catch (NullPointerException ex) {
						 Log.i(_TAG, ex.toString());
					 } catch (IllegalArgumentException iex) {
						 Log.i(_TAG, iex.toString());
					 } catch (android.view.WindowManager.BadTokenException bte) {
						 Log.i(_TAG, bte.toString());
					 }
				 }
	         }).create();
		}
		// Too-long name notice; OK reopens the rename dialog so the user can shorten the name.
		case MODIFY_NODE_NAME_DIALOG:
			return new AlertCustomDialog(this)
			.setTitle(R.string.nodeNameExceedsMaxLength)
			.setCancelable(false)
			.setPositiveButton(R.string.ok,  (dialog, id13) -> {
				createDialog(Change_NODE_NAME).show();
			}).create();	
		// On OK the activity finishes only when handler is non-null.
		case ADD_FAILED_DIALOG: {
			String showStr = getResources().getString(R.string.zwave_add_failed);
			if(5== fail_number)
	        	showStr = getResources().getString(R.string.zwave_controller_busy);
	        return new AlertCustomDialog(this)
	        .setCancelable(false)
	        .setTitle(showStr)
	        .setPositiveButton(R.string.ok, (dialog, id1) -> {
				if (handler != null) {
					handler.removeCallbacksAndMessages(null);
					AllNewRemoveDeviceSetting.this.finish();
				}
	        }).create();
		}
		// On OK the removal-failed dialog clears pending callbacks and closes with R.id.back; a
		// code of 5 switches the text to the controller-busy message.
		case REMOVE_FAILED_DIALOG: {
			String showStr = getResources().getString(R.string.zwave_remove_failed);
			if(5== fail_number)
	        	showStr = getResources().getString(R.string.zwave_controller_busy);
	        return new AlertCustomDialog(this)
	        .setTitle(showStr)
	        .setPositiveButton(R.string.ok, (dialog, id1) -> {
				if (handler != null) 
					handler.removeCallbacksAndMessages(null);						
				setResult(R.id.back);
				finish();
	        }).create();
		}
		case SETTING_FAILED_DIALOG: {	
			String showStr = getResources().getString(R.string.set_zwave_failed);  
	        if(5== fail_number)
	        	showStr = getResources().getString(R.string.set_zwave_failed)+" ( "+getResources().getString(R.string.zwave_comfilicted_processing)+" ) ";
	        return new AlertCustomDialog(this)
	        .setTitle(showStr)
	        .setPositiveButton(R.string.ok, (dialog, id1) -> {
				if (handler != null) 
					handler.removeCallbacksAndMessages(null);						
				setResult(R.id.back);
				finish();
	        }).create();
		}
		case GETTING_FAILED_DIALOG: {
			String showStr = getResources().getString(R.string.get_zwave_info_failed);
			if(5== fail_number)
	        	showStr = getResources().getString(R.string.get_zwave_info_failed)+" ( "+getResources().getString(R.string.zwave_comfilicted_processing)+" ) ";
	        return new AlertCustomDialog(this)
	        .setTitle(showStr)
	        .setPositiveButton(R.string.ok, (dialog, id1) -> {
				if (handler != null) 
					handler.removeCallbacksAndMessages(null);						
				setResult(R.id.back);
				finish();
	        }).create();
		}
		case ADD_NODE_MAX_ERROR: {
			return new AlertCustomDialog(this)
			.setTitle(R.string.zwave_exceeded_the_maximum_number_of_node )
			.setPositiveButton(R.string.ok, (dialog, id12) -> {
				if (handler != null) 
					handler.removeCallbacksAndMessages(null);
				setResult(R.id.back);
				finish();
			}).create();
		}
		case NODE_NOT_EXIST_ERROR: {
			return new AlertCustomDialog(this)
			.setTitle(R.string.zwave_not_exist)
			.setPositiveButton(R.string.ok, (dialog, id12) -> {
				if (handler != null) 
					handler.removeCallbacksAndMessages(null);
				setResult(R.id.back);
				finish();
			}).create();
		}
		case OPERATION_FAILED: {
			return new AlertCustomDialog(this)
			.setTitle(R.string.zwave_operation_failed)
			.setPositiveButton(R.string.ok, (dialog, id12) -> {
				if (handler != null) 
					handler.removeCallbacksAndMessages(null);
				setResult(R.id.back);
				finish();
			}).create();
		}
		}
		// Ids without a case return null here.
		return null;
	}

	/**
	 * On pages after the first it steps back one page; on page 0 it runs the full cancel teardown
	 * and closes.
	 */
	public void noSoundFinish() {
		if(mViewPager.getCurrentItem() != 0)
		{
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
		}
		else
		{
			if (handler != null)
				handler.removeCallbacksAndMessages(null);
			
			isCancel = true;
			
			if (sock != null)
				sock.close();
			
			send_zwave_cmd(88);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Dismissed by onPostExecute if it is showing when a reply arrives.
	 */
	public AlertCustomDialog alertDialogWaiting;

	/**
	 * Socket of the task that is currently waiting, or null; it is set by the task and closed by
	 * the cancel paths to end a blocking receive.
	 */
	DatagramSocket sock = null;

	/**
	 * Returns the "remove" instruction text for the brand and model, or an empty string when any
	 * of the three keys is missing.
	 */
	private String getDeviceStopStr(String selectBrand, String modelName) {

		try {
			JSONObject jObjectType = mainObject.getJSONObject(selectBrand);
			JSONObject jObjectCompounds = jObjectType.getJSONObject(modelName);
			String stringPicName = jObjectCompounds.getString("remove");
			return stringPicName;
		} catch (JSONException e) {
			Log.e("alex", "Json parsing error: " + e.getMessage());
			return "";
		}
	}
	
	private String selectBrand;
	private String modelName;
	
	/**
	 * Builds a drawable name from the JSON, preferring a non-empty step2RemovePicName over
	 * step2PicName; missing optional keys give empty strings, and a missing brand or model gives
	 * an empty result.
	 */
	private String getDeviceStepPicName(String selectBrand, String modelName) {
		try {
			JSONObject jObjectType = mainObject.getJSONObject(selectBrand);
			JSONObject jObjectCompounds = jObjectType.getJSONObject(modelName);
			String stringPicName = jObjectCompounds.optString("step2PicName");
			String stringRemovePicName = jObjectCompounds.optString("step2RemovePicName");
			if (stringRemovePicName != null && stringRemovePicName.length() > 0)
				stringPicName = stringRemovePicName;
			// For example "Door-Sensor 2.png" becomes "Door_Sensor_2.png", then "Door_Sensor_2",
			// then "door_sensor_2".
			String lowStringPicName = stringPicName.replaceAll("-", "_");
			lowStringPicName = lowStringPicName.replaceAll(" ", "_");
			lowStringPicName = lowStringPicName.replaceAll("/", "_");
			// replaceAll treats ".png" as a regex, where the dot matches any character, so any
			// character followed by "png" is removed.
			lowStringPicName = lowStringPicName.replaceAll(".png", "");
			lowStringPicName = lowStringPicName.toLowerCase();
			return lowStringPicName;
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Reads the raw JSON resource as UTF-8 in 1024-character chunks and returns it as one string;
	 * IO errors are passed to the caller.
	 */
	public String loadJSONFromRaw() throws IOException {
		InputStream is = getResources().openRawResource(R.raw.myjsonfile);
		Writer writer = new StringWriter();
		
		char[] buffer = new char[1024];
		try {
			Reader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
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
		String json = writer.toString();
		return json;
	}

}
