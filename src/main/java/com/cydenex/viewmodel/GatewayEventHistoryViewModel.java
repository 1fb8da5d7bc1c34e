package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveEventMaskData;
import com.cydenex.utility.ZwaveLogEventData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.Timed;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one UDP socket and one Realm instance for its whole life; both are opened in the
 * constructor and released in onCleared, which is only called when the view model's store is
 * cleared.
 */
public class GatewayEventHistoryViewModel extends ViewModel {
    private final String TAG = "GatewayEventHistoryVM";
    /**
     * Highest range start index asked for by the one-range history loops; a currentPosition of at
     * least this value is what lets the completion handler of getHistoryEvent publish the list.
     */
    private final int MAX_EVENT_POSITION = 7;

    /**
     * Fires once device, room, scene and account data for the camera has been written and pruned.
     */
    private SingleLiveEvent<Void> getZwaveInfoDoneEvent = new SingleLiveEvent<>();
    /**
     * Fires after getHistoryEvent has rebuilt eventHistoryList from a complete history.
     */
    private SingleLiveEvent<Void> getEventHistoryDoneEvent = new SingleLiveEvent<>();
    /**
     * Carries any Throwable from the Rx chains, including the TimeoutException raised by the
     * timeout operators when a reply does not arrive in time.
     */
    private SingleLiveEvent<Throwable> getZwaveInfoOnErrorEvent = new SingleLiveEvent<>();
    /**
     * Carries the parsed reply whenever a response code is non-zero and no further retry is made.
     */
    private SingleLiveEvent<CameraFailReasonParseData> getZwaveInfoFailEvent = new SingleLiveEvent<>();

    /**
     * Filtered view of originalEventObject that the UI reads; it is replaced by a new list rather
     * than cleared each time it is rebuilt, so a caller holding the old reference keeps the old
     * contents.
     */
    private ArrayList<ZwaveLogEventData.ZwaveLogEventObject> eventHistoryList = new ArrayList<>();
    /**
     * Unfiltered events appended from every successful history reply; cleared at the start of
     * getHistoryEvent and again before the other-channel loop.
     */
    private ArrayList<ZwaveLogEventData.ZwaveLogEventObject> originalEventObject = new ArrayList<>();
    /**
     * Filter switches read by isFilter; null until getHistoryEvent finds a type 108 item or
     * updateEventMaskData is called, and isFilter reads it for every event, so it must be set
     * before filtering.
     */
    private ZwaveEventMaskData eventMaskData;

    /**
     * Number of one-step ranges loaded so far, or MAX_EVENT_POSITION after one all-history reply;
     * written on the I/O thread and read by the completion handler and by getCurrentPosition.
     */
    private int currentPosition;
    /**
     * Set when a type 0xcd item holds a four-byte int above 30; decides whether loading goes on to
     * getSecondDevices before the done event.
     */
    boolean needGetSecond = false;

    /**
     * Ids reported during the current load: the save methods append to these lists and the
     * matching checkNotExist method deletes each stored row whose id is absent; an empty list
     * makes that method clear the whole list instead.
     */
    ArrayList<Integer> deviceNodeIds = new ArrayList<>();
    ArrayList<Integer> roomIds = new ArrayList<>();
    ArrayList<Integer> sceneIds = new ArrayList<>();
    /**
     * Also receives ids of account items with authority 0xFF, which are never written to Realm.
     */
    ArrayList<Integer> mangermentIds = new ArrayList<>();// 用於比對刪除user account

    /**
     * Number of attempts getSecondDevices makes before it passes a failed reply on.
     */
    int sendCount = 3;
    /**
     * Access level of the current account on this camera, read in getFirstDevices and reused by
     * getFirstDevicesSlow to decide whether to ask for user accounts.
     */
    int authority;

    /**
     * Ranges advance one step per successful request, so each range loop in getHistoryEvent sends
     * at most MAX_EVENT_POSITION + 1 requests, eight in all.
     */
    private final int GET_COUNT = 1;
    /**
     * Opened on the constructing thread and kept until onCleared; objects returned by
     * getCameraInfoByCamId belong to it, so they are usable only on that thread and only until the
     * view model is cleared.
     */
    private Realm mRealm;
    /**
     * Holds every running request so onCleared can stop them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Shared by getFirstDevicesSlow, getSecondDevices and getHistoryEvent; each replaces it with a
     * fresh socket after a SocketException unless its stream was already disposed, and the 15 s
     * read timeout set by getHistoryEvent stays on it for every later receive.
     */
    private DatagramSocket sock;

    public GatewayEventHistoryViewModel(){
        try {
            sock = new DatagramSocket();
        } catch (SocketException e) {
            // If opening fails the exception is only printed, and sock stays null.
            e.printStackTrace();
        }
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        // clear disposes every request; for getFirstDevices that runs its cancellable, which
        // closes that request's own socket and makes a pending receive end with a SocketException.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (sock != null) {
            sock.close();
        }
        // Closed last; objects handed out by getCameraInfoByCamId are invalid from here on.
        mRealm.close();
        super.onCleared();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public SingleLiveEvent<Void> getGetZwaveInfoDoneEvent() {
        return getZwaveInfoDoneEvent;
    }

    public SingleLiveEvent<Void> getGetEventHistoryDoneEvent() {
        return getEventHistoryDoneEvent;
    }

    public SingleLiveEvent<Throwable> getGetZwaveInfoOnErrorEvent() {
        return getZwaveInfoOnErrorEvent;
    }

    public SingleLiveEvent<CameraFailReasonParseData> getGetZwaveInfoFailEvent() {
        return getZwaveInfoFailEvent;
    }

