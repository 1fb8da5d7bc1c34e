package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.OtherSettingsinformation;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

/** The settings hub of a gateway, opened with the home page's Menu button. */
@RunWith(AppRunner.class)
public class OtherSettingsFragmentTest {

    @Test
    public void menuOpensTheGatewaysSettingsListingItsPages() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub();

        List<String> entries = SettingsHub.entries(hub);
        String network = hub.getString(R.string.other_network), admin = hub.getString(R.string.other_admin);
        assertTrue(entries.toString(), entries.containsAll(Arrays.asList(hub.getString(R.string.other_information),
                network + "/" + hub.getString(R.string.network_wired_network),
                // the gateway reports Wi-Fi among its supported types
                network + "/" + hub.getString(R.string.network_wifiSecurity),
                admin + "/" + hub.getString(R.string.admin_login),
                admin + "/" + hub.getString(R.string.admin_date_time),
                admin + "/" + hub.getString(R.string.admin_upgrade),
                admin + "/" + hub.getString(R.string.menu_reboot))));
        // a gateway has no camera schedule pages
        assertFalse(entries.contains(hub.getString(R.string.other_schedule)));
        assertEquals(GatewayHome.GATEWAY, ((ClearableEditText) hub.getView().findViewById(R.id.camId_editText)).getText());
        assertEquals("Home", ((ClearableEditText) hub.getView().findViewById(R.id.cameraName_editText)).getText());
    }

    @Test
    public void theInfoIconOpensTheGatewaysInformation() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub();

        shadowOf(hub.getActivity()).clearNextStartedActivities();
        hub.getView().findViewById(R.id.info_btn).performClick();
        Intent next = shadowOf(hub.getActivity()).getNextStartedActivity();
        assertEquals(OtherSettingsinformation.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void aLoginTheGatewayRefusesIsAskedForAndTheOneItTakesIsKept() {
        NewHomeMainPage home = GatewayHome.open().get();
        // another phone changes the admin password after this one logged in
        assertEquals(0, SettingsHub.changePassword(GatewayHome.GATEWAY, "admin", "1234", "9876"));
        try {
            home.findViewById(R.id.menu_btn).performClick();
            AlertDialog refused = (AlertDialog) SettingsHub.dialogWith(home.getString(R.string.usernameerror));
            refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AlertDialog login = (AlertDialog) SettingsHub.dialogWith(home.getString(R.string.authentication));
            ((EditText) login.findViewById(R.id.username_edit)).setText("admin");
            ((EditText) login.findViewById(R.id.password_edit)).setText("9876");
            login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            OtherSettingsFragment hub = SettingsHub.listed(SettingsHub.shown(home, OtherSettingsFragment.class));
            assertTrue(SettingsHub.entries(hub).contains(hub.getString(R.string.other_admin)));
            try (Realm realm = Realm.getDefaultInstance()) {
                CameraInfo gateway = realm.where(CameraInfo.class).equalTo("camId", GatewayHome.GATEWAY).findFirst();
                assertEquals(AESUtils.encryptDecryptString("9876"), gateway.getSave_password());
            }
        } finally {
            SettingsHub.changePassword(GatewayHome.GATEWAY, "admin", "9876", "1234");
        }
    }
}
