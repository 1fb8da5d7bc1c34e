/*
 * Runs a dialog-driven flow that finds external gateways through a camera and then connects one
 * (add mode) or disconnects one (remove mode). Each network step builds a request with
 * ZwaveExtGatewayRequestFactory, sends it as one UDP packet to port 6037 on the local host
 * address, waits on an I/O thread up to 15 seconds for one reply, and handles that reply on the
 * main thread. The constructor starts the search. The parsed gateway list fills a selection
 * dialog, whose row clicks lead to a connect or disconnect request, and each result opens a
 * success dialog or an error dialog with retry and cancel. The steps share the mode flag, the
 * parsed list, the selected gateway and one CompositeDisposable that clearAllTask disposes to
 * cancel pending requests.
 */
package com.cydenex.utility.ExtGatewayUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveExtGatewayRequestFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

/**
 * One instance drives one flow, and constructing it starts the first request at once, so creating
 * the object is the trigger.
 */
public class ExtZmoteDeviceUtility {

    private static final String TAG = "ExtZmoteDeviceUtility";
    /**
     * The parsed search result, set only by the search reply handler. Each rebuild of the
     * selection dialog reads it, so returning to the list shows the same gateways without
     * searching again.
     */
    private ExtGatewayInfo extGatewayInfo;
    private Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Fixed at construction. True selects the add flow (connect request and add wording); false
     * selects the remove flow, where any picked gateway goes to the removal prompt.
     */
    private boolean isAddGateway;
    private CallBack callBack;
    /**
     * Holds every UDP request so clearAllTask can cancel them; disposing one runs its cancellable,
     * which closes that request's socket.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private CameraInfo cameraInfo;
    /**
     * The gateway picked last in the list. The success and error dialogs read its gatewayId and
     * the retry buttons resend with it, so it must hold a gateway before a connect or disconnect
     * result arrives.
     */
    private GatewayInfo selectInfo;
    /**
     * Built on the first search and reused when a retry calls startSearch again.
     */
    private AlertCustomDialog searchDialog;
    /**
     * Replaced each time the list is shown; row click listeners dismiss whichever instance is
     * current.
     */
    private AlertCustomDialog selectDialog;

