/*
 * Walks the user through adding a Z-Wave device as a three-page pager (ready check, device trigger
 * with per-model instructions from a bundled JSON file, failure page) and drives inclusion through
 * a chain of UDP requests. send_zwave_cmd puts a command payload and request type into shared
 * fields and starts a zwave_binery_on_off task, which sends one TLV packet to loopback port 6037
 * and waits for one reply. onPostExecute then branches on send_zwave_type to chain the steps: add
 * (0, or 1 for S2), a naming dialog, rename (2), full refresh (5) and single-node query (51),
 * which is retried until the named device reports commands. Command 88 stops adding on the cancel
 * and back paths. A Handler timeout, the shared socket and isCancel let the buttons abort a
 * pending request, and selete_show_dialog_type turns failure codes into dialogs.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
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
 * Implements OnPageChangeListener so onPageSelected can update the step label and cancel button as
 * the wizard moves between pages.
 */
public class AllNewAddDeviceSettingFragment extends SVFragment implements ViewPager.OnPageChangeListener{

	/**
	 * Runs backEvent first, so leaving from page 0 or 2 sends stop command 88 and finishes; on
	 * page 1 backEvent does nothing and only super handles the key.
	 */
	@Override
	public void onBackPressed(){
		backEvent();
		super.onBackPressed();
	}

	static final String _TAG = "AddDeviceCustom";
	private static final String UTF8 = "UTF-8";

	/**
     * Dialog IDs for alert dialog
     */
    private static final int Change_NODE_NAME = 0;
	/**
	 * Time_Out and S2_ADDING both hold 1 but are used in different places: Time_Out is a
	 * createDialog id, S2_ADDING a send_zwave_cmd command number.
	 */
	private static final int Time_Out = 1;
	/**
	 * As a command number, S2_ADDING makes send_zwave_cmd load the plain add payload;
	 * doInBackground then swaps in the S2 request built from s2Code, and onPostExecute handles its
	 * reply the same way as command 0.
	 */
	private static final int S2_ADDING = 1;

	/**
	 * Dialog ids passed to createDialog; an id with no case there, such as Authentication_dialog,
	 * makes createDialog return null.
	 */
	private static final int SETTING_FAILED_DIALOG = 3;
	private static final int SET_PUSH_NODE_DIALOG = 2;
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
	 * Accepted by onActivityResult together with 35, the request code used when the failure page's
	 * link opens the remove-device page.
	 */
	final int REQUEST_REMOVE_DEVICE = 1;

	/**
	 * Camera record loaded from Realm in onCreateView; its camId is sent with each request as the
	 * iotcID.
	 */
	CameraData cd ;
	/**
	 * Node record that Parse_zwave_single_data builds from a 211 reply, with type flags taken from
	 * parseGenericType.
	 */
	ZwaveAllInfoData zd;

	private String selectBrand;
	private String modelName;
	/**
	 * Set only in onCreateView, when the arguments carry s2Code; it selects the S2 add request and
	 * the longer timeouts.
	 */
	private boolean isS2Adding = false;
	private String s2Code;

	/**
	 * Becomes true when a background request starts; the delayed timeout posted in startAddDevice
	 * acts only while it is true.
	 */
	boolean is_setting = false;

	/**
	 * Device-class flags: -1 means not matched and 1 means matched. parseGenericType resets every
	 * flag declared here to -1 and then sets the ones for the current generic/specific pair.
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
	/**
	 * Set for generic 0x20 with specific 0x01, and passed into each command status object that the
	 * 211 parse creates.
	 */
	int routing_sensor_binary = -1;

	// Generic Type 0x02
	int support_central_controller = -1;
	int support_scene_controller = -1;
	int support_installer_tool = -1;
	int support_set_top_box = -1;
	int support_sub_system_controller = -1;
	int support_tv_device = -1;
	int support_gateway_device = -1;

	// Generic Type 0x10
	int support_power_switch_on_off = -1;
	int support_binary_scene_switch = -1;
	int support_power_strip_device = -1;
	int support_siren_device = -1;
	int support_open_close = -1;
	int support_color_tunable_binary = -1;

	// Generic Type 0x11
	int support_motor_control = -1;
	int support_light_dimmer = -1;
	int support_multilevel_scene_switch = -1;
	int support_fan_switch = -1;
	int support_color_tunable_multilevel = -1;

	// Generic Type 0x12
	int support_remote_switch = -1;

	// Generic Type 0x13
	int support_toggle_switch = -1;


	int support_thermostat = -1;

	int support_residential_HRV = -1;

	int support_window_covering = -1;

	int support_zip = -1;

	int support_wall_controller = -1;

	int support_secure_extender = -1;

	// Generic Type 0x06
	int support_general_appliance = -1;
	int support_kitchen_applance = -1;
	int support_laundry_applance = -1;



	// Generic Type 0x07
        int support_notification_type = -1;

	// Generic Type 0x10 - 0x13
	int support_switch_type = -1;

	// Generic Type 0x07 && 0x20 && 0x21 && 0xa1
	int support_sensor_type = -1;

	TextView deviceStep;
	TextView edit;
	View cameraStepView;
	View modelStepView;
	View failStepView;
	List<View> viewList;
	ViewPagerListen mViewPager;
	Button cancel;

	/**
	 * Waiting dialog shown after the user confirms the device was triggered; onPostExecute and the
	 * add timeout dismiss it.
	 */
	public AlertCustomDialog alertDialogWaiting;
	/**
	 * Parsed bundled JSON: brand objects holding model objects, each with an "add" instruction
	 * text and a "step2PicName".
	 */
	JSONObject mainObject;

	/**
	 * Both views belong to the naming dialog and stay null until it is first built;
	 * Parse_zwave_single_data refreshes them when they exist.
	 */
	TextView device_type_name = null;
	EditText node_name = null;
	/**
	 * Channel TLV content; add2 is given a count of 1 along with it.
	 */
	int[] channel_number = {0, 0};

	/**
	 * Command payloads sent as the 0xf9 TLV. In each eight-element group the fourth element equals
	 * the number of elements after it, as the rename command built in createDialog also shows; the
	 * add and stop payloads differ only in their last element.
	 */
	int[] ADD_NODE_DATA = {0, 0xc8, 0x00, 0x04,
		0x00, 0x00, 0x00, 0x01
	};
	/**
	 * Request-type arrays sent as the 0xf8 TLV: req_set_type for add, rename and stop,
	 * req_get_type for the two queries; req_type points at whichever one send_zwave_cmd chose
	 * last.
	 */
	int[] req_set_type = {1, 0, 0, 0, 0};
	int[] req_get_type = {0, 0, 0, 0, 0};

	int[] req_type = {0, 0, 0, 0, 0};

	int[] STOP_ADD_NODE_DATA = {0, 0xc8, 0x00, 0x04,
		0x00, 0x00, 0x00, 0x00
	};
	/**
	 * Sixteen elements forming two eight-element groups in one request; command 5 sends it and its
	 * reply goes to viewModel.initDevice with true.
	 */
	int[]GET_ALL_NODES_INFO_DATA_new = {0, 0xcf, 0x00, 0x04,
		0x00, 0x00, 0x00, 0x00,
		0x00, 0xcd, 0x00, 0x04,
		0x00, 0x00, 0x00, 0x00
	};

	int[] GET_SECOND_NODE_ALL_INFO = {0, 0xf0, 0x00, 0x04,0x00, 0x00, 0x00, 0x00};
	/**
	 * Retries left for re-querying with command 5 when the named device still shows no commands
	 * after command 51. The value is checked before a retry and decremented inside the delayed
	 * retry, so starting from 5 there are at most five retries.
	 */
	int retryCount = 5;

	/**
	 * Scratch values for one command entry of a 211 reply, overwritten on each loop pass before
	 * being handed to zd.create_CmdStatus_obj.
	 */
	public byte[] single_Parameters;
	public int single_Parameters_single;
	public int single_cmdLen;
	public int single_cmd_class;
	public int single_cmd;

	/**
	 * Command number of the latest send_zwave_cmd call; onPostExecute reads this shared field
	 * rather than a per-task copy to decide what a reply means.
	 */
	int send_zwave_type;

	/**
	 * Payload for the next request; case 2 of send_zwave_cmd relies on the naming dialog having
	 * already filled it with the rename command.
	 */
	int[] send_cmd_data;

	/**
	 * Display name chosen by parseSingleGenericType, shown in the naming dialog as the device
	 * type.
	 */
	String single_support_device_name;
	/**
	 * Name the user gave the new node, set just before command 2 and later used by checkHasCmds to
	 * find that node in the refreshed data.
	 */
	String addedDeviceName;

