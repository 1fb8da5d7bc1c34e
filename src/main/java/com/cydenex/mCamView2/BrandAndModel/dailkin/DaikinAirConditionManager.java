/*
 * Runs a Daikin air-conditioner search as soon as it is constructed. It shows a search dialog and
 * sends one UDP request to port 6037 on the local host, then waits for a single reply. The reply
 * is parsed into a nested gateway list, and a result dialog lists the gateways found. The OK
 * button on that dialog reports success or failure through CallBack. The status field carries the
 * outcome from the reply handler to the completion handler and the timeout dialog.
 * mCompositeDisposable holds the search subscription so that the cancel buttons can stop it, and
 * the list adapter reads the shared extGatewayInfo.
 */
package com.cydenex.mCamView2.BrandAndModel.dailkin;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveDaikinAirConRequestFactory;
import com.cydenex.mCamView2.AlertDialogiOSLike;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ExtGatewayUtils.ExtGatewayInfo;
import com.cydenex.utility.ExtGatewayUtils.GatewayInfo;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

/*
 * 建立DaikinAirConditionManager時立刻搜尋Daikin Air Conditioner
 * */
public class DaikinAirConditionManager {
    private final static String TAG = "DaikinAirCondition";
    private Context mContext;
    private CameraInfo cameraInfo;
    private ExtGatewayInfo extGatewayInfo;
    /**
     * Gets addSuccess only from the result dialog's OK button when at least one gateway was
     * listed; every other cancel or OK path calls addFailed.
     */
    private CallBack callBack;
    private CompositeDisposable mCompositeDisposable;
    private AlertCustomDialog selectDialog, searchDialog;//搜尋, 展示, 等待, 對話視窗
    private CustomProgressDialog loadingDialog;//連接的等待視窗
    /**
     * Set to SEARCHING when a search starts, then to SEARCHNOTFOUND or SEARCHDONE by the reply
     * handler, or to SEARCHTIMEOUT by the error handler; the completion handler and
     * showSearchTimeoutDialog both branch on it.
     */
    private STATUS status = STATUS.NORMAL;
    /**
     * Chooses which request builder produces the search datagram.
     */
    private boolean useNewFunction = false;//是否使用新功能

    public interface CallBack {
        void addSuccess();

        void addFailed();
    }

    private enum STATUS {
        NORMAL,
        SEARCHING,
        SEARCHDONE,
        SEARCHNOTFOUND,
        ADDING,
        ADDSUCCESS,
        ADDFAIL,
        ADDTIMEOUT,
        SEARCHTIMEOUT,
    }

    /**
     * The search starts before the constructor returns, so the context must be able to show
     * dialogs at that moment; useNewFunction stays false here.
     */
    public DaikinAirConditionManager(Context mContext, CameraInfo cameraInfo, CallBack callBack) {
        this.useNewFunction = false;
        // Must exist before startSearch, because startSearchGateway adds its subscription to it.
        mCompositeDisposable = new CompositeDisposable();
        this.mContext = mContext;
        this.cameraInfo = cameraInfo;
        this.callBack = callBack;
        startSearch();
    }

    public DaikinAirConditionManager(Context mContext, CameraInfo cameraInfo, boolean useNewFunction, CallBack callBack) {
        this.useNewFunction = useNewFunction;
        mCompositeDisposable = new CompositeDisposable();
        this.mContext = mContext;
        this.cameraInfo = cameraInfo;
        this.callBack = callBack;
        startSearch();
    }

    /**
     * Disposing cancels the running search, and the emitter's cancellable then closes the socket
     * so a blocked receive ends; the SocketException this raises is dropped because the emitter is
     * already disposed.
     */
    private void clearAllTask() {
        Log.e(TAG, "clearAllTask");
        if (mCompositeDisposable != null) {
            if (mCompositeDisposable.size() > 0) {
                mCompositeDisposable.dispose();
            }
            mCompositeDisposable.clear();
        }
    }

