package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.IdPasswordSettings;
import com.cydenex.mCamView2.NewUseForItemlAddCameraCustom;
import com.cydenex.mCamView2.NewUseForItemlAddCameraCustomSelect;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.mCamView2.ZwaveSortCameraListActivity;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.NewHomeListPageViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The "+" of the gateway list opens the add chooser; its manual path (ID and passwords,
 * checked online over GSSc) returns the device, which the list stores; an offline device and a
 * wrong admin password are refused; the doorbell path opens the wizard on its power-up step.
 */
@RunWith(AppRunner.class)
public class NewUseForItemlAddCameraTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @Test
    public void gatewayAddedByIdAndPasswordJoinsTheList() throws Exception {
        // as on a phone where the gateway was never added
        new NewHomeListPageViewModel().deleteCameraInfo(GatewayHome.GATEWAY);
        ZwaveSortCameraListActivity list = pages.open(ZwaveSortCameraListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZwaveSortCameraListActivity.class));
        list.findViewById(R.id.add_camera_btn).performClick();
        IntentForResult toChooser = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(NewUseForItemlAddCameraCustomSelect.class.getName(), toChooser.intent.getComponent().getClassName());
        Activity chooser = pages.open(NewUseForItemlAddCameraCustomSelect.class, toChooser.intent);

        chooser.findViewById(R.id.manual_button).performClick();
        IntentForResult toPage = nextPage(chooser, IdPasswordSettings.class);
        Activity page = pages.open(IdPasswordSettings.class, toPage.intent);
        enter(page, GatewayHome.GATEWAY, "Home", "admin", "1234");
        page.findViewById(R.id.idpw_ok_btn).performClick();
        assertTrue("not verified", Waits.until(page::isFinishing, 80));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // the page's answer goes back through the chooser to the list
        shadowOf(chooser).receiveResult(toPage.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertTrue(Waits.until(chooser::isFinishing, 20));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(list).receiveResult(toChooser.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        CameraData stored = new NewHomeListPageViewModel().getCameraDataByCamId(GatewayHome.GATEWAY);
        assertNotNull(stored);
        assertEquals(63, stored.model_id);
        assertEquals("1234", AESUtils.encryptDecryptString(stored.save_password));
        assertEquals(1, stored.support_zwave);   // a Z-Wave gateway: its event log fetches its device names
        GatewayHome.rowWithText(list.findViewById(R.id.recyclerView), "Home");
    }

    @Test
    public void doorbellOpensTheWizardOnItsPowerUpStepAndForwardsItsModel() throws Exception {
        Activity chooser = pages.open(NewUseForItemlAddCameraCustomSelect.class, new Intent());
        chooser.findViewById(R.id.doorbell_setup_button).performClick();
        NewAddCameraFragment wizard = shown(chooser, NewAddCameraFragment.class);
        assertEquals(chooser.getString(R.string.new_add_gateway_wifi_powerup_d1w_msg1),
                ((TextView) wizard.getView().findViewById(R.id.powerup_text1)).getText().toString());
        assertEquals(chooser.getString(R.string.new_add_gateway_wifi_powerup_d1w_msg2),
                ((TextView) wizard.getView().findViewById(R.id.powerup_text2)).getText().toString());
        // the power-up step's "connect" goes on to the Wi-Fi step for the doorbell's model
        wizard.getView().findViewById(R.id.wifi_connect).performClick();
        NewSmartWifiSetup wifi = shown(chooser, NewSmartWifiSetup.class);
        assertEquals(209, wifi.getArguments().getInt("Model"));
    }

    /** The phone's chooser page: no Tuya row, and its doorbell row opens the add page for a doorbell. */
    @Test
    public void chooserPageDoorbellRowAddsADoorbell() throws Exception {
        Activity chooser = pages.open(com.cydenex.mCamView2.NewUseForItemlAddCamera.class, new Intent());
        assertEquals(View.GONE, chooser.findViewById(R.id.add_tuya_layout).getVisibility());
        chooser.findViewById(R.id.doorbell_setup_button).performClick();
        assertEquals(1, nextPage(chooser, NewUseForItemlAddCameraCustom.class).intent.getExtras().getInt("isAddDoorbell"));
    }

    /** Turning the phone on the add chooser keeps the chooser and its page open. */
    @Test
    public void chooserStaysOpenWhenThePhoneIsTurned() throws Exception {
        ActivityController<NewUseForItemlAddCameraCustomSelect> c =
                Robolectric.buildActivity(NewUseForItemlAddCameraCustomSelect.class, new Intent()).setup();
        try {
            Activity before = c.get();
            Configuration turned = new Configuration(before.getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            c.configurationChange(turned);
            assertFalse("the chooser closed", before.isFinishing());
            shown(c.get(), NewUseForItemlAddCamera.class);
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void offlineDeviceIsRefused() throws Exception {
        refused("101102106", "cam1234", R.string.lvideo_camera_offline);
    }

    @Test
    public void wrongAdminPasswordIsRefused() throws Exception {
        refused("101102104", "wrong", R.string.usernameerror);
    }

    /** Enters the camera with this admin password and waits for the page's refusal message. */
    private void refused(String camId, String password, int message) throws InterruptedException {
        Activity page = pages.open(IdPasswordSettings.class, new Intent());
        enter(page, camId, "Garage", "admin", password);
        page.findViewById(R.id.idpw_ok_btn).performClick();
        String text = page.getString(message);
        assertTrue(Waits.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && GatewayHome.hasText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text), 80));
        assertFalse(page.isFinishing());
        assertNull(new NewHomeListPageViewModel().getCameraDataByCamId(camId));
    }

    private static IntentForResult nextPage(Activity from, Class<? extends Activity> page) throws InterruptedException {
        Waits.until(() -> shadowOf(from).peekNextStartedActivityForResult() != null, 20);
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no page opened", next);
        assertEquals(page.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    private static <T extends Fragment> T shown(Activity host, Class<T> page) throws InterruptedException {
        FragmentManager fm = ((FragmentActivity) host).getSupportFragmentManager();
        assertTrue("not shown: " + page.getSimpleName(), Waits.until(() -> page.isInstance(fm.findFragmentById(R.id.rightFrameLayout))
                && fm.findFragmentById(R.id.rightFrameLayout).getView() != null, 20));
        return page.cast(fm.findFragmentById(R.id.rightFrameLayout));
    }

    /** Types the device's ID, a name and its passwords on the manual add page. */
    public static void enter(Activity page, String camId, String name, String account, String password) {
        ((EditText) page.findViewById(R.id.idpw_camid_edit)).setText(camId);
        ((EditText) page.findViewById(R.id.idpw_name_edit)).setText(name);
        ((EditText) page.findViewById(R.id.idpw_video_pw_edit)).setText("video123");
        ((EditText) page.findViewById(R.id.idpw_account_edit)).setText(account);
        ((EditText) page.findViewById(R.id.idpw_admin_pw_edit)).setText(password);
    }
}
