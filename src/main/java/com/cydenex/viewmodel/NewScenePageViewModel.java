/*
 * Backs a scene list page: it reads the selected gateway's scenes, device and room tables, scene
 * pictures and push registrations from Realm, and raises one-shot events that the page observes.
 * getAllSceneInfo fetches every scene in one UDP exchange on a worker thread. It merges each scene
 * record into Realm through saveSceneInfoToRealm, collects the reported ids in sceneIds, and then
 * deletes stored scenes that the gateway did not report. The add, remove, run and enable commands
 * go through sendSceneCommand, whose reply comes back on the main thread, and a successful reply
 * updates Realm before refreshList tells the page to redraw. mRealm is opened in the constructor
 * and closed in onCleared, and the fetch thread opens and closes its own Realm because Realm
 * instances are confined to their thread.
 */
package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.ZwavePushInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.scene.SceneNodeMap;
import com.cydenex.viewmodel.models.scene.SceneRoomMap;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewScenePageViewModel extends ViewModel {
    /**
     * Log tag used when a scene command exchange fails.
     */
    private static final String TAG = "NewScenePageViewModel";
    /**
     * Realm opened in initData and closed in onCleared. Every query and transaction outside the
     * fetch thread goes through it, so its managed results must stay on the thread that created
     * this view model.
     */
    private Realm mRealm;
    public enum SceneStatusType{
        TYPE_SUCCESS,
        TYPE_LOADING,
        TYPE_FAIL
    }

    /**
     * Carries the scene id passed to setSceneAction.
     */
    private SingleLiveEvent<Integer> actionSceneEvent = new SingleLiveEvent<>();
    /**
     * Carries the twelve-int command built by setDisableScene, for the page to send.
     */
    private SingleLiveEvent<int[]> disableSceneEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<SceneInfo> clickSceneSettingEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<SceneInfo> gotoSceneSettingEvent = new SingleLiveEvent<>();

    /**
     * Raised with the parsed reply whenever the gateway answers with a nonzero response code: by
     * the full fetch and by the add, remove and enable commands.
     */
    private SingleLiveEvent<CameraFailReasonParseData> getSceneInfoFailEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> clickScenePushEvent = new SingleLiveEvent<>();
    /**
     * Tells the page to redraw. It is posted after a fetch succeeds or throws, after an unanswered
     * add, and after every remove or enable command.
     */
    private SingleLiveEvent<Void> refreshList = new SingleLiveEvent<>();
    /**
     * Flipped by changeRemoveStatus and cleared by resetRemoveStatus. As an ObservableBoolean it
     * notifies data-bound views on change.
     */
    private ObservableBoolean removeStatus = new ObservableBoolean();
    /**
     * Managed gateway record cached at construction. getSelectedCameraInfo(String) uses it while
     * it is non-null and still valid, so a deleted record makes that method query again.
     */
    private CameraInfo cameraInfo = null;

    public NewScenePageViewModel() {
        initData();
    }

    /**
     * Needs at least one SelectCameraInfo row: findFirst returns null on an empty table, and the
     * chained getCameraInfo call would then throw during construction.
     */
    private void initData() {
        mRealm = Realm.getDefaultInstance();
        if(cameraInfo == null)
            cameraInfo = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
    }

    /**
     * The camId argument is consulted only when the cached record is null or invalid; otherwise
     * the cache is returned whatever camId names. The fallback query returns null when no
     * CameraInfo has that camId.
     */
    public CameraInfo getSelectedCameraInfo(String camId){
        if(cameraInfo != null && cameraInfo.isValid()){
            return cameraInfo;
        }
        else {
            return mRealm.where(CameraInfo.class)
                    .equalTo("camId", camId)
                    .findFirst();
        }
    }

    /**
     * Reads the selection row on every call instead of using the cache, so it follows a change of
     * the selected gateway.
     */
    public CameraInfo getSelectedCameraInfo(){
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
    }

    /**
     * Filters the gateway's device list by node_id and converts the first match. An unknown node
     * yields an empty ZwaveAllInfoData rather than null, so callers need no null check.
     */
    public ZwaveAllInfoData getDeviceInfo(int nodeId, String camId){
        RealmResults<DeviceInfo> queryDeviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList()
                .where().equalTo("node_id",nodeId)
                .findAll();
        if(queryDeviceInfo != null && queryDeviceInfo.size() > 0){
            return DeviceInfoConverter.SingleDeviceInfoConverter(queryDeviceInfo.first());
        }
        else{
            return new ZwaveAllInfoData();
        }
    }
    /**
     * True when the gateway's room list holds at least one room with this room_id.
     */
    public boolean checkRoomIsExist(int RoomId, String camId){
        RealmResults queryRoomInfo = getSelectedCameraInfo(camId).realmGet$roomInfoList().where().equalTo("room_id", RoomId).findAll();
        return queryRoomInfo.size()>0;
    }

    public boolean getRemoveStatus(){
        return removeStatus.get();
    }

    public void resetRemoveStatus(){
        removeStatus.set(false);
    }

    public void callClickScenePushEvent(){
        clickScenePushEvent.call();
    }

    public void callRefreshList(){
        refreshList.call();
    }

    public SingleLiveEvent<Void> getRefreshList(){
        return refreshList;
    }

    public SingleLiveEvent<CameraFailReasonParseData> getGetSceneInfoFailEvent(){
        return getSceneInfoFailEvent;
    }

    public SingleLiveEvent<Void> getClickScenePushEvent(){
        return clickScenePushEvent;
    }


    public SingleLiveEvent<SceneInfo> getClickSceneSettingEvent(){
        return clickSceneSettingEvent;
    }


    public SingleLiveEvent<SceneInfo> getGotoSceneSettingEvent(){
        return gotoSceneSettingEvent;
    }

    public SingleLiveEvent<int[]> getDisableSceneEvent() { return disableSceneEvent; }

    public SingleLiveEvent<Integer> getActionSceneEvent() { return actionSceneEvent; }

    /**
     * Maps each node id, as text, to [node name, notification type, routing sensor binary,
     * generic, specific, other type] from every SceneNodeMap row. Numbers become strings by
     * concatenation, and a later row with the same node id replaces the earlier entry.
     */
    public Map<String,String[]> getDeviceInfoMap() {
        Map<String,String[]> map = new HashMap<>();
        RealmResults<SceneNodeMap> result = mRealm.where(SceneNodeMap.class).findAll();
        for (SceneNodeMap device: result) {

            String str[] = new String[6];
            str[0] = device.getNode_name();
            str[1] = "" + device.getSupport_notification_type();
            str[2] = "" + device.getSupport_routing_sensor_binary();
            str[3] = "" + device.getGeneric();
            str[4] = "" + device.getSpecific();
            str[5] = "" + device.getSupport_other_type();
            map.put("" + device.getNode_id(),str);
        }

        return map;
    }

    /**
     * Maps each room id, as text, to [room name, temperature node id, Humi node id, lux node id]
     * from every SceneRoomMap row. A repeated room id keeps the last row read.
     */
    public Map<String,String[]> getRoomInfoMap() {
        Map<String,String[]> map = new HashMap<>();
        RealmResults<SceneRoomMap> result = mRealm.where(SceneRoomMap.class).findAll();
        for (SceneRoomMap sceneRoomMap: result) {

            String str[] = new String[4];
            str[0] = sceneRoomMap.getRoom_name();
            str[1] = "" + sceneRoomMap.getTemperature_nodeId();
            str[2] = "" + sceneRoomMap.getHumi_nodeId();
            str[3] = "" + sceneRoomMap.getLux_nodeId();
            map.put("" + sceneRoomMap.getRoom_id(),str);
        }

        return map;
    }

    /**
     * Scene pictures share the RoomGroupImagePath table with other kinds of entry, told apart by
     * RoomOrGroup; every scene-picture query and write in this class uses 3 and stores the scene
     * id in roomId. Returns an empty string instead of null when there is no row or no path.
     */
    public String getSceneImagePath(SceneInfo sceneInfo, String camId){
        RoomGroupImagePath roomImagePath = mRealm.where(RoomGroupImagePath.class)
                .equalTo("camId",camId)
                .equalTo("roomId",sceneInfo.getSceneID())
                .equalTo("RoomOrGroup",3)
                .findFirst();

        if(roomImagePath != null && roomImagePath.getImagePath() != null && roomImagePath.getImagePath().length()>0){
            return roomImagePath.getImagePath();
        }

        return "";
    }

    /**
     * Replaces rather than edits: all matching rows for the selected gateway are deleted, then one
     * new row is created. Both steps run in one transaction, so they commit together and at most
     * one row remains.
     */
    public void setSceneImagePath(int sceneID, String s){
        String camId = mRealm.where(SelectCameraInfo.class).findFirst()
                .getCameraInfo()
                .getCamId();
        mRealm.executeTransaction(realm -> {
            realm.where(RoomGroupImagePath.class)
                    .equalTo("camId",camId)
                    .equalTo("roomId",sceneID)
                    .equalTo("RoomOrGroup",3)
                    .findAll()
                    .deleteAllFromRealm();

            RoomGroupImagePath roomImagePath = realm.createObject(RoomGroupImagePath.class);
            roomImagePath.setCamId(camId);
            roomImagePath.setRoomId(sceneID);
            roomImagePath.setImagePath(s);
            roomImagePath.setRoomOrGroup(3);
        });
    }


    /**
     * Deletes the selected gateway's picture rows for this scene id; no matching row is not an
     * error.
     */
    public void removeScenePath(int sceneID){
        String camId = mRealm.where(SelectCameraInfo.class).findFirst()
                .getCameraInfo()
                .getCamId();
        mRealm.executeTransaction(realm -> {
            realm.where(RoomGroupImagePath.class)
                    .equalTo("camId",camId)
                    .equalTo("roomId",sceneID)
                    .equalTo("RoomOrGroup",3)
                    .findAll()
                    .deleteAllFromRealm();
        });
    }

    /**
     * A scene counts as push-registered when the gateway's push list holds an entry with pushType
     * 1 and pushId equal to the scene id.
     */
    public boolean checkPushStatus(SceneInfo sceneInfo, String camId){
        RealmResults<ZwavePushInfo> queryPush = getSelectedCameraInfo(camId).realmGet$zwavePushInfoList()
                .where()
                .equalTo("pushType",1)
                .equalTo("pushId",sceneInfo.getSceneID())
                .findAll();
        return queryPush.size()>0;
    }

    /**
     * Toggles registration: an existing entry is deleted, otherwise a new one is appended to the
     * selected gateway's list. The new object is unmanaged until the add inside the transaction
     * copies it into Realm.
     */
    public void setPushStatus(SceneInfo sceneInfo){
        ZwavePushInfo push = mRealm.where(SelectCameraInfo.class).findFirst()
                .getCameraInfo()
                .realmGet$zwavePushInfoList()
                .where()
                .equalTo("pushType",1)
                .equalTo("pushId",sceneInfo.getSceneID())
                .findFirst();

        if(push!=null){
            mRealm.executeTransaction(realm -> push.deleteFromRealm());
            Log.e("Dana","unregister scene id:"+sceneInfo.getSceneID());
        }
        else{
            mRealm.executeTransaction(realm -> {
                ZwavePushInfo newPush = new ZwavePushInfo();
                newPush.setPushId(sceneInfo.getSceneID());
                newPush.setPushType(1);

                realm.where(SelectCameraInfo.class).findFirst()
                        .getCameraInfo().realmGet$zwavePushInfoList().add(newPush);

            });
            Log.w("Dana","register scene id:"+sceneInfo.getSceneID());
        }
    }

    /**
     * Live RealmResults of every pushType 1 entry, so its size reflects deletes made after it was
     * obtained.
     */
    public RealmResults<ZwavePushInfo> getTotalScenePush(){
        RealmResults<ZwavePushInfo> queryPush = mRealm.where(SelectCameraInfo.class).findFirst()
                .getCameraInfo()
                .realmGet$zwavePushInfoList()
                .where()
                .equalTo("pushType",1)
                .findAll();

        return queryPush;
    }

    /**
     * Packet layout: four 0x99 header ints, the push count, the scene count, then one pushId per
     * entry in list order. Stale pushes are pruned first so the count and the ids match the
     * current scenes. Example: registered scenes 5 and 9 among seven scenes give
     * [0x99,0x99,0x99,0x99,2,7,5,9], length 6 + 2.
     */
    public int[] getScenePushPacket(String camId){
        checkUnExistScenePush(camId);
        int arr[] = new int[6 + getTotalScenePush().size()];

        arr[0] = 0x99;
        arr[1] = 0x99;
        arr[2] = 0x99;
        arr[3] = 0x99;
        arr[4] = getTotalScenePush().size();
        arr[5] = getSceneInfo(camId).size();

        int checkNum = 6;
        for (ZwavePushInfo push: getTotalScenePush()) {
            arr[checkNum] = push.getPushId();
            checkNum++;
        }

        return arr;
    }

    /**
     * Deletes push entries whose pushId matches no scene of camId.
     */
    private void checkUnExistScenePush(String camId){
        if(getTotalScenePush().size() > 0){
            mRealm.executeTransaction(realm -> {
                // The live results are copied first, so deleting entries does not shift the
                // collection being looped over.
                ArrayList<ZwavePushInfo> arrPush = new ArrayList<ZwavePushInfo>(getTotalScenePush());
                CameraInfo camInfo = realm.where(CameraInfo.class).equalTo("camId",camId).findFirst();
                for (ZwavePushInfo push: arrPush){
                    RealmResults<SceneInfo> queryScene = camInfo.realmGet$sceneInfoList().where().equalTo("sceneID",push.getPushId()).findAll();
                    if(queryScene.size()>0){

                    }
                    else{
                        Log.e("Dana","remove not exist scene id:"+push.getPushId());
                        push.deleteFromRealm();
                    }
                }
            });
        }
    }


    public void setOnClickSceneSetting(SceneInfo sceneInfo){
        clickSceneSettingEvent.setValue(sceneInfo);
    }

    /**
     * Asks for the opposite of the stored state: a scene with disable 1 gets flag 0, and any other
     * value gets flag 1. Only the scene id and the last int vary; the rest is fixed. Example:
     * scene 12 currently disabled gives [0,0xe7,0,8,0,0,0,12,0,0,0,0].
     */
    public void setDisableScene(SceneInfo sceneInfo){
        int flag = 0;

        if(sceneInfo.getDisable()==1){
            flag = 0;
        }
        else{
            flag = 1;
        }

        int[] sceneNum = new int[]{0,0xe7,0,8,0,0,0,sceneInfo.getSceneID(),0,0,0,flag};
        disableSceneEvent.setValue(sceneNum);
    }

    public void setSceneAction(int SceneId){
        actionSceneEvent.setValue(SceneId);
    }

    public void changeRemoveStatus(){
        removeStatus.set(!removeStatus.get());
    }

    public void gotoSceneDetailPage(SceneInfo sceneInfo){
        gotoSceneSettingEvent.setValue(sceneInfo);
    }


    /**
     * Live managed list of the gateway's scenes. Its order is the order that moveSceneList
     * rearranges and getScenePushPacket counts.
     */
    public RealmList<SceneInfo> getSceneInfo(String camId){
        return getSelectedCameraInfo(camId).realmGet$sceneInfoList();
    }

    /**
     * True only when the node exists in the selected gateway, has a command class entry 0x72, and
     * DeviceUtil accepts that entry's parameters; every other case returns false.
     */
    public boolean isSetPointThermostat(int nodeId) {

        boolean isSetPoint = false;
        DeviceInfo device = mRealm.where(SelectCameraInfo.class).findFirst()
                .getCameraInfo()
                .realmGet$deviceInfoList()
                .where()
                .equalTo("node_id", nodeId)
                .findFirst();

        if (device != null) {
            CmdClassInfo cmd = device.realmGet$cmdClassList().where().equalTo("cmd_class", 0x72).findFirst();

            if (cmd != null) {
                isSetPoint = DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(cmd.getParameters());
            }
        }
        return isSetPoint;
    }


    /**
     * Appends one pushType 1 entry for each non-empty map value, parsed as an int. Keys are
     * ignored and existing entries are kept, so a repeated value or a second call adds another
     * entry. Non-numeric text throws NumberFormatException, and the whole transaction is rolled
     * back.
     */
    public void updateScenePushData(Map<String,String> data){
        mRealm.executeTransaction(realm -> {
            RealmList<ZwavePushInfo> zwavePushInfoList = realm.where(SelectCameraInfo.class).findFirst()
                    .getCameraInfo().realmGet$zwavePushInfoList();

            for (String strRoomId:data.values()) {
                ZwavePushInfo zwave = new ZwavePushInfo();
                zwave.setPushType(1);

                if(strRoomId!=null && !strRoomId.equals("")){
                    zwave.setPushId(Integer.valueOf(strRoomId));
                    zwavePushInfoList.add(zwave);
                }
            }
        });
    }


    /**
     * Rebuilds the selected gateway's scene pictures from a key-to-path map in one transaction.
     */
    public void updateSceneImagePath(Map<String,String> deliver){
        mRealm.executeTransaction(realm -> {
            String camId = realm.where(SelectCameraInfo.class).findFirst()
                    .getCameraInfo()
                    .getCamId();
            //delete
            RealmResults<RoomGroupImagePath> roomGroupImagePaths = realm.where(RoomGroupImagePath.class)
                    .equalTo("camId", camId).equalTo("RoomOrGroup", 3).findAll();
            // Old rows are deleted only when both the map and the table have entries, so an empty
            // map leaves the existing pictures untouched.
            if (deliver.size() > 0 && roomGroupImagePaths.size() > 0)
                roomGroupImagePaths.deleteAllFromRealm();
            // Each key has every occurrence of the camId text removed, and the rest is the scene
            // id. With camId abc, the key abc12 becomes 12, and a key equal to camId becomes empty
            // and is skipped.
            Iterator it = deliver.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry set = (Map.Entry) it.next();
                String key = (String) set.getKey();
                String strImagePath = (String) set.getValue();

                //remove camId
                if (key.contains(camId))
                    key = key.replace(camId, "");

                //create
                if (key.length() > 0) {
                    // A non-numeric remainder throws NumberFormatException, which rolls back the
                    // whole transaction, including the delete above.
                    int intRoomId = Integer.valueOf(key);
                     RoomGroupImagePath roomImagePath = realm.createObject(RoomGroupImagePath.class);
                     roomImagePath.setCamId(camId);
                     roomImagePath.setRoomId(intRoomId);
                     roomImagePath.setImagePath(strImagePath);
                     roomImagePath.setRoomOrGroup(3);

                }

            }
        });
    }

    /**
     * Changes only the stored flag, for the scene with this id in camId's list, and sends nothing.
     * An unknown id is ignored.
     */
    public void setChangeDisableScene(int sceneId,int disable,String camId){
        SceneInfo sceneInfo = getSceneInfo(camId).
                where().
                equalTo("sceneID",sceneId).findFirst();

        if(sceneInfo!=null){

            mRealm.executeTransaction(realm -> {
                sceneInfo.setDisable(disable);
            });
        }
    }

    /**
     * Removes at fromPos, then inserts at toPos in the shortened list. Example: [A,B,C,D] moved
     * from 0 to 2 becomes [B,C,A,D]. A position outside the list throws, and the transaction is
     * rolled back.
     */
    public void moveSceneList(int fromPos,int toPos,String camId){
        mRealm.executeTransaction(realm -> {
            RealmList<SceneInfo> sceneInfoList = getSceneInfo(camId);

            SceneInfo s = sceneInfoList.remove(fromPos);
            sceneInfoList.add(toPos,s);
        });

    }

    /**
     * Sends one request to the local host on port 6037 and waits up to 40 s for a reply of at most
     * 65536 bytes. A nonzero response code is posted as getSceneInfoFailEvent. Any exception, a
     * timeout included, posts only refreshList, so the list keeps its stored scenes.
     */
    public void getAllSceneInfo(CameraData camera){
        synchronized (sceneIds) {
            // Cleared before the thread starts, so the pruning below sees only the ids saved from
            // this reply.
            sceneIds.clear();
        }
        Thread thread1 = new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                byte[] BA = ZwaveRequestDataFactory.getSceneAllInfo(camera.camId,camera.save_account,camera.save_password);

                DatagramPacket packet = new DatagramPacket(BA, BA.length, InetAddress.getLocalHost(), 6037);
                socket.setSoTimeout(40*1000);
                socket.send(packet);

                byte[] resultBuf = new byte[65536];
                packet = new DatagramPacket(resultBuf, resultBuf.length);

                socket.receive(packet);
                CameraFailReasonParseData parseResponseData = new CameraFailReasonParseData(resultBuf);

                if(parseResponseData.responseCode == 0) {
                    for (TLV tlv : parseResponseData.GSScMessage.getTlvs()) {

                        // Z-Wave message container
                        if (tlv.getType() == Enumerations.GSS_VAR_TRANSPARENT_MSG) {
                            // The worker thread cannot use mRealm, so it opens its own instance
                            // and closes it in the finally block.
                            Realm threadRealm = Realm.getDefaultInstance();
                            try {
                            // saveSceneInfoToRealm and checkNotExistScene read and write sceneIds;
                            // holding its lock keeps addSceneInfoWithName from adding ids in the
                            // middle of this merge.
                            synchronized (sceneIds) {
                            threadRealm.executeTransaction(realm -> {
                                CameraInfo camInfo = realm.where(CameraInfo.class)
                                        .equalTo("camId", camera.camId)
                                        .findFirst();

                                // The camera is looked up again in this thread's Realm, because
                                // managed objects from mRealm cannot cross threads.
                                if(camInfo != null && camInfo.isValid()){
                                    TLVArray tlvArray = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                                    for(TLV zwaveTlv : tlvArray)
                                    {
                                        // Z-Wave response code
                                        if(zwaveTlv.getType() == 228) {
                                            ByteBuffer bb = ByteBuffer.wrap(zwaveTlv.getBuffer());

                                            if(zwaveTlv.getLength() >= 4) {
                                                bb.getInt();
                                            }
                                        }
                                        // scene data
                                        if(zwaveTlv.getType() == 227) {
                                            saveSceneInfoToRealm(camInfo, zwaveTlv.getBuffer(), realm);
                                        }
                                    }
                                    // An empty sceneIds here means the reply held no scene record,
                                    // so every stored scene of the gateway is unlinked from its
                                    // list. Otherwise only scenes missing from the reply are
                                    // deleted.
                                    if (sceneIds.size() == 0)
                                        camInfo.realmGet$sceneInfoList().clear();
                                    else
                                        checkNotExistScene(camInfo);

                                }
                            });
                            }
                            } finally {
                                threadRealm.close();
                            }
                        }
                        // own public IP address
                        else if(tlv.getType() == Enumerations.GSS_VAR_TYPE_MY_IP_ADDRESS){
                            if(tlv.getLength() >= 4) {
                                // The four-or-more-byte value is handed to PhoneIPInfo unparsed.
                                PhoneIPInfo.getInstance().setPublicIp(tlv.getBuffer());
                            }
                        }
                    }

                    // Events are posted to the main thread, because the observers must be notified
                    // on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        refreshList.call();
                    });
                }
                else{
                    new Handler(Looper.getMainLooper()).post(() -> {
                        getSceneInfoFailEvent.setValue(parseResponseData);
                    });

                }

            }
            catch (Exception e){
                new Handler(Looper.getMainLooper()).post(() -> {
                    refreshList.call();
                });

            }
        });
        thread1.start();
    }

    ArrayList<Integer> sceneIds = new ArrayList<>();
    /**
     * Must run inside a write transaction on the Realm that owns cam. A known id is updated field
     * by field, and only values that differ are written. An unknown id is added as a new scene.
     * Each call appends the decoded id to sceneIds.
     */
    private void saveSceneInfoToRealm(CameraInfo cam, byte[] BA, Realm realm){

        if(cam!=null){
            // The record is decoded into an unmanaged SceneInfo. It is used either as the source
            // of the new values or, for a new scene, as the object that is stored.
            SceneInfo sceneInfo = new SceneInfo(BA,true);
            sceneIds.add(sceneInfo.getSceneID());

            SceneInfo updateSceneInfo = cam.realmGet$sceneInfoList()
                    .where()
                    .equalTo("sceneID",sceneInfo.getSceneID())
                    .findFirst();

            if(updateSceneInfo!=null){
                if(updateSceneInfo.getSceneName() == null || !updateSceneInfo.getSceneName().equals(sceneInfo.getSceneName()))
                    updateSceneInfo.setSceneName(sceneInfo.getSceneName());

                if(updateSceneInfo.getNum_event() != sceneInfo.getNum_event())
                    updateSceneInfo.setNum_event(sceneInfo.getNum_event());

                if(updateSceneInfo.getNum_action() != sceneInfo.getNum_action())
                    updateSceneInfo.setNum_action(sceneInfo.getNum_action());

                if(updateSceneInfo.getDisable() != sceneInfo.getDisable())
                    updateSceneInfo.setDisable(sceneInfo.getDisable());

                if(updateSceneInfo.getScene_status() != sceneInfo.getScene_status())
                    updateSceneInfo.setScene_status(sceneInfo.getScene_status());

                if(updateSceneInfo.getTime_weekday_flag() != sceneInfo.getTime_weekday_flag())
                    updateSceneInfo.setTime_weekday_flag(sceneInfo.getTime_weekday_flag());

                if(updateSceneInfo.getSchedule_method() != sceneInfo.getSchedule_method())
                    updateSceneInfo.setSchedule_method(sceneInfo.getSchedule_method());

                if(updateSceneInfo.getHouseMode() != sceneInfo.getHouseMode())
                    updateSceneInfo.setHouseMode(sceneInfo.getHouseMode());

                if(updateSceneInfo.getStart_time() != sceneInfo.getStart_time())
                    updateSceneInfo.setStart_time(sceneInfo.getStart_time());

                if(updateSceneInfo.getEnd_time() != sceneInfo.getEnd_time())
                    updateSceneInfo.setEnd_time(sceneInfo.getEnd_time());

                //event
                if(updateSceneInfo.realmGet$event_cmd_Status_list()==null)
                    updateSceneInfo.realmSet$event_cmd_Status_list(new RealmList<>());
                else {
                    // The old event command objects are deleted from Realm, not just unlinked, so
                    // they do not stay behind when the list is refilled.
                    updateSceneInfo.realmGet$event_cmd_Status_list().deleteAllFromRealm();
                    updateSceneInfo.realmGet$event_cmd_Status_list().clear();
                }
                //action
                if(updateSceneInfo.realmGet$action_cmd_Status_list()==null)
                    updateSceneInfo.realmGet$action_cmd_Status_list().clear();
                else {
                    updateSceneInfo.realmGet$action_cmd_Status_list().deleteAllFromRealm();
                    updateSceneInfo.realmGet$action_cmd_Status_list().clear();
                }

                // The decoded commands are unmanaged, so addAll copies them into Realm as new
                // objects linked to the stored scene.
                updateSceneInfo.realmGet$event_cmd_Status_list().addAll(sceneInfo.realmGet$event_cmd_Status_list());
                updateSceneInfo.realmGet$action_cmd_Status_list().addAll(sceneInfo.realmGet$action_cmd_Status_list());

            }
            else{
                // Adding the unmanaged scene to the managed list copies it, with its command
                // lists, into Realm.
                cam.realmGet$sceneInfoList().add(sceneInfo);
            }
        }
    }

    /**
     * Must run inside a write transaction. Each scene of cam whose id is absent from sceneIds is
     * deleted. Example: stored scenes 1, 2 and 3 with reported ids [1,3] delete scene 2.
     */
    private void checkNotExistScene(CameraInfo cam){
        try {
            if (sceneIds.size()>0) {
                // Loops over a copy, because deleteFromRealm also removes the scene from the live
                // list.
                for (SceneInfo sceneInfo : new ArrayList<>(cam.realmGet$sceneInfoList())) {
                    boolean isExist = false;
                    for (int id: sceneIds)
                    {
                        if (id == sceneInfo.getSceneID())
                        {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist)
                        sceneInfo.deleteFromRealm();
                }
            }
            else
                cam.realmGet$sceneInfoList().clear();
        } catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    // ---- scene list page actions (add, rename, remove, run, enable) ----

    /** The list header's "add scene" button; the page answers with its name dialog. */
    public SingleLiveEvent<Void> addSceneEvent = new SingleLiveEvent<>();
    /** Name of the scene the gateway has just added; the page then opens its settings. */
    public SingleLiveEvent<String> addSceneDoneEvent = new SingleLiveEvent<>();
    /**
     * Carries the scene chosen for renaming; doRenameScnene sets it.
     */
    public SingleLiveEvent<SceneInfo> renameSceneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<SceneInfo> removeSceneEvent = new SingleLiveEvent<>();
    /** Reply to a scene run; null when the gateway did not answer. */
    public SingleLiveEvent<CameraFailReasonParseData> doActionSceneResult = new SingleLiveEvent<>();

    public void doRenameScnene(SceneInfo sceneInfo) {
        renameSceneEvent.setValue(sceneInfo);
    }

    /** Id of the selected gateway's scene with this name, or -1. */
    public int getSceneIdbyName(String name) {
        // Returns the first match in list order, so with duplicate names the earliest scene wins.
        // A null name never matches and gives -1.
        for (SceneInfo sceneInfo : getSelectedCameraInfo().realmGet$sceneInfoList()) {
            if (name != null && name.equals(sceneInfo.getSceneName())) {
                return sceneInfo.getSceneID();
            }
        }
        return -1;
    }

    /**
     * Asks the gateway to add a scene (item 0xDE, the name in the gateway codec). The reply carries
     * the new scene's record (0xE2), which is stored before addSceneDoneEvent names it.
     */
    public void addSceneInfoWithName(String name) {
        sendSceneCommand(ZwaveInfoStore.item(Enumerations.TYPE_SCENE_ADD_DATA, StringUtils.encodeNamebyGSSc(name)), reply -> {
            // A null reply means the exchange failed or nothing came back. Nothing is stored, and
            // the list is just redrawn.
            if (reply == null) {
                refreshList.call();
            } else if (reply.responseCode != 0) {
                getSceneInfoFailEvent.setValue(reply);
            } else {
                CameraInfo camera = getSelectedCameraInfo();
                // Saving appends to sceneIds, so it takes the same lock as the fetch thread's
                // merge.
                synchronized (sceneIds) {
                mRealm.executeTransaction(realm -> {
                    for (byte[] record : sceneRecords(reply, Enumerations.TYPE_SCENE_GET_INFO_DATA)) {
                        saveSceneInfoToRealm(camera, record, realm);
                    }
                });
                }
                // The new record is already committed when both events fire, so the page can look
                // up the scene by the name it receives.
                refreshList.call();
                addSceneDoneEvent.setValue(name);
            }
        });
    }

    /** Removes a scene on the gateway (item 0xDF) and, once it agreed, here with its picture. */
    public void removeSceneBySceneId(int sceneId) {
        // The local scene and its picture are deleted only after response code 0. A refusal raises
        // getSceneInfoFailEvent, and a missing reply changes nothing. The list is redrawn in every
        // case.
        sendSceneCommand(ZwaveInfoStore.item(Enumerations.TYPE_SCENE_REMOVE_DATA, sceneId), reply -> {
            if (reply != null && reply.responseCode == 0) {
                SceneInfo sceneInfo = getSelectedCameraInfo().realmGet$sceneInfoList().where()
                        .equalTo("sceneID", sceneId).findFirst();
                if (sceneInfo != null) {
                    mRealm.executeTransaction(realm -> sceneInfo.deleteFromRealm());
                }
                removeScenePath(sceneId);
            } else if (reply != null) {
                getSceneInfoFailEvent.setValue(reply);
            }
            refreshList.call();
        });
    }

    /** Runs a scene now (item 0xE5 with its id). */
    public void doActionScene(Integer sceneId) {
        // The reply, or null when none came, is passed on unchanged, and no local state is
        // touched.
        sendSceneCommand(ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_SCENE_DO_ACTION, sceneId),
                reply -> doActionSceneResult.setValue(reply));
    }

    /**
     * Switches a scene on or off (item 0xE7: the id, then the new disable flag, 4 bytes each). The
     * list is redrawn either way, so a refused change shows the old state again.
     */
    public void changeSceneEnableStatus(int sceneId, boolean enable) {
        // enable true becomes disable 0, and false becomes 1, matching SceneInfo's disable field.
        // ByteBuffer writes big-endian, so turning scene 5 off packs 00 00 00 05 00 00 00 01.
        int disable = enable ? 0 : 1;
        byte[] value = ByteBuffer.allocate(8).putInt(sceneId).putInt(disable).array();
        sendSceneCommand(ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_SCENE_DISABLE, value), reply -> {
            if (reply != null && reply.responseCode == 0) {
                // The stored flag is changed only after the gateway agrees.
                setChangeDisableScene(sceneId, disable, getSelectedCameraInfo().getCamId());
            } else if (reply != null) {
                getSceneInfoFailEvent.setValue(reply);
            }
            refreshList.call();
        });
    }

    /**
     * Receives the parsed reply, or null, on the main thread.
     */
    private interface SceneReply {
        void onReply(CameraFailReasonParseData reply);
    }

    /** One Z-Wave set for the selected gateway on a worker thread; the reply (null if none) comes on the main thread. */
    private void sendSceneCommand(TLV item, SceneReply callback) {
        // The gateway's id and credentials are read here, on the calling thread, because the
        // managed CameraInfo cannot be read from the worker thread.
        CameraInfo camera = getSelectedCameraInfo();
        TLVArray items = new TLVArray();
        items.add(item);
        byte[] request = ZwaveRequestDataFactory.transparentRequest(ZwaveInfoStore.ZWAVE_CHANNEL, camera.getCamId(),
                camera.getSave_account(), camera.getSave_password(), true, items.toByteArray());
        new Thread(() -> {
            CameraFailReasonParseData reply = null;
            try {
                // Any failure in the exchange or in parsing, such as no answer within 40 s, leaves
                // reply null.
                reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, 40 * 1000));
            } catch (Exception e) {
                Log.e(TAG, "scene command: " + e);
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            CameraFailReasonParseData result = reply;
            ZwaveInfoStore.postMain(() -> callback.onReply(result));
        }).start();
    }

    /** Values of the given item type inside the reply's Z-Wave container (tag 249). */
    private static ArrayList<byte[]> sceneRecords(CameraFailReasonParseData reply, int type) {
        // Nested items are read as version-two TLVs, and records keep reply order. The list is
        // empty when nothing matches.
        ArrayList<byte[]> records = new ArrayList<>();
        for (TLV tlv : reply.GSScMessage.getTlvs()) {
            if (tlv.getType() == Enumerations.GSS_VAR_TRANSPARENT_MSG) {
                for (TLV zwaveTlv : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                    if (zwaveTlv.getType() == type) {
                        records.add(zwaveTlv.getBuffer());
                    }
                }
            }
        }
        return records;
    }

    @Override
    protected void onCleared() {
        // Closing the Realm invalidates every managed object read through it, including the cached
        // cameraInfo. The fetch thread's own Realm is not affected.
        mRealm.close();
        super.onCleared();
    }
}
