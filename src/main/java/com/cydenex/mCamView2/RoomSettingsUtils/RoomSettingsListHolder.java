/*
 * Binds one Z-Wave device row in the room settings list: its name, its icon and colour, a room or
 * group label, a text for its inactive hours and a remove button whose visibility depends on those
 * hours and on the user's authority. A tap on the icon asks DeviceCreater for a control package,
 * plays a pulsing animation on the progress view that matches the control event, and hands the
 * package to the view model. The pulse keeps repeating until the view model's sendStatus reads
 * DONE at the end of a cycle, and then it stops itself. The animation set, its three animators and
 * a single shared listener are fields of the holder, so they carry over when the holder is bound
 * again.
 */
package com.cydenex.mCamView2.RoomSettingsUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBinding;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;

/**
 * A draggable holder. Its binding, view model and camera id are fixed at construction, and bind
 * sets up the row's content each time the row is recycled.
 */
public class RoomSettingsListHolder extends AbstractDraggableItemViewHolder {
    Context context;
    ZwaveNewInfoItemUiBinding binding;
    ZwaveRoomSettingsPageViewModel viewModel;
    private ObjectAnimator fadeInOutDevice;
    private ObjectAnimator scaleYDevice;
    private ObjectAnimator scaleXDevice;
    /**
     * Starts as an empty set so the first cancel() in setFadeOutAnim or setFadeInAnim has
     * something to act on. Each of those methods then swaps in a new set.
     */
    private AnimatorSet setAnim = new AnimatorSet();
    private Animator.AnimatorListener animatorListener;
    public SingleLiveEvent<DeviceSendPackage> onCallSendPackage = new SingleLiveEvent<>();
    String camId;
    private SingleLiveEvent<ZwaveRoomSettingsPageViewModel.SendCmdStatus> sendStatus = new SingleLiveEvent<ZwaveRoomSettingsPageViewModel.SendCmdStatus>();

    public RoomSettingsListHolder(ZwaveNewInfoItemUiBinding binding,
            ZwaveRoomSettingsPageViewModel viewModel) {
        super(binding.getRoot());
        this.context = binding.getRoot().getContext();

        this.viewModel = viewModel;
        this.binding = binding;
        // The camera id is read once here, so every later bind looks up room names and function
        // bits for this same camera.
        camId = viewModel.getCurrentCameraInfo().getCamId();
        setTextFont(binding.relayout, AppUtils.getTypefaceByCustom(binding.getRoot().getResources().getAssets()));
    }

    /**
     * Walks the view tree depth first. EditText and Button both extend TextView, so the cast on
     * the next branch holds for all three types, and any other ViewGroup is searched recursively.
     */
    private void setTextFont(ViewGroup vg, Typeface font) {
        for (int i = 0, j = vg.getChildCount(); i < j; ++i) {
            View v = vg.getChildAt(i);
            if (v instanceof TextView || v instanceof EditText || v instanceof Button)
                ((TextView) v).setTypeface(font);
            else if (v instanceof ViewGroup)
                setTextFont((ViewGroup) v, font);
        }
    }

