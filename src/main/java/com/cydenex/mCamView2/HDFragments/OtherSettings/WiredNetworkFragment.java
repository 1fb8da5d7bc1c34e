package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.OtherSettingsNetworkWiredData;

/**
 * The device's wired (Ethernet) network: DHCP, or a fixed address, netmask, gateway and two DNS
 * servers. Read with GSS_MSG_GET_WIRED_NETWORK_INFO_REQ (reply 97, OtherSettingsNetworkWiredData)
 * and written with GSS_MSG_SET_WIRED_NETWORK_INFO_REQ: DHCP as a 4-byte int (1 on), each address
 * as its 4 bytes. Arguments: "CameraData", "admin_account", "admin_pw".
 */
public class WiredNetworkFragment extends SVFragment {
    protected CameraData cd;
    protected String account, password;
    protected Switch dhcp;
    protected EditText ip, netmask, gateway, dns1, dns2;

    public static WiredNetworkFragment newInstance(Bundle args) {
        WiredNetworkFragment fragment = new WiredNetworkFragment();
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

        SettingsForm form = new SettingsForm(inflater, container, titleRes());
        dhcp = form.addSwitch(R.string.network_dhcp);
        ip = form.addAddress(R.string.network_ip_address);
        netmask = form.addAddress(R.string.network_netmask);
        gateway = form.addAddress(R.string.network_gateway);
        dns1 = form.addAddress(R.string.network_dns1);
        dns2 = form.addAddress(R.string.network_dns2);
        // with DHCP the addresses come from the router
        dhcp.setOnCheckedChangeListener((b, on) -> enableAddresses(!on));
        form.back.setOnClickListener(v -> onBackPressed());
        form.save.setOnClickListener(v -> save());
        setupCustomTextFont((ViewGroup) form.root);
        load();
        return form.root;
    }

    protected int titleRes() {
        return R.string.network_wired_setting;
    }

    /** The DHCP variable; address, netmask, gateway and the DNS servers follow it. */
    protected int dhcpVar() {
        return Enumerations.GSS_VAR_WIRED_DHCP;
    }

    protected int setRequestType() {
        return Enumerations.GSS_MSG_SET_WIRED_NETWORK_INFO_REQ;
    }

    protected int setReplyType() {
        return Enumerations.GSS_MSG_SET_WIRED_NETWORK_INFO_REP;
    }

    /** Shows the values: DHCP on (1) or off, and the addresses. */
    protected void show(int dhcpValue, String... addresses) {
        dhcp.setChecked(dhcpValue == 1);
        enableAddresses(dhcpValue != 1);
        EditText[] fields = {ip, netmask, gateway, dns1, dns2};
        for (int i = 0; i < fields.length && i < addresses.length; i++) fields[i].setText(addresses[i]);
    }

    protected void enableAddresses(boolean enable) {
        for (EditText e : new EditText[]{ip, netmask, gateway, dns1, dns2}) e.setEnabled(enable);
    }

    protected void load() {
        showLoadingDialog();
        TLVArray items = new TLVArray();
        // the items asked for, empty
        items.add(new TLV(Enumerations.GSS_VAR_WIRED_DHCP, new byte[4], TLV.VERSION.ONE));
        for (int type = Enumerations.GSS_VAR_WIRED_IP_ADDR; type <= Enumerations.GSS_VAR_WIRED_DNS2; type++) {
            items.add(new TLV(type, new byte[4], TLV.VERSION.ONE));
        }
        byte[] request = SettingsForm.request(Enumerations.GSS_MSG_GET_WIRED_NETWORK_INFO_REQ, cd.camId, account, password, items);
        new Thread(() -> {
            byte[] reply = SettingsForm.exchange(request, Enumerations.GSS_MSG_GET_WIRED_NETWORK_INFO_REP);
            OtherSettingsNetworkWiredData data = new OtherSettingsNetworkWiredData();
            boolean ok = reply != null && new CameraFailReasonParseData(reply).responseCode == 0 && data.Parse(reply) == 0;
            post(() -> {
                dismissLoadingDialog();
                if (!ok) {
                    showMessage(R.string.get_settings_failed);
                    return;
                }
                show(data.DHCP, data.IPaddr, data.netmask, data.gateway, data.DNS1, data.DNS2);
            });
        }).start();
    }

    private void save() {
        TLVArray items = new TLVArray();
        items.add(new TLV(dhcpVar(), dhcp.isChecked() ? 1 : 0, TLV.VERSION.ONE));
        EditText[] fields = {ip, netmask, gateway, dns1, dns2};
        for (int i = 0; i < fields.length; i++) {
            byte[] address = parseAddress(fields[i].getText().toString());
            // with DHCP the fixed addresses are kept as they are, even empty
            if (address == null && !dhcp.isChecked()) {
                showMessage(R.string.network_address_error);
                return;
            }
            items.add(new TLV(dhcpVar() + 1 + i, address == null ? new byte[4] : address, TLV.VERSION.ONE));
        }
        byte[] request = SettingsForm.request(setRequestType(), cd.camId, account, password, items);
        showLoadingDialog();
        new Thread(() -> {
            byte[] reply = SettingsForm.exchange(request, setReplyType());
            boolean ok = reply != null && new CameraFailReasonParseData(reply).responseCode == 0;
            post(() -> {
                dismissLoadingDialog();
                if (ok) {
                    Toast.makeText(getActivity(), R.string.settings_updated, Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showMessage(R.string.settings_updated_failed);
                }
            });
        }).start();
    }

    /** "a.b.c.d" with each part 0-255 as 4 bytes, else null. */
    static byte[] parseAddress(String text) {
        String[] parts = text.trim().split("\\.");
        if (parts.length != 4) return null;
        byte[] address = new byte[4];
        try {
            for (int i = 0; i < 4; i++) {
                int value = Integer.parseInt(parts[i]);
                if (value < 0 || value > 255) return null;
                address[i] = (byte) value;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return address;
    }

    protected void post(Runnable r) {
        if (getView() != null) getView().post(() -> {
            if (isAdded()) r.run();
        });
    }

    protected void showMessage(int message) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }
}
