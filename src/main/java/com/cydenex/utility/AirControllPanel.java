/*
 * A dialog that shows an air conditioner's current temperature, setpoint, mode and fan level, and
 * lets the user change them. It has two paths. In the live path, setData registers for device
 * updates, and each change queues a ZwavePackage command in a small deque. Apply then sends the
 * queued commands one by one over UDP on an RxJava io thread and reloads the device from the Realm
 * repository. In the scene path, set by setFromScene or setSceneData, apply packs the chosen
 * setpoint, mode and fan values into a Bundle for the caller's Handler. setHandler and
 * setFromScene must be called before setData for the chosen path to take effect.
 */
package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveRealmRepo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Clicks on every control come to onClick. Device pushes arrive through deviceUpdateStatus, which
 * reloads the panel for the same node unless a send is in progress.
 */
public class AirControllPanel extends Dialog implements View.OnClickListener, ZwaveDeviceUpdateListener.UpdateListener {
    private final String TAG = "AirControllPanel";
    /**
     * Always refers to this dialog; the dismiss paths and the scene apply path close the dialog
     * through it.
     */
    public AirControllPanel airControllPanelDialog = null;
    private Context mContext;
    private Handler mHandler;
    /**
     * setTemperature stays in Celsius after setDataLayout converts it, while nowTemperature ends
     * up in the display unit chosen by NewHomeMainPage.cd.
     */
    private double setTemperature;
    private double nowTemperature;
    /**
     * True while the shown mode is anything but off; the power button flips it and picks the mode
     * to queue.
     */
    boolean aircOnOff;
    Button dismissBtn, apply, auto, cool, dry, fan, heat, fan_high, fan_low, tempHigh, tempLow;
    TextView airSetTemp, airNowTemp, nowCdText;
    ImageView airOnOff, airFanStatus;

    /**
     * Pending selections. newSetTemperature is whole Celsius degrees, newAirStatus is a mode code
     * matching the buttons (0 off, 1 heat, 2 or 5 cool, 3 auto, 6 fan, 8 dry), and newFanPower is
     * a device fan value from the set 1, 5, 3, 7.
     */
    int newSetTemperature, newAirStatus, newFanPower;
    int temperatureValue;
    int fanRate;
    ZwaveAllInfoData zwaveData;
    ZwaveSceneAllInfoData zSceneData;
    private CameraData mCameraData;
    /**
     * A value of 1 makes the panel read only and relabels apply as synchronize.
     */
    int smartButtonShow, smartButtonShowtoScene;
    boolean isPAC03;

    /**
     * The last value queued or loaded for each setting; the update*Package methods skip a click
     * that would resend the same value.
     */
    private int originTemperatureVaule;
    private int originModeVaule;
    private int originFanVaule;
    private CustomProgressDialog loadingDialog;

    //Rx Java parameters
    private ZwaveRealmRepo zwaveRealmRepo;
    /**
     * Pending commands for the live path, at most one per AirConditionCmdType, because
     * changeQueneValueByType overwrites a queued command of the same type instead of adding
     * another.
     */
    private BlockingDeque<ZwavePackage> sendingDataQueue = new LinkedBlockingDeque<>();
    /**
     * Upper bound enforced by enqueuePackage.
     */
    private int MAX_QUEUE_SIZE = 3;

    //networking
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Selects the scene apply path in onClick and stops setData from registering for device
     * updates.
     */
    private boolean isFromScene = false;
    private boolean isZXT600 = false;

    /**
     * True from the start of triggerDataChange until its error or delayed completion handler runs;
     * deviceUpdateStatus drops updates meanwhile so a push cannot redraw over the user's pending
     * choice.
     */
    private boolean isSendCmd = false;

    /**
     * Inflates the layout and binds the views before any setData call, because setDataLayout
     * writes to them. The dialog is not cancelable, so it closes only through the close buttons or
     * apply.
     */
    public AirControllPanel(Context context, CameraData mCameraData, int theme) {
        super(context, theme);
        mContext = context;
        this.mCameraData = mCameraData;
        setContentView(R.layout.air_dialog);
        setCancelable(false);
        loadingDialog = CustomProgressDialog.createDialog(context);
        airControllPanelDialog = this;
        settingLayout();
    }

    /**
     * Returns this so callers can chain setHandler with setData or setSceneData.
     */
    public AirControllPanel setHandler(Handler handler) {
        this.mHandler = handler;
        return this;
    }

    /**
     * Only affects setData if called before it, because setData checks this flag when deciding
     * whether to register.
     */
    public void setFromScene() {
        isFromScene = true;
    }

    public void enableZXT600() {
        isZXT600 = true;
    }

    /**
     * Binds every view field; setListener runs last because it dereferences each bound button.
     */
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

