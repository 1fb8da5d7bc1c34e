package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cydenex.mCamView2.RemotePlayback.PushRemotePlaybackActivity;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

/**
 * Entry of a tapped push notification (C2DMMessageReceiver builds its intent with pushCamID,
 * camName, msg, timestamp, showVideo and get_playback_time). It has no screen of its own: it opens
 * the page the push asks for and waits for it, so the push state below lasts exactly as long as
 * that page.
 * - tablet: the splash screen with the push bundle (isHdPush), which routes it to the main page
 * - a push without video (showVideo != 1) or for a camera no longer stored: the app
 * - a recording time: remote playback at that time
 * - otherwise live view of the camera
 */
public class MessageReceivedActivity extends Activity {
    private static final String _TAG = "MessageReceived";
    private static final int REQUEST_PUSH_PAGE = 1;

    /**
     * Camera id of the push being shown. While it is set, the live pages take their camera and
     * push_status from their intent extras.
     */
    public static String CamID_message = null;
    /**
     * True while a push opened a video page; the main pages ignore their buttons meanwhile.
     */
    public static boolean goPushViedo = false;
    /**
     * True while the live page opened from a push is open; the live pages clear it on destroy.
     */
    public static boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            openApp(null);
            return;
        }
        String camId = extras.getString("pushCamID");
        int showVideo = extras.getInt("showVideo", -1);
        String playbackTime = extras.getString("get_playback_time");
        Log.i(_TAG, "push camId=" + camId + " msg=" + extras.getString("msg") + " showVideo=" + showVideo + " playback=" + playbackTime);

        CameraData cd = findCamera(camId);
        if (cd == null || showVideo != 1) {
            openApp(cd == null ? null : pushBundle(extras, cd, playbackTime, showVideo == 1));
            return;
        }
        if (SplashScreen.isTablet) {
            openApp(pushBundle(extras, cd, playbackTime, true));
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        // "0" (or nothing) means the camera sent no recording time, so there is nothing to play
        // back and live view opens instead.
        if (playbackTime != null && !playbackTime.isEmpty() && !playbackTime.equals("0")) {
            bundle.putString("get_playback_time", playbackTime);
            intent.setClass(this, PushRemotePlaybackActivity.class);
        } else {
            bundle.putString("push_status", "open");
            CamID_message = cd.camId;
            isOpen = true;
            // The same routing as the playback page's jump to live view.
            if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                intent.setClass(this, IncomingCallPage.class);
            } else if (cd.support_zwave != 1) {
                ZwaveShareData.instance().playingLiveCamId = cd.camId;
                intent.setClass(this, CameraLivePage.class);
            } else {
                intent.setClass(this, LiveVideoActivityZ.class);
            }
        }
        goPushViedo = true;
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_PUSH_PAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUSH_PAGE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The push page is gone (or was never opened), so the pages go back to normal behaviour.
        CamID_message = null;
        goPushViedo = false;
        isOpen = false;
        super.onDestroy();
    }

    private CameraData findCamera(String camId) {
        if (camId == null) return null;
        Realm realm = Realm.getDefaultInstance();
        try {
            CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            return info == null ? null : CameraInfoConverter.convertToCameraData(info);
        } finally {
            realm.close();
        }
    }

    /**
     * The push extras plus what the main pages read from a push: isHdPush, the camera and the
     * recording time (empty for live view).
     */
    private Bundle pushBundle(Bundle extras, CameraData cd, String playbackTime, boolean isHdPush) {
        Bundle bundle = new Bundle(extras);
        bundle.putBoolean("isHdPush", isHdPush);
        bundle.putSerializable("CameraData", cd);
        boolean hasTime = playbackTime != null && !playbackTime.equals("0");
        bundle.putString("get_playback_time", hasTime ? playbackTime : "");
        return bundle;
    }

    /**
     * Brings the app up: a running app is only brought to the front, otherwise it starts from the
     * splash screen, which forwards a push bundle that carries isHdPush.
     */
    private void openApp(Bundle bundle) {
        Intent intent = new Intent(this, SplashScreen.class);
        if (bundle != null) intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (ActivityController.getInstance().getActivityListSize() > 1 && (bundle == null || !bundle.getBoolean("isHdPush", false))) {
            intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
        }
        if (intent != null) startActivity(intent);
        finish();
    }
}
