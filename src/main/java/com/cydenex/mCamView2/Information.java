/*
 * Builds the app's information and settings screen: version and internal-storage labels, help
 * guides, rating, support and shop links, push and special-admin toggles, and camera data export
 * and import. onCreate inflates the layout, reads saved preferences and attaches the row
 * listeners, which call the private handlers below. Storage sizes come from a StatFs created when
 * the activity object is constructed. Import can take one of two paths. The QR-code scan fragment
 * handles transfer data, and it and export both require Wi-Fi first. The other path copies a
 * backup camera database from LOREX_PACKAGE_NAME's external files folder, turns its camList rows
 * into CameraData objects, and hands cameras not already known back through the activity result.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydenex.mCamView2.TransmissionData.ExportData;
import com.cydenex.mCamView2.TransmissionData.QrCodeScanFragment;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SpeicalAdminPwDialog;
import com.cydenex.utility.ZwaveShareData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Information extends SVBaseActivity{
    final static String _TAG = "mCamView-Information";
    /**
     * Single table name, used both to open the copied backup database and to select its rows in
     * importBackupCameraListToDB.
     */
    static final String[] tables = new String[] { "camList" };
    /**
     * Process-wide shared data; its camDataArrayList is the list that imported cameras are
     * compared against, and it also applies the custom font in onCreate.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    int send_zwave_type;
    int[] send_cmd_data;
    /**
     * Holds 0 or 1 after onSpecialAdminClick. It is read at start from AppUtils, and it is written
     * to preferences in the same statement that changes it.
     */
    int specialOption;
    int [] req_type;
    int [] channel_number = {0,0};
    RelativeLayout gen;

    /**
     * Created during field initialization, before onCreate runs, for the data directory;
     * getUsedMemorySize reads both sizes from it.
     */
    StatFs stat = getStatFs();
    ToggleButton replaceBtn;

    /**
     * Both hold byte counts filled by getUsedMemorySize; if that fails they stay 0, which
     * readableFileSize shows as "0".
     */
    long totalSize = 0;
    long availableMegs = 0;
    /**
     * Static, so the version name is looked up once and reused by later instances of this screen;
     * a null from getSoftwareVersion leaves it null, and the lookup is tried again on the next
     * onCreate.
     */
    static String versionNumber;

    private final String GEN_PACKAGE_NAME = "com.cydenex.mCamView";
    private final String PCI_PACKAGE_NAME = "com.planex.CameraIppatsu";
    private final String LOREX_PACKAGE_NAME = "com.lorexcorp.lorexping";

    /**
     * Matches the seven f_function_bits_N columns read at cursor indexes 14 to 20.
     */
    int FUNCTION_BITS_SIZE = 7;

    boolean Debug_only = false;

    /**
     * The lorex arrays list the same first 21 columns as the mCamView arrays below; only the
     * mCamView pair is passed to the database helper.
     */
    private final String[][] lorex_fieldNames = {{"f_camId", "f_camName", "f_password", "f_streamingType", "f_updateIcon", 
        "f_saveAdmin", "f_savaAccount", "f_savaPassword", "f_registrationId", "f_push_trigger", "f_support_sdCard", 
        "f_support_speaker", "f_speaker_volume", "f_mute_status", "f_function_bits_0", "f_function_bits_1", "f_function_bits_2", 
        "f_function_bits_3", "f_function_bits_4", "f_function_bits_5", "f_function_bits_6"}};
    private final String[][] lorex_fieldTypes = {{"text PRIMARY KEY", "text", "text", "integer default 0", "integer default 1", 
        "integer default 0", "text", "text", "text", "integer", "integer", "integer",  "integer", "integer", "integer", "integer",
        "integer",  "integer", "integer", "integer", "integer"}};

    /**
     * Schema given to MySQLiteOpenHelper for the copied backup. Names and types line up by index,
     * and the reading loop depends on these column positions.
     */
    private final String[][] mCamView_fieldNames = {{"f_camId", "f_camName", "f_password", "f_streamingType", "f_updateIcon", 
        "f_saveAdmin", "f_savaAccount", "f_savaPassword", "f_registrationId", "f_push_trigger", "f_support_sdCard", 
        "f_support_speaker", "f_speaker_volume", "f_mute_status", "f_function_bits_0", "f_function_bits_1", "f_function_bits_2", 
        "f_function_bits_3", "f_function_bits_4", "f_function_bits_5", "f_function_bits_6", "f_temperature_scale", "f_action_auto_upgrade"}};
    private final String[][] mCamView_fieldTypes = {{"text PRIMARY KEY", "text", "text", "integer default 0", "integer default 1", 
        "integer default 0", "text", "text", "text", "integer", "integer", "integer",  "integer", "integer", "integer", "integer",
        "integer",  "integer", "integer", "integer", "integer", "integer", "integer"}};

    final String W_TAG = "william";
    int [] req_get_type = {0,0,0,0,0};

    int[] GET_ALL_NODES_INFO_DATA = {0,0xCF,0,4,0,0,0,0,};//(0,0xCF,0,4)= node
    int[] ROOM_GET_ALL_INFO_DATA = {0,0xDA,0,4,0,0,0,0,}; //(0,0xDA,0,4)= room
    int[] SCENE_GET_ALL_INFO_DATA = {0,0xE3,0,4,0,0,0,0,}; //(0,0xE3,0,4)= scene

    /**
     * Sets the orientation, inflates the layout, fills the version and storage labels, and
     * attaches click handlers. The rows it hides (IFTTT guide, backup import, and help on tablets)
     * still get their listeners, so showing them again needs no other change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Tablets are locked to sensor landscape and phones to portrait, before the layout is set.
        if (SplashScreen.isTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setupCustomLayout();
        ViewGroup layout=(ViewGroup)this.findViewById(R.id.relayout);
        shareData.setFont(layout, AppUtils.getTypefaceByCustom(this.getAssets()));

        // Installs the crash handler as the default uncaught-exception handler for the whole
        // process unless SplashScreen.disable_chash_handle is set.
        if(!SplashScreen.disable_chash_handle){
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        if (versionNumber==null) versionNumber = this.getSoftwareVersion();

        TextView version = (TextView) findViewById(R.id.version_number);

        // A null push status is treated as empty. When a status exists, it goes on its own line
        // below the version, after a leading newline.
        String fcm_device_push_status = NewHomeListPage.device_push_status == null ? "" : NewHomeListPage.device_push_status;
        if(fcm_device_push_status.equalsIgnoreCase(""))
            version.setText(versionNumber);
        else
            version.setText("\n" + versionNumber + "\n" + fcm_device_push_status );

        // Tapping the version clears the stored registration ID by handing an empty string to
        // Registrar.
        version.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v){

                Registrar.setRegistrationId(Information.this, "");
            }
        });

        // The build-time toast appears only after version_label has been tapped an odd number of
        // times, since that label flips the static SplashScreen.showBuildTimeString; being static,
        // the flag persists for the rest of the process.
        findViewById(R.id.ok_idPasswd).setOnClickListener(v->{
            if(SplashScreen.showBuildTimeString) Toast.makeText(this, "App build time: 2025-10-29-10:51", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.version_label).setOnClickListener(v->{
            SplashScreen.showBuildTimeString = !SplashScreen.showBuildTimeString;
        });

        findViewById(R.id.cancel_bt).setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v){
                finish();
            }
        });

        // Each tap on disk_label or record_used_label adds one to the static
        // SplashScreen.enableTransData counter.
        findViewById(R.id.disk_label).setOnClickListener(  v-> ++SplashScreen.enableTransData );
        findViewById(R.id.available).setOnClickListener(  v->{
            int enableTransData = SplashScreen.enableTransData % 5;
        });

        findViewById(R.id.record_used_label).setOnClickListener(  v-> ++SplashScreen.enableTransData );

        findViewById(R.id.total).setOnClickListener(  v->{
            int enableTransData = SplashScreen.enableTransData % 5;
        });

        // Must run before the size labels are filled; on failure both sizes stay 0 and are
        // displayed as "0".
        getUsedMemorySize();
        TextView tvAvailable = (TextView)findViewById(R.id.available);
        TextView tvTotal = (TextView)findViewById(R.id.total);

        String avaliableSize = readableFileSize(availableMegs);
        String totalSize = readableFileSize(this.totalSize);

        tvAvailable.setText(avaliableSize);
        tvTotal.setText(totalSize);

        // Made visible here and then hidden again further down when running on a tablet.
        RelativeLayout help = (RelativeLayout) findViewById(R.id.help);
        help.setVisibility(View.VISIBLE);

        TextView guide_of_alexa_setup = (TextView) findViewById(R.id.guide_of_alexa_setup_txt);

        guide_of_alexa_setup.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(Information.this, HelpforAlexa.class);
                startActivity(intent);
            }
        });

        final TextView guide_of_googlehome_setup = (TextView) findViewById(R.id.guide_of_googlehome_setup_txt);

        guide_of_googlehome_setup.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(Information.this, HelpforGoogleHome.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.guide_of_IFTTT_setup).setVisibility(View.GONE);
        final TextView guide_of_IFTTT_setup = (TextView) findViewById(R.id.guide_of_IFTTT_setup_txt);

        guide_of_IFTTT_setup.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(Information.this, HelpforIFTTT.class);
                startActivity(intent);
            }
        });

        if(SplashScreen.isTablet == true) help.setVisibility(View.GONE);

        TextView help_txt = (TextView) findViewById(R.id.help_txt);

        // Opens the directions screen with isFirst set to false, using a left-push slide animation
        // for the transition.
        help_txt.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("isFirst", false );
                intent.putExtras(bundle);
                intent.setClass(Information.this, New_directions.class);
                startActivity(intent);
                Information.this.overridePendingTransition(
                        R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });




        // Records that rating was applied, then tries the store app through a market URI. When no
        // activity can handle that URI, ActivityNotFoundException sends the user to the store's
        // web page instead.
        findViewById(R.id.rate_app_layout).setOnClickListener( v -> {
            AppUtils.saveApplyRateApp(this);

            String link = "market://details?id=" + getPackageName();
            try {
                // play market available
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(mIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        // The import row stays hidden, yet its text still gets the listener below.
        RelativeLayout import_list = (RelativeLayout) findViewById(R.id.camera_list_import);
        import_list.setVisibility(View.GONE);

        TextView imort_list_lorex = (TextView) findViewById(R.id.camera_list_import_txt);
        // Importing needs the LOREX_PACKAGE_NAME app installed. Without it an error dialog is
        // shown; with it a confirmation dialog leads to importBackupCameraListToDB.
        imort_list_lorex.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (!isAppInstalled(Information.this, LOREX_PACKAGE_NAME)) {
                    showErrorDialog(R.string.camera_list_import_fail, R.string.camera_list_import_fail_check_upgrade_lorex);
                } else {
                    getImportAlertDialog(R.string.camera_list_import_confirm_title, R.string.camera_list_import_confirm_message_lorex, LOREX_PACKAGE_NAME);
                }
            }
        });

        RelativeLayout lang=(RelativeLayout)findViewById(R.id.vida_layout);

        findViewById(R.id.improve_push_relayout).setVisibility(View.VISIBLE);
        Button pushToggleBtn = (Button) findViewById(R.id.pushToggleBtn);
        // The button shows the on drawable when the saved improve-push flag is set, and the off
        // drawable otherwise.
        pushToggleBtn.setBackgroundResource(AppUtils.isImprovePush(this) ? R.drawable.new_home_btn_on
                : R.drawable.new_home_btn_off);
        // The flag can only be switched on while the app is exempt from battery optimizations.
        // Without the exemption, the click stops the background service, saves the flag as false,
        // offers the system battery-optimization settings, and returns before any toggle happens.
        pushToggleBtn.setOnClickListener(v -> {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            boolean isIgnoring = pm.isIgnoringBatteryOptimizations(getPackageName());

            if(!isIgnoring){
                AppUtils.disableBackgroundService();

                AppUtils.saveImprovePushFlag(this, false);

                String stringId = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();

                String title = getResources().getString(R.string.disable_battery_optimizations);
                String description = getResources().getString(R.string.battery_optimizations_msg1) + stringId + getResources().getString(R.string.battery_optimizations_msg2);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title)
                        .setMessage(description)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                            }
                        }).setNegativeButton("Cancel", null).show();
                return;
            }

            // Flips the saved flag, then reads it back for both the button image and the service
            // choice: on starts the FCM keep timer, off stops the background service.
            AppUtils.saveImprovePushFlag(this, !AppUtils.isImprovePush(this));
            pushToggleBtn.setBackgroundResource(AppUtils.isImprovePush(this) ? R.drawable.new_home_btn_on
                    : R.drawable.new_home_btn_off);

            if(AppUtils.isImprovePush(this))
                AppUtils.setTimerForKeepFCM(this);
            else
                AppUtils.disableBackgroundService();

        });

        findViewById(R.id.call_support_layout).setOnClickListener(this::onCallSupportClick);
        findViewById(R.id.inquiry_layout).setOnClickListener(this::onInquiryClick);
        findViewById(R.id.shop_layout).setOnClickListener(this::onShopClick);
        findViewById(R.id.simpnic_layout).setOnClickListener(this::onSimpnicClick);
        findViewById(R.id.export_layout).setOnClickListener(this::onExportClick);
        // The checked state of replaceBtn is read when import is tapped and passed as the append
        // mode.
        replaceBtn = (ToggleButton) findViewById(R.id.replaceBtn);
        findViewById(R.id.import_layout).setOnClickListener(this::onImportClick);

        // The option saved by onSpecialAdminClick sets the toggle and the change row on each start.
        specialOption = AppUtils.getOldSpeicalAdminOption(this);
        Button specialAdminBtn = (Button) findViewById(R.id.specialAdminToggleBtn);
        specialAdminBtn.setBackgroundResource(specialOption > 0 ? R.drawable.new_home_btn_on : R.drawable.new_home_btn_off);
        specialAdminBtn.setOnClickListener(v -> onSpecialAdminClick(specialAdminBtn, v));
        findViewById(R.id.change_special_admin_layout).setVisibility(specialOption > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.change_special_admin_layout).setOnClickListener(this::onChangeSpecialAdminClick);
    }

    /**
     * Opens the dialer with the support number filled in; ACTION_DIAL places no call by itself.
     * When hasSimCard reports no SIM, a message dialog says the function cannot be used on this
     * device.
     */
    private void onCallSupportClick(View v) {
        if(this.hasSimCard()){
            startActivity(new Intent(Intent.ACTION_DIAL , Uri.parse("tel:"+"0120000000")));
        }else{
            new MsgDialog(this, R.string.this_function_cannot_be_used_on_this_device).Show();
        }
    }

    /**
     * Opens the inquiry form in whichever app handles web links.
     */
    private void onInquiryClick(View v) {
        startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("https://form.vendor.example/inquiry?utm_source=vendor&utm_medium=ext&utm_campaign=app")) );
    }

    private void onExportClick(View v) {
        extractedData();
    }

    private void onImportClick(View v) {
        importData(replaceBtn.isChecked());

    }

    /**
     * Opens the shop page in whichever app handles web links.
     */
    private void onShopClick(View v) {
        Uri uri = Uri.parse("http://shop.vendor.example/shop/");

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Opens the retailer page in whichever app handles web links.
     */
    private void onSimpnicClick(View v) {
        Uri uri = Uri.parse("http://www.retailer.example");

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Either direction requires the special admin password dialog, and a false result changes
     * nothing. On success the option toggles between 1 and 0 and is committed synchronously to the
     * SpecialAdminPw preferences under "option". The button image and the change-password row then
     * follow the new value.
     */
    private void onSpecialAdminClick(Button button, View view) {
        new SpeicalAdminPwDialog(this)
                .setDontCheckOption(true)
                .createKeyInDialog( result -> {
                    if(result) {
                        if( specialOption> 0){
                            SharedPreferences shr = this.getSharedPreferences("SpecialAdminPw", Context.MODE_PRIVATE);
                            SharedPreferences.Editor sp_editor = shr.edit();
                            // The assignment inside putInt updates the field and the stored value
                            // in one step, so they cannot drift apart.
                            sp_editor.putInt("option", specialOption = 0);
                            sp_editor.commit();
                            button.setBackgroundResource(R.drawable.new_home_btn_off);
                            findViewById(R.id.change_special_admin_layout).setVisibility(View.GONE);
                        }else {
                            SharedPreferences shr = this.getSharedPreferences("SpecialAdminPw", Context.MODE_PRIVATE);
                            SharedPreferences.Editor sp_editor = shr.edit();
                            sp_editor.putInt("option", specialOption = 1);
                            sp_editor.commit();
                            button.setBackgroundResource(R.drawable.new_home_btn_on);
                            findViewById(R.id.change_special_admin_layout).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Opens the dialog for changing the special admin password; the row that triggers it is
     * visible only while the option is on.
     */
    private void onChangeSpecialAdminClick(View view) {
        new SpeicalAdminPwDialog(this)
                .createChangeDialog();
    }

    /**
     * Requires Wi-Fi as reported by NetworkUtil; otherwise a failure dialog is shown and nothing
     * else happens.
     */
    private void importData(boolean isAppendMode) {
        Log.i("EricTest","importData isAppendMode:"+isAppendMode);
        
        if(NetworkUtil.getConnectivityStatusString(this) != NetworkUtil.TYPE_WIFI){
            new AlertCustomDialog(this)
                    .setTitle(R.string.failed)
                    .setMessage(R.string.device_need_to_connect_wifi)
                    .setPositiveButton(R.string.ok, null).create().show();
            return;
        }

        // Without camera permission, this branch only requests it (request code 1) and does not
        // open the scanner. With permission, the QR scan fragment is placed in frameLayout,
        // carrying isAppendMode in its arguments.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA);

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);//MY_PERMISSIONS_REQUEST_CAMERA
        }else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAppendMode",isAppendMode);
            startFragmentWithoutAnimation(R.id.frameLayout, QrCodeScanFragment.newInstance(bundle));
        }
    }

    /**
     * Follows the same Wi-Fi rule as importData, then starts ExportData with a callback that
     * reports the outcome as a short toast.
     */
    private void extractedData() {
        if(NetworkUtil.getConnectivityStatusString(this) != NetworkUtil.TYPE_WIFI){
            new AlertCustomDialog(this)
                    .setTitle(R.string.failed)
                    .setMessage(R.string.device_need_to_connect_wifi)
                    .setPositiveButton(R.string.ok, null).create().show();
            return;
        }
        new ExportData(this, new ExportData.Callback() {
            @Override
            public void onSuccess() {
                // Posting through a view makes the toast run on the UI thread, whichever thread
                // invokes the callback.
                replaceBtn.post(()-> Toast.makeText(Information.this,"Success!!!",Toast.LENGTH_SHORT).show() );
            }

            @Override
            public void onFailed(String message) {
                replaceBtn.post(()-> Toast.makeText(Information.this,"Some thing error:"+message,Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * One-button error dialog built from two string resources; OK only dismisses it.
     */
    private void showErrorDialog(int errorMessage_title, int errorMessage_description) {
        new AlertCustomDialog(Information.this)
                .setTitle(errorMessage_title)
                .setMessage(errorMessage_description)
                .setPositiveButton(R.string.ok, (dialog, which) -> {})
                .create().show();
    }

    /**
     * Confirms before copying another package's backup. Only Yes runs importBackupCameraListToDB,
     * and No does nothing. Returns the dialog given by the builder's show.
     */
    private Dialog getImportAlertDialog(int message_title, int message_description, String packageName) {
        Log.e("mCamView-Information", "show Dialog");
        AlertDialogiOSLike builder = new AlertDialogiOSLike(Information.this);
        builder.setTitle(message_title);
        builder.setMessage(message_description);
        builder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        importBackupCameraListToDB(packageName);
                    }
                });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        return builder.show();
    }

    private void setupCustomLayout() {
        setContentView(R.layout.information);
    }

    private void testFunction() {
    }

    @Override
    public void onBackPressed(){
        Log.e("mCamView-Information", "Information-onBackPressed, get BACK key!!!");
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        Log.e("mCamView-Information", "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the installed version name of this package, or null when the package manager cannot
     * find the package.
     */
    private String getSoftwareVersion() {
        String versionName;
        try {
            versionName = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
            Log.e(_TAG, "Package name not found", e);
        }
        return versionName;
    }

    /**
     * Exceptions from StatFs are printed and swallowed, leaving the previous values (0 on first
     * call) in place.
     */
    public void getUsedMemorySize(){
        try{
            availableMegs = getAvailableInternalMemorySize(stat);
            totalSize = getTotalInternalMemorySize(stat);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picks the unit by taking the base-1024 logarithm of the size, then formats with at most one
     * decimal. For example, 1,572,864 gives about 2.06, so digitGroups is 2, and 1572864 / 1048576
     * = 1.5 produces "1.5 MB"; 1,023 gives digitGroups 0 and "1,023 B". Zero and negative sizes
     * return "0".
     */
    public static String readableFileSize(long size) {
        if(size <= 0) return "0";
        String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * File-system statistics for Environment.getDataDirectory, the device's internal data
     * partition.
     */
    @SuppressWarnings("deprecation")
    private StatFs getStatFs() {
        File path = Environment.getDataDirectory();
        return new StatFs(path.getPath());
    }

    /**
     * Bytes available to the app, from the deprecated int getters. Copying them into long locals
     * first makes the multiplication use long arithmetic: for example, 4096-byte blocks times
     * 1,000,000 blocks gives 4,096,000,000 without int overflow.
     */
    @SuppressWarnings("deprecation")
    private long getAvailableInternalMemorySize(StatFs stat) {
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }

    /**
     * Uses the same calculation with the total block count, giving the partition's full size in
     * bytes.
     */
    @SuppressWarnings("deprecation")
    private long getTotalInternalMemorySize(StatFs stat) {
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        return totalBlocks * blockSize;
    }

    /**
     * True when the package manager knows the package name; a NameNotFoundException is turned into
     * false.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return info != null;
    }

    /**
     * Copies the other package's list_backup file from its external files folder into this app's
     * external files folder and opens the copy as an SQLite database with the mCamView schema.
     * Each camList row becomes a CameraData. Cameras whose ID or name already appear in
     * shareData.camDataArrayList are left out. If none remain, a success toast is shown; otherwise
     * the list is returned as "CameraList" with result code 26 and the activity finishes.
     */
    @SuppressLint("SdCardPath")
    protected void importBackupCameraListToDB(String packageName)
    {
        String host_file = "/sdcard/Android/data/" + packageName + "/files/list_backup";
        String local_file = "list_backup";
        try{
            copy(host_file, local_file);
        }catch ( IOException e ){
            showImportFailDialogbyCustom();
            e.printStackTrace();
            return;
        }

        // Builds the path where copy wrote the file, under getExternalFilesDir(null), and checks
        // that it exists before opening it.
        final String checkDataBaseName = getExternalFilesDir(null) + "/" + local_file;
        Log.e(_TAG, checkDataBaseName);

        boolean exit = new File(checkDataBaseName).exists();
        Log.e(_TAG, "DB exit = " + exit);

        if (!exit) {
            showImportFailDialogbyCustom();
        }
        else
        {
            MySQLiteOpenHelper oldCameraDBHelper = new MySQLiteOpenHelper(Information.this,
                    checkDataBaseName, null, 6, tables, mCamView_fieldNames, mCamView_fieldTypes);

            String[] columns =new String[] {"*"};
            Cursor c = oldCameraDBHelper.select(tables[0], columns, null, null, null, null, null);

            Log.e(_TAG, "initCamList db count =" + c.getCount());

            // An empty backup table still counts as a successful import.
            if (c.getCount() == 0)
            {
                showToastFromString(R.string.camera_list_import_success);
            }
            else
            {
                ArrayList<CameraData> cameraMap = new ArrayList<>();
                while(c.moveToNext()){
                    CameraData cd = new CameraData();
                    // Columns are read by position: index 4 (f_updateIcon) is not read, and
                    // indexes 14 to 20 hold the function bits.
                    cd.camId = c.getString(0);
                    cd.name = c.getString(1);
                    // Password, account and saved password each pass through
                    // AESUtils.encryptDecryptString before being stored on the CameraData.
                    cd.password = AESUtils.encryptDecryptString( c.getString(2) );
                    cd.streamingType = c.getInt(3);
                    cd.save_admin = c.getInt(5);
                    cd.save_account = AESUtils.encryptDecryptString( c.getString(6) );
                    cd.save_password = AESUtils.encryptDecryptString( c.getString(7) );
                    // Sets the registration ID. Null becomes empty, and a value equal to the
                    // current SplashScreen.registrationId is kept. Any other value is replaced by
                    // the current ID.
                    if(c.getString(8) == null){
                        cd.registerId = "";
                    } else if(c.getString(8).equals(SplashScreen.registrationId)) {
                        cd.registerId = c.getString(8);
                    } else
                        cd.registerId = SplashScreen.registrationId;

                    // With support_igetui on, an empty ID is also replaced by the current
                    // registration ID.
                    if(NewHomeListPage.support_igetui &&
                            (cd.registerId != null &&
                                    cd.registerId.equals("")))
                        cd.registerId = SplashScreen.registrationId;

                    cd.push_event = c.getInt(9);

                    cd.support_sdCard = c.getInt(10);
                    cd.support_speaker = c.getInt(11);
                    cd.speaker_volume = c.getInt(12);
                    cd.mute_status = c.getInt(13);
                    // Clamps any positive mute value to 1; for example, 3 becomes 1, while zero
                    // and negative values stay as they are.
                    if(cd.mute_status >=1) cd.mute_status = 1;

                    cd.function_bits = new byte[FUNCTION_BITS_SIZE];
                    // Each cast keeps only the low 8 bits of the stored int.
                    cd.function_bits[0] = (byte)c.getInt(14);
                    cd.function_bits[1] = (byte)c.getInt(15);
                    cd.function_bits[2] = (byte)c.getInt(16);
                    cd.function_bits[3] = (byte)c.getInt(17);
                    cd.function_bits[4] = (byte)c.getInt(18);
                    cd.function_bits[5] = (byte)c.getInt(19);
                    cd.function_bits[6] = (byte)c.getInt(20);


                    // The camera is marked as supporting schedule v2 when the third function byte
                    // is 55, 6 or 7.
                    if(55 == cd.function_bits[2] ||
                            6 == cd.function_bits[2] ||
                            7 == cd.function_bits[2]){
                        cd.support_schedule_v2 =1;
                    }

                    // Only the low four bits of byte 0 are tested. For example, 0x1F & 0xF = 0xF
                    // sets support_sd_card_delete, while 0x17 & 0xF = 7 does not.
                    if( 0xF == ( cd.function_bits[0] & 0xF) )
                        cd.support_sd_card_delete = 1;


                    // Z-Wave support needs both the global NewHomeListPage.support_Zwave and bit 3
                    // of byte 1. For example, 0x0A & 8 = 8 qualifies, while 0x05 & 8 = 0 does not.
                    if(NewHomeListPage.support_Zwave && (8 == (cd.function_bits[1] & 8 )))
                        cd.support_zwave = 1;

                    String homeId = cd.homeId;

                    // Each camera gets a folder named after its ID in the app's internal files
                    // directory. The folder is created before the duplicate check, so cameras left
                    // out also get one.
                    File cameraPath = getFileStreamPath(cd.camId);
                    cd.path = cameraPath.toString();
                    cameraPath.mkdir();

                    Log.e(_TAG, "This camera, cd.camId = " + cd.camId + ", cd.name = " + cd.name);

                    boolean exist = false;
                    // A match on either ID or name marks the camera as present; the loop still
                    // runs through the whole list.
                    for(CameraData ceremaData : shareData.camDataArrayList)
                    {
                        if(ceremaData.camId.equals(cd.camId) || ceremaData.name.equals(cd.name))
                        {
                            Log.e(_TAG, "Camera existed, cd.camId = " + cd.camId + ", cd.name = " + cd.name);
                            exist = true;
                        }
                    }

                    if(!exist){
                        Log.e(_TAG, "import sucess, cd.camId = " + cd.camId + ", cd.name = " + cd.name);
                        cameraMap.add(cd);
                    }

                    cd.path = getFileStreamPath(cd.camId).toString();

                    Log.d(_TAG, "save_admin = " + cd.save_admin);
                    Log.e(_TAG, "+++++ cd.name =" + cd.name);
                    Log.e(_TAG, "+++++ cd.camId =" + cd.camId);
                    Log.e(_TAG, "+++++ cd.save_account =" + cd.save_account);
                    // The password is masked in the log, unlike the other fields printed here.
                    Log.e(_TAG, "+++++ cd.pw =" + "****");
                    Log.e(_TAG, "+++++ cd.push_event =" + cd.push_event);
                    Log.e(_TAG, "+++++ cd.registerId =" + cd.registerId);
                    Log.e(_TAG, "+++++ cd.support_sdCard =" + cd.support_sdCard);
                    Log.e(_TAG, "+++++ cd.support_speaker = " + cd.support_speaker);
                    Log.e(_TAG, "+++++ cd.mute_status = " + cd.mute_status);
                    Log.e(_TAG, String.format("+++++ cd.function bits = [%s] [%s] [%s] [%s] [%s] [%s] [%s]",
                            cd.function_bits[0],
                            cd.function_bits[1],
                            cd.function_bits[2],
                            cd.function_bits[3],
                            cd.function_bits[4],
                            cd.function_bits[5],
                            cd.function_bits[6]));
                    Log.e(_TAG, "============================================");
                }

                if( cameraMap.size() == 0 ){
                    showToastFromString(R.string.camera_list_import_success);
                } else {
                    Bundle bundle = new Bundle();
                    Intent upload = new Intent();
                    bundle.putSerializable("CameraList", cameraMap);
                    upload.putExtras(bundle);
                    // Result code 26 with the list under "CameraList" is how the calling activity
                    // receives the imported cameras.
                    setResult(26, upload);
                    finish();
                }
            }
            // Runs on both the empty and the non-empty path, after any finish call.
            c.close();
            oldCameraDBHelper.close();
        }
    }
    void showToastFromString(int s)
    {
        Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void showImportFailDialogbyCustom(){

    }

    /**
     * Copies inPath into a file named outPath inside getExternalFilesDir(null) in 1024-byte
     * chunks. The nested finally blocks close the output and then the input even when a read or
     * write throws. A missing source throws from the FileInputStream constructor before the target
     * is created.
     */
    public void copy(String inPath, String outPath) throws IOException
    {
        File file = new File(inPath);
        InputStream in =new FileInputStream(file);
        try {
            file = new File(getExternalFilesDir(null), outPath);
            OutputStream out =new FileOutputStream(file);
            try {
                byte[] buf =new byte[1024];
                int len;
                while((len = in.read(buf)) >0){
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies inPath to the relative path sdcard/copy.realm using the same 1024-byte loop.
     */
    public void copyRealm(String inPath) throws IOException
    {
        File file = new File(inPath);
        InputStream in =new FileInputStream(file);
        file = new File("sdcard/copy.realm");
        OutputStream out =new FileOutputStream(file);
        byte[] buf =new byte[1024];
        int len;
        while((len = in.read(buf)) >0){
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    // 檢查是否有SIM卡
    public boolean hasSimCard() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // Only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN count as no SIM; every other state,
        // including a locked SIM, returns true.
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        Log.d(_TAG, result ? "有SIM卡" : "无SIM卡");
        return result;
    }

}
