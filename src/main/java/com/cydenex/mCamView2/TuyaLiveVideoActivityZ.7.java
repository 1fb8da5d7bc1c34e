package com.cydenex.mCamView2;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;

import io.reactivex.disposables.CompositeDisposable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition {
    private NetworkStateReceiver networkStateReceiver;
    private CameraData gatewayCameraData;

    CountDownTimer timeOutTimer;

    TuyaLiveFunctionManager tuyaLiveFunctionManager;
    ZwaveParseDataForLiveVideo zData_get_for_live;

    Button disconnect;

    /**
     * Static, so every instance shares it. onDestroy closes it and sets it to null for all of
     * them.
     */
    static DatagramSocket socket = null;
    boolean end = false;


    public static Activity mLiveVideoActivityZ;
    Handler mmHandler = null;
    Handler dialog_handler = null;
    LiveLoadingWheel dialog;

    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<ZwaveParseDataForLiveVideo>();

    boolean is_upgrade=false;
    private DatagramSocket sock_6037=null;
	boolean isS2T = false;
	private CompositeDisposable mCompositeDisposable= new CompositeDisposable();

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType type) {
        Message msg = null;
        // Byte 5 holds the message type, read unsigned so values above 127 match the cases below.
        // Types with no case are dropped.
        int msg_type = Utility.toUnsigned(data[5]);
        Log.i("william", "run: msg_type = " + msg_type);
        switch (msg_type) {
            // Each parsed status is appended to the list and kept, and the handler gets only the
            // message type.
            case 228:
                Log.e("TuyaLiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS");
                zData_get_for_live = new ZwaveParseDataForLiveVideo();
                zData_get_for_live.Parse(data);
                update_connection_status_obj_list.add(zData_get_for_live);
                msg = dialog_handler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            case 224:
            case 225:
            case 226:
                msg = dialog_handler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            case 232:
                msg = dialog_handler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            case 242:
                // The channel status is set to NORMAL whether or not an upgrade is running. Only
                // the handler message is held back while is_upgrade is set.
                int channel_num = isDisconnectInformation(data, msg_type);
                if (channel_num > 0) {
                    updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.NORMAL);
                }
                if(!is_upgrade) {
                    msg = dialog_handler.obtainMessage();
                    msg.what = msg_type;
                    msg.arg1 = channel_num;
                    msg.sendToTarget();
                }
                break;
        }
    }

    /**
     * Reads the type/length/value entries after the 6-byte header and returns the channel number
     * from the last type-1 entry, or 0 if there is none. Bytes 2 and 3 give the end bound, e.g.
     * 0x00 0x0C gives 12, and the entry 01 01 03 at offset 6 yields channel 3, then moves to
     * offset 9.
     */
    int isDisconnectInformation(byte[] data, int msg_type) {
        int i = (data[2] << 8) + data[3];
        int j = 6;
        int channel_num = 0;

        // Walk the type/length/value entries that follow the header
        while (j < i && j + 1 < data.length) {

            switch (data[j]) {

                case 1:
                    if (j + 2 >= data.length) {
                        Log.e("TuyaLiveVideoActivityZ", "truncated channel number entry");
                        break;
                    }
                    // The value byte is taken signed, so only channels 1 to 127 pass the caller's
                    // greater-than-zero check.
                    channel_num = data[j + 2];
                    Log.i("TuyaLiveVideoActivityZ", "Disconnection camera channel number = " + channel_num);
                    break;
                default:

                    Log.e("TuyaLiveVideoActivityZ", String.format("unknown variable 0x%x", data[j]));
            }
            // Skips the type byte, the length byte and the value, so a length byte of 0xFF still
            // moves forward by 257.
            j += Utility.toUnsigned(data[j + 1]) + 2;
        }

        return channel_num;
    }


    private void stopConnection() {
        Log.i("TuyaLiveVideoActivityZ", "stopConnection");
        StopCameraConnecttion mStopCameraConnecttion = new StopCameraConnecttion();
        mStopCameraConnecttion.setStopChannelNum(1);
        mStopCameraConnecttion.execute(gatewayCameraData);
    }
    /**
     * The id must encode to at least 9 ASCII bytes, and only the first 9 are sent. The channel is
     * cut to its low byte.
     */
    private void stopConnection(String id, int channel) {

        Log.i("TuyaLiveVideoActivityZ", "stopConnection all camera ! camer ID = " + id + " channel = " + channel);
        byte[] device_id_ar = EncodingUtils.getAsciiBytes(id);

        // Stop request sent to the local service listening on port 6037
        byte[] data = new byte[]{
                (byte) 0XAB, (byte) 0XCD, 0x00, 0x15, 0x01, 0x09,
                0x01, 0x01, (byte) channel, 0x02, 0x0A, device_id_ar[0], device_id_ar[1], device_id_ar[2], device_id_ar[3],
                device_id_ar[4], device_id_ar[5], device_id_ar[6], device_id_ar[7], device_id_ar[8],

                0x00, 0x03, 0x01, 0x00, (byte) 0xFE};
        try {
            InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
            DatagramPacket packet = new DatagramPacket(data, data.length, serverAddr, 6037);
            try {
                if (sock_6037 != null)
                    sock_6037.send(packet);
                Log.i("TuyaLiveVideoActivityZ", "Stop request sent!");
                // Runs even when sock_6037 is null and nothing was sent, but is skipped if send
                // throws.
                NativeGSSc.native_end();
            } catch (IOException ie) {
                Log.e("TuyaLiveVideoActivityZ", "IOException, ie = " + ie.toString());
            }
        } catch (UnknownHostException uhe) {
            Log.e("TuyaLiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
        }

    }

    @Override
    protected void onDestroy() {
        Log.d("TuyaLiveVideoActivityZ", "Activity onDestroy");

        // When isS2T is set, the channel manager keeps its state after this activity is destroyed.
        if(!isS2T){
            VideoChannelManager.getInstance().clear();
        }

        zwaveTaskTimeout.cancel();
        unRegisterUpdateListener();
        end = true;
        if (networkStateReceiver != null)
            unregisterReceiver(networkStateReceiver);
        if (socket != null) {
            try {
                if (!socket.isClosed())
                    socket.close();
            } catch (java.lang.NullPointerException npe) {
                Log.i("TuyaLiveVideoActivityZ", npe.toString());
            } catch (java.lang.IllegalStateException ise) {
                Log.i("TuyaLiveVideoActivityZ", ise.toString());
            } catch (Exception e) {
                Log.i("TuyaLiveVideoActivityZ", e.toString());
            }
            socket = null;
        }

        if (mmHandler != null) {
            mmHandler.removeCallbacksAndMessages(null);
        }

        try {
            if (dialog != null && dialog.isShowing()) {
                if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                    dialog.dismiss();
                }
            }
        } catch (java.lang.NullPointerException npe) {
            Log.i("TuyaLiveVideoActivityZ", npe.toString());
        } catch (java.lang.IllegalArgumentException iae) {
            Log.i("TuyaLiveVideoActivityZ", iae.toString());
        } catch (WindowManager.BadTokenException wbe) {
            Log.i("TuyaLiveVideoActivityZ", wbe.toString());
        }
        // Disconnects before closing, and nulls the field so stopConnection skips sending after
        // teardown.
        if (sock_6037 != null) {
            if (sock_6037.isConnected())
                sock_6037.disconnect();
            if (!sock_6037.isClosed())
                sock_6037.close();
            sock_6037 = null;
        }

        MessageReceivedActivity.isOpen=false;
        // Drops the static reference so the destroyed activity is not held.
        resetStaticInstance();
        // This may already have run from onTrimMemory, so it can be called twice.
        tuyaLiveFunctionManager.doOnDestroy();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d("TuyaLiveVideoActivityZ", "Activity onPause");
        super.onPause();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            // The live view is torn down and finished once the UI is hidden or the app is in the
            // background, instead of waiting for onStop or onDestroy.
            case TRIM_MEMORY_UI_HIDDEN:
            case TRIM_MEMORY_BACKGROUND:
                Log.e("william", "tuya live onTrimMemory");
                tuyaLiveFunctionManager.doOnDestroy();
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        Log.d("TuyaLiveVideoActivityZ", "Activity onStop");
        // Clears the subscriptions but leaves the container usable if the activity starts again.
        mCompositeDisposable.clear();
        if(timeOutTimer!=null){
            timeOutTimer.cancel();
        }
        if(dialog.isShowing()){
            dialog.dismiss();
        }

        super.onStop();
    }

    private void resetStaticInstance() {
        mLiveVideoActivityZ = null;

    }

    public static boolean isApplicationSentToBackground(final Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i("TuyaLiveVideoActivityZ", "true");
                return true;
            }
        }
        Log.i("TuyaLiveVideoActivityZ", "false");
        return false;

    }

    @Override
    protected void onResume() {
        Log.d("TuyaLiveVideoActivityZ", "Activity onResume");
        Log.e("asaCatchLog","MessageReceivedActivity.isOpen = "+MessageReceivedActivity.isOpen);
        super.onResume();
    }
}
