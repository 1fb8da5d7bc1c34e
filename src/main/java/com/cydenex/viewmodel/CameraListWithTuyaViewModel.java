/*
 * Builds and maintains the camera list for the selected camera in the local Realm store by merging
 * devices from the Tuya home SDK with a remote camera-service check. getDataFromServer loads the
 * first Tuya home, or creates one, and fetches its detail, falling back to the local cache on
 * error. It then hands the home to doQuerySVCamID, which posts every device UUID to the service.
 * The reply maps UUIDs to camIds and drives addTuyaToCameraWithTuyaInfoList, which prunes stale
 * entries and upserts TuyaCameraInfo records. Outcomes reach the UI through SingleLiveEvent
 * fields, and one Realm instance opened in init serves most methods until onCleared closes it.
 */
package com.cydenex.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.TuyaSeries.CameraWithTuyaInfoType;
import com.cydenex.mCamView2.TuyaSeries.FamilyManager;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;
import com.cydenex.viewmodel.models.TuyaAccountInfo;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.cydenex.viewmodel.models.TuyaSkillData;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class CameraListWithTuyaViewModel extends AndroidViewModel {

    String TAG = "CameraListWithTuyaVM";

    /**
     * Set from the first home on a successful home-list query; it stays 0 until then, and the
     * error path uses a non-zero value to decide whether a cached home can be tried.
     */
    private long homeId;
    public SingleLiveEvent<Boolean> delectMode = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> gotoCreateHomeEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> queryTuyaAndSVDoneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> queryTuyaAndSVFailEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> doReflashUIEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> doLoadingDialog = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> sessionExpiredEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<TuyaCameraInfo> gotoTuyaLivePage = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraWithTuyaInfo> deleteCameraEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraWithTuyaInfo> playLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraWithTuyaInfo> cameraSettingEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> gotoSettingEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> gotoLiveEvent = new SingleLiveEvent<>();

    /**
     * Application context, used to create the Volley queue so the view model holds no activity
     * reference.
     */
    private Context mContext;

    /**
     * Realm instances are confined to the thread that opened them, so methods using this field
     * must run on the thread that built the view model.
     */
    private Realm mRealm;

    /**
     * Paired with mHomeStatusListener; the previous listener is unregistered before a new home
     * instance replaces it, so repeated queries do not stack listeners.
     */
    private ITuyaHome mStatusHome;
    private ITuyaHomeStatusListener mHomeStatusListener;


    public CameraListWithTuyaViewModel(Application application) {
        super(application);
        mContext = application.getApplicationContext();
        init();
    }

    private void init(){
        delectMode.setValue(false);
        mRealm = Realm.getDefaultInstance();

    }

    /**
     * True as soon as any TuyaAccountInfo row exists, whatever its contents.
     */
    public boolean hasTuyaAccountInfo() {
        return mRealm.where(TuyaAccountInfo.class).findFirst() != null;
    }

    /**
     * Entry point of the sync: home list, then home detail, then doQuerySVCamID, with each failure
     * branch raising its own event.
     */
    public void getDataFromServer() {
        // Queries a list of homes
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                Log.d(TAG, "homeBeans homeBeans.size() = " + homeBeans.size());
                // With no home, a default one is created and gotoCreateHomeEvent fires; the method
                // returns, so no camera sync happens on this pass.
                if (homeBeans.size() == 0) {
                    TuyaHomeSdk.getHomeManagerInstance().createHome("MyHome", 0, 0, "", Arrays.asList("MyHome"), new ITuyaHomeResultCallback() {
                        @Override
                        public void onSuccess(HomeBean bean) {
                            Log.d(TAG, "homeBeans create onSuccess");
                            gotoCreateHomeEvent.call();
                        }
                        @Override
                        public void onError(String errorCode, String error) {
                            Log.e(TAG, "homeBeans create fail");
                            // Posting to the main looper makes the event fire on the main thread
                            // whichever thread runs the SDK callback.
                            new Handler(Looper.getMainLooper()).post(()-> queryTuyaAndSVFailEvent.call());
                        }
                    });
                    return;
                }
                // Only the first home in the list is used; any further homes are ignored.
                homeId = homeBeans.get(0).getHomeId();
                FamilyManager.getInstance().setCurrentHome(homeBeans.get(0));
                Log.e(TAG, "getHomeDetail GOGOGO");

                TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean tuyaHomeBean) {
                        Log.e(TAG, "getHomeDetail onSuccess - > GOGOGO doQuerySVCamID");
                        doQuerySVCamID(tuyaHomeBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.e(TAG, "getHomeDetail onError" + errorMsg);
                        new Handler(Looper.getMainLooper()).post(()-> queryTuyaAndSVFailEvent.call());
                    }
                });

                if (mStatusHome != null) {
                    mStatusHome.unRegisterHomeStatusListener(mHomeStatusListener);
                }
                mStatusHome = TuyaHomeSdk.newHomeInstance(homeId);
                // Every callback here is empty or only logs, so device changes reported by the SDK
                // do not refresh the list.
                mHomeStatusListener = new ITuyaHomeStatusListener() {
                    @Override
                    public void onDeviceAdded(String devId) {
                    }

                    @Override
                    public void onDeviceRemoved(String devId) {
                    }

                    @Override
                    public void onGroupAdded(long groupId) {

                    }

                    @Override
                    public void onGroupRemoved(long groupId) {
                    }

                    @Override
                    public void onMeshAdded(String meshId) {
                        Log.d(TAG, "onMeshAdded: " + meshId);
                    }
                };
                mStatusHome.registerHomeStatusListener(mHomeStatusListener);
            }

            @Override
            public void onError(String errorCode, String error) {
                Log.e(TAG, "queryHomeList onError " + errorCode + " -> " + error);
                // The digit check keeps Integer.valueOf from throwing NumberFormatException on a
                // non-numeric code; only code 105 with exactly this message counts as an expired
                // session.
                if (Pattern.compile("[0-9]+").matcher(errorCode).matches()) {
                    if (Integer.valueOf(errorCode) == 105 && error.equals("Session has expired; please log in again")) {
                        new Handler(Looper.getMainLooper()).post(()->sessionExpiredEvent.call());
                        return;
                    }
                }
                // homeId is non-zero only after an earlier successful query in this view model;
                // the cached home then takes the same doQuerySVCamID path, and no fail event is
                // raised on this branch.
                if (homeId != 0) {
                    TuyaHomeSdk.newHomeInstance(homeId).getHomeLocalCache(new ITuyaHomeResultCallback() {
                        @Override
                        public void onSuccess(HomeBean bean) {
                            Log.d(TAG, "getHomeLocalCache onSuccess homeId = " + bean.getHomeId());
                            doQuerySVCamID(bean);
                        }
                        @Override
                        public void onError(String errorCode, String error) {
                            Log.e(TAG, "getHomeLocalCache onError " + error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Null-safe emptiness check used on SDK lists.
     */
    public boolean isNotEmpty(Collection value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Makes the first home current for FamilyManager; an empty list or an error leaves the current
     * home unchanged.
     */
    public void initTuyaHomeData() {
        FamilyManager.getInstance().getHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (isNotEmpty(homeBeans)) {
                    HomeBean bean = homeBeans.get(0);
                    FamilyManager.getInstance().setCurrentHome(bean);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    @Override
    protected void onCleared() {
        // After this the Realm is closed, so no method that touches mRealm may be called again.
        if (mStatusHome != null) {
            mStatusHome.unRegisterHomeStatusListener(mHomeStatusListener);
        }
        mRealm.close();
        super.onCleared();
    }

    /**
     * Exactly one CameraInfo may carry the camId: two matches or none throw RuntimeException, and
     * one match is converted to CameraData.
     */
    public CameraData getCameraDataFromRealm(String camId){
        RealmResults<CameraInfo> cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", camId).findAll();
        if(cameraInfo.size() > 1){
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }else if(cameraInfo.isEmpty()){
            throw new RuntimeException("SelectedCameraInfo size = 0");
        }else{
            CameraInfo selectCameraInfo = cameraInfo.first();
            return CameraInfoConverter.convertToCameraData(selectCameraInfo);
        }
    }

    /**
     * Returns the live managed list of the selected camera; it expects a SelectCameraInfo row to
     * exist.
     */
    public RealmList<CameraWithTuyaInfo> getCameraWithTuyaInfoList(){
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$cameraWithTuyaInfoList();
    }

    /**
     * Requires exactly one SelectCameraInfo row and returns its camera; more than one row throws
     * RuntimeException.
     */
    public CameraInfo getSelectCameraInfo(){
        RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();
        SelectCameraInfo selectCamera = mRealm.where(SelectCameraInfo.class).findAll().first();
        CameraInfo selectCameraInfo = selectCamera.getCameraInfo();
        if(selectedCameraInfo.isEmpty()){
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size = 0");
        }else if(selectedCameraInfo.size() > 1){
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size > 1");
        }else{
            SelectCameraInfo info = selectedCameraInfo.first();
            return info.getCameraInfo();
        }
    }

    /**
     * Each call creates another SelectSubCameraInfo pointing at the camera; an unknown camId
     * writes nothing. Earlier rows are not removed.
     */
    public void selectSubCameraInfo(String camId){
        mRealm.executeTransaction(r->{
            CameraInfo selectCameraInfo = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if(selectCameraInfo != null){
                SelectSubCameraInfo temp = r.createObject(SelectSubCameraInfo.class);
                temp.setCameraInfo(selectCameraInfo);
            }
        });
    }

    // Removes Tuya entries that are broken or whose device is no longer in the home
    private void deleteExtraItem(List<DeviceBean> list, RealmList<CameraWithTuyaInfo> dbList){

        // Iterating a copy lets deleteFromRealm shrink the live list without disturbing the loop;
        // this first pass drops TUYA entries with no TuyaCameraInfo, so the UUID comparison below
        // never reads through a null link.
        ArrayList<CameraWithTuyaInfo> tuyaDataList = new ArrayList<>(dbList);
        for(CameraWithTuyaInfo item : tuyaDataList){
            if(item.getType() ==  CameraWithTuyaInfoType.TUYA){
                if(item.getTuyaCameraInfo() == null){
                    item.deleteFromRealm();
                }
            }
        }
        
        // Candidates for removal are every TUYA entry left; the type field is stored as the enum's
        // string form.
        tuyaDataList = new ArrayList<>(
                dbList
                        .where()
                        .equalTo("type", CameraWithTuyaInfoType.TUYA.toString())
                        .findAll()
        );


        // Any candidate whose UUID matches a device still in the home is kept. Example: stored
        // TUYA UUIDs A and B, home devices only A, so B remains a candidate and is deleted.
        for(DeviceBean item : list){
            for(CameraWithTuyaInfo item2 : dbList){
                if(item2.getType() ==  CameraWithTuyaInfoType.TUYA){
                    if(item.getUuid().equals(item2.getTuyaCameraInfo().getUuid())){
                        tuyaDataList.remove(item2);
                    }
                }
            }
        }

        // Deletion order is unlink, skills, camera info, then the entry itself; skills are copied
        // first because deleting them shrinks the live list. This runs inside the caller's
        // transaction.
        for(CameraWithTuyaInfo item : tuyaDataList){
            dbList.remove(item);
            for(TuyaSkillData item2 : new ArrayList<>(item.getTuyaCameraInfo().realmGet$skills())){
                item2.deleteFromRealm();
            }
            item.getTuyaCameraInfo().deleteFromRealm();
            item.deleteFromRealm();
        }
    }

    /**
     * Result of a device removal request sent through the Tuya SDK.
     */
    public interface CallbackDeleteTuya {
        void onDeleteSuccess();
        void onDeleteFailure();
    }
    /**
     * svDeviceHashMap maps device UUID to camId. It uses its own Realm instance, closed in
     * finally, and does all writes in one transaction, so a thrown exception rolls back the
     * pruning too.
     */
    public void addTuyaToCameraWithTuyaInfoList(HashMap<String, String> svDeviceHashMap, List<DeviceBean> list){
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.executeTransaction(r->{
            TuyaAccountInfo tuyaAccountInfo = r.where(TuyaAccountInfo.class).findFirst();
            CameraInfo selectCameraInfo = r.where(SelectCameraInfo.class).findAll().first().getCameraInfo();
            deleteExtraItem(list,selectCameraInfo.realmGet$cameraWithTuyaInfoList());
            String myHomeId = selectCameraInfo.getHomeId();
            for(DeviceBean item : list){
                // A device is stored only when the service returned a camId for its UUID and its
                // product category is "sp". Example: {"U1":"cam7"} with U1 in category "sp" gives
                // a TuyaCameraInfo with camId cam7.
                if(svDeviceHashMap.get(item.getUuid()) != null && "sp".equals(item.getProductBean().getCategory())){

                    // The lookup covers only the account's own list, keyed by UUID, so a record
                    // for the same UUID elsewhere in Realm is not reused.
                    TuyaCameraInfo tuyaCameraInfoIn = tuyaAccountInfo.realmGet$tuyaCameraInfoList().where().equalTo("uuid",item.uuid).findFirst();

                    if(tuyaCameraInfoIn == null) {
                        TuyaCameraInfo tuyaCameraInfo = r.createObject(TuyaCameraInfo.class);

                        tuyaCameraInfo.setUuid(item.uuid);
                        tuyaCameraInfo.setDeviceId(item.devId);
                        tuyaCameraInfo.setCamId(svDeviceHashMap.get(item.getUuid()));
                        tuyaCameraInfo.setHomeId(myHomeId);
                        tuyaCameraInfo.setIsOnline(item.getIsOnline() ? 1 : 0);
                        tuyaCameraInfo.setLocalKey(item.localKey);
                        tuyaCameraInfo.setName(item.name);
                        tuyaCameraInfo.setProductCategory(item.getProductBean().getCategory());
                        tuyaCameraInfo.setProductId(item.getProductId());

                        // Skills are rebuilt from the SDK map; getSkills is cast to a Map only to
                        // iterate its keys.
                        tuyaCameraInfo.realmSet$skills(new RealmList<>());
                        for (String key : ((Map<String, ?>) item.getSkills()).keySet()) {
                            TuyaSkillData tempSkill = new TuyaSkillData();
                            tempSkill.setSkillKey(key);
                            tempSkill.setSkillValue(item.getSkills().get(key));
                            tuyaCameraInfo.realmGet$skills().add(tempSkill);
                        }

                        // New records are linked to the account's list only, not to the selected
                        // camera's cameraWithTuyaInfoList, which deleteExtraItem prunes.
                        tuyaAccountInfo.realmGet$tuyaCameraInfoList().add(tuyaCameraInfo);
                        Log.e(TAG, "add tuyaCameraInfoIn to Realm -> " + tuyaCameraInfo.getName());
                    }else{
                        tuyaCameraInfoIn.setUuid(item.uuid);
                        tuyaCameraInfoIn.setDeviceId(item.devId);
                        tuyaCameraInfoIn.setCamId(svDeviceHashMap.get(item.getUuid()));
                        tuyaCameraInfoIn.setHomeId(myHomeId);
                        tuyaCameraInfoIn.setIsOnline(item.getIsOnline() ? 1 : 0);
                        tuyaCameraInfoIn.setLocalKey(item.localKey);
                        tuyaCameraInfoIn.setName(item.name);
                        tuyaCameraInfoIn.setProductCategory(item.getProductBean().getCategory());
                        tuyaCameraInfoIn.setProductId(item.getProductId());

                        // The copy is needed because deleting a skill removes it from the live
                        // list being iterated.
                        ArrayList<TuyaSkillData> arrayList = new ArrayList<>(tuyaCameraInfoIn.realmGet$skills());
                        for(TuyaSkillData skillData : arrayList){
                            skillData.deleteFromRealm();
                        }

                        for (String key : ((Map<String, ?>) item.getSkills()).keySet()) {
                            TuyaSkillData tempSkill = new TuyaSkillData();
                            tempSkill.setSkillKey(key);
                            tempSkill.setSkillValue(item.getSkills().get(key));
                            tuyaCameraInfoIn.realmGet$skills().add(tempSkill);
                        }

                        Log.e(TAG, "set tuyaCameraInfoIn to Realm -> " + tuyaCameraInfoIn.getName());
                    }
                }else{
                    Log.e(TAG, "SV Server no has camID -> uuid = " + item.getUuid() + " sp? -> " + item.getProductBean().getCategory());
                    // Only "sp" devices without a camId are removed from the Tuya account; Realm
                    // is not touched here. The callback arrives later, outside this transaction,
                    // and only success triggers a UI refresh.
                    if("sp".equals(item.getProductBean().getCategory())){
                        deleteItemToTuyaServer(item.devId, new CallbackDeleteTuya() {
                            @Override
                            public void onDeleteSuccess() {
                                Log.e(TAG, "vm onDeleteSuccess - " + item.uuid);
                                new Handler(Looper.getMainLooper()).post(()->doReflashUIEvent.call());
                            }

                            @Override
                            public void onDeleteFailure() {

                            }
                        });
                    }
                }
            }
        });
        } finally {
            realm.close();
        }
    }

    /**
     * Appends the given entry to the selected camera's list inside a transaction on mRealm.
     */
    public void addSelectTuyaCameraToCameraWithTuyaInfoList(CameraWithTuyaInfo cameraWithTuyaInfo){
        mRealm.executeTransaction(r->{
            CameraInfo selectCameraInfo = mRealm.where(SelectCameraInfo.class).findAll().first().getCameraInfo();
            selectCameraInfo.realmGet$cameraWithTuyaInfoList().add(cameraWithTuyaInfo);
        });
    }

    /**
     * Either callback argument may be null; the SDK result is then only logged.
     */
    public void deleteItemToTuyaServer(String devId, CallbackDeleteTuya callbackDeleteTuya){
        Log.e(TAG, "deleteItemToTuyaServer");
        // Call this method when you delete the device.
        TuyaHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "deleteBtn Success ");
                if(callbackDeleteTuya != null) {
                    callbackDeleteTuya.onDeleteSuccess();
                }
            }
            @Override
            public void onError(String code, String error) {
                Log.e(TAG, "deleteBtn fail, - " + code + " -> " + error);
                if(callbackDeleteTuya != null) {
                    callbackDeleteTuya.onDeleteFailure();
                }
            }
        });
    }

    /**
     * Matches on both the selected camera's homeId and camId; when found it wraps the camera in a
     * new CameraWithTuyaInfo, and when not found it only logs.
     */
    public void addCameraToCameraWithTuyaInfoList(String camId){
        mRealm.executeTransaction(r->{
            CameraInfo selectCameraInfo = mRealm.where(SelectCameraInfo.class).findAll().first().getCameraInfo();
            CameraInfo cameraInfoIn = mRealm.where(CameraInfo.class).equalTo("homeId", selectCameraInfo.getHomeId()).equalTo("camId",camId).findFirst();
            if(cameraInfoIn != null){
                selectCameraInfo.realmGet$cameraWithTuyaInfoList().add(new CameraWithTuyaInfo(cameraInfoIn));
            }else{
                Log.e(TAG, "doConvertToSVCameraInfoThanAddToCameraWithTuyaInfoList - null");
            }
            Log.e(TAG, "add tuyaCameraInfoIn to Realm");
        });
    }

    /**
     * Deletes the first CameraInfo with the entry's camId, then unlinks and deletes the entry; the
     * entry must still hold its CameraInfo, since it is read first.
     */
    public void delectSVCameraWithTuyaInfoFromRealm(CameraWithTuyaInfo cameraWithTuyaInfo){
        mRealm.executeTransaction(r->{
            CameraInfo selectedCamera = mRealm.where(CameraInfo.class).equalTo("camId", cameraWithTuyaInfo.getCameraInfo().getCamId()).findFirst();
            if(selectedCamera != null){
                selectedCamera.deleteFromRealm();
            }
            SelectCameraInfo selectCamera = mRealm.where(SelectCameraInfo.class).findAll().first();
            CameraInfo selectCameraInfo = selectCamera.getCameraInfo();
            selectCameraInfo.realmGet$cameraWithTuyaInfoList().remove(cameraWithTuyaInfo);
            cameraWithTuyaInfo.deleteFromRealm();
        });
    }

    /**
     * Sends a JSON body {"uuid": [...]} of every device UUID in the home and, on reply, syncs
     * Realm before signalling done.
     */
    public void doQuerySVCamID(HomeBean bean){
        FamilyManager.getInstance().setCurrentHome(bean);
        org.json.JSONObject qurtyBody = new org.json.JSONObject();
        JSONArray uuidArray = new JSONArray();
        for(DeviceBean item : bean.getDeviceList()) {
            uuidArray.put(item.getUuid());
        }
        try {
            qurtyBody.put("uuid", uuidArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new queue per call; each response path stops it, so its worker threads do not outlive
        // the request.
        RequestQueue mQueue = Volley.newRequestQueue(mContext);
        mQueue.start();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.camera-service.example/api/gssc/check-tuyacam",
                (response)-> {
                    // Gson reads the reply into a raw HashMap of UUID to camId. Example:
                    // {"U1":"cam7"} gives U1 the camId cam7, and a UUID missing from the reply
                    // counts as unknown to the service.
                    HashMap<String, String> svDeviceHashMap = new Gson().fromJson(response, HashMap.class);
                    this.addTuyaToCameraWithTuyaInfoList(svDeviceHashMap, bean.getDeviceList());
                    // The done event is posted only after the Realm transaction has returned.
                    new Handler(Looper.getMainLooper()).post(()-> queryTuyaAndSVDoneEvent.call());
                    mQueue.stop();
                },
                error -> {
                    error.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(()-> queryTuyaAndSVFailEvent.call());
                    mQueue.stop();
                }){
            // The body is the JSON string encoded with the platform default charset, declared as
            // application/json.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
            @Override
            public byte[] getBody() {
                String qurtyBodyStr = qurtyBody.toString();
                return qurtyBodyStr.getBytes();
            }
        };
        // 60000 ms timeout, one retry, default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mQueue.add(stringRequest);
    }

    /**
     * Null when no account row exists.
     */
    public TuyaAccountInfo getTuyaAccountInfo() {
        return mRealm.where(TuyaAccountInfo.class).findFirst();
    }

    /**
     * Unlinks and deletes the entry only; its TuyaCameraInfo stays in the account list.
     */
    public void deleteTuyaCameraFromCameraWithTuyaInfoList(CameraWithTuyaInfo cameraWithTuyaInfo) {
        mRealm.executeTransaction(r->{
            SelectCameraInfo selectCamera = mRealm.where(SelectCameraInfo.class).findAll().first();
            CameraInfo selectCameraInfo = selectCamera.getCameraInfo();
            selectCameraInfo.realmGet$cameraWithTuyaInfoList().remove(cameraWithTuyaInfo);
            cameraWithTuyaInfo.deleteFromRealm();
        });
    }

    /**
     * Exactly one SelectCameraInfo is required; zero or several rows throw. A missing camera or a
     * gateway model returns null; otherwise it returns cameras whose homeId equals the selected
     * camera's camId.
     */
    public RealmResults<CameraInfo> getSingleCameraInfoWithVideoCamera(){
        RealmResults<SelectCameraInfo> singleCameraInfoResults = mRealm.where(SelectCameraInfo.class).findAll();

        if(singleCameraInfoResults.size() <= 1 && !singleCameraInfoResults.isEmpty()){
            SelectCameraInfo firstInfo = singleCameraInfoResults.first();
            CameraInfo singleCameraInfo = firstInfo.getCameraInfo();
            if(singleCameraInfo == null || CameraUtils.isSupportGateway(singleCameraInfo.getModel_id())){
               return null;
            }else{
                Log.d("DebugTest", "initData liveVideoCameraInfoList: contain main camera");
                RealmResults<CameraInfo> mainAndSubCamera = mRealm.where(CameraInfo.class).equalTo("homeId", singleCameraInfo.getCamId()).findAll();
                return mainAndSubCamera;
            }
        }else{
            throw  new RuntimeException("SelectedCameraInfo size > 1");
        }
    }
}
