/*
 * Drives a color-bulb dialog with a color wheel, a brightness bar, a warm/cool bar and a hex entry
 * field, built for a single device, a room or group, or a scene action. Outside scene mode, each
 * user change goes through doColorBlubTask. It reads the bars and hands a ColorBulbDataSet to the
 * ColorBulbDataModel made in initRequestManager, whose callbacks record the confirmed values,
 * clear isDoingCommand and report to CallBack. In scene mode nothing is pushed; the OK button
 * returns color, warm, cool, brightness and an encoded duration through SceneCallBack. A
 * single-device dialog also listens for device updates, skips them while isDoingCommand is set,
 * and otherwise refreshes the controls from stored device data after 100 ms. The view is built by
 * a create method, which reads setters such as showDurationLayout, showSmartButton,
 * setZwaveSceneAllInfoData, setRoomId and setGroupId, so those setters must come first, and show
 * works only after a create method has run.
 */
package com.cydenex.utility.Dialog.ColorBulb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ColorPicker;
import com.cydenex.mCamView2.OnColorChangeListener;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveRealmRepo;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Observable;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Holds the widgets, the target node list and the last confirmed device values shared by the three
 * dialog modes. Each create method fills the view fields, so any method that touches mColorPicker,
 * seekbar or coolWarmSeekbar needs a create call first.
 */
public class ColorPickerDialog extends Observable implements OnColorChangeListener {

    /**
     * Brightness end points used by the on and off buttons. The seekbar maximum is also set to
     * PROGRESS_100, so brightness runs from 0 to 100.
     */
    private final int PROGRESS_100 = 100;
    private final int PROGRESS_0 = 0;
    private final int WHITE_COLOR = 0xfffcfffe;
    /**
     * Shown on the picker and hex field whenever brightness goes to zero, while the real color is
     * kept in tempColor.
     */
    private final int BLACK_COLOR = 0xff010001;
    /**
     * Color sent, or only shown in scene mode, when the warm/cool bar is released, in place of the
     * wheel color.
     */
    private final int GRAY_COLOR = 0XFF888888;
    private final Context mContext;
    private CameraData mCameraData;

    private ColorPicker mColorPicker;
    private AlertCustomDialog alertDialog;
    private ZwaveParseData zData;
    private ZwaveRoomInfoData roomData;

    /**
     * seekbar holds brightness 0..100. coolWarmSeekbar encodes warm and cool in one value with 255
     * as the neutral point, so 300 means warm 45 and 200 means cool 55.
     */
    private DiscreteSeekBar seekbar, coolWarmSeekbar;
    private TextView percentText, warmText, coolText;
    private EditText colorInputText;


    private ColorBulbDataModel colorBulbDataModel;
    /**
     * Last values confirmed by the model in onStatusUpdate or passed back on failure.
     * onColorChange compares against currentColor to skip a repeat of the same color.
     */
    private int currentColor, currentWarm, currentCool;

    private RelativeLayout onOffLayout;
    RelativeLayout durationLayout, seekbar_layout;

    private Button onBtn, offBtn;
    private boolean isShowDurationLayout = false;
    private CallBack mCallBack = null;
    private SceneCallBack mSceneCallBack = null;
    /**
     * Target nodes for every command: one node from the first constructor, the room's color bulbs
     * from setRoomId, or the caller's list from setGroupId.
     */
    private ArrayList<Integer> mNodeIdArray;
    private ZwaveSceneAllInfoData.CmdStatus cmd_data;
    CheckBox check_duration, toggleStatusCheckBox;
    EditText trigger_duration_edit_text;
    /**
     * Duration unit picked by tapping the unit label: 0 seconds, 1 minutes, 2 hours. It decides
     * how OK encodes the entered count.
     */
    int selectTime = 0;
    private boolean showSmartButton = false;
    private boolean supportWarm = false;
    /**
     * Set before each push in doColorBlubTask and cleared by the model callbacks once getSize
     * reports nothing left. While it is set, device updates are ignored, so incoming reports
     * cannot overwrite the controls mid-command.
     */
    private boolean isDoingCommand = false;
    private int mRoomId = -1;
    private int groupId = -1;
    /**
     * Brightness read at setup or confirmed by the model; -1 until known, which setSeekBar uses to
     * tell whether scene data supplied a level.
     */
    private int currentProgressValue = -1;
    private ZwaveAllInfoData singleZwaveData;
    private long debound = 400;
    private boolean isFromRoom = false;
    /**
     * Brightness used by the last doColorBlubTask, or the starting level from setSeekBar. A value
     * of 0 marks the next send as leaving the off state, see specificProcessZeroToN.
     */
    private int lastProgressValue = -1;
    private int lastColorValue = -1;
    private int temp_duration_time;
    /**
     * Color held while the bulb is shown as off, or -1 when none is held. The on button and a
     * nonzero brightness restore it, a new wheel color drops it, and hex input also sets it.
     */
    private int tempColor = -1;
    /**
     * Dialog title for room and scene dialogs. It defaults to the all-LEDs-in-room string and
     * setColorPickerDialogTitleforGroup replaces it.
     */
    public String title = "";
    private int deviceId = -1;
    ZwaveRealmRepo zwaveRealmRepo;
    TextView tv_synchronize;
    ZwaveSceneAllInfoData scene_single_data;
    /**
     * Runs for each device update event; only UPDATE events for ColorBulb or SWITCH_MULTILEVEL
     * lead to a refresh. Special-strip models get the raw bytes, and other models re-read stored
     * data. Only the first constructor registers this listener.
     */
    private ZwaveDeviceUpdateListener.UpdateListener updateListener = (updateState, bytes, deviceType) -> {
        if (updateState == ZwaveDeviceUpdateListener.UpdateState.UPDATE) {
            Log.i("DaleTest", "isDoingCommand: " + isDoingCommand);
            // Skips reports that arrive while this dialog's own commands are still being
            // processed.
            if (isDoingCommand) return;
            switch (deviceType) {
                case ColorBulb:
                case SWITCH_MULTILEVEL:
                    Log.i("ColorPickerDialog", "deviceType: " + deviceType.toString());
                    // Special-strip models take brightness from the HSV value of their color, so
                    // they need the raw bytes to tell a level report from a color report.
                    if (checkSpecificModel()) {
                        updateColorAndProgressForSpecificModel(deviceType, bytes);
                    } else {
                        updateColorAndProgress(deviceType);
                    }
                default:
                    break;
            }
        }
    };


