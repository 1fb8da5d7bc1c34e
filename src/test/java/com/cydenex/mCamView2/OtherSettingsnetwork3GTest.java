package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A camera's 3G page, started with the extras the settings hub gives it, shows the
 * camera's 3G settings; settings switched to manual and updated show again on reopening.
 */
@RunWith(AppRunner.class)
public class OtherSettingsnetwork3GTest {

    @Test
    public void manualSettingsUpdatedShowOnReopening() {
        OtherSettingsnetwork3G page = open();
        // the stand-in's camera keeps no 3G settings yet: auto configuration
        assertTrue(SettingsHub.checked(page.getWindow().getDecorView(), R.id.other_3g_settings_status_toggleButton));
        assertEquals(View.GONE, page.findViewById(R.id.manual_relativeLayout).getVisibility());

        page.findViewById(R.id.other_3g_settings_status_toggleButton).performClick();
        SettingsHub.type(page.findViewById(R.id.other_3g_apn_editText), "internet");
        SettingsHub.type(page.findViewById(R.id.other_3g_dial_editText), "*99#");
        page.findViewById(R.id.other_3g_update_button).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.dialog() == null, 20);
        page.finish();

        OtherSettingsnetwork3G again = open();
        View view = again.getWindow().getDecorView();
        assertFalse(SettingsHub.checked(view, R.id.other_3g_settings_status_toggleButton));
        assertEquals(View.VISIBLE, again.findViewById(R.id.manual_relativeLayout).getVisibility());
        assertEquals("internet", SettingsHub.text(view, R.id.other_3g_apn_editText));
        assertEquals("*99#", SettingsHub.text(view, R.id.other_3g_dial_editText));
    }

    private static OtherSettingsnetwork3G open() {
        CameraData cd = GatewayFixture.device(SettingsHub.CAMERA, GatewayHome.GATEWAY, "Living room camera", 20, "admin", "cam1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherSettingsnetwork3G.class);
        intent.putExtra("CameraData", cd);
        intent.putExtra("admin_account", cd.save_account);
        intent.putExtra("admin_pw", cd.save_password);
        OtherSettingsnetwork3G page = Robolectric.buildActivity(OtherSettingsnetwork3G.class, intent).setup().get();
        GatewayHome.idleUntil(() -> page.findViewById(R.id.other_3g_apn_editText) != null, 15);
        return page;
    }
}
