/*
 * Shows and changes an air conditioner's Z-Wave state in a dialog that cannot be cancelled.
 * setData reads the device's fan, mode, setpoint and sensor command-class records from the Realm
 * repository, decodes them and draws the current mode, fan level and temperatures. Each button
 * press updates a pending value and either merges it into an unsent queued command of the same
 * kind or adds a new AirConditionCmd to a bounded deque. A thread started in the constructor
 * drains that deque one package at a time over UDP, waits for each reply and shows a toast on
 * failure; this object's monitor guards the sent flag and the merge step. Device-update callbacks
 * redraw the panel only while nothing is queued or sending, and setData must run before any button
 * is used because it creates the repository and loads the records.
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

import com.cydenex.GSSc.TLV;
import com.cydenex.ZwaveApi.ZwavePackage;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.ZwaveApi.airCondition.AirComditionThermostatCmd;
import com.cydenex.ZwaveApi.airCondition.AirConditionCmd;
import com.cydenex.ZwaveApi.airCondition.AirConditionCmdType;
import com.cydenex.ZwaveApi.airCondition.AirConditionFanCmd;
import com.cydenex.ZwaveApi.airCondition.AirConditionStatusCmd;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveRealmRepo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmResults;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 紅外線空調:變更空調狀態
 *
 */
public class ZmoteAirControlPanel extends Dialog implements View.OnClickListener, ZwaveDeviceUpdateListener.UpdateListener {

    private final String TAG = "ZmoteAirControlPanel";
    Button apply, auto, cool, dry, fan, heat, fan_high, fan_low, tempHigh, tempLow, dismissBtn;
    TextView airSetTemp, airNowTemp, nowCdText;
    ImageView airFanStatus, airOnOff;
    /**
     * Points back at this dialog; the close paths dismiss through it.
     */
    public ZmoteAirControlPanel airControllPanelDialog = null;
    boolean isPowerOn;
    private double setTemperature;
    private double nowTemperature;
    private Context mContext;
    private CameraData mCameraData;
    /**
     * Pending values chosen in the panel. newSetTemperature is always in Celsius, whatever scale
     * the screen shows.
     */
    int newAirStatus, newFanPower, newSetTemperature;
    /**
     * Shared by the UI thread, which fills it, and the sender thread, which drains it from the
     * head. A package stays at the head until its reply arrives.
     */
    private BlockingDeque<ZwavePackage> sendingDataQueue = new LinkedBlockingDeque<>();
    /**
     * pushData and enqueuePackage keep the deque at no more than this many packages.
     */
    private int MAX_QUEUE_SIZE = 4;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    boolean isPAC03 = false;
    boolean isZXT600 = false;
    boolean isMultiChannel = false;
    /**
     * Set by stopSending so that failure toasts posted after closing are not shown.
     */
    boolean isDialogClosed = false;
    private int channel = 0;
    /**
     * Volatile because the sender thread polls it while the UI thread sets it.
     */
    private volatile boolean end;
    /**
     * True while the sender thread is draining the queue, and for 500 ms after it empties. It is
     * read and written only under this object's monitor, and deviceUpdateStatus uses it to skip
     * redraws.
     */
    private boolean isSendCmd = false;
    private DatagramSocket socket;
    private CmdClassInfo fanInfo, modeInfo, setpointInfo, temperatureInfo;
    private ZwaveRealmRepo zwaveRealmRepo;
    /**
     * Last values queued or loaded. The fan and temperature update methods compare against them,
     * so a press that leaves the value unchanged queues nothing.
     */
    private int originFanVaule, originModeVaule, originTemperatureVaule;
    private CustomProgressDialog loadingDialog; //轉圈圈的dialog (send cmd, test)
    ZwaveAllInfoData zwaveData;

    public ZmoteAirControlPanel(Context context, CameraData cd, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mCameraData = cd;
        // The layout must be set before settingLayout, whose findViewById calls need it.
        setContentView(R.layout.air_dialog);
        setCancelable(false);
        airControllPanelDialog = this;
        loadingDialog = CustomProgressDialog.createDialog(context);
        // The sender starts before setData supplies zwaveData. It only reads zwaveData once a
        // package is queued, and every update method returns early while zwaveData is null.
        createSendThread();
        settingLayout();
    }

    /**
     * Sets the device, flags the PAC03 and ZXT600 variants from the manufacturer id, then loads
     * records and draws. With null, nothing is loaded and the buttons only move on-screen values.
     */
    public ZmoteAirControlPanel setData(ZwaveAllInfoData zwaveAllInfoData) {
        zwaveData = zwaveAllInfoData;
        if (zwaveData != null) {
            isPAC03 = DeviceUtil.isAirconPAC03(zwaveData.manufacturerId);
            isZXT600 = DeviceUtil.isZXT600(zwaveData.manufacturerId);
            initZwaveUPdate();
            setDataLayout();
        }
        return this;
    }

    /**
     * Multi-channel variant. A status whose class is 0x60 marks the panel as multi-channel, and
     * the channel is read from its first parameter. Unlike the other overload, this one leaves
     * isPAC03 and isZXT600 unchanged.
     */
    public ZmoteAirControlPanel setData(ZwaveAllInfoData zwaveAllInfoData, ZwaveAllInfoData.CmdStatus bulbCmdStatus) {
        zwaveData = zwaveAllInfoData;
        if (zwaveData != null) {
            if (bulbCmdStatus.cmd_class == 0x60) {
                isMultiChannel = true;
                // The mask reads the byte as unsigned, so 0x80 gives channel 128, not -128.
                channel = 0xFF & bulbCmdStatus.parameters[0];
            }
            initZwaveUPdate();
            setDataLayout();
        }
        return this;
    }

