/*
 * Shows the user's saved gateways, called homes, in a horizontal list that moves only through the
 * next and previous buttons, and lets the user add, log out of, delete or open the home in view.
 * On creation it loads a serialized settings map from shared preferences into the shared
 * ZwaveShareData singleton, builds the list from the view model, and wires click handlers and
 * view-model event observers. Opening a home goes through credentials and a gateway info request
 * in the view model. Success events lead through onLoginSuccess and mainHandler to the main or
 * hotkey page, both started for request code 17 so the list can scroll back on return. Fail events
 * turn numeric fail codes into alert dialogs, and deleting a home updates the shared lists and
 * writes the settings map back.
 */
package com.cydenex.mCamView2;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.databinding.ActivityIngelecCameraListBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraTask.UnregisterPushSettingTask;
import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LoadingDialog;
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

/**
 * Overrides the onNetworkAvailable hook of SVBaseActivity further down.
 */
public class IngelecCameraListActivity extends SVBaseActivity {

    ActivityIngelecCameraListBinding binding;
    NewHomeListPageViewModel viewModel;
    LinearLayoutManager manager;
    /**
     * Process-wide singleton that holds camera lists and settings maps, so any change made here is
     * also seen by other screens that use it.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    String _TAG = IngelecCameraListActivity.class.getSimpleName();
    /**
     * Picks the path taken on getSuccessEvent: true defers onLoginSuccess by 200 ms through
     * startLocalSearchTimer, false calls it at once.
     */
    private boolean isCheckLocalSearch = false;

