/*
 * Pairs a new camera by showing a QR code built from the Wi-Fi credentials and a pairing token,
 * then registers whichever camera joins the current home. onCreate reads the SSID and password,
 * init fetches the token, and createQrcode starts an activator whose onQRCodeSuccess callback
 * draws the code while a countdown polls the home's devices. A baseline device list loaded at
 * start lets onError and each poll spot exactly one new device, while onActiveSuccess gets the
 * device directly. Every detection path ends in doChangeSVCamID, which asks a server for a camID
 * and then leads to naming the camera and storing it in Realm.
 */
package com.cydenex.mCamView2.TuyaSeries.Increase;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.TuyaSeries.FamilyManager;
import com.cydenex.mCamView2.TuyaSeries.QRCodeUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.CameraListWithTuyaViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.TuyaAccountInfo;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.cydenex.viewmodel.models.TuyaSkillData;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the activator listener, so createQrcode passes this to the builder and
 * the SDK calls onQRCodeSuccess, onActiveSuccess and onError below.
 */
public class TuyaAddCameraQrcode extends FragmentActivity implements ITuyaSmartCameraActivatorListener {

    private Button back;
    private ImageView mIvQr;
    /**
     * Created anew by each buildCountDown; stopCountDown only cancels it, and the reference is
     * cleared only in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Replaced on every createQrcode call; stopped and destroyed when the no-prompt fragment
     * opens, when a poll finds the camera, and in onDestroy.
     */
    private ITuyaCameraDevActivator mTuyaActivator;
    /**
     * token stays empty until getActivatorToken succeeds, and the two Wi-Fi fields are overwritten
     * in onCreate from the intent extras.
     */
    private String wifiSSId = "", token = "", wifiPwd = "", TAG = "TuyaAddCameraQrcode";
    /**
     * Devices of the current home before pairing; later snapshots are compared with it by uuid to
     * find the one new device.
     */
    List<DeviceBean> oldCameraList = new ArrayList<>();
    List<DeviceBean> newCameraList = new ArrayList<>();
    /**
     * Set only when the baseline detail request succeeds; until then both detection checks fail
     * and onError goes straight to the failure dialog.
     */
    boolean oldCameraListLoaded = false;
    TuyaAddCameraQrcodePromptFragment tuyaAddCameraQrcodePromptFragment;
    TuyaAddCameraQrcodeNoPromptFragment tuyaAddCameraQrcodeNoPromptFragment;
    CameraListWithTuyaViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuya_add_camera_qrcode);
        // Used here only to delete a paired device from the cloud account when the server returns
        // no camID for it.
        viewModel = new ViewModelProvider(this).get(CameraListWithTuyaViewModel.class);
        back = findViewById(R.id.back);
        mIvQr = findViewById(R.id.QRImage);
        // The launching intent must carry extras, since getExtras is dereferenced at once; a
        // missing key leaves the field null.
        wifiSSId = getIntent().getExtras().getString("SSID_wifi");
        wifiPwd = getIntent().getExtras().getString("SSID_password");
        // Starts the token request; the QR code and activator wait for its success callback.
        init();
        back.setOnClickListener(v -> {
            finish();
        });

        // The home list result is not read; its success only triggers the detail fetch for the
        // current home. A failure here is silent and leaves oldCameraListLoaded false.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {

                TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHome().getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        // Assigned directly, unlike the later snapshots, which are copied into new
                        // ArrayLists because entries are removed from them.
                        oldCameraList = homeBean.getDeviceList();
                        oldCameraListLoaded = true;
                        Log.e(TAG, "oldCameraList.size = " + oldCameraList.size());
                    }

                    @Override
                    public void onError(String s, String s1) {
                        // The dialog is not cancelable, so the only way out is OK, which closes
                        // the activity.
                        new AlertCustomDialog(TuyaAddCameraQrcode.this).setTitle(R.string.failed)
                                .setMessage(s + " - " + s1).setPositiveButton(R.string.ok,
                                (dialog, which) -> {
                                    TuyaAddCameraQrcode.this.finish();
                                }).setCancelable(false).create().show();
                    }
                });

            }

            // Empty, so a failed home query shows nothing and leaves pairing to rely on
            // onActiveSuccess.
            @Override
            public void onError(String s, String s1) {

            }
        });

        // After a recreation the fragments come back without their fields, which the back paths
        // remove by.
        tuyaAddCameraQrcodePromptFragment = (TuyaAddCameraQrcodePromptFragment) getSupportFragmentManager().findFragmentByTag(TuyaAddCameraQrcodePromptFragment.class.getName());
        tuyaAddCameraQrcodeNoPromptFragment = (TuyaAddCameraQrcodeNoPromptFragment) getSupportFragmentManager().findFragmentByTag(TuyaAddCameraQrcodeNoPromptFragment.class.getName());

        // Adds the prompt fragment only if none is attached under its tag, so repeated taps do not
        // stack copies; pairing keeps running behind it.
        findViewById(R.id.prompt).setOnClickListener(v -> {
            if (getSupportFragmentManager().findFragmentByTag(TuyaAddCameraQrcodePromptFragment.class.getName()) == null) {
                tuyaAddCameraQrcodePromptFragment = TuyaAddCameraQrcodePromptFragment.newInstance(new Bundle());
                getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, tuyaAddCameraQrcodePromptFragment,
                        TuyaAddCameraQrcodePromptFragment.class.getName()).commit();
            }
        });

        // Opening this fragment also stops the activator and the poll timer, pausing pairing until
        // doNoPromptBack or the back key calls createQrcode again.
        findViewById(R.id.noPrompt).setOnClickListener(v -> {
            if (getSupportFragmentManager().findFragmentByTag(TuyaAddCameraQrcodeNoPromptFragment.class.getName()) == null) {
                tuyaAddCameraQrcodeNoPromptFragment = TuyaAddCameraQrcodeNoPromptFragment.newInstance(new Bundle());
                getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, tuyaAddCameraQrcodeNoPromptFragment,
                        TuyaAddCameraQrcodeNoPromptFragment.class.getName()).commit();
                if (mTuyaActivator != null) {
                    mTuyaActivator.stop();
                    mTuyaActivator.onDestroy();
                }
                stopCountDown();
            }
        });
    }

    /**
     * Removes the prompt fragment only when the tag is found and the field still points to an
     * attached instance; commitAllowingStateLoss lets the removal go through even after state has
     * been saved.
     */
    public void doPromptBack() {
        if (getSupportFragmentManager().findFragmentByTag(TuyaAddCameraQrcodePromptFragment.class.getName()) != null) {
            if (tuyaAddCameraQrcodePromptFragment != null && tuyaAddCameraQrcodePromptFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(tuyaAddCameraQrcodePromptFragment).commitAllowingStateLoss();
                tuyaAddCameraQrcodePromptFragment = null;
            }
        }
    }

    public void doNoPromptBack() {
        if (getSupportFragmentManager().findFragmentByTag(TuyaAddCameraQrcodeNoPromptFragment.class.getName()) != null) {
            if (tuyaAddCameraQrcodeNoPromptFragment != null && tuyaAddCameraQrcodeNoPromptFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(tuyaAddCameraQrcodeNoPromptFragment).commitAllowingStateLoss();
                tuyaAddCameraQrcodeNoPromptFragment = null;
            }
        }
        // Runs whether or not a fragment was removed, so every call starts a new activator and a
        // new countdown.
        createQrcode();

    }


    /**
     * Requests a pairing token for the current home; success stores it and builds the QR code,
     * failure shows a non-cancelable dialog that closes the activity.
     */
    private void init() {
        Log.e(TAG, "getActivatorToken gogogo");
        //获取配网token接口
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String s) {
                // The token may arrive after the screen is gone; returning here keeps an activator
                // and timer from starting for a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                token = s;
                createQrcode();
            }

            @Override
            public void onFailure(String s, String s1) {
                new AlertCustomDialog(TuyaAddCameraQrcode.this).setTitle(R.string.failed)
                        .setMessage(s + " - " + s1).setPositiveButton(R.string.ok,
                        (dialog, which) -> {
                            TuyaAddCameraQrcode.this.finish();
                        }).setCancelable(false).create().show();
            }
        });
    }

    /**
     * Builds an activator from the token, password and SSID with this activity as listener, asks
     * it for the QR payload, which arrives in onQRCodeSuccess, starts device detection and starts
     * the poll timer. It needs a token, so it runs only after init succeeds or when pairing
     * restarts.
     */
    private void createQrcode() {
        Log.e(TAG, "createQrcode gogogo");
        TuyaCameraActivatorBuilder builder = new TuyaCameraActivatorBuilder()
                .setToken(token)
                .setPassword(wifiPwd)
                .setSsid(wifiSSId)
                .setListener(this);

        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(builder);
        mTuyaActivator.createQRCode();
        mTuyaActivator.start();
        buildCountDown();
    }

    @Override
    public void onQRCodeSuccess(String s) {
        Log.e(TAG, "onQRCodeSuccess = " + s);
        // The payload must have at least three comma-separated fields; only the first three are
        // used. With a payload of "{a,b,c}" the array is "{a", "b", "c}", substring(1) drops the
        // leading brace of the first field, and the result is "{b,a,c}".
        String[] array = s.split(",");
        // Swap the first two fields of the SDK payload before rendering the QR code
        String qrcode = "{" + array[1] + "," + array[0].substring(1) + "," + array[2];
        // The 500 by 500 bitmap is built on the callback thread; only the view update is posted
        // with runOnUiThread.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(qrcode, 500, 500);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "createQrcode show ~~!!!");
                mIvQr.setImageBitmap(bitmap);
                mIvQr.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * On a pairing error the poll stops, but the home is read once more in case the camera joined
     * anyway; one new device is registered, otherwise the activator's codes s and s1 are shown.
     * Failures in the nested queries also show s and s1, not their own codes.
     */
    @Override
    public void onError(String s, String s1) {
        stopCountDown();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {

                TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHome().getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        // A copy, because uuids found in the baseline are removed from it below
                        // while the loop reads the SDK's list.
                        newCameraList = new ArrayList<>(homeBean.getDeviceList());
                        Log.e(TAG, "newCameraList.size = " + newCameraList.size());
                        // A camera counts as newly added only if the home now has exactly one more
                        // device than the baseline and exactly one device is left after removing
                        // every uuid present in the baseline. For example, a baseline of 3 and a
                        // current list of 4 leaves 1 device, which is then registered. Any other
                        // count, or a baseline that has not arrived, shows the original pairing
                        // error.
                        if (oldCameraListLoaded && oldCameraList.size() + 1 == newCameraList.size()) {
                            for (DeviceBean oldDeviceBean : oldCameraList) {
                                // Iterating homeBean's list rather than the copy keeps the removal
                                // from changing the list being looped over; remove finds the
                                // element because the copy holds the same references.
                                for (DeviceBean newDeviceBean : homeBean.getDeviceList()) {
                                    if (oldDeviceBean.getUuid().equals(newDeviceBean.getUuid())) {
                                        newCameraList.remove(newDeviceBean);
                                    }
                                }
                            }

                            if (newCameraList.size() == 1) {
                                DeviceBean deviceBean = newCameraList.get(0);
                                doChangeSVCamID(deviceBean);
                            } else {
                                showFailDialog(s, s1);
                            }
                        } else {
                            showFailDialog(s, s1);
                        }

                    }

                    @Override
                    public void onError(String s2, String s3) {
                        showFailDialog(s, s1);
                    }
                });
            }

            @Override
            public void onError(String s2, String s3) {
                showFailDialog(s, s1);
            }
        });
    }

    /**
     * Code 1006 shows the wifi_easy_set_up_timeout message and any other code shows both strings;
     * either dialog closes the activity. s must parse as an integer, since Integer.valueOf throws
     * NumberFormatException on a non-numeric code.
     */
    private void showFailDialog(String s, String s1) {
        Log.e(TAG, "Add tuya Error s " + s + " s1 " + s1);
        if (Integer.valueOf(s) == 1006) {
            new AlertCustomDialog(TuyaAddCameraQrcode.this).setTitle(R.string.failed)
                    .setMessage(R.string.wifi_easy_set_up_timeout).setPositiveButton(R.string.ok,
                    (dialog, which) -> {
                        TuyaAddCameraQrcode.this.finish();
                    }).setCancelable(false).create().show();
        } else {
            new AlertCustomDialog(TuyaAddCameraQrcode.this).setTitle(R.string.failed)
                    .setMessage(s + " - " + s1).setPositiveButton(R.string.ok,
                    (dialog, which) -> {
                        TuyaAddCameraQrcode.this.finish();
                    }).setCancelable(false).create().show();
        }
    }

    @Override
    public void onActiveSuccess(DeviceBean deviceBean) {
        stopCountDown();

        doChangeSVCamID(deviceBean);
    }


    /**
     * Posts {"uuid": [uuid]} to the server and reads the reply as a map from uuid to camID. A
     * camID for this uuid leads to the naming dialog; no entry deletes the device from the cloud
     * account and shows a dialog that closes the activity, and a network error closes it with
     * addcam_add_camera_failed.
     */
    private void doChangeSVCamID(DeviceBean deviceBean) {

        JSONObject qurtyBody = new JSONObject();
        JSONArray zoneId = new JSONArray();
        zoneId.put(deviceBean.getUuid());
        try {
            // The uuid goes in a one-element array; a JSONException is only printed, and the body
            // is then sent without the key.
            qurtyBody.put("uuid", zoneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new queue per call, stopped in both the response and the error path once the single
        // request is done.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.start();
        StringRequest request = new StringRequest(
                Request.Method.POST,
                "https://www.service.example/api/gssc/check-tuyacam",
                response -> {
                    queue.stop();
                    // The response must be a JSON object; the value stored under the device uuid
                    // is passed on as the camID.
                    HashMap<String, String> map = new Gson().fromJson(response, HashMap.class);
                    for (String key : map.keySet()) {
                        Log.e(TAG, "querySVServerCameraList = " + key + " -> " + map.get(key));
                    }

                    if (map.get(deviceBean.getUuid()) != null) {

                        createNameDialog(map.get(deviceBean.getUuid()), deviceBean);
                    } else {
                        viewModel.deleteItemToTuyaServer(deviceBean.getDevId(), new CameraListWithTuyaViewModel.CallbackDeleteTuya() {
                            @Override
                            public void onDeleteSuccess() {

                                Log.e(TAG, "Qrcode onDeleteSuccess  = " + deviceBean.getUuid());
                                new AlertCustomDialog(TuyaAddCameraQrcode.this).setMessage(
                                        "SV Server no has camID ok -> uuid = " + deviceBean.getUuid()).setPositiveButton(R.string.ok,
                                        (dialog, which) -> {

                                            finish();
                                        }).setCancelable(false).create().show();
                            }

                            @Override
                            public void onDeleteFailure() {
                                new AlertCustomDialog(TuyaAddCameraQrcode.this).setMessage(
                                        "SV Server no has camID -> uuid = " + deviceBean.getUuid()).setPositiveButton(R.string.ok,
                                        (dialog, which) -> {

                                            finish();
                                        }).setCancelable(false).create().show();
                            }
                        });
                    }
                }, error -> {
            queue.stop();
            error.printStackTrace();

            new AlertCustomDialog(TuyaAddCameraQrcode.this)
                    .setMessage(R.string.addcam_add_camera_failed)
                    .setPositiveButton(R.string.ok,
                            (dialog, which) -> {
                                TuyaAddCameraQrcode.this.finish();
                            })
                    .setCancelable(false).create().show();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The JSON type is declared here because getBody sends the raw bytes of the body,
                // encoded with the platform's default charset.
                params.put("Content-Type", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() {
                return qurtyBody.toString().getBytes();
            }
        };
        // A 60000 ms timeout, one retry and a backoff multiplier of 1, so the retry also waits 60
        // s, up to about two minutes in all.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, (float) 1));
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
            mTuyaActivator.onDestroy();
        }
        stopCountDown();
        mCountDownTimer = null;

    }

    /**
     * Writes the camera in one Realm transaction, then returns RESULT_OK and finishes. Only
     * devices of category "sp" are written; any other category still returns RESULT_OK with
     * nothing stored. A SelectCameraInfo and a TuyaAccountInfo must exist, since first() throws on
     * an empty result.
     */
    public void addTuyaToCameraWithTuyaInfoList(String camID, DeviceBean deviceBean, String name) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm12 -> {
            SelectCameraInfo selectCameraInfo = realm12.where(SelectCameraInfo.class).findAll().first();
            String homeId = selectCameraInfo.getCameraInfo().getHomeId();
            if ("sp".equals(deviceBean.getProductBean().getCategory())) {
                TuyaAccountInfo tuyaAccountInfo = realm12.where(TuyaAccountInfo.class).findFirst();
                // Looks the uuid up in the account's own list, so pairing a known camera again
                // updates that entry instead of adding a duplicate.
                TuyaCameraInfo tuyaCameraInfoIn = tuyaAccountInfo.realmGet$tuyaCameraInfoList().where().equalTo("uuid", deviceBean.uuid).findFirst();
                if (tuyaCameraInfoIn == null) {
                    TuyaCameraInfo tuyaCameraInfo = realm12.createObject(TuyaCameraInfo.class);
                    tuyaCameraInfo.setUuid(deviceBean.uuid);
                    tuyaCameraInfo.setDeviceId(deviceBean.devId);
                    tuyaCameraInfo.setCamId(camID);
                    tuyaCameraInfo.setHomeId(homeId);
                    tuyaCameraInfo.setIsOnline(deviceBean.getIsOnline() ? 1 : 0);
                    tuyaCameraInfo.setLocalKey(deviceBean.localKey);
                    tuyaCameraInfo.setName(name);
                    tuyaCameraInfo.setProductCategory(deviceBean.getProductBean().getCategory());
                    tuyaCameraInfo.setProductId(deviceBean.getProductId());
                    tuyaCameraInfo.realmSet$skills(new RealmList<>());
                    for (String skillKey : deviceBean.getSkills().keySet()) {
                        TuyaSkillData skillData = new TuyaSkillData();
                        skillData.setSkillKey(skillKey);
                        skillData.setSkillValue(deviceBean.getSkills().get(skillKey));
                        tuyaCameraInfo.realmGet$skills().add(skillData);
                    }
                    realm.copyFromRealm(tuyaCameraInfo);
                    // The new managed entry is linked from two places: wrapped in the selected
                    // camera's list and added directly to the account's list.
                    CameraWithTuyaInfo cameraWithTuyaInfo = new CameraWithTuyaInfo(tuyaCameraInfo);
                    selectCameraInfo.getCameraInfo().realmGet$cameraWithTuyaInfoList().add(cameraWithTuyaInfo);
                    Log.e(TAG, "add tuyaCameraInfoIn to Realm -> " + cameraWithTuyaInfo.getName());
                    tuyaAccountInfo.realmGet$tuyaCameraInfoList().add(tuyaCameraInfo);
                } else {
                    tuyaCameraInfoIn.setUuid(deviceBean.uuid);
                    tuyaCameraInfoIn.setDeviceId(deviceBean.devId);
                    tuyaCameraInfoIn.setCamId(camID);
                    tuyaCameraInfoIn.setHomeId(homeId);
                    tuyaCameraInfoIn.setIsOnline(deviceBean.getIsOnline() ? 1 : 0);
                    tuyaCameraInfoIn.setLocalKey(deviceBean.localKey);
                    tuyaCameraInfoIn.setName(name);
                    tuyaCameraInfoIn.setProductCategory(deviceBean.getProductBean().getCategory());
                    tuyaCameraInfoIn.setProductId(deviceBean.getProductId());
                    // The skills are copied to a plain list first, because deleting each one from
                    // Realm also removes it from the managed list, which would shift that list
                    // under the loop. The skills are then rebuilt from the device's current map.
                    List<TuyaSkillData> skillDataList = new ArrayList<>(tuyaCameraInfoIn.realmGet$skills());
                    for (TuyaSkillData skillData : skillDataList) {
                        skillData.deleteFromRealm();
                    }
                    for (String skillKey : deviceBean.getSkills().keySet()) {
                        TuyaSkillData skillData = new TuyaSkillData();
                        skillData.setSkillKey(skillKey);
                        skillData.setSkillValue(deviceBean.getSkills().get(skillKey));
                        tuyaCameraInfoIn.realmGet$skills().add(skillData);
                    }
                    Log.e(TAG, "set tuyaCameraInfoIn to Realm -> " + tuyaCameraInfoIn.getName());
                }
            }
        });
        // executeTransaction has finished by now, so the instance can be closed before the result
        // is set.
        realm.close();
        setResult(RESULT_OK);
        finish();

    }

    /**
     * Reuses the Wi-Fi info dialog layout with its labels, id and password fields hidden, leaving
     * only the name field. A valid name renames the device in the cloud, and both the success and
     * the error callback go on to store the camera locally under that name.
     */
    private void createNameDialog(String CamId, DeviceBean deviceBean) {

        showKeyboard();
        View editDialog = LayoutInflater.from(TuyaAddCameraQrcode.this).inflate(R.layout.wifi_info_add_camera_dialog, null);
        TextView cam_id = editDialog.findViewById(R.id.id_txt);
        TextView pw = editDialog.findViewById(R.id.pw_txt);
        EditText name = editDialog.findViewById(R.id.camera_name_edit);
        editDialog.findViewById(R.id.textView1).setVisibility(View.GONE);
        editDialog.findViewById(R.id.textView2).setVisibility(View.GONE);
        editDialog.findViewById(R.id.textView3).setVisibility(View.GONE);
        editDialog.findViewById(R.id.textView4).setVisibility(View.GONE);
        editDialog.findViewById(R.id.textView5).setVisibility(View.GONE);
        cam_id.setVisibility(View.GONE);
        pw.setVisibility(View.GONE);
        new AlertCustomDialog(TuyaAddCameraQrcode.this).setTitle(R.string.camera_found).setMessage(R.string.please_name_the_camera).setView(editDialog).setPositiveButton(R.string.ok, (dialog, which) -> {

            String cam_name = name.getText().toString();
            // Rejects empty or whitespace-only names, then reopens this dialog after the error is
            // confirmed.
            if (cam_name.length() > 0 && cam_name.trim().length() != 0) {

                // The limit counts the untrimmed text, spaces included: 20 characters pass, 21
                // show the error and reopen the dialog.
                if (name.getText().length() > 20) {
                    new AlertCustomDialog(TuyaAddCameraQrcode.this).setTitle(R.string.cameraNameExceedsMaxLength).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                        createNameDialog(CamId, deviceBean);
                    }).create().show();
                } else {
                    TuyaHomeSdk.newDeviceInstance(deviceBean.devId).renameDevice(name.getText().toString(), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            Log.e(TAG, "renameDevice onError - > code = " + code + "  ->" + error);
                            // A failed cloud rename is only logged; the camera is still saved
                            // locally with the typed name.
                            addTuyaToCameraWithTuyaInfoList(CamId, deviceBean, cam_name);

                        }

                        @Override
                        public void onSuccess() {
                            Log.e(TAG, "renameDevice onSuccess");
                            addTuyaToCameraWithTuyaInfoList(CamId, deviceBean, cam_name);
                        }
                    });
                }
            } else {
                new AlertCustomDialog(TuyaAddCameraQrcode.this).setTitle(R.string.cameraName_cannot_be_null).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                    createNameDialog(CamId, deviceBean);
                }).create().show();
            }
        }).create().show();
    }

    private void showKeyboard() {
        // SHOW_FORCED toggles the soft keyboard open before the naming dialog appears.
        InputMethodManager m1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        m1.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * A run of 100000 ms with ticks every 10000 ms, so the home is polled every ten seconds for
     * about a hundred seconds.
     */
    private void buildCountDown() {
        mCountDownTimer = new Countdown(100000, 10000);
        mCountDownTimer.start();
    }

    private void stopCountDown() {
        // Only cancels; buildCountDown creates a fresh timer each time, so a cancelled one is
        // never reused.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

    }

    // Periodically polls the home device list to detect the newly paired camera
    private class Countdown extends CountDownTimer {

        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            Log.e(TAG, "定期做一次check!! ~ ");
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> list) {

                    TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHome().getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                        @Override
                        public void onSuccess(HomeBean homeBean) {
                            List<DeviceBean> aloneNewCameraList;
                            aloneNewCameraList = new ArrayList<>(homeBean.getDeviceList());
                            Log.e(TAG, "定期做一次check!! BACK ~ aloneNewCameraList.size =  " + aloneNewCameraList.size());
                            // This uses the same detection rule as onError, and is skipped
                            // until the baseline request has returned.
                            if (oldCameraListLoaded && oldCameraList.size() + 1 == aloneNewCameraList.size()) {
                                for (DeviceBean oldDeviceBean : oldCameraList) {
                                    for (DeviceBean newDeviceBean : homeBean.getDeviceList()) {
                                        if (oldDeviceBean.getUuid().equals(newDeviceBean.getUuid())) {
                                            aloneNewCameraList.remove(newDeviceBean);
                                        }
                                    }
                                }

                                // Any other count does nothing, and the next tick tries again.
                                if (aloneNewCameraList.size() == 1) {

                                    // Unlike onError, a poll that finds the camera stops the
                                    // activator and the timer before registering, so detection
                                    // ends here.
                                    if (mTuyaActivator != null) {
                                        mTuyaActivator.stop();
                                        mTuyaActivator.onDestroy();
                                    }

                                    stopCountDown();
                                    DeviceBean deviceBean = aloneNewCameraList.get(0);
                                    doChangeSVCamID(deviceBean);
                                }
                            }
                        }

                        @Override
                        public void onError(String s, String s1) {

                        }
                    });

                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentByTag(TuyaAddCameraQrcodePromptFragment.class.getName()) != null) {
            if (tuyaAddCameraQrcodePromptFragment != null && tuyaAddCameraQrcodePromptFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(tuyaAddCameraQrcodePromptFragment).commitAllowingStateLoss();
                tuyaAddCameraQrcodePromptFragment = null;
            }
        } else if (getSupportFragmentManager().findFragmentByTag(TuyaAddCameraQrcodeNoPromptFragment.class.getName()) != null) {
            if (tuyaAddCameraQrcodeNoPromptFragment != null && tuyaAddCameraQrcodeNoPromptFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(tuyaAddCameraQrcodeNoPromptFragment).commitAllowingStateLoss();
                tuyaAddCameraQrcodeNoPromptFragment = null;
                createQrcode();
            }
        } else {
            super.onBackPressed();
        }
    }
}