	/**
	 * Fields decoded from the latest add or node-info reply; single_data_node_id becomes the
	 * target of the rename command.
	 */
	int single_data_node_index;
	int single_data_capability;
	int single_data_security;
	int single_data_reserved;
	int single_data_basic;
	int single_data_generic;
	int single_data_specific;
	int single_data_node_id;
	/**
	 * First byte of the node name field; a nonzero value means the node already carries a name,
	 * and the naming dialog is then skipped.
	 */
	int single_data_node_name_have_data;

	String single_data_node_name;
	int single_data_num_cmds;


	/**
	 * Holds the node list loaded from Realm in onCreateView, which checkNewDeviceHasCmd scans.
	 */
	public ZwaveParseData zData_get = new ZwaveParseData();


	String get_node_name;
	/**
	 * Byte length of the encoded name, not its character count; the 1-byte and 20-byte checks in
	 * the naming dialog apply to this value.
	 */
	int get_node_name_len;


	/**
	 * Account and password copied from cd at start; send_zwave_cmd writes them back into cd before
	 * each request, and doInBackground sends them as TLVs 0x0e and 0x0f.
	 */
	String[] Admin_data = new String[2];

	/**
	 * Last failure code given to selete_show_dialog_type; createDialog reads it, so code 5 changes
	 * several dialog texts.
	 */
	int fail_number = 0;

	ZwaveShareData shareData=ZwaveShareData.instance();

  private AllNewAddDeviceSettingViewModel viewModel;
  /**
   * Main-thread handler for the add timeout and the delayed rename; cancel paths call
   * removeCallbacksAndMessages(null) on it so those posts never run.
   */
  Handler handler;
  /**
   * Set by user cancels so that a request ending with no reply after the cancel raises no failure
   * dialog; startAddDevice clears it again.
   */
  private boolean isCancel;

  /**
   * Factory for the argument bundle: selectBrand and modelName strings, plus s2Code for S2
   * inclusion.
   */
  public static AllNewAddDeviceSettingFragment newInstance(Bundle args) {
    AllNewAddDeviceSettingFragment fragment = new AllNewAddDeviceSettingFragment();
    fragment.setArguments(args);
    return fragment;
  }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	  View view = inflater.inflate(R.layout.new_add_device, container, false);
	  setSVFragmentView(view);
	  setupCustomTextFont((ViewGroup)findViewById(R.id.faceLayout));

	  // The view model is scoped to this fragment; it supplies the Realm data and later takes the
	  // query replies.
	  viewModel = new ViewModelProvider(this).get(AllNewAddDeviceSettingViewModel.class);

		Bundle bundle = getArguments();
		// selectBrand and modelName are compared with equals further down, so both must be
		// present; s2Code on its own switches on S2 mode.
		if(bundle != null){
		  selectBrand = bundle.getString("selectBrand");
		  modelName = bundle.getString("modelName");
      s2Code = bundle.getString("s2Code");
      if(s2Code != null) {
        isS2Adding = true;
      }
		}

		// Loaded before the pages are built, because Admin_data and the request parameters come
		// from this data.
		zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
		cd = viewModel.getCurrentCameraDataFromRealm();

		Admin_data[0] = cd.save_account;
		Admin_data[1] = cd.save_password;

		deviceStep = (TextView) findViewById(R.id.add_device_step);
		getLayoutInflater();
		LayoutInflater pageInflater = LayoutInflater.from(getActivity());
		cameraStepView = pageInflater.inflate(R.layout.new_add_device_camera, null);

