/*
 * Backs a screen that adds or edits one user account on the currently selected camera. On
 * construction it opens the default Realm, creates a UDP socket and caches the selected
 * CameraInfo. If a SelectedUserAccountInfo row exists, it switches to EDIT and copies that account
 * into the observable fields; otherwise it stays in ADD with a default authority. Setters fire
 * setShowUpdateEvent on changes, and device queries match node ids against the stored or edited id
 * arrays. addUserAccount and updataUserAccount validate the fields, send a request with RxJava on
 * the io scheduler and post an UPDATE result through setUserDataFinishEvent on the main thread.
 */
package com.cydenex.viewmodel;

import android.text.Editable;
import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.UserAccountApi.UserAccountRequestDataFactory;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class UserDetailActivityViewModel extends ViewModel {

    private static final String TAG = "UserDetailViewModel";
    /**
     * Opened once in init and closed in onCleared; objects read through it, including the cached
     * cameraInfo, should not be used after onCleared.
     */
    private Realm mRealm;
    /**
     * Filled lazily by getCurrentCameraInfo; checkSettingParameters and both send methods read
     * this field directly, so they rely on init having filled it first.
     */
    private CameraInfo cameraInfo = null;
    private STATUS detailstatus;
    /**
     * Stays null if socket creation fails in init; onCleared checks for that before closing.
     */
    private DatagramSocket sock;
    /**
     * Set once in checkDetailStatus: EDIT when a selected account exists in Realm, ADD otherwise.
     */
    public enum STATUS{
        ADD,
        EDIT
    }

    /**
     * NONE means the node id was not found in the stored account's id array.
     */
    public enum DEVICESTATUS{
        ENABLE,
        DISABLE,
        NONE;

    }

    /**
     * Values posted through setUserDataFinishEvent: validation failures from
     * checkSettingParameters, or SUCCESS and FAILED from the network replies.
     */
    public enum UPDATE{
        SUCCESS,
        FAILED,
        NULLNAME,
        LONGNAME,
        NULLPW,
        LONGPW,
        NOAUTH,
        NULLUSERCODE,
        LESSUSERCODE,
        SAMENAME
    }

    private ObservableField<String> userName = new ObservableField<>("");
    private ObservableField<String> userPassword = new ObservableField<>("");
    private ObservableField<String> userCode = new ObservableField<>("");
    private ObservableField<Integer> userAuthority = new ObservableField<Integer>(0);
    private ObservableField<Integer> totalUserCodeNode = new ObservableField<Integer>(0);
    /**
     * Ten zero bytes by default; setUserCodeNodeId always replaces it with a fresh 10-byte array,
     * and each byte is compared as an unsigned node id.
     */
    private ObservableField<byte[]> userCodeNodeId = new ObservableField<byte[]>(new byte[10]);
    private ObservableField<Integer> userAccountId = new ObservableField<Integer>(0);
    /**
     * Defaults to 127, with the seven low bits set; createUserInfoToUpdate narrows it to a byte.
     */
    private ObservableField<Integer> weekdayFlag = new ObservableField<Integer>(0b1111111);
    private ObservableField<Integer> scheduleMethod= new ObservableField<Integer>(0b1000);
    private ObservableField<Integer> startTime= new ObservableField<Integer>(0);
    private ObservableField<Integer> endTime= new ObservableField<Integer>(0);
    private ObservableField<String> userCodeIndex = new ObservableField<String>("");

    /**
     * Holds the edited account's id in EDIT mode and stays -1 in ADD; checkSettingParameters uses
     * it to exclude the account itself from the duplicate-name check.
     */
    private int currentIndex = -1;


    public String getUserCodeIndex(){return userCodeIndex.get();}

    public String getUserName() {
        return userName.get();
    }

    public String getUserPassword() {
        return userPassword.get();
    }

    public String getUserCode() {
        return userCode.get();
    }

    public int getUserAuthority() {
        return userAuthority.get();
    }

    public int getTotalUserCodeNode() {
        return totalUserCodeNode.get();
    }

    public byte[] getUserCodeNodeId() {
        return userCodeNodeId.get();
    }

    public int getUserAccountId() {
        return userAccountId.get();
    }

    public int getWeekdayFlag() {
        return weekdayFlag.get();
    }

    public int getScheduleMethod() {
        return scheduleMethod.get();
    }

    public int getStartTime() {
        return startTime.get();
    }

    public int getEndTime() {
        return endTime.get();
    }

    public void setWeekdayFlag(int weekdayFlag) {
        this.weekdayFlag.set(weekdayFlag);
    }

    public void setScheduleMethod(int scheduleMethod) {
        this.scheduleMethod.set(scheduleMethod);
    }

    public void setStartTime(int startTime) {
        this.startTime.set(startTime);
    }

    public void setEndTime(int endTime) {
        this.endTime.set(endTime);
    }

    /**
     * Compares against the text of the Editable, so typing the same text again fires no event;
     * only a real change fires setShowUpdateEvent.
     */
    public void setUserName(Editable userName) {
        if(!this.userName.get().equals(userName.toString())){
            this.userName.set(userName.toString());
            setShowUpdateEvent.call();
        }
    }

    public void setUserPassword(Editable userPassword) {
        if(!this.userPassword.get().equals(userPassword.toString())){
            this.userPassword.set(userPassword.toString());
            setShowUpdateEvent.call();
        }
    }

    public void setUserCode(Editable userCode) {
        if(!this.userCode.get().equals(userCode.toString())){
            this.userCode.set(userCode.toString());
            setShowUpdateEvent.call();
        }
    }

    public void setUserAuthority(int userAuthority) {
        if(this.userAuthority.get() != userAuthority){
            this.userAuthority.set(userAuthority);
            setShowUpdateEvent.call();
        }
    }

    /**
     * Stores only the list size, not the ids; setUserCodeNodeId has to be called separately for
     * the ids.
     */
    public void setTotalUserCodeNode(ArrayList<Integer> totalUserCodeNode) {
        this.totalUserCodeNode.set(totalUserCodeNode.size());
    }

    /**
     * Unlike the text setters, this fires setShowUpdateEvent on every non-null call without
     * comparing with the previous ids. The list must hold at most 10 ids, because each id is
     * written into a fixed 10-byte array. Only the low 8 bits of each id are kept, so 200 is
     * stored as the byte -56.
     */
    public void setUserCodeNodeId(ArrayList<Integer> nodeIdList) {

        if(nodeIdList != null){
            byte[] array = new byte[10];
            if(nodeIdList.size() > 0){
                for (int i = 0; i < nodeIdList.size(); ++i)
                    array[i] = nodeIdList.get(i).byteValue();
            }

            this.userCodeNodeId.set(array);
            setShowUpdateEvent.call();
        }
    }

    public SingleLiveEvent<Void> setAuthorityEvent;
    public SingleLiveEvent<Void> setShowUpdateEvent;  //判斷是否要顯示更新
    public SingleLiveEvent<UPDATE> setUserDataFinishEvent;

    /**
     * The events must be created before init runs, because the setters and later calls fire them.
     */
    public UserDetailActivityViewModel(){
        setAuthorityEvent = new SingleLiveEvent<>();
        setShowUpdateEvent = new SingleLiveEvent<>();
        setUserDataFinishEvent = new SingleLiveEvent<UPDATE>();

        init();
    }

    /**
     * Order matters: getCurrentCameraInfo throws unless exactly one SelectCameraInfo row exists,
     * so building this ViewModel fails without a selected camera, and checkDetailStatus reads the
     * camera model in ADD mode.
     */
    private void init(){
        mRealm = Realm.getDefaultInstance();
        try {
            sock = new DatagramSocket();
        } catch (SocketException e) {
            Log.e(TAG, "create socket failed");
        }
        getCurrentCameraInfo();
        checkDetailStatus();
    }

    @Override
    protected void onCleared() {
        // Realm instances from getDefaultInstance must be closed by their owner; this ViewModel
        // owns the one opened in init.
        mRealm.close();
        if (sock != null) {
            sock.close();
        }
       super.onCleared();
    }

    public STATUS getDetailstatus(){return detailstatus;}

    public void callAuthorityEvent(){
        setAuthorityEvent.call();
    }

    /**
     * Walks every device of the selected camera and keeps those whose command class list contains
     * an entry with cmd_class 0x63; the result is a detached ArrayList in Realm order.
     */
    public ArrayList<DeviceInfo> getControlDeviceformDevicInfoRealm(){
        ArrayList<DeviceInfo> deviceList = new ArrayList<>();
        SelectCameraInfo selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
        RealmResults<DeviceInfo> devices = selectedCameraInfo.getCameraInfo().getDeviceInfoList().where().findAll();
        for (DeviceInfo device : devices){
            if (device.getCmdClassList().where()
                    .equalTo("cmd_class", 0x63)
                    .findAll().size() > 0)
                deviceList.add(device);
        }
        return deviceList;
    }

    /**
     * Checks the ids being edited, not the stored account. The mask turns a signed byte back into
     * 0–255, so a stored -56 matches nodeId 200.
     */
    public boolean checkSelectDevice(int nodeId){
        byte[] array = userCodeNodeId.get();
        // array [3 2 2 4]
        // int number 2
        for(byte id : array){
            if(nodeId == (id & 0xFF)){
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the stored selected account from Realm, not the edited fields, so it needs a
     * SelectedUserAccountInfo row, as in EDIT status; calling first() on an empty result throws.
     * The enable array is paired index by index with the node id array.
     */
    public DEVICESTATUS getDeviceEnableStatus(int nodeId){
        DEVICESTATUS status = DEVICESTATUS.NONE;
        byte[] selectdevice = mRealm.where(SelectedUserAccountInfo.class).findAll().first().getUserAccountInfo().getUserCodeNodeId();
        byte[] ableDevice = mRealm.where(SelectedUserAccountInfo.class).findAll().first().getUserAccountInfo().getUserCodeEnable();

        // Walks the enable array's length and indexes the node id array with the same i, so the
        // node id array must be at least as long. The first matching slot decides the result: 0
        // means DISABLE and any other value means ENABLE.
        for(int i=0;i<ableDevice.length;i++){
            if(nodeId == (selectdevice[i] & 0xFF)){
                if(ableDevice[i] == 0){
                    status = DEVICESTATUS.DISABLE;
                    break;
                }
                status = DEVICESTATUS.ENABLE;
                break;
            }
        }
        return status;
    }

    /**
     * Same rule as getDeviceEnableStatus, but it first finds the node id by node_name and uses the
     * first device with that name; an unknown name gives NONE.
     */
    public DEVICESTATUS findDeviceStatusByName(String name){
        DEVICESTATUS status = DEVICESTATUS.NONE;
        SelectCameraInfo selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectedCameraInfo.getCameraInfo();
        RealmResults<DeviceInfo> results = cameraInfo.getDeviceInfoList().where().equalTo("node_name", name).findAll();
        if(results.size() > 0){
            int id = results.first().getNode_id();
            byte[] selectdevice = mRealm.where(SelectedUserAccountInfo.class).findAll().first().getUserAccountInfo().getUserCodeNodeId();
            byte[] ableDevice = mRealm.where(SelectedUserAccountInfo.class).findAll().first().getUserAccountInfo().getUserCodeEnable();
            for(int i=0;i<ableDevice.length;i++) {
                if (id == (selectdevice[i] & 0xFF)) {
                    if (ableDevice[i] == 0) {
                        status = DEVICESTATUS.DISABLE;
                        break;
                    }
                    status = DEVICESTATUS.ENABLE;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Names come out in the order of the edited id array, and a device is listed once for each
     * slot that holds its id.
     */
    public ArrayList<String> getSelectedDeviceName(){
        ArrayList<String> selectedDeviceName = new ArrayList<>();
        SelectCameraInfo selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectedCameraInfo.getCameraInfo();
        RealmResults<DeviceInfo> devices = cameraInfo.getDeviceInfoList().where().findAll();
        byte[] selectedNodeIds = userCodeNodeId.get();
        for (byte id : selectedNodeIds){
            for (DeviceInfo device : devices){
                if (device.getNode_id() == (id & 0xFF)){
                    selectedDeviceName.add(device.getNode_name());
                }
            }
        }
        return selectedDeviceName;
    }

    /**
     * The first successful call caches the result; later calls return the cache without checking
     * Realm again. Zero or several selected cameras are treated as errors and throw.
     */
    public CameraInfo getCurrentCameraInfo() {
        if (cameraInfo == null) {
            RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();
            if(selectedCameraInfo.size()>1){
                throw new RuntimeException("SelectedCameraInfo size > 1");
            }
            if(selectedCameraInfo.isEmpty()){
                throw new RuntimeException("SelectedCameraInfo size = 0");
            }
            else {
                cameraInfo = selectedCameraInfo.first().getCameraInfo();
            }
        }

        return cameraInfo;
    }



    /**
     * Checks only the name: it is false for a null or empty name or a name already used by another
     * account on this camera. Nothing is posted to setUserDataFinishEvent. In EDIT mode the
     * account to exclude comes from the stored selected account in Realm, not from currentIndex.
     */
    public boolean checkCanUpdateUser(){
        boolean isSameName = false;
        String name = userName.get();

        if(name != null && !name.equals("")){
            if(detailstatus == STATUS.ADD){
                SelectCameraInfo selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
                CameraInfo cameraInfo = selectedCameraInfo.getCameraInfo();
                RealmResults<UserAccountInfo> accountInfo = cameraInfo.getUserAccountList().where()
                        .equalTo("userName",name)
                        .findAll();
                if(accountInfo.size() > 0){
                    isSameName = true;
                }
            }

            else{
                int aId = mRealm.where(SelectedUserAccountInfo.class).findAll().first().getUserAccountInfo().getUserAccountId();
                SelectCameraInfo selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
                CameraInfo cameraInfo = selectedCameraInfo.getCameraInfo();
                //如果有名子和目前選擇的帳號不同名的話 不能編輯
                RealmResults<UserAccountInfo> accountInfo = cameraInfo.getUserAccountList().where()
                        .equalTo("userName",name)
                        .notEqualTo("userAccountId",aId)
                        .findAll();
                if(accountInfo.size() > 0){
                    isSameName = true;
                }
            }
            if(isSameName){
                return false;
            }else{
                return true;
            }
        }
        else{
            return false;
        }
    }

    /**
     * In EDIT mode every editable field is overwritten from the stored account. Byte fields are
     * masked so a stored byte -1 becomes 255, not -1.
     */
    private void checkDetailStatus(){
        RealmResults<SelectedUserAccountInfo> selectedUserAccount = mRealm.where(SelectedUserAccountInfo.class).findAll();
        if(selectedUserAccount.size() > 0 && !selectedUserAccount.isEmpty()){

            detailstatus = STATUS.EDIT;
            UserAccountInfo userInfo = selectedUserAccount.first().getUserAccountInfo();
            currentIndex = userInfo.getUserAccountId();

            userName.set(userInfo.getUserName());
            userPassword.set(userInfo.getUserPassword());
            userCode.set(userInfo.getUserCode());
            userAuthority.set(userInfo.getAuthority());

            totalUserCodeNode.set(userInfo.getTotalUserCodeNodes() & 0XFF);
            userCodeNodeId.set(userInfo.getUserCodeNodeId());
            userAccountId.set(userInfo.getUserAccountId());
            weekdayFlag.set(userInfo.getWeekdayFlag() & 0XFF);
            scheduleMethod.set(userInfo.getScheduleMethod() & 0XFF);
            startTime.set(userInfo.getStartTime());
            endTime.set(userInfo.getEndTime());
            userCodeIndex.set(String.valueOf(userInfo.getUser_code_index() & 0XFF));
        }else{
            // A new account gets authority 2 on gateway-capable models and 3 otherwise, decided by
            // CameraUtils from the cached camera's model id.
            detailstatus = STATUS.ADD;
            if(CameraUtils.isSupportGateway(getCurrentCameraInfo().getModel_id())){
                userAuthority.set(2);
            }
            else{
                userAuthority.set(3);
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: name, name length, password,
     * password length, then user code. Lengths are counted in bytes of the default charset, so on
     * Android's UTF-8 seven three-byte characters, 21 bytes, already give LONGNAME. An empty user
     * code passes, but "12" (2 bytes) gives LESSUSERCODE.
     */
    private UPDATE checkSettingParameters(){
        UPDATE result;

        if(userName.get()!=null && !userName.get().equals("") ){
            if(userName.get().getBytes().length > 20){
                result = UPDATE.LONGNAME;
            }else if(userPassword.get()!=null && !userPassword.get().equals("")){
                if(userPassword.get().getBytes().length > 20){
                    result = UPDATE.LONGPW;
                }else if(!userCode.get().isEmpty()  && userCode.get().getBytes().length<4) {
                    result = UPDATE.LESSUSERCODE;
                }else{
                    result = UPDATE.SUCCESS;
                }
            }else{
                result = UPDATE.NULLPW;
            }
        }else{
            result = UPDATE.NULLNAME;
        }

        // The duplicate-name lookup runs only after the field checks pass, so a long name reports
        // LONGNAME rather than SAMENAME.
        if(result == UPDATE.SUCCESS){
            if(detailstatus == STATUS.ADD){
                RealmResults<UserAccountInfo> list = cameraInfo.getUserAccountList().where()
                        .equalTo("userName",userName.get())
                        .findAll();
                if(list.size() > 0){
                    result = UPDATE.SAMENAME;
                }
            }else{
                RealmResults<UserAccountInfo> list = cameraInfo.getUserAccountList().where()
                        .equalTo("userName",userName.get())
                        .notEqualTo("userAccountId",currentIndex)
                        .findAll();
                if(list.size() > 0){
                    result = UPDATE.SAMENAME;
                }
            }
        }

        // Failures are posted here, but SUCCESS is not; the callers post it later from the network
        // reply, so the screen gets exactly one result per failed check.
        if(result != UPDATE.SUCCESS)
            setUserDataFinishEvent.setValue(result);

        return result;
    }

    /**
     * Builds an unmanaged UserAccountInfo from the current fields. The integer counters and flags
     * are narrowed with byteValue, so a value of 300 would be sent as 44.
     */
    private UserAccountInfo createUserInfoToUpdate(){
        UserAccountInfo userInfo = new UserAccountInfo();
        userInfo.setUserName(userName.get());
        userInfo.setUserPassword(userPassword.get());
        userInfo.setUserCode(userCode.get());
        userInfo.setAuthority(userAuthority.get());
        userInfo.setTotalUserCodeNodes(totalUserCodeNode.get().byteValue());
        userInfo.setUserCodeNodeId(userCodeNodeId.get());
        userInfo.setUserAccountId(userAccountId.get());
        userInfo.setWeekdayFlag(weekdayFlag.get().byteValue());
        userInfo.setScheduleMethod(scheduleMethod.get().byteValue());
        userInfo.setStartTime(startTime.get());
        userInfo.setEndTime(endTime.get());
        return userInfo;
    }


    /**
     * Sends the add request and reads the reply as nested TLVs. Outer type 0xf9 entries are parsed
     * as version-two TLV arrays, and inner type 0xfd entries become UserAccountInfo records. The
     * 20 second timeout applies to the whole stream.
     */
    public void addUserAccount(){
        if(checkSettingParameters() == UPDATE.SUCCESS) {
            GSScSenderObservable.create(sock,
                    0x1795,
                    UserAccountRequestDataFactory.AddUserAccount(
                            cameraInfo.getCamId(),
                            cameraInfo.getSave_account(),
                            cameraInfo.getSave_password(),
                            createUserInfoToUpdate()
                    ))
                    .subscribeOn(Schedulers.io())
                    .timeout(20, TimeUnit.SECONDS)
                    .map(GSScMessage::new)
                    .flatMap(gsScMessage -> Observable.fromIterable(gsScMessage.getTlvs()))
                    .filter(tlv -> tlv.getType() == 0xf9)
                    .map(tlv -> new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO))
                    .flatMap(tlvList -> Observable.fromIterable(tlvList))
                    .filter(tlv -> tlv.getType() == 0xfd)  //UserAccountDB
                    .map(tlv -> new UserAccountInfo(tlv.getBuffer()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        // Every matching record posts its own result: a nonzero account id counts
                        // as SUCCESS and an id of 0 counts as FAILED.
                        if (info.getUserAccountId() != 0) {
                            setUserDataFinishEvent.setValue(UPDATE.SUCCESS);
                            Log.d(TAG,"add userInfo success.");
                        }else{
                            setUserDataFinishEvent.setValue(UPDATE.FAILED);
                            Log.d(TAG,"add userInfo failed.");
                        }
                    },throwable -> {
                        // Errors, including the 20 second timeout, are logged and posted as FAILED.
                        Log.e(TAG, throwable.toString());
                        setUserDataFinishEvent.setValue(UPDATE.FAILED);
                    }, () -> Log.d(TAG, "addUserAccount onComplete"));
        }
    }

    /**
     * Sends the changed fields together with the current userAccountId; the reply is judged only
     * by TLVs of type 0x09.
     */
    public void updataUserAccount(){
        if(checkSettingParameters()==UPDATE.SUCCESS) {
            GSScSenderObservable.create(sock,
                    0x1795,
                    UserAccountRequestDataFactory.setUserAccountInfo(
                            cameraInfo.getCamId(),
                            cameraInfo.getSave_account(),
                            cameraInfo.getSave_password(),
                            createUserInfoToUpdate(),
                            getUserAccountId()
                    ))
                    .subscribeOn(Schedulers.io())
                    .timeout(20, TimeUnit.SECONDS)
                    .map(GSScMessage::new)
                    .flatMap(gsScMessage -> Observable.fromIterable(gsScMessage.getTlvs()))
                    .filter(tlv -> tlv.getType() == 0x09)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tlv -> {
                        // Only the first byte of the TLV body counts: 0 gives SUCCESS and any
                        // other value gives FAILED. An empty body posts nothing, and the stream
                        // then ends without a result unless it fails.
                        ByteBuffer buffer = ByteBuffer.wrap(tlv.getBuffer());
                        if (buffer.hasRemaining()){
                            byte b = buffer.get();
                            if (b == 0) {
                                setUserDataFinishEvent.setValue(UPDATE.SUCCESS);
                                Log.d(TAG, "update userInfo success.");
                            } else {
                                setUserDataFinishEvent.setValue(UPDATE.FAILED);
                                Log.e(TAG, "remove userInfo fail.");
                            }
                        }
                    }, throwable -> {
                        // Errors, including the 20 second timeout, are logged and reported as
                        // FAILED, the same way as in addUserAccount.
                        Log.e(TAG, throwable.toString());
                        setUserDataFinishEvent.setValue(UPDATE.FAILED);
                    }, () -> Log.d(TAG, "updataUserAccount onComplete"));
        }

    }




}
