package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The camera's outgoing mail server for alarm e-mails: server, port and, when the server wants a
 * login, user and password. Extras: "smtpServer", "smtpPort", "smtpUser", "smtpPw" and
 * "smtp_use_user" (1 = log in). OK returns "smtp_server", "smtp_port", "smtpUseUser_return",
 * "smtp_user" and "smtp_pw"; OtherSettingsscheduleEmailAlarm sends them with the alarm settings.
 */
public class OtherSettingsSMTP extends Activity {
    private EditText server, port, user, password;
    private CheckBox useUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_settings_smtp);
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.schedule_smtp_settings);
        server = findViewById(R.id.smtp_server_edit);
        port = findViewById(R.id.smtp_port_edit);
        useUser = findViewById(R.id.smtp_auth_cb);
        user = findViewById(R.id.smtp_user_edit);
        password = findViewById(R.id.smtp_pw_edit);
        server.setHint(R.string.smtp_server);
        port.setHint(R.string.smtp_port);
        useUser.setText(R.string.smtp_authentication);
        user.setHint(R.string.smtp_user);
        password.setHint(R.string.smtp_password);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            server.setText((String) extras.getSerializable("smtpServer"));
            user.setText((String) extras.getSerializable("smtpUser"));
            password.setText((String) extras.getSerializable("smtpPw"));
            Object p = extras.getSerializable("smtpPort");
            // -1 stands for a port the camera has not reported.
            if (p instanceof Integer && (Integer) p > 0) port.setText(String.valueOf(p));
            Object u = extras.getSerializable("smtp_use_user");
            useUser.setChecked(u instanceof Integer && (Integer) u == 1);
        }
        showLogin(useUser.isChecked());
        useUser.setOnCheckedChangeListener((b, checked) -> showLogin(checked));

        findViewById(R.id.ok_btn).setOnClickListener(v -> save());
        findViewById(R.id.cancel_btn).setOnClickListener(v -> finish());
    }

    private void showLogin(boolean show) {
        user.setEnabled(show);
        password.setEnabled(show);
    }

    private void save() {
        String host = server.getText().toString().trim();
        int portNumber;
        try {
            portNumber = Integer.parseInt(port.getText().toString().trim());
        } catch (NumberFormatException e) {
            portNumber = 0;
        }
        if (host.isEmpty()) {
            Toast.makeText(this, R.string.invalid_smtp_server, Toast.LENGTH_SHORT).show();
            return;
        }
        if (portNumber < 1 || portNumber > 65535) {
            Toast.makeText(this, R.string.invalid_smtp_port, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra("smtp_server", host);
        result.putExtra("smtp_port", portNumber);
        result.putExtra("smtpUseUser_return", useUser.isChecked() ? 1 : 0);
        result.putExtra("smtp_user", user.getText().toString());
        result.putExtra("smtp_pw", password.getText().toString());
        setResult(RESULT_OK, result);
        finish();
    }
}
