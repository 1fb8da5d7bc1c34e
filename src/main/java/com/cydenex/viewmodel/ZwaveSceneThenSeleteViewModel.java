/*
 * Backs the scene editing pages. It reads the selected camera, scene or hotkey from a Realm
 * database and converts the Realm objects into plain ZwaveSceneAllInfoData and ZwaveRoomInfoData
 * structures. It writes edited if and then entries back inside Realm transactions. A single Realm
 * instance, opened in the constructor and closed in onCleared, serves every query and write, and
 * many methods expect the selection tables SelectCameraInfo, SelectedSceneInfo, SelectedHotkeyInfo
 * and PageSetting to hold exactly one row. PageSetting decides whether then entries go to the
 * hotkey action list or to the scene action list, and an entry with room 255 and node 1 is kept at
 * the front of either list. After a write a SingleLiveEvent is raised for observers, and
 * doUpdateSceneDate sends the current scene over UDP to the local host and reports the reply
 * through the success or fail event.
 */
package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.EasyHomes.SceneFragments.SceneThenDialogFactory;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.PageSetting;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.scene.SceneNodeMap;
import com.cydenex.viewmodel.models.scene.SceneRoomMap;
import com.cydenex.viewmodel.models.scene.SelectedSceneInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ZwaveSceneThenSeleteViewModel extends ViewModel {
    /**
     * Thread-confined Realm opened by the constructor. Every query and transaction below uses it,
     * so methods must be called on the thread that built this ViewModel. Managed objects returned
     * by getters such as getCurrentSceneInfo stay readable only until onCleared closes it.
     */
    private Realm mRealm;
    /**
     * Stays null if the constructor could not open it, which is why onCleared checks before
     * closing. doUpdateSceneDate opens its own socket for each request rather than using this one.
     */
    private DatagramSocket socket;

    /**
     * Raised for observers after entries are changed or removed in place: the and/or switch, an
     * item update, the delete methods and the multi-entry rewrites.
     */
    public SingleLiveEvent<Void> sceneIfThenWhenNotify = new SingleLiveEvent<>();
    /**
     * Raised after entries are added or a whole scene is replaced, and also by the multi-entry
     * rewrites together with the event above.
     */
    public SingleLiveEvent<Void> showSceneIfThenWhen = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> gotoIfPage = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> changeAndOr = new SingleLiveEvent<>();
    public SingleLiveEvent<SceneCmdClass> doEditSceneIfItem = new SingleLiveEvent<>();
    public SingleLiveEvent<SceneCmdClass> doDeleteSceneIfItem = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> gotoThenPage = new SingleLiveEvent<>();
    public SingleLiveEvent<SceneCmdClass> doEditSceneThenItem = new SingleLiveEvent<>();
    public SingleLiveEvent<SceneCmdClass> doDeleteSceneThenItem = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> gotoWhenPage = new SingleLiveEvent<>();
    public SingleLiveEvent<SceneInfo> doEditSceneWhenItem = new SingleLiveEvent<>();

    /**
     * Fired on the main thread when the reply to doUpdateSceneDate carries response code 0.
     */
    public SingleLiveEvent<Void> doUpdateSceneDateSccuess = new SingleLiveEvent<>();
    /**
     * Fired on the main thread with the parsed reply when its response code is not 0, or with null
     * when sending, receiving or the 40-second wait failed.
     */
    public SingleLiveEvent<CameraFailReasonParseData> doUpdateSceneDateFail = new SingleLiveEvent<>();

    /**
     * Opening the socket may fail with SocketException. The error is only printed, so construction
     * still succeeds with a null socket. Realm.getDefaultInstance needs Realm to have been
     * initialised with a default configuration beforehand.
     */
    public ZwaveSceneThenSeleteViewModel() {
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        // After this, any managed Realm object handed out by this ViewModel becomes invalid and
        // must not be read.
        mRealm.close();
        if (socket != null) {
            socket.close();
        }
        super.onCleared();
    }

    /**
     * Requires exactly one SelectCameraInfo row and throws a RuntimeException naming the count
     * otherwise. Most other camera lookups below use findFirst without this check.
     */
    public CameraData getCurrentCameraDataFromRealm() {
        RealmResults<SelectCameraInfo> datas = mRealm.where(SelectCameraInfo.class).findAll();

        // Together the two checks make the selection table act as a single-row setting; a missing
        // or duplicated row throws instead of yielding a default value.
        if (datas.isEmpty()) {
            throw new RuntimeException("ZwaveSceneIfThenWhenViewModel SelectedCameraInfo size = 0");
        }

        if (datas.size() > 1) {
            throw new RuntimeException("ZwaveSceneIfThenWhenViewModel SelectedCameraInfo size > 1");
        }

        SelectCameraInfo data = datas.first();
        CameraInfo cameraInfo = data.getCameraInfo();

        return CameraInfoConverter.convertToCameraData(cameraInfo);
    }

    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm() {
        // findFirst returns null when no camera is selected, so the next line then throws a
        // NullPointerException. The same holds for every lookup below that starts this way.
        SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectDevice.getCameraInfo();
        // where().findAll() turns the RealmList into RealmResults, the type the converter takes.
        // The order follows the stored list.
        RealmResults<DeviceInfo> realmDatas = cameraInfo.realmGet$deviceInfoList().where().findAll();

        return DeviceInfoConverter.deviceInfoConverter(realmDatas);
    }

    public ZwaveAllInfoData getDeviceInfoById(int nodeID) {
        SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectDevice.getCameraInfo();
        // Returns null, not an exception, when the selected camera has no device with this node
        // id; hasDimmingTime checks for that.
        DeviceInfo data = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id",nodeID).findFirst();
        if(data == null){
            return null;
        }
        return DeviceInfoConverter.SingleDeviceInfoConverter(data);
    }

    /**
     * Finds the device by node id, then its command class 0x72 entry, and hands that entry's
     * parameter bytes to DeviceUtil for the setpoint thermostat test. A missing device or a
     * missing 0x72 entry yields false.
     */
    public boolean isSetPointThermostat(int nodeID){
        boolean result = false;
        SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectDevice.getCameraInfo();
        DeviceInfo data = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id",nodeID).findFirst();
        if(data != null) {
            CmdClassInfo cci = data.realmGet$cmdClassList().where().equalTo("cmd_class", 0x72).findFirst();
            if(cci != null){
                result = DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(cci.getParameters());
            }
        }
        return result;
    }

    /**
     * An empty room list gives an empty result; only a null list throws.
     */
    public ArrayList<ZwaveRoomInfoData> getCurrentRoomInfoFromRealm() {
        ArrayList<ZwaveRoomInfoData> result = new ArrayList<>();

        SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectDevice.getCameraInfo();
        RealmList<RoomInfo> roomInfos = cameraInfo.realmGet$roomInfoList();

        if ( roomInfos == null ) {
            throw new RuntimeException("RoomInfo data isn't exist");
        }

        // The order follows the stored RealmList, so callers see rooms in database order.
        for ( RoomInfo data : roomInfos ) {
            ZwaveRoomInfoData roomData = convertToRoomData(data);
            result.add(roomData);
        }

        return result;
    }

    /**
     * Copies every room field into a detached structure that callers can keep after the Realm
     * closes. The node id list is flattened into an int array.
     */
    private ZwaveRoomInfoData convertToRoomData(RoomInfo data) {
        ZwaveRoomInfoData roomData = new ZwaveRoomInfoData();

        roomData.room_id = data.getRoom_id();
        roomData.room_name = data.getRoom_name();
        roomData.cam_id = data.getCam_id();

        roomData.temp_node_id = data.getTemp_node_id();
        roomData.humi_node_id = data.getHumi_node_id();
        roomData.lux_node_id = data.getLux_node_id();

        roomData.reserved = data.getReserved();
        roomData.num_nodes = data.getNum_nodes();

        roomData.room_node_id = realmRoomNodeIdConvertToRoomData(data.getRoom_node_id());
        roomData.room_count = data.getRoom_count();

        return roomData;
    }


    /**
     * Keeps list order, and an empty list yields an empty array. Example: entries with node ids 3
     * and 12 give {3, 12}.
     */
    private int[] realmRoomNodeIdConvertToRoomData( RealmList<RoomNodeIdArray> roomNodeIdArray ) {

        int[] roomNodes = new int[roomNodeIdArray.size()];

        for ( int nodeCount = 0; nodeCount < roomNodeIdArray.size(); nodeCount++ ) {
            roomNodes[nodeCount] = roomNodeIdArray.get(nodeCount).getNode_id();
        }

        return roomNodes;
    }

    /**
     * Requires exactly one SelectedHotkeyInfo row, then maps the hotkey onto the scene structure
     * so hotkey and scene data share one shape.
     */
    public ZwaveSceneAllInfoData getSelectHotkeyInfoFromRealm() {
        RealmResults<SelectedHotkeyInfo> datas = mRealm.where(SelectedHotkeyInfo.class).findAll();

        if (datas.isEmpty()) {
            throw new RuntimeException("ZwaveSceneIfThenWhenViewModel SelectedSceneInfo size = 0");
        }

        if (datas.size() > 1) {
            throw new RuntimeException("ZwaveSceneIfThenWhenViewModel SelectedSceneInfo size > 1");
        }

        return convertToSceneData(datas.first().getSelectedHotkeyInfo());
    }

    /**
     * Starts true and walks the scene's if entries. It turns false and stops at the first entry
     * that is room-only (room above 0, node 0), uses a camera value, or has no matching camera or
     * device. For a device with a 0x72 entry, the result becomes DeviceUtil.isABUSGatewayOrDevices
     * of its parameters. Example: a single if entry whose device has no 0x72 entry leaves the
     * starting true. A null or deleted scene, or an empty if list, returns false before the loop.
     */
    public boolean isIFOnlyHasABUSDevice() {
        boolean result = true;
        RealmResults<SelectedSceneInfo> datas = mRealm.where(SelectedSceneInfo.class).findAll();
        if (datas.isEmpty()) {
            throw new RuntimeException("ZwaveSceneIfThenWhenViewModel SelectedSceneInfo size = 0");
        }

        if (datas.size() > 1) {
            throw new RuntimeException("ZwaveSceneIfThenWhenViewModel SelectedSceneInfo size > 1");
        }

        SceneInfo sceneData = datas.first().getSceneInfo();
        // isValid is checked before the list is read, so a scene already deleted from the Realm
        // returns false instead of throwing.
        if(sceneData == null || sceneData.isValid() == false || sceneData.realmGet$event_cmd_Status_list().size() <= 0){
            return false;
        }

        for(SceneCmdClass cci : sceneData.realmGet$event_cmd_Status_list()) {
            // A room-only entry has node 0, so there is no device to check it against.
            if(cci.getRoom_id() > 0 && cci.getNode_id() == 0){
                result = false;
                break;
            }
            if(cci.getCamera_value() > 0){
                result = false;
                break;
            }

            // The selected camera is looked up again for each entry. A camera that is missing from
            // its selection row or already deleted ends the loop with false.
            SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
            CameraInfo cameraInfo = selectDevice.getCameraInfo();
            if(cameraInfo == null || cameraInfo.isValid() == false){
                result = false;
                break;
            }
            int node_id = cci.getNode_id();
            DeviceInfo di = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id",node_id).findFirst();
            if(di == null || di.isValid() == false) {
                result = false;
                break;
            }
            // Without a 0x72 command class the previous result is kept
            CmdClassInfo cmdClassList = di.realmGet$cmdClassList().where().equalTo("cmd_class", 0x72).findFirst();
            if(cmdClassList != null && cmdClassList.isValid()){
                // This overwrites the earlier result rather than combining with it. The break
                // below stops at the first false, so true at the end means no entry turned it
                // false.
                result = DeviceUtil.isABUSGatewayOrDevices(cmdClassList.getParameters()) ;
            }
            if(result == false){
                break;
            }
        }

        return result;
    }

    /**
     * Requires exactly one SelectedSceneInfo row and returns a detached copy. Edits to the result
     * do not touch the database until updateSceneInfo writes them back.
     */
    public ZwaveSceneAllInfoData getSelectSceneInfoFromRealm() {
        RealmResults<SelectedSceneInfo> datas = mRealm.where(SelectedSceneInfo.class).findAll();

        if (datas.isEmpty()) {
            throw new RuntimeException("ZwaveSceneIfThenWhenViewModel SelectedSceneInfo size = 0");
        }

        if (datas.size() > 1) {
            throw new RuntimeException("ZwaveSceneIfThenWhenViewModel SelectedSceneInfo size > 1");
        }

        return convertToSceneData(datas.first().getSceneInfo());
    }

    /**
     * Hotkey counterpart of the scene conversion. The hotkey id, name and counts fill the scene
     * fields, and each hotkey action becomes an action entry. and_or, compare and trigger_sec are
     * passed as 0. The last argument 1 marks the entry as an action, just as the scene overload
     * below passes 0 for if entries and 1 for then entries.
     */
    private ZwaveSceneAllInfoData convertToSceneData(HotkeyInfo data) {
        ZwaveSceneAllInfoData sceneData = new ZwaveSceneAllInfoData();

        sceneData.sceneID = data.getHotkeyID();
        sceneData.sceneName = data.getHotkeyName();
        sceneData.num_event = data.getEvent_count();
        sceneData.num_action = data.getAction_count();
        sceneData.disable = data.getDisabled();
        sceneData.scene_status = data.getTriggerStatus();
        sceneData.time_weekday_flag = data.getTime_weekday_flag();
        sceneData.schedule_method = data.getSchedule_method();
        sceneData.start_time = data.getStart_time();
        sceneData.end_time = data.getEnd_time();
        sceneData.houseMode = data.getHouseMode();

        // Actions keep their stored order, so a sequencer already moved to the front stays first.
        for(int i = 0 ; i < data.realmGet$actionList().size() ; i++){
            sceneData.create_event_action_obj(
                    data.realmGet$actionList().get(i).getRoom_id(),
                    data.realmGet$actionList().get(i).getNode_id(),
                    0,
                    data.realmGet$actionList().get(i).getCamera_value(),
                    data.realmGet$actionList().get(i).getRemain_sec(),
                    0,
                    0,
                    data.realmGet$actionList().get(i).getCmdLen(),
                    data.realmGet$actionList().get(i).getCmd_class(),
                    data.realmGet$actionList().get(i).getCmd(),
                    data.realmGet$actionList().get(i).getParameters(),1);
        }
        return sceneData;
    }

    /**
     * Copies every scalar field, then appends the if entries with flag 0 and the then entries with
     * flag 1, each in stored order. convert2SceneInfo writes these same fields back except
     * sceneID, which therefore never changes through an edit round trip.
     */
    private ZwaveSceneAllInfoData convertToSceneData( SceneInfo data ) {
        ZwaveSceneAllInfoData sceneData = new ZwaveSceneAllInfoData();

        sceneData.sceneID = data.getSceneID();
        sceneData.sceneName = data.getSceneName();
        sceneData.num_event = data.getNum_event();
        sceneData.num_action = data.getNum_action();
        sceneData.disable = data.getDisable();

        sceneData.scene_status = data.getScene_status();
        sceneData.time_weekday_flag = data.getTime_weekday_flag();
        sceneData.schedule_method = data.getSchedule_method();
        sceneData.start_time = data.getStart_time();
        sceneData.end_time = data.getEnd_time();

        sceneData.num_cmds = data.getNum_cmds();
        sceneData.support_notification_type = data.getSupport_notification_type();
        sceneData.support_switch_type = data.getSupport_switch_type();
        sceneData.support_sensor_type = data.getSupport_sensor_type();
        sceneData.support_other_type = data.getSupport_other_type();

        sceneData.alarm_switch = data.getAlarm_switch();
        sceneData.curtain_support = data.isCurtain_support();
        sceneData.switch_support = data.isSwitch_support();
        sceneData.isMulti = data.getIsMulti();
        sceneData.isMultiLevel = data.getIsMultiLevel();
        sceneData.is_Red = data.getIs_Red();
        sceneData.is_Green = data.getIs_Green();
        sceneData.is_Blue = data.getIs_Blue();
        sceneData.support_sensor = data.getSupport_sensor();

        sceneData.colorful_power_on_off_status = data.getColorful_power_on_off_status();
        sceneData.temperature_str = data.getTemperature_str();
        sceneData.temperature_scale = data.getTemperature_scale();
        sceneData.humidity_str = data.getHumidity_str();
        sceneData.humidity_scale = data.getHumidity_scale();
        sceneData.luminance_str = data.getLuminance_str();
        sceneData.luminance_scale = data.getLuminance_scale();
        sceneData.ch4_str = data.getCh4_str();
        sceneData.ch4_scale = data.getCh4_scale();

        sceneData.temperature_str_Thermostat = data.getTemperature_str_Thermostat();
        sceneData.temperature_scale_Thermostat = data.getTemperature_scale_Thermostat();
        sceneData.fanPower = data.getFanPower();
        sceneData.airStatus = data.getAirStatus();
        sceneData.houseMode =  data.getHouseMode();

        for ( int i=0; i<data.realmGet$event_cmd_Status_list().size(); i++ ) {
            sceneData.create_event_action_obj(
                    data.realmGet$event_cmd_Status_list().get(i).getRoom_id(),
                    data.realmGet$event_cmd_Status_list().get(i).getNode_id(),
                    data.realmGet$event_cmd_Status_list().get(i).getAnd_or(),
                    data.realmGet$event_cmd_Status_list().get(i).getCamera_value(),
                    data.realmGet$event_cmd_Status_list().get(i).getRemain_sec(),
                    data.realmGet$event_cmd_Status_list().get(i).getCompare(),
                    data.realmGet$event_cmd_Status_list().get(i).getTrigger_sec(),
                    data.realmGet$event_cmd_Status_list().get(i).getCmdLen(),
                    data.realmGet$event_cmd_Status_list().get(i).getCmd_class(),
                    data.realmGet$event_cmd_Status_list().get(i).getCmd(),
                    data.realmGet$event_cmd_Status_list().get(i).getParameters(),0);
        }

        for ( int i=0; i<data.realmGet$action_cmd_Status_list().size(); i++ ) {
            sceneData.create_event_action_obj(
                    data.realmGet$action_cmd_Status_list().get(i).getRoom_id(),
                    data.realmGet$action_cmd_Status_list().get(i).getNode_id(),
                    data.realmGet$action_cmd_Status_list().get(i).getAnd_or(),
                    data.realmGet$action_cmd_Status_list().get(i).getCamera_value(),
                    data.realmGet$action_cmd_Status_list().get(i).getRemain_sec(),
                    data.realmGet$action_cmd_Status_list().get(i).getCompare(),
                    data.realmGet$action_cmd_Status_list().get(i).getTrigger_sec(),
                    data.realmGet$action_cmd_Status_list().get(i).getCmdLen(),
                    data.realmGet$action_cmd_Status_list().get(i).getCmd_class(),
                    data.realmGet$action_cmd_Status_list().get(i).getCmd(),
                    data.realmGet$action_cmd_Status_list().get(i).getParameters(),1);
        }

        return sceneData;
    }

    /**
     * Replaces the selected scene with sceneData inside one transaction. A RuntimeException thrown
     * in execute makes Realm cancel the transaction and rethrow, so nothing is written and
     * showSceneIfThenWhen is not raised.
     */
    public void updateSceneInfo(ZwaveSceneAllInfoData sceneData) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<SelectedSceneInfo> datas = realm.where(SelectedSceneInfo.class).findAll();

                if (datas.isEmpty()) {
                    throw new RuntimeException("ZwaveSceneThenSeleteViewModel SelectedSceneInfo size = 0");
                }

                if (datas.size() > 1) {
                    throw new RuntimeException("ZwaveSceneThenSeleteViewModel SelectedSceneInfo size > 1");
                }

                // The selected row's SceneInfo is rewritten in place, so any other reference to
                // the same managed object sees the new values.
                convert2SceneInfo(realm,datas.first().getSceneInfo(),sceneData);
            }
        });
        // Raised only after the transaction has committed, so observers reading the Realm see the
        // new data.
        showSceneIfThenWhen.call();
    }


    /**
     * Rebuilds the selected hotkey's action list from hotkeyData and then moves the sequencer to
     * the front, all in one transaction. Only the action list and its count change, and unlike
     * updateSceneInfo no event is raised afterwards.
     */
    public void updateHotkeyInfo(ZwaveSceneAllInfoData hotkeyData) {
        mRealm.executeTransaction(realm -> {
            // Queries through mRealm, which is the instance running this transaction, so the
            // objects found here may be written.
            RealmResults<SelectedHotkeyInfo> datas = mRealm.where(SelectedHotkeyInfo.class).findAll();
            if(datas.isEmpty()){
                throw new RuntimeException(" SelectedHotkeyInfo size = 0");
            }
            if(datas.size() > 1){
                throw new RuntimeException(" SelectedHotkeyInfo size > 1");
            }

            // The list is rebuilt first and the sequencer moved afterwards. Swapping the two steps
            // would lose the move, because the rebuild clears the list.
            HotkeyInfo selectHotkeyInfo = datas.first().getSelectedHotkeyInfo();
            updateSceneToHotkeyInfo(selectHotkeyInfo,hotkeyData);
            checkAndChangeSequencer(selectHotkeyInfo);
        });
    }

    // Moves the last sequencer action to the front of the list
    private void checkAndChangeSequencer(HotkeyInfo info){
        // Example: with actions [A, S1, B, S2], where S1 and S2 are both room 255 and node 1,
        // sequencerPosition ends at 3 and the move yields [S2, A, S1, B]. With no sequencer the
        // list is left as it is. It must run inside a transaction because it changes a managed
        // list.
        int sequencerPosition = -1;
        boolean hasSequencer = false;
        for(int i = 0 ; i < info.realmGet$actionList().size() ; i++){
            if(isSequencer(info.realmGet$actionList().get(i)) == true){
                hasSequencer = true;
                sequencerPosition = i;
            }
        }

        if(hasSequencer == true){
            info.realmGet$actionList().move(sequencerPosition, 0);
        }

    }

    // A sequencer is stored as room 255 / node 1
    private boolean isSequencer(HotkeyActionInfo info) {
        return (info.getNode_id() == 1 && info.getRoom_id() == 255);
    }

    /**
     * Only the action side of nowSceneData is read; if entries and scene flags are not written
     * here. The count is set from the new list size, so it matches the rebuilt list.
     */
    private void updateSceneToHotkeyInfo(HotkeyInfo realmSceneInfo,
                                         ZwaveSceneAllInfoData nowSceneData) {

        realmSceneInfo.setAction_count(nowSceneData.action_cmd_Status_list.size());
        // clear() only unlinks the old entries from the list; it does not delete those objects
        // from the Realm.
        realmSceneInfo.realmGet$actionList().clear();

        for ( ZwaveSceneAllInfoData.CmdStatus data : nowSceneData.action_cmd_Status_list ) {
            // A new unmanaged object; adding it to the managed list copies it into the Realm. Only
            // these eight fields are carried over, the same set generateHotkeyCmd writes.
            HotkeyActionInfo actionInfo = new HotkeyActionInfo();
            actionInfo.setCamera_value(data.camera_value);
            actionInfo.setRoom_id(data.room_id);
            actionInfo.setNode_id(data.node_id);
            actionInfo.setRemain_sec(data.remain_sec);
            actionInfo.setCmd_class(data.cmd_class);
            actionInfo.setCmd(data.cmd);
            actionInfo.setCmdLen(data.cmdLen);
            actionInfo.setParameters(data.parameters);
            realmSceneInfo.realmGet$actionList().add(actionInfo);
        }
    }

    /**
     * Must run inside a transaction, because generateSceneCmd creates managed objects. Both lists
     * are cleared first, so the result holds exactly the entries of nowSceneData. The old entries
     * are unlinked, not deleted.
     */
    private void convert2SceneInfo(Realm realm,SceneInfo realmSceneInfo,
                                 ZwaveSceneAllInfoData nowSceneData) {
        realmSceneInfo.realmGet$event_cmd_Status_list().clear();
        realmSceneInfo.realmGet$action_cmd_Status_list().clear();

        realmSceneInfo.setSceneName(nowSceneData.sceneName);
        realmSceneInfo.setNum_event(nowSceneData.num_event);
        realmSceneInfo.setNum_action(nowSceneData.num_action);
        realmSceneInfo.setDisable(nowSceneData.disable);

        realmSceneInfo.setScene_status(nowSceneData.scene_status);
        realmSceneInfo.setTime_weekday_flag(nowSceneData.time_weekday_flag);
        realmSceneInfo.setSchedule_method(nowSceneData.schedule_method);
        realmSceneInfo.setStart_time(nowSceneData.start_time);
        realmSceneInfo.setEnd_time(nowSceneData.end_time);

        realmSceneInfo.setNum_cmds(nowSceneData.num_cmds);
        realmSceneInfo.setSupport_notification_type(nowSceneData.support_notification_type);
        realmSceneInfo.setSupport_switch_type(nowSceneData.support_switch_type);
        realmSceneInfo.setSupport_sensor_type(nowSceneData.support_sensor_type);
        realmSceneInfo.setSupport_other_type(nowSceneData.support_other_type);

        realmSceneInfo.setAlarm_switch(nowSceneData.alarm_switch);
        realmSceneInfo.setCurtain_support(nowSceneData.curtain_support);
        realmSceneInfo.setSwitch_support(nowSceneData.switch_support);
        realmSceneInfo.setIsMulti(nowSceneData.isMulti);
        realmSceneInfo.setIsMultiLevel(nowSceneData.isMultiLevel);
        realmSceneInfo.setIs_Red(nowSceneData.is_Red);
        realmSceneInfo.setIs_Green(nowSceneData.is_Green);
        realmSceneInfo.setIs_Blue(nowSceneData.is_Blue);
        realmSceneInfo.setSupport_sensor(nowSceneData.support_sensor);

        // Entries are appended in the order given. checkAndChangeSequencer then moves the
        // sequencer to the front, so a sequencer placed anywhere in the edited list ends up first.
        for ( ZwaveSceneAllInfoData.CmdStatus data : nowSceneData.event_cmd_Status_list ) {
            realmSceneInfo.realmGet$event_cmd_Status_list().add(generateSceneCmd(realm,data));
        }

        for ( ZwaveSceneAllInfoData.CmdStatus data : nowSceneData.action_cmd_Status_list ) {
            realmSceneInfo.realmGet$action_cmd_Status_list().add(generateSceneCmd(realm, data));
        }
        checkAndChangeSequencer(realmSceneInfo);

        realmSceneInfo.setColorful_power_on_off_status(nowSceneData.colorful_power_on_off_status);
        realmSceneInfo.setTemperature_str(nowSceneData.temperature_str);
        realmSceneInfo.setTemperature_scale(nowSceneData.temperature_scale);
        realmSceneInfo.setHumidity_str(nowSceneData.humidity_str);
        realmSceneInfo.setHumidity_scale(nowSceneData.humidity_scale);
        realmSceneInfo.setLuminance_str(nowSceneData.luminance_str);
        realmSceneInfo.setLuminance_scale(nowSceneData.luminance_scale);
        realmSceneInfo.setCh4_str(nowSceneData.ch4_str);
        realmSceneInfo.setCh4_scale(nowSceneData.ch4_scale);

        realmSceneInfo.setTemperature_str_Thermostat(nowSceneData.temperature_str_Thermostat);
        realmSceneInfo.setTemperature_scale_Thermostat(nowSceneData.temperature_scale_Thermostat);
        realmSceneInfo.setFanPower(nowSceneData.fanPower);
        realmSceneInfo.setAirStatus(nowSceneData.airStatus);
        realmSceneInfo.setHouseMode(nowSceneData.houseMode);
    }

    /**
     * Applies the same rule and the same example as the hotkey overload to the scene's then list;
     * if entries are never reordered.
     */
    private void checkAndChangeSequencer(SceneInfo info){
        int sequencerPosition = -1;
        boolean hasSequencer = false;
        for(int i = 0 ; i < info.realmGet$action_cmd_Status_list().size() ; i++){
            if(isSequencer(info.realmGet$action_cmd_Status_list().get(i)) == true){
                hasSequencer = true;
                sequencerPosition = i;
            }
        }

        if(hasSequencer == true){
            info.getAction_cmd_Status_list().move(sequencerPosition, 0);
        }

    }

    /**
     * Same room 255, node 1 rule as the hotkey overload, applied to scene entries.
     */
    private boolean isSequencer(SceneCmdClass scc) {
        return (scc.getNode_id() == 1 && scc.getRoom_id() == 255);
    }

    /**
     * realm.createObject needs an open transaction on realm and returns a managed object that the
     * caller's list holds directly. It copies the same fields as updateSelectionToSceneInfo, so
     * the add and edit paths store identical data.
     */
    private SceneCmdClass generateSceneCmd( Realm realm, ZwaveSceneAllInfoData.CmdStatus cmdSta ) {
        SceneCmdClass base = realm.createObject(SceneCmdClass.class);
        base.setRoom_id(cmdSta.room_id);
        base.setNode_id(cmdSta.node_id);
        base.setAnd_or(cmdSta.and_or);
        base.setCamera_value(cmdSta.camera_value);
        base.setRemain_sec(cmdSta.remain_sec);
        base.setCompare(cmdSta.compare);

        base.setTrigger_sec(cmdSta.trigger_sec);
        base.setNode_name(cmdSta.node_name);
        base.setRoom_name(cmdSta.room_name);
        base.setCmdLen(cmdSta.cmdLen);
        base.setCmdLen_sensor(cmdSta.cmdLen_sensor);

        base.setCmd_class(cmdSta.cmd_class);
        base.setCmd(cmdSta.cmd);
        base.setParameters(cmdSta.parameters);
        base.setGeneric(cmdSta.generic);
        base.setSpecific(cmdSta.specific);

        base.setDevice_support_type(cmdSta.device_support_type);
        base.setRouting_sensor_binary(cmdSta.routing_sensor_binary);

        return base;
    }

    /**
     * Creates a managed hotkey action and copies only camera value, room, node, remain seconds,
     * command class, command, length and parameters. The and_or, compare, name, generic, specific
     * and device type fields of CmdStatus are not stored.
     */
    private HotkeyActionInfo generateHotkeyCmd(Realm realm, ZwaveSceneAllInfoData.CmdStatus cmdSta ){
        HotkeyActionInfo info = realm.createObject(HotkeyActionInfo.class);
        info.setCamera_value(cmdSta.camera_value);
        info.setRoom_id(cmdSta.room_id);
        info.setNode_id(cmdSta.node_id);
        info.setRemain_sec(cmdSta.remain_sec);
        info.setCmd_class(cmdSta.cmd_class);
        info.setCmd(cmdSta.cmd);
        info.setCmdLen(cmdSta.cmdLen);
        info.setParameters(cmdSta.parameters);
        return info;
    }

    /**
     * Reads the single PageSetting row: FROM_HOTKEY gives true and FROM_SCENE gives false. Any
     * other value, an empty table or more than one row throws. addThenSelectionToSceneInfo calls
     * it inside its transaction to pick the list to write.
     */
    public boolean getStatusIsHotKeyformSceneThenPageSouse(){
        RealmResults<PageSetting> datas = mRealm.where(PageSetting.class).findAll();
        if(datas.isEmpty()){
            throw new RuntimeException(" setSceneThenPageSouse PageSetting size = 0");
        }

        if(datas.size() > 1){
            throw new RuntimeException(" setSceneThenPageSouse PageSetting size > 1");
        }

        // Compared by identity with the enum constants, so any other value, null included, reaches
        // the throw.
        if(datas.first().getSceneThenPageSouse() == PageSetting.SceneThenPageSource.FROM_HOTKEY){
            return true;
        } else if(datas.first().getSceneThenPageSouse() == PageSetting.SceneThenPageSource.FROM_SCENE){
            return false;
        } else {
            throw new RuntimeException(" SceneThenPageSouse error");
        }
    }


    /**
     * Keys are node ids as decimal strings, so node 12 gives "12". Each value is a six-slot array
     * of name, notification type, routing sensor binary, generic, specific and other type, with
     * the numbers turned into strings. If two rows share a node id, the later one in result order
     * replaces the earlier in the HashMap.
     */
    public Map<String,String[]> getDeviceInfoMap() {
        Map<String,String[]> result = new HashMap<>();
        RealmResults<SceneNodeMap> datas = mRealm.where(SceneNodeMap.class).findAll();
        for(SceneNodeMap map : datas) {
            String[] arrary = new String[6];
            arrary[0] = map.getNode_name();
            arrary[1] = map.getSupport_notification_type() + "";
            arrary[2] = map.getSupport_routing_sensor_binary() + "";
            arrary[3] = map.getGeneric() + "";
            arrary[4] = map.getSpecific() + "";
            arrary[5] = map.getSupport_other_type() + "";
            result.put(map.getNode_id() + "",arrary);
        }
        return result;
    }
    /**
     * Uses the same layout for rooms. The key is the room id as a string, and the slots hold the
     * name and the temperature, humidity and lux node ids as strings. A repeated room id keeps the
     * last row.
     */
    public Map<String,String[]> getRoomInfoMap() {
        Map<String,String[]> result = new HashMap<>();
        RealmResults<SceneRoomMap> datas = mRealm.where(SceneRoomMap.class).findAll();
        for(SceneRoomMap map : datas) {
            String[] arrary = new String[4];
            arrary[0] = map.getRoom_name();
            arrary[1] = map.getTemperature_nodeId() + "";
            arrary[2] = map.getHumi_nodeId() + "";
            arrary[3] = map.getLux_nodeId() + "";
            result.put(map.getRoom_id() + "",arrary);
        }
        return result;
    }

    /**
     * The returned object is only a container. Its own room fields keep their defaults, and each
     * group of the selected camera is added to ZwaveRoomAllInfoDataArray in stored order.
     */
    public ZwaveRoomInfoData getAllGroupInfo() {
        ZwaveRoomInfoData allData = new ZwaveRoomInfoData();

        SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectDevice.getCameraInfo();
        RealmResults<GroupInfo> groupInfos = cameraInfo.realmGet$groupInfoList().where().findAll();

        for ( GroupInfo data : groupInfos ) {
            ZwaveRoomInfoData roomData = groupToRoomData(data);
            // Each group goes through groupToRoomData, so its group id appears as room_id.
            allData.ZwaveRoomAllInfoDataArray.add(roomData);
        }

        return allData;
    }

    /**
     * The group id goes into room_id, so groups reuse the room structure and its id field.
     * checkRoomGroupExist searches the same id among both rooms and groups.
     */
    private ZwaveRoomInfoData groupToRoomData(GroupInfo data) {
        ZwaveRoomInfoData zwaveRoomData = new ZwaveRoomInfoData();
        zwaveRoomData.room_id = data.getGroup_id();
        zwaveRoomData.room_name = data.getRoom_name();
        zwaveRoomData.cam_id = data.getCam_id();

        zwaveRoomData.temp_node_id = data.getTemp_node_id();
        zwaveRoomData.humi_node_id = data.getHumi_node_id();
        zwaveRoomData.lux_node_id = data.getLux_node_id();

        zwaveRoomData.reserved = data.getReserved();
        zwaveRoomData.num_nodes = data.getNum_nodes();

        zwaveRoomData.room_node_id = realmGroupNodeIdConvertToRoomData(data.getNode_id());
        zwaveRoomData.room_count = data.getRoom_count();

        return zwaveRoomData;
    }

    /**
     * Masks each byte with 0xFF so node ids above 127 stay positive. Example: the byte -56 becomes
     * 200, and 5 stays 5.
     */
    public int[] realmGroupNodeIdConvertToRoomData( byte[] groupNodeIdArray ) {
        int[] nodeArray = new int[groupNodeIdArray.length];
        for ( int nodeCount = 0; nodeCount < groupNodeIdArray.length; nodeCount ++ ) {
            nodeArray[nodeCount] = groupNodeIdArray[nodeCount] & 0xFF;
        }

        return nodeArray;
    }

    /**
     * For roomID above 0, walks the room's node ids and looks up each device that has a 0x25 or
     * 0x26 command class. It returns true as soon as one device qualifies in either of two ways.
     * One is a NORMAL or ABUS_DEVICE type with a 0x25 or 0x26 entry whose curtain, alarm, buzzer,
     * wall switch and ABUS gateway flags are all other than 1. The other is a multi-channel setup
     * per DeviceUtil. Unknown rooms and rooms without such devices give false.
     */
    public boolean checkRoomCanControlDevices(int roomID){
        boolean result = false;
        // Room ids of 0 or below skip every lookup and return false.
        if(roomID > 0){
            SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
            CameraInfo cameraInfo = selectDevice.getCameraInfo();
            RoomInfo ri = cameraInfo.realmGet$roomInfoList().where().equalTo("room_id",roomID).findFirst();
            if(ri != null){
                for(RoomNodeIdArray rna : ri.getRoom_node_id()) {
                    // Realm joins conditions with AND, and or() splits the groups, so the node id
                    // condition is repeated on each side. The query reads (node and 0x25) or (node
                    // and 0x26).
                    DeviceInfo data = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id",rna.getNode_id()).equalTo("cmdClassList.cmd_class", 0x25)
                            .or().equalTo("node_id",rna.getNode_id()).equalTo("cmdClassList.cmd_class", 0x26).findFirst();
                    if(data != null){
                        ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(data);
                        if(checkCanControlDeviceType(device)) {
                            for (ZwaveAllInfoData.CmdStatus cmd:device.cmd_Status_list) {
                                // Only 0x25 and 0x26 entries are judged. A flag equal to 1 on any
                                // of the five excludes that entry, while other values such as 0 or
                                // 2 let it count.
                                if(cmd.cmd_class == 0x25 || cmd.cmd_class == 0x26){
                                    if (cmd.support_curtain != 1) {
                                        if (cmd.support_alarm != 1) {
                                            if (cmd.support_buzzer != 1) {
                                                if (cmd.support_wall_switch != 1) {
                                                    if (cmd.support_abus_gateway != 1) {
                                                        result = true;
                                                        // This break leaves only the loop over command
                                                        // entries; the check on result below ends the loop
                                                        // over nodes.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Checked apart from the type test, so a multi-channel device counts even
                        // when its type is not NORMAL or ABUS_DEVICE.
                        if(DeviceUtil.hasMultiChannel(device)){
                            result = true;
                        }
                    }
                    if(result == true){
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Follows the same rules as checkRoomCanControlDevices, but the node ids come from the group's
     * byte array.
     */
    public boolean checkGroupCanControlDevices(int groupID){
        boolean result = false;
        if(groupID > 0){
            SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
            CameraInfo cameraInfo = selectDevice.getCameraInfo();
            GroupInfo gi = cameraInfo.realmGet$groupInfoList().where().equalTo("group_id",groupID).findFirst();
            if(gi != null){
                for(byte nodeID : gi.getNode_id()) {
                    // Masks the byte so ids 128 to 255 are matched as positive node ids; byte -56
                    // looks up node 200.
                    int tempNodeID = nodeID & 0xFF;
                    DeviceInfo data = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id",tempNodeID).equalTo("cmdClassList.cmd_class", 0x25)
                            .or().equalTo("node_id",tempNodeID).equalTo("cmdClassList.cmd_class", 0x26).findFirst();
                    if(data != null){
                        ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(data);
                        if(checkCanControlDeviceType(device)) {
                            for (ZwaveAllInfoData.CmdStatus cmd:device.cmd_Status_list) {
                                if(cmd.cmd_class == 0x25 || cmd.cmd_class == 0x26){
                                    if (cmd.support_curtain != 1) {
                                        if (cmd.support_alarm != 1) {
                                            if (cmd.support_buzzer != 1) {
                                                if (cmd.support_wall_switch != 1) {
                                                    if (cmd.support_abus_gateway != 1) {
                                                        result = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if(DeviceUtil.hasMultiChannel(device)){
                            result = true;
                        }
                    }
                    if(result == true){
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Compares enum ordinals. NORMAL and ABUS_DEVICE give true, and every other type gives false.
     */
    private boolean checkCanControlDeviceType(ZwaveAllInfoData device){
        if(device.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()){
            return true;
        } else if(device.device_type.ordinal() == AnotherGatewayType.ABUS_DEVICE.ordinal()){
            return true;
        }
        return false;
    }

    /**
     * A null device gives false. Each 0x26 entry sets the result, true when its cmdLen is 5 or
     * more. Example: 0x26 entries with cmdLen 6 and then 3 give false, because the second
     * overwrites the first.
     */
    public boolean hasDimmingTime(int nodeID){
        boolean result = false;
        ZwaveAllInfoData data = getDeviceInfoById(nodeID);
        if(data == null){
            return false;
        }

        // The last multilevel switch entry decides the result
        for(ZwaveAllInfoData.CmdStatus cmdSta : data.cmd_Status_list) {
            if(cmdSta.cmd_class == 0x26){
                if(cmdSta.cmdLen < 5){
                    result = false;
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Example: two 0x60 entries for node 4 and one 0x25 entry for node 7 give 2 + 0 + 1 = 3. The
     * second node 4 entry adds nothing because the node is already listed. An empty list gives 0.
     */
    public int getSceneEventSize( ArrayList<ZwaveSceneAllInfoData.CmdStatus> sceneData ) {
        int event = 0;

        ArrayList<Integer> multiBtnNode = new ArrayList<>();

        // Each multi-channel node counts twice, only once per node
        for ( ZwaveSceneAllInfoData.CmdStatus cmdStatus : sceneData ) {
            if(cmdStatus.cmd_class == 0x60){
                if(multiBtnNode.contains(cmdStatus.node_id) == false && cmdStatus.cmd_class == 0x60){
                    multiBtnNode.add(cmdStatus.node_id);
                    event += 2;
                }
            } else {
                event++;
            }
        }

        return event;
    }

    /**
     * Looks for a 0x60 entry of the node whose parameters[0] equals child_id and whose
     * parameters[2] equals para0, both read unsigned. Example: child_id 2 and para0 0x40 match
     * parameters {0x02, any, 0x40, ...}. A missing node gives false, and each checked entry needs
     * at least three parameter bytes.
     */
    public boolean checkMultiChannelDataIsVaild(int nodeID,int child_id,int para0){
        boolean result = false;
        SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectDevice.getCameraInfo();

        RealmResults<DeviceInfo> data = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id",nodeID).findAll();
        if(data.size() > 0){
            // Only the first device row with this node id is inspected.
            RealmResults<CmdClassInfo> datas = data.first().realmGet$cmdClassList().where().equalTo("cmd_class",0x60).findAll();
            for (CmdClassInfo cmd : datas) {
                if((cmd.getParameters()[0] & 0xFF) == child_id && (cmd.getParameters()[2] & 0xFF) == para0){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Appends a managed copy of data to the end of the selected scene's if list. A
     * RuntimeException from the count checks cancels the transaction and skips the event.
     */
    public void addIfSelectionToSceneInfo(ZwaveSceneAllInfoData.CmdStatus data) {
        mRealm.executeTransaction(realm -> {
            RealmResults<SelectedSceneInfo> datas = realm.where(SelectedSceneInfo.class).findAll();
            if(datas.isEmpty()){
                throw new RuntimeException("ZwaveSceneThenSeleteViewModel SelectedSceneInfo size = 0");
            }
            if(datas.size() > 1){
                throw new RuntimeException("ZwaveSceneThenSeleteViewModel SelectedSceneInfo size > 1");
            }
            // The if list has no sequencer rule, so the entry always goes last.
            datas.first().getSceneInfo().realmGet$event_cmd_Status_list().add(generateSceneCmd(realm,data));
        });

        showSceneIfThenWhen.call();
    }

    /**
     * The target list depends on PageSetting. A hotkey gets a hotkey action holding only the eight
     * hotkey fields, and a scene gets a full scene entry. A sequencer entry (room 0xFF, node 0x01)
     * is inserted at index 0 and any other entry is appended. This keeps the front position that
     * checkAndChangeSequencer enforces on full rewrites.
     */
    public void addThenSelectionToSceneInfo(ZwaveSceneAllInfoData.CmdStatus data){
        mRealm.executeTransaction(realm -> {
            // Called inside the transaction; it reads PageSetting through mRealm, the same Realm
            // that runs the transaction.
            if(getStatusIsHotKeyformSceneThenPageSouse() == true){
                RealmResults<SelectedHotkeyInfo> datas = realm.where(SelectedHotkeyInfo.class).findAll();
                if(datas.isEmpty()){
                    throw new RuntimeException("ZwaveSceneThenSeleteViewModel SelectedSceneInfo size = 0");
                }
                if(datas.size() > 1){
                    throw new RuntimeException("ZwaveSceneThenSeleteViewModel SelectedSceneInfo size > 1");
                }

                if(data.room_id == 0xFF && data.node_id == 0x01) {
                    datas.first().getSelectedHotkeyInfo().realmGet$actionList().add(0, generateHotkeyCmd(realm,data));
                }else{
                    datas.first().getSelectedHotkeyInfo().realmGet$actionList().add(generateHotkeyCmd(realm,data));
                }
            }else {
                RealmResults<SelectedSceneInfo> datas = realm.where(SelectedSceneInfo.class).findAll();
                if (datas.isEmpty()) {
                    throw new RuntimeException("ZwaveSceneThenSeleteViewModel SelectedSceneInfo size = 0");
                }
                if (datas.size() > 1) {
                    throw new RuntimeException("ZwaveSceneThenSeleteViewModel SelectedSceneInfo size > 1");
                }
                if(data.room_id == 0xFF && data.node_id == 0x01) {
                    datas.first().getSceneInfo().realmGet$action_cmd_Status_list().add(0, generateSceneCmd(realm, data));
                }else{
                    datas.first().getSceneInfo().realmGet$action_cmd_Status_list().add(generateSceneCmd(realm, data));
                }
            }
        });

        showSceneIfThenWhen.call();
    }

    /**
     * No row count check is made. An empty table makes first() throw IndexOutOfBoundsException,
     * and with several rows the first in result order is used. The returned SceneInfo is a live
     * managed object tied to mRealm.
     */
    public SceneInfo getCurrentSceneInfo() {
        RealmResults<SelectedSceneInfo> sceneInfos = mRealm.where(SelectedSceneInfo.class).findAll();

        return sceneInfos.first().getSceneInfo();
    }

    /**
     * Follows the same rules as getCurrentSceneInfo, for the selected hotkey.
     */
    public HotkeyInfo getCurrentHotkeyInfo() {
        RealmResults<SelectedHotkeyInfo> hotkeyInfos = mRealm.where(SelectedHotkeyInfo.class).findAll();

        return hotkeyInfos.first().getSelectedHotkeyInfo();
    }

    /**
     * True when any of the three node ids belongs to a device of the selected camera; one match is
     * enough. Example: ids 3, 0 and 0 give true when node 3 is a device.
     */
    public boolean hasSensorNodeId( int temperatureID, int humidID, int luxID ) {
        SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectDevice.getCameraInfo();

        RealmResults<DeviceInfo> sensorDatas = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id", temperatureID).or().equalTo("node_id", humidID).or().equalTo("node_id", luxID).findAll();

        return sensorDatas.size() > 0 ? true : false;
    }

    /**
     * Sets the same and_or value on every if entry of the current scene, so the whole condition
     * list switches at once.
     */
    public void doChangeAndOr(final int and_or_value) {
        mRealm.executeTransaction(realms -> {
            // Entries come from mRealm, the instance running this transaction, so writing them
            // here is allowed. An empty selection table makes getCurrentSceneInfo throw, which
            // cancels the transaction.
            for (SceneCmdClass cmdClassInfo : getCurrentSceneInfo().realmGet$event_cmd_Status_list()) {
                cmdClassInfo.setAnd_or(and_or_value);
            }
        });

        sceneIfThenWhenNotify.call();
    }

    /**
     * scc must be a managed object of mRealm. Its fields are overwritten in place, so its list
     * position stays the same and no sequencer reordering takes place. It writes the same field
     * set as generateSceneCmd.
     */
    public void updateSelectionToSceneInfo(ZwaveSceneAllInfoData.CmdStatus data,SceneCmdClass scc) {
        mRealm.executeTransaction(realm -> {
            scc.setRoom_id(data.room_id);
            scc.setNode_id(data.node_id);
            scc.setAnd_or(data.and_or);
            scc.setCamera_value(data.camera_value);
            scc.setRemain_sec(data.remain_sec);
            scc.setCompare(data.compare);

            scc.setTrigger_sec(data.trigger_sec);
            scc.setNode_name(data.node_name);
            scc.setRoom_name(data.room_name);
            scc.setCmdLen(data.cmdLen);
            scc.setCmdLen_sensor(data.cmdLen_sensor);

            scc.setCmd_class(data.cmd_class);
            scc.setCmd(data.cmd);
            scc.setParameters(data.parameters);
            scc.setGeneric(data.generic);
            scc.setSpecific(data.specific);

            scc.setDevice_support_type(data.device_support_type);
            scc.setRouting_sensor_binary(data.routing_sensor_binary);
        });
        sceneIfThenWhenNotify.call();
    }

    /**
     * Uses the first SelectedSceneInfo row without a count check. The entry is removed from the
     * list while it is still valid and only then deleted; after deleteFromRealm the object can no
     * longer be used.
     */
    public void deleteSceneIFItem(SceneCmdClass scc) {
        mRealm.executeTransaction(realms -> {
            SelectedSceneInfo data = realms.where(SelectedSceneInfo.class).findAll().first();
            data.getSceneInfo().realmGet$event_cmd_Status_list().remove(scc);
            scc.deleteFromRealm();
        });

        sceneIfThenWhenNotify.call();
    }

    /**
     * The camera and scene data are read from mRealm here, before the work moves to an io thread,
     * because Realm objects are confined to their thread. The request goes as one UDP datagram to
     * port 6037 on the local host, and the single reply datagram is parsed into
     * CameraFailReasonParseData.
     */
    public void doUpdateSceneDate() {
        CameraData cameraData = getCurrentCameraDataFromRealm();
        // The request carries the scene exactly as last committed to the Realm, so edits must be
        // written before this is called.
        byte[] requestData = ZwaveRequestDataFactory.updateSceneDate( cameraData.camId, cameraData.save_account, cameraData.save_password, getCurrentSceneInfo() );

        Observable.create(emitter -> {
            // A fresh socket per request. setCancellable closes it when the subscription is
            // disposed, which also unblocks a waiting receive.
            DatagramSocket socket = new DatagramSocket();
            emitter.setCancellable(socket::close);

            // 65536 bytes hold any UDP payload. The whole buffer, not only the received length, is
            // passed on, so bytes past the reply stay 0.
            byte[] responseData = new byte[65536];
            try {
                DatagramPacket sendPacket = new DatagramPacket(requestData, requestData.length, InetAddress.getLocalHost(), 6037);
                socket.send(sendPacket);
                DatagramPacket receivePacket = new DatagramPacket(responseData, responseData.length);
                // Blocks until a datagram arrives. If none comes within 40 seconds, timeout
                // disposes the subscription, the cancellable closes the socket and receive fails
                // with a SocketException. Because the emitter is then disposed, onError is skipped
                // and the subscriber only sees the timeout error.
                socket.receive(receivePacket);
                emitter.onNext(responseData);
            } catch (SocketException e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                socket.close();
            }
            emitter.onComplete();
        }).timeInterval()
                .subscribeOn(Schedulers.io())
                .timeout(40, TimeUnit.SECONDS)
                .subscribe(timed -> {
                    // timeInterval wraps each item in a Timed holder, so value() unwraps the
                    // response bytes. This callback may run off the main thread, so the events are
                    // posted to the main looper, since LiveData setValue must be called on the
                    // main thread.
                    CameraFailReasonParseData data = new CameraFailReasonParseData((byte[]) timed.value());
                    Log.e("marvin","doUpdateSceneDate responseCode -> " + data.responseCode);
                    // Response code 0 means success. Any other code goes to the fail event
                    // together with the parsed data.
                    if ( data.responseCode == 0 ) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            doUpdateSceneDateSccuess.call();
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            doUpdateSceneDateFail.setValue(data);
                        });
                    }
                },error -> {
                    // Reached on timeout and on socket failures. The fail event then carries null,
                    // which observers must handle.
                    Log.e("marvin","doUpdateSceneDate Error -> " + error.toString());
                    new Handler(Looper.getMainLooper()).post(() -> {
                        doUpdateSceneDateFail.setValue(null);
                    });
                },()->{

                });
    }

    /**
     * Writes the flag to the single selected camera; zero rows or more than one throw and cancel
     * the transaction. No event is raised.
     */
    public void setTemperatureScale(int isCelsius){
        mRealm.executeTransaction(realms -> {
            RealmResults<SelectCameraInfo> datas = mRealm.where(SelectCameraInfo.class).findAll();
            if (datas.isEmpty()) {
                throw new RuntimeException("ZwaveEventListViewModel SelectedDeviceInfo size = 0");
            }

            if (datas.size() > 1) {
                throw new RuntimeException("ZwaveEventListViewModel SelectedDeviceInfo size > 1");
            }

            CameraInfo caminfo = datas.first().getCameraInfo();
            caminfo.setTemperature_scale_is_Celsius(isCelsius);
        });
    }

    /**
     * Returns live results over the current scene's then entries that share the node id of data.
     * They follow later changes made through mRealm.
     */
    public RealmResults<SceneCmdClass> getTheSameNodeId(ZwaveSceneAllInfoData.CmdStatus data){
        SceneInfo currentSceneInfo = getCurrentSceneInfo();
        return currentSceneInfo.realmGet$action_cmd_Status_list().where().equalTo("node_id", data.node_id).findAll();
    }

    /**
     * Hotkey counterpart of getTheSameNodeId, over the selected hotkey's action list.
     */
    public RealmResults<HotkeyActionInfo> getTheSameNodeIdWithHotkey(ZwaveSceneAllInfoData.CmdStatus data){
        HotkeyInfo currentHotkeyInfo = getCurrentHotkeyInfo();
        return currentHotkeyInfo.realmGet$actionList().where().equalTo("node_id",data.node_id).findAll();
    }

    /**
     * Makes the then entries of nodeID match dataList. The first existing entry of the node is
     * reused and overwritten with item 0, the other existing ones are deleted, and the remaining
     * items are appended to the end. Example: three entries for node 9 and a two-item list leave
     * the first entry holding item 0 and a new last entry holding item 1. With an empty dataList,
     * the first entry stays unchanged and the rest are deleted.
     */
    public void updataMultiThenData(ArrayList<ZwaveSceneAllInfoData.CmdStatus> dataList,int nodeID){
        mRealm.executeTransaction(realms -> {

            // Only then entries of the selected scene are matched; if entries with the same node
            // id are left alone.
            RealmResults<SceneCmdClass> sccArrary = realms.where(SelectedSceneInfo.class).findFirst().getSceneInfo().realmGet$action_cmd_Status_list().where().equalTo("node_id",nodeID).findAll();
            int btnIndex = 0;
            int startIndex = 0;
            if(sccArrary.size() > 0){
                // Copied into a plain list first, so deletions during the loop cannot shift the
                // entries being iterated.
                List<SceneCmdClass> sccList = new ArrayList<>(sccArrary);
                for(SceneCmdClass scc:sccList){
                    if(btnIndex == 0) {
                        if(dataList.size() > 0) {
                            scc.setCamera_value(dataList.get(0).camera_value);
                            scc.setRoom_id(dataList.get(0).room_id);
                            scc.setNode_id(dataList.get(0).node_id);
                            scc.setRemain_sec(dataList.get(0).remain_sec);
                            scc.setCmd_class(dataList.get(0).cmd_class);
                            scc.setCmd(dataList.get(0).cmd);
                            scc.setCmdLen(dataList.get(0).cmdLen);
                            // Only these eight fields are overwritten. The and_or, compare, name
                            // and device type fields keep their previous values.
                            scc.setParameters(dataList.get(0).parameters);
                        }
                    } else {
                        scc.deleteFromRealm();
                    }
                    btnIndex++;
                }
                // the first entry was reused, so new entries start at index 1
                startIndex = 1;
            }

            // With no earlier entry of the node, startIndex stays 0 and item 0 is appended like
            // the rest.
            for(int i = startIndex ; i < dataList.size() ; i++){
                ZwaveSceneAllInfoData.CmdStatus data = dataList.get(i);
                // An unmanaged object; adding it to the managed list copies it into the Realm.
                // Appended entries go to the end, and the sequencer is not moved here.
                SceneCmdClass scc = new SceneCmdClass();
                scc.setCamera_value(data.camera_value);
                scc.setRoom_id(data.room_id);
                scc.setNode_id(data.node_id);
                scc.setRemain_sec(data.remain_sec);
                scc.setCmd_class(data.cmd_class);
                scc.setCmd(data.cmd);
                scc.setCmdLen(data.cmdLen);
                scc.setParameters(data.parameters);
                realms.where(SelectedSceneInfo.class).findFirst().getSceneInfo().realmGet$action_cmd_Status_list().add(scc);
            }

        });

        showSceneIfThenWhen.call();
        sceneIfThenWhenNotify.call();
    }

    /**
     * Applies the same steps as updataMultiThenData to the selected hotkey's action list, and the
     * same example holds.
     */
    public void updataMultiThenDataForHotkey(ArrayList<ZwaveSceneAllInfoData.CmdStatus> dataList,int nodeID){
        mRealm.executeTransaction(realms -> {

            RealmResults<HotkeyActionInfo> sccArrary = realms.where(SelectedHotkeyInfo.class).findFirst().getSelectedHotkeyInfo().realmGet$actionList().where().equalTo("node_id",nodeID).findAll();
            int btnIndex = 0;
            int startIndex = 0;
            if(sccArrary.size() > 0){
                // A snapshot for the same reason as in the scene version: deletions would
                // otherwise shift the live results.
                List<HotkeyActionInfo> hotkeyActionInfoList = new ArrayList<>(sccArrary);
                for(HotkeyActionInfo hotkeyActionInfo : hotkeyActionInfoList){
                    if(btnIndex == 0) {
                        if(dataList.size() > 0) {
                            hotkeyActionInfo.setCamera_value(dataList.get(0).camera_value);
                            hotkeyActionInfo.setRoom_id(dataList.get(0).room_id);
                            hotkeyActionInfo.setNode_id(dataList.get(0).node_id);
                            hotkeyActionInfo.setRemain_sec(dataList.get(0).remain_sec);
                            hotkeyActionInfo.setCmd_class(dataList.get(0).cmd_class);
                            hotkeyActionInfo.setCmd(dataList.get(0).cmd);
                            hotkeyActionInfo.setCmdLen(dataList.get(0).cmdLen);
                            hotkeyActionInfo.setParameters(dataList.get(0).parameters);
                        }
                    } else {
                        hotkeyActionInfo.deleteFromRealm();
                    }
                    btnIndex++;
                }
                // the first entry was reused, so new entries start at index 1
                startIndex = 1;
            }

            for(int i = startIndex ; i < dataList.size() ; i++){
                ZwaveSceneAllInfoData.CmdStatus data = dataList.get(i);
                // An unmanaged hotkey action that the managed list copies into the Realm on add.
                HotkeyActionInfo acinfo = new HotkeyActionInfo();
                acinfo.setCamera_value(data.camera_value);
                acinfo.setRoom_id(data.room_id);
                acinfo.setNode_id(data.node_id);
                acinfo.setRemain_sec(data.remain_sec);
                acinfo.setCmd_class(data.cmd_class);
                acinfo.setCmd(data.cmd);
                acinfo.setCmdLen(data.cmdLen);
                acinfo.setParameters(data.parameters);
                realms.where(SelectedHotkeyInfo.class).findFirst().getSelectedHotkeyInfo().realmGet$actionList().add(acinfo);
            }

        });

        showSceneIfThenWhen.call();
        sceneIfThenWhenNotify.call();
    }

    /**
     * Checks rooms only; a group id gives false here, unlike in checkRoomGroupExist.
     */
    public boolean isFromRoom(ZwaveSceneAllInfoData.CmdStatus data){
        SelectCameraInfo selectCam = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo camInfo = selectCam.getCameraInfo();
        RealmResults<RoomInfo> roomInfo = camInfo.realmGet$roomInfoList().where().equalTo("room_id",data.room_id).findAll();
        if(roomInfo.size() > 0){
            return true;
        }
        return false;
    }

    /**
     * Room-only entries, camera entries and the sequencer (room 255, node 1) are removed one at a
     * time. For other 0x60 entries the outcome depends on whether a sequencer is present. Entries
     * of class 0x40, 0x44 or 0x43 take every then entry of their node with them. Every other entry
     * is removed alone.
     */
    public void deleteSceneThenItem(SceneCmdClass scc) {
        mRealm.executeTransaction(realms -> {
            RealmResults<SelectedSceneInfo> datas = realms.where(SelectedSceneInfo.class).findAll();

            if(scc.getRoom_id() > 0 && scc.getNode_id() == 0){
                datas.first().getSceneInfo().realmGet$action_cmd_Status_list().remove(scc);
                scc.deleteFromRealm();
            } else if(scc.getCamera_value() > 0){
                datas.first().getSceneInfo().realmGet$action_cmd_Status_list().remove(scc);
                scc.deleteFromRealm();
            } else if(255 == scc.getRoom_id() && 1 == scc.getNode_id()){
                datas.first().getSceneInfo().realmGet$action_cmd_Status_list().remove(scc);
                scc.deleteFromRealm();
            } else {
                boolean hasSequencer = false;
                // A sequencer is any then entry with room 255 and node 1, the same test
                // isSequencer uses.
                if(datas.first().getSceneInfo().realmGet$action_cmd_Status_list().where().equalTo("room_id",255).and().equalTo("node_id",1).findFirst() != null){
                    hasSequencer = true;
                }
                if(scc.getCmd_class() == 0x60){
                    // With a sequencer present, or for command 0x99, the entry is only unlinked
                    // from the list; the object itself is not deleted here.
                    if(hasSequencer == true){
                        datas.first().getSceneInfo().realmGet$action_cmd_Status_list().remove(scc);
                    } else if(scc.getCmd() == 0x99){
                        datas.first().getSceneInfo().realmGet$action_cmd_Status_list().remove(scc);
                     } else {
                        // Null when the node is no longer among the selected camera's devices, in
                        // which case the node-wide delete below is taken.
                        ZwaveAllInfoData macthData = getDeviceInfoById(scc.getNode_id());
                        // The click number is parameters[1] read unsigned. On CONFIO_ZMOTE or
                        // WIFI_DEVICE nodes, every 0x60 action of the node whose parameters[1]
                        // matches it is removed. On other devices, every action entry of the node
                        // is removed.
                        int clickNumber = 0xFF & scc.getParameters()[1];
                        if(macthData != null && (macthData.device_type == AnotherGatewayType.CONFIO_ZMOTE || macthData.device_type == AnotherGatewayType.WIFI_DEVICE)){
                            // Iterates over a snapshot so entries can be removed from the
                            // RealmList during the loop.
                            List<SceneCmdClass> objectList = new ArrayList<SceneCmdClass>(datas.first().getSceneInfo().realmGet$action_cmd_Status_list());
                            for (SceneCmdClass o : objectList) {
                                if(o.getNode_id() == macthData.node_id && (0xFF & o.getParameters()[1]) == clickNumber && o.getCmd_class() == 0x60) {
                                    datas.first().getSceneInfo().realmGet$action_cmd_Status_list().remove(o);
                                    o.deleteFromRealm();
                                }
                            }
                        } else {
                            // deleteAllFromRealm deletes the objects, and Realm drops deleted
                            // objects from every list that holds them, so no separate remove is
                            // needed.
                            datas.first().getSceneInfo().realmGet$action_cmd_Status_list().where().equalTo("node_id",scc.getNode_id()).findAll().deleteAllFromRealm();
                        }
                    }
                }
                else if(scc.getCmd_class() == 0x40 || scc.getCmd_class() == 0x44 || scc.getCmd_class() == 0x43){
                    // Performs the same node-wide deletion for the 0x40, 0x44 and 0x43 classes.
                    datas.first().getSceneInfo().realmGet$action_cmd_Status_list().where().equalTo("node_id",scc.getNode_id()).findAll().deleteAllFromRealm();
                }
                else{
                    datas.first().getSceneInfo().realmGet$action_cmd_Status_list().remove(scc);
                    scc.deleteFromRealm();
                }
            }
        });

        sceneIfThenWhenNotify.call();
    }

    /**
     * Changes only the command value of a managed entry. No event is raised, so observers are not
     * told.
     */
    public void updateSceneCmdClassCmd(SceneCmdClass scc,int state){
        mRealm.executeTransaction(realms -> {
            scc.setCmd(state);
        });
    }


    /**
     * Returns null when the selected camera has no room with this id; groups are not searched.
     */
    public ZwaveRoomInfoData getRoomInfoDataByRoomId( int roomId ) {
        SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectDevice.getCameraInfo();
        RoomInfo data = cameraInfo.realmGet$roomInfoList().where().equalTo("room_id", roomId).findFirst();
        if ( data != null ) {
            return convertToRoomData(data);
        }
        return null;
    }

    // check whether a room or group with this id exists
    public boolean checkRoomGroupExist(int roomId){
        // Rooms are checked first, then groups; a match in either gives true.
        SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectDevice.getCameraInfo();

        RealmResults<RoomInfo> roomResult = cameraInfo.realmGet$roomInfoList().where().equalTo("room_id", roomId).findAll();
        if(roomResult.size() > 0){
            return true;
        }

        RealmResults<GroupInfo> groupResult = cameraInfo.realmGet$groupInfoList().where().equalTo("group_id",roomId).findAll();
        if(groupResult.size() > 0){
            return true;
        }

        return false;
    }

    /**
     * first() throws IndexOutOfBoundsException when no group has this id, so roomId must be a
     * known group id.
     */
    public ZwaveRoomInfoData getGroupInfoByRoomIdThenConvertToRoom( int roomId ) {
        SelectCameraInfo selectDevice = mRealm.where(SelectCameraInfo.class).findFirst();
        CameraInfo cameraInfo = selectDevice.getCameraInfo();

        RealmResults<GroupInfo> groupResult = cameraInfo.realmGet$groupInfoList().where().equalTo("group_id",roomId).findAll();
        return groupToRoomData(groupResult.first());
    }

    // Returns true when this action item should be hidden from the device list
    public boolean needFiliterDeviceView(SceneCmdClass srcData){
        // Null, room-only, camera and sequencer entries are always shown. Other entries are judged
        // only when their node has more than one then entry in the current scene; a lone entry is
        // never hidden.
        boolean result = false;
        if(srcData == null){
            return result;
        }

        if(srcData.getRoom_id() > 0 && srcData.getNode_id() == 0){
            return false;
        }
        if(srcData.getCamera_value() > 0){
            return false;
        }
        if(255 == srcData.getRoom_id() && 1 == srcData.getNode_id()){
            return false;
        }

        // Holds every then entry of the same node in the current scene, srcData included.
        RealmResults<SceneCmdClass> sameNodeDevice = getCurrentSceneInfo().getAction_cmd_Status_list().where().equalTo("node_id",srcData.getNode_id()).findAll();

        if(sameNodeDevice.size() > 1){
            // Covers 0x60 entries other than command 0x99. On CONFIO_ZMOTE or WIFI_DEVICE nodes,
            // entries with the same child id in parameters[1], the same command and parameters[2]
            // of 0x44, 0x43 or 0x40 are sorted, and only the first in that order stays shown. On
            // other devices the parameters[4] test below decides.
            if(srcData.getCmd_class() == 0x60 && srcData.getCmd() != 0x99){
                int childID;
                ZwaveAllInfoData deviceinfo = getDeviceInfoById(srcData.getNode_id());
                childID = srcData.getParameters()[1] & 0xFF;
                boolean isConfioMulti = false;
                if(deviceinfo != null && (deviceinfo.device_type == AnotherGatewayType.CONFIO_ZMOTE || deviceinfo.device_type == AnotherGatewayType.WIFI_DEVICE)){
                    isConfioMulti = true;
                }
                if(isConfioMulti == true){
                    // childID is parameters[1] read unsigned, so this holds only when the signed
                    // byte is 0 to 127.
                    if(childID == srcData.getParameters()[1]){
                        // Rebuilds the node's entries as a scene structure through
                        // SceneThenDialogFactory, and the loop below keeps only the candidates
                        // that take part in the comparison.
                        ZwaveSceneAllInfoData subScreenDataInfo = SceneThenDialogFactory.generateSceneDataforMultiAction(sameNodeDevice);

                        ArrayList<ZwaveSceneAllInfoData.CmdStatus> thenFiliterCmdList = new ArrayList<>();
                        //find out the filiter para
                        for(int i = 0 ; i < subScreenDataInfo.action_cmd_Status_list.size() ; i++){
                            int tempChildID = subScreenDataInfo.action_cmd_Status_list.get(i).parameters[1] & 0xFF;
                            if(childID == tempChildID && srcData.getCmd() == subScreenDataInfo.action_cmd_Status_list.get(i).cmd){
                                int para2 = subScreenDataInfo.action_cmd_Status_list.get(i).parameters[2] & 0xFF;
                                if(para2 == 0x44 || para2 == 0x43 || para2 == 0x40){
                                    thenFiliterCmdList.add(subScreenDataInfo.action_cmd_Status_list.get(i));
                                }
                            }
                        }

                        //check same para
                        Collections.sort(thenFiliterCmdList,(arg0, arg1) -> {
                            int para20 = arg0.parameters[2] & 0xFF;
                            int para21 = arg1.parameters[2] & 0xFF;

                            if(para20 > para21){
                                return +1;
                            }
                            if(para20 < para21){
                                return -1;
                            }

                            // Between two 0x40 entries, one with parameters[4] other than 0x05
                            // and 0x00 is ordered ahead of one without.
                            // Otherwise they compare equal.
                            if(para20 == 0x40){
                                boolean ahead0 = arg0.parameters[4] != 0x05 && arg0.parameters[4] != 0x00;
                                boolean ahead1 = arg1.parameters[4] != 0x05 && arg1.parameters[4] != 0x00;
                                return Boolean.compare(ahead1, ahead0);
                            }

                            return 0;
                        });

                        // The item is hidden only when srcData's parameters equal the bytes of an
                        // entry past index 0. Example: with sorted entries 0x40 with parameters[4]
                        // 0x10, 0x40 with 0x05, then 0x43 and 0x44, an srcData equal to the 0x43
                        // entry sits at position 2 and is hidden, while the first 0x40 entry sits
                        // at 0 and stays shown. With fewer than two candidates, or a position of
                        // -1, nothing is hidden.
                        if(thenFiliterCmdList.size() > 1){
                            int position = -1;
                            for(int i = 0 ; i < thenFiliterCmdList.size() ; i++){
                                if(Arrays.equals(thenFiliterCmdList.get(i).parameters,srcData.getParameters()) == true){
                                    position = i;
                                    break;
                                }
                            }
                            Log.d("OttoTest","sameNodeId position:" + position);
                            if(position > 0){
                                result = true;
                            }
                        }
                        thenFiliterCmdList.clear();
                    }
                }else {
                    // parameters[4] is read unsigned; 0 hides the entry, and any other value shows
                    // it.
                    int value = srcData.getParameters()[4] & 0xFF;
                    if(value == 0){
                        result = true;
                    }
                }
            } else if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(getDeviceInfoById(srcData.getNode_id())) == true){
                if(srcData.getCmd_class() == 0x40) {
                    result = true;
                } else {
                    result = false;
                }
            } else if(srcData.getCmd_class() == 0x44 || srcData.getCmd_class() == 0x43){
                if(srcData.getCmd_class() == 0x43 && DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(getDeviceInfoById(srcData.getNode_id())) == true){
                    result = false;
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Returns true when the target list chosen by PageSetting holds an action with this command
     * class, this command and a camera value equal to parameters. No row count checks are made:
     * the first PageSetting and selection rows are used, and an empty table makes first() throw.
     */
    public boolean checkSceneItemSelectedStateForHouseMode(int cmd_class,int cmd_value,int parameters){
        RealmResults<PageSetting> psList = mRealm.where(PageSetting.class).findAll();
        boolean result = false;
        // FROM_HOTKEY searches the selected hotkey's actions and FROM_SCENE searches the scene's
        // then entries. The third argument is compared against camera_value, not against the
        // parameter bytes.
        if(psList.first().getSceneThenPageSouse() == PageSetting.SceneThenPageSource.FROM_HOTKEY){
            RealmResults<SelectedHotkeyInfo> datas= mRealm.where(SelectedHotkeyInfo.class).findAll();
            HotkeyActionInfo data = datas.first().getSelectedHotkeyInfo().realmGet$actionList().where().equalTo("cmd_class",cmd_class).equalTo("cmd",cmd_value).equalTo("camera_value",parameters).findFirst();
            if(data != null){
                result = true;
            }
        } else if(psList.first().getSceneThenPageSouse() == PageSetting.SceneThenPageSource.FROM_SCENE){
            RealmResults<SelectedSceneInfo> datas= mRealm.where(SelectedSceneInfo.class).findAll();
            SceneCmdClass checkCmd = datas.first().getSceneInfo().realmGet$action_cmd_Status_list().where().equalTo("cmd_class",cmd_class).equalTo("cmd",cmd_value).equalTo("camera_value",parameters).findFirst();
            if(checkCmd != null){
                result = true;
            }
        } else {
            throw new RuntimeException(" SceneThenPageSouse error");
        }
        return result;
    }

}
