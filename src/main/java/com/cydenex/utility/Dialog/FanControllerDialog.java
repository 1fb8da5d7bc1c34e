/*
 * Shows a live control dialog for one node's fan (multilevel switch on channel 1) and light
 * (binary switch on channel 2), reading current levels from Realm entries and sending changes as
 * multi-channel commands. Each click builds a MultiChannelData for pushData, which keeps a small
 * deque whose head is the command in flight. When a MultiChannelTask calls back, the head is
 * removed and the next command is started; once the deque is empty, refreshUI repaints from the
 * stored values. Device update notifications also repaint. Either close path unregisters the
 * listener, calls the callback and closes the Realm.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.FanControllerLayoutBinding;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.Dialog.MultiChannel.MultiChannelData;
import com.cydenex.utility.Dialog.MultiChannel.MultiChannelTask;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class FanControllerDialog implements ZwaveDeviceUpdateListener.UpdateListener {

    /**
     * Upper bound on deque entries, counting the in-flight head; once it is reached, a new click
     * replaces the newest pending entry instead of growing the deque.
     */
    private static final int MAX_QUEUE_SIZE = 3;

    public enum DISPLAY_TYPE {
        BOTH,
        FAN_ONLY,
        RELAY_ONLY
    }

    public interface Callback {
        void onFinish();
    }

    private Callback callback;

    private Context mContext;
    private String camId;
    /**
     * Chooses which panels initUI hides; the four-argument constructor leaves it at BOTH, so both
     * the fan and light panels show.
     */
    private DISPLAY_TYPE type = DISPLAY_TYPE.BOTH;
    private int nodeId;
    private FanControllerLayoutBinding binding;
    private AlertCustomDialog dialog;
    private Realm mRealm;
    private CameraData cd;
    private DeviceInfo deviceInfo;
    private CmdClassInfo multiLevelInfo;
    private CmdClassInfo switchBinaryInfo;
    /**
     * The head is the command being sent: it is peeked, not removed, until its task reports back,
     * and entries behind it wait. An empty deque means nothing is in flight.
     */
    private BlockingDeque<MultiChannelData> sendingDataQueue = new LinkedBlockingDeque<>();
    /**
     * True from the start of a send until its task calls back; checkQueue repaints only when the
     * deque is empty and this is false.
     */
    private boolean isSendCmd = false;
    /**
     * Set after show and cleared on either close path; refreshUI returns early when false, so a
     * delayed refresh that runs after the Realm is closed does nothing.
     */
    boolean isDialogAlive;

    /**
     * All work happens in the constructor: when initData finds everything, the dialog is shown at
     * once; otherwise nothing is shown and callback is never invoked.
     */
    public FanControllerDialog(Context mContext, String camId, int nodeId, Callback callback) {
        this.mContext = mContext;
        this.camId = camId;
        this.nodeId = nodeId;
        this.callback = callback;
        initData();
    }

    public FanControllerDialog(Context mContext, String camId, int nodeId, FanControllerDialog.DISPLAY_TYPE type, Callback callback) {
        this.mContext = mContext;
        this.camId = camId;
        this.nodeId = nodeId;
        this.type = type;
        this.callback = callback;
        initData();
    }

    /**
     * If the camera, the node or either endpoint entry is missing, the dialog is never built and
     * the Realm is closed. On success the Realm stays open until the dialog closes, because the
     * kept CmdClassInfo objects are live Realm objects read by refreshUI and the click handlers.
     */
    private void initData() {
        mRealm = Realm.getDefaultInstance();
        CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if(info == null){
            mRealm.close();
            return;
        }
        cd = CameraInfoConverter.convertToCameraData(info);

        deviceInfo = info.getDeviceInfoList().where().equalTo("node_id",nodeId).findFirst();
        if(deviceInfo == null){
            mRealm.close();
            return;
        }
        // multi channel (96) entries: channel 1 = multilevel switch (38), channel 2 = binary switch (37)
        RealmResults<CmdClassInfo> ccInfos = deviceInfo.getCmdClassList().where().equalTo("cmd_class",96).findAll();
        for(CmdClassInfo ccInfo : ccInfos){
            if(multiLevelInfo == null &&
                    ((ccInfo.getParameters()[2] & 0xff) == 38) &&
                    ((ccInfo.getParameters()[0] & 0xff) == 1)){
                multiLevelInfo = ccInfo;
            }
            if (switchBinaryInfo == null &&
                    ((ccInfo.getParameters()[2] & 0xff) == 37) &&
                    ((ccInfo.getParameters()[0] & 0xff) == 2)){
                switchBinaryInfo = ccInfo;
            }
        }
        if(multiLevelInfo == null || switchBinaryInfo == null){
            mRealm.close();
            return;
        }
        initUI();
    }

    private void initUI(){
        binding = FanControllerLayoutBinding.inflate(LayoutInflater.from(mContext));

        DISPLAY_TYPE type = DISPLAY_TYPE.BOTH;
        // BOTH matches no case and keeps every panel visible.
        switch (this.type){
            case FAN_ONLY:
                binding.lightPowerLayout.setVisibility(View.GONE);
                break;
            case RELAY_ONLY:
                binding.fanPowerLayout.setVisibility(View.GONE);
                binding.speedLayout.setVisibility(View.GONE);
                break;
        }

        // Fan on sends level 1 on channel 1, which refreshUI maps to speed one, and off sends 0.
        // The level is the fourth argument; the last is the level currently stored at
        // parameters[4] of the matching entry.
        binding.fanPowerButton.setOnClickListener((v)->{
            if(binding.fanPowerButton.isChecked()){
                //turning on
                pushData(new MultiChannelData(nodeId,
                        1,
                        38,
                        1,
                        1,
                        multiLevelInfo.getParameters()[4] & 0xff));
            }else{
                //turning off
                pushData(new MultiChannelData(nodeId,
                        1,
                        38,
                        0,
                        1,
                        multiLevelInfo.getParameters()[4] & 0xff));
            }
        });
        // The light uses channel 2 and the binary switch class, sending 255 for on and 0 for off.
        binding.lightPowerButton.setOnClickListener((v)->{
            if(binding.lightPowerButton.isChecked()){
                //turning on
                pushData(new MultiChannelData(nodeId,
                        2,
                        37,
                        255,
                        1,
                        switchBinaryInfo.getParameters()[4] & 0xff));
            }else{
                //turning off
                pushData(new MultiChannelData(nodeId,
                        2,
                        37,
                        0,
                        1,
                        switchBinaryInfo.getParameters()[4] & 0xff));
            }
        });
        // Each speed button checks itself, clears the other three and sends its level: 1, 33, 65
        // or 99 for speeds one to four. Each value falls inside its own band in refreshUI; for
        // example, 65 lies in 65..98 and shows as speed three.
        binding.speedOne.setOnClickListener((v)->{
            binding.speedOne.setChecked(true);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(false);
            pushData(new MultiChannelData(nodeId,
                    1,
                    38,
                    1,
                    1,
                    multiLevelInfo.getParameters()[4] & 0xff));
        });
        binding.speedTwo.setOnClickListener((v)->{
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(true);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(false);
            pushData(new MultiChannelData(nodeId,
                    1,
                    38,
                    33,
                    1,
                    multiLevelInfo.getParameters()[4] & 0xff));
        });
        binding.speedThree.setOnClickListener((v)->{
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(true);
            binding.speedFour.setChecked(false);
            pushData(new MultiChannelData(nodeId,
                    1,
                    38,
                    65,
                    1,
                    multiLevelInfo.getParameters()[4] & 0xff));
        });
        binding.speedFour.setOnClickListener((v)->{
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(true);
            pushData(new MultiChannelData(nodeId,
                    1,
                    38,
                    99,
                    1,
                    multiLevelInfo.getParameters()[4] & 0xff));
        });

        // The OK button and the custom cancel listener run the same teardown: unregister from
        // updates, call callback, mark the dialog dead and close the Realm. Only the custom cancel
        // dismisses the dialog itself.
        dialog = new AlertCustomDialog(mContext)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(FanControllerDialog.this);
                    if(callback != null){
                        callback.onFinish();
                    }
                    isDialogAlive = false;
                    mRealm.close();
                })
                .overrideCustomCancelListener(cusDialog -> {
                    ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(FanControllerDialog.this);
                    cusDialog.dismiss();

                    if(callback != null){
                        callback.onFinish();
                    }
                    isDialogAlive = false;
                    mRealm.close();
                })
                .setCancelable(false)
                .create();
        // Order matters: isDialogAlive must be true before refreshUI runs, or the first paint is
        // skipped.
        dialog.show();
        isDialogAlive = true;
        ZwaveDeviceUpdateListener.instance().registerUpdateState(FanControllerDialog.this);
        refreshUI();
    }

    /**
     * Repaints the checks from parameters[4] of the two kept entries. Fan bands: 0 is off, 1..32
     * speed one, 33..64 speed two, 65..98 speed three, 99..255 speed four; for example, 40 checks
     * power and speed two. The light shows on for any nonzero value.
     */
    private void refreshUI(){
        if(!isDialogAlive) return;
        int fan_value = multiLevelInfo.getParameters()[4] & 0xff;
        int light_value = switchBinaryInfo.getParameters()[4] & 0xff;

        if(fan_value > 0){
            binding.fanPowerButton.setChecked(true);
            if(fan_value <= 32){
                binding.speedOne.setChecked(true);
                binding.speedTwo.setChecked(false);
                binding.speedThree.setChecked(false);
                binding.speedFour.setChecked(false);
            }else if(fan_value <= 64){
                binding.speedOne.setChecked(false);
                binding.speedTwo.setChecked(true);
                binding.speedThree.setChecked(false);
                binding.speedFour.setChecked(false);
            }else if(fan_value <= 98){
                binding.speedOne.setChecked(false);
                binding.speedTwo.setChecked(false);
                binding.speedThree.setChecked(true);
                binding.speedFour.setChecked(false);
            }else{
                binding.speedOne.setChecked(false);
                binding.speedTwo.setChecked(false);
                binding.speedThree.setChecked(false);
                binding.speedFour.setChecked(true);
            }
        }else{
            binding.fanPowerButton.setChecked(false);
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(false);
        }

        if(light_value > 0){
            binding.lightPowerButton.setChecked(true);
        }else{
            binding.lightPowerButton.setChecked(false);
        }
    }

    /**
     * Sends the head of the deque without removing it, so pushData sees a non-empty deque and
     * queues behind it. On success or error the head is removed, isSendCmd is cleared and
     * checkQueue either sends the next entry or repaints; an error also shows a toast.
     */
    private void triggerDataChange() {
        synchronized (FanControllerDialog.this){
            isSendCmd = true;
        }
        new MultiChannelTask(sendingDataQueue.peekFirst(), new MultiChannelTask.Callback() {
            @Override
            public void onSuccess() {
                Log.i("FanControllerDialog", "onSuccess: ");
                MultiChannelData channelData = sendingDataQueue.pollFirst();
                synchronized (this){
                    isSendCmd = false;
                }
                checkQueue();
            }

            @Override
            public void onError(int errorCode, int recoverValue) {
                Log.i("FanControllerDialog", "onError: channel = " + errorCode+",recoverValue:"+recoverValue);
                showFailToast();
                sendingDataQueue.pollFirst();
                synchronized (this){
                    isSendCmd = false;
                }
                checkQueue();
            }

        }).execute(cd);
    }

    /**
     * An empty deque means nothing is in flight, so the command becomes the head and is sent at
     * once; otherwise it waits behind the current send.
     */
    private void pushData(MultiChannelData data) {
        if (sendingDataQueue.size() == 0) {
            sendingDataQueue.offer(data);
            triggerDataChange();
        } else {
            enqueuePackage(data);
        }
    }

    /**
     * At the cap, the newest pending entry is dropped before adding, which keeps the in-flight
     * head and the older pending entries and lets only the latest click survive. Example: [A
     * sending, B, C] plus D becomes [A, B, D].
     */
    private void enqueuePackage(MultiChannelData data) {
        if (sendingDataQueue.size() == MAX_QUEUE_SIZE) {
            Log.i("FanControllerDialog", "enqueueColorBulbData: replace index " + (MAX_QUEUE_SIZE-1));
            sendingDataQueue.removeLast();
        }
        sendingDataQueue.offer(data);
    }

    /**
     * Called after each task finishes and its head is removed; the controls are not repainted from
     * stored values while queued clicks are still pending.
     */
    private void checkQueue() {
        if (sendingDataQueue.size() > 0) {
            triggerDataChange();
        }else if(!isSendCmd){
            refreshUI();
        }
    }

    private void showFailToast(){
        Toast.makeText(mContext,R.string.zwave_operation_failed,Toast.LENGTH_SHORT).show();
    }

    /**
     * Ignores status, data and device type, and repaints on the main thread 150 ms later;
     * refreshUI touches views, which must be done on the UI thread.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState status, byte[] data,
            ZwaveDeviceUpdateListener.DeviceType deviceType) {
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            refreshUI();
        },150);
    }
}
