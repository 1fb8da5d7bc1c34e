/*
 * This view model answers yes/no questions about which playback features apply to the currently
 * selected camera and to the cameras grouped under it, reading everything from one Realm instance
 * opened in the constructor and closed in onCleared. Nearly every method first loads the
 * SelectCameraInfo rows and throws unless exactly one exists, then uses its CameraInfo as the
 * host. Sub-cameras are found by matching their homeId to the host's camId, usually also excluding
 * the host's own row. Most checks test the host and then each sub-camera through CameraUtils
 * helpers, function-bit bytes or a fixed list of model ids.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class SeleteForePlaybackFunctionViewModel extends ViewModel {
    /**
     * Every query in this class goes through this reference, so no method may be called after
     * onCleared has closed it.
     */
    private Realm mRealm;

    public SeleteForePlaybackFunctionViewModel(){
        // Each view model holds its own reference, which onCleared releases.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        // Once closed, results and managed objects read through this reference, including any
        // CameraInfo returned by getSelectedCameraInfo, can no longer be used.
        mRealm.close();
        super.onCleared();
    }

    /**
     * Counts every row whose homeId is the host's camId without excluding the host's own row, so a
     * host whose homeId equals its camId plus one sub-camera gives 2 and returns true.
     */
    public boolean checkHasMultiCamera(){
        RealmResults<SelectCameraInfo> selectCamRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        // Throws both when no camera is selected and when several are, even though the message
        // only mentions the second case.
        if(selectCamRealmResults.size()> 1 || selectCamRealmResults.isEmpty()){
            throw new RuntimeException("checkDoorbellPlaybackModelId SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = selectCamRealmResults.first();
        RealmResults<CameraInfo> subCamRealmResults = mRealm.where(CameraInfo.class).equalTo("homeId",selectCameraInfo.getCameraInfo().getCamId()).findAll();
        if(subCamRealmResults.size() > 1){
            return true;
        }
        return false;
    }

    /**
     * Returns true at once for a non-gateway host; for a gateway host it returns true only if at
     * least one other camera under it is not a gateway model, so a gateway with no sub-cameras
     * gives false.
     */
    public boolean checkLocalPlaybackModelId(){
        RealmResults<SelectCameraInfo> selectCamRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        if(selectCamRealmResults.size()> 1 || selectCamRealmResults.isEmpty()){
            throw new RuntimeException("checkLocalPlaybackModelId SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = selectCamRealmResults.first();
        int homeIdModelId = selectCameraInfo.getCameraInfo().getModel_id();
        boolean result = false;
        if(!CameraUtils.isSupportGateway(homeIdModelId)){
            result = true;
        }else{
            // The notEqualTo on camId keeps the host itself out of the sub-camera scan.
            RealmResults<CameraInfo> subCamRealmResults = mRealm.where(CameraInfo.class).equalTo("homeId",selectCameraInfo.getCameraInfo().getCamId()).notEqualTo("camId",selectCameraInfo.getCameraInfo().getCamId()).findAll();
            for(CameraInfo info: subCamRealmResults){
                int subCamModelId = info.getModel_id();
                if(CameraUtils.isSupportGateway(subCamModelId)){
                    continue;
                }else{
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Sub-cameras are checked first: doorbell models are skipped, and the first other sub-camera
     * whose function bits report NAS support returns true.
     */
    public boolean checkNASPlaybackFunctionBit(){
        RealmResults<SelectCameraInfo> selectCamRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        if(selectCamRealmResults.size()> 1 || selectCamRealmResults.isEmpty()){
            throw new RuntimeException("checkNASPlaybackFunctionBit SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = selectCamRealmResults.first();
        RealmResults<CameraInfo> subCamRealmResults = mRealm.where(CameraInfo.class).equalTo("homeId",selectCameraInfo.getCameraInfo().getCamId()).notEqualTo("camId",selectCameraInfo.getCameraInfo().getCamId()).findAll();
        for(CameraInfo info: subCamRealmResults){
            if(CameraUtils.isSupportDoorBell(info.getModel_id())){
                continue;
            }else if(CameraUtils.isSupportNASFunction(info.getFunction_bits())){
                return true;
            }
        }
        // The host is considered only when no sub-camera qualified, so a gateway host with a
        // NAS-capable sub-camera has already returned true before reaching this false.
        if(CameraUtils.isSupportGateway(selectCameraInfo.getCameraInfo().getModel_id())){
            return false;
        }
        if(CameraUtils.isSupportDoorBell(selectCameraInfo.getCameraInfo().getModel_id())){
            return false;
        }
        if(CameraUtils.isSupportNASFunction(selectCameraInfo.getCameraInfo().getFunction_bits())){
            return true;
        }
        return false;
    }

    /**
     * Looks at bit 5 of the bit set built from the third function-bit byte, first on the host and
     * then on each sub-camera, returning true on the first set bit; non-null arrays are expected
     * to hold at least three bytes.
     */
    public boolean checkTimeLapseFunctionBit(){
        RealmResults<SelectCameraInfo> selectCamRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        if(selectCamRealmResults.size()> 1 || selectCamRealmResults.isEmpty()){
            throw new RuntimeException("checkTimeLapseFunctionBit SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = selectCamRealmResults.first();
        //主機檢查
        if(selectCameraInfo.getCameraInfo().getFunction_bits() != null) {
            if (Utility.byteToBit(selectCameraInfo.getCameraInfo().getFunction_bits()[2]).get(5)) {
                return true;
            }
        }
        //子機檢查
        RealmResults<CameraInfo> subCamRealmResults = mRealm.where(CameraInfo.class).equalTo("homeId",selectCameraInfo.getCameraInfo().getCamId()).notEqualTo("camId",selectCameraInfo.getCameraInfo().getCamId()).findAll();
        for(CameraInfo info: subCamRealmResults){
            // Cameras without function bits are skipped rather than counted as unsupported.
            if(info.getFunction_bits() == null){
                continue;
            }
            if(Utility.byteToBit(info.getFunction_bits()[2]).get(5)){
                    return true;
            }
        }
        return false;
    }

    /**
     * True when the host's model id, or any sub-camera's model id, is in the
     * checkSupportSdCardPlayback list.
     */
    public boolean checkSDCardPlaybackFunctionBit(){
        RealmResults<SelectCameraInfo> selectCamRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCamRealmResults.size() > 1 || selectCamRealmResults.isEmpty()) {
            throw new RuntimeException("checkTimeLapseFunctionBit SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = selectCamRealmResults.first();
        //主機檢查
        if(checkSupportSdCardPlayback(selectCameraInfo.getCameraInfo().getModel_id())){
            return true;
        }
        //子機檢查
        RealmResults<CameraInfo> subCamRealmResults = mRealm.where(CameraInfo.class).equalTo("homeId",selectCameraInfo.getCameraInfo().getCamId()).notEqualTo("camId",selectCameraInfo.getCameraInfo().getCamId()).findAll();
        for(CameraInfo info: subCamRealmResults){
            if(checkSupportSdCardPlayback(info.getModel_id())){
                return true;
            }
        }
        return false;
    }

    /**
     * Qualifies only doorbell models that are not the without-cloud variant, checking the host
     * first and then each sub-camera.
     */
    public boolean checkDoorbellPlaybackModelId(){
        RealmResults<SelectCameraInfo> selectCamRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        if(selectCamRealmResults.size()> 1 || selectCamRealmResults.isEmpty()){
            throw new RuntimeException("checkDoorbellPlaybackModelId SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = selectCamRealmResults.first();

        if(CameraUtils.isSupportDoorBell(selectCameraInfo.getCameraInfo().getModel_id()) && !CameraUtils.isDoorBellWithOutCloud(selectCameraInfo.getCameraInfo().getModel_id())){
            return true;
        }
        RealmResults<CameraInfo> subCamRealmResults = mRealm.where(CameraInfo.class).equalTo("homeId",selectCameraInfo.getCameraInfo().getCamId()).notEqualTo("camId",selectCameraInfo.getCameraInfo().getCamId()).findAll();
        for(CameraInfo info: subCamRealmResults){
            if(CameraUtils.isSupportDoorBell(info.getModel_id()) && !CameraUtils.isDoorBellWithOutCloud(info.getModel_id())){
                return true;
            }
        }
        return false;
    }

    public boolean hasMultipleDoorbell(){
        RealmResults<SelectCameraInfo> selectCamRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        if(selectCamRealmResults.size()> 1 || selectCamRealmResults.isEmpty()){
            throw new RuntimeException("checkDoorbellPlaybackModelId SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = selectCamRealmResults.first();
        // Realm evaluates this as (homeId matches AND model_id 210) OR (homeId matches AND
        // model_id 209); the homeId test is repeated so the OR branch stays limited to this host,
        // and the host's own row is not excluded.
        RealmResults<CameraInfo> subCamRealmResults =
                mRealm.where(CameraInfo.class).equalTo("homeId",selectCameraInfo.getCameraInfo().getCamId()).and().equalTo("model_id",210).or()
                        .equalTo("homeId",selectCameraInfo.getCameraInfo().getCamId()).and().equalTo("model_id",209).findAll();
        // Needs at least two matching rows, so a single matching camera gives false.
        if(subCamRealmResults.size() > 1){
            return true;
        }else {
            return false;
        }
    }

    public int getUserAuthority(){
        RealmResults<SelectCameraInfo> selectCamRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        // Unlike the other methods, the empty and multiple cases throw with separate messages.
        if(selectCamRealmResults.isEmpty()){
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size = 0");
        }
        if(selectCamRealmResults.size()> 1){
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = selectCamRealmResults.first();

        return selectCameraInfo.getCameraInfo().getCurrentAuthority();

    }

    //取得目前被選則的CameraInfo物件
    public CameraInfo getSelectedCameraInfo(){
        RealmResults<SelectCameraInfo> selectCamRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        if(selectCamRealmResults.size()> 1 || selectCamRealmResults.isEmpty()){
            throw new RuntimeException("checkFastPassQualified SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = selectCamRealmResults.first();
        // Returns the managed Realm object itself, which stays readable only until onCleared
        // closes mRealm.
        return selectCameraInfo.getCameraInfo();
    }

    /**
     * Builds CameraData copies of every camera whose homeId is camId, leaving out the row whose
     * own camId is camId; an empty list comes back when nothing is grouped under it.
     */
    public ArrayList<CameraData> getSubCameraListByHomeId(String camId){
        ArrayList<CameraData> result = new ArrayList<>();
        RealmResults<CameraInfo> results = mRealm.where(CameraInfo.class).equalTo("homeId", camId).findAll();
        for (CameraInfo item : results) {
            if (!item.getCamId().equals(camId)) {
                // Repeats the query's homeId filter in memory, so it never removes any row the
                // query returned.
                if (item.getHomeId().equals(camId)) {
                    result.add(CameraInfoConverter.convertToCameraData(item));
                }
            }
        }
        return result;
    }

    /**
     * False for a cloud-capable doorbell host or a gateway host; otherwise true only when the host
     * has no sub-cameras, because result is never set to true, so one sub-camera or more gives
     * false.
     */
    public boolean checkFastPassQualified(){
        RealmResults<SelectCameraInfo> selectCamRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        if(selectCamRealmResults.size()> 1 || selectCamRealmResults.isEmpty()){
            throw new RuntimeException("checkFastPassQualified SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = selectCamRealmResults.first();

        CameraInfo cameraInfo = selectCameraInfo.getCameraInfo();

        boolean result = false;

        if(CameraUtils.isSupportDoorBell(cameraInfo.getModel_id()) && !CameraUtils.isDoorBellWithOutCloud(cameraInfo.getModel_id())){
            return false;
        }

        if(CameraUtils.isSupportGateway(cameraInfo.getModel_id())){
            return false;
        }

        ArrayList<CameraData> subCamList = getSubCameraListByHomeId(cameraInfo.getCamId());
        int size = subCamList.size();
        if(size == 0){
            return true;
        }
        return result;
    }


    // Model ids whose cameras support SD card playback
    private boolean checkSupportSdCardPlayback(int modelID) {
        // Model ids listed here return true and any other id falls to the final false; for
        // example, 5 falls through the grouped cases to the return at 266.
        switch (modelID) {
            case 201:
                return true;
            case 202:
                return true;
            case 203:
                return true;


            // These empty cases have no statements of their own and fall through, past the blank
            // lines, into the same return as 25 to 222.
            case 5:
            case 6:
            case 23:
            case 24:


            case 25:
            case 26:
            case 62:
            case 12:
            case 221:
            case 214:
            case 215:
            case 218:
            case 222:
                return true;
            case 223:
                return true;
            case 224:
                return true;
            case 226:
                return true;
            case 227:
                return true;

            // Each grouped pair or run of cases shares the single return that follows it.
            case 151:
            case 152:
                return true;
            case 160:
                return true;

            case 141:
            case 142:
                return true;

            case 101:
            case 102:
                return true;


            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                return true;


            case 121:
            case 122:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
                return true;

        }
        return false;
    }
}
