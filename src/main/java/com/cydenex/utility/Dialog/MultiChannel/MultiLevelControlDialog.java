/*
 * Builds a dialog that sets the level of one channel of a device, either with a seek bar or, for
 * curtain devices, also with open, close and stop buttons. The constructor loads the device and
 * its matching command-class record from Realm, picks normal or curtain mode, builds the views and
 * registers for device updates. Each user action becomes a MultiChannelData that goes into a
 * deque. The head of the deque is sent by a MultiChannelTask and removed on success, then the next
 * one is sent. Device update reports refresh the slider only while nothing is waiting to be sent,
 * and closing the dialog unregisters the listener and closes Realm.
 */
package com.cydenex.utility.Dialog.MultiChannel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveRealmRepo;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * In curtain mode the slider and the text show 100 minus the device level, so every read and every
 * write flips the value.
 */
public class MultiLevelControlDialog {
    private static final int OFF_VALUE = 0x00;
    /**
     * 0x63 is 99, the highest level this class sends: a slider value of 100 is lowered to 99
     * before sending, and a read level of 99 is shown as 100.
     */
    private static final int ON_VALUE = 0x63;
    /**
     * The cap counts the head that is being sent, so at most one command waits behind it.
     */
    private static final int MAX_QUEUE_SIZE = 2;

    public enum Type { NORMAL, CURTAIN }
    private Type currentType = MultiLevelControlDialog.Type.NORMAL;

    private Context mContext;
    private AlertCustomDialog dialog;
    private SeekBar seekBar;
    private TextView progressText;
    private DeviceInfo deviceInfo;
    private CmdClassInfo cmdClassInfo;
    private CameraData mCameraData;

    private int nodeId = 0;
    private int channel;
    private Realm realm;
    private CallBack mCallBack;

    /**
     * The head stays in the deque until its send succeeds, so a non-empty deque means a send is in
     * progress.
     */
    private BlockingDeque<MultiChannelData> sendingDataQueue = new LinkedBlockingDeque<>();

    public interface CallBack{
        public void onUpdateUI();
    }

    /**
     * Order matters: getRealmData fills deviceInfo for the curtain check, and cmdClassInfo, which
     * init uses for the first slider value. The type must be known before init picks the layout
     * and the title.
     */
    public MultiLevelControlDialog(Context mContext, final int nodeId, final int channel, CameraData mCameraData) {
        this.mContext = mContext;
        this.mCameraData = mCameraData;
        this.nodeId = nodeId;
        this.channel = channel;
        LogUtils.v("DevTest", "Channel:" + channel);
        getRealmData();
        checkSupporCurtain();
        init();
        initZwaveUPdate();
    }

