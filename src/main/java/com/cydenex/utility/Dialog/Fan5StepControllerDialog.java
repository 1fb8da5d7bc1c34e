/*
 * Shows a fan-speed dialog for one Z-Wave node of a camera. The constructor runs initData, which
 * finds the camera, node and class-38 entry in Realm, sends a configuration request, waits 2
 * seconds and then sends a node-info request. Both replies go through parseReply, which stores any
 * configuration report in the parameters fields. When both succeed, that value becomes currentStep
 * and initUI shows four or five speed buttons that send switch-multilevel levels. refreshUI sets
 * the buttons from the stored level after each command and after each device update, until the
 * dialog is closed.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.FanControllerLayoutBinding;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraTask.GetNodeidInfoTask;
import com.cydenex.utility.CameraTask.OldGetZwaveCnfigurationTask;
import com.cydenex.utility.CameraTask.SwitchMultiLevelTask;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelData;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;

import java.util.Arrays;

/**
 * Implements UpdateListener so that deviceUpdateStatus can refresh the buttons while registered.
 * Registration happens in initUI after the dialog is shown, and both close handlers remove it.
 */
public class Fan5StepControllerDialog implements ZwaveDeviceUpdateListener.UpdateListener{
    String TAG = Fan5StepControllerDialog.class.getSimpleName();
    private Context mContext;
    private String camId;
    private int nodeId;
    private CameraData cd;
    private DeviceInfo deviceInfo;
    private CmdClassInfo multiLevelInfo;
    private AlertCustomDialog dialog;
    private FanControllerLayoutBinding binding;
    private Realm mRealm;
    /**
     * Set to true before a switch-multilevel command is sent, and set back to false in both of its
     * callbacks.
     */
    private boolean isSendCmd = false;
    /**
     * True only between dialog.show() in initUI and either close handler. refreshUI does nothing
     * while it is false, so delayed refreshes do not read the Realm objects after mRealm is
     * closed.
     */
    boolean isDialogAlive;
    private Callback callback;

    LoadingDialog load_dialog;
    /**
     * Filled by parseReply from a configuration report. These are fields, so a later parse that
     * finds no report leaves the earlier values in place.
     */
    int parametersNum;
    int parametersSize;
    byte[] parametersValue;
    /**
     * Big-endian value of parametersValue. A value of 5 selects the five-speed layout and level
     * table; any other value selects the four-speed one.
     */
    int currentStep;

    /**
     * onFinish is called only from the dialog's OK and cancel handlers, not from the failure paths
     * in initData.
     */
    public interface Callback {
        void onFinish();
    }