    @Override
    protected void onResume() {
        // Redraws every row when the screen comes back to the foreground, so changes made by the
        // screens started for result show up.
        if(binding.recyclerView.getAdapter() != null) binding.recyclerView.getAdapter().notifyDataSetChanged();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout and gives typed access to its views through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ingelec_camera_list);
        // up zwave push setting.
        SharedPreferences pref = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
        // The default value is a serialized empty HashMap, so a first run with nothing stored
        // deserializes to an empty map. An IOException is swallowed and leaves nodeID_map
        // unchanged.
        try {
            shareData.nodeID_map = (Map) ObjectSerializer.deserialize(pref.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<String, Map<String, Object>>())));
        }
        catch (IOException e) {
        }
        // Makes sure the lookups and puts below never run on a null map.
        if (shareData.nodeID_map == null) {
            shareData.nodeID_map =  new HashMap<>();
        }
        // The image-path map is stored as one entry inside nodeID_map under home_info_image_key,
        // so writeSettingsToFile saves it along with the rest of the settings.
        shareData.home_info_image_path_map = shareData.nodeID_map.get(home_info_image_key);
        if (shareData.home_info_image_path_map == null) {
            shareData.home_info_image_path_map = new HashMap<>();
            shareData.nodeID_map.put(home_info_image_key, shareData.home_info_image_path_map);
            // Saves at once, so the newly added sub-map is already in storage on the next launch.
            writeSettingsToFile();
        }
        //-------------------------

        viewModel = new ViewModelProvider(this).get(NewHomeListPageViewModel.class);
        // Loading dialog shown while gateway requests run. It is set to a dismiss time of 60 *
        // 1000 = 60000 ms.
        camListDialog = new LoadingDialog(this, Gravity.CENTER);
        camListDialog.setDismissTime(60 * 1000);
        manager = new LinearLayoutManager(this);
        // Horizontal orientation. Because of the touch listener below, the list moves only through
        // the buttons and programmatic scrolls.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recyclerView.setLayoutManager(manager);

        IngelecCameraListAdapter adapter = new IngelecCameraListAdapter(viewModel);
        binding.recyclerView.setAdapter(adapter);
        // Returning true consumes every touch on the list, so the user cannot drag it by hand.
        binding.recyclerView.setOnTouchListener((v, event) -> true);


        viewModel.getUnSortCameraList();
        // Starts periodic status polling in the view model. ViewModelProvider keeps the view model
        // alive across configuration changes.
        viewModel.startAutoRefreshCameraStatus();

        // With no homes, hides the list and its controls and shows only the first-add button. The
        // refreshCameraListEvent observer repeats this check and brings the views back once
        // entries exist.
        if(viewModel.getUnSortCameraList().size() == 0){
            binding.recyclerViewLayout.setVisibility(View.INVISIBLE);
            binding.addCameraBtn.setVisibility(View.INVISIBLE);
            binding.functionLayout.setVisibility(View.INVISIBLE);
            binding.gatewayNameText.setVisibility(View.INVISIBLE);
            binding.camlistFirstAdd.setVisibility(View.VISIBLE);
        }

        // Empties these shared lists before any add-camera flow starts from this screen.
        shareData.wifiEasySetupCamIdList.clear();
        shareData.firstLocoalCamList.clear();

        initClickListeners();
        initObserveListeners();
        // Deserializes the same preference into nodeID_map once more, replacing the map set up
        // above.
        initSharedPreferences();
    }

    /**
     * Each observer uses this activity as lifecycle owner, so callbacks arrive only while it is
     * started and are removed when it is destroyed.
     */
    private void initObserveListeners(){

        // Called after adds, deletes, logouts and returns from child screens. It redraws the list
        // and switches between the empty layout and the normal layout.
        viewModel.refreshCameraListEvent.observe(this, v -> {
            if(binding.recyclerView.getAdapter() != null) binding.recyclerView.getAdapter().notifyDataSetChanged();
                    if(viewModel.getUnSortCameraList().size() == 0){
                        binding.recyclerViewLayout.setVisibility(View.INVISIBLE);
                        binding.addCameraBtn.setVisibility(View.INVISIBLE);
                        binding.functionLayout.setVisibility(View.INVISIBLE);
                        binding.gatewayNameText.setVisibility(View.INVISIBLE);
                        binding.camlistFirstAdd.setVisibility(View.VISIBLE);
                    }else{
                        binding.recyclerViewLayout.setVisibility(View.VISIBLE);
                        binding.addCameraBtn.setVisibility(View.VISIBLE);
                        binding.functionLayout.setVisibility(View.VISIBLE);
                        binding.gatewayNameText.setVisibility(View.VISIBLE);
                        binding.camlistFirstAdd.setVisibility(View.GONE);
                    }
        });

        // Admin, setting or operation authority opens the full main page after a 350 ms delay. Any
        // other authority opens only the hotkey page.
        viewModel.getGetUserAuthoritySuccessEvent().observe(this, authority -> {
            camListDialog.dismiss();
            if(AuthorityUtils.hasAdminAuthority(authority) || AuthorityUtils.hasSettingAuthority(authority) || AuthorityUtils.hasOperationAuthority(authority)){
                new Handler().postDelayed(this::gotoNewHomeMainPage,350);
            }else{
                gotoHotkeyMainPage();
            }
        });

        viewModel.getHotkeyDataSuccessEvent.observe(this, v -> {
            camListDialog.dismiss();
            gotoHotkeyMainPage();
        });


        // Success of the gateway info request started by
        // checkAdministratorAndStartGetCameraInfoTask or the credentials dialog.
        viewModel.getSuccessEvent.observe(this, v -> {
            if(isCheckLocalSearch){
                startLocalSearchTimer();
            }else{
                onLoginSuccess();
            }
        });

        // A timeout is reported to the user as the gateway being offline.
        viewModel.getTimeOutEvent.observe(this, v -> {
            camListDialog.dismiss();
            showGatewayOfflineDialog();
        });

        viewModel.getFailEvent.observe(this, getCameraFailReasonParseData -> {
            camListDialog.dismiss();
            // Codes flagged hasFailCode are turned into text by FailCodeConverter. For codes above
            // 11 and below 18, OK reopens the credentials dialog: failReason 15 re-prompts, while
            // 18 only closes. Codes without the flag go to selete_show_dialog_type.
            if(getCameraFailReasonParseData.hasFailCode){
                String dialogTitle = getResources().getText(R.string.warning).toString();
                String dialogMessage = FailCodeConverter.toString(getResources(),getCameraFailReasonParseData.failReason);
                AlertCustomDialog dialog = new AlertCustomDialog(this)
                        .setTitle(dialogTitle)
                        .setMessage(dialogMessage)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            if(getCameraFailReasonParseData.failReason > 11 && getCameraFailReasonParseData.failReason < 18)
                                showAuthenticationDialog(viewModel.getSelectCameraInfo().getCameraInfo());
                        })
                        .setCancelButtonGone();
                dialog.create().show();
            }else{
                selete_show_dialog_type(getCameraFailReasonParseData.failReason);
            }
        });

        // A finished admin change posts message 0, which closes the loader and opens the main
        // page.
        viewModel.setChangeAdminFinish.observe(this, aVoid -> mainHandler.sendEmptyMessage(0));

        viewModel.setChangeAdminFail.observe(this, errorCode -> {
            camListDialog.dismiss();
            int strId;
            // Code 5 shows get_settings_failed; code 4 and every other code show
            // settings_updated_failed.
            if (errorCode == 4) {
                strId = R.string.settings_updated_failed;
            } else if (errorCode == 5) {
                strId = R.string.get_settings_failed;
            } else {
                strId = R.string.settings_updated_failed;
            }

            String str = getResources().getString(strId);
            AlertCustomDialog dialog = new AlertCustomDialog(this)
                    .setMessage(str)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    })
                    .setCancelButtonGone();
            dialog.create().show();

        });

        // Taps on a home card in the adapter reach this activity through this view-model event.
        viewModel.doClickHomeEvent.observe(this, cameraInfo -> doClickHomeEvent(cameraInfo));


    }

    private void initClickListeners(){

        // Request code 16 makes onActivityResult read the CameraData extra that the add flow
        // returns.
        binding.addCameraBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bb = new Bundle();
            intent.putExtras(bb);
            intent.setClass(this, NewUseForItemlAddCameraCustomSelect.class);
            this.startActivityForResult(intent, 16);

        });

        // Opens the information screen without expecting a result.
        binding.informationBtn.setOnClickListener(v -> {
            Intent i = new Intent();
            i.setClass(this, Information.class);
            this.startActivity(i);
        });
        binding.nextCamBtn.setOnClickListener(v -> {
            doNextCam();
        });
        binding.previousCamBtn.setOnClickListener(v -> {
            doPreviousCam();
        });

        // Updates the title to the first visible item on every scroll step, so the name follows
        // the smooth scrolls started by next and previous.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int currentScrollX = binding.recyclerView.computeHorizontalScrollOffset();
                if (binding.recyclerView.getChildCount() > 0 && binding.recyclerView.getChildAt(0)!=null && binding.recyclerView.getChildAt(0).getMeasuredWidth() != 0 && (currentScrollX % binding.recyclerView.getChildAt(0).getMeasuredWidth() == 0)) {
                    if(viewModel.getUnSortCameraList().size() > 0){
                        doReflashCameraName(getCurrentCameraInfo());
                    }
                } else {
                    if(viewModel.getUnSortCameraList().size() > 0){
                        doReflashCameraName(getCurrentCameraInfo());
                    }
                }
            }
        });

        // Logout and delete both act on the home returned by getCurrentCameraInfo, which is the
        // first visible entry.
        binding.logoutBt.setOnClickListener(v -> {
            doLogoutEvent(getCurrentCameraInfo());
        });

        binding.homeTrashBt.setOnClickListener(v -> {
            doRemoveEvent(getCurrentCameraInfo());
        });

        binding.camlistFirstAdd.setOnClickListener(v -> {
            Intent i = new Intent();
            i.setClass(this, NewUseForItemlAddCameraCustomSelect.class);
            this.startActivityForResult(i, 16);

        });
    }

    /**
     * Returns the entry at the first visible adapter position, or null when that position is not
     * below the list size.
     */
    private CameraInfo getCurrentCameraInfo(){
        CameraInfo info = null;
        if (manager.findFirstVisibleItemPosition() < viewModel.getUnSortCameraList().size())
            info = viewModel.getUnSortCameraList().get(manager.findFirstVisibleItemPosition());
        return info;
    }

    /**
     * Moves forward to the next home header. An entry counts as a header when it is null or when
     * its camId equals its homeId, ignoring case. Example: with [H1, c1, c2, H2] and position 0
     * visible, the scan starts at 1, skips c1 and c2, and stops at 3. If no later header exists,
     * position ends equal to the size and nothing scrolls.
     */
    private void doNextCam(){
        if (viewModel.getUnSortCameraList().size() > 1) {

            int position = manager.findFirstVisibleItemPosition() + 1;

            // Move forward to the next home entry
            if(position <viewModel.getUnSortCameraList().size()){
                for(; position<viewModel.getUnSortCameraList().size(); position++){
                    // The null check comes first, so getCamId is never called on a null entry.
                    if(viewModel.getUnSortCameraList().get(position)==null || viewModel.getUnSortCameraList().get(position).getCamId().equalsIgnoreCase(viewModel.getUnSortCameraList().get(position).getHomeId())) break;
                }
            }

            if (position < viewModel.getUnSortCameraList().size()) {
                Log.d("EricTest","doNextCam position:" + position);
                binding.recyclerView.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Mirror of doNextCam. Example: with [H1, c1, H2] and position 2 visible, the scan starts at
     * 1, skips c1, and stops at 0. If no header is found, position falls to -1 and the scroll is
     * clamped to 0. Lists of one entry or fewer return at once.
     */
    private void doPreviousCam(){
        if (viewModel.getUnSortCameraList().size() <= 1) return;

        int position = manager.findFirstVisibleItemPosition() - 1;

        // Move back to the previous home entry
        if(position >=0 && position <viewModel.getUnSortCameraList().size()){
            for(; position>=0; position--){
                if(viewModel.getUnSortCameraList().get(position)==null || viewModel.getUnSortCameraList().get(position).getCamId().equalsIgnoreCase(viewModel.getUnSortCameraList().get(position).getHomeId())) break;
            }
        }

        Log.d("EricTest","doPreviousCam position:" + position);
        binding.recyclerView.smoothScrollToPosition(position >= 0 ? position : 0);
    }

    /**
     * A null item leaves the current title unchanged.
     */
    private void doReflashCameraName(@Nullable CameraInfo item){
        if(item!=null)
            binding.gatewayNameText.setText(item.getName());
    }

    /**
     * A home with no saved account only gets a toast saying it is already logged out. Otherwise a
     * non-cancelable dialog asks for confirmation, and Yes clears the management data for that
     * camId and refreshes the list.
     */
    private void doLogoutEvent(@NonNull CameraInfo data){
        String cameraName = data.getName();
        String message = this.getResources().getString(R.string.do_you_wanna_logout_this_home) + ": " + cameraName + " ?";
        if (data.getSave_account() == null) {
            String msg = getResources().getString(R.string.this_gateway_is_logged_out);
            ToastUtil.getInstance().showToast(this, msg);
        } else {
            new AlertCustomDialog(this).setMessage(message)
                    .setPositiveButton(R.string.yes, (dialog1, which) -> {
                        viewModel.delectControllorManagement(data.getCamId());
                        viewModel.refreshCameraListEvent.call();
                    })
                    .setNegativeButton(R.string.no, (dialog1, which) -> {
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Yes deletes through deleteHome, refreshes the list, and then sets the title to whichever
     * home is now first visible.
     */
    private void doRemoveEvent(@NonNull CameraInfo data){
        new AlertCustomDialog(this).setMessage(R.string.do_you_wanna_delete_this_home)
                .setPositiveButton(R.string.yes, (dialog12, which) -> {
                    deleteHome(viewModel,data.getCamId());
                    viewModel.refreshCameraListEvent.call();
                    if(viewModel.getUnSortCameraList().size() > 0){
                        doReflashCameraName(getCurrentCameraInfo());
                    }
                })
                .setNegativeButton(R.string.no, (dialog13, which) -> {
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Returns silently when NetworkUtil reports status 0. The home is selected before the
     * credentials check because later callbacks read it back through getSelectCameraInfo.
     */
    private void doClickHomeEvent(CameraInfo info){
        if(NetworkUtil.getConnectivityStatus(this) == 0){
            return;
        }
        viewModel.selectCameraInfo(info);
        checkAdministratorAndStartGetCameraInfoTask(info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16:
                if (resultCode == RESULT_OK) {
                    // For RESULT_OK the add flow returns a serializable CameraData extra. It is
                    // stamped with SplashScreen.registrationId before being handed to the view
                    // model.
                    CameraData cameradata = (CameraData) data.getExtras().getSerializable("CameraData");
                    if(cameradata!=null){
                        cameradata.registerId = SplashScreen.registrationId;
                        viewModel.addCameraInfo(cameradata);
                        cameradata.support_zwave = 1;
                    } else {
                        Log.e(_TAG, "onActivityResult, CameraData is NULL!");
                        Toast.makeText(this, "onActivityResult, CameraData is NULL!", Toast.LENGTH_SHORT).show();
                    }
                }
                // Refreshes the list for every result code of request 16, including cancel.
                viewModel.refreshCameraListEvent.call();

                break;

            case 17:
                // Return from the main or hotkey page. It refreshes, then scrolls back to
                // gotoCamId. The loop steps by two and compares indices 0, 2, 4 and so on.
                // gotoHotkeyMainPage does not reset gotoCamId, so after the hotkey page the last
                // value set by gotoNewHomeMainPage is used.
                viewModel.refreshCameraListEvent.call();
                if(gotoCamId != null && !gotoCamId.equals("")) {
                    for (int i = 0; i < viewModel.getUnSortCameraList().size(); i += 2) {
                        if (viewModel.getUnSortCameraList().get(i).getCamId().equalsIgnoreCase(gotoCamId)) {
                            binding.recyclerView.scrollToPosition(i);
                            break;
                        }
                    }
                }
                // Sets the title for the entry that is first visible after the scroll.
                if(viewModel.getUnSortCameraList().size() > 0){
                    doReflashCameraName(getCurrentCameraInfo());
                }
                break;
        }
    }

    /**
     * Steps run in this order: shared maps, push unregistration, save, sub-camera removal,
     * view-model entry, pending-registration list. getCameraDataByCamId runs before
     * deleteCameraInfo, so the task still receives this home's CameraData.
     */
    public void deleteHome(NewHomeListPageViewModel viewModel, String camId) {
        shareData.home_info_map.remove(camId);
        shareData.home_info_image_path_map.remove(camId); // remove image path from SharedPreferences.
        UnregisterPushSettingTask task = new UnregisterPushSettingTask();
        task.execute(viewModel.getCameraDataByCamId(camId));
        writeSettingsToFile();
        deleteCameraAndSubCamera(camId);
        viewModel.deleteCameraInfo(camId);

        // Rewrites the pending-registration preference only when that list had entries.
        if (shareData.needToRegisterCamIdList.size() > 0) {
            shareData.needToRegisterCamIdList.remove(camId);
            RegisterHouseModeClass.saveArrayListToSharedPreferences(this, shareData.needToRegisterCamIdList);
        }
    }

    /**
     * Loops over a copy, so removing from camDataArrayList inside the loop does not throw
     * ConcurrentModificationException. Every CameraData whose homeId equals camId is removed.
     */
    private void deleteCameraAndSubCamera(String camId) {
        ArrayList<CameraData> cams = new ArrayList<>(shareData.camDataArrayList);
        for (CameraData cam : cams) {
            if (cam.homeId != null && cam.homeId.equals(camId)) shareData.camDataArrayList.remove(cam);
        }
    }

    /**
     * Serializes the whole nodeID_map, image-path sub-map included, into one preference string.
     * commit writes synchronously. After an IOException it only logs, and commit applies no
     * change.
     */
    public void writeSettingsToFile() {
        SharedPreferences pref = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        try {
            edit.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(((Serializable) shareData.nodeID_map)));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        edit.commit();
    }

    /**
     * Created in onCreate, then shown and dismissed across the observers and dialogs.
     */
    private LoadingDialog camListDialog;
    /**
     * Key of the image-path map inside nodeID_map. Changing it would leave data saved under the
     * old key unread.
     */
    String home_info_image_key = "home_info_iamge_path";

    /**
     * No saved account, meaning null or empty, opens the credentials prompt. Otherwise it shows
     * the loader and requests gateway info, whose result comes back through getSuccessEvent,
     * getFailEvent or getTimeOutEvent.
     */
    private void checkAdministratorAndStartGetCameraInfoTask(CameraInfo cameraInfo) {
        if (cameraInfo.getSave_account() == null || cameraInfo.getSave_account().equals("")) {
            showAuthenticationDialog(cameraInfo);
        }
        else {
            camListDialog.show();
            viewModel.getGatewayDeviceInfo();
        }
    }

    private void showAuthenticationDialog(final CameraInfo cameraInfo) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard up so the user can type into the dialog.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        AccountDialog dialog = new AccountDialog(this, new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String name, String password) {
                // An empty name shows an error whose OK reopens this same dialog for the same
                // home.
                if (name == null || name.equals("")) {
                    new MsgDialog(IngelecCameraListActivity.this, R.string.error, R.string.authnotnull, false, R.string.ok, (dialog1, which) -> showAuthenticationDialog(cameraInfo)).Show();
                }
                else {
                    // The entered credentials are stored, encoded by
                    // AESUtils.encryptDecryptString, only when getSave_admin() returns 1.
                    if (1 == cameraInfo.getSave_admin()) {
                        viewModel.updateSelectCameraInfo(cameraInfo.getCamId(), AESUtils.encryptDecryptString(name), AESUtils.encryptDecryptString(password));
                    }
                    camListDialog.show();
                    viewModel.getGatewayDeviceInfo();
                }
            }
            @Override
            public void onNegativeButton() {
                // Cancel clears the management data for the selected home and deselects it. An
                // IndexOutOfBoundsException from the lookup is logged rather than thrown.
                try {
                    String selectedCamId = viewModel.getSelectCameraInfo().getCameraInfo().getCamId();
                    if (selectedCamId != null) {
                        viewModel.delectControllorManagement(selectedCamId);
                        viewModel.deselectCameraInfo();
                    }
                } catch (IndexOutOfBoundsException exception) {
                    Log.e(_TAG, "showAuthenticationDialog - onNegativeButton error:", exception);
                    exception.printStackTrace();
                }
            }
        });

        Dialog dialogLog = dialog.createDialog();
        dialogLog.show();
    }

    /**
     * An strId of -1 selects the default forced-password-change message; any other value is used
     * as the resource id. A retry reopens the dialog with the same strId.
     */
    private void showChangeAdminDialog(int strId) {
        AccountDialog dialog = new AccountDialog(
                this,
                "",
                strId == -1 ? getResources().getString(R.string.admin_forced_to_change_password) : getResources().getString(strId),
                new AccountDialog.Callback() {

                    @Override
                    public void onPositiveButton(String name, String password) {
                        String admin = AESUtils.encryptDecryptString("admin");
                        // Sends the new name and password, encoded, for the selected home. The
                        // outcome comes back through setChangeAdminFinish or setChangeAdminFail. A
                        // rejected entry shows an error that reopens this prompt.
                        if (!name.equals("") || (name.equals(admin) && !password.equals(""))) {
                            camListDialog.show();
                            viewModel.setOtherSettingsAdminlogTask(viewModel.getSelectCameraInfo().getCameraInfo().getCamId(), AESUtils.encryptDecryptString(name), AESUtils.encryptDecryptString(password));
                        } else {
                            new MessageDialog(IngelecCameraListActivity.this, IngelecCameraListActivity.this.getResources().getString(R.string.error), IngelecCameraListActivity.this.getResources().getString(R.string.authnotnull))
                                    .setCallback(which -> showChangeAdminDialog(strId))
                                    .show();
                        }
                    }

                    @Override
                    public void onNegativeButton() {
                        String selectedCameraId = viewModel.getSelectCameraInfo().getCameraInfo().getCamId();
                        if (selectedCameraId != null) {
                            viewModel.delectControllorManagement(selectedCameraId);
                            viewModel.deselectCameraInfo();
                        }
                    }
                });

        Dialog dialogLog = dialog.createDialog();
        dialogLog.show();
    }

    /**
     * Handler created on the UI thread. Message 0 closes the loader and opens the main page;
     * message 1 runs onLoginSuccess.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(_TAG, "handleMessage: msg.what = " + msg.what);
            switch (msg.what) {
                case 0:
                    camListDialog.dismiss();
                    gotoNewHomeMainPage();
                    break;
                case 1:
                    onLoginSuccess();
                    break;
            }
        }
    };

    /**
     * The default admin on the LAN gets the forced change dialog. The default admin off the LAN
     * gets a notice whose OK opens the main page. Anyone else goes straight to the main page.
     */
    private void onLoginSuccess() {
        boolean isOnLan = isOnLanByCamId();   //在lan端
        Log.e(_TAG, isOnLan ? "我是Lan端Cam" : "我不是Lan端Cam");

        if (isOnLan && isDefaultAdmin()) {
            camListDialog.dismiss();
            showChangeAdminDialog(-1);
        } else if (!isOnLan && isDefaultAdmin()) {
            camListDialog.dismiss();
            AlertCustomDialog dialog = new AlertCustomDialog(this)
                    .setMessage(
                            R.string.admin_notified_to_change_password)
                    .setPositiveButton(R.string.ok, (dialog1, which) ->
                            mainHandler.sendEmptyMessage(0))
                    .setCancelButtonGone();
            dialog.create().show();
        } else {
            mainHandler.sendEmptyMessage(0);
        }
    }
    /**
     * Posts message 1 after 200 ms, so onLoginSuccess runs later on the UI thread.
     */
    private void startLocalSearchTimer() {
        mainHandler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Default admin means the saved account equals the encoded "admin" and the saved password is
     * empty. With no selection it returns false.
     */
    private boolean isDefaultAdmin() {
        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();
        if (selectCameraInfo == null) {
            return false;
        }
        String save_account = selectCameraInfo.getCameraInfo().getSave_account();
        String save_password = selectCameraInfo.getCameraInfo().getSave_password();
        return save_account.equals(AESUtils.encryptDecryptString("admin")) && save_password.equals("");
    }

    /**
     * Asks the native GSSc library whether the selected camId is reachable on the LAN, and returns
     * false with no selection.
     */
    private boolean isOnLanByCamId() {
        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();
        if (selectCameraInfo == null) {
            return false;
        }
        return NativeGSSc.native_checkCameraIsInLan(selectCameraInfo.getCameraInfo().getCamId());
    }

    /**
     * Holds the camId of the home being opened, so request code 17 can scroll back to it.
     */
    private String gotoCamId = "";
    private void gotoNewHomeMainPage() {

        gotoCamId = "";
        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();
        if(selectCameraInfo!=null && selectCameraInfo.getCameraInfo()!=null)
            gotoCamId = selectCameraInfo.getCameraInfo().getCamId();

        Intent i = new Intent();
        i.setClass(this, IngelecMainActivity.class);
        this.startActivityForResult(i, 17);
        // Slide-up transition for entering the next page.
        this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

    }

    private void gotoHotkeyMainPage() {
        Intent i = new Intent();
        Bundle bb = new Bundle();
        i.putExtras(bb);
        i.setClass(this, HouseModeWithHotkey.class);
        IngelecCameraListActivity.this.startActivityForResult(i, 17);
        this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    /** Shows the dialog matching a fail code. **/
    public void selete_show_dialog_type(int fail_code) {

        // Code 0 means no error and shows nothing. Codes not handled below are only logged.
        if (fail_code == 0) {
            return;
        } else {
            Log.i(_TAG, String.format("show error msg -> fail code = %d", fail_code));

            // Code 26 reports a username error, and OK reopens the credentials dialog for the
            // selected home.
            if (fail_code == 26) {
                String dialogTitle = getResources().getString(R.string.error);
                String dialogMessage = getResources().getString(R.string.usernameerror);
                AlertCustomDialog dialog = new AlertCustomDialog(this)
                        .setTitle(dialogTitle)
                        .setMessage(dialogMessage)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            showAuthenticationDialog(viewModel.getSelectCameraInfo().getCameraInfo());
                        })

                        .setCancelButtonGone();
                dialog.create().show();
            } else if (3 == fail_code) {
                showGatewayOfflineDialog();
            } else if (5 == fail_code) {
                showGetZwaveInformationFailDialog();
            } else if (fail_code == 23) {
                //無網路,網路錯誤
                NetworkManager mNM = new NetworkManager(networkStatus -> {
                    // If the network is up the gateway is shown as offline; otherwise a
                    // no-internet message is shown.
                    if (networkStatus) {
                        new Handler(getMainLooper()).post(()->showGatewayOfflineDialog());
                    } else {
                        new Handler(getMainLooper()).post(()->showNotInternetDialog());
                    }
                });
                mNM.checkNetwork();
            }
        }
    }

    /**
     * Information-only dialog whose OK just closes it.
     */
    private void showNotInternetDialog() {
        String str = getResources().getString(R.string.not_connected_to_internet);
        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setMessage(str)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                })
                .setCancelButtonGone();
        dialog.create().show();
    }
    /**
     * Shared by the timeout observer and fail codes 3 and 23.
     */
    private void showGatewayOfflineDialog() {
        String str = getResources().getString(R.string.gatewayoffline);
        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setMessage(str)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                })
                .setCancelButtonGone();
        dialog.create().show();
    }

    /**
     * Shown for fail code 5.
     */
    private void showGetZwaveInformationFailDialog() {
        String str = getResources().getString(R.string.get_zwave_info_failed);
        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setMessage(str)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                })
                .setCancelButtonGone();
        dialog.create().show();
    }


    /**
     * When the base activity reports the network is back, refreshes network interface information
     * on the thread pool before the base handling runs.
     */
    @Override
    public void onNetworkAvailable() {
        Log.e(_TAG, "onNetworkAvailable");
        UpdateNetworkInterfaceCard updaterTask = new UpdateNetworkInterfaceCard();
        updaterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        super.onNetworkAvailable();
    }

    /**
     * Loads nodeID_map from the same preference as onCreate and falls back to an empty map when
     * nothing is read.
     */
    private void initSharedPreferences(){
        SharedPreferences pref = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
        try {
            shareData.nodeID_map = (Map) ObjectSerializer.deserialize(pref.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<String, Map<String, Object>>())));
        }
        catch (IOException e) {
        }
        if (shareData.nodeID_map == null) {
            shareData.nodeID_map =  new HashMap<>();
        }
    }

}
