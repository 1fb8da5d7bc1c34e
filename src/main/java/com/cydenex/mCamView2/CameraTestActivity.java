package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.viewmodel.models.CameraInfo;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import io.realm.Realm;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Scans a camera's QR code with the phone camera and returns the camera it describes as
 * "CameraData" with RESULT_OK. Extras: "CameraData" (the home the camera is added to, may be
 * null) and "Home" (1 when a home itself is being added). The manual button returns result 136,
 * which makes the caller open the ID and password page instead.
 * Codes: "<9-digit id>[?<device password>]" or the two lines "ID=<id>" and "admin=<password>".
 */
public class CameraTestActivity extends Activity {
    private static final String _TAG = "CameraTestActivity";
    /** Result code asking the caller to switch to manual input. */
    public static final int RESULT_MANUAL = 136;
    private static final Pattern CAM_ID = Pattern.compile("[0-9]{9}");

    private QRCodeReaderView readerView;
    private CameraData homeData;
    private int fromHome = 0;
    // The reader reports every decoded frame; this drops the repeats until a code is rejected.
    private boolean isRead = false;
    // Code of a camera already stored, reported once while it stays in view.
    private String lastExisting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_test_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            homeData = (CameraData) extras.getSerializable("CameraData");
            fromHome = extras.getInt("Home", 0);
        }
        ((TextView) findViewById(R.id.qr_scan_hint)).setText(R.string.please_scan_qrcode);
        Button cancel = findViewById(R.id.qr_scan_cancel);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> finish());
        Button manual = findViewById(R.id.qr_scan_manual);
        manual.setText(R.string.manual_input);
        manual.setOnClickListener(v -> {
            setResult(RESULT_MANUAL);
            finish();
        });

        readerView = findViewById(R.id.qr_scan_view);
        readerView.setQRDecodingEnabled(true);
        readerView.setAutofocusInterval(2000L);
        readerView.setBackCamera();
        readerView.setOnQRCodeReadListener((text, points) -> onCodeRead(text));
    }

    @Override
    protected void onResume() {
        super.onResume();
        readerView.startCamera();
    }

    @Override
    protected void onPause() {
        readerView.stopCamera();
        super.onPause();
    }

    private void onCodeRead(String text) {
        if (isRead || text == null || text.equals(lastExisting)) return;
        isRead = true;
        String camId;
        String devicePassword = null;
        String adminPassword = null;
        if (text.contains("\n")) {
            String[] lines = text.split("\n");
            String[] id = lines[0].trim().split("=", 2);
            String[] admin = lines.length > 1 ? lines[1].trim().split("=", 2) : new String[0];
            camId = id.length == 2 && id[0].equals("ID") ? id[1].trim() : "";
            if (admin.length == 2 && admin[0].equals("admin")) adminPassword = admin[1];
        } else {
            camId = text.length() >= 9 ? text.substring(0, 9) : text;
            // Index 9 is the separator; what follows is the device (video) password.
            if (text.length() > 10) devicePassword = text.substring(10);
        }
        if (!CAM_ID.matcher(camId).matches()) {
            new MsgDialog(this, R.string.error, R.string.qr_code_error, false, R.string.ok,
                    (dialog, which) -> isRead = false).Show();
            return;
        }
        String existing = existingName(camId);
        if (existing != null) {
            Toast.makeText(this, camId + "(" + existing + ")" + getString(R.string.already_existed), Toast.LENGTH_SHORT).show();
            lastExisting = text;
            isRead = false;
            return;
        }

        CameraData cd = new CameraData();
        cd.camId = camId;
        cd.name = camId;
        // A camera joins the home of the "CameraData" template; a home (or a camera added on its
        // own) is its own home.
        cd.homeId = (fromHome == 1 || homeData == null) ? camId
                : homeData.homeId != null ? homeData.homeId : (homeData.camId != null ? homeData.camId : camId);
        // Passwords are kept in the app's reversible encoding, as the other add pages store them.
        if (devicePassword != null) cd.password = AESUtils.encryptDecryptString(devicePassword);
        if (adminPassword != null) {
            cd.save_admin = 1;
            cd.save_account = AESUtils.encryptDecryptString("admin");
            cd.save_password = AESUtils.encryptDecryptString(adminPassword);
        }
        cd.streamingType = 0;
        cd.updateIcon = 1;
        cd.function_bits = new byte[7];
        cd.registerId = SplashScreen.registrationId;
        File path = getFileStreamPath(camId);
        path.mkdir();
        cd.path = path.toString();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private String existingName(String camId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            return info == null ? null : info.getName();
        } finally {
            realm.close();
        }
    }
}
