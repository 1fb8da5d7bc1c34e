/*
 * Runs an add-or-remove flow for external gateways tied to one camera, talking to a local service
 * over UDP and leading the user through a chain of dialogs. Each network step builds a request
 * from the camera id and saved credentials, sends it from a fresh datagram socket on an IO thread,
 * waits up to 15 seconds for one reply, then handles the result on the main thread. A search reply
 * is unpacked into a gateway list that fills a selection dialog. In add mode a row click sends a
 * connect request; in remove mode it asks first and then sends a disconnect request. The last
 * search result and the clicked gateway stay in fields, so dialogs can reopen the list or retry
 * without a new search, and clearAllTask cancels pending requests and hides the spinner.
 */
package com.cydenex.utility.ExtGatewayUtils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

public class ExtFermaxDaikinDeviceUtility {

    private static final String TAG = "ExtFermaxDaikinDevice";
    private Context mContext;
    /**
     * Chooses between the add flow and the remove flow. It is also passed to the search request
     * factory, so the search query itself differs by mode.
     */
    private boolean isAddGateway;
    /**
     * Holds every in-flight UDP request so that clearAllTask can cancel them all at once.
     * Cancelling closes each request's socket.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Result of the most recent search. showSelectToConnectDialog rebuilds the list from it, so
     * reopening the list after a cancel or an info dialog sends no new network query.
     */
    private ExtGatewayInfo extGatewayInfo;
    /**
     * Gateway from the last row click. The success dialogs, the error dialogs and their retry
     * buttons read it, so it must be set before any connect or disconnect request finishes.
     */
    private GatewayInfo selectInfo;
    private LoadingDialog loadingDialog;
    private CameraInfo cameraInfo;
    /**
     * Kept in a field so that a row's click listener can dismiss the list that contains it.
     */
    private AlertCustomDialog selectDialog;
    private CallBack callBack;
    /**
     * Created once and reused, so every retry that passes through startSearch shows the same
     * dialog instance.
     */
    private AlertCustomDialog searchDialog;

    /**
     * Starts work as soon as it is built. Add mode shows a cancellable search dialog. Remove mode
     * shows only the loading spinner, and the search result or error dialog dismisses that
     * spinner.
     */
    public ExtFermaxDaikinDeviceUtility(Context context, CameraInfo cameraInfo, boolean isAdd, CallBack callBack) {
        mContext = context;
        isAddGateway = isAdd;
        this.callBack = callBack;
        this.cameraInfo = cameraInfo;
        loadingDialog = new LoadingDialog(context, Gravity.CENTER);
        loadingDialog.setAnimatorStartDelay(0);
        if (isAddGateway) {
            startSearch();
        } else {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            startSearchFermaxDaikin();
        }
    }

    /**
     * Only addSuccess is called in this class, and it is called after both a successful connect
     * and a successful removal.
     */
    public interface CallBack {

        void addSuccess();

        void addFailed();
    }

    /**
     * Entry point for the add flow and the target of the search-failure Retry button, so a retry
     * in remove mode also shows this search dialog instead of the spinner.
     */
    private void startSearch() {
        Log.w(TAG, "startSearch ABUS SmartVest");
        // The null check lets repeated retries reuse one dialog instead of building a new one each
        // time.
        if (searchDialog == null) {
            searchDialog = new AlertCustomDialog(mContext)
                    .setTitle(R.string.extension_daikin)
                    .setMessage(R.string.searching_daikin)
                    .setCancelable(false)
                    .setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                    .overrideCustomCancelListener((dialog) -> {
                        dialog.dismiss();
                        clearAllTask();
                    })
                    .create();
        }

        searchDialog.show();
        startSearchFermaxDaikin();
    }

