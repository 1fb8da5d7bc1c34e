/*
 * Shows a dialog that asks a service on the local host over UDP for one Z-Wave node's user codes
 * and lists them as they arrive. The constructor builds the dialog, starts the search and shows a
 * loading overlay on top. An RxJava worker on an io thread sends a search request and reads the
 * total code count from the reply. It then polls for the code list, sleeping five seconds between
 * replies, and emits each full list to a main-thread subscriber that refills the adapter and
 * updates the "found/total" text. Polling stops once a reply holds as many codes as the total, on
 * a failed reply, or when a cancel sets the volatile parseDone flag and sends a stop request.
 */
package com.cydenex.utility.Dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class UserCodeSearchDialog{
	private final String TAG = "UserCodeSearchDialog";

	public interface Callback {
		void onFinish();
	}

	ImageView loadImage;
	ObjectAnimator ImageRotate;
	TextView serchProgress;
	ListView listView;
	SerchAdapter serchAdapter;
    private Context mContext;
    private Callback mCallback;
    private AlertCustomDialog dialog;
    /**
     * Set on the worker thread from the first reply and read both by the main-thread progress text
     * and by the loop's completion check; it stays 0 if that reply carries no count.
     */
    int userCodeCount = 0;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * reassigned.
     */
    ArrayList<String> dataArray = new ArrayList<>();
    /**
     * Written by the worker once the full list is in, or by a cancel on the UI thread; the polling
     * loop reads it before each request.
     */
    volatile boolean parseDone;
    private String camId,admin,password;
    private int nodeId;
	LoadingDialog load_dialog;

    public UserCodeSearchDialog(Context mContext,String camId, String admin,String password, int nodeId, Callback callback) {
        this.mContext = mContext;
        this.mCallback = callback;
        this.camId = camId;
        this.admin = admin;
        this.password = password;
		this.nodeId = nodeId;
        init();
		// The search starts before the loading overlay is created, but its results are delivered
		// on the main thread, which is still busy here, so the null and isShowing checks in the
		// handlers only matter for later calls.
		doSearchAndQueryUserCode(camId,admin,password,nodeId);
		load_dialog = new LoadingDialog(mContext,Gravity.CENTER);
		load_dialog.setAnimatorStartDelay(0);
		load_dialog.show();
	}

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.usercode_search_layout, null);
		serchAdapter = new SerchAdapter(mContext,dataArray);
		listView = view.findViewById(R.id.serchList);
		loadImage = view.findViewById(R.id.loadingImage);
		ImageRotate = ObjectAnimator.ofFloat(loadImage, "rotation", 0, 360);
		ImageRotate.setRepeatCount(ValueAnimator.INFINITE);
		ImageRotate.setRepeatMode(ValueAnimator.RESTART);
		ImageRotate.setInterpolator(new LinearInterpolator());
		ImageRotate.setDuration(1000);
		listView.setAdapter(serchAdapter);
		serchProgress = view.findViewById(R.id.serchProgress);
        dialog = new AlertCustomDialog(mContext)
                .setTitle("")
                .setView(view)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                	// Once every code has arrived there is no running search to stop, so no stop
                	// request is sent.
                	if(!parseDone)
                		doStopSerchAndQueryUserCode(camId,admin,password,nodeId);
				})
				.overrideCustomCancelListener(dialog -> {
					dialog.dismiss();
					if(!parseDone)
						doStopSerchAndQueryUserCode(camId,admin,password,nodeId);
				})
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private void doSearchAndQueryUserCode(String camId, String admin, String password, int nodeId) {
		Observable<Object> observable = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
			byte[] serchUserCode = null;
			DatagramSocket datagramSocket = null;
			serchUserCode = ZwaveRequestDataFactory.getSerchUserCodeByNodeId(camId, admin, password, nodeId);
			byte[] buffer = new byte[1024];
			Log.d(TAG,"do Serch UserCode ");
			try {
				datagramSocket = new DatagramSocket();
				// Each receive may block up to three minutes, much longer than the 20-second
				// stream timeout set below.
				datagramSocket.setSoTimeout(3*60*1000);
				DatagramPacket datagramPacket = new DatagramPacket(serchUserCode, serchUserCode.length, InetAddress.getLocalHost(),6037);
				datagramSocket.send(datagramPacket);
				DatagramPacket data = new DatagramPacket(buffer,buffer.length);
				datagramSocket.receive(data);
				CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(buffer);
				if(cameraFailReasonParseData.responseCode == 0){
					for(TLV tlv : cameraFailReasonParseData.GSScMessage.getTlvs()){
						if(tlv.getType() == 249) {
							TLVArray vendorCmdConfigTlv = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
							for (TLV t : vendorCmdConfigTlv) {
								// total number of user codes
								if (t.getType() == 280) {
									ByteBuffer b = ByteBuffer.wrap(t.getBuffer());
									// ByteBuffer reads big-endian by default, so the first four
									// bytes of the TLV become the count.
									userCodeCount = b.getInt();
								}
							}
							// Only the first matching outer TLV is read.
							break;
						}
					}
					while(!parseDone && !emitter.isDisposed()){
						byte[] queryUserCode = ZwaveRequestDataFactory.getUserCodeByNodeId(camId,admin,password,nodeId);
						datagramPacket = new DatagramPacket(queryUserCode, queryUserCode.length, InetAddress.getLocalHost(),6037);
						datagramSocket.send(datagramPacket);
						Log.d(TAG,"do Query UserCode ");
						data = new DatagramPacket(buffer,buffer.length);
						datagramSocket.receive(data);
						datagramSocket.setSoTimeout(3*60*1000);
						cameraFailReasonParseData = new CameraFailReasonParseData(buffer);
						if(cameraFailReasonParseData.responseCode == 0){
							for(TLV tlv : cameraFailReasonParseData.GSScMessage.getTlvs()){
								if(tlv.getType() == 249){
									// Replies whose outer TLV is four bytes or shorter are not
									// parsed, but the loop still sleeps and polls again.
									if(tlv.getLength() > 4) {
										TLVArray vendorCmdConfigTlv = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
										for (TLV t : vendorCmdConfigTlv) {
											// user codes, 12 zero-padded bytes each
											if (t.getType() == 281) {
												ByteBuffer userCodeBuffer = ByteBuffer.wrap(t.getBuffer());
												// Each reply replaces the whole list instead of
												// adding to it. The codes are collected here and
												// copied into the adapter's list on the main thread
												// before notifyDataSetChanged.
												ArrayList<String> codes = new ArrayList<>();
												// Each 12-byte record is cut at its first zero byte,
												// so '1','2','3','4' followed by eight zeros gives
												// "1234"; a record with no zero keeps all 12
												// characters.
												while (userCodeBuffer.hasRemaining()) {
													byte[] str = new byte[12];
													userCodeBuffer.get(str, 0, str.length);
													int usefulLength = 0;
													for (int i = 0; i < str.length; i++) {
														if (str[i] == 0)
															break;
														usefulLength++;
													}
													byte[] usefulArray = Arrays.copyOfRange(str, 0, usefulLength);
													codes.add(new String(usefulArray).intern());
												}
												emitter.onNext(codes);
												// Integer division turns the TLV length into a
												// record count, e.g. 36 bytes gives 3 codes, which
												// ends polling when userCodeCount is 3.
												if(t.getLength()/12==userCodeCount)
													parseDone = true;
											}
										}
									}
									break;
								}
							}
							try {
								// An interrupted or failed sleep ends polling.
								Thread.sleep(5*1000);
							} catch (Exception e) {
								e.printStackTrace();
								break;
							}
						}else{
							// A non-zero response code stops polling without an error, so the
							// completion path still runs.
							break;
						}
					}
				}else
					emitter.onError(new RuntimeException("Operation fail!!!"));
			} catch (SocketException | SocketTimeoutException e) {
				if(!emitter.isDisposed())
					emitter.onError(e);
			}finally {
				if (datagramSocket != null) {
					datagramSocket.close();
				}
				// Runs on every exit; once onError has fired or the stream has been disposed,
				// RxJava drops this onComplete, so the completion handler runs only on error-free
				// paths.
				emitter.onComplete();
			}
		});
		// The timeout raises an error if the first list or any later one takes more than 20
		// seconds, and the resulting dispose ends the loop at its next isDisposed check.
		observable.subscribeOn(Schedulers.io())
				.timeout(20, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(o -> {
					dataArray.clear();
					dataArray.addAll((ArrayList<String>) o);
					serchAdapter.notifyDataSetChanged();
					// For example, 3 codes out of 10 shows "03/10".
					serchProgress.setText(String.format("%02d/%02d",dataArray.size(),userCodeCount));
					// The first list to arrive swaps the loading overlay for the in-dialog
					// spinner, which keeps turning until completion.
					if(load_dialog!=null && load_dialog.isShowing())
						load_dialog.dismiss();
					if(loadImage.getVisibility()!=View.VISIBLE)
						loadImage.setVisibility(View.VISIBLE);
					if(!ImageRotate.isRunning())
						ImageRotate.start();
					Log.d(TAG, "onNext TYPE_ZWAVE_GET_USER_CODES = "+ dataArray.size());
				}, e -> {
					if(load_dialog!=null && load_dialog.isShowing())
						load_dialog.dismiss();
					Log.e(TAG, "doSearchAndQueryUserCode " + e.toString());
					serchProgress.setText(R.string.fail_code_operation_failed);
				}, () -> {
					// Completion hides the spinner and notifies the caller; after an error the
					// progress text keeps the failure message instead.
					if(load_dialog!=null && load_dialog.isShowing())
						load_dialog.dismiss();
					if(ImageRotate.isRunning())
						ImageRotate.cancel();
					loadImage.setVisibility(View.GONE);
					if(mCallback != null)
						mCallback.onFinish();
					Log.d(TAG, "onComplete doSearchAndQueryUserCode = done ");
				});
	}

	private void doStopSerchAndQueryUserCode(String camId, String admin, String password, int nodeId) {
			// Setting the flag first makes the polling loop stop at its next check, even if the
			// stop request fails.
			parseDone = true;
			Observable<Object> observable = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
				DatagramSocket datagramSocket = null;
				try {
					datagramSocket = new DatagramSocket();
				} catch (SocketException e) {
					e.printStackTrace();
				}
				byte[] stopSerchUserCode = ZwaveRequestDataFactory.getStopSerchUserCodeByNodeId(camId,admin,password,nodeId);
				DatagramPacket datagramPacket = new DatagramPacket(stopSerchUserCode, stopSerchUserCode.length, InetAddress.getLocalHost(),6037);
				byte[] bufArray = new byte[1024];
				try {
					// The stop request waits at most 20 seconds for its reply on its own
					// short-lived socket.
					datagramSocket.setSoTimeout(20*1000);
					datagramSocket.send(datagramPacket);
					DatagramPacket buf = new DatagramPacket(bufArray, 1024);
					datagramSocket.receive(buf);
					emitter.onNext(bufArray);
				} catch(Exception e) {
					if(!emitter.isDisposed())
						emitter.onError(e);
				}finally {
					if (datagramSocket != null) {
						datagramSocket.close();
					}
					emitter.onComplete();
				}
			});
			observable.subscribeOn(Schedulers.io())
					.timeout(20, TimeUnit.SECONDS)
					.subscribe(response -> {
						Log.d(TAG, "doStopSerchAndQueryUserCode onNext");
						CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData((byte[])response);
						if(cameraFailReasonParseData.responseCode == 0){
							Log.d(TAG,"doStopSerchAndQueryUserCode OKOK ~ !!");
						}
					}, e -> {
						Log.e(TAG, "doStopSerchAndQueryUserCode " + e.toString());
					}, () -> {
						Log.d(TAG, "doStopSerchAndQueryUserCode onComplete");
					});
		}

	/**
	 * Reads the outer dialog's list directly, so it only shows current codes after
	 * notifyDataSetChanged.
	 */
	public class SerchAdapter extends BaseAdapter {

		private LayoutInflater myInflater;
		ArrayList<String> dataArray;

		public SerchAdapter(Context context,ArrayList<String> dataArray){
			myInflater = LayoutInflater.from(context);
			this.dataArray = dataArray;
		}

		public int getCount() {
			return dataArray.size();
		}

		public Object getItem(int position) {
			return dataArray.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every call and convertView is never reused.
			convertView = myInflater.inflate(R.layout.usercode_serch_item, null);
			TextView name = convertView.findViewById(R.id.name);
			TextView positionText = convertView.findViewById(R.id.positionText);
			positionText.setText(String.valueOf(position+1)+".");
			// An empty code, a record whose first byte is zero, is shown as "N/A".
			name.setText(dataArray.get(position).equals("")?"N/A":dataArray.get(position));
			return convertView;
		}

	}
}
