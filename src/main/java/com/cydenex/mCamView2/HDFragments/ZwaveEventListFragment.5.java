package com.cydenex.mCamView2.HDFragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.utility.ConfigurationSeries.ConfigurationSettingListPage;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.WakeupIntervalDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MULTICHANNEL_TYPE;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveFirmwareDownloader;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveTask.GetZwaveConfigurationTask;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import java.util.ArrayList;

/**
 * Detail page for the Z-Wave node picked by inputNodeId. It re-reads the node from Realm whenever
 * an update event for that node arrives, and keeps listAdapter.count (and confioListAdapter.count
 * for Confio 4R or multichannel devices) in step with the lists it shows.
 */
public class ZwaveEventListFragment extends SVFragment
        implements ZwaveDeviceUpdateListener.UpdateListener, AbsListView.OnScrollListener {

    CameraData cd;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    private ConfioListAdapter confioListAdapter;
    View functionView;
    ListView list;

    EditText node_name;
    public int inputNodeId;

    public ZwaveAllInfoData z_Data;
    private ZwaveFirmwareDownloader zwaveFirmwareDownloader;
    ListAdapter listAdapter = new ListAdapter();

    Handler resend_cmd_handler;

    private ZwaveDeviceUpdateListener listener;
    boolean thread_done;

    private Handler updateDevicehandler;
    Handler handler;

    ClearableEditText device_name_text;

    private ZwaveEventListViewModel viewModel;

    private boolean isGoToBackGround;

    CmdClassInfo manufacturerCmdClass;

    private boolean isConfio4R;
    private MULTICHANNEL_TYPE multichannelType;
    private ArrayList<DeviceDetailIFace> multichannelList;

    /**
     * Nodes without a wakeup function leave the row untouched. The row is only made visible for
     * users who may modify a gateway that supports user management. The click listener is attached
     * either way.
     */
    private void checkWakeupIntervalEnable(ZwaveAllInfoData _z_Data, int intervalTime) {
        if (!_z_Data.hasWakeupFunc) {
            return;
        }
        currentWakeInterval = intervalTime;

        LinearLayout wakeupLayout = functionView.findViewById(R.id.wakeup_layout);
        if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            wakeupLayout.setVisibility(View.VISIBLE);
        }

        TextView wakupText = functionView.findViewById(R.id.wakeupTimeText);
        updateWakeupTimeDisplay(intervalTime);

        wakeupLayout.setOnClickListener(view -> {
            WakeupIntervalDialog wakeupIntervalDialog = new WakeupIntervalDialog(getActivity(), _z_Data, currentWakeInterval);
            // Saves the new interval to the gateway and updates the label. currentWakeInterval
            // changes first so the next dialog starts from this value.
            wakeupIntervalDialog.setCallback(val -> {
                currentWakeInterval = val;
                viewModel.setWakeupInterval(cd,_z_Data.node_id,val);
                updateWakeupTimeDisplay(currentWakeInterval);
            });

            wakeupIntervalDialog.create();
            wakeupIntervalDialog.show();
        });
    }

    private void onWakeupWarningConfirm(CheckBox cb, WakeupIntervalDialog wakeupIntervalDialogForTest, DialogInterface dialog, int which) {
        boolean checked = cb.isChecked();

        // The "don't show again" choice is saved only when ticked. The dialog opens in both cases.
        if (checked) {
            AppUtils.saveNotShowWakeupWarning(getActivity());
        }

        wakeupIntervalDialogForTest.show();
    }

    /**
     * Last wakeup interval in seconds. The dialog opens with it, so a value chosen earlier on this
     * page is shown the next time it opens.
     */
    private int currentWakeInterval;

    private void updateWakeupTimeDisplay(int intervalTime) {
        TextView wakeupTimeText = functionView.findViewById(R.id.wakeupTimeText);
        wakeupTimeText.setText(formatSec(intervalTime));
    }

    /**
     * Shows hours and minutes as "HH:MM" and drops leftover seconds. For example 3725 gives
     * "01:02", 59 gives "00:00", and 360000 gives "100:00" because %02d only sets a minimum width.
     */
    private String formatSec(int _second) {
        int min = 0;
        int hr = 0;

        if (_second >= 3600) {
            hr = _second / 3600;
            min = (_second % 3600) / 60;
        } else {
            min = _second / 60;
        }

        return String.format("%02d:%02d", hr, min);
    }

    private void checkUserAuthority() {
        // Rows are hidden only on gateways with user management. Other gateways keep every
        // control.
        if (CameraUtils.isSupportUserManagement(cd)) {
            if (!AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
                functionView.findViewById(R.id.rename_multi_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
                functionView.findViewById(R.id.airc_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.change_room_layout).setVisibility(View.GONE);
                device_name_text.setEnabled(false);
            }
        }
    }

    private void getZdata() {
        showLoadingDialog();
        viewModel.getDeviceInfoById(cd, inputNodeId);
    }

    /**
     * model must not be null, because it is compared with equals below.
     */
    private void getZdataforAbusConfiguration(final ArrayList<ConfigurationData> configurationDataArray, final String model) {
        showLoadingDialog();
        viewModel.getDeviceInfoByIdforAbusConfiguration(cd, inputNodeId);
        viewModel.getRegetDeviceforAbusConfigFinishEvent().observe(this, value -> {
            // The node is reloaded from Realm before the counts are set. Counts must match the new
            // lists before refreshList runs.
            manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);
            updateDeviceSignalStrength();
            z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
            cmd_Status_list = z_Data.cmd_Status_list;
            listAdapter.count = cmd_Status_list.size();
            if (isConfio4R || multichannelType != MULTICHANNEL_TYPE.NONE) {
                multichannelList = viewModel.getSplitListForDevice();
                confioListAdapter.count = multichannelList.size();
            }

            device_name_text.setText(z_Data.node_name);
            refreshList();
            checkIsAddFromAnotherGateway();
            new Handler(Looper.getMainLooper()).postDelayed(()-> {
                // Only the "SHBW10000" model reads the settings in ABUS form.
                boolean isABUSConfiguration = model.equals("SHBW10000") ? true : false;
                // Each failure callback closes the loading dialog and shows a warning, so the
                // spinner never stays open.
                new GetZwaveConfigurationTask(cd, z_Data.node_id, viewModel.getDeviceInfo(cd.camId, z_Data.node_id), configurationDataArray, isABUSConfiguration, new GetZwaveConfigurationTask.Callback() {

                    @Override
                    public void onSocketFail() {
                        dismissLoadingDialog();
                        String title = getResources().getText(R.string.warning).toString();
                        new AlertCustomDialog(getActivity())
                                .setTitle(title)
                                .setMessage(R.string.get_settings_failed)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    }

                    @Override
                    public void onParseFail(CameraFailReasonParseData failReasonData) {
                        dismissLoadingDialog();
                        String title = getResources().getText(R.string.warning).toString();
                        String message = FailCodeConverter.toString(getResources(), failReasonData.failReason);
                        new AlertCustomDialog(getActivity())
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    }

                    @Override
                    public void onDataFail() {
                        dismissLoadingDialog();
                        String title = getResources().getText(R.string.warning).toString();
                        new AlertCustomDialog(getActivity())
                                .setTitle(title)
                                .setMessage(R.string.get_settings_failed)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();

                        for (ConfigurationData data : configurationDataArray) {
                            Log.e("jdoe", data.toString());
                        }

                        // hand the loaded configuration to the settings page
                        viewModel.setConfigurationDataArray(configurationDataArray);
                        startChildFragment(R.id.frameLayout, new ConfigurationSettingListPage(model));
                    }
                });
            }, 500);
        });
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState event, byte[] temp_cmd_value, ZwaveDeviceUpdateListener.DeviceType type) {
        switch (event) {
            case RECONNECT:
                // Moves to the main thread, because connectStart builds a Handler on the calling
                // thread's looper.
                new Handler(Looper.getMainLooper()).post(this::connectStart);
                break;
            case UPDATE:
                if (temp_cmd_value != null) {
                    // Payloads of 14 bytes or fewer, and null payloads, are ignored. Only longer
                    // ones are parsed.
                    if (temp_cmd_value.length <= 14) {
                        break;
                    }
                    //parse data
                    ZwaveParseDataForLiveVideo ave = new ZwaveParseDataForLiveVideo();
                    ave.Parse(temp_cmd_value);
                    // Events for other nodes on the same gateway are dropped.
                    if (ave.zd_live.node_id == inputNodeId) {
                        // Waits 100 ms, then re-reads the node from Realm instead of using the
                        // parsed packet. The count is set before refreshList.
                        updateDevicehandler.postDelayed(() -> {
                            z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
                            listAdapter.count = z_Data.cmd_Status_list.size();
                            if (isConfio4R || multichannelType != MULTICHANNEL_TYPE.NONE) {
                                multichannelList = viewModel.getSplitListForDevice();
                                confioListAdapter.count = multichannelList.size();
                            }
                            refreshList();
                        }, 100);
                    }
                }
                break;

            // Refreshes without checking a payload or node id.
            case FORCE_UPDATE_DEVICE:
                updateDevicehandler.postDelayed(() -> {
                    z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
                    listAdapter.count = z_Data.cmd_Status_list.size();
                    if (isConfio4R || multichannelType != MULTICHANNEL_TYPE.NONE) {
                        multichannelList = viewModel.getSplitListForDevice();
                        confioListAdapter.count = multichannelList.size();
                    }
                    refreshList();
                }, 100);
                break;
            default:
                break;
        }

    }

    private void connectStart() {
        // A missing password falls back to the one held by NewHomeMainPage and is written back for
        // this camId.
        if (cd.password == null) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }

        handler = new Handler();
        // The connection task starts 1 s later, on the thread that called connectStart.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CamreaConnecttionTask cid_c_task = new CamreaConnecttionTask();
                cid_c_task.setAuthority(viewModel.getCurrentAuthority());
                cid_c_task.execute(cd);
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        NewHomeListPage.skip_check_network = true;
        connectStart();

        // isGoToBackGround is set in onStop, so any resume after a stop closes this page.
        // connectStart still runs first.
        if (isGoToBackGround) {
            finish();
        } else {

            // The listener is registered before auto-update starts 1 s later, so the first updates
            // reach this page.
            listener.registerUpdateState(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.startAutoUpdate();
                }
            }, 1000);

        }
        super.onResume();
        Log.d("mCamView-ZwaveEventList", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregistered on every stop. It is registered again only on a resume that does not finish
        // the page.
        listener.unRegisterUpdateState(this);
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // Pending resends are cleared and the page is closed here only when the screen is off.
        if (!pm.isInteractive()) {
            thread_done = true;
            Button_parse.interrupted();
            if (resend_cmd_handler != null) {
                resend_cmd_handler.removeCallbacksAndMessages(null);
            }
            finish();
        }
        // A running firmware download is cancelled on every stop, even with the screen on.
        if (zwaveFirmwareDownloader != null) {
            zwaveFirmwareDownloader.cancal();
        }
        isGoToBackGround = true;
        super.onStop();
    }

}
