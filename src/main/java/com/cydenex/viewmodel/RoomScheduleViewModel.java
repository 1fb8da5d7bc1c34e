/*
 * Loads one room's thermostat schedule from a device over UDP, keeps it in Realm and lets the
 * screen edit it and send it back. The constructor reads the selected camera and room from Realm,
 * then starts an asynchronous fetch whose reply replaces the stored ThermostatScheduleInfo,
 * normalizes it, attaches a change listener and fires the completion event. The edit methods
 * change scheduleInfo inside transactions on the main-thread realm. updateRoomScheduleInfo reads
 * the stored schedule on an IO thread with its own Realm and socket, sends it and reports the
 * device status through onSetParametersFinish. The edit methods need scheduleInfo to be loaded
 * first.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ThermostatScheduleApi.ScheduleRequestFactory;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.SelectedRoomInfo;
import com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RoomScheduleViewModel extends ViewModel {
	private final String TAG = RoomScheduleViewModel.class.getSimpleName();
	/**
	 * Opened in the constructor, used by every edit transaction on the main thread and closed in
	 * onCleared.
	 */
	private Realm realm;
	/**
	 * Socket used only by the schedule fetch; it stays null if creation fails, because the
	 * exception is only printed.
	 */
	private DatagramSocket socket;

	private CameraInfo cameraInfo;

	/**
	 * Credentials taken from the selected camera and passed into every request that
	 * ScheduleRequestFactory builds.
	 */
	private String camId, admin, pw;

	private RoomInfo roomInfo;

	private int roomId;

	/**
	 * Managed schedule object, null until the first matching reply arrives, so an edit method
	 * called earlier throws a NullPointerException.
	 */
	private ThermostatScheduleInfo scheduleInfo;

	private SingleLiveEvent<Void> onGetThermostatScheduleComplete = new SingleLiveEvent<>();        //每日日程表取得完成事件
	private SingleLiveEvent<Void> onGetThermostatScheduleError = new SingleLiveEvent<>();            //每日日程表取得錯誤事件
	private SingleLiveEvent<Void> refreshTemperatureValues = new SingleLiveEvent<>();               //刷新溫度事件
	private SingleLiveEvent<UPDATESTATUS> onSetParametersFinish = new SingleLiveEvent<>();                   //設置每日日程表完成事件

	public enum UPDATESTATUS {
		SUCCESS, FAIL
	}

	/**
	 * The order matters: the camera and room must be read first, because the fetch request is
	 * built from camId, admin, pw and roomId.
	 */
	public RoomScheduleViewModel() {
		realm = Realm.getDefaultInstance();
		try {
			socket = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		getSelectedCameraInfo();        //獲取當前攝像機資料
		getSelectedRoomInfo();          //獲取當前房間資料
		getRoomScheduleInfo();          //取得當前房間的每日日程資料
	}

	public SingleLiveEvent<Void> getOnGetThermostatScheduleComplete() {
		return onGetThermostatScheduleComplete;
	}

	public SingleLiveEvent<Void> getOnGetThermostatScheduleError() {
		return onGetThermostatScheduleError;
	}

	public SingleLiveEvent<Void> getRefreshTemperatureValues() {
		return refreshTemperatureValues;
	}

	public SingleLiveEvent<UPDATESTATUS> getOnSetParametersFinish() {
		return onSetParametersFinish;
	}

	//由 OS 呼叫以通知 ViewModel 已不再使用
	@Override
	protected void onCleared() {
		// Listeners are removed before the realm closes, since they belong to objects of this
		// realm.
		if (scheduleInfo != null) {
			scheduleInfo.removeAllChangeListeners();
		}
		if (socket != null) {
			socket.close();
		}
		realm.close();
		super.onCleared();
	}


	//當前攝像機資料
	private void getSelectedCameraInfo() {
		// Exactly one selected camera row is required; zero or several rows throw, so the
		// ViewModel cannot be built without a single selection.
		RealmResults<SelectCameraInfo> info = realm.where(SelectCameraInfo.class).findAll();
		if (info.isEmpty()) {
			throw new RuntimeException("RoomScheduleViewModel SelectedCameraInfo size = 0");
		} else if (info.size() > 1) {
			throw new RuntimeException("RoomScheduleViewModel SelectedCameraInfo size > 1");
		} else {
			cameraInfo = info.first().getCameraInfo();
			camId = cameraInfo.getCamId();
			admin = cameraInfo.getSave_account();
			pw = cameraInfo.getSave_password();
		}
	}

	//當前房間資料
	private void getSelectedRoomInfo() {
		// Same rule as for the camera: exactly one selected room row, or construction fails.
		RealmResults<SelectedRoomInfo> info = realm.where(SelectedRoomInfo.class).findAll();
		if (info.isEmpty()) {
			throw new RuntimeException("RoomScheduleViewModel SelectedRoomInfo size = 0");
		} else if (info.size() > 1) {
			throw new RuntimeException("RoomScheduleViewModel SelectedRoomInfo size > 1");
		} else {
			roomInfo = info.first().getSelectedRoomInfo();
			roomId = roomInfo.getRoom_id();
		}
	}

	public String getSelectedRoomName() {
		return roomInfo.getRoom_name();
	}

	//取得當前房間的每日日程
	public ThermostatScheduleInfo getScheduleInfo() {
		return scheduleInfo;
	}

	//取得當前房間的每日日程
	private void getRoomScheduleInfo() {

		// Sends the request to port 6037, parses each reply as a GSScMessage and keeps only TLVs
		// of type 249. The timeout sits after the filter, so the stream fails if no matching TLV
		// arrives within 10 seconds. Each kept TLV is unpacked as a version-TWO TLVArray, and
		// every inner TLV is one schedule buffer handled on the main thread.
		GSScSenderObservable.create(socket, 6037, ScheduleRequestFactory.getRoomScheduleByRoomId(camId, admin, pw, roomId))
				.subscribeOn(Schedulers.io())
				.map(GSScMessage::new)
				.flatMap(g -> Observable.fromIterable(g.getTlvs()))
				.filter(t -> t.getType() == 249)      //需要的tag為0xF9(設定參數)
				.timeout(10, TimeUnit.SECONDS)
				.map(t -> new TLVArray(t.getBuffer(), TLV.VERSION.TWO))
				.flatMap(Observable::fromIterable)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						t -> {
							// The schedule is stored first, so findFirst on the next line returns
							// the new object before it is normalized and watched.
							addToRealmFirstBuffer(t);
							scheduleInfo = realm.where(ThermostatScheduleInfo.class).findFirst();
							checkSetPointsData();
							createChangeListener();
							onGetThermostatScheduleComplete.call();
						},
						throwable -> {
							onGetThermostatScheduleError.call();
							Log.e(TAG, throwable.toString());
						},
						() -> {
							// A stream that completes without any schedule item still reports an
							// error, so the screen is not left waiting.
							if (scheduleInfo == null) {
								onGetThermostatScheduleError.call();
							}
							Log.d(TAG, "onComplete");
						});
	}

	//將houseMode中為0的溫度改為24，並轉換各SetPoint的houseMode值
	private void checkSetPointsData() {

		realm.executeTransaction(r -> {
			// Temperature slots that arrive as 0 get 24 as a default, for example {0, 20} becomes
			// {24, 20}.
			byte[] bytes = scheduleInfo.getHouseMode();
			for (int i = 0; i < bytes.length; i++) {
				if (bytes[i] == 0)
					bytes[i] = 24;
			}
			scheduleInfo.setHouseMode(bytes);
			for (DayScheduleInfo day : scheduleInfo.getDayScheduleInfos()) {
				// The count is read unsigned, so a stored byte of -56 means 200 points. Only the
				// first size points are remapped; later list entries stay as they are.
				int size = (int) day.getNumPoints() & 0xff;
				// An empty day is given one point whose mode is 1, which needs the setPoints list
				// to hold at least one entry.
				if (day.getNumPoints() == 0) {
					day.setNumPoints((byte) 1);
					day.getSetPoints().get(0).setHouseMode((byte) 1);
				} else {
					for (int i = 0; i < day.getSetPoints().size(); i++) {
						SetPointInfo temp = day.getSetPoints().get(i);
						if (i < size) {
							// Device mode codes become the app's codes: 255 to -1, 0 to 1, 1 to 2
							// and 2 to 4. Any other value is left unchanged.
							switch ((int) temp.getHouseMode() & 0xff) {
								case 255:
									temp.setHouseMode((byte) (-1));
									break;
								case 0:
									temp.setHouseMode((byte) 1);
									break;
								case 1:
									temp.setHouseMode((byte) 2);
									break;
								case 2:
									temp.setHouseMode((byte) 4);
									break;
							}
						}
					}
				}
			}
		});
	}

	//將取得的TLV存到Realm中
	private void addToRealmFirstBuffer(TLV tlv) {
		realm.executeTransaction((r) -> {
			// Deleting first keeps a single ThermostatScheduleInfo in Realm, which findFirst here
			// and findAll().first() in updateRoomScheduleInfo rely on.
			r.where(ThermostatScheduleInfo.class).findAll().deleteAllFromRealm();
			ThermostatScheduleInfo temp = new ThermostatScheduleInfo(tlv.getBuffer());
			r.copyToRealm(temp);
			Log.v(TAG, "enable:" + temp.getEnabled() + ",size:" + temp.getDayScheduleInfos().size());
		});
	}

	//日程表變更時刷新溫度
	private void createChangeListener() {
		// Fires the refresh event whenever the managed schedule changes, including changes made by
		// this class's transactions.
		scheduleInfo.addChangeListener(s -> refreshTemperatureValues.call());
	}

	//測試用的每日日程資料
	private void testSet() {
		// Fills the first two days with five fixed points each and then sends the schedule, which
		// needs at least five setPoints per day.
		realm.executeTransaction(r -> {
			scheduleInfo.getDayScheduleInfos().get(0).setNumPoints((byte) 5);
			RealmList<SetPointInfo> list1 = scheduleInfo.getDayScheduleInfos().get(0).getSetPoints();
			list1.get(0).setHour((byte) 0);
			list1.get(0).setMin((byte) 0);
			list1.get(0).setTemperature((byte) 21);
			list1.get(0).setHouseMode((byte) 1);
			list1.get(1).setHour((byte) 3);
			list1.get(1).setMin((byte) 15);
			list1.get(1).setTemperature((byte) 20);
			list1.get(1).setHouseMode((byte) 2);
			list1.get(2).setHour((byte) 5);
			list1.get(2).setMin((byte) 30);
			list1.get(2).setTemperature((byte) 40);
			list1.get(2).setHouseMode((byte) 4);
			list1.get(3).setHour((byte) 10);
			list1.get(3).setMin((byte) 15);
			list1.get(3).setTemperature((byte) 30);
			list1.get(3).setHouseMode((byte) 2);
			list1.get(4).setHour((byte) 20);
			list1.get(4).setMin((byte) 45);
			list1.get(4).setTemperature((byte) 40);
			list1.get(4).setHouseMode((byte) 1);

			scheduleInfo.getDayScheduleInfos().get(1).setNumPoints((byte) 5);
			RealmList<SetPointInfo> list2 = scheduleInfo.getDayScheduleInfos().get(1).getSetPoints();
			list2.get(0).setHour((byte) 0);
			list2.get(0).setMin((byte) 0);
			list2.get(0).setTemperature((byte) 20);
			list2.get(0).setHouseMode((byte) 1);
			list2.get(1).setHour((byte) 2);
			list2.get(1).setMin((byte) 30);
			list2.get(1).setTemperature((byte) 20);
			list2.get(1).setHouseMode((byte) 2);
			list2.get(2).setHour((byte) 5);
			list2.get(2).setMin((byte) 45);
			list2.get(2).setTemperature((byte) 40);
			list2.get(2).setHouseMode((byte) 4);
			list2.get(3).setHour((byte) 10);
			list2.get(3).setMin((byte) 15);
			list2.get(3).setTemperature((byte) 30);
			list2.get(3).setHouseMode((byte) (-1));
			list2.get(4).setHour((byte) 21);
			list2.get(4).setMin((byte) 0);
			list2.get(4).setTemperature((byte) 40);
			list2.get(4).setHouseMode((byte) 2);
		});
		updateRoomScheduleInfo();
	}

	//更新房間日程資料
	public void updateRoomScheduleInfo() {
		// Runs on an IO thread with its own Realm and socket, because Realm objects are confined
		// to the thread that opened them. It sends the schedule to port 6037 on the local host and
		// waits for a single reply of up to 4096 bytes.
		Observable.create(e -> {
			Realm realm = Realm.getDefaultInstance();
			DatagramSocket socket = null;
			try {
			ThermostatScheduleInfo info = realm.where(ThermostatScheduleInfo.class).findAll().first();
			socket = new DatagramSocket();
			// Disposal, for example by the 20 second timeout, closes the socket and so unblocks
			// receive.
			e.setCancellable(socket::close);
			byte[] buff = ScheduleRequestFactory.setRoomScheduleByRoomId(camId, admin, pw, roomId, info);
			DatagramPacket sendPacket = new DatagramPacket(buff, buff.length, InetAddress.getLocalHost(), 6037);
			socket.send(sendPacket);
			byte[] receiveBuff = new byte[4096];

				DatagramPacket packet = new DatagramPacket(receiveBuff, receiveBuff.length);
				socket.receive(packet);
				e.onNext(receiveBuff);
			} catch (SocketException ee) {
				ee.printStackTrace();
				e.onComplete();
			} finally {
				if (socket != null) {
					socket.close();
				}
				realm.close();
			}
			e.onComplete();
		})
				.subscribeOn(Schedulers.io())
				.timeout(20, TimeUnit.SECONDS)
				.map(o -> new GSScMessage((byte[]) o))
				.flatMap(g -> Observable.fromIterable(g.getTlvs()))
				.filter(t -> t.getType() == 9)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(t -> {
					ByteBuffer wrap = ByteBuffer.wrap(t.getBuffer());
					if (wrap.hasRemaining()) {                  //设置日程表完成后返回状态标志
						// The first byte is the status: 0 gives SUCCESS and any other value, for
						// example 3, gives FAIL. An empty buffer sends no event.
						int status = wrap.get();
						if (status == 0) {
							onSetParametersFinish.setValue(UPDATESTATUS.SUCCESS);
							Log.d(TAG, "update ScheduleInfo success.");
						} else {
							onSetParametersFinish.setValue(UPDATESTATUS.FAIL);
							Log.e(TAG, "remove ScheduleInfo fail.");
						}
					}
				}, throwable -> {
					onSetParametersFinish.setValue(UPDATESTATUS.FAIL);
					Log.e(TAG, throwable.toString());
				}, () -> Log.d(TAG, "updata ScheduleInfo onComplete"));
	}

	//設置日程表類型
	public void setScheduleType(int type) {
		// The int is cast to byte, so only its low 8 bits are stored.
		realm.executeTransaction(r -> scheduleInfo.setScheduleType((byte) type));
		refreshTemperatureValues.call();
	}

	//設置溫度類型（加熱或製冷）
	public void setTemperatureHotOrCool(int type) {
		realm.executeTransaction(r -> scheduleInfo.setSetpointType((byte) type));
	}

	//溫度切換
	public void setTemperatureScale() {
		realm.executeTransaction(r -> {
			byte[] b = scheduleInfo.getHouseMode();
			// Values are masked to unsigned before converting. For example, 24 °C gives 24 × 9 / 5
			// + 32 = 75.2, rounded to 75 °F, and converting back gives (75 − 32) × 5 / 9 = 23.9,
			// rounded to 24.
			if (scheduleInfo.getTemperatureScale() == 0) {       //攝氏度轉為華氏度
				scheduleInfo.setTemperatureScale((byte) 1);
				for (int i = 0; i < b.length; i++) {
					// The house-mode temperatures are converted together with every set point, so
					// the whole schedule stays on one scale.
					b[i] = (byte) Math.round((b[i] & 0xff) * 9.0 / 5.0 + 32.0);
				}
				for (DayScheduleInfo info : scheduleInfo.getDayScheduleInfos()) {
					for (SetPointInfo point : info.getSetPoints()) {
						point.setTemperature((byte) Math.round((point.getTemperature() & 0xff) * 9.0 / 5.0 + 32.0));
					}
				}
			} else {                                                                //華氏度轉為攝氏度
				scheduleInfo.setTemperatureScale((byte) 0);
				for (int i = 0; i < b.length; i++) {
					b[i] = (byte) Math.round(((b[i] & 0xff) - 32.0) * 5.0 / 9.0);
				}
				for (DayScheduleInfo info : scheduleInfo.getDayScheduleInfos()) {
					for (SetPointInfo point : info.getSetPoints()) {
						point.setTemperature((byte) Math.round(((point.getTemperature() & 0xff) - 32.0) * 5.0 / 9.0));
					}
				}
			}
			scheduleInfo.setHouseMode(b);
		});
		refreshTemperatureValues.call();
	}

	//設置日程表Enable
	public void setScheduleEnable(boolean enable) {
		realm.executeTransaction(r -> {
			if (enable) {
				scheduleInfo.setEnabled((byte) 1);
			} else {
				scheduleInfo.setEnabled((byte) 0);
			}
		});
		refreshTemperatureValues.call();
	}

	//設置指定模式的溫度，加1度
	public void addTemperature(int houseMode) {
		realm.executeTransaction(r -> {
			byte[] bytes = scheduleInfo.getHouseMode();
			if (scheduleInfo.getTemperatureScale() == 0) {
				// The Celsius range is 10 to 28: 27 becomes 28, 28 stays 28, 5 snaps to 10 and 30
				// drops to 28. The Fahrenheit branch does the same with the range 50 to 82. The
				// bytes are compared as signed values.
				if (bytes[houseMode] >= 10 && bytes[houseMode] < 28) {
					bytes[houseMode] += 1;
				} else if (bytes[houseMode] < 10 || bytes[houseMode] == 0) {
					bytes[houseMode] = 10;
				} else if (bytes[houseMode] > 28) {
					bytes[houseMode] = 28;
				}
			} else {
				if (bytes[houseMode] >= 50 && bytes[houseMode] < 82) {
					bytes[houseMode] += 1;
				} else if (bytes[houseMode] < 50 || bytes[houseMode] == 0) {
					bytes[houseMode] = 50;
				} else if (bytes[houseMode] > 82) {
					bytes[houseMode] = 82;
				}
			}
			scheduleInfo.setHouseMode(bytes);
		});
		refreshTemperatureValues.call();
	}

	//設置指定模式的溫度，減1度
	public void lessTemperature(int houseMode) {
		realm.executeTransaction(r -> {
			byte[] bytes = scheduleInfo.getHouseMode();
			if (scheduleInfo.getTemperatureScale() == 0) {
				// 11 becomes 10, 10 stays 10 and values below the floor snap up to it. Values
				// above 28 (or 82 °F) match no branch and are left unchanged.
				if (bytes[houseMode] > 10 && bytes[houseMode] <= 28) {
					bytes[houseMode] -= 1;
				} else if (bytes[houseMode] < 10 || bytes[houseMode] == 0) {
					bytes[houseMode] = 10;
				}
			} else {
				if (bytes[houseMode] > 50 && bytes[houseMode] <= 82) {
					bytes[houseMode] -= 1;
				} else if (bytes[houseMode] < 50 || bytes[houseMode] == 0) {
					bytes[houseMode] = 50;
				}
			}
			scheduleInfo.setHouseMode(bytes);
		});
		refreshTemperatureValues.call();
	}

	//同步每日日程
	public void copySchedule(int index, ArrayList<Integer> day) {
		realm.executeTransaction((r) -> {
			// Every target day gets the source day's point count and a fresh copy of its points.
			// copyFromRealm followed by copyToRealm creates new managed objects, so later edits to
			// one day do not change another.
			DayScheduleInfo info = scheduleInfo.getDayScheduleInfos().get(index);
			for (Integer i : day) {
				scheduleInfo.getDayScheduleInfos().get(i).setNumPoints(info.getNumPoints());
				RealmList<SetPointInfo> points = new RealmList<>();
				points.addAll(r.copyToRealm(r.copyFromRealm(info.getSetPoints())));
				scheduleInfo.getDayScheduleInfos().get(i).setSetPoints(points);
			}
		});
		refreshTemperatureValues.call();
	}
}
