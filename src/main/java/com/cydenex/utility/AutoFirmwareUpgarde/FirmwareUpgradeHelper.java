/*
 * Runs one upgrade of a single camera, chosen from firmware over HTTP, firmware over SFTP, kernel
 * or config, and drives its dialogs to the end. The constructor reads the camera's Realm record,
 * gets the candidate sources from FirmwareUpgradeParser, picks one by a fixed priority and asks
 * the user to confirm. On confirm the request is sent at once if credentials are stored; otherwise
 * entered credentials are first checked with a settings query and saved. Sending opens a progress
 * dialog and starts a thread on UDP port 6038 that parses progress packets into the volatile
 * status and percentage fields, which a main-thread Handler polls to update the dialog. The
 * volatile end flag and stopAllTask shut down the listener, the polling, the Rx work and the
 * Realm, and the caller learns the outcome through onCallBack.
 */
package com.cydenex.utility.AutoFirmwareUpgarde;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.CameraUpgradeApi.FWUpgradeRequestDataFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ProgressCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;

/**
 * All work starts inside the constructor, so building an instance shows a dialog at once; callers
 * keep the instance mainly to call stopAllTask.
 */
public class FirmwareUpgradeHelper {
    private final String _TAG = "FirmwareUpgradHelper";
    private Context mContext;

    private String camId;
    private CameraInfo cameraInfo;
    /**
     * A source counts as available only when it is non-empty and does not contain "NULL", so these
     * empty defaults, which stay when init exits early, read as unavailable.
     */
    private String fwUrl = "";
    private String configUrl = "";
    private String fwFTPUrl = "";
    private String kernelUrl = "";
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    private ProgressCustomDialog progressDialog;
    /**
     * Written on the main thread by stopAllTask, the handler and the send error handlers, and read
     * by the receive thread's loop; volatile makes each write visible to that loop.
     */
    private volatile boolean end = false;
    /**
     * -1 means no failed-reason token has arrived yet; showupgrade uses this to treat the first
     * status token differently from later ones.
     */
    private int upgrade_failedReason = -1;
    private int upgrade_responseCode;
    /**
     * Written by the receive thread in showupgrade and read by mProgressHandler on the main
     * thread; a value of -1 tells the handler to stop polling and show a warning.
     */
    private volatile int percentage;
    private volatile int status;
    private onCallBack onUpgradeFinishListener;
    /**
     * Stays -1 when the three-argument constructor is used, and init still passes it to
     * getKernelUrl as the string "-1".
     */
    private int kernelVer = -1;
    /**
     * Holds the subscriptions of the settings query and the send requests so that stopAllTask can
     * dispose them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Opened on the constructing thread; cameraInfo is a live object of this instance and is read
     * through it until stopAllTask closes it.
     */
    private Realm realm;
    /**
     * Set by init and read again by getOtherSettingsSupportinfo to pick which request to send once
     * the credentials are accepted.
     */
    enum UpgradeType {
        FW_HTTP, FW_FTP, CONFIG, KERNEL
    }
    private UpgradeType upgradeType = UpgradeType.FW_HTTP;

    /**
     * upgradeFinish is called only after the user acknowledges the reboot dialog; pressCancel is
     * called on each cancel path.
     */
    public interface onCallBack {
        void upgradeFinish();
        void pressCancel();
    }

    /**
     * Field initializers run first, so mProgressHandler binds to the Looper of the thread that
     * constructs this object, and that thread must have one; the handler's dialog updates then run
     * on it.
     */
    public FirmwareUpgradeHelper(Context context, String camId, int kernelVer, onCallBack onCallBack) {
        this.mContext = context;
        this.camId = camId;
        this.kernelVer = kernelVer;
        this.onUpgradeFinishListener = onCallBack;
        // Owned by this helper and closed only in stopAllTask.
        realm = Realm.getDefaultInstance();
        init();
    }

    public FirmwareUpgradeHelper(Context context, String camId, onCallBack onCallBack) {
        this.mContext = context;
        this.camId = camId;
        this.onUpgradeFinishListener = onCallBack;
        realm = Realm.getDefaultInstance();
        init();
    }