    /**
     * All loading starts here. The dialog appears later and asynchronously, or not at all if a
     * lookup or request fails.
     */
    public Fan5StepControllerDialog(Context context, String camId, int node_id, Callback callback) {
        this.mContext = context;
        this.camId = camId;
        this.nodeId = node_id;
        this.callback = callback;

        initData();
    }
    private void  initData(){
        load_dialog = new LoadingDialog(mContext, Gravity.CENTER);

        // This instance is closed when the camera, node or class-38 entry is missing, when a
        // request fails or yields no value, or when the dialog is closed. Until then it stays
        // open, because deviceInfo and multiLevelInfo are Realm-managed
        // objects read later by initUI and refreshUI.
        mRealm = Realm.getDefaultInstance();
        // camId must match a stored CameraInfo. Otherwise Realm is closed and nothing is shown,
        // not even a message.
        CameraInfo cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if(cameraInfo != null){
            cd = CameraInfoConverter.convertToCameraData(cameraInfo);
            deviceInfo = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id",nodeId).findFirst();
            if (deviceInfo != null) {
                // 38 = switch multilevel command class
                multiLevelInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", 38).findFirst();
                if (multiLevelInfo != null) {
                    // Requests configuration from the node, passing the value 5. The reply is
                    // parsed for a configuration report, which sets parametersValue.
                    OldGetZwaveCnfigurationTask task = new OldGetZwaveCnfigurationTask(cd,
                            deviceInfo.getNode_id(),
                            5,
                            new OldGetZwaveCnfigurationTask.Callback(){

                                // Shows the loading dialog unless it is already visible. Every
                                // branch of the replies below dismisses it.
                                public void onPreExecute() {
                                    if (!load_dialog.isShowing()){
                                        load_dialog.show();
                                    }
                                }

                                public void onPostExecute(byte[] result) {

                                    // parseReply returns 0 only when neither a failure reason nor
                                    // a nonzero response code remains. A reply with a management
                                    // notification but no configuration report gives 9.
                                    int failedReason = parseReply(result);
                                    Log.e("devuser", "OldGetZwaveCnfigurationTask failedReason = " + failedReason);
                                    if (failedReason == 0) {
                                        // Waits 2000 ms before the node-info request. new
                                        // Handler() posts to the looper of the thread running this
                                        // callback.
                                        new Handler().postDelayed((Runnable) () -> {
                                            (new GetNodeidInfoTask(cd,deviceInfo.getNode_id(), new GetNodeidInfoTask.Callback(){
                                                public void onPreExecute() {}
                                                public void onPostExecute(byte[] NodeIdinfo) {
                                                    load_dialog.dismiss();
                                                    // This second parse also scans for a configuration
                                                    // report. If it finds one, it replaces
                                                    // parametersValue; otherwise the value from the
                                                    // first reply is kept.
                                                    int failedReason = parseReply(NodeIdinfo);
                                                    Log.e("devuser", "GetNodeidInfoTask failedReason = " + failedReason);
                                                    if (failedReason == 0) {
                                                        String nodeIdInfo = "";
                                                        // A null or empty parametersValue (report size 0)
                                                        // closes Realm without showing a message or the
                                                        // dialog.
                                                        if(parametersValue != null && parametersValue.length>0){
                                                            // Example: bytes 0x00 0x05 give "0005", and
                                                            // Integer.decode("0x0005") yields 5, which is the
                                                            // five-speed case.
                                                            for (int i = 0; i < parametersValue.length; i++) {
                                                                nodeIdInfo += toHex(parametersValue[i]);
                                                            }
                                                            currentStep = Integer.decode("0x"+nodeIdInfo.toLowerCase());
                                                            Log.e("devuser", "value = " + currentStep);

                                                            // initUI is reached only from here, so the dialog
                                                            // exists only after both requests succeeded.
                                                            initUI();
                                                        }else{
                                                            mRealm.close();
                                                        }
                                                    }else{
                                                        // A failed node-info reply closes Realm and shows
                                                        // the same error message as a failed configuration
                                                        // reply.
                                                        mRealm.close();
                                                        MessageDialog errorDialog = new MessageDialog(mContext, mContext.getResources().getText(R.string.get_settings_failed).toString(), "");
                                                        errorDialog.setCallback((index) -> {
                                                        });
                                                        errorDialog.show();
                                                    }
                                                }
                                            })).execute();
                                        }, 2000);
                                    }else {
                                        load_dialog.dismiss();
                                        mRealm.close();
                                        MessageDialog errorDialog = new MessageDialog(mContext, mContext.getResources().getText(R.string.get_settings_failed).toString(), "");
                                        errorDialog.setCallback((index) -> {
                                        });
                                        errorDialog.show();
                                    }
                                }

                            });

                    task.execute();
                }else{
                    mRealm.close();
                }
            }else{
                mRealm.close();
            }
        }else{
            mRealm.close();
        }
    }

