package com.cydenex.Geofenceing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.PermissionDialogFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.start.AppRunner;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.google.android.gms.location.Geofence;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;

/**
 * The geofence page of a gateway (opened as the settings hub's "geofence" entry opens it),
 * its location permission page, and the fence events that switch the gateway's house mode.
 */
@RunWith(AppRunner.class)
public class GeofenceingActivityTest {
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Rule
    public OpenPages pages = new OpenPages();

    /** The page with the gateway's data, as the hub starts it. */
    private GeofenceingActivity open() {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        CameraData gateway = new NewHomeListPageViewModel().getCameraDataByCamId(GatewayHome.GATEWAY);
        Bundle data = new Bundle();
        data.putSerializable("CameraData", gateway);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeofenceingActivity.class).putExtra("bundleData", data);
        return pages.open(GeofenceingActivity.class, intent);
    }

    /** The system's permission dialog, answered with a grant. */
    private static void grant(Activity page) throws InterruptedException {
        assertTrue(Waits.until(() -> shadowOf(page).peekNextStartedActivityForResult() != null, 10));
        IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(REQUEST_PERMISSIONS, request.intent.getAction());
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        GatewayHome.idle(100);
    }

    @Test
    public void theHomePositionIsKeptAndTheFenceTakesASlotWhileOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        GeofenceingActivity page = open();
        assertNull(page.getSupportFragmentManager().findFragmentById(R.id.geofence_permission_frame));
        TextView position = page.findViewById(R.id.geofence_location_txt);
        assertEquals(page.getString(R.string.geofence_no_home_position), position.getText().toString());

        page.findViewById(R.id.geofence_set_location_btn).performClick();
        IntentForResult map = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LocationWithMap.class.getName(), map.intent.getComponent().getClassName());
        assertEquals(200.0, map.intent.getDoubleExtra("RADIUS", 0), 0);
        // the map page's answer when its marker is tapped
        shadowOf(page).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("LATITUDE", 48.5).putExtra("LONGITUDE", 2.25));
        assertEquals("48.500000, 2.250000", position.getText().toString());

        SharedPreferences slots = app.getSharedPreferences("cameras", Context.MODE_PRIVATE);
        ToggleButton on = page.findViewById(R.id.geofence_enable_tb);
        on.performClick();
        GatewayHome.idle(300);
        assertTrue(on.isChecked());
        // where the restart after a reboot looks for the fences: a slot with the gateway, its position
        assertEquals(GatewayHome.GATEWAY, slots.getString("0", null));
        assertEquals(48.5f, app.getSharedPreferences(GatewayHome.GATEWAY, Context.MODE_PRIVATE).getFloat("latitude", 0), 0);

        // a home picked anew moves the fence that is on, south and west of Greenwich as well
        page.findViewById(R.id.geofence_set_location_btn).performClick();
        map = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("LATITUDE", -34.5).putExtra("LONGITUDE", -58.25));
        GatewayHome.idle(300);
        assertEquals("-34.500000, -58.250000", position.getText().toString());
        assertTrue(on.isChecked());

        on.performClick();
        GatewayHome.idle(300);
        assertFalse(slots.contains("0"));
    }

    @Test
    public void withoutLocationPermissionThePermissionPageAsksForItStepByStep() throws Exception {
        GeofenceingActivity page = open();
        Fragment ask = page.getSupportFragmentManager().findFragmentById(R.id.geofence_permission_frame);
        assertTrue(String.valueOf(ask), ask instanceof PermissionDialogFragment);
        GatewayHome.idleUntil(() -> ask.getView() != null, 5);
        // the page cannot be switched on meanwhile
        ((ToggleButton) page.findViewById(R.id.geofence_enable_tb)).performClick();
        assertFalse(((ToggleButton) page.findViewById(R.id.geofence_enable_tb)).isChecked());

        ask.getView().findViewById(R.id.continue_btn).performClick();
        grant(page);
        assertEquals(PackageManager.PERMISSION_GRANTED, app().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        // then background location, which the fences need; with both the page closes
        grant(page);
        assertEquals(PackageManager.PERMISSION_GRANTED, app().checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        GatewayHome.idleUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.geofence_permission_frame) == null, 5);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The event Play services delivers when the phone crosses the gateway's fence. */
    private static void crossFence(int transition) {
        Geofence fence = new Geofence.Builder().setRequestId(GatewayHome.GATEWAY)
                .setCircularRegion(48.5, 2.25, 200).setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        Intent event = new Intent(app(), GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
        app().sendBroadcast(event);
    }

    /** The gateway's house mode: 1 home, 4 away. */
    @Test
    public void leavingTheFenceSetsTheGatewayAwayAndComingBackSetsItHome() throws Exception {
        Waits.gssc();
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        // each crossing changes the mode the gateway reports: the first is toward the mode it is not in
        int[] crossings = GatewayHome.houseMode() == 4
                ? new int[]{Geofence.GEOFENCE_TRANSITION_ENTER, Geofence.GEOFENCE_TRANSITION_EXIT}
                : new int[]{Geofence.GEOFENCE_TRANSITION_EXIT, Geofence.GEOFENCE_TRANSITION_ENTER};
        for (int crossing : crossings) {
            crossFence(crossing);
            int mode = crossing == Geofence.GEOFENCE_TRANSITION_EXIT ? 4 : 1;
            GatewayHome.idleUntil(() -> GatewayHome.houseMode() == mode, 10);
        }
    }
}
