package com.cydenex.mCamView2.RemotePlayback;

import android.content.Context;
import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * Process-wide holder of the recordings of one gateway's SD card, NAS or time-lapse store: it asks
 * the gateway for the file list (GSS_MSG_RECORDED_FILE_LIST_REQ), keeps the whole list and the
 * files of the selected day, and marks the recorded days on the calendar. It also tracks whether
 * a native playback session is still open (nativeClearStatus), which SVRemotePlaybackPlayer waits
 * on before starting the next file, and the thumbnail fetch state that the list pages pause while
 * the native client is busy with a playback, a download or a delete.
 */
public class RemotePlaybackGetter implements ZwaveDeviceUpdateListener.LiveUpdateListener {
    private static final String TAG = "RemotePlaybackGetter";
    private static final int GSSC_PORT = 6037;
    private static final int REPLY_TIMEOUT_MS = 10000;

    public enum RECORD_TYPE {TYPE_SDCARD, TYPE_NAS, TYPE_TIME_LAPSE}

    /** PLAYING from a playback request until the native session is ended. */
    public enum NATIVE_CLEAN_STATUS {CLEARED, PLAYING}

    public interface Callback {
        void onComplete();

        void noSDCardOrNasNotMount();

        void noFile();

        void onPasswordError();

        void onFail(int reason);
    }

    private static RemotePlaybackGetter instance;

    public static synchronized RemotePlaybackGetter getInstance() {
        if (instance == null) instance = new RemotePlaybackGetter();
        return instance;
    }

    public volatile NATIVE_CLEAN_STATUS nativeClearStatus = NATIVE_CLEAN_STATUS.CLEARED;

    private Context mContext;
    private volatile Callback callback;
    private volatile Object currentRequest;
    private RECORD_TYPE playType = RECORD_TYPE.TYPE_SDCARD;
    private String playbackfilePath = "";
    private final ArrayList<PlaybackData> playbackList = new ArrayList<>();
    private final ArrayList<PlaybackData> currentPlayFileListArray = new ArrayList<>();
    // thumbnail fetching: paused while the native client serves something else, destroyed when
    // the list page goes away
    private volatile boolean pauseGetIconProcess = false;
    private volatile boolean hasCallDestroy = true;

