package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydenex.mCamView2.GatewayHome;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * "Local search" of the add chooser asks libGSSc (127.0.0.1:6037) once for the devices on
 * the LAN, lists them, and a picked one opens the ID page with its ID filled in; without Wi-Fi
 * the chooser refuses to search.
 */
@RunWith(AppRunner.class)
public class LocalSearchFragmentTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @Test
    public void searchListsTheLanDevicesAndAPickedOneOpensTheIdPage() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        Waits.gssc();
        Activity chooser = pages.open(NewUseForItemlAddCameraCustomSelect.class, new Intent());
        chooser.findViewById(R.id.local_search_button).performClick();
        FragmentManager fm = ((FragmentActivity) chooser).getSupportFragmentManager();
        assertTrue(Waits.until(() -> fm.findFragmentById(R.id.rightFrameLayout) instanceof LocalSearchFragment
                && GatewayHome.withText(chooser.getWindow().getDecorView(), "101102104") != null, 50));
        // every online device of the LAN is listed, the offline one is not
        assertNotNull(GatewayHome.withText(chooser.getWindow().getDecorView(), "101102103"));
        assertNull(GatewayHome.withText(chooser.getWindow().getDecorView(), "101102106"));

        GatewayHome.clickText(chooser.getWindow().getDecorView(), "101102104");
        Waits.until(() -> shadowOf(chooser).peekNextStartedActivityForResult() != null, 20);
        IntentForResult toPage = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(IdPasswordSettings.class.getName(), toPage.intent.getComponent().getClassName());
        Activity page = pages.open(IdPasswordSettings.class, toPage.intent);
        assertEquals("101102104", ((EditText) page.findViewById(R.id.idpw_camid_edit)).getText().toString());
    }

    @Test
    public void withoutWifiTheSearchIsRefused() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        Activity chooser = pages.open(NewUseForItemlAddCameraCustomSelect.class, new Intent());
        chooser.findViewById(R.id.local_search_button).performClick();
        Waits.idle(3);
        String message = chooser.getString(R.string.device_need_to_connect_wifi);
        assertTrue(ShadowDialog.getLatestDialog() != null
                && GatewayHome.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message));
        assertTrue(((FragmentActivity) chooser).getSupportFragmentManager()
                .findFragmentById(R.id.rightFrameLayout) instanceof NewUseForItemlAddCamera);
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }
}
