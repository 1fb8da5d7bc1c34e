package com.cydenex.mCamView2.TuyaSeries.Increase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.TuyaSeries.FamilyManager;
import com.cydenex.mCamView2.TuyaSeries.TuyaFixture;
import com.cydenex.start.AppRunner;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Pairing a Tuya camera in EZ mode - the phone sends its Wi-Fi to a camera in pairing
 * mode, which the page reports found, bound and added to the current home.
 */
@RunWith(AppRunner.class)
public class TuyaAddCameraWifiSearchTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @After
    public void forgetHome() {
        TuyaFixture.forgetHome();
    }

    private TuyaAddCameraWifiSearch open() {
        return pages.open(TuyaAddCameraWifiSearch.class, new Intent(RuntimeEnvironment.getApplication(), TuyaAddCameraWifiSearch.class));
    }

    private static int devicesInHome() {
        int[] count = {-1};
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                count[0] = bean.getDeviceList().size();
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        GatewayHome.idle(100);
        return count[0];
    }

    @Test
    public void theCameraHearsTheWifiAndIsAddedToTheHome() throws Exception {
        TuyaFixture.signedInWithHome();
        TuyaFixture.onWifi();
        TuyaAddCameraWifiSearch search = open();
        assertEquals("HomeNet", ((TextView) search.findViewById(R.id.tv_network)).getText().toString());
        ((EditText) search.findViewById(R.id.et_password)).setText("wifi-pass");
        search.findViewById(R.id.tv_bottom_button).performClick();
        IntentForResult toBind = shadowOf(search).getNextStartedActivityForResult();
        assertEquals("HomeNet", toBind.intent.getStringExtra(TuyaAddCameraWifiSearch.CONFIG_SSID));
        assertEquals("wifi-pass", toBind.intent.getStringExtra(TuyaAddCameraWifiSearch.CONFIG_PASSWORD));

        int before = devicesInHome();
        TuyaAddCameraWifiSearch2 bind = pages.open(TuyaAddCameraWifiSearch2.class, toBind.intent);
        TextView done = bind.findViewById(R.id.tv_add_device_success);
        assertEquals(View.GONE, done.getVisibility());
        GatewayHome.idleUntil(() -> done.getVisibility() == View.VISIBLE, 10);
        // each step ticked off as the camera reports it
        assertNotNull(((TextView) bind.findViewById(R.id.tv_dev_find)).getCompoundDrawables()[0]);
        assertNotNull(((TextView) bind.findViewById(R.id.tv_bind_success)).getCompoundDrawables()[0]);
        assertEquals(before + 1, devicesInHome());

        bind.findViewById(R.id.tv_finish_button).performClick();
        assertTrue(bind.isFinishing());
        shadowOf(search).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), null);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
    }

    @Test
    public void withoutWifiThePhoneIsAskedToJoinOne() {
        TuyaAddCameraWifiSearch search = open();
        assertEquals(search.getString(R.string.ty_ez_current_no_wifi), ((TextView) search.findViewById(R.id.tv_wifi_status)).getText().toString());
        search.findViewById(R.id.tv_bottom_button).performClick();
        assertEquals(search.getString(R.string.connect_phone_to_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivityForResult());
        assertFalse(search.isFinishing());
    }
}
