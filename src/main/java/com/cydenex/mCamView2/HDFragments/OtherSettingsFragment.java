/*
 * Settings menu for one camera or gateway. Once admin credentials are known, it asks a UDP
 * endpoint on port 6037 of the loopback address which features the device supports. It builds an
 * expandable list of groups from that reply, and tapping an item opens the matching settings
 * fragment or activity. Admin_data holds the account and password that the request packets and
 * most child bundles carry; it is filled from the stored camera record, the authentication dialog
 * or the account-settings result. Control runs from onCreateView to
 * GetOtherSettingsSupportinfoTask (after the authentication dialog when no usable credentials are
 * stored), then to showSupportType and child clicks; admin login and some admin items first run
 * GetCamerainfoTask and getOtherSettingsAdmin to check that the phone and the camera share a
 * network. Request packets start with 0xAB 0xCD, carry a length byte, version 1 and a message
 * type, then type-length-value fields, and end with 0xFE.
 */
package com.cydenex.mCamView2.HDFragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.Geofenceing.GeofenceingActivity;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.BackupRestore.BackupRestoreFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AccountSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AutoRebootFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AutoWifiRebootFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AwsRecordingSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.FWUpgradeFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.GWSensorSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.InformationFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.NasCloudSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.NetworkAdvanceFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.PrivacyModeSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.ScheduleDIDOFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.ScheduleEmailAlarmFragmentOld;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SdCardSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SpeakerAlarmFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SystemTimeSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.TimeLapseSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.WhiteLightFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.WiFiNetworkFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.WiredNetworkFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.ZwaveFrequencyFragment;
import com.cydenex.mCamView2.NetworkManager;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.OtherSettingsinformation;
import com.cydenex.mCamView2.OtherSettingsnetwork3G;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScheduleingListPageZ;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.UserManagement.UserManagementFragment;
import com.cydenex.mCamView2.ZwaveReset.ZwaveResetFragment;
import com.cydenex.mCamView2.lte.LTESettingFragment;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CleanCameraPushAsyncTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.TransGatewayDataDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsAdminLogData;
import com.cydenex.utility.OtherSettingsData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.OtherSettingsViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment hosting the settings list; as a click listener it handles only the camera-info row and
 * the info icon.
 */
public class OtherSettingsFragment extends SVFragment implements View.OnClickListener{

	private static final String _TAG = "OtherSettingsFragment";
	/**
	 * The only id createDialog accepts; any other id returns null.
	 */
	private static final int Authentication_dialog = 0; 
	/**
	 * Request code for both location permission requests; onRequestPermissionsResult matches on
	 * it.
	 */
	private final int MY_PERMISSIONS_REQUEST_ID = 1;
	private final int INFORMATION_ITEM = 0;
	private final int NETWORK_ITEM = INFORMATION_ITEM+1;
	private final int SCHEDULE_ITEM = NETWORK_ITEM+1;
	private final int ADMIN_ITEM = SCHEDULE_ITEM+1;
	private final int USER_MANAGEMENT_ITEM = ADMIN_ITEM+1;
	private final int GEOFENCEING_ITEM = USER_MANAGEMENT_ITEM+1;

	private final int WIRED_NETWORK = 0;
	private final int WIFI_NETWORK = 1;
	private final int ADVANCED_NETWORK = 2;
	private final int _3GPP_NETWORK = 3;
	private final int LTE_NETWORK = 4;

	private final int LOGIN_ITEM = 0;
	private final int LED_ITEM = LOGIN_ITEM+1;
	private final int DATE_ITEM = LED_ITEM+1;
	private final int RESET_ITEM = DATE_ITEM+1;
	private final int BACKUP_ITEM = RESET_ITEM + 1;
	private final int UPGRADE_ITEM = BACKUP_ITEM+1;
	private final int REBOOT_ITEM = UPGRADE_ITEM+1;

	/**
	 * Starts as the fragment arguments; backEvent and the dialog's cancel button replace it with
	 * the result bundle.
	 */
	Bundle bundle ;
	Bundle bundle_return ; 
	/**
	 * Titles of the top-level groups and, at the same positions, their child titles;
	 * showSupportType builds both, and the adapter and click listeners read them, so they must
	 * stay aligned position for position.
	 */
	private List<String> groups;
	private List<List<String>> children=null;

	ExpandableListView expandableListView;
	ExpandableListAdapter mAdapter;
	Context mContext;
	Typeface mFont;

	Button update_btn;
	String admin_account ;
	String admin_pw;
	/**
	 * [0] is the admin account and [1] the admin password. Filled from the stored record, the
	 * authentication dialog, the account-settings result or getOtherSettingsAdmin; every request
	 * packet and most child bundles read it, and a null [0] makes backEvent do nothing.
	 */
	String[] Admin_data = new String[2];

	ZwaveShareData shareData = ZwaveShareData.instance();

	/**
	 * Replaced on each successful camera-info reply; its currentIpAddr is compared with the
	 * phone's Wi-Fi address.
	 */
	OtherSettingsData osd_get = new OtherSettingsData();
	OtherSettingsAdminLogData osald;
	/**
	 * Camera address handed to AccountSettingFragment; stays "0" until GetCamerainfoTask finds the
	 * camera on the LAN.
	 */
	String camera_ip_addr = "0";
	/**
	 * Allows one silent retry of GetCamerainfoTask after a failure; the retry clears it, and
	 * onNetworkAvailable and a successful admin result set it again.
	 */
	boolean check_camera_info_again = true;
	ClearableEditText camName_et;
	ClearableEditText camID_et;
	ToggleButton online_tb;// push
	CameraData cd;
	SupportModelData smd;
	/**
	 * Camera password returned by AccountSettingFragment; backEvent copies it into cd.password
	 * when not null.
	 */
	String ipcam_pw;
	WifiManager wifiManager;
	WifiInfo wifiInfo;
	DhcpInfo dhcp;
	ArrayList<CameraData> subCameraList;
	TextView nowCamera;
	List<String> scheduleList=new ArrayList<String>();
	List<String> adminList=new ArrayList<String>();

	LinearLayout gatewayControlLayout;
	RelativeLayout nowCameraLayout;
	/**
	 * One radio button per sub camera of the gateway, rebuilt by selectChangeCameraDialog;
	 * camera_count is its length.
	 */
	RadioButton[] choose_d4_camera;
	CameraData select_d4_cd;
	int camera_count = 0;
	private AlertCustomDialog selectCameraDialog;

	/**
	 * Feature flags, 0 or 1, that showSupportType sets from the supported-model reply and the
	 * child bundles forward.
	 */
	int support_sd = 0;
	int support_dido = 0;
	int support_pir = 0;
	int support_speaker = 0;
	int support_wifi = 0;
	int support_3G = 0;
	int support_temp = 0;
	/**
	 * Passed to AppUtils.addFixedIp for the packets of the three tasks when needAddFixedIp is
	 * true; both are read once in onCreateView from the camera's stored option.
	 */
	int fixedIp;

	boolean isGateway = false;
	
	/**
	 * Request code for AccountSettingFragment; its value 1 is also the code used when opening the
	 * schedule list page, so both results reach the same onActivityResult case.
	 */
	final int REQUESTCODE_ADMIN = 1;
	/**
	 * True when the view model had a sub camera selected; it changes the title, the reboot
	 * message, the sensor item and what several child bundles receive.
	 */
	boolean isFromSubcam = false;
	OtherSettingsViewModel viewModel;
	/**
	 * Set before GetCamerainfoTask runs from the zwave reset or clean-push item, so
	 * gotoCurrentPage continues there instead of opening account settings; each is cleared when
	 * used and at every admin-group click.
	 */
	private boolean fromZwaveReset = false;
	private boolean fromCleanAllPush = false;
	/**
	 * 1 when bit 0x20 of function_bits[2] is set; see isSupportTimeLapse.
	 */
	int support_timelapse;
	boolean needAddFixedIp = false;

	/**
	 * Stores args as the fragment arguments; onCreateView reads them back through getArguments.
	 */
	public static OtherSettingsFragment newInstance(Bundle args) {
		OtherSettingsFragment f = new OtherSettingsFragment();
		f.setArguments(args);
		return f;
	}

	/**
	 * Posts the restore event, then lets backEvent set the result and finish; backEvent posts the
	 * same event again when Admin_data[0] is set.
	 */
	@Override
	public void onBackPressed() {
		sendBackEventByEventBus();
		backEvent();
		
		super.onBackPressed();
	}

	/**
	 * Sends GatewayMainPageActivity a restoreStatus message through the superclass's event-bus
	 * helper.
	 */
	private void sendBackEventByEventBus(){
		EventMessage eventMessage = new EventMessage(getClass().getName(), GatewayMainPageActivity.class.getName());
		eventMessage.putBoolean("restoreStatus", true);
		sendMessageByEventBus(eventMessage);
	}

