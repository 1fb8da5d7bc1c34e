/*
 * Positive-button handler for a dialog. It holds the view, two edit texts, three radio buttons,
 * the camera, room and command status data, and the view model, all set once in final fields. When
 * the button is pressed, it passes all of them, plus the dialog and the button index, to
 * SceneIfDialogFactory.onRoomSensorSettingOk. It reads no widget itself, so the factory sees the
 * widgets' state at the moment of the click.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;

public final class RoomSensorSettingPositiveClick implements AlertCustomDialog.positiveClick {
    public final View view;
    public final EditText firstEditText;
    public final EditText secondEditText;
    public final Context context;
    public final CameraData cameraData;
    public final RadioButton firstRadioButton;
    public final ZwaveSceneAllInfoData.CmdStatus cmdStatus;
    public final ZwaveRoomInfoData roomInfoData;
    public final RadioButton secondRadioButton;
    public final ZwaveSceneThenSeleteViewModel viewModel;
    public final RadioButton thirdRadioButton;

    /**
     * The three radio buttons arrive interleaved with other arguments: the first after cameraData,
     * the second after roomInfoData and the third last. Swapping argument positions of the same
     * type would mix them up without any compile error.
     */
    public RoomSensorSettingPositiveClick(View view, EditText editText, EditText editText2, Context context, CameraData cameraData, RadioButton radioButton, ZwaveSceneAllInfoData.CmdStatus cmdStatus, ZwaveRoomInfoData zwaveRoomInfoData, RadioButton radioButton2, ZwaveSceneThenSeleteViewModel zwaveSceneThenSeleteViewModel, RadioButton radioButton3) {
        this.view = view;
        this.firstEditText = editText;
        this.secondEditText = editText2;
        this.context = context;
        this.cameraData = cameraData;
        this.firstRadioButton = radioButton;
        this.cmdStatus = cmdStatus;
        this.roomInfoData = zwaveRoomInfoData;
        this.secondRadioButton = radioButton2;
        this.viewModel = zwaveSceneThenSeleteViewModel;
        this.thirdRadioButton = radioButton3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The arguments are passed in the same order as the constructor's, followed by the
        // DialogInterface and button index unchanged.
        SceneIfDialogFactory.onRoomSensorSettingOk(this.view, this.firstEditText, this.secondEditText, this.context, this.cameraData, this.firstRadioButton, this.cmdStatus, this.roomInfoData, this.secondRadioButton, this.viewModel, this.thirdRadioButton, dialogInterface, i);
    }
}
