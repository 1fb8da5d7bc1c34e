/*
 * Holds the state behind one camera's live page and talks to a local service over UDP. Each
 * request method builds a packet with CameraRequestDataFactory or OtherSettingRequestFactory,
 * sends it to port 6037 at the address from InetAddress.getLocalHost(), waits for one reply and
 * wraps it in CameraFailReasonParseData, where a responseCode of 0 is treated as success. Most
 * requests run as RxJava observables on the io scheduler and report on the main thread, while the
 * three zoom requests run on plain threads and post back through a main-looper Handler. Results
 * leave through SingleLiveEvent fields, and parsed values (zoom, panorama, motion areas, privacy
 * masks) are kept in public fields that the matching set methods send back later. Camera records
 * are read and written through Realm, mostly through the instance opened at construction and
 * closed in onCleared. Privacy-mask scaling reads videoResolution, so setLiveResolution has to be
 * called before a privacy-mask reply is handled.
 */
package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.OtherSettingApi.OtherSettingRequestFactory;
import com.cydenex.svplayer.VideoResolution;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * As a ViewModel it outlives configuration changes, so the Realm instance, socket and Rx
 * subscriptions created here stay open until onCleared runs.
 */
public class CameraLivePageViewModel extends ViewModel {

    /**
     * The password change reports in three ways: Fail carries the parsed reply when the service
     * answers with a nonzero responseCode, Finish signals success, and Error signals that the
     * exchange threw or the 10-second Rx timeout fired.
     */
    public SingleLiveEvent<CameraFailReasonParseData> setChangeVideoPWFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setChangeVideoPWFinish = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setChangeVideoPWError = new SingleLiveEvent<>();
    /**
     * In each remaining Done/Fail pair, Fail is set with the parsed reply on a nonzero
     * responseCode, but it is raised through call(), with no reply, when sending, receiving,
     * parsing or the timeout fails.
     */
    public SingleLiveEvent<Void> getMotionDetectorDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> getMotionDetectorFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setMotionDetectorDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> setMotionDetectorFail = new SingleLiveEvent<>();
    /**
     * Both events carry a VideoSettingsData parsed from the reply to the same video-settings
     * request; they differ only in which method sets them.
     */
    public SingleLiveEvent<VideoSettingsData> parseVideoSettingDoneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<VideoSettingsData> parseKernelVerDoneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getPanoramaDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> getPanoramaFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setPanoramaDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> setPanoramaFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setCameraZoomDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> setCameraZoomFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getCameraZoomDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> getCameraZoomFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setCameraFocusDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> setCameraFocusFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getPrivacyMaskDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> getPrivacyMaskFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setPrivacyMaskDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> setPrivacyMaskFail = new SingleLiveEvent<>();


    /**
     * Non-null while the polling thread started by getZoomPosParameters is alive. That method
     * returns at once when this is set, and the thread sets it back to null as its last step.
     */
    Thread threadZoom;
    String TAG = "CameraLivePageViewModel";
    private DatagramSocket socket;
    /**
     * Collects every Rx request subscription so onCleared can dispose any that are still pending.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Realm instances are confined to the thread that opened them, so every method that uses
     * mRealm must run on the constructing thread. The Rx result handlers that reach it run on the
     * main thread.
     */
    private Realm mRealm = Realm.getDefaultInstance();
    /**
     * Loop condition for the zoom polling thread. The thread and setZoomRepeatGet go through the
     * synchronized accessors, while onCleared writes the field directly to stop polling.
     */
    private boolean isZoomRepeatGet = false;
    /**
     * Last zoom level parsed by either zoom get method. Only the low byte is kept, so it ranges
     * from 0 to 255, and it is written from background threads.
     */
    public int zoomValue;
    /**
     * Filled by getPanoramaSettings, low byte only so 0 to 255. setPanoramaSettings sends this
     * field as it stands, so any edit made between the two calls is what gets stored.
     */
    public int panoramaValue;
    /**
     * Milliseconds the polling thread waits before its next request, counted down in 50 ms steps.
     * It starts at 2000 and is reset to 2500 after each round and when the loop ends, so a
     * restarted poll waits 2500 ms first.
     */
    public int zoomRepeatdelay = 2000;
    /**
     * Motion grid size and area count as read by getMotiondetectorSettings, one unsigned byte
     * each. setMotiondetectorSettings sends these fields back, so in-place edits between the calls
     * are what the camera receives.
     */
    public int max_x, max_y, cnts;
    /**
     * Corners of four motion areas, where index i holds area i. All four slots are read and sent
     * whatever the value of cnts.
     */
    public int[] x0 = new int[4],
            y0 = new int[4],
            x1 = new int[4],
            y1 = new int[4];

    /**
     * Privacy-mask count read as one unsigned byte and sent back unchanged by
     * setPrivacyMaskSettings.
     */
    public int mask_cnts;
    /**
     * Privacy-mask corners for four areas. They are read as 4-byte big-endian ints and then
     * shifted and snapped into mask coordinates by getPrivacyMaskSettings and offsetX0.
     */
    public int[] mask_x0 = new int[4],
            mask_y0 = new int[4],
            mask_x1 = new int[4],
            mask_y1 = new int[4];

    /**
     * Set only by setLiveResolution. initParameter and offsetX0 dereference it, so it must be set
     * before a privacy-mask reply arrives.
     */
    VideoResolution videoResolution;
    /**
     * Ratios from mask coordinates to video pixels, computed by initParameter. offsetX0 multiplies
     * by them to align to a 16-pixel grid and divides by them to return to mask coordinates.
     */
    double _factorX, _factorY;
    /**
     * Size of the mask coordinate space: the width is fixed at 640 and the height is 368 or 464,
     * chosen in getPrivacyMaskSettings.
     */
    int mask_max_x, mask_max_y;
    /**
     * Stored by getPrivacyMaskSettings and read by initParameter and offsetX0.
     * setPrivacyMaskSettings takes its own modelID argument but reads isCurrent5Ming from this
     * field.
     */
    public int modelID;
    public boolean isCurrent5Ming;

