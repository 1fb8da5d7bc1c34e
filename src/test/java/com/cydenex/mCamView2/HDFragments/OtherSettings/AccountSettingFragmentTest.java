package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The gateway's admin account page changes the admin password on the device. */
@RunWith(AppRunner.class)
public class AccountSettingFragmentTest {

    @Test
    public void newAdminPasswordIsTheOneTheGatewayThenAccepts() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub();
        View view = openAccount(hub);
        assertEquals("admin", ((ClearableEditText) view.findViewById(R.id.admin_user_ediText)).getText());
        try {
            SettingsHub.type(view.findViewById(R.id.admin_pw_ediText), "5678");
            SettingsHub.type(view.findViewById(R.id.admin_pwconfirm_ediText), "5678");
            view.findViewById(R.id.admin_update_button).performClick();
            GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), AccountSettingFragment.class), 15);

            assertEquals(0, SettingsHub.login(GatewayHome.GATEWAY, "admin", "5678"));
            assertEquals(26, SettingsHub.login(GatewayHome.GATEWAY, "admin", "1234"));
            // the app keeps the new login for its next requests
            try (Realm realm = Realm.getDefaultInstance()) {
                CameraInfo gateway = realm.where(CameraInfo.class).equalTo("camId", GatewayHome.GATEWAY).findFirst();
                assertEquals(AESUtils.encryptDecryptString("5678"), gateway.getSave_password());
            }
        } finally {
            SettingsHub.changePassword(GatewayHome.GATEWAY, "admin", "5678", "1234");
        }
    }

    @Test
    public void aPasswordNotConfirmedAlikeIsNotSent() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub();
        View view = openAccount(hub);
        SettingsHub.type(view.findViewById(R.id.admin_pw_ediText), "5678");
        SettingsHub.type(view.findViewById(R.id.admin_pwconfirm_ediText), "5679");
        view.findViewById(R.id.admin_update_button).performClick();

        assertTrue(SettingsHub.dialogWith(hub.getString(R.string.admin_login_pwConfirm_error)).isShowing());
        GatewayHome.idle(500);
        assertEquals(0, SettingsHub.login(GatewayHome.GATEWAY, "admin", "1234"));
        assertFalse(SettingsHub.closed(hub.getActivity(), AccountSettingFragment.class));
    }

    /** The hub's admin login entry, once the page shows the gateway's account. */
    private static View openAccount(OtherSettingsFragment hub) {
        View view = SettingsHub.open(hub, hub.getString(R.string.other_admin) + "/" + hub.getString(R.string.admin_login),
                AccountSettingFragment.class).getView();
        GatewayHome.idleUntil(() -> !((ClearableEditText) view.findViewById(R.id.admin_user_ediText)).getText().isEmpty(), 15);
        return view;
    }
}
