/*
 * Collects the Wi-Fi credentials for pairing a camera. On creation it reads the config mode from
 * the launching intent and shows either the phone's current SSID or a no-Wi-Fi message. One click
 * listener routes the password eye button, the other-network link and the bottom button. The
 * bottom button reads the SSID again at that moment rather than using the one shown, and passes
 * it, the typed password and the mode to TuyaAddCameraWifiSearch2 for a result. When that screen
 * returns RESULT_OK, this one passes RESULT_OK up and closes, so the pairing flow unwinds
 * together.
 */
package com.cydenex.mCamView2.TuyaSeries.Increase;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.TuyaAddCameraWifiSearchViewModel;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.utils.WiFiUtil;

public class TuyaAddCameraWifiSearch extends FragmentActivity {

    TuyaAddCameraWifiSearchViewModel viewModel;

    /**
     * Tracks the state the last toggle left; because it starts true, the first tap switches the
     * field to the masked password type.
     */
    private boolean passwordOn = true;
    /**
     * Intent extra keys that TuyaAddCameraWifiSearch2 reads back through these same constants, so
     * both screens depend on them staying in step.
     */
    public static final String CONFIG_SSID = "config_ssid";
    public static final String CONFIG_PASSWORD = "config_password";
    public static final String CONFIG_MODE = "config_mode";

    /**
     * Values for CONFIG_MODE; a missing extra counts as EC_MODE both here and in the next screen.
     */
    public static final int AP_MODE = 0;
    public static final int EC_MODE = 1;

    ImageView mIvWifi;
    public TextView mSSID;
    public EditText mPassword;
    public ImageButton mPasswordSwitch;
    int mMode;
    TextView mTvWifiStatus;
    TextView mTvOtherWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuya_add_camera_wifi);

        viewModel = ViewModelProviders.of(this).get(TuyaAddCameraWifiSearchViewModel.class);

        mSSID = findViewById(R.id.tv_network);
        mSSID.setVisibility(View.VISIBLE);
        mPassword = findViewById(R.id.et_password);
        mPasswordSwitch = findViewById(R.id.ec_password_switch);
        mPasswordSwitch.setOnClickListener(mOnClickListener);
        mTvWifiStatus = findViewById(R.id.tv_wifi_status);
        mTvOtherWifi = findViewById(R.id.tv_other_wifi);
        mTvOtherWifi.setOnClickListener(mOnClickListener);
        findViewById(R.id.tv_bottom_button).setOnClickListener(mOnClickListener);

        Intent intent = getIntent();
        // Defaults to EC_MODE when the caller sets no mode; this screen only forwards the value.
        mMode = intent.getIntExtra(CONFIG_MODE, EC_MODE);

        // Status is checked once, at creation; nothing refreshes it on resume, so coming back from
        // the Wi-Fi settings keeps the old label until goNextStep reads the SSID again.
        checkWifiNetworkStatus();
    }

    /**
     * Flips passwordOn and applies the matching input type, then puts the cursor at the end of any
     * typed text; on an empty field setSelection is skipped.
     */
    public void clickPasswordSwitch(View view) {
        passwordOn = !passwordOn;
        if (passwordOn) {
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (mPassword.getText().length() > 0) {
            mPassword.setSelection(mPassword.getText().length());
        }
    }

    /**
     * Opens the system Wi-Fi settings so the user can join another network; if no activity handles
     * that action, nothing happens.
     */
    public void userOtherWifi() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Single listener for the three clickable views wired in onCreate, dispatched on view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_other_wifi) {
                userOtherWifi();
            } else if (v.getId() == R.id.ec_password_switch) {
                clickPasswordSwitch(v);
            } else if (v.getId() == R.id.tv_bottom_button) {
                goNextStep();
            }
        }
    };

    /**
     * The SSID is fetched here again instead of taken from mSSID, so a network change after
     * creation is picked up. With no network or an empty SSID a toast is shown and nothing is
     * launched; an empty password is let through.
     */
    public void goNextStep() {
        String password = mPassword.getText().toString();

        String ssid = WiFiUtil.getCurrentSSID(TuyaAddCameraWifiSearch.this);
        if (!NetworkUtil.isNetworkAvailable(this) || TextUtils.isEmpty(ssid)) {
            Toast.makeText(this, R.string.connect_phone_to_network, Toast.LENGTH_SHORT).show();
            return;
        }

        gotoBindDeviceActivity(ssid, password);
    }

    public void checkWifiNetworkStatus() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            String ssid = WiFiUtil.getCurrentSSID(TuyaAddCameraWifiSearch.this);
            if (!TextUtils.isEmpty(ssid)) {
                mTvWifiStatus.setText(getString(R.string.ty_ez_current_wifi_android));
                mSSID.setText(ssid);
                return;
            }
        }
        if (mIvWifi != null) {
            mIvWifi.setColorFilter(Color.GRAY);
        }
        mTvWifiStatus.setText(getString(R.string.ty_ez_current_no_wifi));
    }

    /**
     * Request code 0 is the value onActivityResult checks for.
     */
    private void gotoBindDeviceActivity(String ssid, String wd) {
        Intent newIntent = new Intent(this, TuyaAddCameraWifiSearch2.class);
        newIntent.putExtra(CONFIG_PASSWORD, wd);
        newIntent.putExtra(CONFIG_SSID, ssid);
        newIntent.putExtra(CONFIG_MODE, mMode);
        startActivityForResult(newIntent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful bind closes this screen; a cancel or back from the next screen leaves
        // it open for another try.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
