/*
 * Screen that starts adding a camera over Wi-Fi. Tapping next checks location permission, reads
 * the SSID of the phone's current Wi-Fi network, and asks the user for that network's password.
 * The SSID and password go in a bundle to TuyaAddCameraQrcode, which is started for result. A
 * permission grant re-enters the same SSID check. An OK result from the QR screen is passed up to
 * this screen's caller before it closes, and the back button just finishes.
 */
package com.cydenex.mCamView2.TuyaSeries.Increase;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.TuyaAddCameraModeBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;

public class TuyaAddCameraModeSelect extends FragmentActivity {
    /**
     * Request code that links the location permission prompt to onRequestPermissionsResult.
     */
    private static final int WIFI_DEVICE_LOCATION_REQUEST_CODE = 0x11;
    TuyaAddCameraModeBinding binding;
    /**
     * Request code for the QR screen; onActivityResult acts only on results that carry this value.
     */
    private final int TUYA_ADD_CAMERA_QRCODE = 100;
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (TuyaAddCameraModeBinding) DataBindingUtil.setContentView(this,R.layout.tuya_add_camera_mode);
        initView();
    }

    private void initView() {
        binding.backBt.setOnClickListener((View v) -> {
            finish();
        });

        binding.nextStep.setOnClickListener((View v) -> {
            // Reading the SSID needs location permission. From Q on only fine location is enough;
            // before that, either fine or coarse location is enough to go on.
            if (ActivityCompat.checkSelfPermission(TuyaAddCameraModeSelect.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    || ActivityCompat.checkSelfPermission(TuyaAddCameraModeSelect.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                // Both location permissions are asked for together, and the result handler reads
                // them in this order: fine first, coarse second.
                ActivityCompat.requestPermissions(TuyaAddCameraModeSelect.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, WIFI_DEVICE_LOCATION_REQUEST_CODE);
                // Stops here; the SSID check resumes only from onRequestPermissionsResult, after
                // the user answers the prompt.
                return;
            }
            checkWiFiSSID();
        });
    }


    /**
     * Gets the SSID, then either shows an error dialog whose OK button does nothing or opens the
     * password dialog. A null SSID, or one containing "unknown ssid", is treated as no Wi-Fi
     * connection.
     */
    private void checkWiFiSSID() {
        String WMrtnData = get_wifi_ssid();
        if (WMrtnData == null || WMrtnData.contains("unknown ssid")) {
            new MsgDialog(TuyaAddCameraModeSelect.this, R.string.error, R.string.device_need_to_connect_wifi, false, R.string.ok, (DialogInterface dialog, int which) -> {
            }).Show();
        }else{
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard up so the password can be typed as soon as the next dialog
            // opens; the dialog's buttons hide it again.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            showSSIDDialog(WMrtnData);
        }
    }

    /**
     * Returns the current Wi-Fi SSID with its quotes stripped. From Q on it reads the SSID
     * straight from the connection info. Before Q it looks for the configured network whose
     * network id matches the current connection, and it returns null when none is found.
     */
    private String get_wifi_ssid(){
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
        String wifi_ssid = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wifi_ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        } else {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            // Looks up the SSID only when the highest byte of the IP address int is nonzero; an
            // address of 0, as when there is no connection, leaves the result null.
            if(((wifiManager.getConnectionInfo().getIpAddress() >> 24) & 0xFF) != 0){
                int netWorkId = connectionInfo.getNetworkId();
                // The first configured network with a matching id wins; with no match the SSID
                // stays null.
                for(WifiConfiguration existingConfig : wifiManager.getConfiguredNetworks()){
                    if(existingConfig.networkId == netWorkId){
                        wifi_ssid = existingConfig.SSID.replace("\"", "");
                        break;
                    }
                }
            }
        }
        return wifi_ssid;
    }

    /**
     * Builds the password dialog for the given SSID, and the dialog cannot be cancelled. OK starts
     * the QR screen with the SSID and the typed password, while Cancel and the cancel listener
     * only hide the keyboard.
     */
    private void showSSIDDialog(String ssid) {
        String title = getResources().getString(R.string.key_in_wifi_password);
        View contentView = LayoutInflater.from(this).inflate(R.layout.wifi_info_dialog, null);

        EditText wifi_pw =  contentView.findViewById(R.id.password_edit);
        CheckBox show_pw = contentView.findViewById(R.id.show_pw_checkBox);
        TextView ssid_info = contentView.findViewById(R.id.SSID);
        ssid_info.setText(ssid);
        show_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checked, removing the transformation shows the password as plain text; when
                // unchecked, a password transformation masks it again.
                if(show_pw.isChecked()){
                    if(wifi_pw.getText().toString() != null){
                        wifi_pw.setTransformationMethod(null);
                    }
                }else{
                    if(wifi_pw.getText().toString() != null){
                        wifi_pw.setTransformationMethod(new PasswordTransformationMethod());
                    }
                }
                // Puts the cursor back after the last character; skipped when the field is empty.
                if(wifi_pw.getText().length()>0){
                    wifi_pw.setSelection(wifi_pw.getText().length());
                }
            }
        });

        new AlertCustomDialog(this)
                .setCancelable(false)
                .setTitle(title)
                .setView(contentView)
                .setPositiveButton(R.string.ok,(DialogInterface dialog, int which) -> {
                    Intent add_camera = new Intent();
                    Bundle bundle = new Bundle();
                    // The QR screen receives these two keys; an empty password is passed as an
                    // empty string.
                    bundle.putString("SSID_wifi", ssid);
                    bundle.putString("SSID_password", wifi_pw.getText().toString());
                    add_camera.putExtras(bundle);
                    add_camera.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    add_camera.setClass(this, TuyaAddCameraQrcode.class);
                    // Started for result so that onActivityResult can close this screen once the
                    // camera is added.
                    this.startActivityForResult(add_camera,TUYA_ADD_CAMERA_QRCODE);
                    ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(wifi_pw.getWindowToken(), 0);
                })
                .setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> {
                    ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(wifi_pw.getWindowToken(), 0);
                })
                .overrideCustomCancelListener(dialog -> {
                    ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(wifi_pw.getWindowToken(), 0);
                    // This listener replaces the dialog's own cancel handling, so it has to
                    // dismiss the dialog itself.
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Goes on to the SSID check only when both results are granted, in request order (fine, then
     * coarse). If either is denied nothing happens, and the user must tap next again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == WIFI_DEVICE_LOCATION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    checkWiFiSSID();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the OK result is passed up to this screen's caller and this screen closes; a
        // cancelled or failed QR step leaves the user here to try again.
        if(requestCode == TUYA_ADD_CAMERA_QRCODE && resultCode == RESULT_OK){
            Log.e("TuyaAddCamera","add tuay camera success !! need reget !!");
            setResult(RESULT_OK);
            finish();
        }
    }
}