    /**
     * Binding the socket can throw SocketException. The exception is only printed, which leaves
     * socket null, and onCleared checks for that before closing.
     */
    public CameraLivePageViewModel() {
        super();

        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the zoom polling loop at its next check, then releases the socket, the shared Realm
     * and all pending Rx requests. After this mRealm is closed, so getCurrentAuthority returns -1,
     * and the other mRealm methods would throw if called.
     */
    @Override
    protected void onCleared() {
        isZoomRepeatGet = false;
        if (null != socket) socket.close();
        mRealm.close();

        if (null != mCompositeDisposable) {
            if (!mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.dispose();

            }
            mCompositeDisposable.clear();
        }


        super.onCleared();

    }

    /**
     * Returns the first managed record whose camId matches, or null when none does. The record is
     * live and tied to mRealm's thread.
     */
    public CameraInfo getCameraInfoByCamId(String camId) {

        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

    }

    /**
     * Runs synchronously in a write transaction and expects a record for camId. With none,
     * findFirst yields null, the setter throws NullPointerException, and executeTransaction
     * cancels the transaction before rethrowing.
     */
    public void updateAudioGainProgressByCamId(String camId, int value) {

        mRealm.executeTransaction(realm -> {

            CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            cameraInfo.setAudio_gain_progress(value);

        });

    }

    /**
     * Same pattern as updateAudioGainProgressByCamId: it writes the speaker volume in a
     * synchronous transaction and throws when camId has no record.
     */
    public void updateSpeakerVolumeByCamId(String camId, int value) {

        mRealm.executeTransaction(realm -> {

            CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            cameraInfo.setSpeaker_volume(value);

        });

    }

    /**
     * The AtomicInteger is a mutable holder because the lambda cannot assign a captured local.
     * executeTransaction runs the lambda synchronously, so the value is set before get reads it,
     * and a missing record throws as in the update methods.
     */
    public int getSpeakerVolumeByCamId(String camId) {
        AtomicInteger speaker_volume = new AtomicInteger();
        mRealm.executeTransaction(realm -> {

            CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            speaker_volume.set(cameraInfo.getSpeaker_volume());

        });
        return speaker_volume.get();
    }

    /**
     * Unlike the two update methods above, this skips a missing record without error and writes
     * nothing.
     */
    public void updateVideoPasswordByCamId(String camId, String password) {

        mRealm.executeTransaction(realm -> {

            CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (cameraInfo != null) {
                cameraInfo.setPassword(password);
            }
        });

    }

    /**
     * Returns -1 when mRealm is closed, when there is no SelectCameraInfo row, or when that row
     * has no camera; otherwise it returns the selected camera's authority. Only the first
     * SelectCameraInfo row is consulted.
     */
    public int getCurrentAuthority() {

        if (mRealm.isClosed()) {
            return -1;
        } else {
            SelectCameraInfo selectCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
            if (selectCameraInfo != null) {
                if (selectCameraInfo.getCameraInfo() != null)
                    return selectCameraInfo.getCameraInfo().getCurrentAuthority();
            }
        }

        return -1;
    }


    /**
     * Opens and closes its own default Realm instead of using mRealm. An unknown camId returns
     * early, and a non-numeric fw_ver such as "1.2" makes parseInt throw. That error is logged,
     * and the transaction still commits with nothing changed.
     */
    public void updateFwVer(String camId, String fw_ver) {

        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransaction(realm -> {

            RealmResults<CameraInfo> cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (cameraInfo.size() == 0) {
                return;
            }
            try {
                cameraInfo.first().setFirmware_version(Integer.parseInt(fw_ver));
            } catch (Exception e) {
                Log.e(TAG, "updateFwVer error:" + e.toString());
            }
        });
        defaultRealm.close();

    }

    /**
     * Same pattern as updateFwVer, but it sets the upgrade flag to 0, which getFwRemind then
     * reports as false.
     */
    public void disableFwRemind(String camId) {

        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransaction(realm -> {

            RealmResults<CameraInfo> cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (cameraInfo.size() == 0) {
                return;
            }
            try {
                cameraInfo.first().setIsNeedToFWUpgrade(0);
            } catch (Exception e) {
                Log.e(TAG, "disableFwRemind error:" + e.toString());
            }
        });
        defaultRealm.close();

    }

    /**
     * True only when the stored flag equals exactly 1; 0, as set by disableFwRemind, or any other
     * value gives false. A camId with no record leaves cameraInfo null, and the call throws.
     */
    public boolean getFwRemind(String camId) {

        CameraInfo cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        return cameraInfo.getIsNeedToFWUpgrade() == 1;
    }


    /**
     * Sends a change-password request on an io thread and, on success, updates the local record on
     * the main thread. newPW passes through AESUtils.encryptDecryptString before it is packed,
     * while the Realm record later stores newPW as given.
     */
    public void setChangeVideoPassword(String camId, String account, String password, String newPW) {

        mCompositeDisposable.add(io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<byte[]>) emitter -> {
            {
                // This local socket shadows the field. It and the background Realm are both closed
                // in finally, whatever the outcome of the exchange.
                DatagramSocket socket = new DatagramSocket();
                // A separate Realm instance is needed because this body runs on an io thread, and
                // mRealm may only be used on the thread that opened it.
                Realm realm = Realm.getDefaultInstance();
                CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

                String _account = account;
                String _password = password;

                String save_account = cameraInfo.getSave_account();
                String save_password = cameraInfo.getSave_password();

                // An empty account selects the saved credentials: account "" sends save_account
                // and save_password. A non-empty account sends both arguments as given, even if
                // password is empty.
                if (_account.length() <= 0) {
                    _account = save_account;
                    _password = save_password;
                }


                byte[] setChangeVideoPasswordRequest = OtherSettingRequestFactory.getChangePasswordPackage(camId, _account, _password, AESUtils.encryptDecryptString(newPW));
                // Every request in this class goes to port 6037 at the local host address.
                DatagramPacket datagramPacket = new DatagramPacket(setChangeVideoPasswordRequest, setChangeVideoPasswordRequest.length, InetAddress.getLocalHost(), 6037);

                // The buffer holds 4096 bytes. DatagramSocket truncates a longer reply to the
                // buffer length, and the unused tail of the buffer stays zero.
                int Max_len = 4096;
                byte[] receiveData = new byte[Max_len];
                try {
                    // SocketTimeoutException is not a SocketException, so a timeout skips the
                    // catch. The finally block still closes the socket and the Realm, and
                    // Observable.create passes the thrown exception to onError.
                    socket.setSoTimeout(10000);
                    socket.send(datagramPacket);
                    DatagramPacket rec_DatagramPacket = new DatagramPacket(receiveData, receiveData.length);

                    socket.receive(rec_DatagramPacket);

                    // The whole 4096-byte buffer is emitted, not just the received length.
                    emitter.onNext(receiveData);
                } catch (SocketException e) {

                    emitter.onError(e);

                    e.printStackTrace();
                } finally {
                    socket.close();
                    realm.close();
                }
                emitter.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(o -> {

                    // Runs on the main thread, which is where the mRealm-based helpers called
                    // below are allowed.
                    CameraFailReasonParseData tlv = new CameraFailReasonParseData(o);

                    if (tlv.responseCode == 0) {
                        Log.e(TAG, "setChangeVideoPassword OK");

                        CameraInfo model = getCameraInfoByCamId(camId);
                        // When save_admin is 1 and an account was given, the caller's account and
                        // password arguments are stored, not the fallback values used in the request.
                        if (model.getSave_admin() == 1 && account.length() > 0) {
                            updateSelectCameraInfoAdmin(camId, account, password);
                        }
                        // Stores the plain newPW, not the encrypted form that was sent in the
                        // request.
                        updateVideoPasswordByCamId(camId, newPW);

                        setChangeVideoPWFinish.call();
                    } else {

                        Log.e(TAG, "setChangeVideoPassword Fail");
                        setChangeVideoPWFail.setValue(tlv);
                    }

                }, e -> {
                    // Reached on socket errors, on the 10-second timeout, and on exceptions thrown
                    // inside the success handler above, because RxJava routes those to this
                    // handler as well.
                    Log.e(TAG, "setChangeVideoPassword tlv error:" + e.toString());
                    setChangeVideoPWError.call();
                }, () -> Log.i(TAG, "setChangeVideoPassword complete")));


    }

    /**
     * Writes save_account and save_password on the first record with this camId. An unknown camId
     * returns early, so nothing changes.
     */
    public void updateSelectCameraInfoAdmin(String camId, String account, String password) {

        mRealm.executeTransaction(realm -> {
            RealmResults<CameraInfo> cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (cameraInfo.size() == 0) {
                return;
            }

            CameraInfo mCameraInfo = cameraInfo.first();

            mCameraInfo.setSave_account(account);
            mCameraInfo.setSave_password(password);

        });

    }


    /**
     * Fetches the video settings and publishes them through parseVideoSettingDoneEvent only when
     * responseCode is 0. A nonzero code emits nothing and the error handler is empty, so in both
     * cases observers receive no event.
     */
    public void getVideoSettings(String camId) {

        mCompositeDisposable.add(io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<VideoSettingsData>) emitter -> {
            // try-with-resources closes the socket on every path, including a receive timeout.
            try (DatagramSocket socket = new DatagramSocket()) {

                byte[] data = CameraRequestDataFactory.getVideoSettingsRequest(camId);

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);

                socket.send(packet);

                // A reply longer than 1024 bytes is truncated to the buffer size.
                int Max_len = 1024;
                byte[] recv_data = new byte[Max_len];
                socket.setSoTimeout(10000);
                DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                socket.receive(recv_packet);

                // The reply is parsed twice, first to read responseCode and then in full into
                // VideoSettingsData.
                CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);

                if (tlv.responseCode == 0) {

                    VideoSettingsData videoSettingsData = new VideoSettingsData();
                    videoSettingsData.Parse(recv_data);
                    emitter.onNext(videoSettingsData);
                }

            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(videoSettingsData -> {
                    if (videoSettingsData != null) {

                        parseVideoSettingDoneEvent.setValue(videoSettingsData);

                    }
                }, throwable -> {

                }, () -> {
                }));

    }

    /**
     * Sends the same video-settings request as getVideoSettings and parses the reply the same way.
     * It delivers the result through parseKernelVerDoneEvent and prints errors instead of ignoring
     * them.
     */
    public void getKernelVer(String camId) {

        mCompositeDisposable.add(io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<VideoSettingsData>) emitter -> {
            try (DatagramSocket socket = new DatagramSocket()) {

                // The request is the same as in getVideoSettings, so the reply also matches; only
                // the event that receives it differs.
                byte[] data = CameraRequestDataFactory.getVideoSettingsRequest(camId);

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);

                socket.send(packet);

                int Max_len = 1024;
                byte[] recv_data = new byte[Max_len];
                socket.setSoTimeout(10000);
                DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                socket.receive(recv_packet);

                CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);

                if (tlv.responseCode == 0) {

                    VideoSettingsData videoSettingsData = new VideoSettingsData();
                    videoSettingsData.Parse(recv_data);
                    emitter.onNext(videoSettingsData);
                }

            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(videoSettingsData -> {
                    if (videoSettingsData != null) {

                        parseKernelVerDoneEvent.setValue(videoSettingsData);
                    }
                }, throwable -> {

                    throwable.printStackTrace();

                }, () -> {
                }));

    }


