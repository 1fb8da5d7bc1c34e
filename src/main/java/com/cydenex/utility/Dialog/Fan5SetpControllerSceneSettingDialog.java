/*
 * Builds a dialog for choosing a fan's power, its speed (four or five steps) and an optional
 * duration for one scene command, and writes the choice into a ZwaveSceneAllInfoData.CmdStatus.
 * Construction starts the work: initDatas finds the camera and device in Realm and runs
 * OldGetZwaveCnfigurationTask. Two seconds after that succeeds, it runs GetNodeidInfoTask.
 * parseReply checks each reply and, as a side effect, fills the parameter fields that set
 * currentStep. Only after both succeed does initUI inflate the layout, seed it through refreshUI
 * and show it. On OK, createType decides whether setupEventData or setupActionData fills the
 * command, and then the callback is told.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.FanControllerLayoutBinding;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraTask.GetNodeidInfoTask;
import com.cydenex.utility.CameraTask.OldGetZwaveCnfigurationTask;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Callers only construct this class. The dialog appears later, from the task callbacks, and only
 * when both device queries succeed.
 */
public class Fan5SetpControllerSceneSettingDialog {

    String TAG = "Fan5SetpControllerSceneSettingDialog";

    /**
     * IF_TRIGGER writes an event command (cmd 3, compare 0, no duration) into the event list.
     * THEN_TRIGGER writes an action command (cmd 1 with an encoded duration) into the action list.
     * refreshUI treats both the same way.
     */
    public enum CREATE_TYPE{
        IF_TRIGGER,
        THEN_TRIGGER
    }

    private Context mContext;
    private String camId;
    private int nodeId;
    /**
     * Stays THEN_TRIGGER when the constructor without a createType argument is used.
     */
    private CREATE_TYPE createType = CREATE_TYPE.THEN_TRIGGER;
    /**
     * The command being edited, changed in place by setupEventData or setupActionData. refreshUI
     * reads parameters[0] from it, so it must carry at least one parameter byte before initUI
     * runs.
     */
    private ZwaveSceneAllInfoData.CmdStatus selectCmdStatus;
    private ZwaveSceneAllInfoData sceneAllInfoData;
    /**
     * When true, OK also appends selectCmdStatus to one of sceneAllInfoData's lists. Otherwise it
     * is only changed in place.
     */
    private boolean isAddMode;
    private Callback callback;

    LoadingDialog load_dialog;
    private AlertCustomDialog dialog;
    private FanControllerLayoutBinding binding;
    private Realm mRealm;
    private DeviceInfo deviceInfo;

    private int durationTime = 0;
    /**
     * Decoded from the device's configuration value. 5 selects the five-level byte mapping and
     * shows the fifth speed row; any other value uses the four-level mapping.
     */
    int currentStep;

    /**
     * Duration unit: 0 seconds, 1 minutes, 2 hours. It sets which offset setupActionData adds when
     * it encodes remain_sec.
     */
    int selectTime = 0;

    /**
     * These are set by parseReply only when a reply holds a matching command entry. They keep
     * their values across calls, so a later reply without such an entry leaves the earlier values
     * in place.
     */
    int parametersNum;
    int parametersSize;
    byte[] parametersValue;

    public interface Callback {
        public void onFinish();
    }

    /**
     * Uses the default createType, THEN_TRIGGER.
     */
    public Fan5SetpControllerSceneSettingDialog(Context context, String camId, int node_id, ZwaveSceneAllInfoData.CmdStatus selectCmdStatus, ZwaveSceneAllInfoData sceneAllInfoData, boolean is_add, Callback callback) {
        mContext = context;
        this.camId = camId;
        this.nodeId = node_id;
        this.selectCmdStatus = selectCmdStatus;
        this.sceneAllInfoData = sceneAllInfoData;
        this.isAddMode = is_add;
        this.callback = callback;
        initDatas();
    }

    public Fan5SetpControllerSceneSettingDialog(Context context, String camId, int node_id, CREATE_TYPE createType, ZwaveSceneAllInfoData.CmdStatus selectCmdStatus, ZwaveSceneAllInfoData sceneAllInfoData, boolean is_add, Callback callback) {
        mContext = context;
        this.camId = camId;
        this.nodeId = node_id;
        this.createType = createType;
        this.selectCmdStatus = selectCmdStatus;
        this.sceneAllInfoData = sceneAllInfoData;
        this.isAddMode = is_add;
        this.callback = callback;
        initDatas();
    }