    private void settingLayout() {
        dismissBtn = (Button) findViewById(R.id.air_del_btn);
        apply = (Button) findViewById(R.id.air_apply);
        tempHigh = (Button) findViewById(R.id.air_thigh);
        tempLow = (Button) findViewById(R.id.air_tlow);
        auto = (Button) findViewById(R.id.air_auto);
        cool = (Button) findViewById(R.id.air_cool);
        dry = (Button) findViewById(R.id.air_dry);
        fan = (Button) findViewById(R.id.air_fan);
        heat = (Button) findViewById(R.id.air_heat);
        fan_high = (Button) findViewById(R.id.air_fan_up);
        fan_low = (Button) findViewById(R.id.air_fan_down);
        airSetTemp = (TextView) findViewById(R.id.air_set_temp);
        airNowTemp = (TextView) findViewById(R.id.air_now_temp);
        nowCdText = (TextView) findViewById(R.id.air_now_degree);
        airFanStatus = (ImageView) findViewById(R.id.air_fan_status);
        airOnOff = (ImageView) findViewById(R.id.air_on_off);
        // The apply button is relabelled as cancel and routed to the close path in onClick.
        // Commands go out as each button is pressed, not on apply.
        apply.setText(R.string.cancel);
        dismissBtn.setVisibility(View.INVISIBLE);
        setListener();
    }

    /**
     * Decodes the stored records into the display and resets the pending and baseline values. It
     * runs again from refreshDeviceData on each device update.
     */
    private void setDataLayout() {
        if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 1) {
            nowCdText.setText("°C");
        } else {
            nowCdText.setText("°F");
        }

        // A reading of 0 falls back to 30. It is checked again after the Fahrenheit conversion, so
        // a sensor reporting 32 °F, which converts to 0 °C, also shows 30.
        nowTemperature = parseSensorTemperautreValue();
        if (nowTemperature == 0) {
            nowTemperature = 30;
        }

