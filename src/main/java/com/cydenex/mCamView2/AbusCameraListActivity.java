/*
 * Shows the user's saved homes (gateways) in a drag-sortable list and lets the user add, remove,
 * log out of, or open one. Tapping a home selects it in NewHomeListPageViewModel. If no account is
 * saved, a credential dialog opens first; then the view model requests gateway device info and
 * reports back through the LiveData events observed in initObserveListeners. The success path
 * checks whether the gateway is on the LAN and whether it still uses the default admin or a
 * disallowed password. Only then does mainHandler message 0 open the home page; the authority
 * event can instead route to the hotkey page. State shared with other screens lives in the
 * ZwaveShareData singleton: its nodeID_map is loaded from and saved to SharedPreferences, and its
 * camDataArrayList is pruned when a home is deleted.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.AbusUtils.AbusCameraListDragAdapter;
import com.cydenex.mCamView2.AbusUtils.AllowStringChecker;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.databinding.ActivityAbusCameraListBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraTask.UnregisterPushSettingTask;
import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.PhoneIPInfo;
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
import java.util.List;
import java.util.Map;

import io.realm.RealmResults;

/**
 * showLoadingDialog, dismissLoadingDialog and the onNetworkAvailable/onNetworkUnavailable
 * callbacks used below come from SVBaseActivity, not this class.
 */
public class AbusCameraListActivity extends SVBaseActivity {
    private static final String _TAG = "AbusCameraListActivity";

    private ActivityAbusCameraListBinding binding;
    private NewHomeListPageViewModel viewModel;
    /**
     * Process-wide singleton: initSharedPreferences fills nodeID_map, writeSettingsToFile persists
     * it, and deleteCameraAndSubCamera removes entries from camDataArrayList.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * When true, getSuccessEvent defers onLoginSuccess by 5000 ms through message 1 instead of
     * calling it at once.
     */
    private boolean isCheckLocalSearch = false;
    /**
     * The no-argument Handler binds to the looper of the thread building the activity (the main
     * thread), so both messages run UI work there. Message 0 closes the loading dialog and opens
     * the home page; message 1 runs onLoginSuccess.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Log.i(_TAG, "handleMessage: msg.what = " + msg.what);
            switch (msg.what){
                case 0:
                    dismissLoadingDialog();
                    gotoNewHomeMainPage();
                    break;

                case 1:
                    onLoginSuccess();
                    break;
                default: break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity for network availability callbacks; onNetworkAvailable below
        // reacts to them.
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_abus_camera_list);
        PhoneIPInfo.getInstance().initPhoneIPInfoData(getApplicationContext());
        viewModel = new ViewModelProvider(this).get(NewHomeListPageViewModel.class);
        viewModel.getCameraList();
        // With an empty list, only the first-add button is visible; the refreshCameraListEvent
        // observer reapplies the same rule, and also the reverse, after every refresh.
        if (viewModel.getCameraList().size() == 0) {
            binding.settingBtn.setVisibility(View.INVISIBLE);
            binding.addCameraBtn.setVisibility(View.INVISIBLE);
            binding.camlistFirstAdd.setVisibility(View.VISIBLE);
        }
        // Camera status is refreshed periodically by the view model from here on; list redraws
        // arrive through refreshCameraListEvent.
        viewModel.startAutoRefreshCameraStatus();

        // The adapter is installed before the observers are registered, so refresh events normally
        // find it; the observers still null-check it.
        initCameraList();
        initClickListeners();
        initObserveListeners();
        initSharedPreferences();
        checkIsApplyTermsOfUse();
        checkFastLogin();
    }

    /**
     * Only sets up fast login if the stored fast-login camId still matches a saved camera. For
     * example, after that home was deleted the Realm query returns 0 rows and nothing is done.
     */
    private void checkFastLogin() {
        RealmResults<CameraInfo> findCameraInfo = viewModel.getCameraList().where()
                .equalTo("camId", AppUtils.getFastLoginCamId(this)).findAll();
        if (findCameraInfo.size() > 0)
            viewModel.setupFastLogin(AppUtils.getFastLoginCamId(this));
    }