    /**
     * If the camera or the device on that node is not found, only the Realm is closed: no dialog,
     * no error message and no callback follow.
     */
    private void initDatas() {
        load_dialog = new LoadingDialog(mContext, Gravity.CENTER);

        // The Realm is closed once the first request is started. The delayed callbacks use nodeId,
        // which the device was matched on, rather than the managed deviceInfo.
        mRealm = Realm.getDefaultInstance();
        CameraInfo cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (cameraInfo != null) {
            deviceInfo = cameraInfo.getDeviceInfoList().where().equalTo("node_id", nodeId).findFirst();
            if (deviceInfo != null) {
                CameraData cameraData = CameraInfoConverter.convertToCameraData(cameraInfo);
                // The node id and the literal 5 are handed to the task as they are. Its
                // onPreExecute shows the loading dialog, which stays up through the delay below.
                OldGetZwaveCnfigurationTask oldGetZwaveCnfigurationTask = new OldGetZwaveCnfigurationTask(cameraData, deviceInfo.getNode_id(), 5, new OldGetZwaveCnfigurationTask.Callback() {
                    @Override
                    public void onPreExecute() {
                        if(!load_dialog.isShowing())
                            load_dialog.show();
                    }

                    @Override
                    public void onPostExecute(byte[] pkt) {
                        // parseReply returns 0 only when the reply parses with a zero response
                        // code and a zero failed reason.
                        int failedReason = parseReply(pkt);
                        Log.e("william","OldGetZwaveCnfigurationTask failedReason = " + failedReason);
                        switch(failedReason){
                            case 0:
                                Handler handler = new Handler();
                                // The second query is posted on a Handler made in this callback,
                                // so it starts 2000 ms later on the looper of the thread running
                                // this callback.
                                handler.postDelayed(() -> {
                                    GetNodeidInfoTask getNodeidInfoTask = new GetNodeidInfoTask(cameraData, nodeId, new GetNodeidInfoTask.Callback() {
                                        @Override
                                        public void onPreExecute() {

                                        }

                                        @Override
                                        public void onPostExecute(byte[] pkt) {
                                            // The loading dialog is dismissed here on both
                                            // outcomes of the second query.
                                            load_dialog.dismiss();
                                            int failedReason = parseReply(pkt);
                                            Log.e("william","GetNodeidInfoTask failedReason = " + failedReason);

                                            switch(failedReason){
                                                case 0:
                                                    String value_s = "";
                                                    // If no configuration value was parsed, or it has no
                                                    // bytes, no dialog and no error message appear.
                                                    if(parametersValue != null && parametersValue.length > 0){
                                                        for(int j=0;j < parametersValue.length;j++){
                                                            value_s+=toHex(parametersValue[j]);
                                                        }
                                                        // The bytes are read big-endian as one number. For
                                                        // example, {0x05} gives "05", which is 5; {0x00,
                                                        // 0x05} gives "0005", which is also 5.
                                                        int min_value = Integer.decode( "0x" + value_s.toLowerCase());
                                                        currentStep = min_value;
                                                        Log.e("william", "value = " + currentStep);
                                                        initUI();
                                                    }

                                                    break;
                                                // A non-zero result, including 9 when parseReply
                                                // finds command entries but none with class 0x70 and
                                                // cmd 0x06, shows the failed-settings message.
                                                default:
                                                    MessageDialog dialog = new MessageDialog(mContext, mContext.getResources().getText(R.string.get_settings_failed).toString(), "");
                                                    dialog.setCallback(unused -> {
                                                    });
                                                    dialog.show();
                                                    break;
                                            }
                                        }
                                    });
                                    getNodeidInfoTask.execute();
                                }, 2000);
                                break;
                            // When the first query fails, the second is never run, and the loading
                            // dialog must be dismissed here.
                            default:
                                load_dialog.dismiss();
                                MessageDialog dialog = new MessageDialog(mContext, mContext.getResources().getText(R.string.get_settings_failed).toString(), "");
                                dialog.setCallback(unused -> {
                                });
                                dialog.show();
                                break;
                        }
                    }
                });
                oldGetZwaveCnfigurationTask.execute();
                mRealm.close();
            }else{
                mRealm.close();
            }
        }else{
            mRealm.close();
        }
    }

