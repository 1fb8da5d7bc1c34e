/*
 * Shows the saved homes (gateways) as a horizontal list that ignores touch, so the user moves
 * between homes only with the next and previous buttons, and it drives login into the chosen home.
 * A click selects the home in NewHomeListPageViewModel and then either fetches gateway info with
 * the stored account or asks for one. The view model's events then lead to onLoginSuccess, an
 * admin-password dialog, error dialogs, or the main or hotkey page. Shared state lives in
 * ZwaveShareData, whose nodeID_map (with the home image path map nested inside it) is read from
 * and written back to the ZWAVE_PUSH_SETTING_INFO preferences. Push bundles from the launch
 * intent, or from EventBus while the activity is started, open the main page for the pushed
 * camera's home.
 */
package com.cydenex.mCamView2.FermaxHd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.HDMainPageActivity;
import com.cydenex.mCamView2.HouseModeWithHotkey;
import com.cydenex.mCamView2.INetworkAvailableObserver;
import com.cydenex.mCamView2.Information;
import com.cydenex.mCamView2.IngelecCameraListAdapter;
import com.cydenex.mCamView2.NetworkManager;
import com.cydenex.mCamView2.NewUseForItemlAddCameraCustomSelect;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.FermaxHdGatewayListBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraTask.UnregisterPushSettingTask;
import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.RegisterHouseModeClass;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayListActivity extends SVBaseActivity implements INetworkAvailableObserver {

    /**
     * Source of the home list, the selected home and every login, fail and navigation event
     * observed in initObserveListeners.
     */
    NewHomeListPageViewModel viewModel;
    /**
     * Horizontal layout manager; its first visible position is how the activity decides which home
     * is current.
     */
    private LinearLayoutManager manager;
    FermaxHdGatewayListBinding binding;
    /**
     * Process-wide shared data holding nodeID_map, the home info maps, the camera list and the
     * pending-registration ids that deleteHome edits.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    String _TAG = "FermaxGatewayListActivity";
    /**
     * Chooses what a success event does: when true, onLoginSuccess runs through a 200 ms delayed
     * handler message instead of directly; it starts as false.
     */
    private boolean isCheckLocalSearch = false;
    /**
     * Key under which the home image path map is stored inside nodeID_map, so it is saved together
     * with the rest of the push settings.
     */
    String home_info_image_key = "home_info_iamge_path";


    @Override
    protected void onResume() {
        // 回到當前Activity時刷新
        if(binding.recyclerView.getAdapter() != null) {
            // Rebinds every row so changes made on pages opened from here show up on return,
            // before the base class resumes.
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are locked to sensor landscape and phones to portrait before the layout is
        // inflated.
        if (SplashScreen.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        binding = DataBindingUtil.setContentView(this, R.layout.fermax_hd_gateway_list);

        SharedPreferences pushSettingInfo_sp = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        try {
            // Restores nodeID_map from a serialized string; the default is a serialized empty
            // HashMap, so a first run yields an empty map rather than a missing value.
            shareData.nodeID_map = (Map) ObjectSerializer.deserialize(pushSettingInfo_sp.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<String, Object>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Covers a failed deserialization, after which the map may still be null.
        if (shareData.nodeID_map == null)
            shareData.nodeID_map = new HashMap<>();

        // The image path map lives inside nodeID_map; when it is missing it is created, put back
        // under its key and written at once so the next load finds it.
        shareData.home_info_image_path_map = (Map< String, String>)shareData.nodeID_map.get(home_info_image_key);
        if(shareData.home_info_image_path_map == null){
            shareData.home_info_image_path_map = new HashMap<>();
            shareData.nodeID_map.put(home_info_image_key,shareData.home_info_image_path_map);
            writeSettingsToFile();
        }
        binding.logoImg.setVisibility(View.INVISIBLE);
        viewModel = new ViewModelProvider(this).get(NewHomeListPageViewModel.class);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(new IngelecCameraListAdapter(viewModel));
        // Returning true consumes every touch, so the list cannot be swiped and moves only through
        // doNextCam and doPreviousCam.
        binding.recyclerView.setOnTouchListener((v, e) -> true); // 不可滑動
        viewModel.getUnSortCameraList();
        // Starts the view model's periodic status refresh; its results arrive through
        // refreshCameraListEvent.
        viewModel.startAutoRefreshCameraStatus();
        // With no homes, the list, add button, function bar and name are hidden and only the
        // first-add button is shown; the refresh observer later switches between the two states.
        if(viewModel.getUnSortCameraList().size() == 0){
            binding.recyclerViewLayout.setVisibility(View.INVISIBLE);
            binding.addCameraBtn.setVisibility(View.INVISIBLE);
            binding.functionLayout.setVisibility(View.INVISIBLE);
            binding.gatewayNameText.setVisibility(View.INVISIBLE);
            binding.camlistFirstAdd.setVisibility(View.VISIBLE);
        }
        initClickListeners();
        initObserveListeners();
        // Reloads nodeID_map from preferences once more after the image map has been created and
        // saved.
        initSharedPreferences();

        // 從推送帶過來的event
        if(getIntent() != null && getIntent().getExtras() != null){
            // A launch from a push carries its extras here; gotoPushEvent ignores bundles without
            // the isHdPush flag.
            gotoPushEvent(getIntent().getExtras());
        }
    }

    private void gotoPushEvent(Bundle bundle){
        // Only HD push bundles are handled; any other extras are ignored.
        if (bundle.getBoolean("isHdPush", false)) {
            CameraData cameraDataTemp = (CameraData) bundle.getSerializable("CameraData");
            if (cameraDataTemp != null) {
                // Finds the pushed camera by camId; an unknown camera leaves the page where it is.
                CameraInfo cameraInfo = viewModel.getUnSortCameraList().where().equalTo("camId",cameraDataTemp.camId).findFirst();
                if(cameraInfo != null){
                    // An entry whose camId equals its homeId is a home itself; otherwise the
                    // sub-camera's home is looked up by homeId in the full camera list and
                    // selected.
                    if(cameraInfo.getCamId().equalsIgnoreCase(cameraInfo.getHomeId())){
                        viewModel.selectCameraInfo(cameraInfo);
                    }
                    else {
                        CameraInfo cameraInfo_h = viewModel.getCameraList().where().equalTo("camId", cameraInfo.getHomeId()).findFirst();
                        if (cameraInfo_h != null) {
                            viewModel.selectCameraInfo(cameraInfo_h);
                        }
                    }
                    // Opens the main page with the push bundle even when the parent home was not
                    // found and nothing new was selected.
                    gotoNewHomeMainPageWithBundle(bundle);
                }
            }
        }
    }

    private void initObserveListeners(){
        // Each list refresh rebinds rows and switches between the empty state (only first-add
        // visible) and the normal state (add button, function bar and name visible, first-add
        // gone).
        viewModel.refreshCameraListEvent.observe(this, unused -> {
            if(binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
            if(viewModel.getUnSortCameraList().size() == 0){
                binding.recyclerViewLayout.setVisibility(View.INVISIBLE);
                binding.addCameraBtn.setVisibility(View.INVISIBLE);
                binding.functionLayout.setVisibility(View.INVISIBLE);
                binding.gatewayNameText.setVisibility(View.INVISIBLE);
                binding.camlistFirstAdd.setVisibility(View.VISIBLE);
            }
            else{
                binding.recyclerViewLayout.setVisibility(View.VISIBLE);
                binding.addCameraBtn.setVisibility(View.VISIBLE);
                binding.functionLayout.setVisibility(View.VISIBLE);
                binding.gatewayNameText.setVisibility(View.VISIBLE);
                binding.camlistFirstAdd.setVisibility(View.GONE);
            }
        });

        // After authority is fetched, admin, setting or operation rights lead to the main page
        // after a 350 ms delay; with none of them the user gets only the hotkey page.
        viewModel.getGetUserAuthoritySuccessEvent().observe(this, auth -> {
            dismissAllLoadingDialog();
            if(AuthorityUtils.hasAdminAuthority(auth) || AuthorityUtils.hasSettingAuthority(auth) ||
                    AuthorityUtils.hasOperationAuthority(auth)) {

                new Handler().postDelayed(() -> {
                    gotoNewHomeMainPage();
                }, 350);

            } else{
                // 沒有權限，不能登入只能進HD安控頁面
                gotoHotkeyMainPage();
            }
        });

        // Hotkey data loaded: close the loading dialog and open the hotkey page.
        viewModel.getHotkeyDataSuccessEvent.observe(this, unused -> {
            dismissAllLoadingDialog();
            gotoHotkeyMainPage();
        });

        // A successful gateway fetch either goes straight to onLoginSuccess or, when
        // isCheckLocalSearch is set, reaches it through a 200 ms delayed message.
        viewModel.getSuccessEvent.observe(this, unused -> {
            if(isCheckLocalSearch){
                startLocalSearchTimer();
            }
            else
                onLoginSuccess();

        });
        // A timeout is reported as the gateway being offline.
        viewModel.getTimeOutEvent.observe(this, unused -> {
            dismissAllLoadingDialog();
            showGatewayOfflineDialog();
        });
        // Failures with a code are shown as text from FailCodeConverter; the others go to
        // selete_show_dialog_type, which picks a dialog by code.
        viewModel.getFailEvent.observe(this, failEvent -> {
            dismissAllLoadingDialog();
            if (failEvent.hasFailCode) {
                String title = getResources().getText(R.string.warning).toString();
                String errMsg = FailCodeConverter.toString(getResources(), failEvent.failReason);
                new AlertCustomDialog(this)
                        .setTitle(title)
                        .setMessage(errMsg)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // fail codes 12..17 need the user to authenticate again
                            if (failEvent.failReason > 11 && failEvent.failReason < 18) {
                                // Asks for credentials again for the home still selected in the
                                // view model.
                                showAuthenticationDialog(viewModel.getSelectCameraInfo().getCameraInfo());
                            }
                        })
                        .setCancelButtonGone()
                        .create().show();
            }
            else
                selete_show_dialog_type(failEvent.failReason);
        });
        // A successful admin change finishes login through the same handler message that opens the
        // main page.
        viewModel.setChangeAdminFinish.observe(this, unused -> {
            mainHandler.sendEmptyMessage(LOGIN_SUCCESS);
        });
        viewModel.setChangeAdminFail.observe(this, fail_code -> {
            dismissAllLoadingDialog();
            int content = R.string.settings_updated_failed;
            // Fail code 5 shows the could-not-get-settings text; every other code shows the
            // generic settings-update failure.
            switch (fail_code) {
                case 5:
                    content = R.string.get_settings_failed;
                    break;
                default:
                    break;
            }
            String message = getResources().getString(content);

            new AlertCustomDialog(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, ((dialog, which) -> {

                    }))
                    .setCancelButtonGone()
                    .create()
                    .show();
        });

        // Row clicks from the adapter come back through the view model and are handled by
        // doClickHomeEvent.
        viewModel.doClickHomeEvent.observe(this, this::doClickHomeEvent);
    }
    /**
     * Handler message codes: LOGIN_SUCCESS opens the main page, and GET_GATEWAY_BASIC_SETTINGS
     * runs onLoginSuccess.
     */
    private static final int LOGIN_SUCCESS = 0;
    private static final int GET_GATEWAY_BASIC_SETTINGS = 1;
    /**
     * Request codes that onActivityResult uses to tell a return from the add-camera page from a
     * return from the main or hotkey page.
     */
    private static final int REQUEST_ADD_CAMERA = 16;
    private static final int REQUEST_MAIN_PAGE = 17;
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(_TAG,"handleMessage: msg.what = " + msg.what);
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    dismissAllLoadingDialog();
                    gotoNewHomeMainPage();
                    break;
                case GET_GATEWAY_BASIC_SETTINGS:
                    onLoginSuccess();
                    break;
            }

        }
    };
    /**
     * camId of the home whose main page was last opened, used on return to scroll the list back to
     * that home; empty when nothing was selected.
     */
    private String gotoCamId = "";
    private void initClickListeners(){
        binding.addCameraBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            intent.setClass(this, NewUseForItemlAddCameraCustomSelect.class);
            // Waits for a result so a newly added camera can be saved in onActivityResult.
            startActivityForResult(intent, REQUEST_ADD_CAMERA);
        });

        binding.informationBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, Information.class);
            startActivity(intent);

        });

        binding.nextCamBtn.setOnClickListener(v -> doNextCam());
        binding.previousCamBtn.setOnClickListener(v -> doPreviousCam());
        // On each scroll event, the title is set to the first visible home's name when the list is
        // not empty; the two branches differ only in the alignment check and do the same thing.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollX = binding.recyclerView.computeHorizontalScrollOffset();
                if (binding.recyclerView.getChildCount() > 0 && binding.recyclerView.getChildAt(0) != null && binding.recyclerView.getChildAt(0).getMeasuredWidth() != 0 && scrollX % binding.recyclerView.getChildAt(0).getMeasuredWidth() == 0) {
                    if (viewModel.getUnSortCameraList().size() > 0)
                        doReflashCameraName(getCurrentCameraInfo());
                } else {
                    if (viewModel.getUnSortCameraList().size() > 0)
                        doReflashCameraName(getCurrentCameraInfo());
                }
            }
        });

        binding.logoutBt.setOnClickListener(v -> {
            doLogoutEvent(getCurrentCameraInfo());
        });

        binding.homeTrashBt.setOnClickListener(v -> {
            doRemoveEvent(getCurrentCameraInfo());
        });

        binding.camlistFirstAdd.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(this, NewUseForItemlAddCameraCustomSelect.class);
            startActivityForResult(intent, REQUEST_ADD_CAMERA);
        });
    }

    /**
     * Returns the item at the first visible position, or null when that position is outside the
     * list (for example -1 while no row is laid out).
     */
    private CameraInfo getCurrentCameraInfo(){
        if(manager.findFirstVisibleItemPosition() >= viewModel.getUnSortCameraList().size() || manager.findFirstVisibleItemPosition() < 0)
            return null;
        else
            return viewModel.getUnSortCameraList().get(manager.findFirstVisibleItemPosition());
    }

    /**
     * Scrolls forward to the next entry that is a home (camId equals homeId), passing over its
     * sub-cameras. With rows [H0, c, c, H1] and H0 first visible, the search starts at 1, steps
     * over 1 and 2, stops at 3, and scrolls to H1.
     */
    private void doNextCam(){
        // With zero or one entry there is nowhere to move.
        if(viewModel.getUnSortCameraList().size() <= 1)
            return;
        int thisPosition = manager.findFirstVisibleItemPosition()+1;
        if(thisPosition < viewModel.getUnSortCameraList().size()) {
            for (int i = thisPosition; i < viewModel.getUnSortCameraList().size(); i++) {
                CameraInfo cameraInfo = viewModel.getUnSortCameraList().get(i);
                // A null entry stops the search at that position.
                if (cameraInfo == null)
                    break;
                if (cameraInfo.getCamId().equalsIgnoreCase(cameraInfo.getHomeId()))
                    break;
                else
                    thisPosition++;
            }
        }
        // If no home follows, thisPosition ends up equal to the list size and no scroll happens.
        if(thisPosition < viewModel.getUnSortCameraList().size()) {
            Log.d("EricTest", "doNextCam position:" + thisPosition);
            binding.recyclerView.smoothScrollToPosition(thisPosition);
        }
    }

    /**
     * Scrolls back to the nearest earlier home entry. With [H0, c, c, H1] and H1 first visible,
     * the search starts at 2, steps down through 2 and 1, stops at H0 and scrolls to 0.
     */
    private void doPreviousCam(){
        if(viewModel.getUnSortCameraList().size() <= 1)
            return;
        int thisPosition = manager.findFirstVisibleItemPosition()-1;
        if(thisPosition >= 0 && thisPosition < viewModel.getUnSortCameraList().size()) {
            for (int i = thisPosition; i >= 0; i--) {
                CameraInfo cameraInfo = viewModel.getUnSortCameraList().get(i);
                if (cameraInfo == null)
                    break;
                if (cameraInfo.getCamId().equalsIgnoreCase(cameraInfo.getHomeId()))
                    break;
                else
                    thisPosition--;
            }
        }
        Log.d("EricTest", "doPreviousCam position:" + thisPosition);
        // When no earlier home exists the search runs to -1, which is clamped to 0 so the scroll
        // goes to the first row.
        if(thisPosition < 0) {
            thisPosition = 0;
        }
        binding.recyclerView.smoothScrollToPosition(thisPosition);
    }

    private void doReflashCameraName(CameraInfo cameraInfo){
        if(cameraInfo != null){
            // The gateway name label tracks whichever home is first visible.
            binding.gatewayNameText.setText(cameraInfo.getName());
        }
    }


    private void doLogoutEvent(CameraInfo cameraInfo) {
        String message = getResources().getString(R.string.do_you_wanna_logout_this_home) + ": " + cameraInfo.getName() + " ?";
        // A home with no saved account is already logged out, so only a toast is shown.
        if(cameraInfo.getSave_account() == null){
            ToastUtil.getInstance().showToast(this,getResources().getString(R.string.this_gateway_is_logged_out));
            return;
        }
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // Logging out clears the home's controller-management record in the view model
                    // and then refreshes the list; the home itself stays listed.
                    viewModel.delectControllorManagement(cameraInfo.getCamId());
                    viewModel.refreshCameraListEvent.call();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                })
                .setCancelable(false)
                .create()
                .show();
    }
    private void doRemoveEvent(CameraInfo cameraInfo){
        new AlertCustomDialog(this)
                .setMessage(R.string.do_you_wanna_delete_this_home)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // Deletes the home and all its local data, then refreshes the list and
                    // retitles it from whatever row is now first visible.
                    deleteHome(viewModel, cameraInfo.getCamId());
                    viewModel.refreshCameraListEvent.call();
                    if(viewModel.getUnSortCameraList().size() > 0)
                        doReflashCameraName(getCurrentCameraInfo());
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void doClickHomeEvent(CameraInfo cameraInfo){
        // 0: not connected
        if(NetworkUtil.getConnectivityStatus(this)==0){
            return;
        }
        // Models that CameraUtils does not accept get a not-allowed error, and nothing is
        // selected.
        if (!CameraUtils.checkCameraIsVaild(cameraInfo.getClientModelID())) {
            new AlertCustomDialog(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.authority_not_allowed)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelButtonGone()
                    .create()
                    .show();
        } else {
            // Selecting first matters: the fetch, the credential dialogs and the later login steps
            // all read the home from the view model's selection.
            viewModel.selectCameraInfo(cameraInfo);
            checkAdministratorAndStartGetCameraInfoTask(cameraInfo);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_ADD_CAMERA:
                //來自新增資料後回來
                if (resultCode == RESULT_OK) {
                    // The add page returns the new camera as a serialized CameraData extra. It is
                    // given the push registration id before being stored through the view model.
                    CameraData resultCam = (CameraData)intent.getExtras().getSerializable("CameraData");
                    if(resultCam != null) {
                        resultCam.registerId = SplashScreen.registrationId;
                        viewModel.addCameraInfo(resultCam);

                        resultCam.support_zwave = 1;
                    }
                    else{
                        Log.e(_TAG,"onActivityResult, CameraData is NULL!");
                        Toast.makeText(this,"onActivityResult, CameraData is NULL!",Toast.LENGTH_SHORT).show();
                    }
                }
                // The list is refreshed on every return from the add page, including a cancelled
                // one.
                viewModel.refreshCameraListEvent.call();
                break;
            case REQUEST_MAIN_PAGE:
                //來自按home鍵返回
                viewModel.refreshCameraListEvent.call();

                if(gotoCamId != null && !gotoCamId.equals("")){
                    // Steps through the list two positions at a time from 0 and scrolls to the
                    // first entry whose camId matches gotoCamId.
                    for(int i = 0;i < viewModel.getUnSortCameraList().size();i+=2){
                        if(viewModel.getUnSortCameraList().get(i).getCamId().equalsIgnoreCase(gotoCamId)){
                            binding.recyclerView.scrollToPosition(i);
                            break;
                        }
                    }
                }
                if(viewModel.getUnSortCameraList().size() > 0)
                    doReflashCameraName(getCurrentCameraInfo());
                break;
        }
    }

    /**
     * Removes a home everywhere in order: the shared info maps, its push registration, the saved
     * settings, its cameras in shared data, its view-model record and its pending-registration
     * entry.
     */
    public void deleteHome(NewHomeListPageViewModel viewModel, String camId) {
        // sharedata清空home info
        shareData.home_info_map.remove(camId);
        shareData.home_info_image_path_map.remove(camId);

        // unRegisterPushId
        CameraData cameraData = viewModel.getCameraDataByCamId(camId);
        // The CameraData is read while the home still exists and is handed to an async task that
        // unregisters its push settings.
        new UnregisterPushSettingTask().execute(cameraData);

        // 儲存設定
        writeSettingsToFile();

        // shareData清空此home下的camera資料
        deleteCameraAndSubCamera(camId);

        // Realm 刪除此home
        viewModel.deleteCameraInfo(camId);

        // 從註冊列表移除此home
        if(shareData.needToRegisterCamIdList.size() > 0) {
            // The shortened pending-registration list is saved again only when the list was not
            // empty beforehand.
            shareData.needToRegisterCamIdList.remove(camId);
            RegisterHouseModeClass.saveArrayListToSharedPreferences(this, shareData.needToRegisterCamIdList);
        }

    }

    private void deleteCameraAndSubCamera(String home_id) {
        // Iterates over a copy so that removing from camDataArrayList during the loop does not
        // throw ConcurrentModificationException.
        ArrayList<CameraData> tmp_arraylist = new ArrayList<>(shareData.camDataArrayList);
        //  移除該home底下的所有cameraData
        for (CameraData cam_data : tmp_arraylist) {
            // Matches cameras by homeId; cameras without a homeId are kept.
            if (cam_data.homeId != null && cam_data.homeId.equals(home_id)) {
                shareData.camDataArrayList.remove(cam_data);
            }
        }
    }

    //save the home info to saved_preference.
    public void writeSettingsToFile() {
        SharedPreferences pushSettingInfo_sp = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pushSettingInfo_sp.edit();

        try {
            // Serializes the whole nodeID_map, nested image path map included, into the single
            // preferences key that onCreate and initSharedPreferences read.
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }

        // commit writes synchronously; if serialization failed, nothing new was put, so the stored
        // value stays as it was.
        editor.commit();
    }

    /**
     * A non-empty saved account means login can start at once with a gateway fetch; otherwise the
     * user must enter credentials first.
     */
    private void checkAdministratorAndStartGetCameraInfoTask(CameraInfo cameraInfo) {
        if (cameraInfo.getSave_account() != null && !cameraInfo.getSave_account().equals("")) {
            showLoadingDialog();
            viewModel.getGatewayDeviceInfo();
        } else {
            showAuthenticationDialog(cameraInfo);
        }
    }

    private void showAuthenticationDialog(CameraInfo cameraInfo) {
        //toggle soft input
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the credential fields can be typed into right away.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        new AccountDialog(GatewayListActivity.this,
                new AccountDialog.Callback() {
                    @Override
                    public void onPositiveButton(String strName, String strAccount) {
                        // An empty name is refused with an error dialog whose button reopens this
                        // dialog.
                        if (strName != null && !strName.equals("")) {
                            // Credentials are encrypted and saved to the home only when save_admin
                            // is 1; the fetch runs either way.
                            if(1 == cameraInfo.getSave_admin()){
                                viewModel.updateSelectCameraInfo(cameraInfo.getCamId(),AESUtils.encryptDecryptString(strName),AESUtils.encryptDecryptString(strAccount));
                            }

                            showLoadingDialog();
                            viewModel.getGatewayDeviceInfo();
                        } else {
                            new MsgDialog(GatewayListActivity.this, R.string.error, R.string.authnotnull, false,
                                    R.string.ok, (dialog, pos) -> {
                                showAuthenticationDialog(cameraInfo);
                            }).Show();
                        }
                    }

                    @Override
                    public void onNegativeButton() {
                        try {
                            // Reads the view model's current selection rather than the method's
                            // argument, then clears its controller record and deselects it so no
                            // half-finished login stays selected.
                            CameraInfo cameraInfo = viewModel.getSelectCameraInfo().getCameraInfo();
                            String camId = cameraInfo.getCamId();
                            if (camId != null) {
                                viewModel.delectControllorManagement(camId);
                                viewModel.deselectCameraInfo();
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Log.e(_TAG, "showAuthenticationDialog - onNegativeButton error:", e);
                            e.printStackTrace();
                        }
                    }
                }
        ).createDialog().show();
    }

    /**
     * Asks the user to replace the default admin credentials. An id of -1 shows the forced-change
     * text; any other id is used as the string resource for the message.
     */
    private void showChangeAdminDialog(int id) {

        AccountDialog builder;
        builder = new AccountDialog(
                this,
                "",
                id == -1 ? getResources().getString(R.string.admin_forced_to_change_password) : getResources().getString(id),
                new AccountDialog.Callback() {
                    @Override
                    public void onPositiveButton(String strName, String strAccount) {
                        // When this check holds, an error message is shown and its callback
                        // reopens this dialog with the same id, so the user cannot go on until it
                        // passes.
                        if (strName.equals("") &&
                                (!strName.equals(AESUtils.encryptDecryptString("admin")) || strAccount.equals(""))) {

                            new MessageDialog(GatewayListActivity.this,
                                    getResources().getString(R.string.error),
                                    getResources().getString(R.string.authnotnull))
                                    .setCallback(dialog -> {
                                        showChangeAdminDialog(id);
                                    })
                                    .show();
                            return;
                        }

                        //setting other setting admin log
                        showLoadingDialog();

                        // Sends the encrypted new credentials for the selected home; the result
                        // returns as setChangeAdminFinish or setChangeAdminFail.
                        viewModel.setOtherSettingsAdminlogTask(
                                viewModel.getSelectCameraInfo().getCameraInfo().getCamId(),
                                AESUtils.encryptDecryptString(strName),
                                AESUtils.encryptDecryptString(strAccount));
                    }

                    @Override
                    public void onNegativeButton() {

                        //1. get selected camera info
                        CameraInfo cameraInfo = viewModel.getSelectCameraInfo().getCameraInfo();
                        String camId = cameraInfo.getCamId();
                        if (camId != null) {
                            //2. delete control manager
                            viewModel.delectControllorManagement(camId);
                            //3. deselect camera info
                            viewModel.deselectCameraInfo();
                        }
                    }
                });
        builder.createDialog().show();
    }

    /**
     * Decides the last login step from two checks: on the LAN with the default admin the user must
     * change it now; off the LAN with the default admin the user is only told; otherwise the main
     * page opens straight away.
     */
    private void onLoginSuccess() {

        // check if the Cam Item set the Admin name or not.
        boolean isOnLan = isOnLanByCamId();
        Log.e(_TAG, isOnLan ? "我是Lan端Cam" : "我不是Lan端Cam");
        if (isOnLan && isDefaultAdmin()) {
            // show change admin information dialog.
            dismissAllLoadingDialog();
            showChangeAdminDialog(-1);
        } else if (!isOnLan && isDefaultAdmin()) {
            dismissAllLoadingDialog();
            // show message "Notice Administrator" on WAN
            new AlertCustomDialog(this)
                    .setMessage(R.string.admin_notified_to_change_password)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        mainHandler.sendEmptyMessage(LOGIN_SUCCESS);
                    }).setCancelButtonGone()
                    .create().show();
        } else {

            // go to the main page
            mainHandler.sendEmptyMessage(LOGIN_SUCCESS);

        }

    }
    private void startLocalSearchTimer() {

        // Runs onLoginSuccess after 200 ms through the main handler.
        mainHandler.sendEmptyMessageDelayed(GET_GATEWAY_BASIC_SETTINGS, 200);

    }

    /**
     * True only when a home is selected, its saved account equals the encrypted default admin
     * name, and its saved password is empty.
     */
    private boolean isDefaultAdmin() {

        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();

        if (selectCameraInfo == null)
            return false;

        String save_account = selectCameraInfo.getCameraInfo().getSave_account();
        String save_password = selectCameraInfo.getCameraInfo().getSave_password();

        return save_account.equals(AESUtils.encryptDecryptString("admin")) && save_password.equals("");
    }

    private boolean isOnLanByCamId() {

        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();

        if (selectCameraInfo == null)
            return false;

        // Delegates the LAN check for the selected home's camId to the native library.
        return NativeGSSc.native_checkCameraIsInLan(selectCameraInfo.getCameraInfo().getCamId());
    }

    private void gotoNewHomeMainPage(){
        // Cleared first so that, with no selection, onActivityResult finds an empty id and skips
        // the scroll back.
        gotoCamId = "";
        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();
        if(selectCameraInfo != null && selectCameraInfo.getCameraInfo() != null)
            gotoCamId = selectCameraInfo.getCameraInfo().getCamId();
        Intent intent = new Intent();
        intent.setClass(GatewayListActivity.this, HDMainPageActivity.class);
        startActivityForResult(intent, REQUEST_MAIN_PAGE);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    /**
     * Same as gotoNewHomeMainPage, but passes the push bundle on to the main page.
     */
    private void gotoNewHomeMainPageWithBundle(Bundle bundle) {
        gotoCamId = "";
        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();
        if(selectCameraInfo != null && selectCameraInfo.getCameraInfo() != null)
            gotoCamId = selectCameraInfo.getCameraInfo().getCamId();

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(GatewayListActivity.this, HDMainPageActivity.class);
        startActivityForResult(intent, REQUEST_MAIN_PAGE);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    private void gotoHotkeyMainPage(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.setClass(this, HouseModeWithHotkey.class);
        // Uses the main-page request code, so returning from the hotkey page also refreshes the
        // list and scrolls back to gotoCamId.
        startActivityForResult(intent, REQUEST_MAIN_PAGE);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    /**
     * Shows the warning dialog that fits the given fail code.
     *
     * @param failCode
     */
    public void selete_show_dialog_type(int failCode) {

        // Code 0 means no failure; codes other than 26, 3, 5 and 23 show nothing.
        if(failCode!=0) {

            Log.i(_TAG, String.format("show error msg -> fail code = %d", failCode));
            //username error
            if (failCode == 26) {
                String title = getResources().getString(R.string.error);
                String message = getResources().getString(R.string.usernameerror);

                new AlertCustomDialog(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            showAuthenticationDialog(viewModel.getSelectCameraInfo().getCameraInfo());
                        })
                        .setCancelButtonGone()
                        .create().show();
            }
            //time out
            else if (failCode == 3) {
                showGatewayOfflineDialog();
            }
            else if (failCode == 5) {
                showGetZwaveInformationFailDialog();
            } else if (failCode == 23) {
                // For code 23 the network is checked first: with a connection the gateway is
                // reported offline, otherwise no internet. The callback posts to the main looper
                // before showing a dialog.
                NetworkManager networkManager = new NetworkManager(isConnected -> {
                    if (isConnected) {
                        new Handler(getMainLooper()).post(() -> {
                            showGatewayOfflineDialog();
                        });
                    } else {
                        new Handler(getMainLooper()).post(() -> {
                            showNotInternetDialog();
                        });
                    }
                });
                networkManager.checkNetwork();


            }
        }
    }


    /**
     * Shows the "not connected to internet" dialog.
     */
    private void showNotInternetDialog() {
        String message = getResources().getString(R.string.not_connected_to_internet);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                })
                .setCancelButtonGone()
                .create()
                .show();
    }

    private void showGatewayOfflineDialog() {
        String message = getResources().getString(R.string.gatewayoffline);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                })
                .setCancelButtonGone()
                .create()
                .show();
    }

    private void showGetZwaveInformationFailDialog() {
        String message = getResources().getString(R.string.get_zwave_info_failed);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                })
                .setCancelButtonGone()
                .create()
                .show();
    }

    @Override
    public void onNetworkAvailable() {
        Log.e(_TAG,"onNetworkAvailable");
        // When the network comes back, the network-interface update runs on the shared thread pool
        // with an empty CameraData array.
        new UpdateNetworkInterfaceCard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CameraData[0]);
    }

    @Override
    public void onNetworkUnavailable() {
    }


    /**
     * Reloads nodeID_map from preferences, falling back to an empty map when the stored value
     * cannot be read.
     */
    private void initSharedPreferences() {
        SharedPreferences pushSettingInfo_sp = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        try {
            shareData.nodeID_map = (Map) ObjectSerializer.deserialize(pushSettingInfo_sp.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<String, Object>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (shareData.nodeID_map == null)
            shareData.nodeID_map = new HashMap<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Push events are received only between onStart and onStop; a message posted while the
        // activity is stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {
        // Handles only messages addressed to GatewayMainPageActivity that carry a pushBundle, and
        // reuses the same push routing as a launch intent.
        if(msg.getReciveClass().equals(GatewayMainPageActivity.class.getName())){
            if(msg.getBundle("pushBundle") != null) {
                Log.d("EricTest","onMessageEvent: pushBundle...");
                gotoPushEvent(msg.getBundle("pushBundle"));
            }
        }
    }
}
