package com.cydenex.mCamView2.lte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.CameraData;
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
 * From the add chooser's page stack: the LTE row (hidden in this build's chooser, its
 * button still wired) runs the setup wizard and hands the camera it adds back to the chooser's caller.
 */
@RunWith(AppRunner.class)
public class LTEEasySetupFragmentTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @Test
    public void theLteStepRunsTheWizardAndPassesItsCameraUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity chooser = pages.open(NewUseForItemlAddCameraCustomSelect.class, new Intent().putExtra("Home", 0));
        chooser.findViewById(R.id.lte_setup_button).performClick();
        assertTrue(Waits.until(() -> chooser.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) instanceof LTEEasySetupFragment
                && shadowOf(chooser).peekNextStartedActivityForResult() != null, 20));
        IntentForResult wizard = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(LTEEasySetupActivity.class.getName(), wizard.intent.getComponent().getClassName());
        assertEquals(0, wizard.intent.getIntExtra("Home", -1));

        CameraData scanned = new CameraData();
        scanned.camId = "101102112";
        shadowOf(chooser).receiveResult(wizard.intent, Activity.RESULT_OK, new Intent().putExtra("CameraData", scanned));
        assertTrue(Waits.until(chooser::isFinishing, 20));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("101102112", ((CameraData) shadowOf(chooser).getResultIntent().getSerializableExtra("CameraData")).camId);
    }
}