    private void startSearch() {
        Log.w(TAG, "startSearch Daikin AirCon");
        // Set before the request goes out, so a reply or an error always overwrites it.
        status = STATUS.SEARCHING;
        // The dialog cannot be dismissed by back or outside touch; its Cancel button is the only
        // way to stop a search in progress.
        searchDialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.add_daikin_air_conditioner)
                .setMessage(R.string.search_daikin_air_conditioner)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, (dialog, which) -> clearAllTask())
                .create();
        searchDialog.show();
        startSearchGateway();
    }

    /**
     * Sends the Daikin search request to the local service and reads the gateway list from the reply.
     **/
    private void startSearchGateway() {
        // Credentials are read on the calling thread and captured by the lambda that runs on the
        // io scheduler.
        String CamId = cameraInfo.getCamId();
        String Username = cameraInfo.getSave_account();
        String Password = cameraInfo.getSave_password();
        mCompositeDisposable.add(
                Observable
                        .create((ObservableOnSubscribe<byte[]>) emitter -> {
                            // The original request is always built and is replaced only when
                            // useNewFunction is true.
                            byte[] reqData = ZwaveDaikinAirConRequestFactory.getSearchDaikinReqData(CamId, Username, Password);
                            if (useNewFunction) {
                                reqData = ZwaveDaikinAirConRequestFactory.getSearchDaikinNewReqData(CamId, Username, Password);
                            }
                            // Each subscription gets its own socket, and registering close as the
                            // cancellable ties its lifetime to disposal.
                            DatagramSocket clientSocket = new DatagramSocket();
                            emitter.setCancellable(clientSocket::close);
                            try {
                                // The request goes to a service on this same device, not to the
                                // network.
                                DatagramPacket packet = new DatagramPacket(reqData, reqData.length, InetAddress.getLocalHost(), 6037);
                                clientSocket.send(packet);
                                // The reply must fit in 2048 bytes. getData returns this whole
                                // array, not just the received length, so GSScMessage sees any
                                // unused zero bytes too.
                                byte[] receiveData = new byte[2048];
                                // No socket timeout is set; the 15-second timeout below ends a
                                // silent wait through the error handler, and disposing closes the
                                // socket so receive returns. A SocketException goes to the error
                                // handler unless the search was already disposed.
                                packet = new DatagramPacket(receiveData, receiveData.length);
                                clientSocket.receive(packet);
                                emitter.onNext(packet.getData());
                            } catch (SocketException e) {
                                // Exceptions other than SocketException thrown here leave the
                                // lambda, and RxJava's create passes them to onError.
                                if (!emitter.isDisposed()) emitter.onError(e);
                            } finally {
                                clientSocket.close();
                            }
                            // Has no effect after onError or disposal, so the completion handler
                            // runs only after a reply was emitted.
                            emitter.onComplete();
                        })
                        .subscribeOn(Schedulers.io())
                        .timeout(15, TimeUnit.SECONDS)
                        .map(GSScMessage::new)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(message -> {
                            // Stays "not found" unless a gateway record with a positive count
                            // turns up below.
                            status = STATUS.SEARCHNOTFOUND;
                            /*Following check message*/
                            for (TLV t : message.getTlvs()) {//check TLV data
                                // The outer TLV of type 249 holds a version-TWO TLV array, and
                                // inside it a type-265 entry carries the gateway info.
                                if (t.getType() == 249) {
                                    TLVArray tlvs = new TLVArray(t.getBuffer(), TLV.VERSION.TWO);
                                    for (TLV t2 : tlvs) {
                                        if (t2.getType() == 265) {
                                            extGatewayInfo = new ExtGatewayInfo(t2.getBuffer());
                                            // The status is decided by gatewayTotalCount, while
                                            // the dialog count and the adapter use
                                            // gatewayList.size(). For example, a 265 entry with
                                            // count 2 sets SEARCHDONE, logs two gateways, and the
                                            // dialog shows 2 found.
                                            if (extGatewayInfo.gatewayTotalCount > 0) {
                                                status = STATUS.SEARCHDONE;
                                                for (GatewayInfo gatewayInfo : extGatewayInfo.gatewayList) {
                                                    Log.w(TAG, "gatewayId:" + gatewayInfo.gatewayId + ",status:" + gatewayInfo.status);
                                                }
                                            } else {
                                                status = STATUS.SEARCHNOTFOUND;
                                            }
                                            // Stops at the first 265 entry in this array only; a
                                            // later 249 TLV in the same message would be parsed
                                            // again and overwrite extGatewayInfo.
                                            break;
                                        }
                                    }
                                }
                            }
                        }, error -> {
                            // Covers timeouts, socket errors and parse failures from the
                            // GSScMessage constructor. Status is set first because
                            // showSearchTimeoutDialog switches on it.
                            status = STATUS.SEARCHTIMEOUT;
                            showSearchTimeoutDialog();
                            searchDialog.dismiss();
                            Log.i(TAG, "startSearchGateway: " + error.toString());
                        }, () -> {
                            // Both outcomes open the result dialog; when nothing was found it
                            // shows a count of 0, and its OK button reports failure.
                            switch (status) {
                                case SEARCHNOTFOUND:
                                case SEARCHDONE:
                                    showDisplayDialog();
                                    break;
                            }
                            searchDialog.dismiss();
                            Log.i(TAG, "startSearchGateway: complete");
                        }));

    }

    /**
     * Reuses the search layout, showing its gateway list with one row per parsed gateway.
     */
    private void showDisplayDialog() {//搜尋結果的對話視窗
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.add_abus_search_layout, null);
        ListView mGatewayList = v.findViewById(R.id.gatewayList);
        mGatewayList.setVisibility(View.VISIBLE);
        DaikinListAdapter adapter = new DaikinListAdapter(mContext);
        mGatewayList.setAdapter(adapter);
        // The count falls back to 0 when no 265 entry was parsed and extGatewayInfo is still null.
        String message = String.format(mContext.getResources().getString(R.string.found_x_aircons), extGatewayInfo != null ? extGatewayInfo.gatewayList.size() : 0);
        selectDialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.search_daikin_title)
                .setMessage(message)
                .setView(v)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Stops any remaining search work before handing the result to the caller.
                    clearAllTask();
                    if (extGatewayInfo != null && extGatewayInfo.gatewayList.size() > 0) {
                        callBack.addSuccess();
                    } else {
                        callBack.addFailed();
                    }
                }).create();
        selectDialog.show();
    }

    private void showSearchNotFoundDialog() {//沒找到設備
        String error = mContext.getResources().getString(R.string.error);
        String failedMsg = mContext.getResources().getString(R.string.search_daikin_gateway_fail);
        AlertDialogiOSLike alertDialog = new AlertDialogiOSLike(mContext)
                .setTitle(error)
                .setMessage(failedMsg)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                    clearAllTask();
                    callBack.addFailed();
                })
                .setNegativeButton(R.string.download_retry, (dialog, which) -> startSearch());
        alertDialog.show();
    }

    /**
     * Builds the dialog that matches the current status. For SEARCHTIMEOUT, Retry runs
     * startSearch, which opens a new search dialog and sends a new request.
     */
    private void showSearchTimeoutDialog() {//搜尋timeout
        String warning = mContext.getResources().getString(R.string.warning);
        AlertDialogiOSLike alertDialog = null;
        switch (status) {
            case SEARCHTIMEOUT:
                String failedMsg = mContext.getResources().getString(R.string.daikin_search_timeout);
                alertDialog = new AlertDialogiOSLike(mContext)
                        .setTitle(warning)
                        .setMessage(failedMsg)
                        .setCancelable(false)
                        .setPositiveButton(R.string.cancel, (dialog, which) -> {
                            clearAllTask();
                            callBack.addFailed();
                        })
                        .setNegativeButton(R.string.download_retry, (dialog, which) -> startSearch());
                break;
            case ADDTIMEOUT:
                failedMsg = mContext.getResources().getString(R.string.abus_connect_timeout);
                alertDialog = new AlertDialogiOSLike(mContext)
                        .setTitle(warning)
                        .setMessage(failedMsg)
                        .setCancelable(false)
                        .setPositiveButton(R.string.cancel, (dialog, which) -> {
                            clearAllTask();
                            callBack.addFailed();
                        })
                        .setNegativeButton(R.string.download_retry, (dialog, id) -> {
                        });
                break;
            case SEARCHDONE:
                break;
        }
        // create is called here because each branch only configures the builder.
        if (alertDialog != null) alertDialog.create().show();
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * Rows are read directly from the manager's extGatewayInfo, so the list shows whatever the
     * last reply parsed.
     */
    private class DaikinListAdapter extends BaseAdapter {
        private Context mContext;

        public DaikinListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            // Returning 0 while extGatewayInfo is null keeps getView from being called before a
            // reply has been parsed.
            if (extGatewayInfo != null) {
                return extGatewayInfo.gatewayList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = inflater.inflate(R.layout.daikin_item, parent, false);
            TextView mAbusIdText = gridView.findViewById(R.id.gatewayId);
            mAbusIdText.setText("ID:" + extGatewayInfo.gatewayList.get(position).gatewayId);
            // A gateway status of 0 hides the status marker, and any other value shows it.
            if (extGatewayInfo.gatewayList.get(position).status == 0) {
                gridView.findViewById(R.id.gatewayStatus).setVisibility(View.GONE);
            } else {
                gridView.findViewById(R.id.gatewayStatus).setVisibility(View.VISIBLE);
            }
            return gridView;
        }
    }
}