    private void initUI(){
        binding = FanControllerLayoutBinding.inflate(LayoutInflater.from(mContext));

        // Toggles are seeded from the stored parameter byte before any listener is attached.
        // setChecked does not fire the click listeners anyway.
        refreshUI();

        // The fifth speed row is made visible only for five-step devices. Otherwise its visibility
        // is left as the layout sets it.
        if(currentStep == 5)
            binding.speedFiveLayout.setVisibility(View.VISIBLE);

        // Turning power on preselects speed one. Turning it off clears every speed, which the
        // setup methods turn into a 0 byte.
        binding.fanPowerButton.setOnClickListener(view -> {
            if(binding.fanPowerButton.isChecked()){
                binding.speedOne.setChecked(true);
                binding.speedTwo.setChecked(false);
                binding.speedThree.setChecked(false);
                binding.speedFour.setChecked(false);
                binding.speedFive.setChecked(false);
            }else {
                binding.speedOne.setChecked(false);
                binding.speedTwo.setChecked(false);
                binding.speedThree.setChecked(false);
                binding.speedFour.setChecked(false);
                binding.speedFive.setChecked(false);
            }
        });

        // Each speed button turns power on and makes the speed choice exclusive, so the setup
        // methods find one checked speed.
        binding.speedOne.setOnClickListener(view -> {
            binding.fanPowerButton.setChecked(true);
            binding.speedOne.setChecked(true);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(false);
            binding.speedFive.setChecked(false);
        });

        binding.speedTwo.setOnClickListener(view -> {
            binding.fanPowerButton.setChecked(true);
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(true);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(false);
            binding.speedFive.setChecked(false);
        });

        binding.speedThree.setOnClickListener(view -> {
            binding.fanPowerButton.setChecked(true);
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(true);
            binding.speedFour.setChecked(false);
            binding.speedFive.setChecked(false);
        });

        binding.speedFour.setOnClickListener(view -> {
            binding.fanPowerButton.setChecked(true);
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(true);
            binding.speedFive.setChecked(false);
        });

        binding.speedFive.setOnClickListener(view -> {
            binding.fanPowerButton.setChecked(true);
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(false);
            binding.speedFive.setChecked(true);
        });


        binding.triggerDurationEditText.setText("");
        // The unit cycles seconds, minutes, hours, seconds, and only while the duration is
        // enabled. The typed number is cleared because its meaning changes with the unit.
        binding.durationTextviewTime.setOnClickListener(view -> {
            if(binding.durationCheckbox.isChecked()) {
                switch (selectTime) {
                    case 0:
                        selectTime = 1;
                        binding.durationTextviewTime.setText(R.string.admin_date_umins);
                        break;
                    case 1:
                        selectTime = 2;
                        binding.durationTextviewTime.setText(R.string.admin_date_uhours);
                        break;
                    case 2:
                        selectTime = 0;
                        binding.durationTextviewTime.setText(R.string.admin_date_usecs);
                        break;
                }
                binding.triggerDurationEditText.setText("");
            }
        });

        binding.durationCheckbox.setOnCheckedChangeListener((buttonView, checked) -> {
            if (checked) {
                binding.triggerDurationEditText.setEnabled(true);
            }else{
                binding.triggerDurationEditText.setEnabled(false);
            }
        });

        // remain_sec encodes the duration in one byte: 1 to 127 are seconds, 128 to 191 are
        // minutes plus 128, and 192 to 254 are hours plus 192. A value of 0 or 255 is shown
        // unchecked. A value of 256 or more matches no branch, leaving the checkbox checked with
        // the unit and text unchanged.
        if(selectCmdStatus != null){
            if(selectCmdStatus.remain_sec > 0) {
                if (selectCmdStatus.remain_sec == 255) {
                    binding.durationCheckbox.setChecked(false);
                } else {
                    binding.durationCheckbox.setChecked(true);
                    binding.triggerDurationEditText.setEnabled(true);

                    // For example, 90 >> 7 is 0, so it shows 90 seconds. For 133, 133 >> 7 is 1
                    // and 133 >> 6 is 2, so it falls to the minutes branch.
                    if ((selectCmdStatus.remain_sec >> 7) == 0) {
                        selectTime = 0;
                        binding.durationTextviewTime.setText(R.string.admin_date_usecs);
                        if (selectCmdStatus.remain_sec != 0)
                            binding.triggerDurationEditText.setText("" + selectCmdStatus.remain_sec);
                    } else if ((selectCmdStatus.remain_sec >> 6) == 2) {
                        selectTime = 1;
                        binding.durationTextviewTime.setText(R.string.admin_date_umins);
                        // 133 - 128 gives 5 minutes.
                        binding.triggerDurationEditText.setText("" + (selectCmdStatus.remain_sec - 128));
                    } else if ((selectCmdStatus.remain_sec >> 6) == 3) {
                        selectTime = 2;
                        binding.durationTextviewTime.setText(R.string.admin_date_uhours);
                        // For example, 200 >> 6 is 3, and 200 - 192 gives 8 hours.
                        binding.triggerDurationEditText.setText("" + (selectCmdStatus.remain_sec - 192));
                    }
                }
            }else{
                binding.durationCheckbox.setChecked(false);
                binding.triggerDurationEditText.setEnabled(false);
            }
        }

        dialog = new AlertCustomDialog(mContext)
            .setView(binding.getRoot())
            .setPositiveButton(R.string.ok, (dialog1, which) -> {
                // onFinish runs after either setup method, even when setupActionData returned
                // early on an out-of-range duration and left selectCmdStatus unchanged.
                if(createType == CREATE_TYPE.IF_TRIGGER){
                    setupEventData();
                }else{
                    setupActionData();
                }
                if(callback != null){
                    callback.onFinish();
                }
            })
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .create();
        dialog.show();
    }

