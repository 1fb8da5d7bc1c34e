/*
 * Shows a modal control panel for a Z-Wave air conditioner reached through a camera, reads its
 * temperature, setpoint, mode, fan level and wind direction from stored command-class records, and
 * sends the user's changes back over UDP. After construction, setData must be called with device
 * data: it registers for device updates, opens the repository, loads four command-class records
 * and fills the layout. onClick changes the local "new" values and the display, then an
 * update*Package method either merges the value into a queued, not-yet-sent command of the same
 * type or queues a new command. A background thread started by the constructor sends queued
 * commands one at a time, waits for each reply, and once the queue is empty reloads the device and
 * redraws it. Device updates that arrive while commands are pending are ignored, and stopSending,
 * reached from the close buttons and on detach, ends the thread.
 */
package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwavePackage;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.ZwaveApi.airCondition.AirComditionThermostatCmd;
import com.cydenex.ZwaveApi.airCondition.AirConditionCmd;
import com.cydenex.ZwaveApi.airCondition.AirConditionCmdType;
import com.cydenex.ZwaveApi.airCondition.AirConditionFanCmd;
import com.cydenex.ZwaveApi.airCondition.AirConditionStatusCmd;
import com.cydenex.ZwaveApi.airCondition.AirConditionWindCmd;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ZwaveRealmRepo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Handles its own button clicks and device-update callbacks, so state is shared between the main
 * thread, the sender thread and the update callback; fields read across threads are guarded by
 * this object's lock or marked volatile.
 */
