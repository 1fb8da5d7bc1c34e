package com.cydenex.mCamView2.EasyHomes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.EasyHomes.HotkeyUtils.ConfioHouseModeWithHotkey;
import com.cydenex.mCamView2.EasyHomes.ViewHolders.EasyHomesGatewayListDragAdapter;
import com.cydenex.mCamView2.Information;
import com.cydenex.mCamView2.NetworkManager;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.EasyhomesGatewayLayoutBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraTask.UnregisterPushSettingTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LocalData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class GatewayListActivity extends SVBaseActivity {

    private static final String _TAG = "GatewayListActivity";
    /**
     * The three constants are msg.what codes read by mainHandler; only GOTO_MAIN_PAGE and
     * CHECK_LOCAL_CAM lead on to another step, while GOTO_HOTKEY_PAGE only closes the loading
     * dialogs.
     */
    private static final int GOTO_MAIN_PAGE = 0;
    private static final int CHECK_LOCAL_CAM = 1;
    private static final int GOTO_HOTKEY_PAGE = 2;
    /**
     * State held in ZwaveShareData: this class loads and saves nodeID_map, fills
     * firstLocoalCamList and clears it together with wifiEasySetupCamIdList when the network comes
     * back.
     */
    private ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * The inner image-path map is stored in nodeID_map under this exact string, so changing its
     * spelling would make maps saved earlier unreachable.
     */
    private final String home_info_image_key = "home_info_iamge_path";
    /**
     * True from the start of LocalSearchinfoTask.doInBackground until its onPostExecute; the
     * getSuccessEvent observer reads it to delay onLoginSuccess while a search is still in
     * progress.
     */
    private boolean isCheckLocalSearch = false;

    private NewHomeListPageViewModel viewModel;
    private EasyhomesGatewayLayoutBinding binding;
    private int REQUEST_LOGOUT = 8621;
    private int REQUEST_LOGIN = 8654;

    /**
     * The Handler is built while the activity is constructed, so it is bound to the main looper
     * and every message is handled on the UI thread.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(_TAG, "handleMessage: msg.what = " + msg.what);
            switch (msg.what) {
                case GOTO_MAIN_PAGE:
                    dismissAllLoadingDialog();
                    gotoNewHomeMainPage();
                    break;
                case GOTO_HOTKEY_PAGE:
                    dismissAllLoadingDialog();
                    break;
                // Sent with a 200 ms delay by startLocalSearchTimer, so onLoginSuccess runs after
                // the local search has had a short head start.
                case CHECK_LOCAL_CAM:
                    onLoginSuccess();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this activity; the adapter and the swipe-menu callbacks
        // built later read the camera list from this same instance.
        viewModel = ViewModelProviders.of(this).get(NewHomeListPageViewModel.class);
        viewModel.getCameraList();
        viewModel.startAutoRefreshCameraStatus();

        binding = DataBindingUtil.setContentView(this, R.layout.easyhomes_gateway_layout);
        // Back does not return to an earlier screen: it stops the whole application through
        // AppUtils and then finishes this activity.
        binding.backBtn.setOnClickListener(v -> {
            AppUtils.stopApplication(GatewayListActivity.this);
            finish();
        });

        // Local search runs only on Wi-Fi, after a 1500 ms delay, and on the thread-pool executor
        // so it does not queue behind other AsyncTasks on the default serial executor.
        if (isConnectToWiFi()) {
            Log.d("DebugTest", "AppUtils.getHotspotAddress: " + AppUtils.getHotspotAddress(GatewayListActivity.this));
            new Handler().postDelayed(() -> new LocalSearchinfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR), 1500);
        }

        initSharedPreferences();
        initObserveListeners();
        initRecyclerView();
    }

    private void initSharedPreferences() {
        // The default value is the serialization of an empty HashMap, so on first run the read
        // yields an empty map instead of failing.
        SharedPreferences sp = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
        try {
            // An IOException is swallowed here and leaves nodeID_map as it was; the null check
            // below replaces a null with an empty map.
            shareData.nodeID_map = (Map) ObjectSerializer.deserialize(sp.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<String, Map<String, String>>())));
        } catch (IOException e) {
        }

        if (shareData.nodeID_map == null) {
            shareData.nodeID_map = new HashMap<>();
        }

        // The image-path map is nested inside nodeID_map; when it is absent, a new map is inserted
        // and saved at once so later writeSettingsToFile calls persist the same map object.
        shareData.home_info_image_path_map = shareData.nodeID_map.get(home_info_image_key);
        if (shareData.home_info_image_path_map == null) {
            shareData.home_info_image_path_map = new HashMap<>();
            shareData.nodeID_map.put(home_info_image_key, shareData.home_info_image_path_map);
            writeSettingsToFile();
        }

    }

    /**
     * Serializes the whole nodeID_map into one preference string and saves it with commit(), which
     * writes synchronously; if serialization throws, nothing is put, so the stored value stays
     * unchanged.
     */
    public void writeSettingsToFile() {
        SharedPreferences sharedPref = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        try {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        editor.commit();
    }

    private void initRecyclerView() {
        RecyclerViewDragDropManager mRecyclerViewDragDropManager;
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // With both triggers turned off, neither moving nor long-pressing an item starts a drag;
        // the manager here mainly wraps the adapter.
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(false);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, adapterPosition) -> {
            // Positions at or past the camera-list size get no menu items; each gateway row gets
            // logout first and delete second, and the click listener depends on that order.
            if (adapterPosition < viewModel.getCameraList().size()) {
                SwipeMenuItem logout = new SwipeMenuItem(this);
                logout.setBackground(R.color.confio_gray);
                logout.setImage(R.drawable.easyhomes_logout);
                logout.setHeight(AppUtils.convertDpToPixel(100, this));
                logout.setWidth(AppUtils.convertDpToPixel(60, this));
                rightMenu.addMenuItem(logout);

                SwipeMenuItem delete = new SwipeMenuItem(this);
                delete.setBackground(R.color.confio_red);
                delete.setImage(R.drawable.easyhomes_delete);
                delete.setHeight(AppUtils.convertDpToPixel(100, this));
                delete.setWidth(AppUtils.convertDpToPixel(60, this));
                rightMenu.addMenuItem(delete);
            }
        });

        // Menu indices follow the order the items were added: 0 is logout and 1 is delete; the
        // events' observers show the confirmation dialogs.
        binding.recyclerView.setOnItemMenuClickListener(((menuBridge, adapterPosition) -> {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            // -1: menu on the right side of the item
            if (direction == -1) {
                if (menuPosition == 0) {
                    viewModel.doLogoutEvent.setValue(viewModel.getCameraList().get(adapterPosition));
                } else if (menuPosition == 1) {
                    viewModel.doRemoveEvent.setValue(viewModel.getCameraList().get(adapterPosition));
                }
            }
            Log.d("DebugTest", "setOnItemMenuClickListener " + "direction:" + direction + " menuPosition:" + menuPosition + ", adapterPosition:" + adapterPosition);
        }));

        binding.recyclerView.setAdapter(mRecyclerViewDragDropManager.createWrappedAdapter(new EasyHomesGatewayListDragAdapter(viewModel)));
        binding.recyclerView.addItemDecoration(new LinearDecoration(10));
        mRecyclerViewDragDropManager.attachRecyclerView(binding.recyclerView);

        // This button only shows the loading dialog; it starts no logout request.
        binding.logoutBtn.setOnClickListener(v -> {
            showLoadingDialog();
        });
    }

    private void initObserveListeners() {
        // Any refresh redraws the whole list with notifyDataSetChanged instead of per-item
        // updates.
        viewModel.refreshCameraListEvent.observe(this, v -> {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
            viewModel.getCameraList().size();
        });

        // Admin, setting or operation authority opens the main page after a 350 ms delay; a user
        // with none of these goes straight to the hotkey page.
        viewModel.getGetUserAuthoritySuccessEvent().observe(this, hasAdminAuthority -> {
            dismissLoadingDialog();
            if (AuthorityUtils.hasAdminAuthority(hasAdminAuthority) ||
                    AuthorityUtils.hasSettingAuthority(hasAdminAuthority) ||
                    AuthorityUtils.hasOperationAuthority(hasAdminAuthority)) {
                new Handler().postDelayed(() -> {
                    gotoNewHomeMainPage();
                }, 350);
            } else {
                gotoHotkeyMainPage();
            }
        });

        viewModel.getHotkeyDataSuccessEvent.observe(this, v -> {
            dismissLoadingDialog();
            gotoHotkeyMainPage();
        });

        viewModel.doLogoutEvent.observe(this, camera -> doLogoutEvent(camera));
        viewModel.doRemoveEvent.observe(this, camera -> doRemoveEvent(camera));
        viewModel.doClickHomeEvent.observe(this, camera -> doClickHomeEvent(camera));
        // When a local search is still running, a single 200 ms delay is added through
        // CHECK_LOCAL_CAM; this is a fixed wait, not a wait for the search to finish.
        viewModel.getSuccessEvent.observe(this, v -> {
                if (isCheckLocalSearch) {
                    startLocalSearchTimer();
                } else {
                    onLoginSuccess();
                }
        });
        viewModel.getTimeOutEvent.observe(this, v -> {
            dismissLoadingDialog();
            showGatewayOfflineDialog();
        });

        // A failure that carries a code is shown as a FailCodeConverter message; any other failure
        // is passed to selete_show_dialog_type by its reason number.
        viewModel.getFailEvent.observe(this, e -> {
            dismissLoadingDialog();
            if (e.hasFailCode) {
                String title = getResources().getText(R.string.warning).toString();
                String message = FailCodeConverter.toString(getResources(), e.failReason);
                new AlertCustomDialog(this)
                        .setTitle(title)
                        .setMessage(message)

                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Codes 12 through 17 reopen the credentials dialog for the selected
                            // gateway after OK, so the user can enter another account.
                            if (e.failReason > 11 && e.failReason < 18) {
                                showAuthenticationDialog(viewModel.getSelectCameraInfo().getCameraInfo());
                            }
                        })
                        .setCancelButtonGone()
                        .create().show();

            } else {
                selete_show_dialog_type(e.failReason);
            }
        });

        viewModel.setChangeAdminFinish.observe(this, v -> {
            mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);

        });
        viewModel.setChangeAdminFail.observe(this, code -> {
            dismissLoadingDialog();

            // Code 5 shows get_settings_failed; code 4 and every other value show
            // settings_updated_failed.
            int failMessageId = code == 4 ? R.string.settings_updated_failed :
                                code == 5 ? R.string.get_settings_failed : R.string.settings_updated_failed;
            String failMessage = getResources().getString(failMessageId);

            new AlertCustomDialog(this)
                    .setMessage(failMessage)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                    })
                    .setCancelButtonGone()
                    .create().show();
        });

        viewModel.addGatewayEvent.observe(this, v -> {
            Intent intent = new Intent(this, AddGatewayActivity.class);
            // Request code 99; onActivityResult refreshes the list when the result code is 99.
            startActivityForResult(intent, 99);
        });
        viewModel.gotoInformationEvent.observe(this, v -> {
            Intent intent = new Intent(this, Information.class);
            startActivity(intent);
        });

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is tested before the request code, so any activity that returns 99
        // triggers a refresh; request 17 (main or hotkey page) refreshes whatever the result was.
        if (resultCode == 99) {
            viewModel.refreshCameraListEvent.call();
        } else if (requestCode == 17) {
            viewModel.refreshCameraListEvent.call();
        } else if (requestCode == REQUEST_LOGOUT) {
            dismissAllLoadingDialog();
        }
    }

    /**
     * A null saved account counts as already logged out and only shows a toast; otherwise, once
     * the user confirms, delectControllorManagement is called for the gateway and the list is
     * refreshed.
     */
    private void doLogoutEvent(final CameraInfo camera) {
        String message = getResources().getString(R.string.do_you_wanna_logout_this_home) + ": " +
                camera.getName() + " ?";
        if (camera.getSave_account() == null) {
            ToastUtil.getInstance().showToast(this, getResources().getString(R.string.this_gateway_is_logged_out));
        } else {
            new AlertCustomDialog(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        viewModel.delectControllorManagement(camera.getCamId());
                        viewModel.refreshCameraListEvent.call();
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                    })
                    .setCancelable(false)
                    .create().show();
        }
    }

    /**
     * Nothing is deleted until the user confirms; the work is done in deleteHome and the list is
     * refreshed afterwards.
     */
    private void doRemoveEvent(CameraInfo camera) {
        new AlertCustomDialog(this)
                .setMessage(R.string.do_you_wanna_delete_this_home)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    deleteHome(viewModel, camera.getCamId());
                    viewModel.refreshCameraListEvent.call();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                })
                .setCancelable(false)
                .create().show();
    }

    private void doClickHomeEvent(CameraInfo camera) {
        // With no connectivity (status 0) the tap is ignored without any message.
        if (NetworkUtil.getConnectivityStatus(this) == 0) {
            return;
        }
        // The selection must be set first, because onLoginSuccess, isDefaultAdmin, isOnLanByCamId
        // and the fail handlers all read getSelectCameraInfo.
        viewModel.selectCameraInfo(camera);
        checkAdministratorAndStartGetCameraInfoTask(camera);
    }

    /**
     * The camera data is looked up by camId before deleteCameraInfo runs; execute() starts the
     * unregister task on the default serial executor, so this method does not wait for it.
     */
    public void deleteHome(NewHomeListPageViewModel viewModel, String camId) {
        new UnregisterPushSettingTask().execute(viewModel.getCameraDataByCamId(camId));
        writeSettingsToFile();
        viewModel.deleteCameraInfo(camId);
    }

    private void checkAdministratorAndStartGetCameraInfoTask(CameraInfo eachCam) {
        // Both a null and an empty saved account lead to the credentials dialog; otherwise the
        // saved credentials are used and the device-info request starts behind a loading dialog.
        if (eachCam.getSave_account() == null || eachCam.getSave_account().equals("")) {
            showAuthenticationDialog(eachCam);
        } else {
            showLoadingDialog();
            viewModel.getGatewayDeviceInfo();
        }
    }

    private void showAuthenticationDialog(final CameraInfo cameraInfo) {

        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the user can type into the account fields right away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        new AccountDialog(this, new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String account, String passwd) {
                // An empty account shows an error whose OK reopens this dialog, so the loop goes
                // on until a non-empty account is given or the user cancels.
                if (account != null && !account.equals("")) {
                    // New credentials are stored in the selection only when save_admin is 1; in
                    // any other case the request goes out with the credentials already held.
                    if (1 == (cameraInfo.getSave_admin())) {
                        viewModel.updateSelectCameraInfo(cameraInfo.getCamId(), AESUtils.encryptDecryptString(account), AESUtils.encryptDecryptString(passwd));
                    }
                    showLoadingDialog();

                    viewModel.getGatewayDeviceInfo();
                } else {
                    new MsgDialog(GatewayListActivity.this, R.string.error, R.string.authnotnull, false, R.string.ok, (dialog, which) -> showAuthenticationDialog(cameraInfo)).Show();
                }
            }

            @Override
            public void onNegativeButton() {
                dismissAllLoadingDialog();

                try {
                    String camId = viewModel.getSelectCameraInfo().getCameraInfo().getCamId();
                    if (camId != null) {
                        viewModel.delectControllorManagement(camId);
                        viewModel.deselectCameraInfo();
                    }
                } catch (IndexOutOfBoundsException e) {
                    Log.e(_TAG, "showAuthenticationDialog - onNegativeButton error:", e);
                    e.printStackTrace();
                }
            }
        }).createDialog().show();
    }

    /**
     * A msgResId of -1 selects the default admin_forced_to_change_password text; any other value
     * is used as a string resource id.
     */
    private void showChangeAdminDialog(int msgResId) {
        new AccountDialog(this, "", msgResId == -1 ? getResources().getString(R.string.admin_forced_to_change_password) : getResources().getString(msgResId), new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String account, String passwd) {
                // A non-empty account always proceeds, whatever the password. An empty account is
                // rejected unless it equals the encrypted "admin" and the password is non-empty,
                // and the error dialog reopens this dialog with the same msgResId.
                if (account.equals("") && (!account.equals(AESUtils.encryptDecryptString("admin")) || passwd.equals(""))) {
                    new MessageDialog(GatewayListActivity.this, getResources().getString(R.string.error), getResources().getString(R.string.authnotnull)).setCallback((dialog) -> {
                        showChangeAdminDialog(msgResId);
                    }).show();
                } else {
                    showLoadingDialog();
                    // The result returns through setChangeAdminFinish, which sends GOTO_MAIN_PAGE,
                    // or through setChangeAdminFail, which shows a message.
                    viewModel.setOtherSettingsAdminlogTask(viewModel.getSelectCameraInfo().getCameraInfo()
                                                                   .getCamId(), AESUtils.encryptDecryptString(account), AESUtils.encryptDecryptString(passwd));
                }
            }

            @Override
            public void onNegativeButton() {
                dismissAllLoadingDialog();
                String camId = viewModel.getSelectCameraInfo().getCameraInfo().getCamId();
                if (camId != null) {
                    viewModel.delectControllorManagement(camId);
                    viewModel.deselectCameraInfo();
                }

            }
        }).createDialog().show();
    }

    /**
     * Three cases: a LAN gateway still on the default admin must change its password now; a remote
     * gateway on the default admin gets a notice and then the main page; every other login goes
     * straight to the main page.
     */
    private void onLoginSuccess() {
        boolean isOnLanCam = isOnLanByCamId();
        Log.e(_TAG, isOnLanCam ? "我是Lan端Cam" : "我不是Lan端Cam");
        if (isOnLanCam && isDefaultAdmin()) {
            dismissAllLoadingDialog();
            showChangeAdminDialog(-1);
        } else if (!isOnLanCam && isDefaultAdmin()) {
            dismissAllLoadingDialog();
            new AlertCustomDialog(this)
                    .setMessage(R.string.admin_notified_to_change_password)
                    .setPositiveButton(R.string.ok, (dialog, which) -> mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE))
                    .setCancelButtonGone()
                    .create().show();
        } else {
            mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
        }
    }

    private void startLocalSearchTimer() {
            mainHandler.sendEmptyMessageDelayed(CHECK_LOCAL_CAM, 200);
    }

    /**
     * Default admin means the saved account equals AESUtils.encryptDecryptString("admin") and the
     * saved password is empty; with no selection the result is false.
     */
    private boolean isDefaultAdmin() {
        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();
        if (selectCameraInfo == null) {
            return false;
        }

        String save_acct = selectCameraInfo.getCameraInfo().getSave_account();
        String save_passwd = selectCameraInfo.getCameraInfo().getSave_password();
        return save_acct.equals(AESUtils.encryptDecryptString("admin")) && save_passwd.equals("") ? true : false;
    }

    /**
     * A camId listed in wifiEasySetupCamIdList counts as LAN no matter what the search found;
     * otherwise the camId needs a non-null, non-empty entry in firstLocoalCamList. With no
     * selection the result is false.
     */
    private boolean isOnLanByCamId() {
        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();
        if (selectCameraInfo == null) {
            return false;
        }

        String camId = selectCameraInfo.getCameraInfo().getCamId();
        for (int i = 0; i < shareData.wifiEasySetupCamIdList.size(); i++) {
            Log.e(_TAG, "Wifi setup - isOnLanByCamId = " + shareData.wifiEasySetupCamIdList.get(i));
        }

        boolean isLanCam = shareData.firstLocoalCamList.get(camId) != null && !shareData.firstLocoalCamList.get(camId).equals("") ? true : false;
        boolean isEazySetup = shareData.wifiEasySetupCamIdList.contains(camId) ? true : false;
        return isEazySetup ? true : isLanCam;
    }

    private void gotoNewHomeMainPage() {
        Intent i = new Intent();
        // When the selected gateway's function bits are null by CameraUtils, an online-status
        // request for that camId is sent; navigation goes ahead without waiting for the reply.
        if (viewModel.getSelectCameraInfo() != null
            && viewModel.getSelectCameraInfo().getCameraInfo() != null
            && CameraUtils.isFunctionBitNull(viewModel.getSelectCameraInfo().getCameraInfo().getFunction_bits())){
            Log.e(_TAG, viewModel.getSelectCameraInfo().getCameraInfo().getCamId() + " is no function_bits --> Reget");
            viewModel.sendCheckSingleCamIDsOnlineStatusRequst(viewModel.getSelectCameraInfo().getCameraInfo().getCamId());
        }

        i.setClass(this, EasyHomesMainActivity.class);
        // Request code 17, so returning from the main page refreshes the gateway list in
        // onActivityResult.
        startActivityForResult(i, 17);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    private void gotoHotkeyMainPage() {
        Intent i = new Intent();
        Bundle data = new Bundle();

        // An empty Bundle is attached, so the hotkey page receives no extras from here; request
        // code 17 also refreshes the list on return.
        i.putExtras(data);
        i.setClass(this, ConfioHouseModeWithHotkey.class);
        startActivityForResult(i, 17);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public void selete_show_dialog_type(int fail_case) {
        // 0 means no failure and shows nothing; codes other than 26, 3, 23 and 5 are only logged.
        if (fail_case == 0) {
            return;
        }
        Log.i(_TAG, String.format("show error msg -> fail code = %d", fail_case));

        if (fail_case == 26) {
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

        } else if (fail_case == 3 || fail_case == 23) {
            // Codes 3 and 23 first check the network: if it is reachable, the gateway is reported
            // offline, otherwise a no-Internet message is shown. Results are posted to the main
            // looper so the dialog is always built on the UI thread.
            new NetworkManager(b -> {
                if (b) {
                    new Handler(getMainLooper()).post(() -> {
                        showGatewayOfflineDialog();
                    });
                } else {
                    new Handler(getMainLooper()).post(() -> {
                        showNotInternetDialog();
                    });
                }
            }).checkNetwork();
        } else if (fail_case == 5) {
            showGetZwaveInformationFailDialog();
        }
    }

    /**
     * All three failure dialogs (no Internet, gateway offline, Z-Wave info failed) send
     * GOTO_MAIN_PAGE on OK, so the user still reaches the main page after a failure.
     */
    private void showNotInternetDialog() {
        String message = getResources().getString(R.string.not_connected_to_internet);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
                })
                .setCancelButtonGone()
                .create().show();
    }

    private void showGatewayOfflineDialog() {
        String message = getResources().getString(R.string.gatewayoffline);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
                })
                .setCancelButtonGone()
                .create().show();
    }

    private void showGetZwaveInformationFailDialog() {
        String message = getResources().getString(R.string.get_zwave_info_failed);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
                })
                .setCancelButtonGone()
                .create().show();
    }

    @Override
    public void onNetworkAvailable() {
        new updateNic().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Both LAN lists are cleared so results from the old network cannot mark a gateway as
        // local before a new search fills them again.
        shareData.wifiEasySetupCamIdList.clear();
        shareData.firstLocoalCamList.clear();
        Log.e(_TAG, "onNetworkAvailable");
        if (CheckInternet.getInstance().isConnectWifi()) {
            if (!SplashScreen.pauseLocalSearch){
                // The retry counter is reset so the new search gets its full set of retries;
                // nothing restarts while SplashScreen.pauseLocalSearch is set.
                reTryCount = 0;
                new LocalSearchinfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Log.e(_TAG, "networkAvailable - LocalSearchinfoTask GOGOGO");
            }
        }

        super.onNetworkAvailable();
    }

    // Asks the local service on port 6037 for the cameras found on the LAN.
    private class LocalSearchinfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... arg0) {
            // Written on the background thread; onPostExecute clears it on the main thread when
            // the task ends.
            isCheckLocalSearch = true;
            Log.i(_TAG, "doInBackground: start LocalSearchinfoTask");
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // receive() waits up to 20 s; on timeout it throws SocketTimeoutException, an
                // InterruptedIOException, which the catch below logs.
                sock.setSoTimeout(20000);

                // A fixed 10-byte request sent to the local service; its bytes must stay exactly
                // as they are.
                byte[] bytes = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 0x06, (byte) 0x01, (byte) 0x0F, (byte) 0x01, (byte) 0x01, (byte) 0x08, (byte) 0xFE};
                try {
                    InetAddress ia = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dp = new DatagramPacket(bytes, bytes.length, ia, 6037);
                    sock.send(dp);

                    // A reply longer than 3000 bytes is cut off at the buffer size; the whole
                    // buffer, not just the received length, is passed to LocalData.Parse.
                    byte[] data = new byte[3000];
                    dp = new DatagramPacket(data, data.length);
                    sock.receive(dp);
                    sock.close();
                    sock = null;
                    LocalData ld = new LocalData();
                    ld.Parse(data);

                    for (int i = 0; i < ld.l.size(); i++) {
                        // Each parsed camID is stored as both key and value; isOnLanByCamId only
                        // checks that the entry exists and is non-empty.
                        shareData.firstLocoalCamList.put(ld.l.get(i).camID, ld.l.get(i).camID);
                        Log.e(_TAG, "Lan Cam : " + ld.l.get(i).camID);
                    }

                    // A non-null result means a reply arrived, even if it listed no cameras;
                    // onPostExecute tells that case apart by the list size.
                    return data;
                } catch (UnknownHostException e) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
                } catch (InterruptedIOException e) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException e) {
                    Log.e(_TAG, "IOException, ie = " + e.toString());
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } finally {
                // The success path has already closed the socket and set it to null, so only paths
                // that failed close it here.
                if (sock != null) {
                    sock.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            isCheckLocalSearch = false;
            if (result == null) {
                if (reTryCount++ < 5 && !SplashScreen.pauseLocalSearch) {
                    new LocalSearchinfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Log.i(_TAG, "onPostExecute: LocalSearch fail, retry again reTryCount:" + reTryCount);
                }
                else {
                    reTryCount = 0;
                    Log.i(_TAG, "onPostExecute: LocalSearch fail, retry not again...");
                }
            }
            else {
                // A reply with no cameras is retried like a failure and uses the same counter, so
                // mixed empty and failed results together still stop after five retries.
                if (shareData.firstLocoalCamList.size() == 0 && reTryCount++ < 5 && !SplashScreen.pauseLocalSearch) {
                    new LocalSearchinfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Log.i(_TAG, "onPostExecute: LocalSearch success, but list size is 0 so retry again reTryCount:" + reTryCount);
                }
                else {
                    reTryCount = 0;
                }
                Log.i(_TAG, "onPostExecute: LocalSearch success");
            }
        }
    }

    /**
     * Shared by the chain of search tasks, each of which starts the next one; reset by
     * onNetworkAvailable and when a chain ends.
     */
    private int reTryCount = 0;

    // Sends the update-NIC request to the local service on port 6037.
    private class updateNic extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... arg0) {

            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();

                byte[] bytes = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 0x06, (byte) 0x01, (byte) 0x25, (byte) 0x01, (byte) 0x01, (byte) 0x08, (byte) 0xFE};
                try {
                    InetAddress ia = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dp = new DatagramPacket(bytes, bytes.length, ia, 6037);
                    sock.send(dp);

                    // Closed and set to null right after sending, so the finally block does not
                    // close it a second time.
                    sock.close();
                    sock = null;
                    Log.i(_TAG, "Update NIC request sent!");
                    return null;

                } catch (UnknownHostException e) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
                } catch (IOException e) {
                    Log.e(_TAG, "IOException, ie = " + e.toString());
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return null;
        }
    }
}