        try {
            // The value is brought to Celsius first. Example: a sensor reporting 77 °F gives (77 -
            // 32) * 5 / 9 = 25 °C, and an app set to Fahrenheit then shows round(25 * 9 / 5 + 32)
            // = 77.
            if (parseSensorTemperautreScale().contains("F")) nowTemperature = (nowTemperature - 32) * 5 / 9;
            if (nowTemperature == 0) nowTemperature = 30;
        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());
        }

        try {
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                nowTemperature = Math.round(nowTemperature * 9.0 / 5.0 + 32.0);
            }
        } catch (NumberFormatException e) {
            nowTemperature = 25;
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                nowTemperature = Math.round(nowTemperature * 9.0 / 5.0 + 32.0);
            }
        }
        // Rounded for display. A Celsius reading of 21.5 shows as 22.
        airNowTemp.setText(String.valueOf(Math.round(nowTemperature)));

        // parseSetpointTemperature returns 20.0 when there is no setpoint record. A Fahrenheit
        // setpoint is converted to Celsius here, so 68 °F becomes 20 °C before it is displayed or
        // stored.
        setTemperature = parseSetpointTemperature();
        try {
            if (parseSetpointScale().contains("F")) {
                setTemperature = (setTemperature - 32) * 5 / 9;
            }
        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());
        }

        try {
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature * 9.0 / 5.0 + 32.0)));
            } else {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature)));
            }
        } catch (NumberFormatException e) {
            setTemperature = 20;
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature * 9.0 / 5.0 + 32.0)));
            } else {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature)));
            }
        }

        // A zero or negative setpoint shows as 20, and newSetTemperature below falls back to 20 as
        // well.
        if (setTemperature <= 0) {
            airSetTemp.setText("20");
        }
        // IR controllers have no separate room reading in this panel, so the setpoint moves into
        // the current-temperature field and the setpoint field is blanked. showSetPointValue keeps
        // that layout.
        if (isUseMultiChannelCommand()) {
            airNowTemp.setText(airSetTemp.getText());
            airSetTemp.setText("");
        }


        Log.i(TAG, "setDataLayout: zwaveData.fanPower = " + zwaveData.fanPower);
        // PAC03 fan levels run 0 to 3. Other devices use 1, 5, 3 and 7, where 7 and any unknown
        // value show the top image.
        if (isPAC03) {
            showFanPowerValue(parseFanModeValue());
        } else {
            switch (parseFanModeValue()) {
                case 1:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
                case 3:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
                case 5:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                default:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
            }
        }
        // Mode codes as this panel uses them: 1 heat, 2 cool, 3 auto, 6 fan, 8 dry, 0 power on, 5
        // power off. The matching button is highlighted. Without a mode record parseModeValue
        // returns 0, so the panel starts as powered on.
        switch (parseModeValue()) {
            case 1:
                heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setBtnEnabled(true);
                break;
            case 2:
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setBtnEnabled(true);
                break;
            case 3:
                auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setBtnEnabled(true);
                break;
            case 5:
                isPowerOn = false;
                break;
            case 6:
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setBtnEnabled(true);
                break;
            case 8:
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setBtnEnabled(true);
                break;
            case 0:
                isPowerOn = true;
                airOnOff.setBackgroundResource(R.drawable.aircon_power_selector);
                setBtnEnabled(true);
                break;
            default:
                break;
        }


        // The baseline is taken after decoding, so the first press is measured against the shown
        // state. Example: a 21.5 °C setpoint gives 22, and one press up then queues 23.
        newSetTemperature = setTemperature <= 0 ? 20 : (int) Math.round(setTemperature);
        newAirStatus = parseModeValue();
        originFanVaule = newFanPower = parseFanModeValue();
        originModeVaule = newAirStatus;
        originTemperatureVaule = newSetTemperature;
    }

    private boolean isUseMultiChannelCommand() {
        return DeviceUtil.isIRController(zwaveData.device_type);
    }

    @Override
    public void onClick(View v) {
        // Three views share the close path: the apply (cancel) button, the custom cancel button
        // and the hidden delete button. Each stops the sender thread, disposes subscriptions and
        // dismisses.
        switch (v.getId()) {
            case R.id.air_apply:
            case R.id.customCancelBtn:
            case R.id.air_del_btn:
                stopSending();
                if (mCompositeDisposable != null) {
                    if (!mCompositeDisposable.isDisposed()) {
                        mCompositeDisposable.dispose();
                    }
                    mCompositeDisposable.clear();
                }
                airControllPanelDialog.dismiss();
                break;
            case R.id.air_thigh:
                if (isPAC03) {
                    // Upper limit: PAC03 stops once above 30 and others once above 27, so the
                    // highest values reached are 31 and 28. Example: at 28 on a non-PAC03 unit the
                    // press is ignored.
                    if (newSetTemperature > 30) {
                        break;
                    }
                } else {
                    if (newSetTemperature > 27) {
                        break;
                    }
                }
                newSetTemperature += 1;
                showSetPointValue();

                updateTemperaturePackage(newSetTemperature);
                if (sendingDataQueue.size() > 0) triggerDataChange();
                break;
            case R.id.air_tlow:
                if (isPAC03) {
                    if (newSetTemperature < 17) {
                        break;
                    }
                } else {
                    // Non-PAC03 units normally stop at 19. canSetMoreLowerTemperature allows one
                    // more step, from 19 to 18, for the DARKIN_AC type. PAC03 goes down to 16.
                    if (newSetTemperature < 20) {
                        if (!canSetMoreLowerTemperature()) {
                            break;
                        }
                    }
                }
                newSetTemperature -= 1;
                showSetPointValue();

                updateTemperaturePackage(newSetTemperature);
                if (sendingDataQueue.size() > 0) triggerDataChange();

                break;
            // Each mode button clears all highlights, marks itself, records the mode and queues a
            // mode command. Pressing the same mode twice queues it again, because
            // updateModePackage does not skip repeated values.
            case R.id.air_cool:
                claenStatus();
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 2;
                updateModePackage(2);
                if (sendingDataQueue.size() > 0) triggerDataChange();
                break;
            case R.id.air_heat:
                claenStatus();
                heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 1;
                updateModePackage(1);
                if (sendingDataQueue.size() > 0) triggerDataChange();
                break;
            case R.id.air_dry:
                claenStatus();
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 8;
                updateModePackage(8);
                if (sendingDataQueue.size() > 0) triggerDataChange();
                break;
            case R.id.air_auto:
                claenStatus();
                auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 3;
                updateModePackage(3);
                if (sendingDataQueue.size() > 0) triggerDataChange();
                break;
            case R.id.air_fan:
                claenStatus();
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 6;
                updateModePackage(6);
                if (sendingDataQueue.size() > 0) triggerDataChange();
                break;
            case R.id.air_on_off:
                claenStatus();
                // mode 0 turns the unit on, mode 5 turns it off; decided by the state before toggling
                boolean wasPowerOn = isPowerOn;
                isPowerOn = !wasPowerOn;
                if (!wasPowerOn) {
                    newAirStatus = 0;
                } else {
                    newAirStatus = 5;
                }
                updateModePackage(newAirStatus);
                if (sendingDataQueue.size() > 0) triggerDataChange();
                break;
            // upFan and downFan change newFanPower and the icon. At the top or bottom level the
            // value stays the same, and updateFanPackage then queues nothing.
            case R.id.air_fan_up:
                upFan();
                updateFanPackage(newFanPower);
                if (sendingDataQueue.size() > 0) triggerDataChange();
                break;
            case R.id.air_fan_down:
                downFan();
                updateFanPackage(newFanPower);
                if (sendingDataQueue.size() > 0) triggerDataChange();
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the pending setpoint. The value is held in Celsius and converted only for display,
     * and it goes to the current-temperature field for IR controllers.
     */
    private void showSetPointValue() {
        if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
            if (isUseMultiChannelCommand()) {
                // Rounded as setDataLayout does: 21 °C shows as round(69.8) = 70.
                airNowTemp.setText(String.valueOf(Math.round(newSetTemperature * 9 / 5.0 + 32)));
            } else {
                airSetTemp.setText(String.valueOf(Math.round(newSetTemperature * 9 / 5.0 + 32)));
            }
        } else {
            if (isUseMultiChannelCommand()) {
                airNowTemp.setText(String.valueOf(newSetTemperature));
            } else {
                airSetTemp.setText(String.valueOf(newSetTemperature));
            }
        }
    }

    /**
     * True only for a device whose device_type has the same enum position (ordinal) as
     * AnotherGatewayType.DARKIN_AC, and only while the setpoint is still at least 19. This gives a
     * floor of 18.
     */
    private boolean canSetMoreLowerTemperature() {
        if (zwaveData != null) {
            return zwaveData.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal() && newSetTemperature >= 19;
        }
        return false;
    }

    /**
     * Stops subscriptions, ends the sender loop and dismisses. Unlike stopSending, it neither
     * closes the socket nor clears the queue.
     */
    private void dismissAirDialog() {
        if (mCompositeDisposable != null) {
            if (!mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.dispose();
            }
            mCompositeDisposable.clear();
        }
        end = true;
        airControllPanelDialog.dismiss();
    }

    /**
     * An empty deque takes the package directly. Otherwise enqueuePackage applies the size limit.
     */
    private void pushData(ZwavePackage zwavePackage) {
        if (sendingDataQueue.size() == 0) {
            sendingDataQueue.offer(zwavePackage);
        } else {
            enqueuePackage(zwavePackage);
        }

    }

    /**
     * Logs each queued package's byte 6 and then every byte as an unsigned value, under the
     * DevTest tag.
     */
    private void debugSendingDataQue() {
        Log.i("DevTest", "debugSendingDataQue: =========================");
        Log.i("DevTest", "debugSendingDataQue: ======SendingDataQue=====");
        Log.i("DevTest", "debugSendingDataQue: =========================");
        int count = 0;
        for (ZwavePackage zwavePackage : sendingDataQueue) {
            Log.i("DevTest", "sendingDataQueue: No." + count + ", cmd = " + zwavePackage.getData()[6]);
            for (int i = 0; i < zwavePackage.getData().length; i++) {
                Log.i("DevTest", "debugSendingDataQue: data[" + i + "], = " + (0xff & zwavePackage.getData()[i]));
            }
            count++;
        }
    }

    /**
     * When the deque is full, the newest entry is dropped before the new one is added, so the head
     * (possibly in flight) and older commands are kept. Example: with four queued, a new fan
     * command replaces the fourth.
     */
    private void enqueuePackage(ZwavePackage newDataPackage) {
        if (sendingDataQueue.size() == MAX_QUEUE_SIZE) {
            Log.i(TAG, "enqueueColorBulbData: replace index 2");
            sendingDataQueue.removeLast();
        }
        sendingDataQueue.offer(newDataPackage);
    }

    /**
     * Sender loop: open a UDP socket with a 15 s receive timeout, then repeatedly send the head
     * package, wait for its reply, remove it and pause 500 ms before the next one. It ends when
     * end is set, and then closes the socket.
     */
    private void createSendThread() {
        new Thread(() -> {
            socket = null;
            try {
                socket = new DatagramSocket();
                socket.setSoTimeout(15000);
            } catch (SocketException e) {
                e.printStackTrace();
            }

            // The outer loop polls every 500 ms while idle. The inner loop runs as long as
            // packages remain.
            while (!this.end) {
                while (sendingDataQueue.size() > 0) {
                    synchronized (this) {
                        isSendCmd = true;
                    }
                    // Peeked, not polled, so the package stays visible to hasSepcificType and
                    // changeQueneValueByType while it is on the wire.
                    ZwavePackage zwavePackage = sendingDataQueue.peekFirst();
                    if (zwavePackage != null) {
                        // Once marked sent, the package is ignored by hasSepcificType. Later
                        // clicks then queue a new command instead of merging into the one already
                        // on the wire. The update methods hold the same lock, so a value they
                        // merge lands either before this copy or in a new package.
                        byte[] raw;
                        synchronized (this) {
                            zwavePackage.setIsSend(true);
                            raw = zwavePackage.getData().clone();
                        }
                        // a multi-channel endpoint gets the command in a multi-channel encapsulation
                        byte[] data = Arrays.copyOfRange(raw, 6, raw.length);
                        // The wrapper is node id, length (payload + 4), the four header bytes
                        // ending in the channel, then the command bytes from index 6. Example: a
                        // 3-byte payload gives 9 bytes with length 7. It is built on every send
                        // but used only when isMultiChannel is set.
                        ByteBuffer newData = ByteBuffer.allocate(data.length + 6);
                        newData.put((byte) this.zwaveData.node_id);
                        newData.put((byte) (data.length + 4));
                        newData.put(new byte[]{(byte) 0x60, 0x0d, 0, (byte) this.channel});
                        newData.put(data);
                        // Wraps the chosen bytes with the camera id and saved credentials into the
                        // request that goes out over the socket.
                        byte[] con = ZwaveRequestDataFactory.sendZwaveCmd(
                                mCameraData.camId,
                                mCameraData.save_account,
                                mCameraData.save_password,
                                isMultiChannel ? new TLV(202, newData.array(), TLV.VERSION.TWO).toByteArray() : raw
                        );
                        byte[] buffer = new byte[1024];
                        try {
                            // Sent to port 6037 on the local host. The blocking receive that
                            // follows waits up to 15 s; a timeout throws an IOException, which
                            // shows the failure toast.
                            socket.send(
                                    new DatagramPacket(
                                            con,
                                            con.length, InetAddress.getLocalHost(), 6037
                                    )
                            );
                            DatagramPacket dp = new DatagramPacket(buffer, 1024);
                            socket.receive(dp);
                            CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(buffer);
                            // The head is removed only after a reply arrives. If send or receive
                            // throws, it stays at the head and is sent again on the next pass,
                            // until stopSending clears the queue.
                            ZwavePackage peekFirst = sendingDataQueue.pollFirst();
                            if (peekFirst != null) {
                                if (cameraFailReasonParseData.responseCode == 0) {
                                    Log.i("DevTest", "createSendThread: success = " + peekFirst.getData()[6]);
                                } else {
                                    Log.i("DevTest", "createSendThread: failed = " + peekFirst.getData()[6]);
                                    // Toasts must run on the main looper, so the failure is posted
                                    // there from this thread.
                                    new Handler(Looper.getMainLooper()).post(this::showFailToast);
                                }
                            }
                            // Spaces back-to-back commands 500 ms apart.
                            if (sendingDataQueue.size() > 0) {
                                Thread.sleep(500);
                            }
                        } catch (IOException | InterruptedException ex) {
                            new Handler(Looper.getMainLooper()).post(this::showFailToast);
                            ex.printStackTrace();
                        }
                    }
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // Cleared only after the idle sleep, so device updates arriving within 500 ms of
                // the last reply are still ignored.
                synchronized (this) {
                    isSendCmd = false;
                }
            }

            if (socket != null) {
                socket.close();
            }
        }).start();
    }

    /**
     * Rewrites every queued package in place into the TLV multi-channel form, using the same byte
     * layout the sender builds.
     */
    private void adjustMultiChannelSendingQue() {
        for (ZwavePackage zwavePackage : sendingDataQueue) {
            byte[] data = Arrays.copyOfRange(zwavePackage.getData(), 6, zwavePackage.getData().length);
            ByteBuffer newData = ByteBuffer.allocate(data.length + 6);
            newData.put((byte) this.zwaveData.node_id);
            newData.put((byte) (data.length + 4));
            newData.put(new byte[]{(byte) 0x60, 0x0d, 0, (byte) this.channel});
            newData.put(data);
            zwavePackage.setData(new TLV(202, newData.array(), TLV.VERSION.TWO).toByteArray());
        }
    }

    /**
     * Runs on the main thread from deviceUpdateStatus. It reloads the device by node id, clears
     * the mode highlights and redraws, which also resets the pending values and baselines to the
     * device's state.
     */
    private void refreshDeviceData() {
        zwaveData = zwaveRealmRepo.getDeviceDataByNodeId(mCameraData, zwaveData.node_id);
        claenStatus();
        setDataLayout();
    }

    /**
     * Drains the deque into a list, sorts it by byte 6 and re-adds it. Bytes compare as signed, so
     * 0x40 comes before 0x44, but any value from 0x80 up sorts first.
     */
    private void sortSendingQue() {
        ArrayList<ZwavePackage> sortArray = new ArrayList<>();
        while (sendingDataQueue.size() > 0) {
            sortArray.add(sendingDataQueue.pollFirst());
        }
        Collections.sort(sortArray, (o1, o2) -> {
            if (o1.getData()[6] > o2.getData()[6]) {
                return 1;
            } else if (o1.getData()[6] < o2.getData()[6]) {
                return -1;
            } else {
                return 0;
            }
        });
        for (ZwavePackage zwavePackage : sortArray) {
            sendingDataQueue.offer(zwavePackage);
        }
        Log.i("DevDebug", "sortSendingQue");
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Checks isDialogClosed because failures may be posted from the sender thread after the dialog
     * is closed.
     */
    private void showFailToast() {
        if (!isDialogClosed) Toast.makeText(mContext, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
    }

    private void triggerDataChange() {
    }

    /**
     * Synchronized on the same monitor as the sender's mark-and-copy step. A new value is either
     * merged into an unsent temperature command, whose mode is also refreshed, or queued as a new
     * thermostat command.
     */
    private synchronized void updateTemperaturePackage(int newLevel) {
        if (newLevel == originTemperatureVaule) return;
        originTemperatureVaule = newLevel;
        if (zwaveData != null) {
            if (hasSepcificType(AirConditionCmdType.Temperature)) {
                changeQueneValueByType(AirConditionCmdType.Temperature, newLevel);
            } else {
                // The last argument is true when the stored setpoint size is two bytes. Without a
                // setpoint record the size defaults to 1, so it is false.
                AirConditionCmd thermostat = new AirComditionThermostatCmd(zwaveData.node_id, parseCurrentMode(), newLevel, parseSetpointSize() == 2);
                pushData(thermostat);
            }
        }
    }

    /**
     * Mode value carried by a thermostat command. PAC03 always gets 0. Otherwise 1 stays 1, 3
     * becomes 10, 8 stays 8, and every other value, including 0, 5 and 6, becomes 2.
     */
    private int parseCurrentMode() {
        if (isPAC03) {
            return 0;
        } else {
            switch (newAirStatus) {
                case 1:
                    return 1;
                case 3:
                    return 10;
                case 8:
                    return 8;
                case 2:
                default:
                    return 2;
            }
        }
    }


    /**
     * Merges into an unsent mode command or queues a new one. Unlike the fan and temperature
     * paths, it has no equal-value early return.
     */
    private synchronized void updateModePackage(int newLevel) {
        if (zwaveData == null) return;
        if (hasSepcificType(AirConditionCmdType.Mode)) {
            changeQueneValueByType(AirConditionCmdType.Mode, newLevel);
        } else {
            AirConditionCmd modeCmd = new AirConditionStatusCmd(zwaveData.node_id, newLevel);
            pushData(modeCmd);
        }
        originModeVaule = newLevel;
    }


    /**
     * Maps PAC03 levels 0 to 3 onto the four fan images in order. Any other value leaves the
     * current image.
     */
    private void showFanPowerValue(int newLevel) {
        switch (newLevel) {
            case 0x00:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                break;
            case 0x01:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                break;
            case 0x02:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                break;
            case 0x03:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                break;
            default:
                break;
        }
    }

    /**
     * Skips a level equal to the last one queued or loaded, then merges it into an unsent fan
     * command or queues a new one.
     */
    private synchronized void updateFanPackage(int newLevel) {
        if (newLevel == originFanVaule) return;
        originFanVaule = newLevel;
        if (zwaveData != null) {
            if (hasSepcificType(AirConditionCmdType.Fan)) {
                changeQueneValueByType(AirConditionCmdType.Fan, newLevel);
            } else {
                AirConditionCmd fanCmd = new AirConditionFanCmd(zwaveData.node_id, newLevel);
                pushData(fanCmd);
            }
        }
    }

    /**
     * Sets the value on every queued package of the given type, including one already marked sent.
     * For a sent package this has no effect on the wire, because the sender copied its bytes
     * first.
     */
    private void changeQueneValueByType(AirConditionCmdType airConditionCmdType, int newLevel) {
        for (ZwavePackage zwavePackage : sendingDataQueue) {
            // Every queued package is assumed to be an AirConditionCmd; the update methods only
            // ever queue those.
            AirConditionCmd cmd = (AirConditionCmd) zwavePackage;
            if (cmd.getAirConditionCmdType() == airConditionCmdType) {
                if (airConditionCmdType == AirConditionCmdType.Temperature)
                    ((AirComditionThermostatCmd) zwavePackage).setMode(parseCurrentMode());
                cmd.setStatus(newLevel);
            }
        }
    }

    /**
     * True only if a package of this type is still waiting to be sent. A package already on the
     * wire does not count, so a later change gets its own command.
     */
    private boolean hasSepcificType(AirConditionCmdType airConditionCmdType) {
        boolean isContainTargetType = false;
        if (sendingDataQueue.size() == 0) {
            return isContainTargetType;
        }
        for (ZwavePackage zwavePackage : sendingDataQueue) {
            if (((AirConditionCmd) zwavePackage).getAirConditionCmdType() == airConditionCmdType) {
                if (!zwavePackage.isSend()) isContainTargetType = true;
            }
        }
        return isContainTargetType;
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
        // customCancelBtn is not held in a field; it is looked up here only to attach the
        // listener.
        findViewById(R.id.customCancelBtn).setOnClickListener(this);
    }

    /**
     * Clears the highlight from all five mode buttons. The power button is left as it is.
     */
    private void claenStatus() {
        auto.setBackgroundResource(R.color.transparent);
        cool.setBackgroundResource(R.color.transparent);
        dry.setBackgroundResource(R.color.transparent);
        fan.setBackgroundResource(R.color.transparent);
        heat.setBackgroundResource(R.color.transparent);
    }

    /**
     * PAC03 steps up 0 to 1 to 2 to 3, stays at 3, and resets 4 or any unknown level to 2.
     */
    private void upFan() {
        if (isPAC03) {
            switch (newFanPower) {
                case 0:
                    newFanPower = 1;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                case 1:
                    newFanPower = 2;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
                case 2:
                case 3:
                    newFanPower = 3;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
                case 4:
                default:
                    newFanPower = 2;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
            }
        } else {
            // fan levels go up in the order 1, 5, 3, 7
            switch (newFanPower) {
                case 1:
                    newFanPower = 5;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                case 5:
                    newFanPower = 3;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
                case 3:
                    newFanPower = 7;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
                // 7 and any unknown level stay as they are, with the image unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * PAC03 steps down 3 to 2 to 1 to 0; 1, 4, 0 and any unknown level all go to 0.
     */
    private void downFan() {
        if (isPAC03) {
            switch (newFanPower) {
                case 2:
                    newFanPower = 1;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                case 3:
                    newFanPower = 2;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
                case 1:
                case 4:
                case 0:
                default:
                    newFanPower = 0;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
            }
        } else {
            switch (newFanPower) {
                case 3:
                    newFanPower = 5;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                case 5:
                    newFanPower = 1;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
                // 1 is the lowest level. It stays at 1 and only the image is redrawn.
                case 1:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
                // 7 and any unknown level drop to 3.
                default:
                    newFanPower = 3;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
            }
        }
    }

    /**
     * Enables or disables every control except the power and close buttons. Disabled controls are
     * greyed with a multiply filter and half alpha, and enabling removes both.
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
        if (isEnabled) {
            airNowTemp.setTextColor(Color.BLACK);
            airSetTemp.setTextColor(mContext.getResources().getColor(R.color.new_livevedio_temp_blue));
            tempHigh.getBackground().clearColorFilter();
            tempLow.getBackground().clearColorFilter();
            tempHigh.setAlpha(1f);
            tempLow.setAlpha(1f);
            airFanStatus.clearColorFilter();
            airFanStatus.setAlpha(1f);
            fan_high.getBackground().clearColorFilter();
            fan_low.getBackground().clearColorFilter();
            fan_high.setAlpha(1f);
            fan_low.setAlpha(1f);
        } else {
            airNowTemp.setTextColor(Color.GRAY);
            airSetTemp.setTextColor(Color.GRAY);
            tempHigh.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempLow.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempHigh.setAlpha(.5f);
            tempLow.setAlpha(.5f);
            airFanStatus.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            airFanStatus.setAlpha(.5f);
            fan_high.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fan_low.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fan_high.setAlpha(.5f);
            fan_low.setAlpha(.5f);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The repository and the listener registration are created in setData, so this relies on
        // setData having run.
        zwaveRealmRepo.close();
        ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
        // Stops the sender as the close buttons do, whatever took the window away.
        stopSending();
        super.onDetachedFromWindow();
    }

    /**
     * Order matters. isDialogClosed suppresses later toasts, end stops the loop, and closing the
     * socket makes a receive that is blocked for up to 15 s throw at once.
     */
    private void stopSending() {
        isDialogClosed = true;
        end = true;
        if (socket != null && !socket.isClosed()) {
            socket.close();
            Log.d("DevTest", "onClick: close socket.");
        }
        // Clearing the queue lets the sender's inner loop exit instead of retrying the head
        // package.
        sendingDataQueue.clear();
    }

    /**
     * Registers for device updates and loads the command-class records. In multi-channel mode only
     * the encapsulated records for this channel are used, and there is no temperature-sensor
     * record, so the sensor reading falls back to its defaults.
     */
    private void initZwaveUPdate() {
        ZwaveDeviceUpdateListener.instance().registerUpdateState(ZmoteAirControlPanel.this);
        zwaveRealmRepo = new ZwaveRealmRepo();
        if (zwaveData != null) {
            DeviceInfo deviceInfoByNodeId = zwaveRealmRepo.getDeviceInfoByNodeId(mCameraData.camId, zwaveData.node_id);
            if (deviceInfoByNodeId != null) {
                if (isMultiChannel) {
                    RealmResults<CmdClassInfo> realmResults =
                            deviceInfoByNodeId.realmGet$cmdClassList().where().equalTo("cmd_class", 0x60).findAll();
                    for (CmdClassInfo classInfo : realmResults) {
                        // A record belongs to this endpoint when its first parameter equals the
                        // channel. Its third parameter gives the encapsulated class, 0x40, 0x43 or
                        // 0x44, as in the plain branch.
                        if ((classInfo.getParameters()[0] & 0xFF) == channel) {
                            switch (0xff & classInfo.getParameters()[2]) {
                                case 0x40:
                                    modeInfo = classInfo;
                                    break;
                                case 0x43:
                                    setpointInfo = classInfo;
                                    break;
                                case 0x44:
                                    fanInfo = classInfo;
                                default:
                                    break;
                            }
                        }
                    }
                } else {
                    // Plain devices read the first stored record of each class directly from the
                    // device's list.
                    fanInfo = deviceInfoByNodeId.realmGet$cmdClassList().where().equalTo("cmd_class", 0x44).findFirst();
                    modeInfo = deviceInfoByNodeId.realmGet$cmdClassList().where().equalTo("cmd_class", 0x40).findFirst();
                    setpointInfo = deviceInfoByNodeId.realmGet$cmdClassList().where().equalTo("cmd_class", 0x43).findFirst();
                    temperatureInfo = deviceInfoByNodeId.realmGet$cmdClassList().where().equalTo("cmd_class", 0x31).findFirst();
                }
            }
        }
    }

    /**
     * Bits 3-4 of the second parameter give the scale: 0 means Celsius and anything else
     * Fahrenheit. Without a sensor record the result is Celsius.
     */
    private String parseSensorTemperautreScale(){
        if (temperatureInfo != null) {
            if (((temperatureInfo.getParameters()[1] >> 3) & 0x03) == 0x00)
                return "C";
            return "F";
        }
        return "C";
    }

    /**
     * Decodes the sensor reading from the second parameter: bits 5-7 give the precision and bits
     * 0-2 the size. Example: 0x22 means precision 1 and size 2, so bytes 0x00 0xD7 read as 215 and
     * give 21.5.
     */
    private double parseSensorTemperautreValue() {
        double returnValue = 0.0;
        if (temperatureInfo != null) {
            byte[] parameters = temperatureInfo.getParameters();
            // Only a first parameter of 0x01 is decoded. Any other value returns 0, which
            // setDataLayout shows as 30.
            if (parameters[0] == 0x01) {
                byte level_1 = parameters[1];
                int precision = (level_1 >> 5) & 0x07;
                int size = level_1 & 0x07;
                // The value bytes are taken from index 2 up to, but not including, the last byte,
                // and read big-endian as int, short or a single signed byte.
                ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(parameters, 2, parameters.length - 1));
                int value;
                if (size == 4) {
                    value = buffer.getInt();
                } else if (size == 2) {
                    value = buffer.getShort();
                } else {
                    value = buffer.get();
                }
                returnValue = precision != 0 ? (double) value / Math.pow(10, precision) : value;
                Log.i("DevTest", "parseSensorTemperautreValue: " + returnValue);
            }
        }
        return returnValue;
    }

    /**
     * Multi-channel parameters start with four encapsulation bytes, which are skipped so that the
     * same offsets apply. The type is the low nibble of the first byte.
     */
    private int parseSetpointType() {
        int returnValue = 0;
        if (setpointInfo != null) {
            byte[] parameters = setpointInfo.getParameters();
            if (isMultiChannel)
                parameters = Arrays.copyOfRange(setpointInfo.getParameters(), 0x04, setpointInfo.getParameters().length);
            returnValue = parameters[0] & 0x0f;
        }
        return returnValue;
    }

    /**
     * Size is the low three bits of the second byte. It stays 1 when there is no setpoint record.
     */
    private int parseSetpointSize() {
        int returnValue = 1;
        if (setpointInfo != null) {
            byte[] parameters = setpointInfo.getParameters();
            if (isMultiChannel)
                parameters = Arrays.copyOfRange(setpointInfo.getParameters(), 0x04, setpointInfo.getParameters().length);
            Log.i("DevTest", "parseSetpointSize: " + (parameters[1] & 0x07));
            returnValue = parameters[1] & 0x07;
        }
        return returnValue;
    }

    /**
     * Same scale bits as the sensor, read from the setpoint's second byte after the multi-channel
     * prefix is skipped.
     */
    private String parseSetpointScale(){
        if (setpointInfo != null) {
            byte[] parameters = setpointInfo.getParameters();
            if (isMultiChannel)
                parameters = Arrays.copyOfRange(setpointInfo.getParameters(), 0x04, setpointInfo.getParameters().length);
            Log.i("DevTest", "parseSetpointScale: " + ((((setpointInfo.getParameters()[1] >> 3) & 0x03) == 0x00) ? "C" : "F"));
            if (((parameters[1] >> 3) & 0x03) == 0x00)
                return "C";
            return "F";
        }
        return "C";
    }

    /**
     * Precision is bits 5-7 of the setpoint's second byte. Example: 0x22 gives 1.
     */
    private int parseSetpointPrecision(){
        int returnValue = 0;
        if (setpointInfo != null) {
            byte[] parameters = setpointInfo.getParameters();
            if (isMultiChannel)
                parameters = Arrays.copyOfRange(setpointInfo.getParameters(), 0x04, setpointInfo.getParameters().length);
            returnValue = (parameters[1] >> 5) & 0x07;
        }
        return returnValue;
    }

    /**
     * Same decoding as the sensor value but with no first-byte check. Without a record it returns
     * 20.0. Example: size 1, precision 0 and byte 0x18 give 24.
     */
    private double parseSetpointTemperature() {
        double returnValue = 20.0;
        if (setpointInfo != null) {
            byte[] parameters = setpointInfo.getParameters();
            if (isMultiChannel)
                parameters = Arrays.copyOfRange(setpointInfo.getParameters(), 0x04, setpointInfo.getParameters().length);
            byte parameter_1 = parameters[1];
            int precision = (parameter_1 >> 5) & 0x07;
            int size = parameter_1 & 0x07;
            ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(parameters, 2, parameters.length - 1));
            int value;
            if (size == 4) {
                value = buffer.getInt();
            } else if (size == 2) {
                value = buffer.getShort();
            } else {
                value = buffer.get();
            }
            returnValue = precision != 0 ? (double) value / Math.pow(10, precision) : value;
            Log.i("DevTest", "parseSetpointTemperature: " + returnValue);
        }
        return returnValue;
    }

    /**
     * Fan level is the low nibble of the first byte, or 0 without a record. Example: 0x05 gives 5.
     */
    private int parseFanModeValue() {
        int returnValue = 0;
        if (fanInfo != null) {
            byte[] parameters = fanInfo.getParameters();
            if (isMultiChannel)
                parameters = Arrays.copyOfRange(fanInfo.getParameters(), 0x04, fanInfo.getParameters().length);
            Log.i("DevTest", "parseFanModeValue: " + (parameters[0] & 0x0f));
            returnValue = parameters[0] & 0x0f;
        }
        return returnValue;
    }

    /**
     * Mode is the low five bits of the first byte, or 0 without a record, which setDataLayout
     * treats as power on.
     */
    private int parseModeValue() {
        int returnValue = 0;
        if (modeInfo != null) {
            byte[] parameters = modeInfo.getParameters();
            if (isMultiChannel)
                parameters = Arrays.copyOfRange(modeInfo.getParameters(), 0x04, modeInfo.getParameters().length);
            Log.i("DevTest", "parseModeValue: " + (parameters[0] & 0x1f));
            returnValue = parameters[0] & 0x1f;
        }
        return returnValue;
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType type) {
        if (state == ZwaveDeviceUpdateListener.UpdateState.UPDATE) {
            synchronized (this) {
                // While anything is queued or sending, updates are dropped, so a redraw cannot
                // reset pending values the user has just chosen.
                if (isSendCmd || sendingDataQueue.size() > 0) return;
            }
            if (data != null && zwaveData != null) {
                ZwaveParseDataForLiveVideo zwaveShowLiveData = new ZwaveParseDataForLiveVideo();
                zwaveShowLiveData.Parse(data);
                // Only updates for this panel's node cause a redraw.
                if (zwaveShowLiveData.zd_live.node_id == zwaveData.node_id) {
                    // Posted to the main looper 200 ms later, because the callback may arrive off
                    // the UI thread and the redraw touches views.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        refreshDeviceData();
                    }, 200);
                }
            }
        }
    }
}
