/*
 * Renders one device row and turns taps on its icon into control packages for the view model. bind
 * resets the recycled views, then fills in the name, inactivity status and room or group label
 * from the row's Z-Wave data. It also installs click listeners for control, the detail page and
 * forced removal. A control tap builds a DeviceSendPackage in one of three ways, starts a pulsing
 * progress animation, sets the view model's isDoingControl flag and sends the package. The
 * animation keeps repeating until a repeat callback sees the view model's send status at DONE,
 * then hides the progress view and cancels itself.
 */
package com.cydenex.mCamView2.EasyHomes.RoomSettingUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBinding;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;

public class RoomSettingsConfioListHolder extends AbstractDraggableItemViewHolder{

    /**
     * Rebuilt by setFadeOutAnim and setFadeInAnim on each tap; only scaleXDevice carries the
     * shared listener.
     */
    private ObjectAnimator fadeInOutDevice, scaleYDevice, scaleXDevice;
    /**
     * Replaced rather than reused on each control tap; the listener reads this field, so it checks
     * whichever set is currently playing.
     */
    private AnimatorSet setAnim = new AnimatorSet();
    /**
     * Created once per holder by setupAnim and reused across later binds.
     */
    private Animator.AnimatorListener animatorListener;

    Context context;

    ZwaveRoomSettingsPageViewModel viewModel;

    ZwaveNewInfoItemUiBinding binding;

    public RoomSettingsConfioListHolder(ZwaveNewInfoItemUiBinding itemView, ZwaveRoomSettingsPageViewModel viewModel) {
        super(itemView.getRoot());

        this.context = itemView.getRoot().getContext();
        this.viewModel = viewModel;
        binding = itemView;
    }


