/*
 * Shows a dialog for choosing which channels of one multi-channel device a scene action drives and
 * what value each gets, then writes that choice back into the scene as one action with cmd 0x99.
 * The constructor runs everything in a fixed order: it loads the single selected camera from
 * Realm, picks the device's 0x60 entries and sizes the per-channel arrays, copies the data out of
 * Realm and closes it, preloads the arrays from the action being edited, then builds the alerts
 * and shows the dialog. The arrays checkStatus and channelValue are shared state indexed by
 * channel number minus one. The list adapter reads and writes them as the user edits, and the OK
 * handler packs them into selectCmdStatus.parameters. Callback.onFinish runs only after that
 * packing succeeds.
 */
package com.cydenex.utility.Dialog.MultiChannel;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Each instance builds and shows its dialog from the constructor and changes the selectCmdStatus
 * and sceneAllInfoData objects passed in, so the caller sees those changes by the time onFinish
 * fires.
 */
public class MultiChannelSceneSetting {
    // UI
    private Context mContext;
    private View setContentView;
    private AlertCustomDialog dialog;
    CheckBox toggleStatusCheckBox;
    CheckBox check_duration;
    TextView duration_select_time;
    EditText trigger_duration_edit_text;
    private ListView multiList;
    private AlertCustomDialog secAlert;
    private AlertCustomDialog minhrAlert;
    private AlertCustomDialog hrAlert;
    private AlertCustomDialog noChoiceAlert;
    private AlertCustomDialog durationAlert;
    private SeekBar masterSeekBar;
    private TextView masterSeekBarValueText;
    private String TAG="MultiChannelSceneSetting";



    /**
     * Raw remain_sec of the edited action, read once in initViews to preset the duration controls.
     */
    private int durationTime = 0;
    /**
     * Unit of the typed duration: 0 is seconds, 1 minutes, 2 hours. Tapping the unit label cycles
     * it, and checkCanSetIntoScene uses it to pick the range limit and the encoding.
     */
    private int selectTime = 0;
    /**
     * Resized together with channelValue in getSelectDeviceInfo. Entries from index 9 up are set
     * when a device has both kinds of channel and nine or more in total.
     */
    private boolean[] forConfioShowChannel = new boolean[1];
    /**
     * Value per channel, indexed by channel number minus one, so channel 3 lives at index 2. The
     * length of one lasts only until getSelectDeviceInfo resizes the array.
     */
    private int[] channelValue =new  int[1];
    /**
     * Whether each channel is part of the action, with the same indexing as channelValue. Its
     * length also sets the adapter's row count.
     */
    private boolean checkStatus[] = new boolean[1];
    /**
     * True when the action uses sliders and packs 0x26 into parameters[0]; false for on/off
     * toggles, which pack 0x25.
     */
    private boolean isLevel = false;


    private int node_id;
    private ZwaveSceneAllInfoData.CmdStatus selectCmdStatus;
    private ZwaveSceneAllInfoData sceneAllInfoData;
    /**
     * True when a new action is being created. In that case no stored values are preloaded, and
     * the result is appended to the scene list.
     */
    private boolean isAddMode =false;
    private boolean isConfio4R = false;
    boolean isCurtain;

    private Callback callback;
    private int subCommandClass;

    /**
     * Open only during construction. detachFromRealm closes it, so nothing that runs after that
     * may touch managed objects.
     */
    private Realm realm;
    private CameraInfo cameraInfo;
    private ZwaveAllInfoData zwaveAllInfoData;
    /**
     * Detached 0x60 entries of the device that the dialog lists, sorted by channel number
     * (parameters byte 0). Row position and channel number differ whenever channels are skipped.
     */
    private ArrayList<CmdClassInfo> commandClassList  = new ArrayList<>();
    /**
     * Both flags are set from every valid entry before the mode filter. A device with both kinds
     * of entry therefore sizes the arrays for the sum of both counts.
     */
    boolean addHasBinary = false;
    boolean addHasMultulevel = false;


    /**
     * Builds and shows the dialog at once; the caller needs no further call.
     */
    public MultiChannelSceneSetting(Context mContext,
                                    int node_id,
                                    ZwaveSceneAllInfoData.CmdStatus selectCmdStatus,
                                    ZwaveSceneAllInfoData sceneAllInfoData,
                                    boolean isAddMode,
                                    Callback callback) {
        this.mContext = mContext;
        this.node_id = node_id;
        this.selectCmdStatus = selectCmdStatus;
        this.sceneAllInfoData = sceneAllInfoData;
        this.isAddMode = isAddMode;
        this.callback = callback;


        // The order of these calls matters. getSelectDeviceInfo needs the still-open Realm and
        // must size the arrays before checkSelectedChannel fills them. initMainDialog binds the
        // list to the filled arrays.
        initCameraInfo();
        getSelectDeviceInfo();
        detachFromRealm();
        checkSelectedChannel();
        createAlermDialog();
        initMainDialog();
    }


    /**
     * Expects exactly one SelectCameraInfo row. With zero or several it closes Realm and throws,
     * so construction fails before any UI exists.
     */
    private void initCameraInfo(){
        realm = Realm.getDefaultInstance();
        RealmResults<SelectCameraInfo> selectCameraInfo = realm.where(SelectCameraInfo.class).findAll();
        if (selectCameraInfo.size() > 1 || selectCameraInfo.size() == 0){
            realm.close();
            throw new RuntimeException("MultiChannel: SelectCameraInfo size error");
        }else{
            cameraInfo = selectCameraInfo.first().getCameraInfo();
        }
    }

