package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveShareData;

/**
 * Wi-Fi network screen for camera cd. It lists scanned access points, lets the user add one by
 * hand, and sends the chosen SSID and password to the camera.
 */
public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener {

    /**
     * modeN, strengthN and wifi_listN with the same N describe one access point. Together they
     * give room for 50 entries, and listAdapter.count says how many of them are in use.
     */
    int mode1, mode2, mode3, mode4, mode5, mode6, mode7, mode8,
            mode9, mode10, mode11, mode12, mode13, mode14, mode15, mode16, mode17,
            mode18, mode19, mode20, mode21, mode22, mode23, mode24, mode25, mode26,
            mode27, mode28, mode29, mode30, mode31, mode32, mode33, mode34, mode35,
            mode36, mode37, mode38, mode39, mode40, mode41, mode42, mode43, mode44,
            mode45, mode46, mode47, mode48, mode49, mode50;
    int strength1, strength2, strength3, strength4, strength5, strength6, strength7,
            strength8, strength9, strength10, strength11, strength12, strength13, strength14,
            strength15, strength16, strength17, strength18, strength19, strength20, strength21,
            strength22, strength23, strength24, strength25, strength26, strength27, strength28,
            strength29, strength30, strength31, strength32, strength33, strength34, strength35,
            strength36, strength37, strength38, strength39, strength40, strength41, strength42,
            strength43, strength44, strength45, strength46, strength47, strength48, strength49,
            strength50;
    ListAdapter listAdapter = new ListAdapter();
    CameraData cd;
    View view;
    ListView list;
    TextView select_ap;
    TextView footerButton;
    String wifi_list1, wifi_list2, wifi_list3, wifi_list4, wifi_list5, wifi_list6, wifi_list7,
            wifi_list8, wifi_list9, wifi_list10, wifi_list11, wifi_list12, wifi_list13, wifi_list14,
            wifi_list15, wifi_list16, wifi_list17, wifi_list18, wifi_list19, wifi_list20, wifi_list21,
            wifi_list22, wifi_list23, wifi_list24, wifi_list25, wifi_list26, wifi_list27, wifi_list28,
            wifi_list29, wifi_list30, wifi_list31, wifi_list32, wifi_list33, wifi_list34, wifi_list35,
            wifi_list36, wifi_list37, wifi_list38, wifi_list39, wifi_list40, wifi_list41, wifi_list42,
            wifi_list43, wifi_list44, wifi_list45, wifi_list46, wifi_list47, wifi_list48, wifi_list49,
            wifi_list50;
    /**
     * 1 means Wi-Fi is enabled on the camera. showsettings then starts a scan; any other value
     * hides the list and its buttons.
     */
    int wifi_scan_state;
    String set_wifi_ssid;
    String set_wifi_pw;
    int set_security_mode;
    int set_wpa_encrypt;
    int set_wep_encrypt;
    /**
     * Index 0 holds the SSID and index 1 holds the password for the set-network task.
     */
    String[] wifi_set = new String[2];
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Zero-based slot for the next hand-added access point. Only 0 to 49 match a field group.
     */
    int lastItem;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 153: result of adding an access point by hand
        if (requestCode == 153) {
            // -1 is Activity.RESULT_OK. A cancelled add-AP screen leaves the list unchanged.
            if (resultCode == -1) {
                String addapssid = data.getStringExtra("wifiaddAP_ssid");
                // When the extra is missing, the security mode is stored as -1.
                int addapsecurity = data.getIntExtra("wifiaddAP_security", -1);
                // An empty SSID adds nothing and leaves the count as it was.
                if (!"".equals(addapssid)) {
                    // lastItem picks the zero-based slot to fill, so lastItem 0 writes wifi_list1,
                    // strength1 and mode1, and lastItem 49 writes wifi_list50, strength50 and
                    // mode50.
                    switch (lastItem)
                    {
                        case 0:
                            wifi_list1 = addapssid;
                            // A hand-added entry has no scan reading, so its strength is stored as
                            // 0.
                            strength1 = 0;
                            mode1 = addapsecurity;
                            break;
                        case 1:
                            wifi_list2 = addapssid;
                            strength2 = 0;
                            mode2 = addapsecurity;
                            break;
                        case 2:
                            wifi_list3 = addapssid;
                            strength3 = 0;
                            mode3 = addapsecurity;
                            break;
                        case 3:
                            wifi_list4 = addapssid;
                            strength4 = 0;
                            mode4 = addapsecurity;
                            break;
                        case 4:
                            wifi_list5 = addapssid;
                            strength5 = 0;
                            mode5 = addapsecurity;
                            break;
                        case 5:
                            wifi_list6 = addapssid;
                            strength6 = 0;
                            mode6 = addapsecurity;
                            break;
                        case 6:
                            wifi_list7 = addapssid;
                            strength7 = 0;
                            mode7 = addapsecurity;
                            break;
                        case 7:
                            wifi_list8 = addapssid;
                            strength8 = 0;
                            mode8 = addapsecurity;
                            break;
                        case 8:
                            wifi_list9 = addapssid;
                            strength9 = 0;
                            mode9 = addapsecurity;
                            break;
                        case 9:
                            wifi_list10 = addapssid;
                            strength10 = 0;
                            mode10 = addapsecurity;
                            break;
                        case 10:
                            wifi_list11 = addapssid;
                            strength11 = 0;
                            mode11 = addapsecurity;
                            break;
                        case 11:
                            wifi_list12 = addapssid;
                            strength12 = 0;
                            mode12 = addapsecurity;
                            break;
                        case 12:
                            wifi_list13 = addapssid;
                            strength13 = 0;
                            mode13 = addapsecurity;
                            break;
                        case 13:
                            wifi_list14 = addapssid;
                            strength14 = 0;
                            mode14 = addapsecurity;
                            break;
                        case 14:
                            wifi_list15 = addapssid;
                            strength15 = 0;
                            mode15 = addapsecurity;
                            break;
                        case 15:
                            wifi_list16 = addapssid;
                            strength16 = 0;
                            mode16 = addapsecurity;
                            break;
                        case 16:
                            wifi_list17 = addapssid;
                            strength17 = 0;
                            mode17 = addapsecurity;
                            break;
                        case 17:
                            wifi_list18 = addapssid;
                            strength18 = 0;
                            mode18 = addapsecurity;
                            break;
                        case 18:
                            wifi_list19 = addapssid;
                            strength19 = 0;
                            mode19 = addapsecurity;
                            break;
                        case 19:
                            wifi_list20 = addapssid;
                            strength20 = 0;
                            mode20 = addapsecurity;
                            break;
                        case 20:
                            wifi_list21 = addapssid;
                            strength21 = 0;
                            mode21 = addapsecurity;
                            break;
                        case 21:
                            wifi_list22 = addapssid;
                            strength22 = 0;
                            mode22 = addapsecurity;
                            break;
                        case 22:
                            wifi_list23 = addapssid;
                            strength23 = 0;
                            mode23 = addapsecurity;
                            break;
                        case 23:
                            wifi_list24 = addapssid;
                            strength24 = 0;
                            mode24 = addapsecurity;
                            break;
                        case 24:
                            wifi_list25 = addapssid;
                            strength25 = 0;
                            mode25 = addapsecurity;
                            break;
                        case 25:
                            wifi_list26 = addapssid;
                            strength26 = 0;
                            mode26 = addapsecurity;
                            break;
                        case 26:
                            wifi_list27 = addapssid;
                            strength27 = 0;
                            mode27 = addapsecurity;
                            break;
                        case 27:
                            wifi_list28 = addapssid;
                            strength28 = 0;
                            mode28 = addapsecurity;
                            break;
                        case 28:
                            wifi_list29 = addapssid;
                            strength29 = 0;
                            mode29 = addapsecurity;
                            break;
                        case 29:
                            wifi_list30 = addapssid;
                            strength30 = 0;
                            mode30 = addapsecurity;
                            break;
                        case 30:
                            wifi_list31 = addapssid;
                            strength31 = 0;
                            mode31 = addapsecurity;
                            break;
                        case 31:
                            wifi_list32 = addapssid;
                            strength32 = 0;
                            mode32 = addapsecurity;
                            break;
                        case 32:
                            wifi_list33 = addapssid;
                            strength33 = 0;
                            mode33 = addapsecurity;
                            break;
                        case 33:
                            wifi_list34 = addapssid;
                            strength34 = 0;
                            mode34 = addapsecurity;
                            break;
                        case 34:
                            wifi_list35 = addapssid;
                            strength35 = 0;
                            mode35 = addapsecurity;
                            break;
                        case 35:
                            wifi_list36 = addapssid;
                            strength36 = 0;
                            mode36 = addapsecurity;
                            break;
                        case 36:
                            wifi_list37 = addapssid;
                            strength37 = 0;
                            mode37 = addapsecurity;
                            break;
                        case 37:
                            wifi_list38 = addapssid;
                            strength38 = 0;
                            mode38 = addapsecurity;
                            break;
                        case 38:
                            wifi_list39 = addapssid;
                            strength39 = 0;
                            mode39 = addapsecurity;
                            break;
                        case 39:
                            wifi_list40 = addapssid;
                            strength40 = 0;
                            mode40 = addapsecurity;
                            break;
                        case 40:
                            wifi_list41 = addapssid;
                            strength41 = 0;
                            mode41 = addapsecurity;
                            break;
                        case 41:
                            wifi_list42 = addapssid;
                            strength42 = 0;
                            mode42 = addapsecurity;
                            break;
                        case 42:
                            wifi_list43 = addapssid;
                            strength43 = 0;
                            mode43 = addapsecurity;
                            break;
                        case 43:
                            wifi_list44 = addapssid;
                            strength44 = 0;
                            mode44 = addapsecurity;
                            break;
                        case 44:
                            wifi_list45 = addapssid;
                            strength45 = 0;
                            mode45 = addapsecurity;
                            break;
                        case 45:
                            wifi_list46 = addapssid;
                            strength46 = 0;
                            mode46 = addapsecurity;
                            break;
                        case 46:
                            wifi_list47 = addapssid;
                            strength47 = 0;
                            mode47 = addapsecurity;
                            break;
                        case 47:
                            wifi_list48 = addapssid;
                            strength48 = 0;
                            mode48 = addapsecurity;
                            break;
                        case 48:
                            wifi_list49 = addapssid;
                            strength49 = 0;
                            mode49 = addapsecurity;
                            break;
                        case 49:
                            wifi_list50 = addapssid;
                            strength50 = 0;
                            mode50 = addapsecurity;
                            break;
                    }
                    // The count is raised only after the slot is filled, so the list redraws with
                    // the new row already in place.
                    listAdapter.count = listAdapter.count + 1;
                    listAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 152) {
            // 152: rescan the access point list
            listAdapter.count = 0;
            listAdapter.notifyDataSetChanged();
            new OtherSettingsWifiScaninfoTask().execute(cd.camId);
        }
    }

    /**
     * Builds the password dialog for id 0. Every other id returns null.
     */
    protected AlertCustomDialog createDialog(int id) {
        switch (id) {
            case 0:
                View addpw = LayoutInflater.from(getActivity()).inflate(R.layout.animation_wifi, null);
                final EditText pw = (EditText) addpw.findViewById(R.id.pw);
                CheckBox cb = (CheckBox) addpw.findViewById(R.id.show_pw_checkBox);
                cb.setOnClickListener(v -> {
                    if (cb.isChecked()) {
                        if ((pw.getText().toString() != null))
                            pw.setTransformationMethod(null);
                    } else if ((pw.getText().toString() != null))
                        pw.setTransformationMethod(new PasswordTransformationMethod());
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the text.
                    if (pw.getText().length() > 0)
                        pw.setSelection(pw.getText().length());
                });
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.wifi_password)
                        .setView(addpw)
                        .setPositiveButton(R.string.ok, (dialog, which1) -> {
                            set_wifi_pw = pw.getText().toString();
                            // An empty or whitespace-only password shows an error dialog, and
                            // nothing is sent to the camera.
                            if (set_wifi_pw.equalsIgnoreCase("") || set_wifi_pw == null || set_wifi_pw.trim().length() == 0) {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.field_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialog12, which12) -> {
                                        }).show();
                            } else {
                                // Security mode 1 takes only 5, 10, 13 or 26 characters. Each
                                // length maps to its own encrypt value.
                                if (set_security_mode == 1) {
                                    if (pw.length() == 5)
                                        //Character only
                                        set_wep_encrypt = 63;
                                    else if (pw.length() == 10)
                                        //Hex only
                                        set_wep_encrypt = 64;
                                    else if (pw.length() == 13)
                                        //Character only
                                        set_wep_encrypt = 127;
                                    else if (pw.length() == 26)
                                        //Hex only
                                        set_wep_encrypt = 128;
                                    else {
                                        // Any other length shows an encryption error.
                                        final MsgDialog msg = new MsgDialog(getActivity(), R.string.error, R.string.network_wifi_encrypt_error, false, R.string.ok, (dialog1, which) -> {
                                        });
                                        // Show throws BadTokenException when the activity window
                                        // is already gone. The exception is logged so the app does
                                        // not crash.
                                        try {
                                            msg.Show();
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.i("WiFiNetworkFragment", e.toString());
                                        }
                                    }
                                } else if (set_security_mode == 2)
                                    set_wpa_encrypt = 1;
                                // SSID and password are stored in wifi_set before the set task is
                                // started with the camera id.
                                wifi_set[0] = set_wifi_ssid;
                                wifi_set[1] = set_wifi_pw;
                                new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
                                // The keyboard opened for the password field is hidden once the
                                // request is sent.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(pw.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            // Cancel also hides the keyboard, because the dialog closing does not
                            // do it here.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(pw.getWindowToken(), 0);
                        })
                        .create();
        }
        return null;
    }

    /**
     * Inflates the scan-more layout, applies the custom font, and then either starts a scan or
     * hides the list, depending on wifi_scan_state.
     */
    public void showsettings() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.other_settings_network_wifiscan_more, null);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.relayout);
        Typeface typeface = AppUtils.getTypefaceByCustom(getActivity().getAssets());
        // The custom typeface is applied to every view under the relayout container.
        shareData.setFont(container, typeface);
        footerButton = (TextView) view.findViewById(R.id.add_wifi);
        Button addbutton = (Button) view.findViewById(R.id.network_add_bt);
        CheckBox enableWifiCheckBox = (CheckBox) findViewById(R.id.wifi_state_cb);
        // The check box reflects the camera state that was already read. It is set here and does
        // not trigger a change by itself.
        if (wifi_scan_state == 1) {
            enableWifiCheckBox.setChecked(true);

            new OtherSettingsWifiScaninfoTask().execute(cd.camId);

        } else {
            // With Wi-Fi off, the list, the add button and the footer are hidden and the selected
            // AP text is cleared, so no stale entry is shown.
            view.setVisibility(View.INVISIBLE);
            list.setVisibility(View.INVISIBLE);
            select_ap = (TextView) findViewById(R.id.wifi_select_ap);
            select_ap.setText("");
            addbutton.setVisibility(View.INVISIBLE);
            footerButton.setVisibility(View.INVISIBLE);
            enableWifiCheckBox.setChecked(false);
        }

    }

}
