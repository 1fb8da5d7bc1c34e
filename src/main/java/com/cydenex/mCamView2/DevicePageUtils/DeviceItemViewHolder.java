/*
 * Binds one row of the device list, either a device or the ring entry, and drives the control
 * feedback for that row. The constructor sets the custom typeface once for every text view in the
 * layout. bind fills in the name, room, inactivity text and icon, sets whether the remove button
 * shows from the user's rights and the inactive hours, and wires the click handlers. A click on
 * the icon turns the device into a control package, starts a pulsing progress animation, marks the
 * view model as busy and sends the package. The animation repeats until a repeat finds the view
 * model's send status at DONE, then hides itself and cancels. Other members classify a byte prefix
 * and build a text dump of a device's command classes for a dialog.
 */
package com.cydenex.mCamView2.DevicePageUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBinding;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

public class DeviceItemViewHolder extends AbstractDraggableItemViewHolder{
    private ZwaveNewInfoItemUiBinding binding;
    private String TAG = "DeviceItemViewHolder";
    /**
     * Replaced by setFadeOutAnim and setFadeInAnim on each control click; the repeat listener
     * checks whichever set is current.
     */
    private AnimatorSet setAnim = new AnimatorSet();
    /**
     * Created once per holder by setupAnim and attached to scaleXDevice each time a new animation
     * is built.
     */
    private Animator.AnimatorListener animatorListener;
    private ObjectAnimator fadeInOutDevice;
    private ObjectAnimator scaleYDevice;
    private ObjectAnimator scaleXDevice;

    public DeviceItemViewHolder(@NonNull ZwaveNewInfoItemUiBinding inflate) {
        super(inflate.getRoot());
        binding = inflate;
        // The typeface is applied once here, not on every bind, because the text views are the
        // same for the holder's whole life.
        Typeface m_Typeface = AppUtils.getTypefaceByCustom(binding.getRoot().getResources().getAssets());
        setTextFont(binding.relayout,m_Typeface);
    }