    /**
     * Writes the fan state as an event with cmd 3 and compare 0. remain_sec is not touched here.
     */
    private void setupEventData(){
        selectCmdStatus.cmd_class = 0x26;
        selectCmdStatus.cmd = 3;

        // A fresh one-byte buffer starts at 0, so power on with no speed checked still writes 0.
        ByteBuffer buff_headers = ByteBuffer.allocate(1);

        if(binding.fanPowerButton.isChecked()){
            // Five steps map to 20, 40, 60, 80 and 100 (0x14 to 0x64). Four steps map to 25, 50,
            // 75 and 100. refreshUI's thresholds read these same values back to the same button.
            if(currentStep == 5){
                if(binding.speedOne.isChecked()){
                    buff_headers.put((byte)0x14);
                }else if(binding.speedTwo.isChecked()){
                    buff_headers.put((byte)0x28);
                }else if(binding.speedThree.isChecked()){
                    buff_headers.put((byte)0x3C);
                }else if(binding.speedFour.isChecked()){
                    buff_headers.put((byte)0x50);
                }else if(binding.speedFive.isChecked()){
                    buff_headers.put((byte)0x64);
                }
            }else{
                if(binding.speedOne.isChecked()){
                    buff_headers.put((byte)0x19);
                }else if(binding.speedTwo.isChecked()){
                    buff_headers.put((byte)0x32);
                }else if(binding.speedThree.isChecked()){
                    buff_headers.put((byte)0x4B);
                }else if(binding.speedFour.isChecked()){
                    buff_headers.put((byte)0x64);
                }
            }
        }else{
            buff_headers.put((byte)0x00);
        }

        selectCmdStatus.parameters = buff_headers.array();
        // cmdLen is set to 3 whatever the parameter length, which is always one byte here.
        selectCmdStatus.cmdLen = 3;
        selectCmdStatus.compare = 0;

        // In edit mode the object was already in the list and has just been changed in place.
        if(isAddMode)
            sceneAllInfoData.event_cmd_Status_list.add(selectCmdStatus);
    }

