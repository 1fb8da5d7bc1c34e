/*
 * Reads and writes a camera's RTMP streaming settings over UDP. Each request is built by
 * ZwaveRequestDataFactory and sent to port 6037 on the local host, and one reply of up to 1024
 * bytes is parsed into CameraFailReasonParseData. The socket work runs on an io scheduler under a
 * 20-second timeout, and outcomes reach the main thread through SingleLiveEvent fields.
 * getCameraRTMPStatus fills status, url, key and mic, the setters let the screen edit them, and
 * setCameraRtmpStatus sends whatever they hold, so the read should finish before the write.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class RtmpSettingsViewModel extends ViewModel {

  public String TAG = "RtmpSettingsViewModel";

  /**
   * The read flow reports a nonzero reply code through getCameraRtmpFailReason and an exception or
   * timeout through getCameraRtmpFail. The write flow sends both kinds to setCameraRtmpFail.
   */
  public SingleLiveEvent<Void> getCameraRtmpDone = new SingleLiveEvent<>();
  public SingleLiveEvent<Void> setCameraRtmpDone = new SingleLiveEvent<>();
  public SingleLiveEvent<Void> getCameraRtmpFail = new SingleLiveEvent<>();
  public SingleLiveEvent<CameraFailReasonParseData> getCameraRtmpFailReason = new SingleLiveEvent<>();
  public SingleLiveEvent<Void> setCameraRtmpFail = new SingleLiveEvent<>();

  /**
   * Holds the last values read from the camera or edited through the setters; setCameraRtmpStatus
   * sends exactly these four.
   */
  private boolean status = false;
  private String url = "";
  private String key = "";
  private boolean mic = false;
  /**
   * Set to true only when a reply carries the 0x013A entry; this class never resets it to false.
   */
  public boolean isSupportRtmp = false;

  private Realm mRealm;

  public RtmpSettingsViewModel() {
    mRealm = Realm.getDefaultInstance();
  }

  /**
   * Called when the ViewModel is dismantled; closes the Realm instance.
   */
  @Override
  protected void onCleared() {
    mRealm.close();
    super.onCleared();

  }

  public void getCameraRTMPStatus(String myCamId, String account, String password) {
    Observable.create((ObservableOnSubscribe<CameraFailReasonParseData>) e -> {
      DatagramSocket socket = null;
      try {
        socket = new DatagramSocket();
      } catch (SocketException e1) {
        e1.printStackTrace();
      }

      byte[] msg = ZwaveRequestDataFactory.getCameraRTMPStatus(myCamId, account, password);
      DatagramPacket hi = new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037);
      socket.send(hi);
      Log.e(TAG, "getCameraRTMPStatus GOGOGO ~ !!");

      byte[] buf = new byte[1024];
      try {
        socket.setSoTimeout(50000);
        DatagramPacket recv = new DatagramPacket(buf, buf.length);
        socket.receive(recv);

        // Emits the whole buffer, from which CameraFailReasonParseData derives failReason and
        // rxMsg.
        e.onNext(new CameraFailReasonParseData(buf));

      } catch (IOException se) {
        // tryOnError drops the error if the stream was already disposed, for example by the
        // 20-second timeout, instead of passing it to RxJava's global error handler.
        e.tryOnError(se);
      } finally {
        if (socket != null) {
          socket.close();
        }
        // Completion is always signalled, and the emitter ignores it after an error.
        e.onComplete();
      }

    }).subscribeOn(Schedulers.io())
            .timeout(20, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(cameraFailReasonParseData -> {
              if (cameraFailReasonParseData.failReason == 0) {
                //成功.
                Log.e(TAG, "getCameraRTMPStatus success ");
                GSScMessage gsScMessage = new GSScMessage(cameraFailReasonParseData.rxMsg);
                for (TLV tlv : gsScMessage.getTlvs()) {
                  // Only the first TLV of type 0xf9 is read; its payload is a nested version-two
                  // TLV array, and the break skips any later ones.
                  if (tlv.getType() == 0xf9) {
                    TLVArray arr = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                    for (TLV sub : arr) {
                      if (sub.getType() == 0x013A)//RTMP is support
                      {
                        isSupportRtmp = true;
                        // The four-byte payload is read big-endian, which is ByteBuffer's default,
                        // and any nonzero value counts as enabled: 00 00 00 01 gives true.
                        status = ByteBuffer.wrap(sub.getBuffer()).getInt() != 0;
                      } else if (sub.getType() == 0x013B) {
                        byte[] buffer = sub.getBuffer();
                        // Bytes are decoded with the platform default charset and trimmed. An
                        // entry absent from the reply leaves the earlier url or key in place.
                        url = new String(buffer).trim();
                      } else if (sub.getType() == 0x013C) {
                        byte[] buffer = sub.getBuffer();
                        key = new String(buffer).trim();
                      } else if (sub.getType() == 0x0143) {
                        mic = ByteBuffer.wrap(sub.getBuffer()).getInt() != 0;
                      }

                    }
                    break;
                  }
                }
                Log.e(TAG, "getCameraRTMPStatus status = " + status);
                Log.e(TAG, "getCameraRTMPStatus url = " + url);
                // Logs only whether a key exists, so its value stays out of the log.
                Log.e(TAG, "getCameraRTMPStatus key set = " + !key.isEmpty());
                getCameraRtmpDone.call();
              } else {
                Log.e(TAG, "getCameraRTMPStatus fail ");
                // A nonzero code is passed to the screen as the whole parsed object instead of
                // firing getCameraRtmpDone.
                getCameraRtmpFailReason.setValue(cameraFailReasonParseData);
              }
            }, e -> {
              Log.e(TAG, "getCameraRTMPStatus " + e.toString());
              getCameraRtmpFail.call();
            }, () ->
                    Log.d(TAG, "RtmpSettingsViewModel onComplete")
    );
  }

  public void setCameraRtmpStatus(String myCamId, String account, String password) {
    Observable.create((ObservableOnSubscribe<CameraFailReasonParseData>) e -> {

      // Try-with-resources closes the socket even if send throws. setCancellable also closes it
      // when the timeout disposes the stream, which unblocks receive, since this socket has no
      // read timeout of its own.
      try (DatagramSocket socket = new DatagramSocket()) {
        e.setCancellable(socket::close);
        byte[] msg = ZwaveRequestDataFactory.setCameraRTMPStatus(myCamId, account, password, status, url, key, mic);
        DatagramPacket hi = new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037);
        socket.send(hi);
        Log.e(TAG, "setCameraAwsRecordStatus GOGOGO ~ !!");

        byte[] buf = new byte[1024];
        try {
          DatagramPacket recv = new DatagramPacket(buf, buf.length);
          socket.receive(recv);

          e.onNext(new CameraFailReasonParseData(buf));

        } catch (SocketException se) {
          e.tryOnError(se);
        } finally {
          socket.close();
          e.onComplete();
        }

      } catch (Exception ex) {
        ex.printStackTrace();
        // Send failures and other exceptions end the stream with an error, which the subscriber
        // reports through setCameraRtmpFail.
        e.onError(ex);
      }

    }).subscribeOn(Schedulers.io())
            .timeout(20, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(cameraFailReasonParseData -> {
              // A zero failReason counts as success, and the reply body is not read further.
              if (cameraFailReasonParseData.failReason == 0) {
                Log.e(TAG, "setCameraAwsRecordStatus success ");
                setCameraRtmpDone.call();
              } else {
                Log.e(TAG, "setCameraAwsRecordStatus fail ");
                setCameraRtmpFail.call();
              }

            }, e -> {
              Log.e(TAG, "setCameraAwsRecordStatus " + e.toString());
              setCameraRtmpFail.call();
            }, () ->
                    Log.d(TAG, "setCameraAwsRecordStatus onComplete")
    );

  }

  public boolean isStatus() {
    return status;
  }

  public void setStatus(boolean status) {
    this.status = status;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public boolean isMic() {
    return mic;
  }

  public void setMic(boolean mic) {
    this.mic = mic;
  }

  /**
   * Runs a synchronous write transaction on the calling thread that stores the account and
   * password on the first CameraInfo whose camId matches. That record must already exist, because
   * the result is used without a null check.
   */
  public void updateAdminDataByCamId(final String camId, final String account, final String pw) {
    mRealm.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        camera.setSave_account(account);
        camera.setSave_password(pw);
      }
    });
  }

}
