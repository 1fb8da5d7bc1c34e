/*
 * Shows a settings menu for one camera or gateway as an expandable list and opens the matching
 * settings screen for each row the user taps. At startup the activity loads the camera from the
 * view model and takes the admin credentials either from the saved record or from an
 * authentication dialog. It then sends a support query over UDP to the loopback address, parses a
 * successful reply into SupportModelData, and lets showSupportType build the group and row lists
 * from that reply, the model id and the function bits. The adapter and the click listeners share
 * those lists, so their positions must stay in step. Admin login and Z-Wave reset first run a
 * camera-info query to test whether the camera is on the phone's subnet, unless it is already
 * known to be on the LAN.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Geofenceing.GeofenceingActivity;
import com.cydenex.mCamView2.BackupRestore.BackupRestoreActivity;
import com.cydenex.mCamView2.UserManagement.UserManagementActivity;
import com.cydenex.mCamView2.ZwaveReset.ZwaveResetActivity;
import com.cydenex.mCamView2.lte.LTESettingActivity;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.TransGatewayDataDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

/**
 * Implements the click listener for its own views and the NetworkStateReceiver callbacks. State
 * lives in fields shared by the list listeners, the adapter and three UDP tasks. Everything runs
 * on the UI thread except doInBackground, which reads Admin_data and the camera id while building
 * its request.
 */