    int temp_duration_time;
    /**
     * Validates and encodes the duration, then writes the fan state as an action with cmd 1.
     */
    private void setupActionData(){
        String duration_time = binding.triggerDurationEditText.getText().toString();
        // A checked box with a number turns it into remain_sec. A checked box with empty text
        // gives 255, and an unchecked box gives 0.
        if(binding.durationCheckbox.isChecked() && !duration_time.equals("")) {
            temp_duration_time = Integer.valueOf(duration_time);
            // Zero or negative input skips the range checks and is stored as typed.
            if(temp_duration_time != 0){
                if(temp_duration_time > 0){
                    switch(selectTime){
                        case 0:
                            // Seconds from 1 to 120 are stored unchanged. Anything above 120 shows
                            // the range alert and returns without writing anything.
                            if(temp_duration_time > 120){
                                new AlertCustomDialog(mContext)
                                        .setTitle(R.string.duration_sec_set_range)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                                        })
                                        .create().show();
                                return;
                            }
                            break;
                        case 1:
                            if(temp_duration_time > 60) {
                                new AlertCustomDialog(mContext)
                                        .setTitle(R.string.duration_min_set_range)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                                        })
                                        .create().show();
                                return;
                            }else{
                                // For example, 5 minutes is stored as 133. Minutes and hours are
                                // capped at 60, which gives at most 188 and 252.
                                temp_duration_time = 128 + temp_duration_time;
                            }
                            break;
                        case 2:
                            if(temp_duration_time > 60) {
                                new AlertCustomDialog(mContext)
                                        .setTitle(R.string.duration_hour_set_range)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                                        })
                                        .create().show();
                                return;
                            }else{
                                // For example, 3 hours is stored as 195.
                                temp_duration_time = 192 + temp_duration_time;
                            }
                            break;
                    }
                }
            }
        }else if(binding.durationCheckbox.isChecked()){
            // Read back by initUI, 255 shows the duration checkbox unchecked.
            temp_duration_time = 255;
        }else{
            temp_duration_time = 0;
        }

        selectCmdStatus.cmd_class = 0x26;
        // The encoded duration is written before the parameter byte. The early returns above leave
        // every field of the command untouched.
        selectCmdStatus.remain_sec = temp_duration_time;
        selectCmdStatus.cmd = 1;

        ByteBuffer buff_headers = ByteBuffer.allocate(1);

        // Uses the same speed-to-byte mapping as setupEventData.
        if(binding.fanPowerButton.isChecked()){
            if(currentStep == 5){
                if(binding.speedOne.isChecked()){
                    buff_headers.put((byte)0x14);
                }else if(binding.speedTwo.isChecked()){
                    buff_headers.put((byte)0x28);
                }else if(binding.speedThree.isChecked()){
                    buff_headers.put((byte)0x3C);
                }else if(binding.speedFour.isChecked()){
                    buff_headers.put((byte)0x50);
                }else if(binding.speedFive.isChecked()){
                    buff_headers.put((byte)0x64);
                }
            }else{
                if(binding.speedOne.isChecked()){
                    buff_headers.put((byte)0x19);
                }else if(binding.speedTwo.isChecked()){
                    buff_headers.put((byte)0x32);
                }else if(binding.speedThree.isChecked()){
                    buff_headers.put((byte)0x4B);
                }else if(binding.speedFour.isChecked()){
                    buff_headers.put((byte)0x64);
                }
            }
        }else{
            buff_headers.put((byte)0x00);
        }

        selectCmdStatus.parameters = buff_headers.array();
        // Unlike the event path, compare is left as it was.
        selectCmdStatus.cmdLen = 3;

        if(isAddMode)
            sceneAllInfoData.action_cmd_Status_list.add(selectCmdStatus);
    }

    /**
     * Both create types share one branch: the light power row is hidden, and the fan toggles are
     * set from the first parameter byte.
     */
    private void refreshUI() {
        switch (createType){
            case IF_TRIGGER:
            case THEN_TRIGGER:
                binding.lightPowerLayout.setVisibility(View.GONE);
                // The byte is read unsigned. With five steps, 1 to 20 selects speed one and each
                // band of 20 after that selects the next speed, with 81 and above selecting speed
                // five. With four steps, the bands are 25 wide. 0 means power off.
                int value = selectCmdStatus.parameters[0] & 0xff;
                if(value > 0){
                    binding.fanPowerButton.setChecked(true);

                    if(currentStep == 5){
                        if(value <= 20){
                            binding.speedOne.setChecked(true);
                            binding.speedTwo.setChecked(false);
                            binding.speedThree.setChecked(false);
                            binding.speedFour.setChecked(false);
                            binding.speedFive.setChecked(false);
                        }else if(value <= 40){
                            binding.speedOne.setChecked(false);
                            binding.speedTwo.setChecked(true);
                            binding.speedThree.setChecked(false);
                            binding.speedFour.setChecked(false);
                            binding.speedFive.setChecked(false);
                        }else if(value <= 60){
                            binding.speedOne.setChecked(false);
                            binding.speedTwo.setChecked(false);
                            binding.speedThree.setChecked(true);
                            binding.speedFour.setChecked(false);
                            binding.speedFive.setChecked(false);
                        }else if(value <= 80){
                            binding.speedOne.setChecked(false);
                            binding.speedTwo.setChecked(false);
                            binding.speedThree.setChecked(false);
                            binding.speedFour.setChecked(true);
                            binding.speedFive.setChecked(false);
                        }else{
                            binding.speedOne.setChecked(false);
                            binding.speedTwo.setChecked(false);
                            binding.speedThree.setChecked(false);
                            binding.speedFour.setChecked(false);
                            binding.speedFive.setChecked(true);
                        }
                    }else{
                        // This branch never changes speedFive, which stays unchecked from the
                        // layout.
                        if(value <= 25){
                            binding.speedOne.setChecked(true);
                            binding.speedTwo.setChecked(false);
                            binding.speedThree.setChecked(false);
                            binding.speedFour.setChecked(false);
                        }else if(value <= 50){
                            binding.speedOne.setChecked(false);
                            binding.speedTwo.setChecked(true);
                            binding.speedThree.setChecked(false);
                            binding.speedFour.setChecked(false);
                        }else if(value <= 75){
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
                    }
                }else{
                    binding.fanPowerButton.setChecked(false);

                    binding.speedOne.setChecked(false);
                    binding.speedTwo.setChecked(false);
                    binding.speedThree.setChecked(false);
                    binding.speedFour.setChecked(false);
                    binding.speedFive.setChecked(false);
                }
                break;
        }
    }

    /**
     * Besides returning a status, it sets parametersNum, parametersSize and parametersValue when
     * an entry of the 0xF9 record matches. It is used for both task replies.
     */
    int parseReply(byte[] notif_pkt) {
        byte responseCode = 1;
        byte failedReason = 0;

        // Walks a type-length-value list starting at offset 6, bounded by the header length and
        // the array end. Returns 0 on success, -1 for a null, short or wrong-magic packet, -2 for
        // a wrong format version, -3 for a wrong packet type, and otherwise the failed_reason
        // byte, or the response_code byte when failed_reason is 0. These bytes are sign-extended,
        // so 0x80 and above come back negative.
        if (notif_pkt == null || notif_pkt.length < 7) {
            Log.e(TAG, "reply packet too short");
            return -1;
        }

        /* check hdr id = 0xAB 0xCD */
        if (notif_pkt[0] != (byte) 0xAB || notif_pkt[1] != (byte) 0xCD) {
            Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",notif_pkt[0],notif_pkt[1]));
            return -1;
        }
        /* check message format version */
        if (0x01 != notif_pkt[6]) {
            Log.e(TAG, String.format("message format version %d incorrect",notif_pkt[6]));
            return -2;
        }
        /* check packet type = GSS_MSG_TRANSPARENT_REP = 0xFE */
        if (0xFE != Utility.toUnsigned(notif_pkt[5]) ) {
            Log.e(TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",notif_pkt[5],0xFE));
            return -3;
        }
        /* resolve packet length */
        int msg_len = (Utility.toUnsigned(notif_pkt[2]) << 8) + Utility.toUnsigned(notif_pkt[3]);
        // The walk begins at byte 6, which holds the version byte 0x01 and matches no tag. Its
        // length byte 7 decides where the first real record starts.
        int offset = 6;
        int responseFromPlayZwaveAction = 0;
        boolean isFind = false;
        int zwave_type = 0;
        /* resolve the status and message of response */
        while (offset < msg_len) {
            // Each record needs at least a tag byte and a length byte. Its value bytes start at
            // offset + 2.
            if (offset + 1 >= notif_pkt.length) {
                break;
            }
            switch (notif_pkt[offset]) {
                case (byte) 0x09:
                    /* get response_code */
                    if (offset + 2 < notif_pkt.length)
                        responseCode = notif_pkt[offset + 2];
                    break;
                case (byte) 0x0a:
                    /* get failed_reason */
                    if (offset + 2 < notif_pkt.length)
                        failedReason = notif_pkt[offset + 2];
                    break;
                case (byte) 0x66:
                    /* get playload of play Zwave ACTION done*/
                    if (offset + 3 >= notif_pkt.length)
                        break;
                    // A non-zero value in this two-byte big-endian field forces success after the
                    // walk.
                    responseFromPlayZwaveAction = (Utility.toUnsigned(notif_pkt[offset+2]) << 8) + Utility.toUnsigned(notif_pkt[offset+3]);
                    break;
                case (byte) 0xF9:
                    // get node info and state (GetNodeidInfoTask)
                    if (offset + 3 >= notif_pkt.length)
                        break;
                    zwave_type = (Utility.toUnsigned(notif_pkt[offset+2]) << 8) + Utility.toUnsigned(notif_pkt[offset+3]);
                    Log.e(TAG,"zwave_type = " + zwave_type);
                    // When the type is 211, the byte at offset + 37 gives the number of command
                    // entries. The entries start at offset + 38.
                    if(zwave_type == 211 && offset + 35 + 2 < notif_pkt.length) {
                        int commandListSize = Utility.toUnsigned(notif_pkt[offset + 35 + 2]);
                        if (commandListSize > 0) {
                            for (int i = 0; i < commandListSize; i++) {
                                // The entries are 28 bytes apart: entry 0 is at offset + 38, and
                                // entry 1 is at offset + 66.
                                int commandListOffset = offset + (38 + (i * 28));
                                if (commandListOffset + 3 >= notif_pkt.length)
                                    break;
                                int node_id = Utility.toUnsigned(notif_pkt[commandListOffset]);
                                int class_cmd = Utility.toUnsigned(notif_pkt[commandListOffset + 1]);
                                int class_cmd_cmd = Utility.toUnsigned(notif_pkt[commandListOffset + 2]);
                                int cmdLen = Utility.toUnsigned(notif_pkt[commandListOffset + 3]);
                                // The copy starts at the cmdLen byte, so parametersNum reads that
                                // byte and parametersSize the byte after it. copyOfRange pads with
                                // zeros past the array end.
                                byte[] parameter = Arrays.copyOfRange(notif_pkt, commandListOffset + 3, commandListOffset + 28);

                                if (class_cmd == 0x70 && class_cmd_cmd == 0x06) {
                                    parametersNum = Utility.toUnsigned(parameter[0]);
                                    parametersSize = Utility.toUnsigned(parameter[1]);
                                    // For example, a size of 1 takes one byte, parameter[2]. A
                                    // size beyond the 25 copied bytes is padded with zeros. A
                                    // later matching entry overwrites an earlier one.
                                    parametersValue = Arrays.copyOfRange(parameter, 2, 2 + parametersSize);
                                    Log.i(TAG, "parseReply: parametersNum = " + parametersNum);
                                    Log.i(TAG, "parseReply: parametersSize = " + parametersSize);
                                    Log.i(TAG, "parseReply: parametersValue = " + parametersValue);
                                    isFind = true;
                                }
                            }
                            // Setting failedReason to 9 turns "entries present but none matched"
                            // into a failure. A count of 0 leaves the result unchanged.
                            if(!isFind){
                                failedReason = 9;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // For example, at offset 8 with a length byte of 3, the next record starts at 13.
            offset += 2 + Utility.toUnsigned(notif_pkt[offset + 1]);
        }
        // A non-zero value from a 0x66 record overrides any error codes.
        if(responseFromPlayZwaveAction != 0) {
            responseCode = 0;
            failedReason = 0;
        }

        Log.d(TAG, "Parse done!");

        if (0 == responseCode && 0 == failedReason) {
            Log.i(TAG, String.format("Play success! modelID = %d",(byte) 0));
            return 0;
        } else {
            Log.e(TAG, String.format("responseCode = %d, failedReason = %d",responseCode,failedReason));
            // responseCode starts at 1, so a reply with no 0x09 record and no 0x66 value returns
            // 1.
            return failedReason != 0 ? (int)failedReason : (int)responseCode;
        }
    }

    /**
     * Masking after the shift drops sign extension. For example, (byte) 0xA5 is -91, and -91 >> 4
     * is -6, which & 0x0f gives 10, so the result is "A5".
     */
    public String toHex(byte b) {
        String hexDigit = "0123456789ABCDEF";
        return "" + hexDigit.charAt((b >> 4) & 0x0f) + hexDigit.charAt(b & 0x0f);
    }
}
