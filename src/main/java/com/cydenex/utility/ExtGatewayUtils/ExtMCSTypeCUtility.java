/*
 * Walks the user through adding a gateway to a camera: a local UDP search, a list to pick from, a
 * UUID prompt, and a connect request whose reply picks the next dialog. The constructor starts the
 * flow at once. The search result is kept in extGatewayInfo, and the picked entry in selectInfo.
 * Both network steps send one datagram to port 6037 on the local host, wait for one reply for up
 * to 15 seconds, and are held in one CompositeDisposable so clearAllTask can cancel them. Each
 * dialog's cancel path ends in clearAllTask; the success path ends in CallBack.addSuccess.
 */
package com.cydenex.utility.ExtGatewayUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveDaikinAirConRequestFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

public class ExtMCSTypeCUtility {
    private static final String TAG = "ExtMCSTypeCUtility";
    private Context mContext;
    /**
     * searchDialog is built once and shown again on every retry; selectDialog is replaced each
     * time the gateway list is rebuilt.
     */
    private AlertCustomDialog searchDialog, selectDialog;
    /**
     * Result of the latest successful search, read when the list dialog is built or rebuilt.
     */
    private ExtGatewayInfo extGatewayInfo;
    private CallBack callBack;
    /**
     * Set when a list row is tapped and read later by the UUID prompt and the success message, so
     * it must be set before either runs.
     */
    private GatewayInfo selectInfo;
    /**
     * Holds both network subscriptions so one call to clearAllTask can stop whichever request is
     * in flight.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private LoadingDialog loadingDialog;
    private CameraInfo cameraInfo;

    /**
     * Construction starts the search immediately, so creating an instance is enough to open the
     * first dialog; the context must be able to show dialogs.
     */
    public ExtMCSTypeCUtility(Context mContext, CameraInfo cameraInfo, CallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
        this.cameraInfo = cameraInfo;
        loadingDialog = new LoadingDialog(mContext, Gravity.CENTER);
        startSearch();
    }

    private void startSearch() {
        Log.w(TAG, "startSearch MCS SmartVest");
        // The dialog is built only on the first call, so a retry from the timeout dialog shows the
        // same instance again.
        if (searchDialog == null) {
            searchDialog = new AlertCustomDialog(mContext)
                    .setTitle(R.string.add_daikin_air_conditioner)
                    .setMessage(R.string.search_daikin_air_conditioner)
                    .setCancelable(false)
                    .setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                    .overrideCustomCancelListener(dialog -> {
                        dialog.dismiss();
                        clearAllTask();
                    }).create();
        }
        searchDialog.show();
        startSearchGateway();
    }

