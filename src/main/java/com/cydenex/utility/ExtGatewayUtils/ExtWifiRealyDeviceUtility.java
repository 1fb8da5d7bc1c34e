/*
 * Runs a dialog-driven flow that adds or removes relay gateways linked to a camera by exchanging
 * single UDP datagrams with a local service on port 6037. The constructor starts a search request,
 * and its reply is parsed into an ExtGatewayInfo list that fills a selection dialog. Tapping an
 * entry leads to setConnectChannel in add mode, or to askToRemove and then doDisconnectGateway in
 * remove mode. Each request is a one-shot Observable that sends and receives on an io thread and
 * handles the reply on the main thread, with a 15-second timeout. The fields extGatewayInfo and
 * selectInfo carry the search result and the chosen entry from one dialog to the next, and
 * clearAllTask cancels every pending request.
 */
package com.cydenex.utility.ExtGatewayUtils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

/**
 * One instance runs one flow, and isAddGateway, fixed at construction, selects the request flag,
 * the wording and the click behaviour throughout.
 */
public class ExtWifiRealyDeviceUtility {

    private final static String TAG = "ExtWifiRealyDeviceUtility";
    /**
     * Holds every in-flight request so clearAllTask can dispose them. Disposing one of these
     * Observables runs its cancellable, which closes that request's UDP socket.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private CameraInfo cameraInfo;
    /**
     * Built once, on the first call to startSearch, and reused on every retry. The search error
     * and completion handlers dismiss it.
     */
    private AlertCustomDialog searchDialog;
    /**
     * Spinner shown during the remove-mode search and during a disconnect. The search-failure,
     * list, connect-reply, timeout and clearAllTask paths close it when it is showing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Reassigned on each call to showSelectToConnectDialog, so an item click dismisses the list
     * dialog that was built most recently.
     */
    private AlertCustomDialog selectDialog;
    private boolean isAddGateway;
    /**
     * Set only when a search reply contains a 0x0109 sub-TLV. showSelectToConnectDialog reads its
     * gatewayList, so the list can only be built after such a reply.
     */
    private ExtGatewayInfo extGatewayInfo;
    /**
     * Set when a list item is tapped. The success and error dialogs and their retry buttons read
     * it, so they depend on a tap having happened first.
     */
    private GatewayInfo selectInfo;
    private Context mContext;
    private CallBack callBack;

    /**
     * Starts the flow at once. Add mode shows the non-cancelable search dialog, and remove mode
     * shows only the spinner. Both modes then send the same search request, with isAdd forwarded
     * to the request builder.
     */
    public ExtWifiRealyDeviceUtility(Context context, CameraInfo camInfo, boolean isAdd, CallBack mCallBack) {
        mContext = context;
        isAddGateway = isAdd;
        callBack = mCallBack;
        cameraInfo = camInfo;
        loadingDialog = new LoadingDialog(mContext, Gravity.CENTER);
        loadingDialog.setAnimatorStartDelay(0);
        if (isAdd) {
            startSearch();
        } else {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            startSearchWifiRelay();
        }
    }

    /**
     * Called at start in add mode and by the retry button of the search-failure dialog. The
     * dialog's cancel button and cancel listener abort all pending requests through clearAllTask.
     */
    private void startSearch() {
        Log.w(TAG, "startSearch Northwind AlarmHub");
        if (searchDialog == null) {
            searchDialog = new AlertCustomDialog(mContext)
                    .setTitle(R.string.extension_wifirelay)
                    .setMessage(R.string.searching_wifirelay)
                    .setCancelable(false)
                    .setPositiveButton(R.string.cancel, (dialogInterface, i) -> {
                        clearAllTask();
                    })
                    .overrideCustomCancelListener(dialog -> {
                        dialog.dismiss();
                        clearAllTask();
                    })
                    .create();
        }

        searchDialog.show();
        startSearchWifiRelay();
    }

