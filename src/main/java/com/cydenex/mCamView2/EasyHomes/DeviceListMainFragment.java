/*
 * Shows the Z-Wave devices of one gateway, identified by the "camId" argument, in a
 * drag-reorderable list backed by NewDevicePageViewModel, and turns each control request from that
 * list into either a dialog or a UDP command. The view model emits a DeviceSendPackage through
 * getOnCallSendPackage; the observer either opens the dialog that matches its ControlEvent or
 * fills send_zwave_type and send_cmd_data and runs zwave_binery_on_off. That task sends the
 * command to a local port and reports the reply through follow-up dialogs and
 * viewModel.setDeviceStatus. The dialogs, the task and the queued-setpoint handler share mutable
 * fields: currectDevicePackage, currentZwaveAllInfoData, cmd_data_for_muti_switch,
 * thermostat_scale and thermostatSetpointValue. Those fields must be set before the dialog is
 * built or the task is executed. Device push updates arrive only between onStart, which registers
 * with ZwaveDeviceUpdateListener, and onStop, which unregisters.
 */
package com.cydenex.mCamView2.EasyHomes;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Confio.GrayLineLinearDecoration;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.mCamView2.BrandAndModel.BrandAndModelFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.EasyHomes.DeviceUtils.DeviceItemWithHeaderListAdapter;
import com.cydenex.mCamView2.HDFragments.ZwaveEventListFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.EasyhomesDeviceListLayoutBinding;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.Dialog.ReplaceOrRemoveDeviceDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.triggertrap.seekarc.SeekArc;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives deviceUpdateStatus callbacks through ZwaveDeviceUpdateListener.UpdateListener, but only
 * while registered between onStart and onStop.
 */
public class DeviceListMainFragment extends SVFragment implements ZwaveDeviceUpdateListener.UpdateListener {
    private final static String _TAG = "DeviceListMainActivity";
    private EasyhomesDeviceListLayoutBinding binding;
    private CameraData cd;
    /**
     * Holds the last package emitted by getOnCallSendPackage. The siren and door-chime paths of
     * the temperature dialog overwrite its event and parameters, and onPostExecute passes it to
     * viewModel.setDeviceStatus when a send succeeds.
     */
    private DeviceSendPackage currectDevicePackage;
    private NewDevicePageViewModel viewModel;
    /**
     * These are keys for createDialog. Their values only need to differ from one another inside
     * its switch.
     */
    private static final int Time_Out = 1;
    private static final int SETTING_FAILED_DIALOG = 3;
    private static final int ADD_FAILED_DIALOG = 6;
    private static final int REMOVE_FAILED_DIALOG = 7;
    private static final int GETTING_FAILED_DIALOG = 8;
    private static final int ADD_NODE_MAX_ERROR = 10;
    private static final int NODE_NOT_EXIST_ERROR = 11;
    private static final int CONFILICTED_PROCESSING = 12;
    private static final int OPERATION_FAILED = 13;
    private static final int ZWAVE_DEVICE_BUZY_DIALOG = 17;
    private static final int THERMOSTAT_TEMPERATURE_DIALOG = 15;

    /**
     * The arguments must carry a "camId" string; onCreateView reads it and closes the page when it
     * is missing or unknown.
     */
    public static DeviceListMainFragment newInstance(Bundle args) {
        DeviceListMainFragment fragment = new DeviceListMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EasyhomesDeviceListLayoutBinding.inflate(inflater, container, false);

        Bundle bundle = getArguments();
        // The view model is scoped to this fragment, and initDeviceList passes the same instance
        // to the list adapter, so the list and the observers read one shared device state.
        viewModel = new ViewModelProvider(this).get(NewDevicePageViewModel.class);

        /** 首先取得 camId 基本資料並確認其合法性*/
        camId = bundle.getString("camId");
        // cd is loaded only when camId is non-null, non-empty and known to the view model.
        // Otherwise finish() is called.
        if(!(camId == null || camId.equalsIgnoreCase("") || viewModel.getSelectedCameraInfo(camId) == null)){
            cd = viewModel.getCurrentCameraDataFromRealm(camId);
        }else{
            Log.d(_TAG, "onCreate camId is isInValid:" + camId);
            finish();
        }

        /** 初始化 Device List Block*/
        initDeviceList();
        /** 確認所有Zwave 裝置數量*/
        checkZwaveDeviceSize();

        /** 設置 點擊監聽事件 初始化LiveData 監聽事件*/
        initClickListeners();
        // All observers use the view lifecycle owner, so they stop delivering once the view is
        // destroyed and are not duplicated when the view is recreated.
        initObservers();

        binding.getRoot().setClickable(true); // Consume clicks so they don't reach the views underneath.

        return binding.getRoot();
    }

