/*
 * Builds and registers geofences for stored cameras. onReceive only records the context, and the
 * other methods need that context. loadHomeFromDB2Array copies the id and saved credentials of
 * every CameraInfo in Realm into plain CameraData objects. readCamerasFromSharedPreferences then
 * matches the ids against slots "0" to "49" of the "cameras" preferences and adds a 200 m
 * enter/exit geofence for each camera with stored coordinates. buildGoogleApiClient checks
 * location permission and registers the list, and onComplete reports the result with a toast and
 * AppErrorReporter.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cydenex.Geofenceing.GeofenceBroadcastReceiver;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class RestartGeofence extends BroadcastReceiver implements OnCompleteListener<Void> {

    private static final String TAG = "RestartGeofence";
    private ArrayList<CameraData> CameraDataList = new ArrayList<>();
    private Context mContext;
    protected ArrayList<Geofence> mGeofenceList = new ArrayList<>();
    private GeofencingClient mGeofencingClient;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
    }

    /**
     * The fields are copied into CameraData because managed Realm objects cannot be read after
     * realm.close(). An empty table leaves the list unchanged.
     */
    private void loadHomeFromDB2Array() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CameraInfo> results;
        results = realm.where(CameraInfo.class).findAll();
        if (results.size() > 0) {
            for (CameraInfo c : results) {
                CameraData data = new CameraData();
                data.camId = c.getCamId();
                data.save_account = c.getSave_account();
                data.save_password = c.getSave_password();
                CameraDataList.add(data);
            }
        }
        realm.close();
    }

    /**
     * mContext must be set and CameraDataList loaded first. A missing slot returns its own index
     * as the default, so slot "7" yields "7" and matches only a camera whose id is "7". A camera
     * stored in two slots gets two geofences with the same request id.
     */
    private void readCamerasFromSharedPreferences(){

        SharedPreferences cameras=mContext.getSharedPreferences("cameras",Context.MODE_PRIVATE);
        for(int i=0;i<50;i++){
            for (CameraData data : CameraDataList) {
                if(cameras.getString(String.valueOf(i),String.valueOf(i)).equals(data.camId)){
                    SharedPreferences cameraInfo=mContext.getSharedPreferences(data.camId,Context.MODE_PRIVATE);
                    // Only nonzero latitude and longitude are accepted. A stored 0 skips the
                    // camera.
                    if(cameraInfo.getFloat("latitude",0f)!=0&&cameraInfo.getFloat("longitude",0f)!=0) {
                        setGeofenceList(data, cameraInfo.getFloat("latitude", 0f), cameraInfo.getFloat("longitude", 0f));
                    }
                }
            }
        }
        Log.e(TAG,"ready to restart Geofence camera count: "+mGeofenceList.size());
    }

    /**
     * The circle has a radius of 200 metres. -1 is Geofence.NEVER_EXPIRE. A responsiveness of 0 ms
     * asks for alerts as soon as possible. Each geofence is tagged with the camera id so that
     * later transitions can be traced to a camera.
     */
    private void setGeofenceList(CameraData data,double latitude,double longitude) {
        mGeofenceList.add(new Geofence.Builder()
                .setRequestId(data.camId)
                .setCircularRegion(
                        latitude,
                        longitude,
                        200
                )
                .setExpirationDuration(-1)
                .setNotificationResponsiveness(0)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build());
    }

    /**
     * When permission is missing, the method shows a toast, logs the failure and registers
     * nothing. mGeofenceList should already be filled.
     */
    protected synchronized void buildGoogleApiClient() {

        mGeofencingClient = LocationServices.getGeofencingClient(mContext);
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, R.string.geofences_restart_failed_permission, Toast.LENGTH_SHORT).show();
            AppErrorReporter.reportGeoLog("Restart geofence error, not have permission.");
            return;
        }
        mGeofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent()).addOnCompleteListener(this);

    }

    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // An enter transition fires straight away for any geofence the device is already inside.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }

    //为地理围栏创建一个 PendingIntent 以便广播接收器处理它
    private PendingIntent getGeofencePendingIntent() {
        Intent intent = new Intent(mContext, GeofenceBroadcastReceiver.class);
        return PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            AppErrorReporter.reportGeoLog("Restart geofence success.");
            Toast.makeText(mContext, R.string.geofences_restart, Toast.LENGTH_SHORT).show();
        } else {
            AppErrorReporter.reportGeoLog("Restart geofence failed.");
            Toast.makeText(mContext, R.string.geofences_restart_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