    public void bind(DeviceDetailIFace data,String camId, boolean isFromGroup){
        // Must run before any tap, so that the animation setters have a listener to attach.
        setupAnim(viewModel);
        final ZwaveAllInfoData zData = data.getzData();

        // Holders are recycled, so visibility and text left by a previous row are reset before
        // setDetailIcon and the branches below fill them in.
        binding.forwareImage.setVisibility(View.VISIBLE);
        binding.zwaveInfoIcon.setText("");
        binding.zwaveColorImage.setVisibility(View.GONE);
        binding.zwaveIconMask.setVisibility(View.INVISIBLE);
        binding.thermostatTempValue.setVisibility(View.GONE);

        data.setDetailIcon(binding.zwaveInfoIcon, binding.zwaveIconMask,binding.zwaveColorImage,binding.thermostatTempValue, viewModel.getCurrentCameraDataFromRealm());


        // For multi-channel rows, parameters[0] holds the channel and parameters[2] holds the
        // inner class, either 37 or 38.
        if (data.getCommandClass() == 96 && //MULTI_CHANNEL
                (data.getParameters()[2] == 37 || data.getParameters()[2] == 38)) {

            // The mask keeps the low eight bits, so a stored -1 reads as channel 255.
            int ch = data.getParameters()[0]&0xFF;

            // Falls back to the channel number when the stored name is null, blank or just that
            // number; for channel 2 named "2", the label is "2" either way.
            if ((zData.multi_channel_name.get(ch) != null) &&
                    !(zData.multi_channel_name.get(ch).trim().equals("")) &&
                    !(zData.multi_channel_name.get(ch).equals(String.valueOf(ch))))
                binding.zwaveName.setText(zData.multi_channel_name.get(ch));
            else
                binding.zwaveName.setText(String.valueOf(ch));

            // Channel rows show neither the detail arrow nor the inactivity line.
            binding.forwareImage.setVisibility(View.INVISIBLE);
            binding.zwaveInactive.setVisibility(View.INVISIBLE);
        }else if (DeviceUtil.isConfio4Channel(zData) &&
                data.getCommandClass() == 37){

            // Four-channel rows take their label from channel key 0, falling back to the node
            // name.
            int ch = 0;
            if ((zData.multi_channel_name.get(ch) != null) &&
                    !(zData.multi_channel_name.get(ch).trim().equals(""))) {
                binding.zwaveName.setText(zData.multi_channel_name.get(ch));
            } else {
                binding.zwaveName.setText(zData.node_name);
            }
            parseInactiveTimes(zData);
            binding.zwaveInactive.setVisibility(View.VISIBLE);

        }
        else {
            binding.zwaveName.setText(zData.node_name);
            parseInactiveTimes(zData);
            binding.zwaveInactive.setVisibility(View.VISIBLE);
        }

        // In group mode the row is labelled with the selected group's name; in room mode the code
        // looks up the room this node is assigned to.
        if(isFromGroup){
            binding.zwaveRoomName.setText(binding.zwaveRoomName.getContext().getResources().getString(R.string.group).toUpperCase()+": "+ findDeviceAssignedGroupName(viewModel));

        }else {
            binding.zwaveRoomName.setText(binding.zwaveRoomName.getContext().getResources().getText(R.string.room) + ": " + findDeviceAssignRoomName(data.getNodeId(), viewModel, camId));
        }

        binding.zwaveInfoIcon.setOnClickListener(v->{
            // Taps are ignored while isDoingControl is still set by an earlier tap.
            if(viewModel.isDoingControl.get() == Boolean.FALSE) {

            DeviceSendPackage pack = new DeviceSendPackage();
            ControlEvent event = pack.getControlEvent();
            // isReverse is true when the device currently reports on, so the tap sends off.
            boolean isReverse = false;
            if (DeviceUtil.isConfio4Channel(zData) && data.getCommandClass() == 37 ){//COMMAND_CLASS_SWITCH_BINARY
                // parameters[0] is nonzero when the device is on; in that case the last byte of
                // the raw command is 0x00, otherwise 0xff.
                isReverse = data.getParameters()[0] != 0 ? true : false;
                if(isReverse){
                    pack.setControlEvent(ControlEvent.CHANNEL_OFF);
                    setFadeInAnim();
                }else{
                    pack.setControlEvent(ControlEvent.CHANNEL_ON);
                    setFadeOutAnim();
                }
                setAnim.start();
                viewModel.isDoingControl.set(true);
                pack.setSend_cmd_type(994);
                pack.setParameters(new int[]{0x00, 0xca, 0x00, 0x05, data.getNodeId(), 0x03, 0x25, 0x01, isReverse?0x00: 0xff});
            }else if (data.getCommandClass() == 96 && //MULTI_CHANNEL
                    (data.getParameters()[2] == 37 || data.getParameters()[2] == 38)){

                // Replaces the default package, passing the node id and class 96 to the
                // constructor.
                pack = new DeviceSendPackage(data.getNodeId(),96);

                // Level-control channels pass their parameters through, each masked to 0..255,
                // without starting an animation or setting isDoingControl.
                if(data.getParameters()[2] == 38){
                    pack.setControlEvent(ControlEvent.CHANNEL_LEVEL_CONTROL);

                    int[] parm = new int[data.getParameters().length];
                    for (int i = 0; i < data.getParameters().length; i++) {
                        parm[i] = (data.getParameters()[i]&0xFF);
                    }

                    pack.setParameters(parm);

                }else {
                    // On/off channels read their state from parameters[4] and embed channel
                    // parameters[0] and class parameters[2] in the raw command.
                    isReverse = data.getParameters()[4] != 0 ? true : false;
                    if(isReverse){
                        pack.setControlEvent(ControlEvent.CHANNEL_OFF);
                        setFadeInAnim();
                    }else{
                        pack.setControlEvent(ControlEvent.CHANNEL_ON);
                        setFadeOutAnim();
                    }

                    setAnim.start();
                    viewModel.isDoingControl.set(true);
                    pack.setParameters(new int[]{0x00, 0xca, 0x00, 0x09,
                            data.getNodeId()/*node id*/,
                            0x07,
                            96,
                            0x0d,
                            0x00,
                            data.getParameters()[0],
                            data.getParameters()[2],
                            0x01, isReverse ? 0x00 : 0xff
                    });
                }
            }else {
                // Other devices supply a ready-made package; its event only chooses the animation
                // direction.
                pack = data.getOutsideSendPackage();
                event = pack.getControlEvent();
                switch (event) {
                    case NORMAL_OFF:
                    case CHANNEL_OFF:
                        // Off events use the shrinking pulse and on events the growing pulse;
                        // reverse events swap the two.
                        setFadeInAnim();
                        setAnim.start();
                        viewModel.isDoingControl.set(true);
                        break;
                    case REVERSE_OFF:
                        setFadeOutAnim();
                        setAnim.start();
                        viewModel.isDoingControl.set(true);
                        break;
                    case NORMAL_ON:
                    case CHANNEL_ON:
                        setFadeOutAnim();
                        setAnim.start();
                        viewModel.isDoingControl.set(true);
                        break;
                    case REVERSE_ON:
                        setFadeInAnim();
                        setAnim.start();
                        viewModel.isDoingControl.set(true);
                        break;
                    case CONFIO_ZMOTE_CONTROL:
                    case WIFI_DEVICE_CONTROL:
                        // These events open the device detail page, and the package is still sent
                        // below, because only IDEL and FAILED are filtered out there.
                        DeviceInfo deviceInfo = viewModel.getDeviceInfo(camId,data.getNodeId());
                        if ( deviceInfo != null) {
                            viewModel.gotoDeviceDetail(deviceInfo);
                        }
                        break;
                    case THERMOSTAT_ON:
                        // The thermostat animates but leaves isDoingControl unchanged.
                        setFadeOutAnim();
                        setAnim.start();
                        break;
                    case FAILED:
                    case IDEL:
                    default:
                    break;
                }
            }

            // Re-read because the branches above may have replaced pack.
            event = pack.getControlEvent();
            Log.e("Robin","ControlEvent:"+event.toString()+ ",pack:"+pack.getControlEvent().toString());
            // IDEL and FAILED leave nothing to send, so the view model is not called.
            if (event != ControlEvent.IDEL && event != ControlEvent.FAILED) {
                pack.setControlEvent(event);
                viewModel.sendPackage(pack);
            }


            }
        });

        binding.forwareImage.setOnClickListener(v->{
            DeviceInfo deviceInfo = viewModel.getDeviceInfo(camId,data.getNodeId());
            if ( deviceInfo != null) {
                viewModel.gotoDeviceDetail(deviceInfo);
            }

        });


        binding.zwaveRemoveDeviceBt.setOnClickListener(v->{
            DeviceInfo deviceInfo = viewModel.getDeviceInfo(camId,data.getNodeId());
            if ( deviceInfo != null) {
                viewModel.forceRemoveDevice(deviceInfo);
            }

        });

        // The check uses raw inactive_hours rather than the minus-one label value, so 24 shows the
        // button while the label reads idle 23.
        if (zData.inactive_hours >= 24)
            binding.zwaveRemoveDeviceBt.setVisibility(View.VISIBLE);
        else
            binding.zwaveRemoveDeviceBt.setVisibility(View.GONE);
    }

