/*
 * Shows the menu of ways to add a camera: manual ID and password, local search, Wi-Fi easy setup,
 * QR scan, LTE setup and doorbell. Each setup button puts the incoming CameraData and Home flag
 * into a fresh bundle and starts the next screen with request code 0. The QR and LTE buttons first
 * check camera permission; if it is missing, they request it and onRequestPermissionsResult opens
 * the same screen once it is granted. Local search first calls get_wifi_ssid and refuses to go on
 * without a Wi-Fi connection. When a child screen returns RESULT_OK, its CameraData becomes this
 * activity's result and the activity closes.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydenex.mCamView2.lte.LTEEasySetupActivity;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveShareData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NewUseForItemlAddCamera extends Activity {
    static final String _TAG = "NewUseForItemlAddCamera";

    /**
     * Reused by every launcher and by onActivityResult; each path replaces both bundle and intent
     * before filling them, so nothing carries over between taps.
     */
    Bundle bundle;
    Intent intent;
    /**
     * Read from the incoming extras and forwarded unchanged to every child screen; it stays null
     * when the activity was started without extras.
     */
    CameraData cameraData;

    /**
     * Filled by get_wifi_ssid and read by the local search button; ip_addr starts at -1, so before
     * any lookup it does not count as "no address".
     */
    String SSID_wifi;
    int ip_addr=-1;
    String wifi_addr;
    /**
     * Bundle.getInt returns 0 for a missing "Home" key, so the default title is kept unless the
     * caller passed 1.
     */
    int from_home=0;

    ZwaveShareData shareData = ZwaveShareData.instance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupCustomLayout();
        // Installs the app crash handler for this screen unless SplashScreen has turned crash
        // handling off.
        if (!SplashScreen.disable_chash_handle)
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(NewUseForItemlAddCamera.this));

        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup vg = findViewById(R.id.relayout);
        shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));

        NewHomeListPage.skip_check_network =true;
        bundle=this.getIntent().getExtras();
        if (bundle != null){
            cameraData = (CameraData)bundle.getSerializable("CameraData");
            from_home = bundle.getInt("Home");

            TextView title_txt  = (TextView) findViewById(R.id.title_txt);
            if (1 == from_home){
                title_txt.setText(getResources().getString(R.string.add_a_control));
            }
        }

        Button manual_Add_Button = (Button) findViewById(R.id.manual_button);
        manual_Add_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                bundle = new Bundle();

                bundle.putSerializable("CameraData", cameraData);
                bundle.putInt("Home", from_home);
                intent.putExtras(bundle);

                intent.setClass(NewUseForItemlAddCamera.this, IdPasswordSettings.class);
                // Request code 0 sends the child's result to the requestCode == 0 branch of
                // onActivityResult.
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);

            }
        });

        Button local_button = (Button) findViewById(R.id.local_search_button);
        local_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                get_wifi_ssid();

                // A null SSID or an address of 0 means there is no usable Wi-Fi link, so the user
                // gets an error dialog instead of the search screen.
                if ((SSID_wifi == null) || (ip_addr == 0)) {
                    MsgDialog msgDialog = new MsgDialog(NewUseForItemlAddCamera.this, R.string.error, R.string.device_need_to_connect_wifi, false,
                            R.string.ok, (dialog, which) -> {
                    });
                    msgDialog.Show();
                } else {
                    intent = new Intent();
                    bundle = new Bundle();

                    bundle.putSerializable("CameraData", cameraData);
                    bundle.putInt("Home", from_home);
                    intent.putExtras(bundle);
                    intent.setClass(NewUseForItemlAddCamera.this, LocalSearch.class);

                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }


            }
        });

        Button smart_easy_button = (Button) findViewById(R.id.smart_easy_setup_button);
        smart_easy_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                intent = new Intent();
                bundle = new Bundle();

                bundle.putSerializable("CameraData", cameraData);
                bundle.putInt("Home", from_home);
                intent.putExtras(bundle);
                intent.setClass(NewUseForItemlAddCamera.this, WifiEasyEasySetup1.class);

                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        });

        Button qr_code_button = (Button) findViewById(R.id.scan_qr_code_button);
        qr_code_button.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(NewUseForItemlAddCamera.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.shouldShowRequestPermissionRationale(
                            NewUseForItemlAddCamera.this,
                            Manifest.permission.CAMERA);
                    // Request code 1 makes onRequestPermissionsResult open CameraTestActivity if
                    // access is granted; a denial opens nothing.
                    ActivityCompat.requestPermissions(NewUseForItemlAddCamera.this,
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_CAMERA);
                }else{
                    intent = new Intent();
                    bundle = new Bundle();

                    bundle.putSerializable("CameraData", cameraData);
                    bundle.putInt("Home", from_home);
                    intent.putExtras(bundle);
                    intent.setClass(NewUseForItemlAddCamera.this, CameraTestActivity.class);

                    startActivityForResult(intent, 0);
                }

            }
        });

        Button lte_setup_button = (Button) findViewById(R.id.lte_setup_button);
        RelativeLayout lte_setup_layout = (RelativeLayout) findViewById(R.id.lte_setup_layout);
        // The LTE row is hidden in this menu, but its listener below is still attached.
        lte_setup_layout.setVisibility(View.GONE);
        // The doorbell row starts hidden; this chooser shows it, and a tap adds a doorbell.
        findViewById(R.id.doorbell_setup_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.doorbell_setup_button).setOnClickListener(this::onAddDoorbellClick);

        lte_setup_button.setOnClickListener(view -> {

            if (ContextCompat.checkSelfPermission(NewUseForItemlAddCamera.this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.shouldShowRequestPermissionRationale(
                        NewUseForItemlAddCamera.this,
                        Manifest.permission.CAMERA);
                // Request code 2 is kept apart from the QR code, so a grant here opens
                // LTEEasySetupActivity rather than the QR scanner.
                ActivityCompat.requestPermissions(NewUseForItemlAddCamera.this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA_LTE);

            } else {
                intent = new Intent();
                bundle = new Bundle();

                bundle.putSerializable("CameraData", cameraData);
                bundle.putInt("Home", from_home);
                intent.putExtras(bundle);
                intent.setClass(NewUseForItemlAddCamera.this, LTEEasySetupActivity.class);

                startActivityForResult(intent, 0);
            }
        });

        Button cancel_idPasswd = (Button) findViewById(R.id.cancel_idPasswd);
        cancel_idPasswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

    }
    /**
     * Works like the other launchers but adds isAddDoorbell = 1 and opens
     * NewUseForItemlAddCameraCustom, without the slide animation the other buttons use.
     */
    private void onAddDoorbellClick(View view) {
        intent = new Intent();
        bundle = new Bundle();

        bundle.putSerializable("CameraData", cameraData);
        bundle.putInt("Home", from_home);
        bundle.putInt("isAddDoorbell", 1);
        intent.putExtras(bundle);
        intent.setClass(NewUseForItemlAddCamera.this, NewUseForItemlAddCameraCustom.class);
        startActivityForResult(intent, 0);
    }

    private void setupCustomLayout() {
        this.setContentView(R.layout.add_id_password_page_gen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK for request 0 is passed back; if the returned data or extras are null,
        // the activity closes without setResult, so the caller sees the default RESULT_CANCELED.
        if(Activity.RESULT_OK==resultCode){

            if (requestCode == 0) {
                if (data != null) {

                    Bundle extras = data.getExtras();

                    if (extras != null) {

                        // This local variable hides the field, so the returned CameraData goes to
                        // the caller without replacing this activity's own copy.
                        CameraData cameraData = (CameraData)extras.getSerializable("CameraData");
                        bundle = new Bundle();

                        intent = new Intent();

                        bundle.putSerializable("CameraData", cameraData);
                        intent.putExtras(bundle);

                        setResult(Activity.RESULT_OK, intent);
                    }
                }
                finish();

            }
        }
        else if (136 == resultCode)
        {
            // A child that returns result code 136 reopens manual entry by simulating a tap, which
            // rebuilds the same extras as the manual button.
            findViewById(R.id.manual_button).performClick();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * These request codes tell onRequestPermissionsResult which screen to open after the camera
     * permission dialog.
     */
    final static int MY_PERMISSIONS_REQUEST_CAMERA_LTE = 2;
    final static int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request codes other than the two camera codes fall through the switch and are ignored.
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent();
                    bundle = new Bundle();

                    bundle.putSerializable("CameraData", cameraData);
                    bundle.putInt("Home", from_home);
                    intent.putExtras(bundle);
                    intent.setClass(NewUseForItemlAddCamera.this, CameraTestActivity.class);

                    startActivityForResult(intent, 0);
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_CAMERA_LTE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent();
                    bundle = new Bundle();

                    bundle.putSerializable("CameraData", cameraData);
                    bundle.putInt("Home", from_home);
                    intent.putExtras(bundle);
                    intent.setClass(NewUseForItemlAddCamera.this, LTEEasySetupActivity.class);

                    startActivityForResult(intent, 0);
                }
                return;
            }
        }
    }

    /**
     * Records the current SSID and IP address in the fields checked by the local search button,
     * using a different method before and after Android Q.
     */
    public void get_wifi_ssid() {
        WifiConfiguration wifiConfiguration;
        WifiManager wifiManager = (WifiManager)this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);


        // On Q and later, ip_addr keeps the full packed address and the SSID has its surrounding
        // quotes removed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
            SSID_wifi = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
            ip_addr = wifiManager.getConnectionInfo().getIpAddress();


        }else
        {
            // The pre-Q reflection only looks up the hotspot configuration and logs its SSID; the
            // value is not stored, and invocation failures are printed and skipped.
            Method[] wmMethods = wifiManager.getClass().getDeclaredMethods();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            for (Method method : wmMethods) {
                if (method.getName().equals("getWifiApConfiguration")) {
                    try {
                        wifiConfiguration = (WifiConfiguration) method.invoke(wifiManager);
                        Log.i(_TAG, "get ssid = " + wifiConfiguration.SSID);
                    }
                    catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                    catch (IllegalAccessException iae){
                        iae.printStackTrace();
                    }
                    catch(InvocationTargetException ite){
                        ite.printStackTrace();
                    }
                }
            }
            ip_addr = wifiInfo.getIpAddress();
            // Only the highest byte of the packed address is kept; because WifiInfo packs the
            // octets little-endian, this is the last octet, for example 5 for 192.168.1.5.
            ip_addr = (ip_addr>>24)&0xff;

            // Pads the byte to two upper-case hex digits: 5 becomes "05" and 200 becomes "C8".
            if (ip_addr >=16)
                wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
            else
                wifi_addr = "0" + Integer.toHexString(ip_addr).toUpperCase();

            // The SSID is set only when that last octet is nonzero; otherwise SSID_wifi keeps
            // whatever value it had before.
            if (ip_addr != 0)
                SSID_wifi = wifiInfo.getSSID().replace("\"","");
            // Logs the SSID and hex octet only when NewHomeListPage debug logging is on.
            if (NewHomeListPage.Debug_only)
                Log.i(_TAG, String.format("ssid = %s,wifi addr = %s", SSID_wifi, wifi_addr));
        }
    }
}