    public ExtZmoteDeviceUtility(Context context, CameraInfo info, boolean isAdd, CallBack callBack) {
        mContext = context;
        isAddGateway = isAdd;
        this.callBack = callBack;
        cameraInfo = info;
        loadingDialog = new LoadingDialog(context, Gravity.CENTER);
        loadingDialog.setAnimatorStartDelay(0);

        // Add mode shows a search dialog with a cancel button. Remove mode shows only the loading
        // spinner, which the selection list or the failure dialog closes later.
        if(isAdd) {
            startSearch();
        } else {
            if(loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            startSearchZmote();
        }
    }

    private void startSearch() {
        Log.w(TAG, "startSearch ABUS SmartVest");
        if(searchDialog == null) {
            searchDialog = new AlertCustomDialog(mContext)
                    .setTitle(R.string.extension_zmote)
                    .setMessage(R.string.searching_zmote)
                    .setCancelable(false)
                    .setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
                        // Cancelling disposes the pending search, which closes its socket and
                        // releases the blocked receive.
                        clearAllTask();
                    })
                    .overrideCustomCancelListener(dialog -> {
                        dialog.dismiss();
                        clearAllTask();
                    }).create();
        }
        searchDialog.show();
        startSearchZmote();
    }

    /**
     * Credentials and camera id are read here on the calling thread and captured by the lambda, so
     * the I/O thread does not read cameraInfo.
     */
    private void startSearchZmote() {
        String cameraId = cameraInfo.getCamId();
        String account = cameraInfo.getSave_account();
        String password = cameraInfo.getSave_password();
        mCompositeDisposable.add(Observable.create(emitter -> {
            // The mode flag goes into the request builder together with the camera id and the
            // saved account and password.
            byte[] reqData = ZwaveExtGatewayRequestFactory.getZmoteReqData(cameraId, account, password, isAddGateway);
            DatagramSocket mSocket = new DatagramSocket();
            // Disposal, from the 15-second timeout or from clearAllTask, closes the socket; a
            // receive that is still blocked then throws SocketException and the block ends.
            emitter.setCancellable(mSocket::close);
            // The request goes to port 6037 on the local host address, and the reply is awaited on
            // the same socket.
            DatagramPacket packet = new DatagramPacket(reqData,
                    reqData.length,
                    InetAddress.getLocalHost(),
                    6037);

            mSocket.send(packet);
            //數據接收
            byte[] buffer = new byte[4096];
            DatagramPacket receivepacket = new DatagramPacket(buffer, buffer.length);
            // Exceptions other than SocketException, from building the request or from send, leave
            // the lambda, and Observable.create delivers them to the error handler.
            try {
                // The socket has no read timeout of its own; only the timeout operator or disposal
                // ends this wait.
                mSocket.receive(receivepacket);
                emitter.onNext(buffer);
            } catch (SocketException e) {
                // tryOnError drops the error when the stream is already disposed, rather than
                // passing it to the global RxJava error handler.
                emitter.tryOnError(e);
            } finally {
                // Closed on every path; a later close from the cancellable has no further effect
                // on a closed DatagramSocket.
                mSocket.close();
            }
            // If receive throws SocketException, the error handler runs and the failure dialog
            // opens.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS)
                .map(t -> new GSScMessage((byte[]) t))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Expected layout: an outer TLV of type 0xF9 holds a version-two TLV array,
                    // and its 0x109 entry carries the gateway list. A reply without that pair
                    // opens no result dialog, and completion then only closes the search dialog.
                    for(TLV tlv: response.getTlvs()) {
                        if(tlv.getType() == 0xF9) {
                            TLVArray tlvArray = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                            for(TLV dataTlv: tlvArray) {
                                if(dataTlv.getType() == 0x109) {
                                    extGatewayInfo =new ExtGatewayInfo(dataTlv.getBuffer());
                                    // gatewayTotalCount comes from the payload, while the
                                    // selection dialog sizes its text and rows from
                                    // gatewayList.size(); the code does not compare the two.
                                    if(extGatewayInfo.gatewayTotalCount > 0) {
                                        for(GatewayInfo info: extGatewayInfo.gatewayList) {
                                            Log.w(TAG, "gatewayId:" + info.gatewayId + ",status:" + info.status);
                                        }
                                        showSelectToConnectDialog();
                                    } else {
                                        if(isAddGateway) {
                                            showSearchNotFoundDialog();
                                        } else {
                                            showSearchNotFoundConnectedDialog();
                                        }
                                    }
                                    // Leaves only the inner loop. The outer loop keeps scanning,
                                    // so a second 0xF9 entry would be parsed and would open its
                                    // dialog again.
                                    break;
                                }
                            }
                        }
                    }
                }, error -> {
                    // Reached on the 15-second timeout, on socket failures and on exceptions
                    // thrown while GSScMessage parses the reply in map.
                    showSearchTimeoutDialog();
                    if(searchDialog != null && searchDialog.isShowing()) {
                        searchDialog.dismiss();
                    }
                    Log.e(TAG, "startSearchZmote error: " + error.toString());
                }, () -> {
                    // Completion closes only the search dialog. The remove-mode spinner is left
                    // for the selection list or the failure dialog to close.
                    if(searchDialog != null && searchDialog.isShowing()) {
                        searchDialog.dismiss();
                    }
                    Log.i(TAG, "startSearchZmote: complete");
                }));
    }

    /**
     * Retry calls startSearch, so the search dialog appears on retry in both modes, including
     * remove mode, which started with only the spinner.
     */
    private void showSearchTimeoutDialog() {
        AlertCustomDialog dialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.search_zmote_fail)
                .setCancelable(false)
                .setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .setNegativeButton(R.string.download_retry, (dialogInterface, i) -> {
                    startSearch();
                })
                .overrideCustomCancelListener(dialog1 -> {
                    clearAllTask();
                    dialog1.dismiss();
                }).create();
        dialog.show();
        // The spinner is open only in remove mode; closing it here keeps it from covering the
        // error dialog.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Add-mode result with no gateways. Both OK and the back gesture cancel pending work, which
     * ends the flow.
     */
    private void showSearchNotFoundDialog() {
        Log.w(TAG, "call showSearchNotFoundDialog");

        AlertCustomDialog dialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.cannot_found_connected_zmote)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog1 -> {
                    dialog1.dismiss();
                    clearAllTask();
                }).create();
                dialog.show();
    }

    /**
     * Remove-mode counterpart of the empty result, with its own message and the same ending.
     */
    private void showSearchNotFoundConnectedDialog() {
        Log.w(TAG, "call showSearchNotFoundConnectedDialog");

        AlertCustomDialog dialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.search_connected_zmote_fail)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog1 -> {
                    dialog1.dismiss();
                    clearAllTask();
                }).create();
        dialog.show();
    }

    /**
     * Builds the prompt from string resources. For example, add mode with 2 gateways gives
     * abus_found1 + " 2 " + zmote_found3 + newline + abus_found4. Remove mode with 1 gateway gives
     * "1 " + zmote_found2 + " " + the lower-cased abus_gateway_connected + "." + newline +
     * sv_found4.
     */
    private void showSelectToConnectDialog() {
        Log.w(TAG, "call showSelectToConnectDialog");
        // Closes the remove-mode spinner before the list appears; in add mode the search dialog is
        // closed by the completion handler instead.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogLayout = inflater.inflate(R.layout.add_abus_search_layout, null);
        LinearLayout linerChannelList = (LinearLayout) dialogLayout.findViewById(R.id.linelayout);
        String dialogText = mContext.getResources().getString(R.string.abus_found1)+ " "
                + extGatewayInfo.gatewayList.size();

        if(!isAddGateway) {
            dialogText =String.valueOf(extGatewayInfo.gatewayList.size());
        }

        // More than one gateway selects zmote_found3; a size of one (or zero) selects
        // zmote_found2.
        if(extGatewayInfo.gatewayList.size() > 1) {
            dialogText = dialogText + " " + mContext.getResources().getString(R.string.zmote_found3);
        } else {
            dialogText = dialogText + " " + mContext.getResources().getString(R.string.zmote_found2);
        }
        if(!isAddGateway) {
            dialogText = dialogText + " " + mContext.getResources().getString(R.string.abus_gateway_connected)
                    .toLowerCase()+ ".";
        }
        if(isAddGateway) {
            dialogText = dialogText + "\n" + mContext.getResources().getString(R.string.abus_found4);
        } else {
            dialogText = dialogText + "\n" + mContext.getResources().getString(R.string.sv_found4);
        }

        if(!isAddGateway) {
            // In remove mode an empty list replaces the whole prompt with the not-found message;
            // in add mode the count text stays as built.
            if(extGatewayInfo.gatewayList.isEmpty()) {
                dialogText = mContext.getResources().getString(R.string.cannot_found_connected_zmote);
            }
        }

        // One row per gateway, and each row's click listener captures its own info.
        for(GatewayInfo info :extGatewayInfo.gatewayList) {
            View view = inflater.inflate(R.layout.select_sv_gateway_item_layout, null);
            ((TextView) view.findViewById(R.id.gatewayId)).setText("ID:" + info.gatewayId);
            // Codes 0 and 1 get mode-specific labels, while 2 and 3 read the same in both modes.
            // Any other value leaves the status view as the layout inflated it.
            switch (info.status){
                case 0:{
                    if(isAddGateway) {
                        view.findViewById(R.id.gatewayStatus).setVisibility(View.GONE);
                    } else {
                        ((TextView) view.findViewById(R.id.gatewayStatus)).setText(R.string.sv_gateway_offline);
                    }
                    break;
                }
                case 1:{
                    if(isAddGateway) {
                        ((TextView) view.findViewById(R.id.gatewayStatus)).setText(R.string.abus_gateway_connected);
                    } else {
                        ((TextView) view.findViewById(R.id.gatewayStatus)).setText(R.string.sv_gateway_online);
                    }
                    break;
                }
                case 2:{
                    ((TextView) view.findViewById(R.id.gatewayStatus)).setText(R.string.sv_gateway_login_failed);
                    break;
                }
                case 3:{
                    ((TextView) view.findViewById(R.id.gatewayStatus)).setText(R.string.sv_gateway_rejected);
                    break;
                }
            }
            // In remove mode every status leads to the removal prompt. In add mode, status 1 shows
            // the already-connected notice, status 3 the try-later notice, and 0, 2 or any other
            // value sends the connect request.
            view.setOnClickListener(v -> {
                // Stored before branching so the success, error and retry dialogs that follow all
                // refer to this gateway.
                selectInfo = info;
                if(info.status ==1 || info.status == 3) {
                    if(isAddGateway) {
                        if(info.status == 1) {
                            showHasConnectedDialog(info.gatewayId);
                        } else if(info.status == 3) {
                            showConnectLaterDialog(info.gatewayId);
                        }
                    } else {
                        askToRemove(info);
                    }
                } else {
                    if (isAddGateway) {
                        setConnectChannel(selectInfo);
                    } else {
                        askToRemove(info);
                    }
                }
                // selectDialog is assigned below, after the rows are built; a click can only come
                // once that dialog is shown, so the field is set by then.
                selectDialog.dismiss();
            });
            view.findViewById(R.id.lineView).setVisibility(View.VISIBLE);
            linerChannelList.addView(view);
        }

        // A new dialog is created on each call, and it reuses the same extGatewayInfo as the
        // earlier one.
        selectDialog = new AlertCustomDialog(mContext)
                .setTitle(isAddGateway?R.string.select_zmote_title:R.string.select_zmote_remove_title)
                .setMessage(dialogText)
                .setView(dialogLayout)
                .setCancelable(false)
                .setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialog, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener( dialog -> {
                    dialog.dismiss();
                    clearAllTask();
                }).create();
        selectDialog.show();
    }

    /**
     * Keeps exactly one button checked. i must be a valid index into rbs, and id is a one-element
     * array that carries the chosen index back to the caller.
     */
    private static void onRadioButtonClick(RadioButton[] rbs, int i, int[] id, View v) {
        for (RadioButton tempRb : rbs) {
            tempRb.setChecked(false); // 把所有RadioButton的相關屬性都設定為false
        }
        rbs[i].setChecked(true); // 再把被點選到的RadioButton設為 true
        id[0] = i;  // 把相對應的 index 值指定給要傳回的 int 陣列
    }

    /**
     * Applies the same branching as a row click, but picks the gateway from the index in id[0],
     * which must be a valid index into gatewayList.
     */
    private void onSelectConfirmClick(int[] id, DialogInterface dialog, int i) {
        selectInfo = extGatewayInfo.gatewayList.get(id[0]);
        if(selectInfo.status ==1 || selectInfo.status == 3) {
            if(isAddGateway) {
                if(selectInfo.status == 1) {
                    showHasConnectedDialog(selectInfo.gatewayId);
                } else if(selectInfo.status == 3) {
                    showConnectLaterDialog(selectInfo.gatewayId);
                }
            } else {
                askToRemove(selectInfo);
            }
        } else {
            if (isAddGateway) {
                setConnectChannel(selectInfo);
            } else {
                askToRemove(selectInfo);
            }
        }
    }

    private void onCancelClick(DialogInterface dialog, int i) {
        clearAllTask();
    }

    /**
     * Dismisses first and then cancels pending work, the same order as the inline cancel
     * listeners.
     */
    private void onDialogCancel(AlertDialog dialog) {
        dialog.dismiss();
        clearAllTask();
    }
    /**
     * OK sends the disconnect request. The cancel button returns to a rebuilt selection list, and
     * the back gesture only cancels pending work.
     */
    private void askToRemove(GatewayInfo info) {
        String message = "";
        message = mContext.getResources().getString(R.string.remove_zmote_device1) + " "
                 + info.gatewayId + " "
                 + mContext.getResources().getString(R.string.remove_devices_on_gateway2);

        AlertCustomDialog dialog = new AlertCustomDialog(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    doDisconnectGateway(info);
                }).setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
                    showSelectToConnectDialog();
                }).overrideCustomCancelListener(dialog1 -> {
                    clearAllTask();
                })
                .create();
        dialog.show();
    }

    private void doDisconnectGateway(GatewayInfo info) {
        // Shown here because the disconnect step, unlike the connect step, covers its own wait
        // with the spinner.
        if(loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String cameraId = cameraInfo.getCamId();
        String account = cameraInfo.getSave_account();
        String password = cameraInfo.getSave_password();
        mCompositeDisposable.add(Observable.create(emitter -> {
            // Only the part of gatewayId before the first '/' is sent; for example, "A1/2" becomes
            // "A1", and an id without '/' is sent whole.
            byte[] reqData = ZwaveExtGatewayRequestFactory.setZmoteDisconnectData(cameraId, account, password, info.gatewayId.split("/")[0]);
            DatagramSocket mSocket = new DatagramSocket();
            emitter.setCancellable(mSocket::close);
            DatagramPacket packet = new DatagramPacket(reqData,
                    reqData.length,
                    InetAddress.getLocalHost(),
                    6037);

            mSocket.send(packet);
            //數據接收
            byte[] buffer = new byte[400];
            DatagramPacket receivepacket = new DatagramPacket(buffer, buffer.length);
            try {
                mSocket.receive(receivepacket);
                emitter.onNext(buffer);
            } catch (SocketException e) {
                emitter.tryOnError(e);
            } finally {
                mSocket.close();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    CameraFailReasonParseData result = new CameraFailReasonParseData((byte[]) response);
                    if(loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // responseCode 0 opens the removal success dialog. Any other code opens the
                    // error dialog with retry, and failReason is only logged.
                    if(result.responseCode == 0) {
                        showRemoveAbusSmartVestSuccessDialog();
                    } else {
                        showDisconnectSVGatewayErrorDialog();
                    }
                    Log.w(TAG, "doDisconnectGateway response:" + result.responseCode + ",failReason:" + result.failReason);
                }, error -> {
                    // A timeout or socket failure opens the same error dialog whose retry resends
                    // the disconnect for selectInfo.
                    showDisconnectSVGatewayErrorDialog();
                    Log.e(TAG, "doDisconnectGateway error: " + error.toString());
                }, () -> {
                    // Completion follows a successful reply, so the spinner is closed here if the
                    // result handler did not already close it.
                    if(loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.i(TAG, "doDisconnectGateway: complete");
                }));
    }


    /**
     * Public entry for the connect request. Unlike the disconnect, it shows no spinner and sends
     * the full gatewayId; its success dialog reads selectInfo, so selectInfo should hold the
     * gateway being connected.
     */
    public void setConnectChannel(GatewayInfo info) {
        Log.w(TAG, "setConnectChannel GatewayInfo SV ID:" + info.gatewayId);
        String cameraId = cameraInfo.getCamId();
        String account = cameraInfo.getSave_account();
        String password = cameraInfo.getSave_password();
        mCompositeDisposable.add(Observable.create(emitter -> {
            byte[] reqData = ZwaveExtGatewayRequestFactory.setZmoteConnectData(cameraId, account, password, info.gatewayId);
            DatagramSocket mSocket = new DatagramSocket();
            emitter.setCancellable(mSocket::close);
            DatagramPacket packet = new DatagramPacket(reqData,
                    reqData.length,
                    InetAddress.getLocalHost(),
                    6037);

            mSocket.send(packet);
            //數據接收
            byte[] buffer = new byte[400];
            DatagramPacket receivepacket = new DatagramPacket(buffer, buffer.length);
            try {
                mSocket.receive(receivepacket);
                emitter.onNext(buffer);
            } catch (SocketException e) {
                emitter.tryOnError(e);
            } finally {
                mSocket.close();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    CameraFailReasonParseData result = new CameraFailReasonParseData((byte[]) response);
                    if(loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // responseCode 0 opens the connect success dialog. Any other code opens a
                    // dialog whose retry resends the request for selectInfo.
                    if(result.responseCode == 0) {
                        showAddAbusSmartVestSuccessDialog();
                    } else {
                        showPasswordErrorDialog();
                    }
                    Log.w(TAG, "setConnectChannel response:" + result.responseCode + ",failReason:" + result.failReason);
                }, error -> {
                    // On timeout or socket failure, the retry dialog resends the request for the
                    // same info passed into this call, not for selectInfo.
                    showAddTimeoutDialog(info);
                    Log.e(TAG, "setConnectChannel error: " + error.toString());
                }, () -> {
                    Log.i(TAG, "setConnectChannel: complete");
                }));
    }

    /**
     * When the message dialog reports back, the owner is told through addSuccess.
     */
    private void showAddAbusSmartVestSuccessDialog() {
        String title = mContext.getResources().getString(com.tuya.sdk.log.R.string.success);
        String content = mContext.getResources().getString(R.string.zmote_connect_success) + " " + selectInfo.gatewayId;
        MessageDialog successDialog =  new MessageDialog(
                mContext,
                title,
                content);
        successDialog.setCallback(result -> {
            if(callBack != null) {
                callBack.addSuccess();
            }
        }).show();
    }

    /**
     * A successful removal also reports through addSuccess, with text built from the id label,
     * selectInfo.gatewayId and the removed label.
     */
    private void showRemoveAbusSmartVestSuccessDialog() {
        String title = mContext.getResources().getString(com.tuya.sdk.log.R.string.success);
        String content = mContext.getResources().getString(R.string.input_zmote_id) + " " + selectInfo.gatewayId + " " + mContext.getResources().getString(R.string.playback_removed);
        MessageDialog successDialog =  new MessageDialog(
                mContext,
                title,
                content);
        successDialog.setCallback(result -> {
            if(callBack != null) {
                callBack.addSuccess();
            }
        }).show();
    }

    /**
     * Retry resends the disconnect for selectInfo, and cancel or back ends the flow.
     */
    private void showDisconnectSVGatewayErrorDialog() {
        Log.w(TAG, "call showDisconnectSVGatewayErrorDialog");
        String title = mContext.getResources().getString(R.string.error);
        String message = mContext.getResources().getString(R.string.input_zmote_id) + " " + selectInfo.gatewayId;

        AlertCustomDialog dialog = new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.download_retry, (dialogInterface, i) -> {
                    doDisconnectGateway(selectInfo);
                })
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog1 -> {
                    dialog1.dismiss();
                    clearAllTask();
                }).create();
        dialog.show();
    }

    /**
     * Opened for a non-zero connect response. Retry resends the connect request for selectInfo.
     */
    private void showPasswordErrorDialog() {
        Log.w(TAG, "call showPasswordErrorDialog");
        String title = mContext.getResources().getString(R.string.error);
        String message = mContext.getResources().getString(R.string.zmote_rejected_message);

        AlertCustomDialog dialog = new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.download_retry, (dialogInterface, i) -> {
                    setConnectChannel(selectInfo);
                })
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog1 -> {
                    dialog1.dismiss();
                    clearAllTask();
                }).create();
        dialog.show();
    }

    /**
     * Shows the same message as the rejection dialog, but retries with the given info and also
     * closes the spinner if it is open.
     */
    private void showAddTimeoutDialog(GatewayInfo info) {
        AlertCustomDialog dialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.zmote_rejected_message)
                .setCancelable(false)
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .setPositiveButton(R.string.download_retry, (dialogInterface, i) -> {
                    setConnectChannel(info);
                })
                .overrideCustomCancelListener(dialog1 -> {
                    clearAllTask();
                    dialog1.dismiss();
                }).create();
        dialog.show();
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Has only an OK button, which returns to a rebuilt selection list; no cancel listener is set
     * on this dialog.
     */
    private void showHasConnectedDialog(String gatewayId) {
        String title = mContext.getResources().getString(R.string.input_zmote_id);
        String message = mContext.getResources().getString(R.string.input_zmote_id)
                + " " + gatewayId + "\n" + mContext.getResources().getString(R.string.sv_gateway_has_be_connected2);

        AlertCustomDialog connectedDialog = new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i)->{
                    showSelectToConnectDialog();
                }).create();
        connectedDialog.show();
    }

    /**
     * OK returns to the selection list, and cancel or back ends the flow.
     */
    private void showConnectLaterDialog(String gatewayId) {
        String title = mContext.getResources().getString(R.string.abus_gateway_already_connected);
        AlertCustomDialog dialog = new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(R.string.zmote_rejected_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    showSelectToConnectDialog();
                })
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog1 -> {
                    clearAllTask();
                    dialog1.dismiss();
                }).create();
        dialog.show();
    }

    /**
     * Implemented by the owner. This class calls addSuccess after both a successful connect and a
     * successful removal, and it calls addFailed nowhere.
     */
    public interface CallBack{
        void addSuccess();
        void addFailed();
    }

    /**
     * Closes the spinner and cancels pending requests, and disposing closes the socket of any
     * request still waiting. dispose runs only when the container holds something; after that the
     * container stays disposed and cancels anything added later. When nothing was ever added, only
     * clear runs and the container stays usable.
     */
    private void clearAllTask(){
        Log.e(TAG,"clearAllTask");
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if(mCompositeDisposable != null){
            if(mCompositeDisposable.size() > 0) {
                mCompositeDisposable.dispose();
            }
            mCompositeDisposable.clear();
        }
    }
}