    /**
     * Single-device mode: the node list holds only nodeId, and the update listener is registered
     * here. The OK and cancel handlers of createColorPickerDialogWithSingleDevice remove it.
     */
    public ColorPickerDialog(Context context, CameraData mCameraData, int nodeId, ZwaveAllInfoData singleZwaveData, CallBack callBack) {
        mContext = context;
        this.mCameraData = mCameraData;
        this.singleZwaveData = singleZwaveData;
        mCallBack = callBack;
        mNodeIdArray = new ArrayList<Integer>();
        mNodeIdArray.add(nodeId);
        if (singleZwaveData != null) {
            // Only when both white fields are negative does supportWarm stay false.
            if (singleZwaveData.is_WarmWhite >= 0 || singleZwaveData.is_CoolWhite >= 0) {
                this.supportWarm = true;
            }
        }
        zwaveRealmRepo = new ZwaveRealmRepo();
        initZwaveUPdate();
        title = mContext.getString(R.string.all_color_led_in_room);
    }

    /**
     * Scene mode: no request model and no update listener are created. deviceId comes from the
     * scene command's node, so checkSpecificModelByNodeId can find the device in zData.
     */
    public ColorPickerDialog(Context context, CameraData mCameraData, ZwaveParseData zData, ZwaveRoomInfoData roomData, ZwaveSceneAllInfoData.CmdStatus cmd_data, SceneCallBack mSceneCallBack) {
        mContext = context;
        this.mCameraData = mCameraData;
        this.zData = zData;
        this.roomData = roomData;
        this.mSceneCallBack = mSceneCallBack;
        this.cmd_data = cmd_data;
        if (cmd_data != null) {
            deviceId = cmd_data.node_id;
        }
        title = mContext.getString(R.string.all_color_led_in_room);
    }

    /**
     * Room or group mode: mNodeIdArray stays unset until setRoomId or setGroupId, which must run
     * before createColorPickerDialogWithRoom builds the request model. isFromRoom changes how
     * failure toasts name devices.
     */
    public ColorPickerDialog(Context context, CameraData mCameraData, ZwaveParseData zData, ZwaveRoomInfoData roomData, boolean supportWarm, CallBack callBack) {
        mContext = context;
        this.mCameraData = mCameraData;
        this.zData = zData;
        this.roomData = roomData;
        this.mCallBack = callBack;
        this.supportWarm = supportWarm;
        title = mContext.getString(R.string.all_color_led_in_room);
        zwaveRealmRepo = new ZwaveRealmRepo();
        isFromRoom = true;

    }

    public void setSupportWarm(boolean supportWarm) {
        this.supportWarm = supportWarm;
    }

    /**
     * Overrides the node that checkSpecificModelByNodeId looks for in zData.
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The second call starts the dialog with updates allowed.
     */
    private void initZwaveUPdate() {
        ZwaveDeviceUpdateListener.instance().registerUpdateState(updateListener);
        setDoingCommandTrue(false);
    }