    /**
     * Acceptance is saved only from the agree button, so this dialog reappears on every onCreate
     * until it has been pressed once.
     */
    private void checkIsApplyTermsOfUse(){
        if(!AppUtils.isApplyABUSTerm(this)) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.abus_term_of_use_layout, null);
            inflate.findViewById(R.id.url).setOnClickListener(v -> {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/vtces/z-waveone"));
                // Starting an ACTION_VIEW intent that no installed app can handle would throw, so
                // the link is opened only when at least one activity resolves; otherwise it is
                // just logged.
                List<ResolveInfo> activities = getPackageManager().queryIntentActivities(viewIntent, 0);
                boolean isIntentSafe = activities.size() > 0;

                // To open URL
                if (isIntentSafe)
                    startActivity(viewIntent);
                else
                    Log.i("DevTest", "checkIsApplyTermsOfUse: open url fail need install a browser!!!");
            });

            new AlertCustomDialog(this)
                    .setView(inflate)
                    .setPositiveButton(R.string.agree_and_proceed, (dialog, which) ->
                        AppUtils.saveApplyABUSTerm(this)
                    )
                    .setCancelButtonGone()
                    .create().show();
        }
    }

    private void initSharedPreferences() {
        // The default value is a serialized empty HashMap, so a first run deserializes to an empty
        // map. On IOException the field keeps its earlier value, and the null check then
        // guarantees a usable empty map.
        SharedPreferences sp_object = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);

        try {
            shareData.nodeID_map = (Map) ObjectSerializer.deserialize(sp_object.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (shareData.nodeID_map == null)
            shareData.nodeID_map = new HashMap<>();
    }

    private void initObserveListeners() {
        // Redraws every row and switches between the normal toolbar buttons and the first-add
        // button depending on whether any camera remains.
        viewModel.refreshCameraListEvent.observe(this, data -> {
            if (binding.recyclerView.getAdapter() != null)
                binding.recyclerView.getAdapter().notifyDataSetChanged();

            if (viewModel.getCameraList().size() == 0) {
                binding.settingBtn.setVisibility(View.INVISIBLE);
                binding.addCameraBtn.setVisibility(View.INVISIBLE);
                binding.camlistFirstAdd.setVisibility(View.VISIBLE);
            } else {
                binding.settingBtn.setVisibility(View.VISIBLE);
                binding.addCameraBtn.setVisibility(View.VISIBLE);
                binding.camlistFirstAdd.setVisibility(View.GONE);
            }
        });
        // Admin, setting or operation authority leads to the home page after a 350 ms delay; any
        // other authority goes straight to the hotkey page.
        viewModel.getGetUserAuthoritySuccessEvent().observe(this, authority -> {
            dismissLoadingDialog();
            if (AuthorityUtils.hasAdminAuthority(authority) || AuthorityUtils.hasSettingAuthority(authority) || AuthorityUtils.hasOperationAuthority(authority)) {
                android.os.Handler handler = new Handler();
                handler.postDelayed(this::gotoNewHomeMainPage, 350);
            } else {
                gotoHotkeyMainPage();
            }
        });

        // Once hotkey data has loaded, the hotkey page opens with request code 17.
        viewModel.getHotkeyDataSuccessEvent.observe(this, data -> {
            dismissLoadingDialog();
            gotoHotkeyMainPage();
        });
        viewModel.doLogoutEvent.observe(this, item -> doLogoutEvent(item));
        viewModel.doRemoveEvent.observe(this, item -> doRemoveEvent(item));
        viewModel.doClickHomeEvent.observe(this, item -> {
            // The LAN check result is only logged here; doClickHomeEvent does the actual work.
            boolean xx = NativeGSSc.native_checkCameraIsInLan(item.getCamId());
            Log.d("DevTest", "doClickHomeEvent: " + xx);
            doClickHomeEvent(item);
        });
        viewModel.getSuccessEvent.observe(this, data -> {
            // Either path ends in onLoginSuccess: directly, or via message 1 after the 5000 ms
            // timer.
            if (isCheckLocalSearch) startLocalSearchTimer();
            else onLoginSuccess();
        });
        // A timeout is reported to the user the same way as fail reason 3, through the
        // gateway-offline dialog.
        viewModel.getTimeOutEvent.observe(this, data -> {
            dismissLoadingDialog();
            showGatewayOfflineDialog();
        });

        viewModel.getFailEvent.observe(this, data -> {
            dismissLoadingDialog();
            // With a fail code, the text comes from FailCodeConverter. Pressing OK reopens the
            // credential dialog only for reasons 12 to 17, because both bounds 11 and 18 are
            // exclusive. Without a fail code, selete_show_dialog_type picks the dialog.
            if (data.hasFailCode) {
                String title = getResources().getText(R.string.warning).toString();
                String msg = FailCodeConverter.toString(getResources(), data.failReason);

                new AlertCustomDialog(this)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (data.failReason > 11 && data.failReason < 18)
                                showAuthenticationDialog(viewModel.getSelectCameraInfo().getCameraInfo());
                        })
                        .setCancelButtonGone()
                        .create().show();
            }
            else selete_show_dialog_type(data.failReason);
        });

        viewModel.autoLoginEvent.observe(this, cameraInfo -> {
            // A non-null camera becomes the stored fast-login home read by checkFastLogin; null
            // clears the stored id. The list is then redrawn so rows reflect the change.
            if (cameraInfo != null)
                AppUtils.setFastLoginCamId(this, cameraInfo.getCamId());
            else
                AppUtils.setFastLoginCamId(this, "");

            if (binding.recyclerView.getAdapter() != null)
                binding.recyclerView.getAdapter().notifyDataSetChanged();
        });
        // A successful admin change continues into the home page exactly as a normal login does,
        // via message 0.
        viewModel.setChangeAdminFinish.observe(this, v -> mainHandler.sendEmptyMessage(0));
        viewModel.setChangeAdminFail.observe(this, failReason -> {
            dismissLoadingDialog();
            // Only reason 5 maps to the get-settings message; 4 and every other value show the
            // update-failed message.
            int stringResId = (failReason == 4)?R.string.settings_updated_failed:
                              (failReason == 5)?R.string.get_settings_failed:
                                                R.string.settings_updated_failed;
            String msg = getResources().getString(stringResId);
            new AlertCustomDialog(this)
                    .setMessage(msg)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {})
                    .setCancelButtonGone()
                    .create().show();
        });
    }

    /**
     * Confirming removes controller management for this camId, calls changeSettingStatus and
     * refreshes the list.
     */
    private void doLogoutEvent(CameraInfo cameraInfo) {
        String logout_msg = this.getResources().getString(R.string.do_you_wanna_logout_this_home) + ": " + cameraInfo.getName() + " ?";

        // A null saved account means the home is already logged out, so only a toast is shown and
        // no dialog opens.
        if (cameraInfo.getSave_account() == null) {
            ToastUtil.getInstance().showToast(this, getResources().getString(R.string.this_gateway_is_logged_out));
            return;
        }
        new AlertCustomDialog(this)
                .setMessage(logout_msg)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    viewModel.delectControllorManagement(cameraInfo.getCamId());
                    viewModel.changeSettingStatus();
                    viewModel.refreshCameraListEvent.call();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {})
                .setCancelable(false)
                .create().show();
    }

    private void doRemoveEvent(CameraInfo info) {
        new AlertCustomDialog(this)
                .setMessage(R.string.do_you_wanna_delete_this_home)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // deleteHome runs before the list refresh, so the refreshed adapter no longer
                    // shows the removed home.
                    deleteHome(viewModel, info.getCamId());
                    viewModel.changeSettingStatus();
                    viewModel.refreshCameraListEvent.call();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {})
                .setCancelable(false)
                .create().show();
    }

    private void doClickHomeEvent(CameraInfo cameraInfo) {
        int connectivity = NetworkUtil.getConnectivityStatus(this);
        // Status 0 from NetworkUtil ends the click silently.
        if (connectivity == 0) return;
        // The camera is selected first because every later callback (credential dialog, fail
        // dialogs, onLoginSuccess) reads it back through getSelectCameraInfo.
        viewModel.selectCameraInfo(cameraInfo);
        checkAdministratorAndStartGetCameraInfoTask(cameraInfo);
    }

    private void initCameraList() {
        RecyclerView recyclerView = binding.recyclerView;
        // drag manager
        RecyclerViewDragDropManager dragManager = new RecyclerViewDragDropManager();
        // Dragging starts only on long press, so ordinary taps and scrolls still reach the rows.
        dragManager.setInitiateOnMove(false);
        dragManager.setInitiateOnLongPress(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Create adapter
        AbusCameraListDragAdapter cameraListAdapter = new AbusCameraListDragAdapter(viewModel);
        // The drag manager works through its wrapped adapter, so the wrapper, not
        // AbusCameraListDragAdapter itself, is set on the RecyclerView; attachRecyclerView comes
        // last, after the adapter is in place.
        RecyclerView.Adapter wrappedAdapter = dragManager.createWrappedAdapter(cameraListAdapter);
        recyclerView.setAdapter(wrappedAdapter);

        // add item decoration
        recyclerView.addItemDecoration(new LinearDecoration(15));

        dragManager.attachRecyclerView(recyclerView);
    }

    private void initClickListeners() {
        binding.addCameraBtn.setOnClickListener(v -> {
            Intent intent1 = new Intent();
            Bundle bundle1 = new Bundle();
            intent1.putExtras(bundle1);
            intent1.setClass(this, NewUseForItemlAddCameraCustomSelect.class);
            // Request code 16 routes the returned CameraData to the add branch of
            // onActivityResult; the first-add button below uses the same code.
            this.startActivityForResult(intent1, 16);
        });

        binding.informationBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, Information.class);
            startActivity(intent);
        });

        binding.settingBtn.setOnClickListener(v -> {
            // The view model changes its setting status and the list is refreshed so the adapter
            // redraws every row with that status.
            viewModel.changeSettingStatus();
            viewModel.refreshCameraListEvent.call();
        });

        binding.camlistFirstAdd.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, NewUseForItemlAddCameraCustomSelect.class);
            this.startActivityForResult(intent, 16);
        });
    }

    @Override
    protected void onResume() {
        // Redraws rows on every return to this screen so changes made elsewhere show up.
        if (binding.recyclerView.getAdapter() != null)
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Code 16 comes from the add-camera screens; code 17 from the home and hotkey pages,
            // which only need a refresh.
            case 16:
                CameraData ReturnValue = null;
                if (resultCode == RESULT_OK) {
                    // The new camera arrives as a Serializable under the key "CameraData" and is
                    // stamped with SplashScreen.registrationId before the view model stores it.
                    ReturnValue = (CameraData) data.getExtras().getSerializable("CameraData");
                    if (ReturnValue != null) {
                        ReturnValue.registerId = SplashScreen.registrationId;
                        viewModel.addCameraInfo(ReturnValue);
                        ReturnValue.support_zwave = 1;
                    } else {
                        Log.e(_TAG, "onActivityResult, CameraData is NULL!");
                        Toast.makeText(this, "onActivityResult, CameraData is NULL!", Toast.LENGTH_SHORT).show();
                    }
                }
                // The refresh also runs when the add screen returned without RESULT_OK.
                viewModel.refreshCameraListEvent.call();
                break;

            case 17:
                viewModel.refreshCameraListEvent.call();
                break;

            default:
                return;
        }
    }

    /**
     * The CameraData passed to UnregisterPushSettingTask is looked up synchronously when execute
     * is called, so it is fetched before deleteCameraInfo removes the record below.
     */
    public  void deleteHome(NewHomeListPageViewModel viewModel, String camId){

        //Unregister push notification
        new UnregisterPushSettingTask().execute(viewModel.getCameraDataByCamId(camId));

        //Save push settings to Shared Preferences
        writeSettingsToFile();

        //刪除資料
        viewModel.deleteCameraInfo(camId);
        // Also drops every cached CameraData whose homeId equals this camId from the shared list.
        deleteCameraAndSubCamera(camId);
    }

    private void deleteCameraAndSubCamera(String homeId) {
        // Iterating a copy while removing from the original avoids a
        // ConcurrentModificationException; entries with a null homeId are never removed.
        ArrayList<CameraData> temp_camDataArrayList = new ArrayList<CameraData>(shareData.camDataArrayList);

        for (CameraData camdata : temp_camDataArrayList) {
            if (camdata.homeId != null) {
                if (camdata.homeId.equals(homeId))
                    shareData.camDataArrayList.remove(camdata);
            }
        }
    }

    public void writeSettingsToFile() {
        SharedPreferences sp_object = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp_object.edit();

        try {
            // nodeID_map is stored under the same preference file and key that
            // initSharedPreferences reads.
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }

        // commit writes synchronously. If serialization failed, nothing was put, so the stored key
        // keeps its previous value.
        editor.commit();
    }

    private void checkAdministratorAndStartGetCameraInfoTask(final CameraInfo cameraInfo) {


        // A null or empty saved account means credentials are needed first; otherwise the request
        // starts straight away and its outcome arrives through the view-model events.
        if (cameraInfo.getSave_account() == null || cameraInfo.getSave_account().equals("")) {
            //顯示登入對話框
            showAuthenticationDialog(cameraInfo);
            return;
        }

        showLoadingDialog();

        viewModel.getGatewayDeviceInfo();
    }

    private void showAuthenticationDialog(CameraInfo cameraInfo) {
        /** 切換輸入鍵盤 **/
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is toggled before the dialog appears so the user can type at once.
        imm.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_FORCED, android.view.inputmethod.InputMethodManager.HIDE_IMPLICIT_ONLY);

        new AccountDialog(this, new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String username, String password) {
                // An empty username shows an error whose OK button reopens this same dialog; the
                // password may be empty.
                boolean isShowAlertDialog = (username == null || username.equals(""));

                if (!isShowAlertDialog) {
                    // The encrypted credentials are stored on the selected camera only when its
                    // save_admin flag is 1; the device-info request runs either way.
                    if (1 == cameraInfo.getSave_admin())
                    viewModel.updateSelectCameraInfo(cameraInfo.getCamId(), AESUtils.encryptDecryptString(username), AESUtils.encryptDecryptString(password));

                    showLoadingDialog();
                    viewModel.getGatewayDeviceInfo();
                } else {
                    new MsgDialog(AbusCameraListActivity.this, R.string.error, R.string.authnotnull, false
                            , R.string.ok, (dialog, which) -> showAuthenticationDialog(cameraInfo)).Show();
                }
            }

            @Override
            public void onNegativeButton() {
                // Cancelling releases controller management for the selected camera and deselects
                // it; an IndexOutOfBoundsException from that lookup is only logged.
                try {
                    String camId = viewModel.getSelectCameraInfo().getCameraInfo().getCamId();
                    if (camId != null) {
                        viewModel.delectControllorManagement(camId);
                        viewModel.deselectCameraInfo();
                    }
                }catch (IndexOutOfBoundsException e){
                    Log.e(_TAG, "showAuthenticationDialog - onNegativeButton error:", e);
                    e.printStackTrace();
                }
            }
        }).createDialog().show();
    }

    private void showChangeAdminDialog(int reason) {
        // A reason of -1 shows the default forced-change text; any other value is used as a string
        // resource id, for example the disallowed-password text passed by onLoginSuccess.
        new AccountDialog(this, "", (reason == -1)? getResources().getString(R.string.admin_forced_to_change_password):
                                              getResources().getString(reason), new AccountDialog.Callback() {

            @Override
            public void onPositiveButton(String username, String password) {
                // The error path, which reopens the dialog with the same reason, requires an empty
                // username. Otherwise the encrypted pair goes to setOtherSettingsAdminlogTask,
                // answered by setChangeAdminFinish or setChangeAdminFail.
                if (username.equals("") && (!username.equals(AESUtils.encryptDecryptString("admin")) || password.equals(""))) {

                    new MessageDialog(AbusCameraListActivity.this, getResources().getString(R.string.error), getResources().getString(R.string.authnotnull))
                            .setCallback(which -> showChangeAdminDialog(reason)).show();
                } else {
                    showLoadingDialog();
                    viewModel.setOtherSettingsAdminlogTask(viewModel.getSelectCameraInfo().getCameraInfo().getCamId(), AESUtils.encryptDecryptString(username), AESUtils.encryptDecryptString(password));
                }
            }

            @Override
            public void onNegativeButton() {
                // Same cancel handling as the credential dialog, but without catching an
                // exception.
                String camId = viewModel.getSelectCameraInfo().getCameraInfo().getCamId();
                if (camId != null) {
                    viewModel.delectControllorManagement(camId);
                    viewModel.deselectCameraInfo();
                }

            }
        }).createDialog().show();
    }


    private void onLoginSuccess() {
        boolean isOnLan = isOnLanByCamId();
        Log.e(_TAG, isOnLan? "我是Lan端Cam": "我不是Lan端Cam");
        // On the LAN, default admin credentials force the change dialog; off the LAN they only
        // show a notice, and the user stays on this list.
        if (isOnLan && isDefaultAdmin()) {
            dismissLoadingDialog();
            showChangeAdminDialog(-1);
        } else if (!isOnLan && isDefaultAdmin()) {
            dismissLoadingDialog();
            new AlertCustomDialog(this)
                    .setMessage(R.string.admin_notified_to_change_password)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {})
                    .setCancelButtonGone()
                    .create().show();
        }else if (!AllowStringChecker.checkStringIsAllow(AESUtils.encryptDecryptString(viewModel.getSelectCameraInfo().getCameraInfo().getSave_password()))) {
            dismissLoadingDialog();
            if (isOnLan) {
                new AlertCustomDialog(this)
                        .setTitle(R.string.warning)
                        .setMessage(R.string.abus_password_not_allow)
                        .setCancelButtonGone()
                        .setPositiveButton(R.string.ok, (dialog, which) ->
                                showChangeAdminDialog(R.string.admin_forced_to_change_not_d4_password)
                        )
                        .create().show();
            } else {
                new AlertCustomDialog(this)
                        .setTitle(R.string.warning)
                        .setMessage(R.string.admin_notified_to_change_not_d4_password)
                        .setCancelButtonGone()
                        .setPositiveButton(R.string.ok, (dialog, which) -> {})
                        .create().show();
            }
        }else {
            mainHandler.sendEmptyMessage(0);
        }
    }

    private void startLocalSearchTimer() {
        // Message 1 is handled by mainHandler and calls onLoginSuccess after 5000 ms.
        mainHandler.sendEmptyMessageDelayed(1, 5000);
    }

    private boolean isDefaultAdmin() {
        SelectCameraInfo info = viewModel.getSelectCameraInfo();
        // No selection counts as not default.
        if (info == null)
            return false;
        String account = info.getCameraInfo().getSave_account();
        String password = info.getCameraInfo().getSave_password();
        // Default means the stored account equals the encryptDecryptString form of "admin" and the
        // stored password is the empty string; the password is compared without decryption.
        return account.equals(AESUtils.encryptDecryptString("admin")) && password.equals("");
    }

    private boolean isOnLanByCamId() {
        SelectCameraInfo info = viewModel.getSelectCameraInfo();
        if (info == null)
            return false;
        // The native library decides LAN presence from the camId alone.
        return NativeGSSc.native_checkCameraIsInLan(info.getCameraInfo().getCamId());
    }

    private void gotoNewHomeMainPage() {

        Intent intent = new Intent();
        intent.setClass(this, AbusHomePageActivity.class);
        // Request code 17 makes onActivityResult refresh the list when the user comes back.
        this.startActivityForResult(intent, 17);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    private void gotoHotkeyMainPage() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.putExtras(bundle); // pass bundle to intent
        intent.setClass(this, HouseModeWithHotkey.class);
        this.startActivityForResult(intent, 17);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public void selete_show_dialog_type(int reasoncode){
        // Reason 0 and any code not listed below are only logged or ignored, with no dialog.
        if (reasoncode != 0) {
            Log.i(_TAG, String.format("show error msg -> fail code = %d", reasoncode));

            // For 26, the OK button reopens the credential dialog for the selected camera.
            if (reasoncode == 26) {
                String title = getResources().getString(R.string.error);
                String msg = getResources().getString(R.string.usernameerror);
                new AlertCustomDialog(this)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(R.string.ok, (dialog, which) ->
                                showAuthenticationDialog(viewModel.getSelectCameraInfo().getCameraInfo())
                        )
                        .setCancelButtonGone()
                        .create().show();
            } else if (reasoncode == 3) {
                showGatewayOfflineDialog();
            } else if (reasoncode == 5) {
                showGetZwaveInformationFailDialog();
            } else if (reasoncode == 23) {
                (new NetworkManager(hasInternet -> {
                    if (hasInternet) {
                        new Handler(getMainLooper()).post(() ->
                                showGatewayOfflineDialog()
                        );
                    } else {
                        new Handler(getMainLooper()).post(() ->
                                showNotInternetDialog()
                        );
                    }
                })).checkNetwork();
            }
        }
    }

    private void showNotInternetDialog() {
        String msg = getResources().getString(R.string.not_connected_to_internet);
        new AlertCustomDialog(this)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, (dialog, which) -> {})
                .setCancelButtonGone()
                .create().show();
    }

    private void showGatewayOfflineDialog() {
        String msg = getResources().getString(R.string.gatewayoffline);
        new AlertCustomDialog(this)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, (dialog, which) -> {})
                .setCancelButtonGone()
                .create().show();
    }

    private void showGetZwaveInformationFailDialog() {
        String msg = getResources().getString(R.string.get_zwave_info_failed);
        new AlertCustomDialog(this)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, (dialog, which) -> {})
                .setCancelButtonGone()
                .create().show();
    }

    @Override
    public void onNetworkAvailable(){
        Log.e(_TAG, "onNetworkAvailable");
        // Each time the network comes back, network interface info is refreshed on the thread pool
        // with an empty CameraData array, before the base-class handling runs.
        new UpdateNetworkInterfaceCard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CameraData[0]);
        super.onNetworkAvailable();
    }

    @Override
    public void onNetworkUnavailable(){
        super.onNetworkUnavailable();
    }
}