    public void checkSupporCurtain(){
        if(DeviceUtil.isConfio2Curtain(DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo))){
            currentType = Type.CURTAIN;
        }
    }

    public void setUIUpdateCallback(CallBack mCallBack){
        this.mCallBack = mCallBack;
    }

    /**
     * Realm stays open after this, because deviceInfo and cmdClassInfo are live Realm objects read
     * later by currentLevel and updateUI. If there is no SelectCameraInfo row, the exception is
     * caught and both fields stay null.
     */
    private void getRealmData() {
        try {
            realm = Realm.getDefaultInstance();
            SelectCameraInfo selectCameraInfo = realm.where(SelectCameraInfo.class).findFirst();
            CameraInfo cameraInfo = selectCameraInfo.getCameraInfo();
            if (cameraInfo != null) {
                deviceInfo = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id", this.nodeId).findFirst();
                if (deviceInfo != null) {
                    // Multi channel command class entries whose encapsulated class is switch multilevel
                    RealmResults<CmdClassInfo> cmdClass = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", 0x60).findAll();
                    for (CmdClassInfo info : cmdClass) {
                        // Parameter 0 must match the channel and parameter 2 must be 0x26, and the
                        // first match wins.
                        if (info.getParameters()[0] == this.channel && info.getParameters()[2] == 0x26) {
                            cmdClassInfo = info;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initZwaveUPdate(){
        ZwaveDeviceUpdateListener.instance().registerUpdateState(updateListener);
        zwaveRealmRepo = new ZwaveRealmRepo();
    }

    private void init() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.zwave_switch_muti_level_dialog, null);
        RelativeLayout trigger_layout = dialogView.findViewById(R.id.trigger_after_layout);
        trigger_layout.setVisibility(View.GONE);
        // initSeekbar must run before initProgressText, which sets the seek bar's starting
        // progress.
        initSeekbar(dialogView);
        initProgressText(dialogView);

        if(isCurtain()){
            dialogView.findViewById(R.id.controlLayout).setVisibility(View.VISIBLE);
            initOnOffBtn(dialogView);
        } else {
            dialogView.findViewById(R.id.controlLayout).setVisibility(View.GONE);
        }

        TextView title_txt = dialogView.findViewById(R.id.title_txt);
        String dialogTitle = mContext.getResources().getString(R.string.zwave_device_multichannel);
        if(isCurtain()){
            dialogTitle = mContext.getResources().getString(R.string.zwave_device_curtain) + " " +  mContext.getResources().getString(R.string.vsettings_control);
            title_txt.setVisibility(View.GONE);
        }

        // The listener is unregistered and Realm is closed only from the OK button and the custom
        // cancel listener.
        dialog = new AlertCustomDialog(mContext)
                .setTitle(dialogTitle)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(updateListener);
                    closeRealm();
                })
                .overrideCustomCancelListener((dialog) -> {
                    ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(updateListener);
                    closeRealm();
                    dialog.dismiss();
                })
                .setCancelable(false)
                .create();

    }

    private void closeRealm() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Parameter 4 is read as an unsigned byte, with 0 when there is no record, and is sent as the
     * last argument of each command.
     */
    private int currentLevel() {
        return cmdClassInfo != null ? cmdClassInfo.getParameters()[4] & 0xFF : 0;
    }

    private void initOnOffBtn(View mDialogView){
        Button open_button = (Button) mDialogView.findViewById(R.id.open_button);
        Button close_button = (Button) mDialogView.findViewById(R.id.close_button);
        Button stopBtn = (Button) mDialogView.findViewById(R.id.stopBtn);

        // In curtain mode the labels are swapped. open_button sends OFF_VALUE and moves the slider
        // to 100, because the display inverts, so 100 percent on screen matches device level 0.
        if(isCurtain()){
            open_button.setText(R.string.schedule_close_circuit);
            close_button.setText(R.string.schedule_open_circuit);
        } else {
            open_button.setText(R.string.on);
            close_button.setText(R.string.off);
        }
        open_button.setOnClickListener((v)-> {
            changeProgressValue(100);
            seekBar.setProgress(100);
            MultiChannelData data = new MultiChannelData(nodeId, channel, 0x26, isCurtain() ? OFF_VALUE : ON_VALUE, 0x01, currentLevel());
            pushData(data);
        });

        close_button.setOnClickListener((v)-> {
            changeProgressValue(0);
            seekBar.setProgress(0);
            MultiChannelData data = new MultiChannelData(nodeId, channel, 0x26, isCurtain() ? ON_VALUE : OFF_VALUE, 0x01, currentLevel());
            pushData(data);
        });

        stopBtn.setOnClickListener((v)-> {
            // Stop sends value 0x00 with 0x05 where the level commands pass 0x01, and it leaves
            // the slider untouched.
            MultiChannelData data = new MultiChannelData(nodeId, channel, 0x26, 0x00, 0x05, currentLevel());
            pushData(data);
        });

        if(currentType == Type.CURTAIN){
            RelativeLayout curtainStopLayout = (RelativeLayout) mDialogView.findViewById(R.id.curtainStopLayout);
            curtainStopLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A stored level of 99 or more is shown as 100. For a curtain the value is flipped, so a
     * stored 30 is shown as 70%.
     */
    private void initProgressText(View view) {
        progressText = view.findViewById(R.id.muti_switch_value_txt);
        int brightness = 0;
        if (cmdClassInfo != null) {
            brightness = cmdClassInfo.getParameters()[4] & 0xFF;
        }
        if (brightness >= ON_VALUE) {
            brightness = 100;
        }

        if(isCurtain()){
            brightness = 100 - brightness;
        }

        seekBar.setProgress(brightness);

        String value = String.valueOf(brightness) + "%";
        progressText.setText(value);
    }

    private void changeProgressValue(int value) {
        progressText.setText(value + "%");
    }

    /**
     * While dragging in curtain mode, the rounded value is written back to the bar; that value
     * rounds to itself, so the nested call settles. In normal mode only the text is truncated to
     * tens, so 57 shows 50% while the bar stays at 57.
     */
    private void initSeekbar(View view) {
        seekBar = view.findViewById(R.id.switch_muti_level_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if(isCurtain()){
                    int curtainBrightness = adjustSeekbarScaleForCurtains(i);
                    changeProgressValue(curtainBrightness);
                    seekBar.setProgress(curtainBrightness);
                } else {
                    changeProgressValue((seekBar.getProgress() / 10) * 10);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release a curtain value is rounded to the nearest ten and flipped before
                // sending: 57 becomes 60 and sends 40, while 0 becomes 100 and sends 99. A normal
                // value is truncated, so 57 sends 50 and 100 sends 99.
                int brightness = seekBar.getProgress();

                if(isCurtain()){

                    brightness = adjustSeekbarScaleForCurtains(seekBar.getProgress());
                    seekBar.setProgress((brightness / 10) * 10);
                    brightness = 100 - brightness;
                    if(brightness == 100){
                        brightness = 99;
                    }

                } else {

                    seekBar.setProgress((seekBar.getProgress() / 10) * 10);
                    progressText.setText(((seekBar.getProgress() / 10) * 10) + "%");

                    brightness = ((seekBar.getProgress() / 10) * 10);
                    if (brightness == 100) {
                        brightness--;
                    }
                }

                MultiChannelData data = new MultiChannelData(nodeId, channel, 0x26, brightness, 0x01, currentLevel());
                pushData(data);

            }
        });
    }

    // Rounds the value to the nearest multiple of 10
    private int adjustSeekbarScaleForCurtains(int input){
        if(input == 0){
            return input;
        }
        input = (int) ((input / (float) 10) + 0.5);
        input *= 10;
        return input;
    }

    /**
     * An empty deque means nothing is in flight, so the data is sent at once; otherwise it waits
     * behind the head.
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
     * If the head and one waiting command are already present, the waiting one is replaced. With A
     * in flight and B waiting, a new C leaves A, C, so only the newest change follows the current
     * send.
     */
    private void enqueuePackage(MultiChannelData data) {
        if (sendingDataQueue.size() == MAX_QUEUE_SIZE) {
            Log.i("SwitchMultiLevelDialog", "enqueueColorBulbData: replace index " + MAX_QUEUE_SIZE);
            sendingDataQueue.removeLast();
        }
        sendingDataQueue.offer(data);
    }

    /**
     * It runs after a success has removed the head. When nothing is left, the display is resynced
     * from the stored level.
     */
    private void checkQueue() {
        if (sendingDataQueue.size() > 0) {
            triggerDataChange();
        } else {
            updateUI();
        }
    }

    /**
     * peekFirst leaves the data in the deque until success. On error the whole deque is cleared,
     * including waiting commands, so the next action is sent at once.
     */
    private void triggerDataChange() {
        MultiChannelTask task = new MultiChannelTask(sendingDataQueue.peekFirst(), new MultiChannelTask.Callback() {
            @Override
            public void onSuccess() {
                Log.i("MultiLevelControlDialog", "onSuccess: ");
                // The head must be removed before checkQueue, or the same command would be sent
                // again.
                sendingDataQueue.pollFirst();
                checkQueue();
                if (mCallBack != null) {
                    mCallBack.onUpdateUI();
                }
            }

            @Override
            public void onError(int channel, int recoverValue) {
                Log.i("MultiLevelControlDialog", "onError: channel = " + channel + ",recoverValue:" + recoverValue);
                showFailToast();
                sendingDataQueue.clear();
            }
        });
        task.execute(mCameraData);
    }

    private void showFailToast(){
        Toast.makeText(mContext, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
    }

    public void show() {
        // The check keeps show from being called again on a dialog that is already visible.
        if(!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Only UPDATE states count, and reports are ignored while commands are pending, so they can't
     * move the slider during the user's change. The last success triggers the resync through
     * checkQueue.
     */
    private ZwaveDeviceUpdateListener.UpdateListener updateListener = (state, deviceConverter, status) -> {
        if (state != ZwaveDeviceUpdateListener.UpdateState.UPDATE) {
            return;
        }

        if (sendingDataQueue.size() > 0) {
            Log.i("DevTest", "update return queue size:" + sendingDataQueue.size());
            return;
        }

        updateUI();
    };

    /**
     * The update is posted to the main thread after 100 ms and reads the live record's parameter
     * 4. It does nothing when the record is missing or Realm is closed after dismissal. A stored
     * 99 becomes 100, which a curtain shows as 0%, and values over 100 are capped.
     */
    private void updateUI(){
        new Handler(Looper.getMainLooper()).postDelayed(()-> {
            int dimmingTime = -1;
            int updateValue = -1;

            if (cmdClassInfo != null && realm != null && !realm.isClosed()) {
                updateValue = (cmdClassInfo.getParameters()[4] & 0xFF);
                Log.i("DevTest", "updateUI: run cmdClassInfo, updateValue:" + updateValue + ", dimmingTime:" + dimmingTime);
            }

            if (updateValue < 0) {
                return;
            }

            if(updateValue == ON_VALUE){
                updateValue += 1;
            }

            if(updateValue > 100){
                updateValue = 100;
            }

            if(isCurtain()){
                updateValue = 100 - updateValue;
            }

            seekBar.setProgress(updateValue);

            String value = String.valueOf(updateValue) + "%";
            progressText.setText(value);
        }, 100);
    }

    /**
     * It is assigned in initZwaveUPdate when the update listener is registered.
     */
    ZwaveRealmRepo zwaveRealmRepo;

    private boolean isCurtain(){
        return currentType == Type.CURTAIN;
    }
}