    /**
     * Posts to the main thread after 100 ms, then reads the stored record for
     * singleZwaveData.node_id, so this path needs the first constructor. For ColorBulb it moves
     * the wheel and hex field only when the stored RGB differs from the picker. For
     * SWITCH_MULTILEVEL it sets brightness from colorful_power_on_off_status and shows black at 0.
     * A missing record ends the refresh.
     */
    private void updateColorAndProgress(ZwaveDeviceUpdateListener.DeviceType deviceType) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ZwaveAllInfoData zData = zwaveRealmRepo.getDeviceDataByNodeId(mCameraData, singleZwaveData.node_id);
            if (zData == null) return;
            int percentValue = zData.colorful_power_on_off_status;
            int currentCmdColor, newCmdColor;
            // A stored level of 99 is displayed as 100; every other value passes through
            // unchanged.
            int progress = percentValue == 99 ? 100 : percentValue;
            newCmdColor = mColorPicker.getColor();
            currentCmdColor = getColorValueByZData(zData);
            if (deviceType.ordinal() == ZwaveDeviceUpdateListener.DeviceType.ColorBulb.ordinal()) {
                if (newCmdColor != currentCmdColor) {
                    mColorPicker.updateColor(currentCmdColor);
                    refreshColorBars(currentCmdColor);
                }
                Log.i("ColorPickerDialog", "deviceUpdateStatus: currentCmdColor = " + currentCmdColor);
            } else if (deviceType.ordinal() == ZwaveDeviceUpdateListener.DeviceType.SWITCH_MULTILEVEL.ordinal()) {
                updateSeekBarStatus(progress);
                if (progress == 0) {
                    mColorPicker.updateColor(BLACK_COLOR);
                    refreshColorBars(BLACK_COLOR);
                }

            }
            Log.i("ColorPickerDialog", "deviceUpdateStatus: zData.colorful_power_on_off_status = " + zData.colorful_power_on_off_status);
        }, 100);
    }

    /**
     * Same delayed main-thread refresh for special-strip models, where the code takes brightness
     * from the HSV value of the stored RGB instead of a separate level.
     */
    private void updateColorAndProgressForSpecificModel(ZwaveDeviceUpdateListener.DeviceType deviceType, byte[] severValue) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ZwaveAllInfoData zData = zwaveRealmRepo.getDeviceDataByNodeId(mCameraData, singleZwaveData.node_id);
            if (zData == null) return;
            switch (deviceType) {
                case ColorBulb:
                    int newCmdColor = mColorPicker.getColor();
                    int currentCmdColor = getColorValueByZData(zData);
                    float[] hsv = new float[3];
                    android.graphics.Color.colorToHSV(currentCmdColor, hsv);
                    if (newCmdColor != currentCmdColor) {
                        mColorPicker.updateColor(currentCmdColor);
                    }
                    // The hex field is refreshed even when the picker already matches.
                    refreshColorBars(currentCmdColor);
                    // Warm takes priority when both whites are positive; with neither, the bar
                    // goes back to neutral 255 and both labels read 0.
                    if (coolWarmSeekbar != null) {
                        if (zData.is_WarmWhite > 0) {
                            currentWarm = zData.is_WarmWhite;
                            coolWarmSeekbar.setProgress(zData.is_WarmWhite + 255);
                            warmText.setText(String.valueOf(zData.is_WarmWhite));
                        } else if (zData.is_CoolWhite > 0) {
                            currentCool = zData.is_CoolWhite;
                            coolWarmSeekbar.setProgress(255 - zData.is_CoolWhite);
                            coolText.setText(String.valueOf(zData.is_CoolWhite));
                        } else {
                            coolWarmSeekbar.setProgress(255);
                            coolText.setText(String.valueOf(0));
                            warmText.setText(String.valueOf(0));
                        }
                    }
                    // Example: stored RGB 0,0,128 gives V of about 0.502, so brightness 50.
                    int percentValue = Math.round(hsv[2] * 100);
                    int progress = percentValue == 99 ? 100 : percentValue;
                    updateSeekBarStatus(progress);
                    break;
                case SWITCH_MULTILEVEL:
                    // Parses the raw update bytes. Only a command class 38 report sets dimming,
                    // from its first parameter, with 99 read as 100.
                    ZwaveParseDataForLiveVideo broadCastMulti = new ZwaveParseDataForLiveVideo();
                    broadCastMulti.Parse(severValue);
                    int dimming = -1;
                    if (broadCastMulti.zd_live.cmd_class == 38) {
                        if (broadCastMulti.zd_live.parameters[0] != 99) {
                            dimming = broadCastMulti.zd_live.parameters[0];
                        } else {
                            dimming = 100;
                        }
                    }
                    // Reports of other command classes leave the controls untouched.
                    if (dimming == -1) break;
                    // Level zero or below shows brightness 0, with negative levels shown as 0, and
                    // a black picker, then returns before the stored color is applied.
                    if (dimming <= 0) {
                        updateSeekBarStatus(dimming >= 0 ? dimming : 0);
                        mColorPicker.updateColor(BLACK_COLOR);
                        return;
                    }
                    // For a positive level, the picker and brightness follow the stored RGB rather
                    // than the reported level.
                    updateColorPickerForAutoUpdate(zData);
                    break;
            }
        }, 100);
    }

    /**
     * Syncs the wheel with the stored RGB and sets brightness from its HSV value, mapping 99 to
     * 100. Unlike the ColorBulb branch above, it leaves the hex field and the warm/cool bar alone.
     */
    private void updateColorPickerForAutoUpdate(ZwaveAllInfoData zData) {
        int newCmdColor = mColorPicker.getColor();
        int currentCmdColor = getColorValueByZData(zData);
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(currentCmdColor, hsv);
        if (newCmdColor != currentCmdColor) {
            mColorPicker.updateColor(currentCmdColor);
        }
        int percentValue = Math.round(hsv[2] * 100);
        int progress = percentValue == 99 ? 100 : percentValue;
        updateSeekBarStatus(progress);
    }

    /**
     * Builds the ColorBulbDataModel used by doColorBlubTask, seeded with a data set read from the
     * current controls. It must run after setSeekBar and initColorSeekBar have filled seekbar and
     * coolWarmSeekbar. Its callbacks record or restore values and forward to mCallBack.
     */
    private void initRequestManager() {
        int warmValue = 0;
        int coolValue = 0;
        // Decodes the single warm/cool bar: progress 400 gives warm 145 and cool 0, progress 100
        // gives warm 0 and cool 155, and exactly 255 leaves both 0.
        if (coolWarmSeekbar.getProgress() > 255) {
            warmValue = coolWarmSeekbar.getProgress() - 255;
            coolValue = 0;
        } else if (coolWarmSeekbar.getProgress() < 255) {
            warmValue = 0;
            coolValue = 255 - coolWarmSeekbar.getProgress();
        }
        ColorBulbDataSet colorBulbDataSet = new ColorBulbDataSet(mNodeIdArray, mColorPicker.getColor(), warmValue, coolValue, seekbar.getProgress(), mCameraData, true);
        colorBulbDataSet.setSpecificModel(checkSpecificModel());
        colorBulbDataModel = new ColorBulbDataModel(colorBulbDataSet, new ColorBulbDataModel.CallBack() {
            @Override
            public void onStatusUpdate(int Color, int WARM, int COOL, int ProgressValue) {
                // Only the reply that leaves getSize at zero or less records values and clears
                // isDoingCommand; earlier replies just report success.
                if (colorBulbDataModel.getSize() <= 0) {
                    currentColor = Color;
                    currentWarm = WARM;
                    currentCool = COOL;
                    currentProgressValue = ProgressValue;
                    isDoingCommand = false;
                    // A single device is then re-read for both color and level, because updates
                    // were skipped while the command ran.
                    if (singleZwaveData != null) {
                        updateColorAndProgress(ZwaveDeviceUpdateListener.DeviceType.ColorBulb);
                        updateColorAndProgress(ZwaveDeviceUpdateListener.DeviceType.SWITCH_MULTILEVEL);
                    }
                }
                mCallBack.onReqSuccess();
            }

            @Override
            public void onRequestFail(int currentColor, int currentWarm, int currentCool, int currentProgress) {
                // Puts the controls back to the values the model passes in, so the view shows the
                // last confirmed state.
                updateColorPicker(currentColor);
                refreshColorBars(currentColor);
                updateSeekBarStatus(currentProgress);
                ColorPickerDialog.this.currentWarm = currentWarm;
                ColorPickerDialog.this.currentCool = currentCool;
                updateWarmCoolBarStatus(currentWarm, currentCool);
                if (colorBulbDataModel.getSize() <= 0) {
                    isDoingCommand = false;
                }
                // A room dialog that targets exactly one node names that node in the toast and
                // returns; if no name is stored, no toast appears at all. Every other case falls
                // through to the plain failure toast.
                if (isFromRoom) {
                    if (mNodeIdArray != null && mNodeIdArray.size() == 1) {
                        String deviceName = zwaveRealmRepo.getDeviceNameByNodeId(mCameraData.camId, mNodeIdArray.get(0));
                        String nodeName = "";
                        if (deviceName != null) {
                            nodeName = deviceName + "\n";
                        }
                        if (!nodeName.equals(""))
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.zwave_operation_failed) + ": " + nodeName, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(mContext, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestSuccessSomeFailed(int currentColor, int currentWarm, int currentCool, int currentProgressValue, ArrayList<Integer> arrayList) {
                if (colorBulbDataModel.getSize() <= 0) {
                    ColorPickerDialog.this.currentColor = currentColor;
                    ColorPickerDialog.this.currentWarm = currentWarm;
                    ColorPickerDialog.this.currentCool = currentCool;
                    ColorPickerDialog.this.currentProgressValue = currentProgressValue;
                    isDoingCommand = false;
                    if (singleZwaveData != null) {
                        updateColorAndProgress(ZwaveDeviceUpdateListener.DeviceType.ColorBulb);
                        updateColorAndProgress(ZwaveDeviceUpdateListener.DeviceType.SWITCH_MULTILEVEL);
                    }
                }
                // Builds one toast that lists the failed nodes' names, one per line. Nodes without
                // a stored name are left out, and no toast appears when none of them has a name.
                if (arrayList.size() > 0) {
                    String nodeName = "";
                    for (Integer nodeId : arrayList) {
                        String deviceName = zwaveRealmRepo.getDeviceNameByNodeId(mCameraData.camId, nodeId);
                        if (deviceName != null) {
                            nodeName = nodeName + deviceName + "\n";
                        }
                    }
                    if (!nodeName.equals("")) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.zwave_operation_failed) + ": " + nodeName, Toast.LENGTH_SHORT).show();
                    }
                }
                mCallBack.onReqSuccess();
            }
        });
    }

    /**
     * Clamps negatives to 0 and moves the bar, with warm taking priority: warm 100 gives 355, cool
     * 100 gives 155, and both zero gives 255. Does nothing before the bar exists.
     */
    private void updateWarmCoolBarStatus(int warmValue, int coolValue) {
        if (coolWarmSeekbar != null) {
            if (warmValue < 0) warmValue = 0;
            if (coolValue < 0) coolValue = 0;
            if (warmValue > 0) {
                coolWarmSeekbar.setProgress(warmValue + 255);
            } else if (coolValue > 0) {
                coolWarmSeekbar.setProgress(255 - coolValue);
            } else {
                coolWarmSeekbar.setProgress(255);
            }
            warmText.setText(String.valueOf(warmValue));
            coolText.setText(String.valueOf(coolValue));
        }
    }

    /**
     * Used outside scene mode. onReqSuccess follows every model success reply, and onReqSend is
     * called by the OK button of createColorPickerDialog when no single device is set.
     */
    public interface CallBack {
        void onReqSuccess();

        void onReqSend();

        void onReqFail(int reqId);
    }

    /**
     * Scene mode result: color, warm, cool, brightness percent and the duration value encoded on
     * OK.
     */
    public interface SceneCallBack {
        void onPositiveBtnClick(int color, int warm, int cool, int progress, int time);
    }

    /**
     * Must be called before a create method, because setDurationLayout reads the flag while
     * building the view.
     */
    public void showDurationLayout() {
        isShowDurationLayout = true;
    }

    /**
     * Called before a create method, this hides the wheel, brightness bar, duration row and
     * warm/cool bar, and shows tv_synchronize instead.
     */
    public void showSmartButton() {
        showSmartButton = true;
    }

    /**
     * Rebuilds a fully opaque color from the stored RGB through HSV; for example 255,0,0 gives
     * 0xFFFF0000.
     */
    private int getColorValueByZData(ZwaveAllInfoData zData) {
        float hsv[] = new float[3];
        android.graphics.Color.RGBToHSV(zData.is_Red, zData.is_Green, zData.is_Blue, hsv);
        return android.graphics.Color.HSVToColor(hsv);
    }

    /**
     * Brightness is the HSV value times 100, rounded. V is the largest channel over 255, so
     * 255,64,0 gives 100 and 0,0,128 gives 50.
     */
    private int getProgressValueByHSV(ZwaveAllInfoData zData) {
        float hsv[] = new float[3];
        android.graphics.Color.RGBToHSV(zData.is_Red, zData.is_Green, zData.is_Blue, hsv);
        return Math.round(hsv[2] * 100);
    }

    /**
     * Builds the single-device dialog from the first constructor's data. setOnOffButton,
     * setSeekBar, setDurationLayout and initColorSeekBar fill fields used later, and
     * initRequestManager comes last because it reads seekbar, coolWarmSeekbar and the picker
     * color.
     */
    public AlertCustomDialog createColorPickerDialogWithSingleDevice() {
        final LayoutInflater factory = LayoutInflater.from(mContext);
        final View mView = factory.inflate(R.layout.colorpick_for_scene_then, null);
        tv_synchronize = mView.findViewById(R.id.tv_synchronize);

        mColorPicker = mView.findViewById(R.id.colorPicker);
        setOnOffButton(mView);
        setSeekBar(mView);
        setDurationLayout(mView);
        initColorSeekBar(mView, false, false);

        if (showSmartButton) {
            tv_synchronize.setVisibility(View.VISIBLE);
            mColorPicker.setVisibility(View.INVISIBLE);
            seekbar_layout.setVisibility(View.INVISIBLE);
            durationLayout.setVisibility(View.INVISIBLE);
            mView.findViewById(R.id.warmCoolBarLayout).setVisibility(View.GONE);
        }

        if (singleZwaveData != null) {
            float hsv[] = new float[3];
            android.graphics.Color.RGBToHSV(singleZwaveData.is_Red, singleZwaveData.is_Green, singleZwaveData.is_Blue, hsv);
            int currentColor = android.graphics.Color.HSVToColor(hsv);
            initColorValue(currentColor);
            mColorPicker.setColor(currentColor);
            // When the device reports off, its real color goes into tempColor and black is shown,
            // so the on button or a nonzero brightness can restore it.
            if (singleZwaveData.colorful_power_on_off_status == 0) {
                tempColor = currentColor;
                updateColorPicker(BLACK_COLOR);

            }
            // Wheel dragging is turned off when DeviceUtil's strip check on this manufacturer id
            // matches.
            mColorPicker.setEnableWheelColorChange(!DeviceUtil.isQubinoStrip(singleZwaveData.manufacturerId));
            mColorPicker.setOnColorChangeListener(this);
            initRequestManager();
        }

        // OK only unregisters the update listener, since every change was already sent as it
        // happened.
        alertDialog = new AlertCustomDialog(mContext).setView(mView).setPositiveButton(R.string.ok, (dialog, which) -> {
            if (singleZwaveData != null) {
                ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(updateListener);
            }
        }).overrideCustomCancelListener(dialog -> {
            if (singleZwaveData != null) {
                ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(updateListener);
            }
            dialog.dismiss();
        }).setCancelable(false).create();
        return alertDialog;
    }

    private void initColorValue(int currentColor) {
        this.currentColor = currentColor;
    }

    private void updateColorPicker(int updateColor) {
        mColorPicker.updateColor(updateColor);
    }

    /**
     * Finds the on/off buttons and wires them; the on/off row is made visible only when no
     * SceneCallBack is set.
     */
    private void setOnOffButton(View mView) {
        onOffLayout = mView.findViewById(R.id.on_off_layout);
        onBtn = mView.findViewById(R.id.colorPicker_progress_on);
        offBtn = mView.findViewById(R.id.colorPicker_progress_off);

        if (mSceneCallBack == null) {
            onOffLayout.setVisibility(View.VISIBLE);
        }

        // Sets brightness to 100 and restores a color kept at off, then sends the picker color.
        onBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSeekBarStatus(PROGRESS_100);
                if (tempColor != -1) {
                    updateColorPicker(tempColor);
                    refreshColorBars(tempColor);
                    tempColor = -1;
                }
                doColorBlubTask(mColorPicker.getColor(), false);
            }
        });
        // Keeps the real color only once, so a second off press keeps the first saved color. Then
        // it shows black and sends the saved color, not black, with brightness 0.
        offBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSeekBarStatus(PROGRESS_0);
                if (tempColor == -1) {
                    tempColor = mColorPicker.getColor();
                }
                updateColorPicker(BLACK_COLOR);
                refreshColorBars(BLACK_COLOR);
                doColorBlubTask(tempColor, false);
            }
        });
    }

    /**
     * Room or group dialog: the wheel starts at RGB 250,250,250 rather than any device's color,
     * and OK or cancel clear the model's queue. mNodeIdArray must be set first through setRoomId
     * or setGroupId.
     */
    public AlertCustomDialog createColorPickerDialogWithRoom() {
        final LayoutInflater factory = LayoutInflater.from(mContext);
        final View mView = factory.inflate(R.layout.colorpick_for_scene_then, null);
        tv_synchronize = mView.findViewById(R.id.tv_synchronize);

        mColorPicker = mView.findViewById(R.id.colorPicker);
        setOnOffButton(mView);
        setSeekBar(mView);
        setDurationLayout(mView);
        initColorSeekBar(mView, true, false);
        if (showSmartButton) {
            tv_synchronize.setVisibility(View.VISIBLE);
            mColorPicker.setVisibility(View.INVISIBLE);
            seekbar_layout.setVisibility(View.INVISIBLE);
            durationLayout.setVisibility(View.INVISIBLE);
            mView.findViewById(R.id.warmCoolBarLayout).setVisibility(View.GONE);
        }
        float hsv[] = new float[3];
        android.graphics.Color.RGBToHSV(250, 250, 250, hsv);
        int currentColor = android.graphics.Color.HSVToColor(hsv);
        mColorPicker.setColor(currentColor);
        mColorPicker.setOnColorChangeListener(this);
        initColorValue(currentColor);
        initRequestManager();
        alertDialog = new AlertCustomDialog(mContext).setTitle(title).setView(mView).setPositiveButton(R.string.ok, (dialog, which) -> {
            if (colorBulbDataModel != null) {
                colorBulbDataModel.clearQueue();
            }
        }).overrideCustomCancelListener(dialog -> {
            if (colorBulbDataModel != null) {
                colorBulbDataModel.clearQueue();
            }
            dialog.dismiss();
        }).setCancelable(false).create();
        return alertDialog;
    }

    /**
     * Call before a create method; the title is applied when the dialog is built.
     */
    public void setColorPickerDialogTitleforGroup() {
        title = mContext.getString(R.string.all_color_led_in_this_group);
    }

    /**
     * General dialog used for scene actions and, without a SceneCallBack, for commands on
     * mNodeIdArray. Scene data, when given, seeds the wheel, hex field and warm/cool bar through
     * SceneUtil; otherwise the wheel starts at RGB 250,250,250.
     */
    public AlertCustomDialog createColorPickerDialog() {
        final LayoutInflater factory = LayoutInflater.from(mContext);
        final View mView = factory.inflate(R.layout.colorpick_for_scene_then, null);
        tv_synchronize = mView.findViewById(R.id.tv_synchronize);
        mColorPicker = mView.findViewById(R.id.colorPicker);
        setOnOffButton(mView);
        setSeekBar(mView);
        setDurationLayout(mView);
        initColorSeekBar(mView, false, true);
        if (showSmartButton) {
            tv_synchronize.setVisibility(View.VISIBLE);
            mColorPicker.setVisibility(View.INVISIBLE);
            seekbar_layout.setVisibility(View.INVISIBLE);
            durationLayout.setVisibility(View.INVISIBLE);
            mView.findViewById(R.id.warmCoolBarLayout).setVisibility(View.GONE);
        }
        float hsv[] = new float[3];
        if (cmd_data != null) {
            SceneUtil.convertRGBColorToHSV(cmd_data.parameters, hsv);
            int currentColor = android.graphics.Color.HSVToColor(hsv);

            refreshColorBars(currentColor);
            updateWarmCoolBarStatus(SceneUtil.checkWarmColorValue(cmd_data.parameters), SceneUtil.checkCoolColorValue(cmd_data.parameters));

            mColorPicker.setColor(currentColor);

        } else {
            android.graphics.Color.RGBToHSV(250, 250, 250, hsv);
            int currentColor = android.graphics.Color.HSVToColor(hsv);
            refreshColorBars(currentColor);
            mColorPicker.setColor(currentColor);
        }
        mColorPicker.setOnColorChangeListener(this);
        // No request model is built in scene mode, and an existing one is kept.
        if (mSceneCallBack == null && colorBulbDataModel == null) {
            initRequestManager();
        }
        alertDialog = new AlertCustomDialog(mContext).setTitle(title).setView(mView).setPositiveButton(R.string.ok, (dialog, which) -> {
            // Outside scene mode and without a single device, OK sends the picker color with
            // isSend true.
            if (mCallBack != null && singleZwaveData == null) {
                mCallBack.onReqSend();
                doColorBlubTask(mColorPicker.getColor(), true);
            }
            if (mSceneCallBack != null) {
                int progress = seekbar.getProgress();
                String Str_duration_time = trigger_duration_edit_text.getText().toString();
                // The duration is packed into one value: seconds as is up to 120, minutes as 128
                // plus the count up to 60, hours as 192 plus the count up to 60. For example, 5
                // minutes gives 133 and 2 hours gives 194. Input out of range shows an alert and
                // returns before onPositiveBtnClick is called.
                if (check_duration.isChecked() && !Str_duration_time.equals("")) {
                    int time = Integer.valueOf(Str_duration_time);
                    temp_duration_time = time;
                    // A count of zero or below keeps the raw value stored just above.
                    if (time != 0) {
                        if (time > 0) {
                            switch (selectTime) {
                                case 0:
                                    if (time > 120) {
                                        new AlertCustomDialog(mContext).setTitle(R.string.duration_sec_set_range).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                        }).create().show();
                                        return;
                                    } else {
                                        temp_duration_time = time;
                                    }
                                    break;
                                case 1:
                                    if (time > 60) {
                                        new AlertCustomDialog(mContext).setTitle(R.string.duration_min_set_range).setPositiveButton(R.string.ok, (dialog12, which12) -> {
                                        }).create().show();
                                        return;
                                    } else {
                                        temp_duration_time = (128 + time);
                                    }
                                    break;
                                case 2:

                                    if (time > 60) {
                                        new AlertCustomDialog(mContext).setTitle(R.string.duration_hour_set_range).setPositiveButton(R.string.ok, (dialog13, which13) -> {
                                        }).create().show();
                                        return;
                                    } else {
                                        temp_duration_time = (192 + time);
                                    }

                                    break;
                            }
                        }
                    }

                } else if (toggleStatusCheckBox.isChecked()) {
                    // The toggle option is stored as 0xFF, which setDurationLayout reads back as
                    // the toggle state.
                    temp_duration_time = 0xFF;
                } else {
                    // With neither a duration nor the toggle, the value is 0.
                    temp_duration_time = 0;
                }
                int currentColor = mColorPicker.getColor();
                // Special-strip devices get brightness folded into the color by setting the HSV
                // value to progress/100, so red at 40 percent becomes 0xFF660000.
                if (checkSpecificModelByNodeId()) {
                    float[] hsv1 = new float[3];
                    android.graphics.Color.colorToHSV(mColorPicker.getColor(), hsv1);
                    hsv1[2] = progress / 100.0f;
                    currentColor = android.graphics.Color.HSVToColor(hsv1);
                }
                int warmValue = 0;
                int coolValue = 0;
                // Same warm/cool decoding as doColorBlubTask, read once at the moment OK is
                // pressed.
                if (coolWarmSeekbar.getProgress() > 255) {
                    warmValue = coolWarmSeekbar.getProgress() - 255;
                    coolValue = 0;
                } else if (coolWarmSeekbar.getProgress() < 255) {
                    warmValue = 0;
                    coolValue = 255 - coolWarmSeekbar.getProgress();
                }
                mSceneCallBack.onPositiveBtnClick(currentColor, warmValue, coolValue, progress, temp_duration_time);
            }

        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
        }).setCancelable(false).create();
        return alertDialog;
    }

    /**
     * Finds deviceId in zData and asks DeviceUtil about its manufacturer id; returns false when
     * the node is not listed. Needs zData from the second or third constructor.
     */
    private boolean checkSpecificModelByNodeId() {
        for (ZwaveAllInfoData zwave : zData.ZwaveAllInfoDataArray) {
            if (zwave.node_id == deviceId) {
                return DeviceUtil.isSupportSpecialStrip(zwave.manufacturerId);
            }
        }
        return false;
    }

    /**
     * Wires the duration row. The toggle checkbox and the duration checkbox clear each other, the
     * unit label cycles seconds, minutes and hours, and stored scene data is decoded back into
     * these controls.
     */
    private void setDurationLayout(View mView) {
        durationLayout = mView.findViewById(R.id.duration_layout);
        RelativeLayout toggleStatusLayout = mView.findViewById(R.id.toggleFunctionLayout);
        toggleStatusCheckBox = mView.findViewById(R.id.toggleStatusCheckBox);
        if (isShowDurationLayout) {
            durationLayout.setVisibility(View.VISIBLE);
            // The toggle is offered only when the camera's function bits allow it and the scene's
            // schedule method passes checkWhenTriggerTime.
            if (CameraUtils.isSupportSceneToggleFunction(mCameraData.function_bits) && checkWhenTriggerTime()) {
                toggleStatusLayout.setVisibility(View.VISIBLE);
                toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        check_duration.setChecked(false);
                        trigger_duration_edit_text.setEnabled(false);
                        trigger_duration_edit_text.setText("");
                    }
                });
            }
        }
        TextView duration_textview_time = mView.findViewById(R.id.duration_textview_time);
        trigger_duration_edit_text = mView.findViewById(R.id.trigger_duration_edit_text);
        check_duration = mView.findViewById(R.id.duration_checkbox);
        trigger_duration_edit_text.setText("");
        // The unit changes only while a duration is checked. The entered count is cleared because
        // its allowed range depends on the unit.
        duration_textview_time.setOnClickListener(view -> {
            if (check_duration.isChecked()) {
                switch (selectTime) {
                    case 0:
                        selectTime = 1;
                        duration_textview_time.setText(R.string.admin_date_umins);
                        break;
                    case 1:
                        selectTime = 2;
                        duration_textview_time.setText(R.string.admin_date_uhours);
                        break;
                    case 2:
                        selectTime = 0;
                        duration_textview_time.setText(R.string.admin_date_usecs);
                        break;
                }
                trigger_duration_edit_text.setText("");
            }
        });
        check_duration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                trigger_duration_edit_text.setEnabled(true);
                toggleStatusCheckBox.setChecked(false);
            } else {
                trigger_duration_edit_text.setEnabled(false);
            }
        });
        // Reverses the OK encoding: 0xFF is the toggle, a clear top bit means seconds, top bits 10
        // mean minutes (value minus 128), and top bits 11 mean hours (value minus 192). Example:
        // 133 >> 6 is 2, so minutes, and 133 - 128 gives 5.
        if (cmd_data != null) {
            if (cmd_data.remain_sec > 0) {
                if (cmd_data.remain_sec == 0xFF) {
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                } else {
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    if (cmd_data.remain_sec >> 7 == 0) {
                        selectTime = 0;
                        duration_textview_time.setText(R.string.admin_date_usecs);
                        if (cmd_data.remain_sec != 0) {
                            trigger_duration_edit_text.setText("" + cmd_data.remain_sec);
                        }
                    } else if (cmd_data.remain_sec >> 6 == 2) {
                        selectTime = 1;
                        duration_textview_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText("" + (cmd_data.remain_sec - 128));
                    } else if (cmd_data.remain_sec >> 6 == 3) {
                        selectTime = 2;
                        duration_textview_time.setText(R.string.admin_date_uhours);

                        trigger_duration_edit_text.setText("" + (cmd_data.remain_sec - 192));
                    }
                }
            } else {
                // A value of zero or below means no duration, so the count field stays disabled.
                check_duration.setChecked(false);
                trigger_duration_edit_text.setEnabled(false);
            }
        }
    }

    /**
     * Needs zData and roomData. Replaces the node list with the room's nodes that support color.
     */
    public void setRoomId(int roomId) {
        mRoomId = roomId;
        mNodeIdArray = getNodeIdArray();
    }

    /**
     * Keeps a reference to the caller's list as the target nodes, with no filtering.
     */
    public void setGroupId(int groupId, ArrayList<Integer> nodeIdList) {
        this.groupId = groupId;
        mNodeIdArray = nodeIdList;
    }

    /**
     * Walks the room's nodes in order and adds a node for each matching entry in zData that
     * reports color support.
     */
    private ArrayList<Integer> getNodeIdArray() {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (int nodeId : getNodeIdByRoom()) {
            for (ZwaveAllInfoData zwaveData : zData.ZwaveAllInfoDataArray) {
                if (zwaveData.node_id == nodeId) {
                    if (isColorBlub(zwaveData)) {
                        result.add(zwaveData.node_id);
                    }
                }
            }
        }
        Log.i("ColorPickerDialog", "getNodeIdArray: result = " + result.size());
        return result;

    }

    /**
     * Returns the node ids of the last room whose id equals mRoomId, or null when none matches.
     */
    private int[] getNodeIdByRoom() {
        int[] nodeIdList = null;

        for (ZwaveRoomInfoData room : roomData.ZwaveRoomAllInfoDataArray) {
            if (room.room_id == mRoomId) {
                nodeIdList = room.room_node_id;
            }
        }
        return nodeIdList;
    }

    /**
     * True when any command status entry of the device has support_colorful equal to 1.
     */
    private boolean isColorBlub(ZwaveAllInfoData zwaveData) {
        boolean isColorBlub = false;
        for (ZwaveAllInfoData.CmdStatus cmd : zwaveData.cmd_Status_list) {
            if (cmd.support_colorful == 1) {
                isColorBlub = true;
            }
        }
        return isColorBlub;
    }

    /**
     * Sets the brightness range and starting value: a single device's level, or for special strips
     * the HSV value of its RGB (0 when off); otherwise 50. Scene data may then replace it.
     * Releasing the bar sends a command, and dragging alone sends nothing.
     */
    private void setSeekBar(View mView) {
        seekbar_layout = mView.findViewById(R.id.seekbar_layout);
        seekbar = mView.findViewById(R.id.colorSeekbar);
        percentText = mView.findViewById(R.id.muti_switch_value_txt);
        seekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                percentText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : " + seekBar.getProgress() + "%");
                percentText.setVisibility(View.VISIBLE);
                // On a drop to 0 the current color is sent first, then kept in tempColor while
                // black is shown, so the command carries the real color.
                if (seekBar.getProgress() == 0) {
                    tempColor = mColorPicker.getColor();
                    doColorBlubTask(mColorPicker.getColor(), false);
                    updateColorPicker(BLACK_COLOR);
                    refreshColorBars(BLACK_COLOR);

                } else {
                    // At a nonzero level, a color kept at off is restored before sending.
                    if (tempColor != -1) {
                        updateColorPicker(tempColor);
                        refreshColorBars(tempColor);
                        tempColor = -1;
                    }
                    doColorBlubTask(mColorPicker.getColor(), false);
                }

            }
        });
        seekbar.setMax(PROGRESS_100);
        if (singleZwaveData != null) {
            int progressValue;
            // For special strips, an off device starts at 0 instead of the brightness implied by
            // its stored RGB.
            if (checkSpecificModel()) {
                if (singleZwaveData.colorful_power_on_off_status != 0) {
                    progressValue = getProgressValueByHSV(singleZwaveData);
                } else {
                    progressValue = 0;
                }
                progressValue = progressValue == 99 ? 100 : progressValue;
            } else {
                int percentValue = singleZwaveData.colorful_power_on_off_status;
                progressValue = percentValue == 99 ? 100 : percentValue;
            }
            currentProgressValue = progressValue;
            seekbar.setProgress(progressValue);
            percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : " + progressValue + "%");
        } else {
            seekbar.setProgress(50);
            percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : 50%");
        }

        if (cmd_data != null) {
            ByteBuffer buffer = ByteBuffer.wrap(cmd_data.parameters);
            // skip the leading byte, then read up to two length-prefixed commands
            buffer.get();
            for (int i = 0; i < 2; i++) {
                // Each entry is a length byte followed by that many bytes, the first of which is
                // the command class; for class 38 the last byte is the brightness. Example: after
                // the leading byte, 3, 38, 1, 60, 0 gives 60, then the loop stops at the zero
                // length.
                int cmd_len = buffer.get();
                if (cmd_len == 0) break;
                byte[] result = new byte[cmd_len];
                buffer.get(result, 0, cmd_len);
                int cmd_class = result[0] & 0xFF;
                if (cmd_class == 38) {
                    currentProgressValue = result[cmd_len - 1] & 0xFF;
                }
            }
            // If no class-38 entry is found, the value from the setup above is kept.
            if (currentProgressValue == -1) currentProgressValue = seekbar.getProgress();
            // A scene level of 99 is shown as 100, matching the device paths above.
            currentProgressValue = currentProgressValue == 99 ? 100 : currentProgressValue;
            seekbar.setProgress(currentProgressValue);
            percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : " + currentProgressValue + "%");
        }
        // Seeds the zero-to-on check in doColorBlubTask with the starting level.
        lastProgressValue = seekbar.getProgress();
    }

    /**
     * Finds the warm/cool bar and the hex field, fills them from the single device when one is
     * present, and wires their listeners. isFromRoom and isFromScene decide what releasing the
     * warm/cool bar does.
     */
    private void initColorSeekBar(View mView, boolean isFromRoom, boolean isFromScene) {
        coolWarmSeekbar = mView.findViewById(R.id.coolWarmSeekbar);
        warmText = mView.findViewById(R.id.warmText);
        coolText = mView.findViewById(R.id.coolText);
        colorInputText = mView.findViewById(R.id.colorEditText);
        if (colorInputText != null) {
            // On Done or Enter the keyboard is hidden and the text is padded with trailing zeros
            // to six digits, so FF becomes FF0000. It is then parsed as #RRGGBB, put in tempColor
            // and sent.
            colorInputText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager in = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(colorInputText.getWindowToken(), 0);
                    String colorCodeStr = colorInputText.getText().toString();
                    if (colorCodeStr.length() < 6) {
                        int addZeroCount = 6 - colorCodeStr.length();
                        for (int i = 0; i < addZeroCount; i++) {
                            colorCodeStr += "0";
                            if (colorCodeStr.length() >= 6) break;
                        }
                    }
                    colorInputText.setText(colorCodeStr);
                    tempColor = android.graphics.Color.parseColor("#" + colorCodeStr);
                    updateColorPicker(tempColor);
                    doColorBlubTask(mColorPicker.getColor(), true);
                    return true;
                }
                return false;
            });
            // EditTextLimitWatcher is given a limit of 6 for this field.
            colorInputText.addTextChangedListener(new EditTextLimitWatcher(mContext, 6, colorInputText));
            if (singleZwaveData != null) {
                // Shows the device RGB as six hex digits; for example 255,128,0 gives FF8000.
                colorInputText.setText(String.format("%02X%02X%02X", singleZwaveData.is_Red, singleZwaveData.is_Green, singleZwaveData.is_Blue));
            }
        }

        if (coolWarmSeekbar != null) {
            if (singleZwaveData != null) {
                currentWarm = singleZwaveData.is_WarmWhite;
                currentCool = singleZwaveData.is_CoolWhite;
                if (singleZwaveData.is_WarmWhite > 0) {
                    coolWarmSeekbar.setProgress(singleZwaveData.is_WarmWhite + 255);
                    warmText.setText(String.valueOf(singleZwaveData.is_WarmWhite));
                } else if (singleZwaveData.is_CoolWhite > 0) {
                    coolWarmSeekbar.setProgress(255 - singleZwaveData.is_CoolWhite);
                    coolText.setText(String.valueOf(singleZwaveData.is_CoolWhite));
                } else {
                    coolWarmSeekbar.setProgress(255);
                    warmText.setText(String.valueOf(0));
                    coolText.setText(String.valueOf(0));
                }
            } else {
                coolWarmSeekbar.setProgress(255);
                warmText.setText(String.valueOf(0));
                coolText.setText(String.valueOf(0));
            }
            // While dragging, only the warm and cool labels follow the bar; nothing is sent until
            // release.
            coolWarmSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    if (seekBar.getProgress() > 255) {
                        warmText.setText(String.valueOf(seekBar.getProgress() - 255));
                        coolText.setText(String.valueOf(0));
                    } else if (seekBar.getProgress() < 255) {
                        coolText.setText(String.valueOf(255 - seekBar.getProgress()));
                        warmText.setText(String.valueOf(0));
                    } else {
                        warmText.setText(String.valueOf(0));
                        coolText.setText(String.valueOf(0));
                    }
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    // On release, room mode sends GRAY_COLOR, scene mode only shows it, and
                    // single-device mode sends it. With neither flag set and no device, nothing
                    // happens.
                    if (isFromRoom || isFromScene) {
                        if (isFromRoom) {
                            doColorBlubTask(GRAY_COLOR, true);

                        } else if (isFromScene) {
                            refreshColorBars(GRAY_COLOR);
                            mColorPicker.updateColor(GRAY_COLOR);
                        }
                    } else if (singleZwaveData != null) {
                        doColorBlubTask(GRAY_COLOR, true);
                    }
                }
            });
        }
    }


    /**
     * Sets the label and bar together. The brightness bar's onProgressChanged is empty and sends
     * happen on touch release or button clicks, so this only updates the display.
     */
    private void updateSeekBarStatus(int progress) {
        percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : " + progress + "%");
        seekbar.setProgress(progress);
    }


    /**
     * Sends one command for mNodeIdArray. It reads brightness, decodes the warm/cool bar, wraps
     * them with currentColor in a ColorBulbDataSet, sets isDoingCommand and pushes the set to
     * colorBulbDataModel. Does nothing in scene mode or when the picker color is -1, and needs
     * initRequestManager to have run.
     */
    private void doColorBlubTask(int currentColor, boolean isSend) {
        if (mSceneCallBack != null) return;
        Log.i("ColorPickerDialog", "doColorBlubTask: mColorPicker.getColor() = " + mColorPicker.getColor());
        if (mColorPicker.getColor() == -1) return;
        int progressValue = seekbar.getProgress();
        Log.e("ColorPickerDialog", "coolWarmSeekbar.getProgress() = " + coolWarmSeekbar.getProgress());
        int warmValue = 0;
        int coolValue = 0;
        if (coolWarmSeekbar.getProgress() > 255) {
            warmValue = coolWarmSeekbar.getProgress() - 255;
            coolValue = 0;
        } else if (coolWarmSeekbar.getProgress() < 255) {
            warmValue = 0;
            coolValue = 255 - coolWarmSeekbar.getProgress();
        }
        Log.e("ColorPickerDialog", "warmValue  = " + warmValue);
        Log.e("ColorPickerDialog", "coolValue  = " + coolValue);
        ColorBulbDataSet colorBulbDataSet = new ColorBulbDataSet(mNodeIdArray, currentColor, warmValue, coolValue, progressValue, mCameraData, isSend);
        boolean isSpecificModel = checkSpecificModel();
        boolean isSpecificProcessZeroToN = specificProcessZeroToN();
        colorBulbDataSet.setSpecificModel(isSpecificModel);
        // For special strips, a nonzero level that follows a nonzero level is folded into the
        // color as sent color: the HSV value becomes level/100, so level 40 turns 0xFFFF0000 into
        // 0xFF660000. A level of 0, or a last level of 0, leaves the color value out of this first
        // set.
        if (isSpecificModel && progressValue != 0) {
            if (!isSpecificProcessZeroToN) {
                float[] hsv = new float[3];
                android.graphics.Color.colorToHSV(currentColor, hsv);
                hsv[2] = progressValue / 100.0f;
                currentColor = android.graphics.Color.HSVToColor(hsv);
                colorBulbDataSet.setColorHSV(currentColor);
                colorBulbDataSet.setSendColorValue(true);
            } else {
                colorBulbDataSet.setSendColorValue(false);
            }

        } else if (isSpecificModel) {
            colorBulbDataSet.setSendColorValue(false);
        }

        Log.i("ColorPickerDialog", "doColorBlubTask: =====Send ColorBulb=====");
        Log.i("ColorPickerDialog", "doColorBlubTask: " + colorBulbDataSet.toString());
        setDoingCommandTrue(true);
        colorBulbDataModel.pushColorData(colorBulbDataSet);

        // For any model, when the last level was 0 a second set follows the first, with the color
        // value on and isSend true; its color is not scaled by the level.
        if (isSpecificProcessZeroToN) {
            colorBulbDataSet = new ColorBulbDataSet(mNodeIdArray, currentColor, warmValue, coolValue, progressValue, mCameraData, true);
            colorBulbDataSet.setSpecificModel(isSpecificModel);
            colorBulbDataSet.setSendColorValue(true);
            setDoingCommandTrue(true);
            colorBulbDataModel.pushColorData(colorBulbDataSet);
            Log.i("ColorPickerDialog", "doColorBlubTask: isSpecificProcessZeroToN");
            Log.i("ColorPickerDialog", "doColorBlubTask: " + colorBulbDataSet.toString());
            Log.i("ColorPickerDialog", "doColorBlubTask: =");

        }
        // Remembered for the zero-to-on check of the next call.
        lastProgressValue = progressValue;

    }

    /**
     * Writes to isDoingCommand made through this setter are synchronized; the model callbacks also
     * assign the field directly.
     */
    synchronized private void setDoingCommandTrue(boolean state) {
        isDoingCommand = state;
    }

    /**
     * True when the last level sent or set up was 0.
     */
    private boolean specificProcessZeroToN() {
        return lastProgressValue == 0;
    }


    /**
     * Has no effect until a create method has built alertDialog.
     */
    public void show() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Wheel callback that ignores -1 and the last confirmed color. A new color resets the
     * warm/cool bar to neutral. If the bulb was shown as off (a kept color or brightness 0), it
     * drops the kept color and raises brightness to 100 before sending.
     */
    @Override
    public void onColorChange(int selectedColor) {
        if (selectedColor == -1) return;
        if (selectedColor != currentColor) {
            Log.i("ColorPickerDialog", "onColorChange: colorHSV = " + selectedColor);
            refreshColorBars(selectedColor);
            coolWarmSeekbar.setProgress(255);
            if (tempColor != -1 || seekbar.getProgress() == 0) {
                tempColor = -1;
                seekbar.setProgress(100);
                percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : 100%");
                doColorBlubTask(selectedColor, true);
            } else {
                doColorBlubTask(selectedColor, true);
            }
        }
    }

    /**
     * Writes the color's RGB as six hex digits and drops alpha; does nothing when the layout has
     * no hex field.
     */
    private void refreshColorBars(int color) {
        if (colorInputText != null)
            colorInputText.setText(String.format("%02X%02X%02X", android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color)));
    }

    /**
     * True only for a single device whose manufacturer id DeviceUtil.isSupportSpecialStrip
     * accepts; room and scene dialogs always get false.
     */
    private boolean checkSpecificModel() {
        if (singleZwaveData != null) {
            if (singleZwaveData.manufacturerId != null) {
                return DeviceUtil.isSupportSpecialStrip(singleZwaveData.manufacturerId);
            }
        }
        return false;
    }

    /**
     * Call before a create method, because checkWhenTriggerTime reads this data while the duration
     * row is built.
     */
    public void setZwaveSceneAllInfoData(ZwaveSceneAllInfoData scene_single_data) {
        this.scene_single_data = scene_single_data;
    }


    /**
     * Allows the toggle option only for schedule_method 0, 1, 2 or 4; without scene data it
     * returns false.
     */
    private boolean checkWhenTriggerTime() {
        if (scene_single_data == null)
            return false;

        return scene_single_data.schedule_method == 0 || scene_single_data.schedule_method == 1 || scene_single_data.schedule_method == 2 || scene_single_data.schedule_method == 4;
    }

}