    private void startSearchGateway() {
        String camId = cameraInfo.getCamId();
        String account = cameraInfo.getSave_account();
        String password = cameraInfo.getSave_password();

        // Ask the local service over UDP for the list of reachable gateways
        mCompositeDisposable.add(Observable.create((ObservableEmitter<byte[]> e) -> {
            // The request carries the camera id and its saved account and password, read once
            // before the work moves to the I/O thread.
            byte[] searchData = ZwaveDaikinAirConRequestFactory.getSearchDaikinTypeCReqData(camId, account, password);
            DatagramSocket clientSocket = new DatagramSocket();
            // Disposing the chain, by the 15 second timeout or by clearAllTask, closes the socket,
            // which ends the blocked receive with a SocketException; the isDisposed check keeps
            // that close from being reported as a fresh error.
            e.setCancellable(clientSocket::close);
            DatagramPacket sendData = new DatagramPacket(searchData, searchData.length, InetAddress.getLocalHost(), 6037);
            clientSocket.send(sendData);
            byte[] receiveData = new byte[4096];
            try {
                DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                // Blocks until one datagram arrives; only this first reply is used, and a datagram
                // longer than 4096 bytes is cut to the buffer size.
                clientSocket.receive(receivePacket);
                e.onNext(receiveData);
            } catch (SocketException ex) {
                if (!e.isDisposed()) e.onError(ex);
            } finally {
                clientSocket.close();
            }
            // After a caught SocketException is reported to the error handler, this completion has
            // no effect. Any other I/O failure skips this line and
            // reaches the error handler, which shows the timeout dialog.
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS)
                .map(receiveData -> new GSScMessage(receiveData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    // Runs on the main thread, because the parsing map sits before observeOn and
                    // the handlers after it. Only the TLV of type 0xF9 is read; other types fall
                    // through the switch.
                    for (TLV tlv : msg.getTlvs()) {
                        switch (tlv.getType()) {
                            case 0xF9:
                                // The 0xF9 payload is read again as a version-two TLV array, and
                                // the first item of type 0x109 is parsed as the gateway list.
                                TLVArray items = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                                for (TLV item : items) {
                                    if (item.getType() == 0x109) {
                                        extGatewayInfo = new ExtGatewayInfo(item.getBuffer());
                                        // gatewayTotalCount alone decides between the list and the
                                        // not-found dialog, while the list itself is built from
                                        // gatewayList.
                                        if(extGatewayInfo.gatewayTotalCount > 0){
                                            for (GatewayInfo gatewayInfo : extGatewayInfo.gatewayList){
                                                Log.w(TAG, "gatewayId:" + gatewayInfo.gatewayId + ",status:" + gatewayInfo.status);
                                            }
                                            showSelectToConnectDialog();
                                        }else {
                                            showSearchNotFoundDialog();
                                        }
                                        // Leaves the item loop after the first 0x109 item; the
                                        // break below leaves the switch. When no such item is
                                        // present, no dialog is opened here, and the completion
                                        // handler only closes the search dialog.
                                        break;
                                    }
                                }
                                break;
                        }
                    }
                }, e -> {
                    // Every failure lands here, whether the 15 second timeout, a socket error or a
                    // parse exception from the map step, so the user always sees the timeout
                    // dialog with its retry.
                    showSearchTimeoutDialog();
                    if (searchDialog != null && searchDialog.isShowing()) {
                        searchDialog.dismiss();
                    }
                    Log.e(TAG, "startSearchGateway error: " + e.toString());
                }, () -> {
                    if (searchDialog != null && searchDialog.isShowing()) {
                        searchDialog.dismiss();
                    }
                    Log.i(TAG, "startSearchGateway: complete");
                }));
    }

    /**
     * Retry calls startSearch, which shows the kept search dialog again and adds a new request to
     * the same CompositeDisposable.
     */
    private void showSearchTimeoutDialog() {
        String title = mContext.getResources().getString(R.string.error);
        String msg = mContext.getResources().getString(R.string.daikin_search_timeout);
        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .setNegativeButton(R.string.download_retry, (dialog, which) -> {
                    startSearch();
                }).overrideCustomCancelListener(dialog -> {
            clearAllTask();
            dialog.dismiss();
        }).create().show();

        // The loading dialog is closed last, after the new dialog is already shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reached when the reply says the gateway count is zero or less; OK and cancel both end the
     * flow through clearAllTask.
     */
    private void showSearchNotFoundDialog() {
        Log.w(TAG, "call showSearchNotFoundDialog");
        String title = mContext.getResources().getString(R.string.warning);
        String msg = mContext.getResources().getString(R.string.search_daikin_gateway_fail);
        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> clearAllTask())
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    clearAllTask();
                }).create().show();
    }


    /**
     * Builds a fresh list from extGatewayInfo on each call, which is how the already-connected and
     * connect-later dialogs return the user here without a new search.
     */
    private void showSelectToConnectDialog() {
        Log.w(TAG, "call showSelectToConnectDialog");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        String title = mContext.getResources().getString(R.string.select_one_daikin_title);
        // For example, a gatewayList with three entries gives found_x_aircons formatted with 3,
        // followed by the second line on a new line.
        String msg1 = String.format(mContext.getResources().getString(R.string.found_x_aircons), extGatewayInfo != null ? extGatewayInfo.gatewayList.size() : 0);
        String msg2 = mContext.getResources().getString(R.string.abus_found4);
        String message = msg1 + "\n" + msg2;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rootView = inflater.inflate(R.layout.add_abus_search_layout, null);
        LinearLayout linearLayout = rootView.findViewById(R.id.linelayout);
        for (GatewayInfo gatewayInfo : extGatewayInfo.gatewayList) {
            View childView = inflater.inflate(R.layout.select_sv_gateway_item_layout, null);
            TextView gatewayId = childView.findViewById(R.id.gatewayId);
            gatewayId.setText("ID:" + gatewayInfo.gatewayId);
            // Status 0 hides the label, and 1, 2 and 3 each set their own text; any other value
            // leaves the label as the row layout defines it.
            switch (gatewayInfo.status) {
                case 0:
                    childView.findViewById(R.id.gatewayStatus).setVisibility(View.GONE);
                    break;
                case 1:
                    TextView hasConnect = childView.findViewById(R.id.gatewayStatus);
                    hasConnect.setText(R.string.abus_gateway_connected);
                    break;
                case 2:
                    TextView loginFailed = childView.findViewById(R.id.gatewayStatus);
                    loginFailed.setText(R.string.sv_gateway_login_failed);
                    break;
                case 3:
                    TextView rejected = childView.findViewById(R.id.gatewayStatus);
                    rejected.setText(R.string.sv_gateway_rejected);
                    break;
            }
            // selectInfo is set before branching, so the UUID prompt and the success dialog see
            // this row. Status 0, 2 or any value other than 1 and 3 leads to the UUID prompt.
            childView.setOnClickListener(v -> {
                selectInfo = gatewayInfo;
                // 1: already connected, 3: connection rejected
                if (gatewayInfo.status == 1 || gatewayInfo.status == 3) {
                    if (gatewayInfo.status == 1) {
                        showHasConnectedDialog(gatewayInfo.gatewayId);
                    } else {
                        showConnectLaterDialog();
                    }
                } else {
                    showInputPasswordDialog();
                }
                // The list closes after the next dialog has been opened, so there is always one
                // dialog on screen.
                selectDialog.dismiss();
            });
            linearLayout.addView(childView);
        }
        // Built after every row has been added, so the dialog shows the complete list.
        selectDialog = new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(message)
                .setView(rootView)
                .setCancelable(false)
                .setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    clearAllTask();
                }).create();
        selectDialog.show();
    }

    /**
     * Reuses the manual-input layout with its id and admin-password fields hidden, leaving one
     * field for the UUID.
     */
    private void showInputPasswordDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rootView = inflater.inflate(R.layout.add_sv_gw_manual_input_layout, null);
        rootView.findViewById(R.id.inputIdLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.adminPWEditText).setVisibility(View.GONE);
        rootView.findViewById(R.id.gatewayIdText).setVisibility(View.GONE);
        rootView.findViewById(R.id.inputAdminLayout).setVisibility(View.VISIBLE);
        EditText passwordEdit = rootView.findViewById(R.id.adminEditText);
        passwordEdit.setHint("UUID");
        // Capital letters and no suggestions, with at most 20 characters enforced by the length
        // filter.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        AlertCustomDialog alertDialog = new AlertCustomDialog(mContext)
                .setMessage(R.string.key_in_daikin_uuid)
                .setView(rootView)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                })
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog -> {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
                    clearAllTask();
                    dialog.dismiss();
                }).create();
        alertDialog.show();
        // The keyboard is forced open and the field takes focus only after show, when the dialog's
        // views are attached.
        showKeyboard();
        passwordEdit.requestFocus();

        // Replace the default listener so the dialog stays open on invalid input
        Button posBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // An empty field shows an error and leaves the prompt open; any other text, spaces
        // included, is accepted as is. On success the loading dialog is shown, the connect request
        // starts with the current selectInfo, the keyboard is hidden, and the prompt closes.
        posBtn.setOnClickListener(v -> {
            String adminPW = passwordEdit.getText().toString();
            boolean isVerify = true;
            if (adminPW.isEmpty()) {
                showKeyInErrorMessage(R.string.mcs_letters_loss).show();
                isVerify = false;
            }
            if (isVerify) {
                if(loadingDialog != null){
                    if(!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }
                }
                setConnectChannel(selectInfo, adminPW);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Also used by the timeout dialog's retry, which passes back the same gateway and UUID it was
     * given.
     */
    public void setConnectChannel(GatewayInfo gatewayInfo, String uuid) {
        Log.w(TAG, "setConnectChannel GatewayInfo ID:" + gatewayInfo.gatewayId);
        String camId = cameraInfo.getCamId();
        String account = cameraInfo.getSave_account();
        String password = cameraInfo.getSave_password();
        mCompositeDisposable.add(Observable.create((ObservableEmitter<CameraFailReasonParseData> e) -> {
            // try-with-resources closes the socket on every path; a second close from the
            // cancellable has no further effect on a DatagramSocket.
            try (DatagramSocket Socket = new DatagramSocket()) {
                e.setCancellable(Socket::close);
                byte[] sendData = ZwaveDaikinAirConRequestFactory.setConnectTypeCData(camId, account, password, gatewayInfo.gatewayId, uuid);
                DatagramPacket pkt = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);
                Socket.send(pkt);
                byte[] receiveData = new byte[512];
                DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                // Waits for one reply of up to 512 bytes, which is parsed into a response code and
                // an optional fail reason.
                Socket.receive(receivePacket);
                CameraFailReasonParseData parseData = new CameraFailReasonParseData(receiveData);
                e.onNext(parseData);
            } catch (SocketException ex) {
                ex.printStackTrace();
                if (!e.isDisposed()) e.onError(ex);
            } finally {
                // Completion is signalled on every path; after a caught SocketException has been
                // reported as an error it has no effect.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(failReasonParseData -> {
                    // For example, responseCode 0 keeps the loading dialog up for another 2000 ms
                    // before the success dialog appears.
                    if (failReasonParseData.responseCode == 0) {
                        new Handler().postDelayed(() -> {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            showAddMCSSuccessDialog();
                        }, 2000);
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // A nonzero code closes the loading dialog at once. Fail reason 2 offers
                        // to try later from the list, while any other reason, or a reply with no
                        // fail code, is treated as a wrong UUID.
                        if(failReasonParseData.hasFailCode){
                            if(failReasonParseData.failReason != 2){
                                showPasswordErrorDialog();
                            }else {
                                showConnectLaterDialog();
                            }
                        }else {
                            showPasswordErrorDialog();
                        }
                    }
                    Log.w(TAG, "setConnectChannel result:" + failReasonParseData.toString());
                }, e -> {
                    // Any error, including the 15 second timeout, offers a retry with the same
                    // gateway and UUID rather than a return to the prompt.
                    showAddTimeoutDialog(gatewayInfo, uuid);
                    Log.e(TAG, "setConnectChannel error: " + e.toString());
                }, () -> {
                    Log.i(TAG, "setConnectChannel: complete");
                }));
    }

    /**
     * Reads selectInfo for the gateway id, so it relies on a row having been picked first. The
     * caller's addSuccess runs whatever choice the message dialog reports.
     */
    private void showAddMCSSuccessDialog() {
        String title = mContext.getResources().getString(com.tuya.sdk.log.R.string.success);
        String msg1 = mContext.getResources().getString(R.string.mcs_connect_success);
        msg1 = msg1 + " " + selectInfo.gatewayId;
        new MessageDialog(mContext, title, msg1).setCallback(which -> {
            if (callBack != null) {
                callBack.addSuccess();
            }
        }).show();
    }

    /**
     * Retry reopens the UUID prompt; selectInfo is left as it was, so the same gateway is tried
     * again.
     */
    private void showPasswordErrorDialog() {
        Log.w(TAG, "call showPasswordErrorDialog");
        String title = mContext.getResources().getString(R.string.error);
        String msg1 = mContext.getResources().getString(R.string.mcs_uuid_error);
        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(msg1)
                .setCancelable(false)
                .setPositiveButton(R.string.download_retry, (dialog, which) -> showInputPasswordDialog())
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    clearAllTask();
                }).create().show();
    }

    /**
     * The loading dialog is closed after the dialog is shown. A retry resends the connect request
     * directly with the saved arguments.
     */
    private void showAddTimeoutDialog(GatewayInfo gatewayInfo, String password) {
        new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.mcs_connect_timeout)
                .setCancelable(false)
                .setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .setNegativeButton(R.string.download_retry, (dialog, which) -> {
                    setConnectChannel(gatewayInfo, password);
                }).overrideCustomCancelListener(dialog -> {
            clearAllTask();
            dialog.dismiss();
        }).create().show();

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * OK goes back to a rebuilt list, and cancel ends the flow.
     */
    private void showHasConnectedDialog(String hasGatewayId) {
        String title = mContext.getResources().getString(R.string.abus_gateway_already_connected);
        String msg1 = mContext.getResources().getString(R.string.mcs_has_be_connected1);
        String msg2 = mContext.getResources().getString(R.string.mcs_has_be_connected2);
        String message = msg1 + " " + hasGatewayId + "\n" + msg2;
        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> showSelectToConnectDialog())
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .overrideCustomCancelListener(dialog -> {
                    clearAllTask();
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * Reached both from a row whose status is 3 and from a connect reply with fail reason 2; OK
     * goes back to the list.
     */
    private void showConnectLaterDialog() {
        new AlertCustomDialog(mContext)
                .setTitle(R.string.warning)
                .setMessage(R.string.mcs_connect_fail_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> showSelectToConnectDialog())
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .overrideCustomCancelListener(dialog -> {
                    clearAllTask();
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * Forces the soft keyboard open, because the prompt is shown inside a dialog; every exit from
     * the prompt hides it again through the input field's window token.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Returns the created dialog without showing it, so the caller decides when to show it; OK
     * only closes it, and the cancel button is hidden.
     */
    private AlertCustomDialog showKeyInErrorMessage(int stringId) {
        return new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(stringId)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create();
    }

    /**
     * Ends the flow from any dialog: it closes the loading dialog and disposes any running
     * request, which closes its socket through the emitter's cancellable and ends a blocked
     * receive.
     */
    private void clearAllTask() {
        Log.e(TAG, "clearAllTask");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (mCompositeDisposable != null) {
            if (mCompositeDisposable.size() > 0) {
                mCompositeDisposable.dispose();
            }
            // clear then drops the disposed entries from the container.
            mCompositeDisposable.clear();
        }
    }

    /**
     * Supplied by the caller of the constructor; addSuccess is called from the success dialog's
     * callback.
     */
    public interface CallBack {
        public void addSuccess();

        public void addFailed();
    }


}