    /**
     * Walks the view tree depth first and sets the font on every TextView it finds. EditText and
     * Button extend TextView, so the cast holds for all three types checked.
     */
    private void setTextFont(ViewGroup root, Typeface font) {
        int count = root.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = root.getChildAt(i);

            if (view instanceof TextView || view instanceof EditText || view instanceof Button) {
                ((TextView) view).setTypeface(font);
            } else if (view instanceof ViewGroup) {
                setTextFont((ViewGroup) view, font);
            }
        }
    }

    /**
     * Must run setupAnim before any icon click, since the animation builders attach
     * animatorListener to the new animators.
     */
    public void bind(DeviceInfo deviceInfo,NewDevicePageViewModel deviceViewModel,String camId) {
        setupAnim(deviceViewModel);

        final int dragState = getDragStateFlags();
        // The background is only repainted when the drag manager flags that the state changed. The
        // row turns gray while it is the active dragged row, and 0, which is transparent,
        // otherwise.
        if ((dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_UPDATED) != 0) {
            int bgResId = 0;
            if ((dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_ACTIVE) != 0) {
                bgResId = Color.GRAY;
            } else {
                bgResId = 0;
            }
            binding.relayout.setBackgroundColor(bgResId);
        }

        binding.zwaveName.setText(deviceInfo.getNode_name());
        binding.zwaveRoomName.setText(binding.zwaveRoomName.getContext().getResources().getText(R.string.room) + ": " + findDeviceAssignRoomName(deviceInfo,deviceViewModel,camId));
        parseInactiveTimes(deviceInfo);
        DeviceCreater.parseDeviceIcon(binding.zwaveInfoIcon,binding.zwaveColorImage
                ,binding.thermostatTempValue,binding.zwaveIconMask,deviceInfo,deviceViewModel,camId);

        // When the camera supports user management and the current user may not modify, the remove
        // button is INVISIBLE, so it keeps its space. Otherwise it shows only for devices inactive
        // 24 hours or more, and is GONE below that.
        if (CameraUtils.isSupportUserManagement(deviceViewModel.getSelectedCameraInfo(camId).getFunction_bits())
                && !AuthorityUtils.isUserCanModify(deviceViewModel.getCurrentAuthority(camId))) {

            setViewVisibility(binding.zwaveRemoveDeviceBt, View.INVISIBLE);
        } else {
            if (deviceInfo.getInactive_hours() >= 24 ) {
                setViewVisibility(binding.zwaveRemoveDeviceBt, View.VISIBLE);
            }else{
                setViewVisibility(binding.zwaveRemoveDeviceBt, View.GONE);
            }
        }
        binding.zwaveRemoveDeviceBt.setOnClickListener(view ->deviceViewModel.forceRemoveDevice(deviceInfo));
        binding.getRoot().setOnClickListener(view ->deviceViewModel.gotoDeviceDetail(deviceInfo));
        binding.zwaveInfoIcon.setOnClickListener(view -> {
            // Clicks are ignored while another control is in progress, so only one control is sent
            // at a time.
            if ( deviceViewModel.isDoingControl.get() == Boolean.FALSE ) {
                DeviceSendPackage pack = DeviceCreater.praseDeviceControlEvent(deviceInfo, deviceViewModel);
                if (pack == null) {
                    return;
                }
                ControlEvent tempEvent = pack.getControlEvent();
                // ON-type events start the growing fade-in pulse and OFF-type events start the
                // shrinking fade-out, with the REVERSE pair swapped. Both mark the view model
                // busy. THERMOSTAT_ON animates without setting the busy flag.
                switch (tempEvent) {
                    case NORMAL_ON:
                    case CHANNEL_ON:
                        setFadeOutAnim();
                        setAnim.start();
                        deviceViewModel.isDoingControl.set(true);
                        break;
                    case NORMAL_OFF:
                    case CHANNEL_OFF:
                        setFadeInAnim();
                        setAnim.start();
                        deviceViewModel.isDoingControl.set(true);
                        break;
                    case REVERSE_OFF:
                        setFadeOutAnim();
                        setAnim.start();
                        deviceViewModel.isDoingControl.set(true);
                        break;
                    case REVERSE_ON:
                        setFadeInAnim();
                        setAnim.start();
                        deviceViewModel.isDoingControl.set(true);
                        break;
                    case THERMOSTAT_ON:
                        setFadeOutAnim();
                        setAnim.start();
                        break;
                    case CONFIO_ZMOTE_CONTROL:
                    case WIFI_DEVICE_CONTROL:
                    case ZWAVE_IR_REPEATER_CONTROL:
                        // These device types open the detail page, and their package is still sent
                        // below.
                        deviceViewModel.gotoDeviceDetail(deviceInfo);
                        break;
                    case IDEL:
                        break;
                    case FAILED:
                        break;
                }
                Log.e("Noel", "ControlEvent:" + tempEvent.toString() + ",pack:" + pack.getControlEvent().toString());
                // IDEL and FAILED events end here without sending anything.
                if (pack == null || tempEvent == ControlEvent.IDEL || tempEvent == ControlEvent.FAILED) {
                    return;
                }
                pack.setControlEvent(tempEvent);
                deviceViewModel.sendPackage(pack);
            }
        });
        Log.d(TAG,"call bind:" + deviceInfo.getNode_name());
    }

    private boolean onInfoLongClick(DeviceInfo deviceInfo,View view) {
        showDeviceDetail(deviceInfo,view);
        return false;
    }

    /**
     * The ring row has no DeviceInfo: its texts and icon are fixed. It hides the extras that
     * device rows may show, and clears the row click a recycled holder could still carry from a
     * device bind.
     */
    public void bindRing( NewDevicePageViewModel deviceViewModel,String camId ){

        binding.zwaveName.setText(R.string.mation_ring);
        binding.zwaveRoomName.setText(R.string.room);
        binding.zwaveInactive.setText(R.string.normal);
        binding.zwaveInfoIcon.setBackgroundResource(R.drawable.ring_device_icon);
        binding.zwaveRemoveDeviceBt.setVisibility(View.GONE);
        binding.zwaveColorImage.setVisibility(View.GONE);
        binding.thermostatTempValue.setVisibility(View.GONE);

        binding.zwaveInfoIcon.setOnClickListener(view -> deviceViewModel.callClickRingEvent());
        binding.getRoot().setOnClickListener(null);
    }


    /**
     * The displayed hour count is inactive_hours minus 1. For example, 1 hour gives 0, shown as
     * normal. 10 hours gives 9, shown as idle 9 hr. 30 hours gives 29 and keeps the inactive 29 hr
     * text set first. 250 or more gives at least 249, shown as the zwave_inactive_254hr string.
     */
    private void parseInactiveTimes(DeviceInfo deviceInfo){
        int inActive = deviceInfo.getInactive_hours() - 1;
        binding.zwaveInactive.setText(binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive)+ " " + inActive + " "  + binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive_hr));
        if ( 2 > inActive ){
            binding.zwaveInactive.setText(binding.zwaveInactive.getContext().getResources().getString(R.string.normal));
        }else if ( 24 > inActive ){
            binding.zwaveInactive.setText(binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_idle)+ " " + inActive + " "  + binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive_hr));
        }else if ( inActive >= 249){
            binding.zwaveInactive.setText(binding.zwaveInactive.getContext().getResources().getString(R.string.zwave_inactive_254hr));
        }
    }

    /**
     * Compares the start of the array with fixed byte prefixes in order, and returns NORMAL for
     * null or no match. The last branch checks only five bytes, so it has to stay after the
     * six-byte branches that share those five bytes, or it would catch their arrays first.
     */
    public AnotherGatewayType parseDeviceType(byte[] bytes){

        if ( bytes != null ) {
            if (bytes[0] == 0x02
                    && bytes[1] == 0x65
                    && bytes[2] == (byte) 0xAA
                    && bytes[3] == 0x03
                    && bytes[4] == 0x01
                    && bytes[5] == 0x00) {
                return AnotherGatewayType.ABUS_GATEWAY;
            } else if (bytes[0] == 0x02
                    && bytes[1] == 0x65
                    && bytes[2] == (byte) 0xAA
                    && bytes[3] == 0x03
                    && bytes[4] == 0x02
                    && bytes[5] == 0x12
            ) {
                return AnotherGatewayType.ABUS_CHIME;
            } else if (bytes[0] == 0x02
                    && bytes[1] == 0x65
                    && bytes[2] == (byte) 0xAA
                    && bytes[3] == 0x03
                    && bytes[4] == 0x02
                    && bytes[5] == 0x21
            ) {
                return AnotherGatewayType.DARKIN_AC;
            } else if (bytes[0] == 0x02
                    && bytes[1] == 0x65
                    && bytes[2] == (byte) 0xAA
                    && bytes[3] == 0x03
                    && bytes[4] == 0x02
            ) {
                return AnotherGatewayType.ABUS_DEVICE;
            }
        }
        return AnotherGatewayType.NORMAL;
    }

    /**
     * The view model's room name is used unless it is null, empty, or "unassigned" in any letter
     * case; those fall back to the localized unassigned string.
     */
    private String findDeviceAssignRoomName(DeviceInfo deviceInfo,NewDevicePageViewModel deviceViewModel,String camId){
        String roomName = deviceViewModel.getDeviceAssignedRoomName(deviceInfo.getNode_id(),camId);
        if (roomName != null && !roomName.equals("") && !roomName.equalsIgnoreCase("unassigned")) {
            return roomName;
        } else {
            return binding.getRoot().getContext().getResources().getString(R.string.unassigned);
        }
    }

    /**
     * Builds a new set of animations in which the progress view fades from 0 to 0.5 alpha and
     * grows from 0.5 to 1.4 scale. All three animations repeat forever and share the set's 900 ms
     * duration, so the set stops only when the repeat listener cancels it.
     */
    private void setFadeOutAnim(){
        binding.zwaveButtonProgress.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress,"alpha",0.0f,0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ObjectAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ObjectAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress,"scaleY",0.5f,1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ObjectAnimator.RESTART);

        scaleXDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress,"scaleX",0.5f,1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ObjectAnimator.RESTART);
        setAnim = new AnimatorSet();
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice).with(scaleXDevice);
        // Clearing the listeners first leaves exactly one listener, animatorListener, on the
        // animator.
        scaleXDevice.removeAllListeners();
        scaleXDevice.addListener(animatorListener);
    }
    /**
     * The same pulse reversed: alpha goes from 0.8 to 0 and scale shrinks from 1.4 to 0.5, with
     * endless 900 ms repeats stopped only by the listener.
     */
    private void setFadeInAnim(){
        binding.zwaveButtonProgress.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress,"alpha",0.8f,0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ObjectAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ObjectAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress,"scaleY",1.4f,0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ObjectAnimator.RESTART);

        scaleXDevice = ObjectAnimator.ofFloat(binding.zwaveButtonProgress,"scaleX",1.4f,0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ObjectAnimator.RESTART);
        setAnim = new AnimatorSet();
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice).with(scaleXDevice);
        scaleXDevice.removeAllListeners();
        scaleXDevice.addListener(animatorListener);
    }

    /**
     * The listener is made only on the first bind, so it keeps the view model from that first call
     * for as long as the holder lives.
     */
    private void setupAnim(NewDevicePageViewModel deviceViewModel){
        if ( animatorListener == null ) {
            animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    scaleXDevice.removeListener(this);
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // On each repeat, once the send status is DONE, the progress view is hidden.
                    // The cancel is posted so it runs after this callback returns rather than from
                    // inside the animator's own repeat.
                    if (deviceViewModel.getSendStatus().getValue() == NewDevicePageViewModel.SendCmdStatus.DONE) {
                        if ( setAnim.isRunning() ){
                            binding.zwaveButtonProgress.setVisibility(View.GONE);
                            new Handler().post(() -> setAnim.cancel());
                        }
                    }
                    super.onAnimationRepeat(animation);
                }
            };
        }
    }
    /**
     * Skips setVisibility when the view already has the wanted value.
     */
    private void setViewVisibility(View view,int visibility){
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Builds a text dump of the node fields and of each command class, then shows it in a dialog
     * using device_detail_layout.
     */
    private void showDeviceDetail(DeviceInfo deviceInfo,View view){
        StringBuilder sb = new StringBuilder();
        sb.append("nodeID:");
        sb.append(deviceInfo.getNode_id());
        sb.append("\nnode name:");
        sb.append(deviceInfo.getNode_name());
        sb.append("\ngeneric:");
        sb.append(deviceInfo.getGeneric());
        sb.append("\nspecific:");
        sb.append(deviceInfo.getSpecific());
        sb.append("\nbasic:");
        sb.append(deviceInfo.getBasic());
        sb.append("\nCapability:");
        sb.append(deviceInfo.getCapability());
        sb.append("\nnumber_of_end_point:");
        sb.append(deviceInfo.getNumber_of_end_point());
        sb.append("\ninactive_hours:");
        sb.append(deviceInfo.getInactive_hours());
        sb.append("\ncmd size:");
        sb.append(deviceInfo.getNum_cmds());
        sb.append("\n");
        for (CmdClassInfo info :deviceInfo.getCmdClassList()) {
            sb.append("============\nCommand Lens:");
            sb.append(info.getCmdLen());
            sb.append("\nCommand Class:");
            sb.append(info.getCmd_class());
            sb.append("\nCmd:");
            sb.append(info.getCmd());
            sb.append("\nParameters:\n");
            // Prints cmdLen - 2 parameter bytes, with a comma after each except the last, at index
            // cmdLen - 3, and a line break after every fourth. For example, cmdLen 6 prints
            // indices 0 to 3 on one line with no trailing comma.
            for ( int i = 0 ; i < info.getCmdLen() -2 ; i ++){
                sb.append("[");
                sb.append(i);
                sb.append("] = 0x");
                sb.append(toHex(info.getParameters()[i]));
                if ( i != (info.getCmdLen() -3 ) ){
                    sb.append(", ");
                }

                if ( (i+1) % 4 == 0){
                    sb.append("\n");
                }
            }
            sb.append("\n");
        }
        String data = sb.toString();
        View view1 = LayoutInflater.from(view.getContext()).inflate(R.layout.device_detail_layout ,null);
        TextView text = (TextView)view1.findViewById(R.id.detailText);
        text.setText(data);

        AlertCustomDialog builder = new AlertCustomDialog(view.getContext());
        builder.setTitle("Device detail").setView(view1).setPositiveButton("OK",null).create().show();
    }

    /**
     * Converts one byte into two uppercase hex digits. Masking after the byte is widened to int
     * drops the sign bits. For example, (byte) 0xAB gives 0xA0 >> 4 = 10, which is 'A', then 0x0B
     * = 11, which is 'B', so the result is "AB".
     */
    private String toHex(byte val) {
        String str = "";
        str += "0123456789ABCDEF".charAt((0x000000F0 & val) >> 4);
        str += "0123456789ABCDEF".charAt(0x0000000F & val);
        return str;
    }
}