    private RemotePlaybackGetter() {
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public RECORD_TYPE getPlayType() {
        return playType;
    }

    /** Folder of the thumbnails, "<cache>/<gateway id>/playback/" (ends with a slash). */
    public String getPlaybackfilePath() {
        return playbackfilePath;
    }

    public ArrayList<PlaybackData> getAllPlayFileList() {
        return playbackList;
    }

    public ArrayList<PlaybackData> getCurrentPlayFileListArray() {
        return currentPlayFileListArray;
    }

    /**
     * Asks the gateway for its recordings of this type on a worker thread and reports on that
     * thread. On success both lists are filled and the newest day is selected before onComplete.
     */
    public void sendGetFileDataToGateway(CameraData cd, RECORD_TYPE type, Callback cb) {
        callback = cb;
        Object request = new Object();
        currentRequest = request;
        playType = type;
        playbackList.clear();
        currentPlayFileListArray.clear();
        if (mContext != null) {
            playbackfilePath = mContext.getCacheDir().getPath() + "/" + cd.camId + "/playback/";
            new File(playbackfilePath).mkdirs();
        }
        ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(this);
        hasCallDestroy = false;
        pauseGetIconProcess = false;

        new Thread(() -> {
            ArrayList<PlaybackData> files = new ArrayList<>();
            int result = requestFileList(cd, type, files);
            Callback c = callback;
            if (c != cb || currentRequest != request) return; // removed or replaced meanwhile
            if (result == RESULT_OK) {
                if (files.isEmpty()) {
                    c.noFile();
                    return;
                }
                // oldest first, unless this model lists newest first
                Collections.sort(files, (a, b) -> Long.compare(a.time, b.time));
                if (CameraUtils.isPlaybackDataNeedReverse(cd.model_id)) Collections.reverse(files);
                playbackList.addAll(files);
                markDates();
                PlaybackData newest = CameraUtils.isPlaybackDataNeedReverse(cd.model_id)
                        ? files.get(0) : files.get(files.size() - 1);
                updateCurrentPlayFileListArray(newest.recordDateData);
                c.onComplete();
            } else if (result == RESULT_NO_STORAGE) {
                c.noSDCardOrNasNotMount();
            } else if (result == RESULT_PASSWORD) {
                c.onPasswordError();
            } else {
                c.onFail(lastFailReason);
            }
        }).start();
    }

    private static final int RESULT_OK = 0;
    private static final int RESULT_FAIL = 1;
    private static final int RESULT_NO_STORAGE = 2;
    private static final int RESULT_PASSWORD = 3;
    private int lastFailReason = -1;

    /**
     * Sends the list request and reads replies until the list-end item (104) or a timeout. Each
     * file is one item 103 holding its name "yyyyMMdd/HHmmss.crf" (GMT), the same name the
     * playback requests use. A reply with an SD status item (151) of 0 means no card / no NAS.
     */
    private int requestFileList(CameraData cd, RECORD_TYPE type, ArrayList<PlaybackData> out) {
        lastFailReason = -1;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(REPLY_TIMEOUT_MS);
            byte[] request = fileListRequest(cd, type);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getLocalHost(), GSSC_PORT));
            byte[] buffer = new byte[65536];
            while (true) {
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.receive(reply);
                byte[] data = new byte[reply.getLength()];
                System.arraycopy(buffer, 0, data, 0, data.length);
                CameraFailReasonParseData parse = new CameraFailReasonParseData(data);
                if (parse.messageType != Enumerations.GSS_MSG_RECORDED_FILE_LIST_REP) continue;
                if (parse.responseCode != 0) {
                    lastFailReason = parse.failReason;
                    // reason 1 is the device refusing the video password
                    return parse.failReason == 1 ? RESULT_PASSWORD : RESULT_FAIL;
                }
                boolean end = false;
                boolean hadFiles = false;
                for (TLV tlv : parse.GSScMessage.getTlvs()) {
                    if (tlv.getType() == Enumerations.GSS_VAR_RECORDED_FILE_LIST) {
                        hadFiles = true;
                        long time = parseFileName(text(tlv.getBuffer()));
                        if (time > 0) out.add(new PlaybackData(time));
                    } else if (tlv.getType() == Enumerations.GSS_VAR_RECORDED_FILE_LIST_END) {
                        end = true;
                    } else if (tlv.getType() == Enumerations.GSS_VAR_SD_STATUS && out.isEmpty()
                            && isZero(tlv.getBuffer())) {
                        return RESULT_NO_STORAGE;
                    }
                }
                // a long list comes in several replies; the last holds the end item, and a reply
                // with no file at all is an empty list
                if (end || !hadFiles) return RESULT_OK;
            }
        } catch (SocketTimeoutException e) {
            Log.e(TAG, "file list: no reply");
            lastFailReason = Enumerations.FAIL_CODE_TIME_OUT;
            return out.isEmpty() ? RESULT_FAIL : RESULT_OK;
        } catch (Exception e) {
            Log.e(TAG, "file list: " + e);
            return RESULT_FAIL;
        }
    }

    private static byte[] fileListRequest(CameraData cd, RECORD_TYPE type) {
        boolean isAdmin = cd.save_account != null && !cd.save_account.isEmpty();
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(Enumerations.GSS_VAR_CHANNEL, Enumerations.GET_PLAYBACK_FILE_CHANNEL, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_ID, cd.camId, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_PASSWD, cd.password == null ? "" : cd.password, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_PLAYBACK_TYPE, new byte[]{(byte) type.ordinal()}, TLV.VERSION.ONE));
        if (isAdmin) {
            tlvs.add(new TLV(Enumerations.GSS_VAR_USER_ACCOUNT_SUPPORT, new byte[]{1}, TLV.VERSION.ONE));
            tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_ACCOUNT, cd.save_account, TLV.VERSION.ONE));
            tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_PASSWD, cd.save_password == null ? "" : cd.save_password, TLV.VERSION.ONE));
        }
        ZwaveRequestDataFactory.addFixedIp(tlvs, cd.camId, TLV.VERSION.ONE);
        tlvs.add(new TLV(Enumerations.GSS_VAR_END, 0, TLV.VERSION.ONE));
        return new GSScMessage((byte) Enumerations.GSS_MSG_RECORDED_FILE_LIST_REQ, tlvs, TLV.VERSION.ONE).toByteArray();
    }

    /** Sends one request to libGSSc and returns its reply, or null after the timeout. */
    static byte[] sendAndReceive(byte[] request, int replyType, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getLocalHost(), GSSC_PORT));
            byte[] buffer = new byte[2048];
            while (true) {
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.receive(reply);
                if ((buffer[5] & 0xff) != replyType) continue;
                byte[] data = new byte[reply.getLength()];
                System.arraycopy(buffer, 0, data, 0, data.length);
                return data;
            }
        } catch (Exception e) {
            Log.e(TAG, "request " + replyType + ": " + e);
            return null;
        }
    }

    /** The recording's name on the device for its start time (GMT). */
    static String fileName(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd/HHmmss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(time * 1000L)) + ".crf";
    }

    private static long parseFileName(String name) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd/HHmmss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return f.parse(name.replace(".crf", "")).getTime() / 1000L;
        } catch (ParseException e) {
            Log.e(TAG, "bad file name: " + name);
            return -1;
        }
    }

    private static String text(byte[] value) {
        int n = 0;
        while (n < value.length && value[n] != 0) n++;
        return new String(value, 0, n, StandardCharsets.UTF_8);
    }

    private static boolean isZero(byte[] value) {
        for (byte b : value) if (b != 0) return false;
        return true;
    }

    private void markDates() {
        MarkedDates.getInstance().removeAdd();
        for (PlaybackData data : playbackList) {
            MarkedDates.getInstance().add(data.recordDateData);
        }
    }

    /** Rebuilds the selected day's list from the whole list, keeping its order. */
    public void updateCurrentPlayFileListArray(DateData date) {
        currentPlayFileListArray.clear();
        for (PlaybackData data : playbackList) {
            if (data.recordDateData.equals(date)) currentPlayFileListArray.add(data);
        }
    }

    /** Forgets a deleted recording and its thumbnail. */
    public void removePlaybackFile(PlaybackData data) {
        playbackList.remove(data);
        currentPlayFileListArray.remove(data);
        File icon = new File(playbackfilePath + data.time + ".jpg");
        if (icon.exists() && !icon.delete()) Log.w(TAG, "could not delete " + icon);
    }

    /** A pending list request will not report any more. */
    public void removeCallback() {
        callback = null;
    }

    /** Ends the native playback session and marks it cleared. */
    public void doNativeEnd() {
        NativeGSSc.native_end();
        nativeClearStatus = NATIVE_CLEAN_STATUS.CLEARED;
    }

    public void pauseGetIconProcess() {
        pauseGetIconProcess = true;
    }

    public void resumeGetIconProcess() {
        pauseGetIconProcess = false;
    }

    public boolean isPauseGetIconProcess() {
        return pauseGetIconProcess;
    }

    public boolean isHasCallDestroy() {
        return hasCallDestroy;
    }

    /** The list page is gone: no more thumbnail work until the next list request. */
    public void stopDownloadIcons() {
        hasCallDestroy = true;
        pauseGetIconProcess = false;
    }

    public void unRegisterLiveUpdateState() {
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
    }

    /** The device closing the channel (msg 242 with status 0) also ends the playback session. */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data,
                                   ZwaveDeviceUpdateListener.DeviceType deviceType) {
        if (state == ZwaveDeviceUpdateListener.UpdateState.RECONNECT) {
            nativeClearStatus = NATIVE_CLEAN_STATUS.CLEARED;
        }
    }

    /**
     * One recording; time is its start in Unix seconds and names its thumbnail "<time>.jpg". Title
     * and day are read in GMT, as the device's file name gives them (its own clock): the player's
     * download title and the local copy of the clip show the same time, whatever the phone's zone.
     */
    public static class PlaybackData {
        public long time;
        public String recordFileTitle;
        public DateData recordDateData;

        public PlaybackData(long playbackTime) {
            time = playbackTime;
            Date date = new Date(playbackTime * 1000L);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String[] dayAndTime = format.format(date).split(" ");
            recordFileTitle = dayAndTime[1];
            String[] day = dayAndTime[0].split("-");
            recordDateData = new DateData(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
        }
    }
}