    /**
     * Sends focusvalue with the master credentials. responseCode 0 maps to setCameraFocusDone, any
     * other code to setCameraFocusFail with the reply, and an exception or the 10-second timeout
     * to setCameraFocusFail without one.
     */
    public void setFocusSettings(String camId, String master_account, String master_password, boolean focusvalue) {

        mCompositeDisposable.add(io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {
            Log.e(TAG, "setFocusSettings GOGOGO!!!");
            try (DatagramSocket socket = new DatagramSocket()) {

                byte[] data = CameraRequestDataFactory.setCameraFocusSettings(camId, master_account, master_password, focusvalue);

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);

                socket.send(packet);

                int Max_len = 1024;
                byte[] recv_data = new byte[Max_len];
                socket.setSoTimeout(10000);
                DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                socket.receive(recv_packet);

                CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);

                // Emitted whatever its code, so the subscriber alone decides between success and
                // failure.
                emitter.onNext(tlv);

            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(reason -> {

                    if (reason.responseCode == 0) {

                        Log.e(TAG, "setFocusSettings Scuess !!!");

                        setCameraFocusDone.call();
                    } else {
                        setCameraFocusFail.setValue(reason);
                    }
                }, throwable -> {
                    setCameraFocusFail.call();
                }, () -> {
                }));

    }

