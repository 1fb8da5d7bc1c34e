/*
 * Collects a new access point's SSID and security type and returns them to the calling screen as
 * an activity result; no network request is made here. Clicking the SSID field or any security
 * radio reveals the Add button. Add calls setap to read the form. A non-blank SSID is returned
 * under the keys wifiaddAP_ssid and wifiaddAP_security and the fragment closes; otherwise a dialog
 * warns that the SSID is empty. The back handlers and the warning's OK hide the soft keyboard for
 * the SSID field.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;

public class WifiNetworkAddAPFragment extends SVFragment {
    private static final String _TAG = "WifiNetworkAddAPFragment";
    /**
     * 0 for none, 1 for WEP, 2 for WPA, set by setap from the checked radio. It keeps its previous
     * value, 0 at first, when no radio is checked.
     */
    int wifi_security;
    Bundle bundle, bundle_return;
    Button update_bt; /* Add button, shown when a setting changes */
    CameraData cd;
    ClearableEditText ssid_set;
    RadioButton none;
    RadioButton wep;
    RadioButton wpa;
    ZwaveShareData shareData = ZwaveShareData.instance();
    String ssid_value;

    public static WifiNetworkAddAPFragment newInstance(Bundle bundle) {
        WifiNetworkAddAPFragment fragment = new WifiNetworkAddAPFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ssid_set.editText.getWindowToken(), 0);
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_settings_network_add_wifi, container, false);
        setSVFragmentView(view);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.relayout);
        setupCustomTextFont(viewGroup);
        bundle = getArguments();
        cd = (CameraData) bundle.getSerializable("CameraData");
        ssid_set = (ClearableEditText) findViewById(R.id.network_wifi_ssid_et);
        // These listeners read update_bt only when clicked, and by then it has been assigned
        // further down.
        ssid_set.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Enable Save button when settings change */
                update_bt.setVisibility(View.VISIBLE);
            }
        });
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity
                .INPUT_METHOD_SERVICE);
        // Hides any keyboard already shown for the SSID field when the form opens.
        imm.hideSoftInputFromWindow(ssid_set.editText.getWindowToken(), 0);
        none = (RadioButton) findViewById(R.id.network_wifi_none_rb);
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Enable Save button when settings change */
                update_bt.setVisibility(View.VISIBLE);
            }
        });
        wep = (RadioButton) findViewById(R.id.network_wifi_wep_rb);
        wep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Enable Save button when settings change */
                update_bt.setVisibility(View.VISIBLE);
            }
        });
        wpa = (RadioButton) findViewById(R.id.network_wifi_wpa_rb);
        wpa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Enable Save button when settings change */
                update_bt.setVisibility(View.VISIBLE);
            }
        });
        Button back_bt = (Button) findViewById(R.id.other_settings_back);
        back_bt.setSelected(true);

        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ssid_set.editText.getWindowToken(), 0);
                finish();
            }
        });

        update_bt = (Button) findViewById(R.id.network_wifi_add_bt);
        update_bt.setSelected(true);
        update_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setap also stores ssid_value and wifi_security, which the result bundle below
                // reads.
                if (setap()) {
                    /* Return the new AP to the caller */
                    if (cd != null) {
                        Bundle data = new Bundle();
                        data.putString("wifiaddAP_ssid", ssid_value);
                        data.putInt("wifiaddAP_security", wifi_security);
                        Intent result = new Intent();
                        result.putExtras(data);
                        setResult(Activity.RESULT_OK, result);
                    } else {
                        Log.e(_TAG, "Error - CameraData is NULL");
                    }
                    finish();
                } else {
                    /* Warning SSID can't be empty */
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.ssid_cannot_empty)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                InputMethodManager imm = (InputMethodManager) getActivity()
                                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ssid_set.editText.getWindowToken(), 0);
                            })
                            .show();
                }
            }
        });
        return view;
    }

    public boolean setap() {
        ssid_value = ssid_set.editText.getText().toString();
        // The checks run in order, so if more than one radio were checked the later one would win.
        if (none.isChecked()) {
            wifi_security = 0;
        }
        if (wep.isChecked()) {
            wifi_security = 1;
        }
        if (wpa.isChecked()) {
            wifi_security = 2;
        }
        // Blank input fails: both "" and "   " (trimmed to length 0) return false. Any other text,
        // including its surrounding spaces, is kept as typed.
        if ((ssid_value.equalsIgnoreCase("")) || (ssid_value == null) || (ssid_value
                                                                                  .trim().length() == 0)) {
            return false;
        } else {
            return true;
        }
    }
}
