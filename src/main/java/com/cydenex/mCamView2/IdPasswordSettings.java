package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.GetNodeidInfoTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.IdPasswordSettingsCustomViewModel;

import java.io.File;

/**
 * Manual add of a camera or gateway: camera ID, name, video password and the admin account. The
 * entries are checked (9-digit valid ID, not stored yet, a name not in use, an account), then the
 * camera is asked for its online status through libGSSc; once online, the admin account is
 * verified with a node-0 info request as the other add pages do, and it is returned as
 * "CameraData" with RESULT_OK, filled with the model and function data it reported. The caller
 * stores it. Extras: "Home" (1 when a home itself is added) and "CameraData", a template: its
 * homeId is the home a camera joins, and a camId other than the homeId (or any camId when a home
 * is added), as the LAN search sets it, fills the ID field.
 */
public class IdPasswordSettings extends SVBaseActivity implements SVCameraOnlineStatusListener.UpdateListener {
    private static final String _TAG = "IdPasswordSettings";
    // Status requests sent before the camera counts as offline, one per second.
    private static final int STATUS_TRIES = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IdPasswordSettingsCustomViewModel viewModel;
    private EditText camIdEdit, nameEdit, videoPwEdit, accountEdit, adminPwEdit;
    protected CameraData homeData;
    protected int fromHome = 0;
    // The camera being verified; replies for other ids are ignored, and null means none pending.
    private CameraData pending;
    private int triesLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_camera_id_password);
        viewModel = new ViewModelProvider(this).get(IdPasswordSettingsCustomViewModel.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            homeData = (CameraData) extras.getSerializable("CameraData");
            fromHome = extras.getInt("Home", 0);
        }
        ((TextView) findViewById(R.id.idpw_title_txt)).setText(titleRes());
        if (homeData != null && homeData.camId != null && CameraUtils.checkCameraIdIsVaild(homeData.camId)
                && (fromHome == 1 || !homeData.camId.equalsIgnoreCase(homeData.homeId))) {
            ((EditText) findViewById(R.id.idpw_camid_edit)).setText(homeData.camId);
        }
        camIdEdit = findViewById(R.id.idpw_camid_edit);
        nameEdit = findViewById(R.id.idpw_name_edit);
        videoPwEdit = findViewById(R.id.idpw_video_pw_edit);
        accountEdit = findViewById(R.id.idpw_account_edit);
        adminPwEdit = findViewById(R.id.idpw_admin_pw_edit);
        camIdEdit.setHint(R.string.camera_id);
        nameEdit.setHint(R.string.camera_name);
        videoPwEdit.setHint(R.string.please_input_video_pw);
        accountEdit.setHint(R.string.account);
        adminPwEdit.setHint(R.string.password);
        Button cancel = findViewById(R.id.idpw_cancel_btn);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> finish());
        Button ok = findViewById(R.id.idpw_ok_btn);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> checkAndVerify());

        SVCameraOnlineStatusListener.instance().registerReceiveState(this);
        SVCameraOnlineStatusListener.instance().startListener();
    }

    /** Title of the page; the wizard's variant names its own step. */
    protected int titleRes() {
        return fromHome == 1 ? R.string.add_a_control : R.string.manual_input;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        SVCameraOnlineStatusListener.instance().unRegisterReceiveState(this);
        super.onDestroy();
    }

    private void checkAndVerify() {
        String camId = camIdEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        if (camId.length() != 9 || !CameraUtils.checkCameraIdIsVaild(camId)) {
            showError(getString(R.string.camId_must_be_9_digits_long_numeric_value));
        } else if (viewModel.checkCamIdIsExited(camId)) {
            showError(getString(R.string.thisidhasalreadybeenadded) + "\n (" + viewModel.getExistedCameraName(camId) + ")");
        } else if (name.isEmpty()) {
            showError(getString(R.string.setting_sensor_value_not_null_for_zwave_name));
        } else if (viewModel.checkNameIsExited(name)) {
            showError(getString(R.string.gateway_name_can_not_be_the_same));
        } else if (accountEdit.getText().toString().isEmpty()) {
            showError(getString(R.string.authnotnull));
        } else {
            CameraData cd = new CameraData();
            cd.camId = camId;
            cd.name = name;
            cd.homeId = homeIdFor(camId);
            // Passwords and the account are kept in the app's reversible encoding.
            cd.password = AESUtils.encryptDecryptString(videoPwEdit.getText().toString());
            cd.save_admin = 1;
            cd.save_account = AESUtils.encryptDecryptString(accountEdit.getText().toString());
            cd.save_password = AESUtils.encryptDecryptString(adminPwEdit.getText().toString());
            cd.streamingType = 0;
            cd.updateIcon = 1;
            cd.function_bits = new byte[7];
            cd.registerId = SplashScreen.registrationId;
            showLoadingDialog();
            pending = cd;
            triesLeft = STATUS_TRIES;
            requestStatus();
        }
    }

    /**
     * A camera joins the home of the template; a home, or a camera added without one, is its own
     * home.
     */
    protected String homeIdFor(String camId) {
        if (fromHome == 1 || homeData == null) return camId;
        return homeData.homeId != null ? homeData.homeId : (homeData.camId != null ? homeData.camId : camId);
    }

    private void requestStatus() {
        if (pending == null) return;
        if (triesLeft-- <= 0) {
            pending = null;
            dismissLoadingDialog();
            showError(getString(R.string.lvideo_camera_offline));
            return;
        }
        NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(pending.camId);
        handler.postDelayed(this::requestStatus, 1000L);
    }

    /**
     * Status replies (0x14, and 0x17 for a camera found on the LAN) arrive on the listener
     * thread and are handled on the main thread.
     */
    @Override
    public void isReceived(byte[] datagram) {
        if (datagram == null || datagram.length < 6) return;
        int type = Utility.toUnsigned(datagram[5]);
        if (type != 0x14 && type != 0x17) return;
        CamIDOnlineStatusData status = new CamIDOnlineStatusData();
        if (status.Parse(datagram) < 0) return;
        handler.post(() -> onStatus(status));
    }

    private void onStatus(CamIDOnlineStatusData status) {
        CameraData cd = pending;
        if (cd == null || status.camID == null || !status.camID.equalsIgnoreCase(cd.camId)) return;
        // Offline answers are retried by requestStatus until the tries run out.
        if (status.cam_color <= 0) return;
        pending = null;
        handler.removeCallbacksAndMessages(null);
        if (status.Online_modelID > 0) cd.model_id = status.Online_modelID;
        if (status.function_bits != null) cd.function_bits = status.function_bits;
        // Z-Wave is marked as Information does: the app-wide flag and bit 3 (value 8) of byte 1.
        if (NewHomeListPage.support_Zwave && cd.function_bits != null && 8 == (cd.function_bits[1] & 8))
            cd.support_zwave = 1;
        cd.function_version = status.function_version;
        cd.function_usage = status.function_usage;
        cd.camColor = status.cam_color;
        cd.firmware_version = status.firmware_version;
        cd.config_version = status.config_version;
        cd.clientModelID = status.clientModelID;
        File path = getFileStreamPath(cd.camId);
        path.mkdir();
        cd.path = path.toString();
        new GetNodeidInfoTask(cd, 0, new GetNodeidInfoTask.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] result) {
                if (!isFinishing()) onAdminChecked(cd, new CameraFailReasonParseData(result));
            }
        }).execute();
    }

    /**
     * The answer to the admin check, read as the gateway add page reads it: fail codes 13-17 and
     * reason 26 mean a wrong account or password, another fail code is shown as its text, and
     * any other failure (no answer) as offline. There is no retry: the device has just answered.
     */
    private void onAdminChecked(CameraData cd, CameraFailReasonParseData reply) {
        dismissLoadingDialog();
        if (reply.responseCode != 0) {
            boolean wrongLogin = reply.hasFailCode ? reply.failReason >= 13 && reply.failReason <= 17 : reply.failReason == 26;
            if (wrongLogin) {
                showError(getString(R.string.usernameerror));
            } else {
                showError(reply.hasFailCode ? FailCodeConverter.toString(getResources(), reply.failReason)
                        : getString(R.string.lvideo_camera_offline));
            }
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showError(String message) {
        new AlertCustomDialog(this)
                .setTitle(R.string.warning)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }
}