    public void bind(int roomNodeId, boolean isGroup) {
        // Creates the shared listener only on the first bind. Later binds reuse it along with the
        // view model it captured then.
        setupAnim(viewModel);
        DeviceInfo deviceInfo = viewModel.getDeviceInfoByNodeId(roomNodeId);
        binding.zwaveName.setText(deviceInfo.getNode_name());
        DeviceCreater.parseZwaveIconForList(
                binding.zwaveInfoIcon,
                binding.zwaveColorImage,
                binding.thermostatTempValue,
                binding.zwaveIconMask,
                DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo),
                viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius
        );
        if (isGroup) {
            // The label reads, for example, "GROUP: Kitchen". The name comes from the view model's
            // selected group, not from the device.
            binding.zwaveRoomName.setText(binding.zwaveRoomName.getContext().getResources().getString(R.string.group).toUpperCase() + ": " + findDeviceAssignedGroupName(viewModel));
        } else {
            binding.zwaveRoomName.setText(binding.zwaveRoomName.getContext().getResources().getText(R.string.room) + ": " + findDeviceAssignRoomName(deviceInfo, viewModel, camId));
        }
        parseInactiveTimes(deviceInfo);
        // Under user management, a user who may not modify keeps the remove button INVISIBLE, so
        // the layout still holds its space. Other users see it only when the raw inactive hours
        // are 24 or more, for example 30 hours; below that it is GONE.
        if (CameraUtils.isSupportUserManagement(viewModel.getSelectedCameraInfo(camId).getFunction_bits()) && !AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()))
            binding.zwaveRemoveDeviceBt.setVisibility(View.INVISIBLE);
        else {
            if (deviceInfo.getInactive_hours() >= 24) {
                binding.zwaveRemoveDeviceBt.setVisibility(View.VISIBLE);
            } else {
                binding.zwaveRemoveDeviceBt.setVisibility(View.GONE);
            }
        }

        binding.zwaveRemoveDeviceBt.setOnClickListener(
                v -> viewModel.forceRemoveDevice(deviceInfo)
        );

        binding.zwaveInfoIcon.setOnClickListener(
                v -> {
                    // Taps only act while the view model's isDoingControl flag reads FALSE. The
                    // ON, OFF and REVERSE cases set the flag, so later taps are ignored until
                    // something clears it.
                    if (viewModel.isDoingControl.get() == Boolean.FALSE) {
                        DeviceSendPackage dsp = DeviceCreater.praseDeviceControlEvent(
                                deviceInfo,
                                viewModel
                        );
                        ControlEvent e = dsp.getControlEvent();
                        switch (e) {
                            case NORMAL_ON:
                            case CHANNEL_ON:
                                // ON events play the expanding pulse and OFF events play the
                                // shrinking one. The REVERSE events swap the pairing, so
                                // REVERSE_OFF expands and REVERSE_ON shrinks.
                                setFadeOutAnim();
                                setAnim.start();
                                viewModel.isDoingControl.set(true);
                                break;

                            case NORMAL_OFF:
                            case CHANNEL_OFF:
                                setFadeInAnim();
                                setAnim.start();
                                viewModel.isDoingControl.set(true);
                                break;

                            case REVERSE_OFF:
                                setFadeOutAnim();
                                setAnim.start();
                                viewModel.isDoingControl.set(true);
                                break;

                            case REVERSE_ON:
                                setFadeInAnim();
                                setAnim.start();
                                viewModel.isDoingControl.set(true);
                                break;

                            case THERMOSTAT_ON:
                                // THERMOSTAT_ON plays the pulse but leaves isDoingControl
                                // unchanged, so taps are still accepted while it runs.
                                setFadeOutAnim();
                                setAnim.start();
                                break;

                            case CONFIO_ZMOTE_CONTROL:
                            case WIFI_DEVICE_CONTROL:
                            case ZWAVE_IR_REPEATER_CONTROL:
                            case IDEL:
                                break;

                            case FAILED:
                                break;
                        }
                        Log.e("jdoe", "ControlEvent:" + e.toString() + ",pack:" + dsp.getControlEvent().toString());
                        // Every event other than IDEL and FAILED is written back into the package
                        // and sent, including the remote and IR control events that play no
                        // animation.
                        if (dsp != null &&
                                e != ControlEvent.IDEL &&
                                e != ControlEvent.FAILED) {
                            dsp.setControlEvent(e);
                            viewModel.sendPackage(dsp);
                        }
                    }
                }
        );

        binding.getRoot().setOnClickListener(
                v -> viewModel.gotoDeviceDetail(deviceInfo)
        );
    }

    private void setFadeOutAnim() {
        binding.zwaveButtonProgress.setVisibility(View.VISIBLE);
        // Cancels whatever pulse is running before building a new one, so two sets never drive the
        // same view at once.
        setAnim.cancel();
        setAnim = new AnimatorSet();
        // An expanding pulse: alpha goes from 0 to 0.5 while both scales go from 0.5 to 1.4,
        // restarting from the start values on each repeat.
        fadeInOutDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "alpha", 0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);


        scaleXDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        // The 900 ms set on the AnimatorSet applies to each child, so one pulse cycle lasts 900
        // ms.
        setAnim.setDuration(900);

        setAnim.play(fadeInOutDevice).with(scaleYDevice).with(scaleXDevice);
        // The listener is attached only to scaleX, so its repeat callback fires once per cycle
        // instead of once for each of the three animators.
        scaleXDevice.removeAllListeners();
        scaleXDevice.addListener(animatorListener);
    }

    private void setFadeInAnim() {
        binding.zwaveButtonProgress.setVisibility(View.VISIBLE);
        setAnim.cancel();
        setAnim = new AnimatorSet();
        // The reverse of the fade-out pulse: alpha goes from 0.8 to 0 while both scales shrink
        // from 1.4 to 0.5.
        fadeInOutDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "alpha", 0.8f, 0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleXDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        setAnim.setDuration(900);

        setAnim.play(fadeInOutDevice).with(scaleYDevice).with(scaleXDevice);
        scaleXDevice.removeAllListeners();
        scaleXDevice.addListener(animatorListener);
    }

    private void setupAnim(ZwaveRoomSettingsPageViewModel viewModel) {
        if (animatorListener == null) {
            animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Stop the pulsing once the command has been sent
                    if (viewModel.sendStatus.getValue() == ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE &&
                            setAnim.isRunning()) {
                        binding.zwaveButtonProgress.setVisibility(View.GONE);
                        // The cancel is posted to run after this repeat callback returns, rather
                        // than being called from inside the animator's own callback.
                        new Handler().post(() -> setAnim.cancel());
                    }
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Detaches from whichever scaleX animator is current when this runs, so the
                    // listener is not left on an animator that has ended.
                    scaleXDevice.removeListener(this);
                    super.onAnimationEnd(animation);
                }
            };
        }
    }

    private String findDeviceAssignedGroupName(ZwaveRoomSettingsPageViewModel viewModel) {
        return viewModel.getSelectGroup().getRoom_name();
    }

    private String findDeviceAssignRoomName(DeviceInfo deviceInfo, ZwaveRoomSettingsPageViewModel viewModel, String camId) {
        String room_name = viewModel.getDeviceAssignedRoomName(deviceInfo.getNode_id(), camId);
        // A room name that is null, empty or "unassigned" in any letter case falls back to the
        // localized unassigned string.
        if (room_name != null && !room_name.equals("") && !room_name.equalsIgnoreCase("unassigned"))
            return room_name;
        else
            return binding.getRoot().getContext().getResources().getString(R.string.unassigned);
    }

    private void parseInactiveTimes(DeviceInfo deviceInfo) {
        int inactives = deviceInfo.getInactive_hours();
        // The displayed count is one less than the stored hours, and the ranges below test this
        // reduced value. For example, 30 stored hours become 29, which falls in the 24 to 248
        // range and keeps the "inactive 29 hr" text.
        inactives--;
        String temp = binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive) + " " + String.valueOf(inactives) + " " + binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive_hr);
        binding.zwaveInactive.setText(temp);
        // Below 2, the row shows the normal string. From 2 to 23 it shows an idle text with the
        // hour count; for example, 10 stored hours show idle 9 hr. At 249 or more it shows a fixed
        // string resource in place of the count.
        if (2 > inactives) {
            binding.zwaveInactive.setText(binding.zwaveInactive.getContext().getResources().getString(R.string.normal));
        } else if (24 <= inactives && 249 > inactives) {
            // keep the inactive hours text
        } else if (inactives >= 249) {
            binding.zwaveInactive.setText(binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive_254hr));
        } else {
            binding.zwaveInactive.setText(binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_idle) + " " + String.valueOf(inactives) + " " + binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive_hr));
        }
    }

    // Identifies devices behind another gateway from the header of their extra data
    public AnotherGatewayType parseDeviceType(byte[] devicedata) {
        AnotherGatewayType type;
        if (devicedata != null) {
            // The first six bytes are compared as a header. When the first five match, the sixth
            // byte selects the specific device kind, and any other sixth byte gives the generic
            // device type.
            if (devicedata[0] == (byte) 0x02 && devicedata[1] == (byte) 0x65 && devicedata[2] == (byte) 0xaa && devicedata[3] == (byte) 0x03 &&
                    devicedata[4] == (byte) 0x01 && devicedata[5] == (byte) 0x00) {
                type = AnotherGatewayType.ABUS_GATEWAY;
            } else if (devicedata[0] == (byte) 0x02 && devicedata[1] == (byte) 0x65 && devicedata[2] == (byte) 0xaa && devicedata[3] == (byte) 0x03 &&
                    devicedata[4] == (byte) 0x02) {
                switch (devicedata[5]) {
                    case (byte) 0x12:
                        type = AnotherGatewayType.ABUS_CHIME;
                        break;

                    case (byte) 0x21:
                        type = AnotherGatewayType.DARKIN_AC;
                        break;

                    default:
                        type = AnotherGatewayType.ABUS_DEVICE;
                        break;
                }
            } else
                type = AnotherGatewayType.NORMAL;
        } else
            type = AnotherGatewayType.NORMAL;
        return type;
    }
}