        setListener();
    }

    /**
     * Fills the panel from live device data. Unless setFromScene was called first, it also registers
     * for device updates, and refreshDeviceData depends on the repository created there.
     */
    public AirControllPanel setData(ZwaveAllInfoData zwaveData) {
        this.zwaveData = zwaveData;
        Log.e(TAG, "zwaveData.nodeid = " + this.zwaveData.node_id);
        Log.e(TAG, "zwaveData.temperature_str = " + this.zwaveData.temperature_str);
        Log.e(TAG, "temperature_str_Thermostat = " + this.zwaveData.temperature_str_Thermostat);
        Log.e(TAG, "zwaveData.airStatus = " + this.zwaveData.airStatus);
        Log.e(TAG, "zwaveData.fanPower = " + this.zwaveData.fanPower);
        Log.e(TAG, "zwaveData.temperature_scale = " + this.zwaveData.temperature_scale);

        if (this.zwaveData != null) {
            isPAC03 = DeviceUtil.isAirconPAC03(this.zwaveData.manufacturerId);
        }

        setDataLayout();
        if (!isFromScene) initZwaveUPdate();
        return this;
    }


    /**
     * Fills the panel like setData but never calls initZwaveUPdate. A mode of 1 makes the layout
     * read only.
     */
    public AirControllPanel setDatatoSmartButton(ZwaveAllInfoData zwaveData, int mode) {
        this.zwaveData = zwaveData;
        smartButtonShow = mode;
        setDataLayout();
        return this;
    }

    /**
     * Scene data carries temperatures as strings; setSceneDataLayout parses them with fallbacks.
     */
    public AirControllPanel setSceneData(ZwaveSceneAllInfoData zSceneData) {
        this.zSceneData = zSceneData;
        Log.e(TAG, "zSceneData.temperature_str = " + zSceneData.temperature_str);
        Log.e(TAG, "zSceneData.temperature_str_Thermostat = " + zSceneData.temperature_str_Thermostat);
        Log.e(TAG, "zSceneData.airStatus = " + zSceneData.airStatus);
        Log.e(TAG, "zSceneData.fanPower = " + zSceneData.fanPower);

        setSceneDataLayout();

        return this;
    }


    public AirControllPanel setSceneDatatoSmartButton(ZwaveSceneAllInfoData zSceneData, int mode) {
        this.zSceneData = zSceneData;
        smartButtonShowtoScene = mode;
        setSceneDataLayout();
        return this;
    }

    /**
     * Converts the device readings into Celsius, shows them in the unit chosen by
     * NewHomeMainPage.cd, highlights the current mode and fan icon, and resets the pending and
     * origin values to what the device reports.
     */
    private void setDataLayout() {

        // A flag value of 1 selects Celsius; any other value shows Fahrenheit.
        if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 1) {
            nowCdText.setText("\u00b0C");
        } else {
            nowCdText.setText("\u00b0F");
        }

        nowTemperature = zwaveData.temperature_str;
        // A zero reading is treated as missing and replaced by 30.
        if (nowTemperature == 0) nowTemperature = 30;

        try {
            // A Fahrenheit reading is converted to Celsius first, e.g. 77 becomes (77 − 32) × 5 /
            // 9 = 25. A zero reading becomes 86, the Fahrenheit form of the 30 default. A null
            // scale string throws, and the catch leaves the value unconverted.
            if (zwaveData.temperature_scale.contains("F")) {
                if (zwaveData.temperature_str == 0) {
                    nowTemperature = 86;
                }
                nowTemperature = ((nowTemperature - 32) * 5d) / 9d;
            }
        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());
        }

        try {
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                // For a Fahrenheit display the Celsius value is converted back and rounded, e.g.
                // 25 becomes 77.
                nowTemperature = Math.round((nowTemperature * 9d) / 5d + 32d);
            }
        } catch (NumberFormatException e) {
            nowTemperature = 25;
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                nowTemperature = Math.round((nowTemperature * 9d) / 5d + 32d);
            }
        }

        // The setpoint goes through the same Fahrenheit-to-Celsius step, e.g. 68 becomes 20. It
        // then stays in Celsius, and only the text is converted for display.
        setTemperature = zwaveData.temperature_str_Thermostat;
        try {
            if (zwaveData.temperature_scale_Thermostat.contains("F")) {
                setTemperature = ((setTemperature - 32d) * 5d) / 9d;
            }
        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());
        }

        try {
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                airSetTemp.setText(String.valueOf(Math.round((setTemperature * 9d) / 5d + 32d)));
            } else {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature)));
            }
        } catch (NumberFormatException e) {
            setTemperature = 20;
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                airSetTemp.setText(String.valueOf(Math.round((setTemperature * 9d) / 5d + 32d)));
            } else {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature)));
            }
        }

        // A non-positive setpoint is shown as 20 whatever the display unit.
        if (setTemperature <= 0) airSetTemp.setText("20");

        airNowTemp.setText(String.valueOf(Math.round(nowTemperature)));

        Log.i(TAG, "setDataLayout: zwaveData.fanPower = " + zwaveData.fanPower);

            // zxt600FanValueAdpter turns the device fan value into an icon level 0 to 3; an
            // unknown value shows the lowest icon.
            switch (zxt600FanValueAdpter(zwaveData.fanPower)) {
                case 0:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
                case 1:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                case 2:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
                case 3:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
            }

            int airStatus = zwaveData.airStatus;
            // Code 2 is folded into 5 so both land on the cool highlight.
            if (airStatus == 2) {
                airStatus = 5;
            }
            // Highlights one mode button and enables the controls. Code 0 and any unlisted code
            // count as off and disable them.
            switch (airStatus) {
                case 0:
                    airOnOff.setBackgroundResource(R.drawable.aircon_power_off_selector);
                    aircOnOff = false;
                    setBtnEnabled(aircOnOff);
                    break;
                case 1:
                    heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                    setBtnEnabled(aircOnOff);
                    break;
                case 2:
                case 5:
                    cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                    setBtnEnabled(aircOnOff);
                    break;
                case 3:
                    auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                    setBtnEnabled(aircOnOff);
                    break;
                case 6:
                    fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                    setBtnEnabled(aircOnOff);
                    break;
                case 8:
                    dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                    setBtnEnabled(aircOnOff);
                    break;
                default:
                    airOnOff.setBackgroundResource(R.drawable.aircon_power_off_selector);
                    aircOnOff = false;
                    setBtnEnabled(aircOnOff);
                    break;
            }
            // Runs after the switch, so this on/off background replaces the power-off selector set
            // in the off cases.
            if (aircOnOff) {
                airOnOff.setBackgroundResource(R.drawable.airc_on);
            } else {
                airOnOff.setBackgroundResource(R.drawable.airc_off);
            }

            // In read-only mode all controls, including the power button, are disabled, and any
            // mode highlight is cleared.
            if (smartButtonShow == 1) {
                setBtnEnabled(false);
                airOnOff.setBackgroundResource(R.drawable.aircon_power_off_selector);
                airOnOff.setEnabled(false);
                apply = (Button) findViewById(R.id.air_apply);
                apply.setText(R.string.synchronize);
                claenStatus();
            }


        // The pending setpoint is whole Celsius, with 20 used for a non-positive value, e.g. 22.4
        // rounds to 22.
        if (setTemperature <= 0) {
            newSetTemperature = 20;
        } else {
            newSetTemperature = (int) Math.round(setTemperature);
        }
        newAirStatus = zwaveData.airStatus;
        // A fan value of 0 is stored as 1, the lowest level in upFan and downFan.
        newFanPower = (zwaveData.fanPower == 0) ? 1 : zwaveData.fanPower;

        // Snapshot of the loaded values, so clicks that return to them queue nothing.
        originFanVaule = newFanPower;
        originModeVaule = newAirStatus;
        originTemperatureVaule = newSetTemperature;
    }

    /**
     * The scene form of setDataLayout. It parses string temperatures, with 25 for a missing
     * current value and 19 for a missing setpoint. It redraws the mode and fan state, but it
     * leaves the origin values untouched.
     */
    private void setSceneDataLayout() {
        if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 1) {
            nowCdText.setText("\u00b0C");
        } else {
            nowCdText.setText("\u00b0F");
        }

        try {
            nowTemperature = Integer.parseInt(zSceneData.temperature_str);
        } catch (NumberFormatException | NullPointerException e) {
            nowTemperature = 25;
        }
        try {
            if (zSceneData.temperature_scale.contains("F")) {
                nowTemperature = ((nowTemperature - 32) * 5d) / 9d;
            }
        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());
        }
        if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
            // Unlike setDataLayout, this value is not rounded here; rounding happens only when
            // airNowTemp is written.
            nowTemperature = ((nowTemperature * 9d) / 5d) + 32;
        }

        try {
            setTemperature = Integer.parseInt(zSceneData.temperature_str_Thermostat);
        } catch (NumberFormatException e) {
            setTemperature = 19;
        } catch (NullPointerException e) {
            setTemperature = 19;
        }

        try {
            if (zSceneData.temperature_scale_Thermostat.contains("F")) {
                setTemperature = ((setTemperature - 32) * 5d) / 9d;
            }
        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());
        }

        try {
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                airSetTemp.setText(String.valueOf((int) Math.round((setTemperature * 9d) / 5d + 32d)));
            } else {
                // In Celsius the setpoint text is truncated, not rounded, e.g. 20.6 shows 20. The
                // Fahrenheit branch rounds.
                airSetTemp.setText(String.valueOf((int) (setTemperature)));
            }
        } catch (NumberFormatException e) {
            setTemperature = 25;
            if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                airSetTemp.setText(String.valueOf((int) Math.round((setTemperature * 9d) / 5d + 32d)));
            } else {
                airSetTemp.setText(String.valueOf((int) (setTemperature)));
            }
        }

        airNowTemp.setText(String.valueOf(Math.round(nowTemperature)));


        // The read-only setup runs before the mode switch below, which calls setBtnEnabled again
        // with the mode's on/off state.
        if (smartButtonShowtoScene == 1) {
            setBtnEnabled(false);
            airOnOff.setBackgroundResource(R.drawable.airc_off);
            airOnOff.setEnabled(false);
            dismissBtn = (Button) findViewById(R.id.air_del_btn);
            apply = (Button) findViewById(R.id.air_apply);
            apply.setText(R.string.synchronize);
            claenStatus();
        }

            switch (zxt600FanValueAdpter(zSceneData.fanPower)) {
                case 0:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
                case 1:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                case 2:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
                case 3:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
            }
            int airStatus = zSceneData.airStatus;
            if (airStatus == 2) {
                airStatus = 5;
            }
            switch (airStatus) {
                case 0:
                    airOnOff.setBackgroundResource(R.drawable.aircon_power_off_selector);
                    aircOnOff = false;
                    setBtnEnabled(aircOnOff);
                    break;
                case 1:
                    heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                    setBtnEnabled(aircOnOff);
                    break;
                case 2:
                case 5:
                    cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                    setBtnEnabled(aircOnOff);
                    break;
                case 3:
                    auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                    setBtnEnabled(aircOnOff);
                    break;
                case 6:
                    fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                    setBtnEnabled(aircOnOff);
                    break;
                case 8:
                    dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                    setBtnEnabled(aircOnOff);
                    break;
                default:
                    airOnOff.setBackgroundResource(R.drawable.aircon_power_off_selector);
                    aircOnOff = false;
                    setBtnEnabled(aircOnOff);
                    break;
            }

        // The scene fan value is kept as the device value; onClick converts it on apply.
        newSetTemperature = (int) Math.round(setTemperature);
        newAirStatus = zSceneData.airStatus;
        newFanPower = zSceneData.fanPower;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.air_del_btn:
                dismissAirDialog();
                break;
            case R.id.air_apply:
                // Scene path. The fan value is normalised in two steps. The first step turns the
                // device value into a level 0 to 3, and convert2ZXT600FanValue then turns that
                // level back into a device value, e.g. 5 → 1 → 5 and 0 → 0 → 1. The result goes to
                // the handler, when one is set, and the dialog closes whether or not a handler is
                // set.
                if (zSceneData != null || isFromScene) {
                    //Scene Part
                    newFanPower = zxt600FanValueAdpter(newFanPower);
                    newFanPower = convert2ZXT600FanValue();
                    Bundle mbuddle = new Bundle();
                    mbuddle.putInt("newSetTemperature", newSetTemperature);
                    mbuddle.putInt("newAirStatus", newAirStatus);
                    mbuddle.putInt("newFanPower", newFanPower);
                    mbuddle.putSerializable("zwaveData", zwaveData);
                    mbuddle.putSerializable("zSceneData", zSceneData);
                    Message msg = new Message();
                    msg.setData(mbuddle);
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                    airControllPanelDialog.dismiss();
                } else {
                    // Live path: with nothing queued, apply does nothing and the dialog stays
                    // open.
                    if (sendingDataQueue.size() <= 0) return;
                    triggerDataChange();
                }
                break;
            case R.id.air_auto:
                // Each mode button clears the other highlights before marking itself.
                // updateModePackage queues a command only when the mode differs from the last one
                // queued.
                claenStatus();
                auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 3;
                updateModePackage(newAirStatus);
                break;
            case R.id.air_cool:
                claenStatus();
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 2;
                updateModePackage(newAirStatus);
                break;
            case R.id.air_dry:
                claenStatus();
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 8;
                updateModePackage(newAirStatus);
                break;
            case R.id.air_fan:
                claenStatus();
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 6;
                updateModePackage(newAirStatus);
                break;
            case R.id.air_heat:
                claenStatus();
                heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 1;
                updateModePackage(newAirStatus);
                break;
            case R.id.air_fan_up:
                // upFan and downFan move newFanPower one step, and only then is the changed value
                // queued.
                upFan();
                updateFanPackage(newFanPower);
                break;
            case R.id.air_fan_down:
                downFan();
                updateFanPackage(newFanPower);
                break;
            case R.id.air_on_off:
                // The power button turns the unit off with mode 0, or on in cool mode. Cool is 2,
                // or 5 when DeviceUtil.isZXT800 matches the manufacturer id.
                claenStatus();
                if (aircOnOff) {
                    setBtnEnabled(false);
                    airOnOff.setImageResource(R.drawable.aircon_power_off_selector);
                    newAirStatus = 0;
                    aircOnOff = false;
                } else if (!aircOnOff) {
                    setBtnEnabled(true);
                    airOnOff.setImageResource(R.drawable.aircon_power_selector);
                    newAirStatus = 2;
                    if (DeviceUtil.isZXT800(zwaveData.manufacturerId)) newAirStatus = 5;
                    cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = true;
                }
                updateModePackage(newAirStatus);
                break;
            case R.id.air_thigh:
                // The increment runs only while the setpoint is at most 27, so the highest
                // reachable setpoint is 28 °C.
                if (newSetTemperature > 27) {
                    break;
                } else {
                    newSetTemperature++;
                    if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                        // Rounds the same way as setDataLayout, e.g. 21°C shows round(69.8) = 70.
                        airSetTemp.setText(String.valueOf(Math.round((newSetTemperature * 9d) / 5d + 32d)));
                    } else {
                        airSetTemp.setText(String.valueOf(newSetTemperature));
                    }
                    updateTemperaturePackage(newSetTemperature);
                }
                break;
            case R.id.air_tlow:
                // Decrementing is allowed down to 19 °C. A DARKIN_AC device may go one step
                // further to 18, e.g. 19 → 18 passes canSetMoreLowerTemperature, but at 18 it
                // fails because 18 < 19.
                if (newSetTemperature >= 20 || canSetMoreLowerTemperature()) {
                    newSetTemperature--;
                    if (NewHomeMainPage.cd.temperature_scale_is_Celsius == 0) {
                        airSetTemp.setText(String.valueOf(Math.round((newSetTemperature * 9d) / 5d + 32d)));
                    } else {
                        airSetTemp.setText(String.valueOf(newSetTemperature));
                    }

                    updateTemperaturePackage(newSetTemperature);
                    break;
                } else {
                    break;
                }
            // The second close button behaves like the first and also disposes any pending send.
            case R.id.customCancelBtn:
                dismissAirDialog();
                break;
        }
    }

    /**
     * True only for a live device of type DARKIN_AC whose setpoint is still at least 19.
     */
    private boolean canSetMoreLowerTemperature() {
        return zwaveData != null && (zwaveData.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) && (newSetTemperature >= 19);
    }

    /**
     * Disposing the subscription runs the emitter's cancellable, which closes the UDP socket and
     * unblocks a waiting receive. The dispose call is guarded so a disposable that is already
     * disposed is not disposed twice.
     */
    private void dismissAirDialog() {
        if (mCompositeDisposable != null) {
            if (!mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.dispose();
            }
            mCompositeDisposable.clear();
        }
        airControllPanelDialog.dismiss();
    }

    /*--Zwave Control By RxJava--*/

    private void pushData(ZwavePackage data) {
        // An empty queue takes the package directly; otherwise it goes through the size cap.
        if (sendingDataQueue.size() == 0) {
            sendingDataQueue.offer(data);
            return;
        }

        enqueuePackage(data);
    }

    private void debugSendingDataQue() {
        int i = 0;
        Log.i("ClementDebug", "debugSendingDataQue: =========================");
        Log.i("ClementDebug", "debugSendingDataQue: ======SendingDataQue=====");
        Log.i("ClementDebug", "debugSendingDataQue: =========================");
        for (ZwavePackage data : sendingDataQueue) {
            byte[] dataBytes = data.getData();
            // Byte 6 of each package is logged as the command id, the same byte sortSendingQue
            // tests.
            Log.i("ClementDebug", "sendingDataQueue: No." + i++  + ", cmd = " +  dataBytes[6]);
            for (int j = 0; j < data.getData().length; j++) {
                Log.i("ClementDebug", "debugSendingDataQue: data[" + j + "], = " + data.getData()[j]);
            }
        }
    }

    private void enqueuePackage(ZwavePackage data) {
        // When the queue is full, the newest queued entry is dropped so the incoming one always
        // fits, e.g. [A, B, C] plus D gives [A, B, D].
        if (sendingDataQueue.size() == MAX_QUEUE_SIZE) {
            Log.i(TAG, "enqueueColorBulbData: replace index 2");
            sendingDataQueue.removeLast();
        }

        sendingDataQueue.offer(data);
    }

    private void checkQueue() {
        if (sendingDataQueue.size() > 0) {
            triggerDataChange();
        }
    }

    /**
     * Sends every queued command in order on an io thread and removes each one only after a zero
     * response code. A failure leaves it and the ones after it queued. Error and completion both
     * reach the main thread, and both clear isSendCmd and reload the device. The error handler
     * also shows a toast; the completion handler waits one second first.
     */
    private void triggerDataChange() {
        if (sendingDataQueue.size() == 0) {
            return;
        }

        // Set before sending starts, so device pushes that arrive during the send are ignored.
        isSendCmd = true;

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Reorders and may drop queued commands so that a mode command goes first.
        sortSendingQue();
        debugSendingDataQue();

        mCompositeDisposable.add(Observable.create(emitter -> {
            DatagramSocket client = new DatagramSocket();
            // Closing the socket on disposal makes a blocked receive throw instead of waiting.
            emitter.setCancellable(client::close);
            try {
                while (sendingDataQueue.size() > 0) {
                    // The head is only peeked here; it is removed after its reply reports success.
                    ZwavePackage zwavePackage = sendingDataQueue.peekFirst();

                    byte[] sendData = ZwaveRequestDataFactory.sendZwaveCmd(
                            mCameraData.camId,
                            mCameraData.save_account,
                            mCameraData.save_password,
                            zwavePackage.getData());

                    // Each command is wrapped with the camera's id and saved credentials and sent
                    // to port 6037 on the local host. One reply of up to 1024 bytes is awaited for
                    // every command sent.
                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length,
                            InetAddress.getLocalHost(), 6037);
                    client.send(sendPacket);
                    byte[] receiveData = new byte[1024];
                    DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                    client.receive(receivePacket);
                    CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(receiveData);

                    // A non-zero response code stops the loop, and the rest of the queue stays in
                    // place for the next apply.
                    if (cameraFailReasonParseData.responseCode != 0) {
                        emitter.onError(new RuntimeException("Send error!!!"));
                        return;
                    } else {
                        Log.i("ClementDebug", "triggerDataChange: success = " + sendingDataQueue.pollFirst().getData()[6]);
                        emitter.onNext(cameraFailReasonParseData);
                    }
                }

            } catch (Exception e) {
                if (!emitter.isDisposed()) emitter.onError(e);
            } finally {
                client.close();
                // Called even after an error; once the emitter has terminated, RxJava ignores this
                // call.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(30, TimeUnit.SECONDS)
                .subscribe(o -> {

                }, e -> {
                    dismissLoadingDialog();
                    showFailToast();
                    isSendCmd = false;
                    refreshDeviceData();
                }, () -> {
                    // Waits one second before reloading, so the repository can reflect the new
                    // state.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        dismissLoadingDialog();
                        isSendCmd = false;
                        refreshDeviceData();
                    }, 1000);
                    Log.i(TAG, "Aircon triggerDataChange: onComplete");
                }));
    }

    /**
     * Reloads the node by id from the repository, clears the mode highlights and redraws. Through
     * setDataLayout this also resets the pending and origin values to the device's state.
     */
    private void refreshDeviceData() {
        // Requires zwaveRealmRepo, which exists only when setData ran without setFromScene.
        zwaveData = zwaveRealmRepo.getDeviceDataByNodeId(mCameraData, zwaveData.node_id);
        claenStatus();
        setDataLayout();
    }

    // Moves a queued 0x40 (mode) command to the front; if it turns the device off, the other commands are dropped.
    private void sortSendingQue() {
        boolean isContainCmd64 = false;
        // Expects a non-empty queue, which triggerDataChange checks before calling this.
        byte[] firstBuffer = sendingDataQueue.peekFirst().getData();
        if (firstBuffer[6] != 0x40) {
            for (ZwavePackage data : sendingDataQueue) {
                byte[] buffer = data.getData();
                if (buffer[6] == 0x40) {
                    isContainCmd64 = true;
                }
            }

            // The last 0x40 package found is swapped into slot 0, not moved. The former head takes
            // its old slot, so the order of the other commands can change, e.g. [temp, fan, mode]
            // becomes [mode, fan, temp].
            if (isContainCmd64) {
                ArrayList<ZwavePackage> zwavePackages = new ArrayList<>();
                while (sendingDataQueue.size() > 0) {
                    zwavePackages.add(sendingDataQueue.pollFirst());
                }
                int cmd64Index = -1;
                for (int i = 0; i < zwavePackages.size(); i++) {
                    ZwavePackage zwavePackage = zwavePackages.get(i);
                    if (zwavePackage.getData()[6] == 0x40) {
                        cmd64Index = i;
                    }
                }

                Collections.swap(zwavePackages, 0, cmd64Index);
                boolean isFirstCmd40Cancel = false;
                // Byte 8 of the leading mode command is its mode value; 0 means off, so the other
                // queued commands are not re-added.
                if (zwavePackages.get(0).getData()[6] == 0x40 &&
                        zwavePackages.get(0).getData()[8] == 0) {
                    isFirstCmd40Cancel = true;
                }
                for (ZwavePackage zwavePackage : zwavePackages) {
                    if (zwavePackage.getData()[6] != 0x40) {
                        if (!isFirstCmd40Cancel) {
                            sendingDataQueue.offer(zwavePackage);
                        }
                    } else {
                        sendingDataQueue.offer(zwavePackage);
                    }
                }
                Log.i("ClementDebug", "sortSendingQue");
            }
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showFailToast() {
        Toast.makeText(mContext, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Skips a repeated value. Otherwise it overwrites a queued temperature command, or queues a
     * new thermostat command whose encoding width comes from DeviceUtil.isTwoByteAirCon for the
     * manufacturer id. The origin value is updated before the null check, so in the scene path it
     * still tracks the latest choice.
     */
    private void updateTemperaturePackage(int newSetTemperature) {
        if (newSetTemperature == originTemperatureVaule) return;

        originTemperatureVaule = newSetTemperature;

        if (zwaveData == null) return;

        if (hasSepcificType(AirConditionCmdType.Temperature)) {
            changeQueneValueByType(AirConditionCmdType.Temperature, newSetTemperature);
        } else {
            AirComditionThermostatCmd thermostatCmd =
                    new AirComditionThermostatCmd(
                            zwaveData.node_id,
                            newSetTemperature,
                            DeviceUtil.isTwoByteAirCon(zwaveData.manufacturerId));
            pushData(thermostatCmd);
        }
    }

    /**
     * Same coalescing as the temperature path, using AirConditionStatusCmd for the mode value.
     */
    private void updateModePackage(int mode) {
        if (mode == originModeVaule) return;
        originModeVaule = mode;

        if (zwaveData == null) return;

        if (hasSepcificType(AirConditionCmdType.Mode)) {
            changeQueneValueByType(AirConditionCmdType.Mode, mode);
        } else {
            pushData(new AirConditionStatusCmd(zwaveData.node_id, mode));
        }
    }

    private void forceUpdateSetpoint(int temperature) {
        if (zwaveData == null) return;

        if (hasSepcificType(AirConditionCmdType.Temperature)) {
            changeQueneValueByType(AirConditionCmdType.Temperature, temperature);
        } else {
            pushData(new AirComditionThermostatCmd(
                    zwaveData.node_id,
                    temperature,
                    DeviceUtil.isTwoByteAirCon(zwaveData.manufacturerId)));
        }
    }

    private void forceUpdateMode(int mode) {
        if (zwaveData == null) return;

        if (hasSepcificType(AirConditionCmdType.Mode)) {
            changeQueneValueByType(AirConditionCmdType.Mode, mode);
        } else {
            pushData(new AirConditionStatusCmd(zwaveData.node_id, mode));
        }
    }

    private void forceUpdateFanPackage(int fanPower) {
        if (zwaveData == null) return;

        if (hasSepcificType(AirConditionCmdType.Fan)) {
            changeQueneValueByType(AirConditionCmdType.Fan, fanPower);
        } else {
            pushData(new AirConditionFanCmd(zwaveData.node_id, fanPower));
        }
    }

    /**
     * For any device type other than DARKIN_AC, fan value 7 is sent as 3, so those devices top out
     * at 3, e.g. 7 is queued as 3.
     */
    private void updateFanPackage(int fanPower) {
        if (fanPower == originFanVaule) return;

        originFanVaule = fanPower;

        if (zwaveData != null && zwaveData.device_type.ordinal() != (AnotherGatewayType.DARKIN_AC.ordinal())) {
            if (fanPower == 7) {
                fanPower = 3;
            }
        }

        if (zwaveData == null) return;

        if (hasSepcificType(AirConditionCmdType.Fan)) {
            changeQueneValueByType(AirConditionCmdType.Fan, fanPower);
        } else {
            pushData(new AirConditionFanCmd(zwaveData.node_id, fanPower));
        }
    }

    /**
     * Every queued package is cast to AirConditionCmd. Each command of the given type takes the
     * new value, so a repeated change updates the queue instead of growing it.
     */
    private void changeQueneValueByType(AirConditionCmdType mType, int value) {
        for (ZwavePackage data : sendingDataQueue) {
            AirConditionCmd cmd = (AirConditionCmd) data;
            if (cmd.getAirConditionCmdType() == mType) {
                cmd.setStatus(value);
            }
        }
    }

    /**
     * Lets the update methods choose between overwriting a queued command and adding a new one.
     */
    private boolean hasSepcificType(AirConditionCmdType type) {
        if (sendingDataQueue.size() == 0) return false;
        boolean isContainSameType = false;
        for (ZwavePackage data : sendingDataQueue) {
            AirConditionCmd cmd = (AirConditionCmd) data;
            if (cmd.getAirConditionCmdType() == type) {
                isContainSameType = true;
            }
        }

        return isContainSameType;
    }

    /**
     * Maps an icon level back to a device value: 0 → 1, 1 → 5, 2 → 3, 3 → 7. Any other level gives
     * 1. For types other than DARKIN_AC, 7 becomes 3, e.g. level 3 gives 3.
     */
    private int convert2ZXT600FanValue() {
        int finalResult = 1;
        switch (newFanPower) {
            case 0:
                finalResult = 1;
                break;
            case 1:
                finalResult = 5;
                break;
            case 2:
                finalResult = 3;
                break;
            case 3:
                finalResult = 7;
                break;
        }

        if (zwaveData != null && (zwaveData.device_type.ordinal() != (AnotherGatewayType.DARKIN_AC.ordinal()))) {
            if (finalResult == 7) {
                finalResult = 3;
            }
        }
        return finalResult;
    }

    /**
     * Also wires customCancelBtn, which is looked up here rather than kept in a field.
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
     * Makes all five mode buttons transparent so a following highlight leaves only one marked.
     */
    private void claenStatus() {
        auto.setBackgroundResource(R.color.transparent);
        cool.setBackgroundResource(R.color.transparent);
        dry.setBackgroundResource(R.color.transparent);
        fan.setBackgroundResource(R.color.transparent);
        heat.setBackgroundResource(R.color.transparent);
    }

    private void upFan() {
        // Steps up through 1 → 5 → 3 → 7. Value 7 is reached only on DARKIN_AC; elsewhere 3 stays
        // 3. 0 or an unlisted value jumps to 5, and 7 stays 7.
        switch (newFanPower) {
            case 0:
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                break;
            case 1:
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                break;
            case 3:
                if (zwaveData != null && (zwaveData.device_type.ordinal() == (AnotherGatewayType.DARKIN_AC.ordinal()))) {
                    newFanPower = 7;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                }
                break;
            case 5:
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                break;
            case 7:
                break;
            default:
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                break;
        }
    }

    private void downFan() {
        // Steps down through 7 → 3 → 5 → 1. 1 stays 1 and 0 becomes 1; an unlisted value is left
        // unchanged with no icon change.
        switch (newFanPower) {
            case 0:
                newFanPower = 1;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                break;
            case 1:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                break;
            case 3:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                newFanPower = 5;
                break;
            case 5:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                newFanPower = 1;
                break;
            case 7:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                newFanPower = 3;
                break;
        }
    }

    /**
     * Enables or disables the mode, fan and temperature controls. Disabled controls are greyed
     * with a multiply filter and half alpha; enabling clears both, so repeated calls always land
     * in a consistent look.
     */
    private void setBtnEnabled(boolean mode) {
        auto.setEnabled(mode);
        cool.setEnabled(mode);
        dry.setEnabled(mode);
        fan.setEnabled(mode);
        heat.setEnabled(mode);
        fan_high.setEnabled(mode);
        fan_low.setEnabled(mode);
        tempHigh.setEnabled(mode);
        tempLow.setEnabled(mode);

        if (mode) {
            //now temp
            airNowTemp.setTextColor(Color.BLACK);
            //set temp
            airSetTemp.setTextColor(mContext.getResources().getColor(R.color.new_livevedio_temp_blue));
            //set up down
            tempHigh.getBackground().clearColorFilter();
            tempLow.getBackground().clearColorFilter();
            tempHigh.setAlpha(1.0f);
            tempLow.setAlpha(1.0f);
            //fan status icon
            airFanStatus.clearColorFilter();
            airFanStatus.setAlpha(1.0f);
            //fan up down
            fan_high.getBackground().clearColorFilter();
            fan_low.getBackground().clearColorFilter();
            fan_high.setAlpha(1.0f);
            fan_low.setAlpha(1.0f);

        } else {
            //now temp
            airNowTemp.setTextColor(Color.GRAY);
            //set temp
            airSetTemp.setTextColor(Color.GRAY);
            //set up down
            tempHigh.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempLow.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempHigh.setAlpha(0.5f);
            tempLow.setAlpha(0.5f);
            //fan status icon
            airFanStatus.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            airFanStatus.setAlpha(0.5f);
            //fan up down
            fan_high.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fan_low.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fan_high.setAlpha(0.5f);
            fan_low.setAlpha(0.5f);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before detaching so updates stop reaching a dialog that is no longer shown.
        ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
        super.onDetachedFromWindow();
    }

    /**
     * Must run before refreshDeviceData, which reads the repository created here.
     */
    private void initZwaveUPdate() {
        ZwaveDeviceUpdateListener.instance().registerUpdateState(this);
        zwaveRealmRepo = new ZwaveRealmRepo();
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        // Updates that arrive during a send, carry no data, or come before data is set are
        // dropped. Only an update for this panel's node triggers a reload, posted to the main
        // thread because the reload touches views.
        if (state == ZwaveDeviceUpdateListener.UpdateState.UPDATE) {
            if (isSendCmd) return;
            if (data == null) return;
            if (zwaveData == null) return;
            ZwaveParseDataForLiveVideo zwaveUpdateEvent = new ZwaveParseDataForLiveVideo();
            zwaveUpdateEvent.Parse(data);

            if (zwaveUpdateEvent.zd_live.node_id == zwaveData.node_id) {
                new Handler(Looper.getMainLooper())
                        .post(this::refreshDeviceData);
            }
        }
    }

    /*
     Maps the device fan value to the fan icon level:
     1 -> 0, 5 -> 1, 3 -> 2, 7 -> 3, anything else -> 0
     */
    private int zxt600FanValueAdpter(int value) {
        switch (value) {
            case 7:
                return 3;
            case 5:
                return 1;
            case 3:
                return 2;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

}
