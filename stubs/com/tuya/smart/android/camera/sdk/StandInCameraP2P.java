// Stand-in for the Tuya SDK's camera P2P session (library not served; no network). A session
// opens with any camera of the signed-in user. The stand-in cameras send no video: preview and SD
// playback start without frames, and a snapshot or an MP4 has no frame to save. Each camera's SD
// card holds a few recorded pieces, which the record queries report and playback plays.
package com.tuya.smart.android.camera.sdk;

import android.content.Context;
import android.os.SystemClock;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.home.sdk.StandInCloud;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class StandInCameraP2P implements ITuyaSmartCameraP2P {
    private static final AtomicInteger SESSIONS = new AtomicInteger(), REQUESTS = new AtomicInteger();
    private static final int FAILED = -1;
    // The pieces a card holds: {days before the camera was first opened, hour, minute, length in s}.
    private static final int[][] RECORDED = {{2, 13, 15, 120}, {1, 8, 0, 600}, {1, 20, 30, 300}};
    /** Each camera's SD card: pieces {start, end} in epoch seconds, oldest first. */
    private static final Map<String, List<int[]>> CARDS = new ConcurrentHashMap<>();
    private final String devId;
    private volatile int sessionId = FAILED;
    private volatile boolean previewing, talking, recording;
    private volatile int clarity = 4;
    private final int[] mute = {1, 1};
    private volatile OnP2PCameraListener listener;
    private volatile Object view;
    /** Reports the end of the piece being played back; null when nothing plays. */
    private volatile Runnable ending;
    private long endsAt, pausedLeft = -1;

    StandInCameraP2P(String devId) {
        this.devId = devId;
    }

    private boolean connected() {
        return sessionId != FAILED;
    }

    private void answer(OperationDelegateCallBack callBack, boolean ok, String data) {
        int session = sessionId, request = REQUESTS.incrementAndGet();
        StandInCloud.worker(() -> {
            if (ok) {
                callBack.onSuccess(session, request, data);
            } else {
                callBack.onFailure(session, request, FAILED);
            }
        });
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack callBack) {
        boolean ok = this.devId.equals(devId) && StandInCloud.ownedDevice(devId) != null;
        if (ok && !connected()) {
            sessionId = SESSIONS.incrementAndGet();
        }
        answer(callBack, ok, "");
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        boolean ok = connected();
        answer(callBack, ok, "");
        close();
    }

    private void close() {
        sessionId = FAILED;
        previewing = talking = recording = false;
        stopPlaying();
    }

    /** The card a camera came with, its times on the phone's clock and in its time zone (the camera's). */
    private static List<int[]> recorded(String devId) {
        List<int[]> card = new ArrayList<>();
        for (int[] r : RECORDED) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -r[0]);
            c.set(Calendar.HOUR_OF_DAY, r[1]);
            c.set(Calendar.MINUTE, r[2]);
            c.set(Calendar.SECOND, 0);
            int start = (int) (c.getTimeInMillis() / 1000);
            card.add(new int[]{start, start + r[3]});
        }
        return card;
    }

    private List<int[]> card() {
        return CARDS.computeIfAbsent(devId, StandInCameraP2P::recorded);
    }

    /** The day a piece starts on, as the camera files it. */
    private static Calendar day(int[] piece) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(piece[0] * 1000L);
        return c;
    }

    @Override
    public void destroyP2P() {
        close();
        listener = null;
        view = null;
    }

    /** Kept as the target of frames; none arrive. */
    @Override
    public void generateCameraView(Object view) {
        this.view = view;
    }

    /** Kept for frame and audio events; none arrive. */
    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeOnP2PCameraListener() {
        listener = null;
    }

    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        previewing = connected();
        answer(callBack, previewing, "");
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack) {
        if (connected()) {
            this.mute[mode.ordinal()] = mute;
        }
        answer(callBack, connected(), String.valueOf(this.mute[mode.ordinal()]));
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack callBack) {
        answer(callBack, connected(), String.valueOf(clarity));
    }

    @Override
    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        if (connected()) {
            this.clarity = clarity;
        }
        answer(callBack, connected(), String.valueOf(this.clarity));
    }

    /** No frame has been decoded, so there is no picture to save. */
    @Override
    public void snapshot(String dir, Context context, ICameraP2P.PLAYMODE mode, OperationDelegateCallBack callBack) {
        answer(callBack, false, null);
    }

    @Override
    public int snapshotSilence(String dir, String name) {
        return FAILED;
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        talking = connected();
        answer(callBack, talking, "");
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        boolean ok = talking;
        talking = false;
        answer(callBack, ok, "");
    }

    /** The camera plays what it is sent; nothing is kept. */
    @Override
    public int sendAudioTalkData(byte[] data, int length) {
        return talking ? length : FAILED;
    }

    @Override
    public void startRecordLocalMp4(String dir, String fileName, Context context, OperationDelegateCallBack callBack) {
        recording = previewing;
        answer(callBack, recording, "");
    }

    /** No frame arrived while recording, so no MP4 is written and the stop reports failure. */
    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        recording = false;
        answer(callBack, false, null);
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        TreeSet<String> days = new TreeSet<>();
        for (int[] piece : card()) {
            Calendar c = day(piece);
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) {
                days.add(String.format(Locale.US, "\"%02d\"", c.get(Calendar.DAY_OF_MONTH)));
            }
        }
        answer(callBack, connected(), "{\"dataDays\":[" + String.join(",", days) + "]}");
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        List<String> items = new ArrayList<>();
        for (int[] piece : card()) {
            Calendar c = day(piece);
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month && c.get(Calendar.DAY_OF_MONTH) == day) {
                items.add("{\"startTime\":" + piece[0] + ",\"endTime\":" + piece[1] + "}");
            }
        }
        answer(callBack, connected(), "{\"count\":" + items.size() + ",\"items\":[" + String.join(",", items) + "]}");
    }

    /**
     * Plays from playTime to endTime, a span that must lie within one piece of the card; the
     * finish callback reports the end once that span has played.
     */
    @Override
    public void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                              OperationDelegateCallBack finishCallBack) {
        stopPlaying();
        boolean ok = false;
        for (int[] piece : card()) {
            ok |= piece[0] <= playTime && endTime <= piece[1];
        }
        ok &= connected() && startTime <= playTime && playTime < endTime;
        if (ok) {
            ending = () -> {
                ending = null;
                answer(finishCallBack, true, "");
            };
            play((endTime - playTime) * 1000L);
        }
        answer(callBack, ok, "");
    }

    private void play(long ms) {
        pausedLeft = -1;
        endsAt = SystemClock.uptimeMillis() + ms;
        StandInCloud.mainDelayed(ending, ms);
    }

    private void stopPlaying() {
        Runnable r = ending;
        if (r != null) {
            StandInCloud.cancel(r);
        }
        ending = null;
        pausedLeft = -1;
    }

    /** A pause keeps what is left of the piece for the resume. */
    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        boolean ok = ending != null && pausedLeft < 0;
        if (ok) {
            StandInCloud.cancel(ending);
            pausedLeft = endsAt - SystemClock.uptimeMillis();
        }
        answer(callBack, ok, "");
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack callBack) {
        boolean ok = ending != null && pausedLeft >= 0;
        if (ok) {
            play(pausedLeft);
        }
        answer(callBack, ok, "");
    }

    /** Stopping when nothing plays leaves the session as it is. */
    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        stopPlaying();
        answer(callBack, connected(), "");
    }
}
