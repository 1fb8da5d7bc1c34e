/*
 * Controls a Z-Wave multilevel switch node (command class 38, 0x26) through a dialog, either as a
 * dimmer or, when any command status reports curtain support, as a curtain whose displayed level
 * is inverted. Current level and dimming time come from a Realm copy of the node's class 38 record
 * when one exists, and from the passed device data otherwise. Seek bar and button actions become
 * SwitchMultiLevelData commands on a small deque. The head is sent by a SwitchMultiLevelTask, each
 * success or error pops it and sends the next, and the UI refreshes once the deque drains. OK or
 * cancel unregisters the device listener and closes Realm, and show reopens Realm.
 */
package com.cydenex.utility.Dialog.SwitchMultiLevel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveRealmRepo;
import com.cydenex.utility.CameraTask.SwitchMultiLevelTask;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class SwitchMultiLevelDialog {
    /**
     * The deque holds the command in flight at its head plus at most one waiting command, which
     * newer input replaces.
     */
    private static final int MAX_QUEUE_SIZE = 2;
    private static final int OFF_VALUE = 0;
    /**
     * 99 is the highest level sent to the device, and the UI shows it as 100.
     */
    private static final int ON_VALUE = 99;
    private CameraData mCameraData;
    private AlertCustomDialog dialog;
    private Context mContext;
    private boolean isWithDuration;
    private SeekBar seekBar;
    private TextView progressText;
    private RelativeLayout durationLayout;
    private EditText durationEditText;
    private CheckBox durationCheckBox;
    private ZwaveAllInfoData zData;
    private int nodeId = 0;
    private Realm realm;
    private DeviceInfo deviceInfo;
    private CmdClassInfo cmdClassInfo;
    private Type currentType = Type.NORMAL;
    /**
     * Set by show and cleared on close. updateUI does nothing while it is false.
     */
    private boolean isDialogViewAlive;

    public void setUIUpdateCallback(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void onUpdateUI();
    }

    private CallBack mCallBack;

    ZwaveRealmRepo zwaveRealmRepo;

    public enum Type {
        NORMAL,
        CURTAIN
    }

    private BlockingDeque<SwitchMultiLevelData> sendingDataQueue = new LinkedBlockingDeque<>();
    /**
     * Refreshes only on UPDATE events of type SWITCH_MULTILEVEL, and only while no commands are
     * queued. This keeps device reports from moving the slider back while the user's own commands
     * are still being sent.
     */
    private ZwaveDeviceUpdateListener.UpdateListener updateListener = (updateState, nodeId, updateType) -> {
        if (updateState == ZwaveDeviceUpdateListener.UpdateState.UPDATE) {
            if (sendingDataQueue.size() > 0) {
                Log.i("EricTest", "update return queue size:" + sendingDataQueue.size());
                return;
            }
            switch (updateType) {
                case SWITCH_MULTILEVEL:
                    updateUI();
                    break;
            }
        }
    };

    /**
     * Order matters: init reads currentType for labels and cmdClassInfo for the initial values, so
     * the curtain check and the Realm lookup must run first.
     */
    public SwitchMultiLevelDialog(Context context, ZwaveAllInfoData data, CameraData cameraData) {
        this.mContext = context;
        this.zData = data;
        this.mCameraData = cameraData;
        this.nodeId = data.node_id;
        checkSupporCurtain();
        getRealmData();
        init();
        initZwaveUPdate();
    }

    /**
     * Looks up the node's device record under the first SelectCameraInfo, then its class 38 entry.
     * Any exception, including an empty selection, is printed and leaves the fields null, and
     * callers then fall back to zData.
     */
    private void getRealmData() {
        try {
            realm = Realm.getDefaultInstance();
            SelectCameraInfo selectCameraInfo = Objects.requireNonNull(realm.where(SelectCameraInfo.class).findFirst());
            deviceInfo = selectCameraInfo.getCameraInfo().realmGet$deviceInfoList().where()
                    .equalTo("node_id", nodeId).findFirst();
            if (deviceInfo != null) {
                cmdClassInfo = deviceInfo
                        .realmGet$cmdClassList()
                        .where()
                        .equalTo("cmd_class", 38).findFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One status with support_curtain == 1 switches to curtain mode. Nothing here switches back to
     * NORMAL.
     */
    public void checkSupporCurtain() {
        for (ZwaveAllInfoData.CmdStatus cmdStatus : zData.cmd_Status_list) {
            if (cmdStatus.support_curtain == 1) {
                currentType = Type.CURTAIN;
                break;
            }
        }
    }

    private void initZwaveUPdate() {
        ZwaveDeviceUpdateListener.instance().registerUpdateState(updateListener);
        zwaveRealmRepo = new ZwaveRealmRepo();
    }

    /**
     * Runs on the main looper after 100 ms. The level comes from parameter 0 of the Realm record,
     * and the dimming time from parameter 2 when cmdLen is at least 5. Without Realm data it
     * reloads the node through the repo and uses the first status that supports multilevel or
     * curtain. If no level is found, the widgets are left unchanged.
     */
    private void updateUI() {
        if (!isDialogViewAlive) return;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            int updateValue = -1;
            int dimmingTime = -1;
            if (cmdClassInfo != null) {
                updateValue = cmdClassInfo.getParameters()[0] & 0xFF;
                if (cmdClassInfo.getCmdLen() >= 5)
                    dimmingTime = cmdClassInfo.getParameters()[2] & 0xFF;
                Log.i("EricTest", "updateUI: run cmdClassInfo, updateValue:" + updateValue + ", dimmingTime:" + dimmingTime);
            } else {
                ZwaveAllInfoData data = zwaveRealmRepo.getDeviceDataByNodeId(mCameraData, zData.node_id);
                if (data == null) return;
                for (ZwaveAllInfoData.CmdStatus cmdStatus : data.cmd_Status_list) {
                    if (cmdStatus.support_multilevel_switch == 1 || cmdStatus.support_curtain == 1) {
                        updateValue = cmdStatus.cmd_on_off_status;
                        if (cmdStatus.cmdLen >= 5) dimmingTime = cmdStatus.parameters[2] & 0xFF;
                        break;
                    }
                }
            }
            if (updateValue >= 0) {
                // Only 99 is bumped to 100, and larger values are clamped. For example, a curtain
                // reporting 30 shows 70.
                if (updateValue == ON_VALUE) updateValue++;
                if (updateValue > 100) updateValue = 100;
                if (currentType == Type.CURTAIN) updateValue = 100 - updateValue;
                seekBar.setProgress(updateValue);
                progressText.setText(updateValue + "%");
                if (hasDimmingFunc()) {
                    if (dimmingTime >= 0)
                        durationEditText.setText(String.valueOf(dimmingTime));
                }
            }
        }, 100);
    }

    private void setSwitchType(Type type) {
        this.currentType = type;
    }

    /**
     * The seek bar is built before the progress text because initProgressText sets the seek bar's
     * progress. In curtain mode the inner title is hidden because the dialog title carries the
     * text.
     */
    private void init() {
        View descView = LayoutInflater.from(mContext).inflate(R.layout.zwave_switch_muti_level_dialog, null);
        RelativeLayout descriptionLayout = descView.findViewById(R.id.trigger_after_layout);
        descriptionLayout.setVisibility(View.GONE);

        initSeekbar(descView);
        initProgressText(descView);
        initOnOffBtn(descView);
        initDuration(descView);
        TextView title = descView.findViewById(R.id.title_txt);
        String titleTxt = mContext.getResources().getString(R.string.dimmer_control);
        if (isCurtain()) {
            titleTxt = mContext.getResources().getString(R.string.zwave_device_curtain) + " " + mContext.getResources().getString(R.string.vsettings_control);
            if (Locale.getDefault().getDisplayLanguage().contains("français")) {
                titleTxt = "Contrôle du volet";
            }
            title.setVisibility(View.GONE);
        }

        // The dialog is not cancelable, so the only exits are OK and the custom cancel listener,
        // and both unregister the listener and close Realm.
        dialog = new AlertCustomDialog(mContext).setTitle(titleTxt).setView(descView)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(updateListener);
                    isDialogViewAlive = false;
                    closeRealm();
                })
                .overrideCustomCancelListener(dialog -> {
                    ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(updateListener);
                    dialog.dismiss();
                    isDialogViewAlive = false;
                    closeRealm();
                })
                .setCancelable(false)
                .create();
    }

    /**
     * The managed objects are dropped before closing because Realm objects cannot be read once
     * their Realm is closed. The fallbacks then use zData or the repo.
     */
    private void closeRealm() {
        cmdClassInfo = null;
        deviceInfo = null;
        if (realm != null && !realm.isClosed()) realm.close();
    }

    /**
     * The duration row is shown only when dimming is supported. Otherwise durationEditText stays
     * null.
     */
    private void initDuration(View descView) {
        if (!hasDimmingFunc()) return;
        durationLayout = descView.findViewById(R.id.dimming_time_layout);
        durationEditText = descView.findViewById(R.id.dimming_time_edit_text);
        durationLayout.setVisibility(View.VISIBLE);
        int currentValue = getDimmingTimeValue();
        durationEditText.setText(String.valueOf(currentValue));
    }

    /**
     * Masking with 0xFF reads the byte as unsigned, 0..255. The result is 0 when no record is long
     * enough.
     */
    private int getDimmingTimeValue() {
        byte dimmingCmd = 0;
        if (cmdClassInfo != null && cmdClassInfo.getCmdLen() >= 5) {
            dimmingCmd = cmdClassInfo.getParameters()[2];
        } else {
            for (ZwaveAllInfoData.CmdStatus status : zData.cmd_Status_list) {
                if (status.cmd_class == 0x26 && status.cmdLen >= 5) {
                    dimmingCmd = status.parameters[2];
                    break;
                }
            }
        }
        return dimmingCmd & 0xFF;
    }

    /**
     * Dimming counts as supported when a class 38 record with at least five bytes exists, either
     * in Realm or in any status of zData.
     */
    private boolean hasDimmingFunc() {
        if (cmdClassInfo != null && cmdClassInfo.getCmdLen() >= 5) return true;
        for (ZwaveAllInfoData.CmdStatus status : zData.cmd_Status_list){
            if (status.cmd_class == 0x26 && status.cmdLen >= 5) return true;
        }
        return false;
    }

    private void initOnOffBtn(View descView) {
        Button openBtn = descView.findViewById(R.id.open_button);
        Button closeBtn = descView.findViewById(R.id.close_button);
        Button stopBtn = descView.findViewById(R.id.stopBtn);

        // In curtain mode the labels swap and so do the values: the button that moves the slider
        // to 100 sends OFF_VALUE, matching the inverted level.
        if (isCurtain()) {
            openBtn.setText(R.string.schedule_close_circuit);
            closeBtn.setText(R.string.schedule_open_circuit);
        } else {
            openBtn.setText(R.string.on);
            closeBtn.setText(R.string.off);
        }

        openBtn.setOnClickListener(v -> {
            changeProgressValue(100);
            seekBar.setProgress(100);
            SwitchMultiLevelData data = new SwitchMultiLevelData(zData.node_id, 38, isCurtain() ? OFF_VALUE : ON_VALUE);
            checkDuration(data);
            pushData(data);
        });
        closeBtn.setOnClickListener(v -> {
            changeProgressValue(0);
            seekBar.setProgress(0);
            SwitchMultiLevelData data = new SwitchMultiLevelData(zData.node_id, 38, isCurtain() ? ON_VALUE : OFF_VALUE);
            checkDuration(data);
            pushData(data);
        });
        stopBtn.setOnClickListener(v -> {
            // Stop carries level 0 and is marked only by its STOP command type. It gets no
            // duration.
            SwitchMultiLevelData data = new SwitchMultiLevelData(zData.node_id, 38, OFF_VALUE);
            data.setCommandType(SwitchMultiLevelData.CommandType.STOP);
            pushData(data);
        });
        if (currentType == Type.CURTAIN) {
            descView.findViewById(R.id.curtainStopLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A duration is attached only when the field parses as an int. Any exception, including the
     * one from an absent field when dimming is unsupported, leaves a plain level command.
     */
    private void checkDuration(SwitchMultiLevelData data) {
        int duration;
        try {
            duration = Integer.valueOf(durationEditText.getEditableText().toString());
        } catch (Exception e) {
            Log.i("SwitchMultiLevelDialog", "checkDuration: dimming time error");
            return;
        }
        data.setCommandType(SwitchMultiLevelData.CommandType.DURATION);
        data.setDuration(duration);
    }

    private void initProgressText(View descView) {
        progressText = descView.findViewById(R.id.muti_switch_value_txt);
        int currentValue = 0;
        if (cmdClassInfo == null) {
            for (ZwaveAllInfoData.CmdStatus cmdStatus : zData.cmd_Status_list) {
                if (cmdStatus.support_multilevel_switch == 1 || cmdStatus.support_curtain == 1) {
                    currentValue = cmdStatus.cmd_on_off_status;
                    break;
                }
            }
        } else {
            currentValue = cmdClassInfo.getParameters()[0] & 0xFF;
        }
        // 99 and above show as 100. Curtains are then inverted, so a reported 100 shows 0.
        if (currentValue >= 99) currentValue = 100;
        if (currentType == Type.CURTAIN)
            currentValue = 100 - currentValue;
        seekBar.setProgress(currentValue);
        progressText.setText(currentValue + "%");
    }

    private void changeProgressValue(int progress) {
        progressText.setText(String.valueOf(progress) + "%");
    }

    private void initSeekbar(View descView) {
        seekBar = descView.findViewById(R.id.switch_muti_level_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isCurtain()) {
                    changeProgressValue(adjustSeekbarScaleForCurtains(progress));
                    seekBar.setProgress(adjustSeekbarScaleForCurtains(progress));
                } else changeProgressValue(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the level becomes a device value. Curtains send 100 minus the level,
                // capped at 99, so slider 0 sends 99 and slider 70 sends 30. Dimmers send the
                // level, with 100 lowered to 99.
                int currentValue = seekBar.getProgress();

                if (isCurtain()) {
                    currentValue = adjustSeekbarScaleForCurtains(currentValue);
                    seekBar.setProgress(currentValue / 10 * 10);
                }

                int sendingData;
                if (isCurtain()) {
                    sendingData = 100 - currentValue;
                    if (sendingData == 100) sendingData--;
                } else {
                    sendingData = currentValue == 100 ? currentValue - 1 : currentValue;
                }
                SwitchMultiLevelData data = new SwitchMultiLevelData(zData.node_id, 38, sendingData);
                checkDuration(data);
                pushData(data);
            }

        });
    }

    /**
     * With an empty deque the command is queued and sent at once. Otherwise it waits behind the
     * command in flight.
     */
    private void pushData(SwitchMultiLevelData newData) {
        if (sendingDataQueue.size() == 0) {
            sendingDataQueue.offer(newData);
            triggerDataChange();
        } else {
            enqueuePackage(newData);
        }
    }

    /**
     * When full, the waiting tail is dropped so only the newest command waits. For example, three
     * quick drags send the first, and the third replaces the second.
     */
    private void enqueuePackage(SwitchMultiLevelData newData) {
        if (sendingDataQueue.size() == MAX_QUEUE_SIZE) {
            Log.i("SwitchMultiLevelDialog", "enqueueColorBulbData: replace index " + MAX_QUEUE_SIZE);
            sendingDataQueue.removeLast();
        }
        sendingDataQueue.offer(newData);
    }

    /**
     * Called after the head is popped. An empty deque means the device state is read back into the
     * UI.
     */
    private void checkQueue() {
        if (sendingDataQueue.size() > 0) {
            triggerDataChange();
        } else updateUI();
    }

    private void triggerDataChange() {
        // The head is sent without being removed, so the size stays above zero while it is in
        // flight. That makes pushData queue new commands and keeps the update listener quiet.
        new SwitchMultiLevelTask(mCameraData, sendingDataQueue.peekFirst(), new SwitchMultiLevelTask.Callback() {
            @Override
            public void onSuccess() {
                Log.i("SwitchMultiLevelDialog", "onSuccess: ");
                sendingDataQueue.pollFirst();
                checkQueue();
                // The external UI callback fires only after a successful send.
                if (mCallBack != null) mCallBack.onUpdateUI();
            }

            @Override
            public void onError() {
                // On error the head is dropped, then the next command is sent or the UI is
                // refreshed.
                Log.i("SwitchMultiLevelDialog", "onError: ");
                showFailToast();
                sendingDataQueue.pollFirst();
                checkQueue();
            }
        }).execute(mCameraData);
    }

    private void showFailToast() {
        Toast.makeText(mContext, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Realm is reopened here if an earlier OK or cancel closed it, so the same dialog can be shown
     * again.
     */
    public void show() {
        isDialogViewAlive = true;
        if (realm == null || realm.isClosed()) getRealmData();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private boolean isCurtain() {
        return currentType == Type.CURTAIN;
    }

    /**
     * Rounds to the nearest 10, because the int cast applies before multiplying by 10. For
     * example, 34 gives 3.9, which becomes 3 and then 30, while 35 gives 4.0 and then 40.
     */
    private int adjustSeekbarScaleForCurtains(int rawValue) {
        if (rawValue == 0) return 0;
        else {
            double returnValue = rawValue / 10.0f + 0.5;
            return (int) returnValue * 10;
        }
    }
}
