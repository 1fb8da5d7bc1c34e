/*
 * Runs a dialog-driven flow that finds extension gateways through a local UDP request and then
 * either connects a chosen gateway, with master code, port and model, or disconnects one,
 * depending on isAddGateway. The constructor starts the search at once. Each network step builds a
 * request with ZwaveExtGatewayRequestFactory, sends one datagram to the local host on port 6037,
 * waits for one reply on an io thread under a 15-second timeout, and handles the reply on the main
 * thread. The search result is kept in extGatewayInfo, the tapped gateway in selectInfo, and the
 * chosen model in modelType, and later dialogs read all three. Pending requests sit in one
 * CompositeDisposable that clearAllTask disposes on cancel, and success ends in
 * CallBack.addSuccess.
 */
package com.cydenex.utility.ExtGatewayUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveExtGatewayRequestFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ExtNESSGatewayUtility {
	private static final String TAG = "ExtNESSGatewayUtility";
	private Context mContext;
	private CameraInfo cameraInfo;
	private CallBack callBack;
	/**
	 * True runs the connect flow, false runs the disconnect flow; it picks dialog texts, row
	 * behaviour and what goes into the search request.
	 */
	private boolean isAddGateway;
	private CustomProgressDialog loadingDialog;
	/**
	 * Defaults to D8 and changes only through the radio buttons in the master code dialog; its int
	 * value goes into the connect request.
	 */
	private ModelType modelType = ModelType.D8;

	/**
	 * Filled from the search reply and read again by the picker and master code dialogs, so those
	 * must run after a search has answered.
	 */
	private ExtGatewayInfo extGatewayInfo;
	/**
	 * Set when a row is clicked or an ID is typed in; every result and retry dialog reads its
	 * gatewayId, so it must be set before any request.
	 */
	private GatewayInfo selectInfo;

	/**
	 * Holds each in-flight request so clearAllTask can cancel them together, which closes their
	 * sockets through the emitter cancellables.
	 */
	private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

	/**
	 * Built once and reused, so a retry from the timeout dialog shows the same search dialog
	 * again.
	 */
	private AlertCustomDialog searchDialog;
	/**
	 * Kept as a field because each row's click listener dismisses it after acting.
	 */
	private AlertCustomDialog selectDialog;

	/**
	 * Work starts inside the constructor; callers need no separate start call.
	 */
	public ExtNESSGatewayUtility(Context mContext, CameraInfo cameraInfo, boolean isAddGateway,
	                             CallBack callBack) {
		this.mContext = mContext;
		this.isAddGateway = isAddGateway;
		this.callBack = callBack;
		this.cameraInfo = cameraInfo;
		// Created up front so each later step can show or dismiss the same spinner.
		loadingDialog = CustomProgressDialog.createDialog(mContext);
		// Add mode shows a cancellable searching dialog; remove mode shows only the spinner while
		// searching.
		if (isAddGateway) {
			startSearch();
		} else {
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			startSearchGateway();
		}
	}

	/**
	 * Builds the searching dialog lazily; both its cancel button and its custom cancel route to
	 * clearAllTask, which disposes the pending search.
	 */
	private void startSearch() {
		Log.w(TAG, "startSearch NESS D8/D16");
		if (searchDialog == null) {
			searchDialog = new AlertCustomDialog(mContext)
					.setTitle(R.string.extension_ness_gateway)
					.setMessage(R.string.searching_ness_gateway)
					.setCancelable(false)
					.setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
						clearAllTask();
					})
					.overrideCustomCancelListener((dialog) -> {
						dialog.dismiss();
						clearAllTask();
					})
					.create();
		}
		searchDialog.show();
		startSearchGateway();
	}

	/**
	 * The camera's ID and saved credentials are read here on the calling thread and captured by
	 * the io-thread lambda.
	 */
	private void startSearchGateway() {
		String devId = cameraInfo.getCamId();
		String username = cameraInfo.getSave_account();
		String password = cameraInfo.getSave_password();
		mCompositeDisposable.add(Observable.create(emitter -> {
			// The mode flag goes into the request along with the credentials.
			byte[] requestData = ZwaveExtGatewayRequestFactory.getNESSGatewayReqData(devId, username, password,isAddGateway);
			DatagramSocket clientSocket = new DatagramSocket();
			// Disposing the subscription closes the socket, which makes a blocked receive throw
			// and so frees the io thread.
			emitter.setCancellable(clientSocket::close);
			// The request goes to a service on this same device, not to the gateway directly.
			InetAddress IPAddress = InetAddress.getLocalHost();
			DatagramPacket sendPacket = new DatagramPacket(requestData, requestData.length, IPAddress, 6037);
			clientSocket.send(sendPacket);

			// A reply longer than 4096 bytes is cut to the buffer size by DatagramSocket; the
			// whole array, trailing zeros included, is passed on.
			byte[] receiveData = new byte[4096];
			try {
				DatagramPacket receivePacket = new DatagramPacket(receiveData, 4096);
				clientSocket.receive(receivePacket);
				emitter.onNext(receiveData);
			} catch (SocketException e) {
				emitter.tryOnError(e);
			} finally {
				clientSocket.close();
			}
			// Runs after a successful receive; after an error the emitter is already terminated
			// and ignores it.
			emitter.onComplete();
		}).subscribeOn(Schedulers.io()).timeout(15, TimeUnit.SECONDS).map(data -> {
			return new GSScMessage((byte[]) data);
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(message -> {
			// Only a top-level TLV of type 249 is read, as a nested version-two TLV array; inside
			// it the first entry of type 265 becomes extGatewayInfo, and break stops the inner
			// scan there.
			for (TLV t : message.getTlvs()) {
				if (t.getType() == 249) {
					TLVArray gatewayTlvs = new TLVArray(t.getBuffer(), TLV.VERSION.TWO);
					for (TLV a : gatewayTlvs) {
						if (a.getType() == 265) {
							extGatewayInfo = new ExtGatewayInfo(a.getBuffer());
							// A positive count opens the picker; zero shows a not-found message
							// whose text depends on the mode.
							if (extGatewayInfo.gatewayTotalCount > 0) {
								for (GatewayInfo g : extGatewayInfo.gatewayList) {
									Log.w(TAG, "gateway IP:" + g.gatewayId + ",status:" + g.status);
								}
								showSelectToConnectDialog();
							} else {
								if (isAddGateway){
									showSearchNotFoundDialog();
								}else{
									showSearchNotFoundConnectedDialog();
								}
							}
							break;
						}
					}
				}
			}
		}, error -> {
			showSearchTimeoutDialog();
			if (searchDialog != null && searchDialog.isShowing()) {
				searchDialog.dismiss();
			}
			Log.e(TAG, "startSearchGateway error: " + error.toString());
		}, () -> {
			if (searchDialog != null && searchDialog.isShowing()) {
				searchDialog.dismiss();
			}
			Log.i(TAG, "startSearchGateway: complete");
		}));
	}

	/**
	 * Retry calls startSearch, which shows the searching dialog in either mode; the spinner from
	 * remove mode is dismissed below.
	 */
	private void showSearchTimeoutDialog() {
		new AlertCustomDialog(mContext)
				.setTitle(R.string.error)
				.setMessage(R.string.ness_connect_timeout)
				.setCancelable(false)
				.setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
					clearAllTask();
				})
				.setNegativeButton(R.string.download_retry, (dialogInterface, i) -> {
					startSearch();
				})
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
	 * Shown in add mode when the reply lists no gateways; its only button ends the flow through
	 * clearAllTask.
	 */
	private void showSearchNotFoundDialog() {
		Log.w(TAG, "call showSearchNotFoundDialog");
		new AlertCustomDialog(mContext)
				.setTitle(R.string.error)
				.setMessage(R.string.search_ness_gateway_fail)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
					clearAllTask();
				})
				.overrideCustomCancelListener((dialog) -> {
					dialog.dismiss();
					clearAllTask();
				})
				.create()
				.show();
	}

	/**
	 * Remove-mode counterpart of the not-found dialog, with its own message and the same exit
	 * through clearAllTask.
	 */
	private void showSearchNotFoundConnectedDialog() {
		Log.w(TAG, "call showSearchNotFoundConnectedDialog");
		new AlertCustomDialog(mContext)
				.setTitle(R.string.error)
				.setMessage(R.string.search_connected_ness_gateway_fail)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
					clearAllTask();
				})
				.overrideCustomCancelListener((dialog) -> {
					dialog.dismiss();
					clearAllTask();
				})
				.create()
				.show();
	}

	/**
	 * Inflates one row per gateway into the scroll layout and wires each row to the next step; it
	 * can be called again from showHasConnectedDialog, and then builds fresh rows from the cached
	 * extGatewayInfo.
	 */
	private void showSelectToConnectDialog() {
		Log.w(TAG, "call showSelectToConnectDialog");
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.add_abus_search_layout, null);
		LinearLayout linearLayout = v.findViewById(R.id.linelayout);
		for (GatewayInfo e : extGatewayInfo.gatewayList) {
			View view = inflater.inflate(R.layout.select_sv_gateway_item_layout, null);
			TextView title = view.findViewById(R.id.gatewayId);
			title.setText("IP:" + e.gatewayId);
			// In add mode the status label shows only for a nonzero status, marking gateways
			// already connected; remove mode always shows it with online or offline text.
			if (isAddGateway){
				if (e.status == 0){
					view.findViewById(R.id.gatewayStatus).setVisibility(View.GONE);
				}else{
					view.findViewById(R.id.gatewayStatus).setVisibility(View.VISIBLE);
				}
			}else{
				view.findViewById(R.id.gatewayStatus).setVisibility(View.VISIBLE);
				if (e.status == 0){
					((TextView)view.findViewById(R.id.gatewayStatus)).setText(R.string.sv_gateway_offline);
				}else{
					((TextView)view.findViewById(R.id.gatewayStatus)).setText(R.string.sv_gateway_online);
				}
			}
			// Add mode with nonzero status opens the already-connected notice, add mode with zero
			// status asks for master code and port, and remove mode disconnects whatever the
			// status; selectInfo is set first because those steps read it.
			view.setOnClickListener(v1 -> {
				selectInfo = e;
				if (e.status != 0) {
					if (isAddGateway){
						showHasConnectedDialog(e.gatewayId);
					}else{
						doDisconnectGateway(e);
					}
				} else {
					if (isAddGateway){
						showInputMasterCodeAndPortDialog();
					}else{
						doDisconnectGateway(e);
					}
				}
				// selectDialog is assigned and shown before any row can be clicked, so it is not
				// null here.
				selectDialog.dismiss();
			});
			linearLayout.addView(view);
		}

		// Example in add mode with two gateways: abus_found1, then " 2", then " " and ness_found3,
		// then a newline and abus_found4. In remove mode with one gateway: "1", " " and
		// ness_found2, " " and the lowercased connected text with ".", then a newline and
		// sv_found4.
		String message = mContext.getResources().getString(R.string.abus_found1) + " " + extGatewayInfo.gatewayList.size();
		if (!isAddGateway){
			message = String.valueOf(extGatewayInfo.gatewayList.size());
		}
		if (extGatewayInfo.gatewayList.size() > 1) {
			message += " " + mContext.getResources().getString(R.string.ness_found3);
		} else {
			message += " " + mContext.getResources().getString(R.string.ness_found2);
		}

		if (!isAddGateway){
			message += " " + mContext.getResources().getString(R.string.abus_gateway_connected).toLowerCase() + ".";
		}

		if (isAddGateway){
			message += "\n" + mContext.getResources().getString(R.string.abus_found4);
		}else{
			message += "\n" + mContext.getResources().getString(R.string.sv_found4);
		}
		// When the default locale's display language equals "Deutsch", the message is rebuilt with
		// the count first, then the singular or plural word, then abus_found1 and the mode's
		// closing text appended directly.
		if (Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
			message = "";
			message += String.valueOf(extGatewayInfo.gatewayList.size()) + " ";
			if (extGatewayInfo.gatewayList.size() > 1) {
				message += " " + mContext.getResources().getString(R.string.ness_found3);
			} else {
				message += " " + mContext.getResources().getString(R.string.ness_found2);
			}
			message += mContext.getResources().getString(R.string.abus_found1);
			if (isAddGateway){
				message += mContext.getResources().getString(R.string.abus_found4);
			}else{
				message += mContext.getResources().getString(R.string.sv_found4);
			}
		}

		// Remove mode with no rows replaces the whole message with the not-found text.
		if (!isAddGateway && linearLayout.getChildCount() == 0) {
			message = mContext.getResources().getString(R.string.cannot_found_connected_gateway);
		}
		selectDialog = new AlertCustomDialog(mContext)
				.setTitle(isAddGateway ? R.string.select_ness_gateway_title : R.string.select_ness_gateway_remove_title)
				.setMessage(message)
				.setView(v)
				.setCancelable(false)
				.setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) ->
						clearAllTask())
				.overrideCustomCancelListener((dialog) -> {
					dialog.dismiss();
					clearAllTask();
				})
				.create();
		selectDialog.show();


	}

	/**
	 * Same send-and-wait pattern as the search, but with a 400-byte reply buffer; the reply is
	 * parsed by CameraFailReasonParseData, and only responseCode 0 counts as success.
	 */
	private void doDisconnectGateway(GatewayInfo e) {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		String devId = cameraInfo.getCamId();
		String username = cameraInfo.getSave_account();
		String password = cameraInfo.getSave_password();
		mCompositeDisposable.add(Observable.create(emitter -> {
			byte[] requestData = ZwaveExtGatewayRequestFactory.setNESSDisconnectGatewayData(devId, username, password,e.gatewayId);
			DatagramSocket clientSocket = new DatagramSocket();
			emitter.setCancellable(clientSocket::close);
			InetAddress IPAddress = InetAddress.getLocalHost();
			DatagramPacket sendPacket = new DatagramPacket(requestData, requestData.length, IPAddress, 6037);
			clientSocket.send(sendPacket);

			byte[] receiveData = new byte[400];
			try {
				DatagramPacket receivePacket = new DatagramPacket(receiveData, 400);
				clientSocket.receive(receivePacket);
				emitter.onNext(receiveData);
			} catch (SocketException ignored) {

				emitter.tryOnError(ignored);
			} finally {
				clientSocket.close();
			}
			emitter.onComplete();
		}).subscribeOn(Schedulers.io()).timeout(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
			// The spinner is dismissed before the result dialog appears.
			CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData((byte[]) s);
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (failReasonParseData.responseCode == 0){
				showRemoveAbusSmartVestSuccessDialog();
			}else{
				showDisconnectSVGatewayErrorDialog();
			}
			Log.w(TAG, "doDisconnectGateway response:" + failReasonParseData.responseCode + ",failReason:" + failReasonParseData.failReason);
		}, error -> {
			showDisconnectSVGatewayErrorDialog();
			Log.e(TAG, "doDisconnectGateway error: " + error.toString());
		}, () -> {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			Log.i(TAG, "doDisconnectGateway: complete");
		}));
	}

	/**
	 * Reuses the manual-input layout with the ID section hidden and the admin section shown; the
	 * master code goes through EditTextLimitWatcher with limit 6, and the port starts at 2401,
	 * limited to 0..65535 and numeric input.
	 */
	private void showInputMasterCodeAndPortDialog() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View vf = inflater.inflate(R.layout.add_sv_gw_manual_input_layout, null);
		vf.findViewById(R.id.inputIdLayout).setVisibility(View.GONE);
		vf.findViewById(R.id.inputAdminLayout).setVisibility(View.VISIBLE);
		EditText masterCodeEdit = (EditText) vf.findViewById(R.id.adminEditText);
		EditText portEdit = (EditText) vf.findViewById(R.id.adminPWEditText);

		TextView title = vf.findViewById(R.id.gatewayIdText);
		title.setText("IP: "+selectInfo.gatewayId);

		masterCodeEdit.setHint(R.string.master_code);
		masterCodeEdit.addTextChangedListener(new EditTextLimitWatcher(mContext, 6, masterCodeEdit));
		portEdit.setHint(R.string.port);
		portEdit.setText(String.valueOf(2401));
		portEdit.setFilters(new InputFilter[]{new InputFilterMinMax("0", "65535")});
		portEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		// Model radio buttons appear only in add mode; if neither is checked, modelType keeps its
		// current value, D8 at first.
		if (isAddGateway && extGatewayInfo.gatewayList.size() > 0){
			View modelView = inflater.inflate(R.layout.select_ness_device_model_layout, null);
			RadioButton modelD8 = (RadioButton)modelView.findViewById(R.id.d8RadioButton);
			RadioButton modelD16 = (RadioButton)modelView.findViewById(R.id.d16RadioButton);
			modelD8.setOnCheckedChangeListener((compoundButton, b) -> {
				if (b) {
					modelType = ModelType.D8;
				}
			});
			modelD16.setOnCheckedChangeListener((compoundButton, b) -> {
				if (b) {
					modelType = ModelType.D16;
				}
			});
			((LinearLayout)vf.findViewById(R.id.linelayout)).addView(modelView);
		}


		// The positive button's listener here is empty; the real handler is attached after show so
		// that it can validate the input first.
		AlertCustomDialog manualDialog = new AlertCustomDialog(mContext)
				.setMessage(R.string.Pleaseenteryourmastercodeandport)
				.setView(vf)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (dialog, i) -> {

				})
				.setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(portEdit.getWindowToken(), 0);
					clearAllTask();
				})
				.overrideCustomCancelListener((dialog) -> {
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(portEdit.getWindowToken(), 0);
					clearAllTask();
					dialog.dismiss();
				})
				.create();
		manualDialog.show();
		showKeyboard();

		// The handler dismisses this dialog itself, and only when validation passes.
		Button btn = manualDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		btn.setOnClickListener(v -> {
			String masterCode = masterCodeEdit.getText().toString();
			String port = portEdit.getText().toString();
			boolean isRight = true;
			// The master code is checked before the port, so only the first empty field is
			// reported.
			if (masterCode == null || masterCode.isEmpty() || masterCode.equals("")) {
				showKeyInErrorMessage(R.string.ness_master_code_letters_loss).show();
				isRight = false;
			} else if (port == null || port.isEmpty() || port.equals("")) {
				showKeyInErrorMessage(R.string.ness_port_letters_loss).show();
				isRight = false;
			}
			if (isRight) {
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				// The connect request starts before the keyboard is hidden and the dialog closes;
				// the spinner shown above stays until the reply or the error dialog.
				setConnectChannel(selectInfo,masterCode, port);
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(portEdit.getWindowToken(), 0);
				manualDialog.dismiss();
			}
		});
	}

	/**
	 * Integer.valueOf throws NumberFormatException on the caller's thread for non-numeric text
	 * before any request is made; the input dialog rejects empty text, and its filter and input
	 * type restrict what can be typed.
	 */
	public void setConnectChannel(GatewayInfo e,String masterCode, String port) {
		Log.w(TAG, "setConnectChannel GatewayInfo NESS IP:" + e.gatewayId + ",port:" + port + ",modelType:" + modelType.toString());
		String devId = cameraInfo.getCamId();
		String username = cameraInfo.getSave_account();
		String password = cameraInfo.getSave_password();
		final int sPort = Integer.valueOf(port);
		mCompositeDisposable.add(Observable.create(emitter -> {
			// modelType is read when the io thread builds the request, so it is the value chosen
			// when the request starts.
			byte[] requestData = ZwaveExtGatewayRequestFactory.setNESSConnectGatewayData(devId, username, password,e.gatewayId,masterCode,sPort, modelType.getValue());
			DatagramSocket clientSocket = new DatagramSocket();
			emitter.setCancellable(clientSocket::close);
			InetAddress IPAddress = InetAddress.getLocalHost();
			DatagramPacket sendPacket = new DatagramPacket(requestData, requestData.length, IPAddress, 6037);
			clientSocket.send(sendPacket);

			byte[] receiveData = new byte[400];
			try {
				DatagramPacket receivePacket = new DatagramPacket(receiveData, 400);
				clientSocket.receive(receivePacket);
				emitter.onNext(receiveData);
			} catch (SocketException ignored) {

				emitter.tryOnError(ignored);
			} finally {
				clientSocket.close();
			}
			emitter.onComplete();
		}).subscribeOn(Schedulers.io()).timeout(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
			CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData((byte[]) s);
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (failReasonParseData.responseCode == 0){
				showAddAbusSmartVestSuccessDialog();
			}else{
				showPasswordErrorDialog();
			}
			Log.w(TAG, "setConnectChannel response:" + failReasonParseData.responseCode + ",failReason:" + failReasonParseData.failReason);
		}, error -> {
			showAddTimeoutDialog(e, masterCode, port);
			Log.e(TAG, "setConnectChannel error: " + error.toString());
		}, () -> {
			Log.i(TAG, "setConnectChannel: complete");
		}));
	}

	/**
	 * The message appends the selected gateway's ID, and addSuccess fires only from the
	 * MessageDialog callback, after the user answers it.
	 */
	private void showAddAbusSmartVestSuccessDialog() {
		String title = mContext.getResources().getString(com.tuya.sdk.log.R.string.success);
		String message = mContext.getResources().getString(R.string.ness_gateway_connect_success) + " " + selectInfo.gatewayId;
		MessageDialog msgDialog = new MessageDialog(mContext,
				title, message);
		msgDialog.setCallback((result) -> {
			if (callBack != null) {
				callBack.addSuccess();
			}
		});
		msgDialog.show();
	}

	/**
	 * Disconnect success reports through the same addSuccess callback as connect success.
	 */
	private void showRemoveAbusSmartVestSuccessDialog() {
		String title = mContext.getResources().getString(com.tuya.sdk.log.R.string.success);
		String message = mContext.getResources().getString(R.string.ness_gateway_disconnect_success) + " "
				+ selectInfo.gatewayId + " " + mContext.getResources().getString(R.string.playback_removed);
		MessageDialog msgDialog = new MessageDialog(mContext,
				title, message);
		msgDialog.setCallback((result) -> {
			if (callBack != null) {
				callBack.addSuccess();
			}
		});
		msgDialog.show();
	}

	/**
	 * Retry calls doDisconnectGateway with selectInfo again, without a new search.
	 */
	private void showDisconnectSVGatewayErrorDialog() {
		Log.w(TAG, "call showDisconnectSVGatewayErrorDialog");
		String title = mContext.getResources().getString(R.string.error);
		String message = mContext.getResources().getString(R.string.ness_gateway_disconnect_error) + " " + selectInfo.gatewayId;
		new AlertCustomDialog(mContext)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.download_retry, (dialogInterface, i) -> doDisconnectGateway(selectInfo))
				.setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> clearAllTask())
				.overrideCustomCancelListener((dialog) -> {
					dialog.dismiss();
					clearAllTask();
				})
				.create()
				.show();
	}


	/**
	 * Retry reopens the input dialog for the same selectInfo; the fields are rebuilt, so the port
	 * returns to 2401 and the master code is empty.
	 */
	private void showPasswordErrorDialog() {
		Log.w(TAG, "call showPasswordErrorDialog");
		new AlertCustomDialog(mContext)
				.setTitle(R.string.error)
				.setMessage(R.string.master_code_or_port_error)
				.setCancelable(false)
				.setPositiveButton(R.string.download_retry, (dialogInterface, i) -> {
					showInputMasterCodeAndPortDialog();
				})
				.setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
					clearAllTask();
				})
				.overrideCustomCancelListener((dialog) -> {
					dialog.dismiss();
					clearAllTask();
				})
				.create()
				.show();
	}

	/**
	 * Unlike the password error, retry here resends the stored values without asking again; the
	 * spinner is dismissed below.
	 */
	private void showAddTimeoutDialog(GatewayInfo e,String masterCode,String port) {
		new AlertCustomDialog(mContext)
				.setTitle(R.string.error)
				.setMessage(R.string.ness_connect_timeout)
				.setCancelable(false)
				.setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
					clearAllTask();
				})
				.setNegativeButton(R.string.download_retry, (dialogInterface, i) -> {
					setConnectChannel(e,masterCode, port);
				})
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
	 * OK rebuilds the picker from the cached search result, so the user can pick another gateway
	 * without searching again.
	 */
	private void showHasConnectedDialog(String ID) {
		String title = mContext.getResources().getString(R.string.abus_gateway_already_connected);
		String message = mContext.getResources().getString(R.string.ness_gateway_has_be_connected1) + " " + ID
				+ "\n" + mContext.getResources().getString(R.string.ness_gateway_has_be_connected2);
		new AlertCustomDialog(mContext)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (dialogInterface, i) -> showSelectToConnectDialog())
				.setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> clearAllTask())
				.overrideCustomCancelListener((dialog) -> {
					clearAllTask();
					dialog.dismiss();
				})
				.create()
				.show();
	}

	/**
	 * Forces the soft keyboard up right after an input dialog is shown.
	 */
	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}


	/**
	 * Asks for a gateway ID by hand; the text must be non-empty and at least 9 characters before
	 * it becomes selectInfo and the master code dialog opens.
	 */
	private void showManualInputDialog() {
		Log.w(TAG, "call showManualInputDialog");
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View vf = inflater.inflate(R.layout.add_sv_gw_manual_input_layout, null);
		EditText input = (EditText) vf.findViewById(R.id.gatewayIdEditText);
		input.addTextChangedListener(new EditTextLimitWatcher(mContext, 5, input));
		AlertCustomDialog ipDialog = new AlertCustomDialog(mContext)
				.setTitle(R.string.manual_input)
				.setView(vf)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (dialog, i) -> {

				})
				.setNegativeButton(com.tuya.sdk.log.R.string.cancel, (dialogInterface, i) -> {
					clearAllTask();
				})
				.overrideCustomCancelListener((dialog) -> {
					dialog.dismiss();
					clearAllTask();
				})
				.create();
		ipDialog.show();
		showKeyboard();

		Button btn = ipDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		btn.setOnClickListener(v -> {
			String ID = input.getText().toString();
			boolean isRight = true;
			if (ID == null || ID.isEmpty() || ID.equals("")) {
				showKeyInErrorMessage(R.string.sv_numbers_loss).show();
				isRight = false;
			} else if (ID.length() < 9) {
				//至少9个字符
				showKeyInErrorMessage(R.string.sv_numbers_loss).show();
				isRight = false;
			}
			if (isRight) {
				Log.i(TAG, "showManualInputDialog: " + ID);
				selectInfo = new GatewayInfo(ID);
				ipDialog.dismiss();
				showInputMasterCodeAndPortDialog();
			}
		});
	}

	/**
	 * Returns the dialog already built; callers must call show themselves.
	 */
	private AlertCustomDialog showKeyInErrorMessage(int message) {
		return new AlertCustomDialog(mContext)
				.setTitle(R.string.error)
				.setMessage(message)
				.setPositiveButton(R.string.ok, null)
				.setCancelButtonGone()
				.create();
	}


	/**
	 * Dismisses the spinner, then disposes and clears the composite, which cancels every pending
	 * request and closes their sockets through the cancellables.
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
	 * The owner's hook for the result; addSuccess is called after both connect success and
	 * disconnect success.
	 */
	public interface CallBack {
		void addSuccess();

		void addFailed();
	}

	/**
	 * Each constant's int goes into the connect request as the model code: D8 sends 1, D16 sends
	 * 2.
	 */
	public enum ModelType {
		D8(1),
		D16(2);

		private int value;

		ModelType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