	/**
	 * Wires the list, buttons and observers, chooses the camera record, then either loads support
	 * info with the stored credentials or asks for them; the list itself is filled later by
	 * showSupportType.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listtest, container, false);
		setSVFragmentView(view);
		ViewGroup viewGroup = view.findViewById(R.id.relayout);
		setupCustomTextFont(viewGroup);
		// Scoped to this fragment, so every call here uses the same view model instance.
		viewModel = new ViewModelProvider(this).get(OtherSettingsViewModel.class);

		gatewayControlLayout = (LinearLayout) findViewById(R.id.change_camera_layout);
		nowCameraLayout = (RelativeLayout) findViewById(R.id.nowCameraLayout);
		NewHomeListPage.skip_check_network = true;
		bundle = getArguments();
		// Reads the phone's Wi-Fi connection and DHCP data; GetCamerainfoTask reads them again
		// before comparing subnets.
		Context ctx = getActivity().getApplicationContext();
		WifiManager wifiManager =(WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();
		dhcp = wifiManager.getDhcpInfo();
		expandableListView = (ExpandableListView)findViewById(R.id.expandableListView);
		nowCamera = (TextView) findViewById(R.id.nowCamera);

		// A selected sub camera takes precedence over the current camera; isFromSubcam records
		// which one cd is.
		if(viewModel.getCheckHasSubCameraInfo()){
			cd = viewModel.getSelectSubCameraInfo();
			isFromSubcam = true;
		} else {
			cd = viewModel.getCurrentCameraDataFromRealm();
		}
		// A stored option above zero makes the camera-info, reboot and support-info tasks pass
		// their packets through AppUtils.addFixedIp with fixedIp.
		needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId)>0;
		fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);

		camName_et = (ClearableEditText) findViewById(R.id.cameraName_editText);
		// Caps the gateway name at 20 characters, the same limit the update button checks.
		camName_et.editText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), 20, camName_et.editText ));

		camID_et = (ClearableEditText) findViewById(R.id.camId_editText);
		update_btn = (Button) findViewById(R.id.update_btn);

		// isGateway decides whether the gateway controls, the push observer and the schedule group
		// appear.
		isGateway = CameraUtils.isSupportGateway(cd.model_id);
		final TextView title =(TextView)findViewById(R.id.textView1);
		// A sub camera keeps the layout's default title.
		if(!isFromSubcam) {
			if(cd.support_zwave != 1)
				title.setText(R.string.camera_other_settings);
			else
				title.setText(R.string.gatewaysettings);
		}
		support_timelapse = isSupportTimeLapse();

		RelativeLayout info_ll=(RelativeLayout)findViewById(R.id.camera_info_relativelayout);
		info_ll.setOnClickListener(this);
		final ImageView info_iv=(ImageView)findViewById(R.id.info_btn);
		info_iv.setOnClickListener(this);

		// Stored credentials count as usable only when an account is present and save_admin is
		// non-zero; otherwise the keyboard is forced up and the authentication dialog collects
		// them, and its OK button starts the same support task.
		Admin_data[0] = cd.save_account; // admin account
		Admin_data[1] = cd.save_password; // admin password

		if((Admin_data[0]!=null && !Admin_data[0].equals(""))&&(cd.save_admin != 0)){
			new GetOtherSettingsSupportinfoTask().execute(cd.camId);
			Log.i(_TAG, "Admin_data[0] not null ");
		}else {
			InputMethodManager imm =(InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
			createDialog(Authentication_dialog).show();
		}
		Button ok = (Button)findViewById(R.id.other_settings_back);
		ok.setSelected(true);
		// On tablets a gateway hides its back button and stops receiving back and key-down events
		// here.
		if (isGateway && SplashScreen.isTablet){
			ok.setVisibility(View.GONE);
			unregisterBackPressedEvent();
			unregisterKeyDownEvent();
		}
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backEvent();
			}

		});
		// Groups without children act as buttons: information, user management and geofence open
		// their screen and return true, so the list does not expand them; other groups return
		// false and expand normally. Titles are matched as strings because group positions shift
		// with the device type.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent,
										View v, int groupPosition, long id) {

				if(groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.other_information))){
					Bundle bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("admin_account", Admin_data[0]);
					bundle.putSerializable("admin_pw", Admin_data[1]);
					bundle.putSerializable("modleData", smd);
					startFragment(R.id.rightFrameLayout, InformationFragment.newInstance(bundle));
					// Collapses the groups at positions 1 to 3 so no list stays open beside the
					// opened screen.
					expandableListView.collapseGroup(1);
					expandableListView.collapseGroup(2);
					expandableListView.collapseGroup(3);
					return true;
				}else if(groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.other_setting_user_management))){
					Bundle bundle = new Bundle();
					UserManagementFragment userManagementFragment = UserManagementFragment.newInstance(bundle);
					startFragment(R.id.rightFrameLayout, userManagementFragment);
					expandableListView.collapseGroup(1);
					expandableListView.collapseGroup(2);
					expandableListView.collapseGroup(3);
					return true;
				}else if(groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.conmenu_get_geofence))){
					gotoGeofenceSetting();
					expandableListView.collapseGroup(1);
					expandableListView.collapseGroup(2);
					expandableListView.collapseGroup(3);
					return true;
				}

				return false;
			}

		});
		
		// Keeps at most one of the groups at positions 1 to 3 open at a time.
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				if(groupPosition==1){
					expandableListView.collapseGroup(2);
					expandableListView.collapseGroup(3);

				}else if(groupPosition==2){
					expandableListView.collapseGroup(1);
					expandableListView.collapseGroup(3);
					
				}else if(groupPosition==3){
					expandableListView.collapseGroup(1);
					expandableListView.collapseGroup(2);
				}
			}
		});
		
		
		/*
		 * setup ChildClickListener
		 */

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() 
		{
			// Routes a child tap by its group's title. Network items are matched by text, while
			// schedule and admin items are looked up in scheduleList or adminList by id. The
			// listener returns true after every tap, so the list treats each one as handled.
			@Override
			public boolean onChildClick(ExpandableListView parent, 
										View v,int groupPosition, 
										int childPosition,
										long id) {

				Log.e(_TAG,"gpos = "+groupPosition+", cpos = "+childPosition);
				if(groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.other_network))){
					
					String item_string = children.get(groupPosition).get(childPosition);
					// Wired network, and any text not matched below, fall through to
					// WiredNetworkFragment.
					if (!item_string.equals(getString(R.string.network_wired_network))) {
						if(item_string.equals(getString(R.string.network_wifiSecurity))){
							Bundle bundle  = new Bundle();
							bundle.putSerializable("CameraData" , cd);
							bundle.putSerializable("admin_account", Admin_data[0]);
							bundle.putSerializable("admin_pw", Admin_data[1]);
							startFragment(R.id.rightFrameLayout, WiFiNetworkFragment.newInstance(bundle));
							return true;
						}else if(item_string.equals(getString(R.string.network_3gSetting))){
							Intent intent = new Intent();
							intent.setClass(OtherSettingsFragment.this.getActivity(), OtherSettingsnetwork3G.class);
							Bundle bundle  = new Bundle();
							bundle.putSerializable("CameraData" , cd);
							bundle.putSerializable("admin_account", Admin_data[0]);
							bundle.putSerializable("admin_pw", Admin_data[1]);
							intent.putExtras(bundle);
							startActivity(intent);
							return true;
						}else if(item_string.equals(getString(R.string.network_advanced))){
							Bundle bundle = new Bundle();
							bundle.putSerializable("CameraData", cd );
							bundle.putSerializable("admin_account", Admin_data[0]);
							bundle.putSerializable("admin_pw", Admin_data[1]);
							startFragment(R.id.rightFrameLayout, NetworkAdvanceFragment.newInstance(bundle));
							return true;
						}else if(item_string.equals(getString(R.string.network_lte_setting))){
							Bundle bundle = new Bundle();
							bundle.putSerializable("CameraData", cd );
							bundle.putSerializable("admin_account", Admin_data[0]);
							bundle.putSerializable("admin_pw", Admin_data[1]);
							LTESettingFragment ltesf = LTESettingFragment.newInstance(bundle);
							startFragment(R.id.rightFrameLayout, ltesf);
							return true;
						}
					}
					// wired network, also used for any other item of this group
					Bundle bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("admin_account", Admin_data[0]);
					bundle.putSerializable("admin_pw", Admin_data[1]);
					startFragment(R.id.rightFrameLayout, WiredNetworkFragment.newInstance(bundle));
				} else if(groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.sensor_and_record))
						||groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.other_schedule))) {
					
					// The id comes from getChildId, which returns the child position, so it
					// indexes scheduleList directly. This holds only while scheduleList is the child list of
					// this group.
					if(scheduleList.get((int) id).equals(getString(R.string.schedule_Emailftp_alarm))){
						Log.e("ED167", scheduleList.get((int) id));
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd );
						bundle.putSerializable("SupportModelData", smd);
						bundle.putString("admin_account", Admin_data[0]);
						bundle.putString("admin_pw", Admin_data[1]);

						startFragment(R.id.rightFrameLayout, ScheduleEmailAlarmFragmentOld.newInstance(bundle));

					} else if(scheduleList.get((int) id).equals(getString(R.string.schedule_schedule_speaker_alarm)) ||
							scheduleList.get((int) id).equals(getString(R.string.doorbell_volume))){
						Log.e("ED167", scheduleList.get((int) id));
						// The speaker screen opens only when the support reply set
						// support_speaker; otherwise the tap does nothing.
						if(1 == support_speaker) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("CameraData", cd);
							bundle.putSerializable("admin_account", Admin_data[0]);
							bundle.putSerializable("SupportModelData", smd);
							bundle.putSerializable("admin_pw", Admin_data[1]);
							startFragment(R.id.rightFrameLayout, SpeakerAlarmFragment.newInstance(bundle));
						}
					} else if(scheduleList.get((int) id).equals(getString(R.string.schedule_dido_settings))) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						bundle.putSerializable("admin_account", Admin_data[0]);
						bundle.putSerializable("admin_pw", Admin_data[1]);

						startFragment(R.id.rightFrameLayout, ScheduleDIDOFragment.newInstance(bundle));
					} else if(scheduleList.get((int) id).equals(getString(R.string.nas))
							|| scheduleList.get((int) id).equals(getString(R.string.drop_box))
							|| scheduleList.get((int) id).equals(getString(R.string.schedule_nas_cloud)) ) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						bundle.putSerializable("admin_account", Admin_data[0]);
						bundle.putSerializable("admin_pw", Admin_data[1]);
						bundle.putSerializable("SupportModelData", smd);
						bundle.putSerializable("support_sd", support_sd);
						bundle.putSerializable("support_dido", support_dido);
						bundle.putSerializable("support_pir", support_pir);
						startFragment(R.id.rightFrameLayout, NasCloudSettingFragment.newInstance(bundle));
					} else if(scheduleList.get((int) id).equals(getString(R.string.aws_recording))) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						bundle.putSerializable("admin_account", Admin_data[0]);
						bundle.putSerializable("admin_pw", Admin_data[1]);

						startFragment(R.id.rightFrameLayout, AwsRecordingSettingFragment.newInstance(bundle));
					} else if(scheduleList.get((int) id).equals(getString(R.string.schedule_schedule_sdcard_record))) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						bundle.putSerializable("admin_account", Admin_data[0]);
						bundle.putSerializable("admin_pw", Admin_data[1]);
						startFragment(R.id.rightFrameLayout, SdCardSettingFragment.newInstance(bundle));
					} else if(scheduleList.get((int) id).equals(getString(R.string.time_lapse_title))) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						startFragment(R.id.rightFrameLayout, TimeLapseSettingFragment.newInstance(bundle));
					} else if (scheduleList.get((int) id).equals(getString(R.string.g2_privacy_mode_title))) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						startFragment(R.id.rightFrameLayout, PrivacyModeSettingFragment.newInstance(bundle));
					} else if (scheduleList.get((int) id).equals(getString(R.string.gateway_sensor)) ||
							scheduleList.get((int) id).equals(getString(R.string.sensor))) {
						// isFromSubcam is passed so the sensor screen knows whether cd is a sub
						// camera.
						Log.e("ED167", scheduleList.get((int) id));
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						bundle.putBoolean("isFromSubcam", isFromSubcam);
						startFragment(R.id.rightFrameLayout, GWSensorSettingFragment.newInstance(bundle));
					} else if (scheduleList.get((int) id).equals(getString(R.string.schedule_schedule))) {
						// Opened for a result with request code 1, which onActivityResult shares
						// with REQUESTCODE_ADMIN.
						Intent intent = new Intent();
						intent.setClass(OtherSettingsFragment.this.getActivity(), ScheduleingListPageZ.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						bundle.putSerializable("admin_account", Admin_data[0]);
						bundle.putSerializable("admin_pw", Admin_data[1]);
						bundle.putSerializable("support_sd", support_sd);
						bundle.putSerializable("support_dido", support_dido);
						bundle.putSerializable("support_pir", support_pir);
						bundle.putSerializable("support_temp", support_temp);
						bundle.putSerializable("SupportModelData", smd);
						intent.putExtras(bundle);
						startActivityForResult(intent, 1);
					} else if (scheduleList.get((int) id).equals(getString(R.string.auto_reboot))) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						startFragment(R.id.rightFrameLayout, AutoRebootFragment.newInstance(bundle));
					} else if (scheduleList.get((int) id).equals(getString(R.string.auto_wifi_reboot))) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						startFragment(R.id.rightFrameLayout, AutoWifiRebootFragment.newInstance(bundle));
					} else if (scheduleList.get((int) id).equals(getString(R.string.white_light))) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						startFragment(R.id.rightFrameLayout, WhiteLightFragment.newInstance(bundle));
					}

				} else if(groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.other_admin))){
					// Clears both follow-up flags so an unfinished earlier admin action cannot
					// redirect this one.
					fromZwaveReset = false;
					fromCleanAllPush = false;
					// On the LAN by the native check, account settings open at once; otherwise
					// GetCamerainfoTask checks the subnet and getOtherSettingsAdmin continues.
					// Both paths first refuse users without admin authority on cameras with user
					// management.
					if(adminList.get((int) id).equals(getString(R.string.admin_login))) {
						if (NativeGSSc.native_checkCameraIsInLan(cd.camId)){
							if (CameraUtils.isSupportUserManagement(cd) &&!AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
								ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
								return true;
							}

							Bundle bundle = new Bundle();
							bundle.putSerializable("CameraData", cd);
							bundle.putSerializable("admin_account", Admin_data[0]);
							bundle.putSerializable("admin_pw", Admin_data[1]);
							bundle.putString("camera_ip", camera_ip_addr);
							startFragmentForResult(R.id.rightFrameLayout, AccountSettingFragment.newInstance(bundle), REQUESTCODE_ADMIN);
						} else {
							if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
								ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
								return true;
							}
							new GetCamerainfoTask().execute(cd.camId);
						}
					} else if (adminList.get((int) id).equals(getString(R.string.status_led_control))) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						bundle.putSerializable("admin_account", Admin_data[0]);
						bundle.putSerializable("admin_pw", Admin_data[1]);
						startFragment(R.id.rightFrameLayout, LEDControlSettingFragment.newInstance(bundle));
					} else if (adminList.get((int) id).equals(getString(R.string.admin_date_time))) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						bundle.putSerializable("admin_account", Admin_data[0]);
						bundle.putSerializable("admin_pw", Admin_data[1]);
						bundle.putBoolean("isFromSubcam",isFromSubcam);
						startFragment(R.id.rightFrameLayout, SystemTimeSettingFragment.newInstance(bundle));
					} else if (adminList.get((int) id).equals(getString(R.string.othersetting_backup_restore))) {
						Bundle bundle = new Bundle();
						BackupRestoreFragment BackupRestoreFragment = com.cydenex.mCamView2.BackupRestore.BackupRestoreFragment.newInstance(bundle);
						startFragment(R.id.rightFrameLayout, BackupRestoreFragment);
					} else if (adminList.get((int) id).equals(getString(R.string.othersetting_zwave_frequency))){
                        Bundle bundle = new Bundle();
                        startFragment(R.id.rightFrameLayout, ZwaveFrequencyFragment.newInstance(bundle));
                    }
					else if(adminList.get((int) id).equals(getString(R.string.admin_upgrade))) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						bundle.putSerializable("admin_account", Admin_data[0]);
						bundle.putSerializable("admin_pw", Admin_data[1]);
						bundle.putSerializable("SupportModelData", smd);
						startFragment(R.id.rightFrameLayout, FWUpgradeFragment.newInstance(bundle));
					}
					else if(adminList.get((int) id).equals(getString(R.string.menu_reboot))) {
						startAskReboot();
					} else if (adminList.get((int) id).equals(getString(R.string.othersetting_zwave_reset))) {
						if (NativeGSSc.native_checkCameraIsInLan(cd.camId)){
							if (CameraUtils.isSupportUserManagement(cd)
									&& !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
								ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
								return true;
							}
							Bundle bundle = new Bundle();
							ZwaveResetFragment zwaveResetFragment = ZwaveResetFragment.newInstance(bundle);
							startFragment(R.id.rightFrameLayout, zwaveResetFragment);
						} else {
							if (CameraUtils.isSupportUserManagement(cd)
									&& !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
								ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
								return true;
							}
							fromZwaveReset = true;
							new GetCamerainfoTask().execute(cd.camId);
						}
					} else if (adminList.get((int) id).equals(getString(R.string.clean_all_camera_push))) {
						if (NativeGSSc.native_checkCameraIsInLan(cd.camId)){
							if (CameraUtils.isSupportUserManagement(cd)
									&& !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
								ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
								return true;
							}
							doCleanCameraPushEvent();
						} else {
							if (CameraUtils.isSupportUserManagement(cd)
									&& !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
								ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
								return true;
							}
							fromCleanAllPush = true;
							new GetCamerainfoTask().execute(cd.camId);
						}
					}
				}
				return true;
			}
		});

		// Only gateways observe push results, and only gateways show the online toggle that
		// changes push_trigger. On success cd.push_event takes the new value, so a second press of
		// update sends nothing more.
		if (isGateway){
			viewModel.setPushSuccessEvent.observe(this, eventResp -> {
				dismissLoadingDialog();
				if (eventResp.responseCode == 0) {
					cd.push_event = push_trigger;
					update_btn.setVisibility(View.INVISIBLE);
					sendToRefreshCameraData();
					Toast.makeText(getActivity(), R.string.success_update_push_setting, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), R.string.fail_update_push_setting, Toast.LENGTH_SHORT).show();
				}
			});
		}

		// Handles two independent changes: the push bits when push_trigger differs from the stored
		// value, sent through the view model after a network check, and the name when it was
		// edited. Each change hides the button only when it succeeds.
		update_btn.setOnClickListener(v -> {
			if (cd.push_event != push_trigger) {
				showLoadingDialog();
				NetworkManager networkManager = new NetworkManager(success -> {
					if (success) {
						viewModel.setPushEventToServer(cd, push_trigger);
					} else {
						// The failure dialog is posted to the main looper because it touches
						// views.
						new Handler(Looper.getMainLooper()).post(this::showNotInternet);
					}
				});
				networkManager.checkNetwork();
			}

			if (gatewayNameHasChanged) {
				String newCamName = camName_et.getText();
				// Checks run in order: empty, longer than 20 characters, then already used by
				// another camera, which also clears the field.
				if (newCamName.length() <= 0) {
					new MsgDialog(getActivity(), R.string.gatewaynamecannotbenull).Show();
				} else if (newCamName.length() > 20) {
					new MsgDialog(getActivity(), R.string.cameraNameExceedsMaxLength).Show();
				} else if (viewModel.checkCamNameIsSame(newCamName, cd.camId)) {
					new MsgDialog(getActivity(), R.string.camera_name_can_not_be_the_same).Show();
					camName_et.setText("");
				} else {
					// Stored through viewModel.updateCameraInfo; the flag is cleared so the next
					// press only rechecks the push bits.
					cd.name = newCamName;
					viewModel.updateCameraInfo(cd);
					update_btn.setVisibility(View.INVISIBLE);
					gatewayNameHasChanged = false;
					sendToRefreshCameraData();
					Toast.makeText(v.getContext(), R.string.editcam_update_camera_success, Toast.LENGTH_SHORT).show();
					InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(camName_et.getWindowToken(), 0);
				}
			}
		});

		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return view;
	}

	/**
	 * Asks for the camera's RTMP status before opening NasCloudSettingFragment, and refuses when
	 * the reply reports recording already on. Sends to the local host on port 6037 from a new
	 * thread, waits up to 50 seconds and handles the reply on the main thread.
	 */
	private void doCheckCloudAndNas(){
		new Thread(() -> {
			// try-with-resources closes the socket on every path, including the timeout.
			try (DatagramSocket sock = new DatagramSocket()) {
				byte[] send = ZwaveRequestDataFactory.getCameraRTMPStatus(cd.camId, cd.save_account, cd.save_password);
				InetAddress addr = InetAddress.getLocalHost();
				DatagramPacket out = new DatagramPacket(send, send.length, addr, 6037);
				sock.send(out);
				byte[] receData = new byte[1024];
				sock.setSoTimeout(50000);
				DatagramPacket in = new DatagramPacket(receData, receData.length);
				sock.receive(in);
				CameraFailReasonParseData rep = new CameraFailReasonParseData(receData);

				new Handler(Looper.getMainLooper()).post(() -> {
					if (rep.failReason == 0){
						boolean hasAwsRecording = false;
						GSScMessage msg = new GSScMessage(rep.rxMsg);
						// Looks for the first field of type 249, whose value is itself a
						// version-two TLV array; each sub-field of type 314 in it is read as an
						// int into awsRecording, and the outer loop stops after that first 249
						// field.
						for (TLV tlv : msg.getTlvs()) {
							if (tlv.getType() == 249){
								TLVArray subTLVs = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
								// the last recording state reported decides
								for (TLV subTLV : subTLVs){
									if (subTLV.getType() == 314){
										// ByteBuffer reads the first four bytes big-endian; e.g.
										// 00 00 00 01 gives 1 and sets hasAwsRecording.
										int awsRecording = ByteBuffer.wrap(subTLV.getBuffer()).getInt();
										hasAwsRecording = awsRecording != 0;
									}
								}
								break;
							}
						}

						if (hasAwsRecording){
							MsgDialog dialog = new MsgDialog(
									getActivity(),
									R.string.error,
									R.string.rtmpNasDropboxCanNotSetAtSameTime,
									false,
									R.string.ok,
									(dialog1, which) -> {}
							);
							dialog.Show();
							return;
						}

						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						bundle.putSerializable("admin_account", Admin_data[0]);
						bundle.putSerializable("admin_pw", Admin_data[1]);
						bundle.putSerializable("SupportModelData", smd);
						bundle.putSerializable("support_sd", support_sd);
						bundle.putSerializable("support_dido", support_dido);
						bundle.putSerializable("support_pir", support_pir);
						startFragment(R.id.rightFrameLayout, NasCloudSettingFragment.newInstance(bundle));
					} else {
						int errId;
						// Reasons 5, 4 and 26 get their own messages and any other code the
						// generic one; reason 26 reopens the authentication dialog, while the rest
						// close the screen.
						switch (rep.failReason){
							case 5:
								errId = R.string.get_settings_failed;
								break;
							case 4:
								errId = R.string.settings_updated_failed;
								break;
							case 26:
								errId = R.string.usernameerror;
								break;
							default:
								errId = R.string.getsettings_get_Other_settings_failed;
								break;
						}
						Log.e(_TAG, "Faield reason = "+rep.failReason + ". errId = "+ errId);

						MsgDialog dialog;
						if(rep.failReason == 26)//出错需要重新验证密码
						{
							dialog = new MsgDialog(
									getActivity(),
									R.string.error,
									errId,
									false,
									R.string.ok,
									(dialog1, button) ->
											createDialog(Authentication_dialog).show());
						} else
							dialog = new MsgDialog(
									getActivity(),
									R.string.error,
									errId,
									false,
									R.string.ok,
									(dialog12, button) -> finish());
						dialog.Show();
					}
				});
			} catch (IOException e) {
				// no reply, nothing is shown
			}
		}).start();
	}

	/**
	 * Returns the possibly updated camera record to the caller and closes. While Admin_data[0] is
	 * null it does nothing, so the on-screen back button has no effect until credentials exist.
	 */
	private void backEvent() {
		bundle = new Bundle();
		if (Admin_data[0] != null) {
			// ipcam_pw is set only by a successful account-settings result; it replaces the stored
			// camera password.
			if (ipcam_pw != null)
				cd.password = ipcam_pw;

			bundle.putSerializable("CameraData", cd);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			sendToRefreshCameraData();
			sendBackEventByEventBus();
			finish();

		}
	}

	/**
	 * Unlike sendBackEventByEventBus, this posts straight to the default EventBus, asking
	 * GatewayMainPageActivity to reload its camera data.
	 */
	private void sendToRefreshCameraData(){
		EventMessage eventMessage = new EventMessage(OtherSettingsFragment.class.getName(), GatewayMainPageActivity.class.getName());
		eventMessage.putBoolean("RefreshCameraData", true);
		EventBus.getDefault().post(eventMessage);
	}

	/**
	 * Requests fine location first and, on Android 10 and later, background location second. Each
	 * request returns early, and onRequestPermissionsResult calls back in on a grant, so a full
	 * grant can take two round trips before GeofenceingActivity opens.
	 */
	private void gotoGeofenceSetting(){
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Permission is not granted
			ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
					MY_PERMISSIONS_REQUEST_ID);
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Permission is not granted
			ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
			requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
					MY_PERMISSIONS_REQUEST_ID);
			return;
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("CameraData", cd);
		// The camera record is nested in a bundleData extra, not placed as top-level extras.
		intent.putExtra("bundleData", bundle);
		intent.setClass(getActivity(), GeofenceingActivity.class);
		startActivity(intent);
	}

	/**
	 * Asks for confirmation before rebooting; the message depends on whether cd is a sub camera or
	 * the device opened directly.
	 */
	private void startAskReboot(){
		AlertCustomDialog dialog = new AlertCustomDialog(this.getActivity());
		if (isFromSubcam){
			dialog.setMessage(R.string.admin_reboot_msg);
		}else{
			dialog.setMessage(R.string.admin_gateway_reboot_msg);
		}

		dialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
			// Exceptions from starting the task are only logged.
			try{
				if(cd != null)
					new SetOtherSettingsRebootTask().execute(cd.camId);
				else
					Log.e(_TAG, "Error - CameraData is NULL");
			} catch (Exception ea) {
				Log.e(_TAG, ea.toString());
			}
		});

		dialog.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
			//Not Reboot
		});
		dialog.create();
		dialog.show();
	}
	/**
	 * Both permission requests share one code, so a grant of either re-enters gotoGeofenceSetting,
	 * which then asks for the next permission or opens the screen.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_ID: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					gotoGeofenceSetting();

				}
				return;
			}
		}
	}

	/**
	 * Closes the loading dialog that the update button opened before showing the no-internet
	 * notice.
	 */
	private void showNotInternet(){
		dismissLoadingDialog();
		new AlertCustomDialog(getActivity())
				.setMessage(R.string.not_connected_to_internet)
				.setPositiveButton(R.string.ok, null)
				.setCancelButtonGone()
				.setCancelable(false)
				.create().show();
	}

	/**
	 * Only request code 1 is handled. A RESULT_OK carrying an admin_user extra replaces the stored
	 * credentials and marks the LAN state stale, so the next admin action checks the network
	 * again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUESTCODE_ADMIN:
				if(Activity.RESULT_OK == resultCode) {
					// Forces a fresh LAN check next time, the same reset onNetworkAvailable does.
					if (smd != null) {
						smd.camera_on_lan = false;
						check_camera_info_again = true;
					}
					if(cd != null) {
						String account = data.getStringExtra("admin_user");
						String password = data.getStringExtra("admin_pw");
						String ipcam_pw = data.getStringExtra("ipcam_pw");
						// A null account keeps the old credentials; otherwise the password and
						// ipcam_pw are taken as delivered.
						if (account != null) {
							Admin_data[0] = account;
							Admin_data[1] = password;
							this.ipcam_pw = ipcam_pw;
							cd.save_account = account;
							cd.save_password = Admin_data[1];
						}
					} else
						Log.e(_TAG, "Error - CameraData is NULL");
				}

				break;
			default:
				return;
		}
		// Reached only for request code 1, since the default case returns.
		Runtime.getRuntime().gc();
	}

	/**
	 * Turns the supported-model reply in smd and the camera record into the group and child lists,
	 * then sets a new adapter. It reads smd without a null check, so it must run after the support
	 * reply is parsed. scheduleList and adminList are fields that this method appends to without
	 * clearing them first.
	 */
	public void showSupportType()
	{
		groups = new ArrayList<String>();
		groups.add(getString(R.string.other_information));
		groups.add(getString(R.string.other_network));

		// Working copy of the push bits; the online toggle edits it, and the update button
		// compares it with cd.push_event.
		push_trigger = cd.push_event;
		if (isGateway){
			gatewayControlLayout.setVisibility(View.VISIBLE);
			nowCamera.setText("" + viewModel.getDefaultCameraName());
			nowCameraLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// selectCameraDialog is stored before show() because the radio buttons' click
					// handler dismisses the dialog through this field.
					selectCameraDialog = selectChangeCameraDialog();
					selectCameraDialog.show();
				}
			});

			View exportQrCode = findViewById(R.id.export_qrcode_layout);
			exportQrCode.setOnClickListener(view -> new TransGatewayDataDialog(getActivity(), cd, false));

			camName_et.setText(cd.name);
			camID_et.setText(cd.camId);
			camID_et.setEnabled(false);
			camName_et.setOnTextChangeListener(textChangeListener);
			findViewById(R.id.onlineLayout).setVisibility(View.VISIBLE);
			online_tb = (ToggleButton)findViewById(R.id.push_online_tb);
			// On only when both 0x2000 and 0x4000 are set; e.g. 0x6001 shows on and 0x2001 shows
			// off.
			online_tb.setChecked(((push_trigger & 0x2000) == 0x2000) && ((push_trigger & 0x4000) == 0x4000));
			// Attached after setChecked, so the initial state does not reveal the update button.
			// Checking sets both bits. The toggle can only be unchecked from a state with both
			// bits set, so the XOR clears them: e.g. 0x6001 becomes 0x0001.
			online_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
				update_btn.setVisibility(View.VISIBLE);
				if(isChecked){
					push_trigger |= 0x6000;
				}else{
					push_trigger ^= 0x6000;
				}
			});
		}else{
			gatewayControlLayout.setVisibility(View.GONE);
			// Non-gateways get a third group titled sensor_and_record (support_zwave 1, or
			// cloud-less doorbells where the gateway list supports doorbells) or other_schedule;
			// the child click treats both titles alike.
			if (1 == cd.support_zwave) {
				groups.add(getString(R.string.sensor_and_record));
			}else if(CameraUtils.supportDoorbellInGatewayList() && CameraUtils.isDoorBellWithOutCloud(cd.model_id)){
				groups.add(getString(R.string.sensor_and_record));
			} else {
				groups.add(getString(R.string.other_schedule));
			}
		}
		groups.add(getString(R.string.other_admin));

		// For the home device itself, users without admin authority on a user-managed camera lose
		// the admin group, and admins gain a user-management group.
		if (cd.camId.equalsIgnoreCase(cd.homeId)){
			if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
				groups.remove(getString(R.string.other_admin));
			}
		}
		if (cd.camId.equalsIgnoreCase(cd.homeId) && CameraUtils.isSupportUserManagement(cd) && AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
			groups.add(getString(R.string.other_setting_user_management));
		}

		List<String> child1 = new ArrayList<String>();
		List<String> child2 = new ArrayList<String>();

		// The email/FTP alarm item is always added first, so its id is 0.
		scheduleList.add(getString(R.string.schedule_Emailftp_alarm));
		if(smd.support_PIR ==1)
			support_pir = 1;

		if(smd.support_speaker==1){
			support_speaker = 1;
			if(CameraUtils.supportDoorbellInGatewayList() && CameraUtils.isDoorBellWithOutCloud(cd.model_id)) {
				scheduleList.add(getString(R.string.doorbell_volume));
			}else {
				scheduleList.add(getString(R.string.schedule_schedule_speaker_alarm));
			}
		}

		// The listed model ids get no wired item, so the network group may start with another
		// entry.
		if(cd.model_id != 202 && cd.model_id != 209 && cd.model_id != 160 && cd.model_id != 214)
			child1.add(getString(R.string.network_wired_network));

		if(CameraUtils.isSupportLTE(cd.model_id))
			child1.add(getString(R.string.network_lte_setting));

		if(smd.support_WIFI==1 && cd.model_id != 210 && cd.model_id != 212 && cd.model_id != 217) {
			support_wifi = 1;
			child1.add(getString(R.string.network_wifiSecurity));
		}

		// Digital I/O settings are added when smd reports support_DI, except for models 213 and
		// 216 and for doorbells.
		if(smd.support_DI==1 && cd.model_id != 213 && cd.model_id != 216 && !CameraUtils.isSupportDoorBell(cd.model_id)){
			support_dido  = 1;
			scheduleList.add(getString(R.string.schedule_dido_settings));
		}

		if(smd.support_3G==1)
		{
			support_3G = 1;
			child1.add(getString(R.string.network_3gSetting));
		}

		if(smd.support_temperature==1){
			support_temp = 1;
		}

		// NAS support adds one item: schedule_nas_cloud when Utility.byteToBit reports index 1 of
		// function_bits[1] as set, otherwise nas. Model 160 and doorbells remove these again
		// below.
		if (CameraUtils.isSupportNASFunction(cd.function_bits)) {
			if (Utility.byteToBit(cd.function_bits[1]).get(1)) {// Cloud
				scheduleList.add(getString(R.string.schedule_nas_cloud));
			}else {
				scheduleList.add(getString(R.string.nas));
			}
		}

		if (cd.model_id == 160) {
			scheduleList.remove(getString(R.string.nas));
		}

		// Doorbells lose every NAS and cloud item and, unless they are cloud-less, get
		// aws_recording instead. List.remove by string drops only the first match and does nothing
		// when the item is absent.
		if (CameraUtils.isSupportDoorBell(cd.model_id)){
			scheduleList.remove(getString(R.string.schedule_nas_cloud));
			scheduleList.remove(getString(R.string.drop_box));
			scheduleList.remove(getString(R.string.nas));
			if (!CameraUtils.isDoorBellWithOutCloud(cd.model_id)) {
				scheduleList.add(getString(R.string.aws_recording));
			}
		}

		// SD support also sets support_sd, which the NAS and schedule bundles forward.
		if(smd.support_SD==1) {
			support_sd = 1;
			scheduleList.add(getString(R.string.schedule_schedule_sdcard_record));
		}

		if (!CameraUtils.isSupportDoorBell(cd.model_id) && cd.model_id != 160){
			child1.add(getString(R.string.network_advanced));
		}

		if(1 == support_timelapse){
			scheduleList.add(getString(R.string.time_lapse_title));
		}
		// the entries the child click opens AutoReboot/AutoWifiRebootFragment with, for cameras reporting them
		if (smd.support_auto_reboot == 1) scheduleList.add(getString(R.string.auto_reboot));
		if (smd.support_auto_wifi_reboot == 1) scheduleList.add(getString(R.string.auto_wifi_reboot));

		// Devices with support_zwave 1 get a sensor item, gateway_sensor when opened directly and
		// sensor for a sub camera. Other devices get the schedule page unless they are cloud-less
		// doorbells in a doorbell-capable list.
		if (1 == cd.support_zwave) {
			if (!isFromSubcam){
				if (cd.support_zwave != 1){
					scheduleList.add(getString(R.string.sensor));
				} else {
					scheduleList.add(getString(R.string.gateway_sensor));
				}
			} else {
				scheduleList.add(getString(R.string.sensor));
			}
		}else if(!CameraUtils.supportDoorbellInGatewayList() || !CameraUtils.isDoorBellWithOutCloud(cd.model_id)) {
			scheduleList.add(getString(R.string.schedule_schedule));
		}

		if (cd.model_id == 62) {
			scheduleList.add(getString(R.string.g2_privacy_mode_title));
		}

		if (cd.model_id == 223 || cd.model_id == 227) {
			scheduleList.add(getString(R.string.white_light));
		}

		// Login is always the first admin item (id 0); date/time, upgrade and reboot are always
		// present, and the others depend on the device, so later ids vary.
		adminList.add(getString(R.string.admin_login));

		if (!isGateway && !CameraUtils.isSupportDoorBell(cd.model_id)) {
			adminList.add(getString(R.string.status_led_control));
		}
		adminList.add(getString(R.string.admin_date_time));

		if (1 == cd.support_zwave) {
			adminList.add(getString(R.string.othersetting_zwave_reset));
		}

		if (CameraUtils.isSupportBackupRestore(cd.function_bits) &&
				1 == cd.support_zwave) {
			adminList.add(getString(R.string.othersetting_backup_restore));
		}
		// Frequency setting only for the device opened directly, and only when smd reports a value
		// above 0.
		if(smd.support_zwave_frequency > 0 && !isFromSubcam){
			adminList.add(getString(R.string.othersetting_zwave_frequency));
		}

		adminList.add(getString(R.string.admin_upgrade));
		adminList.add(getString(R.string.menu_reboot));

		// the information group has no children
		children = new ArrayList<List<String>>();
		children.add(child2);
		children.add(child1);
		// Gateways get no scheduleList, so their admin group sits at position 2 and uses adminList.
		if(!isGateway){
			children.add(scheduleList);
		}
		children.add(adminList);

		mAdapter = new MyExpandableListAdapter(getActivity());

		expandableListView.setAdapter((MyExpandableListAdapter)mAdapter);

	}


	/**
	 * Returns 1 when bit 0x20 of function_bits[2] is set, and 0 otherwise or when function_bits is
	 * null. E.g. 0x25 & 0x20 = 0x20 gives 1, and 0x1F & 0x20 = 0 gives 0; c is computed only for
	 * the log line.
	 */
	private int isSupportTimeLapse(){
		if(cd.function_bits == null) return 0;

		int c = cd.function_bits[2] << 5, fb = 0x20;
		if (fb == ( cd.function_bits[2] &0x20) ){
			Log.i(_TAG, String.format("isSupportTL : 1, c= %d, fb = %d", c, fb));
			return 1;
		} else {
			Log.i(_TAG, String.format("isSupportTL : 0, c= %d, fb = %d", c, fb));
			return 0;
		}

	}

	/**
	 * Builds the non-cancelable login dialog. OK passes both fields through
	 * AESUtils.encryptDecryptString into Admin_data and starts the support task; Cancel returns cd
	 * as the result and closes the screen.
	 */
	private AlertCustomDialog createDialog(int id) {
		if (id != Authentication_dialog)
			return null;

		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);
		final EditText usernameEdit = (EditText) layout.findViewById(R.id.username_edit);
		final EditText passwordEdit = (EditText) layout.findViewById(R.id.password_edit);
		return new AlertCustomDialog(getActivity())
				.setTitle(R.string.authentication)
				.setCancelable(false)
				.setView(layout)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					Admin_data[0] = AESUtils.encryptDecryptString(usernameEdit.getText().toString().getBytes());
					Admin_data[1] = AESUtils.encryptDecryptString(passwordEdit.getText().toString().getBytes());
					// NewHomeListPage.super_open skips the empty-account check and sends whatever
					// was entered.
					if (NewHomeListPage.super_open) {
						new GetOtherSettingsSupportinfoTask().execute(cd.camId);
					} else if (cd != null) {
						if (Admin_data[0] != null && !Admin_data[0].equals("")) {
							new GetOtherSettingsSupportinfoTask().execute(cd.camId);
						} else {
							// An empty account shows an error whose OK button builds and reopens
							// this dialog.
							new MsgDialog(
									getActivity(),
									R.string.error,
									R.string.authnotnull,
									false,
									R.string.ok,
									(dlg1, btn) -> createDialog(Authentication_dialog).show()).Show();
						}
					} else {
						Log.e(_TAG, "Error - CameraData is NULL");
					}
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
				})
				.setNegativeButton(R.string.cancel, (dialog, which) -> {
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					sendToRefreshCameraData();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
					finish();
				})
				.create();
	}

	/**
	 * Only the camera-info row and the info icon are handled; they open OtherSettingsinformation
	 * with the same data the information group gives its fragment.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.camera_info_relativelayout && v.getId() != R.id.info_btn)
			return;

		Intent intent = new Intent();
		intent.setClass(getActivity(), OtherSettingsinformation.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("CameraData", cd);
		bundle.putSerializable("admin_account", Admin_data[0]);
		bundle.putSerializable("admin_pw", Admin_data[1]);
		bundle.putSerializable("modleData", smd);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * A network change invalidates the last LAN check, so the next remote admin action repeats
	 * GetCamerainfoTask without treating the camera as local.
	 */
	@Override
	public void onNetworkAvailable() {
		if(smd != null) {
			check_camera_info_again = true;
			smd.camera_on_lan = false;
		}
		super.onNetworkAvailable();
	}

	@Override
	public void onNetworkUnavailable() {
		super.onNetworkUnavailable();
	}

	/**
	 * Sends a camera-info request and decides, from the reply's camera address and the phone's
	 * Wi-Fi subnet, whether admin login may continue. The packet is built in the static
	 * ByteArrayList.list, which is reset at the start of each build.
	 */
	private class GetCamerainfoTask extends AsyncTask<String, Void, byte[]> {

		protected void onPreExecute() {
			showLoadingDialog();
		}

		protected  byte[] doInBackground(String... args) {
			byte[] rep=null;			
			DatagramSocket sock = null;
			byte b=0;			
			String camId = args[0];
			try {
				// Receive timeout is 10 seconds; a timeout leaves rep null, and onPostExecute
				// treats that as a failure.
				sock = new DatagramSocket();
				// timeout exception.
				sock.setSoTimeout(10000); 																																			

				ByteArrayList.list = new ArrayList<Byte>(); 
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);
				ByteArrayList.list.add(b);
				ByteArrayList.list.add(b);
				ByteArrayList.list.add((byte) 0x01);
				ByteArrayList.list.add((byte) 0x5E);
				ByteArrayList.list.add((byte) 0x01);
				ByteArrayList.list.add((byte) 0x01);
				ByteArrayList.list.add((byte) 0x01);
				// camera id, admin user and admin password TLVs
				ByteArrayList.add(2, camId);
				ByteArrayList.add(14, Admin_data[0]);
				ByteArrayList.add(15, Admin_data[1]);
				ByteArrayList.add(155, 0);
				ByteArrayList.add(156, 0);
				ByteArrayList.add(157, 0);
				ByteArrayList.add(158, 0);
				ByteArrayList.add(159, 0);
				
				ByteArrayList.list.add((byte) 0xFE);

				int pkt_len = ByteArrayList.list.size();
				
				// Byte 3 holds the list size minus 4 and byte 2 stays 0; e.g. a 60-byte list
				// stores 56.
				ByteArrayList.list.set(3, (byte) (pkt_len - 4));
				
				byte[] send = ByteArrayList.getByteArray();

				// Applied only when the camera's stored option asked for it; the value comes from
				// onCreateView.
				if (needAddFixedIp){
					send = AppUtils.addFixedIp(false, send, fixedIp);
				}

				Log.i(_TAG, "info pkt Len =" + pkt_len);
				
				InetAddress addr;
				try {
					// The request goes to port 6037 on the loopback address, not to the camera;
					// the reply fills a 1514-byte buffer.
					addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket out = new DatagramPacket(send, send.length, addr, 6037);
					sock.send(out);
					
					byte[] receData = new byte[1514];
					DatagramPacket in = new DatagramPacket(receData, receData.length);
					sock.receive(in);
					rep=receData;
				} catch (UnknownHostException e) {
					Log.e(_TAG, "UnknownHostException, uhe = "+e.toString());
				} catch (InterruptedIOException e)  {
					 Log.i(_TAG, "sock.receive timeout!!!"); 					 
				} catch (IOException e) {
					Log.e(_TAG, "IOException, ie = "+e.toString());
				} 
			} catch (SocketException e1) {
				Log.e(_TAG, "SocketException = "+e1.toString());
			} finally {
				if (sock != null)
					sock.close();
			}
			
			
			return rep;
		}

		/**
		 * Acts only while the host is alive. A missing or failed reply retries once while
		 * check_camera_info_again is set; otherwise it shows an error that closes the screen. A
		 * good reply compares subnets and hands off to getOtherSettingsAdmin.
		 */
		protected void onPostExecute(byte[] resp) {
			if(!isFinishing() && getActivity() != null) {
				if (resp == null) {
					dismissLoadingDialog();
					MsgDialog dialog = new MsgDialog(
							getActivity(),
							R.string.error,
							R.string.get_settings_failed,
							false,
							R.string.ok,
							(dlg1, btn) -> finish());

					// The error dialog is built either way but shown only after the one retry has
					// been used.
					if (check_camera_info_again) {
						check_camera_info_again = false;
						new GetCamerainfoTask().execute(cd.camId);
					} else
						dialog.Show();
					return;
				}

				int resultcode = parseReply(resp);
				if (0 == resultcode) {
					// Wi-Fi data is read again so the comparison uses the current connection.
					wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					wifiInfo = wifiManager.getConnectionInfo();
					dhcp = wifiManager.getDhcpInfo();
					osd_get = new OtherSettingsData();
					osd_get.Parse(resp);
					String netMaskString = Formatter.formatIpAddress(dhcp.netmask);
					boolean class_check1 = false;
					boolean class_check2 = false;
					boolean class_check3 = false;
					if (netMaskString.equals("0.0.0.0")) {
						// bad network !!!!
						class_check3 = true;
					} else if (netMaskString.equals("255.0.0.0")) {
						// class A
						class_check1 = true;
					} else if (netMaskString.equals("255.255.0.0")) {
						// class B
						class_check2 = true;
					} else {
						// class C and any other mask
						class_check3 = true;
					}
					if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
						dismissLoadingDialog();
						ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
						return;
					}
					String wifiaddr = Formatter.formatIpAddress(wifiInfo.getIpAddress());
					String tmpwifi = new String(wifiaddr);
					String[] wifiarray = tmpwifi.split("\\.");
					// The camera's address as dotted text, split the same way as the phone's.
					String tmp = new String(osd_get.currentIpAddr);
					String[] array = tmp.split("\\.");
					String preference_string = getResources().getString(R.string.admin_login_check_same_network);
					AlertCustomDialog aDialog = new AlertCustomDialog(getActivity());
					aDialog.setMessage(preference_string);
					aDialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
					});
					aDialog.setCancelButtonGone();
					if (4 == wifiarray.length && 4 == array.length) {
						if (class_check3 && wifiarray[0].equals(array[0])
								&& wifiarray[1].equals(array[1])
								&& wifiarray[2].equals(array[2])) {
							smd.camera_on_lan = true;
						} else if (class_check2 && wifiarray[0].equals(array[0])
								&& wifiarray[1].equals(array[1])) {
							smd.camera_on_lan = true;
						} else if (class_check1 && wifiarray[0].equals(array[0])) {
							smd.camera_on_lan = true;
						} else {
							smd.camera_on_lan = false;
						}

						// The native LAN check can also let the login continue when the subnet
						// comparison fails.
						if (NativeGSSc.native_checkCameraIsInLan(cd.camId) || smd.camera_on_lan) {
							camera_ip_addr = osd_get.currentIpAddr;
							getOtherSettingsAdmin();
						} else {
							dismissLoadingDialog();
							aDialog.setTitle(R.string.error);
							aDialog.create().show();
						}
					} else {
						dismissLoadingDialog();
						aDialog.setTitle(R.string.error);
						aDialog.create().show();
					}
					Log.i(_TAG, String.format("wifi addr = %s", wifiaddr));
				} else {
					int errId;
					switch (resultcode) {
						case 5:
							errId = R.string.get_settings_failed;
							break;
						case 4:
							errId = R.string.settings_updated_failed;
							break;
						default:
							errId = R.string.getsettings_get_Other_settings_failed;
							break;
					}
					dismissLoadingDialog();
					Log.e(_TAG, "Faield reason = " + resultcode + ". errId = " + errId);
					MsgDialog dialog = new MsgDialog(
							getActivity(),
							R.string.error,
							errId,
							false,
							R.string.ok,
							(dlg1, btn) -> finish());
					if (check_camera_info_again) {
						check_camera_info_again = false;
						new GetCamerainfoTask().execute(cd.camId);
					} else
						dialog.Show();
				}
			}
		}
		
		/**
		 * Validates the header and walks the fields. Returns -1 for a bad magic, -2 for a version
		 * other than 1 and -3 for a message type other than 95. Otherwise it returns 0 when a
		 * response-code field holds 0, else the fail-reason value, which stays 1 when no such
		 * field is present.
		 */
		int parseReply(byte[] pkt)
		{		
			if((pkt[0]!=(byte)0xAB) || (pkt[1] != (byte)0xCD)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",pkt[0],pkt[1]));
                return -1;
            }
			
			byte mf_version = pkt[4];
			if(1 != mf_version) {			  
			  Log.e(_TAG, String.format("message format version %d incorrect", mf_version));
			  return -2;
			}		
			
			// Compared as a signed byte, which works because 95 is below 128.
			byte msg_type = pkt[5];
			if(95 != msg_type) {
			  Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_CAM_INFO_REP(%d)", msg_type, 95));
			  return -3;
			}
			
			byte model_id = 0;
			byte respond_code = 1;
			byte failed_reason = 1;				
			// Bytes 2 and 3 form an unsigned big-endian length; e.g. 0x00 0x38 gives 56.
			int msg_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			int type_offset = 6;
			int length_ofs = type_offset + 1;
			// Each field has its type at the offset, its length at offset+1 and its value from
			// offset+2, and only the first value byte is read. E.g. a field 09 01 00 at offset 6
			// sets respond_code to 0 and moves on to offset 9.
			while( type_offset < msg_len )
			{
				
				switch( pkt[type_offset] )
				{
	   				case 9: // response code
	   					respond_code = pkt[type_offset + 2];						
	   					break;
	   				case 10: // fail reason
	   					failed_reason = pkt[type_offset + 2];
	   					break;
	   				case 40: // camera model id
	   					model_id = pkt[type_offset + 2];	   					
	   					break;
	   				default:
	   					break;
				}			//end of switch			
				// Reading the length unsigned keeps a length byte above 127 from moving the offset
				// backwards.
				type_offset += 2 + Utility.toUnsigned(pkt[length_ofs]);
				length_ofs = type_offset + 1;			
			}//end of while
			
			Log.d(_TAG, "Parse done!");
			
			if( 0 == respond_code )
			{

				Log.i(_TAG, String.format("Play success! modelID = %d", model_id));	
				return 0;
			}
			else 
			{
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", respond_code, failed_reason));
			}
			
			return (int)failed_reason;
		
		}		
	}
	
	
	private void getOtherSettingsAdmin()
	{
		final String camId = cd.save_account;
		final String camPw = cd.save_password;
		showLoadingDialog();

		new Thread(() -> {
			DatagramSocket sock = null;
			// Overwrites Admin_data with the credentials stored in cd from this background thread.
			Admin_data[0] = camId;
			Admin_data[1] = camPw;
			try{
				sock = new DatagramSocket();
				// timeout exception. 10 s
				sock.setSoTimeout(10000);
				byte[] camid_string = cd.camId.getBytes();
				byte[] user = Admin_data[0].getBytes();
				byte[] pass = Admin_data[1].getBytes();
				// Length is 40 plus the user and password bytes: e.g. 5 and 4 bytes give 49, byte
				// 3 holds 45, and the 0xFE end marker lands at index 48. Four one-byte fields of
				// value 0 sit between the password and the marker.
				int packet_len = 38 + user.length + pass.length + 2;
				byte[] send = new byte[packet_len];

				send[0] = (byte) 0xAB;
				send[1] = (byte) 0xCD;
				send[2] = 0x00;
				send[3] = (byte) (packet_len - 4);
				send[4] = 1;
				send[5] = 0x7C;

				send[6] = (byte) 1;
				send[7] = (byte) 1;
				send[8] = (byte) 0;
				send[9] = 2;
				send[10] = 10;
				// Requires cd.camId to have at least nine bytes; exactly nine are copied after the
				// type 2, length 10 header and closed by a NUL.
				send[11] = camid_string[0];
				send[12] = camid_string[1];
				send[13] = camid_string[2];
				send[14] = camid_string[3];
				send[15] = camid_string[4];
				send[16] = camid_string[5];
				send[17] = camid_string[6];
				send[18] = camid_string[7];
				send[19] = camid_string[8];
				send[20] = 0;

				// User and password follow as NUL-terminated fields of type 14 and 15, and each
				// length byte counts the NUL.
				send[21] = 14;
				send[22] = (byte) (user.length + 1);
				for (int i = 0; i < user.length; i++) {
					send[23 + i] = user[i];
				}
				send[23 + user.length] = 0;

				send[24 + user.length] = 15;
				send[25 + user.length] = (byte) (pass.length + 1);
				for (int i = 0; i < pass.length; i++) {
					send[26 + user.length + i] = pass[i];
				}
				send[26 + user.length + pass.length] = 0;

				send[27 + user.length + pass.length] = 109;
				send[28 + user.length + pass.length] = 1;
				send[29 + user.length + pass.length] = 0;
				send[30 + user.length + pass.length] = 110;
				send[31 + user.length + pass.length] = 1;
				send[32 + user.length + pass.length] = 0;

				send[33 + user.length + pass.length] = 0x03;
				send[34 + user.length + pass.length] = 1;
				send[35 + user.length + pass.length] = 0;

				send[36 + user.length + pass.length] = 11;
				send[37 + user.length + pass.length] = 1;
				send[38 + user.length + pass.length] = 0;

				send[39 + user.length + pass.length] = (byte) 0xFE;

				try {
					InetAddress addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket out = new DatagramPacket(send, send.length, addr, 6037);
					sock.send(out);
					byte[] receData = new byte[256];
					DatagramPacket in = new DatagramPacket(receData, receData.length);
					sock.receive(in);

					CameraFailReasonParseData cfrpd = new CameraFailReasonParseData(receData);
					// responseCode comes from CameraFailReasonParseData; any non-zero code is
					// treated as not on the same network.
					if (0 == cfrpd.responseCode) {
						OtherSettingsAdminLogData osad = new OtherSettingsAdminLogData();
						osad.Parse(cfrpd.GSScMessage);
						Log.i("DanaTest", "getOtherSettingsAdmin: " + osad.admin_user + ", ip:" + osad.camWanIpAddress);
						String ip_string = osad.camWanIpAddress;
						if (ip_string.equalsIgnoreCase("0.0.0.1")) {
							// Inside the lambda this is the fragment, so these method references
							// run fragment methods on the UI thread.
							getActivity().runOnUiThread(this::gotoCurrentPage);
						} else {
							getActivity().runOnUiThread(this::showNotInSameNetwork);
						}
					} else {
						getActivity().runOnUiThread(this::showNotInSameNetwork);
					}
					cfrpd.cleanData();

				} catch (UnknownHostException e) {
					Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
					getActivity().runOnUiThread(this::showNotInSameNetwork);
				} catch (InterruptedIOException e) {
					getActivity().runOnUiThread(this::showNotInSameNetwork);
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException e) {
					Log.e(_TAG, "IOException, ie = " + e.toString());
					getActivity().runOnUiThread(this::showNotInSameNetwork);
				}

			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
				getActivity().runOnUiThread(this::showNotInSameNetwork);
			} finally {
				if (sock != null)
					sock.close();
			}
		}).start();
	}

	/**
	 * Shared failure path of getOtherSettingsAdmin; it closes that method's loading dialog first.
	 */
	private void showNotInSameNetwork(){
		dismissLoadingDialog();

		AlertCustomDialog aDialog = new AlertCustomDialog(getActivity());
		aDialog.setMessage(R.string.admin_login_check_same_network);
		aDialog.setPositiveButton(R.string.ok, null);
		aDialog.setTitle(R.string.error);
		aDialog.setCancelButtonGone();
		aDialog.create().show();
	}

	/**
	 * Continues the admin action that started the remote check: the zwave reset screen, the
	 * clean-push confirmation, or by default account settings for a result. Flags are cleared
	 * before use so a later login is not redirected.
	 */
	private void gotoCurrentPage(){
		dismissLoadingDialog();

		Bundle bundle = new Bundle();
		bundle.putSerializable("CameraData", cd);
		bundle.putSerializable("admin_account", Admin_data[0]);
		bundle.putSerializable("admin_pw", Admin_data[1]);
		bundle.putString("camera_ip", camera_ip_addr);

		if (fromZwaveReset){
			fromZwaveReset = false;
			ZwaveResetFragment zwaveResetFragment = ZwaveResetFragment.newInstance(new Bundle());
			startFragment(R.id.rightFrameLayout, zwaveResetFragment);
			return;
		}

		if (fromCleanAllPush){
			fromCleanAllPush = false;
			doCleanCameraPushEvent();
			return;
		}

		startFragmentForResult(R.id.rightFrameLayout, AccountSettingFragment.newInstance(bundle), REQUESTCODE_ADMIN);
	}
		
	/**
	 * Sends the reboot request with the admin credentials and reports the reply in a dialog; no
	 * outcome closes the screen. Receive timeout is 20 seconds.
	 */
	private class SetOtherSettingsRebootTask extends AsyncTask<String, Void, byte[]> {
		protected void onPreExecute() {
			showLoadingDialog();
		}

		protected byte[] doInBackground(String... args) {		
			DatagramSocket sock = null;			
			String camId = args[0];
						
			try {
				
				sock = new DatagramSocket();
				// timeout exception.
				sock.setSoTimeout(20000); 																																			

				byte[] camid_string = camId.getBytes();		
				byte[] admin_user = Admin_data[0].getBytes();
				byte[] admin_pass = Admin_data[1].getBytes();
		
				// Length is 34 plus the user and password bytes: with 5 and 4 bytes it is 43, byte
				// 3 holds 39, and 0xFE sits at index 42. One field with a length byte of 4 and
				// four zero bytes comes before the marker.
				int packet_len = 30+admin_user.length+admin_pass.length+4;
				byte[] send  = new byte[packet_len];

			    send[0]=(byte)0xAB;
			    send[1]=(byte)0xCD;
			    send[2]=0x00;
			    send[3]=(byte)(packet_len - 4);    
			    send[4]=1;
			    send[5]=(byte)0x84;   
			    send[6]=(byte)1;
			    send[7]=(byte)1;
			    send[8]=(byte)1;
			    send[9]=2;
			    send[10]=10;
			    send[11]=camid_string[0]; 
			    send[12]=camid_string[1];
			    send[13]=camid_string[2];
			    send[14]=camid_string[3];
			    send[15]=camid_string[4];
			    send[16]=camid_string[5];
			    send[17]=camid_string[6];
			    send[18]=camid_string[7];
			    send[19]=camid_string[8];
			    send[20]=0;
			    
			    send[21]=14;
			    send[22]=(byte)(admin_user.length+1);
			    for(int cp1 = 0; cp1<admin_user.length;cp1++)
			    	send[23+cp1]=admin_user[cp1];
			    send[23+admin_user.length]=0;
			    send[24+admin_user.length]=15;
			    send[25+admin_user.length]=(byte)(admin_pass.length+1);
			    for(int cp2 = 0; cp2<admin_pass.length;cp2++)
			    	send[26+admin_user.length+cp2]=admin_pass[cp2];
			    send[26+admin_user.length+admin_pass.length]=0;

				send[27+admin_user.length+admin_pass.length]=0x6f;
			    send[28+admin_user.length+admin_pass.length]=4;
			    send[29+admin_user.length+admin_pass.length]=0;
			    send[30+admin_user.length+admin_pass.length]=0;
			    send[31+admin_user.length+admin_pass.length]=0;			    
			    send[32+admin_user.length+admin_pass.length]=0;
				send[33+admin_user.length+admin_pass.length]=(byte)0xFE;

				if (needAddFixedIp){
					send = AppUtils.addFixedIp(false, send, fixedIp);
				}

				InetAddress addr;
				try {
					addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket out = new DatagramPacket(send, send.length, addr, 6037);
					sock.send(out);
					
					byte[] receData = new byte[1514];
					DatagramPacket in = new DatagramPacket(receData, receData.length);
					sock.receive(in);
					// Returns from inside try; finally still closes the socket.
					return receData;
				} catch (UnknownHostException e) {
					Log.e(_TAG, "UnknownHostException, uhe = "+e.toString());
					return null;
				} catch (InterruptedIOException e)  {
					 Log.i(_TAG, "sock.receive timeout!!!"); 
					 return null;
				} catch (IOException e) {
					Log.e(_TAG, "IOException, ie = "+e.toString());
					return null;					
				} 
			} catch (SocketException e1) {
				Log.e(_TAG, "SocketException = "+e1.toString());
			} finally {
				if (sock != null)
					sock.close();
			}
			
			return null;
		}
	
		/**
		 * The loading dialog closes before the liveness check, so it never stays up once the host
		 * is gone.
		 */
		protected void onPostExecute(byte[] resp) {
			dismissLoadingDialog();
			
			if(isFinishing() || getActivity() == null)
				return;
			
			if( resp == null ){
				MsgDialog dialog = new MsgDialog(
						getActivity(),
						R.string.error,
						R.string.settings_updated_failed,
						false,
						R.string.ok,
						(dlg1, btn) -> {

						});
				dialog.Show();
				return;
			}

			
			int resultcode = parseReply(resp);		
			if( 0 == resultcode )
			{									
				MsgDialog dialog = new MsgDialog(
						getActivity(),
						R.string.warning,
						R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange,
						false,
						R.string.ok,
						(dlg1, btn) -> {

						});
				dialog.Show();
			}
			else
			{
				int errId = R.string.settings_updated_failed;
				// Reasons 4 and 5 get specific messages; every other code, including the negative
				// header results, gets the generic one.
				switch (resultcode){
					case 4:
						errId = R.string.settings_updated_failed;
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					default:
						errId = R.string.getsettings_get_Other_settings_failed;
						break;
				}
				Log.e(_TAG, "Fail reason = "+resultcode + ". errId = "+ errId);
				MsgDialog dialog = new MsgDialog(
						getActivity(),
						R.string.error,
						errId,
						false,
						R.string.ok,
						(dlg1, btn) -> {

						});
				dialog.Show();
			}
		}
		
		int parseReply(byte[] pkt)
		{					
			
			if((pkt[0]!=(byte)0xAB) || (pkt[1] != (byte)0xCD)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",pkt[0],pkt[1]));
                return -1;
            }
	
			byte mf_version = pkt[4];
			if(1 != mf_version) {			  
			  Log.e(_TAG, String.format("message format version %d incorrect", mf_version));
			  return -2;
			}

			byte msg_type = pkt[5]; 
			// Compared unsigned because 133 is 0x85, which is -123 as a signed Java byte.
			if(133 != Utility.toUnsigned(msg_type)) { 
			  Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REBOOT_DEVICE_REP(%d)", pkt[5], 133));
			  return -3;
			}	
			byte model_id = 0;
			byte respond_code = 1;
			byte failed_reason = 1;				
			int msg_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			int type_offset = 6;
			int length_ofs = type_offset + 1;
			while( type_offset < msg_len ){
				
				switch( pkt[type_offset] ){
	   				case 9: // response code
	   					respond_code = pkt[type_offset + 2];						
	   					break;
	   				case 10: // fail reason
	   					failed_reason = pkt[type_offset + 2];
	   					break;
	   				case 40: // camera model id
	   					model_id = pkt[type_offset + 2];	   					
	   					break;
	   				default:
	   					break;
				}			//end of switch			
				type_offset += 2 + Utility.toUnsigned(pkt[length_ofs]);			
				length_ofs = type_offset + 1;			
			}//end of while
			
			Log.d(_TAG, "Parse done!");
			
			if( 0 == respond_code ){
				Log.i(_TAG, String.format("Play success! modelID = %d", model_id));	
				return 0;
			}else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", respond_code, failed_reason));
			}
			
			return (int)failed_reason;
		}
	}
	
	/**
	 * First request once credentials are known: asks which features the device supports. On
	 * success smd is parsed, the credentials are saved into cd through the view model, and
	 * showSupportType builds the menu. Reason 26 reopens the authentication dialog; any other
	 * failure closes the screen.
	 */
	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {		
		protected void onPreExecute() {
			showLoadingDialog();
		}

		protected  byte[] doInBackground(String... args) {
			
			byte[] rep = null;

			DatagramSocket sock = null;			
			String camId = args[0];
						
			try {
				sock = new DatagramSocket();
				// timeout exception. 10 s
				sock.setSoTimeout(10000); 																																			

				// On phones the task waits 250 ms before sending; on tablets it sends at once.
				if(!SplashScreen.isTablet) {
					try {
						Thread.sleep(250);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				byte[] camid_string = camId.getBytes();		
				byte[] user = Admin_data[0].getBytes();
				byte[] pass = Admin_data[1].getBytes();
				// Length is 52 plus the user and password bytes: with 5 and 4 bytes it is 61, byte
				// 3 holds 57, and 0xFE sits at index 60. Four fields follow the password, each
				// with a length byte of 4 and four zero value bytes.
				int packet_len = 46+user.length+pass.length+6;
				byte[] send  = new byte[packet_len];

			    send[0]=(byte)0xAB;    
			    send[1]=(byte)0xCD;
			    send[2]=0x00;
			    send[3]=(byte)(packet_len - 4);    
			    send[4]=1;
			    send[5]=0x58; 
			    send[6]=(byte)1;
			    send[7]=(byte)1;
			    send[8]=(byte)1;
			    send[9]=2;
			    send[10]=10;
			    send[11]=camid_string[0]; 
			    send[12]=camid_string[1];
			    send[13]=camid_string[2];
			    send[14]=camid_string[3];
			    send[15]=camid_string[4];
			    send[16]=camid_string[5];
			    send[17]=camid_string[6];
			    send[18]=camid_string[7];
			    send[19]=camid_string[8];
			    send[20]=0;
			    
			    send[21]=14;
			    send[22]=(byte)(user.length+1);
			    for(int cp1 = 0; cp1<user.length;cp1++)
			    	send[23+cp1]=user[cp1];
			    send[23+user.length]=0;
			    send[24+user.length]=15;
			    send[25+user.length]=(byte)(pass.length+1);
			    for(int cp2 = 0; cp2<pass.length;cp2++)
			    	send[26+user.length+cp2]=pass[cp2];
			    send[26+user.length+pass.length]=0;
			    
			    send[27+user.length+pass.length]=(byte)0xA3;
			    send[28+user.length+pass.length]=(byte)0x04;
				send[29+user.length+pass.length] = (byte) 0x00;
				send[30+user.length+pass.length] = (byte) 0x00;
				send[31+user.length+pass.length] = (byte) 0x00;

				send[32+user.length+pass.length] = (byte) 0x00;
			    send[33+user.length+pass.length]=(byte)0xA4;
			    send[34+user.length+pass.length]=(byte)0x04;
				send[35+user.length+pass.length] = (byte) 0x00;
				send[36+user.length+pass.length] = (byte) 0x00;
				send[37+user.length+pass.length] = (byte) 0x00;

				send[38+user.length+pass.length] = (byte) 0x00;
			    send[39+user.length+pass.length]=(byte)0xC8;
			    send[40+user.length+pass.length]=(byte)0x04;
				send[41+user.length+pass.length] = (byte) 0x00;
				send[42+user.length+pass.length] = (byte) 0x00;
				send[43+user.length+pass.length] = (byte) 0x00;

				send[44+user.length+pass.length]=(byte) 0x00;
				send[45+user.length+pass.length]=(byte) 0xE1;
				send[46+user.length+pass.length] = (byte) 0x04;
				send[47+user.length+pass.length] = (byte) 0x00;
				send[48+user.length+pass.length] = (byte) 0x00;
				send[49+user.length+pass.length] = (byte) 0x00;

				send[50+user.length+pass.length] = (byte) 0x00;
			    send[51+user.length+pass.length]=(byte)0xFE;

				if (needAddFixedIp){
					send = AppUtils.addFixedIp(false, send, fixedIp);
				}

				InetAddress addr;
				try {
					addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket out = new DatagramPacket(send, send.length, addr, 6037);
					sock.send(out);
					
					byte[] receData = new byte[1514];
					DatagramPacket in = new DatagramPacket(receData, receData.length);
					sock.receive(in);
					rep = receData;
					
				} catch (UnknownHostException e) {
					Log.e(_TAG, "UnknownHostException, uhe = "+e.toString());
				} catch (InterruptedIOException e)  {
					 Log.i(_TAG, "sock.receive timeout!!!"); 					 
				} catch (IOException e) {
					Log.e(_TAG, "IOException, ie = "+e.toString());
				} 				
								
			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = "+e.toString());
			} finally {
				if (sock != null)
					sock.close();
			}			
			
			return rep;
		}
	
		protected void onPostExecute(byte[] resp) {

			// Returns before closing the loading dialog when the host is finishing.
			if(isFinishing()) return;

			dismissLoadingDialog();
			
			if( resp == null ){
				MsgDialog dialog = new MsgDialog(
						getActivity(),
						R.string.error,
						R.string.get_settings_failed,
						false,
						R.string.ok,
						(dlg1, btn) -> OtherSettingsFragment.this.finish());
				dialog.Show();
				return;
			}

			
			int resultcode = parseReply(resp);
			// crpd is built only for the log line.
			CameraFailReasonParseData crpd = new CameraFailReasonParseData(resp);
			Log.e("morgan", "onPostExecute: " + crpd.toString());
			if( 0 == resultcode ){
				smd = new SupportModelData();
				smd.Parse(resp);
				// Credentials are written into cd and persisted only after the device accepted
				// them.
				cd.save_account = Admin_data[0];
				cd.save_password = Admin_data[1];
				viewModel.updateCameraInfo(cd);
				showSupportType();
		
			} else {

				// Unlisted codes, including -1 to -3 from the header checks, keep the generic
				// message.
				int errId = R.string.getsettings_get_Other_settings_failed; 
				switch (resultcode){
					case 4:
						errId = R.string.settings_updated_failed;
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					case 26:
						errId = R.string.usernameerror;
						break;
				}
				Log.e(_TAG, "Faield reason = "+resultcode + ". errId = "+ errId);

				MsgDialog dialog;
				if(resultcode == 26)//出错需要重新验证密码
				{
					dialog = new MsgDialog(
							getActivity(),
							R.string.error,
							errId,
							false,
							R.string.ok,
							(dlg1, btn) ->
									createDialog(Authentication_dialog).show());
				} else
					dialog = new MsgDialog(
							getActivity(),
							R.string.error,
							errId,
							false,
							R.string.ok,
							(dlg1, btn) ->
									OtherSettingsFragment.this.finish());
				dialog.Show();
			}
		}

		/**
		 * Same header check and field walk as the other two tasks, but it expects reply type 89.
		 */
		int parseReply(byte[] pkt) {

			if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
				Log.e(_TAG, String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}

			byte mf_version = pkt[4];
			if (1 != mf_version) {
				Log.e(_TAG, String.format(
						"message format version %d incorrect", mf_version));
				return -2;
			}

			byte msg_type = pkt[5];
			// Compared unsigned like the reboot reply, though 89 would also fit a signed byte.
			if (89 != Utility.toUnsigned(msg_type)) {

				Log.e(_TAG, String
						.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
								msg_type, 89));
				return -3;
			}

			byte model_id = 0;
			byte respond_code = 1;
			byte failed_reason = 1;
			int msg_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			int type_offset = 6;
			int length_ofs = type_offset + 1;
			while (type_offset < msg_len) {

				switch (pkt[type_offset]) {
					case 9: // response code
						respond_code = pkt[type_offset + 2];
						break;
					case 10: // fail reason
						failed_reason = pkt[type_offset + 2];
						break;
					case 40: // camera model id
						model_id = pkt[type_offset + 2];
						break;
					default:
						break;
				} // end of switch
				type_offset += 2 + Utility.toUnsigned(pkt[length_ofs]);
				length_ofs = type_offset + 1;
			}// end of while

			Log.d(_TAG, "Parse done!");

			if (0 == respond_code) {
				Log.i(_TAG, String.format("Play success! modelID = %d", model_id));
				return 0;
			} else {
				Log.e(_TAG, String.format(
						"responseCode = %d, failedReason = %d", respond_code,
						failed_reason));
			}

			return (int) failed_reason;

		}

	}	

	/**
	 * Group and child ids are their positions, and onChildClick relies on the child id being the
	 * index into scheduleList or adminList. Every view is inflated fresh.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter{

		/**
		 * Stores the context in the fragment's mContext field, which both view methods use for
		 * inflating.
		 */
		public MyExpandableListAdapter(Context context) {
			mContext=context;
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
		    return children.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Reads the child list at the same position in children, so groups and children must
			// line up.
			return children.get(groupPosition).size();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
		    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		    convertView = inflater.inflate(R.layout.listtestchild, null);


			Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
		    TextView tx = (TextView)convertView.findViewById(R.id.listtx);
		    tx.setTypeface( 
					AppUtils.getTypefaceByCustom(getActivity().getAssets())
				);
			tx.setText(		getChild(groupPosition, childPosition).toString()		);
			// setPadding takes pixels, so the 100-pixel indent under the group title varies in
			// size across screen densities.
			tx.setPadding(100, 0, 0, 0);

		    ImageView im = (ImageView)convertView.findViewById(R.id.listim);
		    return convertView;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
		
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		    convertView = inflater.inflate(R.layout.listtestchild, null);			    
		    TextView tx = (TextView)convertView.findViewById(R.id.listtx);	
		    tx.setTypeface( 
					AppUtils.getTypefaceByCustom(getActivity().getAssets())
				);
		    tx.setText(		getGroup(groupPosition).toString()		);
		    // Group titles use 24 sp, larger than the child rows.
		    tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);

		    
		    ImageView im = (ImageView)convertView.findViewById(R.id.listim);
		    
		    return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

	}

	/**
	 * Asks for confirmation first; OK shows the loading dialog and runs CleanCameraPushAsyncTask
	 * for cd, whose callback closes the dialog and reports success or failure.
	 */
	private void doCleanCameraPushEvent(){
		AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
		alertCustomDialog
				.setTitle(R.string.warning)
				.setMessage(R.string.clean_all_camera_push_warning)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					showLoadingDialog();
					CleanCameraPushAsyncTask task = new CleanCameraPushAsyncTask();
					task.setCallBack(success -> {
						dismissLoadingDialog();
						if (success) {
							new AlertCustomDialog(getActivity())
									.setMessage(R.string.clean_all_camera_push_success)
									.setPositiveButton(R.string.ok, null)
									.setCancelButtonGone()
									.create().show();
						} else {
							new AlertCustomDialog(getActivity())
									.setMessage(R.string.clean_all_camera_push_failed)
									.setPositiveButton(R.string.ok, null)
									.setCancelButtonGone()
									.create().show();
						}

					});
					task.execute(cd);
				})
				.setNegativeButton(R.string.cancel, null)
				.create().show();
	}

	/**
	 * Set by the name field's listener and cleared after a successful save; the update button
	 * saves the name only while it is true.
	 */
	private boolean gatewayNameHasChanged = false;
	/**
	 * Attached to the name field only for gateways; each edit marks the name as changed and shows
	 * the update button if it is hidden.
	 */
	private ClearableEditText.OnTextChangeListener textChangeListener = text -> {
		gatewayNameHasChanged = true;
		if(update_btn != null && update_btn.getVisibility() != View.VISIBLE) {
			update_btn.setVisibility(View.VISIBLE);
		}
	};
	/**
	 * Push bits edited by the online toggle; stays 0 until showSupportType copies cd.push_event.
	 */
	private int push_trigger= 0;



	/**
	 * Builds a dialog with one radio button per camera whose home id is this gateway; tapping one
	 * makes it the default camera for live view and updates nowCamera. The caller must assign
	 * selectCameraDialog before the first tap, because the handler dismisses that field.
	 */
	public AlertCustomDialog selectChangeCameraDialog() {
		subCameraList = viewModel.getSubCameraListByHomeId(cd.camId);
		camera_count = subCameraList.size();
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
		LinearLayout scroll_ll = (LinearLayout) layout.findViewById(R.id.scroll_layout);
		choose_d4_camera = new RadioButton[camera_count];
		for (int i = 0;i < camera_count;i++){
			choose_d4_camera[i] = new RadioButton(getActivity());
			choose_d4_camera[i].setText(subCameraList.get(i).name);
			choose_d4_camera[i].setTextColor(Color.BLACK);
			scroll_ll.addView(choose_d4_camera[i]);

			choose_d4_camera[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The buttons are not in a RadioGroup, but the dialog closes on the first tap,
					// so the tapped button is the only one checked when this loop runs.
					for (int j = 0; j < camera_count; j++){
						if (choose_d4_camera[j].isChecked()){
							select_d4_cd = subCameraList.get(j);
							Log.i(_TAG, "select_d4_cd = "+select_d4_cd.camId);
						}
					}
					selectCameraDialog.dismiss();
					viewModel.setDefaultCameraforLive(select_d4_cd.camId);
					nowCamera.setText(viewModel.getDefaultCameraName());
				}
			});
		}
		AlertCustomDialog aDialog = new AlertCustomDialog(getActivity());
		aDialog.setTitle(getResources().getString(R.string.choose_camera));
		aDialog.setView(layout);
		// The only button is labeled cancel and just closes the dialog.
		aDialog.setPositiveButton(R.string.cancel, (dialog, which) -> {
			// ok clicked and dismiss dialog
		});
		return aDialog.create();
	}
}