		// Swaps the first page's picture for gateway models, doorbell models or one specific
		// model; other models keep the layout's default image.
		if(CameraUtils.isSupportGateway(cd.model_id)){
			cameraStepView.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_wifi_g1_a);
		}else if(CameraUtils.isSupportDoorBell(cd.model_id)){
			cameraStepView.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_d1);
		}else if(CameraUtils.isIC731(cd.model_id)){
			cameraStepView.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_731z);
		}

		// A known brand and model get the model-specific page; an empty value in either one falls
		// back to the generic trigger page with its own texts.
		if(!selectBrand.equals("") && !modelName.equals("")) {
			modelStepView = pageInflater.inflate(R.layout.new_add_device_model, null);
		} else {
			modelStepView = pageInflater.inflate(R.layout.new_add_device_model_other, null);
			((TextView)modelStepView.findViewById(R.id.repeat_above_action)).setText(R.string.add_device_gateway_trigger_the_device_msg2);
			((TextView)modelStepView.findViewById(R.id.did_di_sounds)).setText(R.string.add_device_gateway_trigger_the_device_msg3);
		}

		failStepView = pageInflater.inflate(R.layout.new_add_device_fail, null);

		((TextView)cameraStepView.findViewById(R.id.add_device_ready_text)).setText(R.string.add_device_is_gateway_ready_msg);
		((TextView)cameraStepView.findViewById(R.id.textView16)).setText(R.string.add_device_gateway_make_beep_sound);
		((TextView)modelStepView.findViewById(R.id.add_device_repeat_camera)).setText(R.string.add_device_gateway_trigger_the_device_msg2);
		((TextView)modelStepView.findViewById(R.id.make_di_sound)).setText(R.string.add_device_gateway_trigger_the_device_msg3);
		((TextView)failStepView.findViewById(R.id.add_failed_msg1)).setText(R.string.add_device_gateway_failed_msg1);

		// Page order is fixed: 0 is the readiness check, 1 the trigger step and 2 the failure
		// page. backEvent, onPageSelected and the buttons all depend on these indexes.
		viewList = new ArrayList<View>();
		viewList.add(cameraStepView);
		viewList.add(modelStepView);
		viewList.add(failStepView);

		cameraStepView = viewList.get(0);
		modelStepView = viewList.get(1);
		failStepView = viewList.get(2);

		mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
		mViewPager.setCurrentItem(0);
		// Swiping is off, so pages change only through the buttons and dialogs.
		mViewPager.setScrollble(false);

		// The add command goes out as soon as the view is built, while the user is still reading
		// the readiness page.
		startAddDevice();

		cancel = (Button) findViewById(R.id.cancel);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
        backEvent();
			}
		});

		Button na = (Button)cameraStepView.findViewById(R.id.add_camera_no);
		Button ya = (Button)cameraStepView.findViewById(R.id.add_camera_yes);

		na.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			  // No on the first page cancels pending posts and marks the request cancelled so its
			  // aborted receive stays quiet; noSoundFinish then sends stop and closes from page 0.
			  if(handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
        isCancel = true;
        noSoundFinish();
			}
		});

		ya.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Yes only advances to the trigger step; the add request sent earlier is still
				// waiting for its reply.
				mViewPager.setCurrentItem(1);
			}
		});

		Button mna = (Button)modelStepView.findViewById(R.id.add_device_no);
		Button mya = (Button)modelStepView.findViewById(R.id.add_device_yes);

		mna.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
        // No on the trigger page shows the failure page. Closing sock makes the pending receive
        // throw; because the command number then becomes 88 and isCancel is true, the resulting
        // null reply shows no dialog.
        if(handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
        isCancel = true;
				mViewPager.setCurrentItem(2);
				if(sock != null){
					sock.close();
				}
				send_zwave_cmd(88);
			}
		});

		mya.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
        // Yes on the trigger page only shows a waiting animation; the reply to the add request
        // already in flight closes it in onPostExecute.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.zwave_add_loading, null);
        ImageView nodeImage = (ImageView)view.findViewById(R.id.node_img);
        final AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());

        nodeImage.setImageResource(R.drawable.anim_adddevice_waiting);
        AnimationDrawable mAnim = (AnimationDrawable)nodeImage.getDrawable();

        if(!mAnim.isRunning()){
          mAnim.start();
        }

        alertDialog.setTitle(getResources().getString(R.string.new_add_wifi_connecting_title))
            .setMessage(getResources().getString(R.string.add_device_gateway_connecting_msg1))
            .setView(view)
            .setPositiveButton(R.string.cancel, (dialogInterface, i) -> {
              // Cancelling the wait aborts the receive, sends stop and closes with result 42, the
              // code that the other abort paths also use.
              if(handler != null) {
                handler.removeCallbacksAndMessages(null);
              }
              isCancel = true;
              if(sock != null){
                sock.close();
              }
              setResult(42);
              send_zwave_cmd(88);
              finish();
            })
            .setCancelButtonGone();
        alertDialogWaiting = alertDialog.create();
        alertDialogWaiting.show();
			}
		});

		TextView deviceStepText = (TextView) modelStepView.findViewById(R.id.device_step_str);
		ImageView deviceStepImage = (ImageView)modelStepView.findViewById(R.id.device_step_img);

		try {

			String jsonString;
			jsonString = loadJSONFromRaw();

			mainObject = new JSONObject(jsonString);

		} catch (JSONException e) {
		    finish();
			Log.e("DevA", "Json parsing error: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
				finish();
			Log.e("DevA", "Json loadJSONFromRaw error: " + e.getMessage());
			e.printStackTrace();
		}

		// The model's "add" text is shown directly, or used as a lookup key into a per-language
		// strings file when the display language is German, Japanese, Spanish or French; an empty
		// text leaves the view unchanged.
		String local_string = getDeviceStopStr(selectBrand, modelName);
		if(!local_string.equals("")) {
			Log.i("DevBTest", "onCreate: Locale.getDefault().getDisplayLanguage():" + Locale.getDefault().getDisplayLanguage());

			// Each language branch loads a raw strings file through iOSStringParser; a missing key
			// or a load error falls back to the JSON text, and found strings have literal \n
			// sequences turned into line breaks.
			if(Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
				iOSStringParser stringParser = new iOSStringParser();

				try{
					stringParser.loadStringFile(this.getResources().openRawResource(R.raw.rde_device));
					HashMap<String, String> dict = stringParser.getStringSet();

					String string = dict.get(local_string);
								if(null != string) {
									String tmp_string = string.replace("\\n","\n");
									deviceStepText.setText(tmp_string);

								} else {
									deviceStepText.setText(local_string);
								}
				} catch(Exception e){
					String tmp_string = local_string.replace("\\n","\n");
					deviceStepText.setText(tmp_string);
				}
			}
			else if(Locale.getDefault().getDisplayLanguage().contains("日本")) {
				iOSStringParser stringParser = new iOSStringParser();

				try{
					stringParser.loadStringFile(this.getResources().openRawResource(R.raw.rjp_device));
					HashMap<String, String> dict = stringParser.getStringSet();

					String string = dict.get(local_string);
								if(null != string) {
									deviceStepText.setText(string.replace("\\n","\n"));

								} else {
									deviceStepText.setText(local_string);
								}
				} catch(Exception e) {
					deviceStepText.setText(local_string);
				}
			}
			else if(Locale.getDefault().getDisplayLanguage().contains("español")) {
				iOSStringParser stringParser = new iOSStringParser();

				try{
					stringParser.loadStringFile(this.getResources().openRawResource(R.raw.res_device));
					HashMap<String, String> dict = stringParser.getStringSet();

					String string = dict.get(local_string);
								if(null != string) {
									deviceStepText.setText(string.replace("\\n","\n"));

								} else {
									deviceStepText.setText(local_string);
								}
				} catch(Exception e) {
					deviceStepText.setText(local_string);
				}
			}
			else if(Locale.getDefault().getDisplayLanguage().contains("français")) {
				iOSStringParser stringParser = new iOSStringParser();

				try{
					stringParser.loadStringFile(this.getResources().openRawResource(R.raw.rfr_device));
					HashMap<String, String> dict = stringParser.getStringSet();

					String string = dict.get(local_string);
								if(null != string) {
									deviceStepText.setText(string.replace("\\n","\n"));

								} else {
									deviceStepText.setText(local_string);
								}
				} catch(Exception e) {
					deviceStepText.setText(local_string);
				}
			}
			else {
				String tmp_string = local_string.replace("\\n","\n");
				deviceStepText.setText(tmp_string);
			}
		}

		// step2PicName is normalized into a drawable name and resolved at run time with
		// getIdentifier.
		String pic_name = getDeviceStepPicName(selectBrand, modelName);
		if(!pic_name.equals("")){
			deviceStepImage.setImageResource(getResources().getIdentifier(getDeviceStepPicName(selectBrand, modelName), "drawable", getActivity().getPackageName()));
		}


		Button add_fail_try = (Button) failStepView.findViewById(R.id.add_fail_try);
		Button add_fail_cancel = (Button) failStepView.findViewById(R.id.add_fail_cancel);

		add_fail_try.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Try again returns to the readiness page and sends a fresh add command with a new
				// timeout.
				mViewPager.setCurrentItem(0);
				startAddDevice();
			}
		});

		add_fail_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			  // Cancel on the failure page clears pending posts, sends stop and closes with result
			  // 42.
			  if(handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
				setResult(42);
				send_zwave_cmd(88);
				finish();
			}
		});


		//  help for add device
		TextView tvRemoveDevice=(TextView )failStepView.findViewById(R.id.tv_removeDevice);
	    // The whole failure hint becomes one clickable span; LinkMovementMethod lets the TextView
	    // pass taps to it, and a tap opens the remove-device page.
	    String removeDeviceText=getResources().getString(R.string.add_device_failed_msg4);
	    SpannableString ss=new SpannableString(removeDeviceText);
	    CustomizedClickableSpan customizedClickableSpan=new CustomizedClickableSpan(removeDeviceText);
	    ss.setSpan(customizedClickableSpan, 0, removeDeviceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		    tvRemoveDevice.append(ss);
		    tvRemoveDevice.setMovementMethod(LinkMovementMethod.getInstance());

		return view;
	}

	private void backEvent() {
		// Page 1 ignores back, so the user must answer the trigger question with its buttons;
		// pages 0 and 2 abort the pending request, send stop command 88 and close.
		if(mViewPager.getCurrentItem() != 0) {
			if(mViewPager.getCurrentItem() == 2) {
				if(handler != null) {
					handler.removeCallbacksAndMessages(null);
				}
				// isCancel is set before the socket closes, so the failed receive that follows
				// shows no error dialog.
				isCancel = true;
				if(sock != null){
					sock.close();
				}
				send_zwave_cmd(88);
				finish();
				return;
			}
			if(mViewPager.getCurrentItem() == 1) {
				return;
			}
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
			return;
		}
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		isCancel = true;
		if(sock != null){
			sock.close();
		}
		send_zwave_cmd(88);
		finish();
	}

	/**
	 * Clears earlier posts, sends the add request (S2 or plain), then arms a timeout one second
	 * longer than the socket timeout in doInBackground: 75000 ms against 74000 ms, or 100000 ms
	 * against 99000 ms for S2.
	 */
	private void startAddDevice() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    isCancel = false;
    if(isS2Adding) {
      send_zwave_cmd(S2_ADDING);
    } else {
      send_zwave_cmd(0);
    }

    handler = new Handler();
    // A reply or socket timeout reaches onPostExecute first and removes this post; if the post
    // still runs, it shows the timeout dialog, closes the waiting dialog and sends stop.
    handler.postDelayed(()->{
      if(is_setting){
        AlertCustomDialog ad = createDialog(Time_Out);
        ad.show();
        if(alertDialogWaiting != null && alertDialogWaiting.isShowing()){
          alertDialogWaiting.dismiss();
        }
        send_zwave_cmd(88);
      }
    }, (isS2Adding) ? 100000 : 75000);
	}

	@Override
	public void onPageSelected(int arg0){
		Log.i("DevA", "onPageSelected = " + arg0);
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

	@Override
	public void onPageScrollStateChanged(int arg0) {
		Log.i("AddDeviceCustom", "onPageScrollStateChanged");
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Log.i("AddDeviceCustom", "onPageScrollStateChanged");

	}

	/**
	 * Each instance makes one request: doInBackground sends the packet and blocks for one reply,
	 * and onPostExecute runs on the UI thread and picks the next step from send_zwave_type.
	 */
	public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
		/**
		 * background task for connect to backend and play zwave command
		 */


		int Parse_zwave_single_data(byte[] rx_data){
			// Checks magic bytes 0-1, message type at byte 5 and format version at byte 6,
			// returning -1, -2 or -3 on a mismatch and otherwise 0. It then walks the TLVs, where
			// a two-byte response code selects the layout. It is called from onPostExecute, so the
			// view updates below run on the main thread.
			int tpkt_id = (0xff & rx_data[0]);
			int tpkt_id1 = (0xff & rx_data[1]);

			if (tpkt_id != 0xab || tpkt_id1 != 0xcd) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rx_data[0], rx_data[1]));
				return -1;
			}

			// Byte 6 is both the version checked here and the position where the TLV walk starts.
			int offset = 6;
			int msg_fmt_ver = rx_data[offset];

			if (1 != msg_fmt_ver) {
				Log.e(_TAG, String.format("message format version %d incorrect", msg_fmt_ver));
				return -2;
			}
			int msgtype = Utility.toUnsigned(rx_data[5]);
			if (msgtype != 254) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", rx_data[5], 254));
				return -3;
			}

			// Length comes from the big-endian size in bytes 2-3, capped at the array length minus
			// one; bytes 0x01 0x2c give 300. The receive buffer is 65536 bytes, so in practice
			// this header value bounds the walk.
			int pkt_len = Math.min((Utility.toUnsigned(rx_data[2]) << 8) + Utility.toUnsigned(rx_data[3]), rx_data.length - 1);

			int modelID = 0;
			for (int i = offset; i < pkt_len; ) {

				// The type is read as a signed byte, which is why 0xf9, the type the request uses
				// for its command payload, appears as case -7. Each TLV is skipped by 2 plus its
				// unsigned length byte.
				int tlv_type = (int)rx_data[i];
				int tlv_len = Utility.toUnsigned(rx_data[i+1]);
				switch (tlv_type) {
				case 102:	// model ID
					if (i + 3 < rx_data.length) {
						modelID = (Utility.toUnsigned(rx_data[i + 2]) << 8) + Utility.toUnsigned(rx_data[i + 3]);
					}
					break;

				case -7:	// zwave parameters
					if (i + 3 >= rx_data.length) {
						break;
					}
					// Response code is big-endian in the two bytes after the TLV header.
					int responseCode = (Utility.toUnsigned(rx_data[i + 2]) << 8) + Utility.toUnsigned(rx_data[i + 3]);
					switch(responseCode) {
						// Layout for 211, relative to i: node index at i+9, capability through
						// node id at i+10..i+16, a 20-byte name at i+17..i+36, command count at
						// i+37, then 28-byte command blocks. With i = 6 the node id is rx_data[22]
						// and the first block starts at 44.
						case 211:	// node info with its command list
							if (i + 37 >= rx_data.length) {
								break;
							}
							zd = new ZwaveAllInfoData();

							single_data_node_index = Utility.toUnsigned(rx_data[i + 9]);

							zd.capability = single_data_capability = Utility.toUnsigned(rx_data[i + 10]);


							zd.security = single_data_security = Utility.toUnsigned(rx_data[i + 11]);
							zd.reserved = single_data_reserved = Utility.toUnsigned(rx_data[i + 12]);
							zd.basic = single_data_basic = Utility.toUnsigned(rx_data[i + 13]);
							zd.generic = single_data_generic = Utility.toUnsigned(rx_data[i + 14]);
							zd.specific = single_data_specific = Utility.toUnsigned(rx_data[i + 15]);
							zd.node_id = single_data_node_id = Utility.toUnsigned(rx_data[i + 16]);
							// This byte is also the first byte of the name field copied below, so
							// a nonzero value means a name is present.
							single_data_node_name_have_data = Utility.toUnsigned(rx_data[i + 17]);

							// The name keeps all 20 raw bytes, trailing zero bytes included,
							// decoded with the platform default charset.
							zd.node_name = single_data_node_name = new String(Arrays.copyOfRange(rx_data, i + 17, ( i + 37 ) ));

							zd.num_cmds = single_data_num_cmds = Utility.toUnsigned(rx_data[i + 37]);

							// Flags are computed first so the three grouped type flags can be
							// copied onto zd.
							parseGenericType(single_data_generic, single_data_specific);

							zd.support_notification_type = support_notification_type;
							zd.support_switch_type = support_switch_type;
							zd.support_sensor_type = support_sensor_type;

							if(single_data_num_cmds > 0){
								// Block j starts at i+38+28j with length, class and command bytes,
								// then 25 parameter bytes (i+41 to i+65). The loop ends early if a
								// block's first parameter byte would lie past the buffer.
								for (int j = 0; j < single_data_num_cmds && i + 41 + 28 * j < rx_data.length; j++) {
									single_cmdLen = Utility.toUnsigned(rx_data[i + 38 + 28 * j]);
									single_cmd_class = Utility.toUnsigned(rx_data[i + 39 + 28 * j]);
									single_cmd = Utility.toUnsigned(rx_data[i + 40 + 28 * j]);
									// The first parameter byte alone, which is also element 0 of
									// single_Parameters.
									single_Parameters_single = Utility.toUnsigned(rx_data[i + 41 + 28 * j]);
									single_Parameters = Arrays.copyOfRange(rx_data, i + 41 + 28 * j, ( i + 66 + 28 * j ) );

									zd.create_CmdStatus_obj(single_cmdLen, single_cmd_class, single_cmd, single_Parameters, zd.generic, zd.specific, zd.support_notification_type, routing_sensor_binary);
								}
							}

							break;
						// Layout for 200 is the 211 layout shifted by 8: node id at i+24, name at
						// i+25..i+44 and command count at i+45. This path sets the type name but
						// builds no zd.
						case 200:	// reply to the add node command
							if (i + 45 >= rx_data.length) {
								break;
							}
							if(NewHomeListPage.Debug_only) {
								for(int ii=0 ; ii<modelID && ii<rx_data.length ; ii++){
									Log.i("DevD", String.format("ii[%d] = 0x%x", ii, rx_data[ii]));
								}
							}
							single_data_node_index = Utility.toUnsigned(rx_data[i + 17]);

							single_data_capability = Utility.toUnsigned(rx_data[i + 18]);
							single_data_security = Utility.toUnsigned(rx_data[i + 19]);
							single_data_reserved = Utility.toUnsigned(rx_data[i + 20]);
							single_data_basic = Utility.toUnsigned(rx_data[i + 21]);
							single_data_generic = Utility.toUnsigned(rx_data[i + 22]);
							single_data_specific = Utility.toUnsigned(rx_data[i + 23]);
							single_data_node_id = Utility.toUnsigned(rx_data[i + 24]);
							single_data_node_name_have_data = Utility.toUnsigned(rx_data[i + 25]);

							single_data_node_name = new String(Arrays.copyOfRange(rx_data, i + 25, ( i + 45 ) ));
							single_data_num_cmds = Utility.toUnsigned(rx_data[i + 45]);

							parseSingleGenericType(single_data_generic, single_data_specific);

							// The naming dialog may not exist yet; when it does, its type line is
							// refreshed and the name field cleared.
							if(device_type_name != null){
								device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);
								node_name.setText("");
							}
							break;
					}

					break;
				}

				i += ( 2 + tlv_len );
			}

			Log.i(_TAG, "Parse zwave single data done!");

			return 0;
		}

		/**
		 * Uses the same header checks as Parse_zwave_single_data; TLVs 9 and 10 give the response
		 * code and failure reason, both defaulting to 1. A nonzero model ID (TLV 102) counts as
		 * success and forces both to 0. A reply with response 2, reason 4 and no model ID returns
		 * 4.
		 */
		int parseReply(byte[] rx_data) {
			int tpkt_id = (0xff & rx_data[0]);
			int tpkt_id1 = (0xff & rx_data[1]);

			if (tpkt_id != 0xab || tpkt_id1 != 0xcd) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rx_data[0], rx_data[1]));
				return -1;
			}

			int offset = 6;
			int msg_fmt_ver = rx_data[offset];

			if (1 != msg_fmt_ver) {
				Log.e(_TAG, String.format("message format version %d incorrect", msg_fmt_ver));
				return -2;
			}
			int msgtype = Utility.toUnsigned(rx_data[5]);
			if (msgtype != 254) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", rx_data[5], 254));
				return -3;
			}

			int pkt_len = Math.min((Utility.toUnsigned(rx_data[2]) << 8) + Utility.toUnsigned(rx_data[3]), rx_data.length - 1);

			if (NewHomeListPage.Debug_only) {
				for (int i = 0; i < pkt_len; i++) {
					Log.i(_TAG, String.format("data [%d] = 0x%x", i, rx_data[i]));
				}
			}
			int modelID = 0;
			int responseCode = 1, failedReason = 1;
			for (int i = offset; i < pkt_len; ) {

				int tlv_type = (int)rx_data[i];
				int tlv_len = Utility.toUnsigned(rx_data[i+1]);
				switch (tlv_type) {
				case 10:	//failed reason
					if (i + 2 < rx_data.length) {
						failedReason = rx_data[i + 2];
					}
					break;
				case 9:	//response code
					if (i + 2 < rx_data.length) {
						responseCode = rx_data[i + 2];
					}
					break;
				case 102:	// model ID
					if (i + 3 < rx_data.length) {
						modelID = (Utility.toUnsigned(rx_data[i + 2]) << 8) + Utility.toUnsigned(rx_data[i + 3]);
					}
					break;
				}

				i += ( 2 + tlv_len );
			}

			if (modelID != 0) {
				responseCode = 0;	// success
				failedReason = 0;
			}

			Log.d(_TAG, "Parse done!");

			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", responseCode));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
		}

		/**
		 * Picks the display name for a generic/specific pair; for many generic types the specific
		 * value does not change the result. A generic type with no case, or generic 0x06 with a
		 * specific other than 1-3, leaves the previous name in place.
		 */
		void parseSingleGenericType(int gt, int st){

			switch(gt){
			case 0x01:
				if(st == 0x01 || st == 0x02 || st == 0x03 || st == 0x04 || st == 0x06){
					single_support_device_name  = getResources().getString(R.string.zwave_specific_remote_control);
				}else{
					single_support_device_name  = getResources().getString(R.string.zwave_specific_remote_control);
				}
				break;
			case 0x02:
				switch(st){
				case 0x01:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_central_controller);
					break;
				case 0x02:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_scene_controller);
					break;
				case 0x03:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_installer_tool);
					break;
				case 0x04:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_set_top_box_device);
					break;
				case 0x05:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_sub_system_controller_device);
					break;
				case 0x06:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_tv_device);
					break;
				case 0x07:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_gatewary_device);
					break;
				default:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_central_controller);
				}
				break;
			case 0x03:
				if(st == 0x04 || st == 0x11){
					single_support_device_name  = getResources().getString(R.string.zwave_specific_satellite_receiver);
				}else if(st == 0x12){
					single_support_device_name  = getResources().getString(R.string.zwave_specific_door_bell);
				}else{
					single_support_device_name  = getResources().getString(R.string.zwave_specific_satellite_receiver);
				}
				break;
			case 0x04:
				if(st == 0x01){
					single_support_device_name  = getResources().getString(R.string.zwave_specific_display_device);
				}else{
					single_support_device_name  = getResources().getString(R.string.zwave_specific_display_device);
				}
				break;
			case 0x05:
				single_support_device_name  = getResources().getString(R.string.zwave_specific_secure_extender);
				break;
			case 0x06:
				switch(st){
				case 0x01:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_general_appliance);
					break;
				case 0x02:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_kitchen_appliance);
					break;
				case 0x03:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_laundry_appliance);
					break;
				}
				break;
			case 0x07:
				single_support_device_name  = getResources().getString(R.string.zwave_specific_notification_sensor);
				break;
			case 0x08:
				switch(st){
				case 0x01:
				case 0x02:
				case 0x03:
				case 0x04:
				case 0x05:
				case 0x06:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_thermostat);
					break;
				default:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_thermostat);
				}

				break;
			case 0x09:
				single_support_device_name  = getResources().getString(R.string.zwave_specific_window_covering);
				break;

			case 0x10:
				switch(st){
				case 0x01:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_on_off_power_switch);
					break;
				case 0x02:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_color_tunable_binary);
					break;
				case 0x03:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_binary_scene_switch);
					break;
				case 0x04:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_power_strip_device);
					break;
				case 0x05:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_siren_device);
					break;
				case 0x06:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_open_close_device);
					break;
				default:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_on_off_power_switch);
				}
				break;

			case 0x0f:
				if(st == 0x01){
					single_support_device_name  = getResources().getString(R.string.zwave_specific_repeater_slave);
				}else{
					single_support_device_name  = getResources().getString(R.string.zwave_specific_repeater_slave);
				}
				break;

			case 0x11:
				switch(st){
				case 0x01:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_light_dimmer);
					break;
				case 0x02:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
					break;
				case 0x03:
				case 0x05:
				case 0x06:
				case 0x07:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_motor_control);
					break;
				case 0x04:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
					break;
				case 0x08:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_fan_switch);
					break;
				default:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_motor_control);
				}
				break;

			case 0x12:
				if(st == 0x01 || st == 0x02 || st == 0x03 || st == 0x04){
					single_support_device_name  = getResources().getString(R.string.zwave_specific_remote_switch);
				}else{
					single_support_device_name  = getResources().getString(R.string.zwave_specific_remote_switch);
				}
				break;

			case 0x13:
				if(st == 0x01 || st == 0x02){
					single_support_device_name  = getResources().getString(R.string.zwave_specific_toggle_switch);
				}else{
					single_support_device_name  = getResources().getString(R.string.zwave_specific_toggle_switch);
				}
				break;

			case 0x15:
				single_support_device_name  = getResources().getString(R.string.zwave_specific_zip);
				break;

			case 0x16:
				single_support_device_name  = getResources().getString(R.string.zwave_specific_residential_HRV);
				break;

			case 0x17:
				single_support_device_name  = getResources().getString(R.string.zwave_specific_security_panel);
				break;

			case 0x18:
				single_support_device_name  = getResources().getString(R.string.zwave_specific_wall_controller);
				break;

			// Specific 0x01 gives the routing binary sensor name; any other specific gives the
			// plain binary sensor name.
			case 0x20:
				if(st == 0x01){
					single_support_device_name  = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
				}else if(st == 0x20){
					single_support_device_name  = getResources().getString(R.string.zwave_specific_sensor_binary);
				}else{
					single_support_device_name  = getResources().getString(R.string.zwave_specific_sensor_binary);
				}
				break;

			case 0x21:
				single_support_device_name  = getResources().getString(R.string.zwave_specific_sensor_multilevel);
				break;

			case 0x30:
				single_support_device_name  = getResources().getString(R.string.zwave_specific_meter_pulse);
				break;

			case 0x31:
				if(st == 0x01 || st == 0x02 || st == 0x03){
					single_support_device_name  = getResources().getString(R.string.zwave_specific_meter);
				}else{
					single_support_device_name  = getResources().getString(R.string.zwave_specific_meter);
				}
				break;

			case 0x40:
				switch(st){
				case 0x01:
				case 0x02:
				case 0x03:
				case 0x04:
				case 0x05:
				case 0x06:
				case 0x07:
				case 0x08:
				case 0x09:
				case 0x0a:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_door_lock);
					break;
				default:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_door_lock);
				}
				break;
			case 0x50:
				single_support_device_name  = getResources().getString(R.string.zwave_specific_energy_production);
				break;
			case 0xa1:
				switch(st){
				case 0x01:
				case 0x02:
				case 0x03:
				case 0x04:
				case 0x05:
				case 0x0b:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
					break;
				case 0x06:
				case 0x07:
				case 0x08:
				case 0x09:
				case 0x0a:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_smoke_sensor);
					break;
				default:
					single_support_device_name  = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
				}
				break;
			case 0xff:
				single_support_device_name  = getResources().getString(R.string.zwave_specific_non_interoperable);
				break;
			}
		}

		@Override
		protected byte[] doInBackground(String... params) {
			// Builds the request, sends it once and waits for one reply. It returns the whole 64
			// KiB buffer, or null on a timeout, a socket error, or a socket closed from the UI
			// thread.
			byte[] retData = null;
			DatagramSocket localSock = null;

			String iotcID = params[0];

			try {
				is_setting = true;
				localSock = new DatagramSocket();
				// Publishing the socket lets UI cancel paths close it, which ends the blocking
				// receive early.
				sock = localSock;


        // The longer wait applies only to the S2 add request itself; other commands sent in S2
        // mode use 74000 ms.
        if (!(isS2Adding && send_zwave_type == S2_ADDING)) {
          localSock.setSoTimeout(74000);
        } else {
          localSock.setSoTimeout(99000);
        }
				// Header: magic 0xab 0xcd, two size bytes patched below, then a version byte;
				// after it come the message code, the TLVs written by add2 and tail byte 0xfe.
				ByteArrayList.list = new ArrayList<Byte>();

				ByteArrayList.list.add((byte) 0xab);
				ByteArrayList.list.add((byte) 0xcd);

				ByteArrayList.list.add((byte) 0x00); // pkt size
				ByteArrayList.list.add((byte) 0x00);

				ByteArrayList.list.add((byte) 0x02); // msg_ver

				ByteArrayList.add2(0xFD);// msg code
				ByteArrayList.add2(0x01, channel_number,
					1);// channelID
				ByteArrayList.add2(0x02, iotcID);// iotcID
				ByteArrayList.add2(0x0e, Admin_data[0]); // account
				ByteArrayList.add2(0x0f, Admin_data[1]);// password
				ByteArrayList.add2(0xf8, req_type, req_type.length);
				ByteArrayList.add2(0xf9, send_cmd_data, send_cmd_data.length);
				ByteArrayList.add2(0x103, Boolean.TRUE);
				ByteArrayList.list.add((byte) 0xfe);// tail_code

				// The size excludes the four bytes before the version byte, so a 120-byte packet
				// writes 116 as 0x00 0x74.
				int length = ByteArrayList.list.size();
				int pktSize = length-4;
				ByteArrayList.list.set(2, (byte) (pktSize >> 8));//pkt_size
				ByteArrayList.list.set(3, (byte) (pktSize & 0xff));


				byte[] out = ByteArrayList.getByteArray();

        // S2 add replaces the whole packet with one built by ZwaveRequestDataFactory from the
        // camera id, credentials and s2Code; length follows the new array.
        if (isS2Adding && send_zwave_type == S2_ADDING) {
          out = ZwaveRequestDataFactory.getS2AddDeviceRequest(cd.camId, cd.save_account, cd.save_password, s2Code);

          length = out.length;
          Log.i("DevBTest", "doInBackground: is S2 add package");
        }

        try {
					// The request goes over UDP to the loopback address, port 6037.
					InetAddress serverAddr = InetAddress.getByName("127.0.0.1");

					DatagramPacket outPacket = new DatagramPacket(out, length, serverAddr, 6037);

					try {
						localSock.send(outPacket);

						byte[] buf = new byte[65536];
						DatagramPacket inPacket = new DatagramPacket(buf, 65536);
						// Blocks until one datagram arrives, the timeout passes, or another thread
						// closes the socket.
						localSock.receive(inPacket);

						localSock.close();
						// The shared field is cleared only if no newer request has replaced it, so
						// a later task's socket stays reachable for cancelling.
						if (sock == localSock) {
							sock = null;
						}
						localSock = null;

						// The full buffer is returned, not just the received length; the parsers
						// rely on the size field in the header.
						retData = buf;
					} catch(InterruptedIOException iie) {
						// A receive timeout is an InterruptedIOException (SocketTimeoutException),
						// so retData stays null and onPostExecute treats it as no reply.
						Log.e(_TAG, "b sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				} catch(UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}

				} catch(SocketException se) {
						Log.e(_TAG, "SocketException = " + se.toString());
				} finally {
					Log.e("DevB", "Add device sock 6037 close");
					// Closes the socket on every path where it was not already closed after a
					// successful receive.
					if (localSock != null) {
						localSock.close();
					}

				}

				return retData;
			}

			@Override
			protected void onPostExecute(byte[] rxMsg) {
        // Skips all handling once the page is finishing or detached from its activity.
        if (isFinishing()) {
          return;
        }
				if (getActivity() == null) {
					return;
				}

        // Any reply, or null, cancels the pending add timeout and closes the waiting dialog.
        if(handler != null) {
          handler.removeCallbacksAndMessages(null);
        }

        if(alertDialogWaiting != null && alertDialogWaiting.isShowing()){
          alertDialogWaiting.dismiss();
        }

				if(rxMsg == null) {
					Log.i("DevCDebug", "onPostExecute: rxMsg = null");
					try {

						// No reply to an add request (0 or 1) goes through code 3, which sends
						// stop and shows the timeout dialog. For other commands, a null reply maps
						// to code 0, which selete_show_dialog_type shows as the getting-failed
						// dialog, unless the user cancelled.
						if ((send_zwave_type == 0) || (send_zwave_type == 1)) {

							selete_show_dialog_type(send_zwave_type, 3);
						} else {
              if(!isCancel) {
                selete_show_dialog_type(send_zwave_type, 0);
              }
						}

					} catch (WindowManager.BadTokenException e) {
					}
				} else  {
					// CameraFailReasonParseData supplies the response code and failure reason;
					// both must be 0 for the success branch.
					CameraFailReasonParseData cfrpd = new CameraFailReasonParseData(rxMsg);

					Log.e(_TAG, "failedReason = " + cfrpd.failReason + ", send_zwave_type = " + send_zwave_type);
					if (cfrpd.failReason == 0 && cfrpd.responseCode == 0) {

            // Success chain: add (0 or S2) opens naming, rename (2) triggers a full refresh (5),
            // the refresh triggers the single-node query (51), and 51 closes the page once the
            // named device has commands or the retries run out.
            if (send_zwave_type == 0 || send_zwave_type == S2_ADDING) {
							if (handler != null) {
								handler.removeCallbacksAndMessages(null);
							}
							Parse_zwave_single_data(rxMsg);
							boolean showNameDialog = true;
							// A node that already reports a name gets an alert showing it, and its
							// OK moves to the failure page instead of opening naming.
							if(single_data_node_name_have_data != 0) {
								String celarNameErrorMsg = getResources().getString(R.string.setting_node_name_alarm) + " " + single_data_node_name;
								AlertCustomDialog accadd = new AlertCustomDialog(getActivity());
								accadd.setTitle(celarNameErrorMsg)
										.setCancelable(false)
										.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
											mViewPager.setCurrentItem(2);
										}).create().show();
								showNameDialog = false;
							}

							if(!getActivity().isFinishing() && showNameDialog){

								createDialog(Change_NODE_NAME).show();
							}
						} else if (send_zwave_type == 2) {
							if (handler != null) {
								handler.removeCallbacksAndMessages(null);
							}
							send_zwave_cmd(5);


						} else if (send_zwave_type == 5) {
              // The refresh reply goes to the view model with true; the single-node reply below
              // goes with false.
              viewModel.initDevice(rxMsg, true);

							send_zwave_cmd(51);
						} else if(send_zwave_type == 51){

              viewModel.initDevice(rxMsg, false);

              // checkHasCmds looks for the device by the name chosen in the naming dialog; while
              // it finds none and retries remain, command 5 is re-sent after 3 s and the 5 then 51
              // round repeats.
              if (!viewModel.checkHasCmds(addedDeviceName)) {
                if(retryCount != 0) {
                  new Handler().postDelayed(() -> {
                      retryCount--;
                      send_zwave_cmd(5);
                    },3000);

                } else {
                  // Once the retries are used up, the page still closes with RESULT_OK, the same
                  // as when commands were found.
                  new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      dismissAllLoadingDialog();
                      setResult(Activity.RESULT_OK);
                      finish();
                    }
                  },100);
                }

              } else {
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    dismissAllLoadingDialog();
                    setResult(Activity.RESULT_OK);
                    finish();
                  }
                },100);
              }
						} else if (send_zwave_type == 88) {
              // The reply to the stop command needs no further handling.
              Log.i("DevCDebug", "onPostExecute: 88 back");
						}
					} else {
					    Log.i("DevCDebug", "onPostExecute: failreason != 0");
						try {
							// The reply's failure code chooses the dialog; the isDestroyed check
							// avoids showing it on a destroyed activity.
							if (!getActivity().isDestroyed()) {
								selete_show_dialog_type(send_zwave_type, cfrpd.failReason);
							}
						} catch (IllegalStateException ex) {
						}
					}
				}
			}

		}

	// Sets the support flags for the given generic / specific device class
	void parseGenericType(int gt, int st){

		// Every flag is reset first so one from an earlier node cannot carry over. The generic
		// type then sets its own flag; 0x10-0x13 also set support_switch_type, and 0x07, 0x20,
		// 0x21 and 0xa1 set support_sensor_type. Generic 0x11 with specific 0x05 sets
		// support_switch_type and support_motor_control.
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

                switch(gt){
					case 0x01:
							support_remote_control = 1;
							break;
					case 0x02:
							switch(st){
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
					        if(st == 0x04 || st == 0x11){
			                    support_satellite_receiver = 1;
							}else if(st == 0x12){
							            support_door_bell = 1;
							}else{
								        support_satellite_receiver = 1;
							}
							break;
					case 0x04:
							if(st == 0x01){
					    			support_display_device = 1;
							}else{
					    			support_display_device = 1;
							}
							break;
					case 0x05:
							support_secure_extender = 1;
							break;
					// Specifics outside 1-3 leave every appliance flag at -1.
					case 0x06:
                            switch(st){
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
							support_sensor_type = 1;
							support_notification_type = 1;
							break;
					case 0x08:
							switch(st){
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

					// Specifics 0x06-0x0a mark a smoke sensor; all other specifics, unlisted ones
					// included, mark support_sensor.
					case 0xa1:
							support_sensor_type = 1;
							switch(st){
									case 0x01:
									case 0x02:
									case 0x03:
									case 0x04:
									case 0x05:
									case 0x0b:
											support_sensor = 1;
											break;
									case 0x06:
									case 0x07:
									case 0x08:
									case 0x09:
									case 0x0a:
											support_smoke_sensor = 1;
											break;
									default:
											support_sensor = 1;
											break;

							}
							break;
					case 0x10:
					        support_switch_type = 1;
							switch(st){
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

					case 0x0f:
							if(st == 0x01){
							        support_repeater_slave = 1;
							}else{
							        support_repeater_slave = 1;
							}
							break;
					case 0x11:
					        support_switch_type = 1;
							switch(st){
							        case 0x01:
									        support_light_dimmer = 1;
											break;
									case 0x02:
									        support_color_tunable_multilevel = 1;
											break;
							        case 0x03:
									        support_motor_control = 1;
											break;
							        case 0x04:
									        support_multilevel_scene_switch = 1;
											break;
							        case 0x05:
									        support_motor_control = 1;
									        break;
							        case 0x06:
									        support_motor_control = 1;
									        break;
							        case 0x07:
									        support_motor_control = 1;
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
							if(st == 0x01 || st == 0x02 || st == 0x03 || st == 0x04){
							        support_remote_switch = 1;
							}else{
							        support_remote_switch = 1;
							}
							break;

			        case 0x13:
					        support_switch_type = 1;
							if(st == 0x01 || st == 0x02){
							        support_toggle_switch = 1;
							}else{
							        support_toggle_switch = 1;
							}
		    				break;

					case 0x15:
							support_zip = 1;
							break;

			        case 0x16:
					        support_residential_HRV = 1;
							break;
								// Security Panel
					case 0x17:
							support_security_panel = 1;
							break;

					case 0x18:
							support_wall_controller = 1;
							break;

					case 0x21:
							support_sensor_type = 1;
							support_sensor = 1;
							break;

			        case 0x31:
					        support_meter = 1;
							break;


					case 0x20:
							support_sensor_type = 1;
							if(st == 0x01){
									routing_sensor_binary = 1;
							}else if (st == 0x20) {
									sensor_binary = 1;
							} else {
									sensor_binary = 1;
							}
							break;

					case 0xff:
							support_non_interoperable = 1;
							break;

					case 0x40:
							switch(st){
							        case 0x01:
									        support_door_lock = 1;
									        break;
							        case 0x02:
									        support_door_lock = 1;
									        break;
							        case 0x03:
									        support_door_lock = 1;
									        break;
							        case 0x04:
									        support_door_lock = 1;
									        break;
							        case 0x05:
									        support_door_lock = 1;
									        break;
							        case 0x06:
									        support_door_lock = 1;
									        break;
							        case 0x07:
									        support_door_lock = 1;
									        break;
							        case 0x08:
									        support_door_lock = 1;
									        break;
							        case 0x09:
									        support_door_lock = 1;
									        break;
							        case 0x0a:
									        support_door_lock = 1;
									        break;

									default :
											support_door_lock = 1;
									        break;
							}
							break;

			        case 0x30:
							support_meter_pulse = 1;
							break;

			        case 0x50:
							support_energy_production = 1;
							break;
        }
	}


	/**
	 * Chooses the payload and request type for command number no, records it in send_zwave_type,
	 * and starts one background task on the thread pool, so a stop request can run while an
	 * earlier receive still waits. Numbers: 0 or 1 add, 2 rename, 5 refresh, 51 single node, 88
	 * stop; any other number keeps the previous payload and request type.
	 */
	public void send_zwave_cmd(int no){
		// Restores the credentials from Admin_data; the S2 request reads them from cd.
		cd.save_account = Admin_data[0];
		cd.save_password = Admin_data[1];
		Log.i("DevCDebug", "send_zwave_cmd: no = " + no);

		switch (no) {
		case 0:
		case S2_ADDING:		// S2 add
			send_cmd_data = ADD_NODE_DATA;
			req_type = req_set_type;

			break;
		// set node name, send_cmd_data is prepared by the naming dialog
		case 2:
			req_type = req_set_type;

			break;
		//重新整理
		case 5:
			send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
			req_type = req_get_type;

			break;
		//單一設備
		case 51:
			send_cmd_data = GET_SECOND_NODE_ALL_INFO;
			req_type = req_get_type;

			break;
		//停止新增
		case 88:
			send_cmd_data = STOP_ADD_NODE_DATA;
			req_type = req_set_type;

			break;
		}

		send_zwave_type = no;

		// cd.camId is the only task parameter and becomes the iotcID TLV.
		zwave_binery_on_off zwave_on_off = new zwave_binery_on_off();
		String[] param = new String[1];
		param[0] = cd.camId;
		zwave_on_off.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
	}

	/**
	 * Scans the Realm node list for the name given to the new device; the result comes from the
	 * last matching entry, or false when none matches.
	 */
	private boolean checkNewDeviceHasCmd(){

		boolean hasCMD = false;

		for (ZwaveAllInfoData currentInfoData : zData_get.ZwaveAllInfoDataArray){

		  	if(currentInfoData.node_name.equals(addedDeviceName)){
		  		if(currentInfoData.cmd_Status_list.size() != 0){
		  			hasCMD = true;
		  		} else {
		  			hasCMD = false;
		  		}
			}
		}

		Log.i("DevCDebug", "checkNewDeviceHasCmd: result = " + hasCMD);
		return hasCMD;
	}

	private AlertCustomDialog createDialog(int id) {

		// Builds and returns the dialog for id without showing it; ids without a case return null.
		switch(id) {
		case Change_NODE_NAME:

			// Naming dialog: EditTextLimitWatcher is given 20, and OK checks the encoded name
			// before building the rename command. Each rejection shows a message whose OK builds a
			// fresh naming dialog.
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.zwave_change_node_name, null);
			node_name = (EditText)view.findViewById(R.id.node_name);
			node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			node_name.addTextChangedListener(new EditTextLimitWatcher(getActivity(), 20, node_name));
			device_type_name = (TextView)view.findViewById(R.id.support_type_name_txt);
			device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);

			return new AlertCustomDialog(getActivity())
            .setTitle(getResources().getString(R.string.the_device_is_included_please_name_the_device))
            .setView(view)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, (dialogInterface, which) ->{

				get_node_name = node_name.getText().toString();

				byte[] get_node_to_byte = StringUtils.encodeNamebyGSSc(get_node_name);
				get_node_name_len = get_node_to_byte.length;

				// Duplicate names are checked first through the view model, then empty, blank or
				// one-byte names, then names over 20 encoded bytes.
				if(viewModel.checkHasTheSameDeviceName(get_node_name)) {
          AlertCustomDialog alertDialogZwaveHasTheSameDeviceName = new AlertCustomDialog(getActivity());
          alertDialogZwaveHasTheSameDeviceName
              .setCancelable(false)
              .setTitle(R.string.device_name_can_not_be_the_same)
              .setPositiveButton(R.string.ok, (innerDialog, q) ->{
                AlertCustomDialog ad1 = createDialog(Change_NODE_NAME);
                ad1.show();
              }).create().show();
        } else if(1 == get_node_name_len || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")){
					AlertCustomDialog acc = new AlertCustomDialog(getActivity());
					acc.setCancelable(false)
              .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
							.setPositiveButton(R.string.ok,(innerDialog, i1) ->{
								AlertCustomDialog ad1 = createDialog(Change_NODE_NAME);
								ad1.show();
							}).create().show();
				}else if(20 < get_node_name_len){

					createDialog(MODIFY_NODE_NAME_DIALOG).show();

				}else {
					// Rename payload: the add command's eight-element header shape, with element 3
					// set to 4 plus the name length and element 7 set to the node id from the add
					// reply, followed by the name bytes. A name encoding to 6 bytes gives a
					// 14-element array with element 3 equal to 10.
					send_cmd_data = new int[8 + get_node_name_len];

					send_cmd_data[0] = 0;
					send_cmd_data[1] = 0xd1;
					send_cmd_data[2] = 0;
					send_cmd_data[3] = 4 + get_node_name_len;
					send_cmd_data[4] = 0;
					send_cmd_data[5] = 0;
					send_cmd_data[6] = 0;
					send_cmd_data[7] = single_data_node_id;

					byte[] get_para_for_zwave_data_set_name = StringUtils.encodeNamebyGSSc(get_node_name);

					for(int i = 8, j = 0, sum_len_zwave_com = 8 + get_node_name_len; i < sum_len_zwave_com; i++, j++){
						send_cmd_data[i] = get_para_for_zwave_data_set_name[j];
					}

					try {
            showLoadingDialog();
            // The rename is posted 500 ms later on a new handler; addedDeviceName is set just
            // before command 2 so the later checks look for this name.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                addedDeviceName = get_node_name;
                send_zwave_cmd(2);
              }
            },500);
					} catch (NullPointerException ex) {
            Log.i(_TAG, ex.toString());
					} catch (IllegalArgumentException ex) {
            Log.i(_TAG, ex.toString());
					} catch (WindowManager.BadTokenException ex) {
            Log.i(_TAG, ex.toString());
					}

				}
			}).setCancelButtonGone().create();

		case Time_Out:

			return new AlertCustomDialog(getActivity())
            .setCancelable(false)
			.setTitle(R.string.zwave_time_out)
			.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
			  // OK on the timeout dialog moves to the failure page, where the user can retry or
			  // cancel.
			  mViewPager.setCurrentItem(2);
			})
                    .setCancelButtonGone()
                    .create();

		case OPERATION_FAILED:
			return new AlertCustomDialog(getActivity())
					.setTitle(R.string.zwave_operation_failed)
					.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
						// Operation failed clears pending posts and closes with result 42, like
						// the other failure dialogs.
						if(handler != null) {
							handler.removeCallbacksAndMessages(null);
						}
						setResult(42);
						finish();
					})
					.setCancelButtonGone()
					.create();

		case Authentication_dialog:
			break;

		case MODIFY_NODE_NAME_DIALOG:
				return new AlertCustomDialog(getActivity())
							.setTitle(R.string.nodeNameExceedsMaxLength)
							.setCancelable(false)
							.setPositiveButton(R.string.ok,(dialogInterface, i)->{
								AlertCustomDialog ac = createDialog(Change_NODE_NAME);
								ac.show();
							})
							.setCancelButtonGone()
							.create();

		case ADD_FAILED_DIALOG:
			String tempStr1 = getResources().getString(R.string.zwave_add_failed);
			// ADD_FAILED_DIALOG is created only for fail code 5, so fail_number is 5 here and the
			// controller-busy text is used.
			if( 5 == fail_number) {
				tempStr1 = getResources().getString(R.string.zwave_controller_busy);
			}

			return new AlertCustomDialog(getActivity())
							.setCancelable(false)
							.setTitle(tempStr1)
							.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                if(handler != null) {
                  handler.removeCallbacksAndMessages(null);
                }
								setResult(42);
								finish();
							})
							.setCancelButtonGone()
							.create();

		case REMOVE_FAILED_DIALOG:
			String tempStr2 = getResources().getString(R.string.zwave_remove_failed);
			if( 5 == fail_number) {
				tempStr2 = getResources().getString(R.string.zwave_controller_busy);
			}

			return new AlertCustomDialog(getActivity())
					.setTitle(tempStr2)
					.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            // This dialog only clears pending posts; it neither sets a result nor closes the page.
            if(handler != null) {
              handler.removeCallbacksAndMessages(null);
            }
          })
					.setCancelButtonGone()
					.create();

		case GETTING_FAILED_DIALOG:
			String tempStr3 = getResources().getString(R.string.get_zwave_info_failed);
			if( 5 == fail_number) {
				// Code 5 appends the conflicting-processing text in parentheses.
				tempStr3 = getResources().getString(R.string.get_zwave_info_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
			}

			return new AlertCustomDialog(getActivity())
					.setTitle(tempStr3)
					.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
						if(handler != null) {
							handler.removeCallbacksAndMessages(null);
						}
						setResult(42);
						finish();

					})
					.setCancelButtonGone()
					.create();

		case SETTING_FAILED_DIALOG:
			String tempStr4 = getResources().getString(R.string.set_zwave_failed);
			if( 5 == fail_number) {
				tempStr4 = getResources().getString(R.string.set_zwave_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
			}

			return new AlertCustomDialog(getActivity())
							.setTitle(tempStr4)
							.setPositiveButton(R.string.ok,(dialogInterface, i)-> {
                if(handler != null) {
                  handler.removeCallbacksAndMessages(null);
                }
								setResult(42);
								finish();
							})
							.setCancelButtonGone()
							.create();

		case ADD_NODE_MAX_ERROR:
			return new AlertCustomDialog(getActivity())
						.setTitle(R.string.zwave_exceeded_the_maximum_number_of_node)
						.setPositiveButton(R.string.ok,(dialogInterface, i)->{
              if(handler != null) {
                handler.removeCallbacksAndMessages(null);
              }
							setResult(42);
							finish();

						})
						.setCancelButtonGone()
						.create();

		case NODE_NOT_EXIST_ERROR:
			return new AlertCustomDialog(getActivity())
						.setTitle(R.string.zwave_not_exist)
						.setCancelable(false)
						.setPositiveButton(R.string.ok,(dialogInterface, i)->{
							// Node-not-exist closes with RESULT_OK rather than 42.
							setResult(Activity.RESULT_OK);
							finish();
						})
						.setCancelButtonGone()
						.create();
		}
				return null;
	}

	public void selete_show_dialog_type(int send_zwave_type, int fail_num){
		// Stores the code first because createDialog reads fail_number for its text. Mapping: 1
		// node limit, 2 operation failed, 3 and 29 stop adding plus timeout, 4 node missing, 5 a
		// dialog chosen by command, 23 and any other code getting-failed. Code 5 for command 2
		// shows SETTING_FAILED_DIALOG with the conflict note.
		Log.i(_TAG, String.format("show error msg -> cmd = %d, fail code = %d", send_zwave_type, fail_num));

		fail_number = fail_num;

		if(fail_num == 1) {
			createDialog(ADD_NODE_MAX_ERROR).show();

		} else if(fail_num == 0x02) {
			createDialog(OPERATION_FAILED).show();
		} else if(fail_num == 3){
			// 操作逾時

			send_zwave_cmd(88);
			AlertCustomDialog ad1 = createDialog(Time_Out);
			ad1.show();

		} else if (fail_num == 4){
			AlertCustomDialog ad1 = createDialog(NODE_NOT_EXIST_ERROR);
			ad1.show();
		}else if(fail_num == 5) {
			switch (send_zwave_type) {
				case 0:
								AlertCustomDialog ad1 = createDialog(ADD_FAILED_DIALOG);
								ad1.show();
								break;
				case 1:
								AlertCustomDialog ad2 = createDialog(ADD_FAILED_DIALOG);
								ad2.show();
								break;
				case 2:
								AlertCustomDialog ad3 = createDialog(SETTING_FAILED_DIALOG);
								ad3.show();
								break;
				case 5:
				case 51:
				case 0x13:
								AlertCustomDialog ad4 = createDialog(GETTING_FAILED_DIALOG);
								ad4.show();
								break;
				// Code 5 for an unlisted command shows no dialog.
				default:
								break;
			}

		} else if(fail_num == 23) {
			AlertCustomDialog ad = createDialog(GETTING_FAILED_DIALOG);
			ad.show();
		} else if(fail_num == 29) {

			send_zwave_cmd(88);

			AlertCustomDialog ad1 = createDialog(Time_Out);
			ad1.show();

		} else {
			AlertCustomDialog ad = createDialog(GETTING_FAILED_DIALOG);
			ad.show();
		}

	}

	public void noSoundFinish(){
		// Steps back one page, or on page 0 cancels posts, closes the socket, sends stop and
		// finishes. The first page's No button calls it, so it normally takes the stop branch.
		if(this.mViewPager.getCurrentItem() != 0){
		  this.mViewPager.setCurrentItem(this.mViewPager.getCurrentItem() - 1);
		}else{
            if(handler != null) {
              handler.removeCallbacksAndMessages(null);
            }
            if(sock != null){
                sock.close();
            }
            send_zwave_cmd(88);
			finish();
		}
	}

  /**
   * Handles the result from the remove-device page, which the failure page opens with request code
   * 35.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Both Activity.RESULT_OK and result 35 are passed up and close this page.
    if(requestCode == REQUEST_REMOVE_DEVICE || requestCode == 35){
      if(resultCode == Activity.RESULT_OK){
        setResult(resultCode);
        finish();
      }
      if(resultCode == 35){
        setResult(resultCode);
        finish();
      }
    }
  }

	/**
	 * Socket of the request in flight, shared between the background task and the UI cancel paths;
	 * null when no receive is waiting.
	 */
	private DatagramSocket sock = null;

	@Override
	public void onStop(){
    // Drops pending timeout and rename posts when the page stops; a request already in the
    // background still completes, and onPostExecute checks isFinishing and getActivity.
    if(handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
		super.onStop();
	}

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Clickable span for the failure hint: blue underlined text whose tap opens the remove-device
   * page with the same brand and model under request code 35.
   */
  class CustomizedClickableSpan extends ClickableSpan{
	    String text;
	    public CustomizedClickableSpan(String text) {
	        this.text = text;
	    }

	    @Override
	    public void updateDrawState(TextPaint ds) {
	        ds.setColor(Color.BLUE);
	        ds.setUnderlineText(true);
	    }


	      @Override
	    public void onClick(View widget) {
	          Bundle bundle = new Bundle();
          bundle.putString("selectBrand", selectBrand);
          bundle.putString("modelName", modelName);

          startFragmentForResult(R.id.rightFrameLayout, AllNewRemoveDeviceSettingFragment.newInstance(bundle), 35);
	      }

	}

	private String getDeviceStopStr(String brand, String device){
		// Reads mainObject[selectBrand][modelName]["add"] from the fields; a missing brand, model
		// or key is caught and yields an empty string, which onCreateView treats as no text.
		String str = "";
		try {

			JSONObject deviceObject = mainObject.getJSONObject(selectBrand);
			JSONObject a = deviceObject.getJSONObject(modelName);
			str = a.getString("add");

		} catch (JSONException e) {
			Log.e("DevA", "Json parsing error: " + e.getMessage());
		}
		return str;
	}

	private String getDeviceStepPicName(String brand, String device){
		String str = "";
		try {

			JSONObject deviceObject = mainObject.getJSONObject(brand);
			JSONObject a = deviceObject.getJSONObject(device);
			// Normalizes the file name into a resource name: "Door-Sensor 2.png" becomes
			// "door_sensor_2". replaceAll takes a regex, so the dot in ".png" matches any
			// character.
			str = a.getString("step2PicName").replaceAll("-", "_").replaceAll(" ", "_").replaceAll("/", "_").replaceAll(".png", "").toLowerCase();

		} catch (JSONException e) {
			Log.e("DevA", "Json parsing error: " + e.getMessage());
		}
		return str;
	}

  /**
   * Reads the raw JSON resource as UTF-8 in 1024-character chunks and returns it as one string.
   */
  public String loadJSONFromRaw() throws IOException {
    InputStream is = getResources().openRawResource(R.raw.myjsonfile);
    Writer writer = new StringWriter();
    char[] buffer = new char[1024];
    try {
      Reader reader = new BufferedReader(new InputStreamReader(is, UTF8));
      int n;
      while ((n = reader.read(buffer)) != -1) {
        writer.write(buffer, 0, n);
      }
    } catch (UnsupportedEncodingException uee) {
      uee.printStackTrace();
    } finally {
      is.close();
    }
    is.close();
    return writer.toString();
  }
}
