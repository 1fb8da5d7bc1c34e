package com.cydenex.mCamView2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.BrandAndModel.BrandAndModelFragment;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoViewBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

@SuppressLint("SetTextI18n")
public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {

    private ZwaveNewInfoViewBinding binding;
    private NewHomeMainPageViewModel viewModel;
    private NewDevicePageViewModel deviceViewModel;

    CameraData cd;
    LoadingDialog custom_dialog, load_dialog;

    Handler handler;

    /**
     * Patched into command frames before sending. Which slot each fills depends on the command
     * type.
     */
    int set_cmd_node_id;
    int set_cmd_class;

    /**
     * Gates the inclusion and exclusion timeouts. When false, they do nothing.
     */
    boolean is_setting = false;

    /**
     * Maps a failure code to an error dialog. Failure code 5 picks the dialog by command type, and
     * any unlisted code falls back to dialog 8.
     */
    public void selete_show_dialog_type(int cmd, int fail_number) {
        // The pending command's loading dialog is closed before anything else, even if no error
        // dialog follows.
        if (load_dialog != null
                && load_dialog.isShowing()) {
            load_dialog.dismiss();
        }
        Log.e("ZwaveNewInfoList", String.format("show error msg -> cmd = %d, fail code = %d", cmd, fail_number));
        // The code is stored even when the fragment is hidden and no dialog is shown.
        this.fail_number = fail_number;
        if (!isVisible()) return;

        if (fail_number == 0) {
            onCreateDialog(8).show();
        } else if (fail_number == 1) {
            onCreateDialog(10).show();
        } else if (fail_number == 2) {
            onCreateDialog(13).show();
        } else if (fail_number == 3) {
            onCreateDialog(1).show();
        } else if (fail_number == 4) {
            onCreateDialog(11).show();
        } else if (fail_number == 5) {
            if (cmd == 0) {
                onCreateDialog(6).show();
            }
            else if (cmd == 1)
            {
                onCreateDialog(7).show();
            }
            else if (cmd == 2)
            {
                onCreateDialog(3).show();
            }
            else if (cmd == 5 || cmd == 19)
            {
                onCreateDialog(8).show();
            }
            else {
                onCreateDialog(17).show();
            }
        } else if (fail_number == 7) {
            // The requested setpoint is queued, not rejected. It is saved into the current device
            // data and to Realm, then reset to -1 so it is not applied twice.
            binding.recyclerView.post(() -> {
                currentZwaveAllInfoData.themostatSetpointTempValue = thermostatSetpointValue;
                viewModel.updateDelayThermostatValueToRealm(currentZwaveAllInfoData);
                thermostatSetpointValue = -1;
                binding.recyclerView.getAdapter().notifyDataSetChanged();
                new MsgDialog(ZwaveNewInfoList.this.getActivity(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (di, which) -> {
                }).Show();
            });
        } else if (fail_number == 15) {
            if ((send_cmd_data[1] == 210) && (fail_number == 21))
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.error)
                        .setMessage(R.string.fail_code_device_alive_remove)
                        .setPositiveButton(R.string.ok, null)
                        .create()
                        .show();
            else {
                onCreateDialog(8).show();
            }
        } else if (fail_number == 23) {
            onCreateDialog(8).show();
        }
        else {
            onCreateDialog(8).show();
        }
    }

    int send_zwave_type;
    int[] send_cmd_data;
    String[] Admin_data = new String[2];
    public ZwaveParseData zData_get = new ZwaveParseData();

    @Override
    public void onNetworkAvailable() {
        connectStart();
    }

    public void send_zwave_cmd(int send_zwave_type, int endpoint, int second_endpoint) {
        // The stored admin credentials are copied onto the camera data before every send.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];

        // These frames are built fresh on every call, so patching the node id and endpoint never
        // carries over to a later send.
        int[] MULTI_CHANNEL_SET_ON_DATA = {0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 255};
        int[] MULTI_CHANNEL_SET_OFF_DATA = {0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0};
        // Two 13-value frames back to back. Indices 17 and 22 are 13 + 4 and 13 + 9, the node id
        // and endpoint slots of the second frame.
        int[] MULTI_CHANNEL_SET_ON_OFF_DATA = {0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 255,
                0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0};

        Log.i("ZwaveNewInfoList", "CMD = " + send_zwave_type);
        switch (send_zwave_type) {
            case 30:
                send_cmd_data = MULTI_CHANNEL_SET_ON_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[9] = endpoint;
                break;
            case 31:
                send_cmd_data = MULTI_CHANNEL_SET_OFF_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[9] = endpoint;
                break;
            case 32:
                send_cmd_data = MULTI_CHANNEL_SET_ON_OFF_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[9] = endpoint;
                send_cmd_data[17] = set_cmd_node_id;
                send_cmd_data[22] = second_endpoint;
                break;
        }

        // Records which command is in flight, after the frame and request type are chosen.
        this.send_zwave_type = send_zwave_type;
        // The loading dialog is shown before the task starts; selete_show_dialog_type dismisses it
        // when a failure comes back.
        load_dialog.show();
        new zwave_binery_on_off().execute(cd.camId);
    }

    /**
     * A type not listed leaves send_cmd_data and req_type at whatever the last call set.
     */
    public void send_zwave_cmd(int send_zwave_type) {
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        switch (send_zwave_type) {
            case 0:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;

            case 1:
                send_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                break;

            case 6:
                send_cmd_data = REMOVE_ALL_NODES_DATA;

                req_type = req_set_type;
                break;
            // Only the request type changes here; the previous send_cmd_data is sent again.
            case 2:
                req_type = req_set_type;
                break;
            case 55:
                send_cmd_data = LEARN_MODE_DATA;
                Log.i("ZwaveNewInfoList", "Learn data = " + send_cmd_data[1]);

                req_type = req_set_type;
                // the learn mode request is finally sent with the add-node payload
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            case 19:
                send_cmd_data = ROOM_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            case 3:
                send_cmd_data = GET_TOTAL_NODES_DATA;
                req_type = req_get_type;
                break;
            case 4:
                send_cmd_data = GET_NODES_INFO_DATA;
                req_type = req_get_type;
                break;
            case 5:
                send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
                req_type = req_get_type;
                break;
            case 51:
                send_cmd_data = GET_SECOND_NODE_ALL_INFO;
                req_type = req_get_type;
                break;

            case 7:
                send_cmd_data = GET_BATTERY_STATUS_DATA;
                req_type = req_get_type;
                // send_cmd_data points at the field array itself, so this write changes
                // GET_BATTERY_STATUS_DATA and the patched class stays for every later send of this
                // type.
                send_cmd_data[6] = set_cmd_class;
                break;

            case 8:
                send_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                break;
            case 9:
                send_cmd_data = GET_METER_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;

                break;
            case 10:
                send_cmd_data = BASIC_GET_DATA;
                req_type = req_get_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;
            case 11:
                send_cmd_data = BASIC_SET_ON_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;
            case 15:
                send_cmd_data = REMOVE_NODE_BY_NODE_ID;
                send_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                break;
        }
        this.send_zwave_type = send_zwave_type;
        load_dialog.show();
        new zwave_binery_on_off().execute(cd.camId);
    }

    /**
     * The set and get request arrays differ only in the first value, 1 for set and 0 for get.
     */
    int[] req_set_type = {1, 0, 0, 0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};
    /**
     * req_type is reassigned to one of the two arrays above, not copied, so writing into it would
     * change that array too.
     */
    int[] req_type = {0, 0, 0, 0, 0};

    int[] ADD_NODE_DATA = {0, 200, 0, 4,
            0, 0, 0, 1};
    int[] GET_ALL_NODES_INFO_DATA_new = {0, 207, 0, 4,
            0, 0, 0, 0,
            0, 205, 0, 4,
            0, 0, 0, 0};
    int[] LEARN_MODE_DATA = {0, 238, 0, 4,
            0, 0, 0, 1};
    int[] REMOVE_NODE_DATA = {0, 201, 0, 4,
            0, 0, 0, 1};
    int[] GET_TOTAL_NODES_DATA = {0, 205, 0, 4,
            0, 0, 0, 0};
    int[] GET_NODES_INFO_DATA = {0, 206, 0, 4,
            0, 0, 0, 1};
    int[] GET_SECOND_NODE_ALL_INFO = {0, 240, 0, 4,
            0, 0, 0, 0};
    int[] REMOVE_ALL_NODES_DATA = {0, 208, 0, 4,
            0, 0, 0, 0};


    int[] GET_BATTERY_STATUS_DATA = {0x00, 202, 0x00, 0x04,
            0x11, 0x02, 0x80, 0x02};

    int[] GET_SUPPORTED_BINARY_SENSORS_DATA = {0x00, 202, 0x00, 0x04,
            0x06, 0x02, 0x30, 0x01};

    int[] GET_METER_DATA = {0x00, 202, 0x00, 0x04,
            0x13, 0x02, 0x32, 0x01};

    int[] BASIC_GET_DATA = {0x00, 202, 0x00, 0x04,
            0x13, 0x02, 0x20, 0x02};

    int[] BASIC_SET_ON_DATA = {0x00, 202, 0x00, 0x05,
            0x06, 0x03, 0x26, 0x01, 0x63};

    int[] REMOVE_NODE_BY_NODE_ID = {0, 210, 0, 4,
            0, 0, 0, 0};

    int[] ROOM_GET_ALL_INFO_DATA = {0, 218, 0, 4,
            0, 0, 0, 0};

    int fail_number = 0;

    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Request code 40 is the BrandAndModelFragment started for both adding and removing a device.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 10: {
                if (intent != null) {
                    Bundle mBundle = intent.getExtras();
                    cd = (CameraData) mBundle.getSerializable("CameraData");
                    if (binding.recyclerView.getAdapter() != null)
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            case 40: {
                getActivity();
                // RESULT_OK is not 36, 37 or 38, so after the count refresh it also reaches the
                // final adapter refresh below.
                if (resultCode == Activity.RESULT_OK) {
                    if (shareData.device_txt != null)
                        shareData.device_txt.setText(deviceViewModel.getAllDeviceCount(cd.camId) + "");

                    checkZwaveDeviceSize();

                }

                // Codes 36 and 37 reload the device list behind the progress dialog. Code 38 only
                // refreshes the count and the empty state.
                if ((resultCode == 36) || (resultCode == 37)) {

                    if ((custom_dialog != null) && (!custom_dialog.isShowing())) {
                        custom_dialog.show();
                    }
                    deviceViewModel.getFirstDevices(cd);

                } else if (resultCode == 38) {
                    if (shareData.device_txt != null)
                        shareData.device_txt.setText(deviceViewModel.getAllDeviceCount(cd.camId) + "");
                    checkZwaveDeviceSize();
                } else if (binding.recyclerView.getAdapter() != null)
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
            case 41: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle mBundle = intent.getExtras();
                    cd = (CameraData) mBundle.getSerializable("CameraData");
                    int fromEvent = mBundle.getInt("fromEvent", 0);
                    viewModel.deselectDeviceInfo();
                    viewModel.updateCameraInfo(cd);
                    // fromEvent 1 reloads device info from Realm. Otherwise the in-memory list is
                    // written to Realm.
                    if (fromEvent == 1) {
                        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                    } else {
                        viewModel.initDeviceInfosForRealm(zData_get.ZwaveAllInfoDataArray);
                    }
                } else if (resultCode == -2) {
                    Bundle bundle = intent.getExtras();
                    int group_network_ID = bundle.getInt("RemoveNodeID");
                    deviceViewModel.removeDeviceById(group_network_ID);
                    checkZwaveDeviceSize();
                    if (shareData.device_txt != null)
                        shareData.device_txt.setText(deviceViewModel.getAllDeviceCount(cd.camId) + "");
                }
                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    ZwaveAllInfoData currentZwaveAllInfoData = null;
    /**
     * -1 means no thermostat setpoint is waiting to be saved.
     */
    int thermostatSetpointValue = -1;

    private void showPasswordWarningDialogWithGateway() {
        @SuppressLint("InflateParams")
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);
        EditText username = textEntryView.findViewById(R.id.username_edit);
        EditText password = textEntryView.findViewById(R.id.password_edit);
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.authentication)
                .setView(textEntryView)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (di, i) -> {
                })
                .setNegativeButton(R.string.cancel, (di, i) -> {
                })
                .create();
        dialog.show();
        // The positive listener is replaced after show(). An empty field then only sets a hint and
        // returns, and the dialog closes only through the dismiss() below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String userStr = username.getText().toString();
            String passwordStr = password.getText().toString();

            if (userStr.isEmpty()) {
                username.setHint(R.string.video_password_cant_empty);
                return;
            }
            if (passwordStr.isEmpty()) {
                password.setHint(R.string.video_password_cant_empty);
                return;
            }
            // Both values go through AESUtils before they are stored. The same transformed
            // password is saved as both the video password and the admin password.
            String passwordA = com.cydenex.utility.AESUtils.encryptDecryptString(userStr.getBytes());
            String passwordB = com.cydenex.utility.AESUtils.encryptDecryptString(passwordStr.getBytes());
            cd.save_account = passwordA;
            cd.save_password = passwordB;
            viewModel.updateVideoPasswordByCamId(cd.camId, passwordB);
            viewModel.updateAdminDataByCamId(cd.camId, passwordA, passwordB);
            // Set before connectStart() so the new connection runs with the credentials marked
            // correct.
            NewHomeMainPage.isCurrentVideoPWCorrect = true;
            connectStart();
            dialog.dismiss();
        });
    }

    /**
     * Tells GatewayMainPageActivity, through the event bus, to restore its status.
     */
    private void sendBackEventByEventBus() {
        EventMessage message = new EventMessage(this.getClass().getName(),
                                                GatewayMainPageActivity.class.getName());
        message.putBoolean("restoreStatus", true);
        sendMessageByEventBus(message);
    }

    private void setBackToCameraListButton() {
        // Back switches the device page to half-screen; it does not pop this fragment.
        binding.zwaveBack.setOnClickListener(v -> {
            viewModel.changeToHalfByPage(NewHomeMainPageViewModel.PageType.DEVICE);
        });
    }

    private void setRemoveDeviceButton() {
        // Hidden only when the user cannot modify and the camera supports user management. This
        // full-screen button is never made visible again here.
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.zwaveRemove.setVisibility(View.INVISIBLE);
        }
        binding.zwaveRemove.setOnClickListener(v -> {
            removeDevice();
        });
    }

    /**
     * Unlike the full-screen button, this one is reset to VISIBLE, so its state follows the
     * current authority on every call.
     */
    private void setRemoveDeviceButtonforHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.removeDeviceHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.removeDeviceHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.removeDeviceHalfScreen.setOnClickListener(v -> {
            removeDevice();
        });
    }

    private void removeDevice()
    {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putInt("isRemoveDevice",1);
        // Same fragment and request code as adding. isRemoveDevice = 1 is the only difference, and
        // the result lands in case 40 of onActivityResult.
        startFragmentForResult(R.id.rightFrameLayout, BrandAndModelFragment.newInstance(mBundle), 40);
    }

    /**
     * Pending timeouts are cancelled first, so only one inclusion or exclusion timeout is ever
     * queued.
     */
    private void onRemoveDeviceConfirmed(DialogInterface dialog, int which) {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // Dialog failures are logged and swallowed, so the remove command is still sent.
        try {
            if (custom_dialog != null) {
                custom_dialog.setMessage(getString(R.string.please_press_the_exclude_button_on_the_device));
                if (!custom_dialog.isShowing())
                    custom_dialog.show();
            }
        } catch (NullPointerException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        }

        send_zwave_cmd(1);

        handler = new Handler();
        // Exclusion waits 43 s. Inclusion waits 75 s.
        int delay_time_out = 43000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timeout acts only while is_setting is true and the progress dialog is still
                // open. It then swaps the progress dialog for dialog 1.
                if (is_setting) {
                    try {
                        if (custom_dialog != null) {
                            if (custom_dialog.isShowing()) {

                                custom_dialog.dismiss();
                                if (!getActivity().isFinishing()) {
                                    onCreateDialog(1).show();
                                }

                            }
                        }
                    } catch (NullPointerException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                }
            }
        }, delay_time_out);
    }


    private void setAddDeviceButton() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.zwaveAdd.setVisibility(View.INVISIBLE);
        }
        binding.zwaveAdd.setOnClickListener(v -> {
            addDevice();
        });
    }

    private void addDevice()
    {
        int total_node = deviceViewModel.getAllDeviceCount(cd.camId);
        // The node limit is 120. With 119 devices adding opens the picker, and with 120 or more
        // only the limit dialog is shown.
        if (total_node < 120) {
            startFragmentForResult(R.id.rightFrameLayout, BrandAndModelFragment.newInstance(new Bundle()), 40);

        } else {
            AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
            dialog.setMessage(R.string.exceeded_the_maximum_number_of_device)
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Same sequence as removal: cancel old timeouts, show the include prompt, send command 0, then
     * arm a 75 s timeout.
     */
    private void onAddDeviceConfirmed(DialogInterface dialog, int which) {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        try {
            if (custom_dialog != null) {
                custom_dialog.setMessage(getString(R.string.please_press_the_include_button_on_the_device));
                if (!custom_dialog.isShowing())
                    custom_dialog.show();
            }

        } catch (NullPointerException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        }
        send_zwave_cmd(0);


        handler = new Handler();
        int delay_time_out = 75000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (is_setting) {
                    try {
                        if (custom_dialog != null) {
                            if (custom_dialog.isShowing()) {

                                custom_dialog.dismiss();
                                // The activity is checked for null before isFinishing(), because
                                // the delayed run can fire after the fragment is detached.
                                if ((getActivity() != null) && !getActivity().isFinishing()) {
                                    onCreateDialog(1).show();
                                }

                            }
                        }
                    } catch (NullPointerException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                }
            }
        }, delay_time_out);
    }

    private void setAddDeviceButtonforedHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.addDeviceHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.addDeviceHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.addDeviceHalfScreen.setOnClickListener(v -> {
            addDevice();
        });
    }


}
