/*
 * Runs EZ-mode device activation for the SSID, password and mode received from
 * TuyaAddCameraWifiSearch. On creation it asks the Tuya home SDK for an activator token for the
 * current home. On success it builds a multi-activator with that token and starts it. The
 * activator listener drives the screen: step callbacks tick the find and bind tips, success ticks
 * the init tip, shows the finish button and sets RESULT_OK, and an error opens a modal dialog
 * whose OK closes the activity. mDestroyed and onDestroy stop a running activator and keep a late
 * token from starting a new one.
 */
package com.cydenex.mCamView2.TuyaSeries.Increase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.TuyaSeries.FamilyManager;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public class TuyaAddCameraWifiSearch2 extends FragmentActivity {

    private static final String TAG = "ECBindActivity";
    private TextView mDeviceInitTip;
    private TextView mDeviceFindTip;
    private TextView mDeviceBindSussessTip;
    private ITuyaActivator mTuyaActivator;
    /**
     * Set in onDestroy and read by the token callback, which may arrive after the activity is
     * gone.
     */
    private boolean mDestroyed;
    LinearLayout mEcConnecting;
    Button mTvFinishButton;
    TextView mTvAddDeviceSuccess;
    private String mPassWord;
    private String mSSId;
    private int mConfigMode;
    /**
     * Compared in onError only to choose the log message; both branches still show the failure
     * dialog.
     */
    public static final String STATUS_FAILURE_WITH_GET_TOKEN = "1004";
    /**
     * Activation time-out handed to the activator builder.
     */
    private static final long CONFIG_TIME_OUT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuya_add_camera_wifi2);
        initView();

        Intent intent = getIntent();
        // Defaults to EC_MODE like the first screen; here it only decides whether a token failure
        // shows the dialog.
        mConfigMode = intent.getIntExtra(TuyaAddCameraWifiSearch.CONFIG_MODE, TuyaAddCameraWifiSearch.EC_MODE);
        mPassWord = intent.getStringExtra(TuyaAddCameraWifiSearch.CONFIG_PASSWORD);
        mSSId = intent.getStringExtra(TuyaAddCameraWifiSearch.CONFIG_SSID);
        // The token request comes after the extras are read because its success callback uses
        // mSSId and mPassWord.
        getTokenForConfigDevice();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_finish_button) {
                onClickFinish();
            }
        }
    };

    private void initView() {
        mEcConnecting = findViewById(R.id.ec_connecting);
        mTvFinishButton = findViewById(R.id.tv_finish_button);
        mTvFinishButton.setOnClickListener(mOnClickListener);
        mTvAddDeviceSuccess = findViewById(R.id.tv_add_device_success);
        mDeviceFindTip = findViewById(R.id.tv_dev_find);
        mDeviceBindSussessTip = findViewById(R.id.tv_bind_success);
        mDeviceInitTip = findViewById(R.id.tv_device_init);
    }

    private void getTokenForConfigDevice() {
        // The token is requested for the home that FamilyManager reports as current.
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                // Prevents starting activation after onDestroy, where stop() has already run and
                // would not run again.
                if (mDestroyed) {
                    return;
                }
                setEC(mSSId, mPassWord, token);
                if (mTuyaActivator != null){
                    mTuyaActivator.start();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // Token failures are only shown in EC_MODE; in any other mode the screen stays on
                // its progress view with no feedback.
                if (mConfigMode == TuyaAddCameraWifiSearch.EC_MODE) {
                    showNetWorkFailurePage();
                }
            }
        });
    }

    /**
     * Builds the activator and stores it in mTuyaActivator without starting it; the caller starts
     * it. Each call replaces the previous reference.
     */
    public void setEC(String ssid, String wd, String token) {
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(
                new ActivatorBuilder()
                        .setSsid(ssid)
                        .setContext(this)
                        .setPassword(wd)
                        .setActivatorModel(ActivatorModelEnum.TY_EZ)
                        .setTimeOut(CONFIG_TIME_OUT)
                        .setToken(token)
                        .setListener(new ITuyaSmartActivatorListener() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                // The dialog appears for every error code; the switch below only
                                // picks the log message.
                                showNetWorkFailurePage();
                                switch (errorCode) {
                                    case STATUS_FAILURE_WITH_GET_TOKEN:
                                        Log.e("devtrace", "WHAT_EC_GET_TOKEN_ERROR, - wifiError -> " + errorMessage);
                                        break;

                                    default:
                                        Log.e("devtrace", "WHAT_EC_ACTIVE_ERROR, - " + errorCode + " -> " + errorMessage);
                                        break;
                                }
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                // RESULT_OK is set before the user taps finish, so leaving by
                                // finish or by back both report success to
                                // TuyaAddCameraWifiSearch, which then closes as well.
                                setResult(RESULT_OK);
                                showConfigSuccessTip();
                                Log.e("devtrace", "WHAT_EC_ACTIVE_SUCCESS, - gwDevResp  = " + devResp.devId);
                            }

                            @Override
                            public void onStep(String step, Object data) {
                                // Only the find and bind steps update the screen; other step names
                                // are ignored.
                                switch (step) {
                                    case "device_find":
                                        showDeviceFindTip();
                                        Log.e("devtrace", "WHAT_DEVICE_FIND, - " + step + " -> " + data.toString());
                                        break;

                                    case "device_bind_success":
                                        showBindDeviceSuccessTip();
                                        Log.e("devtrace", "WHAT_BIND_DEVICE_SUCCESS, - " + step + " -> " + data.toString());
                                        break;

                                    default:
                                        break;
                                }
                            }
                        })
        );
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out; it finishes this activity without
     * setting a result itself.
     */
    public void showNetWorkFailurePage() {
        new AlertCustomDialog(this)
                .setMessage(R.string.no_internet_connection)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .create()
                .show();
    }

    public void showDeviceFindTip() {
        setTextViewDrawableLeft(TuyaSdk.getApplication(), mDeviceFindTip, R.drawable.ty_add_device_ok_tip);
    }

    public void showBindDeviceSuccessTip() {
        setTextViewDrawableLeft(TuyaSdk.getApplication(), mDeviceBindSussessTip, R.drawable.ty_add_device_ok_tip);
    }

    /**
     * Final UI state: hides the connecting view with INVISIBLE, which keeps its space in the
     * layout, and shows the success text and finish button.
     */
    public void showConfigSuccessTip() {
        setTextViewDrawableLeft(TuyaSdk.getApplication(), mDeviceInitTip, R.drawable.ty_add_device_ok_tip);
        mTvAddDeviceSuccess.setVisibility(View.VISIBLE);
        mTvFinishButton.setVisibility(View.VISIBLE);
        mEcConnecting.setVisibility(View.INVISIBLE);
    }

    public void onClickFinish() {
        finish();
    }

    /**
     * Loads the drawable through the given context (the SDK's application object at every call
     * site here), using the overload with a null theme from Lollipop on. setCompoundDrawables
     * draws nothing without bounds, so the bounds are set to the drawable's minimum size. The icon
     * replaces any left drawable and clears the other three sides.
     */
    public void setTextViewDrawableLeft(Context context, TextView textView, int resId) {
        Drawable drawableLeft;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawableLeft = context.getResources().getDrawable(resId, null);
        } else {
            drawableLeft = context.getResources().getDrawable(resId);
        }
        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            textView.setCompoundDrawables(drawableLeft, null, null, null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before stopping, so a token callback that arrives later will not start a
        // new activator.
        mDestroyed = true;
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }
        super.onDestroy();
    }

}
