/*
 * Shows an air conditioner's room temperature, setpoint, fan speed and mode, read from stored
 * command-class parameter bytes, and lets the user queue changes and send them to the device.
 * setData stores the device record, registers for device updates, opens the repository, then
 * setDataLayout parses the stored bytes into display values and records them as baseline "origin"
 * values. Clicks in onClick change the pending mode, fan or setpoint, and the update methods queue
 * at most one command of each type in sendingDataQueue, rewriting the value of one already queued.
 * Apply sorts the queue by command byte and sends each package over UDP on an IO thread, waiting
 * for a reply before the next one. When sending ends either way, or an update arrives while
 * nothing is queued or sending, the panel reloads the record and redraws.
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class AirNewControllPanel extends Dialog implements View.OnClickListener, ZwaveDeviceUpdateListener.UpdateListener {
    private final String TAG = "AirControllPanel";
    /**
     * Set to this in the constructor; dismissAirDialog dismisses the dialog through it.
     */
    public AirNewControllPanel airControllPanelDialog = null;
    /**
     * After setDataLayout, nowTemperature is in the user's display scale, while setTemperature
     * stays in Celsius.
     */
    private double nowTemperature, setTemperature;
    ZwaveAllInfoData zwaveData;
    private Context mContext;
    /**
     * Pending commands, filled by the update methods on the UI thread and drained by
     * triggerDataChange on an IO thread.
     */
    private BlockingDeque<ZwavePackage> sendingDataQueue = new LinkedBlockingDeque<ZwavePackage>();
    /**
     * Capacity used by enqueuePackage; when full, the most recently added package is dropped to
     * make room.
     */
    private int MAX_QUEUE_SIZE = 3;
    /**
     * Pending values the buttons edit: a whole-Celsius setpoint, a mode code and a fan code.
     */
    int newSetTemperature, newAirStatus, newFanPower;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private CameraData mCameraData;
    private CustomProgressDialog loadingDialog;
    /**
     * Device family flags, set only by the one-argument setData; the other overload leaves them as
     * they were.
     */
    boolean isPAC03 = false, isZXT600 = false;
    /**
     * isMultiChannel makes every parser skip four header bytes and every send wrap its command for
     * the channel; aircOnOff mirrors the power button.
     */
    boolean isMultiChannel, aircOnOff;
    /**
     * Endpoint number, taken unsigned from the first parameter byte of a multi-channel status.
     */
    private int channel = 0;
    /**
     * Repository rows chosen in initZwaveUPdate; the parse methods read their parameter bytes and
     * fall back to defaults when a row is null.
     */
    private CmdClassInfo fanInfo, modeInfo, setpointInfo, temperatureInfo;
    /**
     * True while a send is running, so deviceUpdateStatus ignores updates that would redraw over
     * the pending values.
     */
    private boolean isSendCmd = false;
    private ZwaveRealmRepo zwaveRealmRepo;
    /**
     * Last value known to be on the device or already queued; updateModePackage, updateFanPackage
     * and updateTemperaturePackage skip a value equal to it.
     */
    private int originModeVaule, originFanVaule, originTemperatureVaule;

    /**
     * Null data leaves the panel empty. Returns this so creation and setData can be chained.
     */
    public AirNewControllPanel setData(ZwaveAllInfoData zwaveData) {
        this.zwaveData = zwaveData;
        if (zwaveData != null) {
            isPAC03 = DeviceUtil.isAirconPAC03(zwaveData.manufacturerId);
            isZXT600 = DeviceUtil.isZXT600(this.zwaveData.manufacturerId);
            initZwaveUPdate();
            setDataLayout();
        }
        return this;
    }

    /**
     * A status whose command class is 0x60 switches the panel to multi-channel. cmdStatus is read
     * only when zwaveData is non-null, so it must then be non-null.
     */
    public AirNewControllPanel setData(ZwaveAllInfoData zwaveData, ZwaveAllInfoData.CmdStatus cmdStatus) {
        this.zwaveData = zwaveData;
        if (zwaveData != null) {
            if (cmdStatus.cmd_class==0x60){
                isMultiChannel=true;
                channel=0xFF & cmdStatus.parameters[0];
            }
            initZwaveUPdate();
            setDataLayout();
        }
        return this;
    }

    /**
     * setContentView runs before settingLayout so the view lookups find the layout's views. Not
     * cancelable, so only the dismiss buttons close the dialog.
     */
    public AirNewControllPanel(Context context, CameraData cameraData, int theme) {
        super(context, theme);
        mContext = context;
        mCameraData = cameraData;
        setContentView(R.layout.air_dialog);
        setCancelable(false);
        loadingDialog = CustomProgressDialog.createDialog(context);
        airControllPanelDialog = this;
        settingLayout();
    }

    ImageView airOnOff, airFanStatus;
    TextView airSetTemp, airNowTemp, nowCdText;
    Button cool, dry, fan, heat, auto, apply, dismissBtn, tempHigh, tempLow, fan_high, fan_low;

    /**
     * Must follow setContentView; lookups on an empty dialog would leave these fields null.
     */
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

        setListener();
    }

    /**
     * Draws the current state from the parsed bytes and resets the pending and origin values,
     * discarding unsent edits.
     */
    private void setDataLayout() {
        // A global flag picks the display scale: 1 is Celsius, anything else is Fahrenheit.
        if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 1) {
            nowCdText.setText("°C");
        }else{
            nowCdText.setText("°F");
        }

        // The parser returns 0 when no sensor row or the row is not type 1, which is shown as a
        // placeholder of 30.
        nowTemperature = parseSensorTemperautreValue();

        if (nowTemperature == 0)
            nowTemperature = 30;

        try {
            // Sensor values in Fahrenheit are first made Celsius, e.g. 86 gives (86 - 32) * 5 / 9
            // = 30; exactly 32 gives 0 and again falls back to 30.
            if(parseSensorTemperautreScale().contains("F")) {
                nowTemperature = (nowTemperature - 32) * 5 / 9;
                if (nowTemperature == 0)
                    nowTemperature = 30;
            }
        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());
        }

        try {
            // Celsius to Fahrenheit for display, e.g. 30 gives round(86.0) = 86.
            if(NewHomeMainPage.cd.temperature_scale_is_Celsius==0){
                nowTemperature =Math.round((nowTemperature * 9 / 5) + 32);
            }
        }catch (NumberFormatException e){
            nowTemperature = 25;
            if(NewHomeMainPage.cd.temperature_scale_is_Celsius==0){
                nowTemperature =Math.round((nowTemperature * 9 / 5) + 32);
            }
        }

        airNowTemp.setText(String.valueOf(Math.round(nowTemperature)));

        // Defaults to 20 when there is no setpoint row.
        setTemperature = parseSetpointTemperature();
        try {
            // Kept in Celsius from here on, e.g. a stored 72 F becomes 22.2.
            if(parseSetpointScale().contains("F")){
                setTemperature = (setTemperature - 32) * 5 / 9;
            }

        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());
        }


        try {

            // Fahrenheit display rounds, e.g. 22.2 C gives round(71.96) = 72.
            if(NewHomeMainPage.cd.temperature_scale_is_Celsius==0){
                airSetTemp.setText(String.valueOf(Math.round((setTemperature * 9 / 5) + 32)));
            }else{
                airSetTemp.setText(String.valueOf(Math.round((setTemperature))));
            }

        }catch (NumberFormatException e){
            setTemperature = 20;
            if(NewHomeMainPage.cd.temperature_scale_is_Celsius==0){
                airSetTemp.setText(String.valueOf(Math.round((setTemperature * 9 / 5) + 32)));
            }else{
                airSetTemp.setText(String.valueOf(Math.round((setTemperature))));
            }
        }

        // A non-positive setpoint is shown as 20 in either scale; newSetTemperature gets the same
        // fallback below.
        if (setTemperature <= 0) {
            airSetTemp.setText("20");
        }


        // IR controllers show the setpoint in the large field and leave the setpoint field blank;
        // showSetPointValue writes to the same field.
        if (isUseMultiChannelCommand()) {
            airNowTemp.setText(airSetTemp.getText());
            airSetTemp.setText("");
        }

        Log.i(TAG, "setDataLayout: zwaveData.fanPower = " + zwaveData.fanPower);
        // Fan icons per family: PAC03 uses codes 0 to 3; DARKIN_AC maps 3, 5 and 7 and shows the
        // first icon otherwise; other devices map 1, 3 and 5 and show the fourth icon for any
        // other code, such as 0 or 7.
        if (isPAC03) {
            showFanPowerValue(parseFanModeValue());
        } else if (zwaveData != null && zwaveData.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
            switch (parseFanModeValue()) {
                case 3:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
                case 5:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                case 7:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
                default:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
            }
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
            }
        }

        // Mode codes: 0 and any unknown code count as off and disable the controls; 2 and 5 both
        // highlight cool.
        switch (parseModeValue())
        {


            case 0:
                airOnOff.setBackgroundResource(R.drawable.aircon_power_off_selector);
                aircOnOff = false;
                setBtnEnabled(false);
                break;
            case 1:
                heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
                setBtnEnabled(true);
                break;
            case 2:
            case 5:
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
                setBtnEnabled(true);
                break;
            case 8:
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
                setBtnEnabled(true);
                break;
            case 3:
                auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
                setBtnEnabled(true);
                break;
            case 6:
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
                setBtnEnabled(true);
                break;
                default:
                airOnOff.setBackgroundResource(R.drawable.aircon_power_off_selector);
                aircOnOff = false;
                setBtnEnabled(false);
        }
        // Runs after the switch so the power icon matches aircOnOff whatever background the off
        // cases set.
        if ( aircOnOff ) {
            airOnOff.setBackgroundResource(R.drawable.airc_on);
        } else {
            airOnOff.setBackgroundResource(R.drawable.airc_off);
        }

        // Pending and origin values start equal, so nothing is queued until the user changes
        // something.
        if (setTemperature <= 0) {
            newSetTemperature = 20;
        } else {
            newSetTemperature = (int) Math.round(setTemperature);
        }
        newAirStatus = parseModeValue();
        newFanPower = parseFanModeValue();

        originFanVaule = newFanPower;
        originModeVaule = newAirStatus;
        originTemperatureVaule = newSetTemperature;
    }

    /**
     * True for IR controller device types, which move the setpoint to the large text field.
     */
    private boolean isUseMultiChannelCommand() {
        return DeviceUtil.isIRController(zwaveData.device_type);
    }

    @Override
    public void onClick(View view) {
        // Each control first changes a pending value, then calls an update method that queues a
        // command only when the value differs from its origin.
        switch (view.getId()) {
            case R.id.air_fan_up:
                upFan();

                updateFanPackage(newFanPower);
                break;
            case R.id.air_fan_down:
                downFan();

                updateFanPackage(newFanPower);
                break;
            case R.id.air_apply:
                // Apply does nothing while the queue is empty.
                if (sendingDataQueue.size() > 0){
                    triggerDataChange();
                }
                break;
            case R.id.air_del_btn:
            case R.id.customCancelBtn:
                dismissAirDialog();
                break;
            case R.id.air_on_off:
                // Power off sends mode 0 and greys the controls; power on sends cool, 2 or 5 on a
                // ZXT800, and highlights the cool button.
                claenStatus();
                if (aircOnOff) {
                    setBtnEnabled(false);
                    airOnOff.setBackgroundResource(R.drawable.airc_off);
                    newAirStatus = 0;
                    aircOnOff = false;
                } else if (!aircOnOff) {
                    setBtnEnabled(true);
                    airOnOff.setBackgroundResource(R.drawable.airc_on);
                    newAirStatus = 2;
                    if(DeviceUtil.isZXT800(zwaveData.manufacturerId)){
                        newAirStatus = 5;
                    }
                    cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                }
                updateModePackage(newAirStatus);

                break;
            case R.id.air_cool:
                // Every mode button clears all highlights first so only one mode shows as
                // selected.
                claenStatus();
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 2;
                if(DeviceUtil.isZXT800(zwaveData.manufacturerId)){
                    newAirStatus = 5;
                }
                updateModePackage(newAirStatus);
                break;
            case R.id.air_heat:
                claenStatus();
                heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 1;
                updateModePackage(newAirStatus);
                break;
            case R.id.air_fan:
                claenStatus();
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 6;
                updateModePackage(newAirStatus);
                break;
            case R.id.air_auto:
                claenStatus();
                auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 3;
                updateModePackage(newAirStatus);

                break;
            case R.id.air_dry:
                claenStatus();
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 8;
                updateModePackage(newAirStatus);
                break;
            case R.id.air_tlow:
                // Lower limits, traced per step: PAC03 can go down from 17 to 16 and stops there;
                // DARKIN_AC can go from 19 to 18; other devices go from 20 to 19 and stop.
                if (isPAC03) {
                    if (newSetTemperature < 17)
                        break;
                } else {
                    if (newSetTemperature < 20 && !canSetMoreLowerTemperature()) {
                        break;
                    }
                }

                newSetTemperature--;
                showSetPointValue();
                updateTemperaturePackage(newSetTemperature);
                break;
            case R.id.air_thigh:
                // Upper limits: PAC03 can step from 30 to 31, other devices from 27 to 28, and no
                // higher.
                if (isPAC03) {
                    if (newSetTemperature > 30)
                        break;
                } else {
                    if (newSetTemperature > 27) {
                        break;
                    }
                }
                newSetTemperature++;
                showSetPointValue();
                updateTemperaturePackage(newSetTemperature);
                break;
        }
    }

    /**
     * newSetTemperature is whole Celsius. The Fahrenheit display rounds, e.g. 21 gives
     * round(69.8) = 70.
     */
    private void showSetPointValue() {
        if(NewHomeMainPage.cd.temperature_scale_is_Celsius==0){
            if (isUseMultiChannelCommand()) {
                airNowTemp.setText(String.valueOf(Math.round(newSetTemperature * 9 / 5.0 + 32)));
            }else {
                airSetTemp.setText(String.valueOf(Math.round(newSetTemperature * 9 / 5.0 + 32)));
            }
        }else{
            if (isUseMultiChannelCommand()) {
                airNowTemp.setText(String.valueOf(newSetTemperature));
            }else {
                airSetTemp.setText(String.valueOf(newSetTemperature));
            }
        }
    }

    /**
     * True only for DARKIN_AC at 19 or above, which lets the decrease step go one degree below the
     * usual floor of 19.
     */
    private boolean canSetMoreLowerTemperature() {
        if (zwaveData != null && zwaveData.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
            if (newSetTemperature >= 19) {
                return true;
            }
        }
        return false;
    }

    private void dismissAirDialog() {
        // Disposing cancels an in-flight send; a disposed composite disposes anything added later,
        // so another apply on this dialog would not send.
        if (null != mCompositeDisposable) {
            if (!mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.dispose();
            }
            mCompositeDisposable.clear();
        }
        airControllPanelDialog.dismiss();

    }

    /**
     * An empty queue takes the package directly; otherwise enqueuePackage applies the size limit.
     */
    private void pushData(ZwavePackage newData) {

        if (sendingDataQueue.size() == 0) {
             sendingDataQueue.offer(newData);
             return;
        }

        enqueuePackage(newData);
    }

    /**
     * Logs the command byte at index 6 and every byte of each queued package.
     */
    private void debugSendingDataQue()
    {
        int i =0;
        Log.i("DevTest", "debugSendingDataQue: =========================");
        Log.i("DevTest", "debugSendingDataQue: ======SendingDataQue=====");
        Log.i("DevTest", "debugSendingDataQue: =========================");
        for (ZwavePackage z:sendingDataQueue) {
            Log.i("DevTest", "sendingDataQueue: No." + i++ + ", cmd = " +z.getData()[6]);
            for(int j=0;j<z.getData().length;j++)
            {
                Log.i("DevTest", "debugSendingDataQue: data["+j+"], = "+(0xFF & z.getData()[j]));
            }
        }
    }

    private void enqueuePackage(ZwavePackage newData) {
        // At three packages, the newest queued one is replaced by the new one; the first two stay.
        if (sendingDataQueue.size() == MAX_QUEUE_SIZE) {
            Log.i(TAG, "enqueueColorBulbData: replace index " + 2);
            sendingDataQueue.removeLast();
        }

        sendingDataQueue.offer(newData);
    }

    private void triggerDataChange() {
        // Guard so a direct call with nothing queued neither shows the loading dialog nor opens a
        // socket.
        if (sendingDataQueue.size() == 0) {
            return;
        }
        // Set before sending so device updates arriving meanwhile do not reload over the pending
        // values.
        isSendCmd = true;
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Sorting reads byte 6 of the unwrapped package data. Multi-channel packages stay
        // unwrapped in the queue and are wrapped only as each one is sent.
        sortSendingQue();
        debugSendingDataQue();
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<CameraFailReasonParseData>() {
            @Override
            public void subscribe(ObservableEmitter<CameraFailReasonParseData> emitter) throws Exception {
                byte[] by;
                DatagramPacket sendPacket, rpacket;
                // One socket per apply, closed in the finally block whether sending ends by drain,
                // error or exception.
                final DatagramSocket socket = new DatagramSocket();
                try {
                    // A reply that does not come within 15 s ends the send as a failure.
                    socket.setSoTimeout(15000);
                    while (sendingDataQueue.size() > 0) {
                        // Peeked, not polled: a package leaves the queue only after a reply with
                        // response code 0, so after a failure the unsent packages remain queued.
                        ZwavePackage zp =  sendingDataQueue.peekFirst();
                        by = ZwaveRequestDataFactory.sendZwaveCmd(mCameraData.camId, mCameraData.save_account,
                                mCameraData.save_password, isMultiChannel ? toMultiChannelData(zp.getData()) : zp.getData());
                        // Sent to the local host on port 6037; the gateway request carries the
                        // camera id and saved credentials.
                        sendPacket = new DatagramPacket(by, by.length, InetAddress.getLocalHost(), 6037);
                        socket.send(sendPacket);
                        // Replies are read into 1024 bytes and parsed for a response code, where 0
                        // means success.
                        byte[] tmp = new byte[1024];
                        rpacket = new DatagramPacket(tmp, tmp.length);
                        socket.receive(rpacket);
                        CameraFailReasonParseData cameraFailReasonData = new CameraFailReasonParseData(tmp);
                        if (0 == cameraFailReasonData.responseCode) {
                            Log.i("DevTest", "triggerDataChange: success = "+sendingDataQueue.pollFirst().getData()[6]);
                            emitter.onNext(cameraFailReasonData);
                            // Pause between packages, 1 s for PAC03 and 2 s for others, skipped
                            // after the last one.
                            if (sendingDataQueue.size() > 0)
                            {
                                if (isPAC03)
                                {
                                    Thread.sleep(1000);
                                } else {
                                    Thread.sleep(2000);
                                }
                            }
                        } else {
                            RuntimeException runtimeException =new RuntimeException("Send error!!!");
                            // Returning here skips the onComplete after the loop, which ends the
                            // stream normally only after a full drain.
                            emitter.onError(runtimeException);
                            return;
                        }
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    // Catches timeouts and socket errors; tryOnError delivers nothing once the
                    // subscription is disposed.
                    emitter.tryOnError(e);
                } finally {
                    socket.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(camerafailReasonData -> {

                }, throwable -> {
                    // Failure reloads at once and shows a toast; the pending and origin values are
                    // reset from the reloaded record.
                    Log.e(TAG, "triggerDataChange error:", throwable);
                    dismissLoadingDialog();
                    showFailToast();
                    isSendCmd = false;
                    refreshDeviceData();
                }, () -> {
                    // 延遲一秒後關閉讀取視窗並更新資料
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // Reload after the delay, resetting the panel to the device's reported
                        // state.
                        dismissLoadingDialog();
                        isSendCmd = false;
                        refreshDeviceData();
                    }, 1000);

                    Log.i(TAG, "Aircon triggerDataChange: onComplete");
                }));
    }

    /**
     * Returns one package's data wrapped for the stored channel, without changing the package. The
     * inner command is the data from byte 6 on. The new payload is the node id, a length byte equal
     * to the inner length plus 4, four header bytes ending with the channel, then the inner
     * command, all sent as TLV 0xCA version two. Example: a 3-byte inner command gives a 9-byte
     * payload whose length byte is 7.
     */
    private byte[] toMultiChannelData(byte[] data) {
        // Bytes before index 6 are dropped; only the command from index 6 on goes into the
        // wrapper.
        byte[] multiChannelCmd = Arrays.copyOfRange(data,6,data.length);
        ByteBuffer multiChannelByteBuffer = ByteBuffer.allocate(multiChannelCmd.length+6);
        multiChannelByteBuffer.put((byte) zwaveData.node_id);
        multiChannelByteBuffer.put((byte) (multiChannelCmd.length + 4));
        multiChannelByteBuffer.put(new byte[]{0x60, 0x0D, 0x00, (byte) channel});
        multiChannelByteBuffer.put(multiChannelCmd);
        TLV packageData = new TLV(0xCA, multiChannelByteBuffer.array(), TLV.VERSION.TWO);
        return packageData.toByteArray();
    }

    /**
     * Needs the repository opened by initZwaveUPdate. Reloads the record by node id, clears the
     * mode highlights and redraws, which also resets pending and origin values.
     */
    private void refreshDeviceData() {
        zwaveData = zwaveRealmRepo.getDeviceDataByNodeId(mCameraData, zwaveData.node_id);
        claenStatus();
        setDataLayout();
    }

    private void sortSendingQue() {
        // Drains into a list, sorts ascending by the signed byte at index 6 and refills. The sort
        // is stable, so equal command bytes keep their queue order, and a byte of 0x80 or more
        // compares as negative and sorts first.
        ArrayList<ZwavePackage> list = new ArrayList<>();
        while (sendingDataQueue.size()>0)
        {
            list.add(sendingDataQueue.pollFirst());
        }
        Collections.sort(list,(zwp1,zwp2)->{
            /*
            ** 依據cmd 來排序
            */
            if (zwp1.getData()[6] > zwp2.getData()[6]) {
                return 1;
            } else if (zwp1.getData()[6] < zwp2.getData()[6]) {
                return -1;
            }
            return 0;
        });
        for (ZwavePackage z:list)
        {
            sendingDataQueue.offer(z);
        }
        Log.i("DevDebug", "sortSendingQue");
    }

    private void dismissLoadingDialog() {
        // Exceptions from dismissing are only printed so a failed dismiss cannot break the send
        // callbacks.
        try {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private void showFailToast() {
        // Short toast with the generic Z-Wave failure text.
        Toast.makeText(mContext, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
    }

    // update 溫度
    private void updateTemperaturePackage(int newSetTemperature) {
        // The origin is updated before the null check, so a repeat of the same value is skipped
        // even when nothing was queued.
        if (newSetTemperature == originTemperatureVaule) {
            return;
        }

        originTemperatureVaule = newSetTemperature;

        if (zwaveData == null) {
            return;
        }

        // A queued setpoint command is rewritten in place; otherwise a new one is queued, two-byte
        // when the stored setpoint size is 2.
        if (hasSepcificType(AirConditionCmdType.Temperature)) {
            changeQueneValueByType(AirConditionCmdType.Temperature, newSetTemperature);
        } else {
            //send set value
            pushData(new AirComditionThermostatCmd(zwaveData.node_id,
                    parseCurrentMode(), newSetTemperature,
                    parseSetpointSize() == 2));
        }

        // Non-PAC03 devices get the current mode and fan queued with every setpoint change; with
        // one command per type, all three fit in the queue of three.
        if (!isPAC03) {
            forceUpdateMode(newAirStatus);
            forceUpdateFanPackage(newFanPower);
        }


    }

    /**
     * Maps the pending mode code to the mode sent with a setpoint: 1, 2 and 8 pass through, 3
     * becomes 10, and any other code, such as 0, 5 or 6, becomes 2. PAC03 always uses 0.
     */
    private int parseCurrentMode() {
        if (isPAC03) {
            return 0;
        }

        int mode;

        switch (newAirStatus) {
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 2;
                break;
            case 3:
                mode = 10;
                break;
            case 8:
                mode = 8;
                break;
            default:
                mode = 2;
                break;
        }

        return mode;
    }

    private void updateModePackage(int newAircStatus) {

        // Skips an unchanged mode and runs nothing without device data.
        if (newAircStatus == originModeVaule || zwaveData == null) {
            return;
        }

        if (hasSepcificType(AirConditionCmdType.Mode)) {
            changeQueneValueByType(AirConditionCmdType.Mode, newAircStatus);
        } else {
            pushData(new AirConditionStatusCmd(zwaveData.node_id, newAircStatus));
        }

        if (isPAC03) {
            // PAC03 turning on from off into cool also queues setpoint 21 and fan 0 and shows
            // them.
            if (originModeVaule == 0 && newAircStatus == 2) {
                newSetTemperature = 21;
                newFanPower = 0;
                forceUpdateSetpoint(newSetTemperature);
                forceUpdateFanPackage(newFanPower);
                showSetPointValue();
                showFanPowerValue(newFanPower);
            }
        } else {
            // off 狀態下不送出溫度及風速變更
            if (newSetTemperature != (int) parseSetpointTemperature() && newAircStatus != 0) {
                forceUpdateSetpoint(newSetTemperature);
            }
            if (newFanPower != parseFanModeValue() && newAircStatus != 0) {
                forceUpdateFanPackage(newFanPower);
            }
        }

        // Updated last, after the PAC03 check that reads the previous mode.
        originModeVaule = newAircStatus;
    }

    /**
     * PAC03 fan codes 0 to 3 map to the four icons in order; any other code leaves the icon
     * unchanged.
     */
    private void showFanPowerValue(int parseFanModeValue) {
        switch (parseFanModeValue) {
            case 1:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                break;
            case 2:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                break;
            case 3:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                break;
            case 0:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
        }
    }

    /**
     * Unlike updateTemperaturePackage, no origin check, and the two-byte flag comes from the
     * manufacturer id instead of the stored size.
     */
    private void forceUpdateSetpoint(int newSetTemperature) {

        if (zwaveData == null) {
            return;
        }

        if (hasSepcificType(AirConditionCmdType.Temperature)) {
            changeQueneValueByType(AirConditionCmdType.Temperature, newSetTemperature);
        } else {
            //send set value
            pushData(new AirComditionThermostatCmd(zwaveData.node_id,
                    parseCurrentMode(), newSetTemperature,
                    DeviceUtil.isTwoByteAirCon(zwaveData.manufacturerId)));
        }

    }

    /**
     * Queues or rewrites a mode command even when the mode has not changed.
     */
    private void forceUpdateMode(int modeStatus) {

        if (zwaveData == null) {
            return;
        }

        if (hasSepcificType(AirConditionCmdType.Mode)) {
            changeQueneValueByType(AirConditionCmdType.Mode, modeStatus);
        } else {
            pushData(new AirConditionStatusCmd(zwaveData.node_id, modeStatus));
        }

    }

    /**
     * Queues or rewrites a fan command even when the fan code has not changed.
     */
    private void forceUpdateFanPackage(int fanStatus) {
        if (zwaveData == null) {
            return;
        }
        if (hasSepcificType(AirConditionCmdType.Fan)) {
            changeQueneValueByType(AirConditionCmdType.Fan, fanStatus);
        } else {
            pushData(new AirConditionFanCmd(zwaveData.node_id, fanStatus));
        }
    }


    private void updateFanPackage(int newFan) {

        // The origin compare uses the code before remapping, so the origin keeps 7 even when 3 is
        // sent.
        if (newFan == originFanVaule) {
            return;
        }

        originFanVaule = newFan;


        // Fan code 7 is sent as 3 on every device except DARKIN_AC.
        if (zwaveData != null && zwaveData.device_type.ordinal() != AnotherGatewayType.DARKIN_AC.ordinal() && newFan == 7) {
            newFan = 3;
        }

        if (zwaveData == null) {
            return;
        }

        if (hasSepcificType(AirConditionCmdType.Fan)) {
            changeQueneValueByType(AirConditionCmdType.Fan, newFan);
        } else {
            pushData(new AirConditionFanCmd(zwaveData.node_id, newFan));
        }

    }

    /**
     * Rewrites every queued package of the given type in place; a queued setpoint also takes the
     * current pending mode. Every queued package is cast to AirConditionCmd.
     */
    private void changeQueneValueByType(AirConditionCmdType airConditionCmdType, int newValue) {
        ZwavePackage zwavePackage;
        for (ZwavePackage zp : sendingDataQueue) {
            zwavePackage = zp;
            AirConditionCmd cmd = (AirConditionCmd) zwavePackage;
            if (cmd.getAirConditionCmdType() == airConditionCmdType) {
                if (airConditionCmdType == AirConditionCmdType.Temperature) {
                    ((AirComditionThermostatCmd) zwavePackage).setMode(parseCurrentMode());
                }

                cmd.setStatus(newValue);
            }
        }
    }

    /**
     * True when any queued package has the given type; the update methods use it to keep one
     * command per type.
     */
    private boolean hasSepcificType(AirConditionCmdType type) {
        if (sendingDataQueue.size() == 0) {
            return false;
        }

        boolean hasType = false;

        for (ZwavePackage zp : sendingDataQueue) {
            AirConditionCmd likeAircCmd = (AirConditionCmd) zp;
            if (likeAircCmd.getAirConditionCmdType() == type) {
                hasType = true;
            }
        }

        return hasType;
    }

    /**
     * The custom cancel button is found directly and shares the dismiss handling.
     */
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

        findViewById(R.id.customCancelBtn).setOnClickListener(this);
    }

    /**
     * Clears only the mode button highlights; the power button icon is left as it is.
     */
    private void claenStatus() {
        auto.setBackgroundResource(R.color.transparent);
        cool.setBackgroundResource(R.color.transparent);
        dry.setBackgroundResource(R.color.transparent);
        fan.setBackgroundResource(R.color.transparent);
        heat.setBackgroundResource(R.color.transparent);
    }

    private void upFan() {
        // PAC03 steps 0, 1, 2, 3 and stays at 3; any other code jumps to 2.
        if (isPAC03) { // PAC03 有四段風速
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
                    newFanPower = 3;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
                case 3:
                    newFanPower = 3;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
                default:
                    newFanPower = 2;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
            }
        } else {
            // Other devices step 1, 5, 3, 0 with matching icons; codes 0, 7 and any other are left
            // unchanged.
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
                    newFanPower = 0;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
                case 7:
                    break;
            }
        }

    }

    private void downFan() {
        // PAC03 steps 3, 2, 1, 0 and stays at 0; any other code drops to 0.
        if (isPAC03) { // PAC03 有四段風速
            switch (newFanPower) {
                case 0:
                    newFanPower = 0;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
                case 1:
                    newFanPower = 0;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
                case 2:
                    newFanPower = 1;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                case 3:
                    newFanPower = 2;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
                default:
                    newFanPower = 0;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    return;
            }
        } else {
            // Other devices step 3, 5, 1 and stay at 1; any other code, such as 0 or 7, becomes 3.
            switch (newFanPower) {
                case 1:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
                case 5:
                    newFanPower = 1;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
                case 3:
                    newFanPower = 5;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                default:
                    newFanPower = 3;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
            }
        }

    }

    /**
     * Leaves the power button and the apply and dismiss buttons enabled, so the device can still
     * be turned on while off.
     */
    private void setBtnEnabled(boolean b) {
        // 设置是否可点击
        auto.setEnabled(b);
        cool.setEnabled(b);
        dry.setEnabled(b);
        fan.setEnabled(b);
        heat.setEnabled(b);
        fan_high.setEnabled(b);
        fan_low.setEnabled(b);
        tempHigh.setEnabled(b);
        tempLow.setEnabled(b);

        if (b) {
            // 恢复设置的选择器背景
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
            // Disabled controls are tinted grey with a multiply filter and shown at half opacity;
            // enabling clears the filters and restores full opacity.
            int flushColor = Color.GRAY;

            airNowTemp.setTextColor(Color.GRAY);
            airSetTemp.setTextColor(Color.GRAY);

            tempHigh.getBackground().setColorFilter(flushColor, PorterDuff.Mode.MULTIPLY);
            tempLow.getBackground().setColorFilter(flushColor, PorterDuff.Mode.MULTIPLY);
            tempHigh.setAlpha(0.5f);
            tempLow.setAlpha(0.5f);

            airFanStatus.setColorFilter(flushColor, PorterDuff.Mode.MULTIPLY);
            airFanStatus.setAlpha(0.5f);

            fan_high.getBackground().setColorFilter(flushColor, PorterDuff.Mode.MULTIPLY);
            fan_low.getBackground().setColorFilter(flushColor, PorterDuff.Mode.MULTIPLY);
            fan_high.setAlpha(0.5f);
            fan_low.setAlpha(0.5f);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The repository is created in initZwaveUPdate, so this relies on setData having run with
        // non-null data.
        zwaveRealmRepo.close();
        // Zwave update handler
        ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);

        super.onDetachedFromWindow();
    }

    /**
     * Runs on every setData call, registering this panel and opening a new repository each time.
     */
    private void initZwaveUPdate() {
        // Zwave update handler
        ZwaveDeviceUpdateListener.instance().registerUpdateState(this);
        // AC extend data
        zwaveRealmRepo = new ZwaveRealmRepo();
        if (zwaveData != null) {
            DeviceInfo deviceInfo = zwaveRealmRepo.getDeviceInfoByNodeId(mCameraData.camId, zwaveData.node_id);
            if (deviceInfo != null) {
                if (isMultiChannel) {
                    // Multi-channel rows of class 96 are matched on their first parameter byte
                    // equal to the channel and sorted by the third byte into setpoint, mode or
                    // fan; no sensor row is chosen, so the room temperature shows its placeholder.
                    for (CmdClassInfo cmdClassInfo : deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", Integer.valueOf(96)).findAll()) {
                        if ((cmdClassInfo.getParameters()[0] & 0xFF) == channel) {
                            switch (cmdClassInfo.getParameters()[2] & 0xFF) {
                                case 67:
                                    setpointInfo = cmdClassInfo;
                                    break;
                                case 64:
                                    modeInfo = cmdClassInfo;
                                    break;
                                case 68:
                                    fanInfo = cmdClassInfo;
                                    break;
                            }
                        }
                    }
                } else {
                    // Takes the first row of each class; a missing class leaves its field null and
                    // the parsers use defaults.
                    fanInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", Integer.valueOf(68)).findFirst();
                    modeInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", Integer.valueOf(64)).findFirst();
                    setpointInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", Integer.valueOf(67)).findFirst();
                    temperatureInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", Integer.valueOf(49)).findFirst();
                }
            }
        }
    }

    /**
     * Scale is bits 3 and 4 of the second parameter byte, where 0 means Celsius; no row also means
     * Celsius.
     */
    private String parseSensorTemperautreScale() {
        if (temperatureInfo != null) {
            if (((temperatureInfo.getParameters()[1] >> 3) & 0b00000011) == 0) {
                return "C";
            } else {
                return "F";
            }
        } else {
            return "C";
        }
    }

    private double parseSensorTemperautreValue() {
        double tempratureData = 0;
        if (temperatureInfo != null) {
            byte[] tempInfo = temperatureInfo.getParameters();
            // Only a first byte of 1 is parsed; any other value returns 0.
            if (tempInfo[0] == 1) {
                // Second byte: precision in bits 5 to 7, size in bits 0 to 2. The value is read
                // big-endian from index 2, leaving out the final byte. Example: size 2, precision
                // 1, bytes 0x00 0xE6 give 230 / 10 = 23.0.
                int precision = (((tempInfo[1]>>5) & 0x07));
                int valueSize = (tempInfo[1] & 0b00000111);
                ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(tempInfo, 2, tempInfo.length - 1));
                int temperature;
                if (valueSize == 4) {
                    temperature = byteBuffer.getInt();
                } else if (valueSize == 2) {
                    temperature = byteBuffer.getShort();
                } else {
                    // Any size other than 4 or 2 reads one signed byte.
                    temperature = byteBuffer.get();
                }
                if (precision != 0) {
                    tempratureData = temperature / Math.pow(10, precision);
                } else {
                    tempratureData = temperature;
                }
                Log.i("DevTest", "parseSensorTemperautreValue: " + tempratureData);
            }
        }
        return tempratureData;
    }

    /**
     * Type is the low four bits of the first byte, after skipping the four multi-channel header
     * bytes.
     */
    private int parseSetpointType() {
        int modeType = 0;
        if (setpointInfo != null) {
            byte[] mbyte = setpointInfo.getParameters();
            if (isMultiChannel) {
                mbyte = Arrays.copyOfRange(setpointInfo.getParameters(), 4, setpointInfo.getParameters().length);
            }
            modeType = mbyte[0] & 0b00001111;
        }
        return modeType;
    }

    /**
     * Size is the low three bits of the second byte; 1 without a row.
     */
    private int parseSetpointSize() {
        int size = 1;
        if (setpointInfo != null) {
            byte[] mbyte = setpointInfo.getParameters();
            if (isMultiChannel) {
                mbyte = Arrays.copyOfRange(setpointInfo.getParameters(), 4, setpointInfo.getParameters().length);
            }
            size = (mbyte[1] & 0b00000111);
            Log.i("DevTest", "parseSetpointSize: " + size);
        }
        return size;

    }

    /**
     * Same bit layout as the sensor scale, read after skipping the multi-channel header.
     */
    private String parseSetpointScale() {
        if (setpointInfo != null) {
            byte[] mbyte = setpointInfo.getParameters();
            if (isMultiChannel) {
                mbyte = Arrays.copyOfRange(setpointInfo.getParameters(), 4, setpointInfo.getParameters().length);
            }
            Log.i("DevTest", "parseSetpointScale: " + (((setpointInfo.getParameters()[1] >> 3) & 0b00000011) == 0 ? "C" : "F"));
            if (((mbyte[1] >> 3) & 0b00000011) == 0) {
                return "C";
            } else {
                return "F";
            }
        } else {
            return "C";
        }
    }

    /**
     * Precision is bits 5 to 7 of the second byte; 0 without a row.
     */
    private int parseSetpointPrecision() {
        int precision = 0;
        if (setpointInfo != null) {
            byte[] mbyte = setpointInfo.getParameters();
            if (isMultiChannel) {
                mbyte = Arrays.copyOfRange(setpointInfo.getParameters(), 4, setpointInfo.getParameters().length);
            }
            precision = (mbyte[1] >> 5) & 0x07;
        }
        return precision;
    }

    /**
     * Uses the same value layout as parseSensorTemperautreValue without the first-byte check;
     * returns 20 without a row. Example: size 1, precision 0, value byte 0x16 gives 22.
     */
    private double parseSetpointTemperature() {
        double tempratureData = 20;
        if (setpointInfo != null) {
            byte[] mbyte = setpointInfo.getParameters();
            if (isMultiChannel) {
                mbyte = Arrays.copyOfRange(setpointInfo.getParameters(), 4, setpointInfo.getParameters().length);
            }
            int precision = (((mbyte[1]>>5) & 0x07));
            int valueSize = (mbyte[1] & 0b00000111);
            ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(mbyte, 2, mbyte.length - 1));
            int temperature;
            if (valueSize == 4) {
                temperature = byteBuffer.getInt();
            } else if (valueSize == 2) {
                temperature = byteBuffer.getShort();
            } else {
                temperature = byteBuffer.get();
            }
            if (precision != 0) {
                tempratureData = temperature / Math.pow(10, precision);
            } else {
                tempratureData = temperature;
            }
            Log.i("DevTest", "parseSetpointTemperature: " + tempratureData);
        }
        return tempratureData;
    }

    /**
     * Fan code is the low four bits of the first byte; 0 without a row.
     */
    private int parseFanModeValue() {
        int fanMode = 0;
        if (fanInfo != null) {
            byte[] mbyte = fanInfo.getParameters();
            if (isMultiChannel) {
                mbyte = Arrays.copyOfRange(fanInfo.getParameters(), 4, fanInfo.getParameters().length);
            }
            fanMode = mbyte[0] & 0b00001111;
            Log.i("DevTest", "parseFanModeValue: " + fanMode);
        }
        return fanMode;
    }

    /**
     * Mode code is the low five bits of the first byte; 0 without a row, which setDataLayout shows
     * as off.
     */
    private int parseModeValue() {
        int fanMode = 0;
        if (modeInfo != null) {
            byte[] mbyte = modeInfo.getParameters();
            if (isMultiChannel) {
                mbyte = Arrays.copyOfRange(modeInfo.getParameters(), 4, modeInfo.getParameters().length);
            }
            fanMode = mbyte[0] & 0b00011111;
            Log.i("DevTest", "parseModeValue: " + fanMode);
        }
        return fanMode;
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] cmdBytes, ZwaveDeviceUpdateListener.DeviceType deviceType) {
            // Updates are taken only when nothing is sending or queued, so a reload cannot discard
            // pending edits.
            if ((state == ZwaveDeviceUpdateListener.UpdateState.UPDATE) && !isSendCmd && sendingDataQueue.size() <= 0 && cmdBytes != null && zwaveData != null) {
                ZwaveParseDataForLiveVideo data = new ZwaveParseDataForLiveVideo();
                data.Parse(cmdBytes);
                // Only updates for this panel's node id trigger a reload, posted to the main
                // thread after 200 ms.
                if (data.zd_live.node_id == zwaveData.node_id) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // 延遲0.2秒後更新資料
                        refreshDeviceData();
                    }, 200);
                }
            }
    }
}
