package com.cydenex.mCamView2.lte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.QrCodes;
import com.cydenex.mCamView2.R;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ClearableTransparentEditText;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The LTE camera setup from the add chooser - the APN settings go to the camera as a QR
 * code, then the camera's own code is scanned to add it.
 */
@RunWith(AppRunner.class)
public class LTEEasySetupActivityTest {
    @Rule
    public OpenPages pages = new OpenPages();

    /** The wizard as the chooser opens it (Home 0, no camera yet). */
    private LTEEasySetupActivity open() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LTEEasySetupActivity.class).putExtra("Home", 0);
        return pages.open(LTEEasySetupActivity.class, start);
    }

    /** The wizard page that shows this text, once the pager has put it in place. */
    private static View page(LTEEasySetupActivity wizard, int text) {
        ViewGroup pager = wizard.findViewById(R.id.viewpager);
        String shown = wizard.getString(text);
        GatewayHome.idleUntil(() -> pageOf(pager, shown) != null, 5);
        return pageOf(pager, shown);
    }

    private static View pageOf(ViewGroup pager, String text) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (GatewayHome.hasText(pager.getChildAt(i), text)) return pager.getChildAt(i);
        }
        return null;
    }

    private static void next(View page) {
        page.findViewById(R.id.wps_continue).performClick();
        GatewayHome.idle(100);
    }

    /** The camera's code held in front of the scanner. */
    private static void scan(LTEEasySetupActivity wizard, String code) throws Exception {
        QRCodeReaderView reader = page(wizard, R.string.lte_easy_setup_add_the_camera_content).findViewById(R.id.lteQrCode);
        Field listener = QRCodeReaderView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) listener.get(reader)).onQRCodeRead(code, null);
        GatewayHome.idle(100);
    }

    /** Skips from the first page to the scanner without settings. */
    private static void toScanner(LTEEasySetupActivity wizard) {
        next(page(wizard, R.string.lte_easy_setup_power_on_content));
        next(page(wizard, R.string.lte_easy_setup_key_in_code_content));
        next(page(wizard, R.string.lte_easy_setup_insert_sim_card_content));
        next(page(wizard, R.string.lte_easy_setup_scan_the_qr_code_content));
        next(page(wizard, R.string.lte_easy_setup_scan_the_qr_code_content2));
        next(page(wizard, R.string.lte_easy_setup_check_the_led_conten));
    }

    @Test
    public void theApnGoesIntoTheQrCodeAndTheScannedCameraIsReturned() throws Exception {
        LTEEasySetupActivity wizard = open();
        next(page(wizard, R.string.lte_easy_setup_power_on_content));
        View keyIn = page(wizard, R.string.lte_easy_setup_key_in_code_content);
        ((ClearableTransparentEditText) keyIn.findViewById(R.id.apn_editText)).setText("internet.example");
        ((ClearableTransparentEditText) keyIn.findViewById(R.id.apn_username_editText)).setText("user");
        ((ClearableTransparentEditText) keyIn.findViewById(R.id.apn_password_editText)).setText("pw1");
        next(keyIn);
        next(page(wizard, R.string.lte_easy_setup_insert_sim_card_content));
        // "generate QR code"
        next(page(wizard, R.string.lte_easy_setup_scan_the_qr_code_content));
        View qr = page(wizard, R.string.lte_easy_setup_scan_the_qr_code_content2);
        assertEquals(wizard.getString(R.string.lte_easy_setup_scan_the_qr_code), ((TextView) wizard.findViewById(R.id.keyin_title)).getText().toString());
        assertEquals("LTE&PIN=&APN=internet.example&USER=user&PW=pw1", QrCodes.read(qr.findViewById(R.id.main_img)));
        next(qr);
        next(page(wizard, R.string.lte_easy_setup_check_the_led_conten));

        // the label's short form: the 9-digit id, a space, the device password
        scan(wizard, "101102112 abcd1234");
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        CameraData camera = (CameraData) shadowOf(wizard).getResultIntent().getSerializableExtra("CameraData");
        assertNotNull(camera);
        assertEquals("101102112", camera.camId);
        assertEquals(AESUtils.encryptDecryptString("abcd1234"), camera.password);
    }

    @Test
    public void anApnTooLongForTheCameraIsRefusedOnTheKeyInPage() {
        LTEEasySetupActivity wizard = open();
        next(page(wizard, R.string.lte_easy_setup_power_on_content));
        View keyIn = page(wizard, R.string.lte_easy_setup_key_in_code_content);
        // 32 bytes; the camera keeps 31
        ((ClearableTransparentEditText) keyIn.findViewById(R.id.apn_editText)).setText("apn.of.a.provider.example.net.xx");
        next(keyIn);
        AlertDialog error = (AlertDialog) GatewayHome.dialogWith(android.R.id.message);
        assertEquals(wizard.getString(R.string.lte_easy_setup_apn_size_error),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertEquals(wizard.getString(R.string.lte_easy_setup_key_in_code), ((TextView) wizard.findViewById(R.id.keyin_title)).getText().toString());
    }

    @Test
    public void aCodeThatIsNoCameraOrACameraAlreadyAddedIsRefusedAndScanningGoesOn() throws Exception {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        LTEEasySetupActivity wizard = open();
        toScanner(wizard);

        scan(wizard, "https://shop.example/item");
        Dialog invalid = GatewayHome.dialogWith(android.R.id.message);
        assertEquals(wizard.getString(R.string.qr_code_error), ((TextView) invalid.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) invalid).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idle(100);

        // the long form, with the admin password; the camera is already in the list
        scan(wizard, "ID=" + GatewayHome.GATEWAY + "\r\nadmin=1234");
        assertEquals(GatewayHome.GATEWAY + "(Home)" + wizard.getString(R.string.already_existed), ShadowToast.getTextOfLatestToast());
        assertFalse(wizard.isFinishing());

        scan(wizard, "ID=101102113\r\nadmin=lte98765");
        assertTrue(wizard.isFinishing());
        CameraData camera = (CameraData) shadowOf(wizard).getResultIntent().getSerializableExtra("CameraData");
        assertEquals("101102113", camera.camId);
    }

    @Test
    public void aLongCodeWhoseAdminHasNoPasswordAddsTheCamera() throws Exception {
        LTEEasySetupActivity wizard = open();
        toScanner(wizard);
        scan(wizard, "ID=101102114\r\nadmin=");
        assertTrue(wizard.isFinishing());
        CameraData camera = (CameraData) shadowOf(wizard).getResultIntent().getSerializableExtra("CameraData");
        assertEquals("101102114", camera.camId);
    }
}