    /**
     * Requires a stored record with positive firmware and config versions; otherwise it calls
     * stopAllTask and returns without calling the listener, and the same holds when no source is
     * available.
     */
    private void init() {
        cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (cameraInfo == null || cameraInfo.getFirmware_version() <= 0 || cameraInfo.getConfig_version() <= 0) {
            Log.e(_TAG, "cameraInfo's data error");
            stopAllTask();
            return;
        }
        // Each URL is looked up by the model's client ID together with the version currently on
        // the camera.
        fwUrl = firmwareUpgradeParser.getModelUrl(cameraInfo.getClientModelID(), String.valueOf(cameraInfo.getFirmware_version()));
        configUrl = firmwareUpgradeParser.getConfigUrl(cameraInfo.getClientModelID(), String.valueOf(cameraInfo.getConfig_version()));
        kernelUrl = firmwareUpgradeParser.getKernelUrl(cameraInfo.getClientModelID(), String.valueOf(kernelVer));
        fwFTPUrl = firmwareUpgradeParser.getSFTPServer(cameraInfo.getClientModelID());
        Log.d("DevTest", "init: kernelVer: " + kernelVer + ", kernelUrl: " + kernelUrl);
        // Priority order: forced SFTP firmware, HTTP firmware, kernel, optional SFTP firmware,
        // then config. For example, a non-gateway model at firmware 40100 with an SFTP server set
        // takes FW_FTP even when fwUrl is also available.
        if (checkNeedToDoFTPUpgrade(cameraInfo.getFirmware_version())) { //priority 1
            Log.e(_TAG, "Must FTP FW upgrade");
            upgradeType = UpgradeType.FW_FTP;
            showAskFWUpgradeDialog(false, false);
        } else if (!fwUrl.contains("NULL") && !fwUrl.equals("")) {   //priority 2
            Log.e(_TAG, "HTTP FW upgrade");
            upgradeType = UpgradeType.FW_HTTP;
            showAskFWUpgradeDialog(true, false);
        } else if (!kernelUrl.contains("NULL") && !kernelUrl.equals("")) {   //priority 3
            Log.e(_TAG, "HTTP kernel upgrade");
            upgradeType = UpgradeType.KERNEL;
            // The kernel case reuses the firmware dialog, and isKernel switches its title, its
            // message and the URL sent.
            showAskFWUpgradeDialog(true, true);
        } else if (!fwFTPUrl.contains("NULL") && !fwFTPUrl.equals("")) {  //priority 4
            Log.e(_TAG, "FTP FW upgrade");
            upgradeType = UpgradeType.FW_FTP;
            showAskFWUpgradeDialog(false, false);
        } else if (!configUrl.contains("NULL") && !configUrl.equals("")) {   //priority 5
            upgradeType = UpgradeType.CONFIG;
            showAskConfigUpgradeDialog();
        } else {
            Log.e(_TAG, "don't need todo upgrade");
            stopAllTask();
        }
    }

    /**
     * Compares the firmware version stored in cameraInfo with a threshold of 40026 for gateway
     * models and 40126 otherwise. A gateway model at 40025 returns true when an SFTP server is
     * set, and at 40026 it returns false.
     */
    private boolean checkNeedToDoFTPUpgrade(int firmwareVersion) {
        int maxHTTPVerCam = CameraUtils.isSupportGateway(cameraInfo.getModel_id()) ? 40026 : 40126;
        return cameraInfo.getFirmware_version() < maxHTTPVerCam && !fwFTPUrl.contains("NULL") && !fwFTPUrl.equals("");
    }