    /**
     * Starts a device load with a single request whose reply carries devices, rooms, scenes and,
     * for an admin on a camera that supports user code indexes, user accounts.
     */
    public void getFirstDevices(CameraData cameraData){
        // Resetting the id lists is required, because the prune steps treat every id not collected
        // during this load as deleted on the device side.
        needGetSecond = false;
        deviceNodeIds.clear();
        roomIds.clear();
        sceneIds.clear();
        mangermentIds.clear();
        // Precondition: a CameraInfo row for camId must exist in mRealm, otherwise this call
        // throws before any request is sent.
        authority = getCameraInfoByCamId(cameraData.camId).getCurrentAuthority();
        mCompositeDisposable.add(Observable.<byte[]>create(emitter -> {
            // A socket private to this request, leaving the shared field alone; setCancellable
            // closes it on dispose so a blocked receive returns.
            DatagramSocket sock = new DatagramSocket();
            emitter.setCancellable(sock::close);

            byte[] msg = ZwaveRequestDataFactory.getZwaveAllInfoForEventHistory(cameraData.camId, cameraData.save_account, cameraData.save_password);
            // The variant that also returns user accounts is chosen only when both the function
            // bits and the current authority allow it.
            if(CameraUtils.isSupportUserCodeIndex(cameraData.function_bits) && AuthorityUtils.hasAdminAuthority(authority)) {
                msg = ZwaveRequestDataFactory.getZwaveAllInfoAndUserInfoForEventHistory(cameraData.camId, cameraData.save_account, cameraData.save_password);
            }
            // The request goes to port 6037 on the local host and the whole reply is expected as a
            // single datagram.
            sock.send(new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037));
            // 16 KiB buffer; a longer datagram is cut to its first 16384 bytes.
            byte[] response = new byte[16*1024];

            try {
                DatagramPacket pack = new DatagramPacket(response, response.length);
                // No read timeout is set on this socket, so only the 40 s timeout below or a
                // dispose ends a silent wait.
                sock.receive(pack);
                emitter.onNext(response);
            } catch (SocketException e) {
                // Any other exception thrown inside this lambda leaves it, and Rx routes it to
                // onError.
                emitter.tryOnError(e);
            }finally {
                sock.close();
            }

            Log.e(TAG, "getFirstDevices camId:" + cameraData.camId);
            // Zeroed only after onNext returns; with no observeOn, the subscriber has already
            // parsed the buffer on this same thread.
            Arrays.fill(response, (byte) 0);
            emitter.onComplete();
        })
                .timeInterval()
                .subscribeOn(Schedulers.io())
                .timeout(40, TimeUnit.SECONDS)
                .subscribe(timed -> {
                    // timeInterval wraps each reply in a Timed, so value() unwraps the raw bytes.
                    CameraFailReasonParseData parseData = new CameraFailReasonParseData(timed.value());
                    // Zero means success; any other code leads either to the slow path or to the
                    // fail event.
                    if(parseData.responseCode == 0) {
                        GSScMessage mGSScMessage = new GSScMessage(timed.value());
                        for (TLV data : mGSScMessage.getTlvs()) {
                            // Only the first 0xf9 item is handled; its payload is itself a list of
                            // version-two TLVs.
                            if (data.getType() == 0xf9) {
                                // A fresh Realm instance for this I/O thread, since mRealm is tied
                                // to the constructing thread.
                                Realm realm = Realm.getDefaultInstance();
                                // All writes for one reply, prunes included, commit together in
                                // one transaction.
                                realm.executeTransaction(realmTransaction -> {
                                    CameraInfo cameraInfo = realmTransaction.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
                                    // With no row for the camera nothing is saved, yet the load
                                    // still ends with the done event.
                                    if (cameraInfo != null && cameraInfo.isValid()) {
                                        boolean hasAccount = false;
                                        TLVArray tlvArray = new TLVArray(data.getBuffer(), TLV.VERSION.TWO);
                                        for (TLV item : tlvArray) {
                                            if (item.getType() == 0xcf) { // device info
                                                saveDeviceInfoToRealm(cameraInfo, item.getBuffer(),realmTransaction);
                                            } else if (item.getType() == 0xda) { // room info
                                                saveRoomInfoToRealm(cameraInfo, item.getBuffer(),realmTransaction);
                                            } else if (item.getType() == 0xe3) { // scene info
                                                saveSceneInfoToRealm(cameraInfo, item.getBuffer(),realmTransaction);
                                            } else if (item.getType() == 0xcd) {
                                                if (item.getLength() == 4) {
                                                    // Read as a big-endian int; a value of 31 sets
                                                    // needGetSecond, 30 does not.
                                                    if (ByteBuffer.wrap(item.getBuffer()).getInt() > 30){
                                                        needGetSecond = true;
                                                    }
                                                }
                                            } else if (item.getType() == 0xfe) { // user account
                                                addUserDataToRealm(cameraInfo, item.getBuffer(), realmTransaction);
                                                hasAccount = true;
                                            }
                                        }
                                        // Rooms and scenes are pruned in the same transaction
                                        // right after their items are saved; devices wait until a
                                        // possible second package is stored.
                                        checkNotExistRoom(realmTransaction, cameraInfo);
                                        checkNotExistScene(realmTransaction, cameraInfo);
                                        // Accounts are pruned only when this reply carried at
                                        // least one, so a reply without account items leaves
                                        // stored accounts untouched.
                                        if (hasAccount) {
                                            checkNotExistMangerment(realmTransaction, cameraInfo);
                                        }
                                    }
                                });
                                realm.close();
                                break;
                            }
                        }
                        // Drops the parsed TLVs once they are stored.
                        mGSScMessage.getTlvs().clear();

                        if (needGetSecond){
                            getSecondDevices(cameraData);
                        }else {
                            // checkNotExistDevice opens its own transaction, which runs after the
                            // one above has committed.
                            checkNotExistDevice(cameraData.camId);
                            // Observers are notified from the main looper because this callback
                            // runs on an I/O thread.
                            new Handler(Looper.getMainLooper()).post(()->getZwaveInfoDoneEvent.call());
                        }
                    }else {
                        Log.e(TAG,"native_collect_packets_result = "+ NativeGSSc.native_collect_packets_result());
                        // A native collector result of 99 sends the failed reply straight to the
                        // fail event; any other value retries with one request per category.
                        if (NativeGSSc.native_collect_packets_result() != 99){
                            getFirstDevicesSlow(cameraData);
                        }else {
                            new Handler(Looper.getMainLooper()).post(()->getZwaveInfoFailEvent.setValue(parseData));
                        }
                    }
                },throwable -> {
                    // Covers the 40 s timeout, SocketException and any parse or Realm exception
                    // thrown in onNext.
                    new Handler(Looper.getMainLooper()).post(()->getZwaveInfoOnErrorEvent.setValue(throwable));
                    Log.e(TAG, "getFirstDevices:"+throwable.toString());
                },()-> Log.d(TAG,"getFirstDevices complete")));
    }

    /**
     * Fallback loader that sends one request per category over the shared socket and stores each
     * successful reply as it arrives; it reuses the authority value set by the preceding
     * getFirstDevices call, so it expects that call to have run first.
     */
    public void getFirstDevicesSlow(CameraData cameraData) {
        // Set only when the last request of the sequence succeeds; the completion handler uses it
        // to tell a full load from one that stopped early.
        AtomicBoolean isDoneforAll = new AtomicBoolean(false);
        // Counts replies in arrival order so the subscriber knows which category each reply
        // answers.
        AtomicInteger replyCount = new AtomicInteger(0);
        needGetSecond = false;
        deviceNodeIds.clear();
        roomIds.clear();
        sceneIds.clear();
        mangermentIds.clear();

        mCompositeDisposable.add(Observable.create(emitter -> {
            byte[] msg = null;
            // Four categories, or five when user accounts are also asked for; an admin on a camera
            // with user code index support gets count 5 and indexes 0 to 4.
            int count = 4;

            if (CameraUtils.isSupportUserCodeIndex(cameraData.function_bits) && AuthorityUtils.hasAdminAuthority(authority)) {
                count = 5;
            }

            for (int i = 0; i < count; i++) {
                switch (i) {
                    case 0:
                        msg = ZwaveRequestDataFactory.getTotalNodeCount(cameraData.camId, cameraData.save_account, cameraData.save_password);
                        break;
                    case 1:
                        msg = ZwaveRequestDataFactory.getDeviceInfo(cameraData.camId, cameraData.save_account, cameraData.save_password);
                        break;
                    case 2:
                        msg = ZwaveRequestDataFactory.getRoomInfo(cameraData.camId, cameraData.save_account, cameraData.save_password);
                        break;
                    case 3:
                        msg = ZwaveRequestDataFactory.getSceneAllInfo(cameraData.camId, cameraData.save_account, cameraData.save_password);
                        break;
                    case 4:
                        msg = ZwaveRequestDataFactory.getUserAccountInfo(cameraData.camId, cameraData.save_account, cameraData.save_password);
                        break;
                }
                // Uses the shared socket, which has no read timeout unless getHistoryEvent already
                // set 15 s; otherwise a silent wait is ended only by the 40 s Rx timeout.
                sock.send(new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037));
                // 64 KiB buffer, 16*4*1024 = 65536 bytes.
                byte[] response = new byte[16*4*1024];

                try {
                    DatagramPacket pack = new DatagramPacket(response, response.length);
                    sock.receive(pack);

                    CameraFailReasonParseData parseData = new CameraFailReasonParseData(response);
                    // A success is emitted at once; because every failure ends the loop, reply n
                    // always answers request n.
                    if (parseData.responseCode == 0) {
                        if(i == (count - 1)) {
                            isDoneforAll.set(true);
                        }
                        emitter.onNext(parseData);
                    } else if(NativeGSSc.native_collect_packets_result() == 99) {
                        new Handler(Looper.getMainLooper()).post(()->getZwaveInfoFailEvent.setValue(parseData));
                        break;
                    } else {
                        Log.e(TAG,"native_collect_packets_result = "+ NativeGSSc.native_collect_packets_result());
                        // Otherwise waits one second and sends the same message once more; a
                        // second failure posts the fail event and stops the loop.
                        Thread.sleep(1000);
                        sock.send(new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037));
                        byte[] response2 = new byte[16*4*1024];
                        DatagramPacket pack2 = new DatagramPacket(response2, response2.length);
                        sock.receive(pack2);

                        CameraFailReasonParseData parseData2 = new CameraFailReasonParseData(response2);
                        if (parseData2.responseCode == 0) {
                            if (i == (count - 1)) {
                                isDoneforAll.set(true);
                            }
                            emitter.onNext(parseData2);
                        }else {
                            new Handler(Looper.getMainLooper()).post(()->getZwaveInfoFailEvent.setValue(parseData2));
                            break;
                        }
                    }
                } catch (SocketException e) {
                    if (!emitter.isDisposed()) {
                        // The shared socket is replaced only while the stream is still live, so
                        // later requests get a working socket.
                        sock = new DatagramSocket();
                    }
                    emitter.onError(e);
                    break;
                } catch (Throwable tr) {
                    // Rethrown so Rx routes timeouts, interruptions and other errors to onError.
                    throw tr;
                }
            }
            Log.e(TAG, "getFirstDevices camId:" + cameraData.camId);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .timeout(40, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Runs on the I/O thread once per successful reply; index 0 answers
                    // getTotalNodeCount, 1 devices, 2 rooms, 3 scenes and 4 accounts, matching the
                    // switch above.
                    CameraFailReasonParseData data = (CameraFailReasonParseData) o;
                    int replyIndex = replyCount.getAndIncrement();
                    for (TLV tlv : data.GSScMessage.getTlvs()) {
                        if (tlv.getType() == 0xf9) {
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(realmInTrs -> {
                                CameraInfo cameraInfo = realmInTrs.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
                                if (cameraInfo != null && cameraInfo.isValid()) {
                                    boolean hasAccount = false;
                                    TLVArray array = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                                    for (TLV arrayItem : array) {
                                        if (arrayItem.getType() == 0xcf) {
                                            saveDeviceInfoToRealm(cameraInfo, arrayItem.getBuffer(),realmInTrs);
                                        } else if (arrayItem.getType() == 0xda) {
                                            saveRoomInfoToRealm(cameraInfo, arrayItem.getBuffer(),realmInTrs);
                                        } else if (arrayItem.getType() == 0xe3) {
                                            saveSceneInfoToRealm(cameraInfo, arrayItem.getBuffer(),realmInTrs);
                                        } else if (arrayItem.getType() == 0xcd) {
                                            if (arrayItem.getLength() == 4) {
                                                if (ByteBuffer.wrap(arrayItem.getBuffer()).getInt() > 30) {
                                                    needGetSecond = true;
                                                }
                                            }
                                        } else if (arrayItem.getType() == 0xfe) { // user account
                                            addUserDataToRealm(cameraInfo, arrayItem.getBuffer(), realmInTrs);
                                            hasAccount = true;
                                        }
                                    }
                                    // Rooms are pruned only while handling the room reply, after
                                    // that reply's rooms have been collected into roomIds; scenes
                                    // follow the same rule at index 3.
                                    if (replyIndex == 2) {
                                        checkNotExistRoom(realmInTrs, cameraInfo);
                                    }
                                    if (replyIndex == 3) {
                                        checkNotExistScene(realmInTrs, cameraInfo);
                                    }
                                    if(hasAccount){
                                        checkNotExistMangerment(realmInTrs, cameraInfo);
                                    }
                                }
                            });
                            realm.close();
                            break;
                        }
                    }
                    // Releases the parsed data of this reply once it is stored.
                    data.cleanData();
                }, throwable -> {
                    new Handler(Looper.getMainLooper()).post(()->getZwaveInfoOnErrorEvent.setValue(throwable));
                    Log.e(TAG, "getFirstDevices:" + throwable.toString());
                }, () -> {
                    Log.d(TAG, "getFirstDevices complete");
                    // Only a run whose last request succeeded goes on; a run stopped by a failure
                    // has already posted the fail event, and an onError never reaches this
                    // handler.
                    if (isDoneforAll.get()) {
                        Log.d(TAG, "getFirstDevices isDoneforAll !!");
                        if (needGetSecond) {
                            getSecondDevices(cameraData);
                        } else {
                            checkNotExistDevice(cameraData.camId);
                            new Handler(Looper.getMainLooper()).post(() -> getZwaveInfoDoneEvent.call());
                        }
                    }
                }));
    }

    /**
     * Parses one scene item, records its id for pruning, and either updates the stored scene with
     * the same sceneID field by field or appends the new scene to the camera's list; it writes
     * managed objects, so it must run inside a transaction.
     */
    private void saveSceneInfoToRealm(CameraInfo info, byte[] data, Realm realm) {
        if (info == null) {
            return;
        }

        SceneInfo newScene = new SceneInfo(data,true);
        sceneIds.add(newScene.getSceneID());
        SceneInfo dbScene = info.realmGet$sceneInfoList().where().equalTo("sceneID",newScene.getSceneID()).findFirst();
        if (dbScene != null){
            // Each field is written only when it differs; names are compared with equals, and a
            // null stored name is always overwritten.
            if (dbScene.getSceneName() == null || !dbScene.getSceneName().equals(newScene.getSceneName())){
                dbScene.setSceneName(newScene.getSceneName());
            }
            if (dbScene.getNum_event() != newScene.getNum_event()){
                dbScene.setNum_event(newScene.getNum_event());
            }
            if (dbScene.getNum_action() != newScene.getNum_action()){
                dbScene.setNum_action(newScene.getNum_action());
            }
            if (dbScene.getDisable() != newScene.getDisable()){
                dbScene.setDisable(newScene.getDisable());
            }
            if (dbScene.getScene_status() != newScene.getScene_status()){
                dbScene.setScene_status(newScene.getScene_status());
            }
            if (dbScene.getTime_weekday_flag() != newScene.getTime_weekday_flag()){
                dbScene.setTime_weekday_flag(newScene.getTime_weekday_flag());
            }
            if (dbScene.getSchedule_method() != newScene.getSchedule_method()){
                dbScene.setSchedule_method(newScene.getSchedule_method());
            }
            if (dbScene.getHouseMode() != newScene.getHouseMode()){
                dbScene.setHouseMode(newScene.getHouseMode());
            }
            if (dbScene.getStart_time() != newScene.getStart_time()){
                dbScene.setStart_time(newScene.getStart_time());
            }
            if (dbScene.getEnd_time() != newScene.getEnd_time()){
                dbScene.setEnd_time(newScene.getEnd_time());
            }

            // Old event commands are deleted from Realm rather than only unlinked, so replacing
            // them leaves no orphan rows behind; clear then empties the list.
            if (dbScene.realmGet$event_cmd_Status_list() == null){
                dbScene.realmSet$event_cmd_Status_list(new RealmList<>());
            }else {
                dbScene.realmGet$event_cmd_Status_list().deleteAllFromRealm();
                dbScene.realmGet$event_cmd_Status_list().clear();
            }

            if (dbScene.realmGet$action_cmd_Status_list() == null){
                dbScene.realmGet$action_cmd_Status_list().clear();
            }else {
                dbScene.realmGet$action_cmd_Status_list().deleteAllFromRealm();
                dbScene.realmGet$action_cmd_Status_list().clear();
            }

            // On the lists just emptied above these deletes have nothing left to remove.
            dbScene.realmGet$event_cmd_Status_list().deleteAllFromRealm();
            dbScene.realmGet$action_cmd_Status_list().deleteAllFromRealm();
            // addAll on a managed list inside the transaction copies the parsed, unmanaged
            // commands into Realm.
            dbScene.realmGet$event_cmd_Status_list().addAll(newScene.realmGet$event_cmd_Status_list());
            dbScene.realmGet$action_cmd_Status_list().addAll(newScene.realmGet$action_cmd_Status_list());
            return;
        }

        // New scenes are appended; adding to the managed list copies them into Realm.
        info.realmGet$sceneInfoList().add(newScene);
    }

    /**
     * Same update-or-append rule as saveSceneInfoToRealm, keyed by room_id inside this camera's
     * room list only.
     */
    private void saveRoomInfoToRealm(CameraInfo info, byte[] data, Realm realm) {
        if (info == null) {
            return;
        }

        RoomInfo newRoom = new RoomInfo(data);
        roomIds.add(newRoom.getRoom_id());

        RoomInfo dbRoom = info.realmGet$roomInfoList().where().equalTo("room_id",newRoom.getRoom_id()).findFirst();
        if (dbRoom != null){
            if (dbRoom.getCam_id() == null || !dbRoom.getCam_id().equals(newRoom.getCam_id())){
                dbRoom.setCam_id(newRoom.getCam_id());
            }
            if (dbRoom.getTemp_node_id() != newRoom.getTemp_node_id()){
                dbRoom.setTemp_node_id(newRoom.getTemp_node_id());
            }
            if (dbRoom.getHumi_node_id() != newRoom.getHumi_node_id()){
                dbRoom.setHumi_node_id(newRoom.getHumi_node_id());
            }
            if (dbRoom.getLux_node_id() != newRoom.getLux_node_id()){
                dbRoom.setLux_node_id(newRoom.getLux_node_id());
            }
            if (dbRoom.getNum_nodes() != newRoom.getNum_nodes()){
                dbRoom.setNum_nodes(newRoom.getNum_nodes());
            }
            if (dbRoom.getReserved() != newRoom.getReserved()){
                dbRoom.setReserved(newRoom.getReserved());
            }

            if (dbRoom.getRoom_name() == null || !dbRoom.getRoom_name().equals(newRoom.getRoom_name())){
                dbRoom.setRoom_name(newRoom.getRoom_name());
            }

            if (dbRoom.getRoom_count() != newRoom.getRoom_count()){
                dbRoom.setRoom_count(newRoom.getRoom_count());
            }

            // The room's node id list is rebuilt from the new data each time, deleting the old
            // entries from Realm first.
            if (dbRoom.realmGet$room_node_id() == null){
                dbRoom.realmSet$room_node_id(new RealmList<>());
            }else {
                dbRoom.realmGet$room_node_id().deleteAllFromRealm();
                dbRoom.realmGet$room_node_id().clear();
            }
            dbRoom.realmGet$room_node_id().addAll(newRoom.realmGet$room_node_id());
            return;
        }

        info.realmGet$roomInfoList().add(newRoom);
    }

    /**
     * Parses one device item, records its node_id, and updates the stored device with that node_id
     * or appends the new one; used for 0xcf items of the first package and 0xf0 items of the
     * second.
     */
    private void saveDeviceInfoToRealm(CameraInfo info, byte[] data,Realm realm){
        if (info == null) {
            return;
        }

        DeviceInfo newDevice = new DeviceInfo();
        newDevice.parseData(data);
        deviceNodeIds.add(newDevice.getNode_id());
        DeviceInfo dbDevice = info.realmGet$deviceInfoList().where().equalTo("node_id", newDevice.getNode_id()).findFirst();

        if (dbDevice != null) {

            // Every scalar field below is written only when it differs, keeping unchanged fields
            // out of the write.
            if (dbDevice.getNode_name() == null || !dbDevice.getNode_name().equals(newDevice.getNode_name())) {
                dbDevice.setNode_name(newDevice.getNode_name());
            }

            if (dbDevice.getInactive_hours() != newDevice.getInactive_hours()) {
                dbDevice.setInactive_hours(newDevice.getInactive_hours());
            }
            if (dbDevice.getBasic() != newDevice.getBasic()) {
                dbDevice.setBasic(newDevice.getBasic());
            }
            if (dbDevice.getCapability() != newDevice.getCapability()) {
                dbDevice.setCapability(newDevice.getCapability());
            }
            if (dbDevice.getGeneric() != newDevice.getGeneric()) {
                dbDevice.setGeneric(newDevice.getGeneric());
            }
            if (dbDevice.getSpecific() != newDevice.getSpecific()) {
                dbDevice.setSpecific(newDevice.getSpecific());
            }
            if (dbDevice.getNum_cmds() != newDevice.getNum_cmds()) {
                dbDevice.setNum_cmds(newDevice.getNum_cmds());
            }
            if (dbDevice.getNumber_of_end_point() != newDevice.getNumber_of_end_point()) {
                dbDevice.setNumber_of_end_point(newDevice.getNumber_of_end_point());
            }
            if (dbDevice.getSupport_switch_type() != newDevice.getSupport_switch_type()) {
                dbDevice.setSupport_switch_type(newDevice.getSupport_switch_type());
            }
            if (dbDevice.getSupport_sensor_type() != newDevice.getSupport_sensor_type()) {
                dbDevice.setSupport_sensor_type(newDevice.getSupport_sensor_type());
            }
            if (dbDevice.getSupport_notification_type() != newDevice.getSupport_notification_type()) {
                dbDevice.setSupport_notification_type(newDevice.getSupport_notification_type());
            }
            if (dbDevice.getSupport_routing_sensor_binary() != newDevice.getSupport_routing_sensor_binary()) {
                dbDevice.setSupport_routing_sensor_binary(newDevice.getSupport_routing_sensor_binary());
            }
            if (dbDevice.getSupport_other_type() != newDevice.getSupport_other_type()) {
                dbDevice.setSupport_other_type(newDevice.getSupport_other_type());
            }

            // The command class list is replaced wholesale: old entries are deleted from Realm,
            // then the parsed ones are copied in.
            if (dbDevice.realmGet$cmdClassList() == null) {
                dbDevice.realmSet$cmdClassList(new RealmList<>());
            } else {
                dbDevice.realmGet$cmdClassList().deleteAllFromRealm();
                dbDevice.realmGet$cmdClassList().clear();
            }
            dbDevice.realmGet$cmdClassList().addAll(newDevice.realmGet$cmdClassList());
            return;
        }
        info.realmGet$deviceInfoList().add(newDevice);
    }

    /**
     * Parses one account item and upserts it by userAccountId, copying every field when a match
     * exists.
     */
    private void addUserDataToRealm(CameraInfo info, byte[] data, Realm mRealm) {
        if (info == null) {
            return;
        }

        UserAccountInfo newUserAccount = new UserAccountInfo(data);
        // The id is recorded before the authority check, so an already stored account whose new
        // authority is 0xFF survives the prune.
        mangermentIds.add(newUserAccount.getUserAccountId());
        if(newUserAccount.getAuthority() != 0xFF) {
            // When several rows share the id, only the first is updated.
            RealmResults<UserAccountInfo> results = info.realmGet$userAccountList().where().equalTo("userAccountId", newUserAccount.getUserAccountId()).findAll();

            if (results.size() > 0){
                UserAccountInfo dbData = results.first();
                dbData.setIndex(newUserAccount.getIndex());
                dbData.setUserName(newUserAccount.getUserName());
                dbData.setUserPassword(newUserAccount.getUserPassword());
                dbData.setUserCode(newUserAccount.getUserCode());
                dbData.setAuthority(newUserAccount.getAuthority());
                dbData.setTotalUserCodeNodes(newUserAccount.getTotalUserCodeNodes());
                dbData.setUserCodeNodeId(newUserAccount.getUserCodeNodeId());
                dbData.setUserAccountId(newUserAccount.getUserAccountId());
                dbData.setWeekdayFlag(newUserAccount.getWeekdayFlag());
                dbData.setScheduleMethod(newUserAccount.getScheduleMethod());
                dbData.setStartTime(newUserAccount.getStartTime());
                dbData.setEndTime(newUserAccount.getEndTime());
                dbData.setUserCodeEnable(newUserAccount.getUserCodeEnable());
                dbData.setUser_code_index(newUserAccount.getUser_code_index());
                dbData.setReserved4(newUserAccount.getReserved4());
            }else {
                info.realmGet$userAccountList().add(newUserAccount);
            }
        } else {
            // For authority 0xFF nothing is added or updated in Realm; only the parsed object's
            // name and password are blanked.
            newUserAccount.setUserName("");
            newUserAccount.setUserPassword("");
        }
    }

    /**
     * Requests the second package of device data over the shared socket, retrying up to sendCount
     * times, then stores its devices and runs the final device prune; it does not reset
     * deviceNodeIds, so the ids of both packages together decide which devices remain.
     */
    private void getSecondDevices(CameraData cameraData){
        mCompositeDisposable.add(Observable.<CameraFailReasonParseData>create(emitter -> {
            byte[] msg = CameraRequestDataFactory.getSecondPackageDeviceAllInfo(cameraData.camId, cameraData.save_account, cameraData.save_password);
            try {
                // With sendCount 3: fail, wait 1.2 s, fail, wait, fail, wait, and then the third
                // failed reply is emitted for the fail event.
                for (int i = 0; i < sendCount; i++) {
                    sock.send(new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037));
                    // 64 KiB buffer, 65536 bytes.
                    byte[] response = new byte[64 * 1024];
                    DatagramPacket pack = new DatagramPacket(response, response.length);
                    sock.receive(pack);

                    CameraFailReasonParseData parseData = new CameraFailReasonParseData(response);
                    if (parseData.responseCode == 0) {
                        emitter.onNext(parseData);
                        break;
                    } else {
                        Thread.sleep(1200);
                        // on the last attempt pass the failure on
                        if (i == (sendCount - 1)){
                            emitter.onNext(parseData);
                        }
                    }
                }
            } catch (SocketException e) {
                // The shared socket is replaced only while the stream is still live.
                if (!emitter.isDisposed()) {
                    sock = new DatagramSocket();
                }
                emitter.onError(e);
            } catch (Throwable tr) {
                throw tr;
            }
            // Reached after success, after the final failure and after a SocketException; Rx
            // ignores onComplete once onError has been delivered.
            Log.e(TAG, "getSecondDevices camId:" + cameraData.camId);
            emitter.onComplete();
        })
                .timeInterval()
                .subscribeOn(Schedulers.io())
                .timeout(40, TimeUnit.SECONDS)
                .subscribe(data -> {
                    // value() unwraps the parse result from the Timed added by timeInterval.
                    CameraFailReasonParseData parseData = data.value();
                    if(parseData.responseCode == 0) {
                        // Builds a GSScMessage from the reply's rxMsg bytes and walks its TLVs.
                        GSScMessage mGSScMessage = new GSScMessage(parseData.rxMsg);
                        for (TLV item : mGSScMessage.getTlvs()) {
                            if (item.getType() == 0xf9) {
                                Realm realm = Realm.getDefaultInstance();
                                realm.executeTransaction(realmInTrs -> {
                                    CameraInfo cameraInfo = realmInTrs.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
                                    if (cameraInfo != null && cameraInfo.isValid()) {
                                        TLVArray array = new TLVArray(item.getBuffer(), TLV.VERSION.TWO);
                                        for (TLV arrayItem : array) {
                                            // In this package devices arrive as 0xf0 items rather
                                            // than 0xcf.
                                            if (arrayItem.getType() == 0xf0) {
                                                saveDeviceInfoToRealm(cameraInfo, arrayItem.getBuffer(),realmInTrs);
                                            }
                                        }
                                    }
                                });
                                realm.close();
                                break;
                            }
                        }

                        // Pruning happens only here, after both packages are saved, so devices
                        // listed in either one are kept.
                        checkNotExistDevice(cameraData.camId);
                        new Handler(Looper.getMainLooper()).post(()->getZwaveInfoDoneEvent.call());
                        Log.d(TAG,"getSecondDevices success.");
                    }else {
                        new Handler(Looper.getMainLooper()).post(()->getZwaveInfoFailEvent.setValue(parseData));
                    }
                },throwable -> {
                    new Handler(Looper.getMainLooper()).post(()->getZwaveInfoOnErrorEvent.setValue(throwable));
                    Log.e(TAG, "getSecondDevices:"+throwable.toString());
                },()-> Log.d(TAG,"getSecondDevices complete")));
    }

    /**
     * Deletes stored accounts of cameraInfo whose ids were not reported in this load; runs inside
     * the caller's transaction.
     */
    private void checkNotExistMangerment(Realm realm, CameraInfo cameraInfo) {
        try {
            if (mangermentIds.size() > 0) {
                // Walks a snapshot, because deleteFromRealm would otherwise shrink the live list
                // during the iteration.
                List<UserAccountInfo> arrayList = new ArrayList<>(cameraInfo.realmGet$userAccountList());
                res:
                for (UserAccountInfo itemFromRealm : arrayList) {
                    for (Integer item1 : mangermentIds) {
                        // A match jumps straight to the next stored account, leaving it in place.
                        if (item1 == itemFromRealm.getUserAccountId()) {
                            continue res;
                        }
                    }
                    itemFromRealm.deleteFromRealm();
                }
            }else {// 全部都刪除
                // With no ids collected, the list cleared is that of the camera referenced by the
                // first SelectCameraInfo row; clear unlinks the accounts without deleting them
                // from Realm.
                SelectCameraInfo selectCameraInfo = realm.where(SelectCameraInfo.class).findFirst();
                CameraInfo info = selectCameraInfo.getCameraInfo();
                info.realmGet$userAccountList().clear();
            }
        } catch (NullPointerException ex) {
            Log.e(TAG, "checkNotExistMangerment NullPointerException:" + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Prunes devices on its own Realm instance and transaction, so it is called outside other
     * transactions once the last device package has been saved.
     */
    private void checkNotExistDevice(String camId) {
        Realm checkRealm = Realm.getDefaultInstance();
        checkRealm.executeTransaction(realm -> {
            try {
                if (deviceNodeIds.size() > 0) {
                    // Looks the camera up again inside this transaction; a missing row throws
                    // NullPointerException, which is caught and printed.
                    CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                    List<DeviceInfo> arrayList = new ArrayList<>(cameraInfo.realmGet$deviceInfoList());
                    res:
                    for (DeviceInfo itemFromRealm : arrayList) {
                        for (Integer item1 : deviceNodeIds) {
                            if (item1 == itemFromRealm.getNode_id()) {
                                continue res;
                            }
                        }
                        itemFromRealm.deleteFromRealm();
                    }
                }else {// 全部都刪除
                    // Same empty-list rule as the account prune: the SelectCameraInfo camera's
                    // device list is unlinked, not deleted.
                    SelectCameraInfo selectCameraInfo = realm.where(SelectCameraInfo.class).findFirst();
                    CameraInfo info = selectCameraInfo.getCameraInfo();
                    info.realmGet$deviceInfoList().clear();
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        });
        checkRealm.close();
    }

    /**
     * Room prune with the same snapshot, match and empty-list rules as the account prune, inside
     * the caller's transaction.
     */
    private void checkNotExistRoom(Realm realm,CameraInfo cameraInfo){
        try {
            if (roomIds.size() > 0) {
                List<RoomInfo> arrayList = new ArrayList<>(cameraInfo.realmGet$roomInfoList());
                res:
                for (RoomInfo itemFromRealm : arrayList) {
                    for (Integer item1 : roomIds) {
                        if (item1 == itemFromRealm.getRoom_id()) {
                            continue res;
                        }
                    }
                    itemFromRealm.deleteFromRealm();
                }
            }else {// 全部都刪除
                SelectCameraInfo selectCameraInfo = realm.where(SelectCameraInfo.class).findFirst();
                CameraInfo info = selectCameraInfo.getCameraInfo();
                info.realmGet$roomInfoList().clear();
            }
        }catch (NullPointerException ex){
            Log.e(TAG,"checkNotExistRoom NullPointerException:"+ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Scene prune with the same rules as the room prune; a NullPointerException is only printed.
     */
    private void checkNotExistScene(Realm realm,CameraInfo cameraInfo){
        try {
            if (sceneIds.size()>0) {
                List<SceneInfo> arrayList = new ArrayList<>(cameraInfo.realmGet$sceneInfoList());
                res:
                for (SceneInfo itemFromRealm : arrayList) {
                    for (Integer item1 : sceneIds) {
                        if (item1 == itemFromRealm.getSceneID()) {
                            continue res;
                        }
                    }
                    itemFromRealm.deleteFromRealm();
                }
            }else {// 全部都刪除
                SelectCameraInfo selectCameraInfo = realm.where(SelectCameraInfo.class).findFirst();
                CameraInfo info = selectCameraInfo.getCameraInfo();
                info.realmGet$sceneInfoList().clear();
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    public ArrayList<ZwaveLogEventData.ZwaveLogEventObject> getEventHistoryList() {
        return eventHistoryList;
    }

    /**
     * Rebuilds eventHistoryList from the unfiltered events with the current mask, so it belongs
     * after updateEventMaskData.
     */
    public void notifyMaskdataList() {
        eventHistoryList = new ArrayList<>(originalEventObject);

        for (ZwaveLogEventData.ZwaveLogEventObject item : originalEventObject) {
            // Walks originalEventObject while removing from the copy, so the list being iterated
            // never changes; remove drops the first equal element.
            if (isFilter(item))  eventHistoryList.remove(item);
        }
    }

    public void updateEventMaskData(ZwaveEventMaskData maskData) {
        this.eventMaskData = maskData;
    }

    /**
     * Returns true when an event should be hidden. Camera events map their code to one mask
     * switch: code 6 is hidden when recordingLog is false, code 49 is never hidden, and unlisted
     * codes follow the playbackLog switch.
     */
    public boolean isFilter(ZwaveLogEventData.ZwaveLogEventObject item) {
        if (item.isCamera) {
            switch (item.event) {
                case 49:
                    return false;

                //========== systemLog ===========
                case 1:
                case 2:
                case 3:
                case 50:
                case 53:
                case 54:
                case 55:
                    return !eventMaskData.systemLog;

                //========== recordingLog ===========
                case 5:
                case 6:
                case 7:
                    return !eventMaskData.recordingLog;

                //========== cameraEventLog ===========
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 51:
                case 52:
                case 58:
                    return !eventMaskData.cameraEventLog;

                //========== playbackLog ===========
                case 4:
                case 8:
                case 9:
                    return !eventMaskData.playbackLog;

                default:
                    return !eventMaskData.playbackLog;
            }
        }

        // Non-camera events: device and door-lock events follow deviceLog, room events roomLog,
        // scene events sceneLog; an event flagged as several kinds is hidden when any of its
        // switches is off.
        if ((item.isDevice || item.isDoorLock) && !eventMaskData.deviceLog) {
            return true;
        }

        if (item.isRoom && !eventMaskData.roomLog) {
            return true;
        }

        if (item.isScene && !eventMaskData.sceneLog) {
            return true;
        }

        // Events with no kind flag set are kept.
        return false;
    }

    /**
     * Loads the whole event history, first through one all-history request when the function bits
     * allow it, otherwise or on some failures through up to eight one-range requests, and after a
     * read timeout through the same range loop using the other-channel request; each successful
     * reply is appended by the subscriber and the completion handler filters the result into
     * eventHistoryList.
     */
    public void getHistoryEvent(CameraData cameraData , int position){

        mCompositeDisposable.add(Observable.create(emitter->{
            // Reset on the I/O thread when the request starts, so the previous history is
            // discarded even if this load fails.
            originalEventObject.clear();
            currentPosition = 0;
            try {
                if (CameraUtils.isSupportGetAllEventHistory(cameraData.function_bits)) {
                    // The 15 s read timeout set next turns a silent reply into a
                    // SocketTimeoutException, which jumps to the other-channel loop below; it
                    // stays on the shared socket for later requests too.
                    LogUtils.e(TAG, "判斷送 快 的 HistoryEvent");
                    //-------------做長一點的 timeout------------------
                    sock.setSoTimeout(15000);
                    //-----------------------------------------------
                    byte[] msg = CameraRequestDataFactory.getAllEventHistory(cameraData.camId, cameraData.save_account, cameraData.save_password);
                    sock.send(new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037));
                    byte[] response = new byte[64*1024];
                    DatagramPacket pack = new DatagramPacket(response, response.length);
                    sock.receive(pack);

                    CameraFailReasonParseData parseData = new CameraFailReasonParseData(response);
                    if (parseData.responseCode == 0) {
                        // Setting MAX_EVENT_POSITION lets the completion handler publish the list
                        // built from this single reply.
                        currentPosition = MAX_EVENT_POSITION;
                        emitter.onNext(response);
                        emitter.onComplete();
                        return;
                    }else {
                        // With native result 99 and a failReason other than 0x5 the failed reply
                        // is emitted and the stream ends; currentPosition is still 0, so the
                        // subscriber posts the fail event and no list is published. Any other
                        // failure falls through to the range loop.
                        if (NativeGSSc.native_collect_packets_result() == 99 && parseData.failReason != 0x5) {
                            emitter.onNext(response);
                            emitter.onComplete();
                            return;
                        }else {
                            LogUtils.e(TAG, "!!! 需動 重送 慢 的HistoryEvent  !!!");
                        }
                    }
                }else {
                    LogUtils.e(TAG, "判斷送 慢 的 HistoryEvent");
                }
                // Each request asks for range i to i+1 and a success moves i to i+1; when all
                // eight succeed, currentPosition ends at 8 and the list is published.
                for (int i= 0; i<=MAX_EVENT_POSITION;){
                    byte[] msg = CameraRequestDataFactory.getEventHistoryByRange(cameraData.camId, cameraData.save_account, cameraData.save_password,i,i+1);
                    sock.send(new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037));
                    byte[] response = new byte[64*1024];
                    DatagramPacket pack = new DatagramPacket(response, response.length);
                    sock.receive(pack);

                    CameraFailReasonParseData parseData = new CameraFailReasonParseData(response);
                    if (parseData.responseCode == 0) {
                        currentPosition = i + GET_COUNT;
                        emitter.onNext(response);
                    }else {
                        // One retry after 2 s reusing the same buffer and packet; a second failure
                        // emits that reply for the fail event and stops. Failing twice at i=3
                        // leaves currentPosition 3, so nothing is published; failing twice at i=7
                        // leaves 7, so the events of ranges 0 to 6 are still published.
                        Thread.sleep(2000);
                        sock.send(new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037));
                        sock.receive(pack);
                        parseData = new CameraFailReasonParseData(response);
                        if (parseData.responseCode == 0) {
                            currentPosition = i + GET_COUNT;
                            emitter.onNext(response);
                        }else {
                            emitter.onNext(response);
                            break;
                        }
                    }
                    LogUtils.i(TAG,"getHistoryEvent camId:"+ cameraData.camId + ",count:"+currentPosition);
                    i = currentPosition;
                }
                emitter.onComplete();
            } catch (SocketTimeoutException e) {
                LogUtils.i(TAG,"SocketTimeoutException GO !! camId:"+ cameraData.camId + ",count:"+currentPosition);
                LogUtils.e(TAG,"判斷 補送 慢 的 HistoryEvent");
                // The subscriber appends during onNext, so events from ranges read before the
                // timeout are dropped here to start again clean.
                originalEventObject.clear();
                for (int i= 0; i<=MAX_EVENT_POSITION;){
                    // Same loop and retry rules as above, using the other-channel request.
                    byte[] msg = CameraRequestDataFactory.getEventHistoryByRangeAnotherCH(cameraData.camId, cameraData.save_account, cameraData.save_password,i,i+1);
                    sock.send(new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037));
                    byte[] response = new byte[64*1024];
                    DatagramPacket pack = new DatagramPacket(response, response.length);
                    sock.receive(pack);

                    CameraFailReasonParseData parseData = new CameraFailReasonParseData(response);
                    if (parseData.responseCode == 0) {
                        currentPosition = i + GET_COUNT;
                        emitter.onNext(response);
                    }else {
                        Thread.sleep(2000);
                        sock.send(new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037));
                        sock.receive(pack);
                        parseData = new CameraFailReasonParseData(response);
                        if (parseData.responseCode == 0) {
                            currentPosition = i + GET_COUNT;
                            emitter.onNext(response);
                        }else {
                            emitter.onNext(response);
                            break;
                        }
                    }

                    LogUtils.i(TAG,"getHistoryEvent camId:"+ cameraData.camId + ",count:"+currentPosition);
                    i = currentPosition;
                }
                emitter.onComplete();
            } catch (SocketException e) {
                if (!emitter.isDisposed()) {
                    // The shared socket is replaced only while the stream is still live.
                    sock = new DatagramSocket();
                }
                emitter.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .timeout(60, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Each emitted item is the raw reply buffer, parsed again here.
                    CameraFailReasonParseData data = new CameraFailReasonParseData((byte[]) o);
                    if (data.responseCode == 0) {
                        for (TLV tlv : data.GSScMessage.getTlvs()) {
                            if (tlv.getType() == 0xf9) {
                                TLVArray arry = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                                for (TLV item : arry) {
                                    // The first type 108 item in the first 0xf9 container replaces
                                    // the mask with one built from its four-byte int; replies
                                    // without such an item keep the previous mask.
                                    if (item.getType() == 108) {
                                        eventMaskData = null;
                                        eventMaskData = new ZwaveEventMaskData(ByteBuffer.wrap(item.getBuffer()).getInt());
                                        break;
                                    }
                                }
                                break;
                            }
                        }

                        // Events are appended, so those of successive range replies build up in
                        // request order.
                        ZwaveLogEventData eventData = new ZwaveLogEventData(data.GSScMessage, 1);
                        originalEventObject.addAll(eventData.logEventObjectArrayList);
                        Log.e("GatewayEventHistoryVM","originalEventObject size "+ originalEventObject.size());
                    }else {
                        // Failed replies emitted by the loops become the fail event here.
                        new Handler(Looper.getMainLooper()).post(()-> getGetZwaveInfoFailEvent().setValue(data));
                    }
                },throwable -> {
                    LogUtils.e( TAG, "getHistoryEvent:"+throwable.toString());
                    // Covers the 60 s timeout, socket errors and exceptions thrown in onNext.
                    new Handler(Looper.getMainLooper()).post(() -> getZwaveInfoOnErrorEvent.setValue(throwable));
                },()->{
                    // Only a complete history is published; a partial one leaves eventHistoryList
                    // as it was.
                    if (currentPosition >= MAX_EVENT_POSITION ) {
                        eventHistoryList = new ArrayList<>(originalEventObject);

                        // Walks a copy so removing from eventHistoryList does not disturb the
                        // iteration.
                        for (ZwaveLogEventData.ZwaveLogEventObject item : new ArrayList<>(eventHistoryList)) {
                            LogUtils.i("EventLogCheck","log event:"+item.toString());
                            if (isFilter(item)) eventHistoryList.remove(item);
                        }

                        new Handler(Looper.getMainLooper()).post(()-> getEventHistoryDoneEvent.call());
                    }

                    LogUtils.d(TAG,"getHistoryEvent complete = "+currentPosition);
                }));
    }

    /**
     * True when the camera's device whose node_id equals log.id has any command class entry with
     * cmd_class 98; the query follows the cmdClassList link. Opens and closes its own Realm
     * instance, so it can run on any thread.
     */
    public boolean isDoorLock(String camId, ZwaveLogEventData.ZwaveLogEventObject log){
        boolean isLock = false;
        Realm realm = Realm.getDefaultInstance();
        CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

        if (info != null){
            DeviceInfo deviceInfo = info.realmGet$deviceInfoList().where().equalTo("node_id", log.id).equalTo("cmdClassList.cmd_class",98).findFirst();
            isLock = deviceInfo != null;
        }
        realm.close();

        return isLock;
    }

    /**
     * True for a device with generic 0x11 and specific 3, 5, 6 or 7, or with generic 9 and
     * specific 1; false when the camera or device is not found.
     */
    public boolean isCurtainByID(String camId, ZwaveLogEventData.ZwaveLogEventObject log){
        boolean isWindowTreatment = false;

        Realm realm = Realm.getDefaultInstance();
        CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

        if (info != null){
            DeviceInfo deviceInfo = info.realmGet$deviceInfoList().where().equalTo("node_id", log.id).findFirst();
            if (deviceInfo != null){
                if (deviceInfo.getGeneric() == 0x11) {
                    switch (deviceInfo.getSpecific()){
                        case 3:
                        case 5:
                        case 6:
                        case 7:
                        isWindowTreatment = true;
                    }

                }else if (deviceInfo.getGeneric() == 9){
                    if (deviceInfo.getSpecific() == 1)
                        isWindowTreatment = true;
                }
            }
        }
        realm.close();

        return isWindowTreatment;
    }

    /**
     * Room name for room_id, or an empty string when the camera or room is not found; a String
     * stays usable after the Realm instance is closed.
     */
    public String getRoomNameByRoomId(int room_id, String camId){
        String name = "";
        Realm realm = Realm.getDefaultInstance();
        CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

        if (info != null && info.isValid()){
            RoomInfo roomInfo = info.realmGet$roomInfoList().where().equalTo("room_id", room_id).findFirst();
            if (roomInfo != null){
                name = roomInfo.getRoom_name();
            }
        }
        realm.close();

        return name;
    }

    /**
     * Scene name for scene_id, or an empty string when the camera or scene is not found.
     */
    public String getSceneNameBySceneId(int scene_id, String camId){
        String name = "";

        Realm realm = Realm.getDefaultInstance();
        CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

        if (info != null && info.isValid()){
            SceneInfo sceneInfo = info.realmGet$sceneInfoList().where().equalTo("sceneID",scene_id).findFirst();
            if (sceneInfo != null){
                name = sceneInfo.getSceneName();
            }
        }
        realm.close();

        return name;
    }

    /**
     * Converts the managed DeviceInfo to ZwaveAllInfoData before the Realm closes, since a managed
     * object cannot be read after that; returns null when not found.
     */
    public ZwaveAllInfoData getDeviceInfoByDeviceId(int device_id, String camId){
        ZwaveAllInfoData deviceData = null;
        Realm realm = Realm.getDefaultInstance();
        CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

        if (info != null){
            DeviceInfo deviceInfo = info.realmGet$deviceInfoList().where().equalTo("node_id", device_id).findFirst();
            if (deviceInfo != null){
                deviceData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
            }
        }
        realm.close();
        return deviceData;
    }

    /**
     * Device name for node id device_id, or an empty string when the camera or device is not
     * found.
     */
    public String getDeviceNameByDeviceId(int device_id,  String camId){
        String name = "";
        Realm realm = Realm.getDefaultInstance();
        CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

        if (info != null && info.isValid()){
            DeviceInfo deviceInfo = info.realmGet$deviceInfoList().where().equalTo("node_id", device_id).findFirst();
            if (deviceInfo != null){
                name = deviceInfo.getNode_name();
            }
        }
        realm.close();

        return name;
    }

    /**
     * Uses the long-lived mRealm, so the returned live object must stay on the thread that created
     * the view model and becomes invalid after onCleared; null when no row matches.
     */
    public CameraInfo getCameraInfoByCamId(String camId) {
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
    }

    /**
     * Returns the userName of the last account whose user code index matches, wrapped in
     * parentheses, or an empty string when none matches.
     */
    public String convertManagementAccountByUserCodeIndex(String camId, int userCodeIndex) {
        String account = "";

        Realm realm = Realm.getDefaultInstance();
        CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (info != null) {
            for (UserAccountInfo accountInfo : info.realmGet$userAccountList()) {
                // The index is read as an unsigned byte, so a stored value of -1 compares as 255.
                if ((accountInfo.getUser_code_index() & 0xff) == userCodeIndex) {
                    account = "(" + accountInfo.getUserName() + ")";
                }
            }
        }
        realm.close();
        return account;
    }

    public byte[] getCameraInfoFunctionBit(String camId){
        byte[] function_bits = null;
        Realm realm = Realm.getDefaultInstance();
        // Runs the query twice, once to test for a row and once to read its function bits; null
        // when no row exists.
        function_bits = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst() != null ? realm.where(CameraInfo.class).equalTo("camId", camId).findFirst().getFunction_bits() : null;
        realm.close();

        return function_bits;
    }
}
