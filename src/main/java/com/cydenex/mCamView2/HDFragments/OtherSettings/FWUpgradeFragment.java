package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

/**
 * Firmware of the device: its model and current firmware / configuration versions, the newest
 * firmware the firmware list offers for the model, and an upgrade button when anything newer
 * exists. The upgrade itself (asking, sending the image address, progress, reboot notice) is
 * FirmwareUpgradeHelper's, as for the automatic prompt; the page closes when it is done.
 * Arguments: "CameraData".
 */
public class FWUpgradeFragment extends SVFragment {
    private CameraData cd;
    private FirmwareUpgradeHelper upgradeHelper;

    public static FWUpgradeFragment newInstance(Bundle args) {
        FWUpgradeFragment fragment = new FWUpgradeFragment();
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
        cd = (CameraData) getArguments().getSerializable("CameraData");
        SettingsForm form = new SettingsForm(inflater, container, R.string.admin_upgrade);
        form.save.setVisibility(View.GONE);
        form.back.setOnClickListener(v -> onBackPressed());

        String model = "";
        int firmware = 0, config = 0;
        Realm realm = Realm.getDefaultInstance();
        CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
        if (info != null) {
            model = info.getClientModelID() == null ? "" : info.getClientModelID();
            firmware = info.getFirmware_version();
            config = info.getConfig_version();
        }
        realm.close();

        FirmwareUpgradeParser parser = FirmwareUpgradeParser.getInstance();
        form.addText(R.string.information_model).append(": " + model);
        form.addText(R.string.information_fw_version).append(": " + firmware);
        form.addText(R.string.information_config_version).append(": " + config);
        String newest = parser.getNewFWVersion(model);
        TextView latest = form.addText(R.string.fw_latest_version);
        latest.append(": " + (newest == null || newest.isEmpty() ? "-" : newest));

        boolean available = firmware > 0 && (parser.canUpdateFW(model, String.valueOf(firmware))
                || hasUrl(parser.getConfigUrl(model, String.valueOf(config)))
                || hasUrl(parser.getSFTPServer(model)));
        Button upgrade = form.addButton(R.string.admin_upgrade);
        upgrade.setEnabled(available);
        if (!available) form.addText(R.string.fw_is_latest);
        upgrade.setOnClickListener(v -> startUpgrade());

        setupCustomTextFont((ViewGroup) form.root);
        return form.root;
    }

    // The firmware list marks a missing entry with "NULL".
    private static boolean hasUrl(String url) {
        return url != null && !url.isEmpty() && !url.contains("NULL");
    }

    private void startUpgrade() {
        upgradeHelper = new FirmwareUpgradeHelper(getActivity(), cd.camId, new FirmwareUpgradeHelper.onCallBack() {
            @Override
            public void upgradeFinish() {
                finish();
            }

            @Override
            public void pressCancel() {
                // the page stays for another try
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (upgradeHelper != null) upgradeHelper.stopAllTask();
        super.onDestroyView();
    }
}