    /**
     * Builds the view and wires each button to a fixed level. A click's checked state is
     * provisional: once the command finishes, refreshUI resets every button from the stored level.
     */
    private void initUI() {
        binding = FanControllerLayoutBinding.inflate(LayoutInflater. from(mContext));

        // speedFiveLayout is made visible only for five steps; otherwise it keeps the visibility
        // set in the layout.
        if(currentStep == 5){
            binding.speedFiveLayout.setVisibility(View.VISIBLE);
        }
        binding.lightPowerLayout.setVisibility(View.GONE);

        // Turning power on sends the speed-one level (20 or 25). Turning it off sends 0, which
        // refreshUI shows as every button cleared.
        binding.fanPowerButton.setOnClickListener(((v)->{
            if(binding.fanPowerButton.isChecked()){
                SwitchMultiLevelData sd = new SwitchMultiLevelData(deviceInfo.getNode_id(),
                        38, currentStep == 5? 20:25);
                pushData(sd);
            }else{
                SwitchMultiLevelData sd = new SwitchMultiLevelData(deviceInfo.getNode_id(),
                        38,0);
                pushData(sd);
            }
        }));

        // The speed buttons act as one group, and each click clears the others by hand. Button n
        // sends n × 20 in five-step mode and n × 25 otherwise; for example, speed three sends 60
        // or 75.
        binding.speedOne.setOnClickListener(((v)->{
            binding.speedOne.setChecked(true);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(false);
            binding.speedFive.setChecked(false);

            SwitchMultiLevelData sd = new SwitchMultiLevelData(deviceInfo.getNode_id(),
                    38,
                    currentStep == 5? 20:25);
            pushData(sd);
        }));

        binding.speedTwo.setOnClickListener(((v)->{
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(true);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(false);
            binding.speedFive.setChecked(false);

            SwitchMultiLevelData sd = new SwitchMultiLevelData(deviceInfo.getNode_id(),
                    38,
                    currentStep == 5? 40:50);
            pushData(sd);
        }));

        binding.speedThree.setOnClickListener(((v)->{
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(true);
            binding.speedFour.setChecked(false);
            binding.speedFive.setChecked(false);

            SwitchMultiLevelData sd = new SwitchMultiLevelData(deviceInfo.getNode_id(),
                    38,
                    currentStep == 5? 60:75);
            pushData(sd);
        }));

        binding.speedFour.setOnClickListener(((v)->{
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(true);
            binding.speedFive.setChecked(false);

            SwitchMultiLevelData sd = new SwitchMultiLevelData(deviceInfo.getNode_id(),
                    38,
                    currentStep == 5? 80:100);
            pushData(sd);
        }));

        // Speed five always sends 100, the same level speed four sends in four-step mode.
        binding.speedFive.setOnClickListener(((v)->{
            binding.speedOne.setChecked(false);
            binding.speedTwo.setChecked(false);
            binding.speedThree.setChecked(false);
            binding.speedFour.setChecked(false);
            binding.speedFive.setChecked(true);

            SwitchMultiLevelData sd = new SwitchMultiLevelData(deviceInfo.getNode_id(),
                    38,
                    100);
            pushData(sd);
        }));

        // Both close handlers clear isDialogAlive and unregister the listener before closing
        // Realm, so pending refreshes stop reading the closed objects. Only then is onFinish
        // reported.
        dialog = new AlertCustomDialog(mContext)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    isDialogAlive = false;
                    ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
                    mRealm.close();
                    if (callback != null) callback.onFinish();
                })
                .overrideCustomCancelListener((dialog) -> {
                    isDialogAlive = false;
                    ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
                    dialog.dismiss();
                    mRealm.close();
                    if (callback != null) callback.onFinish();
                })
                .setCancelable(false)
                .create();

        // isDialogAlive is set and the listener registered only after show(). So refreshUI and
        // deviceUpdateStatus, which use binding, do not run before binding exists.
        dialog.show();
        isDialogAlive = true;
        ZwaveDeviceUpdateListener.instance().registerUpdateState(this);
        refreshUI();
    }

    /**
     * Derives the button states from the first parameter byte of the class-38 entry, read as
     * unsigned 0 to 255.
     */
    private void refreshUI() {
        if (isDialogAlive) {
            int level = 0;
            try{
                // Realm throws IllegalStateException when the object is no longer valid or its
                // Realm is closed. In that case level stays 0 and every button shows off.
                level = multiLevelInfo.getParameters()[0] & 0xff;
            }catch (IllegalStateException e){
                Log.e(Fan5StepControllerDialog.class.getName(), e.toString());
            }

            if (level > 0) {
                binding.fanPowerButton.setChecked(true);
                // Five-step upper bounds are 20, 40, 60 and 80. For example, level 45 checks speed
                // three, and levels 81 to 255 check speed five.
                if(currentStep == 5){
                    if (level <= 20) {
                        binding.speedOne.setChecked(true);
                        binding.speedTwo.setChecked(false);
                        binding.speedThree.setChecked(false);
                        binding.speedFour.setChecked(false);
                        binding.speedFive.setChecked(false);

                    } else if (level <= 40) {
                        binding.speedOne.setChecked(false);
                        binding.speedTwo.setChecked(true);
                        binding.speedThree.setChecked(false);
                        binding.speedFour.setChecked(false);
                        binding.speedFive.setChecked(false);

                    } else if (level <= 60) {
                        binding.speedOne.setChecked(false);
                        binding.speedTwo.setChecked(false);
                        binding.speedThree.setChecked(true);
                        binding.speedFour.setChecked(false);
                        binding.speedFive.setChecked(false);

                    } else if (level <= 80) {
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
                    // Four-step upper bounds are 25, 50 and 75. Level 45 checks speed two here,
                    // and levels above 75 check speed four. speedFive is not touched in this
                    // branch.
                    if (level <= 25) {
                        binding.speedOne.setChecked(true);
                        binding.speedTwo.setChecked(false);
                        binding.speedThree.setChecked(false);
                        binding.speedFour.setChecked(false);

                    } else if (level <= 50) {
                        binding.speedOne.setChecked(false);
                        binding.speedTwo.setChecked(true);
                        binding.speedThree.setChecked(false);
                        binding.speedFour.setChecked(false);

                    } else if (level <= 75) {
                        binding.speedOne.setChecked(false);
                        binding.speedTwo.setChecked(false);
                        binding.speedThree.setChecked(true);
                        binding.speedFour.setChecked(false);

                    } else {
                        binding.speedOne.setChecked(false);
                        binding.speedTwo.setChecked(false);
                        binding.speedThree.setChecked(false);
                        binding.speedFour.setChecked(true);
                    }
                }
            } else {

                // Level 0, or a failed read, clears power and every speed.
                binding.fanPowerButton.setChecked(false);

                binding.speedOne.setChecked(false);
                binding.speedTwo.setChecked(false);
                binding.speedThree.setChecked(false);
                binding.speedFour.setChecked(false);
                binding.speedFive.setChecked(false);

            }
        }
    }

    /**
     * Sends the level asynchronously. Both outcomes clear isSendCmd and call refreshUI, so on
     * error the toast appears and the buttons return to whatever level Realm holds at that moment.
     */
    private void triggerDataChange(SwitchMultiLevelData switchMultiLevelData) {
        synchronized (this) {
            isSendCmd = true;
        }

        SwitchMultiLevelTask task = new SwitchMultiLevelTask(cd,
                switchMultiLevelData,
                new SwitchMultiLevelTask.Callback() {
                    @Override
                    public void onSuccess() {
                        Log.i("SwitchMultiLevelDialog", "onSuccess: ");
                        synchronized (this) {
                            isSendCmd = false;
                        }
                        refreshUI();
                        return;
                    }

                    @Override
                    public void onError() {
                        Log.i("SwitchMultiLevelDialog", "onError: ");
                        showFailToast();
                        synchronized (this) {
                            isSendCmd = false;
                        }
                        refreshUI();
                        return;
                    }
                });

        task.execute(cd);
    }

    /**
     * Every button click goes through here; it adds nothing beyond triggerDataChange.
     */
    private void pushData(SwitchMultiLevelData switchMultiLevelData) {
        triggerDataChange(switchMultiLevelData);
    }

    private void showFailToast() {
        Toast.makeText(mContext, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ignores the status, packet and type. Any device update schedules a full refreshUI 150 ms
     * later on the view's thread, and refreshUI checks isDialogAlive because the dialog may close
     * in between.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState status, byte[] pkt, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        binding.getRoot().postDelayed(()-> refreshUI(), 150);
    }

    /**
     * Parses a reply frame. Bytes 0-1 must be 0xAB 0xCD, bytes 2-3 hold a big-endian length, byte
     * 5 the message type (must be 254) and byte 6 the format version (must be 1). Elements follow
     * from offset 6 as id, size, data. Returns -1 for a short frame or bad magic, -2 for a bad
     * version and -3 for a bad type. Otherwise it returns failedReason, or responseCode when
     * failedReason is 0; both can be negative because they are signed bytes, and callers treat 0
     * as success.
     */
    int parseReply(byte[] pkt) {
        // responseCode defaults to 1, so a frame without a response-code element is not reported
        // as success unless an error-code element clears it.
        byte responseCode = 1;
        byte failedReason = 0;
        // Seven bytes is the least that covers the header up to the version byte at index 6.
        if (pkt == null || pkt.length < 0x7) {
            Log.e(TAG, "message too short");
            return -1;
        }
        if (pkt[0x0] == (byte) 0xAB && pkt[0x1] == (byte) 0xCD) {
            byte version = pkt[0x6];

            if (1 != version) {
                Log.e(TAG, String.format("message format version %d incorrect", version));
                return -2;
            }

            if (254 != Utility.toUnsigned(pkt[0x5])) {
                Log.e(TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[0x5],
                        254));
                return -3;
            }

            // The declared length is clamped to the array. For example, bytes 0x00 0x40 give 64,
            // and a 50-byte array limits it to 50.
            int len = Utility.toUnsigned(pkt[2]) << 8;
            len += Utility.toUnsigned(pkt[3]);
            len = Math.min(len, pkt.length);
            int ret = 0;
            int error_code = 0;

            // to support model ID
            boolean findModelId = false;
            // start parsing 0x6+sizeof(Message Format element)
            int offset = 0x6;
            // offset + 1 < len keeps the id and size bytes inside the frame. Each element's data
            // bytes are checked separately against pkt.length.
            while (offset + 1 < len) {
                byte eleID = pkt[offset];
                int size = Utility.toUnsigned(pkt[offset + 1]);
                switch (eleID) {
                    case 10: // failed reason element
                        // Only the first data byte is read, and only if it lies inside the array;
                        // otherwise the default stays.
                        if (offset + 2 < pkt.length) {
                            failedReason = pkt[offset + 2];
                        }
                        break;
                    case 9: // response code element
                        if (offset + 2 < pkt.length) {
                            responseCode = pkt[offset + 2];
                        }
                        break;
                    case 102: { // error code element
                        if (offset + 3 >= pkt.length) {
                            break;
                        }
                        // The error code is a 16-bit big-endian value from the two bytes after the
                        // size byte.
                        error_code = (Utility.toUnsigned(pkt[offset + 2]) << 8);
                        error_code += Utility.toUnsigned(pkt[offset + 3]);
                        break;
                    }
                    case -7: { // Z-Wave notification element (0xF9)
                        if (offset + 3 >= pkt.length) {
                            break;
                        }
                        // The notification type is read the same way, as a 16-bit big-endian
                        // value.
                        char zwave_type = (char) ((Utility.toUnsigned(pkt[offset + 2]) << 8) +
                                Utility.toUnsigned(pkt[offset + 3]));
                        Log.e(TAG, "zwave_type = " + (int)zwave_type);
                        // 211 = Z-Wave management notification
                        if (211 == zwave_type && offset + 37 < pkt.length) {
                            // The entry count sits at offset + 37, which equals net_offset + 34.
                            // The first entry's fields start at net_offset + 35.
                            int zwave_net_num = Utility.toUnsigned(pkt[(offset + 37)]);
                            int net_offset = offset + 3;

                            if (zwave_net_num > 0) {
                                for (int i = 0; i < zwave_net_num; i++) {
                                    // An entry is read only if its 25-byte data slice, ending at
                                    // net_offset + 63, lies inside the frame. At the first entry
                                    // that does not, the remaining entries are skipped.
                                    if (net_offset + 63 > pkt.length) {
                                        break;
                                    }
                                    int devNum = Utility.toUnsigned(pkt[net_offset + 35]);
                                    int cmd_class = Utility.toUnsigned(pkt[net_offset + 36]);
                                    int cmd_type = Utility.toUnsigned(pkt[net_offset + 37]);
                                    int cmd_data_size = Utility.toUnsigned(pkt[net_offset + 38]);
                                    // cmd_data starts at the same byte as cmd_data_size, so
                                    // cmd_data[0] is that byte and cmd_data[1] is the one after
                                    // it.
                                    byte[] cmd_data = Arrays.copyOfRange(pkt, (net_offset + 38), (net_offset + 63));
                                    // 112/6 = configuration report
                                    if(cmd_class == 112 && cmd_type == 6){
                                        parametersNum = Utility.toUnsigned(cmd_data[0]);
                                        parametersSize = Utility.toUnsigned(cmd_data[1]);
                                        // Parameter bytes start at cmd_data[2], and their length
                                        // is clamped to the 25-byte slice. For example, size 2
                                        // takes cmd_data[2..3], and size 30 yields only 23 bytes.
                                        parametersValue = Arrays.copyOfRange(cmd_data, 2, Math.min(2 + parametersSize, cmd_data.length));
                                        Log.i(TAG, "parseReply: parametersNum = "+parametersNum);
                                        Log.i(TAG, "parseReply: parametersSize = "+parametersSize);
                                        Log.i(TAG, "parseReply: parametersValue = "+parametersValue);
                                        findModelId = true;
                                    }
                                    // each node entry is 28 bytes
                                    net_offset += 28;
                                }
                                // A management notification that lists entries but holds no
                                // configuration report makes the result 9.
                                if (!findModelId) {
                                    failedReason = 9;
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Example: an element at offset 6 with size 1 moves the next read to offset 9.
                offset += (2 + size);
            }
            // A nonzero error code clears both responseCode and failedReason, so the frame returns
            // 0.
            if (error_code !=0) {
                responseCode = 0x0;
                failedReason = 0x0;
            }
            Log.d(TAG, "Parse done!");

            if (responseCode == 0x0 && failedReason == 0x0) {
                Log.i(TAG, String.format("Play success! modelID = %d", ret));
                return 0;
            } else {
                Log.e(TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                // failedReason takes precedence over responseCode when both are nonzero.
                return failedReason != 0 ? failedReason : responseCode;
            }
        } else {
            Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0x0], pkt[0x1]));
            return -1;
        }
    }

    private static final String HEX = "0123456789ABCDEF";

    /**
     * Returns two uppercase hex digits for a byte. Shift binds tighter than &, so the high digit
     * is (value >> 4) & 0xf. For example, (byte)0xA5 is -91, -91 >> 4 is -6, and & 0xf gives 10,
     * so the result is "A5".
     */
    public String toHex(byte value){
        return "" + HEX.charAt(0xf & value >> 4) + HEX.charAt(value & 0xf);
    }

}