    /**
     * Call with true before getZoomPosParameters, because the polling loop exits at once when the
     * flag is false. Setting it to false stops the loop within about one 50 ms slice of its wait,
     * or after the reply or the 20 s socket timeout if a request is in flight.
     */
    public synchronized void setZoomRepeatGet(boolean b) {
        isZoomRepeatGet = b;
    }

    public synchronized boolean getZoomRepeatGet() {
        return isZoomRepeatGet;
    }


    /**
     * Starts a single background thread that polls the zoom position until the flag turns false. A
     * second call while that thread is alive does nothing. Each round waits zoomRepeatdelay in
     * slices, sends one request, stores zoomValue and, if polling is still on, fires
     * getCameraZoomDone on the main thread. Exceptions and nonzero codes are dropped silently, and
     * the loop carries on.
     */
    public void getZoomPosParameters(String camId, String account, String save_account) {

        if (threadZoom != null)
            return;

        threadZoom = new Thread(() -> {

            // The request bytes are built once and resent each round, so different arguments only
            // take effect in a new thread.
            final byte[] data = CameraRequestDataFactory.getCameraZoomPosSettings(camId, account, save_account);

            while (getZoomRepeatGet()) {

                // Waits in 50 ms slices so that a stop request is noticed quickly; a 2500 ms wait,
                // for example, takes 50 slices. An interrupt only cuts the current slice short.
                while (zoomRepeatdelay > 0) {

                    try { Thread.sleep(50); } catch (InterruptedException e) { }
                    zoomRepeatdelay = zoomRepeatdelay - 50;

                    if (!getZoomRepeatGet())
                        break;
                }

                // Rechecked after the wait so that no request goes out once polling has been
                // stopped during it.
                if (!getZoomRepeatGet())
                    break;

                Log.e(TAG, "getZoomPosParameters GOGOGO !!!");
                try (DatagramSocket socket = new DatagramSocket()) {

                    // The 20 s receive timeout is longer than the Rx requests' 10 s. Without a
                    // reply the round ends in the empty catch, and the loop continues after the
                    // reset delay.
                    socket.setSoTimeout(20000);

                    DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);
                    socket.send(packet);

                    int Max_len = 1024;
                    byte[] recv_data = new byte[Max_len];
                    DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                    socket.receive(recv_packet);

                    CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);


                    if (tlv.responseCode == 0) {

                        Log.e(TAG, "getZoomPosParameters Scuess !!!");


                        for (TLV parentTlv : tlv.GSScMessage.getTlvs()) {

                            if (parentTlv.getType() == 0xf9) {

                                for (TLV childTlv : new TLVArray(parentTlv.getBuffer(), TLV.VERSION.TWO)) {
                                    if (childTlv.getType() == (short) 0x0167) {
                                        // The child value is read as a 4-byte big-endian int and
                                        // only its lowest byte is kept: bytes 00 00 01 2C give
                                        // 300, which masks to 44.
                                        zoomValue = ByteBuffer.wrap(childTlv.getBuffer()).getInt();
                                        zoomValue = zoomValue & 0xff;
                                        Log.e("william","parse original zoomValue = "+zoomValue);

                                        // Rechecked so that no Done event is fired after polling
                                        // has been stopped. The Handler moves the event onto the
                                        // main thread.
                                        if (getZoomRepeatGet()) {
                                            Handler mainHandler = new Handler(Looper.getMainLooper());
                                            mainHandler.post(() -> {
                                                getCameraZoomDone.call();
                                            });
                                        }

                                        // Only the first matching child in each parent entry is
                                        // used.
                                        break;
                                    }
                                }


                            }
                        }

                    }
                } catch (Exception e) {
                }

                // Resets the wait for the next round, so after the first round requests go out
                // roughly every 2.5 s plus the round-trip time.
                zoomRepeatdelay = 2500;
            }

            zoomRepeatdelay = 2500;

            Log.e(TAG, "getZoomPosParameters STOP!!!");

            // Cleared last, so a new getZoomPosParameters call can start another thread only once
            // this one has finished its loop.
            threadZoom = null;

        });

        threadZoom.start();

    }

    /**
     * A one-shot zoom read on its own thread, with no stop flag and no delay. It fires
     * getCameraZoomDone on responseCode 0, getCameraZoomFail with the reply on another code, and
     * getCameraZoomFail without a reply on any exception, including the 20 s receive timeout.
     */
    public void getCameraZoomPosSettings(String camId, String account, String save_account) {

        Thread thread = new Thread(() -> {

            Log.e(TAG, "getCameraZoomPosSettings GOGOGO!!!");
            try (DatagramSocket socket = new DatagramSocket()) {

                socket.setSoTimeout(20000);

                byte[] data = CameraRequestDataFactory.getCameraZoomPosSettings(camId, account, save_account);

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);

                socket.send(packet);

                int Max_len = 1024;
                byte[] recv_data = new byte[Max_len];
                DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                socket.receive(recv_packet);

                CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);


                if (tlv.responseCode == 0) {

                    Log.e(TAG, "getCameraZoomPosSettings Scuess !!!");


                    for (TLV parentTlv : tlv.GSScMessage.getTlvs()) {

                        if (parentTlv.getType() == 0xf9) {

                            for (TLV childTlv : new TLVArray(parentTlv.getBuffer(), TLV.VERSION.TWO)) {
                                // Unlike the polling loop, this has no break, so when several
                                // children match, the last one sets zoomValue.
                                if (childTlv.getType() == (short) 0x0167) {
                                    zoomValue = ByteBuffer.wrap(childTlv.getBuffer()).getInt();
                                    zoomValue = zoomValue & 0xff;
                                    Log.e("william","parse original zoomValue = "+zoomValue);
                                }
                            }


                        }
                    }

                    Log.e(TAG, "getCameraZoomPosSettings Success !!!");

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        getCameraZoomDone.call();
                    });

                } else {
                    Log.e(TAG, "getCameraZoomPosSettings Fail !!!");
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        getCameraZoomFail.setValue(tlv);
                    });
                }
            } catch (Exception e) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    getCameraZoomFail.call();
                });
            }

        });

        thread.start();

    }


    /**
     * The zoomValue parameter shadows the field, so the field keeps its last parsed value after a
     * set. The result is posted to setCameraZoomDone or setCameraZoomFail on the main thread, in
     * the same way as the get.
     */
    public void setCameraZoomPosSettings(String camId, String account, String master_password, int zoomValue) {
        Thread thread = new Thread(() -> {

            Log.e(TAG, "setCameraZoomPosSettings GOGOGO!!! send value = " + zoomValue);
            try (DatagramSocket socket = new DatagramSocket()) {

                byte[] data = CameraRequestDataFactory.setCameraZoomPosSettings(camId, account, master_password, zoomValue);

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);

                socket.send(packet);

                int Max_len = 1024;
                byte[] recv_data = new byte[Max_len];
                DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                socket.receive(recv_packet);

                CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);


                if (tlv.responseCode == 0) {

                    Log.e(TAG, "setCameraZoomPosSettings Scuess !!!");

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        setCameraZoomDone.call();
                    });

                } else {
                    Log.e(TAG, "setCameraZoomPosSettings Fail !!!");
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        setCameraZoomFail.setValue(tlv);
                    });
                }
            } catch (Exception e) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    setCameraZoomFail.call();
                });
            }

        });

        thread.start();
    }


    /**
     * Reads the motion grid and areas into the motion fields on the main thread, then fires
     * getMotionDetectorDone. A nonzero code sets getMotionDetectorFail with the reply, and an
     * exception or timeout calls it empty.
     */
    public void getMotiondetectorSettings(String camId, String account, String save_account) {

        mCompositeDisposable.add(io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {
            Log.e(TAG, "getMotiondetectorSettings GOGOGO!!!");
            try (DatagramSocket socket = new DatagramSocket()) {

                byte[] data = CameraRequestDataFactory.getMotiondetectorSettings(camId, account, save_account);

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);

                socket.send(packet);

                int Max_len = 1024;
                byte[] recv_data = new byte[Max_len];

                socket.setSoTimeout(10000);
                DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                socket.receive(recv_packet);

                CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);

                emitter.onNext(tlv);

            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(reason -> {

                    if (reason.responseCode == 0) {

                        Log.e(TAG, "getMotiondetectorSettings Scuess !!!");

                        for (TLV parentTlv : reason.GSScMessage.getTlvs()) {

                            if (parentTlv.getType() == 0xf9) {

                                for (TLV childTlv : new TLVArray(parentTlv.getBuffer(), TLV.VERSION.TWO)) {
                                    if (childTlv.getType() == (short) 0x015e) {

                                        // Layout: three header bytes (max_x, max_y, cnts), then
                                        // four areas of four bytes each (x0, y0, x1, y1), for 19
                                        // bytes read in all, each unsigned from 0 to 255. A
                                        // shorter value makes get throw BufferUnderflowException,
                                        // which reaches getMotionDetectorFail without a reply and
                                        // leaves the fields partly updated.
                                        ByteBuffer byteBuffer = ByteBuffer.wrap(childTlv.getBuffer());

                                        max_x = byteBuffer.get() & 0xff;
                                        max_y = byteBuffer.get() & 0xff;
                                        cnts = byteBuffer.get() & 0xff;

                                        x0[0] = byteBuffer.get() & 0xff;
                                        y0[0] = byteBuffer.get() & 0xff;
                                        x1[0] = byteBuffer.get() & 0xff;
                                        y1[0] = byteBuffer.get() & 0xff;

                                        x0[1] = byteBuffer.get() & 0xff;
                                        y0[1] = byteBuffer.get() & 0xff;
                                        x1[1] = byteBuffer.get() & 0xff;
                                        y1[1] = byteBuffer.get() & 0xff;

                                        x0[2] = byteBuffer.get() & 0xff;
                                        y0[2] = byteBuffer.get() & 0xff;
                                        x1[2] = byteBuffer.get() & 0xff;
                                        y1[2] = byteBuffer.get() & 0xff;

                                        x0[3] = byteBuffer.get() & 0xff;
                                        y0[3] = byteBuffer.get() & 0xff;
                                        x1[3] = byteBuffer.get() & 0xff;
                                        y1[3] = byteBuffer.get() & 0xff;
                                    }
                                }


                            }
                        }

                        getMotionDetectorDone.call();

                    } else {
                        getMotionDetectorFail.setValue(reason);
                    }
                }, throwable -> {
                    getMotionDetectorFail.call();
                }, () -> {
                }));

    }


    /**
     * Sends the motion fields as they stand when the io thread builds the request, so edits made
     * after this call but before that point are included. Results map to setMotionDetectorDone or
     * setMotionDetectorFail like the other set methods.
     */
    public void setMotiondetectorSettings(String camId, String master_account, String master_password) {

        mCompositeDisposable.add(io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {
            Log.e(TAG, "setMotiondetectorSettings GOGOGO!!!");
            try (DatagramSocket socket = new DatagramSocket()) {

                byte[] data = CameraRequestDataFactory.setMotiondetectorSettings(camId, master_account, master_password, max_x, max_y, cnts, x0, y0, x1, y1);

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);

                socket.send(packet);

                int Max_len = 1024;
                byte[] recv_data = new byte[Max_len];
                socket.setSoTimeout(10000);
                DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                socket.receive(recv_packet);

                CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);

                emitter.onNext(tlv);

            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(reason -> {

                    if (reason.responseCode == 0) {

                        Log.e(TAG, "setMotiondetectorSettings Scuess !!!");

                        setMotionDetectorDone.call();
                    } else {
                        setMotionDetectorFail.setValue(reason);
                    }
                }, throwable -> {
                    setMotionDetectorFail.call();
                }, () -> {
                }));
    }

    /**
     * Reads panoramaValue from child type 0x0162 the same way the zoom value is read, as an int
     * with only the low byte kept. getPanoramaDone fires even when no such child is present, and
     * panoramaValue then keeps its previous value.
     */
    public void getPanoramaSettings(String camId, String account, String save_account) {
        mCompositeDisposable.add(io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {
            Log.e(TAG, "getPanoramaSettings GOGOGO!!!");
            try (DatagramSocket socket = new DatagramSocket()) {

                byte[] data = CameraRequestDataFactory.getPanoramaSettings(camId, account, save_account);

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);

                socket.send(packet);

                int Max_len = 1024;
                byte[] recv_data = new byte[Max_len];
                socket.setSoTimeout(10000);
                DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                socket.receive(recv_packet);

                CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);

                emitter.onNext(tlv);

            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(reason -> {

                    if (reason.responseCode == 0) {

                        for (TLV parentTlv : reason.GSScMessage.getTlvs()) {

                            if (parentTlv.getType() == 0xf9) {

                                for (TLV childTlv : new TLVArray(parentTlv.getBuffer(), TLV.VERSION.TWO)) {
                                    if (childTlv.getType() == (short) 0x0162) {
                                        panoramaValue = ByteBuffer.wrap(childTlv.getBuffer()).getInt();
                                        panoramaValue = panoramaValue & 0xff;
                                    }
                                }


                            }
                        }

                        Log.e(TAG, "getPanoramaSettings Success !!!" + panoramaValue);

                        getPanoramaDone.call();

                    } else {
                        getPanoramaFail.setValue(reason);
                    }
                }, throwable -> {
                    getPanoramaFail.call();
                }, () -> {
                }));

    }


    /**
     * Sends panoramaValue as read from the field on the io thread, then maps the reply to
     * setPanoramaDone or setPanoramaFail.
     */
    public void setPanoramaSettings(String camId, String master_account, String master_password) {

        mCompositeDisposable.add(io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {
            Log.e(TAG, "setPanoramaSettings GOGOGO!!! : " + panoramaValue);
            try (DatagramSocket socket = new DatagramSocket()) {

                byte[] data = CameraRequestDataFactory.setPanoramaSettings(camId, master_account, master_password, panoramaValue);

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);

                socket.send(packet);

                int Max_len = 1024;
                byte[] recv_data = new byte[Max_len];
                socket.setSoTimeout(10000);
                DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                socket.receive(recv_packet);

                CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);

                emitter.onNext(tlv);

            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(reason -> {

                    if (reason.responseCode == 0) {
                        Log.e(TAG, "setPanoramaSettings Scuess !!!");

                        setPanoramaDone.call();
                    } else {
                        setPanoramaFail.setValue(reason);
                    }
                }, throwable -> {
                    setPanoramaFail.call();
                }, () -> {
                }));
    }


    /**
     * Stores modelID and isCurrent5Ming for later scaling and for setPrivacyMaskSettings, then
     * requests the masks. On success it reads the count and four rectangles, chooses the mask
     * coordinate space, computes the scale factors, removes the 48-row shift for 5M-capable models
     * outside 5M mode, and snaps each rectangle through offsetX0.
     */
    public void getPrivacyMaskSettings(String camId, String account, String save_account, int modelID, boolean isCurrent5Ming) {

        this.isCurrent5Ming = isCurrent5Ming;
        this.modelID = modelID;

        mCompositeDisposable.add(io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {
            Log.e(TAG, "getPrivacyMaskSettings GOGOGO!!!");
            try (DatagramSocket socket = new DatagramSocket()) {

                byte[] data = CameraRequestDataFactory.getPrivacyMaskSettings(camId, account, save_account);

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);

                socket.send(packet);

                int Max_len = 1024;
                byte[] recv_data = new byte[Max_len];

                socket.setSoTimeout(10000);
                DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                socket.receive(recv_packet);

                CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);

                emitter.onNext(tlv);

            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(reason -> {

                    if (reason.responseCode == 0) {

                        Log.e(TAG, "getPrivacyMaskSettings Scuess !!!");

                        for (TLV parentTlv : reason.GSScMessage.getTlvs()) {

                            if (parentTlv.getType() == 0xf9) {

                                for (TLV childTlv : new TLVArray(parentTlv.getBuffer(), TLV.VERSION.TWO)) {
                                    if (childTlv.getType() == (short) 0x0168) {
                                        // Layout: one count byte, then sixteen 4-byte big-endian
                                        // ints ordered x0, y0, x1, y1 for each area, 65 bytes in
                                        // all. A shorter value throws BufferUnderflowException,
                                        // which ends in getPrivacyMaskFail without a reply.
                                        ByteBuffer byteBuffer = ByteBuffer.wrap(childTlv.getBuffer());

                                        mask_cnts = byteBuffer.get() & 0xff;


                                        mask_x0[0] = byteBuffer.getInt();
                                        mask_y0[0] = byteBuffer.getInt();
                                        mask_x1[0] = byteBuffer.getInt();
                                        mask_y1[0] = byteBuffer.getInt();

                                        mask_x0[1] = byteBuffer.getInt();
                                        mask_y0[1] = byteBuffer.getInt();
                                        mask_x1[1] = byteBuffer.getInt();
                                        mask_y1[1] = byteBuffer.getInt();


                                        mask_x0[2] = byteBuffer.getInt();
                                        mask_y0[2] = byteBuffer.getInt();
                                        mask_x1[2] = byteBuffer.getInt();
                                        mask_y1[2] = byteBuffer.getInt();


                                        mask_x0[3] = byteBuffer.getInt();
                                        mask_y0[3] = byteBuffer.getInt();
                                        mask_x1[3] = byteBuffer.getInt();
                                        mask_y1[3] = byteBuffer.getInt();
                                    }
                                }

                                // The mask width is 640 in every case. The height is 464 for a
                                // 5M-capable model currently in 5M mode and 368 otherwise.
                                mask_max_x = 640;

                                if (CameraUtils.support5MResolution(modelID)) {

                                    if (isCurrent5Ming)
                                        mask_max_y = 464;
                                    else
                                        mask_max_y = 368;
                                } else {
                                    mask_max_y = 368;
                                }

                                // Needs videoResolution from setLiveResolution. It runs after
                                // mask_max_y is chosen so that the factors use the new height.
                                initParameter();


                                // For area 0, y0 100 and y1 200 become 52 and 152. A y0 below 48
                                // is set to 0 instead of going negative.
                                if( CameraUtils.support5MResolution(modelID) && !isCurrent5Ming) {

                                    // shift the mask rows back by the 48-line offset added when saving
                                    if(mask_y0[0] - 48 >= 0) {
                                        mask_y0[0] -= 48;
                                        mask_y1[0] -= 48;
                                    } else {
                                        mask_y0[0] = 0;
                                        mask_y1[0] -= 48;
                                    }

                                    if(mask_y0[1] - 52 >= 0) {
                                        mask_y0[1] -= 48;
                                        mask_y1[1] -= 48;
                                    } else {
                                        mask_y0[1] = 0;
                                        mask_y1[1] -= 48;
                                    }

                                    if(mask_y0[2] - 48 >= 0) {
                                        mask_y0[2] -= 48;
                                        mask_y1[2] -= 48;
                                    } else {
                                        mask_y0[2] = 0;
                                        mask_y1[2] -= 48;
                                    }

                                    if(mask_y0[3] - 52 >= 0) {
                                        mask_y0[3] -= 48;
                                        mask_y1[3] -= 48;
                                    } else {
                                        mask_y0[3] = 0;
                                        mask_y1[3] -= 48;
                                    }
                                }

                                // Each call reads one slot's current values and writes the snapped
                                // rectangle back into the same slot.
                                offsetX0(0, mask_x0[0], mask_y0[0], mask_x1[0], mask_y1[0]);
                                offsetX0(1, mask_x0[1], mask_y0[1], mask_x1[1], mask_y1[1]);
                                offsetX0(2, mask_x0[2], mask_y0[2], mask_x1[2], mask_y1[2]);
                                offsetX0(3, mask_x0[3], mask_y0[3], mask_x1[3], mask_y1[3]);

                                Log.e(TAG, "mask_cnts " + mask_cnts);
                                Log.e(TAG, "mask_x0[0] " + mask_x0[0]);
                                Log.e(TAG, "mask_y0[0] " + mask_y0[0]);
                                Log.e(TAG, "mask_x1[0] " + mask_x1[0]);
                                Log.e(TAG, "mask_y1[0] " + mask_y1[0]);
                                Log.e(TAG, "mask_x0[1] " + mask_x0[1]);
                                Log.e(TAG, "mask_y0[1] " + mask_y0[1]);
                                Log.e(TAG, "mask_x1[1] " + mask_x1[1]);
                                Log.e(TAG, "mask_y1[1] " + mask_y1[1]);
                                Log.e(TAG, "mask_x0[2] " + mask_x0[2]);
                                Log.e(TAG, "mask_y0[2] " + mask_y0[2]);
                                Log.e(TAG, "mask_x1[2] " + mask_x1[2]);
                                Log.e(TAG, "mask_y1[2] " + mask_y1[2]);
                                Log.e(TAG, "mask_x0[3] " + mask_x0[3]);
                                Log.e(TAG, "mask_y0[3] " + mask_y0[3]);
                                Log.e(TAG, "mask_x1[3] " + mask_x1[3]);
                                Log.e(TAG, "mask_y1[3] " + mask_y1[3]);

                            }
                        }

                        // Fires even when the reply has no 0xf9 entry, in which case every mask
                        // field keeps its previous value.
                        getPrivacyMaskDone.call();

                    } else {
                        getPrivacyMaskFail.setValue(reason);
                    }
                }, throwable -> {
                    Log.e("william", throwable.toString());
                    getPrivacyMaskFail.call();
                }, () -> {
                }));

    }


    /**
     * Snaps one mask rectangle to a 16-pixel grid in video pixels and stores it in slot areaIndex;
     * an index outside 0 to 3 is computed but not stored. With _factorX 3.0, _x0 100 scales to
     * 300, aligns down to 288 and comes back as 96. A width of 50 scales to 150, rounds up to 160
     * and comes back as 53.33, so _x1 becomes (int)(96 + 53.33) = 149.
     */
    public void offsetX0(int areaIndex, int _x0, int _y0, int _x1, int _y1) {

        // For a 3M-capable model showing 640 by a fakeHeight of 360, both rows move down 15,
        // except when y0 is 0 and the mask starts at the top edge.
        if (CameraUtils.support3MResolution(modelID) && (videoResolution.width == 640 && videoResolution.fakeHeight == 360) && (_y0 * _factorY != 0))
        {
            _y0 += 15;
            _y1 += 15;
        }

        // Width and height are taken before the start is snapped, so the rounded size is based on
        // the original extent.
        int width = _x1 - _x0;
        int height = _y1 - _y0;

        // align the scaled start position down to a 16-pixel grid
        int _of_x0 = (int) (_x0 * _factorX) / 16 * 16;
        int _of_y0 = (int) (_y0 * _factorY) / 16 * 16;

        _x0 = (int) (_of_x0 / _factorX);
        _y0 = (int) (_of_y0 / _factorY);

        // round the scaled size up to a multiple of 16
        _x1 = (int) (_x0 + ((int) (width * _factorX) + 15) / 16 * 16 / _factorX);

        // A rectangle whose y1 equals mask_max_y keeps y1 unchanged instead of having its height
        // rounded.
        if(_y1 != mask_max_y) {
            _y1 = (int) (_y0 + ((int) (height * _factorY) + 15) / 16 * 16 / _factorY);
        }

        switch (areaIndex) {
            case 0:
                mask_x0[0] = _x0;
                mask_y0[0] = _y0;
                mask_x1[0] = _x1;
                mask_y1[0] = _y1;
                break;
            case 1:
                mask_x0[1] = _x0;
                mask_y0[1] = _y0;
                mask_x1[1] = _x1;
                mask_y1[1] = _y1;
                break;
            case 2:
                mask_x0[2] = _x0;
                mask_y0[2] = _y0;
                mask_x1[2] = _x1;
                mask_y1[2] = _y1;
                break;
            case 3:
                mask_x0[3] = _x0;
                mask_y0[3] = _y0;
                mask_x1[3] = _x1;
                mask_y1[3] = _y1;
                break;
        }

    }

    /**
     * By default the factors map mask space onto the live resolution; a width of 1920 over 640,
     * for example, gives 3.0. For a 5M-capable model whose fakeHeight is below 1944 they become
     * 4.2 and 1944/mask_max_y, about 5.28 for 368. Otherwise a 2M-capable model uses 3.0 and
     * 1080/mask_max_y, about 2.93 for 368.
     */
    public void initParameter() {

        _factorX = (double)videoResolution.width / (double)mask_max_x;
        _factorY = (double)videoResolution.fakeHeight / (double)mask_max_y;

        if (CameraUtils.support5MResolution(modelID) && videoResolution.fakeHeight < 1944)
        {
            _factorX = 4.2;
            _factorY = (double)1944 / (double)mask_max_y;
        } else if(CameraUtils.support2MResolution(modelID)) {
            _factorX = 3.0;
            _factorY = (double)1080 / (double)mask_max_y;
        }

        Log.e(TAG, "_factorX = " + _factorX + " ,  _factorY = " + _factorY);

    }

    /**
     * Sends mask_cnts and the current rectangles with the master credentials. The x arrays go as
     * stored, and the modelID argument, not the field, selects the 5M branch. Replies map to
     * setPrivacyMaskDone or setPrivacyMaskFail like the other set methods.
     */
    public void setPrivacyMaskSettings(String camId, String master_account, String master_password, int modelID) {

        mCompositeDisposable.add(io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {
            Log.e(TAG, "setPrivacyMaskSettings GOGOGO!!!");
            try (DatagramSocket socket = new DatagramSocket()) {

                // This undoes the 48-row shift applied when the masks were read, on copies of the
                // row arrays, so the shared arrays keep their values after the send. The
                // isCurrent5Ming used here is the one stored by the last get.
                int[] send_y0 = mask_y0.clone();
                int[] send_y1 = mask_y1.clone();
                if(CameraUtils.support5MResolution(modelID) ) {

                    if(!isCurrent5Ming) {
                        // A stored y0 of 52 goes out as 100, mirroring the subtraction in
                        // getPrivacyMaskSettings.
                        send_y0[0] += 48;
                        send_y0[1] += 48;
                        send_y0[2] += 48;
                        send_y0[3] += 48;

                        send_y1[0] += 48;
                        send_y1[1] += 48;
                        send_y1[2] += 48;
                        send_y1[3] += 48;
                    }
                }


                // The rectangles are sent in mask coordinates as offsetX0 left them, not in video
                // pixels.
                byte[] data = CameraRequestDataFactory.setPrivacyMaskSettings(camId, master_account, master_password, mask_cnts, mask_x0, send_y0, mask_x1, send_y1);

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);

                socket.send(packet);

                int Max_len = 1024;
                byte[] recv_data = new byte[Max_len];
                socket.setSoTimeout(10000);
                DatagramPacket recv_packet = new DatagramPacket(recv_data, recv_data.length);
                socket.receive(recv_packet);

                CameraFailReasonParseData tlv = new CameraFailReasonParseData(recv_data);

                emitter.onNext(tlv);

            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(reason -> {

                    if (reason.responseCode == 0) {

                        Log.e(TAG, "setPrivacyMaskSettings Scuess !!!");

                        setPrivacyMaskDone.call();
                    } else {
                        setPrivacyMaskFail.setValue(reason);
                    }
                }, throwable -> {
                    setPrivacyMaskFail.call();
                }, () -> {
                }));
    }

    /**
     * Must be called before a privacy-mask reply is handled. The object is kept by reference, so
     * later changes to its fields affect the next scaling.
     */
    public void setLiveResolution(VideoResolution videoResolution) {
        this.videoResolution = videoResolution;
    }

}
