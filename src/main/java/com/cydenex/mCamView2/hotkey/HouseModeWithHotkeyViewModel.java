/*
 * Drives the house mode selector and the hotkey list for the one camera that is marked as selected
 * in Realm. The constructor takes a CameraData snapshot (`cd`) of that camera, clears any hotkey
 * selection and opens a UDP socket. Each gateway request is built from the camera ID, account and
 * password in `cd` and sent through GSScSenderObservable on port 6037, off the main thread, with a
 * 20 second timeout. Replies are parsed into TLVs and handled on the main thread, which writes to
 * `mRealm` and fires SingleLiveEvents for the views. To sync the list, `hotkeyList` is cleared,
 * each returned hotkey is merged by `addHotKeyToRealm(byte[])`, and on completion
 * `checkNotExistHotkey` deletes local hotkeys whose IDs were not returned.
 * `initHotkeysForRecycleView` must run before `getHotkeys`, `moveHotkeyList` or
 * `updateHotkeyOrder`, because those use the list it loads.
 */
package com.cydenex.mCamView2.hotkey;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.HouseModeApi.HouseModeRequestDataFactory;
import com.cydenex.hotkeyApi.HotKeyRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.RealmUtils;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.PageSetting;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class HouseModeWithHotkeyViewModel extends AndroidViewModel {
    private final String TAG = "HotkeyViewModel";

    /**
     * Result of a house mode change (`changeHouseModeStatus`) or a hotkey deletion
     * (`deleteHotkeyStatus`).
     */
    public enum STATE {
        SUCCESS,
        FAIL
    }

    /**
     * Result values posted to `addHotkeyStatus`. SUCCESS comes from a created hotkey,
     * REGET_SUCCESS from a finished `reGetHotkeyData`, SAMESCENE and SAMEHOTKEY from the name
     * checks or a duplicate ID, and FAIL from a create or re-get error.
     */
    public enum ADDSTATE {
        SUCCESS,
        REGET_SUCCESS,
        SAMESCENE,
        SAMEHOTKEY,
        FAIL
    }

    /**
     * Set to true when a house mode request starts; set back to false on the first reply with a
     * result code, on an error, or on completion.
     */
    public ObservableBoolean isHouseModeLoading = new ObservableBoolean(false);

    /**
     * Last confirmed house mode. The constructor loads it from `cd.houseModeType`, and later it
     * changes only on a success result code or through `changeHouseModeStatus(int)`.
     */
    private HouseMode currentHouseMode = HouseMode.NORMAL;

    public ObservableBoolean isEditMode = new ObservableBoolean(false);

    /**
     * Carries the mode being requested, sent before the request goes out.
     */
    private SingleLiveEvent<HouseMode> houseModeAnimationStartEvent = new SingleLiveEvent<>();

    /**
     * Carries the mode that is current once a request ends: the new mode after success, the
     * unchanged old mode after a failure or error.
     */
    private SingleLiveEvent<HouseMode> houseModeAnimationStopEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<CameraFailReasonParseData> controlHouseModeFailEvent = new SingleLiveEvent<>();

    private SingleLiveEvent<HotkeyInfo> actionHotkeyEvent = new SingleLiveEvent<>();

    /**
     * Fired when `initHotkeyData` ends, whether it succeeded or failed.
     */
    public SingleLiveEvent<Void> getHotkeyFinish = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> addHotkeyEvent = new SingleLiveEvent<>();

    private SingleLiveEvent<HotkeyInfo> editHotkeyEvent = new SingleLiveEvent<>();

    private SingleLiveEvent<HotkeyInfo> editHotkeyDetailEvent = new SingleLiveEvent<>();

    /**
     * Carries a newly created hotkey, only after `addHotkeyStatus` became SUCCESS.
     */
    private SingleLiveEvent<HotkeyInfo> addHotkeyFinishThenEditEvent = new SingleLiveEvent<>();

    private SingleLiveEvent<HotkeyInfo> deleteHotkeyEvent = new SingleLiveEvent<>();

    private SingleLiveEvent<HotkeyInfo> renameHotkeyEvent = new SingleLiveEvent<>();

    private SingleLiveEvent<STATE> changeHouseModeStatus = new SingleLiveEvent<>();

    /**
     * Shared by create, re-get and both name checks, so an observer sees the latest result from
     * any of them.
     */
    public SingleLiveEvent<ADDSTATE> addHotkeyStatus = new SingleLiveEvent<>();

    /**
     * Fired by every `enableEditMode` toggle and by a completed `editHotkey` request.
     */
    public SingleLiveEvent<Void> editHotkeyFinish = new SingleLiveEvent<>();

    public SingleLiveEvent<STATE> deleteHotkeyStatus = new SingleLiveEvent<>();

    /**
     * Shared by every request; stays null if it cannot be created, and `reGetHotkeyData` replaces
     * it.
     */
    private DatagramSocket socket;

    /**
     * Opened in the constructor and closed in `onCleared`. Realm instances are bound to the thread
     * that opened them, so each network subscriber that touches it first moves to the main thread
     * with observeOn.
     */
    private Realm mRealm;

    private Context mContext;

    /**
     * Snapshot taken once in the constructor. Only `houseModeType` is written back later, by
     * `updateHouseMode`.
     */
    private CameraData cd;

    /**
     * IDs returned by the current full fetch. It is cleared when a fetch starts and read by
     * `checkNotExistHotkey` to decide which local hotkeys to delete.
     */
    private ArrayList<Integer> hotkeyList = new ArrayList<>();

    /**
     * Colour strings from resources; `getRandomColor` parses one at random with Color.parseColor.
     */
    private String[] defaultColorArray;

    /**
     * Live managed list of the selected camera's hotkeys; null until `initHotkeysForRecycleView`
     * runs.
     */
    RealmList<HotkeyInfo> hotkeyInfoListForAdapter;

    public SingleLiveEvent<Void> onChangePositionEvent = new SingleLiveEvent<>();

    public HouseModeWithHotkeyViewModel(
            @NonNull Application application
    ) {
        super(application);
        mContext = application.getApplicationContext();

        mRealm = Realm.getDefaultInstance();
        // Removes every SelectedHotkeyInfo row, so each new instance starts with no hotkey
        // selected.
        mRealm.executeTransaction(realm -> mRealm.delete(SelectedHotkeyInfo.class));
        // Throws a RuntimeException unless exactly one SelectCameraInfo row exists.
        cd = getCurrentCameraDataFromRealm();
        defaultColorArray = mContext.getResources().getStringArray(R.array.hotkey_default_color);

        try {
            socket = new DatagramSocket();
        } catch (SocketException socketException) {
            // On failure `socket` stays null, and `onCleared` skips closing it.
            Log.e(TAG, "init socket fail");
        }
        currentHouseMode = convertHouseModeToValue(cd.houseModeType);
        // Posting the stored mode as a stop event gives the view its starting selection without a
        // request.
        houseModeAnimationStopEvent.setValue(currentHouseMode);
    }

    /**
     * Sets the mode from a raw value without a request or a Realm write; values other than 1, 2
     * and 4 become NORMAL.
     */
    public void changeHouseModeStatus(int houseModeValue) {
        currentHouseMode = convertHouseModeToValue(houseModeValue);
    }

    @Override
    protected void onCleared() {
        // Realm and the socket are released before the superclass clean-up runs.
        mRealm.close();
        if (socket != null) {
            socket.close();
        }
        super.onCleared();
    }

    public HouseMode getCurrentHouseMode() {
        return currentHouseMode;
    }

    public int getCurrentHouseModeValue(){
        // For example, SLEEP gives 2.
        return getHouseModeValue(currentHouseMode);
    }

    public RealmResults<HotkeyInfo> getTotalHotkey() {
        // Returns a live query result that follows later Realm changes; it assumes a selected
        // camera exists.
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$hotkeyList().where().findAll();
    }

    public SingleLiveEvent<HouseMode> getHouseModeAnimationStartEvent() {
        return houseModeAnimationStartEvent;
    }

    public SingleLiveEvent<HouseMode> getHouseModeAnimationStopEvent() {
        return houseModeAnimationStopEvent;
    }

    public SingleLiveEvent<Void> getAddHotkeyEvent() {
        return addHotkeyEvent;
    }

    public SingleLiveEvent<HotkeyInfo> getEditHotkeyEvent() {
        return editHotkeyEvent;
    }

    public SingleLiveEvent<HotkeyInfo> getDeleteHotkeyEvent() {
        return deleteHotkeyEvent;
    }

    public SingleLiveEvent<HotkeyInfo> getRenameHotkeyEvent() {
        return renameHotkeyEvent;
    }

    public SingleLiveEvent<HotkeyInfo> getEditHotkeyDetailEvent() {
        return editHotkeyDetailEvent;
    }

    public SingleLiveEvent<HotkeyInfo> getAddHotkeyFinishThenEditEvent() {
        return addHotkeyFinishThenEditEvent;
    }

    public SingleLiveEvent<HotkeyInfo> getActionHotkeyEvent() {
        return actionHotkeyEvent;
    }

    public SingleLiveEvent<STATE> getChangeHouseModeStatus() {
        return changeHouseModeStatus;
    }

    /**
     * Returns -1 when there is no selected camera or it has no camera info.
     */
    public int getCurrentAuthority() {

        SelectCameraInfo selectCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
        if (selectCameraInfo != null && selectCameraInfo.getCameraInfo() != null) {
            return selectCameraInfo.getCameraInfo().getCurrentAuthority();
        } else {
            return -1;
        }
    }

    // 一般Home, Away, Sleep → 依user選擇各自發送
    public void changeHouseMode(HouseMode newHouseMode) {

        // Asking for the mode already shown does nothing: no loading flag, no events, no request.
        if (currentHouseMode == newHouseMode) return;

        isHouseModeLoading.set(true);
        houseModeAnimationStartEvent.setValue(newHouseMode);

        // The reply is parsed as a GSScMessage, and only TLVs of type 0x0009 pass; the first byte
        // of each is a result code, and 0 means success. If no reply comes within 20 seconds, the
        // timeout sends the chain to the error handler.
        GSScSenderObservable.create(
                socket,
                6037,
                HouseModeRequestDataFactory.setHouseMode(
                        cd.camId,
                        cd.save_account,
                        cd.save_password,
                        getHouseModeValue(newHouseMode)))
                .subscribeOn(Schedulers.io())
                .timeout(20L, TimeUnit.SECONDS)
                .map(bytes -> new GSScMessage((byte[]) bytes))
                .flatMap(message -> Observable.fromIterable(message.getTlvs()))
                .filter(tlv -> tlv.getType() == 0x0009)
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(
                        allTlv -> {
                            ByteBuffer byteBuffer = ByteBuffer.wrap(allTlv.getBuffer());

                            // An empty TLV is ignored, and the completion handler later clears the
                            // loading flag.
                            if (byteBuffer.hasRemaining()) {
                                byte res = byteBuffer.get();
                                if (res == 0) {

                                    // The mode changes only on result code 0; any other code keeps
                                    // the old mode.
                                    currentHouseMode = newHouseMode;
                                    changeHouseModeStatus.setValue(STATE.SUCCESS);
                                    Log.d(TAG, "changeHouseMode success.");

                                } else {
                                    Log.e(TAG, "changeHouseMode fail.");
                                    changeHouseModeStatus.setValue(STATE.FAIL);
                                }

                                isHouseModeLoading.set(false);
                                houseModeAnimationStopEvent.setValue(currentHouseMode);

                                // Writes `currentHouseMode` to `cd` and Realm; after a failure
                                // this rewrites the unchanged old mode.
                                updateHouseMode(currentHouseMode);
                            }
                        },

                        error -> {
                            // Timeout or socket errors leave `currentHouseMode` as it was, so the
                            // stop event returns the view to the old mode.
                            Log.e(TAG, "changeHouseMode: fail");
                            isHouseModeLoading.set(false);
                            houseModeAnimationStopEvent.setValue(currentHouseMode);
                            changeHouseModeStatus.setValue(STATE.FAIL);
                        },

                        () -> {
                            // Clears the loading flag even when no 0x0009 TLV arrived.
                            isHouseModeLoading.set(false);
                            Log.d(TAG, "changeHouseMode: onConplete");
                        }
                );
    }

    private void sendHouseModeRequest(HouseMode newHouseMode, ObservableEmitter emitter) throws Exception {

        try {

            DatagramSocket socket = new DatagramSocket();
            socket.setSoTimeout(19 * 1000);

            byte[] sendData = HouseModeRequestDataFactory.setHouseMode(cd.camId, cd.save_account, cd.save_password, getHouseModeValue(newHouseMode));
            DatagramPacket sendKeyPacket = new DatagramPacket(sendData, sendData.length,
                    InetAddress.getLocalHost(), 6037);
            socket.send(sendKeyPacket);

            byte[] resData = new byte[1024];
            DatagramPacket resPkt = new DatagramPacket(resData, resData.length);
            socket.receive(resPkt);

            emitter.onNext(resData);
            socket.close();

        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            emitter.onComplete();
        }
    }

    private void handleHouseModeResponse(HouseMode newHouseMode, Object object) throws Exception {

        CameraFailReasonParseData parseData = new CameraFailReasonParseData((byte[]) object);

        if (parseData.responseCode == 0) {

            // success
            currentHouseMode = newHouseMode;
            changeHouseModeStatus.setValue(STATE.SUCCESS);

        } else {

            if (parseData.hasFailCode) {

                if (parseData.failReason == 20) {

                    // fail reason 20: mode is still applied, the fail data is reported
                    currentHouseMode = newHouseMode;
                    changeHouseModeStatus.setValue(STATE.SUCCESS);
                    controlHouseModeFailEvent.setValue(parseData);

                } else {

                    // fail
                    changeHouseModeStatus.setValue(STATE.FAIL);
                }

            } else {

                // fail
                changeHouseModeStatus.setValue(STATE.FAIL);
            }
        }

        isHouseModeLoading.set(false);
        houseModeAnimationStopEvent.setValue(currentHouseMode);

        updateHouseMode(currentHouseMode);
    }

    private void handleHouseModeError(Throwable throwable) throws Exception {

        Log.e(TAG, "changeHouseMode: fail");
        isHouseModeLoading.set(false);
        houseModeAnimationStopEvent.setValue(currentHouseMode);
        changeHouseModeStatus.setValue(STATE.FAIL);
    }

    private void handleHouseModeComplete() throws Exception {

        isHouseModeLoading.set(false);
        Log.d(TAG, "changeHouseMode: onConplete");
    }

    private void updateHouseMode(HouseMode newHouseMode) {

        // Keeps the `cd` snapshot in step with the Realm camera info, so later reads agree.
        cd.houseModeType = getHouseModeValue(newHouseMode);

        mRealm.executeTransaction(realm -> realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().setHouseModeType(getHouseModeValue(newHouseMode)));
    }

    // 在Realm的push_event中標記HouseMode更新 (bit 0x100)
    public void updateHouseModePushEvent() {
        // The OR leaves all other push_event bits untouched, and repeated calls have no further
        // effect. The size checks throw inside the transaction, which Realm cancels before
        // rethrowing.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                RealmResults result = mRealm.where(SelectCameraInfo.class).findAll();
                if (result.isEmpty()) {
                    throw new RuntimeException("SelectedCameraInfo size = 0");
                } else if (result.size() > 1) {
                    throw new RuntimeException("SelectedCameraInfo size > 1");
                }

                SelectCameraInfo cameraInfo = (SelectCameraInfo) result.first();
                cameraInfo.getCameraInfo().setPush_event(cameraInfo.getCameraInfo().getPush_event() | 0x100);
            }
        });
    }

    /**
     * HOME is 1, SLEEP is 2, AWAY is 4, and NORMAL is 0. `convertHouseModeToValue` maps these
     * values back, so each mode round-trips unchanged.
     */
    public int getHouseModeValue(HouseMode houseMode) {
        switch (houseMode) {
            case HOME:
                return 1;
            case AWAY:
                return 4;
            case SLEEP:
                return 2;
            case NORMAL:
            default:
                return 0;
        }
    }

    public HouseMode convertHouseModeToValue(int houseMode) {
        // Any other value, such as 3 or -1, becomes NORMAL.
        if (houseMode == 1) return HouseMode.HOME;
        else if (houseMode == 4) return HouseMode.AWAY;
        else if (houseMode == 2) return HouseMode.SLEEP;
        else return HouseMode.NORMAL;
    }

    /**
     * Each call flips edit mode, and `editHotkeyFinish` fires in both directions.
     */
    public void enableEditMode() {
        if (isEditMode.get()) {
            isEditMode.set(false);
        } else {
            isEditMode.set(true);
        }
        editHotkeyFinish.call();
    }

    /**
     * The gateway answers with TLVs of type 0x00F9. Each is parsed as a version-two nested TLV
     * array, and only the inner 0x00E2 entries are kept. Each one is decoded into a new HotkeyInfo
     * and stored with the colour the user chose. If the reply has no such entry, neither SUCCESS
     * nor FAIL is posted.
     */
    public void createHotkey(String hotkeyName, int backgroundColor) {

        GSScSenderObservable.create(
                socket,
                6037,
                HotKeyRequestDataFactory.addHotKey(cd.camId, cd.save_account, cd.save_password, hotkeyName))
                .subscribeOn(Schedulers.io())
                .timeout(20L, TimeUnit.SECONDS)
                .map(bytes -> new GSScMessage((byte[]) bytes))
                .flatMap(message -> Observable.fromIterable(message.getTlvs()))
                .filter(tlv -> tlv.getType() == 0x00F9)
                .map(tlv -> new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO))
                .flatMap(tlvArray -> Observable.fromIterable(tlvArray))
                .filter(tlv -> tlv.getType() == 0x00E2)
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(
                        allTlv -> {
                            addHotKeyToRealm(allTlv.getBuffer(), backgroundColor);
                        },

                        error -> {
                            addHotkeyStatus.setValue(ADDSTATE.FAIL);
                            Log.e(TAG, error.toString());
                        },

                        () -> {
                            Log.d(TAG, "onSccuess");
                        }
                );
    }

    /**
     * The local name and colour change only after the gateway returns result code 0. A non-zero
     * code is only logged, and `editHotkeyFinish` fires on completion but not on error.
     */
    public void editHotkey(int hotkeyID, String hotkeyName, int backgroundColor) {

        GSScSenderObservable.create(
                socket,
                6037,
                HotKeyRequestDataFactory.editHotKeyName(cd.camId, cd.save_account, cd.save_password, hotkeyID, hotkeyName))
                .subscribeOn(Schedulers.io())
                .timeout(20L, TimeUnit.SECONDS)
                .map(bytes -> new GSScMessage((byte[]) bytes))
                .flatMap(message -> Observable.fromIterable(message.getTlvs()))
                .filter(tlv -> tlv.getType() == 0x0009)
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(
                        allTlv -> {
                            ByteBuffer byteBuffer = ByteBuffer.wrap(allTlv.getBuffer());

                            if (byteBuffer.hasRemaining()) {
                                byte res = byteBuffer.get();
                                if (res == 0) {
                                    editHotkeyName(hotkeyID, hotkeyName, backgroundColor);
                                    Log.d(TAG, "Edit HotKey Name success.");

                                } else {
                                    Log.e(TAG, "Edit HotKey Name fail.");
                                }
                            }
                        },

                        error -> {
                            Log.e(TAG, error.toString());
                        },

                        () -> {
                            editHotkeyFinish.call();
                            Log.d(TAG, "onSccuess");
                        }
                );
    }

    private void editHotkeyName(int hotkeyID, String hotkeyName, int backgroundColor) {

        mRealm.executeTransaction(realm -> {
            // Finds the hotkey by ID within the selected camera's list. `results.first()` throws
            // when no hotkey has that ID, which cancels the transaction.
            RealmResults<HotkeyInfo> results = realm.where(SelectCameraInfo.class)
                    .findFirst()
                    .getCameraInfo()
                    .realmGet$hotkeyList()
                    .where()
                    .equalTo("hotkeyID", hotkeyID)
                    .findAll();

            RealmUtils.checkSingleResult(results,"[HouseModeWithHotkeyViewModel] editHotkey: Result > 1 by hotkey id " + hotkeyID);

            HotkeyInfo hotkeyInfo = results.first();
            hotkeyInfo.setHotkeyName(hotkeyName);
            hotkeyInfo.setBackgroundColor(backgroundColor);
        });
    }

    /**
     * The Realm row is removed only after the gateway confirms with result code 0; a non-zero code
     * or an error posts FAIL and leaves the local list unchanged.
     */
    public void deleteHotKeyItem(int itemId) {

        GSScSenderObservable.create(
                socket,
                6037,
                HotKeyRequestDataFactory.removeHotKey(cd.camId, cd.save_account, cd.save_password, itemId))
                .subscribeOn(Schedulers.io())
                .timeout(20L, TimeUnit.SECONDS)
                .map(bytes -> new GSScMessage((byte[]) bytes))
                .flatMap(message -> Observable.fromIterable(message.getTlvs()))
                .filter(tlv -> tlv.getType() == 0x0009)
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(
                        allTlv -> {
                            ByteBuffer bb = ByteBuffer.wrap(allTlv.getBuffer());
                            if (bb.hasRemaining()) {
                                byte result = bb.get();
                                if (result == 0) {

                                    mRealm.executeTransaction(realm -> {
                                        RealmResults<HotkeyInfo> results = realm.where(SelectCameraInfo.class)
                                                .findFirst()
                                                .getCameraInfo()
                                                .realmGet$hotkeyList()
                                                .where()
                                                .equalTo("hotkeyID", itemId)
                                                .findAll();

                                        RealmUtils.checkSingleResult(results,"[HouseModeWithHotkeyViewModel] deleteHotKeyItem: Result > 1 by hotkey id " + itemId);

                                        // 使用 deleteFromRealm() 方法刪除 RealmObject 會自動將這個 RealmObject 從 RealmResults 中移除，再將這個 RealmResults 重新刷新一次
                                        results.first().deleteFromRealm();

                                        // Posted from inside the transaction, right after the row
                                        // is deleted.
                                        deleteHotkeyStatus.setValue(STATE.SUCCESS);
                                    });

                                    Log.d(TAG, "remove hotkey success.");
                                } else {
                                    deleteHotkeyStatus.setValue(STATE.FAIL);
                                    Log.e(TAG, "remove hotkey fail.");
                                }
                            }
                        },

                        error -> {
                            deleteHotkeyStatus.setValue(STATE.FAIL);
                            Log.e(TAG, error.toString());
                        },

                        () -> {
                            Log.d(TAG, "onSccuess");
                        }
                );
    }

    /**
     * Replies are ignored, and nothing reaches Realm or the view, so these chains stay on the io
     * scheduler.
     */
    public void actionHotkey(HotkeyInfo hotkeyInfo) {

        int itemId = hotkeyInfo.getHotkeyID();

        // When the sequencer is supported, an `added_function` of 0 starts the hotkey and any
        // other value stops it. Without sequencer support the start request is always sent.
        if (CameraUtils.isSupportHotkeySequencer(cd.function_bits)) {
            if (hotkeyInfo.getAdded_function() == 0) {//start action

                GSScSenderObservable.create(
                        socket,
                        6037,
                        HotKeyRequestDataFactory.actionHotKey(cd.camId, cd.save_account, cd.save_password, itemId),
                        false
                )
                        .subscribeOn(Schedulers.io())
                        .timeout(20L, TimeUnit.SECONDS)

                        .subscribe(
                                allTlv -> {

                                },

                                error -> {
                                    Log.e(TAG, error.toString());
                                },

                                () -> {
                                    Log.d(TAG, "action onSccuess");
                                }

                        );

            } else {//stop action

                GSScSenderObservable.create(
                        socket,
                        6037,
                        HotKeyRequestDataFactory.stopDoingHotKey(cd.camId, cd.save_account, cd.save_password, itemId),
                        false
                )
                        .subscribeOn(Schedulers.io())
                        .timeout(20L, TimeUnit.SECONDS)

                        .subscribe(
                                allTlv -> {

                                },

                                error -> {
                                    Log.e(TAG, error.toString());
                                },

                                () -> {
                                    Log.d(TAG, "action onSccuess");
                                }

                        );
            }
        } else {

            GSScSenderObservable.create(
                    socket,
                    6037,
                    HotKeyRequestDataFactory.actionHotKey(cd.camId, cd.save_account, cd.save_password, itemId),
                    false
            )
                    .subscribeOn(Schedulers.io())
                    .timeout(20L, TimeUnit.SECONDS)

                    .subscribe(
                            allTlv -> {

                            },

                            error -> {
                                Log.e(TAG, error.toString());
                            },

                            () -> {
                                Log.d(TAG, "action onSccuess");
                            }
                    );
        }
    }

    /**
     * Picks a colour from the resource palette when it is loaded; otherwise it returns an opaque
     * colour with random red, green and blue values from 0 to 255.
     */
    public int getRandomColor() {
        Random random = new Random();
        if (defaultColorArray == null) {
            return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
        } else {
            return Color.parseColor(defaultColorArray[random.nextInt(defaultColorArray.length)]);
        }
    }

    public void addHotKeyItem() {
        // Only asks the view to start the add flow; `createHotkey` does the network work.
        addHotkeyEvent.call();
    }

    public void doActionHotkeyEvent(HotkeyInfo hotkeyInfo) {
        // The event fires right after the request is sent, without waiting for the gateway's
        // reply.
        actionHotkey(hotkeyInfo);
        actionHotkeyEvent.setValue(hotkeyInfo);
    }
    private void changeHotkeyStatus(HotkeyInfo hotkeyInfo) {
        mRealm.executeTransaction(realm -> {
            if ((hotkeyInfo.getAdded_function() & 1) == 1) { //end
                hotkeyInfo.setAdded_function((byte) (hotkeyInfo.getAdded_function() & 0xFE));
            } else if ((hotkeyInfo.getAdded_function() & 1) == 0) {
                hotkeyInfo.setAdded_function((byte) (hotkeyInfo.getAdded_function() | 1));
            }
        });
    }

    /**
     * These methods pass the hotkey on to the view through their events and change no data.
     */
    public void doRenameHotkey(HotkeyInfo hotkeyInfo) {
        renameHotkeyEvent.setValue(hotkeyInfo);
    }

    public void doEditHotkeyEvent(HotkeyInfo hotkeyInfo) {
        editHotkeyEvent.setValue(hotkeyInfo);
    }

    public void editHotkeyDetail(HotkeyInfo hotkeyInfo) {
        editHotkeyDetailEvent.setValue(hotkeyInfo);
    }
    public void deleteHotkey(HotkeyInfo hotkeyInfo) {
        deleteHotkeyEvent.setValue(hotkeyInfo);
    }

    public void initHotkeysForRecycleView() {
        // Keeps the managed RealmList itself rather than a copy, so additions, deletions and moves
        // show up without a new query.
        hotkeyInfoListForAdapter = mRealm.where(SelectCameraInfo.class)
                .findFirst()
                .getCameraInfo()
                .realmGet$hotkeyList();
    }

    /**
     * The favourite hotkeys are kept on the phone only, as the IDs of this gateway's hotkeys in
     * the shared preferences, in the order they were chosen. IDs of hotkeys deleted since are
     * skipped.
     */
    public List<HotkeyInfo> getFavouritesHotkeys() {
        // Works from the comma-separated IDs saved under this camera's ID. Each ID is compared as
        // a string against every hotkey, so the result keeps the saved order. An ID saved twice
        // appears twice.
        List<HotkeyInfo> favourites = new ArrayList<>();
        String saved = favouritePreferences().getString(cd.camId, "");
        for (String id : saved.split(",")) {
            // Empty entries are skipped.
            if (id.isEmpty()) continue;
            for (HotkeyInfo hotkeyInfo : getTotalHotkey()) {
                if (String.valueOf(hotkeyInfo.getHotkeyID()).equals(id)) {
                    favourites.add(hotkeyInfo);
                }
            }
        }
        return favourites;
    }

    public void editFavourites(List<HotkeyInfo> favourites) {
        // Builds the stored string from the list order, replacing the previous one; for example
        // hotkeys 5 and 3 give "5,3". An empty list stores an empty string.
        StringBuilder ids = new StringBuilder();
        for (HotkeyInfo hotkeyInfo : favourites) {
            if (ids.length() > 0) ids.append(',');
            ids.append(hotkeyInfo.getHotkeyID());
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        favouritePreferences().edit().putString(cd.camId, ids.toString()).apply();
    }

    private SharedPreferences favouritePreferences() {
        // One private preferences file holds the favourites of every camera, keyed by camera ID.
        return mContext.getSharedPreferences("favourite_hotkeys", Context.MODE_PRIVATE);
    }

    public RealmList<HotkeyInfo> getHotkeys() {
        return hotkeyInfoListForAdapter;
    }

    public void moveHotkeyList(int fromPosition, int toPosition) {
        // Remove-then-insert on the managed list inside one transaction. For example, moving from
        // 0 to 2 in [A,B,C,D] removes A to give [B,C,D], then inserts it at index 2, giving
        // [B,C,A,D]. The `order` field is not changed here; `updateHotkeyOrder` writes it.
        mRealm.executeTransaction(realm -> {
            HotkeyInfo item = hotkeyInfoListForAdapter.remove(fromPosition);
            hotkeyInfoListForAdapter.add(toPosition, item);
        });
        onChangePositionEvent.call();
    }

    public CameraData getCurrentCameraDataFromRealm() {

        // Throws unless exactly one SelectCameraInfo row exists, then converts that row's camera
        // info into a CameraData.
        RealmResults result = mRealm.where(SelectCameraInfo.class).findAll();
        if (result.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size = 0");
        } else if (result.size() > 1) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }
        return CameraInfoConverter.convertToCameraData(((SelectCameraInfo) result.first()).getCameraInfo());
    }

    /**
     * True when the gateway has user management and the current user may only run hotkeys: no
     * admin or setting authority. Such users cannot open a hotkey's details.
     */
    public boolean checkSupportManagementOnlyControl() {
        // The exact negation of `checkSupportManagementAndCanSet`, so it throws in the same cases.
        return !checkSupportManagementAndCanSet();
    }

    public boolean checkSupportManagementAndCanSet() {

        RealmResults result = mRealm.where(SelectCameraInfo.class).findAll();
        if (result.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size = 0");
        } else if (result.size() > 1) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = (SelectCameraInfo) result.first();
        int authority = selectCameraInfo.getCameraInfo().getCurrentAuthority();

        // True when the gateway lacks user management, or when the current authority includes
        // admin or setting rights.
        if (!CameraUtils.isSupportUserManagement(selectCameraInfo.getCameraInfo().getFunction_bits())
                || AuthorityUtils.hasAdminAuthority(authority)
                || AuthorityUtils.hasSettingAuthority(authority)) {
            return true;
        } else {
            return false;
        }
    }

    public int getTotalHotkeyAndSceneNum() {
        // Counts hotkeys and scenes together for the selected camera.
        RealmResults<HotkeyInfo> hotkeyInfos = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$hotkeyList().where().findAll();
        RealmResults sceneInfos = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList().where().findAll();

        return hotkeyInfos.size() + sceneInfos.size();
    }

    public void selectHotkeyInfo(int hotkeyId) {
        mRealm.executeTransaction(realm -> {
            RealmResults<HotkeyInfo> results = realm.where(SelectCameraInfo.class)
                    .findFirst()
                    .getCameraInfo()
                    .realmGet$hotkeyList()
                    .where()
                    .equalTo("hotkeyID", hotkeyId)
                    .findAll();

            RealmUtils.checkSingleResult(results,"[HouseModeWithHotkeyViewModel] selectHotkeyInfo: Result > 1 by hotkey id " + hotkeyId);

            // A new selection row is added each time, and existing rows are left.
            // `deSelectHotkeyInfo` and the constructor remove all of them.
            SelectedHotkeyInfo selectedHotkeyInfo = mRealm.createObject(SelectedHotkeyInfo.class);
            HotkeyInfo hotkeyInfo = results.first();
            selectedHotkeyInfo.setSelectedHotkeyInfo(hotkeyInfo);
        });
    }

    public void deSelectHotkeyInfo() {
        mRealm.executeTransaction(realm -> mRealm.delete(SelectedHotkeyInfo.class));
    }

    public void setSceneThenPageSouse2Hotkey(boolean fromHotkey) {

        // Sets the page source on the single PageSetting row, creating the row first when none
        // exists.
        mRealm.executeTransaction(realm -> {
            // A fresh app has no row until a page makes one (the phone's Scene tab does): make it here.
            if (mRealm.where(PageSetting.class).findFirst() == null) realm.createObject(PageSetting.class);
            RealmResults oldResult = mRealm.where(PageSetting.class).findAll();

            if (oldResult.isEmpty()) {
                throw new RuntimeException(" setSceneThenPageSouse PageSetting size = 0");
            } else if (oldResult.size() > 1) {
                throw new RuntimeException(" setSceneThenPageSouse PageSetting size > 1");
            }
            if (fromHotkey) {
                ((PageSetting) oldResult.first()).setSceneThenPageSouse(PageSetting.SceneThenPageSource.FROM_HOTKEY);
            } else {
                ((PageSetting) oldResult.first()).setSceneThenPageSouse(PageSetting.SceneThenPageSource.FROM_SCENE);
            }
        });
    }

    public void updateHotkeyOrder() {

        mRealm.executeTransaction(realm -> {

            // Writes each hotkey's list index as its order; after the move example above, B gets
            // 0, C 1, A 2 and D 3.
            for (int i = 0; i < hotkeyInfoListForAdapter.size(); i++) {
                hotkeyInfoListForAdapter.get(i).setOrder(i);
            }
        });
    }

    /**
     * Merges one hotkey from a full fetch. An existing ID is updated field by field, so its
     * background colour and order stay; a new ID is added to the end with a random colour. In both
     * cases the ID goes into `hotkeyList`, so the pruning after the fetch keeps it.
     */
    private void addHotKeyToRealm(byte[] bytes) {

        mRealm.executeTransaction(realm -> {
            HotkeyInfo hotkeyInfo = new HotkeyInfo(bytes);
            RealmResults<HotkeyInfo> results = realm.where(SelectCameraInfo.class)
                    .findFirst()
                    .getCameraInfo()
                    .realmGet$hotkeyList()
                    .where()
                    .equalTo("hotkeyID", hotkeyInfo.getHotkeyID())
                    .findAll();

            if (results.size() > 0) {

                HotkeyInfo oldHotkeyInfo = results.first();

                oldHotkeyInfo.setHotkeyName(hotkeyInfo.getHotkeyName());
                oldHotkeyInfo.setAction_count(hotkeyInfo.getAction_count());
                oldHotkeyInfo.setDisabled(hotkeyInfo.getDisabled());
                oldHotkeyInfo.setAdded_function(hotkeyInfo.getAdded_function());
                // Deletes the old action objects themselves, not only their links, before the
                // newly decoded actions are copied into Realm.
                oldHotkeyInfo.realmGet$actionList().deleteAllFromRealm();
                oldHotkeyInfo.realmGet$actionList().clear();
                oldHotkeyInfo.realmGet$actionList().addAll(hotkeyInfo.realmGet$actionList());

                oldHotkeyInfo.setEnd_time(hotkeyInfo.getEnd_time());
                oldHotkeyInfo.setStart_time(hotkeyInfo.getStart_time());
                oldHotkeyInfo.setHouseMode(hotkeyInfo.getHouseMode());

                oldHotkeyInfo.setReserved(hotkeyInfo.getReserved());
                oldHotkeyInfo.setEvent_count(hotkeyInfo.getEvent_count());
                oldHotkeyInfo.setSchedule_method(hotkeyInfo.getSchedule_method());
                oldHotkeyInfo.setTime_weekday_flag(hotkeyInfo.getTime_weekday_flag());
                oldHotkeyInfo.setTriggerStatus(hotkeyInfo.getTriggerStatus());

                hotkeyList.add(oldHotkeyInfo.getHotkeyID());

            } else {

                hotkeyInfo.setBackgroundColor(getRandomColor());
                realm.where(SelectCameraInfo.class)
                        .findFirst()
                        .getCameraInfo()
                        .realmGet$hotkeyList()
                        .add(hotkeyInfo);

                hotkeyList.add(hotkeyInfo.getHotkeyID());
            }
        });
    }

    /**
     * Deletes every local hotkey whose ID was not returned by the fetch. When the fetch returned
     * no hotkeys, this deletes them all.
     */
    private void checkNotExistHotkey() {

        mRealm.executeTransaction(realm -> {
            RealmList<HotkeyInfo> hotkeyInfoList = realm.where(SelectCameraInfo.class)
                    .findFirst()
                    .getCameraInfo()
                    .realmGet$hotkeyList();

            // Iterates over a copy, because deleteFromRealm also removes the row from the live
            // list being looped over.
            for (HotkeyInfo info : new ArrayList<>(hotkeyInfoList)) {
                boolean isFind = false;
                for (Integer id : hotkeyList) {
                    if (id == info.getHotkeyID()) {
                        isFind = true;
                        break;
                    }
                }

                if (!isFind) {
                    info.deleteFromRealm();
                }
            }
        });
    }

    /**
     * Checks scene names first, then hotkey names, with an exact match. A clash posts SAMESCENE or
     * SAMEHOTKEY and returns true; no clash posts nothing and returns false.
     */
    public boolean checkSceneHotkeyName(String newName) {

        if (mRealm.where(SelectCameraInfo.class)
                .findFirst()
                .getCameraInfo()
                .realmGet$sceneInfoList()
                .where()
                .equalTo("sceneName", newName)
                .findAll()
                .size() > 0) {
            addHotkeyStatus.setValue(ADDSTATE.SAMESCENE);

            return true;

        } else if (mRealm.where(SelectCameraInfo.class)
                .findFirst()
                .getCameraInfo()
                .realmGet$hotkeyList()
                .where()
                .equalTo("hotkeyName", newName)
                .findAll()
                .size() > 0) {
            addHotkeyStatus.setValue(ADDSTATE.SAMEHOTKEY);

            return true;
        }

        return false;
    }

    public boolean checkSceneHotkeyNameForEdit(String oldName, String newName) {

        // Any scene with the new name is a clash, even when it equals the old name.
        if (mRealm.where(SelectCameraInfo.class)
                .findFirst()
                .getCameraInfo()
                .realmGet$sceneInfoList()
                .where()
                .equalTo("sceneName", newName)
                .findAll()
                .size() > 0) {
            addHotkeyStatus.setValue(ADDSTATE.SAMESCENE);

            return true;

        } else if (mRealm.where(SelectCameraInfo.class)
                .findFirst()
                .getCameraInfo()
                .realmGet$hotkeyList()
                .where()
                .equalTo("hotkeyName", newName)
                .notEqualTo("hotkeyName", oldName)
                .findAll()
                .size() > 0) {
            addHotkeyStatus.setValue(ADDSTATE.SAMEHOTKEY);

            return true;
        }

        return false;
    }

    private void addHotKeyToRealm(byte[] bytes, int backgroundColor) {

        // Built outside the transaction so the same object can be passed to
        // `addHotkeyFinishThenEditEvent` afterwards.
        HotkeyInfo hotkeyInfo = new HotkeyInfo(bytes);
        hotkeyInfo.setBackgroundColor(backgroundColor);

        mRealm.executeTransaction(realm -> {
            RealmResults<HotkeyInfo> results = realm.where(SelectCameraInfo.class)
                    .findFirst()
                    .getCameraInfo()
                    .realmGet$hotkeyList()
                    .where()
                    .equalTo("hotkeyID", hotkeyInfo.getHotkeyID())
                    .findAll();

            if (results.size() > 0) {
                // A hotkey with this ID already exists, so nothing is added and the edit event is
                // not fired.
                addHotkeyStatus.setValue(ADDSTATE.SAMEHOTKEY);
            } else {

                realm.where(SelectCameraInfo.class)
                        .findFirst()
                        .getCameraInfo()
                        .realmGet$hotkeyList()
                        .add(hotkeyInfo);

                hotkeyList.add(hotkeyInfo.getHotkeyID());

                addHotkeyStatus.setValue(ADDSTATE.SUCCESS);
            }
        });

        // Reads back the status just set in the transaction; only a fresh addition goes on to the
        // edit event.
        if (addHotkeyStatus.getValue() == ADDSTATE.SUCCESS) {
            addHotkeyFinishThenEditEvent.setValue(hotkeyInfo);
        }
    }

    /**
     * Fetches every hotkey. Unlike `createHotkey`, each inner TLV is decoded as a HotkeyInfo with
     * no type filter. Pruning runs only on completion, so an error keeps the hotkeys merged before
     * it and deletes none.
     */
    public void initHotkeyData() {
        hotkeyList.clear();

        GSScSenderObservable.create(
                socket,
                6037,
                HotKeyRequestDataFactory.getHotKeyAllInfo(cd.camId, cd.save_account, cd.save_password))
                .subscribeOn(Schedulers.io())
                .timeout(20L, TimeUnit.SECONDS)
                .map(bytes -> new GSScMessage((byte[]) bytes))
                .flatMap(message -> Observable.fromIterable(message.getTlvs()))
                .filter(tlv -> tlv.getType() == 0x00F9)
                .map(tlv -> new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO))
                .flatMap(tlvArray -> Observable.fromIterable(tlvArray))
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(
                        allTlv -> {
                            addHotKeyToRealm(allTlv.getBuffer());
                        },

                        error -> {
                            getHotkeyFinish.call();
                            Log.e(TAG, error.toString());
                        },

                        () -> {
                            checkNotExistHotkey();
                            getHotkeyFinish.call();
                            Log.d(TAG, "onSccuess");
                        }
                );
    }

    /**
     * Same fetch as `initHotkeyData`, sent on a new socket. It reports through `addHotkeyStatus`
     * instead: REGET_SUCCESS after pruning, or FAIL on error, which skips pruning.
     */
    public void reGetHotkeyData() {
        hotkeyList.clear();

        try {
            socket = new DatagramSocket();
        } catch (SocketException socketException) {
            socketException.printStackTrace();
        }

        GSScSenderObservable.create(
                socket,
                6037,
                HotKeyRequestDataFactory.getHotKeyAllInfo(cd.camId, cd.save_account, cd.save_password))
                .subscribeOn(Schedulers.io())
                .timeout(20L, TimeUnit.SECONDS)
                .map(bytes -> new GSScMessage((byte[]) bytes))
                .flatMap(message -> Observable.fromIterable(message.getTlvs()))
                .filter(tlv -> tlv.getType() == 0x00F9)
                .map(tlv -> new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO))
                .flatMap(tlvArray -> Observable.fromIterable(tlvArray))
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(
                        allTlv -> {
                            addHotKeyToRealm(allTlv.getBuffer());
                        },

                        error -> {
                            addHotkeyStatus.setValue(ADDSTATE.FAIL);
                            Log.e(TAG, error.toString());
                        },

                        () -> {
                            checkNotExistHotkey();
                            addHotkeyStatus.setValue(ADDSTATE.REGET_SUCCESS);
                            Log.d(TAG, "reGetHotkeyData onSccuess");
                        }
                );
    }

}
