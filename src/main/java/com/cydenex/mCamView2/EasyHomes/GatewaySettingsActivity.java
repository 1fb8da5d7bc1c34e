/*
 * Shows the settings screen for a gateway camera. It loads the current CameraData from the view
 * model, sends one UDP query for the supported settings to the loopback address, and builds an
 * expandable menu from the parsed reply. Menu entries open other setting fragments in the right
 * frame, ask to start a reboot request, or run a same-subnet check that leads to the admin login
 * screen or a Z-Wave reset. The groups and childrens lists are parallel, indexed by group
 * position. The menu is built only after the reply has been parsed into smd, because
 * showSupportType and the subnet check read it.
 */
package com.cydenex.mCamView2.EasyHomes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.googlecode.mp4parser.util.IntHashMap;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.BackupRestore.BackupRestoreFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AccountSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.FWUpgradeFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.InformationFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.NetworkAdvanceFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SystemTimeSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.WiredNetworkFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.UserManagement.UserManagementFragment;
import com.cydenex.mCamView2.databinding.EasyhomesSettingsLayoutBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraTask.OtherSettingInfoTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.TransGatewayDataDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.OtherSettingsViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class GatewaySettingsActivity extends SVFragment {
    private static final String _TAG = GatewaySettingsActivity.class.getSimpleName();
    private EasyhomesSettingsLayoutBinding binding;
    private OtherSettingsViewModel viewModel;
    /**
     * Supported-feature data parsed from the gateway's reply. It stays null until the support
     * query succeeds, and menu taps that reach the subnet check exist only after that.
     */
    private SupportModelData smd;
    /**
     * Current camera record from the view model. Both tasks read its camId and saved credentials,
     * and name edits and new login data are written back through viewModel.updateCameraInfo.
     */
    private CameraData cd;
    /**
     * Group titles of the menu. Entry i pairs with childrens entry i, and an empty child list
     * makes that group act as a single tappable item.
     */
    private ArrayList<String> groups = new ArrayList();
    private ArrayList<ArrayList<String>> childrens = new ArrayList();
    /**
     * Holds true for each group position currently expanded. getGroupView shows the up arrow for
     * groups present here and the down arrow otherwise.
     */
    private IntHashMap map = new IntHashMap();
    /**
     * True when CameraUtils reports gateway support for the model ID. It hides the Wi-Fi security
     * and status LED entries.
     */
    private boolean isGateway = false;
    /**
     * Set just before checkGatewayIsInLocal to choose where the same-subnet check leads: the
     * Z-Wave reset confirmation when true, the admin login fragment when false.
     */
    boolean fromZwaveReset = false;

    /**
     * Handler created without a Looper argument, so it runs on the thread that creates the
     * fragment. It is handed to OtherSettingInfoTask in checkGatewayIsInLocal and reacts to
     * message codes 44, 55 and 66.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 44:
                    // Message 44 only shows the loading dialog.
                    showLoadingDialog();
                    break;
                case 55:
                    // Message 55 carries the fetched settings under the key osd_get. A null value
                    // is reported as a failed fetch after the loading dialog is dismissed.
                    OtherSettingsData osd = (OtherSettingsData) msg.getData().getSerializable("osd_get");
                    dismissAllLoadingDialog();
                    if (osd == null) {
                        showGetSettingFailDialog(() -> {});
                    } else {
                        // The phone's address and netmask both come from the Wi-Fi manager, so the
                        // check compares against the Wi-Fi connection only.
                        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        String netmask = Formatter.formatIpAddress(wifiManager.getDhcpInfo().netmask);
                        // compare as many address parts as the netmask covers
                        boolean classC = true;
                        boolean classA = false;
                        boolean classB = false;
                        if (netmask.equals("255.0.0.0")) {
                            classC = false;
                            classA = true;
                        } else if (netmask.equals("255.255.0.0")) {
                            classC = false;
                            classB = true;
                        }
                        // Both addresses are split on dots. If either does not give exactly four
                        // parts, the error dialog is shown without testing the subnet.
                        String[] phoneIp = Formatter.formatIpAddress(wifiInfo.getIpAddress()).split("\\.");
                        String[] cameraIp = osd.currentIpAddr.split("\\.");
                        AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
                        dialog.setMessage(getResources().getString(R.string.admin_login_check_same_network));
                        dialog.setPositiveButton(R.string.ok, (d, which) -> {});
                        dialog.setCancelButtonGone();
                        if (phoneIp.length == 4 && cameraIp.length == 4) {
                            if (classC && phoneIp[0].equals(cameraIp[0]) && phoneIp[1].equals(cameraIp[1]) && phoneIp[2].equals(cameraIp[2])) {
                                smd.camera_on_lan = true;
                            } else if (classB && phoneIp[0].equals(cameraIp[0]) && phoneIp[1].equals(cameraIp[1])) {
                                smd.camera_on_lan = true;
                            } else if (classA && phoneIp[0].equals(cameraIp[0])) {
                                smd.camera_on_lan = true;
                            } else {
                                smd.camera_on_lan = false;
                            }
                            // On the same subnet the flag picks between the reset confirmation and
                            // the admin login fragment. The login fragment is started with request
                            // code 42, which onActivityResult checks.
                            if (smd.camera_on_lan) {
                                if (fromZwaveReset) {
                                    showConfirmResetZwaveDialog();
                                } else {
                                    Bundle args = new Bundle();
                                    args.putSerializable("CameraData", cd);
                                    args.putSerializable("admin_account", cd.save_account);
                                    args.putSerializable("admin_pw", cd.save_password);
                                    args.putString("camera_ip", osd.currentIpAddr);
                                    startFragmentForResult(R.id.rightFrameLayout, AccountSettingFragment.newInstance(args), 42);
                                }
                                // Cleared once the same-subnet branch has run; each admin-login or
                                // reset tap sets it again before the next check.
                                fromZwaveReset = false;
                            } else {
                                // The same dialog, already prepared with the same-network message
                                // and a single OK button, serves both failure paths.
                                dialog.setTitle(R.string.error);
                                dialog.create().show();
                            }
                        } else {
                            dialog.setTitle(R.string.error);
                            dialog.create().show();
                        }
                    }
                    break;
                case 66:
                    // Message 66 dismisses the loading dialog and reports the fetch as failed.
                    dismissAllLoadingDialog();
                    showGetSettingFailDialog(() -> {});
                    break;
            }
        }
    };

    public static GatewaySettingsActivity newInstance(Bundle args) {
        GatewaySettingsActivity fm = new GatewaySettingsActivity();
        fm.setArguments(args);
        return fm;
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EasyhomesSettingsLayoutBinding.inflate(inflater, container, false);
        setupCustomTextFont(binding.relayout);
        viewModel = new ViewModelProvider(this).get(OtherSettingsViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();
        // isGateway is set here, well before showSupportType reads it after the background reply
        // arrives.
        isGateway = CameraUtils.isSupportGateway(cd.model_id);
        binding.gatewayNameEditText.setText(cd.name);
        binding.gatewayIdEditText.setText(cd.camId);

        showLoadingDialog();
        new GetGatewaySettingsActivitySupportinfoTask().execute(new String[]{cd.camId});

        initUI();
        initClickListeners();
        initObservers();

        return binding.getRoot();
    }

    /**
     * Posts an event to EasyHomesMainActivity with restoreStatus set to true. Both back paths call
     * this before finish.
     */
    private void sendBackEventByEventBus() {
        EventMessage eventMessage = new EventMessage(getClass().getName(), EasyHomesMainActivity.class.getName());
        eventMessage.putBoolean("restoreStatus", true);
        sendMessageByEventBus(eventMessage);
    }

    private void initUI() {
        // The limit watcher gets the same 20-character limit that the update button enforces.
        binding.gatewayNameEditText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), 20, binding.gatewayNameEditText));
        binding.gatewayNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit reveals the update button, and a successful save hides it again.
                binding.updateBtn.setVisibility(View.VISIBLE);
            }
        });
        binding.gatewayNameEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The key-event test runs only when the action ID is neither search nor done.
            // Returning true consumes the action after focus is cleared and the keyboard hidden.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                //focus change
                binding.gatewayNameEditText.clearFocus();
                InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(binding.gatewayNameEditText.getWindowToken(), 0);
                return true;
            }
            return false;
        });
    }

    private void initClickListeners() {
        // Same sequence as onBackPressed: set RESULT_OK, post the back event, then finish.
        binding.backBtn.setOnClickListener((v) -> {
            setResult(Activity.RESULT_OK);
            sendBackEventByEventBus();
            finish();
        });

        binding.exportQrcodeLayout.setOnClickListener((v) -> new TransGatewayDataDialog(getActivity(), cd, false));

        binding.updateBtn.setOnClickListener((v) -> {
            binding.gatewayNameEditText.clearFocus();
            InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(binding.gatewayNameEditText.getWindowToken(), 0);
            // Names must be 1 to 20 characters and must not match another camera's name according
            // to checkCamNameIsSame. A duplicate name also clears the field.
            String newCameraName = binding.gatewayNameEditText.getText().toString();
            if (newCameraName.length() <= 0) {
                new MsgDialog(getActivity(), R.string.gatewaynamecannotbenull).Show();
            } else if (newCameraName.length() > 20) {
                new MsgDialog(getActivity(), R.string.cameraNameExceedsMaxLength).Show();
            } else {
                if (viewModel.checkCamNameIsSame(newCameraName, cd.camId)) {
                    new MsgDialog(getActivity(), R.string.camera_name_can_not_be_the_same).Show();
                    binding.gatewayNameEditText.setText("");
                } else {
                    // The new name goes into cd before updateCameraInfo, so the in-memory record
                    // and the stored one agree.
                    cd.name = newCameraName;
                    viewModel.updateCameraInfo(cd);
                    binding.updateBtn.setVisibility(View.INVISIBLE);
                    Toast.makeText(v.getContext(), R.string.editcam_update_camera_success, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initObservers() {
        // Maps the view model's reset state to the UI: SUCESS and FAIL show the result dialog,
        // RESETTING shows the loading dialog, and NORMAL dismisses every loading dialog.
        viewModel.stateChangeEvent.observe(getViewLifecycleOwner(), state -> {
            switch (state) {
                case SUCESS:
                case FAIL:
                    showResultDialog(state);
                    break;
                case RESETTING:
                    showLoadingDialog();
                    break;
                case NORMAL:
                    dismissAllLoadingDialog();
                    break;
            }
        });
    }

    /**
     * Builds the menu from smd, cd.model_id and the user's authority, then sets the adapter and
     * the click and expand listeners. It only appends to groups and childrens, so it relies on
     * being called once, from the support task's onPostExecute.
     */
    private void showSupportType() {
        // Initialize group data.
        groups.add(getResources().getString(R.string.information_label));
        // Information gets an empty child list, which the group click listener treats as a direct
        // link to InformationFragment.
        childrens.add(new ArrayList<String>());
        groups.add(getResources().getString(R.string.other_network));

        // Wired network is listed for every model except 202 and 209, and LTE only for 213. Wi-Fi
        // security appears only with Wi-Fi support on a non-gateway model other than 210 and 212,
        // and 3G appears when supported. Advanced is always added, so this group is never empty.
        ArrayList<String> a = new ArrayList();
        if (cd.model_id != 202 && cd.model_id != 209)
            a.add(getString(R.string.network_wired_network));
        if (cd.model_id == 213)
            a.add(getString(R.string.network_lte_setting));
        if (smd.support_WIFI == 1 && !isGateway && cd.model_id != 210 && cd.model_id != 212)
            a.add(getString(R.string.network_wifiSecurity));
        if (smd.support_3G == 1) {
            a.add(getString(R.string.network_3gSetting));
        }
        a.add(getString(R.string.network_advanced));
        childrens.add(a);

        // The admin group and the user-management group are added under the same condition, so
        // either both appear or neither does.
        if (CameraUtils.isSupportUserManagement(cd) && AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
            groups.add(getResources().getString(R.string.other_admin));
            ArrayList<String> c = new ArrayList<String>();
            c.add(getString(R.string.admin_login));
            if (!isGateway)
                c.add(getString(R.string.status_led_control));
            c.add(getString(R.string.admin_date_time));
            // Admin login and Z-Wave reset both go through checkGatewayIsInLocal. The order of
            // additions here is the order shown in the list.
            c.add(getString(R.string.othersetting_zwave_reset));

            if (CameraUtils.isSupportBackupRestore(cd.function_bits)) {
                c.add(getString(R.string.othersetting_backup_restore));
            }

            c.add(getString(R.string.admin_upgrade));
            c.add(getString(R.string.menu_reboot));
            childrens.add(c);
        }

        if (CameraUtils.isSupportUserManagement(cd) && AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
            groups.add(getResources().getString(R.string.other_setting_user_management));
            childrens.add(new ArrayList<String>());
        }

        MyExpandableListAdapter adapter = new MyExpandableListAdapter(getActivity());
        binding.expandableListView.setAdapter(adapter);

        // For groups with children, the map is updated from the state before the toggle; returning
        // false lets the list expand or collapse afterwards. Childless groups open a fragment
        // chosen by comparing the title with localized strings.
        binding.expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (childrens.get(groupPosition).size() > 0) {
                if (binding.expandableListView.isGroupExpanded(groupPosition))
                    map.remove(groupPosition);
                else
                    map.put(groupPosition, true);
            } else {
                // Matching uses the displayed text, ignoring case, so the title and the match both
                // follow the same string resource.
                if (groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.information_label))) {
                    {
                        Bundle args = new Bundle();
                        args.putSerializable("CameraData", cd);
                        args.putSerializable("admin_account", cd.save_account);
                        args.putSerializable("admin_pw", cd.save_password);
                        args.putSerializable("modleData", smd);
                        startFragment(R.id.rightFrameLayout, InformationFragment.newInstance(args));
                    }
                } else if (groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.other_setting_user_management))) {
                    //user management
                    Bundle bundle = new Bundle();
                    startFragment(R.id.rightFrameLayout, UserManagementFragment.newInstance(bundle));
                }
            }
            return false;
        });

        // Entries are identified by their text rather than by position, because which entries
        // exist depends on the model and the support flags. The size test guards against a
        // position beyond the list.
        binding.expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            int capSize = childrens.get(groupPosition).size();
            if (capSize > 0 && capSize > childPosition) {
                String s = childrens.get(groupPosition).get(childPosition);
                if (s.equalsIgnoreCase(getResources().getString(R.string.network_wired_network))) {
                    Bundle args1 = new Bundle();
                    args1.putSerializable("CameraData", cd);
                    args1.putSerializable("admin_account", cd.save_account);
                    args1.putSerializable("admin_pw", cd.save_password);
                    startFragment(R.id.rightFrameLayout, WiredNetworkFragment.newInstance(args1));
                } else if (s.equalsIgnoreCase(getResources().getString(R.string.network_advanced))) {
                    Bundle args2 = new Bundle();
                    args2.putSerializable("CameraData", cd);
                    args2.putSerializable("admin_account", cd.save_account);
                    args2.putSerializable("admin_pw", cd.save_password);
                    startFragment(R.id.rightFrameLayout, NetworkAdvanceFragment.newInstance(args2));
                } else if (s.equalsIgnoreCase(getResources().getString(R.string.admin_login))) {
                    // Admin login and Z-Wave reset share the subnet check and differ only in this
                    // flag, which msgHandler reads when the settings arrive.
                    fromZwaveReset = false;
                    checkGatewayIsInLocal();
                } else if (s.equalsIgnoreCase(getResources().getString(R.string.othersetting_zwave_reset))) {
                    fromZwaveReset = true;
                    checkGatewayIsInLocal();
                } else if (s.equalsIgnoreCase(getResources().getString(R.string.admin_date_time))) {
                    Bundle args9 = new Bundle();
                    args9.putSerializable("CameraData", cd);
                    args9.putSerializable("admin_account", cd.save_account);
                    args9.putSerializable("admin_pw", cd.save_password);
                    args9.putBoolean("isFromSubcam", false);
                    startFragment(R.id.rightFrameLayout, SystemTimeSettingFragment.newInstance(args9));
                } else if (s.equalsIgnoreCase(getResources().getString(R.string.othersetting_backup_restore))) {
                    // Backup and restore gets an empty Bundle, while the other screens receive cd
                    // and the saved credentials.
                    startFragment(R.id.rightFrameLayout, BackupRestoreFragment.newInstance(new Bundle()));
                } else if (s.equalsIgnoreCase(getResources().getString(R.string.admin_upgrade))) {
                    Bundle args3 = new Bundle();
                    args3.putSerializable("CameraData", cd);
                    args3.putSerializable("admin_account", cd.save_account);
                    args3.putSerializable("admin_pw", cd.save_password);
                    startFragment(R.id.rightFrameLayout, FWUpgradeFragment.newInstance(args3));
                } else if (s.equalsIgnoreCase(getResources().getString(R.string.menu_reboot))) {
                    startAskReboot();
                }
            }
            return false;
        });

        // This Listener will only allow one group to be expanded at a time (selecting one should close the other).
        binding.expandableListView.setOnGroupExpandListener((groupPosition) -> {
            for (int i = 0; i < groups.size(); i++) {
                if (groupPosition != i) {
                    map.remove(i);
                    binding.expandableListView.collapseGroup(i);
                }
            }
        });
    }

    /**
     * Only OK starts SetGatewaySettingsActivityRebootTask with the camera ID. That task shows its
     * own loading dialog.
     */
    private void startAskReboot() {
        AlertCustomDialog v = new AlertCustomDialog(this.getActivity());
        v.setMessage(R.string.admin_gateway_reboot_msg);
        v.setPositiveButton(R.string.ok, (dialog, which) -> {
            SetGatewaySettingsActivityRebootTask tg = new SetGatewaySettingsActivityRebootTask();
            tg.execute(new String[]{cd.camId});
        });
        v.setNegativeButton(R.string.cancel, (dialog, which) -> {});
        v.create();
        v.show();
    }

    /**
     * The observer sends only SUCESS or FAIL here, so every other state gets the failure text.
     */
    private void showResultDialog(OtherSettingsViewModel.STATE state) {
        int resId;
        if (state == OtherSettingsViewModel.STATE.SUCESS) {
            resId = R.string.othersetting_zwave_reset_success;
        } else {
            resId = R.string.othersetting_zwave_reset_fail;
        }
        new AlertCustomDialog(getActivity())
                .setMessage(resId)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * Only OK calls viewModel.doReset. Progress and outcome then arrive through stateChangeEvent,
     * handled in initObservers.
     */
    private void showConfirmResetZwaveDialog() {
        new AlertCustomDialog(getActivity())
                .setMessage(R.string.othersetting_zwave_reset_warning)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    viewModel.doReset(cd);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * When user management is supported, only users with admin authority may continue; without
     * that support the fetch starts for everyone. The task receives msgHandler, whose message 55
     * case performs the subnet check.
     */
    private void checkGatewayIsInLocal() {
        if ((CameraUtils.isSupportUserManagement(cd))
                && !(AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()))) {
            ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
        } else {
            OtherSettingInfoTask other = new OtherSettingInfoTask();
            other.setHandler(msgHandler);
            other.execute(cd);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        sendBackEventByEventBus();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 42 matches the admin login fragment started from msgHandler. On RESULT_OK
        // the returned admin user, admin password and ipcam password replace the stored ones, but
        // only when a user value is present.
        if (requestCode == 42) {
            if (Activity.RESULT_OK == resultCode) {
                if (smd != null) {
                    smd.camera_on_lan = false;
                }
                if (cd != null) {
                    String user = data.getStringExtra("admin_user");
                    String pwd = data.getStringExtra("admin_pw");
                    String ipcamPwd = data.getStringExtra("ipcam_pw");
                    if (user != null) {
                        cd.save_account = user;
                        cd.save_password = pwd;
                        cd.password = ipcamPwd;
                        viewModel.updateCameraInfo(cd);
                    }
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            }
            // A garbage collection is requested after every request-42 result, whatever the result
            // code.
            Runtime.getRuntime().gc();
        }
    }

    /**
     * Queries the device's supported settings in the background. It builds one UDP request
     * carrying the gateway ID and saved credentials, sends it to port 6037 on the loopback
     * address, and waits up to ten seconds for one reply. The raw reply bytes go to onPostExecute.
     */
    private class GetGatewaySettingsActivitySupportinfoTask extends AsyncTask<String, Void, byte[]> {
        public GetGatewaySettingsActivitySupportinfoTask() {
        }

        protected void onPreExecute() {
        }

        /**
         * params[0] must yield at least nine bytes in the platform charset, and cd.save_account
         * and save_password must be non-null; otherwise building the packet throws.
         */
        protected byte[] doInBackground(String... params) {
            byte[] result = null;
            String gatewayID = params[0];
            DatagramSocket sock = null;

            try {
                // If the socket cannot be created, null is returned; onPostExecute reports a
                // failed fetch and its OK closes the screen.
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                if (sock != null) {
                    sock.close();
                }

                return null;
            }

            try {
                byte[] gwid = gatewayID.getBytes();
                byte[] user = cd.save_account.getBytes();
                byte[] pwd = cd.save_password.getBytes();
                // The packet is 52 bytes plus the account and password. Example: a 5-byte account
                // and an 8-byte password give 65 bytes. The account fills indexes 23 to 27, with a
                // zero at 28, marker 15 at 29 and length 9 at 30. The password fills 31 to 38 with
                // a zero at 39, and the fixed trailer ends at 64, the last index.
                byte[] pkt = new byte[52 + user.length + pwd.length];
                pkt[0] = -85;
                pkt[1] = -51;
                pkt[2] = 0;
                int pkt_length = pkt.length - 4;
                // Byte 3 holds the packet length minus the four leading bytes, 61 in the example,
                // and byte 2 stays zero. parseReply reads the reply length from the same two
                // positions.
                pkt[3] = (byte) pkt_length;
                pkt[4] = 1;
                pkt[5] = 88;
                pkt[6] = 1;
                pkt[7] = 1;
                pkt[8] = 1;
                pkt[9] = 2;
                pkt[10] = 10;
                // Only the first nine bytes of the gateway ID are copied; a longer ID is cut to
                // nine bytes.
                pkt[11] = gwid[0];
                pkt[12] = gwid[1];
                pkt[13] = gwid[2];
                pkt[14] = gwid[3];
                pkt[15] = gwid[4];
                pkt[16] = gwid[5];
                pkt[17] = gwid[6];
                pkt[18] = gwid[7];
                pkt[19] = gwid[8];
                pkt[20] = 0;
                pkt[21] = 14;
                // Each credential's length byte is one more than its byte count, which covers the
                // zero byte written after it.
                pkt[22] = (byte) (user.length + 1);

                int index;
                for (index = 0; index < user.length; ++index) {
                    pkt[index + 23] = user[index];
                }

                pkt[user.length + 23] = 0;
                pkt[user.length + 24] = 15;
                pkt[user.length + 25] = (byte) (pwd.length + 1);

                for (index = 0; index < pwd.length; ++index) {
                    pkt[user.length + 26 + index] = pwd[index];
                }

                pkt[user.length + pwd.length + 26] = 0;
                // Trailer bytes that are not assigned here stay zero, because Java zero-fills new
                // arrays.
                pkt[user.length + pwd.length + 27] = -93;
                pkt[user.length + pwd.length + 28] = 4;
                pkt[user.length + pwd.length + 32] = 0;
                pkt[user.length + pwd.length + 33] = -92;
                pkt[user.length + pwd.length + 34] = 4;
                pkt[user.length + pwd.length + 38] = 0;
                pkt[user.length + pwd.length + 39] = -56;
                pkt[user.length + pwd.length + 40] = 4;
                pkt[user.length + pwd.length + 44] = 0;
                pkt[user.length + pwd.length + 45] = -31;
                pkt[user.length + pwd.length + 46] = 4;
                pkt[user.length + pwd.length + 50] = 0;
                pkt[user.length + pwd.length + 51] = -2;

                try {
                    InetAddress inet = InetAddress.getByName("127.0.0.1");
                    DatagramPacket data = new DatagramPacket(pkt, pkt.length, inet, 6037);

                    try {
                        sock.send(data);
                        byte[] buf = new byte[1514];
                        DatagramPacket rcvpackage = new DatagramPacket(buf, buf.length);
                        // receive blocks until one datagram arrives or the ten-second timeout
                        // throws SocketTimeoutException, a subclass of InterruptedIOException
                        // caught below.
                        sock.receive(rcvpackage);
                        // getData returns the whole 1514-byte buffer rather than one trimmed to
                        // the received length, so parseReply relies on the length in the reply
                        // header.
                        result = rcvpackage.getData();
                    } catch (InterruptedIOException e) {
                        result = null;
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException e) {
                        result = null;
                        Log.e(_TAG, "IOException, ie = " + e.toString());
                    }
                } catch (UnknownHostException e) {
                    result = null;
                    Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
                }
            } finally {
                // The finally block closes the socket on every path after it has been created.
                sock.close();
            }
            return result;
        }

        /**
         * Runs on the UI thread. A missing reply, or any failure code other than 26, shows an
         * error whose OK closes the screen. Code 26 keeps the screen open, and success parses smd
         * and builds the menu.
         */
        protected void onPostExecute(byte[] result) {
            int failedReason = 0;
            dismissAllLoadingDialog();
            int errstring;
            if (result == null) {
                errstring = R.string.get_settings_failed;
                (new MsgDialog(getActivity(), R.string.error, errstring, false, R.string.ok, (dialog, which) -> {
                    finish();
                })).Show();
            } else {
                failedReason = parseReply(result);
                // Zero is the only success value. Negative header-check results fall to the
                // default error text.
                if (failedReason == 0) {
                    smd = new SupportModelData();
                    // smd parses the same raw reply bytes that parseReply has just checked.
                    smd.Parse(result);
                    showSupportType();
                } else {
                    switch (failedReason) {
                        case 4:
                            errstring = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errstring = R.string.get_settings_failed;
                            break;
                        case 26:
                            errstring = R.string.usernameerror;
                            break;
                        default:
                            errstring = R.string.getsettings_get_Other_settings_failed;
                    }

                    Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errstring);
                    if(failedReason == 26){
                        (new MsgDialog(getActivity(), R.string.error, errstring, false, R.string.ok, (dialog, which) -> {
                        })).Show();
                    }else{
                        (new MsgDialog(getActivity(), R.string.error, errstring, false, R.string.ok, (dialog, which) -> {
                            finish();
                        })).Show();
                    }

                }
            }
        }

        /**
         * Validates a reply and returns 0 on success. Otherwise it returns -1 for a wrong magic
         * pair, -2 when byte 4 is not 1, -3 when byte 5 is not 89, or the reason from the type-10
         * entry, which stays 1 when no such entry exists.
         */
        int parseReply(byte[] pkt) {
            int responseCode = -1;
            int feasonType = -1;
            int modelId = 0;
            int length;
            int index;
            int tlv_length = -1;
            if ((pkt[0] == -85) && (pkt[1] == -51)) {
                feasonType = pkt[4];
                if (1 == feasonType) {
                    if (89 == Utility.toUnsigned(pkt[5])) {
                        responseCode = 1;
                        feasonType = 1;

                        // The length is byte 2 times 256 plus byte 3, each read through
                        // Utility.toUnsigned, and the walk stops once index reaches it.
                        length = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                        int type_id = -1;
                        // walk the TLV entries after the header
                        for (index = 6; index < length; ) {
                            // Each entry is a type byte, a length byte and that many value bytes,
                            // so index moves by length plus 2. Example: at index 6, type 9 with
                            // length 1 and value 0 sets responseCode to 0 and moves index to 9.
                            type_id = Utility.toUnsigned(pkt[index]);
                            tlv_length = Utility.toUnsigned(pkt[index + 1]);
                            switch (type_id) {
                                case 10:
                                    // Values are read as single signed bytes. Types other than 10,
                                    // 40 and 9 are skipped.
                                    feasonType = (int) pkt[index + 2];
                                    break;
                                case 40:
                                    modelId = (int) pkt[index + 2];
                                    break;
                                case 9:
                                    responseCode = (int) pkt[index + 2];
                                    break;
                            }
                            index += tlv_length + 2;
                        }
                        Log.d(_TAG, "Parse done!");
                        // Success needs a type-9 entry with value 0. Without one, responseCode
                        // keeps the 1 set above and the call returns the reason.
                        if (responseCode == 0) {
                            Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                            return 0;
                        } else {
                            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, feasonType));
                            return feasonType;
                        }
                    } else {
                        Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", (int) pkt[5], 89));
                        return -3;
                    }
                } else {
                    Log.e(_TAG, String.format("message format version %d incorrect", (int) pkt[4]));
                    return -2;
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
        }
    }

    /**
     * Sends a reboot request built like the support query but with a different message byte and
     * trailer, then waits up to twenty seconds for the reply. Unlike the support task, no failure
     * here closes the screen.
     */
    private class SetGatewaySettingsActivityRebootTask extends AsyncTask<String, Void, byte[]> {
        private SetGatewaySettingsActivityRebootTask() {
        }

        /**
         * Shows the loading dialog before the background work; onPostExecute dismisses it on every
         * outcome.
         */
        protected void onPreExecute() {
            showLoadingDialog();
        }

        protected byte[] doInBackground(String... params) {
            byte[] result = null;
            String gatewayID = params[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(20000);
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                if (sock != null) {
                    sock.close();
                }

                return null;
            }

            try {
                byte[] gwid = gatewayID.getBytes();
                byte[] account = cd.save_account.getBytes();
                byte[] password = cd.save_password.getBytes();
                // The packet is 34 bytes plus the credentials. Example: a 5-byte account and an
                // 8-byte password give 47 bytes and a length byte of 43, and the final byte lands
                // at index 46.
                byte[] pkt = new byte[34 + account.length + password.length];
                pkt[0] = -85;
                pkt[1] = -51;
                pkt[2] = 0;
                int pkt_length = pkt.length - 4;
                pkt[3] = (byte) pkt_length;
                pkt[4] = 1;
                pkt[5] = -124;
                pkt[6] = 1;
                pkt[7] = 1;
                pkt[8] = 1;
                pkt[9] = 2;
                pkt[10] = 10;
                pkt[11] = gwid[0];
                pkt[12] = gwid[1];
                pkt[13] = gwid[2];
                pkt[14] = gwid[3];
                pkt[15] = gwid[4];
                pkt[16] = gwid[5];
                pkt[17] = gwid[6];
                pkt[18] = gwid[7];
                pkt[19] = gwid[8];
                pkt[20] = 0;
                pkt[21] = 14;
                pkt[22] = (byte) (account.length + 1);

                int index;
                for (index = 0; index < account.length; ++index) {
                    pkt[index + 23] = account[index];
                }

                pkt[account.length + 23] = 0;
                pkt[account.length + 24] = 15;
                pkt[account.length + 25] = (byte) (password.length + 1);

                for (index = 0; index < password.length; ++index) {
                    pkt[account.length + 26 + index] = password[index];
                }

                pkt[account.length + password.length + 26] = 0;
                pkt[account.length + password.length + 27] = 111;
                pkt[account.length + password.length + 28] = 4;
                // These four value bytes are written as zero explicitly, although a new array
                // already holds zeros.
                pkt[account.length + password.length + 29] = 0;
                pkt[account.length + password.length + 30] = 0;
                pkt[account.length + password.length + 31] = 0;
                pkt[account.length + password.length + 32] = 0;
                pkt[account.length + password.length + 33] = -2;

                try {
                    InetAddress inet = InetAddress.getByName("127.0.0.1");
                    DatagramPacket data = new DatagramPacket(pkt, pkt.length, inet, 6037);

                    try {
                        sock.send(data);
                        byte[] buf = new byte[1514];
                        DatagramPacket rcvpackage = new DatagramPacket(buf, buf.length);
                        sock.receive(rcvpackage);
                        result = rcvpackage.getData();
                    } catch (InterruptedIOException e) {
                        result = null;
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException e) {
                        result = null;
                        Log.e(_TAG, "IOException, ie = " + e.toString());
                    }
                } catch (UnknownHostException e) {
                    result = null;
                    Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
                }
            } finally {
                sock.close();
            }
            return result;
        }

        protected void onPostExecute(byte[] result) {
            int failedReason = 0;
            dismissAllLoadingDialog();
            int errstring;
            if (result == null) {
                errstring = R.string.settings_updated_failed;
                (new MsgDialog(getActivity(), R.string.error, errstring, false, R.string.ok, (dialog, which) -> {
                })).Show();
            } else {
                failedReason = parseReply(result);
                // On success, a warning dialog with the device-restart message is shown, and its
                // OK leaves the screen open.
                if (failedReason == 0) {
                    (new MsgDialog(getActivity(), R.string.warning, R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange, false, R.string.ok, (dialog, which) -> {
                    })).Show();
                } else {
                    // There is no separate case for 26 here, so that code gets the default text.
                    switch (failedReason) {
                        case 4:
                            errstring = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errstring = R.string.get_settings_failed;
                            break;
                        default:
                            errstring = R.string.getsettings_get_Other_settings_failed;
                    }

                    Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errstring);
                    (new MsgDialog(getActivity(), R.string.error, errstring, false, R.string.ok, (dialog, which) -> {
                    })).Show();
                }
            }
        }

        /**
         * Same header checks, TLV walk and return codes as the support task's parseReply, except
         * that byte 5 must be 133.
         */
        int parseReply(byte[] pkt) {
            int responseCode = -1;
            int feasonType = -1;
            int modelId = 0;
            int length;
            int index;
            int tlv_length = -1;
            if ((pkt[0] == -85) && (pkt[1] == -51)) {
                feasonType = pkt[4];
                if (1 == feasonType) {
                    if (133 == Utility.toUnsigned(pkt[5])) {
                        responseCode = 1;
                        feasonType = 1;

                        length = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                        int type_id = -1;
                        // walk the TLV entries after the header
                        for (index = 6; index < length; ) {
                            type_id = Utility.toUnsigned(pkt[index]);
                            tlv_length = Utility.toUnsigned(pkt[index + 1]);
                            switch (type_id) {
                                case 10:
                                    feasonType = (int) pkt[index + 2];
                                    break;
                                case 40:
                                    modelId = (int) pkt[index + 2];
                                    break;
                                case 9:
                                    responseCode = (int) pkt[index + 2];
                                    break;
                            }
                            index += tlv_length + 2;
                        }
                        Log.d(_TAG, "Parse done!");
                        if (responseCode == 0) {
                            Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                            return 0;
                        } else {
                            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, feasonType));
                            return feasonType;
                        }
                    } else {
                        Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REBOOT_DEVICE_REP(%d)", (int) pkt[5], 133));
                        return -3;
                    }
                } else {
                    Log.e(_TAG, String.format("message format version %d incorrect", (int) pkt[4]));
                    return -2;
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
        }
    }

    /**
     * Adapter that reads the fragment's groups, childrens and map on every call instead of keeping
     * copies; child and group IDs are simply positions.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {
        private Context mContext;

        public MyExpandableListAdapter(Context cont) {
            mContext = cont;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childrens.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childrens.get(groupPosition).size();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            // Each call inflates a fresh child row and ignores convertView. The row's icon is
            // hidden and its text indented 120 pixels.
            LayoutInflater inflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.listtestchild,null);

            TextView textView = (TextView) layout.findViewById(R.id.listtx);
            textView.setText(childrens.get(groupPosition).get(childPosition));
            textView.setTextColor(getResources().getColor(R.color.confio_no_button));
            textView.setPadding(120, 0, 0, 0);

            ImageView image = (ImageView)layout.findViewById(R.id.listim);
            image.setVisibility(View.GONE);
            return layout;

        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.listtestgroup, null);

            TextView tv = (TextView)layout.findViewById(R.id.listtx);
            tv.setText(getGroup(groupPosition).toString());

            ImageView image = (ImageView)layout.findViewById(R.id.listim);
            // Groups with children show a down or up arrow according to map. Childless groups show
            // a right arrow, marking them as direct links.
            if(childrens.get(groupPosition).size() > 0){
                if(map.get(groupPosition) == null){
                    image.setImageResource(R.drawable.black_down_arrow);
                }else{
                    image.setImageResource(R.drawable.black_up_arrow);
                }
            }else{
                image.setImageResource(R.drawable.black_right_arrow);
            }
            return layout;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            // IDs equal positions, and the lists are filled only in showSupportType before the
            // adapter is set.
            return true;
        }
    }
}
