package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.CameraTestActivity;
import com.cydenex.mCamView2.IdPasswordSettings;
import com.cydenex.mCamView2.NewUseForItemlAddCameraCustomSelect;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.start.AppRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The add chooser's QR step (a phone with a camera): it opens the scanner, and the scanner's
 * "manual input" turns the step into the ID and password page.
 */
@RunWith(AppRunner.class)
public class ScanQRCodeFragmentTest {
    @Rule
    public OpenPages pages = new OpenPages();

    private static IntentForResult started(FragmentActivity host, Class<? extends Activity> page) throws InterruptedException {
        assertTrue(Waits.until(() -> shadowOf(host).peekNextStartedActivityForResult() != null, 20));
        IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(page.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    @Test
    public void theScannersManualButtonSwitchesToTheIdAndPasswordPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity chooser = pages.open(NewUseForItemlAddCameraCustomSelect.class, new Intent().putExtra("Home", 0));
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.scan_qr_code_layout).getVisibility());
        chooser.findViewById(R.id.scan_qr_code_button).performClick();
        IntentForResult scanner = started(chooser, CameraTestActivity.class);

        shadowOf(chooser).receiveResult(scanner.intent, CameraTestActivity.RESULT_MANUAL, null);
        IntentForResult manual = started(chooser, IdPasswordSettings.class);
        assertEquals(0, manual.intent.getIntExtra("Home", -1));
        assertFalse(chooser.isFinishing());
        assertTrue(chooser.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) instanceof ScanQRCodeFragment);
    }
}