    /**
     * Sends one search request and reads exactly one reply. Success opens the selection list or a
     * not-found dialog. Timeout, socket or parse failure opens the retry dialog.
     */
    private void startSearchFermaxDaikin() {
        String camId = cameraInfo.getCamId();
        String save_account = cameraInfo.getSave_account();
        String save_password = cameraInfo.getSave_password();
        // The credentials are read on the calling thread before the emitter runs on the IO
        // scheduler.
        mCompositeDisposable.add(Observable.create(emitter -> {
            byte[] abus_smartVest = ZwaveExtGatewayRequestFactory.getFermaxDaikinReqData(camId, save_account, save_password, isAddGateway);
            DatagramSocket ds = new DatagramSocket();
            // Disposal through the 15-second timeout or through clearAllTask closes the socket.
            // That close unblocks the receive below, which has no socket timeout of its own.
            emitter.setCancellable(ds::close);
            DatagramPacket dp_send = new DatagramPacket(abus_smartVest, abus_smartVest.length, InetAddress.getLocalHost(), 6037);
            ds.send(dp_send);
            // The whole array is emitted whatever the reply length, so bytes past the datagram
            // stay zero. A reply longer than the buffer is cut to 4096 bytes by DatagramPacket.
            byte[] receiveMsg = new byte[4096];
            try {
                DatagramPacket dp_receive = new DatagramPacket(receiveMsg, receiveMsg.length);
                ds.receive(dp_receive);
                emitter.onNext(receiveMsg);
            } catch (SocketException e) {
                // When the socket was closed by disposal, the stream is already disposed, so the
                // error is dropped instead of being delivered to a subscriber that is gone.
                if (!emitter.isDisposed()) emitter.onError(e);
            } finally {
                ds.close();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS)
                .map((Object byteRsp) -> new GSScMessage((byte[]) byteRsp))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((gssCRsp) -> {
                    // Only the top-level TLV of type 249 is opened. Its buffer holds a nested TLV
                    // array in version-two format.
                    for (TLV tlv : gssCRsp.getTlvs()) {
                        if (tlv.getType() == 249) {
                            TLVArray subTLVs = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                            for (TLV subTLV : subTLVs) {
                                // The nested entry of type 265 carries the gateway list. Any other
                                // nested entry is ignored.
                                if (subTLV.getType() == 265) {
                                    extGatewayInfo = new ExtGatewayInfo(subTLV.getBuffer());
                                    // Both the declared total and the parsed list must be
                                    // non-empty. A reply that claims a count but lists no gateways
                                    // counts as not found.
                                    if (extGatewayInfo.gatewayTotalCount > 0 && extGatewayInfo.gatewayList.size() > 0) {
                                        for (GatewayInfo gw : extGatewayInfo.gatewayList) {
                                            Log.w(TAG, "gatewayId:" + gw.gatewayId + ",status:" + gw.status);
                                        }
                                        showSelectToConnectDialog();
                                        // The break ends the scan of this nested array at the
                                        // first type-265 entry, in both branches.
                                        break;
                                    } else {
                                        // Add mode reports that no gateway was found at all.
                                        // Remove mode reports that no connected gateway was found.
                                        if (isAddGateway) {
                                            showSearchNotFoundDialog();
                                        } else {
                                            showSearchNotFoundConnectedDialog();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }, exception -> {
                    // Reached on the 15 s timeout, on a socket error, or on a
                    // parse failure. All of them show the same retry dialog.
                    showSearchTimeoutDialog();
                    // The search dialog is dismissed after the error dialog is shown. In remove
                    // mode this dialog is usually null, and the spinner is hidden by
                    // showSearchTimeoutDialog.
                    if (searchDialog != null && searchDialog.isShowing())
                        searchDialog.dismiss();
                    Log.e(TAG, "startSearchZmote error: " + exception.toString());
                }, () -> {
                    // Completion follows the reply, so the search dialog closes after the
                    // selection or not-found dialog has already opened.
                    if (searchDialog != null && searchDialog.isShowing())
                        searchDialog.dismiss();
                    Log.i(TAG, "startSearchZmote: complete");
                }));
    }

    /**
     * Shared failure dialog for search timeouts, socket errors and parse errors. Retry restarts
     * the full search through startSearch, and Cancel drops any pending work.
     */
    private void showSearchTimeoutDialog() {
        new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.search_daikin_fail)
                .setCancelable(false)
                .setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .setNegativeButton(R.string.download_retry, (dialog, which) -> startSearch())
                .overrideCustomCancelListener((dialog) -> {
                    clearAllTask();
                    dialog.dismiss();
                })
                .create()
                .show();
        // Needed for remove mode, where the spinner is the only progress indicator still on
        // screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Add-mode result when the reply lists no gateways. OK and cancel both end the flow.
     */
    private void showSearchNotFoundDialog() {
        Log.w(TAG, "call showSearchNotFoundDialog");
        new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.cannot_found_connected_daikin)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> clearAllTask())
                .overrideCustomCancelListener((dialog) -> {
                    dialog.dismiss();
                    clearAllTask();
                })
                .create().show();
    }

    /**
     * Remove-mode result when the reply lists no gateways. It ends the flow the same way.
     */
    private void showSearchNotFoundConnectedDialog() {
        Log.w(TAG, "call showSearchNotFoundConnectedDialog");
        new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.search_connected_daikin_fail)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> clearAllTask())
                .overrideCustomCancelListener((dialog) -> {
                    dialog.dismiss();
                    clearAllTask();
                })
                .create().show();
    }

    /**
     * Builds one row per gateway in extGatewayInfo and shows them in a new dialog. It is also
     * called again from the Cancel or OK buttons of later dialogs, and each call replaces
     * selectDialog.
     */
    private void showSelectToConnectDialog() {
        Log.w(TAG, "call showSelectToConnectDialog");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        LayoutInflater minflater = LayoutInflater.from(mContext);
        View selectView = minflater.inflate(R.layout.add_abus_search_layout, null);
        LinearLayout selectLayout = selectView.findViewById(R.id.linelayout);
        for (GatewayInfo info : extGatewayInfo.gatewayList) {
            View infoView = minflater.inflate(R.layout.select_sv_gateway_item_layout, null);
            TextView gatewayId = infoView.findViewById(R.id.gatewayId);
            gatewayId.setText(info.gatewayId);
            // Status codes follow the inline comments: 0 offline, 1 online, 2 login failed, 3
            // rejected. Add mode hides the status of an offline gateway and labels an online one
            // as connected. An unknown code keeps the layout's default text.
            switch (info.status) {
                case 0: //offline
                    if (isAddGateway) {
                        infoView.findViewById(R.id.gatewayStatus).setVisibility(View.GONE);
                    } else {
                        TextView gatewayStatus = infoView.findViewById(R.id.gatewayStatus);
                        gatewayStatus.setText(R.string.sv_gateway_offline);
                    }
                    break;
                case 1: //online
                    if (isAddGateway) {
                        TextView gatewayStatus = infoView.findViewById(R.id.gatewayStatus);
                        gatewayStatus.setText(R.string.abus_gateway_connected);
                    } else {
                        TextView gatewayStatus = infoView.findViewById(R.id.gatewayStatus);
                        gatewayStatus.setText(R.string.sv_gateway_online);
                    }

                    break;
                case 2: // login failed
                    TextView gatewayStatus = infoView.findViewById(R.id.gatewayStatus);
                    gatewayStatus.setText(R.string.sv_gateway_login_failed);
                    break;
                case 3: //rejected
                    TextView gatewayStatus3 = infoView.findViewById(R.id.gatewayStatus);
                    gatewayStatus3.setText(R.string.sv_gateway_rejected);
                    break;
                default:
                    break;
            }
            // Row actions by mode. Remove mode always asks for confirmation. Add mode shows an
            // info dialog for status 1 or 3 and sends a connect request for every other status,
            // including 0, 2 and unknown codes.
            infoView.setOnClickListener((View v) -> {
                selectInfo = info;
                if (info.status == 1 || info.status == 3) { //connected or rejected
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
                // selectDialog is assigned after this loop, but no row can be clicked before that,
                // so the dismiss always reaches the dialog that holds this row.
                selectDialog.dismiss();
            });

            infoView.findViewById(R.id.lineView).setVisibility(View.VISIBLE);
            selectLayout.addView(infoView);
        }
        // Example: add mode with 2 gateways gives the first lead-in string, a space, "2", then the
        // plural suffix, a newline, and the add-mode hint.
        String message = mContext.getResources().getString(R.string.abus_found1) + " " + extGatewayInfo.gatewayList.size();
        if (!isAddGateway) {
            // Remove mode drops the lead-in. With 1 gateway the message becomes "1", the singular
            // suffix, the lowercased connected label with a period, a newline, and the remove-mode
            // hint.
            message = "" +  extGatewayInfo.gatewayList.size();
        }
        if (extGatewayInfo.gatewayList.size() > 1) {
            message += " " + mContext.getResources().getString(R.string.daikin_found3);
        } else {
            message += " " + mContext.getResources().getString(R.string.daikin_found2);
        }
        if (!isAddGateway) {
            message += " " + mContext.getResources().getString(R.string.abus_gateway_connected).toLowerCase() + ".";
        }
        if (isAddGateway) {
            message = message + "\n" + mContext.getResources().getString(R.string.abus_found4);
        } else {
            message = message + "\n" + mContext.getResources().getString(R.string.sv_found4);
        }
        // If no rows were added in remove mode, the whole message is replaced by the not-found
        // text.
        if (!isAddGateway && selectLayout.getChildCount() == 0) {
            message = mContext.getResources().getString(R.string.cannot_found_connected_daikin);
        }
        selectDialog = new AlertCustomDialog(mContext)
                .setTitle(isAddGateway ? R.string.select_daikin_title :
                        R.string.select_daikin_remove_title)
                .setMessage(message)
                .setView(selectView)
                .setCancelable(false)
                .setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .overrideCustomCancelListener((dialog) -> {
                    dialog.dismiss();
                    clearAllTask();
                })
                .create();
        selectDialog.show();
    }


    /**
     * Confirms removal of one gateway. Cancel reopens the list from the stored search result.
     * Dismissing by the cancel listener clears pending work but leaves this dialog to close on its
     * own.
     */
    private void askToRemove(GatewayInfo info) {
        String message = mContext.getResources().getString(R.string.remove_daikin_device1) + " " + info.gatewayId + " " + mContext.getResources().getString(R.string.remove_devices_on_gateway2);
        new AlertCustomDialog(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> doDisconnectGateway(info))
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> showSelectToConnectDialog())
                .overrideCustomCancelListener((dialog) -> {
                    clearAllTask();
                })
                .create()
                .show();
    }


    /**
     * Sends one disconnect request and reads one reply of up to 400 bytes. It uses the same
     * socket, cancel and 15-second timeout pattern as the search.
     */
    private void doDisconnectGateway(GatewayInfo info) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String camId = cameraInfo.getCamId();
        String save_account = cameraInfo.getSave_account();
        String save_password = cameraInfo.getSave_password();
        mCompositeDisposable.add(Observable.create((ObservableEmitter<byte[]> e) -> {
            // Only the part before the first slash goes out. For example, "A1/B2" sends "A1", and
            // an id with no slash is sent whole. The connect request sends the full id instead.
            byte[] abus_smartVest_connect = ZwaveExtGatewayRequestFactory.setFermaxDaikinDisconnectData(camId, save_account, save_password, info.gatewayId.split("/")[0]);
            DatagramSocket ds = new DatagramSocket();
            e.setCancellable(ds::close);
            DatagramPacket dp_send = new DatagramPacket(abus_smartVest_connect, abus_smartVest_connect.length, InetAddress.getLocalHost(), 6037);
            ds.send(dp_send);
            byte[] receiveMsg = new byte[400];
            try {
                DatagramPacket dp_receive = new DatagramPacket(receiveMsg, receiveMsg.length);
                ds.receive(dp_receive);
                e.onNext(receiveMsg);
            } catch (SocketException ex) {
                if (!e.isDisposed()) e.onError(ex);
            } finally {
                ds.close();
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((byteRsp) -> {
                    // A response code of 0 means the removal succeeded. Any other code opens the
                    // retry dialog. The spinner is hidden before either dialog appears.
                    CameraFailReasonParseData data = new CameraFailReasonParseData(byteRsp);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (data.responseCode == 0) {
                        showRemoveAbusSmartVestSuccessDialog();
                    } else {

                        showDisconnectSVGatewayErrorDialog();
                    }
                    Log.w(TAG, "doDisconnectGateway response:" + data.responseCode + ",failReason:" + data.failReason);
                }, (exception) -> {
                    // On timeout or socket error, the retry dialog opens while the spinner stays
                    // visible, since completion does not run after an error.
                    showDisconnectSVGatewayErrorDialog();
                    Log.e(TAG, "doDisconnectGateway error: " + exception.toString());
                }, () -> {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.i(TAG, "doDisconnectGateway: complete");
                }));
    }


    /**
     * Sends one connect request for the chosen gateway. It is public and also serves as the Retry
     * target of both add-failure dialogs. No spinner is shown here.
     */
    public void setConnectChannel(GatewayInfo gatewayInfo) {
        Log.w(TAG, "setConnectChannel GatewayInfo SV ID:" + gatewayInfo.gatewayId);

        String camId = cameraInfo.getCamId();
        String save_account = cameraInfo.getSave_account();
        String save_password = cameraInfo.getSave_password();
        mCompositeDisposable.add(Observable.create((ObservableEmitter<byte[]> e) -> {
            // The full gateway id is sent, slash and all.
            byte[] abus_smartVest_connect = ZwaveExtGatewayRequestFactory.setFermaxDaikinConnectData(camId, save_account, save_password, gatewayInfo.gatewayId);
            DatagramSocket ds = new DatagramSocket();
            e.setCancellable(ds::close);
            DatagramPacket dp_send = new DatagramPacket(abus_smartVest_connect, abus_smartVest_connect.length, InetAddress.getLocalHost(), 6037);
            ds.send(dp_send);
            byte[] receiveMsg = new byte[400];
            try {
                DatagramPacket dp_receive = new DatagramPacket(receiveMsg, receiveMsg.length);
                ds.receive(dp_receive);
                e.onNext(receiveMsg);
            } catch (SocketException ex) {
                if (!e.isDisposed()) e.onError(ex);
            } finally {
                ds.close();
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((byteRsp) -> {
                    CameraFailReasonParseData data = new CameraFailReasonParseData(byteRsp);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A response code of 0 means the gateway is connected. Any other code is shown
                    // as a rejection, and Retry resends for selectInfo.
                    if (data.responseCode == 0) {
                        showAddAbusSmartVestSuccessDialog();
                    } else {
                        showPasswordErrorDialog();
                    }
                    Log.w(TAG, "setConnectChannel response:" + data.responseCode + ",failReason:" + data.failReason);
                }, (error) -> {
                    // Timeout and socket errors retry with the gateway passed in, not with
                    // selectInfo, though both are the same after a row click.
                    showAddTimeoutDialog(gatewayInfo);
                    Log.e(TAG, "setConnectChannel error: " + error.toString());
                }, () -> {
                    Log.i(TAG, "setConnectChannel: complete");
                }));
    }
    /**
     * Reports a successful connect. Any dialog action then tells the caller through addSuccess.
     */
    private void showAddAbusSmartVestSuccessDialog() {
        String title = mContext.getResources().getString(com.tuya.sdk.log.R.string.success);
        String message = mContext.getResources().getString(R.string.daikin_connect_success) + " " + selectInfo.gatewayId;
        new MessageDialog(mContext, title, message)
                .setCallback((int action) -> {
                    if (callBack != null) { callBack.addSuccess(); }
                })
                .show();
    }

    /**
     * Reports a successful removal. It also signals the caller through addSuccess, because the
     * callback has no separate removal method.
     */
    private void showRemoveAbusSmartVestSuccessDialog() {
        String title = mContext.getResources().getString(com.tuya.sdk.log.R.string.success);
        String message = mContext.getResources().getString(R.string.input_daikin_id) + " " + selectInfo.gatewayId + " " + mContext.getResources().getString(R.string.playback_removed);
        new MessageDialog(mContext, title, message)
                .setCallback((int action) -> {
                    if (callBack != null) { callBack.addSuccess(); }
                })
                .show();
    }

    /**
     * Shown for both a non-zero disconnect response and a network failure. Retry resends for
     * selectInfo, which askToRemove's caller set to the same gateway.
     */
    private void showDisconnectSVGatewayErrorDialog() {
        Log.w(TAG, "call showDisconnectSVGatewayErrorDialog");
        String title = mContext.getResources().getString(R.string.error);
        String message = mContext.getResources().getString(R.string.input_daikin_id) + " " + selectInfo.gatewayId;
        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.download_retry, (dialog, which) ->  doDisconnectGateway(selectInfo))
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .overrideCustomCancelListener((dialog) -> {
                    dialog.dismiss();
                    clearAllTask();
                })
                .create().show();
    }

    /**
     * Shown when the connect reply carries a non-zero response code, whatever that code is.
     */
    private void showPasswordErrorDialog() {
        Log.w(TAG, "call showPasswordErrorDialog");
        String title = mContext.getResources().getString(R.string.error);
        String message = mContext.getResources().getString(R.string.daikin_rejected_message);
        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.download_retry, (dialog, which) -> setConnectChannel(selectInfo))
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .overrideCustomCancelListener((dialog) -> {
                    dialog.dismiss();
                    clearAllTask();
                })
                .create().show();
    }

    /**
     * Shown for connect timeouts and socket errors. It reuses the rejection message and hides the
     * spinner if a remove-mode search left one showing.
     */
    private void showAddTimeoutDialog(GatewayInfo info) {
        new AlertCustomDialog(mContext)
                .setTitle(R.string.error)
                .setMessage(R.string.daikin_rejected_message)
                .setCancelable(false)
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .setPositiveButton(R.string.download_retry, (dialog, which) -> setConnectChannel(info))
                .overrideCustomCancelListener((dialog) -> {
                    clearAllTask();
                    dialog.dismiss();
                })
                .create()
                .show();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Add-mode notice for a gateway whose status is already 1. OK returns to the same list. The
     * dialog has no cancel path.
     */
    private void showHasConnectedDialog(String gatewayId) {
        String title = mContext.getResources().getString(R.string.input_daikin_id);
        String message = mContext.getResources().getString(R.string.input_daikin_id) + " " + gatewayId + "\n" + mContext.getResources().getString(R.string.sv_gateway_has_be_connected2);

        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> showSelectToConnectDialog())
                .create().show();
    }

    /**
     * Add-mode notice for a gateway with status 3. OK returns to the list, and Cancel ends the
     * flow.
     */
    private void showConnectLaterDialog(String gatewayId) {
        String title = mContext.getResources().getString(R.string.abus_gateway_already_connected);
        new AlertCustomDialog(mContext)
                .setTitle(title)
                .setMessage(R.string.daikin_rejected_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> showSelectToConnectDialog())
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> clearAllTask())
                .overrideCustomCancelListener((dialog) -> {
                    clearAllTask();
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Cancels pending UDP requests, which closes their sockets, and hides the spinner. It does not
     * dismiss any other dialog.
     */
    private void clearAllTask() {
        Log.e(TAG, "clearAllTask");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (mCompositeDisposable != null) {
            if (mCompositeDisposable.size() > 0) {
                // clear disposes every request but keeps the container usable, so a later Retry
                // can still add new requests to it.
                mCompositeDisposable.clear();
            }
            mCompositeDisposable.clear();
        }
    }
}
