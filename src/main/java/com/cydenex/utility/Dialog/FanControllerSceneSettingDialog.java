/*
 * Lets the user choose a fan power and speed for a scene condition or action, and writes the
 * choice into a caller-supplied CmdStatus without sending anything to the device. The constructor
 * checks that the camera and node exist in Realm, then builds the dialog. refreshUI preloads the
 * controls by decoding the status's existing parameters, and the click handlers only keep the
 * checkboxes consistent. On OK, the controls are encoded back as a multi-channel event
 * (IF_TRIGGER) or a scene action (THEN_TRIGGER), appended to the scene's list in add mode, and
 * callback is invoked.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.FanControllerLayoutBinding;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;

import java.nio.ByteBuffer;

public class FanControllerSceneSettingDialog {
    public static enum CREATE_TYPE{
        IF_TRIGGER,
        THEN_TRIGGER
    }

    public interface Callback{
        void onFinish();
    }

    private Context mContext;
    private String camId;
    private int nodeId;
    private FanControllerLayoutBinding binding;
    private AlertCustomDialog dialog;
    private Realm mRealm;
    private DeviceInfo deviceInfo;
    /**
     * Selects the encoding used on OK and the decoding in refreshUI; the six-argument constructor
     * leaves it at THEN_TRIGGER.
     */
    private CREATE_TYPE createType = CREATE_TYPE.THEN_TRIGGER;
    /**
     * Edited in place on OK. refreshUI reads its parameters once its class and command match, so
     * they must be long enough for the indexes read there, for example at least 5 bytes for an
     * event.
     */
    private ZwaveSceneAllInfoData.CmdStatus selectCmdStatus;
    private ZwaveSceneAllInfoData sceneAllInfoData;
    /**
     * When true, OK appends selectCmdStatus to the scene's event or action list; when false, OK
     * only rewrites its fields.
     */
    private boolean isAddMode;
    private Callback callback;

    public FanControllerSceneSettingDialog(Context context, String camId, int nodeId,
                                           CREATE_TYPE createType, ZwaveSceneAllInfoData.CmdStatus selectCmdStatus, ZwaveSceneAllInfoData sceneAllInfoData,
                                           boolean isAddMode , Callback callback) {
        this.mContext = context;
        this.camId = camId;
        this.nodeId = nodeId;
        this.createType = createType;
        this.selectCmdStatus = selectCmdStatus;
        this.sceneAllInfoData = sceneAllInfoData;
        this.isAddMode = isAddMode;
        this.callback = callback;
        initDatas();
    }

    /**
     * Leaves createType at THEN_TRIGGER, so this form always builds an action.
     */
    public FanControllerSceneSettingDialog(Context context, String camId, int nodeId,
                                           ZwaveSceneAllInfoData.CmdStatus selectCmdStatus, ZwaveSceneAllInfoData sceneAllInfoData, boolean isAddMode , Callback callback) {
        this.mContext = context;
        this.camId = camId;
        this.nodeId = nodeId;
        this.selectCmdStatus = selectCmdStatus;
        this.sceneAllInfoData = sceneAllInfoData;
        this.isAddMode = isAddMode;
        this.callback = callback;
        initDatas();
    }

    /**
     * The Realm is used only to confirm that the camera and node exist and is closed on every
     * path; if either is missing, no dialog is shown and callback is never called.
     */
    private void initDatas(){
        mRealm = Realm.getDefaultInstance();
        CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if(info == null){
            mRealm.close();
            return;
        }
        deviceInfo = info.getDeviceInfoList().where().equalTo("node_id",nodeId).findFirst();
        if(deviceInfo == null){
            mRealm.close();
            return;
        }
        mRealm.close();
        initUI();
    }

    private void initUI(){
        binding = FanControllerLayoutBinding.inflate(LayoutInflater.from(mContext));
        // Runs before the listeners are attached, so the preset checks come from the existing
        // status; setChecked does not fire these click listeners.
        refreshUI();

        // These handlers only change checks and never talk to the device. Power on defaults to
        // speed one, so the encoders find a checked speed; power off clears all speeds.
        binding.fanPowerButton.setOnClickListener((v)->{
            if(binding.fanPowerButton.isChecked()){
                //turning on
                binding.speedOne.setChecked(true);
                binding.speedTwo.setChecked(false);
                binding.speedThree.setChecked(false);
                binding.speedFour.setChecked(false);
            }else{
                //turning off
                binding.speedOne.setChecked(false);
                binding.speedTwo.setChecked(false);
                binding.speedThree.setChecked(false);
                binding.speedFour.setChecked(false);
            }
        });
        // Choosing any speed also switches power on, which keeps power and speed in step.
        binding.speedOne.setOnClickListener((v)->{
            binding.fanPowerButton.setChecked(true);
            binding.speedOne.setChecked(true);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(false);
        });
        binding.speedTwo.setOnClickListener((v)->{
            binding.fanPowerButton.setChecked(true);
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(true);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(false);
        });
        binding.speedThree.setOnClickListener((v)->{
            binding.fanPowerButton.setChecked(true);
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(true);
            binding.speedFour.setChecked(false);
        });
        binding.speedFour.setOnClickListener((v)->{
            binding.fanPowerButton.setChecked(true);
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(true);
        });

        // OK encodes according to createType and then calls callback; cancel has no listener, so
        // the status and scene lists stay untouched and callback is not called.
        dialog = new AlertCustomDialog(mContext)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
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
     * Encodes a multi-channel event with class 96, command 13 and parameters [1, 0, 38, 3, level]
     * followed by zero padding to 25 bytes; for example, speed two gives [1, 0, 38, 3, 33, 0,
     * ...]. The level is 1, 33, 65 or 99 by speed, or 0 when power is off. If power were checked
     * with no speed, index 4 would stay 0 because the buffer is zero-filled. refreshUI's
     * IF_TRIGGER branch reads index 2 back as the switch class and index 4 as the level.
     */
    private void setupEventData(){
        selectCmdStatus.cmd_class = 96;
        selectCmdStatus.cmd = 13;
        ByteBuffer buffer = ByteBuffer.allocate(25);
        buffer.put((byte) 1);
        buffer.put((byte) 0x00);
        buffer.put((byte) 38);//multilevel switch command class
        buffer.put((byte) 3);
        //fan speed value
        if(binding.fanPowerButton.isChecked()){
            if(binding.speedOne.isChecked()){
                buffer.put((byte) 1);
            }else if(binding.speedTwo.isChecked()){
                buffer.put((byte) 33);
            }else if(binding.speedThree.isChecked()){
                buffer.put((byte) 65);
            }else if(binding.speedFour.isChecked()){
                buffer.put((byte) 99);
            }
        }else{
            buffer.put((byte) 0);
        }

        selectCmdStatus.parameters = buffer.array();
        selectCmdStatus.cmdLen = 7;
        selectCmdStatus.compare = 0;
        if(isAddMode) {
            sceneAllInfoData.event_cmd_Status_list.add(selectCmdStatus);
        }
    }

    /**
     * Encodes a one-command scene action with class 143, command 1 and parameters [count 1, length
     * 6, then 96, -103, 38, 1, 1, level], zero-padded to 25 bytes. Unlike the event path, compare
     * is not set here.
     */
    private void setupActionData(){
        selectCmdStatus.cmd_class = 143;
        selectCmdStatus.cmd = 1;
        ByteBuffer buffer = ByteBuffer.allocate(25);
        buffer.put((byte) 1);//command count
        buffer.put((byte) 6);//parameter len
        buffer.put((byte) 96);//multi channel command class
        buffer.put((byte) -103);
        buffer.put((byte) 38);//multilevel switch command class
        buffer.put((byte) 1);//channel count
        buffer.put((byte) 1);//channel
        if(binding.fanPowerButton.isChecked()){
            if(binding.speedOne.isChecked()){
                buffer.put((byte) 1);
            }else if(binding.speedTwo.isChecked()){
                buffer.put((byte) 33);
            }else if(binding.speedThree.isChecked()){
                buffer.put((byte) 65);
            }else if(binding.speedFour.isChecked()){
                buffer.put((byte) 99);
            }
        }else{
            buffer.put((byte) 0);
        }

        selectCmdStatus.parameters = buffer.array();
        selectCmdStatus.cmdLen = 10;
        if(isAddMode) {
            sceneAllInfoData.action_cmd_Status_list.add(selectCmdStatus);
        }
    }

    /**
     * Loads the checks from selectCmdStatus and hides the light panel in both modes. If the status
     * does not match the expected class and command, the controls keep their layout defaults. Fan
     * bands match the live dialog: 0 is off, and 1..32, 33..64, 65..98 and 99..255 are speeds one
     * to four.
     */
    private void refreshUI(){
        int fan_value = 0;
        int light_value = 0;
        switch (createType){
            case IF_TRIGGER:
                binding.lightPowerLayout.setVisibility(View.GONE);
                // Decodes only a multi-channel event that wraps the multilevel switch class,
                // reading the level at index 4 as laid out by setupEventData.
                if(selectCmdStatus.cmd_class == 96 &&
                        selectCmdStatus.cmd == 13 &&
                        ((selectCmdStatus.parameters[2] & 0xff) == 38)){
                    //Multi-Channel encap , and command_class == Multi Level
                    fan_value = selectCmdStatus.parameters[4] & 0xff;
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
                }
                break;
            case THEN_TRIGGER:
                binding.lightPowerLayout.setVisibility(View.GONE);
                if(selectCmdStatus.cmd_class == 143 &&
                        selectCmdStatus.cmd == 1){
                    //parameters: command count, then length-prefixed commands
                    ByteBuffer buffer = ByteBuffer.wrap(selectCmdStatus.parameters);
                    // cmd_count only gates parsing: the loop walks length-prefixed commands until
                    // the buffer ends or a zero length appears. Trace for an action from
                    // setupActionData: count 1, length 6 and bytes [96, -103, 38, 1, 1, 33] give
                    // fan_value 33 (speed two). The next byte is padding 0, so the loop stops.
                    int cmd_count = buffer.get() & 0xff;
                    if(cmd_count > 0){
                        while(buffer.hasRemaining()){
                            int len = buffer.get() & 0xff;
                            if(len > 0){
                                byte[] cmd_parameters = new byte[len];
                                buffer.get(cmd_parameters);
                                if((cmd_parameters[0] & 0xff) == 96){
                                    //Multi-Channel encap
                                    ByteBuffer param_buffer = ByteBuffer.wrap(cmd_parameters);
                                    param_buffer.get();//cmd_class
                                    param_buffer.get();//cmd
                                    // The class byte is compared signed against 37 and 38; both
                                    // are below 128, so the sign does not matter. Each channel is
                                    // a (channel, value) pair: channel 1 under class 38 gives the
                                    // fan level, and channel 2 under class 37 gives the light
                                    // level.
                                    byte command_class = param_buffer.get();
                                    int channel_count = param_buffer.get() & 0xff;
                                    for(int i=0 ; i<channel_count ; i++){
                                        int channel = param_buffer.get() & 0xff;
                                        int value = param_buffer.get() & 0xff;
                                        if(command_class == 38 &&
                                                channel == 1){
                                            fan_value = value;
                                        }else if(command_class == 37 &&
                                                channel == 2){
                                            light_value = value;
                                        }
                                    }
                                }
                            }else{
                                // A zero length ends parsing; this is how the zero padding after
                                // the last command is skipped.
                                break;
                            }
                        }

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

                        // The light button is set from any parsed binary-switch value, even though
                        // its panel is hidden.
                        if(light_value > 0){
                            binding.lightPowerButton.setChecked(true);
                        }else{
                            binding.lightPowerButton.setChecked(false);
                        }
                    }
                }
                break;
        }
    }
}