    /**
     * Sends the search request and turns its reply into the selection dialog, a not-found dialog
     * or the failure dialog.
     */
    private void startSearchWifiRelay() {
        // The credentials are read on the calling thread before the Observable is created, so the
        // io thread only uses these captured strings.
        String camId = cameraInfo.getCamId();
        String userName = cameraInfo.getSave_account();
        String pwd = cameraInfo.getSave_password();
        mCompositeDisposable.add(
                Observable.create((ObservableEmitter<byte[]> e) -> {
                    byte[] sendData = ZwaveExtGatewayRequestFactory.getWifiRelayReqData(camId, userName, pwd, isAddGateway);
                    DatagramSocket socket = new DatagramSocket();
                    // Closing the socket on disposal unblocks receive, which is how the timeout
                    // and clearAllTask end a wait that is still pending.
                    e.setCancellable(socket::close);
                    // The datagram goes to the local host, not to the camera's address.
                    socket.send(new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037));
                    byte[] receivedData = new byte[4096];
                    // The socket has no receive timeout, so only the 15-second Rx timeout bounds
                    // the wait. A SocketException reaches the error handler.
                    try {
                        socket.receive(new DatagramPacket(receivedData, receivedData.length));
                        // The full 4096-byte array is emitted, not only the received length, and
                        // CameraFailReasonParseData works on the whole array.
                        e.onNext(receivedData);
                    } catch (SocketException exception) {
                        // tryOnError does nothing once the chain is disposed, for example after
                        // the timeout has closed the socket, so that late exception is dropped
                        // rather than raised globally.
                        e.tryOnError(exception);
                    } finally {
                        socket.close();
                    }
                    // If onError already fired, this call is ignored, because an Rx stream
                    // delivers at most one terminal event.
                    e.onComplete();
                })
                        .subscribeOn(Schedulers.io())
                        .timeout(15, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Any nonzero failReason is handled like a timeout, which offers a
                            // retry.
                            CameraFailReasonParseData parseData = new CameraFailReasonParseData(response);
                            if (parseData.failReason != 0) {
                                showSearchTimeoutDialog();
                            } else {
                                // Scans the top-level TLVs for type 0xF9, decodes its buffer as a
                                // version-two TLV array, and acts on the first 0x0109 sub-TLV. A
                                // reply with neither type opens no result dialog, although the
                                // completion handler still closes the search dialog and the
                                // spinner.
                                for (TLV tlv : parseData.GSScMessage.getTlvs()) {
                                    /*Gateway*/
                                    if (tlv.getType() == 0xF9) {
                                        TLVArray tlvArray = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                                        for (TLV subTlv : tlvArray) {
                                            if (subTlv.getType() == 0x0109) {
                                                extGatewayInfo = new ExtGatewayInfo(subTlv.getBuffer());
                                                // A positive count opens the list. A zero count
                                                // picks the not-found message that matches the mode.
                                                if (extGatewayInfo.gatewayTotalCount > 0) {
                                                    for (GatewayInfo gatewayInfo : extGatewayInfo.gatewayList) {
                                                        Log.w(TAG, "gatewayId:" + gatewayInfo.gatewayId + ",status:" + gatewayInfo.status);
                                                    }
                                                    // The search dialog is still showing at this point.
                                                    // The completion handler, which runs right after
                                                    // this one, dismisses it.
                                                    showSelectToConnectDialog();
                                                } else {
                                                    if (isAddGateway) {
                                                        showSearchNotFoundDialog();
                                                    } else {
                                                        showSearchNotFoundConnectedDialog();
                                                    }

                                                }
                                                // This ends only the inner sub-TLV loop, so the
                                                // outer loop goes on over any remaining top-level
                                                // TLVs.
                                                break;
                                            }
                                        }

                                    }
                                }
                            }
                        }, err -> {
                            // The failure dialog opens before the search dialog closes, and the
                            // failure dialog closes the spinner itself.
                            showSearchTimeoutDialog();
                            if (searchDialog != null && searchDialog.isShowing()) {
                                searchDialog.dismiss();
                            }
                            Log.e(TAG, "startSearchWifiRelay error: " + err.toString());
                        }, () -> {
                            // Runs after the onNext handling, so it closes the search dialog and
                            // the spinner behind whichever result dialog was just opened.
                            if (searchDialog != null && searchDialog.isShowing()) {
                                searchDialog.dismiss();
                            }
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Log.i(TAG, "startSearchWifiRelay: complete");
                        }));
    }

    /**
     * Shared by the failed-reply path and the error path. Retry restarts through startSearch,
     * which shows the search dialog even in remove mode, where the constructor showed only the
     * spinner.
     */
    private void showSearchTimeoutDialog() {
        new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.search_wifirelay_fail)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .setNegativeButton(R.string.download_retry, (dialogInterface, i) -> {
                    startSearch();
                })
                .overrideCustomCancelListener(dialog -> {
                    clearAllTask();
                    dialog.dismiss();
                })
                .create().show();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The add-mode result when the reply lists no gateways. OK and dismissal both end the flow
     * through clearAllTask.
     */
    private void showSearchNotFoundDialog() {
        Log.w(TAG, "call showSearchNotFoundDialog");
        new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.cannot_found_connected_wifirelay)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    clearAllTask();
                })
                .create()
                .show();
    }
    /**
     * The remove-mode counterpart of the not-found dialog, used when no gateway is reported as
     * connected.
     */
    private void showSearchNotFoundConnectedDialog() {
        Log.w(TAG, "call showSearchNotFoundConnectedDialog");
        new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.search_connected_wifirelay_fail)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    clearAllTask();
                })
                .create()
                .show();
    }

    /**
     * Rebuilds the list from extGatewayInfo on every call, inflating fresh item views. This lets
     * askToRemove, showHasConnectedDialog and showConnectLaterDialog reopen the list after the
     * earlier list dialog has been dismissed.
     */
    private void showSelectToConnectDialog() {
        Log.w(TAG, "call showSelectToConnectDialog");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View selectView = layoutInflater.inflate(R.layout.add_abus_search_layout, null);
        LinearLayout lineLayout = selectView.findViewById(R.id.linelayout);

        for (GatewayInfo info : extGatewayInfo.gatewayList) {
            View itemView = layoutInflater.inflate(R.layout.select_sv_gateway_item_layout, null);
            // Entries are split on the first slash. For "A1/B2" the row shows "ID:A1" with "B2" on
            // the next line, and an id without a slash leaves the second line empty.
            String[] ids = info.gatewayId.split("/");
            String gatewayId = ids.length > 0 ? ids[0] : "";
            String gatewayIdInfo = ids.length > 1 ? ids[1] : "";
            ((TextView) itemView.findViewById(R.id.gatewayId)).setText("ID:" + gatewayId + "\n" + gatewayIdInfo);
            // Status 0 hides the label in add mode. Status 1 has a different label in each mode.
            // Codes outside 0 to 3 leave the label as the layout defines it.
            switch (info.status) {
                case 0:
                    if (!isAddGateway) {
                        ((TextView) itemView.findViewById(R.id.gatewayStatus)).setText(R.string.sv_gateway_offline);
                    } else {
                        itemView.findViewById(R.id.gatewayStatus).setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (!isAddGateway) {
                        ((TextView) itemView.findViewById(R.id.gatewayStatus)).setText(R.string.sv_gateway_online);
                    } else {
                        ((TextView) itemView.findViewById(R.id.gatewayStatus)).setText(R.string.abus_gateway_connected);
                    }
                    break;
                case 2:
                    ((TextView) itemView.findViewById(R.id.gatewayStatus)).setText(R.string.sv_gateway_login_failed);
                    break;
                case 3:
                    ((TextView) itemView.findViewById(R.id.gatewayStatus)).setText(R.string.sv_gateway_rejected);
                    break;
            }
            // selectInfo is stored first because the later dialogs read it. In add mode, status 1
            // or 3 opens an informational dialog and any other status sends the connect request.
            // In remove mode, every status leads to the remove confirmation.
            itemView.setOnClickListener(v -> {
                selectInfo = info;
                if (info.status == 1 || info.status == 3) {
                    if (isAddGateway) {
                        if (info.status == 1) {
                            showHasConnectedDialog(info.gatewayId);
                        } else if (info.status == 3) {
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
                // The list is dismissed after the next dialog has opened. Going back rebuilds the
                // list instead of reshowing this one.
                selectDialog.dismiss();
            });
            itemView.findViewById(R.id.lineView).setVisibility(View.VISIBLE);
            lineLayout.addView(itemView);
        }
        // Example: add mode with two entries gives the found prefix, " 2", the plural suffix and,
        // on a new line, the add-mode hint. Remove mode with one entry gives "1", the singular
        // suffix, the lower-cased connected label with a period and, on a new line, the
        // remove-mode hint.
        String found = mContext.getResources().getString(R.string.abus_found1) + " " + extGatewayInfo.gatewayList.size();
        if (!isAddGateway) {
            found = String.valueOf(extGatewayInfo.gatewayList.size());
        }
        if (extGatewayInfo.gatewayList.size() > 1) {
            found += " " + mContext.getResources().getString(R.string.wifirelay_found3);
        } else {
            found += " " + mContext.getResources().getString(R.string.wifirelay_found2);
        }
        if (!isAddGateway) {
            found += " " + mContext.getResources().getString(R.string.abus_gateway_connected).toLowerCase() + ".";
        }
        if(isAddGateway) {
            found += "\n" + mContext.getResources().getString(R.string.abus_found4);
        }else{
            found += "\n" + mContext.getResources().getString(R.string.sv_found4);
        }
        // In remove mode, an empty list replaces the whole message with the not-found text.
        if (!isAddGateway && lineLayout.getChildCount() == 0) {
            found = mContext.getResources().getString(R.string.cannot_found_connected_wifirelay);
        }
        selectDialog = new AlertCustomDialog(mContext)
                .setTitle(isAddGateway ? R.string.select_wifirelay_title : R.string.select_wifirelay_remove_title)
                .setMessage(found)
                .setView(selectView)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    clearAllTask();
                }).create();
        selectDialog.show();
    }

    /**
     * Confirming sends the disconnect, and cancel returns to a rebuilt list. Dismissing the dialog
     * any other way cancels all pending requests.
     */
    private void askToRemove(GatewayInfo info) {
        String message = mContext.getResources().getString(R.string.remove_wifirelay_device1) + " " + info.gatewayId + " " + mContext.getResources().getString(R.string.remove_devices_on_gateway2);
        new AlertCustomDialog(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    doDisconnectGateway(info);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    showSelectToConnectDialog();
                })
                .overrideCustomCancelListener(dialog -> {
                    clearAllTask();
                })
                .create().show();
    }

    /**
     * Follows the same send-and-wait pattern as the search request, with a 400-byte reply buffer.
     * Only the part of gatewayId before the first slash is sent, so "A1/B2" becomes "A1".
     */
    private void doDisconnectGateway(GatewayInfo info) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String camId = cameraInfo.getCamId();
        String userName = cameraInfo.getSave_account();
        String pwd = cameraInfo.getSave_password();
        mCompositeDisposable.add(
                Observable.create((ObservableEmitter<byte[]> e) -> {
                    byte[] sendData = ZwaveExtGatewayRequestFactory.setWifiRelayDisconnectData(camId, userName, pwd, info.gatewayId.split("/")[0]);
                    DatagramSocket socket = new DatagramSocket();
                    e.setCancellable(socket::close);
                    socket.send(new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037));
                    byte[] receivedData = new byte[400];
                    try {
                        socket.receive(new DatagramPacket(receivedData, receivedData.length));
                        e.onNext(receivedData);
                    } catch (SocketException exception) {
                        e.tryOnError(exception);
                    } finally {
                        socket.close();
                    }
                    e.onComplete();
                })
                        .subscribeOn(Schedulers.io())
                        .timeout(15, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            CameraFailReasonParseData parseData = new CameraFailReasonParseData(response);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Success here is decided by responseCode, while failReason is only
                            // logged.
                            if(parseData.responseCode ==0){
                                showRemoveAbusSmartVestSuccessDialog();
                            }else{
                                showDisconnectSVGatewayErrorDialog();
                            }
                            Log.w(TAG, "doDisconnectGateway response:" + parseData.responseCode + ",failReason:" + parseData.failReason);
                        }, err -> {
                            showDisconnectSVGatewayErrorDialog();
                            Log.e(TAG, "doDisconnectGateway error: " + err.toString());
                        }, () -> {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Log.i(TAG, "doDisconnectGateway: complete");
                        }));
    }

    /**
     * Public, and also reached from list clicks and from retry buttons. The full gatewayId is
     * sent, including any part after the slash. Unlike the disconnect, this method does not show
     * the spinner.
     */
    public void setConnectChannel(GatewayInfo info) {
        Log.w(TAG, "setConnectChannel GatewayInfo SV ID:" + info.gatewayId);
        String camId = cameraInfo.getCamId();
        String userName = cameraInfo.getSave_account();
        String pwd = cameraInfo.getSave_password();
        mCompositeDisposable.add(
                Observable.create((ObservableEmitter<byte[]> e) -> {
                    byte[] sendData = ZwaveExtGatewayRequestFactory.setWifiRelayConnectData(camId, userName, pwd, info.gatewayId);
                    DatagramSocket socket = new DatagramSocket();
                    e.setCancellable(socket::close);
                    socket.send(new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037));
                    byte[] receivedData = new byte[400];
                    try {
                        socket.receive(new DatagramPacket(receivedData, receivedData.length));
                        e.onNext(receivedData);
                    } catch (SocketException exception) {
                        e.tryOnError(exception);
                    } finally {
                        socket.close();
                    }
                    e.onComplete();
                })
                        .subscribeOn(Schedulers.io())
                        .timeout(15, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            CameraFailReasonParseData parseData = new CameraFailReasonParseData(response);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Any nonzero responseCode is shown as a rejection, with a retry
                            // against selectInfo.
                            if (parseData.responseCode == 0) {
                                showAddAbusSmartVestSuccessDialog();
                            } else {
                                showPasswordErrorDialog();
                            }
                            Log.w(TAG, "setConnectChannel response:" + parseData.responseCode + ",failReason:" + parseData.failReason);
                        }, err -> {
                            // Errors, including the 15-second timeout, offer a retry with the same
                            // info that was passed in.
                            showAddTimeoutDialog(info);
                            Log.e(TAG, "setConnectChannel error: " + err.toString());
                        }, () -> {
                            Log.i(TAG, "setConnectChannel: complete");
                        }));
    }

    /**
     * Reads selectInfo for the message, and confirming reports the result to the caller through
     * addSuccess.
     */
    private void showAddAbusSmartVestSuccessDialog() {
        String title = mContext.getResources().getString(R.string.success);
        String message = mContext.getResources().getString(R.string.wifirelay_connect_success) + " " + selectInfo.gatewayId;
        new MessageDialog(mContext, title, message)
                .setCallback(i -> {
                    if (callBack != null) {
                        callBack.addSuccess();
                    }
                })
                .show();
    }

    /**
     * A successful removal also reports through addSuccess, because the interface has no separate
     * removal callback.
     */
    private void showRemoveAbusSmartVestSuccessDialog() {
        String title = mContext.getResources().getString(R.string.success);
        String message = mContext.getResources().getString(R.string.input_wifirelay_id) + " " + selectInfo.gatewayId + " " + mContext.getResources().getString(R.string.playback_removed);
        new MessageDialog(mContext, title, message)
                .setCallback(i -> {
                    if (callBack != null) {
                        callBack.addSuccess();
                    }
                })
                .show();
    }

    /**
     * Retry resends the disconnect for selectInfo, while cancel and dismissal end the flow.
     */
    private void showDisconnectSVGatewayErrorDialog() {
        Log.w(TAG, "call showDisconnectSVGatewayErrorDialog");
        String title = mContext.getResources().getString(R.string.error);
        String message = mContext.getResources().getString(R.string.input_wifirelay_id) + " " + selectInfo.gatewayId;
        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.download_retry, (dialogInterface, i) -> {
                    doDisconnectGateway(selectInfo);
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    clearAllTask();
                })
                .create()
                .show();
    }

    /**
     * Shown when the connect reply has a nonzero responseCode. Retry resends the connect for
     * selectInfo.
     */
    private void showPasswordErrorDialog() {
        Log.w(TAG, "call showPasswordErrorDialog");
        String title = mContext.getResources().getString(R.string.error);
        String message = mContext.getResources().getString(R.string.wifirelay_rejected_message);
        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.download_retry, (dialogInterface, i) -> {
                    setConnectChannel(selectInfo);
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    clearAllTask();
                })
                .create()
                .show();
    }

    /**
     * Takes info as a parameter rather than reading selectInfo. It shows the same message as the
     * rejection dialog and also closes the spinner.
     */
    private void showAddTimeoutDialog(GatewayInfo info) {
        new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.wifirelay_rejected_message)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .setPositiveButton(R.string.download_retry, (dialogInterface, i) -> {
                    setConnectChannel(info);
                })
                .overrideCustomCancelListener(dialog -> {
                    clearAllTask();
                    dialog.dismiss();
                })
                .create().show();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * OK reopens the list. This dialog sets no cancel action.
     */
    private void showHasConnectedDialog(String gatewayId) {
        String title = mContext.getResources().getString(R.string.input_wifirelay_id);
        String message = mContext.getResources().getString(R.string.input_wifirelay_id) + " " + gatewayId + "\n" + mContext.getResources().getString(R.string.sv_gateway_has_be_connected2);
        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    showSelectToConnectDialog();
                })
                .create().show();
    }

    /**
     * OK reopens the list, and cancel or dismissal ends the flow.
     */
    private void showConnectLaterDialog(String gatewayId) {
        String title = mContext.getResources().getString(R.string.abus_gateway_already_connected);
        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(R.string.wifirelay_rejected_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    showSelectToConnectDialog();
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    clearAllTask();
                })
                .overrideCustomCancelListener(dialog -> {
                    clearAllTask();
                    dialog.dismiss();
                })
                .create().show();
    }

    /**
     * Closes the spinner and disposes every pending request, which closes their sockets through
     * the cancellables. When the container holds nothing, it is only cleared.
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
            mCompositeDisposable.clear();
        }
    }

    /**
     * Implemented by the caller. Only addSuccess is invoked here, after both an add and a remove
     * succeed.
     */
    public interface CallBack {
        void addSuccess();

        void addFailed();
    }
}
