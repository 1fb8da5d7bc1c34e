package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Recording to a NAS share: on / off, the NAS address, server name, shared folder and the
 * account the device signs in with, plus the state the device reports. The settings are the GSS
 * variables GSS_VAR_CLOUD_RECORDING_OPTION, GSS_VAR_CLOUD_STATUS and GSS_VAR_NAS_* (235-239),
 * read and written as their version-2 types through the transparent request on channel 0, like
 * the other recording settings (FWUpgradeRequestDataFactory). Arguments: "CameraData",
 * "admin_account", "admin_pw".
 */
public class NasCloudSettingFragment extends SVFragment {
    private static final int[] TEXT_VARS = {Enumerations.GSS_VAR_NAS_IP_ADDRESS, Enumerations.GSS_VAR_NAS_SERVER_NAME,
            Enumerations.GSS_VAR_NAS_SHARED_FOLDER, Enumerations.GSS_VAR_NAS_ACCESS_ACCOUNT, Enumerations.GSS_VAR_NAS_ACCESS_PASSWORD};

    private CameraData cd;
    private String account, password;
    private Switch recording;
    private TextView status;
    private final EditText[] fields = new EditText[TEXT_VARS.length];

    public static NasCloudSettingFragment newInstance(Bundle args) {
        NasCloudSettingFragment fragment = new NasCloudSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        cd = (CameraData) args.getSerializable("CameraData");
        account = args.getSerializable("admin_account") != null ? (String) args.getSerializable("admin_account") : cd.save_account;
        password = args.getSerializable("admin_pw") != null ? (String) args.getSerializable("admin_pw") : cd.save_password;

        SettingsForm form = new SettingsForm(inflater, container, R.string.schedule_nas_cloud);
        recording = form.addSwitch(R.string.nas_recording);
        status = form.addText(R.string.nas_status);
        int[] labels = {R.string.nas_ip_address, R.string.nas_server_name, R.string.nas_shared_folder,
                R.string.nas_account, R.string.nas_password};
        for (int i = 0; i < fields.length; i++) {
            int type = i == fields.length - 1 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT;
            fields[i] = form.addEdit(labels[i], type);
        }
        form.back.setOnClickListener(v -> onBackPressed());
        form.save.setOnClickListener(v -> save());
        setupCustomTextFont((ViewGroup) form.root);
        load();
        return form.root;
    }

    private static int type(int gssVar) {
        return ByteArrayList.TlvGss2TlvType(gssVar);
    }

    private void load() {
        TLVArray items = new TLVArray();
        items.add(new TLV(type(Enumerations.GSS_VAR_CLOUD_RECORDING_OPTION), 0, TLV.VERSION.TWO));
        items.add(new TLV(type(Enumerations.GSS_VAR_CLOUD_STATUS), 0, TLV.VERSION.TWO));
        for (int gssVar : TEXT_VARS) items.add(new TLV(type(gssVar), 0, TLV.VERSION.TWO));
        byte[] request = ZwaveRequestDataFactory.transparentRequest(0, cd.camId, account, password, false, items.toByteArray());
        showLoadingDialog();
        new Thread(() -> {
            byte[] reply = SettingsForm.exchange(request, 0xFE);
            boolean ok = reply != null && new CameraFailReasonParseData(reply).responseCode == 0;
            post(() -> {
                dismissLoadingDialog();
                if (!ok) {
                    showMessage(R.string.get_settings_failed);
                    return;
                }
                for (TLV outer : new GSScMessage(reply).getTlvs()) {
                    if (outer.getType() != Enumerations.GSS_VAR_TRANSPARENT_MSG) continue;
                    for (TLV item : new TLVArray(outer.getBuffer(), TLV.VERSION.TWO)) show(item);
                }
            });
        }).start();
    }

    private void show(TLV item) {
        byte[] value = item.getBuffer();
        if (item.getType() == type(Enumerations.GSS_VAR_CLOUD_RECORDING_OPTION)) {
            recording.setChecked(number(value) != 0);
        } else if (item.getType() == type(Enumerations.GSS_VAR_CLOUD_STATUS)) {
            // the device reports a state number; 0 is not connected
            status.setText(getString(number(value) == 0 ? R.string.nas_not_connected : R.string.nas_connected));
        } else {
            for (int i = 0; i < TEXT_VARS.length; i++) {
                if (item.getType() == type(TEXT_VARS[i])) fields[i].setText(text(value));
            }
        }
    }

    private void save() {
        TLVArray items = new TLVArray();
        items.add(new TLV(type(Enumerations.GSS_VAR_CLOUD_RECORDING_OPTION), recording.isChecked() ? 1 : 0, TLV.VERSION.TWO));
        for (int i = 0; i < TEXT_VARS.length; i++) {
            items.add(new TLV(type(TEXT_VARS[i]), fields[i].getText().toString().trim(), TLV.VERSION.TWO));
        }
        byte[] request = ZwaveRequestDataFactory.transparentRequest(0, cd.camId, account, password, true, items.toByteArray());
        showLoadingDialog();
        new Thread(() -> {
            byte[] reply = SettingsForm.exchange(request, 0xFE);
            boolean ok = reply != null && new CameraFailReasonParseData(reply).responseCode == 0;
            post(() -> {
                dismissLoadingDialog();
                if (ok) {
                    Toast.makeText(getActivity(), R.string.settings_updated, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    showMessage(R.string.settings_updated_failed);
                }
            });
        }).start();
    }

    private static int number(byte[] value) {
        return value.length >= 4 ? ByteBuffer.wrap(value).getInt() : value.length > 0 ? value[0] & 0xff : 0;
    }

    private static String text(byte[] value) {
        int n = 0;
        while (n < value.length && value[n] != 0) n++;
        return new String(value, 0, n, StandardCharsets.UTF_8);
    }

    private void post(Runnable r) {
        if (getView() != null) getView().post(() -> {
            if (isAdded()) r.run();
        });
    }

    private void showMessage(int message) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }
}