    /**
     * Replaces the managed camera and list entries with unmanaged copies before closing Realm.
     * Managed objects become unusable once their Realm instance is closed, and the adapter reads
     * these entries long after construction.
     */
    private void detachFromRealm(){
        cameraInfo = realm.copyFromRealm(cameraInfo);
        for (int i = 0; i < commandClassList.size(); i++) {
            commandClassList.set(i, realm.copyFromRealm(commandClassList.get(i)));
        }
        realm.close();
    }
    /**
     * Finds the device by node_id, keeps its usable 0x60 entries that match the action being added
     * or edited, and sizes checkStatus and channelValue. If the device is missing or has no 0x60
     * entries, it logs and returns, leaving the list empty and both arrays at length one.
     */
    private void getSelectDeviceInfo(){
        DeviceInfo deviceInfo = cameraInfo.realmGet$deviceInfoList().where()
                .equalTo("node_id",node_id)
                .findFirst();
        if(deviceInfo==null || deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", 0x60).findAll().size() <=0 ){
            Log.e(TAG, "getSelectDeviceInfo: error" );
            return;
        }
        this.zwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
        isConfio4R= DeviceUtil.isConfio4Channel(zwaveAllInfoData);
        isCurtain= DeviceUtil.isConfio2Curtain(DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo));

        boolean hasSwitch = false;
        // For an existing 0x8F action, SceneUtil decides from its parameters whether entries with
        // byte 2 of 0x25 or of 0x26 are listed.
        if (selectCmdStatus.cmd_class == 0x8F) {
            hasSwitch = SceneUtil.checkIsSwitchBinary(selectCmdStatus.parameters);
        }


        RealmResults<CmdClassInfo> realmResults = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", 0x60).findAll();
        if (realmResults.size() > 0) {
            for (CmdClassInfo classInfo : realmResults) {
                // Byte 0 is the channel number. Channel 0 is never listed, which also keeps the
                // index channel minus one from going negative.
                if (classInfo.getParameters()[0] == 0x00) {
                    continue;
                }
                // Entries whose byte 2 is 0x25 or 0x26 are kept only when byte 3 is 0x03. Entries
                // with any other byte 2 value pass this check.
                if (classInfo.getParameters()[3] != 0x03) {
                    if (classInfo.getParameters()[2] == 0x25 || classInfo.getParameters()[2] == 0x26) {
                        continue;
                    }
                }
                if (!DeviceUtil.checkChannelIsValid(zwaveAllInfoData, classInfo)) {
                    continue;
                }
                Log.d(TAG, "getSelectDeviceInfo add classInfo:" + classInfo.getParameters()[0]);
                if (classInfo.getParameters()[2] == 0x25) {
                    addHasBinary = true;
                }
                if (classInfo.getParameters()[2] == 0x26) {
                    addHasMultulevel = true;
                }
                // The selection rule has three cases. In add mode, byte 2 must equal parameters[2]
                // of the new action. For 0x8F, the choice follows hasSwitch. For any other
                // existing action, including 0x99 whose parameters[0] holds the sub class, byte 2
                // must equal parameters[0].
                if (isAddMode){
                    if (classInfo.getParameters()[2] == selectCmdStatus.parameters[2]) {
                        commandClassList.add(classInfo);
                    }
                }else if (selectCmdStatus.cmd_class == 0x8F) {

                    if (hasSwitch){
                        if (classInfo.getParameters()[2] == 0x25) {
                            commandClassList.add(classInfo);
                        }
                    }else {
                        if (classInfo.getParameters()[2] == 0x26) {
                            commandClassList.add(classInfo);
                        }
                    }
                }else {
                    if (classInfo.getParameters()[2] == selectCmdStatus.parameters[0]) {
                        commandClassList.add(classInfo);
                    }
                }
            }
            // Sorted ascending by byte 0 so rows appear in channel order. For example, channels 5,
            // 2 and 4 are listed as 2, 4, 5 and labelled 1., 2., 3. in the rows.
            Collections.sort(commandClassList, (o1, o2) -> {
                if (o1.getParameters()[0] > o2.getParameters()[0]){
                    return 1;
                }else if(o1.getParameters()[0] < o2.getParameters()[0]){
                    return -1;
                }else{
                    return 0;
                }
            });
            Log.i(TAG, "initCameraInfo total count:" + commandClassList.size());
        }

        // For this manufacturer's level action, channels 1 to 3 are removed from the list.
        // checkSelectedChannel skips stored channels below 4 to match.
        if (DeviceUtil.isABUSZuno(zwaveAllInfoData.manufacturerId)
                && ((isAddMode && selectCmdStatus.parameters[2] == 0x26)
                || (selectCmdStatus.cmd == 0x99 && selectCmdStatus.parameters[0] == 0x26))) {
            checkNumberOfSwitch();
        }


