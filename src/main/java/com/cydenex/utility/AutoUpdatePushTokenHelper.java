package com.cydenex.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Registers this phone's current push token (SplashScreen.registrationId) again with gateways, so
 * their pushes stop going to an old token. Given a camera id it updates that gateway (a push came
 * in under a token this phone no longer uses); otherwise every gateway with push turned on. The
 * work runs on its own thread; the callback comes on the main thread once all are tried. With no
 * page open no libGSSc session runs, so one is started for the work and stopped again after it.
 */
public class AutoUpdatePushTokenHelper {
    private static final String TAG = "AutoUpdatePushToken";

    public interface Callback {
        void onFinish();
    }

    public AutoUpdatePushTokenHelper(Context context, Callback callback) {
        this(context, null, null, callback);
    }

    /**
     * oldToken is the token the push arrived with; it is only logged, since registering the new
     * one replaces it on the gateway.
     */
    public AutoUpdatePushTokenHelper(Context context, String camId, String oldToken, Callback callback) {
        Log.i(TAG, "update push token, camId:" + camId + ", old token:" + oldToken);
        new Thread(() -> {
            if (SplashScreen.registrationId != null && !SplashScreen.registrationId.isEmpty()) {
                ArrayList<PushTarget> targets = loadTargets(camId);
                GSScNativeManager gssc = GSScNativeManager.getInstance();
                boolean started = !targets.isEmpty() && !gssc.isRunning();
                if (started) startSession(gssc);
                for (PushTarget target : targets) {
                    boolean registered = register(target);
                    // As the main page does, the gateway keeps the token it was given, which later
                    // pushes are checked against.
                    if (registered) NewHomeControlInfoFragment.store(target.camId, info -> info.setRegisterId(SplashScreen.registrationId));
                    Log.i(TAG, "camId:" + target.camId + " registered:" + registered);
                }
                if (started) gssc.stopGSSc();
            }
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(callback::onFinish);
            }
        }).start();
    }

    /** Starts the session and waits up to 10 s until it serves, as the pages that wait for it do. */
    private void startSession(GSScNativeManager gssc) {
        gssc.startGSSc();
        for (int i = 0; i < 100 && NativeGSSc.native_get_thread_status() == 0; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static class PushTarget {
        String camId;
        String name;
        int pushEvent;
        boolean cameraPushOn;
    }

    /**
     * Copies what is needed out of Realm, so no Realm object is used after the instance closes.
     */
    private ArrayList<PushTarget> loadTargets(String camId) {
        ArrayList<PushTarget> targets = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<CameraInfo> cameras = camId == null
                    ? realm.where(CameraInfo.class).findAll()
                    : realm.where(CameraInfo.class).equalTo("camId", camId).findAll();
            for (CameraInfo info : cameras) {
                // Without a camera id only gateways with some push event turned on are updated.
                if (camId == null && info.getPush_event() <= 0) continue;
                PushTarget target = new PushTarget();
                target.camId = info.getCamId();
                target.name = info.getName();
                target.pushEvent = info.getPush_event();
                target.cameraPushOn = info.getHome_alarm_status() == 1;
                targets.add(target);
            }
        } finally {
            realm.close();
        }
        return targets;
    }

    /**
     * Same two requests as the resend-push flow: the push events with the new token, then the
     * camera push switch. Success needs both replies with failure reason 0.
     */
    private boolean register(PushTarget target) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(10000);
            byte[] first = CameraRequestDataFactory.setPushNotification(target.camId, target.name, target.pushEvent);
            byte[] second = CameraRequestDataFactory.setCameraPush(target.camId, target.cameraPushOn);
            return exchange(socket, first) && exchange(socket, second);
        } catch (Exception e) {
            Log.e(TAG, "register " + target.camId + ": " + e);
            return false;
        }
    }

    private boolean exchange(DatagramSocket socket, byte[] request) throws Exception {
        socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
        byte[] reply = new byte[2048];
        socket.receive(new DatagramPacket(reply, reply.length));
        return new CameraFailReasonParseData(reply).failReason == 0;
    }
}
