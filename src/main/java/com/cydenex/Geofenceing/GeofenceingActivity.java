package com.cydenex.Geofenceing;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.PermissionDialogFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.SVBaseActivity;

import java.util.Collections;
import java.util.Locale;

/**
 * Geofence setting of one gateway (the CameraData in the "bundleData" extra): the user picks the
 * home position on a map (LocationWithMap) and switches the fence on or off. While on, leaving the
 * 200 m circle sets the gateway to away and coming back sets it to home (GeofenceBroadcastReceiver).
 * The position is kept where RestartGeofence reads it to register the fences again: the gateway's
 * own preferences ("latitude", "longitude") and a slot "0".."49" of the "cameras" preferences.
 */
public class GeofenceingActivity extends SVBaseActivity {
    private static final int REQUEST_LOCATION = 1;
    /** Fence radius in metres, as RestartGeofence registers it. */
    private static final float RADIUS = 200;
    private static final int SLOTS = 50;

    private CameraData cd;
    private SharedPreferences cameraPrefs;
    private TextView locationTxt;
    private ToggleButton enableTb;
    private GeofencingClient geofencingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleData = getIntent().getBundleExtra("bundleData");
        cd = bundleData == null ? null : (CameraData) bundleData.getSerializable("CameraData");
        if (cd == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_geofenceing);
        cameraPrefs = getSharedPreferences(cd.camId, Context.MODE_PRIVATE);
        geofencingClient = LocationServices.getGeofencingClient(this);

        Button back = findViewById(R.id.geofence_back_btn);
        back.setText(R.string.back);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.geofence_title)).setText(R.string.conmenu_get_geofence);
        ((TextView) findViewById(R.id.geofence_camera_name)).setText(cd.name + " / " + cd.camId);
        ((TextView) findViewById(R.id.geofence_enable_txt)).setText(R.string.geofence_switch_house_mode_by_location);
        locationTxt = findViewById(R.id.geofence_location_txt);
        Button setLocation = findViewById(R.id.geofence_set_location_btn);
        setLocation.setText(R.string.geofence_set_home_position);
        setLocation.setOnClickListener(v -> {
            Intent intent = new Intent(this, LocationWithMap.class);
            intent.putExtra("RADIUS", (double) RADIUS);
            startActivityForResult(intent, REQUEST_LOCATION);
        });

        enableTb = findViewById(R.id.geofence_enable_tb);
        enableTb.setChecked(slotOf(cd.camId) >= 0);
        enableTb.setOnClickListener(v -> {
            if (enableTb.isChecked()) enableGeofence();
            else disableGeofence();
        });
        showLocation();

        if (!hasLocationPermission()) {
            startFragment(R.id.geofence_permission_frame, PermissionDialogFragment.newInstance(new Bundle()));
        }
    }

    /** Fine location, and from Android Q on background location, which the fences need. */
    private boolean hasLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasPosition() {
        // A position is set once one has been stored from the map; coordinates may be negative.
        return cameraPrefs.contains("latitude") && cameraPrefs.contains("longitude");
    }

    private void showLocation() {
        if (hasPosition()) {
            locationTxt.setText(String.format(Locale.US, "%.6f, %.6f",
                    cameraPrefs.getFloat("latitude", 0f), cameraPrefs.getFloat("longitude", 0f)));
        } else {
            locationTxt.setText(R.string.geofence_no_home_position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_LOCATION || resultCode != RESULT_OK || data == null) return;
        double latitude = data.getDoubleExtra("LATITUDE", -1);
        double longitude = data.getDoubleExtra("LONGITUDE", -1);
        // -1, -1 means the map had no fix yet when the user tapped.
        if (latitude == -1 && longitude == -1) {
            Toast.makeText(this, R.string.geofence_no_home_position, Toast.LENGTH_SHORT).show();
            return;
        }
        cameraPrefs.edit().putFloat("latitude", (float) latitude).putFloat("longitude", (float) longitude).apply();
        showLocation();
        // A fence that is on moves to the new position.
        if (enableTb.isChecked()) enableGeofence();
    }

    private void enableGeofence() {
        if (!hasLocationPermission()) {
            enableTb.setChecked(false);
            startFragment(R.id.geofence_permission_frame, PermissionDialogFragment.newInstance(new Bundle()));
            return;
        }
        if (!hasPosition()) {
            enableTb.setChecked(false);
            Toast.makeText(this, R.string.geofence_no_home_position, Toast.LENGTH_SHORT).show();
            return;
        }
        if (slotOf(cd.camId) < 0) {
            int free = slotOf(null);
            if (free < 0) {
                enableTb.setChecked(false);
                Toast.makeText(this, R.string.geofences_restart_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            getSharedPreferences("cameras", Context.MODE_PRIVATE).edit().putString(String.valueOf(free), cd.camId).apply();
        }
        Geofence geofence = new Geofence.Builder()
                .setRequestId(cd.camId)
                .setCircularRegion(cameraPrefs.getFloat("latitude", 0f), cameraPrefs.getFloat("longitude", 0f), RADIUS)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build();
        try {
            // A fence with the same id replaces the one registered before.
            geofencingClient.addGeofences(request, geofencePendingIntent()).addOnCompleteListener(task -> {
                AppErrorReporter.reportGeoLog("Add geofence " + cd.camId + (task.isSuccessful() ? " success." : " failed."));
                if (!task.isSuccessful()) {
                    Toast.makeText(this, R.string.geofences_restart_failed, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (SecurityException e) {
            AppErrorReporter.reportGeoLog("Add geofence error, not have permission.");
            enableTb.setChecked(false);
        }
    }

    private void disableGeofence() {
        int slot = slotOf(cd.camId);
        if (slot >= 0) {
            getSharedPreferences("cameras", Context.MODE_PRIVATE).edit().remove(String.valueOf(slot)).apply();
        }
        geofencingClient.removeGeofences(Collections.singletonList(cd.camId))
                .addOnCompleteListener(task -> AppErrorReporter.reportGeoLog("Remove geofence " + cd.camId
                        + (task.isSuccessful() ? " success." : " failed.")));
    }

    /**
     * The "cameras" slot holding camId, or with null the first free slot; -1 when there is none.
     * An empty slot reads as its own number, the default RestartGeofence uses.
     */
    private int slotOf(String camId) {
        SharedPreferences cameras = getSharedPreferences("cameras", Context.MODE_PRIVATE);
        for (int i = 0; i < SLOTS; i++) {
            String key = String.valueOf(i);
            if (camId == null ? !cameras.contains(key) : camId.equals(cameras.getString(key, key))) {
                return i;
            }
        }
        return -1;
    }

    /** The same PendingIntent RestartGeofence registers with, so either replaces the other's. */
    private PendingIntent geofencePendingIntent() {
        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
        return PendingIntent.getBroadcast(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
