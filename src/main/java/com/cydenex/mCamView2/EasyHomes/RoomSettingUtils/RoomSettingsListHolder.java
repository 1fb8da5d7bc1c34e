/*
 * Binds one Z-Wave device row in a room-settings list and drives its on/off tap. bind looks up the
 * device by node id, fills in the name and icon, and wires two clicks. A tap on the icon builds a
 * control package, starts a pulsing ring on zwaveButtonProgress and sends the package through the
 * view model. A tap elsewhere on the row opens the device detail. The ring is an AnimatorSet of
 * alpha, scaleX and scaleY animators that repeat forever, and a single listener on the scale-X
 * animator stops it on the first repeat after the view model's send status reaches DONE.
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
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBinding;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;

public class RoomSettingsListHolder extends AbstractDraggableItemViewHolder {

    ZwaveNewInfoItemUiBinding binding;
    ZwaveRoomSettingsPageViewModel viewModel;
    Context context;
    /**
     * Rebuilt on every tap by setFadeOutAnim or setFadeInAnim; the listener reads scaleXDevice
     * when it fires, so it sees whichever scale-X animator was built last.
     */
    private ObjectAnimator fadeInOutDevice, scaleXDevice, scaleYDevice;
    /**
     * Created lazily in setupAnim on the first bind and reused for every later tap on this holder.
     */
    private Animator.AnimatorListener animatorListener;
    /**
     * Starts as an empty set so the first setFade call has something to cancel; replaced with a
     * fresh set on each tap.
     */
    private AnimatorSet setAnim = new AnimatorSet();

    public RoomSettingsListHolder(ZwaveNewInfoItemUiBinding binding, ZwaveRoomSettingsPageViewModel viewModel){
        super(binding.getRoot());
        this.context = binding.getRoot().getContext();
        this.viewModel = viewModel;
        this.binding = binding;
    }

    /**
     * Called on every (re)bind; both click listeners capture this bind's DeviceInfo, so a recycled
     * holder acts on the device it was last bound to.
     */
    public void bind(final int nodeId){
        // Ensures animatorListener exists before either setFade method attaches it to a new
        // animator.
        setupAnim(viewModel);
        // The lookup must find the node, since its result is used below without a null check.
        final DeviceInfo singleDeviceInfo = this.viewModel.getDeviceInfoByNodeId(nodeId);
        binding.zwaveName.setText(singleDeviceInfo.getNode_name());
        DeviceCreater.parseZwaveIconForList(
                binding.zwaveInfoIcon,
                binding.zwaveColorImage,
                binding.thermostatTempValue,
                binding.zwaveIconMask,
                DeviceInfoConverter.SingleDeviceInfoConverter(singleDeviceInfo),
                viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius
        );
        binding.zwaveInfoIcon.setOnClickListener(view -> {
            // Taps on the icon are ignored while the view model's isDoingControl flag is true.
            if(viewModel.isDoingControl.get() == Boolean.FALSE) {
                final DeviceSendPackage dsp = DeviceCreater.praseDeviceControlEvent(singleDeviceInfo, viewModel);
                ControlEvent controlEvent = dsp.getControlEvent();
                // NORMAL_ON and REVERSE_OFF play the expanding ring, and NORMAL_OFF and REVERSE_ON
                // play the shrinking one; these four also raise isDoingControl, which nothing in
                // this class clears.
                if (controlEvent == ControlEvent.NORMAL_ON) {
                    setFadeOutAnim();
                    setAnim.start();
                    viewModel.isDoingControl.set(true);
                }else if(controlEvent == ControlEvent.NORMAL_OFF) {
                    setFadeInAnim();
                    setAnim.start();
                    viewModel.isDoingControl.set(true);
                }else if(controlEvent == ControlEvent.REVERSE_OFF) {
                    setFadeOutAnim();
                    setAnim.start();
                    viewModel.isDoingControl.set(true);
                }else if(controlEvent == ControlEvent.REVERSE_ON) {
                    setFadeInAnim();
                    setAnim.start();
                    viewModel.isDoingControl.set(true);
                }else if (controlEvent == ControlEvent.THERMOSTAT_ON){
                    setFadeOutAnim();
                    setAnim.start();
                }else if(controlEvent != ControlEvent.CONFIO_ZMOTE_CONTROL &&
                        controlEvent != ControlEvent.WIFI_DEVICE_CONTROL &&
                        controlEvent != ControlEvent.IDEL){
                    ControlEvent event = ControlEvent.FAILED;
                }
                Log.e("harold", "ControlEvent:" + controlEvent.toString() + ",pack:" + dsp.getControlEvent().toString());
                if (dsp != null) {
                    // The package goes out for every event except IDEL and FAILED, so zmote, Wi-Fi
                    // and thermostat events are sent too; the event written back is the same value
                    // read from the package above.
                    if (controlEvent != ControlEvent.IDEL && controlEvent != ControlEvent.FAILED) {
                        dsp.setControlEvent(controlEvent);
                        this.viewModel.sendPackage(dsp);
                    }
                }
            }
        });
        // Taps anywhere else on the row open the detail page for this bind's device.
        binding.getRoot().setOnClickListener(v -> {
            this.viewModel.gotoDeviceDetail(singleDeviceInfo);
        });
    }

    /**
     * Builds an outward pulse. Each cycle grows zwaveButtonProgress from half size to 1.4 times
     * its size while alpha rises from 0 to 0.5, then restarts. The old set is cancelled first so
     * this holder animates only one ring at a time.
     */
    private void setFadeOutAnim(){
        setAnim.cancel();
        setAnim = new AnimatorSet();
        binding.zwaveButtonProgress.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "alpha", 0.0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);
        scaleYDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "scaleY", 0.5f,  1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);
        scaleXDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);
        // The set-level duration is applied to each child, so all three animators cycle together
        // every 900 ms and their repeats line up.
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice).with(scaleXDevice);
        // Only the scale-X animator carries the listener, so the DONE check runs once per cycle
        // rather than three times.
        scaleXDevice.removeAllListeners();
        scaleXDevice.addListener(animatorListener);
    }

    /**
     * Mirror of setFadeOutAnim, giving an inward pulse: the ring shrinks from 1.4 times to half
     * size while alpha falls from 0.8 to 0.
     */
    private void setFadeInAnim(){
        setAnim.cancel();
        setAnim = new AnimatorSet();
        binding.zwaveButtonProgress.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);
        scaleYDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress, "scaleY", 1.4f,  0.5f);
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

    /**
     * Builds the listener only once per holder; the parameter is captured, so the sendStatus
     * checked is always that of the view model passed on the first bind.
     */
    private void setupAnim(ZwaveRoomSettingsPageViewModel viewModel){
        if (animatorListener == null) {
            animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Detaches from the current scale-X animator so an ended or cancelled ring
                    // stops reporting; each setFade call reattaches it to the new animator.
                    scaleXDevice.removeListener(this);
                    super.onAnimationEnd(animation);
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Polled on each 900 ms repeat. Once the send reports DONE, the ring is hidden
                    // at once and the set is cancelled.
                    if (viewModel.sendStatus.getValue() == ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE) {
                        if (setAnim.isRunning()) {
                            binding.zwaveButtonProgress.setVisibility(View.GONE);
                            // The cancel is posted to the current thread's looper, so it runs
                            // after this repeat callback returns rather than from inside the set's
                            // own listener.
                            new Handler().post(() -> {
                                setAnim.cancel();
                            });
                        }
                    }
                    super.onAnimationRepeat(animation);
                }
            };
        }
    }

}
