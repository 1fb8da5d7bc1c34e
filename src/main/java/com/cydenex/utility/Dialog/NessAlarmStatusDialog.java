/*
 * Shows a modal picker for one of four alarm modes and, on OK, writes the choice into the supplied
 * CmdStatus before notifying the caller. The constructor does all the work: init inflates the
 * layout, builds and shows the dialog, seeds mode from parameters[2], and highlights the matching
 * button. Each button tap sets mode to a Mode ordinal and re-runs selectMode, so mode is the one
 * state shared by the taps, the highlighting and the OK handler. Cancel leaves the CmdStatus
 * unchanged.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveSceneAllInfoData;

public class NessAlarmStatusDialog {

    /**
     * The ordinals are the stored codes: NONE 0, FIRE 1, PANIC 2, MEDICAL 3, DURESS 4.
     * selectMode's cases use these numbers directly.
     */
    public enum Mode{
        NONE, FIRE, PANIC, MEDICAL, DURESS,
    }

    private final String TAG = "NessAlarmStatusDialog";

    private Context mContext;
    private ZwaveSceneAllInfoData.CmdStatus cmdStatus;
    /**
     * Current selection as a Mode ordinal; it is 1 to 4 after init unless parameters[2] holds some
     * other value.
     */
    private int mode;
    private AlertCustomDialog dialog;
    private Callback mCallback;
    private ImageView fireBtn, panicBtn, medicalBtn, duressBtn;
    private TextView fireText, panicText, medicalText, duressText;

    public NessAlarmStatusDialog(Context context, ZwaveSceneAllInfoData.CmdStatus status, Callback callback){
        this.mContext = context;
        this.cmdStatus = status;
        this.mCallback = callback;
        init();
    }

    private void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.ness_alarm_status_dialog_layout, null);
        fireBtn = view.findViewById(R.id.fireBtn);
        panicBtn = view.findViewById(R.id.panicBtn);
        medicalBtn = view.findViewById(R.id.medicalBtn);
        duressBtn = view.findViewById(R.id.duressBtn);

        fireText = view.findViewById(R.id.fireText);
        panicText = view.findViewById(R.id.panicText);
        medicalText = view.findViewById(R.id.medicalText);
        duressText = view.findViewById(R.id.duressText);
        fireText.setVisibility(View.GONE);
        panicText.setVisibility(View.GONE);
        medicalText.setVisibility(View.GONE);
        duressText.setVisibility(View.GONE);

        fireBtn.setOnClickListener(clickListener);
        panicBtn.setOnClickListener(clickListener);
        medicalBtn.setOnClickListener(clickListener);
        duressBtn.setOnClickListener(clickListener);

        // The OK lambda reads mode only when pressed, so it stores the last tapped mode. For
        // example, tapping medical stores 3 in cmd_on_off_status and parameters[2], and the string
        // 3 in live_str.
        dialog = new AlertCustomDialog(mContext).setTitle("select").setView(view).setPositiveButton(R.string.ok, (dialog, which) -> {
            cmdStatus.cmd_on_off_status = mode;
            cmdStatus.parameters[2] = (byte) mode;
            cmdStatus.live_str = String.valueOf(mode);
            cmdStatus.compare = 0;
            cmdStatus.isControllble = 0;

            if( mCallback != null){
                mCallback.onFinish();
            }
        }).setNegativeButton(R.string.cancel,null).setCancelable(false).create();

        // parameters[2] is sign-extended to int. A stored 0 (NONE) becomes 1, so FIRE is
        // preselected when no mode is stored.
        Integer integer = Integer.valueOf(cmdStatus.parameters[2]);

        mode = integer;
        if(mode == 0) {
            mode = 1;
        }

        dialog.show();
        selectMode();
    }

    /**
     * Gives the selected button its _s drawable and the other three their plain ones. A mode
     * outside 1 to 4 changes no background.
     */
    private void selectMode(){
        switch (mode){
            case 4:
                panicBtn.setBackgroundResource(R.drawable.zwave_ness_status_panic);
                duressBtn.setBackgroundResource(R.drawable.zwave_ness_status_duress_s);
                medicalBtn.setBackgroundResource(R.drawable.zwave_ness_status_medical);
                fireBtn.setBackgroundResource(R.drawable.zwave_ness_status_fire);
                break;
            case 3:
                panicBtn.setBackgroundResource(R.drawable.zwave_ness_status_panic);
                duressBtn.setBackgroundResource(R.drawable.zwave_ness_status_duress);
                medicalBtn.setBackgroundResource(R.drawable.zwave_ness_status_medical_s);
                fireBtn.setBackgroundResource(R.drawable.zwave_ness_status_fire);
                break;
            case 2:
                panicBtn.setBackgroundResource(R.drawable.zwave_ness_status_panic_s);
                duressBtn.setBackgroundResource(R.drawable.zwave_ness_status_duress);
                medicalBtn.setBackgroundResource(R.drawable.zwave_ness_status_medical);
                fireBtn.setBackgroundResource(R.drawable.zwave_ness_status_fire);
                break;
            case 1:
                panicBtn.setBackgroundResource(R.drawable.zwave_ness_status_panic);
                duressBtn.setBackgroundResource(R.drawable.zwave_ness_status_duress);
                medicalBtn.setBackgroundResource(R.drawable.zwave_ness_status_medical);
                fireBtn.setBackgroundResource(R.drawable.zwave_ness_status_fire_s);
                break;
        }
    }

    /**
     * One listener serves all four buttons and tells them apart by identity. The text views,
     * hidden in init, have no listener.
     */
    private View.OnClickListener clickListener = view -> {
        if( view == panicBtn){
            mode = Mode.PANIC.ordinal();
        }else if( view == duressBtn){
            mode = Mode.DURESS.ordinal();
        }else if( view == medicalBtn){
            mode = Mode.MEDICAL.ordinal();
        }else if( view == fireBtn){
            mode = Mode.FIRE.ordinal();
        }

        selectMode();

    };

    public interface Callback {
        void onFinish();
    }
}