    private void parseInactiveTimes(ZwaveAllInfoData zData) {

        // Label hours are one less than inactive_hours; a value of 1 gives 0, which shows the
        // normal text.
        int tempHour = zData.inactive_hours - 1;

        // This default text is kept only when none of the ranges below matches, that is 24 to 248
        // after the subtraction; for example, 30 shows 29.
        binding.zwaveInactive.setText(binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive) + " " + String.valueOf(tempHour) + " " + binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive_hr));

        // Under 2 hours counts as normal, 249 and more as the maximum, under 24 as idle; otherwise inactive
        if (2 > tempHour) {

            binding.zwaveInactive.setText(binding.zwaveInactive.getContext().getResources().getString(R.string.normal));

        } else if (tempHour >= 249){

            binding.zwaveInactive.setText(binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive_254hr));

        } else if (24 > tempHour) {
            // Covers 2 to 23; for example, inactive_hours 10 shows idle 9.
            String inactiveStr = binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_idle) + " " +  String.valueOf(tempHour) + " " +binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive_hr);
            binding.zwaveInactive.setText(inactiveStr);

        }

    }


    /**
     * Classifies a payload by comparing its first five bytes with two fixed prefixes, then
     * checking the sixth byte; a null or unmatched payload gives NORMAL. Up to six bytes are read,
     * so a non-null payload needs at least that many.
     */
    public AnotherGatewayType parseDeviceType(byte[] payload) {
        AnotherGatewayType type = AnotherGatewayType.NORMAL;

        if (payload == null) {
            return type;
        }

        if ((payload[0] == 0x02) && (payload[1] == 0x65) && (payload[2] == (byte) 0xaa) && (payload[3] == 0x03) && (payload[4] == 0x01)) {
            if (payload[5] == 0x00) {
                type = AnotherGatewayType.ABUS_GATEWAY;
            }
        } else if ((payload[0] == 0x02) && (payload[1] == 0x65) && (payload[2] == (byte) 0xaa) && (payload[3] == 0x03) && (payload[4] == 0x02)) {
            if (payload[5] == 0x12) {
                type = AnotherGatewayType.ABUS_CHIME;
            } else if (payload[5]  == 0x21) {
                type = AnotherGatewayType.DARKIN_AC;
            } else {
                // Any other sixth byte after the second prefix falls back to this type.
                type = AnotherGatewayType.ABUS_DEVICE;
            }
        }

        return type;
    }


    /**
     * Growing pulse: alpha goes from 0 to 0.5 and scale from 0.5 to 1.4, repeating every 900 ms
     * until cancelled.
     */
    private void setFadeOutAnim() {
        binding.zwaveButtonProgress.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "alpha", 0.f, 0.5f);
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

        // The previous set is cancelled before it is replaced, so two pulses never run on the same
        // view.
        setAnim.cancel();
        setAnim = new AnimatorSet();
        setAnim.setDuration(900L);
        setAnim.play(fadeInOutDevice).with(scaleYDevice).with(scaleXDevice);

        // The listener sits on scaleX only, so the repeat check runs once per cycle instead of
        // three times.
        scaleXDevice.removeAllListeners();
        scaleXDevice.addListener(animatorListener);

    }

    /**
     * Shrinking pulse, the reverse of setFadeOutAnim: alpha goes from 0.8 to 0 and scale from 1.4
     * to 0.5.
     */
    private void setFadeInAnim() {
        binding.zwaveButtonProgress.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "alpha", 0.8f, 0.0f);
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

        setAnim.cancel();
        setAnim = new AnimatorSet();
        setAnim.setDuration(900L);
        setAnim.play(fadeInOutDevice).with(scaleYDevice).with(scaleXDevice);

        scaleXDevice.removeAllListeners();
        scaleXDevice.addListener(animatorListener);

    }


    /**
     * Captures the view model passed at the first bind; later binds reuse the same listener.
     */
    private void setupAnim(ZwaveRoomSettingsPageViewModel viewModel) {
        if (animatorListener == null) {
            animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Detaches from the animator that ended; the next setFadeOutAnim or
                    // setFadeInAnim call reattaches it to the new one.
                    scaleXDevice.removeListener(this);
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Stops only once sending reports DONE while the set is still running, so the
                    // pulse lasts at least one 900 ms cycle.
                    if ((viewModel.sendStatus.getValue() == ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE) && (setAnim.isRunning())) {
                        binding.zwaveButtonProgress.setVisibility(View.GONE);
                        // The cancel runs as a later message on this thread's looper, after the
                        // repeat callback returns.
                        new Handler().post(() -> {
                            setAnim.cancel();
                        });
                    }
                    super.onAnimationRepeat(animation);
                }
            };
        }
    }


    private String findDeviceAssignedGroupName(ZwaveRoomSettingsPageViewModel viewModel){
        return viewModel.getSelectGroup().getRoom_name();
    }

    /**
     * A null, empty or any-case "unassigned" name shows the localized unassigned string instead.
     */
    private String findDeviceAssignRoomName(int deviceNodeId, ZwaveRoomSettingsPageViewModel viewModel, String camId) {
        String roomName = viewModel.getDeviceAssignedRoomName( deviceNodeId, camId);
        if(roomName == null || roomName.equals("") || roomName.equalsIgnoreCase("unassigned")) {
            roomName = binding.getRoot().getContext().getResources().getString(R.string.unassigned);
        }
        return roomName;
    }

}