    /**
     * Wires the view model's LiveData events to navigation, loading dialogs, list refreshes and
     * the per-event control dispatch.
     */
    private void initObservers() {

        // A force-remove request opens the replace/remove dialog in REMOVE mode for that node. On
        // success it shows a loader and re-fetches the device list. The loader is dismissed later
        // by the getGetDevicesDoneEvent observer, not here.
        viewModel.getOnCallForceDeviceEvent().observe(getViewLifecycleOwner(), info -> new ReplaceOrRemoveDeviceDialog(getActivity(), info.getNode_id(), cd.camId, ReplaceOrRemoveDeviceDialog.CREATE_MODE.REMOVE, new ReplaceOrRemoveDeviceDialog.Callback() {
            @Override
            public void onSuccess(ReplaceOrRemoveDeviceDialog.MODE mode) { /* 直接觸發重新取得裝置清單*/
                showLoadingDialog();
                viewModel.getFirstDevices(CameraInfoConverter.convertToCameraData(viewModel.getSelectedCameraInfo(camId)));
            }
            @Override
            public void onFail() {
            }
        }));
        // Add and remove requests raised through the view model go through the same paths as the
        // add button, so the 120-device cap in addDevice still applies.
        viewModel.onAddDeviceEvent.observe(getViewLifecycleOwner(), event -> addDevice());
        viewModel.onRemoveDeviceEvent.observe(getViewLifecycleOwner(), event -> removeDevice());
        // After a device fetch completes, the list is redrawn and the add-button visibility is
        // recomputed, because the device count may have changed.
        viewModel.getGetDevicesDoneEvent().observe(getViewLifecycleOwner(), event -> {
            dismissAllLoadingDialog();

            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
            checkZwaveDeviceSize();
        });
        // A detail-page request only shows a loader here. The navigation happens when
        // onCallReGetDeviceDoneEvent fires, and it reads the node from this same LiveData's
        // current value.
        viewModel.getOnCallGotoDeviceDetailPage().observe(getViewLifecycleOwner(), info -> showLoadingDialog());
        viewModel.onCallReGetDeviceDoneEvent.observe(getViewLifecycleOwner(), event -> {
            dismissAllLoadingDialog();
            // Navigation only happens while a detail request is pending. The event list fragment
            // is started with request code 41, and onActivityResult case 41 takes back the updated
            // CameraData and deselects the device.
            if (viewModel.getOnCallGotoDeviceDetailPage().getValue() != null){
                /*取得節點取代命令*/
                AppUtils.getAnotherCommands(cd);
                viewModel.selectDeviceInfo(viewModel.getOnCallGotoDeviceDetailPage().getValue().getNode_id());
                Bundle bundle = new Bundle();
                bundle.putInt("nodeID",viewModel.getOnCallGotoDeviceDetailPage().getValue().getNode_id());
                bundle.putSerializable("CameraData", cd);
                startFragmentForResult(R.id.rightFrameLayout, ZwaveEventListFragment.newInstance(bundle), 41);
            }
        });
        // A failed re-fetch and a timed-out re-fetch both show the same "get info failed" message.
        viewModel.onCallReGetDeviceFailEvent.observe(getViewLifecycleOwner(), event -> {
                dismissAllLoadingDialog();
                showDialogByString(R.string.get_zwave_info_failed, () -> { });
        });
        viewModel.onCallReGetDeviceTimeOutEvent.observe(getViewLifecycleOwner(), event -> {
                dismissAllLoadingDialog();
                showDialogByString(R.string.get_zwave_info_failed, () -> { });
        });
        // SEND and WAITING both show the invisible loader. DONE dismisses it and redraws the list
        // so the device rows show the latest state. Any other status is ignored.
        viewModel.getSendStatus().observe(getViewLifecycleOwner(), status -> {
            Log.e("DevLog", "status:" + status.toString());
            if (status == NewDevicePageViewModel.SendCmdStatus.SEND) {
                showInvisibleLoadingDialog();
            } else if(status == NewDevicePageViewModel.SendCmdStatus.WAITING) {
                showInvisibleLoadingDialog();
            } else if (status == NewDevicePageViewModel.SendCmdStatus.DONE){
                dismissAllLoadingDialog();
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        // Dispatches on the package's ControlEvent. Each dialog branch finds the device by node_id
        // in the device list for camId and converts the first match. The branches that assign the
        // field currentZwaveAllInfoData do so because createDialog, its button handlers and the
        // queued-setpoint case read that field later.
        viewModel.getOnCallSendPackage().observe(getViewLifecycleOwner(), currectDevicePackah -> {
            currectDevicePackage = currectDevicePackah;
            // The air-conditioner panel gets a fresh copy of this gateway's CameraData. It cannot
            // be cancelled from outside, so it closes only through its own controls.
            if (currectDevicePackage.getControlEvent() == ControlEvent.AIRCON_ON ){
                ZwaveAllInfoData currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter((
                        viewModel.getAllDeviceList(camId)
                                .where()
                                .equalTo("node_id", currectDevicePackah.getNodeId())
                                .findFirst()));
                Bundle b = new Bundle();
                b.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm(camId));
                AirNewControllPanel controllPanel = new AirNewControllPanel(getActivity(), (CameraData) b.getSerializable("CameraData"), R.style.CustomProgressDialog_abus);
                controllPanel.setData(currentZwaveAllInfoData);
                controllPanel.setCancelable(false);
                controllPanel.show();
            } else if (currectDevicePackage.getControlEvent() == ControlEvent.AVIR_EXTENDER ){
                // The IR extender screen is started with request code 0. onActivityResult has no
                // case for 0, so its result only reaches super.
                Intent intent = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("z_Data",
                    DeviceInfoConverter.SingleDeviceInfoConverter((
                        viewModel.getAllDeviceList(camId)
                            .where()
                            .equalTo("node_id", currectDevicePackah.getNodeId())
                            .findFirst())));
                intent.putExtras(bundle1);
                intent.setClass(getActivity(), AvIrExtenderControl.class);
                startActivityForResult(intent, 0);
            } else if (currectDevicePackage.getControlEvent() == ControlEvent.COLOR_ON ) {
                ZwaveAllInfoData currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter((
                        viewModel.getAllDeviceList(camId)
                                .where()
                                .equalTo("node_id", currectDevicePackah.getNodeId())
                                .findFirst()));

                // The colour picker redraws the list only on success. The fail and send callbacks
                // do nothing.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity(), viewModel.getCurrentCameraDataFromRealm(camId), currentZwaveAllInfoData.node_id, currentZwaveAllInfoData, new ColorPickerDialog.CallBack() {
                    @Override
                    public void onReqSuccess() {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onReqFail(int cmd) {

                    }

                    @Override
                    public void onReqSend() {

                    }
                });
                colorPickerDialog.createColorPickerDialogWithSingleDevice();
                colorPickerDialog.show();
            } else if (currectDevicePackage.getControlEvent() == ControlEvent.MULTICHANNEL) {
                // This value is kept in the shared field, together with the package's CmdStatus,
                // for the multi-channel panel built next.
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter((
                    viewModel.getAllDeviceList(camId)
                        .where()
                        .equalTo("node_id", currectDevicePackah.getNodeId())
                        .findFirst()));
                cmd_data_for_muti_switch = currectDevicePackah.getCmdStatus();

                // Elements 2 and 3 of the CmdStatus parameters are passed to the panel unchanged.
                MultiChannelPanel multiChannelPanel = new MultiChannelPanel(currentZwaveAllInfoData.node_id ,cmd_data_for_muti_switch.parameters[2], cmd_data_for_muti_switch.parameters[3],getActivity(),R.style.CustomProgressDialog_abus);
                multiChannelPanel.setZwaveData(currentZwaveAllInfoData);

                // Picks the on/off rendering when isMulti is at least isMultiLevel, and the level
                // rendering otherwise; a tie goes to on/off. For example, isMulti 2 and
                // isMultiLevel 0 call setonoff with 2.
                if (currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel) {
                    int isMulti = currentZwaveAllInfoData.isMulti;
                    multiChannelPanel.setonoff(currentZwaveAllInfoData.multi_status, isMulti, false, currentZwaveAllInfoData.multi_channel_name);
                } else {
                    multiChannelPanel.setLevel(currentZwaveAllInfoData.multi_level_status, currentZwaveAllInfoData.isMultiLevel, false, currentZwaveAllInfoData.multi_channel_name);
                }
                // LiveData observers run on the main thread, so this Handler is bound to the main
                // looper.
                multiChannelPanel.setHandler(new Handler());
                multiChannelPanel.show();

            } else if (currectDevicePackage.getControlEvent() == ControlEvent.SEEKBAR_ON){
                currentZwaveAllInfoData =
                    DeviceInfoConverter.SingleDeviceInfoConverter((
                        viewModel.getAllDeviceList(camId)
                            .where()
                            .equalTo("node_id", currectDevicePackah.getNodeId())
                            .findFirst()));
                SwitchMultiLevelDialog switchMultiLevelDialog = new SwitchMultiLevelDialog(getActivity(), currentZwaveAllInfoData, viewModel.getCurrentCameraDataFromRealm(camId));
                switchMultiLevelDialog.setUIUpdateCallback( () -> { binding.recyclerView.getAdapter().notifyDataSetChanged();});
                switchMultiLevelDialog.show();
            } else if (currectDevicePackage.getControlEvent() == ControlEvent.SIREN_ON){
                // Siren and thermostat events share THERMOSTAT_TEMPERATURE_DIALOG. createDialog
                // picks the siren, chime or thermostat layout from the flags in
                // cmd_data_for_muti_switch, so that field has to be set before the dialog is
                // created.
                currentZwaveAllInfoData =
                    DeviceInfoConverter.SingleDeviceInfoConverter((
                        viewModel.getAllDeviceList(camId)
                            .where()
                            .equalTo("node_id", currectDevicePackah.getNodeId())
                            .findFirst()));
                cmd_data_for_muti_switch = currectDevicePackah.getCmdStatus();
                createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();

            } else if (currectDevicePackage.getControlEvent() == ControlEvent.THERMOSTAT_ON) {
                currentZwaveAllInfoData =
                    DeviceInfoConverter.SingleDeviceInfoConverter((
                        viewModel.getAllDeviceList(camId)
                            .where()
                            .equalTo("node_id", currectDevicePackah.getNodeId())
                            .findFirst()));
                cmd_data_for_muti_switch = currectDevicePackah.getCmdStatus();

                // Only the exact string "°C" selects 0. Every other scale string selects 1. The
                // siren branch above leaves thermostat_scale as it was.
                if (cmd_data_for_muti_switch.scale_str.equals("°C")){
                    thermostat_scale = 0; /** 0 = 攝氏*/
                } else{
                    thermostat_scale = 1; /** 1 = 華氏*/
                }
                createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
            } else if (currectDevicePackage.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL) {
                // The gateway control dialog is only constructed when the gateway's function bits
                // allow it. Otherwise the event does nothing.
                if (CameraUtils.isSupportControlSmartVestStatus(viewModel.getSelectedCameraInfo(camId).getFunction_bits())) {
                    new AbusGatewayControlDialog(getActivity(), camId, currectDevicePackage.getNodeId(), () -> {
                        if (binding.recyclerView.getAdapter() != null){
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            } else if(currectDevicePackage.getControlEvent() == ControlEvent.SOUND_SWITCH) {
                new SoundSwitchDialog(getActivity(), camId, currectDevicePackage.getNodeId(), () -> {
                });
            } else if (currectDevicePackage.getControlEvent() == ControlEvent.ABUS_HOMETEC_PRO_LOCK) {
                new AbusCFA3010WControlDialog(getActivity(), camId, currectDevicePackage.getNodeId());
            } else if (currectDevicePackage.getControlEvent() == ControlEvent.CONFIO_ZMOTE_CONTROL || currectDevicePackage.getControlEvent() == ControlEvent.WIFI_DEVICE_CONTROL ) {
            } else {
                // All remaining events send the package's command type and parameters as they are.
                // They are copied into fields because the task reads send_cmd_data in the
                // background and send_zwave_type when it finishes.
                send_zwave_type = currectDevicePackage.getSend_cmd_type();
                send_cmd_data = currectDevicePackage.getParameters();
                new zwave_binery_on_off().execute(new String[]{camId});
            }
        });
    }

    /**
     * The back button closes the page. The add button goes through addDevice and its device cap.
     */
    private void initClickListeners() {
        binding.backBtn.setOnClickListener(v -> finish());
        binding.addActionRelayout.setOnClickListener(v -> addDevice());
    }

    /**
     * Drags start only on long press, not on move. While dragged, an item is drawn at 0.8 alpha
     * and 1.1 scale, after a 150 ms start animation.
     */
    private void initDeviceList() {
        final RecyclerView recyclerView = binding.recyclerView;
        final RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(150);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.1f);

         /** Setup LayoutManager & List Adapter*/
        recyclerView.setLayoutManager(new PreLoadLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new GrayLineLinearDecoration(getActivity()));
        // The RecyclerView gets the drag manager's wrapper, not the inner adapter.
        // attachRecyclerView must come after setAdapter so the manager can hook touch handling
        // onto the wrapped list.
        recyclerView.setAdapter(mRecyclerViewDragDropManager.createWrappedAdapter(new DeviceItemWithHeaderListAdapter(viewModel,camId)));
        mRecyclerViewDragDropManager.attachRecyclerView(recyclerView);
    }


    /**
     * 查詢現在zwave的裝置數量，如果numberOfZwave == 0 且有權限的話，會顯示新增裝置的按扭
     */
    private void checkZwaveDeviceSize(){
        // Called at creation, after every device fetch, and when the add/remove flow returns
        // RESULT_OK, so the button follows the current count and authority.
        if(viewModel.getAllDeviceCount(camId) > 0){
            binding.addActionRelayout.setVisibility(View.GONE);
        }else{
            if( AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority(camId)) &&
                    CameraUtils.isSupportUserManagement(viewModel.getSelectedCameraInfo(camId).getFunction_bits())) {
                binding.addActionRelayout.setVisibility(View.VISIBLE);
            } else {
                binding.addActionRelayout.setVisibility(View.GONE);
            }
        }
    }

    private void addDevice(){
        // The cap is 120 devices. With 119 stored the brand picker opens; with 120 or more only
        // the alert is shown.
        if(viewModel.getAllDeviceCount(camId) >= 120 ){
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.exceeded_the_maximum_number_of_device)
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok, (D, W) -> {	})
                    .create().show();
            return;
        }
        // Adding and removing open the same brand/model fragment with request code 40; a remove is
        // marked by isRemoveDevice = 1. onActivityResult case 40 handles the result of both.
        startFragmentForResult(R.id.rightFrameLayout, BrandAndModelFragment.newInstance(new Bundle()),40);
    }

    private void removeDevice(){
        Bundle bundle = new Bundle();
        bundle.putInt("isRemoveDevice",1);
        startFragmentForResult(R.id.rightFrameLayout, BrandAndModelFragment.newInstance(bundle),40);
    }

    /**
     * Push updates from the listener can arrive off the UI thread.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState status, byte[] pushZwaveData, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        Log.e("DevLog", "Device deviceUpdateStatus:" + status.toString());
        if(status == ZwaveDeviceUpdateListener.UpdateState.UPDATE) {
            // View.postDelayed runs the redraw on the UI thread after 100 ms, whatever thread
            // delivered the update. UPDATE and RECONNECT are handled; every other state is only
            // logged.
            binding.recyclerView.postDelayed( () -> {
                if (binding.recyclerView.getAdapter() != null){
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }, 100);
        } else if (status == ZwaveDeviceUpdateListener.UpdateState.RECONNECT){
            connectStart();
        }
    }

    /**
     * A new task is built on each call because an AsyncTask instance can execute only once. This
     * runs on network return, on a RECONNECT push, and 1.5 s after onStart.
     */
    private void connectStart(){
        CamreaConnecttionTask lean = new CamreaConnecttionTask();
        lean.setAuthority(viewModel.getCurrentAuthority(camId));
        lean.execute(viewModel.getCurrentCameraDataFromRealm(camId));
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        connectStart();
    }

    /**
     * One-shot command sender. doInBackground reads send_cmd_data and cd. onPostExecute reads
     * send_zwave_type and currectDevicePackage, so these fields must hold the intended command
     * before execute() is called.
     */
    private class zwave_binery_on_off extends AsyncTask<String, Void, CameraFailReasonParseData> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the send. It marks a control as in progress and sets
            // WAITING. onPostExecute clears both on every outcome.
            showLoadingDialog();
            viewModel.isDoingControl.set(true);
            viewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.WAITING);
            super.onPreExecute();
        }

        @Override
        protected CameraFailReasonParseData doInBackground(String... strings) {
            String camId = strings[0];
            // Commands go to a service on this same device over UDP loopback.
            final String HOST = "127.0.0.1";
            final int PORT = 6037;

            byte[] outBuf, inBuf = new byte[2048];
            // A receive that waits longer than 30 s throws SocketTimeoutException, a subclass of
            // InterruptedIOException. It is logged, the method returns null, and onPostExecute
            // shows OPERATION_FAILED.
            int timeout = 30000;
            DatagramSocket sock = null;
            DatagramPacket outPack, inPack;
            InetAddress servAddr;


            // The request packet is built from camId, the stored account and password in cd, and
            // send_cmd_data. The method then waits for a single reply datagram.
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(timeout);

                /** 組傳送封包 */
                outBuf = ZwaveRequestDataFactory.sendZwaveCmd(camId, cd.save_account, cd.save_password, send_cmd_data);
                servAddr = InetAddress.getByName(HOST);
                outPack = new DatagramPacket(outBuf, outBuf.length, servAddr, PORT);

                try {
                    sock.send(outPack);
                    inPack = new DatagramPacket(inBuf, inBuf.length);

                    // The reply is read into the 2048-byte buffer, and the parser gets that whole
                    // backing array. inPack.getLength() tells how many bytes were actually filled.
                    sock.receive(inPack);
                    // Closing here and again in finally is harmless, because closing an already
                    // closed DatagramSocket has no effect.
                    sock.close();
                    return new CameraFailReasonParseData(inPack.getData());
                } catch (InterruptedIOException ie) {
                    Log.i(_TAG, "b sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }

            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } finally {
                if(sock != null){
                    sock.close();
                }
            }
            // Every caught exception ends here, so null means "no reply".
            return null;
        }

        protected void onPostExecute(CameraFailReasonParseData result) {

            // Building or showing the dialog can throw when the activity is gone or its window is
            // no longer valid. Those cases are logged instead of crashing.
            if (result == null) {
                try {
                    createDialog(OPERATION_FAILED).show();
                } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }

            } else if (result.responseCode == 0) {
                // A response code of 0 means success. Only command types 4, 11–14 and 30–33 store
                // the package in the view model. For example, the siren's type 11 updates the
                // device state, while the thermostat's 995 or 996 stores nothing and relies on the
                // DONE redraw.
                switch(send_zwave_type)
                {
                    case 4:
                    case 11:
                        viewModel.setDeviceStatus(currectDevicePackage);
                        break;
                    case 12:
                    case 13:
                        viewModel.setDeviceStatus(currectDevicePackage);
                        break;
                    case 14:
                        viewModel.setDeviceStatus(currectDevicePackage);
                        break;
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                        viewModel.setDeviceStatus(currectDevicePackage);
                        break;
                }

            } else {
                // Failures that carry a fail code are shown as text from FailCodeConverter. All
                // other failures are mapped to fixed dialogs by command type and fail reason.
                if(result.hasFailCode) {
                    String title = getResources().getText(R.string.failed).toString();
                    String description = FailCodeConverter.toString(getResources(), result.failReason);

                    new MessageDialog(getActivity(), title, description).setCallback( (res)->  { }).show();
                } else {
                    selete_show_dialog_type(send_zwave_type, result.failReason);
                }
            }

            // This runs after success and after every failure, so the loader, isDoingControl and
            // DONE are always reset. DONE also triggers the observer's list redraw.
            dismissAllLoadingDialog();
            viewModel.isDoingControl.set(false);
            viewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
        }

    }

    /**
     * Shows nothing when the page is finishing. A fail code of 0 with a non-zero response falls
     * through to the "get info failed" dialog, whose OK button also closes the page.
     */
    public void selete_show_dialog_type(int cmd_type, int fail_code_type) {
        Log.e(_TAG, String.format("show error msg -> cmd = %d, fail code = %d", cmd_type, fail_code_type));

        if (!this.isFinishing()) {
            if (fail_code_type != 0) {
                switch (fail_code_type) {
                    case 1: /** 節點數量超過上限 */
                        createDialog(ADD_NODE_MAX_ERROR).show();
                        break;
                    case 2: /** 操作失敗 */
                              createDialog(OPERATION_FAILED).show();
                        break;
                    case 3: /*通訊超時*/
                        createDialog(Time_Out).show();
                        break;
                    case 4: /** 節點不存在 **/
                        createDialog(NODE_NOT_EXIST_ERROR).show();
                        break;

                    // A busy device gets a message based on the command type: 0 is add, 1 is
                    // remove (createDialog builds neither, so nothing is shown), 5 or 19 is get,
                    // 2 is set, and any other type gets the generic busy message.
                    case 5: /** 裝置忙線 */
                        if (cmd_type == 0 || cmd_type == 1) {
                            AlertCustomDialog failedDialog = createDialog(cmd_type == 0 ? ADD_FAILED_DIALOG : REMOVE_FAILED_DIALOG);
                            if (failedDialog != null)
                                failedDialog.show();
                        } else if (cmd_type == 5 || cmd_type == 19)
                            createDialog(GETTING_FAILED_DIALOG).show();
                        else if (cmd_type == 2)
                            createDialog(SETTING_FAILED_DIALOG).show();
                        else
                            createDialog(ZWAVE_DEVICE_BUZY_DIALOG).show();
                        break;
                    case 7: /** 動作列入排隊*/
                        // A queued thermostat command writes the pending setpoint into the device
                        // and saves it with updateDelayThermostatValueToRealm, so the list shows
                        // it before the device confirms. The value is the Celsius setpoint stored
                        // by the temperature dialog's OK button, and -1 marks that none is
                        // pending.
                        binding.recyclerView.post(() -> {
                            currentZwaveAllInfoData.themostatSetpointTempValue = thermostatSetpointValue;
                            viewModel.updateDelayThermostatValueToRealm(currentZwaveAllInfoData);
                            thermostatSetpointValue = -1;
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                            MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (D, W) -> {} );
                            msgDialog.Show();
                        });
                        break;
                    case 23:
                    default:
                        // Codes that are not listed, such as 6, get the same "get info failed"
                        // dialog as code 23.
                        createDialog(GETTING_FAILED_DIALOG).show();
                        break;
                }
            } else {
                createDialog(GETTING_FAILED_DIALOG).show();
            }
        }

    }

    /**
     * Only builds the dialog; callers decide when to show it. Types without a case, such as
     * ADD_FAILED_DIALOG, return null.
     */
    private AlertCustomDialog createDialog(int type) {
        switch (type) {
            case SETTING_FAILED_DIALOG:
                String message_getting_failed = getResources().getString(R.string.set_zwave_failed);
                return new AlertCustomDialog(getActivity())
                        .setTitle(message_getting_failed)
                        .setPositiveButton(R.string.ok, (D, W) -> { })
                        .overrideCustomCancelListener((dialog) -> dialog.dismiss())
                        .setCancelButtonGone()
                        .create();

            // Both OK and an outside cancel go back through onBackPressed, which finishes this
            // page. A NullPointerException there is only printed.
            case GETTING_FAILED_DIALOG:
                String message_failed = getResources().getString(R.string.get_zwave_info_failed);
                return new AlertCustomDialog(getActivity())
                        .setTitle(message_failed)
                        .setPositiveButton(R.string.ok, (D, W) -> {
                            try {
                                onBackPressed();
                            } catch (NullPointerException ne) {
                                ne.printStackTrace();
                            }
                        })
                        .overrideCustomCancelListener(dialog -> {
                            dialog.dismiss();
                            try {
                                onBackPressed();
                            } catch (NullPointerException ne) {
                                ne.printStackTrace();
                            }
                        })
                        .setCancelButtonGone()
                        .create();

            case ADD_NODE_MAX_ERROR:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_exceeded_the_maximum_number_of_node)
                        .setPositiveButton(R.string.ok, (D, W) -> { })
                        .setCancelButtonGone()
                        .create();

            case NODE_NOT_EXIST_ERROR:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_not_exist)
                        .setPositiveButton(R.string.ok, (D, W) -> { })
                        .setCancelButtonGone()
                        .create();

            case CONFILICTED_PROCESSING:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_comfilicted_processing)
                        .setPositiveButton(R.string.ok, (D, W) -> { })
                        .setCancelButtonGone()
                        .create();

            case OPERATION_FAILED:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok, (D, W) -> { })
                        .setCancelButtonGone()
                        .create();
            case ZWAVE_DEVICE_BUZY_DIALOG:
                String MSG = getResources().getString(R.string.zwave_comfilicted_processing);
                return new AlertCustomDialog(getActivity())
                        .setTitle(MSG)
                        .setPositiveButton(R.string.ok, (D, W) -> { })
                        .overrideCustomCancelListener((dialog -> dialog.dismiss()))
                        .setCancelButtonGone()
                        .create();

            case Time_Out:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (D, W) -> { })
                        .setCancelButtonGone()
                        .create();

            // One layout serves the siren, door-chime and thermostat modes. The range labels
            // follow cd.temperature_scale_is_Celsius: 0 shows 43°F to 82, anything else 6°C to 28.
            // These are the same bounds that convertThermometerSeekArcProgressByScale maps onto.
            case THERMOSTAT_TEMPERATURE_DIALOG:
                LayoutInflater factory = LayoutInflater.from(getActivity());
                View textResetView = factory.inflate(R.layout.zwave_thermostat_dialog, null);
                final EditText tempEdit = (EditText) textResetView.findViewById(R.id.temperature_edit);
                final TextView titleTxt = (TextView) textResetView.findViewById(R.id.title_txt);
                final TextView messageTxt = (TextView) textResetView.findViewById(R.id.message_txt);
                final RelativeLayout seekArcLayout = (RelativeLayout) textResetView.findViewById(R.id.seekArcLayout);
                final SeekArc seekArc = (SeekArc) textResetView.findViewById(R.id.seekArc);
                final TextView progressTxt = (TextView) textResetView.findViewById(R.id.progressText);
                TextView leftDegreeTxt = textResetView.findViewById(R.id.leftDegree);
                TextView rightDegreeTxt = textResetView.findViewById(R.id.rightDegree);
                ImageView backGround =  (ImageView) textResetView.findViewById(R.id.thermostatBackground);
                final ImageView thermostatOn = (ImageView) textResetView.findViewById(R.id.thermostat_on);
                leftDegreeTxt.setText( cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                rightDegreeTxt.setText( cd.temperature_scale_is_Celsius == 0 ? "82" : "28");

                final TextView switchDegreeTxt = (TextView) textResetView.findViewById(R.id.switchDegree);
                switchDegreeTxt.setText( cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                // Flips the display unit between 0 and 1 and saves it with
                // changeCameraInfoTemperatureScale. The arc does not move; only its reading
                // changes. For example, progress 50 reads 6 + round(22 × 0.5) = 17°C, and after
                // switching it reads 43 + round(39 × 0.5) = 63°F.
                switchDegreeTxt.setOnClickListener(view -> {
                    int isCelsius = cd.temperature_scale_is_Celsius == 0 ? 1:0;
                    cd.temperature_scale_is_Celsius = isCelsius;
                    //camera model
                    viewModel.changeCameraInfoTemperatureScale(cd);
                    //progress
                    int nowDegree = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                    String scale = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                    progressTxt.setText(String.valueOf(nowDegree)+scale);
                    //switch
                    leftDegreeTxt.setText( cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                    rightDegreeTxt.setText( cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                    switchDegreeTxt.setText( cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                });;
                // Lambdas can only capture effectively final locals, so the power toggle is kept
                // in an AtomicBoolean. It starts on unless airStatus is 0.
                AtomicBoolean power = new AtomicBoolean(false);
                if(currentZwaveAllInfoData.airStatus == 0 ){
                    power.set(false);
                } else{
                    power.set(true);
                }
                /*
                 *  目前的裝置訊息
                 *  mode 1   警報器 (multilevel switch)
                 *  mode 2   警報器 (access control 2)
                 *  mode 3   門鈴
                 *  mode 0   溫控器
                 * */
                int mode = 0;
                // The flag checks run in order and the first match wins. Mode stays 0, the
                // thermostat mode, when cmd_data_for_muti_switch is null or no branch matches.
                if ( cmd_data_for_muti_switch != null) {
                    if (cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1 && cmd_data_for_muti_switch.support_multilevel_switch == 1) {
                        titleTxt.setText(R.string.siren_control);
                        messageTxt.setText(R.string.choose_alarm_sound);
                        tempEdit.setHint("1~6");
                        tempEdit.setText("");
                        mode = 1;
                    } else if (cmd_data_for_muti_switch.support_access_control == 2 && cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1) {
                        titleTxt.setText(R.string.siren_control);
                        messageTxt.setText(R.string.choose_alarm_sound);
                        tempEdit.setHint("1~6");
                        tempEdit.setText("");
                        mode = 2;
                    } else if (cmd_data_for_muti_switch.support_access_control == 4 && cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1) {
                        /** ABUS的鈴鐺 */
                        titleTxt.setText(R.string.abus_doorchime_control);
                        messageTxt.setText(R.string.abus_doorchime_choose_sound);
                        tempEdit.setHint("1~4");
                        tempEdit.setText("");
                        mode = 3;
                    } else if (cmd_data_for_muti_switch.support_setpoint_thermostat == 1) {
                        /*按下開關*/
                        if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)){
                            // The power button appears only for thermostats that support on/off.
                            // If the device starts off, the wheel switches to its off image and
                            // the arc is hidden until power is toggled back on.
                            thermostatOn.setVisibility(View.VISIBLE);
                            if (power.get()) {
                                thermostatOn.setBackgroundResource(R.drawable.airc_on);
                            } else {
                                thermostatOn.setBackgroundResource(R.drawable.airc_off);
                                backGround.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                seekArc.setVisibility(View.INVISIBLE);
                            }
                            thermostatOn.setOnClickListener(s -> {
                                power.set(!power.get());
                                if (power.get()) {
                                    thermostatOn.setBackgroundResource(R.drawable.airc_on);
                                    backGround.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                    seekArc.setVisibility(View.VISIBLE);
                                } else {
                                    thermostatOn.setBackgroundResource(R.drawable.airc_off);
                                    backGround.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                    seekArc.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                        /** 溫控器 直接使用溫控 SeekArc 設定*/
                        tempEdit.setVisibility(View.GONE);
                        // The thermostat uses the arc instead of the text field. setupSeekArc
                        // reads currentZwaveAllInfoData, so that field must already hold this
                        // device.
                        seekArcLayout.setVisibility(View.VISIBLE);
                        setupSeekArc(seekArc, progressTxt);
                    }
                }
                // The mode is copied into a final local so the OK lambda can capture it.
                final int dialogMode = mode;

                return new AlertCustomDialog(getActivity())
                        .setView(textResetView)
                        .setPositiveButton(R.string.ok, (D, W) -> {
                            // An empty field leaves temp at 0, which fails the range check in
                            // modes 1 to 3 and only shows the range message.
                            int temp = 0;
                            if (tempEdit.getText().length() > 0) {
                                temp = Integer.valueOf(tempEdit.getText().toString());
                            }
                            if (dialogMode == 1) {/*設定警報聲*/
                                    if(temp < 1 || temp > 6){
                                        new MsgDialog(getActivity(), R.string.error, R.string.siren_valueRange, false, R.string.ok, (dialog, which) -> { }).Show();
                                    } else {
                                        // The chosen sound, 1 to 6, goes into the last element and
                                        // the node id into element 4. Type 11 is one of the
                                        // success types, so a good reply stores this package.
                                        int[] jsonMui_cmd = {0, 202, 0, 5, currentZwaveAllInfoData.node_id, 3, 38, 1, temp};
                                        currectDevicePackage.setControlEvent(ControlEvent.NORMAL_ON);
                                        currectDevicePackage.setParameters(jsonMui_cmd);
                                        send_cmd_data = jsonMui_cmd;
                                        send_zwave_type = 11;
                                        new zwave_binery_on_off().execute(new String[]{cd.camId});
                                    }
                            } else if (dialogMode == 2 || dialogMode == 3) {/** Siren / door chime */
                                    // Door-chime modes 2 and 3 share one 1–6 check. The chosen
                                    // number selects the pair written to elements 12 and 13, and
                                    // the command is sent as type 14.
                                    if (temp < 1 || temp > 6) {
                                        new MsgDialog(getActivity(), R.string.error, R.string.philio_siren_valueRange, false, R.string.ok, (dialog, which) -> { }).Show();
                                    } else {
                                        // 第13與第14byte為alarm 操作
                                        int doorbell[] = {0x00, 0xca, 0x00, 0x0a, currentZwaveAllInfoData.node_id, 8, 0x71, 5, 0, 0, 0, 0, 1, 2};
                                        switch (temp) {
                                            case 0:
                                                doorbell[12] = 0x00;
                                                doorbell[13] = 0x00;
                                                break;
                                            case 1:
                                                doorbell[12] = 0x01;
                                                doorbell[13] = 0x01;
                                                break;
                                            case 2:
                                                doorbell[12] = 0x06;
                                                doorbell[13] = 0x16;
                                                break;
                                            case 3:
                                                doorbell[12] = 0x07;
                                                doorbell[13] = 0x01;
                                                break;
                                            case 4:
                                                doorbell[12] = 0x0a;
                                                doorbell[13] = 0x01;
                                                break;
                                            case 5:
                                                doorbell[12] = 0x0a;
                                                doorbell[13] = 0x02;
                                                break;
                                            case 6:
                                                doorbell[12] = 0x0a;
                                                doorbell[13] = 0x03;
                                                break;
                                        }
                                        currectDevicePackage.setControlEvent(ControlEvent.NORMAL_ON);
                                        currectDevicePackage.setParameters(doorbell);
                                        send_cmd_data = doorbell;
                                        send_zwave_type = 14;
                                        new zwave_binery_on_off().execute(new String[]{cd.camId});
                                    }
                            } else {
                                // The arc position is read in the display unit and, when °F is
                                // shown, converted to Celsius and rounded, so the stored setpoint
                                // is in Celsius. For example, with °F shown, progress 50 gives 43
                                // + 20 = 63 before conversion.
                                thermostatSetpointValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                if(cd.temperature_scale_is_Celsius == 0) {
                                    /*轉成攝氏度*/
                                    TemperatureConverter oldCalculatorTemperature = new TemperatureConverter(thermostatSetpointValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                                    thermostatSetpointValue = (int) Math.round(oldCalculatorTemperature.toCelsius());
                                }

                                // Thermostats with on/off support send type 996 with the current
                                // power state. Others send 995, where the on/off argument is not
                                // used.
                                if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                                    /*開關_溫度_溫標*/
                                    send_zwave_cmd(996, currentZwaveAllInfoData.node_id, power.get() ? 1 : 0, thermostat_scale, thermostatSetpointValue);
                                } else {
                                    send_zwave_cmd(995, currentZwaveAllInfoData.node_id , 0 , thermostat_scale,thermostatSetpointValue);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, (D, W) -> {
                            // Cancelling sends nothing, but still sets DONE and redraws the list
                            // so the row drops any pending look.
                            viewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        })
                        .overrideCustomCancelListener( (dialog) -> {
                            // Dismissing from outside does the same reset as the cancel button.
                            dialog.dismiss();
                            viewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        })
                        .setCancelable(false)
                        .create();
        }
        // Unknown dialog types fall through to here.
        return null;
    }

    /**
     * Holds the device chosen by the last control event. The temperature dialog, setupSeekArc, the
     * OK handler and the queued-setpoint case all read it.
     */
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    /**
     * The CmdStatus of the last package. Its support flags choose the dialog mode, and its scale
     * string sets thermostat_scale.
     */
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;
    /**
     * Chooses which temperature encoding send_zwave_cmd writes: 0 writes Celsius × 10, any other
     * value writes Fahrenheit × 10 converted from the Celsius setpoint.
     */
    int thermostat_scale;
    /**
     * -1 means no setpoint is waiting to be applied by the queued case.
     */
    int thermostatSetpointValue = -1;
    private int send_zwave_type; /** zwave 指令類型*/
    /**
     * Replaced by the "camId" argument in onCreateView. The adapter, the device queries and the
     * task all key on it.
     */
    private String camId = "";
    int[] send_cmd_data = {0};  /** zwave 指令*/
    /*
     * cmd_44_db / cmd_44_db_tail :  溫度值 x10 的高、低位元組 (十六進位字串)
     *
     * */
    public void send_zwave_cmd(int type, int nodeID, int on_off_current, int scale_Thermostat, int temperture) {


        // Fresh arrays are built on each call and stored into send_cmd_data, with the node id at
        // element 4. The temperature × 10 is written as a high byte at element 10 and a low byte
        // at element 11, by slicing its hex string.
        int[] setThermostatCmd = {0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8};
        int[] setOnOffThermostatCmd = {0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8, 0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01};
        int[] incompleteSetOnOffThermostatCmd = {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x00};
        String cmd_44_db = "0";
        String cmd_44_db_tail = "0";

        switch (type) {
            case 995:
                this.send_cmd_data = setThermostatCmd;
                this.send_cmd_data[4] = nodeID;
                if (scale_Thermostat == 0) {
                    // With Celsius, element 9 becomes 0x22; with Fahrenheit it keeps 0x2A. From 26
                    // upward, × 10 gives three hex digits: for example, 26 → 260 → 0x104 gives
                    // high "1" and low "04".
                    setThermostatCmd[9] = 0x22;
                    if (temperture >= 26) {
                        cmd_44_db = Integer.toHexString(temperture * 10).substring(0, 1);
                        cmd_44_db_tail = Integer.toHexString(temperture * 10).substring(1, 3);
                    } else {
                        // Below 26, × 10 fits in two hex digits and the high byte stays "0". For
                        // example, 21 → 210 → 0xd2 gives high 0 and low 0xd2.
                        cmd_44_db_tail = Integer.toHexString(temperture * 10).substring(0, 2);
                    }
                } else {
                    // The Celsius setpoint is converted to Fahrenheit and rounded before × 10. For
                    // example, 20 → 68 → 680 → 0x2a8 gives high 2 and low 0xa8.
                    cmd_44_db = Integer.toHexString(((int)Math.round((32+1.8*temperture))*10)).substring(0,1);
                    cmd_44_db_tail = Integer.toHexString(((int)Math.round((32+1.8*temperture))*10)).substring(1,3);
                }
                int cmd_44_db_int = Integer.parseInt(cmd_44_db, 16);
                int cmd_44_db_tail_int = Integer.parseInt(cmd_44_db_tail, 16);
                setThermostatCmd[10] = cmd_44_db_int;
                setThermostatCmd[11] = cmd_44_db_tail_int;
                break;
            case 996:
                /** 996 --- 開關與溫度設定 */
                if (on_off_current == 0) {
                    // Turning off sends only the short 9-element command, with the node at element
                    // 4 and the last element left at 0; no temperature is written.
                    this.send_cmd_data = incompleteSetOnOffThermostatCmd;
                    this.send_cmd_data[4] = nodeID;
                } else {
                    // Turning on sends the 21-element setpoint-plus-on/off command. The node id is
                    // written at elements 4 and 16, and the state at element 20.
                    this.send_cmd_data = setOnOffThermostatCmd;
                    this.send_cmd_data[4] = nodeID;
                    if (scale_Thermostat == 0) {
                        setOnOffThermostatCmd[9] = 0x22;
                        if (temperture >= 26) {
                            cmd_44_db = Integer.toHexString(temperture * 10).substring(0, 1);
                            cmd_44_db_tail = Integer.toHexString(temperture * 10).substring(1, 3);
                        } else {
                            cmd_44_db_tail = Integer.toHexString(temperture * 10).substring(0, 2);
                        }
                    } else {
                        cmd_44_db = Integer.toHexString(((int)Math.round((32+1.8*temperture))*10)).substring(0,1);
                        cmd_44_db_tail = Integer.toHexString(((int)Math.round((32+1.8*temperture))*10)).substring(1,3);
                    }
                    cmd_44_db_int = Integer.parseInt(cmd_44_db, 16);
                    cmd_44_db_tail_int = Integer.parseInt(cmd_44_db_tail, 16);
                    setOnOffThermostatCmd[10] = cmd_44_db_int;
                    setOnOffThermostatCmd[11] = cmd_44_db_tail_int;
                    setOnOffThermostatCmd[16] = nodeID;
                    setOnOffThermostatCmd[20] = on_off_current;
                }
                break;
        }
        // 995 and 996 are not among onPostExecute's success types, so a good reply only resets the
        // loader and redraws the list.
        this.send_zwave_type = type;
        // The task's onPreExecute also shows a loading dialog once it starts.
        showInvisibleLoadingDialog();
        new zwave_binery_on_off().execute(new String[]{cd.camId});
    }


    /**
     * Maps arc progress, taken as a percentage of 100, linearly onto 43–82 when the scale is 0 and
     * 6–28 when it is 1. Any other scale value gives 0. For example, in °C, progress 25 gives 6 +
     * round(5.5) = 12.
     */
    private int convertThermometerSeekArcProgressByScale(int progress){
        int minDegree = 0 ;
        int maxDegree = 0  ;
        if(cd.temperature_scale_is_Celsius == 0) {
            minDegree = 43 ;  /*華氏*/
            maxDegree = 82;
        } else if (cd.temperature_scale_is_Celsius == 1){
            minDegree = 6;  /*攝氏*/
            maxDegree = 28;
        }

        int round = Math.round((maxDegree - minDegree) * (1f * progress/ 100f));
        return minDegree + round;
    }

    /**  新的溫控器 Seek Bar
     * 稍微複雜的是
     * 1. 換算模式到華氏
     * 2. 顯示不同單位的溫度
     * */

    private void setupSeekArc(final SeekArc seekArc, final TextView seekProgress) {
        // The starting value is the device's thermostat reading, converted to the display unit.
        // The arc is stepped to it before the change listener is attached, so the label is set
        // directly here.
        int values = getInitSeekProgress(cd, currentZwaveAllInfoData, currentZwaveAllInfoData.temperature_str_Thermostat);
        seekProgress.setText(String.valueOf(values) + (cd.temperature_scale_is_Celsius == 0 ?  "°F" : "°C"));
        changeThermostatProgress(seekArc, values);
        /** 拉的時候的數字*/
        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                int nowDegree = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                String scale = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                seekProgress.setText(nowDegree + scale);
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
                //Not Used Yet
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
                //Not Used Yet
            }
        });
    }
    /**  新的溫控器 Seek Bar */
    private void changeThermostatProgress(SeekArc seekArc, int setup_values){
        // Moves the arc only upward, one step at a time, from its current progress until it shows
        // the target. For example, in °C a target of 17 stops at progress 48, because 6 +
        // round(10.56) = 17. A target above the range runs until the arc stops advancing.
        while(convertThermometerSeekArcProgressByScale(seekArc.getProgress()) != setup_values){
            int progress = seekArc.getProgress();
            seekArc.setProgress(progress + 1);
            // stop once the arc can't advance any further
            if (seekArc.getProgress() == progress) {
                break;
            }
        }
    }

    /**  新的溫控器 Seek Bar */
    private int getInitSeekProgress(CameraData camerDate, ZwaveAllInfoData currentZwaveAllInfoData, double values){


        // Converts the device reading when its scale label differs from the display unit, then
        // rewrites the label to the display unit. Negative results become 0. When the units
        // already match, the value is just rounded.
        int result = 0 ;
        if (1 == camerDate.temperature_scale_is_Celsius){ /** 目前地區單位是攝氏*/
            if(currentZwaveAllInfoData.temperature_scale_Thermostat.contains("F")){
                TemperatureConverter oldCalculatorTemperature = new TemperatureConverter(values, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                result = (int) Math.round(oldCalculatorTemperature.toCelsius());
                currentZwaveAllInfoData.temperature_scale_Thermostat = "°C";
                if (result < 0) {
                    result = 0 ;
                }
                return result;
            } else {
                return (int) Math.round(values);
            }
        } else {
            if(currentZwaveAllInfoData.temperature_scale_Thermostat.contains("C")){
                TemperatureConverter oldCalculatorTemperature = new TemperatureConverter(values, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                result = (int) Math.round(oldCalculatorTemperature.toFahrenheit());
                currentZwaveAllInfoData.temperature_scale_Thermostat = "°F";
                if (result < 0) {
                    result = 0;
                }
                return result;
            } else {
                return (int)Math.round(values);
            }
        }
    }



    /**
     * Redraws the list first. Then, on the main-thread Handler, it asks for a gateway reconnect
     * 1.5 s later, and registers for push updates until onStop.
     */
    @Override
    public void onStart() {
        if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
        new Handler().postDelayed(() -> {
            connectStart();
        },1500);
        ZwaveDeviceUpdateListener.instance().registerUpdateState(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregistering here stops deviceUpdateStatus calls while the page is not started.
        ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
        super.onStop();
    }

    /**
     * Closes this fragment before letting the base class handle back.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 40 returns from the add/remove picker. RESULT_OK only rechecks the add button;
        // result codes 36 or 37 re-fetch the device list; every result redraws the list.
        switch (requestCode) {
            case 40:
                if (resultCode == Activity.RESULT_OK) {
                    checkZwaveDeviceSize();
                } else if(resultCode == 36 || resultCode == 37){
                    showLoadingDialog();
                    viewModel.getFirstDevices(CameraInfoConverter.convertToCameraData(viewModel.getSelectedCameraInfo(camId)));
                }
                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            case 41:
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, code 41 takes the CameraData returned by the event list page,
                    // clears the selected device and saves the camera info. data must carry extras
                    // in that case.
                    cd = (CameraData) data.getExtras().getSerializable("CameraData");
                    viewModel.deselectDeviceInfo();
                    viewModel.updateCameraInfo(cd);
                    if (binding.recyclerView.getAdapter() != null) {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts a "Refresh" message addressed from this class to EasyHomesMainActivity on the default
     * EventBus.
     */
    private void sendToRefresEvent(){
        EventMessage eventMessage = new EventMessage(DeviceListMainFragment.class.getName(), EasyHomesMainActivity.class.getName());
        eventMessage.putBoolean("Refresh", true);
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public void onDestroyView() {
        // Each time this view is torn down, the host activity is told to refresh.
        sendToRefresEvent();
        super.onDestroyView();
    }
}
