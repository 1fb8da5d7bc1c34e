package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveZwaveData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Splits the selected camera's Z-Wave command statuses into sensor and controllable entries, one
 * entry per command status.
 */
public class TuyaLiveZwaveViewModel extends ViewModel {
    // 是否完成 ZWaveData 的初始化
    public SingleLiveEvent<Void> createDeviceListDone = new SingleLiveEvent<>();

    // 兩種不同的 list
    private ArrayList<TuyaLiveZwaveData> controllableList = new ArrayList<>();
    private ArrayList<TuyaLiveZwaveData> sensorList = new ArrayList<>();
    private Realm mRealm;


    public TuyaLiveZwaveViewModel(){
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /**
     * Returns the internal lists themselves, so callers see later additions.
     */
    public ArrayList<TuyaLiveZwaveData> getControllableList() {
        return controllableList;
    }
    public ArrayList<TuyaLiveZwaveData> getSensorList() {
        return sensorList;
    }

    // 製作出 Zwave 資料列表
    public void createDeviceList(){
        // Entries are only ever appended. Calling this again without a new ViewModel adds every
        // entry a second time.
        ArrayList<ZwaveAllInfoData> cloneList = getCurrentDeviceInfoFromRealm();

        for (ZwaveAllInfoData eachData : cloneList) {
            for (ZwaveAllInfoData.CmdStatus eachCmd : eachData.cmd_Status_list) {
                // 如果是 AVIR 要忽略
                if (eachCmd.cmd_class == 0x72
                        && eachCmd.support_avir_extender == 1) continue;

                // The matched CmdClassInfo may be null when no stored entry fits.
                // TuyaLiveZwaveData receives it as is.
                TuyaLiveZwaveData tmpTuyaLiveZwaveData
                        = new TuyaLiveZwaveData(eachData, eachCmd,getCmdClassInfo(eachData.node_id,eachCmd));


                // 0 和 -1 要放到 Sensor 那去
                if (0 == eachCmd.isControllble || -1 == eachCmd.isControllble) {
                    sensorList.add(tmpTuyaLiveZwaveData);
                } else {
                    controllableList.add(tmpTuyaLiveZwaveData);
                }
            }
        }
        // Signals once, after both lists are fully built, so observers can read them without
        // seeing a partial list.
        createDeviceListDone.call();
    }

    /**
     * Looks up the stored CmdClassInfo for a command status by node_id, then by cmd_class, cmd and
     * cmdLen. Returns null if the node is unknown or nothing matches.
     */
    private CmdClassInfo getCmdClassInfo(final int nodeId, final ZwaveAllInfoData.CmdStatus cmdStatus){

        // Assumes a selected camera exists. findFirst returns null otherwise, and the next line
        // throws.
        SelectCameraInfo selectCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
        RealmList<DeviceInfo> deviceInfoList = selectCameraInfo.getCameraInfo().realmGet$deviceInfoList();
        DeviceInfo deviceInfo = deviceInfoList.where().equalTo("node_id", nodeId).findFirst();

        CmdClassInfo resultCmdClass = null;

        if(deviceInfo != null){
            RealmResults<CmdClassInfo> cmdClassInfoRealmList;
            cmdClassInfoRealmList = deviceInfo.realmGet$cmdClassList().where()
                    .equalTo("cmd_class",cmdStatus.cmd_class)
                    .equalTo("cmd", cmdStatus.cmd)
                    .equalTo("cmdLen", cmdStatus.cmdLen)
                    .findAll();

            //if find one item, get the CmdClassInfo from the list.
            if(cmdClassInfoRealmList.size() == 1){
                resultCmdClass = cmdClassInfoRealmList.first();
            }else if(cmdClassInfoRealmList.size() > 1){
                //if more than one item is found, return the first one that matches:
                //1. command 0x32 class: byte0 is the same and byte1 & 0x18 is the same.
                //2. command 0x71 class: byte4 is the same; if byte4 is 0x07, byte5 must be the same too.
                //3. command 0x5b class: command is the same and byte1 or byte2 differs.
                //4. command 0x60 class: byte0 and byte2 are the same,
                //   if parameters[2] is equal 0x71, check command_status.parameters[8] equal to command list's byte[8].
                //   if parameters[2] is equal 0x32, check command_status.parameters[4] and [5] equal to command list's byte[4] and byte[5].
                //5. command 0x30 class: byte1 is the same.
                //6. command 0x31 and 0x33 class: byte0 is the same.
                //7. command 0x9c class: byte1 is the same.
                //8. command 0xFF class: never matches.
                //9. command 0x26 class: byte0 differs, or command length is at least 5 and byte2 differs.
                //10. command 0x79 class: command is the same.
                //11. Other class just return the first item of realm list.
                for(CmdClassInfo cmdClassInfo : cmdClassInfoRealmList){

                    // Each rule compares fixed parameter indices. Both arrays must be long enough
                    // for that class; for example, 0x60 with byte2 0x71 reads index 8.
                    if (cmdStatus.cmd_class == 0x32) {
                        if (cmdStatus.parameters[0] == cmdClassInfo.getParameters()[0] && (cmdStatus.parameters[1] & 0x18) == (cmdClassInfo.getParameters()[1] & 0x18)) {
                            resultCmdClass = cmdClassInfo;
                        }
                    }else if (cmdStatus.cmd_class == 0x71) {
                        if (cmdStatus.parameters[4] == cmdClassInfo.getParameters()[4]) {
                            // Entries whose byte4 is not 0x07 match on byte4 alone. When byte4 is
                            // 0x07, byte5 must match too.
                            if (cmdStatus.parameters[4] != 0x07 && cmdClassInfo.getParameters()[4] != 0x07) {
                                resultCmdClass = cmdClassInfo;
                            } else if(cmdStatus.parameters[4] == 0x07 && cmdClassInfo.getParameters()[4] == 0x07 && cmdStatus.parameters[5] == cmdClassInfo.getParameters()[5]){
                                resultCmdClass = cmdClassInfo;
                            }
                        }
                    }else if (cmdStatus.cmd_class == 0x5B) {
                        if (cmdClassInfo.getCmd() == cmdStatus.cmd && (cmdClassInfo.getParameters()[1] != cmdStatus.parameters[1] || cmdClassInfo.getParameters()[2] != cmdStatus.parameters[2])) {
                            resultCmdClass = cmdClassInfo;
                        }
                    }else if (cmdStatus.cmd_class == 0x30) {
                        if (cmdStatus.parameters[1] == cmdClassInfo.getParameters()[1]) {
                            resultCmdClass = cmdClassInfo;
                        }
                    }else if (cmdStatus.cmd_class == 0x60) {
                        if (cmdStatus.parameters[2] == cmdClassInfo.getParameters()[2]) {
                            if (cmdClassInfo.getParameters()[0] == cmdStatus.parameters[0]) {
                                //if parameters[2] is equal 0x71, check command_status.parameters[8] equal to command list's byte[8].
                                if (cmdStatus.parameters[2] == 0x71) {
                                    if (cmdStatus.parameters[8] == cmdClassInfo.getParameters()[8]) {
                                        resultCmdClass = cmdClassInfo;
                                    }
                                //if parameters[2] is equal 0x32, check command_status.parameters[4] equal to command list's byte[4].
                                //if parameters[2] is equal 0x32, check command_status.parameters[5] equal to command list's byte[5].
                                } else if (cmdStatus.parameters[2] == 0x32) {
                                    if (cmdStatus.parameters[4] == cmdClassInfo.getParameters()[4] && cmdStatus.parameters[5] == cmdClassInfo.getParameters()[5]) {
                                        resultCmdClass = cmdClassInfo;
                                    }
                                }else{
                                    resultCmdClass = cmdClassInfo;
                                }
                            }
                        }
                    }else if (cmdStatus.cmd_class == 0x31) {
                        if (cmdStatus.parameters[0] == cmdClassInfo.getParameters()[0]) {
                            resultCmdClass = cmdClassInfo;
                        }
                    }else if (cmdStatus.cmd_class == 0x33) {
                        if (cmdStatus.parameters[0] == cmdClassInfo.getParameters()[0]) {
                            resultCmdClass = cmdClassInfo;
                        }
                    }else if (cmdStatus.cmd_class == 0x9C) {
                        if (cmdStatus.parameters[1] == cmdClassInfo.getParameters()[1]) {
                            resultCmdClass = cmdClassInfo;
                        }
                    }else if (cmdStatus.cmd_class == 0xFF) {
                        // 0xFF class never matches
                    }else if (cmdStatus.cmd_class == 0x26) {
                        if(cmdStatus.parameters[0] != cmdClassInfo.getParameters()[0]
                                || (cmdClassInfo.getCmdLen() >= 5 && cmdStatus.parameters[2] != cmdClassInfo.getParameters()[2])){
                            resultCmdClass = cmdClassInfo;
                        }
                    }else if (cmdStatus.cmd_class == 0x79) {
                        if(cmdClassInfo.getCmd() == cmdStatus.cmd){
                            resultCmdClass = cmdClassInfo;
                        }
                    }else{
                        resultCmdClass = cmdClassInfo;
                    }

                    // The first entry that matches ends the loop. Later entries with the same key
                    // are never considered, so list order decides ties.
                    if (resultCmdClass != null){
                        break;
                    }

                }
            }
        }

        return resultCmdClass;
    }

    // 取得目前的 ZwaveAllInfoData List
    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm(){
        // Uses a separate instance because it is opened and closed here. The conversion must
        // finish before close, since managed results cannot be read after the instance closes.
        Realm tmpRealm = Realm.getDefaultInstance();
        try {
            SelectCameraInfo selectCameraInfo = tmpRealm.where(SelectCameraInfo.class).findFirst();
            RealmList<DeviceInfo> deviceInfos = selectCameraInfo.getCameraInfo().realmGet$deviceInfoList();

            // An empty device list gives whatever the converter returns for empty results. No selected
            // camera throws on the line above.
            return DeviceInfoConverter.deviceInfoConverter(deviceInfos.where().findAll());
        } finally {
            tmpRealm.close();
        }
    }

    public CameraData getCurrentCameraDataFromRealm(){
        RealmResults<SelectCameraInfo> selectCameraInfoRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        if(selectCameraInfoRealmResults.isEmpty()){
            throw new RuntimeException("ZwaveSceneIfThenWhenViewModel SelectedCameraInfo size = 0");
        }

        if(selectCameraInfoRealmResults.size() > 1){
            throw new RuntimeException("ZwaveSceneIfThenWhenViewModel SelectedCameraInfo size > 1");
        }

        SelectCameraInfo selectCameraInfo = selectCameraInfoRealmResults.first();
        return CameraInfoConverter.convertToCameraData(selectCameraInfo.getCameraInfo());
    }

    public int getCurrentAuthority(){
        // Throws NullPointerException when no SelectCameraInfo row exists.
        return  mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getCurrentAuthority();
    }
}
