package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;

import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;

/**
 * The IP settings the device uses on the Wi-Fi network it is joined to: DHCP, or a fixed address,
 * netmask, gateway and DNS servers. The Wi-Fi page hands over the current values ("wifi_dhcp",
 * "wifi_ip_addr", "wifi_subnetmast", "wifi_getway", "wifi_dns1", "wifi_dns2"); saving sends the
 * Wi-Fi variables (GSS_VAR_WIFI_DHCP ...) with GSS_MSG_SET_WIFI_NETWORK_INFO_REQ, as the wired
 * page does for its own.
 */
public class WifiNetworkScanInfoFragment extends WiredNetworkFragment {

    public static WifiNetworkScanInfoFragment newInstance(Bundle args) {
        WifiNetworkScanInfoFragment fragment = new WifiNetworkScanInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int titleRes() {
        return R.string.network_wifi_ip_setting;
    }

    @Override
    protected int dhcpVar() {
        return Enumerations.GSS_VAR_WIFI_DHCP;
    }

    @Override
    protected int setRequestType() {
        return Enumerations.GSS_MSG_SET_WIFI_NETWORK_INFO_REQ;
    }

    @Override
    protected int setReplyType() {
        return Enumerations.GSS_MSG_SET_WIFI_NETWORK_INFO_REP;
    }

    /** The values come with the page; nothing is read from the device. */
    @Override
    protected void load() {
        Bundle args = getArguments();
        Object dhcpValue = args.getSerializable("wifi_dhcp");
        show(dhcpValue instanceof Integer ? (Integer) dhcpValue : 1,
                (String) args.getSerializable("wifi_ip_addr"),
                (String) args.getSerializable("wifi_subnetmast"),
                (String) args.getSerializable("wifi_getway"),
                (String) args.getSerializable("wifi_dns1"),
                (String) args.getSerializable("wifi_dns2"));
    }
}