public class FermaxDarkinAirControlPanel extends Dialog implements
        View.OnClickListener, ZwaveDeviceUpdateListener.UpdateListener{

    private final String TAG = "FermaxDarkinAirConPanel";

    private Context mContext;
    private CameraData mCameraData;
    /**
     * Self-reference set in the constructor; the close paths call dismiss through it.
     */
    public FermaxDarkinAirControlPanel airControllPanelDialog = null;
    private Button dismissBtn;
    private Button apply;
    private Button tempHigh, tempLow;

    private Button auto, cool, dry, fan, heat;// mode
    private Button fan_high, fan_low; // fan
    private ImageView airOnOff;
    private ImageView closeWind,upDownWind, rightLeftWind, fullDirectionWind;//wind direction

    private TextView airSetTemp, airNowTemp;

    private ImageView airFanStatus;
    private TextView nowCdText;

    private ZwaveRealmRepo zwaveRealmRepo;
    private ZwaveAllInfoData zwaveData;
    private CmdClassInfo fanInfo;
    private CmdClassInfo modeInfo;
    private CmdClassInfo setpointInfo;
    private CmdClassInfo temperatureInfo;

    /**
     * Cap used by enqueuePackage; a fifth package replaces the newest queued entry rather than
     * growing the queue.
     */
    private static final int MAX_QUEUE_SIZE = 4;

    /**
     * The values the user has picked; setDataLayout resets them from device data after every
     * refresh, and newSetTemperature is kept in whole degrees Celsius whatever the display scale.
     */
    private int newFanPower;
    private int newAirStatus;
    private int newSetTemperature;

    /**
     * After setDataLayout, nowTemperature is in the display scale, while setTemperature stays in
     * Celsius.
     */
    private double nowTemperature;
    private double setTemperature;
    /**
     * Last loaded or requested values; updateTemperaturePackage returns early when a new setpoint
     * equals originTemperatureVaule.
     */
    private int originModeVaule;
    private int originTemperatureVaule;

    private int originFanVaule;
    private int originWindVaule;

    /**
     * Derived from the mode in setDataLayout (mode 0 means off) and flipped by the power button.
     */
    boolean isPowerOn = false;
    /**
     * Set by stopSending; refreshDeviceData and showFailToast return at once when it is set,
     * because the sender thread may still post them after the dialog has closed.
     */
    boolean isDialogClosed = false;

    /**
     * Created on the sender thread; stopSending closes it from the main thread so that a blocked
     * receive returns.
     */
    private DatagramSocket socket;
    /**
     * Shared between the update methods on the main thread and the sender thread; the head stays
     * in the queue until its reply arrives, so it is still there while it is being sent.
     */
    private BlockingDeque<ZwavePackage> sendingDataQueue = new LinkedBlockingDeque<>();
    /**
     * Volatile so the sender thread sees a stop requested from the main thread.
     */
    private volatile boolean end = false;
    /**
     * Guarded by this object's lock; true while the sender thread is draining the queue, and
     * deviceUpdateStatus checks it to skip refreshes.
     */
    private boolean isSendCmd = false;

    public FermaxDarkinAirControlPanel(final Context context,
                                       final CameraData cameraData, final int themeResId) {
        // On tablets the theme argument is ignored in favour of the tablet air-conditioner theme.
        super(context, SplashScreen.isTablet ?
                R.style.TabletAlertDialogForAirconTheme :themeResId);
        mContext = context;
        mCameraData = cameraData;
        setContentView(R.layout.fermax_air_dialog);
        // Back and outside touches do not close the dialog, so the close buttons in onClick, which
        // stop the sender, are the way out.
        setCancelable(false);
        airControllPanelDialog = this;

        // The sender thread starts at once and idles, polling every 500 ms, until a command is
        // queued.
        createSendThread();
        settingLayout();
    }

    /**
     * Returns this for chaining; with null data no listener is registered, no repository is opened
     * and the layout stays unfilled.
     */
    public FermaxDarkinAirControlPanel setData(ZwaveAllInfoData zwaveData){
        this.zwaveData = zwaveData;
        if (zwaveData != null) {
            initZwaveUPdate();
            setDataLayout();
        }
        return this;
    }

    private void settingLayout() {
        dismissBtn = findViewById(R.id.air_del_btn);
        apply = findViewById(R.id.air_apply);
        tempHigh = findViewById(R.id.air_thigh);
        tempLow = findViewById(R.id.air_tlow);

        auto = findViewById(R.id.air_auto);
        cool = findViewById(R.id.air_cool);
        dry = findViewById(R.id.air_dry);
        fan = findViewById(R.id.air_fan);
        heat = findViewById(R.id.air_heat);

        fan_high = findViewById(R.id.air_fan_up);
        fan_low = findViewById(R.id.air_fan_down);

        airSetTemp = findViewById(R.id.air_set_temp);
        airNowTemp = findViewById(R.id.air_now_temp);
        nowCdText = findViewById(R.id.air_now_degree);

        airFanStatus = findViewById(R.id.air_fan_status);
        airOnOff = findViewById(R.id.air_on_off);

        closeWind = findViewById(R.id.closeWindDirection);
        upDownWind = findViewById(R.id.upDownWindDirection);
        rightLeftWind = findViewById(R.id.rightLeftWindDirection);
        fullDirectionWind = findViewById(R.id.fullWindDirection);

        // The apply button is relabelled as cancel and the delete button hidden; in onClick both
        // still close the dialog.
        apply.setText(R.string.cancel);
        dismissBtn.setVisibility(View.INVISIBLE);

        setListener();
    }

    /**
     * Called from setData and from refreshDeviceData (after claenStatus), it redraws everything
     * from the four command-class records and finally resets the new and origin values, so later
     * clicks compare against the device's state.
     */
    private void setDataLayout() {
        if(NewHomeMainPage.cd.temperature_scale_is_Celsius==1){
            nowCdText.setText("°C");
        }else{
            nowCdText.setText("°F");
        }

        nowTemperature = parseSensorTemperautreValue();
        // A missing or zero sensor reading is shown as 30.
        if (nowTemperature == 0) {
            nowTemperature = 30.0;
        }

        try {
            if (parseSensorTemperautreScale().contains("F")) {
                // Converts a Fahrenheit reading to Celsius, e.g. 86 °F gives (86 − 32) × 5 / 9 =
                // 30 °C.
                nowTemperature = (nowTemperature - 32.0) * 5.0 / 9.0;
                if (nowTemperature == 0) {
                    nowTemperature = 30.0;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());

        }

        // convert current temperature to the display scale
        try {
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                // Converts Celsius to the Fahrenheit display scale, e.g. 25 °C gives 25 × 9 / 5 +
                // 32 = 77.
                nowTemperature = Math.round(((nowTemperature * 9) / 5) + 32);
            }
        } catch (NumberFormatException e) {
            nowTemperature = 25;
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius==0){
                nowTemperature=Math.round(((nowTemperature*9)/5)+32);
            }
        }

        airNowTemp.setText(String.valueOf(Math.round(nowTemperature)));

        // Falls back to 20 when the device has no setpoint record.
        setTemperature = parseSetpointTemperature();
        // get setpointtoFormat
        try {
            // Setpoint is brought to Celsius here so setTemperature and newSetTemperature stay in
            // Celsius.
            if (parseSetpointScale().contains("F")) {
                setTemperature = (setTemperature - 32.0) * 5.0 / 9.0;
            }
        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());
        }

        try {
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                // E.g. a 22 °C setpoint shows as Math.round(71.6) = 72.
                airSetTemp.setText(String.valueOf(Math.round((( setTemperature*9)/5)+32)));
            } else {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature)));
            }
        } catch (NumberFormatException e) {
            setTemperature = 20;
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                airSetTemp.setText(String.valueOf(Math.round((( setTemperature*9)/5)+32)));
            } else {
                airSetTemp.setText(String.valueOf(Math.round( setTemperature)));
            }
        }

        // A zero or negative setpoint leaves the setpoint text blank.
        if (setTemperature <=0) {
            airSetTemp.setText("");
        }

        // Icons follow the ascending fan order 1, 5, 3, 7, 9: 1, 5, 3 and 7 get the first four
        // icons, and every other value, including 9 and the 0 returned when there is no record,
        // gets the fifth.
        switch (parseFanModeValue()) {
            case 1: airFanStatus.setImageResource(R.drawable.airc_fanmode5_1); break;
            case 3: airFanStatus.setImageResource(R.drawable.airc_fanmode5_3); break;
            case 5: airFanStatus.setImageResource(R.drawable.airc_fanmode5_2); break;
            case 7: airFanStatus.setImageResource(R.drawable.airc_fanmode5_4); break;
            default: airFanStatus.setImageResource(R.drawable.airc_fanmode5_5); break;
        }

        // Mode 0 turns the panel off and greys the controls; heat 1, cool 2 or 5, auto 3, fan 6
        // and dry 8 highlight their button. Any other value leaves isPowerOn and the enabled state
        // as they were.
        switch (parseModeValue()) {
            case 0: {
                isPowerOn = false;
                airOnOff.setBackgroundResource(R.drawable.airc_off);
                // setBtnEnabled(true) in the cases below re-enables the temperature buttons, so
                // cool, fan and dry call setCanSetupTemperature after it for that call to win.
                setBtnEnabled(false);
            }
            break;
            case 1: {
                isPowerOn = true;
                airOnOff.setBackgroundResource(R.drawable.airc_on);
                heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setBtnEnabled(true);
            }
            break;
            case 2: case 5: {
                isPowerOn = true;
                airOnOff.setBackgroundResource(R.drawable.airc_on);
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setBtnEnabled(true);
                setCanSetupTemperature(true);
            }
            break;
            case 3: {
                isPowerOn = true;
                airOnOff.setBackgroundResource(R.drawable.airc_on);
                auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setBtnEnabled(true);
            }
            break;
            case 6: {
                isPowerOn = true;
                airOnOff.setBackgroundResource(R.drawable.airc_on);
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setBtnEnabled(true);
                setCanSetupTemperature(false);
            }
            break;
            case 8: {
                isPowerOn = true;
                airOnOff.setBackgroundResource(R.drawable.airc_on);
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setBtnEnabled(true);
                setCanSetupTemperature(false);
            }
            break;
        }

        // The stored direction is a nibble 0–3, which updateWindMode treats like the command
        // values 0, 16, 32 and 48.
        updateWindMode(parseWindDirection());

        if (setTemperature <=0) {
            // With no usable setpoint the plus and minus buttons start from 20; otherwise the
            // Celsius setpoint is rounded, e.g. 22.5 becomes 23.
            newSetTemperature = 20;
        } else {
            newSetTemperature = (int) Math.round(setTemperature);
        }

        newAirStatus = parseModeValue();
        newFanPower = parseFanModeValue();

        // Origin values now match the device, so a click on the value already set does not queue a
        // temperature command.
        originFanVaule = newFanPower;
        originModeVaule = newAirStatus;
        originTemperatureVaule = newSetTemperature;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.air_thigh: {
                // Increments only from 27 or below, so the highest setpoint is 28 °C.
                if (newSetTemperature <= 27) {
                    newSetTemperature++;
                    showSetPointValue();
                    updateTemperaturePackage(newSetTemperature);
                }
            }
            break;
            case R.id.air_tlow: {
                // Decrements while at 20 or above, which stops at 19; canSetMoreLowerTemperature
                // allows one step further, from 19 to 18, for that device type.
                if (newSetTemperature >= 20 || canSetMoreLowerTemperature()) {
                    newSetTemperature--;
                    showSetPointValue();
                    updateTemperaturePackage(newSetTemperature);
                }
            }
            break;
            case R.id.air_on_off: {
                // Turning on sends cool mode 2 and highlights cool; turning off sends mode 0 and
                // greys every control except the power and close buttons.
                claenStatus();
                isPowerOn = !isPowerOn;
                if (isPowerOn) {
                    newAirStatus = 2;
                    setBtnEnabled(true);
                    setCanSetupTemperature(true);
                    airOnOff.setBackgroundResource(R.drawable.aircon_power_selector);
                    cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                } else {
                    newAirStatus = 0;
                    setBtnEnabled(false);
                    airOnOff.setBackgroundResource(R.drawable.aircon_power_off_selector);
                }

                updateModePackage(newAirStatus);
            }
            break;
            case R.id.air_cool: {
                claenStatus();
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 2;
                setCanSetupTemperature(true);
                updateModePackage(newAirStatus);
            }
            break;
            case R.id.air_dry: {
                claenStatus();
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 8;
                setCanSetupTemperature(false);
                updateModePackage(newAirStatus);
            }
            break;
            case R.id.air_auto: {
                claenStatus();
                auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 3;
                updateModePackage(newAirStatus);
            }
            break;
            case R.id.air_heat: {
                claenStatus();
                heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 1;
                updateModePackage(newAirStatus);
            }
            break;
            case R.id.air_fan: {
                claenStatus();
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 6;
                setCanSetupTemperature(false);
                updateModePackage(newAirStatus);
            }
            break;
            case R.id.air_fan_up: {
                // upFan and downFan change newFanPower and the icon first, so the package carries
                // the new level.
                upFan();
                updateFanPackage(newFanPower);
            }
            break;
            case R.id.air_fan_down: {
                downFan();
                updateFanPackage(newFanPower);
            }
            break;
            case R.id.air_del_btn:
            case R.id.customCancelBtn:
            // The only way to close, since the dialog is not cancelable.
            case R.id.air_apply: {
                // Stops the sender before dismissing so its loop ends and its socket is closed.
                stopSending();
                airControllPanelDialog.dismiss();
            }
            break;
            case R.id.closeWindDirection: {
                // Wind commands use 0, 16, 32 and 48; updateWindDirectionPackage also updates the
                // highlighted icon.
                updateWindDirectionPackage(0);
            }
            break;
            case R.id.upDownWindDirection: {
                updateWindDirectionPackage(16);
            }
            break;
            case R.id.rightLeftWindDirection: {
                updateWindDirectionPackage(32);
            }
            break;
            case R.id.fullWindDirection: {
                updateWindDirectionPackage(48);
            }
            break;
        }
    }

    private void showSetPointValue() {
        if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
            // Rounded as setDataLayout does: 26 shows as 79 (exact value 78.8).
            airSetTemp.setText(String.valueOf(Math.round(newSetTemperature * 9 / 5.0 + 32)));
        } else {
            // Celsius shows the stored whole-degree value as is.
            airSetTemp.setText(String.valueOf(newSetTemperature));
        }
    }

    private boolean canSetMoreLowerTemperature() {
        // Matches when the device type's ordinal equals that gateway type's ordinal and the
        // setpoint is still 19 or more, giving the 18 °C floor used in onClick.
        return zwaveData != null
                && zwaveData.device_type.ordinal() == AnotherGatewayType.FERMAX_DARKIN_AC.ordinal()
                && newSetTemperature >= 19;
    }

    /**
     * end stops the sender loop, closing the socket unblocks a pending receive, and clearing the
     * queue lets the inner loop exit. isDialogClosed suppresses toasts already posted.
     */
    private void stopSending() {
        isDialogClosed = true;
        end = true;
        if (socket != null && !socket.isClosed()) {
            socket.close();
            Log.d(TAG, "onClick: close socket.");
        }
        sendingDataQueue.clear();
    }

    /**
     * Only sets end and dismisses; unlike stopSending it neither closes the socket nor sets
     * isDialogClosed, so a pending receive runs until its 15 s timeout.
     */
    private void dismissAirDialog() {
        end = true;
        airControllPanelDialog.dismiss();
    }

    /**
     * Called while the update methods hold the lock; an empty queue takes the package directly,
     * otherwise enqueuePackage applies the size cap.
     */
    private void pushData(ZwavePackage zp) {
        if (sendingDataQueue.size() == 0) {
            sendingDataQueue.offer(zp);
        } else {
            enqueuePackage(zp);
        }
    }

    /**
     * At four entries the newest queued package is dropped before the new one is added, e.g. [A,
     * B, C, D] plus E becomes [A, B, C, E]; the head, which may be in flight, is kept.
     */
    private void enqueuePackage(ZwavePackage pkg) {
        if ( sendingDataQueue.size() == MAX_QUEUE_SIZE) {
            Log.i(TAG, "enqueueColorBulbData: replace index 2");
            sendingDataQueue.removeLast();
        }
        sendingDataQueue.offer(pkg);
    }

    /**
     * Runs until end is set: each queued head is marked sent, wrapped with the camera's id and
     * credentials, sent to the local host and answered before it is removed, then the next follows
     * after 500 ms.
     */
    private void createSendThread() {
        new Thread(() -> {

            socket = null;
            try {
                socket = new DatagramSocket();
                // A receive blocks for at most 15 seconds before throwing a timeout.
                socket.setSoTimeout(15 * 1000);
            } catch (SocketException e) {
                e.printStackTrace();
            }

            while (true) {
                if (end) {
                    break;
                }

                // Drains the queue until empty; stopSending's clear also ends this loop.
                while (sendingDataQueue.size() > 0) {
                    synchronized (this) {
                        // Set before the head is read, so deviceUpdateStatus skips refreshes for
                        // the whole exchange.
                        isSendCmd = true;
                    }
                    ZwavePackage zp = sendingDataQueue.peekFirst();
                    if (zp != null) {
                        // Marking the head as sent keeps hasSepcificType from merging later values
                        // into it, so a new package is queued instead.
                        // Under the lock the update methods hold, so a value they merge lands
                        // either before the data is built or in a new package.
                        byte[] data;
                        synchronized (this) {
                            zp.setIsSend(true);
                            data = ZwaveRequestDataFactory.sendZwaveCmd(mCameraData.camId,
                                    mCameraData.save_account, mCameraData.save_password, zp.getData());
                        }
                        // Replies larger than 1024 bytes are cut to this buffer.
                        byte[] buffer = new byte[1024];
                        try {
                            socket.send(new DatagramPacket(data, data.length,
                                    InetAddress.getLocalHost(), 6037));

                            DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
                            // A timeout or the socket closed by stopSending throws here, so the
                            // catch posts a failure toast and leaves the head in the queue to be
                            // sent again on the next pass; after stopSending, isDialogClosed hides
                            // that toast.
                            socket.receive(receivePacket);
                            CameraFailReasonParseData parseData = new CameraFailReasonParseData(buffer);
                            // The head is removed only after a reply; it is null when stopSending
                            // has already cleared the queue.
                            ZwavePackage parseZp = sendingDataQueue.pollFirst();
                            if (parseZp != null) {
                                // A response code of 0 counts as success; any other code posts a
                                // failure toast on the main thread.
                                if (parseData.responseCode == 0) {
                                    Log.i(TAG, "createSendThread: success = " + parseZp.getData()[6]);
                                } else {
                                    Log.i(TAG, "createSendThread: failed = " + parseZp.getData()[6]);
                                    new Handler(Looper.getMainLooper()).post(() -> showFailToast());
                                }
                            }
                            if ( sendingDataQueue.size() > 0) {
                                // Waits 500 ms between consecutive commands; no wait follows the
                                // last one.
                                Thread.sleep(500);
                            }

                        } catch (IOException | InterruptedException e) {
                            new Handler(Looper.getMainLooper()).post(() -> showFailToast());
                            e.printStackTrace();
                        }
                    }

                    if (sendingDataQueue.size() == 0) {
                        // Flag cleared under the lock before the refresh is posted, so device
                        // updates are accepted again once the queue is empty.
                        synchronized (this) {
                            isSendCmd = false;
                        }
                        // Reloads stored state on the main thread so the panel shows what the
                        // device holds after the commands.
                        new Handler(Looper.getMainLooper()).post(this::refreshDeviceData);
                    }
                }

                try {
                    // Idle poll interval while the queue is empty.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Closes the socket once end is seen, covering exits where stopSending did not close
            // it.
            if (socket != null) {
                socket.close();
            }
        }).start();
    }

    /**
     * Runs on the main thread; reloads the device by node id, clears the mode highlights and
     * redraws, with setDataLayout reading the records loaded in initZwaveUPdate.
     */
    private void refreshDeviceData() {
        if (isDialogClosed) {
            return;
        }
        zwaveData = zwaveRealmRepo
                .getDeviceDataByNodeId(mCameraData, zwaveData.node_id);
        claenStatus();
        setDataLayout();
    }

    private void showFailToast() {
        if (isDialogClosed ) {
            return;
        }
        Toast.makeText(mContext,R.string.zwave_operation_failed,Toast.LENGTH_SHORT).show();
    }

    /**
     * Synchronized with the sender's marking step. Equal values return early, the origin is
     * recorded before the null check, and a merge also refreshes the queued command's mode; a new
     * command carries the current mode and whether the setpoint is 2 bytes wide.
     */
    private synchronized void updateTemperaturePackage(int value) {
        if (value == originTemperatureVaule) {
            return;
        }

        originTemperatureVaule = value;

        if (zwaveData == null) {
            return;
        }

        if (hasSepcificType(AirConditionCmdType.Temperature)) {
            changeQueneValueByType(AirConditionCmdType.Temperature,value);
        } else {
            AirComditionThermostatCmd cmd = new AirComditionThermostatCmd(zwaveData.node_id, parseCurrentMode(), value, parseSetpointSize() == 2);
            pushData(cmd);
        }
    }

    /**
     * Maps the panel's mode to the mode sent with a setpoint: auto 3 becomes 10, heat 1, cool 2
     * and dry 8 pass through, and every other value, including off 0 and fan 6, becomes 2.
     */
    private int parseCurrentMode() {
        switch (newAirStatus) {
            case 1: return 1;// heat
            case 3: return 10; // auto
            case 8: return 8;// dry
            case 2: return 2;// cool
            default: return 2;
        }
    }

    /**
     * Has no equality check, so each mode press merges into or queues a command; the origin mode
     * is updated afterwards.
     */
    private synchronized void updateModePackage(int value) {
        if (zwaveData == null) {
            return;
        }

        if (hasSepcificType(AirConditionCmdType.Mode)) {
            changeQueneValueByType(AirConditionCmdType.Mode, value);
        } else {
            AirConditionStatusCmd cmd = new AirConditionStatusCmd(zwaveData.node_id, value);
            pushData(cmd);
        }

        originModeVaule = value;
    }

    /**
     * Icons are updated before the null check, so the display changes even without device data.
     */
    private synchronized void updateWindDirectionPackage(int value) {
        updateWindMode(value);
        originWindVaule = value;
        if (zwaveData == null) {
            return;
        }

        if (hasSepcificType(AirConditionCmdType.WindDirection)) {
            changeQueneValueByType(AirConditionCmdType.WindDirection, value);
        } else {
            AirConditionWindCmd cmd = new AirConditionWindCmd(zwaveData.node_id, value);
            pushData(cmd);
        }
    }

    /**
     * Resets all four icons to unselected, then selects one; 1 or 16, 2 or 32 and 3 or 48 pick
     * up-down, right-left and full direction, and every other value selects close.
     */
    private void updateWindMode(int value) {
        closeWind.setImageResource(R.drawable.close_wind);
        upDownWind.setImageResource(R.drawable.up_down_wind);
        rightLeftWind.setImageResource(R.drawable.right_left_wind);
        fullDirectionWind.setImageResource(R.drawable.full_direction_wind);

        switch (value) {
            case 1:
            case 16:
                upDownWind.setImageResource(R.drawable.up_down_wind_s);
                break;
            case 2:
            case 32:
                rightLeftWind.setImageResource(R.drawable.right_left_wind_s);
                break;
            case 3:
            case 48:
                fullDirectionWind.setImageResource(R.drawable.full_direction_wind_s);
                break;
            case 0:
            default:
                closeWind.setImageResource(R.drawable.close_wind_s);
                break;
        }
    }

    /**
     * Like the mode update, it has no equality check, so each press merges into or queues a
     * command.
     */
    private synchronized void updateFanPackage(int value) {
        originFanVaule = value;
        if (zwaveData == null) {
            return;
        }

        if (hasSepcificType(AirConditionCmdType.Fan)) {
            changeQueneValueByType(AirConditionCmdType.Fan, value);
        } else {
            AirConditionFanCmd cmd = new AirConditionFanCmd(zwaveData.node_id, value);
            pushData(cmd);
        }
    }

    /**
     * Every queued package is cast to AirConditionCmd, so the queue must hold only such commands;
     * each one of the matching type gets the new status, and temperature commands also get the
     * current mode.
     */
    private void changeQueneValueByType(AirConditionCmdType type, int value) {
        for(ZwavePackage zp : sendingDataQueue) {
            AirConditionCmd cmd = (AirConditionCmd) zp;
            if (cmd.getAirConditionCmdType() == type){
                if (type == AirConditionCmdType.Temperature) {
                    ((AirComditionThermostatCmd) zp).setMode(parseCurrentMode());
                }
                cmd.setStatus(value);
            }
        }

    }

    /**
     * True only if some queued package of this type has not yet been marked sent, so values are
     * never merged into a command that is in flight.
     */
    private boolean hasSepcificType(AirConditionCmdType type) {
        if (sendingDataQueue.size() == 0) {
            return false;
        }

        boolean isHas = false;
        for(ZwavePackage zp : sendingDataQueue) {
            AirConditionCmd cmd = (AirConditionCmd) zp;
            if (cmd.getAirConditionCmdType() == type && !zp.isSend()){
                isHas = true;
            }
        }

        return isHas;
    }

    private void setListener() {
        dismissBtn.setOnClickListener(this);
        apply.setOnClickListener(this);
        auto.setOnClickListener(this);
        cool.setOnClickListener(this);
        dry.setOnClickListener(this);
        fan.setOnClickListener(this);
        heat.setOnClickListener(this);

        fan_high.setOnClickListener(this);
        fan_low.setOnClickListener(this);
        airOnOff.setOnClickListener(this);
        tempHigh.setOnClickListener(this);
        tempLow.setOnClickListener(this);

        closeWind.setOnClickListener(this);
        upDownWind.setOnClickListener(this);
        rightLeftWind.setOnClickListener(this);
        fullDirectionWind.setOnClickListener(this);

        // customCancelBtn is looked up directly from the layout and also closes the dialog through
        // onClick.
        this.findViewById(R.id.customCancelBtn).setOnClickListener(this);
    }

    /**
     * Clears only the five mode highlights; callers then highlight the chosen mode.
     */
    private void claenStatus() {
        auto.setBackgroundResource(R.color.transparent);
        cool.setBackgroundResource(R.color.transparent);
        dry.setBackgroundResource(R.color.transparent);
        fan.setBackgroundResource(R.color.transparent);
        heat.setBackgroundResource(R.color.transparent);
    }

    // fan levels in ascending order: 1, 5, 3, 7, 9
    private void upFan() {
        // Steps one level up the order, e.g. 5 goes to 3; 9 stays at 9, and any value not listed,
        // including 0 and 1, goes to 5.
        switch (newFanPower) {
            case 3:
                newFanPower = 7;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_4);
                return;
            case 5:
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_3);
                return;
            case 7:
                newFanPower = 9;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_5);
                return;
            case 9:
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_5);
                return;
            default:
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_2);
                return;
        }
    }

    private void downFan() {
        // Steps one level down, e.g. 7 goes to 3; 1 stays at 1, and any value not listed,
        // including 9 and 0, goes to 7.
        switch (newFanPower) {
            case 1:
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_1);
                return;
            case 3:
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_2);
                return;
            case 5:
                newFanPower = 1;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_1);
                return;
            case 7:
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_3);
                return;
            default:
                newFanPower = 7;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_4);
                return;
        }
    }

    /**
     * Affects only the two temperature buttons and the setpoint text: greyed with a multiply
     * filter and 50% alpha when disabled, restored when enabled.
     */
    private void setCanSetupTemperature(boolean isCan) {
        tempHigh.setEnabled(isCan);
        tempLow.setEnabled(isCan);
        if (isCan) {
            airSetTemp.setTextColor(mContext.getResources().getColor(R.color.new_livevedio_temp_blue));
            tempHigh.getBackground().clearColorFilter();
            tempLow.getBackground().clearColorFilter();
            tempHigh.setAlpha(1.0f);// 1.0是完全不透明
            tempLow.setAlpha(1.0f);// 1.0是完全不透明
        } else {
            airSetTemp.setTextColor(Color.GRAY);
            tempHigh.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempLow.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempHigh.setAlpha(0.5f);
            tempLow.setAlpha(0.5f);
        }
    }

    /**
     * Covers every control except the power and close buttons; when disabled they are greyed with
     * a multiply filter and 50% alpha, and the current and set temperatures turn grey.
     */
    private void setBtnEnabled(boolean isEnabled) {
        auto.setEnabled(isEnabled);
        cool.setEnabled(isEnabled);
        dry.setEnabled(isEnabled);
        fan.setEnabled(isEnabled);
        heat.setEnabled(isEnabled);
        fan_high.setEnabled(isEnabled);
        fan_low.setEnabled(isEnabled);
        tempHigh.setEnabled(isEnabled);
        tempLow.setEnabled(isEnabled);
        closeWind.setEnabled(isEnabled);
        upDownWind.setEnabled(isEnabled);
        rightLeftWind.setEnabled(isEnabled);
        fullDirectionWind.setEnabled(isEnabled);

        if (isEnabled) {
            airNowTemp.setTextColor(Color.BLACK);
            airSetTemp.setTextColor(mContext.getResources().getColor(R.color.new_livevedio_temp_blue));
            tempHigh.getBackground().clearColorFilter();
            tempLow.getBackground().clearColorFilter();

            tempHigh.setAlpha(1.0f);// 1.0是完全不透明
            tempLow.setAlpha(1.0f);// 1.0是完全不透明
            airFanStatus.clearColorFilter();
            airFanStatus.setAlpha(1.0f);// 1.0是完全不透明
            fan_high.getBackground().clearColorFilter();
            fan_low.getBackground().clearColorFilter();

            fan_high.setAlpha(1.0f);// 1.0是完全不透明
            fan_low.setAlpha(1.0f);// 1.0是完全不透明

            closeWind.getDrawable().clearColorFilter();
            upDownWind.getDrawable().clearColorFilter();
            rightLeftWind.getDrawable().clearColorFilter();
            fullDirectionWind.getDrawable().clearColorFilter();

            closeWind.setAlpha(1.0f);// 1.0是完全不透明
            upDownWind.setAlpha(1.0f);// 1.0是完全不透明
            rightLeftWind.setAlpha(1.0f);// 1.0是完全不透明
            fullDirectionWind.setAlpha(1.0f);// 1.0是完全不透明
        } else {
            airNowTemp.setTextColor(Color.GRAY);
            airSetTemp.setTextColor(Color.GRAY);
            tempHigh.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempLow.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempHigh.setAlpha(0.5f);
            tempLow.setAlpha(0.5f);
            airFanStatus.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            airFanStatus.setAlpha(0.5f);
            fan_high.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fan_low.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fan_high.setAlpha(0.5f);
            fan_low.setAlpha(0.5f);

            closeWind.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            upDownWind.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            rightLeftWind.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fullDirectionWind.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

            closeWind.setAlpha(0.5f);
            upDownWind.setAlpha(0.5f);
            rightLeftWind.setAlpha(0.5f);
            fullDirectionWind.setAlpha(0.5f);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the sender as the close buttons do, whatever took the window away.
        stopSending();
        // Closes the repository opened in initZwaveUPdate.
        zwaveRealmRepo.close();
        // Unregisters so device updates no longer reach this dialog.
        ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
        super.onDetachedFromWindow();
    }

    private void initZwaveUPdate() {
        // Registers before the null check, so updates can arrive as soon as setData runs.
        ZwaveDeviceUpdateListener.instance().registerUpdateState(this);

        zwaveRealmRepo = new ZwaveRealmRepo();

        if (zwaveData == null) {
            return;
        }

        // Command-class rows with cmd_class 68, 64, 67 and 49 become fanInfo, modeInfo,
        // setpointInfo and temperatureInfo; a missing device or row leaves the field null and the
        // parse methods fall back to their defaults.
        DeviceInfo deviceInfo = zwaveRealmRepo.getDeviceInfoByNodeId(mCameraData.camId, zwaveData.node_id);

        if (null != deviceInfo) {
            fanInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", 68).findFirst();
            modeInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", 64).findFirst();
            setpointInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", 67).findFirst();
            temperatureInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", 49).findFirst();
        }
    }

    //-ZWave功能
    private String parseSensorTemperautreScale() {
        // Reads bits 3–4 of byte 1; 0 means Celsius and any other value Fahrenheit, e.g. 0x2A
        // gives 01, so "F".
        if (temperatureInfo != null) {
            byte[] arrangeArray = temperatureInfo.getParameters();
            byte scale = (byte) ((arrangeArray[1] >> 3) & 0x03);
            if (scale == 0) {
                return "C";
            } else {
                return "F";
            }
        } else {
            return "C";
        }
    }

    /**
     * Decodes a reading only when byte 0 is 1: byte 1 holds precision in bits 5–7 and size in bits
     * 0–2, and the value is read big-endian from index 2, leaving out the final byte. E.g. [01,
     * 22, 00, FA, x] has precision 1 and size 2, so 0x00FA = 250 gives 25.0; any other case
     * returns 0.0.
     */
    private double parseSensorTemperautreValue() {
        if (temperatureInfo != null) {
            byte[] arrangeArray = temperatureInfo.getParameters();

            // sensor type 1: temperature
            if (arrangeArray[0] == 1) {
                int precision = (arrangeArray[1] >> 5) & 0x07;
                byte size = (byte) (arrangeArray[1] & 0x07);

                //負責解析
                int heatValue = 0;
                ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(arrangeArray, 2, arrangeArray.length - 1));
                if (size == 4) {
                    heatValue = bb.getInt();
                } else if (size == 2) {
                    heatValue = bb.getShort();
                } else {
                    // Sizes other than 4 and 2 read one signed byte.
                    heatValue = bb.get();
                }

                double finalValue = 0;
                if (precision != 0) {
                    finalValue = heatValue / Math.pow(10, precision);
                } else {
                    finalValue = heatValue;
                }

                Log.i(TAG, "parseSensorTemperautreValue: " + finalValue);
                return finalValue;
            }
        }
        return 0.0;
    }

    /**
     * Lower nibble of byte 0, or 0 without a setpoint record.
     */
    private int parseSetpointType() {
        if (setpointInfo != null) {
            byte[] arrangeArray = setpointInfo.getParameters();
            byte thermostat_type = (byte) (arrangeArray[0] & 0x0F);
            return thermostat_type;
        }
        return 0;
    }

    /**
     * Low three bits of byte 1, or 1 without a record; updateTemperaturePackage only checks
     * whether it equals 2.
     */
    private int parseSetpointSize() {
        if (setpointInfo != null) {
            byte[] arrangeArray = setpointInfo.getParameters();
            byte size = arrangeArray[1];
            size = (byte) (size & 0x07);
            Log.i(TAG, "parseSetpointSize: " + size);
            return size;
        }
        return 1;
    }

    /**
     * Same scale bits as the sensor, read from the setpoint record.
     */
    private String parseSetpointScale() {
        if (setpointInfo != null) {
            byte[] arrangeArray = setpointInfo.getParameters();
            byte scale = (byte) ((arrangeArray[1] >> 3) & 0x03);
            Log.i(TAG, "parseSetpointScale: "+(scale==0?"C":"F"));
            if (scale == 0) {
                return "C";
            } else {
                return "F";
            }
        } else {
            return "C";
        }
    }

    /**
     * Bits 5–7 of byte 1, e.g. 0x22 gives 1.
     */
    private int parseSetpointPrecision() {
        if (setpointInfo != null) {
            byte[] arrangeArray = setpointInfo.getParameters();
            return (arrangeArray[1] >> 5) & 0x07;
        }
        return 0;
    }


    /**
     * Decodes like parseSensorTemperautreValue but without a type check, e.g. [01, 22, 00, DC, x]
     * gives 220 / 10 = 22.0; without a record it returns 20.
     */
    private double parseSetpointTemperature() {
        if (setpointInfo != null) {
            byte[] arrangeArray = setpointInfo.getParameters();
            int precision = (arrangeArray[1] >> 5) & 0x07;
            byte size = (byte) (arrangeArray[1] & 0x07);

            //負責解析
            int heatValue = 0;
            ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(arrangeArray, 2, arrangeArray.length - 1));
            if (size == 4) {
                heatValue = bb.getInt();
            } else if (size == 2) {
                heatValue = bb.getShort();
            } else {
                heatValue = bb.get();
            }

            double finalValue = 0;
            if (precision != 0) {
                finalValue = heatValue / Math.pow(10, precision);
            } else {
                finalValue = heatValue;
            }
            Log.i(TAG, "parseSetpointTemperature: " + finalValue);
            return finalValue;
        }
        return 20;
    }

    /**
     * Lower nibble of byte 0, e.g. 0x35 gives fan level 5; 0 without a record.
     */
    private int parseFanModeValue() {
        if (fanInfo != null) {
            byte[] arrangeArray = fanInfo.getParameters();
            byte portMode = (byte) (arrangeArray[0] & 0x0F);
            Log.i(TAG, "parseFanModeValue: "+portMode);
            return portMode;
        }

        return 0x00;
    }

    /**
     * Upper nibble of byte 0, e.g. 0x35 gives 3, the full-direction icon; 0 without a record.
     */
    private int parseWindDirection() {
        if (fanInfo != null) {
            byte[] arrangeArray = fanInfo.getParameters();
            byte portMode = (byte) ((arrangeArray[0] & 0xF0) >> 4);
            Log.i(TAG, "parseWindDirection: "+portMode);
            return portMode;
        }

        return 0x00;
    }

    /**
     * Low five bits of byte 0, e.g. 0x02 gives cool; 0 without a record, which setDataLayout shows
     * as off.
     */
    private int parseModeValue(){
        if (modeInfo != null) {
            byte[] arrangeArray = modeInfo.getParameters();
            byte portMode = (byte) (arrangeArray[0] & 0x1F);
            Log.i(TAG, "parseModeValue: "+portMode);
            return portMode;
        }

        return 0x00;
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        // Only UPDATE states are handled; other states are ignored.
        if (state == ZwaveDeviceUpdateListener.UpdateState.UPDATE) {
            synchronized (this) {
                // Checked under the lock the sender uses; while commands are pending or in flight
                // a refresh would overwrite the user's unsent choices with stored state.
                if (isSendCmd || sendingDataQueue.size() > 0 ) {
                    return;
                }
            }
            if (data != null && zwaveData != null) {
                ZwaveParseDataForLiveVideo aLiveParseData = new ZwaveParseDataForLiveVideo();
                aLiveParseData.Parse(data);
                // Only updates for this dialog's node trigger a redraw, posted to the main thread
                // 200 ms later.
                if (aLiveParseData.zd_live.node_id == zwaveData.node_id) {
                    new Handler(Looper.getMainLooper())
                            .postDelayed(() -> refreshDeviceData(), 200);
                }
            }
        }
    }
}
