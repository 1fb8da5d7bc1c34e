/*
 * Shows a dialog for assigning a scene or button number to a stored command, and for some devices
 * also the kind of press that triggers it, then writes the choice back into the given CmdStatus.
 * The constructor stores its inputs and calls init, which does all of the work. init decodes the
 * command's current parameter bytes into a preselected number and sets an input range that depends
 * on the node's scene-control support values. It then builds a four-column grid of numbered radio
 * items from that range. The grid items and the OK handler share radioChooseNum, and the action
 * checkboxes share the hold and release flags. On OK, the selection is encoded into parameters,
 * live_str and dialog_setting_input_value, and then Callback.onFinish runs.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.RadioListItemBinding;
import com.cydenex.mCamView2.databinding.SceneControlRadioStyleDialogLayoutBinding;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.SceneSupportType;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneControlRadioStyleDialog {

    private final String TAG = "SceneControlRadioStyleDialog";
    private Context mContext;
    /**
     * The command being edited. It is mutated in place, so the caller sees the new values through
     * its own reference.
     */
    private ZwaveSceneAllInfoData.CmdStatus cmd_data;
    private Callback mCallback;
    private AlertCustomDialog dialog;
    SceneControlRadioStyleDialogLayoutBinding binding;
    /**
     * Invoked only after the OK handler has finished encoding. It is not invoked on cancel, or
     * when OK stops early to show an error dialog.
     */
    public interface Callback{
        void onFinish();
    }

    CameraData cd;
    /**
     * The number currently chosen in the grid. The grid holders read and write it, and OK copies
     * it into dialog_setting_input_value. A value of zero or below means nothing is chosen, so the
     * first grid item selects itself.
     */
    int radioChooseNum = -1;
    /**
     * Searched by node_id only, to find the status used for decoding the current value. The range
     * and the encoding on OK come from z_Data instead.
     */
    ArrayList<ZwaveAllInfoData> zwaveAllInfoDataArray;
    ZwaveAllInfoData z_Data;
    /**
     * Creating an instance is enough to display the dialog, because init builds it and calls show
     * before the constructor returns.
     */
    public SceneControlRadioStyleDialog(Context mContext, CameraData cd, ZwaveSceneAllInfoData.CmdStatus cmd_data, ArrayList<ZwaveAllInfoData> zwaveAllInfoDataArray,ZwaveAllInfoData z_Data,Callback callback){
        this.cd = cd;
        this.mContext = mContext;
        this.cmd_data = cmd_data;
        mCallback = callback;
        this.z_Data = z_Data;
        this.zwaveAllInfoDataArray = zwaveAllInfoDataArray;
        init();
    }

    /**
     * Set by the hold, release and single-click checkbox listeners and read on OK. The listeners
     * clear one of the two flags whenever the other action is checked.
     */
    private AtomicBoolean isStatusHold = new AtomicBoolean(false);
    private AtomicBoolean isStatusRelease = new AtomicBoolean(false);
    /**
     * The byte written to parameters[1] when only one press count above 1 is supported. It stays 0
     * otherwise.
     */
    private int singlePressedCode = 0;
    private void init(){
        binding = SceneControlRadioStyleDialogLayoutBinding.inflate(LayoutInflater.from(mContext));
        // This is a provisional value only; it is replaced below by the number decoded from the
        // parameters.
        radioChooseNum = cmd_data.dialog_setting_input_value;
        // This EditText is never added to the layout. It only carries the decoded number, the
        // input filters and the hint text, and its hint later fixes the start and end of the grid.
        EditText editText = new EditText(mContext);
        // Checking single click clears both action flags and unchecks every other action box, so
        // only one way of triggering stays selected.
        binding.singleClickBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isStatusHold.set(false);
                isStatusRelease.set(false);
                binding.keyReleaseClickBox.setChecked(false);
                binding.pressedClickBox.setChecked(false);
                binding.keyHoldClickBox.setChecked(false);
                binding.doubleClickBox.setChecked(false);
            }
        });

        // Only the single-click box is cleared here; the double-click box does not touch the hold
        // or release state.
        binding.doubleClickBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.singleClickBox.setChecked(false);
            }
        });

        // Decoding depends on the first status of class 91 or 43 found for the matching node; each
        // inner break stops at that status. If several entries share the node_id, the last one
        // decoded wins.
        if(cmd_data.cmd_class == 91 ||
                cmd_data.cmd_class == 43) {
            for(ZwaveAllInfoData data:zwaveAllInfoDataArray) {
                if(data.node_id == cmd_data.node_id) {
                    for(ZwaveAllInfoData.CmdStatus status:data.cmd_Status_list) {
                        if (status.cmd_class == 91 ||
                                status.cmd_class == 43) {
                            if (status.support_scene_control == 2) {
                                // The number is the low three bits minus one, with 0 read as 1.
                                // For example, parameters[1] = 0x83 gives 3, which is shown as 2;
                                // this matches OK encoding 2 as 129 + 2 = 131 = 0x83.
                                int result = cmd_data.parameters[1] & 0x07;
                                if (result == 0) {
                                    editText.setText("1");
                                } else {
                                    editText.setText(""+(result-1));
                                }
                                break;
                            } else if (status.support_scene_control == 8) {
                                // Here parameters[2], read unsigned, is the number, and a press
                                // code of 3 in parameters[1] checks the double-click box. Checking
                                // that box also unchecks single click through its listener.
                                int data1 = cmd_data.parameters[2] & 0xFF;
                                if (cmd_data.parameters[1] == 3) {
                                    binding.doubleClickBox.setChecked(true);
                                    editText.setText(""+data1);
                                } else {
                                    binding.doubleClickBox.setChecked(false);
                                    editText.setText(""+data1);
                                }
                                break;
                            } else if (status.support_scene_control == 13) {
                                // Decoded the same way as support value 8: parameters[2] holds the
                                // number, and code 3 means double click.
                                int data1 = cmd_data.parameters[2] & 0xFF;
                                if (cmd_data.parameters[1] == 3) {
                                    binding.doubleClickBox.setChecked(true);
                                    editText.setText(""+data1);
                                } else {
                                    binding.doubleClickBox.setChecked(false);
                                    editText.setText(""+data1);
                                }
                                break;
                            } else if (status.support_scene_control == 12) {
                                // Writes into cmd_data.live_str immediately, even if the dialog is
                                // later cancelled. A zero parameters[2] shows 0. Otherwise press
                                // codes 0, 3, 4, 5 and 6 map to 1 to 5, which mirrors the mapping
                                // used on OK; any other code keeps the old live_str.
                                if(cmd_data.parameters[2] == (byte)0x00) cmd_data.live_str = "0";
                                else {
                                    int result = cmd_data.parameters[1] & 0x07;
                                    switch (result) {
                                        case 0:
                                            cmd_data.live_str = "1";
                                            break;
                                        case 3:
                                            cmd_data.live_str = "2";
                                            break;
                                        case 4:
                                            cmd_data.live_str = "3";
                                            break;
                                        case 5:
                                            cmd_data.live_str = "4";
                                            break;
                                        case 6:
                                            cmd_data.live_str = "5";
                                            break;
                                    }
                                }
                                editText.setText(cmd_data.live_str);
                                break;
                            } else if (status.support_scene_control == 10 || status.support_scene_control == 11) {
                                int data1 = cmd_data.parameters[2] & 0xFF;
                                // For these support values, press code 2 marks the long-press
                                // option, which reuses the double-click box with different label
                                // text.
                                if (cmd_data.parameters[1] == 2) {
                                    binding.doubleClickBox.setChecked(true);
                                    editText.setText(""+data1);
                                } else {
                                    binding.doubleClickBox.setChecked(false);
                                    editText.setText(""+data1);
                                }
                                break;
                            } else {
                                // Any other support value shows the stored live_str unchanged.
                                editText.setText(cmd_data.live_str);
                                break;
                            }
                        }

                    }
                }
            }
        } else {
            editText.setText(cmd_data.live_str);
        }
        // The decoded text becomes the preselected grid number that bind compares against.
        radioChooseNum = Integer.valueOf(editText.getText().toString());

        //set value rule
        editText.setFilters(new InputFilter[]{
                new InputFilterMinMax("0","255")
        });
        editText.setHint("0~255");
        // This default of 0~255, or 1~8 for CH8 controllers, remains in force only when no later
        // branch replaces the filters and hint.
        if(z_Data.isSceneControllerSupportCH8 == 1){
            editText.setFilters(new InputFilter[]{
                    new InputFilterMinMax("1","8")
            });
            editText.setHint("1~8");
        }


        //set scene_control spec
        int scene_control_type = 0;
        // Every status in z_Data is checked in order, and each matching branch replaces the
        // filters, so a later status overrides an earlier one. scene_control_type records the
        // support value of the last branch that assigns it, and it decides whether the
        // supported-count fallback below runs.
        for(ZwaveAllInfoData.CmdStatus cmdStatus:z_Data.cmd_Status_list) {
            if(cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 2) {
                scene_control_type = cmdStatus.support_scene_control;
            }else if(cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 3) {
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("1","6")
                });
                editText.setHint("1~6");
                scene_control_type = cmdStatus.support_scene_control;
            }else if(cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 4) {
                // This branch sets no hint, so the grid keeps the hint set earlier: 0~255 by
                // default, or 1~8 for CH8.
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("0","255")
                });
                scene_control_type = cmdStatus.support_scene_control;
            }else if(cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 5) {
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("1","2")
                });
                editText.setHint("1~2");
                scene_control_type = cmdStatus.support_scene_control;
            }else if(cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 6) {
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("1","6")
                });
                editText.setHint("1~6");
                scene_control_type = cmdStatus.support_scene_control;
            }else if(cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 7) {
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("1","6")
                });
                editText.setHint("1~6");
                scene_control_type = cmdStatus.support_scene_control;
            }else if(cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 8) {
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("1","8")
                });
                editText.setHint("1~8");
                // Shows the extra checkbox row, which here keeps its double-click label.
                binding.doubleclickLayout.setVisibility(View.VISIBLE);
            }else if(cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 10) {
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("1","4")
                });
                editText.setHint("1~4");
                // For support values 10 and 11, the extra checkbox row is relabelled as long
                // press.
                binding.doubleClickText.setText(R.string.long_pressed);
                binding.doubleclickLayout.setVisibility(View.VISIBLE);
                scene_control_type = cmdStatus.support_scene_control;
            }else if(cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 11) {
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("1","2")
                });
                editText.setHint("1~2");
                binding.doubleClickText.setText(R.string.long_pressed);
                binding.doubleclickLayout.setVisibility(View.VISIBLE);
                scene_control_type = cmdStatus.support_scene_control;
            }else if(cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 13) {
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("1","8")
                });
                editText.setHint("1~8");
                binding.doubleclickLayout.setVisibility(View.VISIBLE);
                scene_control_type = cmdStatus.support_scene_control;
            }else if(cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 12) {
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("2","5")
                });
                editText.setHint("2~5");
                scene_control_type = cmdStatus.support_scene_control;
            }else if(cmdStatus.cmd_class == 91 && z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("1","4")
                });
                editText.setHint("1~4");
                scene_control_type = cmdStatus.support_scene_control;
            }else if(cmdStatus.cmd_class == 91) {
                if(DeviceUtil.checkIsPOPPHomeDoorWindowSensorWithTilt(z_Data.manufacturerId)){
                    editText.setFilters(new InputFilter[]{
                            new InputFilterMinMax("1","7")
                    });
                    editText.setHint("1~7");
                }else{
                    editText.setFilters(new InputFilter[]{
                            new InputFilterMinMax("0","255")
                    });
                }
            }else if(cmdStatus.cmd_class == 148) {
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("1","8")
                });
                editText.setHint("1~8");
            }


        }

        //SceneControl not support，but SUPPORT_SUPPORTED_COUNTS
        if(scene_control_type == 0 && z_Data.supportSupportedCounts > -1){
            int usableCount = z_Data.supportSupportedCounts;
            editText.setFilters(new InputFilter[]{
                    new InputFilterMinMax("1",String.valueOf(usableCount))
            });
            if(usableCount > 1){
                editText.setHint("1~"+usableCount);
            }else{
                editText.setHint("1");
            }
            if(z_Data.sceneSupportType == SceneSupportType.HAS_IDENTICAL) {
                // A bit mask of the key actions the device reports.
                int state = z_Data.sceneSupportActions;

                if(SceneUtil.isSupportHeldAndRelease(state)){
                    // Switches the dialog to hold, release or press-count mode and preselects the
                    // current low three bits of parameters[1].
                    initNormalHitBtnAction(cmd_data.parameters[1] & 0x07);
                }

                // Range of press counts derived from the supported key attribute bits
                int minKeyPressedTimes = 0;
                int maxKeyPressedTimes = 0;

                // Each set bit marks one press count: 0x01 is 1, 0x08 is 2, 0x10 is 3, 0x20 is 4
                // and 0x40 is 5. The minimum ends up as the lowest set bit and the maximum as the
                // highest. For example, state 0x19 gives 1~3, and 0x10 alone gives 3~3.
                if ((state & 0x01)==0x01) {
                    minKeyPressedTimes = 1;
                    maxKeyPressedTimes = 1;
                }
                if ((state & 0x08)==0x08) {
                    if(minKeyPressedTimes == 0){
                        minKeyPressedTimes = 2;
                        maxKeyPressedTimes = 2;
                    }else{
                        maxKeyPressedTimes = 2;
                    }
                }
                if ((state & 0x10)==0x10) {
                    if(minKeyPressedTimes == 0){
                        minKeyPressedTimes = 3;
                        maxKeyPressedTimes = 3;
                    }else{
                        maxKeyPressedTimes = 3;
                    }
                }
                if ((state & 0x20)==0x20) {
                    if(minKeyPressedTimes == 0){
                        minKeyPressedTimes = 4;
                        maxKeyPressedTimes = 4;
                    }else{
                        maxKeyPressedTimes = 4;
                    }
                }
                if ((state & 0x40)==0x40) {
                    if(minKeyPressedTimes == 0){
                        minKeyPressedTimes = 5;
                        maxKeyPressedTimes = 5;
                    }else{
                        maxKeyPressedTimes = 5;
                    }
                }

                Log.i("DevTest","minKeyPressedTimes:"+minKeyPressedTimes+",maxKeyPressedTimes:"+maxKeyPressedTimes);
                // A real range shows the press-count field limited to that range. A single count
                // above 1 needs no field and fixes the code instead; for example, 3~3 gives code
                // 4. When only 0x01 is set, both are 1 and the code stays 0.
                if(minKeyPressedTimes != maxKeyPressedTimes){
                    binding.pressedTimesLayout.setVisibility(View.VISIBLE);
                    binding.timesEditText.setHint(minKeyPressedTimes+"~"+maxKeyPressedTimes);
                    binding.timesEditText.setFilters(new InputFilter[]{
                            new InputFilterMinMax(String.valueOf(minKeyPressedTimes), String.valueOf(maxKeyPressedTimes))
                    });
                }else if(maxKeyPressedTimes > 1){
                    // Press codes for counts 2–5 are 3–6.
                    singlePressedCode = maxKeyPressedTimes + 1;
                }
            }else if(DeviceUtil.isPSK01(z_Data.manufacturerId)){
                editText.setFilters(new InputFilter[]{
                        new InputFilterMinMax("1","12")
                });
                editText.setHint("1~12");
                binding.pressedTimesLayout.setVisibility(View.VISIBLE);
                binding.timesEditText.setHint("1~2");
                binding.timesEditText.setFilters(new InputFilter[]{
                        new InputFilterMinMax(String.valueOf(1), String.valueOf(2))
                });
                initNormalHitBtnAction(cmd_data.parameters[1] & 0x07);
            }
        }


        // The grid range is read back from the hint text. For example, "1~8" gives start 1 and end
        // 8, and "1" gives start = end = 1.
        String temp = editText.getHint().toString();
        String[] wordList = temp.split("~");
        int start = Integer.valueOf(wordList[0]);
        int end = start;
        if(wordList.length > 1){
            end = Integer.valueOf(wordList[1]);
        }

        // Four numbered items per row, filling downward.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,4, GridLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        RadioListAdapter adapter = new RadioListAdapter(start,end);
        // Each item click triggers a full rebind, so bind unchecks every item except the one
        // matching radioChooseNum.
        adapter.setRadioCallback(() -> {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
            Log.e("dev", "num = " + radioChooseNum);
        });
        binding.recyclerView.setAdapter(adapter);

        // Non-cancelable, so the dialog closes only through its buttons, and only OK writes
        // anything back.
        dialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.assign_scene_to_button)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialogInterface, i) ->{
                    // The chosen number is stored first. The hold and release cases below
                    // overwrite it, and it is kept even if the handler returns early with an
                    // error.
                    cmd_data.dialog_setting_input_value = radioChooseNum;
                    cmd_data.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
                    cmd_data.parse_str = "";

                    // Class-91 commands are encoded from the first class-91 status of z_Data,
                    // since the break after live_str stops the loop. Other classes are rebuilt by
                    // parse_Parameters.
                    if(cmd_data.cmd_class == 91) {
                        for(ZwaveAllInfoData.CmdStatus cmdStatus:z_Data.cmd_Status_list) {
                            if(cmdStatus.cmd_class == 91) {
                                // Hold encodes as 130 and release as 129. Otherwise number 1
                                // becomes 128 and number n becomes 129 + n; for example, 3 becomes
                                // 132 = 0x84, which decodes back as (4 − 1) = 3.
                                if(cmdStatus.support_scene_control == 2) {
                                    if(isStatusHold.get() && !isStatusRelease.get()){
                                        cmd_data.dialog_setting_input_value = 130;
                                        cmd_data.parameters[1] = (byte)130;
                                    }else if(!isStatusHold.get() && isStatusRelease.get()){
                                        cmd_data.dialog_setting_input_value = 129;
                                        cmd_data.parameters[1] = (byte)129;
                                    }else {
                                        if (cmd_data.dialog_setting_input_value == 1) {
                                            cmd_data.parameters[1] = (byte) 128;
                                        }else {
                                            cmd_data.parameters[1] = (byte) ((128 + cmd_data.dialog_setting_input_value) + 1);
                                        }
                                    }
                                } else if(cmdStatus.support_scene_control == 8) {
                                    // Press code 3 means double click and 0 means single click.
                                    // The number goes into parameters[2] as a byte, so values
                                    // above 127 keep their bits but read as negative.
                                    if (binding.doubleClickBox.isChecked()) {
                                        //Double Click
                                        cmd_data.parameters[1] = 3;
                                    } else {
                                        //SingleClick
                                        cmd_data.parameters[1] = 0;
                                    }
                                    cmd_data.parameters[2] = (byte) cmd_data.dialog_setting_input_value;
                                } else if(cmdStatus.support_scene_control == 12) {
                                    // Numbers 1 to 5 map to press codes 0, 3, 4, 5 and 6. Any
                                    // other number leaves parameters[1] as it was, and
                                    // parameters[2] is always set to 1.
                                    switch (cmd_data.dialog_setting_input_value) {
                                        case 1:
                                            cmd_data.parameters[1] = 0;
                                            break;
                                        case 2:
                                            cmd_data.parameters[1] = 3;
                                            break;
                                        case 3:
                                            cmd_data.parameters[1] = 4;
                                            break;
                                        case 4:
                                            cmd_data.parameters[1] = 5;
                                            break;
                                        case 5:
                                            cmd_data.parameters[1] = 6;
                                            break;
                                        default:
                                            break;
                                    }

                                    cmd_data.parameters[2] = (byte)1;
                                } else if(cmdStatus.support_scene_control == 10
                                        || cmdStatus.support_scene_control == 11) {
                                    // Press code 2 means long press and 0 means single click.
                                    if (binding.doubleClickBox.isChecked()) {
                                        //Long press
                                        cmd_data.parameters[1] = 2;
                                    } else {
                                        //SingleClick
                                        cmd_data.parameters[1] = 0;
                                    }
                                    cmd_data.parameters[2] = (byte) cmd_data.dialog_setting_input_value;
                                } else if(cmdStatus.support_scene_control == 13) {
                                    if (binding.doubleClickBox.isChecked()) {
                                        //Double Click
                                        cmd_data.parameters[1] = 3;
                                    } else {
                                        //SingleClick
                                        cmd_data.parameters[1] = 0;
                                    }
                                    cmd_data.parameters[2] = (byte) cmd_data.dialog_setting_input_value;
                                }else {

                                    // Key attributes count as supported only when the press-count
                                    // row or the hold row is showing. A chosen hold or release
                                    // writes code 2 or 1. Otherwise the press count decides the
                                    // code, and when the count field is hidden, the fixed
                                    // singlePressedCode applies.
                                    if(isSupportKeyAttributes()){
                                        if(isSelectHitBtn()){
                                            if(isStatusHold.get() && !isStatusRelease.get()){
                                                cmd_data.parameters[1] = 2;
                                            }else if (!isStatusHold.get() && isStatusRelease.get()) {
                                                cmd_data.parameters[1] = 1;
                                            }
                                        }else{
                                            if(binding.pressedTimesLayout.getVisibility() == View.VISIBLE){
                                                if (binding.pressedClickBox.isChecked()) {
                                                    // When the field is visible, the pressed box must be
                                                    // checked and the count must parse. Counts 1 to 5
                                                    // map to codes 0, 3, 4, 5 and 6, the same mapping
                                                    // initNormalHitBtnAction reverses.
                                                    String tempNum = "";
                                                    try{
                                                        tempNum = binding.timesEditText.getText().toString();
                                                        int num = Integer.parseInt(tempNum);
                                                        switch (num) {
                                                            case 1:
                                                                cmd_data.parameters[1] = 0;
                                                                break;
                                                            case 2:
                                                                cmd_data.parameters[1] = 0x03;
                                                                break;
                                                            case 3:
                                                                cmd_data.parameters[1] = 0x04;
                                                                break;
                                                            case 4:
                                                                cmd_data.parameters[1] = 0x05;
                                                                break;
                                                            case 5:
                                                                cmd_data.parameters[1] = 0x06;
                                                                break;
                                                        }

                                                    }catch (NumberFormatException e){
                                                        e.printStackTrace();
                                                        new AlertCustomDialog(mContext)
                                                                .setTitle(R.string.field_cannot_be_empty)
                                                                .setPositiveButton(R.string.ok, null)
                                                                .setCancelButtonGone()
                                                                .create()
                                                                .show();
                                                        return;
                                                    }
                                                }else{
                                                    // The press-count row is showing but no action box
                                                    // is checked, so the user is asked to choose one and
                                                    // nothing further is written.
                                                    new AlertCustomDialog(mContext)
                                                            .setTitle(R.string.please_choose_an_action)
                                                            .setPositiveButton(R.string.ok, null)
                                                            .setCancelButtonGone()
                                                            .create()
                                                            .show();
                                                    return;
                                                }

                                            }else if (binding.pressedClickBox.isChecked()) {
                                                // Reached only when one fixed press count applies
                                                // and the pressed box is checked.
                                                cmd_data.parameters[1] = (byte) singlePressedCode;
                                            }
                                        }

                                    }else{
                                        // Devices without key attributes always use press code 0.
                                        cmd_data.parameters[1] = 0;
                                    }



                                    cmd_data.parameters[2] = (byte)cmd_data.dialog_setting_input_value;
                                }

                                // Every class-91 branch ends here. live_str takes the chosen
                                // number, or 129 or 130 for release and hold under support value
                                // 2.
                                cmd_data.live_str = String.valueOf(cmd_data.dialog_setting_input_value);
                                cmd_data.compare = 0;
                                cmd_data.isControllble = 0;
                                break;
                            }
                        }
                    }else {
                        // Non-91 commands skip the byte encoding and are rebuilt from their stored
                        // generic, specific and support fields.
                        cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, true, true);
                    }

                    // The callback runs only after the encoding above has finished without an
                    // early return.
                    if(mCallback != null) mCallback.onFinish();
                })
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, null)
                .setCancelable(false)
                .create();
        dialog.show();

    }


    /**
     * True when either the hold or the release action is the current choice.
     */
    private boolean isSelectHitBtn(){
        return isStatusHold.get() || isStatusRelease.get();
    }

    /**
     * The hold row becomes visible only through initNormalHitBtnAction, and the press-count row
     * only through the supported-count paths. Visibility therefore doubles as the record of which
     * mode init chose.
     */
    private boolean isSupportKeyAttributes(){
        return binding.pressedTimesLayout.getVisibility() == View.VISIBLE ||
                binding.keyHoldLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Switches the dialog from single and double click to hold, release and press-count actions.
     * Code 1 preselects release and code 2 preselects hold, both disabling the count field. Codes
     * 0, 3, 4, 5 and 6 check pressed and fill in counts 1 to 5, and code 7 checks pressed with an
     * empty field. The listeners are attached only after this preselection, which is why the flags
     * are set directly here.
     */
    private void initNormalHitBtnAction(int actionStatus){
        isStatusHold.set(false);
        isStatusRelease.set(false);

        EditText editText = binding.timesEditText;

        binding.singleclickLayout.setVisibility(View.GONE);
        binding.keyHoldLayout.setVisibility(View.VISIBLE);
        binding.keyReleaseLayout.setVisibility(View.VISIBLE);


        if (actionStatus == 0x01) {
            editText.setEnabled(false);
            isStatusRelease.set(true);
            binding.keyReleaseClickBox.setChecked(true);
        } else if(actionStatus == 0x02) {
            editText.setEnabled(false);
            isStatusHold.set(true);
            binding.keyHoldClickBox.setChecked(true);
        }else if(actionStatus >= 0){
            editText.setEnabled(true);
            binding.pressedClickBox.setChecked(true);
            String tempNum = "";
            switch (actionStatus) {
                case 0:
                    tempNum = String.valueOf(1);
                    editText.setText(tempNum);
                    break;
                case 3:
                    tempNum = String.valueOf(2);
                    editText.setText(tempNum);
                    break;
                case 4:
                    tempNum = String.valueOf(3);
                    editText.setText(tempNum);
                    break;
                case 5:
                    tempNum = String.valueOf(4);
                    editText.setText(tempNum);
                    break;
                case 6:
                    tempNum = String.valueOf(5);
                    editText.setText(tempNum);
                    break;
            }

        }


        // Checking hold unchecks release and pressed, and their listeners clear the release flag.
        binding.keyHoldClickBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.keyReleaseClickBox.setChecked(false);
                binding.pressedClickBox.setChecked(false);
                isStatusHold.set(true);
            } else {
                isStatusHold.set(false);
            }
        });

        // The mirror of the hold listener: checking release unchecks hold and pressed.
        binding.keyReleaseClickBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.keyHoldClickBox.setChecked(false);
                binding.pressedClickBox.setChecked(false);
                isStatusRelease.set(true);
            } else {
                isStatusRelease.set(false);
            }
        });

        // Checking pressed clears both action flags and enables the count field. Unchecking it
        // empties and disables the field, so no stale count survives.
        binding.pressedClickBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isStatusRelease.set(false);
                isStatusHold.set(false);
                binding.keyHoldClickBox.setChecked(false);
                binding.keyReleaseClickBox.setChecked(false);
                editText.setEnabled(true);
            } else {
                editText.setText("");
                editText.setEnabled(false);
            }
        });
    }

    /**
     * Lets grid items report a click back to the dialog, which then redraws the whole grid.
     */
    private interface RadioCallback{
        void onClickDone();
    }
    /**
     * Holds the numbers from start to end inclusive as strings. For example, start 1 and end 4
     * gives "1" to "4", and start greater than end gives an empty grid.
     */
    class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.RadioListViewHolder>{

        ArrayList<String> stringArrayList = new ArrayList<String>();

        public RadioListAdapter(int start,int end){
            for(int i = start;i<=end;i++){
                stringArrayList.add(""+i);
            }
        }

        private RadioCallback rCallback;
        public void setRadioCallback(RadioCallback callback){
            rCallback = callback;
        }

        @Override
        public RadioListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RadioListItemBinding radioListItemBinding = RadioListItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            return new RadioListViewHolder(radioListItemBinding,rCallback);
        }

        @Override
        public void onBindViewHolder(RadioListViewHolder holder, int position) {

                // Only the first item is flagged, so it can claim the selection when nothing has
                // been chosen yet.
                if(position == 0){
                    holder.bind(stringArrayList.get(position),true);
                }else{
                    holder.bind(stringArrayList.get(position),false);
                }

        }

        @Override
        public int getItemCount() {
            return stringArrayList.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the number the item shows.
            return Integer.valueOf(stringArrayList.get(position));
        }

        class RadioListViewHolder extends RecyclerView.ViewHolder{

            private RadioListItemBinding binding;
            private RadioCallback rCallback;
            public RadioListViewHolder(RadioListItemBinding b,RadioCallback inRcallback) {
                super(b.getRoot());
                binding = b;
                rCallback = inRcallback;
            }

            public void bind(String num,boolean isFristItem){
                binding.radioButtonNum.setText(num);
                // An item is checked when it matches radioChooseNum. When nothing is chosen
                // (radioChooseNum ≤ 0), the first item checks itself and becomes the selection, so
                // OK never sees a negative value once the grid is drawn.
                if(radioChooseNum == Integer.valueOf(num)){
                    binding.radioButton.setChecked(true);
                }else{
                    if(radioChooseNum <= 0 && isFristItem){
                        binding.radioButton.setChecked(true);
                        radioChooseNum = Integer.valueOf(num);
                    }else{
                        binding.radioButton.setChecked(false);
                    }

                }
                // A click stores this item's number and asks the adapter to rebind, which unchecks
                // the previously chosen item.
                binding.radioButton.setOnClickListener(view -> {
                    binding.radioButton.setChecked(true);
                    radioChooseNum = Integer.valueOf(num);
                    rCallback.onClickDone();
                });
            }
        }
    }
}
