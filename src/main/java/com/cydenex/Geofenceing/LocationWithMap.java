/*
 * Shows a map, then once the map is ready reads location from the enabled network and GPS
 * providers and draws a marker with a translucent red circle around the fix. The circle radius
 * comes from the launching intent. Both providers feed one listener. The first fix it receives is
 * stored, redrawn and ends all further updates. Clicking the marker's info window hands the stored
 * coordinates back to the caller as an activity result and closes the screen.
 */
package com.cydenex.Geofenceing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cydenex.mCamView2.R;

public class LocationWithMap extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    /**
     * These hold the first fix delivered to the listener and stay -1 until onLocationChanged runs.
     * An info-window click before then returns -1, -1, even when a last-known location is already
     * drawn.
     */
    private double mLatitude = -1;
    private double mLongitude = -1;
    private GoogleMap mMap;
    /**
     * Circle radius in meters, read once in onCreate; the default of 100 applies only when the
     * extras bundle has no RADIUS entry.
     */
    private double radius = 0;
    private LocationManager mLocationManager;
    /**
     * These are passed to requestLocationUpdates as the minimum distance in meters and the minimum
     * interval in milliseconds between updates.
     */
    public static final int LOCATION_UPDATE_MIN_DISTANCE = 10;
    public static final int LOCATION_UPDATE_MIN_TIME = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_with_map);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // getExtras() is used without a check, so the launching intent must carry an extras
        // bundle.
        radius = getIntent().getExtras().getDouble("RADIUS", 100);
    }

    @Override
    protected void onDestroy() {
        // Detaches the shared listener from every provider so no fix arrives after the activity is
        // gone; this also runs when the listener has already removed itself.
        mLocationManager.removeUpdates(mLocationListener);
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        Log.i("ClementDebug", "onMapReady: " );
        // Location work starts only here because drawMarker does nothing while mMap is null.
        getCurrentLocation();
    }

    /**
     * With neither provider enabled, or with neither fine nor coarse permission granted, no
     * updates are requested and nothing is drawn.
     */
    private void getCurrentLocation() {
        boolean isGpsEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWorkEnable = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Location location = null;
        if (!isGpsEnable && !isNetWorkEnable) {
            Log.i("ClementDebug", "getCurrentLocation: enable fail." );
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.i("ClementDebug", "getCurrentLocation: not permission");
                return;
            }
            // Network runs first and also turns on the my-location layer, zoom controls and
            // compass. When GPS is enabled too, its last-known fix replaces the network one even
            // if it is null, and then nothing is drawn until the listener fires.
            if (isNetWorkEnable) {
                mMap.setMyLocationEnabled(true);
                UiSettings uiSettings = mMap.getUiSettings();
                uiSettings.setZoomControlsEnabled(true);
                uiSettings.setCompassEnabled(true);

                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_UPDATE_MIN_TIME, LOCATION_UPDATE_MIN_DISTANCE, mLocationListener);
                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            if (isGpsEnable) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_UPDATE_MIN_TIME, LOCATION_UPDATE_MIN_DISTANCE, mLocationListener);
                location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        }

        if (location != null) {
            drawMarker(location);
        }
    }


    private void drawMarker(Location location) {
        if (mMap != null) {
            // Clearing first removes the previous marker and circle, so each call leaves exactly
            // one of each on the map.
            mMap.clear();
            LatLng gps = new LatLng(location.getLatitude(), location.getLongitude());
            // The ARGB fill 0x40ff0000 is red at alpha 0x40 out of 0xff; the stroke is
            // transparent, so only the fill shows.
            CircleOptions circleOption = new CircleOptions()
                    .center(gps)
                    .radius(radius)
                    .fillColor(0x40ff0000)
                    .strokeColor(Color.TRANSPARENT)
                    .strokeWidth(2);
            CustomInfoWindowAdapter customInfoWindowAdapter = new CustomInfoWindowAdapter(this);
            mMap.setInfoWindowAdapter(customInfoWindowAdapter);
            mMap.setOnInfoWindowClickListener(this);
            mMap.addMarker(new MarkerOptions().position(gps).title("Current Position"));
            mMap.addCircle(circleOption);
            // Moves the camera to the fix at zoom level 17.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(gps, 17));
        }
    }

    /**
     * Returns the fields set by the listener, not the drawn marker's position, under LATITUDE and
     * LONGITUDE with RESULT_OK, then closes.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Log.i("ClementDebug", "onInfoWindowClick");
        Intent callerIntent = new Intent();
        Bundle packageBundle = new Bundle();
        packageBundle.putDouble("LATITUDE", mLatitude);
        packageBundle.putDouble("LONGITUDE", mLongitude);
        callerIntent.putExtras(packageBundle);
        setResult(RESULT_OK, callerIntent);
        finish();
    }

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                drawMarker(location);
                // The first non-null fix ends tracking. removeUpdates detaches this listener from
                // both providers, so later fixes are not delivered.
                mLocationManager.removeUpdates(mLocationListener);
                Log.i("ClementDebug", "onLocationChanged: " + String.format("%f, %f", mLatitude, mLongitude));
            } else {
                Log.i("ClementDebug", "onLocationChanged: location not null.");
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
}