        // Four cases give toggles: adding with parameters[2] not 0x26, an existing 0x99 whose
        // parameters[0] is not 0x26, an 0x8F action that SceneUtil reads as binary, or any other
        // edited action whose parameters[2] is not 0x26. Every other case gets sliders.
        if ((isAddMode && selectCmdStatus.parameters[2] != 0x26)
                || (selectCmdStatus.cmd == 0x99 && selectCmdStatus.parameters[0] != 0x26)
                || (selectCmdStatus.cmd_class == 0x8F && SceneUtil.checkIsSwitchBinary(selectCmdStatus.parameters))
                || (!isAddMode && selectCmdStatus.cmd != 0x99 && selectCmdStatus.cmd_class != 0x8F && selectCmdStatus.parameters[2] != 0x26)) {
            isLevel = false;
            // The arrays are sized from the device's channel count for the chosen kind. With both
            // kinds present the sum is used, so isMulti 4 and isMultiLevel 6 give length 10.
            channelValue = new int[zwaveAllInfoData.isMulti];
            forConfioShowChannel = new boolean[zwaveAllInfoData.isMulti];
            if (addHasBinary && addHasMultulevel){
                channelValue = new int [zwaveAllInfoData.isMultiLevel+zwaveAllInfoData.isMulti];
                forConfioShowChannel = new boolean[zwaveAllInfoData.isMultiLevel+zwaveAllInfoData.isMulti];
            }
            subCommandClass = 0x25;
        } else {
            isLevel = true;
            channelValue = new int[zwaveAllInfoData.isMultiLevel];
            forConfioShowChannel = new boolean[zwaveAllInfoData.isMultiLevel];
            if (addHasBinary && addHasMultulevel){
                channelValue = new int [zwaveAllInfoData.isMultiLevel+zwaveAllInfoData.isMulti];
                forConfioShowChannel = new boolean[zwaveAllInfoData.isMultiLevel+zwaveAllInfoData.isMulti];
            }
            subCommandClass = 0x26;
        }
        if (addHasBinary && addHasMultulevel){
            // With a combined count of 9 or more, every index from 9 up is flagged; a total of 10
            // sets only index 9.
            if ((zwaveAllInfoData.isMultiLevel+zwaveAllInfoData.isMulti) >= 9){
                for(int i=0; i<(zwaveAllInfoData.isMultiLevel+zwaveAllInfoData.isMulti);i++){
                    if (i>=9){
                        forConfioShowChannel[i] = true;
                    }
                }
            }
        }
        // checkStatus takes channelValue's final length so that both arrays can be indexed with
        // the same channel number.
        checkStatus = new boolean[channelValue.length];
        Log.i(TAG, "getSelectDeviceInfo: isLevel:"+isLevel +", channelValue length:"+ channelValue.length);
    }

    /**
     * Drops entries whose channel byte is below 4, so channels 1 to 5 leave only 4 and 5. It walks
     * a copy because removing from the list being iterated by a for-each loop would throw
     * ConcurrentModificationException.
     */
    private void checkNumberOfSwitch() {
        ArrayList<CmdClassInfo> cmdClassInfos = new ArrayList<>(commandClassList);
        for (CmdClassInfo classInfo : cmdClassInfos) {
            if (classInfo.getParameters()[0] < 0x04) {
                commandClassList.remove(classInfo);
            }
        }
        Log.i(TAG, "checkNumberOfSwitch size:" + commandClassList.size());
    }

    /**
     * Preloads checkStatus and channelValue from stored scene data, which comes in one of three
     * formats. A stored channel N is written to index N minus one.
     */
    private void checkSelectedChannel(){
        // A new action starts with no channel checked and every value at 0.
        if (isAddMode){
            Arrays.fill(channelValue,0);
            Arrays.fill(checkStatus, false);
            return;
        }

        // Format one, for an 0x8F action on a device that DeviceUtil reports as multi-channel.
        // After one leading byte, the parameters hold length-prefixed entries, and only entries
        // starting with 0x60 are read.
        if (selectCmdStatus.cmd_class == 0x8F && DeviceUtil.isConfioMultiChannel(zwaveAllInfoData)) {
            // channel set
            ByteBuffer byteBuffer = ByteBuffer.wrap(selectCmdStatus.parameters);
            // Skips the leading byte that comes before the first length byte.
            byteBuffer.get();
            int entry_len, chCount, chNum, chVal;
            while (byteBuffer.hasRemaining()) {
                entry_len = byteBuffer.get() & 0xff;
                // A zero length byte ends parsing, so trailing zero padding in parameters is
                // ignored.
                if (entry_len <= 0) break;
                byte[] chSetData = new byte[entry_len];
                byteBuffer.get(chSetData);
                // Entries of any other type are still read into chSetData, which moves the buffer
                // past them, and are then ignored.
                switch (chSetData[0] & 0xff) {
                    case 0x60: {
                        ByteBuffer mcChByteBuffer = ByteBuffer.wrap(chSetData);
                        // Skips the 0x60 byte and the two bytes after it; the next byte is the
                        // pair count. For example, the entry 0x60, x, y, 2, 1, 50, 3, 0 checks
                        // channel 1 with value 50 and channel 3 with value 0.
                        mcChByteBuffer.get();
                        mcChByteBuffer.get();
                        mcChByteBuffer.get();
                        chCount = mcChByteBuffer.get() & 0xff;
                        for (int i = 0; i < chCount; i++) {
                            chNum = mcChByteBuffer.get() & 0xff;
                            chVal = mcChByteBuffer.get() & 0xff;
                            // Channel 0, or a channel above the array length, is logged and
                            // skipped so the index stays inside the array.
                            if (chNum - 1 < 0 || chNum > checkStatus.length) {
                                Log.i(TAG, "checkSelectedChannel: setChannelNumber error:" + chNum + ",total channel:" + checkStatus.length);
                                continue;
                            }
                            checkStatus[chNum - 1] = true;
                            channelValue[chNum - 1] = chVal;
                        }
                        break;
                    }
                }
            }
        } else {
            // Format two is a 0x99 action as written by checkCanSetIntoScene. Byte 0 is the sub
            // class and byte 1 the pair count, followed by channel and value pairs.
            if (selectCmdStatus.cmd == 0x99){
                ByteBuffer byteBuffer = ByteBuffer.wrap(selectCmdStatus.parameters);
                subCommandClass = byteBuffer.get() & 0xff;
                int channelCount = byteBuffer.get() & 0xff;
                // Stored channel N lands at index N - 1. Channels below 4 and results outside
                // the array are dropped.
                if (DeviceUtil.isABUSZuno(zwaveAllInfoData.manufacturerId) && selectCmdStatus.parameters[0] == 0x26){
                    for (int i=0; i<channelCount; i++){
                        int channelNum =  byteBuffer.get() & 0xff;
                        int value =  byteBuffer.get() & 0xff;
                        if (channelNum < 4){
                            continue;
                        }
                        else{
                            // channels below 4 are dropped for this device
                            channelNum -= 1;
                            if (channelNum >= checkStatus.length || channelNum < 0) continue;
                            checkStatus[channelNum] = true;
                            channelValue[channelNum] = value;
                        }
                    }
                }else{
                    for (int i=0; i<channelCount; i++){
                        int channelNum =  byteBuffer.get() & 0xff;
                        int value =  byteBuffer.get() & 0xff;
                        if (channelNum-1 < 0 || channelNum > checkStatus.length){
                            Log.i(TAG, "checkSelectedChannel: setChannelNumber error:"+channelNum+",total channel:"+checkStatus.length);
                            continue;
                        }

                        checkStatus[channelNum-1] = true;
                        channelValue[channelNum-1] = value;
                        // Curtain values are stored inverted for the slider, with 99 first read as
                        // 100. A stored 99 therefore gives 0, and a stored 30 gives 70;
                        // checkCanSetIntoScene inverts them back.
                        if (isCurtain ){
                            if ( value == 99){
                                value = 100;
                            }
                            channelValue[channelNum-1] = 100-value;
                        }
                    }
                }
            }
            else {
                // Format three covers any other action, and every scene action of the same node
                // contributes. A parameters[1] below 128 is handed to SceneUtil.checkChannel,
                // while values from 128 up are added to multiAData.
                int multiAData = 0;
                int multiTrue = 0;
                for (int i = 0; i < sceneAllInfoData.action_cmd_Status_list.size(); i++) {
                    if (sceneAllInfoData.action_cmd_Status_list.get(i).node_id == selectCmdStatus.node_id) {
                        if (sceneAllInfoData.action_cmd_Status_list.get(i).parameters[4] == 0) {
                            if ((sceneAllInfoData.action_cmd_Status_list.get(i).parameters[1] & 0xff) < 128) {
                                SceneUtil.checkChannel(checkStatus, sceneAllInfoData.action_cmd_Status_list.get(i).parameters[1]);
                            } else {
                                multiAData += sceneAllInfoData.action_cmd_Status_list.get(i).parameters[1] & 0xff;
                            }
                            Log.e("Eric", "Multi off:" + multiAData);
                        } else if (sceneAllInfoData.action_cmd_Status_list.get(i).parameters[4] != 0) {
                            if ((sceneAllInfoData.action_cmd_Status_list.get(i).parameters[1] & 0xff) < 128) {
                                SceneUtil.checkChannel(checkStatus, sceneAllInfoData.action_cmd_Status_list.get(i).parameters[1]);
                            } else {
                                multiAData += sceneAllInfoData.action_cmd_Status_list.get(i).parameters[1] & 0xff;
                            }
                            // Only actions with a nonzero parameters[4] set multiTrue, and a later
                            // action overwrites an earlier one.
                            multiTrue = sceneAllInfoData.action_cmd_Status_list.get(i).parameters[1] & 0xff;

                            Log.e("Eric", "Multi on:" + multiAData + ",multiTrue:" + multiTrue);
                        }
                    }
                }
                /* Select command classes, multichannel . */
                if (multiAData > 0) {
                    // For sums of 8 or more, the low seven bits are read as a channel mask. For
                    // example, 133 gives 5, binary 101, so channels 1 and 3 (indices 0 and 2) are
                    // checked. Bits at positions beyond the array length are ignored.
                    if (multiAData >= 8) {
                        int a = multiAData % 128;
                        for (int zz = 0; zz < checkStatus.length; zz++) {
                            if ((a >> zz) > 0)
                                if ((a >> zz) % 2 == 1) //Odd number 1  even number 0
                                    checkStatus[zz] = true;
                            Log.e("Eric", "a >> " + zz + " =" + (a >> zz));
                        }
                    }else{
                        checkStatus[multiAData-1] = true;
                    }

                }
                // Above 128, multiTrue is read bit by bit from the lowest. A set bit i gives index
                // i the on value (0x63 for 0x26 actions, 0xff otherwise), and a clear bit gives 0;
                // so 133 turns on indices 0 and 2 and clears index 1. The method returns here, so
                // the single-channel rule below is not applied.
                if (multiTrue > 128) {
                    for (int i = 0; i < channelValue.length; i++) {
                        if (multiTrue % 2 == 0)//even number 1: 0
                            channelValue[i] = 0x00;
                        else if (multiTrue % 2 == 1) {//Odd number 1: 255
                            if ( (selectCmdStatus.parameters[2] & 0xff) == 0x26 ) {
                                channelValue[i] = 0x63;
                            }else{
                                channelValue[i] = 0xff;
                            }
                        }
                        multiTrue /= 2;
                    }
                    return;
                }
                // Otherwise, a value from 1 up to the array length names one channel to turn on.
                if (multiTrue > 0 && multiTrue <= channelValue.length){
                    if ((selectCmdStatus.parameters[2] & 0xff) == 0x26) {
                        channelValue[multiTrue - 1] = 0x63;
                    } else {
                        channelValue[multiTrue - 1] = 0xff;
                    }
                }

            }
        }
    }

    /**
     * Builds the range and error alerts once so that checkCanSetIntoScene only has to show them.
     * Their OK handlers do nothing more.
     */
    private void createAlermDialog() {
        secAlert = new AlertCustomDialog(mContext)
                .setMessage(R.string.duration_sec_set_range)
                .setCancelable(false)
                .setNegativeButton(R.string.ok, (dialog1, which) -> {
                })
                .create();

        minhrAlert = new AlertCustomDialog(mContext)
                .setMessage(R.string.duration_min_set_range)
                .setCancelable(false)
                .setNegativeButton(R.string.ok, (dialog1, which) -> {
                })
                .create();

        hrAlert = new AlertCustomDialog(mContext)
                .setMessage(R.string.duration_hour_set_range)
                .setCancelable(false)
                .setNegativeButton(R.string.ok, (dialog1, which) -> {
                })
                .create();
        durationAlert = new AlertCustomDialog(mContext)
                .setMessage(R.string.duration_cannot_be_empty)
                .setCancelable(false)
                .setNegativeButton(R.string.ok, (dialog1, which) -> {
                })
                .create();
        noChoiceAlert = new AlertCustomDialog(mContext)
                .setTitle(R.string.set_scene_error)
                .setPositiveButton(R.string.ok,null)
                .create();
    }

    /**
     * Inflates the layout, binds it in initViews, then creates and shows the dialog.
     */
    private void initMainDialog(){
        setContentView = LayoutInflater.from(mContext).inflate(R.layout.multi_channel_layout, null);
        initViews(setContentView);

        dialog = new AlertCustomDialog(mContext);
        dialog.setTitle(R.string.zwave_device_multichannel);
        dialog.setView(setContentView);
        dialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
        });
        dialog.setNegativeButton(R.string.cancel, (dialog1, which) -> {
        });
        dialog.create();
        dialog.show();

        //Set positive button click should not dismiss dialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            // Scene data is changed only inside checkCanSetIntoScene, and onFinish follows the
            // dismissal, so the caller reads the updated scene.
            if (checkCanSetIntoScene()){
                dialog.dismiss();
                if (callback != null){
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Validates the duration, encodes remain_sec, requires at least one checked channel, then
     * packs the checked channels into selectCmdStatus and updates the scene list. On failure it
     * shows an alert and returns false, which leaves the dialog open. remain_sec may already have
     * been rewritten when the channel check fails.
     */
    private boolean checkCanSetIntoScene(){
        String checkDurationTime = trigger_duration_edit_text.getText().toString();
        // Duration encoding: seconds from 1 to 120 are stored as typed, minutes from 1 to 60 as
        // 0x80 plus the value, and hours from 1 to 60 as 0xC0 plus the value. For example, 5
        // minutes gives 0x85 (133) and 2 hours gives 0xC2 (194). A value of 0 or less leaves
        // remain_sec unchanged.
        if (check_duration.isChecked()) {
            if (checkDurationTime.equals("")) {
                durationAlert.show();
                return false;
            } else {
                int a = Integer.valueOf(checkDurationTime);
                if (a > 0) {
                    switch (selectTime) {
                        case 0:
                            if (a > 120) {
                                secAlert.show();
                                return false;
                            }
                            selectCmdStatus.remain_sec = a;
                            break;
                        case 1:
                            if (a > 60) {
                                minhrAlert.show();
                                return false;
                            }
                            selectCmdStatus.remain_sec = a + 0x80;
                            break;

                        case 2:
                            if (a > 60) {
                                hrAlert.show();
                                return false;
                            }
                            selectCmdStatus.remain_sec = a + 0xC0;
                            break;
                    }
                }
            }
        } else {
            // Without a duration, remain_sec becomes 0xFF when the toggle box is ticked on a
            // camera that supports it, and 0 otherwise. initViews reads 0xFF back as the toggle
            // state.
            if (CameraUtils.isSupportSceneToggleFunction(cameraInfo.getFunction_bits())){
                if (toggleStatusCheckBox.isChecked()){
                    selectCmdStatus.remain_sec = 0xFF;
                }else {
                    selectCmdStatus.remain_sec = 0x00;
                }
            }else {
                selectCmdStatus.remain_sec = 0x00;
            }
        }
        int checkNumber = 0;
        for (int i = 0; i < checkStatus.length; i++) {
            if (checkStatus[i]) {
                checkNumber++;
            }
        }
        // When isConfio4R is set, the action may be saved with no channel checked.
        if (checkNumber == 0 && !isConfio4R) {
            noChoiceAlert.show();
            return false;
        }
        // Packing works the same way in all three branches. For each listed entry whose channel is
        // checked, its channel byte goes to parameters[2+2k] and its value to parameters[3+2k],
        // where k counts only checked entries. Walking commandClassList keeps channel order and
        // ignores checked indices that have no listed entry.
        if (isAddMode){
            // Cleared first so that bytes from a previous, longer action do not remain after the
            // last pair.
            Arrays.fill(selectCmdStatus.parameters, (byte) 0x00);
            int count = 0;
            for (CmdClassInfo info : commandClassList){
                int channel = (info.getParameters()[0] & 0xff) - 1;
                if (channel < checkStatus.length && checkStatus[channel]){
                    // Curtain sliders were inverted on load, so 100 minus the value is sent, with
                    // 100 capped to 99. A slider at 0 sends 99, and a slider at 70 sends 30.
                    if (isCurtain){
                        selectCmdStatus.parameters[(count*2)+2] = info.getParameters()[0];
                        int sendValue = 100 - channelValue[(info.getParameters()[0] & 0xff) - 1];
                        if (sendValue == 100){
                            sendValue = 99;
                        }
                        selectCmdStatus.parameters[(count*2)+3] = (byte) sendValue;
                    }else {
                        selectCmdStatus.parameters[(count*2)+2] = info.getParameters()[0];
                        // A full slider of 100 is sent as 99, while a toggle's 0xff passes through
                        // unchanged.
                        if (channelValue[(info.getParameters()[0] & 0xff) - 1] == 100){
                            selectCmdStatus.parameters[(count*2)+3] = (byte) 99;
                        }else {
                            selectCmdStatus.parameters[(count*2)+3] = (byte) channelValue[(info.getParameters()[0] & 0xff) - 1];
                        }
                    }
                    count += 1;
                }
            }

            // In the header, byte 0 is 0x26 for sliders or 0x25 for toggles and byte 1 is the pair
            // count. cmdLen is 4 plus two per pair, so two checked channels give 8.
            selectCmdStatus.cmd = 0x99;
            selectCmdStatus.parameters[0] = isLevel ? (byte) 0x26 : (byte) 0x25;
            selectCmdStatus.parameters[1] = (byte) count;
            selectCmdStatus.cmdLen = 4 + count * 2;
            // Only add mode appends here, and num_action is kept equal to the list size.
            sceneAllInfoData.action_cmd_Status_list.add(selectCmdStatus);
            sceneAllInfoData.num_action = sceneAllInfoData.action_cmd_Status_list.size();
            return true;
        }

        // An existing 0x99 action is already in the scene list, so it is rewritten in place and
        // the list itself is not touched.
        if (selectCmdStatus.cmd == 0x99){
            Arrays.fill(selectCmdStatus.parameters, (byte) 0x00);
            int count = 0;
            for (CmdClassInfo info : commandClassList){
                int channel = (info.getParameters()[0] & 0xff) - 1;
                if (channel < checkStatus.length && checkStatus[channel]){
                    if (isCurtain){
                        selectCmdStatus.parameters[(count*2)+2] = info.getParameters()[0];
                        int sendValue = 100 - channelValue[(info.getParameters()[0] & 0xff) - 1];
                        if (sendValue == 100){
                            sendValue = 99;
                        }
                        selectCmdStatus.parameters[(count*2)+3] = (byte) sendValue;
                    }else {
                        selectCmdStatus.parameters[(count*2)+2] = info.getParameters()[0];
                        if (channelValue[(info.getParameters()[0] & 0xff) - 1] == 100){
                            selectCmdStatus.parameters[(count*2)+3] = (byte) 99;
                        }else {
                            selectCmdStatus.parameters[(count*2)+3] = (byte) channelValue[(info.getParameters()[0] & 0xff) - 1];
                        }
                    }
                    count += 1;
                }
            }

            selectCmdStatus.cmd = 0x99;
            selectCmdStatus.parameters[0] = isLevel ? (byte) 0x26 : (byte) 0x25;
            selectCmdStatus.parameters[1] = (byte) count;
            selectCmdStatus.cmdLen = 4 + count * 2;
            return true;
        }
        // Any other action is replaced. Every non-0x99 action of this node is removed, and one
        // combined 0x99 action is appended. The loop walks a copy so that removing items does not
        // disturb the iteration.
        ArrayList<ZwaveSceneAllInfoData.CmdStatus> multiStatusList = new ArrayList<>(sceneAllInfoData.action_cmd_Status_list);
        for (ZwaveSceneAllInfoData.CmdStatus info : multiStatusList){
            if (info.cmd != 0x99){
                if (info.node_id == node_id){
                    sceneAllInfoData.action_cmd_Status_list.remove(info);
                }
            }
        }
        // The selected action is refilled only after the removal loop and is then appended to the
        // end of the list.
        Arrays.fill(selectCmdStatus.parameters, (byte) 0x00);
        int count = 0;
        for (CmdClassInfo info : commandClassList){
            int channel = (info.getParameters()[0] & 0xff) - 1;
            if (channel < checkStatus.length && checkStatus[channel]){
                selectCmdStatus.parameters[(count*2)+2] = info.getParameters()[0];
                if (isCurtain){
                    int sendValue = 100 - channelValue[(info.getParameters()[0] & 0xff) - 1];
                    if (sendValue == 100){
                        sendValue = 99;
                    }
                    selectCmdStatus.parameters[(count*2)+3] = (byte) sendValue;
                }else if (channelValue[(info.getParameters()[0] & 0xff) - 1] == 100){
                    selectCmdStatus.parameters[(count*2)+3] = (byte) 99;
                }else {
                    selectCmdStatus.parameters[(count*2)+3] = (byte) channelValue[(info.getParameters()[0] & 0xff) - 1];
                }
                count += 1;
            }
        }

        selectCmdStatus.cmd = 0x99;
        selectCmdStatus.parameters[0] = isLevel ? (byte) 0x26 : (byte) 0x25;
        selectCmdStatus.parameters[1] = (byte) count;
        selectCmdStatus.cmdLen = 4 + count * 2;
        sceneAllInfoData.action_cmd_Status_list.add(selectCmdStatus);
        sceneAllInfoData.num_action = sceneAllInfoData.action_cmd_Status_list.size();

        return true;
    }

    /**
     * Binds the dialog views and presets the duration controls from the stored remain_sec before
     * attaching the list adapter.
     */
    private void initViews(View view) {
        //Duration block
        durationTime = selectCmdStatus.remain_sec;
        view.findViewById(R.id.duration_layout).setVisibility(View.VISIBLE);
        check_duration = view.findViewById(R.id.duration_checkbox);
        trigger_duration_edit_text = view.findViewById(R.id.trigger_duration_edit_text);
        duration_select_time = view.findViewById(R.id.duration_textview_time);

        multiList = view.findViewById(R.id.multisw_list);

        masterSeekBar = view.findViewById(R.id.masterSeekBar);
        masterSeekBarValueText = view.findViewById(R.id.masterMultilevelValue);

        toggleStatusCheckBox = view.findViewById(R.id.toggleStatusCheckBox);
        // The toggle row appears only when the camera's function bits allow it and the scene's
        // schedule method passes checkWhenTriggerTime.
        if (CameraUtils.isSupportSceneToggleFunction(cameraInfo.getFunction_bits()) && checkWhenTriggerTime()){
            view.findViewById(R.id.toggleFunctionLayout).setVisibility(View.VISIBLE);
            // Ticking the toggle clears and disables the duration input, so the two options
            // exclude each other. check_duration's listener below unticks this box, and the
            // unchecked callback that follows does nothing here, so the two listeners do not loop.
            toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked){
                    check_duration.setChecked(false);
                    trigger_duration_edit_text.setEnabled(false);
                    trigger_duration_edit_text.setText("");
                }
            });
        }

        // Decoding mirrors checkCanSetIntoScene. 0xff means toggle and is tested first so it is
        // not read as 63 hours; bit 7 clear means seconds, top bits 10 mean minutes and 11 hours.
        // For example, 0x85 shifted right by 6 is 2, which reads as 5 minutes.
        if (durationTime > 0) {
            if (durationTime == 0xff){
                toggleStatusCheckBox.setChecked(true);
                check_duration.setChecked(false);
            }else {
                // check_duration's listener is attached further down, so the input is enabled here
                // by hand.
                check_duration.setChecked(true);
                trigger_duration_edit_text.setEnabled(true);
                if (durationTime >> 7 == 0) {
                    selectTime = 0;
                    duration_select_time.setText(R.string.admin_date_usecs);
                    trigger_duration_edit_text.setText(String.valueOf(durationTime));
                } else if ((durationTime >> 6) == 2) {
                    selectTime = 1;
                    duration_select_time.setText(R.string.admin_date_umins);
                    trigger_duration_edit_text.setText(String.valueOf(durationTime - 0x80));
                } else if ((durationTime >> 6) == 3) {
                    selectTime = 2;
                    duration_select_time.setText(R.string.admin_date_uhours);
                    trigger_duration_edit_text.setText(String.valueOf(durationTime - 0xC0));
                }
            }
        }

        // Tapping the unit cycles through seconds, minutes, hours and back, and clears the typed
        // number because its valid range changes. Taps are ignored while the duration box is
        // unticked.
        duration_select_time.setOnClickListener(view1 -> {
            if (check_duration.isChecked()) {
                switch (selectTime) {
                    case 0:
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        break;

                    case 1:
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        break;

                    case 2:
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        break;
                }
                trigger_duration_edit_text.setText("");
            }
        });
        // Ticking the duration enables input and unticks the toggle. Unticking only disables input
        // and keeps the typed text, which checkCanSetIntoScene then ignores.
        check_duration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                trigger_duration_edit_text.setEnabled(true);
                toggleStatusCheckBox.setChecked(false);
            } else {
                trigger_duration_edit_text.setEnabled(false);
            }

        });
        // Attached last, after checkSelectedChannel has filled the arrays that the rows bind to.
        multiList.setAdapter(new multichannelAdapter(mContext));
    }

    /**
     * True for schedule methods 0, 1, 2 and 4; any other value hides the toggle option.
     */
    private boolean checkWhenTriggerTime() {
        return sceneAllInfoData.schedule_method == 0 || sceneAllInfoData.schedule_method == 1 ||
                sceneAllInfoData.schedule_method == 2 ||sceneAllInfoData.schedule_method == 4;
    }


    /**
     * There is one row per checkStatus entry, not per listed entry, and rows past
     * commandClassList's size are collapsed. Each row is inflated fresh, ignoring convertView, and
     * maps its position to a channel through the entry's byte 0.
     */
    private class multichannelAdapter extends BaseAdapter {
        private Context mContext;

        public multichannelAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return checkStatus.length;
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; rows read the shared arrays directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View singleView;
            if (isLevel) {
                singleView = inflater.inflate(R.layout.multi_seekbar, parent, false);
                TextView textView = singleView.findViewById(R.id.textView12);
                if (position < commandClassList.size()){
                    SeekBar seekBar = singleView.findViewById(R.id.seekBar);
                    // SeekBar clamps a progress above the max of 100, such as 255; the stored
                    // value itself is adjusted a few lines below.
                    seekBar.setMax(100);
                    seekBar.setProgress(channelValue[(commandClassList.get(position).getParameters()[0] & 0xff) - 1]);
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // While the user drags, only the label moves, rounded down to tens, so
                            // 47 shows as 40 %.
                            textView.setText((progress / 10 * 10) + " %");
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // On release, the bar snaps down to the lower ten and that value is
                            // stored, so 47 becomes 40. The shared array changes only here.
                            seekBar.setProgress((seekBar.getProgress() / 10) * 10);
                            channelValue[(commandClassList.get(position).getParameters()[0] & 0xff) - 1] = ((seekBar.getProgress() / 10) * 10);
                            textView.setText(channelValue[(commandClassList.get(position).getParameters()[0] & 0xff) - 1] / 10 * 10 + " %");
                        }
                    });
                    // A stored 99 (0x63) or 0xff is shown and kept as 100, which
                    // checkCanSetIntoScene later sends as 99.
                    if (channelValue[(commandClassList.get(position).getParameters()[0] & 0xff) - 1] >= 99) {
                        channelValue[(commandClassList.get(position).getParameters()[0] & 0xff) - 1] = 100;
                    }
                    textView.setText(channelValue[(commandClassList.get(position).getParameters()[0] & 0xff) - 1] + " %");
                }
            }
            else {
                singleView = inflater.inflate(R.layout.multi_swbtn, parent, false);
                if (position < commandClassList.size()){
                    ToggleButton enableToggleButton = singleView.findViewById(R.id.enable_toggleButton);
                    // Any value above 0 shows as on; toggling stores 0xff or 0.
                    if (channelValue[(commandClassList.get(position).getParameters()[0] & 0xff) - 1] > 0) {
                        enableToggleButton.setChecked(true);
                    } else {
                        enableToggleButton.setChecked(false);
                    }
                    enableToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        channelValue[(commandClassList.get(position).getParameters()[0] & 0xff) - 1] = isChecked? 0xff : 0;
                    });
                }
            }

            TextView textView = singleView.findViewById(R.id.textView1);
            CheckBox checkBox = singleView.findViewById(R.id.checkBox1);
            if (position < commandClassList.size()){
                // A channel name is shown only when it is non-empty and differs from the plain
                // channel number, so channel 3 named 3 shows just its row number. The row number
                // is position plus one, not the channel number.
                if (zwaveAllInfoData.multi_channel_name.get((int) commandClassList.get(position).getParameters()[0]) != null && !zwaveAllInfoData.multi_channel_name.get((int) commandClassList.get(position).getParameters()[0]).equals("") && !zwaveAllInfoData.multi_channel_name.get((int) commandClassList.get(position).getParameters()[0]).equals(String.valueOf(commandClassList.get(position).getParameters()[0] & 0xff))) {
                    textView.setText((position + 1) + "." + zwaveAllInfoData.multi_channel_name.get((int) commandClassList.get(position).getParameters()[0]));
                } else {
                    textView.setText((position + 1) + ".");
                }
                checkBox.setVisibility(View.VISIBLE);
                // The checked state is set before the listener is attached, so binding the row
                // does not write back into checkStatus.
                checkBox.setChecked(checkStatus[(commandClassList.get(position).getParameters()[0] & 0xff) - 1]);
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    checkStatus[(commandClassList.get(position).getParameters()[0] & 0xff) - 1] = isChecked;
                });
            }else{
                // Spare rows, which exist when the arrays are longer than the list, are hidden and
                // given a height of 1 pixel.
                singleView.setVisibility(View.GONE);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.height=1;
                param.width=ViewGroup.LayoutParams.MATCH_PARENT;
                singleView.setLayoutParams(param);
            }
            // The divider shows under every row except the last.
            if (position < getCount() -1 ){
                singleView.findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
            }else {
                singleView.findViewById(R.id.bottomLine).setVisibility(View.INVISIBLE);
            }
            return singleView;
        }
    }

    /**
     * Called only after a successful save and dismissal; the cancel button does not call it.
     */
    public interface Callback{
        void onFinish();
    }
}
