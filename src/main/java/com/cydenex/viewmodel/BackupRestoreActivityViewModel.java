package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Backup of the selected gateway's Z-Wave settings and their restore from another gateway's
 * backup. The gateway runs either job by itself; the page polls its progress in percent.
 */
public class BackupRestoreActivityViewModel extends ViewModel {
    private static final int TIMEOUT_MS = 20000;

    public enum TASK {
        BACKUP, RESTORE
    }

    public enum STATUS {
        NORMAL, LOADING, ERROR, UPDATE_SUCESS
    }

    private final SingleLiveEvent<STATUS> statusEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<CameraFailReasonParseData> failedWithReasonEvent = new SingleLiveEvent<>();
    /** The job the gateway started; the page then shows its progress. */
    private final SingleLiveEvent<TASK> progressEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> updateProgressEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> showRestoreEvent = new SingleLiveEvent<>();
    private final Realm mRealm = Realm.getDefaultInstance();
    /** The gateway as read on creation, for the worker threads. */
    private final CameraData gateway;
    /** Set while a progress request is on its way (polled from the page's timer thread). */
    private volatile boolean gettingProgress = false;

    public BackupRestoreActivityViewModel() {
        CameraInfo info = ZwaveInfoStore.selectedCamera(mRealm);
        gateway = info == null ? null : CameraInfoConverter.convertToCameraData(info);
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    public SingleLiveEvent<STATUS> getStatusEvent() {
        return statusEvent;
    }

    public SingleLiveEvent<CameraFailReasonParseData> getFailedWithReasonEvent() {
        return failedWithReasonEvent;
    }

    public SingleLiveEvent<TASK> getProgressEvent() {
        return progressEvent;
    }

    public SingleLiveEvent<Integer> getUpdateProgressEvent() {
        return updateProgressEvent;
    }

    public SingleLiveEvent<Void> getShowRestoreEvent() {
        return showRestoreEvent;
    }

    public CameraInfo getCurrentCameraInfo() {
        return ZwaveInfoStore.selectedCamera(mRealm);
    }

    public boolean isGettingProgress() {
        return gettingProgress;
    }

    /** Asks the gateway to back its settings up now (item 0x102). */
    public void doBackup() {
        start(TASK.BACKUP, ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_DO_BACKUP_NOW, 1));
    }

    /**
     * Asks the gateway to restore the backup of gateway camId (item 0x103: its id, admin account
     * and password, each NUL-ended; the credentials in the app's codec form).
     */
    public void doRestore(String camId, String account, String password) {
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        for (String text : new String[]{camId, AESUtils.encryptDecryptString(account), AESUtils.encryptDecryptString(password)}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            value.write(bytes, 0, bytes.length);
            value.write(0);
        }
        start(TASK.RESTORE, ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_RESTORE_SETTINGS, value.toByteArray()));
    }

    private void start(TASK task, TLV item) {
        if (gateway == null) {
            return;
        }
        statusEvent.setValue(STATUS.LOADING);
        byte[] request = ZwaveInfoStore.zwaveRequest(gateway, true, item);
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, TIMEOUT_MS));
                ZwaveInfoStore.postMain(() -> {
                    statusEvent.setValue(STATUS.NORMAL);
                    if (reply.responseCode == 0) {
                        progressEvent.setValue(task);
                    } else {
                        failedWithReasonEvent.setValue(reply);
                    }
                });
            } catch (IOException e) {
                ZwaveInfoStore.postMain(() -> statusEvent.setValue(STATUS.ERROR));
            }
        }).start();
    }

    /** Reads the running job's progress (item 0x104, percent); may be called from any thread. */
    public void getProgressValue() {
        if (gateway == null) {
            return;
        }
        gettingProgress = true;
        byte[] request = ZwaveInfoStore.zwaveRequest(gateway, false,
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_BACKUP_RESTORE_PERCENT, 0));
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, TIMEOUT_MS));
                if (reply.responseCode == 0) {
                    int percent = ZwaveInfoStore.numbers(reply).getOrDefault(Enumerations.TYPE_ZWAVE_BACKUP_RESTORE_PERCENT, 0);
                    ZwaveInfoStore.postMain(() -> updateProgressEvent.setValue(Math.min(100, percent)));
                } else {
                    ZwaveInfoStore.postMain(() -> failedWithReasonEvent.setValue(reply));
                }
            } catch (IOException e) {
                // the next poll asks again
            } finally {
                gettingProgress = false;
            }
        }).start();
    }
}
