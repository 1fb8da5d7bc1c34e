package com.cydenex.mCamView2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.DevicePageUtils.SetNESSDevicePushSettingStatusTask;
import com.cydenex.mCamView2.HDFragments.ZwaveEventListFragment;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoViewBinding;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.Fan5StepControllerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.FermaxDarkinAirControlPanel;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;

/**
 * Device list for the current camera. It listens for device updates and network changes only
 * between onResume and onStop.
 */
public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {

  /**
   * Static, so the first visible row survives this fragment being recreated. It stays -1 until the
   * first stop.
   */
  public static int scrollPosision = -1;
  CameraData cd;
  Handler handler;
  private boolean isVisibleToUser;

  private ZwaveNewInfoViewBinding binding;
  private DeviceSendPackage currectDevicePackage;
  private NewDevicePageViewModel deviceViewModel;
  private NewHomeMainPageViewModel viewModel;

  private void connectStart() {
    this.handler = new Handler(Looper.getMainLooper());
    // Runs 50 ms later on the main looper. The password warning therefore follows whatever
    // isCurrentVideoPWCorrect holds at that moment, not at resume time.
    this.handler.postDelayed(() -> {
      if (NewHomeMainPage.isCurrentVideoPWCorrect) {
        setPasswordWarningVisibility(View.GONE);
      } else {
        setPasswordWarningVisibility(View.VISIBLE);
      }
      cd = viewModel.getCurrentCameraDataFromRealm();
      // The stored camera has no password, so take the one NewHomeMainPage holds and persist it
      // under the same camId before connecting.
      if (cd.password == null) {
        cd.password = NewHomeMainPage.cd.password;
        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
      }
      CamreaConnecttionTask task = new CamreaConnecttionTask();
      task.setAuthority(viewModel.getCurrentAuthority());
      // Reads the camera from Realm again instead of passing cd, so the task sees the password
      // written just above.
      task.execute(viewModel.getCurrentCameraDataFromRealm());
    }, 50);
  }

  LoadingDialog custom_dialog;
  LoadingDialog load_dialog;


  @Override
  public void onResume() {
    Log.d("ZwaveNewInfoList", "onResume");
    if (binding.recyclerView.getAdapter() == null) {
      initDeviceList();
    } else {
      // RecyclerView rejects notifyDataSetChanged while it is computing a layout, so in that case
      // the refresh is posted to run after the layout pass.
      if (binding.recyclerView.isComputingLayout()) {
        binding.recyclerView.post(() -> {
          binding.recyclerView.getAdapter().notifyDataSetChanged();
        });
      } else {
        binding.recyclerView.getAdapter().notifyDataSetChanged();
      }
    }
    // These observers use the activity as lifecycle owner, so they would outlive this fragment.
    // onStop removes them, which keeps one observer per resume.
    initObserverEvents();
    connectStart();
    // Registered on every resume and unregistered in onStop. The two calls must stay paired, or
    // updates are delivered twice.
    listener.registerUpdateState(this);
    CheckInternet.getInstance().addNetworkAvailablesObserver(this);

    super.onResume();
  }

  private void initPrivateObserverEvents() {
    // Picking a device only shows the loading dialog. Navigation waits for the re-get done event
    // below.
    deviceViewModel.getOnCallGotoDeviceDetailPage().observe(this, state -> {
      if (custom_dialog != null && !custom_dialog.isShowing()) {
        custom_dialog.show();
      }
    });
    deviceViewModel.onCallReGetDeviceDoneEvent.observe(this, state -> {
      if (custom_dialog != null && custom_dialog.isShowing()) {
        custom_dialog.dismiss();
      }
      // The value of the goto-detail event is the chosen device. Its node id selects the device
      // and is passed to the event list, which is started with request code 41.
      if (deviceViewModel.getOnCallGotoDeviceDetailPage().getValue() != null) {
        AppUtils.getAnotherCommands(cd);
        viewModel.selectDeviceInfo(((DeviceInfo) deviceViewModel.getOnCallGotoDeviceDetailPage().getValue()).getNode_id());
        Bundle localBundle = new Bundle();
        localBundle.putInt("nodeID", ((DeviceInfo) deviceViewModel.getOnCallGotoDeviceDetailPage().getValue()).getNode_id());
        localBundle.putSerializable("CameraData", cd);
        startFragmentForResult(R.id.rightFrameLayout, ZwaveEventListFragment.newInstance(localBundle), 41);
      }
    });
    // Failure and timeout are handled alike: close the loading dialog and show dialog 8.
    deviceViewModel.onCallReGetDeviceFailEvent.observe(this, state -> {
      if (custom_dialog != null && custom_dialog.isShowing()) {
        custom_dialog.dismiss();
      }
      onCreateDialog(8).show();
    });
    deviceViewModel.onCallReGetDeviceTimeOutEvent.observe(this, state -> {
      if (custom_dialog != null && custom_dialog.isShowing()) {
        custom_dialog.dismiss();
      }
      onCreateDialog(8).show();
    });
    // Dialog 9 acts on set_cmd_node_id, so the node id is stored before the dialog is shown.
    deviceViewModel.getOnCallForceDeviceEvent().observe(this, device -> {
      set_cmd_node_id = device.getNode_id();
      onCreateDialog(9).show();
    });
    // Runs after the device list loads. It refreshes the list, updates the count text if that view
    // exists, checks the list size and sends the push setting only when DeviceUtil reports it is
    // needed.
    deviceViewModel.getGetDevicesDoneEvent().observe(this, state -> {
      if (custom_dialog != null && custom_dialog.isShowing()) {
        custom_dialog.dismiss();
      }

      if(binding.recyclerView.getAdapter() != null){
        binding.recyclerView.getAdapter().notifyDataSetChanged();
      }
      if (shareData.device_txt != null) {
        shareData.device_txt.setText(String.valueOf(deviceViewModel.getAllDeviceCount(cd.camId)));
      }
      checkZwaveDeviceSize();

      if (DeviceUtil.checkNeedToSendPush(deviceViewModel.getSelectedCameraInfo(cd.camId), getActivity()))
        (new SetNESSDevicePushSettingStatusTask(deviceViewModel.getSelectedCameraInfo(cd.camId), getActivity())).execute(new Integer[]{Integer.valueOf(1)});
    });

    deviceViewModel.getClickRingEvent().observe(this, state -> {
      Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.ringapp");
      if (intent != null) {
        getActivity().startActivity(intent);
      } else {
        // Ring app is not installed: open its store page instead
        Log.i("EricTest", "setMationRingListener: not install RING App");
        Intent intent2 = new Intent(Intent.ACTION_VIEW);
        intent2.setData(Uri.parse("market://details?id=com.ringapp"));
        startActivity(intent2);
      }
    });

    // SEND and WAITING both show the loading dialog. DONE refreshes the list only if that dialog
    // was still showing.
    deviceViewModel.getSendStatus().observe(this, status -> {
      Log.e("Eric", "status:" + status.toString());
      if (status == NewDevicePageViewModel.SendCmdStatus.SEND) {
        if (load_dialog != null && !load_dialog.isShowing()) {
          load_dialog.show();
        }
      } else if (status == NewDevicePageViewModel.SendCmdStatus.WAITING) {
        if (load_dialog != null && !load_dialog.isShowing()) {
          load_dialog.show();
        }
      } else if (status == NewDevicePageViewModel.SendCmdStatus.DONE) {
        if (load_dialog != null && load_dialog.isShowing()) {
          load_dialog.dismiss();
          binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
      }
    });
    // Dispatches on the control event. Most branches look up the device by node_id in this
    // camera's list, convert it to ZwaveAllInfoData and open a dialog for it. Any event not
    // matched falls through to the generic send at the end.
    deviceViewModel.getOnCallSendPackage().observe(this, deviceSendPackage -> {
      currectDevicePackage = deviceSendPackage;
      if (currectDevicePackage.getControlEvent() == ControlEvent.AIRCON_ON) {
        ZwaveAllInfoData localZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        // Compares device types by enum ordinal.
        if (localZwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
          final AirControllPanel localAirControllPanel = new AirControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
          if (DeviceUtil.isZXT600(localZwaveAllInfoData.manufacturerId)) {
            localAirControllPanel.enableZXT600();
          }
          localAirControllPanel.setData(localZwaveAllInfoData);
          localAirControllPanel.setHandler(airHandler);
          localAirControllPanel.setCancelable(false);
          localAirControllPanel.show();
        } else if (localZwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.FERMAX_DARKIN_AC.ordinal()) {
          final FermaxDarkinAirControlPanel localFermaxDarkinAirControlPanel = new FermaxDarkinAirControlPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
          localFermaxDarkinAirControlPanel.setData(localZwaveAllInfoData);
          localFermaxDarkinAirControlPanel.setCancelable(false);
          localFermaxDarkinAirControlPanel.show();
        } else {
          final AirNewControllPanel localAirNewControllPanel = new AirNewControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
          localAirNewControllPanel.setData(localZwaveAllInfoData);
          localAirNewControllPanel.setCancelable(false);
          localAirNewControllPanel.show();
        }
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.AVIR_EXTENDER) {
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("z_Data", DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst()));
        startFragment(R.id.rightFrameLayout, AvIrExtenderControl.newInstance(localBundle));
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.COLOR_ON) {
        final ZwaveAllInfoData localZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        ColorPickerDialog localColorPickerDialog = new ColorPickerDialog(getActivity(), cd, localZwaveAllInfoData.node_id, localZwaveAllInfoData, new ColorPickerDialog.CallBack() {
          @Override
          public void onReqFail(int paramAnonymousInt) {
          }

          @Override
          public void onReqSend() {
          }

          @Override
          public void onReqSuccess() {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
          }
        });
        localColorPickerDialog.createColorPickerDialogWithSingleDevice();
        localColorPickerDialog.show();
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.MULTICHANNEL) {
        currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
        set_cmd_node_id = currentZwaveAllInfoData.node_id;
        MultiChannelPanel localMultiChannelPanel = new MultiChannelPanel(currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.parameters[2], cmd_data_for_muti_switch.parameters[3], getActivity(), R.style.CustomProgressDialog_abus);
        localMultiChannelPanel.setZwaveData(currentZwaveAllInfoData);
        // Uses whichever of isMulti and isMultiLevel is larger as k. A tie goes to on/off mode.
        // For example, isMulti 2 and isMultiLevel 3 give level mode with k = 3, while 2 and 2 give
        // on/off mode with k = 2.
        boolean bool = currentZwaveAllInfoData.isMulti < currentZwaveAllInfoData.isMultiLevel;
        int k;
        if (bool) {
          k = currentZwaveAllInfoData.isMultiLevel;
          localMultiChannelPanel.setLevel(currentZwaveAllInfoData.multi_level_status, k, false, currentZwaveAllInfoData.multi_channel_name);
        } else {
          k = currentZwaveAllInfoData.isMulti;
          localMultiChannelPanel.setonoff(currentZwaveAllInfoData.multi_status, k, false, currentZwaveAllInfoData.multi_channel_name);
        }
        localMultiChannelPanel.setHandler(msgHandler);
        localMultiChannelPanel.show();
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.FAN_CONTROLLER) {
        currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
        set_cmd_node_id = currentZwaveAllInfoData.node_id;
        if (DeviceUtil.is5FanController(currentZwaveAllInfoData.manufacturerId)) {
          new Fan5StepControllerDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(), () -> {
            if (binding.recyclerView.getAdapter() != null) {
              binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
          });
        } else {
          new FanControllerDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(), () -> {
            if (binding.recyclerView.getAdapter() != null) {
              binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
          });
        }
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.SEEKBAR_ON) {
        currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
        // Keeps the current on/off status before the level dialog opens.
        muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;
        SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(getActivity(), currentZwaveAllInfoData, cd);
        dialog.setUIUpdateCallback(() -> {
          if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
          }
        });
        dialog.show();
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.SIREN_ON) {
        currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
        // Siren and thermostat share dialog 15. Only the thermostat branch also sets
        // thermostat_scale first.
        onCreateDialog(15).show();
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.THERMOSTAT_ON) {
        currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
        // equals is called on scale_str, so it must be non-null here. Exactly "°C" gives scale 0,
        // and any other text gives 1.
        if (cmd_data_for_muti_switch.scale_str.equals("°C")) {
          thermostat_scale = 0;
        } else {
          thermostat_scale = 1;
        }
        onCreateDialog(15).show();
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL) {
        // Opens only when the camera's function bits report support. Otherwise this event does
        // nothing.
        if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
          new AbusGatewayControlDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(), () -> {
            if (binding.recyclerView.getAdapter() != null) {
              binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
          });
        }
      }else if (currectDevicePackage.getControlEvent() == ControlEvent.SOUND_SWITCH) {
        Log.e("william", "SOUND_SWITCH click !!");
        new SoundSwitchDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(), () -> {
        });
      } else if(currectDevicePackage.getControlEvent() == ControlEvent.ABUS_HOMETEC_PRO_LOCK){
        new AbusCFA3010WControlDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId());
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.CONFIO_ZMOTE_CONTROL || currectDevicePackage.getControlEvent() == ControlEvent.WIFI_DEVICE_CONTROL
          || currectDevicePackage.getControlEvent() == ControlEvent.ZWAVE_IR_REPEATER_CONTROL) {
        // no command is sent for these control events
      } else {
        // Generic path: the send type and parameters come from the package, and the request type
        // is the set request.
        send_zwave_type = currectDevicePackage.getSend_cmd_type();
        send_cmd_data = currectDevicePackage.getParameters();
        // Assigns the reference, not a copy. Afterwards req_type and req_set_type are the same
        // array, whose default is {1, 0, 0, 0, 0}.
        req_type = req_set_type;
        (new zwave_binery_on_off()).execute(cd.camId);
      }
    });
  }

  private void initObserverEvents() {

    viewModel.getSetpointFinishDoneEvent.observe(getActivity(), v -> {
      Log.i("ClementDebug", "initObserverEvents: getSetpoint finish");
      binding.recyclerView.getAdapter().notifyDataSetChanged();
    });
  }

  private void removeObserverEvents() {
    viewModel.getSetpointFinishDoneEvent.removeObservers(getActivity());
  }

  @Override
  public void onPause() {
    Log.d("ZwaveNewInfoList", "onPause");
    this.isVisibleToUser = false;
    super.onPause();
  }

  @Override
  public void onStop() {
    Log.d("ZwaveNewInfoList", "onStop");
    // Clears the control-in-progress flag so a stop mid-control does not leave it set.
    deviceViewModel.isDoingControl.set(false);
    removeObserverEvents();
    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
    if (layoutManager != null) {
      // Saves the first visible row when stopping. Nothing is stored if there is no layout
      // manager.
      scrollPosision = layoutManager.findFirstVisibleItemPosition();
    }
    CheckInternet.getInstance().removeNetworkAvailableObserver(this);
    listener.unRegisterUpdateState(this);
    super.onStop();
  }

  int set_cmd_node_id;
  int send_zwave_type;
  int[] send_cmd_data;
  ZwaveAllInfoData currentZwaveAllInfoData = null;
  int thermostat_scale;
  int[] req_set_type = new int[]{1, 0, 0, 0, 0};
  int[] req_type = new int[]{0, 0, 0, 0, 0};


  ZwaveShareData shareData = ZwaveShareData.instance();
  ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;
  int muti_switch_value;

  @Override
  public void onDestroy() {
    // Reset on destroy, so the next instance starts with the warning hidden until VIDEO_PW_ERROR
    // arrives again.
    NewHomeMainPage.isCurrentVideoPWCorrect = true;
    super.onDestroy();
    Log.d("ZwaveNewInfoList", "onDestroy");
  }

  private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

  @Override
  public void deviceUpdateStatus(final ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
    Log.e("Eric", "Device deviceUpdateStatus:" + state.toString()+", deviceType:"+deviceType.toString());
    if (state == ZwaveDeviceUpdateListener.UpdateState.UPDATE || state == ZwaveDeviceUpdateListener.UpdateState.FORCE_UPDATE_DEVICE) {
      // The refresh goes through the view's message queue after 100 ms, so it runs on the main
      // thread. Layout and a missing adapter are checked again at that point.
      binding.recyclerView.postDelayed(() -> {
        if (binding.recyclerView.isComputingLayout()) {
          binding.recyclerView.post(() -> {
            if (binding.recyclerView.getAdapter() != null) {
              binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
          });
        } else {
          if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
          }
        }
      }, 100);
    } else if (state == ZwaveDeviceUpdateListener.UpdateState.RECONNECT) {
      // Repeats the whole connect sequence: a new Handler, a fresh camera read from Realm and a
      // new connection task.
      connectStart();
    } else if (state == ZwaveDeviceUpdateListener.UpdateState.VIDEO_PW_ERROR) {
      // The flag is static and is set before the post, so a later connectStart also keeps the
      // warning visible.
      NewHomeMainPage.isCurrentVideoPWCorrect = false;
      binding.titleLayout.post(() -> {
        setPasswordWarningVisibility(View.VISIBLE);
      });
    }
  }

  private boolean isForceRemoveMode = false;

  private void changeForceRemoveState() {
    isForceRemoveMode = !isForceRemoveMode;
  }
}
