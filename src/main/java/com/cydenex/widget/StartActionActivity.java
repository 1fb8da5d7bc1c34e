package com.cydenex.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.Fragments.WidgetLiveVideoFragment;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.HouseModeApi.HouseModeRequestDataFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.viewmodel.models.CameraInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import io.realm.Realm;

/**
 * What a widget tap starts. The app starts the native client for it as for any screen (see
 * MyApplication), so it can talk to the device:
 * ACTION_LIVE shows the camera's live video (WidgetLiveVideoFragment, which finishes this
 * activity when closed); ACTION_HOUSE_MODE sends the house mode to the gateway, stores the mode
 * the gateway accepted, redraws the house-mode widgets and finishes.
 */
public class StartActionActivity extends FragmentActivity {
    private static final String TAG = "StartActionActivity";
    public static final String ACTION_LIVE = "com.cydenex.widget.action.LIVE";
    public static final String ACTION_HOUSE_MODE = "com.cydenex.widget.action.HOUSE_MODE";
    public static final String EXTRA_CAMERA_ID = "cameraId";
    public static final String EXTRA_HOUSE_MODE = "houseMode";
    private static final int NATIVE_START_WAIT_MS = 10000;
    private static final int REPLY_TIMEOUT_MS = 19000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String camId = getIntent().getStringExtra(EXTRA_CAMERA_ID);
        if (camId == null || savedInstanceState != null) {
            // a recreated live activity still has its dialog; any other one has nothing to do
            if (camId == null || !ACTION_LIVE.equals(getIntent().getAction())) finish();
            return;
        }
        if (ACTION_LIVE.equals(getIntent().getAction())) {
            // false: this camera's widget live view is already open
            if (!GSScNativeManager.getInstance().setWidgetLiveCamId(camId)) {
                finish();
                return;
            }
            Bundle args = new Bundle();
            args.putString("cameraId", camId);
            WidgetLiveVideoFragment.newInstance(args).show(getSupportFragmentManager(), WidgetLiveVideoFragment.class.getName());
        } else if (ACTION_HOUSE_MODE.equals(getIntent().getAction())) {
            int mode = getIntent().getIntExtra(EXTRA_HOUSE_MODE, 1);
            CameraInfo gateway = WidgetPreferences.findCamera(camId);
            if (gateway == null) {
                finish();
                return;
            }
            new Thread(() -> {
                boolean ok = sendHouseMode(gateway, mode);
                new Handler(Looper.getMainLooper()).post(() -> finishHouseMode(camId, mode, ok));
            }).start();
        } else {
            finish();
        }
    }

    private static boolean sendHouseMode(CameraInfo gateway, int mode) {
        try {
            // the native client was just started for this activity: wait until it serves
            long deadline = System.currentTimeMillis() + NATIVE_START_WAIT_MS;
            while (NativeGSSc.native_get_thread_status() <= 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(100);
            }
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(REPLY_TIMEOUT_MS);
                byte[] sendData = HouseModeRequestDataFactory.setHouseMode(gateway.getCamId(),
                        gateway.getSave_account(), gateway.getSave_password(), mode);
                socket.send(new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037));
                byte[] reply = new byte[1024];
                socket.receive(new DatagramPacket(reply, reply.length));
                CameraFailReasonParseData parse = new CameraFailReasonParseData(reply);
                // fail code 20 still applies the mode (as the hotkey page treats it)
                return parse.responseCode == 0 || (parse.hasFailCode && parse.failReason == 20);
            }
        } catch (Exception e) {
            Log.e(TAG, "house mode: " + e);
            return false;
        }
    }

    private void finishHouseMode(String camId, int mode, boolean ok) {
        if (ok) {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> {
                CameraInfo info = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                if (info != null) info.setHouseModeType(mode);
            });
            realm.close();
            AppUtils.updateHouseModeWidgets(this);
        }
        Toast.makeText(this, ok ? R.string.house_mode_changed : R.string.house_mode_change_failed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
