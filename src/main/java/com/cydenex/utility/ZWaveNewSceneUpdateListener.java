/*
 * Runs a background thread that listens for UDP packets on a fixed local port and turns them into
 * Handler messages: a reconnect request, a scene-list update, or a video password error. Scene
 * reports are parsed into Z-Wave entries, written into the scene status stored in the default
 * Realm, and then cleared. Scenes reported active are timestamped in a list that a 2-second timer
 * also reads, with both sides locking the list. The timer resets a scene recorded at least five
 * seconds earlier back to status 0 and posts an update. Call start() once, and closeListening() to
 * stop both the loop and the timer.
 */
package com.cydenex.utility;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import io.realm.Realm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ZWaveNewSceneUpdateListener extends Thread {
    private final String _TAG = "NewSceneUpdateListener";
    private Handler mHandler;
    private DatagramSocket socket = null;
    /**
     * Checked before each receive; closeListening() sets it from another thread, hence volatile.
     */
    private volatile boolean end = false;
    /**
     * What codes of the Messages posted to the Handler; the receiver tells the three events apart
     * by these values.
     */
    public static final int RECONNECT = 1234;
    public static final int UPDATE = 5566;
    public static final int VIDEO_PW_ERROR = 5678;
    /**
     * Scene IDs with the time they were last seen active; guarded by synchronizing on the list
     * itself because the listener thread and the timer thread both change it.
     */
    ArrayList<SceneTriggerTimeRecorder> sceneTriggerTimeRecorderSet = new ArrayList<>();

    public ZWaveNewSceneUpdateListener(Handler handler) {
        this.mHandler = handler;
    }

    Timer recoverTimer;

    /**
     * Starts a timer whose first run is immediate and which repeats every 2000 ms on the Timer's
     * own thread. Each run removes at most one record that is 5000 ms old or older, so several
     * expired scenes are handled one per tick; e.g. a scene recorded at t=0 is not reset at t=4000
     * (only 4000 ms old) but is reset on the tick at t=6000.
     */
    private void initRecoverTimer() {
        recoverTimer = new Timer();
        recoverTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long nowTime = System.currentTimeMillis();
                Integer toRecover = null;
                synchronized (sceneTriggerTimeRecorderSet) {
                    for (SceneTriggerTimeRecorder sceneTriggerTimeRecorder : sceneTriggerTimeRecorderSet) {
                        if (nowTime - sceneTriggerTimeRecorder.triggeredTime >= 5000) {
                            Log.i("ClementDebug", "run: toRecover = " + sceneTriggerTimeRecorder.sceneId);
                            toRecover = sceneTriggerTimeRecorder.sceneId;
                            sceneTriggerTimeRecorderSet.remove(sceneTriggerTimeRecorder);
                            break;
                        }
                    }
                }
                // The Realm write runs after the lock is released, so the listener thread can
                // update records in the meantime.
                if (toRecover != null) {
                    recoverSceneStatusById(toRecover);
                }
            }
        }, 0, 2000);
    }

    /**
     * Opens its own Realm instance because it runs on the timer thread, sets every scene with this
     * ID under the first SelectCameraInfo to status 0 in separate transactions, and posts one
     * UPDATE per matched scene; nothing is posted when no SelectCameraInfo exists or no scene
     * matches.
     */
    private void recoverSceneStatusById(int sceneId) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.where(SelectCameraInfo.class).findFirst() != null) {
            ArrayList<SceneInfo> mSceneInfos = new ArrayList<>((realm
                    .where(SelectCameraInfo.class)
                    .findFirst())
                    .getCameraInfo().realmGet$sceneInfoList()
                    .where()
                    .equalTo("sceneID", sceneId)
                    .findAll());
            for (SceneInfo sceneInfo : mSceneInfos) {
                realm.executeTransaction(realm1 -> sceneInfo.setScene_status(0));
                Message msg = new Message();
                msg.what = UPDATE;
                mHandler.sendMessage(msg);
            }
        }
        realm.close();
    }

    /**
     * Seeds the recorder list with every scene already at status 1 when listening starts, stamped
     * with the current time, so each is reset about five seconds later unless a new report
     * refreshes it. It adds without the lock, which relies on being called before initRecoverTimer
     * starts the timer thread.
     */
    private void initTriggerTimeSet() {
        Realm realm = Realm.getDefaultInstance();
        if (realm.where(SelectCameraInfo.class).findFirst() != null) {
            ArrayList<SceneInfo> mSceneInfos = new ArrayList<>((realm
                    .where(SelectCameraInfo.class)
                    .findFirst())
                    .getCameraInfo().realmGet$sceneInfoList()
                    .where()
                    .equalTo("scene_status", 1)
                    .findAll());
            for (SceneInfo sceneInfo : mSceneInfos) {
                SceneTriggerTimeRecorder sceneTriggerTimeRecorder = new SceneTriggerTimeRecorder(sceneInfo.getSceneID(), System.currentTimeMillis());
                sceneTriggerTimeRecorderSet.add(sceneTriggerTimeRecorder);
            }
        }
        realm.close();
    }

    @Override
    public void run() {
        try {
            if (socket == null) {
                Log.e(_TAG, "Thread listen on " + LISTEN_ADDRESS + " start!");
                // The socket is created unbound so address reuse can be enabled before bind, which
                // is when that option takes effect; an InetSocketAddress built from a port alone
                // binds the wildcard address.
                socket = new DatagramSocket(null);
                socket.setReuseAddress(true);
                socket.setBroadcast(false);
                socket.bind(new InetSocketAddress(LISTEN_ADDRESS));
            }

            // One 32768-byte buffer and packet are reused for every receive; byte 5 of the buffer
            // holds the packet type.
            byte[] rcvPkt = new byte[32768];
            DatagramPacket packet = new DatagramPacket(rcvPkt, 32768);
            // Order matters: the recorder list is filled before the timer thread that reads it is
            // started.
            initTriggerTimeSet();
            initRecoverTimer();
            while (!end) {
                try {
                    // Blocks until a packet arrives; when closeListening() closes the socket this
                    // throws, and the inner catch lets the loop re-check end and exit.
                    socket.receive(packet);
                    int packetType = Utility.toUnsigned(rcvPkt[5]);
                    Log.e(_TAG, "msgType=" + packetType);
                    switch (packetType) {
                        case 242:
                            Log.e(_TAG, "Connection close, recover");
                            Message reconnect = new Message();
                            reconnect.what = RECONNECT;
                            mHandler.sendMessage(reconnect);
                            break;
                        // Both type values carry Z-Wave reports; the parsed entry is queued in
                        // updateZDataSet and consumed at once by isUpdateStatus().
                        case 228:
                        case 254:
                            parseUpdateData(rcvPkt);

                            // handle update
                            if (isUpdateStatus()) {
                                Log.e(_TAG, "UPDATE GO");
                                Message updateProfile = new Message();
                                updateProfile.what = UPDATE;
                                mHandler.sendMessage(updateProfile);
                            }
                            break;
                        //檢查影像密碼錯誤
                        case 0x4f:
                            int failedReason = parsePlayReply(rcvPkt);
                            if (failedReason == 1) {
                                Log.e(_TAG, "Connection close, recover");
                                Message message = new Message();
                                message.what = VIDEO_PW_ERROR;
                                mHandler.sendMessage(message);
                            }
                            break;
                        case 0x51:
                            if (isVideoPasswordErrorWith4G(rcvPkt)) {
                                Message pwError = new Message();
                                pwError.what = VIDEO_PW_ERROR;
                                mHandler.sendMessage(pwError);
                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.e(_TAG, "packet handling failed", e);
                    // Drops any queued entries so a packet that failed midway cannot carry into
                    // the next update.
                    updateZDataSet.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.run();
    }

    /**
     * Applies queued entries that describe a scene (command class 0x99, command length 3, node 0):
     * cmd is used as the scene ID and cmd_on_off_status as its new status, written in one
     * transaction per entry. A status of 1 also refreshes or creates that scene's recover record.
     * Returns true if at least one stored scene matched; the one-element array lets the lambda set
     * it. The queue is cleared afterwards even when no entry applied.
     */
    private boolean isUpdateStatus() {
        final boolean[] needUpdate = {false};
        if (updateZDataSet.size() > 0) {
            ArrayList<ZwaveParseDataForLiveVideo> data = new ArrayList<>(updateZDataSet);

            for (ZwaveParseDataForLiveVideo zdata : data) {
                if ((zdata.cmd_class == 0x99 && zdata.cmdLen == 0x03) && zdata.node_id == 0) {
                    Realm realm = Realm.getDefaultInstance();
                    try {
                    realm.executeTransaction(realm1 -> {
                        ArrayList<SceneInfo> mSceneInfos = new ArrayList<>((realm
                                .where(SelectCameraInfo.class)
                                .findFirst())
                                .getCameraInfo().realmGet$sceneInfoList()
                                .where()
                                .equalTo("sceneID", zdata.cmd)
                                .findAll());
                        for (SceneInfo sceneInfo : mSceneInfos) {
                            if (zdata.cmd_on_off_status == 1) {
                                updateToRecoverSet(sceneInfo.getSceneID());
                            }
                            sceneInfo.setScene_status(zdata.cmd_on_off_status);

                            needUpdate[0] = true;
                        }
                    });
                    } finally {
                        realm.close();
                    }
                }
            }
            updateZDataSet.clear();
        }
        return needUpdate[0];
    }

    /**
     * Sets the trigger time of every record for this scene to now, or adds one when none exists,
     * so an active scene is reset five seconds after its latest report.
     */
    private void updateToRecoverSet(int sceneId) {
        boolean isRecordSceneHasRecord = false;

        synchronized (sceneTriggerTimeRecorderSet) {
            for (SceneTriggerTimeRecorder sceneTriggerTimeRecorder : sceneTriggerTimeRecorderSet) {
                if (sceneTriggerTimeRecorder.sceneId == sceneId) {
                    sceneTriggerTimeRecorder.triggeredTime = System.currentTimeMillis();
                    isRecordSceneHasRecord = true;
                }
            }

            if (isRecordSceneHasRecord == false) {
                sceneTriggerTimeRecorderSet.add(new SceneTriggerTimeRecorder(sceneId, System.currentTimeMillis()));
            }
        }
    }

    /**
     * Bytes 2 and 3 form a big-endian length and variables start at byte 6, each laid out as type,
     * length, value; the scan ends at byte len + 4. At the first type-10 variable it returns true
     * only when the value byte is 1 (1 + 10 == 11); with no type-10 variable it returns false.
     * Unlike parsePlayReply it does not check the magic bytes or version.
     */
    private boolean isVideoPasswordErrorWith4G(byte[] rcvPkt) {
        int len = (Utility.toUnsigned(rcvPkt[2]) << 8) + Utility.toUnsigned(rcvPkt[3]);
        int i = 6;
        while (i < len + 4) {
            switch (rcvPkt[i]) {
                case 10:
                    int failedReason = (int) rcvPkt[i + 2] + 10;
                    Log.i("ClementDebug", "isVideoPasswordErrorWith4G: failedReason = " + failedReason);
                    if (failedReason == 11) {
                        return true;
                    } else {
                        return false;
                    }
                default:
                    i += Utility.toUnsigned(rcvPkt[i + 1]) + 2;
                    break;
            }
        }
        return false;
    }

    /**
     * Filled by parseUpdateData and emptied by isUpdateStatus or by the receive loop's catch; only
     * the listener thread touches it.
     */
    private ArrayList<ZwaveParseDataForLiveVideo> updateZDataSet = new ArrayList<>();

    private void parseUpdateData(final byte[] rcvPkt) {
        ZwaveParseDataForLiveVideo zd = new ZwaveParseDataForLiveVideo();
        zd.Parse(rcvPkt);
        updateZDataSet.add(zd.zd_live);
    }

    /**
     * Can be called from any thread; the loop ends once the blocked receive fails on the closed
     * socket, and cancelling the timer stops further resets.
     */
    public void closeListening() {
        end = true;
        if (socket != null) {
            socket.close();
        }
        if (recoverTimer != null) {
            recoverTimer.cancel();
        }
    }


    /**
     * Returns -1 when bytes 0 and 1 are not 0xAB 0xCD, -2 when byte 4 is not 1, otherwise the
     * value byte of the last type-10 variable, or 0 if there is none. The run loop treats only 1
     * as a password error.
     */
    int parsePlayReply(byte[] pkt) {
        if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                    pkt[0], pkt[1]));
            return -1;
        }
        byte version = pkt[4];
        if (1 != version) {
            Log.e(_TAG, String.format("message format version %d incorrect", version));
            return -2;
        }

        int failedReason = 0;
        // Example: length bytes 0x00 0x0A give pktLen 10, so variables are read while offset < 14;
        // a variable at offset 6 with length byte 3 moves offset to 11.
        int pktLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
        int offset = 6;
        while (offset < pktLen + 4) {
            byte type = pkt[offset];
            switch (type) {
                case 1:
                    break;
                case 40:
                    byte validateResult = pkt[offset + 2];
                    break;
                case 9:
                    byte totalDuration = pkt[offset + 2];
                    break;
                case 10:
                    failedReason = pkt[offset + 2];
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", type));
                    break;
            }
            offset += Utility.toUnsigned(pkt[offset + 1]) + 2;
        }

        return failedReason;
    }

    /**
     * One recover entry; sceneId is fixed, while triggeredTime is rewritten under the list lock.
     */
    private class SceneTriggerTimeRecorder {
        public final int sceneId;
        public long triggeredTime;

        public SceneTriggerTimeRecorder(int sceneId, long triggeredTime) {
            this.sceneId = sceneId;
            this.triggeredTime = triggeredTime;
        }
    }

    /**
     * UDP port the listener binds on all local addresses.
     */
    private final int LISTEN_ADDRESS = 6038;
}