    /**
     * The whole prompt goes into the title here, unlike the firmware dialog, which sets a separate
     * message. Cancel, and the dialog's own cancel control, end the flow with pressCancel.
     */
    private void showAskConfigUpgradeDialog() {
        AlertCustomDialog askDialog = new AlertCustomDialog(mContext);
        askDialog.setCancelable(false);
        String msg = mContext.getResources().getString(R.string.lvideo_for_gen_config_need_upgrade) + " v." + firmwareUpgradeParser.getNewConfigVersion(cameraInfo.getClientModelID()) + " " + mContext.getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
        askDialog.setTitle(msg);
        askDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            // The stored account must be non-null and non-empty, but the password only non-null,
            // so an empty stored password still skips the credentials prompt.
            if (cameraInfo.getSave_account() != null && !cameraInfo.getSave_account().equals("") && cameraInfo.getSave_password() != null) {
                Log.e(_TAG, "call sendUpgradeConfigRequest");
                sendUpgradeConfigRequest(cameraInfo.getCamId());
            } else {
                doCheckAdminAccount();
                Log.e(_TAG, "show input admin/pw dialog");
            }
        });
        askDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
            stopAllTask();
            onUpgradeFinishListener.pressCancel();
        });
        // The dialog's own cancel control ends the flow as Cancel does, and also dismisses the
        // dialog explicitly.
        askDialog.overrideCustomCancelListener(dialog -> {
            onUpgradeFinishListener.pressCancel();
            stopAllTask();
            dialog.dismiss();
        });
        askDialog.create().show();
    }

    private void openTroubleHelp(DialogInterface dialog, int which) {
        stopAllTask();
        onUpgradeFinishListener.pressCancel();
        Uri uri = Uri.parse("https://www.camera-vendor.example/cgi/help/trouble/index.cgi?c=zoom&pk=10");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(it);
    }

    /**
     * Both entered strings pass through AESUtils.encryptDecryptString before they are checked, so
     * the transformed values are what get verified and saved. The dialog is shown again from the
     * error message on each rejected attempt, so the user can retry until the credentials are
     * accepted or they cancel.
     */
    private void doCheckAdminAccount() {
        new AccountDialog(mContext, new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String account, String password) {
                getOtherSettingsSupportinfo(camId, AESUtils.encryptDecryptString(account), AESUtils.encryptDecryptString(password));
            }

            @Override
            public void onNegativeButton() {
                stopAllTask();
                onUpgradeFinishListener.pressCancel();
            }
        }).createDialog().show();
    }

    /**
     * isHTTP picks the HTTP request or the SFTP request, and isKernel picks the kernel URL and
     * texts; init and getOtherSettingsSupportinfo use only the pairs (false,false), (true,false)
     * and (true,true).
     */
    private void showAskFWUpgradeDialog(boolean isHTTP, boolean isKernel) {
        String fwVersion = firmwareUpgradeParser.getNewFWVersion(cameraInfo.getClientModelID());
        String msg;
        if (isKernel) {
            String kernelVersion = firmwareUpgradeParser.getNewKernelVersion(cameraInfo.getClientModelID());
            msg = mContext.getResources().getString(R.string.lvideo_for_gen_kernel_need_upgrade) + " v." + kernelVersion + " " + mContext.getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
        } else {
            msg = mContext.getResources().getString(R.string.lvideo_for_gen_fm_need_upgrade) + " v." + fwVersion + " " + mContext.getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
        }
        AlertCustomDialog askDialog = new AlertCustomDialog(mContext);
        askDialog.setTitle(isKernel ? R.string.kernel_upgrade : R.string.firmware_upgrade);
        askDialog.setMessage(msg);
        askDialog.setCancelable(false);
        askDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            if (cameraInfo.getSave_account() != null && !cameraInfo.getSave_account().equals("") && cameraInfo.getSave_password() != null) {
                Log.e(_TAG, "call sendUpgradeFWRequest");
                sendUpgradeFWRequest(cameraInfo.getCamId(), isHTTP, isKernel);
            } else {
                doCheckAdminAccount();
                Log.e(_TAG, "show input admin/pw dialog");
            }
        });
        askDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
            stopAllTask();
            onUpgradeFinishListener.pressCancel();
        });
        askDialog.overrideCustomCancelListener(dialog -> {
            onUpgradeFinishListener.pressCancel();
            stopAllTask();
            dialog.dismiss();
        });
        askDialog.create().show();
    }


    private void openFwUpgradeGuide(DialogInterface dialog, int which) {
        stopAllTask();
        onUpgradeFinishListener.pressCancel();
        Uri uri = Uri.parse("http://docs.google.com/gview?embedded=true&url=https://www.camera-vendor.example/download/file/autoFWUP.pdf");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    private void skipFwVersionAndStop(DialogInterface dialog, int which) {
        AppUtils.saveCameraSkipFwVer(mContext, camId, firmwareUpgradeParser.getNewFWVersion(cameraInfo.getClientModelID()));
        stopAllTask();
        onUpgradeFinishListener.pressCancel();
    }

    /**
     * Sends one config upgrade datagram and reads no reply here; progress comes back through the
     * port 6038 listener started first.
     */
    private void sendUpgradeConfigRequest(String camId) {
        // Must come before the Observable: it creates progressDialog, which the error handler
        // below touches, and it binds port 6038 before the camera can start answering.
        run_6038_thread();
        mCompositeDisposable.add(
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    // The record is read again through a Realm opened on the io thread, because
                    // Realm instances and their objects cannot be used across threads.
                    Realm realm = Realm.getDefaultInstance();
                    CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                    DatagramSocket clientSocket = new DatagramSocket();
                    try {
                        if (cameraInfo != null) {
                            byte[] senData = FWUpgradeRequestDataFactory.generateUpgradeFWRequest(cameraInfo.getCamId(), cameraInfo.getSave_account(), cameraInfo.getSave_password(), configUrl);
                            // Goes to the local host address on port 6037, the same endpoint the
                            // settings query uses.
                            DatagramPacket UpgradeUpgradeFmRequestDatagramPacket = new DatagramPacket(senData, senData.length, InetAddress.getLocalHost(), 6037);
                            clientSocket.send(UpgradeUpgradeFmRequestDatagramPacket);
                        }
                    } finally {
                        // Closes the socket and the Realm even when the send throws; the exception
                        // then reaches the error handler instead of onNext.
                        clientSocket.close();
                        realm.close();
                    }
                    // Reached only after a normal return, including the case where the record was
                    // gone and nothing was sent.
                    emitter.onNext(1);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                                    Log.e(_TAG, "tlv onNext()");
                                },
                                throwable -> {
                                    // A send failure sets end, which stops the receive thread, and
                                    // ends polling as a failed upgrade does; finish closes the dialog.
                                    end = true;
                                    Log.e(_TAG, "tlv error:" + throwable.toString());
                                    mProgressHandler.removeCallbacksAndMessages(null);
                                    progressDialog.setTitle(mContext.getResources().getString(R.string.admin_failed));
                                    progressDialog.setFinishButtonVisiable();
                                }
                                , () -> {
                                    Log.e(_TAG, "sendUpgradeConfigRequest complete");
                                }));
    }

    /**
     * Checks candidate credentials by sending the settings query to port 6037 and waiting for a
     * single reply of up to 4096 bytes; response code 0 accepts them.
     */
    private void getOtherSettingsSupportinfo(String camId, String account, String password) {
        mCompositeDisposable.add(
                Observable.create((ObservableOnSubscribe<byte[]>) emitter -> {
                    DatagramSocket clientSocket = new DatagramSocket();
                    // Disposal closes the socket, which makes the blocked receive below throw
                    // SocketException; the isDisposed check then keeps that from being reported as
                    // an error.
                    emitter.setCancellable(clientSocket::close);
                    byte[] requestData = CameraRequestDataFactory.getOtherSettingsSupportinfo(camId, account, password);
                    DatagramPacket getOtherSettingRequestDatagramPacket = new DatagramPacket(requestData, requestData.length, InetAddress.getLocalHost(), 6037);
                    byte[] receData = new byte[4096];
                    DatagramPacket getOtherSettingReplyDatagramPacket = new DatagramPacket(receData, receData.length);
                    try {
                        clientSocket.send(getOtherSettingRequestDatagramPacket);
                        // No timeout is set, so this blocks until a reply arrives or the
                        // subscription is disposed; other IO exceptions leave the lambda and reach
                        // the error handler through Observable.create.
                        clientSocket.receive(getOtherSettingReplyDatagramPacket);
                        // Emits the whole 4096-byte buffer, not trimmed to the reply's length, for
                        // CameraFailReasonParseData to parse.
                        emitter.onNext(receData);
                    } catch (SocketException e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                        e.printStackTrace();
                    } finally {
                        clientSocket.close();
                    }
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(byteData -> {
                                    CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(byteData);
                                    Log.e(_TAG, "getOtherSettingsSupportinfo failReasonParseData responseCode = " + failReasonParseData.responseCode);
                                    // On acceptance the credentials are committed in a transaction
                                    // on a fresh main-thread Realm; the send methods query the
                                    // record again on the io thread, so they pick up the values
                                    // just saved.
                                    if (0 == failReasonParseData.responseCode) {
                                        Realm realm = Realm.getDefaultInstance();
                                        realm.executeTransaction(realm1 -> {
                                            CameraInfo cameraInfo = realm1.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                                            if (cameraInfo != null) {
                                                cameraInfo.setSave_account(account);
                                                cameraInfo.setSave_password(password);
                                            }
                                        });
                                        realm.close();
                                        // Maps the type chosen in init back to the matching
                                        // request arguments, the same pairs the confirmation
                                        // dialogs pass.
                                        switch (upgradeType) {
                                            case CONFIG:
                                                sendUpgradeConfigRequest(cameraInfo.getCamId());
                                                break;
                                            case KERNEL:
                                                sendUpgradeFWRequest(cameraInfo.getCamId(), true, true);
                                                break;
                                            case FW_HTTP:
                                                sendUpgradeFWRequest(cameraInfo.getCamId(), true, false);
                                                break;
                                            case FW_FTP:
                                                sendUpgradeFWRequest(cameraInfo.getCamId(), false, false);
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        // Any non-zero code shows an error whose OK reopens the
                                        // credentials dialog.
                                        new MsgDialog(mContext, R.string.error, R.string.usernameerror, false, R.string.ok, (dialog, which) -> doCheckAdminAccount()).Show();
                                    }
                                },
                                throwable -> {
                                    // Only logs; no dialog is shown or closed here and the
                                    // listener is not called.
                                    Log.e(_TAG, "tlv error:" + throwable.toString());
                                }
                                , () -> {
                                    Log.e(_TAG, "sendUpgradeConfigRequest complete");
                                }));
    }

    /**
     * Sends one firmware or kernel upgrade datagram to port 6037; like the config path, progress
     * is read only by the port 6038 listener.
     */
    private void sendUpgradeFWRequest(String camId, boolean isHTTP, boolean isKernel) {
        run_6038_thread();
        mCompositeDisposable.add(
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    DatagramSocket clientSocket = new DatagramSocket();
                    Realm realm = Realm.getDefaultInstance();
                    CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                    try {
                        if (cameraInfo != null) {
                            // The HTTP request is always built first and then replaced when isHTTP
                            // is false, so the kernel-or-firmware URL choice affects only the HTTP
                            // request.
                            byte[] senData = FWUpgradeRequestDataFactory.generateUpgradeFWRequest(cameraInfo.getCamId(), cameraInfo.getSave_account(), cameraInfo.getSave_password(), isKernel ? kernelUrl : fwUrl);
                            if (!isHTTP) {
                                // The SFTP request takes the server, user, password and file name
                                // from the parser for this model, not from the URL fields.
                                senData = FWUpgradeRequestDataFactory.generateSFTPUpgradeFWRequest(
                                        cameraInfo.getCamId(),
                                        cameraInfo.getSave_account(),
                                        cameraInfo.getSave_password(),
                                        firmwareUpgradeParser.getSFTPServer(cameraInfo.getClientModelID()),
                                        firmwareUpgradeParser.getSFTPUser(cameraInfo.getClientModelID()),
                                        firmwareUpgradeParser.getSFTPPassword(cameraInfo.getClientModelID()),
                                        firmwareUpgradeParser.getSFTPFileName(cameraInfo.getClientModelID())
                                );

                            }
                            DatagramPacket UpgradeUpgradeFmRequestDatagramPacket = new DatagramPacket(senData, senData.length, InetAddress.getLocalHost(), 6037);
                            clientSocket.send(UpgradeUpgradeFmRequestDatagramPacket);
                        }
                    } finally {
                        clientSocket.close();
                        realm.close();
                    }
                    emitter.onNext(1);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                                    Log.e(_TAG, "tlv onNext()");
                                },
                                throwable -> {
                                    // A send failure sets end so the receive thread stops, and
                                    // ends polling as a failed upgrade does; finish closes the dialog.
                                    end = true;
                                    Log.e(_TAG, "tlv error:" + throwable.toString());
                                    mProgressHandler.removeCallbacksAndMessages(null);
                                    progressDialog.setTitle(mContext.getResources().getString(R.string.admin_failed));
                                    progressDialog.setFinishButtonVisiable();
                                }
                                , () -> {
                                    Log.e(_TAG, "sendUpgradeFWRequest complete");
                                }));
    }

    /**
     * Posting message 0 starts the polling loop at once. With status and percentage still 0, the
     * first run matches no status branch, sets the bar to 0 and posts itself again.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressCustomDialog(mContext);
        progressDialog.setTitle(mContext.getResources().getString(R.string.admin_upgrade));
        progressDialog.setMessage(mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close));
        progressDialog.show();
        mProgressHandler.sendEmptyMessage(0);
    }

    /**
     * Listens for upgrade progress until end becomes true, handing each progress packet to
     * showupgrade on this background thread.
     */
    private void run_6038_thread() {
        showProgressDialog();
        Thread receive_thread = new Thread() {
            public void run() {
                DatagramSocket clientSocket = null;
                try {
                    // Created unbound because setReuseAddress only takes effect when it is set
                    // before bind.
                    clientSocket = new DatagramSocket(null);
                    clientSocket.setReuseAddress(true);
                    clientSocket.setBroadcast(false);
                    clientSocket.bind(new InetSocketAddress(6038));
                    byte[] receData = new byte[1514];
                    DatagramPacket receDatagramPacket = new DatagramPacket(
                            receData, receData.length);
                    // The 100 ms timeout makes receive return often enough that the loop sees end
                    // within about that time.
                    clientSocket.setSoTimeout(100);
                    while (!end) {
                        try {
                            clientSocket.receive(receDatagramPacket);
                            int receLen = receDatagramPacket.getLength();
                            // Byte 5 holds the message type checked below, so packets shorter than
                            // 6 bytes are skipped.
                            if (receLen < 6) {
                                continue;
                            }
                            int value5 = Utility.toUnsigned(receData[5]);
                            switch (value5) {
                                case 26:
                                case 27:
                                    // Copying only receLen bytes keeps leftover bytes from an
                                    // earlier, longer packet in the shared buffer out of the
                                    // parse.
                                    showupgrade(Arrays.copyOf(receData, receLen));
                                    break;
                                default:
                                    break;
                            }
                        } catch (InterruptedIOException e) {
                            continue;
                        }
                    }
                } catch (Exception e) {

                } finally {
                    // Reached on every exit, including a bind failure or another exception, which
                    // end the loop without any report; the port is released here.
                    if (clientSocket != null) {
                        clientSocket.close();
                    }
                }
            }
        };
        receive_thread.start();
    }

    /**
     * Parses one progress packet of type 26 or 27 on the receive thread. Bytes 2 and 3 hold a
     * big-endian length, and tokens start at offset 6 as type byte, length byte and value, of
     * which only the first value byte is read.
     */
    private void showupgrade(byte[] data) {
        // Reset for each packet, so a packet without a status token leaves status at 0, which
        // matches no branch in the handler.
        status = 0;
        if (data == null || data.length < 4) {
            return;
        }
        // Example: bytes 2 and 3 of 0x00 and 0x09 give com_len 9.
        int com_len = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
        // Clamping to the real packet length keeps a length header larger than the data from
        // reading past the array.
        int limit = Math.min(com_len, data.length);
        int i = 6;
        // Requires the value byte at i + 2 to lie inside the limit. With limit 9, the token at 6
        // is read, since 8 < 9, and the next one at 9 is not.
        while (i + 2 < limit) {
            byte tokenType = data[i];
            switch (tokenType) {
                case 9:
                    upgrade_responseCode = data[i + 2] & 0xFF;
                    Log.i(_TAG, "upgrade_responseCode == " + upgrade_responseCode);
                    break;
                case 10:
                    upgrade_failedReason = data[i + 2] & 0xFF;
                    Log.i(_TAG, "upgrade_failedReason == " + upgrade_failedReason);
                    break;
                case 30:
                    // The first status token after start, while no failed-reason token has been
                    // seen, is reduced to 0 if its value is 0 and to 5 otherwise, and it sets
                    // upgrade_failedReason to 1. Every later status token takes the else branch,
                    // which also sets percentage to -1 and so ends polling on the next handler
                    // run.
                    if (-1 == upgrade_failedReason) {
                        status = data[i + 2] & 0xFF;
                        if (0 != status) {
                            status = 5;
                        }
                        upgrade_failedReason = 1;
                    } else {
                        percentage = -1;
                        status = data[i + 2] & 0xFF;
                    }
                    Log.i(_TAG, "upgrade_status == " + status);
                    break;
                case 31:
                    // Tokens are applied in packet order, so a percentage token after a status
                    // token in the same packet overwrites the -1 that the status token set.
                    percentage = data[i + 2] & 0xFF;
                    Log.i(_TAG, "percentage == " + percentage);
                    break;
                default:
                    break;
            }
            // Skips the token's value plus its two header bytes. A token of 31, 1, 50 sets
            // percentage to 50 and advances i by 3, and a length byte of 0 still advances by 2, so
            // the loop always ends.
            int intLen = Utility.toUnsigned(data[i + 1]) + 2;
            i = i + intLen;
        }
        Log.i(_TAG, "upgrade status = " + status);
    }

    /**
     * Runs on the Looper bound at construction and reads the fields written by the receive thread.
     * Only status 4 returns early, and all other branches fall through to the percentage check
     * below, which either ends polling at -1 or updates the bar and posts again.
     */
    private Handler mProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String downloading = mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close);
            // Kernel upgrades get a different in-progress text from the other upgrade types.
            if (upgradeType == UpgradeType.KERNEL) {
                downloading = mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_power_off);
            }
            String downloadingEx;
            String locale = mContext.getResources().getConfiguration().locale.getLanguage();
            // Japanese locales join the two texts with the ideographic full stop, and all others
            // with a comma.
            if (locale.contains("ja")) {
                downloadingEx = "。";
            } else {
                downloadingEx = ",";
            }

            // Statuses 1 to 3 only change the message to the current stage.
            if (1 == status) {
                progressDialog.setMessage(downloading + downloadingEx + mContext.getResources().getString(R.string.admin_downloading));
            } else if (2 == status) {
                progressDialog.setMessage(downloading + downloadingEx + mContext.getResources().getString(R.string.admin_erasingFlash));
            } else if (3 == status) {
                progressDialog.setMessage(downloading + downloadingEx + mContext.getResources().getString(R.string.admin_writingFlash));
            } else if (4 == status) {
                Log.i(_TAG, "upgrade_syn in upgrade finished");
                progressDialog.updateProgress(100);
                progressDialog.setFinishButtonVisiable();
                progressDialog.dismiss();
                showRebootDialog();
                mProgressHandler.removeCallbacksAndMessages(null);
                return;
            } else if (225 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_timeout_error));
                progressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (5 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_failed));
                progressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (6 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_fileError));
                progressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (7 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_modelError));
                progressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (8 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_flashError));
                progressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (9 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_downloadError));
                progressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (10 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_memoryError));
                progressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (224 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_unknown_error));
                progressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            }
            // Sets end so the receive thread exits, closes the progress dialog and shows a warning
            // whose OK does nothing further; the listener is not called here.
            if (percentage == -1) {
                end = true;
                if (mProgressHandler != null) {
                    mProgressHandler.removeCallbacksAndMessages(null);
                }
                progressDialog.dismiss();

                new AlertCustomDialog(mContext)
                        .setTitle(R.string.warning)
                        .setMessage(R.string.admin_upgrade_tip)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                        })
                        .setCancelButtonGone()
                        .create()
                        .show();
                return;
            }
            // poll the upgrade progress again in 800 ms
            progressDialog.updateProgress(percentage);
            mProgressHandler.sendEmptyMessageDelayed(0, 800);
        }
    };


    private void showRebootDialog() {

        // The message depends on CameraUtils.isSupportZwaveFunction for the camera's function
        // bits; this is the only path that ends in upgradeFinish.
        new AlertCustomDialog(mContext)
                .setTitle(R.string.warning)
                .setMessage(CameraUtils.isSupportZwaveFunction(cameraInfo.getFunction_bits()) ? R.string.admin_reboot : R.string.admin_camera_reboot)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Calls stopAllTask before upgradeFinish so the listener, polling and Realm
                    // are shut down before the caller reacts.
                    stopAllTask();
                    if (null != onUpgradeFinishListener) {
                        onUpgradeFinishListener.upgradeFinish();
                    }
                })
                .setCancelButtonGone()
                .create()
                .show();
    }

    /**
     * Can be called on any path and more than once: each step is guarded, and it may run before
     * progressDialog has been created.
     */
    public void stopAllTask() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (null != mProgressHandler) {
            mProgressHandler.removeCallbacksAndMessages(null);
        }
        // clear disposes the running work but, unlike dispose, leaves the container able to accept
        // new subscriptions.
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
        // The receive thread sees this within its 100 ms receive timeout and closes port 6038.
        end = true;
        // Setting realm to null after closing makes later calls skip this step.
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm = null;
        }
    }

}
