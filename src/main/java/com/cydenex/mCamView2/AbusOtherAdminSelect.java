/*
 * Shows a camera's administration menu and sends each entry to its own settings screen, passing
 * along the camera data and the stored admin account and password. The login and reset entries
 * first require admin authority when the camera supports user management. They then need the
 * camera to be on the local network: if the native check says so, the screen opens at once;
 * otherwise a UDP info request to a service on this device at loopback port 6037 returns the
 * camera's address, which is compared with the phone's Wi-Fi subnet. Reboot sends a hand-built UDP
 * request to the same port. New credentials from the account screen are stored in the array and in
 * the camera data, and cancel or back returns them to the caller.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.BackupRestore.BackupRestoreFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AccountSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.FWUpgradeFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SystemTimeSettingFragment;
import com.cydenex.mCamView2.ZwaveReset.ZwaveResetFragment;
import com.cydenex.mCamView2.databinding.AbusOtherAdminSelectBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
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

import org.apache.http.util.EncodingUtils;

public class AbusOtherAdminSelect extends SVFragment implements NetworkStateReceiver.NetworkStateReceiverListener {

    private static final String _TAG = "AbusOtherNetworkSelect";
    AbusOtherAdminSelectBinding binding;
    /**
     * Marks the result that comes back from the account screen; onActivityResult acts only on this
     * code together with RESULT_OK.
     */
    final int REQUESTCODE_ADMIN = 1;
    OtherSettingsViewModel viewModel;

    String[] Admin_data = new String[2];            //index 0: account, 1:password
    /**
     * Starts as cd.password and is replaced when the account screen returns a new one.
     */
    String ipcam_pw;                                // IPCAM PW
    CameraData cd;
    SupportModelData smd;
    /**
     * Comes from the arguments, or is empty if absent. After a successful info query it is
     * replaced by the camera's reported current address before being passed to the account screen.
     */
    String camera_ip;

    /**
     * Chooses the reboot prompt text and is passed to the time screen.
     */
    boolean isFromSubcam = false;
    boolean isGateway;
    /**
     * Tells the info task's success path which screen to open. The click handlers set it just
     * before starting the task.
     */
    boolean fromZwaveReset;

    public AbusOtherAdminSelect() {}

    /**
     * onCreateView reads the CameraData, SupportModelData and camera_ip entries from the bundle
     * given here.
     */
    public static AbusOtherAdminSelect newInstance(Bundle arg) {
        AbusOtherAdminSelect instance = new AbusOtherAdminSelect();
        instance.setArguments(arg);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AbusOtherAdminSelectBinding.inflate(inflater);
        setupCustomTextFont(binding.relayout);

        // Scoped to this fragment; the login and reset handlers read the user's authority from it.
        viewModel = new ViewModelProvider(this).get(OtherSettingsViewModel.class);

        // This fragment becomes the listener, so networkAvailable below is its callback.
        NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);

        Bundle bundle = getArguments();
        // cd must not be null, because its password is read a few steps below. smd is looked up
        // under the key "modleData" exactly as spelled.
        cd = (CameraData) bundle.getSerializable("CameraData");
        smd = (SupportModelData) bundle.getSerializable("modleData");
        camera_ip = bundle.getString("camera_ip", "");
        ipcam_pw = cd.password;
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        isGateway = CameraUtils.isSupportGateway(cd.model_id);
        // This is the only place the flag is set true; otherwise it keeps its false default.
        if (viewModel.getCheckHasSubCameraInfo()) isFromSubcam = true;

        // If the native check reports the camera on the LAN, the account screen opens directly for
        // a result. Otherwise the info task runs first and opens the same screen after its own
        // checks. Both branches show a toast instead when the camera supports user management and
        // the user lacks admin authority.
        binding.loginLayout.setOnClickListener(v -> {
            if (NativeGSSc.native_checkCameraIsInLan(cd.camId)) {
                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("CameraData", cd);
                    bundle1.putSerializable("admin_account", Admin_data[0]);
                    bundle1.putSerializable("admin_pw", Admin_data[1]);
                    bundle1.putString("camera_ip", camera_ip);
                    AccountSettingFragment accountSettingFragment = AccountSettingFragment.newInstance(bundle1);
                    startFragmentForResult(R.id.rightFrameLayout, accountSettingFragment, REQUESTCODE_ADMIN);
                }
            } else {
                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                } else {
                    // False sends a successful info query on to the account screen rather than the
                    // reset screen.
                    fromZwaveReset = false;
                    new GetCamerainfoTask().execute(cd.camId);
                }
            }
        });

        // Gateway models get no LED entry, so that row is hidden and has no click handler.
        if (isGateway) binding.ledLayout.setVisibility(View.GONE);
        else {
            binding.ledLayout.setOnClickListener(v -> {
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("CameraData", cd);
                bundle1.putSerializable("admin_account", Admin_data[0]);
                bundle1.putSerializable("admin_pw", Admin_data[1]);
                LEDControlSettingFragment ledControlSettingFragment = LEDControlSettingFragment.newInstance(bundle1);
                startFragment(R.id.rightFrameLayout, ledControlSettingFragment);
            });
        }

        // Besides the credentials, the time screen also learns whether the view model reported
        // sub-camera info.
        binding.timeLayout.setOnClickListener(v -> {
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("CameraData", cd);
            bundle1.putSerializable("admin_account", Admin_data[0]);
            bundle1.putSerializable("admin_pw", Admin_data[1]);
            bundle1.putBoolean("isFromSubcam", isFromSubcam);
            SystemTimeSettingFragment systemTimeSettingFragment = SystemTimeSettingFragment.newInstance(bundle1);
            startFragment(R.id.rightFrameLayout, systemTimeSettingFragment);
        });

        // Follows the login flow, with the same authority and LAN rules, but its destination is
        // ZwaveResetFragment with an empty bundle.
        binding.resetLayout.setOnClickListener(v -> {
            if (NativeGSSc.native_checkCameraIsInLan(cd.camId)) {
                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                } else {
                    startFragment(R.id.rightFrameLayout, ZwaveResetFragment.newInstance(new Bundle()));
                }
            } else {
                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                } else {
                    // True makes the info task open the reset screen once the network check
                    // passes.
                    fromZwaveReset = true;
                    new GetCamerainfoTask().execute(cd.camId);
                }
            }
        });

        // Backup has no authority or LAN check and passes no camera data.
        binding.backupLayout.setOnClickListener(v -> startFragment(R.id.rightFrameLayout, BackupRestoreFragment.newInstance(new Bundle())));

        binding.upgradeLayout.setOnClickListener(v -> {
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("CameraData", cd);
            bundle1.putSerializable("admin_account", Admin_data[0]);
            bundle1.putSerializable("admin_pw", Admin_data[1]);
            FWUpgradeFragment fwUpgradeFragment = FWUpgradeFragment.newInstance(bundle1);
            startFragment(R.id.rightFrameLayout, fwUpgradeFragment);
        });

        binding.rebootLayout.setOnClickListener(v -> startAskReboot());

        // Returns the current credentials as RESULT_OK, using the same keys as onBackPressed.
        // ipcam_pw is read from cd.password, which onActivityResult keeps in step with the field.
        binding.cancelBt.setOnClickListener(v -> {
            Bundle bundle1 = new Bundle();
            bundle1.putString("admin_user", Admin_data[0]);
            bundle1.putString("admin_pw", Admin_data[1]);
            bundle1.putString("ipcam_pw", cd.password);
            Intent intent = new Intent();
            intent.putExtras(bundle1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        return binding.getRoot();
    }

    /**
     * Confirmation dialog for reboot. Only the OK button starts the reboot task; cancel does
     * nothing else.
     */
    private void startAskReboot() {
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());

        // Without sub-camera info the gateway reboot message is shown.
        if (!isFromSubcam) alertCustomDialog.setMessage(R.string.admin_gateway_reboot_msg);
        else alertCustomDialog.setMessage(R.string.admin_reboot_msg);

        alertCustomDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            try {
                // A null camera is only logged, so no request is sent.
                if (cd != null) {
                    new SetOtherSettingsRebootTask().execute(cd.camId);
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            } catch (Exception e) {
                Log.e(_TAG, e.toString());
            }
        });
        alertCustomDialog.setNegativeButton(R.string.cancel, (dialog, which) -> { });
        alertCustomDialog.create();
        alertCustomDialog.show();
    }

    /**
     * Same-network warning with a single OK button; the null listener just closes the dialog.
     */
    public void showSameNetWorkMsg() {
        String message = getResources().getString(R.string.admin_login_check_same_network);
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
        alertCustomDialog.setMessage(message);
        alertCustomDialog.setPositiveButton(R.string.ok, null);
        alertCustomDialog.create().show();
    }

    @Override
    public void onBackPressed() {
        // Builds the same result as the cancel button, then finishes before handing the event to
        // the superclass.
        Bundle bundle1 = new Bundle();
        bundle1.putString("admin_user", Admin_data[0]);
        bundle1.putString("admin_pw", Admin_data[1]);
        bundle1.putString("ipcam_pw", cd.password);
        Intent intent = new Intent();
        intent.putExtras(bundle1);
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_ADMIN && Activity.RESULT_OK == resultCode) {
            if (cd != null) {
                // The account screen may return only some of these. A null user name means nothing
                // is stored.
                String cam_user = data.getStringExtra("admin_user");
                String cam_pw = data.getStringExtra("admin_pw");
                String ipcam_pw = data.getStringExtra("ipcam_pw");  // password:IPCAM PW

                if (cam_user != null) {
                    Admin_data[0] = cam_user;
                    // When a user name is present, the password is taken as well, even if it is
                    // null. Both the array and cd are updated, so screens opened later get the new
                    // values.
                    Admin_data[1] = cam_pw;
                    cd.save_account = cam_user;
                    cd.save_password = Admin_data[1];
                    // The camera password changes only when one was returned.
                    if (ipcam_pw != null) {
                        this.ipcam_pw = ipcam_pw;
                        cd.password = ipcam_pw;
                    }
                }
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
            }
        }
    }

    @Override
    public void networkAvailable() {
        // Any report of an available network clears the LAN flag. In this class, only the info
        // task's success path sets it true again.
        smd.camera_on_lan = false;
    }

    @Override
    public void networkUnavailable() { }

    /**
     * Queries the camera's info through the local service and, on success, checks that the phone
     * and camera share a subnet before opening the account or reset screen.
     */
    private class GetCamerainfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {

            // Holds one reply datagram; anything beyond 1514 bytes is dropped by the socket.
            byte[] receiveData = new byte[1514];

            String camId = params[0];

            DatagramSocket sock = null;
            try {

                sock = new DatagramSocket();
                // If no reply arrives within 10 seconds, receive throws SocketTimeoutException,
                // which the InterruptedIOException handler below catches, and the task returns
                // null.
                sock.setSoTimeout(10000);

                //flush the arraylist
                ByteArrayList.list = new ArrayList<>();

                // pkt head AB CD <len> <format version> <msg type> 01 01 01 <attributes> FE
                ByteArrayList.list.add((byte) 0xAB);
                // ByteArrayList.list is a static field that was replaced just above, so this
                // packet is built from an empty list. getByteArray below reads the same list.
                ByteArrayList.list.add((byte) 0xCD);
                // Bytes 2 and 3 hold the length; byte 3 is filled in once the whole packet is
                // known.
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x01);   // message format version
                ByteArrayList.list.add((byte) 0x5E);   // GSS_MSG_GET_CAM_INFO_REQ
                // Bytes 6 to 8 are 01 01 01, the same as in the hand-built reboot request.
                ByteArrayList.list.add((byte) 0X01);
                ByteArrayList.list.add((byte) 0X01);
                ByteArrayList.list.add((byte) 0X01);

                // Attribute ids 2, 14 and 15 carry the camera id, account and password, as in the
                // reboot request.
                ByteArrayList.add(2, camId);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                ByteArrayList.add(155, (byte) 0x00);
                ByteArrayList.add(156, (byte) 0x00);
                ByteArrayList.add(157, (byte) 0x00);
                ByteArrayList.add(158, (byte) 0x00);
                ByteArrayList.add(159, (byte) 0x00);
                // 0xFE closes the message, as in the reboot request.
                ByteArrayList.list.add((byte) 0xFE);

                // The length stored excludes the two magic bytes and the two length bytes. For
                // example, a 60-byte packet stores 56 in byte 3. Only the low 8 bits fit, and byte
                // 2 stays zero.
                int len = ByteArrayList.list.size();
                //Set the length for the message
                ByteArrayList.list.set(3, (byte) (len - 4));

                byte[] buf = ByteArrayList.getByteArray();
                Log.i(_TAG, "info pkt Len =" + len);
                DatagramPacket sendpacket;
                try {
                    // The reboot task sends to this same loopback address and port.
                    InetAddress localHostAddr = InetAddress.getByName("127.0.0.1");
                    sendpacket = new DatagramPacket(buf, len, localHostAddr, 6037);
                    try {
                        sock.send(sendpacket);
                        //Receive the packet
                        DatagramPacket receivepacket = new DatagramPacket(receiveData, receiveData.length);
                        // Blocks until a reply or the timeout. The whole buffer is returned, not
                        // just the bytes received, so parseReply relies on the length inside the
                        // packet.
                        sock.receive(receivepacket);
                        sock.close();
                        return receiveData;
                    } catch (InterruptedIOException io) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }
            // Reached after any socket, host or timeout failure; onPostExecute treats null as a
            // failed query.
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Shown while the request is in flight; onPostExecute dismisses it first on every
            // path.
            showLoadingDialog();
        }

        @Override
        protected void onPostExecute(byte[] pkt) {
            dismissLoadingDialog();
            // A missing reply shows an error and leaves this menu open.
            if (pkt == null) {
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok, (dialog, which) -> { });
                msgDialog.Show();
                return;
            }
            // 0 means the status attribute was 0. Any other value is a failure code or a negative
            // header-check result.
            int reason = parseReply(pkt);
            if (reason == 0) {
                // ok
                WifiManager mng = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = mng.getConnectionInfo();
                DhcpInfo dp = mng.getDhcpInfo();
                OtherSettingsData newsd = new OtherSettingsData();
                // Only currentIpAddr from the parsed reply is used below.
                newsd.Parse(pkt);

                // any mask other than 255.0.0.0 and 255.255.0.0 is treated as class C
                boolean bIsC = true;
                boolean bIsB = false;
                boolean bIsA = false;
                String mask = Formatter.formatIpAddress(dp.netmask);
                // An all-zero mask keeps the class C default of three octets.
                if (!mask.equals("0.0.0.0")) {
                    if (mask.equals("255.0.0.0")) {
                        bIsC = false;
                        bIsB = false;
                        bIsA = true;
                    } else if (mask.equals("255.255.0.0")) {
                        bIsC = false;
                        bIsB = true;
                        bIsA = false;
                    } else if (mask.equals("255.255.255.0")) {
                        bIsC = true;
                        bIsB = false;
                        bIsA = false;
                    }
                }

                // Authority is checked again here. A user without admin authority gets only the
                // toast, with no screen and no dialog.
                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                } else {
                    String ip_wifi = Formatter.formatIpAddress(info.getIpAddress());
                    // Split on literal dots, so a well-formed address gives four octet strings.
                    String[] strArrayWifi = new String(ip_wifi).split("\\.");
                    String[] strArrayC = new String(newsd.currentIpAddr).split("\\.");
                    String message = getResources().getString(R.string.admin_login_check_same_network);
                    AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
                    alertCustomDialog.setMessage(message);
                    alertCustomDialog.setPositiveButton(R.string.ok, (dialog, which) -> { });
                    alertCustomDialog.setCancelButtonGone();

                    if (4 == strArrayWifi.length && 4 == strArrayC.length) {
                        if (bIsC && strArrayWifi[0].equals(strArrayC[0]) && strArrayWifi[1].equals(strArrayC[1]) && strArrayWifi[2].equals(strArrayC[2]))
                            smd.camera_on_lan = true;
                        else if (bIsB && strArrayWifi[0].equals(strArrayC[0]) && strArrayWifi[1].equals(strArrayC[1]))
                            smd.camera_on_lan = true;
                        else if (bIsA && strArrayWifi[0].equals(strArrayC[0]))
                            smd.camera_on_lan = true;
                        else
                            smd.camera_on_lan = false;
                        // The native check, not the subnet comparison, decides whether to
                        // continue. The subnet result is only stored in smd, and it is overwritten
                        // with true here.
                        if (NativeGSSc.native_checkCameraIsInLan(cd.camId)) {
                            // The address the camera reported becomes the one passed to the
                            // account screen.
                            camera_ip = newsd.currentIpAddr;
                            smd.camera_on_lan = true;

                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("CameraData", cd);
                            bundle1.putSerializable("admin_account", Admin_data[0]);
                            bundle1.putSerializable("admin_pw", Admin_data[1]);
                            bundle1.putString("camera_ip", camera_ip);

                            // The flag is cleared after use, so the next query defaults to the
                            // account screen unless a click sets it again.
                            if (fromZwaveReset) {
                                fromZwaveReset = false;
                                startFragment(R.id.rightFrameLayout, ZwaveResetFragment.newInstance(new Bundle()));
                            } else startFragmentForResult(R.id.rightFrameLayout, AccountSettingFragment.newInstance(bundle1), REQUESTCODE_ADMIN);

                        } else {
                            // When the camera is not on the LAN, the same-network message is shown
                            // with an error title.
                            alertCustomDialog.setTitle(R.string.error);
                            alertCustomDialog.create().show();
                        }
                    } else {
                        alertCustomDialog.setTitle(R.string.error);
                        alertCustomDialog.create().show();
                    }

                    Log.i(_TAG, String.format("wifi addr = %s", ip_wifi));
                }

            } else {
                int strId;
                // Reasons 4 and 5 get specific messages. Every other value, including the negative
                // header-check codes, gets the generic one. OK on this dialog finishes the
                // fragment.
                if (reason == 4)
                    strId = R.string.settings_updated_failed;
                else if (reason == 5)
                    strId = R.string.get_settings_failed;
                else
                    strId = R.string.getsettings_get_Other_settings_failed;
                Log.e(_TAG, "Faield reason = " + reason + ". errId = " + strId);
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, strId, false, R.string.ok, (dialog, which) -> finish());
                msgDialog.Show();
            }
        }

        /**
         * Returns -1, -2 or -3 for a wrong magic, version or message type. Otherwise it walks the
         * attributes and returns 0 when status is 0, or else the failed-reason byte.
         */
        int parseReply(byte[] rcvBuf) {
            if ((((rcvBuf[0] == (byte) 0xAB) && (rcvBuf[1] == (byte) 0xCD)) == false)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rcvBuf[0], rcvBuf[1]));
                return -1;
            }
            // Only message format version 1 is accepted.
            if (1 != rcvBuf[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", rcvBuf[4]));
                return -2;
            }
            // 95 is one above the request type 0x5E. It is below 128, so comparing the signed byte
            // works.
            if (95 != rcvBuf[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_CAM_INFO_REP(%d)", rcvBuf[5], 95));
                return -3;
            }
            // With these defaults, a reply that has no status attribute counts as failed with
            // reason 1.
            byte status = 1;
            byte failedReason = 1;
            byte modelID = 0;
            // Bytes 2 and 3 form a big-endian 16-bit length. For example, 0x00 0x20 gives 32.
            int bodyLen = (Utility.toUnsigned(rcvBuf[2]) << 8) + Utility.toUnsigned(rcvBuf[3]);
            int index = 6;
            // Each attribute is an id byte, a length byte and then that many value bytes; only the
            // first value byte is read. The walk starts after the six header bytes and stops once
            // index reaches bodyLen.
            while (index < bodyLen) {
                int attrLen = Utility.toUnsigned(rcvBuf[index + 1]);
                switch (rcvBuf[index]) {
                    case 40:    // model ID
                        modelID = rcvBuf[index + 2];
                        break;
                    case 9:     // status
                        status = rcvBuf[index + 2];
                        break;
                    case 10:    // failed reason
                        failedReason = rcvBuf[index + 2];
                        break;
                }
                // Skips the id and length bytes plus the value. For example, a status attribute of
                // length 1 at index 6 moves index to 9.
                index += (attrLen + 2);
            }

            Log.d(_TAG, "Parse done!");
            if (status == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", status, failedReason));
                // The failed reason is returned as a signed byte, so values above 127 come back
                // negative.
                return failedReason;
            }
        }
    }

    /**
     * Sends a reboot request built byte by byte in a fixed-size array, then reports the reply in a
     * dialog.
     */
    private class SetOtherSettingsRebootTask extends AsyncTask<String, Void, byte[]> {

        boolean cancelled = false;

        @Override
        protected byte[] doInBackground(String... params) {

            byte[] receiveData = new byte[1514];

            String camId = params[0];

            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // Twice the info task's timeout; a timeout ends in a null result and the failure
                // dialog.
                sock.setSoTimeout(20000);

                // pkt head AB CD <len> <format version> <msg type> 01 01 01 <cameraId> <account> <password> <errcode> FE
                byte[] camId_arr = EncodingUtils.getBytes(camId, "UTF-8");
                byte[] accountName_arr = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] password_arr = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

                // For example, a 5-byte account and an 8-byte password give a 47-byte buffer.
                // Thirty-four fixed bytes cover the header, the attribute ids and lengths, the
                // terminators, the four-byte field and 0xFE.
                byte[] buf = new byte[accountName_arr.length + password_arr.length + 0x22];
                //---------MSG_HEADER--------------
                buf[0] = (byte) 0xAB;
                buf[1] = (byte) 0xCD;
                byte numMsg = 1;
                //Message Length = 0x1e + accountNameLen + passwordLen
                int msgLen = accountName_arr.length + password_arr.length + 0x1e;

                buf[2] = 0x00;
                // Only the low byte is stored and byte 2 stays zero, the same scheme as in the
                // info request.
                buf[3] = (byte) msgLen;
                //---------GSS_MESSAGE--------------
                //message format version
                buf[4] = 0x01;
                //message type: GSS_MSG_REBOOT_DEVICE_REQ(0x84)
                buf[5] = (byte) 0x84;
                //numeber of permanent attribute
                buf[6] = numMsg;
                buf[7] = 0x01;
                buf[8] = 0x01;
                //---------ATTR field--------------
                buf[9] = 0x02;
                buf[10] = 0x0A;
                //camera ID
                buf[11] = camId_arr[0];
                buf[12] = camId_arr[1];
                buf[13] = camId_arr[2];
                buf[14] = camId_arr[3];
                buf[15] = camId_arr[4];
                buf[16] = camId_arr[5];
                buf[17] = camId_arr[6];
                buf[18] = camId_arr[7];
                buf[19] = camId_arr[8];

                // Zero terminator for the camera id.
                buf[20] = 0x00;
                //Atten ID: account name
                buf[21] = 0x0E;
                //attribute length
                buf[22] = (byte) (accountName_arr.length + 1);

                // i is declared outside the loops because its final value sets the offsets of
                // everything written after the account name.
                int i;
                for (i = 0; i < accountName_arr.length; i++) {
                    buf[23 + i] = accountName_arr[i];
                }
                // After the loop, i equals the account length, so the terminator follows the name
                // directly.
                buf[23 + i] = 0x00;

                //Atten ID: password
                buf[24 + i] = 0x0F;
                //attribute length
                buf[25 + i] = (byte) (password_arr.length + 1);

                // The loop reuses i, with the account length added to the offset. Afterwards i
                // equals the password length, so both lengths shift all the later offsets.
                for (i = 0; i < password_arr.length; i++) {
                    buf[26 + i + accountName_arr.length] = password_arr[i];
                }
                // Zero terminator for the password.
                buf[26 + i + accountName_arr.length] = 0x00;

                //Atten ID
                buf[27 + i + accountName_arr.length] = 0x6F;
                //Atten Len
                buf[28 + i + accountName_arr.length] = 4;

                // Value bytes of the four-byte attribute, listed as errcode in the layout above,
                // all sent as zero.
                buf[29 + i + accountName_arr.length] = 0x00;
                buf[30 + i + accountName_arr.length] = 0x00;
                buf[31 + i + accountName_arr.length] = 0x00;
                buf[32 + i + accountName_arr.length] = 0x00;

                //---------end field--------------
                buf[33 + i + accountName_arr.length] = (byte) 0xFE;

                // The 0xFE written just above lands on the last index. In the example, 33 + 8 + 5
                // = 46, which is the buffer length minus one.
                DatagramPacket sendpacket;
                try {
                    InetAddress localHostAddr = InetAddress.getByName("127.0.0.1");
                    sendpacket = new DatagramPacket(buf, buf.length, localHostAddr, 6037);
                    try {
                        sock.send(sendpacket);

                        //Receive the packet
                        DatagramPacket receivepacket = new DatagramPacket(receiveData, receiveData.length);
                        // Blocks for up to 20 seconds. The full buffer is returned, so parseReply
                        // reads the length from the packet.
                        sock.receive(receivepacket);
                        sock.close();
                        return receiveData;
                    } catch (InterruptedIOException io) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());

            } finally {
                if (sock != null)
                    sock.close();
            }
            // Any socket, host or timeout failure ends here with null.
            return null;
        }

        @Override
        protected void onPreExecute() { }

        @Override
        protected void onPostExecute(byte[] pkt) {
            if (cancelled)
                return;
            // No reply shows the update-failed message.
            if (pkt == null) {
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> { });
                msgDialog.Show();
            } else {
                int reason = parseReply(pkt);
                // Status 0 shows a warning dialog whose OK button only closes it.
                if (reason == 0){
                    MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.warning,
                            R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange, false, R.string.ok, (dialog, which) -> { });

                    msgDialog.Show();
                } else {
                    // Same mapping from reason to message as the info task, but OK only closes the
                    // dialog and this menu stays open.
                    int strId;
                    if (reason == 4)
                        strId = R.string.settings_updated_failed;
                    else if (reason == 5)
                        strId = R.string.get_settings_failed;
                    else
                        strId = R.string.getsettings_get_Other_settings_failed;

                    Log.e(_TAG, "Faield reason = " + reason + ". errId = " + strId);

                    MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, strId, false, R.string.ok, (dialog, which) -> { });
                    msgDialog.Show();
                }
            }
        }

        /**
         * Same checks and attribute walk as the info task's parser, but expects the reboot reply
         * type.
         */
        int parseReply(byte[] rcvBuf) {
            if ((((rcvBuf[0] == (byte) 0xAB) && (rcvBuf[1] == (byte) 0xCD)) == false)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rcvBuf[0], rcvBuf[1]));
                return -1;
            }
            if (1 != rcvBuf[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", rcvBuf[4]));
                return -2;
            }

            // 133 is one above the request type 0x84. As a signed byte, 0x85 is -123, so it is
            // converted to unsigned before comparing.
            if (133 != Utility.toUnsigned(rcvBuf[5])) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REBOOT_DEVICE_REP(%d)", rcvBuf[5], 133));
                return -3;
            }
            // With these defaults, a missing status attribute counts as a failure with reason 1.
            byte status = 1;
            byte failedReason = 1;
            byte modelID = 0;                           //ATTRID_MODELID
            int bodyLen = (Utility.toUnsigned(rcvBuf[2]) << 8) + Utility.toUnsigned(rcvBuf[3]);
            int index = 6;
            // Walks the id, length and value attributes after the six header bytes up to the
            // 16-bit length, reading only the first value byte of each.
            while (index < bodyLen) {
                int attrLen = Utility.toUnsigned(rcvBuf[index + 1]);
                switch (rcvBuf[index]) {
                    case 40:    // model ID
                        modelID = rcvBuf[index + 2];
                        break;
                    case 9:     // status
                        status = rcvBuf[index + 2];
                        break;
                    case 10:    // failed reason
                        failedReason = rcvBuf[index + 2];
                        break;
                }
                index += (attrLen + 2);
            }
            Log.d(_TAG, "Parse done!");
            if (status == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", status, failedReason));
                return failedReason;
            }
        }
    }
}