public class OtherSettings extends FragmentActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    private static final String _TAG = "mCamView-OtherSettings";

    /**
     * Assigned by the adapter's constructor, not by onCreate. The adapter inflates every row view
     * through it.
     */
    Context mContext ;
    ExpandableListAdapter mAdapter;
    ExpandableListView expandableListView;

    WifiManager wifiManager;
    WifiInfo wifiInfo;
    /**
     * Read once in onCreate, then read again in GetCamerainfoTask right before the subnet check,
     * so that check uses the current connection.
     */
    DhcpInfo dhcp;

    Typeface mFont;

    private final int MY_PERMISSIONS_REQUEST_ID = 1;

    /**
     * Group positions as laid out for a non-gateway camera. Gateways have no schedule group, so
     * the click listeners remap gateway positions onto these values before comparing.
     */
    private final int INFORMATION_ITEM = 0;
    private final int NETWORK_ITEM = 1;
    private final int SCHEDULE_ITEM = 2;
    private final int ADMIN_ITEM = 3;
    private final int USER_MANAGEMENT_ITEM = 4;
    private final int GEOFENCEING_ITEM = 5;

    private final int WIRED_NETWORK = 0;
    private final int WIFI_NETWORK = 1;
    private final int ADVANCED_NETWORK = 2;
    private final int _3GPP_NETWORK = 3;
    private final int LTE_NETWORK = 4;

    private final int LOGIN_ITEM = 0;
    private final int LED_ITEM = 1;
    private final int DATE_ITEM = 2;
    private final int RESET_ITEM = 3;
    private final int BACKUP_ITEM = 4;
    private final int UPGRADE_ITEM = 5;
    private final int REBOOT_ITEM = 6;

    /**
     * Built by showSupportType and read directly by the adapter and the child click listener. They
     * stay null until the first successful support query, and the list has no adapter before then.
     */
    private List<String> groups = null;
    private List<List<String>> children = null;

    /**
     * The only id createDialog knows. Any other id makes it return null.
     */
    private final static int Authentication_dialog = 0;
    String admin_account;
    String admin_pw;
    /**
     * Index 0 holds the admin account and index 1 the password. Both go into every UDP request and
     * every child screen's extras. The authentication dialog replaces them, and so does a login
     * screen's result in onActivityResult.
     */
    String[] Admin_data = new String[2];

    /**
     * Set only from a login result. Once it is non-null, it overwrites cd.password in the
     * CameraData handed back when the activity is left.
     */
    String ipcam_pw;

    ZwaveShareData shareData = ZwaveShareData.instance();

    OtherSettingsViewModel viewModel;
    OtherSettingsData osd_get = new OtherSettingsData();
    /**
     * Null until the support reply is parsed. Its camera_on_lan flag is set by the subnet check
     * and cleared again on any network change or successful login result.
     */
    SupportModelData smd;
    OtherSettingsAdminLogData osald;

    CameraData cd;
    /**
     * Stays "0" until a camera-info reply places the camera on the phone's subnet. After that it
     * holds the address from that reply and is passed to the admin login screen.
     */
    String camera_ip_addr = "0";
    /**
     * Allows one silent retry of GetCamerainfoTask after a failed or missing reply. The retry
     * clears it. A network change or a successful login result sets it again.
     */
    boolean check_camera_info_again = true;
    private NetworkStateReceiver networkStateReceiver;

    // support items
    int support_dido;
    int support_sd;
    int support_speaker;
    int support_pir;
    int support_wifi;
    int support_3G;
    int support_timelapse;
    int support_temp;

    /**
     * Each row's label text is also its dispatch key in onChildClick. Both lists are fields rather
     * than locals, so they outlive each showSupportType call.
     */
    List<String> scheduleList = new ArrayList<String>();
    List<String> adminList = new ArrayList<String>();
    private LoadingDialog loadingDialog;
    /**
     * Decided from the model id in onCreate. It removes the schedule group, shifts group
     * positions, hides the LED row and enables the name and push controls.
     */
    boolean isGateway = false;
    ClearableEditText camName_et, camID_et;
    Button update_btn;
    ToggleButton online_tb;
    TextView nowCamera;
    LinearLayout gatewayControlLayout;
    RelativeLayout nowCameraLayout;
    private AlertCustomDialog selectCameraDialog;
    /**
     * Refilled each time the camera picker is built. choose_d4_camera holds one radio button per
     * sub-camera, and select_d4_cd holds the most recent pick.
     */
    ArrayList<CameraData> subCameraList;
    CameraData select_d4_cd;
    int camera_count;
    RadioButton[] choose_d4_camera;
    Bundle bundle, bundle_return;



    /**
     * onActivityResult handles only this code. The login screen, the camera-info path and the
     * schedule list page are all started with the value 1.
     */
    final int REQUESTCODE_ADMIN = 1;

    /**
     * True when the view model reports a selected sub-camera. It chooses the title, the reboot
     * prompt and the sensor row label, and is passed to the sensor and date screens.
     */
    boolean isFromSubcam = false;
    /**
     * Selects which screen GetCamerainfoTask opens after a successful subnet check. It is set just
     * before the task starts and cleared when the Z-Wave reset screen is chosen.
     */
    private boolean fromZwaveReset = false;
    /**
     * Set by the name field's listener and cleared after a successful save. The update button
     * sends the name only while this is true.
     */
    private boolean gatewayNameHasChanged = false;

    /**
     * Any text change marks the name as edited and reveals the update button. The listener is
     * attached only after showSupportType fills in the saved name.
     */
    private ClearableEditText.OnTextChangeListener textChangeListener = s -> {
        gatewayNameHasChanged = true;
        if (update_btn != null && update_btn.getVisibility() != View.VISIBLE) {
            update_btn.setVisibility(View.VISIBLE);
        }
    };


    // for Push Events
    private int push_trigger = 0;
    /**
     * Wires views and listeners, chooses which camera to show, and starts the support query only
     * when saved credentials exist. Otherwise the authentication dialog starts the query. The list
     * gets its adapter later, from showSupportType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listtest);

        if (!SplashScreen.disable_chash_handle)
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        // Scoped to this activity, so the view model survives configuration changes for as long as
        // the activity does.
        viewModel = new ViewModelProvider(this).get(OtherSettingsViewModel.class);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy. Connectivity changes arrive in
        // networkAvailable and networkUnavailable.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        mFont = Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");

        ViewGroup relayout = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()));

        gatewayControlLayout = findViewById(R.id.change_camera_layout);
        nowCameraLayout  = (RelativeLayout) findViewById(R.id.nowCameraLayout);

        NewHomeListPage.skip_check_network = true;

        bundle = this.getIntent().getExtras();

        // This local variable is used here, not the field. The field is first assigned inside
        // GetCamerainfoTask.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        dhcp = wifiManager.getDhcpInfo();

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        nowCamera = findViewById(R.id.nowCamera);



        // A selected sub-camera takes priority over the current camera, and choosing it also
        // switches the screen into sub-camera mode.
        if (viewModel.getCheckHasSubCameraInfo()){
            cd = viewModel.getSelectSubCameraInfo();
            isFromSubcam = true;
        } else
            cd = viewModel.getCurrentCameraDataFromRealm();

        camName_et = (ClearableEditText) findViewById(R.id.cameraName_editText);
        // Limits the name field to 20 characters, the same limit the update button checks.
        camName_et.editText.addTextChangedListener(new EditTextLimitWatcher(this, 20, camName_et.editText));
        camID_et = (ClearableEditText) findViewById(R.id.camId_editText);
        update_btn = (Button) findViewById(R.id.update_btn);

        isGateway = CameraUtils.isSupportGateway(cd.model_id);
        TextView mTextView = (TextView)findViewById(R.id.textView1);
        if (!isFromSubcam){
            mTextView.setText(R.string.gatewaysettings);
        }

        // Computed from cd.function_bits before any network reply, so it reflects the stored
        // record.
        support_timelapse = isSupportTimeLapse();

        RelativeLayout relative_camera_info=(RelativeLayout)findViewById(R.id.camera_info_relativelayout);
        relative_camera_info.setOnClickListener(this);
        ImageView info_btn=(ImageView)findViewById(R.id.info_btn);
        info_btn.setOnClickListener(this);

        // Check Ad min account
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        // Credentials are asked for when no account is saved or save_admin is 0. The forced
        // keyboard lets the user type into the dialog at once. Otherwise the saved pair is used
        // and the support query starts immediately.
        if (Admin_data[0] == null || Admin_data[0].equals("") || cd.save_admin == 0) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 設定軟鍵盤的狀態
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY); // 強制呼叫軟鍵盤

            AlertCustomDialog ad = createDialog(Authentication_dialog);
            ad.show();
        } else {
            new GetOtherSettingsSupportinfoTask().execute(cd.camId);

            Log.i(_TAG, "Admin_data[0] not null ");

        }

        // Returns the camera data with RESULT_OK only once an admin account is known. While
        // Admin_data[0] is null, a tap does nothing.
        Button btnReTry = (Button) findViewById(R.id.other_settings_back);
        btnReTry.setSelected(true);
        btnReTry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bundle = new Bundle();
                if (Admin_data[0] != null) {
                    if (ipcam_pw != null)
                        cd.password = ipcam_pw;
                    bundle.putSerializable("CameraData", cd);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    OtherSettings.this.setResult(RESULT_OK, intent);
                    OtherSettings.this.finish();
                }
            }
        });


        // Gateway lists lack the schedule group, so positions 3 and 4 are shifted up by one to
        // match the non-gateway constants. For example, a gateway's user-management group at
        // position 3 becomes USER_MANAGEMENT_ITEM, 4. Information, user management and geofencing
        // open a screen and return true, which keeps the group from expanding. Other groups return
        // false and expand normally.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                if (isGateway) {
                    if (groupPosition == 3)
                        groupPosition = 4;
                    else if (groupPosition == 4)
                        groupPosition = 5;
                }
                if(groupPosition==INFORMATION_ITEM){
                    Intent intent = new Intent();
                    intent.setClass(OtherSettings.this, OtherSettingsinformation.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    bundle.putSerializable("admin_account", Admin_data[0]);
                    bundle.putSerializable("admin_pw", Admin_data[1]);
                    bundle.putSerializable("modleData", smd);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    // Closes any open expandable group so that the list is collapsed when the user
                    // comes back from the pushed screen.
                    expandableListView.collapseGroup(NETWORK_ITEM);
                    expandableListView.collapseGroup(SCHEDULE_ITEM);
                    expandableListView.collapseGroup(ADMIN_ITEM);
                    return true;
                }else if (USER_MANAGEMENT_ITEM == groupPosition) {
                    Intent intent = new Intent();
                    intent.setClass(OtherSettings.this, UserManagementActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    startActivity(intent);

                    expandableListView.collapseGroup(NETWORK_ITEM);
                    expandableListView.collapseGroup(SCHEDULE_ITEM);
                    expandableListView.collapseGroup(ADMIN_ITEM);
                    return true;
                }else if (GEOFENCEING_ITEM == groupPosition) {
                    gotoGeofenceSetting();
                    expandableListView.collapseGroup(NETWORK_ITEM);
                    expandableListView.collapseGroup(SCHEDULE_ITEM);
                    expandableListView.collapseGroup(ADMIN_ITEM);
                    return true;
                }

                return false;
            }

        });

        // Keeps at most one of positions 1 to 3 open by collapsing the other two. It uses raw
        // positions, so on a gateway, position 2 here is the admin group.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition==NETWORK_ITEM){
                    expandableListView.collapseGroup(SCHEDULE_ITEM);
                    expandableListView.collapseGroup(ADMIN_ITEM);
                }
                else if(groupPosition==SCHEDULE_ITEM){
                    expandableListView.collapseGroup(NETWORK_ITEM);
                    expandableListView.collapseGroup(ADMIN_ITEM);
                }
                else if(groupPosition==ADMIN_ITEM){
                    expandableListView.collapseGroup(NETWORK_ITEM);
                    expandableListView.collapseGroup(SCHEDULE_ITEM);
                }
            }
        });

        // On a gateway the admin group sits at position 2, the schedule slot, so it is moved to 3
        // to reach the ADMIN_ITEM case. The network group is at 1 in both layouts. The method
        // returns true in every case, marking the click as handled.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView l, View v, int groupPosition, int childPosition,
                                        long id) {
                Log.e("mCamView-OtherSettings", "gpos = "+groupPosition+", cpos = "+childPosition);
                if(isGateway && groupPosition == SCHEDULE_ITEM)
                    groupPosition = 3;
                switch (groupPosition) {
                    // group of Network settings
                    case NETWORK_ITEM: {

                        // children.get(1) is networkList in both layouts. Children are dispatched by
                        // label text, so their order in showSupportType does not matter. Every
                        // label added there needs a matching branch here.
                        String choose_item = children.get(groupPosition).get(childPosition);
                        Bundle bundle;

                        if (choose_item.equals(getString(R.string.network_wired_network))) {
                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, OtherSettingsnetworkWired.class);
                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else if (choose_item.equals(getString(R.string.network_wifiSecurity))){
                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, OtherSettingsnetwork.class);
                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (choose_item.equals(getString(R.string.network_3gSetting))){
                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, OtherSettingsnetwork3G.class);
                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (choose_item.equals(getString(R.string.network_advanced))){
                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, OtherSettingsnetworkAdv.class);
                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (choose_item.equals(getString(R.string.network_lte_setting))) {
                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, LTESettingActivity.class);
                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                        break;
                    }
                    //Shcedule
                    case SCHEDULE_ITEM: {
                        // Reads scheduleList directly rather than through children. Only the
                        // non-gateway layout reaches this case, and there children.get(2) is this
                        // same list.
                        String choose_item = scheduleList.get(childPosition);
                        if (choose_item.equals(getString(R.string.schedule_Emailftp_alarm))){
                            Log.e("DevTrace", scheduleList.get(childPosition));
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("SupportModelData", smd);
                            bundle.putString("admin_account", Admin_data[0]);
                            bundle.putString("admin_pw", Admin_data[1]);
                            intent.putExtras(bundle);
                            intent.setClass(OtherSettings.this, OtherSettingsscheduleEmailAlarm.class);
                            startActivity(intent);
                        } else if (choose_item.equals(getString(R.string.schedule_schedule_speaker_alarm))){
                            Log.e("DevTrace", scheduleList.get(childPosition));
                            // The speaker row is added only when support_speaker is set to 1, so
                            // this check matches how the row got into the list.
                            if(1==support_speaker){
                                Intent intent = new Intent();
                                intent.setClass(OtherSettings.this, OtherSettingsscheduleSpeakerAlarm.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CameraData", cd);
                                bundle.putSerializable("admin_account", Admin_data[0]);
                                bundle.putSerializable("SupportModelData", smd);
                                bundle.putSerializable("admin_pw", Admin_data[1]);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else if (choose_item.equals(getString(R.string.schedule_dido_settings))){
                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, OtherSettingsscheduleDIDO.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (choose_item.equals(getString(R.string.nas)) || choose_item.equals(getString(R.string.drop_box)) || choose_item.equals(getString(R.string.schedule_nas_cloud))){
                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, OtherSettingsscheduleNasCloud.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            bundle.putSerializable("SupportModelData", smd);
                            bundle.putSerializable("support_sd",support_sd);
                            bundle.putSerializable("support_dido",support_dido);
                            bundle.putSerializable("support_pir",support_pir);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else if (choose_item.equals(getString(R.string.aws_recording))){
                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, OtherSettingsAwsSetting.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (choose_item.equals(getString(R.string.schedule_schedule_sdcard_record)) ){
                            Log.e("DevTrace", scheduleList.get(childPosition));
                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, OtherSettingsscheduleSD.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (choose_item.equals(getString(R.string.time_lapse_title))) {
                            Log.e("DevTrace", scheduleList.get(childPosition));

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            intent.putExtras(bundle);
                            intent.setClass(OtherSettings.this, OtherSettingsTimeLapse.class);
                            startActivity(intent);

                        } else if (choose_item.equals(getString(R.string.g2_privacy_mode_title))) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            intent.putExtras(bundle);
                            intent.setClass(OtherSettings.this, OtherSettingsPrivacyMode.class);
                            startActivity(intent);
                        } else if ( choose_item.equals(getString(R.string.gateway_sensor)) ||
                                choose_item.equals(getString(R.string.sensor)) ||
                                choose_item.equals(getString(R.string.schedule_schedule))) {
                            Log.e("DevTrace", scheduleList.get(childPosition));
                            // Cameras with support_zwave equal to 1 open the sensor page. Others
                            // open the schedule list with extra support flags and expect a result.
                            if(1 == cd.support_zwave){
                                Intent intent = new Intent();
                                intent.setClass(OtherSettings.this, NewHomeSensor.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CameraData", cd);
                                bundle.putBoolean("isFromSubcam", isFromSubcam);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                            else{
                                Intent intent = new Intent();
                                intent.setClass(OtherSettings.this, ScheduleingListPageZ.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CameraData", cd);
                                bundle.putSerializable("admin_account", Admin_data[0]);
                                bundle.putSerializable("admin_pw", Admin_data[1]);
                                bundle.putSerializable("support_sd",support_sd);
                                bundle.putSerializable("support_dido",support_dido);
                                bundle.putSerializable("support_pir",support_pir);
                                bundle.putSerializable("support_temp",support_temp);
                                bundle.putSerializable("SupportModelData", smd);

                                intent.putExtras(bundle);
                                // Request code 1 equals REQUESTCODE_ADMIN, so a RESULT_OK from
                                // this screen also passes through the credential handling in
                                // onActivityResult.
                                startActivityForResult(intent, 1);
                            }
                        }
                        break;
                    }	//END Shcedule


                    case ADMIN_ITEM: {
                        // id is the child position because getChildId returns it, so this indexes
                        // adminList by the tapped row.
                        String item = adminList.get((int) id);

                        // When the camera is known to be on the LAN, or super_open is set, the
                        // login screen opens at once with the current camera_ip_addr. Otherwise
                        // GetCamerainfoTask first checks the subnet and opens the screen itself.
                        // Cameras with user management refuse users without admin authority on
                        // every path that checks it.
                        if (item.equals(getString(R.string.admin_login))) {

                            if(smd.camera_on_lan || NewHomeListPage.super_open){
                                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()) ) {
                                    ToastUtil.getInstance().showToast(OtherSettings.this, R.string.authority_not_allowed);
                                } else {
                                    Intent intent335 = new Intent();
                                    intent335.setClass(OtherSettings.this, OtherSettingsAdminLogin.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("CameraData", cd);
                                    bundle.putSerializable("admin_account", Admin_data[0]);
                                    bundle.putSerializable("admin_pw", Admin_data[1]);
                                    bundle.putString("camera_ip", camera_ip_addr);
                                    intent335.putExtras(bundle);
                                    startActivityForResult(intent335, REQUESTCODE_ADMIN);

                                }
                            } else if (NewHomeListPage.super_open) {
                                Intent intent333 = new Intent();
                                intent333.setClass(OtherSettings.this, OtherSettingsAdminLogin.class);

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CameraData", cd);
                                bundle.putSerializable("admin_account", Admin_data[0]);
                                bundle.putSerializable("admin_pw", Admin_data[1]);
                                intent333.putExtras(bundle);
                                startActivityForResult(intent333, REQUESTCODE_ADMIN);
                            } else {
                                Log.i(_TAG, " in wan");
                                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()) ) {
                                    ToastUtil.getInstance().showToast(OtherSettings.this, R.string.authority_not_allowed);
                                } else {
                                    // Cleared so that the camera-info task opens the admin login
                                    // screen and not the Z-Wave reset screen.
                                    fromZwaveReset = false;
                                    new GetCamerainfoTask().execute(cd.camId);
                                }
                            }

                        } else if (item.equals(getString(R.string.status_led_control))) {

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            intent.putExtras(bundle);
                            intent.setClass(OtherSettings.this, SetStatusLED.class);
                            startActivity(intent);

                        } else if (item.equals(getString(R.string.admin_date_time))) {

                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, OtherSettingsadminTimeInfo.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            bundle.putBoolean("isFromSubcam", isFromSubcam);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }else if (item.equals(getString(R.string.othersetting_backup_restore))){
                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, BackupRestoreActivity.class);
                            startActivity(intent);
                        }
                        else if (item.equals(getString(R.string.admin_upgrade))) {

                            Intent intent = new Intent();
                            intent.setClass(OtherSettings.this, OtherSettingsUpgrade.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }else if (item.equals(getString(R.string.menu_reboot))){
                            startAskReboot();
                        } else if (item.equals(getString(R.string.othersetting_zwave_reset))){
                            // Uses the same LAN test as admin login. Off the LAN, it sets
                            // fromZwaveReset so that the camera-info task opens ZwaveResetActivity
                            // after a successful subnet check.
                            if(smd.camera_on_lan || NewHomeListPage.super_open){
                                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()) ) {
                                    ToastUtil.getInstance().showToast(OtherSettings.this, R.string.authority_not_allowed);
                                } else {
                                    Intent intent335 = new Intent();
                                    intent335.setClass(OtherSettings.this, ZwaveResetActivity.class);
                                    startActivity(intent335);

                                }
                            }
                            else {
                                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()) ) {
                                    ToastUtil.getInstance().showToast(OtherSettings.this, R.string.authority_not_allowed);
                                } else {
                                    fromZwaveReset = true;
                                    new GetCamerainfoTask().execute(cd.camId);
                                }
                            }

                        }

                        Intent intent = new Intent();
                        intent.setClass(OtherSettings.this, UserManagementActivity.class);

                        break;
                    }//END ADMIN_ITEM:

                    case USER_MANAGEMENT_ITEM: {
                        Intent intent = new Intent();
                        intent.setClass(OtherSettings.this, UserManagementActivity.class);
                        break;
                    }
                }//END switch


                return true;
            }

        });


        // Only gateways create the loading dialog and observe push results, so elsewhere
        // loadingDialog stays null and the null checks skip it. A response code of 0 copies
        // push_trigger into cd, so the next tap on update finds nothing new to send.
        if (isGateway){
            loadingDialog = new LoadingDialog(this, Gravity.CENTER);
            viewModel.setPushSuccessEvent.observe(this, data -> {
                if (loadingDialog != null){
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
                if (data.responseCode == 0 ){
                        cd.push_event  = push_trigger;
                        update_btn.setVisibility(View.INVISIBLE);
                        Toast.makeText(OtherSettings.this, R.string.success_update_push_setting, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OtherSettings.this, R.string.fail_update_push_setting, Toast.LENGTH_SHORT).show();
                }
            });
        }


        // Handles two separate edits in one tap. The push bits are sent only when push_trigger
        // differs from cd.push_event, and the name is sent only when the text listener marked it
        // changed. A rejected name returns early but does not stop a push request that has already
        // started.
        update_btn.setOnClickListener(v -> {

            if (cd.push_event != push_trigger) {

                if (loadingDialog != null) {
                    if (!loadingDialog.isShowing())
                        loadingDialog.show();
                }

                // When connected, the view model sends the new push bits, and the observer
                // registered above reports the outcome. When not connected, the dialog is posted
                // to the main looper so that it is built on the UI thread.
                new NetworkManager(isConnected -> {
                    if (isConnected)
                        viewModel.setPushEventToServer(cd, push_trigger);
                    else {
                        new Handler(getMainLooper()).post(() -> {
                            showNotInternet();
                        });
                    }
                }).checkNetwork();

            }

            if (gatewayNameHasChanged) {
                String cam_na = camName_et.getText();

                // Accepts names of 1 to 20 characters. A name already used by another camera is
                // rejected and the field is cleared; that clear fires the text listener, so the
                // edited flag stays set.
                if (cam_na.length()  <= 0) {
                    new MsgDialog(this, R.string.gatewaynamecannotbenull).Show();
                    return;
                } else if (cam_na.length() > 20) {
                    new MsgDialog(this, R.string.cameraNameExceedsMaxLength).Show();
                    return;
                }

                if (viewModel.checkCamNameIsSame(cam_na, cd.camId)) {
                    new MsgDialog(this, R.string.camera_name_can_not_be_the_same).Show();
                    camName_et.setText("");
                    return;
                }

                // Saves the new name into cd and persists it through the view model before hiding
                // the button and clearing the edited flag.
                cd.name = cam_na;
                viewModel.updateCameraInfo(cd);
                update_btn.setVisibility(View.INVISIBLE);
                gatewayNameHasChanged = false;
                Toast.makeText(v.getContext(), R.string.editcam_update_camera_success, Toast.LENGTH_SHORT).show();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 設定軟鍵盤的狀態
                imm.hideSoftInputFromWindow(camName_et.getWindowToken(), 0);

            }

        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Asks for fine location first, then, from API level Q on, for background location, one
     * permission per call. onRequestPermissionsResult calls back in after each grant. On a Q
     * device with neither permission, it takes three calls: fine location, then background
     * location, then GeofenceingActivity opens. The camera data travels as a nested bundle under
     * the extra "bundleData".
     */
    private void gotoGeofenceSetting(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                ;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ID  );
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                    ;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, MY_PERMISSIONS_REQUEST_ID  );
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                intent.putExtra("bundleData", bundle);
                intent.setClass(OtherSettings.this, GeofenceingActivity.class);
                OtherSettings.this.startActivity(intent);
                OtherSettings.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);
            intent.putExtra("bundleData", bundle);
            intent.setClass(OtherSettings.this, GeofenceingActivity.class);
            OtherSettings.this.startActivity(intent);
            OtherSettings.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

    }

    /**
     * The prompt text depends on isFromSubcam. OK starts SetOtherSettingsRebootTask with the
     * current camera id. Cancel and dismiss do nothing.
     */
    private void startAskReboot(){

        AlertCustomDialog dialog = new AlertCustomDialog(this);
        if (!isFromSubcam)
            dialog.setMessage(R.string.admin_gateway_reboot_msg);
        else
            dialog.setMessage(R.string.admin_reboot_msg) ;
        dialog.setPositiveButton(R.string.ok, ( d,  w) -> {
            CameraData tmpcd;
            try{
                tmpcd = cd;

                if(tmpcd!=null)
                    new SetOtherSettingsRebootTask().execute(tmpcd.camId);
                else
                    Log.e(_TAG, "Error - CameraData is NULL");
            }catch(Exception e){
                Log.e(_TAG, e.toString());
            }
        });
        dialog.setNegativeButton(R.string.cancel, (d, w) -> {

        });
        dialog.overrideCustomCancelListener(dialogInterface -> {
        });
        dialog.create();
        dialog.show();
    }

    /**
     * A denied or cancelled request, which yields empty arrays, ends the chain without opening
     * geofencing. Only grantResults[0] is checked because each request asks for a single
     * permission.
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
     * Closes any loading spinner first, so the alert isn't left behind it. The alert offers only
     * OK and cannot be cancelled.
     */
    private void showNotInternet(){
        if (loadingDialog != null){
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
        AlertCustomDialog dialog = new AlertCustomDialog(this);
        dialog.setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .setCancelable(false)
                .create().show();
    }

    /**
     * Results under any other request code return before anything else runs, including the gc
     * call. On RESULT_OK the LAN flag is cleared, so the next login or reset checks the subnet
     * again. When the result carries admin_user, the new account, password and ipcam_pw replace
     * the stored ones in Admin_data and cd.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUESTCODE_ADMIN){
            return;
        }else if ( RESULT_OK == resultCode) {

            if (smd != null) {
								smd.camera_on_lan = false;
								check_camera_info_again = true;
            }


            if(cd != null) {
                String user_ = data.getStringExtra("admin_user");
                String pw_ = data.getStringExtra("admin_pw");
                String ip_pwd = data.getStringExtra("ipcam_pw");
                if (user_ != null){
                    Admin_data[0] = user_;
                    Admin_data[1] = pw_;
                    ipcam_pw = ip_pwd ;
                    cd.save_account = user_;
                    cd.save_password = Admin_data[1];
                }
            } else {
                Log.e("mCamView-OtherSettings", "Error - CameraData is NULL");
            }

        }

        Runtime.getRuntime().gc();
    }

    /**
     * Builds groups and children from smd, cd and the user's authority, then sets a new adapter.
     * For a non-gateway the group order is information, network, schedule (or sensor and record
     * for Z-Wave), admin, then user management. Gateways drop the schedule group and show their
     * own name, id and push controls instead. Because both authority checks use the same test, at
     * most one of the two authority-based changes applies.
     */
    public void showSupportType()
    {
        // This runs after each successful support query. scheduleList and adminList are fields that are
        // appended to here and never cleared.
        groups = new ArrayList<String>();
        groups.add(getString(R.string.other_information));
        groups.add(getString(R.string.other_network));

        // Starts equal to cd.push_event, so the update button finds nothing to send until the
        // toggle changes it.
        push_trigger = cd.push_event;

        if (isGateway){
            gatewayControlLayout.setVisibility(View.VISIBLE);
            nowCamera.setText(""+viewModel.getDefaultCameraName());
            // Rebuilds the picker dialog on every tap, so each tap shows the current sub-camera
            // list.
            nowCameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCameraDialog = selectChangeCameraDialog();
                    selectCameraDialog.show();
                }
            });

            View export_qrcode_Layout = findViewById(R.id.export_qrcode_layout);
            export_qrcode_Layout.setOnClickListener(view -> {
                new TransGatewayDataDialog(this, cd, false);
            });
            camName_et.setText(cd.name);
            camID_et.setText(cd.camId);
            camID_et.setEnabled(false);
            // Registered only after setText above, so filling in the saved name does not mark the
            // name as edited.
            camName_et.setOnTextChangeListener(textChangeListener);
            findViewById(R.id.onlineLayout).setVisibility(View.VISIBLE);
            online_tb =  findViewById(R.id.push_online_tb);
            // online and offline push events
            online_tb.setChecked(((push_trigger & 0x2000 ) == 0x2000) && ((push_trigger & 0x4000 ) == 0x4000));
            // Checking sets both bits with OR. Unchecking always follows a checked state in which
            // both bits are set, so the XOR clears both. For example, 0x6001 becomes 0x0001 when
            // unchecked and 0x6001 again when checked.
            online_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                update_btn.setVisibility(View.VISIBLE);
                if (isChecked){
                    push_trigger|= 0x6000;
                } else {
                    push_trigger ^= 0x6000;
                }
            });

        } else {
            gatewayControlLayout.setVisibility(View.GONE);
            if(1==cd.support_zwave)
            {
                groups.add(getString(R.string.sensor_and_record));
            }
            else{
                groups.add(getString(R.string.other_schedule));
            }
        }

        groups.add(getString(R.string.other_admin));

        // Removes the admin group by matching its label, which works because the label was added
        // just above.
        if ( CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()) ) {
            groups.remove(getString(R.string.other_admin));
        }

        if ( CameraUtils.isSupportUserManagement(cd) && AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()) ){

            groups.add(getString(R.string.other_setting_user_management));
        }

        List<String> networkList = new ArrayList<String>();
        // the information group has no children
        List<String> infoList = new ArrayList<String>();

        // Schedule
        scheduleList.add(getString(R.string.schedule_Emailftp_alarm));
        // The PIR and temperature flags only set fields for later screens. Neither adds a row of
        // its own.
        if(smd.support_PIR==1)
        {
            support_pir = 1;
        }
        if(smd.support_speaker==1)
        {
            support_speaker = 1 ;
            scheduleList.add(getString(R.string.schedule_schedule_speaker_alarm));
        }

        // Network Setting
        if (cd.model_id != 202 && cd.model_id != 209)
            networkList.add(getString(R.string.network_wired_network));

        // Each network row depends on a support flag from smd or on a specific model id. Advanced
        // is added after all the others, so it ends up last in networkList.
        if (cd.model_id == 213) {
            networkList.add(getString(R.string.network_lte_setting));
        }

        if (smd.support_WIFI == 1 && cd.model_id != 210 &&
                cd.model_id != 212){
            support_wifi = 1;
            networkList.add(getString(R.string.network_wifiSecurity));
        }

        // Doorbell models and model 213 never get the DI/DO row, even when smd reports support_DI.
        if (smd.support_DI == 1  && cd.model_id != 213 &&
                !CameraUtils.isSupportDoorBell(cd.model_id)){
            support_dido = 1;
            scheduleList.add(getString(R.string.schedule_dido_settings));
        }

        if (smd.support_3G == 1)
        {
            support_3G = 1;
            networkList.add(getString(R.string.network_3gSetting));
        }


        if (smd.support_temperature == 1)
        {
            support_temp =1;
        }

        // Doorbell models get the recording row. Other models get either the combined
        // NAS-and-cloud row or the plain NAS row, chosen by bit 1 of function_bits[1] as
        // Utility.byteToBit returns it.
        if (CameraUtils.isSupportNASFunction(cd.function_bits)  ) {
            if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                scheduleList.add(getString(R.string.aws_recording));
            } else {
                if(Utility.byteToBit(cd.function_bits[1]).get(1)){
                    scheduleList.add(getString(R.string.schedule_nas_cloud));
                }
                else{
                    scheduleList.add(getString(R.string.nas));
                }
            }
        }

        if(smd.support_SD==1)
        {
            support_sd=1;
            scheduleList.add(getString(R.string.schedule_schedule_sdcard_record));
        }

        networkList.add(getString(R.string.network_advanced));

        if ( 1 == support_timelapse) {
            scheduleList.add(getString(R.string.time_lapse_title));
        }

        // The sensor row label differs between a gateway's own view and a sub-camera. All three
        // labels reach the same branch in onChildClick.
        if(1==cd.support_zwave)
        {
            if (!isFromSubcam)
                scheduleList.add(getString(R.string.gateway_sensor));
            else
                scheduleList.add(getString(R.string.sensor));
        }
        else{
            scheduleList.add(getString(R.string.schedule_schedule));
        }

        if ( cd.model_id == 62)
            scheduleList.add(getString(R.string.g2_privacy_mode_title));

        //Admin Setting login group.
        adminList.add(getString(R.string.admin_login));
        // Gateways get no LED row, so adminList is one entry shorter for them.
        if (!isGateway)
            adminList.add(getString(R.string.status_led_control));
        adminList.add(getString(R.string.admin_date_time));
        adminList.add(getString(R.string.othersetting_zwave_reset));

        if (CameraUtils.isSupportBackupRestore(cd.function_bits))
		    adminList.add(getString(R.string.othersetting_backup_restore));

        adminList.add(getString(R.string.admin_upgrade));
        adminList.add(getString(R.string.menu_reboot));

        // Each entry lines up with the group at the same position. For gateways scheduleList is left out,
        // just as the schedule group is, so adminList sits at index 2.
        children = new ArrayList<List<String>>();
        children.add(infoList);
        children.add(networkList);
        if (!isGateway)
            children.add(scheduleList);
        children.add(adminList);


        // A new adapter replaces any previous one each time the support query succeeds.
        MyExpandableListAdapter adapter = new MyExpandableListAdapter(this);
        mAdapter = adapter;
        expandableListView.setAdapter(adapter);
    }

    /**
     * Returns 1 when bit 0x20 of function_bits[2] is set, and 0 otherwise, including when
     * function_bits is null. For example, 0x24 & 0x20 = 0x20 gives 1, while 0x1F gives 0. The
     * value c is only logged.
     */
    private int  isSupportTimeLapse() {

        if (cd.function_bits == null)
            return 0;
        int c = ((int)cd.function_bits[2])<<5;

        int fb = 0x20;

        if (( fb == (cd.function_bits[2] & fb )) ) {
            Log.i(_TAG, String.format("isSupportTL : 1, c= %d, fb = %d",c, fb) );

            return 1;
        }
        else {
            Log.i(_TAG, String.format("isSupportTL : 0, c= %d, fb = %d",c, fb) );
            return 0;
        }
    }




    /**
     * Builds only the Authentication_dialog and returns null for any other id. OK starts the
     * support query when super_open is set or the account is non-empty. Otherwise it shows an
     * error whose OK opens a fresh authentication dialog. Cancel returns cd with RESULT_OK and
     * finishes the activity.
     */
    private AlertCustomDialog createDialog(int id) {
        AlertCustomDialog dialog;
        switch (id) {

            case Authentication_dialog:
                LayoutInflater factory = LayoutInflater.from(this);
                final View textVIew = factory.inflate(R.layout.authentication_dialog, null);
                final EditText username_Edit = ((EditText) textVIew.findViewById(R.id.username_edit));
                final EditText password_Edit = ((EditText) textVIew.findViewById(R.id.password_edit));

                dialog = new AlertCustomDialog(OtherSettings.this)
                        .setTitle(R.string.authentication)
                        .setCancelable(false)
                        .setView(textVIew)
                        .setPositiveButton(R.string.ok, ( d,  w) -> {

                            // Both typed values pass through AESUtils.encryptDecryptString before
                            // they replace Admin_data. They are written into cd only after the
                            // support reply succeeds.
                            Admin_data[0] = AESUtils.encryptDecryptString(username_Edit.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(password_Edit.getText().toString().getBytes());
                            if (NewHomeListPage.super_open){
                                new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                            } else if (cd != null) {
                                if ( Admin_data[0]!=null && !Admin_data[0].equals(""))
                                    new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                else {
                                    MsgDialog ad = new MsgDialog(OtherSettings.this, R.string.error,  R.string.authnotnull,
                                            false, R.string.ok,
                                            ( dialog1q, whichButton1q) -> {
                                                createDialog(Authentication_dialog).show();

                                            });
                                    ad.Show();
                                }
                            }
                            else
                                Log.e(_TAG, "Error - CameraData is NULL");
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 設定軟鍵盤的狀態
                            imm.hideSoftInputFromWindow(username_Edit.getWindowToken(), 0);

                        })
                        .setNegativeButton(R.string.cancel, (d, w) -> {

                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            OtherSettings.this.setResult(RESULT_OK, intent);
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 設定軟鍵盤的狀態
                            imm.hideSoftInputFromWindow(username_Edit.getWindowToken(), 0);
                            OtherSettings.this.finish();


                        } )
                        .create();

                return dialog;

        }
        return null;
    }

    /**
     * Opens the information screen with the same extras as tapping the information group.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.camera_info_relativelayout:
                Intent intent = new Intent();
                intent.setClass(OtherSettings.this, OtherSettingsinformation.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                bundle.putSerializable("admin_account", Admin_data[0]);
                bundle.putSerializable("admin_pw", Admin_data[1]);
                bundle.putSerializable("modleData", smd);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

    }

    /**
     * Unregisters the connectivity receiver registered in onCreate, so no callback reaches this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (networkStateReceiver != null)
            unregisterReceiver(networkStateReceiver);

        Log.i(_TAG, "onDestroy");
        super.onDestroy();
    }


    /**
     * Gives the same result as the on-screen back button but skips the Admin_data[0] check, so cd
     * is handed back in every case.
     */
    @Override
    public void onBackPressed() {
        bundle = new Bundle();
        if(ipcam_pw != null) cd.password = ipcam_pw ;
        bundle.putSerializable("CameraData", cd);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
        super.onBackPressed();
    }

    /**
     * Any connectivity change invalidates the earlier subnet check, so the LAN flag is cleared and
     * one silent camera-info retry is allowed again. Until the support reply arrives, smd is null
     * and nothing changes.
     */
    @Override
    public void networkAvailable() {

        if (smd != null) {
                    check_camera_info_again = true;
                    smd.camera_on_lan = false;
        }

        Log.d(_TAG, "Check network again!!  " + NetworkStateReceiver.connetced_name);

    }

    @Override
    public void networkUnavailable() {
        Log.d(_TAG, "network is disconnected");
    }

    /**
     * Lists the sub-cameras the view model returns for this camera's id, with one radio button
     * each. A tap stores the checked camera as the default for live view and shows its name. The
     * only button, labelled cancel, just closes the dialog.
     */
    public AlertCustomDialog selectChangeCameraDialog() {
        camera_count = (subCameraList = viewModel.getSubCameraListByHomeId(cd.camId)).size();

        LayoutInflater factory = LayoutInflater.from(this);
        final View zwaveRoomeEditSetView = factory.inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout mScrollviewLayout = (LinearLayout) zwaveRoomeEditSetView.findViewById(R.id.scroll_layout);

        choose_d4_camera = new RadioButton[camera_count];
        for (int u = 0; u < camera_count; u++) {
            choose_d4_camera[u] = new RadioButton(this);
            choose_d4_camera[u].setText(subCameraList.get(u).name);
            choose_d4_camera[u].setTextColor(Color.BLACK);
            mScrollviewLayout.addView(choose_d4_camera[u]);
            choose_d4_camera[u].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // Each dialog is dismissed on its first pick, so normally one button is
                    // checked. If several were checked, the one with the highest index would win.
                    for (int j = 0; j < camera_count; j++) {
                        if (choose_d4_camera[j].isChecked()) {
                            select_d4_cd = subCameraList.get(j);
                            Log.i(_TAG, "select_d4_cd = " + select_d4_cd.camId );
                        }
                    }
                    selectCameraDialog.dismiss();
                    viewModel.setDefaultCameraforLive(select_d4_cd.camId);
                    nowCamera.setText(viewModel.getDefaultCameraName());
                }
            });
        }
        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setTitle(this.getResources().getString(R.string.choose_camera))
                .setView(zwaveRoomeEditSetView)
                .setPositiveButton(R.string.cancel, (d, w) -> {

                })
                .create();
        return dialog;
    }

    /**
     * Reads the outer groups and children lists directly, so it is replaced, as showSupportType
     * does, whenever those lists are rebuilt.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {

        public MyExpandableListAdapter(Context context) {
            mContext = context;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).get(childPosition);
        }

        /**
         * A group's children are found by the same index in children. infoList is empty, so the
         * information group has no rows.
         */
        public int getChildrenCount(int groupPosition) {
            return children.get(groupPosition).size();
        }

        public LinearLayout getGenericView(String title) {
            // Layout parameters for the ExpandableListView
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            LinearLayout ll = new LinearLayout(mContext);
            ImageView im = new ImageView(mContext);
            im.setImageResource(R.drawable.ic_forward_arrow);
            ll.addView(im);
            TextView textView = new TextView(mContext);
            ll.setLayoutParams(lp);
            ll.addView(textView);
            textView.setText(title);
            return ll;
        }

        public TextView getGenericView() {
            // Layout parameters for the ExpandableListView
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            TextView textView = new TextView(OtherSettings.this);
            textView.setLayoutParams(lp);
            // Center the text vertically
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Set the text starting position
            textView.setPadding(85, 0, 0, 0);
            textView.setTextSize(24);
            return textView;
        }



        /**
         * Inflates a fresh row for every call and takes the label from children at the group and
         * child positions. The left padding of 100 pixels indents rows under their group.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View myView= inflater.inflate(R.layout.listtestchild, null);
            Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
            TextView title_txt=(TextView)myView.findViewById(R.id.listtx);
            title_txt.setTypeface(AppUtils.getTypefaceByCustom(getAssets()));

            title_txt.setText(children.get(groupPosition).get(childPosition));
            title_txt.setPadding(100, 0, 0, 0);
            ImageView im = (ImageView)myView.findViewById(R.id.listim);
            im.setImageResource(R.drawable.ic_forward_arrow);

            return myView;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        /**
         * Ids equal positions, and hasStableIds reports them as stable. onChildClick relies on
         * this when it indexes adminList with id.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Uses the same row layout as the children, but sets the label from groups at 24sp and
         * leaves the default padding.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View myView= inflater.inflate(R.layout.listtestchild, null);
            Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
            TextView title_txt=(TextView)myView.findViewById(R.id.listtx);
            title_txt.setTypeface(AppUtils.getTypefaceByCustom(getAssets()));
            title_txt.setText(getGroup(groupPosition).toString());
            title_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            ImageView im = (ImageView)myView.findViewById(R.id.listim);
            im.setImageResource(R.drawable.ic_forward_arrow);
            return myView;

        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * Sends the supported-types request for one camera id to the loopback address on port 6037 and
     * waits up to 10 seconds for one datagram. On success, the reply fills smd, the credentials
     * are saved into cd through the view model, and showSupportType runs. On failure, an error
     * either reopens the authentication dialog or finishes the activity.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask <String, Void, byte[]>
    {
        private final CustomProgressDialog dialog;
        /**
         * Set by the back key on the progress dialog. onPostExecute then ignores the reply while
         * the activity finishes.
         */
        boolean cancelled = false;

        private GetOtherSettingsSupportinfoTask()
        {
            dialog = CustomProgressDialog.createDialog(OtherSettings.this);
        }

        @Override
        protected void onPreExecute()
        {
            dialog.setCanceledOnTouchOutside(false);
            // Reacts only when getRepeatCount() is 0, so holding back down does not call finish
            // repeatedly.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                    {
                        cancelled = true;
                        dialog.dismiss();
                        finish();
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
            });

            dialog.show();
        }

        /**
         * The request is a 9-byte header followed by type-length-value fields, each padded with a
         * zero byte after its value, and ends with 0xfe. With a 5-byte account and a 4-byte
         * password, mbox_size is 9, the buffer is 61 bytes, and byte 3 holds 57: the length
         * counted after the first four bytes.
         */
        @Override
        protected byte [] doInBackground(String... params)
        {
            byte[] buf=null;
            String camid = params[0];

            DatagramSocket sock = null;

            try
            {
                sock=new DatagramSocket();
                sock.setSoTimeout(10000);


                // The camera-id field copies exactly nine bytes, so camId must encode to at least
                // nine UTF-8 bytes. Any bytes past the ninth are not sent.
                byte[] camid_array=EncodingUtils.getBytes(camid, "UTF-8");

                byte[] username = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                int mbox_size = username.length + password.length;
                // Byte 2 stays 0 and byte 3 holds mbox_size + 48 as a single byte. This layout
                // therefore holds for account and password lengths that add up to at most 207
                // bytes.
                byte[] buf_1 = new byte[mbox_size + 52] ;

                buf_1[0] = (byte) 0xab;
                buf_1[1] = (byte) 0xcd;
                buf_1[2] = (byte) 0;
                buf_1[3] = (byte) (mbox_size + 48);
                buf_1[4] = (byte) 1; //version 1
                buf_1[5] = (byte) 0x58; //GGS_MSG_GET_ALL_SUPPORTED_TYPES_REQ
                buf_1[6] = (byte) 1; //sub session id
                buf_1[7] = (byte) 1; //major encoding version
                buf_1[8] = (byte) 1; //minor encoding version
                buf_1[9] = (byte) 2; //GGS_MBOX_CAMERA_ACCOUNT
                buf_1[10] = (byte) 10; //len
                buf_1[11] = camid_array[0];
                buf_1[12] = camid_array[1];
                buf_1[13] = camid_array[2];
                buf_1[14] = camid_array[3];
                buf_1[15] = camid_array[4];
                buf_1[16] = camid_array[5];
                buf_1[17] = camid_array[6];
                buf_1[18] = camid_array[7];
                buf_1[19] = camid_array[8];
                buf_1[20] = (byte) 0; //unused
                buf_1[21] = (byte) 14; //made of TLV GGS_MBOX_LOGIN_ACCOUNT
                buf_1[22] = (byte) (username.length + 1); //len
                for (int i = 0; i < username.length; i++)
                    buf_1[i+23] = username[i];

                // Offsets after the account depend on username.length, and offsets after the
                // password depend on mbox_size, which keeps each field directly behind the one
                // before it.
                buf_1[username.length + 23] = (byte) 0; //unused
                buf_1[username.length + 24] = (byte) 15; //GGS_MBOX_LOGIN_PASSWORD
                buf_1[username.length + 25] = (byte) (password.length + 1);
                for (int i = 0; i < password.length; i++)
                    buf_1[i+username.length + 26] = password[i];

                buf_1[mbox_size + 26] = (byte) 0; //unused
                // Four more request fields follow, with types 163, 164, 200 and 225. Each has
                // length 4 and a zero value, six bytes apiece up to mbox_size + 50.
                buf_1[mbox_size + 27] = (byte) 163;
                buf_1[mbox_size + 28] = (byte) 4;
                buf_1[mbox_size + 29] = (byte) 0;
                buf_1[mbox_size + 30] = (byte) 0;
                buf_1[mbox_size + 31] = (byte) 0;
                buf_1[mbox_size + 32] = (byte) 0;
                buf_1[mbox_size + 33] = (byte) 164;
                buf_1[mbox_size + 34] = (byte) 4;
                buf_1[mbox_size + 35] = (byte) 0;
                buf_1[mbox_size + 36] = (byte) 0;
                buf_1[mbox_size + 37] = (byte) 0;
                buf_1[mbox_size + 38] = (byte) 0;
                buf_1[mbox_size + 39] = (byte) 200;
                buf_1[mbox_size + 40] = (byte) 4;
                buf_1[mbox_size + 41] = (byte) 0;
                buf_1[mbox_size + 42] = (byte) 0;
                buf_1[mbox_size + 43] = (byte) 0;
                buf_1[mbox_size + 44] = (byte) 0;
                buf_1[mbox_size + 45] = (byte) 225;
                buf_1[mbox_size + 46] = (byte) 4;
                buf_1[mbox_size + 47] = (byte) 0;
                buf_1[mbox_size + 48] = (byte) 0;
                buf_1[mbox_size + 49] = (byte) 0;
                buf_1[mbox_size + 50] = (byte) 0;
                buf_1[mbox_size + 51] = (byte) 0xfe;


                InetAddress svraddress = null;


                try
                {
                    // Parses a literal address, so no name lookup is involved. A failure here
                    // still returns null, and onPostExecute shows the get-settings error.
                    svraddress = InetAddress.getByName("127.0.0.1");
                }
                catch (UnknownHostException uhe)
                {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    return buf;
                }

                DatagramPacket dp_revert=new DatagramPacket(buf_1, buf_1.length, svraddress, 6037);

                try
                {
                    // receive blocks for up to the socket timeout, and a timeout leaves buf null.
                    // getData returns the whole 1514-byte array rather than just the received
                    // bytes, so parseReply relies on the length field in the header.
                    sock.send(dp_revert);
                    byte[] buffer = new byte[1514];
                    DatagramPacket dp_received = new DatagramPacket(buffer, buffer.length);

                    sock.receive(dp_received);

                    buf = dp_received.getData();
                }
                catch (InterruptedIOException ie)
                {
                    Log.i(_TAG, "sock.receive timeout!!!");
                }
                catch (IOException ie)
                {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            }
            catch (SocketException se)
            {
                Log.e(_TAG, "SocketException = "+se.toString());
            }
            finally
            {
	    		// Closes the socket on every path, including the early return after a lookup
	    		// failure.
	    		if(sock != null)
	    			 sock.close();

            }
            return buf;
        }


        /**
         * Does nothing if the task was cancelled or the progress dialog is no longer showing.
         * Codes 4, 5 and 26 each have their own message. Anything else, including the -1 to -3
         * header errors, uses the generic one. Only 26 reopens the authentication dialog; every
         * other error finishes the activity on OK.
         */
        @Override
        protected void onPostExecute(byte [] result)
        {
            if(!cancelled)
            {
                if(dialog.isShowing())
                {
                    dialog.dismiss();
                    if( result != null)
                    {
                        int is_Success = parseReply(result);
                        if( is_Success == 0)
                        {
                            // A new SupportModelData replaces any earlier one and is parsed from
                            // the same reply that parseReply accepted.
                            smd = new SupportModelData();
                            smd.Parse(result);
                            //Save admin user name and pw into DB
                            cd.save_account = Admin_data[0];
                            cd.save_password = Admin_data[1];

                            // Persists the credentials just written into cd, so the next visit
                            // skips the authentication dialog.
                            viewModel.updateCameraInfo(cd);
                            showSupportType(); // show list after parse data

                        }
                        else
                        {
                            int errId = R.string.getsettings_get_Other_settings_failed;
                            if ( is_Success == 4 )
                                errId = R.string.settings_updated_failed;
                            else if (is_Success == 5)
                                errId = R.string.get_settings_failed;
                            else if (is_Success == 26)
                                errId = R.string.usernameerror;
                            Log.e(_TAG, "Faield reason = " + is_Success + ". errId = " + errId);
                            if (is_Success == 26) {
                                MsgDialog ad = new MsgDialog(OtherSettings.this, R.string.error,  errId,
                                        false, R.string.ok,
                                        ( dia,  wihci) -> {
                                            createDialog(Authentication_dialog).show();

                                        });
                                ad.Show();
                            } else {
                                MsgDialog ad = new MsgDialog(OtherSettings.this, R.string.error,  errId,
                                        false, R.string.ok,
                                        ( dialog2, whichButton) -> finish());
                                ad.Show();
                            }
                        }
                    }
                    else
                    {
                        MsgDialog ad = new MsgDialog(OtherSettings.this, R.string.error,  R.string.get_settings_failed,
                                false, R.string.ok,
                                ( dialog1, whichButton1) -> finish());
                        ad.Show();
                    }
                }
            }
        }

        /**
         * Checks the 0xab 0xcd magic, format version 1, and reply type 89, one above the request's
         * 0x58 (88). It returns -1, -2 or -3 at the first mismatch. It then walks
         * type-length-value fields from offset 6, reading one-byte values for types 9, 10 and 40.
         * It returns 0 when the response code is 0, and otherwise the failure reason, which stays
         * 1 if no type-10 field was seen.
         */
        int parseReply(byte[] pkt)
        {
            int responseCode = 1 ;
            int failedReason = 1 ;
            int cam_model_id = 0 ;
            if ((pkt[0] != (byte) 0xab) || (pkt[1] != (byte) 0xcd))
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4])
            {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (89 != Utility.toUnsigned(pkt[5]))
            {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
                return -3;
            }

            // Bytes 2 and 3 form a big-endian length: 0x01 then 0x02 gives 256 + 2 = 258. i is an
            // absolute offset, so a field is read only if it starts before that value.
            int payloadSize = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int i = 6; //payload start offset

            // Parse payload, parsing rule is: type+length+value
            while (i < payloadSize)
            {
                switch (pkt[i])
                {
                    case 9: // response code
                        responseCode = pkt[i + 2];
                        break;
                    case 10: // failed reason
                        failedReason = pkt[i + 2];
                        break;

                    case 40: // camera model id
                        cam_model_id = pkt[i + 2];
                        break;
                    default:
                        break;
                }
                // Moves past type, length and value. A field at offset 6 with length 1 moves i to
                // 9. A length byte of 0xFF counts as 255 through toUnsigned, not as -1.
                i += Utility.toUnsigned(pkt[i+1]) + 2;
            }

            Log.d(_TAG, "Parse done!");

            //Check success or not
            if (0 == responseCode)
            {
                Log.i(_TAG, String.format("Play success! modelID = %d", cam_model_id));
                return 0;
            }
            else
            {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }

    }


    /**
     * Sends a single reboot request and reports the outcome. This task shows no progress dialog
     * and nothing sets cancelled, so every reply or timeout is reported. It waits up to 20
     * seconds.
     */
    private class SetOtherSettingsRebootTask extends AsyncTask <String, Void, byte[]>
    {

        boolean cancelled = false;

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected byte [] doInBackground(String... params)
        {
            byte[] buf=null;
            String[] temp = params;
            String camid = temp[0];

            DatagramSocket sock = null;

            try
            {
                sock=new DatagramSocket();
                sock.setSoTimeout(20000);

                byte[] camid_array=EncodingUtils.getBytes(camid, "UTF-8");

                byte[] username = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                int mbox_size = username.length + password.length;
                // Uses the same header and credential fields as the support request. These are
                // followed by one field of type 111, length 4 and zero value, then 0xfe. With a
                // 5-byte account and a 4-byte password, the buffer is 43 bytes and byte 3 holds
                // 39.
                byte[] buf_1 = new byte[mbox_size + 34] ;
                buf_1[0] = (byte) 0xab;
                buf_1[1] = (byte) 0xcd;
                buf_1[2] = (byte) 0;
                buf_1[3] = (byte) (mbox_size + 30);
                buf_1[4] = (byte) 1; //version 1
                buf_1[5] = (byte) 0x84; //GSS_MSG_REBOOT_DEVICE_REQ
                buf_1[6] = (byte) 1; //sub session id
                buf_1[7] = (byte) 1; //major encoding version
                buf_1[8] = (byte) 1; //minor encoding version
                buf_1[9] = (byte) 2; //GSS_MBOX_CAMERA_ACCOUNT
                buf_1[10] = (byte) 10; //len
                buf_1[11] = camid_array[0];
                buf_1[12] = camid_array[1];
                buf_1[13] = camid_array[2];
                buf_1[14] = camid_array[3];
                buf_1[15] = camid_array[4];
                buf_1[16] = camid_array[5];
                buf_1[17] = camid_array[6];
                buf_1[18] = camid_array[7];
                buf_1[19] = camid_array[8];
                buf_1[20] = (byte) 0; //unused
                buf_1[21] = (byte) 14; //made of TLV GSS_MBOX_LOGIN_ACCOUNT
                buf_1[22] = (byte) (username.length + 1); //len
                for (int i = 0; i < username.length; i++)
                    buf_1[i+23] = username[i];
                buf_1[username.length + 23] = (byte) 0; //unused
                buf_1[username.length + 24] = (byte) 15; //GSS_MBOX_LOGIN_PASSWORD
                buf_1[username.length + 25] = (byte) (password.length + 1);
                for (int i = 0; i < password.length; i++)
                    buf_1[i+username.length + 26] = password[i];
                buf_1[mbox_size + 26] = (byte) 0; //unused
                buf_1[mbox_size + 27] = (byte) 111; //GSS_MBOX_SYS_REBOOT_STATUS_REQ = 111
                buf_1[mbox_size + 28] = (byte) 4; //GSS_MBOX_SYS_REBOOT_STATUS_REQ len
                buf_1[mbox_size + 29] = (byte) 0; //unused
                buf_1[mbox_size + 30] = (byte) 0; //unused
                buf_1[mbox_size + 31] = (byte) 0; //unused
                buf_1[mbox_size + 32] = (byte) 0; //unused
                buf_1[mbox_size + 33] = (byte) 0xfe;

                InetAddress svraddress=null;
                try
                {
                    svraddress = InetAddress.getByName("127.0.0.1");
                }
                catch (UnknownHostException uhe)
                {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    return buf;
                }

                DatagramPacket dp_revert=new DatagramPacket(buf_1, buf_1.length, svraddress, 6037);

                try
                {
                    sock.send(dp_revert);
                    byte[] buffer = new byte[1514];
                    DatagramPacket dp_received = new DatagramPacket(buffer, buffer.length);

                    sock.receive(dp_received);

                    buf = dp_received.getData();
                }
                catch (InterruptedIOException ie)
                {
                    Log.i(_TAG, "sock.receive timeout!!!");
                }
                catch (IOException ie)
                {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            }
            catch (SocketException se)
            {
                Log.e(_TAG, "SocketException = "+se.toString());
            }
            finally
            {
				if(sock != null)
					 sock.close();
            }
            return buf;
        }

        /**
         * A missing reply shows settings_updated_failed. Success shows a warning message. Errors
         * map 4 and 5 to their own strings and everything else to the generic one. Unlike the
         * support task, no error leaves the activity.
         */
        @Override
        protected void onPostExecute(byte [] result)
        {
            if(!cancelled)
            {
                if (result == null)
                {
                    new MsgDialog(OtherSettings.this, R.string.error, R.string.settings_updated_failed,
                            false, R.string.ok,
                            ( dialog, withci) -> {}).Show();
                    return;
                }
                int is_Success = parseReply(result);
                if( is_Success == 0)
                {
                    new MsgDialog(OtherSettings.this, R.string.warning, R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange,
                            false, R.string.ok,
                            ( dialog, withci) -> {}).Show();
                }
                else
                {
                    int errId = R.string.getsettings_get_Other_settings_failed;
                    if ( is_Success == 4 )
                        errId = R.string.settings_updated_failed;
                    else if ( is_Success == 5 )
                        errId = R.string.get_settings_failed;
                    Log.e(_TAG, "Faield reason = " + is_Success + ". errId = " + errId);
                    new MsgDialog(OtherSettings.this, R.string.error,  errId,
                            false, R.string.ok,
                            ( dialog, wiichubga) -> {}).Show();
                }
            }
        }

        /**
         * Uses the same checks and field walk as the support task's parser, but expects reply type
         * 133, one above the request's 0x84 (132).
         */
        int parseReply(byte[] pkt)
        {
            int responseCode = 1 ;
            int failedReason = 1 ;
            int cam_model_id = 0 ;
            if ((pkt[0] != (byte) 0xab) || (pkt[1] != (byte) 0xcd))
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4])
            {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (133 != Utility.toUnsigned(pkt[5]))
            {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REBOOT_DEVICE_REP(%d)", pkt[5], 133));
                return -3;
            }

            int payloadSize = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int i = 6; //payload start offset

            // Parse payload, parsing rule is: type+length+value
            while (i < payloadSize)
            {
                switch (pkt[i])
                {
                    case 9: // response code
                        responseCode = pkt[i + 2];
                        break;
                    case 10: // failed reason
                        failedReason = pkt[i + 2];
                        break;

                    case 40: // camera model id
                        cam_model_id = pkt[i + 2];
                        break;
                    default:
                        break;
                }
                i += Utility.toUnsigned(pkt[i+1]) + 2;
            }

            Log.d(_TAG, "Parse done!");

            //Check success or not
            if (0 == responseCode)
            {
                Log.i(_TAG, String.format("Play success! modelID = %d", cam_model_id));
                return 0;
            }
            else
            {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }
    }//END class


    /**
     * Fetches the camera's current info to decide whether it is on the phone's subnet before
     * opening admin login or Z-Wave reset. While check_camera_info_again is set, a failure or
     * timeout is retried once without a message. After that, an error dialog finishes the activity
     * on OK.
     */
    private class GetCamerainfoTask extends AsyncTask<String, Void, byte[]>
    {
        private final CustomProgressDialog dialog;

        boolean cancelled = false;

        private GetCamerainfoTask()
        {
            dialog = CustomProgressDialog.createDialog(OtherSettings.this);
        }

        @Override
        protected void onPreExecute()
        {

            dialog.setCanceledOnTouchOutside(false);
            // Set listener to watch the touch of the confirm box in progress dialog.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface di, int keyCode, KeyEvent event)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                    {
                        cancelled = true;
                        di.dismiss();
                        finish();
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }});

            dialog.show();

        }

        @Override
        protected byte [] doInBackground(String... params)
        {
            byte[] buf = null;
            String camid = params[0];

            DatagramSocket sock = null;

            try{
                sock=new DatagramSocket();
                sock.setSoTimeout(10000);

                byte out_b=(byte)0xfe;

                // ByteArrayList.list is a static field, so it is replaced with an empty list
                // before each request is built.
                ByteArrayList.list = new ArrayList<Byte>();

                ByteArrayList.list.add(Byte.valueOf((byte) 0xab));
                ByteArrayList.list.add(Byte.valueOf((byte) 0xcd));
                // Byte 3 is a placeholder for the length and is filled in once the whole message
                // is assembled.
                ByteArrayList.list.add(Byte.valueOf( (byte)0));
                ByteArrayList.list.add(Byte.valueOf( (byte)0));
                ByteArrayList.list.add(Byte.valueOf( (byte)1));
                ByteArrayList.list.add(Byte.valueOf( (byte)0x5e)); //msg type GSS_MSG_GET_CAM_INFO_REQ 0x5e
                ByteArrayList.list.add(Byte.valueOf( (byte) 1));
                ByteArrayList.list.add(Byte.valueOf( (byte) 1));
                ByteArrayList.list.add(Byte.valueOf( (byte) 1));
                // The fields go in through ByteArrayList.add as type and value pairs: the camera
                // id as type 2, the credentials as types 14 and 15, then types 155 to 159 with
                // value 0.
                ByteArrayList.add(2, camid); // camera account


                ByteArrayList.add(14, Admin_data[0]); // login account
                ByteArrayList.add(15, Admin_data[1]); // login password


                ByteArrayList.add(155, 0);
                ByteArrayList.add(156, 0);
                ByteArrayList.add(157, 0);
                ByteArrayList.add(158, 0);
                ByteArrayList.add(159, 0);

                ByteArrayList.list.add(Byte.valueOf( out_b));


                int buffLen = ByteArrayList.list.size();

                // Stores the size minus the four leading bytes. For example, a 60-byte list gets
                // 56 at index 3, cast to one byte.
                ByteArrayList.list.set(3, (byte)(buffLen-4));

                byte[] buf_1= ByteArrayList.getByteArray() ;
                Log.i(_TAG, "info pkt Len =" + buffLen) ;


                InetAddress svraddress = null;
                try
                {
                    svraddress = InetAddress.getByName("127.0.0.1");
                }
                catch (UnknownHostException uhe)
                {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    return buf;
                }

                DatagramPacket dp_revert = new DatagramPacket(buf_1, buffLen, svraddress, 6037);

                try
                {
                    sock.send(dp_revert);
                    byte[] buffer = new byte[1514];
                    DatagramPacket dp_received = new DatagramPacket(buffer, buffer.length);
                    sock.receive(dp_received);
                    buf = dp_received.getData();
                }
                catch (InterruptedIOException ie)
                {
                    Log.i(_TAG, "sock.receive timeout!!!");
                }
                catch (IOException ie)
                {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            }
            catch (SocketException se)
            {
                Log.e(_TAG, "SocketException = "+se.toString());
            }
            finally
            {
				if(sock != null)
					 sock.close();
            }
            return buf;
        }

        /**
         * Follows the same steps as the other parsers, but expects reply type 95, one above the
         * request's 0x5e (94). Unknown field types are skipped by their length.
         */
        int parseReply(byte[] pkt)
        {
            int responseCode = 1;
            int failedReason = 1;
            int cam_model_id = 0;
            if ((pkt[0] != (byte) 0xab) || (pkt[1] != (byte) 0xcd))
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4])
            {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (95 != pkt[5])
            {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_CAM_INFO_REP(%d)", pkt[5], 95));
                return -3;
            }

            int payloadSize = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int i = 6; //payload start offset

            // Parse payload, parsing rule is: type+length+value
            while (i < payloadSize)
            {
                switch (pkt[i])
                {
                    case 9: // response code
                        responseCode = pkt[i + 2];
                        break;
                    case 10: // failed reason
                        failedReason = pkt[i + 2];
                        break;

                    case 40: // camera model id
                        cam_model_id = pkt[i + 2];
                        break;

                }
                i += Utility.toUnsigned(pkt[i+1]) + 2;
            }

            Log.d(_TAG, "Parse done!");

            //Check success or not
            if (0 == responseCode)
            {
                Log.i(_TAG, String.format("Play success! modelID = %d", cam_model_id));
                return 0;
            }
            else
            {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }

        @Override
        protected void onPostExecute(byte[] result )
        {

            if(!cancelled)
            {
                if(dialog.isShowing())
                {
                    dialog.dismiss();
                    if( result != null)
                    {
                        int is_Success = parseReply(result);
                        if( is_Success == 0)
                        {
                            // Refreshes the Wi-Fi address and DHCP netmask, since the connection
                            // may have changed after onCreate read them.
                            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            wifiInfo = wifiManager.getConnectionInfo();
                            dhcp = wifiManager.getDhcpInfo() ;

                            osd_get = new OtherSettingsData();

                            osd_get.Parse(result);

                            String net_mask = Formatter.formatIpAddress(dhcp.netmask);
                            boolean A_same = false;
                            boolean B_same = false;
                            boolean C_same = false;

                            if ( net_mask.equals("0.0.0.0")) {
                                C_same = true;
                            } else if (net_mask.equals("255.0.0.0")){
                                A_same = true;
                            } else if (net_mask.equals("255.255.0.0")){
                                B_same = true;
                            } else {
                                // 255.255.255.0 and any other mask are compared as class C
                                C_same = true;
                            }

                            // Even after a successful reply, a user without admin authority on a
                            // user-managed camera gets a toast and no screen.
                            if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()) ) {
                                ToastUtil.getInstance().showToast(OtherSettings.this, R.string.authority_not_allowed);
                            } else {

                                // Both addresses are split into dotted octets and compared as
                                // strings. Under a three-octet comparison, A.B.C.20 and A.B.C.50
                                // count as on the LAN, while A.B.D.50 does not. An address that
                                // does not split into four parts shows the same-network error.
                                String currentIpAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
                                String[] ipAddress = new String(currentIpAddress).split("\\.");
                                String camera_ip = osd_get.currentIpAddr;

                                String[] camIpAddress = new String(camera_ip).split("\\.");
                                String message = getResources().getString(R.string.admin_login_check_same_network);
                                AlertCustomDialog dialog0 = new AlertCustomDialog(OtherSettings.this);
                                dialog0.setMessage(message)
                                        .setPositiveButton(R.string.ok, ( d, withci) -> {})
                                        .setCancelButtonGone();

                                if (ipAddress.length == 4 && camIpAddress.length == 4 ) {

                                    // Each level fails over to the next only when its own flag is
                                    // false or its octets differ. With a single flag true, this
                                    // amounts to one prefix comparison.
                                    if ( !C_same ||
                                            ! (ipAddress[0].equals(camIpAddress[0])
                                                    && ipAddress[1].equals(camIpAddress[1])
                                                    && ipAddress[2].equals(camIpAddress[2]))) {

                                        if ( !B_same ||
                                                !(ipAddress[0].equals(camIpAddress[0]) && ipAddress[1].equals(camIpAddress[1]))) {

                                            if ( !A_same ||
                                                    !(ipAddress[0].equals(camIpAddress[0]))) {

                                                smd.camera_on_lan = false;
                                            } else {
                                                smd.camera_on_lan = true;
                                            }
                                        } else {
                                            smd.camera_on_lan = true;
                                        }
                                    } else {
                                        smd.camera_on_lan = true;
                                    }
                                    // Records the camera's address, picks the target screen by
                                    // fromZwaveReset, and starts it with request code 1, so its
                                    // result comes back through onActivityResult.
                                    if(smd.camera_on_lan  ){

                                        camera_ip_addr = osd_get.currentIpAddr;
                                        smd.camera_on_lan = true;

                                        Intent intent = new Intent();
                                        if ( fromZwaveReset ) {
                                                fromZwaveReset = false;
                                            intent.setClass(OtherSettings.this, ZwaveResetActivity.class );
                                        } else {
                                            intent.setClass(OtherSettings.this, OtherSettingsAdminLogin.class);

                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("CameraData", cd);
                                        bundle.putSerializable("admin_account", Admin_data[0]);
                                        bundle.putSerializable("admin_pw", Admin_data[1]);
                                        bundle.putString("camera_ip", camera_ip_addr) ;
                                        intent.putExtras(bundle);

                                        startActivityForResult(intent, 1);
                                        OtherSettings.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }else{
                                        dialog0.setTitle(R.string.error);
                                        AlertCustomDialog dialog = dialog0.create();
                                        dialog.show();
                                    }
                                } else {
                                    dialog0.setTitle(R.string.error);
                                    AlertCustomDialog dialog = dialog0.create();
                                    dialog.show();
                                }
                                Log.i(_TAG, String.format("wifi addr = %s", currentIpAddress));
                            }

                        }
                        else
                        {
                            int errId = R.string.getsettings_get_Other_settings_failed;
                            if ( is_Success == 4 )
                                errId = R.string.settings_updated_failed;
                            else if ( is_Success == 5 )
                                errId = R.string.get_settings_failed;
                            Log.e(_TAG, "Faield reason = " + is_Success + ". errId = " + errId);
                            MsgDialog ad = new MsgDialog(OtherSettings.this, R.string.error,  errId,
                                    false, R.string.ok,
                                    ( dialog2, ch) -> {
                                        finish();
                                    });

                            // The first failure starts one more query and shows nothing. The
                            // dialog appears only when the flag was already cleared, and its OK
                            // finishes the activity.
                            if (check_camera_info_again) {
                                check_camera_info_again = false;
                                new GetCamerainfoTask().execute(cd.camId);
                            }
                            else
                                ad.Show();

                        }
                    }
                    else
                    {
                        // A missing reply gets the same single silent retry before the
                        // get-settings error is shown.
                        MsgDialog ad = new MsgDialog(OtherSettings.this, R.string.error,  R.string.get_settings_failed,
                                false, R.string.ok,
                                ( dialog, wih) -> finish());
                        if (check_camera_info_again) {
                            check_camera_info_again = false;
                            new GetCamerainfoTask().execute(cd.camId);

                        }
                        else
                            ad.Show();

                    }
                }
            }
        }
    }
}
