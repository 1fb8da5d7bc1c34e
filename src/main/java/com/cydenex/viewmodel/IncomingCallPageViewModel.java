/*
 * Backs an incoming-call screen. It reads and edits camera and device records in Realm, sends UDP
 * request frames to a local service on port 6037 of the local host, and reports outcomes through
 * single-shot events whose values are set on the main looper. Network work runs on plain threads
 * or on the RxJava io scheduler. Replies are parsed into CameraFailReasonParseData, where
 * responseCode 0 is treated as success. mRealm belongs to the thread that built the view model, so
 * background work opens its own Realm instance. The native callback is started by
 * setupSignalCameraConnection and ended by stopSignalCameraConnection, so those two calls bracket
 * a session.
 */
package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.MultiChannelBinary;
import com.cydenex.viewmodel.models.device.MultiChannelLevel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class IncomingCallPageViewModel extends ViewModel {
    String TAG = "IncomingCallPageVM";
    /**
     * Called at the end of every setupSignalCameraConnection attempt, from its finally block,
     * whether the attempt succeeded, failed or timed out.
     */
    private SingleLiveEvent<Void> onConnectionFinishEvent = new SingleLiveEvent<>();
    /**
     * Called when the setup reply does not arrive within the 10 second socket timeout; observers
     * then also get onConnectionFinishEvent, posted after it.
     */
    private SingleLiveEvent<Void> onConnectionTimeoutEvent = new SingleLiveEvent<>();
    /**
     * Only SUCCESS and FAIL are set in this class, both from getFirstDevices.
     */
    private SingleLiveEvent<GetDeviceStatus> getDeviceInfoFinishEvent = new SingleLiveEvent<>();
    /**
     * Acts as a busy flag for changeDoorLockStatus: it starts at IDEL, turns WAITING while a
     * command is in flight, turns SUCCESS or FAIL on the reply, and is then reset to IDEL.
     */
    private SingleLiveEvent<SendCmdStatus> sendCmdStatusEvent = new SingleLiveEvent<>();
    /**
     * Receives the parsed reply when a setup request comes back with a nonzero responseCode.
     */
    private SingleLiveEvent<CameraFailReasonParseData> cameraFailReasonEvent = new SingleLiveEvent<>();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Node ids reported in the latest device reply. getFirstDevices clears it,
     * saveDeviceInfoToRealm fills it, and checkNotExistDevice reads it to prune stored devices.
     */
    ArrayList<Integer> deviceNodeIds = new ArrayList<>();
    /**
     * Opened in the constructor and closed in onCleared. Realm instances are confined to one
     * thread, so this one serves only callers on the creating thread.
     */
    private Realm mRealm;

    /**
     * Shared by successive setupSignalCameraConnection calls. If creation fails in the constructor
     * it stays null and is built lazily there.
     */
    private DatagramSocket socket;

    public SingleLiveEvent<Void> getOnConnectionFinishEvent() {
        return onConnectionFinishEvent;
    }

    public SingleLiveEvent<Void> getOnConnectionTimeoutEvent() {
        return onConnectionTimeoutEvent;
    }

    public SingleLiveEvent<GetDeviceStatus> getGetDeviceInfoFinishEvent() {
        return getDeviceInfoFinishEvent;
    }
    public SingleLiveEvent<SendCmdStatus> getSendCmdStatusEvent(){
        return this.sendCmdStatusEvent;
    }

    public SingleLiveEvent<CameraFailReasonParseData> getCameraFailReasonEvent(){
        return this.cameraFailReasonEvent;
    }

    /**
     * Seeds sendCmdStatusEvent with IDEL so that the first door-lock command passes the busy check
     * in changeDoorLockStatus.
     */
    public IncomingCallPageViewModel(){
        mRealm = Realm.getDefaultInstance();
        sendCmdStatusEvent.setValue(SendCmdStatus.IDEL);
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the shared socket makes a receive still blocked in setupSignalCameraConnection throw
     * SocketException, so that thread still posts its finish event. After mRealm is closed,
     * getCurrentAuthority returns -1.
     */
    @Override
    protected void onCleared() {
        if (socket != null)
            socket.close();
        mRealm.close();

        if(mCompositeDisposable != null){
            if(!mCompositeDisposable.isDisposed())
                mCompositeDisposable.dispose();

            mCompositeDisposable.clear();
        }
        super.onCleared();
    }

    /**
     * findFirst yields null when no camera has this camId, so the camId must name a stored camera.
     */
    public void updateAudioGainProgressByCamId(String camId, int progress){
        mRealm.executeTransaction((realm) -> {
            CameraInfo c = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            c.setAudio_gain_progress(progress);
        });
    }

    /**
     * Looks up the camera by camId and hands the managed record to CameraInfoConverter; no null
     * check is made first.
     */
    public CameraData getCameraDataByCamId(String camId){
        CameraInfo cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

        return CameraInfoConverter.convertToCameraData(cameraInfo);
    }

    public CameraInfo getCameraInfoByCamId(String camId){
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
    }

    /**
     * Returns null unless exactly one SelectCameraInfo row exists. For example, zero rows or two
     * rows both give null, so an ambiguous selection is never converted.
     */
    public CameraData getCurrentCameraDataFromRealm(){
        RealmResults<SelectCameraInfo> result = mRealm.where(SelectCameraInfo.class).findAll();
        if (result.size() != 1)
            return null;

        SelectCameraInfo selectCameraInfo = result.first();

        if (selectCameraInfo != null && selectCameraInfo.getCameraInfo() != null){
            return CameraInfoConverter.convertToCameraData(selectCameraInfo.getCameraInfo());
        }
        else{
            return null;
        }
    }
    /**
     * Returns the camera's managed device list, or a new unmanaged empty list when the camId is
     * unknown. changeDoorLockStatus tells these apart with isManaged, because only a managed list
     * can be queried with where().
     */
    public RealmList<DeviceInfo> getDevicesInfo(String camId){
        CameraInfo c = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (c != null)
            return c.realmGet$deviceInfoList();
        else
            return new RealmList<>();
    }

    /**
     * Sends one frame from a fresh socket and reads no reply. The 2 second timeout fails the
     * stream if the send does not emit in time, and failures are only logged.
     */
    public void setLocalRecordingOnOff(CameraData data, String apPhoneIP, int localRecording, boolean needToCheckSDInfo){
        Observable.create((emitter -> {
                    DatagramSocket socket = new DatagramSocket();
                    byte[] sendRecordingDataFrame = CameraRequestDataFactory.setLocalRecording(data.camId, data.name, apPhoneIP, localRecording, needToCheckSDInfo);

                    DatagramPacket sendRequestPacket = new DatagramPacket(sendRecordingDataFrame,
                            sendRecordingDataFrame.length, InetAddress.getLocalHost(), 6037);
                    socket.send(sendRequestPacket);
                    emitter.onNext(1);

                    socket.close();
                    Log.e(TAG, "setLocalRecordingOnOff camId:" + data.camId);
                    emitter.onComplete();
                }))
                .subscribeOn(Schedulers.io())
                .timeout(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (v) -> {
                            Log.d(TAG, "setLocalRecordingOnOff success.");
                        },
                        (e) -> {
                            Log.e(TAG, "setLocalRecordingOnOff:" + e.toString());
                        },
                        () -> Log.d(TAG, "setLocalRecordingOnOff complete")
                );
    }

    /**
     * The native callback is started before the thread so that it is running when the reply path
     * begins. The thread sends the setup frame and waits for one reply. There are three outcomes:
     * code 0 is logged, a nonzero code posts cameraFailReasonEvent, and a timeout posts
     * onConnectionTimeoutEvent. The finish event is posted in every case.
     */
    public void setupSignalCameraConnection(CameraData data, String apPhoneIP, int currentChannel, int currentAuthority){
        NativeGSSc.native_start_callback();
        new Thread(() -> {
            try {
                // Rebuilds the socket only if the constructor could not create it.
                if (socket == null)
                    socket = new DatagramSocket();

                Log.d("AlexTest", "setupSignalCameraConnection: authority:" + currentAuthority);
                // A 10 second limit turns a lost reply into SocketTimeoutException instead of a
                // thread blocked forever.
                socket.setSoTimeout(10 * 1000);
                // The last argument is true only for authority -1 or 255. For example, authority
                // 255 gives true and authority 0 gives false.
                byte[] sendSetupDataFrame = CameraRequestDataFactory.SetupLiveConnection(data, apPhoneIP, currentChannel, currentAuthority == -1 || currentAuthority == 255);
                DatagramPacket sendsetupRequestPacket = new DatagramPacket(sendSetupDataFrame,
                        sendSetupDataFrame.length, InetAddress.getLocalHost(), 6037);
                socket.send(sendsetupRequestPacket);
                Log.e(TAG, "setupCameraConnecttion send!!!!");

                // A datagram longer than 1024 bytes is cut to this buffer's length. The parser
                // receives the whole buffer, not just the received length.
                byte[] inBuf = new byte[1024];
                DatagramPacket getPacket = new DatagramPacket(inBuf, inBuf.length);
                socket.receive(getPacket);
                Log.e(TAG, "setupCameraConnecttion receive!!!!");

                final CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(inBuf);

                if (cameraFailReasonParseData.responseCode == 0){
                    Log.d(TAG, "setupSignalCameraConnection success.");
                }
                else{
                    // Event values are set only from the main looper, so results found on this
                    // thread are handed over through a Handler post.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        cameraFailReasonEvent.setValue(cameraFailReasonParseData);
                    });
                    Log.e(TAG, "setupSignalCameraConnection fail.");
                }
            }
            catch(SocketTimeoutException ex){
                new Handler(Looper.getMainLooper()).post(() -> {
                    onConnectionTimeoutEvent.call();
                });
                ex.printStackTrace();
            }
            catch (SocketException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            finally{
                // Posted after any failure or timeout post, and the main looper runs posts in
                // order, so observers see the specific result first and the finish event last.
                new Handler(Looper.getMainLooper()).post(() -> {
                    onConnectionFinishEvent.call();
                });
                Log.e(TAG, "setupCameraConnecttion camId:" + data.camId);
            }
        }).start();
    }

    /**
     * Performs the same request as setupSignalCameraConnection on a private socket with no timeout
     * set, and emits the raw reply buffer. onComplete runs in finally even after a
     * SocketException, while other IO errors propagate to the caller.
     */
    private void requestSetupResponse(CameraData data, String apPhoneIP, int currentChannel, int currentAuthority, ObservableEmitter emitter) throws Exception{
        DatagramSocket socket = new DatagramSocket();
        byte[] sendSetupDataFrame = CameraRequestDataFactory.SetupLiveConnection(data, apPhoneIP, currentChannel, currentAuthority == -1 || currentAuthority == 255);
        DatagramPacket sendsetupRequestPacket = new DatagramPacket(sendSetupDataFrame,
                sendSetupDataFrame.length, InetAddress.getLocalHost(), 6037);
        socket.send(sendsetupRequestPacket);
        Log.e(TAG, "setupCameraConnecttion send!!!!");

        byte[] inBuf = new byte[1024];
        DatagramPacket getPacket = new DatagramPacket(inBuf, inBuf.length);
        try {
            socket.receive(getPacket);
            Log.e(TAG, "setupCameraConnecttion receive!!!!");
            emitter.onNext(inBuf);
        } catch (SocketException e) {
            e.printStackTrace();
        } finally {
            socket.close();
            Log.e(TAG, "setupCameraConnecttion camId:" + data.camId);
            emitter.onComplete();
        }
    }

    /**
     * Expects the byte[] emitted by requestSetupResponse. On success it refreshes devices only
     * when the camera already has stored devices; for example, a camera with an empty device list
     * skips getFirstDevices.
     */
    private void handleSetupResponse(CameraData data, Object result) throws Exception{
        final CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData((byte[])result);

        if (cameraFailReasonParseData.responseCode == 0){
            Log.d(TAG, "setupSignalCameraConnection success.");
            if (getDevicesInfo(data.camId).size() > 0){
                Log.d(TAG, "Must getDevicesInfo");
                getFirstDevices(data);
            }
        }
        else{
            new Handler(Looper.getMainLooper()).post(() -> {
                cameraFailReasonEvent.setValue(cameraFailReasonParseData);
            });
            Log.e(TAG, "setupSignalCameraConnection fail.");
        }
    }

    /**
     * Sets the event directly rather than posting it, so it expects to run on the main thread.
     */
    private void handleSetupError(Throwable error) throws Exception{
        onConnectionTimeoutEvent.call();
        Log.e(TAG, "setupSignalCameraConnection:" + error.toString());
    }

    private void handleSetupComplete() throws Exception{
        onConnectionFinishEvent.call();
        Log.d(TAG, "setupSignalCameraConnection complete");
    }

    /**
     * deviceNodeIds is cleared on the calling thread before the worker starts, so the collected
     * ids reflect only this reply. The worker sends the request with the camera's saved account
     * and password, waits up to 60 seconds, and walks the top-level TLVs of the reply.
     */
    public void getFirstDevices(CameraData data){
        deviceNodeIds.clear();
        new Thread(() -> {
            DatagramSocket socket = null;
            try{
                socket = new DatagramSocket();
                // A timeout surfaces as SocketTimeoutException, an IOException, so it ends in the
                // FAIL branch below.
                socket.setSoTimeout(60 * 1000);
                byte[] getFirstAndSecondGetZwaveRequestDataFrame = ZwaveRequestDataFactory.getFirstAndSecondZwaveAllInfo(data.camId, data.save_account, data.save_password);

                DatagramPacket getFirstAndSecondGetZwaveRequestPacket = new DatagramPacket(getFirstAndSecondGetZwaveRequestDataFrame,
                        getFirstAndSecondGetZwaveRequestDataFrame.length, InetAddress.getLocalHost(), 6037);
                socket.send(getFirstAndSecondGetZwaveRequestPacket);

                // Sized at 1024 * 1024 = 1048576 bytes so that a large device listing fits in one
                // receive.
                byte[] inBuf = new byte[1024 * 1024];
                DatagramPacket getPacket = new DatagramPacket(inBuf, inBuf.length);
                socket.receive(getPacket);

                final CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(inBuf);
                if (cameraFailReasonParseData.responseCode == 0){
                    for(TLV tlv : cameraFailReasonParseData.GSScMessage.getTlvs()){
                        // A TLV of type 0xF9 holds nested TLVs that are parsed as VERSION.TWO and
                        // saved inside one transaction.
                        if (tlv.getType() == 0xF9) {
                            // Runs on a worker thread, so it opens its own Realm instead of using
                            // mRealm, and closes it after the transaction.
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction((r) -> {
                                CameraInfo selectedCamera = r.where(CameraInfo.class).equalTo("camId", data.camId).findFirst();

                                // Skips the update if the camera was deleted, or its object
                                // invalidated, between the request and the reply.
                                if (selectedCamera != null && selectedCamera.isValid()){
                                    TLVArray nows = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                                    for (TLV now : nows) {
                                        // Types 0xCF and 0xF0 are stored the same way; any other
                                        // nested type is ignored.
                                        if (now.getType() == 0xCF) {
                                            saveDeviceInfoToRealm(selectedCamera, now.getBuffer(), r);
                                        }
                                        else if (now.getType() == 0xF0){
                                            saveDeviceInfoToRealm(selectedCamera, now.getBuffer(), r);
                                        }
                                    }
                                    // Pruning runs after every save in the same transaction, so
                                    // additions and removals commit together.
                                    checkNotExistDevice(selectedCamera);
                                }
                            });
                            realm.close();
                        }
                        else if (tlv.getType() == 0xDD) {
                            // The public IP is taken from a TLV of type 0xDD only when it carries
                            // at least 4 bytes.
                            if (tlv.getLength() >= 4)
                                PhoneIPInfo.getInstance().setPublicIp(tlv.getBuffer());
                        }
                    }
                    // SUCCESS is posted whenever the response code is 0, even if the reply held no
                    // 0xF9 TLV.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        getDeviceInfoFinishEvent.setValue(GetDeviceStatus.SUCCESS);
                    });
                }
                else{
                    new Handler(Looper.getMainLooper()).post(() -> {
                        getDeviceInfoFinishEvent.setValue(GetDeviceStatus.FAIL);
                    });
                }
            }
            catch (SocketException se){
                se.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() -> {
                    getDeviceInfoFinishEvent.setValue(GetDeviceStatus.FAIL);
                });
            }
            catch (IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() -> {
                    getDeviceInfoFinishEvent.setValue(GetDeviceStatus.FAIL);
                });
            }
            finally {
                // The socket may still be null if its constructor threw.
                if (socket != null)
                    socket.close();
            }
        }).start();
    }

    /**
     * Must run inside a write transaction. The buffer is parsed into a new unmanaged DeviceInfo
     * and its node id is recorded for pruning. A stored device with the same node_id is then
     * updated field by field; with no match, the parsed object is appended, which copies it into
     * Realm.
     */
    private void saveDeviceInfoToRealm(CameraInfo selectedCamera, byte[] buffer, Realm r) {
        if (selectedCamera != null){
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.parseData(buffer);
            deviceNodeIds.add(deviceInfo.getNode_id());

            DeviceInfo alreadyDevice = selectedCamera.realmGet$deviceInfoList().where().equalTo("node_id", deviceInfo.getNode_id()).findFirst();
            if (alreadyDevice != null){
                // Update
                if (alreadyDevice.getNode_name() == null || !alreadyDevice.getNode_name().equals(deviceInfo.getNode_name())){
                    alreadyDevice.setNode_name(deviceInfo.getNode_name());
                }
                if (alreadyDevice.getInactive_hours() != deviceInfo.getInactive_hours()){
                    alreadyDevice.setInactive_hours(deviceInfo.getInactive_hours());
                }
                if (alreadyDevice.getBasic() != deviceInfo.getBasic()){
                    alreadyDevice.setBasic(deviceInfo.getBasic());
                }
                if (alreadyDevice.getCapability() != deviceInfo.getCapability()){
                    alreadyDevice.setCapability(deviceInfo.getCapability());
                }
                if (alreadyDevice.getGeneric() != deviceInfo.getGeneric()){
                    alreadyDevice.setGeneric(deviceInfo.getGeneric());
                }
                if (alreadyDevice.getSpecific() != deviceInfo.getSpecific()){
                    alreadyDevice.setSpecific(deviceInfo.getSpecific());
                }
                if (alreadyDevice.getNum_cmds() != deviceInfo.getNum_cmds()){
                    alreadyDevice.setNum_cmds(deviceInfo.getNum_cmds());
                }
                if (alreadyDevice.getNumber_of_end_point() != deviceInfo.getNumber_of_end_point()){
                    alreadyDevice.setNumber_of_end_point(deviceInfo.getNumber_of_end_point());
                }
                if (alreadyDevice.getSupport_switch_type() != deviceInfo.getSupport_switch_type()){
                    alreadyDevice.setSupport_switch_type(deviceInfo.getSupport_switch_type());
                }
                if (alreadyDevice.getSupport_sensor_type() != deviceInfo.getSupport_sensor_type()){
                    alreadyDevice.setSupport_sensor_type(deviceInfo.getSupport_sensor_type());
                }
                if (alreadyDevice.getSupport_notification_type() != deviceInfo.getSupport_notification_type()){
                    alreadyDevice.setSupport_notification_type(deviceInfo.getSupport_notification_type());
                }
                if (alreadyDevice.getSupport_routing_sensor_binary() != deviceInfo.getSupport_routing_sensor_binary()){
                    alreadyDevice.setSupport_routing_sensor_binary(deviceInfo.getSupport_routing_sensor_binary());
                }
                if (alreadyDevice.getSupport_other_type() != deviceInfo.getSupport_other_type()){
                    alreadyDevice.setSupport_other_type(deviceInfo.getSupport_other_type());
                }

                // Stored command-class entries are deleted from Realm, not just unlinked, before
                // the parsed ones are added. For example, a device reporting 3 classes where 5
                // were stored ends with exactly those 3.
                if (alreadyDevice.realmGet$cmdClassList() == null){
                    alreadyDevice.realmSet$cmdClassList(new RealmList<>());
                }
                else{
                    alreadyDevice.realmGet$cmdClassList().deleteAllFromRealm();
                    alreadyDevice.realmGet$cmdClassList().clear();
                }
                alreadyDevice.realmGet$cmdClassList().addAll(deviceInfo.realmGet$cmdClassList());
            }
            else if (selectedCamera != null){
                // Add
                selectedCamera.realmGet$deviceInfoList().add(deviceInfo);
            }
        }
    }

    /**
     * Deletes each stored device whose node_id is absent from deviceNodeIds. For example, stored
     * ids 2, 5 and 7 with a reply of 2 and 7 delete device 5. When no ids were collected, the list
     * is cleared instead, which unlinks the devices without deleting them.
     */
    private void checkNotExistDevice(CameraInfo selectedCamera) {
        if (deviceNodeIds.size() > 0){
            // Iterates over a copy, because deleteFromRealm also removes entries from the managed
            // list being walked.
            ArrayList<DeviceInfo> cache = new ArrayList<>(selectedCamera.realmGet$deviceInfoList());
            for(DeviceInfo info : cache){
                boolean isExistInCurrentDeviceInfoList = false;
                for (Integer nodeId : deviceNodeIds){
                    if (nodeId == info.getNode_id()){
                        isExistInCurrentDeviceInfoList = true;
                        break;
                    }
                }

                if (isExistInCurrentDeviceInfoList == false){
                    info.deleteFromRealm();
                }
            }
        }
        else{
            selectedCamera.realmGet$deviceInfoList().clear();
        }
    }

    /**
     * Sends the stop frame from a fresh socket and awaits no reply. native_end runs in finally, so
     * the native side is ended even when the send throws.
     */
    public void stopSignalCameraConnection(String camId, int currentChannel){
        new Thread(() -> {
            try {
                DatagramSocket socket = new DatagramSocket();

                byte[] stopDataFrame = CameraRequestDataFactory.stopCameraConnection(camId, currentChannel);

                DatagramPacket getFirstAndSecondGetZwaveRequestPacket = new DatagramPacket(stopDataFrame,
                        stopDataFrame.length, InetAddress.getLocalHost(), 6037);
                socket.send(getFirstAndSecondGetZwaveRequestPacket);

                socket.close();
                Log.e(TAG, "stopSignalCameraConnection:" + camId + "end end end");
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            finally{
                NativeGSSc.native_end();
            }
        }).start();
    }

    /**
     * Fire-and-forget: the stream never emits an item, so only the error or completion callback
     * runs.
     */
    public void ControlTwoWayAudio(int camHandler, boolean isMute){
        Observable.create((emitter)-> {
                    DatagramSocket socket = new DatagramSocket();
                    byte[] sendSpeakDataFrame = CameraRequestDataFactory.setTwoWayStatus(camHandler, isMute);
                    DatagramPacket sendSpeakRequestPacket = new DatagramPacket(sendSpeakDataFrame,
                            sendSpeakDataFrame.length, InetAddress.getLocalHost(), 6037);
                    socket.send(sendSpeakRequestPacket);
                    socket.close();
                    emitter.onComplete();
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (v) -> {

                        },
                        (e) -> {
                            Log.e(TAG, "ControlTwoWayAudio:" + e.toString());
                        },
                        () -> Log.d(TAG, "ControlTwoWayAudio complete")
                );
    }

    /**
     * Does nothing when no camera matches camId.
     */
    public void updateVideoPasswordByCamId(String camId, String newPassword) {
        mRealm.executeTransaction((realm)-> {
            CameraInfo target = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (target != null)
                target.setPassword(newPassword);
        });
    }

    /**
     * A null admin or password is replaced by an empty string before the frame is built, and the
     * call is only logged.
     */
    public void sendStopDoorbellRing(int doorbellHandler, String basicIP, String admin, String password){
        String a = "";
        String p = "";

        if (admin == null){
            Log.d(TAG, "sendStopDoorbellRing: admin or password is null...");
        }
        else{
            a = admin;
        }

        if (password == null){
            Log.d(TAG, "sendStopDoorbellRing: admin or password is null...");
        }
        else{
            p = password;
        }

        // Final copies let the Observable lambda capture values that were reassigned above.
        String finalA = a;
        String finalP = p;
        Observable.create(emitter -> {
            DatagramSocket socket = new DatagramSocket();
            byte[] sendSpeakDataFrame = CameraRequestDataFactory.stopDoorbellRing(doorbellHandler, basicIP, finalA, finalP);
            DatagramPacket sendSpeakRequestPacket = new DatagramPacket(sendSpeakDataFrame,
                    sendSpeakDataFrame.length, InetAddress.getLocalHost(), 6037);
            socket.send(sendSpeakRequestPacket);
            socket.close();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (v) -> {

                        },
                        (e) -> {
                            Log.e(TAG, "SendStopDoorbellRing:" + e.toString());
                        },
                        () -> Log.d(TAG, "SendStopDoorbellRing complete")
                );
    }

    public enum GetDeviceStatus{
        WAITING,
        FAIL,
        SUCCESS
    }

    public enum SendCmdStatus{
        IDEL,
        WAITING,
        FAIL,
        SUCCESS
    }

    public enum ControlStatus{
        IDEL,
        OPEN,
        CLOSE
    }

    /**
     * The returned status is a prediction made before any reply; the real outcome arrives through
     * sendCmdStatusEvent. IDEL is returned when there is no matching device, a command is already
     * in flight, or the command-class entry is missing. The method reads and sets the event
     * directly, so it is meant for the main thread.
     */
    public ControlStatus changeDoorLockStatus(String camId){
        ControlStatus result = ControlStatus.IDEL;

        RealmList<DeviceInfo> devices = getDevicesInfo(camId);
        // Queries through the cmdClassList link for the first device that has a class entry with
        // cmd_class 98. An unmanaged empty list from getDevicesInfo short-circuits to null.
        DeviceInfo device = devices.isManaged() ? devices.where().equalTo("cmdClassList.cmd_class", 98).findFirst() : null;
        if (device != null && device.isValid()){
            // 已經在執行要求
            if (sendCmdStatusEvent.getValue() != SendCmdStatus.IDEL)
                return result;

            CmdClassInfo cmdClassInfo = device.realmGet$cmdClassList().where().equalTo("cmd_class", 98).findFirst();
            if (cmdClassInfo != null && cmdClassInfo.isValid()) {
                sendCmdStatusEvent.setValue(SendCmdStatus.WAITING);
                int nodeId = device.getNode_id();
                int value = 0;
                // Toggles on the stored first parameter. A stored 0 sends 255 and predicts CLOSE;
                // any other stored value sends 0 and predicts OPEN.
                if (cmdClassInfo.getParameters()[0] == 0) {
                    value = 255;
                    result = ControlStatus.CLOSE;
                }
                else {
                    value = 0;
                    result = ControlStatus.OPEN;
                }

                // 0x62 in this frame equals 98, the class searched for above. The cast keeps only
                // the low 8 bits of nodeId.
                byte[] cmd =  {
                        0x00, (byte) 0xCA,                  //funcId
                        0x00, 0x05, (byte) nodeId, //Length, nodeId
                        0x03, 0x62, //modeTypeLength + cmdclass
                        0x01, (byte) value    //cmdLength and parameters
                };
                int finalValue = value;
                new Thread(() -> {
                    // Opens its own Realm on the worker thread to read the camera's id and saved
                    // credentials.
                    Realm r = Realm.getDefaultInstance();
                    CameraInfo cameraInfo = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                    // If the camera is gone, nothing is sent, but the status is still reset to
                    // IDEL below.
                    if (cameraInfo != null) {
                        DatagramSocket socket = null;
                        try {
                            socket = new DatagramSocket();
                            socket.setSoTimeout(10 * 1000);
                            byte[] sendCmdFrame = ZwaveRequestDataFactory
                                    .sendZwaveCmd(cameraInfo.getCamId(), cameraInfo.getSave_account(), cameraInfo.getSave_password(), cmd);
                            DatagramPacket setupRequestPacket = new DatagramPacket(sendCmdFrame,
                                    sendCmdFrame.length, InetAddress.getLocalHost(), 6037);
                            socket.send(setupRequestPacket);

                            byte[] inBuf = new byte[500];
                            DatagramPacket getPacket = new DatagramPacket(inBuf, inBuf.length);
                            socket.receive(getPacket);

                            final CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(inBuf);

                            if (cameraFailReasonParseData.responseCode == 0){
                                new Handler(Looper.getMainLooper()).post(()->{
                                    sendCmdStatusEvent.setValue(SendCmdStatus.SUCCESS);
                                });
                                Log.d(TAG, "changeDoorLockStatus success:" + finalValue);
                            }
                            else{
                                new Handler(Looper.getMainLooper()).post(()->{
                                    sendCmdStatusEvent.setValue(SendCmdStatus.FAIL);
                                });

                                Log.e(TAG, "changeDoorLockStatus failed:" + finalValue);
                            }
                        } catch (SocketException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            new Handler(Looper.getMainLooper()).post(()->{
                                sendCmdStatusEvent.setValue(SendCmdStatus.FAIL);
                            });
                        }
                        finally{
                            if(socket != null)
                                socket.close();
                        }
                    }

                    // Posted after any SUCCESS or FAIL post, so observers see the result first and
                    // then IDEL, which reopens the busy check for the next command.
                    r.close();
                    new Handler(Looper.getMainLooper()).post(()->{
                        sendCmdStatusEvent.setValue(SendCmdStatus.IDEL);
                    });
                }).start();
            }
        }
        return result;
    }

    /**
     * Opens its own Realm so it can run on any thread. It finds the device by node_id, marks it
     * active by zeroing inactive hours, and applies incoming parameters to each stored entry of
     * the same command class under a class-specific matching rule.
     */
    public void updateDeviceStatus(String camId, ZwaveParseDataForLiveVideo data){
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction((realm) -> {
            CameraInfo updateCamera = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (updateCamera != null){
                DeviceInfo updateDevice = updateCamera.realmGet$deviceInfoList().where().equalTo("node_id", data.node_id).findFirst();
                if (updateDevice != null && updateDevice.isValid()){
                    if (updateDevice.getInactive_hours() != 0){
                        updateDevice.setInactive_hours(0);
                    }

                    RealmResults<CmdClassInfo> updateList = updateDevice.realmGet$cmdClassList().where().equalTo("cmd_class", data.cmd_class).findAll();
                    for (CmdClassInfo info : updateList){
                        // For class 50, only the entry whose first parameter byte equals the
                        // incoming one is overwritten, so several entries of one class stay
                        // distinct.
                        if (data.cmd_class == 50) {
                            if (data.parameters[0] == info.getParameters()[0]){
                                info.setParameters(data.parameters);
                            }
                        }
                        else if (data.cmd_class == 0x71){
                            // Class 0x71 entries are matched on parameter byte 4 instead.
                            if (data.parameters[4] == info.getParameters()[4])
                                info.setParameters(data.parameters);
                        }
                        else if (data.cmd_class == 0x5B){
                            // Class 0x5B entries are always overwritten.
                            info.setParameters(data.parameters);
                        }
                        else if (data.cmd_class == 0x60){
                            // Class 0x60 uses parameters[2] to pick which rule applies. The target
                            // switchNo is the unsigned parameters[0] minus one, so a byte 0x02
                            // selects switchNo 1. A nonzero parameters[4] sets the status true.
                            if (updateDevice.realmGet$multi_status().size() > 0 && (data.parameters[2] == 0x25 || data.parameters[2] == 0x20)){
                                MultiChannelBinary channelBinary = updateDevice.realmGet$multi_status().where().equalTo("switchNo", (data.parameters[0] & 0xFF) - 1).findFirst();
                                if (channelBinary != null){
                                    channelBinary.setStatus(data.parameters[4] != 0);
                                }
                                if (info.getParameters()[0] == data.parameters[0]){
                                    info.setParameters(data.parameters);
                                }
                            }

                            if (updateDevice.realmGet$multiLevel_status().size() > 0 && data.parameters[2] == 0x26){
                                MultiChannelLevel multiChannelLevel = updateDevice.realmGet$multiLevel_status().where().equalTo("switchNo", (data.parameters[0] & 0xFF) - 1).findFirst();
                                if (multiChannelLevel != null){
                                    // The level is read unsigned, so the byte 0xFF becomes 255,
                                    // not -1.
                                    multiChannelLevel.setLevel(data.parameters[4] & 0xFF);
                                }

                                if (info.getParameters()[0] == data.parameters[0]){
                                    info.setParameters(data.parameters);
                                }
                            }

                            // For 0x32, the stored entry must itself carry 0x32 at byte 2 and
                            // match byte 0 before it is replaced.
                            if (data.parameters[2] == 0x32){
                                if (info.getParameters()[2] == 0x32 && info.getParameters()[0] == data.parameters[0])
                                    info.setParameters(data.parameters);
                            }
                        }
                        else if (data.cmd_class == 0x31){
                            if (data.parameters[0] == info.getParameters()[0]){
                                info.setParameters(data.parameters);
                            }
                        }
                        else if (data.cmd_class == 0x33){
                            // Only the first colour value above -1 is applied. For example, with
                            // is_Red -1, is_Blue 3 and is_Green 4, only blue is set.
                            if (data.is_Red > -1){
                                updateDevice.setIs_Red(data.is_Red);
                            }
                            else if (data.is_Blue > -1){
                                updateDevice.setIs_Blue(data.is_Blue);
                            }
                            else if (data.is_Green > -1){
                                updateDevice.setIs_Green(data.is_Green);
                            }
                        }
                        else {
                            // Class 0x9C entries are matched on parameter byte 1. Every class not
                            // handled above is overwritten unconditionally.
                            if (data.cmd_class == 0x9C){
                                if (data.parameters[1] == info.getParameters()[1]){
                                    info.setParameters(data.parameters);
                                }
                            }
                            else{
                                info.setParameters(data.parameters);
                            }
                        }

                        Log.w("Alex", "update device name:" + updateDevice.getNode_name() + ",id:" + updateDevice.getNode_id());
                    }
                }
            }
        });
        r.close();
    }

    /**
     * Returns -1 once onCleared has closed mRealm, or when nothing is selected. It takes the first
     * selection row even if several exist, and a result of -1 makes the setup frame's flag true.
     */
    public int getCurrentAuthority(){
        if (mRealm.isClosed()){
            return -1;
        }

        SelectCameraInfo selectCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();

        if (selectCameraInfo != null && selectCameraInfo.getCameraInfo() != null){
            return selectCameraInfo.getCameraInfo().getCurrentAuthority();
        }
        return -1;
    }

    /**
     * The string must parse as a decimal integer. For example, "105" stores 105, while "1.0.5"
     * throws NumberFormatException, which is logged, and the stored version is left as it was. The
     * return inside the lambda ends only the transaction body.
     */
    public void updateFwVer(String camId, String fw_ver){
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction((realm)->{
            RealmResults<CameraInfo> result = realm.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (result.size() == 0)
                return;

            CameraInfo c = result.first();
            try{
                c.setFirmware_version(Integer.parseInt(fw_ver));
            }
            catch(Exception ex){
                Log.e(TAG, "updateFwVer error:" + ex.toString());
            }
        });
        r.close();
    }

    /**
     * Setting the flag to 0 makes getFwRemind return false for this camera.
     */
    public void disableFwRemind(String camId){
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction((realm)->{
            RealmResults<CameraInfo> result = realm.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (result.size() == 0)
                return;

            CameraInfo c = result.first();
            try{
                c.setIsNeedToFWUpgrade(0);
            }
            catch(Exception ex){
                Log.e(TAG, "disableFwRemind error:" + ex.toString());
            }
        });
        r.close();
    }

    /**
     * True only when the stored flag equals 1. findFirst is dereferenced directly, so the camera
     * must exist.
     */
    public boolean getFwRemind(String camId){
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst().getIsNeedToFWUpgrade() == 1;
    }

    /**
     * As with the audio gain update, the camId must name a stored camera, since findFirst is
     * dereferenced.
     */
    public void updateSpeakerVolumeByCamId(String camId, int volume){
        mRealm.executeTransaction((realm)->{
            CameraInfo c = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            c.setSpeaker_volume(volume);
        });
    }
}
